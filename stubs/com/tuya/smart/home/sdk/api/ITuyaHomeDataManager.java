// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.Map;

/**
 * The locally cached cloud data; each lookup gives null when the id is unknown.
 */
public interface ITuyaHomeDataManager {
    DeviceBean getDeviceBean(String devId);

    GroupBean getGroupBean(long groupId);

    HomeBean getHomeBean(long homeId);

    ProductBean getProductBean(String productId);

    Map<String, SchemaBean> getSchema(String devId);
}
