/*
 * Menu of detection parameters for one mesh device. Each item opens MeshParametersActivity with
 * the device's MAC, category and mesh address from this screen's intent, plus the activity class
 * chosen for the tapped item. The leakage-current item and its divider are made visible only for
 * category "BRCB1".
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;

import java.util.Objects;

/**
 * 检测参数
 */
public class MeshDataSettingActivity extends BaseActivity {
    private static final String DATA_MESH_ADDRESS = "data_mesh_address";
    private static final String DATA_MESH_MAC = "data_mesh_mac";
    private static final String DATA_MESH_CATEGORY = "data_mesh_category";
    private static final String TAG = "MeshDataSettingActivity ";
    @BindView(R.id.line)
    View line;
    @BindView(R.id.loudiandianliu)
    View loudiandianliu;
    private int mMeshAddress;
    private String mMeshMac;
    private String mCategory;

    public static Intent createStartIntent(Context context, String mac, String category, int mesh_address) {
        Intent intent = new Intent(context, MeshDataSettingActivity.class);
        intent.putExtra(DATA_MESH_MAC, mac);
        intent.putExtra(DATA_MESH_ADDRESS, mesh_address);
        intent.putExtra(DATA_MESH_CATEGORY, category);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mesh_data_setting;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        // The clicked view id selects which activity class is forwarded. Any id not listed returns
        // without starting anything, so other views routed through onChildClick2 are ignored here.
        Class cls;
        switch (v.getId()) {
            case R.id.voltage:
                cls = MeshVoltageActivity.class;
                break;
            case R.id.electric:
                cls = MeshElectricActivity.class;
                break;
            case R.id.power:
                cls = MeshPowerActivity.class;
                break;
            case R.id.statistic:
                cls = MeshStatisticActivity.class;
                break;
            case R.id.temperature:
                cls = MeshTemperatureActivity.class;
                break;
            case R.id.loudiandianliu:
                cls = MeshLoudianActivity.class;
                break;
            default:
                return;
        }
        // The chosen class is passed as an argument to MeshParametersActivity.createStartIntent
        // rather than being started directly.
        startActivity(MeshParametersActivity.createStartIntent(MeshDataSettingActivity.this, cls, mMeshMac, mCategory, mMeshAddress));
    }

    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        // -1 stands for a missing address extra and is forwarded unchanged with every click.
        mMeshAddress = intent.getIntExtra(DATA_MESH_ADDRESS, -1);
        mMeshMac = intent.getStringExtra(DATA_MESH_MAC);
        mCategory = intent.getStringExtra(DATA_MESH_CATEGORY);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(R.string.parameterset);
        findViewById(R.id.voltage).setOnClickListener(this);
        findViewById(R.id.electric).setOnClickListener(this);
        findViewById(R.id.power).setOnClickListener(this);
        findViewById(R.id.statistic).setOnClickListener(this);
        findViewById(R.id.temperature).setOnClickListener(this);
        findViewById(R.id.loudiandianliu).setOnClickListener(this);

        // For other categories the two views keep whatever visibility the layout gives them, since
        // nothing here hides them.
        if(Objects.equals(mCategory,"BRCB1")){
            line.setVisibility(View.VISIBLE);
            loudiandianliu.setVisibility(View.VISIBLE);
        }
    }
}
