package com.solrelin.wywl.wygateway.bean;

/**
 * A group of sample voice commands: its title and the commands as a JSON list of strings.
 */
public class VoiceListData {

    private String title;
    private String datas;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDatas() {
        return datas;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }
}
