/*
 * Drives the key configuration screens for the device being configured, which is loaded from mesh
 * data by address. Key scene commands are sent through KeySceneManager. When the mesh reports
 * success, the same binding is saved to the server through the shared KeyHttpViewModel; on
 * failure, that view model's result channel receives a failure code. The step2 methods open the
 * next screens and pass devices as JSON extras. setHttpLiveData must be called before any command
 * result arrives, because the callbacks use httpCodeView directly. InitializationData must run
 * before step2KeySetting, which serializes mDevice.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.Intent;

import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.mesh.manager.KeySceneManager;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.mesh.manager.ipl.KeySceneResult;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.KeySettingActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.LightPanelLinkActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.LinkLightActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.LnSelectKeyActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.SingleLightActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.SinglePanelActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.SmartLightListActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.SmartPanelListActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.PanelKeyBean;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.PanelKeySceneBean;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.GroupLightBean;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.List;

/**KeyViewModel
 */
public class KeyViewModel extends ViewModel {

    public DeviceDateBean mDevice;

    /**
     * Shared HTTP view model supplied through setHttpLiveData; it carries the server save and the
     * result codes for the mesh callbacks.
     */
    private KeyHttpViewModel httpCodeView;
    private List<GroupLightBean> groupLightBeans;//要配置的面板开关

    public void InitializationData(String deviceAddress) {
        mDevice = MeshWebData.getInstance().getSingleDevice(deviceAddress);

    }



    public void setHttpLiveData(KeyHttpViewModel lightViewModel) {
        httpCodeView=lightViewModel;
    }




    /**
     * The listener is registered before execute so the scene result reaches it. On success,
     * putBean is serialized and saved; on failure, SET_PANEL_ADDRESS_FAILED is posted on the
     * shared channel.
     */
    public void setKeyCommand( PanelKeySceneBean panelKeyScene, PanelKeyBean putBean) {

        KeySceneManager.getInstance().setActionResult(new KeySceneResult() {
            @Override
            public void onSetResult(String scene, boolean success) {
                if(success){
                    httpCodeView.addOrUpdatePanelBody( JsonUtils.parseBeantojson(putBean));
                }else{
                    httpCodeView.getHttpLiveData().setValue(KeyHttpViewModel.SET_PANEL_ADDRESS_FAILED);
                }
            }
        });

        KeySceneManager.getInstance().execute(panelKeyScene);
    }

    /**
     * Registers the same success and failure handling as setKeyCommand but does not call execute.
     * Its callback therefore fires only when a scene run is started from somewhere else.
     */
    public void setLinkCommand( PanelKeySceneBean panelKeyScene, PanelKeyBean putBean) {

        KeySceneManager.getInstance().setActionResult(new KeySceneResult() {
            @Override
            public void onSetResult(String scene, boolean success) {
                if(success){
                    httpCodeView.addOrUpdatePanelBody( JsonUtils.parseBeantojson(putBean));
                }else{
                    httpCodeView.getHttpLiveData().setValue(KeyHttpViewModel.SET_PANEL_ADDRESS_FAILED);
                }
            }
        });
    }






    /**
     * Passes the configured device as JSON, the key index as "num" and the caller's key string as
     * "keyStr".
     */
    public void step2KeySetting(Context context, int KeyIndex,String panelBean) {
        Intent intent = new Intent(context, KeySettingActivity.class);
        intent.putExtra("data", JsonUtils.parseBeantojson(mDevice));
        intent.putExtra("num", KeyIndex);
        intent.putExtra("keyStr", panelBean);
        context.startActivity(intent);
    }


    public void step2LightSActivity(Context context, int keyNum
            , DeviceDateBean deviceDate) {

        Intent intent = new Intent(context, LinkLightActivity.class);
        intent.putExtra("data", JsonUtils.parseBeantojson(deviceDate));
        intent.putExtra("num", keyNum);
        context.startActivity(intent);
    }

    public void step2PanelList(Context context, int keyNum, DeviceDateBean deviceDate) {
        Intent intent = new Intent(context, SmartPanelListActivity.class);
        intent.putExtra("data", JsonUtils.parseBeantojson(deviceDate));
        intent.putExtra("num", keyNum);
        context.startActivity(intent);
    }

    /**
     * Starts the screen through UIUtils with request code 1010 and does not use the given context.
     * The other step2SelectPanelKey overload and step2SmartLinkLight use the same code.
     */
    public void step2SelectPanelKey(Context context, DeviceDateBean keyDeviceDate, DeviceDateBean panelDeviceDate) {
        Intent intent = new Intent(context, LightPanelLinkActivity.class);
        intent.putExtra("data", JsonUtils.parseBeantojson(keyDeviceDate));
        intent.putExtra("panelData", JsonUtils.parseBeantojson(panelDeviceDate));
        UIUtils.startActivityForResult(intent, 1010);
    }
    /**
     * 按键属性配置  选择 动态配置的目标界面
     * @param context
     * @param keyStr
     * @param deviceDate
     */
    public void step2SelectPanelKey(Context context, DeviceDateBean keyStr, DeviceDateBean deviceDate, int deviceKeyID) {
        Intent intent = new Intent(context, LnSelectKeyActivity.class);
        intent.putExtra("data", JsonUtils.parseBeantojson(keyStr));
        intent.putExtra("configData", JsonUtils.parseBeantojson(deviceDate));
        intent.putExtra("keyIndex", deviceKeyID);
        UIUtils.startActivityForResult(intent, 1010);
    }

    /**
     * 按键绑定的单灯
     * @param context
     * @param linkName
     */
    public void step2SingleLight(Context context, String linkName) {
        // Passes the plain name string rather than a JSON device.
        Intent intent = new Intent(context, SingleLightActivity.class);
        intent.putExtra("data",linkName);
        context.startActivity(intent);

    }
    public void step2SinglePanel(Context context, String panelName) {
        Intent intent = new Intent(context, SinglePanelActivity.class);
        intent.putExtra("data",panelName);
        context.startActivity(intent);

    }


    /**
     * The linked light names go in as "lights" next to the device JSON and key number, and the
     * result returns under request code 1010.
     */
    public void step2SmartLinkLight(Context context, int keyNum, String linkName, DeviceDateBean deviceDate) {
        Intent intent = new Intent(context, SmartLightListActivity.class);
        intent.putExtra("data", JsonUtils.parseBeantojson(deviceDate));
        intent.putExtra("num", keyNum);
        intent.putExtra("lights",linkName);
        UIUtils.startActivityForResult(intent, 1010);


    }


}
