package com.tuya.smart.panel.base.event;

import java.util.Map;

/**
 * An event for the open panel's scripts: its name and data.
 */
public class GeneralEventModel {
    private final String eventName;
    private final Map<String, Object> data;

    public GeneralEventModel(String eventName, Map<String, Object> data) {
        this.eventName = eventName;
        this.data = data;
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
