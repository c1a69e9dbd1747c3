/*
 * Shows the details of the home whose id is in HomePageFragment.HOOMID and lets the user edit it,
 * leave it or delete it. The presenter reloads the details on every resume and answers through
 * onSuccess or onfailed with a numeric flag. The flag-34 answer sets isOwner and the
 * role-dependent views from the current user's entry in the member list. Taps on rows start other
 * screens, some of them only for the owner. Changes go back to the caller as RESULT_OK, and name
 * changes and deletion are also posted on EventBus.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeleteHome;
import com.solrelin.wywl.wygateway.bean.HomeBg;
import com.solrelin.wywl.wygateway.bean.MyHomeBean;
import com.solrelin.wywl.wygateway.bean.UserInfoBean;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.pagehome.CaptureActivity;
import com.solrelin.wywl.wygateway.module.pagehome.EditorRoomNameActivity;
import com.solrelin.wywl.wygateway.module.pagehome.ManageRoomsActivity;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.PermissionUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;
import com.solrelin.wywl.wygateway.view.SignDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the presenter's view: each request made through myPresenter comes back as onSuccess or
 * onfailed carrying the flag of that request.
 */
public class HomeManageActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter>
        implements AuthorizationContract.View {

    @BindView(R.id.lt_homename)
    LinearLayout ltHomename;
    @BindView(R.id.tv_homename)
    TextView tvHomename;
    @BindView(R.id.iv_homeqrcode)
    ImageView ivHomeqrcode;
    @BindView(R.id.lt_homeqrcode)
    LinearLayout ltHomeqrcode;
    @BindView(R.id.tv_peopleqx)
    TextView tvPeopleqx;
    @BindView(R.id.lt_myqx)
    LinearLayout ltMyqx;
    @BindView(R.id.lt_peoplemanage)
    LinearLayout ltPeoplemanage;
    @BindView(R.id.lt_homemanage)
    LinearLayout ltHomemanage;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.lt_container)
    LinearLayout ltContainer;
    @BindView(R.id.tv_homelocation)
    TextView tvHomelocation;
    @BindView(R.id.lt_homelocation)
    LinearLayout ltHomelocation;
    @BindView(R.id.tv_managedetail)
    TextView tvManagedetail;
    @BindView(R.id.lt_homegiveother)
    LinearLayout ltHomegiveother;
    @BindView(R.id.lt_common)
    LinearLayout ltCommon;
    @BindView(R.id.tv_peoplenum)
    TextView tvPeoplenum;
    @BindView(R.id.tv_roomnum)
    TextView tvRoomnum;


    /**
     * Popup opened from the right title image, offering to create a new home or to join one by
     * scanning a code.
     */
    private CommonPopupWindow commonPopupWindow;

    private VaryViewHelper varyViewHelper;

    private Context context;
    private SignDialog signDialog;
    /**
     * Role the cached signDialog was built for; the delete handler compares it with isOwner to
     * decide whether to rebuild the dialog.
     */
    private boolean signDialogOwner;

    /**
     * Set only when a name edit returns RESULT_OK; both back paths then report RESULT_OK to the
     * caller.
     */
    private boolean isModify;//是否修改了数据

    private static final int REQUEST_LOCATION_CODE = 115;//相应定位权限
    private PermissionUtil permissionUtil;

    private UserInfoBean userInfoBean;

    private MyHomeBean myHomeBean;

    /**
     * Set to true only when the current user's role is "admin", and to false for "manager" or
     * "member". It keeps its last value if the user is not found or has another role.
     */
    private boolean isOwner;//true=owner

    private static final int REQUEST_CODE_NAME  = 110;
    private static final int REQUEST_CODE_HOMEBG = 111;
    private static final int REQUEST_CODE_PEOPLE = 114;

    /**
     * Sent inside the HomeBg event when the name changes; a REQUEST_CODE_HOMEBG result overwrites
     * it.
     */
    private int ImagePosition = 1;//默认图片


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_homemanage;
    }

    /**
     * 公共点击事件
     *
     * @param v
     */
    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.lt_homename:
                // Only the owner may rename; the new name comes back through onActivityResult
                // under REQUEST_CODE_NAME.
                if (isOwner) {
                    Intent intent = new Intent(this, EditorRoomNameActivity.class);
                    intent.putExtra("name", tvHomename.getText().toString());
                    intent.putExtra("key", 6);
                    UIUtils.startActivityForResult(intent, REQUEST_CODE_NAME);
                }
                break;
            case R.id.lt_homegiveother://转让家庭
                Intent intent3 = new Intent(this, ResetPhone2Activity.class);
                // Uses userInfoBean, which initData sets only when stored user info is present.
                intent3.putExtra("phone", userInfoBean.getData().getPhone());
                intent3.putExtra("type",1);
                UIUtils.startActivity(intent3);

                break;
            case R.id.lt_homemanage://房间管理
                Intent intent2 = new Intent(this, ManageRoomsActivity.class);
                UIUtils.startActivity(intent2);
                break;
            case R.id.lt_homelocation:
                if (isOwner) {
                    // When this call returns false, opening the location screen is left to
                    // onRequestPermissionsResult under REQUEST_LOCATION_CODE.
                    if (permissionUtil.requestLocationPermission(REQUEST_LOCATION_CODE)) {
                        Intent intent1 = new Intent(this, HomeLocationActivity.class);
                        intent1.putExtra("homeName", tvHomename.getText().toString());
                        UIUtils.startActivity(intent1);
                    }
                }
                break;
            case R.id.lt_homeqrcode://加入家庭
                UIUtils.startActivity(JoinCodeActivity.class);
                break;
            case R.id.lt_peoplemanage:
                Intent intent4 = new Intent(this, PeoplemanageActivity.class);
                // myHomeBean is assigned in onSuccess for flag 34, so this row depends on the
                // detail load having finished; members are passed as a JSON string.
                intent4.putExtra("data", JsonUtils.parseBeantojson(myHomeBean.getData().getMembers()));
                UIUtils.startActivityForResult(intent4, REQUEST_CODE_PEOPLE);
                break;
            case R.id.tv_delete:
                // The dialog is rebuilt whenever isOwner differs from the role it was built for,
                // so its message matches what the confirm handler does.
                if (signDialog == null || signDialogOwner != isOwner) {
                    signDialogOwner = isOwner;
                    String deleteStr = "";
                    if (isOwner) {//删除家庭
                        deleteStr = "家庭删除后，该家庭下的房间成员会被一同删除!";
                    } else {
                        deleteStr = "确定要退出该家庭吗?";
                    }
                    signDialog = new SignDialog.Builder(this).setTitleText(UIUtils.getString(context, R.string.string_alarm))
                            .setContentText(deleteStr).setLeftOnClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    signDialog.dismiss();
                                }
                            }).setRightOnClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    signDialog.dismiss();
                                    // isOwner is read at confirm time. The owner deletes the whole
                                    // home (answer flag 41), while others remove only themselves
                                    // as a member (answer flag 39).
                                    if (isOwner) {
                                        myPresenter.deletehome(HomePageFragment.HOOMID);
                                    } else {
                                        // The stored userid must parse as an int; Integer.parseInt
                                        // throws NumberFormatException otherwise.
                                        myPresenter.deletemembers(HomePageFragment.HOOMID, Integer.parseInt(SPutils.get("userid")));
                                    }
                                }
                            }).create();
                }
                signDialog.show();
                break;
            case R.id.title_image_right:
                // The popup's dismiss listener resets this to 1.0f, so every way of closing the
                // popup undims the screen.
                backgroundAlpha(0.6f); //0.0-1.0
                // Anchored at the top-right of the root view, 6dp from the right and 75dp from the
                // top, with dip2px converting both to pixels.
                commonPopupWindow.showAtLocation(HomeManageActivity.this.getRootView(), Gravity.TOP | Gravity.RIGHT, UIUtils.dip2px(6), UIUtils.dip2px(75));
                break;
        }
    }

    @Override
    public void hideLoading() {
        // Switches the helper back to the data view set up in initView.
        varyViewHelper.showDataView();
    }

    @Override
    protected void initData() {
        //初始化popwondow
        setPopupWindow();
        // Stored user info as JSON; an empty value leaves userInfoBean null.
        String userInfoStr = SPutils.get("userinfo");
        if (!TextUtils.isEmpty(userInfoStr)) {
            userInfoBean = JsonUtils.parseJsonToBean(userInfoStr, UserInfoBean.class);
        }
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected void initView() {
        // setPopupWindow and the delete dialog read context through UIUtils.getString, so it has
        // to be assigned before they run.
        context = this;
        permissionUtil = new PermissionUtil(this);
        //初始化Title
        titleBar.titleMiddle.setText(UIUtils.getString(context, R.string.home_manage));
        titleBar.titleImageRight.setImageResource(R.mipmap.icon_add_black);
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        //注册按钮点击事件
        ViewUtils.setOnClickListeners(this, ltHomename, ltHomelocation, ltHomeqrcode, ltPeoplemanage,
                ltHomemanage, ltHomegiveother, tvDelete);

        // Mirrors onKeyDown: it returns RESULT_OK only if the name was changed, then finishes.
        titleBar.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isModify) {
                    HomeManageActivity.this.setResult(Activity.RESULT_OK);
                }
                HomeManageActivity.this.finish();
            }
        });
        // Wraps ltContainer so showLoading and hideLoading can switch between the loading view and
        // the data.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, ltContainer, null);

    }

    /**
     * 创建新家弹窗window
     */
    private void setPopupWindow() {
        //创建popWindow
        commonPopupWindow = new CommonPopupWindow(this, R.layout.layout_selectadd);
        commonPopupWindow.setClippingEnabled(false);
        //关联布局内容
        View view = commonPopupWindow.getMenuView();
        TextView tv_add1 = (TextView) view.findViewById(R.id.tv_add1);
        TextView tv_add2 = (TextView) view.findViewById(R.id.tv_add2);


        tv_add1.setText(UIUtils.getString(context, R.string.new_home2));
        tv_add2.setText(UIUtils.getString(context, R.string.join_home));
        tv_add1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option dismisses the popup after acting, which fires the dismiss listener
                // below.
                UIUtils.startActivity(MakeHomeActivity.class);
                commonPopupWindow.dismiss();
            }
        });
        tv_add2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQrcode();
                commonPopupWindow.dismiss();
            }
        });

        //popupwindow消失监听
        commonPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK answers are handled, so a cancelled editor changes nothing; a RESULT_OK
        // answer is expected to carry data.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_NAME:
                    isModify = true;
                    String name = data.getStringExtra("name");
                    tvHomename.setText(name);
                    // Tells other screens about the new name, together with the current
                    // ImagePosition.
                    EventBus.getDefault().post(new HomeBg(false, name, ImagePosition));
                    break;
                case REQUEST_CODE_HOMEBG:
                    // Only stores the position; it goes out with the next name-change event and
                    // falls back to 1 if the extra is absent.
                    ImagePosition = data.getIntExtra("ImagePosition", 1);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press counts, so a held key's repeats fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (isModify) {
                HomeManageActivity.this.setResult(Activity.RESULT_OK);
            }
            finish();//退出当前Activity
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 打开二维码扫描
     */
    private void openQrcode() {
        // Opens the scanner only when the permission call returns true.
        if (permissionUtil.requestCameraPermission(REQUEST_CAMERA_CODE)) {
            Intent intent = new Intent(this, CaptureActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Declared after its use in openQrcode; a static constant is usable anywhere in the class.
     */
    private static final int REQUEST_CAMERA_CODE = 112;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_LOCATION_CODE:
                // Checks the current grant state rather than grantResults; both coarse and fine
                // location must be granted, otherwise a toast asks the user to enable location.
                if (ContextCompat.checkSelfPermission(HomeManageActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(HomeManageActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent1 = new Intent(this, HomeLocationActivity.class);
                    // Takes the name from the shared HomePageFragment.HOOMENAME, whereas the click
                    // path reads it from tvHomename.
                    intent1.putExtra("homeName", HomePageFragment.HOOMENAME);
                    UIUtils.startActivity(intent1);
                } else {
                    UIUtils.showToast("请打开位置权限");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes member and room data after returning from child
        // screens; the answer arrives as flag 34.
        myPresenter.gethome(HomePageFragment.HOOMID);
    }

    @Override
    public void onSuccess(int flag, Object o) {
        // Flags handled here: 34 is the detail load, 41 is deletion and 39 is leaving. Any other
        // flag is ignored.
        if (flag == 34) {//查询详情
            myHomeBean = (MyHomeBean) o;
            String ownerId = myHomeBean.getData().getOwnerId();
            // The member count comes from the list size, and the room count from the shared
            // HomePageFragment.ROOMNUM, not from this response.
            tvPeoplenum.setText(myHomeBean.getData().getMembers().size() + "个成员");
            tvRoomnum.setText(HomePageFragment.ROOMNUM + "个房间");
            //设置家庭地址
            if (!TextUtils.isEmpty(myHomeBean.getData().getHomeaddr())) {
                // Shown as city, dash, address, so city "A" with address "B" gives "A-B". An empty
                // address leaves the text unchanged.
                tvHomelocation.setText(myHomeBean.getData().getCity() + "-" + myHomeBean.getData().getHomeaddr());
            }
            //设置上部分的显示
            LogUtils.d("userId=" + SPutils.get("userid") + ";ownerid=" + ownerId);
            // Finds the entry whose userId matches the stored userid and styles the role badge,
            // the delete text and the detail text from its role. The manager and member branches
            // hide iv1, iv2 and ltCommon, and the admin branch does not make them visible again.
            for (int i = 0; i < myHomeBean.getData().getMembers().size(); i++) {
                if (myHomeBean.getData().getMembers().get(i).getUserId() == Integer.parseInt(SPutils.get("userid"))) {//查找当前成员
                    if (myHomeBean.getData().getMembers().get(i).getUserRole().equals("admin")) {//判断当前角色
                        isOwner = true;
                        tvPeopleqx.setBackgroundResource(R.drawable.button_origin);
                        tvPeopleqx.setText(UIUtils.getString(R.string.supercreater));
                        tvDelete.setText(UIUtils.getString(context, R.string.delete_home));
                        tvManagedetail.setText(R.string.string_managedetail);
                    } else if (myHomeBean.getData().getMembers().get(i).getUserRole().equals("manager")) {//设置为管理员
                        isOwner = false;
                        iv1.setVisibility(View.GONE);
                        iv2.setVisibility(View.GONE);
                        ltCommon.setVisibility(View.GONE);
                        tvPeopleqx.setBackgroundResource(R.drawable.button_themcolor);
                        tvPeopleqx.setText(UIUtils.getString(R.string.creater));
                        tvDelete.setText(UIUtils.getString(context, R.string.exit_home));
                        tvManagedetail.setText(R.string.string_managedetail);
                    } else if (myHomeBean.getData().getMembers().get(i).getUserRole().equals("member")) {
                        isOwner = false;
                        iv1.setVisibility(View.GONE);
                        iv2.setVisibility(View.GONE);
                        ltCommon.setVisibility(View.GONE);
                        tvPeopleqx.setBackgroundResource(R.drawable.button_bluecolor);
                        tvPeopleqx.setText(UIUtils.getString(R.string.normalpeople));
                        tvDelete.setText(UIUtils.getString(context, R.string.exit_home));
                        tvManagedetail.setText(R.string.string_managedetail2);
                    }
                }
            }


            tvHomename.setText(myHomeBean.getData().getHomename());

            // The container is revealed only after every field has been filled.
            ltContainer.setVisibility(View.VISIBLE);
        } else if (flag == 41) {//删除家庭
            UIUtils.showToast(UIUtils.getString(context, R.string.string_deletecomplete));
            // Clears the shared home name and returns RESULT_OK before finishing. DeleteHome(true)
            // marks a deletion here, and DeleteHome(false) below marks leaving the home.
            HomePageFragment.HOOMENAME = "";
            this.setResult(Activity.RESULT_OK);
            finish();
            EventBus.getDefault().post(new DeleteHome(true));
        } else if (flag == 39) {//退出家庭
            UIUtils.showToast(UIUtils.getString(context, R.string.string_exitcomplete));
            HomePageFragment.HOOMENAME = "";
            this.setResult(Activity.RESULT_OK);
            finish();
            EventBus.getDefault().post(new DeleteHome(false));
        }
    }

    @Override
    public void onfailed(int flag, String errMessage) {
        // Every failing flag is handled the same way, by showing the server's message.
        UIUtils.showToast(errMessage);
    }


    @Override
    public void showLoading() {
        // Hides the data while the presenter is loading.
        varyViewHelper.showLoadingView();
    }
}
