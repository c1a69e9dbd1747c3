/*
 * Settings screen for the device passed as JSON in the "data" extra. It shows the name, device
 * number, icon and room, and lets a writable device be renamed through EditorRoomNameActivity.
 * Save sends the record with the shown name as a reset-device request. On success it stores the
 * new name, broadcasts a refresh, posts sticky EventBus copies and returns the updated JSON as the
 * activity result. init must run before initView, since initView reads the parsed record.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.ApadOnOffBean;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.GatewayDetailEvent;
import com.solrelin.wywl.wygateway.event.DeviceEvent;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.PostBody;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ApadVirtualSettingActivity extends BaseActivity {

    @BindView(R.id.apadVirtualSettingNameContent)
    TextView apadVirtualSettingNameContent;
    @BindView(R.id.apadVirtualSettingAddressDevno)
    TextView apadVirtualSettingAddressDevno;
    @BindView(R.id.apadVirtualSettingClassIcon)
    ImageView apadVirtualSettingClassIcon;
    @BindView(R.id.apadVirtualSettingPositionContent)
    TextView apadVirtualSettingPositionContent;

    /**
     * Parsed from the data extra; initView skips all field setup when it is null.
     */
    private DeviceDateBean mDeviceDateBean;
    /**
     * Params parsed from devParams with an empty fallback; only their name changes here, from the
     * rename result.
     */
    private ApadOnOffBean mLnParamsBean;

    /**
     * Request code for the name editor, checked in onActivityResult.
     */
    private static final int REQUEST_CODE_NAME = 1000 + 48;

    @Override
    public void init() {
        super.init();
        String data=getIntent().getStringExtra("data");
        mDeviceDateBean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        try {
            // Parse failures are logged and then replaced by the empty bean below.
            mLnParamsBean = JsonUtils.parseJsonToBean(mDeviceDateBean.getDevParams(), ApadOnOffBean.class);
        }catch(Exception e){
            LogUtils.d("mLnParamsBean error :" + e.getMessage());
        }
        if(mLnParamsBean==null){
            mLnParamsBean = new ApadOnOffBean();
        }
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.title_right:
                save();
                break;
            case R.id.apadVirtualSettingNameTitle:
                // Renaming opens only when canWrite is exactly "yes"; any other value, including
                // null, ignores the tap.
                if(!"yes".equals(mDeviceDateBean.getCanWrite())){
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(this, EditorRoomNameActivity.class);
                // The name currently shown is passed as the editor's starting value.
                intent.putExtra("name", apadVirtualSettingNameContent.getText().toString());
                intent.putExtra("key", 2);
                UIUtils.startActivityForResult(intent, REQUEST_CODE_NAME);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request from the record's fields, using the displayed name as devName. Non-string
     * fields are turned into text with + "".
     */
    private void save() {
        Map<String, String> params = new HashMap<>();
        params.put("devTag", mDeviceDateBean.getDevTag());
        params.put("devNo", mDeviceDateBean.getDevNo());
        params.put("id", mDeviceDateBean.getId() + "");
        params.put("devName", apadVirtualSettingNameContent.getText().toString());
        params.put("roomId", mDeviceDateBean.getRoomId() + "");
        params.put("roomName", mDeviceDateBean.getRoomName() + "");
        params.put("icon", mDeviceDateBean.getIcon() + "");
        params.put("homeId", mDeviceDateBean.getHomeId() + "");
        RetrofitManager.getInstance().resetDevice(PostBody.toBody(JsonUtils.parseBeantojson(params))).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object bean) {
                UIUtils.showToast(UIUtils.getString(ApadVirtualSettingActivity.this, R.string.editorsuccess));
                // The name is written into the record only after the server accepts it, so a
                // failed save leaves both the record and the screen unchanged.
                mDeviceDateBean.setDevName(apadVirtualSettingNameContent.getText().toString());
                String data = JsonUtils.parseBeantojson(mDeviceDateBean);
                TelinkMeshApplication.getInstance().dispatchEvent(new DeviceEvent(this, "com.wywl.REFRESH_DEVICE"));
                // The sticky post uses a separate object parsed from the JSON, so later changes to
                // mDeviceDateBean do not reach it.
                DeviceDateBean eventCopy = JsonUtils.parseJsonToBean(data,DeviceDateBean.class);
                EventBus.getDefault().postSticky(eventCopy);
                // Sticky posts are also delivered to subscribers that register later.
                EventBus.getDefault().postSticky(new GatewayDetailEvent(true));
                Intent intent = new Intent();
                // This JSON is what ApadOnOffActivity parses back into its record.
                intent.putExtra("data", data);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                UIUtils.showToast("保存失败：" + msg);
            }

            @Override
            public void onComplete() {
                hideLoaddialog();
            }
        });
        // Shown after enqueueing and hidden in onComplete.
        showLoaddialog();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_apad_virtual_setting;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The title is set even without a record; the save button and the fields are set only when
        // a record exists.
        titleBar.titleMiddle.setText(R.string.set);
        if(mDeviceDateBean==null){
            return;
        }
        titleBar.titleRight.setText(R.string.save);
        titleBar.titleRight.setOnClickListener(this);
        titleBar.titleRight.setVisibility(View.VISIBLE);

        apadVirtualSettingNameContent.setText(mDeviceDateBean.getDevName());
        apadVirtualSettingAddressDevno.setText(mDeviceDateBean.getDevNo());
        GlideImgManager.loadImage(this, mDeviceDateBean.getIcon(), apadVirtualSettingClassIcon);
        apadVirtualSettingPositionContent.setText(mDeviceDateBean.getRoomName());

        findViewById(R.id.apadVirtualSettingNameTitle).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // A returned name only updates the displayed text and the params. It reaches the server on
        // the next save, because save reads the displayed name.
        if(requestCode==REQUEST_CODE_NAME){
            if(data!=null){
                String name=data.getStringExtra("name");
                apadVirtualSettingNameContent.setText(name);
                mLnParamsBean.setName(name);
            }
        }
    }
}
