package com.branoto.main.bean;

/**
 * One file to download for a question: type "1" image, "2" audio, "3" video of the question, or
 * answer = the ident of the option whose image it is; url from the server, localurl once stored.
 */
public class DownLoadFileBean {

    private String type;
    private String url;
    private String answer;
    private String localurl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getLocalurl() {
        return localurl;
    }

    public void setLocalurl(String localurl) {
        this.localurl = localurl;
    }
}
