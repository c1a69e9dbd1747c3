/*
 * Asks for a viewing password twice and, when both entries match, asks the presenter's cameraLives
 * to open the live stream for the device in the devNo extra. The save button is enabled only while
 * both fields are non-empty. Both fields share this activity as their TextWatcher, so an edit in
 * either one re-checks both. On success code 50 the OpenLive result is serialized and returned
 * with data=true. The back arrow and the back key return RESULT_OK with data=false instead.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.OpenLive;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

public class SetVideoPasswordActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View, TextWatcher {
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password2)
    EditText etPassword2;
    private String devNo;
    private OpenLive openLive;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagehome_viedopassword;
    }

    /**
     * The match is an exact string comparison, so "1234" and "1234 " count as different. In that
     * case only the toast is shown and no request is made. The home id comes from the static
     * HomePageFragment.HOOMID, not from this activity's intent.
     */
    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.title_right:
                HideKeyboard(etPassword);
                if (etPassword.getText().toString().equals(etPassword2.getText().toString())) {
                    myPresenter.cameraLives(HomePageFragment.HOOMID, devNo, "open", etPassword.getText().toString());
                } else {
                    UIUtils.showToast(UIUtils.getString(this, R.string.twopassworderror));
                }
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    /**
     * Only devNo is read; if the extra is missing it stays null and goes to cameraLives as null.
     */
    @Override
    protected void initData() {
        devNo = getIntent().getStringExtra("devNo");

    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.setlookpassword));
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(this, R.string.save));
        titleBar.titleRight.setAlpha(0.5f);
        titleBar.titleRight.setEnabled(false);
        titleBar.titleRight.setTextColor(getResources().getColor(R.color.themcolormain));
        // Both fields report to the same watcher; onTextChanged doesn't care which one fired.
        etPassword.addTextChangedListener(this);
        etPassword2.addTextChangedListener(this);
        titleBar.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("data", false);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Like the back arrow, this reports data=false. Only the first back-key press is handled, and
     * it returns false once finish is called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("data", false);
            setResult(RESULT_OK, intent);
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only code 50 is handled. obj is cast to OpenLive, so any other type for this code throws
     * ClassCastException. The bean is kept in openLive and then serialized into the result.
     */
    @Override
    public void onSuccess(int code, Object obj) {
        switch (code) {
            case 50:
                openLive = (OpenLive) obj;
                Intent intent = new Intent();
                intent.putExtra("data", true);
                intent.putExtra("openLive", JsonUtils.parseBeantojson(openLive));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Both fields must hold text: with "12" and "" save stays disabled at alpha 0.5, and typing
     * one character into the second field enables it.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(etPassword.getText().toString()) && !TextUtils.isEmpty(etPassword2.getText().toString())) {
            titleBar.titleRight.setAlpha(1.0f);
            titleBar.titleRight.setEnabled(true);
        } else {
            titleBar.titleRight.setAlpha(0.5f);
            titleBar.titleRight.setEnabled(false);
        }
    }

    /**
     * Errors only show the presenter's message and leave the screen open.
     */
    @Override
    public void onfailed(int code, String msg) {
        UIUtils.showToast(msg);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }
}
