/*
 * Shows a breaker's readings as a two-column grid of icon, label, value and unit cards for the
 * current mesh node. Several sources feed this grid. On start, the server is asked for named state
 * lists. Setup queues one mesh status query per SocketScene flag, plus an MQTT request when 4G is
 * online. Vendor status notifications from this node are parsed into socketDataBean, and refreshUi
 * copies cloud values into the same bean when only 4G is connected. Every path ends in showAll,
 * which rebuilds mData, the list shared with the adapter, and prefers the server list over
 * socketDataBean once it has arrived.
 */
package com.solrelin.wywl.wygateway.module.mesh.socket;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.vendor.VendorStatusMessage;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.MeshDataAdapter;
import com.solrelin.wywl.wygateway.bean.MeshDataBean;
import com.solrelin.wywl.wygateway.bean.Wdata;
import com.solrelin.wywl.wygateway.bean.mesh.SocketDataBean;
import com.solrelin.wywl.wygateway.bean.mesh.WarningFlagBean;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.devconfig.MeshProductUtils;
import com.solrelin.wywl.wygateway.mesh.json.SocketScene;
import com.solrelin.wywl.wygateway.mesh.socket.SocketSceneMessage;
import com.solrelin.wywl.wygateway.mesh.utils.MessageDelay;
import com.solrelin.wywl.wygateway.module.mesh.light.BaseMeshActivity;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.RecycleItemSpance;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.spongycastle.pqc.math.linearalgebra.ByteUtils;

/**
 * Listens for mesh events as an EventListener so that status notifications reach performed.
 */
