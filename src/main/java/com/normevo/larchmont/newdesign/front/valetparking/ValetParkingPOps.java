/*
 * Declares the presenter calls the valet parking fragment makes: recording feedback and comments,
 * submitting them, starting the flow, sending requests by member id, and teardown.
 */
package com.normevo.larchmont.newdesign.front.valetparking;

import com.normevo.larchmont.fragments.abstracts.BasePresenterOperations;

public interface ValetParkingPOps extends BasePresenterOperations {
    void manageExperience(boolean isHappy);

    void manageExperienceComments(String comments);

    void addExperience();

    void manageParking();

    void addRequest(int memberId,String keyNo);
    void getStatus(int memberId,boolean showLoader);
    void updateParking(int memberId, String parkingNote);
    void onDestroy();
}
