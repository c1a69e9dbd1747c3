/*
 * Looks up default threshold values by device model and type key. getDefaultFault and
 * getDefaultWarning dispatch on the model string to a per-model table, and getBreakerOther returns
 * further values for the type keys ending in _DELAY or _RECOVER, plus TYPE_SHUNSHI. Each table is
 * a switch on the type constants. Any model or type not listed gives 0, and a null model or type
 * throws NullPointerException from the string switch.
 */
package com.solrelin.wywl.wygateway.mesh.utils;

public class MeshSetValueUtils {
    /**
     * Type keys passed to the lookups. They are matched exactly, case included.
     */
    public static final String TYPE_DIANLIANG = "dianliang";
    public static final String TYPE_GUOZAI = "guozai";
    public static final String TYPE_GUOZAI_DELAY = "guozai_delay";
    public static final String TYPE_QIANYA = "qianya";
    public static final String TYPE_QIANYA_DELAY = "qianya_delay";
    public static final String TYPE_QIANYA_RECOVER = "qianya_recover";
    public static final String TYPE_QIANYA_RECOVER_DELAY = "qianya_recover_delay";
    public static final String TYPE_GUOYA = "guoya";
    public static final String TYPE_GUOYA_DELAY = "guoya_delay";
    public static final String TYPE_GUOYA_RECOVER = "guoya_recover";
    public static final String TYPE_GUOYA_RECOVER_DELAY = "guoya_recover_delay";
    public static final String TYPE_GUOGONGLV = "guogonglv";
    public static final String TYPE_GUOGONGLV_DELAY = "guogonglv_delay";
    public static final String TYPE_DIANLIU_DELAY = "dianliu_delay";
    public static final String TYPE_CHAOWEN = "chaowen";
    public static final String TYPE_CHAOWEN_DELAY = "chaowen_delay";

    public static final String TYPE_SHUNSHI = "shunshi";
    public static final String TYPE_LOUDIANLIU = "loudianliu";

    /**
     * Table for BRCB1: TYPE_GUOZAI and TYPE_GUOGONGLV share 0x7D (125), TYPE_CHAOWEN is 0x50 (80),
     * TYPE_QIANYA 0xB4 (180), TYPE_GUOYA 0x109 (265) and TYPE_LOUDIANLIU 0x18 (24). Delay and
     * recovery keys give 0.
     */
    private static int getBreakerFault(String type){
        switch (type){
            case TYPE_DIANLIANG:
                // TYPE_DIANLIANG gives 0xFFFF (65535) in each of the six fault and warning tables.
                return 0xFFFF;
            case TYPE_GUOZAI:
            case TYPE_GUOGONGLV:
                return 0x7D;
            case TYPE_CHAOWEN:
                return 0x50;
            case TYPE_QIANYA:
                return 0xB4;
            case TYPE_GUOYA:
                return 0x109;
            case TYPE_LOUDIANLIU:
                return 0x18;//24
            default:
        }
        return 0;
    }

    /**
     * Table for GBGS3. It has no TYPE_LOUDIANLIU case, so that key gives 0 here, unlike in the
     * breaker table.
     */
    private static int getGatewayFault(String type){
        switch (type){
            case TYPE_DIANLIANG:
                return 0xFFFF;
            case TYPE_GUOZAI:
                return 0x10;//16
            case TYPE_QIANYA:
                return 0xBE;//190
            case TYPE_GUOGONGLV:
                return 1000 * 4;//4000
            case TYPE_CHAOWEN:
                return 0x55;//85
            case TYPE_GUOYA:
                return 250;
            default:
        }
        return 0;
    }

    /**
     * Table for BS5. TYPE_GUOGONGLV is 2500 here, against 4000 for GBGS3.
     */
    private static int getPlugFault(String type){
        switch (type){
            case TYPE_DIANLIANG:
                return 0xFFFF;
            case TYPE_GUOZAI:
                return 0x0A;//10
            case TYPE_QIANYA:
                return 0x78;//120
            case TYPE_GUOGONGLV:
                return 1000 * 2 + 500;//2500
            case TYPE_CHAOWEN:
                return 0x55;//85
            case TYPE_GUOYA:
                return 240;
            default:
        }
        return 0;
    }

