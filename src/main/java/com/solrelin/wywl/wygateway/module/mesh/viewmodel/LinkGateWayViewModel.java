/*
 * Holds the device being worked on, a LiveData of online lights that observers read through
 * getOnlineLights, and an HttpCodeViewModel supplied by the host.
 */
package com.solrelin.wywl.wygateway.module.mesh.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.UpdateLightGroupBean;

import java.util.List;

public class LinkGateWayViewModel extends ViewModel {

    public DeviceDateBean mDevice;
    private final MutableLiveData<List<DeviceDateBean>> onlineLiveData = new MutableLiveData<>();
    private UpdateLightGroupBean updateLightGroupBean;
    private DeviceDateBean groupDeviceBean;
    private HttpCodeViewModel mHttpViewModel;

    public void InitializationData(){
    }

    public MutableLiveData<List<DeviceDateBean>> getOnlineLights() {
        return onlineLiveData;
    }
    /**
     * Keeps a reference to the caller's instance; this ViewModel creates none of its own.
     */
    public void setHttpLiveData(HttpCodeViewModel httpViewModel){
        this.mHttpViewModel = httpViewModel;
    }
}
