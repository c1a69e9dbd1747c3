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
     * callback1 unchanged. Nothing is cached, retried or kept between calls. Because callback1 is
     * an MvpCallback<Object>, the bean type is lost at the contract boundary, so the presenter has
     * to know which bean each method delivers and cast to it. The type argument of each MyCallback
     * must agree with what the matching RetrofitManager call is declared to return. OTABeginUpdate
     * delivers a CanUpdate.
     */
    @Override
    public void OTABeginUpdate(String deviceId, String thingId, String productKey, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().OTABeginUpdate(deviceId, thingId, productKey).enqueue(new MyCallback<CanUpdate>() {
            @Override
            public void onSuccess(CanUpdate data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void actions(String homeId, String deviceId, String token, int page, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().actions(homeId, deviceId, token, page).enqueue(new MyCallback<ActionsBean>() {
            @Override
            public void onSuccess(ActionsBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });

    }

    /**
     * mac and pwd go as separate arguments, not as a body. The reply is an AddDeviceSuccess,
     * shared with several other add and pair methods.
     */
    @Override
    public void addCamera(int homeId, String mac, String pwd, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().addCamera(homeId,mac,pwd).enqueue(new MyCallback<AddDeviceSuccess>() {
            @Override
            public void onSuccess(AddDeviceSuccess data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * body must already be the complete request text. PostBody.toBody only wraps it. The reply is
     * an AddDeviceSuccess, the same bean addCamera, addgateways, addwifigateways, grantmb,
     * pairUuid and tuyaAddDiscovery deliver, so these cannot be told apart by type alone.
     */
    @Override
    public void addDevice(String body, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().addDevice(PostBody.toBody(body)).enqueue(new MyCallback<AddDeviceSuccess>() {
            @Override
            public void onSuccess(AddDeviceSuccess data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * body is wrapped by PostBody.toBody. The reply is an AddIrSuccess, which differs from the
     * AddInfraredData that addInfraredevice delivers.
     */
    @Override
    public void addDeviceIr(String body, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().addDeviceIr(PostBody.toBody(body)).enqueue(new MyCallback<AddIrSuccess>() {
            @Override
            public void onSuccess(AddIrSuccess data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * The reply is a CommonBean. Many methods here deliver a CommonBean, so the bean alone does
     * not say which request finished.
     */
    @Override
    public void addDeviceMultiple(String body, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().addDeviceMultiple(PostBody.toBody(body)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * body is wrapped by PostBody.toBody. The reply is an AddInfraredData.
     */
    @Override
    public void addInfraredevice(String body, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().addInfraredevice(PostBody.toBody(body)).enqueue(new MyCallback<AddInfraredData>() {
            @Override
            public void onSuccess(AddInfraredData data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * The map is converted with the Map overload of PostBody.toBody, as in addwifigateways and
     * resetgateways. The reply is an AddDeviceSuccess.
     */
    @Override
    public void addgateways(Map<String, String> map, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().addgateways(PostBody.toBody(map)).enqueue(new MyCallback<AddDeviceSuccess>() {
            @Override
            public void onSuccess(AddDeviceSuccess data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * The reply is typed Object, so callers must not expect a particular bean class here. The same
     * holds for addrooms and addscenes.
     */
    @Override
    public void addlinkages(String body, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().addlinkages(PostBody.toBody(body)).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void addrooms(String body, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().addrooms(PostBody.toBody(body)).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void addscenes(String body, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().addscenes(PostBody.toBody(body)).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * Same request shape as addgateways, with a map body through PostBody.toBody, and the same
     * AddDeviceSuccess reply.
     */
    @Override
    public void addwifigateways(Map<String, String> map, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().addwifigateways(PostBody.toBody(map)).enqueue(new MyCallback<AddDeviceSuccess>() {
            @Override
            public void onSuccess(AddDeviceSuccess data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * RetrofitManager.alarmlog takes its arguments in a different order from this method: homeId,
     * page, pageSize, deviceId, then token (a time in ms within the day asked for, null for all).
     * Keep that order if either signature changes, because page and pageSize are both ints and a
     * swap would still compile.
     */
    @Override
    public void alarmlog(int homeId, String deviceId, String token, int page, int pageSize, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().alarmlog(homeId, page, pageSize, deviceId, token).enqueue(new MyCallback<AlarmLogDate>() {
            @Override
            public void onSuccess(AlarmLogDate data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * gatewayId is the only argument. The reply is a CommonBean.
     */
    @Override
    public void allowDiscovery(String gatewayId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().allowDiscovery(gatewayId).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void applicablegateways(int homeId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().applicablegateways(homeId).enqueue(new MyCallback<ApplicableGatewayBean>() {
            @Override
            public void onSuccess(ApplicableGatewayBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * productKey and productId go as separate arguments. The reply is a SmartCenterStaff.
     */
    @Override
    public void applicablestaff(int homeId, String productKey, String productId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().applicablestaff(homeId, productKey, productId).enqueue(new MyCallback<SmartCenterStaff>() {
            @Override
            public void onSuccess(SmartCenterStaff data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * Uses PostBody.toBody2, the variant this class uses for a Map<String, Object>. The gateway
     * methods pass a Map<String, String> to toBody instead. The reply is typed Object, not a bean.
     */
    @Override
    public void applyToken(Map<String, Object> params, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().applyToken(PostBody.toBody2(params)).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * Delivers a BrandsBean, the same bean models returns, so a presenter that listens for both
     * has to track which one it asked for.
     */
    @Override
    public void brands(String typeId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().brands(typeId).enqueue(new MyCallback<BrandsBean>() {
            @Override
            public void onSuccess(BrandsBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * Delivers a Wdata. breakerStatus, with the same arguments, delivers a different bean,
     * W1Status.
     */
    @Override
    public void breaker(String token, String deviceId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().breaker(token, deviceId).enqueue(new MyCallback<Wdata>() {
            @Override
            public void onSuccess(Wdata data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void breakerStatus(String token, String deviceId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().breakerStatus(token, deviceId).enqueue(new MyCallback<W1Status>() {
            @Override
            public void onSuccess(W1Status data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * Delivers a MyHomeDevices, the same bean as myhomedevices and irList.
     */
    @Override
    public void cameraHomeid(int homeId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().cameraHomeid(homeId).enqueue(new MyCallback<MyHomeDevices>() {
            @Override
            public void onSuccess(MyHomeDevices data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * Arguments are passed in the order homeId, type, deviceId, token. The reply is an OpenLive.
     */
    @Override
    public void cameraLives(int homeId, String type, String deviceId, String token, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().cameraLives(homeId, type, deviceId, token).enqueue(new MyCallback<OpenLive>() {
            @Override
            public void onSuccess(OpenLive data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * value sits between deviceId and token in the call. Since all three are Strings, a swap would
     * still compile. The reply is typed Object.
     */
    @Override
    public void cameraMotion(int homeId, String type, String deviceId, String value,String token, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().cameraMotion(homeId, type, deviceId, value,token).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void cameradefense(int homeId, String type, String deviceId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().cameradefense(homeId,type,deviceId).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * classDayPower, classWeekPower and classMonthPower differ only in the endpoint and all
     * deliver a DeviceClassPower. The caller has to remember which period it asked for.
     */
    @Override
    public void classDayPower(int homeId, String typeId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().classDayPower(homeId, typeId).enqueue(new MyCallback<DeviceClassPower>() {
            @Override
            public void onSuccess(DeviceClassPower data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void classMonthPower(int homeId, String typeId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().classMonthPower(homeId, typeId).enqueue(new MyCallback<DeviceClassPower>() {
            @Override
            public void onSuccess(DeviceClassPower data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void classWeekPower(int homeId, String typeId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().classWeekPower(homeId, typeId).enqueue(new MyCallback<DeviceClassPower>() {
            @Override
            public void onSuccess(DeviceClassPower data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * homeId is a String here, unlike the power queries. The arguments keep the order homeId,
     * deviceId, token, thingId. The reply is a CircuitData.
     */
    @Override
    public void controCircuits(String homeId, String deviceId, String token, String thingId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().controCircuits(homeId, deviceId, token, thingId).enqueue(new MyCallback<CircuitData>() {
            @Override
            public void onSuccess(CircuitData data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * homeId and deviceId go as separate arguments. Only body is wrapped by PostBody.toBody.
     */
    @Override
    public void control(String homeId, String deviceId, String body, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().control(homeId, deviceId, PostBody.toBody(body)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void controllers(String homeId, String token, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().controllers(homeId, token).enqueue(new MyCallback<ControllerBean>() {
            @Override
            public void onSuccess(ControllerBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * Despite its name, map is a String body, wrapped by PostBody.toBody like the other string
     * bodies.
     */
    @Override
    public void controlmultiple(String map, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().controlmultiple(PostBody.toBody(map)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * Delivers a CountDownTime. countdownDetailZelp takes the same arguments but delivers a
     * ZelpCountdownTime, so the two are not interchangeable.
     */
    @Override
    public void countdownDetail(String token, String deviceId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().countdownDetail(token, deviceId).enqueue(new MyCallback<CountDownTime>() {
            @Override
            public void onSuccess(CountDownTime data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void countdownDetailZelp(String token, String deviceId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().countdownDetailZelp(token, deviceId).enqueue(new MyCallback<ZelpCountdownTime>() {
            @Override
            public void onSuccess(ZelpCountdownTime data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * Five String arguments are forwarded in this exact order: time, type, token, homeId,
     * deviceId. Since all are Strings, a reordering would compile and send wrong values.
     */
    @Override
    public void countdownStart(String time, String type, String token, String homeId, String deviceId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().countdownStart(time, type, token, homeId, deviceId).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void countdownStop(String token, String homeId, String deviceId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().countdownStop(token, homeId, deviceId).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * homeId goes as a separate argument and body is wrapped by PostBody.toBody. The reply is a
     * CreateMeshCommonBean, not the shared CommonBean.
     */
    @Override
    public void createMesh(int homeId, String body, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().createMesh(homeId, PostBody.toBody(body)).enqueue(new MyCallback<CreateMeshCommonBean>() {
            @Override
            public void onSuccess(CreateMeshCommonBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * Four String arguments are forwarded in the order token, appid, thingId, gatewayid. The reply
     * is typed Object.
     */
    @Override
    public void deletFindDevice(String token, String appid, String thingId, String gatewayid, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().deletFindDevice(token, appid, thingId, gatewayid).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void deleteAllPadkey(String token, String keyId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().deleteAllPadkey(token, keyId).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void deleteCamera(String deviceId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().deleteCamera(deviceId).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void deleteDevice(String deviceId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().deleteDevice(deviceId).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void deleteRoom(String roomId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().deleteRoom(roomId).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void deletegateway(String deviceId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().deletegateway(deviceId).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * token goes as an argument and body is wrapped by PostBody.toBody. Compare deletepadkey,
     * which passes its body unwrapped.
     */
    @Override
    public void deletekeys(String token, String body, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().deletekeys(token, PostBody.toBody(body)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void deletelinkageId(String deletelinkageId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().deletelinkageId(deletelinkageId).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * body is passed as a plain String, unlike deletekeys and padkeyEvent, which wrap theirs with
     * PostBody.toBody. Keep the two styles apart unless RetrofitManager changes too.
     */
    @Override
    public void deletepadkey(String deviceId, String token, String body, String homeId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().deletepadkey(deviceId, token, body, homeId).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void deletesceneId(String deletesceneid, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().deletesceneId(deletesceneid).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * deviceDayPower, deviceWeekPower and deviceMonthPower deliver a RoomPower, the same bean as
     * the room power queries, so the bean does not say whether a device or a room was asked for.
     */
    @Override
    public void deviceDayPower(int homeId, String deviceId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().deviceDayPower(homeId, deviceId).enqueue(new MyCallback<RoomPower>() {
            @Override
            public void onSuccess(RoomPower data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void deviceMonthPower(int homeId, String deviceId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().deviceMonthPower(homeId, deviceId).enqueue(new MyCallback<RoomPower>() {
            @Override
            public void onSuccess(RoomPower data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * deviceStatistics, deviceStatisticsWeek and deviceStatisticsMonth share arguments and the
     * ZSPDevicestates reply. They differ only in the endpoint.
     */
    @Override
    public void deviceStatistics(int homeId, String type, String deviceId, String token, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().deviceStatistics(homeId, type, deviceId, token).enqueue(new MyCallback<ZSPDevicestates>() {
            @Override
            public void onSuccess(ZSPDevicestates data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void deviceStatisticsMonth(int homeId, String type, String deviceId, String token, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().deviceStatisticsMonth(homeId, type, deviceId, token).enqueue(new MyCallback<ZSPDevicestates>() {
            @Override
            public void onSuccess(ZSPDevicestates data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void deviceStatisticsWeek(int homeId, String type, String deviceId, String token, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().deviceStatisticsWeek(homeId, type, deviceId, token).enqueue(new MyCallback<ZSPDevicestates>() {
            @Override
            public void onSuccess(ZSPDevicestates data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void deviceWeekPower(int homeId, String deviceId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().deviceWeekPower(homeId, deviceId).enqueue(new MyCallback<RoomPower>() {
            @Override
            public void onSuccess(RoomPower data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void devicecategory(MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().devicecategory().enqueue(new MyCallback<DeviceCategory>() {
            @Override
            public void onSuccess(DeviceCategory data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * Delivers a DeviceData, the same bean setConfigParams returns.
     */
    @Override
    public void devicedetail(String token, String deviceId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().devicedetail(token, deviceId).enqueue(new MyCallback<DeviceData>() {
            @Override
            public void onSuccess(DeviceData data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void directdevs(String token, String gatewayId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().directdevs(token, gatewayId).enqueue(new MyCallback<DirDevBean>() {
            @Override
            public void onSuccess(DirDevBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void gatewayDetail(String token, String gatewayId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().gatewayDetail(token, gatewayId).enqueue(new MyCallback<GatewayDetailBean>() {
            @Override
            public void onSuccess(GatewayDetailBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void gatewaySeek(String token, String gatewayId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().gatewaySeek(token, gatewayId).enqueue(new MyCallback<GatewaySeek>() {
            @Override
            public void onSuccess(GatewaySeek data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void gateways(int homeId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().gateways(homeId).enqueue(new MyCallback<GatewaysOfHome>() {
            @Override
            public void onSuccess(GatewaysOfHome data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void getAppVersion(MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().getAppVersion().enqueue(new MyCallback<AppVersion>() {
            @Override
            public void onSuccess(AppVersion data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * The gateway id list arrives as one String and is sent as the request body through
     * PostBody.toBody, not as a query argument.
     */
    @Override
    public void getManyGatewaySubstates(String allgatewstyid, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().getManyGatewaySubstates(PostBody.toBody(allgatewstyid)).enqueue(new MyCallback<AllDevicesStateBean>() {
            @Override
            public void onSuccess(AllDevicesStateBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void getMeshDeviceData(String token, String gatewayId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().getMeshDeviceData(token, gatewayId).enqueue(new MyCallback<HttpMeshDataBean>() {
            @Override
            public void onSuccess(HttpMeshDataBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * body goes to RetrofitManager as a plain String, next to homeId, token and gatewayId, with no
     * PostBody wrapping. It delivers an AddDeviceSuccess.
     */
    @Override
    public void grantmb(int homeId, String token, String gatewayId, String body, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().grantmb(homeId, token, gatewayId, body).enqueue(new MyCallback<AddDeviceSuccess>() {
            @Override
            public void onSuccess(AddDeviceSuccess data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * The arguments are forwarded in the order deviceId, token, groupId, homeId, all Strings.
     */
    @Override
    public void groupvaluestates(String deviceId,String token ,String groupId, String homeId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().groupvaluestates(deviceId,token ,groupId, homeId).enqueue(new MyCallback<GroupValue>() {
            @Override
            public void onSuccess(GroupValue data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * body is wrapped by PostBody.toBody. The reply is a CommonBean.
     */
    @Override
    public void irKey(String body, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().irKey(PostBody.toBody(body)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * body goes to RetrofitManager as a plain String and is not wrapped by PostBody.toBody as most
     * body parameters here are. It delivers a MyHomeDevices, the same bean as myhomedevices and
     * cameraHomeid.
     */
    @Override
    public void irList(String body, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().irList(body).enqueue(new MyCallback<MyHomeDevices>() {
            @Override
            public void onSuccess(MyHomeDevices data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void keyusedstatus(String keyId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().keyusedstatus(keyId).enqueue(new MyCallback<KeyUseStatus>() {
            @Override
            public void onSuccess(KeyUseStatus data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * The "2.0" argument is fixed here and callers cannot change it. sceneDetail sends the same
     * literal, so change both together. Both methods deliver a SceneDetailBean.
     */
    @Override
    public void linkageDetail(int homeId, int linkageId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().linkageDetail(homeId, linkageId, "2.0").enqueue(new MyCallback<SceneDetailBean>() {
            @Override
            public void onSuccess(SceneDetailBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void linkages(int homeId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().linkages(homeId).enqueue(new MyCallback<LinksBean>() {
            @Override
            public void onSuccess(LinksBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * The arguments go in the order homeId, token, deviceId, type, which differs from cameraLives.
     * The reply is typed Object.
     */
    @Override
    public void liveAddress(int homeId, String token, String deviceId, String type, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().liveAddress(homeId, token, deviceId, type).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void matedata(String deviceId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().matedata(deviceId).enqueue(new MyCallback<SwitchCount>() {
            @Override
            public void onSuccess(SwitchCount data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * Delivers a BrandsBean, the same bean as brands.
     */
    @Override
    public void models(String typeId, String brandId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().models(typeId, brandId).enqueue(new MyCallback<BrandsBean>() {
            @Override
            public void onSuccess(BrandsBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void myhomedevices(int homeId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().myhomedevices(homeId).enqueue(new MyCallback<MyHomeDevices>() {
            @Override
            public void onSuccess(MyHomeDevices data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void myhomes(MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().myhomes().enqueue(new MyCallback<MyHomes>() {
            @Override
            public void onSuccess(MyHomes data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void myrooms(int homeId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().myrooms(homeId).enqueue(new MyCallback<MyRooms>() {
            @Override
            public void onSuccess(MyRooms data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * Delivers a MyRooms, the same bean as myrooms, although it uses a different endpoint.
     */
    @Override
    public void myroomsDevices(int homeId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().myroomsDevices(homeId).enqueue(new MyCallback<MyRooms>() {
            @Override
            public void onSuccess(MyRooms data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void notifications(MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().notifications().enqueue(new MyCallback<NotificationData>() {
            @Override
            public void onSuccess(NotificationData data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void onlinelinkage(String linkageId, String token, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().onlinelinkage(linkageId ,token).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * id is a String while homeId and page are ints. The reply is an OperationBean.
     */
    @Override
    public void operationLog(int homeId, int page, String id, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().operationLog(homeId, page, id).enqueue(new MyCallback<OperationBean>() {
            @Override
            public void onSuccess(OperationBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void otaCheck(String deviceId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().otaCheck(deviceId).enqueue(new MyCallback<FirmDate>() {
            @Override
            public void onSuccess(FirmDate data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * The int type is passed through unchanged. The reply is a CommonBean, while otaUpdateStatus
     * delivers a TuyaUpdateBean.
     */
    @Override
    public void otaUpdateConfirm(String deviceId, int type, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().otaUpdateConfirm(deviceId ,type).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void otaUpdateStatus(String deviceId, int type, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().otaUpdateStatus(deviceId ,type).enqueue(new MyCallback<TuyaUpdateBean>() {
            @Override
            public void onSuccess(TuyaUpdateBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void outcondition(MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().outcondition().enqueue(new MyCallback<OutconditionBean>() {
            @Override
            public void onSuccess(OutconditionBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * keyId, homeId, gatewayId and token go as separate arguments, and only body is wrapped by
     * PostBody.toBody.
     */
    @Override
    public void padkeyEvent(String keyId, String homeId, String gatewayId, String token, String body, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().padkeyEvent(keyId ,homeId,gatewayId,token,PostBody.toBody(body)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void padkeyEventlist(String gateway, String token, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().padkeyEventlist(gateway ,token).enqueue(new MyCallback<PadKeyDate>() {
            @Override
            public void onSuccess(PadKeyDate data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void pairUuid(int installid, String uuid, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().pairUuid(installid ,uuid).enqueue(new MyCallback<AddDeviceSuccess>() {
            @Override
            public void onSuccess(AddDeviceSuccess data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * body is passed as a plain String, not through PostBody.toBody. The reply is a GatewaySeek,
     * the same bean gatewaySeek and retrievemb deliver.
     */
    @Override
    public void pairadddevice(String body, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().pairadddevice(body).enqueue(new MyCallback<GatewaySeek>() {
            @Override
            public void onSuccess(GatewaySeek data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * body is passed as a plain String, not through PostBody.toBody. The reply is a SeekDevices,
     * shared with seekdevices and tuyaDiscovery.
     */
    @Override
    public void pairadddevices(String body, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().pairadddevices(body).enqueue(new MyCallback<SeekDevices>() {
            @Override
            public void onSuccess(SeekDevices data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * gatewayId, type, token and uuid are forwarded in this order. The reply is a CommonBean.
     */
    @Override
    public void pairtokenwifi(String gatewayId, int type, String token, String uuid, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().pairtokenwifi(gatewayId ,type,token,uuid).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * Picks the endpoint by whether a type id was given. Both branches deliver a
     * SelectDeviceClassBean, so the presenter handles either reply the same way.
     */
    @Override
    public void productsTypeicons(String gatewayid, String typeid, MvpCallback<Object> callback1) {
        // TextUtils.isEmpty is true for null and for "", so both send the gateway-only request. A
        // typeid made of spaces is not empty and takes the productsTypeicons2 branch.
        if(TextUtils.isEmpty(typeid)){
            RetrofitManager.getInstance().productsTypeicons(gatewayid).enqueue(new MyCallback<SelectDeviceClassBean>() {
                @Override
                public void onSuccess(SelectDeviceClassBean data) {
                    callback1.onSuccess(data);
                }
                @Override
                public void onFailure(final int errorCode, final String errMsg) {
                    callback1.onFailure(errorCode,errMsg);
                }

                @Override
                public void onComplete() {
                    callback1.onComplete();
                }


            });
        }else{
            RetrofitManager.getInstance().productsTypeicons2(gatewayid ,typeid).enqueue(new MyCallback<SelectDeviceClassBean>() {
                @Override
                public void onSuccess(SelectDeviceClassBean data) {
                    callback1.onSuccess(data);
                }
                @Override
                public void onFailure(final int errorCode, final String errMsg) {
                    callback1.onFailure(errorCode,errMsg);
                }

                @Override
                public void onComplete() {
                    callback1.onComplete();
                }


            });
        }

    }

    @Override
    public void recommendDetail(int homeId, int recommendId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().recommendDetail(homeId,recommendId).enqueue(new MyCallback<RecommondSceneDetailBean>() {
            @Override
            public void onSuccess(RecommondSceneDetailBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * body is wrapped by PostBody.toBody. The reply is typed Object.
     */
    @Override
    public void resetDevice(String body, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().resetDevice(PostBody.toBody(body)).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * The map goes through the Map overload of PostBody.toBody. The reply is typed Object, unlike
     * addgateways.
     */
    @Override
    public void resetgateways(Map<String, String> map, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().resetgateways(PostBody.toBody(map)).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void resetrooms(String body, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().resetrooms(PostBody.toBody(body)).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void retrievemb(String gatewayId, String token, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().retrievemb(gatewayId ,token).enqueue(new MyCallback<GatewaySeek>() {
            @Override
            public void onSuccess(GatewaySeek data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * roomDayPower, roomWeekPower and roomMonthPower deliver a RoomPower, the same bean as the
     * device power queries.
     */
    @Override
    public void roomDayPower(int homeId, String roomId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().roomDayPower(homeId, roomId).enqueue(new MyCallback<RoomPower>() {
            @Override
            public void onSuccess(RoomPower data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void roomMonthPower(int homeId, String roomId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().roomMonthPower(homeId, roomId).enqueue(new MyCallback<RoomPower>() {
            @Override
            public void onSuccess(RoomPower data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void roomWeekPower(int homeId, String roomId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().roomWeekPower(homeId, roomId).enqueue(new MyCallback<RoomPower>() {
            @Override
            public void onSuccess(RoomPower data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void roomstypes(MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().roomstypes().enqueue(new MyCallback<RoomTypeBean>() {
            @Override
            public void onSuccess(RoomTypeBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * Sends the same fixed "2.0" as linkageDetail and delivers the same SceneDetailBean. A
     * presenter that listens for both must tell them apart by which method it called, not by type.
     */
    @Override
    public void sceneDetail(int homeId, int sceneId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().sceneDetail(homeId ,sceneId,"2.0" ).enqueue(new MyCallback<SceneDetailBean>() {
            @Override
            public void onSuccess(SceneDetailBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void sceneIcons(MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().sceneIcons().enqueue(new MyCallback<SceneIconsBean>() {
            @Override
            public void onSuccess(SceneIconsBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * Only page is sent. scenesrecommend has the same shape but delivers a SceneRecommenData.
     */
    @Override
    public void scenes(int page, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().scenes(page).enqueue(new MyCallback<SceneBean>() {
            @Override
            public void onSuccess(SceneBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void scenesrecommend(int page, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().scenesrecommend(page).enqueue(new MyCallback<SceneRecommenData>() {
            @Override
            public void onSuccess(SceneRecommenData data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * gatewayId is an int here but a String in most gateway calls. The reply is a SeekDevices.
     */
    @Override
    public void seekdevices(int gatewayId, String token, String deviceId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().seekdevices(gatewayId,token,deviceId).enqueue(new MyCallback<SeekDevices>() {
            @Override
            public void onSuccess(SeekDevices data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * body2 is wrapped by PostBody.toBody. The reply is a DeviceData, the same bean devicedetail
     * delivers.
     */
    @Override
    public void setConfigParams(String body2, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().setConfigParams(PostBody.toBody(body2)).enqueue(new MyCallback<DeviceData>() {
            @Override
            public void onSuccess(DeviceData data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * productId, not a separate body string, is what becomes the request body through
     * PostBody.toBody. thingId and productKey go as ordinary arguments, and thingId is a String
     * here.
     */
    @Override
    public void setSelfChek(String thingId, String productKey, String productId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().setSelfChek(thingId ,productKey,PostBody.toBody(productId)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * Same shape as setSelfChek: productId becomes the body through PostBody.toBody. thingId is an
     * int in this method but a String in setSelfChek.
     */
    @Override
    public void setindex(int thingId, String productKey, String productId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().setindex(thingId ,productKey,PostBody.toBody(productId)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * The SceneDataBean is handed to RetrofitManager as an object, not as a body string. Turning
     * it into request text is left to that layer. The reply is typed Object.
     */
    @Override
    public void setlinkages(SceneDataBean sceneDataBean, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().setlinkages(sceneDataBean).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void setscenes(String body, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().setscenes(PostBody.toBody(body)).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void settingsGet(String gatewayId, String token, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().settingsGet(gatewayId, token).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * gatewayId and token go as arguments and body is wrapped by PostBody.toBody. settingsGet,
     * with the same ids, also delivers a CommonBean.
     */
    @Override
    public void settingsPost(String gatewayId, String token, String body, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().settingsPost(gatewayId,token, PostBody.toBody(body)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void snapshot(String token, String deviceId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().snapshot(token,deviceId).enqueue(new MyCallback<SnapShots>() {
            @Override
            public void onSuccess(SnapShots data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void specifications(String token, String deviceId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().specifications(token,deviceId).enqueue(new MyCallback<AbilitiesData>() {
            @Override
            public void onSuccess(AbilitiesData data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * Six arguments are forwarded in the order deviceId, token, page, homeId, num, time. num and
     * time are Strings, not numbers. The reply is a TemHistoryBean.
     */
    @Override
    public void states(String deviceId, String token, int page, String homeId, String num, String time, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().states(deviceId,token,page,homeId,num,time).enqueue(new MyCallback<TemHistoryBean>() {
            @Override
            public void onSuccess(TemHistoryBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * statisticsPower, statisticsWeekPower and statisticsMonthPower all deliver a PowerDay and
     * differ only in the endpoint.
     */
    @Override
    public void statisticsMonthPower(int homeId, String deviceId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().statisticsMonthPower(homeId,deviceId).enqueue(new MyCallback<PowerDay>() {
            @Override
            public void onSuccess(PowerDay data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void statisticsPower(int homeId, String deviceId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().statisticsPower(homeId,deviceId).enqueue(new MyCallback<PowerDay>() {
            @Override
            public void onSuccess(PowerDay data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void statisticsWeekPower(int homeId, String deviceId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().statisticsWeekPower(homeId,deviceId).enqueue(new MyCallback<PowerDay>() {
            @Override
            public void onSuccess(PowerDay data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void stepCategory(String deviceId, String token, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().stepCategory(deviceId,token).enqueue(new MyCallback<StepCategory>() {
            @Override
            public void onSuccess(StepCategory data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void steps(MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().steps().enqueue(new MyCallback<DeviceClassStep>() {
            @Override
            public void onSuccess(DeviceClassStep data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * timerCreate and timerEdit take the same arguments and wrap body the same way. Both replies
     * are typed Object, so the caller has to track which one it sent.
     */
    @Override
    public void timerCreate(String deviceId, String token, String homeId, String body, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().timerCreate(deviceId,token,homeId, PostBody.toBody(body)).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void timerDelete(String deviceId, String token, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().timerDelete(deviceId,token).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void timerEdit(String deviceId, String token, String homeId, String body, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().timerEdit(deviceId,token,homeId, PostBody.toBody(body)).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * enable is an int and is passed through unchanged. The reply is typed Object.
     */
    @Override
    public void timerEnable(String deviceId, String token, int enable, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().timerEnable(deviceId,token,enable).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * The timer list arrives typed only as Object, not as a bean, so the presenter must read it
     * without a declared class.
     */
    @Override
    public void timerlist(String deviceId, String token, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().timerlist(deviceId,token).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void tuyaAccount(int homeId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().tuyaAccount(homeId).enqueue(new MyCallback<TuyaUser>() {
            @Override
            public void onSuccess(TuyaUser data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * meshId is an int among String arguments. The order is gatewayId, userPhone, meshId, token,
     * deviceId. The reply is an AddDeviceSuccess.
     */
    @Override
    public void tuyaAddDiscovery(String gatewayId, String userPhone, int meshId, String token, String deviceId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().tuyaAddDiscovery(gatewayId,userPhone,meshId,token,deviceId).enqueue(new MyCallback<AddDeviceSuccess>() {
            @Override
            public void onSuccess(AddDeviceSuccess data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void tuyaDevices(int homeId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().tuyaDevices(homeId).enqueue(new MyCallback<TuyaDecives>() {
            @Override
            public void onSuccess(TuyaDecives data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * version is supplied by the caller, unlike the fixed "2.0" in linkageDetail and sceneDetail.
     * The reply is a SeekDevices.
     */
    @Override
    public void tuyaDiscovery(String version, String homeId, String uuid, String userPhone, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().tuyaDiscovery(version,homeId,uuid,userPhone).enqueue(new MyCallback<SeekDevices>() {
            @Override
            public void onSuccess(SeekDevices data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * Delivers a TuyaToken. tuyaPairtokenAdd takes the same arguments but delivers a
     * TuyaAddSuccess.
     */
    @Override
    public void tuyaPairtoken(int homeId, String token, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().tuyaPairtoken(homeId,token).enqueue(new MyCallback<TuyaToken>() {
            @Override
            public void onSuccess(TuyaToken data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void tuyaPairtokenAdd(int homeId, String token, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().tuyaPairtokenAdd(homeId,token).enqueue(new MyCallback<TuyaAddSuccess>() {
            @Override
            public void onSuccess(TuyaAddSuccess data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void tuyaRegister(MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().tuyaRegister().enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * Only fetches the mesh net key, through getMeshNetKey, and passes the MeshNetKeyBean on.
     * Nothing is stored or applied to the local mesh here, so the presenter has to do that itself.
     */
    @Override
    public void updateMeshKey(int homeId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().getMeshNetKey(homeId).enqueue(new MyCallback<MeshNetKeyBean>() {
            @Override
            public void onSuccess(MeshNetKeyBean data) {
                callback1.onSuccess(data);
            }

            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * Uploads the current Bluetooth mesh configuration for the home held in
     * HomePageFragment.HOOMID. On success it writes the uploaded versionCount back onto the local
     * MeshInfo and saves it. The steps run in a fixed order: take the snapshot, serialise it, send
     * it, and only then update the local count.
     */
    @Override
    public void uploadMeshConfig(MvpCallback<Object> callback1) {
        // callback1.getClass() throws if callback1 is null, and that happens before any request is
        // built.
        LogUtils.i("uploadMeshConfig ="+callback1.getClass().getSimpleName());
    // The mesh is read and turned into a MeshStorage here, at call time. The JSON sent below is
    // built from it before enqueue, so the upload reflects the mesh as it stood when this method
    // ran.
    MeshInfo mesh=    TelinkMeshApplication.getInstance().getMesh();
    MeshStorage meshStorage= MeshStorageService.getInstance().meshToJson(mesh);
        // The JSON is built once for this log line and again for the request. Both come from the
        // same meshStorage with nothing in between, so the logged text matches what is sent.
        LogUtils.i("上传蓝牙mesh 配置信息 ="+ JsonUtils.parseBeantojson(meshStorage));
        // The home id is not a parameter. It is whatever the static HomePageFragment.HOOMID holds
        // when this line runs, so a change of home made after this call does not redirect the
        // upload.
        RetrofitManager.getInstance().saveMeshConfig(HomePageFragment.HOOMID,JsonUtils.parseBeantojson(meshStorage)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                // callback1 hears of success before versionCount is copied back and saved. A
                // presenter that reads versionCount from this MeshInfo inside its onSuccess still
                // sees the value from before the upload. If that onSuccess throws, the two lines
                // below do not run.
                callback1.onSuccess(data);
                // The local versionCount takes the snapshot's value only after the server has
                // accepted the upload. A failed upload leaves the local count and the saved mesh
                // as they were. Keep this after the server reply, not before the request.
                mesh.versionCount=meshStorage.versionCount;
                mesh.saveOrUpdate(BaseApplication.getContext());
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * homeId is a String here, while most home queries take an int.
     */
    @Override
    public void usableKey(String homeId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().usableKey(homeId).enqueue(new MyCallback<UseableKey>() {
            @Override
            public void onSuccess(UseableKey data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void userInfo(MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().userInfo().enqueue(new MyCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    @Override
    public void versioncategory(String productId, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().versioncategory(productId).enqueue(new MyCallback<GateWayVersion>() {
            @Override
            public void onSuccess(GateWayVersion data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }

    /**
     * imei is forwarded as a String after homeId and page, then the date. The reply is a WarnLogData.
     */
    @Override
    public void warninglog(int homeId, int page, String imei, String date, MvpCallback<Object> callback1) {
        RetrofitManager.getInstance().warninglog(homeId,page,imei,date).enqueue(new MyCallback<WarnLogData>() {
            @Override
            public void onSuccess(WarnLogData data) {
                callback1.onSuccess(data);
            }
            @Override
            public void onFailure(final int errorCode, final String errMsg) {
                callback1.onFailure(errorCode,errMsg);
            }

            @Override
            public void onComplete() {
                callback1.onComplete();
            }


        });
    }


}
