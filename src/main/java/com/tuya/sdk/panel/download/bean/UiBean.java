/*
 * Holds UI package metadata read from the server. content is passed to the downloader as the
 * download source, and fileMd5 is compared with a base64 MD5 of the file.
 */
package com.tuya.sdk.panel.download.bean;

public class UiBean {

    private String content;
    private String fileMd5;
    /**
     * fileSize is kept as text and parsed into a long only when the download starts.
     */
    private String fileSize;
    private String id;
    private String version;

    public String getContent() {
        return this.content;
    }

    public String getFileMd5() {
        return this.fileMd5;
    }

    public String getFileSize() {
        return this.fileSize;
    }

    public String getId() {
        return this.id;
    }

    public String getVersion() {
        return this.version;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
