/*
 * Connects the home screen's view to its model: each method passes its arguments to HomeDataModel
 * and turns the answer into a numbered callback on the view. Nearly every method has the same
 * shape. It may first return early when homeId is zero, then shows the loading indicator and calls
 * the matching model method with an anonymous MvpCallback. That callback maps success to
 * view.onSuccess with a fixed request code, failure to view.onfailed with either that code or the
 * server status, and completion to hideLoading. The view tells replies apart only by these integer
 * codes, several of which are shared. loadMeshConfig and updateMeshKey instead change the shared
 * mesh state held by TelinkMeshApplication, and uploadMeshConfig only logs its outcome.
 */
package com.solrelin.wywl.wygateway.mvp.presenter;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;

import com.telink.ble.mesh.foundation.MeshService;
import com.solrelin.wywl.wygateway.bean.MeshNetKeyBean;
import com.solrelin.wywl.wygateway.bean.SceneDataBean;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mesh.MeshInfo;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.json.MeshStorage;
import com.solrelin.wywl.wygateway.mesh.json.MeshStorageService;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPPresenter;
import com.solrelin.wywl.wygateway.mvp.callback.MvpCallback;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.model.HomeDataModel;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.Map;

/**
 * 应用首页接口
 */
public class HomeDataPresenter extends BaseMVPPresenter<HomeDataContract.View> implements HomeDataContract.Presenter {

    /**
     * Log prefix used by updateMeshKey and uploadMeshConfig; the trailing space keeps it apart
     * from the message text that is appended to it.
     */
    private static final String TAG = "HomeDataPresenter ";
    /**
     * Stays null until the first control call looks it up; the same instance is then reused for
     * every later call on this presenter.
     */
    private Vibrator vibrator;
    /**
     * Every request goes through this model, which the constructor creates, so each presenter owns
     * its own HomeDataModel instance.
     */
    private HomeDataContract.Model model;
    /**
     * Receives every showLoading, hideLoading, onSuccess and onfailed call made in this class; it
     * is set once in the constructor and never changed here.
     */
    private HomeDataContract.View view;

    /**
     * Only stores the view and builds the model; no request is sent until one of the methods below
     * is called.
     */
    public HomeDataPresenter(HomeDataContract.View view) {
        this.view = view;
        this.model = new HomeDataModel();
    }

    /**
     * Shows the indicator and asks the model to start an update of the given device to the given
     * version; success reports 95, and failure passes on the server's own status code.
     */
    @Override
    public void OTABeginUpdate(String category, String devNo, String version) {
        view.showLoading();
        model.OTABeginUpdate(category, devNo, version, new MvpCallback() {
            @Override
            public void onSuccess(Object o) {
                // The code is how the view's single onSuccess tells this reply from all the
                // others; the object is passed on unchanged, so the view must cast it to whatever
                // type the model produced.
                view.onSuccess(95, o);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Passing on the real code keeps the server status visible to the view; the
                // methods below that pass a fixed code on failure lose it and keep only msg.
                view.onfailed(code, msg);
            }

            @Override
            public void onComplete() {
                // The indicator is cleared here instead of in both outcome handlers, so it is
                // hidden once whichever outcome came first; if a model never calls onComplete, the
                // indicator stays up.
                view.hideLoading();
            }
        });
    }

