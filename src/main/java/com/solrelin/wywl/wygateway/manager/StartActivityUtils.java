/*
 * Maps a device category code to the screen that controls it. startActivity stores the device's
 * string form in an Intent under the "data" extra, picks the target Activity class with a string
 * switch over the category, and launches it through UIUtils.startActivity. Categories without a
 * screen show a toast and launch nothing. Four infrared types share one TV control screen and are
 * told apart by an int "tvType" extra.
 */
package com.solrelin.wywl.wygateway.manager;

import android.content.Context;
import android.content.Intent;

import com.solrelin.wywl.wygateway.module.mesh.light.BluetoothLightCActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.BluetoothLnOnOffActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.BluetoothSingleLightActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.BluetoothSwitchRGBActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.BluetoothUrActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.group.control.BleGroupLightActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.shortcut.SwitchShortCutKeyActivity;
import com.solrelin.wywl.wygateway.module.mesh.prosetting.ApadActivity;
import com.solrelin.wywl.wygateway.module.mesh.socket.SocketActivity;
import com.solrelin.wywl.wygateway.module.mesh.sys.ScenePanelActivity;
import com.solrelin.wywl.wygateway.module.pagehome.AirCleanerActivity;
import com.solrelin.wywl.wygateway.module.pagehome.ApadOnOffActivity;
import com.solrelin.wywl.wygateway.module.pagehome.AqdActivity;
import com.solrelin.wywl.wygateway.module.pagehome.CameraActivity;
import com.solrelin.wywl.wygateway.module.pagehome.ConditionActivity;
import com.solrelin.wywl.wygateway.module.pagehome.DVDActivity;
import com.solrelin.wywl.wygateway.module.pagehome.FaultArcActivity;
import com.solrelin.wywl.wygateway.module.pagehome.FloorHeatingActivity;
import com.solrelin.wywl.wygateway.module.pagehome.HeaterActivity;
import com.solrelin.wywl.wygateway.module.pagehome.IN4Activity;
import com.solrelin.wywl.wygateway.module.pagehome.InfraredActivity;
import com.solrelin.wywl.wygateway.module.pagehome.LisActivity;
import com.solrelin.wywl.wygateway.module.pagehome.MCCBActivity;
import com.solrelin.wywl.wygateway.module.pagehome.MeshDeviceActivity;
import com.solrelin.wywl.wygateway.module.pagehome.NewAirFlyActivity;
import com.solrelin.wywl.wygateway.module.pagehome.PPadActivity;
import com.solrelin.wywl.wygateway.module.pagehome.ProjectorActivity;
import com.solrelin.wywl.wygateway.module.pagehome.RSTemActivity;
import com.solrelin.wywl.wygateway.module.pagehome.SPadActivity;
import com.solrelin.wywl.wygateway.module.pagehome.SceneSwitchActivity;
import com.solrelin.wywl.wygateway.module.pagehome.SwitchActivity;
import com.solrelin.wywl.wygateway.module.pagehome.SwitchConditionerActivity;
import com.solrelin.wywl.wygateway.module.pagehome.SwitchCurtainActivity;
import com.solrelin.wywl.wygateway.module.pagehome.SwitchDimmingActivity;
import com.solrelin.wywl.wygateway.module.pagehome.SwitchInfraredActivity;
import com.solrelin.wywl.wygateway.module.pagehome.SwitchIntelligentCurtainActivity;
import com.solrelin.wywl.wygateway.module.pagehome.SwitchLockActivity;
import com.solrelin.wywl.wygateway.module.pagehome.SwitchMPADNewActivity;
import com.solrelin.wywl.wygateway.module.pagehome.SwitchModeKeyActivity;
import com.solrelin.wywl.wygateway.module.pagehome.SwitchMusicActivity;
import com.solrelin.wywl.wygateway.module.pagehome.SwitchPADNewActivity;
import com.solrelin.wywl.wygateway.module.pagehome.SwitchRGBActivity;
import com.solrelin.wywl.wygateway.module.pagehome.SwitchSmartLightActivity;
import com.solrelin.wywl.wygateway.module.pagehome.SwitchSocketActivity;
import com.solrelin.wywl.wygateway.module.pagehome.SwitchTcurtainActivity;
import com.solrelin.wywl.wygateway.module.pagehome.SwitchVideoPlayActivity;
import com.solrelin.wywl.wygateway.module.pagehome.SwitchW8IntelligentCurtainActivity;
import com.solrelin.wywl.wygateway.module.pagehome.SwitchZelpPadActivity;
import com.solrelin.wywl.wygateway.module.pagehome.TvControlActivity;
import com.solrelin.wywl.wygateway.module.pagehome.ZSPlinechartActivity;
import com.solrelin.wywl.wygateway.utils.UIUtils;

