/*
 * Keeps one shared in-memory copy of the gateway's device list fetched from the web side, plus the
 * panel-to-light link entries parsed from each device's parameters, and answers lookups against
 * both. Device records are matched by devNo, while online state comes from the mesh model held by
 * TelinkMeshApplication, found by turning devNo into a colon-separated MAC. setWebWithMeshData
 * fills the list and rebuilds the links; updateDevice, updateLinks and the delete methods then
 * edit the same lists in place. The online queries and setLightOff read the mesh model afresh on
 * every call.
 */
package com.solrelin.wywl.wygateway.mesh.manager;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.telink.ble.mesh.util.MeshLogger;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.mesh.NodeAttributes;
import com.solrelin.wywl.wygateway.mesh.MeshInfo;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.devconfig.MeshProductUtils;
import com.solrelin.wywl.wygateway.mesh.json.LinkInfo;
import com.solrelin.wywl.wygateway.mesh.json.LinkPanelAndLightInfo;
import com.solrelin.wywl.wygateway.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class MeshWebData {
    private static final String TAG = "MeshMessageParser";
    /**
     * Created lazily by getInstance; every caller shares this one instance and the lists below.
     */
    private static MeshWebData meshData;
    private List<DeviceDateBean> deviceDateBeans = new ArrayList<>(); // 网关的设备
    private List<LinkPanelAndLightInfo> links = new ArrayList<>(); // 面板和灯的组与情景组别
    private List<LinkInfo> singleLinks = new ArrayList<>(); // 网关下面设备的组与组之间的联动

    public static synchronized MeshWebData getInstance() {
        if (meshData == null) {
            meshData = new MeshWebData();
        }
        return meshData;
    }

    /**
     * 设置面板按键情景控制灯的控制
     *
     * @param devNo 面板MAC
     */
    public void setPanelLinkLight(String devNo,Integer keyValue){
        // keyValue must not be null, since equals is called on it. Only the first link whose devNo
        // and keyIndex both match is used, and its group address is handed to setLightOff.
        if (links.size() == 0){
            return;
        }
        ListIterator<LinkPanelAndLightInfo> iterator = links.listIterator();
        while (iterator.hasNext()){
            LinkPanelAndLightInfo link = iterator.next();
            if (link.devNo.equals(devNo) && keyValue.equals(link.keyIndex)){
                setLightOff(link.groupAddress);
                break;
            }
        }
    }

    public void updateDevice(DeviceDateBean deviceDateBean) {
        // Replaces by devNo: an earlier record with the same devNo is removed (deleteDevice drops
        // only the first match) and the new one is appended, so an updated device moves to the end
        // of the list.
        DeviceDateBean singleDevice = getSingleDevice(deviceDateBean.getDevNo());
        if (singleDevice != null) {
            MeshLogger.e("remove...");
            deleteDevice(singleDevice.getDevNo());
        }
        deviceDateBeans.add(deviceDateBean);
    }

    public void updateLinks(LinkPanelAndLightInfo linkPanelAndLightInfo) {
        // Same replace-then-append pattern keyed on groupAddress; getSingleLink and deleteLink
        // both stop at the first match, so only one older entry with that address is removed.
        LinkPanelAndLightInfo singleLink = getSingleLink(linkPanelAndLightInfo.groupAddress);
        if (singleLink != null) {
            MeshLogger.e("remove...");
            deleteLink(singleLink.groupAddress);
        }
        links.add(linkPanelAndLightInfo);
    }

    /**
     * 保存获取或刷新的Web端设备数据，并重新解析联动
     */
    public void setWebWithMeshData(List<DeviceDateBean> list) {
        // The given list is kept by reference, not copied, so later adds and deletes here also
        // change the caller's list. Links are cleared first because parseLinks only appends.
        deviceDateBeans = list;
        links.clear();
        parseLinks();
    }

    private void parseLinks() {
        if (deviceDateBeans == null || deviceDateBeans.size() == 0) {
            return;
        }
        LinkPanelAndLightInfo linkPanelAndLightInfo;
        ListIterator<DeviceDateBean> iterator = deviceDateBeans.listIterator();
        DeviceDateBean bean;
        while (iterator.hasNext()) {
            bean = iterator.next();
            String devParams = bean.getDevParams();
            // Devices with empty parameters, or whose parsed attributes have empty linkData, add
            // no links.
            if (!TextUtils.isEmpty(devParams)) {
                NodeAttributes nodeAttributes = JsonUtils.parseJsonToBean(devParams, NodeAttributes.class);
                if (!TextUtils.isEmpty(nodeAttributes.linkData)) {
                    List<LinkPanelAndLightInfo> list = JsonUtils.parseJsonToList(nodeAttributes.linkData,
                            new TypeToken<List<LinkPanelAndLightInfo>>() {
                            }.getType());
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            linkPanelAndLightInfo = list.get(i);
                            // The parsed entries carry no owner, so each is stamped with the devNo
                            // of the device whose parameters held it; setPanelLinkLight,
                            // setLightOff and checkHasLink match on this field.
                            linkPanelAndLightInfo.devNo = bean.getDevNo();
                            links.add(linkPanelAndLightInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike deleteLink, this removes every entry with the group address, not just the first;
     * removing through the iterator keeps the loop valid while deleting.
     */
    private void removeLinksGroup(int groupId) {
        if (singleLinks == null || singleLinks.size() == 0) return;
        ListIterator<LinkInfo> iterator = singleLinks.listIterator();
        while (iterator.hasNext()) {
            LinkInfo link = iterator.next();
            if (groupId == link.groupAddress) {
                iterator.remove();
            }
        }
    }

    /**
     * 关闭面板联动的灯组
     */
    private void setLightOff(int groupId) {
        // Group addresses of 0 or below are ignored. Within the group, only entries with a null
        // keyIndex whose device record and mesh node both exist are acted on: each node is set to
        // off in the local model and reported through onNodeInfoStatusChanged.
        if (groupId>0){
            MeshInfo mesh = TelinkMeshApplication.getInstance().getMesh();
            ListIterator<LinkPanelAndLightInfo> iterator = links.listIterator();
            while (iterator.hasNext()) {
                LinkPanelAndLightInfo link = iterator.next();
                DeviceDateBean deviceDateBean = getSingleDevice(link.devNo);
                if (link.groupAddress == groupId && link.keyIndex == null && deviceDateBean != null) {
                    // The regex appends a colon after every two characters that still have a
                    // character after them, so "A1B2C3D4E5F6" becomes "A1:B2:C3:D4:E5:F6", the
                    // form getDeviceByMecAddress is looked up with.
                    String mac = deviceDateBean.getDevNo().replaceAll(".{2}(?=.)", "$0:");
                    NodeInfo deviceByMecAddress = mesh.getDeviceByMecAddress(mac);
                    if (deviceByMecAddress != null) {
                        deviceByMecAddress.setOnOff(0);
                        TelinkMeshApplication.getInstance().onNodeInfoStatusChanged(deviceByMecAddress);
                    }
                }
            }
        }
    }

    /**
     * 检查是否有联动组
     */
    public int checkHasLink(String devNo,Integer keyIndex) {
        if (links.size() == 0){
            return -1;
        }
        ListIterator<LinkPanelAndLightInfo> iterator = links.listIterator();
        while (iterator.hasNext()) {
            LinkPanelAndLightInfo link = iterator.next();
            // A null keyIndex matches any entry of the device; otherwise it must equal the entry's
            // keyIndex. The first match's group address is returned, or -1 when nothing matches or
            // the list is empty.
            if (link.devNo.equals(devNo) && (keyIndex==null || keyIndex.equals(link.keyIndex))) {
                return link.groupAddress;
            }
        }
        return -1;
    }

    /**
     * 获取Web端的mesh设备
     */
    public List<DeviceDateBean> getDeviceDateBeans() {
        // Returns the live list, so changes made by callers show up here too.
        return deviceDateBeans;
    }

    /**
     * 获取所有的Mesh组(赋Web端的deviceBean类)
     */
    public List<DeviceDateBean> getGroups() {
        List<DeviceDateBean> list = new ArrayList<>();
        DeviceDateBean device;
        ListIterator<DeviceDateBean> deviceListIterator = deviceDateBeans.listIterator();
        while (deviceListIterator.hasNext()) {
            device = deviceListIterator.next();
            // Filters by category only, with no mesh lookup, so groups are listed whatever their
            // online state.
            if (MeshProductUtils.isGroup(device.getCategory())) {
                list.add(device);
            }
        }
        return list;
    }

    /**
     * 获取所有在线的灯
     *
     * @return Web的deviceBean类
     */
    public List<DeviceDateBean> getOnlineLights() {
        MeshInfo mesh = TelinkMeshApplication.getInstance().getMesh();
        List<DeviceDateBean> list = new ArrayList<>();
        DeviceDateBean device;
        ListIterator<DeviceDateBean> iterator = deviceDateBeans.listIterator();
        while (iterator.hasNext()) {
            device = iterator.next();
            String devNo = device.getDevNo();
            String mac = devNo.replaceAll(".{2}(?=.)", "$0:");
            NodeInfo deviceByMecAddress = mesh.getDeviceByMecAddress(mac);
            // A light counts as online when its mesh node exists and getOnOff is not -1. Each
            // returned bean has its state set to 0 in place, which also changes the shared record.
            if (MeshProductUtils.isLight(device.getCategory())) {
                if (deviceByMecAddress != null && deviceByMecAddress.getOnOff() != -1) {
                    device.setState(0);
                    list.add(device);
                }
            }
        }
        return list;
    }

    /**
     * 获取所有在线的面板
     *
     * @return Web的deviceBean类
     */
    public List<DeviceDateBean> getOnlinePanels() {
        MeshInfo mesh = TelinkMeshApplication.getInstance().getMesh();
        List<DeviceDateBean> list = new ArrayList<>();
        DeviceDateBean device;
        ListIterator<DeviceDateBean> iterator = deviceDateBeans.listIterator();
        while (iterator.hasNext()) {
            device = iterator.next();
            String devNo = device.getDevNo();
            // devNo values containing an underscore are skipped before the MAC conversion and
            // never returned.
            if (!devNo.contains("_")) {
                String mac = devNo.replaceAll(".{2}(?=.)", "$0:");
                NodeInfo deviceByMecAddress = mesh.getDeviceByMecAddress(mac);
                if (MeshProductUtils.isLnPanel(device.getCategory())) {
                    if (deviceByMecAddress != null && deviceByMecAddress.getOnOff() != -1) {
                        device.setState(0);
                        list.add(device);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 获取除指定面板外的所有在线面板
     *
     * @return Web的devicedateBean类
     */
    public List<DeviceDateBean> getOnlinePanelsOutMine(String macAddress) {
        MeshInfo mesh = TelinkMeshApplication.getInstance().getMesh();
        List<DeviceDateBean> list = new ArrayList<>();
        DeviceDateBean device;
        ListIterator<DeviceDateBean> iterator = deviceDateBeans.listIterator();
        while (iterator.hasNext()) {
            device = iterator.next();
            String devNo = device.getDevNo();
            if (!devNo.contains("_")) {
                String mac = devNo.replaceAll(".{2}(?=.)", "$0:");
                NodeInfo deviceByMecAddress = mesh.getDeviceByMecAddress(mac);
                if (MeshProductUtils.isLnPanel(device.getCategory())) {
                    if (deviceByMecAddress != null && deviceByMecAddress.getOnOff() != -1) {
                        // Same online-panel test as getOnlinePanels, but the record whose devNo
                        // equals macAddress is left out; each kept bean also has its check flag
                        // cleared in place.
                        if (!device.getDevNo().equals(macAddress)) {
                            device.setState(0);
                            device.setCheck(false);
                            list.add(device);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * 根据devNo判断设备是否在线
     */
    public boolean getSingleDevOnline(String devNo) {
        if (deviceDateBeans == null || deviceDateBeans.size() == 0) {
            return false;
        }
        ListIterator<DeviceDateBean> iterator = deviceDateBeans.listIterator();
        while (iterator.hasNext()) {
            DeviceDateBean device = iterator.next();
            // The loop goes on past a matching record whose node reports -1, so a later record
            // with the same devNo can still return true; a matching record with no mesh node
            // returns false at once.
            if (TextUtils.equals(devNo, device.getDevNo())) {
                MeshInfo mesh = TelinkMeshApplication.getInstance().getMesh();
                String mac = devNo.replaceAll(".{2}(?=.)", "$0:");
                NodeInfo deviceByMecAddress = mesh.getDeviceByMecAddress(mac);
                if (deviceByMecAddress == null) {
                    return false;
                } else if (deviceByMecAddress.getOnOff() != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 根据MAC地址获取单个设备
     */
    public DeviceDateBean getSingleDevice(String MAC) {
        if (deviceDateBeans == null || deviceDateBeans.size() == 0) {
            return null;
        }
        ListIterator<DeviceDateBean> iterator = deviceDateBeans.listIterator();
        DeviceDateBean device;
        while (iterator.hasNext()) {
            device = iterator.next();
            // TextUtils.equals treats two nulls as equal, so a null MAC matches a record whose
            // devNo is null.
            if (TextUtils.equals(MAC, device.getDevNo())) {
                return device;
            }
        }
        return null;
    }

    /**
     * 获取网关下面的单个联动
     */
    public LinkPanelAndLightInfo getSingleLink(int groupAddress) {
        if (links == null || links.size() == 0) return null;
        ListIterator<LinkPanelAndLightInfo> iterator = links.listIterator();
        while (iterator.hasNext()) {
            LinkPanelAndLightInfo link = iterator.next();
            if (groupAddress == link.groupAddress) {
                return link;
            }
        }
        return null;
    }

    /**
     * 根据devNo删除设备
     */
    public boolean deleteDevice(String deviceMAC) {
        if (deviceDateBeans == null || deviceDateBeans.size() == 0) return false;
        // Removes only the first record with this devNo and returns true; returns false when the
        // list is empty or nothing matches.
        ListIterator<DeviceDateBean> iterator = deviceDateBeans.listIterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(deviceMAC, iterator.next().getDevNo())) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * 根据linkGroupAddress删除联动组
     */
    public boolean deleteLink(int groupAddress) {
        if (links == null || links.size() == 0) return false;
        ListIterator<LinkPanelAndLightInfo> iterator = links.listIterator();
        while (iterator.hasNext()) {
            if (groupAddress == iterator.next().groupAddress) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }
}
