/*
 * Lets the user switch a device's secret-box password setting on or off, and shows the screen and
 * lock passwords. The device arrives as JSON in the intent extra "data". Its devParams string is
 * parsed into EIboxParams, whose setUse drives the main switch. A click on the main switch flips
 * setUse and sends the whole device config through the presenter, and onfailed flips it back.
 * Leaving by the title back button or the Back key returns RESULT_OK with the updated devParams,
 * but only when the device arrived with non-empty devParams.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.EIboxParams;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.VerificationCodeView;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 保密箱密码设置
 */

public class SecurityPasswordActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements
        HomeDataContract.View {

    @BindView(R.id.security_psw_switch)
    CheckBox mSecurityPswSwitch;
    @BindView(R.id.security_screen_psw_edit)
    VerificationCodeView mScreenEdit;
    @BindView(R.id.security_lock_psw_edit)
    VerificationCodeView mLockEdit;
    /**
     * Parsed device from the "data" extra; it supplies the devNo, id and homeId sent with every
     * config request.
     */
    private DeviceDateBean databean;
    /**
     * Working copy of the device parameters; the toggle, the failure rollback and the returned
     * result all read or change this one object.
     */
    private EIboxParams eIboxParams;
    /**
     * Raw devParams string as received; it is never rewritten, so it only decides whether a result
     * extra is returned.
     */
    private String devParams;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_security_password;
    }

    @Override
    protected void initData() {
        ViewUtils.setOnClickListeners(this, mSecurityPswSwitch);
        databean = JsonUtils.parseJsonToBean(getIntent().getStringExtra("data"), DeviceDateBean.class);
        devParams = databean.getDevParams();
        LogUtils.d("databean=" + JsonUtils.parseBeantojson(databean));
        // With no devParams a blank EIboxParams is used and the switch keeps its layout default.
        if (!TextUtils.isEmpty(devParams)) {
            eIboxParams = JsonUtils.parseJsonToBean(devParams, EIboxParams.class);
            // Only setUse == 1 counts as on here, while onfailed treats any non-zero value as on.
            if (eIboxParams.getSetUse() == 1) {
                mSecurityPswSwitch.setChecked(true);
            } else {
                mSecurityPswSwitch.setChecked(false);
            }
        } else {
            eIboxParams = new EIboxParams();
        }
        mScreenEdit.setInputDataAuto(eIboxParams.getEIBoxSPWD());
        mLockEdit.setInputDataAuto(eIboxParams.getEIBoxLPWD());
        // Both codes start hidden with false, the same value their show switches pass when
        // unchecked.
        mLockEdit.setCodeShowState(false);
        mScreenEdit.setCodeShowState(false);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(R.string.security_psw_title);
        titleBar.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // When devParams came in empty, the intent has no extra even if the switch was
                // toggled.
                if (!TextUtils.isEmpty(devParams)) {
                    intent.putExtra("devParams", JsonUtils.parseBeantojson(eIboxParams));
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.security_psw_switch:
                // Flips before sending so the request carries the new value: 0 becomes 1, while 1
                // or any other non-zero value becomes 0.
                eIboxParams.setSetUse(eIboxParams.getSetUse() == 0 ? 1 : 0);
                Map map = new HashMap();
                map.put("devNo", databean.getDevNo());
                map.put("id", databean.getId() + "");
                map.put("homeId", databean.getHomeId() + "");
                // The parameters are serialised to a JSON string and then placed inside the outer
                // JSON, so devParams travels as an encoded string field.
                map.put("devParams", JsonUtils.parseBeantojson(eIboxParams));
                myPresenter.setConfigParams(JsonUtils.parseBeantojson(map));
                break;
        }
    }

    @OnCheckedChanged({R.id.security_psw_switch, R.id.security_lock_psw_switch, R.id.security_screen_psw_switch})
    public void OnCheckedChangeListener(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // Unlike the other two switches, this one is not stored in a field by the binding, so
            // its views are driven only by this callback.
            case R.id.security_psw_switch: //保密箱密码
                onSecurityPswChange(isChecked);
                break;
            case R.id.security_screen_psw_switch: //屏显密码
                onSecurityScreenPswChange(isChecked);
                break;
            case R.id.security_lock_psw_switch: //上锁密码
                onSecurityLockPswChange(isChecked);
                break;
        }
    }

    private void onSecurityPswChange(boolean isChecked) {

    }


    private void onSecurityScreenPswChange(boolean isChecked) {
        mScreenEdit.setCodeShowState(isChecked);

    }

    private void onSecurityLockPswChange(boolean isChecked) {
        mLockEdit.setCodeShowState(isChecked);
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    /**
     * 显示加载动画
     */
    @Override
    public void showLoading() {
        showLoaddialog();
    }

    /**
     * 隐藏加载动画
     */
    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    /**
     * 请求失败，返回失败码和原因
     */
    @Override
    public void onfailed(int code, String msg) {
        UIUtils.showToast(msg);
        // Undoes the flip from onChildClick2 for any failure code, for example 0 to 1 and back to
        // 0, then syncs the switch to the restored value.
        eIboxParams.setSetUse(eIboxParams.getSetUse() == 0 ? 1 : 0);
        mSecurityPswSwitch.setChecked(eIboxParams.getSetUse() != 0);
    }

    @Override
    public void onSuccess(int code, Object result) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat count 0 limits this to the first down event of the key, so holding Back cannot
        // finish twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(devParams)) {
                intent.putExtra("devParams", JsonUtils.parseBeantojson(eIboxParams));
            }
            setResult(RESULT_OK, intent);
            finish();
            // The event is still consumed after finish, because the key is never passed to super.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
