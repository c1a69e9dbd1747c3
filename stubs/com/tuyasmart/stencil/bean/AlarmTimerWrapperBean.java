// Stand-in for the unserved device-cloud SDK's app-stencil library: only the members this app calls.
package com.tuyasmart.stencil.bean;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import java.io.Serializable;
import java.util.List;

/**
 * What the timer editor works on: the timer, its device (or group), the data points it may set and
 * the mode (0 add, 1 edit).
 */
public class AlarmTimerWrapperBean implements Serializable {
    private AlarmTimerBean alarmTimerBean;
    private String devId;
    private String gwId;
    private long groupId;
    private int mode;
    private List<AlarmDpBean> alarmDpBeanList;

    public AlarmTimerBean getAlarmTimerBean() {
        return alarmTimerBean;
    }

    public void setAlarmTimerBean(AlarmTimerBean alarmTimerBean) {
        this.alarmTimerBean = alarmTimerBean;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public List<AlarmDpBean> getAlarmDpBeanList() {
        return alarmDpBeanList;
    }

    public void setAlarmDpBeanList(List<AlarmDpBean> alarmDpBeanList) {
        this.alarmDpBeanList = alarmDpBeanList;
    }
}
