/*
 * Mutable bean describing one party to a reservation: a reference type and id, names, contact
 * details, and a picture given either as an ImageInfoNS object or as a URL string.
 */
package com.normevo.larchmont.dao.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.larchmont.model.image.ImageInfoNS;

/**
 * An Object class for Reservee.
 */


@JsonIgnoreProperties(value = {"phone", "pictureImageURL", "fieldName"})
public class Reservee {

    // Defaults to 0, as referenceId does, until a setter runs.
    private int referenceType = 0;

    private int referenceId = 0;

    private String displayName = "";

    // Named in the class's JsonIgnoreProperties along with phone and pictureImageURL, so Jackson
    // neither writes these three to JSON nor reads them from it; they can only be filled through
    // their setters.
    private String fieldName = "";

    private String name = "";

    // The name fields start as empty strings, but email, phone and both picture fields start as
    // null, so code that reads them must check for null first.
    private String email = null;

    private String phone = null;

    private ImageInfoNS pictureImage= null;

    private String pictureImageURL = null;

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public ImageInfoNS getPictureImage() {
        return pictureImage;
    }

    public String getPictureImageURL() {
        return pictureImageURL;
    }

    public int getReferenceId() {
        return referenceId;
    }

    public int getReferenceType() {
        return referenceType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPictureImage(ImageInfoNS pictureImage) {
        this.pictureImage = pictureImage;
    }

    public void setPictureImageURL(String pictureImageURL) {
        this.pictureImageURL = pictureImageURL;
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }

    public void setReferenceType(int referenceType) {
        this.referenceType = referenceType;
    }
}
