/*
 * Shows one key of a dual-control panel, read from the JSON in the "data" intent extra, and lets
 * the user remove that key from its dual-control group. initData observes keyHttpViewModel, which
 * initView creates, so initView must have run first. Pressing cancel collects the device numbers
 * and remove-type KeyScene entries for online devices and trims the group's item list. It then
 * passes both to keyViewModel. Result codes arriving through keyHttpViewModel's live data then
 * hide the loading dialog, and the success code also closes the screen.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.json.KeyScene;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.PanelKeyBean;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.PanelKeySceneBean;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.PanelLinkBean;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.viewmodel.KeyHttpViewModel;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.viewmodel.KeyViewModel;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 单控面板详情信息
 */
public class SinglePanelActivity extends BaseActivity implements EventListener<String> {

    /* 单控面板名字*/
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    /* 设备房间信息*/
    @BindView(R.id.tv_device_tag)
    TextView tvDeviceTag;
    /* 设备mac地址*/
    @BindView(R.id.tv_device_mac)
    TextView tvDeviceMac;
    /* 设备图标*/
    @BindView(R.id.iv_device_icon)
    ImageView ivDeviceIcon;
    /* 取消单控面板*/
    @BindView(R.id.bt_cancel_panel)
    Button btCancelPanel;


    /**
     * Linked to keyHttpViewModel in initView; setKeyCommand on it sends the cancel request.
     */
    private KeyViewModel keyViewModel;

    private KeyHttpViewModel keyHttpViewModel;

    /**
     * Device numbers of the online devices whose key is being removed. The list is cleared and
     * refilled on each cancel, and when it is empty nothing is sent.
     */
    private List<String> strMacs = new ArrayList<>();

    /**
     * Remove-type scenes, one for each device number collected in strMacs, rebuilt on each cancel.
     */
    private List<KeyScene> keyScenes = new ArrayList<>();

    /**
     * Set in initData from the intent extra; the cancel steps read the device number and group
     * data from it.
     */
    private PanelLinkBean panelLinkBean;

