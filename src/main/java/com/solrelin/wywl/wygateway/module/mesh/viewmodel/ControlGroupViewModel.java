/*
 * Sends light commands to a group address read from a stored device's parameters.
 * InitializationData must run first: it loads the device by number, parses its devParams JSON into
 * NodeAttributes and reads the address as a decimal integer, e.g. "49153" gives 49153. Each
 * command method then forwards its values to MeshCommand with that address.
 */
package com.solrelin.wywl.wygateway.module.mesh.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.mesh.NodeAttributes;
import com.solrelin.wywl.wygateway.mesh.manager.MeshCommand;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.utils.JsonUtils;

public class ControlGroupViewModel extends ViewModel {

    private int groupAdr;
    public DeviceDateBean mDevice;

    public void InitializationData(String Devno) {
        mDevice = MeshWebData.getInstance().getSingleDevice(Devno);
        NodeAttributes mNodeAttr = JsonUtils.parseJsonToBean(mDevice.getDevParams(), NodeAttributes.class);
        groupAdr = Integer.parseInt(mNodeAttr.address);
    }

    public void onoff(int value) {
        MeshCommand.getInstance().setOnOff(groupAdr, value, false, 2);
    }

    public void ctl(int value) {
        MeshCommand.getInstance().setCTL(groupAdr, value, false, 2);
    }

    public void ctlWithLightness(int ctl, int lightness) {
        MeshCommand.getInstance().setCtlWithLightness(groupAdr, ctl, lightness);
    }

    public void hsl(float[] hsl) {
        MeshCommand.getInstance().setHSL(groupAdr, hsl);
    }

    public void lightness(int value) {
        MeshCommand.getInstance().setLightness(groupAdr, value, false, 2);
    }

}
