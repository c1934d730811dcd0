/*
 * Holds one feed post as the screen reads it, with getters for every field and setters only for
 * the like and share counts and the liked, hidden and see-more flags, the parts the screen changes
 * in place. A copy constructor duplicates a post field by field, and getFeedRequest turns a post
 * into the request the add/edit screen takes.
 */
package com.normevo.larchmont.model.newdesign.feed;

/**
 * One post of the feed. feedType 4 is a statement, 5 an announcement (announcementType: 1 event,
 * 2 and 3 link, 4 text), 6 a campaign; other types are the members' and the club's posts.
 * seeMore is the screen's state of a long post.
 */
public class Feed {
    private int feedId;
    private int feedType;
    private int announcementType;
    private int ownerId;
    private String ownerName;
    private String title;
    private String content;
    private String shortDesc;
    private Object additionalInfo;
    private String filePath;
    private int eventId;
    private int likeCount;
    private int sharedCount;
    private boolean liked;
    private boolean shared;
    private boolean hidden;
    private boolean seeMore;
    private long modifiedDate;
    private String modifiedDateStr;
    private FeedCtaAction feedCtaAction;

    /**
     * Leaves every field at its default: ids and counts 0, flags false, strings and objects null.
     */
    public Feed() {
    }

    /**
     * A field-by-field copy: additionalInfo and feedCtaAction are assigned, not cloned, so the
     * copy and the original share those two objects, while a change to the ints, counts or flags
     * of one leaves the other alone.
     */
    public Feed(Feed other) {
        this.feedId = other.feedId;
        this.feedType = other.feedType;
        this.announcementType = other.announcementType;
        this.ownerId = other.ownerId;
        this.ownerName = other.ownerName;
        this.title = other.title;
        this.content = other.content;
        this.shortDesc = other.shortDesc;
        this.additionalInfo = other.additionalInfo;
        this.filePath = other.filePath;
        this.eventId = other.eventId;
        this.likeCount = other.likeCount;
        this.sharedCount = other.sharedCount;
        this.liked = other.liked;
        this.shared = other.shared;
        this.hidden = other.hidden;
        this.seeMore = other.seeMore;
        this.modifiedDate = other.modifiedDate;
        this.modifiedDateStr = other.modifiedDateStr;
        this.feedCtaAction = other.feedCtaAction;
    }

    /**
     * The post as the add/edit screen takes it: the stored image's path stands in its imgString.
     */
    public FeedRequest getFeedRequest() {
        // Only the id, owner, type, title, content and file path carry over; announcementType,
        // shortDesc, the event id, the counts and the flags are left out, and feedType goes in as
        // the request's post type id.
        FeedRequest request = new FeedRequest();
        request.setFeedId(feedId);
        request.setOwnerId(ownerId);
        request.setPostTypeId(feedType);
        request.setTitle(title);
        request.setContent(content);
        request.setImgString(filePath);
        return request;
    }

    public int getFeedId() {
        return feedId;
    }

    public int getFeedType() {
        return feedType;
    }

    public int getAnnouncementType() {
        return announcementType;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public Object getAdditionalInfo() {
        return additionalInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getEventId() {
        return eventId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * The count is set, not incremented, here, so the caller works out the new value: a post with
     * 4 likes that the member likes is passed 5.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getSharedCount() {
        return sharedCount;
    }

    public void setSharedCount(int sharedCount) {
        this.sharedCount = sharedCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    /**
     * shared has no setter, unlike sharedCount; within this class only the copy constructor sets
     * it, from another post's value.
     */
    public boolean isShared() {
        return shared;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isSeeMore() {
        return seeMore;
    }

    public void setSeeMore(boolean seeMore) {
        this.seeMore = seeMore;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public String getModifiedDateStr() {
        return modifiedDateStr;
    }

    public FeedCtaAction getFeedCtaAction() {
        return feedCtaAction;
    }
}
