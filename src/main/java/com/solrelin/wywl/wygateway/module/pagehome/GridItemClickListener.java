/*
 * Handles taps on a section's top-level device grid and decides how that device is added, based on
 * its pair value. Gateway-based pairs collect this home's gateways whose category matches one of
 * the device's requires keys into the fragment's shared gatewaysList. With no match the fragment
 * shows showPopupHW to list gateway kinds to add; otherwise showPopup lets the user pick a
 * gateway. Direct pairs start their own screen with the device step as JSON.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrelin.wywl.wygateway.bean.DeviceClassStep;
import com.solrelin.wywl.wygateway.module.mesh.scan.AddMeshDeviceActivity;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Reached only for its fragment, whose gatewaysOfHome, gatewaysList and popup methods this
     * listener uses.
     */
    final RecycleClassAdapter parent;
    /**
     * The section whose getValues() list backs the tapped grid, so position indexes straight into
     * it.
     */
    final DeviceClassStep.DataBean classBean;

    GridItemClickListener(RecycleClassAdapter parent, DeviceClassStep.DataBean classBean) {
        this.parent = parent;
        this.classBean = classBean;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Cleared first so matches from an earlier tap never carry over to this device.
        parent.fragment.gatewaysList.clear();
        LogUtils.d("entity=" +JsonUtils.parseBeantojson(classBean.getValues().get(position).getRequires()));
        LogUtils.d("pair=" +classBean.getValues().get(position).getPair());

        // The four pairs listed together fall through to one gateway-matching branch.
        switch (classBean.getValues().get(position).getPair()) {

            case "zigbee":
            case "subdev":

            case "autoconfig":
            case "ircontroller":


                // Before the gateway reply has arrived, or if it had no data, the list stays empty
                // and the add-gateway popup is shown.
                if(parent.fragment.gatewaysOfHome!=null&&parent.fragment.gatewaysOfHome.getData()!=null){
                    for(int i=0;i<parent.fragment.gatewaysOfHome.getData().size();i++){
                        for(int j=0;j<classBean.getValues().get(position).getRequires().size();j++){
                            // A gateway is added once if any requires key equals its category. For
                            // example, keys GW3 and G4S with home gateways GW3, GW1 and G4S yield
                            // the GW3 and G4S gateways, in home order.
                            if(classBean.getValues().get(position).getRequires().get(j).getKey().equals(parent.fragment.gatewaysOfHome.getData().get(i).getCategory())&&
                                    (!parent.fragment.gatewaysList.contains(parent.fragment.gatewaysOfHome.getData().get(i)))){
                                parent.fragment.gatewaysList.add(parent.fragment.gatewaysOfHome.getData().get(i));
                            }

                        }

                    }
                }

                if (parent.fragment.gatewaysList.size() == 0) {
                    parent.fragment.showPopupHW(classBean.getValues().get(position).getRequires());

                } else {
                    // Passes the device's pair, category and icon, the matched gateways, its
                    // requires, and the whole step serialized as JSON.
                    parent.fragment.showPopup(classBean.getValues().get(position).getPair(), classBean.getValues().get(position).getCategory(), classBean.getValues().get(position).getIcon(), parent.fragment.gatewaysList, classBean.getValues().get(position).getRequires(), JsonUtils.parseBeantojson(classBean.getValues().get(position)));

                }
                break;
//wifi

            case "wifi":
            // Wi-Fi and scan-code devices need no gateway and open the Wi-Fi add flow directly.
            case "scancode":
                Intent intent;
                intent=new Intent(parent.fragment.getActivity(), AddWifiContainerActivity.class);
                intent.putExtra("datastep",JsonUtils.parseBeantojson(classBean.getValues().get(position)));
                intent.putExtra("pair",classBean.getValues().get(position).getPair());
                UIUtils.startActivity(intent);

                break;

            case "qrcode":
                intent=new Intent(parent.fragment.getActivity(), AddSoundMusicActivity.class);
                intent.putExtra("datastep",JsonUtils.parseBeantojson(classBean.getValues().get(position)));
                intent.putExtra("pair",classBean.getValues().get(position).getPair());
                UIUtils.startActivity(intent);
                break;

            case "tuwire":
                intent=new Intent(parent.fragment.getActivity(), AddTuyaZigbeeGatewayActivity.class);
                intent.putExtra("datastep",JsonUtils.parseBeantojson(classBean.getValues().get(position)));
                intent.putExtra("pair",classBean.getValues().get(position).getPair());
                UIUtils.startActivity(intent);
                break;

            // Bluetooth devices open the mesh scan screen without extras.
            case "ble":
                UIUtils.startActivity(AddMeshDeviceActivity.class);
                break;

             // Any other pair, including blewifi, which the sub-grid listener handles, only logs
             // here.
             default:
                LogUtils.d("啥都么有classGvright1");


        }


    }
}
