/*
 * Drives the login screen: password login, a phone-code countdown, and Weibo or WeChat sign-in
 * through ShareSDK, all sending requests through one AuthorizationPresenter. Replies come back
 * through onSuccess and onfailed as integer codes, and the handler chains them: a LoginBean reply
 * stores the token and requests user info, and a UserInfoBean reply saves the profile and opens
 * MainActivity. A social sign-in first sends the platform tokens to weixinOpenid. A code 57 reply
 * with status 200 continues to weixinLogin, while a 203 failure opens RegisterActivity with the
 * platform data. The fields platformLable, openId and the two platform beans carry state from the
 * SDK callbacks to those later replies.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.LoginBean;
import com.solrelin.wywl.wygateway.bean.UserInfoBean;
import com.solrelin.wywl.wygateway.bean.WeiboData;
import com.solrelin.wywl.wygateway.bean.WeixinData;
import com.solrelin.wywl.wygateway.bean.WxCodeBack;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.VerificationUtil;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.CountdownButton;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves both as the presenter's view, receiving onSuccess and onfailed, and as the TextWatcher
 * for its three input fields.
 */
public class LoginActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View, TextWatcher {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.bt_login)
    TextView btLogin;
    @BindView(R.id.tv_forgetpassword)
    TextView tvForgetpassword;
    @BindView(R.id.tv_loginType)
    TextView tvLoginType;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.rt_phonecode)
    RelativeLayout rtPhonecode;
    @BindView(R.id.et_phonecode)
    EditText etPhonecode;
    @BindView(R.id.iv_sinaweibo)
    ImageView ivSinaweibo;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.cdb_getcode)
    CountdownButton cbtTime;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    /**
     * Chooses which second field gates the login button's highlight in onTextChanged: the password
     * when true, the phone code when false.
     */
    private boolean LoginType = true;//true为密码登陆   false为手机验证码登入
    private WeiboData weiboData;
    private WeixinData weixinData;
    private UserInfoBean userInfoBean;
    /**
     * Set to "weibo" or "weixin" in the SDK callbacks; onSuccess code 57 and onfailed code 203
     * branch on it, so those replies expect a social sign-in to have run first.
     */
    private String platformLable;
    /**
     * The platform user id, either the Weibo user id or the WeChat openid, captured on sign-in and
     * sent again as sinauid or openid in the follow-up login.
     */
    private String openId;

    /**
     * Registers this activity as watcher on all three inputs, so an edit in any of them re-runs
     * onTextChanged.
     */
    private void initEditListener() {
        etPhone.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        etPhonecode.addTextChangedListener(this);
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_login;
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("");
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleBack.setVisibility(View.GONE);
        // Routes clicks for every listed view to onChildClick2; taps on the background image or
        // the content layout only dismiss the keyboard.
        ViewUtils.setOnClickListeners(this, btLogin, tvForgetpassword, tvLoginType, cbtTime, tvRegister, ivSinaweibo, ivWeixin, ivBg, layoutContent);
    }

    @Override
    protected void initData() {
        // Prefills the phone saved by an earlier login attempt. The watcher is attached
        // afterwards, so this setText does not reach onTextChanged and the button keeps its
        // default look.
        if (!TextUtils.isEmpty(SPutils.get("phone"))) {
            etPhone.setText(SPutils.get("phone"));
        }
        initEditListener();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Highlights the login button only when the phone and the active second field are both
        // non-empty. For example, a typed phone with an empty password keeps the unpressed
        // drawable.
        if (LoginType) {
            if (etPassword.getText().toString().length() > 0 && etPhone.getText().toString().length() > 0) {
                btLogin.setBackgroundResource(R.drawable.btn_bg);
            } else {
                btLogin.setBackgroundResource(R.drawable.button_themcolor_nopress);
            }
        } else {
            if (etPhonecode.getText().toString().length() > 0 && etPhone.getText().toString().length() > 0) {
                btLogin.setBackgroundResource(R.drawable.btn_bg);
            } else {
                btLogin.setBackgroundResource(R.drawable.button_themcolor_nopress);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads a one-shot message stored under this exact key, removes it, then shows it as a
        // toast, so each stored value is shown once.
        String wxappinfo = SPutils.get("wxappinfo ");
        if (!wxappinfo.isEmpty()) {
            SPutils.remove("wxappinfo ");
            UIUtils.showToast(wxappinfo);
        }
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.bt_login:
                // Clears the stored "homeid2" value before each password login attempt.
                SPutils.remove("homeid2");
                HideKeyboard(etPhone);
                // The request goes out only if both the phone and the password pass
                // VerificationUtil. The phone is saved first so initData can prefill it next time.
                if (VerificationUtil.isPhone(etPhone.getText().toString()) && VerificationUtil.isPassword(etPassword.getText().toString())) {
                    SPutils.put("phone", etPhone.getText().toString());
                    myPresenter.loginByPwd(etPhone.getText().toString(), etPassword.getText().toString());
                }
                break;
            case R.id.iv_bg:
            case R.id.layout_content:
                HideKeyboard(etPassword);
                break;
            case R.id.tv_forgetpassword:
                // Opens RegisterActivity in mode 3. The cases below open the same activity in mode
                // 4 and mode 0.
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("type", 3);
                UIUtils.startActivity(intent);
                break;
            case R.id.tv_loginType:
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("type", 4);
                UIUtils.startActivity(intent);
                break;
            case R.id.cdb_getcode:
                // The countdown starts only after a valid phone has been sent a code request, so
                // an invalid number leaves the button usable.
                if (VerificationUtil.isPhone(etPhone.getText().toString())) {
                    myPresenter.getPhoneCode(etPhone.getText().toString(), "login");
                    cbtTime.start();
                }
                break;
            case R.id.tv_register:
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("type", 0);
                UIUtils.startActivity(intent);
                break;
            case R.id.iv_sinaweibo:
                loginSinaWeibo();
                break;
            case R.id.iv_weixin:
                loginWeixin();
                break;
        }
    }

    /**
     * Starts Weibo sign-in. Any existing authorization is removed first so the user authorizes
     * again; showUser then requests the profile, and the listener forwards the tokens to the
     * presenter.
     */
    private void loginSinaWeibo() {
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.isClientValid();
        if (weibo.isAuthValid()) {
            weibo.removeAccount(true);
        }
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                // Exports the platform's stored account data as JSON and parses it into WeiboData
                // before the action check, so the bean is ready for the registration hand-off in
                // onfailed.
                String exportData = platform.getDb().exportData();
                Log.d("ShareSDK", "onComplete ---->  登录成功");
                Log.d("ShareSDK", "i ---->  登录成功" + "==" + action);
                platformLable = "weibo";
                weiboData = JsonUtils.parseJsonToBean(exportData, WeiboData.class);
                // Only the user-info action continues: its tokens and the Weibo uid go to
                // weixinOpenid under the "weibo" label, and the reply is handled in onSuccess or
                // onfailed.
                if (action == Platform.ACTION_USER_INFOR) {
                    openId = weiboData.getUserID();
                    Map<String, String> map = new HashMap<>();
                    map.put("access_token", weiboData.getToken());
                    map.put("refresh_token", weiboData.getRefresh_token());
                    map.put("sinauid", openId);
                    myPresenter.weixinOpenid(platformLable, map);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // Failures and cancellations are only logged; the screen stays as it was.
                Log.d("ShareSDK", "onError ----> " + " 登录失败" + throwable.toString());
                Log.d("ShareSDK", "onError ----> " + " 登录失败" + throwable.getStackTrace().toString());
                Log.d("ShareSDK", "onError ----> " + " 登录失败" + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Log.d("ShareSDK", "onCancel ---->  登录取消");
            }
        });
        // SSO is turned off before showUser(null), which asks for the signed-in user's own profile
        // and so produces the ACTION_USER_INFOR callback.
        weibo.SSOSetting(false);
        weibo.showUser(null);
    }

    /**
     * Follows the Weibo flow, but the request also carries unionid and openid and opens the
     * loading dialog.
     */
    private void loginWeixin() {
        final Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.isClientValid();
        if (weixin.isAuthValid()) {
            weixin.removeAccount(true);
        }
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                Log.d("ShareSDK", "onComplete ---->  登录成功");
                platform.getDb().getUserId();
                platformLable = "weixin";
                weixinData = JsonUtils.parseJsonToBean(platform.getDb().exportData(), WeixinData.class);
                if (action == Platform.ACTION_USER_INFOR) {
                    openId = weixinData.getOpenid();
                    Map<String, String> map = new HashMap<>();
                    map.put("access_token", weixinData.getToken());
                    map.put("refresh_token", weixinData.getRefresh_token());
                    map.put("unionid", weixinData.getUnionid());
                    map.put("openid", openId);
                    // Opens the loading dialog before the request; hideLoaddialog closes it in
                    // onfailed or on the code 32 reply.
                    showLoading();
                    myPresenter.weixinOpenid(platformLable, map);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Log.d("ShareSDK", "onError ---->  登录失败" + throwable.toString());
                Log.d("ShareSDK", "onError ---->  登录失败" + throwable.getStackTrace().toString());
                Log.d("ShareSDK", "onError ---->  登录失败" + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Log.d("ShareSDK", "onCancel ---->  登录取消");
            }
        });

        weixin.SSOSetting(false);
        weixin.showUser(null);
    }

    @Override
    public void onSuccess(int what, Object obj) {
        // Codes 2 and 6 carry a LoginBean: the access token and phone are stored, then user info
        // is requested, and this handler expects its reply under code 32.
        if (what == 2 || what == 6) {
            SPutils.put("token", ((LoginBean) obj).getData().getAccess_token());
            SPutils.put("phone", etPhone.getText().toString());
            myPresenter.userInfo();
        } else if (what == 32) {
            hideLoaddialog();
            userInfoBean = (UserInfoBean) obj;
            SPutils.put("userinfo", JsonUtils.parseBeantojson(userInfoBean));
            SPutils.put("userid", userInfoBean.getData().getId());
            UIUtils.startActivity(MainActivity.class);
            finish();
        } else if (what == 57) {
            WxCodeBack userBean = (WxCodeBack) obj;
            if (userBean.getCode() == 200) {
                Map<String, String> map = new HashMap<>();
                if (platformLable.equals("weixin")) {
                    map.put("openid", openId);
                } else {
                    map.put("sinauid", openId);
                }
                map.put("phone", userBean.getData().getPhone());
                myPresenter.weixinLogin(platformLable, map);
            }
        }
    }

    @Override
    public void onfailed(int what, String msg) {
        hideLoaddialog();
        // Failure 203 opens RegisterActivity with the platform bean as JSON, type 1 for WeChat and
        // type 2 for Weibo; every other failure only shows the message as a toast.
        if (what == 203) {
            Intent intent = new Intent(this, RegisterActivity.class);
            if (platformLable.equals("weixin")) {
                intent.putExtra("data", JsonUtils.parseBeantojson(weixinData));
                intent.putExtra("type", 1);
            } else {
                intent.putExtra("data", JsonUtils.parseBeantojson(weiboData));
                intent.putExtra("type", 2);
            }
            UIUtils.startActivity(intent);
        } else {
            UIUtils.showToast(msg);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Used by the WeChat callback. hideLoading is empty, so the dialog is closed through
     * hideLoaddialog instead.
     */
    @Override
    public void showLoading() {
        showLoaddialog(UIUtils.getString(this, R.string.login_loging));
    }

    @Override
    public void hideLoading() {

    }
}
