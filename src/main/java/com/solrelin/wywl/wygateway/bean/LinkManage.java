/*
 * Pairs an int key with an int image id; the constructor sets both and the setters replace them
 * without any check.
 */
package com.solrelin.wywl.wygateway.bean;

public class LinkManage {

    private int key;
    private int imageId;

    public LinkManage(int key, int imageId) {
        this.key = key;
        this.imageId = imageId;
    }

    public int getImageId() {
        return imageId;
    }

    public int getKey() {
        return key;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setKey(int key) {
        this.key = key;
    }

}
