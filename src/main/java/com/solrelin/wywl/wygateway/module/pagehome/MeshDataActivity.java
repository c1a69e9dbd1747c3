/*
 * Shows live readings for one mesh device in a two-column grid, with a radio group that switches
 * between a normal-readings tab and a fault tab. Device identity and an initial reading arrive as
 * extras built by createStartIntent. onStart then asks the device for its fault report over the
 * mesh and queries the server about the same device. Mesh replies come in through performed and
 * server replies through the Retrofit callback; both only store their data in fields and then call
 * showAll or showFault, which rebuild the shared mData list behind the adapter. Each show method
 * returns early unless its tab is checked, so stored data appears when the user switches tabs.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.telink.ble.mesh.core.message.vendor.VendorStatusMessage;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.MeshDataAdapter;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.MeshDataBean;
import com.solrelin.wywl.wygateway.bean.MeshDeviceDataBean;
import com.solrelin.wywl.wygateway.bean.MeshDeviceServiceBean;
import com.solrelin.wywl.wygateway.bean.MeshFaultDataBean;
import com.solrelin.wywl.wygateway.bean.Wdata;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.devconfig.MeshProductUtils;
import com.solrelin.wywl.wygateway.mesh.manager.MeshCommand;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.RecycleItemSpance;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 检测数据
 */

public class MeshDataActivity extends BaseActivity implements EventListener<String> {
    /**
     * createStartIntent and init share these extra keys. If a key changes in one place but not the
     * other, init reads the default value.
     */
    private static final String DATA_MESH_ADDRESS = "data_mesh_address";
    private static final String DATA_MESH_MAC = "data_mesh_mac";
    private static final String DATA_MESH_DEVICE_NAME = "data_mesh_device_name";
    private static final String DATA_MESH_DEVICE_CATEGORY = "data_mesh_device_category";
    private static final String DATA_MESH_DEVICE_DATA = "data_mesh_device_data";
    private static final String DATA_MESH_DEVICE_DATA_HTTP = "data_mesh_device_data_http";


    @BindView(R.id.meshDataList)
    RecyclerView meshDataList;
    @BindView(R.id.meshDataName)
    TextView meshDataName;
    @BindView(R.id.meshDataType)
    TextView meshDataType;
    @BindView(R.id.meshDataTypeIcon)
    ImageView meshDataTypeIcon;
    @BindView(R.id.meshDataGroup)
    RadioGroup meshDataGroup;
    @BindView(R.id.meshDataFault)
    RadioButton meshDataFault;
    @BindView(R.id.meshDataAll)
    RadioButton meshDataAll;
    private MeshDataAdapter mAdapter;
    /**
     * This list is handed to the adapter in initView and is cleared and refilled in place rather
     * than replaced, so the adapter keeps seeing the same instance.
     */
    private ArrayList<MeshDataBean> mData = new ArrayList<>();

    private int mMeshAddress;
    private String mMeshMac;
    private String deviceName;
    private String mCategory;
    /**
     * Holds the latest normal reading, first from the intent and then from mesh reports through
     * parsingData. It is used only when no server list is stored.
     */
    private MeshDeviceDataBean mBean;
    private MeshFaultDataBean mFaultBean;

    /**
     * Hold the state lists from the "总路" and "故障" groups of the breaker reply. Once set, they take
     * precedence over the mesh-parsed beans in showAll and showFault.
     */
    private List<Wdata.DataBean.StatesBean> mServiceAllData;
    private List<Wdata.DataBean.StatesBean> mServiceFaultData;


    public static Intent createStartIntent(Context context, String mac, String deviceCategory, String deviceName,
                                           int mesh_address, MeshDeviceDataBean data,
                                           MeshDeviceServiceBean.DataBean.StatesBean httpData) {
        Intent intent = new Intent(context, MeshDataActivity.class);
        intent.putExtra(DATA_MESH_DEVICE_NAME, deviceName);
        intent.putExtra(DATA_MESH_MAC, mac);
        intent.putExtra(DATA_MESH_ADDRESS, mesh_address);
        intent.putExtra(DATA_MESH_DEVICE_CATEGORY, deviceCategory);
        intent.putExtra(DATA_MESH_DEVICE_DATA, data);
        intent.putExtra(DATA_MESH_DEVICE_DATA_HTTP, httpData);
        return intent;
    }

