/*
 * Shows one step of an add-device flow and leads on to QR scanning. initData parses the JSON
 * passed as the "datastep" extra into a StepBean, then shows its first step's icon and text.
 * initView sets the title and registers the confirm button for clicks. A tap on the confirm button
 * reaches onChildClick2, which opens CaptureActivity, but only once camera permission is held.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.StepBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.PermissionUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

public class AddSoundMusicActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_stepwifi)
    ImageView ivStepwifi;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private String datastep;
    private StepBean valuebean;
    /**
     * Request code passed along with the camera permission request.
     */
    private static final int REQUEST_CAMERA_CODE = 272;
    private void openQrcode() {
        boolean isPermission = new PermissionUtil(this).requestCameraPermission
                (REQUEST_CAMERA_CODE);
        // Without permission the method stops here; nothing in this class reopens the scan screen
        // after the user grants permission, so the user must tap again.
        if (!isPermission) return;
        startActivity(new Intent(this, CaptureActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_soundmusic;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        if (v.getId() == R.id.tv_confirm) {
            //进入扫码页面
            openQrcode();
        }
    }

    @Override
    protected void initData() {
        datastep = getIntent().getStringExtra("datastep");
        LogUtils.d("datastep=" + datastep);
        // With a missing or empty extra nothing is parsed, and the image and text keep what the
        // layout gives them.
        if (!TextUtils.isEmpty(datastep)) {
            valuebean = JsonUtils.parseJsonToBean(datastep, StepBean.class);
            // A URL containing ".gif" anywhere, for example "a.gif?x=1", takes the animated
            // loader; any other icon loads as a still image.
            if (valuebean.getStep1().getIcon().contains(".gif")) {
                //加载gif图片
                GlideImgManager.loadGifImage(this, valuebean.getStep1().getIcon(), ivStepwifi);
            } else {
                //加载静态图片
                GlideImgManager.loadImage(this, valuebean.getStep1().getIcon(), ivStepwifi);
            }
            tvContent.setText(valuebean.getStep1().getText());
        }
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(R.string.add_devices));
        ViewUtils.setOnClickListeners(this, tvConfirm);
    }
}
