/*
 * Lets the user pick lights to link to one key of a panel. The intent supplies the panel as JSON,
 * the key number and optionally a preset light list, while KeyHttpViewModel loads the registered
 * lights, the panel's existing link record and a group address, reporting each reply as an integer
 * code on one LiveData. The registered list filters the candidate lights shown in
 * LightPanelAdapter. Pressing the link button sends the panel key range plus every checked light
 * to SmartLinkModel; when its sub-device feed reports action 3, a link record is built from the
 * adapter's success data and posted, and the success code closes the screen.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.foundation.event.MeshEvent;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.LnParamsBean;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.adapter.LightPanelAdapter;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.LinkBean;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.PanelKeyBean;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.PanelLinkBean;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.viewmodel.KeyHttpViewModel;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.viewmodel.SmartLinkModel;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.SubDeviceBean;
import com.solrelin.wywl.wygateway.module.mesh.utils.RecyclerViewNoBugLinearLayoutManager;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class SmartLightListActivity extends BaseActivity implements EventListener<String> {

    private DeviceDateBean deviceDateBean;
    /**
     * Key number from the "num" extra, 0 when absent; it is both the panel item's key index and
     * the offset for the panel's end address.
     */
    private int num;
    /**
     * Address sent with the link command and stored in new records; it is 0 until code 258 or 260
     * sets it, and whichever of those arrives last wins.
     */
    private int groupUseAdr;
    private SmartLinkModel smartLinkModel;
    private KeyHttpViewModel keyHttpViewModel;
    private LightPanelAdapter lightAdapter;
    @BindView(R.id.rlv_light_list)
    RecyclerView rlvLights;
    @BindView(R.id.bt_link_light)
    Button btLinkLight;
    /**
     * Rows shown by the adapter; comparedLocal replaces this reference and passes the new list to
     * the adapter through setAllChecks.
     */
    private List<DeviceDateBean> onlineLights = new ArrayList<>();
    /**
     * Rebuilt on each link press: the panel entry first, then one entry per checked light.
     */
    private ArrayList<LinkBean> linkBeans = new ArrayList<>();
    /**
     * Items for the uploaded record; cleared at the start of every addOrUpdateWebData call and
     * refilled.
     */
    private ArrayList<PanelKeyBean.ItemsDTO> itemsDTOS = new ArrayList<>();
    private List<PanelLinkBean> useLightData = new ArrayList<>();//注册的数据
    private List<PanelKeyBean> panelWithLightList = new ArrayList<>();
    /**
     * Preset candidates from the "lights" extra; null makes comparedLocal use the online lights
     * from MeshWebData instead.
     */
    private List<DeviceDateBean> smartLinks = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_smart_select;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        if (v.getId() == R.id.bt_link_light) {
            checkLinkLight();
        }
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    protected void initData() {

        String data = getIntent().getStringExtra("data");
        // Any parsing exception is swallowed, so if one is thrown before the "num" read, num keeps
        // its default of 0.
        try {
            if (!TextUtils.isEmpty(data)) {
                deviceDateBean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
                String jsonLights = getIntent().getStringExtra("lights");
                smartLinks = JsonUtils.parseJsonToList(jsonLights, new TypeToken<List<DeviceDateBean>>() {
                }.getType());
                // Null here marks the plain picker case, so the title is set to the select string.
                if (smartLinks == null) {
                    titleBar.titleMiddle.setText(getString(R.string.string_select));
                }
            }
            num = getIntent().getIntExtra("num", 0);
        } catch (Exception ignored) {
        }

        setHttpLive();
        setSubDeviceLive();

        // Replies come back as codes on the LiveData observed in setHttpLive, not as return
        // values.
        keyHttpViewModel.getUsePanelAddress();
        keyHttpViewModel.getUseLightlList();
        keyHttpViewModel.getLightGroupParams(2, deviceDateBean.getDevNo(), num);
    }

    @Override
    protected void initView() {
        // Both view models are scoped to this activity through the application factory, and
        // keyHttpViewModel.init() runs before any request uses it.
        ViewModelProvider.AndroidViewModelFactory androidViewModelFactory =
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        smartLinkModel = new ViewModelProvider(this, androidViewModelFactory)
                .get(SmartLinkModel.class);
        keyHttpViewModel = new ViewModelProvider(this, androidViewModelFactory)
                .get(KeyHttpViewModel.class);
        keyHttpViewModel.init();
        titleBar.titleMiddle.setText(getString(R.string.string_smart_match));
        lightAdapter = new LightPanelAdapter(onlineLights, this, false);
        rlvLights.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        rlvLights.setAdapter(lightAdapter);
        // A row in state 3 moves to state 4 instead of toggling its check. The button is enabled
        // and fully opaque only while at least one row is checked; otherwise it is disabled at
        // alpha 0.3.
        lightAdapter.setOnChildClickListener((viewGroup, view, i) -> {
            if (view.getId() == R.id.itemGroupContainer) {
                DeviceDateBean itemData = lightAdapter.getItemData(i);
                if (itemData.getState() == 3) {
                    itemData.setState(4);
                } else {
                    itemData.setCheck(!itemData.isCheck());
                }
                lightAdapter.notifyItemChanged(i);
                btLinkLight.setEnabled(lightAdapter.getCheckData().size() != 0);
                btLinkLight.setAlpha(lightAdapter.getCheckData().size() != 0 ? 1 : 0.3f);
            }
        });
        btLinkLight.setOnClickListener(this);
    }

    /**
     * Only the first record's address is used, parsed as a decimal integer. For example, "12"
     * gives groupUseAdr 12, while a non-numeric address throws NumberFormatException.
     */
    private void analysisPanelLightList() {
        if (panelWithLightList != null && panelWithLightList.size() > 0) {
            groupUseAdr = Integer.parseInt(panelWithLightList.get(0).getAddress());
        }
    }

    private void setHttpLive() {
        keyHttpViewModel.getHttpLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // Codes not listed below are ignored.
                switch (integer) {
                    case 272://获取注册信息
                        // Stores the registered lights, then filters the candidates against them.
                        useLightData = keyHttpViewModel.getUseLightData();
                        comparedLocal();
                        break;
                    case 260:
                        groupUseAdr = Integer.parseInt(keyHttpViewModel.getAddress());
                        break;
                    case 264:
                        // Closes the loading dialog, shows a toast, broadcasts a device-update
                        // MeshEvent through the application and finishes the screen.
                        hideLoaddialog();
                        UIUtils.showToast("添加成功");
                        TelinkMeshApplication.getInstance().dispatchEvent(new MeshEvent(this, "com.telink.sig.mesh.EVENT_TYPE_DEVICE_UPDATE", null));
                        finish();
                        break;
                    case 258:
                        // Keeps the records for this panel's devNo; their first address becomes
                        // groupUseAdr.
                        panelWithLightList = keyHttpViewModel
                                .getPanelKeyList(deviceDateBean.getDevNo());
                        analysisPanelLightList();

                        break;
                    case 265:
                        hideLoaddialog();
                        break;
                    case 273:
                        // Empties the current row list without notifying the adapter.
                        onlineLights.clear();
                        UIUtils.showToast("网络错误");
                        break;
                }
            }
        });
    }

    private void setSubDeviceLive() {
        smartLinkModel.getSubDeviceLive().observe(this, new Observer<SubDeviceBean>() {
            @Override
            public void onChanged(@Nullable SubDeviceBean subDeviceBean) {
                // Only sub-type updates with action 3 trigger the upload, and every sub-type
                // update refreshes the list; other updates leave the screen unchanged.
                if (subDeviceBean.isSubType()) {
                    if (subDeviceBean.getAction() == 3) {
                        buildSuccessData();
                    }
                    lightAdapter.notifyDataSetChanged();
                } else {
                    subDeviceBean.getAction();
                }
            }
        });
    }

    private void buildSuccessData() {
        addOrUpdateWebData();
    }

    @Override
    public void performed(Event<String> event) {

    }

    /**
     * Without a preset list, empty online lights or an empty registered list shows a toast and
     * hides the button. With a preset list, only an empty registered list is checked, and the
     * button stays visible. In both non-empty paths the candidates are filtered before being
     * shown.
     */
    private void comparedLocal() {//显示注册设备
        List<DeviceDateBean> tempDevice;
        if (smartLinks == null) {
            tempDevice = MeshWebData.getInstance().getOnlineLights();
            if (tempDevice.size() == 0 || useLightData.size() == 0) {
                UIUtils.showToast("显示没有可配置的设备");
                btLinkLight.setVisibility(View.INVISIBLE);
            } else {
                resetSelf(tempDevice);
                onlineLights = tempDevice;
            }
        } else {
            if (useLightData.size() == 0) {
                UIUtils.showToast("显示没有可配置的设备");
            } else {
                resetSelf(smartLinks);
                onlineLights = smartLinks;
            }
        }
        // The adapter receives onlineLights even when no filtering took place.
        lightAdapter.setAllChecks(onlineLights);
        lightAdapter.notifyDataSetChanged();
    }

    /**
     * Filters the given list itself through ListIterator.remove, which avoids a
     * ConcurrentModificationException. For example, candidates A, B and C with only B registered
     * leave just B.
     */
    private void resetSelf(List<DeviceDateBean> tempDevice) {
        ListIterator<DeviceDateBean> iterator = tempDevice.listIterator();
        while (iterator.hasNext()) {
            DeviceDateBean next = iterator.next();
            if (!isInWebDeviceList(next)) {
                iterator.remove();
            }
        }
    }

    /**
     * Linear match on devNo against every registered entry.
     */
    private boolean isInWebDeviceList(DeviceDateBean next) {
        for (int i = 0; i < useLightData.size(); i++) {
            PanelLinkBean panelLinkBean = useLightData.get(i);
            if (panelLinkBean.getDevNo().equals(next.getDevNo())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The order matters: the list is cleared, then the panel entry is added before the lights, and
     * only then is the command sent with groupUseAdr.
     */
    private void checkLinkLight() {
        List<DeviceDateBean> checkData = lightAdapter.getCheckData();
        if (checkData.size() > 0) {
            showLoaddialog();
            linkBeans.clear();
            keyNeedSub();
            buildLinkData(checkData);
            smartLinkModel.setLinkCommand(true, linkBeans, groupUseAdr);
        } else {
            UIUtils.showToast("请选择对应的设备");
        }
    }

    /**
     * The panel covers a range starting at its meshid and spanning num entries. For example,
     * meshid "10" with num 3 gives LinkBean(10, 12).
     */
    private void keyNeedSub() {
        int startIndex = 0;
        int subAdr = 0;
        DeviceDateBean deviceDateBean = this.deviceDateBean;
        String jsonParams = deviceDateBean.getDevParams();
        LnParamsBean lnParamsBean = JsonUtils.parseJsonToBean(jsonParams, LnParamsBean.class);
        String meshid = lnParamsBean.getMeshid();
        startIndex = Integer.parseInt(meshid);
        subAdr = startIndex + num - 1;
        LinkBean linkBean = new LinkBean(startIndex, subAdr, deviceDateBean);
        linkBeans.add(linkBean);
    }


    /**
     * Each checked light is a one-address range whose start and end are both its own meshid.
     */
    private void buildLinkData(List<DeviceDateBean> checkData) {
        for (DeviceDateBean datum : checkData) {
            int meshid1 = Integer.parseInt(JsonUtils.parseJsonToBean(datum.getDevParams(), LnParamsBean.class).getMeshid());
            LinkBean linkBean = new LinkBean(meshid1, meshid1, datum);
            linkBeans.add(linkBean);
        }
    }

    /**
     * A copy of an existing record keeps its id and address and has the new light items appended.
     * With no record, a new one is built, led by the panel key item.
     */
    private void addOrUpdateWebData() {
        PanelKeyBean panelKeyBean;
        itemsDTOS.clear();
        if (panelWithLightList != null && panelWithLightList.size() > 0) {
            // Serialising and re-parsing the first record gives a separate copy, so appending
            // items leaves panelWithLightList unchanged; the room id is taken from the panel.
            panelKeyBean = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(panelWithLightList.get(0)), PanelKeyBean.class);
            panelKeyBean.setRoomId(deviceDateBean.getRoomId());
            buildWebItemData();
            panelKeyBean.getItems().addAll(itemsDTOS);
        } else {
            panelKeyBean = needNewPanelWithLightData();
        }
        keyHttpViewModel.addOrUpdatePanelBody(JsonUtils.parseBeantojson(panelKeyBean));
    }

    /**
     * The id is 0 and the type is 2, and the address is groupUseAdr as text, so 12 becomes "12".
     * The panel item carries keyIndex num, and the light items follow it.
     */
    private PanelKeyBean needNewPanelWithLightData() {
        PanelKeyBean panelKeyBean = new PanelKeyBean();
        panelKeyBean.setAddress("" + groupUseAdr);
        panelKeyBean.setId(0);
        panelKeyBean.setType(2);
        panelKeyBean.setRoomId(deviceDateBean.getRoomId());
        PanelKeyBean.ItemsDTO itemsBean = new PanelKeyBean.ItemsDTO();
        itemsBean.setDevNo(deviceDateBean.getDevNo());
        itemsBean.setKeyIndex(num);
        itemsDTOS.add(itemsBean);
        buildWebItemData();
        panelKeyBean.setItems(itemsDTOS);
        return panelKeyBean;
    }

    /**
     * Appends one item per adapter success entry, carrying only its devNo and no key index.
     */
    private void buildWebItemData() {
        List<DeviceDateBean> successData = lightAdapter.getSuccessData();

        for (DeviceDateBean datum : successData) {
            PanelKeyBean.ItemsDTO itemsBean = new PanelKeyBean.ItemsDTO();
            itemsBean.setDevNo(datum.getDevNo());
            itemsDTOS.add(itemsBean);
        }
    }
}
