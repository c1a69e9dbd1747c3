/*
 * Lets the user pick devices for a linkage rule, either as a condition or as an action, shown as
 * room groups with per-device, per-room and select-all checks. initData reads the mode and gateway
 * filters from the intent and copies the home device list. resetData then filters that list and
 * groups what is left by room into mDatas, and only after that does initAdapter build the
 * two-level list on it. Room and device clicks keep three levels of flags in step: each device's
 * select flag, each room's checked flag and the select-all box. Saving posts the selected devices
 * on the default EventBus and closes the screen.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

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
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DevicesForRoomsLevel;
import com.solrelin.wywl.wygateway.bean.MemberPermissionData;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddDoDevicesActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View {

    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_allscene)
    TextView tvAllscene;
    @BindView(R.id.check_view)
    CheckBox checkView;
    @BindView(R.id.lv_listview)
    ListView lvListview;
    @BindView(R.id.lt_container)
    LinearLayout ltContainer;
    private MemberPermissionData memberPermissionData;
    /**
     * Room groups shown by the outer list. resetData fills it once, and the adapter and both
     * title-bar handlers read it.
     */
    private List<DevicesForRoomsLevel> mDatas = new ArrayList<DevicesForRoomsLevel>();
    private CommonAdapter<DevicesForRoomsLevel> adapter;
    private VaryViewHelper varyViewHelper;
    private List<DeviceDateBean> devicesBeans = new ArrayList();
    private List<DeviceDateBean> devicesBeansAll = new ArrayList();
    /**
     * Devices dropped by the filter in resetData.
     */
    private List<DeviceDateBean> removeDatas = new ArrayList();
    private int userid;
    /**
     * Mode from the intent: 0 filters for linkage conditions, and any other value filters for
     * linkage actions.
     */
    private int type;
    private String smartcategory;
    private String smartdevno;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_devicelimits;
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("选择设备");
        titleBar.titleRight.setText("保存");
        titleBar.titleRight.setVisibility(View.VISIBLE);
        // Registers the select-all box for clicks; its id is handled in onChildClick2.
        ViewUtils.setOnClickListeners(this, checkView);
        tv1.setVisibility(View.GONE);
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, ltContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        varyViewHelper.setUpText("请先添加设备");
    }


    private void initAdapter() {
        adapter = new CommonAdapter<DevicesForRoomsLevel>(AddDoDevicesActivity.this, mDatas, R.layout.item_device_limits_parent) {
            // These three views are overwritten on every convert call, so the listeners below work
            // through position and datas rather than these fields.
            private ImageView itemcheckView;
            private CustomListview childListview;
            private RelativeLayout rtParent;

            @Override
            public void convert(ViewHolder holder, DevicesForRoomsLevel devicesBean, int position) {
                // Room title with its device count: a room titled "A" holding 3 devices shows
                // "A(3)".
                holder.setText(R.id.tv_nameroom, devicesBean.getTitle() + "(" + devicesBean.getDevices().size() + ")");
                itemcheckView = holder.getView(R.id.check_view);
                childListview = holder.getView(R.id.child_listview);
                rtParent = holder.getView(R.id.rt_parent);
                itemcheckView.setImageResource(devicesBean.isIsChecked() ? R.mipmap.home_my_current : R.mipmap.home_my_currentunselect);
                // Child rows are shown only while the room's show flag is set, and clicking
                // rtParent toggles that flag.
                childListview.setVisibility(devicesBean.isShow() ? View.VISIBLE : View.GONE);
                itemcheckView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling a room sets every device in it to the same value. The
                        // select-all box is then set to that value and cleared if any room is
                        // unchecked, so it ends up checked only when all rooms are.
                        boolean checked = !datas.get(position).isIsChecked();
                        datas.get(position).setIsChecked(checked);
                        checkView.setChecked(checked);
                        for (int k = 0; k < datas.get(position).getDevices().size(); k++) {
                            datas.get(position).getDevices().get(k).setSelect(checked);
                        }
                        for (int j = 0; j < datas.size(); j++) {
                            if (!datas.get(j).isIsChecked()) {
                                checkView.setChecked(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                rtParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        datas.get(position).setShow(!datas.get(position).isShow());
                        adapter.notifyDataSetChanged();
                    }
                });
                List<DeviceDateBean> data = devicesBean.getDevices();
                // A new child adapter is made on each convert, so after notifyDataSetChanged the
                // children redraw from the current select flags.
                childListview.setAdapter(new CommonAdapter<DeviceDateBean>(AddDoDevicesActivity.this, data, R.layout.item_adddevice_checkbox_child) {
                    @Override
                    public void convert(ViewHolder holder, DeviceDateBean devicesBean, int position) {
                        holder.setImageByUrl(R.id.iv_image, devicesBean.getIcon());
                        holder.setText(R.id.tv_name, devicesBean.getDevName());
                        ImageView iv = holder.getView(R.id.check_view);
                        iv.setImageResource(devicesBean.isSelect() ? R.mipmap.home_my_current : R.mipmap.home_my_currentunselect);
                    }
                });
                childListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                        // The room becomes checked only when all its devices are selected. In a
                        // room of 2 with one selected, selecting the other checks the room, while
                        // unselecting any device clears it. The select-all box follows the same
                        // rule across rooms.
                        boolean select = !datas.get(position).getDevices().get(position1).isSelect();
                        datas.get(position).getDevices().get(position1).setSelect(select);
                        checkView.setChecked(select);
                        datas.get(position).setIsChecked(select);
                        for (int j = 0; j < datas.get(position).getDevices().size(); j++) {
                            if (!datas.get(position).getDevices().get(j).isSelect()) {
                                datas.get(position).setIsChecked(false);
                            }
                        }
                        for (int j = 0; j < datas.size(); j++) {
                            if (!datas.get(j).isIsChecked()) {
                                checkView.setChecked(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        lvListview.setAdapter(adapter);
        // The count comes from mDatas, so resetData must run first. With no rooms left, the empty
        // view shows the text set in initView.
        if (adapter.getCount() == 0) {
            varyViewHelper.showEmptyView();
        } else {
            varyViewHelper.showDataView();
        }
    }

    /**
     * Needs API 24 because resetData uses the stream API.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 0);
        smartcategory = getIntent().getStringExtra("smartcategory");
        smartdevno = getIntent().getStringExtra("smartdevno");
        // The stored user id must be numeric text, or Integer.parseInt throws.
        userid = Integer.parseInt(SPutils.get("userid"));
        // addAll copies references, so the linkage flags cleared in resetData change the same
        // device objects held by HomePageFragment.
        devicesBeansAll.addAll(HomePageFragment.myHomeDevices.getData());
        resetData();
        initAdapter();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void resetData() {
        //移除不能用作联动条件或联动动作的设备
        Iterator<DeviceDateBean> billIterator = devicesBeansAll.iterator();
        while (billIterator.hasNext()) {
            DeviceDateBean bean = billIterator.next();
            // Devices with no gateway category, or one equal to "notbind", lose both linkage
            // flags, so the next test always removes them in either mode.
            if (TextUtils.isEmpty(bean.getGatewayCategory()) || "notbind".equals(bean.getGatewayCategory())) {
                bean.setLinkageCondition(false);
                bean.setLinkageAction(false);
            }
            // Removal rule by mode: a device is removed if it lacks the flag for the mode, or if
            // the smart category is G1, G4 or G4S and its gateway number differs from smartdevno.
            // Example: with type 1, category G4 and smartdevno "A", a device with the action flag
            // on gateway "B" is removed, and the same device on gateway "A" is kept.
            if (type == 0 ? (!bean.isLinkageCondition() || (!TextUtils.isEmpty(smartcategory) && (smartcategory.equals("G1") || smartcategory.equals("G4") || smartcategory.equals("G4S")) && !smartdevno.equals(bean.getGatewayNo()))) : (!bean.isLinkageAction() || (!TextUtils.isEmpty(smartcategory) && (smartcategory.equals("G1") || smartcategory.equals("G4") || smartcategory.equals("G4S")) && !smartdevno.equals(bean.getGatewayNo())))) {
                removeDatas.add(bean);
                billIterator.remove();
            }
        }
        // The count shown is of the devices left after filtering.
        tvAllscene.setText("全部设备(" + devicesBeansAll.size() + ")");
        checkView.setChecked(false);
        // Groups the remaining devices by room name and round-trips the map through JSON. Each
        // room's list is then read back as freshly deserialized DeviceDateBean objects, so later
        // select changes do not touch the copied originals.
        String json = JsonUtils.parseBeantojson(devicesBeansAll.stream().collect(Collectors.groupingBy(DeviceDateBean::getRoomName)));
        JSONObject object = null;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Iterator<String> iter = object.keys();
        while (iter.hasNext()) {
            String key = String.valueOf(iter.next());
            List<DeviceDateBean> deviceDateBeans = JsonUtils.parseJsonToList(JsonUtils.getFieldValue(json, key), new TypeToken<List<DeviceDateBean>>() {
            }.getType());
            DevicesForRoomsLevel devicesForRooms = new DevicesForRoomsLevel();
            devicesForRooms.setDevices(deviceDateBeans);
            devicesForRooms.setTitle(key);
            mDatas.add(devicesForRooms);
            // Reversing after every add reorders the whole list each time: keys A, B, C give [A],
            // then [B, A], then [C, A, B].
            Collections.reverse(mDatas);
        }
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.title_right:
                // Cleared first so that a save attempt after an earlier one does not collect a
                // device twice.
                devicesBeans.clear();
                for (int i = 0; i < mDatas.size(); i++) {
                    for (int j = 0; j < mDatas.get(i).getDevices().size(); j++) {
                        if (mDatas.get(i).getDevices().get(j).isSelect()) {
                            devicesBeans.add(mDatas.get(i).getDevices().get(j));
                        }
                    }
                }
                if (devicesBeans.size() > 0) {
                    // The list is posted to the default EventBus rather than returned as an
                    // activity result, and nothing is posted when no device is selected.
                    EventBus.getDefault().post(devicesBeans);
                    finish();
                } else {
                    UIUtils.showToast("请选择设备");
                }
                break;
            case R.id.check_view:
                // The CheckBox has already toggled when its click arrives, so isChecked() gives
                // the new state, which is applied to every room and device.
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
    public void onSuccess(int requestCode, Object o) {
        // Only request code 105 closes the screen here; other successes are ignored.
        if (requestCode == 105) {
            finish();
            UIUtils.showToast("保存成功");
        }
    }

    @Override
    public void onfailed(int requestCode, String error) {
        // Any failure shows the error text and then switches to the empty view.
        UIUtils.showToast(error);
        varyViewHelper.showEmptyView();
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
