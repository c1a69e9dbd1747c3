package com.solrelin.wywl.wygateway.cache;

/**
 * Values are the persisted lookup keys, so changing a value hides data already saved under the old
 * one.
 */
public interface Ckey {
    String USERAGENT = "useragent";//浏览器信息
    String USERID = "userid";//用户id
    String VERSIONCODE = "versioncode";//版本
    String ANDROIDVERSION = "androidVersion";//服务器返回版本
    String ANDROIDURL = "androidUrl";//服务器返回路径
    String TOKEN = "token";//网关通讯token
    String REGISTRATIONID = "registrationid";//推送注册ID
    String ISFIRST = "isfirst";//是否第一次运行
    String REFRESH = "refresh";//是否刷新
    /**
     * The trailing space is part of the key, as in COLORS, WXAPPINFO, CITY and OWNERID.
     */
    String LANGUAGE ="language ";//当前语言
    String UUID = "uuid";//uuid
    String COLORS = "colors ";//场景颜色
    String WXAPPINFO = "wxappinfo ";//微信登录信息
    String ROOMTYPEBEAN = "roomtypebean";//房间类型
    String CITY = "city ";//当前给定城市
    String WEATHERTIME = "weathertime";//天气缓存更新时间
    String Phone = "phone";//手机号
    String WEATHER = "weather";//天气
    String phoneType = "phoneType";//手机类型
    String OWNERID = "ownerid ";//所有者id
    String GATEWAYS = "gateways";//缓存网关
    String REFRESHEDITOR = "refresheditor";//刷新数据
    String SPEEDAPPID="YOUR_SPEECH_APP_ID";//语音服务应用ID
    String USERINFO = "userinfo";//用户信息
    String DEVICE_TOKEN = "device_token";//token
    String HOMEID = "homeid2";//家庭id
    String HOMEDATA = "homedata";//首页数据
}
