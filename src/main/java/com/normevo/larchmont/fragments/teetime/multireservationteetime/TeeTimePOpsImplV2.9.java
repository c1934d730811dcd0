package com.normevo.larchmont.fragments.teetime.multireservationteetime;

import android.os.Handler;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.dao.teetime.MemberSearchHolder;
import com.normevo.larchmont.dao.teetime.MultiReservationViewable;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.TeeSlot;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.fragments.activities.activitiesdecoupled.BaseActivitiesDetailsFragment;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.utils.Utilities;
import java.util.ArrayList;
import java.util.Date;

public class TeeTimePOpsImplV2 implements TeeTimePOps{

    private final TeeTimeVOpsExtended vOps;
    private final Member member;
    private ArrayList<ReservationTeeTimeExtended> reservationTeeTimes;
    private ArrayList<MemberBuddy> buddiesSearched;
    private Handler handlerCountDown;
    private int memberId;
    private PlayerTeeTime selectedPlayerTeeTime;
    private MultiReservationViewable multiReservationViewable;
    private ArrayList<MultiReservationViewable> reservationViewables;
    private boolean membersloaded;
    private ArrayList<MemberBuddy> memberGuests;
    private ReservationTeeTimeExtended reservationTeeTime;
    private Date selectedDate;
    int time;
    private ArrayList<PlayerTeeTime> playerTeeTimes;
    private ReservationTeeTimeExtended reservation;
    private boolean lottery;
    private boolean unlockRequired;
    private TeeSlot teeSlot;
    private boolean editingAllowed;
    private MultiReservationViewable lotteryCancelationViewable;
    private final boolean editReservation;
    private int MENU_TYPE_BUDDY;
    private int MENU_TYPE_MEMBER;
    private int MENU_TYPE_GUEST;

    
    @Override
    public void addPlayerTeeTime(MultiReservationViewable multiReservationViewable) {
        try{
            if (membersloaded){
                // The viewable's player must be one of the tracked playerTeeTimes; otherwise
                // nothing happens. The index found here is also passed to MemberSearchHolder.
                int itemSelected = playerTeeTimes.indexOf(multiReservationViewable.getPlayerTeeTime());
                if (itemSelected!=-1){
                    selectedPlayerTeeTime = multiReservationViewable.getPlayerTeeTime();
                    if (editReservation){
                        if (editingAllowed){
                            // In edit mode, a row that is not TBD and has a positive reference id
                            // stops here when the viewer is an invited buddy, before any selection
                            // state changes.
                            if (multiReservationViewable.getReservationTeeTime()!=null && !selectedPlayerTeeTime.isToBeDecided()) {
                                //In-Edit mode player who is Buddy/Guest of view is not Editable.
                                if (multiReservationViewable.getReservationTeeTime().isViewerIsInvitedBuddy() && selectedPlayerTeeTime.getReferenceId()>0){
                                    return;
                                }
                            }
                        }
                    }
                    if (selectedPlayerTeeTime.isEditable()) {
                        selectedPlayerTeeTime.setSelected(true);
                    }
                    // Only the chosen player stays selected, so at most one row is marked at a
                    // time. A non-editable player is not marked here, but it is still marked at
                    // the later setSelected call on the same object.
                    for (PlayerTeeTime playerTeeTime : playerTeeTimes) {
                        if (!playerTeeTime.equals(selectedPlayerTeeTime))
                            playerTeeTime.setSelected(false);
                    }

                    if (selectedPlayerTeeTime.getDisplayName() != null) {
                        // The search type falls back to member and is then narrowed. Guest takes
                        // priority over buddy. Buddy applies only when the reference id matches a
                        // member id in buddiesSearched; with no match, it stays member.
                        vOps.setMemberSearchType(MENU_TYPE_MEMBER);
                        if (selectedPlayerTeeTime.isMyGuest()) {
                            vOps.setMemberSearchType(MENU_TYPE_GUEST);
                        } else {
                            if (!Utilities.isObjectNullOrEmpty(buddiesSearched)) {
                                for (MemberBuddy buddy : buddiesSearched) {
                                    if (buddy.getMemberId() == selectedPlayerTeeTime.getReferenceId()) {
                                        vOps.setMemberSearchType(MENU_TYPE_BUDDY);
                                        break;
                                    }
                                }
                            } else {
                                vOps.setMemberSearchType(MENU_TYPE_MEMBER);
                            }
                        }
                    } else {
                        vOps.setMemberSearchType(MENU_TYPE_MEMBER);
                    }

                    vOps.refreshGolfers();
                    vOps.showMemberSearch();

                    // The row position is the parent index plus the player's index within its
                    // reservation plus one, so the parent's header row is skipped. For example,
                    // with parent index 4 and the player third in its list (index 2), the position
                    // is 7. This assumes the viewable has a reservation; if it does not, the
                    // exception is caught and logged, after the member search has already been
                    // shown.
                    int selectedPlayerPosition = multiReservationViewable.getParentIndex() + (multiReservationViewable.getReservationTeeTime().getPlayers().indexOf(multiReservationViewable.getPlayerTeeTime()) + 1);
                    multiReservationViewable.getPlayerTeeTime().setSelected(true);
                    vOps.refreshGolfersAt(selectedPlayerPosition);
                    vOps.scrollToPlayerPosition(selectedPlayerPosition);

                    MemberSearchHolder memberSearchHolder = new MemberSearchHolder(selectedPlayerTeeTime, playerTeeTimes,itemSelected,selectedPlayerPosition,null);
                    vOps.addPlayer(memberSearchHolder);
                    // External-member editing opens for either of two cases. The first is a named,
                    // non-TBD player who is in memberGuests or has reference type 2. The second is
                    // the viewer's own guest with reference id 0.
                    if (multiReservationViewable.getPlayerTeeTime() != null && ((multiReservationViewable.getPlayerTeeTime().getDisplayName() != null && !multiReservationViewable.getPlayerTeeTime().getDisplayName().isEmpty() && !multiReservationViewable.getPlayerTeeTime().isToBeDecided() && verifyGuest(multiReservationViewable.getPlayerTeeTime(), memberGuests) || multiReservationViewable.getPlayerTeeTime().getReferenceType() == 2)
                            ||  (multiReservationViewable.getPlayerTeeTime().isMyGuest()  && multiReservationViewable.getPlayerTeeTime().getReferenceId() == 0))) {
                        vOps.editExternalMember(multiReservationViewable.getPlayerTeeTime().getMemberBuddy());
                    }
                }
            }
        }catch (Exception ex){
            Utilities.log(ex);
        }

    }

