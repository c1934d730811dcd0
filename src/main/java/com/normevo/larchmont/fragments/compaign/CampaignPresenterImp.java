/*
 * Fetches and updates a member's campaign categories and reports the results to a
 * CampaignViewOperations view. Each request shows the view's loader first and hides it as soon as
 * the asynchronous reply arrives. A fetched list goes to the view unchanged and is then grouped by
 * category name. The view is told to show switches, or a message when no category has an email
 * address. Updating a single category or the member's email address ends with a message on
 * success.
 */
package com.normevo.larchmont.fragments.compaign;

import android.content.Context;

import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.campaign.CampaignCategory;
import com.normevo.larchmont.dao.campaign.CampaignManager;
import com.normevo.larchmont.dao.dining.model.RequestHeader;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.member.model.MemberRequest;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CampaignPresenterImp implements CampaignPresenterOperations {
    Context context;
    CampaignViewOperations viewOperations;
    CampaignManager campaignManager;

    /**
     * The context is used for string resources and for the MemberManager built in
     * updateMemberEmailAddress.
     */
    public CampaignPresenterImp(Context ct, CampaignViewOperations viewOperations, CampaignManager campaignManager) {
        this.context = ct;
        this.campaignManager = campaignManager;
        this.viewOperations = viewOperations;
    }

    @Override
    public void getCampaignCategories(int memberId) {
        viewOperations.showLoaders();
        campaignManager.getCampaignCategories(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                viewOperations.hideLoaders();
                try {
                    if (response.isValid()) {
                        ArrayList<CampaignCategory> divisions = (ArrayList<CampaignCategory>) response.getResponse();
                        if (divisions != null) {
                            viewOperations.loadCampaigns(divisions);
                            manageCampaignCategories(divisions, response);
                            return;
                        }
                    }
                    viewOperations.resetCampaigns();
                } catch (Exception e) {
                    Utilities.log(e);
                }
            }
        });
    }

    @Override
    public void manageCampaignCategories(ArrayList<CampaignCategory> list, Response response) {
        LinkedHashMap<String, ArrayList<CampaignCategory>> tempMap = new LinkedHashMap<>();
        boolean showMessage = true;
        for (CampaignCategory category : list) {
            if (category.getEmailAddress() != null && !category.getEmailAddress().isEmpty()) {
                showMessage = false;
            }
            // Categories with a null name all fall under one null key, which LinkedHashMap allows.
            if (tempMap.containsKey(category.getCategoryName())) {
                tempMap.get(category.getCategoryName()).add(category);
            } else {
                ArrayList<CampaignCategory> listCat = new ArrayList<>();
                listCat.add(category);
                tempMap.put(category.getCategoryName(), listCat);
            }
        }
        if (showMessage && response.getResponseMessage() != null) {
            viewOperations.showCampaignsWithMessage(tempMap, response.getResponseMessage());
        } else {
            viewOperations.showCampaigns(tempMap);
        }
    }

    @Override
    public void updateCampaignCategory(final CampaignCategory campaignCategory) {
        try {
            viewOperations.showLoaders();
            campaignManager.updateCampaignCategory(campaignCategory, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    viewOperations.hideLoaders();
                    if (response.isValid()) {
                        viewOperations.showMessage(response.getResponseMessage());
                        if (campaignCategory != null) {
                            if (campaignCategory.getCategoryId() == 0) {
                                viewOperations.updatedCampaign(campaignCategory);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the request land here, not failures reported
            // in the reply.
            Utilities.log(e);
            viewOperations.showMessage(context.getString(R.string.message_generic));
        }
    }

    @Override
    public void updateMemberEmailAddress(Member member) {
        try {
            viewOperations.showLoaders();
            RequestHeader header = new RequestHeader(Configuration.getInstance().getMember().getMemberId(), 2);
            MemberRequest request = new MemberRequest(member, header);
            MemberManager manager = new MemberManager(context);
            manager.saveMember(request, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    viewOperations.hideLoaders();
                    if (response.isValid()) {
                        viewOperations.showMessage("Changes Submitted for Approval Successfully!");
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
            viewOperations.showMessage("Please try again");
        }
    }
}
