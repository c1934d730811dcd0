/*
 * Holds a category name together with the CampaignCategory entries grouped under it; the list
 * starts empty rather than null, but setCampaignCategories can replace it with any reference,
 * including null.
 */
package com.normevo.larchmont.dao.campaign;

import java.util.ArrayList;

public class CampaignCategoryParent {
    private ArrayList<CampaignCategory> campaignCategories = new ArrayList<CampaignCategory>();
    private String categoryName;


    public ArrayList<CampaignCategory> getCampaignCategories() {
        return campaignCategories;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCampaignCategories(ArrayList<CampaignCategory> campaignCategories) {
        this.campaignCategories = campaignCategories;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }


}
