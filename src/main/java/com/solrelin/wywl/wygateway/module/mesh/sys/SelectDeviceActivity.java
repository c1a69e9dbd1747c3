/*
 * Lets the user pick one device of the current home and set the action a key-panel key should run
 * on it, then saves the panel's key configuration to the server and returns it to the caller. init
 * decodes the devParam extra into LnParamsBean, and its keyParams JSON into KeyPanelDevBean.
 * initView builds the two-column grid adapter, which initData then fills from the device list
 * cached in HomePageFragment. A tap opens a popup chosen by category; its confirm callback writes
 * the action into the key entry whose order equals the index extra, and updateDeviceParam posts
 * the result and finishes with RESULT_OK.
 */
package com.solrelin.wywl.wygateway.module.mesh.sys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import butterknife.BindView;

import com.huhushengdai.tool.log.LogTool;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.SysSelectAdapter;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.ActionParamsBean;
import com.solrelin.wywl.wygateway.bean.DeviceData;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceParamsBean;
import com.solrelin.wywl.wygateway.bean.LnParamsBean;
import com.solrelin.wywl.wygateway.bean.MyHomeDevices;
import com.solrelin.wywl.wygateway.bean.SysSelectDeviceBean;
import com.solrelin.wywl.wygateway.bean.mesh.KeyPanelDevBean;
import com.solrelin.wywl.wygateway.event.DeviceEvent;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.PostBody;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.BaseSysActionPopupWindow;
import com.solrelin.wywl.wygateway.view.SysActionCurtainPopupWindow;
import com.solrelin.wywl.wygateway.view.SysActionLnPopWindow;
import com.solrelin.wywl.wygateway.view.SysActionRgb2PopWindow;
import com.solrelin.wywl.wygateway.view.SysActionRgb3PopWindow;
import com.solrelin.wywl.wygateway.view.SysActionRgb4PopWindow;
import com.solrelin.wywl.wygateway.view.SysActionRgbcPopWindow;
import com.solrelin.wywl.wygateway.view.SysActionRgbcwPopWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SelectDeviceActivity extends BaseActivity {

    /**
     * Public because the same key names both the incoming device-parameter JSON extra and the
     * result extra set in updateDeviceParam.
     */
    public static final String DEV_PARAM = "devParam";
    private static final String DEV_NO = "devNo";
    private static final String HOME_ID = "homeId";
    private static final String ID = "id";
    private static final String INDEX = "index";
    /**
     * Backing list shared with mSysSelectAdapter; initData clears and refills it in place so the
     * adapter keeps the same reference.
     */
    private final ArrayList<SysSelectDeviceBean> mData = new ArrayList<>();
    @BindView(R.id.sysSelectDevice)
    RecyclerView sysSelectDevice;
    private SysSelectAdapter mSysSelectAdapter;
    private String mDevNo;
    private int mHomeId;
    private int mId;
    /**
     * Key slot being configured; confirmAction matches it against each map entry's order.
     */
    private int mIndex;
    /**
     * Parsed key configuration, changed in place by confirmAction and serialized whole on save, so
     * entries for other keys are sent back as they were.
     */
    private KeyPanelDevBean mKeyPanelDevBean;
    private LnParamsBean mLnParamsBean;
    /**
     * Only one action popup is kept; showSelectPop dismisses the previous one before replacing it.
     */
    private BaseSysActionPopupWindow selectActionPopupWindow;

    /**
     * Upserts the action for key mIndex: the first map entry with that order is reused, otherwise
     * a new one is appended, so repeated confirms for one key add no duplicates. getMap must
     * return a non-null list.
     */
    private void confirmAction(List<ActionParamsBean> actionParams, SysSelectDeviceBean bean, String instruction) {
        List<KeyPanelDevBean.MapBean> map = mKeyPanelDevBean.getMap();
        KeyPanelDevBean.MapBean orderExists = null;
        for (KeyPanelDevBean.MapBean keyPanelDevBean : map) {
            if (keyPanelDevBean.getOrder() == mIndex) {
                orderExists = keyPanelDevBean;
                break;
            }
        }
        // Example: mIndex 3 with entries of order 1 and 2 appends a new entry of order 3; if an
        // order-3 entry exists, its fields are overwritten instead.
        if (orderExists == null) {
            orderExists = new KeyPanelDevBean.MapBean();
            orderExists.setOrder(mIndex);
            map.add(orderExists);
        }
        orderExists.setInstruction(instruction);
        //2为设备
        orderExists.setActionType(2);
        //当前具体选中设备
        orderExists.setActionName(bean.getName());
        orderExists.setTargetId(bean.getDevNo());
        //动作状态参数
        orderExists.setData(actionParams);
        orderExists.setCategory(bean.getCategory());
        // Resets the scene id so a scene target stored earlier on this key is not kept next to the
        // device target.
        orderExists.sceneId = 0;
        //保存到服务器
        updateDeviceParam(mLnParamsBean.getMac(), mLnParamsBean.getMeshid(), mKeyPanelDevBean, mDevNo, mHomeId, mId);
    }


    /**
     * Builds the launch intent; the caller receives the saved devParam JSON under DEV_PARAM in the
     * result intent.
     */
    public static Intent createStartIntent(Context context, String devParam, String devNo, int homeId, int id, int index) {
        Intent intent = new Intent(context, SelectDeviceActivity.class);
        intent.putExtra(DEV_PARAM, devParam);
        intent.putExtra(DEV_NO, devNo);
        intent.putExtra(HOME_ID, homeId);
        intent.putExtra(ID, id);
        intent.putExtra(INDEX, index);
        return intent;
    }

    /**
     * Maps a device category to its action popup; several categories share one popup. The eleven
     * cases must match the filter in initData, since any other category throws
     * IllegalStateException.
     */
    private BaseSysActionPopupWindow getPopupWindow(SysSelectDeviceBean bean) {
        switch (bean.getCategory()) {
            case "URB":
                return new SysActionCurtainPopupWindow(SelectDeviceActivity.this, bean.getDevNo(), bean.getCategory());
            case "DP1B":
            case "D10B":
            case "DSCB":
                return new SysActionRgbcPopWindow(SelectDeviceActivity.this, bean.getDevNo(), bean.getCategory());
            case "DP2B":
                return new SysActionRgb2PopWindow(SelectDeviceActivity.this, bean.getDevNo(), bean.getCategory());
            case "DP3B":
                return new SysActionRgb3PopWindow(SelectDeviceActivity.this, bean.getDevNo(), bean.getCategory());
            case "DP4B":
                return new SysActionRgb4PopWindow(SelectDeviceActivity.this, bean.getDevNo(), bean.getCategory());
            case "DP5B":
                return new SysActionRgbcwPopWindow(SelectDeviceActivity.this, bean.getDevNo(), bean.getCategory());
            case "LN1B":
            case "LN2B":
            case "LN3B":
                return new SysActionLnPopWindow(SelectDeviceActivity.this, bean.getDevNo(), bean.getCategory());
            default:
                throw new IllegalStateException("没有添加这种设备类型，请检查代码：" + bean.getCategory());
        }
    }

    private void showSelectPop(SysSelectDeviceBean bean) {
        // Closes a popup still open from a previous tap before its reference is overwritten.
        if (selectActionPopupWindow != null && selectActionPopupWindow.isShowing()) {
            selectActionPopupWindow.dismiss();
        }
        selectActionPopupWindow = getPopupWindow(bean);

        selectActionPopupWindow.setOnConfirmListener((actionParams, instruction) -> confirmAction(actionParams, bean, instruction));
        selectActionPopupWindow.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
        // Dims the window while the popup is up; the dismiss listener restores full opacity.
        backgroundAlpha(0.6f);
        selectActionPopupWindow.setOnDismissListener(() -> {
            backgroundAlpha(1.0f);
            // Clears the check set by the tap in initView, so an item stays highlighted only while
            // its popup is open.
            bean.setCheck(false);
            mSysSelectAdapter.notifyDataSetChanged();
        });

    }

    /**
     * Wraps the data twice: the panel is serialized into keyParams, then the LnParamsBean is
     * serialized into devParams of a DeviceParamsBean, which is serialized again as the request
     * body. The new LnParamsBean carries only mac, meshid and keyParams.
     */
    private void updateDeviceParam(String mac, String meshid, KeyPanelDevBean keyParams, String devNo, int homeId, int id) {
        LnParamsBean lnParamsBean = new LnParamsBean();
        lnParamsBean.setMac(mac);
        lnParamsBean.setMeshid(meshid);
        LogTool.d(JsonUtils.parseBeantojson(keyParams));
        lnParamsBean.keyParams = JsonUtils.parseBeantojson(keyParams);
        DeviceParamsBean deviceParamsBean = new DeviceParamsBean();
        deviceParamsBean.setDevNo(devNo);
        deviceParamsBean.setHomeId(homeId);
        deviceParamsBean.setId(id);
        deviceParamsBean.setDevParams(JsonUtils.parseBeantojson(lnParamsBean));
        RetrofitManager.getInstance().setConfigParams(PostBody.toBody(JsonUtils.parseBeantojson(deviceParamsBean))).enqueue(new MyCallback<DeviceData>() {
            @Override
            public void onComplete() {
                // Hides the loading dialog shown after enqueue, whichever way the call ends.
                hideLoaddialog();
            }

            @Override
            public void onFailure(int code, String msg) {
                UIUtils.showToast("保存失败：" + msg);
            }

            @Override
            public void onSuccess(DeviceData data) {
                // A response counts as saved only when its code equals 200; a null body or any
                // other code shows the failure toast and the screen stays open.
                if (data != null && Objects.equals(data.getCode(), 200)) {
                    // Asks listeners to reload devices; the event source here is the callback
                    // object, not the activity.
                    TelinkMeshApplication.getInstance().dispatchEvent(new DeviceEvent(this, "com.wywl.REFRESH_DEVICE"));
                    UIUtils.showToast("保存成功");
                    // Returns the same JSON that was sent as devParams, so the caller can update
                    // its copy without another request.
                    String devParamsJson = JsonUtils.parseBeantojson(lnParamsBean);
                    Intent intent = new Intent();
                    intent.putExtra(SelectDeviceActivity.DEV_PARAM, devParamsJson);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    UIUtils.showToast("保存失败");
                }
            }
        });
        // Shown after the request is queued; onComplete hides it.
        showLoaddialog();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_device;
    }

    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        mDevNo = intent.getStringExtra(DEV_NO);
        // Numeric extras default to 0 when absent.
        mHomeId = intent.getIntExtra(HOME_ID, 0);
        mId = intent.getIntExtra(ID, 0);
        mIndex = intent.getIntExtra(INDEX, 0);
        String devParam = intent.getStringExtra(DEV_PARAM);
        // devParam must parse into a non-null LnParamsBean, since its keyParams is read on the
        // next line.
        mLnParamsBean = JsonUtils.parseJsonToBean(devParam, LnParamsBean.class);
        mKeyPanelDevBean = JsonUtils.parseJsonToBean(mLnParamsBean.keyParams, KeyPanelDevBean.class);
        // A device with no usable key configuration starts from an empty panel so the first key
        // action can be added.
        if (mKeyPanelDevBean == null) {
            mKeyPanelDevBean = new KeyPanelDevBean();
        }
    }

    @Override
    protected void initData() {
        // Device list cached statically by HomePageFragment; when it is null the grid stays empty
        // and no request is made here.
        MyHomeDevices myHomeDevices = HomePageFragment.myHomeDevices;
        if (myHomeDevices == null) {
            return;
        }
        List<DeviceDateBean> data = myHomeDevices.getData();
        // A null or empty list leaves mData as it was.
        if (data != null && !data.isEmpty()) {
            mData.clear();
            for (int i = 0, size = data.size(); i < size; i++) {
                DeviceDateBean bean = data.get(i);
                // Keeps only categories that getPopupWindow handles; every other device is
                // skipped.
                switch (bean.getCategory()) {
                    case "URB":
                    case "DP1B":
                    case "D10B":
                    case "DSCB":
                    case "DP2B":
                    case "DP3B":
                    case "DP4B":
                    case "DP5B":
                    case "LN1B":
                    case "LN2B":
                    case "LN3B":
                        mData.add(new SysSelectDeviceBean(bean.getDevName(), bean.getDevNo(), bean.getCategory(), bean.getIcon()));
                }
            }
            // Relies on initView having created mSysSelectAdapter before this runs.
            mSysSelectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(R.string.select_device);
        sysSelectDevice.setLayoutManager(new GridLayoutManager(this, 2));
        mSysSelectAdapter = new SysSelectAdapter(mData, this);
        mSysSelectAdapter.setOnChildClickListener((view, holder, position) -> {
            final SysSelectDeviceBean data = mSysSelectAdapter.getItemData(position);
            // Toggles the highlight before opening the popup; the popup's dismiss listener resets
            // it to unchecked.
            data.setCheck(!data.isCheck());
            mSysSelectAdapter.notifyItemChanged(position);
            showSelectPop(data);
        });
        sysSelectDevice.setAdapter(mSysSelectAdapter);
    }
}
