/*
 * Image attached to a concierge request: an id, boxed so it can be null, and the image as a data
 * URI string.
 */
package com.normevo.larchmont.dao.conciergerequests;

public class Image {
    private Integer imageId;
    private String imageDataURI;

    /**
     * No no-argument constructor is declared.
     */
    public Image(Integer imageId, String imageDataURI) {
        this.imageId = imageId;
        this.imageDataURI = imageDataURI;
    }

    public String getImageDataURI() {
        return imageDataURI;
    }

    public Integer getImageId() {
        return imageId;
    }

    public void setImageDataURI(String imageDataURI) {
        this.imageDataURI = imageDataURI;
    }

    public void setImageId(Integer imageId) {
        this.imageId = imageId;
    }
}
