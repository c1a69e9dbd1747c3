/*
 * Runs the Bluetooth mesh scan screen: it starts a rotating animation and a countdown, asks
 * MeshDataPresenter to scan, and leaves for the result screen as soon as the first device is
 * reported. initView resets the found list and the first-find flag, and initData starts the
 * animation, countdown and scan. onDeviceFound and timeOut share that state to decide which screen
 * comes next; if the countdown reaches zero with nothing recorded, it navigates to the
 * empty-result screen instead. The loading, success, failure and bind callbacks have empty bodies.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;

import com.telink.ble.mesh.entity.ProvisioningDevice;
import com.telink.ble.mesh.util.MeshLogger;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.MeshDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.MeshDataPresenter;
import com.solrelin.wywl.wygateway.view.CountdownButtonNumber;

import java.util.ArrayList;
import java.util.List;

public class AddMeshScanFragment extends BaseMVPFragment<MeshDataContract.View, MeshDataPresenter> implements MeshDataContract.View {
    public static final String className = "AddMeshScanFragment";

    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.cbt_time)
    CountdownButtonNumber cbtTime;
    @BindView(R.id.iv_animation)
    ImageView ivAnimation;

    /**
     * Holds at most one device, since onDeviceFound adds only while isFirstFind is true; timeOut
     * reads its size to tell whether anything was found.
     */
    private List<ProvisioningDevice> unProvisionedDevices = new ArrayList<>();
    /**
     * Guards navigation so that device reports after the first one are ignored.
     */
    private boolean isFirstFind = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_mesh_scan;
    }

    @Override
    protected void initData() {
        super.initData();
        //开始扫描的动画
        setImageAnimation();
        //开始扫描
        myPresenter.startScanMesh();
    }

    @Override
    protected void initView() {
        titleMiddle.setText(getString(R.string.string_nearby_ble_device));
        // Resetting here means a rebuilt view starts a fresh scan round with no remembered device.
        unProvisionedDevices.clear();
        isFirstFind = true;
    }

    private void setImageAnimation() {
        Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_findgateway);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnim.setInterpolator(lin);
        ivAnimation.startAnimation(rotateAnim);

        // Sets the countdown length to 30 and starts it; the listener below acts only once the
        // reported time reaches 0 or less.
        cbtTime.setLength(30L);
        cbtTime.start();
        //监听倒计时
        cbtTime.setCountdownTimeListener(new CountdownButtonNumber.CountdownTimeListener() {
            @Override
            public void countdownTime(long time) {
                if (time <= 0) {
                    // Stops both animations before timeOut decides whether to navigate.
                    cbtTime.clearAnimation();
                    ivAnimation.clearAnimation();
                    //超时
                    timeOut();
                }
            }
        });
    }


    @Override
    public void onfailed(int code, String error) {

    }

    @Override
    public void onSuccess(int code, Object object) {

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public MeshDataPresenter initPresenter() {
        return new MeshDataPresenter(this);
    }

    @Override
    public void onDeviceFound(Object object) {
        ProvisioningDevice remoteProvisioningDevice = (ProvisioningDevice) object;
        // Only the first non-null device counts: the flag is cleared at once, so a second report
        // cannot navigate to scan_result again.
        if (remoteProvisioningDevice != null && isFirstFind) {
            isFirstFind = false;
            unProvisionedDevices.add(remoteProvisioningDevice);
            ivAnimation.clearAnimation();
            Navigation.findNavController(activity, R.id.nav_one_fragment).
                    navigate(R.id.scan_result);
        }
    }

    @Override
    public void onBindProcess(Object object) {

    }

    @Override
    public void onBindComplete() {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    //超时
    @Override
    public void timeOut() {
        //如果一台设备都没有找到，那么超时
        if (unProvisionedDevices.size() == 0) {
            // An empty list means the scan found nothing, so navigation goes to scan_empty; if a
            // device was found, onDeviceFound has already navigated and this method does nothing.
            MeshLogger.e("-----------time---out");
            Navigation.findNavController(activity, R.id.nav_one_fragment).
                    navigate(R.id.scan_empty);
        }
    }
}
