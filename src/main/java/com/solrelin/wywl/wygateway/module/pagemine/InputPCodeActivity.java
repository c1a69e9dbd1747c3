/*
 * Screen where the user types the SMS code sent to a phone number and submits it for one of five
 * flows chosen by the integer "type" extra: register, weixin binding, weibo binding, password
 * reset or login by code. initData reads the extras and starts a 60-second resend countdown. The
 * countdown runs on a Timer whose task posts messages to the handler, and the handler updates
 * tvTimes on the UI thread. Clicks go to AuthorizationPresenter, whose answers return through
 * onSuccess and onfailed as integer result codes. A verified code leads on to social binding or
 * the password screen. A login stores the token and fetches user info, and the user info opens
 * MainActivity.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.BindWxData;
import com.solrelin.wywl.wygateway.bean.LoginBean;
import com.solrelin.wywl.wygateway.bean.UserInfoBean;
import com.solrelin.wywl.wygateway.bean.WeiboData;
import com.solrelin.wywl.wygateway.bean.WeixinData;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.ActivityManageUtils;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.TelManagerUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.VerificationCodeView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class InputPCodeActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View{
    @BindView(R.id.scv_edittext)
    VerificationCodeView scvEdittext;
    @BindView(R.id.bt_login)
    TextView btLogin;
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
     * Milliseconds left before resend is allowed. The handler shows length/1000, then subtracts
     * 1000 on each tick, and resets the value to 60000 once it drops below zero.
     */
    private int length = 60000;
    /**
     * Flow selector from the "type" extra, 0 when the extra is absent: 0 register, 1 weixin
     * binding, 2 weibo binding, 3 reset password, 4 login by code. It picks the purpose string
     * sent with each request and the branch taken in onSuccess.
     */
    private int TYPE;
    /**
     * True only while the code view holds a full code. onSuccess and onfailed use it to decide
     * whether the verify button comes back enabled.
     */
    private boolean codeComplete;
    private WeixinData weixinData;
    private WeiboData weiboData;
    /**
     * Raw JSON from the "data" extra. initData parses it into weixinData for type 1 or weiboData
     * for type 2.
     */
    private String data;
    /**
     * Created in a field initializer, so it is bound to the main thread that constructs the
     * activity. The timer thread only sends messages here, so every view change happens in
     * handleMessage, one countdown tick per message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tvTimes.setText("没收到验证码？请在" + length / 1000 + "s后重发");
            tvTimes.setTextColor(getResources().getColor(R.color.text_gray9));
            tvTimes.setCompoundDrawables(null, null, null, null);
            length = length - 1000;

            // Trace: the first tick shows 60 and leaves 59000. The 61st tick shows 0 and leaves
            // -1000, which enters this branch, so the user sees 60 down to 0 before resend is
            // offered.
            if (length < 0) {
                tvTimes.setEnabled(true);
                tvTimes.setText(UIUtils.getString(context, R.string.send_pcodeagin));
                final Drawable drawable = getResources().getDrawable(R.mipmap.resetsend);
                // setCompoundDrawables uses bounds already set on the drawable, so they are set
                // first from its intrinsic width and minimum height.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                tvTimes.setCompoundDrawables(null, null, drawable, null);
                tvTimes.setTextColor(getResources().getColor(R.color.themcolor));
                // The timer is stopped before length is reset, so the next start() counts from 60
                // again.
                clearTimer();
                length = 60000;
            }
        }
    };


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_inputphonecode;
    }

    private void initTimer() {
        // A new Timer and task are made for each countdown, because a cancelled Timer or TimerTask
        // cannot be scheduled again.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so it only posts a message and leaves the view
                // updates to the handler.
                handler.sendEmptyMessage(1);
            }
        };
    }

    /**
     * Cancels and drops both objects. The null checks make a second call harmless, for example
     * from the handler and later from onDestroy.
     */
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

    private void start() {
        initTimer();
        // Resend stays disabled until the handler re-enables it when the countdown ends.
        tvTimes.setEnabled(false);
        // A delay of 0 fires the first tick at once, so 60 shows immediately, and then one tick
        // follows each second.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped first so no new messages arrive. Queued ticks are then dropped so
        // handleMessage does not touch views after the activity is gone.
        clearTimer();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra("phone");
        TYPE = getIntent().getIntExtra("type", 0);
        data = getIntent().getStringExtra("data");
        // UIUtils.getString receives context, which initView assigns. The number is shown through
        // TelManagerUtils.getPhoneDoPassword rather than as given.
        tvPhone.setText(UIUtils.getString(context, R.string.phonecode_send) + TelManagerUtils.getPhoneDoPassword(phone));
        initEditListener();
        start();
        // Verify stays disabled until the code view reports a complete code.
        btLogin.setEnabled(false);
        switch (TYPE) {
            case 0:
                break;
            case 1:
                // An empty or missing data extra leaves weixinData null. onSuccess reads it in
                // type 1 for codes 56 and 57.
                if (!TextUtils.isEmpty(data)) {
                    weixinData = JsonUtils.parseJsonToBean(data, WeixinData.class);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(data)) {
                    weiboData = JsonUtils.parseJsonToBean(data, WeiboData.class);
                }
                break;
            case 3:
                break;
            case 4:
                // Only the code-login flow shows the title's right button, and the title_right
                // case below opens RegisterActivity.
                titleBar.titleRight.setVisibility(View.VISIBLE);
                titleBar.titleRight.setText(UIUtils.getString(context, R.string.login_register));
                break;
        }
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected void initView() {
        context = this;
        titleBar.titleMiddle.setText("");
        ViewUtils.setOnClickListeners(this, btLogin, tvTimes);
    }

    private void initEditListener() {//监听输入
        // This listener is the only place phoneCode is set. codeComplete mirrors the latest
        // complete or incomplete callback.
        scvEdittext.setOnVerificationCodeCompleteListener(new VerificationCodeView.OnVerificationCodeCompleteListener() {
            @Override
            public void verificationCodeComplete(String code) {
                phoneCode = code;
                codeComplete = true;
                btLogin.setBackgroundResource(R.drawable.btn_bg);
                btLogin.setEnabled(true);
            }

            @Override
            public void verificationCodeIncomplete(String code) {
                // phoneCode keeps the previous full code, but codeComplete false keeps the button
                // disabled.
                codeComplete = false;
                btLogin.setBackgroundResource(R.drawable.button_themcolor_nopress);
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
                // Disabled while the request is out so it cannot be submitted twice. onfailed
                // restores it.
                btLogin.setEnabled(false);
                btLogin.setBackgroundResource(R.drawable.button_themcolor_nopress);
                // Types 0 to 3 only check the code against a purpose string, while type 4 logs in
                // with the code directly. A TYPE outside 0 to 4 sends no request.
                if (TYPE == 0) {
                    myPresenter.verifycodeCheck(phone, phoneCode, "register");
                } else if (TYPE == 1) {
                    myPresenter.verifycodeCheck(phone, phoneCode, "bindweixin");
                } else if (TYPE == 2) {
                    myPresenter.verifycodeCheck(phone, phoneCode, "bindsinaweibo");
                } else if (TYPE == 3) {
                    myPresenter.verifycodeCheck(phone, phoneCode, "resetpassword");
                } else if (TYPE == 4) {
                    myPresenter.LoginByPhonecode(phone, phoneCode, "login");
                }
                break;
            case R.id.title_right:
                UIUtils.startActivity(RegisterActivity.class);
                break;
            case R.id.tv_times:
                // tv_times is clickable only after the countdown ends. Verify is locked while the
                // new code is requested, and code 1 in onSuccess or onfailed puts it back.
                btLogin.setText(UIUtils.getString(context, R.string.sendingcode));
                btLogin.setEnabled(false);
                btLogin.setBackgroundResource(R.drawable.button_themcolor_nopress);
                if (TYPE == 0) {
                    myPresenter.getPhoneCode(phone, "register");
                } else if (TYPE == 1) {
                    myPresenter.getPhoneCode(phone, "bindweixin");
                } else if (TYPE == 2) {
                    myPresenter.getPhoneCode(phone, "bindsinaweibo");
                } else if (TYPE == 3) {
                    myPresenter.getPhoneCode(phone, "resetpassword");
                } else if (TYPE == 4) {
                    myPresenter.getPhoneCode(phone, "login");
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        HideKeyboard(scvEdittext);

    }

    /**
     * code 1 means a code was sent. 2 and 6 are login results, 56 means the code was verified, 57
     * is a binding result, and 32 is user info (which follows 2 and 6).
     */
    @Override
    public void onSuccess(int code, Object data) {
        if (code == 1) {
            // The resend succeeded. The button returns to verify, enabled only if a full code is
            // already typed, and the countdown restarts.
            btLogin.setText(UIUtils.getString(context, R.string.yanzheng));
            btLogin.setEnabled(codeComplete);
            btLogin.setBackgroundResource(codeComplete ? R.drawable.btn_bg : R.drawable.button_themcolor_nopress);
            UIUtils.showToast(UIUtils.getString(context, R.string.complete_sendphonecode));
            start();
        } else if (code == 2) {
            // Codes 2 and 6 both save the access token and phone through SPutils before asking for
            // user info. Only 2 shows a login toast.
            LoginBean loginBean = (LoginBean) data;
            SPutils.put("token", loginBean.getData().getAccess_token());
            SPutils.put("phone", phone);
            UIUtils.showToast(UIUtils.getString(context, R.string.login_success));
            myPresenter.userInfo();
        } else if (code == 6) {
            LoginBean loginBean = (LoginBean) data;
            SPutils.put("token", loginBean.getData().getAccess_token());
            SPutils.put("phone", phone);
            myPresenter.userInfo();
        } else if (code == 56) {
            // The code is verified. Types 1 and 2 move straight on to binding the social account,
            // sending the verified phone and code with the profile fields. Every other type opens
            // RegisterSetPasswordActivity with phone, code and type.
            if (TYPE==1){
                btLogin.setText(UIUtils.getString(context, R.string.bindingweixin));
                btLogin.setEnabled(false);
                btLogin.setBackgroundResource(R.drawable.button_themcolor_nopress);
                Map<String, String> resgistdata = new HashMap<>();
                resgistdata.put("openid", weixinData.getOpenid());
                resgistdata.put("unionid", weixinData.getUnionid());
                resgistdata.put("nickname", weixinData.getNickname());
                resgistdata.put("city", weixinData.getCity());
                resgistdata.put("province", weixinData.getProvince());
                resgistdata.put("country", weixinData.getCountry());
                resgistdata.put("headimgurl", weixinData.getIcon());
                resgistdata.put("phone", phone);
                resgistdata.put("code", phoneCode);
                myPresenter.weixinBinding("weixin", resgistdata);
            }else if (TYPE==2){
                btLogin.setText(UIUtils.getString(context, R.string.bindingsino));
                btLogin.setEnabled(false);
                btLogin.setBackgroundResource(R.drawable.button_themcolor_nopress);
                Map<String, String> weibodata = new HashMap<>();
                weibodata.put("sinauid", weiboData.getUserID());
                weibodata.put("nickname", weiboData.getNickname());
                weibodata.put("snsurl", weiboData.getSnsUserUrl());
                weibodata.put("headimgurl", weiboData.getIcon());
                weibodata.put("gender", weiboData.getGender());
                weibodata.put("phone", phone);
                weibodata.put("code", phoneCode);
                // The weibo profile goes through the same weixinBinding call and is told apart by
                // its first argument.
                myPresenter.weixinBinding("weibo", weibodata);
            }else {
                UIUtils.startActivity(new Intent(this, RegisterSetPasswordActivity.class).putExtra("phone", phone).putExtra("code", phoneCode).putExtra("type", TYPE));
            }
        } else if (code == 57) {
            BindWxData bindWxData = (BindWxData) data;
            if (bindWxData == null) return;
            // The step string from the result decides what follows. Suffixes are tested in order
            // and the first match wins. A step ending in login logs in with the social id and
            // phone.
            if (bindWxData.getData().getStep().endsWith("login")) {
                btLogin.setText(UIUtils.getString(context, R.string.logining));
                btLogin.setEnabled(false);
                btLogin.setBackgroundResource(R.drawable.button_themcolor_nopress);
                Map<String, String> resgistdata = new HashMap<>();
                if (TYPE == 1) {
                    resgistdata.put("openid", weixinData.getOpenid());
                    resgistdata.put("phone", phone);
                    myPresenter.weixinLogin("weixin", resgistdata);
                } else if (TYPE == 2) {
                    resgistdata.put("sinauid", weiboData.getUserID());
                    resgistdata.put("phone", phone);
                    myPresenter.weixinLogin("weibo", resgistdata);
                }
            } else if (bindWxData.getData().getStep().endsWith("errorinfo")) {
                UIUtils.showToast(UIUtils.getString(context, R.string.binderror));
            } else if (bindWxData.getData().getStep().endsWith("errorphone")) {
                UIUtils.showToast(UIUtils.getString(context, R.string.phone_allreadybind));
            } else if (bindWxData.getData().getStep().endsWith("setpassword")) {
                Intent intent = new Intent(this, RegisterSetPasswordActivity.class);
                intent.putExtra("phone", phone);
                if (TYPE == 1) {
                    intent.putExtra("openid", weixinData.getOpenid());
                } else if (TYPE == 2) {
                    // For weibo the user ID travels under the same "openid" key.
                    intent.putExtra("openid", weiboData.getUserID());
                }
                intent.putExtra("type", TYPE);
                // stepCode from the binding result is passed on to the password screen along with
                // phone and type.
                intent.putExtra("stepCode", bindWxData.getData().getStepCode());
                UIUtils.startActivity(intent);
            }
        } else if (code == 32) {
            // This is the last step of the login paths here. User info and id are stored next to
            // the token saved at code 2 or 6 before MainActivity opens.
            hideLoaddialog();
            UserInfoBean userInfoBean = (UserInfoBean) data;
            SPutils.put("userinfo", JsonUtils.parseBeantojson(userInfoBean));
            SPutils.put("userid", userInfoBean.getData().getId());
            UIUtils.startActivity(MainActivity.class);
            ActivityManageUtils.finishAll();
        }
    }

    /**
     * Handles every failed request, including a resend, by putting the button back to its verify
     * state, enabled only while a complete code is entered.
     */
    @Override
    public void onfailed(int code, String error) {
        UIUtils.showToast(error);
        btLogin.setText(UIUtils.getString(context, R.string.yanzheng));
        btLogin.setEnabled(codeComplete);
        btLogin.setBackgroundResource(codeComplete ? R.drawable.btn_bg : R.drawable.button_themcolor_nopress);
    }
}
