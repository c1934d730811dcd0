/*
 * Request body for the calendar event and event-date searches. It extends BaseRequestHeader and
 * adds one PublishableSearchCriteria, which is null until set.
 */
package com.normevo.larchmont.dao.calendar;

import com.normevo.larchmont.dao.dining.model.BaseRequestHeader;

public class PublishableSearchCriteriaRequest extends BaseRequestHeader {

    private PublishableSearchCriteria publishableSearchCriteria;

    public PublishableSearchCriteria getPublishableSearchCriteria() {
        return publishableSearchCriteria;
    }

    public void setPublishableSearchCriteria(PublishableSearchCriteria publishableSearchCriteria) {
        this.publishableSearchCriteria = publishableSearchCriteria;
    }


}
