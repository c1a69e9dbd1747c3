/*
 * Shows the nicknames of the "weixin" and "weibo" accounts bound to the user and lets the user
 * unbind either one. initData parses the user info cached under "userinfo" and labels each row
 * with a nickname, or the not-bound text when that bean is null. Clicking a bound row opens a
 * SignDialog. Its right button calls unbind, which sends the platform name through
 * RetrofitManager. On success it clears the matching bean and label and writes the changed user
 * info back to the cache, so a later initData sees the account as unbound. The presenter callbacks
 * do nothing here.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.UserInfoBean;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.SignDialog;

public class AuthLoginSetingActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View {

    @BindView(R.id.lt_wx)
    LinearLayout ltWx;
    @BindView(R.id.lt_sino)
    LinearLayout ltSino;
    @BindView(R.id.tv_name_wx)
    TextView tvNameWx;
    @BindView(R.id.tv_name_sino)
    TextView tvNameSino;
    /**
     * A null bean means the account is not bound; clicks on its row are then ignored.
     */
    private UserInfoBean.DataBean.WeixinBean weixinBean;
    private UserInfoBean.DataBean.WeiboBean weiboBean;
    private Context context;
    /**
     * Parsed copy of the cached user info; unbind edits it and serialises it back to the cache.
     */
    private UserInfoBean userInfoBean;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it; each click on a bound
     * row builds a new one.
     */
    private SignDialog signDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_authseting;
    }

    @Override
    protected void initView() {
        // Stored so the anonymous listeners and callbacks can resolve strings.
        context = this;
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.login_authorition));
        ViewUtils.setOnClickListeners(AuthLoginSetingActivity.this, ltWx, ltSino);

    }

    @Override
    protected void initData() {
        // getData() is called on the parsed result without a check, so this screen needs user info
        // to be cached under "userinfo" before it opens.
        userInfoBean = JsonUtils.parseJsonToBean(SPutils.get("userinfo"), UserInfoBean.class);
        weixinBean = userInfoBean.getData().getWeixin();
        weiboBean = userInfoBean.getData().getWeibo();
        // Each row shows the nickname when bound, otherwise the not-bound text.
        if (null != weixinBean) {
            tvNameWx.setText(weixinBean.getNickname());
        } else {
            tvNameWx.setText(UIUtils.getString(context, R.string.string_nobind));
        }
        if (null != weiboBean) {
            tvNameSino.setText(weiboBean.getNickname());
        } else {
            tvNameSino.setText(UIUtils.getString(context, R.string.string_nobind));
        }
    }


    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.lt_sino:
                // An unbound row does nothing on click, so no dialog opens.
                if (null == weiboBean) {
                    return;
                }
                // The left button only dismisses; the right one dismisses first and then starts
                // the "weibo" unbind request.
                signDialog = new SignDialog.Builder(this)
                        .setTitleText(UIUtils.getString(context, R.string.string_confirmunbind))
                        .setContentText(UIUtils.getString(context, R.string.string_unbindsino))
                        .setLeftOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                signDialog.dismiss();
                            }
                        }).setRightOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                signDialog.dismiss();
                                unbind("weibo");
                            }
                        }).setLeftText(UIUtils.getString(context, R.string.giveup))
                        .setRightText(UIUtils.getString(context, R.string.string_continuunbind))
                        .create();
                signDialog.show();
                break;
            case R.id.lt_wx:
                if (null == weixinBean) {
                    return;
                }
                // Same dialog as the other row, except that the right button unbinds "weixin".
                signDialog = new SignDialog.Builder(this)
                        .setTitleText(UIUtils.getString(context, R.string.string_confirmunbind))
                        .setContentText(UIUtils.getString(context, R.string.string_unbindweixin))
                        .setLeftOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                signDialog.dismiss();
                            }
                        }).setRightOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                signDialog.dismiss();
                                unbind("weixin");
                            }
                        }).setLeftText(UIUtils.getString(context, R.string.giveup))
                        .setRightText(UIUtils.getString(context, R.string.string_continuunbind))
                        .create();
                signDialog.show();
                break;
        }
    }

    /**
     * platform is final so the callback can read it; it must be "weibo" or "weixin" to have any
     * effect on success.
     */
    private void unbind(final String platform) {
        RetrofitManager.getInstance().platformUnbind(platform).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The platform string picks which bean, label and cached field are cleared.
                if (platform.equals("weibo")) {
                    UIUtils.showToast(UIUtils.getString(context, R.string.string_unbindsuccess));
                    weiboBean = null;
                    userInfoBean.getData().setWeibo(weiboBean);
                    tvNameSino.setText(UIUtils.getString(context, R.string.string_nobind));
                } else if (platform.equals("weixin")) {
                    UIUtils.showToast(UIUtils.getString(context, R.string.string_unbindsuccess));
                    weixinBean = null;
                    userInfoBean.getData().setWeixin(weixinBean);
                    tvNameWx.setText(UIUtils.getString(context, R.string.string_nobind));
                } else {
                    // Any other platform string returns here, before the cache write below, so
                    // nothing is saved.
                    return;
                }
                // Reached after either branch; it saves the edited user info so the cache matches
                // the cleared binding.
                SPutils.put("userinfo", JsonUtils.parseBeantojson(userInfoBean));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // On failure the message is shown and the bean, label and cache stay as they were.
                UIUtils.showToast(errorMsg);
            }

            @Override
            public void onComplete() {

            }

        });
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onSuccess(int homeid, Object object) {

    }

    @Override
    public void onfailed(int homeid, String message) {

    }

}
