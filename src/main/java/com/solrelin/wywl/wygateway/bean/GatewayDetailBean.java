/*
 * Models a gateway detail reply as plain mutable holders: an outer envelope with a status code,
 * message, current and total counts, an error code of any type and a long unixtsms value, wrapping
 * a single DataBean. DataBean carries the device record, including home and room placement,
 * version details and a list of abilities; each ability nests option groups, which in turn nest
 * named min and max ranges. No method does more than read or assign its field, so nothing is
 * validated or copied: unset numbers read as zero, unset objects and strings as null, and lists
 * are shared with whoever set them.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class GatewayDetailBean {

    /**
     * Stays 0 until setCode is called, so an unset code cannot be told apart from a code of 0.
     */
    private int code;
    private int current;
    private DataBean data;
    /**
     * Typed as Object so it can hold a value of any kind; callers must check its runtime type
     * before casting, and it is null until set.
     */
    private Object errorcode;
    private String msg;
    private int total;
    /**
     * A long, unlike the int counters above, so it can hold values beyond 2147483647.
     */
    private long unixtsms;

    public int getCode() {
        return code;
    }

    public int getCurrent() {
        return current;
    }

    public DataBean getData() {
        return data;
    }

    public Object getErrorcode() {
        return errorcode;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public long getUnixtsms() {
        return unixtsms;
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

    /**
     * Holds the device record inside the envelope; it is static, so it can be created without an
     * outer GatewayDetailBean instance.
     */
    public static class DataBean {

        /**
         * Capitalised, while its accessors are getBrand and setBrand, so code that maps by field
         * name sees Brand but code that maps by bean property sees brand.
         */
        private String Brand;
        private String category;
        private String categoryName;
        private String devName;
        private String devNo;
        private String devParams;
        private String devTag;
        private int devType;
        private String gatewayCategory;
        private String gatewayNo;
        /**
         * homeId and roomId are ints here, reading 0 when unset, while GatewaysOfHome keeps roomId
         * as a String.
         */
        private int homeId;
        private String homeName;
        private String icon;
        /**
         * id is an int here but a String in GatewaySeek.DataBean, so values cannot move between
         * the two without conversion.
         */
        private int id;
        private String marketCode;
        /**
         * Same capitalisation split as Brand: the field is ModelCode, while the bean property
         * derived from getModelCode is modelCode.
         */
        private String ModelCode;
        private String newVersion;
        private int ownerId;
        private String protoInfo;
        private int roomId;
        private String roomName;
        /**
         * Null until setStates is called; the object is stored by reference.
         */
        private States states;
        private VersionBean version;
        /**
         * Null until setAbilities is called; the list passed in is kept by reference, so later
         * changes made through that list show up here.
         */
        private List<AbilitiesBean> abilities;

        public List<AbilitiesBean> getAbilities() {
            return abilities;
        }

        public String getBrand() {
            return Brand;
        }

        public String getCategory() {
            return category;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getDevName() {
            return devName;
        }

        public String getDevNo() {
            return devNo;
        }

        /**
         * Declared to return Object while the field and setDevParams use String, so a caller gets
         * the stored text but must cast it to use String methods.
         */
        public Object getDevParams() {
            return devParams;
        }

        public String getDevTag() {
            return devTag;
        }

        public int getDevType() {
            return devType;
        }

        public String getGatewayCategory() {
            return gatewayCategory;
        }

        public String getGatewayNo() {
            return gatewayNo;
        }

        public int getHomeId() {
            return homeId;
        }

        public String getHomeName() {
            return homeName;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getMarketCode() {
            return marketCode;
        }

        public String getModelCode() {
            return ModelCode;
        }

        public String getNewVersion() {
            return newVersion;
        }

        public int getOwnerId() {
            return ownerId;
        }

        public String getProtoInfo() {
            return protoInfo;
        }

        public int getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public States getStates() {
            return states;
        }

        public VersionBean getVersion() {
            return version;
        }

        /**
         * Stores the given list itself without copying, and accepts null, which makes getAbilities
         * return null again.
         */
        public void setAbilities(List<AbilitiesBean> abilities) {
            this.abilities = abilities;
        }

        public void setBrand(String brand) {
            Brand = brand;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public void setDevNo(String devNo) {
            this.devNo = devNo;
        }

        public void setDevParams(String devParams) {
            this.devParams = devParams;
        }

        public void setDevTag(String devTag) {
            this.devTag = devTag;
        }

        public void setDevType(int devType) {
            this.devType = devType;
        }

        public void setGatewayCategory(String gatewayCategory) {
            this.gatewayCategory = gatewayCategory;
        }

        public void setGatewayNo(String gatewayNo) {
            this.gatewayNo = gatewayNo;
        }

        public void setHomeId(int homeId) {
            this.homeId = homeId;
        }

        public void setHomeName(String homeName) {
            this.homeName = homeName;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMarketCode(String marketCode) {
            this.marketCode = marketCode;
        }

        public void setModelCode(String ModelCode) {
            this.ModelCode = ModelCode;
        }

        public void setNewVersion(String newVersion) {
            this.newVersion = newVersion;
        }

        public void setOwnerId(int ownerId) {
            this.ownerId = ownerId;
        }

        public void setProtoInfo(String protoInfo) {
            this.protoInfo = protoInfo;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void setStates(States states) {
            this.states = states;
        }

        public void setVersion(VersionBean version) {
            this.version = version;
        }

        /**
         * One capability of the device: identity, name, an int type, config text, topic and
         * payload templates, and a list of option groups.
         */
        public static class AbilitiesBean {

            private String abilityIdentity;
            private String abilityName;
            private int abilityType;
            /**
             * Config text is kept raw as a String; nothing here parses it.
             */
            private String config;
            private int id;
            /**
             * Topic and payload templates are kept as given; no substitution happens in this
             * class.
             */
            private String payloadTemplate;
            private String topicTemplate;
            /**
             * Each OptionsBeanX groups ranges under its own identity and name, giving ability,
             * then option group, then range as three levels of nesting.
             */
            private List<OptionsBeanX> options;

            public String getAbilityIdentity() {
                return abilityIdentity;
            }

            public String getAbilityName() {
                return abilityName;
            }

            public int getAbilityType() {
                return abilityType;
            }

            public String getConfig() {
                return config;
            }

            public int getId() {
                return id;
            }

            public String getPayloadTemplate() {
                return payloadTemplate;
            }

            public String getTopicTemplate() {
                return topicTemplate;
            }

            public List<OptionsBeanX> getOptions() {
                return options;
            }

            public void setAbilityIdentity(String abilityIdentity) {
                this.abilityIdentity = abilityIdentity;
            }

            public void setAbilityName(String abilityName) {
                this.abilityName = abilityName;
            }

            public void setAbilityType(int abilityType) {
                this.abilityType = abilityType;
            }

            public void setConfig(String config) {
                this.config = config;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPayloadTemplate(String payloadTemplate) {
                this.payloadTemplate = payloadTemplate;
            }

            public void setTopicTemplate(String topicTemplate) {
                this.topicTemplate = topicTemplate;
            }

            public void setOptions(List<OptionsBeanX> options) {
                this.options = options;
            }

            /**
             * An option group under an ability; its inner list holds the individual OptionsBean
             * ranges.
             */
            public static class OptionsBeanX {

                private String abilityIdentity;
                private String abilityName;
                private List<OptionsBean> options;

                public String getAbilityIdentity() {
                    return abilityIdentity;
                }

                public String getAbilityName() {
                    return abilityName;
                }

                public List<OptionsBean> getOptions() {
                    return options;
                }

                public void setAbilityIdentity(String abilityIdentity) {
                    this.abilityIdentity = abilityIdentity;
                }

                public void setAbilityName(String abilityName) {
                    this.abilityName = abilityName;
                }

                public void setOptions(List<OptionsBean> options) {
                    this.options = options;
                }

                /**
                 * A named integer range. Both ends default to 0, and the setters accept any pair,
                 * so a min of 10 with a max of 5 is stored just as given.
                 */
                public static class OptionsBean {

                    private int max;
                    private int min;
                    private String specName;

                    public int getMax() {
                        return max;
                    }

                    public int getMin() {
                        return min;
                    }

                    public String getSpecName() {
                        return specName;
                    }

                    public void setMax(int max) {
                        this.max = max;
                    }

                    public void setMin(int min) {
                        this.min = min;
                    }

                    public void setSpecName(String specName) {
                        this.specName = specName;
                    }
                }
            }
        }

        /**
         * Same fields as GatewaySeek.DataBean.VersionBean, but a separate class, so an instance of
         * one cannot be passed where the other is expected.
         */
        public static class VersionBean {

            private String category;
            /**
             * Kept as an int here, while GatewaysOfHome keeps its connected value as a String.
             */
            private int connected;
            private String devno;
            private String ip;
            private String version;

            public String getCategory() {
                return category;
            }

            public int getConnected() {
                return connected;
            }

            public String getDevno() {
                return devno;
            }

            public String getIp() {
                return ip;
            }

            public String getVersion() {
                return version;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setConnected(int connected) {
                this.connected = connected;
            }

            public void setDevno(String devno) {
                this.devno = devno;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }
    }
}
