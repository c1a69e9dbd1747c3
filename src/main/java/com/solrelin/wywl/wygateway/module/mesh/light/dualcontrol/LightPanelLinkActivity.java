/*
 * Lets the user pick one key of a one-, two- or three-way panel and link a chosen light to it,
 * first on the server and then over the Bluetooth mesh. initData reads both devices from the
 * intent, labels and shows the key tiles, and asks the HTTP view model for the panel-key records
 * and the group address; these results arrive through the observer in setHttpLive. The select
 * methods keep the three tile flags lnOne, lnTwo and lnThree mutually exclusive. On confirm,
 * linkLightWithPanel builds a record and a LinkBean list. The server's success code then triggers
 * the mesh link command, and the SmartLinkModel result closes the screen.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telink.ble.mesh.foundation.event.MeshEvent;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.LnParamsBean;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.LinkBean;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.PanelKeyBean;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.viewmodel.KeyHttpViewModel;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.viewmodel.KeyViewModel;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.viewmodel.SmartLinkModel;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.SubDeviceBean;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class LightPanelLinkActivity extends BaseActivity {


    /**
     * The views for key n are ln<n>, ln<n>Text and the matching ivCheck view, and every
     * refreshSwitch call passes them together as one set.
     */
    @BindView(R.id.ln1)
    ImageView ln1;
    @BindView(R.id.ln2)
    ImageView ln2;
    @BindView(R.id.ln3)
    ImageView ln3;
    @BindView(R.id.ln1Text)
    TextView ln1Text;
    @BindView(R.id.ln2Text)
    TextView ln2Text;
    @BindView(R.id.ln3Text)
    TextView ln3Text;
    @BindView(R.id.iv_check_one)
    ImageView ivCheckOne;
    @BindView(R.id.iv_check_two)
    ImageView ivCheckTwo;
    @BindView(R.id.iv_check_three)
    ImageView ivCheckThree;

    @BindView(R.id.bt_link)
    Button btLink;
    /**
     * Labels for the tiles in order: entry 0 goes to ln1Text, 1 to ln2Text and 2 to ln3Text.
     * Missing entries leave that label's text as it is.
     */
    private List<String> switchNames = new ArrayList<>();
    private LnParamsBean mLnParamsBean;
    private KeyHttpViewModel keyHttpViewModel;
    private KeyViewModel keyViewModel;
    private SmartLinkModel smartLinkModel;
    private DeviceDateBean deviceDateBean;
    private DeviceDateBean lightDevice;//绑定的

    private List<PanelKeyBean> mDeviceKeyList = new ArrayList<>();//类型为面板的数据
    private List<PanelKeyBean> correspondKeyList = new ArrayList<>();//该面板的按键所对应的数据
    private int groupAdr;//该面板对应的组地址
    /**
     * Items appended to the record sent on confirm; the list is emptied at the start of each
     * confirm.
     */
    private ArrayList<PanelKeyBean.ItemsDTO> itemsDTOS = new ArrayList<>();
    /**
     * Mesh link commands built on confirm and handed to SmartLinkModel when the server reports
     * code 264, so they must stay unchanged between sending the record and that reply.
     */
    private ArrayList<LinkBean> linkBeans = new ArrayList<>();
    /**
     * Selection flags, 1 for the chosen tile and 0 otherwise; the select methods keep at most one
     * of them set.
     */
    private int lnOne = 0;
    private int lnTwo = 0;
    private int lnThree = 0;
    private int selectedIndex = 0;//Ln2 为二路 ，Ln3 为三路，0 为未选择按键

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_panel_key;
    }

    @Override
    protected void initData() {
        String data = getIntent().getStringExtra("data");//选择要绑定的设备
        String panelData = getIntent().getStringExtra("panelData");//当前要绑定的面板
        if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(panelData)) {
            deviceDateBean = JsonUtils.parseJsonToBean(panelData, DeviceDateBean.class);
            lightDevice = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
            try {
                // The panel's devParams hold its switch names. When none come back, the list gets
                // one default name, so it is only left empty if parsing throws.
                mLnParamsBean = JsonUtils.parseJsonToBean(deviceDateBean.getDevParams(), LnParamsBean.class);
                if (mLnParamsBean.getSwitchNames() != null) {
                    switchNames = mLnParamsBean.getSwitchNames();
                }
                if (switchNames.size() == 0) {
                    switchNames.add("开关1");
                }
            } catch (Exception e) {
                LogUtils.d("mLnParamsBean error :" + e.getMessage());
            }
        }
        // Runs before the view models exist because it only needs deviceDateBean and switchNames.
        setKeysUI();
        // All three view models come from the same activity-scoped provider, so they live as long
        // as this activity's ViewModelStore.
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        keyHttpViewModel = new ViewModelProvider(this, factory).get(KeyHttpViewModel.class);
        keyViewModel = new ViewModelProvider(this, factory).get(KeyViewModel.class);
        smartLinkModel = new ViewModelProvider(this, factory).get(SmartLinkModel.class);
        keyViewModel.InitializationData(deviceDateBean.getDevNo());

        // Observers are attached before the two requests whose results they handle.
        keyHttpViewModel.init();
        setHttpLive();
        setSubDeviceLive();
        keyHttpViewModel.getUsePanelAddress();
        keyHttpViewModel.getLightGroupParams(2, deviceDateBean.getDevNo(), null);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(getString(R.string.string_link_panel));
        btLink.setVisibility(View.VISIBLE);
        btLink.setText(getString(R.string.string_sure));
        // The activity itself is the click listener, and onChildClick2 switches on these view ids.
        btLink.setOnClickListener(this);

        ln1.setOnClickListener(this);
        ln2.setOnClickListener(this);
        ln3.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        // Tapping a selected tile passes 0 and clears it. Tapping an unselected one passes 1, and
        // the select method clears the other two.
        switch (v.getId()) {
            case R.id.bt_link:
                linkLightWithPanel();
                break;
            case R.id.ln1:
                selectOne(lnOne == 1 ? 0 : 1);
                break;
            case R.id.ln2:
                selectTwo(lnTwo == 1 ? 0 : 1);
                break;
            case R.id.ln3:
                selectThree(lnThree == 1 ? 0 : 1);
                break;
        }
    }

    /**
     * Drives the server side of linking by status code. 258 fills mDeviceKeyList, 260 stores
     * groupAdr and 264 sends the mesh link command from linkBeans. 259, 263 and 265 hide the
     * loading dialog and show an error toast.
     */
    private void setHttpLive() {
        keyHttpViewModel.getHttpLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                switch (integer) {
                    case 258://获取面板成功
                        List<PanelKeyBean> panelKeyBeans = keyHttpViewModel.getPanelKeyList(deviceDateBean.getDevNo());
                        buildPanelList(panelKeyBeans);
                        break;
                    case 260://查询组
                        // groupAdr stays 0 until this arrives, and buildNewWebData writes whatever
                        // value it holds. Integer.parseInt throws if the address is not a decimal
                        // number.
                        groupAdr = Integer.parseInt(keyHttpViewModel.getAddress());
                        break;
                    case 264://面板按键更新成功,蓝牙控制指令关联
                        // Uses the linkBeans and groupAdr built by the latest confirm; completion
                        // is reported back through getSubDeviceLive.
                        smartLinkModel.setLinkCommand(true, linkBeans, groupAdr);
                        break;
                    case 263:
                    case 265://面板按键添加失败或者更新失败
                        hideLoaddialog();
                        UIUtils.showToast("设置失败");
                        break;
                    case 259:
                        hideLoaddialog();
                        UIUtils.showToast("网络错误");
                        break;
                }
            }
        });
    }

    /**
     * Keeps only records of type 2, the same type buildNewWebData writes. Entries are appended to
     * mDeviceKeyList, which nothing here clears.
     */
    private void buildPanelList(List<PanelKeyBean> panelKeyBeans) {
        if (panelKeyBeans.size() > 0) {
            for (int i = 0; i < panelKeyBeans.size(); i++) {
                PanelKeyBean bean = panelKeyBeans.get(i);
                if (bean.getType() == 2) {
                    mDeviceKeyList.add(bean);
                }
            }
        }
    }

    //绑定面板
    private void linkLightWithPanel() {
        // Tile one or tile two gives key index 2, and tile three gives 3; for example, lnThree ==
        // 1 with the others 0 yields 3. With no tile set, the method returns before touching any
        // list.
        selectedIndex = 0;
        if (lnOne == 1 || lnTwo == 1) {//两路或一路关联
            selectedIndex = 2;
        } else if (lnThree == 1) {
            selectedIndex = 3;
        }
        if (selectedIndex == 0) {//如果没有选择按键
            UIUtils.showToast("请选择按键");
            return;
        }
        // correspondKeyList, linkBeans and itemsDTOS are fields reused on every confirm, so each
        // is emptied before rebuilding; only the first matching record is used.
        correspondKeyList.clear();
        splitKey(deviceDateBean.getDevNo(), selectedIndex);//查询出包含该面板该按键的数据
        linkBeans.clear();
        itemsDTOS.clear();
        PanelKeyBean panelKeyBean;
        // A copy of an existing record for this panel key only gains the light item, so the cached
        // record stays as the server sent it. Otherwise a new record
        // holds a panel item and a light item, plus a panel link command.
        if (correspondKeyList.size() > 0) {
            panelKeyBean = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(correspondKeyList.get(0)), PanelKeyBean.class);
            // Besides the light item, only the room id changes, taken from the panel. linkBeans
            // receives just the light's command, with no entry for the panel key.
            panelKeyBean.setRoomId(this.deviceDateBean.getRoomId());
            buildLightItemData();
            panelKeyBean.getItems().addAll(itemsDTOS);
        } else {
            panelKeyBean = buildNewWebData();
        }
        // The dialog stays up until a failure code or the SmartLinkModel success hides it.
        showLoaddialog();
        keyHttpViewModel.addOrUpdatePanelBody(JsonUtils.parseBeantojson(panelKeyBean));
    }

    private boolean isLocalOnline() {
        if (deviceDateBean != null) {
            return MeshWebData.getInstance().getSingleDevOnline(deviceDateBean.getDevNo());
        }
        return false;
    }

    /**
     * Each select method sets its own flag to the given value, zeroes the other two and redraws
     * all three tiles.
     */
    private void selectTwo(int two) {
        lnOne = 0;
        lnTwo = two;
        lnThree = 0;
        refreshSwitch(ln1, ln1Text, ivCheckOne, (byte) lnOne);
        refreshSwitch(ln2, ln2Text, ivCheckTwo, (byte) lnTwo);
        refreshSwitch(ln3, ln3Text, ivCheckThree, (byte) 0);
    }

    private void selectThree(int three) {
        lnOne = 0;
        lnTwo = 0;
        lnThree = three;
        refreshSwitch(ln1, ln1Text, ivCheckOne, (byte) lnOne);
        refreshSwitch(ln2, ln2Text, ivCheckTwo, (byte) lnTwo);
        refreshSwitch(ln3, ln3Text, ivCheckThree, (byte) lnThree);
    }

    private void selectOne(int one) {
        lnOne = one;
        lnTwo = 0;
        lnThree = 0;
        refreshSwitch(ln1, ln1Text, ivCheckOne, (byte) lnOne);
        refreshSwitch(ln2, ln2Text, ivCheckTwo, (byte) lnTwo);
        refreshSwitch(ln3, ln3Text, ivCheckThree, (byte) lnThree);
    }

    /**
     * Status 1 draws the tile on, with opaque text, the label at vertical bias 0.8 and the check
     * mark visible. Any other value draws it off, with the same colour at half alpha (0x80), bias
     * 0.78 and the check mark hidden but still taking space.
     */
    private void refreshSwitch(ImageView iv, TextView name, ImageView select, byte status) {
        ConstraintLayout.LayoutParams nameLayoutParams = (ConstraintLayout.LayoutParams) name.getLayoutParams();
        if (status == 1) {
            iv.setBackgroundResource(R.mipmap.bg_ln_on);
            name.setTextColor(Color.parseColor("#17232E"));
            nameLayoutParams.verticalBias = 0.8f;
        } else {
            iv.setBackgroundResource(R.mipmap.bg_ln_off);
            name.setTextColor(Color.parseColor("#8017232E"));
            nameLayoutParams.verticalBias = 0.78f;
        }
        select.setVisibility(status == 1 ? View.VISIBLE : View.INVISIBLE);
        // Reassigning the params is what makes the changed bias take effect in the layout.
        name.setLayoutParams(nameLayoutParams);
    }

    //创建灯设备关联面板数据
    private void buildLightItemData() {
        // Adds the light as an item carrying only its devNo, plus a LinkBean whose two addresses
        // are both the light's mesh id; for example, meshid "5" gives LinkBean(5, 5, lightDevice).
        // parseInt throws if the mesh id is not numeric.
        PanelKeyBean.ItemsDTO light = new PanelKeyBean.ItemsDTO();
        light.setDevNo(lightDevice.getDevNo());
        itemsDTOS.add(light);
        //创建面板按键对蓝牙网络的关联
        int previousAdr = Integer.parseInt(JsonUtils.parseJsonToBean(lightDevice.getDevParams(), LnParamsBean.class)
                .getMeshid());
        LinkBean linkBean = new LinkBean(previousAdr, previousAdr, lightDevice);
        linkBeans.add(linkBean);
    }

    /**
     * Builds a new record (id 0, type 2) addressed to groupAdr in the panel's room. Its items are
     * the panel key first, then the light, and linkBeans gets the light's command followed by the
     * panel key's.
     */
    private PanelKeyBean buildNewWebData() {
        PanelKeyBean panelKeyBean = new PanelKeyBean();
        panelKeyBean.setAddress(groupAdr + "");
        panelKeyBean.setId(0);
        panelKeyBean.setType(2);
        panelKeyBean.setRoomId(deviceDateBean.getRoomId());
        PanelKeyBean.ItemsDTO panel = new PanelKeyBean.ItemsDTO();
        panel.setDevNo(deviceDateBean.getDevNo());
        panel.setKeyIndex(selectedIndex);
        itemsDTOS.add(panel);
        buildLightItemData();
        keyNeedSub();
        panelKeyBean.setItems(itemsDTOS);
        return panelKeyBean;
    }

    //找出含有该面板该按键的数据
    private void splitKey(String panelDevNo, int selectKeyIndex) {
        if (mDeviceKeyList.size() > 0) {
            for (int i = 0; i < mDeviceKeyList.size(); i++) {
                PanelKeyBean keyBean = mDeviceKeyList.get(i);
                boolean haveKeyItems = false;
                if (keyBean.getItems() != null) {
                    for (int j = 0; j < keyBean.getItems().size(); j++) {
                        PanelKeyBean.ItemsDTO itemsDTO = keyBean.getItems().get(j);
                        if (itemsDTO.getDevNo().equals(panelDevNo) && itemsDTO.getKeyIndex() == selectKeyIndex) {
                            haveKeyItems = true;
                            break;
                        }
                    }
                }
                if (haveKeyItems) {
                    correspondKeyList.add(keyBean);
                }
            }
        }
    }

    /**
     * Only tiles two and three are made visible here: LN2B shows tile two, and LN3B shows two and
     * three. The category defaults fill names only while switchNames is still empty, which after
     * initData means parsing failed. The tiles are then redrawn from the current flags.
     */
    private void setKeysUI() {
        switch (deviceDateBean.getCategory()) {
            case "LN2B"://两路开关
                ln2.setVisibility(View.VISIBLE);
                ln2Text.setVisibility(View.VISIBLE);
                if (switchNames.size() == 0) {
                    switchNames.add(getString(R.string.string_ln_right));
                    switchNames.add(getString(R.string.string_ln_left));
                }
                break;
            case "LN3B"://三路开关
                ln3.setVisibility(View.VISIBLE);
                ln3Text.setVisibility(View.VISIBLE);
                ln2.setVisibility(View.VISIBLE);
                ln2Text.setVisibility(View.VISIBLE);
                if (switchNames.size() == 0) {
                    switchNames.add(getString(R.string.string_ln_right));
                    switchNames.add(getString(R.string.string_ln_middle));
                    switchNames.add(getString(R.string.string_ln_left));
                }
                break;
            case "LN1B":
                if (switchNames.size() == 0) {
                    switchNames.add(getString(R.string.string_ln_only));
                }
                break;
        }
        refreshText();
        refreshSwitch(ln1, ln1Text, ivCheckOne, (byte) lnOne);
        refreshSwitch(ln2, ln2Text, ivCheckTwo, (byte) lnTwo);
        refreshSwitch(ln3, ln3Text, ivCheckThree, (byte) lnThree);
    }

    private void refreshText() {
        if (switchNames.size() > 0) {
            ln1Text.setText(switchNames.get(0));
        }
        if (switchNames.size() > 1) {
            ln2Text.setText(switchNames.get(1));
        }
        if (switchNames.size() > 2) {
            ln3Text.setText(switchNames.get(2));
        }

    }

    /**
     * Adds the panel key's link command. Its first address is the panel's mesh id and its second
     * is that id plus selectedIndex minus 1; for example, mesh id 10 with index 3 gives
     * LinkBean(10, 12, deviceDateBean), and with index 2 gives (10, 11).
     */
    private void keyNeedSub() {
        int previousAdr = Integer.parseInt(JsonUtils.parseJsonToBean(deviceDateBean.getDevParams(), LnParamsBean.class)
                .getMeshid());
        LinkBean linkBean = new LinkBean(previousAdr, previousAdr + selectedIndex - 1, deviceDateBean);
        linkBeans.add(linkBean);
    }

    /**
     * Only a sub-type result with action 3 counts as done. It hides the dialog, dispatches a
     * device-update mesh event, shows success and closes the activity; other results change
     * nothing on screen.
     */
    private void setSubDeviceLive() {
        smartLinkModel.getSubDeviceLive().observe(this, new Observer<SubDeviceBean>() {
            @Override
            public void onChanged(@Nullable SubDeviceBean subDeviceBean) {
                if (subDeviceBean.isSubType()) {
                    if (subDeviceBean.getAction() == 3) {
                        hideLoaddialog();
                        TelinkMeshApplication.getInstance().dispatchEvent(new MeshEvent(this, "com.telink.sig.mesh.EVENT_TYPE_DEVICE_UPDATE", null));
                        UIUtils.showToast("设置成功");
                        finish();
                    }
                } else {
                    subDeviceBean.getAction();
                }
            }
        });
    }

}
