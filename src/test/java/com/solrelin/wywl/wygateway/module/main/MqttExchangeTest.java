/*
 * Checks both directions of the MQTT link: after sign-up the backend gets a gateway with one plug,
 * and a Screen is registered on the default EventBus before logIn so the home's first report is
 * collected too. The test then sends a switch command, waits for the simulated gateway's state and
 * the app's report, and finally makes a report from the device side.
 */
package com.solrelin.wywl.wygateway.module.main;

import static org.junit.Assert.assertEquals;

import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.SignedInAppTest;
import com.solrelin.wywl.wygateway.bean.DeviceObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** MQTTService against the Moquette broker: the app's commands reach the gateway, the gateway's reports reach the screens' EventBus. */
public class MqttExchangeTest extends SignedInAppTest {

    /**
     * Collects each DeviceObject the bus delivers on the main thread in a copy-on-write list, so
     * the test thread can scan it while events arrive.
     */
    public static class Screen {
        final List<DeviceObject> seen = new CopyOnWriteArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onDevice(DeviceObject object) {
            seen.add(object);
        }

        /**
         * True when any collected event names this device with this state.
         */
        boolean sawState(String devNo, int state) {
            for (DeviceObject o : seen) {
                if (devNo.equals(o.getDevno()) && o.getState() == state) return true;
            }
            return false;
        }
    }

    @Test
    public void aSwitchCommandReachesTheGatewayAndItsReportsReachTheApp() throws Exception {
        signUp();
        hosts.backend.addGateway(PHONE, "GW3", "GW3000001", "网关");
        hosts.backend.addDevice("GW3000001", "ZSP", "ZSP000001", "插座");
        Screen screen = new Screen();
        EventBus.getDefault().register(screen);
        try {
            logIn();
            // The home subscribes to its gateway's reports; the gateway answers with the device's state.
            waitFor("the device's first report", () -> screen.sawState("ZSP000001", 0));

            MqttSwitchUtils.turnOn(1, "execute/GW3/GW3000001", "{\"actionTarget\":\"turn\",\"targetId\":\"ZSP000001\"}");
            waitFor("the gateway to switch it", () -> Integer.valueOf(1).equals(toInt(hosts.gateways.state("ZSP000001").get("state"))));
            waitFor("its report", () -> screen.sawState("ZSP000001", 1));

            // A change made on the device itself also reaches the app.
            screen.seen.clear();
            // The list was just cleared and the first report also had state 0, so only this new
            // report can satisfy the wait below.
            hosts.gateways.report("ZSP000001", "state", 0);
            waitFor("the wall switch's report", () -> screen.sawState("ZSP000001", 0));
            // The switch command sent earlier is the last one the gateway holds for the plug.
            assertEquals("turn:{\"state\":1}", hosts.gateways.lastCommand("ZSP000001"));
        } finally {
            // Unregistering in finally keeps the default bus from holding the screen after a
            // failure.
            EventBus.getDefault().unregister(screen);
        }
    }

    /**
     * Non-numbers give null, so the equality check stays false and the wait keeps polling.
     */
    private static Integer toInt(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : null;
    }
}
