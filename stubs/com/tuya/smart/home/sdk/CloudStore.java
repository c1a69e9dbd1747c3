// Stand-in for the unserved device-cloud SDK: the in-memory cloud that every stand-in call of the
// SDK reads and changes. Tests and the start seed it through the public static methods.
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One static store: accounts and the logged-in user, homes with rooms and devices, groups,
 * products, devices waiting in pairing mode, device listeners, timers per task and device, panel
 * packages the cloud offers and automation states. Every answer goes to the caller on the main
 * thread, after the call returns, as a network answer would.
 */
public final class CloudStore {

    private static Handler sHandler;

    /** "countryCode uid" -> password */
    private static final Map<String, String> sAccounts = new HashMap<>();
    private static User sUser;
    private static final Map<Long, HomeBean> sHomes = new LinkedHashMap<>();
    private static final Map<String, DeviceBean> sDevices = new LinkedHashMap<>();
    private static final Map<Long, GroupBean> sGroups = new LinkedHashMap<>();
    private static final Map<String, ProductBean> sProducts = new HashMap<>();
    private static final List<DeviceBean> sPairable = new ArrayList<>();
    private static final Map<String, List<IDevListener>> sDevListeners = new HashMap<>();
    /** "task\ndevId" -> timers */
    private static final Map<String, List<Timer>> sTimers = new HashMap<>();
    private static final Set<String> sBleLocalOnline = new HashSet<>();
    /** uiId -> {content, fileMd5, fileSize, id, version} */
    private static final Map<String, JSONObject> sPanelPackages = new HashMap<>();
    private static final Map<String, Boolean> sAutoStatus = new HashMap<>();
    private static final Map<String, Boolean> sOfflineReminders = new HashMap<>();
    private static final List<Runnable> sPairingWaiters = new ArrayList<>();
    private static boolean sServerConnected = true;
    private static int sTimerSeq;

    private CloudStore() {
    }

    // ---- answers are delivered on the main thread ----

    static synchronized Handler handler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    /**
     * In this stub every answer is computed at once from memory and only its delivery is deferred
     * to the main thread; a real cloud answer arrives after a network round trip and can time out,
     * which never happens here.
     */
    public static void post(Runnable answer) {
        handler().post(answer);
    }

    public static void postDelayed(Runnable answer, long delayMillis) {
        handler().postDelayed(answer, delayMillis);
    }

    public static void cancel(Runnable answer) {
        handler().removeCallbacks(answer);
    }

    // ---- seeding and inspection ----

    /**
     * Forgets everything: accounts, the user, homes, devices, groups, products, timers, packages.
     */
    public static synchronized void reset() {
        sAccounts.clear();
        sUser = null;
        sHomes.clear();
        sDevices.clear();
        sGroups.clear();
        sProducts.clear();
        sPairable.clear();
        sDevListeners.clear();
        sTimers.clear();
        sBleLocalOnline.clear();
        sPanelPackages.clear();
        sAutoStatus.clear();
        sOfflineReminders.clear();
        sPairingWaiters.clear();
        sServerConnected = true;
        sTimerSeq = 0;
    }

    /**
     * An account that loginWithUid accepts. A uid that logs in for the first time is added with
     * the password it brings.
     */
    public static synchronized void addAccount(String countryCode, String uid, String password) {
        sAccounts.put(countryCode + " " + uid, password);
    }

    public static synchronized User getUser() {
        return sUser;
    }

    public static synchronized HomeBean addHome(long homeId, String name, boolean admin) {
        HomeBean home = new HomeBean();
        home.setHomeId(homeId);
        home.setName(name);
        home.setAdmin(admin);
        sHomes.put(homeId, home);
        return home;
    }

    public static synchronized RoomBean addRoom(long homeId, long roomId, String name) {
        HomeBean home = requireHome(homeId);
        RoomBean room = new RoomBean();
        room.setRoomId(roomId);
        room.setName(name);
        home.getRooms().add(room);
        return room;
    }

    public static synchronized void addProduct(ProductBean product) {
        sProducts.put(product.getId(), product);
    }

    /**
     * Puts the device into a home, and into one of its rooms when roomId is not -1. A device
     * without a product bean gets the stored product of its productId.
     */
    public static synchronized void addDevice(long homeId, long roomId, DeviceBean device) {
        HomeBean home = requireHome(homeId);
        if (device.getProductBean() == null && device.getProductId() != null) {
            device.setProductBean(sProducts.get(device.getProductId()));
        }
        sDevices.put(device.getDevId(), device);
        home.getDeviceList().add(device);
        if (roomId != -1) {
            for (RoomBean room : home.getRooms()) {
                if (room.getRoomId() == roomId) {
                    room.getDeviceList().add(device);
                }
            }
        }
    }

