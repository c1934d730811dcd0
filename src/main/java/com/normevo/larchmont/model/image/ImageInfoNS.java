package com.normevo.larchmont.model.image;

/**
 * A picture as the club's server describes it: imageInfo is what Utilities.displayImage loads.
 */
public class ImageInfoNS {

    private String imageInfo;

    public String getImageInfo() {
        return imageInfo;
    }
}
