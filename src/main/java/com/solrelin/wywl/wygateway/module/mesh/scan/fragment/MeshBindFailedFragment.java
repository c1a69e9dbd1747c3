/*
 * Shows the mesh add-failure screen and lets the user start the scan again.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseFragment;

public class MeshBindFailedFragment extends BaseFragment {

    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.title_middle)
    TextView titleMiddle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mesh_bind_failed;
    }

    @Override
    protected void initView() {
        titleMiddle.setText(getString(R.string.string_mesh_add_fail));
        // Registers the fragment as the click listener; the retry itself is handled in onViewClick
        // below.
        tvNext.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        if (view.getId() == R.id.tv_next) {
            // Navigates through the controller found from rootView back to start_scan, repeating
            // the scan.
            Navigation.findNavController(rootView).navigate(R.id.start_scan);
        }
    }
}
