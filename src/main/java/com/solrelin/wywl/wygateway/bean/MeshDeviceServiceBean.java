/*
 * Holds one record inside the same envelope fields as MemberPermissionData and MeshNetKeyBean.
 * DataBean carries identifiers, names, canRead, canWrite and canDelete strings, and room and home
 * data, plus a StatesBean of integer readings and a list of AbilitiesBean. Each ability has its
 * own list of OptionsBeanX, and each of those a list of OptionsBean with index, min, max and
 * specName, so the tree runs four levels deep below data.
 */
package com.solrelin.wywl.wygateway.bean;

import java.io.Serializable;
import java.util.List;

public class MeshDeviceServiceBean {

    private String msg;
    /**
     * Null until setData is called; callers reaching into getData() must check it first.
     */
    private DataBean data;
    /**
     * total and current are stored as given and are not derived from anything in data.
     */
    private int total;
    private int current;
    /**
     * code is a primitive int, so an object built without a value reads 0, the same as an explicit
     * 0.
     */
    private int code;
    /**
     * unixtsms is a long, so it holds values past the int limit of 2147483647 without overflow.
     */
    private long unixtsms;
    /**
     * Typed as Object: the getter returns whatever was set, so callers must test its type before
     * casting or risk ClassCastException.
     */
    private Object errorcode;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getUnixtsms() {
        return unixtsms;
    }

    public void setUnixtsms(long unixtsms) {
        this.unixtsms = unixtsms;
    }

    public Object getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(Object errorcode) {
        this.errorcode = errorcode;
    }

    /**
     * DataBean does not implement Serializable even though its StatesBean does, so Java
     * serialization of a whole DataBean, or of the outer object, throws NotSerializableException.
     */
    public static class DataBean {

        /**
         * isMine and owned are two separate flags; nothing here sets one from the other, so they
         * can disagree.
         */
        private boolean isMine;
        private String marketCode;
        private String devName;
        private String category;
        private boolean owned;
        private String categoryName;
        /**
         * roomId, homeId, ownerId, id and devType are primitive ints: an unset value reads 0 and
         * cannot be told apart from a real 0.
         */
        private int roomId;
        /**
         * canWrite, canDelete and canRead are Strings rather than booleans, so callers compare
         * their text; an unset one is null, not false.
         */
        private String canWrite;
        private String protoInfo;
        /**
         * devNo here and devno in StatesBean are separate fields; nothing keeps them equal, and
         * the same holds for the two category fields.
         */
        private String devNo;
        private String canDelete;
        /**
         * icon is a String here, unlike the Integer-or-URL pair in MeshDataBean; nothing converts
         * between them.
         */
        private String icon;
        private String puid;
        private int homeId;
        /**
         * devParams and protoInfo are each kept as a single opaque string; nothing here parses
         * them.
         */
        private String devParams;
        private int devType;
        private String gatewayCategory;
        private int ownerId;
        private int id;
        private String devTag;
        private String roomName;
        /**
         * gatewayNo and gatewayCategory sit beside devNo and category; nothing here links their
         * values.
         */
        private String gatewayNo;
        /**
         * Null until setStates is called; getStates returns the same object, so changes made
         * through it are seen here.
         */
        private StatesBean states;
        /**
         * Null until setAbilities is called, and the getter returns the caller's list itself, so
         * additions or removals by any holder show here.
         */
        private List<AbilitiesBean> abilities;
        private String homeName;
        private String canRead;

        private boolean isLinkageAction;

        private boolean isLinkageCondition;

        public String getCanRead() {
            return canRead;
        }

        public void setCanRead(String canRead) {
            this.canRead = canRead;
        }

        public String getHomeName() {
            return homeName;
        }

        public void setHomeName(String homeName) {
            this.homeName = homeName;
        }

        /**
         * Under JavaBeans naming, isIsMine keeps isMine as the property name, as isIsLinkageAction
         * and isIsLinkageCondition do for theirs, whereas isOwned yields owned; keep these names
         * if anything maps fields by accessor name.
         */
        public boolean isIsMine() {
            return isMine;
        }

        public void setIsMine(boolean isMine) {
            this.isMine = isMine;
        }

        public String getMarketCode() {
            return marketCode;
        }

        public void setMarketCode(String marketCode) {
            this.marketCode = marketCode;
        }

