package com.normevo.larchmont.fragments.teetime.multireservationteetime;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.teetime.MultiReservationViewable;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.TeeTimeManager;
import com.normevo.larchmont.dao.teetime.TeeTimeMultiReservationRequest;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.model.event.Message;
import com.normevo.larchmont.utils.Utilities;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Presenter for booking several tee-time reservations in one request and routing the server's
 * typed messages to the view: type 1 is a warning that can be overridden, type 2 is a restriction,
 * type 4 is information, and type 3 and any other type get a generic dialog.
 */
@Instrumented
public class TeeTimePOpsImplV2 implements TeeTimePOps {
    private ReservationTeeTimeExtended reservation;
    int time;
    private ArrayList<ReservationTeeTimeExtended> reservationsToSend;
    private final TeeTimeVOpsExtended vOps;
    private TeeTimeManager teeTimeManager;
    private boolean ignoreWarning = false;
    

    /**
     * Validates the current reservation, sends every entry in reservationsToSend as one
     * multi-reservation request, and turns the server messages into dialogs. The request goes out
     * only when validateReservation() passes. Any exception thrown while building the request is
     * logged rather than rethrown.
     */
    private void onBookTeeTime() {
        try {
            if (validateReservation()) {
                vOps.showLoadersLocal();
                if (ignoreWarning) {
                    // Both the main reservation and each reservation in the batch carry the flag,
                    // so the server sees it on every entry it checks.
                    reservation.setIgnoreWarning(true);
                    for (ReservationTeeTimeExtended reservationTeeTime : reservationsToSend) {
                        reservationTeeTime.setIgnoreWarning(true);

                        ArrayList<PlayerTeeTime> allPlayers = reservationTeeTime.getPlayers();
                        if (allPlayers != null) {
                            for (int i = 0; i < allPlayers.size(); i++) {
                                PlayerTeeTime player = allPlayers.get(i);
                                if (player != null && player.getResource() != null) {
                                    // drop placeholder resources before resending
                                    if (player.getResource().getResourceID() == 0 || player.getResource().getResourceName().equals("None")) {
                                        player.setResource(null);
                                    }
                                }

                            }
                        }
                    }
                }
                TeeTimeMultiReservationRequest multiTeeTimeRequest = new TeeTimeMultiReservationRequest();
                multiTeeTimeRequest.setTeeTimeReservations(reservationsToSend);
                multiTeeTimeRequest.setSheetRequestHeader(getSheetRequestHeader());

                // The request reuses the same reservation objects held in reservationsToSend. Any
                // change made above, such as resources set to null, goes out with it.
                teeTimeManager.reserveNewTime(multiTeeTimeRequest, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        // The reserve button is re-enabled and the loaders hidden before the
                        // response is examined. This way the UI is restored even when the response
                        // is invalid and no dialog follows.
                        vOps.enableReserveButton();

                        vOps.hideLoadersLocal();
                        if (response.isValid()) {
                            setMessages((ArrayList<Message>) response.getResponse());

                            if (getMessages() != null && getMessages().size() > 0) {
                                Message messageABC = getMessages().get(0);
                                boolean info_on_top_popup = false;
                                boolean restrictMapped_to_navigate = false;

                                if (messageABC != null) {
                                    int messagetype = messageABC.getMessageType();
                                    boolean allMessagesSameType = true;

                                    for (Message message1 : getMessages()) {
                                        if (message1.getMessageType() != messagetype) {
                                            allMessagesSameType = false;
                                            break;
                                        }
                                    }

                                    // All messages are type 4, so only the first one is kept. One
                                    // dialog is shown instead of one per reservation.
                                    if (messagetype == 4 && allMessagesSameType) {
                                        ArrayList<Message> updatedMessages = new ArrayList<>();
                                        setMessages(updatedMessages);
                                        getMessages().add(messageABC);
                                    } else if (messagetype == 2 && allMessagesSameType) {
                                        String combinedMessages = "";

                                        for (int i = 0; i < getMessages().size(); i++) {
                                            Message message = getMessages().get(i);
                                            combinedMessages += (getMessages().size() > 1 ? "Reservation " + (i + 1) + " : " : "") + message.getMessage();
                                            if (i < getMessages().size() - 1) {
                                                combinedMessages += "\n\n";
                                            }
                                        }

                                        if (getMessages() != null && getMessages().size() > 0) {
                                            // The first message is reused as the carrier for the
                                            // combined text. Both its single text and its list are
                                            // replaced so that either accessor returns the merged
                                            // text.
                                            Message updatedMessage = getMessages().get(0);
                                            ArrayList<String> combinedMessageList = new ArrayList<>();
                                            combinedMessageList.add(combinedMessages);
                                            updatedMessage.setMessages(combinedMessageList);
                                            updatedMessage.setMessage(combinedMessages);
                                            getMessages().clear();
                                            getMessages().add(updatedMessage);
                                        }
                                    } else {
                                        // Mixed types only: these flags record whether both a type
                                        // 4 and a type 2 message are present. The loop stops as
                                        // soon as both are found.
                                        for (Message message : getMessages()) {
                                            if (message.getMessageType() == 4) {
                                                info_on_top_popup = true;
                                            } else if (message.getMessageType() == 2) {
                                                restrictMapped_to_navigate = true;
                                            }

                                            if (info_on_top_popup && restrictMapped_to_navigate) {
                                                break;
                                            }
                                        }
                                    }

                                    // Mixed case, with at least one type 4 and one type 2 message.
                                    // Every reservation whose position in the message list is not
                                    // type 2 is deleted from the viewables. After that, only the
                                    // type 2 texts are combined, and a note says the other
                                    // reservations were made.
                                    if (info_on_top_popup && restrictMapped_to_navigate && !allMessagesSameType) {
                                        ArrayList<Integer> indexesToIgnore = new ArrayList<>();
                                        int index = 0;

                                        for (Message message : getMessages()) {
                                            if (message.getMessageType() != 2) {
                                                indexesToIgnore.add(index);
                                            }
                                            index++;
                                        }

                                        // Keyed by reservation index so that a viewable matched
                                        // more than once is deleted only once. Deleting happens
                                        // after the iterator has finished, so the viewable list is
                                        // never changed while it is being walked.
                                        HashMap<Integer, MultiReservationViewable> mapToRemove = new HashMap<>();
                                        Iterator<MultiReservationViewable> iterator = getReservationViewables().iterator();

                                        while (iterator.hasNext()) {
                                            MultiReservationViewable reservationViewable = iterator.next();

                                            // A message's position in getMessages() is compared
                                            // with getReservationIndex(). This relies on the
                                            // server returning one message per reservation, in the
                                            // same order.
                                            for (int indexToIgnore : indexesToIgnore) {
                                                if (reservationViewable.getReservationIndex() == indexToIgnore) {
                                                    mapToRemove.put(reservationViewable.getReservationIndex(), reservationViewable);
                                                }
                                            }
                                        }

                                        for (Map.Entry<Integer, MultiReservationViewable> entry : mapToRemove.entrySet()) {
                                            deleteReservation(entry.getValue());
                                        }

                                        String combinedMessages = "";

                                        for (int i = 0; i < getMessages().size(); i++) {
                                            Message message = getMessages().get(i);
                                            if (message.getMessageType() == 2) {
                                                // The label uses the message's position in the full
                                                // list, not its position among the type 2 messages.
                                                // So with types 4, 2, 2 the labels read "Reservation
                                                // 2" and "Reservation 3". The "\n\n" is added only
                                                // when the message is not the last in the full list.
                                                combinedMessages += (getMessages().size() > 1 ? "Reservation " + (i + 1) + " : " : "") + message.getMessage();
                                                if (i < getMessages().size() - 1) {
                                                    combinedMessages += "\n\n";
                                                }
                                            }
                                        }

                                        if (info_on_top_popup) {
                                            combinedMessages += "\n\n Other reservation(s) made successfully";
                                        }

                                        // After the merge, getMessages() holds exactly one
                                        // message. The per-message loop below then shows a single
                                        // dialog without a "Reservation n" label.
                                        if (getMessages() != null && getMessages().size() > 0) {
                                            Message updatedMessage = getMessages().get(0);
                                            ArrayList<String> combinedMessageList = new ArrayList<>();
                                            combinedMessageList.add(combinedMessages);
                                            updatedMessage.setMessages(combinedMessageList);
                                            updatedMessage.setMessage(combinedMessages);
                                            getMessages().clear();
                                            getMessages().add(updatedMessage);
                                        }
                                    }
                                }

                                // Messages are walked from last to first. The "Reservation n : "
                                // label is added only when more than one message remains after the
                                // merging above.
                                for (int i = getMessages().size() - 1; i >= 0; i--) {
                                    String reservationLabel = "";
                                    if (getMessages().size() > 1) {
                                        reservationLabel = "Reservation " + (i + 1) + " : ";
                                    }

                                    if (getMessages().get(i).getMessageType() == 4) {
                                        final Message currentMessage = getMessages().get(i);
                                        vOps.showInformationDialogWithSingleButton(reservationLabel + getMessages().get(i).getMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object obj) {
                                                handleRequestNavigationBack(currentMessage);
                                            }
                                        });
                                        if (isBuddyEnabled()) {
                                            // The response message must be a numeric reservation
                                            // id here. Integer.parseInt throws
                                            // NumberFormatException for any other text.
                                            final ConciergeReservation conciergeReservation = new ConciergeReservation(Integer.parseInt(response.getResponseMessage()));
                                            // With buddies enabled, a second dialog offering Share
                                            // is shown as well as the single-button dialog.
                                            // Choosing Share sends the reservation and stays on
                                            // the screen. Choosing Ok sets the sync flag and
                                            // navigates back.
                                            vOps.showDialogWithSingleCallBack(reservationLabel + getMessages().get(i).getMessage(), "Share", "Ok", new OnItemClickCallback() {
                                                @Override
                                                public void onItemClicked(Object obj) {
                                                    setUnlockRequired(false);
                                                    // The callback's argument is a Boolean that is true
                                                    // when Share was chosen. Casting it unboxes it, so a
                                                    // null argument would throw.
                                                    boolean shareClicked = (Boolean) obj;
                                                    if (shareClicked) {
                                                        try {
                                                            vOps.share(conciergeReservation);

                                                            setSyncFlag(true);

                                                        } catch (Exception e) {
                                                            Utilities.log(e);
                                                        }
                                                    } else {
                                                        setSyncFlag(true);

                                                        vOps.navigateBack();
                                                    }
                                                }
                                            });
                                        }

                                    } else if (getMessages().get(i).getMessageType() == 1) {
                                        vOps.hideInformationDialog();
                                        response.getResponseMessage();
                                        String message = reservationLabel + getMessages().get(i).getMessage();
                                        // Type 1 is a warning that the user may override. Choosing
                                        // Yes resends the booking with the warning ignored.
                                        // Choosing No does nothing and leaves the user on the
                                        // screen.
                                        String cancellationPeriodMessage = message + "\n";

                                        vOps.showInfoDialogWithCallBack("", cancellationPeriodMessage, "Yes", "No", new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                                // retry the booking, this time ignoring the warning
                                                ignoreWarning = true;
                                                // ignoreWarning has to be true before
                                                // onBookTeeTime() runs again. On the resend, every
                                                // reservation is then flagged and placeholder
                                                // resources are stripped.
                                                setSyncFlag(true);
                                                onBookTeeTime();

                                            }
                                        }, new OnItemClickCallback() {
                                                    @Override
                                                    public void onItemClicked(Object object) {
                                                    }
                                                }
                                                , null);

                                    } else if (getMessages().get(i).getMessageType() == 2) {
                                        ArrayList<Integer> indexesToIgnore = new ArrayList<>();
                                        boolean foundStrictMessage = false;
                                        int strictMessageIndex = 0;

                                        int index = 0;
                                        // Records the index of the last type 2 message. That
                                        // message's text is shown in place of message i's text.
                                        for (Message message : getMessages()) {
                                            if (message.getMessageType() == 2) {
                                                foundStrictMessage = true;
                                                strictMessageIndex = index;
                                            } else {
                                                indexesToIgnore.add(index);
                                            }
                                            index++;
                                        }

                                        if (!foundStrictMessage) {
                                            vOps.showInformationDialogWithSingleButton(reservationLabel + getMessages().get(i).getMessage(), new OnItemClickCallback() {
                                                @Override
                                                public void onItemClicked(Object obj) {
                                                    setSyncFlag(true);

                                                    vOps.navigateBack();
                                                }
                                            });
                                            continue;
                                        } else {
                                            final Message currentMessage = getMessages().get(i);
                                            // Final copies are needed because the anonymous
                                            // callback can only capture effectively final locals,
                                            // and these flags are reassigned above.
                                            final boolean info_on_top_popup_final = info_on_top_popup;
                                            final boolean restrictMapped_to_navigate_final = restrictMapped_to_navigate;
                                            vOps.showInformationDialogWithSingleButton(reservationLabel + getMessages().get(strictMessageIndex).getMessage(), new OnItemClickCallback() {
                                                @Override
                                                public void onItemClicked(Object obj) {
                                                    if (getMessages() != null && getMessages().size() > 0) {
                                                        Message messageABC = getMessages().get(0);
                                                        if (messageABC != null) {
                                                            int messagetype = messageABC.getMessageType();
                                                            boolean allMessagesSameType = true;

                                                            for (Message message1 : getMessages()) {
                                                                if (message1.getMessageType() != messagetype) {
                                                                    allMessagesSameType = false;
                                                                    break;
                                                                }
                                                            }

                                                            // When every message is type 2, the screen navigates
                                                            // back only if both flags were set earlier.
                                                            // Otherwise the request is handed to
                                                            // handleRequestNavigationBack with this message.
                                                            if (messagetype == 2 && allMessagesSameType) {
                                                                if (info_on_top_popup_final && restrictMapped_to_navigate_final) {
                                                                    vOps.navigateBack();
                                                                }
                                                            } else {
                                                                handleRequestNavigationBack(currentMessage);
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }
                                    else if (getMessages().get(i).getMessageType() == 3)
                                    {
                                        final Message currentMessage = getMessages().get(i);
                                        // For type 3 and any unknown type, the dialog shows the
                                        // response-level message rather than the message's own
                                        // text.
                                        vOps.showInformationDialogWithSingleButton(response.getResponseMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                                handleRequestNavigationBack(currentMessage);
                                            }
                                        });
                                    }
                                    else
                                    {
                                        final Message currentMessage = getMessages().get(i);
                                        vOps.showInformationDialogWithSingleButton(response.getResponseMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                                handleRequestNavigationBack(currentMessage);
                                            }
                                        });
                                    }
                                }
                            } else {
                                // A valid response with no messages shows the response message and
                                // then leaves the screen.
                                vOps.showInformationDialogWithSingleButton(response.getResponseMessage(),
                                        new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object obj) {
                                                vOps.navigateBack();
                                            }

                                        }
                                );

                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

}
