/*
 * Turns roster actions on a member buddy into socket events and applies the server's socket
 * replies back to buddy rows. The request methods record the buddy through setMemberBuddy and send
 * an event whose action code and id depend on the request. manageBuddy chooses the request, or an
 * unblock or unfriend call, from the buddy's current reference type. Replies arrive through the
 * event bus on the main thread and are parsed. buddyOf matches each reply to a recorded buddy, and
 * handleBuddyRosterActions then sets that buddy's reference type and id and asks the view to
 * redraw it. getBuddyTags loads the tag list that addBuddy later reads.
 */
package com.normevo.larchmont.fragments.user.buddiesroaster;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.fragments.buddy.recentchats.ChatsAbstractOpsImpl;
import com.normevo.larchmont.fragments.buddy.recentchats.RecentChatsPOpsImpl;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.BuddyTags;
import com.normevo.larchmont.model.chat.InvitationResponse;
import com.normevo.larchmont.model.chat.MessageResponse;
import com.normevo.larchmont.model.chat.RecentMessage;
import com.normevo.larchmont.model.chat.SocketEvents;
import com.normevo.larchmont.model.chat.SocketResponse;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps each MemberBuddy acted on; a socket reply updates the one it names.
 */
public class BuddiesRosterPOpsImpl extends ChatsAbstractOpsImpl implements BuddiesRosterPOps {
    private final BuddiesRosterVOps vOps;
    private final Context context;
    /**
     * Buddy being worked on: set by each action through setMemberBuddy, then overwritten with
     * buddyOf's result on every parsed reply, so it is null after a reply that names no recorded
     * buddy.
     */
    private MemberBuddy memberBuddy;
    /**
     * Every buddy passed to setMemberBuddy, in call order and with repeats; entries are only
     * appended. manageBuddy's case 0 adds the same buddy twice, once directly and once through
     * addBuddy. buddyOf searches this list from the end.
     */
    private final ArrayList<MemberBuddy> memberBuddies = new ArrayList<>();
    /**
     * Null until getBuddyTags gets a valid reply; a later invalid reply leaves the previous list
     * in place.
     */
    private ArrayList<BuddyTags> buddyTags;

    public BuddiesRosterPOpsImpl(Context context, BuddiesRosterVOps vOps) {
        super(context);
        this.context = context;
        this.vOps = vOps;
    }

    @Override
    public void getInvitations() {

    }

    public MemberBuddy getMemberBuddy() {
        return memberBuddy;
    }

    public void setMemberBuddy(MemberBuddy memberBuddy) {
        this.memberBuddy = memberBuddy;
        memberBuddies.add(memberBuddy);
    }

    @Override
    public void manageBuddy(MemberBuddy memberBuddy, int start, int end) {
        if (memberBuddy != null) {
            try {
                setMemberBuddy(memberBuddy);
                // Type 0 sends an invite and marks the buddy 10 at once, 4 accepts, 3 cancels, 2
                // unblocks, and 1 unfriends after resetting the type to 0. Any other type sends
                // nothing but still redraws below. Case 0 therefore redraws twice, and a later
                // 2006 reply naming this buddy replaces 10 with 1.
                switch (getMemberBuddy().getReferenceType()) {
                    case 0:
                        addBuddy(memberBuddy, start, end);
                        memberBuddy.setReferenceType(10);
                        vOps.updateBuddy(getMemberBuddy());
                        break;
                    case 4:
                        acceptRequest(getMemberBuddy());
                        break;

                    case 3:
                        cancelBuddyRequest(getMemberBuddy());
                        break;

                    case 2:
                        // unBlock and unFriend take a RecentMessage, so one is built with an empty
                        // MessageResponse and the buddy's reference id, not its member id, as the
                        // buddy id.
                        RecentMessage recentMessage = new RecentMessage();
                        MessageResponse messageResponse = new MessageResponse(false);
                        recentMessage.setMessage(messageResponse);
                        BuddyResponse buddyResponse = new BuddyResponse();
                        buddyResponse.setBuddyId(getMemberBuddy().getReferenceId());
                        recentMessage.setBuddy(buddyResponse);
                        unBlock(recentMessage);
                        break;
                    case 1:
                        RecentMessage recentMessage0 = new RecentMessage();
                        MessageResponse messageResponse0 = new MessageResponse(false);
                        recentMessage0.setMessage(messageResponse0);
                        BuddyResponse buddyResponse0 = new BuddyResponse();
                        buddyResponse0.setBuddyId(getMemberBuddy().getReferenceId());
                        recentMessage0.setBuddy(buddyResponse0);
                        // The type is reset before the call, so the redraw below already shows
                        // type 0 before any reply arrives.
                        getMemberBuddy().setReferenceType(0);
                        unFriend(recentMessage0);
                        break;
                }
                vOps.updateBuddy(getMemberBuddy());
            } catch (Exception e) {
                Utilities.log(e);
            }
        }

    }

