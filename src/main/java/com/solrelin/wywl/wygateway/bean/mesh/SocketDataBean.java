package com.solrelin.wywl.wygateway.bean.mesh;

/**
 * Readings of a mesh socket or breaker, filled from its status messages (parser) or from the
 * cloud state. Units: current mA, voltage V, power W, energy kW·h, temperature °C, leakage mA.
 */
public class SocketDataBean {

    public float dianliu;
    public double dianya;
    public double yougonggonglv;
    public double yougongnengliang;
    public int wendu;
    public int loudiandianliu;
    /**
     * Warning and fault flags, null until a message carried them.
     */
    public WarningFlagBean mWarn;

    /**
     * Decodes the payload of a socket status message (after its two type bytes) into bean. All
     * numbers are little-endian: bytes 0-1 current in mA, 2-3 voltage in 0.1 V, 4-5 power in 0.1 W,
     * 6-9 energy in 0.01 kW·h, 10-11 temperature in °C (signed), 12-13 leakage current in mA, 14 the
     * warning byte and 15 the fault byte. A shorter payload sets only the values it holds completely
     * and keeps the others, and mWarn is replaced only when byte 14 is present.
     */
    public static void parser(byte[] data, SocketDataBean bean) {
        if (data == null || bean == null) {
            return;
        }
        int n = data.length;
        if (n >= 2) {
            bean.dianliu = u16(data, 0);
        }
        if (n >= 4) {
            bean.dianya = u16(data, 2) / 10d;
        }
        if (n >= 6) {
            bean.yougonggonglv = u16(data, 4) / 10d;
        }
        if (n >= 10) {
            long energy = u16(data, 6) | ((long) u16(data, 8) << 16);
            bean.yougongnengliang = energy / 100d;
        }
        if (n >= 12) {
            bean.wendu = (short) u16(data, 10);
        }
        if (n >= 14) {
            bean.loudiandianliu = u16(data, 12);
        }
        if (n >= 15) {
            WarningFlagBean warn = new WarningFlagBean();
            warn.parseWarn(warn, data[14]);
            if (n >= 16) {
                warn.parseFault(warn, data[15]);
            }
            bean.mWarn = warn;
        }
    }

    private static int u16(byte[] data, int offset) {
        return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8);
    }

    @Override
    public String toString() {
        return "SocketDataBean{" +
                "dianliu=" + dianliu +
                ", dianya=" + dianya +
                ", yougonggonglv=" + yougonggonglv +
                ", yougongnengliang=" + yougongnengliang +
                ", wendu=" + wendu +
                ", loudiandianliu=" + loudiandianliu +
                '}';
    }
}
