/*
 * Scans for nearby Bluetooth LE devices, lists only those whose advertised name is exactly
 * "WYGW3W", and connects to the one the user taps. initData registers a broadcast receiver for
 * scan results, connection success and connection failure, starts the scan, and builds the list
 * adapter over the shared mDatas list. While scanning, a rotating image and a 30-step countdown
 * are shown. When the countdown reaches zero with an empty list, it navigates to the scan-failed
 * screen. A successful connection broadcast navigates to Wi-Fi selection using the address saved
 * at tap time.
 */
package com.solrelin.wywl.wygateway.module.adddevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.navigation.Navigation;

import butterknife.BindView;

import com.telink.ble.mesh.util.MeshLogger;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.base.BaseFragment;
import com.solrelin.wywl.wygateway.module.adddevice.bleutils.BleEntityDevice;
import com.solrelin.wywl.wygateway.module.adddevice.bleutils.BluetoothController;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.CountdownButtonNumber;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceScanBluFragment extends BaseFragment {
    /**
     * Address of the device last tapped in the list. It is set in the row click handler and read
     * when the connected broadcast arrives, so it must be set before that broadcast is handled.
     */
    private String address;
    /**
     * 此类的tag
     */
    public static final String className = "AddMeshScanFragment";

    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.cbt_time)
    CountdownButtonNumber cbtTime;
    @BindView(R.id.iv_animation)
    ImageView ivAnimation;
    @BindView(R.id.title_image_right)
    ImageView titleImageRight;
    @BindView(R.id.rt_finding)
    RelativeLayout rtFinding;
    @BindView(R.id.lv_listview)
    ListView lvListview;
    @BindView(R.id.rt_lvContainer)
    RelativeLayout rtLvContainer;
    private CommonAdapter<BleEntityDevice> adapter;
    /**
     * Backing list shared with the adapter. startScan clears it and the receiver appends to it.
     * timeOut checks its size to decide whether the scan failed.
     */
    private List<BleEntityDevice> mDatas = new ArrayList<>();
    private Context mContext;
    private MsgReceiver receiver;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_mesh_scan;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void initData() {
        super.initData();
        // The receiver is registered before scanning starts, so result broadcasts sent once the
        // scan begins are caught. initAdapter runs last, after the list field is ready.
        registerReceiver();
        startScan();
        initAdapter();

    }


    @Override
    protected void initView() {
        mContext = getContext();
        titleMiddle.setText(getString(R.string.string_nearby_ble_device));
        // The refresh icon stays hidden until the first matching device is found, and it is hidden
        // again whenever a new scan starts.
        titleImageRight.setVisibility(View.GONE);
        titleImageRight.setImageResource(R.mipmap.ic_mesh_refresh);

        titleImageRight.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_image_right:
                // On the scanning path, startScan clears the list and setImageAnimation hides the
                // list container, so stale rows are not shown while rescanning.
                startScan();
                break;
        }
    }

    /**
     * 注册BroadcastReceiver
     */
    private void registerReceiver() {
        receiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.update.device.list");
        intentFilter.addAction("action.connected.one.device");
        intentFilter.addAction("action.stop.connect");

        // On API 26 and above, the receiver is registered with RECEIVER_NOT_EXPORTED, so
        // broadcasts from other apps are not delivered to it. Older versions use the plain
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, intentFilter);
        }
    }

    public class MsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions are compared case-insensitively. An action matching none of the three is
            // ignored.
            if (intent.getAction().equalsIgnoreCase("action.update.device.list")) {
                String name = intent.getStringExtra("name");
                String address = intent.getStringExtra("address");
                // Calling equals on the literal rejects a null name without throwing. Any name
                // other than "WYGW3W" is dropped.
                if (!"WYGW3W".equals(name)) {
                    return;
                } else {
                    boolean present = false;
                    // Deduplicates by address, so repeated advertisements from one device add only
                    // one row.
                    for (BleEntityDevice d : mDatas) {
                        if (d.getAddress().equals(address)) {
                            present = true;
                            break;
                        }
                    }
                    if (!present) { //如果列表中之前没有添加过这个地址，就说明之前没有添加列表
                        // The first accepted device switches the screen from the finding animation
                        // to the list and reveals the refresh icon.
                        rtFinding.setVisibility(View.GONE);
                        rtLvContainer.setVisibility(View.VISIBLE);
                        titleImageRight.setVisibility(View.VISIBLE);
                        BleEntityDevice bleEntityDevice = new BleEntityDevice();
                        bleEntityDevice.setName(name);
                        bleEntityDevice.setAddress(address);
                        mDatas.add(bleEntityDevice);
                        adapter.notifyDataSetChanged();
                    }
                }

            } else if (intent.getAction().equalsIgnoreCase("action.connected.one.device")) {
                // The broadcast's address extra is only logged. The bundle below uses the field
                // saved when the row was tapped, and category and devname are fixed values.
                LogUtils.d("连接的蓝牙是：" + intent.getStringExtra("address"));
                hideLoaddialog();
                Bundle bundle = new Bundle();
                bundle.putString("address", address);
                bundle.putString("category", "GW3W");
                bundle.putString("devname", "W3智能网关(WiFi版)");
                Navigation.findNavController(activity, R.id.nav_fragment).navigate(R.id.fragment_selectwifi, bundle);
            } else if (intent.getAction().equalsIgnoreCase("action.stop.connect")) {
                // On failure, only a toast is shown and the dialog is hidden. The scan was already
                // stopped at tap time and is not restarted here, but the refresh icon stays
                // visible for a rescan.
                UIUtils.showToast("连接失败,请重试");
                hideLoaddialog();
            }
        }
    }

    /**
     * Switches to the finding view, spins the image at a constant rate, and starts a countdown of
     * length 30. The listener fires on each tick.
     */
    private void setImageAnimation() {
        rtFinding.setVisibility(View.VISIBLE);
        rtLvContainer.setVisibility(View.GONE);
        titleImageRight.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_findgateway);
        LinearInterpolator lin = new LinearInterpolator();  //设置动画匀速运动
        animation.setInterpolator(lin);
        ivAnimation.startAnimation(animation);
        cbtTime.setLength(30L);
        cbtTime.start();
        cbtTime.setCountdownTimeListener(new CountdownButtonNumber.CountdownTimeListener() {
                                             @Override
                                             public void countdownTime(long time) {
                                                 // At zero, both animations are cleared. timeOut then
                                                 // navigates away only if no device was found;
                                                 // otherwise the list stays on screen.
                                                 if (time <= 0) {
                                                     cbtTime.clearAnimation();
                                                     ivAnimation.clearAnimation();
                                                     timeOut();
                                                 }
                                             }
                                         }
        );

    }

    /**
     * Stops the BLE scan only on API 21 and above. Below that, nothing is stopped.
     */
    private void closeScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BluetoothController.getInstance().stopScanBLE();
        }
    }

    /**
     * There are three outcomes. If BLE is unsupported, a toast is shown. If Bluetooth is not
     * enabled, it navigates to the enable screen. Otherwise the animation starts and the scan
     * begins off the main thread. The list is cleared in every case.
     */
    private void startScan() {
        mDatas.clear();
        if (!BluetoothController.getInstance().initBLE()) {
            Toast.makeText(getActivity(), "您的手机不支持蓝牙", Toast.LENGTH_SHORT).show();
        } else if(BluetoothController.getInstance().enable()==false){
            Navigation.findNavController(activity, R.id.nav_fragment).navigate(R.id.fragment_bluenable);
        }else {
            setImageAnimation();
            new GetDataTask().execute();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scan is stopped and the receiver unregistered when the view goes away, pairing with
        // the single registration made in initData.
        closeScan();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs startScanBLE in doInBackground. It returns null, and onPostExecute adds nothing beyond
     * the superclass.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            BluetoothController.getInstance().startScanBLE();
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
        }
    }


    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Each row shows the same type, name and icon. Only the address text comes from the
        // device.
        adapter = new CommonAdapter<BleEntityDevice>(getContext(), mDatas, R.layout.item_bluetooth_ble) {
            @Override
            public void convert(ViewHolder holder, BleEntityDevice device, int position) {
                holder.setText(R.id.itemBluetoothType, "W3智能网关(WiFi版)");
                holder.setText(R.id.itemBluetoothName,"W3-W");
                holder.setImageByUrl(R.id.itemBluetoothIcon, "http://images.example/static_files/product/GW3W.png");
                holder.setText(R.id.itemBluetoothAddress, device.getAddress());
                ImageView iv = (ImageView) holder.getView(R.id.itemBluetoothCheck);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The steps run in order: show the loading dialog, start the connection,
                        // save the address for the connected broadcast, then stop scanning.
                        showLoaddialog();
                        BluetoothController.getInstance().connect(device);
                        address = device.getAddress(); //这个地址临时保存，不持久化
                        closeScan();
                    }
                });
            }
        };
        lvListview.setAdapter(adapter);
    }


    /**
     * Called when the countdown ends. It navigates to the failure screen only when no device was
     * added; a non-empty list leaves the screen as is.
     */
    public void timeOut() {
        if (mDatas.size() == 0) {
            MeshLogger.e("-----------time---out");
            Navigation.findNavController(activity, R.id.nav_fragment).navigate(R.id.fragment_scan_failed);
        }
    }
}
