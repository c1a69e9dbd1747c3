/*
 * Collects the device category codes, as String constants, that the app compares against when
 * deciding how to treat a device; StartActivityUtils switches on them to pick a device's screen.
 * The class holds no state and only encloses the Category interface.
 */
package com.solrelin.wywl.wygateway.manager;

public class DeviceManager {

    /**
     * Interface fields are implicitly public, static and final, and each initializer is a literal,
     * so every code is a compile-time constant usable as a case label. Two constants with equal
     * values would become duplicate labels in any switch listing both, which fails to compile.
     */
    public interface Category {
        String GWM = "GWM";
        String GWMS = "GWMS";
        String E1 = "E1";
        String E4 = "E4";
        String E8 = "E8";
        String OUT4 = "OUT4";
        String ZSA = "ZSA";
        String QF1 = "QF1";
        String QF3 = "QF3";
        String RCB1 = "RCB1";
        String RCB3 = "RCB3";
        String W3RCB1 = "W3RCB1";
        String W3RCB3 = "W3RCB3";
        String W3S = "W3S";
        String MCB = "MCB";
        String SWT = "SWT";
        String W3QF1 = "W3QF1";
        String W3QF3 = "W3QF3";
        String BRCB1 = "BRCB1";
        String ZS1 = "ZS1";
        String NAIR = "NAIR";
        String MP = "MP";
        String PAD = "PAD";
        String RGBW = "RGBW";
        String RGB = "RGB";
        String DMXRGB = "DMXRGB";
        String W8 = "W8";
        String ZIW = "ZIW";
        String ZIC = "ZIC";
        String ZIP = "ZIP";
        String FDD = "FDD";
        String FAD = "FAD";
        String ACC = "ACC";
        String GAC = "GAC";
        /**
         * Values are matched exactly and case-sensitively, so the underscore and lower-case
         * letters here must match the incoming category string character for character.
         */
        String TU_cjkg = "TU_cjkg";
        String TU_wxkg = "TU_wxkg";
        String CAM = "CAM";
        String ACPAD = "ACPAD";
        String SPAD = "SPAD";
        String XPAD = "XPAD";
        String APAD2B = "APAD2B";
        String APAD = "APAD";
        String MPAD = "MPAD";
        String EIBOX = "EIBOX";
        String IN4 = "IN4";
        String MB1M3 = "MB1M3";
        /**
         * A String switch compares whole values, so IR matches only the bare code and never the
         * longer IR-prefixed codes below.
         */
        String IR = "IR";
        String IRTV = "IRTV"; //电视
        String IRDV = "IRDV";
        String IRWATER = "IRWATER"; //热水器
        String IRARC = "IRARC"; //空调
        String IRTVBOX = "IRTVBOX"; //电视盒子
        String IRFAN = "IRFAN"; //风扇
        String IRAIR = "IRAIR"; //空气净化器
        String IRDVD = "IRDVD"; //dvd播放器
        String IRPJT = "IRPJT"; //投影仪
        String IRSLR = "IRSLR"; //摄像机
        String IRIPTV = "IRIPTV"; //网络盒子

        String FHT = "FHT"; // 地暖
        String WP8 = "WP8"; // 窗户
        String ZELP = "ZELP"; // 多功能遥控
        String LIS = "LIS"; // 智能开关锁

        String LNLNK1 = "LNLNK1"; // 单火线单键场景开关单通道开关
        String LNLNK2 = "LNLNK2"; // 单火线双键场景开关单通道开关
        String LNLNK3 = "LNLNK3"; // 单火线三键场景开关单通道开关
        String AQD = "AQD"; // 空气质量仪
        String THS = "THS"; // 温湿度传感器
        String D6 = "D6"; // D6调光器
        String D8 = "D8"; // D8调光器
        String ZST = "ZST";
        String ZSL = "ZSL";
        String ZSG = "ZSG";
        String ZSP = "ZSP";
        String ZSR = "ZSR";
        String ZSS = "ZSS";
        String ZSW = "ZSW";
        String ZSB = "ZSB";
        String ZSD = "ZSD";
        String ZSM = "ZSM";
        String ZSPM = "ZSPM";
        String ZID = "ZID";
        String ZIDL = "ZIDL";
        String ZSLP = "ZSLP";
        String ZIL = "ZIL";
    }
}
