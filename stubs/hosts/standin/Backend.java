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
            case "GET /v3/Products/Steps":
                return list(catalogue());
            case "POST /v3/gateways":
                return addGatewayOf(user, b);
            case "PUT /v3/devices/setInfo":
                return setDeviceInfo(user, b);
            case "POST /v3/devices/ir/create":
                return createIrDevice(user, b);
            case "POST /v3/homes/join":
                return joinHome(user, q.get("qr"));

            // area D, E, I, J: device control, IR, settings, timers

            // area G, N: mesh, firmware

            // area K, L: smart tab, statistics

            // area M, A: mine tab, account

            default:
                break;
        }
        // area C, H: paths with parameters
        Reply areaC = routeAreaC(method, p, q, user);
        if (areaC != null) return areaC;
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

    /** Names of the gateway and device categories the catalogue and the lookups use. */
    private static final Map<String, String> CATEGORY_NAMES = new LinkedHashMap<>();
    static {
        CATEGORY_NAMES.put("GW3", "智能网关");
        CATEGORY_NAMES.put("TU_GW", "无线网关");
        CATEGORY_NAMES.put("EB", "智能配电箱");
        CATEGORY_NAMES.put("APAD", "超级面板");
        CATEGORY_NAMES.put("XPAD", "超级面板");
        CATEGORY_NAMES.put("TU_SW", "无线开关");
        CATEGORY_NAMES.put("IRWATER", "热水器");
        CATEGORY_NAMES.put("SOUND", "背景音乐");
        CATEGORY_NAMES.put("CAMERA", "摄像机");
    }
    /** Sub-devices in pairing mode near a gateway (gatewayNo -> devNo -> category), not registered yet. */
    private final Map<String, Map<String, String>> pairing = new LinkedHashMap<>();
    /** Panels showing a binding code: clientType + "/" + code -> panel number. */
    private final Map<String, String> panelCodes = new HashMap<>();
    /** Invitation codes: code -> home id. */
    private final Map<String, Integer> joinCodes = new HashMap<>();
    /** Icon and position tag chosen for a device when it was set up. */
    private final Map<String, String[]> deviceLooks = new HashMap<>();

    /** A sub-device is put into pairing mode next to a gateway: the gateway's discovery finds it. */
    public synchronized void putInPairing(String gatewayNo, String category, String devNo) {
        if (!pairing.containsKey(gatewayNo)) pairing.put(gatewayNo, new LinkedHashMap<String, String>());
        pairing.get(gatewayNo).put(devNo, category);
    }

    /** A panel shows a binding QR code (…/route/{clientType}/{code}). */
    public synchronized void showPanelCode(String clientType, String code, String panelNo) {
        panelCodes.put(clientType + "/" + code, panelNo);
    }

    /** An invitation code into the first home this user owns (the code the home's QR carries). */
    public synchronized String inviteCode(String phone) {
        User u = users.get(phone);
        for (Home h : homes.values()) {
            if (h.ownerId == u.id) {
                String code = randomHex(6);
                joinCodes.put(code, h.id);
                return code;
            }
        }
        throw new IllegalArgumentException("user " + phone + " has no home");
    }

    /** Registered gateway: "homeId/roomId/devName", or null. */
    public synchronized String gatewayPlace(String devNo) {
        Gateway g = gateways.get(devNo);
        return g == null ? null : g.homeId + "/" + g.roomId + "/" + g.devName;
    }

    /** Registered sub-device: "homeId/roomId/devName/gatewayNo", or null. */
    public synchronized String devicePlace(String devNo) {
        Device d = devices.get(devNo);
        return d == null ? null : d.homeId + "/" + d.roomId + "/" + d.devName + "/" + d.gatewayNo;
    }

    /** A room the user made in the first home they own; returns its id. */
    public synchronized int addRoom(String phone, String roomName) {
        Room r = new Room();
        r.id = nextId++;
        r.homeId = homeId(phone);
        r.category = 2;
        r.roomName = roomName;
        r.roomImg = "";
        r.createtime = now();
        rooms.put(r.id, r);
        return r.id;
    }

    /** Names of the sub-devices registered under this gateway. */
    public synchronized List<String> deviceNamesOn(String gatewayNo) {
        List<String> names = new ArrayList<>();
        for (Device d : devices.values()) {
            if (gatewayNo.equals(d.gatewayNo)) names.add(d.devName);
        }
        return names;
    }

    /** Id of the user's first home; 0 if none. */
    public synchronized int homeId(String phone) {
        List<Home> list = homesOf(users.get(phone));
        return list.isEmpty() ? 0 : list.get(0).id;
    }

    /** Id of the room of this name in the user's first home; 0 if none. */
    public synchronized int roomId(String phone, String roomName) {
        User u = users.get(phone);
        for (Home h : homesOf(u)) {
            for (Room r : rooms.values()) {
                if (r.homeId == h.id && r.roomName.equals(roomName)) return r.id;
            }
        }
        return 0;
    }

    private Reply routeAreaC(String method, String[] p, Map<String, String> q, User u) {
        String path = String.join("/", p);
        if (method.equals("GET") && path.startsWith("/v3/products/step/") && p.length == 5) {
            return stepOf(p[4]);
        }
        if (method.equals("GET") && path.startsWith("/v3/gateways/seek/") && p.length == 6) {
            return seekGateway(u, p[4], p[5]);
        }
        if (method.equals("GET") && path.equals("/v3/gateways/seekdevices")) {
            return seekDevices(u, q.get("gatewayNo"));
        }
        if (path.startsWith("/v3/tuya/devices/") && p.length >= 6) {
            Gateway g = gateways.get(p[4]);
            if (g == null || homeOf(u, g.homeId) == null) return refused("网关不存在");
            if (p[5].equals("allow-discovery")) return ok(null, "网关已开始搜索");
            if (p[5].equals("discovery")) return list(pendingOf(g, u));
            if (p[5].equals("add-discovery") && p.length == 7) {
                return addDiscovered(u, g, p[6], intOf(q.get("homeid")), intOf(q.get("roomId")), q.get("devname"));
            }
        }
        if (method.equals("GET") && path.startsWith("/v3/devices/ir/") && p.length >= 6) {
            return irLibrary(p, q);
        }
        if (method.equals("POST") && path.startsWith("/v3/Camera/") && p.length == 4) {
            return addCamera(u, intOf(p[3]), q.get("serial"));
        }
        if (method.equals("GET") && path.startsWith("/v3/client/retrieve/") && p.length == 6) {
            return retrievePanel(u, p[4], p[5]);
        }
        if (method.equals("GET") && path.startsWith("/v3/client/grant/code/") && p.length == 6) {
            return grantPanel(u, intOf(p[5]), q.get("code"), q.get("clientType"), q.get("clientId"));
        }
        return null;
    }

    private static Map<String, Object> product(String category, String name, String pair, String factory, String... requires) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("icon", "");
        m.put("category", category);
        m.put("productId", "p" + category.toLowerCase());
        m.put("factory", factory);
        m.put("pair", pair);
        List<Object> req = new ArrayList<>();
        for (String key : requires) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("key", key);
            r.put("value", CATEGORY_NAMES.get(key));
            r.put("pid", "p" + key.toLowerCase());
            req.add(r);
        }
        m.put("requires", req);
        Map<String, Object> step1 = new LinkedHashMap<>();
        step1.put("icon", "");
        step1.put("text", "接通" + name + "电源");
        Map<String, Object> step2 = new LinkedHashMap<>();
        step2.put("icon", "");
        step2.put("text", "长按" + name + "按键5秒，指示灯快闪");
        m.put("step1", step1);
        m.put("step2", step2);
        return m;
    }

    /** The product catalogue: classes with their products (and one class with a sub-class). */
    private List<Object> catalogue() {
        List<Object> classes = new ArrayList<>();
        Object[][] table = {
                {"网关", product("GW3", "智能网关", "discovery", "Etor"), product("TU_GW", "无线网关", "discovery", "Tuya")},
                {"开关", product("TU_SW", "无线开关", "zigbee", "Tuya", "TU_GW")},
                {"遥控", product("IRWATER", "热水器", "ircontroller", "Etor", "GW3")},
                {"影音", product("SOUND", "背景音乐", "qrcode", "Etor")},
        };
        for (Object[] row : table) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("type", row[0]);
            List<Object> values = new ArrayList<>();
            for (int i = 1; i < row.length; i++) values.add(row[i]);
            c.put("values", values);
            c.put("subs", new ArrayList<>());
            classes.add(c);
        }
        return classes;
    }

    private Reply stepOf(String category) {
        for (Object c : catalogue()) {
            for (Object v : (List<?>) ((Map<?, ?>) c).get("values")) {
                if (category.equals(((Map<?, ?>) v).get("category"))) return ok(v);
            }
        }
        return refused("产品不存在");
    }

    private Map<String, Object> seekJson(User u, String category, String devNo) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("category", category);
        m.put("categoryName", CATEGORY_NAMES.containsKey(category) ? CATEGORY_NAMES.get(category) : category);
        m.put("devNo", devNo);
        m.put("icon", "");
        m.put("marketCode", category);
        Gateway g = gateways.get(devNo);
        m.put("owned", g != null);
        if (g != null) {
            Home h = homes.get(g.homeId);
            User owner = userById(h.ownerId);
            m.put("isMine", homeOf(u, g.homeId) != null);
            m.put("homeId", g.homeId);
            m.put("homeName", h.homename);
            m.put("bindPhone", owner == null ? "" : owner.phone);
            m.put("devName", g.devName);
            m.put("roomId", g.roomId);
            m.put("roomName", roomName(g.roomId));
        } else {
            m.put("isMine", false);
            m.put("devName", m.get("categoryName"));
        }
        String running = gatewayStandIn == null ? null : gatewayStandIn.version(devNo);
        if (running != null) {
            Map<String, Object> version = new LinkedHashMap<>();
            version.put("category", category);
            version.put("devno", devNo);
            version.put("version", running);
            version.put("connected", 1);
            m.put("version", version);
        }
        return m;
    }

    private Reply seekGateway(User u, String category, String devNo) {
        return ok(seekJson(u, category, devNo));
    }

    private Map<String, Object> addedJson(String category, String devNo, String devName, String gatewayCategory, int roomId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("devNo", devNo);
        m.put("devName", devName);
        m.put("category", category);
        m.put("categoryName", CATEGORY_NAMES.containsKey(category) ? CATEGORY_NAMES.get(category) : category);
        m.put("gatewayCategory", gatewayCategory);
        m.put("icon", "");
        m.put("roomId", roomId);
        m.put("roomName", roomName(roomId));
        return m;
    }

    private Room roomIn(int homeId, int roomId) {
        Room r = rooms.get(roomId);
        return r != null && r.homeId == homeId ? r : defaultRoom(homeId);
    }

    private Gateway registerGateway(int homeId, int roomId, String category, String devNo, String devName) {
        Gateway g = new Gateway();
        g.id = nextId++;
        g.homeId = homeId;
        g.roomId = roomIn(homeId, roomId).id;
        g.category = category;
        g.devNo = devNo;
        g.devName = isEmpty(devName) ? CATEGORY_NAMES.get(category) : devName;
        g.createTime = now();
        gateways.put(devNo, g);
        if (gatewayStandIn != null) gatewayStandIn.addGateway(category, devNo);
        return g;
    }

    private Device registerDevice(int homeId, int roomId, String category, String devNo, String devName, Gateway gw) {
        Device d = new Device();
        d.id = nextId++;
        d.homeId = homeId;
        d.roomId = roomIn(homeId, roomId).id;
        d.category = category;
        d.devNo = devNo;
        d.devName = isEmpty(devName) ? CATEGORY_NAMES.get(category) : devName;
        d.gatewayCategory = gw == null ? category : gw.category;
        d.gatewayNo = gw == null ? devNo : gw.devNo;
        devices.put(devNo, d);
        if (gw != null && gatewayStandIn != null) gatewayStandIn.addDevice(gw.category, gw.devNo, category, devNo);
        return d;
    }

    private Reply addGatewayOf(User u, JsonObject b) {
        int homeId = intOf(str(b, "homeId"));
        if (homeOf(u, homeId) == null) return denied();
        String devNo = str(b, "devNo");
        String category = str(b, "category");
        if (isEmpty(devNo) || isEmpty(category)) return refused("设备编号不能为空");
        if (gateways.containsKey(devNo)) return refused("该设备已被添加");
        Gateway g = registerGateway(homeId, intOf(str(b, "roomId")), category, devNo, str(b, "devName"));
        return ok(addedJson(category, devNo, g.devName, category, g.roomId), "添加成功");
    }

    private List<Object> pendingOf(Gateway g, User u) {
        List<Object> found = new ArrayList<>();
        Map<String, String> near = pairing.get(g.devNo);
        if (near == null) return found;
        for (Map.Entry<String, String> e : near.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("devNo", e.getKey());
            m.put("category", e.getValue());
            m.put("categoryName", CATEGORY_NAMES.get(e.getValue()));
            m.put("devName", CATEGORY_NAMES.get(e.getValue()));
            m.put("gatewayNo", g.devNo);
            m.put("gatewayCategory", g.category);
            m.put("icon", "");
            m.put("homeId", 0);
            found.add(m);
        }
        return found;
    }

    private Reply addDiscovered(User u, Gateway g, String devNo, int homeId, int roomId, String devName) {
        Map<String, String> near = pairing.get(g.devNo);
        if (near == null || !near.containsKey(devNo)) return refused("设备未找到");
        if (homeOf(u, homeId) == null) return denied();
        String category = near.remove(devNo);
        Device d = registerDevice(homeId, roomId, category, devNo, devName, g);
        return ok(addedJson(category, devNo, d.devName, g.category, d.roomId), "添加成功");
    }

    private Reply seekDevices(User u, String gatewayNo) {
        Gateway g = gateways.get(gatewayNo);
        if (g == null || homeOf(u, g.homeId) == null) return list(new ArrayList<>());
        return list(pendingOf(g, u));
    }

    private Reply setDeviceInfo(User u, JsonObject b) {
        String devNo = str(b, "devNo");
        Device d = devices.get(devNo);
        Gateway g = gateways.get(devNo);
        int homeId = d != null ? d.homeId : g != null ? g.homeId : 0;
        if (homeOf(u, homeId) == null) return refused("设备不存在");
        String name = str(b, "devName");
        int roomId = roomIn(homeId, intOf(str(b, "roomId"))).id;
        if (d != null) {
            if (!isEmpty(name)) d.devName = name;
            d.roomId = roomId;
        } else {
            if (!isEmpty(name)) g.devName = name;
            g.roomId = roomId;
        }
        deviceLooks.put(devNo, new String[]{str(b, "icon"), str(b, "devTag")});
        return ok(null, "保存成功");
    }

    private static final String[][] IR_BRANDS = {{"美的", "midea"}, {"海尔", "haier"}};
    private static final String[] IR_CODES = {"WH_Power", "WH_Mode", "WH_TemAdd", "WH_TemRed"};

    private Reply irLibrary(String[] p, Map<String, String> q) {
        String category = p[4];
        List<Object> data = new ArrayList<>();
        if (p.length == 6 && p[5].equals("brands")) {
            for (String[] brand : IR_BRANDS) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("brandCN", brand[0]);
                m.put("brandEN", brand[1]);
                m.put("category", category);
                data.add(m);
            }
            return list(data);
        }
        if (p.length == 8 && p[5].equals("brands") && p[7].equals("models")) {
            for (int i = 1; i <= 2; i++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("brandEN", p[6]);
                m.put("category", category);
                m.put("model", p[6].toUpperCase() + "-" + i);
                m.put("modelCode", String.valueOf(100 * (p[6].length()) + i));
                data.add(m);
            }
            return list(data);
        }
        if (p.length == 8 && p[5].equals("brands") && p[7].equals("actions")) {
            String modelCode = q.get("modelCode");
            for (String code : IR_CODES) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("code", code);
                m.put("name", code);
                m.put("modelCode", modelCode);
                m.put("cmd", modelCode + ":" + code);
                data.add(m);
            }
            return list(data);
        }
        return null;
    }

    private Reply createIrDevice(User u, JsonObject b) {
        int homeId = intOf(str(b, "homeId"));
        if (homeOf(u, homeId) == null) return denied();
        Gateway g = gateways.get(str(b, "gatewayNo"));
        if (g == null || g.homeId != homeId) return refused("网关不存在");
        String category = str(b, "category");
        String devNo = "IR" + (nextId++);
        Device d = registerDevice(homeId, intOf(str(b, "roomId")), category, devNo, str(b, "devName"), g);
        Map<String, Object> m = addedJson(category, devNo, d.devName, g.category, d.roomId);
        m.put("gatewayNo", g.devNo);
        m.put("homeId", homeId);
        m.put("Brand", str(b, "Brand"));
        m.put("ModelCode", intOf(str(b, "ModelCode")));
        m.put("cmdList", b.get("cmdList"));
        return ok(m, "添加成功");
    }

    private Reply addCamera(User u, int homeId, String serial) {
        if (homeOf(u, homeId) == null) return denied();
        if (isEmpty(serial)) return refused("序列号不能为空");
        if (devices.containsKey(serial)) return refused("该设备已被添加");
        Device d = registerDevice(homeId, 0, "CAMERA", serial, null, null);
        return ok(addedJson("CAMERA", serial, d.devName, "CAMERA", d.roomId), "添加成功");
    }

    private Reply retrievePanel(User u, String clientType, String code) {
        String panelNo = panelCodes.get(clientType + "/" + code);
        if (panelNo == null) return refused("二维码已失效");
        Map<String, Object> m = seekJson(u, clientType, panelNo);
        m.put("type", clientType);
        m.put("id", panelNo);
        return ok(m);
    }

    private Reply grantPanel(User u, int homeId, String code, String clientType, String clientId) {
        if (homeOf(u, homeId) == null) return denied();
        String panelNo = panelCodes.get(clientType + "/" + code);
        if (panelNo == null || !panelNo.equals(clientId)) return refused("二维码已失效");
        if (gateways.containsKey(panelNo)) return refused("该设备已被添加");
        panelCodes.remove(clientType + "/" + code);
        Gateway g = registerGateway(homeId, 0, clientType, panelNo, null);
        return ok(addedJson(clientType, panelNo, g.devName, clientType, g.roomId), "授权成功");
    }

    private Reply joinHome(User u, String code) {
        Integer homeId = code == null ? null : joinCodes.get(code);
        if (homeId == null || !homes.containsKey(homeId)) return refused("邀请码已失效");
        Home h = homes.get(homeId);
        if (homeOf(u, homeId) != null) return new Reply(200, envelope(10001, "已加入该家庭", homeId));
        h.members.add(u.id);
        return ok(homeId, "加入成功");
    }

    // ------------------------------------------------------------------ area D, E, I, J: device control, IR, settings, timers

    // ------------------------------------------------------------------ area G, N: mesh, firmware

    // ------------------------------------------------------------------ area K, L: smart tab, statistics

    // ------------------------------------------------------------------ area M, A: mine tab, account

}