    private boolean verifyGuest(PlayerTeeTime playerTeeTime, ArrayList<MemberBuddy> memberGuests) {
        try {
            // A reference id of zero or less never counts as a guest. A null or empty guest list
            // returns false.
            if (playerTeeTime != null && playerTeeTime.getReferenceId() > 0 && memberGuests != null && !memberGuests.isEmpty()) {
                for (MemberBuddy memberBuddy : memberGuests
                        ) {
                    if (playerTeeTime.getReferenceId() == memberBuddy.getMemberId())
                        return true;
                }
            }
        }catch (Exception ex){
            Utilities.log(ex);
        }
        return false;
    }

    @Override
    public void addNewPlayersInReservation(ArrayList<ReservationTeeTimeExtended> reservationTeeTimes) {

    }





    @Override
    public void applyTeeTimeProperties(TeeTimeProperties teeTimeProperties) {
        try {
            addOrEditPlayers();
            // The golfer count is shown only when there is more than one reservation and the
            // property is positive. A null reservationTeeTimes hides it.
            if (teeTimeProperties.getShowNumberOfGolfers() > 0 && reservationTeeTimes != null && reservationTeeTimes.size() > 1) {
                vOps.showNoOfGolfers();
            } else {
                vOps.hideNoOfGolfers();
            }
            if (teeTimeProperties.isHidePreferredTimesForLotteryRequest()) {
                vOps.hideLottery();
            }

            // Buddies are fetched only when both property values match. The arguments are passed
            // through unchanged.
            if (teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2 && teeTimeProperties.getAllowedInviteBuddies() == 1) {
                getBuddies(21, memberId, 0);
            }
            // Edit and cancel are checked separately. View-only mode applies only when both are
            // denied.
            boolean allowEdit = checkAllowEdit();
            boolean allowCancel = checkAllowCancel();
            if (allowEdit) {
                vOps.showReservationButton();
            } else {
                vOps.hideReserveButton();
            }
            if (allowCancel) {
                vOps.showCancellationButton();
            }
            //Neither edit nor cancel allowed: view only.
            if (!allowEdit && !allowCancel) {
                applyViewOnlyMode();
            }
        }catch (Exception ex){
            Utilities.log(ex);
        }
    }



