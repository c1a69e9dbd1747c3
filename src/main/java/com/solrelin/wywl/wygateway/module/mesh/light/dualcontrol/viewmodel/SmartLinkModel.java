/*
 * Runs a mesh on/off group link for a list of LinkBeans and reports progress to the screen.
 * KeyLinkManager callbacks look up each device by mesh address and mark it 1 when the device's
 * step starts, 2 on success and 3 on failure. Each callback also posts a SubDeviceBean whose
 * second value is 1 for start, 2 for a per-device result and 3 for completion. The lookup list is
 * replaced on every setLinkCommand and emptied by InitializationData.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.mesh.manager.KeyLinkManager;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.mesh.manager.ipl.LinkOnOffResult;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.LinkBean;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.SubDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class SmartLinkModel extends ViewModel {

    public DeviceDateBean mDevice;
    private KeyHttpViewModel httpCodeView;
    private List<LinkBean> mLinks=new ArrayList<>();



    public void InitializationData(String deviceAddress) {
        mDevice = MeshWebData.getInstance().getSingleDevice(deviceAddress);
        mLinks.clear();
    }
    private final MutableLiveData<SubDeviceBean> subDeviceLive = new MutableLiveData<>();

    /**
     * Scans the current links in order and returns the device of the first one whose address
     * matches, or null when none does. The Integer from the callback is unboxed into target.
     */
    synchronized private DeviceDateBean searchDeviceByAddress(int target) {
        for (int i = 0; i < mLinks.size(); i++) {
            if (mLinks.get(i).getAddress() == target) {
                return mLinks.get(i).getDevice();
            }
        }
        return  null;
    }

    public MutableLiveData<SubDeviceBean> getSubDeviceLive() {
        return subDeviceLive;
    }

    public void setHttpLiveData(KeyHttpViewModel lightViewModel) {
        httpCodeView=lightViewModel;
    }
    public void setLinkCommand(boolean onOff, List<LinkBean> mLinks,int groupAddress){

        // The caller's list is stored, not copied, so later changes the caller makes to it affect
        // lookups during the run.
        this.mLinks=mLinks;
        KeyLinkManager.getInstance().setActionResult(new LinkOnOffResult() {
            @Override
            public void onSubStart(Integer address) {
                searchDeviceByAddress(address).setState(1);
                // Phase 1 marks a device's start and carries success as true whatever the outcome.
                subDeviceLive.setValue(new SubDeviceBean(onOff,1,true));
            }

            @Override
            public void onSubResult(Integer address, boolean result) {
                int state;
                if(result){
                    state=2;
                    searchDeviceByAddress(address).setState(state);
                    subDeviceLive.setValue(new SubDeviceBean(onOff,2,result));
                }else{
                    state=3;
                    searchDeviceByAddress(address).setState(state);
                    subDeviceLive.setValue(new SubDeviceBean(onOff,2,result));
                }
            }


            @Override
            public void onCompleteAction(List<Integer> mDeviceAddressSuccess,List<Integer> mDeviceAddressFail) {
                subDeviceLive.setValue(new SubDeviceBean(onOff,3,true));
            }
        });
        // Both lists are built in the same order from mLinks, so index i in addresses and
        // elementAddresses belongs to the same link.
        ArrayList<Integer> addresses = new ArrayList<>();
        for (LinkBean bean : mLinks) {
            addresses.add(bean.getAddress());
        }
        ArrayList<Integer> elementAddresses = new ArrayList<>();
        for (LinkBean bean : mLinks) {
            elementAddresses.add(bean.getElementAdr());
        }
            KeyLinkManager.getInstance().startAddGroup(onOff,
                    addresses,
                    elementAddresses,groupAddress);
    }




}
