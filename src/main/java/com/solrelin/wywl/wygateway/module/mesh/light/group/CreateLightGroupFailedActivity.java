/*
 * Shows the group-creation failure screen with two choices: cancel closes it, and retry reopens
 * the group-creation activity. The retry forwards the group address, light list, room id and room
 * name this screen received, then finishes this screen. The creation screen is thus rebuilt with
 * the same inputs, and the user does not come back here.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group;

import android.content.Intent;
import android.view.View;

import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.UpdateLightGroupBean;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

public class CreateLightGroupFailedActivity extends BaseActivity implements EventListener<String> {
    private static final String TAG = CreateLightGroupFailedActivity.class.getSimpleName();
    private UpdateLightGroupBean updateLightGroupBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_group_failed;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        // The base handling runs first; ids other than the two buttons do nothing here.
        switch (v.getId()) {
            case R.id.add_light_retry:
                step2GroupActivity();
                break;
            case R.id.add_group_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(R.string.string_create_group);
        findViewById(R.id.add_group_cancel).setOnClickListener(this);
        findViewById(R.id.add_light_retry).setOnClickListener(this);
    }

    private void step2GroupActivity() {
        Intent intent = new Intent(this, CreateLightGroupActivity.class);
        // Extras are copied under the same keys the creation screen reads in initData, so their
        // names must stay in step.
        intent.putExtra("groupAddress", getIntent().getStringExtra("groupAddress"));
        intent.putExtra("lightData", getIntent().getStringExtra("lightData"));
        // A missing room id is passed on as 0, the same default the creation screen uses when
        // reading it.
        intent.putExtra("roomId", getIntent().getIntExtra("roomId", 0));
        intent.putExtra("roomName", getIntent().getStringExtra("roomName"));
        UIUtils.startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void performed(Event<String> event) {
        // Mesh events are only logged.
        LogUtils.i("LightC event = " + event.getType());
    }
}
