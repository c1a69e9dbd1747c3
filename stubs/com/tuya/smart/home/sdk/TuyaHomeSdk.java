// Stand-in for the unserved device-cloud SDK: only the members this app calls, answered from
// the in-memory CloudStore.
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGetTimerWithTaskCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Entry of the home SDK: user, homes, devices, pairing, timers. Every answer comes from
 * CloudStore and is delivered on the main thread after the call returns.
 */
public class TuyaHomeSdk {

    private static final DataManager DATA = new DataManager();
    private static final UserManager USER = new UserManager();
    private static final HomeManager HOME_MANAGER = new HomeManager();
    private static final ActivatorManager ACTIVATOR = new ActivatorManager();
    private static final TimerManager TIMER = new TimerManager();
    private static final BleManager BLE = new BleManager();
    private static final MeshManager MESH = new MeshManager();
    private static final ServerManager SERVER = new ServerManager();

    public static ITuyaHomeDataManager getDataInstance() {
        return DATA;
    }

    public static UserManager getUserInstance() {
        return USER;
    }

    public static HomeManager getHomeManagerInstance() {
        return HOME_MANAGER;
    }

    public static ITuyaHome newHomeInstance(long homeId) {
        return new Home(homeId);
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return new Device(devId);
    }

    public static ActivatorManager getActivatorInstance() {
        return ACTIVATOR;
    }

    public static TimerManager getTimerManagerInstance() {
        return TIMER;
    }

    public static BleManager getBleManager() {
        return BLE;
    }

    public static MeshManager getMeshInstance() {
        return MESH;
    }

    public static ServerManager getServerInstance() {
        return SERVER;
    }

