/*
 * The screen side of the add/edit post flow: the presenter fills in the title, description and
 * image, toggles the post type list and marks the chosen PostType, opens a value picker tagged
 * with a pickerId, relabels the submit button, clears the form and leaves the screen.
 */
package com.normevo.larchmont.newdesign.front.feed.addfeed;

import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;
import com.normevo.larchmont.model.newdesign.feed.PostType;

/**
 * View operations that the add/edit post presenter calls on its screen.
 */
public interface AddFeedVOps extends BaseViewOperations {
    void showTitle(String title);

    void showDescription(String description);

    void showImage(String image);

    void showPostTypes();

    void hidePostTypes();

    void showSelectedType(PostType postType);

    void showPicker(String[] valuesArray, int pickerId);

    void showSubmitButtonText(String message);

    void resetFields();

    void navigateBack();
}
