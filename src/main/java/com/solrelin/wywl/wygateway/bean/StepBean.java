package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * One product of the add-device catalogue: how it pairs and the guide steps shown while pairing.
 * It travels between the add screens as JSON (the "datastep" extra).
 */
public class StepBean {

    private String name;
    private String icon;
    private String category;
    private String productId;
    /**
     * Maker of the product, e.g. "Tuya" or "Etor".
     */
    private String factory;
    /**
     * Pairing kind: zigbee, subdev, autoconfig, ircontroller, wifi, scancode, qrcode, tuwire ...
     */
    private String pair;
    /**
     * Gateway categories one of which must be in the home before this product can be added.
     */
    private List<RequiresBean> requires;
    private Step1Bean step1;
    private Step2Bean step2;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getPair() {
        return pair;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public List<RequiresBean> getRequires() {
        return requires;
    }

    public void setRequires(List<RequiresBean> requires) {
        this.requires = requires;
    }

    public Step1Bean getStep1() {
        return step1;
    }

    public void setStep1(Step1Bean step1) {
        this.step1 = step1;
    }

    public Step2Bean getStep2() {
        return step2;
    }

    public void setStep2(Step2Bean step2) {
        this.step2 = step2;
    }

    public static class Step1Bean {

        /**
         * Picture (a .gif plays) and text of the first guide step.
         */
        private String icon;
        private String text;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public static class Step2Bean {

        private String icon;
        private String text;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
