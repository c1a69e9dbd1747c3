/*
 * Styles one device's tile from a device type code, setting the switch icon, background, online or
 * offline label and any sensor tag or reading on views the caller passes in. The first setState
 * chooses a branch by type code. LGDP5B draws its switch from the DeviceDateBean. Six SE and WR
 * codes get a fixed online layout. A list of mesh codes looks up the node in the mesh held by
 * TelinkMeshApplication and falls back to the DeviceObject's cloud state when the node gives no
 * value. Every other code, and mesh codes when no mesh is loaded, go on to the second setState,
 * which styles sensors, air conditioners, infrared devices and plain switches from the
 * DeviceObject alone.
 */
package com.solrelin.wywl.wygateway.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telink.ble.mesh.util.MeshLogger;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.mesh.MeshInfo;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.NetworkUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.Objects;

/**
 * Holds no fields and only static methods, so nothing carries over between calls; each call works
 * only on the views passed for the tile being bound, and views a branch does not touch keep their
 * earlier state.
 */
public class SetItemHomeStateUtils {

    /**
     * 修改设备的状态
     */
    public static void setState(Context context, DeviceDateBean dateBean, String mDeviceType, String mac_address, int state, DeviceObject deviceObject, TextView tv_device_name, TextView tv_outline, TextView tag_tv_icon, ImageView switch_iv_icon, View layout_background, TextView secondtag_tv_two, RelativeLayout humiture_bottom_layout, TextView pm25_tv_right, TextView pm25_tv_unit, RelativeLayout switch_second_layout, TextView temperature_humidity_tv_humidity, TextView humiture_tv_temperature, TextView temperature_humidity_tv_density, TextView humidity_tv_density, TextView secondtag_tv_one) {
        // Logs the type code at error level before dispatch. The code must be non-null, because a
        // switch on a String calls hashCode on it.
        MeshLogger.e(mDeviceType);
        // Each case either returns after styling the tile or breaks out to the generic overload at
        // the end. Only the default case and the no-mesh case reach that call.
        switch (mDeviceType) {
            // The only type that reads its on/off value from dateBean rather than from the mesh or
            // deviceObject, so dateBean must be non-null for it.
            case "LGDP5B":
                setZYState(dateBean, context, switch_iv_icon, layout_background, secondtag_tv_two, humiture_bottom_layout, pm25_tv_right, pm25_tv_unit, switch_second_layout, tv_device_name, secondtag_tv_one, tag_tv_icon, tv_outline);
                return;
            // These six codes get a fixed online tile with the switch icon kept invisible. Neither
            // dateBean nor deviceObject is read.
            case "SE2B":
            case "SE4B":
            case "SE6B":
            case "WR2B":
            case "WR4B":
            case "WR6B":
                setZigbeeSwitch(context, switch_iv_icon, layout_background, secondtag_tv_two, humiture_bottom_layout, pm25_tv_right, pm25_tv_unit, switch_second_layout, tv_device_name, secondtag_tv_one, tag_tv_icon, tv_outline);
                return;
            // Mesh-capable types: a live value from the node in the local mesh wins over the cloud
            // DeviceObject. The cloud state is used only when the node is not found or reports -1.
            case "LN1B":
            case "LN2B":
            case "LN3B":
            case "DP1B":
            case "DP2B":
            case "DP3B":
            case "DP5B":
            case "DP4B":
            case "D10B":
            case "DSCB":
            case "URB":
            case "BRCB1":
            case "BS5":
            case "GBGS3":
            case "SK10T":
            case "SK16T":
            case "SK10S":
            case "SK16S":
            case "SK10US":
            case "GMLT":
            case "GML16T":
            case "GMLIRT":
            case "LNLNK1":
            case "LNLNK2":
            case "LNLNK3":
                MeshInfo meshInfo = TelinkMeshApplication.getInstance().getMesh();
                if (meshInfo == null) {
                    // With no mesh loaded, break leaves this switch and reaches the generic
                    // overload. None of these codes is listed there, so the tile lands in its
                    // default case: indicators hidden, online or offline styling still taken from
                    // deviceObject.
                    break;
                }
                // 判断是否是多键开关
                Integer keyNumber = null;
                // A "$" suffix marks one key of a multi-key switch. For example, "A1B2C3$2" gives
                // mac_address "A1B2C3" and keyNumber = 2. split takes a regex, so the "$" must be escaped.
                // Unescaped, it would match only the end of the string and nothing would be split.
                // Parts after the second are ignored.
                if (mac_address.contains("$")) {
                    String[] split = mac_address.split("\\$");
                    mac_address = split[0];
                    keyNumber = Integer.parseInt(split[1]);
                }
                // Inserts a colon after every two characters except at the end, since the
                // lookahead needs one more character to follow. "A1B2C3" becomes "A1:B2:C3", the
                // form used for the mesh lookup; an odd length keeps its last lone character, so
                // "A1B" becomes "A1:B".
                String mecAddress = mac_address.replaceAll(".{2}(?=.)", "$0:");
                NodeInfo deviceByMecAddress = meshInfo.getDeviceByMecAddress(mecAddress);
                // A node that is not found, or one whose on/off is -1, drops through to the cloud
                // check below instead of returning here.
                if (deviceByMecAddress != null) {
                    int onOff = deviceByMecAddress.getOnOff();
                    // For a keyed tile the node's own on/off still decides whether this branch
                    // runs, even though the key's status is what gets drawn.
                    if (onOff != -1) {
                        int onOffSwitchPanel;
                        if (keyNumber != null) {
                            // keyNumber is 1-based, so key 2 reads the second entry of the switch panel
                            // list. When there is no "$" suffix, keyNumber stays null and the node's
                            // overall on/off value is used instead.
                            onOffSwitchPanel = deviceByMecAddress.getSwitchPanelList().get(keyNumber - 1).getOnOffStatus();
                        } else {
                            onOffSwitchPanel = onOff;
                        }
                        // Only 1 gives the open icon; 0 and every other value give the closed one.
                        int res = onOffSwitchPanel == 1 ? R.mipmap.switch_open : R.mipmap.switch_close;
                        switch_iv_icon.setImageResource(res);
                        // Online styling shared with the cloud branch below: white background,
                        // hidden online label, black name texts, and the switch icon as the only
                        // visible indicator.
                        layout_background.setBackgroundResource(R.drawable.bgwhite_oval_5);
                        tv_outline.setText(UIUtils.getString(context, R.string.online));
                        tv_outline.setVisibility(View.GONE);
                        tv_device_name.setTextColor(UIUtils.getColor(R.color.black));
                        secondtag_tv_one.setTextColor(UIUtils.getColor(R.color.black));
                        switch_second_layout.setVisibility(View.GONE);
                        humiture_bottom_layout.setVisibility(View.GONE);
                        tag_tv_icon.setVisibility(View.GONE);
                        switch_iv_icon.setVisibility(View.VISIBLE);
                        secondtag_tv_two.setVisibility(View.INVISIBLE);
                        pm25_tv_unit.setVisibility(View.INVISIBLE);
                        pm25_tv_right.setVisibility(View.INVISIBLE);
                        // Tweaks by type after the shared layout. The LN codes and URB hide the
                        // icon, the three LNLNK codes show a label naming their key, and other
                        // mesh codes keep the icon. Every path returns, so neither the cloud
                        // branch nor the generic overload runs.
                        switch (mDeviceType) {
                            case "LN1B":
                            case "LN2B":
                            case "LN3B":
                            case "URB":
                                switch_iv_icon.setVisibility(View.GONE);
                                return;
                            case "LNLNK1":
                                secondtag_tv_two.setVisibility(View.VISIBLE);
                                secondtag_tv_two.setTextColor(context.getResources().getColor(R.color.text_gray9));
                                secondtag_tv_two.setText("开关|左键");
                                return;
                            case "LNLNK2":
                                secondtag_tv_two.setVisibility(View.VISIBLE);
                                secondtag_tv_two.setTextColor(context.getResources().getColor(R.color.text_gray9));
                                secondtag_tv_two.setText("开关|中键");
                                return;
                            case "LNLNK3":
                                secondtag_tv_two.setVisibility(View.VISIBLE);
                                secondtag_tv_two.setTextColor(context.getResources().getColor(R.color.text_gray9));
                                secondtag_tv_two.setText("开关|右键");
                                return;
                        }
                        // Types without a tweak case also return here and keep the icon drawn from
                        // the mesh value.
                        return;
                    }
                }
                // The cloud fallback needs three things together: a non-null deviceObject,
                // connected equal to 1, and a network connection reported by NetworkUtils.
                // Objects.equals makes a null connected fail the test instead of unboxing it.
                // Failing any check draws the offline tile.
                if (deviceObject != null && Objects.equals(deviceObject.getConnected(), 1) && NetworkUtils.isConnected()) {
                    // A null state or any value other than 1 shows the closed icon.
                    int res = deviceObject.getState() != null && Objects.equals(deviceObject.getState(), 1) ? R.mipmap.switch_open : R.mipmap.switch_close;
                    switch_iv_icon.setImageResource(res);
                    layout_background.setBackgroundResource(R.drawable.bgwhite_oval_5);
                    tv_outline.setText(UIUtils.getString(context, R.string.online));
                    tv_outline.setVisibility(View.GONE);
                    tv_device_name.setTextColor(UIUtils.getColor(R.color.black));
                    secondtag_tv_one.setTextColor(UIUtils.getColor(R.color.black));
                    switch_second_layout.setVisibility(View.GONE);
                    humiture_bottom_layout.setVisibility(View.GONE);
                    tag_tv_icon.setVisibility(View.GONE);
                    switch_iv_icon.setVisibility(View.VISIBLE);
                    secondtag_tv_two.setVisibility(View.INVISIBLE);
                    pm25_tv_unit.setVisibility(View.INVISIBLE);
                    pm25_tv_right.setVisibility(View.INVISIBLE);
                    // Same tweaks by type as the mesh branch. Here the LNLNK codes also redraw the
                    // icon from their own key field.
                    switch (mDeviceType) {
                        case "LN1B":
                            switch_iv_icon.setVisibility(View.GONE);
                            break;
                        case "LN2B":
                            switch_iv_icon.setVisibility(View.GONE);
                            break;
                        case "LN3B":
                            switch_iv_icon.setVisibility(View.GONE);
                            break;
                        case "URB":
                            switch_iv_icon.setVisibility(View.GONE);
                            break;
                        case "LNLNK1":
                            // Replaces the icon set just above with one chosen by
                            // setSwitchChildState from the matching key field, so each key tile
                            // can show its own state.
                            setSwitchChildState(deviceObject, switch_iv_icon, deviceObject.getSwitch1());
                            secondtag_tv_two.setVisibility(View.VISIBLE);
                            secondtag_tv_two.setTextColor(context.getResources().getColor(R.color.text_gray9));
                            secondtag_tv_two.setText("开关|左键");
                            break;
                        case "LNLNK2":
                            setSwitchChildState(deviceObject, switch_iv_icon, deviceObject.getSwitch2());
                            secondtag_tv_two.setVisibility(View.VISIBLE);
                            secondtag_tv_two.setTextColor(context.getResources().getColor(R.color.text_gray9));
                            secondtag_tv_two.setText("开关|中键");
                            break;
                        case "LNLNK3":
                            setSwitchChildState(deviceObject, switch_iv_icon, deviceObject.getSwitch3());
                            secondtag_tv_two.setVisibility(View.VISIBLE);
                            secondtag_tv_two.setTextColor(context.getResources().getColor(R.color.text_gray9));
                            secondtag_tv_two.setText("开关|右键");
                            break;
                    }
                } else {
                    // Offline tile: outlined background, visible offline label and grey name
                    // texts. The switch icon is reset to the closed image and then hidden.
                    layout_background.setBackgroundResource(R.drawable.bgwhite_oval_stroke_outline);
                    tv_outline.setText(UIUtils.getString(context, R.string.outline));
                    switch_iv_icon.setImageResource(R.mipmap.switch_close);
                    switch_iv_icon.setVisibility(View.GONE);
                    tv_outline.setVisibility(View.VISIBLE);
                    tag_tv_icon.setVisibility(View.GONE);
                    humiture_bottom_layout.setVisibility(View.GONE);
                    secondtag_tv_two.setVisibility(View.INVISIBLE);
                    switch_second_layout.setVisibility(View.GONE);
                    tv_device_name.setTextColor(UIUtils.getColor(R.color.text_gray9));
                    secondtag_tv_one.setTextColor(UIUtils.getColor(R.color.text_gray9));
                }
                // Returning here keeps mesh types out of the generic overload, whichever of the
                // three branches drew them.
                return;
            default:
                break;
        }
        // Reached only by codes outside the listed cases and by mesh codes when no mesh is loaded.
        // dateBean and mac_address are not passed on.
        setState(context, mDeviceType, deviceObject, tv_device_name, tv_outline, tag_tv_icon, switch_iv_icon, layout_background, secondtag_tv_two, humiture_bottom_layout, pm25_tv_right, pm25_tv_unit, switch_second_layout, temperature_humidity_tv_humidity, humiture_tv_temperature, temperature_humidity_tv_density, humidity_tv_density, secondtag_tv_one);
    }

