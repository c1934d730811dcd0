/*
 * Presenter for a member's open checks. It loads the checks through ChecksManager and submits
 * quick payments, passing each result to the CheckVOps view. Both requests call showLoaders before
 * the asynchronous ChecksManager call and hideLoaders when the OnFetchData callback arrives.
 * getOpenChecks stores the returned list in memberChecks, and addPaymentRequest later reads that
 * list to decide whether to reload and report, so a payment is matched against whatever the last
 * load returned.
 */
package com.normevo.larchmont.newdesign.front.check;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.model.newdesign.openchecks.CheckRequest;
import com.normevo.larchmont.model.newdesign.openchecks.ChecksManager;
import com.normevo.larchmont.model.newdesign.openchecks.MemberCheck;
import com.normevo.larchmont.model.newdesign.openchecks.PaymentRequest;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class CheckPOpsImpl implements CheckPOps {

    /**
     * List from the most recent valid open-checks response, replaced on every reload; payment
     * results are matched against its check ids.
     */
    ArrayList<MemberCheck> memberChecks;
    private final CheckVOps vOps;
    private final Context context;
    /**
     * Member id is captured once at construction, while the member itself is kept so its site id
     * is read again on each request.
     */
    private final int memberId;
    ChecksManager checksManager;
    private Member member;

    public CheckPOpsImpl(Context context, CheckVOps vOps, Member member) {
        this.context = context;
        this.vOps = vOps;
        this.memberId = member.getMemberId();
        // Each presenter builds its own ChecksManager from the context it was given.
        checksManager = new ChecksManager(context);
        this.member = member;
    }
    
    @Override
    public void addPaymentRequest(final PaymentRequest paymentRequest) {
        try {
            vOps.showLoaders();
            checksManager.quickPayment(paymentRequest, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOps.hideLoaders();
                    if (response.isValid()) {
                        // The payload of a valid response is cast to Boolean; true means the
                        // payment went through.
                        Boolean result = (Boolean) response.getResponse();
                        if (result) {
                            // Only refresh and report when the paid check is one of the loaded checks
                            for (MemberCheck memberCheck : memberChecks) {
                                if (memberCheck.getCheckId() == paymentRequest.getCheckId()) {
                                    // Reloads the list so the paid check's new state reaches the
                                    // view; the message is shown right away, while that reload is
                                    // still pending.
                                    getOpenChecks();
                                    vOps.showMessage(response.getResponseMessage());
                                    break;
                                }
                            }
                        } else {
                            // On a false result the server message is shown only when one is
                            // present; invalid responses just hide the loaders.
                            if (response.getResponseMessage() != null) {
                                vOps.showMessage(response.getResponseMessage());
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void getOpenChecks() {
        try {
            // A site id of 0 counts as unset and is replaced by 1: a member with site id 0
            // requests site 1, one with site id 7 requests site 7.
            int siteId = member.getSiteId() != 0 ? member.getSiteId() : 1;
            CheckRequest checkRequest = new CheckRequest(memberId, siteId);
            vOps.showLoaders();
            checksManager.getOpenChecks(checkRequest, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOps.hideLoaders();
                    if (response.isValid()) {
                        // The field is assigned before the emptiness check, so an empty result
                        // still replaces the previously loaded list.
                        memberChecks = (ArrayList<MemberCheck>) response.getResponse();
                        if (!Utilities.isObjectNullOrEmpty(memberChecks)) {
                            vOps.showMemberChecks(memberChecks);
                        } else {
                            // Clearing before showing the empty view keeps stale checks from
                            // staying on screen after a reload returns nothing.
                            vOps.clearChecks();
                            vOps.showEmptyView();
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
