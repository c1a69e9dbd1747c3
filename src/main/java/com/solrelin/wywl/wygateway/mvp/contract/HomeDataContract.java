package com.solrelin.wywl.wygateway.mvp.contract;

import com.solrelin.wywl.wygateway.bean.SceneDataBean;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPView;
import com.solrelin.wywl.wygateway.mvp.callback.MvpCallback;

import java.util.Map;

/**
 * Each Model method takes an MvpCallback; the Presenter method of the same name omits it.
 */
public interface HomeDataContract {


    /**
     * Every result is delivered as Object, so the receiver must cast it to the expected type.
     */
    interface Model {



        void myhomes(MvpCallback<Object> callback);

        void addrooms(String address, MvpCallback<Object> callback);

        void addlinkages(String address,MvpCallback<Object> callback);

        void addscenes(String address,MvpCallback<Object> callback);

        void addDevice(String desc,MvpCallback<Object> callback);

        /**
         * The multiple variant also takes a single desc string, so any batch has to be carried
         * inside it.
         */
        void addDeviceMultiple(String desc,MvpCallback<Object> callback);

        void addCamera(int hommeId, String address,String deviceId, MvpCallback<Object> callback);

        /**
         * Gateway adds take a map of String values; only applyToken accepts Object values.
         */
        void addgateways(Map<String, String> site, MvpCallback<Object> callback);
        void addwifigateways(Map<String, String> site, MvpCallback<Object> callback);





        void createMesh(int hommeId,String hommeName,MvpCallback<Object> callback);

        void deleteRoom(String address,MvpCallback<Object> callback);

        void deleteDevice(String address,MvpCallback<Object> callback);

        void deletegateway(String address,MvpCallback<Object> callback);

        /**
         * The Presenter passes param1, address, name and name_out, so its address lands in the
         * keyword slot here.
         */
        void deletFindDevice(String address,String keyword,String name,String name_out,MvpCallback<Object> callback);

        void deletelinkageId(String address,MvpCallback<Object> callback);

        void deleteCamera(String address,MvpCallback<Object> callback);

        void deletesceneId(String address,MvpCallback<Object> callback);

        /**
         * The Presenter names the second string name instead of keyword.
         */
        void deleteAllPadkey(String param1,String keyword,MvpCallback<Object> callback);

        /**
         * Matched by position: the Presenter names these param1, address, userIds and padkey.
         */
        void deletepadkey(String param1,String name_card_id,String category, String name_key_ids,MvpCallback<Object> callback);

        void deletekeys(String param1,String address,MvpCallback<Object> callback);


        void myrooms(int hommeId,MvpCallback<Object> callback);

        void myroomsDevices(int hommeId, MvpCallback<Object> callback);

        void myhomedevices(int hommeId, MvpCallback<Object> callback);

        /**
         * The Presenter names the String oinviteecode, and it sits in the deviceId slot.
         */
        void pairUuid(int hommeId, String deviceId,MvpCallback<Object> callback);

        /**
         * The Presenter names the int type, not hommeId, and the last two strings device_id and
         * addre.
         */
        void pairtokenwifi(String param1,int hommeId, String wifiname,String password,MvpCallback<Object> callback);

        void pairadddevice(String find_log_id,MvpCallback<Object> callback);

        /**
         * The Presenter names this argument find_log_id, the same as for pairadddevice.
         */
        void pairadddevices(String address,MvpCallback<Object> callback);

        void tuyaDevices(int hommeId,MvpCallback<Object> callback);

        /**
         * The record id comes before the home id. Both are int, so a swapped call still compiles.
         */
        void sceneDetail(int id, int hommeId,MvpCallback<Object> callback);

        void recommendDetail(int id, int hommeId,MvpCallback<Object> callback);

        void countdownDetail(String param1,String keyword,MvpCallback<Object> callback);

        void countdownDetailZelp(String param1,String keyword,MvpCallback<Object> callback);

        /**
         * This uses the same id-then-home order as sceneDetail.
         */
        void linkageDetail(int id,int hommeId,MvpCallback<Object> callback);

        void resetDevice(String deviceId,MvpCallback<Object> callback);

        void retrievemb(String param1, String pwd,MvpCallback<Object> callback);


        void actions(String param1,String name,String category,int name_out,MvpCallback<Object> callback);

