/*
 * Lists online panels that can be linked to the given device and lets the user cancel an existing
 * link. initData loads the panels and asks KeyHttpViewModel for link parameters; integer codes on
 * its LiveData then drive the flow. Code 258 loads the server link record and narrows the list to
 * linked panels, 264 starts the local unlink, and 256, 257 and 265 close the loading dialog.
 * Cancelling first saves an updated link record to the server while collecting one LinkBean per
 * key to unlink, and the later 264 code sends them through SmartLinkModel. When the main device
 * reports action 3, a device-update event is dispatched and the screen closes.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.foundation.event.MeshEvent;
import com.telink.ble.mesh.util.MeshLogger;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.LnParamsBean;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.devconfig.MeshProductUtils;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.module.mesh.light.BaseMeshActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.adapter.LnConfigAdapter;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.LinkBean;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.PanelKeyBean;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.viewmodel.KeyHttpViewModel;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.viewmodel.KeyViewModel;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.viewmodel.SmartLinkModel;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.SubDeviceBean;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 联动单开二开面板
 */
public class LinkPanelActivity extends BaseMeshActivity implements EventListener<String> {

    private static final String TAG = LinkPanelActivity.class.getSimpleName();
    @BindView(R.id.rlv_panel_list)
    RecyclerView rlvPanelList;
    @BindView(R.id.tv_link_title)
    TextView tvLinkTitle;
    @BindView(R.id.string_link_light_tip)
    TextView tvLinkLightTip;
    @BindView(R.id.bt_cancel_link)
    Button btCancelLink;

    private LnConfigAdapter lnConfigAdapter;
    /**
     * initData replaces this list with the one from getOnlinePanels; buildLinkPanel clears and
     * refills it with only the linked panels.
     */
    private List<DeviceDateBean> onlinePanels = new ArrayList<>();
    private KeyViewModel keyViewModel;
    private KeyHttpViewModel keyHttpViewModel;
    private SmartLinkModel smartLinkModel;