    /**
     * getDefaultFault("BS5", TYPE_QIANYA) reaches getPlugFault and returns 120. An unmatched model
     * such as "bs5" returns 0 without looking at the type.
     */
    public static int getDefaultFault(String model,String type){
        switch (model){
            case "GBGS3":
                return getGatewayFault(type);
            case "BRCB1":
                return getBreakerFault(type);
            case "BS5":
                return getPlugFault(type);
            default:
        }
        return 0;
    }

    /**
     * GBGS3 warning values are below its fault values except for TYPE_QIANYA, which is 200 against
     * a fault value of 190. For example, TYPE_GUOZAI is 15 against 16 and TYPE_CHAOWEN is 75
     * against 85.
     */
    private static int getGatewayWarning(String type){
        switch (type){
            case TYPE_DIANLIANG:
                return 0xFFFF;
            case TYPE_GUOZAI:
                return 15;
            case TYPE_QIANYA:
                return 200;
            case TYPE_GUOGONGLV:
                return 1000 * 3 + 500;//3500
            case TYPE_CHAOWEN:
                return 75;
            case TYPE_GUOYA:
                return 240;
            default:
        }
        return 0;
    }

    /**
     * BS5 warnings: TYPE_QIANYA and TYPE_GUOYA equal their fault values (120 and 240), and the
     * other keys are lower.
     */
    private static int getPlugWarning(String type){
        switch (type){
            case TYPE_DIANLIANG:
                return 0xFFFF;
            case TYPE_GUOZAI:
                return 9;
            case TYPE_QIANYA:
                return 120;
            case TYPE_GUOGONGLV:
                return 1000 * 2;//2000
            case TYPE_CHAOWEN:
                return 75;
            case TYPE_GUOYA:
                return 240;
            default:
        }
        return 0;
    }

    /**
     * BRCB1 warnings: 0x5F (95) for TYPE_GUOZAI and TYPE_GUOGONGLV, 0x4B (75), 0xC8 (200), 0xF5
     * (245), and 0x0F (15) for TYPE_LOUDIANLIU.
     */
    private static int getBreakerWarning(String type){
        switch (type){
            case TYPE_DIANLIANG:
                return 0xFFFF;
            case TYPE_GUOZAI:
            case TYPE_GUOGONGLV:
                return 0x5F;
            case TYPE_CHAOWEN:
                return 0x4B;
            case TYPE_QIANYA:
                return 0xC8;
            case TYPE_GUOYA:
                return 0xF5;
            case TYPE_LOUDIANLIU:
                return 0x0F;
            default:
        }
        return 0;
    }

    /**
     * Dispatches the same way as getDefaultFault, with the same model strings, and returns 0 for
     * any other model.
     */
    public static int getDefaultWarning(String model,String type){
        switch (model){
            case "GBGS3":
                return getGatewayWarning(type);
            case "BRCB1":
                return getBreakerWarning(type);
            case "BS5":
                return getPlugWarning(type);
            default:
        }
        return 0;
    }

    /**
     * Public and tied to the breaker only, with no model argument. Any key without a case gives 0,
     * including every key handled by the fault tables, such as TYPE_GUOZAI.
     */
    public static int getBreakerOther(String type){
        switch (type){
            // 0x1E (30) is shared by TYPE_GUOGONGLV_DELAY, TYPE_CHAOWEN_DELAY and
            // TYPE_QIANYA_DELAY.
            case TYPE_GUOGONGLV_DELAY:
            case TYPE_CHAOWEN_DELAY:
                return 0x1E;//30
            case TYPE_QIANYA_DELAY:
                return 0x1E;//30
            case TYPE_QIANYA_RECOVER_DELAY:
            case TYPE_GUOZAI_DELAY:
                return 0x0F;//15
            case TYPE_GUOYA_DELAY:
            case TYPE_GUOYA_RECOVER_DELAY:
                return 6;
            case TYPE_QIANYA_RECOVER:
                return 0xD2;//210
            case TYPE_GUOYA_RECOVER:
                return 230;
            case TYPE_SHUNSHI:
                return 700;
            default:
        }
        return 0;
    }

}
