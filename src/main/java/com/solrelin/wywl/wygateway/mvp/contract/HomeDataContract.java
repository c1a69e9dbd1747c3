/*
 * Declares the Model, Presenter and View roles for the many calls listed below, named for homes,
 * rooms, devices, gateways, scenes, timers, cameras, statistics and updates. Each Model call takes
 * its inputs plus an MvpCallback<Object> and returns void, so every result, failure and completion
 * comes back through that callback as untyped data. The Presenter repeats the Model calls without
 * the callback and adds a few of its own. The View reuses BaseMVPView, where responses are told
 * apart by an int id. Most request payloads are prebuilt strings, so this contract fixes no body
 * format.
 */
package com.solrelin.wywl.wygateway.mvp.contract;

import com.solrelin.wywl.wygateway.bean.SceneDataBean;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPView;
import com.solrelin.wywl.wygateway.mvp.callback.MvpCallback;

import java.util.Map;

public interface HomeDataContract {


    /**
     * No method declares a checked exception, so the callback's onFailure(code, message) is the
     * only declared error path.
     */
    interface Model {



        /**
         * Takes no homeId, unlike most calls here, which take one as an int.
         */
        void myhomes(MvpCallback<Object> callback);

        /**
         * The add calls accept a single body String rather than a bean, so the caller builds and
         * encodes the payload.
         */
        void addrooms(String body, MvpCallback<Object> callback);

        void addlinkages(String body,MvpCallback<Object> callback);

        void addscenes(String body,MvpCallback<Object> callback);

        void addDevice(String body,MvpCallback<Object> callback);

        /**
         * The multiple variant also takes a single body string, so any batch has to be carried
         * inside it.
         */
        void addDeviceMultiple(String body,MvpCallback<Object> callback);

        /**
         * The camera add uses separate arguments (int homeId, mac, pwd) instead of a body string.
         */
        void addCamera(int homeId, String mac,String pwd, MvpCallback<Object> callback);

        /**
         * The gateway adds take a Map<String, String>, so every value has to be a string, numeric
         * ids included.
         */
        void addgateways(Map<String, String> map, MvpCallback<Object> callback);
        void addwifigateways(Map<String, String> map, MvpCallback<Object> callback);





        /**
         * Combines an int homeId with a body string.
         */
        void createMesh(int homeId,String body,MvpCallback<Object> callback);

        /**
         * The delete calls name their targets with String ids even where a matching detail call
         * uses an int. For example, sceneDetail takes an int sceneId while deletesceneId takes a
         * String sceneId, so a caller holding one form has to convert it.
         */
        void deleteRoom(String roomId,MvpCallback<Object> callback);

        void deleteDevice(String deviceId,MvpCallback<Object> callback);

        void deletegateway(String deviceId,MvpCallback<Object> callback);

        /**
         * Four strings in a row (pcategory, pdevno, category, gatewayid); the compiler cannot
         * catch a swapped order, so match the names exactly.
         */
        void deletFindDevice(String pcategory,String pdevno,String category,String gatewayid,MvpCallback<Object> callback);

        void deletelinkageId(String linkageId,MvpCallback<Object> callback);

        void deleteCamera(String deviceId,MvpCallback<Object> callback);

        void deletesceneId(String sceneId,MvpCallback<Object> callback);

        /**
         * Removes by keyId, whereas deletepadkey below picks its target by devNo, keyType and
         * eventType.
         */
        void deleteAllPadkey(String category,String keyId,MvpCallback<Object> callback);

        void deletepadkey(String category,String devNo,String keyType, String eventType,MvpCallback<Object> callback);

        /**
         * Pairs a devNo with a body string.
         */
        void deletekeys(String devNo,String body,MvpCallback<Object> callback);


        /**
         * myrooms, myroomsDevices and myhomedevices all share the (int homeId, callback) shape.
         */
        void myrooms(int homeId,MvpCallback<Object> callback);

        void myroomsDevices(int homeId, MvpCallback<Object> callback);

        void myhomedevices(int homeId, MvpCallback<Object> callback);

        /**
         * The pair calls differ in their inputs: a uuid, four category and gateway fields, or a
         * token string.
         */
        void pairUuid(int homeId, String uuid,MvpCallback<Object> callback);

