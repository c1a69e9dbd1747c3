package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonFragmentPagerAdapter;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart screen of a ZS* sensor: tabs for today, this week and this month, each page a chart
 * fragment of the device. ZST (temperature and humidity) uses ZspItemFragmentLine, ZSPM
 * (PM2.5) ZspItemFragmentLinePm, every other ZS* ZspItemFragment. Each page gets "fragment"
 * (0 today, 1 week, 2 month) and "device" (the device's DeviceObject JSON) and loads its own
 * statistics.
 * <p>
 * Opened by StartActivityUtils with "data": the device as DeviceDateBean JSON. The title-bar icon
 * opens DeviceSettingActivity, whose result ("delete", "type" 2, "data") closes or renames this
 * screen.
 */
public class ZSPlinechartActivity extends BaseActivity {

    private static final int REQUESTCODE = 110;

    @BindView(R.id.lt_bg)
    LinearLayout ltBg;
    @BindView(R.id.tb_tablayout)
    TabLayout tablayout;
    @BindView(R.id.vp_viewpager)
    ViewPager viewpager;

    private DeviceDateBean databean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_zsp_linechart;
    }

    @Override
    protected void initView() {
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        databean = JsonUtils.parseJsonToBean(getIntent().getStringExtra("data"), DeviceDateBean.class);
        if (databean == null) {
            return;
        }
        setTitle();
        // A device that has not reported yet has no DeviceObject; the pages still need its
        // category and number to load the statistics.
        DeviceObject deviceObject = databean.getDeviceObject();
        if (deviceObject == null) {
            deviceObject = new DeviceObject();
        }
        if (deviceObject.getCategory() == null) {
            deviceObject.setCategory(databean.getCategory());
        }
        if (deviceObject.getDevno() == null) {
            deviceObject.setDevno(databean.getDevNo());
        }
        String device = JsonUtils.parseBeantojson(deviceObject);

        String[] tabTitles = {
                UIUtils.getString(this, R.string.statistic_day_today),
                UIUtils.getString(this, R.string.statistic_week_toweek),
                UIUtils.getString(this, R.string.statistic_month_tomonth)};
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            Fragment fragment;
            if ("ZST".equals(databean.getCategory())) {
                fragment = new ZspItemFragmentLine();
            } else if ("ZSPM".equals(databean.getCategory())) {
                fragment = new ZspItemFragmentLinePm();
            } else {
                fragment = new ZspItemFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("fragment", i);
            bundle.putString("device", device);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        viewpager.setOffscreenPageLimit(tabTitles.length);
        viewpager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        tablayout.setupWithViewPager(viewpager);
    }

    /**
     * A device outside any home (homeId 0) shows its category name and the add icon; otherwise its
     * name and the settings icon.
     */
    private void setTitle() {
        if (databean.getHomeId() == 0) {
            titleBar.titleMiddle.setText(databean.getCategoryName());
            titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
        } else {
            titleBar.titleMiddle.setText(databean.getDevName());
            titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
        }
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        if (v.getId() == R.id.title_image_right && databean != null) {
            Intent intent = new Intent(this, DeviceSettingActivity.class);
            intent.putExtra("data", JsonUtils.parseBeantojson(databean));
            UIUtils.startActivityForResult(intent, REQUESTCODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK && data != null) {
            // Deleted, or (type 2) just added to the home: the screen closes.
            if (data.getBooleanExtra("delete", false) || data.getIntExtra("type", 0) == 2) {
                finish();
                return;
            }
            DeviceDateBean bean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);
            if (bean != null) {
                databean = bean;
                setTitle();
            }
        }
    }
}
