/*
 * Mutable record for one device, holding identifiers, room and home placement, gateway link,
 * names, the canDelete, canRead and canWrite strings, a command list and several flags, each set
 * and read through plain accessors. The only stateful behaviour is the DeviceObject kept in
 * states: getDeviceObject fills it on demand for the PAD category, while setDeviceObject replaces
 * it for any device. Beans sort by indexId through compareTo, and clone makes a field-by-field
 * copy. Besides the private fields, productId, gatewayName, devParams2 and six Integer fields are
 * public and can be changed without any accessor.
 */
package com.solrelin.wywl.wygateway.bean;

import java.io.Serializable;
import java.util.List;

public class DeviceDateBean implements Comparable<DeviceDateBean>, Cloneable, Serializable {

    /**
     * 基本属性
     */

    private int id;
    /**
     * Primitive ints such as state, ownerId, roomId, homeId and devType read as 0 until set, so a
     * stored 0 looks the same as a value never received.
     */
    private int state;
    private int ownerId;
    private int roomId;
    private int homeId;
    private String roomName;
    private String devNo;
    private String gatewayNo;
    private String gatewayCategory;
    private String marketCode;
    private String category;
    private String devName;
    private String devNameLs;
    private String categoryName;
    /**
     * These three values are kept as strings; this class never converts or checks them.
     */
    private String canDelete;
    private String canRead;
    private String canWrite;
    private String icon;
    private String Brand;
    private String BrandCN;
    private int devType;
    /**
     * Public with no getter or setter, so it is read and written directly.
     */
    public String productId;

    private String protoInfo;

    private String devParams;

    /**
     * Null until setCmdLis is called; getCmdLis returns the stored list itself, so changes to it
     * show up in this bean and, after clone, in the copy too.
     */
    private List<IrCmdViewModel> cmdLis;

    /**
     * Pairs a cmd string with a code string; both fields are public and also have accessors, so
     * either path changes the same value.
     */
    public static class IrCmdViewModel{

        public String cmd;
        public String code;

        public String getCmd() {
            return cmd;
        }

        public String getCode() {
            return code;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public void setCode(String code) {
            this.code = code;
        }

    }



    /**
     * LinkageCondition 联动的条件和动作是否被选
     */

    private boolean isLinkageCondition;
    private boolean isLinkageAction;

    private String puid;                   //设备标识
    private int    indexId;                //设备在房间的索引id
    private String devTag;                 //设备的位置标签（比如：天花板中心/门顶，窗户1，南面朝北的窗[门]）
    private boolean isVirtual;             //是否是虚拟设备

    /**
     * 自己的设备
     */

    private boolean isMine;

    /**
     * Stored and returned by reference, so a clone shares the same MyRooms object.
     */
    private MyRooms myRooms;

    public DeviceObject getDeviceObject() {
        // A missing DeviceObject is created here only for category "PAD". It is seeded with devNo
        // and kept for later calls. Any other category, or a null one, returns null until
        // setDeviceObject runs.
        if ("PAD".equals(category)&&states==null){
            states = new DeviceObject();
            states.setDevno(devNo);
        }
        return states;
    }

    /**
     * Accepts null, which clears the cached object; for a PAD device the next getDeviceObject call
     * then builds a fresh one from the current devNo.
     */
    public void setDeviceObject(DeviceObject deviceObject) {
        states = deviceObject;
    }

    /**
     * Backing field for getDeviceObject and setDeviceObject, with no accessor of its own under
     * this name.
     */
    private DeviceObject states;

