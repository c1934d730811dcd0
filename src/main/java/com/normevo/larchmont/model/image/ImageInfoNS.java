/*
 * Holds one image path from the server and derives the address to show it from by passing that
 * path to Utilities.getEncryptedImageUrl.
 */
package com.normevo.larchmont.model.image;

import com.normevo.larchmont.utils.Utilities;

/**
 * An image as the club's server describes it: imageInfo is the image's path on the club's server.
 */
public class ImageInfoNS {
    private String imageInfo;

    public String getImageInfo() {
        return imageInfo;
    }

    // the address the member's profile picture is shown from
    public String getMemberProfileImageInfo() {
        // Worked out again on every call; nothing is cached.
        return Utilities.getEncryptedImageUrl(imageInfo);
    }
}
