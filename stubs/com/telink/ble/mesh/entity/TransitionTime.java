// Stand-in for the unserved Telink BLE mesh SDK: the one-byte Generic Default Transition Time
// encoding (6-bit step count, 2-bit resolution of 100 ms, 1 s, 10 s or 10 min).
package com.telink.ble.mesh.entity;

public class TransitionTime {

    private static final long[] RESOLUTIONS = {100L, 1000L, 10 * 1000L, 10 * 60 * 1000L};
    private static final int MAX_STEPS = 0x3E;

    private final byte value;

    private TransitionTime(byte value) {
        this.value = value;
    }

    /**
     * The encoding of a duration in milliseconds, at the finest resolution that holds it; longer
     * than 62 x 10 min is capped.
     */
    public static TransitionTime fromTime(long millis) {
        if (millis <= 0) {
            return new TransitionTime((byte) 0);
        }
        for (int resolution = 0; resolution < RESOLUTIONS.length; resolution++) {
            long steps = millis / RESOLUTIONS[resolution];
            if (steps <= MAX_STEPS) {
                return new TransitionTime((byte) ((resolution << 6) | (int) steps));
            }
        }
        return new TransitionTime((byte) ((3 << 6) | MAX_STEPS));
    }

    public byte getValue() {
        return value;
    }

    /** The duration this value encodes, in milliseconds. */
    public long getTime() {
        return (value & 0x3F) * RESOLUTIONS[(value >> 6) & 0x03];
    }
}