    public boolean isMine() {
        return isMine;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    /**
     * isCheck and select are separate flags with separate accessors; setting one leaves the other
     * unchanged.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }


    /**
     * Null until setAbilities is called; returned by reference.
     */
    private List<AbilitiesBean> abilities;

    /**
     * Orders ascending by indexId using subtraction: indexId 3 against 7 gives -4, so the first
     * bean sorts earlier. A null argument throws NullPointerException when its indexId is read.
     * Beans with equal indexId compare as 0, so a sorted set ordered this way keeps only one of
     * them.
     */
    @Override
    public int compareTo(DeviceDateBean another) {
        return indexId - another.indexId;
    }

    /**
     * Object.clone copies each field as it stands: primitives are duplicated and immutable strings
     * can be shared without effect, but the lists, MyRooms and the DeviceObject in states are
     * shared between the copy and the source. Implementing Cloneable is what keeps super.clone
     * from throwing.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getDevNo() {
        return devNo;
    }

    public String getGatewayNo() {
        return gatewayNo;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public String getCategory() {
        return category;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevNameLs() {
        return devNameLs;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCanDelete() {
        return canDelete;
    }

    public String getCanRead() {
        return canRead;
    }

    public String getCanWrite() {
        return canWrite;
    }

    public String getIcon() {
        return icon;
    }

    public String getBrand() {
        return Brand;
    }

    public String getBrandCN() {
        return BrandCN;
    }

    public List<AbilitiesBean> getAbilities() {
        return abilities;
    }

    public String getProtoInfo() {
        return protoInfo;
    }

    public void setProtoInfo(String protoInfo) {
        this.protoInfo = protoInfo;
    }

    public String getDevParams() {
        return devParams;
    }

    public List<IrCmdViewModel> getCmdLis() {
        return cmdLis;
    }

    public String getDevTag() {
        return devTag;
    }

    public boolean isLinkageCondition() {
        return isLinkageCondition;
    }

    public boolean isLinkageAction() {
        return isLinkageAction;
    }

    /**
     * Returns the public devParams2 field, which can also be written directly without
     * setDevParams2.
     */
    public String getDevParams2() {
        return devParams2;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }

    public void setGatewayNo(String gatewayNo) {
        this.gatewayNo = gatewayNo;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevNameLs(String devNameLs) {
        this.devNameLs = devNameLs;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCanDelete(String canDelete) {
        this.canDelete = canDelete;
    }

    public void setCanRead(String canRead) {
        this.canRead = canRead;
    }

    public void setCanWrite(String canWrite) {
        this.canWrite = canWrite;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setBrand(String iBrand) {
        Brand = iBrand;
    }

    public void setBrandCN(String brandCN) {
        BrandCN = brandCN;
    }

    public void setAbilities(List<AbilitiesBean> abilities) {
        this.abilities = abilities;
    }

    public void setDevParams(String devParams) {
        this.devParams = devParams;
    }

    public void setCmdLis(List<IrCmdViewModel> cmdLis) {
        this.cmdLis = cmdLis;
    }

    public void setDevTag(String devTag) {
        this.devTag = devTag;
    }

    public void setLinkageCondition(boolean linkageCondition) {
        isLinkageCondition = linkageCondition;
    }

    public void setLinkageAction(boolean linkageAction) {
        isLinkageAction = linkageAction;
    }

    public void setDevParams2(String devParams2) {
        this.devParams2 = devParams2;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public int getIndexId() {
        return indexId;
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public boolean isVirtual() {
        return isVirtual;
    }

    public void setVirtual(boolean virtual) {
        isVirtual = virtual;
    }

    public String getGatewayCategory() {
        return gatewayCategory;
    }

    public void setGatewayCategory(String gatewayCategory) {
        this.gatewayCategory = gatewayCategory;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public MyRooms getMyRooms() {
        return myRooms;
    }

    public void setMyRooms(MyRooms myRooms) {
        this.myRooms = myRooms;
    }


    /**
     * 公用参数
     */
    public String gatewayName;
    public String devParams2;
    /**
     * Boxed Integers with no accessors, so each is null until assigned, unlike the int fields
     * above that start at 0.
     */
    public Integer onoffState,color ,colorBright,workState,whiteBright,temp;
}
