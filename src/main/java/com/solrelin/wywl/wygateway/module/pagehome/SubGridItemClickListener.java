/*
 * Handles taps on a subsection's device grid and decides how to add the device from its pair
 * value, in the same way as the top-level grid listener. Gateway-based pairs rebuild the
 * fragment's gatewaysList from this home's gateways whose category matches a requires key, then
 * show either the add-gateway list or the gateway picker. Other pairs open their add screen
 * directly, with the device step as JSON, and blewifi is handled here as well.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrelin.wywl.wygateway.bean.DeviceClassStep;
import com.solrelin.wywl.wygateway.module.adddevice.AddDeviceContainerActivity;
import com.solrelin.wywl.wygateway.module.mesh.scan.AddMeshDeviceActivity;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

class SubGridItemClickListener implements AdapterView.OnItemClickListener {
    final SubClassAdapter parent;
    final DeviceClassStep.DataBean.SubsBean subBean;

    SubGridItemClickListener(SubClassAdapter parent, DeviceClassStep.DataBean.SubsBean subBean) {
        this.parent = parent;
        this.subBean = subBean;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The fragment's shared list is emptied so only this tap's matches reach showPopup.
        parent.parent.fragment.gatewaysList.clear();
        LogUtils.d("item=" + JsonUtils.parseBeantojson(subBean.getValues().get(position).getRequires()));
        LogUtils.d("pair=" +subBean.getValues().get(position).getPair());

        switch (subBean.getValues().get(position).getPair()) {
            case "zigbee":
            case "autoconfig":
            case "ircontroller":
            case "subdev":

                // Without gateway data the list stays empty and the branch below asks the user to
                // add a gateway.
                if(parent.parent.fragment.gatewaysOfHome!=null&&parent.parent.fragment.gatewaysOfHome.getData()!=null){
                    for(int i=0;i<parent.parent.fragment.gatewaysOfHome.getData().size();i++){
                        for(int j=0;j<subBean.getValues().get(position).getRequires().size();j++){
                            // Adds each home gateway once when any requires key equals its
                            // category; for example, key GW1 against gateways GW1, GW3 keeps only
                            // the GW1 gateway.
                            if(subBean.getValues().get(position).getRequires().get(j).getKey().equals(parent.parent.fragment.gatewaysOfHome.getData().get(i).getCategory())&&
                                    (!parent.parent.fragment.gatewaysList.contains(parent.parent.fragment.gatewaysOfHome.getData().get(i)))){
                                parent.parent.fragment.gatewaysList.add(parent.parent.fragment.gatewaysOfHome.getData().get(i));
                            }

                        }
                    }
                }
                // No matching gateway in this home: show the gateway kinds this device needs, so
                // one can be added first.
                if (parent.parent.fragment.gatewaysList.size() == 0) {
                    parent.parent.fragment.showPopupHW(subBean.getValues().get(position).getRequires());

                } else {

                    // Same arguments as the top-level listener: pair, category, icon, matched
                    // gateways, requires, and the full step JSON.
                    parent.parent.fragment.showPopup(subBean.getValues().get(position).getPair(), subBean.getValues().get(position).getCategory(), subBean.getValues().get(position).getIcon(), parent.parent.fragment.gatewaysList, subBean.getValues().get(position).getRequires(), JsonUtils.parseBeantojson(subBean.getValues().get(position)));

                }
                break;
//wifi
            case "wifi":
            case "scancode":
                Intent intent;
                intent=new Intent(parent.parent.fragment.getActivity(), AddWifiContainerActivity.class);
                intent.putExtra("datastep",JsonUtils.parseBeantojson(subBean.getValues().get(position)));
                intent.putExtra("pair",subBean.getValues().get(position).getPair());
                UIUtils.startActivity(intent);
                break;
            case "qrcode":
                intent=new Intent(parent.parent.fragment.getActivity(), AddSoundMusicActivity.class);
                intent.putExtra("datastep",JsonUtils.parseBeantojson(subBean.getValues().get(position)));
                intent.putExtra("pair",subBean.getValues().get(position).getPair());
                UIUtils.startActivity(intent);
                break;

            case "tuwire":
                intent=new Intent(parent.parent.fragment.getActivity(), AddTuyaZigbeeGatewayActivity.class);
                intent.putExtra("datastep",JsonUtils.parseBeantojson(subBean.getValues().get(position)));
                intent.putExtra("pair",subBean.getValues().get(position).getPair());
                UIUtils.startActivity(intent);
                break;
            case "ble":
                UIUtils.startActivity(AddMeshDeviceActivity.class);
                break;

            // blewifi items open the shared add-device container with the step JSON and pair,
            // matching the code 114 route in the fragment.
            case "blewifi":
                intent=new Intent(parent.parent.fragment.getActivity(), AddDeviceContainerActivity.class);
                intent.putExtra("datastep",JsonUtils.parseBeantojson(subBean.getValues().get(position)));
                intent.putExtra("pair",subBean.getValues().get(position).getPair());
                UIUtils.startActivity(intent);
                break;

            default:
                LogUtils.d("啥都么有");


        }

    }
}
