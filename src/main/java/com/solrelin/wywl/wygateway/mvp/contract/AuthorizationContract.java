package com.solrelin.wywl.wygateway.mvp.contract;

import com.solrelin.wywl.wygateway.mvp.base.BaseMVPView;
import com.solrelin.wywl.wygateway.mvp.callback.MvpCallback;

import java.util.Map;

/**
 * Each Model method takes an MvpCallback, and the Presenter method of the same name omits it.
 */
public interface AuthorizationContract {

    /**
     * Results are typed Object, so whoever receives them must cast.
     */
    interface Model {
        void getPhoneCode(String phone, String type, MvpCallback<Object> callback);

        void LoginByPhonecode(String phone, String code, String type, MvpCallback<Object> callback);

        void loginByPwd(String phone, String password, MvpCallback<Object> callback);

        void registerByPhone(String phone, String code, String password, MvpCallback<Object> callback);

        void userInfo(MvpCallback<Object> callback);

        void usersResetpwd(Map<String, String> params, MvpCallback<Object> callback);

        void modifyuserinfo(Map<String, String> params, MvpCallback<Object> callback);

        void imgModify(Map<String, String> params, MvpCallback<Object> callback);

        void modifyHomePhone(Map<String, String> params, MvpCallback<Object> callback);

        void modifyPhone(Map<String, String> params, MvpCallback<Object> callback);

        void messageErrmsg(Map<String, String> params, MvpCallback<Object> callback);

        /**
         * Arguments match by position, not name: the Presenter calls these msgId, verifycode and
         * path, and modifypwd's first msgId.
         */
        void verifycodeCheck(String phone, String code, String type, MvpCallback<Object> callback);

        void modifypwd(String phone, Map<String, String> params, MvpCallback<Object> callback);

        void weixinLogin(String code, Map<String, String> params, MvpCallback<Object> callback);

        void weixinOpenid(String code, Map<String, String> params, MvpCallback<Object> callback);

        void weixinSetpassword(String code, Map<String, String> params, MvpCallback<Object> callback);

        void weixinBinding(String code, Map<String, String> params, MvpCallback<Object> callback);

        /**
         * The Presenter names the first argument homeId, not type; only the position decides.
         */
        void voicecommand(int type, String voiceCommand, MvpCallback<Object> callback);

        void voicecommandSample(MvpCallback<Object> callback);

        void gethome(int homeId, MvpCallback<Object> callback);

        void makehomes(Map<String, String> params, MvpCallback<Object> callback);

        void modifyhomes(Map<String, String> params, MvpCallback<Object> callback);

        void deletehome(int homeId, MvpCallback<Object> callback);

        void homeIdmembers(int hommeId, Map<String, String> params, MvpCallback<Object> callback);

        void joinhome(String oninviteecode, MvpCallback<Object> callback);

        /**
         * The Presenter names the two strings categ and name, in this order.
         */
        void joinCode(int homeId, String phone, String code, MvpCallback<Object> callback);

        void invitedlist(int homeId, int page, int pageSize, MvpCallback<Object> callback);

        /**
         * The Presenter names the String gateWayIds here permission.
         */
        void memberPermission(int homeId, int memberId, String gateWayIds, MvpCallback<Object> callback);

        /**
         * The Presenter names the String memberIds here address.
         */
        void setmemberPermission(int homeId, String memberIds, MvpCallback<Object> callback);

        /**
         * The Presenter names the second int status rather than id.
         */
        void deletemembers(int homeId, int id, MvpCallback<Object> callback);

        /**
         * The Presenter orders these as address, type, message and name; only the position links
         * them.
         */
        void invitationSend(int homeId, String code, String memberId, String phone, String name, MvpCallback<Object> callback);

        /**
         * The first int is named type here but hommeId in the Presenter.
         */
        void invitationMeList(int type, int page, MvpCallback<Object> callback);

        void linkagesinvitationList(int id, int page, int pageSize, MvpCallback<Object> callback);
    }

    interface Presenter {

        void getPhoneCode(String phone, String type);

        void LoginByPhonecode(String phone, String verify, String type);

        void loginByPwd(String phone, String password);

        void registerByPhone(String phone, String verify, String pwd);

        void userInfo();

        void usersResetpwd(Map<String, String> site);

        void modifyuserinfo(Map<String, String> site);

        void imgModify(Map<String, String> site);

        void modifyHomePhone(Map<String, String> site);

        void modifyPhone(Map<String, String> site);

        void messageErrmsg(Map<String, String> site);

        void verifycodeCheck(String msgId, String verifycode, String path);

        void modifypwd(String msgId, Map<String, String> site);

        void weixinLogin(String code, Map<String, String> site);

        void weixinOpenid(String code, Map<String, String> site);

        void weixinSetpassword(String code, Map<String, String> site);

        void weixinBinding(String code, Map<String, String> site);

        void voicecommand(int homeId, String categ);

        void voicecommandSample();

        void gethome(int homeId);

        void makehomes(Map<String, String> site);

        void modifyhomes(Map<String, String> site);

        void deletehome(int homeId);

        void homeIdmembers(int homeId, Map<String, String> site);

        void joinhome(String categ);

        void joinCode(int homeId, String categ, String name);

        void invitedlist(int hommeId, int page, int listRows);

        void memberPermission(int homeId, int memberId, String permission);

        void setmemberPermission(int homeId, String address);

        void deletemembers(int homeId, int status);

        void invitationSend(int homeId, String address, String type, String message, String name);

        void invitationMeList(int hommeId, int page);

        void linkagesinvitationList(int homeId, int page, int listRows);
    }

    /**
     * Adds nothing, so results reach the view only through onSuccess or onfailed.
     */
    interface View extends BaseMVPView {
    }
}
