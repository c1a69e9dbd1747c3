/*
 * Drives the control screen for one smart light. The screen is built from a device description
 * passed as JSON in the "data" extra and kept in sync with device updates that arrive over
 * EventBus. User actions go out as MQTT commands through MqttSwitchUtils. Each command uses the
 * topic and payload templates of the device ability whose type is 2 and whose identity matches.
 * The int fields hold the light's last known state and are shared by the click handlers, the seek
 * bar callbacks and the color wheel observer. Four color swatches are saved to SPutils as a JSON
 * list, so they persist between visits.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.utils.ColorUtil;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.ShadowContainer;
import com.solrelin.wywl.wygateway.view.colorpickerview.ColorObserver;
import com.solrelin.wywl.wygateway.view.colorpickerview.ColorWheelView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for both seek bars. Slider moves only update the preview, and a command
 * is sent once, when the finger lifts.
 */
public class SwitchSmartLightActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * The swatch view that setBackColor paints with currentColor. When it is null, setBackColor
     * only refreshes the brightness text and overlay.
     */
    private ImageView currentImageview;

    /**
     * The selected swatch, numbered 1 to 4, or 0 when none is selected. setBackColor maps it to
     * colorlist index 0 to 3.
     */
    private int currentAddPosition;

    /**
     * Request code used when opening the device settings screen. onActivityResult looks only at
     * the result code.
     */
    private static final int REQUESTCODE = 110;


    /**
     * The color last chosen on the wheel or taken from a swatch, as an int color.
     */
    private int currentColor;

    /**
     * The device being controlled. Its abilities list supplies the MQTT templates, and it is
     * replaced when the settings screen returns data.
     */
    private DeviceDateBean databean;

    /**
     * Last known device values. STATE is 1 for on and anything else for off. BRIGHTNESS runs 0 to
     * 255, which is the range the percent math assumes. HUE and SATURATION are scaled to 0 to 255.
     * CCT runs 0 to 100, and the CCT slider shows it reversed as 100 - CCT.
     */
    private int STATE;
    private int BRIGHTNESS;
    private int HUE;
    private int SATURATION;
    private int CCT;
    /**
     * Set once an "on" update has seeded the wheel and sliders, so later updates do not overwrite
     * what the user is adjusting. It is cleared when the light turns off, so the next "on" update
     * seeds them again.
     */
    private boolean first;

    @BindView(R.id.lt_brightness)
    LinearLayout ltBrightness;
    @BindView(R.id.iv_brightness)
    ImageView ivBrightness;
    @BindView(R.id.tv_brightness)
    TextView tvBrightness;
    @BindView(R.id.lt_color)
    LinearLayout ltColor;
    @BindView(R.id.iv_color)
    ImageView ivColor;
    @BindView(R.id.tv_color)
    TextView tvColor;
    @BindView(R.id.lt_sewen)
    LinearLayout ltSewen;
    @BindView(R.id.iv_sewen)
    ImageView ivSewen;
    @BindView(R.id.tv_sewen)
    TextView tvSewen;
    @BindView(R.id.iv_bgadd1)
    ShadowContainer ivBgadd1;
    @BindView(R.id.iv_add1)
    ImageView ivAdd1;
    @BindView(R.id.lt1)
    LinearLayout lt1;
    @BindView(R.id.iv_bgadd2)
    ShadowContainer ivBgadd2;
    @BindView(R.id.iv_add2)
    ImageView ivAdd2;
    @BindView(R.id.lt2)
    LinearLayout lt2;
    @BindView(R.id.iv_bgadd3)
    ShadowContainer ivBgadd3;
    @BindView(R.id.iv_add3)
    ImageView ivAdd3;
    @BindView(R.id.lt3)
    LinearLayout lt3;
    @BindView(R.id.iv_bgadd4)
    ShadowContainer ivBgadd4;
    @BindView(R.id.iv_add4)
    ImageView ivAdd4;
    @BindView(R.id.lt4)
    LinearLayout lt4;
    @BindView(R.id.seekbar_light)
    SeekBar seekbarLight;
    @BindView(R.id.colorPickerView)
    ColorWheelView colorPickerView;
    @BindView(R.id.lt_container)
    LinearLayout ltContainer;
    @BindView(R.id.relative_bg)
    RelativeLayout relativeBg;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.iv_light)
    ImageView ivLight;
    @BindView(R.id.iv_lamplight)
    ImageView ivLamplight;
    @BindView(R.id.tv_numlight)
    TextView tvNumlight;
    @BindView(R.id.seekbar_sewen)
    SeekBar seekbarSewen;

    /**
     * Colors for the four swatches in order. A value of 0 marks an empty swatch.
     */
    private List<Integer> colorlist = new ArrayList<>();

    private void initAddColor() {
        // The key includes a trailing space, and setBackColor writes under the same exact key, so
        // both must stay identical.
        String colors = SPutils.get("colors ");
        // With nothing saved, four empty slots are created so that indexes 0 to 3 exist for the
        // swatch click handlers.
        if (TextUtils.isEmpty(colors)) {
            colorlist.add(0);
            colorlist.add(0);
            colorlist.add(0);
            colorlist.add(0);
        } else {
            colorlist = JsonUtils.parseJsonToList(colors, new TypeToken<List<Integer>>() {
            }.getType());
        }

        // Repaints each saved swatch by pointing currentImageview at its view and reusing
        // setBackColor. currentAddPosition is still unchanged here, so the list is written back as
        // it is.
        for (int i = 0; i < colorlist.size(); i++) {
            switch (i) {
                case 0:
                    currentImageview = ivAdd1;
                    break;
                case 1:
                    currentImageview = ivAdd2;
                    break;
                case 2:
                    currentImageview = ivAdd3;
                    break;
                case 3:
                    currentImageview = ivAdd4;
                    break;

            }
            currentColor = colorlist.get(i);
            if (currentColor != 0) {
                setBackColor();
            }
        }
        // Clears the selection so that no swatch is active after loading and later brightness
        // changes do not repaint one.
        currentImageview = null;
    }

    /**
     * Eleven preview tints for color temperature, indexed by 10 - CCT / 10. For example, CCT 100
     * gives index 0, CCT 0 gives index 10, and CCT 37 gives 37 / 10 = 3, which is index 7.
     */
    private String[] swcolors = {"#2FB0FF", "#56B0FF", "#7EAFFF", "#A2AFFF", "#C9AEFF", "#DAA0E0", "#E38FB8", "#EB7F92", "#F56C67", "#FB5F49", "#FF5839"};

    private void initColorDrawable() {
        // Every wheel change recolors the active swatch and the page background. The change is
        // sent to the device only when the wheel reports shouldPropagate.
        colorPickerView.subscribe(new ColorObserver() {
            @Override
            public void onColor(int color, boolean fromUser, boolean shouldPropagate) {
                currentColor = color;
                setBackColor();
                relativeBg.setBackgroundColor(color);
                int[] rgb = ColorUtil.int2Rgb(color);
                float[] hsb = ColorUtil.rgb2hsb(rgb[0], rgb[1], rgb[2]);
                LogUtils.d("fromUser=" + fromUser + ";shouldPropagate=" + shouldPropagate);
                if (shouldPropagate) {
                    // The hue is cut to an int before scaling. A hue of 200.7 becomes 200 * 255 /
                    // 360 = 141 by integer division. Saturation stays a float, so 0.5 becomes
                    // 127.5.
                    setToning((int) hsb[0] * 255 / 360, hsb[1] * 255);
                }
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void setBackColor() {
        // Rounds up, so BRIGHTNESS 128 gives 128 * 100 / 255.0 = 50.2, which shows as 51%.
        tvNumlight.setText((int) Math.ceil(BRIGHTNESS * 100 / 255.0) + "%");
        // A dark overlay that fades as brightness rises. At 0 it is fully opaque, and at 255 it is
        // transparent.
        ivLamplight.setAlpha(1 - (float) (BRIGHTNESS / 255.0));
        if (currentImageview != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
            //四个角全部弧化
            gradientDrawable.setCornerRadius(90);
            gradientDrawable.setColor(currentColor);
            currentImageview.setBackground(gradientDrawable);

            // Stores the color in the slot of the selected swatch. With position 0 the list is
            // left unchanged, but it is still saved.
            switch (currentAddPosition) {
                case 1:
                    colorlist.set(0, currentColor);
                    break;
                case 2:
                    colorlist.set(1, currentColor);
                    break;
                case 3:
                    colorlist.set(2, currentColor);
                    break;
                case 4:
                    colorlist.set(3, currentColor);
                    break;

            }
            // Saves the whole list on every call, including each slider move while a swatch is
            // selected.
            SPutils.put("colors ", JsonUtils.parseBeantojson(colorlist));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_switchdmxrgb;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {

            case R.id.iv_switch://开关
                // Only the command is sent here. The switch icon and the panels change later, when
                // the device's reply comes back through setSwitch.
                if (STATE == 1) {
                    STATE = 0;
                } else {
                    STATE = 1;
                }
                turn(STATE);
                break;
            // The three tab cases each show one of lt1 to lt3 and highlight their own icon and
            // label. The brightness and color tabs restore the black overlay at brightness alpha,
            // while the temperature tab shows the tint fully opaque.
            case R.id.lt_brightness://亮度
                lt1.setVisibility(View.VISIBLE);
                lt2.setVisibility(View.GONE);
                lt3.setVisibility(View.GONE);
                ivBrightness.setImageResource(R.mipmap.icon_ldselect);
                tvBrightness.setTextColor(UIUtils.getColor(R.color.themcolor));
                ivColor.setImageResource(R.mipmap.icon_colorunselect);
                tvColor.setTextColor(UIUtils.getColor(R.color.text_gray9));
                ivSewen.setImageResource(R.mipmap.icon_swunselect);
                tvSewen.setTextColor(UIUtils.getColor(R.color.text_gray9));
                ivLamplight.setBackgroundColor(UIUtils.getColor(R.color.black));
                ivLamplight.setAlpha(1 - (float) (BRIGHTNESS / 255.0));
                break;
            case R.id.lt_color://色彩
                lt1.setVisibility(View.GONE);
                lt2.setVisibility(View.VISIBLE);
                lt3.setVisibility(View.GONE);
                ivBrightness.setImageResource(R.mipmap.icon_ldunselect);
                tvBrightness.setTextColor(UIUtils.getColor(R.color.text_gray9));
                ivColor.setImageResource(R.mipmap.icon_colorselect);
                tvColor.setTextColor(UIUtils.getColor(R.color.themcolor));
                ivSewen.setImageResource(R.mipmap.icon_swunselect);
                tvSewen.setTextColor(UIUtils.getColor(R.color.text_gray9));
                ivLamplight.setBackgroundColor(UIUtils.getColor(R.color.black));
                ivLamplight.setAlpha(1 - (float) (BRIGHTNESS / 255.0));
                break;
            case R.id.lt_sewen://色温
                lt1.setVisibility(View.GONE);
                lt2.setVisibility(View.GONE);
                lt3.setVisibility(View.VISIBLE);
                ivBrightness.setImageResource(R.mipmap.icon_ldunselect);
                tvBrightness.setTextColor(UIUtils.getColor(R.color.text_gray9));
                ivColor.setImageResource(R.mipmap.icon_colorunselect);
                tvColor.setTextColor(UIUtils.getColor(R.color.text_gray9));
                ivSewen.setImageResource(R.mipmap.icon_swselect);
                tvSewen.setTextColor(UIUtils.getColor(R.color.themcolor));
                // Indexes swcolors by the current CCT. The index stays within 0 to 10 only while
                // CCT is within 0 to 100.
                ivLamplight.setBackgroundColor(Color.parseColor(swcolors[10 - CCT / 10]));
                ivLamplight.setAlpha(1.0f);
                break;
            // Each swatch case works the same way. Tapping the selected swatch deselects it,
            // tapping another selects it, and only the selected one keeps its frame visible.
            case R.id.iv_add1:
                if (currentAddPosition == 1) {
                    currentAddPosition = 0;
                    currentImageview = null;
                    ivBgadd1.setVisibility(View.INVISIBLE);
                } else {
                    currentAddPosition = 1;
                    currentImageview = ivAdd1;
                    ivBgadd1.setVisibility(View.VISIBLE);
                }
                ivBgadd2.setVisibility(View.INVISIBLE);
                ivBgadd3.setVisibility(View.INVISIBLE);
                ivBgadd4.setVisibility(View.INVISIBLE);
                // A swatch holding a color moves the wheel to that color, and the observer then
                // repaints and sends it. An empty swatch, once selected, is painted with
                // currentColor and saved by setBackColor, so tapping an empty swatch stores the
                // current color in it.
                if (colorlist.get(0) != 0) {
                    currentColor = colorlist.get(0);
                    colorPickerView.setColor(currentColor, true);
                } else {
                    setBackColor();
                }

                break;
            case R.id.iv_add2:
                if (currentAddPosition == 2) {
                    currentAddPosition = 0;
                    currentImageview = null;
                    ivBgadd2.setVisibility(View.INVISIBLE);
                } else {
                    currentAddPosition = 2;
                    currentImageview = ivAdd2;
                    ivBgadd2.setVisibility(View.VISIBLE);
                }
                ivBgadd1.setVisibility(View.INVISIBLE);
                ivBgadd3.setVisibility(View.INVISIBLE);
                ivBgadd4.setVisibility(View.INVISIBLE);
                if (colorlist.get(1) != 0) {
                    currentColor = colorlist.get(1);
                    colorPickerView.setColor(currentColor, true);
                } else {
                    setBackColor();
                }

                break;
            case R.id.iv_add3:
                if (currentAddPosition == 3) {
                    currentAddPosition = 0;
                    currentImageview = null;
                    ivBgadd3.setVisibility(View.INVISIBLE);
                } else {
                    currentAddPosition = 3;
                    currentImageview = ivAdd3;
                    ivBgadd3.setVisibility(View.VISIBLE);
                }
                ivBgadd1.setVisibility(View.INVISIBLE);
                ivBgadd2.setVisibility(View.INVISIBLE);
                ivBgadd4.setVisibility(View.INVISIBLE);
                if (colorlist.get(2) != 0) {
                    currentColor = colorlist.get(2);
                    colorPickerView.setColor(currentColor, true);
                } else {
                    setBackColor();
                }

                break;
            case R.id.iv_add4:
                if (currentAddPosition == 4) {
                    currentAddPosition = 0;
                    currentImageview = null;
                    ivBgadd4.setVisibility(View.INVISIBLE);
                } else {
                    currentAddPosition = 4;
                    currentImageview = ivAdd4;
                    ivBgadd4.setVisibility(View.VISIBLE);
                }
                ivBgadd1.setVisibility(View.INVISIBLE);
                ivBgadd2.setVisibility(View.INVISIBLE);
                ivBgadd3.setVisibility(View.INVISIBLE);
                if (colorlist.get(3) != 0) {
                    currentColor = colorlist.get(3);
                    colorPickerView.setColor(currentColor, true);
                } else {
                    setBackColor();
                }

                break;
            case R.id.title_image_right:
                Intent intent = new Intent(SwitchSmartLightActivity.this, DeviceSettingActivity.class);
                // Passes the device description on as JSON. The settings screen may send back an
                // updated copy or a delete flag.
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;

        }
    }

    @Override
    protected void initData() {
        String data = getIntent().getStringExtra("data");
        LogUtils.d("data=" + data);
        // When the extra cannot be parsed, the title, the state and the swatches are left as set
        // up in the layout.
        databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        if (databean != null) {

            // A home id of 0 shows the "add" icon with the category name. Any other value shows
            // the settings icon with the device name.
            if (databean.getHomeId() == 0) {
                titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                titleBar.titleMiddle.setText(databean.getCategoryName());
            } else {
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
                titleBar.titleMiddle.setText(databean.getDevName());
            }
            setSwitch(databean.getDeviceObject());

            initAddColor();

        }
        // Listeners are attached after setSwitch has set the slider progress, so the initial
        // seeding does not run through onProgressChanged.
        setOnSeekListener();
    }

    @Override
    protected void initView() {
        // Registers this activity for DeviceObject events. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        ViewUtils.setOnClickListeners(this, ivSwitch, ltBrightness, ltColor, ltSewen, ivAdd1, ivAdd2, ivAdd3, ivAdd4);
        initColorDrawable();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so data is read only on that path.
        if (resultCode == Activity.RESULT_OK) {
            boolean delete = data.getBooleanExtra("delete", false);
            // After a delete the screen closes, but the returned data is still parsed and the
            // title is updated before it finishes.
            if (delete) {
                finish();
            }
            // Replaces the device description with the copy from the settings screen. Here the
            // title always shows the device name, whatever the home id.
            databean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);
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
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject deviceObject) {

        LogUtils.d("name=========" + SwitchSmartLightActivity.class.getName());
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(deviceObject));
        // Updates for other devices are ignored. The match compares this device's number with the
        // event's devno.
        if (databean.getDevNo().equals(deviceObject.getDevno())) {
            databean.setDeviceObject(deviceObject);
            setSwitch(deviceObject);
        }
    }

    private void setSwitch(DeviceObject deviceObject) {
        // For a device in a home, the object stored for the same device number in
        // HomePageFragment.myHomeDevices is copied into databean. The state applied below still
        // comes from the deviceObject argument.
        if (databean.getHomeId() == 0) {
            titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
        } else {
            titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
            for (int i = 0; i < HomePageFragment.myHomeDevices.getData().size(); i++) {
                if (HomePageFragment.myHomeDevices.getData().get(i) != null && HomePageFragment.myHomeDevices.getData().get(i).getDevNo().equals(databean.getDevNo())) {
                    databean.setDeviceObject(HomePageFragment.myHomeDevices.getData().get(i).getDeviceObject());
                }
            }
        }

        if (deviceObject != null) {
            STATE = deviceObject.getState();
            LogUtils.d("STATE==" + STATE);
            BRIGHTNESS = deviceObject.getBrightness();
            HUE = deviceObject.getHue();
            SATURATION = deviceObject.getSaturation();
            CCT = deviceObject.getCct();
            // The wheel and sliders are seeded only once per "on" period. The color is rebuilt at
            // full brightness, so HUE 128 gives 128 * 360 / 255 = 180 and SATURATION 255 gives
            // 1.0.
            if (STATE == 1 && !first) {
                currentColor = ColorUtil.rgb2Int(ColorUtil.hsb2rgb(HUE * 360 / 255, (float) (SATURATION / 255.0), 1));
                tvNumlight.setText((int) Math.ceil(BRIGHTNESS * 100 / 255.0) + "%");
                // The slider is the reverse of CCT, so CCT 30 puts the slider at 70.
                seekbarSewen.setProgress(100 - CCT);
                seekbarLight.setProgress(BRIGHTNESS);
                first = true;
                colorPickerView.setColor(currentColor, true);
                setBackColor();
            }
        } else {
            // A missing device object is shown as off.
            STATE = 0;
        }

        // Off hides the controls, greys the overlay and the background, and clears first so that
        // the next "on" update seeds the controls again.
        if (STATE == 1) {
            ltContainer.setVisibility(View.VISIBLE);
            ivSwitch.setImageResource(R.mipmap.icon_switch_open);
            ivLight.setImageResource(R.mipmap.light_icon);
        } else {
            ivLight.setImageResource(R.mipmap.lightclose_icon);
            ltContainer.setVisibility(View.INVISIBLE);
            ivSwitch.setImageResource(R.mipmap.icon_switch_close);
            ivLamplight.setBackgroundColor(UIUtils.getColor(R.color.color_525c66));
            ivLamplight.setAlpha(1.0f);
            relativeBg.setBackgroundColor(UIUtils.getColor(R.color.color_525c66));
            first = false;
        }
    }

    /**
     * 色温
     *
     * @param cct
     */
    private void setCct(int cct) {
        // Sends one command for every ability of type 2 with identity "docct". With no match,
        // nothing is sent.
        LogUtils.d("cct==========" + cct);
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2 && databean.getAbilities().get(i).getAbilityIdentity().equals("docct")) {
                MqttSwitchUtils.setCct(cct,databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
            }
        }
    }

    /**
     * 调光
     *
     * @param brightness
     */
    private void setDimmer(int brightness) {
        // Sends the raw 0 to 255 value through every ability of type 2 with identity "dimmer".
        LogUtils.d("brightness==========" + brightness);
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2 && databean.getAbilities().get(i).getAbilityIdentity().equals("dimmer")) {
                MqttSwitchUtils.setDimmer(brightness,databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
            }
        }
    }

    /**
     * 调整色调
     *
     * @param hue
     */
    private void setToning(int hue, float sat) {
        // Uses every ability of type 2 with identity "toning", passing the hue and saturation as
        // the caller scaled them.
        LogUtils.d("hue==========" + hue);
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2 && databean.getAbilities().get(i).getAbilityIdentity().equals("toning")) {
                MqttSwitchUtils.setToning(hue, sat,databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
            }
        }
    }


    /**
     * 开关
     *
     * @param on 状态值 0关 1开
     */
    private void turn(int on) {
        // Sends 0 or 1 through every ability of type 2 with identity "turn". The local state is
        // shown again only when the device reports back.
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2 && databean.getAbilities().get(i).getAbilityIdentity().equals("turn")) {
                MqttSwitchUtils.turnOn(on,databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
            }
        }
    }

    /**
     * Both sliders report to this activity, and the callbacks tell them apart by view id.
     */
    private void setOnSeekListener() {
        seekbarSewen.setOnSeekBarChangeListener(this);
        seekbarLight.setOnSeekBarChangeListener(this);
    }

    /**
     * Updates only the local preview, so the programmatic setProgress calls made in setSwitch send
     * no commands.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekbar_light:
                BRIGHTNESS = progress;
                // If a swatch is selected, setBackColor also re-saves the swatch list on each
                // brightness step.
                setBackColor();
                break;
            case R.id.seekbar_sewen:
                // Progress 25 gives CCT 75, and 75 / 10 = 7 selects tint index 3.
                CCT = 100 - progress;
                LogUtils.d("CCT=progressvalue=" + CCT + "=" + (CCT / 10));
                ivLamplight.setBackgroundColor(Color.parseColor(swcolors[10 - CCT / 10]));
                break;
        }
    }

    /**
     * Nothing is needed when a drag starts. The interface only requires the method.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reads the final slider position once, on release, so each drag sends a single command.
        int progress = seekBar.getProgress();
        LogUtils.d("progressvalue=" + progress);
        switch (seekBar.getId()) {
            case R.id.seekbar_light:
                setDimmer(progress);
                break;
            case R.id.seekbar_sewen:
                // Recomputes CCT from the final position, the same way as onProgressChanged,
                // before sending it.
                CCT = 100 - progress;
                setCct(CCT);
                break;
        }
    }
}
