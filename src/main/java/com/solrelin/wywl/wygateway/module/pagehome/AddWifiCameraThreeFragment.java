/*
 * Third step of adding a Wi-Fi camera: waits up to 90 seconds for the device to join, polling the
 * presenter for the result. initView starts a Timer whose task posts message 1 to the handler
 * every second and posts message 2 once after 5 seconds. Message 1 counts down and, at zero, opens
 * FailActivity; message 2 calls tuyaPairtokenAdd with the token and reposts itself every 3 seconds
 * while time remains. A non-empty code-91 reply in onSuccess opens CompleteActivity. clearTimer is
 * the one stop path, used on success, timeout, the back key and onDestroyView.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.GatewaySeek;
import com.solrelin.wywl.wygateway.bean.TuyaAddSuccess;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.ArcProgressBar;

import java.util.Timer;
import java.util.TimerTask;

public class AddWifiCameraThreeFragment extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    @BindView(R.id.arc)
    ArcProgressBar arc;
    @BindView(R.id.tv_timecount)
    TextView tvTimecount;
    @BindView(R.id.tv_wifiwaitlink0)
    TextView tvWifiwaitlink0;
    @BindView(R.id.iv0)
    ImageView iv0;
    @BindView(R.id.tv_wifiwaitlink1)
    TextView tvWifiwaitlink1;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv_wifiwaitlink2)
    TextView tvWifiwaitlink2;
    @BindView(R.id.iv2)
    ImageView iv2;

    /**
     * Pairing token put under "token" by the QR step and sent with every poll.
     */
    private String token;
    private GatewaySeek gatewaySeek;
    /**
     * True from onResume until onStop or onSaveInstanceState; the timeout only pops the back stack
     * while true, since popping after the state is saved throws IllegalStateException.
     */
    private boolean isVisible;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * A Handler built with no looper uses the looper of the thread creating the fragment, so ticks
     * from the Timer thread are handled there before any view is touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The first tick runs at once because the task is scheduled with delay 0, so
                    // the label reads "89s"; tick k shows 90 − k, and tick 90, about 89 seconds
                    // in, reaches zero.
                    length--;
                    tvTimecount.setText(length + "s");
                    if (length <= 0) {
                        FragmentManager fragmentManager = getFragmentManager();
                        if (isVisible && fragmentManager != null) {
                            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry of the
                            // back stack.
                            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                        // Stopping the countdown before opening FailActivity ensures no later tick
                        // reruns the timeout branch.
                        clearTimer();
                        UIUtils.startActivity(FailActivity.class);
                    }
                    break;
                case 2:
                    // Polls start 5 seconds in and repeat every 3 seconds (5, 8, 11, … s) until
                    // length reaches 0; a failed poll does not stop the chain because reposting
                    // does not wait for the reply.
                    if (length > 0) {
                        myPresenter.tuyaPairtokenAdd(HomePageFragment.HOOMID, token);
                        handler.sendEmptyMessageDelayed(2, 3000);
                    }
                    break;
            }
        }
    };
    /**
     * Seconds left in the countdown, starting at 90.
     */
    private int length = 90;
    /**
     * Last non-empty add result, kept so onResume can open the completion screen; onSuccess nulls
     * it after launching.
     */
    private TuyaAddSuccess tuyaAddSuccess;

    /**
     * Every field is null-checked and then cleared, so repeated calls do nothing. Nulling the
     * handler also makes later TimerTask runs skip their send and keeps initTimer from scheduling
     * again.
     */
    private void clearTimer() {
        LogUtils.d("清除倒计时");
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (handler != null) {
            handler.removeMessages(2);
            handler.removeMessages(1);
            handler = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_addwifithree;
    }

    @Override
    protected void initView() {
        // With a maximum of 100, the progress values 30, 60 and 100 used by the state methods
        // match their percent labels.
        arc.setMaxProgress(100);
        initTimer();
        setState2();
        // The token is read after initTimer has started, which works because the first poll waits
        // 5 seconds.
        token = getArguments().getString("token");
        LogUtils.d("涂鸦开始配网的token=" + token);
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Failed polls are ignored; the next poll is already scheduled by message 2.
     */
    @Override
    public void onfailed(int code, String errormessage) {

    }

    @Override
    public void onSuccess(int code, Object data) {
        // Only code 91 is handled. A non-empty add result stops the countdown, shows the 100% state
        // and opens CompleteActivity with the first device as JSON. An empty list keeps polling.
        if (code == 91) {
            tuyaAddSuccess = (TuyaAddSuccess) data;
            if (tuyaAddSuccess != null && tuyaAddSuccess.getData() != null && tuyaAddSuccess.getData().size() > 0) {
                setState3();
                clearTimer();
                Intent intent = new Intent(getActivity(), CompleteActivity.class);
                intent.putExtra("json", JsonUtils.parseBeantojson(tuyaAddSuccess.getData().get(0)));
                UIUtils.startActivity(intent);
                tuyaAddSuccess = null;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops ticks and polls before the bound views go away.
        super.onDestroyView();
        clearTimer();
    }

    /**
     * Scheduling happens only while the handler exists, that is, before clearTimer has run.
     */
    private void initTimer() {
        LogUtils.d("初始化时间=========");
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Handler h = handler;
                if (h != null) {
                    h.sendEmptyMessage(1);
                }
            }
        };
        if (handler != null) {
            timer.schedule(timerTask, 0, 1000);
            handler.sendEmptyMessageDelayed(2, 5000);
        }

    }

    /**
     * Each state method passes progress values to the arc, sets its percent label and marks one of
     * the three rows with themcolor and the wifiwaitlink1 icon, leaving the others in
     * color_525c66; this one marks row 0 at 30%.
     */
    private void setState1() {
        arc.setProgress(30f);
        arc.setFirstText("30%");
        tvWifiwaitlink0.setTextColor(UIUtils.getColor(R.color.themcolor));
        iv0.setImageResource(R.mipmap.wifiwaitlink1);

        tvWifiwaitlink1.setTextColor(UIUtils.getColor(R.color.color_525c66));
        iv1.setImageResource(R.mipmap.wifiwaitlink2);

        tvWifiwaitlink2.setTextColor(UIUtils.getColor(R.color.color_525c66));
        iv2.setImageResource(R.mipmap.wifiwaitlink2);
    }

    /**
     * Marks row 1 and labels the arc 60%; row 0 gets the wifiwaitlink0 icon. This is the state set
     * when the view is created.
     */
    private void setState2() {
        arc.setProgress(30f, 60f);
        arc.setFirstText("60%");
        tvWifiwaitlink0.setTextColor(UIUtils.getColor(R.color.color_525c66));
        iv0.setImageResource(R.mipmap.wifiwaitlink0);

        tvWifiwaitlink1.setTextColor(UIUtils.getColor(R.color.themcolor));
        iv1.setImageResource(R.mipmap.wifiwaitlink1);

        tvWifiwaitlink2.setTextColor(UIUtils.getColor(R.color.color_525c66));
        iv2.setImageResource(R.mipmap.wifiwaitlink2);
    }

    /**
     * Marks row 2 and labels the arc 100%, with rows 0 and 1 on the wifiwaitlink0 icon; set when a
     * device is found.
     */
    private void setState3() {
        arc.setProgress(60f, 100f);
        arc.setFirstText("100%");
        tvWifiwaitlink0.setTextColor(UIUtils.getColor(R.color.color_525c66));
        iv0.setImageResource(R.mipmap.wifiwaitlink0);

        tvWifiwaitlink1.setTextColor(UIUtils.getColor(R.color.color_525c66));
        iv1.setImageResource(R.mipmap.wifiwaitlink0);

        tvWifiwaitlink2.setTextColor(UIUtils.getColor(R.color.themcolor));
        iv2.setImageResource(R.mipmap.wifiwaitlink1);
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        // A non-empty result is held only if the completion screen was not opened for it yet;
        // resuming then opens it and stops the countdown.
        if (tuyaAddSuccess != null && tuyaAddSuccess.getData() != null && tuyaAddSuccess.getData().size() > 0) {
            Intent intent = new Intent(getActivity(), CompleteActivity.class);
            intent.putExtra("json", JsonUtils.parseBeantojson(tuyaAddSuccess.getData().get(0)));
            UIUtils.startActivity(intent);
            clearTimer();
        }
    }

    @Override
    public void onKeyDownChild(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按的是返回键
            // Stops the countdown before the base class handles the key, so no tick or poll runs
            // after leaving the screen.
            clearTimer();
        }
        super.onKeyDownChild(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Once the state is saved, a timeout must not pop the back stack.
        isVisible = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
    }

}
