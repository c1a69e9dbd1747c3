/*
 * Hosts two pages, AddDeviceFragment and FindGatewayFragment, in a pager kept in step with a tab
 * strip, plus buttons to go back, scan a QR code and search for mesh nodes. initView stores the
 * pager in a static field and fills the two tab titles. initData then builds the fragments, the
 * adapter and the tab entries from them, so the two must run in that order. Picking a tab moves
 * the pager, moving the pager updates the tab, and landing on the second page calls setFinding.
 * The static selectTab lets other code jump to that page.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonFragmentPagerAdapter;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.TabEntity;
import com.solrelin.wywl.wygateway.module.mesh.scan.AddMeshDeviceActivity;
import com.solrelin.wywl.wygateway.utils.PermissionUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：添加设备页面
 */

public class AddNewDeviceActivity extends BaseActivity {

    @BindView(R.id.rbt_back)
    RadioButton rbtBack;
    @BindView(R.id.smart_tablayout)
    CommonTabLayout tablayout;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.mesh_search)
    ImageView meshSearch;//mesh节点搜索
    /**
     * Static so selectTab can switch tabs without an instance; it holds the pager of the last
     * activity whose initView ran, until that activity is destroyed.
     */
    public static ViewPager viewpager;

    /**
     * Index order is page order: 0 is AddDeviceFragment and 1 is FindGatewayFragment, matching
     * tabTitles by index.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private CommonFragmentPagerAdapter adapter;

    private AddDeviceFragment adddevicefragment;
    private FindGatewayFragment findGatewayFragment;
    /**
     * Two entries, filled in initView; their count sets the number of tabs, and the same array
     * gives the pager adapter its titles.
     */
    private String[] tabTitles = new String[2];

    /**
     * Request code that links the camera permission request in openQrcode to its answer in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_CODE = 124;

    private void addBluetoothMesh() {
        startActivity(new Intent(this ,AddMeshDeviceActivity.class));
    }

    private void openQrcode() {
        PermissionUtil permissionUtil = new PermissionUtil(this);
        // Opens the scanner at once only when the permission helper returns true; otherwise the
        // scanner can still open later from onRequestPermissionsResult.
        if (permissionUtil.requestCameraPermission(REQUEST_CAMERA_CODE))
            startActivity(new Intent(this, CaptureActivity.class));
    }

    /**
     * 切换tabe
     */
    public static void selectTab() {
        if (viewpager != null)
            viewpager.setCurrentItem(1);
    }

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * 填充数据--设置监听
     */
    private void setTabListener() {
        fragments.clear();
        adddevicefragment = new AddDeviceFragment();
        findGatewayFragment = new FindGatewayFragment();
        fragments.add(adddevicefragment);
        fragments.add(findGatewayFragment);
        // The adapter receives the fragments and the titles in the same index order.
        adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewpager.setAdapter(adapter);
        //创建tab的实体
        for (int i = 0; i < tabTitles.length; i++) {
            mTabEntities.add(new TabEntity(tabTitles[i]));
        }
        //把tab的数据添加进tabLayout
        tablayout.setTabData(mTabEntities);
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tablayout.setCurrentTab(position);
                // Only the second page triggers setFinding, each time it becomes selected,
                // including when selectTab selects it.
                if (position ==1 && findGatewayFragment !=null)
                    findGatewayFragment.setFinding();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the static pager only if it still belongs to this activity, so destroying an
        // older instance does not wipe the pager of a newer one whose initView already ran.
        if (viewpager == findViewById(R.id.vp_viewpager))
            viewpager = null;
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_addnewdevice;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.rbt_back:
                finish();
                break;
            case R.id.iv_qrcode:
                openQrcode();//调用扫码功能
                break;
            case R.id.mesh_search:
                addBluetoothMesh();
                break;

        }
    }

    @Override
    protected void initData() {
        setTabListener();

    }


    @Override
    protected void initView() {
        // Must come before initData, which gives this pager its adapter.
        viewpager = findViewById(R.id.vp_viewpager);
        tabTitles[0] = UIUtils.getString(this, R.string.addbyselef_devices);
        tabTitles[1] = UIUtils.getString(this, R.string.findauto_devices);

        ViewUtils.setOnClickListeners(this, rbtBack, ivQrcode, meshSearch);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_CODE://相机
                // Checks the current grants with the system instead of using grantResults, and
                // needs both the camera and external-storage read permissions; if either is
                // missing, only a toast appears.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    startActivity(new Intent(this, CaptureActivity.class));
                else
                    UIUtils.showToast("请打开摄像头权限");

                break;
        }
    }
}
