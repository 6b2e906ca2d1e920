/*
 * Mutable holder for update data. UtilsHttp counts it as an update only when strType is "0" and
 * version is not null, and then stores it in ApplicationHelper.
 */
package com.huawei.ch18.model;

/**
 * 服务器返回的应用升级信息
 */
public class ModeAppInfo {

    private String description;
    private String url;
    private String version;
    private String strType;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getStrType() {
        return strType;
    }

    public void setStrType(String strType) {
        this.strType = strType;
    }
}
