/*
 * A downloadable attachment: url, name, size and MIME type are fixed, while the local path and
 * download status change through setters. Serializable, so it travels inside a MoodleAssignment.
 */
package com.alsania.models;

import java.io.Serializable;

public class MoodleFile implements Serializable {

    private String url;
    private String fileName;
    /**
     * Size kept as the supplied text.
     */
    private String fileSize;
    private String mimeType;
    private String filePath;
    // 0 nothing to offer, 1 download offered, 2 downloaded (filePath set), 3 downloading.
    private int downloadStatus = 1;

    public MoodleFile(String url, String fileName, String fileSize, String mimeType) {
        this.url = url;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.mimeType = mimeType;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