    @Override
    public void addBuddy(MemberBuddy memberBuddy, int start, int end) {
        if (memberBuddy != null) {
            try {
                setMemberBuddy(memberBuddy);
                ArrayList<Integer> list = new ArrayList<>();
                ArrayList<Integer> tagIds = new ArrayList<>();
                // Only active tags are sent; if tags are not loaded yet or the list is empty, the
                // invite carries an empty tag list.
                if (buddyTags != null && !buddyTags.isEmpty()) {
                    for (BuddyTags item : buddyTags) {
                        if (item.isActive()) {
                            tagIds.add(item.getId());
                        }
                    }
                }
                list.add(memberBuddy.getMemberId());
                // Action 2006 carries the member id, the tag ids and start and end unchanged.
                // buddyOf matches the 2006 reply to this buddy by comparing the reply's member id.
                sendEvent(new SocketEvents.InviteBuddy(123, Configuration.getInstance().getClient().getValidationCode(), 2006, memberBuddy.getMemberId(), tagIds, start, end));
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    @Override
    public void block(RecentMessage recentMessage) {
        super.block(recentMessage);
    }

    @Override
    public void rejectRequest(MemberBuddy memberBuddy) {
        if (memberBuddy != null) {
            try {
                setMemberBuddy(memberBuddy);
                ArrayList<Integer> list = new ArrayList<>();
                list.add(memberBuddy.getMemberId());
                // Reject, accept and cancel send the same InvitationEvent and differ only in the
                // action code: 1003, 1002 or 1004. Each is keyed by the buddy's reference id
                // rather than its member id.
                sendEvent(new SocketEvents.InvitationEvent(123, Configuration.getInstance().getClient().getValidationCode(), 1003, memberBuddy.getReferenceId()));
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }


    @Override
    public void acceptRequest(MemberBuddy memberBuddy) {
        if (memberBuddy != null) {
            try {
                setMemberBuddy(memberBuddy);
                ArrayList<Integer> list = new ArrayList<>();
                list.add(memberBuddy.getMemberId());
                // A 1002 reply that buddyOf matches to this buddy sets its type to 1.
                sendEvent(new SocketEvents.InvitationEvent(123, Configuration.getInstance().getClient().getValidationCode(), 1002, memberBuddy.getReferenceId()));
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    @Override
    public void unBlock(RecentMessage recentMessage) {
        super.unBlock(recentMessage);
    }


    @Override
    public void cancelBuddyRequest(MemberBuddy memberBuddy) {
        if (memberBuddy != null) {
            try {
                setMemberBuddy(memberBuddy);
                ArrayList<Integer> list = new ArrayList<>();
                list.add(memberBuddy.getMemberId());
                // Example: a buddy with type 3 and reference id 57 sends 1004 with 57. A 1004
                // reply whose body is the number 57 matches it in buddyOf, and its type becomes 0.
                sendEvent(new SocketEvents.InvitationEvent(123, Configuration.getInstance().getClient().getValidationCode(), 1004, memberBuddy.getReferenceId()));
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    @Override
    public void getBuddyTags() {
        try {
            // Loaders are shown before the asynchronous fetch and hidden first thing in the
            // callback, whether the reply is valid or not.
            vOps.showLoaders();
            MemberManager memberManager = new MemberManager(context);
            memberManager.getBuddyTags(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOps.hideLoaders();
                    if (response.isValid()) {
                        // The reply is cast unchecked to a BuddyTags list. A null or empty list
                        // hides the tags the same way an invalid reply does.
                        buddyTags = (ArrayList<BuddyTags>) response.getResponse();
                        if (buddyTags != null && !buddyTags.isEmpty()) {
                            vOps.showTags(buddyTags);
                        } else {
                            vOps.hideTags();
                        }
                    } else {
                        vOps.hideTags();
                    }

                }
            });
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Runs on the main thread, so the view calls made while handling a reply happen there. Only
     * RECEIVED messages are parsed; other message types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        if (event != null && event.getMessage() != null) {
            Utilities.log(RecentChatsPOpsImpl.class.getSimpleName(), event.getMessage());
        }
        if (event.getMessage() != null) {
            switch (event.getMessageType()) {
                case RECEIVED:
                    // gson comes from the superclass; the parsed reply goes straight to the roster
                    // handler.
                    SocketResponse socketResponse = Utilities.getParsedSocketResponse(gson, event.getMessage());
                    handleBuddyRosterActions(socketResponse);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Maps the socket reply's action code to a new reference type for the buddy the reply names,
     * then redraws it once at the end.
     */
    private void handleBuddyRosterActions(SocketResponse socketResponse) {
        try {
            // Every branch below reads this result through getMemberBuddy. Actions with no case
            // change nothing, and because buddyOf also returns null for them, nothing is redrawn.
            memberBuddy = buddyOf(socketResponse);
            switch (socketResponse.getAction()) {
                case 1001:

                    try {
                        // A list reply is read as invitations. For example, a first entry with
                        // invitation id 57 gives type 3 and reference id 57. An empty list still
                        // sets type 3 but keeps the old reference id.
                        ArrayList<InvitationResponse> invitationResponse = (ArrayList<InvitationResponse>) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(),
                                InvitationResponse.class);
                        getMemberBuddy().setReferenceType(3);
                        if (invitationResponse != null && !invitationResponse.isEmpty()) {
                            if (getMemberBuddy() != null) {
                                getMemberBuddy().setReferenceId(invitationResponse.get(0).getInvitationId());
                            }
                        }
                    } catch (Exception e) {
                        // the response may carry a buddy instead of an invitation list
                        Utilities.log(e);
                        BuddyResponse buddyResponse = (BuddyResponse) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(),
                                BuddyResponse.class);
                        getMemberBuddy().setReferenceType(1);
                        if (buddyResponse != null) {
                            if (getMemberBuddy() != null) {
                                getMemberBuddy().setReferenceId(buddyResponse.getBuddyId());
                            }
                        }
                    }

                    break;
                // Reply to addBuddy's 2006 invite: the buddy becomes type 1, and the reply's buddy
                // id becomes its reference id.
                case 2006:
                    if (getMemberBuddy() != null) {
                        getMemberBuddy().setReferenceType(1);
                        BuddyResponse buddyResponse = (BuddyResponse) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(),
                                BuddyResponse.class);
                        if (buddyResponse != null) {
                            if (getMemberBuddy() != null) {
                                getMemberBuddy().setReferenceId(buddyResponse.getBuddyId());
                            }
                        }
                    }
                    break;
                // Only the type changes; the reference id of the cancelled invitation stays on the
                // buddy.
                case 1004:
                    if (getMemberBuddy() != null) {
                        getMemberBuddy().setReferenceType(0);
                    }
                    break;
                case 1002:
                case 2004:

                    if (getMemberBuddy() != null) {
                        getMemberBuddy().setReferenceType(1);
                    }
                    break;
                case 2003:

                    if (getMemberBuddy() != null) {
                        getMemberBuddy().setReferenceType(2);
                    }
                    break;
                // buddyOf returns null for these actions, so no single row is updated and the view
                // reruns its search instead.
                case 1003:
                case 1007:
                case 2002:
                    vOps.search();
                    break;
            }
            // A reply that names no buddy acted on here redraws no row.
            if (getMemberBuddy() != null) {
                vOps.updateBuddy(getMemberBuddy());
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * The latest buddy acted on that the reply names: for 1004 (a cancelled invitation's id) the buddy
     * whose sent or received invitation has that id; for 1001, 1002, 2003, 2004 and 2006 the buddy
     * with the member id the reply carries; else null.
     */
    private MemberBuddy buddyOf(SocketResponse socketResponse) {
        // Actions that change no single buddy (1003, 1007, 2002 and any unlisted code) return null
        // here.
        if (!Arrays.asList(1001, 1002, 1004, 2003, 2004, 2006).contains(socketResponse.getAction())) {
            return null;
        }
        Object response = socketResponse.getResponse();
        // A non-empty list reply is reduced to its first element, so only that entry decides the
        // match.
        if (response instanceof List && !((List<?>) response).isEmpty()) {
            response = ((List<?>) response).get(0);
        }
        // Scans newest first, so the most recent entry wins when a buddy was recorded more than
        // once. A null reply matches nothing.
        for (int i = memberBuddies.size() - 1; i >= 0 && response != null; i--) {
            MemberBuddy buddy = memberBuddies.get(i);
            // A number is compared with the reference id, and only for buddies of type 3 or 4. Any
            // other value is converted to a BuddyResponse and compared by member id, and buddies
            // with no member id never match.
            boolean named = response instanceof Number
                    ? (buddy.getReferenceType() == 3 || buddy.getReferenceType() == 4) && buddy.getReferenceId() == ((Number) response).intValue()
                    : buddy.getMemberId() != null && buddy.getMemberId() == ((BuddyResponse) NorthstarJSON.getJsonEncodedObjectGson(response, BuddyResponse.class)).getMemberId();
            if (named) {
                return buddy;
            }
        }
        return null;
    }
}
