package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * One day of the invitation list: its date and the entries of that day.
 */
public class PinnedSectionBeanTwolist {

    private String time;
    private List<InvitationListData.DataBean> details;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<InvitationListData.DataBean> getDetails() {
        return details;
    }

    public void setDetails(List<InvitationListData.DataBean> details) {
        this.details = details;
    }
}
