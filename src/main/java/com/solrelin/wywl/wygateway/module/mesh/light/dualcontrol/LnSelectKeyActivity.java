/*
 * Pairs one key of a local panel device (up to three keys, by category) with a fixed key on a
 * second device for dual control; both devices come in as JSON intent extras. On start it asks
 * KeyHttpViewModel for both devices' panel key records and for a group address, and the event
 * codes seen in setHttpLive store the address or rebuild per-device key-to-vendor maps and in-use
 * vendor lists. When the add button is tapped, checkKeyIndex checks whether each chosen key
 * already belongs to a record. If neither does, it takes a free vendor id and builds a new
 * two-item record; if exactly one does, the other key joins that record with its vendor id; if
 * both do, it refuses. The built mesh scene and record go to KeyViewModel, and event 264 closes
 * the screen with result 1000.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.LnParamsBean;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.json.KeyScene;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.PanelKeyBean;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.PanelKeySceneBean;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.viewmodel.KeyHttpViewModel;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.viewmodel.KeyViewModel;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class LnSelectKeyActivity extends BaseActivity {

    /**
     * Add button that starts pairing; ln1 to ln3 are the selectable keys of the local device, each
     * with a label and a check mark view.
     */
    @BindView(R.id.add_panel_key)
    Button btPanelKey;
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

    /**
     * Local device whose key the user picks; its devNo and category decide selectedIndex, its
     * scene and its vendor limit.
     */
    private DeviceDateBean deviceDateBean;
    /**
     * Device whose key is fixed by the keyIndex extra.
     */
    private DeviceDateBean configDevice;
    private LnParamsBean mLnParamsBean;
    private List<String> switchNames = new ArrayList<>();

    /**
     * Selection flags, each 0 or 1; the select methods keep at most one of them at 1.
     */
    private int lnOne = 0;
    private int lnTwo = 0;
    private int lnThree = 0;

    /**
     * Key on configDevice to pair, from the keyIndex extra, default 0.
     */
    private int keyIndex;

    /**
     * Key on the local device, set to 1, 2 or 3 in checkKeyIndex.
     */
    private int selectedIndex;

    /**
     * Records touching each device, replaced on every 258 event.
     */
    private List<PanelKeyBean> mConfigKeyList = new ArrayList<>();
    private List<PanelKeyBean> mDeviceKeyList = new ArrayList<>();

    private List<PanelKeyBean> correspondKeyList = new ArrayList<>();

    /**
     * Group address string for a new record, set on event 260 and parsed as a decimal int; null
     * until then.
     */
    private String address;

    private KeyHttpViewModel keyHttpViewModel;
    private KeyViewModel keyViewModel;

    private int getPanelParamsCount = 0;

    /**
     * Key index to vendor id for configDevice's items, plus every vendor id it uses with
     * duplicates kept; rebuilt by buildPanelList.
     */
    private ArrayMap<Integer, Integer> configKeyMap = new ArrayMap<>();
    private LinkedList<Integer> configVendors = new LinkedList<>();
    private LinkedList<Integer> localVendors = new LinkedList<>();


    /**
     * Same key index to vendor id mapping, for the local device.
     */
    private ArrayMap<Integer, Integer> deviceKeyMap = new ArrayMap<>();
    private ArrayMap<String, PanelKeyBean> panelkeyMap = new ArrayMap<>();

    /**
     * Record sent with the command; still null at the end of checkKeyIndex means no pairing could
     * be built.
     */
    private PanelKeyBean httpUpdatePanelKey;
    private PanelKeyBean localPanelKeyBean;
    private PanelKeyBean configKeyBean;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ln_panel;
    }

    /**
     * Tapping the selected key clears it, and tapping another selects only that one. Pairing needs
     * the local device reported online by MeshWebData, otherwise only a toast is shown.
     */
    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.ln1:
                selectOne(lnOne == 1 ? 0 : 1);
                break;
            case R.id.ln2:
                selectTwo(lnTwo == 1 ? 0 : 1);
                break;
            case R.id.ln3:
                selectThree(lnThree == 1 ? 0 : 1);
                break;
            case R.id.add_panel_key:
                if (isLocalOnline()) {
                    checkKeyIndex();
                } else {
                    UIUtils.showToast("设备不在线");
                }
                break;
        }
    }

    /**
     * Reads the maps built by buildPanelList and the address from event 260, so before those
     * events every key looks unconfigured and a new pair cannot be built. It resets
     * httpUpdatePanelKey first, so a result left from an earlier tap is never resent.
     */
    private void checkKeyIndex() {
        httpUpdatePanelKey = null;
        // With no key toggled on, the first key is used.
        selectedIndex = 1;
        if (lnTwo == 1) {
            selectedIndex = 2;
        } else if (lnThree == 1) {
            selectedIndex = 3;
        }
        // A null vendor id means that key is not yet in any record for its device.
        Integer vendorId = deviceKeyMap.get(selectedIndex);
        Integer configVendorId = configKeyMap.get(keyIndex);
        PanelKeyBean localKeyBean = splitKey(mDeviceKeyList, deviceDateBean.getDevNo(), selectedIndex);
        // Non-null whenever configVendorId is non-null, because configKeyMap only holds key indexes
        // found for this devNo in mConfigKeyList. The same holds for localKeyBean and vendorId.
        PanelKeyBean configKeyBean = splitKey(mConfigKeyList, configDevice.getDevNo(), keyIndex);
        // Shared by all branches; only setAllNewScene or setNewScene fill in its group, macs and
        // key scenes.
        PanelKeySceneBean sceneBean = new PanelKeySceneBean();
        sceneBean.setSub(true);
        sceneBean.setCommandStyle(1);

        // Neither key has a record, so a new pair is needed.
        if (vendorId == null) {
            if (configVendorId == null) {
                // Without a fetched group address there is nothing to build a new record with, so
                // it returns with no toast and no dialog.
                if (TextUtils.isEmpty(address)) {
                    return;
                }
                // Candidates are capped by the smaller device: if either is LN1B only id 1 is
                // tried, else if either is LN2B ids 1 and 2, else 1 to 3. Example: LN2B with local
                // using [1] and config using [] gives 2. A result of -1 leaves httpUpdatePanelKey
                // null, so the refusal toast below follows.
                if (TextUtils.equals(configDevice.getCategory(),"LN1B")||TextUtils.equals(deviceDateBean.getCategory(),"LN1B")){
                    int useVendorId = setSearch(1);
                    if (useVendorId!=-1)
                    {
                        setAllNewScene(sceneBean, useVendorId);
                        buildHttpKeyBean(useVendorId);
                    }
                 } else if (TextUtils.equals(configDevice.getCategory(),"LN2B")||TextUtils.equals(deviceDateBean.getCategory(),"LN2B")){
                    int useVendorId = setSearch(1, 2);
                    if (useVendorId!=-1)
                    {
                        setAllNewScene(sceneBean, useVendorId);
                        buildHttpKeyBean(useVendorId);
                    }
                 } else {
                    int useVendorId = setSearch(1, 2, 3);
                    if (useVendorId!=-1)
                    {
                        setAllNewScene(sceneBean, useVendorId);
                        buildHttpKeyBean(useVendorId);
                    }
                }

            } else {
                // The config key already has a record. The local key joins it with the same vendor
                // id only if the local device does not already use that id and its category allows
                // it; for example, id 3 is rejected on an LN2B.
                if (setSingleSearch(localVendors, configVendorId)) {
                    if (canUseId(deviceDateBean, configVendorId)) {
                        setNewScene(sceneBean, configKeyBean, deviceDateBean.getDevNo(), null, selectedIndex, configVendorId, deviceDateBean);
                        httpUpdatePanelKey = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(configKeyBean), PanelKeyBean.class);
                        List<PanelKeyBean.ItemsDTO> items = httpUpdatePanelKey.getItems();
                        PanelKeyBean.ItemsDTO itemsDTO = new PanelKeyBean.ItemsDTO();
                        itemsDTO.setDevNo(deviceDateBean.getDevNo());
                        itemsDTO.setKeyIndex(selectedIndex);
                        itemsDTO.setVendorId(configVendorId);
                        // Appends to a copy of the existing record, so the update carries both
                        // devices and the cached record stays as the server sent it.
                        items.add(itemsDTO);
                        httpUpdatePanelKey.setItems(items);
                    }
                }
            }
        } else {
            // Both keys are already in records, so it refuses at once.
            if (configVendorId != null) {
                UIUtils.showToast("两个设备都有配置，无法再进行配置");
                return;
            }
            // Mirror of the branch above: the config key joins the local key's record with its
            // vendor id, checked against configDevice's vendors and category.
            if (setSingleSearch(configVendors, vendorId)) {
                if (canUseId(configDevice, vendorId)) {
                    setNewScene(sceneBean, localKeyBean, null, configDevice.getDevNo(), keyIndex, vendorId, configDevice);
                    httpUpdatePanelKey = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(localKeyBean), PanelKeyBean.class);
                    List<PanelKeyBean.ItemsDTO> items = httpUpdatePanelKey.getItems();
                    PanelKeyBean.ItemsDTO itemsDTO = new PanelKeyBean.ItemsDTO();
                    itemsDTO.setDevNo(configDevice.getDevNo());
                    itemsDTO.setKeyIndex(keyIndex);
                    itemsDTO.setVendorId(vendorId);
                    items.add(itemsDTO);
                    httpUpdatePanelKey.setItems(items);
                }
            }

        }
        // Sent with the local device's room, replacing the config device's room set in
        // buildHttpKeyBean. The outcome comes back as event 264, 263 or 259 in setHttpLive, and
        // each of those hides this dialog.
        if (httpUpdatePanelKey != null) {
            showLoaddialog("设置双控...");
            httpUpdatePanelKey.setRoomId(deviceDateBean.getRoomId());
            keyViewModel.setKeyCommand(sceneBean, httpUpdatePanelKey);
        } else {
            UIUtils.showToast("两个设备都有配置，无法再进行配置");
        }
    }

    /**
     * New record for a pair where neither key had one: the fetched address, and the same vendor id
     * on the config key (keyIndex) and on the local key (selectedIndex). Id 0 and type 1 are set
     * as given.
     */
    private void buildHttpKeyBean(int useVendorId) {
        httpUpdatePanelKey = new PanelKeyBean();
        httpUpdatePanelKey.setId(0);
        httpUpdatePanelKey.setAddress(address);
        httpUpdatePanelKey.setType(1);
        httpUpdatePanelKey.setRoomId(configDevice.getRoomId());

        List<PanelKeyBean.ItemsDTO> items = new ArrayList<>();
        PanelKeyBean.ItemsDTO itemsDTO = new PanelKeyBean.ItemsDTO();
        itemsDTO.setDevNo(configDevice.getDevNo());
        itemsDTO.setKeyIndex(keyIndex);
        itemsDTO.setVendorId(useVendorId);
        items.add(itemsDTO);

        PanelKeyBean.ItemsDTO itemsDTOL = new PanelKeyBean.ItemsDTO();
        itemsDTOL.setDevNo(deviceDateBean.getDevNo());
        itemsDTOL.setKeyIndex(selectedIndex);
        itemsDTOL.setVendorId(useVendorId);
        items.add(itemsDTOL);
        httpUpdatePanelKey.setItems(items);
    }


    /**
     * Scene for one device joining an existing record. Callers pass exactly one of localDevNo and
     * configDevNo, so setSubMacs lists only that device, and only one key scene, for its key, is
     * added.
     */
    private void setNewScene(PanelKeySceneBean sceneBean, PanelKeyBean existKeyBean, String localDevNo, String configDevNo, int keyIndex, int vendorId, DeviceDateBean deviceDateBean) {
        // Uses the existing record's address rather than the fetched one, so the scene targets
        // that record's group. parseInt throws if the address is not decimal.
        String existAddress = existKeyBean.getAddress();
        setPanelSceneGroupAdr(sceneBean, Integer.parseInt(existAddress));
        setSubMacs(sceneBean, localDevNo, configDevNo);
        List<KeyScene> keyScenes = new ArrayList<>();
        KeyScene keyScene = buildKeyScene(sceneBean.getGroupAdr(), true, keyIndex,
                vendorId, deviceDateBean);
        if (keyScene != null) keyScenes.add(keyScene);
        sceneBean.setKeyScenes(keyScenes);
    }


    /**
     * Scene for a new pair: group from the fetched address, both devNos as sub macs, and one key
     * scene per device with the same vendor id. A key whose node is not in the mesh is left out,
     * so the list holds 0 to 2 entries.
     */
    private void setAllNewScene(PanelKeySceneBean sceneBean, int vendorId) {
        if (TextUtils.isEmpty(address)) {
            return;
        }
        setPanelSceneGroupAdr(sceneBean, Integer.parseInt(address));
        setSubMacs(sceneBean, deviceDateBean.getDevNo(), configDevice.getDevNo());
        List<KeyScene> keyScenes = new ArrayList<>();
        KeyScene configKeyScene = buildKeyScene(sceneBean.getGroupAdr(), true, keyIndex,
                vendorId, configDevice);
        KeyScene localKeyScene = buildKeyScene(sceneBean.getGroupAdr(), true, selectedIndex,
                vendorId, deviceDateBean);
        if (configKeyScene != null) keyScenes.add(configKeyScene);
        if (localKeyScene != null) keyScenes.add(localKeyScene);
        sceneBean.setKeyScenes(keyScenes);
    }

    /**
     * Vendor id must not exceed the device's key count: LN1B allows up to 1, LN2B up to 2, LN3B up
     * to 3. Any other category rejects every id.
     */
    private boolean canUseId(DeviceDateBean dateBean, int vendorId) {
        if (TextUtils.equals(dateBean.getCategory(), "LN1B")) {
            return vendorId <= 1;
        } else if (TextUtils.equals(dateBean.getCategory(), "LN2B")) {
            return vendorId <= 2;
        } else if (TextUtils.equals(dateBean.getCategory(), "LN3B")) {
            return vendorId <= 3;
        }
        return false;
    }

    /**
     * Returns the first candidate that is free, or -1 if none is. With both lists non-empty, a
     * candidate counts as free only if it is absent from both lists. Example: local [1], config
     * [1, 2], candidates 1, 2, 3 gives 3, because 1 and 2 are already in use.
     */
    private int getUseVendorId(List<Integer> vendorIds) {
        // Every branch below comes down to returning the first candidate absent from both lists;
        // the split only skips contains calls on empty lists.
        for (int i = 0; i < vendorIds.size(); i++) {
            Integer vendorId = vendorIds.get(i);
            if (localVendors.size() == 0) {
                if (configVendors.size() == 0) {
                    return vendorId;
                } else {
                    if (!configVendors.contains(vendorId)) {
                        return vendorId;
                    }
                }
            } else {
                if (configVendors.size() == 0 && !localVendors.contains(vendorId)) {
                    return vendorId;
                }
                if (!localVendors.contains(vendorId) && !configVendors.contains(vendorId)) {
                    return vendorId;
                }
            }
        }
        return -1;

    }


    /**
     * Clearing first keeps stale entries from an earlier 258 event from surviving. This must run
     * before checkKeyIndex, which reads these maps and lists.
     */
    private void buildPanelList(List<PanelKeyBean> local, List<PanelKeyBean> config) {
        deviceKeyMap.clear();
        configKeyMap.clear();
        buildVendors(localVendors);
        buildVendors(configVendors);
        filterPanelKey(local, deviceKeyMap, localVendors, deviceDateBean);
        filterPanelKey(config, configKeyMap, configVendors, configDevice);
    }


    private void buildVendors(LinkedList<Integer> vendors) {
        vendors.clear();
    }

    /**
     * Collects the given device's items across all records. A key index seen twice keeps the last
     * vendor id, while vendors keeps every occurrence.
     */
    private void filterPanelKey(List<PanelKeyBean> keyBeans, ArrayMap<Integer, Integer> keyMap, LinkedList<Integer> vendors, DeviceDateBean dateBean) {
        if (keyBeans.size() > 0) {
            for (int i = 0; i < keyBeans.size(); i++) {
                PanelKeyBean keyBean = keyBeans.get(i);
                List<PanelKeyBean.ItemsDTO> items = keyBean.getItems();
                for (int j = 0; j < items.size(); j++) {
                    PanelKeyBean.ItemsDTO itemsDTO = items.get(j);
                    if (TextUtils.equals(itemsDTO.getDevNo(), dateBean.getDevNo())) {
                        keyMap.put(itemsDTO.getKeyIndex(), itemsDTO.getVendorId());
                        vendors.add(itemsDTO.getVendorId());
                    }
                }
            }
        }
    }

    private PanelKeyBean.ItemsDTO judgmentKey(List<PanelKeyBean> keyBeans, String devNo) {
        for (int i = 0; i < keyBeans.size(); i++) {
            List<PanelKeyBean.ItemsDTO> items = keyBeans.get(i).getItems();
            if (items != null) {
                for (int j = 0; j < items.size(); j++) {
                    PanelKeyBean.ItemsDTO itemsDTO = items.get(j);
                    if (itemsDTO.getDevNo().equals(devNo)) {
                        httpUpdatePanelKey = mDeviceKeyList.get(i);
                        return itemsDTO;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the whole record, so its address and other items come with it. Only the first record
     * holding an item for devNo at keyIndex counts; with no match or an empty list it returns
     * null.
     */
    private PanelKeyBean splitKey(List<PanelKeyBean> keyBeans, String devNo, int keyIndex) {
        if (keyBeans.size() > 0) {
            for (int i = 0; i < keyBeans.size(); i++) {
                PanelKeyBean keyBean = keyBeans.get(i);
                if (keyBean.getItems() != null) {
                    for (int j = 0; j < keyBean.getItems().size(); j++) {
                        PanelKeyBean.ItemsDTO items = keyBean.getItems().get(j);
                        if (items.getDevNo().equals(devNo) && items.getKeyIndex() == keyIndex) {
                            return keyBean;
                        }
                    }
                }

            }
        }
        return null;
    }

    /**
     * attrType is KeyScene's add or update type string parsed as hex. Example: node meshAddress 10
     * and keyIndex 3 give address 12 and dst 12 + 1 - 3 = 10, so dst is always the node's base
     * mesh address.
     */
    private KeyScene buildKeyScene(int groupdAdr, boolean isAddKey, int keyIndex, int vendor, DeviceDateBean deviceDateBean) {
        KeyScene keyScene = new KeyScene();
        keyScene.attrType = Integer.parseInt(isAddKey ? keyScene.addType : keyScene.updateType, 16);
        Integer keyAdrValue = getKeyAdrValue(deviceDateBean, keyIndex);
        // The node is not in the local mesh. The callers leave the null out of the scene list.
        if (keyAdrValue == null) {
            return null;
        }
        keyScene.address = keyAdrValue;
        keyScene.sceneId = vendor;
        keyScene.groupAdr = groupdAdr;
        keyScene.dst = keyAdrValue + 1 - keyIndex;
        return keyScene;
    }

    // devNo is turned into a colon-separated MAC to look up the mesh node
    private Integer getKeyAdrValue(DeviceDateBean data, int keyIndex) {
        // Example: "A1B2C3" becomes "A1:B2:C3"; the lookahead keeps a colon off the end. Key 1
        // uses the node's mesh address itself, and each later key adds one.
        NodeInfo deviceByMecAddress = TelinkMeshApplication.getInstance().getMesh().getDeviceByMecAddress(data.getDevNo().replaceAll(".{2}(?=.)", "$0:"));
        if (deviceByMecAddress != null) {
            return deviceByMecAddress.meshAddress + keyIndex - 1;
        }
        return null;
    }


    private void setPanelSceneGroupAdr(PanelKeySceneBean sceneBean, int address) {
        sceneBean.setGroupAdr(address);
    }

    /**
     * Skips null or empty devNos, so the list holds one or two entries.
     */
    private void setSubMacs(PanelKeySceneBean panelKeySceneBean, String localMac, String addMac) {
        List<String> macs = new ArrayList<>();
        if (!TextUtils.isEmpty(localMac)) {
            macs.add(localMac);
        }
        if (!TextUtils.isEmpty(addMac)) {
            macs.add(addMac);
        }
        panelKeySceneBean.setMacStrs(macs);
    }


    /**
     * True when none of the candidates is in vendors, false as soon as one is. Example: vendors
     * [2] with candidate 2 gives false, and with 1 gives true. The empty-list return is an early
     * exit with the same result.
     */
    private boolean setSingleSearch(LinkedList<Integer> vendors, Integer... other) {
        List<Integer> collect = Arrays.asList(other);
        for (int i = 0; i < collect.size(); i++) {
            if (vendors.contains(collect.get(i))) {
                return false;
            } else {
                if ((vendors.size() == 0)) {
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Candidates are tried in the order given.
     */
    private int setSearch(Integer... other) {
        List<Integer> collect = Arrays.asList(other);
        return getUseVendorId(collect);
    }


    /**
     * False when no local device was parsed from the extras.
     */
    private boolean isLocalOnline() {
        if (deviceDateBean != null) {
            return MeshWebData.getInstance().getSingleDevOnline(deviceDateBean.getDevNo());
        }
        return false;
    }

    /**
     * Each select method sets one flag and zeroes the other two, then redraws all three keys so
     * only one check mark shows.
     */
    private void selectThree(int isCheck) {
        lnOne = 0;
        lnTwo = 0;
        lnThree = isCheck;
        refreshSwitch(ln1, ln1Text, ivCheckOne, (byte) 0);
        refreshSwitch(ln2, ln2Text, ivCheckTwo, (byte) 0);
        refreshSwitch(ln3, ln3Text, ivCheckThree, (byte) isCheck);

    }

    private void selectTwo(int isCheck) {
        lnOne = 0;
        lnTwo = isCheck;
        lnThree = 0;
        refreshSwitch(ln1, ln1Text, ivCheckOne, (byte) 0);
        refreshSwitch(ln2, ln2Text, ivCheckTwo, (byte) isCheck);
        refreshSwitch(ln3, ln3Text, ivCheckThree, (byte) 0);
    }

    private void selectOne(int isCheck) {
        lnOne = isCheck;
        lnTwo = 0;
        lnThree = 0;
        refreshSwitch(ln1, ln1Text, ivCheckOne, (byte) isCheck);
        refreshSwitch(ln2, ln2Text, ivCheckTwo, (byte) 0);
        refreshSwitch(ln3, ln3Text, ivCheckThree, (byte) 0);
    }

    @Override
    protected void initData() {
        // Reads the local device (data), the config device (configData) and keyIndex. Later steps
        // call methods on both beans, so callers must pass both JSON extras.
        String data = getIntent().getStringExtra("data");
        keyIndex = getIntent().getIntExtra("keyIndex", 0);
        String configData = getIntent().getStringExtra("configData");
        if (!TextUtils.isEmpty(data)) {
            deviceDateBean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
            configDevice = JsonUtils.parseJsonToBean(configData, DeviceDateBean.class);
            // Key labels come from the local device's params. If parsing throws, the error is
            // logged, switchNames stays empty, and setKeysUI falls back to default names.
            try {
                String devParams = deviceDateBean.getDevParams();
                mLnParamsBean = JsonUtils.parseJsonToBean(devParams, LnParamsBean.class);
                switchNames = mLnParamsBean.getSwitchNames();
            } catch (Exception e) {
                LogUtils.d("mLnParamsBean error :" + e.getMessage());
            }
        }
        setKeysUI();
        ViewModelProvider.Factory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        keyHttpViewModel = new ViewModelProvider(this, factory).get(KeyHttpViewModel.class);
        keyViewModel = new ViewModelProvider(this, factory).get(KeyViewModel.class);
        keyViewModel.setHttpLiveData(keyHttpViewModel);
        keyHttpViewModel.init();
        // The observer set in setHttpLive reads these results on events 258 and 260.
        keyHttpViewModel.getSinglePanelList(configDevice.getDevNo(), deviceDateBean.getDevNo());
        keyHttpViewModel.getUsePanelAddress();
        setHttpLive();

    }

    private void setHttpLive() {
        // 258 reloads both devices' records and rebuilds the lookup state, and 260 stores the
        // group address. 259 and 263 hide the dialog with an error toast, 265 only hides it, and
        // 264 hides it, sets result 1000 and closes the screen.
        keyHttpViewModel.getHttpLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                switch (integer) {
                    case 258:
                        mDeviceKeyList = keyHttpViewModel.getPanelKeyList(deviceDateBean.getDevNo());
                        mConfigKeyList = keyHttpViewModel.getPanelKeyList(configDevice.getDevNo());
                        buildPanelList(mDeviceKeyList, mConfigKeyList);
                        break;
                    case 260:
                        address = keyHttpViewModel.getAddress();
                        break;
                    case 263:
                        hideLoaddialog();
                        UIUtils.showToast("设置失败");
                        break;
                    case 259:
                        hideLoaddialog();
                        UIUtils.showToast("网络错误");
                        break;
                    case 264:
                        hideLoaddialog();
                        UIUtils.showToast("设置成功");
                        setResult(1000);
                        finish();
                        break;
                    case 265:
                        hideLoaddialog();
                        break;
                }
            }
        });
    }


    /**
     * Shows the second key for LN2B and the second and third for LN3B; LN1B and other categories
     * change no visibility here. Defaults apply only when params gave no names, in right, middle,
     * left order for three keys. Then all three keys are drawn from the flags, all off at start.
     */
    private void setKeysUI() {
        switch (deviceDateBean.getCategory()) {
            case "LN3B":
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
            case "LN2B":
                ln2.setVisibility(View.VISIBLE);
                ln2Text.setVisibility(View.VISIBLE);
                if (switchNames.size() == 0) {
                    switchNames.add(getString(R.string.string_ln_right));
                    switchNames.add(getString(R.string.string_ln_left));
                }
                break;
            case "LN1B":
                if (switchNames.size() == 0) {
                    switchNames.add(getString(R.string.string_ln_only));
                }
                break;
            default:
                break;
        }
        refreshText();
        refreshSwitch(ln1, ln1Text, ivCheckOne, (byte) lnOne);
        refreshSwitch(ln2, ln2Text, ivCheckTwo, (byte) lnTwo);
        refreshSwitch(ln3, ln3Text, ivCheckThree, (byte) lnThree);
    }

    /**
     * Labels only as many keys as there are names; any names past the third are ignored.
     */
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
     * enable 1 draws the key as on: on background, dark text, vertical bias 0.8 and the check mark
     * shown. Any other value draws it off, with the same colour at alpha 0x80 and bias 0.78. The
     * check mark is set INVISIBLE rather than GONE, so it keeps its space.
     */
    private void refreshSwitch(ImageView ln, TextView lnText, ImageView checkView, byte enable) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) lnText.getLayoutParams();
        ln.setBackgroundResource(enable == 1 ? R.mipmap.bg_ln_on : R.mipmap.bg_ln_off);
        lnText.setTextColor(enable == 1 ? Color.parseColor("#17232E") : Color.parseColor("#8017232E"));
        params.verticalBias = enable == 1 ? 0.8f : 0.78f;
        checkView.setVisibility(enable == 1 ? View.VISIBLE : View.INVISIBLE);
        lnText.setLayoutParams(params);
    }

    @Override
    protected void initView() {
        // The activity itself listens to the three key images and the add button, and
        // onChildClick2 switches on their ids.
        titleBar.titleMiddle.setText(getString(R.string.string_double_panel));
        ln1.setOnClickListener(this);
        ln2.setOnClickListener(this);
        ln3.setOnClickListener(this);
        btPanelKey.setOnClickListener(this);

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
}
