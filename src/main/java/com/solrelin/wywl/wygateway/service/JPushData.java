package com.solrelin.wywl.wygateway.service;

/**
 * A push notification as posted on EventBus by JpushReceiver: type 1 when the user tapped it,
 * 0 when it just arrived. extra holds the category (e.g. "homeInvitation") and eventId read from
 * the notification's extras JSON.
 */
public class JPushData {

    private String title;
    private String content;
    private int type;
    private Extra extra;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public static class Extra {
        private String category;
        private String eventId;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }
    }
}
