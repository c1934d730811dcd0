/*
 * Collects one group member's id, name, admin and buddy flags and image, each filled by its own
 * setter with no checks.
 */
package com.normevo.larchmont.dao.buddy;

import com.normevo.larchmont.model.image.ImageInfoNS;

/**
 * A member of a buddy group as the group info screen lists it.
 */
public class Participant {

    private int id;
    private String name;
    private boolean admin;
    private boolean buddy;
    private ImageInfoNS image;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setBuddy(boolean buddy) {
        this.buddy = buddy;
    }

    /**
     * A null image is stored as given; nothing here substitutes a default.
     */
    public void setImage(ImageInfoNS image) {
        this.image = image;
    }
}
