/*
 * A mutable bean: each of its three strings has a getter and a setter, none is checked, and all
 * start null, so an instance can be filled one piece at a time before it is shown.
 */
package com.normevo.larchmont.model;

/**
 * An image to show full screen, with its title and description.
 */
public class ImageInfo {
    private String imageDescription;
    private String imageUrl;
    private String title;

    public String getImageDescription() {
        return imageDescription;
    }

    public void setImageDescription(String imageDescription) {
        this.imageDescription = imageDescription;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
