/*
 * A single buddy entry carrying an id, name, image and buddy flag, plus a checked flag that the
 * constructors never set.
 */
package com.normevo.larchmont.dao.buddy;

import com.normevo.larchmont.model.image.ImageInfoNS;

public class Buddy  {

    private int id;
    private String name;
    /**
     * Neither constructor sets this, so it starts false and changes only through setChecked.
     */
    private boolean checked;
    private ImageInfoNS image;
    private boolean buddy;

    public Buddy(int id, String name, ImageInfoNS image, boolean buddy) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.buddy = buddy;
    }

    /**
     * Leaves every field at its default: id is 0, name and image are null, and both flags are
     * false.
     */
    public Buddy() {

    }

    public int getId() {
        return id;
    }

    public ImageInfoNS getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public boolean isBuddy() {
        return buddy;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setBuddy(boolean buddy) {
        this.buddy = buddy;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(ImageInfoNS image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

}