        /**
         * Order matters: the Presenter has cloudtype second and category third, while here
         * category is second and circuit third.
         */
        void controCircuits(String address,String category,String circuit,String valOne_qu,MvpCallback<Object> callback);

        void sceneIcons(MvpCallback<Object> callback);
        void control(String param1, String name,String category,MvpCallback<Object> callback);

        void applicablestaff(int hommeId,String param1,String keyword,MvpCallback<Object> callback);

        /**
         * The only map with Object values, so entries here do not have to be strings.
         */
        void applyToken(Map<String, Object> site,MvpCallback<Object> callback);

        /**
         * The fourth int is page here but type in the Presenter, and this type is type_out there.
         */
        void alarmlog(int hommeId,String param1, String keyword,int page,int type,MvpCallback<Object> callback);

        /**
         * The second string is name here but category in the Presenter; the third is keyword here
         * but name there.
         */
        void countdownStart(String param1,String name,String keyword,String name_out,String countdown,MvpCallback<Object> callback);

        void countdownStop(String param1,String name,String category,MvpCallback<Object> callback);

        /**
         * Here, and in breaker, breakerStatus, applicablestaff, warninglog, directdevs and
         * gatewaySeek, the Presenter calls keyword name.
         */
        void controllers(String param1, String keyword,MvpCallback<Object> callback);

        void breaker(String param1,String keyword,MvpCallback<Object> callback);

        void controlmultiple(String type,MvpCallback<Object> callback);

        void breakerStatus(String param1, String keyword,MvpCallback<Object> callback);

        void grantmb(int hommeId, String param1,String name,String category,MvpCallback<Object> callback);

        /**
         * The Presenter names the first argument param1; only the position links it to deviceId.
         */
        void devicedetail(String deviceId, String name,MvpCallback<Object> callback);

        void warninglog(int hommeId, int type, String keyword, String date, MvpCallback<Object> callback);

        void devicecategory(MvpCallback<Object> callback);

        void tuyaAccount(int hommeId,MvpCallback<Object> callback);

        void tuyaDiscovery(String param1,String name,String keyword,String category,MvpCallback<Object> callback);

        void tuyaAddDiscovery(String param1,String name,int hommeId,String keyword,String category,MvpCallback<Object> callback);

        /**
         * The Presenter names this argument sashColor.
         */
        void brands(String activeTab,MvpCallback<Object> callback);

        /**
         * The Presenter names the first argument param1, not moduleId.
         */
        void models(String moduleId,String name,MvpCallback<Object> callback);

        void applicablegateways(int hommeId,MvpCallback<Object> callback);

        void directdevs(String deviceId, String keyword,MvpCallback<Object> callback);

        void gatewaySeek(String param1,String keyword,MvpCallback<Object> callback);

        /**
         * name is an int here and in the Presenter, unlike the String name parameters elsewhere.
         */
        void states(String param1,String category, int name,String value, String value_out,String description,MvpCallback<Object> callback);

        void outcondition(MvpCallback<Object> callback);

        /**
         * The argument is named windowId here but homeId in the Presenter.
         */
        void scenes(int windowId,MvpCallback<Object> callback);

        void linkages(int hommeId,MvpCallback<Object> callback);

        /**
         * Shifted by one: the Presenter's address, start and end fill the slots named
         * scence_number, address and start here.
         */
        void padkeyEvent(String scence_number,String address, String start,String end, String value_two_end,MvpCallback<Object> callback);

        void padkeyEventlist(String param1,String name,MvpCallback<Object> callback);

        void resetgateways(Map<String, String> site,MvpCallback<Object> callback);

        void resetrooms(String address,MvpCallback<Object> callback);


        void scenesrecommend(int hommeId,MvpCallback<Object> callback);

        void setscenes(String id, MvpCallback<Object> callback);

        /**
         * Takes the whole SceneDataBean rather than a string.
         */
        void setlinkages(SceneDataBean sceneDataBean, MvpCallback<Object> callback);

        /**
         * The Presenter names the two strings time_serial_key and category.
         */
        void setindex(int hommeId,String serial_num,String remark,MvpCallback<Object> callback);

        /**
         * The Presenter names the third argument category; here it is name.
         */
        void seekdevices(int hommeId, String address,String name,MvpCallback<Object> callback);

