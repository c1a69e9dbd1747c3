/*
 * Catalogs the supported mesh device models. Each entry pairs a four-digit product id, a category
 * code from DeviceType, a display name, a model string and an image resource. Both lookups scan
 * values() in declaration order and return the first entry whose id or category matches, or null
 * when none does. Every id is distinct, but the two breaker entries share the CIRCUIT_BREAKER
 * category, so a category lookup for breakers always returns MESH_OLD_BREAKER and never
 * MESH_OLD_BREAKER_NO.
 */
package com.solrelin.wywl.wygateway.mesh.devconfig;

import com.solrelin.wywl.wygateway.R;

import java.io.Serializable;

public enum MeshConfig implements Serializable {

    MESH_SILICON_C("0130", DeviceType.MESH_KKGTGQ, "可控硅调光（蓝牙）", "XL-DSC", R.mipmap.ic_mesh_scr),
    MESH_MODULATOR_C("0110", DeviceType.MESH_010TGQ, "0-10V调光（蓝牙）", "XL-D10", R.mipmap.ic_mesh_scr),

    MESH_PWM_C("0120", DeviceType.MESH_PWM_CD, "调光灯(蓝牙)", "XL-DP1", R.mipmap.ic_mesh_scr),
    MESH_PWM_CW("0121", DeviceType.MESH_PWM_CWD, "色温灯(蓝牙)", "XL-DP2", R.mipmap.ic_mesh_pwm_2),
    MESH_PWM_RGB("0122", DeviceType.MESH_PWM_RGBD, "彩光灯(蓝牙)", "XL-DP3", R.mipmap.ic_mesh_rgbc),
    MESH_PWM_RGBC("0123", DeviceType.MESH_PWM_RGBWD, "四路彩灯(蓝牙)", "XL-DP4", R.mipmap.ic_mesh_rgbc),
    MESH_PWM_RGBCW("0124", DeviceType.MESH_PWM_RGBCWD, "全彩灯(蓝牙)", "XL-DP5", R.mipmap.ic_mesh_rgbc),

    MESH_LN1B("0301", DeviceType.MESH_LHXKGMB1, "零火开关一键（蓝牙）", "XM-L1", R.mipmap.ic_mesh_ln1b),
    MESH_LN2B("0302", DeviceType.MESH_LHXKGMB2, "零火开关二键（蓝牙）", "XM-L2", R.mipmap.ic_mesh_ln2b),
    MESH_LN3B("0303", DeviceType.MESH_LHXKGMB3, "零火开关三键（蓝牙）", "XM-L3", R.mipmap.ic_mesh_ln3b),

    MESH_WR2B("0210", DeviceType.MESH_SYT2, "无线开关二键(蓝牙)", "XM-W2", R.mipmap.ic_mesh_ln1b),
    MESH_WR4B("0211", DeviceType.MESH_SYT4, "无线开关四键(蓝牙)", "XM-W4", R.mipmap.ic_mesh_ln2b),
    MESH_WR6B("0212", DeviceType.MESH_SYT6, "无线开关六键(蓝牙)", "XM-W6", R.mipmap.ic_mesh_ln3b),

    MESH_CJ2B("0310", DeviceType.MESH_CJMB2, "场景开关二键(蓝牙)", "XM-S2", R.mipmap.ic_mesh_ln1b),
    MESH_CJ4B("0311", DeviceType.MESH_CJMB4, "场景开关四键(蓝牙)", "XM-S4", R.mipmap.ic_mesh_ln2b),
    MESH_CJ6B("0312", DeviceType.MESH_CJMB6, "场景开关六键(蓝牙)", "XM-S6", R.mipmap.ic_mesh_ln3b),

    MESH_UR("0601", DeviceType.MESH_CL, "窗帘控制模块（蓝牙）", "SC-UR", R.mipmap.ic_mesh_ur),

    MESH_GATEWAY_SOCKET("0501", DeviceType.MESH_ZNCZXWG, "电气火灾预警网关插座16A", "WY-GSK-ML/B-16", R.mipmap.ic_mesh_gateway),

