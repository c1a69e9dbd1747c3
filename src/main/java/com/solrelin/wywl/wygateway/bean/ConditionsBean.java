/*
 * Carries one linkage condition row as a plain mutable holder. Every accessor reads or writes one
 * field directly, with no checks or copying, so lists passed to setImages or setAbilities stay
 * shared with whoever passed them.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * One condition row of the linkage editor. type is "deviceLinkages" (detail holds a
 * ContaionDetailBean-shaped object) or "outside" (detail holds a list of outside conditions).
 * detail is kept as a plain object and read back through JSON.
 */
public class ConditionsBean {

    private int id;
    private String type;
    private String title;
    private String subtitle;
    private String content;
    private String image;
    private List<String> images;
    /**
     * A primitive, so a row whose order was never set reads as 0, and nothing here tells that
     * apart from an explicit 0.
     */
    private int order;
    private String category;
    private String devno;
    /**
     * Typed as Object so the same field can hold either detail shape. A reader has to check type
     * first and convert, because the static type gives no help and a wrong cast fails only at run
     * time.
     */
    private Object detail;
    /**
     * Stays null until set; no empty list is made here, so loops over it need a null check.
     */
    private List<AbilitiesBean> abilities;
    /**
     * The chosen smart center cannot reach this device.
     */
    private boolean avail;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDevno() {
        return devno;
    }

    public void setDevno(String devno) {
        this.devno = devno;
    }

    public Object getDetail() {
        return detail;
    }

    public void setDetail(Object detail) {
        this.detail = detail;
    }

    public List<AbilitiesBean> getAbilities() {
        return abilities;
    }

    public void setAbilities(List<AbilitiesBean> abilities) {
        this.abilities = abilities;
    }

    /**
     * A boolean field defaults to false, so a row that never had avail set reads false here.
     */
    public boolean isAvail() {
        return avail;
    }

    public void setAvail(boolean avail) {
        this.avail = avail;
    }
}
