/*
 * Presenter contract for the campaign screen: fetching categories, grouping them for display, and
 * saving a single category or a member's email address.
 */
package com.normevo.larchmont.fragments.compaign;

import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.campaign.CampaignCategory;
import com.normevo.larchmont.fragments.abstracts.BasePresenterOperations;

import java.util.ArrayList;

public interface CampaignPresenterOperations extends BasePresenterOperations {
    void getCampaignCategories(int memberId);

    /**
     * Takes the fetched list together with its response, whose message may be shown to the member.
     */
    void manageCampaignCategories(ArrayList<CampaignCategory> list, Response response);

    void updateCampaignCategory(CampaignCategory campaignCategory);

    void updateMemberEmailAddress(Member member);
}
