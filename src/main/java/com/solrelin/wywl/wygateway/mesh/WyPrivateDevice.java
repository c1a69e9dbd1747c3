package com.solrelin.wywl.wygateway.mesh;

/**
 * The company's devices whose composition data is fixed and kept in the app, by product id. They
 * are key-bound as "default bound" (the composition is not read from the device), and their
 * NodeInfo takes the composition from here.
 */
public enum WyPrivateDevice {

    SILICON_DIMMER("0130", "59573001640020000300000008010000020000100210001201120013011311020000"),
    MODULATOR_DIMMER("0110", "59571001640020000300000008010000020000100210001201120013011311020000"),
    PWM_C("0120", "59572001640020000300000008010000020000100210001201120013011311020000"),
    PWM_CW("0121", "5957210164002000030000000A010000020000100210001201120013011303130413110200000000020002100613"),
    PWM_RGB("0122", "5957220164002000030000000A010000020000100210001201120013011307130813110200000000020002100A130000020002100B13"),
    PWM_RGBC("0123", "5957230164002000030000000C010000020000100210001201120013011303130413071308131102000000000200021006130000020002100A130000020002100B13"),
    PWM_RGBCW("0124", "5957240164002000030000000C010000020000100210001201120013011303130413071308131102000000000200021006130000020002100A130000020002100B13");

    private final String pid;
    /** Composition data page 0 as hex. */
    private final String cpsData;

    WyPrivateDevice(String pid, String cpsData) {
        this.pid = pid;
        this.cpsData = cpsData;
    }

    public String getPid() {
        return pid;
    }

    public String getCpsData() {
        return cpsData;
    }

    /** The device with this product id (any case), or null. */
    public static WyPrivateDevice filterWithPid(String pid) {
        if (pid == null) {
            return null;
        }
        for (WyPrivateDevice device : values()) {
            if (device.pid.equalsIgnoreCase(pid)) {
                return device;
            }
        }
        return null;
    }
}
