/*
 * Holds one kind of feed post together with the member's filter choice for it.
 */
package com.normevo.larchmont.model.newdesign.feed;

/**
 * A kind of feed post. selected is the member's filter choice; a read-only type can be seen but
 * not unticked.
 */
public class PostType {
    private int postTypeId;
    private String postTypeName;
    private boolean selected;
    private boolean readOnly;

    public int getPostTypeId() {
        return postTypeId;
    }

    public String getPostTypeName() {
        return postTypeName;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only the member's choice can change after the object is made; id, name and readOnly have no
     * setters.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isReadOnly() {
        return readOnly;
    }
}
