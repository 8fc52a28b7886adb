/*
 * Wraps the single Verify string that LoginApi.getSms returns.
 */
package com.branoto.main.bean;

public class GetSmsBean {

    private String Verify;

    public String getVerify() {
        return Verify;
    }

    public void setVerify(String verify) {
        Verify = verify;
    }
}
