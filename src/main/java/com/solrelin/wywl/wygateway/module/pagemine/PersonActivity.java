package com.solrelin.wywl.wygateway.module.pagemine;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.UserInfoBean;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.pagehome.EditorRoomNameActivity;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

/**
 * 个人信息: the user's avatar, nickname and phone (from the "userinfo" cache, then refreshed from
 * GET /v3/users/userInfo, which also rewrites the cache), and the way to the account screens:
 * nickname (EditorRoomNameActivity, key 5, with the current "name"), phone (ResetPhoneActivity
 * with the current "phone", or BindPhoneActivity when the account has none), password
 * (ModifyPasswordActivity), linked WeChat/Weibo logins (AuthLoginSetingActivity), logged-in
 * devices (DevicesLoginManageActivity) and the current home's picture (SelectHomeBgActivity,
 * saving to the server).
 * <p>
 * Started by MineFragment for a result and without extras; it returns RESULT_OK, so the mine tab
 * reloads the user info after any change made from here.
 */
public class PersonActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View {

    private static final int REQUEST_CODE_NICKNAME = 5;

    private ImageView ivHead;
    private TextView tvNickname;
    private TextView tvPhone;
    private UserInfoBean userInfoBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_person;
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("个人信息");
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        ViewUtils.setOnClickListeners(this, findViewById(R.id.lt_nickname), findViewById(R.id.lt_phone),
                findViewById(R.id.lt_modifypassword), findViewById(R.id.lt_authlogin),
                findViewById(R.id.lt_loginmanage), findViewById(R.id.lt_homebg));
        setResult(RESULT_OK);
    }

    @Override
    protected void initData() {
        myPresenter.userInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The linked-login screen rewrites the cache when it unlinks an account.
        String userinfo = SPutils.get("userinfo");
        if (!TextUtils.isEmpty(userinfo)) {
            userInfoBean = JsonUtils.parseJsonToBean(userinfo, UserInfoBean.class);
            setUserMessage();
        }
    }

    private void setUserMessage() {
        if (userInfoBean == null || userInfoBean.getData() == null) {
            return;
        }
        UserInfoBean.DataBean data = userInfoBean.getData();
        tvNickname.setText(TextUtils.isEmpty(data.getNickname()) ? UIUtils.getString(this, R.string.nonickname) : data.getNickname());
        tvPhone.setText(TextUtils.isEmpty(data.getPhone()) ? UIUtils.getString(this, R.string.string_bindphone) : data.getPhone());
        GlideImgManager.loadCircleImage(this, data.getImgurl(), ivHead, R.mipmap.icon_head_image);
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        UserInfoBean.DataBean data = userInfoBean != null ? userInfoBean.getData() : null;
        Intent intent;
        switch (v.getId()) {
            case R.id.lt_nickname:
                intent = new Intent(this, EditorRoomNameActivity.class);
                intent.putExtra("key", 5);
                intent.putExtra("name", data != null ? data.getNickname() : null);
                UIUtils.startActivityForResult(intent, REQUEST_CODE_NICKNAME);
                break;
            case R.id.lt_phone:
                if (data == null || TextUtils.isEmpty(data.getPhone())) {
                    UIUtils.startActivity(BindPhoneActivity.class);
                } else {
                    intent = new Intent(this, ResetPhoneActivity.class);
                    intent.putExtra("phone", data.getPhone());
                    UIUtils.startActivity(intent);
                }
                break;
            case R.id.lt_modifypassword:
                UIUtils.startActivity(ModifyPasswordActivity.class);
                break;
            case R.id.lt_authlogin:
                UIUtils.startActivity(AuthLoginSetingActivity.class);
                break;
            case R.id.lt_loginmanage:
                UIUtils.startActivity(DevicesLoginManageActivity.class);
                break;
            case R.id.lt_homebg:
                UIUtils.startActivity(SelectHomeBgActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The nickname screen has already saved the name; the cache is refreshed with it.
        if (requestCode == REQUEST_CODE_NICKNAME && resultCode == RESULT_OK) {
            myPresenter.userInfo();
        }
    }

    @Override
    public void onSuccess(int what, Object object) {
        if (what == 32) {
            userInfoBean = (UserInfoBean) object;
            SPutils.put("userinfo", JsonUtils.parseBeantojson(userInfoBean));
            setUserMessage();
        }
    }

    @Override
    public void onfailed(int what, String msg) {
        UIUtils.showToast(msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
