/*
 * Filled through setters, and Feed.getFeedRequest fills one from an existing post; it is sent
 * through FeedManager.addFeed. ownerId and imageChanged can be set but not read back.
 */
package com.normevo.larchmont.model.newdesign.feed;

/**
 * A post to add (feedId 0) or to update. imgString is the Base64 of a new image, or the stored
 * image's relative path when the post is edited; imageChanged tells the server which it is.
 */
public class FeedRequest {
    /**
     * Defaults to 0, so a request whose id is never set is an add.
     */
    private int feedId;
    private int ownerId;
    private int postTypeId;
    private String title;
    private String content;
    private String imgString;
    /**
     * Defaults to false, the value Feed.getFeedRequest leaves it at. Put new Base64 data in
     * imgString together with setImageChanged(true), or the server reads it as a stored path.
     */
    private boolean imageChanged;

    public int getFeedId() {
        return feedId;
    }

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getPostTypeId() {
        return postTypeId;
    }

    public void setPostTypeId(int postTypeId) {
        this.postTypeId = postTypeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgString() {
        return imgString;
    }

    public void setImgString(String imgString) {
        this.imgString = imgString;
    }

    public void setImageChanged(boolean imageChanged) {
        this.imageChanged = imageChanged;
    }
}
