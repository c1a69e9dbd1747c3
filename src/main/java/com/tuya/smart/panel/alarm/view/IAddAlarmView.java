package com.tuya.smart.panel.alarm.view;

import com.tuyasmart.stencil.bean.AlarmDpBean;

import java.util.List;

/**
 * The page that adds or edits one timer.
 */
public interface IAddAlarmView {

    enum TIME_MODE {
        MODE_12,
        MODE_24
    }

    void update(List<AlarmDpBean> alarmDpBeanList);

    void updateTimeMode(TIME_MODE mode);

    void setRepeatShowTime(String loops);

    void onGetIsSupportNotifition(Boolean isSupport);

    int getHour();

    int getMinute();

    /**
     * The colour of the page's title bar, handed on to the pages it opens.
     */
    int getTitleSegmentColor();
}
