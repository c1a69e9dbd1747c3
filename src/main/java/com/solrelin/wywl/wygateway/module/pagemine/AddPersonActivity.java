/*
 * Lets the user invite a member by phone number, choosing a role and an expiry before sending. Two
 * bottom popups, each created on first use and then reused, set role and effectiveTime and write a
 * label into tvSelectPermission or tvSelectTime. A date dialog supplies a specific expiry date.
 * Tapping bt_login checks those labels and the phone number, then hands everything to
 * AuthorizationPresenter.invitationSend. The View callbacks at the end show the result as a toast
 * and, on success, close the screen.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.TimeUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.VerificationUtil;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;

public class AddPersonActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View {


    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_nickname)
    EditText etNickname;

    @BindView(R.id.bt_login)
    TextView btLogin;
    @BindView(R.id.tv_select_permission)
    TextView tvSelectPermission;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;


    private CommonPopupWindow selectRWPopupWindow; // 选择成员角色PopupWindow
    private CommonPopupWindow selectTimePopupWindow;// 选择有效期PopupWindow
    private TextView tvCancle, tvAdminpeople, tvCommompeople;
    /**
     * Sent as "manager" or "member"; it stays null until a role option is tapped.
     */
    private String role;
    /**
     * An empty string means no expiry; otherwise this holds a date string built in onDateSet. It
     * is null until an expiry option is chosen.
     */
    private String effectiveTime;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_inviteperson;
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("添加成员");
        // Clicks on these three views reach onChildClick2 below.
        ViewUtils.setOnClickListeners(this, btLogin, tvSelectPermission, tvSelectTime);


    }

    @Override
    protected void initData() {


    }


    /**
     * 创建选择成员角色的弹窗
     */
    private void showPopupWindRW() {

        // The popup and its option views are built once and reused by later calls, so the last
        // chosen role stays in role across shows.
        if (selectRWPopupWindow == null) {
            selectRWPopupWindow = new CommonPopupWindow(this, R.layout.popup_select_peoplepermission);
            selectRWPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            View view = selectRWPopupWindow.getMenuView();
            tvCancle = view.findViewById(R.id.tv_cancle);
            tvAdminpeople = view.findViewById(R.id.tv_adminpeople);
            tvCommompeople = view.findViewById(R.id.tv_commompeople);

        }
        // 显示popupWindow，位于窗口底部
        selectRWPopupWindow.showAtLocation(btLogin, Gravity.BOTTOM, 0, 0);
        // Dims the activity behind the popup. The dismiss listener below passes 1f to undo this
        // whenever the popup closes.
        backgroundAlpha(0.6f);
        // 处理popupWindow 的点击事件
        View.OnClickListener ll = new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                switch (v.getId()) {
                    //关闭PopupWindow
                    case R.id.tv_cancle:

                        selectRWPopupWindow.dismiss();
                        break;
                    case R.id.tv_adminpeople:

                        // This is the role value passed to invitationSend. The label set next is
                        // what bt_login checks to decide whether a role was picked.
                        role = "manager";
                        selectRWPopupWindow.dismiss();
                        tvSelectPermission.setText("管理员");


                        break;
                    case R.id.tv_commompeople:
                        role = "member";
                        selectRWPopupWindow.dismiss();
                        tvSelectPermission.setText("普通成员");


                        break;

                }
            }

        };
        //为popupWindow 的子控件设置 点击事件
        tvCancle.setOnClickListener(ll);
        tvAdminpeople.setOnClickListener(ll);
        tvCommompeople.setOnClickListener(ll);


        selectRWPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            //在dismiss中恢复透明度
            @Override
            public void onDismiss() {

                backgroundAlpha(1f);
            }
        });
    }


    /**
     * 创建选择有效期的弹窗
     */
    private void showPopupWindTime() {

        if (selectTimePopupWindow == null) {
            // Reuses the role popup's layout. The title and the two option texts are rewritten
            // below, so the same ids serve as the cancel, permanent and specific-date choices.
            selectTimePopupWindow = new CommonPopupWindow(this, R.layout.popup_select_peoplepermission);
            selectTimePopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            View view = selectTimePopupWindow.getMenuView();
            tvCancle = view.findViewById(R.id.tv_cancle);
            TextView tvTile = view.findViewById(R.id.tv_tile);
            tvAdminpeople = view.findViewById(R.id.tv_adminpeople);
            tvCommompeople = view.findViewById(R.id.tv_commompeople);

            tvTile.setText("选择有效时间");
            tvAdminpeople.setText("永久有效");
            tvCommompeople.setText("指定有效时间");
            tvAdminpeople = view.findViewById(R.id.tv_adminpeople);
            tvCommompeople = view.findViewById(R.id.tv_commompeople);
        }
        // 显示popupWindow，位于窗口底部
        selectTimePopupWindow.showAtLocation(btLogin, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);
        // 处理popupWindow 的点击事件
        View.OnClickListener ll = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    //关闭PopupWindow
                    case R.id.tv_cancle:


                        selectTimePopupWindow.dismiss();
                        break;
                    case R.id.tv_adminpeople:

                        selectTimePopupWindow.dismiss();
                        tvSelectTime.setText("永久有效");
                        // An empty effectiveTime stands for no expiry and is sent as is.
                        effectiveTime = "";

                        break;
                    case R.id.tv_commompeople:

                        selectTimePopupWindow.dismiss();

                        // Today's date seeds the picker. The split must yield year, month and day
                        // as integers, or parseInt throws before the dialog opens. The month is
                        // passed back as 0-based with -1. If the picker is cancelled,
                        // effectiveTime and the label keep their previous values.
                        String[] temp = TimeUtil.getcurrentTime2().split("-");

                        DatePickerDialog datePickerDialog = new DatePickerDialog(AddPersonActivity.this, DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                // The picker's month is 0-based, so 1 is added: picker month 0
                                // becomes 1 in the string. No zero padding is applied, so
                                // single-digit months and days stay one digit.
                                String resultTime = String.format("%d-%d-%d", year, (month + 1), dayOfMonth);

                                // The chosen day and the current day are compared as the numbers
                                // TimeUtil.getloneTime returns. Only a smaller result is rejected;
                                // an equal value is accepted.
                                if (TimeUtil.getloneTime(resultTime) < TimeUtil.getloneTime(TimeUtil.getcurrentTime2())) {
                                    UIUtils.showToast("所选日期不能小于当前日期");
                                } else {

                                    // Both the value and the label change only here, so a rejected
                                    // date leaves the earlier choice in place.
                                    effectiveTime = resultTime;
                                    tvSelectTime.setText(effectiveTime);
                                }
                            }
                        }, Integer.parseInt(temp[0]), Integer.parseInt(temp[1])-1, Integer.parseInt(temp[2]));
                        datePickerDialog.show();


                        break;

                }
            }

        };
        //为popupWindow 的子控件设置 点击事件
        tvCancle.setOnClickListener(ll);
        tvAdminpeople.setOnClickListener(ll);
        tvCommompeople.setOnClickListener(ll);


        selectTimePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            //在dismiss中恢复透明度
            @Override
            public void onDismiss() {

                backgroundAlpha(1f);
            }
        });
    }


    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {

            case R.id.bt_login:


                // Readiness is judged from the two labels' text, not from role and effectiveTime
                // themselves.
                if (TextUtils.isEmpty(tvSelectPermission.getText().toString())) {

                    UIUtils.showToast("请选择成员角色");

                } else if (TextUtils.isEmpty(tvSelectTime.getText().toString())) {
                    UIUtils.showToast("请选择有效期");
                } else {
                    // If the phone number fails VerificationUtil.isPhone, nothing is sent and no
                    // message is shown here. The nickname is passed without any check.
                    if (VerificationUtil.isPhone(etPhone.getText().toString())) {
                        // HomePageFragment.HOOMID is read at click time and passed as the first
                        // argument, along with the phone, nickname, role and effectiveTime.
                        myPresenter.invitationSend(HomePageFragment.HOOMID, etPhone.getText().toString(), etNickname.getText().toString(), role, effectiveTime);
                    }


                }


                break;

            case R.id.lt_password:

                HideKeyboard(etPhone);
                break;

            case R.id.tv_select_permission:
                HideKeyboard(etPhone);
                showPopupWindRW();

                break;

            case R.id.tv_select_time:
                HideKeyboard(etPhone);
                showPopupWindTime();

                break;

        }

    }

    @Override
    public void showLoading() {
        // Shows the base activity's loading dialog; hideLoading below removes it.
        showLoaddialog();
    }

    @Override
    public void onSuccess(int status, Object data) {

        UIUtils.showToast("已发送邀请");
        // Closes the screen after a successful invite. On failure, onfailed leaves the screen open
        // so the user can retry with the same inputs.
        finish();
    }

    @Override
    public void onfailed(int status, String msg) {

        // Shows the presenter's message as given; the entered values and choices are kept.
        UIUtils.showToast(msg);
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }
}