        /**
         * Every name differs from the Presenter's; only the position links the four strings.
         */
        void groupvaluestates(String ecStoreLink,String ecReviewLink,String category, String mainAxisMargin,MvpCallback<Object> callback);

        /**
         * The Presenter names the second string category.
         */
        void onlinelinkage(String address, String name,MvpCallback<Object> callback);

        void cameraHomeid(int hommeId,MvpCallback<Object> callback);

        void cameraLives(int hommeId, String param1,String name,String category,MvpCallback<Object> callback);

        void cameraMotion(int hommeId, String param1,String name,String category,String deviceId,MvpCallback<Object> callback);

        void cameradefense(int hommeId, String param1,String name,MvpCallback<Object> callback);
        void liveAddress(int hommeId, String param1,String name,String category,MvpCallback<Object> callback);

        void snapshot(String param1,String name,MvpCallback<Object> callback);

        void setSelfChek(String param1, String name,String category,MvpCallback<Object> callback);

        /**
         * The IR calls below each take one String, named sashColor on both sides.
         */
        void setConfigParams(String sashColor,MvpCallback<Object> callback);

        void addDeviceIr(String sashColor,MvpCallback<Object> callback);

        void addInfraredevice(String sashColor,MvpCallback<Object> callback);

        void irKey(String sashColor,MvpCallback<Object> callback);

        void usableKey(String sashColor,MvpCallback<Object> callback);

        void irList(String sashColor,MvpCallback<Object> callback);

        void keyusedstatus(String sashColor,MvpCallback<Object> callback);

        /**
         * The second argument is sum here but sashColor in the Presenter.
         */
        void timerlist(String param1,String sum,MvpCallback<Object> callback);

        void timerEdit(String param1,String category,String name,String keyword,MvpCallback<Object> callback);

        void timerDelete(String param1,String category,MvpCallback<Object> callback);

        void timerCreate(String param1,String category,String name,String keyword,MvpCallback<Object> callback);

        void timerEnable(String param1,String category,int add_btn_txt,MvpCallback<Object> callback);


        void stepCategory(String name_out,String category,MvpCallback<Object> callback);

        void allowDiscovery(String address,MvpCallback<Object> callback);

        void deviceStatistics(int hommeId, String general,String view_product,String teacher_data_optional,MvpCallback<Object> callback);

        void statisticsPower(int hommeId, String param1,MvpCallback<Object> callback);

        void statisticsMonthPower(int hommeId,String param1,MvpCallback<Object> callback);

        void statisticsWeekPower(int hommeId,String param1,MvpCallback<Object> callback);

        void deviceStatisticsMonth(int hommeId,String param1, String name,String acceptOrders,MvpCallback<Object> callback);

        void deviceStatisticsWeek(int hommeId,String param1, String name,String acceptOrders,MvpCallback<Object> callback);

        void operationLog(int hommeId,int universalCode, String replaceEmoji,MvpCallback<Object> callback);

        void deviceDayPower(int hommeId,String param1,MvpCallback<Object> callback);

        void deviceWeekPower(int hommeId,String param1,MvpCallback<Object> callback);

        void deviceMonthPower(int hommeId,String param1,MvpCallback<Object> callback);

        void roomDayPower(int hommeId,String param1,MvpCallback<Object> callback);

        void roomWeekPower(int hommeId,String param1,MvpCallback<Object> callback);

        void roomMonthPower(int hommeId,String param1,MvpCallback<Object> callback);

        void classDayPower(int hommeId,String param1,MvpCallback<Object> callback);

        void classWeekPower(int hommeId,String param1,MvpCallback<Object> callback);

        void classMonthPower(int hommeId,String param1,MvpCallback<Object> callback);
        void matedata(String deviceId,MvpCallback<Object> callback);

        void settingsPost(String param1,String name,String category,MvpCallback<Object> callback);

        void settingsGet(String param1,String name,MvpCallback<Object> callback);


        void tuyaPairtoken(int hommeId,String name,MvpCallback<Object> callback);

        void tuyaPairtokenAdd(int hommeId,String name,MvpCallback<Object> callback);

        void tuyaRegister(MvpCallback<Object> callback);
        void productsTypeicons(String product_id, String product_id_out,MvpCallback<Object> callback);

