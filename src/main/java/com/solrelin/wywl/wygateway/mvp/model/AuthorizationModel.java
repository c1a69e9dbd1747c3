/*
 * Turns login, registration, verification-code, home, member, invitation, voice-command and weixin
 * account calls into requests on the RetrofitManager instance, and relays each reply to the
 * caller's MvpCallback. Every method follows the same path. It builds a body with PostBody.toBody
 * from a map or a JSON string, or passes ids and strings as direct arguments, then enqueues the
 * call with a MyCallback whose onComplete, onFailure and onSuccess forward unchanged to the
 * caller. Success values are widened to Object, so the caller has to know which bean each method
 * yields. The only shared state is the requestParams map, which five methods reuse.
 */
package com.solrelin.wywl.wygateway.mvp.model;

import com.solrelin.wywl.wygateway.bean.BindWxData;
import com.solrelin.wywl.wygateway.bean.CommonBean;
import com.solrelin.wywl.wygateway.bean.InvationData;
import com.solrelin.wywl.wygateway.bean.InvitationListData;
import com.solrelin.wywl.wygateway.bean.JoinCodeBean;
import com.solrelin.wywl.wygateway.bean.LoginBean;
import com.solrelin.wywl.wygateway.bean.MemberPermissionData;
import com.solrelin.wywl.wygateway.bean.MyHomeBean;
import com.solrelin.wywl.wygateway.bean.NewHomeBean;
import com.solrelin.wywl.wygateway.bean.PhoneCodeBean;
import com.solrelin.wywl.wygateway.bean.UserInfoBean;
import com.solrelin.wywl.wygateway.bean.VoiceListBean;
import com.solrelin.wywl.wygateway.bean.WxCodeBack;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.PostBody;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mvp.callback.MvpCallback;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.utils.AppUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:登录页面的model
 */
public class AuthorizationModel implements AuthorizationContract.Model {


    /**
     * Scratch body map for the five methods that build their own body from arguments:
     * LoginByPhonecode, getPhoneCode, loginByPwd, registerByPhone and verifycodeCheck.
     * PostBody.toBody is called on it before enqueue. Methods that receive a map from the caller
     * never touch this field.
     */
    Map<String, String> requestParams = new HashMap<>();

    /**
     * Sends phone, code and type, and adds clientId "enate" only when the app name equals the
     * first literal. Success yields a LoginBean. Unlike getPhoneCode, this method has no branch
     * for the second app name, so that build sends this request without a clientId.
     */
    @Override
    public void LoginByPhonecode(String phone, String code, String type, final MvpCallback<Object> callback) {
        // Must run before the puts. Without it, keys left by an earlier request would ride along;
        // for example, after loginByPwd the body would still carry uname and pwd.
        requestParams.clear();
        requestParams.put("phone", phone);
        requestParams.put("code", code);
        requestParams.put("type", type);
        // Stays null unless the name matches, which leaves the clientId key out of the body
        // entirely instead of sending some placeholder value.
        String appChannel = null;
        // The check is an exact equals, so a name with extra spacing or a suffix does not match
        // and gets no clientId.
        if (AppUtils.getAppName(UIUtils.getContext()).equals("伊耐特物联")) {
            appChannel = "enate";
        }
        if (appChannel != null) {
            requestParams.put("clientId", appChannel);
        }
        // LoginBean is the type MyCallback hands to onSuccess for this call. The anonymous
        // callback below only forwards it.
        RetrofitManager.getInstance().loginByPhonecode(PostBody.toBody(requestParams)).enqueue(new MyCallback<LoginBean>() {
            @Override
            public void onComplete() {
                // Whether this fires before or after onSuccess or onFailure is decided by
                // MyCallback, not here.
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // code and errorMsg pass through untouched, so the caller sees exactly what
                // MyCallback reports.
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(LoginBean loginBean) {
                // Handed on as Object; the caller casts it back to LoginBean if it needs the
                // fields.
                callback.onSuccess(loginBean);
            }
        });

    }

    /**
     * Passes only the home id, with no body. The reply stays a plain Object, so the caller gets no
     * typed bean on success.
     */
    @Override
    public void deletehome(int homeId, final MvpCallback<Object> callback) {
        RetrofitManager.getInstance().deletehome(homeId).enqueue(new MyCallback<Object>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(Object o) {
                callback.onSuccess(o);
            }
        });
    }

