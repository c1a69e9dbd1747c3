/*
 * Groups the data of one key-scene command: a list of MAC strings, a list of KeyScene entries, a
 * command style, a group address and a flag set when the batch setting succeeded.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean;

import com.solrelin.wywl.wygateway.mesh.json.KeyScene;

import java.util.ArrayList;
import java.util.List;

public class PanelKeySceneBean {
    /**
     * Both lists start empty rather than null, so a new bean can be iterated without a null check.
     * The setters can still replace them with null.
     */
    private List<String> macStrs = new ArrayList<>();
    private List<KeyScene> keyScenes = new ArrayList<>();
    private int commandStyle; //命令类型
    private int groupAdr;
    private boolean isSub; //批量设置执行成功

    public int getCommandStyle() {
        return commandStyle;
    }

    public int getGroupAdr() {
        return groupAdr;
    }

    public List<KeyScene> getKeyScenes() {
        return keyScenes;
    }

    public List<String> getMacStrs() {
        return macStrs;
    }

    /**
     * The getter isSub and the setter setSub make bean tools see a property named sub, not isSub.
     */
    public boolean isSub() {
        return isSub;
    }

    public void setCommandStyle(int commandStyle) {
        this.commandStyle = commandStyle;
    }

    public void setGroupAdr(int groupAdr) {
        this.groupAdr = groupAdr;
    }

    public void setKeyScenes(List<KeyScene> keyScenes) {
        this.keyScenes = keyScenes;
    }

    public void setMacStrs(List<String> macStrs) {
        this.macStrs = macStrs;
    }

    public void setSub(boolean sub) {
        isSub = sub;
    }
}
