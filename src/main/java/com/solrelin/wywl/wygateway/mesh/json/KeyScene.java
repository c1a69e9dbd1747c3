/*
 * Holds one key scene entry with mesh address fields and three type strings. Instances are
 * serializable and compared only by id.
 */
package com.solrelin.wywl.wygateway.mesh.json;

import java.io.Serializable;

public class KeyScene implements Serializable {

    public int id;
    public int dst;
    /**
     * Each instance starts with these three type strings. The four-argument constructor does not
     * change them, and it leaves id, dst and enable at their defaults.
     */
    public String addType = "0301";
    public String updateType = "0302";
    public String removeType = "0303";
    public int attrType;
    public int sceneId;
    public int groupAdr;
    public int address;
    public boolean enable;

    public KeyScene() {

    }

    /**
     * id stays 0 here, so all entries built this way are equal until id is set.
     */
    public KeyScene(int attrType, int sceneId, int groupAdr, int address) {
        this.attrType = attrType;
        this.sceneId = sceneId;
        this.groupAdr = groupAdr;
        this.address = address;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof KeyScene)) {
            return false;
        }
        KeyScene keyScene=(KeyScene) obj;
        return id == keyScene.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
