/*
 * Both fields are final and set only in the constructor, so one event can be handed to several
 * listeners unchanged.
 */
package com.tuya.smart.panel.base.event;

/**
 * An automation changed: type 0 created, 1 deleted, 2 edited.
 */
public class SceneAutoEventModel {
    private final String sceneId;
    private final int type;

    public SceneAutoEventModel(String sceneId, int type) {
        this.sceneId = sceneId;
        this.type = type;
    }

    public String getSceneId() {
        return sceneId;
    }

    public int getType() {
        return type;
    }
}
