/*
 * A plain holder of three strings, url, load_url and resource_key, each with a getter and setter
 * and each null until set.
 */
package com.elvator.chat.sdk.bean;

/**
 * 资源地址：url 为上传（或下载）地址，load_url 为上传后的访问地址
 */
public class DownLoadUrl {
    private String url;
    private String load_url;
    private String resource_key;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLoad_url() {
        return load_url;
    }

    public void setLoad_url(String load_url) {
        this.load_url = load_url;
    }

    public String getResource_key() {
        return resource_key;
    }

    public void setResource_key(String resource_key) {
        this.resource_key = resource_key;
    }
}
