// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.android.device.bean;

/**
 * One data point of a product: id, code, name, mode ("rw", "ro", "wr"), type ("obj", "raw"),
 * schemaType ("bool", "enum", "value", "string"), and its property JSON.
 */
public class SchemaBean {
    private String id;
    private String code;
    private String name;
    private String mode;
    private String type;
    private String iconname;
    private String schemaType;
    private Boolean passive;
    private String property;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIconname() {
        return iconname;
    }

    public void setIconname(String iconname) {
        this.iconname = iconname;
    }

    public String getSchemaType() {
        return schemaType;
    }

    public void setSchemaType(String schemaType) {
        this.schemaType = schemaType;
    }

    public Boolean getPassive() {
        return passive;
    }

    public void setPassive(Boolean passive) {
        this.passive = passive;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }
}
