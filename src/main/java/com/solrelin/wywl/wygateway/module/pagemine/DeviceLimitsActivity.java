/*
 * Edits a member's device permissions, grouped, with a check per group, a check per device and one
 * master CheckBox. initData reads the user id, builds the adapter and asks the presenter for the
 * permission data. onSuccess with type 104 fills the list, and a save click packs the checked
 * device ids into a SetPermission sent as JSON; type 105 closes the screen. The check flags live
 * in the group and device beans of mDatas. The master box, the group checks and the device clicks
 * all rewrite those shared flags and then refresh the outer adapter.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.MemberPermissionData;
import com.solrelin.wywl.wygateway.bean.SetPermission;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.CustomListview;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述:设备权限
 */
public class DeviceLimitsActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View {


    @BindView(R.id.tv_allscene)
    TextView tvAllscene;
    @BindView(R.id.check_view)
    CheckBox checkView;
    @BindView(R.id.lv_listview)
    ListView lvListview;
    /**
     * The list handed to the outer adapter; the click handlers read and write flags on its beans
     * by position.
     */
    private List<MemberPermissionData.DataBean.GroupsBean> mDatas = new ArrayList<>();
    private CommonAdapter<MemberPermissionData.DataBean.GroupsBean> adapter;
    /**
     * Holds the last permission answer; its groups, title and master flag are copied to the screen
     * in onSuccess.
     */
    private MemberPermissionData memberPermissionData;
    /**
     * The member whose permissions are edited, from the intent; it is 0 when the extra is missing.
     */
    private int userid;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_devicelimits;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.check_view:
                // The master box copies its new state to every group and every device in it; for 2
                // groups of 3 devices, checking it sets all 8 flags true.
                for (int i = 0; i < mDatas.size(); i++) {
                    mDatas.get(i).setIsChecked(checkView.isChecked());
                    for (int j = 0; j < mDatas.get(i).getDevices().size(); j++) {
                        mDatas.get(i).getDevices().get(j).setIsChecked(checkView.isChecked());
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            // The save action builds a request from the current flags rather than from the server
            // data.
            case R.id.title_right:
                final SetPermission setPermission = new SetPermission();
                setPermission.setType("device");
                setPermission.setHomeId(HomePageFragment.HOOMID);
                setPermission.setUserId(userid);
                // setAll is sent as the string "yes" or "no", taken from the master box at the
                // time of saving.
                setPermission.setSetAll(checkView.isChecked() ? "yes" : "no");
                List<Integer> idlist = new ArrayList<>();
                // Ids come from checked devices in every group, whatever the group's own flag;
                // with devices 1 and 2 in a group and only 2 checked, the list is [2].
                for (int i = 0; i < mDatas.size(); i++) {
                    for (int j = 0; j < mDatas.get(i).getDevices().size(); j++) {
                        if (mDatas.get(i).getDevices().get(j).isIsChecked()) {
                            idlist.add(mDatas.get(i).getDevices().get(j).getId());
                        }
                    }
                }
                setPermission.setIdList(idlist);
                // The bean is serialized twice, once for the request and once for the log line.
                myPresenter.setmemberPermission(HomePageFragment.HOOMID, JsonUtils.parseBeantojson(setPermission));
                LogUtils.d(JsonUtils.parseBeantojson(setPermission));

                break;
        }
    }

