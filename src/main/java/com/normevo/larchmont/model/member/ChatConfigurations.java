/*
 * Read-only chat settings parsed from the server; with no setters, any value the reply leaves out
 * reads as false, 0 or null.
 */
package com.normevo.larchmont.model.member;

/**
 * The club's chat settings.
 */
public class ChatConfigurations {

    private boolean chatAvailable;
    private String chatNotAvailableMessage;
    /**
     * An int that reads 0 when the reply leaves it out, so a length check that uses it has to
     * allow for 0.
     */
    private int messageLength;
    private String bucketName;
    private boolean s3Enabled;
    private boolean allowAdminGroup;
    private boolean allowCreateGroupAdmins;

    public boolean isChatAvailable() {
        return chatAvailable;
    }

    public String getChatNotAvailableMessage() {
        return chatNotAvailableMessage;
    }

    public int getMessageLength() {
        return messageLength;
    }

    public String getBucketName() {
        return bucketName;
    }

    public boolean isS3Enabled() {
        return s3Enabled;
    }

    public boolean isAllowAdminGroup() {
        return allowAdminGroup;
    }

    public boolean isAllowCreateGroupAdmins() {
        return allowCreateGroupAdmins;
    }
}
