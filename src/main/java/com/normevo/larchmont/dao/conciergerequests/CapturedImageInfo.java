/*
 * Holds one captured image as its position index, its Base64 text and its URL; every field can be
 * read and replaced after construction.
 */
package com.normevo.larchmont.dao.conciergerequests;

public class CapturedImageInfo {
    private String base64Info;
    private String imageUrl;
    private int index;

    /**
     * The constructor takes the index first, then the Base64 text, then the URL, which is not the
     * order the fields are declared in.
     */
    public CapturedImageInfo(int index, String base64Info, String imageUrl) {
        this.index = index;
        this.base64Info = base64Info;
        this.imageUrl = imageUrl;
    }

    public String getBase64Info() {
        return base64Info;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIndex() {
        return index;
    }

    public void setBase64Info(String base64Info) {
        this.base64Info = base64Info;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
