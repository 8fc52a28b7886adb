/*
 * Holds a push message as two nested objects that have only getters, so the fields carry whatever
 * the deserializer wrote. Every class is Serializable, so the whole message can be put into an
 * Intent or Bundle.
 */
package com.telbezo.model;

import java.io.Serializable;

/**
 * A push message as the push service delivers it: extra holds the app's fields, body the notification.
 */
public class UmengPushModel implements Serializable {

    private ExtraBean extra;
    private BodyBean body;

    public ExtraBean getExtra() {
        return extra;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class ExtraBean implements Serializable {
        private String content;
        private String info;
        private String type;
        /**
         * The int fields stay 0 when the message omits them, while absent strings stay null.
         */
        private int bgnum;
        /**
         * isPop is an int, not a boolean, so callers compare it with a number.
         */
        private int isPop;

        public String getContent() {
            return content;
        }

        public String getInfo() {
            return info;
        }

        public String getType() {
            return type;
        }

        public int getBgnum() {
            return bgnum;
        }

        public int getIsPop() {
            return isPop;
        }
    }

    public static class BodyBean implements Serializable {
        private String url;
        private String title;
        private String text;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }
    }
}
