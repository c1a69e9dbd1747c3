/*
 * Edits one key entry of a pad device's parameter list and saves the whole list through the
 * presenter. initData parses the "devParams" extra into padDevparamsBean, or builds a one-entry
 * default if parsing gives null. It then takes the entry at position as mapBean and fills the
 * name, type, content and action rows from it. Row clicks either open the shared picker popup,
 * whose confirm handler branches on clickPosition, or start a child activity whose result
 * onActivityResult writes into mapBean. Save checks the rows, sends the bean as JSON with devNo,
 * id and homeId, and onSuccess hands the updated JSON back to the caller.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.PadDevparamsBean;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PadTouchSetActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.lt_name)
    LinearLayout ltName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.lt_type)
    LinearLayout ltType;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.lt_touchcontent)
    LinearLayout ltTouchcontent;
    @BindView(R.id.lt_touchsport)
    LinearLayout ltTouchsport;
    @BindView(R.id.tv_sport)
    TextView tvSport;
    private Context context;
    /**
     * Full parameter set for the pad; edits are made on mapBean, which is one element of its map
     * list.
     */
    private PadDevparamsBean padDevparamsBean;
    private String padName;
    private PadDevparamsBean.MapBean mapBean;
    private String devParams;
    /**
     * Index of the edited key in padDevparamsBean's map list; the entry's order is stored
     * one-based from it.
     */
    private int position;
    private String[] doSelects;
    private String gatewayCategory, gatewayDevno;
    private static final int REQUEST_CODE_NAME = 130;
    private static final int REQUEST_CODE_DEVICE = 131;
    private static final int REQUEST_CODE_SCENE = 132;
    /**
     * Device category of the chosen target. It picks the action labels in setDoselect and the
     * ability codes in the confirm handler; when empty, the action picker does not open.
     */
    private String category;
    private CommonPopupWindow wifiPopupWindow;
    private NumberPickerView picker_year;
    /**
     * Index chosen in the type picker, following typeStrings: 0 is devices, 1 is scenes.
     */
    private int typeKey;
    private String[] typeStrings = new String[2];
    /**
     * Index of the current action in doSelects; it is reset to 0 whenever a new device is picked.
     */
    private int selectPosition;
    private int clickPosition;//0:支持选择动作类型   1:支持选择动作
    private int homeId, DevId;
    private String devno;
    private DeviceDateBean dataBean;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_padtouchset;
    }

    /**
     * Routes row clicks. The type and action rows open the popup and return early. The name and
     * content rows break out to start a child activity with the chosen request code. The title's
     * right button validates and saves.
     */
    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        Intent intent = null;
        // Default only; every branch that breaks out of the switch sets its own code.
        int requestCode = REQUEST_CODE_NAME;
        switch (view.getId()) {
            case R.id.lt_name:
                intent = new Intent(this, EditorRoomNameActivity.class);
                intent.putExtra("name", tvName.getText().toString());
                intent.putExtra("key", 3);
                requestCode = REQUEST_CODE_NAME;
                break;
            case R.id.lt_type:
                clickPosition = 0;
                picker_year.refreshByNewDisplayedValues(typeStrings);
                // typeKey comes from the stored entry, and negative values skip preselection.
                if (typeKey >= 0) {
                    picker_year.setValue(typeKey);
                }
                wifiPopupWindow.showAtLocation(tvType, Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.5f);
                return;
            case R.id.lt_touchcontent:
                // A type must be chosen first, because device versus scene is decided by comparing
                // the type text with the devices string.
                if (TextUtils.isEmpty(tvType.getText().toString())) {
                    UIUtils.showToast(UIUtils.getString(context, R.string.select_actionclass));
                    return;
                }
                if (tvType.getText().toString().equals(UIUtils.getString(context, R.string.devices))) {
                    intent = new Intent(this, AddAPADDevicesActivity.class);
                    intent.putExtra("gatewayCategory", gatewayCategory);
                    intent.putExtra("gatewayDevno", gatewayDevno);
                    // Passes the current target so the device list receives the existing
                    // selection.
                    intent.putExtra("devNo", mapBean.getTargetId());//当前选中的设备
                    requestCode = REQUEST_CODE_DEVICE;
                } else {
                    intent = new Intent(this, MySceneActivity.class);
                    intent.putExtra("gatewayCategory", gatewayCategory);
                    intent.putExtra("gatewayDevno", gatewayDevno);
                    requestCode = REQUEST_CODE_SCENE;
                }
                break;
            case R.id.lt_touchsport:
                clickPosition = 1;
                setDoselect();//根据设备类型进行区分,ACC,GAC,ZIC,W8
                return;
            case R.id.title_right:
                if (TextUtils.isEmpty(tvName.getText().toString())) {
                    UIUtils.showToast(UIUtils.getString(context, R.string.please_inputkeyname));
                    return;
                } else if (TextUtils.isEmpty(tvContent.getText().toString())) {
                    UIUtils.showToast(UIUtils.getString(context, R.string.please_selectcontent));
                    return;
                } else if (tvType.getText().toString().equals(UIUtils.getString(context, R.string.devices))) {
                    if (TextUtils.isEmpty(tvSport.getText().toString())) {
                        UIUtils.showToast(UIUtils.getString(context, R.string.please_selectaction));
                        return;
                    }
                }
                // devParams is serialized to a JSON string and then serialized again inside the
                // outer map, so the request carries JSON nested as a string value.
                padDevparamsBean.getMap().set(position, mapBean);
                Map<String, String> map = new HashMap<>();
                map.put("devNo", devno);
                map.put("id", DevId + "");
                map.put("homeId", homeId + "");
                map.put("devParams", JsonUtils.parseBeantojson(padDevparamsBean));
                myPresenter.setConfigParams(JsonUtils.parseBeantojson(map));
                return;
            default:
                return;
        }
        // Reached only from the name and content branches, which both leave intent set.
        UIUtils.startActivityForResult(intent, requestCode);
    }


    @Override
    public void hideLoading() {
        hideLoaddialog();

    }

    @Override
    protected void initData() {
        gatewayCategory = getIntent().getStringExtra("gatewayCategory");
        gatewayDevno = getIntent().getStringExtra("gatewayDevno");
        devParams = getIntent().getStringExtra("devParams");
        // Defaults to 0; after the parse fallback the list holds one entry, so 0 is the only valid
        // index.
        position = getIntent().getIntExtra("position", 0);
        homeId = getIntent().getIntExtra("homeId", 0);
        DevId = getIntent().getIntExtra("id", 0);
        devno = getIntent().getStringExtra("devno");
        // If parsing gives null, a default with type 1 and one empty entry is used so the lookups
        // below have an element.
        padDevparamsBean = JsonUtils.parseJsonToBean(devParams, PadDevparamsBean.class);
        if (null == padDevparamsBean) {
            padDevparamsBean = new PadDevparamsBean();
            List<PadDevparamsBean.MapBean> mapBeans = new ArrayList<>();
            padDevparamsBean.setType(1);
            PadDevparamsBean.MapBean mapbean = new PadDevparamsBean.MapBean();
            mapBeans.add(mapbean);
            padDevparamsBean.setMap(mapBeans);
        }
        typeKey = padDevparamsBean.getMap().get(position).getTypeKey();
        mapBean = padDevparamsBean.getMap().get(position);
        // Order is one-based: position 2 gives order 3.
        mapBean.setOrder(position + 1);
        category = mapBean.getCategory();
        tvName.setText(mapBean.getName());
        tvContent.setText(mapBean.getActionName());
        tvSport.setText(mapBean.getInstruction());
        // typeKey 0 is a device. Its type text shows only when an action name exists, so a fresh
        // entry shows a blank type and prompts the user to choose one. typeKey 1 is a scene and
        // hides the action row; any other value leaves the type blank.
        if (mapBean.getTypeKey() == 0) {
            ltTouchsport.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mapBean.getActionName())) {
                tvType.setText(UIUtils.getString(context, R.string.devices));
            } else {
                tvType.setText("");
            }
        } else if (mapBean.getTypeKey() == 1) {
            tvType.setText(UIUtils.getString(context, R.string.scenes));
            ltTouchsport.setVisibility(View.GONE);
        }
        // Creates wifiPopupWindow and picker_year, which the type and action row clicks use
        // directly.
        setwifiPopupWindow();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    /**
     * Sets context, which initData reads through UIUtils.getString, so initData relies on this
     * having run first. The typeStrings order defines what typeKey 0 and 1 mean.
     */
    @Override
    protected void initView() {
        context = this;
        typeStrings[0] = UIUtils.getString(this, R.string.devices);
        typeStrings[1] = UIUtils.getString(context, R.string.scenes);
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(context, R.string.save));
        titleBar.titleMiddle.setText(UIUtils.getString(context, R.string.keyboardaction));
        ViewUtils.setOnClickListeners(this, ltName, ltType, ltTouchcontent, ltTouchsport);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_NAME) {
                // On RESULT_OK the result intent is read without a null check.
                padName = data.getStringExtra("name");
                tvName.setText(padName);
                mapBean.setName(padName);
            } else if (requestCode == REQUEST_CODE_DEVICE) {
                String json = data.getStringExtra("json");
                dataBean = JsonUtils.parseJsonToBean(json, DeviceDateBean.class);
                category = dataBean.getCategory();
                tvContent.setText(dataBean.getDevName());
                mapBean.setActionName(dataBean.getDevName());
                mapBean.setCategory(dataBean.getCategory());
                mapBean.setGatewayCategory(dataBean.getGatewayCategory());
                mapBean.setGatewayNo(dataBean.getGatewayNo());
                mapBean.setTargetId(dataBean.getDevNo());
                mapBean.setActionType("device");
                ltTouchsport.setVisibility(View.VISIBLE);
                tvSport.setText("");
                mapBean.setInstruction("");
                selectPosition = 0;
            } else if (requestCode == REQUEST_CODE_SCENE) {
                String uid = data.getStringExtra("uid");
                String scenename = data.getStringExtra("scenename");
                mapBean.setTargetId(uid);
                mapBean.setActionName(scenename);
                mapBean.setActionType("scene");
                mapBean.setCategory(null);
                mapBean.setGatewayNo(null);
                mapBean.setGatewayCategory(null);
                mapBean.setData(null);
                mapBean.setInstruction(null);
                tvContent.setText(scenename);
            }
        }
    }

    /**
     * Ignores type and data; it returns the full updated parameter JSON to the caller with
     * RESULT_OK and closes.
     */
    @Override
    public void onSuccess(int type, Object data) {
        Intent intent = new Intent();
        intent.putExtra("devParams", JsonUtils.parseBeantojson(padDevparamsBean));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onfailed(int type, String error) {
        UIUtils.showToast(error);

    }

    @Override
    public void showLoading() {
        showLoaddialog();

    }

    /**
     * 设置选择发送动作类型
     */
    private void setDoselect() {
        // Without a category, such as a scene or no device chosen yet, no action list can be
        // built.
        if (TextUtils.isEmpty(category)) {
            return;
        }
        switch (category) {
            case "ACC":
            case "GAC":
                doSelects = new String[]{UIUtils.getString(context, R.string.open_close),
                        UIUtils.getString(context, R.string.temperature_up),
                        UIUtils.getString(context, R.string.temperature_down),
                        UIUtils.getString(context, R.string.mode_switch),
                        UIUtils.getString(context, R.string.speed_switch)};
                break;
            case "ZIC":
            case "W8":
                doSelects = new String[]{UIUtils.getString(context, R.string.wyopen),
                        UIUtils.getString(context, R.string.wyclose),
                        UIUtils.getString(context, R.string.stop)};
                break;
            default:
                doSelects = new String[]{UIUtils.getString(context, R.string.open_close),
                        UIUtils.getString(context, R.string.wyopen),
                        UIUtils.getString(context, R.string.wyclose)};
                break;
        }
        // Matches by display text; if no label matches, selectPosition keeps its earlier value.
        for (int i = 0; i < doSelects.length; i++) {
            if (mapBean.getInstruction().equals(doSelects[i])) {
                selectPosition = i;
            }
        }
        // The picker is shared with the type choice, so its values are replaced before each show.
        picker_year.refreshByNewDisplayedValues(doSelects);
        picker_year.setValue(selectPosition);
        wifiPopupWindow.showAtLocation(tvType, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
    }

    /**
     * Replaces mapBean's data with a fresh ability; a null parameter is used for commands that
     * need no value.
     */
    private void setMapBeanAbility(String identity, Integer parameter) {
        PadDevparamsBean.MapBean.DataBean dataBean = new PadDevparamsBean.MapBean.DataBean();
        dataBean.setAbilityIdentity(identity);
        dataBean.setAbilityParameter(parameter);
        mapBean.setData(dataBean);
    }


    /**
     * 选择设备类型弹出框
     */
    private void setwifiPopupWindow() {
        wifiPopupWindow = new CommonPopupWindow(this, R.layout.repair_select_time);
        wifiPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        View contentView = wifiPopupWindow.getMenuView();
        TextView tv_cancle = (TextView) contentView.findViewById(R.id.tv_cancle);
        TextView tv_complete = (TextView) contentView.findViewById(R.id.tv_complete);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wifiPopupWindow.dismiss();
            }
        });
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wifiPopupWindow.dismiss();
                // clickPosition was set by the row that opened the popup, and it tells which list
                // the picker is showing.
                switch (clickPosition) {
                    case 0:
                        tvType.setText(picker_year.getContentByCurrValue());
                        typeKey = picker_year.getValue();
                        // Changing the type clears the chosen content and device fields and hides
                        // the action row, because a device target cannot carry over to a scene.
                        tvContent.setText("");
                        ltTouchsport.setVisibility(View.GONE);
                        mapBean.setActionName("");
                        mapBean.setCategory("");
                        mapBean.setGatewayCategory("");
                        mapBean.setGatewayNo("");
                        mapBean.setData(null);
                        // Picker index 0 is devices, so it saves as "device"; any other index
                        // saves as "scene".
                        if (typeKey == 0) {
                            mapBean.setActionType("device");
                        } else {
                            mapBean.setActionType("scene");
                        }
                        mapBean.setTypeKey(typeKey);
                        break;
                    case 1:
                        tvSport.setText(picker_year.getContentByCurrValue());
                        selectPosition = picker_year.getValue();
                        mapBean.setInstruction(picker_year.getContentByCurrValue());
                        //设置动作操作
                        switch (category) {
                            case "ACC":
                            case "GAC":
                                if (selectPosition == 0) {
                                    setMapBeanAbility("turn", null);
                                } else if (selectPosition == 1) {
                                    setMapBeanAbility("uptemp", null);
                                } else if (selectPosition == 2) {
                                    setMapBeanAbility("downtemp", null);
                                } else if (selectPosition == 3) {
                                    setMapBeanAbility("cmode", null);
                                } else if (selectPosition == 4) {
                                    setMapBeanAbility("cspeed", null);
                                }
                                break;
                            case "ZIC":
                            case "W8":
                                if (selectPosition == 0) {
                                    setMapBeanAbility("turn", 1);
                                } else if (selectPosition == 1) {
                                    setMapBeanAbility("turn", 0);
                                } else {
                                    setMapBeanAbility("turn", 2);
                                }
                                break;
                            default:
                                if (selectPosition == 0) {
                                    setMapBeanAbility("turn", null);
                                } else if (selectPosition == 1) {
                                    setMapBeanAbility("turn", 1);
                                } else {
                                    setMapBeanAbility("turn", 0);
                                }
                                break;
                        }
                        break;
                }
            }
        });
        // Assigned after the listeners are set, but before either button can be clicked.
        picker_year = (NumberPickerView) contentView.findViewById(R.id.picker_year);
        //pop窗口关闭监听
        wifiPopupWindow.setOnDismissListener(new PopupWindow
                .OnDismissListener() {
            @Override
            public void onDismiss() {
                // 关闭时恢复背景alpha值
                backgroundAlpha(1f);
            }
        });
    }
}
