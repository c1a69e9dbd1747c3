/*
 * Edits which scenes, or which linkages, a home member may see and control, with one screen
 * serving both modes according to the "type" extra. initData picks the wording and asks the
 * presenter for the member's permission list. onSuccess with actType 104 fills the adapter and the
 * master checkbox; 105 closes the screen after a save. Row taps and the master checkbox change the
 * isChecked flags in mDatas, and the save branch builds a SetPermission from those flags and sends
 * it as JSON.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 场景权限 联动权限
 */
public class SceneLimitsActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View {
    @BindView(R.id.tv_allscene)
    TextView tvAllscene;
    @BindView(R.id.check_view)
    CheckBox checkView;
    @BindView(R.id.lv_listview)
    ListView lvListview;
    @BindView(R.id.tv_descripe)
    TextView tvDescripe;
    /**
     * Member whose permissions are edited; 0 when the extra is missing.
     */
    private int userid;
    private MemberPermissionData memberPermissionData;
    private CommonAdapter<MemberPermissionData.DataBean.GroupsBean> adapter;
    /**
     * Row models shown in the list; every click handler and the save payload read their isChecked
     * flags.
     */
    private List<MemberPermissionData.DataBean.GroupsBean> mDatas = new ArrayList<>();
    /**
     * Holds "scene" or another value, which is treated as linkage, and is also sent as the
     * SetPermission type. Inside onSuccess it is shadowed by the int actType parameter.
     */
    private String actType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_scenelimits;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.check_view:
                // Copies the master checkbox state onto every row, so checking it selects all rows
                // and unchecking it clears all of them.
                for (int i = 0; i < mDatas.size(); i++) {
                    mDatas.get(i).setIsChecked(checkView.isChecked());
                }
                adapter.notifyDataSetChanged();

                break;
            case R.id.title_right:
                //重新设置权限
                SetPermission setPermission = new SetPermission();

                setPermission.setType(actType);
                setPermission.setHomeId(HomePageFragment.HOOMID);
                setPermission.setUserId(userid);
                // setAll mirrors the master checkbox as "yes" or "no" and is sent alongside the
                // explicit id list.
                setPermission.setSetAll(checkView.isChecked() ? "yes" : "no");

                List<Integer> integers = new ArrayList<>();
                // Collects the ids of checked rows in list order. For example, rows with ids 3, 7
                // and 9, where 3 and 9 are checked, give [3, 9]; with no checked rows the list is
                // empty.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).isIsChecked()) {
                        integers.add(mDatas.get(i).getId());
                    }
                }

                setPermission.setIdList(integers);
                myPresenter.setmemberPermission(HomePageFragment.HOOMID, JsonUtils.parseBeantojson(setPermission));

                LogUtils.d(JsonUtils.parseBeantojson(setPermission));

                break;
        }
    }

    @Override
    public void onSuccess(int actType, Object data) {
        // 104 carries the list requested in initData, cast to MemberPermissionData; the master
        // checkbox takes the server's isChecked flag.
        if (actType == 104) {
            memberPermissionData = (MemberPermissionData) data;
            adapter.reloadListView(memberPermissionData.getData().getGroups(), true);

            tvAllscene.setText(memberPermissionData.getData().getTitle());
            checkView.setChecked(memberPermissionData.getData().isIsChecked());
        } else if (actType == 105) {
            // 105 is handled as the save confirmation: the screen closes and a toast reports
            // success.
            finish();
            UIUtils.showToast("保存成功");
        }

    }

    @Override
    public void onfailed(int actType, String errorMsg) {
        UIUtils.showToast(errorMsg);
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
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleRight.setText("保存");
        titleBar.titleRight.setVisibility(View.VISIBLE);

        ViewUtils.setOnClickListeners(this, checkView);
    }

    @Override
    protected void initData() {
        userid = getIntent().getIntExtra("userid", 0);
        actType = getIntent().getStringExtra("type");

        // Any type other than "scene" falls into the linkage branch; a missing extra leaves
        // actType null, and this call throws.
        if (actType.equals("scene")) {
            titleBar.titleMiddle.setText("场景权限");
            tvDescripe.setText("勾选场景，该用户可查看和控制该场景");
            tvAllscene.setText("全部场景");
            myPresenter.memberPermission(HomePageFragment.HOOMID, userid, "scene");
        } else {
            titleBar.titleMiddle.setText("联动权限");
            tvAllscene.setText("全部联动");
            tvDescripe.setText("勾选联动，该用户可查看和控制该联动");
            myPresenter.memberPermission(HomePageFragment.HOOMID, userid, "linkage");
        }
        // The adapter is created here, after the load request is issued; the 104 branch of
        // onSuccess uses it.
        initAdapter();
    }

    private void initAdapter() {
        adapter = new CommonAdapter<MemberPermissionData.DataBean.GroupsBean>(this, mDatas, R.layout.item_adddevice_checkbox) {

            // Shared by all rows and reassigned on every convert call, so it only holds the icon
            // view of the last rendered row.
            private ImageView itemcheckView;

            @Override
            public void convert(ViewHolder holder, MemberPermissionData.DataBean.GroupsBean bean, int position) {

                holder.setText(R.id.tv_name, bean.getTitle());

                itemcheckView = (ImageView) holder.getView(R.id.check_view);
                if (bean.isIsChecked()) {
                    itemcheckView.setImageResource(R.mipmap.home_my_current);
                } else {
                    itemcheckView.setImageResource(R.mipmap.home_my_currentunselect);
                }
                // Any rendered row that is unchecked clears both the master checkbox and the model
                // flag, so the master box stays checked only while every rendered row is checked.
                if (!bean.isIsChecked()) {
                    checkView.setChecked(false);
                    memberPermissionData.getData().setIsChecked(false);
                }
            }
        };

        lvListview.setAdapter(adapter);
        lvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This toggles the tapped row, then sets the master checkbox and the model flag
                // to whether every row is checked. The render that follows clears them again if
                // another row is unchecked.
                mDatas.get(position).setIsChecked(!mDatas.get(position).isIsChecked());

                boolean allChecked = true;
                for (int i = 0; i < mDatas.size(); i++) {
                    if (!mDatas.get(i).isIsChecked()) {
                        allChecked = false;
                        break;
                    }
                }

                // For example, with three rows of which two are checked, tapping the third sets
                // allChecked to true and checks the master box. Tapping a checked row instead sets
                // it to false.
                checkView.setChecked(allChecked);

                memberPermissionData.getData().setIsChecked(allChecked);

                adapter.notifyDataSetChanged();
            }
        });
    }
}
