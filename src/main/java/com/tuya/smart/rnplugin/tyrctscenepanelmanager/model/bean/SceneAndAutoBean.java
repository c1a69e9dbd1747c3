/*
 * Holds plain data, one private field per property with a matching getter and setter and no
 * checks. The strings start null and enabled starts false.
 */
package com.tuya.smart.rnplugin.tyrctscenepanelmanager.model.bean;

/**
 * A scene or automation as the scene panel lists it.
 */
public class SceneAndAutoBean {
    private String id;
    private String name;
    private String displayColor;
    private String background;
    private String displayIcon;
    /**
     * Read through isEnabled rather than getEnabled, the usual bean form for a boolean.
     */
    private boolean enabled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayColor() {
        return displayColor;
    }

    public void setDisplayColor(String displayColor) {
        this.displayColor = displayColor;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getDisplayIcon() {
        return displayIcon;
    }

    public void setDisplayIcon(String displayIcon) {
        this.displayIcon = displayIcon;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
