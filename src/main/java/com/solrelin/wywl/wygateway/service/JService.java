/*
 * Declares an empty initNotification and otherwise inherits all behaviour from the JPush common
 * service.
 */
package com.solrelin.wywl.wygateway.service;

import cn.jpush.android.service.JCommonService;

public class JService extends JCommonService{

    public void initNotification() {
    }

}
