package com.solrelin.wywl.wygateway.utils;

/**
 * Labels for the breaker (MCCB) phase and trip-reason codes reported by the device. Callers append
 * "相" to the phase label.
 */
public class MCCBPhaseUtil {

    /**
     * 1 A, 2 B, 3 C, 4 N; any other code "-".
     */
    public static String getPhase(int phase) {
        switch (phase) {
            case 1:
                return "A";
            case 2:
                return "B";
            case 3:
                return "C";
            case 4:
                return "N";
            default:
                return "-";
        }
    }

    /**
     * 跳闸原因
     */
    public static String getBftripreason(int reason) {
        switch (reason) {
            case 0:
                return "剩余电流保护";
            case 1:
                return "短路保护";
            case 2:
                return "过载保护";
            case 3:
                return "过压保护";
            case 4:
                return "欠压保护";
            case 5:
                return "缺相保护";
            case 6:
                return "缺零保护";
            case 7:
                return "手动跳闸";
            case 8:
                return "远程跳闸";
            case 9:
                return "试验跳闸";
            default:
                return "其他原因";
        }
    }
}
