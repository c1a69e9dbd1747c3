/*
 * Shows one light sensor's latest reading, taken from a JSON device record in the launching
 * intent's "data" extra, and links to its history, its settings and UnlinehelpActivity. initData
 * parses the record into databean, sets the title and calls setSwitch, which writes the lux value
 * and a refresh time, then picks one of four icon and background sets by brightness band. Clicks
 * open LisHistoryActivity with the record's category and device number, or the settings screen
 * with the record turned back into JSON. An OK result from settings either finishes this screen or
 * supplies an updated record that goes through setSwitch again.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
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

public class LisActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {


    /**
     * Request code for the settings screen; onActivityResult looks only at resultCode and never
     * compares against this value.
     */
    private static final int REQUESTCODE = 110;
    /**
     * Latest parsed device record, null if the JSON extra failed to parse, and replaced whenever
     * settings return new data; the click handlers read it directly.
     */
    private DeviceDateBean databean;
    @BindView(R.id.iv_light)
    ImageView ivLight;
    @BindView(R.id.tv_light)
    TextView tvLight;
    @BindView(R.id.iv_pmstatus)
    ImageView ivPmstatus;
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
     * Bands by lux are up to 9, 10 to 99, 100 to 550 and above 550, and every int, negatives
     * included, lands in exactly one branch. For example 120 lux takes the third branch and the
     * label reads "120", a tab, then "Lux". The update time is the phone's current clock, not a
     * time from the record.
     */
    private void setSwitch(DeviceObject deviceState) {
        int i = deviceState.getLight();
        tvLight.setText(i + "\tLux");
        tvUpdatetime.setText(TimeUtil.getTimeYMDHMS(System.currentTimeMillis()) + " 更新");

        // The included outline view is hidden only when getConnected() is exactly 1; any other
        // value shows it.
        includeOutline.setVisibility(deviceState.getConnected() == 1 ? View.GONE : View.VISIBLE);
        if (i <= 9) {
            ivPmstatus.setImageResource(R.mipmap.lis_text_an);
            ivLight.setImageResource(R.mipmap.lis_an);
            ctContent.setBackgroundResource(R.mipmap.lis_bg_an);
        } else if (i > 9 && i <= 99) {
            ivPmstatus.setImageResource(R.mipmap.lis_text_di);
            ivLight.setImageResource(R.mipmap.lis_diliang);
            ctContent.setBackgroundResource(R.mipmap.lis_bg_di);
        } else if (i > 99 && i <= 550) {
            ivPmstatus.setImageResource(R.mipmap.lis_text_zhong);
            ivLight.setImageResource(R.mipmap.lis_zhongliang);
            ctContent.setBackgroundResource(R.mipmap.lis_bg_zhong);
        } else if (i > 550) {
            ivPmstatus.setImageResource(R.mipmap.lis_text_gao);
            ivLight.setImageResource(R.mipmap.lis_gaoliang);
            ctContent.setBackgroundResource(R.mipmap.lis_bg_gao);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_lis;
    }


    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            //光照历史
            case R.id.tv_history: {
                Intent intent = new Intent(this, LisHistoryActivity.class);
                // LisHistoryActivity reads these two extras as the keys of its queries.
                intent.putExtra("category", databean.getCategory());
                intent.putExtra("devno", databean.getDevNo());
                UIUtils.startActivity(intent);
                break;
            }
            case R.id.title_image_right: {
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                // The whole record travels as a JSON string under "data", the same key this screen
                // reads on start.
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
            }
            case R.id.tv_help:
                UIUtils.startActivity(UnlinehelpActivity.class);
                break;
        }
    }

    @Override
    public void onSuccess(int tag, Object data) {
    }

    @Override
    public void onfailed(int tag, String error) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected void initData() {
        String deviceData = getIntent().getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(deviceData, DeviceDateBean.class);
        LogUtils.d("数据==" + deviceData);
        if (databean != null) {
            // The title shows the category name when the record's id is 0, otherwise the device
            // name.
            titleBar.titleMiddle.setText(databean.getId() == 0 ?
                    databean.getCategoryName() : databean.getDevName());
            setSwitch(databean.getDeviceObject());
        }
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void showLoading() {
    }

    @Override
    protected void initView() {
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        ViewUtils.setOnClickListeners(this, tvHistory, tvHelp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result is acted on. A true "delete" extra calls finish(), and the steps below
        // still run. The returned JSON record then replaces databean, the title becomes the device
        // name, and the right title icon becomes the add image when homeId is 0, else the settings
        // image.
        if (resultCode == RESULT_OK) {
            boolean isdelete = data.getBooleanExtra("delete", false);
            if (isdelete) {
                this.finish();
            }
            String deviceDateBean = data.getStringExtra("data");
            databean = JsonUtils.parseJsonToBean(deviceDateBean, DeviceDateBean.class);
            if (databean != null) {
                titleBar.titleMiddle.setText(databean.getDevName());
                titleBar.titleImageRight.setImageResource(databean.getHomeId() == 0 ?
                        R.mipmap.add_activity : R.mipmap.set_activity);
                setSwitch(databean.getDeviceObject());
            }
        }
    }
}
