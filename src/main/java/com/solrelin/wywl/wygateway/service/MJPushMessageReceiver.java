/*
 * Subclasses JPushMessageReceiver without overriding anything, so every callback keeps the
 * library's default behaviour.
 */
package com.solrelin.wywl.wygateway.service;

import cn.jpush.android.service.JPushMessageReceiver;

public class MJPushMessageReceiver extends JPushMessageReceiver {
}
