/*
 * Models a response envelope around one DataBean describing a device: its addr, chipId, category,
 * icon, marketCode, name, puid, version, a totalRoad and addedRoad count, and the closeAll,
 * openAll and openClose flags. The DataBean nests a ControlBean, whose open and close parts each
 * hold a position and a state. It also holds a list of SubsBean entries, each with names, a
 * number, a tag, a room, permission strings and an ownership flag. Every class is a plain holder:
 * accessors read and write fields directly, with no checks and no derived values.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class CircuitData {

    private int code;
    private int current;
    private DataBean data;
    /**
     * Typed as Object, so any value or null fits here, and callers must check its runtime type
     * before use.
     */
    private Object errorcode;
    private String msg;
    private int total;
    private long unixtsms;

    public int getCode() {
        return this.code;
    }

    public int getCurrent() {
        return this.current;
    }

    public DataBean getData() {
        return this.data;
    }

    public Object getErrorcode() {
        return this.errorcode;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getTotal() {
        return this.total;
    }

    public long getUnixtsms() {
        return this.unixtsms;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrorcode(Object errorcode) {
        this.errorcode = errorcode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUnixtsms(long unixtsms) {
        this.unixtsms = unixtsms;
    }

    public static class DataBean {

        /**
         * addedRoad and totalRoad are separate ints. Nothing here keeps addedRoad at or below
         * totalRoad, or checks either one against subs.size().
         */
        private int addedRoad;
        private int addr;
        private String category;
        private String chipId;
        private ControlBean control;
        private String icon;
        private String marketCode;
        private String name;
        private String puid;
        /**
         * Null until setSubs is called. getSubs returns this same list, so edits made through it
         * change this bean.
         */
        private List<SubsBean> subs;
        private int totalRoad;
        private String version;
        /**
         * These three primitives default to false, so an absent value reads the same as an
         * explicit false. Each is set on its own and none constrains the others, so openAll and
         * closeAll may both be true at once.
         */
        private boolean closeAll;
        private boolean openAll;
        private boolean openClose;


        public int getAddedRoad() {
            return this.addedRoad;
        }

        public int getAddr() {
            return this.addr;
        }

        public String getCategory() {
            return this.category;
        }

        public String getChipId() {
            return this.chipId;
        }

        public ControlBean getControl() {
            return this.control;
        }

        public String getIcon() {
            return this.icon;
        }

        public String getMarketCode() {
            return this.marketCode;
        }

        public String getName() {
            return this.name;
        }

        public String getPuid() {
            return this.puid;
        }

        public List<SubsBean> getSubs() {
            return this.subs;
        }

        public int getTotalRoad() {
            return this.totalRoad;
        }

        public String getVersion() {
            return this.version;
        }

        /**
         * These boolean getters use the is prefix, so under JavaBeans naming the properties are
         * closeAll, openAll and openClose.
         */
        public boolean isCloseAll() {
            return closeAll;
        }

        public boolean isOpenAll() {
            return openAll;
        }

        public boolean isOpenClose() {
            return openClose;
        }

        public void setAddedRoad(int addedRoad) {
            this.addedRoad = addedRoad;
        }

        public void setAddr(int addr) {
            this.addr = addr;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setChipId(String chipId) {
            this.chipId = chipId;
        }

        public void setCloseAll(boolean closeAll) {
            this.closeAll = closeAll;
        }

        public void setControl(ControlBean control) {
            this.control = control;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setMarketCode(String marketCode) {
            this.marketCode = marketCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpenAll(boolean openAll) {
            this.openAll = openAll;
        }

        public void setOpenClose(boolean openClose) {
            this.openClose = openClose;
        }

        public void setPuid(String puid) {
            this.puid = puid;
        }

        public void setSubs(List<SubsBean> subs) {
            this.subs = subs;
        }

        public void setTotalRoad(int totalRoad) {
            this.totalRoad = totalRoad;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Holds an ability string plus separate open and close parts. Either part stays null until
         * its setter is called, so callers must check before reading position or state.
         */
        public static class ControlBean {

            /**
             * A free string. Nothing here links its value to whether open or close is set.
             */
            private String ability;
            private CloseBean close;
            private OpenBean open;

            /**
             * Same shape as OpenBean, but a separate type. A CloseBean cannot be passed where an
             * OpenBean is expected, so values must be copied field by field to move between them.
             */
            public static class CloseBean {

                /**
                 * Both ints default to 0, so an unset position or state cannot be told apart from
                 * a real 0.
                 */
                private int position;
                private int state;

                public int getPosition() {
                    return this.position;
                }

                public int getState() {
                    return this.state;
                }

                public void setPosition(int position) {
                    this.position = position;
                }

                public void setState(int state) {
                    this.state = state;
                }
            }

            /**
             * Mirror of CloseBean, with its own position and state that likewise default to 0.
             */
            public static class OpenBean {

                private int position;
                private int state;

                public int getPosition() {
                    return this.position;
                }

                public int getState() {
                    return this.state;
                }

                public void setPosition(int position) {
                    this.position = position;
                }

                public void setState(int state) {
                    this.state = state;
                }
            }

            public String getAbility() {
                return this.ability;
            }

            public CloseBean getClose() {
                return this.close;
            }

            public OpenBean getOpen() {
                return this.open;
            }

            public void setAbility(String ability) {
                this.ability = ability;
            }

            public void setClose(CloseBean close) {
                this.close = close;
            }

            public void setOpen(OpenBean open) {
                this.open = open;
            }
        }

        /**
         * Describes one entry of subs. The setters store the MyRooms and States references they
         * are given without copying, so changes made to those objects elsewhere show through here.
         */
        public static class SubsBean {

            private boolean added;
            /**
             * canDelete, canRead and canWrite are kept as Strings, not booleans, so callers
             * compare their text. Nothing here parses them.
             */
            private String canDelete;
            private String canRead;
            private String canWrite;
            private String category;
            /**
             * devName and devNameLs are independent strings, and nothing keeps them in step.
             */
            private String devName;
            private String devNameLs;
            private String devNo;
            private String icon;
            /**
             * The field is named isMine, but the accessors are isMine() and setMine(). Under
             * JavaBeans naming the property is therefore mine, while anything mapping by field
             * name sees isMine.
             */
            private boolean isMine;
            private MyRooms myRooms;
            private String roomName;
            private States states;
            private String tag;

            public String getCanDelete() {
                return this.canDelete;
            }

            public String getCanRead() {
                return this.canRead;
            }

            public String getCanWrite() {
                return this.canWrite;
            }

            public String getCategory() {
                return this.category;
            }

            public String getDevName() {
                return this.devName;
            }

            public String getDevNameLs() {
                return this.devNameLs;
            }

            public String getDevNo() {
                return this.devNo;
            }

            public String getIcon() {
                return this.icon;
            }

            public MyRooms getMyRooms() {
                return this.myRooms;
            }

            public String getRoomName() {
                return this.roomName;
            }

            public States getStates() {
                return this.states;
            }

            public String getTag() {
                return this.tag;
            }

            /**
             * added and isMine are primitives, so both read false until set, and an absent value
             * looks like an explicit false.
             */
            public boolean isAdded() {
                return this.added;
            }

            public boolean isMine() {
                return this.isMine;
            }

            public void setAdded(boolean added) {
                this.added = added;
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

            public void setCategory(String category) {
                this.category = category;
            }

            public void setDevName(String devName) {
                this.devName = devName;
            }

            public void setDevNameLs(String devNameLs) {
                this.devNameLs = devNameLs;
            }

            public void setDevNo(String devNo) {
                this.devNo = devNo;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setMine(boolean isMine) {
                this.isMine = isMine;
            }

            public void setMyRooms(MyRooms myRooms) {
                this.myRooms = myRooms;
            }

            public void setRoomName(String roomName) {
                this.roomName = roomName;
            }

            public void setStates(States states) {
                this.states = states;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }
        }
    }
}