    /**
     * Online layout whose switch icon is INVISIBLE rather than GONE, so the icon keeps its space
     * in the layout but shows nothing. No on/off state is drawn for these devices.
     */
    private static void setZigbeeSwitch(Context context, ImageView switch_iv_icon, View layout_background, TextView secondtag_tv_two, RelativeLayout humiture_bottom_layout, TextView pm25_tv_right, TextView pm25_tv_unit, RelativeLayout switch_second_layout, TextView tv_device_name, TextView secondtag_tv_one, TextView tag_tv_icon, TextView tv_outline) {
        layout_background.setBackgroundResource(R.drawable.bgwhite_oval_5);
        tv_outline.setText(UIUtils.getString(context, R.string.online));
        tv_outline.setVisibility(View.GONE);
        tv_device_name.setTextColor(UIUtils.getColor(R.color.black));
        secondtag_tv_one.setTextColor(UIUtils.getColor(R.color.black));
        switch_second_layout.setVisibility(View.GONE);
        humiture_bottom_layout.setVisibility(View.GONE);
        tag_tv_icon.setVisibility(View.GONE);
        switch_iv_icon.setVisibility(View.INVISIBLE);
        secondtag_tv_two.setVisibility(View.INVISIBLE);
        pm25_tv_unit.setVisibility(View.INVISIBLE);
        pm25_tv_right.setVisibility(View.INVISIBLE);
    }