    /**
     * The name and model of both breakers contain a %s format placeholder, so these strings are
     * not final text until formatted. The two entries differ only in pid and name.
     */
    MESH_OLD_BREAKER("0401", DeviceType.CIRCUIT_BREAKER, "W3智能漏电保护断路器1P+N-%sA(蓝牙版)", "W3-NLC%s-1P+N-N-BM", R.mipmap.ic_mesh_circuit_breaker),
    MESH_OLD_BREAKER_NO("0402", DeviceType.CIRCUIT_BREAKER, "W3智能断路器1P+N-%sA(蓝牙版)", "W3-NLC%s-1P+N-N-BM", R.mipmap.ic_mesh_circuit_breaker),

    MESH_FIRE_SOCKET("0410", DeviceType.MESH_ZNCZ, "电气火灾预警插座10A", "WY-SK-B-10", R.mipmap.ic_mesh_plug),
    MESH_SOCKET_16T("0411", DeviceType.MESH_SOCKET_16T, "智能蓝牙转换器16A", "SK-B16/T", R.mipmap.icon_skt_16),
    MESH_SOCKET_10T("0412", DeviceType.MESH_SOCKET_10T, "智能蓝牙转换器10A", "SK-B10/T", R.mipmap.icon_10a_socket),
    MESH_SOCKET_16S("0413", DeviceType.MESH_SOCKET_16S, "智能蓝牙墙插(16A)", "SK-B16/S", R.mipmap.icon_s_16),
    MESH_SOCKET_10S("0414", DeviceType.MESH_SOCKET_10S, "智能蓝牙墙插(10A)", "SK-B10/S", R.mipmap.icon_s_10),
    MESH_SOCKET_10US("0415", DeviceType.MESH_SOCKET_10US, "智能蓝牙墙插带USB(10A)", "SK-B10U/S", R.mipmap.icon_us_10),

    MESH_GATEWAY_GMLT("0510", DeviceType.MESH_GATEWAY_SOCKET_10, "智能蓝牙网关(4G版)", "GSK-ML-B/T", R.mipmap.icon_gmlt_gateway),
    MESH_GMLT_16T("0511", DeviceType.MESH_GATEWAY_SOCKET_16, "智能蓝牙转换器网关(16A4G版)", "GSK-ML-B16/T", R.mipmap.icon_gml_16t),
    MESH_SOCKET_GMLIRT("0512", DeviceType.MESH__GATEWAY_SOCKET_INFRARED, "智能蓝牙转换器网关(16A红外4G版)", "GSK-ML-B16IR/T", R.mipmap.icon_gml_16t);


    /**
     * These fields are public and mutable. Enum constants are singletons, so any assignment is
     * seen by every holder of that constant.
     */
    public String devPid;
    public String devCategory;
    public String devName;
    public String devType;
    public int devImageRes;

    MeshConfig(String devPid, String devCategory, String devName, String devType, int devImageRes) {
        this.devPid = devPid;
        this.devCategory = devCategory;
        this.devName = devName;
        this.devType = devType;
        this.devImageRes = devImageRes;

    }

    /**
     * Uses config.devCategory.equals(devCategory), so a null argument returns null rather than
     * throwing. Matching is exact and case-sensitive: "URB" finds MESH_UR, but "urb" does not.
     */
    public static MeshConfig getByCateGory(String devCategory) {
        for (MeshConfig config : MeshConfig.values()) {
            if (config.devCategory.equals(devCategory)) {
                return config;
            }
        }
        return null;
    }

    /**
     * Runs the same scan keyed on devPid. For example, "0601" returns MESH_UR, while "601" returns
     * null because ids compare as strings, not numbers.
     */
    public static MeshConfig getById(String devPid) {
        for (MeshConfig config : MeshConfig.values()) {
            if (config.devPid.equals(devPid)) {
                return config;
            }
        }
        return null;
    }
}
