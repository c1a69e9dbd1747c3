// Starts the stand-ins the app talks to on 127.0.0.1 (backend, MQTT broker, gateways) and points the
// app's address settings at them; used by the start and the tests.
package standin;

import com.solrelin.wywl.wygateway.MQTT.MQTTService;
import com.solrelin.wywl.wygateway.MQTT.SocketConfig;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;

public class Hosts {
    public final Backend backend = new Backend();
    public final Broker broker = new Broker();
    public Gateways gateways;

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
        return hosts;
    }

    public void stop() {
        gateways.stop();
        broker.stop();
        backend.stop();
    }
}
