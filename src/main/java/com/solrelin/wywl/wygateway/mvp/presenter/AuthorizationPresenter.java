/*
 * Connects the account, home and invitation screens to AuthorizationModel. Each public method
 * shows the view's loading state, passes its arguments unchanged to the model method of the same
 * name, and maps the model's callback back onto the view. Success goes to view.onSuccess with an
 * integer tag fixed per method, failure goes to view.onfailed with the model's code and message,
 * and hideLoading is left to onComplete. The password, phone-code and weixinLogin paths also call
 * registerDevice, which persists a device identifier and posts it with the push registration id
 * through RetrofitManager. Across requests the presenter holds no state of its own beyond that
 * persisted identifier.
 */
package com.solrelin.wywl.wygateway.mvp.presenter;

import android.text.TextUtils;

import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.PostBody;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPPresenter;
import com.solrelin.wywl.wygateway.mvp.callback.MvpCallback;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.model.AuthorizationModel;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Every callback below writes to the view given to the constructor and held in the field below.
 * Because many methods share one view, the integer tag passed to onSuccess is the only thing that
 * tells the view which request finished.
 */
public class AuthorizationPresenter extends BaseMVPPresenter<AuthorizationContract.View> implements AuthorizationContract.Presenter{
    /**
     * Built once in the constructor and reused for every request. There is no setter, so swapping
     * in another model means changing the constructor.
     */
    private AuthorizationContract.Model model;
    private AuthorizationContract.View view;

    /**
     * The view must be non-null, because every public method calls view.showLoading() at once and
     * dereferences the view again inside each callback.
     */
    public AuthorizationPresenter(AuthorizationContract.View view){
        this.view = view;
        model = new AuthorizationModel();
    }

