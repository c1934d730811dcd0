/*
 * Loads a member's profile settings through MemberManager and turns them into tab visibility and
 * selection calls on the view. A fetch shows loaders; its callback then either shows the main
 * view, hands the settings to the view and runs manageProperties, or reports a message and hides
 * everything. manageProperties decides which tabs appear and whether they carry labels, then
 * selects tab 1, and handleTabClick moves the selection afterwards. selectedType is the state both
 * methods write to track the highlighted tab.
 */
package com.normevo.larchmont.fragments.user.profile;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.lookup.LookUpManager;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.model.MemberProfileProperties;

public class ProfilePresenterImpl implements ProfileBasePresenterOperations {
    private final MemberManager memberManager;
    private final LookUpManager lookUpManager;
    private Context context;
    private ProfileBaseViewOperations viewOperations;
    private MemberProfileProperties profileProperties;
    /**
     * Currently selected tab number. It stays 0 until manageProperties or a first click sets it,
     * so the first click on any tab 1 to 6 takes effect.
     */
    private int selectedType = 0;

    public ProfilePresenterImpl(Context context, ProfileBaseViewOperations viewOperations, MemberManager memberManager, LookUpManager lookUpManager) {
        this.context = context;
        this.viewOperations = viewOperations;
        this.memberManager = memberManager;
        this.lookUpManager = lookUpManager;
    }

    @Override
    public void getMemberProfileProperties(int memberProfileId) {
        getMemberProperties(false,memberProfileId);
    }

    @Override
    public void getMemberProfilePropertiesRoster(int memberProfileId) {
        getMemberProperties(true,memberProfileId);
    }

