/*
 * There are no setters and no constructor arguments, so both fields are filled only from outside
 * the normal API, such as by deserialization; otherwise they read as null.
 */
package com.normevo.larchmont.email;

/**
 * A file attached to a campaign's offline content (the content's additionalInfo): its name and its
 * content, as the attachments row and the offline page read them.
 */
public class AttachmentCampaign {
    private String fileName;
    private String content;

    public String getFileName() {
        return fileName;
    }

    public String getContent() {
        return content;
    }
}
