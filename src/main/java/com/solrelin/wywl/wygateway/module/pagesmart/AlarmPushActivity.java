/*
 * Lets the user edit an alarm notification text and returns it to the calling screen. initData
 * fills the field from the content extra and keeps position and type. The title_right case in
 * onChildClick2 sends all three back with RESULT_OK.
 */
package com.solrelin.wywl.wygateway.module.pagesmart;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.utils.UIUtils;

/**
 * @Description : 报警通知
 */
public class AlarmPushActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * Read from the intent and returned unchanged, so the caller can tell which item the text
     * belongs to. Both default to 0.
     */
    private int position;
    private int type;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagesmart_alatmpush;
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("报警通知");
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(getResources().getString(R.string.save));
    }

    @Override
    protected void initData() {
        String content = getIntent().getStringExtra("content");
        position = getIntent().getIntExtra("position",0);
        type = getIntent().getIntExtra("type",0);
        // Empty or absent content leaves the field blank.
        if (!TextUtils.isEmpty(content)) {
            etContent.setText(content);
        }
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.title_right:
                HideKeyboard(etContent);
                // Empty text only shows a toast and keeps the screen open with no result set.
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    UIUtils.showToast("请输入通知内容");
                }else{
                    Intent intent =new Intent();
                    intent.putExtra("alarm",etContent.getText().toString());
                    intent.putExtra("type",type);
                    intent.putExtra("position",position);
                    // The caller reads the text under the key alarm.
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
        }
    }
}