    /**
     * Both public fetch methods funnel here and differ only in the call type passed on.
     */
    private void getMemberProperties(boolean fromRoster,int memberProfileId){
        viewOperations.showLoaders();
        // 2 requests the roster settings, 1 the profile settings
        int callType = fromRoster?2:1;
        // Everything inside the callback runs when the manager delivers its response.
        memberManager.getMemberSettings(memberProfileId, callType, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Loaders are hidden before branching so they come down on success and failure
                // alike.
                viewOperations.hideLoaders();
                // A valid response with a null payload counts as a failure, which keeps null out
                // of the cast and out of manageProperties.
                if(response.isValid() && response.getResponse()!=null) {
                    viewOperations.showMainView();
                    profileProperties = (MemberProfileProperties) response.getResponse();
                    viewOperations.loadMemberProperties(profileProperties);
                    // Runs last so its tab setup, including selecting tab 1, is applied after the
                    // view has loaded the settings.
                    manageProperties(profileProperties);

                } else {
                    viewOperations.showMessage("Unable to load properties");
                    viewOperations.hideAllViews();
                }
            }
        });
    }

    @Override
    public void handleTabClick(int type) {
        // A click on the tab that is already selected does nothing. For example, after
        // manageProperties sets tab 1, a click on tab 1 triggers no view calls.
        if(selectedType!=type){
            selectedType =  type;
            // Each case selects one tab, unselects the other five, then tells the view which tab
            // was clicked. A type outside 1 to 6 still overwrites selectedType but makes no view
            // calls, so a later click on the previously selected tab is no longer ignored.
            switch (type){
                case 1:
                    viewOperations.selectProfile();
                    viewOperations.unSelectDependants();
                    viewOperations.unSelectAddresses();
                    viewOperations.unSelectCommittee();
                    viewOperations.unSelectEducation();
                    viewOperations.unSelectAssociates();
                    viewOperations.showTabClick(1);
                    break;
                case 2:
                    viewOperations.unSelectProfile();
                    viewOperations.selectDependants();
                    viewOperations.unSelectAddresses();
                    viewOperations.unSelectCommittee();
                    viewOperations.unSelectEducation();
                    viewOperations.unSelectAssociates();
                    viewOperations.showTabClick(2);
                    break;
                case 3:
                    viewOperations.unSelectProfile();
                    viewOperations.unSelectDependants();
                    viewOperations.selectAddresses();
                    viewOperations.unSelectCommittee();
                    viewOperations.unSelectEducation();
                    viewOperations.unSelectAssociates();
                    viewOperations.showTabClick(3);
                    break;
                case 4:
                    viewOperations.unSelectProfile();
                    viewOperations.unSelectDependants();
                    viewOperations.unSelectAddresses();
                    viewOperations.selectCommittee();
                    viewOperations.unSelectEducation();
                    viewOperations.unSelectAssociates();
                    viewOperations.showTabClick(4);
                    break;
                case 5:
                    viewOperations.unSelectProfile();
                    viewOperations.unSelectDependants();
                    viewOperations.unSelectAddresses();
                    viewOperations.unSelectCommittee();
                    viewOperations.selectEduction();
                    viewOperations.unSelectAssociates();
                    viewOperations.showTabClick(5);
                    break;
                case 6:
                    viewOperations.unSelectProfile();
                    viewOperations.unSelectDependants();
                    viewOperations.unSelectAddresses();
                    viewOperations.unSelectCommittee();
                    viewOperations.unSelectEducation();
                    viewOperations.selectAssociates();
                    viewOperations.showTabClick(6);
                    break;
            }

        }
    }



    /**
     * Expects a non-null properties object; the fetch path only calls it with a non-null payload.
     */
    @Override
    public void manageProperties(MemberProfileProperties properties) {
        // The description starts hidden and is shown again below only when labels are used.
        viewOperations.hideTabDescription();
        // Counts only dependants, address, committee and education; associates never affect the
        // label decision.
        int count =0;
        if(properties.isShowDependents()){
            count = count + 1;
        }
        if(properties.isShowAddress()){
            count = count + 1;
        }
        if(properties.isShowMemberCommittee()){
            count = count + 1;
        }
        if(properties.isShowMemberEducation()){
            count = count + 1;
        }

        // Collapses the count to 2 when three or four of those sections are enabled and to 1
        // otherwise. Example: dependants, address and education enabled gives 3, then 2, so labels
        // show; dependants and address alone gives 2, then 1, so no labels.
        if(count>=3){
            count = 2;
        } else {
            count = 1;
        }

        boolean showLabel = false;
        if(count>1){
            showLabel = true;
            viewOperations.showTabDescription();
        }
        // The profile tab is shown on every call; only its label depends on the count.
        if(showLabel){
            viewOperations.showProfile(true);
        } else {
            viewOperations.showProfile(false);
        }

        // Each optional section is shown with the shared label flag when enabled and hidden
        // otherwise, so no section keeps its state from an earlier call.
        if(properties.isShowDependents()){

            if(showLabel){
                viewOperations.showDependants(true);
            } else {
                viewOperations.showDependants(false);
            }
        } else {
            viewOperations.hideDependants();
        }

        if(properties.isShowAddress()){
            if(showLabel){
                viewOperations.showAddresses(true);
            } else {
                viewOperations.showAddresses(false);
            }
        } else {
            viewOperations.hideAddresses();
        }

        if(properties.isShowMemberCommittee()){
            if(showLabel){
                viewOperations.showCommittees(true);
            } else {
                viewOperations.showCommittees(false);
            }
        } else {
            viewOperations.hideCommittees();
        }

        if(properties.isShowMemberEducation()){
            if(showLabel){
                viewOperations.showEducation(true);
            } else {
                viewOperations.showEducation(false);
            }
        } else {
            viewOperations.hideEducation();
        }

        // Associates follow the same show-or-hide rule even though they were left out of the
        // count.
        if(properties.isShowAssociates()){
            if(showLabel){
                viewOperations.showAssociates(true);
            } else {
                viewOperations.showAssociates(false);
            }
        } else {
            viewOperations.hideAssociates();
        }

        // Sets the selection to tab 1 directly rather than through handleTabClick, so the other
        // tabs are not explicitly unselected here, and a following click on tab 1 is ignored.
        selectedType = 1;
        viewOperations.selectProfile();
        viewOperations.showTabClick(1);
    }
}
