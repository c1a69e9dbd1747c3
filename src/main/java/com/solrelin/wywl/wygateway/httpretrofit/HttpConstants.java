/*
 * Central table of integer constants for the HTTP layer. It holds two success codes, the
 * token-expired code 401, and request codes that label each API operation. Request codes are plain
 * ints compared by value, so nothing here enforces uniqueness; a newly added code must be checked
 * against every existing value by hand. Most request codes run in order from 1 to 146. A few sit
 * out of order or far above that range, and one value is used twice.
 */
package com.solrelin.wywl.wygateway.httpretrofit;

public class HttpConstants {
    //用户接口
    public   static final int WEB_JOINCODE_CODE_SUCCESS = 10001;
    /**
     * HttpStatus.isCodeInvalid treats a reply as successful when its code is 200 or 10001, or when
     * its status is 200.
     */
    public   static final int WEB_RESP_CODE_SUCCESS = 200;

    /**
     * Request codes start here at 1. Unlike the success values above, they are labels for
     * operations, not HTTP status codes.
     */
    public static final int CODE_PHONECODE = 1;//手机号发送验证码
    public static final int CODE_LOGINBYCODE = 2;//验证码登录
    public static final int CODE_REGISTERBYCODE = 3;//验证码注册
    public static final int CODE_REGISTERBYPWD = 4;//登录密码注册
    public static final int CODE_RESETPWD = 5;//重置密码
    public static final int CODE_LOGINBYPWD = 6;//登录密码登录


    /**
     * The sequence continues at 7 after the user-account codes 1 to 6.
     */
    public static final int CODE_WEATHER = 7;//地址天气获取
    public static final int CODE_MYHOMES = 8;//获取我的家庭
    public static final int CODE_MYHOMESDEVES = 9;//获取我的设备
    public static final int CODE_MYROOMS = 10;//获取我的家庭设备列表
    public static final int CODE_GATEWAYDETAIL = 11;//获取特定网关详情
    public static final int CODE_GATEWAYSEEK = 12;//网关入网
    public static final int CODE_ADDGATEWAYS = 13;//添加网关
    public static final int CODE_DELETEROOM = 14;//删除房间
    public static final int CODE_DELETEDEVICE = 15;//删除设备
    public static final int CODE_RESETROOM = 16;//重置房间设备名称
    public static final int CODE_ROOMTYPE = 17;//房间类型
    public static final int CODE_GATEWAYS = 18;//所有网关数据
    public static final int CODE_DELETEGATEWAY = 19;//删除网关
    public static final int CODE_SEEKDEVICES = 20;//搜索子设备
    public static final int CODE_DELETFINDDEVICE = 21;//搜索子设备取消
    public static final int CODE_RESETDEVICE = 22;//修改设备名与位置
    public static final int CODE_ADDDEVICE = 23;//添加设备
    public static final int CODE_PRODUCTSTYPEICONS = 24;//家庭空间闪控列表静态
    public static final int CODE_SCENSE = 25;//所有场景
    /**
     * 0xff is 255, far above the sequential codes, so it cannot collide with any value from 1 to
     * 146.
     */
    public static final int CODE_ALLDEVICESTATE2 = 0xff;//所有设备最新信息
    /**
     * Holds 25, the same value as CODE_SCENSE. Code comparing request codes cannot tell these two
     * apart, and one switch cannot use both as case labels.
     */
    public static final int CODE_ALLDEVICESTATE = 25;//所有设备最新信息
    /**
     * Numbering resumes at 26, so 25 is the only repeated value in the sequential range.
     */
    public static final int CODE_ADDWIFIGATEWAY = 26;//添加WIFI网关
    public static final int CODE_LINKES = 27;//联动详情
    public static final int CODE_GATEWAYVERSION = 28;//获取网关最新版本信息
    public static final int CODE_SCENSEIOCONS = 29;//获取场景Icon
    public static final int CODE_DELETESCENEDID = 30;//删除场景
    public static final int CODE_DELETELINKAGEID = 31;//删除联动
    public static final int CODE_USERINFO = 32;//登录后用户信息补全
    public static final int CODE_MODIFYIMAGE = 33;//修改头像
    public static final int CODE_MYHOMEDATA = 34;//获取家庭数据
    public static final int CODE_MODIFYHOME = 35;//修改家庭信息
    public static final int CODE_JOINCODE = 36;//二维码唯一标识码
    public static final int CODE_ERRORMESSAGE = 37;//家庭其他信息错误提示
    public static final int CODE_HOMEIDMEMBERS = 38;//查询家庭下成员接口
    public static final int CODE_DELETEMEMBERS = 39;//删除家庭成员
    public static final int CODE_MAKEHOME = 40;//创建家庭ID
    public static final int CODE_DELETEHOME = 41;//删除家庭ID
    public static final int CODE_JOINHOME = 42;//获取加入家庭信息接口
    public static final int CODE_MQTTTOKEN = 43;//mqttTunnel token and MqttDevice Token
    public static final int CODE_PUTLINKES = 44;//修改联动
    public static final int CODE_DEVICESTATESDAY = 45;//设备一天时时图
    public static final int CODE_DEVICESTATESDAYHUM = 46;//设备一天时时图--湿度
    public static final int CODE_ADDCAMERA = 47;//添加摄像头
    public static final int CODE_MYHOMESDEVESCAMERA = 48;//获取所有摄像头
    /**
     * Codes 47 to 49 cover camera add, list and delete, and 50 to 54 continue with other camera
     * and device queries.
     */
    public static final int CODE_DELETECAMERA = 49;//删除摄像头