    private SignDialog signDialog;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_single_panel;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.bt_cancel_panel:
                cancelPanelKey();
                break;
        }
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    protected void initData() {
        panelLinkBean = JsonUtils.parseJsonToBean(getIntent().getStringExtra("data"), PanelLinkBean.class);
        titleBar.titleMiddle.setText(getString(R.string.string_double_panel));
        tvDeviceName.setText(panelLinkBean.getDevName());
        // Second line reads key name, separator string, then device number.
        tvDeviceMac.setText(String.format("%s%s%s", panelLinkBean.getKeyIndexName(),getString(R.string.string_symbol), panelLinkBean.getDevNo()));
        tvDeviceTag.setText(panelLinkBean.getRoomName());
        if (!TextUtils.isEmpty(panelLinkBean.getIcon())) {
            GlideImgManager.loadImage(this, panelLinkBean.getIcon(), ivDeviceIcon);
        }
        setSubDeviceLive();
    }

    @Override
    protected void initView() {
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        keyHttpViewModel = new ViewModelProvider(this, factory).get(KeyHttpViewModel.class);
        keyViewModel = new ViewModelProvider(this, factory).get(KeyViewModel.class);
        keyViewModel.setHttpLiveData(keyHttpViewModel);
        btCancelPanel.setOnClickListener(this);
    }


    /**
     * 取消双控的面板信息
     */
    private void cancelPanelKey() {
        showLoaddialog("取消双控...");
        strMacs.clear();

        keyScenes.clear();


        PanelKeySceneBean panelKeySceneBean = new PanelKeySceneBean();
        panelKeySceneBean.setSub(false);


        // Parses the nested bean back from its JSON so the item removals below work on a separate
        // object, not the one panelLinkBean holds.
        PanelKeyBean panelKeyBean = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(panelLinkBean.getPanelKeyBean()), PanelKeyBean.class);

        int size = panelKeyBean.getItems().size();


        for (int i = 0; i < panelKeyBean.getItems().size(); i++) {
            PanelKeyBean.ItemsDTO dto = panelKeyBean.getItems().get(i);
            // With exactly two items, removing a key dissolves the pair, so each online device in
            // the group is collected. With more items, only the item whose device number matches
            // this panel's is collected, and only if it is online. Example: items A and B with B
            // offline collects only A.
            if (size == 2 && cancelDeviceIsOnline(dto.getDevNo())) {
                cancelPanelKey(dto);
            } else if (TextUtils.equals(dto.getDevNo(), panelLinkBean.getDevNo())) {
                if (cancelDeviceIsOnline(dto.getDevNo())) {
                    cancelPanelKey(dto);
                }
            }
        }

        // No online device was collected, so no command is built and an offline toast is shown
        // instead.
        if (strMacs.size() == 0) {
            hideLoaddialog();
            UIUtils.showToast(getString(R.string.string_device_offline));
            return;
        } else {
            if (size == 2) {
                // A two-item group loses its whole item list.
                panelKeyBean.setItems(null);
            } else {
                PanelKeyBean.ItemsDTO itemsDTO = new PanelKeyBean.ItemsDTO();
                itemsDTO.setDevNo(panelLinkBean.getDevNo());
                // This removal matches an item only if ItemsDTO equality is decided by device
                // number, since the probe carries nothing else.
                panelKeyBean.getItems().remove(itemsDTO);
            }
        }

        // The group address string is parsed as decimal; a non-numeric value throws
        // NumberFormatException.
        panelKeySceneBean.setGroupAdr(Integer.parseInt(panelKeyBean.getAddress()));
        panelKeySceneBean.setKeyScenes(keyScenes);
        panelKeySceneBean.setMacStrs(strMacs);
        // The room id is taken from the device MeshWebData holds for this panel's device number,
        // so that device must be known there.
        panelKeyBean.setRoomId(MeshWebData.getInstance().getSingleDevice(panelLinkBean.getDevNo()).getRoomId());

        keyViewModel.setKeyCommand(panelKeySceneBean, panelKeyBean);

    }

    private void cancelPanelKey(PanelKeyBean.ItemsDTO dto) {
        setSubMacs(dto.getDevNo());
        // The vendor id is passed as the scene id; the group address comes from panelLinkBean's
        // own nested bean.
        KeyScene keyScene = buildKeyScene(Integer.parseInt(panelLinkBean.getPanelKeyBean().getAddress()), false, dto.getKeyIndex(), dto.getVendorId(), dto.getDevNo());
        keyScenes.add(keyScene);
    }


    private KeyScene buildKeyScene(int group, boolean add, int keyNo, int sceneId, String mac) {
        KeyScene keyScene = new KeyScene();
        // The type string is parsed as hexadecimal; the only caller passes add as false, so the
        // remove type is used.
        keyScene.attrType = Integer.parseInt(add ? keyScene.addType : keyScene.removeType, 16);
        Integer addressValue = getKeyAdrValue(mac, keyNo);
        // A device missing from the mesh gives a null scene.
        if (addressValue == null) {
            return null;
        }
        keyScene.address = addressValue;
        keyScene.sceneId = sceneId;
        keyScene.groupAdr = group;
        // address + 1 - keyNo gives back the node's meshAddress. Example: meshAddress 16, key 3
        // gives address 18 and dst 16.
        keyScene.dst = addressValue + 1 - keyNo;
        return keyScene;
    }


    private Integer getKeyAdrValue(String mac, int index) {
        // The regex puts a colon after every two characters except the last pair, so "A1B2C3"
        // becomes "A1:B2:C3" before the node lookup.
        NodeInfo nodeInfo = TelinkMeshApplication.getInstance().getMesh().getDeviceByMecAddress(mac.replaceAll(".{2}(?=.)", "$0:"));
        if (nodeInfo != null) {
            // Key n maps to meshAddress + n - 1, so key 1 is the node's primary address.
            return nodeInfo.meshAddress + index - 1;
        }
        return null;
    }

    /**
     * 设置双控信息结果回调
     */
    private void setSubDeviceLive() {
        keyHttpViewModel.getHttpLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // 264 finishes with result 1000, 263 (mesh step failed) and 265 only hide the
                // dialog, and any other value is ignored.
                switch (integer) {
                    case 264:
                        hideLoaddialog();
                        UIUtils.showToast("取消成功");
                        // Result code 1000 tells the calling screen the key was removed.
                        setResult(1000);
                        finish();
                        break;
                    case 263:
                    case 265:
                        hideLoaddialog();
                        break;
                }

            }
        });
    }


    /**
     * 设置双控设备的mac地址
     */
    private void setSubMacs(String macStr) {
        // Empty device numbers are not added.
        if (!TextUtils.isEmpty(macStr)) {
            strMacs.add(macStr);
        }
    }

    private boolean cancelDeviceIsOnline(String mac) {
        // Asks MeshWebData whether the device with this number is online.
        return MeshWebData.getInstance().getSingleDevOnline(mac);
    }

    /**
     * Mesh events received by this listener are ignored.
     */
    @Override
    public void performed(Event<String> event) {

    }


}
