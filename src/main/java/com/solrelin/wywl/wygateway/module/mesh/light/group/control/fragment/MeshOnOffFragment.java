/*
 * Gives a group a single on/off switch. Each tap flips the local onoff value, updates the icon and
 * passes the new state to BleGroupLightActivity.setOnOff. onDestroy removes the fragment from
 * TelinkMeshApplication's event listeners.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group.control.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.module.mesh.light.group.control.BleGroupLightActivity;
import com.solrelin.wywl.wygateway.view.RippleLayout;

public class MeshOnOffFragment extends BaseGroupLightFragment implements EventListener<String> {
    private final static String TAG = MeshOnOffFragment.class.getSimpleName();
    /**
     * The switch starts as on, so the first tap sends 0.
     */
    private int onoff = 1;

    @BindView(R.id.rl_switch_container)
    RippleLayout rippleSwitch;
    @BindView(R.id.iv_device_switch)
    ImageView ivSwitch;
    @BindView(R.id.tv_group_num)
    TextView tvDeviceNums;

    private void setOnOffState(int state){
        onoff=state;
        // Only 0 and 1 change the icon. Both branches stop the ripple animation. Whatever the
        // value, it is still passed to setOnOff below.
        switch (onoff){
            case 0:
                ivSwitch.setImageResource(R.mipmap.switch_originstate);
                rippleSwitch.stopRippleAnimation();
                break;
            case 1:
                ivSwitch.setImageResource(R.mipmap.ic_mesh_open);
                rippleSwitch.stopRippleAnimation();
                break;
        }
        ((BleGroupLightActivity)getActivity()).setOnOff(onoff);
    }

    @Override
    public void refreshUi() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ble_onoff;
    }

    @Override
    protected void initView() {
        // The fragment is registered as the switch's click listener, and the toggle itself is done
        // in onViewClick.
        ivSwitch.setOnClickListener(this);
        setDevicesText(tvDeviceNums);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.iv_device_switch) {
            // A value of 1 becomes 0, and any other value becomes 1.
            setOnOffState(onoff==1?0:1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This stops TelinkMeshApplication from delivering events to the destroyed fragment.
        TelinkMeshApplication.getInstance().removeEventListener(this);
    }

    @Override
    public void performed(Event<String> event) {
        event.getType().equals("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED");
    }

}
