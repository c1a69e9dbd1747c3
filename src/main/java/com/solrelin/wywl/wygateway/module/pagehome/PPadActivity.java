/*
 * Shows one device's details: category name, number, icon and online state, plus fixed
 * temperature, humidity and air-quality text. initData parses the device from the "data" extra,
 * requests its warning log through the presenter and fills the views through setSwitch. The
 * title-bar right image opens DeviceSettingActivity with the device JSON. On RESULT_OK the
 * returned JSON replaces databean and the views refresh, and a "delete" flag closes this screen.
 * The presenter callbacks here do nothing.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

public class PPadActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements
        HomeDataContract.View {


    @BindView(R.id.iv_devimage)
    ImageView ivDevimage;
    @BindView(R.id.tv_devname)
    TextView tvDevname;
    @BindView(R.id.tv_devno)
    TextView tvDevno;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.lt_devicestate)
    LinearLayout ltDevicestate;
    @BindView(R.id.tv_wd)
    TextView tvWd;
    @BindView(R.id.tv_sd)
    TextView tvSd;
    @BindView(R.id.tv_kq)
    TextView tvKq;
    /**
     * The current device. It is replaced by whatever DeviceSettingActivity returns.
     */
    private DeviceDateBean databean;
    /**
     * Request code for the settings screen. onActivityResult branches on the result code alone.
     */
    private static final int REQUESTCODE = 110;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_ppad;
    }

    @Override
    protected void initView() {
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        ViewUtils.setOnClickListeners(this);

    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);

        switch (v.getId()) {
            case R.id.title_image_right:
                // Opens settings with the current device as JSON. The result comes back in
                // onActivityResult.
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;

        }
    }


    @Override
    protected void initData() {
        String json = getIntent().getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(json, DeviceDateBean.class);
        // Requests the warning log for this device number. The reply reaches onSuccess, which
        // ignores it.
        myPresenter.warninglog(0, 0, databean.getDevNo());
        LogUtils.d("databean=============" + json);

        if (databean != null) {
            // A homeId of 0 shows the add icon; any other value shows the settings icon.
            titleBar.titleImageRight.setImageResource(databean.getHomeId() == 0 ? R.mipmap.add_activity :
                    R.mipmap.set_activity_black);
            // An id of 0 shows the category name as the title; otherwise the device name is shown.
            titleBar.titleMiddle.setText(databean.getId() == 0 ? databean.getCategoryName() : databean.getDevName());
            setSwitch(databean.getDeviceObject());

        }

    }

    /**
     * Only the online state comes from the deviceObject argument. The name, icon and number come
     * from the databean field, so databean must be set before this is called.
     */
    private void setSwitch(DeviceObject deviceObject) {
        titleBar.titleImageRight.setImageResource(databean.getHomeId() == 0 ? R.mipmap.add_activity :
                R.mipmap.set_activity_black);

        // A connected value of 1 means online. A null object or any other value shows the offline
        // style.
        if (deviceObject != null && deviceObject.getConnected() == 1) {//在线
            tvState.setBackgroundResource(R.drawable.bgonline_oval);

            tvState.setText(UIUtils.getString(this, R.string.online));
        } else {//已离线
            tvState.setBackgroundResource(R.drawable.bgoutline_oval);

            tvState.setText(UIUtils.getString(this, R.string.outline));
        }
        // 设备名
        tvDevname.setText(databean.getCategoryName());
        // 设备图标
        GlideImgManager.loadImage(this, databean.getIcon(), ivDevimage);
        // 设备NO
        tvDevno.setText("ID:" + databean.getDevNo());

        // 温度
        tvWd.setText("26℃");
        // 湿度
        tvSd.setText("30%");
        // Temperature and humidity are set from fixed text above, and air quality from a fixed
        // string resource, rather than from device data.
        tvKq.setText(UIUtils.getString(this, R.string.optimal));


    }

    @Override
    public void onfailed(int what, String error) {


    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void onSuccess(int whichApi, Object info) {


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                // finish() does not leave this method, so the code below still runs with the
                // returned data.
                boolean delete = data.getBooleanExtra("delete", false);
                if (delete)
                    finish();

                String json = data.getStringExtra("data");
                DeviceDateBean bean = JsonUtils.parseJsonToBean(json, DeviceDateBean.class);
                // databean is stored before the null check, so the next settings launch sends this
                // parsed result.
                this.databean = bean;
                if (bean != null) {
                    // Views refresh only when the device object is present. Unlike initData, the
                    // title here always uses the device name.
                    if (bean.getDeviceObject() != null)
                        setSwitch(bean.getDeviceObject());
                    titleBar.titleImageRight.setImageResource(databean.getHomeId() == 0 ? R.mipmap.add_activity :
                            R.mipmap.set_activity_black);
                    titleBar.titleMiddle.setText(databean.getDevName());
                }


                break;
        }
    }
}