    private static void fail(final IResultCallback callback, final String code, final String msg) {
        CloudStore.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, msg);
            }
        });
    }

    private static void succeed(final IResultCallback callback) {
        CloudStore.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    private static void fail(final IResultStatusCallback callback, final String code, final String msg) {
        CloudStore.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, msg);
            }
        });
    }

    private static void succeed(final IResultStatusCallback callback) {
        CloudStore.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /**
     * The cached cloud data.
     */
    static class DataManager implements ITuyaHomeDataManager {
        @Override
        public DeviceBean getDeviceBean(String devId) {
            return CloudStore.device(devId);
        }

        @Override
        public GroupBean getGroupBean(long groupId) {
            return CloudStore.group(groupId);
        }

        @Override
        public HomeBean getHomeBean(long homeId) {
            return CloudStore.home(homeId);
        }

        @Override
        public ProductBean getProductBean(String productId) {
            return CloudStore.product(productId);
        }

        @Override
        public Map<String, SchemaBean> getSchema(String devId) {
            return CloudStore.schema(devId);
        }
    }

    /**
     * Log-in by uid. A first log-in of a uid creates its account; a known uid needs its password.
     */
    public static class UserManager {
        public void loginWithUid(String countryCode, String uid, String password, final ILoginCallback callback) {
            final User user = CloudStore.login(countryCode, uid, password);
            CloudStore.post(new Runnable() {
                @Override
                public void run() {
                    if (user != null) {
                        callback.onSuccess(user);
                    } else {
                        callback.onError("USER_PASSWD_WRONG", "wrong password for this uid");
                    }
                }
            });
        }

        public void logout(final ILogoutCallback callback) {
            CloudStore.logout();
            CloudStore.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }

        /**
         * The logged-in user, or null.
         */
        public User getUser() {
            return CloudStore.getUser();
        }
    }

    /**
     * The homes of the logged-in user.
     */
    public static class HomeManager {
        public void queryHomeList(final ITuyaGetHomeListCallback callback) {
            final boolean loggedIn = CloudStore.getUser() != null;
            final List<HomeBean> homes = CloudStore.homes();
            CloudStore.post(new Runnable() {
                @Override
                public void run() {
                    if (loggedIn) {
                        callback.onSuccess(homes);
                    } else {
                        callback.onError("USER_SESSION_LOSS", "not logged in");
                    }
                }
            });
        }
    }

    static class Home implements ITuyaHome {
        private final long mHomeId;

        Home(long homeId) {
            mHomeId = homeId;
        }

        @Override
        public void getHomeDetail(final ITuyaHomeResultCallback callback) {
            final HomeBean home = CloudStore.getUser() == null ? null : CloudStore.home(mHomeId);
            CloudStore.post(new Runnable() {
                @Override
                public void run() {
                    if (home != null) {
                        callback.onSuccess(home);
                    } else {
                        callback.onError("HOME_NOT_FOUND", "no home " + mHomeId + " for this user");
                    }
                }
            });
        }
    }

    static class Device implements ITuyaDevice {
        private final String mDevId;
        private IDevListener mListener;

        Device(String devId) {
            mDevId = devId;
        }

        @Override
        public void registerDevListener(IDevListener listener) {
            mListener = listener;
            CloudStore.addListener(mDevId, listener);
        }

        @Override
        public void onDestroy() {
            CloudStore.removeListener(mDevId, mListener);
            mListener = null;
        }

        @Override
        public void renameDevice(String name, IResultCallback callback) {
            if (!CloudStore.rename(mDevId, name)) {
                fail(callback, "DEVICE_NOT_FOUND", "no device " + mDevId);
                return;
            }
            succeed(callback);
            for (final IDevListener listener : CloudStore.listeners(mDevId)) {
                CloudStore.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDevInfoUpdate(mDevId);
                    }
                });
            }
        }

        @Override
        public void removeDevice(IResultCallback callback) {
            if (!CloudStore.remove(mDevId)) {
                fail(callback, "DEVICE_NOT_FOUND", "no device " + mDevId);
                return;
            }
            succeed(callback);
            for (final IDevListener listener : CloudStore.listeners(mDevId)) {
                CloudStore.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRemoved(mDevId);
                    }
                });
            }
        }
    }

    /**
     * Creates activators: Wi-Fi (EZ) with a token, wired gateway with a token, or by device QR
     * uuid.
     */
    public static class ActivatorManager {
        public ITuyaActivator newMultiActivator(ActivatorBuilder builder) {
            // The builder's Wi-Fi SSID, password and token are ignored here. The pairing only
            // takes whichever device CloudStore has waiting, whereas the real SDK sends those
            // credentials to the device over the air.
            return new Activator(null, 0, builder.getTimeOut(), builder.getListener());
        }

        public ITuyaActivator newGwActivator(TuyaGwActivatorBuilder builder) {
            // The gateway builder's token is ignored here, so any waiting device can be paired,
            // unlike the real SDK, where the device binds with that token.
            return new Activator(null, 0, builder.getTimeOut(), builder.getListener());
        }

        public ITuyaActivator newQRCodeDevActivator(TuyaQRCodeActivatorBuilder builder) {
            return new Activator(builder.getUuid(), builder.getHomeId(), builder.getTimeOut(), builder.getListener());
        }
    }

    /**
     * Pairs the first device in pairing mode (or the one with the uuid), waiting for one until the
     * timeout (seconds); reports "device_find", "device_bind_success", then onActiveSuccess, or
     * onError("TIMEOUT").
     */
    static class Activator implements ITuyaActivator {
        private final String mUuid;
        private final long mHomeId;
        private final long mTimeOutSeconds;
        private final ITuyaSmartActivatorListener mListener;
        private boolean mRunning;

        private final Runnable mTimeout = new Runnable() {
            @Override
            public void run() {
                if (mRunning) {
                    stop();
                    mListener.onError("TIMEOUT", "no device paired in time");
                }
            }
        };

        private final Runnable mTry = new Runnable() {
            @Override
            public void run() {
                tryPair();
            }
        };

        Activator(String uuid, long homeId, long timeOutSeconds, ITuyaSmartActivatorListener listener) {
            mUuid = uuid;
            mHomeId = homeId;
            mTimeOutSeconds = timeOutSeconds;
            mListener = listener;
        }

        @Override
        public void start() {
            if (mRunning) {
                return;
            }
            mRunning = true;
            CloudStore.addPairingWaiter(mTry);
            if (mTimeOutSeconds > 0) {
                CloudStore.postDelayed(mTimeout, mTimeOutSeconds * 1000);
            }
            tryPair();
        }

        private void tryPair() {
            if (!mRunning) {
                return;
            }
            final DeviceBean device = CloudStore.pair(mUuid, mHomeId);
            if (device == null) {
                return;
            }
            stop();
            CloudStore.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onStep("device_find", device.getDevId());
                    mListener.onStep("device_bind_success", device);
                    mListener.onActiveSuccess(device);
                }
            });
        }

        @Override
        public void stop() {
            mRunning = false;
            CloudStore.removePairingWaiter(mTry);
            CloudStore.cancel(mTimeout);
        }

        @Override
        public void onDestroy() {
            stop();
        }
    }

    /**
     * Timers per task name and device (or group) id.
     */
    public static class TimerManager {
        public void addTimerWithTask(String taskName, String devId, String loops, Map<String, Object> dps, String time,
                                     IResultStatusCallback callback) {
            addTimerWithTask(taskName, devId, loops, dps, time, false, "", callback);
        }

        public void addTimerWithTask(String taskName, String devId, String loops, Map<String, Object> dps, String time,
                                     boolean isAppPush, String aliasName, IResultStatusCallback callback) {
            if (CloudStore.device(devId) == null && !isGroup(devId)) {
                fail(callback, "DEVICE_NOT_FOUND", "no device or group " + devId);
                return;
            }
            CloudStore.addTimer(taskName, devId, loops, dps, time, isAppPush, aliasName);
            succeed(callback);
        }

        public void getTimerWithTask(String taskName, String devId, final IGetTimerWithTaskCallback callback) {
            final TimerTask task = new TimerTask();
            task.setTimerName(taskName);
            task.setTimerList(CloudStore.getTimers(taskName, devId));
            CloudStore.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(task);
                }
            });
        }

        public void removeTimerWithTask(String taskName, String devId, String timerId, IResultStatusCallback callback) {
            if (CloudStore.removeTimer(taskName, devId, timerId)) {
                succeed(callback);
            } else {
                fail(callback, "TIMER_NOT_FOUND", "no timer " + timerId);
            }
        }

        public void updateTimerStatusWithTask(String taskName, String devId, String timerId, boolean isOpen,
                                              IResultStatusCallback callback) {
            Timer timer = CloudStore.findTimer(taskName, devId, timerId);
            if (timer == null) {
                fail(callback, "TIMER_NOT_FOUND", "no timer " + timerId);
                return;
            }
            timer.setStatus(isOpen ? 1 : 0);
            succeed(callback);
        }

        public void updateTimerWithTask(String taskName, String first, String second, String third, String actions,
                                        IResultStatusCallback callback) {
            update(taskName, first, second, third, actions, null, null, callback);
        }

        public void updateTimerWithTask(String taskName, String first, String second, String third, String actions,
                                        boolean isAppPush, String aliasName, IResultStatusCallback callback) {
            update(taskName, first, second, third, actions, isAppPush, aliasName, callback);
        }

        /**
         * The device id, timer id and loops come in either order (callers pass devId, timerId,
         * loops or loops, devId, timerId): the timer id is the one the task knows, the loops the
         * seven-day 0/1 string, the device id the other one. actions is a JSON array of {dps,
         * time}; its first entry becomes the timer's value and time.
         */
        private void update(String taskName, String first, String second, String third, String actions,
                            Boolean isAppPush, String aliasName, IResultStatusCallback callback) {
            String[] args = {first, second, third};
            String timerId = null;
            String loops = null;
            for (String arg : args) {
                if (timerId == null && arg != null && CloudStore.isTimerId(taskName, arg)) {
                    timerId = arg;
                } else if (loops == null && arg != null && arg.matches("[01]{7}")) {
                    loops = arg;
                }
            }
            String devId = null;
            for (String arg : args) {
                if (arg != null && !arg.equals(timerId) && !arg.equals(loops)) {
                    devId = arg;
                }
            }
            Timer timer = timerId == null ? null : CloudStore.findTimer(taskName, devId, timerId);
            if (timer == null) {
                fail(callback, "TIMER_NOT_FOUND", "no such timer");
                return;
            }
            JSONArray list = JSON.parseArray(actions);
            if (list != null && !list.isEmpty()) {
                JSONObject action = list.getJSONObject(0);
                timer.setValue(JSON.toJSONString(action.getJSONObject("dps")));
                timer.setTime(action.getString("time"));
            }
            if (loops != null) {
                timer.setLoops(loops);
            }
            if (isAppPush != null) {
                timer.setAppPush(isAppPush);
            }
            if (aliasName != null) {
                timer.setRemark(aliasName);
            }
            succeed(callback);
        }

        private static boolean isGroup(String id) {
            try {
                return CloudStore.group(Long.parseLong(id)) != null;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    public static class BleManager {
        /**
         * True when the device is reachable over Bluetooth from this phone.
         */
        public boolean isBleLocalOnline(String devId) {
            return CloudStore.isBleLocalOnline(devId);
        }
    }

    public static class MeshManager {
        /**
         * The vendor id behind a data point: the key of the set that names the dp, or "" when none
         * does.
         */
        public String parseVenderIdFromDp(Set keyset, String dpKey) {
            return keyset != null && keyset.contains(dpKey) ? dpKey : "";
        }
    }

    public static class ServerManager {
        /**
         * Whether the phone holds its connection to the cloud.
         */
        public boolean isServerConnect() {
            return CloudStore.isServerConnected();
        }
    }
}
