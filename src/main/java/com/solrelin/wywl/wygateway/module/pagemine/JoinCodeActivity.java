/*
 * Shows the signed-in user's avatar and nickname, the current home's name, and a QR code built
 * from a join code that the presenter fetches for that home. Two bottom popups let the user pick
 * the role a joiner gets and how long the code stays valid. Each choice is kept in the role and
 * effectiveTime fields and sent again through joinCode(HOOMID, role, effectiveTime). A type-36
 * success response is drawn as a square QR bitmap sized from the screen width. initData requests a
 * first code as a member with permanent validity before either popup is used.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.WriterException;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.JoinCodeBean;
import com.solrelin.wywl.wygateway.bean.UserInfoBean;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.MakeQRCodeUtil;
import com.solrelin.wywl.wygateway.utils.TimeUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;

public class JoinCodeActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_homename)
    TextView tvHomename;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.rt_qrcode)
    LinearLayout rtQrcode;
    @BindView(R.id.lt_rule)
    LinearLayout ltRule;
    @BindView(R.id.lt_time)
    LinearLayout ltTime;
    @BindView(R.id.tv_lable)
    TextView tvLable;
    @BindView(R.id.tv_peopletime)
    TextView tvPeopletime;
    /**
     * Each popup is created on its first show and then reused, so its views are looked up only
     * once.
     */
    private CommonPopupWindow selectRWPopupWindow, selectTimePopupWindow;
    /**
     * Shared by both popups: whichever show method creates its popup assigns these fields, and
     * each show method then attaches its listener to the views they currently hold.
     */
    private TextView tvCancle, tvAdminpeople, tvCommompeople;
    /**
     * Role sent with every join-code request: "member" by default, "manager" after the admin entry
     * is chosen.
     */
    private String role = "member";
    /**
     * Empty means permanent validity; otherwise a date in the form "%d-%d-%d" with no zero
     * padding, so month 3 is written 3, not 03.
     */
    private String effectiveTime = "";

    /**
     * Anchors the role popup to the bottom of the screen over ltRule and dims the activity to 0.6
     * alpha while it is open.
     */
    private void showPopupWindRW() {
        if (selectRWPopupWindow == null) {
            selectRWPopupWindow = new CommonPopupWindow(this, R.layout.popup_select_peoplepermission);
            selectRWPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            final View view = selectRWPopupWindow.getMenuView();
            tvCancle = view.findViewById(R.id.tv_cancle);
            tvAdminpeople = view.findViewById(R.id.tv_adminpeople);
            tvCommompeople = view.findViewById(R.id.tv_commompeople);
        }
        selectRWPopupWindow.showAtLocation(ltRule, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);
        // A new listener is built on every show and replaces the one set on the previous show.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancle:
                        selectRWPopupWindow.dismiss();
                        break;
                    case R.id.tv_adminpeople:
                        role = "manager";
                        selectRWPopupWindow.dismiss();
                        tvLable.setText("管理员");
                        tvLable.setBackgroundResource(R.drawable.button_themcolor);
                        break;
                    case R.id.tv_commompeople:
                        role = "member";
                        selectRWPopupWindow.dismiss();
                        tvLable.setText("普通成员");
                        tvLable.setBackgroundResource(R.drawable.button_bluecolor);
                        break;
                }
            }
        };
        tvCancle.setOnClickListener(listener);
        tvAdminpeople.setOnClickListener(listener);
        tvCommompeople.setOnClickListener(listener);
        // Every dismissal, including Cancel, restores full alpha and requests a fresh code with
        // the current role and effectiveTime, so the role entries themselves need no request call.
        selectRWPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
                myPresenter.joinCode(HomePageFragment.HOOMID, role, effectiveTime);

            }
        });

    }

    /**
     * Reuses the role popup's layout and relabels it: the admin entry becomes "permanent" and the
     * member entry becomes "pick an end date".
     */
    private void showPopupWindTime() {
        if (selectTimePopupWindow == null) {
            selectTimePopupWindow = new CommonPopupWindow(this, R.layout.popup_select_peoplepermission);
            selectTimePopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            final View view = selectTimePopupWindow.getMenuView();
            tvCancle = view.findViewById(R.id.tv_cancle);
            TextView tvTile = view.findViewById(R.id.tv_tile);
            TextView yuanshi = view.findViewById(R.id.tv_adminpeople);
            TextView bianhao = view.findViewById(R.id.tv_commompeople);

            tvTile.setText("选择有效时间");
            yuanshi.setText("永久有效");
            bianhao.setText("指定有效时间");
            // These fetch the same two views as yuanshi and bianhao, so the shared fields point at
            // this popup's entries.
            tvAdminpeople = view.findViewById(R.id.tv_adminpeople);
            tvCommompeople = view.findViewById(R.id.tv_commompeople);
        }
        selectTimePopupWindow.showAtLocation(rtQrcode, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancle:
                        selectTimePopupWindow.dismiss();
                        break;
                    // Permanent validity clears effectiveTime and requests directly, because this
                    // popup's dismiss listener only restores alpha.
                    case R.id.tv_adminpeople:
                        selectTimePopupWindow.dismiss();
                        tvPeopletime.setText("永久有效");
                        effectiveTime = "";
                        myPresenter.joinCode(HomePageFragment.HOOMID, role, effectiveTime);
                        break;
                    case R.id.tv_commompeople:
                        selectTimePopupWindow.dismiss();
                        // Today's date only seeds the picker; the end time changes and a request is
                        // sent once a date is confirmed, and not if the dialog is closed without choosing.
                        String today = TimeUtil.getcurrentTime2();
                        // Expects a dash-separated year-month-day string; the month is lowered by
                        // 1 because DatePickerDialog counts months from 0, and onDateSet adds the
                        // 1 back.
                        String[] itemArry = today.split("-");
                        DatePickerDialog mDatePickerDialog = new DatePickerDialog(JoinCodeActivity.this, DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                // Picker month 0 becomes 1 here, so the stored string uses
                                // calendar months.
                                String endTime = String.format("%d-%d-%d", year, month + 1, dayOfMonth);
                                // The comparison is strict, so a date whose getloneTime value
                                // equals today's is accepted; an earlier one only shows a toast
                                // and leaves effectiveTime and the label unchanged.
                                if (TimeUtil.getloneTime(endTime) < TimeUtil.getloneTime(TimeUtil.getcurrentTime2())) {
                                    UIUtils.showToast("所选日期不能小于当前日期");
                                } else {
                                    effectiveTime = endTime;
                                    tvPeopletime.setText(endTime);
                                    myPresenter.joinCode(HomePageFragment.HOOMID, role, effectiveTime);
                                }


                            }
                        }, Integer.parseInt(itemArry[0]), Integer.parseInt(itemArry[1]) - 1, Integer.parseInt(itemArry[2]));
                        mDatePickerDialog.show();
                        break;
                }
            }
        };
        tvCancle.setOnClickListener(listener);
        tvAdminpeople.setOnClickListener(listener);
        tvCommompeople.setOnClickListener(listener);
        // Unlike the role popup, dismissing this one sends no request; only the two entries above
        // do.
        selectTimePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);

            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_joincode;
    }

    /**
     * Receives clicks on ltRule and ltTime, which initView registers, and opens the matching
     * popup.
     */
    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.lt_rule:
                showPopupWindRW();
                break;
            case R.id.lt_time:
                showPopupWindTime();
                break;
        }
    }


    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    protected void initData() {
        // Header fields are filled only when cached "userinfo" JSON exists; without it they stay
        // as laid out, but the first code request still goes out.
        String userdata = SPutils.get("userinfo");
        if (!TextUtils.isEmpty(userdata)) {
            UserInfoBean userInfoBean = JsonUtils.parseJsonToBean(userdata, UserInfoBean.class);
            GlideImgManager.loadCircleImage(this, userInfoBean.getData().getImgurl(), ivHead, R.mipmap.icon_head_image);
            tvHomename.setText(HomePageFragment.HOOMENAME);
            tvName.setText(userInfoBean.getData().getNickname());
        }
        tvPeopletime.setText("永久有效");
        effectiveTime = "";
        // Sends the default role with permanent validity, matching the label and field reset just
        // above.
        myPresenter.joinCode(HomePageFragment.HOOMID, role, "");
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.home_qrcodedata));
        // Routes clicks on both rows to onChildClick2.
        ViewUtils.setOnClickListeners(this, ltRule, ltTime);

    }

    /**
     * Only response type 36 is handled; any other type is ignored.
     */
    @Override
    public void onSuccess(int type, Object response) {
        switch (type) {
            case 36:
                JoinCodeBean joinCodeBean = (JoinCodeBean) response;
                try {
                    // Screen width minus 110dp in pixels, used for both sides: on a 1080px-wide
                    // screen at density 3 this is 1080 - 330 = 750px.
                    int code_width = UIUtils.getScreenWidth() - UIUtils.dip2px(110);
                    Bitmap bitmap = MakeQRCodeUtil.makeQRImage(joinCodeBean.getData(), code_width, code_width);
                    ivQrcode.setImageBitmap(bitmap);
                } catch (WriterException e) {
                    e.printStackTrace();
                }

                break;
        }

    }

    /**
     * Any request failure shows the error text; the displayed QR code is left unchanged.
     */
    @Override
    public void onfailed(int type, String error) {
        UIUtils.showToast(error);

    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }
}
