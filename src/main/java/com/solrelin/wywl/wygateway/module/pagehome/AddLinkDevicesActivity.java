/*
 * Lets the user pick devices from the home device list and returns the choice as JSON. initData
 * copies the home fragment's devices and reads the earlier choice and a type from the intent.
 * resetData then drops devices without a suitable ability and re-ticks earlier picks, and only
 * after that does initAdapter show the list. Taps toggle each bean's select flag, and the save
 * button collects the ticked beans in list order and finishes with RESULT_OK. initAdapter uses
 * varyViewHelper, so initView must have run before initData.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.AbilitiesBean;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加联动设备
 */

public class AddLinkDevicesActivity extends BaseActivity {


    @BindView(R.id.lv_listview)
    ListView lvListview;
    private CommonAdapter<DeviceDateBean> adapter;

    /**
     * Holds first the choice parsed from the incoming "data" extra, then, on save, the ticked
     * beans that are sent back.
     */
    private List<DeviceDateBean> devicesBeans = new ArrayList<>();
    /**
     * Devices filtered out by resetData, kept so they can be removed in one removeAll call and
     * logged.
     */
    private List<DeviceDateBean> removeDatas = new ArrayList<>();
    /**
     * The list the adapter shows; its elements are the home fragment's own bean objects, so select
     * flags set here are visible on those beans elsewhere.
     */
    private List<DeviceDateBean> devicesBeansAll = new ArrayList<>();
    private VaryViewHelper varyViewHelper;
    /**
     * Chooses the ability type resetData looks for: 1 keeps devices with an ability of type 2, and
     * any other value, including the default 0, keeps those with type 1.
     */
    private int type;

    private void initAdapter() {
        adapter = new CommonAdapter<DeviceDateBean>(this, devicesBeansAll, R.layout.item_adddevice) {

            // Reassigned on every convert call, so they only ever hold the current row's views and
            // carry no state between rows.
            private ImageView ivImage;
            private ImageView ivSelect;

            @Override
            public void convert(ViewHolder holder, DeviceDateBean deviceDateBean, int position) {
                ivImage = holder.getView(R.id.iv_image);
                ivSelect = holder.getView(R.id.iv_select);
                holder.setText(R.id.tv_name, deviceDateBean.getDevName());
                holder.setText(R.id.tv_num, deviceDateBean.getRoomName());
                GlideImgManager.loadImage(AddLinkDevicesActivity.this, deviceDateBean.getIcon(), ivImage);

                if (deviceDateBean.isSelect()) {
                    ivSelect.setImageResource(R.mipmap.home_my_current);
                } else {
                    ivSelect.setImageResource(R.mipmap.home_my_currentunselect);
                }
            }
        };
        lvListview.setAdapter(adapter);
        lvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the flag on the bean at the tapped position; the redraw then swaps the
                // tick icon in convert.
                devicesBeansAll.get(position).setSelect(!devicesBeansAll.get(position).isSelect());
                adapter.notifyDataSetChanged();
            }
        });
        // Decided once here: the empty view shows when no device survived resetData, and taps
        // never change the count, so it is not rechecked.
        if (adapter.getCount() == 0) {
            varyViewHelper.showEmptyView();
        } else {
            varyViewHelper.showDataView();
        }

    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.title_right:
                // Cleared first so the result holds only devices still in the shown list; an
                // earlier pick that resetData filtered out, or that is no longer in the home list,
                // is dropped.
                devicesBeans.clear();
                for (int i = 0; i < devicesBeansAll.size(); i++) {
                    if (devicesBeansAll.get(i).isSelect()) {
                        devicesBeans.add(devicesBeansAll.get(i));
                    }
                }
                Intent intent = new Intent();
                // Sends the ticked beans, whose select flag is true, as JSON under "json"; an
                // empty selection still returns RESULT_OK.
                intent.putExtra("json", JsonUtils.parseBeantojson(devicesBeans));
                setResult(RESULT_OK, intent);
                finish();
                break;

        }
    }


    private void resetData() {
        for (int i = 0; i < devicesBeansAll.size(); i++) {
            DeviceDateBean allbean = devicesBeansAll.get(i);
            boolean isHasSwitch = false;
            // A device is kept when any one ability matches. Example with type 1: abilities [type
            // 1 with two options, type 2 with no options] give no match and the device is removed,
            // while [type 2 with one option] keeps it.
            for (int j = 0; j < allbean.getAbilities().size(); j++) {
                AbilitiesBean bean = allbean.getAbilities().get(j);
                if (type == 1) {
                    if (bean != null && bean.getAbilityType() == 2 && bean.getOptions() != null && bean.getOptions().size() > 0) {
                        isHasSwitch = true;
                    }
                } else {
                    if (bean != null && bean.getAbilityType() == 1 && bean.getOptions() != null && bean.getOptions().size() > 0) {
                        isHasSwitch = true;
                    }
                }
            }
            if (!isHasSwitch) {
                removeDatas.add(allbean);
            }
        }
        devicesBeansAll.removeAll(removeDatas);
        LogUtils.d("删除的设备=" + JsonUtils.parseBeantojson(removeDatas));
        for (int i = 0; i < devicesBeansAll.size(); i++) {
            for (int j = 0; j < devicesBeans.size(); j++) {
                // Matches by devNo; the matched bean from the earlier choice is ticked and
                // replaces the home-list entry, so the row shows it and a save returns that same
                // object.
                if (devicesBeans.get(j).getDevNo().equals(devicesBeansAll.get(i).getDevNo())) {
                    LogUtils.d("getDevNo===" + devicesBeans.get(j).getDevNo());
                    devicesBeans.get(j).setSelect(true);
                    devicesBeansAll.set(i, devicesBeans.get(j));
                }
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_activity_listview;
    }

    @Override
    protected void initData() {
        // Adds references, so the home fragment's list itself is untouched but the beans in it are
        // the ones ticked here.
        devicesBeansAll.addAll(HomePageFragment.myHomeDevices.getData());
        String json = getIntent().getStringExtra("data");
        type = getIntent().getIntExtra("type", 0);
        if (!TextUtils.isEmpty(json)) {
            // Replaces the empty list with the parsed earlier choice; without a "data" extra
            // nothing is pre-ticked.
            devicesBeans = JsonUtils.parseJsonToList(json, new TypeToken<List<DeviceDateBean>>() {
            }.getType());
        }
        // resetData must run before initAdapter so the adapter's first count, and with it the
        // empty-or-data choice, reflects the filtered list.
        resetData();
        initAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flags on the shared beans once the screen is gone, so the next visit starts
        // with nothing ticked while a stop and return keeps the ticks.
        for (int i = 0; i < devicesBeansAll.size(); i++) {
            devicesBeansAll.get(i).setSelect(false);
        }
    }

    @Override
    protected void initView() {
        // The right title button acts as save and is handled in onChildClick2 under
        // R.id.title_right.
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(this, R.string.save));
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.add_devices));
        // Wraps the list so an empty view can be swapped in; its click listener does nothing.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, lvListview, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        varyViewHelper.setUpText("请先添加设备");

    }
}
