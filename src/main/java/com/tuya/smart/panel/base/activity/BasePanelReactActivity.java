package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.tuya.smart.panel.base.presenter.DevicePanelPresenter;
import com.tuya.smart.panel.base.presenter.RNPanelPresenter;
import com.tuya.smart.panel.reactnative.delegate.IntegratedBundlePanelDelegate;

/**
 * The page a device panel runs in: the panel bundle of the intent's "uiPath" for the device
 * "devId" (or the group "extra_group_id"), started through IntegratedBundlePanelDelegate. Its
 * menu's "more" entry goes to the app's right-menu listener (TuyaPanelSDK), like the panel's own
 * top bar; its "timers" entry opens the device's timer list. Both go through the page's presenter.
 */
public class BasePanelReactActivity extends Activity implements PermissionAwareActivity {
    /**
     * The name panels register their root component under.
     */
    public static final String MAIN_COMPONENT_NAME = "main";

    private static final int MENU_MORE = 1;
    private static final int MENU_TIMER = 2;

    private IntegratedBundlePanelDelegate mDelegate;
    private RNPanelPresenter mPresenter;
    private PermissionListener mPermissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate = new IntegratedBundlePanelDelegate(this, MAIN_COMPONENT_NAME);
        mDelegate.onCreate(savedInstanceState);
        mPresenter = new DevicePanelPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDelegate.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDelegate.onDestroy();
        mDelegate = null;
        mPresenter.onDestroy();
    }

    /**
     * The running panel's context, or null before it has started.
     */
    public ReactContext getReactContext() {
        return mDelegate == null ? null : mDelegate.getReactInstanceManager().getCurrentReactContext();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_MORE, Menu.NONE, "更多");
        menu.add(Menu.NONE, MENU_TIMER, Menu.NONE, "定时");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_MORE) {
            mPresenter.gotoMoreActivity();
            return true;
        }
        if (item.getItemId() == MENU_TIMER) {
            mPresenter.gotoAlarmActivity(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mPermissionListener = listener;
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionListener != null && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            mPermissionListener = null;
        }
    }
}
