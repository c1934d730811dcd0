/*
 * Presenter operations the add-feed fragment calls: submit, delete, type picking, and setting or
 * clearing (both arguments null) the chosen image.
 */
package com.normevo.larchmont.newdesign.front.feed.addfeed;

import com.normevo.larchmont.fragments.abstracts.BasePresenterOperations;

import java.io.File;

public interface AddFeedPOps extends BasePresenterOperations {
    void addFeed(String title,String description);

    void deleteFeed();

    void manageTypePicker(int viewId, String selectedItem);

    void manageTypes();

    void setImage(File file, String imagePath);

    void validate(String title,String description);
}
