/*
 * Holds a post's title, text and optional attachments for the offline content page, with one
 * constructor for a post without attachments and one with.
 */
package com.normevo.larchmont.model.notifications;

/**
 * The title, text and optional attachments of a post shown on the offline content page; it travels
 * to that page as JSON.
 */
public class GeneralDetails {

    private String title;
    private String description;
    /**
     * A list of attachments when the post has any; read back from JSON as a plain list.
     */
    private Object additionalInfo;

    /**
     * Leaves additionalInfo null, for a post with no attachments.
     */
    public GeneralDetails(String title, String description) {
        this.title = title;
        this.description = description;
    }

    /**
     * additionalInfo is stored as given; after a trip through JSON it comes back as a plain list,
     * not its original type.
     */
    public GeneralDetails(String title, String description, Object additionalInfo) {
        this.title = title;
        this.description = description;
        this.additionalInfo = additionalInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Object getAdditionalInfo() {
        return additionalInfo;
    }
}
