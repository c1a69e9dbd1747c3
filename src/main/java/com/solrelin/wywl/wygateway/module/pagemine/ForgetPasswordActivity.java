/*
 * Runs the first step of a password reset: the user enters a phone number, asks for a verification
 * code, and then moves on to ResetPasswordActivity carrying the phone and code as extras. initView
 * sends taps on the countdown button and the next button to onChildClick2, which checks the input
 * before acting. The code request goes through the AuthorizationPresenter built in initPresenter,
 * and its result comes back through onSuccess or onfailed as a toast. initData hooks the resize
 * layout so that a keyboard state change can scroll the form.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import com.solrelin.wywl.wygateway.view.CountdownButton;
import com.solrelin.wywl.wygateway.view.ResizeLayout;

public class ForgetPasswordActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_phonecode)
    EditText etPhonecode;
    @BindView(R.id.cbt_time)
    CountdownButton cbtTime;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.rz_login)
    ResizeLayout rz_login;
    @BindView(R.id.mscrollview)
    ScrollView mscrollview;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_forgetpassword;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            // The code is requested with the "resetpassword" purpose, and the countdown starts
            // only when the phone check passes, so an invalid number does nothing.
            case R.id.cbt_time://验证码
                if (VerificationUtil.isPhone(etPhone.getText().toString()))
                {
                    myPresenter.getPhoneCode(etPhone.getText().toString(),"resetpassword");
                    cbtTime.start();
                }
                break;
            case R.id.tv_next://下一步
                // Both the phone and the code must pass their checks; the next screen reads them
                // from the "phone" and "code" extras.
                if (VerificationUtil.isPhone(etPhone.getText().toString())&&VerificationUtil.isGainCode(etPhonecode.getText().toString()))
                {
                    Intent intent = new Intent(ForgetPasswordActivity.this,ResetPasswordActivity.class);
                    intent.putExtra("phone",etPhone.getText().toString());
                    intent.putExtra("code",""+etPhonecode.getText().toString());
                    UIUtils.startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initData() {
        initSoftWindowListener();
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("");
        ViewUtils.setOnClickListeners(this,cbtTime,tvNext);
    }

    @Override
    public void onSuccess(int code, Object data) {
        UIUtils.showToast(UIUtils.getString(this,R.string.complete_sendphonecode));
    }

    @Override
    public void onfailed(int code, final String errorMsg) {
        UIUtils.showToast(errorMsg);
    }

    private void initSoftWindowListener() {
        rz_login.setOnkbdStateListener(new ResizeLayout.onKybdsChangeListener() {

            @Override
            public void onKeyBoardStateChange(int state) {
                // Only state -3 is handled, scrolling the form to y = 500; every other state
                // leaves the scroll position unchanged.
                switch (state) {
                    case -3:
                        mscrollview.scrollTo(0,500);
                        break;
                }
            }
        });
    }
}
