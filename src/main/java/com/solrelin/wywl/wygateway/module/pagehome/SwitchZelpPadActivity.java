/*
 * Shows one wall-switch pad with one to four switches and sends the user's on and off commands
 * over MQTT. The device bean arrives as JSON in the "data" extra, and setSwitch redraws the switch
 * rows from its DeviceObject, either as offline or with each switch on or off. Taps build a map of
 * switchN keys to 1 or 0 and send it on each matching "turn" ability. Long presses rename a switch
 * through the presenter, whose success or failure callback redraws the page. DeviceObject updates
 * arriving on EventBus for the same device number replace the cached state and redraw it.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.bean.ZelpDevparamsBean;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  1~4路开关
 */

public class SwitchZelpPadActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    /**
     * Shown only when setSwitch finds no DeviceObject or connected is 0; the four switch rows are
     * hidden at the same time.
     */
    @BindView(R.id.include_outline)
    View includeOutline;//离线
    @BindView(R.id.tv_dis)
    TextView tvDis;
    /**
     * Each row rtN holds button btN and two labels: setSwitch shows tvNameN when switch N is on
     * (value 1) and tvNameNN when it is off, so only one label of each pair is visible.
     */
    @BindView(R.id.rt_1)
    ConstraintLayout rt1;
    @BindView(R.id.bt_1)
    ImageButton bt1;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.tv_name11)
    TextView tvName11;
    @BindView(R.id.rt_2)
    ConstraintLayout rt2;
    @BindView(R.id.bt_2)
    ImageButton bt2;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_name22)
    TextView tvName22;
    @BindView(R.id.rt_3)
    ConstraintLayout rt3;
    @BindView(R.id.bt_3)
    ImageButton bt3;
    @BindView(R.id.tv_name3)
    TextView tvName3;
    @BindView(R.id.tv_name33)
    TextView tvName33;
    @BindView(R.id.rt_4)
    ConstraintLayout rt4;
    @BindView(R.id.bt_4)
    ImageButton bt4;
    @BindView(R.id.tv_name4)
    TextView tvName4;
    @BindView(R.id.tv_name44)
    TextView tvName44;
    @BindView(R.id.tv_switch_open)
    TextView tvSwitchOpen;//开
    @BindView(R.id.tv_times)
    TextView tvTimes;//定时
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;//倒计时
    @BindView(R.id.tv_switch_close)
    TextView tvSwitchClose;//关
    @BindView(R.id.tv_help)
    TextView tvHelp;//帮助


    /**
     * Device record parsed from the "data" extra and replaced by the settings result; its
     * abilities supply the MQTT topics, and its devParams string holds the last names the server
     * accepted.
     */
    private DeviceDateBean databean;
    /**
     * Reused for every MQTT command, so each click path clears it before filling in its keys.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * How many switches the pad has, from 1 to 4; it starts at 1 and is changed only when
     * protoInfo starts with one of the "elp1" to "elp4" prefixes.
     */
    private int numPad =1;
    /**
     * Links the settings screen launch to its result in onActivityResult.
     */
    private final static int REQUESTCODE = 272;
    /**
     * Switch display names being edited; setSwitch writes the default names into it for empty
     * entries, and showEditor writes new names before the save is sent.
     */
    private ZelpDevparamsBean zelpDevparamsBean;
    /**
     * Last known switch state, read by the toggle buttons to decide whether to send 1 or 0;
     * replaced by every matching EventBus update.
     */
    private DeviceObject deviceObject;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_switchmpad;
    }

    /**
     * Turns each tap into an action: the all-on and all-off buttons and the four toggles send MQTT
     * commands, while the timer, countdown, help and title buttons open other screens. The page is
     * not redrawn here; the new switch state appears only when the device reports it back through
     * onMessageEventAsync.
     */
    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        // One Intent is created per click and used only by the branches that open another screen.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_switch_open:
                // Clearing first keeps keys from an earlier command out of this one.
                map.clear();
                // Sets exactly as many keys as the pad has switches; for example numPad 3 sends
                // {switch1:1, switch2:1, switch3:1}, and switch4 is left out.
                switch (numPad) {
                    case 1:
                        map.put("switch1",1);
                        break;
                    case 2:
                        map.put("switch1",1);
                        map.put("switch2",1);
                        break;
                    case 3:
                        map.put("switch1",1);
                        map.put("switch2",1);
                        map.put("switch3",1);
                        break;
                    case 4:
                        map.put("switch1",1);
                        map.put("switch2",1);
                        map.put("switch3",1);
                        map.put("switch4",1);
                        break;
                }
                senMqttOrder(map);
                break;
            case R.id.tv_switch_close:
                map.clear();
                // Same key pattern as the all-on branch, with 0 for every switch that exists.
                switch (numPad) {
                    case 1:
                        map.put("switch1",0);
                        break;
                    case 2:
                        map.put("switch1",0);
                        map.put("switch2",0);
                        break;
                    case 3:
                        map.put("switch1",0);
                        map.put("switch2",0);
                        map.put("switch3",0);
                        break;
                    case 4:
                        map.put("switch1",0);
                        map.put("switch2",0);
                        map.put("switch3",0);
                        map.put("switch4",0);
                        break;
                }
                senMqttOrder(map);
                break;
            // The timer and countdown screens both get the device category and device number as
            // separate extras, not the whole bean.
            case R.id.tv_times:
                intent.setClass(this, ZelpTimingActivity.class);
                intent.putExtra("category", databean.getCategory());
                intent.putExtra("devno", databean.getDevNo());
                UIUtils.startActivity(intent);
                break;
            case R.id.tv_countdown:
                intent.setClass(this, ZelpCountDownActivity.class);
                intent.putExtra("category", databean.getCategory());
                intent.putExtra("devno", databean.getDevNo());
                UIUtils.startActivity(intent);
                break;
            case R.id.tv_help:
                UIUtils.startActivity(UnlinehelpActivity.class);
                break;
            case R.id.bt_1:
                map.clear();
                // Flips from the cached state: a stored 0 sends 1, and any other value sends 0. If
                // the cached state is out of date, the command is worked out from the old value.
                if (deviceObject.getSwitch1() == 0) {
                    map.put("switch1",1);

                }else {
                    map.put("switch1",0);
                }
                senMqttOrder(map);
                break;
            case R.id.bt_2:
                map.clear();
                // Switches 2 to 4 follow the same flip rule as switch 1, each reading its own
                // field.
                if (deviceObject.getSwitch2() == 0) {
                    map.put("switch2",1);
                }else {
                    map.put("switch2",0);
                }
                senMqttOrder(map);
                break;
            case R.id.bt_3:
                map.clear();
                if (deviceObject.getSwitch3() == 0) {
                    map.put("switch3",1);
                }else {
                    map.put("switch3",0);
                }
                senMqttOrder(map);
                break;
            case R.id.bt_4:
                map.clear();
                if (deviceObject.getSwitch4() == 0) {
                    map.put("switch4",1);
                }else {
                    map.put("switch4",0);
                }
                senMqttOrder(map);
                break;
            // Opens the device settings screen with the whole bean as JSON; the reply, which may
            // say the device was deleted, comes back in onActivityResult.
            case R.id.title_image_right:
                intent.setClass(this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
        }
    }

    /**
     * Sends the same map once for every ability of type 2 whose identity is "turn", each time with
     * that ability's own topic and payload templates. If no ability matches, nothing is sent and
     * nothing is shown.
     */
    private void senMqttOrder(Map<String, Object> map) {
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            // Both conditions must hold; abilities of other types or identities are skipped even
            // if their topic would reach the device.
            if (databean.getAbilities().get(i).getAbilityType() == 2 && databean.getAbilities().get(i).getAbilityIdentity().equals("turn")) {
                MqttSwitchUtils.sendMqttOrder(map, databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the bus stops delivering DeviceObject
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        String data = getIntent().getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        LogUtils.d("databean=============" + data);
        if (databean != null) {
            // An id of 0 gets the category name and the add icon; any other id gets the device's
            // own name and the settings icon.
            if (databean.getId() == 0) {
                titleBar.titleMiddle.setText(databean.getCategoryName());
                titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
            } else {
                titleBar.titleMiddle.setText(databean.getDevName());
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
            }
            // Falls back to an empty params bean so setSwitch and the long-press editor can always
            // call its getters and setters.
            zelpDevparamsBean = JsonUtils.parseJsonToBean(databean.getDevParams(), ZelpDevparamsBean.class);
            if (zelpDevparamsBean == null) {
                zelpDevparamsBean = new ZelpDevparamsBean();
            }
            // The cached state and the drawn state start from the same DeviceObject.
            deviceObject = databean.getDeviceObject();
            setSwitch(deviceObject);
        }

    }

    /**
     * Redraws the whole pad from one DeviceObject and the current names. It is called at start,
     * after a rename succeeds or fails, and on every matching device update, so every visible
     * switch row is fully set on each call.
     */
    private void setSwitch(DeviceObject deviceObject) {
        // A null object counts as offline, the same as connected == 0.
        if (deviceObject == null || deviceObject.getConnected()==0) {
            includeOutline.setVisibility(View.VISIBLE);
            tvDis.setVisibility(View.GONE);
            rt1.setVisibility(View.GONE);
            rt2.setVisibility(View.GONE);
            rt3.setVisibility(View.GONE);
            rt4.setVisibility(View.GONE);
            // The help button is not disabled in either branch, so help stays reachable while the
            // device is offline.
            tvSwitchOpen.setEnabled(false);
            tvTimes.setEnabled(false);
            tvCountdown.setEnabled(false);
            tvSwitchClose.setEnabled(false);
        }else {
            includeOutline.setVisibility(View.GONE);
            tvSwitchOpen.setEnabled(true);
            tvTimes.setEnabled(true);
            tvCountdown.setEnabled(true);
            tvSwitchClose.setEnabled(true);
            // The prefixes are tested in order 1 to 4 and the first match wins; a protoInfo
            // matching none of them keeps the previous numPad.
            if (databean.getProtoInfo().startsWith("elp1")) {
                numPad = 1;
            }else if (databean.getProtoInfo().startsWith("elp2")) {
                numPad = 2;
            }else if (databean.getProtoInfo().startsWith("elp3")) {
                numPad = 3;
            }else if (databean.getProtoInfo().startsWith("elp4")) {
                numPad = 4;
            }
            // Each case shows the first numPad rows and hides the rest, then picks the open or
            // close background from the image set for that switch count; for example a 2-way pad
            // with switch1 = 1 and switch2 = 0 gets zelp_bgopen2 on button 1 and zelp_bgclose2 on
            // button 2.
            switch (numPad) {
                case 1:
                    rt1.setVisibility(View.VISIBLE);
                    rt2.setVisibility(View.GONE);
                    rt3.setVisibility(View.GONE);
                    rt4.setVisibility(View.GONE);
                    // Only a value of exactly 1 counts as on here, while the toggle treats any
                    // non-zero value as on.
                    if (deviceObject.getSwitch1() == 1) {
                        bt1.setBackgroundResource(R.mipmap.zelp_bgopen1);
                        tvName1.setVisibility(View.VISIBLE);
                        tvName11.setVisibility(View.GONE);
                    }else {
                        bt1.setBackgroundResource(R.mipmap.zelp_bgclose1);
                        tvName1.setVisibility(View.GONE);
                        tvName11.setVisibility(View.VISIBLE);
                    }
                    // An empty name is replaced by a default in the bean itself, so the JSON sent
                    // by a later rename of another switch also carries these defaults.
                    if (TextUtils.isEmpty(zelpDevparamsBean.getSwitch1())) {
                        zelpDevparamsBean.setSwitch1("开关1");
                    }
                    tvName1.setText(zelpDevparamsBean.getSwitch1());
                    tvName11.setText(zelpDevparamsBean.getSwitch1());
                    // The one-way pad allows labels up to 6 ems wide; the other pads set 3 ems on
                    // the first switch's labels only.
                    tvName1.setMaxEms(6);
                    tvName11.setMaxEms(6);
                    break;
                // The two-, three- and four-way cases repeat the one-way logic for each extra
                // switch, with their own background image sets and default names.
                case 2:
                    rt1.setVisibility(View.VISIBLE);
                    rt2.setVisibility(View.VISIBLE);
                    rt3.setVisibility(View.GONE);
                    rt4.setVisibility(View.GONE);
                    if (deviceObject.getSwitch1() == 1) {
                        bt1.setBackgroundResource(R.mipmap.zelp_bgopen2);
                        tvName1.setVisibility(View.VISIBLE);
                        tvName11.setVisibility(View.GONE);
                    }else {
                        bt1.setBackgroundResource(R.mipmap.zelp_bgclose2);
                        tvName1.setVisibility(View.GONE);
                        tvName11.setVisibility(View.VISIBLE);
                    }
                    if (deviceObject.getSwitch2() == 1) {
                        bt2.setBackgroundResource(R.mipmap.zelp_bgopen2);
                        tvName2.setVisibility(View.VISIBLE);
                        tvName22.setVisibility(View.GONE);
                    }else {
                        bt2.setBackgroundResource(R.mipmap.zelp_bgclose2);
                        tvName2.setVisibility(View.GONE);
                        tvName22.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(zelpDevparamsBean.getSwitch1())) {
                        zelpDevparamsBean.setSwitch1("开关1");
                    }
                    if (TextUtils.isEmpty(zelpDevparamsBean.getSwitch2())) {
                        zelpDevparamsBean.setSwitch2("开关2");
                    }
                    tvName1.setText(zelpDevparamsBean.getSwitch1());
                    tvName11.setText(zelpDevparamsBean.getSwitch1());
                    tvName2.setText(zelpDevparamsBean.getSwitch2());
                    tvName22.setText(zelpDevparamsBean.getSwitch2());
                    tvName1.setMaxEms(3);
                    tvName11.setMaxEms(3);

                    break;
                case 3:
                    rt1.setVisibility(View.VISIBLE);
                    rt2.setVisibility(View.VISIBLE);
                    rt3.setVisibility(View.VISIBLE);
                    rt4.setVisibility(View.GONE);
                    if (deviceObject.getSwitch1() == 1) {
                        bt1.setBackgroundResource(R.mipmap.zelp_bgopen3);
                        tvName1.setVisibility(View.VISIBLE);
                        tvName11.setVisibility(View.GONE);
                    }else {
                        bt1.setBackgroundResource(R.mipmap.zelp_bgclose3);
                        tvName1.setVisibility(View.GONE);
                        tvName11.setVisibility(View.VISIBLE);
                    }
                    if (deviceObject.getSwitch2() == 1) {
                        bt2.setBackgroundResource(R.mipmap.zelp_bgopen3);
                        tvName2.setVisibility(View.VISIBLE);
                        tvName22.setVisibility(View.GONE);
                    }else {
                        bt2.setBackgroundResource(R.mipmap.zelp_bgclose3);
                        tvName2.setVisibility(View.GONE);
                        tvName22.setVisibility(View.VISIBLE);
                    }
                    if (deviceObject.getSwitch3() == 1) {
                        bt3.setBackgroundResource(R.mipmap.zelp_bgopen3);
                        tvName3.setVisibility(View.VISIBLE);
                        tvName33.setVisibility(View.GONE);
                    }else {
                        bt3.setBackgroundResource(R.mipmap.zelp_bgclose3);
                        tvName3.setVisibility(View.GONE);
                        tvName33.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(zelpDevparamsBean.getSwitch1())) {
                        zelpDevparamsBean.setSwitch1("开关1");
                    }
                    if (TextUtils.isEmpty(zelpDevparamsBean.getSwitch2())) {
                        zelpDevparamsBean.setSwitch2("开关2");
                    }
                    if (TextUtils.isEmpty(zelpDevparamsBean.getSwitch3())) {
                        zelpDevparamsBean.setSwitch3("开关3");
                    }
                    tvName1.setText(zelpDevparamsBean.getSwitch1());
                    tvName11.setText(zelpDevparamsBean.getSwitch1());
                    tvName2.setText(zelpDevparamsBean.getSwitch2());
                    tvName22.setText(zelpDevparamsBean.getSwitch2());
                    tvName3.setText(zelpDevparamsBean.getSwitch3());
                    tvName1.setMaxEms(3);
                    tvName11.setMaxEms(3);
                    tvName33.setText(zelpDevparamsBean.getSwitch3());
                    break;
                case 4:
                    rt1.setVisibility(View.VISIBLE);
                    rt2.setVisibility(View.VISIBLE);
                    rt3.setVisibility(View.VISIBLE);
                    rt4.setVisibility(View.VISIBLE);
                    if (deviceObject.getSwitch1() == 1) {
                        bt1.setBackgroundResource(R.mipmap.zelp_bgopen4);
                        tvName1.setVisibility(View.VISIBLE);
                        tvName11.setVisibility(View.GONE);
                    }else {
                        bt1.setBackgroundResource(R.mipmap.zelp_bgclose4);
                        tvName1.setVisibility(View.GONE);
                        tvName11.setVisibility(View.VISIBLE);
                    }
                    if (deviceObject.getSwitch2() == 1) {
                        bt2.setBackgroundResource(R.mipmap.zelp_bgopen4);
                        tvName2.setVisibility(View.VISIBLE);
                        tvName22.setVisibility(View.GONE);
                    }else {
                        bt2.setBackgroundResource(R.mipmap.zelp_bgclose4);
                        tvName2.setVisibility(View.GONE);
                        tvName22.setVisibility(View.VISIBLE);
                    }
                    if (deviceObject.getSwitch3() == 1) {
                        bt3.setBackgroundResource(R.mipmap.zelp_bgopen4);
                        tvName3.setVisibility(View.VISIBLE);
                        tvName33.setVisibility(View.GONE);
                    }else {
                        bt3.setBackgroundResource(R.mipmap.zelp_bgclose4);
                        tvName3.setVisibility(View.GONE);
                        tvName33.setVisibility(View.VISIBLE);
                    }
                    if (deviceObject.getSwitch4() == 1) {
                        bt4.setBackgroundResource(R.mipmap.zelp_bgopen4);
                        tvName4.setVisibility(View.VISIBLE);
                        tvName44.setVisibility(View.GONE);
                    }else {
                        bt4.setBackgroundResource(R.mipmap.zelp_bgclose4);
                        tvName4.setVisibility(View.GONE);
                        tvName44.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(zelpDevparamsBean.getSwitch1())) {
                        zelpDevparamsBean.setSwitch1("开关1");
                    }
                    if (TextUtils.isEmpty(zelpDevparamsBean.getSwitch2())) {
                        zelpDevparamsBean.setSwitch2("开关2");
                    }
                    if (TextUtils.isEmpty(zelpDevparamsBean.getSwitch3())) {
                        zelpDevparamsBean.setSwitch3("开关3");
                    }
                    if (TextUtils.isEmpty(zelpDevparamsBean.getSwitch4())) {
                        zelpDevparamsBean.setSwitch4("开关4");
                    }

                    tvName1.setText(zelpDevparamsBean.getSwitch1());
                    tvName11.setText(zelpDevparamsBean.getSwitch1());
                    tvName2.setText(zelpDevparamsBean.getSwitch2());
                    tvName22.setText(zelpDevparamsBean.getSwitch2());
                    tvName3.setText(zelpDevparamsBean.getSwitch3());
                    tvName33.setText(zelpDevparamsBean.getSwitch3());
                    tvName4.setText(zelpDevparamsBean.getSwitch4());
                    tvName1.setMaxEms(3);
                    tvName11.setMaxEms(3);
                    tvName44.setText(zelpDevparamsBean.getSwitch4());
                    break;
            }
        }

    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        ViewUtils.setOnClickListeners(this, bt1, bt2, bt3, bt4, tvSwitchOpen, tvTimes, tvCountdown, tvSwitchClose, tvHelp);
        setLongListener();
    }

    /**
     * One shared long-press listener opens the rename dialog for whichever of the four buttons was
     * held, prefilled with that switch's current name.
     */
    private void setLongListener() {
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                switch (view.getId()) {
                    case R.id.bt_1:
                        showEditor(1, zelpDevparamsBean.getSwitch1());
                        break;
                    case R.id.bt_2:
                        showEditor(2, zelpDevparamsBean.getSwitch2());
                        break;
                    case R.id.bt_3:
                        showEditor(3, zelpDevparamsBean.getSwitch3());
                        break;
                    case R.id.bt_4:
                        showEditor(4, zelpDevparamsBean.getSwitch4());
                        break;
                }
                // Returning true consumes the long press, so the click handler does not run
                // when the finger lifts and the switch is not toggled.
                return true;
            }
        };
        bt1.setOnLongClickListener(longClickListener);
        bt2.setOnLongClickListener(longClickListener);
        bt3.setOnLongClickListener(longClickListener);
        bt4.setOnLongClickListener(longClickListener);
    }

    /**
     * Shows a centred popup to rename switch pos (1 to 4). Cancel only closes it; confirm writes
     * the new name into the params bean and asks the presenter to save the whole params bean for
     * this device.
     */
    private void showEditor(int pos, String content) {
        CommonPopupWindow commonPopupWindow = new CommonPopupWindow(this, R.layout.sign_dialog_editor);
        View view = commonPopupWindow.getMenuView();
        EditText editText = (EditText) view.findViewById(R.id.et_content);
        editText.setText(content);
        // Puts the cursor after the existing name so typing adds to it.
        if (content != null) {
            editText.setSelection(content.length());
        }
        TextView tv_left = view.findViewById(R.id.tv_left);
        TextView tv_right = view.findViewById(R.id.tv_right);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonPopupWindow.dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name shows a toast and leaves the popup open, so nothing is changed or
                // sent.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    UIUtils.showToast("名称不能为空");
                    return;
                } else {
                    switch (pos) {
                        case 1:
                            // The bean is changed before the request is sent. If the request
                            // fails, onfailed restores the bean from the saved devParams and
                            // redraws, which fills in the default names again.
                            zelpDevparamsBean.setSwitch1(editText.getText().toString());
                            break;
                        case 2:
                            zelpDevparamsBean.setSwitch2(editText.getText().toString());
                            break;
                        case 3:
                            zelpDevparamsBean.setSwitch3(editText.getText().toString());
                            break;
                        case 4:
                            zelpDevparamsBean.setSwitch4(editText.getText().toString());
                            break;
                    }
                    commonPopupWindow.dismiss();
                    // The request carries the id and home id as strings, and devParams as a JSON
                    // string nested inside the outer JSON.
                    Map map = new HashMap<>();
                    map.put("devNo", databean.getDevNo());
                    map.put("id", "" + databean.getId());
                    map.put("homeId", "" + databean.getHomeId());
                    // All four names are sent together, not only the one just edited, since the
                    // whole params bean is serialized.
                    map.put("devParams", JsonUtils.parseBeantojson(zelpDevparamsBean));
                    myPresenter.setConfigParams(JsonUtils.parseBeantojson(map));
                }
            }
        });
        // Anchored to the first switch row, the only row every pad size shows, and centred in the
        // window.
        commonPopupWindow.showAtLocation(rt1, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A "delete" flag finishes this screen, since the device it shows no longer exists.
            if (data.getBooleanExtra("delete", false)) {
                finish();
            }

            //返回页面的值即可
            databean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);
            // Only the title and right-hand icon are refreshed from the returned bean; the switch
            // rows are not redrawn here. The icon here is chosen by the home id, while initData
            // chooses it by the device id.
            if (databean != null) {
                titleBar.titleMiddle.setText(databean.getDevName());
                if (databean.getHomeId() == 0) {
                    titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                } else {
                    titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
                }
            }

        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(int successId, Object pageValue) {
        switch (successId) {
            case 55:
                // Only now is the saved devParams string updated, so onfailed can later restore
                // names from the last value the server accepted.
                databean.setDevParams(JsonUtils.parseBeantojson(zelpDevparamsBean));
                // Posts a new bean built by turning databean into JSON and back, not the
                // activity's own instance, as a sticky event, so a subscriber that registers later
                // still receives the updated names.
                EventBus.getDefault().postSticky(JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(databean), DeviceDateBean.class));
                setSwitch(databean.getDeviceObject());
                break;
        }
    }

    @Override
    public void onfailed(int failedId, String failedReason) {
        // Drops the unsaved name by rebuilding the params bean from the last saved devParams, or
        // from an empty bean if that string cannot be parsed.
        ZelpDevparamsBean saved = JsonUtils.parseJsonToBean(databean.getDevParams(), ZelpDevparamsBean.class);
        zelpDevparamsBean = saved != null ? saved : new ZelpDevparamsBean();
        // Redraws with the cached state so the labels show the restored names before the error
        // toast appears.
        setSwitch(deviceObject);
        UIUtils.showToast(failedReason);
    }

    /**
     * Runs on the main thread, so setSwitch can change views even when the event is posted from a
     * background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onMessageEventAsync(DeviceObject databean) {
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(databean));
        // The parameter hides the field of the same name, so this.databean is the page's device
        // and databean is the incoming state; updates for other device numbers are ignored.
        if (this.databean.getDevNo().equals(databean.getDevno())) {
            // Both copies are updated so later toggles read the new state and a later settings or
            // rename save includes it.
            this.databean.setDeviceObject(databean);
            this.deviceObject = databean;
            setSwitch(databean);
        }
    }
}
