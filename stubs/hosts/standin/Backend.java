// Stand-in for the app's REST backend (a server that commands the gateways): in-memory state (users, tokens, sent
// codes, homes, rooms, devices, gateways), answers in the {code,msg,data} envelope the app's beans read, on a free port
// of 127.0.0.1.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Backend {

    /** RetrofitManager sends the saved token as "Authorization: Bearer TOKEN". */
    static final String TOKEN_HEADER = "Authorization";
    static final String TOKEN_SCHEME = "Bearer ";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int OK = 200;
    /** Business error code: the request was understood and refused (wrong code, wrong password, ...). */
    private static final int REFUSED = 400;

    private static class User {
        int id;
        String phone;
        String pwd;
        String nickname = "";
        String imgurl = "";
        String deviceIdentifier;
        String registrationId;
        String tuyaUserName;
        String tuyaPassword;
    }

    private static class Home {
        int id;
        int ownerId;
        String homename;
        String homeimg;
        String createtime;
        String province = "";
        String city = "";
        String area = "";
        String homeaddr = "";
        String location = "";
        String netKey;
        String appKey;
        final List<Integer> members = new ArrayList<>();
    }

    private static class Room {
        int id;
        int homeId;
        int category;
        String roomName;
        String roomImg;
        String createtime;
    }

    private static class Gateway {
        int id;
        int homeId;
        int roomId;
        String category;
        String devNo;
        String devName;
        String createTime;
    }

    private static class Device {
        int id;
        int homeId;
        int roomId;
        String category;
        String devNo;
        String devName;
        String gatewayCategory;
        String gatewayNo;
        /** "Tuya" for a device of the device cloud (its devNo is the cloud's devId), else null. */
        String brand;
        /** The device's own settings as JSON (a camera's live/arming switches), or null. */
        String devParams;
    }

    /** Room types offered when adding a room (category, name). */
    private static final Object[][] ROOM_TYPES = {
            {1, "客厅"}, {2, "主卧"}, {3, "次卧"}, {4, "厨房"}, {5, "餐厅"},
            {6, "卫生间"}, {7, "书房"}, {8, "阳台"}, {9, "儿童房"}
    };
    /** Category of the room every home starts with; the home screen takes it as the default room. */
    private static final int DEFAULT_ROOM = 100;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    /** phone + "/" + type -> code sent and not used yet */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<Integer, Home> homes = new LinkedHashMap<>();
    private final Map<Integer, Room> rooms = new LinkedHashMap<>();
    private final Map<String, Gateway> gateways = new LinkedHashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    /** newest firmware per gateway category; a gateway whose version differs is offered an update */
    private final Map<String, String> latestFirmware = new HashMap<>();
    private int nextId = 1001;

    private HttpServer server;
    private ExecutorService pool;
    private Gateways gatewayStandIn;

    // ------------------------------------------------------------------ life cycle

    public synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newCachedThreadPool();
        server.setExecutor(pool);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
    }

    /** Gateways and devices registered here are also brought up in this device stand-in, which supplies their state. */
    public synchronized void attach(Gateways standIn) {
        gatewayStandIn = standIn;
        for (Gateway g : gateways.values()) standIn.addGateway(g.category, g.devNo);
        for (Device d : devices.values()) standIn.addDevice(d.gatewayCategory, d.gatewayNo, d.category, d.devNo);
    }

    // ------------------------------------------------------------------ for tests

    /** The last verification code "sent" by SMS to this phone (any purpose), or null. */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** Every token given out so far stops being valid (requests carrying one get HTTP 401). */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    /** Names of the homes this user owns or belongs to, in the order GET /v3/homes lists them. */
    public synchronized List<String> homeNames(String phone) {
        List<String> names = new ArrayList<>();
        User u = users.get(phone);
        if (u == null) return names;
        for (Home h : homesOf(u)) names.add(h.homename);
        return names;
    }

    /** A gateway the user installed: added to the user's first home, in its default room. */
    public synchronized void addGateway(String phone, String category, String devNo, String devName) {
        User u = users.get(phone);
        if (u == null) throw new IllegalArgumentException("unknown user " + phone);
        Home home = null;
        for (Home h : homes.values()) {
            if (h.ownerId == u.id) {
                home = h;
                break;
            }
        }
        if (home == null) throw new IllegalArgumentException("user " + phone + " has no home");
        Gateway g = new Gateway();
        g.id = nextId++;
        g.homeId = home.id;
        g.roomId = defaultRoom(home.id).id;
        g.category = category;
        g.devNo = devNo;
        g.devName = devName;
        g.createTime = now();
        gateways.put(devNo, g);
        if (gatewayStandIn != null) gatewayStandIn.addGateway(category, devNo);
    }

    /** A sub-device paired to a registered gateway: same home and room as the gateway. */
    public synchronized void addDevice(String gatewayNo, String category, String devNo, String devName) {
        Gateway g = gateways.get(gatewayNo);
        if (g == null) throw new IllegalArgumentException("unknown gateway " + gatewayNo);
        Device d = new Device();
        d.id = nextId++;
        d.homeId = g.homeId;
        d.roomId = g.roomId;
        d.category = category;
        d.devNo = devNo;
        d.devName = devName;
        d.gatewayCategory = g.category;
        d.gatewayNo = g.devNo;
        devices.put(devNo, d);
        if (gatewayStandIn != null) gatewayStandIn.addDevice(g.category, g.devNo, category, devNo);
    }

    /** The newest firmware for a gateway category (gateways on another version are offered the update). */
    public synchronized void setLatestFirmware(String category, String version) {
        latestFirmware.put(category, version);
    }

    // ------------------------------------------------------------------ HTTP

    private static class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        byte[] bytes;
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            JsonObject body = parseBody(ex.getRequestBody());
            String token = ex.getRequestHeaders().getFirst(TOKEN_HEADER);
            synchronized (this) {
                reply = route(method, path, query, body, token);
                bytes = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, envelope(500, "服务器内部错误", null));
            bytes = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private Reply route(String method, String path, Map<String, String> q, JsonObject b, String token) {
        String[] p = path.replaceAll("/+$", "").split("/");
        String route = method + " " + path.replaceAll("/+$", "");

        // without a token
        switch (route) {
            case "POST /v3/Authorizations/verifycode/get":
                return sendCode(str(b, "phone"), str(b, "type"));
            case "POST /v3/Authorizations/verifycode/check":
                return checkCode(str(b, "phone"), str(b, "code"), str(b, "type"));
            case "POST /v3/Authorizations/verifycode/login":
                return codeLogin(str(b, "phone"), str(b, "code"));
            case "POST /v3/Authorizations/password/login":
                return passwordLogin(str(b, "uname"), str(b, "pwd"));
            case "POST /v3/users/signup":
                return signup(str(b, "phone"), str(b, "code"), str(b, "password"));
            case "PUT /v3/users/reset/password":
                return resetPassword(str(b, "phone"), str(b, "code"), str(b, "firstPwd"), str(b, "secondPwd"));
            default:
                break;
        }

        User user = null;
        if (token != null) {
            token = token.startsWith(TOKEN_SCHEME) ? token.substring(TOKEN_SCHEME.length()) : null;
            Integer id = token == null ? null : tokens.get(token);
            if (id != null) user = userById(id);
        }
        if (user == null) return new Reply(401, envelope(401, "登录信息失效", null));

        switch (route) {
            case "POST /v3/Authorizations/logout":
                tokens.remove(token);
                return ok(null);
            case "GET /v3/users/userInfo":
                return ok(userInfo(user));
            case "POST /v3/users/register-device":
                user.deviceIdentifier = str(b, "DeviceIdentifier");
                user.registrationId = str(b, "RegistrationId");
                return ok(null);
            case "GET /v3/homes":
                return listHomes(user);
            case "POST /v3/homes":
                return makeHome(user, str(b, "homename"), str(b, "homeimg"));
            case "GET /v3/rooms":
            case "GET /v3/rooms/roomdevices":
                return listRooms(user, intOf(q.get("homeId")));
            case "POST /v3/rooms":
                return addRoom(user, b);
            case "GET /v3/rooms/types":
                return roomTypes();
            case "GET /v4/devices":
                return listDevices(user, intOf(q.get("homeId")));
            case "GET /v3/gateways":
                return listGateways(user, intOf(q.get("homeId")));
            case "GET /v3/tuya/user/getoradd":
                return tuyaRegister(user);
            case "GET /v3/scenes":
            case "GET /v3/linkages":
            case "GET /v3/scenes/recommend-list":
                // no scenes, linkages or recommendations are kept for any home yet
                return homeOrDenied(user, intOf(q.get("homeId")), new ArrayList<>());
            // area B: home tab

            // area C, H: adding devices, gateways

            // area D, E, I, J: device control, IR, settings, timers

            // area G, N: mesh, firmware

            // area K, L: smart tab, statistics

            // area M, A: mine tab, account

            default:
                break;
        }
        // area F, G, N, C4-C8: cameras, firmware, Wi-Fi and cloud pairing
        Reply cameraOrFirmware = routeCamerasFirmwarePairing(user, method, p, q, b);
        if (cameraOrFirmware != null) return cameraOrFirmware;
        // area C, H: /v3/rooms/{roomId}
        if (method.equals("DELETE") && p.length == 4 && p[1].equals("v3") && p[2].equals("rooms")) {
            return deleteRoom(user, intOf(p[3]));
        }
        // /v3/homes/{homeid}
        if (method.equals("GET") && p.length == 4 && p[1].equals("v3") && p[2].equals("homes")) {
            return getHome(user, intOf(p[3]));
        }
        // /v4/ble/mesh/{homeid}/netkey
        if (method.equals("GET") && p.length == 6 && path.startsWith("/v4/ble/mesh/") && p[5].equals("netkey")) {
            return netKey(user, intOf(p[4]));
        }
        // /v4/tuya/user/get-account/{homeId}
        if (method.equals("GET") && p.length == 6 && path.startsWith("/v4/tuya/user/get-account/")) {
            return tuyaAccount(user, intOf(p[5]));
        }
        // /v4/Statistics/{homeId}/{dateType}/power
        if (method.equals("GET") && p.length == 6 && p[1].equals("v4") && p[2].equals("Statistics") && p[5].equals("power")) {
            return statistics(user, intOf(p[3]));
        }
        return new Reply(404, envelope(404, "接口不存在", null));
    }

    // ------------------------------------------------------------------ accounts

    private Reply sendCode(String phone, String type) {
        if (isEmpty(phone)) return refused("手机号不能为空");
        if (isEmpty(type)) return refused("验证码类型不能为空");
        boolean registered = users.containsKey(phone);
        if ((type.equals("register") || type.equals("changephone")) && registered) return refused("该手机号已注册");
        if ((type.equals("login") || type.equals("resetpassword")) && !registered) return refused("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + type, code);
        lastCodes.put(phone, code);
        return ok(null, "验证码已发送");
    }

    private boolean codeMatches(String phone, String type, String code) {
        return !isEmpty(code) && code.equals(codes.get(phone + "/" + type));
    }

    private Reply checkCode(String phone, String code, String type) {
        if (!codeMatches(phone, type, code)) return refused("验证码错误");
        return ok(null);
    }

    private Reply signup(String phone, String code, String password) {
        if (isEmpty(phone)) return refused("手机号不能为空");
        if (users.containsKey(phone)) return refused("该手机号已注册");
        if (!codeMatches(phone, "register", code)) return refused("验证码错误");
        if (isEmpty(password)) return refused("密码不能为空");
        codes.remove(phone + "/register");
        User u = new User();
        u.id = nextId++;
        u.phone = phone;
        u.pwd = hash(password);
        users.put(phone, u);
        // every account starts with one home (the app offers no way to make the first one)
        newHome(u, "我的家", "0");
        return ok(null, "注册成功");
    }

    private Reply codeLogin(String phone, String code) {
        User u = users.get(phone);
        if (u == null) return refused("该手机号未注册");
        if (!codeMatches(phone, "login", code)) return refused("验证码错误");
        codes.remove(phone + "/login");
        return login(u);
    }

    private Reply passwordLogin(String phone, String password) {
        User u = users.get(phone);
        if (u == null) return refused("该手机号未注册");
        if (isEmpty(password) || !hash(password).equals(u.pwd)) return refused("密码错误");
        return login(u);
    }

    private Reply login(User u) {
        String token = randomHex(16);
        tokens.put(token, u.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_token", token);
        return ok(data, "登录成功");
    }

    private Reply resetPassword(String phone, String code, String first, String second) {
        User u = users.get(phone);
        if (u == null) return refused("该手机号未注册");
        if (!codeMatches(phone, "resetpassword", code)) return refused("验证码错误");
        if (isEmpty(first)) return refused("密码不能为空");
        if (!first.equals(second)) return refused("两次输入的密码不一致");
        codes.remove(phone + "/resetpassword");
        u.pwd = hash(first);
        // the old sessions end with the old password
        for (Iterator<Integer> it = tokens.values().iterator(); it.hasNext(); ) {
            if (it.next() == u.id) it.remove();
        }
        return ok(null, "密码重置成功");
    }

    private Map<String, Object> userInfo(User u) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", String.valueOf(u.id));
        data.put("nickname", u.nickname);
        data.put("phone", u.phone);
        data.put("imgurl", u.imgurl);
        data.put("pwd", u.pwd);
        return data;
    }

    // ------------------------------------------------------------------ homes and rooms

    private Home newHome(User owner, String name, String img) {
        Home h = new Home();
        h.id = nextId++;
        h.ownerId = owner.id;
        h.homename = name;
        h.homeimg = img == null ? "0" : img;
        h.createtime = now();
        h.netKey = randomHex(16).toUpperCase();
        h.appKey = randomHex(16).toUpperCase();
        homes.put(h.id, h);
        Room r = new Room();
        r.id = nextId++;
        r.homeId = h.id;
        r.category = DEFAULT_ROOM;
        r.roomName = "默认房间";
        r.roomImg = "";
        r.createtime = h.createtime;
        rooms.put(r.id, r);
        return h;
    }

    private List<Home> homesOf(User u) {
        List<Home> list = new ArrayList<>();
        for (Home h : homes.values()) {
            if (h.ownerId == u.id || h.members.contains(u.id)) list.add(h);
        }
        return list;
    }

    private Home homeOf(User u, int homeId) {
        Home h = homes.get(homeId);
        if (h == null || (h.ownerId != u.id && !h.members.contains(u.id))) return null;
        return h;
    }

    private Reply homeOrDenied(User u, int homeId, List<?> data) {
        if (homeOf(u, homeId) == null) return denied();
        return list(data);
    }

    private Map<String, Object> homeJson(Home h) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", h.id);
        m.put("homeId", h.id);
        m.put("homename", h.homename);
        m.put("homeimg", h.homeimg);
        m.put("ownerId", h.ownerId);
        m.put("createtime", h.createtime);
        m.put("province", h.province);
        m.put("city", h.city);
        m.put("area", h.area);
        m.put("homeaddr", h.homeaddr);
        m.put("location", h.location);
        return m;
    }

    private Reply listHomes(User u) {
        List<Object> data = new ArrayList<>();
        for (Home h : homesOf(u)) data.add(homeJson(h));
        return list(data);
    }

    private Reply makeHome(User u, String name, String img) {
        if (isEmpty(name)) return refused("家庭名称不能为空");
        Home h = newHome(u, name, img);
        Map<String, Object> data = homeJson(h);
        data.put("type", 0);
        return ok(data, "创建成功");
    }

    private Reply getHome(User u, int homeId) {
        Home h = homeOf(u, homeId);
        if (h == null) return denied();
        Map<String, Object> data = homeJson(h);
        List<Object> members = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        ids.add(h.ownerId);
        ids.addAll(h.members);
        for (Integer id : ids) {
            User m = userById(id);
            if (m == null) continue;
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("userId", m.id);
            member.put("userName", isEmpty(m.nickname) ? m.phone : m.nickname);
            member.put("userPhone", m.phone);
            member.put("userRole", id == h.ownerId ? "admin" : "member");
            members.add(member);
        }
        data.put("members", members);
        return ok(data);
    }

    private Room defaultRoom(int homeId) {
        for (Room r : rooms.values()) {
            if (r.homeId == homeId && r.category == DEFAULT_ROOM) return r;
        }
        return null;
    }

    private Reply listRooms(User u, int homeId) {
        if (homeOf(u, homeId) == null) return denied();
        List<Object> data = new ArrayList<>();
        for (Room r : rooms.values()) {
            if (r.homeId != homeId) continue;
            Map<String, Object> m = roomJson(r);
            List<Object> inRoom = new ArrayList<>();
            for (Device d : devices.values()) {
                if (d.roomId == r.id) inRoom.add(deviceJson(d, u));
            }
            m.put("devices", inRoom);
            data.add(m);
        }
        return list(data);
    }

    private Map<String, Object> roomJson(Room r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", r.id);
        m.put("homeId", r.homeId);
        m.put("category", r.category);
        m.put("roomName", r.roomName);
        m.put("roomImg", r.roomImg);
        m.put("thumb", r.roomImg);
        m.put("selectedThumb", r.roomImg);
        m.put("createtime", r.createtime);
        return m;
    }

    private Reply addRoom(User u, JsonObject b) {
        int homeId = intOf(str(b, "homeId"));
        Home h = homeOf(u, homeId);
        if (h == null) return denied();
        if (h.ownerId != u.id) return refused("只有家庭创建者可以添加房间");
        String name = str(b, "roomName");
        if (isEmpty(name)) return refused("房间名称不能为空");
        for (Room r : rooms.values()) {
            if (r.homeId == homeId && r.roomName.equals(name)) return refused("房间名称已存在");
        }
        Room r = new Room();
        r.id = nextId++;
        r.homeId = homeId;
        r.category = intOf(str(b, "category"));
        r.roomName = name;
        r.roomImg = str(b, "roomImg") == null ? "" : str(b, "roomImg");
        r.createtime = now();
        rooms.put(r.id, r);
        return ok(roomJson(r), "添加成功");
    }

    private Reply roomTypes() {
        List<Object> data = new ArrayList<>();
        for (Object[] t : ROOM_TYPES) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("category", t[0]);
            m.put("categoryName", t[1]);
            m.put("icon", "");
            m.put("selectedIcon", "");
            data.add(m);
        }
        return list(data);
    }

    // ------------------------------------------------------------------ devices and gateways

    private String roomName(int roomId) {
        Room r = rooms.get(roomId);
        return r == null ? "" : r.roomName;
    }

    private Map<String, Object> deviceJson(Device d, User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        Home h = homes.get(d.homeId);
        m.put("id", d.id);
        m.put("indexId", d.id);
        m.put("homeId", d.homeId);
        m.put("ownerId", h == null ? 0 : h.ownerId);
        m.put("roomId", d.roomId);
        m.put("roomName", roomName(d.roomId));
        m.put("devNo", d.devNo);
        m.put("devName", d.devName);
        m.put("category", d.category);
        m.put("gatewayNo", d.gatewayNo);
        m.put("gatewayCategory", d.gatewayCategory);
        m.put("devType", 30);
        if (d.brand != null) m.put("Brand", d.brand);
        if (d.devParams != null) m.put("devParams", d.devParams);
        m.put("icon", "");
        String rights = h != null && h.ownerId == u.id ? "yes" : "no";
        m.put("canRead", "yes");
        m.put("canWrite", "yes");
        m.put("canDelete", rights);
        Map<String, Object> states = gatewayStandIn == null ? null : gatewayStandIn.state(d.devNo);
        if (states == null) {
            states = new LinkedHashMap<>();
            states.put("devno", d.devNo);
            states.put("category", d.category);
            states.put("connected", 0);
            states.put("state", 0);
        }
        Object state = states.get("state");
        m.put("state", state instanceof Number ? ((Number) state).intValue() : 0);
        m.put("states", states);
        m.put("abilities", new ArrayList<>());
        return m;
    }

    private Reply listDevices(User u, int homeId) {
        if (homeOf(u, homeId) == null) return denied();
        List<Object> data = new ArrayList<>();
        for (Device d : devices.values()) {
            if (d.homeId == homeId) data.add(deviceJson(d, u));
        }
        return list(data);
    }

    private Reply listGateways(User u, int homeId) {
        Home h = homeOf(u, homeId);
        if (h == null) return denied();
        List<Object> data = new ArrayList<>();
        for (Gateway g : gateways.values()) {
            if (g.homeId != homeId) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", g.id);
            m.put("homeId", g.homeId);
            m.put("roomId", String.valueOf(g.roomId));
            m.put("roomName", roomName(g.roomId));
            m.put("category", g.category);
            m.put("devNo", g.devNo);
            m.put("devName", g.devName);
            m.put("devType", 10);
            m.put("icon", "");
            m.put("createTime", g.createTime);
            String rights = h.ownerId == u.id ? "yes" : "no";
            m.put("canRead", "yes");
            m.put("canWrite", rights);
            m.put("canDelete", rights);
            String running = gatewayStandIn == null ? null : gatewayStandIn.version(g.devNo);
            String latest = latestFirmware.get(g.category);
            m.put("newVersion", latest != null ? latest : running);
            if (running != null) {
                Map<String, Object> version = new LinkedHashMap<>();
                version.put("category", g.category);
                version.put("devno", g.devNo);
                version.put("version", running);
                version.put("connected", "1");
                m.put("version", version);
            }
            m.put("abilities", new ArrayList<>());
            data.add(m);
        }
        return list(data);
    }

    private Reply netKey(User u, int homeId) {
        Home h = homeOf(u, homeId);
        if (h == null) return denied();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("netKey", h.netKey);
        data.put("appKey", h.appKey);
        return ok(data);
    }

    private Reply tuyaAccount(User u, int homeId) {
        if (homeOf(u, homeId) == null) return denied();
        if (u.tuyaUserName == null) return refused("未注册涂鸦账号");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tuyaUserName", u.tuyaUserName);
        data.put("tuyaPassword", u.tuyaPassword);
        return ok(data);
    }

    private Reply tuyaRegister(User u) {
        if (u.tuyaUserName == null) {
            u.tuyaUserName = "u" + u.id;
            u.tuyaPassword = randomHex(8);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tuyaUserName", u.tuyaUserName);
        return ok(data);
    }

    private Reply statistics(User u, int homeId) {
        if (homeOf(u, homeId) == null) return denied();
        // no energy readings are kept yet: every usage list is empty
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("detail", new ArrayList<>());
        data.put("categoryUsage", new ArrayList<>());
        data.put("roomUsage", new ArrayList<>());
        data.put("topUsage", new ArrayList<>());
        return ok(data);
    }

    // ------------------------------------------------------------------ helpers

    private User userById(int id) {
        for (User u : users.values()) {
            if (u.id == id) return u;
        }
        return null;
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        if (data != null) m.put("data", data);
        return m;
    }

    private static Reply ok(Object data) {
        return ok(data, "成功");
    }

    private static Reply ok(Object data, String msg) {
        return new Reply(200, envelope(OK, msg, data));
    }

    private static Reply list(List<?> data) {
        Map<String, Object> m = envelope(OK, "成功", data);
        m.put("total", data.size());
        return new Reply(200, m);
    }

    private static Reply refused(String msg) {
        return new Reply(200, envelope(REFUSED, msg, null));
    }

    private static Reply denied() {
        return new Reply(403, envelope(403, "没有访问权限", null));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int intOf(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static JsonObject parseBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) buf.write(chunk, 0, n);
        String text = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                return JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException ignored) {
            }
        }
        return new JsonObject();
    }

    /** Upper-case hex(sha1(md5("D" + password + "R"))): the form userInfo's pwd carries and the app re-checks. */
    private static String hash(String password) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(("D" + password + "R").getBytes(StandardCharsets.UTF_8));
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(md5);
            StringBuilder sb = new StringBuilder();
            for (byte x : sha1) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
    // ------------------------------------------------------------------ area B: home tab

    // ------------------------------------------------------------------ area C, H: adding devices, gateways

    // ---- C4-C8: pair tokens for Wi-Fi devices (ESPTouch) and for cloud devices, cameras and wired gateways

    private static class Joining {
        String category;
        String devNo;
        String name;
        String uuid;
    }

    /** pair token -> home it was given for */
    private final Map<String, Integer> pairTokens = new HashMap<>();
    /** pair token -> devices that joined with it */
    private final Map<String, List<Device>> joinedByToken = new HashMap<>();
    private final List<Joining> joiningCloud = new ArrayList<>();
    private final List<Joining> joiningWifi = new ArrayList<>();

    /** A cloud device (uuid: its QR code's uuid, or null) that joins the cloud with the next pair token used (or its uuid). */
    public synchronized void cloudDeviceJoins(String category, String devId, String devName, String uuid) {
        Joining j = new Joining();
        j.category = category;
        j.devNo = devId;
        j.name = devName;
        j.uuid = uuid;
        joiningCloud.add(j);
    }

    /** A Wi-Fi device of the app's own that reports to the backend with the next Wi-Fi pair token it is given. */
    public synchronized void wifiDeviceJoins(String category, String devNo, String categoryName) {
        Joining j = new Joining();
        j.category = category;
        j.devNo = devNo;
        j.name = categoryName;
        joiningWifi.add(j);
    }

    /** A camera read the phone's pairing QR code and sends its code (region + token + secret) to the cloud: it joins the token's home. */
    public synchronized boolean cameraScannedPairCode(String code, String category, String devId, String devName) {
        for (Map.Entry<String, Integer> t : pairTokens.entrySet()) {
            if (!code.contains(t.getKey()) || joinedByToken.containsKey(t.getKey())) continue;
            Joining j = new Joining();
            j.category = category;
            j.devNo = devId;
            j.name = devName;
            List<Device> joined = new ArrayList<>();
            joined.add(cloudDevice(t.getValue(), j));
            joinedByToken.put(t.getKey(), joined);
            return true;
        }
        return false;
    }

    /** The category of the device or gateway kept under this number, or null. */
    public synchronized String categoryOf(String devNo) {
        if (devices.containsKey(devNo)) return devices.get(devNo).category;
        return gateways.containsKey(devNo) ? gateways.get(devNo).category : null;
    }

    private Reply cloudPairToken(User u, int homeId) {
        if (homeOf(u, homeId) == null) return denied();
        String token = randomHex(8);
        pairTokens.put(token, homeId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("region", "AY");
        data.put("token", token);
        data.put("secret", randomHex(2));
        return ok(data);
    }

    private Device cloudDevice(int homeId, Joining j) {
        Device d = new Device();
        d.id = nextId++;
        d.homeId = homeId;
        d.roomId = defaultRoom(homeId).id;
        d.category = j.category;
        d.devNo = j.devNo;
        d.devName = j.name;
        d.brand = "Tuya";
        devices.put(d.devNo, d);
        return d;
    }

    private Reply cloudPairTokenAdd(User u, int homeId, String token) {
        Integer home = pairTokens.get(token);
        if (home == null || home != homeId || homeOf(u, homeId) == null) return refused("配网令牌无效");
        List<Device> joined = joinedByToken.get(token);
        if (joined == null && !joiningCloud.isEmpty()) {
            joined = new ArrayList<>();
            joined.add(cloudDevice(homeId, joiningCloud.remove(0)));
            joinedByToken.put(token, joined);
        }
        List<Object> data = new ArrayList<>();
        if (joined != null) {
            for (Device d : joined) data.add(addedJson(d, d.devName));
        }
        return list(data);
    }

    private Reply cloudPairUuid(User u, int homeId, String uuid) {
        if (homeOf(u, homeId) == null) return denied();
        for (Iterator<Joining> it = joiningCloud.iterator(); it.hasNext(); ) {
            Joining j = it.next();
            if (uuid.equals(j.uuid)) {
                it.remove();
                Device d = cloudDevice(homeId, j);
                return ok(addedJson(d, d.devName), "添加成功");
            }
        }
        return refused("设备未配网");
    }

    private Reply wifiPairToken(User u, String category, int homeId) {
        if (homeOf(u, homeId) == null) return denied();
        String token = randomHex(4);
        pairTokens.put(token, homeId);
        return ok(token);
    }

    /** The device that reported with the token: unowned, mine or someone else's. */
    private Reply wifiPairAdd(User u, String token) {
        if (token == null || !pairTokens.containsKey(token)) return refused("配网令牌无效");
        List<Device> joined = joinedByToken.get(token);
        if (joined == null) {
            if (joiningWifi.isEmpty()) return refused("设备尚未上线");
            Joining j = joiningWifi.remove(0);
            Device d = new Device();
            d.category = j.category;
            d.devNo = j.devNo;
            d.devName = j.name;
            joinedByToken.put(token, joined = new ArrayList<>());
            joined.add(d);
        }
        Device d = joined.get(0);
        Gateway g = gateways.get(d.devNo);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("category", d.category);
        m.put("categoryName", d.devName);
        m.put("devNo", d.devNo);
        m.put("devName", g == null ? d.devName : g.devName);
        m.put("icon", "");
        m.put("isMine", g != null && homeOf(u, g.homeId) != null);
        m.put("owned", g != null);
        m.put("homeId", g == null ? 0 : g.homeId);
        return ok(m);
    }

    private Reply quickAddGateway(User u, JsonObject b) {
        int homeId = intOf(str(b, "homeId"));
        Home h = homeOf(u, homeId);
        if (h == null) return denied();
        String devNo = str(b, "devNo");
        if (isEmpty(devNo)) return refused("设备编号不能为空");
        if (gateways.containsKey(devNo)) return refused("该设备已被添加");
        Gateway g = new Gateway();
        g.id = nextId++;
        g.homeId = homeId;
        Room room = rooms.get(intOf(str(b, "roomId")));
        g.roomId = room != null && room.homeId == homeId ? room.id : defaultRoom(homeId).id;
        g.category = str(b, "category");
        g.devNo = devNo;
        g.devName = str(b, "devName");
        g.createTime = now();
        gateways.put(devNo, g);
        if (gatewayStandIn != null) gatewayStandIn.addGateway(g.category, devNo);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("devNo", g.devNo);
        m.put("devName", g.devName);
        m.put("category", g.category);
        m.put("categoryName", g.devName);
        m.put("icon", "");
        m.put("roomId", g.roomId);
        m.put("roomName", roomName(g.roomId));
        return ok(m, "添加成功");
    }

    /** A room the owner added to their first home (as the add-room screen would); returns its id. */
    public synchronized int addRoom(String phone, String name) {
        User u = users.get(phone);
        Home home = u == null ? null : homesOf(u).get(0);
        if (home == null) throw new IllegalArgumentException("user " + phone + " has no home");
        Room r = new Room();
        r.id = nextId++;
        r.homeId = home.id;
        r.category = 1;
        r.roomName = name;
        r.roomImg = "";
        r.createtime = now();
        rooms.put(r.id, r);
        return r.id;
    }

    /** Names of the rooms of the user's first home. */
    public synchronized List<String> roomNames(String phone) {
        List<String> names = new ArrayList<>();
        User u = users.get(phone);
        if (u == null || homesOf(u).isEmpty()) return names;
        int homeId = homesOf(u).get(0).id;
        for (Room r : rooms.values()) {
            if (r.homeId == homeId) names.add(r.roomName);
        }
        return names;
    }

    /** Only the home's owner deletes a room; the default room stays; what was in the room moves to the default room. */
    private Reply deleteRoom(User u, int roomId) {
        Room r = rooms.get(roomId);
        if (r == null || homeOf(u, r.homeId) == null) return denied();
        Home h = homes.get(r.homeId);
        if (h.ownerId != u.id) return refused("只有家庭创建者可以删除房间");
        Room fallback = defaultRoom(r.homeId);
        if (fallback == null || fallback.id == r.id) return refused("默认房间不可删除");
        for (Gateway g : gateways.values()) {
            if (g.roomId == r.id) g.roomId = fallback.id;
        }
        for (Device d : devices.values()) {
            if (d.roomId == r.id) d.roomId = fallback.id;
        }
        rooms.remove(r.id);
        return ok(null, "删除成功");
    }

    // ------------------------------------------------------------------ area D, E, I, J: device control, IR, settings, timers

    // ------------------------------------------------------------------ area G, N: mesh, firmware

    // ---- area F: cameras (live address, pan/tilt, alarms, live password, arming, add by serial, delete)

    private static final String CAMERA = "CAM";
    /** live password per camera serial */
    private final Map<String, String> livePasswords = new HashMap<>();
    /** pan/tilt commands per camera serial, as "direction:mode" */
    private final Map<String, List<String>> cameraMotions = new HashMap<>();
    /** alarm records per camera serial (newest last) */
    private final Map<String, List<Map<String, Object>>> cameraAlarms = new HashMap<>();

    /** Routes of areas F, N and the Wi-Fi/cloud pairing of C4-C8; null when the request is none of theirs. */
    private Reply routeCamerasFirmwarePairing(User u, String method, String[] p, Map<String, String> q, JsonObject b) {
        String path = String.join("/", p);
        if (p.length >= 4 && p[1].equals("v3") && p[2].equals("Camera")) {
            if (method.equals("DELETE") && p.length == 4) return deleteCamera(u, intOf(p[3]));
            int homeId = intOf(p[3]);
            if (method.equals("POST") && p.length == 4) return addCamera(u, homeId, q.get("serial"), q.get("validateCode"));
            if (method.equals("POST") && p.length == 7 && p[4].equals("live") && p[6].equals("address")) {
                return liveAddress(u, homeId, p[5], q.get("livePwd"));
            }
            if (method.equals("POST") && p.length == 5 && p[4].equals("motion")) {
                return cameraMotion(u, homeId, q.get("devno"), q.get("direction"), q.get("mode"));
            }
            if (method.equals("GET") && p.length == 7 && p[4].equals("alarmlog")) {
                return alarmLog(u, homeId, q.get("devno"), intOf(p[5]), intOf(p[6]));
            }
            if (method.equals("POST") && p.length == 5 && p[4].equals("lives")) {
                return cameraLives(u, homeId, q.get("devno"), q.get("mode"), q.get("livePwd"));
            }
            if (method.equals("POST") && p.length == 5 && p[4].equals("defense")) {
                return cameraDefense(u, homeId, q.get("devno"), q.get("mode"));
            }
            return null;
        }
        if (!method.equals("GET") && !path.equals("/v3/gateways/Quick")) return null;
        if (path.equals("/v3/gateways/Quick")) return method.equals("POST") ? quickAddGateway(u, b) : null;
        if (path.startsWith("/v3/Ota/latest/") && p.length == 5) return latestFirmware(p[4]);
        if (path.equals("/v3/gateways/OTABeginUpdate")) return beginOta(u, q.get("category"), q.get("devno"), q.get("version"));
        if (path.startsWith("/v4/tuya/ota/") && p.length == 6 && p[5].equals("check")) return cloudOtaCheck(p[4]);
        if (path.startsWith("/v4/tuya/ota/") && p.length == 7) return cloudOta(p[4], intOf(p[5]), p[6]);
        if (path.startsWith("/v4/tuya/pairtoken/get/") && p.length == 6) return cloudPairToken(u, intOf(p[5]));
        if (path.startsWith("/v3/tuya/pairtoken/add/") && p.length == 7) return cloudPairTokenAdd(u, intOf(p[5]), p[6]);
        if (path.startsWith("/v3/tuya/pairuuid/add/") && p.length == 7) return cloudPairUuid(u, intOf(p[5]), p[6]);
        if (path.startsWith("/v3/gateways/pairtoken/") && p.length == 6) return wifiPairToken(u, p[4], intOf(p[5]));
        if (path.equals("/v3/gateways/pairadd")) return wifiPairAdd(u, q.get("token"));
        if (p.length == 5 && p[1].equals("v3") && p[2].equals("gateways")) return gatewayDetail(u, p[3], p[4]);
        return null;
    }

    /** A camera the owner added earlier, live viewing on with this password (null: live viewing off). */
    public synchronized void addCamera(String phone, String serial, String name, String livePwd) {
        User u = users.get(phone);
        Home home = homesOf(u).get(0);
        Device d = newCamera(home.id, serial);
        d.devName = name;
        if (livePwd != null) {
            livePasswords.put(serial, livePwd);
            d.devParams = cameraParams("yes", "no");
        }
    }

    /** The camera's settings JSON (openlive, defense), or null when no such camera is kept. */
    public synchronized String cameraParams(String serial) {
        Device d = devices.get(serial);
        return d == null || !CAMERA.equals(d.category) ? null : d.devParams;
    }

    public synchronized String livePassword(String serial) {
        return livePasswords.get(serial);
    }

    /** Pan/tilt commands the camera was given, as "direction:mode". */
    public synchronized List<String> cameraMotions(String serial) {
        List<String> m = cameraMotions.get(serial);
        return m == null ? new ArrayList<String>() : new ArrayList<>(m);
    }

    /** The camera raises an alarm (time in seconds since 1970). */
    public synchronized void cameraAlarm(String serial, String content, long alarmTimeSeconds) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("alarmId", "A" + nextId++);
        a.put("alarmPicture", "");
        a.put("alarmTime", alarmTimeSeconds);
        a.put("alarmType", 1);
        a.put("content", content);
        a.put("deviceSerial", serial);
        List<Map<String, Object>> list = cameraAlarms.get(serial);
        if (list == null) cameraAlarms.put(serial, list = new ArrayList<>());
        list.add(a);
    }

    private static String cameraParams(String openlive, String defense) {
        return "{\"defense\":\"" + defense + "\",\"isEncrypt\":\"" + openlive + "\",\"openlive\":\"" + openlive + "\"}";
    }

    private Device newCamera(int homeId, String serial) {
        Device d = new Device();
        d.id = nextId++;
        d.homeId = homeId;
        d.roomId = defaultRoom(homeId).id;
        d.category = CAMERA;
        d.devNo = serial;
        d.devName = "摄像头";
        d.devParams = cameraParams("no", "no");
        devices.put(serial, d);
        return d;
    }

    private Device cameraIn(User u, int homeId, String serial) {
        Device d = serial == null ? null : devices.get(serial);
        if (d == null || !CAMERA.equals(d.category) || d.homeId != homeId || homeOf(u, homeId) == null) return null;
        return d;
    }

    private Map<String, Object> addedJson(Device d, String categoryName) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("devNo", d.devNo);
        m.put("devName", d.devName);
        m.put("category", d.category);
        m.put("categoryName", categoryName);
        m.put("gatewayCategory", d.gatewayCategory);
        m.put("icon", "");
        m.put("roomId", d.roomId);
        m.put("roomName", roomName(d.roomId));
        return m;
    }

    private Reply addCamera(User u, int homeId, String serial, String validateCode) {
        Home h = homeOf(u, homeId);
        if (h == null) return denied();
        if (isEmpty(serial) || isEmpty(validateCode)) return refused("序列号和验证码不能为空");
        if (devices.containsKey(serial)) return refused("该摄像头已被添加");
        return ok(addedJson(newCamera(homeId, serial), "摄像头"), "添加成功");
    }

    private Reply deleteCamera(User u, int deviceId) {
        for (Iterator<Device> it = devices.values().iterator(); it.hasNext(); ) {
            Device d = it.next();
            if (d.id != deviceId || !CAMERA.equals(d.category)) continue;
            Home h = homeOf(u, d.homeId);
            if (h == null) return denied();
            if (h.ownerId != u.id) return refused("只有家庭创建者可以删除设备");
            it.remove();
            livePasswords.remove(d.devNo);
            return ok(null, "删除成功");
        }
        return refused("设备不存在");
    }

    private Reply liveAddress(User u, int homeId, String serial, String livePwd) {
        Device d = cameraIn(u, homeId, serial);
        if (d == null) return refused("设备不存在");
        String pwd = livePasswords.get(serial);
        if (pwd == null) return refused("未开启直播");
        if (!pwd.equals(livePwd)) return refused("直播密码错误");
        return ok("rtsp://127.0.0.1/live/" + serial);
    }

    private Reply cameraMotion(User u, int homeId, String serial, String direction, String mode) {
        if (cameraIn(u, homeId, serial) == null) return refused("设备不存在");
        List<String> m = cameraMotions.get(serial);
        if (m == null) cameraMotions.put(serial, m = new ArrayList<>());
        m.add(direction + ":" + mode);
        return ok(null);
    }

    private Reply alarmLog(User u, int homeId, String serial, int page, int size) {
        if (cameraIn(u, homeId, serial) == null) return refused("设备不存在");
        List<Map<String, Object>> all = cameraAlarms.get(serial);
        if (all == null) all = new ArrayList<>();
        List<Map<String, Object>> newestFirst = new ArrayList<>(all);
        java.util.Collections.reverse(newestFirst);
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        int todays = 0;
        for (Map<String, Object> a : all) {
            if (today.equals(new SimpleDateFormat("yyyyMMdd").format(new Date((Long) a.get("alarmTime") * 1000L)))) todays++;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("today", String.valueOf(todays));
        data.put("total", String.valueOf(all.size()));
        int from = Math.min(page * size, newestFirst.size());
        data.put("rows", newestFirst.subList(from, Math.min(from + size, newestFirst.size())));
        return ok(data);
    }

    private Reply cameraLives(User u, int homeId, String serial, String mode, String livePwd) {
        Device d = cameraIn(u, homeId, serial);
        if (d == null) return refused("设备不存在");
        if ("open".equals(mode)) {
            if (isEmpty(livePwd)) return refused("直播密码不能为空");
            livePasswords.put(serial, livePwd);
            d.devParams = cameraParams("yes", "no");
        } else {
            livePasswords.remove(serial);
            d.devParams = cameraParams("no", "no");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Id", d.id);
        m.put("HomeId", d.homeId);
        m.put("RoomId", d.roomId);
        m.put("Category", d.category);
        m.put("DevNo", d.devNo);
        m.put("DevName", d.devName);
        m.put("devParams", d.devParams);
        return ok(m);
    }

    private Reply cameraDefense(User u, int homeId, String serial, String mode) {
        Device d = cameraIn(u, homeId, serial);
        if (d == null) return refused("设备不存在");
        if (!livePasswords.containsKey(serial)) return refused("请先开启直播");
        d.devParams = cameraParams("yes", "open".equals(mode) ? "yes" : "no");
        return ok(null);
    }

    // ---- area N: firmware (gateway OTA, cloud-device OTA)

    private final Map<String, String> firmwareSeqs = new HashMap<>();
    /** cloud device id -> module type -> {module_type, module_desc, current_version, upgrade_version, upgrade_status} */
    private final Map<String, Map<Integer, Map<String, Object>>> cloudFirmware = new LinkedHashMap<>();

    /** A firmware module of a cloud device; an upgrade version other than the current one is offered. */
    public synchronized void setCloudFirmware(String devId, int moduleType, String desc, String current, String upgrade) {
        Map<Integer, Map<String, Object>> modules = cloudFirmware.get(devId);
        if (modules == null) cloudFirmware.put(devId, modules = new LinkedHashMap<>());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("module_type", moduleType);
        m.put("module_desc", desc);
        m.put("current_version", current);
        m.put("upgrade_version", upgrade);
        m.put("upgrade_status", current.equals(upgrade) ? 0 : 1);
        modules.put(moduleType, m);
    }

    public synchronized String cloudFirmwareVersion(String devId, int moduleType) {
        Map<Integer, Map<String, Object>> modules = cloudFirmware.get(devId);
        return modules == null || !modules.containsKey(moduleType) ? null : (String) modules.get(moduleType).get("current_version");
    }

    private Reply latestFirmware(String category) {
        String version = latestFirmware.get(category);
        if (version == null) return refused("没有可用的固件");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", "fw-" + category + "-" + version);
        data.put("category", category);
        data.put("version", version);
        return ok(data);
    }

    private Reply beginOta(User u, String category, String devNo, String version) {
        Gateway g = devNo == null ? null : gateways.get(devNo);
        if (g == null || homeOf(u, g.homeId) == null) return refused("网关不存在");
        String running = gatewayStandIn == null ? null : gatewayStandIn.version(devNo);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("version", version);
        if (version == null || !version.equals(latestFirmware.get(category)) || version.equals(running)) {
            data.put("canUpdate", false);
            data.put("msg", "已是最新版本");
            return ok(data);
        }
        String seq = randomHex(6);
        firmwareSeqs.put(seq, version);
        if (gatewayStandIn != null) gatewayStandIn.offerFirmware(seq, version);
        data.put("canUpdate", true);
        data.put("msg", "");
        data.put("seq", seq);
        return ok(data);
    }

    private Reply gatewayDetail(User u, String category, String devNo) {
        Gateway g = gateways.get(devNo);
        if (g == null || !g.category.equals(category) || homeOf(u, g.homeId) == null) return refused("网关不存在");
        Home h = homes.get(g.homeId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g.id);
        m.put("homeId", g.homeId);
        m.put("homeName", h.homename);
        m.put("ownerId", h.ownerId);
        m.put("roomId", g.roomId);
        m.put("roomName", roomName(g.roomId));
        m.put("category", g.category);
        m.put("devNo", g.devNo);
        m.put("devName", g.devName);
        m.put("devType", 10);
        m.put("icon", "");
        m.put("marketCode", g.category);
        String running = gatewayStandIn == null ? null : gatewayStandIn.version(g.devNo);
        String latest = latestFirmware.get(g.category);
        m.put("newVersion", latest != null ? latest : running);
        if (running != null) {
            Map<String, Object> version = new LinkedHashMap<>();
            version.put("category", g.category);
            version.put("devno", g.devNo);
            version.put("ip", "127.0.0.1");
            version.put("version", running);
            version.put("connected", 1);
            m.put("version", version);
        }
        m.put("abilities", new ArrayList<>());
        return ok(m);
    }

    private Reply cloudOtaCheck(String devId) {
        Map<Integer, Map<String, Object>> modules = cloudFirmware.get(devId);
        if (modules == null) return refused("设备不存在");
        return list(new ArrayList<>(modules.values()));
    }

    /** confirm starts the module's upgrade; the status asked after it finds the upgrade done. */
    private Reply cloudOta(String devId, int moduleType, String action) {
        Map<Integer, Map<String, Object>> modules = cloudFirmware.get(devId);
        Map<String, Object> m = modules == null ? null : modules.get(moduleType);
        if (m == null) return refused("固件模块不存在");
        if (action.equals("confirm")) {
            if (((Integer) m.get("upgrade_status")) == 0) return refused("已是最新版本");
            m.put("upgrade_status", 2);
            return ok(null);
        }
        if (!action.equals("status")) return null;
        Map<String, Object> data = new LinkedHashMap<>();
        if (((Integer) m.get("upgrade_status")) == 2) {
            m.put("current_version", m.get("upgrade_version"));
            m.put("upgrade_status", 0);
            data.put("upgradeStatus", 3);
        } else {
            data.put("upgradeStatus", m.get("upgrade_status"));
        }
        return ok(data);
    }

    // ------------------------------------------------------------------ area K, L: smart tab, statistics

    // ------------------------------------------------------------------ area M, A: mine tab, account

    // ------------------------------------------------------------------ area P, F6: device-cloud SDK devices

    /** The device-cloud account name the backend gave this user (GET /v3/tuya/user/getoradd), or null. */
    public synchronized String cloudUserName(String phone) {
        User u = users.get(phone);
        return u == null ? null : u.tuyaUserName;
    }

    /** A device of the device cloud (its devNo is the cloud devId), listed with the app's brand "Tuya" in the default room of the user's first home. */
    public synchronized void addCloudDevice(String phone, String category, String devId, String devName) {
        User u = users.get(phone);
        if (u == null) throw new IllegalArgumentException("unknown user " + phone);
        Home home = homesOf(u).get(0);
        Device d = new Device();
        d.id = nextId++;
        d.homeId = home.id;
        d.roomId = defaultRoom(home.id).id;
        d.category = category;
        d.devNo = devId;
        d.devName = devName;
        d.brand = "Tuya";
        devices.put(devId, d);
    }

}
