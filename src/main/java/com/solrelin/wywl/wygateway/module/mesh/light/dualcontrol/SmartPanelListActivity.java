/*
 * Lists online panels other than the current one so the user can choose a partner panel for the
 * given key. The intent's panel JSON and key number are read in init. initView uses the panel's
 * devNo to fill LnConfigAdapter, and tapping a row marks it checked and passes both panels and the
 * key number to KeyViewModel.step2SelectPanelKey. The create-group control asks
 * LightGroupViewModel for an address, and any returning activity result closes this screen.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol;

import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.adapter.LnConfigAdapter;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.viewmodel.KeyViewModel;
import com.solrelin.wywl.wygateway.module.mesh.viewmodel.LightGroupViewModel;
import com.solrelin.wywl.wygateway.utils.JsonUtils;

public class SmartPanelListActivity extends BaseActivity implements EventListener<String> {

    private DeviceDateBean deviceDateBean;
    /**
     * Key number from the "num" extra, 0 when absent; it is passed through to the panel key step.
     */
    private int num;
    private KeyViewModel keyViewModel;
    private LnConfigAdapter lnConfigAdapter;
    @BindView(R.id.rlv_panel_list)
    RecyclerView rlvPanels;
    private LightGroupViewModel lightGroupViewModel;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_panel_select;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        if (v.getId() == R.id.tv_create_group) {
            lightGroupViewModel.getUseAddress(this);
        }
    }

    @Override
    public void init() {
        super.init();
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            deviceDateBean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        }
        num = getIntent().getIntExtra("num", 0);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        ViewModelProvider.AndroidViewModelFactory androidViewModelFactory =
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        keyViewModel = new ViewModelProvider(this, androidViewModelFactory)
                .get(KeyViewModel.class);
        lightGroupViewModel = new ViewModelProvider(this, androidViewModelFactory)
                .get(LightGroupViewModel.class);
        titleBar.titleMiddle.setText(getString(R.string.string_double_panel));
        lnConfigAdapter = new LnConfigAdapter(
                MeshWebData.getInstance().getOnlinePanelsOutMine(deviceDateBean.getDevNo()), this, true);
        rlvPanels.setLayoutManager(new LinearLayoutManager(this));
        rlvPanels.setAdapter(lnConfigAdapter);
        lnConfigAdapter.setOnChildClickListener((viewGroup, view, i) -> {
            if (view.getId() == R.id.itemGroupContainer) {
                DeviceDateBean itemData = lnConfigAdapter.getItemData(i);
                // The check is set, never cleared, before moving to the key selection step.
                itemData.setCheck(true);
                keyViewModel.step2SelectPanelKey(SmartPanelListActivity.this, itemData, deviceDateBean, num);
            }
        });
    }

    @Override
    public void performed(Event<String> event) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes for every request and result code, including cancelled ones.
        finish();
    }
}
