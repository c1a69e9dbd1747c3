package com.solrelin.wywl.wygateway.mesh.manager;

import com.telink.ble.mesh.core.MeshUtils;
import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.config.NodeResetMessage;
import com.telink.ble.mesh.core.message.generic.OnOffGetMessage;
import com.telink.ble.mesh.core.message.generic.OnOffSetMessage;
import com.telink.ble.mesh.core.message.lighting.CtlGetMessage;
import com.telink.ble.mesh.core.message.lighting.CtlSetMessage;
import com.telink.ble.mesh.core.message.lighting.CtlTemperatureSetMessage;
import com.telink.ble.mesh.core.message.lighting.HslGetMessage;
import com.telink.ble.mesh.core.message.lighting.HslSetMessage;
import com.telink.ble.mesh.core.message.lighting.LightnessGetMessage;
import com.telink.ble.mesh.core.message.lighting.LightnessSetMessage;
import com.telink.ble.mesh.core.message.time.TimeSetMessage;
import com.telink.ble.mesh.foundation.MeshService;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.UnitConvert;
import com.solrelin.wywl.wygateway.mesh.curtain.CurtainScene;
import com.solrelin.wywl.wygateway.mesh.curtain.CurtainVendorMessageGet;
import com.solrelin.wywl.wygateway.mesh.curtain.CurtainVendorMessageSet;
import com.solrelin.wywl.wygateway.mesh.json.KeyScene;
import com.solrelin.wywl.wygateway.mesh.panelkey.KeySceneMessage;
import com.solrelin.wywl.wygateway.mesh.socket.SocketOnOffMessage;
import com.solrelin.wywl.wygateway.mesh.socket.VendorGetFaultMessage;
import com.solrelin.wywl.wygateway.mesh.socket.VendorGetFlagMessage;
import com.solrelin.wywl.wygateway.mesh.socket.VendorGetStateMessage;

import java.util.List;

public class MeshCommand {
    //mesh指令管理
    private static final String TAG = "MeshMessageCommand";
    /**
     * Application key index passed to every SIG model message built here; it stays 0, so all such
     * traffic uses the first application key.
     */
    private int appKeyIndex = 0;
    /**
     * Passed as the last argument to OnOffSetMessage.getSimple in buildOnOff; nothing here assigns
     * it, so it stays 0.
     */
    private int rspMax;
    private boolean kickDirect;
    private long startTime;
    private long transTranTimes = 300;
    private static MeshCommand commandManager;
    private List<NodeInfo> mDevices;

    private static final String TAG_ALL_ON = "ALL_ON";
    private static final String TAG_ALL_OFF = "ALL_OFF";

    /**
     * Lazily creates the one shared instance; synchronized so that two threads racing on the first
     * call still get the same object.
     */
    public static synchronized MeshCommand getInstance() {
        if (commandManager == null) {
            commandManager = new MeshCommand();
        }
        return commandManager;
    }

    public MeshMessage buildCtl(int dstAddress) {
        return CtlGetMessage.getSimple(dstAddress, appKeyIndex, 0);
    }

    public MeshMessage buildCurtain(CurtainScene scene) {
        // Writes into the caller's scene object, so the scene is changed by this call. The leading
        // zero makes 01 and 06 octal literals in Java, which equal decimal 1 and 6 because each
        // digit is below 8. The get variants write 02 instead of 01.
        scene.attrType = new byte[]{01, 06};//设置下行的请求数据属性类型
        return CurtainVendorMessageSet.getSimple(scene.address, appKeyIndex, scene, false, 0);
    }

    public MeshMessage buildGetCurtain(CurtainScene scene) {
        scene.attrType = new byte[]{02, 06};//设置下行的请求数据属性类型
        return CurtainVendorMessageGet.getSimple(scene.address, appKeyIndex, scene, false, 0);
    }

    public MeshMessage buildGetOnOff(int dstAddress) {
        return new OnOffGetMessage(dstAddress, appKeyIndex);
    }

    public MeshMessage buildHsl(int dstAddress) {
        return HslGetMessage.getSimple(dstAddress, appKeyIndex, 0);
    }

    public MeshMessage buildLightness(int dstAddress) {
        return LightnessGetMessage.getSimple(dstAddress, appKeyIndex, 0);
    }

    public MeshMessage buildOnOff(int address, int onoff) {
        // The ack flag is fixed at false here, unlike setOnOff, which takes rsp from the caller.
        OnOffSetMessage onOffSetMessage = OnOffSetMessage.getSimple(address, appKeyIndex, onoff, false, rspMax);
        // Writes the state again after construction; the cast keeps only the low 8 bits of onoff.
        onOffSetMessage.setOnOff((byte) onoff);
        return onOffSetMessage;
    }

    /**
     * Sends at once and discards the send result; buildGetOnOff makes the same message without
     * sending it.
     */
    public void getOnOff(int dstAddress) {
        MeshMessage message = new OnOffGetMessage(dstAddress, appKeyIndex);
        sendMessage(message);
    }

    public void getLightness(int dstAddress) {
        MeshMessage lightnessGetMessage = LightnessGetMessage.getSimple(dstAddress, appKeyIndex, 0);
        sendMessage(lightnessGetMessage);
    }

    public void getCTL(int dstAddress) {
        MeshMessage ctlGetMessage = CtlGetMessage.getSimple(dstAddress, appKeyIndex, 0);
        sendMessage(ctlGetMessage);
    }

