/*
 * Wraps a reply whose data is a list of the scene detail objects used for editing, so a template
 * fills the editor through the same types. An absent data stays null, and an empty list has no
 * first entry.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * A recommended scene template: {code,msg,data:[scene detail]}; the first entry fills the editor.
 */
public class RecommondSceneDetailBean {

    private int code;
    private String msg;
    private List<SceneDetailBean.DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<SceneDetailBean.DataBean> getData() {
        return data;
    }

    public void setData(List<SceneDetailBean.DataBean> data) {
        this.data = data;
    }
}