    public static final int CODE_CAMERALIVES = 50;//获取在线摄像头
    public static final int CODE_CAMERAMOTION = 51;//摄像头移动
    public static final int CODE_APPVERSION = 52;//APP版本情况
    public static final int CODE_GETMANYGATEWAYSUBSTATES = 53;//查询多个网关子设备状态
    public static final int CODE_LIVEADDRESS = 54;//获取直播地址
    public static final int CODE_SETPARAMS = 55;//设置参数向设备发送指令
    public static final int CODE_PHONECODECHECK = 56;//手机发送验证码
    public static final int CODE_WEIXINOPENID = 57;//微信绑定时获取唯一标识
    public static final int CODE_DEFENSE = 58;//撤防布防
    public static final int CODE_ALARMLOG = 59;//报警记录
    /**
     * Codes 60 to 65 form the power-usage statistics group: day, week, month, by category, top
     * devices and by room.
     */
    public static final int CODE_POWERDAY = 60;//近24小时平均用电情况
    public static final int CODE_POWERWEEK = 61;//近一周平均用电情况
    public static final int CODE_POWERMONTH = 62;//近一月平均用电情况
    public static final int CODE_POWERCLASSDAY = 63;//耗电分类
    public static final int CODE_POWERDEVICE = 64;//耗电分类Top10
    public static final int CODE_POWERROOM = 65;//空间耗电统计

    /**
     * Codes 66 and 67 start and cancel the same countdown, and 68 to 71 manage timer entries.
     */
    public static final int CODE_COUNTDOWNSTART = 66;//定时离家定时回家   计时
    public static final int CODE_COUNTDOWNSTOP = 67;//定时离家定时回家   取消
    public static final int CODE_TIMERLIST = 68;//闹钟列表
    public static final int CODE_TIMERENABLE = 69;//闹钟开关
    public static final int CODE_TIMERDELETE = 70;//闹钟删除
    public static final int CODE_TIMERCREADT = 71;//闹钟创建

    public static final int CODE_COUNTDOWNDETAIL = 72;//倒计时详情
    /**
     * Holds 109 although it sits between 72 and 100. It has the same description as
     * CODE_COUNTDOWNDETAIL but a different value, so the two are separate requests.
     */
    public static final int CODE_COUNTDOWNDETAILZELP = 109;//倒计时详情
    /**
     * Declared out of order: 100 belongs between CODE_ALLOWDISCOVERY (99) and
     * CODE_TUYAADDDISCOVERY (101).
     */
    public static final int CODE_TUYADISCOVERY = 100;//涂鸦   设备发现
    /**
     * The sequence drops back to 73 here and runs in order up to 99.
     */
    public static final int CODE_CAOZUOLOG = 73;//操作日志
    public static final int CODE_VOICECOMMENT = 74;//常用语/情景任务接口
    public static final int CODE_ADDLINKS = 75;//增加联动
    public static final int CODE_LINKDETAIL = 76;//获取联动详情
    public static final int CODE_SETLINK = 77;//新增修改联动
    public static final int CODE_ADDSCENE = 78;//新建编辑场景
    public static final int CODE_SCENEETAIL = 79;//场景详情
    public static final int CODE_SETSCENE = 80;//设置场景
    public static final int CODE_VOICE = 81;//同步语音指令接口
    public static final int CODE_RECEIVEMB = 82;//接收mb设备
    public static final int CODE_GRANTMB = 83;//授权mb设备
    public static final int CODE_SCENE_RECOMMEND = 84;//场景推荐
    public static final int CODE_DEVICESTEP = 85;//设备接入百灵鸟
    public static final int CODE_BRANDS = 86;//品牌
    public static final int CODE_BRANDMODES = 87;//品牌型号
    public static final int CODE_ACTIONS = 88;//动作类型
    /**
     * Codes 89 to 92 form the Tuya device group: query, token, token add and register.
     */
    public static final int CODE_TUYADEVICES = 89;//涂鸦设备查询

