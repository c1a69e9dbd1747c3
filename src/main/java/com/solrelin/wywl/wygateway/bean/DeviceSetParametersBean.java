/*
 * Carries an action target and an event id, both strings, plus a list of changed entries, each an
 * enabled flag with an int sid and an int value; the accessors only store and return fields.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class DeviceSetParametersBean {

    private String actionTarget;
    private String eventId;
    private List<ChangedBean> changed;

    public String getActionTarget() {
        return actionTarget;
    }

    /**
     * Returns the held list itself, not a copy, so edits made by the caller show up in this bean;
     * it is null until setChanged runs.
     */
    public List<ChangedBean> getChanged() {
        return changed;
    }

    public String getEventId() {
        return eventId;
    }

    public void setActionTarget(String actionTarget) {
        this.actionTarget = actionTarget;
    }

    public void setChanged(List<ChangedBean> changed) {
        this.changed = changed;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Unset entries read as enabled false, sid 0 and value 0.
     */
    public static class ChangedBean {

        private boolean enabled;
        private int     sid;
        private int     value;

        public int getSid() {
            return sid;
        }

        public int getValue() {
            return value;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
