package com.normevo.larchmont.fragments.teetime.multireservationteetime;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.dao.teetime.MultiReservationViewable;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.ResourceTeeTime;
import com.normevo.larchmont.dao.teetime.TeeSlot;
import com.normevo.larchmont.dao.teetime.TeeSlotProperty;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.dao.teetime.TeeTimeUtils;
import com.normevo.larchmont.utils.Utilities;
import java.util.ArrayList;

@Instrumented
public class TeeTimePOpsImplV2 implements TeeTimePOps {
    private TeeTimeProperties teeTimeProperties;
    private Course course;
    private final TeeTimeVOpsExtended vOps;
    private final boolean editReservation;
    private int maxPlayers;
    private int minimumPlayers;
    private int selectedPlayerIndex;
    private boolean editingAllowed;
    private int defaultNoOfPlayers;
    private ArrayList<MultiReservationViewable> reservationViewables;
    private TeeSlot teeSlot;
    private ArrayList<TeeSlotProperty> teeSlotProperties;
    private ArrayList<ReservationTeeTimeExtended> reservationTeeTimes;
    private ArrayList<PlayerTeeTime> playerTeeTimes;
    private ResourceTeeTime defaultResource;
    private boolean lottery;
    private boolean addedInvited;
    int time;


    @Override
    public void manageMemberRules(ArrayList<TeeSlotProperty> seenReservationProperties) {
        // Every stage catches and logs its own exceptions. A failure part way through leaves the
        // lists partly built, and the later stages still run.
        try {
            if (editReservation) {
                try {
                    if (reservationTeeTimes != null && !reservationTeeTimes.isEmpty()) {
                        for (int j = 0; j < reservationTeeTimes.size(); j++) {
                            ArrayList<PlayerTeeTime> playerTeeTimes = new ArrayList<>();
                            // For slot type 7, the free-slot count is the total player count. For
                            // other types, it is only the free players.
                            reservationTeeTimes.get(j).setNoOfFreePlayerSlots(teeSlot.getTeeSlotType() == 7 ? seenReservationProperties.get(j).getTotalPlayers() : seenReservationProperties.get(j).getFreePlayers());
                            // For slot type 7, the row count equals the free-slot count just set.
                            // Otherwise it is the member's current reservation players plus the
                            // free players. For example, 2 players and 2 free slots give 4 rows.
                            maxPlayers = teeSlot.getTeeSlotType() == 7 ? reservationTeeTimes.get(j).getNoOfFreePlayerSlots() : getReservation().getPlayers().size() + seenReservationProperties.get(j).getFreePlayers();
                            for (int i = 0; i < maxPlayers; i++) {
                                PlayerTeeTime playerTeeTime;
                                // Existing players fill the first rows. Indexes past them get
                                // blank placeholder rows, up to maxPlayers.
                                if (i < reservationTeeTimes.get(j).getPlayers().size()) {
                                    playerTeeTime = reservationTeeTimes.get(j).getPlayers().get(i);
                                    if (playerTeeTime != null) {
                                        try {
                                            playerTeeTime = TeeTimeUtils.getTeeTimePlayerEditable(playerTeeTime);
                                            playerTeeTimes.add(playerTeeTime);
                                            // The branches below are checked in order, and the
                                            // first match decides the player's deletable and click
                                            // state. Reordering them changes which rule wins.
                                            if (playerTeeTime.getDisplayName().equalsIgnoreCase(getMember().getDisplayName()) && reservationTeeTimes.get(j).getMemberId() == getMemberId() && teeTimeProperties.isAllowReservationWithoutOwner() && reservationTeeTimes.get(j).isReservationOwner() && reservationTeeTimes.get(j).getPlayers().size() > 1) {
                                                playerTeeTime.setDeletable(true);
                                            } else if (reservationTeeTimes.get(j).isReservationOwner() && reservationTeeTimes.get(j).getPlayers().size() > 1 && !playerTeeTime.isToBeDecided() && teeSlot.getTeeSlotType() == 7 && i == 0) {
                                                if (teeTimeProperties.isAllowReservationWithoutOwner()) {
                                                    playerTeeTime.setDeletable(true);
                                                } else {
                                                    playerTeeTime.setEnablePlayerClick(false);
                                                    playerTeeTime.setDeletable(false);
                                                }
                                            } else if (reservationTeeTimes.get(j).isReservationOwner() && reservationTeeTimes.get(j).getPlayers().size() > 1 && !(playerTeeTime.getReferenceId() != reservationTeeTimes.get(j).getMemberId()) && !playerTeeTime.isToBeDecided() && playerTeeTime.getReferenceType() != 3) {
                                                if (teeTimeProperties.isAllowReservationWithoutOwner()) {
                                                    playerTeeTime.setDeletable(true);
                                                } else {
                                                    playerTeeTime.setEnablePlayerClick(false);
                                                    playerTeeTime.setDeletable(false);
                                                }
                                            } else if (reservationTeeTimes.get(j).isReservationOwner() && reservationTeeTimes.get(j).getPlayers().size() > 1 && !playerTeeTime.isToBeDecided()) {
                                                if (!teeTimeProperties.isAllowReservationWithoutOwner())
                                                    playerTeeTime.setEnablePlayerClick(true);
                                                playerTeeTime.setDeletable(true);
                                            } else if (reservationTeeTimes.get(j).isReservationOwner() && reservationTeeTimes.get(j).getPlayers().size() > 1 && playerTeeTime.getReferenceId() != reservationTeeTimes.get(j).getMemberId() || reservationTeeTimes.get(j).isReservationOwner() && i > 0 && playerTeeTime.isToBeDecided() || reservationTeeTimes.get(j).isReservationOwner() && maxPlayers > 1 && teeTimeProperties.getShowNumberOfGolfers() == 0) {
                                                playerTeeTime.setDeletable(true);
                                            } else if (i > 0 && playerTeeTime.isToBeDecided() && reservationTeeTimes.get(j).isViewerIsInvitedBuddy() && !addedInvited) {
                                                // addedInvited lets only the first to-be-decided
                                                // slot take the viewing member's identity. It is not
                                                // reset here, so it holds across all reservations
                                                // and across later calls.
                                                addedInvited = true;
                                                playerTeeTime.setDisplayName(getMember().getDisplayName());
                                                playerTeeTime.setReferenceId(getMember().getMemberId());
                                                playerTeeTime.setToBeDecided(false);
                                                playerTeeTime.setDeletable(false);
                                            } else if (i > 0 && playerTeeTime.getReferenceId() > 0 && reservationTeeTimes.get(j).isViewerIsInvitedBuddy()) {
                                                makePlayerDisableWithoutBlock(playerTeeTime);
                                            } else if (reservationTeeTimes.get(j).isEditable() && !reservationTeeTimes.get(j).isReservationOwner() && playerTeeTime.getReferenceId() != reservationTeeTimes.get(j).getMemberId() || playerTeeTime.isToBeDecided()
                                            ) {
                                                playerTeeTime.setDeletable(true);
                                            } else if (reservationTeeTimes.get(j).getMemberId() != null && reservationTeeTimes.get(j).getMemberId() == playerTeeTime.getReferenceId() && !playerTeeTime.isDeletable()
                                            ) {
                                                makePlayerDisableWithoutResourceBlocking(playerTeeTime);
                                            } else {
                                                playerTeeTime.setDeletable(false);
                                            }
                                            // This runs after the branch chain, so it can override
                                            // whatever state the chosen branch set for players who
                                            // are not part of the reservation.
                                            if (!playerTeeTime.isReservationPart() && editingAllowed && !playerTeeTime.isToBeDecided()) {
                                                makePlayerDisableWithBlock(playerTeeTime);
                                            }
                                        } catch (Exception e) {
                                            Utilities.log(e);
                                        }
                                    }
                                } else {
                                    playerTeeTime = TeeTimeUtils.getTeeTimePlayer();
                                    playerTeeTime.setResource(defaultResource);
                                    // Placeholder rows are visible only when showNumberOfGolfers
                                    // is 0. Otherwise they start hidden.
                                    if (teeTimeProperties.getShowNumberOfGolfers() == 0) {
                                        playerTeeTime.setHidden(false);
                                    } else {
                                        playerTeeTime.setHidden(true);
                                    }
                                    if (teeTimeProperties.isAllowReservationWithoutOwner())
                                        playerTeeTime.setDeletable(true);
                                    else
                                        playerTeeTime.setDeletable(false);
                                    playerTeeTimes.add(playerTeeTime);
                                }
                                // Deleting a whole player is turned off when showNumberOfGolfers
                                // is 0 and turned on otherwise. This applies to both existing and
                                // placeholder rows.
                                if (teeTimeProperties.getShowNumberOfGolfers() == 0)
                                    playerTeeTime.setAllowWholeDeletePlayer(false);
                                else
                                    playerTeeTime.setAllowWholeDeletePlayer(true);
                                playerTeeTime.setShowResource(teeTimeProperties.isShowPlayersResource());
                                // Caddy selection is offered only when the reservation allows
                                // caddies and the slot is not a lottery.
                                playerTeeTime.setShowCaddy(seenReservationProperties.get(j).isCaddieAllow() && lottery == false);
                            }
                            handleIndividualHolesProperty(playerTeeTimes);
                            // This appends to the field list, which is not cleared here, so
                            // calling the method again adds the rows a second time.
                            this.playerTeeTimes.addAll(playerTeeTimes);
                            reservationTeeTimes.get(j).setPlayers(playerTeeTimes);
                        }
                        // Viewables are rebuilt only after every reservation has its final player
                        // list.
                        convertReservationsToViewable(reservationTeeTimes, true);
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
                try {
                    // Requires the property list and the reservation list to be the same size, so
                    // that lookups by getReservationIndex stay in range for both.
                    if (reservationViewables != null && seenReservationProperties != null && seenReservationProperties.size() == reservationTeeTimes.size()) {
                        for (MultiReservationViewable viewable : reservationViewables) {
                            if (viewable.getType() == 1 && seenReservationProperties.get(viewable.getReservationIndex()).getMaxPlayers() > 0) {
                                int maxPlayers = seenReservationProperties.get(viewable.getReservationIndex()).getMaxPlayers();
                                // The reservation's own maximum is applied only when it does not
                                // exceed the current this.maxPlayers, so this step can lower the
                                // limit but never raise it.
                                if (maxPlayers > 0 && maxPlayers <= this.maxPlayers) {
                                    this.defaultNoOfPlayers = maxPlayers;
                                    this.maxPlayers = maxPlayers;
                                    if (selectedPlayerIndex >= maxPlayers) {
                                        // Clamps the selection to the rule's maximum, then passes
                                        // it as a zero-based golfer index. For example, a maximum
                                        // of 3 with a selection of 5 sets the selection to 3 and
                                        // selects golfer index 2.
                                        selectedPlayerIndex = maxPlayers;
                                        viewable.setSelectedIndex(selectedPlayerIndex);
                                        // Passes the new selection to onSelectGolfer, so the
                                        // golfer rows follow the clamped count.
                                        onSelectGolfer(viewable, selectedPlayerIndex - 1);
                                    }
                                    // Only the first reservation updates the shared default golfer
                                    // count control.
                                    if (viewable.getReservationIndex() == 0)
                                        vOps.showDefaultNoOfGolfer(this.maxPlayers, selectedPlayerIndex - 1);
                                    viewable.setMaxPlayer(this.maxPlayers);
                                }
                            } else if (viewable.getType() == 1) {
                                ReservationTeeTimeExtended theReservation = reservationTeeTimes.get(viewable.getReservationIndex());
                                for (ReservationTeeTimeExtended reservationTeeTime : reservationTeeTimes) {
                                    // This loop runs over every reservation, not only
                                    // theReservation. Each pass overwrites this.maxPlayers, so the
                                    // value from the last reservation in the list is the one
                                    // applied to this viewable.
                                    maxPlayers = reservationTeeTime.getReservationId() == 0 || viewable.isLotteryReservation() ? reservationTeeTime.getNoOfFreePlayerSlots() : reservationTeeTime.getReservationSlotCapacity();
                                    this.maxPlayers = maxPlayers;
                                    viewable.setMaxPlayer(this.maxPlayers);
                                }

                                // The selection is taken from the players already named in this
                                // reservation, not from selectedPlayerIndex.
                                int fixed = 0;
                                for (PlayerTeeTime pt : theReservation.getPlayers()) {
                                    if (pt.getDisplayName() != null && !pt.getDisplayName().trim().isEmpty()) {
                                        fixed++;
                                    }
                                }
                                // Counts the players that have a non-blank name, then subtracts
                                // one to get a zero-based selected index. For example, 3 named
                                // players give index 2, and a reservation with no named players
                                // gives -1.
                                fixed--;
                                viewable.setSelectedIndex(fixed);

                                viewable.setFreeSlots(seenReservationProperties.get(viewable.getReservationIndex()).getFreePlayers());
                                if (selectedPlayerIndex > this.maxPlayers) {
                                    viewable.setSelectedIndex(selectedPlayerIndex);
                                    onSelectGolfer(viewable, selectedPlayerIndex - 1);
                                    vOps.showDefaultNoOfGolfer(this.maxPlayers, selectedPlayerIndex - 1);
                                } else vOps.showDefaultNoOfGolfer(this.maxPlayers, selectedPlayerIndex - 1);
                            }
                        }
                        vOps.refreshGolfers();
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
                try {
                    if (reservationViewables != null && seenReservationProperties != null && seenReservationProperties.size() == reservationTeeTimes.size()) {
                        for (MultiReservationViewable viewable : reservationViewables) {
                            if (viewable.getType() == 1 && seenReservationProperties.get(viewable.getReservationIndex()).getMinPlayers() > 0) {
                                int minPlayers = seenReservationProperties.get(viewable.getReservationIndex()).getMinPlayers();
                                // This compares against this.maxPlayers as left by the previous
                                // block, so the minimum rule must run after the maximum rule.
                                if (minPlayers > 0 && minPlayers <= maxPlayers) {
                                    minimumPlayers = minPlayers;
                                    // Inside this block editReservation is true, so this path only
                                    // shows the minimum rule and leaves the selection unchanged.
                                    if (selectedPlayerIndex <= minPlayers) {
                                        if (editReservation) {
                                            vOps.showMemberMinimumRule(minimumPlayers);
                                            continue;
                                        } else {
                                            viewable.setMinPlayer(minPlayers);
                                            selectedPlayerIndex = minPlayers;
                                            vOps.showMemberMinimumRule(minimumPlayers);
                                            viewable.setFreeSlots(seenReservationProperties.get(viewable.getReservationIndex()).getFreePlayers());
                                            viewable.setSelectedIndex(selectedPlayerIndex - 1);
                                            onSelectGolfer(viewable, selectedPlayerIndex - 1);
                                            if (viewable.getReservationIndex() == 0)
                                                vOps.showDefaultNoOfGolfer(maxPlayers, selectedPlayerIndex - 1);
                                            continue;
                                        }
                                    }
                                    vOps.showMemberMinimumRule(minimumPlayers);
                                }
                            }
                        }
                        vOps.refreshGolfers();
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
            } else if (reservationTeeTimes != null && !reservationTeeTimes.isEmpty()) {
                // On this path the rows are filled in asynchronously, so reservationTeeTimes has
                // no players until the callback runs.
                final PlayerTeeTime currentPlayerTeeTime = getMember().teetimePlayer();
                // Player rows are built once the member's private resource has been resolved
                getPrivateResource(currentPlayerTeeTime, course, -1, new OnReceivedCallBack() {
                    @Override
                    public void onReceived(Object obj, int reference) {
                        try {
                            ResourceTeeTime resourceTeeTime = (ResourceTeeTime) obj;
                            if (!resourceTeeTime.getResourceName().isEmpty()) {
                                // Because && binds tighter than ||, the resolved resource also
                                // replaces any existing resource whose ID is 0, whatever the edit
                                // state.
                                if (!getEditReservation(TeeTimePOpsImplV2.this) && (currentPlayerTeeTime.getResource() == null) || (currentPlayerTeeTime.getResource() != null && currentPlayerTeeTime.getResource().getResourceID() == 0))
                                    currentPlayerTeeTime.setResource(resourceTeeTime);
                                // Keeps only the first resource resolved for each player reference
                                // ID. Later resolutions do not replace it.
                                if (!getPlayerCustomResources(TeeTimePOpsImplV2.this).containsKey(currentPlayerTeeTime.getReferenceId())) {
                                    getPlayerCustomResources(TeeTimePOpsImplV2.this).put(currentPlayerTeeTime.getReferenceId(), resourceTeeTime);
                                }
                                getVOps(TeeTimePOpsImplV2.this).refreshGolfers();

                            }
                            for (int i = 0; i < getReservationTeeTimes2(TeeTimePOpsImplV2.this).size(); i++) {
                                ArrayList<PlayerTeeTime> playerTeeTimes = new ArrayList<>();
                                // The same disabled player objects are added at the front of every
                                // reservation's list, so all reservations share those instances.
                                if (getPlayerTeeTimesDisabled(TeeTimePOpsImplV2.this) != null && !getPlayerTeeTimesDisabled(TeeTimePOpsImplV2.this).isEmpty()) {
                                    for (PlayerTeeTime pFix : (ArrayList<PlayerTeeTime>) getPlayerTeeTimesDisabled(TeeTimePOpsImplV2.this)) {
                                        callMakePlayerDisableWithBlock(TeeTimePOpsImplV2.this, pFix);
                                        playerTeeTimes.add(pFix);
                                    }
                                }

                                for (int j = 0; j < getMaxPlayers2(TeeTimePOpsImplV2.this); j++) {
                                    PlayerTeeTime playerTeeTime;
                                    // Only the first row of the first reservation is the current
                                    // member. Every other row starts as a blank placeholder.
                                    if (i == 0 && j == 0) {
                                        playerTeeTime = currentPlayerTeeTime;
                                        if (getTeeTimeProperties2(TeeTimePOpsImplV2.this) != null && getTeeTimeProperties2(TeeTimePOpsImplV2.this).getTeetimeFormattedMemberName() != null && !getTeeTimeProperties2(TeeTimePOpsImplV2.this).getTeetimeFormattedMemberName().isEmpty()) {
                                            playerTeeTime.setDisplayName(getMember().getNameOfTeeSheetForPrimaryMember(getTeeTimeProperties2(TeeTimePOpsImplV2.this)));
                                            playerTeeTime.setFieldName(playerTeeTime.getDisplayName());
                                        }

                                        if (getTeeTimeProperties2(TeeTimePOpsImplV2.this).isAllowReservationWithoutOwner())
                                            playerTeeTime.setDeletable(true);
                                        else {
                                            playerTeeTime.setEnablePlayerClick(false);
                                            playerTeeTime.setDeletable(false);
                                        }

                                        playerTeeTimes.add(playerTeeTime);
                                        // An empty resource name means no private resource was
                                        // found, so the member gets the default resource.
                                        if (resourceTeeTime.getResourceName().isEmpty())
                                            playerTeeTime.setResource(getDefaultResource2(TeeTimePOpsImplV2.this));
                                    } else {
                                        playerTeeTime = TeeTimeUtils.getTeeTimePlayer();
                                        playerTeeTime.setResource(getDefaultResource2(TeeTimePOpsImplV2.this));
                                        playerTeeTimes.add(playerTeeTime);
                                    }
                                    if (getTeeTimeProperties2(TeeTimePOpsImplV2.this).getShowNumberOfGolfers() == 0)
                                        playerTeeTime.setAllowWholeDeletePlayer(false);
                                    else
                                        playerTeeTime.setAllowWholeDeletePlayer(true);
                                    playerTeeTime.setShowResource(getTeeTimeProperties2(TeeTimePOpsImplV2.this).isShowPlayersResource());
                                    // Index guard, because seenReservationProperties may be
                                    // shorter than the reservation list on this path.
                                    if (i >= 0 && i < seenReservationProperties.size())
                                        playerTeeTime.setShowCaddy(seenReservationProperties.get(i).isCaddieAllow() && !getLottery(TeeTimePOpsImplV2.this));
                                    // Rows at or past the selected player count are created but
                                    // hidden, so the list always holds getMaxPlayers2 rows after
                                    // any disabled players.
                                    if (j >= getSelectedPlayerIndex2(TeeTimePOpsImplV2.this))
                                        playerTeeTime.setHidden(true);

                                }
                                callHandleIndividualHolesProperty(TeeTimePOpsImplV2.this, playerTeeTimes);
                                getPlayerTeeTimes(TeeTimePOpsImplV2.this).addAll(playerTeeTimes);
                                ((ReservationTeeTimeExtended) getReservationTeeTimes2(TeeTimePOpsImplV2.this).get(i)).setPlayers(playerTeeTimes);
                            }
                            // The viewables are refreshed from inside the callback, after all
                            // player lists have been replaced.
                            callConvertReservationsToViewable(TeeTimePOpsImplV2.this, getReservationTeeTimes2(TeeTimePOpsImplV2.this), true);
                        } catch (Exception e) {
                            Utilities.log(e);
                        }

                    }
                });


            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

}