        void pairtokenwifi(String category,int homeId, String gatewayCategory,String gatewayDevNo,MvpCallback<Object> callback);

        /**
         * pairadddevice and pairadddevices have identical signatures, so only the method name
         * selects which one runs.
         */
        void pairadddevice(String token,MvpCallback<Object> callback);

        void pairadddevices(String token,MvpCallback<Object> callback);

        void tuyaDevices(int homeId,MvpCallback<Object> callback);

        /**
         * Argument order differs across the detail calls: sceneDetail and linkageDetail take the
         * item id first and homeId second, while recommendDetail takes homeId first. All are ints,
         * so sceneDetail(homeId, sceneId) would compile and send the values swapped.
         */
        void sceneDetail(int sceneId, int homeId,MvpCallback<Object> callback);

        void recommendDetail(int homeId, int recommendId,MvpCallback<Object> callback);

        /**
         * countdownDetail and countdownDetailZelp share the same (category, deviceId) signature.
         */
        void countdownDetail(String category,String deviceId,MvpCallback<Object> callback);

        void countdownDetailZelp(String category,String deviceId,MvpCallback<Object> callback);

        void linkageDetail(int linkageId,int homeId,MvpCallback<Object> callback);

        void resetDevice(String body,MvpCallback<Object> callback);

        void retrievemb(String clientType, String code,MvpCallback<Object> callback);


        /**
         * cmdSeq is the only int among the string identifiers here.
         */
        void actions(String category,String brandEn,String modelCode,int cmdSeq,MvpCallback<Object> callback);

        void controCircuits(String gatewayCategory,String gatewayDevNo,String category,String chipId,MvpCallback<Object> callback);

        void sceneIcons(MvpCallback<Object> callback);
        /**
         * Addresses a device by devNo and a service name, with the payload in body.
         */
        void control(String devNo, String service,String body,MvpCallback<Object> callback);

        void applicablestaff(int homeId,String category,String gatewayNo,MvpCallback<Object> callback);

        /**
         * The only map here with Map<String, Object> values, so its values are not limited to
         * strings.
         */
        void applyToken(Map<String, Object> params,MvpCallback<Object> callback);

        /**
         * page and pageSize are ints while time is a string.
         */
        void alarmlog(int homeId,String deviceId, String time,int page,int pageSize,MvpCallback<Object> callback);

        /**
         * seconds is a String, so a duration of 60 has to be passed as "60".
         */
        void countdownStart(String category,String devNo,String startTime,String seconds,String todo,MvpCallback<Object> callback);

        /**
         * Stops by eventId in addition to category and devNo.
         */
        void countdownStop(String category,String devNo,String eventId,MvpCallback<Object> callback);

        void controllers(String gatewayCategory, String gatewayDevNo,MvpCallback<Object> callback);

        void breaker(String category,String deviceId,MvpCallback<Object> callback);

        /**
         * The argument is a single String even though it is named map.
         */
        void controlmultiple(String map,MvpCallback<Object> callback);

        void breakerStatus(String category, String deviceId,MvpCallback<Object> callback);

        /**
         * grantmb and retrievemb both take code and clientType, but in different orders:
         * retrievemb(clientType, code) versus grantmb(homeId, code, clientType, clientId).
         * Swapping them still compiles.
         */
        void grantmb(int homeId, String code,String clientType,String clientId,MvpCallback<Object> callback);

        void devicedetail(String category, String deviceId,MvpCallback<Object> callback);

        /**
         * The Model has only this four-argument form; the Presenter also offers one without date.
         */
        void warninglog(int pageIndex, int pageSize, String imei, String date, MvpCallback<Object> callback);

        void devicecategory(MvpCallback<Object> callback);

        void tuyaAccount(int homeId,MvpCallback<Object> callback);

        /**
         * loadAll is a String, not a boolean.
         */
        void tuyaDiscovery(String gatewayNo,String productId,String loadAll,String category,MvpCallback<Object> callback);

        /**
         * homeId is the only int here, placed third between string arguments.
         */
        void tuyaAddDiscovery(String gatewayId,String deviceId,int homeId,String roomId,String devName,MvpCallback<Object> callback);

