/*
 * Shows the empty result of a nearby Bluetooth mesh scan and offers a rescan. Tapping the button
 * navigates by the start_scan action, and the click arrives through BaseFragment's onViewClick
 * after the base handling.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseFragment;

public class MeshScanFailedFragment extends BaseFragment {
    @BindView(R.id.add_bluetooth_mesh_scan)
    Button btReScan;
    @BindView(R.id.title_middle)
    TextView titleMiddle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mesh_scan_empty;
    }

    @Override
    protected void initView() {
        titleMiddle.setText(getString(R.string.string_nearby_ble_device));
        btReScan.setOnClickListener(this);
    }


    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId()==R.id.add_bluetooth_mesh_scan){
            // Finds the NavController from rootView, where the link screens look it up from the
            // activity.
            Navigation.findNavController(rootView).navigate(R.id.start_scan);
        }
    }
}
