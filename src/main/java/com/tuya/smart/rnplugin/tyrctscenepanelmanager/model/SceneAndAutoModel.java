/*
 * Turns SDK scene beans into React Native bridge data and JSON text. convertToSceneAndAuto copies
 * each bean's display fields and sorts it by whether it has conditions. Beans with conditions go
 * under "autos" with their enabled flag, and those without go under "scenes" forced to disabled.
 * Each group is serialized through fastjson into a WritableArray. The two log methods serialize
 * their lists to JSON, returning an empty string for null or empty input.
 */
package com.tuya.smart.rnplugin.tyrctscenepanelmanager.model;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneLogDetailBean;
import com.tuya.smart.home.sdk.bean.scene.SceneLogResBean;
import com.tuya.smart.panel.base.utils.TYRCTCommonUtil;
import com.tuya.smart.rnplugin.tyrctscenepanelmanager.model.bean.SceneAndAutoBean;

import java.util.ArrayList;
import java.util.List;

public class SceneAndAutoModel {
    private static final String AUTO = "autos";
    private static final String SCENE = "scenes";

    public WritableMap convertToSceneAndAuto(List<SceneBean> scenes){
        WritableMap result = Arguments.createMap();
        // Null or empty input returns an empty map, and a key appears only if at least one bean
        // falls into that group.
        if (scenes != null && scenes.size() >0){
            List<SceneAndAutoBean> autos = new ArrayList<>();
            List<SceneAndAutoBean> scenesBean = new ArrayList<>();
            for (SceneBean item: scenes){
                SceneAndAutoBean sceneAndAutoBean = new SceneAndAutoBean();
                List<SceneCondition> conditions = item.getConditions();
                sceneAndAutoBean.setId(item.getId());
                sceneAndAutoBean.setName(item.getName());
                sceneAndAutoBean.setDisplayColor(item.getDisplayColor());
                sceneAndAutoBean.setBackground(item.getBackground());
                sceneAndAutoBean.setDisplayIcon(item.getCoverIcon());

                WritableArray writeList;
                String key;

                if (conditions != null && conditions.size() >0){
                    key = AUTO;
                    sceneAndAutoBean.setEnabled(item.isEnabled());
                    autos.add(sceneAndAutoBean);
                    // The whole group so far is re-serialized on every match and putArray replaces
                    // the key, so the last array wins; three autos in a row yield arrays of size
                    // 1, 2 and 3, leaving all three in input order.
                    writeList = TYRCTCommonUtil.parseToWritableArray(JSON.parseArray(JSON.toJSONString(autos)));
                }else {
                    key = SCENE;
                    // Beans without conditions always report disabled, whatever their own flag
                    // holds.
                    sceneAndAutoBean.setEnabled(false);
                    scenesBean.add(sceneAndAutoBean);
                    writeList = TYRCTCommonUtil.parseToWritableArray(JSON.parseArray(JSON.toJSONString(scenesBean)));
                }
                result.putArray(key, writeList);
            }
        }
        return result;
    }

    public String convertToSceneDetail(ArrayList<SceneLogDetailBean> scenes){
        if (scenes != null && scenes.size() >0){
            return JSON.toJSONString(scenes);
        }
        return "";
    }

    public String convertToSceneLogs(List<SceneLogResBean.SceneLog> sceneLogs){
        if (sceneLogs != null && sceneLogs.size() > 0){
            return JSON.toJSONString(sceneLogs);
        }
        return "";
    }
}