    /**
     * The extra cmdSeq argument goes to the model as is. Success reports 88, and failure carries
     * the server status.
     */
    @Override
    public void actions(String category, String brandEn, String modelCode, int cmdSeq) {
        view.showLoading();
        // category, brandEn and modelCode are passed on without checks; the presenter never reads
        // them itself.
        model.actions(category, brandEn, modelCode, cmdSeq, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(88, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Registers a camera by MAC and password for the home; success and failure both report 47, so
     * on failure the server status is dropped and only msg tells one failure from another.
     */
    @Override
    public void addCamera(int homeId, String mac, String pwd) {
        // A zero homeId returns before showLoading and before any request, so the caller gets no
        // callback at all.
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.addCamera(homeId, mac, pwd, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(47, o);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onfailed(47, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Sends a request body the caller has already built, as is; the presenter neither parses nor
     * checks it. Both outcomes report 23, which addDeviceIr and addDeviceMultiple also use, so the
     * code alone does not show which of the three answered.
     */
    @Override
    public void addDevice(String body) {
        view.showLoading();
        model.addDevice(body, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(23, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(23, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Same flow as addDevice and the same code 23 for both outcomes, but through the model's
     * infrared add call.
     */
    @Override
    public void addDeviceIr(String body) {
        view.showLoading();
        model.addDeviceIr(body, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(23, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(23, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Batch form of addDevice: one body and one request, with the same code 23 for success and for
     * failure.
     */
    @Override
    public void addDeviceMultiple(String body) {
        view.showLoading();
        model.addDeviceMultiple(body, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(23, o);
            }

            @Override

            public void onFailure(int status, String msg) {
                view.onfailed(23, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Unlike the three add methods above, success reports its own code 139 and failure passes on
     * the server status instead of a fixed code.
     */
    @Override
    public void addInfraredevice(String body) {
        view.showLoading();
        model.addInfraredevice(body, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(139, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Passes the map of fields to the model without checking it. Code 13 covers both outcomes and
     * is also used by resetgateways, so a view that fires both cannot tell their replies apart by
     * code.
     */
    @Override
    public void addgateways(Map<String, String> map) {
        view.showLoading();
        model.addgateways(map, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(13, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(13, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Creates a linkage from the given body; success reports 75 and failure keeps the server
     * status.
     */
    @Override
    public void addlinkages(String body) {
        view.showLoading();
        model.addlinkages(body, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(75, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Room creation reports 16 for both outcomes, the same code as resetrooms and roomstypes, so a
     * view that issues more than one of these must itself track which one is pending.
     */
    @Override
    public void addrooms(String body) {
        view.showLoading();
        model.addrooms(body, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(16, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(16, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Creates a scene from the body; success reports 78 and failure passes on the server status
     * and message.
     */
    @Override
    public void addscenes(String body) {
        view.showLoading();
        model.addscenes(body, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(78, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Same flow as addgateways but with its own code 26, used for both success and failure.
     */
    @Override
    public void addwifigateways(Map<String, String> map) {
        view.showLoading();
        model.addwifigateways(map, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(26, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(26, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Shares success code 59 with warninglog. Unlike warninglog, this method sends nothing when
     * homeId is zero.
     */
    @Override
    public void alarmlog(int homeId, String deviceId, String time, int page, int pageSize) {
        // Zero is treated as no homeId: no loading indicator, no request and no callback.
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        // deviceId, time, page and pageSize go to the model unchecked; only homeId is tested
        // before sending.
        model.alarmlog(homeId, deviceId, time, page, pageSize, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(59, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Asks the given gateway to allow discovery; both outcomes report 99, so the server status is
     * not passed on.
     */
    @Override
    public void allowDiscovery(String gatewayId) {
        view.showLoading();
        model.allowDiscovery(gatewayId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(99, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(99, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * A zero homeId makes this a silent no-op. Success reports 117.
     */
    @Override
    public void applicablegateways(int homeId) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.applicablegateways(homeId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(117, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                // Failure passes on the server status, not 117.
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * A zero homeId sends nothing. Success reports 118, and failure passes the server status.
     */
    @Override
    public void applicablestaff(int homeId, String category, String gatewayNo) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        // category and gatewayNo are sent as given; only homeId is checked.
        model.applicablestaff(homeId, category, gatewayNo, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(118, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Takes a map whose values are Objects, unlike the String-only maps of addgateways; both
     * outcomes report 43.
     */
    @Override
    public void applyToken(Map<String, Object> map) {
        view.showLoading();
        model.applyToken(map, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(43, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(43, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Lists brands for a category; success reports 86 and failure passes on the server status.
     */
    @Override
    public void brands(String category) {
        view.showLoading();
        model.brands(category, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(86, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Shows the indicator for this request; success reports 119 and failure passes on the server
     * status.
     */
    @Override
    public void breaker(String category, String deviceId) {
        view.showLoading();
        model.breaker(category, deviceId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(119, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Unlike breaker, this neither shows nor hides the loading indicator, so repeated calls leave
     * the indicator as it is; success reports 120 and failure passes on the server status.
     */
    @Override
    public void breakerStatus(String category, String deviceId) {
        model.breakerStatus(category, deviceId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(120, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * No loading indicator is used. A zero homeId sends nothing, and both results report 48.
     */
    @Override
    public void cameraHomeid(int homeId) {
        if (homeId == 0) {
            return;
        }
        // The request goes straight to the model; the empty onComplete below means nothing else
        // happens when it ends.
        model.cameraHomeid(homeId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(48, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(48, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * A zero homeId sends nothing. Success and failure both report 50.
     */
    @Override
    public void cameraLives(int homeId, String devNo, String mode, String livePwd) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        // devNo, mode and livePwd go to the model unchanged; the presenter never reads them.
        model.cameraLives(homeId, devNo, mode, livePwd, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(50, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(50, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * No loading indicator is used. A zero homeId sends nothing, and both results report 51.
     */
    @Override
    public void cameraMotion(int homeId, String devNo, String direction, String mode, String speed) {
        if (homeId == 0) {
            return;
        }
        // Each call sends one independent request; nothing here merges or throttles repeated
        // motion commands.
        model.cameraMotion(homeId, devNo, direction, mode, speed, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(51, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(51, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * A zero homeId sends nothing. Failure passes the server status, unlike the other camera calls,
     * which report a fixed code.
     */
    @Override
    public void cameradefense(int homeId, String devNo, String mode) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.cameradefense(homeId, devNo, mode, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                // Success reports 58.
                view.onSuccess(58, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * classDayPower, classMonthPower and classWeekPower all succeed with 63. A zero homeId sends
     * nothing.
     */
    @Override
    public void classDayPower(int homeId, String condition) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.classDayPower(homeId, condition, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(63, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                // Failure passes on the server status, as in the month and week variants.
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Month variant of classDayPower: same zero-homeId guard, success code 63, and server status
     * on failure.
     */
    @Override
    public void classMonthPower(int homeId, String condition) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.classMonthPower(homeId, condition, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(63, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Shares success code 63 with the day and month variants. A zero homeId returns before anything
     * is sent.
     */
    @Override
    public void classWeekPower(int homeId, String condition) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.classWeekPower(homeId, condition, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(63, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Reads the circuits of a device under a gateway without showing the indicator; success
     * reports 125 and failure passes on the server status.
     */
    @Override
    public void controCircuits(String gatewayCategory, String gatewayDevNo, String category, String chipId) {

        model.controCircuits(gatewayCategory, gatewayDevNo, category, chipId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(125, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Gives touch feedback and then sends a device command. The vibrator is looked up from the
     * application context on first use, and each call fires a short pulse before the request,
     * whatever its result. Success and failure both report 113, so on failure the view gets only
     * the message.
     */
    @Override
    public void control(String devNo, String service, String body) {
        // The system service is fetched once per presenter and kept in the field for later calls.
        if (null == vibrator) {
            vibrator = (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        // The argument is in milliseconds, so this is a 50 ms pulse; it fires before the model
        // call, so it confirms the tap and not the outcome.
        vibrator.vibrate(50);
        model.control(devNo, service, body, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(113, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(113, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Lists controllers for the given gateway without showing the indicator; success reports 124
     * and failure passes on the server status.
     */
    @Override
    public void controllers(String gatewayCategory, String gatewayDevNo) {

        model.controllers(gatewayCategory, gatewayDevNo, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(124, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Sends the string body in one request with no indicator and an empty onComplete; success
     * reports 200 and failure passes on the server status.
     */
    @Override
    public void controlmultiple(String map) {

        model.controlmultiple(map, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(200, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Reads the current countdown for a device without showing the indicator; success reports 72
     * and failure passes on the server status.
     */
    @Override
    public void countdownDetail(String category, String deviceId) {

        model.countdownDetail(category, deviceId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(72, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Same arguments as countdownDetail but a separate model call that reports 109 on success, so
     * the view can tell the two replies apart.
     */
    @Override
    public void countdownDetailZelp(String category, String deviceId) {

        model.countdownDetailZelp(category, deviceId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(109, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void countdownStart(String category, String devNo, String startTime, String seconds, String todo) {
        view.showLoading();
        model.countdownStart(category, devNo, startTime, seconds, todo, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(66, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Stops the countdown named by eventId; success reports 67 and failure passes on the server
     * status.
     */
    @Override
    public void countdownStop(String category, String devNo, String eventId) {
        view.showLoading();
        model.countdownStop(category, devNo, eventId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(67, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Unlike most id-taking methods, a zero homeId is not filtered here and is sent to the model.
     */
    @Override
    public void createMesh(int homeId, String body) {
        view.showLoading();
        model.createMesh(homeId, body, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                // Success reports 131.
                view.onSuccess(131, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Removes a found device without any indicator; both outcomes report 21, so the server status
     * is dropped.
     */
    @Override
    public void deletFindDevice(String pcategory, String pdevno, String category, String gatewayid) {
        model.deletFindDevice(pcategory, pdevno, category, gatewayid, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(21, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(21, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Success shares code 130 with deletepadkey, so the view sees the same code whether one key
     * event or all of them were removed.
     */
    @Override
    public void deleteAllPadkey(String category, String keyId) {
        view.showLoading();
        model.deleteAllPadkey(category, keyId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(130, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Removes a camera by id; both outcomes report 49.
     */
    @Override
    public void deleteCamera(String deviceId) {
        view.showLoading();
        model.deleteCamera(deviceId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(49, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(49, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Removes a device by id; both outcomes report 15 and the server status is not passed on.
     */
    @Override
    public void deleteDevice(String deviceId) {
        view.showLoading();
        model.deleteDevice(deviceId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(15, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(15, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Removes a room by id; both outcomes report 14.
     */
    @Override
    public void deleteRoom(String roomId) {
        view.showLoading();
        model.deleteRoom(roomId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(14, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(14, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Removes a gateway by id; both outcomes report 19.
     */
    @Override
    public void deletegateway(String deviceId) {
        view.showLoading();
        model.deletegateway(deviceId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(19, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(19, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Deletes the keys described in the body for the given device; success reports 144 and failure
     * passes on the server status.
     */
    @Override
    public void deletekeys(String devNo, String body) {
        view.showLoading();
        model.deletekeys(devNo, body, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(144, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Takes the id as a string, while linkageDetail takes an int; both outcomes report 31.
     */
    @Override
    public void deletelinkageId(String linkageId) {
        view.showLoading();
        model.deletelinkageId(linkageId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(31, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(31, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Removes the key event chosen by keyType and eventType; success reports 130, the same code as
     * deleteAllPadkey.
     */
    @Override
    public void deletepadkey(String category, String devNo, String keyType, String eventType) {
        view.showLoading();
        model.deletepadkey(category, devNo, keyType, eventType, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(130, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Success reports 30; failure passes on the server status, unlike deletelinkageId, which
     * reports a fixed code.
     */
    @Override
    public void deletesceneId(String sceneId) {
        view.showLoading();
        model.deletesceneId(sceneId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(30, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * deviceDayPower, deviceMonthPower and deviceWeekPower all succeed with 64. A zero homeId sends
     * nothing.
     */
    @Override
    public void deviceDayPower(int homeId, String condition) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.deviceDayPower(homeId, condition, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(64, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                // Failure passes on the server status rather than 64.
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Month variant of deviceDayPower, with the same zero-homeId guard and code 64.
     */
    @Override
    public void deviceMonthPower(int homeId, String condition) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.deviceMonthPower(homeId, condition, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(64, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * The success code depends on abilityName: "humidity" gives 46, and any other value, null
     * included, gives 45. Failure always reports 45, so the view cannot tell by the code which
     * abilityName failed. A zero homeId sends nothing.
     */
    @Override
    public void deviceStatistics(int homeId, String category, String deviceId, String abilityName) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        // abilityName is read again inside the callback; Java requires it to be effectively final,
        // so the branch always sees the value given to this call.
        model.deviceStatistics(homeId, category, deviceId, abilityName, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                // Calling equals on the literal keeps this null-safe: a null abilityName falls
                // through to 45 instead of throwing.
                if ("humidity".equals(abilityName)) {
                    view.onSuccess(46, o);
                } else {
                    view.onSuccess(45, o);
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(45, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Same code mapping as deviceStatistics: "humidity" succeeds with 46, every other abilityName
     * with 45, and every failure reports 45.
     */
    @Override
    public void deviceStatisticsMonth(int homeId, String category, String deviceId, String abilityName) {
        // A zero homeId returns before the indicator is shown or any request is made.
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.deviceStatisticsMonth(homeId, category, deviceId, abilityName, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                if ("humidity".equals(abilityName)) {
                    view.onSuccess(46, o);
                } else {
                    view.onSuccess(45, o);
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(45, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Week variant with the same guard and mapping: for example, abilityName "humidity" leads to
     * onSuccess(46, o), "power" leads to onSuccess(45, o), and any failure leads to onfailed(45,
     * msg).
     */
    @Override
    public void deviceStatisticsWeek(int homeId, String category, String deviceId, String abilityName) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.deviceStatisticsWeek(homeId, category, deviceId, abilityName, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                if ("humidity".equals(abilityName)) {
                    view.onSuccess(46, o);
                } else {
                    view.onSuccess(45, o);
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(45, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Week variant of deviceDayPower; success reports 64 and failure passes on the server status.
     */
    @Override
    public void deviceWeekPower(int homeId, String condition) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.deviceWeekPower(homeId, condition, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(64, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Takes no arguments; success reports 138 and failure passes on the server status.
     */
    @Override
    public void devicecategory() {
        view.showLoading();
        model.devicecategory(new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(138, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Success reports 127; failure passes on the server status.
     */
    @Override
    public void devicedetail(String category, String deviceId) {
        view.showLoading();
        model.devicedetail(category, deviceId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(127, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Lists devices for a gateway without showing the indicator; success reports 126 and failure
     * passes on the server status.
     */
    @Override
    public void directdevs(String gatewayCategory, String gatewayId) {

        model.directdevs(gatewayCategory, gatewayId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(126, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Reads gateway details without showing the indicator; both outcomes report 11.
     */
    @Override
    public void gatewayDetail(String category, String gatewayId) {

        model.gatewayDetail(category, gatewayId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(11, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(11, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Both outcomes report 12; onComplete is empty, so the indicator is neither shown nor hidden.
     */
    @Override
    public void gatewaySeek(String category, String gatewayId) {

        model.gatewaySeek(category, gatewayId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(12, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(12, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * A zero homeId sends nothing. hideLoading runs on completion although nothing here shows the
     * indicator.
     */
    @Override
    public void gateways(int homeId) {
        if (homeId == 0) {
            return;
        }
        model.gateways(homeId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                // Both outcomes report 18.
                view.onSuccess(18, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(18, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }


    /**
     * Needs no home or device; both outcomes report 52, and the indicator is left alone.
     */
    @Override
    public void getAppVersion() {
        model.getAppVersion(new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(52, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(52, msg);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Takes all gateway ids in one string built by the caller and sends a single request; both
     * outcomes report 53.
     */
    @Override
    public void getManyGatewaySubstates(String allgatewstyid) {

        model.getManyGatewaySubstates(allgatewstyid, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(53, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(53, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Success reports 135; failure passes on the server status.
     */
    @Override
    public void getMeshDeviceData(String category, String gatewayId) {
        view.showLoading();
        model.getMeshDeviceData(category, gatewayId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(135, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * A zero homeId sends nothing. Success reports 83.
     */
    @Override
    public void grantmb(int homeId, String code, String clientType, String clientId) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.grantmb(homeId, code, clientType, clientId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(83, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                // Failure passes on the server status.
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Success reports 137, the same code as states.
     */
    @Override
    public void groupvaluestates(String category, String devNo, String abilityName, String date) {
        view.showLoading();
        model.groupvaluestates(category, devNo, abilityName, date, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(137, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Sends an infrared key body; success reports 140.
     */
    @Override
    public void irKey(String body) {
        view.showLoading();
        model.irKey(body, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(140, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Lists infrared entries for a device; success reports 141.
     */
    @Override
    public void irList(String devNo) {
        view.showLoading();
        model.irList(devNo, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(141, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Queries the status of one key; success reports 142.
     */
    @Override
    public void keyusedstatus(String keyId) {
        view.showLoading();
        model.keyusedstatus(keyId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(142, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Only homeId is checked for zero. The linkage id is sent whatever its value.
     */
    @Override
    public void linkageDetail(int linkageId, int homeId) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.linkageDetail(linkageId, homeId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                // Both outcomes report 76.
                view.onSuccess(76, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(76, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * A zero homeId sends nothing. Both results report 27.
     */
    @Override
    public void linkages(int homeId) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.linkages(homeId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(27, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(27, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * A zero homeId sends nothing. Both results report 54.
     */
    @Override
    public void liveAddress(int homeId, String devNo, String livePwd, String hdType) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        // devNo, livePwd and hdType pass through unchanged.
        model.liveAddress(homeId, devNo, livePwd, hdType, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(54, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(54, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Pulls the home's mesh configuration from the server and installs it when it is newer than
     * the local one. The requests run synchronously through execute() on a new thread, so the
     * view's onSuccess(132, null) arrives on that worker thread, not on the caller's. No indicator
     * is shown and no failure callback is made, and the null payload means the view learns only
     * that the attempt has ended.
     */
    @Override
    public void loadMeshConfig(int homeId) {
        new Thread(() -> {

            // Starts empty, not null, so the emptiness check below also covers a first request
            // that threw before assigning.
            String networkJson = "";
            try {
                // This inner try covers only the first request: its exception is logged and
                // networkJson stays empty, which sends the code on to the fallback lookup.
                try {
                    // The homeId is sent as its decimal string, so 12 becomes "12", together with
                    // the current time in milliseconds.
                    networkJson = (String) RetrofitManager.getInstance()
                            .loadMeshConfig(homeId + "", System.currentTimeMillis()).execute().body();
                } catch (Exception e) {
                    LogUtils.i("loadMeshConfig error : " + e.getMessage());
                }

                // TextUtils.isEmpty is true for null and "", so a null body and a failed first
                // request both lead to the second lookup, which for homeId 12 asks for
                // "android_12". An exception in that second request is not caught here and goes to
                // the outer catch.
                if (TextUtils.isEmpty(networkJson)) {
                    // fall back to the config stored under the android-prefixed key
                    networkJson = (String) RetrofitManager.getInstance()
                            .loadMeshConfig("android_" + homeId, System.currentTimeMillis()).execute().body();
                }
                // A null result returns at once, and the finally block still notifies the view.
                MeshStorage meshStorage = JsonUtils.parseJsonToBean(networkJson, MeshStorage.class);
                if (meshStorage == null) {
                    return;
                }
                TelinkMeshApplication instance = TelinkMeshApplication.getInstance();
                MeshInfo meshInfo = instance.getMesh();
                MeshStorageService meshStorageService = MeshStorageService.getInstance();
                LogUtils.i("HomeDataPresenter old version = " + meshInfo.versionCount + ",new version = " + meshStorage.versionCount);
                // Only a strictly higher versionCount is applied: with local 4, a remote 5 is
                // merged and a remote 4 or lower is ignored, so downloading the same config again
                // changes nothing.
                if (meshStorage.versionCount > meshInfo.versionCount) {
                    // The downloaded data is checked before any local state is touched.
                    if (meshStorageService.validStorageData(meshStorage)) {
                        try {
                            // Working on a clone leaves the live MeshInfo unchanged when
                            // updateLocalMesh returns false; only a successful merge puts the
                            // clone in place.
                            MeshInfo clone = (MeshInfo) meshInfo.clone();
                            boolean update = meshStorageService.updateLocalMesh(meshStorage, clone);
                            if (update) {
                                // The application's mesh is replaced first, then the mesh service
                                // is set up from the same clone, so both end up with one
                                // configuration.
                                instance.setupMesh(clone);
                                MeshService.getInstance().setupMeshNetwork(clone.convertToConfiguration());
                            }
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                // Runs on every path, including the early return for a null bean, so each call
                // sends the view exactly one 132 on the worker thread.
                view.onSuccess(132, null);
            }
        }).start();
    }

    /**
     * No indicator; success reports 201 and failure passes on the server status.
     */
    @Override
    public void matedata(String pid) {

        model.matedata(pid, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(201, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Lists models for a category and brand; success reports 87.
     */
    @Override
    public void models(String category, String brandEn) {
        view.showLoading();
        model.models(category, brandEn, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(87, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * A zero homeId sends nothing. Success reports 9.
     */
    @Override
    public void myhomedevices(int homeId) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.myhomedevices(homeId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(9, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                // Failure passes on the server status.
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Lists the user's homes; it takes no homeId, so there is nothing to guard. It shows no
     * indicator, and both outcomes report 8.
     */
    @Override
    public void myhomes() {
        model.myhomes(new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(8, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(8, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Shares code 10 with myroomsDevices on success and failure. A zero homeId sends nothing.
     */
    @Override
    public void myrooms(int homeId) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.myrooms(homeId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(10, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(10, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Same zero-homeId guard and code 10 as myrooms for both outcomes, so a view waiting on both
     * cannot tell from the code which one returned.
     */
    @Override
    public void myroomsDevices(int homeId) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.myroomsDevices(homeId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(10, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(10, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Success reports 103; failure passes on the server status.
     */
    @Override
    public void notifications() {
        view.showLoading();
        model.notifications(new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(103, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * act is passed on as given; both outcomes report 107.
     */
    @Override
    public void onlinelinkage(String linkageId, String act) {
        view.showLoading();
        model.onlinelinkage(linkageId, act, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(107, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(107, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Unlike alarmlog, a zero pageIndex is not filtered here.
     */
    @Override
    public void operationLog(int pageIndex, int pageSize, String id) {
        view.showLoading();
        model.operationLog(pageIndex, pageSize, id, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                // Success reports 73.
                view.onSuccess(73, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * The check, confirm and status calls share one shape: no indicator, server status on failure,
     * and success codes 121, 122 and 123 in that order.
     */
    @Override
    public void otaCheck(String deviceId) {

        model.otaCheck(deviceId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(121, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * type is passed on as given; success reports 122.
     */
    @Override
    public void otaUpdateConfirm(String deviceId, int type) {

        model.otaUpdateConfirm(deviceId, type, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(122, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Success reports 123; the indicator is left alone, so repeated status queries do not flash
     * it.
     */
    @Override
    public void otaUpdateStatus(String deviceId, int type) {

        model.otaUpdateStatus(deviceId, type, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(123, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Success reports 108; failure passes on the server status.
     */
    @Override
    public void outcondition() {
        view.showLoading();
        model.outcondition(new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(108, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * keyType, eventType and body go to the model as given; success reports 128.
     */
    @Override
    public void padkeyEvent(String category, String devNo, String keyType, String eventType, String body) {
        view.showLoading();
        model.padkeyEvent(category, devNo, keyType, eventType, body, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(128, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Lists key events for a device; success reports 129.
     */
    @Override
    public void padkeyEventlist(String category, String devNo) {
        view.showLoading();
        model.padkeyEventlist(category, devNo, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(129, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * A zero homeId is not filtered here and is sent to the model.
     */
    @Override
    public void pairUuid(int homeId, String uuid) {
        view.showLoading();
        model.pairUuid(homeId, uuid, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                // Success reports 96; failure passes on the server status.
                view.onSuccess(96, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Both outcomes report 94, the same code as pairadddevices.
     */
    @Override
    public void pairadddevice(String token) {
        view.showLoading();
        model.pairadddevice(token, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(94, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(94, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Plural variant of pairadddevice with the same token argument and the same code 94 for both
     * outcomes.
     */
    @Override
    public void pairadddevices(String token) {
        view.showLoading();
        model.pairadddevices(token, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(94, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(94, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * homeId is sent without a zero check; success reports 93 and failure passes on the server
     * status.
     */
    @Override
    public void pairtokenwifi(String category, int homeId, String gatewayCategory, String gatewayDevNo) {
        view.showLoading();
        model.pairtokenwifi(category, homeId, gatewayCategory, gatewayDevNo, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(93, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Both outcomes report 24.
     */
    @Override
    public void productsTypeicons(String category, String protoInfo) {
        view.showLoading();
        model.productsTypeicons(category, protoInfo, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(24, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(24, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Neither id is checked for zero; success reports 134.
     */
    @Override
    public void recommendDetail(int homeId, int recommendId) {
        view.showLoading();
        model.recommendDetail(homeId, recommendId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(134, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Sends the body as given; both outcomes report 22.
     */
    @Override
    public void resetDevice(String body) {
        view.showLoading();
        model.resetDevice(body, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(22, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(22, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Uses code 13 for both outcomes, the same as addgateways.
     */
    @Override
    public void resetgateways(Map<String, String> map) {
        view.showLoading();
        model.resetgateways(map, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(13, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(13, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Code 16 for both outcomes, shared with addrooms and roomstypes.
     */
    @Override
    public void resetrooms(String body) {
        view.showLoading();
        model.resetrooms(body, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(16, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(16, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Success reports 82; failure passes on the server status.
     */
    @Override
    public void retrievemb(String clientType, String code) {
        view.showLoading();
        model.retrievemb(clientType, code, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(82, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * roomDayPower, roomMonthPower and roomWeekPower all succeed with 65. A zero homeId sends
     * nothing.
     */
    @Override
    public void roomDayPower(int homeId, String condition) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.roomDayPower(homeId, condition, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(65, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                // Failure passes on the server status.
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Month variant of roomDayPower, with the same guard and code 65.
     */
    @Override
    public void roomMonthPower(int homeId, String condition) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.roomMonthPower(homeId, condition, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(65, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Week variant of roomDayPower, with the same guard and code 65.
     */
    @Override
    public void roomWeekPower(int homeId, String condition) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.roomWeekPower(homeId, condition, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(65, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Takes no arguments; both outcomes report 16.
     */
    @Override
    public void roomstypes() {
        view.showLoading();
        model.roomstypes(new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(16, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(16, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Only homeId is checked for zero. The scene id is sent as given.
     */
    @Override
    public void sceneDetail(int sceneId, int homeId) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.sceneDetail(sceneId, homeId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                // Success reports 79.
                view.onSuccess(79, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Both outcomes report 29.
     */
    @Override
    public void sceneIcons() {
        view.showLoading();
        model.sceneIcons(new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(29, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(29, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * A zero homeId sends nothing. Both results report 25.
     */
    @Override
    public void scenes(int homeId) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.scenes(homeId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(25, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(25, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * A zero homeId returns before anything is sent; both outcomes report 84.
     */
    @Override
    public void scenesrecommend(int homeId) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.scenesrecommend(homeId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(84, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(84, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });

    }

    /**
     * A zero homeId sends nothing. Both results report 20.
     */
    @Override
    public void seekdevices(int homeId, String gatewayType, String gatewayNo) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        // gatewayType and gatewayNo are passed on as given.
        model.seekdevices(homeId, gatewayType, gatewayNo, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(20, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(20, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Sends the body as given; both outcomes report 55.
     */
    @Override
    public void setConfigParams(String body) {
        view.showLoading();
        model.setConfigParams(body, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(55, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(55, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Success reports 136; failure passes on the server status.
     */
    @Override
    public void setSelfChek(String category, String devNo, String body) {
        view.showLoading();
        model.setSelfChek(category, devNo, body, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(136, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * A zero homeId is not filtered here. Success reports 133.
     */
    @Override
    public void setindex(int homeId, String type, String body) {
        view.showLoading();
        model.setindex(homeId, type, body, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(133, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                // Failure passes on the server status.
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * The only method here that takes a bean instead of a string body; success reports 77.
     */
    @Override
    public void setlinkages(SceneDataBean sceneDataBean) {
        view.showLoading();
        model.setlinkages(sceneDataBean, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(77, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Success reports 80; failure passes on the server status.
     */
    @Override
    public void setscenes(String body) {
        view.showLoading();
        model.setscenes(body, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(80, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * No indicator is shown; both outcomes report 116.
     */
    @Override
    public void settingsGet(String category, String devNo) {

        model.settingsGet(category, devNo, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(116, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(116, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * No indicator is shown; both outcomes report 115.
     */
    @Override
    public void settingsPost(String category, String devNo, String body) {

        model.settingsPost(category, devNo, body, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(115, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(115, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Success reports 97; failure passes on the server status.
     */
    @Override
    public void snapshot(String category, String deviceId) {
        view.showLoading();
        model.snapshot(category, deviceId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(97, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Both outcomes report 112.
     */
    @Override
    public void specifications(String category, String deviceId) {
        view.showLoading();
        model.specifications(category, deviceId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(112, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(112, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Shares success code 137 with groupvaluestates. The extra pageSize argument goes to the model
     * unchanged.
     */
    @Override
    public void states(String category, String devNo, int pageSize, String pageState, String date, String eventType) {

        view.showLoading();
        model.states(category, devNo, pageSize, pageState, date, eventType, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(137, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * statisticsPower, statisticsMonthPower and statisticsWeekPower all succeed with 60. A zero
     * homeId sends nothing.
     */
    @Override
    public void statisticsMonthPower(int homeId, String condition) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.statisticsMonthPower(homeId, condition, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(60, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                // Failure passes on the server status.
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Same guard and success code 60 as the month and week variants.
     */
    @Override
    public void statisticsPower(int homeId, String condition) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.statisticsPower(homeId, condition, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(60, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Week variant with the same guard and code 60.
     */
    @Override
    public void statisticsWeekPower(int homeId, String condition) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.statisticsWeekPower(homeId, condition, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(60, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * No indicator is shown; both outcomes report 114.
     */
    @Override
    public void stepCategory(String category, String pid) {

        model.stepCategory(category, pid, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(114, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(114, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Success reports 85.
     */
    @Override
    public void steps() {
        view.showLoading();
        model.steps(new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(85, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Success reports 71, the same code as timerEdit.
     */
    @Override
    public void timerCreate(String category, String devNo, String todo, String body) {
        view.showLoading();
        model.timerCreate(category, devNo, todo, body, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(71, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Success reports 69, the same code as timerEnable.
     */
    @Override
    public void timerDelete(String deviceId, String uid) {
        view.showLoading();
        model.timerDelete(deviceId, uid, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(69, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Success reports 71, the same code as timerCreate.
     */
    @Override
    public void timerEdit(String deviceId, String uid, String todo, String body) {
        view.showLoading();
        model.timerEdit(deviceId, uid, todo, body, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(71, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * enable is an int passed on as given; success reports 69.
     */
    @Override
    public void timerEnable(String deviceId, String uid, int enable) {
        view.showLoading();
        model.timerEnable(deviceId, uid, enable, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(69, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Success reports 68; failure passes on the server status.
     */
    @Override
    public void timerlist(String category, String devNo) {
        view.showLoading();
        model.timerlist(category, devNo, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(68, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * No loading indicator is used, and the homeId is not checked for zero. Both results report
     * 111.
     */
    @Override
    public void tuyaAccount(int homeId) {
        model.tuyaAccount(homeId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                // The code is the same for both outcomes, so a failure shows up only through msg.
                view.onSuccess(111, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(111, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * homeId is sent without a zero check; success reports 101.
     */
    @Override
    public void tuyaAddDiscovery(String gatewayId, String deviceId, int homeId, String roomId, String devName) {
        view.showLoading();
        model.tuyaAddDiscovery(gatewayId, deviceId, homeId, roomId, devName, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(101, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * A zero homeId sends nothing. Success reports 89.
     */
    @Override
    public void tuyaDevices(int homeId) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.tuyaDevices(homeId, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(89, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                // Failure passes on the server status.
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * loadAll is a string passed on as given; both outcomes report 100.
     */
    @Override
    public void tuyaDiscovery(String gatewayNo, String productId, String loadAll, String category) {
        view.showLoading();
        model.tuyaDiscovery(gatewayNo, productId, loadAll, category, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(100, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(100, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Unlike tuyaPairtokenAdd, a zero homeId is not filtered here.
     */
    @Override
    public void tuyaPairtoken(int homeId, String tuyaUid) {
        view.showLoading();
        model.tuyaPairtoken(homeId, tuyaUid, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                // Success reports 90.
                view.onSuccess(90, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * A zero homeId sends nothing. Success reports 91.
     */
    @Override
    public void tuyaPairtokenAdd(int homeId, String token) {
        if (homeId == 0) {
            return;
        }
        view.showLoading();
        model.tuyaPairtokenAdd(homeId, token, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(91, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                // Failure passes on the server status.
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Takes no arguments; success reports 92.
     */
    @Override
    public void tuyaRegister() {
        view.showLoading();
        model.tuyaRegister(new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(92, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Fetches the mesh network and app keys for a home and writes them into the application's mesh
     * state. It shows no indicator and sends nothing to the view on success; only a failure
     * reaches onfailed, carrying the server code.
     */
    @Override
    public void updateMeshKey(int homeId) {

        model.updateMeshKey(homeId, new MvpCallback<Object>() {

            @Override
            public void onSuccess(Object o) {
                // The callback value is cast to MeshNetKeyBean; a null response ends here without
                // any change.
                MeshNetKeyBean meshNetKeyBean = (MeshNetKeyBean) o;
                if (meshNetKeyBean == null) return;

                TelinkMeshApplication instance = TelinkMeshApplication.getInstance();
                MeshInfo meshInfo = instance.getMesh();
                // The stored homeId is rewritten here even when the key data below turns out to be
                // null, so a later call for the same home skips the idle step.
                if (meshInfo.homeId != homeId) {
                    // the mesh belongs to another home: stop current mesh activity
                    MeshService.getInstance().idle(true);
                    meshInfo.homeId = homeId;
                }

                MeshNetKeyBean.DataBean dataBean = meshNetKeyBean.getData();
                // A missing data section returns after the homeId change above has already been
                // made.
                if (dataBean == null) return;

                //更新Mesh的网络和 Mesh的基础组 组信息
                boolean updateKey = instance.updateKey(dataBean.getNetKey(), dataBean.getAppKey(), meshInfo);

                // resetMesh runs only when updateKey reports a change, so keys equal to the
                // current ones leave the running mesh as it is.
                if (updateKey) {
                    LogUtils.e(TAG + "updateMeshKey 更新了Mesh配置信息");
                    instance.resetMesh(meshInfo);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure is the only outcome of this method that the view sees.
                HomeDataPresenter.this.view.onfailed(code, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 上传 Mesh 分组数据
     */
    @Override
    public void uploadMeshConfig() {
        LogUtils.i("home presenter uploadMeshConfig");
        // The model builds the upload itself; this presenter passes no data and only logs the
        // result, so the view is never told how the upload ended.
        model.uploadMeshConfig(new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                LogUtils.i(TAG + "uploadMeshConfig success");
            }

            @Override
            public void onFailure(int status, String msg) {
                LogUtils.i(TAG + "uploadMeshConfig fail code = " + status + ",msg = " + msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Success reports 143; failure passes on the server status.
     */
    @Override
    public void usableKey(String devNo) {
        view.showLoading();
        model.usableKey(devNo, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(143, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Takes no arguments; both outcomes report 32.
     */
    @Override
    public void userInfo() {
        view.showLoading();
        model.userInfo(new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(32, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(32, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * No indicator is shown; both outcomes report 28, and onComplete does nothing.
     */
    @Override
    public void versioncategory(String category) {

        model.versioncategory(category, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(28, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(28, msg);
            }

            @Override
            public void onComplete() {   }
        });
    }

    /**
     * Shares success code 59 with alarmlog, and sends even when pageIndex is zero.
     */
    @Override
    public void warninglog(int pageIndex, int pageSize, String imei) {
        // Both overloads go through one request path, so codes and indicator handling stay the
        // same.
        warninglog(pageIndex, pageSize, imei, null);
    }

    /**
     * date (yyyy-MM-dd) limits the log to that day; null asks for all of it.
     */
    @Override
    public void warninglog(int pageIndex, int pageSize, String imei, String date) {
        view.showLoading();
        // imei and the paging values go to the model unchanged.
        model.warninglog(pageIndex, pageSize, imei, date, new MvpCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onSuccess(59, o);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.onfailed(status, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }
}
