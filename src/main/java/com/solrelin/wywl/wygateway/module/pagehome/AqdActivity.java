/*
 * Shows the readings of one air-monitoring device that arrives as JSON, and lets the user open its
 * history, a help page or its settings. initData parses the "data" extra into databean and fills
 * the views through setSwitch. The settings screen is started for a result, and onActivityResult
 * re-parses the JSON it returns and refreshes the same views, or finishes when the result flags a
 * deletion. databean is the shared state the click handler reads, so it has to be set before
 * history or settings is tapped. The presenter callbacks do nothing here.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.TimeUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

/**
 * 空气监测仪详情
 */

public class AqdActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter>
        implements HomeDataContract.View {

    //跳转到设置页面时的code
    private static final int REQUESTCODE = 110;
    @BindView(R.id.iv_qipao)
    ImageView ivQipao;
    @BindView(R.id.tv_pm25)
    TextView tvPm25;
    @BindView(R.id.iv_pmstatus)
    ImageView ivPmstatus;
    @BindView(R.id.tv_wd)
    TextView tvWd;
    @BindView(R.id.tv_sd)
    TextView tvSd;
    @BindView(R.id.tv_jq)
    TextView tvJq;
    @BindView(R.id.tv_co2)
    TextView tvCo2;
    @BindView(R.id.tv_tvoc)
    TextView tvTvoc;
    @BindView(R.id.tv_pm10)
    TextView tvPm10;
    @BindView(R.id.tv_updatetime)
    TextView tvUpdatetime;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.ct_content)
    ConstraintLayout ctContent;
    @BindView(R.id.include_outline)
    View includeOutline;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    /**
     * Current device, set from the launching intent and replaced whenever settings return OK;
     * onChildClick2 reads its category, device number and full JSON.
     */
    private DeviceDateBean databean;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_aqd;
    }

    @Override
    protected void initData() {
        // The device comes as a JSON string under "data"; if it does not parse into a bean,
        // databean stays null and the title and readings are left untouched.
        String data = getIntent().getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        LogUtils.d("数据==" + data);
        if (null != databean) {
            // An id of 0 shows the category name as the title; any other id shows the device's own
            // name.
            if (databean.getId() == 0) {
                titleBar.titleMiddle.setText(databean.getCategoryName());
            } else {
                titleBar.titleMiddle.setText(databean.getDevName());
            }
            setSwitch(databean.getDeviceObject());
        }


    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        // Reveals the title bar's right image, whose click onChildClick2 handles as the settings
        // entry.
        titleBar.titleImageRight.setVisibility(View.VISIBLE);

        //启动动画
        startAlphaAnimation();
        //设置点击事件
        ViewUtils.setOnClickListeners(this, tvHistory, tvHelp);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is acted on; any other result keeps the current screen and data.
        if (resultCode == RESULT_OK) {
            // A true "delete" extra closes this screen.
            if (data.getBooleanExtra("delete", false)) {
                finish();
            }
            databean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);
            if (null != databean) {
                titleBar.titleMiddle.setText(databean.getDevName());
                // Unlike initData, the title here always uses the device name, and a homeId of 0
                // switches the right icon to the add image instead of the settings image.
                if (databean.getHomeId() == 0) {
                    titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                } else {
                    titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
                }
                setSwitch(databean.getDeviceObject());
            }
        }
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_history://历史记录
                intent = new Intent(this, AqdHistoryActivity.class);
                // The history screen receives only the category and device number, not the full
                // device JSON.
                intent.putExtra("category", databean.getCategory());
                intent.putExtra("devno", databean.getDevNo());
                UIUtils.startActivity(intent);
                break;
            case R.id.tv_help:
                UIUtils.startActivity(UnlinehelpActivity.class);
                break;
            case R.id.title_image_right://设置

                // Settings get the whole device as JSON and are started with REQUESTCODE so their
                // result comes back through onActivityResult.
                intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
        }
    }

    /**
     * The presenter callbacks are empty: this screen shows no loading state and does nothing with
     * request results.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(int requestId, Object object) {

    }

    @Override
    public void onfailed(int requestId, String error) {

    }


    /**
     * 开始动画 淡入淡出的效果
     */
    public void startAlphaAnimation() {
        // Fades the view from full to 20% opacity over 2000 ms, then REVERSE with INFINITE repeats
        // fades it back, so one full pulse takes 4 seconds and never stops on its own.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setFillBefore(true);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        ivQipao.startAnimation(alphaAnimation);
    }

    /**
     * 更新界面数据
     */
    private void setSwitch(DeviceObject data) {
        // Raw temperature and humidity are divided by 100 before the unit is appended; the other
        // readings are shown as delivered.
        tvWd.setText((data.getTemperature() / 100) + "°C");
        tvSd.setText((data.getHumidity() / 100) + "%");
        tvJq.setText(data.getCH20() + "ug/m³");
        tvCo2.setText(data.getCO2() + "ppm");
        tvTvoc.setText(data.getTVOC() + "ug/m³");
        tvPm10.setText(data.getPM100() + "ug/m³");
        // PM2.5 separates its value and unit with a tab.
        tvPm25.setText(data.getPM25() + "\tug/m³");
        // The timestamp is the phone's current time at refresh, not a time carried in the device
        // data.
        tvUpdatetime.setText(TimeUtil.getTimeYMDHMS(System.currentTimeMillis()) + " 更新");

        // Any connected value other than 1 shows the offline overlay.
        if (data.getConnected() == 1) {
            includeOutline.setVisibility(View.GONE);
        } else {
            includeOutline.setVisibility(View.VISIBLE);
        }
        // A null or empty PM2.5 leaves the status image and background as they were; otherwise the
        // text must parse as a plain integer.
        if (!TextUtils.isEmpty(data.getPM25())) {
            int i = Integer.parseInt(data.getPM25());

            // Bands, upper bounds inclusive: at or below 35, negatives included, uses the "you"
            // images, 36 to 75 "lh", 76 to 115 "qd", 116 to 150 "zd", 151 to 250 "zzd", above 250
            // "yz"; the first two raised bands share the aqd_qd_bg background. For example 80
            // fails the 75 bound but fits under 115, giving aqd_text_qd on aqd_qd_bg, while
            // exactly 35 takes the else branch.
            if (i > 35) {
                if (i > 35 && i <= 75) {
                    ivPmstatus.setImageResource(R.mipmap.aqd_text_lh);
                    ctContent.setBackgroundResource(R.mipmap.aqd_qd_bg);

                } else if (i > 75 && i <= 115) {
                    ivPmstatus.setImageResource(R.mipmap.aqd_text_qd);
                    ctContent.setBackgroundResource(R.mipmap.aqd_qd_bg);

                } else if (i > 115 && i <= 150) {
                    ivPmstatus.setImageResource(R.mipmap.aqd_text_zd);
                    ctContent.setBackgroundResource(R.mipmap.aqd_zd_bg);

                } else if (i > 150 && i <= 250) {
                    ivPmstatus.setImageResource(R.mipmap.aqd_text_zzd);
                    ctContent.setBackgroundResource(R.mipmap.aqd_zzd_bg);

                } else if (i > 250) {
                    ivPmstatus.setImageResource(R.mipmap.aqd_text_yz);
                    ctContent.setBackgroundResource(R.mipmap.aqd_yz_bg);
                }

            } else {
                ivPmstatus.setImageResource(R.mipmap.aqd_text_you);
                ctContent.setBackgroundResource(R.mipmap.aqd_you_bg);
            }
        }

    }
}
