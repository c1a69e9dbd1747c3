/*
 * Shows one home member's name, phone, role label and validity period, and lets the user rename,
 * change the period, open permission screens or delete the member. The member arrives as JSON in
 * the "data" extra, and initData parses it into membersBean, which the click, result and back
 * handlers all read. Every rename or period change sends the full member map through
 * homeIdmembers, and a success comes back as request code 38. A delete success comes back as code
 * 39. Leaving by back returns type 1 with the name; a completed delete returns type 0.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.MyHomeBean;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.pagehome.EditorRoomNameActivity;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.TimeUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.HashMap;
import java.util.Map;

public class PeopleSettingActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.lt_name)
    LinearLayout ltName;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.lt_device)
    LinearLayout ltDevice;
    @BindView(R.id.lt_scene)
    LinearLayout ltScene;
    @BindView(R.id.lt_linkage)
    LinearLayout ltLinkage;
    @BindView(R.id.tv_lable)
    TextView tvLable;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    /**
     * The popup is built on the first tap of the time row and reused after that.
     */
    private CommonPopupWindow selectTimePopupWindow;
    private SignDialog signDialog;
    /**
     * These are assigned only when the popup is first built, so they are null until
     * showPopupWindTime has run once.
     */
    private TextView tvCancle, tvAdminpeople, tvCommompeople;
    /**
     * Null when the "data" extra is empty. The click, result and back handlers all dereference it,
     * so the extra is in effect required.
     */
    private MyHomeBean.DataBean.MembersBean membersBean;
    /**
     * userRemark is the name sent with every update. effectiveTime is either "" for a permanent
     * member or a year-month-day string.
     */
    private String userRemark, effectiveTime;
    private static final int REQUEST_CODE_NAME = 110;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_peoplesetting;
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.string_peopleset));
        // These six views are the ones onChildClick2 switches on.
        ViewUtils.setOnClickListeners(this, ltName, tvDelete, ltDevice, ltScene, tvSelectTime, ltLinkage);
    }

    @Override
    protected void initData() {
        String json = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(json)) {
            membersBean = JsonUtils.parseJsonToBean(json, MyHomeBean.DataBean.MembersBean.class);
            // Starting userRemark at the current name means a period change resends the name
            // unchanged.
            userRemark = membersBean.getUserName();
            tvAccount.setText(membersBean.getUserPhone());
            tvName.setText(userRemark);
            if (!TextUtils.isEmpty(membersBean.getEffectiveTime())) {
                effectiveTime = membersBean.getEffectiveTime();
                tvSelectTime.setText(effectiveTime);
            } else {
                // A permanent member is stored as an empty effectiveTime, so the update map sends
                // "" for the period.
                tvSelectTime.setText("永久有效");
                effectiveTime = "";
            }
            // A role other than the three listed leaves the label as the layout set it. A null
            // role makes the string switch throw.
            switch (membersBean.getUserRole()) {
                case "member":
                    tvLable.setText("普通成员");
                    tvLable.setBackgroundResource(R.drawable.button_bluecolor);
                    break;
                case "manager":
                    tvLable.setText("管理员");
                    tvLable.setBackgroundResource(R.drawable.button_themcolor);
                    break;
                case "admin":
                    tvLable.setText("超级管理员");
                    tvLable.setBackgroundResource(R.drawable.button_origin);
                    break;
            }
        }
        // Returns the name held in membersBean. That name changes only after a code-38 success, so
        // a rename that failed returns the old name.
        titleBar.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                intent.putExtra("name", membersBean.getUserName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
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
    public void onSuccess(int requestCode, Object o) {
        // Commits the edited name into membersBean so that the back handlers return it.
        if (requestCode == 38) {
            UIUtils.showToast(UIUtils.getString(this, R.string.string_setcomplete));
            membersBean.setUserName(userRemark);
        } else if (requestCode == 39) {
            UIUtils.showToast(UIUtils.getString(this, R.string.string_deletecomplete));
            Intent intent = new Intent();
            // Type 0 tells the caller the member was removed, so no name is sent.
            intent.putExtra("type", 0);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onfailed(int requestCode, String msg) {
        UIUtils.showToast(msg);
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_delete:
                // The dialog is built once. Its right button deletes the member from the home in
                // HomePageFragment.HOOMID, identified by userId.
                if (signDialog == null) {
                    signDialog = new SignDialog.Builder(this).setTitleText(UIUtils.getString(this, R.string.string_alarm))
                            .setContentText(UIUtils.getString(this, R.string.string_confirmdeletepeople))
                            .setLeftOnClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    signDialog.dismiss();
                                }
                            }).setRightOnClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    signDialog.dismiss();
                                    myPresenter.deletemembers(HomePageFragment.HOOMID, membersBean.getUserId());
                                }
                            }).create();
                }
                signDialog.show();
                break;
            case R.id.lt_name:
                // The result comes back in onActivityResult under REQUEST_CODE_NAME with the new
                // text in the "name" extra.
                intent = new Intent(this, EditorRoomNameActivity.class);
                intent.putExtra("name", tvName.getText().toString());
                intent.putExtra("key", 7);
                UIUtils.startActivityForResult(intent, REQUEST_CODE_NAME);
                break;
            case R.id.lt_device:
                intent = new Intent(this, DeviceLimitsActivity.class);
                intent.putExtra("userid", membersBean.getUserId());
                UIUtils.startActivity(intent);
                break;
            case R.id.lt_scene:
                intent = new Intent(this, SceneLimitsActivity.class);
                // The same screen serves scenes and linkages, and the "type" extra chooses which.
                intent.putExtra("type", "scene");
                intent.putExtra("userid", membersBean.getUserId());
                UIUtils.startActivity(intent);
                break;
            case R.id.lt_linkage:
                intent = new Intent(this, SceneLimitsActivity.class);
                intent.putExtra("type", "linkage");
                intent.putExtra("userid", membersBean.getUserId());
                UIUtils.startActivity(intent);
                break;
            case R.id.tv_select_time:
                showPopupWindTime();
                break;
        }
    }

    private void showPopupWindTime() {
        if (selectTimePopupWindow == null) {
            selectTimePopupWindow = new CommonPopupWindow(this, R.layout.popup_select_peoplepermission);
            selectTimePopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            View contentView = selectTimePopupWindow.getMenuView();
            tvCancle = (TextView) contentView.findViewById(R.id.tv_cancle);
            TextView tvTile = (TextView) contentView.findViewById(R.id.tv_tile);
            // tvPermanent and tvAdminpeople are the same view, as are tvTimed and tvCommompeople.
            // The click switch below goes by these ids.
            TextView tvPermanent = (TextView) contentView.findViewById(R.id.tv_adminpeople);
            TextView tvTimed = (TextView) contentView.findViewById(R.id.tv_commompeople);
            tvTile.setText("选择有效时间");
            tvPermanent.setText("永久有效");
            tvTimed.setText("指定有效时间");
            tvAdminpeople = (TextView) contentView.findViewById(R.id.tv_adminpeople);
            tvCommompeople = (TextView) contentView.findViewById(R.id.tv_commompeople);
        }
        // The popup is anchored to tvDelete at the bottom of the window. The background is dimmed
        // to 0.6 until the dismiss listener restores it to 1.
        selectTimePopupWindow.showAtLocation(tvDelete, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);
        // A new listener is built on every call and replaces the one set before.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    // Choosing permanent clears the period and sends the update at once, without
                    // confirmation.
                    case R.id.tv_adminpeople:
                        selectTimePopupWindow.dismiss();
                        tvSelectTime.setText("永久有效");
                        effectiveTime = "";
                        Map<String, String> map = new HashMap<>();
                        map.put("homeId", "" + HomePageFragment.HOOMID);
                        map.put("userId", "" + membersBean.getUserId());
                        map.put("userPhone", membersBean.getUserPhone());
                        map.put("userRemark", userRemark);
                        map.put("effectiveTime", effectiveTime);
                        myPresenter.homeIdmembers(HomePageFragment.HOOMID, map);
                        break;
                    case R.id.tv_commompeople:
                        selectTimePopupWindow.dismiss();
                        // The picker opens on the current period, or on today when the member is
                        // permanent.
                        String startTime = effectiveTime;
                        if (TextUtils.isEmpty(startTime)) {
                            startTime = TimeUtil.getcurrentTime2();
                        }
                        // startTime must be year-month-day joined by "-", or parseInt throws.
                        // The text month is 1-based and the picker's is 0-based, hence -1 here and
                        // +1 in onDateSet.
                        String[] str = startTime.split("-");
                        DatePickerDialog dialog = new DatePickerDialog(PeopleSettingActivity.this, 5, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                // The picker's 0-based month goes back to 1-based, so picker month
                                // 0 becomes text month 1, with no zero padding.
                                String time2 = String.format("%d-%d-%d", year, month + 1, dayOfMonth);
                                long time = TimeUtil.getloneTime(time2);
                                // A date before today is rejected with a toast and nothing is
                                // sent; today itself passes.
                                if (time < TimeUtil.getloneTime(TimeUtil.getcurrentTime2())) {
                                    UIUtils.showToast("所选日期不能小于当前日期");
                                } else {
                                    // The label and effectiveTime change before the request is
                                    // answered, so a failed request still shows the new date.
                                    effectiveTime = time2;
                                    tvSelectTime.setText(time2);
                                    Map<String, String> map = new HashMap<>();
                                    map.put("homeId", "" + HomePageFragment.HOOMID);
                                    map.put("userId", "" + membersBean.getUserId());
                                    map.put("userPhone", membersBean.getUserPhone());
                                    map.put("userRemark", userRemark);
                                    map.put("effectiveTime", effectiveTime);
                                    myPresenter.homeIdmembers(HomePageFragment.HOOMID, map);
                                }
                            }
                        }, Integer.parseInt(str[0]), Integer.parseInt(str[1]) - 1, Integer.parseInt(str[2]));
                        dialog.show();
                        break;
                    case R.id.tv_cancle:
                        selectTimePopupWindow.dismiss();
                        break;
                }
            }
        };

        tvCancle.setOnClickListener(clickListener);
        tvAdminpeople.setOnClickListener(clickListener);
        tvCommompeople.setOnClickListener(clickListener);
        selectTimePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }


    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of the back key is handled, not auto-repeats. It returns the
        // same result as the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("type", 1);
            intent.putExtra("name", membersBean.getUserName());
            setResult(RESULT_OK, intent);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer from the rename screen is handled. data must carry the "name"
        // extra.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_NAME) {
                userRemark = data.getStringExtra("name");
                Map<String, String> map = new HashMap<>();
                map.put("homeId", "" + HomePageFragment.HOOMID);
                map.put("userId", "" + membersBean.getUserId());
                map.put("userPhone", membersBean.getUserPhone());
                map.put("userRemark", userRemark);
                map.put("effectiveTime", effectiveTime);
                myPresenter.homeIdmembers(HomePageFragment.HOOMID, map);
                // The new name is shown at once, but membersBean takes it only when the code-38
                // success arrives.
                tvName.setText(userRemark);
            }
        }

    }
}
