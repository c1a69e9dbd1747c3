/*
 * Declares, for Retrofit, the HTTP endpoints the app calls on its backend. They cover account
 * sign-in and profile, homes, rooms and members, devices and their control, energy and state
 * statistics, gateways and pairing, scenes and linkages, cameras, timers and countdowns, firmware
 * updates, infrared keys, panel and light groups, mesh nodes, and voice commands. Retrofit builds
 * each request from a method's annotations and parameters. It then converts the response body into
 * the declared bean type. Older v3 and newer v4 paths sit side by side, and a few paths are
 * reached by two methods that read the same response into different beans. The interface holds no
 * state of its own.
 */
package com.solrelin.wywl.wygateway.httpretrofit;

import com.solrelin.wywl.wygateway.bean.AbilitiesData;
import com.solrelin.wywl.wygateway.bean.ActionsBean;
import com.solrelin.wywl.wygateway.bean.AddDeviceSuccess;
import com.solrelin.wywl.wygateway.bean.AddInfraredData;
import com.solrelin.wywl.wygateway.bean.AddIrSuccess;
import com.solrelin.wywl.wygateway.bean.AlarmLogDate;
import com.solrelin.wywl.wygateway.bean.AllDevicesStateBean;
import com.solrelin.wywl.wygateway.bean.AppVersion;
import com.solrelin.wywl.wygateway.bean.ApplicableGatewayBean;
import com.solrelin.wywl.wygateway.bean.BindWxData;
import com.solrelin.wywl.wygateway.bean.BrandsBean;
import com.solrelin.wywl.wygateway.bean.CanUpdate;
import com.solrelin.wywl.wygateway.bean.CircuitData;
import com.solrelin.wywl.wygateway.bean.CommonBean;
import com.solrelin.wywl.wygateway.bean.ControllerBean;
import com.solrelin.wywl.wygateway.bean.CountDownTime;
import com.solrelin.wywl.wygateway.bean.CreateMeshCommonBean;
import com.solrelin.wywl.wygateway.bean.DeviceCategory;
import com.solrelin.wywl.wygateway.bean.DeviceClassPower;
import com.solrelin.wywl.wygateway.bean.DeviceClassStep;
import com.solrelin.wywl.wygateway.bean.DeviceData;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DirDevBean;
import com.solrelin.wywl.wygateway.bean.FirmDate;
import com.solrelin.wywl.wygateway.bean.GateWayVersion;
import com.solrelin.wywl.wygateway.bean.GatewayDetailBean;
import com.solrelin.wywl.wygateway.bean.GatewaySeek;
import com.solrelin.wywl.wygateway.bean.GatewaysOfHome;
import com.solrelin.wywl.wygateway.bean.GroupValue;
import com.solrelin.wywl.wygateway.bean.HttpMeshDataBean;
import com.solrelin.wywl.wygateway.bean.InvationData;
import com.solrelin.wywl.wygateway.bean.InvitationListData;
import com.solrelin.wywl.wygateway.bean.JoinCodeBean;
import com.solrelin.wywl.wygateway.bean.KeyUseStatus;
import com.solrelin.wywl.wygateway.bean.LinksBean;
import com.solrelin.wywl.wygateway.bean.LoginBean;
import com.solrelin.wywl.wygateway.bean.MemberPermissionData;
import com.solrelin.wywl.wygateway.bean.MeshDeviceServiceBean;
import com.solrelin.wywl.wygateway.bean.MeshNetKeyBean;
import com.solrelin.wywl.wygateway.bean.MyHomeBean;
import com.solrelin.wywl.wygateway.bean.MyHomeDevices;
import com.solrelin.wywl.wygateway.bean.MyHomes;
import com.solrelin.wywl.wygateway.bean.MyRooms;
import com.solrelin.wywl.wygateway.bean.NewHomeBean;
import com.solrelin.wywl.wygateway.bean.NotificationData;
import com.solrelin.wywl.wygateway.bean.OpenLive;
import com.solrelin.wywl.wygateway.bean.OperationBean;
import com.solrelin.wywl.wygateway.bean.OutconditionBean;
import com.solrelin.wywl.wygateway.bean.PadKeyDate;
import com.solrelin.wywl.wygateway.bean.PhoneCodeBean;
import com.solrelin.wywl.wygateway.bean.PowerDay;
import com.solrelin.wywl.wygateway.bean.RecommondSceneDetailBean;
import com.solrelin.wywl.wygateway.bean.RoomPower;
import com.solrelin.wywl.wygateway.bean.RoomTypeBean;
import com.solrelin.wywl.wygateway.bean.SceneBean;
import com.solrelin.wywl.wygateway.bean.SceneDataBean;
import com.solrelin.wywl.wygateway.bean.SceneDetailBean;
import com.solrelin.wywl.wygateway.bean.SceneIconsBean;
import com.solrelin.wywl.wygateway.bean.SceneRecommenData;
import com.solrelin.wywl.wygateway.bean.SeekDevices;
import com.solrelin.wywl.wygateway.bean.SelectDeviceClassBean;
import com.solrelin.wywl.wygateway.bean.SmartCenterStaff;
import com.solrelin.wywl.wygateway.bean.SnapShots;
import com.solrelin.wywl.wygateway.bean.StatisticsData;
import com.solrelin.wywl.wygateway.bean.StepCategory;
import com.solrelin.wywl.wygateway.bean.SwitchCount;
import com.solrelin.wywl.wygateway.bean.TemHistoryBean;
import com.solrelin.wywl.wygateway.bean.TuyaAddSuccess;
import com.solrelin.wywl.wygateway.bean.TuyaDecives;
import com.solrelin.wywl.wygateway.bean.TuyaToken;
import com.solrelin.wywl.wygateway.bean.TuyaUpdateBean;
import com.solrelin.wywl.wygateway.bean.TuyaUser;
import com.solrelin.wywl.wygateway.bean.UseableKey;
import com.solrelin.wywl.wygateway.bean.UserInfoBean;
import com.solrelin.wywl.wygateway.bean.VoiceGrammar;
import com.solrelin.wywl.wygateway.bean.VoiceListBean;
import com.solrelin.wywl.wygateway.bean.W1Status;
import com.solrelin.wywl.wygateway.bean.WarnLogData;
import com.solrelin.wywl.wygateway.bean.Wdata;
import com.solrelin.wywl.wygateway.bean.WxCodeBack;
import com.solrelin.wywl.wygateway.bean.ZSPDevicestates;
import com.solrelin.wywl.wygateway.bean.ZelpCountdownTime;
import com.solrelin.wywl.wygateway.bean.mesh.DeviceFirmVersion;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.PanelKeyBean;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.PanelLinkBean;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.GroupLightBean;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.HttpData;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RetrofitApi {

    /**
     * 得到手机验证码
     *
     * @param body
     * @return
     */
    @POST("/v3/Authorizations/verifycode/get")
    Call<PhoneCodeBean> getPhoneCode(@Body RequestBody body);

    /**
     * 验证码登陆
     *
     * @param body
     * @return
     */
    @POST("/v3/Authorizations/verifycode/login")
    Call<LoginBean> loginByPhonecode(@Body RequestBody body);

    /**
     * 密码登陆
     * @param body
     * @return
     */
    @POST("/v3/Authorizations/password/login")
    Call<LoginBean> loginByPwd(@Body RequestBody body);

    /**
     * 用手机注册
     * @param body
     * @return
     */
    @POST("/v3/users/signup")
    Call<Object> registerByPhone(@Body RequestBody body);

    /**
     * 检查验证码
     * @param body
     * @return
     */
    @POST("/v3/Authorizations/verifycode/check")
    Call<Object> verifycodeCheck(@Body RequestBody body);

    /**
     * 重置密码
     * @param body
     * @return
     */
    @PUT("/v3/users/reset/password")
    Call<Object> usersResetpwd(@Body RequestBody body);

    /**
     * 注销
     * @return
     */
    @POST("/v3/Authorizations/logout")
    Call<Object> logout();

    /**
     * 获取用户数据
     * @return
     */
    @GET("/v3/users/userInfo")
    Call<UserInfoBean> userInfo();

    /**
     * 得到账号下的设备
     * @return
     */
    @GET("/v3/users/account-devices")
    Call<Object> accountDevices();

    /**
     * 修改用户信息
     * @param body
     * @return
     */
    @PUT("/v3/users/modify/userinfo")
    Call<Object> modifyuserinfo(@Body RequestBody body);

    /**
     * 修改头像
     * @param body
     * @return
     */
    @PUT("/v3/users/modify/headimage")
    Call<Object> imgModify(@Body RequestBody body);

    /**
     * 修改密码
     * @param body
     * @param id
     * @return
     */
    @PUT("/v3/users/modify/password")
    Call<Object> modifypwd(@Query("id") String id, @Body RequestBody body);

    /**
     * 修改手机号码
     * @param body
     * @return
     */
    @PUT("/v3/users/modify/phone")
    Call<CommonBean> modifyPhone(@Body RequestBody body);

    /**
     * 修改手机号码
     * @param body
     * @return
     */
    @PUT("/v3/users/modify/phone")
    Call<CommonBean> modifyHomePhone(@Body RequestBody body);

    /**
     * 得到全部家庭
     * @return
     */
    @GET("/v3/homes")
    Call<MyHomes> myhomes();

    /**
     * 创建家庭
     * @return
     */
    @POST("/v3/homes")
    Call<NewHomeBean> makehomes(@Body RequestBody body);

    /**
     * 修改家庭
     * @param body
     * @return
     */
    @PUT("/v3/homes")
    Call<Object> modifyhomes(@Body RequestBody body);

    /**
     * 得到家庭资料
     * @return
     */
    @GET("/v3/homes/{homeid}")
    Call<MyHomeBean> gethome(@Path("homeid") int homeid);

    /**
     * 得到房间
     * @return
     */
    @GET("/v3/rooms")
    Call<MyRooms> myrooms(@Query("homeId") int homeId);

    /**
     * 新增房间
     * @return
     */
    @POST("/v3/rooms")
    Call<Object> addrooms(@Body RequestBody body);

    /**
     * 设置房间
     * @return
     */
    @PUT("/v3/rooms")
    Call<Object> resetrooms(@Body RequestBody body);

    /**
     * 删除房间
     * @return
     */
    @DELETE("/v3/rooms/{roomId}")
    Call<Object> deleteRoom(@Path("roomId") String roomId);

    /**
     * 得到房间及其设备
     * @return
     */
    @GET("/v3/rooms/roomdevices")
    Call<MyRooms> myroomsDevices(@Query("homeId") int homeId);


    /**
     * 得到家的家庭成员
     * @param pageindex
     * @param pagesize
     * @return
     */
    @GET("/v3/homes/{homeid}/invited/list")
    Call<InvationData> invitedlist(@Path("homeid") int homeid, @Query("pageindex") int pageindex, @Query("pagesize") int pagesize);

    /**
     * 修改家的成员
     * @param homeId
     * @param body
     * @return
     */
    @PUT("/v3/homes/{homeId}/members")
    Call<Object> homeIdmembers(@Path("homeId") int homeId, @Body RequestBody body);

    /**
     * 删除家的成员
     * @param homeid
     * @param userid
     * @return
     */
    @DELETE("/v3/homes/{homeId}/members/{userId}")
    Call<Object> deletemembers(@Path("homeId") int homeid, @Path("userId") int userid);

    /**
     * 删除家
     * @param id
     * @return
     */
    @DELETE("/v3/homes/{id}")
    Call<Object> deletehome(@Path("id") int id);

    /**
     * 得到受邀请的列表
     * @param pageindex
     * @param pagesize
     * @return
     */
    @GET("/v3/homes/invitation/list")
    Call<InvitationListData> invitationMeList(@Query("pageindex") int pageindex, @Query("pagesize") int pagesize);

    /**
     * 得到权限
     * @param homeid
     * @param userid
     * @param type
     * @return
     */
    @GET("/v3/homes/{homeid}/member/permission")
    Call<MemberPermissionData> memberPermission(@Path("homeid") int homeid, @Query("userid") int userid
            , @Query("type") String type);

    /**
     * 设置权限
     * @param homeid
     * @param body
     * @return
     */
    @PUT("/v3/homes/{homeid}/member/permission")
    Call<CommonBean> setmemberPermission(@Path("homeid") int homeid, @Body RequestBody body);

    /**
     * 加入家庭
     * @param qr
     * @return
     */
    @POST("/v3/homes/join")
    Call<Object> joinhome(@Query("qr") String qr);

    /**
     * 邀请别人
     * @param homeid
     * @param phone
     * @param name
     * @return
     */
    @GET("/v3/homes/{homeid}/invitation/send")
    Call<CommonBean> invitationSend(@Path("homeid") int homeid, @Query("phone") String phone, @Query("name") String name, @Query("role") String role, @Query("effectiveTime") String effectiveTime);

    /**
     * 回复家庭邀请
     * @param invid
     * @param result
     * @return
     */
    @GET("/v3/homes/invitation/confirm")
    Call<CommonBean> invitationConfirm(@Query("invid") String invid, @Query("result") String result);

    /**
     * Takes the same role and effectiveTime query pair as invitationSend, but returns a
     * JoinCodeBean instead of sending an invitation. For example, homeId 12 with role "r" and
     * effectiveTime "t" gives GET /v3/homes/12/joinCode?role=r&effectiveTime=t; if either string
     * is null, that key is omitted.
     */
    @GET("/v3/homes/{homeId}/joinCode")
    Call<JoinCodeBean> joinCode(@Path("homeId") int homeId, @Query("role") String role, @Query("effectiveTime") String effectiveTime);

    /**
     * 得到家庭设备
     * @param homeId
     * @return
     */
    @GET("/v4/devices")
    Call<MyHomeDevices> myhomedevices(@Query("homeId") int homeId);

    /**
     * 添加设备
     * @param body
     * @return
     */
    @POST("/v3/devices")
    Call<AddDeviceSuccess> addDevice(@Body RequestBody body);

    /**
     * 添加设备
     * @param body
     * @return
     */
    @POST("/v3/devices/ir/create")
    Call<AddIrSuccess> addDeviceIr(@Body RequestBody body);

    /**
     * 添加设备
     * @param body
     * @return
     */
    @POST("/v4/devices/addmultiple")
    Call<CommonBean> addDeviceMultiple(@Body RequestBody body);



    /**
     * 删除设备
     * @param deviceId
     * @return
     */
    @DELETE("/v3/devices/{deviceId}")
    Call<Object> deleteDevice(@Path("deviceId") String deviceId);

    /**
     * 删除关联设备
     * @return
     */
    @DELETE("/v3/devices/{pcategory}/{pdevno}/{category}/{devNo}")
    Call<Object> deletFindDevice(@Path("pcategory") String pcategory,@Path("pdevno") String pdevno,@Path("category") String category,@Path("devNo")String devNo);
    /**
     * 得到支持的设备类型
     * @param category
     * @return
     */
    @GET("/v3/Products/typeicons/{category}")
    Call<SelectDeviceClassBean> productsTypeicons(@Path("category") String category);

    /**
     * 按协议得到支持的设备类型
     * @param category
     * @param protoInfo
     * @return
     */
    @GET("/v3/Products/typeicons/{category}/proto/{protoInfo}")
    Call<SelectDeviceClassBean> productsTypeicons2(@Path("category") String category, @Path("protoInfo") String protoInfo);

    /**
     * 重新配置
     * @param body
     * @return
     */
    @PUT("/v3/devices/setInfo")
    Call<Object> resetDevice(@Body RequestBody body);

    /**
     * 得到 指定步长的设备类型
     * @return
     */
    @GET("/v3/Products/Steps")
    Call<DeviceClassStep> steps();

    /**
     * 得到步长的设备类型
     * @param category
     * @return
     */
    @GET("/v3/products/step/{category}")
    Call<StepCategory> stepCategory(@Path("category") String category, @Query("pid") String pid);

    /**
     * 根据类型得到设备详情
     * @param category
     * @param devno
     * @return
     */
    @GET("/v4/devices/detail/{category}/{devno}")
    Call<DeviceData> devicedetail(@Path("category") String category, @Path("devno") String devno);

    /**
     * 设置配置参数
     * @param body
     * @return
     */
    @PUT("/v3/devices/setConfig")
    Call<DeviceData> setConfigParams(@Body RequestBody body);

    // --------------------------------- v4 ----------------------------------
    @GET("/v4/devices/detail/{category}/{devno}")
    Call<MeshDeviceServiceBean> getDeviceData(@Path("category") String category, @Path("devno") String devno);

    /**
     * Uses the same category/devno path shape as the v4 detail calls above, but the /parameters
     * path returns a HttpMeshDataBean.
     */
    @GET("/v4/devices/parameters/{category}/{devno}")
    Call<HttpMeshDataBean> getMeshDeviceData(@Path("category") String category, @Path("devno") String devno);

    /**
     * Addresses one service of one device, and the JSON command goes in the body. For example,
     * devno "D1" and service "s" post to /v4/devices/control/D1/s. Both path values are required,
     * because a null one fails while the request is built.
     */
    @POST("/v4/devices/control/{devno}/{service}")
    Call<CommonBean> control(@Path("devno") String devno, @Path("service") String service, @Body RequestBody body);

    /**
     * Batch form of control: there are no path parameters, so the device numbers and services must
     * all be carried inside the request body.
     */
    @POST("/v4/devices/controlmultiple")
    Call<CommonBean> controlmultiple(@Body RequestBody body);

    /**
     * Sent with PUT, unlike control's POST. The answer is a CommonBean rather than fresh device
     * data, so anything on screen must be refreshed with a separate read, such as
     * getMeshDeviceData.
     */
    @PUT("/v4/devices/set-parameters/{category}/{devno}")
    Call<CommonBean> setMeshParam(@Path("category") String category, @Path("devno") String devno, @Body RequestBody body);

    /**
     * Reads settings by GET at the same path that settingsPost writes to; only the HTTP method
     * tells the two apart.
     */
    @GET("/v4/devices/settings/{category}/{devno}")
    Call<CommonBean> settingsGet(@Path("category") String category, @Path("devno") String devno);

    /**
     * Writes the settings that settingsGet reads back from the same path.
     */
    @POST("/v4/devices/settings/{category}/{devno}")
    Call<CommonBean> settingsPost(@Path("category") String category, @Path("devno") String devno, @Body RequestBody body);

    /**
     * PUT with a body at the set-selfcheck path for one device.
     */
    @PUT("/v4/devices/set-selfcheck/{category}/{devno}")
    Call<CommonBean> setSelfChek(@Path("category") String category, @Path("devno") String devno, @Body RequestBody body);

    /**
     * homeid goes in the path as an int, and type goes in the query. For example, homeid 5 with
     * type "t" gives PUT /v4/devices/set-index/5?type=t, with the ordering data in the body.
     */
    @PUT("/v4/devices/set-index/{homeid}")
    Call<CommonBean> setindex(@Path("homeid") int homeid, @Query("type") String type, @Body RequestBody body);

    @GET("/v4/devices/specifications/{category}")
    @Headers("cache:10")
    Call<AbilitiesData> specifications(@Path("category") String category, @Query("devno") String devno);

    /**
     * Paging sits in the path, not the query. Index 1 and size 20 for devno "D" give
     * /v3/devices/warning/1/20?devno=D. A null date simply drops that query key.
     */
    @GET("/v3/devices/warning/{pageindex}/{pagesize}")
    Call<WarnLogData> warninglog(@Path("pageindex") int index, @Path("pagesize") int size, @Query("devno") String devno, @Query("date") String date);

    /**
     * Same path-based paging as warninglog, but without the date filter. It returns operation
     * records as an OperationBean.
     */
    @GET("/v3/devices/operation/{pageindex}/{pagesize}")
    Call<OperationBean> operationLog(@Path("pageindex") int index, @Path("pagesize") int size, @Query("devno") String devno);

    /**
     * pagesize is an int, so it is sent every time. pagestate, date and eventtype are strings and
     * are dropped from the URL when null, which lets a caller leave them unset.
     */
    @GET("/v4/Statistics/states/{category}/{devno}")
    Call<TemHistoryBean> states(@Path("category") String category, @Path("devno") String devno,
                                @Query("pagesize") int pagesize, @Query("pagestate") String pagestate,
                                @Query("date") String date, @Query("eventtype") String eventtype);

    /**
     * abilityName and date are both optional query strings. The category and devNo path values are
     * required.
     */
    @GET("/v4/Statistics/states/groupvalue/{category}/{devNo}")
    Call<GroupValue> groupvaluestates(@Path("category") String category, @Path("devNo") String devNo,
                                         @Query("abilityName") String abilityName, @Query("date") String date);

    /**
     * Takes no query parameters; the result depends only on the device given in the path.
     */
    @GET("/v4/Statistics/top100/{category}/{devno}")
    Call<SnapShots> snapshot(@Path("category") String category, @Path("devno") String devno);

    /**
     * The condition argument is sent as a plain decimal int, for example
     * condition=3. dateType in the path picks the period. Because condition is an int here, unlike
     * the v3 power calls, it is always sent.
     */
    @GET("/v4/Statistics/{homeId}/{dateType}/power")
    Call<StatisticsData> statistics(@Path("homeId") int homeId, @Path("dateType") String dateType, @Query("condition") int condition);

    /**
     * Unlike the category, device and room power calls below, condition goes in the query here. A
     * null condition is just omitted: statisticsPower(3, null) requests /v3/statistics/3/day/power
     * with no query string.
     */
    @GET("/v3/statistics/{homeId}/day/power")
    Call<PowerDay> statisticsPower(@Path("homeId") int homeId, @Query("condition") String condition);

    /**
     * Week variant of statisticsPower; the only difference is the "week" path segment.
     */
    @GET("/v3/statistics/{homeId}/week/power")
    Call<PowerDay> statisticsWeekPower(@Path("homeId") int homeId, @Query("condition") String condition);

    /**
     * Month variant of statisticsPower; the only difference is the "month" path segment.
     */
    @GET("/v3/statistics/{homeId}/month/power")
    Call<PowerDay> statisticsMonthPower(@Path("homeId") int homeId, @Query("condition") String condition);

    /**
     * condition is a path segment here, so a null value throws while the request is built instead
     * of being left out. For example, homeId 3 with condition "c" gives
     * /v3/statistics/3/category/power/day/c.
     */
    @GET("/v3/statistics/{homeId}/category/power/day/{condition}")
    Call<DeviceClassPower> classDayPower(@Path("homeId") int homeId, @Path("condition") String condition);

    /**
     * Week variant of classDayPower, with the same path-segment rule for condition.
     */
    @GET("/v3/statistics/{homeId}/category/power/week/{condition}")
    Call<DeviceClassPower> classWeekPower(@Path("homeId") int homeId, @Path("condition") String condition);

    /**
     * Month variant of classDayPower, with the same path-segment rule for condition.
     */
    @GET("/v3/statistics/{homeId}/category/power/month/{condition}")
    Call<DeviceClassPower> classMonthPower(@Path("homeId") int homeId, @Path("condition") String condition);

    /**
     * Breakdown per device for a day. It returns the same RoomPower type as the room calls, so one
     * parser serves both.
     */
    @GET("/v3/statistics/{homeId}/devices/power/day/{condition}")
    Call<RoomPower> deviceDayPower(@Path("homeId") int homeId, @Path("condition") String condition);

    /**
     * Week variant of deviceDayPower.
     */
    @GET("/v3/statistics/{homeId}/devices/power/week/{condition}")
    Call<RoomPower> deviceWeekPower(@Path("homeId") int homeId, @Path("condition") String condition);

    /**
     * Month variant of deviceDayPower.
     */
    @GET("/v3/statistics/{homeId}/devices/power/month/{condition}")
    Call<RoomPower> deviceMonthPower(@Path("homeId") int homeId, @Path("condition") String condition);

    /**
     * Breakdown per room for a day, parsed into RoomPower like the device breakdowns.
     */
    @GET("/v3/statistics/{homeId}/rooms/power/day/{condition}")
    Call<RoomPower> roomDayPower(@Path("homeId") int homeId, @Path("condition") String condition);

    /**
     * Week variant of roomDayPower.
     */
    @GET("/v3/statistics/{homeId}/rooms/power/week/{condition}")
    Call<RoomPower> roomWeekPower(@Path("homeId") int homeId, @Path("condition") String condition);

    /**
     * Month variant of roomDayPower.
     */
    @GET("/v3/statistics/{homeId}/rooms/power/month/{condition}")
    Call<RoomPower> roomMonthPower(@Path("homeId") int homeId, @Path("condition") String condition);

    /**
     * Lowercase "statistics" in this path differs from the "Statistics" used by states and
     * snapshot. If the server treats paths as case-sensitive, each form must stay as written. All
     * four path values are required.
     */
    @GET("/v4/statistics/{homeId}/month/devices/{category}/{devNo}/{abilityName}")
    Call<ZSPDevicestates> deviceStatisticsMonth(@Path("homeId") int homeId, @Path("category") String category,
                                                   @Path("devNo") String devNo, @Path("abilityName") String abilityName);

    /**
     * Week variant of deviceStatisticsMonth, with the same four required path values.
     */
    @GET("/v4/statistics/{homeId}/week/devices/{category}/{devNo}/{abilityName}")
    Call<ZSPDevicestates> deviceStatisticsWeek(@Path("homeId") int homeId, @Path("category") String category,
                                                   @Path("devNo") String devNo, @Path("abilityName") String abilityName);

    /**
     * Day variant. Unlike its siblings, the day name is missing from the method name; the "day"
     * path segment is what selects the period.
     */
    @GET("/v4/statistics/{homeId}/day/devices/{category}/{devNo}/{abilityName}")
    Call<ZSPDevicestates> deviceStatistics(@Path("homeId") int homeId, @Path("category") String category,
                                               @Path("devNo") String devNo, @Path("abilityName") String abilityName);

    /**
     * Takes the gateway's category and number, not a sub-device's, and returns a ControllerBean
     * for that gateway.
     */
    @GET("/v4/devices/controllers/{gcategory}/{gdevno}")
    Call<ControllerBean> controllers(@Path("gcategory") String gcategory, @Path("gdevno") String gdevno);

    @GET("/v4/devices/circuits/{gcategory}/{gdevno}/{category}/{chipId}")
    Call<CircuitData> controCircuits(@Path("gcategory") String gcategory, @Path("gdevno") String gateNo,
                                                   @Path("category") String category, @Path("chipId") String chipId);

    /**
     * Takes the same gateway-keyed path as controllers and returns a DirDevBean.
     */
    @GET("/v4/devices/directdevs/{gcategory}/{gdevno}")
    Call<DirDevBean> directdevs(@Path("gcategory") String gcategory, @Path("gdevno") String gdevno);

    /**
     * 得到网关列表
     * @return
     */
    @GET("/v3/gateways")
    Call<GatewaysOfHome> gateways(@Query("homeId") int homeId);

    /**
     * 得到设备可绑定的网关
     * @return
     */
    @GET("/v3/gateways/bindablegateway")
    Call<GatewaysOfHome> getBelongGateways(@Query("devno") String devno);

    /**
     * 得到网关详情
     * @return
     */
    @GET("/v3/gateways/{category}/{devNo}")
    Call<GatewayDetailBean> gatewayDetail(@Path("category") String category, @Path("devNo") String devNo);

    /**
     * 发现网关
     * @return
     */
    @GET("/v3/gateways/seek/{category}/{devNo}")
    Call<GatewaySeek> gatewaySeek(@Path("category") String category, @Path("devNo") String devNo);

    /**
     * 添加网关配网
     * @return
     */
    @POST("/v3/gateways")
    Call<AddDeviceSuccess> addgateways(@Body RequestBody body);

    /**
     * 得到指定分类的最新版本
     * @return
     */
    @GET("/v3/Ota/latest/{category}")
    Call<GateWayVersion> versioncategory(@Path("category") String category);

    /**
     * 网关配网
     * @return
     */
    @GET("/v3/gateways/pairadd")
    Call<GatewaySeek> pairadddevice(@Query("token") String token);

    /**
     * zigbee设备配网
     * @return
     */
    @GET("/v3/gateways/zigbee-pairadd")
    Call<SeekDevices> pairadddevices(@Query("token") String token);

    /**
     * 发现设备
     * @return
     */
    @GET("/v3/gateways/seekdevices")
    Call<SeekDevices> seekdevices(@Query("homeId") int homeId, @Query("gatewayType") String gatewayType, @Query("gatewayNo") String gatewayNo);


    // ------------------------------------------- 智能中心 -----------------------------------------
    @POST("/v4/devices/createlnk")
    Call<CommonBean> createlnk(@Body RequestBody body);
    // ------------------------------------------- 智能中心 -----------------------------------------


    /**
     * 配Wifi网关
     * @return
     */
    @POST("/v3/gateways/Quick")
    Call<AddDeviceSuccess> addwifigateways(@Body RequestBody body);

    /**
     * 删除网关
     * @return
     */
    @DELETE("/v3/gateways/{gatewayId}")
    Call<Object> deletegateway(@Path("gatewayId") String gatewayId);

    /**
     * 设置网关
     * @return
     */
    @PUT("/v3/gateways")
    Call<Object> resetgateways(@Body RequestBody body);


    /**
     * 得到场景
     * @return
     */
    @GET("/v3/scenes")
    Call<SceneBean> scenes(@Query("homeId") int homeId);

    /**
     * 添加场景
     * @return
     */
    @POST("/v3/scenes")
    Call<Object> addscenes(@Body RequestBody body);


    /**
     * 删除场景
     * @return
     */
    @DELETE("/v3/scenes/{sceneId}")
    Call<Object> deletesceneId(@Path("sceneId") String sceneId);


    /**
     * 设置场景
     * @return
     */
    @PUT("/v3/scenes")
    Call<Object> setscenes(@Body RequestBody body);

    /**
     * 得到分类
     * @return
     */
    @GET("/v3/rooms/types")
    Call<RoomTypeBean> roomstypes();

    /**
     * 得到场景详情
     * @param sceneId
     * @param homeId
     * @return
     */
    @GET("/v3/scenes/{sceneId}")
    Call<SceneDetailBean> sceneDetail(@Path("sceneId") int sceneId, @Query("homeId") int homeId, @Query("type") String type);


    /**
     * 得到推荐场景
     * @param homeId
     * @param tplId
     * @return
     */
    @GET("/v3/scenes/recommend")
    Call<RecommondSceneDetailBean> recommendDetail(@Query("homeId") int homeId, @Query("tplId") int tplId);


    /**
     * 得到场景图标
     * @return
     */
    @GET("/v3/scenes/SceneIcons")
    Call<SceneIconsBean> sceneIcons();

    /**
     * 得到推荐情景
     * @return
     */
    @GET("/v3/scenes/recommend-list")
    Call<SceneRecommenData> scenesrecommend(@Query("homeId") int homeId);

    /**
     * 得到联动
     * @return
     */
    @GET("/v3/linkages")
    Call<LinksBean> linkages(@Query("homeId") int homeId);


    /**
     * 在线联动
     * @return
     */
    @GET("/v3/linkages/online/{linkageId}/{act}")
    Call<CommonBean> onlinelinkage(@Path("linkageId") String linkageId, @Path("act") String act);


    /**
     * 删除联动
     * @return
     */
    @DELETE("/v3/linkages/{linkageId}")
    Call<Object> deletelinkageId(@Path("linkageId") String linkageId);


    /**
     * 得到联动详情
     * @param linkageId
     * @param homeId
     * @return
     */
    @GET("/v3/linkages/{linkageId}")
    Call<SceneDetailBean> linkageDetail(@Path("linkageId") int linkageId, @Query("homeId") int homeId, @Query("type") String type);


    /**
     * 设置联动
     * @return
     */
    @PUT("/v3/linkages")
    Call<Object> setlinkages(@Body SceneDataBean body);
    /**
     * 添加联动
     * @return
     */
    @POST("/v3/linkages")
    Call<Object> addlinkages(@Body RequestBody body);

    /**
     * 得到联动条件列表
     * @return
     */
    @GET("/v3/linkages/outcondition/specifications")
    Call<OutconditionBean> outcondition();
    /**
     * 得到联动列表列表
     * @return
     */
    @GET("/v3/linkages/invocation/list")
    Call<InvitationListData> linkagesinvitationList(@Query("homeid") int homeid, @Query("pageindex") int pageindex, @Query("pagesize") int pagesize);
    /**
     * 得到通知列表
     * @return
     */
    @GET("/v3/notifications")
    Call<NotificationData> notifications();

    /**
     * 获取最新的app版本号
     * @return
     */
    @GET("/v3/Ota/android/latest")
    Call<AppVersion> getAppVersion();

    /**
     * 注册绑定设备反馈
     * @param body
     * @return
     */
    @POST("/v3/users/register-device")
    Call<Object> registerdevice(@Body RequestBody body);

    /**
     * 添加摄像头
     * @param homeid
     * @return
     */
    @POST("/v3/Camera/{homeid}")
    Call<AddDeviceSuccess> addCamera(@Path("homeid") int homeid, @Query("serial") String serial, @Query("validateCode") String validateCode);

    /**
     * 得到家庭旗下的摄像头
     * @param homeid
     * @return
     */
    @GET("/v3/Camera/{homeid}")
    Call<MyHomeDevices> cameraHomeid(@Path("homeid") int homeid);

    /**
     * 删除摄像头
     * @param deviceid
     * @return
     */
    @DELETE("/v3/Camera/{deviceid}")
    Call<Object> deleteCamera(@Path("deviceid") String deviceid);

    /**
     * Every option goes in the query of a POST that has no body, and the home id goes in the path.
     * A null mode or livePwd is dropped from the URL. The response is parsed as OpenLive.
     */
    @POST("/v3/Camera/{homeid}/lives")
    Call<OpenLive> cameraLives(@Path("homeid") int homeid, @Query("devno") String deviceno, @Query("mode") String mode, @Query("livePwd") String livePwd);


    /**
     * Declared as Object, so the caller gets whatever the registered converter makes of an untyped
     * value, with no fields to read by name. deviceno fills the {devno} path segment, so it must
     * not be null.
     */
    @POST("/v3/Camera/{homeid}/live/{devno}/address")
    Call<Object> liveAddress(@Path("homeid") int homeid, @Path("devno") String deviceno, @Query("livePwd") String livePwd, @Query("hdType") String hdType);

    /**
     * 得到摄像头的报警
     * @param homeid
     * @param index
     * @param size
     * @return
     */
    @GET("/v3/Camera/{homeid}/alarmlog/{pageindex}/{pagesize}")
    Call<AlarmLogDate> alarmlog(@Path("homeid") int homeid, @Path("pageindex") int index, @Path("pagesize") int size, @Query("devno") String devno, @Query("time") String time);

    /**
     * Control command sent as a POST without a body: devno, direction, mode and speed all become
     * query keys, and any null one is left out.
     */
    @POST("/v3/Camera/{homeid}/motion")
    Call<Object> cameraMotion(@Path("homeid") int homeid, @Query("devno") String devno, @Query("direction") String direction, @Query("mode") String mode, @Query("speed") String speed);

    /**
     * Same query-only POST shape as cameraMotion, with devno and mode.
     */
    @POST("/v3/Camera/{homeid}/defense")
    Call<Object> cameradefense(@Path("homeid") int homeid, @Query("devno") String devno, @Query("mode") String mode);

    /**
     * Asks for states in bulk: the request body lists what to query, and the reply is a single
     * AllDevicesStateBean.
     */
    @POST("/v3/gateways/array_state")
    Call<AllDevicesStateBean> getManyGatewaySubstates(@Body RequestBody requestBody);

    /**
     * The reply is declared as Object, so the timer entries are not mapped to a bean here.
     */
    @GET("/v3/devices/timer/list/{category}/{devno}")
    Call<Object> timerlist(@Path("category") String category, @Path("devno") String devno);

    @POST("/v3/devices/timer/create-point/{category}/{devno}/{todo}")
    Call<Object> timerCreate(@Path("category") String category, @Path("devno") String devno, @Path("todo") String todo, @Body RequestBody body);

    /**
     * Unlike timerCreate, no category is given here. The timer is picked by devno and uid, the ids
     * timerlist's reply is expected to carry.
     */
    @PUT("/v3/devices/timer/edit-point/{devno}/{uid}/{todo}")
    Call<Object> timerEdit(@Path("devno") String devno, @Path("uid") String uid, @Path("todo") String todo, @Body RequestBody body);

    /**
     * Changes state through a GET. enable is an int path segment, so timerEnable("D", "u", 1)
     * requests /v3/devices/timer/enable/D/u/1.
     */
    @GET("/v3/devices/timer/enable/{devno}/{uid}/{enable}")
    Call<Object> timerEnable(@Path("devno") String devno, @Path("uid") String uid, @Path("enable") int enable);

    /**
     * 删除指定定时器
     * @param devno
     * @param uid
     * @return
     */
    @GET("/v3/devices/timer/delete/{devno}/{uid}")
    Call<Object> timerDelete(@Path("devno") String devno,@Path("uid") String uid);

    /**
     * 得到倒计时详情
     * @param category
     * @param devno
     * @return
     */
    @GET("/v3/devices/countdown/detail/{category}/{devno}")
    Call<CountDownTime> countdownDetail(@Path("category") String category, @Path("devno") String devno);

    /**
     * Same endpoint as countdownDetail; only the target bean changes, to ZelpCountdownTime.
     * Callers choose the method whose bean matches the JSON the device returns.
     */
    @GET("/v3/devices/countdown/detail/{category}/{devno}")
    Call<ZelpCountdownTime> countdownDetailZelp(@Path("category") String category, @Path("devno") String devno);

    /**
     *
     * 开始倒计时
     * @param category
     * @param devno
     * @param starttime
     * @param seconds
     * @param todo
     * @return
     */
    @GET("/v3/devices/countdown/start/{category}/{devno}/{starttime}/{seconds}/{todo}")
    Call<Object> countdownStart(@Path("category") String category, @Path("devno") String devno, @Path("starttime") String starttime,
                                @Path("seconds") String seconds, @Path("todo") String todo);

    /**
     *
     * 停止倒计时
     * @param category
     * @param devno
     * @param eventid
     * @return
     */
    @GET("/v3/devices/countdown/stop/{category}/{devno}/{eventid}")
    Call<Object> countdownStop(@Path("category") String category, @Path("devno") String devno, @Path("eventid") String eventid);



    /**
     * 申请MQTT令牌
     * @param body
     * @return
     */
    @POST("/v3/token/MQTT/applyToken")
    Call<Object> applyToken(@Body RequestBody body);

    /**
     * category and homeid go in the path and the gateway's gcategory and gdevno go in the query,
     * so a null gateway pair just drops those keys. The reply is a CommonBean.
     */
    @GET("/v3/gateways/pairtoken/{category}/{homeid}")
    Call<CommonBean> pairtokenwifi(@Path("category") String category, @Path("homeid") int homeid, @Query("gcategory") String gcategory, @Query("gdevno") String gdevno);

    /**
     * Account lookup keyed only by home id in the v4 path.
     */
    @GET("/v4/tuya/user/get-account/{homeId}")
    Call<TuyaUser> tuyaAccount(@Path("homeId") int homeId);

    /**
     * homeId goes in the path and the account uid in the query. If tuyaUid is null, the key is
     * omitted and only the home id is sent.
     */
    @GET("/v4/tuya/pairtoken/get/{homeId}")
    Call<TuyaToken> tuyaPairtoken(@Path("homeId") int homeId, @Query("tuyaUid") String tuyaUid);

    /**
     * Both the home id and the token are path segments of a GET, so the token must not be null.
     * The result is parsed as TuyaAddSuccess.
     */
    @GET("/v3/tuya/pairtoken/add/{homeid}/{token}")
    Call<TuyaAddSuccess> tuyaPairtokenAdd(@Path("homeid") int homeid, @Path("token") String token);

    /**
     * Takes no arguments; the server resolves the account from the request itself.
     */
    @GET("/v3/tuya/user/getoradd")
    Call<CommonBean> tuyaRegister();

    /**
     * Lists devices for one home, with the home id as an int path segment.
     */
    @GET("/v3/tuya/devices/{homeid}")
    Call<TuyaDecives> tuyaDevices(@Path("homeid") int homeid);

    /**
     * gatewayNo is required in the path. productId, loadall and category are optional query
     * strings. The result reuses SeekDevices, the same type seekdevices and pairadddevices return.
     */
    @GET("/v3/tuya/devices/{gatewayNo}/discovery")
    Call<SeekDevices> tuyaDiscovery(@Path("gatewayNo") String gatewayNo, @Query("productId") String productId,
                                    @Query("loadall") String loadall, @Query("category") String category);

    /**
     *
     * 添加设备
     * @return
     */
    @GET("/v3/tuya/devices/{gatewayId}/add-discovery/{deviceid}")
    Call<AddDeviceSuccess> tuyaAddDiscovery(@Path("gatewayId") String gatewayId, @Path("deviceid") String deviceid,
                                            @Query("homeid") int homeid, @Query("roomId") String roomId, @Query("devname") String devname);

    /**
     * Adds by uuid through a GET, with home and uuid both required path segments. It returns the
     * same AddDeviceSuccess as the other add calls.
     */
    @GET("/v3/tuya/pairuuid/add/{homeid}/{uuid}")
    Call<AddDeviceSuccess> pairUuid(@Path("homeid") int homeid, @Path("uuid") String uuid);


    /**
     *
     * 授权客户端
     * @return
     */
    @GET("/v3/client/grant/code/{homeid}")
    Call<AddDeviceSuccess> grantmb(@Path("homeid") int homeid, @Query("code") String code,
                                   @Query("clientType") String clientType, @Query("clientId") String clientId);

    /**
     * Matches grantmb's code and client type, but both are path segments here, so neither may be
     * null. The reply reuses the GatewaySeek bean.
     */
    @GET("/v3/client/retrieve/{clienttype}/{code}")
    Call<GatewaySeek> retrievemb(@Path("clienttype") String clienttype, @Path("code") String code);

    /**
     *
     * 移除平台
     * @return
     */
    @POST("/v3/sns/{platform}/unbind")
    Call<Object> platformUnbind(@Path("platform") String platform);

    /**
     *
     * 绑定平台
     * @return
     */
    @POST("/v3/sns/{platform}/binding")
    Call<BindWxData> weixinBinding(@Path("platform") String platform, @Body RequestBody body);

    /**
     *
     * 平台登录
     * @return
     */
    @POST("/v3/sns/{platform}/login")
    Call<LoginBean> weixinLogin(@Path("platform") String platform, @Body RequestBody body);

    /**
     *
     * 微信uid交换
     * @return
     */
    @POST("/v3/sns/{platform}/snsuid_exchange")
    Call<WxCodeBack> weixinOpenid(@Path("platform") String platform, @Body RequestBody body);
    /**
     *
     * 设置密码
     * @return
     */
    @POST("/v3/sns/{platform}/setpassword")
    Call<Object> weixinSetpassword(@Path("platform") String platform, @Body RequestBody body);

    /**
     *
     * 微信获取 token
     * @return
     */
    @GET
    Call<Object> wxlogin(@Url String url);

    /**
     * 删除所有联动事件
     * @return
     */
    @POST("/v4/tuya/delete-all-pad-linkage/{category}/{devno}")
    Call<CommonBean> deleteAllPadkey(@Path("category") String category, @Path("devno") String devno);

    /**
     * 设置周期
     * @return
     */
    @POST("/v4/pad/create/{category}/{devno}")
    Call<CommonBean> padkeyEvent(@Path("category") String category, @Path("devno") String devno,
                                 @Query("keyType") String keyType, @Query("eventType") String eventType, @Body RequestBody requestBody);

    /**
     * 得到周期
     * @return
     */
    @GET("/v4/pad/list/{category}/{devno}")
    Call<PadKeyDate> padkeyEventlist(@Path("category") String category, @Path("devno") String devno);

    /**
     * 删除时间周期
     * @return
     */
    @POST("/v4/pad/delete/{category}/{devno}")
    Call<CommonBean> deletepadkey(@Path("category") String category, @Path("devno") String devno, @Query("keyType") String keyType, @Query("eventType") String eventType);

    /**
     * 设置面板联动分组
     * @return
     */
    @POST("/v4/switchgroup/setgroup")
    Call<CommonBean> addAndPanelGroups(@Body RequestBody requestBody);

    /**
     * 得到全部联动列表
     * @return
     */
    @GET("/v4/switchgroup/list")
    Call<HttpData<List<PanelKeyBean>>> getPanelOrLightList(@Query("homeid") String homeid, @Query("type") Integer type,
                                                           @Query("devno") String devno, @Query("keyindex") Integer index);

    /**
     * 验证是否可以添加联动
     * @return
     */
    @GET("/v4/switchgroup/useableLights")
    Call<HttpData<List<PanelLinkBean>>> getUseLightList(@Query("homeid") String homeid);

    /**
     * 得到断路器数据
     * @param category
     * @param deviceno
     * @return
     */
    @GET("/v4/devices/breaker/{category}/{devno}")
    Call<Wdata> breaker(@Path("category") String category, @Path("devno") String deviceno);

    /**
     * 得到断路器状态
     * @param category
     * @param deviceno
     * @return
     */
    @GET("/v4/devices/breaker/{category}/{devno}/index")
    Call<W1Status> breakerStatus(@Path("category") String category, @Path("devno") String deviceno);

    /**
     * Posts a message body to the errmsg path and returns an untyped Object.
     */
    @POST("/v3/Message/errmsg")
    Call<Object> messageErrmsg(@Body RequestBody body);



    /**
     * 加某个红外设备
     * @return
     */
    @POST("/v4/ir")
    Call<AddInfraredData> addInfraredevice(@Body RequestBody body);


    /**
     * 得到检查升级的数据
     * @return
     */
    @GET("/v3/gateways/OTACheckUpdate")
    Call<DeviceFirmVersion> otaCheckUpdate(@Query("category") String category, @Query("devno") String devNo, @Query("version") String version);



    /**
     * Takes the same category, devno and version query triple as otaCheckUpdate. It returns a
     * CanUpdate instead of a DeviceFirmVersion.
     */
    @GET("/v3/gateways/OTABeginUpdate")
    Call<CanUpdate> OTABeginUpdate(@Query("category") String category, @Query("devno") String devNo, @Query("version") String version);


    /**
     * Because the return type is ResponseBody, the bytes are not converted. The caller must read
     * and then close the body, or the connection is not released. A relative url is resolved
     * against the base URL, and an absolute one is used as given.
     */
    @GET
    Call<ResponseBody> loadMeshFirm(@Url String url);


    /**
     * 得到所有的分类
     * @return
     */
    @GET("/v4/ir/devicecategory")
    Call<DeviceCategory> devicecategory();


    /**
     * 得到分类下的品牌
     * @return
     */
    @GET("/v3/devices/ir/{category}/brands")
    Call<BrandsBean> brands(@Path("category") String category);


    /**
     * 得到品牌下的型号
     * @return
     */
    @GET("/v3/devices/ir/{category}/brands/{brandEn}/models")
    Call<BrandsBean> models(@Path("category") String category, @Path("brandEn") String brandEn);


    /**
     * 得到型号的红外动作
     * @return
     */
    @GET("/v3/devices/ir/{category}/brands/{brandEn}/actions")
    Call<ActionsBean> actions(@Path("category") String category, @Path("brandEn") String brandEn, @Query("modelCode") String modelCode, @Query("cmdSeq") int cmdSeq);



    @HTTP(hasBody = true, method = "DELETE", path = "/v4/ir/keys")
    Call<CommonBean> deletekeys(@Query("devNo") String devNo, @Body RequestBody body);

    /**
     * 设置密钥信息
     * @return
     */
    @PUT("/v4/ir/key")
    Call<CommonBean> irKey(@Body RequestBody body);

    /**
     * 得到可用的密钥
     * @return
     */
    @GET("/v4/ir/usableKey")
    Call<UseableKey> usableKey(@Query("devNo") String devNo);

    /**
     * 得到有密钥的信息
     * @return
     */
    @GET("/v4/ir/keyusedstatus")
    Call<KeyUseStatus> keyusedstatus(@Query("devNo") String devNo);

    /**
     * Reads the reply into DeviceData, the same type devicedetail uses, instead of a bare status.
     */
    @POST("/v4/devices/setgateway")
    Call<DeviceData> linkGateway(@Body RequestBody body);

    /**
     * Reuses MyHomeDevices, the same type as myhomedevices and cameraHomeid, so their lists can
     * share one parser.
     */
    @GET("/v4/ir/list")
    Call<MyHomeDevices> irList(@Query("devNo") String devNo);


    /**
     * Takes one device id in the path and returns its firmware data as FirmDate.
     */
    @GET("/v4/tuya/ota/{deviceId}/check")
    Call<FirmDate> otaCheck(@Path("deviceId") String deviceId);


    /**
     * pid is an optional query value. The metadata reply is read as SwitchCount.
     */
    @GET("/v4/tuya/matedata")
    Call<SwitchCount> matedata(@Query("pid") String pid);

    /**
     * moduleType is an int path segment, so otaUpdateStatus("d", 1) requests
     * /v4/tuya/ota/d/1/status. Pass the same moduleType to otaUpdateConfirm.
     */
    @GET("/v4/tuya/ota/{deviceId}/{moduleType}/status")
    Call<TuyaUpdateBean> otaUpdateStatus(@Path("deviceId") String deviceId, @Path("moduleType") int moduleType);


    /**
     * Confirms with a GET at the same deviceId/moduleType path shape that otaUpdateStatus reads.
     */
    @GET("/v4/tuya/ota/{deviceId}/{moduleType}/confirm")
    Call<CommonBean> otaUpdateConfirm(@Path("deviceId") String deviceId, @Path("moduleType") int moduleType);

    /**
     * Takes only a home id and lists its applicable gateways as an ApplicableGatewayBean.
     */
    @GET("/v4/devices/{homeid}/applicable/gateways")
    Call<ApplicableGatewayBean> applicablegateways(@Path("homeid") int homeid);


    /**
     * All three values are path segments and must not be null. category and gatewayNo name the
     * gateway within the home.
     */
    @GET("/v4/devices/{homeid}/applicable/{category}/{gatewayNo}/staff")
    Call<SmartCenterStaff> applicablestaff(@Path("homeid") int homeid,
                                               @Path("category") String category,
                                               @Path("gatewayNo") String gatewayNo
    );

    /**
     * Has the same query and return type as usableaddress, but asks the switchgroup path instead
     * of the lightgroup one.
     */
    @GET("/v4/switchgroup/usableaddress")
    Call<HttpData<GroupLightBean>> switchGroupAdress(@Query("homeid") String homeid);

    /**
     * Light-group counterpart of switchGroupAdress. homeid is a String here, unlike the int home
     * ids elsewhere, so a null value just drops the query key.
     */
    @GET("/v4/lightgroup/usableaddress")
    Call<HttpData<GroupLightBean>> usableaddress(@Query("homeid") String homeid);

    /**
     * Sends its argument as devno, just as getGroupLights does. The parameter names lightDeviceNo
     * and groupNo are never sent, so only the list or items path tells the two calls apart.
     */
    @GET("/v4/lightgroup/list")
    Call<HttpData<List<GroupLightBean>>> getGroupsWithLight(@Query("devno") String lightDeviceNo);

    /**
     * Same devno query as getGroupsWithLight, aimed at the items path.
     */
    @GET("/v4/lightgroup/items")
    Call<HttpData<List<GroupLightBean>>> getGroupLights(@Query("devno") String groupNo);

    /**
     * Creates through a POST to the group root. The reply is a DeviceDateBean wrapped in HttpData.
     */
    @POST("/v4/lightgroup")
    Call<HttpData<DeviceDateBean>> addLightGroups(@Body RequestBody requestBody);

    /**
     * Also a POST, not a PUT; it is the items path that separates it from addLightGroups.
     */
    @POST("/v4/lightgroup/items")
    Call<HttpData<DeviceDateBean>> updateLightGroups(@Body RequestBody requestBody);

    /**
     * Node details travel in the body with the home id in the path. The reply is a
     * CreateMeshCommonBean instead of the usual CommonBean.
     */
    @POST("/v4/ble/mesh/{homeid}/node/create")
    Call<CreateMeshCommonBean> createMesh(@Path("homeid") int homeid, @Body RequestBody requestBody);

    /**
     * The node is named only by query keys on a POST with no body. A null category or devno drops
     * that key and leaves the request with less to identify the node.
     */
    @POST("/v4/ble/mesh/{homeid}/node/delete")
    Call<CommonBean> deleteMesh(@Path("homeid") int homeid, @Query("category") String category, @Query("devno") String devno);

    /**
     * act is a path segment, so one method covers several node actions: act "x" with homeid 2
     * posts to /v4/ble/mesh/2/node/x.
     */
    @POST("/v4/ble/mesh/{homeid}/node/{act}")
    Call<CommonBean> handlerMeshGateway(@Path("homeid") int homeid, @Path("act") String act, @Body RequestBody requestBody);

    /**
     * Reads the mesh network key for one home.
     */
    @GET("/v4/ble/mesh/{homeid}/netkey")
    Call<MeshNetKeyBean> getMeshNetKey(@Path("homeid") int homeid);

    /**
     * Here devno is an int, unlike the String device numbers elsewhere, so 42 becomes
     * /v4/devices/uploadconfig/42. The body is a plain String, so the Retrofit instance needs a
     * converter that can write String bodies; otherwise creating the call fails.
     */
    @POST("/v4/devices/uploadconfig/{devno}")
    Call<CommonBean> saveMeshConfig(@Path("devno") int devno, @Body String config);

    @GET("https://cdn.gateway.example/config/ble/{homeid}.json")
    Call<String> loadMeshConfig(@Path("homeid") String homeid, @Query("size") long size);

    /**
     * GET on the allow-discovery path for one gateway id, which returns a CommonBean.
     */
    @GET("/v3/tuya/devices/{gatewayId}/allow-discovery")
    Call<CommonBean> allowDiscovery(@Path("gatewayId") String gatewayId);

    /**
     * 发送语音命令
     * @return
     */
    @POST("/v3/devices/voicecommand/{homeid}/ol")
    Call<CommonBean> voicecommand(@Path("homeid") int homeid, @Body RequestBody body);

    /**
     * Takes no arguments and returns sample commands as a VoiceListBean.
     */
    @GET("/v3/devices/voicecommand/sample")
    Call<VoiceListBean> voicecommandSample();

    /**
     * Keyed by home id, and reads the grammar into VoiceGrammar. The "grammer" spelling in the
     * path is what the request sends, so it must stay as written.
     */
    @GET("/v3/devices/voicegrammer/{homeid}")
    Call<VoiceGrammar> voicegrammer(@Path("homeid") int homeid);

}
