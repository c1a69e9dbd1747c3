package com.solrelin.wywl.wygateway.module.pagehome;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.TuyaUpdateBean;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;

public class FirmUpdateTuyaActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {


    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.tv_version_now)
    TextView tvVersionNow;
    @BindView(R.id.tv_version_new)
    TextView tvVersionNew;
    @BindView(R.id.tv_updateing)
    TextView tvUpdateing;
    private TuyaUpdateBean tuyaUpdateBean;
    private String deviceId;
    private int moduleType;
    private String currentVersion;
    private String upgradeVersion;
    private int NUM;
    private ObjectAnimator objectAnimator;

    /**
     * Message 0 is a poll tick. Each tick adds one to NUM and asks for the update status, and the
     * reply in onSuccess, or its failure in onfailed, decides whether another tick is scheduled.
     * A tick still pending when the screen is destroyed is dropped in onDestroy.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                NUM++;
                myPresenter.otaUpdateStatus(deviceId, moduleType);
            }
            return false;
        }
    });

    /**
     * Slides the image on translationX from -70dp to y_px and restarts without end. A running
     * animation is cancelled first, so repeated calls never stack.
     */
    private void startPopsAnimTrans(ImageView rlogo, float y_px, long duration) {
        rlogo.getTranslationX();
        float btx = 0;
        float[] f = {btx - UIUtils.dip2px(70), y_px};
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
        objectAnimator = ObjectAnimator.ofFloat(rlogo, "translationX", f);
        objectAnimator.setDuration(duration);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);//无限重复
        objectAnimator.start();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_firmupdatetuya;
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

    @Override
    public void onSuccess(int what, Object object) {

        switch (what) {
            case 123:
                tuyaUpdateBean = (TuyaUpdateBean) object;
                String msg;
                // Status 3 or 0 reports completion and 4 reports failure, and all three close the
                // screen. Any other status keeps polling.
                if (tuyaUpdateBean.getData().getUpgradeStatus() == 3 || tuyaUpdateBean.getData().getUpgradeStatus() == 0) {
                    msg = "固件升级完成";
                } else if (tuyaUpdateBean.getData().getUpgradeStatus() == 4) {
                    msg = "固件升级异常";
                } else {
                    pollAgain();
                    break;
                }
                UIUtils.showToast(msg);
                finish();
        }
    }

    /**
     * Polling continues while NUM is below 12 * 5 - 2 = 58. At 5 s per tick, the timeout comes
     * after 58 polls, about 290 s after the confirm, and closes the screen.
     */
    private void pollAgain() {
        if (NUM < 12 * 5 - 2) {
            handler.sendEmptyMessageDelayed(0, 5000);
        } else {
            UIUtils.showToast("升级超时,请重试");
            finish();
        }
    }

    @Override
    public void onfailed(int what, String msg) {
        // A failed status poll schedules the next tick as onSuccess does, with the same limit. A
        // failed confirm comes while the first tick is still pending and schedules none.
        if (!handler.hasMessages(0)) {
            pollAgain();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("升级中");
    }

    @Override
    protected void initData() {
        deviceId = getIntent().getStringExtra("deviceId");
        // moduleType is -1 when the extra is absent, and that value is still sent in the confirm
        // and status requests.
        moduleType = getIntent().getIntExtra("moduleType", -1);
        currentVersion = getIntent().getStringExtra("current_version");
        upgradeVersion = getIntent().getStringExtra("upgrade_version");
        startPopsAnimTrans(ivLoading, UIUtils.dip2px(210), 3000);

        // The confirm is sent once, and the first status poll follows 5 s later.
        myPresenter.otaUpdateConfirm(deviceId, moduleType);
        tvVersionNow.setText("V" + currentVersion);
        tvVersionNew.setText("V" + upgradeVersion);

        tvUpdateing.setText("正在升级至V" + upgradeVersion + "，请稍后...");
        handler.sendEmptyMessageDelayed(0, 5000);

    }
}
