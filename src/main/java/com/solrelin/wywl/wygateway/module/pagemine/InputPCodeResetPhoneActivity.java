/*
 * Same code-entry screen and 60-second resend countdown as InputPCodeActivity, but with simpler
 * button state. The verify button follows the code view's callbacks directly, and after a failure
 * it follows whether phoneCode is set. Submitting sends the old number, new number and code to
 * modifyPhone or modifyHomePhone according to TYPE. A resend clears the entered code first. Result
 * code 98 clears the stored user and returns to LoginActivity, while 106 only shows a toast.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.ActivityManageUtils;
import com.solrelin.wywl.wygateway.utils.TelManagerUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.VerificationCodeView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Verifies the SMS code sent to the new number when the phone number is changed (type 0) or the
 * home is transferred to another phone (type 1). Requests use the purpose "changephone".
 */
public class InputPCodeResetPhoneActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View {
    @BindView(R.id.scv_edittext)
    VerificationCodeView scvEdittext;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    private String phone;
    private String phoneCode;
    private Context context;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Countdown in milliseconds. Ticks show 60 down to 0, and resend reopens when length reaches
     * -1000.
     */
    private int length = 60000;
    /**
     * From the "type" extra, 0 when absent. 0 calls modifyPhone, 1 calls modifyHomePhone, and any
     * other value sends nothing.
     */
    private int TYPE;
    /**
     * Current number from the "oldphone" extra, sent as oldPhone. The code was sent to phone.
     */
    private String oldphone;
    /**
     * Created with the activity on the main thread, so tick messages from the Timer thread are
     * handled where views may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tvTimes.setText("没收到验证码？请在" + length / 1000 + "s后重发");
            tvTimes.setTextColor(getResources().getColor(R.color.text_gray9));
            tvTimes.setCompoundDrawables(null, null, null, null);
            length = length - 1000;

            if (length < 0) {
                tvTimes.setEnabled(true);
                tvTimes.setText(UIUtils.getString(context, R.string.send_pcodeagin));
                final Drawable drawable = getResources().getDrawable(R.mipmap.resetsend);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                tvTimes.setCompoundDrawables(null, null, drawable, null);
                tvTimes.setTextColor(getResources().getColor(R.color.themcolor));
                // The timer stops before length resets, so the next start() begins again at 60.
                clearTimer();
                length = 60000;
            }
        }
    };


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_inputphonecode_resetphone;
    }

    private void initTimer() {
        // A fresh Timer and task are made each time, since cancelled ones cannot be scheduled
        // again.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
    }

    private void clearTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks, then drops queued ones, so handleMessage never runs against a destroyed
        // screen's views.
        clearTimer();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void start() {
        initTimer();
        tvTimes.setEnabled(false);
        // The first tick fires at once, then one follows every second.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected void initData() {
        TYPE = getIntent().getIntExtra("type", 0);
        oldphone = getIntent().getStringExtra("oldphone");
        phone = getIntent().getStringExtra("phone");
        // context comes from initView.
        tvPhone.setText(UIUtils.getString(context, R.string.phonecode_send) + TelManagerUtils.getPhoneDoPassword(phone));
        initEditListener();
        // Disabled until the code view reports a full code.
        btLogin.setEnabled(false);
        start();
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected void initView() {
        context = this;
        titleBar.titleMiddle.setText("安全验证");
        ViewUtils.setOnClickListeners(this, btLogin, tvTimes);
    }

    private void initEditListener() {//监听输入
        scvEdittext.setOnVerificationCodeCompleteListener(new VerificationCodeView.OnVerificationCodeCompleteListener() {
            @Override
            public void verificationCodeComplete(String code) {
                phoneCode = code;
                // Only the enabled state follows the input here. There is no background swap as in
                // InputPCodeActivity.
                btLogin.setEnabled(true);
            }

            @Override
            public void verificationCodeIncomplete(String code) {
                btLogin.setEnabled(false);
            }
        });
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.bt_login:
                btLogin.setText(UIUtils.getString(context, R.string.compareing));
                // Disabled while the request is out. onfailed restores it.
                btLogin.setEnabled(false);
                Map<String ,String>  resgistdata=new HashMap<>();
                // Both types send the old and the new number along with the code; the home
                // transfer (TYPE 1) also names the home being managed.
                resgistdata.put("oldPhone",oldphone);
                resgistdata.put("phone",phone);
                resgistdata.put("code",phoneCode);
                if (TYPE==0){
                           myPresenter.modifyPhone(resgistdata);
                } else if (TYPE==1){
                    // homeId comes from the static HomePageFragment.HOOMID and is turned into a
                    // string by concatenation.
                    resgistdata.put("homeId", "" + HomePageFragment.HOOMID);
                    myPresenter.modifyHomePhone(resgistdata);
                }

                break;
            case R.id.title_right:
                UIUtils.startActivity(RegisterActivity.class);
                break;
            case R.id.tv_times:
                btLogin.setText(UIUtils.getString(context, R.string.sendingcode));
                // Input and phoneCode are cleared, so after a resend the button stays off until a
                // new full code is typed, even if the request fails.
                scvEdittext.setInputData("");
                phoneCode = null;
                btLogin.setEnabled(false);
                myPresenter.getPhoneCode(phone, "changephone");

                break;
        }
    }

    @Override
    public void showLoading() {
        HideKeyboard(scvEdittext);

    }

    @Override
    public void onSuccess(int code, Object data) {
        if (code == 1) {
            // The resend succeeded. The text returns to verify, but the button stays disabled
            // until a new code is complete, and the countdown restarts.
            btLogin.setText(UIUtils.getString(context, R.string.yanzheng));
            UIUtils.showToast(UIUtils.getString(context, R.string.complete_sendphonecode));
            start();
        } else if (code==98){
            UIUtils.showToast("手机号修改成功");
            // The phone number changed. Stored user data is cleared, the login screen opens and
            // finishAll closes the activity stack.
            SPutils.clearUser();
            UIUtils.startActivity(LoginActivity.class);
            ActivityManageUtils.finishAll();
        }else if (code==106){
            UIUtils.showToast("家庭过户成功");
        }
    }

    @Override
    public void onfailed(int code, String error) {
        // A failure re-enables the button while a complete code is held, so it can be submitted again.
        UIUtils.showToast(error);
        btLogin.setText(UIUtils.getString(context, R.string.yanzheng));
        btLogin.setEnabled(phoneCode != null);
    }
}
