package com.normevo.larchmont.fragments.teetime.multireservationteetime;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.dao.teetime.MultiReservationViewable;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.ResourceTeeTime;
import com.normevo.larchmont.dao.teetime.TeeTimeUtils;
import com.normevo.larchmont.utils.Utilities;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Presenter for the multi-reservation tee time screen. It keeps reservation, player and resource
 * state and sends every display change through vOps.
 */
@Instrumented
public class TeeTimePOpsImplV2 implements TeeTimePOps {

    private final TeeTimeVOpsExtended vOps;
    private final boolean editReservation;
    private ArrayList<MultiReservationViewable> reservationViewables;
    private ArrayList<ReservationTeeTimeExtended> lastReservations;
    private ArrayList<ResourceTeeTime> resources, resourceTeeTimesTemp;
    private MultiReservationViewable multiReservationViewable;
    private HashMap<Integer, ResourceTeeTime> playerCustomResources;
    int time;

    @Override
    public void handleLastReservations(final int reservationIndex) {
        try {
            // Every step runs inside the dialog callback, so nothing changes until the user picks
            // a past reservation. Any exception inside the callback or while opening the dialog is
            // logged and the state is left as it was at that point.
            vOps.showTeeTimeLastReservationsDialog(lastReservations, new OnReceivedCallBack() {
                @Override
                public void onReceived(Object object, int index) {
                    // The callback does nothing when there are no current reservations to copy
                    // into.
                    if (getReservationTeeTimes() != null) {
                        try {
                            ReservationTeeTimeExtended lastReservationTeeTime = (ReservationTeeTimeExtended) object;

                            // A past reservation with fewer players than the minimum is rejected
                            // here, and the else branch shows the minimum count.
                            if (lastReservationTeeTime != null && lastReservationTeeTime.getPlayers() != null && checkForMinimumPlayerForLastReservations(lastReservationTeeTime.getPlayers())) {
                                // For a group block slot, every copied player's reference id must
                                // be in the first group id list. The first player not in it stops
                                // the whole copy and leaves the current players unchanged.
                                if (isGroupBlockSlot() && getGroupIds() != null && !getGroupIds().isEmpty()) {
                                    ArrayList<PlayerTeeTime> alTemp = lastReservationTeeTime.getPlayers();
                                    // Only the first entry of getGroupIds() is checked, and it is
                                    // cast to a raw list of reference keys.
                                    ArrayList alReferenceKeys = (ArrayList) getGroupIds().get(0);
                                    for (PlayerTeeTime playerTeeTime : alTemp) {
                                        int referenceKey = playerTeeTime.getReferenceId();

                                        if (!alReferenceKeys.contains(referenceKey)) {
                                            String pushName=playerTeeTime.getDisplayName();
                                            vOps.showMessage("Member "+pushName+" is not allowed in this group");
                                            return;
                                        }
                                    }
                                }


                                if (getReservationTeeTimes() != null && !getReservationTeeTimes().isEmpty()) {
                                    // The course view date is parsed as MM/dd/yyyy, and the TBD
                                    // restriction is checked against that date.
                                    Date date = Utilities.getDateFromCustomFormat(getCourseViewTeeTime().getDate(), "MM/dd/yyyy");

                                    // When TBD is restricted on this date, one TBD player in the
                                    // past reservation cancels the whole copy.
                                    if (tbdRestricted(getTeeTimeProperties(), date)) {
                                        for (PlayerTeeTime PlayerTeeTime : lastReservationTeeTime.getPlayers()) {
                                            if (PlayerTeeTime.isToBeDecided()) {
                                                vOps.showMessage("TBD reservation is restricted");
                                                return;
                                            }
                                        }
                                    }

                                    // The same list is cleared and reused across reservations.
                                    // Each reservation gets setPlayers(newlist), so all of them
                                    // end up holding the same list object, which holds the last
                                    // one's players.
                                    ArrayList<PlayerTeeTime> newlist = new ArrayList<>();

                                    // An index of -1 copies the past players into every
                                    // reservation and rebuilds the flat player list from scratch.
                                    // Any other index targets one reservation.
                                    if (reservationIndex == -1) {
                                        getPlayerTeeTimes().clear();

                                        // Each reservation keeps its own slot count, pt.size().
                                        // Extra past players are dropped, and missing ones are
                                        // padded with blank players. For example, 3 past players
                                        // into a 4-slot reservation gives the 3 players plus one
                                        // blank.
                                        for (int k = 0; k < getReservationTeeTimes().size(); k++) {
                                            // Clear the newlist for reuse in each iteration
                                            newlist.clear();

                                            ArrayList<PlayerTeeTime> pt = getReservationTeeTimes().get(k).getPlayers();

                                            // Case 1: Both lists have the same size
                                            if (lastReservationTeeTime.getPlayers().size() == pt.size()) {
                                                for (int i = 0; i < getReservationTeeTimes().get(k).getPlayers().size(); i++) {
                                                    PlayerTeeTime playerTeeTime = lastReservationTeeTime.getPlayers().get(i);

                                                    // Add playerTeeTime to newlist
                                                    newlist.add(playerTeeTime);
                                                }
                                            }
                                            // Case 2: pt list is smaller than lastReservationTeeTime's list
                                            else if (pt.size() < lastReservationTeeTime.getPlayers().size()) {
                                                // When the reservation is smaller, only the first
                                                // pt.size() past players are kept. This is the same
                                                // loop as the equal-size case.
                                                for (int i = 0; i < getReservationTeeTimes().get(k).getPlayers().size(); i++) {
                                                    PlayerTeeTime playerTeeTime = lastReservationTeeTime.getPlayers().get(i);

                                                    // Add playerTeeTime to newlist
                                                    newlist.add(playerTeeTime);
                                                }
                                            }
                                            // Case 3: pt list is larger than lastReservationTeeTime's list
                                            else if (pt.size() > lastReservationTeeTime.getPlayers().size()) {
                                                for (int i = 0; i < getReservationTeeTimes().get(k).getPlayers().size(); i++) {
                                                    PlayerTeeTime playerTeeTime;

                                                    if (i < lastReservationTeeTime.getPlayers().size()) {
                                                        playerTeeTime = lastReservationTeeTime.getPlayers().get(i);
                                                    } else {
                                                        // A blank padding player is hidden when the
                                                        // properties show a golfer count other than 0, and
                                                        // visible when it is 0.
                                                        playerTeeTime = TeeTimeUtils.getTeeTimePlayer();

                                                        // Visibility of player slot fields
                                                        if (getTeeTimeProperties().getShowNumberOfGolfers() == 0) {
                                                            playerTeeTime.setHidden(false);
                                                        } else {
                                                            playerTeeTime.setHidden(true);
                                                        }
                                                    }

                                                    // Add the (copied or new) playerTeeTime to newlist
                                                    newlist.add(playerTeeTime);
                                                }
                                            }

                                            // Common tasks for all cases
                                            handleIndividualHolesProperty(newlist);

                                            getPlayerTeeTimes().addAll(newlist);
                                            getReservationTeeTimes().get(k).setPlayers(newlist);
                                        }

                                    } else {

                                        ArrayList<PlayerTeeTime> pt;

                                        // With a single reservation the flat player list is
                                        // rebuilt entirely. The disabled slots are put back in
                                        // front, but only on this path.
                                        if (getReservationTeeTimes().size() == 1) {
                                            getPlayerTeeTimes().clear();

                                            pt = getReservationTeeTimes().get(reservationIndex).getPlayers();

                                            // Case 1: Both lists have the same size
                                            if (lastReservationTeeTime.getPlayers().size() == pt.size()) {
                                                for (int i = 0; i < getReservationTeeTimes().get(reservationIndex).getPlayers().size(); i++) {
                                                    PlayerTeeTime playerTeeTime = lastReservationTeeTime.getPlayers().get(i);

                                                    // Add playerTeeTime to newlist
                                                    newlist.add(playerTeeTime);
                                                }
                                            }
                                            // Case 2: pt list is smaller than lastReservationTeeTime's list
                                            else if (pt.size() < lastReservationTeeTime.getPlayers().size()) {
                                                for (int i = 0; i < getReservationTeeTimes().get(reservationIndex).getPlayers().size(); i++) {
                                                    PlayerTeeTime playerTeeTime = lastReservationTeeTime.getPlayers().get(i);

                                                    // Add playerTeeTime to newlist
                                                    newlist.add(playerTeeTime);
                                                }
                                            }
                                            // Case 3: pt list is larger than lastReservationTeeTime's list
                                            else if (pt.size() > lastReservationTeeTime.getPlayers().size()) {
                                                for (int i = 0; i < getReservationTeeTimes().get(reservationIndex).getPlayers().size(); i++) {
                                                    PlayerTeeTime playerTeeTime;

                                                    if (i < lastReservationTeeTime.getPlayers().size()) {
                                                        playerTeeTime = lastReservationTeeTime.getPlayers().get(i);
                                                    } else {
                                                        playerTeeTime = TeeTimeUtils.getTeeTimePlayer();
                                                        // Visibility of player slot fields
                                                        if (getTeeTimeProperties().getShowNumberOfGolfers() == 0) {
                                                            playerTeeTime.setHidden(false);
                                                        } else {
                                                            playerTeeTime.setHidden(true);
                                                        }
                                                    }
                                                    // Add the (copied or new) playerTeeTime to newlist
                                                    newlist.add(playerTeeTime);
                                                }
                                            }

                                            // Put the disabled slots in front
                                            if (getPlayerTeeTimesDisabled() != null && !getPlayerTeeTimesDisabled().isEmpty()) {
                                                // Disabled slots go in at position 0 after the copy,
                                                // so the target reservation grows by their count
                                                // beyond pt.size().
                                                newlist.addAll(0, getPlayerTeeTimesDisabled());
                                            }

                                            // Common tasks for all cases
                                            handleIndividualHolesProperty(newlist);

                                            getPlayerTeeTimes().addAll(newlist);
                                            getReservationTeeTimes().get(reservationIndex).setPlayers(newlist);
                                        } else {
                                            pt = getReservationTeeTimes().get(reservationIndex).getPlayers();

                                            if (pt != null) {
                                                // contains(pt) checks for the list object itself as
                                                // one element, not for its players. removeAll then
                                                // runs only when that check matches.
                                                if (getPlayerTeeTimes() != null && getPlayerTeeTimes().contains(pt)) {
                                                    getPlayerTeeTimes().removeAll(pt);
                                                }
                                            }

                                            // Case 1: Both lists have the same size
                                            if (lastReservationTeeTime.getPlayers().size() == pt.size()) {
                                                for (int i = 0; i < getReservationTeeTimes().get(reservationIndex).getPlayers().size(); i++) {
                                                    PlayerTeeTime playerTeeTime = lastReservationTeeTime.getPlayers().get(i);

                                                    // Add playerTeeTime to newlist
                                                    newlist.add(playerTeeTime);
                                                }
                                            }
                                            // Case 2: pt list is smaller than lastReservationTeeTime's list
                                            else if (pt.size() < lastReservationTeeTime.getPlayers().size()) {
                                                for (int i = 0; i < getReservationTeeTimes().get(reservationIndex).getPlayers().size(); i++) {
                                                    PlayerTeeTime playerTeeTime = lastReservationTeeTime.getPlayers().get(i);

                                                    // Add playerTeeTime to newlist
                                                    newlist.add(playerTeeTime);
                                                }
                                            }
                                            // Case 3: pt list is larger than lastReservationTeeTime's list
                                            else if (pt.size() > lastReservationTeeTime.getPlayers().size()) {
                                                for (int i = 0; i < getReservationTeeTimes().get(reservationIndex).getPlayers().size(); i++) {
                                                    PlayerTeeTime playerTeeTime;

                                                    if (i < lastReservationTeeTime.getPlayers().size()) {
                                                        playerTeeTime = lastReservationTeeTime.getPlayers().get(i);
                                                    } else {
                                                        playerTeeTime = TeeTimeUtils.getTeeTimePlayer();
                                                        // Visibility of player slot fields
                                                        if (getTeeTimeProperties().getShowNumberOfGolfers() == 0) {
                                                            playerTeeTime.setHidden(false);
                                                        } else {
                                                            playerTeeTime.setHidden(true);
                                                        }
                                                    }
                                                    // Add the (copied or new) playerTeeTime to newlist
                                                    newlist.add(playerTeeTime);
                                                }
                                            }

                                            // Common tasks for all cases
                                            handleIndividualHolesProperty(newlist);

                                            // The new players are appended to the end of the flat
                                            // list, not put back at the old reservation's
                                            // position.
                                            getPlayerTeeTimes().addAll(newlist);
                                            getReservationTeeTimes().get(reservationIndex).setPlayers(newlist);
                                        }
                                    }

                                    // Views are cleared before the viewables are rebuilt from the
                                    // changed reservations, so stale rows are not kept.
                                    vOps.clearPlayers();
                                    convertReservationsToViewable(getReservationTeeTimes(), false);

                                    if (reservationIndex != -1) {

                                        // The golfer to select after the copy is the last copied
                                        // player, capped at getMaxPlayers(). With a golfer count
                                        // of 0 it is the number of tee slot player slots instead.
                                        // For example, 5 past players with a maximum of 4 selects
                                        // index 3.
                                        int playerIndex = lastReservationTeeTime.getPlayers().size();

                                        if (lastReservationTeeTime.getPlayers().size() > getMaxPlayers()) {
                                            playerIndex = getMaxPlayers();
                                        }

                                        if (getTeeTimeProperties().getShowNumberOfGolfers() == 0) {
                                            if (getTeeSlot().getPlayerSlots() != null) {
                                                playerIndex = getTeeSlot().getPlayerSlots().size();
                                            }
                                        }

                                        for (MultiReservationViewable multiReservationViewable : getReservationViewables()) {
                                            // Type 1 viewables are reservation headers, matched by
                                            // reservation index. Only the first match is selected.
                                            if (multiReservationViewable.getType() == 1) {
                                                if (multiReservationViewable.getReservationIndex() == reservationIndex) {
                                                    onSelectGolfer(multiReservationViewable, playerIndex - 1);
                                                    break;
                                                }
                                            }
                                        }

                                    } else {
                                        int playerIndex = lastReservationTeeTime.getPlayers().size();

                                        if (lastReservationTeeTime.getPlayers().size() > getMaxPlayers()) {
                                            playerIndex = getMaxPlayers();
                                        }

                                        if (getTeeTimeProperties().getShowNumberOfGolfers() == 0) {
                                            if (getTeeSlot().getPlayerSlots() != null) {
                                                playerIndex = getTeeSlot().getPlayerSlots().size();
                                            }
                                        }
                                        // With no reservation index, the same computed index is
                                        // passed as both arguments.
                                        onGlobalGolfer(playerIndex - 1, playerIndex - 1);
                                    }
                                }
                            } else {
                                vOps.showMessage("Member can't be less then " + getMinimumPlayers());
                            }

                        } catch (Exception ex) {
                            Utilities.log(ex);
                        }

                    }
                }

            });
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    @Override
    public void handleLinkGroup(boolean status) {
        try {
            if (reservationViewables != null) {
                boolean isBreakLink = false;
                for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                    if (multiReservationViewable.getType() == 1) {
                        if (multiReservationViewable.getLotteryReservationTeeTimeExtended() != null && multiReservationViewable.getLotteryReservationTeeTimeExtended().getLotteryId() == 0) {
                            multiReservationViewable.getLotteryReservationTeeTimeExtended().setLinkGroups(status);
                            multiReservationViewable.getLotteryReservationTeeTimeExtended().setBreakLinkAllow(false);
                            multiReservationViewable.setShowLotteryPanel(true);
                        } else if (multiReservationViewable.getLotteryReservationTeeTimeExtended() != null && multiReservationViewable.getLotteryReservationTeeTimeExtended().getLotteryId() > 0) {
                            multiReservationViewable.setShowLotteryPanel(true);
                            // isBreakLink holds the value of the last reservation with a lottery
                            // id above 0, so earlier values are overwritten.
                            isBreakLink = multiReservationViewable.getLotteryReservationTeeTimeExtended().isBreakLinkAllow();
                        }
                    }
                    // Every viewable is refreshed at its parent index, including ones that are not
                    // type 1.
                    vOps.refreshGolfersAt(multiReservationViewable.getParentIndex());
                }

                if (status) {
                    vOps.showBreakLink(isBreakLink);
                } else {
                    vOps.hideBreakLink(isBreakLink);
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void handleResourcesPicker(MultiReservationViewable multiReservationViewable) {
        try {
            // Open arrows on other rows are closed first, so only one picker appears open at a
            // time.
            hidePickers();
            resourceTeeTimesTemp = new ArrayList<>();

            if (multiReservationViewable != null && multiReservationViewable.getPlayerTeeTime() != null) {
                // The viewable is kept for the later resource selection, but only when it has a
                // player.
                this.multiReservationViewable = multiReservationViewable;
                PlayerTeeTime playerTeeTime = multiReservationViewable.getPlayerTeeTime();

                if (!editReservation) {
                    // A reference id of 0 gets no custom resource when the reservation is not
                    // being edited.
                    if (playerTeeTime != null && playerTeeTime.getReferenceId() != 0 && playerCustomResources.containsKey(playerTeeTime.getReferenceId())) {
                        resourceTeeTimesTemp.add(playerCustomResources.get(playerTeeTime.getReferenceId()));
                    }

                } else {
                    if (playerTeeTime.getResource() != null) {
                        // When editing and the current resource id is 5, that resource is listed
                        // first. The custom lookup is added only when the key is absent, so the
                        // added entry is null.
                        if (playerTeeTime.getResource().getResourceID() == 5) {
                            resourceTeeTimesTemp.add(playerTeeTime.getResource());

                            if (!playerCustomResources.containsKey(playerTeeTime.getReferenceId())) {
                                resourceTeeTimesTemp.add(playerCustomResources.get(playerTeeTime.getReferenceId()));
                            }

                        } else if (playerCustomResources.containsKey(playerTeeTime.getReferenceId())) {
                            resourceTeeTimesTemp.add(playerCustomResources.get(playerTeeTime.getReferenceId()));
                        }
                    } else if (playerCustomResources.containsKey(playerTeeTime.getReferenceId())) {
                        resourceTeeTimesTemp.add(playerCustomResources.get(playerTeeTime.getReferenceId()));
                    }
                }

                //Adding Global resources
                if (resources != null) {
                    resourceTeeTimesTemp.addAll(resources);
                }

                // The name list lines up index for index with resourceTeeTimesTemp. A null entry
                // there makes getResourceName throw, and the exception is logged.
                String[] str = new String[resourceTeeTimesTemp.size()];
                int counter = 0;

                for (ResourceTeeTime item : resourceTeeTimesTemp) {
                    str[counter] = item.getResourceName();
                    counter++;
                }

                // When the player already has a resource, the picker opens with it preselected by
                // matching id. If no id matches, no picker is shown, but the arrow is still set
                // and the golfers are refreshed.
                if (multiReservationViewable.getPlayerTeeTime().getResource() != null && resourceTeeTimesTemp != null && !resourceTeeTimesTemp.isEmpty()) {
                    ResourceTeeTime resource = multiReservationViewable.getPlayerTeeTime().getResource();

                    multiReservationViewable.getPlayerTeeTime().setShowOpenArrow(true);

                    for (int index = 0; index < resourceTeeTimesTemp.size(); index++) {
                        if (resource.getId() == resourceTeeTimesTemp.get(index).getId()) {
                            vOps.showResourcesPicker(str, index);
                            break;
                        }
                    }

                    vOps.refreshGolfers();
                } else {
                    // When the player has no resource or the list is empty, the picker opens
                    // without a selection.
                    vOps.showResourcesPicker(str);
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void handleTbd(MultiReservationViewable multiReservationViewableMain) {
        try {
            if (multiReservationViewableMain.getPlayerTeeTime() != null) {
                if (multiReservationViewableMain.getPlayerTeeTime().isToBeDecided()) {
                    if (multiReservationViewableMain.getPlayerTeeTime().getTempName() != null) {
                        multiReservationViewableMain.getPlayerTeeTime().setDisplayName(multiReservationViewableMain.getPlayerTeeTime().getTempName());
                    } else {
                        // An empty name is restored when no temp name was saved.
                        multiReservationViewableMain.getPlayerTeeTime().setDisplayName("");
                    }
                } else {
                    if (multiReservationViewableMain.getPlayerTeeTime().getDisplayName() != null) {
                        // A null display name leaves any earlier tempName in place.
                        multiReservationViewableMain.getPlayerTeeTime().setTempName(multiReservationViewableMain.getPlayerTeeTime().getDisplayName());
                    }
                    multiReservationViewableMain.getPlayerTeeTime().setDisplayName("TBD");
                }
                // The flag is flipped after the name is changed, because the branch above reads
                // the old value.
                multiReservationViewableMain.getPlayerTeeTime().setToBeDecided(!multiReservationViewableMain.getPlayerTeeTime().isToBeDecided());
                // The row index is the parent index plus the player's position in its reservation
                // plus 1, which skips the header row. For example, parent 4 and player 0 refreshes
                // row 5.
                vOps.refreshGolfersAt(multiReservationViewableMain.getParentIndex() + (multiReservationViewableMain.getReservationTeeTime().getPlayers().indexOf(multiReservationViewableMain.getPlayerTeeTime()) + 1));
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hidePickers() {
        try {
            boolean found = false;

            for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                if (multiReservationViewable.getType() == 2 && multiReservationViewable.getPlayerTeeTime().isShowOpenArrow()) {
                    multiReservationViewable.getPlayerTeeTime().setShowOpenArrow(false);
                    found = true;
                }
            }

            if (found) {
                vOps.refreshGolfers();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

}
