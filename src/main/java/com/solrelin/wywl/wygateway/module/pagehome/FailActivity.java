/*
 * Shows the result screen for a failed device add, picking its headline, explanation, button label
 * and picture from the integer "ErrorType" intent extra read in initData. initView wires the title
 * bar and the single tv_next button. The click handler reads the ErrorType value that initData
 * stored. The button, the title-bar back arrow and the hardware back key each leave the screen in
 * a different way.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

/**
 * 添加失败界面
 */
public class FailActivity extends BaseActivity {
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_image)
    ImageView ivImage;


    /**
     * Failure kind from the launching intent; it is 0 when the extra is absent, which the screen
     * shows as "device not found".
     */
    private int ErrorType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_failer;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.tv_next:
                // Only the device-not-found case (0) just closes this screen. Cases 1 and 2, where
                // the device is already bound, first open MainActivity.
                if (ErrorType != 0) {
                    UIUtils.startActivity(MainActivity.class);

                }
                finish();
                break;

        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
//        判断是不是返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Stores a "refresh" flag in shared preferences before opening MainActivity. Returning
            // false without calling super skips the default back-key handling, and this screen is
            // not finished here.
            SPutils.put("refresh", "refresh");
            UIUtils.startActivity(MainActivity.class);
            return false;
        } else {
            // Non-back keys and repeated back-key events fall through to the normal handling.
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void initData() {
        ErrorType = getIntent().getIntExtra("ErrorType", 0);
        // Any value other than 0, 1 or 2 matches no case, so the layout keeps its own texts and
        // image.
        switch (ErrorType) {
            case 0:
                tvSuccess.setText("无法找到设备");
                tvTitle.setText("请检查一下配置或重试");
                tvContent.setText(getResources().getString(R.string.checkpeizhi2));
                tvNext.setText(getResources().getString(R.string.again));
                ivImage.setImageResource(R.mipmap.addfaile2);
                break;
            case 1:
                tvSuccess.setText("添加失败");
                // Case 1: the device is already bound to another home of the same account; the
                // button reads "complete".
                tvTitle.setText("设备已被该账户下其他家庭绑定");
                tvContent.setText("此设备已被您添加到其他家庭，不能重复绑定，请切换至该设备所在家庭先移除");
                tvNext.setText(getResources().getString(R.string.complete));
                ivImage.setImageResource(R.mipmap.addfaile);

                break;
            case 2:


                tvSuccess.setText("添加失败");
                // Case 2: the device is bound by a different account, with the same button and
                // image as case 1.
                tvTitle.setText("设备已被其他账户绑定");
                tvContent.setText("此设备已被其他账户添加过，不能重复绑定，请登录原账号先移除，或联系客服解绑");
                tvNext.setText(getResources().getString(R.string.complete));
                ivImage.setImageResource(R.mipmap.addfaile);

                break;

        }

    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(R.string.add_faile));
        ViewUtils.setOnClickListeners(this, tvNext);
        // The title-bar back arrow only finishes, unlike the hardware back key, which sets the
        // refresh flag and opens MainActivity.
        titleBar.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


}