/**
 * Stateless holder of a single static dispatch method, so callers need no instance.
 */
public class StartActivityUtils {

    /**
     * Precondition: category must be non-null, since a switch on a null String throws
     * NullPointerException before any case is tested. Matching is exact and case-sensitive, so for
     * example "ln1b" hits no case and falls through to default.
     */
    @SuppressWarnings("All")
    public static void startActivity(Context context, String category, String deviceString) {

        // The data extra is set before the switch, so every branch that launches passes it on,
        // including the TV branches that return early; branches that only toast discard the
        // Intent.
        Intent intent = new Intent();
        intent.putExtra("data", deviceString);


        // Most cases only select the target class and break to the shared launch at the end.
        // Branches that return skip that launch, either because they start the Activity themselves
        // after adding tvType or because they show a toast only.
        switch (category) {
            // These eighteen categories all open SwitchActivity; adding a code to this list is
            // enough to route it there.
            case DeviceManager.Category.GWM:
            case DeviceManager.Category.GWMS:
            case DeviceManager.Category.E1:
            case DeviceManager.Category.E4:
            case DeviceManager.Category.E8:
            case DeviceManager.Category.OUT4:
            case DeviceManager.Category.ZSA:
            case DeviceManager.Category.QF1:
            case DeviceManager.Category.QF3:
            case DeviceManager.Category.RCB1:
            case DeviceManager.Category.RCB3:
            case DeviceManager.Category.W3RCB1:
            case DeviceManager.Category.W3RCB3:
            case DeviceManager.Category.MCB:
            case DeviceManager.Category.SWT:
            case DeviceManager.Category.W3QF3:
            case DeviceManager.Category.W3QF1:
            case DeviceManager.Category.W3S:
                intent.setClass(context, SwitchActivity.class);
                break;
            // Literal codes with no DeviceManager constant are matched the same way as the
            // constants, so a new code can be added directly, but it must not equal any other
            // label in this switch.
            case "LN1B":
            case "LN2B":
            case "LN3B":
                intent.setClass(context, BluetoothLnOnOffActivity.class);
                break;
            // BRCB1 is a DeviceManager constant grouped with two literal codes; all three share
            // MeshDeviceActivity.
            case DeviceManager.Category.BRCB1:
            case "BS5":
            case "GBGS3":
                intent.setClass(context, MeshDeviceActivity.class);
                break;
            // Eight literal codes share SocketActivity.
            case "SK10T":
            case "SK16T":
            case "SK16S":
            case "SK10S":
            case "GMLT":
            case "GML16T":
            case "GMLIRT":
            case "SK10US":
                intent.setClass(context, SocketActivity.class);
                break;
            // The WR and SE codes sit in separate case groups yet reach the same
            // ScenePanelActivity, so merging or splitting these groups does not change where they
            // go.
            case "WR2B":
            case "WR4B":
            case "WR6B":
                intent.setClass(context, ScenePanelActivity.class);
                break;
            case "SE2B":
            case "SE4B":
            case "SE6B":
                intent.setClass(context, ScenePanelActivity.class);
                break;
            // LGDP5B is matched as a whole string, so it does not collide with DP5B further down,
            // which opens a different screen.
            case "LGDP5B":
                intent.setClass(context, BleGroupLightActivity.class);
                break;
            case DeviceManager.Category.ZIP:
                intent.setClass(context, SwitchSocketActivity.class);
                break;
            case DeviceManager.Category.ZIC:
            case DeviceManager.Category.W8:
                // Both setClass calls run in order and the second replaces the component set by
                // the first, so ZIC and W8 both end up opening SwitchW8IntelligentCurtainActivity.
                intent.setClass(context, SwitchCurtainActivity.class);
                intent.setClass(context, SwitchW8IntelligentCurtainActivity.class);
                break;
            case DeviceManager.Category.ZIW:
                intent.setClass(context, SwitchTcurtainActivity.class);
                break;
            case DeviceManager.Category.GAC:
            case DeviceManager.Category.ACC:
                intent.setClass(context, SwitchConditionerActivity.class);
                break;
            // D6, D8, ZID and ZSLP share SwitchDimmingActivity.
            case DeviceManager.Category.D6:
            case DeviceManager.Category.D8:
            case DeviceManager.Category.ZID:
            case DeviceManager.Category.ZSLP:
                intent.setClass(context, SwitchDimmingActivity.class);
                break;
            case DeviceManager.Category.ZIL:
                intent.setClass(context, SwitchSmartLightActivity.class);
                break;
            case "URB":
                intent.setClass(context, BluetoothUrActivity.class);
                break;
            // The DP codes are spread over three screens: DP1B, D10B and DSCB go to
            // BluetoothLightCActivity, DP2B and DP3B to BluetoothSingleLightActivity, and DP4B and
            // DP5B to BluetoothSwitchRGBActivity.
            case "DP1B":
            case "D10B":
            case "DSCB":
                intent.setClass(context, BluetoothLightCActivity.class);
                break;
            case "DP2B":
            case "DP3B":
                intent.setClass(context, BluetoothSingleLightActivity.class);
                break;
            case "DP4B":
            case "DP5B":
                intent.setClass(context, BluetoothSwitchRGBActivity.class);
                break;
            case DeviceManager.Category.RGB:
            case DeviceManager.Category.RGBW:
            case DeviceManager.Category.DMXRGB:
                intent.setClass(context, SwitchRGBActivity.class);
                break;
            // Twelve codes from ZS1 to ZSPM share ZSPlinechartActivity. ZSA and ZSLP also begin
            // with ZS but are routed elsewhere, so a prefix test could not replace this list.
            case DeviceManager.Category.ZS1:
            case DeviceManager.Category.ZSG:
            case DeviceManager.Category.ZSS:
            case DeviceManager.Category.ZSP:
            case DeviceManager.Category.ZSR:
            case DeviceManager.Category.ZSD:
            case DeviceManager.Category.ZSL:
            case DeviceManager.Category.ZST:
            case DeviceManager.Category.ZSB:
            case DeviceManager.Category.ZSM:
            case DeviceManager.Category.ZSW:
            case DeviceManager.Category.ZSPM:
                intent.setClass(context, ZSPlinechartActivity.class);
                break;
            case DeviceManager.Category.IN4:
                intent.setClass(context, IN4Activity.class);
                break;
            case DeviceManager.Category.APAD2B:
                intent.setClass(context, ApadOnOffActivity.class);
                break;
            // ACPAD has no screen: it shows a fixed toast and returns before the shared launch, so
            // no Activity starts.
            case DeviceManager.Category.ACPAD:
                UIUtils.showToast("空调面板");
                return;
            // APAD and APAD2B are separate labels with separate screens; APAD2B is never caught by
            // this case.
            case DeviceManager.Category.APAD:
                intent.setClass(context, ApadActivity.class);
                break;
            // XPAD and EIBOX share PPadActivity, while PAD, MPAD and SPAD below each have their
            // own screen.
            case DeviceManager.Category.XPAD:
            case DeviceManager.Category.EIBOX:
                intent.setClass(context, PPadActivity.class);
                break;
            case DeviceManager.Category.PAD:
                intent.setClass(context, SwitchPADNewActivity.class);
                break;
            case DeviceManager.Category.MPAD:
                intent.setClass(context, SwitchMPADNewActivity.class);
                break;
            case DeviceManager.Category.SPAD:
                intent.setClass(context, SPadActivity.class);
                break;
            case DeviceManager.Category.MP:
                intent.setClass(context, SwitchMusicActivity.class);
                break;
            case DeviceManager.Category.CAM:
                intent.setClass(context, SwitchVideoPlayActivity.class);
                break;
            case DeviceManager.Category.ZIDL:
                intent.setClass(context, SwitchLockActivity.class);
                break;
            case DeviceManager.Category.ZELP:
                intent.setClass(context, SwitchZelpPadActivity.class);
                break;
            case DeviceManager.Category.WP8:
                intent.setClass(context, SwitchIntelligentCurtainActivity.class);
                break;
            // TU_wxkg and TU_cjkg differ only after the underscore but open different screens.
            case DeviceManager.Category.TU_wxkg:
                intent.setClass(context, SwitchModeKeyActivity.class);
                break;
            case DeviceManager.Category.TU_cjkg:
                intent.setClass(context, SceneSwitchActivity.class);
                break;
            case DeviceManager.Category.THS:
                intent.setClass(context, RSTemActivity.class);
                break;
            case DeviceManager.Category.AQD:
                intent.setClass(context, AqdActivity.class);
                break;
            case DeviceManager.Category.LIS:
                intent.setClass(context, LisActivity.class);
                break;
            // All three LNLNK codes share SwitchShortCutKeyActivity.
            case DeviceManager.Category.LNLNK1:
            case DeviceManager.Category.LNLNK2:
            case DeviceManager.Category.LNLNK3:
                intent.setClass(context, SwitchShortCutKeyActivity.class);
                break;
            // Four infrared types reuse TvControlActivity and differ only in the tvType int: IRTV
            // 0, IRIPTV 1, IRTVBOX 2, IRFAN 3. Each of these branches launches and returns itself,
            // so the launch at the end never runs for them, and changing a number changes what
            // that screen receives.
            case DeviceManager.Category.IRTV: //电视
                intent.setClass(context, TvControlActivity.class);
                intent.putExtra("tvType", 0);
                UIUtils.startActivity(intent);
                return;
            case DeviceManager.Category.IRIPTV: //网络盒子
                intent.setClass(context, TvControlActivity.class);
                intent.putExtra("tvType", 1);
                UIUtils.startActivity(intent);
                return;
            case DeviceManager.Category.IRTVBOX: //电视盒子
                intent.setClass(context, TvControlActivity.class);
                intent.putExtra("tvType", 2);
                UIUtils.startActivity(intent);
                return;
            case DeviceManager.Category.IRFAN: //风扇
                intent.setClass(context, TvControlActivity.class);
                intent.putExtra("tvType", 3);
                UIUtils.startActivity(intent);
                return;
            // The remaining infrared appliance types each have their own screen and break to the
            // shared launch, carrying only the data extra.
            case DeviceManager.Category.IRARC: //空调
                intent.setClass(context, ConditionActivity.class);
                break;
            case DeviceManager.Category.IRWATER: //热水器
                intent.setClass(context, HeaterActivity.class);
                break;
            case DeviceManager.Category.IRAIR: //空气净化器
                intent.setClass(context, AirCleanerActivity.class);
                break;
            case DeviceManager.Category.IRDVD: //dvd播放器
                intent.setClass(context, DVDActivity.class);
                break;
            case DeviceManager.Category.IRPJT: //投影仪
                intent.setClass(context, ProjectorActivity.class);
                break;
            case DeviceManager.Category.IRSLR: //摄像机
                intent.setClass(context, CameraActivity.class);
                break;
            // Plain IR and IRDV open different screens from each other and from the IR-prefixed
            // types above.
            case DeviceManager.Category.IR:
                intent.setClass(context, InfraredActivity.class);
                break;
            case DeviceManager.Category.IRDV:
                intent.setClass(context, SwitchInfraredActivity.class);
                break;
            case DeviceManager.Category.MB1M3:
                intent.setClass(context, MCCBActivity.class);
                break;
            case DeviceManager.Category.FHT: // 地暖
                intent.setClass(context, FloorHeatingActivity.class);
                break;
            // FAD and FDD share FaultArcActivity.
            case DeviceManager.Category.FAD:
            case DeviceManager.Category.FDD:
                intent.setClass(context, FaultArcActivity.class);
                break;
            case DeviceManager.Category.NAIR:
                intent.setClass(context, NewAirFlyActivity.class);
                break;
            // Any unmatched category, for example "XYZ", is shown as a toast of the raw code and
            // nothing launches; an Intent with no class set never reaches UIUtils.startActivity.
            default:
                UIUtils.showToast(category);
                return;
        }
        // This is the shared launch for every branch that breaks. UIUtils.startActivity receives
        // only the Intent, so the context passed in serves solely to build the component in
        // setClass.
        UIUtils.startActivity(intent);
    }
}
