package com.normevo.larchmont.model.chat;

/**
 * The body of an attachment message: the uploaded file's name and its caption.
 */
public class ImageResponse {

    private String fileName;
    private String caption;

    public ImageResponse(String fileName, String caption) {
        this.fileName = fileName;
        this.caption = caption;
    }
}
