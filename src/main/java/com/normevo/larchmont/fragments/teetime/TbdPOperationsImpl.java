/*
 * Presenter for the TBD (to-be-decided) and invite-buddies parts of tee-time booking, which drives
 * a TbdVOperations view from club tee-time rules. The getTeeTimerProperties overloads decide which
 * of the TBD and invite-buddies buttons to show. The two-argument overload also stores the
 * selected date that markAllAsTbd later compares against. The getBuddies overloads fetch buddy
 * members through MemberManager once and cache them in buddies, and later calls reuse that cache.
 * manageTbd, markAllAsTbd and manageLastButton change the caller's player and reservation lists in
 * place and report each change to the view.
 */
package com.normevo.larchmont.fragments.teetime;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeMemberSearch;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.model.chat.BuddiesRequestForReservation;
import com.normevo.larchmont.model.chat.ModuleBuddiesSearch;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class TbdPOperationsImpl implements TbdPresenterOperations {
    private final TeeTimeProperties teeTimeProperties;
    private final TbdVOperations vOperations;
    private final Context context;
    private ArrayList<Member> buddies;
    /**
     * Display name written into player slots marked as to-be-decided, and also passed to the view
     * for those slots.
     */
    private String TBD = "TBD";
    /**
     * Set only by the two-argument getTeeTimerProperties; markAllAsTbd reads it, so that overload
     * must run first.
     */
    private Date selectedDate;


    public ArrayList<Member> getBuddies() {
        return buddies;
    }

    @Override
    public void getTeeTimerProperties(TeeTimeProperties teeTimeProperties) {
        if (teeTimeProperties != null) {
            if (teeTimeProperties.getAllowToMakeTBDAfterDay() >= 0) {
                vOperations.hideTbdButton();
            } else {
                if (teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 1) {
                    vOperations.showTbdButton();
                } else {
                    vOperations.showInviteBuddiesButton();
                    vOperations.hideTbdButton();
                    return;

                }
            }
            vOperations.hideInviteBuddiesButton();
        }
    }

    @Override
    public void getBuddies(int memberId, int otherMId, int playerCount) {
        try {
            if (getBuddies() == null) {
                // The request constructor takes the other member id first and the member id
                // second, the reverse of this method's parameter order.
                BuddiesRequestForReservation reservationRequest = new BuddiesRequestForReservation(otherMId, memberId, playerCount);
                MemberManager memberManager = new MemberManager(context);
                memberManager.getBuddiesForReservation(reservationRequest, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        if (response.isValid()) {
                            ModuleBuddiesSearch moduleBuddiesSearch = (ModuleBuddiesSearch) response.getResponse();
                            if (moduleBuddiesSearch != null) {
                                ArrayList<Member> buddiesFromSearch = getBuddiesFromSearch(moduleBuddiesSearch);
                                // A successful but empty search still caches an empty list. Later
                                // calls then skip the fetch and pass that empty list to the view
                                // through the else branch. If flattening failed, buddies becomes
                                // null and the next call fetches again.
                                buddies = buddiesFromSearch;
                                if(buddies!=null && !buddies.isEmpty()) {
                                    vOperations.loadTbdMembersForInvitation(buddies);
                                }
                            }
                        }
                    }
                });
            } else {
                vOperations.loadTbdMembersForInvitation(buddies);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void getTeeTimerProperties(TeeTimeProperties teeTimeProperties, Date selectedDate) {
        if (teeTimeProperties != null) {
            this.selectedDate = selectedDate;
            // Today is passed through a date-only format so the time of day does not shift the day
            // count.
            Date dateStrWOTime = Utilities.getDateFromCustomFormat(Calendar.getInstance().getTime(), "MM/dd/yyyy");
            long diffDays = Utilities.computeDaysBetweenDates(dateStrWOTime, selectedDate);

            if (diffDays <= teeTimeProperties.getAllowToMakeTBDAfterDay()) {
                vOperations.hideTbdButton();
            } else {
                if (teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 1 && !teeTimeProperties.isMemberOrGuestMandatoryForReservation()) {
                    vOperations.showTbdButton();
                } else {
                    vOperations.showInviteBuddiesButton();
                    vOperations.hideTbdButton();
                    return;

                }
            }
            vOperations.hideInviteBuddiesButton();
        }
    }

    @Override
    public void getBuddies(int member_ID, ReservationTeeTimeMemberSearch reservationTeeTimeMemberSearch) {
        if (getBuddies() == null) {
            // The caller's search object is changed here, so it carries this member id after the
            // call.
            reservationTeeTimeMemberSearch.setMemberId(member_ID);
            MemberManager memberManager = new MemberManager(context);
            memberManager.loadMembersForTeeTimeReservationBuddy(reservationTeeTimeMemberSearch, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        if (response.getResponse() != null && response.getResponse() instanceof List) {
                            // Unchecked cast: the callback relies on the manager returning an
                            // ArrayList of Member whenever the response is a List.
                            ArrayList<Member> buddiesSp = (ArrayList) response.getResponse();
                            if (buddiesSp != null) {
                                buddies = buddiesSp;
                                if (buddies != null && !buddies.isEmpty()) {
                                    // drop the first entry with member id -1
                                    for (Member member : buddies) {
                                        if (member.getMemberId() == -1) {
                                            buddies.remove(member);
                                            break;
                                        }
                                    }
                                    vOperations.loadTbdMembersForInvitation(buddies);
                                }
                            }
                        }
                    }
                }
            });
        } else if (!getBuddies().isEmpty()) {
            vOperations.loadTbdMembersForInvitation(getBuddies());
        }
    }

    public TbdPOperationsImpl(Context context, TbdVOperations tbdVOperations, TeeTimeProperties teeTimeProperties) {
        this.context = context;
        this.vOperations = tbdVOperations;
        this.teeTimeProperties = teeTimeProperties;
    }

    /**
     * Joins the three result groups in a fixed order: module-and-type matches, then module
     * matches, then other buddies. Duplicates are kept, empty or null groups are skipped, and any
     * exception yields null.
     */
    private ArrayList<Member> getBuddiesFromSearch(ModuleBuddiesSearch moduleBuddiesSearch) {
        try {
            ArrayList<Member> buddies = new ArrayList<>();
            if (moduleBuddiesSearch.getModuleAndTypeMatchingBuddies() != null && !moduleBuddiesSearch.getModuleAndTypeMatchingBuddies().isEmpty()) {
                List<Member> list = moduleBuddiesSearch.getModuleAndTypeMatchingBuddies();
                buddies.addAll(list);
            }

            if (moduleBuddiesSearch.getModuleMatchingBuddies() != null && !moduleBuddiesSearch.getModuleMatchingBuddies().isEmpty()) {
                List<Member> list = moduleBuddiesSearch.getModuleMatchingBuddies();
                buddies.addAll(list);
            }

            if (moduleBuddiesSearch.getOtherBuddies() != null && !moduleBuddiesSearch.getOtherBuddies().isEmpty()) {
                List<Member> list = moduleBuddiesSearch.getOtherBuddies();
                buddies.addAll(list);
            }

            return buddies;
        } catch (Exception ex) {
            Utilities.log(ex);
            return null;
        }
    }

    @Override
    public void manageLastButton(ArrayList<ReservationTeeTime> reservationTeeTimes) {
        try {
            // keep only reservations that have at least one TBD player
            for (Iterator<ReservationTeeTime> iterator = reservationTeeTimes.iterator(); iterator.hasNext(); ) {
                ReservationTeeTime tbdReservationTeeTime = iterator.next();
                ArrayList<PlayerTeeTime> players = tbdReservationTeeTime.getPlayers();
                boolean isValid = false;
                for (PlayerTeeTime tbdPlayerTeeTime : players) {
                    if (tbdPlayerTeeTime.isToBeDecided()) {
                        isValid = true;
                        break;
                    }
                }

                if (!isValid) {
                    iterator.remove();
                }
            }
            if (!reservationTeeTimes.isEmpty()) {
                vOperations.showHideLastReservations(true);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void manageTbd(int slot, ArrayList<PlayerTeeTime> players) {
        try {
            if (players != null && !players.isEmpty()) {
                boolean isPlayerAdded = false;
                for (int i = 0; i < slot; i++) {
                    PlayerTeeTime player = players.get(i);
                    if (player != null && player.getReferenceId() == 0) {
                        if (!player.isToBeDecided()) {
                            player.setToBeDecided(true);
                            player.setDisplayName(TBD);
                            isPlayerAdded = true;
                            vOperations.showTbdName(i, TBD);
                            break;
                        }
                    }
                }
                if (!isPlayerAdded) {
                    vOperations.showMessage("No empty player slot exist to make it TBD");
                    // With a single slot, a failed attempt also hides the invite-buddies button.
                    if (slot == 1) {
                        vOperations.hideInviteBuddiesButton();
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void markAllAsTbd(int slot, ArrayList<PlayerTeeTime> players) {
        try {
            Date dateStrWOTime = Utilities.getDateFromCustomFormat(Calendar.getInstance().getTime(), "MM/dd/yyyy");
            long diffDays = Utilities.computeDaysBetweenDates(dateStrWOTime, selectedDate);
            if (diffDays > teeTimeProperties.getAllowToMakeTBDAfterDay()) {
                if (players != null && !players.isEmpty()) {
                    boolean isPlayerAdded = false;
                    for (int i = 0; i < slot; i++) {
                        PlayerTeeTime player = players.get(i);
                        if (player != null && player.getReferenceId() == 0 && player.getDisplayName().equalsIgnoreCase("")) {
                            if (!player.isToBeDecided()) {
                                isPlayerAdded = true;
                                player.setToBeDecided(true);
                                player.setDisplayName(TBD);
                                vOperations.showTbdName(i, TBD);
                            }
                        }
                    }
                    if (isPlayerAdded) {
                        vOperations.showInviteBuddiesButton();
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Replaces the buddy cache directly; passing null makes the next getBuddies call fetch again.
     */
    public void setBuddies(ArrayList<Member> buddies) {
        this.buddies = buddies;
    }
}