    /**
     * Draws the switch from dateBean.onoffState after the same online layout the mesh switches
     * use. This path never shows the tile as offline.
     */
    private static void setZYState(DeviceDateBean dateBean, Context context, ImageView switch_iv_icon, View layout_background, TextView secondtag_tv_two, RelativeLayout humiture_bottom_layout, TextView pm25_tv_right, TextView pm25_tv_unit, RelativeLayout switch_second_layout, TextView tv_device_name, TextView secondtag_tv_one, TextView tag_tv_icon, TextView tv_outline) {
        layout_background.setBackgroundResource(R.drawable.bgwhite_oval_5);
        tv_outline.setText(UIUtils.getString(context, R.string.online));
        tv_outline.setVisibility(View.GONE);
        tv_device_name.setTextColor(UIUtils.getColor(R.color.black));
        secondtag_tv_one.setTextColor(UIUtils.getColor(R.color.black));
        switch_second_layout.setVisibility(View.GONE);
        humiture_bottom_layout.setVisibility(View.GONE);
        tag_tv_icon.setVisibility(View.GONE);
        switch_iv_icon.setVisibility(View.VISIBLE);
        secondtag_tv_two.setVisibility(View.INVISIBLE);
        pm25_tv_unit.setVisibility(View.INVISIBLE);
        pm25_tv_right.setVisibility(View.INVISIBLE);

        // A null state is written back into the caller's bean as 0, so the bean reads as off from
        // then on, not just for this draw.
        if (dateBean.onoffState == null) {
            dateBean.onoffState = 0;
        }
        // Only 1 gives the open icon; 0 and every other number give the closed one.
        int image_id = dateBean.onoffState == 1 ? R.mipmap.switch_open : R.mipmap.switch_close;
        switch_iv_icon.setImageResource(image_id);
    }