    @Override
    protected void initData() {
        userid = getIntent().getIntExtra("userid", 0);
        // The adapter must exist before the request goes out, because onSuccess reloads it.
        initAdapter();
        //请求数据
        myPresenter.memberPermission(HomePageFragment.HOOMID, userid, "device");

    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    private void initAdapter() {

        // The outer adapter draws one row per group and nests a device list inside each row.
        adapter = new CommonAdapter<MemberPermissionData.DataBean.GroupsBean>(this, mDatas, R.layout.item_device_limits_parent) {
            // These fields are overwritten on every bind, so they hold only the last row's views;
            // the listeners work through the captured position instead.
            private ImageView itemcheckView;
            private CustomListview childListview;
            private RelativeLayout rtParent;

            @Override
            public void convert(ViewHolder holder, final MemberPermissionData.DataBean.GroupsBean item, final int position) {
                holder.setText(R.id.tv_nameroom, item.getTitle());
                itemcheckView = holder.getView(R.id.check_view);
                childListview = holder.getView(R.id.child_listview);
                rtParent = holder.getView(R.id.rt_parent);
                // The group's check image shows its own flag, not a value derived from its
                // devices.
                itemcheckView.setImageResource(item.isIsChecked() ? R.mipmap.home_my_current : R.mipmap.home_my_currentunselect);
                // Expansion is stored in the bean's show flag, so it survives the row being
                // rebound.
                childListview.setVisibility(item.isShow() ? View.VISIBLE : View.GONE);
                itemcheckView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A group tap flips the group, sets the master box to the same value and
                        // copies it to every device of that group.
                        boolean isCheck = !mDatas.get(position).isIsChecked();
                        mDatas.get(position).setIsChecked(isCheck);
                        checkView.setChecked(isCheck);
                        //Item全选
                        for (int i = 0; i < mDatas.get(position).getDevices().size(); i++) {
                            mDatas.get(position).getDevices().get(i).setIsChecked(isCheck);
                        }
                        //父Item全选
                        for (int i = 0; i < mDatas.size(); i++) {
                            if (!mDatas.get(i).isIsChecked()) {
                                checkView.setChecked(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                // Tapping the row header toggles the group's expanded state and redraws, which
                // shows or hides its device list.
                rtParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isShow = mDatas.get(position).isShow();
                        mDatas.get(position).setShow(!isShow);
                        adapter.notifyDataSetChanged();
                    }
                });
                //给子视图赋值
                List<MemberPermissionData.DataBean.GroupsBean.DevicesBean> devices = item.getDevices();
                // A new inner adapter is built on every bind over the group's own device list, so
                // its flags are the same objects held in mDatas. The local name hides the outer
                // field, which is why the refresh below is qualified with the activity.
                CommonAdapter<MemberPermissionData.DataBean.GroupsBean.DevicesBean> adapter = new CommonAdapter<MemberPermissionData.DataBean.GroupsBean.DevicesBean>(DeviceLimitsActivity.this, devices, R.layout.item_adddevice_checkbox_child) {
                    @Override
                    public void convert(ViewHolder holder, MemberPermissionData.DataBean.GroupsBean.DevicesBean item, int Childposition) {
                        holder.setImageByUrl(R.id.iv_image, item.getIcon());
                        holder.setText(R.id.tv_name, item.getTitle());
                        holder.<ImageView>getView(R.id.check_view).setImageResource(item.isIsChecked() ? R.mipmap.home_my_current : R.mipmap.home_my_currentunselect);
                    }
                };
                childListview.setAdapter(adapter);
                childListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int ChildPosition, long id) {
                        // A device tap flips that device, then sets the group and the master to
                        // the new value. The group is lowered if any device stays unchecked, and
                        // the master if any group is unchecked. With devices a checked and b
                        // unchecked, tapping b checks b, and the group stays checked.
                        boolean isCheck = !mDatas.get(position).getDevices().get(ChildPosition).isIsChecked();
                        mDatas.get(position).getDevices().get(ChildPosition).setIsChecked(isCheck);
                        checkView.setChecked(isCheck);
                        mDatas.get(position).setIsChecked(isCheck);
                        for (int i = 0; i < mDatas.get(position).getDevices().size(); i++) {
                            if (!mDatas.get(position).getDevices().get(i).isIsChecked()) {
                                mDatas.get(position).setIsChecked(false);
                            }
                        }
                        for (int i = 0; i < mDatas.size(); i++) {
                            if (!mDatas.get(i).isIsChecked()) {
                                checkView.setChecked(false);
                            }
                        }
                        // Only the outer adapter is refreshed; rebinding its rows builds fresh
                        // inner adapters from the updated flags.
                        DeviceLimitsActivity.this.adapter.notifyDataSetChanged();
                    }
                });
            }

        };
        // The list stays empty until the permission answer arrives.
        lvListview.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        //设置Title值
        titleBar.titleMiddle.setText("设备权限");
        // The right title view is shown as the save action that the title_right case handles.
        titleBar.titleRight.setText("保存");
        titleBar.titleRight.setVisibility(View.VISIBLE);
        // Only the master box is registered here.
        ViewUtils.setOnClickListeners(this, checkView);

    }

    @Override
    public void onSuccess(int type, Object bean) {
        // Type 104 is cast to MemberPermissionData; its groups replace the rows, and its title and
        // master flag overwrite the screen's state.
        if (type == 104) {
            memberPermissionData = (MemberPermissionData) bean;
            adapter.reloadListView(memberPermissionData.getData().getGroups(), true);
            tvAllscene.setText(memberPermissionData.getData().getTitle());
            checkView.setChecked(memberPermissionData.getData().isIsChecked());
        } else if (type == 105) {
            // Type 105 closes the screen and shows a success toast, with no further change to the
            // list.
            finish();
            UIUtils.showToast("保存成功");
        }
    }

    @Override
    public void onfailed(int type, String message) {
        // Every failure type only shows the message; the list and flags are left as they were.
        UIUtils.showToast(message);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }
}
