package com.solrelin.wywl.wygateway.bean;

/**
 * A line of the voice dialogue: said by the user (myspeak) or the answer.
 */
public class SpeakData {

    private boolean myspeak;
    private String content;

    public boolean isMyspeak() {
        return myspeak;
    }

    public void setMyspeak(boolean myspeak) {
        this.myspeak = myspeak;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public SpeakData(boolean myspeak, String content) {
        this.myspeak = myspeak;
        this.content = content;
    }
}
