/*
 * Holds the version-check payload bound by LoginApi.isNeedUpdate: version and size as strings, a
 * boolean force flag, and title, detail and url text, with plain accessors and no logic.
 */
package com.branoto.main.bean;

import java.io.Serializable;

public class ForceUpdateBean implements Serializable {

    private String Version;
    private String Size;
    /**
     * Exposed as isIsForce/setIsForce, which JavaBeans introspection reads as a property named
     * isForce, while name-based JSON binding uses the field name IsForce.
     */
    private boolean IsForce;
    private String Title;
    private String Detail;
    private String Url;



    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String Size) {
        this.Size = Size;
    }

    public boolean isIsForce() {
        return IsForce;
    }

    public void setIsForce(boolean IsForce) {
        this.IsForce = IsForce;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String Detail) {
        this.Detail = Detail;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}
