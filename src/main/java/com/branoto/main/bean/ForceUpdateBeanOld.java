/*
 * Carries the same version-check keys as ForceUpdateBean, but with the force flag and an extra
 * is_update flag as ints, and with accessor names that differ from the fields they touch. LoginApi
 * binds ForceUpdateBean, not this class.
 */
package com.branoto.main.bean;

import java.io.Serializable;

public class ForceUpdateBeanOld implements Serializable {

    private String Size;
    private String Version;
    private String Title;
    private String Detail;
    private String Url;
    private int is_update;
    private int IsForce;

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        this.Size = size;
    }


    /**
     * getVersion_url and setVersion_url read and write Url; likewise getWord/setWord map to Detail
     * and getIs_force/setIs_force to IsForce.
     */
    public String getVersion_url() {
        return Url;
    }

    public void setVersion_url(String version_url) {
        this.Url = version_url;
    }


    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        this.Version = version;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getWord() {
        return Detail;
    }

    public void setWord(String word) {
        this.Detail = word;
    }

    public int getIs_update() {
        return is_update;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }

    public int getIs_force() {
        return IsForce;
    }

    public void setIs_force(int is_force) {
        this.IsForce = is_force;
    }

    /**
     * Labels each value by its accessor-style name (word, version_url, is_force) rather than its
     * field name.
     */
    @Override
    public String toString() {
        return "ForceUpdateBean{" +
                "size='" + Size + '\'' +
                ", version='" + Version + '\'' +
                ", title='" + Title + '\'' +
                ", word='" + Detail + '\'' +
                ", version_url='" + Url + '\'' +
                ", is_update=" + is_update +
                ", is_force=" + IsForce +
                '}';
    }
}
