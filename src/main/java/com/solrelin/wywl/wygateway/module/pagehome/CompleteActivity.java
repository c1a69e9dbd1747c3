/*
 * Shows a newly added device and lets the user adjust its name, class icon and room before saving.
 * initData parses the device JSON from the launching intent into databean, sets the room to
 * HomePageFragment.DefaultRoomid, and creates the ITuyaDevice for TU_ categories. The edit rows
 * start picker activities, and onActivityResult writes their results back into databean by request
 * code. Next serialises databean and sends it through the presenter's resetDevice; a success
 * callback with id 22 sets the refresh flag and opens MainActivity. Categories G1 and G4 hide the
 * class and room rows and skip saving, going to DeviceManageActivity instead.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.AddDeviceSuccess;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

/**
 * 设备添加成功页面
 */
public class CompleteActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.lt_devicename)
    LinearLayout ltDevicename;
    @BindView(R.id.iv_device)
    ImageView ivDevice;
    @BindView(R.id.lt_deviceclass)
    LinearLayout ltDeviceclass;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.lt_deviceroom)
    LinearLayout ltDeviceroom;
    /**
     * Raw JSON from the "json" extra; databean is parsed from it and stays null when the extra is
     * empty, which the click handlers check for.
     */
    private String jsondata;
    private AddDeviceSuccess.DataBean databean;
    /**
     * Request codes for the three edit screens, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_NAME = 130;
    private static final int REQUEST_CODE_ICON = 131;
    private static final int REQUEST_CODE_ROOM = 132;
    /**
     * Device handle for TU_ categories, used only to rename the device.
     */
    private ITuyaDevice mDevice;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_adddevice_complete;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        Intent intent;
        int requestcode;
        switch (v.getId()) {
            case R.id.title_right:
            case R.id.tv_next:
                // Missing data or a G1/G4 category skips saving and opens the device list instead.
                if (databean != null && !databean.getCategory().equals("G1") && !databean.getCategory().equals("G4")) {
                    // Blank fields get defaults before the bean is serialised: the default room
                    // name, the category name as device name, and the gateway category as
                    // category.
                    if (TextUtils.isEmpty(databean.getRoomName())) {
                        databean.setRoomName(UIUtils.getString(R.string.default_name));
                    }
                    if (TextUtils.isEmpty(databean.getDevName())) {
                        databean.setDevName(databean.getCategoryName());
                    }
                    if (TextUtils.isEmpty(databean.getCategory())) {
                        databean.setCategory(databean.getGatewayCategory());
                    }
                    // mDevice exists only for TU_ categories (see initData, or created here when the
                    // category was only just filled in). A failed rename only
                    // shows a toast and does not stop resetDevice.
                    if (databean.getCategory().startsWith("TU_")) {//涂鸦设备，需要做重命名
                        if (mDevice == null) {
                            mDevice = TuyaHomeSdk.newDeviceInstance(databean.getDevNo());
                        }
                        mDevice.renameDevice(databean.getDevName(), new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                LogUtils.d("Tuya重命名失败=" + code + error);
                                UIUtils.showToast("设备重命名失败");
                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
                    }
                    // Sends the whole bean as JSON. Leaving the screen waits for onSuccess with id
                    // 22, and the rename above is not waited on.
                    myPresenter.resetDevice(JsonUtils.parseBeantojson(databean));
                }else{
                    UIUtils.startActivity(DeviceManageActivity.class);
                    finish();
                }

                break;
            case R.id.lt_devicename:
                intent = new Intent(this, EditorRoomNameActivity.class);
                // The editor is seeded with the name currently shown and returns the new one under
                // "name".
                intent.putExtra("name", tvName.getText().toString());
                intent.putExtra("key", 2);
                requestcode = REQUEST_CODE_NAME;
                UIUtils.startActivityForResult(intent, requestcode);
                break;
            case R.id.lt_deviceclass:
                // Class editing is offered only for categories that are neither TU_ nor APAD; for
                // those the tap does nothing.
                if (databean != null && !databean.getCategory().startsWith("TU_")&&!databean.getCategory().equals("APAD")) {
                    intent = new Intent(this, SelectDeviceClassActivity.class);
                    intent.putExtra("icon", databean.getIcon());
                    intent.putExtra("category", databean.getCategory());
                    intent.putExtra("protoInfo", databean.getProtoInfo());
                    requestcode = REQUEST_CODE_ICON;
                    UIUtils.startActivityForResult(intent, requestcode);
                } else
                    return;
                break;
            case R.id.lt_deviceroom:
                if (databean != null) {
                    intent = new Intent(this, SelectRoomsActivity.class);
                    // Passes the current roomId, which starts as the default room set in initData.
                    intent.putExtra("roomId", databean.getRoomId());
                    requestcode = REQUEST_CODE_ROOM;
                    UIUtils.startActivityForResult(intent, requestcode);
                }
                else
                    return;
                break;
        }
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    protected void initData() {
        jsondata = getIntent().getStringExtra("json");
        LogUtils.d("jsondata=" + jsondata);
        if (!TextUtils.isEmpty(jsondata)) {
            databean = JsonUtils.parseJsonToBean(jsondata, AddDeviceSuccess.DataBean.class);
            // The room starts as the home's default room id until the user picks another one.
            databean.setRoomId(HomePageFragment.DefaultRoomid);
            if (TextUtils.isEmpty(databean.getDevName())) {
                tvName.setText(databean.getCategoryName());
            } else {
                tvName.setText(databean.getDevName());
            }
            GlideImgManager.loadImage(this, databean.getIcon(), ivDevice);
            // For G1 and G4 the class and room rows are hidden, and the name row is disabled with
            // its compound drawables removed.
            if (databean.getCategory().equals("G1") || databean.getCategory().equals("G4")) {
                ltDeviceclass.setVisibility(View.GONE);
                ltDeviceroom.setVisibility(View.GONE);
                ltDevicename.setEnabled(false);
                tvName.setCompoundDrawables(null, null, null, null);
            }
            if (databean.getCategory().startsWith("TU_")) {
                mDevice = TuyaHomeSdk.newDeviceInstance(databean.getDevNo());
            }
        }

    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(R.string.addsuccess));
        titleBar.titleBack.setVisibility(View.VISIBLE);
        ViewUtils.setOnClickListeners(this, tvNext, ltDevicename, ltDeviceclass, ltDeviceroom);
        titleBar.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks that the home list should refresh; for G1/G4 it raises
                // FindGatewayFragment.REFRESG instead of opening MainActivity.
                SPutils.put("refresh", "refresh");
                if (databean != null && (databean.getCategory().equals("G1")||databean.getCategory().equals("G4")))
                    FindGatewayFragment.REFRESG=true;
                else
                    UIUtils.startActivity(MainActivity.class);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied, so a cancelled editor leaves databean unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_NAME) {
                if (databean != null) {
                    databean.setDevName(data.getStringExtra("name"));
                }
                tvName.setText(data.getStringExtra("name"));
            } else if (requestCode == REQUEST_CODE_ICON) {
                databean.setIcon(data.getStringExtra("icon"));
                databean.setDevTag(data.getStringExtra("devTag"));
                GlideImgManager.loadImage(this, databean.getIcon(), ivDevice);
            } else if (requestCode == REQUEST_CODE_ROOM) {
                databean.setRoomName(data.getStringExtra("roomName"));
                tvRoom.setText(data.getStringExtra("roomName"));
                // roomId falls back to 0 when the picker returns no id.
                databean.setRoomId(data.getIntExtra("roomId",0));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event (repeat count 0) is handled here: it sets the refresh flag
        // and opens MainActivity without calling super. Repeated events go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            SPutils.put("refresh", "refresh");
            UIUtils.startActivity(MainActivity.class);
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess(int id, Object object) {
        // Only id 22 is acted on; any other id is ignored.
        if (id == 22) {
            SPutils.put("refresh", "refresh");
            UIUtils.startActivity(MainActivity.class);
            finish();
        }
    }

    @Override
    public void onfailed(int code, String error) {
        // A failure only shows the presenter's message, and the screen stays open so the user can
        // try again.
        UIUtils.showToast(error);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }
}
