/*
 * Second step of changing the phone number, also used to hand a home over to a new administrator
 * when started with type 1. initData reads the old number and the mode from the launching intent.
 * initView keeps the button disabled until the new-number field has text. A click asks the
 * presenter for a verification code, but only if VerificationUtil accepts the number. The
 * presenter answers through onSuccess, which forwards the old number, the new number and the mode
 * to InputPCodeResetPhoneActivity.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.VerificationUtil;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

/**
 * 更换手机号2
 */
public class ResetPhone2Activity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View {
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_newphone)
    TextView tvNewphone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.bt_commit)
    Button btCommit;
    /**
     * Mode from the "type" extra, 0 when absent. A value of 1 switches the labels to the
     * home-transfer wording. The value is passed on unchanged to the next screen.
     */
    private int TYPE;
    /**
     * Current number from the "phone" extra, forwarded to the next screen as "oldphone".
     */
    private String phone;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_resetphone2;
    }
    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            //获取验证码
            case R.id.bt_commit:
                btCommit.setText("获取验证码");
                // An invalid number sends no request and shows no message, so the user stays on
                // this screen.
                if (VerificationUtil.isPhone(etPhone.getText().toString())){
                    myPresenter.getPhoneCode(etPhone.getText().toString(),"changephone");
                }
                break;
        }
    }

    @Override
    public void onSuccess(int actType, Object data) {
        // Any successful call opens the code-entry screen, because actType is not checked.
        Intent intent =new Intent(this,InputPCodeResetPhoneActivity.class);
        intent.putExtra("oldphone",phone);
        intent.putExtra("phone",etPhone.getText().toString());
        intent.putExtra("type",TYPE);
        UIUtils.startActivity(intent);
    }

    @Override
    public void onfailed(int actType, String errorMsg) {
        UIUtils.showToast(errorMsg);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("设置新手机号");

        etPhone.setVisibility(View.VISIBLE);
        tvNewphone.setVisibility(View.VISIBLE);

        // The button starts disabled, and the text watcher set up in initData enables it once the
        // field has text.
        btCommit.setText("获取验证码");
        btCommit.setEnabled(false);
        ViewUtils.setOnClickListeners(this,btCommit);
    }

    @Override
    protected void initData() {
        TYPE=getIntent().getIntExtra("type",0);
        phone = getIntent().getStringExtra("phone");
        if(TYPE ==1){
            titleBar.titleMiddle.setText("家庭过户");
            tvNewphone.setText("新管理员手机号");
            tv2.setText("家庭过户操作不可逆，且只允许过户一次，请慎重操作！");
        }
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables the button; the number's format is checked only at
                // click time.
                if (s.length()>0){
                    btCommit.setEnabled(true);
                    etPhone.setBackgroundResource(R.drawable.et_underline_selected);
                }else{
                    btCommit.setEnabled(false);
                    etPhone.setBackgroundResource(R.drawable.et_underline_unselected);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
