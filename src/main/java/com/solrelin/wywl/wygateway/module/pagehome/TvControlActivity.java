/*
 * Hosts the control screen for one device and picks its fragment by tvType. initView reads the
 * intent: either a single JSON string under data, which is also parsed into a DeviceDateBean for
 * the title and settings button, or separate fields. initData relies on those fields, so it must
 * run after initView. It builds the argument bundle and places TvControlFragment (types 0 to 2) or
 * AirFanFragment (type 3) in fl_container. The settings button opens DeviceSettingActivity, and
 * its result either closes this screen or updates the title and icon.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

public class TvControlActivity extends BaseActivity {

    private String category;
    private String icon;
    private String brandEn;
    private String modelCode;
    private String tvname;
    private String gatewayCategory;
    private String gatewayDevno;
    private DeviceDateBean databean;
    private int tvType;
    private String data;
    /**
     * Request code that onActivityResult matches to recognise the settings screen's result.
     */
    private static final int REQUESTCODE = 256;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_infrared;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.title_image_right:
                Intent intent = new Intent(TvControlActivity.this, DeviceSettingActivity.class);
                // databean is non-null only when the screen was opened with data that parsed,
                // which is also the only case where this button is made visible.
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent,REQUESTCODE);
                break;
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = new Bundle();
        // Without data each field is forwarded on its own; with data only the JSON string goes
        // along, and the fragment has to read the device from it.
        if (TextUtils.isEmpty(data)) {
            bundle.putString("category", category);
            bundle.putString("icon", icon);
            bundle.putString("tvname", tvname);
            bundle.putString("brandEn",brandEn);
            bundle.putString("modelCode", modelCode);
            bundle.putString("gatewayCategory", gatewayCategory);
            bundle.putString("gatewayDevno", gatewayDevno);
            bundle.putInt("tvType", tvType);
            bundle.putInt("tvType", tvType);
        } else {
            bundle.putString("data", data);
        }
        // tvType is put in both branches, so the fragment always receives it.
        bundle.putInt("tvType", tvType);
        Fragment fragment;
        // For example, tvType 2 gives TvControlFragment, 3 gives AirFanFragment, and 7 returns
        // without adding any fragment.
        switch (tvType) {
            case 0:
            case 1:
            case 2:
                fragment = new TvControlFragment();
                break;
            case 3:
                fragment = new AirFanFragment();
                break;
            default:
                return;
        }
        fragment.setArguments(bundle);
        startToFragment(TvControlActivity.this, R.id.fl_container, fragment);
    }

    /**
     * ct is not used. replace removes any fragment already in the container, and commit schedules
     * the change instead of running it immediately.
     */
    public void startToFragment(Context ct, int view, android.support.v4.app.Fragment paramFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(view, paramFragment);
        ft.commit();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        data = intent.getStringExtra("data");
        // Defaults to 0 when absent, which selects TvControlFragment.
        tvType = intent.getIntExtra("tvType", 0);
        if (TextUtils.isEmpty(data)) {
            category = intent.getStringExtra("category");
            icon = intent.getStringExtra("icon");
            brandEn = intent.getStringExtra("brandEn");
            modelCode = intent.getStringExtra("modelCode");
            tvname = intent.getStringExtra("tvname");
            gatewayCategory = intent.getStringExtra("gatewayCategory");
            gatewayDevno = intent.getStringExtra("gatewayDevno");
        } else {
            databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
            // If the bean is null, the settings button stays hidden and tvname stays null, so the
            // title is left blank.
            if (databean != null) {
                tvname = databean.getDevName();
                titleBar.titleImageRight.setVisibility(View.VISIBLE);
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
            }
        }
        titleBar.titleMiddle.setText(tvname);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The delete flag is checked before the request code and regardless of it.
            if (data.getBooleanExtra("delete", false)) {
                finish();
            }
            if (requestCode==REQUESTCODE){
                String datajson = data.getStringExtra("data");
                databean = JsonUtils.parseJsonToBean(datajson, DeviceDateBean.class);
                if (databean != null) {
                    titleBar.titleMiddle.setText(databean.getDevName());
                    // A homeId of 0 switches the icon to add_activity; any other value uses
                    // set_activity_black, the icon shown at launch.
                    if (databean.getHomeId() == 0) {
                        titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                    } else {
                        titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
                    }
                }
            }
        }
    }
}
