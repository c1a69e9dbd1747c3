/*
 * Enumerates one-byte function codes in four groups: status reads, run commands, settings and
 * active reports. Each constant carries an int value, plus an info string and a reliable number.
 * Every constant shown uses the one-argument constructor, so the info and reliable values are
 * always the defaults. valueOf(int) maps an int back to a constant by a linear scan in declaration
 * order.
 */
package com.solrelin.wywl.wygateway.mesh.curtain;

public enum CurtainFunCode {

    // Several groups reuse the same values, so valueOf(int) returns the first match.

    UP_LIMIT(0x01), DOWN_LIMIT(0x02), OTHER_LIMIT(0x03), REAL_LOCATION(0x04), MOTOR_STATE(0x05), DIRECT(0x06), HIGH_MODE(0x07),
    WEEK_MODE(0x08), CURTAIN_LOCATION(0x09), CURTAIN_TYPE(0x0A), CURTAIN_VERSION(0x17), CURTAIN_BATTERY(0x18),

    /**
     * For example, valueOf(0x0A) yields CURTAIN_TYPE rather than DOWN_RUN, since CURTAIN_TYPE
     * comes earlier in values().
     */
    UP_RUN(0x09), DOWN_RUN(0x0A), STOP_RUN(0x0B), PERCENT_RUN(0x0C), POINT_RUN(0x18),

    SET_UP_LIMIT(0x0D), SET_DOWN_LIMIT(0X0E), SET_OTHER_LIMIT(0x0F),
    SET_RUN_DIRECT(0x10), SET_HIGH_MODE(0x11), SET_WEEK_MODE(0x12), SET_HAND(0x13),

    SET_INDICATOR_LIGHT(0x14), SET_MOTOR_STUDY(0x15), SET_DELETE_RUN(0x16),
    SET_CURTAIN_TYPE(0x17),

    ACTIVE_UP_LIMIT(0x01), ACTIVE_DOWN_LIMIT(0x02), ACTIVE_OTHER_LIMIT(0x03), ACTIVE_REAL_LOCATION(0x04),
    ACTIVE_MOTOR_STATE(0x05), ACTIVE_DIRECT(0x06), ACTIVE_HIGH_MODE(0x07), ACTIVE_WEEK_MODE(0x08), ACTIVE_SET_HAND(0x13),

    ACTIVE_KEY_DOWN(0x15), ACTIVE_KEY_UP(0x16), ACTIVE_HAND_SWITCH(0x17), ACTIVE_RESTORE(0x18);

    private final int value;
    private final String info;
    private final int reliable;

    /**
     * Sets info to an empty string and reliable to -1.
     */
    CurtainFunCode(int value) {
        this.value = value;
        info = "";
        reliable = -1;
    }

    CurtainFunCode(int value, String info) {
        this.value = value;
        this.info = info;
        reliable = -1;
    }

    CurtainFunCode(int value, String info, int reliable) {
        this.value = value;
        this.info = info;
        this.reliable = reliable;
    }

    /**
     * Returns null rather than throwing when nothing matches, e.g. for 0x00, 0x19 or any negative
     * number.
     */
    public static CurtainFunCode valueOf(int value) {
        CurtainFunCode[] codes = values();
        int count = codes.length;

        for (int index = 0; index < count; ++index) {
            CurtainFunCode src = codes[index];
            if (src.getValue() == value) {
                return src;
            }
        }
        return null;
    }

    public String getInfo() {
        return this.info;
    }

    public int getReliable() {
        return this.reliable;
    }

    public int getValue() {
        return this.value;
    }
}
