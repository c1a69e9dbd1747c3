package com.solrelin.wywl.wygateway.bean;

/**
 * A row of a sectioned list: a section header or an item (type), with its entry.
 */
public class PinnedSectionBean {

    private int type;
    private InvitationListData.DataBean data;

    public int getType() {
        return type;
    }

    public InvitationListData.DataBean getData() {
        return data;
    }

    public PinnedSectionBean(int type, InvitationListData.DataBean data) {
        this.type = type;
        this.data = data;
    }
}
