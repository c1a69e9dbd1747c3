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
import java.util.Collections;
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
                // a file (firmware) goes as it is
                bytes = reply.body instanceof byte[] ? (byte[]) reply.body : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, envelope(500, "服务器内部错误", null));
            bytes = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", reply.body instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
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
        // area M, A: sign-in through WeChat / Weibo, before a token exists
        Reply sns = snsWithoutToken(method, p, b);
        if (sns != null) return sns;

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
            // area B: home tab
            case "PUT /v3/rooms":
                return updateRoom(user, b);

            // area C, H: adding devices, gateways
            case "GET /v3/Products/Steps":
                return list(catalogue(true));
            case "POST /v3/gateways":
                return addGatewayOf(user, b);
            case "POST /v3/devices":
                return addWaitingDevice(user, b);
            case "PUT /v3/devices/setInfo":
                return setDeviceInfo(user, b);
            case "POST /v3/devices/ir/create":
                return createIrDevice(user, b);
            case "PUT /v3/gateways":
                return updateGateway(user, b);
            case "POST /v4/devices/addmultiple":
                return addMultiple(user, b);
            case "POST /v4/devices/controlmultiple":
                return controlMultiple(user, b);

            // area D, E, I, J: device control, IR, settings, timers
            case "GET /v4/ir/list":
                return irRemotes(user, q.get("devNo"));
            case "GET /v4/ir/keyusedstatus":
                return irKeyStatus(user, q.get("devNo"));
            case "DELETE /v4/ir/keys":
                return irDeleteKeys(user, q.get("devNo"), b);
            case "GET /v4/ir/usableKey":
                return irUsableKey(user, q.get("devNo"));
            case "PUT /v4/ir/key":
                return irKeyLearned(user, b);
            case "PUT /v3/devices/setConfig":
                return setConfig(user, b);
            case "GET /v4/ir/devicecategory":
                return irTypes();
            case "POST /v4/ir":
                return irCreate(user, b);
            case "GET /v4/tuya/matedata":
                return productMetadata(q.get("pid"));

            // area G, N: mesh, firmware
            case "GET /v3/gateways/bindablegateway":
                return bindableGateways(user, q.get("devno"));
            case "POST /v4/devices/setgateway":
                return linkMeshGateway(user, b);
            case "POST /v4/devices/createlnk":
                return createShortcuts(user, b);

            // area K, L: smart tab, statistics
            case "GET /v3/scenes":
                return listSmart(user, intOf(q.get("homeId")), SCENE);
            case "GET /v3/linkages":
                return listSmart(user, intOf(q.get("homeId")), LINKAGE);
            case "POST /v3/scenes":
                return saveSmart(user, b, SCENE, false);
            case "PUT /v3/scenes":
                return saveSmart(user, b, SCENE, true);
            case "POST /v3/linkages":
                return saveSmart(user, b, LINKAGE, false);
            case "PUT /v3/linkages":
                return saveSmart(user, b, LINKAGE, true);
            case "GET /v3/scenes/recommend-list":
                return recommendList(user, intOf(q.get("homeId")));
            case "GET /v3/scenes/recommend":
                return recommend(user, intOf(q.get("homeId")), intOf(q.get("tplId")));
            case "GET /v3/scenes/SceneIcons":
                return sceneIcons();
            case "GET /v3/linkages/outcondition/specifications":
                return list(outsideConditions());

            // area M, A: mine tab, account
            case "GET /v3/Ota/android/latest":
                return ok(appVersion);
            case "PUT /v3/homes":
                return renameHome(user, intOf(str(b, "homeId")), str(b, "homename"), b);
            case "POST /v3/Message/errmsg":
                if (isEmpty(str(b, "msg"))) return refused("内容不能为空");
                feedback.add(str(b, "msg"));
                return ok(null, "提交成功");
            case "PUT /v3/users/modify/password":
                return modifyPassword(user, str(b, "oldPwd"), str(b, "firstPwd"), str(b, "secondPwd"));
            case "PUT /v3/users/modify/userinfo":
                if (str(b, "nickname") != null) user.nickname = str(b, "nickname");
                return ok(null, "修改成功");
            case "PUT /v3/users/modify/phone":
                if (str(b, "homeId") != null) return transferHome(user, intOf(str(b, "homeId")), str(b, "phone"), str(b, "code"));
                return modifyPhone(user, str(b, "phone"), str(b, "code"));
            case "GET /v3/users/account-devices":
                return accountDevices(user);
            case "GET /v3/notifications":
                return list(notificationsOf(user));
            case "GET /v3/homes/invitation/list":
                return invitationsTo(user, q);
            case "GET /v3/homes/invitation/confirm":
                return confirmInvitation(user, intOf(q.get("invid")), q.get("result"));
            case "GET /v3/linkages/invocation/list":
                return homeOrDenied(user, intOf(q.get("homeid")), page(invocationsOf(intOf(q.get("homeid"))), q));
            case "POST /v3/homes/join":
                return joinHome(user, q.get("qr"));

            default:
                break;
        }
        Reply areaD = deviceControl(user, method, p, q, b);
        if (areaD != null) return areaD;
        Reply areaB = routeAreaB(method, p, q, b, user);
        if (areaB != null) return areaB;
        // area C, H: paths with parameters
        Reply areaC = routeAreaC(method, p, q, user);
        if (areaC != null) return areaC;
        // area F, G, N, C4-C8: cameras, firmware, Wi-Fi and cloud pairing
        Reply cameraOrFirmware = routeCamerasFirmwarePairing(user, method, p, q, b);
        if (cameraOrFirmware != null) return cameraOrFirmware;
        // /v3/homes/{homeid}
        if (method.equals("GET") && p.length == 4 && p[1].equals("v3") && p[2].equals("homes")) {
            return getHome(user, intOf(p[3]));
        }
        // /v4/ble/mesh/{homeid}/netkey
        if (method.equals("GET") && p.length == 6 && path.startsWith("/v4/ble/mesh/") && p[5].equals("netkey")) {
            return netKey(user, intOf(p[4]));
        }
        // area G, N: /v4/ble/mesh/{homeid}/node/create
        if (method.equals("POST") && p.length == 7 && path.startsWith("/v4/ble/mesh/") && p[5].equals("node") && p[6].equals("create")) {
            return createMeshNodes(user, intOf(p[4]), b);
        }
        // area G, N: /v4/ble/mesh/{homeid}/node/{bind|unbind}
        if (method.equals("POST") && p.length == 7 && path.startsWith("/v4/ble/mesh/") && p[5].equals("node")
                && (p[6].equals("bind") || p[6].equals("unbind"))) {
            return bindMeshNodes(user, intOf(p[4]), p[6].equals("bind"), b);
        }
        // area G: breaker readings, device detail, light groups, switch groups
        Reply mesh = routeMesh(user, method, p, q, b);
        if (mesh != null) return mesh;
        // area G, N: DELETE /v3/devices/{id}
        if (method.equals("DELETE") && p.length == 4 && p[1].equals("v3") && p[2].equals("devices")) {
            return deleteDevice(user, intOf(p[3]));
        }
        // /v4/tuya/user/get-account/{homeId}
        if (method.equals("GET") && p.length == 6 && path.startsWith("/v4/tuya/user/get-account/")) {
            return tuyaAccount(user, intOf(p[5]));
        }
        // area K, L: scenes, linkages and statistics addressed by path
        Reply smart = smartByPath(user, method, p, q, b);
        if (smart != null) return smart;
        // area M, A: routes with ids in the path
        Reply mine = routeMine(method, p, q, b, user);
        if (mine != null) return mine;
        return new Reply(404, envelope(404, "接口不存在", null));
    }

    // ------------------------------------------------------------------ accounts

    private Reply sendCode(String phone, String type) {
        if (isEmpty(phone)) return refused("手机号不能为空");
        if (isEmpty(type)) return refused("验证码类型不能为空");
        boolean registered = users.containsKey(phone);
        if (type.equals("register") && registered) return refused("该手机号已注册");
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
        // area M, A: the linked WeChat / Weibo accounts
        putLinks(u, data);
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
        for (Home h : homesOf(u)) {
            Map<String, Object> m = homeJson(h);
            // area B, M: the member's role and the last day of the member's access (empty: no end)
            m.put("role", roleIn(h, u.id));
            m.put("effectiveTime", validity.getOrDefault(h.id + "/" + u.id, ""));
            data.add(m);
        }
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
            String remark = remarks.get(h.id + "/" + id);
            member.put("userName", !isEmpty(remark) ? remark : isEmpty(m.nickname) ? m.phone : m.nickname);
            member.put("userPhone", m.phone);
            member.put("userRole", roleIn(h, id));
            member.put("effectiveTime", validity.getOrDefault(h.id + "/" + id, ""));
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
            // each type its own icon: the icon picker tells the chosen type by it
            m.put("icon", "icon/room/" + t[0]);
            m.put("selectedIcon", "selected/room/" + t[0]);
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
        m.put("indexId", indexOf(d));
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
        m.put("icon", deviceIcon(d));
        if (deviceFields.containsKey(d.devNo)) m.putAll(deviceFields.get(d.devNo));
        String rights = h != null && h.ownerId == u.id ? "yes" : "no";
        m.put("canRead", "yes");
        m.put("canWrite", "yes");
        m.put("canDelete", rights);
        Map<String, Object> states = gatewayStandIn == null ? null : gatewayStandIn.state(d.devNo);
        if (states == null) {
            states = new LinkedHashMap<>();
            states.put("devno", d.devNo);
            states.put("category", d.category);
            states.put("connected", "Tuya".equals(d.brand) ? cloudConnected(d.devNo) : 0);
            states.put("state", 0);
        }
        Object state = states.get("state");
        m.put("state", state instanceof Number ? ((Number) state).intValue() : 0);
        m.put("states", states);
        m.put("abilities", new ArrayList<>());
        putMeshParams(d, m);
        putIrParams(d, m);
        putDeviceConfig(d, m);
        // area K: whether the scene and linkage editors offer it as an action and as a condition
        m.put("isLinkageAction", linkable(d));
        m.put("isLinkageCondition", linkable(d));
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
            m.put("marketCode", g.category);
            // area H: a gateway of the device cloud (its category "TU_…") is listed as the app reads one: the cloud's brand, type 60
            m.put("devType", g.category.startsWith("TU_") ? 60 : 10);
            if (g.category.startsWith("TU_")) m.put("Brand", "Tuya");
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
                version.put("ip", gatewayStandIn.ip(g.devNo));
                version.put("version", running);
                version.put("connected", "1");
                m.put("version", version);
            }
            // online while its stand-in runs (reports a version)
            Map<String, Object> states = new LinkedHashMap<>();
            states.put("devno", g.devNo);
            states.put("category", g.category);
            states.put("connected", running != null ? 1 : 0);
            m.put("states", states);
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
        if (text.startsWith("[")) {
            // a JSON array body is handed on under "array"
            JsonObject o = new JsonObject();
            try {
                o.add("array", JsonParser.parseString(text));
            } catch (RuntimeException ignored) {
            }
            return o;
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

    /** Id of the newest invitation sent to the phone (the eventId its push carries). */
    public synchronized int invitationIdFor(String phone) {
        int id = 0;
        for (Invitation i : invitations) if (i.phone.equals(phone)) id = i.id;
        return id;
    }

    /** Position of each device in its home's list (device id -> 1-based index), set by PUT /v4/devices/set-index. */
    private final Map<Integer, Integer> deviceIndex = new HashMap<>();

    /** Another home the user owns (with its default room, like the first). */
    public synchronized void addHome(String phone, String name) {
        User u = users.get(phone);
        if (u == null) throw new IllegalArgumentException("unknown user " + phone);
        newHome(u, name, "0");
    }

    /** A gateway installed in the named home of the user, in its default room. */
    public synchronized void addGatewayIn(String phone, String homeName, String category, String devNo, String devName) {
        addGateway(phone, category, devNo, devName);
        User u = users.get(phone);
        for (Home h : homesOf(u)) {
            if (h.homename.equals(homeName)) {
                Gateway g = gateways.get(devNo);
                g.homeId = h.id;
                g.roomId = defaultRoom(h.id).id;
                return;
            }
        }
        throw new IllegalArgumentException("no home " + homeName);
    }

    /** Names of the home's devices in the order GET /v4/devices sorts them (by index). */
    public synchronized List<String> deviceOrder(String phone) {
        Home h = homesOf(users.get(phone)).get(0);
        List<Device> list = new ArrayList<>();
        for (Device d : devices.values()) {
            if (d.homeId == h.id) list.add(d);
        }
        list.sort((x, y) -> indexOf(x) - indexOf(y));
        List<String> names = new ArrayList<>();
        for (Device d : list) names.add(d.devName);
        return names;
    }

    /** Room names of the user's first home. */
    public synchronized List<String> roomNames(String phone) {
        Home h = homesOf(users.get(phone)).get(0);
        List<String> names = new ArrayList<>();
        for (Room r : rooms.values()) {
            if (r.homeId == h.id) names.add(r.roomName);
        }
        return names;
    }

    /** Category (icon type) of the room of this name in the user's first home; -1 if none. */
    public synchronized int roomCategory(String phone, String roomName) {
        Home h = homesOf(users.get(phone)).get(0);
        for (Room r : rooms.values()) {
            if (r.homeId == h.id && r.roomName.equals(roomName)) return r.category;
        }
        return -1;
    }

    private int indexOf(Device d) {
        Integer i = deviceIndex.get(d.id);
        return i == null ? d.id : i;
    }

    private Reply routeAreaB(String method, String[] p, Map<String, String> q, JsonObject b, User u) {
        // POST /v4/devices/control/{devno}/{service}
        if (method.equals("POST") && p.length == 6 && p[1].equals("v4") && p[2].equals("devices") && p[3].equals("control")) {
            return control(u, p[4], b);
        }
        // PUT /v4/devices/set-index/{homeid} {"deviceId": index, ...}; with a type it orders scenes or linkages
        if (method.equals("PUT") && p.length == 5 && p[1].equals("v4") && p[3].equals("set-index") && q.get("type") == null) {
            if (homeOf(u, intOf(p[4])) == null) return denied();
            for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                deviceIndex.put(intOf(e.getKey()), e.getValue().getAsInt());
            }
            return ok(null, "保存成功");
        }
        // DELETE /v3/rooms/{roomId}
        if (method.equals("DELETE") && p.length == 4 && p[1].equals("v3") && p[2].equals("rooms")) {
            return deleteRoom(u, intOf(p[3]));
        }
        // DELETE /v3/homes/{homeId}/members/{userId}
        if (method.equals("DELETE") && p.length == 6 && p[2].equals("homes") && p[4].equals("members")) {
            Home h = homeOf(u, intOf(p[3]));
            if (h == null) return denied();
            if (h.ownerId != u.id && intOf(p[5]) != u.id) return refused("只有家庭创建者可以移除成员");
            h.members.remove(Integer.valueOf(intOf(p[5])));
            return ok(null, "成功");
        }
        return null;
    }

    /** The server relays the command to the device through its gateway, which then reports the new state. */
    private Reply control(User u, String devNo, JsonObject b) {
        // an IR hub's unit is addressed by its remotes' puid, "1-" + hub
        if (!devices.containsKey(devNo) && devNo.startsWith("1-")) devNo = devNo.substring(2);
        Device d = devices.get(devNo);
        if (d == null || homeOf(u, d.homeId) == null) return denied();
        if (gatewayStandIn == null || gatewayStandIn.state(devNo) == null
                || !Integer.valueOf(1).equals(gatewayStandIn.state(devNo).get("connected"))) {
            return refused("设备不在线");
        }
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            JsonElement v = e.getValue();
            gatewayStandIn.report(devNo, e.getKey(), v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() ? (Object) v.getAsInt() : v.getAsString());
        }
        return ok(null, "控制成功");
    }

    private Reply deleteRoom(User u, int roomId) {
        Room r = rooms.get(roomId);
        if (r == null) return refused("房间不存在");
        Home h = homeOf(u, r.homeId);
        if (h == null) return denied();
        if (h.ownerId != u.id) return refused("只有家庭创建者可以删除房间");
        if (r.category == DEFAULT_ROOM) return refused("默认房间不能删除");
        Room fallback = defaultRoom(h.id);
        for (Device d : devices.values()) {
            if (d.roomId == roomId) d.roomId = fallback.id;
        }
        for (Gateway g : gateways.values()) {
            if (g.roomId == roomId) g.roomId = fallback.id;
        }
        rooms.remove(roomId);
        return ok(null, "删除成功");
    }

    private Reply updateRoom(User u, JsonObject b) {
        Room r = rooms.get(intOf(str(b, "id")));
        if (r == null) return refused("房间不存在");
        Home h = homeOf(u, r.homeId);
        if (h == null) return denied();
        if (h.ownerId != u.id) return refused("只有家庭创建者可以修改房间");
        String name = str(b, "roomName");
        if (isEmpty(name)) return refused("房间名称不能为空");
        r.roomName = name;
        if (str(b, "roomImg") != null) r.roomImg = str(b, "roomImg");
        if (str(b, "category") != null) r.category = intOf(str(b, "category"));
        return ok(null, "修改成功");
    }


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
    }
    /** Sub-devices in pairing mode near a gateway (gatewayNo -> devNo -> category), not registered yet. */
    private final Map<String, Map<String, String>> pairing = new LinkedHashMap<>();
    /** Panels showing a binding code: clientType + "/" + code -> panel number. */
    private final Map<String, String> panelCodes = new HashMap<>();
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
        // /v3/gateways/{category}/{devNo}
        if (method.equals("GET") && p.length == 5 && path.startsWith("/v3/gateways/")) {
            return gatewayDetail(u, p[4]);
        }
        // /v3/gateways/{gatewayId}
        if (method.equals("DELETE") && p.length == 4 && path.startsWith("/v3/gateways/")) {
            return deleteGateway(u, intOf(p[3]));
        }
        if (method.equals("GET") && path.startsWith("/v3/products/step/") && p.length == 5) {
            return stepOf(p[4]);
        }
        if (method.equals("GET") && path.startsWith("/v3/gateways/seek/") && p.length == 6) {
            return seekGateway(u, p[4], p[5]);
        }
        if (method.equals("GET") && path.equals("/v3/gateways/seekdevices")) {
            return seekDevices(u, q.get("gatewayNo"));
        }
        // /v4/devices/directdevs/{gcategory}/{gdevno}, /v4/devices/controllers/{gcategory}/{gdevno}
        if (method.equals("GET") && p.length == 6 && path.startsWith("/v4/devices/directdevs/")) {
            return directDevices(u, p[5]);
        }
        if (method.equals("GET") && p.length == 6 && path.startsWith("/v4/devices/controllers/")) {
            return controllersOf(u, p[5]);
        }
        // /v4/devices/circuits/{gcategory}/{gdevno}/{category}/{chipId}
        if (method.equals("GET") && p.length == 8 && path.startsWith("/v4/devices/circuits/")) {
            return circuits(u, p[5], p[7]);
        }
        // DELETE /v3/devices/{gatewayCategory}/{gatewayNo}/{category}/{devNo}
        if (method.equals("DELETE") && p.length == 7 && path.startsWith("/v3/devices/")) {
            return removeSubDevice(u, p[4], p[6]);
        }
        if (path.startsWith("/v3/tuya/devices/") && p.length >= 6) {
            Gateway g = gateways.get(p[4]);
            if (g == null || homeOf(u, g.homeId) == null) return refused("网关不存在");
            if (p[5].equals("allow-discovery")) return ok(null, "网关已开始搜索");
            if (p[5].equals("discovery")) {
                List<Object> found = pendingOf(g, u);
                // loadall: the gateway's added sub-devices too, so their panels can be opened
                if ("yes".equals(q.get("loadall"))) found.addAll(devicesOn(g, u));
                return list(found);
            }
            if (p[5].equals("add-discovery") && p.length == 7) {
                return addDiscovered(u, g, p[6], intOf(q.get("homeid")), intOf(q.get("roomId")), q.get("devname"), null);
            }
        }
        if (method.equals("GET") && path.startsWith("/v3/devices/ir/") && p.length >= 6) {
            return irLibrary(p, q);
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

    /**
     * The product catalogue: classes with their products, a product of each way of pairing the catalogue starts; an
     * Object[] in a class is a sub-class (its name, then its products). The grid lists only the pairs it starts: a
     * gateway found by the LAN search ("discovery") is the step lookup's answer alone (the required-gateways popup).
     */
    private List<Object> catalogue(boolean grid) {
        List<Object> classes = new ArrayList<>();
        Object[][] table = {
                {"网关", product("GW3", "智能网关", "discovery", "Etor"), product("TU_GW", "无线网关", "discovery", "Tuya"),
                        product("TU_wg2", "有线网关", "tuwire", "Tuya"),
                        new Object[]{"蓝牙配网网关", product("GW3W", "Wi-Fi网关", "blewifi", "Etor")}},
                {"开关", product("TU_SW", "无线开关", "zigbee", "Tuya", "TU_GW")},
                {"照明", product("ZIL", "调光灯", "subdev", "Etor", "GW3"), product("DP1B", "蓝牙灯", "ble", "Etor")},
                {"温控", product("FHT", "地暖温控器", "autoconfig", "Etor", "GW3")},
                {"插座", product("TU_cz", "Wi-Fi插座", "wifi", "Tuya")},
                {"安防", product("TU_sp", "智能摄像机", "scancode", "Tuya")},
                {"遥控", product("IRWATER", "热水器", "ircontroller", "Etor", "GW3")},
                {"影音", product("SOUND", "背景音乐", "qrcode", "Etor")},
        };
        for (Object[] row : table) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("type", row[0]);
            List<Object> values = new ArrayList<>();
            List<Object> subs = new ArrayList<>();
            for (int i = 1; i < row.length; i++) {
                if (!(row[i] instanceof Object[])) {
                    if (!grid || !"discovery".equals(((Map<?, ?>) row[i]).get("pair"))) values.add(row[i]);
                    continue;
                }
                Object[] subRow = (Object[]) row[i];
                Map<String, Object> sub = new LinkedHashMap<>();
                sub.put("type", subRow[0]);
                sub.put("values", java.util.Arrays.asList(subRow).subList(1, subRow.length));
                subs.add(sub);
            }
            c.put("values", values);
            c.put("subs", subs);
            classes.add(c);
        }
        return classes;
    }

    private Reply stepOf(String category) {
        for (Object c : catalogue(false)) {
            for (Object v : (List<?>) ((Map<?, ?>) c).get("values")) {
                if (category.equals(((Map<?, ?>) v).get("category"))) return ok(v);
            }
        }
        return refused("产品不存在");
    }

    /** The category's name as the device lists show it, else the category itself. */
    private static String categoryName(String category) {
        return CATEGORY_NAMES.getOrDefault(category, category);
    }

    private Map<String, Object> seekJson(User u, String category, String devNo) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("category", category);
        m.put("categoryName", categoryName(category));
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
            version.put("ip", gatewayStandIn.ip(devNo));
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
        m.put("categoryName", categoryName(category));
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
            m.put("categoryName", categoryName(e.getValue()));
            m.put("devName", m.get("categoryName"));
            m.put("gatewayNo", g.devNo);
            m.put("gatewayCategory", g.category);
            m.put("icon", "");
            m.put("homeId", 0);
            // writable, as the user's own devices are, so the settings screen can add it
            m.put("canWrite", "yes");
            m.put("abilities", new ArrayList<>());
            found.add(m);
        }
        return found;
    }

    private Reply addDiscovered(User u, Gateway g, String devNo, int homeId, int roomId, String devName, String icon) {
        Map<String, String> near = pairing.get(g.devNo);
        if (near == null || !near.containsKey(devNo)) return refused("设备未找到");
        if (homeOf(u, homeId) == null) return denied();
        String category = near.remove(devNo);
        Device d = registerDevice(homeId, roomId, category, devNo, devName, g);
        Map<String, Object> m = addedJson(category, devNo, d.devName, g.category, d.roomId);
        // the icon sent with it, kept as setInfo keeps one
        if (!isEmpty(icon)) {
            deviceLooks.put(devNo, new String[]{icon, null});
            m.put("icon", icon);
        }
        return ok(m, "添加成功");
    }

    /** POST /v3/devices {gatewayNo, devNo, homeId, roomId, devName, icon, ...}: a device waiting near the gateway is added to the home. */
    private Reply addWaitingDevice(User u, JsonObject b) {
        Gateway g = gateways.get(str(b, "gatewayNo"));
        if (g == null) return refused("设备未找到");
        return addDiscovered(u, g, str(b, "devNo"), intOf(str(b, "homeId")), intOf(str(b, "roomId")), str(b, "devName"), str(b, "icon"));
    }

    private Reply seekDevices(User u, String gatewayNo) {
        Gateway g = gateways.get(gatewayNo);
        if (g == null || homeOf(u, g.homeId) == null) return list(new ArrayList<>());
        // the user's devices on this gateway, then the ones waiting near it (id 0)
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> m : devicesOn(g, u)) {
            // the distribution box's and panel's lists label a device by its category's name
            m.putIfAbsent("categoryName", categoryName((String) m.get("category")));
            found.add(m);
        }
        found.addAll(pendingOf(g, u));
        return list(found);
    }

    /** The user's devices added under this gateway, as the home list gives them (with their id and room); not a panel's own device. */
    private List<Map<String, Object>> devicesOn(Gateway g, User u) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Device d : devices.values()) {
            if (g.devNo.equals(d.gatewayNo) && !g.devNo.equals(d.devNo) && homeOf(u, d.homeId) != null) found.add(deviceJson(d, u));
        }
        return found;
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
        }
        // a panel is both a gateway and a device: both take the name and room
        if (g != null) {
            if (!isEmpty(name)) g.devName = name;
            g.roomId = roomId;
        }
        deviceLooks.put(devNo, new String[]{str(b, "icon"), str(b, "devTag")});
        // a system panel's settings send its key params (install direction) with them
        if (d != null && !isEmpty(str(b, "devParams"))) keepParams(d, str(b, "devParams"));
        return ok(null, "保存成功");
    }

    /** One gateway as the home's gateway list shows it, with its home's name. */
    private Reply gatewayDetail(User u, String devNo) {
        Gateway g = gateways.get(devNo);
        if (g == null || homeOf(u, g.homeId) == null) return refused("网关不存在");
        Map<?, ?> listed = (Map<?, ?>) listGateways(u, g.homeId).body;
        for (Object o : (List<?>) listed.get("data")) {
            Map<String, Object> m = new LinkedHashMap<>((Map<String, Object>) o);
            if (!devNo.equals(m.get("devNo"))) continue;
            m.put("roomId", g.roomId);
            m.put("homeName", homes.get(g.homeId).homename);
            // the gateway's MAC (a mesh gateway's node manager is opened with it)
            m.put("devParams", "{\"mac\":\"" + devNo + "\"}");
            return ok(m);
        }
        return refused("网关不存在");
    }

    /** Renames a gateway and puts it in a room (only the home's owner). */
    private Reply updateGateway(User u, JsonObject b) {
        Gateway g = gateways.get(str(b, "devNo"));
        Home h = g == null ? null : homeOf(u, g.homeId);
        if (h == null) return refused("网关不存在");
        if (h.ownerId != u.id) return refused("只有家庭创建者可以修改网关");
        if (isEmpty(str(b, "devName"))) return refused("名称不能为空");
        g.devName = str(b, "devName");
        g.roomId = roomIn(g.homeId, intOf(str(b, "roomId"))).id;
        return ok(null, "修改成功");
    }

    /** Removes a gateway and the devices under it (only the home's owner). */
    private Reply deleteGateway(User u, int gatewayId) {
        Gateway g = null;
        for (Gateway x : gateways.values()) if (x.id == gatewayId) g = x;
        Home h = g == null ? null : homeOf(u, g.homeId);
        if (h == null) return refused("网关不存在");
        if (h.ownerId != u.id) return refused("只有家庭创建者可以删除网关");
        gateways.remove(g.devNo);
        Iterator<Device> it = devices.values().iterator();
        while (it.hasNext()) if (g.devNo.equals(it.next().gatewayNo)) it.remove();
        return ok(null, "删除成功");
    }

    private static final String[][] IR_BRANDS = {{"美的", "midea"}, {"海尔", "haier"}};
    /** Key codes of the IR code library per appliance category: the codes its control screen sends. */
    private static final Map<String, String[]> IR_CODES = new HashMap<>();
    private static final String[] DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    static {
        irCodesOf("IRTV", "TV_", DIGITS, "Power", "Mute", "AV_TV", "Menu", "Back", "Comfirm", "Up", "Down", "Left", "Right",
                "ChAdd", "ChRed", "VolAdd", "VolRed");
        irCodesOf("IRIPTV", "IPTV_", DIGITS, "Power", "Mute", "Play", "BACK", "OK", "Up", "Down", "Left", "Right",
                "ChAdd", "ChRed", "VolAdd", "VolRed");
        irCodesOf("IRTVBOX", "TVBOX_", DIGITS, "Wait", "Lead", "Menu", "Back", "Comfirm", "Up", "Down", "Left", "Right",
                "ChAdd", "ChRed", "VolAdd", "VolRed");
        irCodesOf("IRFAN", "FAN_", DIGITS, "On_Off", "On_speed", "LowSpeed", "MiddleSpeed", "HighSpeed", "Mode", "Shake",
                "Timer", "Sleep", "Anion", "Cold", "Light", "AirVol");
        irCodesOf("IRARC", "ARC_", new String[0], "Power", "Mode", "tmpAdd", "tmpRed", "Vol", "A", "M");
        irCodesOf("IRWATER", "WH_", new String[0], "Power", "Mode", "TemAdd", "TemRed", "Timer", "Time", "Stem", "Ant",
                "Set", "Confirm");
        irCodesOf("IRAIR", "AIR_", new String[0], "Power", "Mode", "Auto", "Comfort", "Mute", "Timer", "Anion", "AirVol");
        irCodesOf("IRDVD", "DVD_", new String[0], "Power", "Mute", "Play", "Pause", "Stop", "Last", "Next", "FBack",
                "FForwad", "Up", "Down", "Left", "Right", "Ok", "Menu", "Title", "Back", "Format", "SK");
        irCodesOf("IRPJT", "PJT_", new String[0], "On", "Off", "Mute", "Pause", "Menu", "Quit", "Confirm", "Up", "Down",
                "Left", "Right", "VolAdd", "VolRed", "FocusAdd", "FocusRed", "PictureAdd", "PictureRed", "Auto",
                "Computer", "Video", "SignalSource", "MCD");
        irCodesOf("IRSLR", "SLR_", new String[0], "TPIC");
    }

    private static void irCodesOf(String category, String prefix, String[] digits, String... keys) {
        List<String> codes = new ArrayList<>();
        for (String key : keys) codes.add(prefix + key);
        for (String digit : digits) codes.add(prefix + digit);
        IR_CODES.put(category, codes.toArray(new String[0]));
    }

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
            if (!IR_CODES.containsKey(category)) return list(data);
            for (String code : IR_CODES.get(category)) {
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
        keepIrCodes(devNo, b.get("cmdList"));
        return ok(m, "添加成功");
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
        // the panel is also a device of the home, in the same room, so the home list gives its card
        registerDevice(homeId, g.roomId, clientType, panelNo, g.devName, null);
        return ok(addedJson(clientType, panelNo, g.devName, clientType, g.roomId), "授权成功");
    }

    // ---- H2-H4: the devices a gateway reports, its controllers' circuits, adding and switching them, removing one

    /** A controller wired to a gateway (G4S, G1S) at a bus address, with the circuits it switches. */
    private static class Controller {
        String gatewayNo;
        String category;
        String chipId;
        int addr;
        final List<String> circuits = new ArrayList<>();
    }

    private final List<Controller> controllers = new ArrayList<>();

    /** A controller wired to a registered gateway; its circuits (of circuitCategory) come up as the gateway's devices, not added to a home. */
    public synchronized void addController(String gatewayNo, String category, String chipId, int addr, String circuitCategory, String... circuitNos) {
        Gateway g = gateways.get(gatewayNo);
        Controller c = new Controller();
        c.gatewayNo = g.devNo;
        c.category = category;
        c.chipId = chipId;
        c.addr = addr;
        for (String no : circuitNos) {
            c.circuits.add(no);
            gatewayStandIn.addDevice(g.category, g.devNo, circuitCategory, no);
        }
        controllers.add(c);
    }

    private Controller controllerOf(String devNo) {
        for (Controller c : controllers) if (c.circuits.contains(devNo)) return c;
        return null;
    }

    /** A device the gateway reports, as its gateway's screens list it: added (a device of a home) or not, its state, its switch. */
    private Map<String, Object> reportedDeviceJson(User u, String devNo) {
        Map<String, Object> st = gatewayStandIn.state(devNo);
        Device d = devices.get(devNo);
        Map<String, Object> m = d != null ? deviceJson(d, u) : new LinkedHashMap<String, Object>();
        String category = d != null ? d.category : (String) st.get("category");
        if (d == null) {
            m.put("devNo", devNo);
            m.put("category", category);
            m.put("devName", category + "-" + devNo.substring(Math.max(0, devNo.length() - 4)));
            m.put("icon", "icon/" + category);
            m.put("states", st);
        }
        m.put("added", d != null);
        m.put("isMine", d != null && homeOf(u, d.homeId) != null);
        if (java.util.Arrays.asList(ABILITIES.getOrDefault(category, new String[]{"turn"})).contains("turn")) m.put("control", turnControl());
        return m;
    }

    private static Map<String, Object> turnControl() {
        Map<String, Object> open = new LinkedHashMap<>();
        open.put("state", 1);
        Map<String, Object> close = new LinkedHashMap<>();
        close.put("state", 0);
        Map<String, Object> control = new LinkedHashMap<>();
        control.put("ability", "turn");
        control.put("open", open);
        control.put("close", close);
        return control;
    }

    private Gateway gatewayOf(User u, String gatewayNo) {
        Gateway g = gateways.get(gatewayNo);
        return g == null || homeOf(u, g.homeId) == null ? null : g;
    }

    /** The devices wired or paired to the gateway, without its controllers' circuits. */
    private Reply directDevices(User u, String gatewayNo) {
        if (gatewayOf(u, gatewayNo) == null) return refused("网关不存在");
        List<Object> data = new ArrayList<>();
        for (String devNo : gatewayStandIn.devicesOn(gatewayNo)) {
            if (controllerOf(devNo) == null) data.add(reportedDeviceJson(u, devNo));
        }
        return list(data);
    }

    private Map<String, Object> controllerJson(Controller c) {
        int added = 0;
        for (String no : c.circuits) if (devices.containsKey(no)) added++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("addedRoad", added);
        m.put("addr", c.addr);
        m.put("category", c.category);
        m.put("chipId", c.chipId);
        m.put("icon", "");
        m.put("marketCode", c.category);
        m.put("name", "控制器" + c.addr);
        m.put("puid", c.chipId);
        m.put("totalRoad", c.circuits.size());
        m.put("version", gatewayStandIn.version(c.gatewayNo));
        return m;
    }

    private Reply controllersOf(User u, String gatewayNo) {
        if (gatewayOf(u, gatewayNo) == null) return refused("网关不存在");
        List<Object> data = new ArrayList<>();
        for (Controller c : controllers) if (c.gatewayNo.equals(gatewayNo)) data.add(controllerJson(c));
        return list(data);
    }

    /** One controller with its circuits and the switch they share. */
    private Reply circuits(User u, String gatewayNo, String chipId) {
        if (gatewayOf(u, gatewayNo) == null) return refused("网关不存在");
        for (Controller c : controllers) {
            if (!c.gatewayNo.equals(gatewayNo) || !c.chipId.equals(chipId)) continue;
            Map<String, Object> m = controllerJson(c);
            m.put("control", turnControl());
            List<Object> subs = new ArrayList<>();
            for (String no : c.circuits) if (gatewayStandIn.state(no) != null) subs.add(reportedDeviceJson(u, no));
            m.put("subs", subs);
            return ok(m);
        }
        return refused("控制器不存在");
    }

    /** POST /v4/devices/addmultiple [{gatewayNo, category, devNo, devName, homeId, roomId, ...}]: devices a gateway reports, added to a home. */
    private Reply addMultiple(User u, JsonObject b) {
        if (b.get("array") == null || !b.get("array").isJsonArray() || b.getAsJsonArray("array").size() == 0) return refused("请选择设备");
        for (JsonElement e : b.getAsJsonArray("array")) {
            JsonObject o = e.getAsJsonObject();
            Gateway g = gatewayOf(u, str(o, "gatewayNo"));
            Map<String, Object> st = gatewayStandIn.state(String.valueOf(str(o, "devNo")));
            if (g == null || g.homeId != intOf(str(o, "homeId"))) return refused("网关不存在");
            if (st == null || !g.devNo.equals(st.get("gatewayNo"))) return refused("设备不存在");
            if (devices.containsKey(str(o, "devNo"))) return refused("该设备已被添加");
        }
        for (JsonElement e : b.getAsJsonArray("array")) {
            JsonObject o = e.getAsJsonObject();
            Gateway g = gateways.get(str(o, "gatewayNo"));
            registerDevice(g.homeId, intOf(str(o, "roomId")), str(o, "category"), str(o, "devNo"), str(o, "devName"), g);
        }
        return ok(null, "添加成功");
    }

    /** POST /v4/devices/controlmultiple {devnoList, service, payload}: relayed to each device through its gateway, like one control. */
    private Reply controlMultiple(User u, JsonObject b) {
        if (b.get("devnoList") == null || !b.get("devnoList").isJsonArray() || !b.has("payload")) return refused("请选择设备");
        List<String> online = new ArrayList<>();
        for (JsonElement e : b.getAsJsonArray("devnoList")) {
            Map<String, Object> st = gatewayStandIn.state(e.getAsString());
            if (st == null || gatewayOf(u, String.valueOf(st.get("gatewayNo"))) == null) return refused("设备不存在");
            if (Integer.valueOf(1).equals(st.get("connected"))) online.add(e.getAsString());
        }
        for (String devNo : online) {
            for (Map.Entry<String, JsonElement> e : b.getAsJsonObject("payload").entrySet()) {
                JsonElement v = e.getValue();
                gatewayStandIn.report(devNo, e.getKey(), v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() ? (Object) v.getAsInt() : v.getAsString());
            }
        }
        return ok(null, "控制成功");
    }

    /** DELETE /v3/devices/{gatewayCategory}/{gatewayNo}/{category}/{devNo}: the gateway forgets a device it found or had, and its home loses it. */
    private Reply removeSubDevice(User u, String gatewayNo, String devNo) {
        if (gatewayOf(u, gatewayNo) == null) return refused("网关不存在");
        boolean found = pairing.containsKey(gatewayNo) && pairing.get(gatewayNo).remove(devNo) != null;
        Device d = devices.get(devNo);
        if (d != null && gatewayNo.equals(d.gatewayNo)) {
            devices.remove(devNo);
            found = true;
        }
        Map<String, Object> st = gatewayStandIn.state(devNo);
        if (st != null && gatewayNo.equals(st.get("gatewayNo"))) {
            gatewayStandIn.removeDevice(devNo);
            found = true;
        }
        return found ? ok(null, "删除成功") : refused("设备不存在");
    }

    // ------------------------------------------------------------------ area D, E, I, J: device control, IR, settings, timers

    /** What each category offers beyond on/off ("turn"): ability identities the control screens look up. */
    private static final Map<String, String[]> ABILITIES = new HashMap<>();

    static {
        ABILITIES.put("ZIC", new String[]{"turn", "turnto"});
        ABILITIES.put("W8", new String[]{"turn", "turnto"});
        ABILITIES.put("ZIW", new String[]{"turn", "turnto", "position"});
        ABILITIES.put("WP8", new String[]{"turn", "turnto"});
        ABILITIES.put("D6", new String[]{"turn", "dimmer"});
        ABILITIES.put("D8", new String[]{"turn", "dimmer"});
        ABILITIES.put("ZID", new String[]{"turn", "dimmer"});
        ABILITIES.put("ZSLP", new String[]{"turn", "dimmer"});
        ABILITIES.put("ZIL", new String[]{"turn", "dimmer", "docct", "toning"});
        ABILITIES.put("GAC", new String[]{"turn", "cmode", "cspeed", "ctemp"});
        ABILITIES.put("ACC", new String[]{"turn", "cmode", "cspeed", "ctemp"});
        ABILITIES.put("NAIR", new String[]{"turn", "cmode", "cspeed"});
        ABILITIES.put("FHT", new String[]{"turn", "cmode", "csettemp", "ccontrol"});
        ABILITIES.put("MP", new String[]{"turn", "prev", "next", "cplaystate", "cmute", "cvoice", "cplaymode", "csound"});
        ABILITIES.put("RGB", new String[]{"turn", "ccolor", "cwhite"});
        ABILITIES.put("RGBW", new String[]{"turn", "ccolor", "cwhite"});
        ABILITIES.put("DMXRGB", new String[]{"turn", "ccolor", "cwhite"});
        ABILITIES.put("FAD", new String[]{"soundoff", "reset"});
        ABILITIES.put("APAD", new String[]{"turn", "cplay", "next", "previous", "mvolup", "svolup", "cmute"});
        ABILITIES.put("FDD", new String[]{"soundoff", "reset"});
        // W3 breakers and main switches: the leakage self-check ("check" 1) besides on/off
        for (String w3 : new String[]{"W3QF1", "W3QF3", "W3RCB1", "W3RCB3", "W3S"}) ABILITIES.put(w3, new String[]{"turn", "selfcheck"});
    }

    /** The device's abilities: each one an MQTT command to its gateway, aimed at the device (targetId). */
    private Reply specifications(User u, String category, String devNo) {
        Device d = devices.get(devNo);
        if (d == null || homeOf(u, d.homeId) == null) return refused("设备不存在");
        return list(abilities(d, category));
    }

    /** The abilities the specifications serve for the device as this category. */
    private List<Object> abilities(Device d, String category) {
        if (irCodes.containsKey(d.devNo)) return irAbilities(d);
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
        putSmartOptions(data);
        return data;
    }

    private Device deviceOf(User u, String devNo) {
        Device d = devices.get(devNo);
        return d == null || homeOf(u, d.homeId) == null ? null : d;
    }

    /** What a breaker of a gateway reports (name, unit, key in its state, scale factor). */
    private static final Object[][] BREAKER_READINGS = {{"电流", "A", "electricity", 0.01}, {"电压", "V", "voltage", 0.1}, {"功率", "kW", "power", 0.001}};

    /** The readings (rows of name, unit, key in the state, scale factor) with the raw values reported (0 where none), no image. */
    private static List<Object> readingsOf(Map<String, Object> st, Object[][] readings) {
        List<Object> states = new ArrayList<>();
        for (Object[] r : readings) {
            Object v = st == null ? null : st.get(r[2]);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", r[0]);
            m.put("image", "");
            m.put("unit", r[1]);
            m.put("value", v instanceof Number ? ((Number) v).longValue() : 0);
            m.put("scaleFactor", r[3]);
            states.add(m);
        }
        return states;
    }

    /** A gateway's breaker's readings (BREAKER_READINGS) from the device stand-in's state. */
    private List<Object> gatewayBreakerReadings(String devNo) {
        return readingsOf(gatewayStandIn == null ? null : gatewayStandIn.state(devNo), BREAKER_READINGS);
    }

    /** Breaker's live readings (current, voltage, power) from the device stand-in's state; no warnings. */
    private Reply breakerIndex(User u, String devNo) {
        Device d = deviceOf(u, devNo);
        if (d == null) return refused("设备不存在");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("states", gatewayBreakerReadings(devNo));
        data.put("warnIcons", new ArrayList<>());
        return ok(data);
    }

    /**
     * Readings per "devNo/period/ability", one value per slot (hours of the day, days of the week or month): "*"
     * stands for any period or ability, "" is a slot without a reading.
     */
    private final Map<String, List<String>> deviceReadings = new HashMap<>();

    /** The device's readings of one ability, handed out for every period (for tests). */
    public synchronized void setDeviceReadings(String devNo, String ability, List<String> slots) {
        deviceReadings.put(devNo + "/*/" + ability, new ArrayList<>(slots));
    }

    /** The device used this energy (kWh) in the slots of the period (hours of the day, days of the week or month). */
    public synchronized void usedEnergy(String devNo, String period, String... slots) {
        deviceReadings.put(devNo + "/" + period + "/*", java.util.Arrays.asList(slots));
    }

    /** A device's readings of one ability over a period; none unless a test set them. */
    private Reply deviceStatistics(User u, int homeId, String period, String devNo, String ability) {
        if (homeOf(u, homeId) == null || deviceOf(u, devNo) == null) return denied();
        List<String> slots = deviceReadings.get(devNo + "/" + period + "/*");
        if (slots == null) slots = deviceReadings.get(devNo + "/*/" + ability);
        return list(slots == null ? new ArrayList<>() : new ArrayList<>(slots));
    }

    /** Running or last countdown per device: eventId, starttime (s), timespan (s), todo, status. */
    private final Map<String, Map<String, Object>> countdowns = new HashMap<>();

    private Reply countdownDetail(User u, String devNo) {
        Device d = deviceOf(u, devNo);
        if (d == null) return refused("设备不存在");
        Map<String, Object> c = countdowns.get(devNo);
        if (c == null) {
            c = new LinkedHashMap<>();
            c.put("eventId", "");
            c.put("starttime", 0);
            c.put("timespan", 0);
            c.put("todo", "");
            c.put("status", "stop");
        }
        if (!"ZELP".equals(d.category)) return ok(c);
        // a ZELP's screen lists the pad's countdowns: title, seconds left (content, 0 when none runs) and the countdown
        long left = (Integer) c.get("timespan") - (System.currentTimeMillis() / 1000 - (Integer) c.get("starttime"));
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("title", d.devName);
        entry.put("content", "userStart".equals(c.get("status")) ? Math.max(left, 0) : 0);
        entry.put("item", c);
        return list(Collections.singletonList(entry));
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
        Device d = deviceOf(u, devNo);
        if (d == null) return refused("设备不存在");
        if (!"ZELP".equals(d.category)) return list(timers(devNo));
        // a ZELP's screen lists the pad's timers: title, the times they start at (content) and the timers (items)
        List<Map<String, Object>> items = timers(devNo);
        List<String> times = new ArrayList<>();
        for (Map<String, Object> t : items) times.add((String) t.get("timeOfBegin"));
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("title", d.devName);
        entry.put("content", String.join(" ", times));
        entry.put("items", items);
        return list(Collections.singletonList(entry));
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
            return deviceStatistics(u, intOf(p[3]), p[4], p[7], p[8]);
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
        // /v3/devices/operation/{pageindex}/{pagesize}?devno
        if (method.equals("GET") && p.length == 6 && path.startsWith("/v3/devices/operation/")) {
            return operationLog(u, q.get("devno"), intOf(p[4]), intOf(p[5]));
        }
        // I5, G11: /v4/devices/parameters/{category}/{devno}, PUT /v4/devices/set-parameters/{category}/{devno}
        if (method.equals("GET") && p.length == 6 && path.startsWith("/v4/devices/parameters/")) {
            return parameters(u, p[5]);
        }
        if (method.equals("PUT") && p.length == 6 && path.startsWith("/v4/devices/set-parameters/")) {
            return setParameters(u, p[4], p[5], b);
        }
        // I5: PUT /v4/devices/set-selfcheck/{category}/{devno}
        if (method.equals("PUT") && p.length == 6 && path.startsWith("/v4/devices/set-selfcheck/")) {
            return setSelfcheck(u, p[5], b);
        }
        // /v4/Statistics/states/{category}/{devno}?pagesize&pagestate&date (yyyyMMdd or yyyy-MM-dd)&eventtype: the day's readings
        // (only those of the event type when one is named), newest first, one page
        if (method.equals("GET") && p.length == 6 && path.startsWith("/v4/Statistics/states/")) {
            if (deviceOf(u, p[5]) == null) return refused("设备不存在");
            String eventtype = q.get("eventtype");
            List<Object> day = new ArrayList<>();
            for (Map<String, Object> r : stateRecords.getOrDefault(p[5], new ArrayList<>())) {
                String date = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date((Long) r.get("time") * 1000));
                if (date.equals(String.valueOf(q.get("date")).replace("-", "")) && (isEmpty(eventtype) || ofEvent(r, eventtype))) day.add(0, r);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pagedState", null);
            data.put("pagedData", day);
            return ok(data);
        }
        // /v4/Statistics/states/groupvalue/{category}/{devno}?abilityName&date (yyyy-MM-dd)
        if (method.equals("GET") && p.length == 7 && path.startsWith("/v4/Statistics/states/groupvalue/")) {
            return groupValues(u, p[6], q.get("abilityName"), q.get("date"));
        }
        // /v3/Products/typeicons/{category}[/proto/{protoInfo}]
        if (method.equals("GET") && (p.length == 5 || p.length == 7) && path.startsWith("/v3/Products/typeicons/")) {
            return typeIcons(p[4], p.length == 7 ? p[6] : null);
        }
        // /v4/pad/list/{category}/{devno}; /v4/pad/create|delete/{category}/{devno}?keyType&eventType
        if (p.length == 6 && path.startsWith("/v4/pad/")) {
            if (method.equals("GET") && p[3].equals("list")) return padEventList(u, p[5]);
            if (method.equals("POST") && (p[3].equals("create") || p[3].equals("delete"))) {
                return padEventChange(u, p[5], q.get("keyType"), q.get("eventType"), b, p[3].equals("delete"));
            }
        }
        // /v4/devices/settings/{category}/{devno}: the screen's saved settings (e.g. a strip's colour), as posted
        if (p.length == 6 && path.startsWith("/v4/devices/settings/")) {
            if (deviceOf(u, p[5]) == null) return refused("设备不存在");
            if (method.equals("POST")) deviceSettings.put(p[5], b);
            return ok(method.equals("POST") ? null : deviceSettings.get(p[5]));
        }
        return null;
    }

    /** Configuration set on each device (devParams JSON: trigger type, periods, thresholds...). */
    private final Map<String, String> deviceConfigs = new HashMap<>();

    /** The device's configuration as last set (for tests), or null. */
    public synchronized String deviceConfig(String devNo) {
        return deviceConfigs.get(devNo);
    }

    private void putDeviceConfig(Device d, Map<String, Object> m) {
        if (deviceConfigs.containsKey(d.devNo)) m.put("devParams", deviceConfigs.get(d.devNo));
    }

    private Reply setConfig(User u, JsonObject b) {
        Device d = deviceOf(u, str(b, "devNo"));
        if (d == null) return refused("设备不存在");
        if (isEmpty(str(b, "devParams"))) return refused("参数不能为空");
        keepParams(d, str(b, "devParams"));
        return ok(deviceJson(d, u), "设置成功");
    }

    /** The devParams the app set for the device, which the device list then gives back. */
    private void keepParams(Device d, String devParams) {
        deviceConfigs.put(d.devNo, devParams);
        MeshNode node = meshNodes.get(d.devNo);
        if (node != null) node.devParams = devParams;
    }

    /** Key slots of an IR hub: each learned key takes one, numbered from 1. */
    private static final int IR_KEY_SLOTS = 100;
    /** Learned keys of each remote learned on a hub (devNo -> keys {keyInt,name,study}, in the order learned). */
    private final Map<String, List<Map<String, Object>>> irKeys = new LinkedHashMap<>();

    /** A remote learned on an IR hub: a device of the hub's home (category IRDV) with these keys (name, keyInt, ...). */
    public synchronized void addLearnedRemote(String hubNo, String devNo, String name, Object... nameAndKey) {
        Device hub = devices.get(hubNo);
        Device d = new Device();
        d.id = nextId++;
        d.homeId = hub.homeId;
        d.roomId = hub.roomId;
        d.category = "IRDV";
        d.devNo = devNo;
        d.devName = name;
        d.gatewayCategory = hub.category;
        d.gatewayNo = hub.devNo;
        devices.put(devNo, d);
        List<Map<String, Object>> keys = new ArrayList<>();
        for (int i = 0; i < nameAndKey.length; i += 2) {
            Map<String, Object> k = new LinkedHashMap<>();
            k.put("keyInt", nameAndKey[i + 1]);
            k.put("name", nameAndKey[i]);
            k.put("study", true);
            keys.add(k);
        }
        irKeys.put(devNo, keys);
    }

    /** Names of a learned remote's keys (for tests). */
    public synchronized List<String> irKeyNames(String devNo) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> k : irKeys.get(devNo)) names.add((String) k.get("name"));
        return names;
    }

    /** Codes of each appliance added from the IR code library: devNo -> code name -> code sent ("model:code"). */
    private final Map<String, Map<String, String>> irCodes = new HashMap<>();

    private void keepIrCodes(String devNo, JsonElement cmdList) {
        Map<String, String> codes = new LinkedHashMap<>();
        if (cmdList != null && cmdList.isJsonArray()) {
            for (JsonElement e : cmdList.getAsJsonArray()) codes.put(str(e.getAsJsonObject(), "code"), str(e.getAsJsonObject(), "cmd"));
        }
        irCodes.put(devNo, codes);
    }

    /** The device (an appliance of this category) was added from the IR code library as this model: it keeps the library's codes of the model. */
    public synchronized void irModelOf(String devNo, String category, String modelCode) {
        Map<String, String> codes = new LinkedHashMap<>();
        for (String code : IR_CODES.get(category)) codes.put(code, modelCode + ":" + code);
        irCodes.put(devNo, codes);
    }

    /**
     * A learned remote carries its hub's IR unit as puid ("1-" + hub: bus 1, class the hub, as the hub's study reports
     * name it) and its keys as devParams2; a library appliance its codes as abilities.
     */
    private void putIrParams(Device d, Map<String, Object> m) {
        if (irCodes.containsKey(d.devNo)) m.put("abilities", irAbilities(d));
        if (!irKeys.containsKey(d.devNo)) return;
        m.put("puid", "1-" + d.gatewayNo);
        m.put("devParams2", GSON.toJson(irKeys.get(d.devNo)));
    }

    /** A library appliance's abilities: one per code, each sending the code through the gateway. */
    private List<Object> irAbilities(Device d) {
        List<Object> abilities = new ArrayList<>();
        for (Map.Entry<String, String> c : irCodes.get(d.devNo).entrySet()) {
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("actionType", "service");
            payload.put("actionTarget", "ir");
            payload.put("targetId", d.devNo);
            payload.put("data", java.util.Base64.getEncoder().encodeToString(c.getValue().getBytes(StandardCharsets.UTF_8)));
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", abilities.size() + 1);
            a.put("abilityIdentity", c.getKey());
            a.put("abilityName", c.getKey());
            a.put("abilityType", 2);
            a.put("topicTemplate", "execute/" + d.gatewayCategory + "/" + d.gatewayNo);
            a.put("payloadTemplate", GSON.toJson(payload));
            abilities.add(a);
        }
        return abilities;
    }

    /** The hub of an IR device number: the hub itself or the hub a remote was learned on. */
    private Device irHub(User u, String devNo) {
        Device d = deviceOf(u, devNo);
        if (d != null && irKeys.containsKey(devNo)) d = deviceOf(u, d.gatewayNo);
        return d;
    }

    private Reply irRemotes(User u, String hubNo) {
        Device hub = irHub(u, hubNo);
        if (hub == null) return refused("设备不存在");
        List<Object> data = new ArrayList<>();
        for (String devNo : irKeys.keySet()) {
            Device d = devices.get(devNo);
            if (hub.devNo.equals(d.gatewayNo)) data.add(deviceJson(d, u));
        }
        return list(data);
    }

    /** Key slots taken on a hub by the keys of its remotes. */
    private java.util.Set<Integer> irKeysUsedOn(Device hub) {
        java.util.Set<Integer> used = new java.util.HashSet<>();
        for (String remote : irKeys.keySet()) {
            if (!hub.devNo.equals(devices.get(remote).gatewayNo)) continue;
            for (Map<String, Object> k : irKeys.get(remote)) used.add(((Number) k.get("keyInt")).intValue());
        }
        return used;
    }

    /** The first free key slot of a remote's hub for a new key: the hub is told to learn the next key it sees into it. */
    private Reply irUsableKey(User u, String devNo) {
        Device hub = irHub(u, devNo);
        if (hub == null || !irKeys.containsKey(devNo)) return refused("设备不存在");
        java.util.Set<Integer> used = irKeysUsedOn(hub);
        int key = 1;
        while (key <= IR_KEY_SLOTS && used.contains(key)) key++;
        boolean free = key <= IR_KEY_SLOTS;
        if (free && gatewayStandIn != null) gatewayStandIn.learnIrKey(hub.devNo, key);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hasUsable", free);
        data.put("usableKey", free ? key : 0);
        return ok(data);
    }

    /** A key the hub learned is kept on the remote (irId) under its name, in a slot free on the hub. */
    private Reply irKeyLearned(User u, JsonObject b) {
        Device remote = null;
        for (Device d : devices.values()) if (d.id == intOf(str(b, "irId")) && irKeys.containsKey(d.devNo)) remote = d;
        if (remote == null || homeOf(u, remote.homeId) == null) return refused("设备不存在");
        if (isEmpty(str(b, "name"))) return refused("名称不能为空");
        int key = intOf(str(b, "key"));
        if (key < 1 || key > IR_KEY_SLOTS || irKeysUsedOn(devices.get(remote.gatewayNo)).contains(key)) return refused("按键不可用");
        Map<String, Object> k = new LinkedHashMap<>();
        k.put("keyInt", key);
        k.put("name", str(b, "name"));
        k.put("study", Boolean.parseBoolean(str(b, "study")));
        irKeys.get(remote.devNo).add(k);
        return ok(null, "设置成功");
    }

    private Reply irKeyStatus(User u, String devNo) {
        Device hub = irHub(u, devNo);
        if (hub == null) return refused("设备不存在");
        List<Object> used = new ArrayList<>();
        for (String remote : irKeys.keySet()) {
            if (hub.devNo.equals(devices.get(remote).gatewayNo)) used.addAll(irKeys.get(remote));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("usableCount", IR_KEY_SLOTS - used.size());
        data.put("usedKeys", used);
        return ok(data);
    }

    /** Kinds of remote that can be learned (name, icon). */
    private static final String[] IR_TYPES = {"电视", "空调", "风扇", "机顶盒"};

    private Reply irTypes() {
        List<Object> data = new ArrayList<>();
        for (String name : IR_TYPES) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", name);
            m.put("icon", "icon/ir/" + name);
            data.add(m);
        }
        return list(data);
    }

    /** A new remote to learn on a hub: devNo (the hub), name, icon, roomId; answers the remote as a device. */
    private Reply irCreate(User u, JsonObject b) {
        Device hub = deviceOf(u, str(b, "devNo"));
        if (hub == null || irKeys.containsKey(hub.devNo)) return refused("设备不存在");
        if (isEmpty(str(b, "name"))) return refused("名称不能为空");
        String devNo = "IRDV" + nextId;
        addLearnedRemote(hub.devNo, devNo, str(b, "name"));
        Device d = devices.get(devNo);
        d.roomId = roomIn(hub.homeId, intOf(str(b, "roomId"))).id;
        deviceLooks.put(devNo, new String[]{str(b, "icon"), null});
        return ok(deviceJson(d, u), "添加成功");
    }

    private Reply irDeleteKeys(User u, String devNo, JsonObject b) {
        if (deviceOf(u, devNo) == null || !irKeys.containsKey(devNo)) return refused("设备不存在");
        if (b.get("keys") == null || !b.get("keys").isJsonArray()) return refused("请选择按键");
        List<Integer> gone = new ArrayList<>();
        for (JsonElement e : b.getAsJsonArray("keys")) gone.add(e.getAsInt());
        Iterator<Map<String, Object>> it = irKeys.get(devNo).iterator();
        while (it.hasNext()) if (gone.contains(((Number) it.next().get("keyInt")).intValue())) it.remove();
        return ok(null, "删除成功");
    }

    /** Operations done on each device, oldest first: type, name, position, detail, time (s). */
    private final Map<String, List<Map<String, Object>>> operations = new HashMap<>();

    /** Something was done to the device (at the wall, by a timer...): the backend logs it. */
    public synchronized void logOperation(String devNo, String type, String detail) {
        Device d = devices.get(devNo);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("name", d.devName);
        m.put("position", roomName(d.roomId));
        m.put("detail", detail);
        m.put("time", System.currentTimeMillis() / 1000);
        if (!operations.containsKey(devNo)) operations.put(devNo, new ArrayList<>());
        operations.get(devNo).add(m);
    }

    /** One page (pages count from 0) of the device's operations, newest first; without devno (M11) those of every device of the user's homes. */
    private Reply operationLog(User u, String devNo, int page, int size) {
        if (!isEmpty(devNo) && deviceOf(u, devNo) == null) return refused("设备不存在");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : operations.entrySet()) {
            if (isEmpty(devNo) ? deviceOf(u, e.getKey()) != null : e.getKey().equals(devNo)) {
                for (Map<String, Object> m : e.getValue()) all.add(0, m);
            }
        }
        all.sort((x, y) -> Long.compare((Long) y.get("time"), (Long) x.get("time")));
        return list(pageOf(all, page, size));
    }

    /** Readings a device has sent, per device number, oldest first: time (s) and the reported values. */
    private final Map<String, List<Map<String, Object>>> stateRecords = new HashMap<>();

    /** The fields (a pattern of their names, as TemHistoryBean names them) that a record of each history event type reports. */
    private static final Map<String, String> EVENT_FIELDS = new HashMap<>();

    static {
        EVENT_FIELDS.put("bft", "bftrip.*");
        EVENT_FIELDS.put("check", "check.*");
        EVENT_FIELDS.put("lae", "laev.*");
        EVENT_FIELDS.put("m", "mbegtime|mendtime");
        EVENT_FIELDS.put("lr", "lr.*");
    }

    /** Whether the record reports a field of the event type. */
    private static boolean ofEvent(Map<String, Object> r, String eventtype) {
        String fields = EVENT_FIELDS.get(eventtype);
        if (fields == null) return false;
        for (String key : r.keySet()) if (key.matches(fields)) return true;
        return false;
    }

    /** The device sent these readings at that time (s), as its history lists them. */
    public synchronized void addReading(String devNo, long time, Map<String, Object> values) {
        Map<String, Object> r = new LinkedHashMap<>(values);
        r.put("time", time);
        stateRecords.computeIfAbsent(devNo, k -> new ArrayList<>()).add(r);
    }

    /** yyyyMMdd of a time in seconds. */
    private static String dayOf(long seconds) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(seconds * 1000));
    }

    /** The device's readings of one day grouped by the value they report for the ability: how often each was reported. */
    private Reply groupValues(User u, String devNo, String ability, String date) {
        Device d = deviceOf(u, devNo);
        if (d == null) return refused("设备不存在");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> r : stateRecords.getOrDefault(devNo, new ArrayList<>())) {
            if (r.containsKey(ability) && dayOf((Long) r.get("time")).equals(String.valueOf(date).replace("-", ""))) {
                counts.merge(String.valueOf(r.get(ability)), 1, Integer::sum);
            }
        }
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, Integer> c : counts.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("category", d.category);
            m.put("devno", devNo);
            m.put("state", ability);
            m.put("statevalue", c.getKey());
            m.put("statistics", c.getValue());
            m.put("timeinterval", "day");
            data.add(m);
        }
        return list(data);
    }

    /** Kinds a device can be set up as (group, kinds): each kind an icon of the device's category. */
    private static final String[][] ICON_KINDS = {{"灯光", "吊灯", "筒灯", "灯带"}, {"电器", "插座", "电视", "风扇"}};

    /** The icons a device of the category (and protocol) can take, by group. */
    private Reply typeIcons(String category, String protoInfo) {
        List<Object> data = new ArrayList<>();
        for (String[] group : ICON_KINDS) {
            List<Object> children = new ArrayList<>();
            for (int i = 1; i < group.length; i++) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("label", group[i]);
                c.put("icon", "icon/" + category + (protoInfo == null ? "" : "/" + protoInfo) + "/" + group[i]);
                children.add(c);
            }
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("label", group[0]);
            g.put("children", children);
            data.add(g);
        }
        return list(data);
    }

    /** The icon a device was given at set-up or in its settings, or null (for tests). */
    public synchronized String deviceIcon(String devNo) {
        String[] looks = deviceLooks.get(devNo);
        return looks == null ? null : looks[0];
    }

    /** Alarms each device raised, oldest first: subTitle, time (s). */
    private final Map<String, List<Map<String, Object>>> deviceAlarms = new HashMap<>();

    /** The device raises an alarm (time in seconds since 1970), which its alarm log lists. */
    public synchronized void deviceAlarm(String devNo, String subTitle, long timeSeconds) {
        Device d = devices.get(devNo);
        keepAlarm(d, d.devName, subTitle, d.devName + subTitle, timeSeconds);
    }

    /** An alarm of the device kept for its alarm log and the home's alarm list. */
    private void keepAlarm(Device d, String title, String subTitle, String content, long timeSeconds) {
        Home h = homes.get(d.homeId);
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("title", title);
        a.put("subTitle", subTitle);
        a.put("content", content);
        a.put("home", h == null ? "" : h.homename);
        a.put("room", roomName(d.roomId));
        a.put("name", d.devName);
        a.put("time", timeSeconds);
        deviceAlarms.computeIfAbsent(d.devNo, k -> new ArrayList<>()).add(a);
    }

    /**
     * One page (from 0) of the alarm log, newest first: of one device or of all the user's, of one day (yyyy-MM-dd)
     * or of all; today counts today's alarms of the same devices.
     */
    private Reply warningLog(User u, String devNo, String date, int page, int size) {
        if (!isEmpty(devNo) && deviceOf(u, devNo) == null) return refused("设备不存在");
        String today = dayOf(System.currentTimeMillis() / 1000);
        List<Object> rows = new ArrayList<>();
        int todays = 0;
        for (Map.Entry<String, List<Map<String, Object>>> e : deviceAlarms.entrySet()) {
            if (isEmpty(devNo) ? deviceOf(u, e.getKey()) == null : !devNo.equals(e.getKey())) continue;
            for (Map<String, Object> a : e.getValue()) {
                String day = dayOf((Long) a.get("time"));
                if (day.equals(today)) todays++;
                if (isEmpty(date) || day.equals(date.replace("-", ""))) rows.add(a);
            }
        }
        rows.sort((x, y) -> Long.compare((Long) ((Map<?, ?>) y).get("time"), (Long) ((Map<?, ?>) x).get("time")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("today", todays);
        data.put("rows", pageOf(rows, page, size));
        return ok(data);
    }

    /** Further fields of a device as the device list carries them, per device number: protoInfo, puid... */
    private final Map<String, Map<String, Object>> deviceFields = new HashMap<>();

    /** A field the device list carries for the device, e.g. protoInfo "elp2" (a two-channel pad) or a puid. */
    public synchronized void setDeviceField(String devNo, String key, Object value) {
        deviceFields.computeIfAbsent(devNo, k -> new LinkedHashMap<>()).put(key, value);
    }

    /** Per product id (pid) of the device cloud's switches: number of keys and maker. */
    private final Map<String, Object[]> products = new HashMap<>();

    public synchronized void setProduct(String pid, int keys, String producer) {
        products.put(pid, new Object[]{keys, producer});
    }

    /** What a device cloud product is: its number of keys and its maker. */
    private Reply productMetadata(String pid) {
        if (!products.containsKey(pid)) return refused("产品不存在");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("switchCount", products.get(pid)[0]);
        data.put("producer", products.get(pid)[1]);
        return ok(data);
    }

    /** A panel's key events per device number: keyType -> eventType -> the action as saved (a scene body). */
    private final Map<String, Map<String, Map<String, JsonObject>>> padEvents = new HashMap<>();

    /** The keys' events in the form the panels read (PadKeyDate): key1..key6 -> click/doubleclick/longclick -> scene detail. */
    private Reply padEventList(User u, String devNo) {
        if (deviceOf(u, devNo) == null) return refused("设备不存在");
        Map<String, Object> data = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, JsonObject>> key : padEvents.getOrDefault(devNo, new HashMap<>()).entrySet()) {
            Map<String, Object> events = new LinkedHashMap<>();
            for (Map.Entry<String, JsonObject> e : key.getValue().entrySet()) {
                Smart s = new Smart();
                s.body = e.getValue();
                events.put(e.getKey(), smartDetail(s));
            }
            data.put(key.getKey(), events);
        }
        return ok(data);
    }

    private Reply padEventChange(User u, String devNo, String keyType, String eventType, JsonObject b, boolean delete) {
        if (deviceOf(u, devNo) == null) return refused("设备不存在");
        if (isEmpty(keyType) || isEmpty(eventType)) return refused("按键不能为空");
        Map<String, JsonObject> events = padEvents.computeIfAbsent(devNo, k -> new LinkedHashMap<>())
                .computeIfAbsent(keyType, k -> new LinkedHashMap<>());
        if (delete) events.remove(eventType);
        else events.put(eventType, b);
        return ok(null, delete ? "删除成功" : "保存成功");
    }

    /** The action saved for a key's event of a panel, or null (for tests). */
    public synchronized JsonObject padEvent(String devNo, String keyType, String eventType) {
        Map<String, JsonObject> events = padEvents.getOrDefault(devNo, new HashMap<>()).get(keyType);
        return events == null ? null : events.get(eventType);
    }

    /** Saved settings per device number, the body as posted. */
    private final Map<String, JsonObject> deviceSettings = new HashMap<>();

    /** The settings the screen saved for the device, or null (for tests). */
    public synchronized JsonObject deviceSettings(String devNo) {
        return deviceSettings.get(devNo);
    }

    // ---- I5, G11: protection parameters of breakers and plugs (Wi-Fi W3 breakers, mesh breakers and plugs)

    /** Categories whose devices keep protection parameters. */
    private static final List<String> PROTECTED = java.util.Arrays.asList("W3QF1", "W3QF3", "W3RCB1", "W3RCB3", "W3S", "BRCB1", "BS5");

    /**
     * The parameters a device starts with, grouped as the app reads them: group, item, parameter (null: the item holds
     * a value alone), unit, min, max, value, and whether it is a switch only (no slider, off at first). A parameter's
     * Sid is its row here, counted from 1.
     */
    private static final Object[][] PARAMETERS = {
            {"电压", "过压", "故障值", "V", 230, 280, 265, false},
            {"电压", "过压", "报警值", "V", 230, 280, 245, false},
            {"电压", "过压", "动作延时", "s", 1, 60, 5, false},
            {"电压", "过压", "自恢复值", "V", 220, 260, 240, false},
            {"电压", "欠压", "故障值", "V", 100, 210, 180, false},
            {"电压", "欠压", "报警值", "V", 100, 210, 200, false},
            {"电压", "欠压", "动作延时", "s", 1, 60, 5, false},
            {"电压", "欠压", "自恢复值", "V", 180, 220, 200, false},
            {"电流", "过载", "故障值", "%", 50, 150, 125, false},
            {"电流", "过载", "报警值", "%", 50, 150, 95, false},
            {"电流", "过载", "动作延迟", "s", 1, 60, 10, false},
            {"功率", "过功率", "故障值", "%", 50, 150, 125, false},
            {"功率", "过功率", "报警值", "%", 50, 150, 95, false},
            {"功率", "过功率", "动作延迟", "s", 1, 60, 10, false},
            {"电量", "电量", "故障值", "kWh", 0, 65535, 65535, false},
            {"电量", "电量", "报警值", "kWh", 0, 65535, 65535, false},
            {"温度", "超温", "故障值", "℃", 40, 100, 80, false},
            {"温度", "超温", "报警值", "℃", 40, 100, 75, false},
            {"温度", "超温", "动作延迟", "s", 1, 60, 10, false},
            {"漏电流", "漏电流", "故障值", "mA", 10, 100, 24, false},
            {"漏电流", "漏电流", "报警值", "mA", 10, 100, 20, false},
            {"恶性负载", "恶性负载", "报警检测", "", 0, 1, 0, true},
            {"恶性负载", "恶性负载", "故障检测", "", 0, 1, 0, true},
            {"打火检测", "打火检测", "报警检测", "", 0, 1, 0, true},
            {"打火检测", "打火检测", "故障检测", "", 0, 1, 0, true},
            {"漏电自检", "日", null, "", 1, 28, 15, false},
            {"漏电自检", "时", null, "", 0, 23, 8, false},
            {"漏电自检", "分", null, "", 0, 59, 30, false},
            {"漏电自检", "启用", null, "", 0, 1, 1, false},
            {"漏电自检", "场景", null, "", 0, 255, 0, false},
    };

    /** Each device's parameters as last set (devNo -> groups {name, items: [{name, value, items: [parameter]}]}). */
    private final Map<String, List<Map<String, Object>>> deviceParameters = new HashMap<>();

    @SuppressWarnings("unchecked")
    private static Map<String, Object> named(List<Map<String, Object>> list, String name) {
        for (Map<String, Object> m : list) if (name.equals(m.get("name"))) return m;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("items", new ArrayList<Map<String, Object>>());
        list.add(m);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<String, Object> m) {
        return (List<Map<String, Object>>) m.get("items");
    }

    private List<Map<String, Object>> parametersOf(String devNo) {
        return deviceParameters.computeIfAbsent(devNo, k -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (int i = 0; i < PARAMETERS.length; i++) {
                Object[] r = PARAMETERS[i];
                Map<String, Object> item = named(items(named(groups, (String) r[0])), (String) r[1]);
                if (r[2] == null) {
                    item.put("value", r[6]);
                    continue;
                }
                Map<String, Object> param = new LinkedHashMap<>();
                param.put("Sid", i + 1);
                param.put("ItemCN", r[2]);
                param.put("Unit", r[3]);
                param.put("Min", r[4]);
                param.put("Max", r[5]);
                param.put("Value", r[6]);
                param.put("Step", 1);
                param.put("Scale", 1);
                param.put("Enabled", !(Boolean) r[7]);
                param.put("HasSwitch", true);
                param.put("NoSlider", r[7]);
                items(item).add(param);
            }
            return groups;
        });
    }

    private Map<String, Object> parameter(String devNo, int sid) {
        for (Map<String, Object> group : parametersOf(devNo)) {
            for (Map<String, Object> item : items(group)) {
                for (Map<String, Object> param : items(item)) if (param.get("Sid").equals(sid)) return param;
            }
        }
        return null;
    }

    /** The value a device's parameter (item, then parameter name) has now (for tests). */
    public synchronized Object parameterValue(String devNo, String item, String name) {
        for (Map<String, Object> group : parametersOf(devNo)) {
            for (Map<String, Object> i : items(group)) {
                if (!item.equals(i.get("name"))) continue;
                for (Map<String, Object> param : items(i)) if (name.equals(param.get("ItemCN"))) return param.get("Value");
            }
        }
        return null;
    }

    private Reply parameters(User u, String devNo) {
        Device d = deviceOf(u, devNo);
        if (d == null || !PROTECTED.contains(d.category)) return refused("设备不存在");
        return list(parametersOf(devNo));
    }

    /** PUT [{Sid, Value, Enabled}]: the device takes the parameters, and its gateway tells the app which changed. */
    private Reply setParameters(User u, String category, String devNo, JsonObject b) {
        Device d = deviceOf(u, devNo);
        if (d == null || !PROTECTED.contains(d.category)) return refused("设备不存在");
        if (b.get("array") == null || !b.get("array").isJsonArray()) return refused("参数不能为空");
        for (JsonElement e : b.getAsJsonArray("array")) {
            Map<String, Object> param = parameter(devNo, intOf(str(e.getAsJsonObject(), "Sid")));
            int value = intOf(str(e.getAsJsonObject(), "Value"));
            if (param == null) return refused("参数不存在");
            if (value < (Integer) param.get("Min") || value > (Integer) param.get("Max")) return refused(param.get("ItemCN") + "超出范围");
        }
        List<Map<String, Object>> changed = new ArrayList<>();
        for (JsonElement e : b.getAsJsonArray("array")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> param = parameter(devNo, intOf(str(o, "Sid")));
            param.put("Value", intOf(str(o, "Value")));
            param.put("Enabled", o.get("Enabled") != null && o.get("Enabled").getAsBoolean());
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("sid", param.get("Sid"));
            c.put("value", param.get("Value"));
            c.put("enabled", param.get("Enabled"));
            changed.add(c);
        }
        if (gatewayStandIn != null) gatewayStandIn.parametersSet(category, devNo, changed);
        return ok(null, "设置成功");
    }

    /**
     * PUT W3ParaDate {dayOfMonth, hour, min, enabled, sceneId}: the monthly self-check schedule, kept in the device's
     * 漏电自检 items (日, 时, 分, 启用 as 1/0, 场景) that the leakage screen reads.
     */
    private Reply setSelfcheck(User u, String devNo, JsonObject b) {
        Device d = deviceOf(u, devNo);
        if (d == null || !PROTECTED.contains(d.category)) return refused("设备不存在");
        String[] fields = {"dayOfMonth", "hour", "min", "enabled", "sceneId"};
        Map<String, Integer> values = new LinkedHashMap<>();
        for (Object[] r : PARAMETERS) {
            if (!"漏电自检".equals(r[0])) continue;
            String s = str(b, fields[values.size()]);
            if (s == null) return refused("参数不能为空");
            int value = "true".equals(s) ? 1 : "false".equals(s) ? 0 : intOf(s);
            if (value < (Integer) r[4] || value > (Integer) r[5]) return refused(r[1] + "超出范围");
            values.put((String) r[1], value);
        }
        List<Map<String, Object>> items = items(named(parametersOf(devNo), "漏电自检"));
        for (Map.Entry<String, Integer> e : values.entrySet()) named(items, e.getKey()).put("value", e.getValue());
        return ok(null, "设置成功");
    }

    // ------------------------------------------------------------------ area G, N: mesh, firmware

    /** A mesh node of a home: its address in the home's mesh and its provisioning data (bleConfig JSON). */
    private static class MeshNode {
        String meshId;
        String bleConfig;
        String devTag;
        /** devParams as the app last set them (setConfig), or null for {"meshid","mac"}. */
        String devParams;
        /** What the node last reported through its gateway (readings, state); empty until it reports. */
        final Map<String, Object> reported = new LinkedHashMap<>();
    }

    /** devNo (MAC without colons) -> mesh node; the node is also a device of the home. */
    private final Map<String, MeshNode> meshNodes = new LinkedHashMap<>();

    /** Mesh nodes carry their address as devParams {"meshid","mac"} and their provisioning data as devParams2. */
    private void putMeshParams(Device d, Map<String, Object> m) {
        MeshNode node = meshNodes.get(d.devNo);
        if (node == null) return;
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("meshid", node.meshId);
        params.put("mac", d.devNo);
        m.put("devParams", node.devParams != null ? node.devParams : GSON.toJson(params));
        m.put("devParams2", node.bleConfig);
        if (node.devTag != null) m.put("devTag", node.devTag);
        if (!node.reported.isEmpty()) {
            // a node that reports through its gateway is online over the network
            @SuppressWarnings("unchecked") Map<String, Object> states = (Map<String, Object>) m.get("states");
            states.put("connected", 1);
            states.putAll(node.reported);
        }
    }

    /** The network and application keys (hex) of the user's first home's mesh. */
    public synchronized String[] meshKeys(String phone) {
        Home h = homesOf(users.get(phone)).get(0);
        return new String[]{h.netKey, h.appKey};
    }

    /** PUT /v3/devices/setConfig {devNo, homeId, id, devParams}: the node's parameters (e.g. a panel's key bindings). */
    /** devParams kept for a mesh node (null until setConfig). */
    public synchronized String meshNodeParams(String devNo) {
        MeshNode node = meshNodes.get(devNo);
        return node == null ? null : node.devParams;
    }

    /** How many times a scene or linkage was run. */
    public synchronized int smartRuns(int id) {
        Smart s = smarts.get(id);
        return s == null ? 0 : s.runs;
    }

    /** Removes a device of the user's home, with its mesh node record. */
    private Reply deleteDevice(User u, int id) {
        for (Device d : devices.values()) {
            if (d.id != id) continue;
            if (homeOf(u, d.homeId) == null) return denied();
            devices.remove(d.devNo);
            meshNodes.remove(d.devNo);
            groupLights.remove(d.devNo);
            return ok(null, "删除成功");
        }
        return refused("设备不存在");
    }

    /** A mesh node already in the user's first home (default room), as node/create would add it. */
    public synchronized void addMeshNode(String phone, String category, String devNo, int meshId, String bleConfig) {
        Home h = homesOf(users.get(phone)).get(0);
        JsonObject n = new JsonObject();
        n.addProperty("Category", category);
        n.addProperty("DevNo", devNo);
        n.addProperty("Mac", devNo);
        n.addProperty("MeshId", String.valueOf(meshId));
        n.addProperty("BleConfig", bleConfig);
        addMeshNode(h, n);
    }

    /** The devParams2 (provisioning data) kept for a mesh node, or null. */
    public synchronized String meshNodeConfig(String devNo) {
        MeshNode node = meshNodes.get(devNo);
        return node == null ? null : node.bleConfig;
    }

    /** The mesh address kept for a mesh node, or null. */
    public synchronized String meshNodeAddress(String devNo) {
        MeshNode node = meshNodes.get(devNo);
        return node == null ? null : node.meshId;
    }

    /** Category of a device of any kind, or null. */
    public synchronized String deviceCategory(String devNo) {
        Device d = devices.get(devNo);
        return d == null ? null : d.category;
    }

    private void addMeshNode(Home h, JsonObject n) {
        String devNo = str(n, "DevNo");
        Device d = devices.get(devNo);
        if (d == null) {
            d = new Device();
            d.id = nextId++;
            devices.put(devNo, d);
        }
        d.homeId = h.id;
        d.roomId = defaultRoom(h.id).id;
        d.category = str(n, "Category");
        d.devNo = devNo;
        d.devName = d.category + "-" + devNo.substring(Math.max(0, devNo.length() - 4));
        MeshNode node = new MeshNode();
        node.meshId = str(n, "MeshId");
        node.bleConfig = str(n, "BleConfig");
        node.devTag = str(n, "DevTag");
        meshNodes.put(devNo, node);
    }

    /** Adds the provisioned nodes to the home; data lists the nodes that could not be added (none here). */
    private Reply createMeshNodes(User u, int homeId, JsonObject b) {
        Home h = homeOf(u, homeId);
        if (h == null) return denied();
        if (h.ownerId != u.id) return refused("只有家庭创建者可以添加设备");
        if (b.get("Nodes") == null || !b.get("Nodes").isJsonArray()) return refused("设备不能为空");
        for (JsonElement e : b.getAsJsonArray("Nodes")) {
            JsonObject n = e.getAsJsonObject();
            if (isEmpty(str(n, "DevNo")) || isEmpty(str(n, "Category")) || isEmpty(str(n, "MeshId"))) {
                return refused("设备信息不完整");
            }
        }
        for (JsonElement e : b.getAsJsonArray("Nodes")) addMeshNode(h, e.getAsJsonObject());
        return list(new ArrayList<>());
    }

    /** Gateways of the device's home a mesh node can be linked to. */
    private Reply bindableGateways(User u, String devNo) {
        Device d = devNo == null ? null : devices.get(devNo);
        if (d == null) return refused("设备不存在");
        Reply r = listGateways(u, d.homeId);
        if (r.body instanceof Map && ((Map<?, ?>) r.body).get("data") instanceof List) {
            // each gateway with its link state (connected while its stand-in is online)
            for (Object o : (List<?>) ((Map<?, ?>) r.body).get("data")) {
                @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) o;
                String no = (String) m.get("devNo");
                Map<String, Object> states = new LinkedHashMap<>();
                states.put("gatewayNo", no);
                states.put("connected", gatewayStandIn != null && gatewayStandIn.version(no) != null ? 1 : 0);
                m.put("states", states);
            }
        }
        return r;
    }

    /** Mesh nodes of a home put under a mesh gateway (bind) or taken off it (unbind): {GatewayCategory, GatewayNo, Nodes:[{MeshNodeCategory, MeshNodeDevNo}]}. */
    private Reply bindMeshNodes(User u, int homeId, boolean bind, JsonObject b) {
        if (homeOf(u, homeId) == null) return denied();
        if (b.get("Nodes") == null || !b.get("Nodes").isJsonArray()) return refused("请选择子设备");
        String gatewayNo = str(b, "GatewayNo");
        for (JsonElement e : b.getAsJsonArray("Nodes")) {
            Device d = devices.get(str(e.getAsJsonObject(), "MeshNodeDevNo"));
            if (d == null || d.homeId != homeId) return refused("设备不存在");
            d.gatewayNo = bind ? gatewayNo : null;
            d.gatewayCategory = bind ? str(b, "GatewayCategory") : null;
        }
        return ok(null, bind ? "绑定成功" : "解绑成功");
    }

    /** POST /v4/devices/createlnk [{sourceDevNo, lnkCategory, lnkName, icon}]: shortcut devices for a switch's keys, in the switch's room. */
    private Reply createShortcuts(User u, JsonObject b) {
        if (b.get("array") == null || !b.get("array").isJsonArray() || b.getAsJsonArray("array").size() == 0) {
            return refused("请选择需要创建的按键");
        }
        for (JsonElement e : b.getAsJsonArray("array")) {
            JsonObject k = e.getAsJsonObject();
            Device source = devices.get(str(k, "sourceDevNo"));
            if (source == null || homeOf(u, source.homeId) == null) return refused("设备不存在");
            Device d = new Device();
            d.id = nextId++;
            d.homeId = source.homeId;
            d.roomId = source.roomId;
            d.category = str(k, "lnkCategory");
            // the switch's MAC and the key's number, as the shortcut screen reads them: "A4C1380000C1$1"
            d.devNo = source.devNo + "$" + d.category.substring(d.category.length() - 1);
            d.devName = str(k, "lnkName");
            devices.put(d.devNo, d);
            // the icon picked for the key, kept as setInfo keeps one (no position tag)
            deviceLooks.put(d.devNo, new String[]{str(k, "icon"), null});
            // named after the switch it is a key of, e.g. "三键开关快捷键"
            String keys = source.category.equals("LN3B") ? "三键" : source.category.equals("LN2B") ? "双键" : "单键";
            setDeviceField(d.devNo, "categoryName", keys + "开关快捷键");
            // the switch whose key it is, as the shortcut's settings look it up
            setDeviceField(d.devNo, "puid", source.devNo);
        }
        return ok(null, "创建成功");
    }

    /** POST /v4/devices/setgateway {GatewayCategory, GatewayNo, DevNoList}: mesh nodes linked to a gateway of their home; an empty GatewayNo unlinks them. */
    private Reply linkMeshGateway(User u, JsonObject b) {
        boolean unlink = isEmpty(str(b, "GatewayNo"));
        Gateway g = gateways.get(str(b, "GatewayNo"));
        if (!unlink && (g == null || homeOf(u, g.homeId) == null)) return refused("网关不存在");
        if (b.get("DevNoList") == null || !b.get("DevNoList").isJsonArray()) return refused("设备不能为空");
        for (JsonElement e : b.getAsJsonArray("DevNoList")) {
            Device d = devices.get(e.getAsString());
            if (d == null || (unlink ? homeOf(u, d.homeId) == null : d.homeId != g.homeId)) return refused("设备不存在");
            d.gatewayNo = unlink ? null : g.devNo;
            d.gatewayCategory = unlink ? null : g.category;
        }
        return ok(null, unlink ? "取消关联成功" : "关联成功");
    }

    /** The node reports a reading through its gateway (voltage, electricity, powerrate, power, temperature in hundredths; state, fault...). */
    public synchronized void meshNodeReports(String devNo, String key, Object value) {
        meshNodes.get(devNo).reported.put(key, value);
    }

    /**
     * The readings a breaker last reported: the "总路" group (a mesh breaker's or socket's in hundredths, a gateway's
     * breaker's as its index gives them); its faults ("故障") none.
     */
    private Reply breakerReadings(User u, String devNo) {
        MeshNode node = meshNodes.get(devNo);
        if (deviceOf(u, devNo) == null) return refused("设备不存在");
        Object[][] readings = {{"电流", "A", "electricity", 0.01}, {"电压", "V", "voltage", 0.01}, {"有功功率", "kW", "powerrate", 0.01},
                {"用电量", "kWh", "power", 0.01}, {"温度", "℃", "temperature", 0.01}};
        List<Object> states = node != null ? readingsOf(node.reported, readings)
                : gatewayBreakerReadings(devNo);
        List<Object> data = new ArrayList<>();
        for (Object[] group : new Object[][]{{"总路", states}, {"故障", new ArrayList<>()}}) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", group[0]);
            m.put("states", group[1]);
            data.add(m);
        }
        return list(data);
    }

    // ---- area G: light groups and switch groups (panel keys with lights), on group addresses of the home's mesh

    /** A light group is a device of this category whose devParams carry its group address {"address"}. */
    private static final String LIGHT_GROUP = "LGDP5B";
    private static final int GROUP_ADDRESS_FIRST = 0xC001;
    private static final int GROUP_ADDRESS_LAST = 0xFEFF;
    /** Lights (devNos) of each light group, by the group's devNo. */
    private final Map<String, List<String>> groupLights = new LinkedHashMap<>();

    /** Panel keys and the lights (type 2) or other panel keys (type 1) linked with them on one group address. */
    private static class SwitchGroup {
        int id;
        int homeId;
        int roomId;
        int type;
        String address;
        String name;
        String icon;
        /** {devNo, keyIndex (null for a light)} */
        List<Object[]> items = new ArrayList<>();
    }

    private final Map<Integer, SwitchGroup> switchGroups = new LinkedHashMap<>();

    /** Lights of a light group (for tests), or null when there is no such group. */
    public synchronized List<String> lightGroup(String groupNo) {
        return groupLights.containsKey(groupNo) ? new ArrayList<>(groupLights.get(groupNo)) : null;
    }

    /** The switch groups of the user's first home, each as "type@address: devNo[#keyIndex] ...". */
    public synchronized List<String> switchGroups(String phone) {
        int homeId = homesOf(users.get(phone)).get(0).id;
        List<String> all = new ArrayList<>();
        for (SwitchGroup g : switchGroups.values()) {
            if (g.homeId != homeId) continue;
            StringBuilder sb = new StringBuilder(g.type + "@" + g.address + ":");
            for (Object[] i : g.items) sb.append(" ").append(i[0]).append(i[1] == null ? "" : "#" + i[1]);
            all.add(sb.toString());
        }
        return all;
    }

    private static int groupAddress(Device group) {
        return intOf(str(JsonParser.parseString(group.devParams).getAsJsonObject(), "address"));
    }

    private List<Integer> usedGroupAddresses(int homeId) {
        List<Integer> used = new ArrayList<>();
        for (Device d : devices.values()) {
            if (d.homeId == homeId && LIGHT_GROUP.equals(d.category)) used.add(groupAddress(d));
        }
        for (SwitchGroup g : switchGroups.values()) {
            if (g.homeId == homeId) used.add(intOf(g.address));
        }
        return used;
    }

    /** The lowest group address no light group or switch group of the home uses. */
    private Reply usableGroupAddress(User u, int homeId) {
        if (homeOf(u, homeId) == null) return denied();
        List<Integer> used = usedGroupAddresses(homeId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hasUsable", false);
        for (int a = GROUP_ADDRESS_FIRST; a <= GROUP_ADDRESS_LAST; a++) {
            if (used.contains(a)) continue;
            data.put("hasUsable", true);
            data.put("address", String.valueOf(a));
            break;
        }
        return ok(data);
    }

    /** The devNos of a JSON array in the body, each a device of this home; null when one is not. */
    private List<String> devicesOfHome(JsonObject b, String key, int homeId) {
        List<String> list = new ArrayList<>();
        if (b.get(key) == null || !b.get(key).isJsonArray()) return list;
        for (JsonElement e : b.getAsJsonArray(key)) {
            Device d = devices.get(e.getAsString());
            if (d == null || d.homeId != homeId) return null;
            list.add(d.devNo);
        }
        return list;
    }

    private Map<String, Object> lightJson(Device d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("devNo", d.devNo);
        m.put("devName", d.devName);
        m.put("category", d.category);
        m.put("roomName", roomName(d.roomId));
        m.put("icon", "icon/" + d.category);
        return m;
    }

    /** POST /v4/lightgroup {address, name, roomId, roomName, lightDevNoList}: the group becomes a device of the lights' home. */
    private Reply createLightGroup(User u, JsonObject b) {
        JsonElement lights = b.get("lightDevNoList");
        Device first = lights == null || !lights.isJsonArray() || lights.getAsJsonArray().size() == 0 ? null
                : deviceOf(u, lights.getAsJsonArray().get(0).getAsString());
        if (first == null) return refused("请选择灯");
        List<String> members = devicesOfHome(b, "lightDevNoList", first.homeId);
        if (members == null) return refused("设备不存在");
        int address = intOf(str(b, "address"));
        if (address < GROUP_ADDRESS_FIRST || address > GROUP_ADDRESS_LAST || usedGroupAddresses(first.homeId).contains(address)) {
            return refused("分组地址不可用");
        }
        Room room = rooms.get(intOf(str(b, "roomId")));
        Device g = new Device();
        g.id = nextId++;
        g.homeId = first.homeId;
        g.roomId = room != null && room.homeId == g.homeId ? room.id : defaultRoom(g.homeId).id;
        g.category = LIGHT_GROUP;
        g.devNo = "LG" + g.id;
        g.devName = isEmpty(str(b, "name")) ? "灯组" : str(b, "name");
        g.devParams = "{\"address\":\"" + address + "\"}";
        devices.put(g.devNo, g);
        groupLights.put(g.devNo, members);
        return ok(deviceJson(g, u), "创建成功");
    }

    private Device lightGroupOf(User u, String groupNo) {
        Device g = groupNo == null ? null : deviceOf(u, groupNo);
        return g == null || !LIGHT_GROUP.equals(g.category) ? null : g;
    }

    /** GET /v4/lightgroup/items?devno: the group's lights. */
    private Reply lightGroupItems(User u, String groupNo) {
        Device g = lightGroupOf(u, groupNo);
        if (g == null) return refused("设备不存在");
        List<Object> data = new ArrayList<>();
        for (String no : groupLights.get(g.devNo)) {
            if (devices.containsKey(no)) data.add(lightJson(devices.get(no)));
        }
        return list(data);
    }

    /** POST /v4/lightgroup/items {devNo, lightDevNoList}: the group's lights from now on. */
    private Reply setLightGroupItems(User u, JsonObject b) {
        Device g = lightGroupOf(u, str(b, "devNo"));
        if (g == null) return refused("设备不存在");
        List<String> members = devicesOfHome(b, "lightDevNoList", g.homeId);
        if (members == null) return refused("设备不存在");
        groupLights.put(g.devNo, members);
        return ok(deviceJson(g, u), "修改成功");
    }

    /** GET /v4/lightgroup/list?devno: the light groups of the light's home, each saying whether the light is in it. */
    private Reply lightGroupsFor(User u, String lightNo) {
        Device light = lightNo == null ? null : deviceOf(u, lightNo);
        if (light == null) return refused("设备不存在");
        List<Object> data = new ArrayList<>();
        for (Device g : devices.values()) {
            if (g.homeId != light.homeId || !LIGHT_GROUP.equals(g.category)) continue;
            List<String> members = groupLights.get(g.devNo);
            Map<String, Object> m = lightJson(g);
            m.put("name", g.devName);
            m.put("address", String.valueOf(groupAddress(g)));
            m.put("deviceCount", String.valueOf(members.size()));
            m.put("lightDevNoList", members);
            m.put("hasTargetDevice", members.contains(light.devNo));
            data.add(m);
        }
        return list(data);
    }

    private Map<String, Object> switchGroupJson(SwitchGroup g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g.id);
        m.put("address", g.address);
        m.put("icon", g.icon);
        m.put("name", g.name);
        m.put("roomId", g.roomId);
        m.put("type", g.type);
        List<Object> items = new ArrayList<>();
        for (Object[] i : g.items) {
            Device d = devices.get((String) i[0]);
            Map<String, Object> item = d == null ? new LinkedHashMap<>() : lightJson(d);
            item.put("devNo", i[0]);
            if (i[1] != null) item.put("keyIndex", i[1]);
            items.add(item);
        }
        m.put("items", items);
        return m;
    }

    /** GET /v4/switchgroup/list?homeid&type&devno&keyindex: the home's switch groups (of the type) holding the device (at that key). */
    private Reply switchGroupList(User u, int homeId, String type, String devNo, String keyIndex) {
        if (homeOf(u, homeId) == null) return denied();
        List<Object> data = new ArrayList<>();
        for (SwitchGroup g : switchGroups.values()) {
            if (g.homeId != homeId || (type != null && g.type != intOf(type))) continue;
            boolean holds = devNo == null;
            for (Object[] i : g.items) {
                holds |= i[0].equals(devNo) && (keyIndex == null || Integer.valueOf(intOf(keyIndex)).equals(i[1]));
            }
            if (holds) data.add(switchGroupJson(g));
        }
        return list(data);
    }

    /** Categories of the mesh lights a panel key can be linked with. */
    private static final List<String> MESH_LIGHTS = java.util.Arrays.asList("DP1B", "DP2B", "DP3B", "DP4B", "DP5B", "D10B", "DSCB");

    /** GET /v4/switchgroup/useableLights?homeid: the home's mesh lights, which panel keys can be linked with. */
    private Reply usableLights(User u, int homeId) {
        if (homeOf(u, homeId) == null) return denied();
        List<Object> data = new ArrayList<>();
        for (Device d : devices.values()) {
            if (d.homeId == homeId && meshNodes.containsKey(d.devNo) && MESH_LIGHTS.contains(d.category)) data.add(lightJson(d));
        }
        return list(data);
    }

    /** POST /v4/switchgroup/setgroup {id (0: new), address, type, roomId, name, icon, items:[{devNo, keyIndex}]}; no items deletes the group. */
    private Reply setSwitchGroup(User u, JsonObject b) {
        int id = intOf(str(b, "id"));
        SwitchGroup g = switchGroups.get(id);
        if (id != 0 && (g == null || homeOf(u, g.homeId) == null)) return refused("联动不存在");
        List<Object[]> items = new ArrayList<>();
        int homeId = g == null ? 0 : g.homeId;
        if (b.get("items") != null && b.get("items").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("items")) {
                JsonObject i = e.getAsJsonObject();
                Device d = deviceOf(u, str(i, "devNo"));
                // all of one home
                if (d == null || (homeId != 0 && d.homeId != homeId)) return refused("设备不存在");
                homeId = d.homeId;
                items.add(new Object[]{d.devNo, str(i, "keyIndex") == null ? null : intOf(str(i, "keyIndex"))});
            }
        }
        if (g == null) {
            if (items.isEmpty()) return refused("请选择设备");
            int address = intOf(str(b, "address"));
            if (address < GROUP_ADDRESS_FIRST || address > GROUP_ADDRESS_LAST || usedGroupAddresses(homeId).contains(address)) {
                return refused("分组地址不可用");
            }
            g = new SwitchGroup();
            g.id = nextId++;
            g.homeId = homeId;
            g.address = String.valueOf(address);
            g.type = intOf(str(b, "type"));
            switchGroups.put(g.id, g);
        }
        g.roomId = intOf(str(b, "roomId"));
        g.name = str(b, "name");
        g.icon = str(b, "icon");
        g.items = items;
        if (items.isEmpty()) switchGroups.remove(g.id);
        return ok(null, "设置成功");
    }

    /** Mesh routes with values in the path or the query (breaker readings, device detail, light and switch groups); null when none of theirs. */
    private Reply routeMesh(User u, String method, String[] p, Map<String, String> q, JsonObject b) {
        String path = String.join("/", p);
        if (method.equals("GET") && p.length == 6 && path.startsWith("/v4/devices/breaker/")) return breakerReadings(u, p[5]);
        if (method.equals("GET") && p.length == 6 && path.startsWith("/v4/devices/detail/")) {
            Device d = deviceOf(u, p[5]);
            return d == null ? refused("设备不存在") : ok(deviceJson(d, u));
        }
        switch (method + " " + path) {
            case "GET /v4/lightgroup/usableaddress":
            case "GET /v4/switchgroup/usableaddress":
                return usableGroupAddress(u, intOf(q.get("homeid")));
            case "POST /v4/lightgroup":
                return createLightGroup(u, b);
            case "GET /v4/lightgroup/items":
                return lightGroupItems(u, q.get("devno"));
            case "POST /v4/lightgroup/items":
                return setLightGroupItems(u, b);
            case "GET /v4/lightgroup/list":
                return lightGroupsFor(u, q.get("devno"));
            case "GET /v4/switchgroup/list":
                return switchGroupList(u, intOf(q.get("homeid")), q.get("type"), q.get("devno"), q.get("keyindex"));
            case "GET /v4/switchgroup/useableLights":
                return usableLights(u, intOf(q.get("homeid")));
            case "POST /v4/switchgroup/setgroup":
                return setSwitchGroup(u, b);
            default:
                return null;
        }
    }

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
                return alarmLog(u, homeId, q.get("devno"), intOf(p[5]), intOf(p[6]), q.get("time"));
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
        if (path.equals("/v3/gateways/OTACheckUpdate")) return meshOtaCheck(u, q.get("devno"), q.get("version"));
        if (path.startsWith("/v3/firmware/mesh/") && p.length == 6) return meshFirmwareFile(p[4], p[5]);
        if (path.startsWith("/v4/tuya/ota/") && p.length == 6 && p[5].equals("check")) return cloudOtaCheck(p[4]);
        if (path.startsWith("/v4/tuya/ota/") && p.length == 7) return cloudOta(p[4], intOf(p[5]), p[6]);
        if (path.startsWith("/v4/tuya/pairtoken/get/") && p.length == 6) return cloudPairToken(u, intOf(p[5]));
        if (path.startsWith("/v3/tuya/pairtoken/add/") && p.length == 7) return cloudPairTokenAdd(u, intOf(p[5]), p[6]);
        if (path.startsWith("/v3/tuya/pairuuid/add/") && p.length == 7) return cloudPairUuid(u, intOf(p[5]), p[6]);
        if (path.startsWith("/v3/gateways/pairtoken/") && p.length == 6) return wifiPairToken(u, p[4], intOf(p[5]));
        if (path.equals("/v3/gateways/pairadd")) return wifiPairAdd(u, q.get("token"));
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

    /** One page of the camera's alarms, newest first: those of the day of time (ms) or, without it, all. */
    private Reply alarmLog(User u, int homeId, String serial, int page, int size, String time) {
        if (cameraIn(u, homeId, serial) == null) return refused("设备不存在");
        List<Map<String, Object>> all = cameraAlarms.get(serial);
        if (all == null) all = new ArrayList<>();
        List<Map<String, Object>> newestFirst = new ArrayList<>();
        for (Map<String, Object> a : all) {
            if (time == null || dayOf((Long) a.get("alarmTime")).equals(dayOf(Long.parseLong(time) / 1000))) newestFirst.add(0, a);
        }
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

    /** Firmware held per mesh product (category): {pid as hex, version "V1.1.0"}, served at /v3/firmware/mesh/{category}/{version}. */
    private final Map<String, String[]> meshFirmware = new HashMap<>();

    /** The newest firmware of a mesh product: nodes running an older version are offered it. */
    public synchronized void setMeshFirmware(String category, String pid, String version) {
        meshFirmware.put(category, new String[]{pid, version});
    }

    /** "V1.2.3" as the node's version id counts it (123). */
    private static int firmwareNumber(String version) {
        String[] parts = version == null ? new String[0] : version.replace("V", "").split("\\.");
        int n = 0;
        for (int i = 0; i < 3; i++) n = n * 10 + (i < parts.length ? intOf(parts[i]) : 0);
        return n;
    }

    /** GET /v3/gateways/OTACheckUpdate?category&devno&version: the firmware held for the node's product, if newer than version. */
    private Reply meshOtaCheck(User u, String devNo, String version) {
        Device d = devNo == null ? null : deviceOf(u, devNo);
        if (d == null || !meshNodes.containsKey(devNo)) return refused("设备不存在");
        String[] firmware = meshFirmware.get(d.category);
        if (firmware == null) return refused("没有可用的固件");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("canUpdate", firmwareNumber(firmware[1]) > firmwareNumber(version));
        data.put("version", firmware[1]);
        data.put("firmwareUrl", baseUrl() + "v3/firmware/mesh/" + d.category + "/" + firmware[1]);
        return ok(data);
    }

    /** The firmware image: a header of two bytes, pid and version id (little-endian), then the body. */
    private Reply meshFirmwareFile(String category, String version) {
        String[] firmware = meshFirmware.get(category);
        if (firmware == null || !firmware[1].equals(version)) return new Reply(404, envelope(404, "固件不存在", null));
        int pid = Integer.parseInt(firmware[0], 16);
        int vid = firmwareNumber(version);
        byte[] image = new byte[256];
        image[2] = (byte) pid;
        image[3] = (byte) (pid >> 8);
        image[4] = (byte) vid;
        image[5] = (byte) (vid >> 8);
        return new Reply(200, image);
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

    private static final String SCENE = "scene";
    private static final String LINKAGE = "linkage";
    /** The carrying method of a scene or linkage this server runs itself (the app's cloud marker). */
    private static final String CLOUD = "cloud-api.smarthome.example";

    /** A scene or linkage as the app saved it (the SceneDataBean body), with what the server adds. */
    private static class Smart {
        int id;
        String uid;
        int homeId;
        String kind;
        int order;
        boolean onRunning = true;
        int runs;
        JsonObject body;
    }

    /** An hour's energy reading of a device (kWh). */
    private static class Reading {
        String devNo;
        Date hour;
        double kwh;
    }

    private final Map<Integer, Smart> smarts = new LinkedHashMap<>();
    private final List<Reading> readings = new ArrayList<>();

    /**
     * Recommended templates: id, name, actionType (0 scene, 1 linkage), icon, and the option (index of the ability's
     * options) its actions set on the home's devices; a linkage starts when the first of them is at that option.
     */
    private static final Object[][] TEMPLATES = {{1, "回家模式", 0, "selected/回家", 0}, {2, "离家自动关灯", 1, "selected/离家", 1}};

    /** What the editors offer for an ability: the state key it sets and reports, its name, and its options (name, value). */
    private static final Map<String, Object[]> SMART_OPTIONS = new HashMap<>();

    static {
        SMART_OPTIONS.put("turn", new Object[]{"state", "开关", new Object[][]{{"开", 1}, {"关", 0}}});
    }

    /** The first ability of the device's category the editors can set and watch (SMART_OPTIONS), or null. */
    private static String smartAbility(String category) {
        for (String id : ABILITIES.containsKey(category) ? ABILITIES.get(category) : new String[]{"turn"}) {
            if (SMART_OPTIONS.containsKey(id)) return id;
        }
        return null;
    }

    /** A device on a gateway whose category has an ability the scene and linkage editors can set and watch. */
    private boolean linkable(Device d) {
        return !isEmpty(d.gatewayCategory) && !irCodes.containsKey(d.devNo) && smartAbility(d.category) != null;
    }

    /**
     * The specifications as the editors read them: an action ability carries config "Action" and its options in one
     * group under the state key; each such ability adds a condition (type 1, config "Condition") on that key.
     */
    @SuppressWarnings("unchecked")
    private static void putSmartOptions(List<Object> abilities) {
        for (Object a : new ArrayList<>(abilities)) {
            Map<String, Object> ability = (Map<String, Object>) a;
            Object[] smart = SMART_OPTIONS.get(ability.get("abilityIdentity"));
            if (smart == null) continue;
            List<Object> options = new ArrayList<>();
            Object[][] values = (Object[][]) smart[2];
            for (int i = 0; i < values.length; i++) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("index", i);
                o.put("specName", values[i][0]);
                o.put("min", values[i][1]);
                o.put("max", values[i][1]);
                options.add(o);
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("abilityIdentity", smart[0]);
            group.put("abilityName", smart[1]);
            group.put("dataType", "int");
            group.put("options", options);
            ability.put("config", "Action");
            ability.put("abilityName", smart[1]);
            ability.put("options", java.util.Collections.singletonList(group));
            Map<String, Object> condition = new LinkedHashMap<>(group);
            condition.put("id", abilities.size() + 1);
            condition.put("abilityType", 1);
            condition.put("config", "Condition");
            abilities.add(condition);
        }
    }

    /** The action row the editors save: the device set to option index of its ability (key, value, index). */
    private static JsonObject deviceAction(Device d, int order, String ability, int index) {
        Object[] smart = SMART_OPTIONS.get(ability);
        JsonObject param = new JsonObject();
        param.addProperty("abilityIdentity", ability);
        param.addProperty("key", (String) smart[0]);
        param.add("value", GSON.toJsonTree(((Object[][]) smart[2])[index][1]));
        param.addProperty("index", index);
        param.addProperty("type", "int");
        return deviceAction(d, order, param);
    }

    private static JsonObject deviceAction(Device d, int order, JsonObject param) {
        JsonObject action = new JsonObject();
        action.addProperty("id", d.id);
        action.addProperty("devNo", d.devNo);
        action.addProperty("category", d.category);
        action.addProperty("order", order);
        com.google.gson.JsonArray params = new com.google.gson.JsonArray();
        params.add(param);
        action.add("actionParams", params);
        return action;
    }

    /** A scene of the user's first home whose one action sets key=value on a device (a test's starting state). */
    public synchronized int addScene(String phone, String name, String devNo, String key, Object value) {
        JsonObject body = new JsonObject();
        body.addProperty("sceneName", name);
        body.addProperty("sceneIcon", "selected/回家");
        com.google.gson.JsonArray actions = new com.google.gson.JsonArray();
        Device d = devices.get(devNo);
        if (d != null) {
            JsonObject param = new JsonObject();
            param.addProperty("key", key);
            param.add("value", GSON.toJsonTree(value));
            actions.add(deviceAction(d, 0, param));
        }
        body.add("deviceActions", actions);
        return newSmart(firstHome(phone).id, SCENE, body).id;
    }

    /** A linkage of the user's first home (no conditions or actions), running. */
    public synchronized int addLinkage(String phone, String name) {
        JsonObject body = new JsonObject();
        body.addProperty("sceneName", name);
        return newSmart(firstHome(phone).id, LINKAGE, body).id;
    }

    /** A running linkage of the user's first home: when the device's key equals value (any condition), it sets key=value on the device. */
    public synchronized int addDeviceLinkage(String phone, String name, String devNo, String key, Object value) {
        int id = addScene(phone, name, devNo, key, value);
        Smart s = smarts.get(id);
        s.kind = LINKAGE;
        s.body.addProperty("actionType", 10);
        com.google.gson.JsonArray conditions = new com.google.gson.JsonArray();
        JsonObject condition = s.body.getAsJsonArray("deviceActions").get(0).getAsJsonObject().deepCopy();
        condition.remove("actionParams");
        com.google.gson.JsonArray params = new com.google.gson.JsonArray();
        JsonObject param = new JsonObject();
        param.addProperty("abilityIdentity", key);
        param.addProperty("devNo", devNo);
        param.addProperty("type", "equal");
        param.add("min", GSON.toJsonTree(value));
        param.add("max", GSON.toJsonTree(value));
        params.add(param);
        condition.add("atttibuteConditions", params);
        conditions.add(condition);
        s.body.add("deviceLinkages", conditions);
        return id;
    }

    /** Sets the location of the user's first home (outside conditions need one). */
    public synchronized void setHomeLocation(String phone, String location) {
        firstHome(phone).location = location;
    }

    /** The outside (weather) conditions a linkage can start on: each with its options, by index. */
    private List<Object> outsideConditions() {
        Object[][] kinds = {{"weatherCondition", "天气状况", new String[]{"晴", "雨", "雪"}},
                {"temperature", "环境温度", new String[]{"低于10℃", "10℃-30℃", "高于30℃"}}};
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < kinds.length; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", i + 1);
            m.put("abilityIdentity", kinds[i][0]);
            m.put("abilityName", kinds[i][1]);
            m.put("abilityType", 1);
            m.put("config", "Condition");
            m.put("dataType", "enum");
            m.put("image", "");
            List<Object> options = new ArrayList<>();
            String[] names = (String[]) kinds[i][2];
            for (int j = 0; j < names.length; j++) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("specName", names[j]);
                o.put("index", j);
                options.add(o);
            }
            m.put("options", options);
            data.add(m);
        }
        return data;
    }

    /** Names of the home's scenes or linkages ("scene"/"linkage") in the user's order. */
    public synchronized List<String> smartNames(String phone, String kind) {
        List<String> names = new ArrayList<>();
        for (Smart s : smartsOf(firstHome(phone).id, kind)) names.add(str(s.body, "sceneName"));
        return names;
    }

    /** The saved body of the home's scene or linkage with this name, as the app sent it; null if none. */
    public synchronized JsonObject smartBody(String phone, String kind, String name) {
        for (Smart s : smartsOf(firstHome(phone).id, kind)) {
            if (name.equals(str(s.body, "sceneName"))) return s.body.deepCopy();
        }
        return null;
    }

    /** Whether the linkage with this name is switched on. */
    public synchronized boolean linkageRunning(String phone, String name) {
        for (Smart s : smartsOf(firstHome(phone).id, LINKAGE)) {
            if (name.equals(str(s.body, "sceneName"))) return s.onRunning;
        }
        throw new IllegalArgumentException("no linkage " + name);
    }

    /** A device used energy: kwh in the hour starting at hour ("yyyy-MM-dd HH"). */
    public synchronized void addEnergy(String devNo, String hour, double kwh) {
        Reading r = new Reading();
        r.devNo = devNo;
        try {
            r.hour = new SimpleDateFormat("yyyy-MM-dd HH").parse(hour);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(hour);
        }
        r.kwh = kwh;
        readings.add(r);
    }

    private Home firstHome(String phone) {
        User u = users.get(phone);
        if (u == null) throw new IllegalArgumentException("unknown user " + phone);
        List<Home> list = homesOf(u);
        if (list.isEmpty()) throw new IllegalArgumentException("user " + phone + " has no home");
        return list.get(0);
    }

    private Smart newSmart(int homeId, String kind, JsonObject body) {
        Smart s = new Smart();
        s.id = nextId++;
        s.uid = randomHex(8);
        s.homeId = homeId;
        s.kind = kind;
        s.order = smartsOf(homeId, kind).size() + 1;
        s.body = body;
        smarts.put(s.id, s);
        return s;
    }

    private List<Smart> smartsOf(int homeId, String kind) {
        List<Smart> list = new ArrayList<>();
        for (Smart s : smarts.values()) {
            if (s.homeId == homeId && s.kind.equals(kind)) list.add(s);
        }
        list.sort((x, y) -> Integer.compare(x.order, y.order));
        return list;
    }

    private Map<String, Object> smartJson(Smart s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", s.id);
        m.put("uid", s.uid);
        m.put("sceneName", str(s.body, "sceneName"));
        m.put("sceneIcon", str(s.body, "sceneIcon"));
        m.put("carryingMethod", str(s.body, "carryingMethod"));
        m.put("execManural", s.body.has("execManural") ? s.body.get("execManural").getAsInt() : 10);
        m.put("onRunning", s.onRunning);
        m.put("order", s.order);
        m.put("images", smartDetail(s).get("images"));
        return m;
    }

    private Reply listSmart(User u, int homeId, String kind) {
        if (homeOf(u, homeId) == null) return denied();
        List<Object> data = new ArrayList<>();
        for (Smart s : smartsOf(homeId, kind)) data.add(smartJson(s));
        return list(data);
    }

    private Reply saveSmart(User u, JsonObject b, String kind, boolean edit) {
        String what = kind.equals(SCENE) ? "场景" : "联动";
        Smart s = null;
        if (edit) {
            s = smarts.get(intOf(str(b, "id")));
            if (s == null || !s.kind.equals(kind)) return refused(what + "不存在");
        }
        int homeId = edit ? s.homeId : intOf(str(b, "homeId"));
        if (homeOf(u, homeId) == null) return denied();
        if (isEmpty(str(b, "sceneName"))) return refused(what + "名称不能为空");
        if (edit) {
            s.body = b;
        } else {
            s = newSmart(homeId, kind, b);
        }
        return ok(smartJson(s), edit ? "修改成功" : "添加成功");
    }

    /** The saved body in the form the editors read back (SceneDetailBean.DataBean): conditions and ordered action rows. */
    private Map<String, Object> smartDetail(Smart s) {
        JsonObject b = s.body;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", s.id);
        m.put("uid", s.uid);
        for (String key : new String[]{"version", "sceneName", "sceneIcon", "sceneCategory", "carryingMethod", "carryingTitle"}) {
            m.put(key, str(b, key));
        }
        m.put("actionType", b.has("actionType") ? b.get("actionType").getAsInt() : 0);
        m.put("notifyType", b.has("notifyType") ? b.get("notifyType").getAsInt() : 10);
        m.put("onRunning", s.onRunning);
        m.put("timeConditions", b.has("timeLinkages") ? b.get("timeLinkages") : new com.google.gson.JsonArray());
        List<Object> conditions = new ArrayList<>();
        if (b.has("deviceLinkages") && b.get("deviceLinkages").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("deviceLinkages")) {
                JsonObject c = e.getAsJsonObject();
                Map<String, Object> row = new LinkedHashMap<>();
                Device d = devices.get(str(c, "devNo"));
                row.put("id", c.has("id") ? c.get("id").getAsInt() : 0);
                row.put("type", "deviceLinkages");
                row.put("title", d == null ? str(c, "devNo") : d.devName);
                row.put("subtitle", d == null ? "" : roomName(d.roomId));
                row.put("category", str(c, "category"));
                row.put("devno", str(c, "devNo"));
                row.put("content", chosenNames(d, c, "atttibuteConditions", 1));
                row.put("detail", c);
                conditions.add(row);
            }
        }
        if (b.has("outsideLinkage") && b.get("outsideLinkage").isJsonObject()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", "outside");
            row.put("title", "室外条件");
            com.google.gson.JsonArray detail = new com.google.gson.JsonArray();
            detail.add(b.get("outsideLinkage"));
            row.put("detail", detail);
            conditions.add(row);
        }
        m.put("conditions", conditions);
        List<Map<String, Object>> actions = new ArrayList<>();
        if (b.has("deviceActions") && b.get("deviceActions").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("deviceActions")) {
                JsonObject a = e.getAsJsonObject();
                Device d = devices.get(str(a, "devNo"));
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("id", a.has("id") ? a.get("id").getAsInt() : 0);
                detail.put("devNo", str(a, "devNo"));
                detail.put("category", str(a, "category"));
                detail.put("actionParams", a.get("actionParams"));
                actions.add(actionRow(a, "deviceActions", d == null ? str(a, "devNo") : d.devName,
                        d == null ? "" : roomName(d.roomId), chosenNames(d, a, "actionParams", 2), detail));
            }
        }
        if (b.has("delayActions") && b.get("delayActions").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("delayActions")) {
                JsonObject a = e.getAsJsonObject();
                int seconds = a.has("seconds") ? a.get("seconds").getAsInt() : 0;
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("seconds", seconds);
                actions.add(actionRow(a, "delayActions", "延时", "", seconds / 60 + "分" + seconds % 60 + "秒", detail));
            }
        }
        if (b.has("sceneActions") && b.get("sceneActions").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("sceneActions")) {
                JsonObject a = e.getAsJsonObject();
                boolean enable = a.has("enable") && a.get("enable").getAsBoolean();
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("id", a.has("id") ? a.get("id").getAsInt() : 0);
                detail.put("sceneUid", str(a, "sceneUid"));
                detail.put("name", str(a, "name"));
                detail.put("enable", enable);
                detail.put("invoke", enable);
                String type = str(a, "type") == null ? SCENE : str(a, "type");
                Map<String, Object> row = actionRow(a, type, str(a, "name"), "", type.equals(LINKAGE) ? (enable ? "启用" : "禁用") : "执行", detail);
                row.put("image", str(a, "pic"));
                actions.add(row);
            }
        }
        if (b.has("notificationActions") && b.get("notificationActions").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("notificationActions")) {
                JsonObject a = e.getAsJsonObject();
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("notifyTitle", str(a, "notifyTitle"));
                detail.put("notifyContent", str(a, "notifyContent"));
                actions.add(actionRow(a, "notification", "消息推送", "", str(a, "notifyContent"), detail));
            }
        }
        actions.sort((x, y) -> Integer.compare((Integer) x.get("order"), (Integer) y.get("order")));
        m.put("actions", actions);
        // one picture per action, in order: a device's icon as its device row has it, else the row's own (a scene's pic)
        List<Object> images = new ArrayList<>();
        for (Map<String, Object> row : actions) {
            Device d = row.get("type").equals("deviceActions") ? devices.get(((Map<?, ?>) row.get("detail")).get("devNo")) : null;
            images.add(d != null ? deviceIcon(d) : row.get("image"));
        }
        m.put("images", images);
        return m;
    }

    /** The icon chosen at set-up (setInfo), else the category's own. */
    private String deviceIcon(Device d) {
        String[] looks = deviceLooks.get(d.devNo);
        return looks != null && !isEmpty(looks[0]) ? looks[0] : "icon/" + d.category;
    }

    private static Map<String, Object> actionRow(JsonObject a, String type, String title, String subtitle, String content,
                                                 Map<String, Object> detail) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("type", type);
        row.put("title", title);
        row.put("subtitle", subtitle);
        row.put("content", content);
        row.put("image", "");
        row.put("order", a.has("order") ? a.get("order").getAsInt() : 0);
        row.put("detail", detail);
        return row;
    }

    /**
     * The text the editors write on a device row: the specification names of the values chosen (an action's
     * actionParams on type 2 abilities, a condition's atttibuteConditions on type 1), joined by ";".
     */
    @SuppressWarnings("unchecked")
    private String chosenNames(Device d, JsonObject row, String field, int abilityType) {
        if (d == null || !row.has(field) || !row.get(field).isJsonArray()) return "";
        List<String> names = new ArrayList<>();
        for (Object a : abilities(d, d.category)) {
            Map<String, Object> ability = (Map<String, Object>) a;
            if (!Integer.valueOf(abilityType).equals(ability.get("abilityType")) || !(ability.get("options") instanceof List)) continue;
            List<Object> options = (List<Object>) ability.get("options");
            // an action's values are the options of the ability's first group, named by the group's key
            String key = null;
            if (abilityType == 2) {
                if (options.isEmpty()) continue;
                Map<String, Object> group = (Map<String, Object>) options.get(0);
                key = (String) group.get("abilityIdentity");
                options = (List<Object>) group.get("options");
                if (options == null) continue;
            }
            for (Object o : options) {
                Map<String, Object> option = (Map<String, Object>) o;
                for (JsonElement e : row.getAsJsonArray(field)) {
                    JsonObject chosen = e.getAsJsonObject();
                    JsonElement index = chosen.get("index");
                    if (ability.get("abilityIdentity").equals(str(chosen, "abilityIdentity"))
                            && (key == null || key.equals(str(chosen, "key")))
                            && index != null && !index.isJsonNull() && ((Number) option.get("index")).intValue() == index.getAsInt()) {
                        names.add((String) option.get("specName"));
                        break;
                    }
                }
            }
        }
        return String.join(";", names);
    }

    /** Runs a scene (or a linkage's actions): each device action's parameters go to the device's gateway. */
    private void run(Smart s) {
        s.runs++;
        JsonObject b = s.body;
        if (b.has("deviceActions") && b.get("deviceActions").isJsonArray() && gatewayStandIn != null) {
            for (JsonElement e : b.getAsJsonArray("deviceActions")) {
                JsonObject a = e.getAsJsonObject();
                if (!a.has("actionParams") || !a.get("actionParams").isJsonArray()) continue;
                for (JsonElement pe : a.getAsJsonArray("actionParams")) {
                    JsonObject param = pe.getAsJsonObject();
                    JsonElement v = param.get("value");
                    Object value = v == null || v.isJsonNull() ? null
                            : v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() ? (Object) v.getAsNumber().intValue()
                            : v.isJsonPrimitive() ? v.getAsString() : GSON.fromJson(v, Object.class);
                    gatewayStandIn.report(str(a, "devNo"), str(param, "key"), value);
                }
            }
        }
        // area M: a linkage that ran leaves a notice (M12)
        if (LINKAGE.equals(s.kind)) linkageRan(s);
        if (b.has("sceneActions") && b.get("sceneActions").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("sceneActions")) {
                JsonObject a = e.getAsJsonObject();
                for (Smart t : smarts.values()) {
                    if (t.homeId == s.homeId && t.uid.equals(str(a, "sceneUid"))) {
                        if (LINKAGE.equals(t.kind)) t.onRunning = a.has("enable") && a.get("enable").getAsBoolean();
                        else run(t);
                    }
                }
            }
        }
    }

    /** The home's devices the editors can set and watch, in the home's order. */
    private List<Device> linkableDevices(int homeId) {
        List<Device> list = new ArrayList<>();
        for (Device d : devices.values()) {
            if (d.homeId == homeId && linkable(d)) list.add(d);
        }
        list.sort((x, y) -> indexOf(x) - indexOf(y));
        return list;
    }

    private Reply recommendList(User u, int homeId) {
        if (homeOf(u, homeId) == null) return denied();
        List<Object> images = new ArrayList<>();
        for (Device d : linkableDevices(homeId)) images.add("icon/" + d.category);
        List<Object> data = new ArrayList<>();
        for (Object[] t : TEMPLATES) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", t[0]);
            m.put("sceneName", t[1]);
            m.put("sceneIcon", t[3]);
            m.put("actionType", t[2]);
            m.put("images", images);
            data.add(m);
        }
        return list(data);
    }

    private Reply recommend(User u, int homeId, int tplId) {
        if (homeOf(u, homeId) == null) return denied();
        for (Object[] t : TEMPLATES) {
            if ((Integer) t[0] != tplId) continue;
            Smart s = new Smart();
            s.body = new JsonObject();
            s.body.addProperty("sceneName", (String) t[1]);
            s.body.addProperty("sceneIcon", (String) t[3]);
            s.body.addProperty("carryingMethod", CLOUD);
            // a linkage template starts on any of its conditions
            s.body.addProperty("actionType", (Integer) t[2] == 0 ? 0 : 10);
            com.google.gson.JsonArray actions = new com.google.gson.JsonArray();
            com.google.gson.JsonArray conditions = new com.google.gson.JsonArray();
            for (Device d : linkableDevices(homeId)) {
                actions.add(deviceAction(d, actions.size(), smartAbility(d.category), (Integer) t[4]));
                if ((Integer) t[2] == 0 || conditions.size() > 0) continue;
                // the condition on the state key (the condition ability the specifications add)
                JsonObject condition = deviceAction(d, 0, smartAbility(d.category), (Integer) t[4]);
                JsonObject param = condition.remove("actionParams").getAsJsonArray().get(0).getAsJsonObject();
                param.addProperty("abilityIdentity", str(param, "key"));
                param.addProperty("devNo", d.devNo);
                param.add("min", param.get("value"));
                param.add("max", param.get("value"));
                condition.add("atttibuteConditions", GSON.toJsonTree(java.util.Collections.singletonList(param)));
                conditions.add(condition);
            }
            s.body.add("deviceActions", actions);
            s.body.add("deviceLinkages", conditions);
            s.uid = "";
            List<Object> data = new ArrayList<>();
            data.add(smartDetail(s));
            return list(data);
        }
        return refused("模板不存在");
    }

    private Reply sceneIcons() {
        List<Object> data = new ArrayList<>();
        for (String name : new String[]{"回家", "离家", "睡眠", "起床"}) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("categoryName", name);
            m.put("icon", "icon/" + name);
            m.put("selectedIcon", "selected/" + name);
            data.add(m);
        }
        return list(data);
    }

    /** The gateway categories that can carry scenes and linkages themselves (hubs). */
    private static final String[] HUBS = {"APAD", "G1", "G4", "G4S"};

    private Reply smartByPath(User u, String method, String[] p, Map<String, String> q, JsonObject b) {
        boolean v3 = p.length > 2 && p[1].equals("v3");
        // /v3/scenes/{id}, /v3/linkages/{id}
        if (v3 && p.length == 4 && (p[2].equals("scenes") || p[2].equals("linkages"))) {
            String kind = p[2].equals("scenes") ? SCENE : LINKAGE;
            Smart s = smarts.get(intOf(p[3]));
            if (s == null || !s.kind.equals(kind)) return refused("不存在");
            if (homeOf(u, s.homeId) == null) return denied();
            if (method.equals("GET")) return ok(smartDetail(s));
            if (method.equals("DELETE")) {
                smarts.remove(s.id);
                return ok(null, "删除成功");
            }
        }
        // /v3/linkages/online/{id}/{invoke|start|stop}
        if (v3 && method.equals("GET") && p.length == 6 && p[2].equals("linkages") && p[3].equals("online")) {
            Smart s = smarts.get(intOf(p[4]));
            if (s == null) return refused("不存在");
            if (homeOf(u, s.homeId) == null) return denied();
            switch (p[5]) {
                case "invoke":
                    run(s);
                    return ok(null, "执行成功");
                case "start":
                case "stop":
                    s.onRunning = p[5].equals("start");
                    return ok(null);
                default:
                    return refused("不支持的操作");
            }
        }
        // /v4/devices/set-index/{homeid}?type=scene|linkage  body {"id":order}
        if (method.equals("PUT") && p.length == 5 && p[1].equals("v4") && p[3].equals("set-index")) {
            int homeId = intOf(p[4]);
            if (homeOf(u, homeId) == null) return denied();
            String kind = q.get("type");
            for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                Smart s = smarts.get(intOf(e.getKey()));
                if (s != null && s.homeId == homeId && s.kind.equals(kind)) s.order = e.getValue().getAsInt();
            }
            return ok(null, "保存成功");
        }
        // /v4/devices/{homeid}/applicable/gateways: the home's gateways that can carry scenes and linkages
        if (method.equals("GET") && p.length == 6 && p[1].equals("v4") && p[4].equals("applicable") && p[5].equals("gateways")) {
            int homeId = intOf(p[3]);
            if (homeOf(u, homeId) == null) return denied();
            Map<String, Object> data = new LinkedHashMap<>();
            Map<String, Object> description = new LinkedHashMap<>();
            for (String c : HUBS) description.put(c, c + "本地执行场景和联动");
            data.put("description", description);
            List<Object> list = new ArrayList<>();
            for (Gateway g : gateways.values()) {
                if (g.homeId != homeId || !description.containsKey(g.category)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("category", g.category);
                m.put("devNo", g.devNo);
                m.put("name", g.devName);
                m.put("img", "");
                m.put("desc", 0);
                list.add(m);
            }
            data.put("gateways", list);
            return ok(data);
        }
        // /v4/devices/{homeid}/applicable/{category}/{gatewayNo}/staff: the home's scenes and linkages the hub carries
        if (method.equals("GET") && p.length == 8 && p[1].equals("v4") && p[4].equals("applicable") && p[7].equals("staff")) {
            int homeId = intOf(p[3]);
            if (homeOf(u, homeId) == null) return denied();
            Gateway g = gateways.get(p[6]);
            if (g == null || g.homeId != homeId || !g.category.equals(p[5]) || !java.util.Arrays.asList(HUBS).contains(g.category)) {
                return refused("网关不存在");
            }
            // as the editors save it: a panel as propanel-{category}-{devNo}, a gateway as gatedevice-{category}-{devNo}
            List<String> carriers = java.util.Arrays.asList("gatedevice-" + g.category + "-" + g.devNo, "propanel-" + g.category + "-" + g.devNo);
            Map<String, Object> data = new LinkedHashMap<>();
            for (String kind : new String[]{SCENE, LINKAGE}) {
                List<Object> list = new ArrayList<>();
                for (Smart s : smartsOf(homeId, kind)) {
                    if (!carriers.contains(str(s.body, "carryingMethod"))) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("uid", s.uid);
                    list.add(m);
                }
                data.put(kind.equals(SCENE) ? "scenes" : "linkages", list);
            }
            return ok(data);
        }
        // /v4/Statistics/{homeId}/{day|week|month}/power?condition=offset
        if (method.equals("GET") && p.length == 6 && p[1].equals("v4") && p[2].equals("Statistics") && p[5].equals("power")) {
            return statistics(u, intOf(p[3]), p[4], intOf(q.get("condition")));
        }
        return null;
    }

    /**
     * Energy of the home's devices: day (condition = days from today) by hour, week (weeks from this Monday-to-Sunday
     * week) by day, month (months from this month) by day; split by category, room and device.
     */
    private Reply statistics(User u, int homeId, String dateType, int condition) {
        if (homeOf(u, homeId) == null) return denied();
        java.util.Calendar from = java.util.Calendar.getInstance();
        from.set(java.util.Calendar.HOUR_OF_DAY, 0);
        from.set(java.util.Calendar.MINUTE, 0);
        from.set(java.util.Calendar.SECOND, 0);
        from.set(java.util.Calendar.MILLISECOND, 0);
        int slots;
        int unit;
        switch (dateType) {
            case "day":
                from.add(java.util.Calendar.DAY_OF_MONTH, condition);
                slots = 24;
                unit = java.util.Calendar.HOUR_OF_DAY;
                break;
            case "week":
                int back = (from.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;
                from.add(java.util.Calendar.DAY_OF_MONTH, -back + 7 * condition);
                slots = 7;
                unit = java.util.Calendar.DAY_OF_MONTH;
                break;
            case "month":
                from.set(java.util.Calendar.DAY_OF_MONTH, 1);
                from.add(java.util.Calendar.MONTH, condition);
                slots = from.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
                unit = java.util.Calendar.DAY_OF_MONTH;
                break;
            default:
                return refused("不支持的统计类型");
        }
        double[] detail = new double[slots];
        Map<String, Double> byCategory = new LinkedHashMap<>();
        Map<String, Double> byRoom = new LinkedHashMap<>();
        Map<String, Double> byDevice = new LinkedHashMap<>();
        for (Reading r : readings) {
            Device d = devices.get(r.devNo);
            if (d == null || d.homeId != homeId) continue;
            java.util.Calendar slot = (java.util.Calendar) from.clone();
            for (int i = 0; i < slots; i++) {
                java.util.Calendar end = (java.util.Calendar) slot.clone();
                end.add(unit, 1);
                if (!r.hour.before(slot.getTime()) && r.hour.before(end.getTime())) {
                    detail[i] += r.kwh;
                    byCategory.merge(d.category, r.kwh, Double::sum);
                    byRoom.merge(roomName(d.roomId), r.kwh, Double::sum);
                    byDevice.merge(d.devName, r.kwh, Double::sum);
                    break;
                }
                slot = end;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        List<Double> series = new ArrayList<>();
        for (double v : detail) series.add(v);
        data.put("detail", series);
        data.put("categoryUsage", usage(byCategory, "category"));
        data.put("roomUsage", usage(byRoom, "name"));
        data.put("topUsage", usage(byDevice, "name"));
        return ok(data);
    }

    /** name → value rows, largest first. */
    private static List<Object> usage(Map<String, Double> values, String nameKey) {
        List<Map.Entry<String, Double>> entries = new ArrayList<>(values.entrySet());
        entries.sort((x, y) -> Double.compare(y.getValue(), x.getValue()));
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, Double> e : entries) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put(nameKey, e.getKey());
            m.put("value", e.getValue());
            rows.add(m);
        }
        return rows;
    }

    // ------------------------------------------------------------------ area M, A: mine tab, account

    // ------------------------------------------------------------------ area P, F6: device-cloud SDK devices

    /** The device-cloud account name the backend gave this user (GET /v3/tuya/user/getoradd), or null. */
    public synchronized String cloudUserName(String phone) {
        User u = users.get(phone);
        return u == null ? null : u.tuyaUserName;
    }

    /** 1 while the device cloud (the SDK stand-in's store, which this server asks) has the cloud device online, else 0. */
    private static int cloudConnected(String devId) {
        com.tuya.smart.sdk.bean.DeviceBean device = com.tuya.smart.home.sdk.CloudStore.device(devId);
        return device != null && device.getIsOnline() ? 1 : 0;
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

    private static final String PENDING = "待接受";

    private static class Invitation {
        int id;
        int homeId;
        int fromId;
        String phone;
        String name;
        String role;
        /** last day of the access it gives (yyyy-M-d), empty or null for no end */
        String effectiveTime;
        /** "待接受" (pending, the text the app compares), "已接受" or "已拒绝" */
        String status = PENDING;
        String createtime;
    }

    /** The newest Android app release offered by GET /v3/Ota/android/latest, or null when none is published. */
    private Map<String, Object> appVersion;
    private final List<String> feedback = new ArrayList<>();
    private final List<Invitation> invitations = new ArrayList<>();
    /** join code -> home id */
    private final Map<String, Integer> joinCodes = new HashMap<>();
    /** homeId/userId -> role ("manager", "member") of a member who is not the owner */
    private final Map<String, String> roles = new HashMap<>();
    /** homeId/userId -> last day of the member's access (yyyy-M-d); members not listed have no end */
    private final Map<String, String> validity = new HashMap<>();
    /** homeId/userId -> the owner's remark for the member (userRemark), shown as its userName */
    private final Map<String, String> remarks = new HashMap<>();
    /** join code -> {role, effectiveTime} the membership it gives gets */
    private final Map<String, String[]> joinTerms = new LinkedHashMap<>();
    /** homeId/userId/type -> permission groups as last saved */
    private final Map<String, JsonElement> permissions = new HashMap<>();

    /** Publishes an app release: versionNum above the installed version code offers the update. */
    public synchronized void setLatestApp(int versionNum, int updateStyle, String versionName, String info) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("versionNum", versionNum);
        v.put("updateStyle", updateStyle);
        v.put("versionName", versionName);
        v.put("updateInfo", info);
        v.put("clientType", "android");
        v.put("downloadUrl", baseUrl() + "app.apk");
        appVersion = v;
    }

    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized boolean passwordIs(String phone, String password) {
        User u = users.get(phone);
        return u != null && hash(password).equals(u.pwd);
    }

    public synchronized String nickname(String phone) {
        User u = users.get(phone);
        return u == null ? null : u.nickname;
    }

    /** Phones of the members of the user's first home (owner first). */
    public synchronized List<String> memberPhones(String phone) {
        List<String> list = new ArrayList<>();
        User u = users.get(phone);
        if (u == null || homesOf(u).isEmpty()) return list;
        Home h = homesOf(u).get(0);
        list.add(userById(h.ownerId).phone);
        for (int id : h.members) list.add(userById(id).phone);
        return list;
    }

    /** Phones invited to the user's homes, in the order sent. */
    public synchronized List<String> invitedPhones(String phone) {
        List<String> list = new ArrayList<>();
        User u = users.get(phone);
        if (u == null) return list;
        for (Invitation i : invitations) if (i.fromId == u.id) list.add(i.phone);
        return list;
    }

    private Reply routeMine(String method, String[] p, Map<String, String> q, JsonObject b, User u) {
        String route = method + " /" + String.join("/", java.util.Arrays.copyOfRange(p, 1, p.length));
        if (route.matches("POST /v3/sns/(weixin|weibo)/unbind")) {
            snsCalls.add(route);
            if (links.remove(p[3] + "/" + u.id) == null) return refused("未绑定");
            return ok(null, "解绑成功");
        }
        // the operation log is answered with the device routes (area D)
        if (route.matches("GET /v3/devices/warning/\\d+/\\d+")) {
            return warningLog(u, q.get("devno"), q.get("date"), intOf(p[4]), intOf(p[5]));
        }
        // area O: voice
        if (route.equals("GET /v3/devices/voicecommand/sample")) return list(voiceSamples(u));
        if (route.matches("POST /v3/devices/voicecommand/\\d+/ol")) return voiceCommand(u, intOf(p[4]), str(b, "command"));
        if (p.length < 4 || !p[1].equals("v3") || !p[2].equals("homes")) return null;
        int homeId = intOf(p[3]);
        Home h = homeOf(u, homeId);
        if (h == null) return denied();
        boolean owner = h.ownerId == u.id;
        if (route.matches("DELETE /v3/homes/\\d+")) {
            if (!owner) return refused("只有家庭创建者可以删除家庭");
            homes.remove(homeId);
            return ok(null, "删除成功");
        }
        if (route.matches("DELETE /v3/homes/\\d+/members/\\d+")) {
            int id = intOf(p[5]);
            if (!owner && id != u.id) return refused("没有权限");
            h.members.remove(Integer.valueOf(id));
            return ok(null, "删除成功");
        }
        if (route.matches("PUT /v3/homes/\\d+/members")) {
            if (!owner) return refused("没有权限");
            int id = intOf(str(b, "userId"));
            if (!h.members.contains(id)) return refused("成员不存在");
            if (str(b, "role") != null) roles.put(homeId + "/" + id, str(b, "role"));
            if (str(b, "userRemark") != null) remarks.put(homeId + "/" + id, str(b, "userRemark"));
            if (str(b, "effectiveTime") != null) keepMembership(h, id, roles.get(homeId + "/" + id), str(b, "effectiveTime"));
            return ok(null, "修改成功");
        }
        if (route.matches("GET /v3/homes/\\d+/joinCode")) {
            return ok(newJoinCode(h, q.get("role"), q.get("effectiveTime")));
        }
        if (route.matches("GET /v3/homes/\\d+/invitation/send")) {
            if (!owner) return refused("没有权限");
            if (isEmpty(q.get("phone"))) return refused("手机号不能为空");
            Invitation i = new Invitation();
            i.id = nextId++;
            i.homeId = homeId;
            i.fromId = u.id;
            i.phone = q.get("phone");
            i.name = q.get("name");
            i.role = q.get("role");
            i.effectiveTime = q.get("effectiveTime");
            i.createtime = now();
            invitations.add(i);
            return ok(null, "邀请已发送");
        }
        if (route.matches("GET /v3/homes/\\d+/invited/list")) {
            List<Object> data = new ArrayList<>();
            for (Invitation i : invitations) {
                if (i.homeId != homeId) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("Id", i.id);
                m.put("HomeId", i.homeId);
                m.put("UserId", i.fromId);
                User invited = users.get(i.phone);
                m.put("InvitedId", invited == null ? 0 : invited.id);
                m.put("InvitedName", i.name);
                m.put("InvitedPhone", i.phone);
                m.put("Msg", "");
                m.put("Status", i.status);
                m.put("Createtime", i.createtime);
                m.put("Viewed", false);
                data.add(m);
            }
            return list(page(data, q));
        }
        if (route.matches("GET /v3/homes/\\d+/member/permission")) {
            return ok(permissionOf(h, q.get("userid"), q.get("type")));
        }
        if (route.matches("PUT /v3/homes/\\d+/member/permission")) {
            if (!owner) return refused("没有权限");
            // the app sends SetPermission {type, homeId, userId, setAll, idList}
            permissions.put(homeId + "/" + str(b, "userId") + "/" + str(b, "type"), b);
            return ok(null, "设置成功");
        }
        return null;
    }

    /**
     * The member's rights of one type as MemberPermissionData: for "device" one group per room with its devices,
     * checked as last saved (setAll "yes" checks all); for "scene" and "linkage" one group per scene or linkage of the
     * home.
     */
    private Map<String, Object> permissionOf(Home h, String userId, String type) {
        JsonObject saved = (JsonObject) permissions.get(h.id + "/" + userId + "/" + type);
        boolean all = saved != null && "yes".equals(str(saved, "setAll"));
        List<Integer> ids = new ArrayList<>();
        if (saved != null && saved.get("idList") != null) {
            for (JsonElement e : saved.getAsJsonArray("idList")) ids.add(e.getAsInt());
        }
        List<Object> groups = new ArrayList<>();
        boolean allChecked = true;
        if ("device".equals(type)) {
            for (Room r : rooms.values()) {
                if (r.homeId != h.id) continue;
                List<Object> inRoom = new ArrayList<>();
                boolean roomChecked = true;
                for (Device d : devices.values()) {
                    if (d.roomId != r.id) continue;
                    boolean checked = all || ids.contains(d.id);
                    roomChecked &= checked;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", d.id);
                    m.put("icon", "");
                    m.put("title", d.devName);
                    m.put("isChecked", checked);
                    inRoom.add(m);
                }
                if (inRoom.isEmpty()) continue;
                allChecked &= roomChecked;
                groups.add(permissionGroup(r.id, roomChecked, type, r.roomName, inRoom));
            }
        }
        if (SCENE.equals(type) || LINKAGE.equals(type)) {
            for (Smart s : smartsOf(h.id, type)) {
                boolean checked = all || ids.contains(s.id);
                allChecked &= checked;
                groups.add(permissionGroup(s.id, checked, type, str(s.body, "sceneName"), new ArrayList<>()));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isChecked", all || (!groups.isEmpty() && allChecked));
        data.put("title", "全部");
        data.put("groups", groups);
        return data;
    }

    /** One group of a rights list: a room with its devices, or a scene or linkage (no devices). */
    private static Map<String, Object> permissionGroup(int id, boolean checked, String type, String title, List<Object> devices) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("id", id);
        g.put("isShow", true);
        g.put("isChecked", checked);
        g.put("type", type);
        g.put("title", title);
        g.put("devices", devices);
        return g;
    }

    /** Names of the scenes or linkages ("scene"/"linkage") of the owner's first home the member may use, as last saved. */
    public synchronized List<String> permittedSmarts(String ownerPhone, String memberPhone, String kind) {
        List<String> names = new ArrayList<>();
        Map<String, Object> data = permissionOf(firstHome(ownerPhone), String.valueOf(users.get(memberPhone).id), kind);
        for (Object g : (List<?>) data.get("groups")) {
            if ((Boolean) ((Map<?, ?>) g).get("isChecked")) names.add((String) ((Map<?, ?>) g).get("title"));
        }
        return names;
    }

    /** Names of the devices of the owner's first home the member may use, as last saved. */
    public synchronized List<String> permittedDevices(String ownerPhone, String memberPhone) {
        Home h = homesOf(users.get(ownerPhone)).get(0);
        List<String> names = new ArrayList<>();
        Map<String, Object> data = permissionOf(h, String.valueOf(users.get(memberPhone).id), "device");
        for (Object g : (List<?>) data.get("groups")) {
            for (Object d : (List<?>) ((Map<?, ?>) g).get("devices")) {
                Map<?, ?> m = (Map<?, ?>) d;
                if ((Boolean) m.get("isChecked")) names.add((String) m.get("title"));
            }
        }
        return names;
    }

    /** WeChat ("weixin") / Weibo ("weibo") accounts linked to users: "platform/userId" -> {uid, nickname}. */
    private final Map<String, String[]> links = new HashMap<>();
    /** Sign-ins through a platform waiting for their password: stepCode -> {platform, uid, nickname, phone}. */
    private final Map<String, String[]> pendingLinks = new HashMap<>();
    /** The /v3/sns requests answered, as "METHOD /path". */
    private final List<String> snsCalls = new ArrayList<>();

    /** Links a platform account to the user (as a past binding would have). */
    public synchronized void link(String phone, String platform, String uid, String nickname) {
        links.put(platform + "/" + users.get(phone).id, new String[]{uid, nickname});
    }

    /** The nickname of the platform account linked to the user, or null. */
    public synchronized String linked(String phone, String platform) {
        User u = users.get(phone);
        String[] l = u == null ? null : links.get(platform + "/" + u.id);
        return l == null ? null : l[1];
    }

    public synchronized List<String> snsCalls() {
        return new ArrayList<>(snsCalls);
    }

    private void putLinks(User u, Map<String, Object> data) {
        for (String platform : new String[]{"weixin", "weibo"}) {
            String[] l = links.get(platform + "/" + u.id);
            if (l == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("nickname", l[1]);
            data.put(platform, m);
        }
    }

    /** The user whose account of the platform has this uid, or null. */
    private User linkedUser(String platform, String uid) {
        if (isEmpty(uid)) return null;
        for (Map.Entry<String, String[]> e : links.entrySet()) {
            if (e.getKey().startsWith(platform + "/") && e.getValue()[0].equals(uid)) {
                return userById(intOf(e.getKey().substring(platform.length() + 1)));
            }
        }
        return null;
    }

    /** POST /v3/sns/{weixin|weibo}/{snsuid_exchange|binding|setpassword|login}: no token needed. */
    private Reply snsWithoutToken(String method, String[] p, JsonObject b) {
        if (!method.equals("POST") || p.length != 5 || !p[1].equals("v3") || !p[2].equals("sns")) return null;
        String platform = p[3];
        if (!platform.equals("weixin") && !platform.equals("weibo")) return null;
        String action = p[4];
        if (action.equals("unbind")) return null;
        snsCalls.add("POST /v3/sns/" + platform + "/" + action);
        String uid = str(b, platform.equals("weixin") ? "openid" : "sinauid");
        User linked = linkedUser(platform, uid);
        switch (action) {
            case "snsuid_exchange": {
                // 203: no phone bound to this account yet
                if (linked == null) return new Reply(200, envelope(203, "请绑定手机号", null));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("phone", linked.phone);
                return ok(data);
            }
            case "binding": {
                String phone = str(b, "phone");
                String codeType = platform.equals("weixin") ? "bindweixin" : "bindsinaweibo";
                if (isEmpty(uid)) return refused("授权信息错误");
                if (!codeMatches(phone, codeType, str(b, "code"))) return refused("验证码错误");
                codes.remove(phone + "/" + codeType);
                Map<String, Object> data = new LinkedHashMap<>();
                User u = users.get(phone);
                if (u != null && links.containsKey(platform + "/" + u.id)) {
                    data.put("step", "errorphone");
                } else if (u != null) {
                    links.put(platform + "/" + u.id, new String[]{uid, str(b, "nickname")});
                    data.put("step", "login");
                } else {
                    String stepCode = randomHex(8);
                    pendingLinks.put(stepCode, new String[]{platform, uid, str(b, "nickname"), phone});
                    data.put("step", "setpassword");
                    data.put("stepCode", stepCode);
                }
                return ok(data);
            }
            case "setpassword": {
                String[] pending = pendingLinks.get(str(b, "stepCode"));
                if (pending == null || !pending[0].equals(platform) || !pending[1].equals(uid) || !pending[3].equals(str(b, "phone"))) {
                    return refused("绑定信息已失效");
                }
                if (isEmpty(str(b, "password"))) return refused("密码不能为空");
                if (users.containsKey(pending[3])) return refused("该手机号已注册");
                pendingLinks.remove(str(b, "stepCode"));
                User u = new User();
                u.id = nextId++;
                u.phone = pending[3];
                u.pwd = hash(str(b, "password"));
                users.put(u.phone, u);
                newHome(u, "我的家", "0");
                links.put(platform + "/" + u.id, new String[]{uid, pending[2]});
                return ok(null, "设置成功");
            }
            case "login":
                if (linked == null || !linked.phone.equals(str(b, "phone"))) return new Reply(200, envelope(203, "请绑定手机号", null));
                return login(linked);
            default:
                return null;
        }
    }

    /** The QR text of a new join code for the home: {joinCode, homeName, phone of the owner}; joining gets the role and validity. */
    private String newJoinCode(Home h, String role, String effectiveTime) {
        String code = "JOIN" + randomHex(8);
        joinCodes.put(code, h.id);
        joinTerms.put(code, new String[]{role, effectiveTime});
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("joinCode", code);
        m.put("homeName", h.homename);
        m.put("phone", userById(h.ownerId).phone);
        return GSON.toJson(m);
    }

    /** The QR text the owner's first home would show to be joined. */
    public synchronized String joinQr(String ownerPhone) {
        return newJoinCode(homesOf(users.get(ownerPhone)).get(0), "member", "");
    }

    public synchronized int joinCodesIssued() {
        return joinCodes.size();
    }

    /** The "role/effectiveTime" the newest join code gives, or null. */
    public synchronized String newestJoinCodeGives() {
        String terms = null;
        for (String[] t : joinTerms.values()) terms = t[0] + "/" + (t[1] == null ? "" : t[1]);
        return terms;
    }

    /** The owner invites a phone to the owner's first home, as a member with no end. */
    public synchronized void invite(String ownerPhone, String phone) {
        invite(ownerPhone, phone, "member", "");
    }

    /** The owner invites a phone to the owner's first home with a role ("manager", "member") and a last day (yyyy-M-d, "" for no end). */
    public synchronized void invite(String ownerPhone, String phone, String role, String effectiveTime) {
        User u = users.get(ownerPhone);
        Invitation i = new Invitation();
        i.id = nextId++;
        i.homeId = homesOf(u).get(0).id;
        i.fromId = u.id;
        i.phone = phone;
        i.name = "";
        i.role = role;
        i.effectiveTime = effectiveTime;
        i.createtime = now();
        invitations.add(i);
    }

    /** The phone accepts every invitation waiting for it. */
    public synchronized void acceptAll(String phone) {
        User u = users.get(phone);
        for (Invitation i : invitations) {
            if (i.phone.equals(phone) && i.status.equals(PENDING)) confirmInvitation(u, i.id, "ok");
        }
    }

    private Reply renameHome(User u, int homeId, String name, JsonObject b) {
        Home h = homeOf(u, homeId);
        if (h == null) return denied();
        if (h.ownerId != u.id) return refused("只有家庭创建者可以修改");
        if (isEmpty(name)) return refused("家庭名称不能为空");
        h.homename = name;
        // M2: the location picked on the map, as sent
        if (str(b, "province") != null) h.province = str(b, "province");
        if (str(b, "city") != null) h.city = str(b, "city");
        if (str(b, "area") != null) h.area = str(b, "area");
        if (str(b, "homeaddr") != null) h.homeaddr = str(b, "homeaddr");
        if (str(b, "location") != null) h.location = str(b, "location");
        return ok(homeJson(h), "修改成功");
    }

    private Reply modifyPassword(User u, String old, String first, String second) {
        if (isEmpty(old) || !hash(old).equals(u.pwd)) return refused("原密码错误");
        if (isEmpty(first)) return refused("密码不能为空");
        if (!first.equals(second)) return refused("两次输入的密码不一致");
        u.pwd = hash(first);
        for (Iterator<Integer> it = tokens.values().iterator(); it.hasNext(); ) {
            if (it.next() == u.id) it.remove();
        }
        return ok(null, "修改成功");
    }

    private Reply modifyPhone(User u, String phone, String code) {
        if (isEmpty(phone)) return refused("手机号不能为空");
        if (users.containsKey(phone)) return refused("该手机号已注册");
        if (!codeMatches(phone, "changephone", code)) return refused("验证码错误");
        codes.remove(phone + "/changephone");
        users.remove(u.phone);
        u.phone = phone;
        users.put(phone, u);
        return ok(null, "修改成功");
    }

    /**
     * M10: the owner hands the home to the phone that confirmed the transfer with its "changephone" code. That phone's
     * account (made for it when it has none; it logs in by SMS code) becomes the owner, the old owner stays a member.
     */
    private Reply transferHome(User u, int homeId, String phone, String code) {
        Home h = homeOf(u, homeId);
        if (h == null) return denied();
        if (h.ownerId != u.id) return refused("只有家庭创建者可以过户");
        if (!codeMatches(phone, "changephone", code)) return refused("验证码错误");
        codes.remove(phone + "/changephone");
        User to = users.get(phone);
        if (to == null) {
            to = new User();
            to.id = nextId++;
            to.phone = phone;
            users.put(phone, to);
        }
        h.members.remove(Integer.valueOf(to.id));
        roles.remove(h.id + "/" + to.id);
        validity.remove(h.id + "/" + to.id);
        h.members.add(u.id);
        h.ownerId = to.id;
        return ok(null, "家庭过户成功");
    }

    private Reply accountDevices(User u) {
        List<Object> data = new ArrayList<>();
        if (u.deviceIdentifier != null) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("deviceIdentifier", u.deviceIdentifier);
            m.put("registrationId", u.registrationId);
            data.add(m);
        }
        return list(data);
    }

    private List<Object> notificationsOf(User u) {
        List<Object> data = new ArrayList<>();
        int pending = 0;
        for (Invitation i : invitations) if (i.phone.equals(u.phone) && i.status.equals(PENDING)) pending++;
        if (pending > 0) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", "homeInvited");
            m.put("title", "家庭邀请");
            m.put("content", "您有" + pending + "条家庭邀请");
            data.add(m);
        }
        int runs = 0;
        for (Home h : homesOf(u)) runs += invocationsOf(h.id).size();
        if (runs > 0) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", "sceneLinkage");
            m.put("title", "自动化消息");
            m.put("content", "");
            data.add(m);
        }
        return data;
    }

    private Reply invitationsTo(User u, Map<String, String> q) {
        List<Object> data = new ArrayList<>();
        for (Invitation i : invitations) {
            if (!i.phone.equals(u.phone)) continue;
            Home h = homes.get(i.homeId);
            User from = userById(i.fromId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("invitationId", i.id);
            m.put("title", "家庭邀请");
            m.put("content", (from == null ? "" : from.phone) + "邀请您加入" + (h == null ? "" : h.homename));
            m.put("status", i.status);
            m.put("time", i.createtime);
            m.put("date", i.createtime.substring(0, 10));
            data.add(m);
        }
        return list(page(data, q));
    }

    private Reply confirmInvitation(User u, int id, String result) {
        for (Invitation i : invitations) {
            if (i.id != id || !i.phone.equals(u.phone)) continue;
            if (!i.status.equals(PENDING)) return refused("邀请已处理");
            // the app replies "ok" or "refuse"
            boolean accept = "ok".equals(result);
            i.status = accept ? "已接受" : "已拒绝";
            Home h = homes.get(i.homeId);
            if (accept && h != null && !h.members.contains(u.id)) {
                h.members.add(u.id);
                keepMembership(h, u.id, i.role, i.effectiveTime);
            }
            return ok(null, "成功");
        }
        return refused("邀请不存在");
    }

    private Reply joinHome(User u, String qr) {
        Integer homeId = qr == null ? null : joinCodes.get(qr);
        Home h = homeId == null ? null : homes.get(homeId);
        if (h == null) return refused("二维码无效");
        if (h.ownerId == u.id || h.members.contains(u.id)) return refused("您已在该家庭中");
        h.members.add(u.id);
        String[] terms = joinTerms.get(qr);
        keepMembership(h, u.id, terms == null ? null : terms[0], terms == null ? null : terms[1]);
        return ok(h.id, "加入成功");
    }

    /** "admin" for the home's owner, else the role the membership was given ("member" when none). */
    private String roleIn(Home h, int userId) {
        return h.ownerId == userId ? "admin" : roles.getOrDefault(h.id + "/" + userId, "member");
    }

    /** The member's role ("member" when none is given) and last day of access (none when empty) in the home. */
    private void keepMembership(Home h, int userId, String role, String effectiveTime) {
        roles.put(h.id + "/" + userId, isEmpty(role) ? "member" : role);
        if (isEmpty(effectiveTime)) validity.remove(h.id + "/" + userId);
        else validity.put(h.id + "/" + userId, effectiveTime);
    }

    /** The "role/effectiveTime" the newest invitation of the phone carries, or null. */
    public synchronized String invitedAs(String phone) {
        String terms = null;
        for (Invitation i : invitations) if (i.phone.equals(phone)) terms = i.role + "/" + (i.effectiveTime == null ? "" : i.effectiveTime);
        return terms;
    }

    /** One page (pages count from 0) of a list, as pageindex and pagesize ask; the whole list when they are not given. */
    private static <T> List<T> page(List<T> all, Map<String, String> q) {
        return q.get("pagesize") == null ? all : pageOf(all, intOf(q.get("pageindex")), intOf(q.get("pagesize")));
    }

    private static <T> List<T> pageOf(List<T> all, int index, int size) {
        List<T> data = new ArrayList<>();
        for (int i = index * size; i >= 0 && i < Math.min(all.size(), (index + 1) * size); i++) data.add(all.get(i));
        return data;
    }

    // ---- M11: warnings devices raise; M12: linkage runs

    /** Linkage runs per home, oldest first, as the invocation list carries them. */
    private final Map<Integer, List<Map<String, Object>>> invocations = new HashMap<>();

    /** The device reports a warning (a breaker's leakage, a sensor's alarm...): the backend keeps it for the home's alarm list. */
    public synchronized void deviceWarning(String devNo, String title, String content) {
        Device d = devices.get(devNo);
        keepAlarm(d, title, d.devName, content, System.currentTimeMillis() / 1000);
    }

    /** The home's linkage runs, newest first. */
    private List<Map<String, Object>> invocationsOf(int homeId) {
        List<Map<String, Object>> list = new ArrayList<>(invocations.getOrDefault(homeId, new ArrayList<>()));
        java.util.Collections.reverse(list);
        return list;
    }

    private void linkageRan(Smart s) {
        String time = now();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("invitationId", nextId++);
        m.put("title", str(s.body, "sceneName"));
        m.put("content", "联动“" + str(s.body, "sceneName") + "”已执行");
        m.put("status", "已执行");
        m.put("time", time);
        m.put("date", time.substring(0, 10));
        invocations.computeIfAbsent(s.homeId, k -> new ArrayList<>()).add(m);
    }

    /** The conditions of the linkage of the user's first home with this name are met: it runs. */
    public synchronized void linkageRuns(String phone, String name) {
        for (Smart s : smartsOf(firstHome(phone).id, LINKAGE)) {
            if (name.equals(str(s.body, "sceneName"))) run(s);
        }
    }

    // ---- O1: voice control

    /** Sample phrases: per room of the user's homes with devices, switching each of its devices on and off. */
    private List<Object> voiceSamples(User u) {
        List<Object> data = new ArrayList<>();
        for (Home h : homesOf(u)) {
            for (Room r : rooms.values()) {
                if (r.homeId != h.id) continue;
                List<String> phrases = new ArrayList<>();
                for (Device d : devices.values()) {
                    if (d.roomId != r.id) continue;
                    phrases.add("打开" + d.devName);
                    phrases.add("关闭" + d.devName);
                }
                if (phrases.isEmpty()) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("title", r.roomName);
                m.put("datas", GSON.toJson(phrases));
                data.add(m);
            }
        }
        return data;
    }

    /** A spoken command: "打开/开启 NAME" or "关闭/关掉 NAME" switches the home's device of that name (the longest name said) through its gateway. */
    private Reply voiceCommand(User u, int homeId, String command) {
        if (homeOf(u, homeId) == null) return denied();
        if (isEmpty(command)) return refused("没有听清，请再说一遍");
        boolean on = command.contains("打开") || command.contains("开启");
        boolean off = command.contains("关闭") || command.contains("关掉");
        Device named = null;
        for (Device d : devices.values()) {
            if (d.homeId == homeId && command.contains(d.devName) && (named == null || d.devName.length() > named.devName.length())) named = d;
        }
        if (named == null) return refused("没有找到“" + command + "”里的设备");
        if (on == off) return refused("请说打开或关闭" + named.devName);
        JsonObject turn = new JsonObject();
        turn.addProperty("state", on ? 1 : 0);
        Reply done = control(u, named.devNo, turn);
        if (((Map<?, ?>) done.body).get("code").equals(OK)) return ok(null, (on ? "已打开" : "已关闭") + named.devName);
        return done;
    }

}
