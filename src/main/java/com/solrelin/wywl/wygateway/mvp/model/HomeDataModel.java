/*
 * Gives the presenter layer one asynchronous entry point per server request. Each method builds a
 * RetrofitManager call from its arguments, enqueues it and relays MyCallback's outcome to the
 * MvpCallback<Object> it was handed. String and Map bodies are converted through PostBody before
 * sending, while ids, categories, paging values and flags go as plain arguments in the order
 * RetrofitManager declares them. Beyond relaying, productsTypeicons picks one of two endpoints by
 * whether protoInfo is empty, and linkageDetail and sceneDetail add a fixed third argument.
 * uploadMeshConfig serializes the current mesh, sends it for HomePageFragment.HOOMID and, on
 * success, writes the sent versionCount back into that MeshInfo and saves it. The class declares
 * no fields, so calls share no state here.
 */
package com.solrelin.wywl.wygateway.mvp.model;

import android.text.TextUtils;

import com.solrelin.wywl.wygateway.base.BaseApplication;
import com.solrelin.wywl.wygateway.bean.AbilitiesData;
import com.solrelin.wywl.wygateway.bean.ActionsBean;
import com.solrelin.wywl.wygateway.bean.AddDeviceSuccess;
import com.solrelin.wywl.wygateway.bean.AddInfraredData;
import com.solrelin.wywl.wygateway.bean.AddIrSuccess;
import com.solrelin.wywl.wygateway.bean.AlarmLogDate;
import com.solrelin.wywl.wygateway.bean.AllDevicesStateBean;
import com.solrelin.wywl.wygateway.bean.AppVersion;
import com.solrelin.wywl.wygateway.bean.ApplicableGatewayBean;
import com.solrelin.wywl.wygateway.bean.BrandsBean;
import com.solrelin.wywl.wygateway.bean.CanUpdate;
import com.solrelin.wywl.wygateway.bean.CircuitData;
import com.solrelin.wywl.wygateway.bean.CommonBean;
import com.solrelin.wywl.wygateway.bean.ControllerBean;
import com.solrelin.wywl.wygateway.bean.CountDownTime;
import com.solrelin.wywl.wygateway.bean.CreateMeshCommonBean;
import com.solrelin.wywl.wygateway.bean.DeviceCategory;
import com.solrelin.wywl.wygateway.bean.DeviceClassPower;
import com.solrelin.wywl.wygateway.bean.DeviceClassStep;
import com.solrelin.wywl.wygateway.bean.DeviceData;
import com.solrelin.wywl.wygateway.bean.DirDevBean;
import com.solrelin.wywl.wygateway.bean.FirmDate;
import com.solrelin.wywl.wygateway.bean.GateWayVersion;
import com.solrelin.wywl.wygateway.bean.GatewayDetailBean;
import com.solrelin.wywl.wygateway.bean.GatewaySeek;
import com.solrelin.wywl.wygateway.bean.GatewaysOfHome;
import com.solrelin.wywl.wygateway.bean.GroupValue;
import com.solrelin.wywl.wygateway.bean.HttpMeshDataBean;
import com.solrelin.wywl.wygateway.bean.KeyUseStatus;
import com.solrelin.wywl.wygateway.bean.LinksBean;
import com.solrelin.wywl.wygateway.bean.MeshNetKeyBean;
import com.solrelin.wywl.wygateway.bean.MyHomeDevices;
import com.solrelin.wywl.wygateway.bean.MyHomes;
import com.solrelin.wywl.wygateway.bean.MyRooms;
import com.solrelin.wywl.wygateway.bean.NotificationData;
import com.solrelin.wywl.wygateway.bean.OpenLive;
import com.solrelin.wywl.wygateway.bean.OperationBean;
import com.solrelin.wywl.wygateway.bean.OutconditionBean;
import com.solrelin.wywl.wygateway.bean.PadKeyDate;
import com.solrelin.wywl.wygateway.bean.PowerDay;
import com.solrelin.wywl.wygateway.bean.RecommondSceneDetailBean;
import com.solrelin.wywl.wygateway.bean.RoomPower;
import com.solrelin.wywl.wygateway.bean.RoomTypeBean;
import com.solrelin.wywl.wygateway.bean.SceneBean;
import com.solrelin.wywl.wygateway.bean.SceneDataBean;
import com.solrelin.wywl.wygateway.bean.SceneDetailBean;
import com.solrelin.wywl.wygateway.bean.SceneIconsBean;
import com.solrelin.wywl.wygateway.bean.SceneRecommenData;
import com.solrelin.wywl.wygateway.bean.SeekDevices;
import com.solrelin.wywl.wygateway.bean.SelectDeviceClassBean;
import com.solrelin.wywl.wygateway.bean.SmartCenterStaff;
import com.solrelin.wywl.wygateway.bean.SnapShots;
import com.solrelin.wywl.wygateway.bean.StepCategory;
import com.solrelin.wywl.wygateway.bean.SwitchCount;
import com.solrelin.wywl.wygateway.bean.TemHistoryBean;
import com.solrelin.wywl.wygateway.bean.TuyaAddSuccess;
import com.solrelin.wywl.wygateway.bean.TuyaDecives;
import com.solrelin.wywl.wygateway.bean.TuyaToken;
import com.solrelin.wywl.wygateway.bean.TuyaUpdateBean;
import com.solrelin.wywl.wygateway.bean.TuyaUser;
import com.solrelin.wywl.wygateway.bean.UseableKey;
import com.solrelin.wywl.wygateway.bean.UserInfoBean;
import com.solrelin.wywl.wygateway.bean.W1Status;
import com.solrelin.wywl.wygateway.bean.WarnLogData;
import com.solrelin.wywl.wygateway.bean.Wdata;
import com.solrelin.wywl.wygateway.bean.ZSPDevicestates;
import com.solrelin.wywl.wygateway.bean.ZelpCountdownTime;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.PostBody;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mesh.MeshInfo;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.json.MeshStorage;
import com.solrelin.wywl.wygateway.mesh.json.MeshStorageService;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.callback.MvpCallback;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;

import java.util.Map;

/**
 * @description build model层 网络请求业务逻辑
 */