    @Override
    public void cancelSingleLotteryReservation(MultiReservationViewable lotteryViewable) {
        try {
            // The viewable is kept so that the cancellation result can later refer to the row it
            // came from.
            this.lotteryCancelationViewable=lotteryViewable;
            // A reservation id of zero or less means nothing has been stored yet. No dialog is
            // shown, and the lottery row is handled directly as cancelled.
            if (lotteryViewable.getReservationTeeTime().getReservationId()>0){
                ReservationTeeTimeExtended reservationTeeTimeExtended=lotteryViewable.getReservationTeeTime();
                ConciergeReservation conciergeReservation=new ConciergeReservation(reservationTeeTimeExtended.getReservationId());
                conciergeReservation.setShowCancelReasonPopup(reservationTeeTimeExtended.isShowCancelReasonPopup());
                conciergeReservation.setCancelReasonMandatory(reservationTeeTimeExtended.isCancelReasonMandatory());
                conciergeReservation.setAllowPartialCancelReservation(reservationTeeTimeExtended.isAllowPartialCancelReservation());
                conciergeReservation.setDisplayMessage(reservationTeeTimeExtended.getDisplayMessage()!=null?reservationTeeTimeExtended.getDisplayMessage():"");
                conciergeReservation.setActivityType(21);

                // The lottery flag set in this branch is always overwritten below by the tee slot
                // type check. The result therefore depends only on whether teeSlot has type 7.
                if (lotteryViewable.getReservationTeeTime() != null)
                {
                    conciergeReservation.setReservationId(lotteryViewable.getReservationTeeTime().getReservationId());
                    conciergeReservation.setLotteryRequest(false);
                }else {
                    if (lotteryViewable.getLotteryReservationTeeTimeExtended()!=null){
                        conciergeReservation.setLotteryId(lotteryViewable.getLotteryReservationTeeTimeExtended().getLotteryId());
                        conciergeReservation.setLotteryRequest(true);
                    }

                }

                boolean isLotteryRequest = teeSlot.getTeeSlotType() == 7;
                conciergeReservation.setLotteryRequest(isLotteryRequest);
                conciergeReservation.setSingleLotteryReservation(true);
                // Displays the confirmation dialog to the user asking if they want to cancel the reservation.
                vOps.handleCancellationDialog(conciergeReservation);
            }else {
                lotteryReservationCancelled();
            }
        }catch (Exception ex){
            Utilities.log(ex);

        }
    }



    @Override
    public void checkForTdbPlayer(TeeTimeProperties teeTimeProps, Date date, PlayerTeeTime playerTeeTime, MultiReservationViewable multiReservationViewable) {
        // TBD marking is skipped when properties are null or the date is restricted. A branch that
        // matches no mode returns without refreshing.
        if (teeTimeProps!=null && !tbdRestricted(teeTimeProps, date)) {
            if ((teeTimeProps.getMakeEmptyRowsTBDorAdditionalGuestOnline()==1 && !teeTimeProps.isMemberOrGuestMandatoryForReservation()) || teeTimeProps.isMemberOrGuestMandatoryForReservation())
            {
                // The viewer's own row, identified by a reference id equal to memberId, never gets
                // a TBD marker in any mode.
                if (playerTeeTime.getReferenceId() != getMemberId()) {
                    playerTeeTime.setShowTbd(true);
                }
            }
            else if (teeTimeProps.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2 && !teeTimeProps.isMemberOrGuestMandatoryForReservation()) {

                    if (playerTeeTime.getReferenceId() != getMemberId()) {
                        playerTeeTime.setShowTbd(true);
                        // In mode 2, the row becomes a fixed TBD: it is marked as to be decided
                        // and made non-clickable.
                        playerTeeTime.setToBeDecided(true);
                        multiReservationViewable.setTbdClickable(false);
                    }
            } else if (teeTimeProps.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 3) {
                // In mode 3, the first player of a reservation is never marked, and rows are shown
                // as TBD without being flagged as to be decided.
                if (playerTeeTime.getReferenceId() != getMemberId() && multiReservationViewable.getReservationTeeTime().getPlayers().indexOf(playerTeeTime)!=0) {
                    playerTeeTime.setShowTbd(true);
                    playerTeeTime.setToBeDecided(false);
                }
            } else {
                return;
            }
            vOps.refreshGolfers();

        }
    }



