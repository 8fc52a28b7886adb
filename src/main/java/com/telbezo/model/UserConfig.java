/*
 * Process-wide static holder for one virtual_status string, starting at "2" and shared by every
 * caller.
 */
package com.telbezo.model;

public class UserConfig {

    private UserConfig() {

    }

    private static String virtual_status = "2";

    public static String getVirtual_status() {
        return virtual_status;
    }

    public static void setVirtual_status(String virtual_status) {
        UserConfig.virtual_status = virtual_status;
    }
}
