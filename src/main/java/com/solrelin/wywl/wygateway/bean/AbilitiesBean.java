/*
 * Holds one ability record and its option entries as plain get/set properties, with a nested
 * OptionsBeanX type for each entry of the options list. Both classes implement Serializable, so a
 * whole AbilitiesBean with its options can go through Java object serialization, provided every
 * element held in the nested lists is serializable too. The only logic is in OptionsBeanX.getMax
 * and getMin. They narrow a whole-number Double bound to an Integer on read and store the narrowed
 * value back, so the first read changes what later reads and serialization see.
 */
package com.solrelin.wywl.wygateway.bean;

import java.io.Serializable;
import java.util.List;

public class AbilitiesBean implements Serializable{

    private String abilityIdentity;
    private String abilityName;
    private int abilityType;
    private String config;
    private String dataType;
    private int id;
    private String payloadTemplate;
    private String topicTemplate;
    /**
     * Each element is an OptionsBeanX. setOptions and getOptions store and return the reference as
     * given, so callers share one list and see each other's changes.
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

    public String getDataType() {
        return dataType;
    }

    public int getId() {
        return id;
    }

    public List<OptionsBeanX> getOptions() {
        return options;
    }

    public String getPayloadTemplate() {
        return payloadTemplate;
    }

    public String getTopicTemplate() {
        return topicTemplate;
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

    public void setOptions(List<OptionsBeanX> options) {
        this.options = options;
    }

    public void setPayloadTemplate(String payloadTemplate) {
        this.payloadTemplate = payloadTemplate;
    }

    public void setTopicTemplate(String topicTemplate) {
        this.topicTemplate = topicTemplate;
    }

    public static class OptionsBeanX implements Serializable {

        private String abilityIdentity;
        private String abilityName;
        private String dataType;
        private int index;
        /**
         * Typed Object so a bound can be any number type or null; getMax and setMax pass other
         * types through untouched.
         */
        private Object max;
        private Object min;

        private String specName;
        /**
         * Primitive boolean, so it reads false until setSelect is called.
         */
        private boolean select;
        private List<OptionsBean> options;

        public String getAbilityIdentity() {
            return abilityIdentity;
        }

        public String getAbilityName() {
            return abilityName;
        }

        public String getDataType() {
            return dataType;
        }

        public int getIndex() {
            return index;
        }


        // A whole-number Double is replaced by its Integer value
        public Object getMax() {
            // The null check is built into instanceof, so a null bound is returned as null. 5.0
            // gives Integer 5 and is written back to max, while 2.5 fails the % 1 test and stays a
            // Double.
            if (max instanceof Double && ((Double) max % 1 == 0)) {
                max = new Double((double) max).intValue();
            }
            return max;
        }

        // A whole-number Double is replaced by its Integer value
        public Object getMin() {
            // Same rule as getMax: -3.0 becomes Integer -3 and replaces min, and a String or
            // Integer min passes through. A whole value past the int range is clamped by intValue,
            // so 1.0E10 gives 2147483647.
            if (min instanceof Double && ((Double) min % 1 == 0)) {
                min = new Double((double) min).intValue();
            }
            return min;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public String getSpecName() {
            return specName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setAbilityIdentity(String abilityIdentity) {
            this.abilityIdentity = abilityIdentity;
        }

        public void setAbilityName(String abilityName) {
            this.abilityName = abilityName;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setMax(Object max) {
            this.max = max;
        }

        public void setMin(Object min) {
            this.min = min;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

    }
}
