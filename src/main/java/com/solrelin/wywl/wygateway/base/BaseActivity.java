/*
 * Abstract base for screens. onCreate sets the layout from getLayoutResId (page_default when that
 * returns 0), applies status bar styling, binds ButterKnife, then calls init, initView and
 * initData in that order, so subclass setup can use bound views and titleBar. Each instance is
 * registered with ActivityManageUtils. A static foreground reference is set in onResume and
 * cleared in onPause, and the loading dialogs read it. Clicks on the registered title views come
 * to onClick: the back button finishes the screen, and every other click goes to onChildClick2.
 */
package com.solrelin.wywl.wygateway.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.module.main.SplashActivity;
import com.solrelin.wywl.wygateway.module.mesh.utils.BleDialog;
import com.solrelin.wywl.wygateway.module.pagehome.UnlinehelpActivity;
import com.solrelin.wywl.wygateway.utils.ActivityManageUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.MultiLanguageUtils;
import com.solrelin.wywl.wygateway.utils.StatusBarColorUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.LoadingDialog;
import com.solrelin.wywl.wygateway.view.MeshLoadingDialog;
import com.solrelin.wywl.wygateway.view.SignDialogUnline;

import java.util.List;

/**
 * 描述：BaseActivity
 */

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static and shared by all subclasses: the activity between its onResume and onPause, or null
     * when none is.
     */
    private static BaseActivity mForegroundActivity;
    private LoadingDialog loadingDialog;
    private BleDialog bleDialog;
    private SignDialogUnline signDialog;
    /**
     * Mesh加载框
     */
    private MeshLoadingDialog dialog;
    /**
     * Filled by init; each field is null when the layout lacks the matching ID.
     */
    protected TitleBar titleBar;

    protected abstract int getLayoutResId();

    public static BaseActivity getForegroundActivity() {
        return mForegroundActivity;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every later call on this activity sees the context that MultiLanguageUtils returns, not
        // the raw base context.
        super.attachBaseContext(MultiLanguageUtils.attachBaseContext(newBase));
    }

    /**
     * The alpha applies to the whole window: 1.0 is opaque and 0.5 is half transparent.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    public void dismissUnline() {
        if (signDialog != null) {
            // Made cancelable again before dismissing, which undoes the setCancelable(false)
            // applied in showUnline.
            signDialog.setCancelable(true);
            signDialog.dismiss();
        }
    }

    public View getRootView() {
        // A return of 0 means the subclass has no layout of its own, and the shared page_default
        // is used.
        if (getLayoutResId() != 0) {
            return View.inflate(this, getLayoutResId(), null);
        } else {
            return View.inflate(this, R.layout.page_default, null);
        }
    }

    public void hideLoaddialog() {
        LogUtils.i("loadingDialog = " + loadingDialog + ",is show = " + (loadingDialog != null && loadingDialog.isShowing()));
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        // Also cancels the mesh loading dialog, so one call clears both kinds.
        dismissMeshLoading();
    }

    public void init() {
        // Must run after setContentView, because findViewById searches the inflated layout. Views
        // the layout lacks stay null and are skipped below.
        titleBar = new TitleBar();

        titleBar.mBar = findViewById(R.id.common_title);
        titleBar.titleBack = findViewById(R.id.btn_back);
        titleBar.titleMiddle = findViewById(R.id.title_middle);
        titleBar.titleRight = findViewById(R.id.title_right);
        titleBar.titleImageRight = findViewById(R.id.title_image_right);

        if (null != titleBar.titleBack) {
            titleBar.titleBack.setOnClickListener(this);
        }
        if (null != titleBar.titleRight) {
            titleBar.titleRight.setOnClickListener(this);
        }
        if (null != titleBar.titleImageRight) {
            titleBar.titleImageRight.setOnClickListener(this);
        }

        // The bar is pushed down by the status bar height, because onCreate makes the status bar
        // translucent and content would otherwise be drawn under it.
        int statusHeight = StatusBarColorUtils.getStatusHeight(this);
        if (null != titleBar.mBar) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleBar.mBar.getLayoutParams();
            params.setMargins(0, statusHeight, 0, 0);
            titleBar.mBar.setLayoutParams(params);
        }
    }

    protected abstract void initData();

    protected abstract void initView();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                HideKeyboard(titleBar.mBar);
                break;
            default:
                // Subclasses override onChildClick2 to handle titleRight, titleImageRight and any
                // other views they register with this listener.
                onChildClick2(v);
                break;
        }
    }

    protected void onChildClick2(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated from saved state, the splash screen is also started. This
        // activity still goes on to build its own layout below.
        if (savedInstanceState != null)
            startActivity(new Intent(this, SplashActivity.class));
        ActivityManageUtils.addActivity(this);
        setContentView(getRootView());
        StatusBarColorUtils.setTranslucent(this);
        StatusBarColorUtils.setTransparencyBar(this);
        StatusBarColorUtils.setStatusBarLightMode(this);


        // Binding must follow setContentView so ButterKnife can find the views, and must come
        // before init and the subclass hooks that use them.
        ButterKnife.bind(this);
        init();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The dialog is dismissed if showing, then the reference is dropped.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        // The reference is dropped so a later showLoaddialog call builds a new dialog instead of
        // reusing one tied to a destroyed window.
        loadingDialog = null;
        ActivityManageUtils.removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() >= 1) {
            // Only the first fragment, and only if it is a BaseFragment, gets onKeyDownChild. Its
            // result is ignored, so the fragment cannot stop the handling below.
            if (BaseFragment.class.isAssignableFrom(fragments.get(0).getClass()))
                ((BaseFragment) fragments.get(0)).onKeyDownChild(keyCode, event);
        }
        // Back is consumed here: the offline dialog is closed and the foreground activity is
        // finished, instead of the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissUnline();
            getForegroundActivity().finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        mForegroundActivity = null;
        super.onPause();
    }

    /**
     * 权限回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 获取当前 Activity 下的所有 Fragment，并转发权限回调
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) return;
        // Every non-null fragment gets the result, whichever one made the request; each must check
        // requestCode itself.
        for (Fragment fragment : fragments) {
            // 跳过为空的 Fragment
            if (fragment == null) continue;
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        mForegroundActivity = this;
        super.onResume();
    }

    public void showBleEnableDialog() {
        if (bleDialog == null) {
            // Created once and reused. The left button only closes the dialog; the right one opens
            // the system Bluetooth settings and then closes it.
            bleDialog = new BleDialog.Builder(this)
                    .setLeftOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bleDialog.dismiss();
                        }
                    })
                    .setRightOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到系统设置蓝牙
                            Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                            startActivity(intent);
                            bleDialog.dismiss();
                        }
                    })
                    .create();
        }
        bleDialog.show();
    }

    public void showLoaddialog() {
        // The work is posted through UIUtils' handler and runs later. At that point the dialog is
        // built on the foreground activity, and nothing is shown if no activity is in the
        // foreground.
        UIUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mForegroundActivity != null) {
                    if (loadingDialog == null)
                        loadingDialog = new LoadingDialog(mForegroundActivity);
                    // Default title when no text is given; the other overload takes the title from
                    // the caller.
                    loadingDialog.setTitle("加载中");
                    if (!loadingDialog.isShowing()) loadingDialog.show();
                }
            }
        });
    }

    public void showLoaddialog(final String title) {
        UIUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mForegroundActivity != null) {
                    if (loadingDialog == null)
                        loadingDialog = new LoadingDialog(mForegroundActivity);
                    loadingDialog.setTitle(title);
                    if (!loadingDialog.isShowing()) loadingDialog.show();
                }
            }
        });
    }

    /**
     * Unlike showLoaddialog, this runs directly on the calling thread.
     */
    public void showMeshLoading(String title) {
        if (dialog == null) {
            // Built on whichever activity is foreground when first needed, or on this one if none is.
            dialog = new MeshLoadingDialog(mForegroundActivity != null ? mForegroundActivity : this);
        }
        if (!dialog.isShowing()) {
            dialog.show();
            // The title is set only when the dialog was not already showing, so a call made while
            // it shows keeps the old title.
            dialog.setLoadingTitle(title);
        }
    }

    public void showUnline() {
        if (signDialog == null) {
            signDialog = new SignDialogUnline.Builder(this)
                    .setRightOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIUtils.startActivity(UnlinehelpActivity.class);
                            dismissUnline();
                        }
                    })
                    .create();
        }
        // Outside taps and the back key cannot close the dialog; only the right button or
        // dismissUnline can.
        signDialog.setCanceledOnTouchOutside(false);
        signDialog.setCancelable(false);
        signDialog.show();
    }

    private void dismissMeshLoading() {
        if (dialog != null) {
            // Cancelled but kept, so the next showMeshLoading reuses the same instance.
            dialog.cancel();
        }
    }

    /**
     * Common title bar views; each is null when the layout lacks its ID.
     */
    public static class TitleBar {
        public View mBar;
        public RadioButton titleBack;
        public TextView titleMiddle;
        public TextView titleRight;
        public ImageView titleImageRight;
    }

    public void HideKeyboard(View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
            // Hides only when the input method is active; the flag 0 passes no special hide
            // options.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(
                        v.getApplicationWindowToken(), 0);
            }
        }
    }
}
