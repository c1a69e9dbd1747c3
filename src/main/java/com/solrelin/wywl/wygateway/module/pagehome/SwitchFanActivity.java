/*
 * Shows one switch-type device, passed in as JSON, and lets the user toggle it. initData decodes
 * the bean from the "data" extra, fills the title bar and takes the starting on/off state from the
 * device's connected flag; setSwitch then paints the background. A tap on the switch row flips the
 * ISOPEN flag and gives haptic feedback through turn. The title's right icon opens
 * DeviceSettingActivity, whose result replaces the bean and may close this screen.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

public class SwitchFanActivity extends BaseActivity {
    /**
     * Request code for DeviceSettingActivity; onActivityResult reacts to any RESULT_OK without
     * comparing against it.
     */
    private static final int REQUESTCODE = 110;
    @BindView(R.id.iv_curtain_close)
    ImageButton ivCurtainClose;
    @BindView(R.id.iv_curtain_mode)
    ImageButton ivCurtainMode;
    @BindView(R.id.iv_curtain_fly)
    ImageButton ivCurtainFly;
    @BindView(R.id.iv_curtain_direcation)
    ImageButton ivCurtainDirecation;
    @BindView(R.id.lt_bg)
    LinearLayout ltBg;
    @BindView(R.id.lt_switch)
    LinearLayout ltSwitch;
    /**
     * Current on/off state, set from the device in initData and inverted on each tap of the switch
     * row.
     */
    private boolean ISOPEN;
    private DeviceDateBean databean;
    private Vibrator vibrator;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_switchfan;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        // The curtain buttons registered in initView have no case here, so their taps end after
        // the base handler.
        switch (v.getId()) {
            case R.id.title_image_right:
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.lt_switch:
                ISOPEN = !ISOPEN;
                turn(ISOPEN);
                break;
        }
    }

    @Override
    protected void initData() {
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        String json = getIntent().getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(json, DeviceDateBean.class);
        if (databean != null) {
            // Home id 0 shows the add icon with the category name; any other id shows the settings
            // icon with the device name.
            if (databean.getHomeId() == 0) {
                titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                titleBar.titleMiddle.setText(databean.getCategoryName());
            } else {
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
                titleBar.titleMiddle.setText(databean.getDevName());
            }
            // A missing device object counts as off; only connected == 1 counts as on.
            if (databean.getDeviceObject()!=null&&databean.getDeviceObject().getConnected() == 1) {
                ISOPEN = true;
            } else {
                ISOPEN = false;
            }
            setSwitch(ISOPEN);
        }
    }


    @Override
    protected void initView() {
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        // Hands this activity, the four buttons and the switch row to ViewUtils for click
        // handling.
        ViewUtils.setOnClickListeners(this, ivCurtainClose, ivCurtainMode, ivCurtainFly, ivCurtainDirecation, ltSwitch);
    }

    /**
     * Reapplies the title icon for the bean's home id and sets the background to the open or
     * closed colour; databean must be non-null, which initData checks before calling.
     */
    private void setSwitch(boolean isopen) {
        if (databean.getHomeId() == 0) {
            titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
        } else {
            titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
        }
        if (isopen) {
            ltBg.setBackgroundResource(R.color.bg_switchopen);
        } else {
            ltBg.setBackgroundResource(R.color.bg_switchclose);
        }
    }

    /**
     * Vibrates for 50 ms as touch feedback for the toggle.
     */
    private void turn(boolean isopen) {
        vibrator.vibrate(50);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result is handled as a settings result: a true "delete" extra finishes the
        // activity, then the returned "data" JSON replaces the bean and refreshes the title text
        // and icon.
        if (resultCode == RESULT_OK) {
            if (data.getBooleanExtra("delete", false)) {
                finish();
            }
            String json = data.getStringExtra("data");
            databean = JsonUtils.parseJsonToBean(json, DeviceDateBean.class);
            if (databean != null) {
                titleBar.titleMiddle.setText(databean.getDevName());
                if (databean.getHomeId() == 0) {
                    titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                } else {
                    titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
                }
            }
        }
    }
}
