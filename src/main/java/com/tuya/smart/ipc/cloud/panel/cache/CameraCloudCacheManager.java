/*
 * Keeps one shared instance that fetches and caches a camera's cloud-storage state: the sorted
 * recorded days, the encryption key, the served status, an auth token, a day's time ranges and the
 * storage domain. Each query builds an RxJava chain on a TitleBar's observables and reports
 * through ICloudCacheManagerCallback, passing integer status codes held in the shared field code.
 * getCloudServiced derives those codes from servedStatus, which only initCameraCloud sets. Until
 * an earlier init leaves the status at running or expire, queryCloudMediaCount therefore reports
 * 10001 for its day and key results. reportError maps known server messages to codes.
 */
package com.tuya.smart.ipc.cloud.panel.cache;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.CloudUrlBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.base.business.HBusiness;
import com.tuya.smart.camera.utils.TimeZoneUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.cloud.panel.TitleBar;
import com.tuya.smart.sdk.bean.DeviceBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public class CameraCloudCacheManager {

    private static final String TAG = "CameraCloudCacheManager";

    /**
     * Matched against a Throwable's message in reportError: ERROR_QUERY maps to 10006 and
     * ERROR_NO_SERVES to 10001.
     */
    public static final String ERROR_NO_SERVES = "100001";
    public static final String ERROR_QUERY = "100006";

    /**
     * Both lists are static, so they outlive an instance that onDestroy drops. Each query clears
     * the old list before assigning a new one, so a list a caller got earlier from a getter ends
     * up empty.
     */
    private static List<TimeRangeBean> mTimeRangeList = new ArrayList<>();

    private static List<CloudDayBean> mDayBeanList = new ArrayList<>();

    private HBusiness mHBusiness;
    private String mIpcUrl;

    private String mAuthorityJson;
    private String servedStatus;
    private TitleBar mCameraBusiness;

    /**
     * Last status code set by any query. reportError leaves it unchanged when a message matches
     * neither error constant, so onError can repeat an earlier value.
     */
    private int code;

    /**
     * Maps servedStatus and whether data was found (1) or not (0) to a code. Running gives 10003
     * or 10002, and expire gives 10004 or 10005. Any other status, such as null, unServed or the
     * empty string set by onDestroy, gives 10001.
     */
    private int getCloudServiced(int code) {
        if ("running".equals(servedStatus)) {
            return code == 1 ? 10003 : 10002;
        } else if ("expire".equals(servedStatus)) {
            return code == 1 ? 10004 : 10005;
        } else {
            return 10001;
        }
    }

    public String getServedStatus() {
        return servedStatus;
    }

    /**
     * Starts empty and holds whatever the latest key query read, which may be null or empty when
     * that query found no key.
     */
    private String mEncryptKey = "";

    public CloudDayBean getLastCloudDay() {
        if (mDayBeanList.size() > 0) {
            return mDayBeanList.get(mDayBeanList.size() - 1);
        }
        return null;
    }

    public List<CloudDayBean> getDayBeanList() {
        return mDayBeanList;
    }

    public String getEncryptKey() {
        return mEncryptKey;
    }

    /**
     * Double-checked locking on the volatile cacheManager creates a single instance even when
     * threads race here. The global RxJava error handler is installed again on every call and
     * replaces any handler set elsewhere in the process.
     */
    public static CameraCloudCacheManager getInstance() {
        if (null == cacheManager) {
            synchronized (CameraCloudCacheManager.class) {
                if (null == cacheManager) {
                    cacheManager = new CameraCloudCacheManager();
                }
            }
        }
        // Receives errors that RxJava cannot deliver, instead of its default of passing them to
        // the uncaught-exception handler. After unwrapping UndeliverableException, IO and
        // interrupt errors are ignored. Null-pointer, illegal-argument and illegal-state errors
        // still go to the current thread's handler, and any other throwable is dropped unlogged.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                if (e instanceof UndeliverableException) {
                    e = e.getCause();
                }
                if ((e instanceof IOException)) {
                    return;
                }
                if (e instanceof InterruptedException) {
                    return;
                }
                if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)
                        || (e instanceof IllegalStateException)) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    return;
                }
            }
        });
        return cacheManager;
    }

    private CameraCloudCacheManager() {
        mCameraBusiness = new TitleBar();
    }

    private static volatile CameraCloudCacheManager cacheManager;

    @SuppressLint("CheckResult")
    public void queryCloudMediaCount(String devId, String timeZoneId, ICloudCacheManagerCallback callback) {

        // Requests the day list for the zone's GMT offset string, then the key, subscribing on a
        // new thread. Unlike initCameraCloud, this chain adds no observeOn.
        mCameraBusiness.queryCloudDays(devId, TimeZoneUtils.getTimezoneGCMById(timeZoneId))
                .subscribeOn(Schedulers.newThread())
                .concatMap(new Function<Object, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Object o) throws Exception {
                        // With no days, the chain completes empty and the key is never requested.
                        // The completion action then reports getCloudServiced(0), for example
                        // 10005 for an expired service.
                        mDayBeanList.clear();
                        mDayBeanList = JSON.parseArray(((JSONArray) o).toJSONString(), CloudDayBean.class);
                        if (mDayBeanList != null && mDayBeanList.size() > 0) {
                            Collections.sort(mDayBeanList);
                            callback.getCloudDayList(mDayBeanList);
                            return mCameraBusiness.queryEncryptKey(devId);
                        } else {
                            code = getCloudServiced(0);
                            return Observable.empty();
                        }
                    }
                })
                .concatMap(new Function<Object, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Object o) throws Exception {
                        L.d(TAG, "o  flatMap +++++" + o);
                        // A missing key sets 10006 and returns null. RxJava rejects a null from
                        // the mapper with a NullPointerException, so the error consumer runs and
                        // reportError reports that 10006. A key instead sets getCloudServiced(1),
                        // for example 10003 while running, and completion calls onSuccess.
                        mEncryptKey = ((JSONObject) o).getString("encryptKey");
                        if (TextUtils.isEmpty(mEncryptKey)) {
                            code = 10006;
                            return null;
                        }
                        code = getCloudServiced(1);
                        callback.getCloudSecret(mEncryptKey);
                        return Observable.empty();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable o) throws Exception {
                        L.d(TAG, "o  onErrorReturn +++++" + o);
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        L.d(TAG, "o  +++++" + o);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable o) {
                        L.d(TAG, "  Throwable   ++ ++++" + o);
                        reportError(o, callback);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        callback.onSuccess(code);
                    }
                });
    }

    //InitCloudCache
    @SuppressLint("CheckResult")
    public void initCameraCloud(DeviceBean deviceBean, final ICloudCacheManagerCallback callback) {
        if (null == deviceBean) {
            return;
        }
        String deviceUuid = deviceBean.getUuid();
        // For a channel under an NVR or DVR, the service status is queried with the parent's uuid,
        // while days and key still use the device's own id.
        if (isNvrSubDevice(deviceBean)) {
            String parentId = deviceBean.getMeshId();
            DeviceBean parentDevice = TuyaHomeSdk.getDataInstance().getDeviceBean(parentId);
            deviceUuid = parentDevice.getUuid();
        }
        Observable<JSONObject> authorityGet = mCameraBusiness.queryServiceStatus(deviceUuid, deviceBean.getProductId());
        String timezoneId = TimeZone.getDefault().getID();
        // zip waits for one result from each of the three requests. An error from any of them
        // skips the zipper and goes to reportError.
        Observable.zip(authorityGet, mCameraBusiness.queryCloudDays(deviceBean.getDevId(), TimeZoneUtils.getTimezoneGCMById(timezoneId)), mCameraBusiness.queryEncryptKey(deviceBean.getDevId()), new Function3<JSONObject, JSONArray, JSONObject, String>() {
            @Override
            public String apply(JSONObject authority, JSONArray dayList, JSONObject secretEncryptKey) throws Exception {
                L.d(TAG, " o " + authority);
                // Each failed check sets code and returns null. RxJava rejects a null from the
                // zipper with a NullPointerException, so the error consumer reports that code.
                if (authority == null) {
                    code = 10001;
                    return null;
                }
                // An empty status object marks the service unServed, so getCloudServiced gives
                // 10001 until another init reads a status.
                if (0 == authority.size()) {
                    servedStatus = "unServed";
                    code = 10001;
                    return null;
                }
                servedStatus = authority.getString("servedStatus");
                if (null == dayList) {
                    code = getCloudServiced(0);
                    return null;
                }
                mDayBeanList.clear();
                mDayBeanList = JSON.parseArray(dayList.toJSONString(), CloudDayBean.class);
                if (mDayBeanList != null && mDayBeanList.size() > 0) {
                    Collections.sort(mDayBeanList);
                } else {
                    code = getCloudServiced(0);
                    return null;
                }
                if (secretEncryptKey == null) {
                    code = 10006;
                    return null;
                }
                mEncryptKey = secretEncryptKey.getString("encryptKey");
                if (TextUtils.isEmpty(mEncryptKey)) {
                    code = 10006;
                    return null;
                }
                // The empty string only signals that all checks passed. onNext then sets
                // getCloudServiced(1) on the main thread, for example 10004 for an expired service
                // with recordings.
                return "";
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String o) {
                L.d(TAG, " o " + o);
                code = getCloudServiced(1);
                callback.onSuccess(code);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable o) {
                L.d(TAG, " o " + o.getMessage());
                reportError(o, callback);
            }
        });
    }

    /**
     * Drops the singleton, so the next getInstance builds a fresh instance. The emptied static
     * lists carry over to that instance.
     */
    public void onDestroy() {
        mCameraBusiness.onDestroy();
        mDayBeanList.clear();
        mTimeRangeList.clear();
        cacheManager = null;
        servedStatus = "";
    }

    /**
     * True only when the device has a mesh id, the parent with that id is in the SDK's device
     * cache, and the parent's category is exactly nvr or dvr.
     */
    private boolean isNvrSubDevice(DeviceBean deviceBean) {
        if (null == deviceBean.getMeshId()) {
            return false;
        }
        DeviceBean parentDevice = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getMeshId());
        if (null == parentDevice) {
            return false;
        }
        String nvrCategory = parentDevice.getProductBean().getCategory();
        return nvrCategory.equals("nvr") || nvrCategory.equals("dvr");
    }

    @SuppressLint("CheckResult")
    public void queryAuthTokenByTags(String devId, String timeZoneId, final ICloudCacheManagerCallback callback) {
        // The token arrives on the main thread. A null token is reported as onError(10006);
        // otherwise it is cached for getAuthorityJson before the callback.
        mCameraBusiness
                .queryAuthToken(devId, timeZoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        L.d(TAG, " o " + s);
                        if (s == null) {
                            code = 10006;
                            callback.onError(code);
                        } else {
                            mAuthorityJson = s;
                            callback.getAuthorityGet(mAuthorityJson);

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable o) {
                        L.d(TAG, " o " + o.getMessage());
                        reportError(o, callback);
                    }
                });
    }

    /**
     * Only the two server messages change code. Any other failure reports whatever code the last
     * query left, which is 0 on an instance where no query has set one.
     */
    private void reportError(Throwable o, ICloudCacheManagerCallback callback) {
        if (ERROR_QUERY.equals(o.getMessage())) {
            code = 10006;
        } else if (ERROR_NO_SERVES.equals(o.getMessage())) {
            code = 10001;
        }
        callback.onError(code);
    }

    public List<TimeRangeBean> getmTimeRangeList() {
        return mTimeRangeList;
    }

    public String getAuthorityJson() {
        return mAuthorityJson;
    }

    /**
     * A cached domain is returned synchronously on the caller's thread. Otherwise HBusiness is
     * created on first use and the domain list is fetched.
     */
    public void getCloudStorageUrl(final ICloudStorageUrlCallback callback) {
        if (!TextUtils.isEmpty(mIpcUrl)) {
            callback.onSuccess(mIpcUrl);
            return;
        }
        if (mHBusiness == null) {
            mHBusiness = new HBusiness();
        }
        mHBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<CloudUrlBean> cloudUrlBeans, String errorMessage) {
                callback.onFailure(errorMessage);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<CloudUrlBean> cloudUrlBeans, String errorMessage) {
                if (cloudUrlBeans == null)
                    callback.onFailure(errorMessage);
                else {
                    // Every entry keyed ipc overwrites mIpcUrl and calls onSuccess, so two such
                    // entries give two callbacks, and a list without one gives no callback at all.
                    for (CloudUrlBean urlBean : cloudUrlBeans) {
                        if ("ipc".equals(urlBean.getKey())) {
                            mIpcUrl = "https://" + urlBean.getAppDomain();
                            callback.onSuccess(mIpcUrl);
                        }
                    }
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    public void getTimeRange(CloudDayBean cloudDayBean, String devId, int page, int limit, final ICloudCacheManagerCallback callback) {
        // Asks for one page of ranges between the day's start and end times, both passed as
        // strings. observeOn moves the callback onto an io thread.
        mCameraBusiness.queryTimeRange(devId, String.valueOf(cloudDayBean.getCurrentStartDayTime()), String.valueOf(cloudDayBean.getCurrentDayEndTime()), page, limit).observeOn(Schedulers.io())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject o) {
                        L.d(TAG, "o  getTimeRange +++++ " + o);
                        int total = o.getInteger("totalCount");
                        // With totalCount 0 an empty list is passed on.
                        mTimeRangeList.clear();
                        if (total > 0) {
                            mTimeRangeList = JSON.parseArray(o.getJSONArray("datas").toJSONString(), TimeRangeBean.class);
                        }
                        callback.getTimeRange(mTimeRangeList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable o) {
                        L.d(TAG, " o " + o.getMessage());
                        reportError(o, callback);
                    }
                });
    }

    /**
     * Here getAuthorityGet is fed by queryAuthTokenByTags, getCloudDayList and getCloudSecret by
     * queryCloudMediaCount, and getTimeRange by getTimeRange. The int codes are the values held in
     * code.
     */
    public interface ICloudCacheManagerCallback {
        void getAuthorityGet(String auth);

        void getCloudDayList(List<CloudDayBean> list);

        void getCloudSecret(String encrypt);

        void getCloudServiced(String served);


        void getTimeRange(List<TimeRangeBean> timeRangeBeans);

        void onError(int code);

        void onSuccess(int code);
    }

    /**
     * Used by getCloudStorageUrl: onSuccess receives the https-prefixed domain, and onFailure
     * receives the server's error message.
     */
    public interface ICloudStorageUrlCallback {
        void onFailure(String errorMsg);

        void onSuccess(String domainUrl);
    }
}
