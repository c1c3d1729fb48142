package com.albetix.phone.bean;

/**
 * A message type of the message centre. display_type "social" opens the interactive messages,
 * anything else the system messages. Field names are the reply's keys (read by Gson and fastjson).
 */
public class MessageTypeBean {
    private String type;
    private String title;
    private String icon;
    private String display_type;
    private int unread_count;
    private FirstMessage first_message;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public FirstMessage getFirst_message() {
        return first_message;
    }

    public void setFirst_message(FirstMessage first_message) {
        this.first_message = first_message;
    }

    /**
     * The newest message of the type: who sent it, its text and its kind ("1" liked a comment,
     * "2" replied, "3" liked a video, "4" posted a video).
     */
    public static class FirstMessage {
        private String name;
        private String content;
        private String type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
