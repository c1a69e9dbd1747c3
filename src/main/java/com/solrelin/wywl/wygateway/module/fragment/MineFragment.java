/*
 * Shows the user's profile, home name and app version, and a marker when a gateway has newer
 * firmware. Data goes through HomeDataPresenter. initData shows cached user info from SPutils or
 * asks the presenter for it. Presenter results come back to onSuccess under a type code: 32 for
 * user info, 52 for app version and 18 for the gateway list. Clicks open other screens, two of
 * them for a result. The fragment shares home id, owner id and home name with HomePageFragment
 * through that class's static fields. It listens on EventBus between initView and onDestroy for
 * home changes.
 */
package com.solrelin.wywl.wygateway.module.fragment;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.AppVersion;
import com.solrelin.wywl.wygateway.bean.GatewaysOfHome;
import com.solrelin.wywl.wygateway.bean.HomeChange;
import com.solrelin.wywl.wygateway.bean.UserInfoBean;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.pagehome.DeviceManageActivity;
import com.solrelin.wywl.wygateway.module.pagemine.AboutCompanyActivity;
import com.solrelin.wywl.wygateway.module.pagemine.BluetoothDeviceActivity;
import com.solrelin.wywl.wygateway.module.pagemine.HomeManageActivity;
import com.solrelin.wywl.wygateway.module.pagemine.MessaAlarmActivity;
import com.solrelin.wywl.wygateway.module.pagemine.PersonActivity;
import com.solrelin.wywl.wygateway.module.pagemine.SettingActivity;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.AppUtils;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.UpdateAppManager;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    @Override
    public HomeDataPresenter initPresenter() {
        // The presenter receives this fragment as its view, so its results arrive in onSuccess and
        // onfailed and it is reached here as myPresenter.
        return new HomeDataPresenter(this);
    }

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_homename)
    TextView tvHomename;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.lt_devicemanage)
    LinearLayout ltDevicemanage;
    @BindView(R.id.lt_homemanage)
    LinearLayout ltHomemanage;
    @BindView(R.id.lt_bluetooth)
    LinearLayout ltBluetooth;
    @BindView(R.id.lt_update)
    LinearLayout ltUpdate;
    @BindView(R.id.lt_help)
    LinearLayout ltHelp;
    @BindView(R.id.lt_message)
    LinearLayout ltMessage;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.lt_set)
    LinearLayout ltSet;
    @BindView(R.id.iv_finddevice)
    ImageView ivFinddevice;
    @BindView(R.id.tv_findnew)
    TextView tvFindnew;
    @BindView(R.id.rt_mine)
    ConstraintLayout rtMine;
    @BindView(R.id.iv_findmessage)
    ImageView ivFindmessage;
    /**
     * Null until the cached JSON is parsed or a type 32 result arrives; the profile screen opens
     * only once it is set.
     */
    private UserInfoBean userInfoBean;
    private static final int REQUEST_CODE_PERSON = 102;//个人信息修改的请求码
    private static final int REQUEST_CODE_HOMENAME = 103;//家庭修改的请求码

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_content;
    }

    @Override
    protected void initData() {
        super.initData();
        // This cache is written in onSuccess type 32; if it is missing or empty, user info is
        // fetched instead of shown at once.
        String userinfo = SPutils.get("userinfo");
        if (TextUtils.isEmpty(userinfo)) {
            myPresenter.userInfo();
        } else {
            userInfoBean = JsonUtils.parseJsonToBean(userinfo, UserInfoBean.class);
            setUserMessage();
        }

        // The label is the localized prefix, then "V", then versionName; a versionName of 1.2.0
        // gives the prefix followed by V1.2.0.
        tvVersion.setText(UIUtils.getString(getActivity(), R.string.version_current) + "V" + AppUtils.getVersionName(getActivity()));

    }

    @Override
    protected void initView() {
        // Restores the current home and owner ids from preferences into HomePageFragment's
        // statics, which onResume reads.
        HomePageFragment.HOOMID = SPutils.getInt("homeid2");
        HomePageFragment.OWNERID = SPutils.getInt("ownerid ");
        // Must stay paired with the unregister in onDestroy, because EventBus rejects a second
        // registration of the same subscriber.
        EventBus.getDefault().register(this);
        //添加点击事件
        ViewUtils.setOnClickListeners(this, ltHomemanage, ltDevicemanage, ltBluetooth, ltUpdate, ltHelp, ltMessage, ltSet, rtMine);
    }


    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.rt_mine://个人信息修改
                Intent intent = new Intent(getActivity(), PersonActivity.class);
                // Until user info has loaded, tapping the profile row does nothing.
                if (userInfoBean != null) {
                    startActivityForResult(intent, REQUEST_CODE_PERSON);
                }
                break;
            case R.id.lt_devicemanage://设备管理
                UIUtils.startActivity(DeviceManageActivity.class);
                break;
            case R.id.lt_homemanage://房屋管理
                // Home management opens only when a home name is already shown.
                if (!TextUtils.isEmpty(tvHomename.getText().toString())) {
                    Intent intent1 = new Intent(getActivity(), HomeManageActivity.class);
                    startActivityForResult(intent1, REQUEST_CODE_HOMENAME);
                }
                break;
            case R.id.lt_bluetooth://设备列表
                UIUtils.startActivity(BluetoothDeviceActivity.class);
                break;
            case R.id.lt_update://版本升级
                // The version check answers in onSuccess type 52.
                myPresenter.getAppVersion();
                break;
            case R.id.lt_help://帮助
                UIUtils.startActivity(AboutCompanyActivity.class);
                break;
            case R.id.lt_message://消息通知
                UIUtils.startActivity(MessaAlarmActivity.class);
                break;
            case R.id.lt_set://设置
                UIUtils.startActivity(SettingActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK refreshes anything; a cancelled screen leaves the labels as they were.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == REQUEST_CODE_PERSON) {
                // Refetching goes back through onSuccess type 32, which rewrites the cache and the
                // labels.
                myPresenter.userInfo();
            } else if (requestCode == REQUEST_CODE_HOMENAME) {
                // The new name comes from HomePageFragment's static field, not from the returned
                // intent.
                tvHomename.setText(HomePageFragment.HOOMENAME);//房屋名字
            }
        }
    }

    /**
     * 修改房屋
     *
     * @param homeChange
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeHome(HomeChange homeChange) {
        // The event can arrive while the views are unbound, so the label is set only when it
        // exists.
        if (tvHomename != null) {
            tvHomename.setText(homeChange.getHomename());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    @Override
    public void onResume() {
        super.onResume();
        // The owner id is turned into a string to compare it with the stored user id. Both
        // branches hide the marker, and only the owner branch asks for gateways, which may show it
        // again in type 18.
        if (("" + HomePageFragment.OWNERID).equals(SPutils.get("userid"))) {
            ivFinddevice.setVisibility(View.INVISIBLE);
            tvFindnew.setVisibility(View.INVISIBLE);
            myPresenter.gateways(HomePageFragment.HOOMID);
        } else {
            ivFinddevice.setVisibility(View.INVISIBLE);
            tvFindnew.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSuccess(int type, Object bean) {
        switch (type) {
            case 32://修改获取个人信息
                // Caches both the full user JSON and the user id; onResume compares that id with
                // OWNERID.
                userInfoBean = (UserInfoBean) bean;
                SPutils.put("userinfo", JsonUtils.parseBeantojson(userInfoBean));
                SPutils.put("userid", "" + userInfoBean.getData().getId());
                setUserMessage();
                break;
            case 52:
                AppVersion appVersion = (AppVersion) bean;
                // An update starts only when the server's versionNum is above the installed
                // versionCode, so 12 against 11 launches UpdateAppManager. An equal number or null
                // data shows the up-to-date toast instead.
                if (appVersion.getData() != null && appVersion.getData().getVersionNum() > AppUtils.getVersionCode(getContext())) {
                    UpdateAppManager updateAppManager = new UpdateAppManager(getActivity());
                    updateAppManager.getUpdateMsg();
                } else {
                    UIUtils.showToast(UIUtils.getString(getActivity(), R.string.nowisnewversion));
                }
                break;
            case 18://设备列表
                GatewaysOfHome bean1 = (GatewaysOfHome) bean;
                if (bean1 != null && bean1.getData() != null) {
                    for (int i = 0; i < bean1.getData().size(); i++) {
                        // The marker appears if any gateway's newVersion differs from its current
                        // version string; entries missing either value are skipped. Nothing here
                        // hides it again, which onResume does.
                        if (bean1.getData().get(i).getVersion() != null && bean1.getData().get(i).getNewVersion() != null) {
                            if (!bean1.getData().get(i).getNewVersion().equals(bean1.getData().get(i).getVersion().getVersion())) {
                                ivFinddevice.setVisibility(View.VISIBLE);
                                tvFindnew.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                break;
        }
    }


    private void setUserMessage() {
        // isAdded guards against results that arrive after the fragment is detached, when
        // getResources would throw.
        if (isAdded()&&userInfoBean != null) {
            if (TextUtils.isEmpty(userInfoBean.getData().getNickname())) {
                tvNickname.setText(getResources().getString(R.string.nonickname));
            } else {
                tvNickname.setText(userInfoBean.getData().getNickname());
            }
            tvPhone.setText(userInfoBean.getData().getPhone());
            GlideImgManager.loadCircleImage(getActivity(), userInfoBean.getData().getImgurl(), ivHead, R.mipmap.icon_head_image);
            // The home name comes from HomePageFragment's static field, not from the user data.
            tvHomename.setText(HomePageFragment.HOOMENAME);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible with an empty phone label refetches user info; tvPhone is null before
        // the views are bound, so the check is skipped then.
        if (isVisibleToUser) {
            if (tvPhone != null) {
                if (TextUtils.isEmpty(tvPhone.getText().toString())) {
                    myPresenter.userInfo();
                }
            }
        }
    }


    @Override
    public void onfailed(int type, String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


}
