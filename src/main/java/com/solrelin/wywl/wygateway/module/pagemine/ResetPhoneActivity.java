/*
 * Shows the current phone number passed in the "phone" extra. When the button is pressed, it opens
 * ResetPhone2Activity with that number and type 0, which is the plain phone-change mode rather
 * than home transfer. It makes no presenter request of its own, so onSuccess is empty and the
 * other view callbacks only show errors and the loading dialog.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

/**
 * 手机号
 */
public class ResetPhoneActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.bt_commit)
    Button btCommit;
    /**
     * Read from the "phone" extra in initView; both the label and the next screen's extra use this
     * value.
     */
    private String phone;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_resetphone;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.bt_commit:
                Intent intent=new Intent(this,ResetPhone2Activity.class);
                intent.putExtra("phone",phone);
                // Type 0 keeps ResetPhone2Activity in its phone-change wording; only 1 switches it
                // to home transfer.
                intent.putExtra("type",0);
                UIUtils.startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(int actType, Object data) {

    }

    @Override
    public void onfailed(int actType, String errorMsg) {
        UIUtils.showToast(errorMsg);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("手机号码");
        phone = getIntent().getStringExtra("phone");
        tvPhone.setText("当前手机:" + phone);
        ViewUtils.setOnClickListeners(this,btCommit);
    }

    @Override
    protected void initData() {

    }

}
