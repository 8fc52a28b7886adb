/*
 * Mutable holder for one introduce string, read and written through its single accessor pair.
 */
package com.telbezo.model;

public class IntroduceBean {

    private String introduce;

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
