/*
 * Sends device-control commands over MQTT, giving a short vibration as touch feedback on most
 * calls. Most methods clear a shared map, put one or more command keys into it, serialize the map
 * with JsonUtils.parseBeantojson and encode it with Base64Utils.base64Encode. The result becomes
 * the "data" field of a JSON payload supplied by the caller, and that payload is logged and passed
 * with the topic to MQTTService.publish. turnOnnew, the four-argument doIr, setKeyAddress and
 * oTaUpdate build both topic and payload themselves, using getTopicTemplate and a reused
 * MqttPTBean filled by getPayloadTemplate. All state is static and shared by every call: the
 * scratch map, the cached Vibrator, the bean, and the last built topic and payload strings, each
 * overwritten on every use.
 */
package com.solrelin.wywl.wygateway.MQTT;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solrelin.wywl.wygateway.bean.MqttPTBean;
import com.solrelin.wywl.wygateway.utils.Base64Utils;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * mqtt开关公用类
 */
public class MqttSwitchUtils {

    /**
     * Scratch map reused by nearly every command method. Each method clears it first, so only the
     * current command's keys are serialized. A HashMap's iteration order is not its insertion
     * order, so when several keys are present their order in the JSON is not fixed.
     */
    private static   Map<String,Object> map=new HashMap<>();
    /**
     * Topic most recently built by a template-based sender. It is overwritten on each such call
     * and read right after it is set.
     */
    private static  String topicTemplate;
    /**
     * Payload JSON most recently built by getPayloadTemplate for a template-based sender,
     * overwritten on each call.
     */
    private static  String payloadtemplate;
    /**
     * Bean reused for every template payload. It is created lazily in getPayloadTemplate, and all
     * four of its fields are rewritten each time.
     */
    private static MqttPTBean mqttPTBean;


