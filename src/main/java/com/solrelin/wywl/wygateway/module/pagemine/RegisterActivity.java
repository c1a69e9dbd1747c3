/*
 * Collects a phone number and asks the presenter to send a verification code for one of five
 * flows, picked by the "type" intent extra whose values are listed beside TYPE. initData reads
 * that extra and the "data" extra, adapts the title, image and agreement row, and installs the
 * text and checkbox listeners that keep the button's look in step. A tap on the button checks the
 * number and calls getPhoneCode with a scene string for TYPE. showLoading and hideLoading frame
 * the request, and a success with code 1 opens InputPCodeActivity carrying phone, type and data.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.main.WebViewActivity;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.VerificationUtil;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

/**
 * 注册，绑定手机号，修改登录密码，忘记密码
 */

public class RegisterActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View, TextWatcher {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.bt_login)
    TextView btLogin;
    @BindView(R.id.tv_title_lable)
    TextView tvTitlelable;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_agreementsecret)
    TextView tvAgreementsecret;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.lt_agreement)
    LinearLayout ltAgreement;
    //0注册
    //1绑定微信
    //2绑定微博
    //3忘记密码
    //4短信登录
    private int TYPE;
    /**
     * Taken as it is from the "data" extra and only passed on to InputPCodeActivity in onSuccess;
     * it is null when the extra is absent.
     */
    private String data;

    /**
     * Registers this activity as the phone field's TextWatcher, so every edit reaches
     * onTextChanged; initData calls it once.
     */
    private void initEditListener() {
        etPhone.addTextChangedListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_loginbycode;
    }

    /**
     * Handles the four views registered in initView; any other id falls through the switch with no
     * effect.
     */
    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.tv_agreement:
                Intent xieyi = new Intent(this, WebViewActivity.class);
                // The "url" extra is set only when the stored "language " value is 0 or 2; for any
                // other value WebViewActivity is started without one.
                if (SPutils.getInt("language ") == 0 || SPutils.getInt("language ") == 2) {
                    xieyi.putExtra("url", "http://api.gateway.example/static_files/SoftwareLicenseAndServiceAgreements.html");
                }
                UIUtils.startActivity(xieyi);
                break;
            case R.id.tv_agreementsecret:
                Intent yinsi = new Intent(this, WebViewActivity.class);
                if (SPutils.getInt("language ") == 0 || SPutils.getInt("language ") == 2) {
                    yinsi.putExtra("url", "http://api.gateway.example/static_files/PrivacyPolicy.html");
                }
                UIUtils.startActivity(yinsi);
                break;
            case R.id.tv_read:
                // Tapping the text label flips the checkbox, which also fires the checked-change
                // listener set in initData.
                cbAgreement.setChecked(!cbAgreement.isChecked());
                break;
            case R.id.bt_login:
                // A number that fails VerificationUtil.isPhone sends nothing and shows no message.
                if (VerificationUtil.isPhone(etPhone.getText().toString())) {
                    // Each TYPE maps to a scene string for the code request, e.g. TYPE 3 sends
                    // "resetpassword"; a TYPE outside 0 to 4 sends nothing.
                    if (TYPE == 0) {
                        myPresenter.getPhoneCode(etPhone.getText().toString(), "register");
                    } else if (TYPE == 1) {
                        myPresenter.getPhoneCode(etPhone.getText().toString(), "bindweixin");
                    } else if (TYPE == 2) {
                        myPresenter.getPhoneCode(etPhone.getText().toString(), "bindsinaweibo");
                    } else if (TYPE == 3) {
                        myPresenter.getPhoneCode(etPhone.getText().toString(), "resetpassword");
                    } else if (TYPE == 4) {
                        myPresenter.getPhoneCode(etPhone.getText().toString(), "login");
                    }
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
        // Restores the idle label and, unless the register flow's agreement is unchecked,
        // re-enables the button that showLoading disabled, whatever the outcome of the request.
        btLogin.setText(UIUtils.getString(this, R.string.getingphonecode));
        boolean allowed = TYPE != 0 || cbAgreement.isChecked();
        btLogin.setEnabled(allowed);
        btLogin.setBackgroundResource(allowed ? R.drawable.btn_bg : R.drawable.button_themcolor_nopress);
    }

    @Override
    protected void initData() {
        // Defaults to 0, so a launch without a "type" extra behaves as registration.
        TYPE = getIntent().getIntExtra("type", 0);
        data = getIntent().getStringExtra("data");
        // Only TYPE 0 shows the agreement row; a TYPE outside 0 to 4 leaves the title, image and
        // row as the layout defines them.
        if (TYPE == 0) {
            tvTitlelable.setText(UIUtils.getString(this, R.string.login_registerzh));
            ivImage.setImageResource(R.mipmap.register_image);
            ltAgreement.setVisibility(View.VISIBLE);
        } else if (TYPE == 1 || TYPE == 2) {
            tvTitlelable.setText(UIUtils.getString(this, R.string.verifiphonecode));
            ivImage.setImageResource(R.mipmap.verify_phone);
            ltAgreement.setVisibility(View.GONE);
        } else if (TYPE == 3) {
            tvTitlelable.setText(UIUtils.getString(this, R.string.login_forgetpassword2));
            ivImage.setImageResource(R.mipmap.forgetpassword_image);
            ltAgreement.setVisibility(View.GONE);
        } else if (TYPE == 4) {
            tvTitlelable.setText(UIUtils.getString(this, R.string.login_byphonecode));
            ivImage.setImageResource(R.mipmap.image_message);
            ltAgreement.setVisibility(View.GONE);
        }
        initEditListener();
        // Checking the box enables the button but highlights it only when a number has been typed;
        // unchecking disables it and greys it out. Example: a checked box with an empty field
        // gives an enabled but grey button.
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btLogin.setEnabled(true);
                    if (etPhone.getText().toString().length() > 0) {
                        btLogin.setBackgroundResource(R.drawable.btn_bg);
                    } else {
                        btLogin.setBackgroundResource(R.drawable.button_themcolor_nopress);
                    }
                } else {
                    btLogin.setEnabled(false);
                    btLogin.setBackgroundResource(R.drawable.button_themcolor_nopress);
                }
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
        // Routes clicks of the button, both agreement links and the read label to this activity.
        ViewUtils.setOnClickListeners(this, btLogin, tvAgreement, tvAgreementsecret, tvRead);
    }

    @Override
    public void onSuccess(int code, Object result) {
        // Only code 1 is acted on; any other success code is ignored.
        if (code == 1) {
            UIUtils.showToast(UIUtils.getString(this, R.string.complete_sendphonecode));
            Intent code2 = new Intent(this, InputPCodeActivity.class);
            code2.putExtra("phone", etPhone.getText().toString());
            code2.putExtra("type", TYPE);
            code2.putExtra("data", data);
            UIUtils.startActivity(code2);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Changes only the background, never the enabled state. For TYPE 0 both a non-empty number
        // and a checked agreement are needed, e.g. "1" typed with the box unchecked stays grey;
        // other types need only a non-empty number.
        if (TYPE == 0) {
            if (etPhone.getText().toString().length() > 0 && cbAgreement.isChecked()) {
                btLogin.setBackgroundResource(R.drawable.btn_bg);
            } else {
                btLogin.setBackgroundResource(R.drawable.button_themcolor_nopress);
            }
        } else {
            if (etPhone.getText().toString().length() > 0) {
                btLogin.setBackgroundResource(R.drawable.btn_bg);
            } else {
                btLogin.setBackgroundResource(R.drawable.button_themcolor_nopress);
            }
        }

    }

    @Override
    public void onfailed(int code, String error) {
        // Shows the error text only; the button is not touched here.
        UIUtils.showToast(error);
    }

    @Override
    public void showLoading() {
        // Hides the keyboard and disables the button while the code request runs, so it cannot be
        // sent twice; hideLoading restores it.
        HideKeyboard(etPhone);
        btLogin.setText(UIUtils.getString(this, R.string.geting));
        btLogin.setEnabled(false);
        btLogin.setBackgroundResource(R.drawable.button_themcolor_nopress);
    }

}