    @Override
    public void checkForTdbPlayers(TeeTimeProperties props, Date date) {
        if (props!=null){
            // The date is stored before the restriction check, so it updates even when no marking
            // takes place.
            this.selectedDate=date;

            if(!tbdRestricted(props, date)){
                // Lottery bookings skip mode 1 unless a member or guest is mandatory. Because the
                // mandatory flag is checked first, it overrides the mode value.
                if ((props.getMakeEmptyRowsTBDorAdditionalGuestOnline()==1 && !props.isMemberOrGuestMandatoryForReservation() && !lottery) || (props.isMemberOrGuestMandatoryForReservation()) ) {
                    if (reservationViewables ==null) return;
                    for (MultiReservationViewable reservationViewable : reservationViewables) {
                        if (reservationViewable.getType() == 2  && reservationViewable.getPlayerTeeTime().getReferenceId()!=getMemberId()) {
                            reservationViewable.getPlayerTeeTime().setShowTbd(true);
                        }
                    }
                } else if(props.getMakeEmptyRowsTBDorAdditionalGuestOnline()==2 && !props.isMemberOrGuestMandatoryForReservation()) {
                    if (reservationViewables ==null) return;
                    for (MultiReservationViewable reservationViewable : reservationViewables) {
                        // In mode 2, rows that are already TBD are relabelled even if they belong
                        // to the viewer. The display name is forced to "TBD".
                        if (reservationViewable.getType() == 2  && (reservationViewable.getPlayerTeeTime().getReferenceId()!=getMemberId()  || reservationViewable.getPlayerTeeTime().isToBeDecided())) {
                            reservationViewable.getPlayerTeeTime().setDisplayName("TBD");
                            reservationViewable.getPlayerTeeTime().setShowTbd(true);
                            reservationViewable.getPlayerTeeTime().setToBeDecided(true);
                            reservationViewable.setTbdClickable(false);
                        }
                    }
                }else if (props.getMakeEmptyRowsTBDorAdditionalGuestOnline()==3){
                    if (reservationViewables ==null) return;
                    for (MultiReservationViewable reservationViewable : reservationViewables) {
                        // The first player in each reservation is exempt, matching the single-row
                        // rule above.
                        if (reservationViewable.getType() == 2  && reservationViewable.getPlayerTeeTime().getReferenceId()!=getMemberId() && reservationViewable.getReservationTeeTime().getPlayers().indexOf(reservationViewable.getPlayerTeeTime())!=0) {
                            reservationViewable.getPlayerTeeTime().setShowTbd(true);
                            reservationViewable.getPlayerTeeTime().setToBeDecided(false);
                        }
                    }
                }else {
                    return;
                }
                vOps.refreshGolfers();
            }

        }
    }

