/*
 * Only the calls are declared here; which one suits an attribute is chosen by the caller. The
 * date, picker, radio-button and single-text calls take the attribute alongside its interest, and
 * showSingleText also takes an int type. loadInterests takes the full list, while resetInterests
 * takes nothing.
 */
package com.normevo.larchmont.fragments.user.memberinterestsmvp;

import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;
import com.normevo.larchmont.model.member.memberinterests.Interest;
import com.normevo.larchmont.model.member.memberinterests.InterestAttribute;

import java.util.ArrayList;

/**
 * What the interests presenter asks of its screen: one row per interest and one input per
 * attribute, the kind of input chosen by the attribute's data type.
 */
public interface MemberInterestsViewOperations extends BaseViewOperations {
    void loadInterests(ArrayList<Interest> values);

    void resetInterests();

    void showInterestName(Interest interest);

    void showMemberInterest(Interest interest);

    void showTextTypeInterest(Interest interest);

    void showDateInterest(Interest interest, InterestAttribute interestAttribute);

    void showPickerInterest(Interest interest, InterestAttribute interestAttribute);

    void showRadioButtonInterest(Interest interest, InterestAttribute interestAttribute);

    void showSingleText(Interest interest, InterestAttribute interestAttribute, int type);
}
