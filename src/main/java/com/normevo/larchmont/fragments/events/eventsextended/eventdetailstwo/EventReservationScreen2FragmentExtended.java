/*
 * Drives the screen where a member builds a new reservation for one event seating or edits an
 * existing one, with the attendee list, per-attendee charges, waiver and publish checkboxes, and
 * the Reserve, Update and Cancel buttons. onCreate reads the event, its properties and the free
 * seat count from JSON arguments, and initViews then either loads the reservation found by id or
 * starts a blank one. Each attendee added from the quick-select chips or from member search goes
 * through validateAttendee, which posts the whole candidate list to the event manager;
 * handleAttendeeList appends the result, and the capacity checks mark overflow attendees "W" and
 * switch the button to wait-list mode. Child screens are opened with this fragment as target and
 * report back through onReceived or onCallBacReceived. Saving runs checkMinHeadCount, validate, an
 * optional questionnaire, then saveReservation, and all of these paths share listGuests, members,
 * totalAvailableGuests and reservationAttendeeCount.
 */
package com.normevo.larchmont.fragments.events.eventsextended.eventdetailstwo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.abstracts.ArrayListAdapter;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.events.EventManagerExtended;
import com.normevo.larchmont.dao.events.EventPropertiesDetails;
import com.normevo.larchmont.dao.events.MemberEventReservation;
import com.normevo.larchmont.dao.events.QuestionExtended;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.buddy.share.ChatShareFragment;
import com.normevo.larchmont.fragments.events.EventWaiverFragment;
import com.normevo.larchmont.fragments.events.eventsextended.EventMemberSearchFragmentExtended;
import com.normevo.larchmont.fragments.events.eventsextended.EventQuestionnaireFragmentExtended;
import com.normevo.larchmont.fragments.events.eventsextended.EventReservationSalesItemFragmentExtended;
import com.normevo.larchmont.fragments.events.eventsextended.upcomingevents.UpcomingEventsListExtended;
import com.normevo.larchmont.model.PopupMessage;
import com.normevo.larchmont.model.QuestionAnswer;
import com.normevo.larchmont.model.event.AddonCharge;
import com.normevo.larchmont.model.event.Attendee;
import com.normevo.larchmont.model.event.EventAttendeeWrapperExtended;
import com.normevo.larchmont.model.event.EventChat;
import com.normevo.larchmont.model.event.EventExtended;
import com.normevo.larchmont.model.event.EventReservationLimit;
import com.normevo.larchmont.model.event.ItemDetail;
import com.normevo.larchmont.model.event.Message;
import com.normevo.larchmont.model.event.QuestionOption;
import com.normevo.larchmont.model.event.SavedReservation;
import com.normevo.larchmont.model.event.Schedule;
import com.normevo.larchmont.model.event.Seating;
import com.normevo.larchmont.model.event.Waiver;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.EventScheduleBinderExtended;
import com.normevo.larchmont.viewbinders.EventsAttendeesBinderExtended;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Instrumented
public class EventReservationScreen2FragmentExtended extends BaseFragment implements View.OnClickListener, OnReceivedCallBack, View.OnTouchListener {
    /**
     * These views are bound by ButterKnife.bind in onCreateView, so they are null during onCreate
     * and must only be touched from onViewCreated onwards.
     */
    @BindView(R.id.lblSelectDays)
    AnyTextView lblSelectDays;
    @BindView(R.id.lblComments)
    AnyTextView lblComments;
    @BindView(R.id.txtEventName)
    AnyTextView txtEventName;
    @BindView(R.id.txtLabelInfo)
    AnyTextView txtLabelInfo;
    @BindView(R.id.txtPublishLabelInfo)
    AnyTextView txtPublishLabelInfo;
    @BindView(R.id.txtAddNew)
    AnyButtonView txtAddNew;
    @BindView(R.id.txtCreateBtn)
    AnyButtonView txtCreateBtn;
    @BindView(R.id.txtCancel)
    AnyButtonView txtCancel;
    @BindView(R.id.imgBtnAddGuests)
    ImageView imgBtnAddGuests;
    @BindView(R.id.imgShadown)
    ImageView imgShadown;
    @BindView(R.id.listMyGuests)
    ScrollListenerListView listMyGuests;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.checkBoxPublish)
    CheckBox checkBoxPublish;
    @BindView(R.id.txtSelectDays)
    AnyTextView txtSelectDays;

    @BindView(R.id.txtComments)
    AnyEditTextView txtComments;
    @BindView(R.id.scrollBottom)
    ScrollView scrollBottom;

    @BindView(R.id.linParent)
    LinearLayout linParent;
    @BindView(R.id.txtTotalCharges)
    AnyTextView txtTotalCharges;
    @BindView(R.id.txtAddonCharges)
    AnyTextView txtAddonCharges;
    @BindView(R.id.txtCharges)
    AnyTextView txtCharges;

    @BindView(R.id.txtLblAddonCharges)
    AnyTextView txtLblAddonCharges;
    @BindView(R.id.txtLblCharges)
    AnyTextView txtLblCharges;
    @BindView(R.id.txtLblName)
    AnyTextView txtLblName;
    @BindView(R.id.txtLblType)
    AnyTextView txtLblType;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    @BindView(R.id.linBottom)
    LinearLayout linBottom;
    @BindView(R.id.linBottomButtons)
    LinearLayout linBottomButtons;
    @BindView(R.id.linPanelSecond)
    LinearLayout linPanelSecond;
    @BindView(R.id.linCheckBox)
    LinearLayout linCheckBox;
    @BindView(R.id.linCheckBoxPublish)
    LinearLayout linCheckBoxPublish;
    @BindView(R.id.linH2QuickSelect)
    RelativeLayout linH2QuickSelect;
    @BindView(R.id.linPanel)
    LinearLayout linPanel;
    @BindView(R.id.linPanelBottom)
    LinearLayout linPanelBottom;
    @BindView(R.id.linPanelBottomOne)
    LinearLayout linPanelBottomOne;

    /**
     * Starts as 200 dp and is converted to pixels in place by onCreate, so after onCreate it holds
     * pixels; OnViewGlobalLayoutListener compares view heights against it.
     */
    private int maxHeight = 200;

    /**
     * Created in onCreate; every server round trip here (quick-select load, attendee validation,
     * add-on charges, save and cancel) goes through this manager.
     */
    private EventManagerExtended eventManager = null;
    /**
     * Target fragment cast in onCreate; it can be null when no target was set, which is why the
     * "Add Another" paths check it before handing over a fresh MemberEventReservation.
     */
    private OnItemClickCallback callback;
    private EventExtended event;
    private EventPropertiesDetails eventPropertiesDetails;
    /**
     * Adapter for listMyGuests; loadGuests replaces its contents with listGuests on every refresh,
     * so the adapter never holds its own copy of state.
     */
    private ArrayListAdapter<Attendee> adapterMyGuests;

    /**
     * Working attendee list shown on screen and sent as the reservation's attendees; created empty
     * in onCreate, but onReceived replaces the list object with the one returned from member
     * search.
     */
    private ArrayList<Attendee> listGuests;
    /**
     * Cached dependants for the quick-select strip; when already set, initViews draws the chips
     * from it instead of fetching them again.
     */
    private ArrayList<Attendee> listQuickSelect;

    /**
     * Mirrors attendees as Member objects and is serialized as KEY_MEMBER for member search;
     * appended by addAttendeeInMemberList, pruned on delete and cleared when member search
     * returns.
     */
    private ArrayList<Member> members = new ArrayList<>();
    private MemberEventReservation memberEventReservation;
    /**
     * Member type id to reserved count, copied from the event's reservation limits in setEvent and
     * sent to member search as member_type_count; later changes to the limits are not copied back
     * here.
     */
    private HashMap<Integer, Integer> memberTypesCount = new HashMap<>();
    /**
     * Scratch list that validateAttendee rebuilds on each call as "current guests plus the
     * candidate" and sets as the reservation's attendees for the server check.
     */
    private ArrayList<Attendee> tempListGuests;
    /**
     * Snapshot of listGuests set as the reservation's attendees before re-validating after an edit
     * or delete, so the request does not hold the live list.
     */
    private ArrayList<Attendee> tempAttendeeList = new ArrayList<>();

    private Seating selectedSeating;
    private Schedule selectedSchedule;
    PopupWindow popupWindow;
    /**
     * Static, so the running id used for attendees without a positive member id keeps counting
     * across instances of this fragment for the life of the process.
     */
    private static Integer attendeeCounter = 0;
    /**
     * Last positive add-on amount accepted by showAddonCharges, or 0; setFooterSalesAmount adds it
     * into the displayed total.
     */
    private double addonCharge;
    View view;
    /**
     * Read from key_event_reservation_id; a positive value puts initViews in edit mode (cancel
     * button, "Add New", existing attendees and comments).
     */
    private int reservationId = 0;
    /**
     * Free seats reported by the caller as event_available_count; every capacity check compares
     * the list size against this, plus reservationAttendeeCount when editing.
     */
    int totalAvailableGuests = 0;
    /**
     * Number of attendees already in the reservation being edited; their seats are counted as
     * available on top of totalAvailableGuests, e.g. 2 free + 3 existing = room for 5.
     */
    int reservationAttendeeCount = 0;
    /**
     * True when the loaded reservation has a positive id; changes the overflow formula in
     * populateWaitingListAttendee and how add-on charges are folded into the footer.
     */
    private boolean fromReservation = false;
    private boolean reservationEdited = false;
    /**
     * Statuses compared case-insensitively in the capacity checks; a reservation already in either
     * state is exempt from the "no partial waiting" rule.
     */
    private final String LBL_WAITING = "Waiting";
    private final String LBL_TENTATIVE = "Tentative";
    private final String DLG_MESSAGE = "Event capacity is full.\nPartial waiting reservation not allowed.";
    /**
     * Makes the wait-list offer dialog appear at most once per fragment instance; nothing in this
     * class resets it.
     */
    private boolean messageDisplayed;
    MemberManager                       memberManager;
    /**
     * Read only in addMemberToListFromQuickList's max-head-count test; no method here assigns it,
     * so it holds the int default 0.
     */
    private int maxGuestsAdded ;

    public EventReservationScreen2FragmentExtended() {

    }

    /**
     * Returns the fragment without arguments; onCreate reads "event", "event_properties" and other
     * keys from getArguments, so the caller must set arguments before the fragment is created.
     */
    public static BaseFragment newInstance() {
        BaseFragment baseFragment = new EventReservationScreen2FragmentExtended();
        return baseFragment;
    }

    /**
     * Runs from initViews after the waiver checkbox text is set, and adapts the screen to the
     * portal settings and labels in the event properties.
     */
    private void applyProperties(EventPropertiesDetails eventPropertiesDetails){

        if(eventPropertiesDetails.getPortalReservationSettings().isShowCommentBox()==false){
            lblComments.setVisibility(View.GONE);
            txtComments.setVisibility(View.GONE);
        }

        // clickableSt is the agree label length plus the leading space, so the underline covers
        // only the statement part; e.g. agree label of 7 chars and statement of 10 gives text
        // length 18, underlined from 8 to 18.
        int lableSpace =  1;
        int clickableSt = eventPropertiesDetails.getEventPortalLabels().getWaiverAgreeLabel().length() +lableSpace;
        String text = " " + eventPropertiesDetails.getEventPortalLabels().getWaiverAgreeLabel()+
                eventPropertiesDetails.getEventPortalLabels().getWaiverStatementLabel();

        int end = text.length() ;
        SpannableString ss = new SpannableString(text);
        UnderlineSpan underlineSpan =  new UnderlineSpan();
        ss.setSpan(underlineSpan, clickableSt, end, 0);
        // initViews set HTML text on the checkbox just before calling this; clearing it leaves the
        // label to txtLabelInfo, which initViews makes clickable to open the waivers screen.
        checkBox.setText("");
        txtLabelInfo.setText(ss);

        //Hide Adding Members
        if(!(getEventPropertiesDetails().getPortalReservationSettings().getAllowMemberToCreateReservationFor() == 0)
                && !(getEvent().getGuideline().isAllowGuests())) {
            // Reached when the "create reservation for" setting is non-zero and the guideline
            // disallows guests; alpha 50 of 255 dims the add-guests icon and its shadow is hidden.
            imgBtnAddGuests.setEnabled(false);
            imgBtnAddGuests.setImageAlpha(50);
            imgShadown.setVisibility(View.GONE);
        }

        //Addon Charges Label
        if(!(eventPropertiesDetails.getEventPortalLabels().getAddOnChargeLabel()==null) &&
                !(eventPropertiesDetails.getEventPortalLabels().getAddOnChargeLabel().isEmpty()))
            txtLblAddonCharges.setText(eventPropertiesDetails.getEventPortalLabels().getAddOnChargeLabel());
    }

    /**
     * When the event forbids reservations for guests, only attendees flagged as system members
     * pass; others get a dialog and are dropped. The rest go to validateAttendee with addFor true
     * so server messages pop up.
     */
    private void addAttendeeInList(final Attendee attendee) {

        // The null check guards only getEvent(); when the event is null the guest rule is skipped
        // and the attendee still goes to validation.
        if(getEvent()!=null&&!getEvent().getPublishSchedule().isAllowCreateReservationForGuest()){
            if(!attendee.isSystemMember()){
                showInfoDialog("Guests are not allowed in this event");
                return;
            }
        }
        validateAttendee(attendee, false,true);
    }
    /**
     * Result of checkMinHeadCount that onClick reads immediately afterwards; dialog answers arrive
     * later, which is why "Override" calls createReservation itself instead of relying on this
     * flag.
     */
    boolean validateReservation = false;
    private void checkMinHeadCount(){
        validateReservation = false;
        // The rule is active only when the action is above -1 and the minimum is positive; action
        // 1 is a soft limit with an Override choice, any other action is a hard block.
        if(getEvent().getGuideline().getMinHeadCountAction()>-1 && getEvent().getGuideline().getMinHeadCounts()>0) {

            // Soft limit: with min 4 and 3 guests the Override/Cancel dialog appears and the flag
            // stays false, so onClick does nothing and only Override proceeds to
            // createReservation.
            if (getEvent().getGuideline().getMinHeadCountAction()==1) {

                if (listGuests.size() < getEvent().getGuideline().getMinHeadCounts()) {
                    showInfoDialog("", "Party size cannot be less than Min Head Count limit ("+getEvent().getGuideline().getMinHeadCounts()+").",
                            "Override", "Cancel", new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object someData) {
                                    validateReservation = true;
                                    createReservation();
                                }
                            }, new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object someData) {
                                    validateReservation = false;
                                }
                            });

                }else {
                    validateReservation = true;
                }

            } else if (listGuests.size() < getEvent().getGuideline().getMinHeadCounts()){

                // Hard limit: with min 4 and 3 guests the dialog is informational only and the
                // reservation is not created.
                showInfoDialog("Party size cannot be less than Min Head Count limit ("+getEvent().getGuideline().getMinHeadCounts()+").");
                validateReservation = false;
            } else {

                validateReservation = true;
            }
        }else{

            validateReservation = true;
        }
    }

    /**
     * Builds a Member copy of the attendee for the members list; the online name is "Last First"
     * and type 2 maps to gender "Child", anything else to "Adult". No duplicate check is made
     * here.
     */
    private void addAttendeeInMemberList(Attendee attendee){
        Member member = new Member();
        member.setMemberId(attendee.getMemberId());
        member.setOnlineName(attendee.getLastName() + " " + attendee.getFirstName());
        member.setFirstName(attendee.getFirstName());
        member.setLastName(attendee.getLastName());
        member.setGender(attendee.getType()==2?"Child":"Adult");
        member.setPictureImage(attendee.getPictureImage());
        members.add(member);
    }

    /**
     * Inflates one quick-select chip per dependant into linParent; existing chips are not removed
     * first.
     */
    private void addFamilyMembers(ArrayList<Attendee> familyList){
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        for (Attendee attendee : familyList) {

            addMemberToQuickList(attendee, inflater);
        }
    }

    /**
     * The limit counts as reached when a positive max head count equals the list size, or when
     * maxGuestsAdded exceeds the max. Action 0 blocks outright; any other action only warns and
     * still adds the attendee unless already present. E.g. max 4, 4 guests, action 1 gives a
     * warning, then a fifth attendee goes on to validation.
     */
    private void addMemberToListFromQuickList(Attendee attendee) {

        if((getEvent().getGuideline().getMaxHeadCounts() > 0 && getListGuests() != null &&
                getListGuests().size() == getEvent().getGuideline().getMaxHeadCounts())
                || maxGuestsAdded > getEvent().getGuideline().getMaxHeadCounts()) {

            if(getEvent().getGuideline().getMaxHeadCountAction()==0) {

                showInfoDialog("No more attendees can be added to reservation.");
                return;
            }else {

                showInfoDialog("Maximum Attendees Limit " +
                        getEvent().getGuideline().getMaxHeadCounts() + " has been reached for reservation!");

                if(isMemberPresentInGuestList(attendee))
                    return;
            }
        } else {

            if(isMemberPresentInGuestList(attendee))
                return;
        }
        addAttendeeInList(attendee);
    }

    /**
     * Each chip carries its attendee in the image tag; tapping it sends that attendee through
     * addMemberToListFromQuickList. Exceptions are logged per chip, so one bad entry does not stop
     * addFamilyMembers from drawing the rest.
     */
    private void addMemberToQuickList(final Attendee attendee, LayoutInflater inflater) {

        try {
            View chatLayout = inflater.inflate(R.layout.layout_event_quick_select_member, null);
            ImageView imgMember = (ImageView) chatLayout.findViewById(R.id.imgMember);
            // A real picture is used only when the attendee reports one and has image data;
            // otherwise a 40x40 bitmap with the shortened name is drawn in the theme's primary
            // font colour.
            if (attendee.getIsImagePresent() && attendee.getPictureImage() != null) {
                if (Utilities.picasso(getActivity()) != null)
                    Utilities.displayImage(getActivity(), attendee.getPictureImage().getImageInfo(), imgMember, R.drawable.ic_member_placeholder);
            } else {
                String memberName = (attendee.getLastName() + " " + attendee.getFirstName());
                memberName = Utilities.getSplittedText(memberName);
                Bitmap defaultBitmap = Utilities.createImage(memberName, 40, 40, Color.TRANSPARENT, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode(), BaseApplication.themeManager.getFont(BaseApplication.theme.getTypography().getFontStyle().getB1().getFontName()));

                if (defaultBitmap != null)
                    imgMember.setImageBitmap(defaultBitmap);
                else {
                    if (Utilities.picasso(getActivity()) != null)
                        Utilities.displayImage(getActivity(), attendee.getPictureImage().getImageInfo(), imgMember, R.drawable.ic_member_placeholder);
                }
            }
            // The tag is the same Attendee object held in the quick-select list, so changes made
            // on click (system-member flag, ids) persist on that cached entry.
            imgMember.setTag(attendee);
            linParent.addView(chatLayout);
            imgMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Debounce shared with onClick: clickedAgain and setmLastClickTime from the
                    // base class suppress a second tap arriving too soon after the first.
                    if (clickedAgain()) {
                        return;
                    }
                    setmLastClickTime(getSystemClockTime());
                    Attendee memberTemp = (Attendee) v.getTag();
                    // Quick-select entries are the member's own dependants, so they are flagged as
                    // system members, which lets them past the guest restriction in
                    // addAttendeeInList.
                    memberTemp.setSystemMember(true);
                    addMemberToListFromQuickList(memberTemp);
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Prunes each attendee's items to those that will be charged or sent: a selected head-count
     * item is kept whatever its quantity, a selected non-head-count item only with quantity above
     * 0. The attendee's list is replaced, so unselected items are gone from listGuests afterwards.
     */
    private void addOnlySelectedItems(ArrayList<Attendee> attendees) {
        if (attendees != null && attendees.size() > 0) {
            for (Attendee attendee : attendees) {
                ArrayList<ItemDetail> selectedItems = new ArrayList<>();
                if (attendee.getItems() != null && attendee.getItems().size() > 0) {
                    for (ItemDetail item : attendee.getItems()) {
                        if (item.isHeadCount() && item.isSelected() && item.getQuantity() > 0) {
                            selectedItems.add(item);
                        } else if (item.isHeadCount() && item.isSelected()) {
                            selectedItems.add(item);
                        } else if (item.isSelected() && !item.isHeadCount() && item.getQuantity() > 0) {
                            selectedItems.add(item);
                        }
                    }
                }
                // Attendees with no items end up with an empty list rather than null.
                attendee.setItems(selectedItems);
            }
        }
    }

    /**
     * Adds an attendee once: duplicates are rejected with a toast. It gives a non-positive id a
     * running id, mirrors the attendee into members and raises the reserved count of its member
     * type limit. It returns true only when the attendee was added.
     */
    private boolean appendAttendeeToList(Attendee attendee) {

        if (!isMemberPresentInGuestList(attendee)) {
            // Post-increment: with attendeeCounter at 3 the attendee gets id 3 and the counter
            // moves to 4.
            if (attendee.getMemberId() <= 0)
                attendee.setMemberId(attendeeCounter++);
            listGuests.add(attendee);
            addAttendeeInMemberList(attendee);
            // Counting here keeps validateAttendee's max-per-member-type check in step; the delete
            // branch in onClick decrements the same limit.
            EventReservationLimit limit = getReservationLimit(attendee);
            if (limit != null) {
                int count = limit.getReservedCount();
                count++;
                limit.setReservedCount(count);
            }
            return true;
        } else {
            showToast("Member already added in list");
        }
        return false;

    }

    /**
     * Called after the server accepts an attendee. When everyone still fits in free seats plus the
     * reservation's own seats, stale "W" flags are cleared, e.g. 2 free + 3 existing with 5 guests
     * gives all "U". The button state for this attendee, the list-wide capacity and the redraw
     * then follow in that order.
     */
    private void appendAttendeeToListAndRefresh(Attendee attendees) {
        if (appendAttendeeToList(attendees)) {

            if (getListGuests().size() <= totalAvailableGuests + reservationAttendeeCount) {

                setGuestStatusUnchecked(getListGuests());
            }
            // Runs before checkSeatingCapacity so the per-attendee decision is made first and the
            // list-wide check can still re-mark overflow attendees.
            ifEventSeatingCapacityFull(attendees);

            checkSeatingCapacity(getListGuests());
            refreshGuestsUI();
        }
    }

    /**
     * Used when loading an existing reservation; in edit mode the incoming list is checked against
     * capacity before its attendees are appended, which also updates members and the type limits.
     */
    private void appendAttendeesToList(ArrayList<Attendee> attendees) {
        if (attendees != null) {
            if (fromReservation) {
                checkSeatingCapacity(attendees);
            }

            for (Attendee attendee : attendees) {
                appendAttendeeToList(attendee);
            }
        }
    }

    /**
     * True when the attendee has at least one selected head-count item with quantity above 0. The
     * footer uses it so that a selected zero-quantity head-count item is charged only when no
     * head-count item has a quantity.
     */
    private boolean checkIfFromReservation(Attendee attendee2) {
        boolean isFromReservation = false;
        for (ItemDetail itemDetail : attendee2.getItems()) {
            if (itemDetail.isHeadCount() && itemDetail.isSelected() && itemDetail.getQuantity() > 0) {
                isFromReservation = true;
            }
        }
        return isFromReservation;
    }

    /**
     * Sets the button and waiting flags for the whole list. An over-capacity list is trimmed or
     * turned to wait-list mode, a full event with only the existing seats checks for waiters, and
     * a list within free seats enables Reserve or Update. A size above free seats but within free
     * seats plus existing seats matches no branch and leaves the button as it is.
     */
    private void checkSeatingCapacity(ArrayList<Attendee> listGuests) {
        try {
            // Over capacity when size > free + existing seats, e.g. 2 free, 3 existing and 7
            // guests gives 7 > 5.
            if (listGuests != null && listGuests.size() > (totalAvailableGuests + reservationAttendeeCount)) {
                // Editing a reservation when partial waiting is not allowed: unless the
                // reservation is already Waiting or Tentative, the dialog shows and the list is
                // cut back to its original size; for those two statuses the method returns with
                // nothing changed.
                if (!getEventPropertiesDetails().getReservationSettings().isAllowPartialWaitingReservation() && memberEventReservation.getReservationId() > 0) {
                    if (memberEventReservation.getStatus() != null && !memberEventReservation.getStatus().equalsIgnoreCase(LBL_WAITING) && !memberEventReservation.getStatus().equalsIgnoreCase(LBL_TENTATIVE)) {
                        showInfoDialog(DLG_MESSAGE);
                        int waitingCount = 0;
                        // Trace: 7 guests with 3 existing removes 7 - 3 = 4 from the end, leaving
                        // the original 3. Nothing is removed when the reservation had no
                        // attendees.
                        if (reservationAttendeeCount > 0) {
                            // drop the attendees added beyond the original reservation
                            waitingCount = listGuests.size() - reservationAttendeeCount;
                            for (int i = 0; i < waitingCount; i++) {
                                listGuests.remove(listGuests.size() - 1);
                            }
                        }
                    } else
                        return;
                } else {
                    // New reservation, or partial waiting allowed: the message states the free
                    // seats when any remain, otherwise the no-seats text.
                    String text = getString(R.string.event_no_seats_left);
                    if (totalAvailableGuests > 0) {
                        text = getString(R.string.event_seats_left_for) + totalAvailableGuests + " people.";
                    }

                    // With a wait list the offer dialog shows once, the button turns into the
                    // wait-list button and the overflow attendees are marked "W"; without one the
                    // button is hidden so nothing can be submitted.
                    if (getEvent().getPublishSchedule().isAllowWaitList()) {

                        if (!messageDisplayed) {
                            showInfoDialog(text + "\n" + getString(R.string.event_wait_list_offer));
                            messageDisplayed = true;
                        }
                        txtCreateBtn.setText(getString(R.string.event_wait_list));
                        populateWaitingListAttendee(listGuests);
                        txtCreateBtn.setBackground(getDrawable(R.drawable.round_button_wait_list));
                    } else {
                        showInfoDialog(text + "\nCannot reserve " + getListGuests().size() + " people.");
                        txtCreateBtn.setVisibility(View.INVISIBLE);
                        return;
                    }
                }
            } else if (listGuests != null && totalAvailableGuests == 0 && listGuests.size() == (totalAvailableGuests + reservationAttendeeCount)) {

                // No free seats and the list holds exactly the existing reservation's attendees,
                // e.g. 0 free and 3 of 3: wait-list mode is kept only if someone is already "W".
                String text = getString(R.string.event_no_seats_left);
                if (totalAvailableGuests > 0) {
                    text = getString(R.string.event_seats_left_for) + totalAvailableGuests + " people.";
                }

                if (getEvent().getPublishSchedule().isAllowWaitList() && findFirstIndexWithWaiting(listGuests) != null) {

                    if (!messageDisplayed) {
                        showInfoDialog(text + "\n" + getString(R.string.event_wait_list_offer));
                        messageDisplayed = true;
                    }
                    txtCreateBtn.setText(getString(R.string.event_wait_list));
                    populateWaitingListAttendee(listGuests);
                    txtCreateBtn.setBackground(getDrawable(R.drawable.round_button_wait_list));

                } else {

                    // Nobody is waiting, so the reservation can be resubmitted unchanged and the
                    // button is re-enabled with the themed colours.
                    txtCreateBtn.setEnabled(true);
                    if (getMemberEventReservation().getReservationId() > 0)
                        txtCreateBtn.setText("Update");

                    txtCreateBtn.setVisibility(View.VISIBLE);
                    themeManager.setButtonBackground(txtCreateBtn, theme.getPalette().getSecondaryColor(), theme.getPalette().getAccentColor(), theme.getTypography().getFontColor().getFontDisableColor());
                }

            } else if(listGuests != null && listGuests.size() <= totalAvailableGuests ) {

                // Everyone fits in the free seats; the button reads Update or Reserve, and
                // populateWaitingListAttendee resets every status to "U" because the overflow
                // count is not positive.
                txtCreateBtn.setEnabled(true);
                if(getMemberEventReservation().getReservationId()>0)
                    txtCreateBtn.setText("Update");
                else
                    txtCreateBtn.setText("Reserve");
                txtCreateBtn.setVisibility(View.VISIBLE);
                themeManager.setButtonBackground(txtCreateBtn, theme.getPalette().getSecondaryColor(), theme.getPalette().getAccentColor(), theme.getTypography().getFontColor().getFontDisableColor());
                populateWaitingListAttendee(listGuests);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * After validate, events with questions go to the questionnaire screen with this fragment as
     * target; onReceived later gets the answered questions and calls saveReservation. Events
     * without questions are saved directly.
     */
    private void createReservation() {
        ArrayList<QuestionExtended> questions = new ArrayList<>();
        if (validate()) {
            if (getEvent().getQuestions() != null && getEvent().getQuestions().size() > 0) {
                EventQuestionnaireFragmentExtended eventQuestionnaireFragment = new EventQuestionnaireFragmentExtended();
                Bundle bundle = new Bundle();
                // Earlier answers from the reservation being edited are passed along so the
                // questionnaire can show them, and the current guests are sent for per-attendee
                // questions.
                bundle.putString("event_questions", GsonInstrumentation.toJson(new Gson(), getEvent().getQuestions()));
                if(getMemberEventReservation()!=null&&getMemberEventReservation().getQuestionIdAndAnswerMap()!=null){
                    Gson gson = this.gson;
                    Map<Integer, String> map = getMemberEventReservation().getQuestionIdAndAnswerMap();
                    // The conditional uses the instrumentation wrapper's toJson when the base
                    // class's gson is a Gson instance and calls gson.toJson directly otherwise;
                    // every serialization in this class follows the same pattern.
                    bundle.putString("event_question_answers_reservation", !(gson instanceof Gson) ? gson.toJson(map) : GsonInstrumentation.toJson(gson, map));
                }
                bundle.putString("event_attendee", GsonInstrumentation.toJson(new Gson(), listGuests));
                eventQuestionnaireFragment.setTargetFragment(this, 0);
                eventQuestionnaireFragment.setArguments(bundle);
                replaceFragment(eventQuestionnaireFragment);
            } else {
                saveReservation();
            }
        }
    }

    /**
     * Index of the first attendee marked "W", or null when there is none; equals is called on each
     * status until a match, so a null status before the first "W" throws.
     */
    private Integer findFirstIndexWithWaiting(ArrayList<Attendee> listGuests) {
        int i = 0;
        for (; i < listGuests.size(); i++) {
            if (listGuests.get(i).getGuestStatus().equals("W")) {
                return i;
            }
        }
        return null;
    }


    /**
     * Builds a QuestionAnswer for one question. Single select stores the chosen option's id, or ""
     * when the index is -1. Multi select joins option ids with commas, e.g. indexes [0, 2] on
     * options with ids 11 and 13 give "11,13". Text types copy the entered text. Any other type
     * keeps only the question id.
     */
    private QuestionAnswer getAnswer(QuestionExtended question) {
        QuestionAnswer questionAnswer = new QuestionAnswer();
        questionAnswer.setQuestionId(question.getQuestionId());
        String ans = "";
        switch (question.getQuestionType()) {
            case "singleSelect":
                if (question.getSingleSelectedIndex() != -1) {
                    ans += question.getQuestionOptions().get(question.getSingleSelectedIndex()).getId();
                }
                questionAnswer.setAnswer(ans);
                break;
            case "multiSelect":
                ArrayList<Integer> multiSelection = question.getMultiSelection();
                if (multiSelection != null) {
                    for (Integer selectedIndex : multiSelection) {
                        ans += question.getQuestionOptions().get(selectedIndex).getId() + ",";
                    }
                    // Strips the trailing comma added after each id; an empty selection list
                    // leaves "" as the answer.
                    if (!ans.isEmpty())
                        ans = ans.substring(0, ans.length() - 1);
                    questionAnswer.setAnswer(ans);
                }
                break;
            case "text":
            case "textbox":
                ans = question.getSelectedText();
                questionAnswer.setAnswer(ans);
                break;
        }
        return questionAnswer;
    }

    /**
     * Shows the loader around the quick-select fetch for the event's site and the logged-in
     * member; an invalid response only hides the loader, leaving no chips.
     */
    private void getDependants(){
        showLoader();
        eventManager.loadQuickSelectNew(getEvent().getSiteId(), Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    loadQuickSelect((ArrayList<Attendee>) response.getResponse());
                }
            }
        });
    }

    /**
     * Returns null for a null or empty list, so setReservationRequest leaves an existing map in
     * place; when two answers share a question id, the later one wins.
     */
    private Map<Integer, String> getQuestionAnsersMap(ArrayList<QuestionAnswer> questionAnswers) {
        if (questionAnswers != null && questionAnswers.size() > 0) {
            Map<Integer, String> questionAnswersMap = new HashMap<>();
            for (QuestionAnswer questionAnswer : questionAnswers) {
                questionAnswersMap.put(questionAnswer.getQuestionId(),questionAnswer.getAnswer());
            }
            return questionAnswersMap;
        }
        return null;
    }

    /**
     * First reservation limit for the attendee's member type, or null when the event has none or
     * no type matches; callers treat null as "no limit".
     */
    private EventReservationLimit getReservationLimit(Attendee attendee) {
        EventReservationLimit eventReservationLimit = null;
        if (getEvent().getReservationLimits() != null) {
            for (EventReservationLimit passedLimit : getEvent().getReservationLimits()) {
                if (attendee.getMemberTypeId() == passedLimit.getMemberTypeId()) {
                    eventReservationLimit = passedLimit;
                    break;
                }
            }
        }
        return eventReservationLimit;
    }

    /**
     * Handles a server validation result. Add-on charges are applied on every call, but the
     * attendee is appended only when a message is present and showPopup is true. A restriction
     * just informs, a warning offers Override, and type 0 appends silently.
     */
    private void handleAttendeeList(final EventAttendeeWrapperExtended eventAttendeeWrapperExtended, boolean showPopup) {

        if (eventAttendeeWrapperExtended.getAddonCharge() != null)
            showAddonCharges(eventAttendeeWrapperExtended.getAddonCharge(), false);

        // Re-validations after edits or deletes pass showPopup false; those attendees are already
        // in the list, so only the charges refresh.
        if (eventAttendeeWrapperExtended.getMessage() != null && showPopup) {
            Message message = eventAttendeeWrapperExtended.getMessage();
            String msg = "";
            if (message != null && message.getMessages() != null) {
                // Each server message is prefixed with a newline, so the dialog text starts with a
                // blank line.
                for (String ex : message.getMessages()) {
                    msg += "\n" + ex;
                }
            }
            if (message.getMessageType() == PopupMessage.POPUP_MESSAGE_RESTRICTION) {
                showInfoDialog(msg);
            } else if (message.getMessageType() == PopupMessage.POPUP_MESSAGE_WARNING) {
                // The attendee is appended only if the member presses Override; Cancel leaves the
                // list untouched.
                showInfoDialog("", msg, "Override", "Cancel"
                        , new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object someData) {
                                appendAttendeeToListAndRefresh(eventAttendeeWrapperExtended.getAttendee());
                            }
                        }, new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object someData) {

                            }
                        });
            } else if (message.getMessageType() == 0) {
                appendAttendeeToListAndRefresh(eventAttendeeWrapperExtended.getAttendee());
            }
        }
    }

    /**
     * Hides the keyboard and the schedule popup; called before leaving the screen and from
     * onDestroyView so the popup anchored to txtSelectDays does not stay open after its view is
     * gone.
     */
    private void hidePopUps() {
        Utilities.hideKeyboard(getActivity());
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

    }

    /**
     * Sets the button for one attendee. If that attendee or anyone in the list is "W", the same
     * partial-waiting rule as checkSeatingCapacity applies, but here the button is disabled
     * instead of the list being trimmed. Otherwise a "U" attendee enables Reserve or Update, and a
     * null attendee with nobody waiting changes nothing.
     */
    private void ifEventSeatingCapacityFull(Attendee attendees) {
        try {
            // Short-circuiting means a null attendee only checks the list; a non-null attendee
            // needs a non-null guest status.
            if ((attendees != null && attendees.getGuestStatus().equals("W")) || (findFirstIndexWithWaiting(listGuests)) != null) {
                if (!getEventPropertiesDetails().getReservationSettings().isAllowPartialWaitingReservation() && memberEventReservation.getReservationId() > 0) {
                    if (memberEventReservation.getStatus() != null && !memberEventReservation.getStatus().equalsIgnoreCase(LBL_WAITING) && !memberEventReservation.getStatus().equalsIgnoreCase(LBL_TENTATIVE)) {
                        showInfoDialog(DLG_MESSAGE);
                        txtCreateBtn.setEnabled(false);
                    }
                } else {


                    String text = getString(R.string.event_no_seats_left);
                    if (totalAvailableGuests > 0) {
                        text = getString(R.string.event_seats_left_for) + totalAvailableGuests + " people.";
                    }

                    if (getEvent().getPublishSchedule().isAllowWaitList()) {

                        if (!messageDisplayed) {
                            showInfoDialog(text + "\n" + getString(R.string.event_wait_list_offer));
                            messageDisplayed = true;
                        }
                        txtCreateBtn.setText(getString(R.string.event_wait_list));
                        txtCreateBtn.setBackground(getDrawable(R.drawable.round_button_wait_list));
                    } else {
                        showInfoDialog(text + "\nCannot reserve " + getListGuests().size() + " people.");
                        txtCreateBtn.setVisibility(View.INVISIBLE);
                    }
                }
            } else if ((attendees != null && attendees.getGuestStatus().equals("U"))) {
                // Only reached when nobody in the list is waiting, so the button returns to its
                // normal, enabled state.
                txtCreateBtn.setEnabled(true);
                if (getMemberEventReservation().getReservationId() > 0)
                    txtCreateBtn.setText("Update");
                else
                    txtCreateBtn.setText("Reserve");
                txtCreateBtn.setVisibility(View.VISIBLE);
                themeManager.setButtonBackground(txtCreateBtn, theme.getPalette().getSecondaryColor(), theme.getPalette().getAccentColor(), theme.getTypography().getFontColor().getFontDisableColor());
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Sets up the screen once the views are bound. The order matters: the checkbox text must be
     * set before applyProperties clears it, getReservationDate must run before getSelectedSeating
     * is read, and reservationAttendeeCount must be set before existing attendees are appended.
     */
    private void initViews() {

        // Touching these containers hides the keyboard and closes the schedule popup through
        // onTouch; the popup is not focusable, so it cannot close itself on outside touches.
        scrollView.setOnTouchListener(this);
        linRoot.setOnTouchListener(this);
        scrollBottom.setOnTouchListener(this);
        linBottomButtons.setOnTouchListener(this);
        Utilities.applyMarquee(txtTotalCharges);


        txtEventName.setText(getEvent().getName());
        // The binder receives this fragment; row clicks are handled by the listener set in
        // setEventListeners.
        adapterMyGuests = new ArrayListAdapter<Attendee>(getActivity(), new ArrayList<>(), new EventsAttendeesBinderExtended(getActivity(), this));
        listMyGuests.setAdapter(adapterMyGuests);


        checkBox.setText(Html.fromHtml(getString(R.string.event_accept_waiver)));

        Utilities.applyMarquee(txtEventName);
        // With a single schedule there is nothing to choose, so the dropdown arrow is removed and
        // taps on the date field are ignored.
        if(getEvent().getSchedules().size()==1) {
            setViewDrawablesLTRB(txtSelectDays, null, null, null, null);
            txtSelectDays.setOnClickListener(null);
        }

        // Cached dependants are drawn right away; otherwise they are fetched and drawn when the
        // response arrives.
        if(getListQuickSelect()!=null) {
            addFamilyMembers(getListQuickSelect());
        }else{
            getDependants();
        }

        applyProperties(getEventPropertiesDetails());

        if (getEvent().getSchedules() != null && getEvent().getSchedules().size() > 0) {
            // getReservationDate is evaluated first in this expression and sets selectedSeating as
            // a side effect, so the seating times read after it belong to the selected schedule.
            txtSelectDays.setText(Utilities.getFormattedDate(getReservationDate(), "MM/dd/yyyy", "EEEE, MMM dd") + " at " + getSelectedSeating().getStartTime() + " - " + getSelectedSeating().getEndTime());
        }


        // The publish checkbox appears only when both the event and the app's settings allow
        // publishing online.
        if(getEvent().getPublishSchedule().isPublishReservationsOnline()&&prefHelper.getSettingsConfiguration().isShowPublishOnline()){
            linCheckBoxPublish.setVisibility(View.VISIBLE);
        }

        // Editing keeps the reservation's publish flag and stored add-on charge; a new reservation
        // gets a fresh request object that defaults to published.
        if (getMemberEventReservation() != null && getMemberEventReservation().getReservationId() > 0) {
            fromReservation = true;
            checkBoxPublish.setChecked(getMemberEventReservation().isReservationPublished());
            if(getMemberEventReservation().getAddonCharge()!=null)
                showAddonCharges(getMemberEventReservation().getAddonCharge(), true);
        } else {
            memberEventReservation =  new MemberEventReservation();
            memberEventReservation.setEventId(getEvent().getEventId());
            memberEventReservation.setReservationPublished(true);
            checkBoxPublish.setChecked(true);
        }

        // With waivers present the agree checkbox is shown and its label opens the waiver screen;
        // validate then requires it to be checked.
        if (getEvent().getWaivers() != null && getEvent().getWaivers().size() > 0) {
            linCheckBox.setVisibility(View.VISIBLE);
            txtLabelInfo.setOnClickListener(this);
        }

        // Edit mode: cancel is offered per event and per reservation, and the comments and
        // attendees are loaded. Waivers count as already agreed, and the add-on charges are
        // fetched for the rebuilt request.
        if (reservationId > 0) {
            if (getEvent().getPublishSchedule().isAllowReservationCancellation()) {
                    txtCancel.setVisibility(View.VISIBLE);
                    txtCancel.setOnClickListener(this);
            }

            // A reservation that cannot be cancelled keeps a disabled, greyed-out button rather
            // than a hidden one.
            if (getMemberEventReservation().isAllowCancelReservation()) {
                txtCancel.setVisibility(View.VISIBLE);
                txtCancel.setEnabled(true);
            } else {

                txtCancel.setEnabled(false);
                themeManager.setButtonBackground(txtCancel,  theme.getPalette().getSecondaryColor(),  theme.getPalette().getAccentColor(), theme.getTypography().getFontColor().getFontDisableColor() );

            }

            txtAddNew.setVisibility(View.VISIBLE);
            txtAddNew.setOnClickListener(this);
            txtCreateBtn.setText("UPDATE");
            txtComments.setText(getMemberEventReservation().getComments());
            // Must be set before appendAttendeesToList, whose capacity check compares against
            // totalAvailableGuests + reservationAttendeeCount.
            reservationAttendeeCount =  getMemberEventReservation().getAttendees().size();
            appendAttendeesToList(getMemberEventReservation().getAttendees());
            if (getEvent().getWaivers() != null && getEvent().getWaivers().size() > 0) {
                checkBox.setChecked(true);
            }
            // Builds the request from the loaded attendees and selected seatings so the add-on
            // charge query describes the current state.
            setReservationRequest();
            eventManager.getAddOnCharges(getMemberEventReservation(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        showAddonCharges((AddonCharge) response.getResponse(), false);
                    }
                }
            });
        }else {
                // For a new reservation the logged-in member can be added automatically; it goes
                // through the same guest rule and server validation as a manual add.
                if(getEventPropertiesDetails().getReservationSettings().isAutoPopulateMemberForNewReservation())
                    addAttendeeInList(populateAttendeeFromMember(getMember()));
        }
        // Draws whatever is already in listGuests; attendees added by asynchronous validation are
        // drawn again when their response arrives.
        refreshGuestsUI();
    }

    /**
     * Matches an attendee already in the list. With a positive id, both the id and the exact last
     * name must match. Otherwise first and last names are compared ignoring case, e.g. "ann lee"
     * matches "Ann Lee".
     */
    private boolean isMemberPresentInGuestList(Attendee attendee) {
        boolean isPresent = false;
        if (listGuests != null && listGuests.size() > 0) {
            for (Attendee passed : listGuests) {
                // The branch depends on the candidate's id, not the listed attendee's, so the id
                // comparison assumes every listed attendee also has a non-null id.
                if(attendee.getMemberId()>0){
                    if (passed.getMemberId().equals(attendee.getMemberId()) && passed.getLastName().equals(attendee.getLastName())) {
                        isPresent = true;
                    }

                }else{
                    String memberName = attendee.getFirstName();
                    if (memberName != null && memberName.equalsIgnoreCase(passed.getFirstName())  && attendee.getLastName().equalsIgnoreCase(passed.getLastName()))
                        isPresent = true;
                }
            }
        }
        return isPresent;
    }

    /**
     * Replaces the adapter's contents with the given list and scrolls to the last row; an empty
     * list scrolls to -1 inside the try, and any exception is logged.
     */
    private void loadGuests(ArrayList<Attendee> memberFoundList) {

        if (memberFoundList != null) {
            try {
                adapterMyGuests.clearList();
                adapterMyGuests.addAll(memberFoundList);
                listMyGuests.smoothScrollToPosition(memberFoundList.size() - 1);
            } catch (Exception ex) {
                Utilities.log(ex);
            }
        }
    }

    /**
     * Caches and draws dependants only when the fetch returned any; an empty result leaves
     * listQuickSelect null, so the next initViews fetches again.
     */
    private void loadQuickSelect(ArrayList<Attendee> attendeeList){

        if (attendeeList != null && attendeeList.size() > 0) {
            setListQuickSelect(attendeeList);
            addFamilyMembers(attendeeList);
        }
    }
    /**
     * Builds an attendee for a member. The status starts as "W" when no seats are free and "U"
     * otherwise. A guest member (isGuest 1) is then forced to "U" and type 2, while anyone else is
     * flagged as a system member so the guest rule lets them through.
     */
    private Attendee populateAttendeeFromMember(Member member) {
        Attendee attendee = new Attendee();
        attendee.setMemberId(member.getMemberId());
        attendee.setFirstName(member.getFirstName());
        attendee.setLastName(member.getLastName());
        attendee.setComments("");
        attendee.setPictureImage(member.getPictureImage());
        if(totalAvailableGuests <= 0)
            attendee.setGuestStatus("W");
        else
            attendee.setGuestStatus("U");
        if(member.getMemberTypeId()!=null){
            attendee.setMemberTypeId(member.getMemberTypeId());
        }
        if(member.getIsGuest()==1){
            attendee.setGuestStatus("U");
            if(member.getGender().equalsIgnoreCase("Child")){
                attendee.setType(2);
            }
            attendee.setType(2);
        }else{
            attendee.setSystemMember(true);
        }
        return attendee;
    }

    // Marks every attendee as unchecked, then flags the ones beyond the available capacity as waiting
    private void populateWaitingListAttendee(ArrayList<Attendee> listGuests) {
        // Overflow is counted against free seats only, or against free plus existing seats when
        // editing; e.g. a new reservation with 3 free seats and 5 guests marks the last 2 "W",
        // while editing with 2 free, 3 existing and 7 guests also marks the last 2.
        int diff = 0;
        int tempTotal = 0;
        // Captured before the reset below, because afterwards every status is "U" and the previous
        // first waiter could no longer be found.
        Integer firstWaitingIndex = findFirstIndexWithWaiting(listGuests);
        for (Attendee attendee : listGuests)
            attendee.setGuestStatus("U");
        // With free seats a negative or zero overflow marks nobody; with none free the previous
        // waiting tail is restored instead.
        if (totalAvailableGuests != 0) {
            if (fromReservation) {
                diff = (listGuests.size()) - (reservationAttendeeCount + totalAvailableGuests);
            } else {
                diff = (listGuests.size()) - (totalAvailableGuests);
            }
            if (diff != 0) {
                for (int i = 0; i < diff; i++) {
                    tempTotal++;
                    listGuests.get(listGuests.size() - tempTotal).setGuestStatus("W");
                }
            }
        } else if (firstWaitingIndex != null) {
            // No free seats: everyone from the first previous waiter to the end is waiting again,
            // so attendees ahead of that point keep their seats.
            for (int i = firstWaitingIndex; i < listGuests.size(); i++) {
                listGuests.get(i).setGuestStatus("W");
            }
        }
    }

    /**
     * Redraws the list and then the footer total, which reads the same listGuests; exceptions are
     * logged rather than thrown.
     */
    private void refreshGuestsUI() {
        try {
            if (getListGuests() != null) {
                loadGuests(getListGuests());
                setFooterSalesAmount();
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Submits the reservation. The button is disabled until the response arrives to stop double
     * submits. A guest-only list is refused locally when the event forbids guest reservations.
     * Success offers Done (sync calendar and pop twice) or Add Another (hand a fresh reservation
     * to callback and pop once), plus Share when buddy features are enabled.
     */
    private void saveReservation() {
        try {
            txtCreateBtn.setEnabled(false);
            showLoader();
            // Rebuilds the request from the current list and selections, pruning unselected items
            // first, so what is saved matches the screen.
            setReservationRequest();

            // Only the first attendee's system-member flag is checked; validate guarantees at
            // least one attendee before this point.
            if(getEvent().getPublishSchedule().isAllowCreateReservationForGuest()|| getMemberEventReservation().getAttendees().get(0).isSystemMember()) {

                eventManager.saveEventReservation(getMemberEventReservation(), new OnFetchData() {
                    public void receivedData(Response response) {
                        hideLoader();
                        txtCreateBtn.setEnabled(true);
                        if (response.isValid()) {
                            // The saved reservation is kept for Share, which opens the chat-share
                            // screen with the event and reservation ids.
                            if(getMainActivity().isBuddyEnabled()) {
                                SavedReservation savedReservation = (SavedReservation)response.getResponse();
                                prefHelper.setLoadEvent(true);
                                showInfoDialogThreeButtons("", response.getResponseMessage(), "Done", "Add Another", "Share", new OnItemClickCallback() {
                                    public void onItemClicked(Object someData) {
                                        try {
                                            // Tells the upcoming events list to reload, since its
                                            // data no longer matches after a new or changed
                                            // reservation.
                                            UpcomingEventsListExtended.refreshRequired = true;
                                            Utilities.downloadAndSyncICalFile(getMainActivity(), getMemberId());
                                            // Two pops return past this screen and the one that
                                            // opened it.
                                            onBackPressed();
                                            onBackPressed();
                                        } catch (Exception ex) {
                                            Utilities.log(ex);
                                        }
                                    }
                                }, new OnItemClickCallback() {
                                    // Add Another only navigates when a callback exists, so
                                    // without a target fragment the dialog closes and the screen
                                    // stays.
                                    public void onItemClicked(Object someData) {
                                        if (callback != null) {
                                            callback.onItemClicked(new MemberEventReservation());
                                            onBackPressed();
                                        }
                                    }
                                }, new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        EventChat activity = new EventChat(savedReservation.getEvent().getEventId(), savedReservation.getReservationId());

                                        replaceFragment(ChatShareFragment.newInstance(activity, 23));

                                    }
                                });
                            }else {
                                prefHelper.setLoadEvent(true);
                                showInfoDialog("", response.getResponseMessage(), "Done", "Add Another", new OnItemClickCallback() {
                                    public void onItemClicked(Object someData) {
                                        Utilities.downloadAndSyncICalFile(getMainActivity(), getMemberId());
                                        onBackPressed();
                                        onBackPressed();
                                    }
                                }, new OnItemClickCallback() {
                                    public void onItemClicked(Object someData) {
                                        if (callback != null) {
                                            callback.onItemClicked(new MemberEventReservation());
                                            onBackPressed();
                                        }
                                    }
                                });
                            }
                        } else {
                            // Server rejection: the message is shown and the button was already
                            // re-enabled above, so the member can adjust and retry.
                            showInfoDialog(response.getResponseMessage());
                        }
                    }
                });

            }else{
                // Rejected locally: the loader shown above is hidden, but the button stays
                // disabled for this screen.
                hideLoader();
                showInfoDialog("Guest is not allowed to create reservation");
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Promotes the first waiting attendee to "U"; onClick calls it after removing an attendee who
     * held a seat so the freed seat goes to the earliest waiter.
     */
    private void setFirstWaitingGuestStatus(ArrayList<Attendee> attendees) {
        try {
            for (int i = 0; i < attendees.size(); i++) {
                Attendee attendee = attendees.get(i);
                // An attendee is skipped when getStatus is null, even if its guest status is "W".
                if (attendee != null && attendee.getStatus() != null && attendee.getGuestStatus().equals("W")) {
                    attendee.setGuestStatus("U");
                    break;
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Shows the amount due. Each head-count item is charged once at price minus discount, e.g. 30
     * - 5 = 25, whatever its quantity; non-head-count items are charged per unit. Selected
     * seatings are counted for per-day events, and the add-on charge is added at the end.
     */
    private void setFooterSalesAmount() {

        Double totalCost = 0.0;
        for (Attendee attendee2 : listGuests) {

            // Computed per attendee before the item loop, since it decides whether a zero-quantity
            // head-count item is charged.
            boolean isFromReservation = checkIfFromReservation(attendee2);

            if (attendee2.getItems() != null) {
                for (ItemDetail itemDetail : attendee2.getItems()) {

                    // A positive discount is subtracted once from the price; the quantity is not
                    // applied to head-count items.
                    if (itemDetail.isHeadCount() && itemDetail.isSelected() && itemDetail.getQuantity() > 0) {
                        if(itemDetail.getDiscount()>0)
                            totalCost += itemDetail.getPrice() - itemDetail.getDiscount();
                        else
                            totalCost += itemDetail.getPrice() * 1;
                    } else if (itemDetail.isHeadCount() && itemDetail.isSelected() && !isFromReservation) {
                        // Charged only when the attendee has no head-count item with quantity, so
                        // a selected head-count item still bills one head, e.g. price 30 with
                        // quantity 0 adds 30.
                        if(itemDetail.getDiscount()>0)
                            totalCost += itemDetail.getPrice() - itemDetail.getDiscount();
                        else
                            totalCost += itemDetail.getPrice() * 1;
                    } else if (itemDetail.isSelected() && !itemDetail.isHeadCount() && itemDetail.getQuantity() > 0) {
                        // A non-head-count item is charged per unit, the discount taken off each
                        // unit's price; for example, 3 x 20 = 60, or 3 x (20 - 5) = 45.
                        if (itemDetail.getDiscount() > 0) {

                            totalCost += (itemDetail.getPrice() - itemDetail.getDiscount()) * itemDetail.getQuantity();
                        } else {
                            totalCost += itemDetail.getPrice() * itemDetail.getQuantity();
                        }
                    }

                }
            }
        }
        // Counts selected seatings across all schedules as days; for per-day events this
        // multiplies the per-head cost.
        int dateCount = 0 ;
        if (getEvent() != null && getEvent().getSchedules()!= null) {
            for (Schedule schedule : getEvent().getSchedules()) {
                for (Seating seating : schedule.getSeatings()) {
                    if (seating.isSelected())
                        dateCount++;
                }
            }
        }
        Double totalAmount ;
        // Charge per day: the total is multiplied by the number of selected seatings
        if(getEvent().isChargePerDay()) {
            // Per day: cost 40 over 3 seatings with add-on 10 gives 3 x 40 + 10 = 130, with the
            // text showing the unit, the per-day cost, the day count and the total.
            String amountString = "";
            amountString = Configuration.getInstance().getClient().getUnit() + "(" + Utilities.getFormattedDouble(totalCost, "00") + " x " + dateCount +
                    " days) = " + Configuration.getInstance().getClient().getUnit();

            totalAmount = dateCount * totalCost;
            if(addonCharge>0)
                totalAmount  = totalAmount+addonCharge;
            amountString += Utilities.getFormattedDouble(totalAmount, "00");

            txtCharges.setText(amountString);
        }else {
            // In edit mode the add-on goes into totalCost and in new mode into totalAmount; both
            // give cost plus add-on, e.g. 60 + 10 = 70.
            if(fromReservation){
                totalCost += addonCharge;
            }
            if(addonCharge>0&&!fromReservation)
                totalAmount  = totalCost+addonCharge;
            else
                totalAmount = totalCost;
            txtCharges.setText(Configuration.getInstance().getClient().getUnit() + Utilities.getFormattedDouble(totalAmount, "00"));
        }
    }

    /**
     * A positive add-on amount is stored and shown in its own panel; anything else, including
     * null, resets it to 0 and hides the panel. The footer total is recomputed either way.
     */
    private void showAddonCharges(AddonCharge addonChargex, boolean fromMemberReservation) {
        try {
            // Reset to 0 before the new amount so the field never holds a value from a previous
            // charge if reading the amount throws.
            if (addonChargex != null && addonChargex.getAmount() > 0) {
                addonCharge = 0.0;
                addonCharge = addonChargex.getAmount();
                if (getEvent() != null && getEvent().getSchedules() != null) {
                    for (Schedule schedule : getEvent().getSchedules()) {
                        for (Seating seating : schedule.getSeatings()) {
                            if (seating.isSelected()) {

                            }
                        }
                    }
                }
                linPanelBottomOne.setVisibility(View.VISIBLE);
                txtAddonCharges.setText(Utilities.getCurrencyWithAmount(addonChargex.getAmount()));
            } else {
                addonCharge = 0.0;
                linPanelBottomOne.setVisibility(View.GONE);
            }
            setFooterSalesAmount();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Drops down a popup under the date field listing the event's schedules through
     * EventScheduleBinderExtended; the list's own item-click listener does nothing.
     */
    private void showSelectionDates(List<Schedule> scheduleList, View view) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.popup_event_schedule_dates, null);
            // Width comes from a dimension resource and height wraps its content.
            popupWindow = new PopupWindow(popupView, (int) getResources().getDimension(R.dimen.event_dates_popup_width), RelativeLayout.LayoutParams.WRAP_CONTENT);
            ScrollListenerListView listViewDateTime = (ScrollListenerListView) popupView.findViewById(R.id.listViewMemberType);
            themeManager.applyListDividerColor(listViewDateTime);
            ArrayListAdapter arrayListAdapter = new ArrayListAdapter(getActivity(), scheduleList, new EventScheduleBinderExtended(getActivity(), this));
            listViewDateTime.setAdapter(arrayListAdapter);
            listViewDateTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View listView, int position, long id) {
                }
            });
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The popup is neither focusable nor closed by outside touches, so the onTouch handler
            // on the screen containers and the second tap on txtSelectDays are what close it.
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
            popupWindow.update();
            popupWindow.showAsDropDown(view);
            // On close the arrow goes back to pointing down; onClick sets it to point up before
            // opening.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                    Drawable drawableEnd = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_down);
                    themeManager.getColoredDrawable(drawableEnd);
                    setViewDrawablesLTRB(txtSelectDays, null, null, drawableEnd, null);
                }
            });
    }

    /**
     * Requires at least one attendee and, when the event has waivers, a checked agree box; each
     * failure shows its own dialog and returns false.
     */
    private boolean validate(){
        if(getListGuests()!=null && getListGuests().size()>0){
            if(getEvent().getWaivers()!=null && getEvent().getWaivers().size()>0){
                if(checkBox.isChecked()) {
                    return true;
                } else {
                    showInfoDialog("Please select Terms & Conditions");
                    return false;
                }
            }
            return true;
        }
        showInfoDialog("Please add attendees to reservation.");
        return false;
    }

    /**
     * Applies theme text styles, colours and backgrounds to the labels, the comment box, the date
     * field, the panels and the add-guests icon.
     */
    @Override
    protected void applyFragmentTheme() {

        themeManager.applyH1TextStyle(txtEventName);
        themeManager.applyBackgroundFontColor(txtEventName);
        themeManager.applyB1TextStyle(txtSelectDays);
        themeManager.applyPrimaryFontColor(lblSelectDays);
        themeManager.applyPrimaryFontColor(txtTotalCharges);
        themeManager.applyPrimaryFontColor(txtCharges);
        themeManager.applyPrimaryFontColor(txtLblAddonCharges);
        themeManager.applyPrimaryFontColor(txtCharges);

        themeManager.applyPrimaryFontColor(txtAddonCharges);
        themeManager.applyB1TextStyle(lblComments);
        themeManager.applyB1TextStyle(txtComments);
        themeManager.setShapeBackgroundColorEditText(txtComments.getBackground(), theme.getPalette().getDividerColor().getColorCode());
        themeManager.setShapeBackgroundColor(txtSelectDays.getBackground(), theme.getPalette().getSecondaryColor().getColorCode());
        themeManager.applySecondaryFontColor(txtSelectDays);
        themeManager.applyH2ViewStyle(linH2QuickSelect);
        themeManager.applyH2ViewStyle(linPanel);
        themeManager.applyH2ViewStyle(linPanelBottom);
        themeManager.applyBackgroundColor(scrollBottom);

        themeManager.applyPrimaryFontColor(txtLblName);
        themeManager.applyPrimaryFontColor(txtLblType);
        themeManager.applyPrimaryFontColor(txtLblCharges);
        themeManager.applyIconsColorFilter(imgBtnAddGuests, theme.getPalette().getAccentColor().getColorCode());
        themeManager.applyListDividerColor(listMyGuests);

        // Colours a copy of the down arrow; the result is not assigned to any view here.
        Drawable drawableStart = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_down);
        themeManager.getColoredDrawable(drawableStart);
    }

    public EventExtended getEvent() {
        return event;
    }

    public EventPropertiesDetails getEventPropertiesDetails() {
        return eventPropertiesDetails;
    }
    /**
     * Returns the live list, so callers that change it change what is shown and saved.
     */
    public ArrayList<Attendee> getListGuests() {
        return listGuests;
    }

    public ArrayList<Attendee> getListQuickSelect() {
        return listQuickSelect;
    }

    public MemberEventReservation getMemberEventReservation() {
        return memberEventReservation;
    }

    /**
     * Returns the event date of the selected schedule, or "" when none is selected. As a side
     * effect it sets selectedSchedule and selectedSeating to that schedule and its first selected
     * seating. If several schedules are selected, the last one wins.
     */
    public String getReservationDate() {
        String reservationDate = "";
        if (getEvent().getSchedules() != null && getEvent().getSchedules().size() > 0) {
            for (Schedule schedule : getEvent().getSchedules()) {
                if (schedule.isSelected()) {
                    reservationDate = schedule.getEventDate();
                    selectedSchedule = schedule;
                    // A schedule with no selected seating leaves selectedSeating as it was before
                    // this call.
                    for (Seating seating : schedule.getSeatings()) {
                        if (seating.isSelected()) {
                            selectedSeating = seating;
                            break;
                        }
                    }
                }
            }
        }
        return reservationDate;
    }

    /**
     * Scans every attendee without breaking, so it returns the last one marked "W", or null when
     * nobody waits.
     */
    public Attendee getSelectedAttendeeWithGuestStatusWaiting() {
        Attendee selectedAttendee = null;
        for (Attendee attendee : getListGuests()) {
            if (attendee.getGuestStatus() != null) {
                if (attendee.getGuestStatus().equals("W")) {
                    selectedAttendee = attendee;
                }
            }
        }
        return selectedAttendee;
    }

    /**
     * Same scan as above, but each waiting attendee is also mirrored into members; onReceived uses
     * it when the search result does not fit the free seats.
     */
    public Attendee getSelectedAttendeeWithGuestStatusWaitingAndAddInMemberList() {
        Attendee selectedAttendee = null;
        for (Attendee attendee : getListGuests()) {
            if (attendee.getGuestStatus() != null) {
                if (attendee.getGuestStatus().equals("W")) {
                    selectedAttendee = attendee;
                    addAttendeeInMemberList(attendee);
                }
            }
        }
        return selectedAttendee;
    }

    public Schedule getSelectedSchedule() {
        return selectedSchedule;
    }

    public Seating getSelectedSeating() {
        return selectedSeating;
    }

    public ArrayList<Attendee> getTempListGuests() {
        return tempListGuests;
    }

    /**
     * Lets the base class adjust the bottom menu for this screen, identified by its simple class
     * name.
     */
    @Override
    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        // The class name is the key the base class receives, so renaming the class changes what it
        // receives.
        handleBottomMenu(EventReservationScreen2FragmentExtended.class.getSimpleName());
    }

    /**
     * Merges edited items and comments back into the matching guest in listGuests, then
     * re-validates the whole list without popups so add-on charges and statuses refresh.
     */
    public void onCallBacReceived(Attendee attendee2) {
        Attendee attendee = new Attendee();
        // Attendees with a positive id, or system members, are matched by id; the rest are matched
        // by exact last name, so two guests sharing a last name resolve to the first one.
        if ((attendee2.getMemberId() <= 0 && attendee2.isSystemMember()) || attendee2.getMemberId() >0) {

            for (Attendee passed : listGuests) {
                if (passed.getMemberId().equals(attendee2.getMemberId())) {
                    passed.setItems(attendee2.getItems());
                    passed.setComments(attendee2.getComments());
                    attendee = passed;
                    attendee.setValidatedAttendee(false);
                    break;
                }
            }
        }else{

            for (Attendee passed : listGuests) {
                if(passed.getLastName().equals(attendee2.getLastName())){
                    passed.setItems(attendee2.getItems());
                    passed.setComments(attendee2.getComments());
                    attendee = passed;
                    attendee.setValidatedAttendee(false);
                    break;
                }

            }
        }

        // A copy of the list becomes the request's attendees before validation; with an empty list
        // no validation call is made.
        if(listGuests.size()>0) {
            tempAttendeeList.clear();
            tempAttendeeList = new ArrayList<Attendee>(listGuests);
            getMemberEventReservation().setAttendees(tempAttendeeList);
            // addFor is false, so a server message does not pop up and nothing is appended again;
            // only charges are refreshed.
            validateAttendee(attendee, false,false);
        }

        refreshGuestsUI();

    }

    /**
     * Routes clicks for all buttons and the delete icon in attendee rows; the debounce drops a
     * click that arrives too soon after the previous one.
     */
    @Override
    public void onClick(View view) {
        if (clickedAgain()) {
            return;
        }
        setmLastClickTime(getSystemClockTime());

        BaseFragment eventSalesItemFragment = null;
        switch (view.getId()) {

            // Keeps the request's publish flag in step with the checkbox right away;
            // setReservationRequest copies it again before saving.
            case R.id.checkBoxPublish:
                getMemberEventReservation().setReservationPublished(checkBoxPublish.isChecked());
                break;
            case R.id.imgBtnAddGuests:
                Bundle bundle = new Bundle();

                // A setting value of 1 limits the member search screen to adding guests only.
                if(getEventPropertiesDetails().getPortalReservationSettings().getAllowMemberToCreateReservationFor()==1)
                    bundle.putBoolean("only_guest_screen", true);
                else
                    bundle.putBoolean("only_guest_screen", false);

                 // The attendees are serialized first; setReservationRequest then prunes
                 // unselected items and fills the request, which is serialized next.
                 bundle.putString("reservation_attendee", !(gson instanceof Gson) ? gson.toJson(listGuests) : GsonInstrumentation.toJson(gson, listGuests));
                 setReservationRequest();
                 bundle.putString("event_reservation", !(gson instanceof Gson) ? gson.toJson(getMemberEventReservation()) : GsonInstrumentation.toJson(gson, getMemberEventReservation()));
                bundle.putString("event_properties", !(gson instanceof Gson) ? gson.toJson(eventPropertiesDetails) : GsonInstrumentation.toJson(gson, eventPropertiesDetails));
                bundle.putString("member_type_count", !(gson instanceof Gson) ? gson.toJson(memberTypesCount) : GsonInstrumentation.toJson(gson, memberTypesCount));
                // The search screen receives the free seat count, not the count including the
                // existing reservation's seats.
                bundle.putInt("no_of_members", totalAvailableGuests);
                bundle.putString("event", !(gson instanceof Gson) ? gson.toJson(getEvent()) : GsonInstrumentation.toJson(gson, getEvent()));
                bundle.putString("KEY_MEMBER", !(gson instanceof Gson) ? gson.toJson(members) : GsonInstrumentation.toJson(gson, members));
                bundle.putBoolean("show_adult_child", getEventPropertiesDetails().getPortalReservationSettings().isShowAdultChildTypeColumn());
                eventSalesItemFragment = new EventMemberSearchFragmentExtended();
                eventSalesItemFragment.setTargetFragment(this, 0);
                eventSalesItemFragment.setArguments(bundle);
                replaceFragment(eventSalesItemFragment);

                break;
            // Hands a blank reservation to the target fragment so it can start a new one, then
            // leaves this screen.
            case R.id.txtAddNew:
                if (callback != null) {
                    callback.onItemClicked(new MemberEventReservation());
                    onBackPressed();
                }
                break;
            // checkMinHeadCount sets validateReservation synchronously unless it shows the
            // Override dialog; in that case the flag is still false here and only Override
            // proceeds.
            case R.id.txtCreateBtn:
                hidePopUps();
                Utilities.hideKeyboard(getActivity());
                checkMinHeadCount();
                if(validateReservation){
                    createReservation();
                }
                break;
            // Cancelling needs the event's permission and a confirmation; success flags the
            // upcoming list for reload, removes the calendar entry by event name and pops twice.
            case R.id.txtCancel:
                if (getEvent().getPublishSchedule().isAllowReservationCancellation()) {
                    showInfoDialog("", "Are you sure you want to cancel this reservation?", "Yes", "No", new OnItemClickCallback() {
                        public void onItemClicked(Object someData) {
                            showLoader();
                            prefHelper.setLoadEvent(true);
                            eventManager.cancelEventReservationExtended(getMemberEventReservation().getMemberId(), getMemberEventReservation().getReservationId(), new OnFetchData() {
                                public void receivedData(Response response) {
                                    hideLoader();
                                    if (response.isValid()) {
                                        UpcomingEventsListExtended.refreshRequired = true;
                                        Utilities.deleteEvent(getEvent().getName(), getContext(), true);
                                        onBackPressed();
                                        onBackPressed();
                                    } else {

                                        // On a failed cancel a passed cancellation date gets its
                                        // own message; otherwise the server's message is shown.
                                        if(Utilities.isDateTimePassed("", getEvent().getPublishSchedule().getCancellationDate())){
                                            showInfoDialog("Cancellation allowed date has passed.");
                                        }else {
                                            showInfoDialog(response.getResponseMessage());

                                        }
                                    }
                                }
                            });

                        }
                    }, new OnItemClickCallback() {
                        public void onItemClicked(Object someData) {

                        }
                    });
                }else{
                    showInfoDialog("Reservation cancellation time expired.");
                }
                break;
            // The date field toggles the schedule popup: a tap while it is open closes it, and
            // otherwise the arrow flips up and the popup opens below the field.
            case R.id.txtSelectDays:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {

                    Drawable drawableEnd = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_up);
                    themeManager.getColoredDrawable(drawableEnd);
                    setViewDrawablesLTRB(txtSelectDays, null, null, drawableEnd, null);
                    showSelectionDates(getEvent().getSchedules(), txtSelectDays);
                }
                break;

            // Opens the waiver screen with the event's waivers as JSON and this fragment as
            // target.
            case R.id.txtLabelInfo:
                Bundle args = new Bundle();
                List<Waiver> waivers = getEvent().getWaivers();
                args.putString("event_waivers", !(gson instanceof Gson) ? gson.toJson(waivers) : GsonInstrumentation.toJson(gson, waivers));
                EventWaiverFragment eventWaiverFragment = new EventWaiverFragment();
                eventWaiverFragment.setArguments(args);
                eventWaiverFragment.setTargetFragment(this, 0);
                replaceFragment(eventWaiverFragment);

                break;
            // Removes the attendee tagged on the tapped row. It matches by id, guest flag and last
            // name reference, releases its member type count and promotes a waiter if a seat was
            // freed. It then re-validates or clears charges, drops the mirrored member and re-runs
            // the capacity check.
            case R.id.imgDeleteGuest:

                Attendee attendee = (Attendee) view.getTag();
                if(attendee!=null&&listGuests!=null&&listGuests.size()>0){
                    for (Iterator<Attendee> guestIterator = listGuests.iterator(); guestIterator.hasNext(); ) {
                        Attendee attendee1 = guestIterator.next();
                        if (attendee1.getMemberId().equals(attendee.getMemberId())&&attendee1.getIsGuest()==attendee.getIsGuest()&&attendee1.getLastName()==attendee.getLastName()) {


                            // Decrements the same limit appendAttendeeToList increments, so
                            // validateAttendee's per-type maximum sees the freed slot.
                            EventReservationLimit eventReservationLimit = getReservationLimit(attendee1);
                            if (eventReservationLimit != null) {
                                int count = eventReservationLimit.getReservedCount();
                                count--;
                                eventReservationLimit.setReservedCount(count);
                            }

                            // Read before removal because only a removed "U" attendee frees a seat
                            // for the first waiter.
                            String status = attendee1.getGuestStatus();
                            guestIterator.remove();
                            if (status != null && status.equalsIgnoreCase("U"))
                                setFirstWaitingGuestStatus(listGuests);
                            // The request gets a copy of the remaining list before re-validation.
                            tempAttendeeList.clear();
                            tempAttendeeList = new ArrayList<Attendee>(listGuests);
                            Integer index = null;
                            // Re-validates with the first waiter when there is one, else the first
                            // guest; either is already in the list, so the server only recomputes
                            // charges and statuses.
                            if (listGuests.size() > 0) {
                                getMemberEventReservation().setAttendees(tempAttendeeList);
                                index = findFirstIndexWithWaiting(listGuests);
                                if(index!=null)
                                    validateAttendee(listGuests.get(index), false,false);
                                else {
                                    index = 0;
                                    validateAttendee(listGuests.get(0), false,false);
                                }
                            } else {
                                // With no attendees left there is nothing to validate, so the
                                // add-on panel is recomputed from a newly constructed AddonCharge.
                                showAddonCharges(new AddonCharge(), false);
                            }
                            // The button state follows the attendee used for re-validation; the
                            // server response arrives later and may change it again.
                            if (index != null && listGuests != null && listGuests.size() > 0)
                                ifEventSeatingCapacityFull(listGuests.get(index));
                            refreshGuestsUI();
                            break;
                        }
                    }


                    // Removes the matching mirror from members so the next member search does not
                    // see the deleted attendee.
                    for (Iterator<Member> iterator = members.iterator(); iterator.hasNext(); ) {
                        Member member = iterator.next();
                        if (member.getMemberId().equals(attendee.getMemberId())&&(member.getIsGuest()==1)== attendee.getIsGuest()&& member.getLastName() == attendee.getLastName()) {

                            iterator.remove();

                            break;
                        }
                    }
                    // Runs on the list after deletion, so the wait-list button clears once
                    // everyone fits.
                    checkSeatingCapacity(listGuests);
                    break;
                }else{
                    // A row without an attendee tag, or an empty list, ends the click here.
                    return;
                }
            default:
                break;
        }

    }

    /**
     * Sets up state from the arguments before any view exists. It creates the managers, takes the
     * target fragment as callback, parses the event, finds the reservation being edited by id or
     * parent id, then parses the properties and the free seat count.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts 200 dp to pixels once; calling onCreate again on the same instance would
        // convert the already converted value.
        maxHeight  = Utilities.dpToPx(maxHeight);
        memberManager = new MemberManager(getActivity());
        eventManager =  new EventManagerExtended(getActivity());
        // Throws ClassCastException when a target fragment is set but does not implement
        // OnItemClickCallback; a missing target gives null.
        callback = (OnItemClickCallback) getTargetFragment();
        // Lists are only created when absent, so lists set through setListGuests or
        // setTempListGuests before onCreate are kept.
        if (listGuests == null)
            listGuests = new ArrayList<>();
        if (tempListGuests == null)
            tempListGuests = new ArrayList<>();
        // Both "event" and "event_properties" must be present as JSON arguments. setEvent goes
        // through reservation limits only when the event has them.
        String strEvent = getArguments().getString("event");
        // setEvent also copies the reserved counts per member type, so the event must be parsed
        // before any attendee is validated.
        setEvent(!(gson instanceof Gson) ? gson.fromJson(strEvent, EventExtended.class) : GsonInstrumentation.fromJson(gson, strEvent, EventExtended.class));
        // getInt returns 0 when the key is missing, which means a new reservation.
        reservationId = getArguments().getInt("key_event_reservation_id");
        boolean isFound = false;
        // Searches every seating of every schedule; break leaves only the innermost loop, so
        // scanning continues through the remaining seatings after a match.
        if (reservationId > 0) {
            for (Schedule schedule : getEvent().getSchedules()) {
                for (Seating seating : schedule.getSeatings()) {
                    for (MemberEventReservation memberEventReservationy : seating.getReservations()) {
                        if (reservationId == memberEventReservationy.getReservationId()) {
                            memberEventReservation = memberEventReservationy;
                            setMemberEventReservation(memberEventReservation);
                            isFound = true;
                            break;
                        }
                    }
                }
            }
            // Falls back to matching the id as a parent reservation id when no reservation has it
            // as its own id.
            if (!isFound) {
                for (Schedule schedule : getEvent().getSchedules()) {
                    for (Seating seating : schedule.getSeatings()) {
                        for (MemberEventReservation memberEventReservationy : seating.getReservations()) {
                            if (reservationId == memberEventReservationy.getParentReservationId()) {
                                memberEventReservation = memberEventReservationy;
                                setMemberEventReservation(memberEventReservation);
                                break;
                            }
                        }
                    }
                }
            }

        }
        // Parsed after the reservation lookup; initViews and the capacity checks read the portal
        // and reservation settings from it.
        String strEventPropertiesDetails = getArguments().getString("event_properties");
        setEventPropertiesDetails(!(gson instanceof Gson) ? gson.fromJson(strEventPropertiesDetails, EventPropertiesDetails.class) : GsonInstrumentation.fromJson(gson, strEventPropertiesDetails, EventPropertiesDetails.class));
        // Missing key gives 0, which every capacity check treats as a full event.
        totalAvailableGuests = getArguments().getInt("event_available_count");
    }

    /**
     * Inflates the layout and binds the annotated fields; initViews runs afterwards from
     * onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_event_reservation_screen2_extended, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Closes the popup and keyboard before the view hierarchy is torn down.
     */
    @Override
    public void onDestroyView() {

        hidePopUps();
        super.onDestroyView();
    }
    /**
     * Receives results from child screens. A list whose first element is a QuestionExtended is
     * questionnaire output and ends in saveReservation. Any other list is the attendee list from
     * member search, and an AddonCharge refreshes the charges.
     */
    @Override
    public void onReceived(Object someData, int hashCode) {
        try {
            showLoader();
            if (someData instanceof List) {
                if (someData != null && !((List<Object>) someData).isEmpty()) {
                    // The element type is recognised by simple class name, so an empty list
                    // matches neither case.
                    if (((List<Object>) someData).get(0).getClass().getSimpleName().equalsIgnoreCase(QuestionExtended.class.getSimpleName())) {
                        ArrayList<QuestionExtended> questions = (ArrayList<QuestionExtended>) someData;
                        if (questions != null) {
                            ArrayList<QuestionAnswer> questionAnswers = new ArrayList<>();
                            for (QuestionExtended question : questions) {
                                // Type 0 questions apply to the whole reservation; type 1
                                // questions are answered per attendee and matched below.
                                if (question.getQuestionFor() == 0) {
                                        questionAnswers.add(getAnswer(question));
                                }
                            }
                            getMemberEventReservation().setQuestionAnswersList(questionAnswers);
                            ArrayList<QuestionExtended> paramQuestions = new ArrayList<>();

                            for (QuestionExtended question : questions) {
                                if (question.getQuestionFor() == 1) {
                                    paramQuestions.add(question);
                                }
                            }

                            // Each attendee's answers are rebuilt from scratch, taking those whose
                            // attendee id equals the attendee's member id.
                            for (Attendee attendee : listGuests) {
                                    attendee.setQuestionAnswersList(new ArrayList<>());
                                    for (QuestionExtended question : paramQuestions) {
                                        if (attendee.getMemberId().equals(question.getEventAttendeeId())) {
                                            attendee.getQuestionAnswersList().add(getAnswer(question));
                                        }
                                    }
                            }
                        }
                        hideLoader();
                        // Saving starts only after every answer is attached; saveReservation
                        // builds the answer maps through setReservationRequest.
                        saveReservation();
                    } else {
                        ArrayList<Attendee> attendeeArrayList = (ArrayList<Attendee>) someData;
                        members.clear();
                        // The returned list object replaces listGuests, and members is rebuilt
                        // from its statuses below.
                        listGuests = attendeeArrayList;
                        tempAttendeeList.addAll(attendeeArrayList);
                        // If the list fits and the existing reservation is not Waiting, "W" flags
                        // are cleared and those attendees mirrored; otherwise only waiting
                        // attendees are mirrored. A null status also takes the else branch.
                        if ((getListGuests().size() <= totalAvailableGuests + reservationAttendeeCount) && (memberEventReservation.getStatus() != null &&!memberEventReservation.getStatus().equals(LBL_WAITING))) {
                            setGuestStatusUncheckedAndAddInMemberList(getListGuests());
                        }else{
                            getSelectedAttendeeWithGuestStatusWaitingAndAddInMemberList();
                        }

                        // The first attendee decides the per-attendee button state, then the
                        // list-wide check runs.
                        Attendee attendee2 = listGuests!=null&&listGuests.size()>0?listGuests.get(0):null;

                        ifEventSeatingCapacityFull(attendee2);
                        checkSeatingCapacity(getListGuests());
                        hideLoader();
                        refreshGuestsUI();
                    }
                }
            } else if (someData instanceof AddonCharge) {
                // Add-on charges from a child screen replace the current ones and refresh the
                // footer.
                AddonCharge addonChargex = (AddonCharge) someData;
                showAddonCharges(addonChargex, false);
            }
        } catch (Exception ex) {
            // Errors are logged with the activity's class name and the loader is hidden.
            Utilities.log(getActivity().getLocalClassName(), ex.getMessage());
            hideLoader();
        }
    }

    /**
     * On the first touch-down on a registered container the keyboard is hidden and the schedule
     * popup closed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Utilities.hideKeyboard(getActivity());
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        // Returns false so the touch still reaches scrolling and child views.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Hides the top bar's right icon and titles the screen.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.setTitle("Event Reservation");
    }

    /**
     * Stores the event and copies each limit's reserved count into memberTypesCount; a repeated
     * member type id keeps the later count.
     */
    public void setEvent(EventExtended eventKey) {
        this.event = eventKey;
        if (eventKey.getReservationLimits() != null) {
            for (EventReservationLimit limit : eventKey.getReservationLimits()) {
                memberTypesCount.put(limit.getMemberTypeId(), limit.getReservedCount());
            }
        }
    }

    /**
     * Wires the date field, attendee rows, add-guests icon, publish checkbox and create button to
     * their handlers.
     */
    @Override
    protected void setEventListeners() {

        txtSelectDays.setOnClickListener(this);
        // A tapped row opens the sales-item screen for that attendee, with KEY_RESERVATION telling
        // it whether an existing reservation is being edited.
        listMyGuests.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                if (clickedAgain()) {
                    return;
                }
                setmLastClickTime(getSystemClockTime());
                hidePopUps();
                Bundle extras = new Bundle();
                EventReservationSalesItemFragmentExtended eventSalesItemFragment = new EventReservationSalesItemFragmentExtended();
                Attendee attendee = adapterMyGuests.getItem(position);
                extras.putString("event_attendee", !(gson instanceof Gson) ? gson.toJson(attendee) : GsonInstrumentation.toJson(gson, attendee));
                extras.putBoolean("KEY_RESERVATION",fromReservation);
                eventSalesItemFragment.setArguments(extras);
                eventSalesItemFragment.setTargetFragment(EventReservationScreen2FragmentExtended.this, 0);
                replaceFragment(eventSalesItemFragment);

            }
        });
        imgBtnAddGuests.setOnClickListener(this);
        checkBoxPublish.setOnClickListener(this);
        txtCreateBtn.setOnClickListener(this);
    }
    public void setEventPropertiesDetails(EventPropertiesDetails eventPropertiesDetails) {
        this.eventPropertiesDetails = eventPropertiesDetails;
    }

    /**
     * Turns every "W" into "U"; null statuses are left alone.
     */
    public void setGuestStatusUnchecked(ArrayList<Attendee> attendees) {
        for (Attendee passed : attendees) {
            if (passed.getGuestStatus() != null && passed.getGuestStatus().equals("W")) {
                passed.setGuestStatus("U");
            }
        }
    }

    /**
     * Same as setGuestStatusUnchecked, but each attendee it changes is also mirrored into members;
     * attendees already "U" are not mirrored.
     */
    public void setGuestStatusUncheckedAndAddInMemberList(ArrayList<Attendee> attendees) {
        for (Attendee passed : attendees) {
            if (passed.getGuestStatus() != null && passed.getGuestStatus().equals("W")) {
                passed.setGuestStatus("U");
                addAttendeeInMemberList(passed);
            }
        }
    }

    public void setListGuests(ArrayList<Attendee> listGuests) {
        this.listGuests = listGuests;
    }

    public void setListQuickSelect(ArrayList<Attendee> listQuickSelect) {
        this.listQuickSelect = listQuickSelect;
    }

    public void setMemberEventReservation(MemberEventReservation memberEventReservation) {
        this.memberEventReservation = memberEventReservation;
    }

    /**
     * Fills the request from the screen: attendees (the live listGuests, after pruning unselected
     * items), event and member ids, comments, the publish flag and the ids of every selected
     * schedule and seating. Question answers are turned into id-to-answer maps for the reservation
     * and each attendee.
     */
    public void setReservationRequest() {
        if (getMemberEventReservation() == null) {
            setMemberEventReservation(new MemberEventReservation());
        }
        List<Integer> scheduleIds = new ArrayList<>();
        List<Integer> seatingIds = new ArrayList<>();

        // Only an existing reservation carries its id; a new one keeps whatever id the request
        // already has.
        if (reservationId > 0)
            getMemberEventReservation().setReservationId(reservationId);

        // Every selected seating across all schedules is sent here, while validateAttendee sends
        // only the one selected seating.
        for (Schedule schedule : getEvent().getSchedules()) {
            if (schedule.isSelected())
                scheduleIds.add(schedule.getScheduleId());
            for (Seating seating : schedule.getSeatings()) {
                if (seating.isSelected())
                    seatingIds.add(seating.getSeatingId());
            }
        }

        addOnlySelectedItems(listGuests);
        // The request holds the live list, not a copy, so later edits to listGuests show up in it
        // until it is replaced.
        getMemberEventReservation().setAttendees(listGuests);
        getMemberEventReservation().setEventId(getEvent().getEventId());
        getMemberEventReservation().setMemberId(getMemberId());
        getMemberEventReservation().setComments(getText(txtComments));
        getMemberEventReservation().setPublishReservation(checkBoxPublish.isChecked());
        getMemberEventReservation().setSeatingIds(seatingIds);
        getMemberEventReservation().setScheduleIds(scheduleIds);

        //Questions
        if(getQuestionAnsersMap(getMemberEventReservation().getQuestionAnswersList())!=null)
            getMemberEventReservation().setQuestionIdAndAnswerMap(getQuestionAnsersMap(getMemberEventReservation().getQuestionAnswersList()));
        // Attendees without answers keep their previous map.
        for(Attendee attendee :getMemberEventReservation().getAttendees() ) {
            if (attendee.getQuestionAnswersList() != null) {
                attendee.setQuestionIdAndAnswerMap(getQuestionAnsersMap(attendee.getQuestionAnswersList()));
            }
        }
    }

    public void setSelectedSchedule(Schedule selectedSchedule) {
        this.selectedSchedule = selectedSchedule;
    }

    public void setSelectedSeating(Seating selectedSeating) {
        this.selectedSeating = selectedSeating;
    }

    public void setTempListGuests(ArrayList<Attendee> tempListGuests) {
        this.tempListGuests = tempListGuests;
    }

    /**
     * Checks the member type limit locally, then posts the candidate list to the server. With
     * deleted false the candidate is added unless already present; with deleted true only the
     * current guests are sent. The response goes to handleAttendeeList, where addFor decides
     * whether messages pop up.
     */
    public void validateAttendee(Attendee fakeAttendee, boolean deleted, boolean addFor) {
        final EventReservationLimit eventReservationLimit = getReservationLimit(fakeAttendee);
        // The limit is reached at equality, e.g. a maximum of 2 with 2 reserved blocks a third
        // attendee before any server call.
        if (eventReservationLimit != null && eventReservationLimit.getReservedCount() >= eventReservationLimit.getMaximumReservationsAllowed()) {
            showInfoDialog("Max limit exceeds for Member Type " + eventReservationLimit.getMemberTypeName());
        } else {
            // Called first so selectedSeating and selectedSchedule reflect the current selection
            // when the ids are collected below.
            String reservationDate = getReservationDate();
            // The candidate is marked unvalidated before the check.
            if (listGuests != null && listGuests.size() > 0) {
                fakeAttendee.setValidatedAttendee(false);
                tempListGuests.clear();
                tempListGuests.addAll(listGuests);
                if (!deleted) {
                    if (!isMemberPresentInGuestList(fakeAttendee)) {
                        tempListGuests.add(fakeAttendee);
                    }
                }
            } else {
                // With an empty list and deleted true, tempListGuests is not cleared and keeps its
                // previous contents.
                if (!deleted) {
                    tempListGuests.clear();
                    tempListGuests.add(fakeAttendee);
                }
            }
            List<Integer> scheduleIds = new ArrayList<Integer>();
            List<Integer> seatingIds = new ArrayList<>();
            // The request is filled only when it exists; the same request is then passed to the
            // server call.
            if (memberEventReservation != null) {
                memberEventReservation.setAttendees(tempListGuests);
                memberEventReservation.setEventId(getEvent().getEventId());
                memberEventReservation.setMemberId(getMemberId());
                memberEventReservation.setReservationStartDate(reservationDate);

                // Only the single selected seating is sent; without one the previous seating ids
                // stay in the request.
                if (getSelectedSeating() != null) {
                    seatingIds.add(getSelectedSeating().getSeatingId());
                    memberEventReservation.setSeatingIds(seatingIds);
                }
                for (Schedule schedule : getEvent().getSchedules()) {
                    if (schedule.isSelected()) {
                        scheduleIds.add(schedule.getScheduleId());
                        memberEventReservation.setScheduleIds(scheduleIds);
                    }
                }
            }

            // The loader is hidden when the response arrives, valid or not.
            showLoader();
            eventManager.getValidatedAttendeeWithAddon(getMemberEventReservation(), new OnFetchData() {
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {

                        // Marks the edited reservation as changed once the server accepts a
                        // validation.
                        if (fromReservation)
                            reservationEdited = true;
                        // Server messages pop up only when addFor is true, which is the case when
                        // an attendee is added, not when the list is re-validated.
                        handleAttendeeList((EventAttendeeWrapperExtended) response.getResponse(), addFor);
                    }
                }
            });
        }
    }
    /**
     * Layout listener that caps the watched view's height at maxHeight pixels whenever a layout
     * pass finds it taller.
     */
    private class OnViewGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private View view;

        public OnViewGlobalLayoutListener(View view) {
            this.view = view;
        }

        @Override
        public void onGlobalLayout() {
            // Only the layout params value is changed; views at or below the limit keep their own
            // height.
            if (view.getHeight() > maxHeight)
                view.getLayoutParams().height = maxHeight;
        }
    }
}
