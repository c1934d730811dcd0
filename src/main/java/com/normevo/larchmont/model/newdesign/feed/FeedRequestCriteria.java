/*
 * A request body for one feed page. The constructor fixes the member, page, cursor, types and
 * search text; the two show flags are set afterwards and default to false.
 */
package com.normevo.larchmont.model.newdesign.feed;

import java.util.ArrayList;

/**
 * Asks for one page of the member's feed: the post types to include, the text searched, and the
 * modified time (epoch milliseconds) of the last post already shown, null for the first page.
 */
public class FeedRequestCriteria {
    private int memberId;
    private int pageNumber;
    /**
     * Boxed so that null can mean the first page; for later pages it takes the getModifiedDate of
     * the last Feed shown.
     */
    private Long lastFeedDate;
    /**
     * The caller's list is held as given, not copied.
     */
    private ArrayList<Integer> feedTypes;
    private String searchText;
    private boolean showCampaigns;
    private boolean showStatements;

    public FeedRequestCriteria(int memberId, int pageNumber, Long lastFeedDate, ArrayList<Integer> feedTypes, String searchText) {
        this.memberId = memberId;
        this.pageNumber = pageNumber;
        this.lastFeedDate = lastFeedDate;
        this.feedTypes = feedTypes;
        this.searchText = searchText;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setShowCampaigns(boolean showCampaigns) {
        this.showCampaigns = showCampaigns;
    }

    public void setShowStatements(boolean showStatements) {
        this.showStatements = showStatements;
    }
}
