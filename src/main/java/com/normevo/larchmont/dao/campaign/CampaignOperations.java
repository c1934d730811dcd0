package com.normevo.larchmont.dao.campaign;

import com.normevo.larchmont.callbacks.OnFetchData;

/**
 This interface is used to perform Campaigns operation
 */
public interface CampaignOperations {
    /**
     This method is used to get campaigns categories
     @param campaignId
     @param listener
     */
    public void getCampaignCategories(int campaignId, OnFetchData listener);

    /**
     This method is used to update campaigns categories
     @param campaignCategory
     @param onFetchData
     */
    public void updateCampaignCategories(CampaignCategory campaignCategory, OnFetchData onFetchData);
}
