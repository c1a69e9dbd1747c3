/*
 * Shows and edits one device, received as JSON in the "data" extra. initData decides which rows
 * appear from category, brand, homeId and the canWrite flag. onChildClick2 sends each row to a
 * sub-screen, to a popup that edits a per-category parameter bean, or to a presenter call.
 * Returned parameters are folded into databean and posted as sticky EventBus objects. Presenter
 * replies arrive in onSuccess, keyed by an integer code. Mesh devices are unbound through
 * MeshCommand reset, finished by a node-reset event or a 3-second timer. Both back paths return
 * the current databean as the result.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.telink.ble.mesh.core.message.config.NodeResetStatusMessage;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent;
import com.telink.ble.mesh.util.MeshLogger;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.CameraParemsBean;
import com.solrelin.wywl.wygateway.bean.CurtainState;
import com.solrelin.wywl.wygateway.bean.DeleteDeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DevParamsMeshBean;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.FHTDevparamsConfig;
import com.solrelin.wywl.wygateway.bean.GatewayDetailBean;
import com.solrelin.wywl.wygateway.bean.GatewayDetailEvent;
import com.solrelin.wywl.wygateway.bean.In4Devparams;
import com.solrelin.wywl.wygateway.bean.OpenLive;
import com.solrelin.wywl.wygateway.bean.PadDevparamsBean;
import com.solrelin.wywl.wygateway.bean.UserInfoBean;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.event.DeviceEvent;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.manager.MeshCommand;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.AlgorithmUtils;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;
import com.solrelin.wywl.wygateway.view.MeshPasswordDialog;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class DeviceSettingActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View, EventListener<String> {


    @BindView(R.id.ivnext_devtype)
    ImageView ivnextDevtype;
    @BindView(R.id.ivnext_devname)
    ImageView ivnextDevname;
    @BindView(R.id.ivnext_devaddress)
    ImageView ivnextDevaddress;
    @BindView(R.id.ivnext_devset)
    ImageView ivnextDevset;
    @BindView(R.id.ivnext_devcaozuo)
    ImageView ivnextDevcaozuo;
    @BindView(R.id.ivnext_devupdate)
    ImageView ivnextDevupdate;
    @BindView(R.id.ivnext_devpassword)
    ImageView ivnextDevpassword;
    @BindView(R.id.ivnext_devpassword2)
    ImageView ivnextDevpassword2;
    @BindView(R.id.ivnext_devtimesset)
    ImageView ivnextDevtimesset;
    @BindView(R.id.ivnext_devcheckupdate)
    ImageView ivnextDevcheckupdate;
    @BindView(R.id.ivnext_chufaleixing)
    ImageView ivnextChufaleixing;
    @BindView(R.id.ivnext_mccb_baohu)
    ImageView ivnextMccbBaohu;
    @BindView(R.id.ivnext_mccb_canshu)
    ImageView ivnextMccbCanshu;
    @BindView(R.id.ivnext_mccb_shijian)
    ImageView ivnextMccbShijian;
    @BindView(R.id.tv_chufatitle)
    TextView tvChufatitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.cb_fanzhuan)
    CheckBox cbFanzhuan;
    @BindView(R.id.cb_camera)
    CheckBox cbCamera;
    @BindView(R.id.cb_bufang)
    CheckBox cbBufang;
    /**
     * The smart-select popup's cancel button and list are looked up only when showPopupSmartSelect
     * first builds that popup, so both stay null until then.
     */
    private TextView tv_smartCancle;
    private ListView lv_listview;
    @BindView(R.id.tv_roomname)
    TextView tvRoomname;
    @BindView(R.id.tv_typename)
    TextView tvTypename;
    @BindView(R.id.lt_shiduanset)
    LinearLayout ltShiduanset;
    @BindView(R.id.lt_name)
    LinearLayout ltName;
    @BindView(R.id.lt_image)
    LinearLayout ltImage;
    @BindView(R.id.lt_roomname)
    LinearLayout ltRoomname;
    @BindView(R.id.lt_parameterset)
    LinearLayout ltParameterset;
    @BindView(R.id.lt_paramsparent)
    LinearLayout ltParamsparent;
    @BindView(R.id.lt_setpassword)
    LinearLayout ltSetpassword;
    @BindView(R.id.lt_video)
    LinearLayout ltVideo;
    @BindView(R.id.lt_camera)
    LinearLayout ltCamera;
    @BindView(R.id.lt_bufang)
    LinearLayout ltBufang;
    @BindView(R.id.lt_mccb)
    LinearLayout ltMccb;
    @BindView(R.id.lt_mccb_shijian)
    LinearLayout ltMccbShijian;
    @BindView(R.id.lt_mccb_baohu)
    LinearLayout ltMccbBaohu;
    @BindView(R.id.lt_mccb_canshu)
    LinearLayout ltMccbCanshu;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_params)
    TextView tvParams;
    @BindView(R.id.tv_ycksmm)
    TextView tvYcksmm;
    @BindView(R.id.iv_newversion)
    ImageView ivNewversion;
    @BindView(R.id.tv_todaynum)
    TextView tvTodaynum;
    @BindView(R.id.lt_alarmlog)
    LinearLayout ltAlarmlog;
    @BindView(R.id.lt_update)
    LinearLayout ltUpdate;
    /**
     * Curtain control mode for ZIC and W8 devices. initData gives it a method for those
     * categories, defaulting to key 1. The picker popup edits it, and the save serializes it as
     * devParams. For other categories it stays null.
     */
    private CurtainState zicDevparams;
    /**
     * One Intent is reused for most navigations. setClass changes the target, but extras put by
     * earlier clicks remain on it, so a screen can receive keys set for another one.
     */
    private Intent intentclass;
    /**
     * Request codes checked in onActivityResult. REQUEST_CODE_ZIDL is used by the lock-password,
     * alarm-log and energy-statistics launches, and REQUEST_CODE_DEV by two parameter screens.
     * Every result with the same code therefore goes through one branch that copies the returned
     * "devParams" into databean.
     */
    private static final int REQUEST_CODE_NAME = 130;
    private static final int REQUEST_CODE_ICON = 131;
    private static final int REQUEST_CODE_ROOM = 132;
    private static final int REQUEST_CODE_PAD = 133;
    private static final int REQUEST_CODE_DEV = 134;
    private static final int REQUEST_CODE_PASSW = 135;
    private static final int REQUEST_CODE_ZIDL = 136;
    private static final int REQUEST_CODE_EIBOX = 137;
    private static final int REQUEST_CODE_ZIJIAN = 138;
    @BindView(R.id.lt_fanzhuan)
    LinearLayout ltFanzhuan;
    @BindView(R.id.lt_password)
    LinearLayout ltPassword;
    @BindView(R.id.lt_geaalarmlog)
    LinearLayout ltGeaalarmlog;
    @BindView(R.id.lt_nenghao)
    LinearLayout ltNenghao;
    @BindView(R.id.lt_fht)
    LinearLayout ltFht;
    /**
     * Set to this activity in initView. It is used for string lookups and as the context of the
     * popup list adapter.
     */
    private Context context;
    private FHTDevparamsConfig fhtDevparamsConfig;
    @BindView(R.id.tv_deviceno)
    TextView tvDeviceno;
    @BindView(R.id.iv_copy)
    ImageView tvCopy;
    @BindView(R.id.lt_addcaozuo)
    LinearLayout ltAddcaozuo;
    @BindView(R.id.lt_caozuo)
    LinearLayout ltCaozuo;
    @BindView(R.id.lt_checkupdate)
    LinearLayout ltCheckupdate;
    @BindView(R.id.tv_deviceaddress)
    TextView tvDeviceaddress;
    /**
     * Working copy of the device, parsed from the "data" extra in initData. Every edit lands here,
     * and it is returned as the result on back. It is package-visible because DeviceDataCallback
     * reads its abilities, category and device number.
     */
    DeviceDateBean databean;
    /**
     * 0 when the device already belongs to a home (homeId not 0), so the save edits it. 1
     * otherwise, so the save adds it through addDevice.
     */
    private int typeClass;
    private ITuyaDevice mDevice;
    private SignDialog signDialog;
    private SignDialog signDialogChufa;
    private PadDevparamsBean padDevparamsBean;
    /**
     * Labels for the ZIC/W8 picker, filled in initView. The picker index is stored as the method
     * key, so key 0 shows the touch label and key 1 the auto label. Key 1 is also the default that
     * initData assigns.
     */
    private String[] typename = new String[2];
    private In4Devparams in4Devparams;
    private CommonPopupWindow selectTimePopupWindow;
    private TextView tvCancle, tvAdminpeople, tvCommompeople;
    private CommonPopupWindow wifiPopupWindow;
    private NumberPickerView picker_year;
    /**
     * IN4 trigger value, 0 or 1, picked in showPopupWindTime. It is copied into in4Devparams only
     * when the title-bar save runs, so a choice that is never saved is never sent.
     */
    private int ioTriggerType;
    private String devParams, dataStr;
    private CommonPopupWindow smartSelectPopupWindow;
    private View view;
    @BindView(R.id.tv_chufa)
    TextView tvChufa;
    @BindView(R.id.lt_chufaleixing)
    LinearLayout ltChufaleixing;
    @BindView(R.id.lt_addphone)
    LinearLayout ltAddphone;
    /**
     * Labels for the list popup. For PAD, positions 0 to 4 stand for panel types 1, 2, 3, 4 and 6;
     * there is no 5. For MPAD, positions 0 and 1 stand for putType 0 and 1.
     */
    private List<String> padKeyMap;
    /**
     * Scratch JSON and the bean parsed back from it, used when databean is posted on EventBus
     * after a result or a save.
     */
    private String datajson;
    private DeviceDateBean editorDateBean;
    private String category;
    private String brand;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_devicesetting;
    }

    /**
     * Handles clicks on the views registered in initView and on the title-bar right button.
     * Actions that change the device return early unless canWrite is exactly "yes", so a null flag
     * counts as read-only. The log, energy, copy and trigger-type rows have no such check.
     */
    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.title_right:
                if (!"yes".equals(databean.getCanWrite())) {
                    return;
                }
                // The save needs a non-empty name and an icon. If either is missing, a toast is
                // shown and nothing is sent.
                if (TextUtils.isEmpty(tvName.getText().toString())) {
                    UIUtils.showToast(UIUtils.getString(context, R.string.please_inputname));
                } else {
                    if (TextUtils.isEmpty(databean.getIcon())) {
                        UIUtils.showToast(UIUtils.getString(context, R.string.please_selectdeviceclass));
                    } else {
                        if (typeClass == 0) {
                            // The Tuya rename runs asynchronously alongside the server request
                            // below. On success it refreshes devName and devNo in databean from
                            // the Tuya SDK cache. On error it only logs.
                            if ("Tuya".equals(brand)) {
                                mDevice.renameDevice(tvName.getText().toString(), new IResultCallback() {
                                    @Override
                                    public void onError(String code, String error) {
                                        LogUtils.d("Tuya重命名失败=" + code + error);

                                    }

                                    @Override
                                    public void onSuccess() {
                                        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(databean.getDevNo());
                                        databean.setDevName(tvName.getText().toString());
                                        databean.setDevNo(deviceBean.getDevId());
                                        LogUtils.d("Tuya重命名成功=" + databean.getDevNo());
                                    }
                                });

                            }
                            // ZIC/W8, IN4 and PAD/MPAD send only devNo, id, homeId and their
                            // serialized parameter bean through setConfigParams. Every other
                            // category sends name, room, icon and devTag through resetDevice. The
                            // code-55 branch of onSuccess writes a parameter bean into devParams
                            // and then issues that same resetDevice payload.
                            if ("ZIC".equals(category) || "W8".equals(category)) {
                                Map<String, String> params = new HashMap<>();
                                params.put("devNo", databean.getDevNo());
                                params.put("id", databean.getId() + "");
                                params.put("homeId", databean.getHomeId() + "");
                                params.put("devParams", JsonUtils.parseBeantojson(zicDevparams));
                                myPresenter.setConfigParams(JsonUtils.parseBeantojson(params));
                            } else if ("IN4".equals(category)) {
                                Map<String, String> params = new HashMap<>();
                                // ioTriggerType is copied in just before serializing, so the value
                                // picked in the trigger popup reaches the server only through this
                                // save.
                                in4Devparams.setIoTriggerType(ioTriggerType);
                                params.put("devNo", databean.getDevNo());
                                params.put("id", databean.getId() + "");
                                params.put("homeId", databean.getHomeId() + "");
                                params.put("devParams", JsonUtils.parseBeantojson(in4Devparams));
                                myPresenter.setConfigParams(JsonUtils.parseBeantojson(params));

                            } else if ("PAD".equals(category) || "MPAD".equals(category)) {
                                Map<String, String> params = new HashMap<>();
                                params.put("devNo", databean.getDevNo());
                                params.put("id", databean.getId() + "");
                                params.put("homeId", databean.getHomeId() + "");
                                params.put("devParams", JsonUtils.parseBeantojson(padDevparamsBean));
                                myPresenter.setConfigParams(JsonUtils.parseBeantojson(params));
                            } else {
                                Map<String, String> params = new HashMap<>();
                                params.put("devTag", databean.getDevTag());
                                params.put("devNo", databean.getDevNo());
                                params.put("id", databean.getId() + "");
                                params.put("devName", tvName.getText().toString());
                                params.put("roomId", databean.getRoomId() + "");
                                params.put("roomName", databean.getRoomName() + "");
                                params.put("icon", databean.getIcon() + "");
                                params.put("homeId", databean.getHomeId() + "");
                                myPresenter.resetDevice(JsonUtils.parseBeantojson(params));
                            }

                        } else {
                            // A new device is bound to the home currently selected in
                            // HomePageFragment. When a user id is stored, it is also owned by that
                            // user; Integer.parseInt throws if that id is not numeric. The whole
                            // databean is sent as the add request.
                            databean.setHomeId(HomePageFragment.HOOMID);
                            databean.setDevName(tvName.getText().toString());
                            String userid = SPutils.get("userid");
                            if (!TextUtils.isEmpty(userid)) {
                                databean.setOwnerId(Integer.parseInt(userid));
                            }
                            myPresenter.addDevice(JsonUtils.parseBeantojson(databean));
                        }

                    }
                }
                break;
            case R.id.lt_shiduanset:
                if (!"yes".equals(databean.getCanWrite())) {
                    return;
                }
                // Opens the time-period screen with the full device. Its result comes back under
                // REQUEST_CODE_ZIJIAN, which shares a branch with REQUEST_CODE_DEV that copies
                // "devParams".
                Intent intent = new Intent(this, FloorTimesModeActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUEST_CODE_ZIJIAN);
                break;
            case R.id.tv_delete:
                if (!"yes".equals(databean.getCanWrite())) {
                    return;
                }
                // A new confirmation dialog is built on each click and stored in signDialog, the
                // same field initCamera uses for its live-view prompt.
                signDialog = new SignDialog.Builder(this)
                        .setTitleText(UIUtils.getString(context, R.string.string_alarm))
                        .setContentText(UIUtils.getString(context, R.string.confirm_deletedevice))
                        .setLeftOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                signDialog.dismiss();
                            }
                        }).setRightOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                signDialog.dismiss();
                                // Cameras are deleted with deleteCamera. For BRCB1, GBGS3 and BS5,
                                // the mesh address comes from "meshid" in devParams and the node
                                // is reset through kickOut, with no deleteDevice call on this
                                // path; Integer.valueOf throws if meshid is not a number. All
                                // other categories use deleteDevice.
                                if (category.equals("CAM")) {
                                    myPresenter.deleteCamera(databean.getId() + "");
                                } else {
                                    if (Objects.equals(databean.getCategory(), "BRCB1") || Objects.equals(databean.getCategory(), "GBGS3") || Objects.equals(databean.getCategory(), "BS5")) {
                                        DevParamsMeshBean meshBean = JsonUtils.parseJsonToBean(databean.getDevParams(), DevParamsMeshBean.class);
                                        int meshid = Integer.valueOf(meshBean.getMeshid());
                                        kickOut(meshid);
                                    } else {
                                        myPresenter.deleteDevice(databean.getId() + "");
                                    }
                                }

                            }
                        }).create();
                signDialog.show();
                break;
            case R.id.lt_checkupdate:
                if (!"yes".equals(databean.getCanWrite())) {
                    return;
                }
                Intent intentchceckupdate = new Intent(this, FirmDateActivity.class);
                intentchceckupdate.putExtra("deviceId", databean.getDevNo());
                UIUtils.startActivity(intentchceckupdate);
                break;
            case R.id.lt_chufaleixing:
                // PAD and IN4 show a confirmation dialog first, while MPAD opens its list
                // directly. signDialogChufa is built once and cached. Its confirm button switches
                // on category at click time, so the first dialog's warning text is reused on later
                // clicks.
                switch (category) {
                    case "PAD":
                        if (signDialogChufa == null) {

                            signDialogChufa = new SignDialog.Builder(this)
                                    .setTitleText(UIUtils.getString(this, R.string.string_alarm))
                                    .setContentText("该面板的配置参数将重置，确认修改吗？")
                                    .setLeftOnClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            signDialogChufa.dismiss();
                                        }
                                    })
                                    .setRightOnClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            signDialogChufa.dismiss();
                                            switch (category) {
                                                case "PAD":
                                                    showPopupSmartSelect();
                                                    break;
                                                case "IN4":
                                                    showPopupWindTime();
                                                    break;
                                            }
                                        }
                                    }).create();
                        }
                        signDialogChufa.show();
                        break;
                    case "MPAD":
                        showPopupSmartSelect();
                        break;
                    case "IN4":
                        if (signDialogChufa == null) {

                            signDialogChufa = new SignDialog.Builder(this)
                                    .setTitleText(UIUtils.getString(this, R.string.string_alarm))
                                    .setContentText("触发次数将重新统计,确认修改吗?")
                                    .setLeftOnClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            signDialogChufa.dismiss();
                                        }
                                    })
                                    .setRightOnClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            signDialogChufa.dismiss();
                                            switch (category) {
                                                case "PAD":
                                                    showPopupSmartSelect();
                                                    break;
                                                case "MPAD":
                                                    showPopupSmartSelect();
                                                    break;
                                                case "IN4":
                                                    showPopupWindTime();
                                                    break;
                                            }
                                        }
                                    }).create();
                        }
                        signDialogChufa.show();
                        break;
                }


                break;
            case R.id.iv_copy:
                // Copies the displayed device number to the system clipboard as plain text.
                ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                mClipboardManager.setPrimaryClip(ClipData.newPlainText("Label", tvDeviceno.getText().toString()));
                UIUtils.showToast("已复制到粘贴板");
                break;
            case R.id.lt_name:
                if (!"yes".equals(databean.getCanWrite())) {
                    return;
                }
                // The name editor is opened with "key" 2. Its returned "name" only updates the
                // text view, and the save reads the name back from there.
                intentclass.setClass(this, EditorRoomNameActivity.class);
                intentclass.putExtra("name", tvName.getText().toString());
                intentclass.putExtra("key", 2);
                UIUtils.startActivityForResult(intentclass, REQUEST_CODE_NAME);
                break;
            case R.id.lt_image:
                if (!"yes".equals(databean.getCanWrite())) {
                    return;
                }
                // Icon selection receives the current icon, category and protoInfo. Its result
                // sets both icon and devTag on databean.
                intentclass.setClass(this, SelectDeviceClassActivity.class);
                intentclass.putExtra("icon", databean.getIcon());
                intentclass.putExtra("category", category);
                intentclass.putExtra("protoInfo", databean.getProtoInfo());
                UIUtils.startActivityForResult(intentclass, REQUEST_CODE_ICON);
                break;
            case R.id.lt_roomname:
                if (!"yes".equals(databean.getCanWrite())) {
                    return;
                }
                intentclass.setClass(this, SelectRoomsActivity.class);
                intentclass.putExtra("roomId", databean.getRoomId());
                UIUtils.startActivityForResult(intentclass, REQUEST_CODE_ROOM);
                break;
            case R.id.lt_parameterset:
                if (!"yes".equals(databean.getCanWrite())) {
                    return;
                }
                LogUtils.d("参数设置databean=" + JsonUtils.parseBeantojson(databean));
                // E1/MCB and FAD open their own parameter screens under REQUEST_CODE_DEV. The W3
                // breakers first check the account password in toParamsSet. ZIC/W8 show the
                // control-mode picker. Any other category does nothing here.
                switch (category) {
                    case "E1":
                    case "MCB":
                        intentclass.setClass(this, ParameteSettingActivity.class);
                        intentclass.putExtra("data", JsonUtils.parseBeantojson(databean));
                        UIUtils.startActivityForResult(intentclass, REQUEST_CODE_DEV);
                        break;
                    case "W3QF1":
                    case "W3QF3":
                    case "W3RCB1":
                    case "W3RCB3":
                    case "W3S":
                        toParamsSet();
                        break;
                    case "FAD":
                        intentclass.setClass(this, FaultArcParametActivity.class);
                        intentclass.putExtra("data", JsonUtils.parseBeantojson(databean));
                        UIUtils.startActivityForResult(intentclass, REQUEST_CODE_DEV);
                        break;
                    case "ZIC":
                    case "W8":
                        // The stored method key is used directly as the picker index. Key 1
                        // selects typename[1], the auto label; a missing method falls back to
                        // index 0.
                        picker_year.refreshByNewDisplayedValues(typename);
                        if (zicDevparams == null || zicDevparams.getMethod() == null) {
                            picker_year.setValue(0);
                        } else {
                            picker_year.setValue(zicDevparams.getMethod().getKey());
                        }
                        // Dims the window to half opacity. The dismiss listener set in
                        // setwifiPopupWindow restores it to 1.
                        wifiPopupWindow.showAtLocation(tvTypename, Gravity.BOTTOM, 0, 0);
                        backgroundAlpha(0.5f);
                        break;
                }
                break;
            case R.id.lt_update:
                if (!"yes".equals(databean.getCanWrite())) {
                    return;
                }
                // Opens the gateway settings screen with the full device, its category and its
                // device number. initData shows this row only for the gateway category list.
                intentclass.setClass(this, GatewaySettingActivity.class);
                intentclass.putExtra("data", JsonUtils.parseBeantojson(databean));
                intentclass.putExtra("category", category);
                intentclass.putExtra("devno", databean.getDevNo());
                UIUtils.startActivity(intentclass);
                break;
            case R.id.lt_caozuo:
                intentclass.setClass(this, OperationLogActivity.class);
                intentclass.putExtra("category", category);
                intentclass.putExtra("devno", databean.getDevNo());
                UIUtils.startActivity(intentclass);
                break;
            case R.id.lt_setpassword:
                if (!"yes".equals(databean.getCanWrite())) {
                    return;
                }
                // CAM opens the video password screen and ZIDL the lock password screen. Any other
                // category ignores the click.
                if ("CAM".equals(category)) {
                    intentclass.setClass(this, SetVideoPasswordActivity.class);
                    intentclass.putExtra("devNo", databean.getDevNo());
                    UIUtils.startActivityForResult(intentclass, REQUEST_CODE_PASSW);
                } else if ("ZIDL".equals(category)) {
                    intentclass.setClass(this, SetLockPasswordActivity.class);
                    intentclass.putExtra("devNo", databean.getDevNo());
                    intentclass.putExtra("id", databean.getId());
                    intentclass.putExtra("homeId", databean.getHomeId());
                    UIUtils.startActivityForResult(intentclass, REQUEST_CODE_ZIDL);
                }
                break;
            case R.id.lt_alarmlog:
                intentclass.setClass(this, LockWarnRecordActivity.class);
                intentclass.putExtra("devNo", databean.getDevNo());
                intentclass.putExtra("id", databean.getId());
                intentclass.putExtra("homeId", databean.getHomeId());
                UIUtils.startActivityForResult(intentclass, REQUEST_CODE_ZIDL);
                break;
            case R.id.lt_geaalarmlog:
                // Reuses the operation log screen with a different title. This is the alarm-log
                // row that initData shows only for FAD devices in a home.
                intentclass.setClass(this, OperationLogActivity.class);
                intentclass.putExtra("title", UIUtils.getString(R.string.geaalarmlog));
                intentclass.putExtra("category", category);
                intentclass.putExtra("devno", databean.getDevNo());
                UIUtils.startActivity(intentclass);
                break;
            case R.id.lt_password:
                if (!"yes".equals(databean.getCanWrite())) {
                    return;
                }
                intentclass.setClass(this, SecurityPasswordActivity.class);
                intentclass.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intentclass, REQUEST_CODE_EIBOX);
                break;
            case R.id.lt_nenghao:
                intentclass.setClass(this, EnergyStatisticsActivity.class);
                intentclass.putExtra("category", category);
                intentclass.putExtra("devno", databean.getDevNo());
                UIUtils.startActivityForResult(intentclass, REQUEST_CODE_ZIDL);
                break;
            case R.id.lt_mccb_shijian:
                intentclass.setClass(this, MccbEventLogActivity.class);
                intentclass.putExtra("category", category);
                intentclass.putExtra("devno", databean.getDevNo());
                UIUtils.startActivity(intentclass);
                break;
        }

    }


    /**
     * Also called by DeviceDataCallback when the mesh device-data request ends.
     */
    @Override
    public void hideLoading() {
        hideLoaddialog();
    }


    /**
     * Parses the device, fills the header rows and then applies a series of visibility rules.
     * Later rules override earlier ones for the same row, so their order decides the final state.
     */
    @Override
    protected void initData() {
        intentclass = new Intent();
        dataStr = getIntent().getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(dataStr, DeviceDateBean.class);
        LogUtils.d("设备数据=====" + dataStr);
        brand = databean.getBrand();
        if (databean != null) {
            category = databean.getCategory();
            // For Tuya devices, a device handle is created for rename and removal. The name and
            // devNo are then replaced with the values cached by the Tuya SDK.
            if (!TextUtils.isEmpty(brand) && brand.equals("Tuya")) {
                mDevice = TuyaHomeSdk.newDeviceInstance(databean.getDevNo());
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(databean.getDevNo());
                databean.setDevName(deviceBean.getName());
                databean.setDevNo(deviceBean.getDevId());
            }
            // Delete is offered only for devices already in a home. The canWrite block further
            // down hides it again for read-only users.
            if (databean.getHomeId() != 0) {
                typeClass = 0;
                tvDelete.setVisibility(View.VISIBLE);
            } else {
                typeClass = 1;
                tvDelete.setVisibility(View.GONE);
            }
            // An id of 0 marks a device not yet saved; it takes its category name as the default
            // name.
            if (databean.getId() == 0) {
                databean.setDevName(databean.getCategoryName());
            }
            tvName.setText(databean.getDevName());
            tvDeviceno.setText(databean.getDevNo());
            tvDeviceaddress.setText(databean.getProtoInfo());
            // A device without a room is shown in the default room, using the room id from
            // HomePageFragment.
            if (TextUtils.isEmpty(databean.getRoomName())) {
                databean.setRoomName(UIUtils.getString(context, R.string.default_name));
                databean.setRoomId(HomePageFragment.DefaultRoomid);
            }
            tvRoomname.setText(databean.getRoomName());
            GlideImgManager.loadImage(this, databean.getIcon(), ivImage);
            if ("Tuya".equals(brand)) {
                ltCheckupdate.setVisibility(View.VISIBLE);
                LogUtils.d("涂鸦固件升级显示====================");
            } else {
                ltCheckupdate.setVisibility(View.GONE);
            }
            // These checks call String.contains on a space-separated list, so they are substring
            // tests. "QF1" matches, and so would a fragment such as "CB". Any category that is a
            // whole word of the list matches.
            if ("E1 MCB QF1 QF3 RCB1 RCB3 W3RCB1 W3RCB3 W3QF1 W3QF3 W3S".contains(category)) {
                ltNenghao.setVisibility(View.VISIBLE);
            } else {
                ltNenghao.setVisibility(View.GONE);
            }
            if ("GWM GWMS SWT".contains(category)) {
                ltUpdate.setVisibility(View.VISIBLE);
            } else {
                ltUpdate.setVisibility(View.GONE);
            }
            if ("EIBOX".equals(category)) {
                ltPassword.setVisibility(View.VISIBLE);
            } else {
                ltPassword.setVisibility(View.GONE);
            }
            // Listed categories get the parameter group and the operation-log row. This rule only
            // ever shows the parameter group and never hides it.
            if ("GWM GWMS SWT E1 E4 MCB ACC D8 E8 GM8 MP OUT4 PM8 RM8 W8 WM8 ZIC ZID ZIDL ZIL ZIC ZID ZIDL ZIL ZIP ZIW ZSLP QF1 QF3 RCB1 RCB3 W3RCB1 W3RCB3 W3QF1 W3QF3 W3S".contains(category)) {
                ltParamsparent.setVisibility(View.VISIBLE);
                ltCaozuo.setVisibility(View.VISIBLE);
            } else {
                ltCaozuo.setVisibility(View.GONE);
            }
            if ("E1 MCB PAD ZIC W8 QF1 QF3 RCB1 RCB3 W3RCB1 W3RCB3 W3QF1 W3QF3 W3S".contains(category)) {
                ltParamsparent.setVisibility(View.VISIBLE);
            }
            ltGeaalarmlog.setVisibility(View.GONE);
            // FAD devices in a home get the alarm-log row and lose the energy row that the first
            // check may have shown.
            if ("FAD".equals(category)&&databean.getHomeId()!=0) {
                ltParamsparent.setVisibility(View.VISIBLE);
                ltGeaalarmlog.setVisibility(View.VISIBLE);
                ltNenghao.setVisibility(View.GONE);
            } else {
                ltGeaalarmlog.setVisibility(View.GONE);
            }
            // Plain breakers show energy and operation log but hide the parameter row. "W3QF1"
            // does not match here because it is not a substring of this list.
            if ("QF1 QF3 RCB1 RCB3".contains(category)) {
                ltNenghao.setVisibility(View.VISIBLE);
                ltCaozuo.setVisibility(View.VISIBLE);
                ltParameterset.setVisibility(View.GONE);
            }
            // startsWith keeps out the plain breakers. "RCB1" is a substring of "W3RCB1", so
            // contains alone would match RCB1 and re-show the parameter row hidden just above.
            if ("W3RCB1 W3RCB3 W3QF1 W3QF3 W3S".contains(category) && category.startsWith("W3")) {
                ltNenghao.setVisibility(View.VISIBLE);
                ltCaozuo.setVisibility(View.VISIBLE);
                ltParameterset.setVisibility(View.VISIBLE);
            }
            // This is the last parameter-row rule, so E1, MCB, ZIC, W8 and FAD always end with
            // that row hidden.
            if ("E1 MCB ZIC W8 FAD".contains(category)) {
                ltParameterset.setVisibility(View.GONE);
            }
            if ("WP8".equals(category)) {

            }
            // The flip row is hidden for every device.
            ltFanzhuan.setVisibility(View.GONE);
            // For IN4, a missing devParams gives an empty bean and leaves ioTriggerType at 0 with
            // no label. Otherwise the stored trigger type is loaded and shown.
            if ("IN4".equals(category)) {
                tvChufatitle.setText("触发类型");
                ltChufaleixing.setVisibility(View.VISIBLE);
                devParams = databean.getDevParams();
                if (devParams == null) {
                    in4Devparams = new In4Devparams();
                } else {
                    in4Devparams = JsonUtils.parseJsonToBean(devParams, In4Devparams.class);
                    ioTriggerType = in4Devparams.getIoTriggerType();
                    tvChufa.setText(in4Devparams.getIoTriggerType() + "为触发");
                }

            } else if ("PAD".equals(category)) {
                // For PAD, the trigger row shows the panel type and is visible only for devices in
                // a home. A null parse is replaced by an empty bean, so the null check below
                // always passes. For example, type 6 shows padKeyMap.get(4); a type outside 1, 2,
                // 3, 4 and 6 shows an empty label.
                padKeyMap = new ArrayList<>();
                padKeyMap.add("一键面板");
                padKeyMap.add("二键面板");
                padKeyMap.add("三键面板");
                padKeyMap.add("四键面板");
                padKeyMap.add("六键面板");
                if (databean.getHomeId() != 0) {
                    ltChufaleixing.setVisibility(View.VISIBLE);
                } else {
                    ltChufaleixing.setVisibility(View.GONE);
                }
                padDevparamsBean = JsonUtils.parseJsonToBean(databean.getDevParams(), PadDevparamsBean.class);
                if (padDevparamsBean == null) {
                    padDevparamsBean = new PadDevparamsBean();
                }
                tvChufatitle.setText("面板类型");
                if (padDevparamsBean != null) {
                    switch (padDevparamsBean.getType()) {
                        case 1:
                            tvChufa.setText(padKeyMap.get(0));
                            break;
                        case 2:
                            tvChufa.setText(padKeyMap.get(1));
                            break;
                        case 3:
                            tvChufa.setText(padKeyMap.get(2));
                            break;
                        case 4:
                            tvChufa.setText(padKeyMap.get(3));
                            break;
                        case 6:
                            tvChufa.setText(padKeyMap.get(4));
                            break;
                        default:
                            tvChufa.setText("");
                            break;
                    }
                }
            } else if ("MPAD".equals(category)) {
                // For MPAD, the row shows the mounting orientation. A newly created bean leaves
                // the label untouched, and so does a putType other than 0 or 1.
                padKeyMap = new ArrayList<>();
                padKeyMap.add("竖装");
                padKeyMap.add("横装");
                if (databean.getHomeId() != 0) {
                    ltChufaleixing.setVisibility(View.VISIBLE);
                } else {
                    ltChufaleixing.setVisibility(View.GONE);
                }
                padDevparamsBean = JsonUtils.parseJsonToBean(databean.getDevParams(), PadDevparamsBean.class);
                tvChufatitle.setText("安装方式");
                if (padDevparamsBean == null) {
                    padDevparamsBean = new PadDevparamsBean();
                } else {
                    switch (padDevparamsBean.getPutType()) {
                        case 0:
                            tvChufa.setText(padKeyMap.get(0));
                            break;
                        case 1:
                            tvChufa.setText(padKeyMap.get(1));
                            break;
                    }
                }
            } else {
                ltChufaleixing.setVisibility(View.GONE);
            }
            // The FHT config is used only by the code-55 branch of onSuccess, which writes it into
            // devParams. Without stored params it starts with an empty period list.
            if ("FHT".equals(category)&&databean.getHomeId() != 0) {
                ltFht.setVisibility(View.VISIBLE);
                devParams = databean.getDevParams();
                if (devParams == null) {
                    fhtDevparamsConfig = new FHTDevparamsConfig();
                    fhtDevparamsConfig.setPeriodtemp(new ArrayList<>());
                } else {
                    fhtDevparamsConfig = JsonUtils.parseJsonToBean(devParams, FHTDevparamsConfig.class);
                }
            } else {
                ltFht.setVisibility(View.GONE);
            }
            // Live-view controls appear only when the stored user id equals the device owner id.
            // The checkboxes are set here before initCamera attaches listeners, so restoring them
            // sends no presenter request. With empty devParams they keep their layout defaults.
            if ("CAM".equals(category) && !TextUtils.isEmpty(SPutils.get("userid")) && SPutils.get("userid").equals(databean.getOwnerId() + "")) {
                ltVideo.setVisibility(View.VISIBLE);
                ltCamera.setVisibility(View.VISIBLE);
                ltBufang.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(databean.getDevParams())) {
                    CameraParemsBean cameraParemsBean = JsonUtils.parseJsonToBean(databean.getDevParams(), CameraParemsBean.class);
                    if (cameraParemsBean != null && cameraParemsBean.getOpenlive().equals("yes")) {
                        cbCamera.setChecked(true);
                        ltSetpassword.setVisibility(View.VISIBLE);
                        if (cameraParemsBean.getDefense().equals("yes")) {
                            cbBufang.setChecked(true);
                        } else {
                            cbBufang.setChecked(false);
                        }
                    } else {
                        cbCamera.setChecked(false);
                        cbBufang.setChecked(false);
                        ltSetpassword.setVisibility(View.GONE);
                    }
                }
            } else {
                ltVideo.setVisibility(View.GONE);
            }
            // For ZIC/W8, if devParams is absent or has no method, a default method with key 1 and
            // the auto label is created, matching typename[1] in the picker.
            if ("ZIC".equals(category) || "W8".equals(category)) {
                tvParams.setText(UIUtils.getString(context, R.string.controlmode));
                if (databean.getDevParams() != null) {
                    zicDevparams = JsonUtils.parseJsonToBean(databean.getDevParams(), CurtainState.class);
                    if (zicDevparams == null || zicDevparams.getMethod() == null) {
                        zicDevparams = new CurtainState();
                        CurtainState.MethodBean methodBean = new CurtainState.MethodBean();
                        methodBean.setKey(1);
                        methodBean.setName(UIUtils.getString(context, R.string.action_auto));
                        zicDevparams.setMethod(methodBean);
                    } else {
                        zicDevparams = JsonUtils.parseJsonToBean(databean.getDevParams(), CurtainState.class);
                        LogUtils.d("控制方式=" + JsonUtils.parseBeantojson(zicDevparams));
                    }
                    tvTypename.setText(zicDevparams.getMethod().getName());
                    LogUtils.d("控制方式=" + JsonUtils.parseBeantojson(zicDevparams));
                } else {
                    zicDevparams = new CurtainState();
                    CurtainState.MethodBean methodBean = new CurtainState.MethodBean();
                    methodBean.setKey(1);
                    methodBean.setName(UIUtils.getString(context, R.string.action_auto));
                    zicDevparams.setMethod(methodBean);
                    tvTypename.setText(zicDevparams.getMethod().getName());
                }
            } else if ("ZIDL".equals(category)) {
                // For ZIDL in a home, the remote-unlock password row is shown. It is labelled set
                // or not set depending on whether devParams is empty, and today's alarm count is
                // formatted from the "warnnum" extra. Outside a home, both rows are hidden.
                if (typeClass == 0) {
                    ltAlarmlog.setVisibility(View.GONE);
                    ltSetpassword.setVisibility(View.VISIBLE);
                    tvYcksmm.setText(UIUtils.getString(context, R.string.remoteunlock_password));
                    if (TextUtils.isEmpty(databean.getDevParams())) {
                        tvSet.setText(UIUtils.getString(context, R.string.notset));
                    } else {
                        tvSet.setText(UIUtils.getString(context, R.string.allreadyset));
                    }
                    String warnazero = String.format(UIUtils.getString(context, R.string.todayzero), getIntent().getStringExtra("warnnum"));
                    tvTodaynum.setText(warnazero);
                } else {
                    ltAlarmlog.setVisibility(View.GONE);
                    ltSetpassword.setVisibility(View.GONE);
                }
            }

            // For device types 30 and 50, the icon row is disabled and its arrow hidden. The
            // canWrite block below shows that arrow again for writers, but the row stays disabled.
            if (databean.getDevType() == 30 || databean.getDevType() == 50) {
                ivnextDevtype.setVisibility(View.GONE);
                ltImage.setEnabled(false);
            } else {
                ltImage.setEnabled(true);
                ivnextDevtype.setVisibility(View.VISIBLE);
            }
        }
        // The MCCB rows are shown only for MB1M3; this check runs outside the databean null check.
        if ("MB1M3".equals(category)) {
            ltMccb.setVisibility(View.VISIBLE);
        } else {
            ltMccb.setVisibility(View.GONE);
        }
        // Writers see every arrow and the save button. Read-only users lose them and the delete
        // button, while the operation-log arrow stays visible in both cases.
        if ("yes".equals(databean.getCanWrite())) {
            ivnextDevtype.setVisibility(View.VISIBLE);
            ivnextDevname.setVisibility(View.VISIBLE);
            ivnextDevaddress.setVisibility(View.VISIBLE);
            ivnextDevset.setVisibility(View.VISIBLE);
            ivnextDevcaozuo.setVisibility(View.VISIBLE);
            ivnextDevupdate.setVisibility(View.VISIBLE);
            ivnextDevpassword.setVisibility(View.VISIBLE);
            ivnextDevpassword2.setVisibility(View.VISIBLE);
            ivnextDevtimesset.setVisibility(View.VISIBLE);
            ivnextDevcheckupdate.setVisibility(View.VISIBLE);
            ivnextChufaleixing.setVisibility(View.VISIBLE);
            titleBar.titleRight.setVisibility(View.VISIBLE);
        } else {
            ivnextDevtype.setVisibility(View.GONE);
            ivnextDevname.setVisibility(View.GONE);
            ivnextDevaddress.setVisibility(View.GONE);
            ivnextDevset.setVisibility(View.GONE);
            ivnextDevupdate.setVisibility(View.GONE);
            ivnextDevpassword.setVisibility(View.GONE);
            ivnextDevpassword2.setVisibility(View.GONE);
            ivnextDevtimesset.setVisibility(View.GONE);
            ivnextDevcheckupdate.setVisibility(View.GONE);
            ivnextChufaleixing.setVisibility(View.GONE);
            ivnextDevcaozuo.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.GONE);
            titleBar.titleRight.setVisibility(View.GONE);
        }
        // Runs after the checkbox states above are restored, so restoring them triggers no
        // live-view or defense request. The picker popup is built here so lt_parameterset can show
        // it.
        initCamera();
        setwifiPopupWindow();
    }

    /**
     * Set once the user tries to turn live view on. A REQUEST_CODE_PASSW result is applied only
     * while it is true, and nothing resets it.
     */
    private boolean isClickCamera;

    /**
     * Live view is never switched on directly: the click reverts the box, and only a successful
     * password-screen result checks it. Defense changes go straight to the presenter.
     */
    private void initCamera() {
        cbCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener runs after the checkbox has toggled itself, so checked here
                // means the user is turning live view on. setChecked(false) fires the change
                // listener, which shows the password row, so hiding the row must come after it.
                if (cbCamera.isChecked()) {
                    cbCamera.setChecked(false);
                    ltSetpassword.setVisibility(View.GONE);
                    isClickCamera = true;
                    // Built only on first use and reused afterwards.
                    if (signDialog == null) {
                        signDialog = new SignDialog.Builder(DeviceSettingActivity.this)
                                .setTitleText(UIUtils.getString(context, R.string.string_alarm))
                                .setContentText(UIUtils.getString(context, R.string.setpasssword_forsafe))
                                .setLeftOnClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        signDialog.dismiss();
                                    }
                                })
                                .setLeftText(UIUtils.getString(context, R.string.not_open_yet))
                                .setRightText(UIUtils.getString(context, R.string.toset))
                                .setRightOnClick(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        signDialog.dismiss();
                                        Intent intent = new Intent(DeviceSettingActivity.this, SetVideoPasswordActivity.class);
                                        intent.putExtra("devNo", databean.getDevNo());
                                        UIUtils.startActivityForResult(intent, REQUEST_CODE_PASSW);
                                    }
                                }).create();
                    }
                    signDialog.show();
                    // Any dismissal, including the choice to set a password, unchecks the box
                    // again. It becomes checked only in onActivityResult.
                    signDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            cbCamera.setChecked(false);
                        }
                    });
                } else {
                    // Unchecking asks the server to close live view. onSuccess code 50 then hides
                    // the password row.
                    myPresenter.cameraLives(HomePageFragment.HOOMID, databean.getDevNo(), "close", "");
                }
            }
        });
        // Fires on every change, including changes made by code, and always shows the password
        // row. Hiding it is left to the callers.
        cbCamera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ltSetpassword.setVisibility(View.VISIBLE);
            }
        });
        // Every change after initData sends the matching defense request, including changes made
        // by code. onSuccess code 58 then updates the defense flag in devParams.
        cbBufang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    myPresenter.cameradefense(HomePageFragment.HOOMID, databean.getDevNo(), "open");
                } else {
                    myPresenter.cameradefense(HomePageFragment.HOOMID, databean.getDevNo(), "close");
                }
            }
        });
    }

    /**
     * Main-thread handler for the kick-out timer. onKickOutFinish clears every pending callback on
     * it.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Asks the mesh layer to reset the node. When reset returns false, the unbind is finished
     * after 3000 ms unless a NodeResetStatusMessage reaches performed first. When it returns true,
     * an unbind-failure toast is shown and loading is hidden.
     */
    private void kickOut(final int meshAddress) {
        showLoading();
        LogUtils.i("resetNode meshAddress = " + meshAddress);
        boolean offline = MeshCommand.getInstance().reset(meshAddress);

        if (!offline) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onKickOutFinish(meshAddress);
                }
            }, 3000);
        } else {
            LogUtils.i("resetNode false");
            UIUtils.showToast("解绑失败");
            hideLoading();
        }
    }

    /**
     * Finishes an unbind, reached from either the timer or the reset event. Clearing the handler
     * stops a pending timer, so the event path does not run this twice. The node is removed from
     * the stored mesh, the mesh is saved, MeshService drops it and MainActivity opens.
     */
    private void onKickOutFinish(int meshAddress) {
        hideLoading();
        MeshLogger.e("resetNode true");
        handler.removeCallbacksAndMessages(null);
        TelinkMeshApplication.getInstance().getMesh().removeDeviceByMeshAddress(meshAddress);
        TelinkMeshApplication.getInstance().getMesh().saveOrUpdate(DeviceSettingActivity.this);
        MeshService.getInstance().removeDevice(meshAddress);
        Intent intent = new Intent(DeviceSettingActivity.this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Builds the ZIC/W8 control-mode picker popup once. picker_year is assigned after the
     * listeners are set but before any click can reach them.
     */
    private void setwifiPopupWindow() {
        wifiPopupWindow = new CommonPopupWindow(this, R.layout.repair_select_time);
        wifiPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        View views = wifiPopupWindow.getMenuView();
        TextView ttcancle = (TextView) views.findViewById(R.id.tv_cancle);
        TextView complete = (TextView) views.findViewById(R.id.tv_complete);
        ttcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiPopupWindow.dismiss();
            }
        });
        complete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wifiPopupWindow.dismiss();
                // The picker index becomes the method key and its label becomes the name; for
                // example, the auto entry at index 1 stores key 1. devParams is updated at once,
                // and the save also sends zicDevparams.
                String currValue = picker_year.getContentByCurrValue();
                tvTypename.setText(currValue);
                zicDevparams.getMethod().setKey(picker_year.getValue());
                zicDevparams.getMethod().setName(currValue);
                databean.setDevParams(JsonUtils.parseBeantojson(zicDevparams));


            }
        });
        picker_year = (NumberPickerView) views.findViewById(R.id.picker_year);
        wifiPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity after the dimming applied when the popup was shown.
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Shows the PAD type list or the MPAD orientation list, built from padKeyMap. The popup and
     * its views are created once. The adapter and the item, cancel and dismiss listeners are
     * replaced on each call.
     */
    private void showPopupSmartSelect() {
        if (smartSelectPopupWindow == null) {
            smartSelectPopupWindow = new CommonPopupWindow(this, R.layout.popup_select_smartcenter);
            smartSelectPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            view = smartSelectPopupWindow.getMenuView();
            tv_smartCancle = (TextView) view.findViewById(R.id.tv_cancle);
            lv_listview = (ListView) view.findViewById(R.id.lv_listview);
        }
        CommonAdapter<String> commonAdapter = new CommonAdapter<String>(context, padKeyMap, R.layout.item_smartcenter_select) {
            @Override
            public void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_name, s);
            }
        };

        lv_listview.setAdapter(commonAdapter);
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvChufa.setText(padKeyMap.get(position));
                // For PAD, the chosen type gets a new list of empty key mappings, one per key,
                // replacing any previous map. For example, position 2 sets type 3 with three
                // MapBean entries, and position 4 sets type 6 with six.
                List<PadDevparamsBean.MapBean> mapBeanList = new ArrayList<>();
                // MPAD changes only putType and keeps its map.
                if ("MPAD".equals(category)) {
                    switch (position) {
                        case 0:
                            padDevparamsBean.setPutType(0);
                            break;
                        case 1:
                            padDevparamsBean.setPutType(1);
                            break;
                    }
                    LogUtils.d("padDevparamsBean==" + JsonUtils.parseBeantojson(padDevparamsBean));
                } else if ("PAD".equals(category)) {
                    switch (position) {
                        case 0:
                            padDevparamsBean.setType(1);
                            mapBeanList.add(new PadDevparamsBean.MapBean());
                            break;
                        case 1:
                            padDevparamsBean.setType(2);
                            mapBeanList.add(new PadDevparamsBean.MapBean());
                            mapBeanList.add(new PadDevparamsBean.MapBean());
                            break;
                        case 2:
                            padDevparamsBean.setType(3);
                            mapBeanList.add(new PadDevparamsBean.MapBean());
                            mapBeanList.add(new PadDevparamsBean.MapBean());
                            mapBeanList.add(new PadDevparamsBean.MapBean());
                            break;
                        case 3:
                            padDevparamsBean.setType(4);
                            mapBeanList.add(new PadDevparamsBean.MapBean());
                            mapBeanList.add(new PadDevparamsBean.MapBean());
                            mapBeanList.add(new PadDevparamsBean.MapBean());
                            mapBeanList.add(new PadDevparamsBean.MapBean());
                            break;
                        case 4:
                            padDevparamsBean.setType(6);
                            mapBeanList.add(new PadDevparamsBean.MapBean());
                            mapBeanList.add(new PadDevparamsBean.MapBean());
                            mapBeanList.add(new PadDevparamsBean.MapBean());
                            mapBeanList.add(new PadDevparamsBean.MapBean());
                            mapBeanList.add(new PadDevparamsBean.MapBean());
                            mapBeanList.add(new PadDevparamsBean.MapBean());
                            break;
                    }
                    padDevparamsBean.setMap(mapBeanList);
                    LogUtils.d("padDevparamsBean==" + JsonUtils.parseBeantojson(padDevparamsBean));
                } else {
                    // For any other category the bean is unchanged and the popup stays open.
                    return;
                }
                smartSelectPopupWindow.dismiss();
            }
        });
        // Anchored to the bottom of the window through tvDelete and dimmed to 0.6 until dismissed.
        smartSelectPopupWindow.showAtLocation(tvDelete, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);
        tv_smartCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancle:
                        smartSelectPopupWindow.dismiss();
                        break;
                }

            }
        });
        smartSelectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * Shows the IN4 trigger-type chooser. It reuses the people-permission popup layout with its
     * two options relabelled as trigger values 0 and 1. The popup is built once, and the option
     * listeners are set again on every call.
     */
    private void showPopupWindTime() {
        if (selectTimePopupWindow == null) {
            selectTimePopupWindow = new CommonPopupWindow(this, R.layout.popup_select_peoplepermission);
            selectTimePopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            View view = selectTimePopupWindow.getMenuView();
            tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
            TextView tvTile = (TextView) view.findViewById(R.id.tv_tile);
            TextView anminpeopl = (TextView) view.findViewById(R.id.tv_adminpeople);
            TextView commpeople = (TextView) view.findViewById(R.id.tv_commompeople);
            tvTile.setText("选择触发类型");
            anminpeopl.setText("0计为触发");
            commpeople.setText("1计为触发");
            tvAdminpeople = (TextView) view.findViewById(R.id.tv_adminpeople);
            tvCommompeople = (TextView) view.findViewById(R.id.tv_commompeople);

        }
        selectTimePopupWindow.showAtLocation(tvDelete, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_adminpeople:
                        selectTimePopupWindow.dismiss();

                        // Only the field and the label change here. in4Devparams receives the
                        // value when the title-bar save runs.
                        ioTriggerType = 0;
                        tvChufa.setText("0计为触发");
                        break;
                    case R.id.tv_commompeople:
                        selectTimePopupWindow.dismiss();

                        ioTriggerType = 1;
                        tvChufa.setText("1计为触发");
                        break;
                    case R.id.tv_cancle:
                        selectTimePopupWindow.dismiss();
                        break;
                }

            }
        };
        tvCancle.setOnClickListener(onClickListener);
        tvAdminpeople.setOnClickListener(onClickListener);
        tvCommompeople.setOnClickListener(onClickListener);
        selectTimePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }


    /**
     * Guards the W3 parameter screen with the account password. The input is wrapped as "D" +
     * password + "R", hashed with MD5 and then SHA-1, and hex-encoded before the comparison below.
     * A match fetches the device's mesh data, and DeviceDataCallback opens the data screen with
     * it.
     */
    private void toParamsSet() {
        MeshPasswordDialog passwordDialog = new MeshPasswordDialog(this);
        passwordDialog.setLeftOnClickListener(v -> {
            passwordDialog.dismiss();
        });
        passwordDialog.setRightOnClickListener(v -> {
            // Hides the keyboard before reading the input. An empty entry only shows a toast and
            // keeps the dialog open.
            HideKeyboard(passwordDialog.getEditText());
            String password = passwordDialog.getInputPassword();
            if (TextUtils.isEmpty(password)) {
                UIUtils.showToast("输入密码不能为空");
                return;
            }
            // For example, input "1234" is hashed from the bytes of "D1234R". getBytes() uses the
            // platform default charset.
            String meshpassword = AlgorithmUtils.toHex(AlgorithmUtils.toSha1(AlgorithmUtils.toMd5(("D" + password + "R").getBytes())));
            String dataStr = SPutils.get("userinfo");
            if (!TextUtils.isEmpty(dataStr)) {
                UserInfoBean userInfoBean = JsonUtils.parseJsonToBean(dataStr, UserInfoBean.class);
                // only the last 15 characters of both hashes are compared
                String oldpwd = userInfoBean.getData().getPwd().substring(userInfoBean.getData().getPwd().length() - 15, userInfoBean.getData().getPwd().length());
                // Only the new hash is upper-cased, so the stored password must already be
                // upper-case hex to match. substring throws if either value is shorter than 15
                // characters.
                String newpwd = meshpassword.toUpperCase().substring(meshpassword.toUpperCase().length() - 15, meshpassword.toUpperCase().length());
                if (userInfoBean != null && userInfoBean.getData() != null && oldpwd.equals(newpwd)) {
                    passwordDialog.dismiss();
                    // The loading dialog stays up until DeviceDataCallback hides it. The password
                    // dialog is dismissed only on a match.
                    showLoading();
                    RetrofitManager.getInstance().getMeshDeviceData(databean.getCategory(), databean.getDevNo()).enqueue(new DeviceDataCallback(this));
                } else {
                    UIUtils.showToast("密码输入不正确");
                }
            } else {
                // Without stored user info, the check always fails.
                UIUtils.showToast("密码输入不正确");
            }
        });
        passwordDialog.show();

    }

    /**
     * Sets the context and the picker labels, shows the save button, and registers click targets
     * that all land in onChildClick2.
     */
    @Override
    protected void initView() {
        context = this;
        typename[0] = UIUtils.getString(this, R.string.action_touch);
        typename[1] = UIUtils.getString(context, R.string.action_auto);
        titleBar.titleRight.setText(UIUtils.getString(context, R.string.save));
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleMiddle.setText(UIUtils.getString(context, R.string.set));
        ViewUtils.setOnClickListeners(this, ltShiduanset, ltFanzhuan, ltName, ltImage, ltRoomname, ltParameterset, tvDelete,
                ltSetpassword, ltAlarmlog, ltNenghao, ltAddphone, ltUpdate, ltPassword, ltGeaalarmlog, ltCaozuo, ltCheckupdate, tvCopy, ltChufaleixing,
                ltMccbShijian, ltMccbBaohu, ltMccbCanshu);
        // Title back returns the current databean, like the hardware back key in onKeyDown.
        titleBar.titleBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (databean != null) {
                    Intent intent = new Intent();

                    intent.putExtra("data", JsonUtils.parseBeantojson(databean));

                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        });
        // Subscribes to node-reset events for the kick-out flow. onDestroy removes the listener,
        // so this screen ignores resets reported after it closes.
        TelinkMeshApplication.getInstance().addEventListener(NodeResetStatusMessage.class.getName(), this);
    }


    /**
     * Results are applied only on RESULT_OK, and every branch assumes a non-null data Intent.
     * Branches that change devParams round-trip databean through JSON and post the result as a
     * sticky EventBus event. Name, icon and room results only update the screen and databean until
     * the save.
     */
    @Override
    protected void onActivityResult(int requestCode, int ResultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, ResultCode, data);
        if (ResultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_NAME:
                    tvName.setText(data.getStringExtra("name"));
                    break;
                case REQUEST_CODE_ICON:
                    databean.setIcon(data.getStringExtra("icon"));
                    databean.setDevTag(data.getStringExtra("devTag"));
                    GlideImgManager.loadImage(this, databean.getIcon(), ivImage);
                    break;
                case REQUEST_CODE_ROOM:
                    databean.setRoomName(data.getStringExtra("roomName"));
                    databean.setRoomId(data.getIntExtra("roomId", 0));
                    tvRoomname.setText(data.getStringExtra("roomName"));
                    break;
                case REQUEST_CODE_ZIDL:
                    String zidllock = data.getStringExtra("devParams");
                    databean.setDevParams(zidllock);
                    datajson = JsonUtils.parseBeantojson(databean);
                    editorDateBean = JsonUtils.parseJsonToBean(datajson, DeviceDateBean.class);
                    EventBus.getDefault().postSticky(editorDateBean);
                    tvSet.setText(UIUtils.getString(context, R.string.allreadyset));
                    break;
                case REQUEST_CODE_PAD:
                    // Uses the devParams of a full returned device when "databean" is present, and
                    // the bare "devParams" extra otherwise.
                    String databeanstr = data.getStringExtra("databean");
                    String devP = "";
                    if (TextUtils.isEmpty(databeanstr)) {
                        devP = data.getStringExtra("devParams");
                        databean.setDevParams(devP);
                    } else {
                        DeviceDateBean returnedBean = JsonUtils.parseJsonToBean(databeanstr, DeviceDateBean.class);
                        databean.setDevParams(returnedBean.getDevParams());
                    }
                    datajson = JsonUtils.parseBeantojson(databean);
                    LogUtils.d("面板设置参数返回=" + datajson);
                    editorDateBean = JsonUtils.parseJsonToBean(datajson, DeviceDateBean.class);
                    EventBus.getDefault().postSticky(editorDateBean);
                    break;
                case REQUEST_CODE_EIBOX:
                    String eibox = data.getStringExtra("devParams");
                    databean.setDevParams(eibox);
                    datajson = JsonUtils.parseBeantojson(databean);
                    DeviceDateBean databoxa = JsonUtils.parseJsonToBean(datajson, DeviceDateBean.class);
                    EventBus.getDefault().postSticky(databoxa);
                    break;
                case REQUEST_CODE_PASSW:
                    // Applied only after the live-view prompt has set isClickCamera. Checking the
                    // box fires the change listener, and the password row is also shown
                    // explicitly.
                    if (isClickCamera) {
                        OpenLive openLive = JsonUtils.parseJsonToBean(data.getStringExtra("openLive"), OpenLive.class);
                        if (openLive != null) {
                            databean.setDevParams(openLive.getData().getDevParams());
                            datajson = JsonUtils.parseBeantojson(databean);
                            editorDateBean = JsonUtils.parseJsonToBean(datajson, DeviceDateBean.class);
                            EventBus.getDefault().postSticky(editorDateBean);
                            cbCamera.setChecked(true);
                            UIUtils.showToast(UIUtils.getString(context, R.string.live_open));
                            ltSetpassword.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case REQUEST_CODE_DEV:
                // Both the parameter screens and the time-period screen return a bare "devParams"
                // string.
                case REQUEST_CODE_ZIJIAN:
                    String dgdevParams = data.getStringExtra("devParams");
                    databean.setDevParams(dgdevParams);
                    datajson = JsonUtils.parseBeantojson(databean);
                    editorDateBean = JsonUtils.parseJsonToBean(datajson, DeviceDateBean.class);
                    EventBus.getDefault().postSticky(editorDateBean);
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TelinkMeshApplication.getInstance().removeEventListener(this);
    }

    /**
     * Back sets the current databean as the result and finishes, then still passes the key on to
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (databean != null) {
                Intent intent = new Intent();

                intent.putExtra("data", JsonUtils.parseBeantojson(databean));

                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }


    /**
     * Handles presenter replies by integer code; a code without a case is ignored.
     */
    @Override
    public void onSuccess(int code, Object obj) {
        switch (code) {
            // Code 23 shows the add-success toast and stores a refresh flag in preferences. It
            // then posts a sticky GatewayDetailEvent(true), returns the device with "type" 2 and
            // finishes.
            case 23:
                UIUtils.showToast(UIUtils.getString(context, R.string.addsuccess));
                EventBus.getDefault().postSticky(new GatewayDetailEvent(true));
                SPutils.put("refresh", "refresh");
                Intent intent = new Intent();
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                intent.putExtra("type", 2);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            // Code 49 posts a sticky DeleteDeviceDateBean carrying category, devNo and id, then
            // opens MainActivity. No finish call is made here.
            case 49:
                UIUtils.showToast(UIUtils.getString(context, R.string.string_deletecomplete));
                DeleteDeviceDateBean deleteDeviceDateBean = new DeleteDeviceDateBean();
                deleteDeviceDateBean.setCategory(category);
                deleteDeviceDateBean.setDevNo(databean.getDevNo());
                deleteDeviceDateBean.setId(databean.getId());
                EventBus.getDefault().postSticky(deleteDeviceDateBean);
                UIUtils.startActivity(MainActivity.class);
                break;
            // Code 15 also removes Tuya devices through the Tuya SDK, where only an error is
            // surfaced, as a toast. The same delete event as code 49 and a GatewayDetailEvent
            // follow.
            case 15:
                UIUtils.showToast(UIUtils.getString(context, R.string.string_deletecomplete));
                if (!TextUtils.isEmpty(brand) && brand.equals("Tuya")) {
                    SPutils.put("refresh", "refresh");
                    mDevice.removeDevice(new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            UIUtils.showToast(error);
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
                }
                DeleteDeviceDateBean deleteDeviceDateBeans = new DeleteDeviceDateBean();
                deleteDeviceDateBeans.setCategory(category);
                deleteDeviceDateBeans.setDevNo(databean.getDevNo());
                deleteDeviceDateBeans.setId(databean.getId());
                EventBus.getDefault().postSticky(deleteDeviceDateBeans);
                EventBus.getDefault().postSticky(new GatewayDetailEvent(true));
                UIUtils.startActivity(MainActivity.class);
                break;
            // Code 50 takes the new devParams from the OpenLive reply and posts a JSON round-trip
            // of databean. An unchecked box means live view was closed, so a toast appears and the
            // password row is hidden.
            case 50:
                OpenLive openLive = (OpenLive) obj;
                if (openLive != null) {
                    databean.setDevParams(openLive.getData().getDevParams());
                }
                DeviceDateBean deviceDateBean = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(databean), DeviceDateBean.class);
                EventBus.getDefault().postSticky(deviceDateBean);
                if (!cbCamera.isChecked()) {
                    UIUtils.showToast(UIUtils.getString(context, R.string.live_close));
                    ltSetpassword.setVisibility(View.GONE);
                }
                break;
            // Code 58 rewrites the defense flag inside devParams as "yes" or "no", following the
            // checkbox state. If devParams does not parse into CameraParemsBean, it is left
            // unchanged.
            case 58:
                if (cbBufang.isChecked()) {
                    UIUtils.showToast(UIUtils.getString(context, R.string.defence_open));
                    CameraParemsBean cbparamsopen = JsonUtils.parseJsonToBean(databean.getDevParams(), CameraParemsBean.class);
                    if (cbparamsopen != null) {
                        cbparamsopen.setDefense("yes");
                        databean.setDevParams(JsonUtils.parseBeantojson(cbparamsopen));
                    }
                } else {
                    UIUtils.showToast(UIUtils.getString(context, R.string.defence_close));
                    UIUtils.showToast("");
                    CameraParemsBean cbparamsclose = JsonUtils.parseJsonToBean(databean.getDevParams(), CameraParemsBean.class);
                    if (cbparamsclose != null) {
                        cbparamsclose.setDefense("no");
                        databean.setDevParams(JsonUtils.parseBeantojson(cbparamsclose));
                    }
                }
                break;
            // Code 22 stores the name from the screen. APAD devices trigger a mesh refresh event
            // instead of the sticky posts. The device JSON is then returned as the result and the
            // screen finishes.
            case 22:
                UIUtils.showToast(UIUtils.getString(context, R.string.editorsuccess));
                databean.setDevName(tvName.getText().toString());
                datajson = JsonUtils.parseBeantojson(databean);
                if ("APAD".equals(databean.getCategory())) {
                    TelinkMeshApplication.getInstance().dispatchEvent(new DeviceEvent(this, "com.wywl.REFRESH_DEVICE"));
                } else {
                    DeviceDateBean device = JsonUtils.parseJsonToBean(datajson, DeviceDateBean.class);
                    EventBus.getDefault().postSticky(device);
                    EventBus.getDefault().postSticky(new GatewayDetailEvent(true));
                }
                Intent ints = new Intent();
                ints.putExtra("data", datajson);
                setResult(Activity.RESULT_OK, ints);
                finish();
                break;
            // Code 11 shows the new-version dot only when both versions are known, they differ,
            // and connected is 1. For example, version "1.0" and newVersion "1.1" with connected 1
            // show it; connected 0 hides it.
            case 11:
                GatewayDetailBean gatewayDetailBean = (GatewayDetailBean) obj;
                GatewayDetailBean.DataBean dataBean = gatewayDetailBean.getData();
                String newVersion = dataBean == null ? null : dataBean.getNewVersion();
                if (dataBean == null || dataBean.getVersion() == null || newVersion == null || newVersion.equals(dataBean.getVersion().getVersion()) || dataBean.getVersion().getConnected() != 1) {
                    ivNewversion.setVisibility(View.INVISIBLE);
                } else {
                    ivNewversion.setVisibility(View.VISIBLE);
                }
                break;
            // Code 55 writes the FHT, IN4 or PAD/MPAD parameter bean into devParams when the
            // category matches. It then sends the same resetDevice payload as the default save
            // branch; devParams is not part of that payload.
            case 55:
                if ("FHT".equals(category)) {
                    databean.setDevParams(JsonUtils.parseBeantojson(fhtDevparamsConfig));
                }
                if ("IN4".equals(category)) {
                    databean.setDevParams(JsonUtils.parseBeantojson(in4Devparams));
                }
                if ("PAD".equals(category) || "MPAD".equals(category)) {
                    databean.setDevParams(JsonUtils.parseBeantojson(padDevparamsBean));
                }
                Map<String, String> params = new HashMap<>();
                params.put("devTag", databean.getDevTag());
                params.put("devNo", databean.getDevNo());
                params.put("id", databean.getId() + "");
                params.put("devName", tvName.getText().toString());
                params.put("roomId", databean.getRoomId() + "");
                params.put("roomName", databean.getRoomName() + "");
                params.put("icon", databean.getIcon() + "");
                params.put("homeId", databean.getHomeId() + "");
                myPresenter.resetDevice(JsonUtils.parseBeantojson(params));
                break;
        }

    }

    @Override
    public void onfailed(int code, String error) {
        UIUtils.showToast(error);
    }

    /**
     * On a NodeResetStatusMessage event, finishes the unbind for the address in the message's
     * source field. That address is not compared with the one passed to kickOut.
     */
    @Override
    public void performed(Event<String> event) {
        if (event.getType().equals(NodeResetStatusMessage.class.getName())) {
            StatusNotificationEvent notificationEvent = (StatusNotificationEvent) event;
            onKickOutFinish(notificationEvent.getNotificationMessage().getSrc());
        }
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    /**
     * Gateway categories request their detail on every resume. onSuccess code 11 sets the
     * new-version dot from that detail.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ("GWM".equals(category) || "GWMS".equals(category) || "SWT".equals(category)) {
            myPresenter.gatewayDetail(category, databean.getDevNo());
        }
    }
}
