/*
 * Holds the shared light state of the group control fragments, starting from fixed defaults.
 * initData first swaps deviceDate for the entry with the same device number in the home page's
 * device list, then copies each non-null state field over its default. The member count comes from
 * the data_mesh_device_num argument and is shown through setDevicesText.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group.control.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.mesh.light.fragment.BaseMeshFragment;

import java.util.List;

public abstract class BaseGroupLightFragment extends BaseMeshFragment {

    public int onoffState = 0;

    public int whiteLightness = 50;

    public int colorLightness = 50;

    public int tempCtl = 50;

    public int tempColor = 255;

    public int workMode = 10;

    private int deviceNums;


    @Override
    protected void initData() {
        super.initData();
        // getSingleDevice must run first so the state is read from the home list's entry; with no
        // match the current deviceDate is kept.
        getSingleDevice();
        getDeviceState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created, as addFragment does; a missing key
        // gives -1.
        deviceNums = getArguments().getInt("data_mesh_device_num", -1);
    }

    private void getDeviceState() {
        if (null != deviceDate) {
            if (null != deviceDate.onoffState)
                onoffState = deviceDate.onoffState;
            if (null != deviceDate.whiteBright)
                whiteLightness = deviceDate.whiteBright;
            if (null != deviceDate.temp)
                tempCtl = deviceDate.temp;
            if (null != deviceDate.color)
                tempColor = deviceDate.color;
            if (null != deviceDate.colorBright)
                colorLightness = deviceDate.colorBright;
            if (null != deviceDate.workState)
                workMode = deviceDate.workState;
        }
    }

    public void setDevicesText(TextView textView) {
        textView.setText(String.format(getString(R.string.string_group_control_devices), deviceNums));
    }

    private void getSingleDevice() {
        // deviceDate must already be set, since its device number is compared with equals; the
        // first match wins.
        List<DeviceDateBean> deviceByGateId = HomePageFragment.myHomeDevices.getData();
        for (int i = 0; i < deviceByGateId.size(); i++) {
            if (deviceByGateId.get(i).getDevNo().equals(deviceDate.getDevNo())) {
                deviceDate = deviceByGateId.get(i);
                break;
            }
        }
    }
}