    /**
     * 设备上报的字节数据转为数值
     */
    private void parsingData(byte[] par) {
        // Reports shorter than 30 bytes are dropped. Otherwise bytes 6 to 29 (24 bytes) become the
        // payload; a 32-byte report, for example, loses its 6-byte header and its last 2 bytes.
        if (par == null || par.length < 30) return;
        byte[] newbyte = new byte[24];
        System.arraycopy(par, 6, newbyte, 0, 24);
        mBean = new MeshDeviceDataBean(newbyte);
        showAll();
    }

    /**
     * 显示正常数据
     */
    private void showAll() {
        // Does nothing while the fault tab is showing. mBean has still been updated by the caller,
        // so the new reading appears on the next switch to this tab.
        if (!meshDataAll.isChecked()) return;
        DecimalFormat df = new DecimalFormat("0.00");

        mData.clear();
        // A non-null server list is used even when it is empty, and then the grid ends up empty. A
        // zero value shows as "0"; any other value is multiplied by its scale factor and shown
        // with two decimals, so 2305 with factor 0.1 gives "230.50".
        if (mServiceAllData != null) {
            for (Wdata.DataBean.StatesBean bean : mServiceAllData) {
                mData.add(new MeshDataBean(bean.getImage(), bean.getName(), bean.getValue() == 0 ? "0" : "" + df.format(bean.getValue() * bean.getScaleFactor()), bean.getUnit()));
            }
        } else if (mBean != null) {
            try {
                mData.add(new MeshDataBean(R.mipmap.ic_mesh_dianliu, "电流", df.format(mBean.dianliu), "A"));
                mData.add(new MeshDataBean(R.mipmap.ic_mesh_dianya, "电压", df.format(mBean.dianya), "V"));
                mData.add(new MeshDataBean(R.mipmap.ic_mesh_wendu, "温度", df.format(mBean.wendu), "℃"));
                mData.add(new MeshDataBean(R.mipmap.ic_mesh_yougonggonglv, "有功功率", df.format(mBean.yougonggonglv), "W"));
                mData.add(new MeshDataBean(R.mipmap.ic_mesh_yongdianliang, "用电量", df.format(mBean.yougongnengliang), "kW·h"));
                // The power factor and leakage current rows are added only for category "BRCB1",
                // the same category that gets the breaker icon in initView.
                if (Objects.equals(mCategory, "BRCB1")) {
                    mData.add(new MeshDataBean(R.mipmap.ic_mesh_gonglvyinsu, "功率因数", df.format(mBean.gonglvyinsu), ""));
                    mData.add(new MeshDataBean(R.mipmap.ic_mesh_loudianliang, "漏电电流", df.format(mBean.loudiandianliu), "mA"));
                }
            } catch (Exception e) {
                // If formatting throws, the rows added before the failure stay in mData and the
                // adapter is still refreshed below.
                e.printStackTrace();
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 显示故障数据
     */
    private void showFault() {
        if (!meshDataFault.isChecked()) return;
        DecimalFormat df = new DecimalFormat("0.00");

        mData.clear();
        // Unlike showAll, an empty server fault list falls back to the mesh fault bean. Server
        // rows here are formatted without the zero special case.
        if (mServiceFaultData != null && !mServiceFaultData.isEmpty()) {
            for (Wdata.DataBean.StatesBean bean : mServiceFaultData) {
                mData.add(new MeshDataBean(bean.getImage(), bean.getName(), "" + df.format(bean.getValue() * bean.getScaleFactor()), bean.getUnit()));
            }
        } else if (mFaultBean != null) {
            // Each fault field is listed only when it is non-zero, so a fault report with every
            // field zero leaves the tab empty.
            if (mFaultBean.dianliu != 0.0f) {
                mData.add(new MeshDataBean(R.mipmap.ic_mesh_dianliu, "电流", df.format(mFaultBean.dianliu), "A"));
            }
            if (mFaultBean.gonglv != 0) {
                mData.add(new MeshDataBean(R.mipmap.ic_mesh_yougonggonglv, "功率", df.format(mFaultBean.gonglv), "W"));
            }
            if (mFaultBean.dianya != 0.0f) {
                mData.add(new MeshDataBean(R.mipmap.ic_mesh_dianya, "电压", df.format(mFaultBean.dianya), "V"));
            }
            if (mFaultBean.wendu != 0.0f) {
                mData.add(new MeshDataBean(R.mipmap.ic_mesh_wendu, "温度", df.format(mFaultBean.wendu), "℃"));
            }
            if (Objects.equals(mCategory, "BRCB1")) {
                if (mFaultBean.loudiandianliu != 0.0f) {
                    mData.add(new MeshDataBean(R.mipmap.ic_mesh_loudianliang, "漏电电流", df.format(mFaultBean.loudiandianliu), "mA"));
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mesh_data;
    }

    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        // -1 is used when no address extra is present, and onStart passes the value to
        // getFaultMessage unchanged.
        mMeshAddress = intent.getIntExtra(DATA_MESH_ADDRESS, -1);
        mMeshMac = intent.getStringExtra(DATA_MESH_MAC);
        deviceName = intent.getStringExtra(DATA_MESH_DEVICE_NAME);
        mCategory = intent.getStringExtra(DATA_MESH_DEVICE_CATEGORY);
        mBean = (MeshDeviceDataBean) intent.getSerializableExtra(DATA_MESH_DEVICE_DATA);
        // Registers for vendor status events here and unregisters only in onDestroy, so events are
        // still handled while the activity is stopped.
        TelinkMeshApplication.getInstance().addEventListener(VendorStatusMessage.class.getName(), this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(R.string.timeingdata);
        meshDataList.setLayoutManager(new GridLayoutManager(this, 2));
        meshDataList.addItemDecoration(new RecycleItemSpance(UIUtils.dip2px(10), 2, true));

        mAdapter = new MeshDataAdapter(mData, this);
        meshDataList.setAdapter(mAdapter);

        // Uses deviceName and mCategory, which init must set before this method runs.
        meshDataName.setText(deviceName);
        meshDataType.setText(MeshProductUtils.getDevTypeFormCategory(mCategory));
        int imageId;
        switch (mCategory) {
            case "GBGS3":
                imageId = R.mipmap.ic_mesh_gateway;
                break;
            case "BRCB1":
                imageId = R.mipmap.ic_mesh_circuit_breaker;
                break;
            default:
                imageId = R.mipmap.ic_mesh_plug;
                break;
        }
        meshDataTypeIcon.setImageResource(imageId);

        meshDataGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.meshDataAll) {
                showAll();
            } else {
                showFault();
            }
        });
        // Checking the normal tab fires the listener above. That makes the first showAll call,
        // which fills the grid from the intent reading.
        meshDataGroup.check(R.id.meshDataAll);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TelinkMeshApplication.getInstance().removeEventListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen requests both the fault report and the
        // server data again.
        MeshCommand.getInstance().getFaultMessage(mMeshAddress);
        // Colons are stripped from the MAC for the query, so "AA:BB:CC:DD:EE:FF" is sent as
        // "AABBCCDDEEFF".
        RetrofitManager.getInstance().breaker(mCategory, mMeshMac.replace(":", "")).enqueue(new MyCallback<Wdata>() {
            @Override
            public void onSuccess(Wdata json) {
                List<Wdata.DataBean> data = json.getData();
                if (data == null || data.isEmpty()) return;
                for (Wdata.DataBean bean : data) {
                    // Groups are matched by exact name and any other group is ignored. Each
                    // matched group triggers its own show call, and only the call for the checked
                    // tab has an effect.
                    if (Objects.equals("故障", bean.getName())) {
                        mServiceFaultData = bean.getStates();
                        showFault();
                    } else if (Objects.equals("总路", bean.getName())) {
                        mServiceAllData = bean.getStates();
                        showAll();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void performed(Event<String> event) {
        LogUtils.i("MeshDataActivity event type = " + event.getType());
        if (event.getType().equals(VendorStatusMessage.class.getName())) {
            StatusNotificationEvent e = (StatusNotificationEvent) event;
            byte[] params = e.getNotificationMessage().getParams();
            // The header check below reads indices 1 to 5, so shorter messages are dropped first.
            if (params == null || params.length < 6) return;
            // A fault report needs at least 18 bytes, and bytes 8 to 17 become the 10-byte fault
            // payload. A shorter report with this header is ignored, because index 3 also fails
            // the data header below.
            if (params[1] == 0x02 && params[2] == 0x04 && params[3] == 0x06 && params[4] == 0x40 && params[5] == 0x00 && params.length >= 18) {
                byte[] newbyte = new byte[10];
                System.arraycopy(params, 8, newbyte, 0, 10);
                mFaultBean = new MeshFaultDataBean(newbyte);
                if (meshDataFault.isChecked()) {
                    showFault();
                }
            } else if (params[1] == 0x02 && params[2] == 0x04 && params[3] == 0x0C && params[4] == 0x10 && params[5] == 0x00) {
                parsingData(params);
            }
        }
    }
}
