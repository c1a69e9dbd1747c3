/*
 * Lists the devices that have just been linked to a gateway. createStartIntent serializes the list
 * to JSON in the "data" extra. initView parses it back with a Gson TypeToken so the generic
 * element type is kept, then shows it in a RecyclerView. The bt_link_success button closes the
 * screen.
 */
package com.solrelin.wywl.wygateway.module.mesh.prosetting;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.ApadAddSuccessChildAdapter;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.GatewayChildBean;
import com.solrelin.wywl.wygateway.utils.JsonUtils;

import java.util.List;

public class ApadAddSuccessActivity extends BaseActivity {
    @BindView(R.id.rlv_link_success)
    RecyclerView rlvLinkSuccess;

    /**
     * Building the intent here keeps the extra key and JSON format in step with what initView
     * parses.
     */
    public static Intent createStartIntent(Context context, List<GatewayChildBean> list) {
        Intent intent = new Intent(context, ApadAddSuccessActivity.class);
        intent.putExtra("data", JsonUtils.parseBeantojson(list));
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mesh_link_success;
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        if (view.getId() == R.id.bt_link_success) {
            finish();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("关联设备");
        findViewById(R.id.bt_link_success).setOnClickListener(this);
        String json = getIntent().getStringExtra("data");
        // The anonymous TypeToken subclass captures List<GatewayChildBean>, so Gson builds
        // GatewayChildBean elements rather than generic maps.
        List<GatewayChildBean> mList = JsonUtils.parseJsonToList(json, new TypeToken<List<GatewayChildBean>>() {
        }.getType());
        // With no data, the list gets no layout manager or adapter and stays empty, while the
        // title and button still work.
        if (mList == null || mList.isEmpty()) return;
        rlvLinkSuccess.setLayoutManager(new LinearLayoutManager(this));
        ApadAddSuccessChildAdapter adapter = new ApadAddSuccessChildAdapter(mList, this);
        rlvLinkSuccess.setAdapter(adapter);
    }
}
