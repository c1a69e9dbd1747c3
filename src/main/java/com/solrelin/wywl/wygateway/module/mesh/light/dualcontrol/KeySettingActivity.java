/*
 * Shows one key of a mesh switch panel, lists the panels and lights linked to it, and lets the
 * user rename that key. initData reads the device JSON and the 1-based key number num from the
 * intent. initView sets up two view models and both adapters, and each onResume asks
 * KeyHttpViewModel for the key's link data. Its LiveData reports integer codes: 258 rebuilds both
 * lists from getPanelKeyList, while 256 and 257 close the loading dialog that a rename opens.
 * Renaming replaces switchNames at num - 1 and sends the rebuilt params through updateKeyName.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.BaseRecycleAdapter;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceParamsBean;
import com.solrelin.wywl.wygateway.bean.LnParamsBean;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.mesh.utils.DelayTimeUtils;
import com.solrelin.wywl.wygateway.module.mesh.light.BaseMeshActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.adapter.PanelAdapter;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.PanelKeyBean;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.PanelLinkBean;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.viewmodel.KeyHttpViewModel;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.viewmodel.KeyViewModel;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.EditDialog;

import java.util.ArrayList;
import java.util.List;

public class KeySettingActivity extends BaseMeshActivity implements EventListener<String> {
    private static final String TAG = KeySettingActivity.class.getSimpleName();

    @BindView(R.id.tv_key_str)
    TextView tvKeyStr;
    @BindView(R.id.tv_panel_name)
    TextView tvPanelName;
    @BindView(R.id.iv_add_lightlink)
    ImageView ivLightLink;
    @BindView(R.id.rlv_light_list)
    RecyclerView rlvLightList;
    @BindView(R.id.iv_add_panellink)
    ImageView ivPanelLink;
    @BindView(R.id.rlv_panel_list)
    RecyclerView rlvPanelList;
    @BindView(R.id.cl_panel)
    ConstraintLayout clPanel;
    @BindView(R.id.cl_light)
    ConstraintLayout clLight;
    @BindView(R.id.iv_panel_tip)
    ImageView ivPanelTip;
    @BindView(R.id.iv_light_tip)
    ImageView ivLightTip;


    /**
     * Each adapter is built on the list object it shows, so clearing and refilling panelKeyItems
     * or lightKeyItems changes the adapter's data in place.
     */
    private PanelAdapter panelAdapter, lightAdapter;
    private DeviceDateBean deviceDateBean;
    private KeyViewModel keyViewModel;
    private KeyHttpViewModel keyHttpViewModel;
    /**
     * Key names indexed by num - 1. When the stored list is empty, initData fills it with three
     * default names.
     */
    private List<String> switchNames = new ArrayList<>();
    /**
     * 1-based key number from the "num" extra, default 0. setLnText indexes with num - 1, so
     * renaming needs num from 1 to switchNames.size().
     */
    private int num;

    /**
     * Parsed from deviceDateBean's devParams. It supplies the linkData, mac and meshid that a
     * rename sends back.
     */
    private LnParamsBean mLnParamsBean;
    /**
     * Created on the first rename and reused after that; the left button only dismisses it.
     */
    private EditDialog mEditDialog;
    //panel   右边
    private List<PanelLinkBean> panelKeyItems = new ArrayList<>();
    //ligth  左边
    private List<PanelLinkBean> lightKeyItems = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_key_setting;
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.tv_panel_name:
                createEditDialog();
                break;
            case R.id.iv_add_panellink:
            // The container layouts take clicks only while their list is empty, because
            // dealPanelListWithUI enables them only in that case.
            case R.id.cl_panel:
                if (DelayTimeUtils.isFastClick()) {
                    keyViewModel.step2PanelList(this, num, deviceDateBean);
                }
                break;
            case R.id.iv_add_lightlink:
            case R.id.cl_light:
                if (DelayTimeUtils.isFastClick()) {
                    keyViewModel.step2LightSActivity(this, num, deviceDateBean);
                }
                break;
        }
    }

    private void createEditDialog() {
        if (mEditDialog == null) {
            mEditDialog = new EditDialog(this);
            mEditDialog.setLeftOnClickListener(v -> {
                if (mEditDialog != null && mEditDialog.isShowing()) {
                    mEditDialog.dismiss();
                }
            });
        }
        // An empty input keeps the dialog open and shows a toast. Any other text becomes the name
        // of key num in setLnText, and then the dialog closes.
        mEditDialog.setRightOnClickListener(v -> {
            if (mEditDialog == null) return;
            String keyName = mEditDialog.getInputText();
            if (TextUtils.isEmpty(keyName)) {
                UIUtils.showToast(getString(R.string.please_inputkeyname));
                return;
            }
            setLnText(num, keyName);
            mEditDialog.dismiss();
        });
        mEditDialog.show();
    }


    /**
     * 处理界面数据
     */
    private void dealPanelListWithUI() {
        // Both lists are cleared before they are refilled, so a repeated code 258 never duplicates
        // entries. For example, a type 1 entry with items for this device and for device B adds
        // only B to the panel list.
        List<PanelKeyBean> panelKeyList = keyHttpViewModel.getPanelKeyList(deviceDateBean.getDevNo());
        lightKeyItems.clear();
        panelKeyItems.clear();
        if (panelKeyList != null && panelKeyList.size() > 0) {
            for (int i = 0; i < panelKeyList.size(); i++) {
                PanelKeyBean bean = panelKeyList.get(i);
                if (bean.getType() == 1) {//如果类型是面板   右边
                    for (int j = 0; j < bean.getItems().size(); j++) {
                        PanelKeyBean.ItemsDTO dto = bean.getItems().get(j);
                        if (!dto.getDevNo().equals(deviceDateBean.getDevNo()))
                            change2linkPanel(bean, dto);
                    }
                } else {//如果类型是单灯  左边
                    for (int j = 0; j < bean.getItems().size(); j++) {
                        PanelKeyBean.ItemsDTO dto = bean.getItems().get(j);
                        if (!dto.getDevNo().equals(deviceDateBean.getDevNo()))
                            change2linkLight(bean, dto);
                    }
                }
            }
            // The adapters are refreshed only when the response has at least one entry.
            updateAdapter();
        }


        // An empty list hides its add icon and RecyclerView and shows its tip image instead.
        ivPanelLink.setVisibility(panelKeyItems.size() == 0 ? View.GONE : View.VISIBLE);
        rlvPanelList.setVisibility(panelKeyItems.size() == 0 ? View.GONE : View.VISIBLE);
        ivPanelTip.setVisibility(panelKeyItems.size() == 0 ? View.VISIBLE : View.GONE);
        ivLightLink.setVisibility(lightKeyItems.size() == 0 ? View.GONE : View.VISIBLE);
        rlvLightList.setVisibility(lightKeyItems.size() == 0 ? View.GONE : View.VISIBLE);
        ivLightTip.setVisibility(lightKeyItems.size() == 0 ? View.VISIBLE : View.GONE);
        // The container becomes the tap target only while its list is empty.
        clPanel.setEnabled(panelKeyItems.size() == 0);
        clLight.setEnabled(lightKeyItems.size() == 0);

    }

    /**
     * 设置子控件的点击事件
     */
    private void setAdapterClick() {
        panelAdapter.setOnChildClickListener(new BaseRecycleAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(View view, View childView, int position) {
                // Tapping an item's container turns that PanelLinkBean into JSON and passes it to
                // the single-panel screen. The light list below does the same for the single-light
                // screen.
                if (childView.getId() == R.id.itemGroupContainer) {//面板  右边
                    PanelLinkBean data = panelAdapter.getItemData(position);
                    keyViewModel.step2SinglePanel(KeySettingActivity.this, JsonUtils.parseBeantojson(data));

                }
            }
        });


        lightAdapter.setOnChildClickListener(new BaseRecycleAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(View view, View childView, int position) {
                if (childView.getId() == R.id.itemGroupContainer) {//单灯和组灯  左边
                    PanelLinkBean data = lightAdapter.getItemData(position);
                    keyViewModel.step2SingleLight(KeySettingActivity.this, JsonUtils.parseBeantojson(data));
                }
            }
        });

    }

    /**
     * 添加单灯到联动列表
     */
    private void change2linkLight(PanelKeyBean bean, PanelKeyBean.ItemsDTO dto) {
        // Light entries copy the name, number, icon and room, but not a key index.
        PanelLinkBean linkBean = new PanelLinkBean();
        linkBean.setPanelKeyBean(bean);
        linkBean.setDevName(dto.getDevName());
        linkBean.setDevNo(dto.getDevNo());
        linkBean.setIcon(dto.getIcon());
        linkBean.setRoomName(dto.getRoomName());
        // Each call resets switchNames to the list held by mLnParamsBean.
        switchNames = mLnParamsBean.getSwitchNames();
        lightKeyItems.add(linkBean);
    }


    /**
     * 添加面板到联动列表面
     *
     * @param bean 面板的总对象
     * @param dto  面板对应items
     */
    private void change2linkPanel(PanelKeyBean bean, PanelKeyBean.ItemsDTO dto) {
        PanelLinkBean linkBean = new PanelLinkBean();
        linkBean.setPanelKeyBean(bean);
        linkBean.setDevName(dto.getDevName());
        linkBean.setDevNo(dto.getDevNo());
        linkBean.setIcon(dto.getIcon());
        linkBean.setKeyIndex(dto.getKeyIndex());
        linkBean.setRoomName(dto.getRoomName());
        linkBean.setVendorId(dto.getVendorId());
        switchNames = mLnParamsBean.getSwitchNames();
        // A panel entry is added only when MeshWebData has that device. This check also ensures
        // that getKeyName can read the device's params.
        if (MeshWebData.getInstance().getSingleDevice(dto.getDevNo()) != null){
            linkBean.setKeyIndexName(getKeyName(dto.getDevNo(), dto.getKeyIndex()));
            panelKeyItems.add(linkBean);
        }

    }


    /**
     * index is 1-based. When no names are stored, it falls back to "开关" plus the index, e.g. index
     * 2 gives "开关2". Otherwise it returns ligNo's stored name at index - 1; this device's fields
     * are left as they are.
     */
    private String getKeyName(String ligNo, int index) {
        // Reads the linked device's params, not this device's, so the name comes from the other
        // panel's own switchNames.
        LnParamsBean lnParamsBean = JsonUtils.parseJsonToBean(MeshWebData.getInstance().getSingleDevice(ligNo).getDevParams(), LnParamsBean.class);

        List<String> names = lnParamsBean.getSwitchNames();
        if (names.size() == 0) return "开关" + index;
        return names.get(index - 1);
    }

    @Override
    protected void initData() {
        // The "data" extra must carry the DeviceDateBean JSON. Without it deviceDateBean stays
        // null, and onResume and dealPanelListWithUI both dereference it.
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            deviceDateBean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
            mLnParamsBean = JsonUtils.parseJsonToBean(deviceDateBean.getDevParams(), LnParamsBean.class);
            switchNames = mLnParamsBean.getSwitchNames();
        }
        if (switchNames.size() == 0) {
            switchNames.add("开关1");
            switchNames.add("开关2");
            switchNames.add("开关3");
        }
        // A missing "num" extra gives 0.
        num = getIntent().getIntExtra("num", 0);
        String keyStr = getIntent().getStringExtra("keyStr");

        if (!TextUtils.isEmpty(keyStr)) {
            tvKeyStr.setText(keyStr);
        }
        // Subscribes to the disconnect and node-status events. performed ignores them, and
        // onDestroy unregisters this listener.
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", this);
    }


    @Override
    protected void initView() {
        super.initView();
        titleBar.titleMiddle.setText(getString(R.string.string_key_setting));
        // Both view models come from providers scoped to this activity and built with the
        // application factory.
        ViewModelProvider.Factory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        keyHttpViewModel = new ViewModelProvider(this, factory).get(KeyHttpViewModel.class);
        keyViewModel = new ViewModelProvider(this, factory).get(KeyViewModel.class);
        // The observer is attached before the adapters are built. Codes arrive only after onResume
        // requests data, and by then initView has finished.
        setHttpLive();
        // Both lists use the same PanelAdapter type with the same third argument, so they differ
        // only in the data they show.
        lightAdapter = new PanelAdapter(lightKeyItems, this, false);
        rlvLightList.setLayoutManager(new LinearLayoutManager(this));
        rlvLightList.setAdapter(lightAdapter);

        panelAdapter = new PanelAdapter(panelKeyItems, this, false);
        rlvPanelList.setLayoutManager(new LinearLayoutManager(this));
        rlvPanelList.setAdapter(panelAdapter);

        setAdapterClick();
        // Every click goes through this activity's listener and arrives in onChildClick2.
        tvPanelName.setOnClickListener(this);
        ivPanelLink.setOnClickListener(this);
        ivLightLink.setOnClickListener(this);
        clLight.setOnClickListener(this);
        clPanel.setOnClickListener(this);
    }

    private void setHttpLive() {
        keyHttpViewModel.getHttpLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer code) {
                // The switch unboxes code, so a null value posted to the LiveData would throw.
                // Codes other than these three are ignored.
                switch (code) {
                    case 256:
                    case 257:
                        hideLoaddialog();
                        break;
                    case 258:
                        dealPanelListWithUI();
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the event listeners that initData added.
        TelinkMeshApplication.getInstance().removeEventListener(this);
    }

    @Override
    public void performed(Event<String> event) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guard skips the request until initView has built the adapter and view model. After
        // that, every resume reloads the links, including a return from a picker screen, so
        // changes made there show up.
        if (panelAdapter != null && keyHttpViewModel != null) {
            keyHttpViewModel.getLightGroupParams(null, deviceDateBean.getDevNo(), num);
        }
    }

    private void setLnText(int num, String keyName) {
        // A save fails with a toast if the device JSON or its params were never parsed.
        if (deviceDateBean == null || mLnParamsBean == null) {
            UIUtils.showToast("保存失败");
            return;
        }
        // The label changes at once, before the server replies.
        tvKeyStr.setText(keyName);
        //参数赋值
        LnParamsBean bean = new LnParamsBean();
        bean.linkData = mLnParamsBean.linkData;
        bean.setMac(mLnParamsBean.getMac());
        bean.setMeshid(mLnParamsBean.getMeshid());
        // The remove and add together replace one entry. For example, num 2 with names [A, B, C]
        // and the name X gives [A, X, C].
        switchNames.remove(num - 1);
        switchNames.add(num - 1, keyName);
        bean.setSwitchNames(switchNames);
        DeviceParamsBean deviceParamsBean = new DeviceParamsBean();
        // The id, homeId and devNo come from deviceDate, not from deviceDateBean.
        deviceParamsBean.setDevNo(deviceDate.getDevNo());
        deviceParamsBean.setHomeId(deviceDate.getHomeId());
        deviceParamsBean.setId(deviceDate.getId());
        deviceParamsBean.setDevParams(JsonUtils.parseBeantojson(bean));
        keyHttpViewModel.updateKeyName(JsonUtils.parseBeantojson(deviceParamsBean));
        // The observer hides this dialog when code 256 or 257 arrives.
        showLoaddialog();
    }

    @Override
    public void refreshUi() {

    }

    private void updateAdapter() {
        // The null checks cover calls made before initView builds the adapters.
        if (lightAdapter != null)
            lightAdapter.updateData(lightKeyItems);

        if (panelAdapter != null)
            panelAdapter.updateData(panelKeyItems);
    }
}