    @Override
    public void getPhoneCode(String phone, String type) {
        // showLoading runs before the request is handed to the model, so the indicator is already
        // up whichever callback arrives first. The matching hideLoading happens only in
        // onComplete.
        view.showLoading();
        model.getPhoneCode(phone, type, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Tag 1 marks the code request. data is passed through as an untyped Object, so
                // the view must cast it to whatever the model produced.
                view.onSuccess(1,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // errCode and msg are forwarded exactly as received. No retry, mapping or message
                // rewriting happens in the presenter.
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                // Clearing the indicator here, rather than in onSuccess and onFailure, gives both
                // outcomes one exit. If the model never calls onComplete, the indicator stays
                // visible.
                view.hideLoading();
            }
        });
    }

    @Override
    public void registerByPhone(String phone, String code, String password) {
        view.showLoading();
        model.registerByPhone(phone, code, password, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Registration reports tag 3. Unlike the three login paths, it does not call
                // registerDevice.
                view.onSuccess(3,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    // Registers this installation (persistent uuid + push registration id) with the server after login.
    private void registerDevice(){
        // Reading the stored "uuid" first keeps one identifier for this installation across
        // repeated logins. A new one is generated only when the stored value is empty.
        String deviceIdentifier = SPutils.get("uuid");
        // A random UUID string is 36 characters. Removing its four hyphens leaves 32 hex
        // characters, and that is the form stored and sent.
        if(TextUtils.isEmpty(deviceIdentifier))deviceIdentifier = UUID.randomUUID().toString().replace("-", "");
        // The value is written back even when it was just read, so storage always holds exactly
        // the identifier sent below.
        SPutils.put("uuid",deviceIdentifier);
        Map<String,String> map = new HashMap<>();
        map.put("DeviceIdentifier",deviceIdentifier);
        map.put("Platform","Android");
        // The registration id is sent as stored under "registrationid", without the emptiness
        // check applied to the uuid above.
        map.put("RegistrationId", SPutils.get("registrationid"));
        // The request is queued asynchronously and every callback body is empty. Its outcome
        // reaches neither the view nor storage, and the login result has already been delivered by
        // the time it runs.
        RetrofitManager.getInstance().registerdevice(PostBody.toBody(map)).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailure(int errCode, String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loginByPwd(String phone, String password) {
        view.showLoading();
        model.loginByPwd(phone, password, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The view is told first, then registerDevice queues its request, so the screen
                // reacts to the login without waiting for device registration. Tag 6 is also used
                // by weixinLogin.
                view.onSuccess(6,data);
                registerDevice();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void LoginByPhonecode(String phone, String code, String type) {
        view.showLoading();
        model.LoginByPhonecode(phone, code, type, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Phone-code login reports tag 2, unlike password login's 6. It still triggers
                // registerDevice after notifying the view.
                view.onSuccess(2,data);
                registerDevice();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void modifypwd(String userId, Map<String, String> params) {
        view.showLoading();
        // userId and params go to the model untouched. No keys are checked, added or removed here.
        model.modifypwd(userId, params, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Tag 5 is shared with usersResetpwd, so a view that issues both cannot tell from
                // the tag which one finished.
                view.onSuccess(5,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void usersResetpwd(Map<String, String> params) {
        view.showLoading();
        model.usersResetpwd(params, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // This is the same tag 5 as modifypwd, so the view handles a reset and a change as
                // one kind of success.
                view.onSuccess(5,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void userInfo() {
        view.showLoading();
        model.userInfo(new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Tag 32 carries the user-info payload back as an untyped Object for the view to
                // cast.
                view.onSuccess(32,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void imgModify(Map<String, String> params) {
        view.showLoading();
        model.imgModify(params, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Tag 33 is also sent by modifyuserinfo, so image and profile updates reach the
                // view as the same event.
                view.onSuccess(33,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void modifyuserinfo(Map<String, String> params) {
        view.showLoading();
        model.modifyuserinfo(params, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // This uses the same tag 33 as imgModify. A view that needs to tell them apart
                // must use the payload or its own state.
                view.onSuccess(33,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void gethome(int homeId) {
        view.showLoading();
        // homeId is passed as given; no range or existence check is made before the request.
        model.gethome(homeId, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Tag 34 marks the single-home fetch.
                view.onSuccess(34,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void homeIdmembers(int homeId, Map<String, String> params) {
        view.showLoading();
        model.homeIdmembers(homeId, params, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Tag 38 marks the member request for one home.
                view.onSuccess(38,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void makehomes(Map<String, String> params) {
        view.showLoading();
        model.makehomes(params, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Creating a home reports tag 40; deleting one reports 41 below.
                view.onSuccess(40,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void deletehome(int homeId) {
        view.showLoading();
        model.deletehome(homeId, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                view.onSuccess(41,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void deletemembers(int homeId, int userId) {
        view.showLoading();
        // Both ids go straight to the model. Success reports tag 39, separate from the home-level
        // delete's 41.
        model.deletemembers(homeId, userId, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                view.onSuccess(39,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void joinCode(int homeId, String role, String effectiveTime) {
        view.showLoading();
        // role and effectiveTime are passed as strings without parsing or validation here. Success
        // reports tag 36.
        model.joinCode(homeId, role, effectiveTime, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                view.onSuccess(36,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void setmemberPermission(int homeId,String permission){
        view.showLoading();
        model.setmemberPermission(homeId, permission, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Tag 105 marks the home-wide permission update. The per-member variant below uses
                // 104.
                view.onSuccess(105,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void voicecommand(int homeId, String command) {
        view.showLoading();
        model.voicecommand(homeId, command, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The command text is forwarded as given. Success reports tag 74.
                view.onSuccess(74,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void voicecommandSample() {
        view.showLoading();
        model.voicecommandSample(new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                view.onSuccess(81,data);
            }

            // The failure body is empty here, so a failed sample request produces no view.onfailed
            // call. Only onComplete's hideLoading touches the view.
            @Override
            public void onFailure(int errCode, String msg) {

            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void weixinOpenid(String platform, Map<String, String> params) {
        view.showLoading();
        model.weixinOpenid(platform, params, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Tag 57 is shared by weixinOpenid, weixinSetpassword and weixinBinding, so the
                // view receives all three as the same event.
                view.onSuccess(57,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void weixinLogin(String platform, Map<String, String> params) {
        view.showLoading();
        model.weixinLogin(platform, params, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // This reports the same tag 6 as loginByPwd, so the view treats both as one kind
                // of login success. Device registration follows here too.
                view.onSuccess(6,data);
                registerDevice();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void weixinSetpassword(String platform, Map<String, String> params) {
        view.showLoading();
        model.weixinSetpassword(platform, params, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                view.onSuccess(57,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void weixinBinding(String platform, Map<String, String> params) {
        view.showLoading();
        model.weixinBinding(platform, params, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // This is the same tag 57 as the openid and set-password calls.
                view.onSuccess(57,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void verifycodeCheck(String phone, String code, String type) {
        view.showLoading();
        model.verifycodeCheck(phone, code, type, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Tag 56 marks a successful code check. No login or registration follows from it
                // in the presenter.
                view.onSuccess(56,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void modifyPhone(Map<String, String> params) {
        view.showLoading();
        model.modifyPhone(params, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Changing the account phone reports tag 98. Changing a home's phone uses 106
                // below.
                view.onSuccess(98,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void modifyhomes(Map<String, String> params) {
        view.showLoading();
        model.modifyhomes(params, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Tag 35 marks a home update, separate from creation's 40.
                view.onSuccess(35,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void messageErrmsg(Map<String, String> params) {
        view.showLoading();
        model.messageErrmsg(params, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Tag 37 is reported for the messageErrmsg request; params is forwarded untouched.
                view.onSuccess(37,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void joinhome(String qrcode) {
        view.showLoading();
        model.joinhome(qrcode, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The scanned qrcode string is sent as is. Success reports tag 42.
                view.onSuccess(42,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void invitedlist(int homeId, int pageIndex, int pageSize) {
        view.showLoading();
        // pageIndex and pageSize are forwarded without bounds checks, so the caller decides where
        // paging starts.
        model.invitedlist(homeId, pageIndex, pageSize, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Tag 102 is shared by invitedlist, invitationSend, invitationMeList and
                // linkagesinvitationList, so the view cannot tell them apart by tag alone.
                view.onSuccess(102,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void invitationSend(int homeId, String phone, String name, String role, String effectiveTime) {
        view.showLoading();
        model.invitationSend(homeId, phone, name, role, effectiveTime, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Sending an invitation reports the same tag 102 as the list requests.
                view.onSuccess(102,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void invitationMeList(int pageIndex, int pageSize) {
        view.showLoading();
        model.invitationMeList(pageIndex, pageSize, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                view.onSuccess(102,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void linkagesinvitationList(int homeId, int pageIndex, int pageSize) {
        view.showLoading();
        model.linkagesinvitationList(homeId, pageIndex, pageSize, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // This is the fourth method on tag 102. A view running several of these at once
                // must track which one it started.
                view.onSuccess(102,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void memberPermission(int homeId, int userId, String type){
        view.showLoading();
        // userId and type go straight to the model. Success reports tag 104, separate from the
        // home-wide 105.
        model.memberPermission(homeId, userId, type, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                view.onSuccess(104,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void modifyHomePhone(Map<String, String> params) {
        view.showLoading();
        model.modifyHomePhone(params, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Tag 106 marks the home phone change, distinct from the account phone change's
                // 98.
                view.onSuccess(106,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

}
