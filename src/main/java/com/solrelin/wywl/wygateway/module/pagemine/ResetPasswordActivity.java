/*
 * Lets the user choose a new password for the phone and code passed in the intent, and sends them
 * with usersResetpwd. A tap on tv_next shows a message when the two entries differ, and sends the
 * request only when both pass VerificationUtil.isPassword; otherwise it does nothing. showLoading
 * and hideLoading show and hide a loading dialog around the request, and any success opens
 * LoginActivity.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.VerificationUtil;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.EyeEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置登录密码
 */

public class ResetPasswordActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View {
    @BindView(R.id.et_password)
    EyeEditText etPassword;
    @BindView(R.id.et_password2)
    EyeEditText etPassword2;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.mscrollview)
    ScrollView mscrollview;


    @Override
    protected int getLayoutResId() {
        // Shares its layout with RegisterSetPasswordActivity.
        return R.layout.activity_pagemine_resetpassword;
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.tv_next:
                if (!etPassword.getText().toString().equals(etPassword2.getText().toString())) {
                    UIUtils.showToast(UIUtils.getString(this, R.string.string_twodifferent));
                } else {
                    if (VerificationUtil.isPassword(etPassword.getText().toString()) && VerificationUtil.isPassword(etPassword2.getText().toString())) {
                        Map<String, String> map = new HashMap<>();
                        map.put("phone", getIntent().getStringExtra("phone"));
                        map.put("code", getIntent().getStringExtra("code"));
                        map.put("firstPwd", etPassword.getText().toString());
                        // secondPwd comes from the second field, which at this point holds the
                        // same text as the first.
                        map.put("secondPwd", etPassword2.getText().toString());
                        myPresenter.usersResetpwd(map);
                    }
                }
                break;
        }
    }


    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    protected void initData() {

    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("");
        ViewUtils.setOnClickListeners(this, tvNext);
    }

    /**
     * The code is not checked: any success shows the completion message and opens LoginActivity.
     */
    @Override
    public void onSuccess(int code, Object result) {
        UIUtils.showToast(UIUtils.getString(this, R.string.string_passwordcomplete));
        UIUtils.startActivity(LoginActivity.class);
    }

    @Override
    public void onfailed(int code, String error) {
        // Shows the error text; the code is ignored.
        UIUtils.showToast(error);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }
}