    /**
     * Passes homeId and userId as separate arguments with no body. Success yields an untyped
     * Object.
     */
    @Override
    public void deletemembers(int homeId, int userId, final MvpCallback<Object> callback) {
        RetrofitManager.getInstance().deletemembers(homeId, userId).enqueue(new MyCallback<Object>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(Object o) {
                callback.onSuccess(o);
            }
        });
    }

    /**
     * Builds phone and type in the shared map and picks clientId from the app name. The first
     * literal name gives "enate", the second gives "wangyou", and any other name sends no
     * clientId. Success yields a PhoneCodeBean.
     */
    @Override
    public void getPhoneCode(String phone, String type, final MvpCallback<Object> callback) {
        // Cleared first for the same reason as in LoginByPhonecode, so no stale code or password
        // key reaches this request.
        requestParams.clear();
        requestParams.put("phone", phone);
        requestParams.put("type", type);
        String appChannel = null;
        // Checked in order, and the else-if means only one channel is ever chosen.
        if (AppUtils.getAppName(UIUtils.getContext()).equals("伊耐特物联")) {
            appChannel = "enate";
        } else if (AppUtils.getAppName(UIUtils.getContext()).equals("智慧电管家")) {
            appChannel = "wangyou";
        }
        // Reached with a non-null value only when one of the two names matched exactly.
        if (appChannel != null) {
            requestParams.put("clientId", appChannel);
        }
        RetrofitManager.getInstance().getPhoneCode(PostBody.toBody(requestParams)).enqueue(new MyCallback<PhoneCodeBean>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(PhoneCodeBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Passes only the home id. Success yields a MyHomeBean.
     */
    @Override
    public void gethome(int homeId, final MvpCallback<Object> callback) {
        RetrofitManager.getInstance().gethome(homeId).enqueue(new MyCallback<MyHomeBean>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(MyHomeBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * homeId is sent apart from the body, and the caller's map becomes the body as is.
     */
    @Override
    public void homeIdmembers(int homeId, Map<String, String> map, final MvpCallback<Object> callback) {
        // Success yields an untyped Object, so this call gives no typed confirmation of the member
        // change.
        RetrofitManager.getInstance().homeIdmembers(homeId, PostBody.toBody(map)).enqueue(new MyCallback<Object>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(Object o) {
                callback.onSuccess(o);
            }
        });
    }

    /**
     * The caller's map is the whole body. No keys are added or checked here, and success yields an
     * untyped Object.
     */
    @Override
    public void imgModify(Map<String, String> map, final MvpCallback<Object> callback) {
        RetrofitManager.getInstance().imgModify(PostBody.toBody(map)).enqueue(new MyCallback<Object>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(Object o) {
                callback.onSuccess(o);
            }
        });
    }

    /**
     * pageIndex and pageSize are passed through without any range check.
     */
    @Override
    public void invitationMeList(int pageIndex, int pageSize, final MvpCallback<Object> callback) {
        // Takes no home id, unlike linkagesinvitationList, which shares the InvitationListData
        // result type.
        RetrofitManager.getInstance().invitationMeList(pageIndex, pageSize).enqueue(new MyCallback<InvitationListData>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(InvitationListData data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Every invitation field travels as a separate argument instead of a body map. effectiveTime
     * is a String, not a number.
     */
    @Override
    public void invitationSend(int homeId, String phone, String name, String role, String effectiveTime, final MvpCallback<Object> callback) {
        // Success yields a CommonBean, the same result type as modifyPhone, modifyHomePhone,
        // setmemberPermission and voicecommand.
        RetrofitManager.getInstance().invitationSend(homeId, phone, name, role, effectiveTime).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(CommonBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Pages by homeId, pageIndex and pageSize, all passed as arguments. Success yields
     * InvationData, a different type from the InvitationListData of the other two paged invitation
     * calls.
     */
    @Override
    public void invitedlist(int homeId, int pageIndex, int pageSize, final MvpCallback<Object> callback) {
        RetrofitManager.getInstance().invitedlist(homeId, pageIndex, pageSize).enqueue(new MyCallback<InvationData>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(InvationData data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * homeId, role and effectiveTime go as separate arguments. Success delivers a JoinCodeBean.
     */
    @Override
    public void joinCode(int homeId, String role, String effectiveTime, final MvpCallback<Object> callback) {
        // role and effectiveTime are Strings here, matching invitationSend, so both calls take the
        // same textual forms.
        RetrofitManager.getInstance().joinCode(homeId, role, effectiveTime).enqueue(new MyCallback<JoinCodeBean>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(JoinCodeBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Joins a home with a code.
     */
    @Override
    public void joinhome(String qr, final MvpCallback<Object> callback) {
        // qr is the only argument and is passed directly rather than inside a body. Success yields
        // an untyped Object.
        RetrofitManager.getInstance().joinhome(qr).enqueue(new MyCallback<Object>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(Object o) {
                callback.onSuccess(o);
            }
        });
    }

    /**
     * Uses the same paging arguments as invitedlist, but success yields InvitationListData instead
     * of InvationData.
     */
    @Override
    public void linkagesinvitationList(int homeId, int pageIndex, int pageSize, final MvpCallback<Object> callback) {
        RetrofitManager.getInstance().linkagesinvitationList(homeId, pageIndex, pageSize).enqueue(new MyCallback<InvitationListData>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(InvitationListData data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Builds a body of exactly two keys in the shared map. No clientId is added, whatever the app
     * name. Success yields a LoginBean, the same type as LoginByPhonecode and weixinLogin.
     */
    @Override
    public void loginByPwd(String phone, String password, final MvpCallback<Object> callback) {
        requestParams.clear();
        // The phone argument goes under the key "uname" and the password under "pwd". The body
        // keys differ from the parameter names and from registerByPhone's "password" key.
        requestParams.put("uname", phone);
        requestParams.put("pwd", password);
        RetrofitManager.getInstance().loginByPwd(PostBody.toBody(requestParams)).enqueue(new MyCallback<LoginBean>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(LoginBean loginBean) {
                callback.onSuccess(loginBean);
            }
        });

    }

    /**
     * The caller's map is the body as given. Success yields a NewHomeBean.
     */
    @Override
    public void makehomes(Map<String, String> map, final MvpCallback<Object> callback) {
        RetrofitManager.getInstance().makehomes(PostBody.toBody(map)).enqueue(new MyCallback<NewHomeBean>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(NewHomeBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * type is a String, while homeId and userId are ints. Success delivers
     * MemberPermissionData.
     */
    @Override
    public void memberPermission(int homeId, int userId, String type, final MvpCallback<Object> callback) {
        // The result type here is MemberPermissionData, while setmemberPermission, which also
        // takes homeId, yields a CommonBean.
        RetrofitManager.getInstance().memberPermission(homeId, userId, type).enqueue(new MyCallback<MemberPermissionData>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(MemberPermissionData data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * The caller's map is sent as the body unchanged. Success yields an untyped Object.
     */
    @Override
    public void messageErrmsg(Map<String, String> map, final MvpCallback<Object> callback) {
        RetrofitManager.getInstance().messageErrmsg(PostBody.toBody(map)).enqueue(new MyCallback<Object>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(Object o) {
                callback.onSuccess(o);
            }
        });
    }

    /**
     * This call and modifyPhone both send the caller's map and yield a CommonBean; they differ
     * only in the RetrofitManager method they call.
     */
    @Override
    public void modifyHomePhone(Map<String, String> map, final MvpCallback<Object> callback) {
        RetrofitManager.getInstance().modifyHomePhone(PostBody.toBody(map)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(CommonBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * No user or home id travels beside the body, so anything identifying the target must already
     * be in the map.
     */
    @Override
    public void modifyPhone(Map<String, String> map, final MvpCallback<Object> callback) {
        RetrofitManager.getInstance().modifyPhone(PostBody.toBody(map)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(CommonBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Unlike makehomes, which yields NewHomeBean, success here is an untyped Object.
     */
    @Override
    public void modifyhomes(Map<String, String> map, final MvpCallback<Object> callback) {
        RetrofitManager.getInstance().modifyhomes(PostBody.toBody(map)).enqueue(new MyCallback<Object>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(Object o) {
                callback.onSuccess(o);
            }
        });
    }

    /**
     * userId is sent beside the body instead of inside the map.
     */
    @Override
    public void modifypwd(String userId, Map<String, String> map, final MvpCallback<Object> callback) {
        // Success yields an untyped Object, the same as usersResetpwd.
        RetrofitManager.getInstance().modifypwd(userId, PostBody.toBody(map)).enqueue(new MyCallback<Object>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(Object o) {
                callback.onSuccess(o);
            }
        });
    }

    /**
     * The caller's map is the body. No user id is passed beside it, unlike modifypwd.
     */
    @Override
    public void modifyuserinfo(Map<String, String> map, final MvpCallback<Object> callback) {
        RetrofitManager.getInstance().modifyuserinfo(PostBody.toBody(map)).enqueue(new MyCallback<Object>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(Object o) {
                callback.onSuccess(o);
            }
        });
    }

    /**
     * Clears the shared map and puts phone, code and password. The key here is "password", while
     * loginByPwd uses "pwd", so the two bodies are not interchangeable. No clientId is added, and
     * success yields an untyped Object.
     */
    @Override
    public void registerByPhone(String phone, String code, String password, final MvpCallback<Object> callback) {
        // Cleared first so keys such as type or clientId from an earlier code request do not reach
        // registration.
        requestParams.clear();
        requestParams.put("phone", phone);
        requestParams.put("code", code);
        requestParams.put("password", password);
        RetrofitManager.getInstance().registerByPhone(PostBody.toBody(requestParams)).enqueue(new MyCallback<Object>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(Object o) {
                callback.onSuccess(o);
            }
        });
    }

    /**
     * Takes a ready JSON string rather than a map. PostBody.toBody receives that String, so the
     * caller builds the JSON text, and homeId travels beside the body.
     */
    @Override
    public void setmemberPermission(int homeId, String json, final MvpCallback<Object> callback) {
        RetrofitManager.getInstance().setmemberPermission(homeId, PostBody.toBody(json)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(CommonBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Sends no arguments. Success yields a UserInfoBean.
     */
    @Override
    public void userInfo(final MvpCallback<Object> callback) {
        RetrofitManager.getInstance().userInfo().enqueue(new MyCallback<UserInfoBean>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(UserInfoBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * The caller's map is the body. Unlike modifypwd, no user id is passed beside it.
     */
    @Override
    public void usersResetpwd(Map<String, String> map, final MvpCallback<Object> callback) {
        RetrofitManager.getInstance().usersResetpwd(PostBody.toBody(map)).enqueue(new MyCallback<Object>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(Object o) {
                callback.onSuccess(o);
            }
        });
    }

    /**
     * Uses the same three keys as LoginByPhonecode (phone, code and type) but never adds clientId.
     * Success yields an untyped Object.
     */
    @Override
    public void verifycodeCheck(String phone, String code, String type, final MvpCallback<Object> callback) {
        // Cleared first so a clientId left by LoginByPhonecode or getPhoneCode is not sent with
        // this check.
        requestParams.clear();
        requestParams.put("phone", phone);
        requestParams.put("code", code);
        requestParams.put("type", type);
        RetrofitManager.getInstance().verifycodeCheck(PostBody.toBody(requestParams)).enqueue(new MyCallback<Object>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(Object o) {
                callback.onSuccess(o);
            }
        });
    }

    /**
     * Like setmemberPermission, sends a caller-built JSON string with homeId beside it. Success
     * yields a CommonBean.
     */
    @Override
    public void voicecommand(int homeId, String json, final MvpCallback<Object> callback) {
        RetrofitManager.getInstance().voicecommand(homeId, PostBody.toBody(json)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(CommonBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Sends no arguments. Success yields a VoiceListBean.
     */
    @Override
    public void voicecommandSample(final MvpCallback<Object> callback) {
        RetrofitManager.getInstance().voicecommandSample().enqueue(new MyCallback<VoiceListBean>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(VoiceListBean data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * platform is sent beside the caller's map body. Success delivers BindWxData.
     */
    @Override
    public void weixinBinding(String platform, Map<String, String> map, final MvpCallback<Object> callback) {
        // The platform string and map are handled the same way in all four weixin methods; only
        // the RetrofitManager call and the result type differ.
        RetrofitManager.getInstance().weixinBinding(platform, PostBody.toBody(map)).enqueue(new MyCallback<BindWxData>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(BindWxData bindWxData) {
                callback.onSuccess(bindWxData);
            }
        });
    }

    /**
     * Sends platform beside the caller's map. Success yields a LoginBean, so a caller can handle
     * this result the same way as a phone-code or password login.
     */
    @Override
    public void weixinLogin(String platform, Map<String, String> map, final MvpCallback<Object> callback) {
        RetrofitManager.getInstance().weixinLogin(platform, PostBody.toBody(map)).enqueue(new MyCallback<LoginBean>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(LoginBean loginBean) {
                callback.onSuccess(loginBean);
            }
        });
    }

    /**
     * Success delivers a WxCodeBack.
     */
    @Override
    public void weixinOpenid(String platform, Map<String, String> map, final MvpCallback<Object> callback) {
        // The map and platform go out exactly as in weixinLogin, but the reply is a WxCodeBack
        // rather than a LoginBean.
        RetrofitManager.getInstance().weixinOpenid(platform, PostBody.toBody(map)).enqueue(new MyCallback<WxCodeBack>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(WxCodeBack wxCodeBack) {
                callback.onSuccess(wxCodeBack);
            }
        });
    }

    /**
     * The success result is typed Object and passed on as is.
     */
    @Override
    public void weixinSetpassword(String platform, Map<String, String> map, final MvpCallback<Object> callback) {
        // Same argument handling as the other weixin methods, with no key added to the caller's
        // map.
        RetrofitManager.getInstance().weixinSetpassword(platform, PostBody.toBody(map)).enqueue(new MyCallback<Object>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(Object o) {
                callback.onSuccess(o);
            }
        });
    }


}