        void brands(String category,MvpCallback<Object> callback);

        void models(String category,String brandEn,MvpCallback<Object> callback);

        void applicablegateways(int homeId,MvpCallback<Object> callback);

        void directdevs(String gatewayCategory, String gatewayId,MvpCallback<Object> callback);

        void gatewaySeek(String category,String gatewayId,MvpCallback<Object> callback);

        /**
         * pageSize is an int, unlike the String arguments around it.
         */
        void states(String category,String devNo, int pageSize,String pageState, String date,String eventType,MvpCallback<Object> callback);

        void outcondition(MvpCallback<Object> callback);

        void scenes(int homeId,MvpCallback<Object> callback);

        void linkages(int homeId,MvpCallback<Object> callback);

        /**
         * Takes the same (category, devNo, keyType, eventType) tuple that deletepadkey uses, plus
         * a body.
         */
        void padkeyEvent(String category,String devNo, String keyType,String eventType, String body,MvpCallback<Object> callback);

        void padkeyEventlist(String category,String devNo,MvpCallback<Object> callback);

        /**
         * resetgateways takes a map, while resetrooms below takes a body string.
         */
        void resetgateways(Map<String, String> map,MvpCallback<Object> callback);

        void resetrooms(String body,MvpCallback<Object> callback);


        void scenesrecommend(int homeId,MvpCallback<Object> callback);

        void setscenes(String body, MvpCallback<Object> callback);

        /**
         * The only call here that takes a SceneDataBean object; setscenes and addlinkages take a
         * prebuilt string instead.
         */
        void setlinkages(SceneDataBean sceneDataBean, MvpCallback<Object> callback);

        /**
         * Combines an int homeId with a type string and a body.
         */
        void setindex(int homeId,String type,String body,MvpCallback<Object> callback);

        void seekdevices(int homeId, String gatewayType,String gatewayNo,MvpCallback<Object> callback);

        void groupvaluestates(String category,String devNo,String abilityName, String date,MvpCallback<Object> callback);

        /**
         * act is a string, so this signature does not restrict its accepted values.
         */
        void onlinelinkage(String linkageId, String act,MvpCallback<Object> callback);

        /**
         * The camera calls take an int homeId, and all except this one add a devNo; mode,
         * direction and speed are all strings.
         */
        void cameraHomeid(int homeId,MvpCallback<Object> callback);

        void cameraLives(int homeId, String devNo,String mode,String livePwd,MvpCallback<Object> callback);

        void cameraMotion(int homeId, String devNo,String direction,String mode,String speed,MvpCallback<Object> callback);

        void cameradefense(int homeId, String devNo,String mode,MvpCallback<Object> callback);
        /**
         * Repeats cameraLives' homeId, devNo and livePwd, and takes hdType where cameraLives takes
         * mode.
         */
        void liveAddress(int homeId, String devNo,String livePwd,String hdType,MvpCallback<Object> callback);

        void snapshot(String category,String deviceId,MvpCallback<Object> callback);

        void setSelfChek(String category, String devNo,String body,MvpCallback<Object> callback);

        /**
         * The IR calls below each take one String.
         */
        void setConfigParams(String body,MvpCallback<Object> callback);

        void addDeviceIr(String body,MvpCallback<Object> callback);

        void addInfraredevice(String body,MvpCallback<Object> callback);

        void irKey(String body,MvpCallback<Object> callback);

        void usableKey(String devNo,MvpCallback<Object> callback);

        void irList(String devNo,MvpCallback<Object> callback);

        /**
         * Looks up by keyId, the same name of id that deleteAllPadkey takes.
         */
        void keyusedstatus(String keyId,MvpCallback<Object> callback);

        void timerlist(String category,String devNo,MvpCallback<Object> callback);

        /**
         * timerCreate and timerlist address a timer by category and devNo, while edit, delete and
         * enable address it by deviceId and uid.
         */
        void timerEdit(String deviceId,String uid,String todo,String body,MvpCallback<Object> callback);

        void timerDelete(String deviceId,String uid,MvpCallback<Object> callback);

