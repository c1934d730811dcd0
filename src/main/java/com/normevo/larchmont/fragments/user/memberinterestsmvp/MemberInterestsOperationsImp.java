/*
 * Fetches a member's interests, decides how each attribute is shown, and saves edits, reaching the
 * screen only through MemberInterestsViewOperations. getMemberInterests shows a loader and asks
 * MemberManager for the data, and its callback hides the loader and then either hands the list to
 * the view or resets it. The view then calls manageMemberInterests, which stores the list and
 * issues one header call per interest followed by one row call per attribute. markInterestAsUsed
 * flags an interest when it is edited, and updateMemberInterest sends the group back and reports
 * the result.
 */
package com.normevo.larchmont.fragments.user.memberinterestsmvp;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.model.member.memberinterests.Interest;
import com.normevo.larchmont.model.member.memberinterests.InterestAttribute;
import com.normevo.larchmont.model.member.memberinterests.InterestGroup;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class MemberInterestsOperationsImp implements MemberInterestPresenterOperations
{
    private final MemberManager memberManager;
    private Context context;
    private MemberInterestsViewOperations viewOperations;
    /**
     * The list rendered last; the view holds the same object.
     */
    private ArrayList<Interest> interests;

    public MemberInterestsOperationsImp(Context context, MemberInterestsViewOperations viewOperations, MemberManager memberManager)
    {
        this.context = context;
        this.viewOperations = viewOperations;
        this.memberManager = memberManager;
    }

    public ArrayList<Interest> getInterests()
    {
        return interests;
    }

    @Override
    public void getMemberInterests(int memberID)
    {
        viewOperations.showLoaders();
        memberManager.getMemberInterests(memberID, new OnFetchData() {
            @Override
            public void receivedData(Response response)
            {
                // The loader is hidden first, whatever the response turns out to be.
                viewOperations.hideLoaders();
                if (response.isValid())
                {
                    // A valid response is expected to carry the interest list as its payload.
                    ArrayList<Interest> memberInterests = (ArrayList<Interest>) response.getResponse();
                    viewOperations.loadInterests(memberInterests);
                } else
                {
                    viewOperations.resetInterests();
                }
            }
        });
    }

    @Override
    public void manageMemberInterests(ArrayList<Interest> response)
    {
        // A null or empty list draws nothing and only hides the tick through resetInterests.
        if (response != null && !response.isEmpty())
        {
            setInterests(response);
            for (Interest memberInterest : response)
            {
                // Each interest's header is added before its attribute rows, so rows appear under
                // the header they belong to.
                viewOperations.showInterestName(memberInterest);
                if (memberInterest.getAttributes() != null && !memberInterest.getAttributes().isEmpty())
                {
                    for (InterestAttribute attributes : memberInterest.getAttributes()) {
                        // The row type comes from the data type code and the number of allowed
                        // values: one or none gives a text field, two gives the check-box pair,
                        // and more than two gives the picker. A string attribute with three values
                        // therefore opens the picker, while one with zero values becomes free
                        // text. An unknown code draws no row.
                        switch (attributes.getDataType()) {
                            // Date rows ignore the value list and use the date dialog.
                            case MemberInterestsFragment.INTEREST_TYPE_DATE:
                                viewOperations.showDateInterest(memberInterest, attributes);
                                break;
                            case MemberInterestsFragment.INTEREST_TYPE_DOUBLE:
                                if(attributes.getValues().size()==1) {
                                    viewOperations.showSingleText(memberInterest, attributes, MemberInterestsFragment.INTEREST_TYPE_DOUBLE);
                                }
                                else if(attributes.getValues().size()==2){
                                    viewOperations.showRadioButtonInterest(memberInterest, attributes);
                                } else if (attributes.getValues().size()>2) {
                                    viewOperations.showPickerInterest(memberInterest, attributes);
                                }
                                else {
                                    viewOperations.showSingleText(memberInterest, attributes, MemberInterestsFragment.INTEREST_TYPE_DOUBLE);
                                }
                                break;
                            case MemberInterestsFragment.INTEREST_TYPE_INTEGER:
                                if(attributes.getValues().size()==1) {
                                    viewOperations.showSingleText(memberInterest, attributes, MemberInterestsFragment.INTEREST_TYPE_INTEGER);
                                }
                                else if(attributes.getValues().size()==2){
                                    viewOperations.showRadioButtonInterest(memberInterest, attributes);
                                } else if (attributes.getValues().size()>2) {
                                    viewOperations.showPickerInterest(memberInterest, attributes);
                                }
                                else {
                                    viewOperations.showSingleText(memberInterest, attributes, MemberInterestsFragment.INTEREST_TYPE_INTEGER);
                                }
                                break;
                            case MemberInterestsFragment.INTEREST_TYPE_STRING:
                                if(attributes.getValues().size()==1) {
                                    viewOperations.showSingleText(memberInterest, attributes, MemberInterestsFragment.INTEREST_TYPE_STRING);
                                }
                                else if(attributes.getValues().size()==2){
                                    viewOperations.showRadioButtonInterest(memberInterest, attributes);
                                } else if (attributes.getValues().size()>2) {
                                    viewOperations.showPickerInterest(memberInterest, attributes);
                                }else {
                                    viewOperations.showSingleText(memberInterest, attributes, MemberInterestsFragment.INTEREST_TYPE_STRING);
                                }
                                break;
                            // A boolean attribute with fewer than two values gets no row, only its
                            // interest header.
                            case MemberInterestsFragment.INTEREST_TYPE_BOOLEAN:
                                if (attributes.getValues().size() == 2) {
                                    viewOperations.showRadioButtonInterest(memberInterest, attributes);
                                } else if (attributes.getValues().size() > 2) {
                                    viewOperations.showPickerInterest(memberInterest, attributes);
                                }
                                break;
                        }
                    }
                }
            }
        } else {
            viewOperations.resetInterests();
        }

    }

    @Override
    public void markInterestAsUsed(Interest interest) {
        try {
            // A null interest throws here and is only logged.
            interest.setBeingUsed(true);
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }

    }

    public void setInterests(ArrayList<Interest> interests)
    {
        this.interests = interests;
    }

    @Override
    public void updateMemberInterest(InterestGroup interest) {
        // The loader hides when the callback arrives. Success shows the returned message, and
        // failure hides the tick through resetInterests.
        viewOperations.showLoaders();
        memberManager.updateMemberInterests(interest, new OnFetchData() {
            @Override
            public void receivedData(Response response)
            {
                viewOperations.hideLoaders();
                if (response.isValid())
                {
                   viewOperations.showMessage(response.getResponseMessage());
                } else
                {
                    viewOperations.resetInterests();
                }
            }
        });

    }
}