    public static synchronized void addGroup(long homeId, GroupBean group) {
        HomeBean home = requireHome(homeId);
        sGroups.put(group.getId(), group);
        home.getGroupList().add(group);
    }

    /**
     * A device switched into pairing mode: the next activator whose kind matches pairs it (a QR
     * activator only the device with its uuid). Waiting activators are tried at once.
     */
    public static void addPairableDevice(DeviceBean device) {
        List<Runnable> waiters;
        synchronized (CloudStore.class) {
            sPairable.add(device);
            waiters = new ArrayList<>(sPairingWaiters);
        }
        for (Runnable waiter : waiters) {
            waiter.run();
        }
    }

    /**
     * The device reports data points: they are merged into its dps and every listener of the
     * device hears them as JSON.
     */
    public static void reportDps(final String devId, Map<String, Object> dps) {
        final String json;
        synchronized (CloudStore.class) {
            DeviceBean device = sDevices.get(devId);
            if (device == null) {
                return;
            }
            Map<String, Object> merged = device.getDps() == null
                    ? new LinkedHashMap<String, Object>() : new LinkedHashMap<>(device.getDps());
            merged.putAll(dps);
            device.setDps(merged);
            json = JSON.toJSONString(dps);
        }
        for (final IDevListener listener : listeners(devId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDpUpdate(devId, json);
                }
            });
        }
    }

    /**
     * The device goes on- or offline; its listeners hear onStatusChanged.
     */
    public static void setDeviceOnline(final String devId, final boolean online) {
        synchronized (CloudStore.class) {
            DeviceBean device = sDevices.get(devId);
            if (device == null) {
                return;
            }
            device.setIsOnline(online);
            device.setCloudOnline(online);
        }
        for (final IDevListener listener : listeners(devId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onStatusChanged(devId, online);
                }
            });
        }
    }

    public static synchronized void setBleLocalOnline(String devId, boolean online) {
        if (online) {
            sBleLocalOnline.add(devId);
        } else {
            sBleLocalOnline.remove(devId);
        }
    }

    public static synchronized void setServerConnected(boolean connected) {
        sServerConnected = connected;
    }

    /**
     * A panel package the cloud hands out for a UI id: where to fetch it, its MD5 (Base64) and
     * size.
     */
    public static synchronized void putPanelPackage(String uiId, String version, String url, String fileMd5, long fileSize) {
        JSONObject ui = new JSONObject();
        ui.put("id", uiId);
        ui.put("version", version);
        ui.put("content", url);
        ui.put("fileMd5", fileMd5);
        ui.put("fileSize", String.valueOf(fileSize));
        sPanelPackages.put(uiId, ui);
    }

    public static synchronized void setAutoStatus(String autoId, boolean enabled) {
        sAutoStatus.put(autoId, enabled);
    }

    public static synchronized Boolean getAutoStatus(String autoId) {
        return sAutoStatus.get(autoId);
    }

    public static synchronized List<Timer> getTimers(String task, String devId) {
        List<Timer> timers = sTimers.get(task + "\n" + devId);
        return timers == null ? new ArrayList<Timer>() : new ArrayList<>(timers);
    }

    // ---- reads used by the SDK stand-in ----

    public static synchronized DeviceBean device(String devId) {
        return devId == null ? null : sDevices.get(devId);
    }

    public static synchronized GroupBean group(long groupId) {
        return sGroups.get(groupId);
    }

    public static synchronized HomeBean home(long homeId) {
        return sHomes.get(homeId);
    }

    public static synchronized List<HomeBean> homes() {
        return new ArrayList<>(sHomes.values());
    }

    public static synchronized ProductBean product(String productId) {
        return productId == null ? null : sProducts.get(productId);
    }

    public static synchronized Map<String, SchemaBean> schema(String devId) {
        DeviceBean device = sDevices.get(devId);
        if (device == null) {
            return null;
        }
        if (device.getSchemaMap() != null) {
            return device.getSchemaMap();
        }
        ProductBean product = device.getProductBean() != null ? device.getProductBean() : sProducts.get(device.getProductId());
        return product == null ? null : product.getSchemaMap();
    }

    static synchronized boolean isBleLocalOnline(String devId) {
        return sBleLocalOnline.contains(devId);
    }

    static synchronized boolean isServerConnected() {
        return sServerConnected;
    }

    static synchronized JSONObject panelPackage(String uiId) {
        return sPanelPackages.get(uiId);
    }

    // ---- user ----

    /**
     * Returns the logged-in user, or null when the password does not match the account's.
     */
    static synchronized User login(String countryCode, String uid, String password) {
        String key = countryCode + " " + uid;
        String known = sAccounts.get(key);
        if (known != null && !known.equals(password)) {
            return null;
        }
        // In this stub a uid with no account is accepted and registered with whatever password it
        // brings; a real account service rejects a login for an account that does not exist.
        sAccounts.put(key, password);
        User user = new User();
        user.setUid(uid);
        user.setUsername(uid);
        user.setPhoneCode(countryCode);
        User.Domain domain = new User.Domain();
        // Every user gets the same fixed region code in this stub, while real accounts carry the
        // region they were registered in.
        domain.setRegionCode("AY");
        user.setDomain(domain);
        sUser = user;
        return user;
    }

    static synchronized void logout() {
        sUser = null;
    }

    // ---- devices ----

    static synchronized void addListener(String devId, IDevListener listener) {
        List<IDevListener> list = sDevListeners.get(devId);
        if (list == null) {
            list = new ArrayList<>();
            sDevListeners.put(devId, list);
        }
        list.add(listener);
    }

    static synchronized void removeListener(String devId, IDevListener listener) {
        List<IDevListener> list = sDevListeners.get(devId);
        if (list != null) {
            list.remove(listener);
        }
    }

    static synchronized List<IDevListener> listeners(String devId) {
        List<IDevListener> list = sDevListeners.get(devId);
        return list == null ? new ArrayList<IDevListener>() : new ArrayList<>(list);
    }

    static synchronized boolean rename(String devId, String name) {
        DeviceBean device = sDevices.get(devId);
        if (device == null) {
            return false;
        }
        device.setName(name);
        return true;
    }

    /**
     * Takes the device out of every home, room and group; false when it is unknown.
     */
    static synchronized boolean remove(String devId) {
        DeviceBean device = sDevices.remove(devId);
        if (device == null) {
            return false;
        }
        for (HomeBean home : sHomes.values()) {
            home.getDeviceList().remove(device);
            for (RoomBean room : home.getRooms()) {
                room.getDeviceList().remove(device);
            }
        }
        for (GroupBean group : sGroups.values()) {
            if (group.getDeviceBeans() != null) {
                group.getDeviceBeans().remove(device);
            }
        }
        return true;
    }

    // ---- pairing ----

    /**
     * Takes the first device in pairing mode (with this uuid when uuid is not null) and binds it
     * to the home (the first home when homeId is 0 or unknown). Null when none waits.
     */
    static synchronized DeviceBean pair(String uuid, long homeId) {
        Iterator<DeviceBean> it = sPairable.iterator();
        while (it.hasNext()) {
            DeviceBean device = it.next();
            if (uuid == null || uuid.equals(device.getUuid())) {
                it.remove();
                HomeBean home = sHomes.get(homeId);
                if (home == null && !sHomes.isEmpty()) {
                    home = sHomes.values().iterator().next();
                }
                if (device.getProductBean() == null && device.getProductId() != null) {
                    device.setProductBean(sProducts.get(device.getProductId()));
                }
                // In this stub pairing marks the device online at once, with no radio exchange and
                // no network credentials. Real pairing only succeeds once the physical device has
                // joined the network and reported to the cloud.
                device.setIsOnline(true);
                device.setCloudOnline(true);
                sDevices.put(device.getDevId(), device);
                if (home != null) {
                    home.getDeviceList().add(device);
                }
                return device;
            }
        }
        return null;
    }

    static synchronized void addPairingWaiter(Runnable waiter) {
        sPairingWaiters.add(waiter);
    }

    static synchronized void removePairingWaiter(Runnable waiter) {
        sPairingWaiters.remove(waiter);
    }

    // ---- timers ----

    static synchronized String addTimer(String task, String devId, String loops, Map<String, Object> dps, String time,
                                        boolean appPush, String remark) {
        Timer timer = new Timer();
        // In this stub timer ids come from a local counter that starts again at 1 after reset(),
        // while a real cloud assigns its own ids.
        timer.setTimerId(String.valueOf(++sTimerSeq));
        timer.setLoops(loops);
        timer.setTime(time);
        timer.setValue(JSON.toJSONString(dps));
        timer.setStatus(1);
        timer.setAppPush(appPush);
        timer.setRemark(remark);
        String key = task + "\n" + devId;
        List<Timer> timers = sTimers.get(key);
        if (timers == null) {
            timers = new ArrayList<>();
            sTimers.put(key, timers);
        }
        timers.add(timer);
        return timer.getTimerId();
    }

    static synchronized Timer findTimer(String task, String devId, String timerId) {
        List<Timer> timers = sTimers.get(task + "\n" + devId);
        if (timers != null) {
            for (Timer timer : timers) {
                if (timer.getTimerId().equals(timerId)) {
                    return timer;
                }
            }
        }
        return null;
    }

    static synchronized boolean isTimerId(String task, String timerId) {
        for (Map.Entry<String, List<Timer>> entry : sTimers.entrySet()) {
            if (entry.getKey().startsWith(task + "\n")) {
                for (Timer timer : entry.getValue()) {
                    if (timer.getTimerId().equals(timerId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    static synchronized boolean removeTimer(String task, String devId, String timerId) {
        Timer timer = findTimer(task, devId, timerId);
        return timer != null && sTimers.get(task + "\n" + devId).remove(timer);
    }

    // ---- cloud API calls of the modules (Business) ----

    /**
     * A failed cloud call: its error code and message.
     */
    public static class ApiError extends Exception {
        private final String mCode;

        public ApiError(String code, String message) {
            super(message);
            mCode = code;
        }

        public String getCode() {
            return mCode;
        }
    }

    /**
     * Answers one cloud API call from the store: a JSONObject, a JSONArray or a plain value.
     * Calls that need a session fail while nobody is logged in; APIs the stand-in does not serve
     * fail with API_NOT_SUPPORTED.
     */
    public static synchronized Object callApi(String apiName, Map<String, Object> postData, boolean sessionRequire)
            throws ApiError {
        if (sessionRequire && sUser == null) {
            throw new ApiError("USER_SESSION_LOSS", "not logged in");
        }
        String devId = postData.get("devId") == null ? null : String.valueOf(postData.get("devId"));
        switch (apiName) {
            case "s.m.ui.upgrade": {
                JSONObject ui = sPanelPackages.get(String.valueOf(postData.get("uiId")));
                if (ui == null) {
                    throw new ApiError("PANEL_NOT_FOUND", "no panel package for " + postData.get("uiId"));
                }
                return ui;
            }
            case "tuya.m.i18n.get":
                // In this stub the translation call always answers an empty JSON object, so no
                // translated texts come back, unlike the real service.
                return "{}";
            case "tuya.m.device.get": {
                DeviceBean device = sDevices.get(devId);
                if (device == null) {
                    throw new ApiError("DEVICE_NOT_FOUND", "no device " + devId);
                }
                return JSON.toJSON(device);
            }
            case "tuya.m.token.get": {
                JSONObject token = new JSONObject();
                // In this stub the pairing token is made from the local clock rather than issued
                // by a server.
                token.put("token", Long.toHexString(System.nanoTime()));
                return token;
            }
            case "tuya.m.client.conf.get":
                // In this stub the client configuration is always an empty object, so callers only
                // ever see their own defaults.
                return new JSONObject();
            case "tuya.m.timer.alarm.list": {
                com.alibaba.fastjson.JSONArray alarms = new com.alibaba.fastjson.JSONArray();
                for (Timer timer : getTimers("", devId)) {
                    JSONObject alarm = new JSONObject();
                    alarm.put("id", Long.parseLong(timer.getTimerId()));
                    alarm.put("groupId", timer.getTimerId());
                    alarm.put("loops", timer.getLoops());
                    alarm.put("time", timer.getTime());
                    alarm.put("value", timer.getValue());
                    alarm.put("status", timer.getStatus());
                    alarm.put("aliasName", timer.getRemark());
                    alarm.put("isAppPush", timer.isAppPush());
                    alarms.add(alarm);
                }
                return alarms;
            }
            case "tuya.m.timer.alarm.remove": {
                String id = String.valueOf(postData.get("id"));
                for (List<Timer> timers : sTimers.values()) {
                    for (Timer timer : timers) {
                        if (timer.getTimerId().equals(id)) {
                            return timers.remove(timer);
                        }
                    }
                }
                return false;
            }
            case "tuya.m.timer.alarm.status.update": {
                String id = String.valueOf(postData.get("id"));
                for (List<Timer> timers : sTimers.values()) {
                    for (Timer timer : timers) {
                        if (timer.getTimerId().equals(id)) {
                            timer.setStatus(Integer.parseInt(String.valueOf(postData.get("status"))));
                            return true;
                        }
                    }
                }
                return false;
            }
            case "tuya.m.timer.notice.support":
            case "tuya.m.device.offline.reminder.support":
                return sDevices.containsKey(devId);
            case "tuya.m.device.offline.reminder.get":
                return Boolean.TRUE.equals(sOfflineReminders.get(devId));
            case "tuya.m.device.offline.reminder.update":
                if (!sDevices.containsKey(devId)) {
                    throw new ApiError("DEVICE_NOT_FOUND", "no device " + devId);
                }
                sOfflineReminders.put(devId, Boolean.valueOf(String.valueOf(postData.get("isOpen"))));
                return true;
            case "tuya.m.device.offline.reminder.warn":
                return "设备离线时提醒";
            default:
                // In this stub any API name not listed above fails, while the real cloud serves
                // many more APIs.
                throw new ApiError("API_NOT_SUPPORTED", "the stand-in cloud does not serve " + apiName);
        }
    }

    private static HomeBean requireHome(long homeId) {
        HomeBean home = sHomes.get(homeId);
        if (home == null) {
            throw new IllegalArgumentException("no home " + homeId + " in the stand-in cloud");
        }
        return home;
    }
}
