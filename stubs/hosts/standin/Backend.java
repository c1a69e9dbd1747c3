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
        // area C, H: /v3/rooms/{roomId}
        if (method.equals("DELETE") && p.length == 4 && p[1].equals("v3") && p[2].equals("rooms")) {
            return deleteRoom(user, intOf(p[3]));
        }
        Reply areaD = deviceControl(user, method, p, q, b);
        if (areaD != null) return areaD;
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

    /** What each category offers beyond on/off ("turn"): ability identities the control screens look up. */
    private static final Map<String, String[]> ABILITIES = new HashMap<>();

    static {
        ABILITIES.put("ZIC", new String[]{"turn", "turnto"});
        ABILITIES.put("W8", new String[]{"turn", "turnto"});
        ABILITIES.put("ZIW", new String[]{"turn", "turnto"});
        ABILITIES.put("WP8", new String[]{"turn", "turnto"});
        ABILITIES.put("D6", new String[]{"turn", "dimmer"});
        ABILITIES.put("D8", new String[]{"turn", "dimmer"});
        ABILITIES.put("ZID", new String[]{"turn", "dimmer"});
        ABILITIES.put("ZSLP", new String[]{"turn", "dimmer"});
        ABILITIES.put("ZIL", new String[]{"turn", "dimmer", "docct", "toning"});
    }

    /** The device's abilities: each one an MQTT command to its gateway, aimed at the device (targetId). */
    private Reply specifications(User u, String category, String devNo) {
        Device d = devices.get(devNo);
        if (d == null || homeOf(u, d.homeId) == null) return refused("设备不存在");
        String[] ids = ABILITIES.containsKey(category) ? ABILITIES.get(category) : new String[]{"turn"};
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("actionType", "service");
            payload.put("actionTarget", ids[i]);
            payload.put("targetId", d.devNo);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", i + 1);
            m.put("abilityIdentity", ids[i]);
            m.put("abilityName", ids[i]);
            m.put("abilityType", 2);
            m.put("dataType", "int");
            m.put("topicTemplate", "execute/" + d.gatewayCategory + "/" + d.gatewayNo);
            m.put("payloadTemplate", GSON.toJson(payload));
            data.add(m);
        }
        return list(data);
    }

    private Device deviceOf(User u, String devNo) {
        Device d = devices.get(devNo);
        return d == null || homeOf(u, d.homeId) == null ? null : d;
    }

    /** Breaker's live readings (current, voltage, power) from the device stand-in's state; no warnings. */
    private Reply breakerIndex(User u, String devNo) {
        Device d = deviceOf(u, devNo);
        if (d == null) return refused("设备不存在");
        Map<String, Object> st = gatewayStandIn == null ? null : gatewayStandIn.state(devNo);
        Object[][] readings = {{"电流", "A", "electricity", 0.01}, {"电压", "V", "voltage", 0.1}, {"功率", "kW", "power", 0.001}};
        List<Object> states = new ArrayList<>();
        for (Object[] r : readings) {
            Object v = st == null ? null : st.get(r[2]);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", r[0]);
            m.put("unit", r[1]);
            m.put("value", v instanceof Number ? ((Number) v).longValue() : 0);
            m.put("scaleFactor", r[3]);
            states.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("states", states);
        data.put("warnIcons", new ArrayList<>());
        return ok(data);
    }

    /** Readings per "devNo/ability", one slot each (hour of the day, day of the week or month); "" is a slot without one. */
    private final Map<String, List<String>> deviceReadings = new HashMap<>();

    /** The device's readings of one ability, handed out for every period (for tests). */
    public synchronized void setDeviceReadings(String devNo, String ability, List<String> slots) {
        deviceReadings.put(devNo + "/" + ability, new ArrayList<>(slots));
    }

    /** A device's readings of one ability over a period; none unless a test set them. */
    private Reply deviceStatistics(User u, int homeId, String devNo, String ability) {
        if (homeOf(u, homeId) == null || deviceOf(u, devNo) == null) return denied();
        List<String> slots = deviceReadings.get(devNo + "/" + ability);
        return list(slots == null ? new ArrayList<>() : new ArrayList<>(slots));
    }

    /** Running or last countdown per device: eventId, starttime (s), timespan (s), todo, status. */
    private final Map<String, Map<String, Object>> countdowns = new HashMap<>();

    private Reply countdownDetail(User u, String devNo) {
        if (deviceOf(u, devNo) == null) return refused("设备不存在");
        Map<String, Object> c = countdowns.get(devNo);
        if (c == null) {
            c = new LinkedHashMap<>();
            c.put("eventId", "");
            c.put("starttime", 0);
            c.put("timespan", 0);
            c.put("todo", "");
            c.put("status", "stop");
        }
        return ok(c);
    }

    /** The device's countdown status ("userStart", "userStop") and action, e.g. "userStart TurnOn 60"; null if none (for tests). */
    public synchronized String countdown(String devNo) {
        Map<String, Object> c = countdowns.get(devNo);
        return c == null ? null : c.get("status") + " " + c.get("todo") + " " + c.get("timespan");
    }

    private Reply countdownStart(User u, String devNo, String starttime, String seconds, String todo) {
        if (deviceOf(u, devNo) == null) return refused("设备不存在");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("eventId", "cd" + nextId++);
        c.put("starttime", intOf(starttime));
        c.put("timespan", intOf(seconds));
        c.put("todo", todo);
        c.put("status", "userStart");
        countdowns.put(devNo, c);
        return ok(null, "设置成功");
    }

    private Reply countdownStop(User u, String devNo, String eventId) {
        if (deviceOf(u, devNo) == null) return refused("设备不存在");
        Map<String, Object> c = countdowns.get(devNo);
        if (c == null || !c.get("eventId").equals(eventId)) return refused("倒计时不存在");
        c.put("status", "userStop");
        return ok(null, "已停止");
    }

    /** Timers per device number, in the order made; each one the fields ItemsBeanTimes reads. */
    private final Map<String, List<Map<String, Object>>> timers = new HashMap<>();

    /** The device's timers (for tests). */
    public synchronized List<Map<String, Object>> timers(String devNo) {
        List<Map<String, Object>> copy = new ArrayList<>();
        if (timers.containsKey(devNo)) for (Map<String, Object> t : timers.get(devNo)) copy.add(new LinkedHashMap<>(t));
        return copy;
    }

    private Map<String, Object> timer(String devNo, String uid) {
        if (!timers.containsKey(devNo)) return null;
        for (Map<String, Object> t : timers.get(devNo)) {
            if (t.get("uid").equals(uid)) return t;
        }
        return null;
    }

    private void putTimer(Map<String, Object> t, JsonObject b, String todo) {
        t.put("actionBegin", todo);
        t.put("timeOfBegin", str(b, "timeOfBegin"));
        t.put("daysOfWeek", str(b, "daysOfWeek") == null ? "" : str(b, "daysOfWeek"));
        t.put("weekDetail", str(b, "weekDetail"));
    }

    private Reply timerList(User u, String devNo) {
        if (deviceOf(u, devNo) == null) return refused("设备不存在");
        return list(timers(devNo));
    }

    private Reply timerCreate(User u, String devNo, String todo, JsonObject b) {
        if (deviceOf(u, devNo) == null) return refused("设备不存在");
        if (isEmpty(str(b, "timeOfBegin"))) return refused("请选择时间");
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("uid", "t" + nextId++);
        t.put("enabled", 1);
        t.put("type", 0);
        putTimer(t, b, todo);
        if (!timers.containsKey(devNo)) timers.put(devNo, new ArrayList<>());
        timers.get(devNo).add(t);
        return ok(null, "保存成功");
    }

    private Reply timerChange(User u, String devNo, String uid, String todo, JsonObject b, Integer enable, boolean delete) {
        if (deviceOf(u, devNo) == null) return refused("设备不存在");
        Map<String, Object> t = timer(devNo, uid);
        if (t == null) return refused("定时不存在");
        if (delete) timers.get(devNo).remove(t);
        else if (enable != null) t.put("enabled", enable);
        else putTimer(t, b, todo);
        return ok(null, "成功");
    }

    private Reply deviceControl(User u, String method, String[] p, Map<String, String> q, JsonObject b) {
        String path = String.join("/", p);
        // /v4/devices/specifications/{category}?devno
        if (method.equals("GET") && p.length == 5 && path.startsWith("/v4/devices/specifications/")) {
            return specifications(u, p[4], q.get("devno"));
        }
        // /v4/devices/breaker/{category}/{devno}/index
        if (method.equals("GET") && p.length == 7 && path.startsWith("/v4/devices/breaker/") && p[6].equals("index")) {
            return breakerIndex(u, p[5]);
        }
        // /v4/statistics/{homeId}/{day|week|month}/devices/{category}/{devNo}/{ability}
        if (method.equals("GET") && p.length == 9 && path.startsWith("/v4/statistics/") && p[5].equals("devices")) {
            return deviceStatistics(u, intOf(p[3]), p[7], p[8]);
        }
        // /v3/devices/countdown/detail/{category}/{devno}
        if (method.equals("GET") && p.length == 7 && path.startsWith("/v3/devices/countdown/detail/")) {
            return countdownDetail(u, p[6]);
        }
        // /v3/devices/countdown/start/{category}/{devno}/{starttime}/{seconds}/{todo}
        if (method.equals("GET") && p.length == 10 && path.startsWith("/v3/devices/countdown/start/")) {
            return countdownStart(u, p[6], p[7], p[8], p[9]);
        }
        // /v3/devices/countdown/stop/{category}/{devno}/{eventid}
        if (method.equals("GET") && p.length == 8 && path.startsWith("/v3/devices/countdown/stop/")) {
            return countdownStop(u, p[6], p[7]);
        }
        // /v3/devices/timer/list/{category}/{devno}
        if (method.equals("GET") && p.length == 7 && path.startsWith("/v3/devices/timer/list/")) {
            return timerList(u, p[6]);
        }
        // /v3/devices/timer/create-point/{category}/{devno}/{todo}
        if (method.equals("POST") && p.length == 8 && path.startsWith("/v3/devices/timer/create-point/")) {
            return timerCreate(u, p[6], p[7], b);
        }
        // /v3/devices/timer/edit-point/{devno}/{uid}/{todo}
        if (method.equals("PUT") && p.length == 8 && path.startsWith("/v3/devices/timer/edit-point/")) {
            return timerChange(u, p[5], p[6], p[7], b, null, false);
        }
        // /v3/devices/timer/enable/{devno}/{uid}/{0|1}
        if (method.equals("GET") && p.length == 8 && path.startsWith("/v3/devices/timer/enable/")) {
            return timerChange(u, p[5], p[6], null, b, intOf(p[7]), false);
        }
        // /v3/devices/timer/delete/{devno}/{uid}
        if (method.equals("GET") && p.length == 7 && path.startsWith("/v3/devices/timer/delete/")) {
            return timerChange(u, p[5], p[6], null, b, null, true);
        }
        return null;
    }

    // ------------------------------------------------------------------ area G, N: mesh, firmware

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
