package com.solrelin.wywl.wygateway.mesh.devconfig;

/**
 * Category codes are matched by MeshConfig.getByCateGory with exact string equality, so case and
 * spelling must match the device reports.
 */
public interface DeviceType {

    /**
     * Starts with the full-colour code DP5B but is a distinct string, so equality does not match
     * one against the other.
     */
    String MESH_GROUP_STYLE = "LGDP5B";//分组控制
    String MESH_PWM_RGBCWD = "DP5B";//全彩灯
    String MESH_PWM_RGBWD = "DP4B";//四路彩灯
    String MESH_PWM_RGBD = "DP3B";//彩光灯
    String MESH_PWM_CWD = "DP2B";//色温灯
    String MESH_PWM_CD = "DP1B";//调光灯
    String MESH_PS_SENSOR = "PS1B";
    String MESH_SYT6 = "WR6B";//六键无线开关
    String MESH_SYT4 = "WR4B";//四键无线开关
    String MESH_SYT2 = "WR2B";//两键无线开关
    String MESH_CJMB6 = "SE6B";//六键情景开关
    String MESH_CJMB4 = "SE4B";//四键情景开关
    String MESH_CJMB2 = "SE2B";//二键情景开关
    String MESH_LHXKGMB1 = "LN1B";//智能零火开关一键
    String MESH_LHXKGMB2 = "LN2B";//智能零火开关二键
    String MESH_LHXKGMB3 = "LN3B";//智能零火开关三键
    String MESH_KKGTGQ = "DSCB";//可控硅调光
    String MESH_ZNCZ = "BS5";//智能插座BS5
    String MESH_ZNCZXWG = "GBGS3";//网关插座
    String MESH_SOCKET_10S = "SK10S";//智能蓝牙墙插(10A)
    String MESH_SOCKET_16S = "SK16S";//智能蓝牙墙插(16A)
    String MESH_SOCKET_10T = "SK10T";//智能蓝牙转换器(10A)
    String MESH_SOCKET_16T = "SK16T";//智能蓝牙转换器(16A)
    String MESH_SOCKET_10US = "SK10US";//智能蓝牙墙插带USB(10A)
    /**
     * These single-digit codes are separate from the DPxB categories above, and MeshConfig does
     * not reference them.
     */
    String MESH_CW = "2";//色温灯
    String MESH_C = "1";//调光灯
    String MESH_RGB = "3";//彩光灯
    String MESH_RGBW = "4";//四路彩灯
    String MESH_RGBCW = "5";//全彩灯
    String MESH_010TGQ = "D10B";//0-10V调光器
    /**
     * MeshConfig writes the IDs as literal strings rather than using these constants. Compare them
     * as text, so leading zeros count.
     */
    String MESH_010TGQ_ID = "0110";//0-10V调光器
    String MESH_PMW_CD_ID = "0120";//调光灯
    String MESH_PMW_CWD_ID = "0121";//色温灯
    String MESH_PMW_RGBD_ID = "0122";//彩光灯
    String MESH_PMW_RGBW_ID = "0123";//四路彩灯
    String MESH_PMW_RGBCW_ID = "0124";//全彩灯
    String MESH_CJMB2_ID = "0310";//二键情景面板
    String MESH_CJMB4_ID = "0311";//四键情景面板
    String MESH_CJMB6_ID = "0312";//六键情景面板
    String MESH_SYT2_ID = "0210";//二键无线开关
    String MESH_SYT4_ID = "0211";//四键无线开关
    String MESH_SYT6_ID = "0212";//六键无线开关
    String MESH_KKGTGQ_ID = "0130";//可控硅调光
    String MESH_LHXKGMB1_ID = "0301";//智能零火开关1键
    String MESH_LHXKGMB2_ID = "0302";//智能零火开关2键
    String MESH_LHXKGMB3_ID = "0303";//智能零火开关3键
    String MESH_CL_ID = "0601";//智能窗帘
    String MESH_CL = "URB";//智能窗帘
    String MESH_PS_SENSOR_ID = "0701";
    String MESH_ZNCZXWG_ID = "0501";//网关插座
    String MESH_ZNCZ_ID = "0410";//智能插座
    String MESH_16A_ID = "0411";//智能蓝牙转换器16A
    String MESH_10A_ID = "0412";//智能蓝牙转换器10A
    String MESH_16S_ID = "0413";//智能蓝牙墙插(16A)
    String MESH_10S_ID = "0414";//智能蓝牙墙插(10A)
    String MESH_10US_ID = "0415";//智能蓝牙墙插带USB(10A)
    String MESH_GATEWAY_SOCKET_4_ID = "0510";//智能网关
    String MESH__GATEWAY_SOCKET_16_ID = "0511";//智能网关
    String MESH__GATEWAY_SOCKET_INFRARED_ID = "0512";//智能网关
    String MESH_ZNDLQ_N_ID = "0402";//智能断路器
    String MESH_ZNDLQ_Y_ID = "0401";//智能漏电保护断路器
    /**
     * MeshConfig gives this one category to both the 0401 and 0402 entries, so a category lookup
     * cannot tell them apart.
     */
    String CIRCUIT_BREAKER = "BRCB1";//智能断路器
    String MESH__GATEWAY_SOCKET_INFRARED = "GMLIRT";//红外智能转换器4G网关
    String MESH_GATEWAY_SOCKET_16 = "GML16T";//智能蓝牙转换器4G网关
    String MESH_GATEWAY_SOCKET_10 = "GMLT";//智能蓝牙4G网关
    String MESH_GROUP_ID = "2222";


}