    public static final int CODE_TUYATOKEN = 90;//涂鸦设备token
    public static final int CODE_TUYATOKENADD = 91;//涂鸦设备token添加
    public static final int CODE_TUYAREGISTER = 92;//涂鸦设备注册
    public static final int CODE_PAIRTOENWIFI = 93;//传入wifi并获取配对信息
    public static final int CODE_TOKENADD = 94;//添加token
    public static final int CODE_OTABEGINUPDATE = 95;//ota开始更新
    public static final int CODE_PAIRUUID = 96;//根据uuid配对
    public static final int CODE_SNAPSHOTS = 97;//摄像头实时截图
    public static final int CODE_MODIFYPHONE = 98;//修改手机号

    /**
     * This 99 is followed in value by CODE_TUYADISCOVERY (100), which is declared higher up.
     */
    public static final int CODE_ALLOWDISCOVERY = 99;
    public static final int CODE_TUYAADDDISCOVERY = 101;//添加涂鸦设备发现
    public static final int CODE_MYINVITAEDLIST = 102;//我的邀请列表
    public static final int CODE_NOTIFICATION = 103;//系统消息
    public static final int CODE_MEMBERPERMISSION = 104;//查看家庭在线子账户权限
    public static final int CODE_SETPERMISSION = 105;//设置家庭在线子账户权限

    public static final int CODE_MODIFYHOMEPHONE = 106;//修改邀请响应
    public static final int CODE_ONLINELINKAGE = 107;//在线联动列表
    public static final int CODE_OUTCONDITIONBEAN = 108;//出场条件详情
    /**
     * Jumps from 108 to 110 because 109 is taken by CODE_COUNTDOWNDETAILZELP above.
     */
    public static final int CODE_STATISTICS = 110;//数据统计
    public static final int CODE_TUYAUSER = 111;//涂鸦用户

    public static final int CODE_ABILITIES = 112;//设备能力
    public static final int CODE_CONTROL = 113;//设备控制

    public static final int CODE_STEPCATEGORY = 114;//第三方sip链路设备接入步骤

    /**
     * From 115 to 146 the codes carry no descriptions, so their meaning can only be learned from
     * where they are used.
     */
    public static final int  CODE_SETTINGPOST= 115;
    public static final int  CODE_SETTINGET= 116;
    public static final int  CODE_APPLICABLEGATEWAYS= 117;
    public static final int  CODE_APPLICABLESTAFF= 118;
    public static final int  CODE_BREAKER= 119;
    public static final int  CODE_BREAKERSTATUS = 120;
    public static final int CODE_OTACHECKUPDATE = 121;
    public static final int CODE_OTACHECKUPDATECONFIRM = 122;
    public static final int CODE_OTACUPDATESTATUS = 123;

    public static final int CODE_CONTROLLERS = 124;

    public static final int  CODE_CONTROCIRCUITS= 125;
    public static final int  CODE_DIRECDEV= 126;
    public static final int  CODE_DEVICEDETAIL= 127;
    public static final int  CODE_PADKEYEVENT= 128;
    public static final int  CODE_PADKEYEVENTLIST= 129;

    public static final int  CODE_DELETEPADKEYEVENT= 130;
    public static final int  CODE_ADDBLOOTH= 131;
    public static final int  CODE_GET_MESH_KEY= 132;
    public static final int  CODE_SETINDEX= 133;
    public static final int  CODE_RECOMMENDDETAIL= 134;
    public static final int CODE_PARAMETERS= 135;

    public static final int CODE_SETSELFCHECK= 136;

    public static final int CODE_PAGESTATE= 137;
    public static final int CODE_DEVICECATEGORY= 138;
    public static final int CODE_ADDINFIRARED= 139;
    public static final int  CODE_IRKEY= 140;
    public static final int CODE_IRLIST = 141;
    public static final int CODE_IRUSESTATUS=142;

    public static final int CODE_IRUSEABLEKEY=143;
    public static final int CODE_DELETEIRKEY = 144;
    public static final int CODE_LINKWAY = 145;
    public static final int CODE_CREATELINK = 146;
    /**
     * 201 leaves 147 to 199 unused, so new sequential codes can continue from 147 without a clash.
     */
    public static final int CODE_SWITCHCOUNT = 201;



    /**
     * 200 is also the numeric value of WEB_RESP_CODE_SUCCESS. It is a request label here, so it
     * must not be compared against response codes.
     */
    public static final int CODE_CONTROLMULTIPLE= 200;


    /**
     * 401 matches the HTTP Unauthorized status. ApiException.isTokenExpried compares against it,
     * while MyCallback tests the literal 401 on the HTTP response.
     */
    public static final int TOKEN_EXPRIED = 401;

}
