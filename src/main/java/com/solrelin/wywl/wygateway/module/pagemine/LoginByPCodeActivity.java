/*
 * Lets the user request a login code for a phone number and then opens InputPCodeActivity. The
 * number is prefilled from the stored "phone" value, and the button is highlighted while the field
 * is non-empty. A tap sends a valid number to getPhoneCode. showLoading and hideLoading switch the
 * button between a disabled fetching state and its normal label.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.VerificationUtil;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

public class LoginByPCodeActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View, TextWatcher {
    @BindView(R.id.et_phone)
    EditText etPhone;//手机号
    @BindView(R.id.bt_login)
    TextView btLogin;

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_loginbycode;
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("");
        ViewUtils.setOnClickListeners(this, btLogin);
    }

    @Override
    protected void initData() {
        // The prefill highlights the button directly, because the watcher is added only afterwards
        // and does not see this text.
        if (!TextUtils.isEmpty(SPutils.get("phone"))) {
            etPhone.setText(SPutils.get("phone"));
            btLogin.setBackgroundResource(R.drawable.btn_bg);
        }
        initEditListener();
    }

    private void initEditListener() {
        etPhone.addTextChangedListener(this);
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.bt_login:
                // Numbers that fail VerificationUtil are not sent, and the tap does nothing else.
                if (VerificationUtil.isPhone(etPhone.getText().toString())) {
                    myPresenter.getPhoneCode(etPhone.getText().toString(), "login");
                }
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LogUtils.d("===============" + etPhone.getText().toString().length());
        if (etPhone.getText().toString().length() > 0) {
            btLogin.setBackgroundResource(R.drawable.btn_bg);
        } else {
            btLogin.setBackgroundResource(R.drawable.button_themcolor_nopress);
        }

    }

    @Override
    public void onSuccess(int what, Object obj) {
        // Only code 1 is acted on. The phone and the incoming type extra, 4 when absent, are
        // passed on to InputPCodeActivity.
        if (what == 1) {
            UIUtils.showToast(UIUtils.getString(this, R.string.complete_sendphonecode));
            Intent intent = new Intent(this, InputPCodeActivity.class);
            intent.putExtra("phone", etPhone.getText().toString());
            intent.putExtra("type", getIntent().getIntExtra("type", 4));
            UIUtils.startActivity(intent);
        }
    }

    @Override
    public void onfailed(int what, String msg) {
        // Every failure only shows the server message as a toast.
        UIUtils.showToast(msg);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void showLoading() {
        // Disabling the button blocks repeat requests until hideLoading enables it again.
        btLogin.setText(UIUtils.getString(this, R.string.geting));
        btLogin.setEnabled(false);
        btLogin.setBackgroundResource(R.drawable.button_themcolor_nopress);
    }

    @Override
    public void hideLoading() {
        btLogin.setText(UIUtils.getString(this, R.string.getingphonecode));
        btLogin.setEnabled(true);
        btLogin.setBackgroundResource(R.drawable.btn_bg);
    }
}
