/*
 * A read-only action attached to a post. ctaUrl is always a String, so for types 1 and 2 the
 * caller converts it to an id itself.
 */
package com.normevo.larchmont.model.newdesign.feed;

/**
 * The call to action of a feed post: ctaType 1 opens the event whose id is ctaUrl, 2 the menu item
 * whose id is ctaUrl, 3 the web page at ctaUrl titled feedLabel.
 */
public class FeedCtaAction {
    private int ctaType;
    private String ctaUrl;
    private String feedLabel;

    public int getCtaType() {
        return ctaType;
    }

    public String getCtaUrl() {
        return ctaUrl;
    }

    public String getFeedLabel() {
        return feedLabel;
    }
}
