/*
 * Shows a phone-binding screen with a phone field, a code field, a countdown button and a "next"
 * view. The annotated view fields are filled from the layout by id. initView sets the title and
 * passes the countdown button and the next view to ViewUtils.setOnClickListeners with this
 * activity. onChildClick2 then reacts to the next view by opening ResetPasswordActivity.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.CountdownButton;

/**
 * @类描述:绑定手机
 */
public class BindPhoneActivity extends BaseActivity {


    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_phonecode)
    EditText etPhonecode;
    @BindView(R.id.cbt_time)
    CountdownButton cbtTime;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_forgetpassword;
    }

    @Override
    protected void onChildClick2(View v) {
        // The base handling runs first, so anything BaseActivity does for a click still happens
        // before this switch.
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.tv_next:
                // Only the next view has a case here; a click on the countdown button matches no
                // case and does nothing in this method.
                UIUtils.startActivity(ResetPasswordActivity.class);
                break;
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.string_bindphone));
        // Only these two views are registered here; the two EditText fields get no click handling.
        ViewUtils.setOnClickListeners(this, cbtTime,tvNext);

    }


}
