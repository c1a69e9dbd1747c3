/*
 * Shows one device linked to a panel and lets the user cancel that link. initView creates
 * KeyHttpViewModel and SmartLinkModel. initData reads a PanelLinkBean from the "data" extra, fills
 * the header and observes both models. A cancel click rebuilds the panel's key body and sends it
 * over HTTP; result 264 sends the collected mesh entries as an unlink command. The screen closes
 * when a non-sub-type result with action 3 arrives, and the loading dialog stays up through that
 * whole chain.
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
import com.telink.ble.mesh.foundation.event.MeshEvent;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.LnParamsBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.devconfig.MeshProductUtils;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.LinkBean;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.PanelKeyBean;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.PanelLinkBean;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.viewmodel.KeyHttpViewModel;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.viewmodel.SmartLinkModel;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.SubDeviceBean;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.ArrayList;

public class SingleLightActivity extends BaseActivity implements EventListener<String> {
    @BindView(R.id.iv_device_icon)
    ImageView ivDeviceIcon;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_device_mac)
    TextView tvDeviceMac;
    @BindView(R.id.tv_device_tag)
    TextView tvDeviceTag;
    @BindView(R.id.bt_cancel_panel)
    Button btCancelPanel;

    private PanelLinkBean panelLinkBean;
    private KeyHttpViewModel keyHttpViewModel;
    private SignDialog signDialog;
    private ArrayList<LinkBean> linkBeans = new ArrayList<>();
    private SmartLinkModel smartLinkModel;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_single_panel;
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.bt_cancel_panel:
                cancelLightLight();
                break;
        }
    }

    @Override
    public void init() {
        super.init();

    }

    private void setSubDeviceLive() {
        // The dialog from cancelLightLight is hidden here only for a non-sub-type result with
        // action 3; other results leave it showing.
        smartLinkModel.getSubDeviceLive().observe(this, new Observer<SubDeviceBean>() {
            @Override
            public void onChanged(@Nullable SubDeviceBean subDeviceBean) {
                if (!subDeviceBean.isSubType()) {
                    if (subDeviceBean.getAction() == 3) {
                        hideLoaddialog();
                        // Broadcasts a device update event through the application before closing.
                        TelinkMeshApplication.getInstance().dispatchEvent(new MeshEvent(this, "com.telink.sig.mesh.EVENT_TYPE_DEVICE_UPDATE", null));
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void performed(Event<String> event) {

    }

    private void cancelLightLight() {
        showLoaddialog("取消联控...");
        // Cleared first so entries from an earlier attempt are not sent again.
        linkBeans.clear();
        // The JSON round trip yields a separate PanelKeyBean, so the edits below leave
        // panelLinkBean's copy untouched.
        PanelKeyBean panelKeyBean = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(panelLinkBean.getPanelKeyBean()), PanelKeyBean.class);
        DeviceDateBean deviceDateBean = MeshWebData.getInstance().getSingleDevice(panelLinkBean.getDevNo());
        // Takes the room from this device's mesh record, looked up by the devNo in the panel link.
        panelKeyBean.setRoomId(deviceDateBean.getRoomId());
        // With exactly two items, both items get unlink entries and the item list is dropped; an
        // item whose device is not in the mesh data gets no entry.
        if (panelKeyBean.getItems().size() == 2) {
            for (int i = 0; i < panelKeyBean.getItems().size(); i++) {
                PanelKeyBean.ItemsDTO itemsDTO = panelKeyBean.getItems().get(i);
                DeviceDateBean deviceDate = MeshWebData.getInstance().getSingleDevice(itemsDTO.getDevNo());
                if (deviceDate != null) {
                    if (MeshProductUtils.isLight(deviceDate.getCategory())) {
                        // Lights always use key 1; other devices use the item's keyIndex, or 1
                        // when it is null.
                        buildDeviceUnSub(deviceDate, 1);
                    } else
                        buildDeviceUnSub(deviceDate, itemsDTO.getKeyIndex() != null ? itemsDTO.getKeyIndex() : 1);
                }
            }
            panelKeyBean.setItems(null);
        } else {
            // Otherwise only this device is unlinked, on key 1, and the list is asked to remove an
            // item built with just its devNo.
            PanelKeyBean.ItemsDTO itemsDTO = new PanelKeyBean.ItemsDTO();
            buildDeviceUnSub(deviceDateBean, 1);
            itemsDTO.setDevNo(panelLinkBean.getDevNo());
            panelKeyBean.getItems().remove(itemsDTO);
        }
        // The outcome arrives through the observer in setSubHttpLive, not as a return value.
        keyHttpViewModel.addOrUpdatePanelBody(JsonUtils.parseBeantojson(panelKeyBean));
    }

    private void buildDeviceUnSub(DeviceDateBean deviceDate, int keyIndex) {
        // Reads the meshid string from the device's JSON params; a non-numeric value makes
        // parseInt throw.
        LnParamsBean mLnParamsBean = JsonUtils.parseJsonToBean(deviceDate.getDevParams(), LnParamsBean.class);
        int meshId = Integer.parseInt(mLnParamsBean.getMeshid());
        // The second value is meshId plus keyIndex minus 1: with meshId 10, key 1 gives 10 and key
        // 3 gives 12.
        LinkBean linkBean = new LinkBean(meshId, keyIndex + meshId - 1, deviceDate);
        linkBeans.add(linkBean);
    }

    @Override
    protected void initData() {
        panelLinkBean = JsonUtils.parseJsonToBean(getIntent().getStringExtra("data"), PanelLinkBean.class);
        titleBar.titleMiddle.setText(getString(R.string.string_link_light_device));
        btCancelPanel.setText(getString(R.string.string_cancel_link_panle));
        tvDeviceName.setText(panelLinkBean.getDevName());
        tvDeviceMac.setText(panelLinkBean.getDevNo());
        tvDeviceTag.setText(panelLinkBean.getRoomName());
        if (!TextUtils.isEmpty(panelLinkBean.getIcon()))
            GlideImgManager.loadImage(this, panelLinkBean.getIcon(), ivDeviceIcon);
        // Both observers use the models created in initView, so initView must run before initData.
        setSubHttpLive();
        setSubDeviceLive();
    }

    private void setSubHttpLive() {
        keyHttpViewModel.getHttpLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // Code 264 shows a toast and sends the unlink command for linkBeans to the panel
                // address parsed from its key bean, keeping the dialog up. Code 265 hides the
                // dialog and shows a toast. Other codes are ignored.
                switch (integer) {
                    case 264:
                        UIUtils.showToast("取消成功");
                        smartLinkModel.setLinkCommand(false, linkBeans, Integer.parseInt(panelLinkBean.getPanelKeyBean().getAddress()));
                        break;
                    case 265:
                        hideLoaddialog();
                        UIUtils.showToast("取消失败");
                        break;
                }
            }
        });
    }


    @Override
    protected void initView() {
        ViewModelProvider.AndroidViewModelFactory viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        // Both models come from the same factory and are scoped to this activity.
        keyHttpViewModel = new ViewModelProvider(this, viewModelFactory).get(KeyHttpViewModel.class);
        smartLinkModel = new ViewModelProvider(this, viewModelFactory).get(SmartLinkModel.class);
        btCancelPanel.setOnClickListener(this);
    }
}
