package com.solrelin.wywl.wygateway.bean.mesh;

/**
 * A key of a panel offered for a shortcut: the device, its room, the key's name and label
 * ("左键", "中键", "右键") and icon, and whether it is ticked.
 */
public class KeyItemBean {

    private String devname;
    private String keyroom;
    private String keyname;
    private String keynametitle;
    private String keyicon;
    private boolean select;

    public String getDevname() {
        return devname;
    }

    public void setDevname(String devname) {
        this.devname = devname;
    }

    public String getKeyroom() {
        return keyroom;
    }

    public void setKeyroom(String keyroom) {
        this.keyroom = keyroom;
    }

    public String getKeyname() {
        return keyname;
    }

    public void setKeyname(String keyname) {
        this.keyname = keyname;
    }

    public String getKeynametitle() {
        return keynametitle;
    }

    public void setKeynametitle(String keynametitle) {
        this.keynametitle = keynametitle;
    }

    public String getKeyicon() {
        return keyicon;
    }

    public void setKeyicon(String keyicon) {
        this.keyicon = keyicon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
