/*
 * Wraps the gateway's HTTP requests for panel keys, light groups, usable lights, spare group
 * addresses and key names. Each request is enqueued through Retrofit, and its callback posts a
 * numeric result code into one shared LiveData. Fetched data is kept in fields: panel key lists go
 * into a map keyed by device key, the usable lights into a list, and a spare group address into a
 * string. A screen observes the code and then reads the matching getter. Codes are posted with
 * setValue, which LiveData allows only on the main thread, the thread where Retrofit's Android
 * callbacks are delivered.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.util.ArrayMap;

import com.solrelin.wywl.wygateway.bean.CommonBean;
import com.solrelin.wywl.wygateway.bean.DeviceData;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.event.DeviceEvent;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.PostBody;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.PanelKeyBean;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.PanelLinkBean;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.GroupLightBean;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.HttpData;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KeyHttpViewModel extends ViewModel {
    /**
     * Result codes posted into resultCode; every request shares the one channel, so an observer
     * must switch on the value to tell which request finished.
     */
    public static final int UPDATE_DEVICE_NAME_SUCCESS  =256;
    public static final int UPDATE_DEVICE_NAME_FAILED  =257;
    public static final int GET_PANEL_LIST_SUCCESS      =258;
    public static final int GET_PANEL_LIST_FAILED      =259;

    /**地址 */
    public static final int GET_PANEL_ADDRESS_SUCCESS      =260;
    public static final int GET_PANEL_ADDRESS_FAILED      =261;
    public static final int ADD_PANEL_ADDRESS_SUCCESS      =264;
    public static final int ADD_PANEL_ADDRESS_FAILED      =265;
    /**
     * Posted by KeyViewModel when the mesh scene command fails, not by any request in this class.
     */
    public static final int SET_PANEL_ADDRESS_FAILED      =263;


    public static final int  GET_USE_LIGHTS_SUCCESS  =272;
    public static final int GET_USE_LIGHTS_FAILED      =273;

    /**
     * LiveData keeps only its latest value, so a result that no observer has seen is replaced by
     * the next request's code.
     */
    private  final MutableLiveData<Integer> resultCode = new MutableLiveData<>();
    public DeviceDateBean mDevice;


    /**
     * Set only when getUsePanelAddress receives a usable address; it stays null until then and is
     * not reset by init.
     */
    private String address;//一路一个地址

    private final MutableLiveData<List<PanelKeyBean>> panelKeyLiveData = new MutableLiveData<>();//开关按键列表

    private List<PanelKeyBean> configPanelBean;//要配置的面板开关
    private List<GroupLightBean> groupLightBeans;//要配置的面板开关


    private List<PanelKeyBean> allPanelKeys =new ArrayList<>();//所有面板的按钮

    /**
     * Filled by getTheLastData, getLightGroupParams and getSinglePanelList, read by
     * getPanelKeyList and emptied by init.
     */
    private Map<String, List<PanelKeyBean>> devicePanelArrayMap = new ArrayMap<>();//单个面板的按键列表.一键关联中 的单个按键 获取其他按键时用


    /**
     * Replaced wholesale by getUseLightlList and emptied by init; it never becomes null because
     * null server data is turned into an empty list.
     */
    private List<PanelLinkBean> lightData=new ArrayList<>();//首页用的灯 类似批量配置单灯的灯，








    public MutableLiveData<Integer> getHttpLiveData() {
        return resultCode;
    }


    /**
     * 获取该面板的 所有按键从而获取属性
     * @param deviceKey
     */

    private void getTheLastData(String deviceKey) {
        // The home id is read as an int and turned into a string, so a stored 42 is sent as "42".
        String homeId = "" + SPutils.getInt("homeid2");
        // Gateway type is fixed at 1 with no id here, whereas getLightGroupParams lets the caller
        // choose both.
        Call<HttpData<List<PanelKeyBean>>> call = RetrofitManager.getInstance().getPanelOrLightList(homeId, 1, deviceKey,null);
        call.enqueue(new Callback<HttpData<List<PanelKeyBean>>>() {
            @Override
            public void onResponse(Call<HttpData<List<PanelKeyBean>>> call, Response<HttpData<List<PanelKeyBean>>> response) {
                   // A non-2xx response posts no code at all, so observers waiting for this step
                   // receive nothing.
                   if(response.isSuccessful()){
                   List<PanelKeyBean> body = response.body().getData();
                        // Null data keeps any earlier cached list for this key, but success is
                        // still posted below.
                        if(body!=null)
                       devicePanelArrayMap.put(deviceKey,body);
                       resultCode.setValue(GET_PANEL_LIST_SUCCESS);
                   }

            }

            @Override
            public void onFailure(Call<HttpData<List<PanelKeyBean>>> call, Throwable t) {

                resultCode.setValue(GET_PANEL_LIST_FAILED);
            }
        });
    }

    /**
     * 查询单灯组
     * @param deviceKey
     */
    public void getLightGroupParams(Integer gateWayType, String deviceKey, Integer id) {
        String homeId = "" + SPutils.getInt("homeid2");
        Call<HttpData<List<PanelKeyBean>>> call = RetrofitManager.getInstance().getPanelOrLightList(homeId, gateWayType, deviceKey,id);
        call.enqueue(new Callback<HttpData<List<PanelKeyBean>>>() {
            @Override
            public void onResponse(Call<HttpData<List<PanelKeyBean>>> call, Response<HttpData<List<PanelKeyBean>>> response) {
                 if(response.isSuccessful()){
                     List<PanelKeyBean> body = response.body().getData();
                     // Unlike the other fetches, null data is stored as well, so getPanelKeyList
                     // then returns null for this key.
                     devicePanelArrayMap.put(deviceKey,body);
                     getHttpLiveData().setValue(GET_PANEL_LIST_SUCCESS);
                 }
            }
            @Override
            public void onFailure(Call<HttpData<List<PanelKeyBean>>> call, Throwable t) {
                getHttpLiveData().setValue(GET_PANEL_LIST_FAILED);

            }
        });


    }


    /**
     * Runs two fetches in sequence, first deviceKey and then lastKey through getTheLastData. Only
     * the second fetch posts success, so one GET_PANEL_LIST_SUCCESS means both requests have
     * returned.
     */
    public void getSinglePanelList(String deviceKey,String lastKey) {
        //http 先获取该面板所有属性
        String homeId = "" + SPutils.getInt("homeid2");
        Call<HttpData<List<PanelKeyBean>>> call = RetrofitManager.getInstance().getPanelOrLightList(homeId, 1, deviceKey,null);
        call.enqueue(new Callback<HttpData<List<PanelKeyBean>>>() {
            @Override
            public void onResponse(Call<HttpData<List<PanelKeyBean>>> call, Response<HttpData<List<PanelKeyBean>>> response) {
                if(response.isSuccessful()){
                    List<PanelKeyBean> body = response.body().getData();
                    if(body!=null)
                    devicePanelArrayMap.put(deviceKey,body);
                    // Starting the second fetch from this callback keeps the order fixed, and it
                    // means the success code follows both responses.
                    getTheLastData( lastKey);
                }

            }

            @Override
            public void onFailure(Call<HttpData<List<PanelKeyBean>>> call, Throwable t) {

                getHttpLiveData().setValue(GET_PANEL_LIST_FAILED);
            }
        });
    }

    public void getLinkPanel(DeviceDateBean panelDate, Integer panelkeyId) {

    }

    public void getLinkLight(DeviceDateBean mDevice, int deviceKeyID) {

    }


    /**
     * Sends the raw JSON body unchanged; KeyViewModel calls this only after the mesh command has
     * succeeded.
     */
    public void addOrUpdatePanelBody(String body) {
        //添加配置地址
        Call<CommonBean> call = RetrofitManager.getInstance().addAndPanelGroups(PostBody.toBody(body));
        call.enqueue(new Callback<CommonBean>() {
            @Override
            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                if(response.isSuccessful()){
                    getHttpLiveData().setValue(ADD_PANEL_ADDRESS_SUCCESS);
                }
            }

            @Override
            public void onFailure(Call<CommonBean> call, Throwable t) {
                getHttpLiveData().setValue(ADD_PANEL_ADDRESS_FAILED);
            }
        });


    }


    //保存配置的按键名称
    public void updateKeyName(String body) {
        Call<DeviceData> call = RetrofitManager.getInstance().setConfigParams(PostBody.toBody(body));
        call.enqueue(new MyCallback<DeviceData>() {

            @Override
            public void onSuccess(DeviceData data) {
                String text;
                // Success needs the returned body to carry code 200. Any other code shows the
                // failure toast but posts no result code.
                if (data != null&&Objects.equals(data.getCode(),200)) {
                    resultCode.setValue(UPDATE_DEVICE_NAME_SUCCESS);
                    text = "保存成功";
                    // Broadcasts a refresh event so that device views reload and show the new
                    // name.
                    TelinkMeshApplication.getInstance().dispatchEvent(new DeviceEvent(this, "com.wywl.REFRESH_DEVICE"));
                } else {
                    text = "保存失败";
                }
                UIUtils.showToast(text);
            }

            @Override
            public void onFailure(int code, String msg) {
                UIUtils.showToast("保存失败：" + msg);
                resultCode.setValue(UPDATE_DEVICE_NAME_FAILED);
            }

            @Override
            public void onComplete() {
            }
        });


    }

    public String getAddress() {
        return address;
    }

    public void getUsePanelAddress() {
        String homeId = "" + SPutils.getInt("homeid2");
        Call<HttpData<GroupLightBean>> call = RetrofitManager.getInstance().switchGroupAdress(homeId);
        call.enqueue(new MyCallback<HttpData<GroupLightBean>>() {

            @Override
            public void onSuccess(HttpData<GroupLightBean> data) {
                // When the data is null or no address is usable, nothing is posted and the old
                // address is kept.
                if (data.getData() != null) {
                    GroupLightBean body = data.getData();
                    if (body.isHasUsable()) {
                        address = body.getAddress();
                        resultCode.setValue(GET_PANEL_ADDRESS_SUCCESS);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                UIUtils.showToast(msg);
                resultCode.setValue(GET_PANEL_ADDRESS_FAILED);
            }

            @Override
            public void onComplete() {
            }
        });

    }



    /**
     * Clears both caches before a new screen uses them; address and the last result code are left
     * as they are.
     */
    public void init(){
        devicePanelArrayMap.clear();
        lightData.clear();
    }


    public void getUseLightlList() {
        String homeId = "" + SPutils.getInt("homeid2");
        Call<HttpData<List<PanelLinkBean>>> call = RetrofitManager.getInstance().getUseLightList(homeId);
        call.enqueue(new Callback<HttpData<List<PanelLinkBean>>>() {
            @Override
            public void onResponse(Call<HttpData<List<PanelLinkBean>>> call, Response<HttpData<List<PanelLinkBean>>> response) {
                if(response.isSuccessful()){
                    List<PanelLinkBean> data = response.body().getData();
                    // Null data becomes an empty list, so getUseLightData never returns null after
                    // a successful response.
                    lightData = data != null ? data : new ArrayList<PanelLinkBean>();
                    getHttpLiveData().setValue(GET_USE_LIGHTS_SUCCESS);
                }
            }

            @Override
            public void onFailure(Call<HttpData<List<PanelLinkBean>>> call, Throwable t) {
                getHttpLiveData().setValue(GET_USE_LIGHTS_FAILED);
            }
        });

    }


    /**
     * Returns null for a device key that has not been fetched since the last init.
     */
    public List<PanelKeyBean> getPanelKeyList(String panelDeviceKey) {
        return devicePanelArrayMap.get(panelDeviceKey);//单面板数据列表
    }

    public  List<PanelLinkBean> getUseLightData(){
        return lightData;
    }



}
