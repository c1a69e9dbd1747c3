package com.solrelin.wywl.wygateway.bean.mesh;

/**
 * Warning and fault flags of a mesh socket or breaker. The warning byte sets the plain flags,
 * the fault byte the ...Action ones (the protection has acted). Bits as in the mesh breaker's
 * flag bytes: warning bit 0 overload, 3 under-voltage, 4 over-voltage, 5 over-temperature;
 * fault bit 0 overload, 2 leakage, 3 under-voltage, 4 over-voltage, 6 over-temperature.
 */
public class WarningFlagBean {

    public boolean guozai;
    public boolean qianya;
    public boolean guoya;
    public boolean guowen;
    public boolean guozaiAction;
    public boolean loudianAction;
    public boolean qianyaAction;
    public boolean guoyaAction;
    public boolean guowenAction;

    /**
     * Sets the warning flags of bean from the warning byte.
     */
    public void parseWarn(WarningFlagBean bean, byte data) {
        bean.guozai = (data & 0x01) != 0;
        bean.qianya = ((data >> 3) & 0x01) != 0;
        bean.guoya = ((data >> 4) & 0x01) != 0;
        bean.guowen = ((data >> 5) & 0x01) != 0;
    }

    /**
     * Sets the fault (protection acted) flags of bean from the fault byte.
     */
    public void parseFault(WarningFlagBean bean, byte data) {
        bean.guozaiAction = (data & 0x01) != 0;
        bean.loudianAction = ((data >> 2) & 0x01) != 0;
        bean.qianyaAction = ((data >> 3) & 0x01) != 0;
        bean.guoyaAction = ((data >> 4) & 0x01) != 0;
        bean.guowenAction = ((data >> 6) & 0x01) != 0;
    }
}
