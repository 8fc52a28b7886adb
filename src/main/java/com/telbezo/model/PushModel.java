/*
 * Converts an UmengPushModel into an app-side push message. The top-level content is copied from
 * the extra bean. The nested Payload gathers type, info, bgnum and isPop from extra, and url,
 * title and text from body. Both constructors accept a null source or null parts, leaving the
 * matching fields null or zero. Payload is a non-static inner class, so each Payload holds a
 * reference to the PushModel that created it, and both types implement Serializable.
 */
package com.telbezo.model;

import java.io.Serializable;

/**
 * 推送消息模型
 */
public class PushModel implements Serializable {


    private String content;


    public PushModel() {
    }

    /**
     * With a null argument, content and payload both stay null. When extra is null but the model
     * is not, content stays null and a payload is still built.
     */
    public PushModel(UmengPushModel pushModel) {
        if (pushModel != null) {
            UmengPushModel.ExtraBean extra = pushModel.getExtra();
            if (extra != null) {
                content = extra.getContent();
            }

            // Payload receives the whole model rather than just extra, so it can also read the
            // body fields.
            payload = new Payload(pushModel);
        }
    }

    private Payload payload;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "PushModel{" +
                "content='" + content + '\'' +
                ", payload=" + payload +
                '}';
    }

    /**
     * As an inner class, a Payload built outside PushModel needs an enclosing PushModel instance,
     * as in outer.new Payload().
     */
    public class Payload implements Serializable {

        private String type;
        private String info;
        private String content;
        private String title;
        /**
         * Filled from body.getUrl(). The snake_case name is kept in its getter and setter.
         */
        private String web_url;
        /**
         * bgnum and isPop are primitive ints, so they read 0, not null, when extra is missing.
         */
        private int bgnum;
        private int isPop;

        public Payload() {
        }

        /**
         * Extra and body are read independently, so a push with a body but no extra still gets
         * title, content and web_url.
         */
        public Payload(UmengPushModel pushModel) {
            if (pushModel != null) {
                UmengPushModel.ExtraBean extra = pushModel.getExtra();
                UmengPushModel.BodyBean body = pushModel.getBody();
                if (extra != null) {
                    info = extra.getInfo();
                    type = extra.getType();
                    bgnum = extra.getBgnum();
                    isPop = extra.getIsPop();
                }
                if (body != null) {
                    web_url = body.getUrl();
                    title = body.getTitle();
                    // This content is the body text, separate from PushModel.content, which comes
                    // from extra.
                    content = body.getText();
                }
            }
        }

        public String getWeb_url() {
            return web_url;
        }

        public void setWeb_url(String web_url) {
            this.web_url = web_url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getBgnum() {
            return bgnum;
        }

        public void setBgnum(int bgnum) {
            this.bgnum = bgnum;
        }

        public int getIsPop() {
            return isPop;
        }

        public void setIsPop(int isPop) {
            this.isPop = isPop;
        }

        @Override
        public String toString() {
            return "Payload{" +
                    "type='" + type + '\'' +
                    ", info='" + info + '\'' +
                    ", content='" + content + '\'' +
                    ", title='" + title + '\'' +
                    ", web_url='" + web_url + '\'' +
                    ", bgnum=" + bgnum +
                    ", isPop=" + isPop +
                    '}';
        }
    }
}