        void gatewayDetail(String param1,String type,MvpCallback<Object> callback);
        void gateways(int homeId,MvpCallback<Object> callback);

        void roomstypes(MvpCallback<Object> callback);

        /**
         * Takes no home id, unlike updateMeshKey, which is tied to one home.
         */
        void uploadMeshConfig(MvpCallback<Object> callback);
        void updateMeshKey(int hommeId,MvpCallback<Object> callback);




        void getAppVersion(MvpCallback<Object> callback);

        void steps(MvpCallback<Object> callback);

        void notifications(MvpCallback<Object> callback);

        /**
         * The Presenter names this argument address, not limit.
         */
        void getManyGatewaySubstates(String limit,MvpCallback<Object> callback);

        void getMeshDeviceData(String param1, String name,MvpCallback<Object> callback);

        void specifications(String param1, String name,MvpCallback<Object> callback);

        /**
         * The same call is also declared in AuthorizationContract.Model.
         */
        void userInfo(MvpCallback<Object> callback);

        void OTABeginUpdate(String distance, String selectedTimeBegin_out, String monitor_delGroupState,MvpCallback<Object> callback);
        void otaCheck(String dongtaiTab,MvpCallback<Object> callback);
        /**
         * The second argument is an int, unlike OTABeginUpdate's String selectedTimeBegin_out.
         */
        void otaUpdateStatus(String ruleSetId, int selectedTimeBegin, MvpCallback<Object> callback);

        void otaUpdateConfirm(String dongtaiTab, int selectedTimeBegin, MvpCallback<Object> callback);


        void versioncategory(String address, MvpCallback<Object> callback);

    }

    /**
     * The methods return void, so outcomes can only come back through the View.
     */
    interface Presenter {

        void myhomes();

        void addrooms(String address);

        void addlinkages(String address);
        void addscenes(String address);

        void addDevice(String desc);

        void addDeviceMultiple(String desc);

        void addCamera(int hommeId, String address,String deviceId);

        void addgateways(Map<String, String> site);
        void addwifigateways(Map<String, String> site);
        void createMesh(int hommeId,String hommeName);

        void deleteRoom(String address);

        void deleteDevice(String address);

        void deletegateway(String address);

        void deletFindDevice(String param1,String address,String name,String name_out);

        void deletelinkageId(String address);

        void deleteCamera(String address);

        void deletesceneId(String address);

        void deleteAllPadkey(String param1,String name);

        void deletepadkey(String param1,String address,String userIds, String padkey);

        void deletekeys(String param1,String address);

        void myrooms(int hommeId);

        void myroomsDevices(int hommeId);

        void myhomedevices(int hommeId);

        void pairUuid(int hommeId, String oinviteecode);

        void pairtokenwifi(String param1,int type, String device_id,String addre);

        void pairadddevice(String find_log_id);

        void pairadddevices(String find_log_id);

        void tuyaDevices(int hommeId);

        void sceneDetail(int id, int hommeId);

        void recommendDetail(int id, int hommeId);

        void countdownDetail(String param1,String name);

        void countdownDetailZelp(String param1,String name);

        void linkageDetail(int id,int hommeId);

        void resetDevice(String deviceId);

        void retrievemb(String param1, String pwd);

        void actions(String param1,String name,String category,int name_out);

        void controCircuits(String address,String cloudtype,String category,String valOne_qu);

        void sceneIcons();

        void control(String param1, String name,String category);

        void applicablestaff(int hommeId,String param1,String name);

        void applyToken(Map<String, Object> site);

        void alarmlog(int hommeId,String param1, String name, int type,int type_out);

        void countdownStart(String param1,String category,String name,String name_out,String countdown);

        void countdownStop(String param1,String name,String category);

        void controllers(String param1, String name);

        void breaker(String param1,String name);

        void breakerStatus(String param1, String name);

        void controlmultiple(String type);


        void grantmb(int hommeId, String param1,String name,String category);



        void devicedetail(String param1, String name);

        void warninglog(int hommeId, int type, String name);

        void warninglog(int hommeId, int type, String name, String date);

        void devicecategory();

        void tuyaAccount(int hommeId);

        void tuyaDiscovery(String param1,String name,String keyword,String category);

        void tuyaAddDiscovery(String param1,String name, int hommeId,String keyword,String category);

