/*
 * Links scene automation state to React Native. The constructor registers on the SDK event bus, so
 * onDestroy must run to unregister it. getAutoStatus asks SceneDataService for one automation's
 * status and calls exactly one of its two callbacks. onEvent turns bus events into named JS events
 * that carry the scene id.
 */
package com.tuya.smart.rnplugin.tyrctscenepanelmanager.presenter;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.panel.base.event.SceneAutoEvent;
import com.tuya.smart.panel.base.event.SceneAutoEventModel;
import com.tuya.smart.panel.base.utils.TYRCTCommonUtil;
import com.tuya.smart.scene.api.SceneDataService;

import java.util.HashMap;
import java.util.Map;

public class TYRCScenePresenter extends BasePresenter implements SceneAutoEvent {

    private ReactApplicationContext mContext;

    public TYRCScenePresenter(ReactApplicationContext context){
        super();
        mContext = context;
        TuyaSmartSdk.getEventBus().register(this);
    }

    public void getAutoStatus(String autoId, Callback successCallback, Callback errorCallback){
        // The service is looked up by interface name on each call, and its result is used without
        // a null check.
        SceneDataService sceneDataService = MicroServiceManager.getInstance().findServiceByInterface(SceneDataService.class.getName());
        Boolean autoStatus = sceneDataService.getAutoStatus(autoId);
        // A null status means no status is known for that id, so the error callback fires with no
        // arguments.
        if (autoStatus == null){
            errorCallback.invoke();
        }else {
            Map<String, Boolean> map = new HashMap<>();
            map.put(autoId, autoStatus);
            // The payload is Java map text, not JSON: id "a1" with status true becomes "{a1=true}"
            // before toResult wraps it.
            successCallback.invoke(TYRCTCommonUtil.toResult(map.toString()));
            }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from calling onEvent and sending events through
        // mContext after the presenter is destroyed.
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(SceneAutoEventModel sceneAutoEventModel) {
        WritableMap event = Arguments.createMap();
        // Only type codes 0, 1 and 2 send an event; any other code builds the map and sends
        // nothing.
        event.putString("sceneId", sceneAutoEventModel.getSceneId());
        // 0: created, 1: deleted, 2: edited
        if (sceneAutoEventModel.getType() == 0){
           TYRCTCommonUtil.sendEvent(mContext, "createAuto", event);
        }else if (sceneAutoEventModel.getType() == 1){
            TYRCTCommonUtil.sendEvent(mContext, "deleteAuto", event);
        }else if (sceneAutoEventModel.getType() == 2){
            TYRCTCommonUtil.sendEvent(mContext, "editAuto", event);
        }
    }
}
