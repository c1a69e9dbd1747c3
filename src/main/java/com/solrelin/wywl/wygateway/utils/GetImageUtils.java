package com.solrelin.wywl.wygateway.utils;

import com.solrelin.wywl.wygateway.R;

public class GetImageUtils {
    /**
     * 获得相对应的缩略图
     *
     * @param type
     * @param partType
     * @return
     */
    public static int getImage(String type, String partType) {
        // type must not be null
        type.hashCode();
        // This icon is returned whatever type and partType are.
        return R.mipmap.switch_originstate;
    }

    /**
     * 获取执行中对应的缩略图
     *
     * @param type
     * @param partType
     * @return
     */
    public static int getImageDoing(String type, String partType) {
        // type must not be null
        type.hashCode();
        // Same image for every type.
        return R.mipmap.switch_origin;
    }

    /**
     * 获取关闭状态对应的缩略图
     *
     * @param type
     * @param partType
     * @return
     */
    public static int getImageOff(String type, String partType) {
        // type must not be null
        type.hashCode();
        // Same image as getImage, whatever the arguments.
        return R.mipmap.switch_originstate;
    }
}
