package com.normevo.larchmont.fragments.teetime.multireservationteetime;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.activities.SportsReservation;
import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.MultiReservationViewable;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.ResourceTeeTime;
import com.normevo.larchmont.dao.teetime.TeeSlotProperty;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.utils.Utilities;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

@Instrumented
public class TeeTimePOpsImplV2 implements TeeTimePOps {

    private final Member member;
    private final TeeTimeVOpsExtended vOps;

    private final boolean editReservation;
    private ArrayList<ReservationTeeTimeExtended> reservationsToSend;
    private ArrayList<PlayerTeeTime> playersToSend;
    private ArrayList<TeeSlotProperty> teeSlotProperties;
    private TeeTimeProperties teeTimeProperties;
    private Course course;
    private ReservationTeeTimeExtended reservation;
    private ResourceTeeTime defaultResource;
    private PlayerTeeTime billReservee;
    private ArrayList<ReservationTeeTimeExtended> reservationTeeTimes;
    private ArrayList<PlayerTeeTime> playerTeeTimes;
    private ArrayList<MultiReservationViewable> reservationViewables;

    private boolean editingAllowed;
    int time;
    private ArrayList<Member> buddies;

    /**
     * Hides every visible, non-TBD player whose display name equals the given value, ignoring
     * case; already hidden players are left unchanged.
     */
    private void removeUnSelectedPlayers(String resourceId) {
        try {
            for (PlayerTeeTime player : playersToSend) {
                if (player.isHidden())
                    continue;
                if (player.getDisplayName().equalsIgnoreCase(resourceId) && !player.isToBeDecided())
                    player.setHidden(true);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Copies into the existing list rather than replacing it, so other holders of this.buddies see
     * the change.
     */
    private void saveBuddies(ArrayList<Member> buddies) {
        if (!buddies.isEmpty()) {
            this.buddies.clear();
            this.buddies.addAll(buddies);
        } else {
            this.buddies.clear();
        }
    }

    /**
     * Resolution order: when the member names a default resource, a loaded resource whose ID
     * matches getResourceID(member) is used; otherwise the stored defaultResource is used. When
     * the member names none, the course default is used only if both it and the resource list
     * exist.
     */
    private void setDefaultResourceForPlayer(PlayerTeeTime player, Member member) {

        try {
            ResourceTeeTime defaultRes = null;
            if (member.getDefaultTeeTimeResource() != null && !member.getDefaultTeeTimeResource().isEmpty()) {
                if (getResources() == null) {
                    defaultRes = defaultResource;
                } else {
                    if (member.getDefaultTeeTimeResource() != null) {
                        int id = getResourceID(member);
                        for (ResourceTeeTime res : getResources()) {
                            if (res.getResourceName() != null) {
                                if (id == res.getResourceID()) {
                                    player.setResource(res);
                                    return;
                                }
                            }
                        }
                    }
                    defaultRes = defaultResource;
                }
            } else {
                // With no resource list or no course default, the member default is tried, and the
                // player may end up with a null resource.
                if (getCourse().getDefaultResource() == null || getResources() == null) {
                    if (member.getDefaultTeeTimeResource() != null) {
                        defaultRes = getMemberDefaultResource();
                    }
                } else {
                    defaultRes = getCourseDefaultResource();
                }
            }
            player.setResource(defaultRes);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }


    /**
     * Decides whether a player row can be removed. A non-editable reservation blocks it unless the
     * viewer is an invited buddy, and the last remaining player can never be removed.
     */
    private boolean showCross(MultiReservationViewable viewable, PlayerTeeTime playerTeeTime) {
        if (getReservation() != null) {
            if (!getReservation().isEditable() && !getReservation().isViewerIsInvitedBuddy())
                return false;
        }
        if (checkIfLastPlayer(viewable)) {
            return false;
        }

        // For a saved reservation the viewer neither owns nor belongs to, named players who are
        // editable or are the viewer stay fixed.
        if (viewable.getReservationTeeTime().getReservationId() != 0 && (!viewable.getReservationTeeTime().isReservationOwner()) && (!viewable.getReservationTeeTime().isViewerReservation())) {
            if (!playerTeeTime.isToBeDecided() && (viewable.getPlayerTeeTime().isEditable() || playerTeeTime.getReferenceId() == getMemberId())) {
                return false;
            }
            if (!viewable.getReservationTeeTime().isEditable()) {
                return false;
            }
        } else {
            // When reservations must have an owner, the viewer's own named row cannot be removed.
            if (teeTimeProperties != null && !teeTimeProperties.isAllowReservationWithoutOwner()) {
                if ((!playerTeeTime.isToBeDecided())) {
                    if (playerTeeTime.getReferenceId() == getMemberId()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private void showHidePlayerResources(ArrayList<PlayerTeeTime> playerTeeTimes) {
        try {
            // Rows keep their resource column visible without loaded resources only if some player
            // already holds a resource.
            boolean hasPreviousResource = false;
            for (PlayerTeeTime playerTeeTime : playerTeeTimes) {
                if (playerTeeTime != null) {
                    if (playerTeeTime.getResource() != null) {
                        hasPreviousResource = true;
                        break;
                    }
                }
            }

            for (PlayerTeeTime playerTeeTime : playerTeeTimes) {
                if (teeTimeProperties.isShowPlayersResource()) {
                    if (getResources() == null || getResources().isEmpty()) {
                        if (!hasPreviousResource) {
                            playerTeeTime.setShowResource(false);
                        } else {
                            playerTeeTime.setShowResource(true);
                        }
                    } else {
                        playerTeeTime.setShowResource(true);
                    }
                }
                getPrivateResource(playerTeeTime, course, 0, new OnReceivedCallBack() {
                    @Override
                    public void onReceived(Object result, int flag) {
                        ResourceTeeTime resource = (ResourceTeeTime) result;
                        // The fetched private resource replaces the player's resource only when a
                        // new booking has none, or when the current one has ID 0; the first
                        // resource for each reference id is kept in the cache.
                        if ((!getEditReservation(TeeTimePOpsImplV2.this) && playerTeeTime.getResource() == null) || (playerTeeTime.getResource() != null && playerTeeTime.getResource().getResourceID() == 0)) {
                            playerTeeTime.setResource(resource);
                        }
                        if (!getPlayerCustomResources(TeeTimePOpsImplV2.this).containsKey(playerTeeTime.getReferenceId())) {
                            getPlayerCustomResources(TeeTimePOpsImplV2.this).put(playerTeeTime.getReferenceId(), resource);
                        }
                    }
                });
            }
            vOps.showWholeView();
            // The hold timer starts after the view is shown, using the configured hold time.
            int holdTime = getTeeTimeProperties().getHoldTime();
            startTimer(holdTime);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    private void showLastReservations() {
        try {
            if (reservationViewables != null && !reservationViewables.isEmpty()) {
                for (MultiReservationViewable reservationViewable : reservationViewables) {
                    if (reservationViewable.getType() == 1) {
                        reservationViewable.setShowLastReservations(true);
                    }

                }
                vOps.refreshGolfers();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Builds one cancel-info entry per reservation, but only the last entry is passed to the view,
     * with the any-match flags gathered from all entries.
     */
    private void updateLotteryData() {
        ArrayList<ConciergeReservation> lstMemberLotteryInfo = new ArrayList<>();

        for (int i = 0; i < reservationTeeTimes.size(); i++) {
            ConciergeReservation memberLotteryInfo = new ConciergeReservation(reservationTeeTimes.get(i).getReservationId());
            memberLotteryInfo.setShowCancelReasonPopup(reservationTeeTimes.get(i).isShowCancelReasonPopup());
            memberLotteryInfo.setCancelReasonMandatory(reservationTeeTimes.get(i).isCancelReasonMandatory());
            // Defaults to enabled; only non-owner entries replace it with whether any reservation
            // allows cancellation.
            memberLotteryInfo.setDeleteForEveryOneEnabled(true);
            if (reservationTeeTimes.get(i).isReservationOwner()) {
                // The inner loop tests the same reservation i each time, so it runs at most once.
                for (int j = 0; j < reservationTeeTimes.size(); j++) {
                    if (reservationTeeTimes.get(i).isAllowPartialCancelReservation()) {
                        memberLotteryInfo.setAllowPartialCancelReservation(teeTimeProperties.isAllowReservationWithoutOwner());
                        break;
                    }
                }
            } else {
                memberLotteryInfo.setDeleteForEveryOneEnabled(reservationTeeTimes.stream().anyMatch(SportsReservation::isAllowCancelReservation));
                memberLotteryInfo.setAllowPartialCancelReservation(reservationTeeTimes.get(i).isAllowPartialCancelReservation());
            }
            memberLotteryInfo.setDisplayMessage(reservationTeeTimes.get(i).getDisplayMessage() != null ? reservationTeeTimes.get(i).getDisplayMessage() : "");
            memberLotteryInfo.setActivityType(21);

            if (reservationTeeTimes.get(i) instanceof LotteryReservationTeeTimeExtended) {
                LotteryReservationTeeTimeExtended reservation = (LotteryReservationTeeTimeExtended) reservationTeeTimes.get(i);
                if (reservation != null) {
                    memberLotteryInfo.setLotteryId(reservation.getLotteryId());
                    memberLotteryInfo.setLotteryRequest(true);
                }
            }
            lstMemberLotteryInfo.add(memberLotteryInfo);
        }
        // Throws on an empty reservation list because index -1 is read.
        ConciergeReservation newInfo = lstMemberLotteryInfo.get(lstMemberLotteryInfo.size() - 1);

        newInfo.setDeleteForEveryOneEnabled(lstMemberLotteryInfo.stream().anyMatch(ConciergeReservation::isDeleteForEveryOneEnabled));
        newInfo.setAllowPartialCancelReservation(lstMemberLotteryInfo.stream().anyMatch(ConciergeReservation::isAllowPartialCancelReservation));

        // The cancel button appears only when at least one reservation passes
        // isLotteryCancelAllowed().
        if (reservationTeeTimes.stream().anyMatch(reservation -> isLotteryCancelAllowed(reservation))) {
            vOps.showCancelReservationButton(newInfo);
        }

    }

    private boolean validateReservation() {
        boolean validated = true;
        try {
            // Failures in the minimum-player check are logged and ignored, so a thrown exception
            // leaves validated as it was and the later steps still run.
            try {
                if (teeSlotProperties == null) {
                    validated = true;
                } else {
                    for (int i = 0; i < reservationTeeTimes.size(); i++) {

                        //validate minimum player check against selected tee slot
                        if (i < teeSlotProperties.size() && teeSlotProperties.get(i).getMinPlayers() > 0) {
                            ReservationTeeTimeExtended reservation = reservationTeeTimes.get(i);
                            if (reservation.getPlayers() == null || reservation.getPlayers().isEmpty()) {
                                continue;
                            }
                            int playerCount = 0;
                            for (PlayerTeeTime playerTeeTime : reservation.getPlayers()) {
                                if (playerTeeTime.isHidden() || !playerTeeTime.isReservationPart()) {
                                    continue;
                                }
                                // With setting 3, rows with an empty name do not count toward the
                                // minimum.
                                if (getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 3 && playerTeeTime.getDisplayName().equalsIgnoreCase("")) {
                                    continue;
                                }
                                playerCount++;
                            }
                            if (playerCount < teeSlotProperties.get(i).getMinPlayers()) {
                                vOps.showMessage("Minimum " + teeSlotProperties.get(i).getMinPlayers() + " players are necessary to create the reservation");
                                validated = false;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                Utilities.log(ex);
            }
            if (validated) {
                // Backups are taken before players are hidden, removed or have their names blanked
                // below.
                makeBackup(reservationTeeTimes);
                makePlayerBackUp(playerTeeTimes);

                if (getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 3) {

                    // With setting 3, each non-empty reservation must contain at least one named,
                    // non-TBD, visible player.
                    if (checkForEmptyGuest()) {
                        // loop through reservations
                        for (ReservationTeeTimeExtended reservationTeeTimeExtended : reservationsToSend) {

                            // skip empty
                            if (reservationTeeTimeExtended.getPlayers() == null || reservationTeeTimeExtended.getPlayers().isEmpty())
                                continue;

                            // set to true once a selected player is found.
                            boolean hasSelectedPlayer = false;

                            // loop through players in each reservation
                            for (PlayerTeeTime player : reservationTeeTimeExtended.getPlayers()) {
                                // basic validations.
                                if (player == null || player.isHidden() || player.getDisplayName() == null)
                                    continue;

                                // it must be a filled row that is not TBD.
                                if (!player.getDisplayName().equalsIgnoreCase("") && !player.isToBeDecided()) {
                                    hasSelectedPlayer = true;
                                    break;
                                }
                            }

                            // if no selected player was found, show the message and return false.
                            if (!hasSelectedPlayer) {
                                vOps.showMessage("Please add at least one player for each reservation");
                                return false;
                            }
                        }
                    }
                }

                Date date = Utilities.getDateFromCustomFormat(getCourseViewTeeTime().getDate(), "MM/dd/yyyy");

                // Because && binds tighter than ||, setting 3 alone enters this block;
                // checkForEmptyGuest() is only consulted together with setting 2 and a TBD
                // restriction for the date.
                if ((getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 3) ||
                        ((getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2) && tbdRestricted(teeTimeProperties, date)) &&
                                (checkForEmptyGuest())) {

                    // hide unselected players with an empty name
                    removeUnSelectedPlayers("");

                    for (ReservationTeeTimeExtended reservationTeeTimeExtended : reservationsToSend) {
                        // null/empty check
                        if (reservationTeeTimeExtended.getPlayers() == null || reservationTeeTimeExtended.getPlayers().isEmpty())
                            continue;
                        // mark each empty player as hidden.
                        for (PlayerTeeTime playerTeeTime : reservationTeeTimeExtended.getPlayers()) {
                            if (playerTeeTime == null || playerTeeTime.isHidden() || !playerTeeTime.getDisplayName().equalsIgnoreCase(""))
                                continue;
                            // TBD rows stay visible.
                            if (playerTeeTime.isToBeDecided())
                                continue;
                            playerTeeTime.setHidden(true);
                        }
                    }
                }


                // Remove hidden players and players that are not part of the reservation.
                if (reservationsToSend != null && !reservationsToSend.isEmpty()) {
                    for (ReservationTeeTimeExtended reservationTeeTimeExtended : reservationsToSend) {
                        if (reservationTeeTimeExtended.getPlayers() == null || reservationTeeTimeExtended.getPlayers().isEmpty())
                            continue;
                        // An iterator is used so rows can be removed while walking the list
                        // without a ConcurrentModificationException.
                        for (Iterator<PlayerTeeTime> iterator = reservationTeeTimeExtended.getPlayers().iterator(); iterator.hasNext(); ) {
                            PlayerTeeTime player = iterator.next();
                            if (player == null || (!player.isHidden() && player.isReservationPart()))
                                continue;
                            iterator.remove();
                        }
                    }
                    if (playersToSend != null && !playersToSend.isEmpty()) {
                        for (Iterator<PlayerTeeTime> iterator = playersToSend.iterator(); iterator.hasNext(); ) {
                            PlayerTeeTime player = iterator.next();
                            if (player == null || (!player.isHidden() && player.isReservationPart()))
                                continue;
                            iterator.remove();
                        }
                    }
                    if (editReservation && editingAllowed) {
                        // While editing an existing reservation (id > 0), removing every player
                        // turns the save into a whole-reservation cancel and stops this
                        // validation.
                        if (reservationsToSend != null && reservationsToSend.get(0) != null && reservationsToSend.get(0).getReservationId() > 0) {
                            if (playersToSend != null && playersToSend.isEmpty()) {
                                createCancelWholeReservation(reservationsToSend);
                                return false;
                            }
                        }
                    }
                    // Outside that edit case, an empty player list after hidden and
                    // non-reservation rows are removed is rejected.
                    if (playersToSend != null && playersToSend.size() == 0) {
                        vOps.showMessage("Please add a player");
                        return false;
                    }


                    // Under a TBD restriction, every reservation must still hold at least one
                    // player after the removals above.
                    if (tbdRestricted(teeTimeProperties, date) && reservationsToSend != null && reservationsToSend.size() > 0) {
                        for (ReservationTeeTimeExtended reservationTeeTimeExtended : reservationsToSend) {
                            if (Utilities.isObjectNullOrEmpty(reservationTeeTimeExtended.getPlayers())) {
                                vOps.showMessage("Please add at least one player for each reservation");
                                return false;
                            }

                        }
                    }

                    for (ReservationTeeTimeExtended reservationTeeTimeExtended : reservationsToSend) {
                        ArrayList<PlayerTeeTime> players = reservationTeeTimeExtended.getPlayers();
                        if (players == null) {
                            continue;
                        }
                        for (int i = 0; i < players.size(); i++) {

                            PlayerTeeTime player = players.get(i);

                            if (player == null) {
                                continue;
                            }

                            // The bill reservee is reset to the first row for every player, so
                            // each guest starts from players.get(0) and a previous guest's choice
                            // never carries over.
                            billReservee = players.get(0);
                            if (player.getReferenceType() == 3) {
                                if (getTeeTimeProperties().isLastBillToReservee()) {
                                    // The backward scan stops at j > 0, so index 0 is never
                                    // examined here; when no earlier non-guest row is found,
                                    // billReservee keeps the first row set above.
                                    for (int j = i - 1; j > 0; j--) {
                                        if (players.get(j) == null)
                                            continue;

                                        if (players.get(j).getReferenceType() == 3)
                                            continue;

                                        billReservee = players.get(j);
                                        break;
                                    }
                                }
                                if (billReservee == null) {
                                    billReservee = getDefaultBillReservee();
                                } else {
                                    // A reference id of 0 marks a row with no real member behind
                                    // it, so the bill goes to the default reservee instead.
                                    if (billReservee.getReferenceId() == 0) {
                                        billReservee = getDefaultBillReservee();
                                    }
                                }

                                // Reference type 3 rows have their names blanked after the bill
                                // reservee is attached, so only the reservee link identifies who
                                // pays.
                                player.setBillReservee(billReservee);
                                player.setDisplayName("");
                                player.setFirstName("");

                                player.setLastName("");
                            }
                        }
                    }


                    if (reservationsToSend != null) {
                        for (ReservationTeeTimeExtended reservation : reservationsToSend) {
                            if (reservation.getPlayers() == null || reservation.getPlayers().isEmpty())
                                continue;
                            // The copy keeps the same player objects, so indices i and j line up
                            // and the i == j skip excludes only the player being compared with
                            // itself.
                            ArrayList<PlayerTeeTime> clone = new ArrayList<>(reservation.getPlayers());
                            for (int i = 0; i < reservation.getPlayers().size(); i++) {
                                if (reservation.getPlayers().get(i).getReferenceId() != 0 && !reservation.getPlayers().get(i).isToBeDecided()) {
                                    for (int j = 0; j < clone.size(); j++) {
                                        if (i == j) {
                                            continue;
                                        }
                                        // Duplicates are reported only for real members: reference
                                        // id -1, TBD rows and the player's own guests may repeat,
                                        // and the first duplicate found ends validation.
                                        if (clone.get(j).getReferenceId() == reservation.getPlayers().get(i).getReferenceId()
                                                && clone.get(j).getReferenceId() != -1 && !clone.get(j).isToBeDecided() && !clone.get(j).isMyGuest()) {
                                            vOps.showMessage(clone.get(j).getDisplayName() + " is already selected in reservation");
                                            return false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Resource checks collect every failing row before showing one message rather
                    // than stopping at the first.
                    if (getCourse().isResourceMandatory()) {
                        StringBuilder sb = new StringBuilder();
                        ArrayList<String> error = new ArrayList<>();

                        // TBD setting
                        int tbdSetting = teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline();

                        boolean isTBDAllowed = tbdRestricted(teeTimeProperties, date);

                        for (int i = 0; i < playersToSend.size(); i++) {
                            // validation for non-empty players.
                            if (playersToSend.get(i).getDisplayName() != null && !playersToSend.get(i).getDisplayName().isEmpty()) {
                                if (playersToSend.get(i).getResource() == null) {
                                    if (playersToSend.get(i).getResource() == null) {
                                        error.add("Player " + (i + 1) + ", ");
                                        validated = false;
                                    }
                                }
                                continue;
                            }

                            // validation for empty players.
                            if ((tbdSetting == 1) || (tbdSetting == 2 && !isTBDAllowed)) {
                                if (playersToSend.get(i).getResource() == null) {
                                    error.add("Player " + (i + 1) + ", ");
                                    validated = false;
                                }
                            }
                        }
                        if (!validated) {
                            String resourceLabel = getTeeTimeProperties().getResourceLabel();
                            // With several missing rows the label is made plural and the last two
                            // entries are joined with "&": two errors "Player 1, " and "Player 3,
                            // " become "Player 1 & Player 3,", and the trailing comma is then cut
                            // off.
                            if (error.size() > 1) {
                                resourceLabel = resourceLabel + "s";
                                error.set(error.size() - 2, error.get(error.size() - 2).replace(",", ""));
                                error.set(error.size() - 1, "& " + error.get(error.size() - 1));
                            }
                            for (String str : error) {
                                sb.append(str);
                            }
                            String label = sb.toString().trim();
                            // Every entry ends in a comma, so after trim() the last character is
                            // always that comma; error is never empty here because validated only
                            // turns false when an entry is added.
                            label = label.substring(0, label.length() - 1);
                            vOps.showMessage("Please select " + resourceLabel + " for " + label);
                        }
                    }
                    if (buddies != null && !buddies.isEmpty()) {
                        // Buddies without a member id leave a null slot, so the array length
                        // always equals the buddy count and positions follow the buddies list.
                        String[] ids = new String[buddies.size()];
                        int i = 0;
                        for (Member m : buddies) {
                            if (m.getMemberId() != null) {
                                ids[i] = Integer.toString(m.getMemberId());
                            }
                            i++;
                        }
                        for (ReservationTeeTimeExtended reservation : reservationsToSend) {
                            reservation.setMemberBuddyIds(ids);
                        }
                    }
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
            return false;
        }
        return validated;
    }

}
