package com.normevo.larchmont.fragments.teetime.multireservationteetime;

import android.content.Context;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.teetime.LotteryReservationRequest;
import com.normevo.larchmont.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.LotteryReservationTime;
import com.normevo.larchmont.dao.teetime.LotteryTime;
import com.normevo.larchmont.dao.teetime.MultiReservationViewable;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.TeeSlot;
import com.normevo.larchmont.dao.teetime.TeeTimeManager;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.model.event.Message;
import com.normevo.larchmont.utils.Utilities;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@Instrumented
public class TeeTimePOpsImplV2 implements TeeTimePOps {
    private boolean ignoreWarning;
    private ArrayList<MultiReservationViewable> reservationViewables;
    private ArrayList<ReservationTeeTimeExtended> reservationsToSend;
    private TeeTimeProperties teeTimeProperties;
    private TeeTimeManager teeTimeManager;
    private ArrayList<TimeSlotTeeTime> timeSlotTeeTimes;
    int time;
    private ArrayList<LotteryTime> alternateLotteryTimes;
    private final TeeTimeVOpsExtended vOps;
    private final Context context;
    private final boolean editReservation;

    /**
     * Builds lottery requests from the on-screen reservations and submits them. A type-1 warning
     * reply lets the user confirm, which sets ignoreWarning and calls this method again. Any
     * exception is only logged, so a failure here leaves the screen unchanged.
     */
    private void onRequestLottery() {
        try {
            // Nothing is built or sent unless validateReservation() passes.
            if (validateReservation()) {
                ArrayList<LotteryReservationTeeTimeExtended> lotteryReservations = new ArrayList<>();
                // New requests take their lottery options from each viewable. When editing, the
                // first viewable and getReservationLottery() supply them instead.
                if (!editReservation) {
                    ArrayList<LotteryReservationTeeTimeExtended> lotteryRequestDump = new ArrayList<>();
                    // Walks reservationsToSend in step with lotteryRequestDump. Both lists must
                    // hold the same number of entries in the same order, or get(counter) pairs the
                    // wrong request or throws.
                    int counter = 0;
                    for (MultiReservationViewable reservationViewable : reservationViewables) {
                        if (reservationViewable.isLotteryReservation() && reservationViewable.getLotteryReservationTeeTimeExtended() != null) {
                            lotteryRequestDump.add(reservationViewable.getLotteryReservationTeeTimeExtended());
                            // getReservationIndex() must be a valid position in timeSlotTeeTimes.
                            // The lottery id is always read from the slot's first tee.
                            TimeSlotTeeTime timeSlotTeeTime = timeSlotTeeTimes.get(reservationViewable.getReservationIndex());
                            TeeSlot teeSlot = timeSlotTeeTime.getTees().get(0);
                            reservationViewable.getLotteryReservationTeeTimeExtended().setLotteryId(teeSlot.getLottery().getLotteryId());
                            // When earliest/latest times are allowed, the slot's own time is added
                            // as a priority-1 range, where start equals end. It is added only if
                            // no time of priority 1 exists, so a repeat submit after a warning
                            // does not add it twice.
                            if (teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()  && timeSlotTeeTimes.get(reservationViewable.getReservationIndex()) != null) {
                                LotteryReservationTime lotteryReservationTime = new LotteryReservationTime(timeSlotTeeTime.getTime(), timeSlotTeeTime.getTime(), 1);
                                boolean alternateTimeExits = false;
                                for (LotteryReservationTime reservationTime : reservationViewable.getLotteryReservationTeeTimeExtended().getTimes()) {
                                    if (reservationTime.getPriority() == lotteryReservationTime.getPriority()) {
                                        alternateTimeExits = true;
                                        break;
                                    }
                                }
                                if (!alternateTimeExits) {
                                    reservationViewable.getLotteryReservationTeeTimeExtended().getTimes().add(lotteryReservationTime);
                                }
                            }
                        }
                    }
                    // Without earliest/latest times, each request must carry at least its
                    // lottery's mandatory number of alternate times. alternateLotteryTimes is read
                    // by the same position as lotteryRequestDump. Example: 1 time against a
                    // minimum of 2 shows the message and sends nothing.
                    if (!teeTimeProperties.isAllowEarliestAndLatestTimeInRequest() ) {
                        int alternateIndex = 0;
                        for (LotteryReservationTeeTimeExtended reservation : lotteryRequestDump) {
                            if (reservation != null && reservation.getTimes() != null
                                    && reservation.getTimes().size() < alternateLotteryTimes.get(alternateIndex).getMandatoryNumberOfAlternateTimes()) {
                                vOps.showMessage(context.getString(R.string.text_alternate_time_slots_are_mandatory));
                                return;
                            }
                            alternateIndex++;
                        }
                    }

                    for (ReservationTeeTimeExtended reservation : reservationsToSend) {
                        LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended = new LotteryReservationTeeTimeExtended(reservation);
                        // Entry counter of lotteryRequestDump belongs to entry counter of
                        // reservationsToSend.
                        LotteryReservationTeeTimeExtended lotteryRequestReservation = lotteryRequestDump.get(counter);
                        lotteryReservationTeeTimeExtended.setLotteryId(lotteryRequestReservation.getLotteryId());
                        lotteryReservationTeeTimeExtended.setBreakLinkAllow(lotteryRequestReservation.isBreakLinkAllow());
                        // The times list is shared with the viewable's request, not copied. The
                        // reverse step below therefore also reorders the viewable's list.
                        lotteryReservationTeeTimeExtended.setTimes(lotteryRequestReservation.getTimes());
                        lotteryReservationTeeTimeExtended.setLinkGroups(lotteryRequestReservation.isLinkGroups());
                        lotteryReservationTeeTimeExtended.setTryOtherCourses(lotteryRequestReservation.isTryOtherCourses());
                        lotteryReservationTeeTimeExtended.setLotteryCourses(lotteryRequestReservation.getLotteryCourses());
                        lotteryReservationTeeTimeExtended.setExecutionPreference(lotteryRequestReservation.getExecutionPreference());
                        lotteryReservations.add(lotteryReservationTeeTimeExtended);
                        // A reservation id of 0 is treated as a reservation not yet saved, and is
                        // marked as the viewer's own.
                        if (lotteryReservationTeeTimeExtended.getReservationId() == 0) {
                            lotteryReservationTeeTimeExtended.setViewerReservation(true);
                        }
                        counter++;
                    }
                } else {
                    // In edit mode only the first viewable, and only if it is of type 1, supplies
                    // link-group and request/group ids. If it does not, no reservations are built
                    // in this branch.
                    LotteryReservationTeeTimeExtended lotteryRequestReservation = null;
                    if (reservationViewables != null && !reservationViewables.isEmpty() &&
                            reservationViewables.get(0).getLotteryReservationTeeTimeExtended() != null &&
                            reservationViewables.get(0).getType() == 1) {
                        lotteryRequestReservation = reservationViewables.get(0).getLotteryReservationTeeTimeExtended();
                    }
                    if (lotteryRequestReservation != null) {
                        int counter = 0;
                        for (ReservationTeeTimeExtended reservation : reservationsToSend) {
                            LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended = new LotteryReservationTeeTimeExtended(reservation);
                            lotteryReservationTeeTimeExtended.setLotteryId(getReservationLottery().getLotteryId());
                            lotteryReservationTeeTimeExtended.setBreakLinkAllow(getReservationLottery().isBreakLinkAllow());
                            // Matches each reservation to its type-1 viewable by reservation id to
                            // take that viewable's alternate times. If none matches, the times set
                            // by the constructor are kept.
                            for (MultiReservationViewable reservationViewable : reservationViewables) {
                                if (reservationViewable.getType() == 1 &&
                                        reservationViewable.getReservationTeeTime().getReservationId().equals(reservationsToSend.get(counter).getReservationId())) {
                                    lotteryReservationTeeTimeExtended.setTimes(reservationViewable.getLotteryReservationTeeTimeExtended().getTimes());
                                    break;
                                }
                            }
                            lotteryReservationTeeTimeExtended.setLinkGroups(lotteryRequestReservation.isLinkGroups());
                            lotteryReservationTeeTimeExtended.setRequestId(lotteryRequestReservation.getRequestId());
                            lotteryReservationTeeTimeExtended.setRequestGroupId(lotteryRequestReservation.getRequestGroupId());
                            lotteryReservations.add(lotteryReservationTeeTimeExtended);
                            counter++;
                        }
                    }

                    // When editing with earliest/latest times, the stored lottery's priority-1
                    // time is appended to the first request only. This needs lotteryReservations
                    // to be non-empty.
                    if (getReservationLottery() != null && getReservationLottery().getTimes() != null &&  teeTimeProperties.isAllowEarliestAndLatestTimeInRequest() ) {
                        for (LotteryReservationTime reservationTime : getReservationLottery().getTimes()) {
                            if (reservationTime.getPriority() == 1) {
                                lotteryReservations.get(0).getTimes().add(reservationTime);
                                break;
                            }
                        }
                    }
                    // Same mandatory-alternates check as for new requests. Here
                    // alternateLotteryTimes is indexed by position in lotteryReservations.
                    if (!teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
                        int counter = 0;
                        for (LotteryReservationTeeTimeExtended reservation : lotteryReservations) {
                            if (reservation != null && reservation.getTimes() != null
                                    && reservation.getTimes().size() < alternateLotteryTimes.get(counter).getMandatoryNumberOfAlternateTimes()) {
                                vOps.showMessage(context.getString(R.string.text_alternate_time_slots_are_mandatory));
                                return;
                            }
                            counter++;
                        }
                    }
                }
                // Loaders are shown only after validation passes. Every path through the response
                // callback hides them.
                vOps.showLoadersForLotteryReservations();
                // Set only after the user has accepted a type-1 warning, so the server skips that
                // warning on the resubmit.
                if (ignoreWarning) {
                    for (LotteryReservationTeeTimeExtended reservation : lotteryReservations) {
                        reservation.setIgnoreWarning(true);
                    }
                }
                // The times lists are reversed in place just before sending. The priority-1 entry
                // appended last therefore goes out first.
                if(teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
                    for (LotteryReservationTeeTimeExtended reservation : lotteryReservations) {
                        if (reservation.getTimes() != null && !reservation.getTimes().isEmpty()) {
                            Collections.reverse(reservation.getTimes());
                        }
                    }
                }
                teeTimeManager.requestLotteries(new LotteryReservationRequest(lotteryReservations), new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        TeeTimePOpsImplV2.getVOps(TeeTimePOpsImplV2.this).hideLoadersForLotteryReservations();
                        if (response.isValid()) {
                            // From here the response list is rewritten so that the loop below
                            // shows one combined dialog where possible.
                            TeeTimePOpsImplV2.setMessages(TeeTimePOpsImplV2.this, (ArrayList) response.getResponse());
                            if (TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this) != null
                                    && TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).size() > 0) {
                                // Message type codes as used in this method: 4 is information and
                                // 2 is restricted. Type 1 asks for confirmation, and any other
                                // type shows the response message.
                                int InfoMessageType = 4;
                                int RestrictedMessageType = 2;
                                boolean messageTypeInfoFound = false;
                                boolean messageTypeRestrictedFound = false;
                                // The first message's type is the reference for the "all same
                                // type" check.
                                Message message = (Message) TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).get(0);
                                if (message != null) {
                                    //check if all messages have the same type
                                    int allMessageTypeSame = 1;
                                    int messageType = message.getMessageType();
                                    for (Message messageTesting : (ArrayList<Message>) TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this)) {
                                        if (messageTesting.getMessageType() != messageType) {
                                            allMessageTypeSame = 0;
                                            break;
                                        }
                                    }
                                    //get computed message
                                    String messageComputed = "";
                                    // If every message is information, only the first one is kept
                                    // and shown.
                                    if (messageType == InfoMessageType && allMessageTypeSame == 1) {
                                        TeeTimePOpsImplV2.setMessages(TeeTimePOpsImplV2.this, new ArrayList<>());
                                        TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).add(message);
                                    } else if (messageType == RestrictedMessageType && allMessageTypeSame == 1) {
                                        // Message positions are treated as request numbers,
                                        // counted from 1.
                                        for (int i = 0; i < TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).size(); i++) {
                                            message = (Message) TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).get(i);
                                            if (message.getMessageType() != RestrictedMessageType) {
                                                continue;
                                            }
                                            String numbering = "";
                                            if (TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).size() > 1) {
                                                numbering = "Request " + (i + 1) + " : ";
                                            }
                                            messageComputed = messageComputed + numbering + message.getMessage();
                                            //add multiple messages with index
                                            if (i < TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).size() - 1) {
                                                messageComputed = messageComputed + "\n\n";
                                            }
                                        }
                                        if (TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this) != null
                                                && TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).size() > 0) {
                                            message = (Message) TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).get(0);
                                            ArrayList<String> messages = new ArrayList<String>();
                                            messages.add(messageComputed);
                                            message.setMessages(messages);
                                            message.setMessage(messageComputed);
                                            TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).clear();
                                            TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).add(message);
                                        }
                                    } else if (allMessageTypeSame == 0) {
                                        int messageTypeInfo = 4;
                                        int messageTypeRestricted = 2;
                                        messageTypeInfoFound = false;
                                        messageTypeRestrictedFound = false;
                                        for (Message messageTesting : (ArrayList<Message>) TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this)) {
                                            if (messageTesting.getMessageType() == messageTypeInfo) {
                                                messageTypeInfoFound = true;
                                            } else if (messageTesting.getMessageType() == messageTypeRestricted) {
                                                messageTypeRestrictedFound = true;
                                            }
                                            if (messageTypeInfoFound && messageTypeRestrictedFound) {
                                                break;
                                            }
                                        }
                                        if (messageTypeInfoFound && messageTypeRestrictedFound) {
                                            //collect indices of the messages that are not restricted
                                            ArrayList<Integer> toBeRemovedArray = new ArrayList<>();
                                            int index = 0;
                                            for (Message messageTesting : (ArrayList<Message>) TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this)) {
                                                if (messageTesting.getMessageType() != messageTypeRestricted) {
                                                    toBeRemovedArray.add(index);
                                                }
                                                index++;
                                            }
                                            //mapping of viewables to identifier
                                            Iterator iterator1 = TeeTimePOpsImplV2.getReservationViewables(TeeTimePOpsImplV2.this).iterator();
                                            HashMap<Integer, MultiReservationViewable> reservationViewableHashMap = new HashMap<>();
                                            while (iterator1.hasNext()) {
                                                MultiReservationViewable reservationViewable = (MultiReservationViewable) iterator1.next();
                                                for (Integer identifier : toBeRemovedArray) {
                                                    if (reservationViewable.getReservationIndex() == identifier) {
                                                        reservationViewableHashMap.put(reservationViewable.getReservationIndex(), reservationViewable);
                                                    }
                                                }
                                            }
                                            //delete reservations marked for removal
                                            for (Map.Entry<Integer, MultiReservationViewable> entry : reservationViewableHashMap.entrySet()) {
                                                // Deletion happens after the map is complete, so
                                                // deleteReservation never runs while
                                                // reservationViewables is being iterated.
                                                TeeTimePOpsImplV2.this.deleteReservation(entry.getValue());
                                            }
                                            // Joins the restricted texts with request numbers, as
                                            // in the all-restricted case.
                                            String numbering = "";
                                            for (int i = 0; i < TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).size(); i++) {
                                                message = (Message) TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).get(i);
                                                if (message.getMessageType() != RestrictedMessageType) {
                                                    continue;
                                                }

                                                if (TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).size() > 1) {
                                                    numbering = "Request " + (i + 1) + " : ";
                                                }
                                                messageComputed = messageComputed + numbering + message.getMessage();
                                                if (i < TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).size() - 1) {
                                                    messageComputed = messageComputed + "\n\n";
                                                }
                                            }

                                            // Always true at this point. The note tells the user
                                            // the remaining requests went through.
                                            if (messageTypeInfoFound) {
                                                messageComputed = messageComputed + "\n\n Other Request(s) made successfully";
                                            }
                                            // The merged text replaces the whole list with a
                                            // single message. messages and message both hold it.
                                            if (TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this) != null
                                                    && TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).size() > 0) {
                                                message = (Message) TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).get(0);
                                                ArrayList<String> messages = new ArrayList<String>();
                                                messages.add(messageComputed);
                                                message.setMessages(messages);
                                                message.setMessage(messageComputed);
                                                TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).clear();
                                                TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).add(message);
                                            }
                                        }
                                    }
                                }

                                // Dialogs are shown from the last message to the first. After the
                                // merging above, the list usually holds a single entry.
                                for (int i = TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).size() - 1; i >= 0; i--) {
                                    String numbering = "";
                                    if (TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).size() > 1) {
                                        numbering = "Request " + (i + 1) + " : ";
                                    }
                                    // Information: on dismiss, navigation is decided by
                                    // handleRequestNavigationBack for that message.
                                    if (((Message) TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).get(i)).getMessageType() == 4) {
                                        //information Dialog
                                        final Message currentMessage = (Message) TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).get(i);
                                        TeeTimePOpsImplV2.getVOps(TeeTimePOpsImplV2.this).showInformationDialogWithSingleButton(numbering
                                                + ((Message) TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).get(i)).getMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                                TeeTimePOpsImplV2.callHandleRequestNavigationBack(TeeTimePOpsImplV2.this, currentMessage);
                                            }
                                        });
                                    } else if (((Message) TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).get(i)).getMessageType() == 1) {
                                        //information dialog with callback to submit further:
                                        TeeTimePOpsImplV2.getVOps(TeeTimePOpsImplV2.this).hideInformationDialog();
                                        String messageToDisplay = ((Message) TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).get(i)).getMessage();
                                        StringBuilder s = new StringBuilder();
                                        for (String string : ((Message) TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).get(i)).getMessages()) {
                                            s.append(string);
                                            s.append("\n");
                                        }
                                        messageToDisplay = s.toString();
                                        TeeTimePOpsImplV2.getVOps(TeeTimePOpsImplV2.this).showInfoDialogWithCallBack("", messageToDisplay, "Yes", "No", new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                                // "Yes" resubmits the same requests with
                                                // ignoreWarning set. "No" does nothing and leaves
                                                // the form as it is.
                                                TeeTimePOpsImplV2.setIgnoreWarning(TeeTimePOpsImplV2.this, true);
                                                TeeTimePOpsImplV2.callOnRequestLottery(TeeTimePOpsImplV2.this);
                                            }
                                        }, new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                            }
                                        }, null);

                                    } else if (((Message) TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).get(i)).getMessageType() == 2) {
                                        final Message currentMessage = (Message) TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).get(i);
                                        // Copied into finals so the click handler sees whether a
                                        // mix of information and restricted messages was merged.
                                        final boolean hasInfoPopup = messageTypeInfoFound;
                                        final boolean hasRestrictPopup = messageTypeRestrictedFound;
                                        TeeTimePOpsImplV2.getVOps(TeeTimePOpsImplV2.this).showInformationDialogWithSingleButton(numbering + currentMessage.getMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                                // On dismiss, the list is checked again. If it is
                                                // all restricted and came from a merged mix, the
                                                // user is taken back, because the other requests
                                                // succeeded. If it is all restricted otherwise, the
                                                // user stays to adjust. Any other case goes through
                                                // handleRequestNavigationBack.
                                                if (TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this) != null
                                                        && TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).size() > 0) {
                                                    Message message = (Message) TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).get(0);
                                                    if (message != null) {
                                                        //check if all messages have the same type
                                                        int allMessageTypeSame = 1;
                                                        int messageType = message.getMessageType();
                                                        for (Message message1 : (ArrayList<Message>) TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this)) {
                                                            if (message1.getMessageType() != messageType) {
                                                                allMessageTypeSame = 0;
                                                                break;
                                                            }
                                                        }
                                                        if (messageType == RestrictedMessageType && allMessageTypeSame == 1) {
                                                            if (hasInfoPopup && hasRestrictPopup) {
                                                                TeeTimePOpsImplV2.getVOps(TeeTimePOpsImplV2.this).navigateBack();
                                                            }
                                                        } else {
                                                            TeeTimePOpsImplV2.callHandleRequestNavigationBack(TeeTimePOpsImplV2.this, currentMessage);
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    } else if (((Message) TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).get(i)).getMessageType() == 3) {
                                        final Message currentMessage = (Message) TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).get(i);
                                        // Types 3 and unknown show the response-level message, not
                                        // the individual message text.
                                        TeeTimePOpsImplV2.getVOps(TeeTimePOpsImplV2.this).showInformationDialogWithSingleButton(response.getResponseMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                                TeeTimePOpsImplV2.callHandleRequestNavigationBack(TeeTimePOpsImplV2.this, currentMessage);
                                            }
                                        });
                                    } else {
                                        final Message currentMessage = (Message) TeeTimePOpsImplV2.getMessages2(TeeTimePOpsImplV2.this).get(i);
                                        TeeTimePOpsImplV2.getVOps(TeeTimePOpsImplV2.this).showInformationDialogWithSingleButton(response.getResponseMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                                TeeTimePOpsImplV2.callHandleRequestNavigationBack(TeeTimePOpsImplV2.this, currentMessage);
                                            }
                                        });
                                    }

                                }

                            } else {
                                // An invalid response shows its message and always navigates back
                                // on dismiss.
                                TeeTimePOpsImplV2.getVOps(TeeTimePOpsImplV2.this).showInformationDialogWithSingleButton(response.getResponseMessage(), new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        TeeTimePOpsImplV2.getVOps(TeeTimePOpsImplV2.this).navigateBack();
                                    }
                                });
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Errors are logged, not rethrown. If the failure comes after
            // showLoadersForLotteryReservations() but before the request is sent, the loaders stay
            // visible.
            Utilities.log(e);
        }
    }

}