    @Override
    public void checkForTdbPlayersForEdit(TeeTimeProperties props, Date date) {
        if (props!=null){
            this.selectedDate=date;

            if(!tbdRestricted(props, date)){
                if ((props.getMakeEmptyRowsTBDorAdditionalGuestOnline()==1 && !props.isMemberOrGuestMandatoryForReservation()) || (props.isMemberOrGuestMandatoryForReservation()) ) {
                    if (reservationViewables ==null) return;
                    for (MultiReservationViewable reservationViewable : reservationViewables) {
                        if (reservationViewable.getType() == 2) {
                            // A row is left locked, with no TBD and not deletable, only when all
                            // of these hold: it carries the viewer's display name, it is the
                            // reservation owner's player, and it is that reservation's only
                            // player. Every other row goes through the ownership checks below.
                            if (reservationViewable.getPlayerTeeTime() == null || reservationViewable.getPlayerTeeTime().getDisplayName() == null
                                    || !reservationViewable.getPlayerTeeTime().getDisplayName().equalsIgnoreCase(getMember().getDisplayName())
                                    || reservationViewable.getReservationTeeTime() == null ||  (reservationViewable.getReservationTeeTime().getMemberId()!=reservationViewable.getPlayerTeeTime().getReferenceId() || reservationViewable.getReservationTeeTime().getPlayers().size()!=1)) {

                                // For a stored reservation the viewer does not own, TBD shows
                                // unless the current viewable belongs to the viewer. In that case
                                // only the viewer's own non-TBD row is locked.
                                if (reservationViewable.getReservationTeeTime().getReservationId()!=0 && !reservationViewable.getReservationTeeTime().isReservationOwner() ){
                                    if ( multiReservationViewable == null || !multiReservationViewable.getReservationTeeTime().isViewerReservation()){
                                        reservationViewable.getPlayerTeeTime().setShowTbd(true);
                                    }else {
                                        if (reservationViewable.getPlayerTeeTime().getReferenceId() == getMemberId() && !reservationViewable.getPlayerTeeTime().isToBeDecided()) {
                                            reservationViewable.getPlayerTeeTime().setShowTbd(false);
                                            reservationViewable.getPlayerTeeTime().setDeletable(false);
                                        }
                                    }
                                }else {
                                    if (reservationViewable.getPlayerTeeTime().getReferenceId() == getMemberId() && !reservationViewable.getPlayerTeeTime().isToBeDecided()) {
                                        reservationViewable.getPlayerTeeTime().setShowTbd(false);
                                        reservationViewable.getPlayerTeeTime().setDeletable(false);
                                    }
                                }
                            } else {
                                reservationViewable.getPlayerTeeTime().setShowTbd(false);
                                reservationViewable.getPlayerTeeTime().setDeletable(false);
                            }
                        }
                    }
                } else if(props.getMakeEmptyRowsTBDorAdditionalGuestOnline()==2 && !props.isMemberOrGuestMandatoryForReservation()) {
                    if (reservationViewables ==null) return;
                    for (MultiReservationViewable reservationViewable : reservationViewables) {
                        if (reservationViewable.getType() == 2 ) {

                            // For stored reservations owned by someone else, clickability follows
                            // the reference id. A positive id stays clickable. Id 0 becomes a
                            // fixed TBD. All other cases are not clickable.
                            if (reservationViewable.getReservationTeeTime().getReservationId()!=0 && !reservationViewable.getReservationTeeTime().isReservationOwner() && !multiReservationViewable.getReservationTeeTime().isViewerReservation()) {
                                if (reservationViewable.getPlayerTeeTime() != null && reservationViewable.getPlayerTeeTime().getReferenceId() > 0 && !reservationViewable.getPlayerTeeTime().isToBeDecided()) {
                                    reservationViewable.setTbdClickable(true);
                                } else if (reservationViewable.getPlayerTeeTime() != null && reservationViewable.getPlayerTeeTime().getReferenceId() == 0 && !reservationViewable.getPlayerTeeTime().isToBeDecided()) {
                                    reservationViewable.setTbdClickable(false);
                                    reservationViewable.getPlayerTeeTime().setToBeDecided(true);
                                } else {
                                    reservationViewable.setTbdClickable(false);
                                }
                            } else if (reservationViewable.getPlayerTeeTime().getReferenceId() == getMemberId() && !reservationViewable.getPlayerTeeTime().isToBeDecided()) {
                                reservationViewable.setTbdClickable(false);
                            }

                            // The && and || here group without extra parentheses. The second part
                            // alone hides TBD for a non-TBD owner row, whatever the display name.
                            if (reservationViewable.getPlayerTeeTime() != null && reservationViewable.getPlayerTeeTime().getDisplayName() != null
                                    && reservationViewable.getPlayerTeeTime().getDisplayName().equalsIgnoreCase(getMember().getDisplayName()) &&
                                    reservationViewable.getReservationTeeTime() != null && (reservationViewable.getReservationTeeTime().getMemberId()==reservationViewable.getPlayerTeeTime().getReferenceId())
                                    || (reservationViewable.getReservationTeeTime() != null && reservationViewable.getReservationTeeTime().getMemberId()==reservationViewable.getPlayerTeeTime().getReferenceId()) && !reservationViewable.getPlayerTeeTime().isToBeDecided()  ){
                                reservationViewable.getPlayerTeeTime().setShowTbd(false);
                            }
                            else if (reservationViewable.getReservationTeeTime()!=null && (reservationViewable.getReservationTeeTime().getReservationId()==0 || reservationViewable.getReservationTeeTime().isReservationOwner() || multiReservationViewable.getReservationTeeTime().isViewerReservation())){
                                //Owner's view: the viewer's own row shows no TBD
                                if (reservationViewable.getPlayerTeeTime().getReferenceId()==getMemberId()  && !reservationViewable.getPlayerTeeTime().isToBeDecided()){
                                    reservationViewable.getPlayerTeeTime().setShowTbd(false);
                                    reservationViewable.setTbdClickable(false);

                                }
                            }
                            else if (reservationViewable.getReservationTeeTime()!=null && reservationViewable.getReservationTeeTime().getMemberId()!=getMemberId() ) {
                                reservationViewable.getPlayerTeeTime().setShowTbd(true);
                            }else {
                                reservationViewable.getPlayerTeeTime().setShowTbd(true);
                                if (reservationViewable.getPlayerTeeTime().getReferenceId() == 0) {
                                    reservationViewable.setTbdClickable(false);
                                    reservationViewable.getPlayerTeeTime().setToBeDecided(true);
                                }

                            }
                        }
                    }
                }else if (props.getMakeEmptyRowsTBDorAdditionalGuestOnline()==3){
                    if (reservationViewables ==null) return;

                    // The count includes only rows that pass the type check. Only the very first
                    // such row across all reservations is cleared; every later row is shown as TBD
                    // or not based on its TBD flag or a zero reference id.
                    int count=0;
                    for (MultiReservationViewable reservationViewable : reservationViewables) {
                        if (reservationViewable.getType() == 2) {
                            if (count!=0) {
                                if (reservationViewable.getPlayerTeeTime().isToBeDecided()) {
                                    reservationViewable.getPlayerTeeTime().setShowTbd(true);
                                    reservationViewable.getPlayerTeeTime().setToBeDecided(true);
                                } else {
                                    if (reservationViewable.getPlayerTeeTime().getReferenceId()==0){
                                        reservationViewable.getPlayerTeeTime().setShowTbd(true);
                                    }else {
                                        reservationViewable.getPlayerTeeTime().setShowTbd(false);

                                    }
                                    reservationViewable.getPlayerTeeTime().setToBeDecided(false);
                                }
                            }
                            else{
                                reservationViewable.getPlayerTeeTime().setShowTbd(false);
                                reservationViewable.getPlayerTeeTime().setToBeDecided(false);
                            }
                            count++;

                        }
                    }
                }else {
                    return;
                }
                vOps.refreshGolfers();
            }

        }
    }



    @Override
    public void cleanDetails() {
        try {
            // The slot is unblocked only while it is locked and unlockRequired is set. The flag is
            // then reset to true, so the next pause unlocks again unless something clears it
            // first.
            if (getTeeTimeData()!=null && getTeeTimeData().isSlotLocked() && unlockRequired)
                unBlockReservation();
            unlockRequired=true;
            if (handlerCountDown!=null) {
                // Pending countdown callbacks are removed so that none of them run after the
                // screen pauses.
                handlerCountDown.removeCallbacksAndMessages(null);
            }
            Utilities.log(BaseActivitiesDetailsFragment.class.getSimpleName(), "ON Pause");
            vOps.hideInformationDialog();
        }catch (Exception ex){
            Utilities.log(ex);
        }
          }





}
