package com.normevo.larchmont.dao.campaign;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Operations;

/**
 This class is used for the manager class for Campaigns
 */
public class CampaignManager {

    /**
     * Kept though no method here reads it.
     */
    private final Context context;
    private CampaignOperations campaignOperations;


    /**
     Constructor to get campaign operations
     @param context
     */
    public CampaignManager(Context context) {
        this.context = context;
        // The operations object comes from Operations when the manager is built, so a later change
        // there is not seen by this manager.
        this.campaignOperations = Operations.getCampaignOperations();

    }

    /**
     This method is used to get campaign categories
     @param campaignId
     @param listener
     */
    public void getCampaignCategories(int campaignId , final OnFetchData listener) {
        // Passes straight through; the listener gets the result asynchronously, not before this
        // call returns.
        campaignOperations.getCampaignCategories(campaignId,listener);
    }

    /**
     This method is used to update campaign category
     @param campaignCategory
     @param onFetchData
     */
    public void updateCampaignCategory(CampaignCategory campaignCategory, OnFetchData onFetchData) {
        // Delegates to updateCampaignCategories; the listener receives a Boolean response once the
        // request completes.
        campaignOperations.updateCampaignCategories(campaignCategory,onFetchData);
    }
}
