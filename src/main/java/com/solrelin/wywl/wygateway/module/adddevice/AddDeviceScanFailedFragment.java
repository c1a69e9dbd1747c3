/*
 * Screen with a single rescan button. Pressing it navigates to the start-scan destination, and the
 * body text is set to a bind hint string.
 */
package com.solrelin.wywl.wygateway.module.adddevice;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseFragment;

public class AddDeviceScanFailedFragment extends BaseFragment {
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.add_bluetooth_mesh_scan)
    Button btReScan;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mesh_scan_empty;
    }

    @Override
    protected void initView() {
        titleMiddle.setText( getString(R.string.string_nearby_ble_device));
        btReScan.setOnClickListener(this);

        tvContent.setText(R.string.string_blue_bind);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // Only the rescan button id is handled here. Any other id gets nothing beyond the
        // superclass handling.
        switch (v.getId()) {
            case R.id.add_bluetooth_mesh_scan:
                Navigation.findNavController(rootView).navigate(R.id.fragment_start_scan);

                break;
        }
    }

}
