// Starts the stand-ins the app talks to on 127.0.0.1 (backend, MQTT broker, gateways) and points the
// app's address settings at them; used by the start and the tests.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.solrelin.wywl.wygateway.MQTT.MQTTService;
import com.solrelin.wywl.wygateway.MQTT.SocketConfig;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class Hosts {
    public final Backend backend = new Backend();
    public final Broker broker = new Broker();
    public Gateways gateways;
    private MQTTService mqttService;

    public static Hosts start() throws Exception {
        Hosts hosts = new Hosts();
        hosts.backend.start();
        hosts.broker.start();
        hosts.gateways = new Gateways(hosts.broker);
        hosts.gateways.start();
        hosts.backend.attach(hosts.gateways);
        RetrofitManager.BASE_URL = hosts.backend.baseUrl();
        RetrofitManager.CDN_BASE_URL = hosts.backend.baseUrl();
        MQTTService.BROKER_URI = hosts.broker.uri();
        SocketConfig.UDPIP = "127.0.0.1";
        // The image library's native loader has nothing to load under Robolectric, so the app's own start
        // of it stops half-way: it starts again here with the loader in test mode.
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        // Robolectric, the host, hands the MQTT service's binder to whoever binds it, as Android would.
        hosts.mqttService = Robolectric.setupService(MQTTService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MQTTService.class),
                hosts.mqttService.onBind(new Intent()));
        return hosts;
    }

    public void stop() {
        mqttService.onDestroy();
        gateways.stop();
        broker.stop();
        backend.stop();
    }
}