    /**
     * System vibrator cached after the first lookup. Whichever command method runs first fetches
     * it through UIUtils.getContext().
     */
    private static Vibrator vibrator;
    /**
     * 连接设备自检
     */
    public static void checkSelf(int i,String topic,String payload){
        // The lazy lookup is repeated in every vibrating method so that any of them can be the
        // first call. After that the cached instance is reused.
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        // The 50 ms pulse fires before the payload is parsed, so the user feels it even if the
        // parse or publish step later throws.
        vibrator.vibrate(50);
        // Clearing drops the keys left by the previous command. Without it, an earlier call such
        // as setDimmer's "brightness" would be sent along with "check".
        map.clear();
        map.put("check",i);
        // For i = 1 the map serializes to {"check":1}, and that text is then encoded to form the
        // data string.
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        // The caller's payload must be JSON object text. Its other fields pass through unchanged,
        // and "data" is added or replaced.
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        // The object is serialized again before publishing, so the published string may differ
        // from the caller's text in spacing or field order.
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     * mqtt单控设备开关
     */
    public static void turnOn(int i, String topic, String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
       map.clear();
       // The value is passed through as given. For example, i = 0 gives {"state":0} before
       // encoding.
       map.put("state", i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     * Sends the same "state" command as turnOn but builds topic and payload itself. The caller's
     * data string is used as the bean's targetId, and the encoded state map becomes the bean's
     * data.
     */
    public static void turnOnnew(int i,String productKey,String deviceName,String data){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        map.put("state", i);
        String datatemp = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        // If productKey or deviceName is null or empty, the topic is "" and is still handed to
        // publish.
        topicTemplate = getTopicTemplate(productKey, deviceName);
        // "turn" is set as the bean's actionTarget. The published payload is the bean's JSON, and
        // no caller payload is merged.
        payloadtemplate = getPayloadTemplate("turn", data, datatemp);
        LogUtils.d("发送的数据="+topicTemplate+"=="+payloadtemplate);
        MQTTService.publish(topicTemplate,payloadtemplate);
    }
    /**
     * ir 发送
     */
    public static void doIr(String topic, String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        // The caller's payload is logged and published as it stands, with no data wrapping.
        LogUtils.d("发送的数据="+topic+"=="+payload);
        MQTTService.publish(topic,payload);
    }
    /**
     * ir 发送
     */
    public static void doIr(String productKey, String deviceName,String address,String hex){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        // The hex string itself is encoded, not a JSON map, so data carries the raw code text.
        String data = Base64Utils.base64Encode(hex);
        // Topic has the form execute/<productKey>/<deviceName>, or "" when either part is empty.
        topicTemplate = getTopicTemplate(productKey, deviceName);
        // The target is "ir" and address becomes targetId, so one topic can address different
        // emitters through the payload.
        payloadtemplate = getPayloadTemplate("ir", address, data);
        LogUtils.d("发送的数据="+topicTemplate+"=="+payloadtemplate);
        MQTTService.publish(topicTemplate,payloadtemplate);
    }
    /**
     * rf 添加   发送
     */
    public static void setKeyAddress(String key, String productKey, String deviceName, String address){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        // The scratch map is cleared so that only "key" is encoded for this learning request.
        map.clear();
        map.put("key",key);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        topicTemplate = getTopicTemplate(productKey, deviceName);
        // The bean is built with target "study" and already carries the encoded key map as its
        // data.
        payloadtemplate = getPayloadTemplate("study", address, data);
        JSONObject jsonObject = JSON.parseObject(payloadtemplate);
        // The template is parsed back into an object, and "data" is set to the encoded key map
        // before it is published.
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topicTemplate+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topicTemplate,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     * adpad
     */
    public  static void controlApadOnOff(Integer i, Integer j,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // A null switch value is left out of the map. For example, i = 1 with j = null sends
        // {"switch1":1}, and both null sends {}.
        if(i!=null){
            map.put("switch1",i);
        }
        if(j!=null){
            map.put("switch2",j);
        }
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     * adpad
     */
    public static void setPadKey(String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        // The payload is logged and published exactly as passed in.
        LogUtils.d("发送的数据="+topic+"=="+payload);
        MQTTService.publish(topic,payload);;
    }
    /**
     * Fills the shared bean and serializes it. It is called only by the template-based senders,
     * which publish the returned string.
     */
    private static String getPayloadTemplate(String state, String address, String data){
        if(mqttPTBean==null){
            mqttPTBean=new MqttPTBean();
        }
        // actionType is always "service". The other three setters run on every call, so values
        // from an earlier command never carry over.
        mqttPTBean.setActionType("service");
        mqttPTBean.setActionTarget(state);
        mqttPTBean.setTargetId(address);
        mqttPTBean.setData(data);
        return JsonUtils.parseBeantojson(mqttPTBean);
    }

    /**
     * Builds the template topic. For productKey "pk" and deviceName "dev" it returns
     * "execute/pk/dev". If either is null or empty it returns "", and callers do not check for
     * that.
     */
    private static String getTopicTemplate(String productKey, String deviceName) {
        if(TextUtils.isEmpty(productKey)||TextUtils.isEmpty(deviceName)){
            return "";
        }
        return "execute/" + productKey + "/" + deviceName;
    }

    /**
     * Sends the same "state" map as turnOn, wrapped into the caller's payload.
     */
    public  static void openDoor(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        map.put("state", i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    public  static void oTaUpdate( String productKey, String deviceName,String address,String url){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        // The URL string itself is encoded and sent as the bean's data, under target "ota" with
        // address as targetId.
        String data = Base64Utils.base64Encode(url);
        topicTemplate = getTopicTemplate(productKey, deviceName);
        payloadtemplate = getPayloadTemplate("ota", address, data);
        LogUtils.d("发送的数据="+topicTemplate+"=="+payloadtemplate);
        MQTTService.publish(topicTemplate,payloadtemplate);
    }
    /**
     * adpad  设置音量
     */
    public  static void setApadSystemVolume(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // The volume value goes under "svolume". setApadMusicVolume uses "mvolume" for the same
        // payload shape.
        map.put("svolume",i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     * adpad  设置静音
     */
    public  static void setApadMute(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // The mute value goes under "mutemode", distinct from setCmute's "mute" key.
        map.put("mutemode",i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     * adpad  设置音乐音量
     */
    public  static void setApadMusicVolume(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // The music volume goes under "mvolume". The value is passed through without range checks.
        map.put("mvolume",i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     * adpad  上一曲
     */
    public  static void setApadPrevious(String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // The command uses key "previous" with an empty string as its value, unlike setPrev, which
        // uses "musicprev".
        map.put("previous","");
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     * adpad 下一曲
     */
    public  static void setApadNext(String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // The command uses key "next" with an empty value, while setNext uses "musicnext".
        map.put("next","");
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     *dimmer  设置亮度
     */
    public  static void setDimmer(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // Brightness is sent as given, with no range check here.
        map.put("brightness",i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     *white  设置亮度和工作模式(第二个参数未使用)
     */
    public  static void setCwhite(int i,int j,int k,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // Only i and k are sent: i as brightness and k as work.
        map.put("brightness",i);
        map.put("work",k);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     *temp  调整亮度
     */
    public  static void setTempWithLum(int i,int j,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // The first argument is color temperature and the second is brightness. Swapping them at a
        // call site silently swaps the two settings.
        map.put("ctemp",i);
        map.put("brightness",j);
        // work is fixed at 10 for every call, so the mode is not chosen by the caller.
        map.put("work",10);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     *dimmertemp  调整亮度
     */
    public  static void setDimmerWithTemp(int i,int j,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // Same ctemp and brightness keys as setTempWithLum, but without the work key.
        map.put("ctemp",i);
        map.put("brightness",j);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     *curtain  设置开关
     */
    public  static void setCcontrol(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // The control value goes under "control" as a plain int.
        map.put("control",i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     *wlightrgb   设置rgb
     */
    public  static void setRGB(int i,int j,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        float[] hsv = new float[3];
        // colorToHSV fills hsv with hue, saturation and value. Only the value is used, so
        // brightness follows the color's strongest channel.
        Color.colorToHSV(i,hsv);
        map.put("rgb",i);
        // Example: color 0xFF800000 has a strongest channel of 128, so V = 128/255 ≈ 0.502 and
        // brightness becomes (int) 50.2 = 50. Pure red 0xFFFF0000 gives 100. The cast truncates
        // rather than rounds.
        map.put("brightness", (int) (hsv[2]*100));
        // The packed ARGB int is sent unchanged under "rgb", and j goes under "work".
        map.put("work",j);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));;
    }
    /**
     *wlightrgbw   设置rgbw
     */
    public  static void setRGBW(int i,String topic,String payload){
        // Unlike most senders, this one does not vibrate, so repeated calls give no haptic
        // feedback.
        map.clear();
        map.put("RGBW",i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     *wlighttoning   设置色调和饱和度
     */
    public  static void setToning(int hue,float saturation,String topic,String payload){
        // No vibration here either, so the caller can send many hue changes without a buzz on
        // each.
        map.clear();
        map.put("hue",hue);
        // saturation is a float, so it is serialized as a decimal number while hue stays an
        // integer.
        map.put("saturation",saturation);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     *wlightctemp   设置温度
     */
    public  static void setTemp(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // The temperature goes under "ctemp", the same key that setTempWithLum and
        // setDimmerWithTemp send.
        map.put("ctemp",i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     * 设置settemp温度
     */
    public  static void setStetemp(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // Key "settemp" is the same key the air-conditioner temperature methods use.
        map.put("settemp",i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     *curtain 设置窗帘位置
     */
    public  static void setTurnCurtain(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // Key "position" is also used by setUrPosition and setPositionx, so all three publish the
        // same data for the same i.
        map.put("position",i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    //urswitch
    /**
     *urswitch 设置urSwitch
     */
    public  static void setUrLimit(String key,int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // The key is chosen by the caller, so this builds the same message as setSwitch for the
        // same arguments.
        map.put(key,i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     * urswitch 设置位置
     */
    public  static void setUrPosition(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // Sends the same "position" map as setTurnCurtain.
        map.put("position",i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     * 设置mode模式
     */
    public static void setMode(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // "mode" is the same key setAdjustMode sends, so the two produce identical data.
        map.put("mode",i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     *  设置curtain旋转角度
     */
    public static void setUrRotation(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // The rotation value is passed through as given.
        map.put("rotation",i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     *  设置curtain移动状态
     */
    public static void setUrState(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // The move state goes under "movestate".
        map.put("movestate",i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     *  air adjustmodel
     */
    public static void setAdjustMode(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // Sends the same "mode" key as setMode.
        map.put("mode",i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     * air  调整风速
     * @param i
     */
    public static void setAdjustSpeed(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // The fan speed value is sent as given under "speed".
        map.put("speed",i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     *  air调整设置的温度
     * @param i
     */
    public static void setAdjustTem(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // An absolute temperature is sent. The up and down variants below send the same "settemp"
        // key.
        map.put("settemp",i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     * air upaajust
     * @param i
     */
    public static void setUpAdjustTem(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // No increment happens here. The caller supplies the already raised value, and it is sent
        // under "settemp" like in setAdjustTem.
        map.put("settemp",i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     * air downaajust
     * @param i
     */
    public static void setDownAdjustTem(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // The caller supplies the already lowered value. Only the sent number differs from
        // setAdjustTem.
        map.put("settemp",i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     * Generic sender: the caller supplies the full map of keys. The parameter shadows the static
     * scratch map, so the shared map is not touched.
     */
    public static void sendMqttOrder(Map<String,Object> map,String topic,String payload){
        // The raw map is logged before encoding, while most other senders log the final wrapped
        // payload.
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(map));
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        // The caller's map is serialized as it is, so any keys it holds go into data unchanged.
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     * Publishes the caller's payload unchanged, with no data wrapping.
     */
    public static void doSecne(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        // Only i == 0 vibrates, and it uses a longer 80 ms pulse. Any other value publishes
        // silently.
        if(i==0){
            vibrator.vibrate(80);//启动震动
        }
        MQTTService.publish(topic,payload);
    }
    public static void setPositionx(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // Sends the same "position" map as setTurnCurtain and setUrPosition.
        map.put("position",i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     *  设置v2上一曲
     * @param topic
     * @param payload
     */
    public static void setPrev(String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // The key "musicprev" is sent with an empty value. Only the key's presence carries the
        // command.
        map.put("musicprev","");
        // The encoded map is {"musicprev":""}, the same for every call.
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     *  设置v2下一曲
     * @param topic
     * @param payload
     */
    public static void setNext(String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // The command uses key "musicnext" with an empty value, in the same shape as setPrev.
        map.put("musicnext","");
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     *  按指定key设置开关
     * @param key
     * @param i
     * @param topic
     * @param payload
     */
    public static void setSwitch(String key,int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // Example: key "switch1" with i = 0 gives {"switch1":0}. Any key string the caller passes
        // is used as is.
        map.put(key,i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     *  音量控制
     */
    public static void setCvoice(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // The volume goes under "voice", distinct from the "svolume" and "mvolume" keys used
        // above.
        map.put("voice",i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     *  音效
     */
    public static void setCsound(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // The sound effect value is sent under "sound".
        map.put("sound",i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     *  静音
     */
    public static void setCmute(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // The value goes under "mute", unlike setApadMute's "mutemode".
        map.put("mute",i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     *  设置cct
     */
    public static void setCct(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // Color temperature here uses key "cct", not the "ctemp" key used by the light methods
        // above.
        map.put("cct",i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     *  循环方式
     */
    public static void setCplaymode(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // The loop mode value is sent under "playmode".
        map.put("playmode",i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
    /**
     *  播放状态
     */
    public static void setCplaystate(int i,String topic,String payload){
        if(vibrator==null){
            vibrator= (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50);
        map.clear();
        // The play state is sent under "playstate", wrapped into the caller's payload like the
        // other single-key senders.
        map.put("playstate",i);
        String data = Base64Utils.base64Encode(JsonUtils.parseBeantojson(map));
        JSONObject jsonObject = JSON.parseObject(payload);
        jsonObject.put("data",data);
        LogUtils.d("发送的数据="+topic+"=="+JsonUtils.parseBeantojson(jsonObject));
        MQTTService.publish(topic,JsonUtils.parseBeantojson(jsonObject));
    }
}