    public void getHSL(int dstAddress) {
        MeshMessage ctlGetMessage = HslGetMessage.getSimple(dstAddress, appKeyIndex, 0);
        sendMessage(ctlGetMessage);
    }

    public boolean setCTL(int dstAddress, int temperatureProgress100, boolean rsp, int tid) {
        // Converts a 0–100 slider value to a mesh temperature with UnitConvert; the message is
        // then built with ack false and 0 in its remaining numeric arguments.
        int temperature = UnitConvert.temp100ToTemp(temperatureProgress100);
        MeshMessage ctlTemperatureSetMessage = CtlTemperatureSetMessage.getSimple(dstAddress, appKeyIndex, temperature, 0, false, 0);
        return sendMessage(ctlTemperatureSetMessage);
    }

    public void setTime(int dstAddress) {
        long time = MeshUtils.getTaiTime();
        int zoneOffset = UnitConvert.getZoneOffset();
        // Always goes to 0xFFFF, the mesh all-nodes address, whatever dstAddress holds. It carries
        // TAI time from MeshUtils and the local zone offset.
        TimeSetMessage timeSetMessage = TimeSetMessage.getSimple(0xFFFF, appKeyIndex, time, zoneOffset, 1);
        // Ack is turned off, so no time status reply is requested.
        timeSetMessage.setAck(false);
        sendMessage(timeSetMessage);
    }

    public void setCurtain(CurtainScene scene) {
        scene.attrType = new byte[]{01, 06};//设置下行的请求数据属性类型
        MeshMessage msg = CurtainVendorMessageSet.getSimple(scene.address, appKeyIndex, scene, false, 0);//下行的请求数据封装
        sendMessage(msg);
    }

    public void getCurtain(CurtainScene scene) {
        scene.attrType = new byte[]{02, 06};//设置下行的请求数据属性类型
        MeshMessage msg = CurtainVendorMessageGet.getSimple(scene.address, appKeyIndex, scene, false, 0);//下行的请求数据封装
        sendMessage(msg);
    }

    /**
     * The vendor socket queries are built from the address alone through createInstance and return
     * the mesh send result.
     */
    public boolean getVendorFlag(int address) {
        return sendMessage(VendorGetFlagMessage.createInstance(address));
    }

    public boolean getFaultMessage(int address) {
        return sendMessage(VendorGetFaultMessage.createInstance(address));
    }

    public boolean getVendorSate(int address) {
        return sendMessage(VendorGetStateMessage.createInstance(address));
    }

    /**
     * state is narrowed to a byte before it is packed into the vendor message.
     */
    public boolean setSocketOnOff(int address, boolean isAck, int state) {
        //智能插座的开关指令
        return sendMessage(SocketOnOffMessage.createInstance(address, (byte) state, isAck));
    }

    /**
     * Same as buildOnOff, but the caller chooses the ack flag and transaction id, and the message
     * is sent at once.
     */
    public boolean setOnOff(int address, int onoff, boolean rsp, int TID) {
        OnOffSetMessage onOffSetMessage = OnOffSetMessage.getSimple(address, appKeyIndex, onoff, rsp, TID);
        onOffSetMessage.setOnOff((byte) onoff);
        return sendMessage(onOffSetMessage);
    }

    public boolean reset(int address) {
        NodeResetMessage nodeResetMessage = new NodeResetMessage(address);
        return MeshService.getInstance().sendMeshMessage(nodeResetMessage);
    }

    //蓝牙mesh通信发送数据指令的方法接口
    public boolean sendMessage(MeshMessage message) {
        return MeshService.getInstance().sendMeshMessage(message);
    }

    /**
     * hsl[0] is hue in degrees (0–360), and hsl[1] and hsl[2] are fractions from 0 to 1. All three
     * are scaled to 16-bit values. For example, hue 180 gives 180*65535/360 = 32767.5, which
     * rounds to 32768, and saturation 0.5 also gives 32768. The array needs at least three
     * entries.
     */
    public boolean setHSL(int address, float[] hsl) {
        int hue = Math.round(hsl[0] * 65535 / 360);
        int saturation = Math.round(hsl[1] * 65535);
        int lightness = Math.round(hsl[2] * 65535);
        return sendMessage(HslSetMessage.getSimple(address, appKeyIndex, lightness, hue, saturation, false, 0));
    }

    public boolean setCtlWithLightness(int address, int progress, int lightnessProgress) {
        // progress is the temperature slider and lightnessProgress the brightness slider; both
        // pass through UnitConvert before one CTL set carries them together.
        return sendMessage(CtlSetMessage.getSimple(address, appKeyIndex,
                UnitConvert.lum2lightness(lightnessProgress),
                UnitConvert.temp100ToTemp(progress), 0, false, 0));
    }

    public boolean setLightness(int address, int lightnessProgress, boolean rsp, int TID) {
        LightnessSetMessage setMessage = LightnessSetMessage.getSimple(address, appKeyIndex,
                UnitConvert.lum2lightness(lightnessProgress),
                rsp, TID);
        return MeshService.getInstance().sendMeshMessage(setMessage);
    }

    //下发修改子节点的属性，设置子节点的一些属性值
    public void setKeyScene(int address, KeyScene scene) {
        // This is the only message here built with the ack flag true; the send result is not
        // returned.
        KeySceneMessage keySceneMessage = KeySceneMessage.getSimple(address, appKeyIndex, scene, true, 0);//mesh网络中的请求封装
        MeshService.getInstance().sendMeshMessage(keySceneMessage);
    }

    public void subOrUnSubGroup(int recAddress, int groupAddress, boolean isSubscribe) {
    }
}
