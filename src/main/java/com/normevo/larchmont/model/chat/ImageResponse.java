/*
 * Set once in the constructor. The argument is fileName but the stored field is filename, the key
 * the message rows read.
 */
package com.normevo.larchmont.model.chat;

/**
 * The body of an attachment message: the uploaded file's name and its caption, as the message rows
 * read them ("filename", "caption").
 */
public class ImageResponse {

    private String filename;
    private String caption;

    public ImageResponse(String fileName, String caption) {
        this.filename = fileName;
        this.caption = caption;
    }
}
