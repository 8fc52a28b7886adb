package com.branoto.main.activity.downloadbean;

import java.io.Serializable;

/**
 * One file of a question or option: Path is the server's address of it, localPath where the
 * client stored its download (null until it is downloaded).
 */
public class ResourceChildBean implements Serializable {

    private String Path;
    private String localPath;

    public String getPath() {
        return Path;
    }

    public void setPath(String Path) {
        this.Path = Path;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