        void timerCreate(String category,String devNo,String todo,String body,MvpCallback<Object> callback);

        /**
         * enable is an int, not a boolean.
         */
        void timerEnable(String deviceId,String uid,int enable,MvpCallback<Object> callback);


        void stepCategory(String category,String pid,MvpCallback<Object> callback);

        void allowDiscovery(String gatewayId,MvpCallback<Object> callback);

        /**
         * deviceStatistics, deviceStatisticsMonth and deviceStatisticsWeek share one signature;
         * only the method name differs.
         */
        void deviceStatistics(int homeId, String category,String deviceId,String abilityName,MvpCallback<Object> callback);

        /**
         * Every call from statisticsPower through classMonthPower takes (int homeId, String
         * condition), so only the method name tells the day, week and month variants apart.
         */
        void statisticsPower(int homeId, String condition,MvpCallback<Object> callback);

        void statisticsMonthPower(int homeId,String condition,MvpCallback<Object> callback);

        void statisticsWeekPower(int homeId,String condition,MvpCallback<Object> callback);

        void deviceStatisticsMonth(int homeId,String category, String deviceId,String abilityName,MvpCallback<Object> callback);

        void deviceStatisticsWeek(int homeId,String category, String deviceId,String abilityName,MvpCallback<Object> callback);

        /**
         * Pages by int pageIndex and pageSize and filters by a string id.
         */
        void operationLog(int pageIndex,int pageSize, String id,MvpCallback<Object> callback);

        void deviceDayPower(int homeId,String condition,MvpCallback<Object> callback);

        void deviceWeekPower(int homeId,String condition,MvpCallback<Object> callback);

        void deviceMonthPower(int homeId,String condition,MvpCallback<Object> callback);

        void roomDayPower(int homeId,String condition,MvpCallback<Object> callback);

        void roomWeekPower(int homeId,String condition,MvpCallback<Object> callback);

        void roomMonthPower(int homeId,String condition,MvpCallback<Object> callback);

        void classDayPower(int homeId,String condition,MvpCallback<Object> callback);

        void classWeekPower(int homeId,String condition,MvpCallback<Object> callback);

        void classMonthPower(int homeId,String condition,MvpCallback<Object> callback);
        void matedata(String pid,MvpCallback<Object> callback);

        /**
         * settingsPost and settingsGet share the (category, devNo) key, and only the post form
         * carries a body.
         */
        void settingsPost(String category,String devNo,String body,MvpCallback<Object> callback);

        void settingsGet(String category,String devNo,MvpCallback<Object> callback);


        /**
         * tuyaPairtoken takes a tuyaUid and tuyaPairtokenAdd takes a token, each alongside an int
         * homeId.
         */
        void tuyaPairtoken(int homeId,String tuyaUid,MvpCallback<Object> callback);

        void tuyaPairtokenAdd(int homeId,String token,MvpCallback<Object> callback);

        void tuyaRegister(MvpCallback<Object> callback);
        void productsTypeicons(String category, String protoInfo,MvpCallback<Object> callback);

        void gatewayDetail(String category,String gatewayId,MvpCallback<Object> callback);
        /**
         * Lists by int homeId, whereas gatewayDetail takes a string category and gatewayId.
         */
        void gateways(int homeId,MvpCallback<Object> callback);

        void roomstypes(MvpCallback<Object> callback);

        /**
         * Takes no homeId, unlike updateMeshKey and createMesh.
         */
        void uploadMeshConfig(MvpCallback<Object> callback);
        void updateMeshKey(int homeId,MvpCallback<Object> callback);




        void getAppVersion(MvpCallback<Object> callback);

        void steps(MvpCallback<Object> callback);

        void notifications(MvpCallback<Object> callback);

        /**
         * All the gateway ids travel in one string argument.
         */
        void getManyGatewaySubstates(String allgatewstyid,MvpCallback<Object> callback);

        void getMeshDeviceData(String category, String gatewayId,MvpCallback<Object> callback);

        void specifications(String category, String deviceId,MvpCallback<Object> callback);

        /**
         * Same signature as userInfo in AuthorizationContract.Model.
         */
        void userInfo(MvpCallback<Object> callback);

