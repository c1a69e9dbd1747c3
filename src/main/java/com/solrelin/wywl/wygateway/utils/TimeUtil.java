/*
 * Date and time helpers that read the current clock, or parse date strings (mostly "yyyy-MM-dd"),
 * and return them in other formats, as epoch milliseconds, or as weekday names. Several methods go
 * through getloneTime, which returns 0 for null or unparsable input, so a bad date shows up as the
 * 1970 epoch instead of an error. The class has no fields, and every call builds its own
 * SimpleDateFormat and Calendar. Day offsets use Calendar arithmetic, so results carry across
 * month and year ends. get7week combines get7date, getTimeYMD, getWeek and the long overload of
 * getTimeMD into display labels.
 */
package com.solrelin.wywl.wygateway.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TimeUtil {

    /**
     * Adds afterday days to a "yyyy-MM-dd" string; Calendar.add carries across months, so
     * "2020-02-28" plus 2 gives "2020-03-01". Any exception, including a null or unparsable
     * datestr, is swallowed and null is returned. The format is lenient by default, so
     * "2020-13-01" is read as 2021-01-01.
     */
    public static String getAfterDaysTime(String datestr, int afterday) {
        String newstr = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(datestr));
            c.add(Calendar.DATE, afterday);
            newstr = format.format(c.getTime());
        } catch (Exception e) {
        }
        return newstr;
    }

    /**
     * Same day shift on the compact "yyyyMMdd" form: "20231231" plus 1 gives "20240101"; failures
     * return null.
     */
    public static String getAfterDaysTime2(String datestr, int afterday) {
        String newstr = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(datestr));
            c.add(Calendar.DATE, afterday);
            newstr = format.format(c.getTime());
        } catch (Exception e) {
        }
        return newstr;
    }

    public static String getTimeHms() {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        String date = format.format(new Date(time));
        return date;
    }

    public static String getTimeDetails() {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String date = format.format(new Date(time));
        return date;
    }

    public static String getTimeYMD() {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(new Date(time));
        return date;
    }

    /**
     * The date goes through getloneTime, so null or unparsable input formats the epoch instant
     * instead of failing.
     */
    public static String getTimeMonth(String time) {//yyyy-mm-dd
        long longtime = TimeUtil.getloneTime(time);
        SimpleDateFormat format = new SimpleDateFormat("MM");
        String date = format.format(new Date(longtime));
        return date;
    }

    public static String getTimeDay(String time) {//yyyy-mm-dd
        long longtime = TimeUtil.getloneTime(time);
        SimpleDateFormat format = new SimpleDateFormat("dd");
        String date = format.format(new Date(longtime));
        return date;
    }

    public static String getTimeYear(String time) {//yyyy-mm-dd
        long longtime = TimeUtil.getloneTime(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        String date = format.format(new Date(longtime));
        return date;
    }

    /**
     * Turns epoch milliseconds into "yyyy-MM-dd HH:mm:ss" in the JVM default time zone.
     */
    public static String getTimeYMDHMS(long date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(new Date(date));
        return time;
    }

    public static String getTimeYMD3(long date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        String time = format.format(new Date(date));
        return time;
    }

    public static String getTimeYMD2() {//获得当天日期 2017年01月05日
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String date = format.format(new Date(time));
        return date;
    }

    /**
     * Joins the hour and minute digits and parses them as an int, so 09:05 becomes "0905" and then
     * 905; the result runs from 0 to 2359 and can be compared numerically against clock times.
     */
    public static int getTimeHour() {//得到时分，HHmm 转为整数
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String date = format.format(new Date(time));
        date = date.split(":")[0] + date.split(":")[1];
        return Integer.parseInt(date);
    }

    public static String getTimeYear() {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        String date = format.format(new Date(time));
        return date;
    }

    /**
     * Produces a 14-digit stamp that includes minutes and seconds, for example "20170105093007".
     */
    public static String getTimeyyyymmddhhss() {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = format.format(new Date(time));
        return date;
    }

    public static String getTimeMonth() {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("MM");
        String date = format.format(new Date(time));
        return date;
    }

    public static String getTimeDay() {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("dd");
        String date = format.format(new Date(time));
        return date;
    }

    public static String getTimeMD() {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        String date = format.format(new Date(time));
        return date;
    }

    /**
     * Example: "2017-01-05" gives "01月05日"; bad input gives the epoch's month and day.
     */
    public static String getTimeMD(String date) {//yyyy-MM-dd
        long time = TimeUtil.getloneTime(date);
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        String time2 = format.format(new Date(time));
        return time2;
    }

    public static String getTimeMD(long date) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        String time = format.format(new Date(date));
        return time;
    }

    /**
     * Null returns 0 before parsing, and a ParseException is printed and also yields 0, so callers
     * cannot tell a failure from the epoch itself.
     */
    public static long getloneTime(String time) {//yyyy-MM-dd
        if (time == null) return 0;
        long time2 = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            time2 = format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time2;
    }

    /**
     * Unlike getloneTime there is no null guard, and the input must include hours and minutes,
     * e.g. "2017-01-05 09:30".
     */
    public static long getloneTime2(String time) {//yyyy-MM-dd HH:mm
        long time2 = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            time2 = format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time2;
    }

    /**
     * Calendar.add moves back across month ends: run on 2024-03-01 it returns "2024-02-29".
     */
    public static String getYesDayTime() {//获得昨天日期
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        return format.format(c.getTime());

    }

    public static String getCurrentnextTime() {//获得下一天日期
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        return format.format(c.getTime());

    }

    /**
     * Splits on the first two colons: "01:02:03" gives 3600 + 120 + 3 = 3723. Input without two
     * colons makes substring throw, and non-numeric parts throw NumberFormatException.
     */
    public static long formatTurnSecond(String time) {//HH:mm:ss 转为秒数
        int firstindex = time.indexOf(":");
        int secondindex = time.indexOf(":", firstindex + 1);
        long second = Integer.parseInt(time.substring(0, firstindex)) * 60 * 60 + Integer.parseInt(time.substring(firstindex + 1, secondindex)) * 60 + Integer.parseInt(time.substring(secondindex + 1));
        return second;
    }

    /**
     * Lists day-of-month labels going back from today, with as many entries as the current month
     * has days. The first label drops its leading zero through Integer.parseInt ("5"), while later
     * ones keep two digits ("04"). Day arithmetic runs on a GMT+8 calendar, but the format uses
     * the default zone.
     */
    public static List<String> getbefore31datetime() {
        List<String> list = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        TimeZone tz = TimeZone.getTimeZone("GMT+8:00");
        calendar.setTimeZone(tz);
        SimpleDateFormat format = new SimpleDateFormat("dd");

        list.add("" + Integer.parseInt(format.format(calendar.getTime())));

        for (int i = 0; i < TimeUtil.getCurrentMonthLastDay() - 1; i++) {
            // Setting DAY_OF_MONTH to one less relies on the lenient Calendar: on day 1 it becomes
            // 0, which turns into the last day of the previous month.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
            list.add(format.format(calendar.getTime()));
        }
        return list;
    }

    /**
     * Always returns 12 labels, today and the 11 days before it, all without leading zeros: on the
     * 3rd of March 2023 it starts 3, 2, 1, 28, 27.
     */
    public static List<String> getbefore31date() {
        List<String> list = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        TimeZone tz = TimeZone.getTimeZone("GMT+8:00");
        calendar.setTimeZone(tz);
        SimpleDateFormat format = new SimpleDateFormat("dd");

        list.add("" + Integer.parseInt(format.format(calendar.getTime())));

        for (int i = 0; i < 11; i++) {
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
            list.add("" + Integer.parseInt(format.format(calendar.getTime())));
        }
        return list;
    }

    /**
     * Sets the day to 1, then rolls DATE back by one; roll wraps within the month without changing
     * it, so it lands on the last day, e.g. 29 in February 2024.
     */
    public static int getCurrentMonthLastDay()

    {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.DATE, 1);//把日期设置为当月第一天
        a.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * The start date goes through getloneTime, so bad input counts from the epoch. Setting DATE
     * past the month length is normalised by the lenient Calendar: "2023-01-30" with 5 gives
     * "2023-02-04", and negative distances go backwards. The format-then-parse round trip only
     * re-reads the formatter's own output.
     */
    public static String getOldDate(String date, int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = new Date();
        beginDate.setTime(getloneTime(date));
        Calendar date1 = Calendar.getInstance();
        date1.setTime(beginDate);
        date1.set(Calendar.DATE, date1.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            endDate = dft.parse(dft.format(date1.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dft.format(endDate);
    }

    /**
     * Expects "yyyy-MM" and appends "-01", so the start is always the first of the month and
     * adding months never has to clamp a day: "2023-11" with 3 gives "2024-02".
     */
    public static String getOldMonth(String date, int distanceMonth) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM");
        Date beginDate = new Date();
        beginDate.setTime(getloneTime(date + "-01"));
        Calendar date1 = Calendar.getInstance();
        date1.setTime(beginDate);
        date1.add(Calendar.MONTH, distanceMonth);
        Date endDate = null;
        try {
            endDate = dft.parse(dft.format(date1.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dft.format(endDate);
    }

    /**
     * 返回从今天起7天的日期
     */
    public static List<String> get7date() {
        List<String> list = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        TimeZone tz = TimeZone.getTimeZone("GMT+8:00");
        calendar.setTimeZone(tz);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        list.add(format.format(calendar.getTime()));
        // Each step adds one day on the GMT+8 calendar, so starting on 2023-12-30 the list runs
        // through 2024-01-05.
        for (int i = 0; i < 6; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            list.add(format.format(calendar.getTime()));
        }
        return list;
    }

    /**
     * 返回7天的日期
     * “月日”后加上“今天”或星期几
     * 返回如：10月20日今天、10月21日星期六
     */
    public static List<String> get7week() {
        List<String> list = new ArrayList<String>();
        List<String> dates = get7date();
        for (String info : dates) {
            String week = "";
            // Today is checked against getTimeYMD, which uses the default zone, while get7date
            // counts days in GMT+8; where those calendar days differ, no entry matches and the
            // first gets a weekday name instead.
            if (info.equals(getTimeYMD()))
                week = "今天";
            else {
                week = getWeek(info);
            }
            // getloneTime turns the date into milliseconds for the long overload of getTimeMD,
            // giving the "MM月dd日" prefix.
            list.add(getTimeMD(getloneTime(info)) + week);
        }
        return list;
    }

    /**
     * 返回周几
     * date 格式为yyyy-mm-dd
     */
    public static String getWeek(String date) {
        String day = "";
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            // On a parse failure the calendar keeps the current time, so the current weekday is
            // returned.
            calendar.setTime(simpledateformat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and only one of the branches
        // can match.
        if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
            day = day + "星期日";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 2) {
            day = day + "星期一";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 3) {
            day = day + "星期二";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 4) {
            day = day + "星期三";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 5) {
            day = day + "星期四";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 6) {
            day = day + "星期五";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 7) {
            day = day + "星期六";
        }
        return day;
    }

    public static String getWeekDay() {
        long currentTimeMillis = System.currentTimeMillis();
        // The "EEEE" pattern gives the full weekday name in the JVM default locale, so the
        // language changes with the locale.
        SimpleDateFormat format = new SimpleDateFormat("EEEE");
        String week = format.format(new Date(currentTimeMillis));
        return week;
    }

    public static String getWeekEn() {
        String day = "";
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
            day = day + "Sun";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 2) {
            day = day + "Mon";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 3) {
            day = day + "Tues";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 4) {
            day = day + "Wed";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 5) {
            day = day + "Thur";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 6) {
            day = day + "Fri";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 7) {
            day = day + "Sat";
        }
        return day;
    }

    /**
     * Codes weekdays as two-digit strings starting from Sunday: Sunday "00", Monday "01", through
     * Saturday "06".
     */
    public static String getWeekInt() {
        String day = "";
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
            day = day + "00";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 2) {
            day = day + "01";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 3) {
            day = day + "02";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 4) {
            day = day + "03";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 5) {
            day = day + "04";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 6) {
            day = day + "05";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 7) {
            day = day + "06";
        }
        return day;
    }

    /**
     * Only the separator differs between this method and getcurrentTime2 and getcurrentTime3; all
     * three read the current date through a default-zone Calendar.
     */
    public static String getcurrentTime() {
        String time = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        Calendar calender = Calendar.getInstance();
        time = format.format(calender.getTime());
        return time;
    }

    public static String getcurrentTime2() {
        String time = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calender = Calendar.getInstance();
        time = format.format(calender.getTime());
        return time;
    }

    public static String getcurrentTime3() {
        String time = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        Calendar calender = Calendar.getInstance();
        time = format.format(calender.getTime());
        return time;
    }

    public static String getTime2() {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String date = format.format(new Date(time));
        return date;
    }

    public static String getTime() {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = format.format(new Date(time));
        return date;
    }

    /**
     * Converts a count of seconds into "HH:mm:ss" text and pads each part to at least two digits,
     * without wrapping hours at 24: 360000 gives "100:00:00".
     */
    public static String change(int time) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        String strhour = "00";
        String strminute = "00";
        String strsecond = "00";

        if (time >= 3600) {
            hour = time / (3600);
            second = time;
            // Whole hours skip the remainder steps: 7200 gives "02:00:00". Otherwise 3725 leaves
            // 125 seconds, which is 2 minutes and 5 seconds, giving "01:02:05".
            if (second%3600!=0) {
                second = second % 3600;
                if (second>=60){
                    minute = second / 60;
                    second = second % 60;
                }
            }else {
                second=0;
            }
            if (second < 10) {
                strsecond = "0" + second;
            } else {
                strsecond =""+second;
            }
            if (minute < 10) {
                strminute = "0" + minute;
            } else {
                strminute = "" + minute;
            }
            if (hour < 10) {
                strhour = "0" + hour;
            } else {
                strhour = "" + hour;
            }
        } else {
            // Below one hour the hour stays "00": 125 gives "00:02:05".
            minute = time / 60;
            second = time % 60;
            if (second != 0) {
                if (second < 10) {
                    strsecond = "0" + second;
                } else {
                    strsecond = "" + second;
                }
            } else {
                strsecond = "00";
            }
            if (minute < 10) {
                strminute = "0" + minute;
            } else {
                strminute = "" + minute;
            }
        }
        return strhour + ":" + strminute + ":" + strsecond;
    }

    /**
     * time is in seconds and is scaled to milliseconds, then formatted as a clock time in the
     * default zone; it is the time of that instant, so the zone offset shifts it (3723 gives
     * "01:02:03" only in a UTC zone).
     */
    public static String getHMS(long time) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(time * 1000);
        String s = (new SimpleDateFormat("HH:mm:ss")).format(cl.getTime());
        return s;
    }

    /**
     * Uses a Monday-first index, 0 for Monday through 6 for Sunday; any other value returns an
     * empty string.
     */
    public static String getWeek2(int week) {
        String day = "";
        switch (week) {
            case 0:
                day = day + "周一";
                break;
            case 1:
                day = day + "周二";
                break;
            case 2:
                day = day + "周三";
                break;
            case 3:
                day = day + "周四";
                break;
            case 4:
                day = day + "周五";
                break;
            case 5:
                day = day + "周六";
                break;
            case 6:
                day = day + "周日";
                break;
        }
        return day;
    }

    // 根据yyyy-mm-dd 得到这个月的几号是星期几
    public static int getWeekDayOfMonth(String date) {
        Calendar calendar = Calendar.getInstance();
        int weeks = 0;
        int week = 0;
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
        Date dateFormat = null;
        try {
            dateFormat = simpledateformat.parse(date);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        calendar.setTime(dateFormat);
        // The week of the month is only logged; the method returns Calendar.DAY_OF_WEEK, 1
        // (Sunday) to 7 (Saturday), so "2024-01-01", a Monday, returns 2.
        weeks = calendar.get(Calendar.WEEK_OF_MONTH);
        LogUtils.d("weeks=" + weeks);
        week = calendar.get(Calendar.DAY_OF_WEEK);
        LogUtils.d("week=" + week);
        return week;
    }
}
