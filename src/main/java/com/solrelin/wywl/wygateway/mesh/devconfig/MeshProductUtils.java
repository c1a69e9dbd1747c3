/*
 * Maps mesh product identifiers (pid hex strings and category codes) to product metadata in
 * MeshConfig, and builds the publication setup sent to newly added nodes. Most lookups go through
 * MeshConfig.getById or getByCateGory and return the input itself when nothing matches.
 * createPublishTask resolves a node's pid to a category and produces Runnables, each of which
 * sends one ModelPublicationSetMessage through MeshService when run, so nothing goes on air until
 * the caller runs them. The remaining methods classify category or pid strings with fixed switch
 * tables.
 */
package com.solrelin.wywl.wygateway.mesh.devconfig;

import android.text.TextUtils;

import com.telink.ble.mesh.core.message.MeshSigModel;
import com.telink.ble.mesh.core.message.config.ModelPublicationSetMessage;
import com.telink.ble.mesh.entity.ModelPublication;
import com.telink.ble.mesh.foundation.MeshService;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseApplication;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.PublishModel;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.spongycastle.pqc.math.linearalgebra.ByteUtils;

public class MeshProductUtils {


    /*默认上报周期（毫秒）*/
    private static final int DEFAULT_PUBLISH_TIME = 10*1000;


    /**
     * Compared with the hex rendering of the raw cid bytes in the order received, so only a cid
     * whose bytes print as "5759" passes the first check.
     */
    private final static String MESH_CID = "5759";

    /*根据cid和pid判断是否是我们的产品*/
    public static boolean isOurProduct(byte[] cid, byte[] pid) {
        /*如果cid不是我们公司的cid ,直接返回false*/
        if (!Objects.equals(MESH_CID , ByteUtils.toHexString(cid)))return false;
        // The pid bytes are rendered as hex and looked up as an id, so a matching cid still fails
        // when MeshConfig has no entry for that pid.
        MeshConfig pidInfo = MeshConfig.getById(ByteUtils.toHexString(pid));
        return pidInfo != null ;
    }


    /*根据商品类型获取pid*/
    public static String getPid(String devCategory){
        // Null or empty input comes back unchanged, so null stays null.
        if (TextUtils.isEmpty(devCategory)){
            return devCategory;
        }
        MeshConfig byCateGory = MeshConfig.getByCateGory(devCategory);
        return byCateGory != null ? byCateGory.devPid : devCategory ;
    }
    public static int getDevImage(String devCategory){
        if (TextUtils.isEmpty(devCategory)){
            return R.mipmap.ic_launcher;
        }
        // Looks up by id through getById, so the argument is matched as a pid, not a category; an
        // empty or unknown value gives the launcher icon.
        MeshConfig byCateGory = MeshConfig.getById(devCategory);
        return byCateGory != null ? byCateGory.devImageRes : R.mipmap.ic_launcher ;
    }

    public static String getDevName(String devCategory){
        return getDevName(devCategory , 16);
    }

    /**
     * maxLength is formatted into devName only for the two old breaker configs; every other name
     * is returned unformatted, and unknown input comes back as given.
     */
    public static String getDevName(String devCategory, int maxLength){
        if (TextUtils.isEmpty(devCategory)){
            return devCategory;
        }
        MeshConfig byCateGory = MeshConfig.getById(devCategory);
        if (byCateGory == null)return devCategory ;
        /*断路器单独做处理*/
        if (TextUtils.equals(byCateGory.devPid , MeshConfig.MESH_OLD_BREAKER_NO.devPid) || TextUtils.equals(byCateGory.devPid , MeshConfig.MESH_OLD_BREAKER.devPid)){
            return String.format(byCateGory.devName , maxLength);
        }
        return byCateGory.devName ;
    }


    /**
     * Same lookup as getDevName, but the node address is formatted into devType for the two old
     * breaker configs.
     */
    public static String getDevType(String devPid , int addr){
        if (TextUtils.isEmpty(devPid)){
            return devPid;
        }
        MeshConfig byCateGory = MeshConfig.getById(devPid);
        if (byCateGory == null)return devPid ;
        /*断路器单独做处理*/
        if (TextUtils.equals(byCateGory.devPid , MeshConfig.MESH_OLD_BREAKER_NO.devPid) || TextUtils.equals(byCateGory.devPid , MeshConfig.MESH_OLD_BREAKER.devPid)){
            return String.format(byCateGory.devType , addr);
        }
        return byCateGory.devType ;
    }