        /**
         * Takes devNo and version strings, whereas the later OTA calls address by deviceId
         * instead.
         */
        void OTABeginUpdate(String category, String devNo, String version,MvpCallback<Object> callback);
        void otaCheck(String deviceId,MvpCallback<Object> callback);
        /**
         * The second argument is an int, unlike OTABeginUpdate's String devNo.
         */
        void otaUpdateStatus(String deviceId, int type, MvpCallback<Object> callback);

        /**
         * Has the same signature as otaUpdateStatus.
         */
        void otaUpdateConfirm(String deviceId, int type, MvpCallback<Object> callback);


        /**
         * Takes only a category.
         */
        void versioncategory(String category, MvpCallback<Object> callback);

    }

    /**
     * Each Model call has a Presenter method of the same name whose arguments match minus the
     * callback. A Presenter that forwards to the Model therefore has to supply that callback
     * itself. The Presenter adds a three-argument warninglog and loadMeshConfig, and neither has a
     * Model method with that argument list.
     */
    interface Presenter {

        void myhomes();

        void addrooms(String body);

        void addlinkages(String body);
        void addscenes(String body);

        void addDevice(String body);

        void addDeviceMultiple(String body);

        void addCamera(int homeId, String mac,String pwd);

        void addgateways(Map<String, String> map);
        void addwifigateways(Map<String, String> map);
        void createMesh(int homeId,String body);

        void deleteRoom(String roomId);

        void deleteDevice(String deviceId);

        void deletegateway(String deviceId);

        void deletFindDevice(String pcategory,String pdevno,String category,String gatewayid);

        void deletelinkageId(String linkageId);

        void deleteCamera(String deviceId);

        void deletesceneId(String sceneId);

        void deleteAllPadkey(String category,String keyId);

        void deletepadkey(String category,String devNo,String keyType, String eventType);

        void deletekeys(String devNo,String body);

        void myrooms(int homeId);

        void myroomsDevices(int homeId);

        void myhomedevices(int homeId);

        void pairUuid(int homeId, String uuid);

        void pairtokenwifi(String category,int homeId, String gatewayCategory,String gatewayDevNo);

        void pairadddevice(String token);

        void pairadddevices(String token);

        void tuyaDevices(int homeId);

        void sceneDetail(int sceneId, int homeId);

        void recommendDetail(int homeId, int recommendId);

        void countdownDetail(String category,String deviceId);

        void countdownDetailZelp(String category,String deviceId);

        void linkageDetail(int linkageId,int homeId);

        void resetDevice(String body);

        void retrievemb(String clientType, String code);

        void actions(String category,String brandEn,String modelCode,int cmdSeq);

        void controCircuits(String gatewayCategory,String gatewayDevNo,String category,String chipId);

        void sceneIcons();

        void control(String devNo, String service,String body);

        void applicablestaff(int homeId,String category,String gatewayNo);

        /**
         * Named map here and params in the Model; both are Map<String, Object>.
         */
        void applyToken(Map<String, Object> map);

        void alarmlog(int homeId,String deviceId, String time, int page,int pageSize);

        void countdownStart(String category,String devNo,String startTime,String seconds,String todo);

        void countdownStop(String category,String devNo,String eventId);

        void controllers(String gatewayCategory, String gatewayDevNo);

        void breaker(String category,String deviceId);

        void breakerStatus(String category, String deviceId);

        void controlmultiple(String map);


        void grantmb(int homeId, String code,String clientType,String clientId);



        void devicedetail(String category, String deviceId);

        /**
         * No Model method matches this three-argument list; the Model's warninglog also takes
         * date.
         */
        void warninglog(int pageIndex, int pageSize, String imei);

        void warninglog(int pageIndex, int pageSize, String imei, String date);

        void devicecategory();

        void tuyaAccount(int homeId);

        void tuyaDiscovery(String gatewayNo,String productId,String loadAll,String category);

        void tuyaAddDiscovery(String gatewayId,String deviceId, int homeId,String roomId,String devName);

        void brands(String category);

        void models(String category, String brandEn);

        void applicablegateways(int homeId);

        void directdevs(String gatewayCategory, String gatewayId);