        public String getDevName() {
            return devName;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public boolean isOwned() {
            return owned;
        }

        public void setOwned(boolean owned) {
            this.owned = owned;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public String getCanWrite() {
            return canWrite;
        }

        public void setCanWrite(String canWrite) {
            this.canWrite = canWrite;
        }

        public String getProtoInfo() {
            return protoInfo;
        }

        public void setProtoInfo(String protoInfo) {
            this.protoInfo = protoInfo;
        }

        public String getDevNo() {
            return devNo;
        }

        public void setDevNo(String devNo) {
            this.devNo = devNo;
        }

        public String getCanDelete() {
            return canDelete;
        }

        public void setCanDelete(String canDelete) {
            this.canDelete = canDelete;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getPuid() {
            return puid;
        }

        public void setPuid(String puid) {
            this.puid = puid;
        }

        public int getHomeId() {
            return homeId;
        }

        public void setHomeId(int homeId) {
            this.homeId = homeId;
        }

        public String getDevParams() {
            return devParams;
        }

        public void setDevParams(String devParams) {
            this.devParams = devParams;
        }

        public int getDevType() {
            return devType;
        }

        public void setDevType(int devType) {
            this.devType = devType;
        }

        public String getGatewayCategory() {
            return gatewayCategory;
        }

        public void setGatewayCategory(String gatewayCategory) {
            this.gatewayCategory = gatewayCategory;
        }

        public int getOwnerId() {
            return ownerId;
        }

        public void setOwnerId(int ownerId) {
            this.ownerId = ownerId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDevTag() {
            return devTag;
        }

        public void setDevTag(String devTag) {
            this.devTag = devTag;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getGatewayNo() {
            return gatewayNo;
        }

        public void setGatewayNo(String gatewayNo) {
            this.gatewayNo = gatewayNo;
        }

        public StatesBean getStates() {
            return states;
        }

        public void setStates(StatesBean states) {
            this.states = states;
        }

        public List<AbilitiesBean> getAbilities() {
            return abilities;
        }

        public void setAbilities(List<AbilitiesBean> abilities) {
            this.abilities = abilities;
        }

        public boolean isIsLinkageAction() {
            return isLinkageAction;
        }

        /**
         * The parameter is named linkageAction, so the field is assigned without this; renaming
         * the parameter to isLinkageAction would make this line assign the parameter to itself and
         * leave the field unchanged, and setIsLinkageCondition works the same way.
         */
        public void setIsLinkageAction(boolean linkageAction) {
            isLinkageAction = linkageAction;
        }

        public boolean isIsLinkageCondition() {
            return isLinkageCondition;
        }

        public void setIsLinkageCondition(boolean linkageCondition) {
            isLinkageCondition = linkageCondition;
        }

        /**
         * Only StatesBean implements Serializable, so it can go through Java serialization on its
         * own; its fields are all Strings or ints, which need no further types.
         */
        public static class StatesBean implements Serializable {

            private String category;
            /**
             * connected, alarm, state and the other readings here are primitive ints: an unset one
             * reads 0, and a fractional value cannot be stored without the caller scaling it.
             */
            private int connected;
            private int electric;
            private int alarm;
            private int time;
            private int state;
            private int voltage;
            private int running;
            private String devno;
            private int fault;
            private int powerrate;
            private String from;
            private int power;
            private int temperature;

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public int getConnected() {
                return connected;
            }

            public void setConnected(int connected) {
                this.connected = connected;
            }

            public int getElectric() {
                return electric;
            }

            public void setElectric(int electric) {
                this.electric = electric;
            }

            public int getAlarm() {
                return alarm;
            }

            public void setAlarm(int alarm) {
                this.alarm = alarm;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getVoltage() {
                return voltage;
            }

            public void setVoltage(int voltage) {
                this.voltage = voltage;
            }

            public int getRunning() {
                return running;
            }

            public void setRunning(int running) {
                this.running = running;
            }

            public String getDevno() {
                return devno;
            }

            public void setDevno(String devno) {
                this.devno = devno;
            }

            public int getFault() {
                return fault;
            }

            public void setFault(int fault) {
                this.fault = fault;
            }

            public int getPowerrate() {
                return powerrate;
            }

            public void setPowerrate(int powerrate) {
                this.powerrate = powerrate;
            }

            public String getFrom() {
                return from;
            }

            public void setFrom(String from) {
                this.from = from;
            }

            public int getPower() {
                return power;
            }

            public void setPower(int power) {
                this.power = power;
            }

            public int getTemperature() {
                return temperature;
            }

            public void setTemperature(int temperature) {
                this.temperature = temperature;
            }
        }

        /**
         * Each ability carries identity fields, three raw strings config, payloadTemplate and
         * topicTemplate, and a list of OptionsBeanX; declaring options after some accessors has no
         * effect in Java.
         */
        public static class AbilitiesBean {

            private int abilityType;
            private int id;
            private String dataType;
            private String abilityName;
            private String abilityIdentity;
            /**
             * config is one String; if it carries structured data, callers must parse it
             * themselves.
             */
            private String config;
            /**
             * Templates are stored as given; nothing in this class fills in or checks them.
             */
            private String payloadTemplate;
            private String topicTemplate;

            public String getConfig() {
                return config;
            }

            public void setConfig(String config) {
                this.config = config;
            }

            public String getPayloadTemplate() {
                return payloadTemplate;
            }

            public void setPayloadTemplate(String payloadTemplate) {
                this.payloadTemplate = payloadTemplate;
            }

            public String getTopicTemplate() {
                return topicTemplate;
            }

            public void setTopicTemplate(String topicTemplate) {
                this.topicTemplate = topicTemplate;
            }

            /**
             * Null until setOptions is called; its element type OptionsBeanX differs from the
             * OptionsBean used one level down, though both getters are named getOptions.
             */
            private List<OptionsBeanX> options;

            public int getAbilityType() {
                return abilityType;
            }

            public void setAbilityType(int abilityType) {
                this.abilityType = abilityType;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getDataType() {
                return dataType;
            }

            public void setDataType(String dataType) {
                this.dataType = dataType;
            }

            public String getAbilityName() {
                return abilityName;
            }

            public void setAbilityName(String abilityName) {
                this.abilityName = abilityName;
            }

            public String getAbilityIdentity() {
                return abilityIdentity;
            }

            public void setAbilityIdentity(String abilityIdentity) {
                this.abilityIdentity = abilityIdentity;
            }

            /**
             * Returns the stored list itself; callers that change it change this ability.
             */
            public List<OptionsBeanX> getOptions() {
                return options;
            }

            public void setOptions(List<OptionsBeanX> options) {
                this.options = options;
            }

            /**
             * Repeats the five identity fields of AbilitiesBean but has no config or templates;
             * its own options list goes one level deeper to OptionsBean.
             */
            public static class OptionsBeanX {

                private int abilityType;
                private int id;
                private String dataType;
                private String abilityName;
                private String abilityIdentity;
                /**
                 * Null until set; a caller walking the tree must check this list as well as the
                 * one above it.
                 */
                private List<OptionsBean> options;

                public int getAbilityType() {
                    return abilityType;
                }

                public void setAbilityType(int abilityType) {
                    this.abilityType = abilityType;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getDataType() {
                    return dataType;
                }

                public void setDataType(String dataType) {
                    this.dataType = dataType;
                }

                public String getAbilityName() {
                    return abilityName;
                }

                public void setAbilityName(String abilityName) {
                    this.abilityName = abilityName;
                }

                public String getAbilityIdentity() {
                    return abilityIdentity;
                }

                public void setAbilityIdentity(String abilityIdentity) {
                    this.abilityIdentity = abilityIdentity;
                }

                public List<OptionsBean> getOptions() {
                    return options;
                }

                public void setOptions(List<OptionsBean> options) {
                    this.options = options;
                }

                /**
                 * Leaf of the tree: an index, a min and max range and a specName, with no list
                 * below.
                 */
                public static class OptionsBean {

                    private int index;
                    /**
                     * setMin and setMax store what they are given; nothing here enforces min <=
                     * max or that index is unique within its list.
                     */
                    private int min;
                    private int max;
                    private String specName;

                    /**
                     * index is a plain int with no ordering imposed; the list keeps elements in
                     * whatever order they were set.
                     */
                    public int getIndex() {
                        return index;
                    }

                    public void setIndex(int index) {
                        this.index = index;
                    }

                    public int getMin() {
                        return min;
                    }

                    public void setMin(int min) {
                        this.min = min;
                    }

                    public int getMax() {
                        return max;
                    }

                    public void setMax(int max) {
                        this.max = max;
                    }

                    public String getSpecName() {
                        return specName;
                    }

                    public void setSpecName(String specName) {
                        this.specName = specName;
                    }
                }
            }
        }
    }
}
