package com.dorromex.reader.update.entity;

/**
 * The newest version the server offers: its name, what it brings and where its apk is.
 */
public class UpdateEntity {
    private String lastVersion;
    private String updateVersionToast;
    private String downloadURL;

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public String getUpdateVersionToast() {
        return updateVersionToast;
    }

    public void setUpdateVersionToast(String updateVersionToast) {
        this.updateVersionToast = updateVersionToast;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }
}