    /*根据设备类别生成需要下发的发布配置任务*/
    public static List<Runnable> createPublishTask(NodeInfo deviceInfo){
        // Missing device or pid returns null rather than an empty list, so callers must check for
        // null before running the tasks.
        if (deviceInfo == null){
            LogUtils.e("deviceInfo is null ");
            return null;
        }
        if (TextUtils.isEmpty(deviceInfo.pid)){
            LogUtils.e("pid is null mac = "+deviceInfo.macAddress);
            return null;
        }
        // getCategory returns the pid itself when no config matches it, so an unknown pid reaches
        // the switch default and gets only the time publication.
        String category = MeshProductUtils.getCategory(deviceInfo.pid);
        // pid is non-empty here and getCategory falls back to it, so this fires only when a
        // matched config has an empty category.
        if (TextUtils.isEmpty(category)){
            LogUtils.e("category is null pid = " + deviceInfo.pid);
            return null;
        }
        LogUtils.e("category = "+category);
        List<Runnable> runnables = new ArrayList<>();
        // dstAdr holds a model id, not an address; it selects the node element that hosts the time
        // server model.
        int dstAdr = MeshSigModel.SIG_MD_TIME_S.modelId;
        int address = deviceInfo.getTargetEleAdr(dstAdr);
        // The publish model is stored on the node and the mesh is saved before any message is
        // sent, so the stored state is written even if the tasks are never run.
        PublishModel model = new PublishModel(address, dstAdr , 0xFFFF , DEFAULT_PUBLISH_TIME);
        deviceInfo.setPublishModel(model);
        TelinkMeshApplication.getInstance().getMesh().saveOrUpdate(BaseApplication.getContext());
         /*sig_md_time_s*/
        addPublish(dstAdr, deviceInfo, address , DEFAULT_PUBLISH_TIME , runnables);

        // Cases that break fall through to the on/off publication added after the switch. Cases
        // that return skip it. The default returns only the time publication already
        // added.
        switch (category){
            // These dimmable lights get the time, lightness and, after the break, on/off
            // publications: three runnables for "DP1B".
            case "DSCB":
            case "D10B":
            case "DP1B":
                /*单控只需要订阅On off和调光 lightness_s  不需要ctl hsl*/
                addPublish(MeshSigModel.SIG_MD_LIGHTNESS_S.modelId, deviceInfo, deviceInfo.meshAddress, 0, runnables);
                break;
            case "GBGS3":
            case "BS5":
            case "BRCB1":
            case "SK16T":
            case "SK10T":
            case "SK16S":
            case "SK10S":
            case "SK10US":
            case "GMLT":
            case "GML16T":
            case "GMLIRT":
                /*只需要订阅on off*/
                break;
            // Returns early, so "DP2B" gets time plus CTL and no on/off publication.
            case "DP2B":/*冷暖需要订阅ctl*/
                addPublish(MeshSigModel.SIG_MD_LIGHT_CTL_S.modelId, deviceInfo, deviceInfo.meshAddress, 0, runnables);
                return runnables;
            case "DP3B": /*DP3B  hsl*/
                addPublish(MeshSigModel.SIG_MD_LIGHT_HSL_S.modelId, deviceInfo, deviceInfo.meshAddress, 0, runnables);
                return runnables;
            case "DP4B":
            case "DP5B":
                addPublish(MeshSigModel.SIG_MD_LIGHT_HSL_S.modelId, deviceInfo, deviceInfo.meshAddress, 0, runnables);
                addPublish(MeshSigModel.SIG_MD_LIGHT_CTL_S.modelId, deviceInfo, deviceInfo.meshAddress, 0, runnables);
                return runnables;
            case "LN1B":
            case "LN2B":
            case "LN3B":
                /*LN三款开关面板需要手动订阅ONOFF*/
                List<Integer> onOffs = deviceInfo.getOnOffEleAdrList();
                if (onOffs != null && !onOffs.isEmpty()){
                    for (Integer integer : onOffs) {
                        addPublish(MeshSigModel.SIG_MD_G_ONOFF_S.modelId  , deviceInfo  , integer  , 0  , runnables);
                    }
                }
                return runnables;
            case "URB":
                // Adds a second time publication, this one from the primary element address, after
                // the one already added from the time element.
                addPublish(MeshSigModel.SIG_MD_TIME_S.modelId  , deviceInfo , deviceInfo.meshAddress , DEFAULT_PUBLISH_TIME , runnables);
                return runnables;
            // Other categories get only the time publication.
            default:
                return runnables;
        }
        // Reached only by the cases that break; the on/off publication comes from the primary
        // element.
        addPublish(MeshSigModel.SIG_MD_G_ONOFF_S.modelId, deviceInfo, deviceInfo.meshAddress, 0, runnables);
        return runnables;
    }

    /**
     * The message, including the default app key index, is built now, and only the send waits for
     * the Runnable. The config message goes to the node's primary address, while the publication
     * names the given element address, the model id and destination 0xFFFF.
     */
    private static void addPublish(final int dstId , NodeInfo deviceInfo,  final int address ,  int period ,  List<Runnable> runnables){
        final PublishModel model = new PublishModel(address, dstId , 0xFFFF , period);
        int appKeyIndex = TelinkMeshApplication.getInstance().getMesh().getDefaultAppKeyIndex();
        final ModelPublication publication = ModelPublication.createDefault(model.elementAddress , model.address , appKeyIndex, model.period ,model.modelId , true) ;
        final ModelPublicationSetMessage message = new ModelPublicationSetMessage( deviceInfo.meshAddress , publication);
        runnables.add(new Runnable() {
            @Override
            public void run() {
                MeshService.getInstance().sendMeshMessage(message);
            }
        });
    }


