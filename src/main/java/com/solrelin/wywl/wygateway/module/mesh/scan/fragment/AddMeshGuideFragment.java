/*
 * Shows the add-device guide screen and, when the next button is tapped, checks Bluetooth and
 * moves on to either the scan screen or the Bluetooth-enable screen. initView sends the button
 * clicks to the fragment itself, and onClick routes the next button to that check.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseFragment;
import com.solrelin.wywl.wygateway.mesh.utils.LeBluetooth;

import java.util.Objects;

public class AddMeshGuideFragment extends BaseFragment {

    @BindView(R.id.btn_back)
    RadioButton btnBack;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.add_ble_tip_next)
    Button btAddNext;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_mesh_guide;
    }


    @Override
    protected void initView() {
        titleMiddle.setText(getString(R.string.string_add_device));
        btAddNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Both buttons report to onClick below; only the next button gets its own handling there,
        // and everything else is left to the base class's onClick.
        btAddNext.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.add_ble_tip_next) {
            checkBle2NextFragment();
        }
    }


    private void checkBle2NextFragment() {
        // The boolean from LeBluetooth picks the destination: true navigates to start_scan, false
        // to ble_enable. requireNonNull throws if the fragment has no view at this moment.
        boolean openAble = LeBluetooth.getInstance().enable(getActivity());
        Navigation.findNavController(Objects.requireNonNull(getView()))
                .navigate(openAble ? R.id.start_scan : R.id.ble_enable);
    }
}
