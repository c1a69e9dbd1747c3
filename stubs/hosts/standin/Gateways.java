// Stand-in for the app's gateways and their sub-devices: one MQTT client (paho) that keeps each device's state,
// takes the commands the app publishes on execute/{gatewayCategory}/{gatewayNo} and answers on
// report/{gatewayCategory}/{gatewayNo} with the substate / version / ota / study messages MqttCallbackBus decodes
// ({"actionType":..,"data":Base64(JSON)}); it also answers the LAN "seekdevice" discovery on UDP at an address given
// to it, and publishes notice/pairtoken/{token} when a pairing is done and notice/device-set-parameters/{category}/{devNo}
// when a device took new protection parameters.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Gateways {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static class Gateway {
        String category;
        String devNo;
        String version = "1.0.0";
        final List<String> devices = new ArrayList<>();
        String lastCommand;
    }

    private static class Device {
        String category;
        String devNo;
        String gatewayCategory;
        String gatewayNo;
        final Map<String, Object> state = new LinkedHashMap<>();
        String lastCommand;
    }

    private final String brokerUri;
    private final Map<String, Gateway> gateways = new LinkedHashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private MqttAsyncClient client;
    /** firmware the backend offered, by the id (seq) an ota command names it with -> version */
    private final Map<String, String> offeredFirmware = new LinkedHashMap<>();
    private DatagramSocket udp;
    private String lanIp = "127.0.0.1";
    /** IR hubs learning a key: hub devNo -> the key slot the next key pressed at it is learned into */
    private final Map<String, Integer> learningIr = new LinkedHashMap<>();

    public Gateways(String brokerUri) {
        this.brokerUri = brokerUri;
    }

    /** Uses the in-process broker and re-announces a gateway whenever a client subscribes to its report topic. */
    public Gateways(Broker broker) {
        this(broker.uri());
        broker.addSubscribeListener(new Broker.SubscribeListener() {
            @Override
            public void subscribed(String topicFilter) {
                announceMatching(topicFilter);
            }
        });
    }

    public void start() throws MqttException {
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        // The in-process broker may still be finishing its start, or a loaded machine may drop the first exchange:
        // the whole connect-and-subscribe is tried again on a new client.
        for (int attempt = 1; ; attempt++) {
            client = new MqttAsyncClient(brokerUri, "standin-gateways-" + UUID.randomUUID(), new MemoryPersistence());
            client.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    onCommand(topic, new String(message.getPayload(), StandardCharsets.UTF_8));
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            try {
                client.connect(options).waitForCompletion(30000);
                client.subscribe("execute/#", 0).waitForCompletion(30000);
                break;
            } catch (MqttException e) {
                try {
                    client.close(true);
                } catch (MqttException ignored) {
                }
                if (attempt == 10) throw e;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
        List<Gateway> all;
        synchronized (this) {
            all = new ArrayList<>(gateways.values());
        }
        for (Gateway g : all) announce(g);
    }

    public void stop() {
        if (udp != null) {
            udp.close();
            udp = null;
        }
        if (client != null) {
            try {
                client.disconnect().waitForCompletion(5000);
            } catch (MqttException ignored) {
            }
            try {
                client.close();
            } catch (MqttException ignored) {
            }
            client = null;
        }
    }

    // ------------------------------------------------------------------ devices

    /** A gateway comes online (announces its version when connected). Adding it again changes nothing. */
    public void addGateway(String category, String devNo) {
        Gateway g;
        synchronized (this) {
            if (gateways.containsKey(devNo)) return;
            g = new Gateway();
            g.category = category;
            g.devNo = devNo;
            gateways.put(devNo, g);
        }
        announce(g);
    }

    /** A sub-device joins a gateway: off (state 0) until told otherwise. */
    public void addDevice(String gatewayCategory, String gatewayNo, String category, String devNo) {
        synchronized (this) {
            if (!gateways.containsKey(gatewayNo)) {
                addGateway(gatewayCategory, gatewayNo);
            }
            if (devices.containsKey(devNo)) return;
            Device d = new Device();
            d.category = category;
            d.devNo = devNo;
            d.gatewayCategory = gatewayCategory;
            d.gatewayNo = gatewayNo;
            d.state.put("state", 0);
            devices.put(devNo, d);
            gateways.get(gatewayNo).devices.add(devNo);
        }
        publishSubstate(devNo);
    }

    public synchronized void removeDevice(String devNo) {
        Device d = devices.remove(devNo);
        if (d != null && gateways.containsKey(d.gatewayNo)) {
            gateways.get(d.gatewayNo).devices.remove(devNo);
        }
    }

    public synchronized boolean hasDevice(String devNo) {
        return devices.containsKey(devNo) || gateways.containsKey(devNo);
    }

    /** The device's current state as its substate message carries it (a copy); null for an unknown device. */
    public synchronized Map<String, Object> state(String devNo) {
        Device d = devices.get(devNo);
        return d == null ? null : substate(d);
    }

    /** The last command the device or gateway was sent, as "actionTarget:decoded data"; null if none. */
    public synchronized String lastCommand(String devNo) {
        Device d = devices.get(devNo);
        if (d != null) return d.lastCommand;
        Gateway g = gateways.get(devNo);
        return g == null ? null : g.lastCommand;
    }

    public synchronized String version(String gatewayNo) {
        Gateway g = gateways.get(gatewayNo);
        return g == null ? null : g.version;
    }

    /** The LAN address the gateway reports (in its version message and its discovery answer); null for an unknown one. */
    public synchronized String ip(String gatewayNo) {
        return gateways.containsKey(gatewayNo) ? lanIp : null;
    }

    /** Numbers of the devices wired or paired to the gateway, in the order they joined. */
    public synchronized List<String> devicesOn(String gatewayNo) {
        Gateway g = gateways.get(gatewayNo);
        return g == null ? new ArrayList<String>() : new ArrayList<>(g.devices);
    }

    /** Something changes on the device itself (a wall switch, a sensor reading): kept and reported. */
    public void report(String devNo, String key, Object value) {
        synchronized (this) {
            Device d = devices.get(devNo);
            if (d == null) return;
            d.state.put(key, value);
        }
        publishSubstate(devNo);
    }

    /** The gateway has paired a device for this token: tells whoever listens on notice/pairtoken/{token}. */
    public void pairToken(String token, String gatewayNo) {
        Map<String, Object> body = new LinkedHashMap<>();
        synchronized (this) {
            Gateway g = gateways.get(gatewayNo);
            body.put("token", token);
            body.put("devno", gatewayNo);
            body.put("category", g == null ? null : g.category);
        }
        publish("notice/pairtoken/" + token, "pairtoken", body);
    }

    /**
     * The device took new protection parameters (each changed one as sid, value, enabled): tells whoever listens on
     * notice/device-set-parameters/{category}/{devNo}, in the plain JSON the app reads there.
     */
    public void parametersSet(String category, String devNo, List<Map<String, Object>> changed) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("actionTarget", "success");
        body.put("eventId", UUID.randomUUID().toString());
        body.put("changed", changed);
        send("notice/device-set-parameters/" + category + "/" + devNo, body);
    }

    /** The backend asks an IR hub to learn the next key pressed at it into this key slot. */
    public synchronized void learnIrKey(String hubNo, int key) {
        learningIr.put(hubNo, key);
    }

    /**
     * The user points a remote at the IR hub and presses a key: a hub that is learning reports the key learned
     * (actionType "study": its bus 1 unit, class the hub, the key slot flagged as study).
     */
    public void pressKeyAt(String hubNo) {
        Map<String, Object> body = new LinkedHashMap<>();
        String topic;
        synchronized (this) {
            Device d = devices.get(hubNo);
            Integer key = learningIr.remove(hubNo);
            if (d == null || key == null) return;
            Map<String, Object> child = new LinkedHashMap<>();
            child.put("Key", key);
            child.put("number", 1);
            child.put("study", true);
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("class", d.devNo);
            value.put("child", java.util.Collections.singletonList(child));
            body.put("BusID", 1);
            body.put("Value", value);
            body.put("category", d.category);
            body.put("connected", 1);
            body.put("isDev", 1);
            body.put("time", System.currentTimeMillis() / 1000);
            topic = "report/" + d.gatewayCategory + "/" + d.gatewayNo;
        }
        publish(topic, "study", body);
    }

    /** The backend offered this firmware version under this id: an ota command naming the id installs it. */
    public synchronized void offerFirmware(String id, String version) {
        offeredFirmware.put(id, version);
    }

    // ------------------------------------------------------------------ MQTT in

    private void onCommand(String topic, String payload) {
        String[] parts = topic.split("/");
        if (parts.length < 3) return;
        String gatewayNo = parts[2];
        JsonObject cmd;
        try {
            cmd = JsonParser.parseString(payload).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String target = str(cmd, "actionTarget");
        String targetId = str(cmd, "targetId");
        String data = decode(str(cmd, "data"));
        List<String> changed = new ArrayList<>();
        Gateway otaGateway = null;
        String otaVersion = null;
        synchronized (this) {
            Gateway g = gateways.get(gatewayNo);
            if (g == null) return;
            List<String> targets = new ArrayList<>();
            if (targetId != null && devices.containsKey(targetId)) {
                targets.add(targetId);
            } else if (targetId == null || targetId.isEmpty() || targetId.equals(g.devNo)) {
                // a command for the gateway itself: IR sending/learning, firmware upgrade
                g.lastCommand = target + ":" + data;
                if ("ota".equals(target)) {
                    otaGateway = g;
                    otaVersion = versionIn(data);
                    if (otaVersion == null) otaVersion = offeredFirmware.get(String.valueOf(asMap(data).get("id")));
                }
            }
            for (String devNo : targets) {
                Device d = devices.get(devNo);
                d.lastCommand = target + ":" + data;
                if ("ir".equals(target) || "study".equals(target) || "ota".equals(target)) continue;
                Map<String, Object> values = asMap(data);
                // a leakage self-check passes a test current through the breaker: a closed one trips
                if ("selfcheck".equals(target) && values.remove("check") != null) values.put("state", 0);
                if (values.isEmpty()) continue;
                d.state.putAll(values);
                // a floor heating's child lock is set by "control" and reported as "childlock"
                if (values.containsKey("control")) d.state.put("childlock", values.get("control"));
                changed.add(devNo);
            }
        }
        for (String devNo : changed) publishSubstate(devNo);
        if (otaGateway != null) upgrade(otaGateway, otaVersion);
    }

    private void upgrade(Gateway g, String newVersion) {
        for (int progress : new int[]{50, 100}) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("devno", g.devNo);
            body.put("error", 0);
            body.put("result", 0);
            body.put("progress", progress);
            publish(reportTopic(g), "ota", body);
        }
        synchronized (this) {
            if (newVersion != null) g.version = newVersion;
        }
        publishVersion(g);
    }

    // ------------------------------------------------------------------ MQTT out

    private void announceMatching(String topicFilter) {
        List<Gateway> matching = new ArrayList<>();
        synchronized (this) {
            for (Gateway g : gateways.values()) {
                if (matches(topicFilter, reportTopic(g))) matching.add(g);
            }
        }
        for (Gateway g : matching) announce(g);
    }

    private void announce(Gateway g) {
        publishVersion(g);
        List<String> devNos;
        synchronized (this) {
            devNos = new ArrayList<>(g.devices);
        }
        for (String devNo : devNos) publishSubstate(devNo);
    }

    private void publishVersion(Gateway g) {
        Map<String, Object> body = new LinkedHashMap<>();
        synchronized (this) {
            body.put("category", g.category);
            body.put("devno", g.devNo);
            body.put("ip", lanIp);
            body.put("version", g.version);
            body.put("connected", 1);
        }
        publish(reportTopic(g), "version", body);
    }

    /** Every device reports its whole state again, as gateways do from time to time. */
    public synchronized void reportAll() {
        for (String devNo : devices.keySet()) publishSubstate(devNo);
    }

    /** Read and sent under one lock: a re-announce and a command's report reach the app in the order they read. */
    private synchronized void publishSubstate(String devNo) {
        Device d = devices.get(devNo);
        if (d == null) return;
        publish("report/" + d.gatewayCategory + "/" + d.gatewayNo, "substate", substate(d));
    }

    private Map<String, Object> substate(Device d) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("category", d.category);
        body.put("devno", d.devNo);
        body.put("gatewayCategory", d.gatewayCategory);
        body.put("gatewayNo", d.gatewayNo);
        body.put("connected", client != null && client.isConnected() ? 1 : 0);
        body.putAll(d.state);
        return body;
    }

    private void publish(String topic, String actionType, Map<String, Object> body) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("actionType", actionType);
        envelope.put("data", Base64.getEncoder().encodeToString(GSON.toJson(body).getBytes(StandardCharsets.UTF_8)));
        send(topic, envelope);
    }

    /** Publishes the JSON as it is, while connected. */
    private void send(String topic, Map<String, Object> json) {
        MqttAsyncClient c = client;
        if (c == null || !c.isConnected()) return;
        try {
            c.publish(topic, GSON.toJson(json).getBytes(StandardCharsets.UTF_8), 0, false);
        } catch (MqttException ignored) {
        }
    }

    private static String reportTopic(Gateway g) {
        return "report/" + g.category + "/" + g.devNo;
    }

    // ------------------------------------------------------------------ UDP discovery

    /**
     * Answers "seekdevice" datagrams arriving at this address with one {"type","id","ip"} reply per gateway, sent back
     * to the asker. The app sends from and to the same port (SocketConfig.UDPPort), so on one host this address must
     * be one the app's own socket does not cover (see relay below).
     */
    public void startDiscovery(InetSocketAddress bindAt) throws SocketException {
        final DatagramSocket socket = new DatagramSocket(bindAt);
        udp = socket;
        lanIp = bindAt.getAddress().getHostAddress();
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[1024];
                while (!socket.isClosed()) {
                    try {
                        DatagramPacket in = new DatagramPacket(buf, buf.length);
                        socket.receive(in);
                        String text = new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8).trim();
                        if (!"seekdevice".equals(text)) continue;
                        for (byte[] reply : discoveryReplies()) {
                            socket.send(new DatagramPacket(reply, reply.length, in.getSocketAddress()));
                        }
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        }, "standin-gateways-udp");
        t.setDaemon(true);
        t.start();
    }

    private synchronized List<byte[]> discoveryReplies() {
        List<byte[]> replies = new ArrayList<>();
        for (Gateway g : gateways.values()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", g.category);
            m.put("id", g.devNo);
            m.put("ip", lanIp);
            replies.add(GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
        }
        return replies;
    }

    /**
     * For running in a network namespace of its own ("java standin.Gateways LISTEN_IP PORT TARGET_IP TARGET_PORT"):
     * forwards each datagram received at LISTEN_IP:PORT to TARGET_IP:TARGET_PORT (where startDiscovery listens in the
     * test's process) and sends every answer back to the original sender from LISTEN_IP:PORT.
     */
    public static void main(String[] args) throws IOException {
        if (args.length != 4) {
            System.err.println("usage: java standin.Gateways LISTEN_IP PORT TARGET_IP TARGET_PORT");
            System.exit(2);
        }
        InetSocketAddress target = new InetSocketAddress(InetAddress.getByName(args[2]), Integer.parseInt(args[3]));
        DatagramSocket front = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(args[0]), Integer.parseInt(args[1])));
        DatagramSocket back = new DatagramSocket();
        back.setSoTimeout(500);
        byte[] buf = new byte[1024];
        while (true) {
            DatagramPacket in = new DatagramPacket(buf, buf.length);
            front.receive(in);
            SocketAddress asker = in.getSocketAddress();
            back.send(new DatagramPacket(in.getData(), in.getLength(), target));
            while (true) {
                DatagramPacket answer = new DatagramPacket(new byte[1024], 1024);
                try {
                    back.receive(answer);
                } catch (SocketTimeoutException e) {
                    break;
                }
                front.send(new DatagramPacket(answer.getData(), answer.getLength(), asker));
            }
        }
    }

    // ------------------------------------------------------------------ helpers

    private static boolean matches(String filter, String topic) {
        String[] f = filter.split("/");
        String[] t = topic.split("/");
        for (int i = 0; i < f.length; i++) {
            if (f[i].equals("#")) return true;
            if (i >= t.length) return false;
            if (!f[i].equals("+") && !f[i].equals(t[i])) return false;
        }
        return f.length == t.length;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String decode(String base64) {
        if (base64 == null) return null;
        try {
            return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return base64;
        }
    }

    private static Map<String, Object> asMap(String json) {
        try {
            Map<String, Object> m = GSON.fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() {
            }.getType());
            if (m == null) return new LinkedHashMap<>();
            // gson reads every number as a double; whole numbers go back out as integers
            for (Map.Entry<String, Object> e : m.entrySet()) {
                if (e.getValue() instanceof Double && ((Double) e.getValue()) == Math.rint((Double) e.getValue())) {
                    e.setValue(((Double) e.getValue()).longValue());
                }
            }
            return m;
        } catch (RuntimeException e) {
            return new LinkedHashMap<>();
        }
    }

    private static String versionIn(String json) {
        Object v = asMap(json).get("version");
        return v == null ? null : String.valueOf(v);
    }
}
