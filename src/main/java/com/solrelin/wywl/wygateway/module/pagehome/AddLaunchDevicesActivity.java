/*
 * Device picker for scene linkages. It takes every home device from HomePageFragment.myHomeDevices
 * and keeps those usable as a condition (type 0) or as an action (any other type), subject to a
 * gateway rule. It then groups them by room into DevicesForRoomsLevel entries and pre-selects
 * devices already present in the incoming "data" list of ConditionsBean. The list shows rooms with
 * nested device lists, and taps on a room, a device or the top checkbox keep the device, room and
 * all-level check states consistent. Save merges the selection into the existing conditions,
 * appends new ConditionsBean entries and returns the whole list as JSON through setResult.
 * initData must run resetData before initAdapter, because the adapter wraps the mDatas that
 * resetData fills.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.ConditionsBean;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DevicesForRoomsLevel;
import com.solrelin.wywl.wygateway.bean.SLActionsBean;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.CustomListview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 功能描述：场景-添加联动设备
 */
public class AddLaunchDevicesActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter>
        implements AuthorizationContract.View {

    @BindView(R.id.check_view)
    CheckBox checkView;
    @BindView(R.id.tv_allscene)
    TextView tvAllscene;
    @BindView(R.id.lv_listview)
    ListView lvListview;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.lt_container)
    LinearLayout ltContainer;

    /**
     * Room groups shared by reference with the adapter. Any change to their flags must be followed
     * by notifyDataSetChanged to show on screen.
     */
    private List<DevicesForRoomsLevel> mDatas = new ArrayList<>();
    private List<DeviceDateBean> devicesBeans = new ArrayList<>();
    /**
     * Holds every home device at first, and after resetData only the ones that pass the filter.
     */
    private List<DeviceDateBean> devicesBeansAll = new ArrayList<>();
    /**
     * Receives each device that resetData filters out.
     */
    private List<DeviceDateBean> removeDatas = new ArrayList<>();
    private CommonAdapter<DevicesForRoomsLevel> adapter;
    /**
     * The current condition list. It is replaced by the parsed "data" extra, trimmed and extended
     * on save, then returned as the result.
     */
    private List<ConditionsBean> mStationList0 = new ArrayList<>();
    /**
     * 0 means devices are judged by isLinkageCondition; any other value means isLinkageAction.
     */
    private int type;
    /**
     * When this is G1, G4 or G4S, only devices whose gateway number equals smartdevno survive the
     * filter.
     */
    private String smartcategory;
    private String smartdevno;
    private VaryViewHelper varyViewHelper;

    private void initAdapter() {
        adapter = new CommonAdapter<DevicesForRoomsLevel>(this, mDatas, R.layout.item_device_limits_parent) {
            // These holders are reassigned on every convert call. The listeners capture position,
            // not these fields, so each listener still acts on its own row.
            private ImageView itemcheckView;
            private CustomListview childListview;
            private RelativeLayout rtParent;

            @Override
            public void convert(ViewHolder holder, DevicesForRoomsLevel item, int position) {
                // The room header shows the title plus device count: a room titled Kitchen with 3
                // devices reads Kitchen(3).
                holder.setText(R.id.tv_nameroom, item.getTitle() + "(" + item.getDevices().size() + ")");
                itemcheckView = (ImageView) holder.getView(R.id.check_view);
                childListview = (CustomListview) holder.getView(R.id.child_listview);
                rtParent = (RelativeLayout) holder.getView(R.id.rt_parent);
                itemcheckView.setImageResource(item.isIsChecked() ? R.mipmap.home_my_current : R.mipmap.home_my_currentunselect);
                childListview.setVisibility(item.isShow() ? View.VISIBLE : View.GONE);
                itemcheckView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A room toggle sets the room and all of its devices to the new state. The
                        // top checkbox takes that state but is then cleared if any room remains
                        // unchecked. With rooms A checked and B unchecked, tapping B checks both
                        // rooms and the top box.
                        boolean flag = !datas.get(position).isIsChecked();
                        datas.get(position).setIsChecked(flag);
                        checkView.setChecked(flag);
                        for (int i = 0; i < datas.get(position).getDevices().size(); i++) {
                            datas.get(position).getDevices().get(i).setSelect(flag);
                        }

                        for (int i = 0; i < datas.size(); i++) {
                            if (!datas.get(i).isIsChecked()) {
                                checkView.setChecked(false);
                            }
                        }

                        adapter.notifyDataSetChanged();
                    }
                });
                rtParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the room header only expands or collapses that room's device
                        // list.
                        datas.get(position).setShow(!datas.get(position).isShow());
                        adapter.notifyDataSetChanged();
                    }
                });

                List<DeviceDateBean> devices = item.getDevices();
                // The child adapter is rebuilt on each convert over the room's own device objects,
                // so select changes made here are the same objects mDatas holds.
                childListview.setAdapter(new CommonAdapter<DeviceDateBean>(AddLaunchDevicesActivity.this, devices, R.layout.item_adddevice_checkbox_child) {
                    @Override
                    public void convert(ViewHolder holder, DeviceDateBean item2, int position2) {
                        holder.setImageByUrl(R.id.iv_image, item2.getIcon());
                        holder.setText(R.id.tv_name, item2.getDevName());
                        ImageView childcheckView = (ImageView) holder.getView(R.id.check_view);
                        childcheckView.setImageResource(item2.isSelect() ? R.mipmap.home_my_current : R.mipmap.home_my_currentunselect);
                    }
                });

                childListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int childposition, long id) {
                        //子点击点  判断所有都是选中或者未被选中状态  决定顶部按钮和父节点的选中状态
                        boolean flag = !datas.get(position).getDevices().get(childposition).isSelect();
                        // After flipping one device, the room counts as checked only if every
                        // device in it is selected. With 2 of 3 devices selected, picking the
                        // third checks the room, and the top box is checked only if every room is
                        // then checked.
                        datas.get(position).getDevices().get(childposition).setSelect(flag);
                        checkView.setChecked(flag);
                        datas.get(position).setIsChecked(flag);
                        for (int i = 0; i < datas.get(position).getDevices().size(); i++) {
                            if (!datas.get(position).getDevices().get(i).isSelect()) {
                                datas.get(position).setIsChecked(false);
                            }
                        }
                        for (int i = 0; i < datas.size(); i++) {
                            if (!datas.get(i).isIsChecked()) {
                                checkView.setChecked(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        lvListview.setAdapter(adapter);
    }


    /**
     * Needs API 24 for the stream and Collectors.groupingBy used below.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void resetData() {
        //处理list数据
        Iterator<DeviceDateBean> iterator = devicesBeansAll.iterator();
        while (iterator.hasNext()) {
            DeviceDateBean next = iterator.next();
            // A device fails the filter when it lacks the capability for the current type. It also
            // fails when smartcategory is G1, G4 or G4S and its gateway number differs from
            // smartdevno. Everything else is kept. For example, with category G4, a capable device
            // on another gateway is removed.
            if (type == 0) {
                if (next.isLinkageCondition()) {
                    if (TextUtils.isEmpty(smartcategory) ||
                            (!smartcategory.equals("G1") && !smartcategory.equals("G4") && !smartcategory.equals("G4S")) || next.getGatewayNo().equals(smartdevno)) {
                        //符合  保留
                        continue;
                    }
                    //不符合本地智能中枢的删掉
                    LogUtils.d("category========不符合本地智能中枢的删掉=" + next.getGatewayCategory() + "==" + next.isLinkageAction());
                }
            } else if (next.isLinkageAction()) {
                if (TextUtils.isEmpty(smartcategory) ||
                        (!smartcategory.equals("G1") && !smartcategory.equals("G4") && !smartcategory.equals("G4S")) || next.getGatewayNo().equals(smartdevno)) {
                    //符合  保留
                    continue;
                }
                //不符合本地智能中枢的删掉
                LogUtils.d("category========不符合本地智能中枢的删掉=" + next.getGatewayCategory() + "==" + next.isLinkageAction());
            }
            removeDatas.add(next);
            iterator.remove();
        }
        // The "all devices" label counts only the devices left after filtering.
        tvAllscene.setText("全部设备" + "(" + devicesBeansAll.size() + ")");
        checkView.setChecked(false);

        //处理按房间分组的数据

        String devicesByRoomJson = JsonUtils.parseBeantojson(devicesBeansAll.stream().collect(Collectors.groupingBy(DeviceDateBean::getRoomName)));
        LogUtils.d("devicesBeansAll====" + devicesByRoomJson);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(devicesByRoomJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each JSON key is a room name and becomes one DevicesForRoomsLevel entry titled with that
        // key.
        Iterator<String> it = jsonObject.keys();
        while (it.hasNext()) {
            String key = String.valueOf(it.next());
            String value = JsonUtils.getFieldValue(devicesByRoomJson, key);
            java.lang.reflect.Type type = new TypeToken<List<DeviceDateBean>>() {
            }.getType();
            List<DeviceDateBean> roomDevices = JsonUtils.parseJsonToList(value, type);
            DevicesForRoomsLevel devicesForRooms = new DevicesForRoomsLevel();
            devicesForRooms.setDevices(roomDevices);
            devicesForRooms.setTitle(key);
            mDatas.add(devicesForRooms);
            //反转数组
            Collections.reverse(mDatas);
        }

        //处理已选可选数据
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setIsChecked(false);
            for (int j = 0; j < mDatas.get(i).getDevices().size(); j++) {
                mDatas.get(i).getDevices().get(j).setSelect(false);
                for (int k = 0; k < mStationList0.size(); k++) {
                    LogUtils.d("mStationList0========="+JsonUtils.parseBeantojson(mStationList0.get(k)));
                    if (mStationList0.get(k).getId() == mDatas.get(i).getDevices().get(j).getId()) {
                        mDatas.get(i).getDevices().get(j).setSelect(true);
                    }
                }
            }
        }

        // A room starts checked only if all its devices are selected. A room with no devices stays
        // checked, because the inner loop never runs.
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setIsChecked(true);
            for (int j = 0; j < mDatas.get(i).getDevices().size(); j++) {
                if (!mDatas.get(i).getDevices().get(j).isSelect()) {
                    mDatas.get(i).setIsChecked(false);
                }
            }
        }

    }


    /**
     * Each new device becomes a "deviceLinkages" condition. Its id, devNo and category are copied
     * into both the bean and its DetailBean, its name and room become title and subtitle, and its
     * content is set to the select-action prompt string. New entries are appended after the
     * retained ones, and the full list goes back as the "json" extra with RESULT_OK.
     */
    private void setUpList0(List<DeviceDateBean> devicesBeans) {
        for (int i = 0; i < devicesBeans.size(); i++) {
            ConditionsBean conditionsBean = new ConditionsBean();
            conditionsBean.setType("deviceLinkages");
            conditionsBean.setId(devicesBeans.get(i).getId());
            conditionsBean.setDevno(devicesBeans.get(i).getDevNo());
            conditionsBean.setCategory(devicesBeans.get(i).getCategory());
            conditionsBean.setTitle(devicesBeans.get(i).getDevName());
            conditionsBean.setSubtitle(devicesBeans.get(i).getRoomName());
            conditionsBean.setImage(devicesBeans.get(i).getIcon());
            SLActionsBean.DetailBean d = new SLActionsBean.DetailBean();
            d.setId(devicesBeans.get(i).getId());
            d.setDevNo(devicesBeans.get(i).getDevNo());
            d.setCategory(devicesBeans.get(i).getCategory());
            conditionsBean.setDetail(d);
            conditionsBean.setContent(UIUtils.getString(this, R.string.please_selectaction));
            mStationList0.add(conditionsBean);
        }
        Intent intent = new Intent();
        intent.putExtra("json", JsonUtils.parseBeantojson(mStationList0));
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_devicelimits;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.title_right:
                // The selection is rebuilt from scratch on each save.
                devicesBeans.clear();
                for (int i = 0; i < mDatas.size(); i++) {
                    for (int j = 0; j < mDatas.get(i).getDevices().size(); j++) {
                        if (mDatas.get(i).getDevices().get(j).isSelect()) {
                            // Selected copies in mDatas are matched back by id to the original
                            // devicesBeansAll objects, since the grouped copies came from JSON.
                            for (int k = 0; k < devicesBeansAll.size(); k++) {
                                if (devicesBeansAll.get(k).getId() == mDatas.get(i).getDevices().get(j).getId()) {
                                    devicesBeans.add(devicesBeansAll.get(k));
                                }
                            }
                        }
                    }
                }
                // With nothing selected, a toast is shown and the screen stays open without
                // returning a result.
                if (devicesBeans.size() > 0) {
                    //先删除本来不存在的设备
                    Iterator<ConditionsBean> iterator = mStationList0.iterator();
                    while (iterator.hasNext()){
                        ConditionsBean next = iterator.next();
                        boolean flag = true;
                        Iterator<DeviceDateBean> iterator1 = devicesBeans.iterator();
                        while (iterator1.hasNext()){
                            DeviceDateBean next1 = iterator1.next();
                            if (next.getId() == next1.getId() || next.getType().equals("outside")) {//保留外部类事件
                                flag=false;
                            }
                        }
                        if(flag){
                            //如果不存在也不是保留事件  就删除
                            iterator.remove();
                        }
                    }
                    // Devices that already have a surviving condition are removed from the new
                    // list. In the example above only device 8 gets a new entry, giving [5, 8].
                    for (ConditionsBean conditionsBean : mStationList0) {
                        Iterator<DeviceDateBean> iterator1 = devicesBeans.iterator();
                        while (iterator1.hasNext()){
                            DeviceDateBean next = iterator1.next();
                            if(conditionsBean.getId() == next.getId()){
                                iterator1.remove();
                            }
                        }
                    }
                    setUpList0(devicesBeans);
                } else {
                    UIUtils.showToast("请选择设备");
                }
                break;
            case R.id.check_view:
                // The top checkbox pushes its state to every room and every device.
                for (int i = 0; i < mDatas.size(); i++) {
                    mDatas.get(i).setIsChecked(checkView.isChecked());
                    for (int j = 0; j < mDatas.get(i).getDevices().size(); j++) {
                        mDatas.get(i).getDevices().get(j).setSelect(checkView.isChecked());
                    }
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }


    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void initData() {
        // The three extras set the filter rules that resetData applies.
        type = getIntent().getIntExtra("type", 0);
        smartcategory = getIntent().getStringExtra("smartcategory");
        smartdevno = getIntent().getStringExtra("smartdevno");

        String json = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(json)) {
            java.lang.reflect.Type type = new TypeToken<List<ConditionsBean>>() {
            }.getType();
            // Without a "data" extra, mStationList0 starts empty and nothing is pre-selected.
            mStationList0 = JsonUtils.parseJsonToList(json, type);
        }
        // The device source is the static list held by HomePageFragment.
        devicesBeansAll.addAll(HomePageFragment.myHomeDevices.getData());
        resetData();
        initAdapter();
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("选择设备");
        titleBar.titleRight.setText("保存");
        titleBar.titleRight.setVisibility(View.VISIBLE);
        ViewUtils.setOnClickListeners(this, checkView);
        tv1.setVisibility(View.GONE);
        // Empty-state helper over ltContainer, with a click handler that does nothing. onfailed
        // shows its empty view.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, ltContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        varyViewHelper.setUpText("请先添加设备");

    }

    @Override
    public void onSuccess(int apiId, Object result) {

    }

    @Override
    public void onfailed(int apiId, String msg) {
        UIUtils.showToast(msg);
        // A failure shows the message and swaps the list area for the empty view.
        varyViewHelper.showEmptyView();
    }


    @Override
    public void showLoading() {
        showLoaddialog();
    }
}