    private DeviceDateBean deviceDateBean;
    /**
     * Server link records for this device; only the first entry is read.
     */
    private List<PanelKeyBean> panelKeyList = new ArrayList<>();
    /**
     * Unlink targets collected by buildDeviceUnSub and passed to SmartLinkModel in cancelLocal.
     */
    private ArrayList<LinkBean> linkBeans = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_link_panel;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.bt_cancel_link:
                cancelLinkPanel();
                break;
        }
    }

    /**
     * 取消联动面板
     */
    private void cancelLinkPanel() {
        //先拿到原来联动的单开或者二开
        String msg = "设备为空";
        // Takes the first panel, or null when onlinePanels holds no entry.
        DeviceDateBean deviceDateBean = onlinePanels.isEmpty() ? null : onlinePanels.get(0);
        // Only the first panel's online state is checked; the toast says "设备为空" when there is no
        // panel and "设备离线" when it is offline.
        if (deviceDateBean != null) {
            msg = "设备离线";
            boolean isOnline = MeshWebData.getInstance().getSingleDevOnline(deviceDateBean.getDevNo());
            if (isOnline) {//设备在线
                // Only the server update starts here; the local unlink waits until
                // KeyHttpViewModel posts code 264.
                buildWebData();//先更新网络联动数据
                return;
            }
        }
        UIUtils.showToast(msg);
    }

    private void buildDeviceUnSub(DeviceDateBean deviceDateBean, int originKey) {
        // meshid is the address of key 1, so the key address is meshid + originKey - 1, e.g.
        // meshid 20 with key 2 gives 21.
        String meshId = JsonUtils.parseJsonToBean(deviceDateBean.getDevParams(), LnParamsBean.class).getMeshid();
        LinkBean linkBean=new LinkBean(Integer.parseInt(meshId),originKey+Integer.parseInt(meshId)-1,deviceDateBean);
        linkBeans.add(linkBean);
    }

    /**
     * 先保存面板,在进行取消
     */
    private void buildWebData() {
        // Nothing happens, not even a toast, when no server link record was loaded.
        if (panelKeyList.size() > 0) {
            PanelKeyBean panelKeyBean = panelKeyList.get(0);
            //先更新房间ID
            panelKeyBean.setRoomId(deviceDateBean.getRoomId());
            List<PanelKeyBean.ItemsDTO> itemsDTOS = panelKeyBean.getItems();
            // Null items means the record has no key list, so the user is told to retry.
            if(itemsDTOS==null){
                UIUtils.showToast("网络错误，稍后再试");
                return;
            }
            // With two items, each item's device gets an unlink target: two-key panels use the
            // item's key index and other devices use key 1. The key list is then emptied.
            if (itemsDTOS.size() == 2) {//区分一下联动2个设备，还是1个面板的联动
                //2个设备就分别创建联动对象
                for (int i = 0; i < itemsDTOS.size(); i++) {
                    PanelKeyBean.ItemsDTO itemsDTO = itemsDTOS.get(i);
                    DeviceDateBean deviceEntity = MeshWebData.getInstance().getSingleDevice(itemsDTO.getDevNo());
                    // Items whose device is not in MeshWebData are skipped and get no unlink
                    // target.
                    if(deviceEntity!=null){
                        int lightKey=1;
                        if(MeshProductUtils.isLnPanel(deviceEntity.getCategory())){//如果是二开面板，直接取面板按键的index
                            lightKey=itemsDTO.getKeyIndex();
                        }
                        buildDeviceUnSub(deviceEntity,lightKey);
                    }
                }
                //清空按键列表
                panelKeyBean.setItems(new ArrayList<>());
            } else {
                //为当前设备创建联动对象
                buildDeviceUnSub(deviceDateBean,1);
                //更新按键list
                PanelKeyBean.ItemsDTO itemsDTO = new PanelKeyBean.ItemsDTO();
                // Removal matches by ItemsDTO equality against an item whose only field set is
                // devNo.
                itemsDTO.setDevNo(deviceDateBean.getDevNo());
                if(itemsDTOS.size()>0){
                    itemsDTOS.remove(itemsDTO);//删除当前面板中的灯
                }
            }
            //异步进行网络数据更新
            keyHttpViewModel.addOrUpdatePanelBody(JsonUtils.parseBeantojson(panelKeyBean));
        }
    }

    /**
     * 本地删除
     */
    private void cancelLocal() {
        showLoaddialog();
        // The panel record's address string is parsed as an int, so a non-numeric address throws
        // here.
        smartLinkModel.setLinkCommand(false, linkBeans,
                Integer.parseInt(panelKeyList.get(0).getAddress()));
    }

    private void dealPanel() {
        // Replaces the list with the server records for this device's devNo.
        panelKeyList = keyHttpViewModel.getPanelKeyList(deviceDateBean.getDevNo());//设置server的联动面板
        if (panelKeyList.size() > 0) {
            buildLinkPanel(panelKeyList.get(0));
            // A visible cancel button also marks that a link exists; the item click handler in
            // initData allows selection only while it is INVISIBLE.
            btCancelLink.setVisibility(View.VISIBLE);
            lnConfigAdapter.setData(onlinePanels);
            lnConfigAdapter.notifyDataSetChanged();

        } else {
            // INVISIBLE rather than GONE is the state that enables panel selection.
            btCancelLink.setVisibility(View.INVISIBLE);
        }
    }

    private void buildLinkPanel(PanelKeyBean data) {
        //清除后重新添加
        onlinePanels.clear();
        List<PanelKeyBean.ItemsDTO> items = data.getItems();
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                DeviceDateBean singleDevice = MeshWebData.getInstance().getSingleDevice(items.get(i).getDevNo());
                // Only items whose device is known and whose category is a two-key panel are
                // shown.
                if (singleDevice != null && MeshProductUtils.isLnPanel(singleDevice.getCategory())) {
                    onlinePanels.add(singleDevice);
                }
            }
        }
    }

    @Override
    public void init() {
        super.init();
        String data = getIntent().getStringExtra("data");
        try {
            if (!TextUtils.isEmpty(data)) {//空判断
                deviceDateBean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
            }
        } catch (Exception e) {
            // initView and initData call deviceDateBean.getDevNo(), so this screen needs a "data"
            // extra that parses.
            MeshLogger.e(TAG + e.getMessage());
        }
    }

    @Override
    protected void initData() {
        onlinePanels = MeshWebData.getInstance().getOnlinePanels();
        lnConfigAdapter = new LnConfigAdapter(onlinePanels, this, true);
        rlvPanelList.setLayoutManager(new LinearLayoutManager(this));
        rlvPanelList.setAdapter(lnConfigAdapter);

        lnConfigAdapter.setOnChildClickListener((adapter, view, position) -> {
            // Only clicks on the item container act, and only while no link exists.
            if (view.getId() == R.id.itemGroupContainer) {
                //没有设备联动过才能去选择
                boolean linkDev = btCancelLink.getVisibility() == View.INVISIBLE;
                if (linkDev) {
                    DeviceDateBean deviceDateBean = lnConfigAdapter.getItemData(position);
                    // The chosen panel is marked checked before both it and this device go to
                    // step2SelectPanelKey.
                    deviceDateBean.setCheck(true);
                    keyViewModel.step2SelectPanelKey(this, this.deviceDateBean, deviceDateBean);
                }
            }
        });
        //请求联动参数
        keyHttpViewModel.getLightGroupParams(2, deviceDateBean.getDevNo(), null);
    }

    @Override
    protected void initView() {
        super.initView();
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        keyHttpViewModel = new ViewModelProvider(this, factory).get(KeyHttpViewModel.class);
        keyViewModel = new ViewModelProvider(this, factory).get(KeyViewModel.class);
        smartLinkModel = new ViewModelProvider(this, factory).get(SmartLinkModel.class);
        keyHttpViewModel.init();
        keyViewModel.InitializationData(deviceDateBean.getDevNo());
        keyViewModel.setHttpLiveData(keyHttpViewModel);
        titleBar.titleImageRight.setVisibility(View.GONE);
        titleBar.titleMiddle.setText(getString(R.string.string_link_panel));
        tvLinkTitle.setText(getString(R.string.string_panel_link_light));
        tvLinkLightTip.setText(getString(R.string.string_panel_link_light_tip));
        btCancelLink.setOnClickListener(this);
        setHttpLive();
        setSubDeviceLive();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a screen launched here closes this one, whatever the result code.
        finish();
    }

    private void setHttpLive() {
        keyHttpViewModel.getHttpLiveData().observe(this, integer -> {
            // Codes that no case matches are ignored.
            switch (integer) {
                case 256:
                case 257:
                    hideLoaddialog();
                    break;
                case 258:
                    dealPanel();
                    break;
                case 264:
                    cancelLocal();
                    break;
                case 265://删除失败
                    UIUtils.showToast("删除失败");
                    hideLoaddialog();
                    break;
            }
        });
    }

    private void setSubDeviceLive() {
        smartLinkModel.getSubDeviceLive().observe(this, new Observer<SubDeviceBean>() {
            @Override
            public void onChanged(@Nullable SubDeviceBean subDeviceBean) {
                // Only a main-device event with action 3 ends the screen; sub-device events and
                // other actions are ignored.
                if(!subDeviceBean.isSubType()&&subDeviceBean.getAction()==3){//主设备，删除
                    hideLoaddialog();
                    // The event source is the observer object; the update event lets other
                    // listeners of TelinkMeshApplication refresh before this screen finishes.
                    MeshEvent meshEvent=new MeshEvent(this, "com.telink.sig.mesh.EVENT_TYPE_DEVICE_UPDATE",null);
                    TelinkMeshApplication.getInstance().dispatchEvent(meshEvent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TelinkMeshApplication.getInstance().removeEventListener(this);
    }

    /**
     * app UI 构建
     */
    @Override
    public void refreshUi() {

    }

    @Override
    public void performed(Event<String> event) {
    }
}
