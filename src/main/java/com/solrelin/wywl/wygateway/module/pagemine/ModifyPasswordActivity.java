/*
 * Password change screen. Three edit boxes share one TextWatcher that enables the title bar's
 * complete button only while all three are non-empty. The click handler checks the new password
 * pair before it asks the presenter to change the password. On a type-5 success it shows a
 * message, then posts a task to the decor view. That task opens the login screen, clears the
 * stored user, calls ActivityManageUtils.finishAll and asks the user to log in again.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.ActivityManageUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.VerificationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */

public class ModifyPasswordActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View, TextWatcher {

    @BindView(R.id.et_oldpassword)
    EditText etOldpassword;
    @BindView(R.id.et_newpassword)
    EditText etNewpassword;
    @BindView(R.id.et_newaginpassword)
    EditText etNewaginpassword;
    @BindView(R.id.lt_password)
    LinearLayout ltPassword;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_modifypassword;
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.string_resetpassword));
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(this, R.string.complete));
        // Starts dimmed and disabled; onTextChanged is the only place that enables it again.
        titleBar.titleRight.setAlpha(0.5f);
        titleBar.titleRight.setEnabled(false);
        titleBar.titleRight.setTextColor(getResources().getColor(R.color.themcolormain));

        // The activity is the watcher for all three boxes, so any edit rechecks the button state.
        etOldpassword.addTextChangedListener(this);
        etNewpassword.addTextChangedListener(this);
        etNewaginpassword.addTextChangedListener(this);
        // The activity is this layout's click listener; the lt_password case below only hides the
        // keyboard.
        ltPassword.setOnClickListener(this);
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.lt_password:
                HideKeyboard(etNewaginpassword);
                break;
            case R.id.title_right:
                HideKeyboard(etNewaginpassword);
                // The match is checked before the format, so two different strings always get the
                // mismatch toast. The old password is not checked locally; it is only sent.
                if (!etNewpassword.getText().toString().equals(etNewaginpassword.getText().toString())) {
                    UIUtils.showToast(UIUtils.getString(this, R.string.string_twodifferent));
                    return;

                } else {
                    // If isPassword fails for either new password, nothing is sent and this branch
                    // shows no message.
                    if (VerificationUtil.isPassword(etNewpassword.getText().toString()) && VerificationUtil.isPassword(etNewaginpassword.getText().toString())) {
                        Map<String, String> map = new HashMap<>();
                        // The user id is sent twice: once in the body and once as the first
                        // argument to modifypwd.
                        map.put("id", SPutils.get("userid"));
                        map.put("oldPwd", etOldpassword.getText().toString());
                        map.put("firstPwd", etNewpassword.getText().toString());
                        map.put("secondPwd", etNewaginpassword.getText().toString());
                        myPresenter.modifypwd(SPutils.get("userid"), map);
                    }
                }
                break;
        }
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
    public void onfailed(int code, String failed) {
        UIUtils.showToast(failed);
    }

    @Override
    public void onSuccess(int type, Object object) {
        // Only type 5 counts as a successful change; other types do nothing here.
        if (type == 5) {
            UIUtils.showToast(UIUtils.getString(this, R.string.string_passwordcomplete));
            hideLoaddialog();
            // Posting defers the logout steps until the current callback has returned, after the
            // success toast has been queued.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    UIUtils.startActivity(LoginActivity.class);
                    SPutils.clearUser();
                    ActivityManageUtils.finishAll();
                    UIUtils.showToast(UIUtils.getString(ModifyPasswordActivity.this, R.string.string_pleaseloginagin));
                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whichever box fired, all three are rechecked. For example, clearing only the old
        // password disables the button again, even though both new boxes are filled.
        if (TextUtils.isEmpty(etOldpassword.getText().toString()) || TextUtils.isEmpty(etNewpassword.getText().toString()) ||
                TextUtils.isEmpty(etNewaginpassword.getText().toString())) {
            titleBar.titleRight.setAlpha(0.5f);
            titleBar.titleRight.setEnabled(false);
        } else {
            titleBar.titleRight.setAlpha(1f);
            titleBar.titleRight.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