public class BreakerDataActivity extends BaseMeshActivity implements EventListener<String>{
    private static final String TAG = "BreakerDataActivity ";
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
    /**
     * Backing list handed to MeshDataAdapter; it is cleared and refilled in place and then
     * announced with notifyDataSetChanged, so it must not be replaced by a new list.
     */
    private ArrayList<MeshDataBean> mData=new ArrayList<>();
    private MeshDataAdapter mAdapter;
    /**
     * Latest readings and warning flags, filled either by parsing mesh notifications or by
     * refreshUi from the cloud device object.
     */
    private SocketDataBean socketDataBean;
    /**
     * States from the server entry named "总路"; while non-null, showAll lists these instead of
     * socketDataBean.
     */
    private List<Wdata.DataBean.StatesBean> mServiceAllData;
    /**
     * States from the server entry named "故障", used by showFault in preference to the parsed
     * warning flags.
     */
    private List<Wdata.DataBean.StatesBean> mServiceFaultData;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mesh_data;
    }

    @Override
    public void init() {
        super.init();
        // Only VendorStatusMessage events are subscribed; the registration is undone in onDestroy.
        TelinkMeshApplication.getInstance().addEventListener(VendorStatusMessage.class.getName(), this);
        // Only the "all" tab stays visible, so the grid shows the data chosen by showAll.
        meshDataFault.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
       socketDataBean = new SocketDataBean();
       searchStatus();
    }

    @Override
    protected void initView() {
        // Two columns with 10dp spacing between cards.
        meshDataList.setLayoutManager(new GridLayoutManager(this,2));
        meshDataList.addItemDecoration(new RecycleItemSpance(UIUtils.dip2px(10), 2, true));
        mAdapter = new MeshDataAdapter(mData,this);
        meshDataList.setAdapter(mAdapter);


        meshDataName.setText(deviceName);
        meshDataType.setText(MeshProductUtils.getDevTypeFormCategory(deviceCategory));
        meshDataTypeIcon.setImageResource(MeshProductUtils.getDevImage(nodeInfo.pid));
        meshDataGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.meshDataAll){
                showAll();
            }
        });
        // Checking the default tab fires the listener above, so showAll runs once here. If
        // socketDataBean has not been created yet and no server data exists, the list is just left
        // empty.
        meshDataGroup.check(R.id.meshDataAll);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TelinkMeshApplication.getInstance().removeEventListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        titleBar.titleMiddle.setText(R.string.timeingdata);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The MAC is sent without colons, for example "AA:BB:CC" becomes "AABBCC". The request is
        // issued on every onStart, and a failure leaves the grid unchanged.
        RetrofitManager.getInstance().breaker(deviceCategory,this.meshMac.replace(":","")).enqueue(new MyCallback<Wdata>(){
            @Override
            public void onSuccess(Wdata response) {
                List<Wdata.DataBean> data = response.getData();
                if (data != null && !data.isEmpty()) {
                    for (Wdata.DataBean datum : data) {
                        // Entries are matched by exact name. Only the "总路" branch redraws, so
                        // fault data stored here appears only through showFault.
                        if (Objects.equals("故障",datum.getName())){
                            mServiceFaultData = datum.getStates();
                        }else if (Objects.equals("总路",datum.getName())){
                            mServiceAllData = datum.getStates();
                            showAll();
                        }
                    }
                }

            }

            @Override
            public void onFailure(int code, String errorMsg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }



    /**
     * Each query is built from the hex type string SocketScene.getType parsed as base 16, this
     * node's address and one flag. MessageDelay receives the whole batch at once; replies arrive
     * asynchronously through performed.
     */
    private void searchStatus() {
        ArrayList<MeshMessage> list = new ArrayList<>();
        for (int i = 0; i < SocketScene.flags.length; i++) {
            SocketScene socketScene = new SocketScene
                    (Integer.parseInt(SocketScene.getType, 16), meshAddress, SocketScene.flags[i]);
            MeshMessage message = SocketSceneMessage.getSimple(meshAddress, 0, socketScene, false, 0);
            list.add(message);
        }
        MessageDelay.getInstance().addDataList(list);
        // When the cloud link is up, the state is also requested over MQTT, whose answer is
        // applied in refreshUi.
        if (is4gOnline()){
            mqttTurnState(-1);
        }


    }

    /**
     * Parses vendor status notifications from this node only; anything from another source address
     * is ignored.
     */
    @Override
    public void performed(Event<String> event) {
        LogUtils.i(" 1234event type = " + event.getType());
        if (event.getType().equals(VendorStatusMessage.class.getName())) {
            StatusNotificationEvent statusEvent = (StatusNotificationEvent) event;
            if (statusEvent.getNotificationMessage().getSrc() != meshAddress) {
                return;
            }
            byte[] data = statusEvent.getNotificationMessage().getParams();
            // At least four bytes are needed: one leading byte that is skipped, a two-byte tag,
            // and at least one payload byte.
            if (data == null || data.length < 4) {
                return;
            }
            // For example, params {x, 05, 04, a, b} give newdata {05, 04, a, b}, tagHex "0504" and
            // retdata {a, b}.
            byte[] newdata = Arrays.copyOfRange(data, 1, data.length);
            byte[] tag = Arrays.copyOfRange(newdata, 0, 2);
            String tagHex = ByteUtils.toHexString(tag);

            byte[] retdata = Arrays.copyOfRange(newdata, 2, newdata.length);
            //前两个字节为dp点标识，0504和0604时解析后面的数据
            switch (tagHex) {
                case "0504":
                case "0604":
                        parsingData(retdata);
                    break;
            }


        }
    }

    /**
     * Decodes the payload into the shared bean and then redraws; showAll decides whether the new
     * values are actually displayed.
     */
    private void parsingData(byte[] retdata) {
        SocketDataBean.parser(retdata, socketDataBean);
        showAll();
        WarningFlagBean bean = socketDataBean.mWarn;

    }

    /**
     * Rebuilds the grid only while the "all" tab is checked; otherwise it returns without touching
     * mData.
     */
    private void showAll(){
        if (!meshDataAll.isChecked()){
            return;
        }
        DecimalFormat decimalFormat=new DecimalFormat("0.00");
        mData.clear();
        if (mServiceAllData != null){
            for (Wdata.DataBean.StatesBean serviceAllDatum : mServiceAllData) {
                // A zero value shows as "0"; any other value is multiplied by its scale factor and
                // given two decimals, so a value of 2205 with a factor of 0.1 shows "220.50".
                mData.add(new MeshDataBean(serviceAllDatum.getImage(), serviceAllDatum.getName(), serviceAllDatum.getValue() == 0 ? "0" :"" + decimalFormat.format(serviceAllDatum.getValue() * serviceAllDatum.getScaleFactor()), serviceAllDatum.getUnit()));
            }
        }else if (socketDataBean != null){
            try{
                mData.add(new MeshDataBean(R.mipmap.ic_mesh_dianliu,"电流",socketDataBean.dianliu+"","mA"));
                mData.add(new MeshDataBean(R.mipmap.ic_mesh_dianya,"电压",socketDataBean.dianya+"","V"));
                mData.add(new MeshDataBean(R.mipmap.ic_mesh_wendu,"温度",socketDataBean.wendu+"","℃"));
                mData.add(new MeshDataBean(R.mipmap.ic_mesh_yougonggonglv,"有功功率",socketDataBean.yougonggonglv+"","W"));
                mData.add(new MeshDataBean(R.mipmap.ic_mesh_yongdianliang,"用电量",socketDataBean.yougongnengliang+"","kW·h"));
            }catch (Exception e){e.printStackTrace();}

        }
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Works like showAll for the fault tab. Server values are scaled without the zero special
     * case, so zero shows as "0.00". Without server data, one card is added for each set warning
     * flag, with an empty value.
     */
    private void showFault() {
        if (!meshDataFault.isChecked()){
            return;
        }
        DecimalFormat decimalFormat=new DecimalFormat("0.00");
        mData.clear();
        if (mServiceFaultData != null && !mServiceFaultData.isEmpty()){
            for (Wdata.DataBean.StatesBean serviceFaultDatum : mServiceFaultData) {
                mData.add(new MeshDataBean(serviceFaultDatum.getImage(), serviceFaultDatum.getName(), "" + decimalFormat.format(serviceFaultDatum.getValue()*serviceFaultDatum.getScaleFactor()), serviceFaultDatum.getUnit()));
            }
        }else if (socketDataBean.mWarn != null){
            WarningFlagBean warn = socketDataBean.mWarn;
            if (warn.guoya) {
                mData.add(new MeshDataBean(R.mipmap.ic_mesh_dianya, "过压警告", "", "V"));
            }
            if (warn.guoyaAction) {
                mData.add(new MeshDataBean(R.mipmap.ic_mesh_dianya, "过压故障", "", "V"));
            }
            if (warn.guowen) {
                mData.add(new MeshDataBean(R.mipmap.ic_mesh_wendu, "过温警告", "", "℃"));
            }
            if (warn.guowenAction) {
                mData.add(new MeshDataBean(R.mipmap.ic_mesh_wendu, "过温故障", "", "℃"));
            }if (warn.qianya) {
                mData.add(new MeshDataBean(R.mipmap.ic_mesh_dianya, "欠压警告", "", "V"));
            }
            if (warn.qianyaAction) {
                mData.add(new MeshDataBean(R.mipmap.ic_mesh_dianya, "欠压故障", "", "V"));
            }
            if (warn.guozai) {
                mData.add(new MeshDataBean(R.mipmap.ic_mesh_yougonggonglv, "过载警告", "", "W"));
            }
            if (warn.guozaiAction) {
                mData.add(new MeshDataBean(R.mipmap.ic_mesh_yougonggonglv, "过载故障", "", "W"));
            }
            if (warn.loudianAction) {
                mData.add(new MeshDataBean(R.mipmap.ic_mesh_loudianliang, "漏电故障", "", "mA"));
            }

        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Applies cloud state only when 4G is online, Bluetooth is offline and a device object exists,
     * so mesh readings are not overwritten while Bluetooth is connected.
     */
    @Override
    public void refreshUi() {
        if (is4gOnline() && !isBluetoothOnline() && deviceObject != null){
                if (deviceObject.getCurrentTemp() != null){
                    socketDataBean.wendu = deviceObject.getCurrentTemp();
                }
                socketDataBean.yougongnengliang = deviceObject.getPower();
                socketDataBean.dianya = deviceObject.getVoltage();
                socketDataBean.yougonggonglv = deviceObject.getPowerrate();
                // Leakage current is narrowed with intValue, so any fractional part is dropped.
                socketDataBean.dianliu = (float) deviceObject.getCurrentValue();
                if (deviceObject.getLeakageCurrent() != null){
                    socketDataBean.loudiandianliu = deviceObject.getLeakageCurrent().intValue();
                }
                if (deviceObject.getCurrentTemp() != null){
                    socketDataBean.wendu = deviceObject.getCurrentTemp();
                }
            // The grid is redrawn before the flags are parsed; the "all" tab shows no warnings, so
            // this order does not affect what is displayed.
            showAll();
            WarningFlagBean warningFlagBean = new WarningFlagBean();
            //解析告警和故障标志
            if (!TextUtils.isEmpty(deviceObject.getAlarm())) {
                // Only the first byte of the hex alarm string is decoded. The fault byte below is
                // parsed into the same bean, so both sets of flags end up together in mWarn.
                byte[] dyoff = ByteUtils.fromHexString(deviceObject.getAlarm());
                warningFlagBean.parseWarn(warningFlagBean, dyoff[0]);
                socketDataBean.mWarn = warningFlagBean;

            }
            if (!TextUtils.isEmpty(deviceObject.getFault())) {
                byte[] dyoff = ByteUtils.fromHexString(deviceObject.getFault());
                warningFlagBean.parseFault(warningFlagBean, dyoff[0]);
                socketDataBean.mWarn = warningFlagBean;
            }
            WarningFlagBean bean = socketDataBean.mWarn;


        }

    }
}
