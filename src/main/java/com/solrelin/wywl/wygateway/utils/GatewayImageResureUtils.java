/*
 * Maps a gateway type code to a mipmap resource id, with a full-size variant and a small-icon
 * variant. Both methods compare against the code with equals called on the constant, so null or an
 * unknown code returns 0 instead of throwing.
 */
package com.solrelin.wywl.wygateway.utils;

import com.solrelin.wywl.wygateway.R;

public class GatewayImageResureUtils {
    /**
     * 获取图片信息
     * @param type
     * @return
     */
    public static int getImageResuce(String type) {
        //网关类型：1p-G1    4p-G4
        int img = 0;
        // For example, "G4" gives icon_4p_gateway, while "GWM", "GWMS" and "SWT" all share
        // find_equipment_figure.
        if ("G1".equals(type)) {
            img = R.mipmap.icon_single_gateway;
        } else if ("G4".equals(type)) {
            img = R.mipmap.icon_4p_gateway;
        } else if ("GWM".equals(type)) {
            img = R.mipmap.find_equipment_figure;
        } else if ("GWMS".equals(type)) {
            img = R.mipmap.find_equipment_figure;
        } else if ("GZ".equals(type)) {
            img = R.mipmap.icon_zigbee_gateway;
        }else if("SWT".equals(type)){
            img = R.mipmap.find_equipment_figure;
        } else if("IRT".equals(type)){
            img = R.mipmap.icon_infrared_gateway;
        }
        return img;
    }

    /**
     * 小图标
     * @param type
     * @return
     */
    public static int getImageResuceSmall(String type) {
        //网关类型：1p-G1    4p-G4
        int img = 0;
        if ("G1".equals(type)) {
            img = R.mipmap.icon_single_gateway;
        } else if ("G4".equals(type)) {
            img = R.mipmap.icon_4p_gateway;
        } else if ("GWM".equals(type)) {
            // The three types that share one figure in getImageResuce use icon_wifi here; every
            // other code maps the same as there.
            img = R.mipmap.icon_wifi;
        } else if ("GWMS".equals(type)) {
            img = R.mipmap.icon_wifi;
        } else if ("GZ".equals(type)){
            img = R.mipmap.icon_zigbee_gateway;
        } else if("SWT".equals(type)){
            img = R.mipmap.icon_wifi;
        }else if("IRT".equals(type)){
            img = R.mipmap.icon_infrared_gateway;
        }
        return img;
    }
}
