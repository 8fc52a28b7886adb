/*
 * Lists the user profile fields that can be updated, each paired with its snake_case request key.
 */
package com.renronix.oss.config;

public enum UpdateInfoFiled {
    REAL_NAME("real_name"),
    SEX("sex"),
    AVATAR("avatar"),
    BIRTHDAY("birthday"),
    COMPANY("company"),
    POS_PROVINCE("pos_province"),
    POS_CITY("pos_city"),
    POS_DISTRICT("pos_district"),
    PLACE_ID("native_place_id"),
    PLACE_CITY_ID("native_place_city_id");


    private String filedName;

    UpdateInfoFiled(String filedName) {
        this.filedName = filedName;
    }

    /**
     * Returns the key string fixed at construction.
     */
    public String getFiledName() {
        return filedName;
    }
}
