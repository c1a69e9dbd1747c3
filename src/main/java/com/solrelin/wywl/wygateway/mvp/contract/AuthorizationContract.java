/*
 * Declares a Model, Presenter and View trio for the calls listed below. Every Model call takes its
 * inputs plus an MvpCallback<Object> and returns nothing. The Presenter has the same calls without
 * the callback, and the View adds nothing to BaseMVPView. Results arrive as untyped Object, so
 * whoever reads them has to cast them to the shape they expect.
 */
package com.solrelin.wywl.wygateway.mvp.contract;

import com.solrelin.wywl.wygateway.mvp.base.BaseMVPView;
import com.solrelin.wywl.wygateway.mvp.callback.MvpCallback;

import java.util.Map;

public interface AuthorizationContract {

    /**
     * Each method returns void and declares no checked exception, so the callback's onSuccess,
     * onFailure and onComplete are the only way a result or an error comes back.
     */
    interface Model {
        void getPhoneCode(String phone, String type, MvpCallback<Object> callback);

        void LoginByPhonecode(String phone, String code, String type, MvpCallback<Object> callback);

        void loginByPwd(String phone, String password, MvpCallback<Object> callback);

        void registerByPhone(String phone, String code, String password, MvpCallback<Object> callback);

        void userInfo(MvpCallback<Object> callback);

        /**
         * The map-based calls pass free-form string key and value pairs; this interface does not
         * fix which keys are required.
         */
        void usersResetpwd(Map<String, String> map, MvpCallback<Object> callback);

        void modifyuserinfo(Map<String, String> map, MvpCallback<Object> callback);

        void imgModify(Map<String, String> map, MvpCallback<Object> callback);

        void modifyHomePhone(Map<String, String> map, MvpCallback<Object> callback);

        void modifyPhone(Map<String, String> map, MvpCallback<Object> callback);

        void messageErrmsg(Map<String, String> map, MvpCallback<Object> callback);

        void verifycodeCheck(String phone, String code, String type, MvpCallback<Object> callback);

        /**
         * The user id comes as a separate argument, unlike the other map-based calls.
         */
        void modifypwd(String userId, Map<String, String> map, MvpCallback<Object> callback);

        /**
         * The four weixin calls share one shape: a platform string plus a map.
         */
        void weixinLogin(String platform, Map<String, String> map, MvpCallback<Object> callback);

        void weixinOpenid(String platform, Map<String, String> map, MvpCallback<Object> callback);

        void weixinSetpassword(String platform, Map<String, String> map, MvpCallback<Object> callback);

        void weixinBinding(String platform, Map<String, String> map, MvpCallback<Object> callback);

        /**
         * homeId is an int here and in every other home call, while the command payload is a plain
         * string named json.
         */
        void voicecommand(int homeId, String json, MvpCallback<Object> callback);

        void voicecommandSample(MvpCallback<Object> callback);

        void gethome(int homeId, MvpCallback<Object> callback);

        void makehomes(Map<String, String> map, MvpCallback<Object> callback);

        void modifyhomes(Map<String, String> map, MvpCallback<Object> callback);

        void deletehome(int homeId, MvpCallback<Object> callback);

        void homeIdmembers(int homeId, Map<String, String> map, MvpCallback<Object> callback);

        /**
         * Takes only a string named qr and no homeId, unlike the other home calls.
         */
        void joinhome(String qr, MvpCallback<Object> callback);

        /**
         * role and effectiveTime are strings, so this signature fixes no format for them.
         */
        void joinCode(int homeId, String role, String effectiveTime, MvpCallback<Object> callback);

        /**
         * Paged lists take pageIndex and pageSize as ints; this contract does not say whether the
         * index starts at 0 or 1.
         */
        void invitedlist(int homeId, int pageIndex, int pageSize, MvpCallback<Object> callback);

        void memberPermission(int homeId, int userId, String type, MvpCallback<Object> callback);

        void setmemberPermission(int homeId, String json, MvpCallback<Object> callback);

        void deletemembers(int homeId, int userId, MvpCallback<Object> callback);

        void invitationSend(int homeId, String phone, String name, String role, String effectiveTime, MvpCallback<Object> callback);

        /**
         * The only paged call here without a homeId.
         */
        void invitationMeList(int pageIndex, int pageSize, MvpCallback<Object> callback);

        void linkagesinvitationList(int homeId, int pageIndex, int pageSize, MvpCallback<Object> callback);
    }

    /**
     * Each Presenter method has the same name and leading arguments as a Model method, minus the
     * callback. For example, loginByPwd(phone, password) pairs with the Model's loginByPwd(phone,
     * password, callback).
     */
    interface Presenter {

        void getPhoneCode(String phone, String type);

        void LoginByPhonecode(String phone, String code, String type);

        void loginByPwd(String phone, String password);

        void registerByPhone(String phone, String code, String password);

        void userInfo();

        void usersResetpwd(Map<String, String> params);

        void modifyuserinfo(Map<String, String> params);

        void imgModify(Map<String, String> params);

        void modifyHomePhone(Map<String, String> params);

        void modifyPhone(Map<String, String> params);

        void messageErrmsg(Map<String, String> params);

        void verifycodeCheck(String phone, String code, String type);

        void modifypwd(String userId, Map<String, String> params);

        void weixinLogin(String platform, Map<String, String> params);

        void weixinOpenid(String platform, Map<String, String> params);

        void weixinSetpassword(String platform, Map<String, String> params);

        void weixinBinding(String platform, Map<String, String> params);

        /**
         * Named command here but json in the Model; both are plain strings.
         */
        void voicecommand(int homeId, String command);

        void voicecommandSample();

        void gethome(int homeId);

        void makehomes(Map<String, String> params);

        void modifyhomes(Map<String, String> params);

        void deletehome(int homeId);

        void homeIdmembers(int homeId, Map<String, String> params);

        /**
         * Named qrcode here and qr in the Model.
         */
        void joinhome(String qrcode);

        void joinCode(int homeId, String role, String effectiveTime);

        void invitedlist(int homeId, int pageIndex, int pageSize);

        void memberPermission(int homeId, int userId, String type);

        /**
         * Named permission here and json in the Model.
         */
        void setmemberPermission(int homeId, String permission);

        void deletemembers(int homeId, int userId);

        void invitationSend(int homeId, String phone, String name, String role, String effectiveTime);

        void invitationMeList(int pageIndex, int pageSize);

        void linkagesinvitationList(int homeId, int pageIndex, int pageSize);
    }

    /**
     * Adds no methods, so all feedback reaches the screen through BaseMVPView's id-keyed onSuccess
     * and onfailed.
     */
    interface View extends BaseMVPView {
    }
}