        void brands(String sashColor);

        void models(String param1, String name);

        void applicablegateways(int hommeId);

        void directdevs(String deviceId, String name);

        void gatewaySeek(String param1,String name);

        void states(String param1,String category, int name,String value, String value_out,String description);

        void outcondition();

        void scenes(int homeId);

        void linkages(int homeId);

        void padkeyEvent(String address, String start,String end,String category, String value_out);

        void padkeyEventlist(String param1,String name);

        void resetgateways(Map<String, String> site);

        void resetrooms(String address);


        void scenesrecommend(int homeId);

        void setscenes(String id);

        void setlinkages(SceneDataBean sceneDataBean);

        void setindex(int homeId,String time_serial_key,String category);
        void seekdevices(int hommeId, String address,String category);

        void groupvaluestates(String static_from_user,String member_bgcolor,String category, String full_name);

        void onlinelinkage(String address, String category);

        void cameraHomeid(int hommeId);

        void cameraLives(int hommeId, String param1,String name,String category);

        void cameraMotion(int hommeId, String param1,String name,String category,String deviceId);

        void cameradefense(int hommeId, String param1,String name);
        void liveAddress(int hommeId, String param1,String name,String category);

        void snapshot(String param1,String name);

        void setSelfChek(String param1, String name,String category);

        void setConfigParams(String sashColor);

        void addDeviceIr(String sashColor);

        void addInfraredevice(String sashColor);

        void irKey(String sashColor);

        void usableKey(String sashColor);

        void irList(String sashColor);

        void keyusedstatus(String sashColor);

        void timerlist(String param1,String sashColor);

        void timerEdit(String param1,String category,String name,String keyword);

        void timerDelete(String param1,String category);

        void timerCreate(String param1,String category,String name,String keyword);

        void timerEnable(String param1,String category,int add_btn_txt);


        void stepCategory(String name_out,String category);

        void allowDiscovery(String address);

        void deviceStatistics(int hommeId, String general,String view_product,String teacher_data_optional);

        void statisticsPower(int hommeId, String param1);
        void statisticsMonthPower(int hommeId,String param1);

        void statisticsWeekPower(int hommeId,String param1);
        void deviceStatisticsMonth(int hommeId,String param1, String name,String acceptOrders);

        void deviceStatisticsWeek(int hommeId,String param1, String name,String acceptOrders);


        void operationLog(int hommeId,int universalCode, String replaceEmoji);

        void deviceDayPower(int hommeId,String param1);

        void deviceWeekPower(int hommeId,String param1);

        void deviceMonthPower(int hommeId,String param1);

        void roomDayPower(int hommeId,String param1);

        void roomWeekPower(int hommeId,String param1);

        void roomMonthPower(int hommeId,String param1);

        void classDayPower(int hommeId,String param1);

        void classWeekPower(int hommeId,String param1);

        void classMonthPower(int hommeId,String param1);
        void matedata(String deviceId);

        void settingsPost(String param1,String name,String category);

        void settingsGet(String param1,String name);


        void tuyaPairtoken(int hommeId,String name);

        void tuyaPairtokenAdd(int hommeId,String name);

        void tuyaRegister();
        void productsTypeicons(String product_id, String product_id_out);

        void gatewayDetail(String param1,String type);
        void gateways(int homeId);

        void roomstypes();

        /**
         * Unlike the rest, this Presenter method has no Model method of the same name.
         */
        void loadMeshConfig(int hommeId);

        void uploadMeshConfig();
        void updateMeshKey(int hommeId);

        void getAppVersion();

        void steps();

        void notifications();

        void getManyGatewaySubstates(String address);

        void getMeshDeviceData(String param1, String name);

        void specifications(String param1, String name);

        void userInfo();

        void OTABeginUpdate(String distance, String selectedTimeBegin_out, String monitor_delGroupState);

        void otaCheck(String dongtaiTab);
        void otaUpdateStatus(String ruleSetId, int selectedTimeBegin);

        void otaUpdateConfirm(String dongtaiTab, int selectedTimeBegin);

        void versioncategory(String address);
    }

    /**
     * Adds nothing, so every result arrives through onSuccess or onfailed, keyed by id.
     */
    interface View extends BaseMVPView {
    }
}
