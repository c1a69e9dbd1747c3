/*
 * Models a response whose status fields (code, msg, errorcode, a long timestamp, current and total
 * counts) wrap a list of device records. Each DataBean holds a device's identity, room and home
 * ids, permission strings and flags. It also nests a ControlBean with open and close states and a
 * StatesBean of int readings. All members are plain fields behind getters and setters, with no
 * checks or derived values, so what a caller sets is exactly what it reads back.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

// 目录设备
public class DirDevBean {

    /**
     * current and total are independent ints; nothing here ties total to the size of data.
     */
    private int current;
    private int total;
    /**
     * code and msg are stored as received; no check here links a code value to data being present.
     */
    private int code;
    private String msg;
    /**
     * Kept as a long, so it holds values above int's 2,147,483,647 limit that the int fields
     * beside it could not.
     */
    private long unixtsms;
    /**
     * Declared as Object, so whatever value is set keeps its runtime type, and a reader must test
     * and cast it before use.
     */
    private Object errorcode;
    /**
     * Null until setData runs; getData hands back this same list rather than a copy.
     */
    private List<DataBean> data;

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public long getUnixtsms() {
        return unixtsms;
    }

    public Object getErrorcode() {
        return errorcode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUnixtsms(long unixtsms) {
        this.unixtsms = unixtsms;
    }

    public void setErrorcode(Object errorcode) {
        this.errorcode = errorcode;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One device record. Reference fields start null and int fields start 0, so a record built by
     * hand with only some setters called leaves the rest at these defaults.
     */
    public static class DataBean {

        /**
         * The three permission fields are Strings, not booleans, so callers compare text rather
         * than test a flag; a null means the value was never set.
         */
        private String canRead;
        private String canWrite;
        private String canDelete;
        private String category;
        private String icon;
        private String marketCode;
        private String devParams;
        private String devNameLs;
        private String devName;
        private String devNo;
        /**
         * Brand and BrandCN begin with a capital letter, unlike the other fields; their setters
         * assign without this because the lower-case parameter names do not shadow them.
         */
        private String Brand;
        private String BrandCN;
        private String roomName;
        private int id;
        private int roomId;
        private int homeId;
        private String puid;
        /**
         * Holds a reference to a MyRooms object, stored and returned as given.
         */
        private MyRooms myRooms;
        private String tag;
        /**
         * The abilities list is returned as the stored reference and stays null until setAbilities
         * runs.
         */
        private List<AbilitiesBean> abilities;
        private ControlBean control;
        private StatesBean states;
        private boolean isMine; // 是否为我的设备
        private boolean added; // 是否已添加至主页

        public boolean isAdded() {
            return added;
        }

        public void setAdded(boolean added) {
            this.added = added;
        }

        public String getCanRead() {
            return canRead;
        }

        public void setCanRead(String canRead) {
            this.canRead = canRead;
        }

        public String getCanWrite() {
            return canWrite;
        }

        public void setCanWrite(String canWrite) {
            this.canWrite = canWrite;
        }

        public String getCanDelete() {
            return canDelete;
        }

        public void setCanDelete(String canDelete) {
            this.canDelete = canDelete;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * The accessor pair for the isMine field is isMine and setMine, not setIsMine.
         */
        public boolean isMine() {
            return isMine;
        }

        public void setMine(boolean mine) {
            isMine = mine;
        }

        public String getMarketCode() {
            return marketCode;
        }

        public void setMarketCode(String marketCode) {
            this.marketCode = marketCode;
        }

        public String getDevParams() {
            return devParams;
        }

        public void setDevParams(String devParams) {
            this.devParams = devParams;
        }

        public String getDevNameLs() {
            return devNameLs;
        }

        public void setDevNameLs(String devNameLs) {
            this.devNameLs = devNameLs;
        }

        public String getDevName() {
            return devName;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public String getDevNo() {
            return devNo;
        }

        public void setDevNo(String devNo) {
            this.devNo = devNo;
        }

        public String getBrand() {
            return Brand;
        }

        public void setBrand(String brand) {
            Brand = brand;
        }

        public String getBrandCN() {
            return BrandCN;
        }

        public void setBrandCN(String brandCN) {
            BrandCN = brandCN;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRoomId() {
            return roomId;
        }

        /**
         * roomId and homeId are ints starting at 0, and roomName is stored separately, so a name
         * and an id can disagree.
         */
        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public int getHomeId() {
            return homeId;
        }

        public void setHomeId(int homeId) {
            this.homeId = homeId;
        }

        public String getPuid() {
            return puid;
        }

        public void setPuid(String puid) {
            this.puid = puid;
        }

        public MyRooms getMyRooms() {
            return myRooms;
        }

        public void setMyRooms(MyRooms myRooms) {
            this.myRooms = myRooms;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public List<AbilitiesBean> getAbilities() {
            return abilities;
        }

        public void setAbilities(List<AbilitiesBean> abilities) {
            this.abilities = abilities;
        }

        /**
         * getControl and getStates return null when the record has no such part set.
         */
        public ControlBean getControl() {
            return control;
        }

        public void setControl(ControlBean control) {
            this.control = control;
        }

        public StatesBean getStates() {
            return states;
        }

        public void setStates(StatesBean states) {
            this.states = states;
        }

        /**
         * Groups an ability string with separate open and close objects; either may be null, so a
         * reader must check it before calling getState on it.
         */
        public static class ControlBean {

            private String ability;

            private OpenBean open;

            private CloseBean close;

            public String getAbility() {
                return ability;
            }

            public void setAbility(String ability) {
                this.ability = ability;
            }

            public OpenBean getOpen() {
                return open;
            }

            public void setOpen(OpenBean open) {
                this.open = open;
            }

            public CloseBean getClose() {
                return close;
            }

            public void setClose(CloseBean close) {
                this.close = close;
            }

            /**
             * OpenBean and CloseBean have the same single int state field but are distinct types,
             * so one cannot be passed where the other is expected.
             */
            public static class OpenBean {

                private int state;

                public int getState() {
                    return state;
                }

                public void setState(int state) {
                    this.state = state;
                }

            }

            public static class CloseBean {

                private int state;

                public int getState() {
                    return state;
                }

                public void setState(int state) {
                    this.state = state;
                }
            }
        }

        /**
         * Snapshot of a device's readings as ints, plus its own category and devno strings, stored
         * apart from the outer record's category and devNo; nothing keeps the two copies in step.
         */
        public static class StatesBean {

            private String category;
            /**
             * connected is an int rather than a boolean, so values other than 0 and 1 can be
             * stored.
             */
            private int    connected;
            private String devno;
            private int    mode;
            private int    settemp;
            private int    speed;
            private int    state;
            private int    temperature;

            public String getCategory() {
                return category;
            }

            public int getConnected() {
                return connected;
            }

            public String getDevno() {
                return devno;
            }

            public int getMode() {
                return mode;
            }

            public int getSettemp() {
                return settemp;
            }

            public int getSpeed() {
                return speed;
            }

            public int getState() {
                return state;
            }

            public int getTemperature() {
                return temperature;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setConnected(int connected) {
                this.connected = connected;
            }

            public void setDevno(String devno) {
                this.devno  = devno;
            }

            public void setMode(int mode) {
                this.mode = mode;
            }

            public void setSettemp(int settemp) {
                this.settemp = settemp;
            }

            public void setSpeed(int speed) {
                this.speed  = speed;
            }

            public void setState(int state) {
                this.state  = state;
            }

            public void setTemperature(int temperature) {
                this.temperature = temperature;
            }
        }
    }
}