        void gatewaySeek(String category,String gatewayId);

        void states(String category,String devNo, int pageSize,String pageState, String date,String eventType);

        void outcondition();

        void scenes(int homeId);

        void linkages(int homeId);

        void padkeyEvent(String category, String devNo,String keyType,String eventType, String body);

        void padkeyEventlist(String category,String devNo);

        void resetgateways(Map<String, String> map);

        void resetrooms(String body);


        void scenesrecommend(int homeId);

        void setscenes(String body);

        /**
         * Keeps the SceneDataBean type, like the Model.
         */
        void setlinkages(SceneDataBean sceneDataBean);

        void setindex(int homeId,String type,String body);
        void seekdevices(int homeId, String gatewayType,String gatewayNo);

        void groupvaluestates(String category,String devNo,String abilityName, String date);

        void onlinelinkage(String linkageId, String act);

        void cameraHomeid(int homeId);

        void cameraLives(int homeId, String devNo,String mode,String livePwd);

        void cameraMotion(int homeId, String devNo,String direction,String mode,String speed);

        void cameradefense(int homeId, String devNo,String mode);
        void liveAddress(int homeId, String devNo,String livePwd,String hdType);

        void snapshot(String category,String deviceId);

        void setSelfChek(String category, String devNo,String body);

        void setConfigParams(String body);

        void addDeviceIr(String body);

        void addInfraredevice(String body);

        void irKey(String body);

        void usableKey(String devNo);

        void irList(String devNo);

        void keyusedstatus(String keyId);

        void timerlist(String category,String devNo);

        void timerEdit(String deviceId,String uid,String todo,String body);

        void timerDelete(String deviceId,String uid);

        void timerCreate(String category,String devNo,String todo,String body);

        void timerEnable(String deviceId,String uid,int enable);


        void stepCategory(String category,String pid);

        void allowDiscovery(String gatewayId);

        void deviceStatistics(int homeId, String category,String deviceId,String abilityName);

        void statisticsPower(int homeId, String condition);
        void statisticsMonthPower(int homeId,String condition);

        void statisticsWeekPower(int homeId,String condition);
        void deviceStatisticsMonth(int homeId,String category, String deviceId,String abilityName);

        void deviceStatisticsWeek(int homeId,String category, String deviceId,String abilityName);


        void operationLog(int pageIndex,int pageSize, String id);

        void deviceDayPower(int homeId,String condition);

        void deviceWeekPower(int homeId,String condition);

        void deviceMonthPower(int homeId,String condition);

        void roomDayPower(int homeId,String condition);

        void roomWeekPower(int homeId,String condition);

        void roomMonthPower(int homeId,String condition);

        void classDayPower(int homeId,String condition);

        void classWeekPower(int homeId,String condition);

        void classMonthPower(int homeId,String condition);
        void matedata(String pid);

        void settingsPost(String category,String devNo,String body);

        void settingsGet(String category,String devNo);


        void tuyaPairtoken(int homeId,String tuyaUid);

        void tuyaPairtokenAdd(int homeId,String token);

        void tuyaRegister();
        void productsTypeicons(String category, String protoInfo);

        void gatewayDetail(String category,String gatewayId);
        void gateways(int homeId);

        void roomstypes();

        /**
         * No Model method has this name; it takes an int homeId, while uploadMeshConfig takes
         * nothing.
         */
        void loadMeshConfig(int homeId);

        void uploadMeshConfig();
        void updateMeshKey(int homeId);

        void getAppVersion();

        void steps();

        void notifications();

        void getManyGatewaySubstates(String allgatewstyid);

        void getMeshDeviceData(String category, String gatewayId);

        void specifications(String category, String deviceId);

        void userInfo();

        void OTABeginUpdate(String category, String devNo, String version);

        void otaCheck(String deviceId);
        void otaUpdateStatus(String deviceId, int type);

        void otaUpdateConfirm(String deviceId, int type);

        void versioncategory(String category);
    }

    /**
     * Adds no methods, so each result reaches the screen only through BaseMVPView's onSuccess(id,
     * Object) and onfailed(id, message), where the int id is what separates responses.
     */
    interface View extends BaseMVPView {
    }
}
