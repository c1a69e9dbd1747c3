/*
 * First add-device step. It reads the step JSON that AddDeviceContainerActivity stored from its
 * launch intent, parses it into a StepBean and shows the first step's picture and text. Tapping
 * the confirm button moves on to the scan screen. If the JSON is empty, missing or unparsable, or
 * has no first step, the image and text views are left as the layout has them.
 */
package com.solrelin.wywl.wygateway.module.adddevice;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseFragment;
import com.solrelin.wywl.wygateway.bean.StepBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;

public class AddDeviceGuideFragment extends BaseFragment {

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_stepwifi)
    ImageView ivStepwifi;
    private String datastep;
    private StepBean valuebean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_adddevice_guide;
    }

    @Override
    protected void initData() {
        super.initData();
        // Read from the activity's static field rather than fragment arguments, so it holds
        // whatever the latest container launch supplied.
        datastep = AddDeviceContainerActivity.datastep;
        LogUtils.d("datastep=" + datastep);
        if (!TextUtils.isEmpty(datastep)) {
            valuebean = JsonUtils.parseJsonToBean(datastep, StepBean.class);
            if (valuebean != null && valuebean.getStep1() != null) {
                // An icon URL containing ".gif" goes through the GIF loader so it animates; any
                // other value, including a null icon, goes through the plain image loader.
                if (valuebean.getStep1().getIcon() != null && valuebean.getStep1().getIcon().contains(".gif")) {
                    GlideImgManager.loadGifImage(getActivity(), valuebean.getStep1().getIcon(), ivStepwifi);
                } else {
                    GlideImgManager.loadImage(getActivity(), valuebean.getStep1().getIcon(), ivStepwifi);
                }
                tvContent.setText(valuebean.getStep1().getText());
            }
        }
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("添加设备");
        tvConfirm.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        int id = view.getId();
        if (id == R.id.tv_confirm) {
            // Looks up the view with id tv_confirm in the activity and uses the NavController of
            // the navigation host that contains it.
            Navigation.findNavController(activity, R.id.tv_confirm).navigate(R.id.fragment_start_scan);
        }
    }
}
