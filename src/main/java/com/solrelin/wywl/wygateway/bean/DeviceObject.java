/*
 * Mutable snapshot of one device's readings and settings, from switch and lighting values to media
 * and electrical figures. Many getters substitute a default when their boxed or string field is
 * null and write that default back into the field, so a read changes the object and later reads,
 * and any serialized form, see the default instead of null. Other getters return the field as is
 * and may return null. Two getters convert: getTemperature parses its string to an int and
 * getPower parses its string to a Double. Primitive fields start at 0 and are never null.
 */
package com.solrelin.wywl.wygateway.bean;

import java.io.Serializable;

public class DeviceObject implements Serializable{

    private String category;
    private String devno;
    private String gatewayNo;
    private String gatewayCategory;
    /**
     * Boxed fields such as state, work, electric and humidity stay null until set; their getters
     * replace null with 0 on first read.
     */
    private Integer state;
    private Integer work;
    /**
     * upperTrip, lowerTrip and leakageCurrent have no null default, so their getters can return
     * null.
     */
    private Integer upperTrip;
    private Integer lowerTrip;
    private Integer leakageCurrent;
    private Integer electric;
    private Integer humidity;
    /**
     * Stored as a string but read back through getTemperature as a parsed int.
     */
    private String temperature;
    private Integer wmode;
    private String mode;
    /**
     * warning, childlock, connected and light are primitive ints, so they read 0 until set and
     * cannot hold null.
     */
    private int warning;
    private int childlock;
    private int connected;
    private int light;
    /**
     * svolume and mvolume have no null default and may be returned as null.
     */
    private Integer svolume;
    private Integer mvolume;
    private String musicname;
    /**
     * Of these six string readings, getPM25, getPM10 and getPM100 replace null with "0", while
     * getCO2, getCH20 and getTVOC return null as stored.
     */
    private String PM25;
    private String PM10;
    private String PM100;
    private String CO2;
    private String CH20;
    private String TVOC;
    /**
     * voltage, powerrate, electricity, resele and powerfactor are primitive doubles starting at
     * 0.0; some have setters that take boxed values.
     */
    private double voltage;
    /**
     * Held as a string; getPower parses it to a Double.
     */
    private String power;
    private double powerrate;
    private double electricity;
    private double resele;
    private double powerfactor;
    private String energy;
    private Integer switch1;
    private Integer switch2;
    private Integer switch3;
    private Integer switch4;
    private Integer brightness;
    private Integer rgb;
    private Integer hue;

    private String album_pic;
    private String album_name;
    private String singer_name;
    private String song_name;
    private String song_id;
    private Integer playstate;

    private Integer saturation;
    private Integer cct;
    private Integer playmode;
    private String fault;
    /**
     * A separate field from leakageCurrent above, with its own accessors; getLeakagecurrent
     * defaults to 0 while getLeakageCurrent does not.
     */
    private Integer leakagecurrent;
    private Integer sound;
    /**
     * currentTemp and ctemp are returned as null when unset, whereas getSettemp reads 0.
     */
    private Integer currentTemp;
    private Integer ctemp;
    private Integer settemp;
    private String energy7;

    private Integer sos;                       //求救
    private String  devtag;                    //    设备标签（比如：天花板中心/门顶，窗户1，南面朝北的窗户）
    private int maxphase;       // 最大相数（1：单项   3：三项）
    private Integer speed;      // 速度
    private Integer progress;   //播放进度
    /**
     * getMute defaults to "0", but mutemode has no default and may be returned as null.
     */
    private String mute;      // 禁音
    private Integer mutemode;
    private String energy1;
    private Integer rotation;
    private Integer voice;
    private String version;
    /**
     * Primitive double with plain accessors, so it reads 0.0 until set.
     */
    private double currentValue;
    private Integer position;

    private Integer batPercentage;  // 电池电量百分比（默认 100）

    /**
     * A null alarm is replaced by "0" in the field on the first read; after setAlarm(null), the
     * next read stores "0" again.
     */
    public String getAlarm() {
        if (alarm == null)
            alarm = "0";
        return alarm;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }

    private String alarm;       // 默认 "0"


    public String getMusicname() {
        return musicname;
    }

