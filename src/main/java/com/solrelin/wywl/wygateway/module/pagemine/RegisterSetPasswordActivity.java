/*
 * Final step of the verification flows: the user types a password twice, and the presenter is
 * asked to register, bind a weixin or weibo account, or reset a password, as chosen by the "type"
 * extra. initData copies phone, openid, stepCode and type from the intent, and the button handler
 * builds the request for TYPE. onSuccess then follows result codes as a chain: a bind success (57)
 * triggers weixinLogin, its success (6) stores the token and phone and calls userInfo, and that
 * success (32) stores the user and opens MainActivity. Codes 3 and 5 end registration and reset by
 * opening LoginActivity.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.LoginBean;
import com.solrelin.wywl.wygateway.bean.UserInfoBean;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.ActivityManageUtils;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.VerificationUtil;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.EyeEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册，绑定手机号，修改登录密码，忘记密码
 */

public class RegisterSetPasswordActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View {
    @BindView(R.id.et_password)
    EyeEditText etPassword;
    @BindView(R.id.et_password2)
    EyeEditText etPassword2;
    @BindView(R.id.tv_acttitle)
    TextView tvActtitle;
    @BindView(R.id.tv_acttitle2)
    TextView tvActtitle2;
    @BindView(R.id.bt_login)
    TextView btLogin;
    //0注册
    //1绑定微信
    //2绑定微博
    //3重置密码
    private int TYPE;
    /**
     * Read once from the intent in initData; openid holds the weixin openid for TYPE 1 and is sent
     * as "sinauid" for TYPE 2.
     */
    private String phone, openid, stepCode;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_resetpassword;
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.bt_login:
                // etPassword must match etPassword2, or only the mismatch message shows; only
                // etPassword is sent. A value failing VerificationUtil.isPassword sends nothing and
                // shows no message.
                if (!etPassword.getText().toString().equals(etPassword2.getText().toString())) {
                    UIUtils.showToast(UIUtils.getString(this, R.string.string_twodifferent));
                } else if (VerificationUtil.isPassword(etPassword.getText().toString())) {
                    // TYPE 0 and TYPE 3 read "phone" and "code" straight from the intent rather
                    // than from the fields.
                    if (TYPE == 0) {
                        myPresenter.registerByPhone(getIntent().getStringExtra("phone"),
                                getIntent().getStringExtra("code"),
                                etPassword.getText().toString());
                    } else if (TYPE == 1) {
                        Map<String, String> map = new HashMap<>();
                        map.put("phone", phone);
                        map.put("openid", openid);
                        map.put("password", etPassword.getText().toString());
                        map.put("stepCode", stepCode);
                        // The first argument picks the account kind; the map carries stepCode from
                        // the earlier verification step.
                        myPresenter.weixinSetpassword("weixin", map);
                    } else if (TYPE == 2) {
                        Map<String, String> map2 = new HashMap<>();
                        map2.put("phone", phone);
                        map2.put("sinauid", openid);
                        map2.put("password", etPassword.getText().toString());
                        map2.put("stepCode", stepCode);
                        myPresenter.weixinSetpassword("weibo", map2);
                    } else if (TYPE == 3) {
                        Map<String, String> map = new HashMap<>();
                        map.put("phone", getIntent().getStringExtra("phone"));
                        map.put("code", getIntent().getStringExtra("code"));
                        map.put("firstPwd", etPassword.getText().toString());
                        // Both keys get etPassword; the equality check above makes this the same
                        // text as etPassword2.
                        map.put("secondPwd", etPassword.getText().toString());
                        myPresenter.usersResetpwd(map);
                    }
                }
                break;
        }
    }


    /**
     * Left empty: on success the button keeps its waiting state while the flow moves on, and only
     * onfailed restores it.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra("phone");
        openid = getIntent().getStringExtra("openid");
        stepCode = getIntent().getStringExtra("stepCode");
        TYPE = getIntent().getIntExtra("type", 0);
        LogUtils.d(phone);
        // Recolors the button from the first field only; it never enables or disables it, and the
        // second field is not watched.
        etPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (etPassword.getText().toString().length() > 0) {
                    btLogin.setBackgroundResource(R.drawable.btn_bg);
                } else {
                    btLogin.setBackgroundResource(R.drawable.button_themcolor_nopress);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("");
        tvActtitle.setText(UIUtils.getString(this, R.string.string_etpassword));
        btLogin.setText(UIUtils.getString(this, R.string.confirm));
        tvActtitle2.setText(UIUtils.getString(this, R.string.string_setyouloginpassword));
        ViewUtils.setOnClickListeners(this, btLogin);
    }

    @Override
    public void onSuccess(int code, Object result) {
        // Code 3 means registration finished; unlike code 5, it does not call
        // ActivityManageUtils.finishAll.
        if (code == 3) {
            UIUtils.showToast(UIUtils.getString(this, R.string.login_registercomplete));
            UIUtils.startActivity(LoginActivity.class);
        } else if (code == 57) {
            //微信绑定成功，立即登录
            Map<String, String> map = new HashMap<>();
            // Any TYPE other than 1 logs in as weibo, with openid sent as "sinauid".
            if (TYPE == 1) {
                map.put("openid", openid);
                map.put("phone", phone);
                myPresenter.weixinLogin("weixin", map);
            } else {
                map.put("sinauid", openid);
                map.put("phone", phone);
                myPresenter.weixinLogin("weibo", map);
            }
        } else if (code == 6) {
            //存储token
            LoginBean loginBean = (LoginBean) result;
            SPutils.put("token", loginBean.getData().getAccess_token());
            SPutils.put("phone", phone);
            // The success of userInfo comes back here as code 32, which completes the login.
            myPresenter.userInfo();
        } else if (code == 32) {
            hideLoaddialog();
            //登录成功
            UserInfoBean userinfoBean = (UserInfoBean) result;
            // The user bean is stored as JSON text, and its id is saved separately.
            SPutils.put("userinfo", JsonUtils.parseBeantojson(userinfoBean));
            SPutils.put("userid", userinfoBean.getData().getId());
            UIUtils.startActivity(MainActivity.class);
            ActivityManageUtils.finishAll();

        } else if (code == 5) {
            UIUtils.showToast(UIUtils.getString(this, R.string.string_passwordcomplete));
            UIUtils.startActivity(LoginActivity.class);
            ActivityManageUtils.finishAll();
        }
    }

    /**
     * Restores the button that showLoading disabled, since hideLoading does nothing.
     */
    @Override
    public void onfailed(int code, String error) {
        UIUtils.showToast(error);
        btLogin.setText(UIUtils.getString(this, R.string.confirm));
        btLogin.setEnabled(true);
        btLogin.setBackgroundResource(R.drawable.btn_bg);
    }

    @Override
    public void showLoading() {
        // Disables the button while a request runs, so it cannot be sent twice.
        btLogin.setText(UIUtils.getString(this, R.string.waiting));
        btLogin.setEnabled(false);
        btLogin.setBackgroundResource(R.drawable.button_themcolor_nopress);
    }
}
