/*
 * Time spans as millisecond constants, for example DAY equals 86,400,000.
 */
package com.solrelin.wywl.wygateway.cache;

public interface TD {
    long HOUR = 3600 * 1000;
    long DAY = 24 * HOUR;
    long WEEK = DAY * 7;
    /**
     * Months count as a fixed 30 days and years as 365.
     */
    long MONTH = DAY * 30;
    long YEAR = DAY * 365;
    long MINUTE = 60 * 1000;
}
