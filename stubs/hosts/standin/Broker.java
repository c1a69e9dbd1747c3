// Stand-in for the app's MQTT broker: Moquette run in-process on 127.0.0.1 (a free port, anonymous clients, no
// websocket, nothing kept on disk), for the start and the tests.
package standin;

import io.moquette.BrokerConstants;
import io.moquette.broker.config.IConfig;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.InterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * start returns at once while a server is running; otherwise it picks a port by briefly opening a
 * socket on port 0, then gives Moquette a handler that passes each subscription's topic filter to
 * every listener, which can be added at any time. uri reports port 0 until start runs, and stop
 * deletes the temporary data directory.
 */
public class Broker {

    /** Told the topic filter of every subscription a client makes (the gateways re-announce on it). */
    public interface SubscribeListener {
        void subscribed(String topicFilter);
    }

    private final List<SubscribeListener> listeners = new CopyOnWriteArrayList<>();
    private Server server;
    private int port;
    private File dataDir;

    public synchronized void start() throws IOException {
        if (server != null) return;
        port = freePort();
        dataDir = Files.createTempDirectory("standin-broker").toFile();
        Properties p = new Properties();
        p.setProperty(IConfig.HOST_PROPERTY_NAME, "127.0.0.1");
        p.setProperty(IConfig.PORT_PROPERTY_NAME, String.valueOf(port));
        p.setProperty(IConfig.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        p.setProperty(IConfig.WEB_SOCKET_PORT_PROPERTY_NAME, BrokerConstants.DISABLED_PORT_BIND);
        p.setProperty(IConfig.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        p.setProperty(IConfig.DATA_PATH_PROPERTY_NAME, dataDir.getAbsolutePath());
        p.setProperty(IConfig.ENABLE_TELEMETRY_NAME, "false");
        p.setProperty(BrokerConstants.NETTY_EPOLL_PROPERTY_NAME, "false");
        InterceptHandler onSubscribe = new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "standin-subscribe-listener";
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                for (SubscribeListener l : listeners) {
                    l.subscribed(msg.getTopicFilter());
                }
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        };
        server = new Server();
        server.startServer(new MemoryConfig(p), Collections.singletonList(onSubscribe));
    }

    /** "tcp://127.0.0.1:PORT" */
    public String uri() {
        return "tcp://127.0.0.1:" + port;
    }

    public void addSubscribeListener(SubscribeListener l) {
        listeners.add(l);
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stopServer();
        server = null;
        deleteTree(dataDir);
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return s.getLocalPort();
        }
    }

    private static void deleteTree(File f) {
        if (f == null) return;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) deleteTree(c);
        }
        f.delete();
    }
}