public class HomeDataModel implements HomeDataContract.Model {
    /**
     * Every method in this model has the same shape. It enqueues one RetrofitManager call and
     * returns at once. When the reply arrives, it passes onSuccess, onFailure and onComplete to
     * callback unchanged. Nothing is cached, retried or kept between calls. Because callback is
     * an MvpCallback<Object>, the bean type is lost at the contract boundary, so the presenter has
     * to know which bean each method delivers and cast to it. The type argument of each MyCallback
     * must agree with what the matching RetrofitManager call is declared to return. OTABeginUpdate
     * delivers a CanUpdate.
     */
    @Override
    public void OTABeginUpdate(String category, String devNo, String version, MvpCallback<Object> callback) {
        // category, devNo and version go to RetrofitManager in the same order as this method's
        // parameters. No value is checked first, so a null or empty version is forwarded as it is.
        RetrofitManager.getInstance().OTABeginUpdate(category, devNo, version).enqueue(new MyCallback<CanUpdate>() {
            // The anonymous MyCallback captures callback, so callback has to stay effectively
            // final within the method. Assigning it anew anywhere in the body would stop the class
            // from compiling, and the same holds in every method below.
            @Override
            public void onSuccess(CanUpdate data) {
                callback.onSuccess(data);
            }
            // The final modifiers on errorCode and errMsg only forbid reassignment inside this
            // body. They do not change what the presenter receives.
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            // No ordering is added here between onComplete and onSuccess or onFailure. The
            // presenter sees them in whatever order MyCallback invokes them, so presenter work
            // that must run on both paths depends on MyCallback calling onComplete after each.
            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Delivers an ActionsBean. Its parameters extend those of brands and models: brands takes
     * category, models adds brandEn, and this method adds modelCode and cmdSeq. category, brandEn
     * and modelCode are all Strings, so a swap among them would compile and query with the wrong
     * values. cmdSeq is forwarded unchecked, so zero or a negative number reaches RetrofitManager
     * as is.
     */
    @Override
    public void actions(String category, String brandEn, String modelCode, int cmdSeq, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().actions(category, brandEn, modelCode, cmdSeq).enqueue(new MyCallback<ActionsBean>() {
            @Override
            public void onSuccess(ActionsBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });

    }

    /**
     * homeId, mac and pwd go as plain arguments with no PostBody body. The reply is an
     * AddDeviceSuccess, the bean that addDevice, addgateways, addwifigateways, grantmb, pairUuid
     * and tuyaAddDiscovery also deliver, so a presenter that shares one onSuccess across them
     * cannot tell them apart by type.
     */
    @Override
    public void addCamera(int homeId, String mac, String pwd, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().addCamera(homeId,mac,pwd).enqueue(new MyCallback<AddDeviceSuccess>() {
            @Override
            public void onSuccess(AddDeviceSuccess data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * The whole request body comes from the caller as one String. PostBody.toBody wraps it and
     * this method adds no field of its own, so anything the request needs has to be in body
     * already. The reply arrives as an AddDeviceSuccess.
     */
    @Override
    public void addDevice(String body, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().addDevice(PostBody.toBody(body)).enqueue(new MyCallback<AddDeviceSuccess>() {
            @Override
            public void onSuccess(AddDeviceSuccess data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Takes a String body like addInfraredevice but delivers an AddIrSuccess rather than an
     * AddInfraredData. The two calls therefore cannot share a cast in the presenter.
     */
    @Override
    public void addDeviceIr(String body, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().addDeviceIr(PostBody.toBody(body)).enqueue(new MyCallback<AddIrSuccess>() {
            @Override
            public void onSuccess(AddIrSuccess data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Sends a String body through PostBody.toBody and delivers a CommonBean, the bean that
     * control, controlmultiple, irKey, the key-deleting calls and the settings calls also deliver.
     */
    @Override
    public void addDeviceMultiple(String body, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().addDeviceMultiple(PostBody.toBody(body)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * The reply bean here is AddInfraredData. body is wrapped by PostBody.toBody exactly as in
     * addDeviceIr.
     */
    @Override
    public void addInfraredevice(String body, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().addInfraredevice(PostBody.toBody(body)).enqueue(new MyCallback<AddInfraredData>() {
            @Override
            public void onSuccess(AddInfraredData data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * The Map<String, String> goes through PostBody.toBody, so every value has to be a String
     * before the call, and a number must be converted by the caller. applyToken is the only method
     * that takes a Map<String, Object>, and it uses PostBody.toBody2 instead.
     */
    @Override
    public void addgateways(Map<String, String> map, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().addgateways(PostBody.toBody(map)).enqueue(new MyCallback<AddDeviceSuccess>() {
            @Override
            public void onSuccess(AddDeviceSuccess data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * The reply is typed Object, so the presenter gets whatever MyCallback produces for that type
     * and has no bean to cast to. setlinkages, by contrast, hands a SceneDataBean straight to
     * RetrofitManager instead of a String body.
     */
    @Override
    public void addlinkages(String body, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().addlinkages(PostBody.toBody(body)).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Same shape as resetrooms: a String body wrapped by PostBody.toBody and an Object-typed
     * reply. Only the RetrofitManager call differs.
     */
    @Override
    public void addrooms(String body, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().addrooms(PostBody.toBody(body)).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Same shape as setscenes: a String body wrapped by PostBody.toBody and an Object-typed reply.
     */
    @Override
    public void addscenes(String body, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().addscenes(PostBody.toBody(body)).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Identical to addgateways except for the RetrofitManager call it enqueues. Both take a
     * Map<String, String> and deliver an AddDeviceSuccess, so choosing between them is the
     * caller's job.
     */
    @Override
    public void addwifigateways(Map<String, String> map, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().addwifigateways(PostBody.toBody(map)).enqueue(new MyCallback<AddDeviceSuccess>() {
            @Override
            public void onSuccess(AddDeviceSuccess data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * RetrofitManager.alarmlog takes its arguments in a different order from this method: homeId,
     * page, pageSize, deviceId, then time (a time in ms within the day asked for, null for all).
     * Keep that order if either signature changes, because page and pageSize are both ints and a
     * swap would still compile.
     */
    @Override
    public void alarmlog(int homeId, String deviceId, String time, int page, int pageSize, MvpCallback<Object> callback) {
        // The reply is an AlarmLogDate. page and pageSize are not checked, so a zero or negative
        // page is forwarded unchanged, and a null deviceId or time is passed on as null.
        RetrofitManager.getInstance().alarmlog(homeId, page, pageSize, deviceId, time).enqueue(new MyCallback<AlarmLogDate>() {
            @Override
            public void onSuccess(AlarmLogDate data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Only gatewayId is sent. gatewaySeek, gatewayDetail and getMeshDeviceData pair a gatewayId
     * with a category, but this call does not. The reply is a CommonBean.
     */
    @Override
    public void allowDiscovery(String gatewayId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().allowDiscovery(gatewayId).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Only homeId is sent and an ApplicableGatewayBean comes back. gateways takes the same single
     * homeId but delivers a GatewaysOfHome, so the two replies are not interchangeable.
     */
    @Override
    public void applicablegateways(int homeId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().applicablegateways(homeId).enqueue(new MyCallback<ApplicableGatewayBean>() {
            @Override
            public void onSuccess(ApplicableGatewayBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * category and gatewayNo go as separate arguments. The reply is a SmartCenterStaff.
     */
    @Override
    public void applicablestaff(int homeId, String category, String gatewayNo, MvpCallback<Object> callback) {
        // homeId is the only int and goes first. category and gatewayNo are forwarded even when
        // null or empty, because nothing here tests them.
        RetrofitManager.getInstance().applicablestaff(homeId, category, gatewayNo).enqueue(new MyCallback<SmartCenterStaff>() {
            @Override
            public void onSuccess(SmartCenterStaff data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * params is a Map<String, Object> and goes through PostBody.toBody2, not toBody. Its values
     * may be numbers or other objects, unlike the all-String maps of addgateways, addwifigateways
     * and resetgateways. The reply is typed Object.
     */
    @Override
    public void applyToken(Map<String, Object> params, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().applyToken(PostBody.toBody2(params)).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * First of three lookups whose arguments build on one another: brands(category),
     * models(category, brandEn) and actions(category, brandEn, modelCode, cmdSeq). brands and
     * models both deliver a BrandsBean, so the presenter must know which call it made before
     * reading the result.
     */
    @Override
    public void brands(String category, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().brands(category).enqueue(new MyCallback<BrandsBean>() {
            @Override
            public void onSuccess(BrandsBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Takes the same category and deviceId as breakerStatus but delivers a Wdata, where
     * breakerStatus delivers a W1Status. A presenter that routed one reply to the other's handler
     * would fail at the cast.
     */
    @Override
    public void breaker(String category, String deviceId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().breaker(category, deviceId).enqueue(new MyCallback<Wdata>() {
            @Override
            public void onSuccess(Wdata data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Delivers a W1Status for the same category and deviceId pair that breaker sends. Both are
     * Strings, so their order must match RetrofitManager.breakerStatus.
     */
    @Override
    public void breakerStatus(String category, String deviceId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().breakerStatus(category, deviceId).enqueue(new MyCallback<W1Status>() {
            @Override
            public void onSuccess(W1Status data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Only homeId is sent. The reply is a MyHomeDevices, as with myhomedevices and irList, so one
     * list handler can serve all three if it does not need to know the source.
     */
    @Override
    public void cameraHomeid(int homeId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().cameraHomeid(homeId).enqueue(new MyCallback<MyHomeDevices>() {
            @Override
            public void onSuccess(MyHomeDevices data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Arguments are passed in the order homeId, devNo, mode, livePwd. The reply is an OpenLive.
     */
    @Override
    public void cameraLives(int homeId, String devNo, String mode, String livePwd, MvpCallback<Object> callback) {
        // mode is third here. It is fourth in cameraMotion and third in cameradefense, so a call
        // copied between these methods needs its argument order checked, since every one of them
        // but homeId is a String.
        RetrofitManager.getInstance().cameraLives(homeId, devNo, mode, livePwd).enqueue(new MyCallback<OpenLive>() {
            @Override
            public void onSuccess(OpenLive data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * mode sits between direction and speed in the call. Since all three are Strings, a swap would
     * still compile. The reply is typed Object.
     */
    @Override
    public void cameraMotion(int homeId, String devNo, String direction, String mode,String speed, MvpCallback<Object> callback) {
        // homeId is the only int. devNo, direction, mode and speed are forwarded even when null,
        // because nothing here tests them.
        RetrofitManager.getInstance().cameraMotion(homeId, devNo, direction, mode,speed).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Sends homeId, devNo and mode with no body. The reply is typed Object, as with cameraMotion
     * and liveAddress.
     */
    @Override
    public void cameradefense(int homeId, String devNo, String mode, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().cameradefense(homeId,devNo,mode).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Forms a trio with classWeekPower and classMonthPower. The three share the signature (homeId,
     * condition) and the DeviceClassPower reply and differ only in the RetrofitManager call.
     * condition is not parsed here, so its format is whatever RetrofitManager.classDayPower
     * expects.
     */
    @Override
    public void classDayPower(int homeId, String condition, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().classDayPower(homeId, condition).enqueue(new MyCallback<DeviceClassPower>() {
            @Override
            public void onSuccess(DeviceClassPower data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Month form of the DeviceClassPower trio. condition is forwarded unparsed, so a condition
     * built for the day form is not rejected here.
     */
    @Override
    public void classMonthPower(int homeId, String condition, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().classMonthPower(homeId, condition).enqueue(new MyCallback<DeviceClassPower>() {
            @Override
            public void onSuccess(DeviceClassPower data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Week form of the DeviceClassPower trio, with the same arguments and the same bean as
     * classDayPower.
     */
    @Override
    public void classWeekPower(int homeId, String condition, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().classWeekPower(homeId, condition).enqueue(new MyCallback<DeviceClassPower>() {
            @Override
            public void onSuccess(DeviceClassPower data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * The arguments keep the order gatewayCategory, gatewayDevNo, category, chipId. The reply is a
     * CircuitData.
     */
    @Override
    public void controCircuits(String gatewayCategory, String gatewayDevNo, String category, String chipId, MvpCallback<Object> callback) {
        // Its first two arguments are the gatewayCategory and gatewayDevNo pair that controllers
        // also takes. This method adds category and chipId after them.
        RetrofitManager.getInstance().controCircuits(gatewayCategory, gatewayDevNo, category, chipId).enqueue(new MyCallback<CircuitData>() {
            @Override
            public void onSuccess(CircuitData data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * devNo and service go as separate arguments. Only body is wrapped by PostBody.toBody.
     */
    @Override
    public void control(String devNo, String service, String body, MvpCallback<Object> callback) {
        // devNo and service are both Strings, so their order must match RetrofitManager.control.
        // The reply is a CommonBean.
        RetrofitManager.getInstance().control(devNo, service, PostBody.toBody(body)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Takes the gatewayCategory and gatewayDevNo pair alone and delivers a ControllerBean.
     * controCircuits sends the same pair followed by category and chipId.
     */
    @Override
    public void controllers(String gatewayCategory, String gatewayDevNo, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().controllers(gatewayCategory, gatewayDevNo).enqueue(new MyCallback<ControllerBean>() {
            @Override
            public void onSuccess(ControllerBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * The parameter is named map but is a String. It is passed to PostBody.toBody the way
     * addDevice passes its body, not as a Map like addgateways. The reply is a CommonBean, as with
     * control.
     */
    @Override
    public void controlmultiple(String map, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().controlmultiple(PostBody.toBody(map)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Delivers a CountDownTime. countdownDetailZelp sends the same category and deviceId but
     * delivers a ZelpCountdownTime, so the two replies need separate handling.
     */
    @Override
    public void countdownDetail(String category, String deviceId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().countdownDetail(category, deviceId).enqueue(new MyCallback<CountDownTime>() {
            @Override
            public void onSuccess(CountDownTime data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Same arguments as countdownDetail. Only the RetrofitManager call and the ZelpCountdownTime
     * bean differ.
     */
    @Override
    public void countdownDetailZelp(String category, String deviceId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().countdownDetailZelp(category, deviceId).enqueue(new MyCallback<ZelpCountdownTime>() {
            @Override
            public void onSuccess(ZelpCountdownTime data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Five String arguments are forwarded in this exact order: category, devNo, startTime, seconds,
     * todo. Since all are Strings, a reordering would compile and send wrong values.
     */
    @Override
    public void countdownStart(String category, String devNo, String startTime, String seconds, String todo, MvpCallback<Object> callback) {
        // seconds is a String, so no numeric range is enforced here, and a caller holding an int
        // must convert it first.
        RetrofitManager.getInstance().countdownStart(category, devNo, startTime, seconds, todo).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Sends category, devNo and eventId, all Strings, in that order. An empty eventId is
     * forwarded, because nothing here tests it. The reply is typed Object, as for countdownStart.
     */
    @Override
    public void countdownStop(String category, String devNo, String eventId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().countdownStop(category, devNo, eventId).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Pairs an int homeId with a String body wrapped by PostBody.toBody and delivers a
     * CreateMeshCommonBean. Unlike uploadMeshConfig, which builds its own payload from the current
     * MeshInfo, this method sends exactly the body it is given and touches no local mesh state.
     */
    @Override
    public void createMesh(int homeId, String body, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().createMesh(homeId, PostBody.toBody(body)).enqueue(new MyCallback<CreateMeshCommonBean>() {
            @Override
            public void onSuccess(CreateMeshCommonBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Four String arguments are forwarded in the order pcategory, pdevno, category, gatewayid. The
     * reply is typed Object.
     */
    @Override
    public void deletFindDevice(String pcategory, String pdevno, String category, String gatewayid, MvpCallback<Object> callback) {
        // None of the four Strings is checked for null or empty before the call.
        RetrofitManager.getInstance().deletFindDevice(pcategory, pdevno, category, gatewayid).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Sends category and keyId and delivers a CommonBean. deletepadkey and deletekeys take devNo
     * instead of keyId, so an id meant for one of them does not fit this call.
     */
    @Override
    public void deleteAllPadkey(String category, String keyId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().deleteAllPadkey(category, keyId).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * deleteCamera, deleteDevice and deletegateway each take one String deviceId and deliver an
     * Object-typed reply. Only the RetrofitManager call differs, so passing an id to the wrong one
     * compiles.
     */
    @Override
    public void deleteCamera(String deviceId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().deleteCamera(deviceId).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Same shape as deleteCamera and deletegateway: one deviceId and an Object-typed reply.
     */
    @Override
    public void deleteDevice(String deviceId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().deleteDevice(deviceId).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * roomId is the only argument and is a String. The reply is typed Object.
     */
    @Override
    public void deleteRoom(String roomId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().deleteRoom(roomId).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Takes a String named deviceId, like deleteCamera and deleteDevice, and delivers an
     * Object-typed reply.
     */
    @Override
    public void deletegateway(String deviceId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().deletegateway(deviceId).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * devNo goes as an argument and body is wrapped by PostBody.toBody.
     */
    @Override
    public void deletekeys(String devNo, String body, MvpCallback<Object> callback) {
        // The reply is a CommonBean, as for deletepadkey and deleteAllPadkey.
        RetrofitManager.getInstance().deletekeys(devNo, PostBody.toBody(body)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * linkageId is a String here, while linkageDetail takes it as an int, so a caller holding an
     * int must convert it. The reply is typed Object.
     */
    @Override
    public void deletelinkageId(String linkageId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().deletelinkageId(linkageId).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * keyType and eventType are passed as plain Strings. Unlike deletekeys and padkeyEvent, no body
     * is sent.
     */
    @Override
    public void deletepadkey(String category, String devNo, String keyType, String eventType, MvpCallback<Object> callback) {
        // The reply is a CommonBean, as for padkeyEvent, which sends the same four ids plus a
        // body.
        RetrofitManager.getInstance().deletepadkey(category, devNo, keyType, eventType).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * sceneId is a String here but an int in sceneDetail. The reply is typed Object.
     */
    @Override
    public void deletesceneId(String sceneId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().deletesceneId(sceneId).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Delivers a RoomPower, the same bean as roomDayPower, so device and room power results share
     * one type. With deviceWeekPower and deviceMonthPower it forms a trio on (homeId, condition).
     */
    @Override
    public void deviceDayPower(int homeId, String condition, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().deviceDayPower(homeId, condition).enqueue(new MyCallback<RoomPower>() {
            @Override
            public void onSuccess(RoomPower data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Month form of the device power trio, with the same arguments and RoomPower reply as
     * deviceDayPower.
     */
    @Override
    public void deviceMonthPower(int homeId, String condition, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().deviceMonthPower(homeId, condition).enqueue(new MyCallback<RoomPower>() {
            @Override
            public void onSuccess(RoomPower data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Sends homeId, category, deviceId and abilityName in that order and delivers a
     * ZSPDevicestates. deviceStatisticsWeek and deviceStatisticsMonth share the signature and the
     * bean, so the three differ only in the RetrofitManager call.
     */
    @Override
    public void deviceStatistics(int homeId, String category, String deviceId, String abilityName, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().deviceStatistics(homeId, category, deviceId, abilityName).enqueue(new MyCallback<ZSPDevicestates>() {
            @Override
            public void onSuccess(ZSPDevicestates data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Month form of deviceStatistics, with the same four arguments and the same ZSPDevicestates
     * bean.
     */
    @Override
    public void deviceStatisticsMonth(int homeId, String category, String deviceId, String abilityName, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().deviceStatisticsMonth(homeId, category, deviceId, abilityName).enqueue(new MyCallback<ZSPDevicestates>() {
            @Override
            public void onSuccess(ZSPDevicestates data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Week form of deviceStatistics. The three String arguments keep the order category, deviceId,
     * abilityName, so a swap would compile.
     */
    @Override
    public void deviceStatisticsWeek(int homeId, String category, String deviceId, String abilityName, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().deviceStatisticsWeek(homeId, category, deviceId, abilityName).enqueue(new MyCallback<ZSPDevicestates>() {
            @Override
            public void onSuccess(ZSPDevicestates data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Week form of the device power trio, with a RoomPower reply.
     */
    @Override
    public void deviceWeekPower(int homeId, String condition, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().deviceWeekPower(homeId, condition).enqueue(new MyCallback<RoomPower>() {
            @Override
            public void onSuccess(RoomPower data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Takes no arguments and delivers a DeviceCategory. The request carries nothing from the
     * caller, so every call asks for the same thing.
     */
    @Override
    public void devicecategory(MvpCallback<Object> callback) {
        RetrofitManager.getInstance().devicecategory().enqueue(new MyCallback<DeviceCategory>() {
            @Override
            public void onSuccess(DeviceCategory data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Sends category and deviceId and delivers a DeviceData. setConfigParams also delivers a
     * DeviceData, so one handler can read either reply.
     */
    @Override
    public void devicedetail(String category, String deviceId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().devicedetail(category, deviceId).enqueue(new MyCallback<DeviceData>() {
            @Override
            public void onSuccess(DeviceData data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Sends gatewayCategory, then gatewayId, and delivers a DirDevBean.
     */
    @Override
    public void directdevs(String gatewayCategory, String gatewayId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().directdevs(gatewayCategory, gatewayId).enqueue(new MyCallback<DirDevBean>() {
            @Override
            public void onSuccess(DirDevBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Sends category, then gatewayId, and delivers a GatewayDetailBean. gatewaySeek and
     * getMeshDeviceData take the same two arguments, each with its own bean.
     */
    @Override
    public void gatewayDetail(String category, String gatewayId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().gatewayDetail(category, gatewayId).enqueue(new MyCallback<GatewayDetailBean>() {
            @Override
            public void onSuccess(GatewayDetailBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Delivers a GatewaySeek, the bean pairadddevice and retrievemb also deliver.
     */
    @Override
    public void gatewaySeek(String category, String gatewayId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().gatewaySeek(category, gatewayId).enqueue(new MyCallback<GatewaySeek>() {
            @Override
            public void onSuccess(GatewaySeek data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Only homeId is sent and a GatewaysOfHome comes back.
     */
    @Override
    public void gateways(int homeId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().gateways(homeId).enqueue(new MyCallback<GatewaysOfHome>() {
            @Override
            public void onSuccess(GatewaysOfHome data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Takes no arguments and delivers an AppVersion. versioncategory delivers a GateWayVersion for
     * a given category instead.
     */
    @Override
    public void getAppVersion(MvpCallback<Object> callback) {
        RetrofitManager.getInstance().getAppVersion().enqueue(new MyCallback<AppVersion>() {
            @Override
            public void onSuccess(AppVersion data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * allgatewstyid is a String that PostBody.toBody wraps as the whole body, so whatever the
     * request must hold has to be serialized into it by the caller. The reply is an
     * AllDevicesStateBean.
     */
    @Override
    public void getManyGatewaySubstates(String allgatewstyid, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().getManyGatewaySubstates(PostBody.toBody(allgatewstyid)).enqueue(new MyCallback<AllDevicesStateBean>() {
            @Override
            public void onSuccess(AllDevicesStateBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Sends category and gatewayId and delivers an HttpMeshDataBean. Nothing here writes to the
     * MeshInfo from TelinkMeshApplication, and uploadMeshConfig is the only method that changes
     * local mesh state.
     */
    @Override
    public void getMeshDeviceData(String category, String gatewayId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().getMeshDeviceData(category, gatewayId).enqueue(new MyCallback<HttpMeshDataBean>() {
            @Override
            public void onSuccess(HttpMeshDataBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * clientId goes to RetrofitManager as a plain String, next to homeId, code and clientType, with no
     * PostBody wrapping. It delivers an AddDeviceSuccess.
     */
    @Override
    public void grantmb(int homeId, String code, String clientType, String clientId, MvpCallback<Object> callback) {
        // code comes before clientType here, while retrievemb takes clientType before code. Both
        // are Strings, so a copied call would compile with them swapped.
        RetrofitManager.getInstance().grantmb(homeId, code, clientType, clientId).enqueue(new MyCallback<AddDeviceSuccess>() {
            @Override
            public void onSuccess(AddDeviceSuccess data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * The arguments are forwarded in the order category, devNo, abilityName, date, all Strings.
     */
    @Override
    public void groupvaluestates(String category,String devNo ,String abilityName, String date, MvpCallback<Object> callback) {
        // date is a String and is not parsed here. The reply is a GroupValue.
        RetrofitManager.getInstance().groupvaluestates(category,devNo ,abilityName, date).enqueue(new MyCallback<GroupValue>() {
            @Override
            public void onSuccess(GroupValue data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * The caller supplies the whole body as a String, which PostBody.toBody wraps. The reply is a
     * CommonBean.
     */
    @Override
    public void irKey(String body, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().irKey(PostBody.toBody(body)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * devNo goes to RetrofitManager as a plain String. It delivers a MyHomeDevices, the same bean as
     * myhomedevices and
     * cameraHomeid.
     */
    @Override
    public void irList(String devNo, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().irList(devNo).enqueue(new MyCallback<MyHomeDevices>() {
            @Override
            public void onSuccess(MyHomeDevices data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * keyId alone is sent and a KeyUseStatus comes back. usableKey takes a devNo and delivers a
     * UseableKey.
     */
    @Override
    public void keyusedstatus(String keyId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().keyusedstatus(keyId).enqueue(new MyCallback<KeyUseStatus>() {
            @Override
            public void onSuccess(KeyUseStatus data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * linkageId, then homeId, both ints, so swapping them compiles. The third argument is the
     * fixed string "2.0", the same constant sceneDetail sends, and both deliver a SceneDetailBean.
     */
    @Override
    public void linkageDetail(int linkageId, int homeId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().linkageDetail(linkageId, homeId, "2.0").enqueue(new MyCallback<SceneDetailBean>() {
            @Override
            public void onSuccess(SceneDetailBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Only homeId is sent and a LinksBean comes back.
     */
    @Override
    public void linkages(int homeId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().linkages(homeId).enqueue(new MyCallback<LinksBean>() {
            @Override
            public void onSuccess(LinksBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * The arguments go in the order homeId, devNo, livePwd, hdType, which differs from cameraLives.
     * The reply is typed Object.
     */
    @Override
    public void liveAddress(int homeId, String devNo, String livePwd, String hdType, MvpCallback<Object> callback) {
        // livePwd and hdType are forwarded as given, null included, because nothing here tests
        // them.
        RetrofitManager.getInstance().liveAddress(homeId, devNo, livePwd, hdType).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * pid alone is sent and a SwitchCount comes back. stepCategory also takes a pid, after a
     * category.
     */
    @Override
    public void matedata(String pid, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().matedata(pid).enqueue(new MyCallback<SwitchCount>() {
            @Override
            public void onSuccess(SwitchCount data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Second lookup in the brands, models and actions chain. category, then brandEn, both Strings,
     * so their order matters. The reply is a BrandsBean, the same bean brands delivers.
     */
    @Override
    public void models(String category, String brandEn, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().models(category, brandEn).enqueue(new MyCallback<BrandsBean>() {
            @Override
            public void onSuccess(BrandsBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Only homeId is sent. The reply is a MyHomeDevices.
     */
    @Override
    public void myhomedevices(int homeId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().myhomedevices(homeId).enqueue(new MyCallback<MyHomeDevices>() {
            @Override
            public void onSuccess(MyHomeDevices data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Takes no homeId, unlike the calls that list rooms, gateways or devices for a home, and
     * delivers a MyHomes.
     */
    @Override
    public void myhomes(MvpCallback<Object> callback) {
        RetrofitManager.getInstance().myhomes().enqueue(new MyCallback<MyHomes>() {
            @Override
            public void onSuccess(MyHomes data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Only homeId is sent and a MyRooms comes back. myroomsDevices takes the same argument and
     * delivers the same bean, so only the RetrofitManager call differs.
     */
    @Override
    public void myrooms(int homeId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().myrooms(homeId).enqueue(new MyCallback<MyRooms>() {
            @Override
            public void onSuccess(MyRooms data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Same argument and MyRooms bean as myrooms, with its own RetrofitManager call.
     */
    @Override
    public void myroomsDevices(int homeId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().myroomsDevices(homeId).enqueue(new MyCallback<MyRooms>() {
            @Override
            public void onSuccess(MyRooms data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Takes no arguments and delivers a NotificationData.
     */
    @Override
    public void notifications(MvpCallback<Object> callback) {
        RetrofitManager.getInstance().notifications().enqueue(new MyCallback<NotificationData>() {
            @Override
            public void onSuccess(NotificationData data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * linkageId and act are both Strings and are forwarded unchecked. The reply is a CommonBean.
     */
    @Override
    public void onlinelinkage(String linkageId, String act, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().onlinelinkage(linkageId ,act).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * id is a String while pageIndex and pageSize are ints. The reply is an OperationBean.
     */
    @Override
    public void operationLog(int pageIndex, int pageSize, String id, MvpCallback<Object> callback) {
        // pageIndex precedes pageSize, and both are ints, so swapping them compiles and asks for a
        // different page.
        RetrofitManager.getInstance().operationLog(pageIndex, pageSize, id).enqueue(new MyCallback<OperationBean>() {
            @Override
            public void onSuccess(OperationBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * deviceId alone is sent and a FirmDate comes back. otaUpdateConfirm and otaUpdateStatus add
     * an int type to the same deviceId, while OTABeginUpdate names the device by category and
     * devNo instead.
     */
    @Override
    public void otaCheck(String deviceId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().otaCheck(deviceId).enqueue(new MyCallback<FirmDate>() {
            @Override
            public void onSuccess(FirmDate data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Sends deviceId and an int type and delivers a CommonBean. type is forwarded unchecked, so
     * any int reaches RetrofitManager.
     */
    @Override
    public void otaUpdateConfirm(String deviceId, int type, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().otaUpdateConfirm(deviceId ,type).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Same arguments as otaUpdateConfirm, but the reply is a TuyaUpdateBean.
     */
    @Override
    public void otaUpdateStatus(String deviceId, int type, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().otaUpdateStatus(deviceId ,type).enqueue(new MyCallback<TuyaUpdateBean>() {
            @Override
            public void onSuccess(TuyaUpdateBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Takes no arguments and delivers an OutconditionBean.
     */
    @Override
    public void outcondition(MvpCallback<Object> callback) {
        RetrofitManager.getInstance().outcondition().enqueue(new MyCallback<OutconditionBean>() {
            @Override
            public void onSuccess(OutconditionBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * category, devNo, keyType and eventType go as separate arguments, and only body is wrapped by
     * PostBody.toBody.
     */
    @Override
    public void padkeyEvent(String category, String devNo, String keyType, String eventType, String body, MvpCallback<Object> callback) {
        // The reply is a CommonBean. deletepadkey sends the same four ids without a body.
        RetrofitManager.getInstance().padkeyEvent(category ,devNo,keyType,eventType,PostBody.toBody(body)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Sends category and devNo and delivers a PadKeyDate.
     */
    @Override
    public void padkeyEventlist(String category, String devNo, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().padkeyEventlist(category ,devNo).enqueue(new MyCallback<PadKeyDate>() {
            @Override
            public void onSuccess(PadKeyDate data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Sends homeId and uuid as plain arguments and delivers an AddDeviceSuccess.
     */
    @Override
    public void pairUuid(int homeId, String uuid, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().pairUuid(homeId ,uuid).enqueue(new MyCallback<AddDeviceSuccess>() {
            @Override
            public void onSuccess(AddDeviceSuccess data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * token is passed as a plain String, not through PostBody.toBody. The reply is a GatewaySeek,
     * the same bean gatewaySeek and retrievemb deliver.
     */
    @Override
    public void pairadddevice(String token, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().pairadddevice(token).enqueue(new MyCallback<GatewaySeek>() {
            @Override
            public void onSuccess(GatewaySeek data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * token is passed as a plain String, not through PostBody.toBody. The reply is a SeekDevices,
     * shared with seekdevices and tuyaDiscovery.
     */
    @Override
    public void pairadddevices(String token, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().pairadddevices(token).enqueue(new MyCallback<SeekDevices>() {
            @Override
            public void onSuccess(SeekDevices data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * category, homeId, gatewayCategory and gatewayDevNo are forwarded in this order. The reply is a
     * CommonBean.
     */
    @Override
    public void pairtokenwifi(String category, int homeId, String gatewayCategory, String gatewayDevNo, MvpCallback<Object> callback) {
        // homeId is an int placed second among Strings, so it cannot be swapped silently with
        // them.
        RetrofitManager.getInstance().pairtokenwifi(category ,homeId,gatewayCategory,gatewayDevNo).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Picks the endpoint by whether a protoInfo was given. Both branches deliver a
     * SelectDeviceClassBean, so the presenter handles either reply the same way.
     */
    @Override
    public void productsTypeicons(String category, String protoInfo, MvpCallback<Object> callback) {
        // TextUtils.isEmpty is true for null and for "", so both send the category-only request. A
        // protoInfo made of spaces is not empty and takes the productsTypeicons2 branch.
        if(TextUtils.isEmpty(protoInfo)){
            // The category-only request, taken when protoInfo is null or empty.
            RetrofitManager.getInstance().productsTypeicons(category).enqueue(new MyCallback<SelectDeviceClassBean>() {
                @Override
                public void onSuccess(SelectDeviceClassBean data) {
                    callback.onSuccess(data);
                }
                @Override
                public void onFailure(final int errorCode, final String errMsg) {
                    callback.onFailure(errorCode,errMsg);
                }

                @Override
                public void onComplete() {
                    callback.onComplete();
                }


            });
        }else{
            // protoInfo is forwarded exactly as given, along with category. The two branches use
            // identical forwarding callbacks, so a change to one has to be made in the other for
            // the presenter to keep getting the same sequence.
            RetrofitManager.getInstance().productsTypeicons2(category ,protoInfo).enqueue(new MyCallback<SelectDeviceClassBean>() {
                @Override
                public void onSuccess(SelectDeviceClassBean data) {
                    callback.onSuccess(data);
                }
                @Override
                public void onFailure(final int errorCode, final String errMsg) {
                    callback.onFailure(errorCode,errMsg);
                }

                @Override
                public void onComplete() {
                    callback.onComplete();
                }


            });
        }

    }

    /**
     * homeId, then recommendId, both ints, so a swap compiles. The reply is a
     * RecommondSceneDetailBean. Unlike sceneDetail and linkageDetail, no fixed "2.0" is added.
     */
    @Override
    public void recommendDetail(int homeId, int recommendId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().recommendDetail(homeId,recommendId).enqueue(new MyCallback<RecommondSceneDetailBean>() {
            @Override
            public void onSuccess(RecommondSceneDetailBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * The caller supplies the body as a String, which PostBody.toBody wraps. The reply is typed
     * Object.
     */
    @Override
    public void resetDevice(String body, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().resetDevice(PostBody.toBody(body)).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * The Map<String, String> goes through PostBody.toBody as in addgateways, but the reply is
     * typed Object rather than an AddDeviceSuccess.
     */
    @Override
    public void resetgateways(Map<String, String> map, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().resetgateways(PostBody.toBody(map)).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Same shape as addrooms: a String body wrapped by PostBody.toBody and an Object-typed reply.
     */
    @Override
    public void resetrooms(String body, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().resetrooms(PostBody.toBody(body)).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * clientType, then code, which is the reverse of grantmb's order. The reply is a GatewaySeek.
     */
    @Override
    public void retrievemb(String clientType, String code, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().retrievemb(clientType ,code).enqueue(new MyCallback<GatewaySeek>() {
            @Override
            public void onSuccess(GatewaySeek data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Forms a trio with roomWeekPower and roomMonthPower on (homeId, condition), all delivering a
     * RoomPower. condition is forwarded unparsed.
     */
    @Override
    public void roomDayPower(int homeId, String condition, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().roomDayPower(homeId, condition).enqueue(new MyCallback<RoomPower>() {
            @Override
            public void onSuccess(RoomPower data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Month form of the room power trio, with the same arguments and RoomPower reply as
     * roomDayPower.
     */
    @Override
    public void roomMonthPower(int homeId, String condition, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().roomMonthPower(homeId, condition).enqueue(new MyCallback<RoomPower>() {
            @Override
            public void onSuccess(RoomPower data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Week form of the room power trio, with the same arguments and RoomPower reply as
     * roomDayPower.
     */
    @Override
    public void roomWeekPower(int homeId, String condition, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().roomWeekPower(homeId, condition).enqueue(new MyCallback<RoomPower>() {
            @Override
            public void onSuccess(RoomPower data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Takes no arguments and delivers a RoomTypeBean.
     */
    @Override
    public void roomstypes(MvpCallback<Object> callback) {
        RetrofitManager.getInstance().roomstypes().enqueue(new MyCallback<RoomTypeBean>() {
            @Override
            public void onSuccess(RoomTypeBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * sceneId, then homeId, both ints, so a swap compiles. The fixed "2.0" goes third, as in
     * linkageDetail, and the reply is a SceneDetailBean.
     */
    @Override
    public void sceneDetail(int sceneId, int homeId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().sceneDetail(sceneId ,homeId,"2.0" ).enqueue(new MyCallback<SceneDetailBean>() {
            @Override
            public void onSuccess(SceneDetailBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Takes no arguments and delivers a SceneIconsBean.
     */
    @Override
    public void sceneIcons(MvpCallback<Object> callback) {
        RetrofitManager.getInstance().sceneIcons().enqueue(new MyCallback<SceneIconsBean>() {
            @Override
            public void onSuccess(SceneIconsBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Only homeId is sent. scenesrecommend has the same shape but delivers a SceneRecommenData.
     */
    @Override
    public void scenes(int homeId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().scenes(homeId).enqueue(new MyCallback<SceneBean>() {
            @Override
            public void onSuccess(SceneBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Only homeId is sent and a SceneRecommenData comes back.
     */
    @Override
    public void scenesrecommend(int homeId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().scenesrecommend(homeId).enqueue(new MyCallback<SceneRecommenData>() {
            @Override
            public void onSuccess(SceneRecommenData data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * homeId is an int, while gatewayType and gatewayNo are Strings. The reply is a SeekDevices.
     */
    @Override
    public void seekdevices(int homeId, String gatewayType, String gatewayNo, MvpCallback<Object> callback) {
        // gatewayType and gatewayNo are forwarded as given, null included.
        RetrofitManager.getInstance().seekdevices(homeId,gatewayType,gatewayNo).enqueue(new MyCallback<SeekDevices>() {
            @Override
            public void onSuccess(SeekDevices data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * body is wrapped by PostBody.toBody. The reply is a DeviceData, the same bean devicedetail
     * delivers.
     */
    @Override
    public void setConfigParams(String body, MvpCallback<Object> callback) {
        // The caller supplies the whole configuration as one String body, and nothing is added
        // here.
        RetrofitManager.getInstance().setConfigParams(PostBody.toBody(body)).enqueue(new MyCallback<DeviceData>() {
            @Override
            public void onSuccess(DeviceData data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * body becomes the request body through PostBody.toBody. category and devNo go as ordinary
     * arguments.
     */
    @Override
    public void setSelfChek(String category, String devNo, String body, MvpCallback<Object> callback) {
        // The reply is a CommonBean. A null body still goes through PostBody.toBody, because
        // nothing here tests it.
        RetrofitManager.getInstance().setSelfChek(category ,devNo,PostBody.toBody(body)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Same shape as setSelfChek: body becomes the request body through PostBody.toBody. homeId is
     * an int in this method, where setSelfChek takes a String category.
     */
    @Override
    public void setindex(int homeId, String type, String body, MvpCallback<Object> callback) {
        // type is a String, forwarded as given. The reply is a CommonBean.
        RetrofitManager.getInstance().setindex(homeId ,type,PostBody.toBody(body)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * The SceneDataBean is handed to RetrofitManager.setlinkages as the object itself, without
     * PostBody, while the other create and update calls pass String bodies. The reply is typed
     * Object.
     */
    @Override
    public void setlinkages(SceneDataBean sceneDataBean, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().setlinkages(sceneDataBean).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Same shape as addscenes: a String body wrapped by PostBody.toBody and an Object-typed reply.
     */
    @Override
    public void setscenes(String body, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().setscenes(PostBody.toBody(body)).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Sends category and devNo and delivers a CommonBean. settingsPost adds a body to the same
     * pair.
     */
    @Override
    public void settingsGet(String category, String devNo, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().settingsGet(category, devNo).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * category and devNo go as arguments and body is wrapped by PostBody.toBody. settingsGet,
     * with the same ids, also delivers a CommonBean.
     */
    @Override
    public void settingsPost(String category, String devNo, String body, MvpCallback<Object> callback) {
        // Both settingsGet and settingsPost deliver a CommonBean, so a shared handler cannot tell
        // a read reply from a write reply by type.
        RetrofitManager.getInstance().settingsPost(category,devNo, PostBody.toBody(body)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Sends category and deviceId and delivers a SnapShots.
     */
    @Override
    public void snapshot(String category, String deviceId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().snapshot(category,deviceId).enqueue(new MyCallback<SnapShots>() {
            @Override
            public void onSuccess(SnapShots data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Sends category and deviceId and delivers an AbilitiesData.
     */
    @Override
    public void specifications(String category, String deviceId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().specifications(category,deviceId).enqueue(new MyCallback<AbilitiesData>() {
            @Override
            public void onSuccess(AbilitiesData data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Six arguments are forwarded in the order category, devNo, pageSize, pageState, date,
     * eventType. date and eventType are Strings, not numbers. The reply is a TemHistoryBean.
     */
    @Override
    public void states(String category, String devNo, int pageSize, String pageState, String date, String eventType, MvpCallback<Object> callback) {
        // pageSize is the only int, and pageState is a String, so a page marker is forwarded as
        // text and not as a number.
        RetrofitManager.getInstance().states(category,devNo,pageSize,pageState,date,eventType).enqueue(new MyCallback<TemHistoryBean>() {
            @Override
            public void onSuccess(TemHistoryBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Forms a trio with statisticsPower and statisticsWeekPower on (homeId, condition), all
     * delivering a PowerDay. Only the RetrofitManager call differs.
     */
    @Override
    public void statisticsMonthPower(int homeId, String condition, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().statisticsMonthPower(homeId,condition).enqueue(new MyCallback<PowerDay>() {
            @Override
            public void onSuccess(PowerDay data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Same arguments and PowerDay bean as statisticsMonthPower and statisticsWeekPower.
     */
    @Override
    public void statisticsPower(int homeId, String condition, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().statisticsPower(homeId,condition).enqueue(new MyCallback<PowerDay>() {
            @Override
            public void onSuccess(PowerDay data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Week member of the PowerDay trio. condition is forwarded unparsed.
     */
    @Override
    public void statisticsWeekPower(int homeId, String condition, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().statisticsWeekPower(homeId,condition).enqueue(new MyCallback<PowerDay>() {
            @Override
            public void onSuccess(PowerDay data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * category, then pid, both Strings. The reply is a StepCategory.
     */
    @Override
    public void stepCategory(String category, String pid, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().stepCategory(category,pid).enqueue(new MyCallback<StepCategory>() {
            @Override
            public void onSuccess(StepCategory data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Takes no arguments and delivers a DeviceClassStep.
     */
    @Override
    public void steps(MvpCallback<Object> callback) {
        RetrofitManager.getInstance().steps().enqueue(new MyCallback<DeviceClassStep>() {
            @Override
            public void onSuccess(DeviceClassStep data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    @Override
    public void timerCreate(String category, String devNo, String todo, String body, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().timerCreate(category,devNo,todo, PostBody.toBody(body)).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Sends deviceId and uid, both Strings, in that order. The reply is typed Object.
     */
    @Override
    public void timerDelete(String deviceId, String uid, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().timerDelete(deviceId,uid).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    @Override
    public void timerEdit(String deviceId, String uid, String todo, String body, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().timerEdit(deviceId,uid,todo, PostBody.toBody(body)).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * enable is an int forwarded unchecked, so any value, not only 0 or 1, reaches
     * RetrofitManager.
     */
    @Override
    public void timerEnable(String deviceId, String uid, int enable, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().timerEnable(deviceId,uid,enable).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Sends category and devNo. The timer list arrives typed Object rather than as a bean.
     */
    @Override
    public void timerlist(String category, String devNo, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().timerlist(category,devNo).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Only homeId is sent and a TuyaUser comes back.
     */
    @Override
    public void tuyaAccount(int homeId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().tuyaAccount(homeId).enqueue(new MyCallback<TuyaUser>() {
            @Override
            public void onSuccess(TuyaUser data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * homeId is an int among String arguments. The order is gatewayId, deviceId, homeId, roomId,
     * devName. The reply is an AddDeviceSuccess.
     */
    @Override
    public void tuyaAddDiscovery(String gatewayId, String deviceId, int homeId, String roomId, String devName, MvpCallback<Object> callback) {
        // No check is made for an empty devName or roomId before the call.
        RetrofitManager.getInstance().tuyaAddDiscovery(gatewayId,deviceId,homeId,roomId,devName).enqueue(new MyCallback<AddDeviceSuccess>() {
            @Override
            public void onSuccess(AddDeviceSuccess data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Only homeId is sent and a TuyaDecives comes back.
     */
    @Override
    public void tuyaDevices(int homeId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().tuyaDevices(homeId).enqueue(new MyCallback<TuyaDecives>() {
            @Override
            public void onSuccess(TuyaDecives data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * The reply is a SeekDevices.
     */
    @Override
    public void tuyaDiscovery(String gatewayNo, String productId, String loadAll, String category, MvpCallback<Object> callback) {
        // loadAll is a String, not a boolean, and is forwarded as given.
        RetrofitManager.getInstance().tuyaDiscovery(gatewayNo,productId,loadAll,category).enqueue(new MyCallback<SeekDevices>() {
            @Override
            public void onSuccess(SeekDevices data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Sends homeId and tuyaUid and delivers a TuyaToken. tuyaPairtokenAdd sends homeId with a
     * token String and delivers a TuyaAddSuccess.
     */
    @Override
    public void tuyaPairtoken(int homeId, String tuyaUid, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().tuyaPairtoken(homeId,tuyaUid).enqueue(new MyCallback<TuyaToken>() {
            @Override
            public void onSuccess(TuyaToken data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Sends homeId and token and delivers a TuyaAddSuccess.
     */
    @Override
    public void tuyaPairtokenAdd(int homeId, String token, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().tuyaPairtokenAdd(homeId,token).enqueue(new MyCallback<TuyaAddSuccess>() {
            @Override
            public void onSuccess(TuyaAddSuccess data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Takes no arguments and delivers a CommonBean.
     */
    @Override
    public void tuyaRegister(MvpCallback<Object> callback) {
        RetrofitManager.getInstance().tuyaRegister().enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Enqueues RetrofitManager.getMeshNetKey, a name that differs from this method's. The
     * MeshNetKeyBean goes straight to the presenter, and nothing is stored locally here.
     */
    @Override
    public void updateMeshKey(int homeId, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().getMeshNetKey(homeId).enqueue(new MyCallback<MeshNetKeyBean>() {
            @Override
            public void onSuccess(MeshNetKeyBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * The only method here that reads and later changes local state. It serializes the current
     * mesh, uploads it, and on success copies the sent versionCount into the live MeshInfo and
     * saves it.
     */
    @Override
    public void uploadMeshConfig(MvpCallback<Object> callback) {
        // callback.getClass() throws if callback is null, and that happens before any request is
        // built.
        LogUtils.i("uploadMeshConfig ="+callback.getClass().getSimpleName());
    // The MeshInfo object fetched here is captured by the callback below. If getMesh later returns
    // a different object, the success path still updates this one.
    MeshInfo mesh=    TelinkMeshApplication.getInstance().getMesh();
    // meshToJson builds the MeshStorage that is both sent and used as the source of versionCount
    // on success, so the value written back is the one in the uploaded payload.
    MeshStorage meshStorage= MeshStorageService.getInstance().meshToJson(mesh);
        // parseBeantojson runs once for this log line and again for the request. Both serialize
        // the same meshStorage, so they produce the same text unless that object changes between
        // the calls.
        LogUtils.i("上传蓝牙mesh 配置信息 ="+ JsonUtils.parseBeantojson(meshStorage));
        // HomePageFragment.HOOMID is read when this line runs, so the upload goes to whatever
        // value it holds at that moment, not at reply time.
        RetrofitManager.getInstance().saveMeshConfig(HomePageFragment.HOOMID,JsonUtils.parseBeantojson(meshStorage)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                // callback hears of success before versionCount is copied back and saved. A
                // presenter that reads versionCount from this MeshInfo inside its onSuccess still
                // sees the value from before the upload. If that onSuccess throws, the two lines
                // below do not run.
                callback.onSuccess(data);
                // Only versionCount is copied back from meshStorage, and every other field of the
                // MeshInfo keeps its current value.
                mesh.versionCount=meshStorage.versionCount;
                // Saves the updated MeshInfo with the application context from BaseApplication, so
                // it does not depend on the presenter's screen still existing.
                mesh.saveOrUpdate(BaseApplication.getContext());
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * devNo is sent as a String.
     */
    @Override
    public void usableKey(String devNo, MvpCallback<Object> callback) {
        // The reply is a UseableKey. devNo is forwarded as given, null included.
        RetrofitManager.getInstance().usableKey(devNo).enqueue(new MyCallback<UseableKey>() {
            @Override
            public void onSuccess(UseableKey data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * Takes no arguments and delivers a UserInfoBean.
     */
    @Override
    public void userInfo(MvpCallback<Object> callback) {
        RetrofitManager.getInstance().userInfo().enqueue(new MyCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * category alone is sent and a GateWayVersion comes back.
     */
    @Override
    public void versioncategory(String category, MvpCallback<Object> callback) {
        RetrofitManager.getInstance().versioncategory(category).enqueue(new MyCallback<GateWayVersion>() {
            @Override
            public void onSuccess(GateWayVersion data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }

    /**
     * imei is forwarded as a String after pageIndex and pageSize, then the date. The reply is a
     * WarnLogData.
     */
    @Override
    public void warninglog(int pageIndex, int pageSize, String imei, String date, MvpCallback<Object> callback) {
        // date is a String and is not parsed here. pageIndex precedes pageSize, both ints, so a
        // swap compiles.
        RetrofitManager.getInstance().warninglog(pageIndex,pageSize,imei,date).enqueue(new MyCallback<WarnLogData>() {
            @Override
            public void onSuccess(WarnLogData data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }


        });
    }


}
