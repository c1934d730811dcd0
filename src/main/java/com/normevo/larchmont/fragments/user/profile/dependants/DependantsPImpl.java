/*
 * Loads and deletes a profile's members through MemberManager and reports the results to the view.
 * Each request passes an OnFetchData callback, and when it fires the presenter hides the loaders.
 * It then shows members, removes a row or shows a message. getMember also decrypts the fetched
 * member, keeps it in the member field, and wraps it in a one-item list so the view can show it
 * like dependants.
 */
package com.normevo.larchmont.fragments.user.profile.dependants;

import android.content.Context;

import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Constants;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class DependantsPImpl implements DependantsPOperations {

    /**
     * Must be a DockActivity, because getMember reads its useNewService flag.
     */
    private final Context context;
    private final DependantsVOperations vOperations;
    private final MemberManager memberManager;
    /**
     * Set only by a valid getMember response; null until then.
     */
    private Member member;

    public DependantsPImpl(Context context, DependantsVOperations vOperations, MemberManager memberManager) {
        this.context = context;
        this.vOperations = vOperations;
        this.memberManager = memberManager;
    }

    @Override
    public void deleteDependant(final Member member) {
        try {
            // hideLoaders runs when the response arrives, or when starting the request throws.
            vOperations.showLoaders();
            memberManager.deleteDependant(member, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOperations.hideLoaders();
                    // Invalid responses show the response message, or a default message.
                    if (response.isValid()) {
                        // A successful delete removes the row and also shows the server's message
                        // if there is one.
                        vOperations.removeMember(member);
                    }
                    if (response.getResponseMessage() != null) {
                        vOperations.showMessage(response.getResponseMessage());
                    } else if (!response.isValid()) {
                        vOperations.showMessage("Unable to delete dependant");
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
            vOperations.hideLoaders();
        }
    }

    public Member getMember() {
        return member;
    }

    @Override
    public void getMember(final int memberId) {
        // Unlike the other requests, this does not call showLoaders first, though its callback
        // still hides them.
        memberManager.getMember(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                try {
                    vOperations.hideLoaders();
                    ArrayList<Member> members = new ArrayList<>();
                    if (response.isValid()) {
                        Member m = (Member) response.getResponse();
                        // Decrypts with Constants.NSKEY using the activity's service mode. A
                        // failed cast or decryption is logged and the view is left unchanged.
                        member = Utilities.decryptMember(m, Constants.NSKEY, ((DockActivity) context).useNewService);
                        setMember(member);
                        members.add(member);
                        vOperations.showDependants(members);
                    } else {
                        vOperations.showMessage("Unable to get member info");
                        vOperations.hideDependants();
                    }
                } catch (Exception ex) {
                    Utilities.log(ex);
                }
            }
        });
    }

    @Override
    public void getMemberDependants(int memberId, boolean isFromRoster) {
        vOperations.showLoaders();
        // The roster flag becomes a request code: true sends 2, false sends 1.
        int fromRosterN = isFromRoster == true ? 2 : 1;
        memberManager.loadDependents(memberId, fromRosterN, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // An invalid response hides the list and shows a message.
                vOperations.hideLoaders();
                if (response.isValid()) {
                    // Assumes a valid response carries a list of Members.
                    ArrayList<Member> members = (ArrayList<Member>) response.getResponse();
                    // A null or empty list hides the list instead of showing an empty one.
                    if (members != null && !members.isEmpty()) {
                        vOperations.showDependants(members);
                    } else {
                        vOperations.hideDependants();
                    }
                } else {
                    vOperations.showMessage("Unable to get dependants");
                    vOperations.hideDependants();
                }
            }
        });
    }

    public void setMember(Member member) {
        this.member = member;
    }
}
