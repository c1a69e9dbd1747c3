/*
 * Models a list result of ability entries: an outer holder with code, message and a list of
 * DataBean records. Each record gives an ability's identity, name, integer type, config and
 * data-type strings, id, image, a selectindex and its own list of options. The selectindex starts
 * at -1, a value that cannot be a list position, and keeps it until setSelectindex stores another.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class OutconditionBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String abilityIdentity;
        private String abilityName;
        private int abilityType;
        private String config;
        private String dataType;
        private int id;
        private String image;
        /**
         * The initializer runs in the constructor, so any instance built through the no-arg
         * constructor holds -1 until set. Nothing here checks a stored value against the size of
         * options, so callers must bound it before indexing; with three options, for example, only
         * 0 to 2 are valid.
         */
        private int selectindex  = -1;
        /**
         * OptionsBean here resolves to the nested class declared below, which shadows the
         * package-level OptionsBean. The nested one has no doDisable list or select flag and is
         * not Serializable, so the two are not interchangeable.
         */
        private List<OptionsBean> options;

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

        public String getDataType() {
            return dataType;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getSelectindex() {
            return selectindex;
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

        public void setAbilityType(int abilityType) {
            this.abilityType = abilityType;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setSelectindex(int selectindex) {
            this.selectindex = selectindex;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        public static class OptionsBean {

            /**
             * max and min are Object-typed, so either may be a number, a string or null and needs
             * a runtime type check before comparison.
             */
            private Object max;
            private Object min;
            private String specName;
            private int index;

            public Object getMax() {
                return max;
            }

            public Object getMin() {
                return min;
            }

            public String getSpecName() {
                return specName;
            }

            public int getIndex() {
                return index;
            }

            public void setMax(Object max) {
                this.max = max;
            }

            public void setMin(Object min) {
                this.min = min;
            }

            public void setSpecName(String specName) {
                this.specName = specName;
            }

            public void setIndex(int index) {
                this.index = index;
            }
        }
    }
}
