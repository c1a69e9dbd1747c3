/*
 * Lets the user join a home whose details arrive as a JSON string in the "data" extra, showing the
 * home name and the creator's phone. The first tap on commit sends the extracted joinCode through
 * the presenter. A response with code 200 opens a dialog offering to switch to the new home, and
 * codes 200 and 10001 both set key, so the next tap switches instead of joining. Switching stores
 * the returned home id under "homeid2", posts a HomeBg event and opens MainActivity.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.HomeBg;
import com.solrelin.wywl.wygateway.bean.JoinHomeBean;
import com.solrelin.wywl.wygateway.bean.NewHome;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.ActivityManageUtils;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.SignDialog;

import org.greenrobot.eventbus.EventBus;

public class JoinHomeActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View {

    @BindView(R.id.tv_homename)
    TextView tvHomename;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_make)
    TextView tvMake;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * data holds the raw JSON extra; joinCode, homeName and phone are read out of it as fields.
     */
    private String data, joinCode;
    private SignDialog signDialog;
    private Context context;
    /**
     * Set to 1 after a response with code 200 or 10001, which turns the commit button from joining into
     * switching to the joined home.
     */
    private int key;
    private JoinHomeBean joinHomeBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_addhome;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.tv_commit:
                // Both conditions are needed: key alone does not prove a response was parsed into
                // joinHomeBean.
                if (key == 1 && joinHomeBean != null) {
//                    已经加入家庭 设为默认家庭 跳转到首页
                    SPutils.putInt("homeid2", joinHomeBean.getData());
                    EventBus.getDefault().post(new HomeBg(true, tvHomename.getText().toString(), 0));
//                    跳转到首页 关闭其他activity
                    ActivityManageUtils.finishAll();
                    UIUtils.startActivity(MainActivity.class);
                } else {
                    // An empty joinCode, for example when the extra lacked that field, shows an
                    // error toast and sends no request.
                    if (TextUtils.isEmpty(joinCode)) {
                        UIUtils.showToast(UIUtils.getString(context,R.string.dataerror_scanagin));
                    } else {
                        myPresenter.joinhome(joinCode);
                    }
                }
                break;
        }
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    protected void initData() {
        data = getIntent().getStringExtra("data");
        joinCode = JsonUtils.getFieldValue(data, "joinCode");
        if (!TextUtils.isEmpty(data)) {
            tvHomename.setText(JsonUtils.getFieldValue(data, "homeName"));
            // Uses context, which initView assigns, to resolve the string resource.
            tvMake.setText(UIUtils.getString(context,R.string.home_create)+ JsonUtils.getFieldValue(data, "phone"));
        }
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected void initView() {
        context = this;
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.join_home));
        ViewUtils.setOnClickListeners(this, tvCommit);
    }

    @Override
    public void onSuccess(int type, Object response) {
        // Every success is parsed as a JoinHomeBean whatever its type; the response code, not
        // type, picks the branch below.
        joinHomeBean = JsonUtils.parseJsonToBean(response.toString(), JoinHomeBean.class);
        if (joinHomeBean.getCode() == 200) {
            // The dialog is built once and reused; its buttons read joinHomeBean when clicked, so
            // they act on the latest response.
            if (signDialog == null) {
                signDialog = new SignDialog.Builder(this)
                        .setTitleText(UIUtils.getString(context, R.string.string_alarm))
                        .setContentText(UIUtils.getString(context, R.string.home_joinsuccess))
                        .setLeftOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // "Don't switch" leaves the default home as it is, posts NewHome
                                // and closes only this screen.
                                signDialog.dismiss();
                                EventBus.getDefault().post(new NewHome());
                                finish();
                            }
                        })
                        .setLeftText("不切换")
                        .setRightText("切换")
                        .setRightOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                signDialog.dismiss();
                                SPutils.putInt("homeid2", joinHomeBean.getData());
                                EventBus.getDefault().post(new HomeBg(true, tvHomename.getText().toString(), 0));
//                    跳转到首页 关闭其他activity
                                Intent it = new Intent(JoinHomeActivity.this, MainActivity.class);
                                // With CLEAR_TOP, an existing MainActivity in the task has the
                                // activities above it finished instead of a second copy being
                                // stacked.
                                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                UIUtils.startActivity(it);
                            }
                        })
                        .create();
            }
            signDialog.show();
        } else if (joinHomeBean.getCode() == 10001) {
            UIUtils.showToast(UIUtils.getString(context,R.string.home_joinallready));
            tvCommit.setText(UIUtils.getString(context,R.string.home_input));
        }
        // Runs only for response codes 200 and 10001.
        if (joinHomeBean.getCode() == 200 || joinHomeBean.getCode() == 10001) {
            tvCommit.setText(UIUtils.getString(context,R.string.home_input));
            key = 1;
        }

    }

    @Override
    public void onfailed(int type, String error) {
        UIUtils.showToast(error);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }
}
