// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.Map;

/**
 * A product: its panel (UiInfo), its data point schema, capability and attribute bits.
 */
public class ProductBean {
    private String id;
    private String category;
    private int capability;
    private long attribute;
    private UiInfo uiInfo;
    private Map<String, Object> panelConfig;
    private SchemaInfo schemaInfo;

    /**
     * The data point schema of the product, keyed by dp id.
     */
    public static class SchemaInfo {
        private Map<String, SchemaBean> schemaMap;

        public Map<String, SchemaBean> getSchemaMap() {
            return schemaMap;
        }

        public void setSchemaMap(Map<String, SchemaBean> schemaMap) {
            this.schemaMap = schemaMap;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCapability() {
        return capability;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    public long getAttribute() {
        return attribute;
    }

    public void setAttribute(long attribute) {
        this.attribute = attribute;
    }

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public void setUiInfo(UiInfo uiInfo) {
        this.uiInfo = uiInfo;
    }

    public Map<String, Object> getPanelConfig() {
        return panelConfig;
    }

    public void setPanelConfig(Map<String, Object> panelConfig) {
        this.panelConfig = panelConfig;
    }

    public SchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public void setSchemaInfo(SchemaInfo schemaInfo) {
        this.schemaInfo = schemaInfo;
    }

    /**
     * The schema map of getSchemaInfo(), or null when the product has none.
     */
    public Map<String, SchemaBean> getSchemaMap() {
        return schemaInfo == null ? null : schemaInfo.getSchemaMap();
    }
}
