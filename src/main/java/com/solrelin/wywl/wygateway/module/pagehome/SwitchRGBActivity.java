/*
 * Drives the control screen for a single colour lamp (RGB, or RGBW with an extra white channel),
 * keeping the hue, saturation, brightness, white brightness, mode and on/off state in fields
 * shared by every handler. initView parses the device bean from the intent, subscribes to the
 * device's MQTT topic and asks the presenter for stored settings; onSuccess or onfailed then fill
 * the fields and call setSwitch to lay out the screen. Colour wheel and slider callbacks only
 * preview on the bulb image, and commands are sent on release, both as a settings post and as MQTT
 * publishes per matching ability. EventBus events from the device or from other clients refresh
 * the same fields. Four colour slots are stored per device number as JSON in SPutils.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.tuya.smart.uispecs.component.colorpicker.ColorPicker;
import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.MQTT.MyServiceConnection;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.bean.SaveColor;
import com.solrelin.wywl.wygateway.bean.SettingGet;
import com.solrelin.wywl.wygateway.bean.UserSet;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.ColorUtil;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.ShadowContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * RGB单灯设备  rgbw  rgb
 */
public class SwitchRGBActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View, ColorPicker.OnColorChangedListener, SeekBar.OnSeekBarChangeListener, ColorPicker.OnColorSelectedListener {
    @BindView(R.id.color_picker)
    ColorPicker colorPicker;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.tv_color)
    TextView tvColor;
    @BindView(R.id.tv_whitecolor)
    TextView tvWhitecolor;
    @BindView(R.id.tv_numlight)
    TextView tvNumlight;
    @BindView(R.id.seekbar_light)
    SeekBar seekbarLight;
    @BindView(R.id.iv_light)
    ImageView ivLight;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.iv_add1)
    ImageView ivAdd1;
    @BindView(R.id.iv_add2)
    ImageView ivAdd2;
    @BindView(R.id.iv_add3)
    ImageView ivAdd3;
    @BindView(R.id.iv_add4)
    ImageView ivAdd4;
    /**
     * Highlight frames behind the four slot buttons; click handlers and setSwitch keep at most one
     * of them visible, marking the selected slot.
     */
    @BindView(R.id.iv_bgadd1)
    ShadowContainer ivBgadd1;
    @BindView(R.id.iv_bgadd2)
    ShadowContainer ivBgadd2;
    @BindView(R.id.iv_bgadd3)
    ShadowContainer ivBgadd3;
    @BindView(R.id.iv_bgadd4)
    ShadowContainer ivBgadd4;
    @BindView(R.id.lt_light)
    LinearLayout ltLight;
    @BindView(R.id.lt_save)
    LinearLayout ltSave;
    @BindView(R.id.lt_saturation)
    LinearLayout ltSaturation;
    @BindView(R.id.lt_lightwhite)
    LinearLayout ltLightwhite;
    @BindView(R.id.seekbar_lightwhite)
    SeekBar seekbarLightwhite;
    @BindView(R.id.tv_numlightwhite)
    TextView tvNumlightwhite;
    @BindView(R.id.seekbar_saturation)
    SeekBar seekbarSaturation;
    @BindView(R.id.tv_saturation)
    TextView tvSaturation;
    /**
     * Overlay that setSwitch shows when the device object is missing or not connected, and hides
     * when it is online.
     */
    @BindView(R.id.include_outline)
    View includeOutline;
    /**
     * Set from the intent in initView and replaced after the settings screen returns; most methods
     * dereference it directly, so they run only after initView has parsed it.
     */
    private DeviceDateBean databean;

    /**
     * 1 means on; the switch click flips it before sending, and setSwitch overwrites it from the
     * device object's reported state.
     */
    private int STATE;//开关状态

    /**
     * The three values use Android HSV ranges: hue 0–360 degrees, saturation and brightness 0–1,
     * which the seek bars map to progress 0–100.
     */
    private float HUE; //色相
    private float BRIGHTNESS; //亮度  只包含亮度，不包含白光
    private float SATURATION; //饱和度               只包含饱和度，不包含白光
    private int RGB;//颜色值，需要根据色相，饱和度，亮度计算
    /**
     * Read by setSwitch to choose which panel an RGBW lamp shows; set from the server's work
     * string, where "white" maps to 10 and anything else to 20.
     */
    private int WORK;//20 颜色，10 白光

    /**
     * Passed when opening DeviceSettingActivity, whose result comes back in onActivityResult.
     */
    private static final int REQUESTCODE = 110;

    /**
     * Kept on a 0–255 scale and shown as a percentage via value*100/255, so 127 shows as 50%.
     */
    private int BRIGHTNESSWHITE; //白光亮度


    /**
     * After initAddColor it holds the slots in button order (index 0 is ivAdd1); a hue of -1 marks
     * an empty slot.
     */
    private List<SaveColor> colorlist = new ArrayList<>(); //存放的4个颜色

    /**
     * 0 means no slot is selected; 1–4 names the selected button, and a second tap on the same
     * number saves into it.
     */
    private int currentAddPosition;  //当前保存的颜色点(代表着是哪个position)
    /**
     * Button that live edits repaint through setLightColorSave; null means previews touch no slot.
     */
    private ImageView currentImageview;//当前颜色点对象

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_rgb;
    }

    /**
     * Dispatches clicks for help, settings, the power switch, the four colour slots and the
     * colour/white mode tabs.
     */
    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.tv_help:
                UIUtils.startActivity(UnlinehelpActivity.class);
                break;
            case R.id.title_image_right:
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
            // Only the toggled value is sent; the switch icon changes later, when setSwitch reads
            // the state from the device object.
            case R.id.iv_switch://控制开关
                if (STATE == 1) {
                    STATE = 0;
                } else {
                    STATE = 1;
                }
                turn(STATE);
                break;
            // First tap reloads all slots from storage and selects slot 1; a second tap stores the
            // current HSV into it and deselects. initAddColor runs before currentImageview is
            // assigned because it clears that field.
            case R.id.iv_add1:
                if (currentAddPosition == 1) {//重复按一个，1变0，其他值不变
                    currentAddPosition = 0;
                    currentImageview = null;
                    ivBgadd1.setVisibility(View.INVISIBLE);
                    saveColors(1);//保存刚才点的位置刷新含义
                } else {//赋值为当前按中的当前索引和当前对象(相当于给背景底部赋值)
                    initAddColor();
                    currentAddPosition = 1;
                    currentImageview = ivAdd1;
                    ivBgadd1.setVisibility(View.VISIBLE);
                    // A saved slot is applied: its values move the sliders and are sent to the
                    // lamp. Setting progress fires onProgressChanged, so brightness 0.456 shows as
                    // 46% and the field becomes 0.46 when the progress actually changes.
                    if (colorlist != null && colorlist.get(0).getHue() != -1) {
                        HUE = colorlist.get(0).getHue();
                        BRIGHTNESS = colorlist.get(0).getBrighness();
                        SATURATION = colorlist.get(0).getSaturation();
                        seekbarLight.setProgress(Math.round(BRIGHTNESS * 100));
                        seekbarSaturation.setProgress(Math.round(SATURATION * 100));
                        setColorChange(HUE, SATURATION, BRIGHTNESS);
                    } else {
                        // An empty slot is painted with the current colour, previewing what a
                        // second tap would store.
                        setLightColorSave(currentImageview, HUE, SATURATION, BRIGHTNESS);
                    }
                }
                // Hides the other highlights so only the selected slot stays framed.
                ivBgadd2.setVisibility(View.INVISIBLE);
                ivBgadd3.setVisibility(View.INVISIBLE);
                ivBgadd4.setVisibility(View.INVISIBLE);
                break;
            // Same flow as slot 1, using list index 1 and ivAdd2.
            case R.id.iv_add2:
                if (currentAddPosition == 2) {//重复按一个，2变0，其他值不变
                    currentAddPosition = 0;
                    currentImageview = null;
                    ivBgadd2.setVisibility(View.INVISIBLE);
                    saveColors(2);//保存刚才点的位置刷新含义
                } else {//赋值为当前按中的当前索引和当前对象
                    initAddColor();
                    currentAddPosition = 2;
                    currentImageview = ivAdd2;
                    ivBgadd2.setVisibility(View.VISIBLE);
                    if (colorlist != null && colorlist.get(1).getHue() != -1) {
                        HUE = colorlist.get(1).getHue();
                        BRIGHTNESS = colorlist.get(1).getBrighness();
                        SATURATION = colorlist.get(1).getSaturation();
                        seekbarLight.setProgress(Math.round(BRIGHTNESS * 100));
                        seekbarSaturation.setProgress(Math.round(SATURATION * 100));
                        setColorChange(HUE, SATURATION, BRIGHTNESS);
                    } else {
                        setLightColorSave(currentImageview, HUE, SATURATION, BRIGHTNESS);
                    }
                }
                ivBgadd1.setVisibility(View.INVISIBLE);
                ivBgadd3.setVisibility(View.INVISIBLE);
                ivBgadd4.setVisibility(View.INVISIBLE);
                break;
            // Same flow as slot 1, using list index 2 and ivAdd3.
            case R.id.iv_add3:
                if (currentAddPosition == 3) {//重复按一个，3变0，其他值不变
                    currentAddPosition = 0;
                    currentImageview = null;
                    ivBgadd3.setVisibility(View.INVISIBLE);
                    saveColors(3);//保存刚才点的位置刷新含义
                } else {//赋值为当前按中的当前索引和当前对象
                    initAddColor();
                    currentAddPosition = 3;
                    currentImageview = ivAdd3;
                    ivBgadd3.setVisibility(View.VISIBLE);
                    if (colorlist != null && colorlist.get(2).getHue() != -1) {
                        HUE = colorlist.get(2).getHue();
                        BRIGHTNESS = colorlist.get(2).getBrighness();
                        SATURATION = colorlist.get(2).getSaturation();
                        seekbarLight.setProgress(Math.round(BRIGHTNESS * 100));
                        seekbarSaturation.setProgress(Math.round(SATURATION * 100));
                        setColorChange(HUE, SATURATION, BRIGHTNESS);
                    } else {
                        setLightColorSave(currentImageview, HUE, SATURATION, BRIGHTNESS);
                    }
                }
                ivBgadd1.setVisibility(View.INVISIBLE);
                ivBgadd2.setVisibility(View.INVISIBLE);
                ivBgadd4.setVisibility(View.INVISIBLE);
                break;
            // Same flow as slot 1, using list index 3 and ivAdd4.
            case R.id.iv_add4:
                if (currentAddPosition == 4) {//重复按一个，4变0，其他值不变
                    currentAddPosition = 0;
                    currentImageview = null;
                    ivBgadd4.setVisibility(View.INVISIBLE);
                    saveColors(4);//保存刚才点的位置刷新含义
                } else {//赋值为当前按中的当前索引和当前对象
                    initAddColor();
                    currentAddPosition = 4;
                    currentImageview = ivAdd4;
                    ivBgadd4.setVisibility(View.VISIBLE);
                    if (colorlist != null && colorlist.get(3).getHue() != -1) {
                        HUE = colorlist.get(3).getHue();
                        BRIGHTNESS = colorlist.get(3).getBrighness();
                        SATURATION = colorlist.get(3).getSaturation();
                        seekbarLight.setProgress(Math.round(BRIGHTNESS * 100));
                        seekbarSaturation.setProgress(Math.round(SATURATION * 100));
                        setColorChange(HUE, SATURATION, BRIGHTNESS);
                    } else {
                        setLightColorSave(currentImageview, HUE, SATURATION, BRIGHTNESS);
                    }
                }
                ivBgadd1.setVisibility(View.INVISIBLE);
                ivBgadd2.setVisibility(View.INVISIBLE);
                ivBgadd3.setVisibility(View.INVISIBLE);
                break;
            // Switches to colour mode: dims the white tab, shows the colour panels, sets WORK to
            // 20, then repaints the bulb and sends the current HSV so the lamp leaves white mode.
            case R.id.tv_color:
                tvWhitecolor.setAlpha(0.3f);
                tvColor.setAlpha(1f);
                ltLightwhite.setVisibility(View.GONE);
                ltSaturation.setVisibility(View.VISIBLE);
                ltLight.setVisibility(View.VISIBLE);
                ltSave.setVisibility(View.VISIBLE);
                colorPicker.showColorWheel();
                WORK = 20;
                setLightColor(HUE, SATURATION, BRIGHTNESS);
                setColorChange(HUE, SATURATION, BRIGHTNESS);
                break;
            // Switches to white mode: hides the colour panels, sets WORK to 10, tints the bulb by
            // white brightness and sends it with colour temperature 0.
            case R.id.tv_whitecolor:
                tvWhitecolor.setAlpha(1f);
                tvColor.setAlpha(0.3f);
                ltLightwhite.setVisibility(View.VISIBLE);
                ltSaturation.setVisibility(View.INVISIBLE);
                ltLight.setVisibility(View.INVISIBLE);
                ltSave.setVisibility(View.INVISIBLE);
                colorPicker.hideColorWheel();
                WORK = 10;
                setLightWhiteColor(BRIGHTNESSWHITE);
                setCwhite(BRIGHTNESSWHITE, 0, 10);
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * One listener instance serves all three seek bars; onProgressChanged tells them apart by
     * comparing references.
     */
    @Override
    protected void initData() {
        colorPicker.setCenterCircleColor(getResources().getColor(R.color.halfwhite));
        colorPicker.setOnColorChangedListener(this);
        seekbarLight.setOnSeekBarChangeListener(this);
        seekbarSaturation.setOnSeekBarChangeListener(this);
        seekbarLightwhite.setOnSeekBarChangeListener(this);
        colorPicker.setOnColorSelectedListener(this);
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; the two @Subscribe methods receive events only
        // while registered.
        EventBus.getDefault().register(this);
        //做点击事件
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        String aaa = getIntent().getStringExtra("data");
        LogUtils.d("RGB =============" + aaa);
        databean = JsonUtils.parseJsonToBean(aaa, DeviceDateBean.class);
        // Starts with every control hidden and the bulb dark; setSwitch reveals the right panels
        // once the device state is known.
        ivLight.setImageResource(R.mipmap.rgb_light_close);
        ltLightwhite.setVisibility(View.GONE);
        tvWhitecolor.setVisibility(View.GONE);
        tvColor.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        ltSaturation.setVisibility(View.GONE);
        ltSave.setVisibility(View.GONE);
        ltLight.setVisibility(View.GONE);
        colorPicker.hideColorWheel();
        colorPicker.setShowOldCenterColor(false);
        if (databean != null) {
            // Home id 0 gets the add icon and the category name as title; any other id gets the
            // settings icon and the device name.
            if (databean.getHomeId() == 0) {
                titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                titleBar.titleMiddle.setText(databean.getCategoryName());

            } else {
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
                titleBar.titleMiddle.setText(databean.getDevName());

            }
            // Paints the four slot buttons from storage before any settings arrive.
            initAddColor();//进页面就先初始化这个方法
            //设置当前的单个主题

            String topic1 = "notice/device/" + databean.getCategory() + "/" + databean.getDevNo();
            // Hands the per-device topic "notice/device/<category>/<devNo>" to the bound MQTT
            // service.
            MyServiceConnection.mqttBinder.sendTopic(topic1);

            // The stored settings reply arrives through the presenter's view callbacks, which then
            // call setSwitch.
            myPresenter.settingsGet(databean.getCategory(), databean.getDevNo());
        }
        ViewUtils.setOnClickListeners(this, tvHelp, ivSwitch, ivAdd1, ivAdd2, ivAdd3, ivAdd4, tvWhitecolor, tvColor);
    }

    /**
     * On RESULT_OK, a delete flag closes the screen; the returned bean JSON replaces databean, and
     * the title text and icon are redrawn by the same home id rule as initView.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data.getBooleanExtra("delete", false)) {
                finish();
            }
            //重新赋值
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

    //初始化holder数据
    private void initAddColor() {
        // Stored slots are keyed by device number, the same key saveColors writes. With no entry,
        // four empty slots (hue -1) are created.
        String save = SPutils.get(databean.getDevNo());
        if (TextUtils.isEmpty(save)) {
            colorlist = new ArrayList<>();
            colorlist.add(new SaveColor(-1, 0, 0));
            colorlist.add(new SaveColor(-1, 0, 0));
            colorlist.add(new SaveColor(-1, 0, 0));
            colorlist.add(new SaveColor(-1, 0, 0));
        } else {
            colorlist = (List<SaveColor>) JsonUtils.parseJsonToList(save, new TypeToken<List<SaveColor>>() {
            }.getType());
        }
        // Index 0–3 picks ivAdd1–ivAdd4, reusing currentImageview as the loop's target button.
        for (int i = 0; i < colorlist.size(); i++) {
            if (i == 0) {
                currentImageview = ivAdd1;
            } else if (i == 1) {
                currentImageview = ivAdd2;
            } else if (i == 2) {
                currentImageview = ivAdd3;
            } else if (i == 3) {
                currentImageview = ivAdd4;
            }
            // Saved slots get a rounded background in their colour; empty ones get the add icon.
            if (colorlist.get(i).getHue() != -1) {
                float hsbhue = colorlist.get(i).getHue();
                float hsbsaturation = colorlist.get(i).getSaturation();
                float hsbbrightness = colorlist.get(i).getBrighness();
                //设置当前按钮的颜色
                setLightColorSave(currentImageview, hsbhue, hsbsaturation, hsbbrightness);
            } else {
                //设置当前按钮的颜色
                if (currentImageview != null) {
                    currentImageview.setBackgroundResource(R.mipmap.addcolor);
                }

            }
        }
        // Clears the loop's leftover button so later edits do not repaint ivAdd4; callers assign
        // their own selection after this call.
        currentImageview = null;
    }

    //保存颜色(只保存颜色、饱和度、亮度，更新灯的时候才用到RGB，去转换)(更新当前格子的值，更新缓存，然后只刷新当前界面)
    private void saveColors(int position) {
        // Positions 1–4 map to indexes 0–3. Only HSV is stored, and RGB is derived when a slot is
        // sent to the lamp.
        switch (position) {
            case 1:
                colorlist.set(0, new SaveColor(HUE, SATURATION, BRIGHTNESS));
                break;
            case 2:
                colorlist.set(1, new SaveColor(HUE, SATURATION, BRIGHTNESS));
                break;
            case 3:
                colorlist.set(2, new SaveColor(HUE, SATURATION, BRIGHTNESS));
                break;
            case 4:
                colorlist.set(3, new SaveColor(HUE, SATURATION, BRIGHTNESS));
                break;
        }

        // The whole list is written back as JSON each time, replacing the stored value.
        SPutils.put(databean.getDevNo(), JsonUtils.parseBeantojson(colorlist));
    }

    /**
     * Fires repeatedly while the wheel is dragged. Only the hue of the picked colour is kept (pure
     * red gives hue 0), slider saturation and brightness stay, and nothing is sent until
     * onColorSelected.
     */
    @Override
    public void onColorChanged(int color) {
        LogUtils.d("onColorChanged=" + color);
        float[] hsb = new float[3];
        Color.colorToHSV(color, hsb);
        //只设置图片
        HUE = hsb[0];
        //设置灯泡颜色
        setLightColor(HUE, SATURATION, BRIGHTNESS);
        //设置当前按钮的颜色
        setLightColorSave(currentImageview, HUE, SATURATION, BRIGHTNESS);

    }

    //下发发送值 去设置值 RGB       20
    private void setColor(int rgb, int work) {
        // Posts the full settings map with work "color" to the server, then publishes over MQTT.
        // The map takes values from the fields, and rgb is used only for the MQTT payload; floats
        // become strings such as "0.5".
        LogUtils.d("发送的rgb数据=" + rgb + ";;;work=" + work);
        //设置灯泡的颜色不用广播
        Map<String,String> map=new HashMap<>();
        map.put("devno",databean.getDevNo());
        map.put("work","color");
        map.put("hue",HUE+"");
        map.put("saturation",SATURATION+"");
        map.put("brightness",BRIGHTNESS+"");
        map.put("brightnesswhite",BRIGHTNESSWHITE+"");
        myPresenter.settingsPost(databean.getCategory(),databean.getDevNo(), JsonUtils.parseBeantojson(map));

        // Each ability of type 2 with identity "ccolor" gets a publish built from its own topic
        // and payload templates; with no match nothing is published.
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2 && databean.getAbilities().get(i).getAbilityIdentity().equals("ccolor")) {
                MqttSwitchUtils.setRGB(rgb, work, databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
            }
        }
    }


    //切换颜色调用
    private void setColorChange(float h, float s, float b) {
        // Converts HSB to an RGB triple, packs it into an int and sends it with work 20 (colour
        // mode).
        LogUtils.d("hue=" + h + "\t" + "saturation=" + s + "\t" + "brightness=" + b);
        setColor(ColorUtil.rgb2Int(ColorUtil.hsb2rgb(h, s, b)), 20);
    }

    //白光
    private void setCwhite(int brightnesswhite, int colortempature, int work) {
        // Same pattern as setColor, but with work "white" in the map and publishes going to
        // abilities of type 2 with identity "cwhite". Callers pass BRIGHTNESSWHITE, so the map and
        // MQTT values agree.
        LogUtils.d("发送的brightness=" + brightnesswhite + ";;;work=" + work);
        //设置灯泡的颜色不用广播
        Map<String,String> map=new HashMap<>();
        map.put("devno",databean.getDevNo());
        map.put("work","white");
        map.put("hue",HUE+"");
        map.put("saturation",SATURATION+"");
        map.put("brightness",BRIGHTNESS+"");
        map.put("brightnesswhite",BRIGHTNESSWHITE+"");
        myPresenter.settingsPost(databean.getCategory(),databean.getDevNo(), JsonUtils.parseBeantojson(map));

        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2 && databean.getAbilities().get(i).getAbilityIdentity().equals("cwhite")) {
                MqttSwitchUtils.setCwhite(brightnesswhite, colortempature, work, databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
            }
        }
    }

    //设置灯泡颜色(不带透明度，rgb)
    private void setLightColor(float h, float s, float b) {
        // Tints the bulb image only; for example hue 0, saturation 1, brightness 0.5 gives a
        // half-brightness red.
        ivLight.setColorFilter(Color.HSVToColor(new float[]{h, s, b}));
    }

    //设置下方按钮颜色 带圆角背景
    @SuppressLint("WrongConstant")
    private void setLightColorSave(ImageView currentImageview, float h, float s, float b) {
        // Draws a rounded rectangle with corner radius 90 in the given HSV colour as the button
        // background; a null button does nothing.
        LogUtils.d("hue====" + h + ";saturation===" + s + ";brightness===" + b);
        if (currentImageview != null) {
            GradientDrawable gd = new GradientDrawable();
            gd.setGradientType(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(90);//圆角半径
            gd.setColor(Color.HSVToColor(new float[]{h, s, b}));
            currentImageview.setBackground(gd);
        }
    }

    //设置灯泡白色颜色
    private void setLightWhiteColor(float b) {
        // White converts to hue 0 and saturation 0, so only value varies: b on the 0–255 scale
        // becomes b/255, and 127 gives about 0.498.
        int color = Color.parseColor("#FFFFFF");
        float[] colors = new float[3];
        Color.colorToHSV(color, colors);
        float h = colors[0];
        float s = colors[1];
        ivLight.setColorFilter(Color.HSVToColor(new float[]{h, s, (float) (b / 255d)}));
    }

    /**
     * Fires when a wheel pick is completed; unlike onColorChanged it sends the new hue with the
     * current saturation and brightness to the lamp.
     */
    @Override
    public void onColorSelected(int color) {
        LogUtils.d("setOnColorSelectedListener=" + color);
        float[] hsb = new float[3];
        Color.colorToHSV(color, hsb);
        //开始切换颜色
        HUE = hsb[0];
        LogUtils.d("HUE=" + HUE);
        //设置灯泡颜色
        setColorChange(HUE, SATURATION, BRIGHTNESS);
    }

    //订阅一个接收者
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject from) {
        // Events for other devices are ignored. The matching object is stored and passed to
        // setSwitch; the RGB and HSB conversions here are only logged.
        LogUtils.d("name=========" + SwitchRGBActivity.class.getName());
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(from));
        if (databean.getDevNo().equals(from.getDevno())) {
            //赋值,同时显示页面
            databean.setDeviceObject(from);
            //计算RGB色值
            int[] rgbs = ColorUtil.int2Rgb(databean.getDeviceObject().getRgb());
            setSwitch(from);
            LogUtils.d("RGB==RGB===>" + databean.getDeviceObject().getRgb());
            LogUtils.d("RGB==RGB===>" + JsonUtils.parseBeantojson(rgbs));
            LogUtils.d("RGB==HSB===>" + JsonUtils.parseBeantojson(ColorUtil.rgb2hsb(rgbs[0], rgbs[1], rgbs[2])));
        }
    }

    //切换开关调用
    private void turn(int state) {
        // Requests the settings again so onSuccess redraws the screen, then publishes the state to
        // each type 2 "turn" ability.
        myPresenter.settingsGet(databean.getCategory(),databean.getDevNo());
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2 && databean.getAbilities().get(i).getAbilityIdentity().equals("turn")) {
                MqttSwitchUtils.turnOn(state, databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
            }
        }
    }

    //订阅另一个接收者
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(UserSet from) {
        // Adopts settings changed by another client for this device. Events whose sender equals
        // the stored "uuid" are skipped, because this screen already shows them.
        LogUtils.d("name=========" + SwitchRGBActivity.class.getName());
        LogUtils.d("接收到数据了----------------" + JsonUtils.parseBeantojson(from));
        if (databean.getDevNo().equals(from.getSettings().getDevno())) {
            //判断是不是自己
            if (!from.getFrom().equals(SPutils.get("uuid"))) {
                WORK = "white".equals(from.getSettings().getWork()) ? 10 : 20;
                HUE = from.getSettings().getHue();
                SATURATION = from.getSettings().getSaturation();
                BRIGHTNESS =from.getSettings().getBrightness();
                // Brightness above 1 is capped, since HSV and the 0–100 slider mapping accept at
                // most 1.
                if (BRIGHTNESS > 1) {
                    BRIGHTNESS = 1;
                }
                BRIGHTNESSWHITE = from.getSettings().getBrightnesswhite();
                seekbarLightwhite.setProgress(BRIGHTNESSWHITE);
                // The white slider takes the raw 0–255 value, while the label shows a percentage;
                // 200 shows as 78%.
                tvNumlightwhite.setText(Math.round(BRIGHTNESSWHITE * 100 / 255d) + "%");
                seekbarLight.setProgress(Math.round(BRIGHTNESS * 100));
                seekbarSaturation.setProgress(Math.round(SATURATION * 100));
                tvNumlight.setText(Math.round(BRIGHTNESS * 100) + "%");
                tvSaturation.setText(Math.round(SATURATION * 100) + "%");
                // Uses the stored device object, not the event, to redraw with the new fields.
                setSwitch(databean.getDeviceObject());
            }
        }
    }

    /**
     * Redraws the screen from a device object. For a device with a home, databean's object is
     * first replaced from HomePageFragment's list, but the display uses the argument. Online and
     * on shows the colour or white panel; on but off shows a dark bulb; offline disables the
     * switch and shows the overlay.
     */
    private void setSwitch(DeviceObject from) {
        if (databean.getHomeId() == 0) {
            titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
        } else {
            titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
            // Null entries are skipped; if several share the device number, the last one wins.
            for (int i = 0; i < HomePageFragment.myHomeDevices.getData().size(); i++) {
                if (HomePageFragment.myHomeDevices.getData().get(i) != null && HomePageFragment.myHomeDevices.getData().get(i).getDevNo().equals(databean.getDevNo())) {
                    databean.setDeviceObject(HomePageFragment.myHomeDevices.getData().get(i).getDeviceObject());
                }
            }
        }


        // A null object counts as offline, like any connected value other than 1.
        if (from != null && from.getConnected() == 1) {
            includeOutline.setVisibility(View.GONE);
            STATE = from.getState();
            //设置开关按钮生效
            ivSwitch.setEnabled(true);
            if (STATE == 1) {
                LogUtils.d("==============" + JsonUtils.parseBeantojson(from));

                // Moves the wheel to the current hue before it is shown.
                colorPicker.setHue(HUE);
                ivSwitch.setImageResource(R.mipmap.icon_switch_normal);
                ivLight.setImageResource(R.mipmap.rgb_light);//默认是开的
                //白光和程序设置没有
                if (databean.getCategory().equals("RGBW")) {
                    //显示白光和颜色切换按钮
                    tvWhitecolor.setVisibility(View.VISIBLE);
                    tvColor.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                    // White mode on an RGBW lamp returns here, which keeps the white panel
                    // visible; the final line of the method would hide it.
                    if (WORK == 10) {
                        colorPicker.hideColorWheel();
                        tvColor.setAlpha(0.3f);
                        tvWhitecolor.setAlpha(1f);
                        ltSaturation.setVisibility(View.INVISIBLE);
                        ltSave.setVisibility(View.INVISIBLE);
                        ltLight.setVisibility(View.INVISIBLE);
                        ltLightwhite.setVisibility(View.VISIBLE);

                        setLightWhiteColor(BRIGHTNESSWHITE);
                        return;
                    } else {
                        tvWhitecolor.setAlpha(0.3f);
                        tvColor.setAlpha(1f);
                        colorPicker.showColorWheel();
                        ltSaturation.setVisibility(View.VISIBLE);
                        ltSave.setVisibility(View.VISIBLE);
                        ltLight.setVisibility(View.VISIBLE);
                        ltLightwhite.setVisibility(View.INVISIBLE);

                    }

                } else {
                    // Plain RGB lamps have no white channel, so the mode tabs and white slider
                    // stay hidden.
                    ltLightwhite.setVisibility(View.GONE);
                    tvWhitecolor.setVisibility(View.GONE);
                    tvColor.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    ltSaturation.setVisibility(View.VISIBLE);
                    ltSave.setVisibility(View.VISIBLE);
                    ltLight.setVisibility(View.VISIBLE);
                    colorPicker.showColorWheel();
                }
                setLightColor(HUE, SATURATION, BRIGHTNESS);
                return;
            } else {
                //关闭
                ivSwitch.setImageResource(R.mipmap.icon_switch_close2);
                // Off clears the tint and hides the colour controls. It also drops the slot
                // selection, so later events cannot repaint or save into a slot.
                ivLight.setImageResource(R.mipmap.rgb_light_close);
                ivLight.clearColorFilter();
                ltSave.setVisibility(View.INVISIBLE);
                ltLight.setVisibility(View.INVISIBLE);
                ltSaturation.setVisibility(View.INVISIBLE);
                colorPicker.hideColorWheel();
                currentImageview = null;
                currentAddPosition = 0;
                ivBgadd1.setVisibility(View.INVISIBLE);
                ivBgadd2.setVisibility(View.INVISIBLE);
                ivBgadd3.setVisibility(View.INVISIBLE);
                ivBgadd4.setVisibility(View.INVISIBLE);
                tvWhitecolor.setVisibility(View.GONE);
                tvColor.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
            }

        } else {

            //设置开关按钮失效
            ivSwitch.setEnabled(false);
            // Offline also drops the slot selection and hides every highlight.
            currentImageview = null;
            currentAddPosition = 0;
            ivBgadd1.setVisibility(View.INVISIBLE);
            ivBgadd2.setVisibility(View.INVISIBLE);
            ivBgadd3.setVisibility(View.INVISIBLE);
            ivBgadd4.setVisibility(View.INVISIBLE);
            includeOutline.setVisibility(View.VISIBLE);
        }
        // Reached only from the off and offline branches, because both on branches return earlier.
        ltLightwhite.setVisibility(View.GONE);

    }

    /**
     * Updates fields and the bulb preview as sliders move; nothing is sent until
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LogUtils.d("========================onProgressChanged=" + progress);
        if (seekBar == seekbarLight) {
            // Brightness is kept at least 1% because 0 would render black; progress 0 becomes 1,
            // so brightness 0.01.
            if (progress == 0) {
                seekBar.setProgress(1);
                progress = 1;
            }
            tvNumlight.setText(progress + "%");
            BRIGHTNESS= (float) (progress / 100d);
            setLightColor(HUE, SATURATION, BRIGHTNESS);
        } else if (seekBar == seekbarSaturation) {
            SATURATION = (float) (progress / 100d);
            tvSaturation.setText(progress + "%");
            setLightColor(HUE, SATURATION, BRIGHTNESS);
        } else {
            if (seekBar == seekbarLightwhite) {
                // White progress is kept at least 2 of 255, which the label shows as 1% (2*100/255
                // ≈ 0.78).
                if (progress <= 2) {//左边限制范围(等于0时，灯灭)
                    seekBar.setProgress(2);
                    progress = 2;
                }
                // Returns afterwards so the white slider never repaints a colour slot.
                BRIGHTNESSWHITE = progress;
                tvNumlightwhite.setText(Math.round(BRIGHTNESSWHITE * 100 / 255d) + "%");
                setLightWhiteColor(BRIGHTNESSWHITE);
            }
            //白光不改变颜色按钮
            return;
        }
        //设置当前按钮的颜色
        setLightColorSave(currentImageview, HUE, SATURATION, BRIGHTNESS);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Sends once when the finger lifts rather than on every progress tick: the white slider sends
     * white, and the other two send colour.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == seekbarLightwhite) {
            //设置灯泡颜色
            setCwhite(BRIGHTNESSWHITE, 0, 10);
        } else {
            //设置灯泡颜色
            setColorChange(HUE, SATURATION, BRIGHTNESS);
        }
    }


    /**
     * On failure code 116, falls back to defaults: colour mode, hue 0, full saturation, brightness
     * 0.5 and white 127. Unlike onSuccess it does not move the sliders.
     */
    @Override
    public void onfailed(int code, String msg) {
        if (code == 116) {
            tvWhitecolor.setAlpha(0.3f);
            tvColor.setAlpha(1f);
            colorPicker.showColorWheel();
            colorPicker.setHue(0);
            ltSaturation.setVisibility(View.VISIBLE);
            ltSave.setVisibility(View.VISIBLE);
            ltLight.setVisibility(View.VISIBLE);
            ltLightwhite.setVisibility(View.INVISIBLE);
            WORK = 20;
            HUE = 0;
            SATURATION = 1;
            BRIGHTNESS =  (0.5f);
            BRIGHTNESSWHITE = 127;
            //不能在次更新灯泡
            setSwitch(databean.getDeviceObject());
        }
    }

    /**
     * Handles code 116 only. The payload goes through a JSON round trip into SettingGet, and the
     * same defaults as onfailed apply when the data is missing.
     */
    @Override
    public void onSuccess(int code, Object data) {

        if (code == 116) {
            SettingGet aa = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(data), SettingGet.class);
            WORK = 20;
            HUE = 0;
            SATURATION = 1;
            BRIGHTNESS =  (0.5f);
            BRIGHTNESSWHITE = 127;
            // Uses server values when present; for example brightness 0.5 sets the slider to 50
            // and shows "50%".
            if (aa != null && aa.getData() != null) {
                WORK = "white".equals(aa.getData().getWork()) ? 10 : 20;
                HUE = aa.getData().getHue();
                SATURATION = aa.getData().getSaturation();
                BRIGHTNESS = aa.getData().getBrightness();
                BRIGHTNESSWHITE = aa.getData().getBrightnesswhite();
                LogUtils.d("HUE==" + HUE + ";SATURATION==" + SATURATION + ";BRIGHTNESS===" + BRIGHTNESS);
            }
            // Setting progress fires onProgressChanged, which may rewrite the fields with rounded
            // values and enforce the 1% and 2/255 minimums before setSwitch runs.
            seekbarLightwhite.setProgress(BRIGHTNESSWHITE);
            tvNumlightwhite.setText(Math.round(BRIGHTNESSWHITE * 100 / 255d) + "%");
            seekbarLight.setProgress(Math.round(BRIGHTNESS * 100));
            seekbarSaturation.setProgress(Math.round(SATURATION * 100));
            tvNumlight.setText(Math.round(BRIGHTNESS * 100) + "%");
            tvSaturation.setText(Math.round(SATURATION * 100) + "%");
            //不能在次更新灯泡
            setSwitch(databean.getDeviceObject());
        }

    }

    //解除注册
    @Override
    protected void onDestroy() {
        // Stops EventBus delivery so no events reach this screen after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