    public void setMusicname(String musicname) {
        this.musicname = musicname;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDevno(String devno) {
        this.devno = devno;
    }

    public String getDevno() {
        return devno;
    }

    /**
     * Same read-and-store pattern: a null state becomes Integer 0 in the field, so callers never
     * receive null from this getter.
     */
    public Integer getState() {
        if (state == null)
            state = 0;
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getWork() {
        if (work == null)
            work = 0;
        return work;
    }

    public void setWork(Integer work) {
        this.work = work;
    }

    public void setUpperTrip(Integer upperTrip) {
        this.upperTrip = upperTrip;
    }

    public Integer getUpperTrip() {
        return upperTrip;
    }

    public void setLowerTrip(Integer lowerTrip) {
        this.lowerTrip = lowerTrip;
    }

    public Integer getLowerTrip() {
        return lowerTrip;
    }

    public void setLeakageCurrent(Integer leakageCurrent) {
        this.leakageCurrent = leakageCurrent;
    }

    public Integer getLeakageCurrent() {
        return leakageCurrent;
    }

    public void setElectric(Integer electric) {
        this.electric = electric;
    }

    public Integer getElectric() {
        if (electric == null)
            electric = 0;
        return electric;
    }

    public void setHumidity(Integer humidity) {
        this.humidity = humidity;
    }

    public Integer getHumidity() {
        if (humidity == null)
            humidity = 0;
        return humidity;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    /**
     * Returns a primitive int although the field is a string. A null field is first set to "0",
     * giving 0; "25" gives 25, while "23.5" or any text that is not a whole number makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int getTemperature() {
        if (temperature == null)
            temperature = "0";
        return Integer.parseInt(temperature);
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Returns the string mode, defaulting to "0"; the separate wmode field is an Integer with no
     * default.
     */
    public String getMode() {
        if (mode == null)
            mode = "0";
        return mode;
    }

    public void setWarning(int warning) {
        this.warning = warning;
    }

    public int getWarning() {
        return warning;
    }

    public void setChildlock(int childlock) {
        this.childlock = childlock;
    }

    public int getChildlock() {
        return childlock;
    }

    public void setSvolume(Integer svolume) {
        this.svolume = svolume;
    }

    public Integer getSvolume() {
        return svolume;
    }

    public void setMvolume(Integer mvolume) {
        this.mvolume = mvolume;
    }

    public Integer getMvolume() {
        return mvolume;
    }

    public void setPM25(String PM25) {
        this.PM25 = PM25;
    }

    /**
     * Writes "0" into PM25 on a null read; PM10 and PM100 below follow the same rule.
     */
    public String getPM25() {
        if (PM25 == null)
            PM25 = "0";
        return PM25;
    }

    public void setPM10(String PM10) {
        this.PM10 = PM10;
    }

    public String getPM10() {
        if (PM10 == null)
            PM10 = "0";
        return PM10;
    }

    public void setPM100(String PM100) {
        this.PM100 = PM100;
    }

    public String getPM100() {
        if (PM100 == null)
            PM100 = "0";
        return PM100;
    }

    public void setCO2(String CO2) {
        this.CO2 = CO2;
    }

    /**
     * No default: returns null when CO2 was never set, as do getCH20 and getTVOC.
     */
    public String getCO2() {
        return CO2;
    }

    public void setCH20(String CH20) {
        this.CH20 = CH20;
    }

    public String getCH20() {
        return CH20;
    }

    public void setTVOC(String TVOC) {
        this.TVOC = TVOC;
    }

    public String getTVOC() {
        return TVOC;
    }

    public void setSound(Integer sound) {
        this.sound = sound;
    }

    public Integer getSound() {
        if (sound == null)
            sound = 0;
        return sound;
    }

    /**
     * Unboxes the Integer and widens it, so 220 is stored as 220.0; a null argument throws
     * NullPointerException at intValue.
     */
    public void setVoltage(Integer voltage) {
        this.voltage = voltage.intValue();
    }

    /**
     * A plain int argument matches this double overload through widening, not the Integer one.
     */
    public void setVoltage(double voltage) {
        this.voltage = voltage;
    }

    public double getVoltage() {
        return voltage;
    }

    public void setPower(String power) {
        this.power = power;
    }

    /**
     * Parses the stored string on each call: "12.5" returns 12.5. When power is null it stores
     * "0.0" and returns 0.0, so the next call parses "0.0" with the same result. A string that is
     * not a number makes Double.parseDouble throw NumberFormatException.
     */
    public Double getPower() {
        if (power != null) {
            return Double.parseDouble(power);
        } else {
            power = "0.0";
        }
        return 0.0;
    }

    public double getPowerrate() {
        return powerrate;
    }

    public void setPowerrate(double powerrate) {
        this.powerrate = powerrate;
    }

    /**
     * Boxed overload that unboxes into the primitive field, so null throws NullPointerException; a
     * plain double argument picks the overload above instead.
     */
    public void setPowerrate(Double powerrate) {
        this.powerrate = powerrate;
    }

    public void setElectricity(double electricity) {
        this.electricity = electricity;
    }

    public double getElectricity() {
        return electricity;
    }

    public void setResele(double resele) {
        this.resele = resele;
    }

    public double getResele() {
        return resele;
    }

    /**
     * Only a Double setter exists here, so a null argument throws NullPointerException on
     * unboxing; a plain double argument is boxed to reach it.
     */
    public void setPowerfactor(Double powerfactor) {
        this.powerfactor = powerfactor;
    }

    public double getPowerfactor() {
        return powerfactor;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    /**
     * No default: may return null, as may getEnergy1 and getEnergy7.
     */
    public String getEnergy() {
        return energy;
    }

    public void setSwitch1(Integer switch1) {
        this.switch1 = switch1;
    }

    /**
     * Each of the four switch getters stores and returns 0 when its field is null.
     */
    public Integer getSwitch1() {
        if (switch1 == null)
            switch1 = 0;
        return switch1;
    }

    public void setSwitch2(Integer switch2) {
        this.switch2 = switch2;
    }

    public Integer getSwitch2() {
        if (switch2 == null)
            switch2 = 0;
        return switch2;
    }

    public void setSwitch3(Integer switch3) {
        this.switch3 = switch3;
    }

    public Integer getSwitch3() {
        if (switch3 == null)
            switch3 = 0;
        return switch3;
    }

    public void setSwitch4(Integer switch4) {
        this.switch4 = switch4;
    }

    public Integer getSwitch4() {
        if (switch4 == null)
            switch4 = 0;
        return switch4;
    }

    public void setBrightness(Integer brightness) {
        this.brightness = brightness;
    }

    /**
     * brightness, rgb, hue, cct and saturation all read 0 when unset, with 0 written back into the
     * field.
     */
    public Integer getBrightness() {
        if (brightness == null)
            brightness = 0;
        return brightness;
    }

    public void setRgb(Integer rgb) {
        this.rgb = rgb;
    }

    public Integer getRgb() {
        if (rgb == null)
            rgb = 0;
        return rgb;
    }

    public void setHue(Integer hue) {
        this.hue = hue;
    }

    public Integer getHue() {
        if (hue == null)
            hue = 0;
        return hue;
    }

    /**
     * Unlike getMode, this returns null when wmode was never set.
     */
    public Integer getWmode() {
        return wmode;
    }

    public void setWmode(Integer wmode) {
        this.wmode = wmode;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public String getAlbum_pic() {
        return album_pic;
    }

    public void setAlbum_pic(String album_pic) {
        this.album_pic = album_pic;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public String getSinger_name() {
        return singer_name;
    }

    public void setSinger_name(String singer_name) {
        this.singer_name = singer_name;
    }

    public String getSong_id() {
        return song_id;
    }

    public void setSong_id(String song_id) {
        this.song_id = song_id;
    }

    /**
     * Defaults to 0, whereas getPlaystate has no default and may return null.
     */
    public Integer getPlaymode() {
        if (playmode == null)
            playmode = 0;
        return playmode;
    }

    public void setPlaymode(Integer playmode) {
        this.playmode = playmode;
    }

    public Integer getPlaystate() {
        return playstate;
    }

    public void setPlaystate(Integer playstate) {
        this.playstate = playstate;
    }

    public void setCct(Integer cct) {
        this.cct = cct;
    }

    public Integer getCct() {
        if (cct == null)
            cct = 0;
        return cct;
    }

    public void setSaturation(Integer saturation) {
        this.saturation = saturation;
    }

    public Integer getSaturation() {
        if (saturation == null)
            saturation = 0;
        return saturation;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public String getSong_name() {
        return song_name;
    }

    public String getFault() {
        if (fault == null)
            fault = "0";
        return fault;
    }

    public void setFault(String fault) {
        this.fault = fault;
    }

    public Integer getLeakagecurrent() {
        if (leakagecurrent == null)
            leakagecurrent = 0;
        return leakagecurrent;
    }

    public void setLeakagecurrent(Integer leakagecurrent) {
        this.leakagecurrent = leakagecurrent;
    }

    public Integer getSettemp() {
        if (settemp == null)
            settemp = 0;
        return settemp;
    }

    public void setSettemp(Integer settemp) {
        this.settemp = settemp;
    }

    public Integer getCurrentTemp() {
        return currentTemp;
    }

    public void setCurrentTemp(Integer currentTemp) {
        this.currentTemp = currentTemp;
    }

    public Integer getCtemp() {
        return ctemp;
    }

    public void setCtemp(Integer ctemp) {
        this.ctemp = ctemp;
    }

    public String getEnergy7() {
        return energy7;
    }

    public void setEnergy7(String energy7) {
        this.energy7 = energy7;
    }


    /**
     * sos, speed, progress, voice and position all follow the store-0-on-null pattern in their
     * getters.
     */
    public Integer getSos() {
        if (sos == null)
            sos = 0;
        return sos;
    }

    public void setSos(Integer sos) {
        this.sos = sos;
    }

    public String getDevtag() {
        return devtag;
    }

    public void setDevtag(String devtag) {
        this.devtag = devtag;
    }

    /**
     * Primitive int, so it reads 0 until set, which is neither of the phase counts listed at the
     * field.
     */
    public int getMaxphase() {
        return maxphase;
    }

    public void setMaxphase(int maxphase) {
        this.maxphase = maxphase;
    }

    public Integer getSpeed() {
        if (speed == null)
            speed = 0;
        return speed;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    public Integer getProgress() {
        if (progress == null)
            progress = 0;
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public String getMute() {
        if (mute == null)
            mute = "0";
        return mute;
    }

    public void setMute(String mute) {
        this.mute = mute;
    }

    public Integer getMutemode() {
        return mutemode;
    }

    public void setMutemode(Integer mutemode) {
        this.mutemode = mutemode;
    }

    public String getEnergy1() {
        return energy1;
    }

    public void setEnergy1(String energy1) {
        this.energy1 = energy1;
    }

    /**
     * getRotation, getVersion and getMutemode return their fields unchanged, null included.
     */
    public Integer getRotation() {
        return rotation;
    }

    public void setRotation(Integer rotation) {
        this.rotation = rotation;
    }

    public Integer getVoice() {
        if (voice == null)
            voice = 0;
        return voice;
    }

    public void setVoice(Integer voice) {
        this.voice = voice;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getPosition() {
        if (position == null)
            position = 0;
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(double currentValue) {
        this.currentValue = currentValue;
    }

    public int getConnected() {
        return connected;
    }

    public void setConnected(int connected) {
        this.connected = connected;
    }

    /**
     * gatewayNo and gatewayCategory have no defaults and may be null.
     */
    public String getGatewayNo() {
        return gatewayNo;
    }

    public void setGatewayNo(String gatewayNo) {
        this.gatewayNo = gatewayNo;
    }

    public String getGatewayCategory() {
        return gatewayCategory;
    }

    public void setGatewayCategory(String gatewayCategory) {
        this.gatewayCategory = gatewayCategory;
    }

    /**
     * Uses 100 rather than the 0 or "0" of the other defaulting getters, and likewise stores it
     * into the field on the first null read.
     */
    public Integer getBatPercentage() {
        if (batPercentage == null)
            batPercentage = 100;
        return batPercentage;
    }

    public void setBatPercentage(Integer batPercentage) {
        this.batPercentage = batPercentage;
    }



    /**公用参数*/
    public Integer colorTemp;
}