    /**
     * Unknown categories map to "0". A null category throws NullPointerException, as a String
     * switch does in Java.
     */
    public static String getGroupLightCategory(String category) {
        switch (category){
            case "DP1B":
            case "D10B":
            case "DSCB":
                return "1";
            case "DP2B":
                return "2";
            case "DP3B":
                return "3";
            case "DP4B":
                return "4";
            case "DP5B":
                return "5";
        }
        return "0";
    }

    public static boolean isGroup(String devCategory) {
        // Only the single category "LGDP5B" counts as a group.
        final String BREAKER_GROUP = "LGDP5B";
        switch (devCategory){
            case BREAKER_GROUP:
                return true;
        }
        return false;
    }

    /**
     * Maps the pid to an intermediate code, then the code to a tag; unmatched or empty pids return
     * the pid itself. For example "0401" with eleCount 2 becomes "b02l-".
     */
    public static String getDevTag(String devPid , int eleCount){
        String DEFAULT_TAG = devPid ;
        if (TextUtils.isEmpty(devPid)){
            return DEFAULT_TAG;
        }
        // -1 matches no case in the second switch, which leads to the default tag.
        int code = -1;
        switch (devPid){
            case "0401":
                code = 0;
                break;
            case "0402":
                code = 1;
                break;
            case "0501":
                code = 2;
                break;
            case "0410":
                code = 3;
                break;
        }
        switch (code ){
            case 0:
                return String.format(DevTag.CIRCUIT_BREAKER , eleCount);
            case 1:
                return  String.format(DevTag.CIRCUIT_BREAKER_NO , eleCount);
            case 2:
                return DevTag.GATEWAY;
            case 3:
                return DevTag.PLUG;
        }
        return DEFAULT_TAG;
    }

    public interface DevTag{
        /*b01-->b0eleCountl*/
        String CIRCUIT_BREAKER = "b0%sl-";
        /**
         * Same pattern as CIRCUIT_BREAKER with an "n" marker, used for pid "0402".
         */
        String CIRCUIT_BREAKER_NO = "b0%sn-";
        String PLUG = "s5-";
        String GATEWAY = "gs3-";
    }

    /**
     * Plain membership test on category codes; a null argument throws NullPointerException.
     */
    public static boolean isSysPanel(String devCategory) {
        switch (devCategory){
            case "SE2B":
            case "SE4B":
            case "SE6B":
            case "WR2B":
            case "WR4B":
            case "WR6B":
                return true;
        }
        return false;
    }

    /**
     * Covers the socket categories plus "URB", which createPublishTask treats separately.
     */
    public static boolean isSocketAndCl(String devCategory) {
        switch (devCategory){
            case "SK16T":
            case "SK10T":
            case "SK10S":
            case "SK16S":
            case "SK10US":
            case "URB":
                return true;
        }
       return false;
    }


    /**
     * Subset of isLnPanel that leaves out "LN1B".
     */
    public static boolean isLn2AndLn3(String devCategory) {
        switch (devCategory){
            case "LN2B":
            case "LN3B":
                return true;
        }
        return false;
    }
    public static boolean isLnPanel(String devCategory) {
        switch (devCategory){
            case "LN1B":
            case "LN2B":
            case "LN3B":
                return true;
        }
        return false;
    }
    /**
     * These categories take the on/off-only branch in createPublishTask.
     */
    public static boolean isSocketGateway(String devCategory) {
        switch (devCategory){
            case "GMLT":
            case "GML16T":
            case "GMLIRT":
                return true;
        }
        return false;
    }


    /**
     * Same seven categories that getGroupLightCategory maps to "1" through "5".
     */
    public static boolean isLight(String devCategory) {
        switch (devCategory){
            case "DP1B":
            case "DP2B":
            case "DP3B":
            case "DP4B":
            case "DP5B":
            case "D10B":
            case "DSCB":
                return true;
        }
        return false;
    }

    /**
     * Matches pid strings, not category codes, despite the parameter name.
     */
    public static boolean isLightWithPid(String devCategory) {
        switch (devCategory){
            case "0120":
            case "0121":
            case "0122":
            case "0123":
            case "0124":
            case "0110":
            case "0130":
                return true;
        }
        return false;
    }

    /**
     * Category-to-type lookup that falls back to the category itself when there is no config
     * entry.
     */
    public static String getDevTypeFormCategory(String category) {
        if (TextUtils.isEmpty(category))return category ;
        MeshConfig byCateGory = MeshConfig.getByCateGory(category);
        return byCateGory != null ? byCateGory.devType : category ;
    }

    /**
     * Pid-to-category lookup; unknown pids come back unchanged, which createPublishTask relies on
     * to reach its default branch.
     */
    public static String getCategory(String pid) {
        if (TextUtils.isEmpty(pid))return pid;
        MeshConfig byId = MeshConfig.getById(pid);
        return byId != null ? byId.devCategory : pid ;
    }
}
