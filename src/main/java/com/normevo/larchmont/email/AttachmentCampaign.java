package com.normevo.larchmont.email;

/**
 * A file attached to a campaign or announcement: its name and its content in base64, as the
 * offline content page lists and opens it.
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