    // 设备总状态有效(>=0)时优先使用，否则使用子开关状态
    private static void setSwitchChildState(DeviceObject deviceObject, ImageView switch_iv_icon, Integer loential_state) {
        // Example: state -1 with a key value of 1 gives the open icon from the key. State 0 with a
        // key value of 1 gives the closed icon, because a non-negative device state wins.
        if (deviceObject.getState() != null && deviceObject.getState() >= 0) {
            loential_state = deviceObject.getState();
        }
        int image_id = loential_state == 1 ? R.mipmap.switch_open : R.mipmap.switch_close;
        switch_iv_icon.setImageResource(image_id);
    }

    /**
     * 设置空调，报警器，温湿度传执行器的状态
     */
    public static void setState(Context context, String mDeviceType, DeviceObject deviceObject, TextView tv_device_name, TextView tv_outline, TextView tag_tv_icon, ImageView switch_iv_icon, View layout_background, TextView secondtag_tv_two, RelativeLayout humiture_bottom_layout, TextView pm25_tv_right, TextView pm25_tv_unit, RelativeLayout switch_second_layout, TextView temperature_humidity_tv_humidity, TextView humiture_tv_temperature, TextView temperature_humidity_tv_density, TextView humidity_tv_density, TextView secondtag_tv_one) {
        // Generic overload. It reads only deviceObject and never the mesh, and being public it can
        // be called without going through the dispatch above.
        LogUtils.d("category:" + mDeviceType);
        if (deviceObject != null) {
            // The JSON dump for the log is built only when there is an object to serialize.
            LogUtils.d("显示设备状态:" + JsonUtils.parseBeantojson(deviceObject));
        }
        // Unlike the mesh types' cloud check, online here depends only on connected being 1;
        // NetworkUtils is not consulted.
        if (deviceObject != null && deviceObject.getConnected() == 1) {
            // The icon image is set for every online type even when the case below hides the icon,
            // so a hidden icon still holds the current open or closed image.
            int resouece_id = deviceObject.getState() != null && deviceObject.getState() == 1 ? R.mipmap.switch_open : R.mipmap.switch_close;
            switch_iv_icon.setImageResource(resouece_id);
            layout_background.setBackgroundResource(R.drawable.bgwhite_oval_5);
            tv_outline.setText(UIUtils.getString(context, R.string.online));
            tv_outline.setVisibility(View.GONE);
            tv_device_name.setTextColor(UIUtils.getColor(R.color.black));
            secondtag_tv_one.setTextColor(UIUtils.getColor(R.color.black));
            // Each case sets the visibility of the shared indicator views for its type and, for
            // sensors, the tag text, colour and background chosen from the reading.
            switch (mDeviceType) {
                case "ZIL":
                case "ZIP":
                case "RCB1":
                case "RCB3":
                case "QF1":
                case "QF3":
                case "D6":
                case "ZID":
                case "DMXRGB":
                case "RGB":
                case "D8":
                case "FHT":
                case "NAIR":
                case "RGBW":
                case "MCB":
                case "SWT":
                case "GWMS":
                case "GWM":
                case "ZSLP":
                case "E1":
                case "E4":
                case "E8":
                case "OUT4":
                    // Plain on/off devices: only the switch icon is shown, and the second line and
                    // PM2.5 texts are invisible but still take up space.
                    switch_second_layout.setVisibility(View.GONE);
                    humiture_bottom_layout.setVisibility(View.GONE);
                    tag_tv_icon.setVisibility(View.GONE);
                    switch_iv_icon.setVisibility(View.VISIBLE);
                    secondtag_tv_two.setVisibility(View.INVISIBLE);
                    pm25_tv_unit.setVisibility(View.INVISIBLE);
                    pm25_tv_right.setVisibility(View.INVISIBLE);
                    break;

                case "W3QF1":
                case "W3QF3":
                case "W3RCB1":
                case "W3RCB3":
                case "W3S":
                    // A null or zero wmode shows the switch like the plain devices. Any other mode
                    // hides the icon and collapses the second line with GONE instead of INVISIBLE.
                    if (deviceObject.getWmode() == null || deviceObject.getWmode() == 0) {
                        switch_second_layout.setVisibility(View.GONE);
                        humiture_bottom_layout.setVisibility(View.GONE);
                        tag_tv_icon.setVisibility(View.GONE);
                        switch_iv_icon.setVisibility(View.VISIBLE);
                        secondtag_tv_two.setVisibility(View.INVISIBLE);
                    } else {
                        switch_second_layout.setVisibility(View.GONE);
                        humiture_bottom_layout.setVisibility(View.GONE);
                        tag_tv_icon.setVisibility(View.GONE);
                        switch_iv_icon.setVisibility(View.GONE);
                        secondtag_tv_two.setVisibility(View.GONE);

                    }
                    pm25_tv_unit.setVisibility(View.INVISIBLE);
                    pm25_tv_right.setVisibility(View.INVISIBLE);
                    break;
                case "FAD"://可燃气体报警器
                    LogUtils.d("FAD=" + JsonUtils.parseBeantojson(deviceObject));
                    switch_second_layout.setVisibility(View.GONE);
                    humiture_bottom_layout.setVisibility(View.VISIBLE);
                    tag_tv_icon.setVisibility(View.VISIBLE);
                    switch_iv_icon.setVisibility(View.GONE);
                    secondtag_tv_two.setVisibility(View.INVISIBLE);
                    pm25_tv_unit.setVisibility(View.INVISIBLE);
                    pm25_tv_right.setVisibility(View.INVISIBLE);
                    // A warning of 1 shows a red abnormal tag; any other value hides the tag made
                    // visible just above.
                    if (deviceObject.getWarning() == 1) {//警报开关
                        tag_tv_icon.setText(UIUtils.getString(context, R.string.abnormal));
                        tag_tv_icon.setTextColor(UIUtils.getColor(R.color.red));
                        tag_tv_icon.setBackgroundResource(R.drawable.bgred_oval);
                    } else {
                        tag_tv_icon.setVisibility(View.GONE);
                    }
                    break;
                case "ZSP"://人体感应
                    humiture_bottom_layout.setVisibility(View.VISIBLE);
                    tag_tv_icon.setVisibility(View.VISIBLE);
                    switch_iv_icon.setVisibility(View.GONE);
                    secondtag_tv_two.setVisibility(View.INVISIBLE);
                    pm25_tv_unit.setVisibility(View.INVISIBLE);
                    pm25_tv_right.setVisibility(View.INVISIBLE);
                    switch_second_layout.setVisibility(View.GONE);
                    // State 0 sets the no-people text but hides the tag, so only state 1 shows a
                    // tag. A null or any other state leaves the tag visible with whatever text it
                    // already held.
                    if (deviceObject.getState() != null && deviceObject.getState() == 0) {
                        tag_tv_icon.setText(UIUtils.getString(context, R.string.nopeople));
                        tag_tv_icon.setVisibility(View.GONE);
                        tag_tv_icon.setTextColor(UIUtils.getColor(R.color.themcolor));
                        tag_tv_icon.setBackgroundResource(R.drawable.bggreen_oval);
                    } else if (deviceObject.getState() != null && deviceObject.getState() == 1) {
                        tag_tv_icon.setVisibility(View.VISIBLE);
                        tag_tv_icon.setText(UIUtils.getString(context, R.string.havepeople));
                        tag_tv_icon.setTextColor(UIUtils.getColor(R.color.themcolor));
                        tag_tv_icon.setBackgroundResource(R.drawable.bggreen_oval);
                    }
                    break;
                case "ZSPM"://PM2.5
                    humiture_bottom_layout.setVisibility(View.VISIBLE);
                    switch_iv_icon.setVisibility(View.GONE);
                    switch_second_layout.setVisibility(View.GONE);
                    secondtag_tv_two.setVisibility(View.INVISIBLE);
                    pm25_tv_unit.setVisibility(View.VISIBLE);
                    pm25_tv_unit.setText("PM2.5/1h");
                    pm25_tv_right.setVisibility(View.VISIBLE);

                    // A null or empty PM2.5 string stops here with the number and level tag still
                    // holding their earlier text. The tag's visibility is not set on this path.
                    if (TextUtils.isEmpty(deviceObject.getPM25())) {
                        break;
                    }
                    // The reading must be a decimal integer string; anything else makes parseInt
                    // throw NumberFormatException out of this method.
                    int PM25pm25Value = Integer.parseInt(deviceObject.getPM25());
                    pm25_tv_right.setText(PM25pm25Value + "");
                    //1小时浓度等级算法：
                    //一级 < 35 ，   优
                    //二级 35-75 ，  中等
                    //三级 75-115 ， 轻度污染
                    //四级 115-150 ，中度污染
                    //五级 150-250 ，重度污染
                    //六级 > 250 ,   严重污染

                    if (PM25pm25Value < 35) {
                        // Values up to 34 are optimal, shown in the theme colour on green.
                        tag_tv_icon.setText(UIUtils.getString(context, R.string.optimal));
                        tag_tv_icon.setTextColor(UIUtils.getColor(R.color.themcolor));
                        tag_tv_icon.setBackgroundResource(R.drawable.bggreen_oval);
                    } else if (35 <= PM25pm25Value & PM25pm25Value <= 75) {
                        // Reached for 35 to 75 inclusive, so both 35 and 75 read good and 76 goes
                        // to the next band. & evaluates both comparisons but gives the same result
                        // as && here.
                        tag_tv_icon.setText(UIUtils.getString(context, R.string.good));
                        tag_tv_icon.setTextColor(UIUtils.getColor(R.color.themcolor));
                        tag_tv_icon.setBackgroundResource(R.drawable.bggreen_oval);
                    } else if (75 < PM25pm25Value & PM25pm25Value <= 115) {
                        // 76 to 115; for example, 80 gives the mild text in orange on an orange
                        // background.
                        tag_tv_icon.setText(UIUtils.getString(context, R.string.mild));
                        tag_tv_icon.setTextColor(UIUtils.getColor(R.color.oriange));
                        tag_tv_icon.setBackgroundResource(R.drawable.bgorigin_oval);

                    } else if (115 < PM25pm25Value & PM25pm25Value <= 150) {
                        // 116 to 150 gives the moderate text, still orange.
                        tag_tv_icon.setText(UIUtils.getString(context, R.string.moderate));
                        tag_tv_icon.setTextColor(UIUtils.getColor(R.color.oriange));
                        tag_tv_icon.setBackgroundResource(R.drawable.bgorigin_oval);

                    } else if (150 < PM25pm25Value & PM25pm25Value <= 250) {
                        // 151 to 250 switches to red for severe.
                        tag_tv_icon.setText(UIUtils.getString(context, R.string.severe));
                        tag_tv_icon.setTextColor(UIUtils.getColor(R.color.red));
                        tag_tv_icon.setBackgroundResource(R.drawable.bgred_oval);

                    } else if (PM25pm25Value > 250) {
                        // Above 250 is serious, in red.
                        tag_tv_icon.setText(UIUtils.getString(context, R.string.serious));
                        tag_tv_icon.setTextColor(UIUtils.getColor(R.color.red));
                        tag_tv_icon.setBackgroundResource(R.drawable.bgred_oval);
                    }
                    // The six bands cover every int, so the tag is always shown with text set by
                    // one of them.
                    tag_tv_icon.setVisibility(View.VISIBLE);
                    break;
                case "ZIC":
                case "W8":
                case "AQD":
                    switch_second_layout.setVisibility(View.GONE);
                    humiture_bottom_layout.setVisibility(View.GONE);
                    tag_tv_icon.setVisibility(View.GONE);
                    switch_iv_icon.setVisibility(View.GONE);
                    secondtag_tv_two.setVisibility(View.INVISIBLE);
                    pm25_tv_unit.setVisibility(View.INVISIBLE);
                    break;
                case "ZSL"://照度开关
                    switch_second_layout.setVisibility(View.GONE);
                    humiture_bottom_layout.setVisibility(View.VISIBLE);
                    tag_tv_icon.setVisibility(View.VISIBLE);
                    switch_iv_icon.setVisibility(View.GONE);
                    secondtag_tv_two.setVisibility(View.INVISIBLE);
                    pm25_tv_right.setVisibility(View.INVISIBLE);
                    pm25_tv_unit.setVisibility(View.INVISIBLE);
//                        1-120哑光
//                        121-240舒适
//                        241+耀眼
                    int Illuminance = deviceObject.getBrightness();
                    // Brightness up to 120 reads dim in blue, 121 to 240 comfortable in green, and
                    // above 240 bright in orange. Every int falls in one band, and zero or
                    // negative values count as dim.
                    if (Illuminance <= 120) {
                        tag_tv_icon.setText(UIUtils.getString(context, R.string.dim));
                        tag_tv_icon.setTextColor(UIUtils.getColor(R.color.blue));
                        tag_tv_icon.setBackgroundResource(R.drawable.bgblue_oval);
                    } else if (120 < Illuminance & Illuminance <= 240) {
                        tag_tv_icon.setText(UIUtils.getString(context, R.string.comfortable));
                        tag_tv_icon.setTextColor(UIUtils.getColor(R.color.themcolor));
                        tag_tv_icon.setBackgroundResource(R.drawable.bggreen_oval);
                    } else if (Illuminance > 240) {
                        tag_tv_icon.setText(UIUtils.getString(context, R.string.bright));
                        tag_tv_icon.setTextColor(UIUtils.getColor(R.color.oriange));
                        tag_tv_icon.setBackgroundResource(R.drawable.bgorigin_oval);
                    }
                    break;
                case "ZSG":
                case "ZSW":
                case "ZSA":
                case "ZSB":
                case "ZS1":
                case "ZSS":
                    switch_second_layout.setVisibility(View.GONE);
                    humiture_bottom_layout.setVisibility(View.VISIBLE);
                    tag_tv_icon.setVisibility(View.VISIBLE);
                    switch_iv_icon.setVisibility(View.GONE);
                    secondtag_tv_two.setVisibility(View.INVISIBLE);
                    pm25_tv_unit.setVisibility(View.INVISIBLE);
                    pm25_tv_right.setVisibility(View.INVISIBLE);
                    // State 0 keeps the tag's space but hides it, with the normal text behind it.
                    // State 1 shows the red abnormal tag. A null or other state leaves the tag
                    // visible with its earlier text.
                    if (deviceObject.getState() != null && deviceObject.getState() == 0) {
                        tag_tv_icon.setVisibility(View.INVISIBLE);
                        tag_tv_icon.setText(UIUtils.getString(context, R.string.normal));
                        tag_tv_icon.setBackgroundResource(R.drawable.bggreen_oval);
                    } else if (deviceObject.getState() != null && deviceObject.getState() == 1) {
                        tag_tv_icon.setVisibility(View.VISIBLE);
                        tag_tv_icon.setText(UIUtils.getString(context, R.string.abnormal));
                        tag_tv_icon.setTextColor(UIUtils.getColor(R.color.red));
                        tag_tv_icon.setBackgroundResource(R.drawable.bgred_oval);

                    }
                    break;
                case "ZSR"://红外对射
                    switch_second_layout.setVisibility(View.GONE);
                    humiture_bottom_layout.setVisibility(View.VISIBLE);
                    tag_tv_icon.setVisibility(View.VISIBLE);
                    switch_iv_icon.setVisibility(View.GONE);
                    secondtag_tv_two.setVisibility(View.INVISIBLE);
                    pm25_tv_unit.setVisibility(View.INVISIBLE);
                    pm25_tv_right.setVisibility(View.INVISIBLE);
                    // An sos of 1 takes precedence over the arm state and returns at once; nothing
                    // else in the method follows the switch.
                    if (deviceObject.getSos().intValue() == 1) {
                        tag_tv_icon.setText(UIUtils.getString(context, R.string.abnormal));
                        tag_tv_icon.setTextColor(UIUtils.getColor(R.color.red));
                        tag_tv_icon.setBackgroundResource(R.drawable.bgred_oval);
                        return;
                    }
                    // State 0 shows the removal text in black on grey. A null or any other state
                    // shows the bufang text in the theme colour on green.
                    if (deviceObject.getState() != null && deviceObject.getState() == 0) {
                        tag_tv_icon.setText(UIUtils.getString(context, R.string.removal));
                        tag_tv_icon.setTextColor(UIUtils.getColor(R.color.black));
                        tag_tv_icon.setBackgroundResource(R.drawable.bggrayblack_oval);
                    } else {
                        tag_tv_icon.setText(UIUtils.getString(context, R.string.bufang));
                        tag_tv_icon.setTextColor(UIUtils.getColor(R.color.themcolor));
                        tag_tv_icon.setBackgroundResource(R.drawable.bggreen_oval);
                    }
                    break;
                case "ZSM"://人体传感器
                    switch_second_layout.setVisibility(View.GONE);
                    humiture_bottom_layout.setVisibility(View.VISIBLE);
                    tag_tv_icon.setVisibility(View.GONE);
                    switch_iv_icon.setVisibility(View.GONE);
                    secondtag_tv_two.setVisibility(View.INVISIBLE);
                    pm25_tv_unit.setVisibility(View.INVISIBLE);
                    pm25_tv_right.setVisibility(View.INVISIBLE);
                    // The tag is GONE for this type, so only its hidden text and background follow
                    // the state.
                    if (deviceObject.getState() != null && deviceObject.getState() == 0) {
                        tag_tv_icon.setText(UIUtils.getString(context, R.string.nomove));
                        tag_tv_icon.setBackgroundResource(R.drawable.bggreen_oval);
                    } else if (deviceObject.getState() != null && deviceObject.getState() == 1) {
                        tag_tv_icon.setText(UIUtils.getString(context, R.string.havemove));
                        tag_tv_icon.setBackgroundResource(R.drawable.bgred_oval);

                    }
                    break;
                case "ZST"://温湿度
                case "THS"://温湿度
                    // Temperature and humidity types show both bottom layouts, each with a value
                    // and a comfort tag.
                    switch_second_layout.setVisibility(View.VISIBLE);
                    humiture_bottom_layout.setVisibility(View.VISIBLE);
                    tag_tv_icon.setVisibility(View.GONE);
                    switch_iv_icon.setVisibility(View.GONE);
                    secondtag_tv_two.setVisibility(View.INVISIBLE);
                    pm25_tv_unit.setVisibility(View.INVISIBLE);
                    pm25_tv_right.setVisibility(View.INVISIBLE);
                    // The raw value is divided by 100.0 and read as hundredths of a degree.
                    // Example: 2650 becomes 26.5 and is shown as 27°C after rounding, but falls in
                    // the red band, because the bands test the unrounded 26.5 against 26.
                    int temperature = deviceObject.getTemperature();
                    double temperaturedouble = temperature / 100.0;

                    humiture_tv_temperature.setText(UIUtils.getString(context, R.string.wen) + Math.round(temperaturedouble) + "°C");//温度
                    if (temperaturedouble < 16) {
                        temperature_humidity_tv_density.setText(UIUtils.getString(context, R.string.hanleng));

                        humiture_tv_temperature.setTextColor(UIUtils.getColor(R.color.blue));
                        temperature_humidity_tv_density.setTextColor(UIUtils.getColor(R.color.blue));
                        temperature_humidity_tv_density.setBackgroundResource(R.drawable.bgblue_oval);
                    } else if (16 <= temperaturedouble && temperaturedouble <= 26) {
                        temperature_humidity_tv_density.setText(UIUtils.getString(context, R.string.comfortable));

                        humiture_tv_temperature.setTextColor(UIUtils.getColor(R.color.themcolor));
                        temperature_humidity_tv_density.setTextColor(UIUtils.getColor(R.color.themcolor));
                        temperature_humidity_tv_density.setBackgroundResource(R.drawable.bggreen_oval);
                    } else {
                        temperature_humidity_tv_density.setText(UIUtils.getString(context, R.string.yanre));

                        humiture_tv_temperature.setTextColor(UIUtils.getColor(R.color.red));
                        temperature_humidity_tv_density.setTextColor(UIUtils.getColor(R.color.red));
                        temperature_humidity_tv_density.setBackgroundResource(R.drawable.bgred_oval);
                    }
                    // Humidity is scaled the same way. 6040 gives 60.4, shown as 60% but classed
                    // red because 60.4 is above 60; below 40 is blue and 40 to 60 inclusive is
                    // green.
                    double humidityDouble = (double) deviceObject.getHumidity() / 100;
                    temperature_humidity_tv_humidity.setText(UIUtils.getString(context, R.string.shi) + Math.round(humidityDouble) + "%");//湿度
                    if (humidityDouble < 40) {
                        humidity_tv_density.setText(UIUtils.getString(context, R.string.ganzao));

                        temperature_humidity_tv_humidity.setTextColor(UIUtils.getColor(R.color.blue));
                        humidity_tv_density.setTextColor(UIUtils.getColor(R.color.blue));
                        humidity_tv_density.setBackgroundResource(R.drawable.bgblue_oval);
                    } else if (40 <= humidityDouble && humidityDouble <= 60) {
                        humidity_tv_density.setText(UIUtils.getString(context, R.string.comfortable));

                        temperature_humidity_tv_humidity.setTextColor(UIUtils.getColor(R.color.themcolor));
                        humidity_tv_density.setTextColor(UIUtils.getColor(R.color.themcolor));
                        humidity_tv_density.setBackgroundResource(R.drawable.bggreen_oval);
                    } else {
                        humidity_tv_density.setText(UIUtils.getString(context, R.string.chaoshi));

                        temperature_humidity_tv_humidity.setTextColor(UIUtils.getColor(R.color.red));
                        humidity_tv_density.setTextColor(UIUtils.getColor(R.color.red));
                        humidity_tv_density.setBackgroundResource(R.drawable.bgred_oval);
                    }
                    break;
                case "ZSD"://门磁
                    switch_second_layout.setVisibility(View.GONE);
                    humiture_bottom_layout.setVisibility(View.VISIBLE);
                    tag_tv_icon.setVisibility(View.VISIBLE);
                    switch_iv_icon.setVisibility(View.GONE);
                    secondtag_tv_two.setVisibility(View.INVISIBLE);
                    pm25_tv_unit.setVisibility(View.INVISIBLE);
                    pm25_tv_right.setVisibility(View.INVISIBLE);
                    // State 0 sets the closed text and then hides the tag. State 1 shows the open
                    // text in the theme colour on red. A null state leaves the tag visible with
                    // its earlier text.
                    if (deviceObject.getState() != null && deviceObject.getState() == 0) {
                        tag_tv_icon.setText(UIUtils.getString(context, R.string.closedor));
                        tag_tv_icon.setVisibility(View.GONE);
                        tag_tv_icon.setBackgroundResource(R.drawable.bggreen_oval);
                    } else if (deviceObject.getState() != null && deviceObject.getState() == 1) {
                        tag_tv_icon.setVisibility(View.VISIBLE);
                        tag_tv_icon.setText(UIUtils.getString(context, R.string.opendor));
                        tag_tv_icon.setTextColor(UIUtils.getColor(R.color.themcolor));
                        tag_tv_icon.setBackgroundResource(R.drawable.bgred_oval);
                    }
                    break;
                case "ACC"://空调伴侣
                case "GAC":
                    switch_second_layout.setVisibility(View.GONE);
                    tag_tv_icon.setVisibility(View.VISIBLE);
                    switch_iv_icon.setVisibility(View.VISIBLE);
                    secondtag_tv_two.setVisibility(View.VISIBLE);
                    humiture_bottom_layout.setVisibility(View.INVISIBLE);
                    pm25_tv_unit.setVisibility(View.INVISIBLE);
                    // Modes "1" to "4" get a label; any other string leaves temState empty, so
                    // only the room temperature is shown. The mode must be non-null, because a
                    // String switch calls hashCode on it.
                    String mode = deviceObject.getMode();
                    String temState = "";
                    switch (mode) {
                        case "1":
                            temState = "制冷";
                            break;
                        case "2":
                            temState = "除湿";
                            break;
                        case "3":
                            temState = "送风";
                            break;
                        case "4":
                            temState = "制热";
                            break;
                    }
                    // The second line is filled only when state is 1. Temperature 2650 gives "室温
                    // 26°C", a tab and the mode label, because the int division by 100 drops the
                    // fraction. When off, the line is blank but still visible.
                    if (deviceObject.getState() != null && deviceObject.getState() == 1) {
                        secondtag_tv_two.setText("室温 " + deviceObject.getTemperature() / 100 + "°C\t" + temState);
                    } else {
                        secondtag_tv_two.setText("");
                    }
                    break;
                // Infrared and box types get a bare online tile with the switch, tag, second line,
                // bottom layouts and PM2.5 texts hidden.
                case "IRIPTV":
                case "IRWATER":
                case "IRTVBOX":
                case "IRARC":
                case "IRPJT":
                case "IRSLR":
                case "IRDVD":
                case "EIBOX":
                case "IRTV":
                case "IRFAN":
                    switch_second_layout.setVisibility(View.GONE);
                    secondtag_tv_two.setVisibility(View.INVISIBLE);
                    humiture_bottom_layout.setVisibility(View.GONE);
                    tag_tv_icon.setVisibility(View.GONE);
                    switch_iv_icon.setVisibility(View.GONE);
                    pm25_tv_unit.setVisibility(View.INVISIBLE);
                    pm25_tv_right.setVisibility(View.INVISIBLE);
                    break;
                // Codes not listed above, including mesh codes sent here when no mesh is loaded,
                // get the same bare online tile.
                default:
                    switch_second_layout.setVisibility(View.GONE);
                    secondtag_tv_two.setVisibility(View.INVISIBLE);
                    humiture_bottom_layout.setVisibility(View.GONE);
                    tag_tv_icon.setVisibility(View.GONE);
                    switch_iv_icon.setVisibility(View.GONE);
                    pm25_tv_unit.setVisibility(View.INVISIBLE);
                    pm25_tv_right.setVisibility(View.INVISIBLE);
                    break;
            }
        } else {
            // Offline tile with the same outline, grey texts and hidden, closed switch icon as the
            // offline tile in the mesh branch.
            layout_background.setBackgroundResource(R.drawable.bgwhite_oval_stroke_outline);
            tv_outline.setText(UIUtils.getString(context, R.string.outline));
            switch_iv_icon.setImageResource(R.mipmap.switch_close);
            switch_iv_icon.setVisibility(View.GONE);
            tv_outline.setVisibility(View.VISIBLE);
            tag_tv_icon.setVisibility(View.GONE);
            humiture_bottom_layout.setVisibility(View.GONE);
            secondtag_tv_two.setVisibility(View.INVISIBLE);
            switch_second_layout.setVisibility(View.GONE);
            tv_device_name.setTextColor(UIUtils.getColor(R.color.text_gray9));
            secondtag_tv_one.setTextColor(UIUtils.getColor(R.color.text_gray9));
        }

    }
}
