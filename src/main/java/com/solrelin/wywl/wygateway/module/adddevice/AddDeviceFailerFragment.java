/*
 * Failure screen for adding a device. It sets the page title and sends the user to the guide
 * destination of the navigation graph when tvNext is tapped.
 */
package com.solrelin.wywl.wygateway.module.adddevice;

import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseFragment;

public class AddDeviceFailerFragment extends BaseFragment {
    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_failer;
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("添加失败");
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the controller from this fragment's own root view, so the fragment's view
                // must still exist when the tap arrives.
                Navigation.findNavController(getView()).navigate(R.id.fragment_guide);
            }
        });
    }
}
