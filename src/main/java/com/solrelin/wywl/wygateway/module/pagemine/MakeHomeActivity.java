/*
 * Creates a new home: the title bar's right button checks the typed name and asks the presenter to
 * create the home. The presenter answers through the contract's loading, failure and success
 * callbacks. On a type-40 success a dialog asks whether to switch to the new home. "不切换" posts a
 * NewHome event and closes this screen. "切换" stores the new home id, posts a HomeBg event and
 * starts MainActivity with task flags.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.HomeBg;
import com.solrelin.wywl.wygateway.bean.NewHome;
import com.solrelin.wywl.wygateway.bean.NewHomeBean;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MakeHomeActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View {

    @BindView(R.id.et_name)
    EditText etName;

    /**
     * Kept as a field so the dialog's button listeners, built before create() returns, can reach
     * the dialog later to dismiss it.
     */
    private SignDialog signDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_makehome;
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.new_home2));
        titleBar.titleRight.setText(UIUtils.getString(this, R.string.save));
        titleBar.titleRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        // Save: an empty name stops here with a toast and no request. A name made only of spaces
        // is not empty by TextUtils.isEmpty, so it is sent as typed.
        if (view.getId() == R.id.title_right) {
            if (TextUtils.isEmpty(etName.getText().toString())) {
                UIUtils.showToast(UIUtils.getString(this, R.string.please_inputhomename));
                return;
            }
            // Request body: the owner is the stored user id, the name is the raw text, and homeimg
            // is always the string "0".
            Map<String, String> map = new HashMap<>();
            map.put("ownerId", SPutils.get("userid"));
            map.put("homename", etName.getText().toString());
            map.put("homeimg", 0 + "");
            myPresenter.makehomes(map);

        }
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
    public void onfailed(int code, String failed) {
        // Failure only shows the presenter's message; the screen stays open, so the user can tap
        // save again.
        UIUtils.showToast(failed);
    }

    @Override
    public void onSuccess(int type, Object object) {
        // Only a response of type 40 is acted on; any other type is ignored here.
        if (type == 40) {
            final NewHomeBean newHomeBean = (NewHomeBean) object;
            signDialog = new SignDialog.Builder(this)
                    .setTitleText(UIUtils.getString(this, R.string.string_alarm))
                    .setContentText("家庭创建成功，是否切换至"+"\""+newHomeBean.getData().getHomename()+"\"")
                    .setLeftOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // "不切换": other subscribers are told a home was added, then this screen
                            // closes without changing the stored home id.
                            signDialog.dismiss();
                            EventBus.getDefault().post(new NewHome());
                            finish();
                        }
                    })
                    .setLeftText("不切换")
                    .setRightText("切换")
                    .setRightOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            signDialog.dismiss();
                            // "切换": the new id goes under "homeid2" before the event is posted and
                            // MainActivity starts. The event carries the name from the edit box,
                            // not the name from the response.
                            SPutils.putInt("homeid2", newHomeBean.getData().getHomeId());
                            EventBus.getDefault().post(new HomeBg(true, etName.getText().toString(),0));
                            Intent intent = new Intent(MakeHomeActivity.this, MainActivity.class);
                            // CLEAR_TOP brings a running MainActivity to the top and closes the
                            // activities above it, which is how this screen goes away on this
                            // path.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                                    .FLAG_ACTIVITY_CLEAR_TOP);
                            UIUtils.startActivity(intent);
                        }
                    })
                    .create();
            signDialog.show();
        }
    }
}
