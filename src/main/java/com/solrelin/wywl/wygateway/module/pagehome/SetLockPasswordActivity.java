/*
 * Lets the user enter one lock password and saves it for a single device through the presenter's
 * setConfigParams call. initData reads devNo, id and homeId from the intent. The save button
 * (title_right) is enabled only while the password field holds text. A presenter reply with code
 * 55 hands the password back to the caller as devParams JSON. Leaving by the back arrow or the
 * back key also finishes with RESULT_OK, but sets data to false and sends no devParams.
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
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class SetLockPasswordActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View, TextWatcher {
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_lockmessage)
    TextView tvLockmessage;
    private String devNo;
    private String id;
    private OpenLive openLive;
    private int homeId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagehome_lockpassword;
    }

    /**
     * Save handler. The password is serialized on its own, for example {"password":"1234"}, and
     * that result becomes the devParams value of the outer map. devParams therefore travels inside
     * the outer JSON as an already-serialized value.
     */
    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.title_right:
                HideKeyboard(etPassword);
                Map map = new HashMap();
                map.put("password", etPassword.getText().toString());
                Map map1 = new HashMap();
                map1.put("devNo", devNo);
                map1.put("id", id);
                // homeId is an int and is turned into text here, so 7 becomes "7"; id was already
                // made a string in initData.
                map1.put("homeId", homeId + "");
                map1.put("devParams", JsonUtils.parseBeantojson(map));
                myPresenter.setConfigParams(JsonUtils.parseBeantojson(map1));
                break;
        }
    }

    /**
     * Only onTextChanged is needed to toggle the save button, so this callback and
     * beforeTextChanged do nothing.
     */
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
     * Missing int extras default to 0, so id becomes "0" and homeId 0 when the caller leaves them
     * out; a missing devNo stays null.
     */
    @Override
    protected void initData() {
        devNo = getIntent().getStringExtra("devNo");
        id = getIntent().getIntExtra("id", 0) + "";
        homeId = getIntent().getIntExtra("homeId", 0);
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.inputpassword_opendoor));
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(this, R.string.save));
        titleBar.titleRight.setAlpha(0.5f);
        titleBar.titleRight.setEnabled(false);
        titleBar.titleRight.setTextColor(getResources().getColor(R.color.themcolormain));
        etPassword.addTextChangedListener(this);
        // Same result as the hardware back key in onKeyDown: RESULT_OK with data=false, not a
        // cancel.
        titleBar.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("data", false);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        tvLockmessage.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back-key event (repeat count 0); held-key repeats and all other
        // keys go to the superclass. It returns false after calling finish.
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
     * Only code 55 is acted on; other codes are ignored. The password is read from the field again
     * here, so the caller gets whatever the field holds when the reply arrives.
     */
    @Override
    public void onSuccess(int code, Object obj) {
        switch (code) {
            case 55:
                UIUtils.showToast(UIUtils.getString(this, R.string.passwordsetsuccess));
                Map devParams = new HashMap();
                devParams.put("password", etPassword.getText().toString());
                Intent intent = new Intent();
                intent.putExtra("devParams", JsonUtils.parseBeantojson(devParams));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Runs on every edit. Any non-empty text, even a single space, enables save; clearing the
     * field disables it again at alpha 0.5.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(etPassword.getText().toString())) {
            titleBar.titleRight.setAlpha(1.0f);
            titleBar.titleRight.setEnabled(true);
        } else {
            titleBar.titleRight.setAlpha(0.5f);
            titleBar.titleRight.setEnabled(false);
        }
    }

    /**
     * A failure only shows the message and leaves the screen open.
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
