/*
 * Lets the user pick members and guests for an event reservation, adding event rules on top of the
 * base member search. Search results come from memberManager.loadMembersForEvent using an
 * event-specific query. Picking a member runs addSelectedMember, which checks duplicates, the
 * head-count guideline and per-member-type limits, then queues the candidate in tempEventAttendee
 * and asks EventManagerExtended to validate the reservation. The message type in the server reply
 * decides whether addAttendee commits the attendee directly, only after a warning override, or not
 * at all. The top-bar checkbox returns the committed attendees and the latest addon charge through
 * onSelectCallback. The fragment arguments are parsed in onCreate, before the view and the top bar
 * use them.
 */
package com.normevo.larchmont.fragments.events.eventsextended;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.events.EventManagerExtended;
import com.normevo.larchmont.dao.events.EventPropertiesDetails;
import com.normevo.larchmont.dao.events.MemberEventReservation;
import com.normevo.larchmont.fragments.MemberSearchFragment;
import com.normevo.larchmont.model.PopupMessage;
import com.normevo.larchmont.model.event.AddonCharge;
import com.normevo.larchmont.model.event.Attendee;
import com.normevo.larchmont.model.event.EventAttendeeWrapperExtended;
import com.normevo.larchmont.model.event.EventExtended;
import com.normevo.larchmont.model.event.EventMemberSearchExtended;
import com.normevo.larchmont.model.event.EventReservationLimit;
import com.normevo.larchmont.model.event.Message;
import com.normevo.larchmont.utils.Utilities;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class EventMemberSearchFragmentExtended extends MemberSearchFragment
{

    /**
     * Read from SHOW_ONLY_GUESTS; when true, onViewCreated makes the search result list invisible.
     */
    private boolean showOnlyGuestScreen=false;
    /**
     * Set in onViewCreated to MODE_GUEST_ALLOWED or MODE_MEMBER_ONLY from the event guideline, and
     * 0 until then.
     */
    private int selectedMode=0;
    private final int MODE_GUEST_ALLOWED=2;
    private final int MODE_GUEST_ALLOWED_MEMBER_ONLY=3;
    private final int MODE_MEMBER_ONLY=4;
    /**
     * Holds the committed attendees plus any candidate still waiting for server validation. After
     * a commit, a rejection, a cancel or a delete, it is reset to match attendees.
     */
    private ArrayList<Attendee> tempEventAttendee=new ArrayList<>();

    public static final String GUEST_CREATE_RESERVATION_NOT_ALLOWED="Guest is not allowed to create reservation";
    public static final String EVENT_PROPERTIES = "event_properties";

    private boolean onTopBarClick;

    public static final String SHOW_ONLY_GUESTS = "only_guest_screen";
    public static final String SHOW_ADULT_CHILD = "show_adult_child";
    private boolean showAdultChild=false;

    public static final String RESERVATION_ATTENDEES="reservation_attendee";
    public static final String MEMBER_TYPE_COUNT = "member_type_count";
    public static final String EVENT_RESERVATION="event_reservation";
    private EventMemberSearchExtended eventMemberSearch;
    EventPropertiesDetails eventProperties;
    /**
     * Static, so one counter is shared by every instance and keeps rising across fragments;
     * addAttendee uses it to number outside guests.
     */
    public static int additionalGuestCount=0;
    private int totalAvaialbleGuests=0;
    /**
     * The attendees accepted so far; onCreate replaces this list with the one in
     * RESERVATION_ATTENDEES.
     */
    private ArrayList<Attendee> attendees=new ArrayList<>();
    /**
     * -1 means no head-count cap. Otherwise setEvent sets it to the guideline maximum minus the
     * attendee count at that moment, e.g. a maximum of 10 with 3 attendees gives 7.
     */
    private int maxMembers=-1;
    private EventExtended event;
    private MemberEventReservation memberEventReservation;
    /**
     * Attendee count per member type id, seeded from MEMBER_TYPE_COUNT and lowered on delete.
     */
    private Map<Integer, Integer> memberTypeCount = new HashMap<>();

    public AddonCharge getAddonCharge() {
        return addonCharge;
    }

    public void setAddonCharge(AddonCharge addonCharge) {
        this.addonCharge = addonCharge;
    }

    /**
     * Latest addon charge from a validation reply; it is returned along with the attendees on
     * confirm.
     */
    private AddonCharge addonCharge;

    /**
     * The member whose attendee is waiting for validation; it joins the base selection only when
     * that attendee is committed.
     */
    private Member addedMember;

    /**
     * Commits an attendee that passed validation and updates the counters and lists. Exceptions
     * are logged, not rethrown, so a failure partway leaves the lists as far as they got.
     */
    private void addAttendee(Attendee attendee)
    {
        try
        {

            // The counter rises for every committed attendee, system members included. So if it
            // stood at 2, the next outside guest gets member number "-3".
            additionalGuestCount++;


            // guests outside the system get a negative placeholder member number
            if (attendee != null)
            {
                if (!attendee.isSystemMember())
                {
                    attendee.setMemberId(0);
                    attendee.setMemberNumber("-" + additionalGuestCount);
                }
            }


            String guestStatus = attendee.getGuestStatus();

            // A type with no entry in the map is never started at 1, so only types present in
            // MEMBER_TYPE_COUNT are tracked.
            if (!memberTypeCount.isEmpty() && null != attendee.getMemberTypeId())
            {
                Integer count = memberTypeCount.get(attendee.getMemberTypeId());

                if (null != count)
                {
                    memberTypeCount.put(attendee.getMemberTypeId(), count + 1);
                }
            }

            // The pending member joins the base selection only now, after validation; clearing it
            // stops a later commit from adding the same member again.
            if (null != addedMember)
            {
                super.addSelectedMember(addedMember);
                addedMember = null;
            }

            attendee.setGuestStatus(guestStatus);
            attendees.add(attendee);

            // Resets the pending list so it matches exactly the committed attendees.
            tempEventAttendee.clear();
            tempEventAttendee.addAll(attendees);

        } catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    /**
     * Local checks, run before the server is asked; false blocks the add. When the guideline's
     * head-count action is nonzero, the head-count check only shows a warning and lets the add go
     * on.
     */
    private boolean isAttendeeValidatedProperties(Attendee attendee)
    {

        String message = "";

        // The head-count limit applies only when the guideline gives a positive maximum.
        if ((event.getGuideline().getMaxHeadCounts() > 0) && (attendees.size() >= maxMembers))
        {

            // Action 0 makes the cap a hard limit: with maxMembers 5 and 5 attendees, a sixth is
            // refused.
            if (event.getGuideline().getMaxHeadCountAction() == 0)
            {
                Toast.makeText(getContext(), "No more attendees can be added to Reservation!", Toast.LENGTH_SHORT).show();
                return false;
            } else
            {

                if (event.getGuideline().getMaxHeadCounts() > 0)
                {
                    message = "Maximum Attendees limit(" + event.getGuideline().getMaxHeadCounts() + ") has been reached for reservation!";
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        }

        boolean isValid = true;

        if (null != event.getReservationLimits())
        for (EventReservationLimit eventReservationLimit : event.getReservationLimits())
        {

            // An attendee with no member type skips every reservation limit.
            if (null != attendee.getMemberTypeId()) {

                if (eventReservationLimit.getMemberTypeId() == attendee.getMemberTypeId().intValue()) {
                    int maxAllowed = eventReservationLimit.getMaximumReservationsAllowed();
                    // A member type missing from the map counts as zero.
                    Integer typeCount = memberTypeCount.get(eventReservationLimit.getMemberTypeId());
                    // Refuses once the type has reached its limit, e.g. a maximum of 2 with a
                    // count of 2 blocks a third attendee of that type.
                    if ((null != typeCount ? typeCount : 0) >= maxAllowed) {
                        message = "Max limit exceeds for Member Type " + eventReservationLimit.getMemberTypeName();
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }
        }

        return isValid;
    }


    /**
     * Sends the reservation, which was given tempEventAttendee as its attendees in onCreate, for
     * server validation and handles the reply asynchronously. With forAdd true a candidate was
     * just queued, and the reply decides whether it is committed. With forAdd false the reply only
     * refreshes the addon charge.
     */
    private void validateAttendee(final Attendee oldAttendee, final boolean forAdd)
    {

        try
        {
            EventManagerExtended eventManager = new EventManagerExtended(getActivity());
            memberEventReservation.setEventId(getEvent().getEventId());

            // The reservation start date is taken from the first schedule entry, if there is one.
            if (memberEventReservation.getSchedule() != null && !memberEventReservation.getSchedule().isEmpty())
            {
                String startSchedule = memberEventReservation.getSchedule().get(0).getEventDate();
                memberEventReservation.setReservationStartDate(memberEventReservation.getSchedule().get(0).getEventDate());
            }

            String creationDate = "";
            if (null != memberEventReservation && memberEventReservation.getReservationId() > 0)
                if (memberEventReservation.getReservationCreationDate() != null)
                    creationDate = memberEventReservation.getReservationCreationDate();

            eventManager.getValidatedAttendeeWithAddon(memberEventReservation, new OnFetchData() {
                @Override
                public void receivedData(Response response)
                {
                    // An invalid reply, or one that is not an attendee wrapper, is ignored, which
                    // leaves the candidate in tempEventAttendee.
                    if (!response.isValid() || !(response.getResponse() instanceof EventAttendeeWrapperExtended))
                        return;
                    EventAttendeeWrapperExtended tempEventAttendeeWrapperExtended = (EventAttendeeWrapperExtended) response.getResponse();

                    // The addon charge is updated on every valid reply that carries one, for adds
                    // and deletes alike.
                    if(tempEventAttendeeWrapperExtended.getAddonCharge() != null){
                        setAddonCharge(tempEventAttendeeWrapperExtended.getAddonCharge());
                    }
                    if (forAdd) {
                        try {
                            // If the reply has no message, nothing is committed.
                            if (tempEventAttendeeWrapperExtended.getMessage() != null) {
                                Message message = tempEventAttendeeWrapperExtended.getMessage();
                                String previousMessage = "";
                                if (null != message) {
                                    if (null != message.getMessages()) {
                                        for (String s : message.getMessages()) {
                                            // Each server message is prefixed with a newline, so
                                            // the messages A and B become a newline, A, a newline,
                                            // then B.
                                            previousMessage = previousMessage + "\n" + s;
                                        }
                                    }
                                }

                                // A restriction rejects the candidate: the pending list goes back
                                // to the committed attendees and the messages are shown.
                                if (message.getMessageType() == PopupMessage.POPUP_MESSAGE_RESTRICTION) {
                                    getTempEventAttendee(EventMemberSearchFragmentExtended.this).clear();
                                    getTempEventAttendee(EventMemberSearchFragmentExtended.this).addAll(getAttendees(EventMemberSearchFragmentExtended.this));

                                    showInfoDialog(previousMessage);
                                } else if (message.getMessageType() == PopupMessage.POPUP_MESSAGE_WARNING) {

                                    // A warning lets the user override; only Override commits the
                                    // returned attendee, Cancel drops the pending candidate.
                                    showInfoDialog("", previousMessage, "Override", "Cancel", new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object o) {

                                            // The attendee that gets committed is the one the
                                            // server returned, not the local candidate.
                                            appendAttendee(EventMemberSearchFragmentExtended.this, tempEventAttendeeWrapperExtended.getAttendee());

                                        }
                                    }, new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object o) {

                                            // Cancel drops both the pending candidate and the
                                            // pending member.
                                            getTempEventAttendee(EventMemberSearchFragmentExtended.this).clear();
                                            getTempEventAttendee(EventMemberSearchFragmentExtended.this).addAll(getAttendees(EventMemberSearchFragmentExtended.this));
                                            addedMember = null;
                                        }
                                    });

                                } else if (message.getMessageType() == 0) {

                                    // Message type 0 commits the server's attendee without asking
                                    // the user.
                                    appendAttendee(EventMemberSearchFragmentExtended.this, tempEventAttendeeWrapperExtended.getAttendee());

                                }


                            }
                        } catch (Exception e) {
                            Utilities.log(e);
                        }
                    }
                }
            });
        } catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    @Override
    protected void addSelectedMember(Member member)
    {
        // A member id of 0 marks a guest, so the duplicate check covers system members only.
        if (member.getMemberId() != 0){
            for (Attendee attendees : attendees) {
                if (attendees.getMemberId() == member.getMemberId()) {
                    Toast.makeText(getContext(), "This member is already in member list", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        Attendee attendee = member.eventAttendeeNew();
        // A member id of 0 makes the attendee a guest that is not a system member.
        attendee.setIsGuest(member.getMemberId() == 0);
        attendee.setSystemMember(member.getMemberId() != 0);

        // A reservation in Waiting status marks the attendee W, and one with no status marks it U.
        // Any other status keeps the value set by eventAttendeeNew.
        if (memberEventReservation.getStatus() != null)
        {
            if(memberEventReservation.getStatus().equals("Waiting"))
            {
                attendee.setGuestStatus("W");
            }
        } else
        {
            attendee.setGuestStatus("U");

        }

        // The candidate is queued and sent for validation only after the local checks pass; the
        // reply then commits it through addAttendee.
        if (isAttendeeValidatedProperties(attendee))
        {
            addedMember = member;
            tempEventAttendee.add(attendee);
            validateAttendee(attendee, true);
        }
    }

    /**
     * Removes the attendee at position and keeps the type counts, the pending list and the base
     * list in step.
     */
    @Override
    protected void deleteMember(final int position, boolean isFromRecyclerView)
    {
        try {
            // A position out of range is ignored entirely, including the base-class delete.
            if (attendees.size() > position)
            {
                Attendee removed = attendees.remove(position);
                if (null != removed && null != removed.getMemberTypeId()) {
                    Integer count = memberTypeCount.get(removed.getMemberTypeId());
                    // The type count is never lowered below zero.
                    if (null != count && count > 0)
                        memberTypeCount.put(removed.getMemberTypeId(), count - 1);
                }
                tempEventAttendee.clear();
                tempEventAttendee.addAll(attendees);
                // Revalidates the remaining attendees so the addon charge reflects the smaller
                // list; if none remain, the old charge is kept.
                if (attendees.size() > 0) {
                    validateAttendee(attendees.get(0), false);
                }

                super.deleteMember(position, isFromRecyclerView);
                hideKeyboard();
            }
        } catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    @Override
    protected void onRequestSearchQuery()
    {
        // The current search text and page number are copied into the event search before each
        // request.
        eventMemberSearch.setQuery(getSearchText());
        eventMemberSearch.setPageNumber(getPageNumber());
        memberManager.loadMembersForEvent(eventMemberSearch, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {

                    // A non-empty query replaces the current results, while an empty query appends
                    // each page to them.
                    if (!eventMemberSearch.getQuery().isEmpty() && members != null && !members.isEmpty()) {
                        members.clear();
                    }

                    if (response.getResponse() != null && response.getResponse() instanceof List) {
                        ArrayList<Member> fetchedMembers = (ArrayList<Member>) response.getResponse();

                        if (fetchedMembers != null) {
                            members.addAll(fetchedMembers);
                            if (members != null && !members.isEmpty()) {
                                removeSelf(members);
                                recyclerAdapter2.setMembers(members);
                                recyclerAdapter2.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Hides the additional-guest section and leaves selected only the members whose type is 2.
     */
    public void disableGuests()
    {
        try {
            linAdditionalGuests.setVisibility(View.GONE);
            if (members != null && !members.isEmpty()) {
                for (Member member : members) {
                    if (member.getType() != 2) {
                        member.setSelected(false);
                    } else {
                        member.setSelected(true);
                    }
                }
            }
            recyclerAdapter2.notifyDataSetChanged();

        } catch (Exception e)
        {
            Utilities.log(e);
        }

    }

    /**
     * Shows the additional-guest section and selects every listed member.
     */
    public void enableGuests()
    {
        try {
            linAdditionalGuests.setVisibility(View.VISIBLE);
            if (members != null && !members.isEmpty()) {
                for (Member member : members) {
                    member.setSelected(true);
                }
            }
            recyclerAdapter2.notifyDataSetChanged();

        } catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchType = SearchType.EVENT;

        // The view, the top bar and validation all read event, attendees and the reservation
        // parsed here. A parse failure is logged and leaves the fields not yet read at their
        // defaults.
        try {
            // get Event from the data
            if (getArguments() != null) {
                // The event is set first, which also builds the search object and the head-count
                // cap.
                setEvent(gson.fromJson(getArguments().getString("event"), EventExtended.class));
                showOnlyGuestScreen=getArguments().getBoolean(SHOW_ONLY_GUESTS);
                showAdultChild=getArguments().getBoolean(SHOW_ADULT_CHILD);
                Type type=new TypeToken<ArrayList<Attendee>>(){}.getType();
                attendees=gson.fromJson(getArguments().getString(RESERVATION_ATTENDEES),type);
                if(getArguments().containsKey(EVENT_RESERVATION)){
                     memberEventReservation=gson.fromJson(getArguments().getString(EVENT_RESERVATION),MemberEventReservation.class);
                     memberEventReservation.setEventId(getEvent().getEventId());
                     // The reservation is given tempEventAttendee as its attendee list before any
                     // validation request is made.
                     memberEventReservation.setAttendees(tempEventAttendee);
                }
                if(getArguments().containsKey(EVENT_PROPERTIES)){
                    eventProperties = gson.fromJson(getArguments().getString(EVENT_RESERVATION),EventPropertiesDetails.class);
                }
                if(getArguments().containsKey(MEMBER_TYPE_COUNT)){
                    Type memberTypeCountType = new TypeToken<Map<Integer,Integer>>(){}.getType();
                    memberTypeCount = gson.fromJson(getArguments().getString(MEMBER_TYPE_COUNT),memberTypeCountType);
                }
                // The pending list starts out equal to the attendees passed in.
                tempEventAttendee.addAll(attendees);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {

            btnAddGuestNew.setVisibility(View.GONE);
            if(showOnlyGuestScreen)
                recyclerView2.setVisibility(View.INVISIBLE);

            if(showAdultChild){
                linAdultChild.setVisibility(View.VISIBLE);
            }

            // The guideline's isAllowGuests picks the mode; when guests are not allowed, the
            // additional-guest section is hidden.
            if(event.getGuideline().isAllowGuests()){
                selectedMode=MODE_GUEST_ALLOWED;
            }else {
                linAdditionalGuests.setVisibility(View.GONE);
                selectedMode=MODE_MEMBER_ONLY;
            }
            linForFutureUsage.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);

        // Confirm does nothing unless a callback is set and at least one attendee has been chosen.
        customTopBar.setRightMenuClickListener(R.drawable.checkbox, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (onSelectCallback != null && !attendees.isEmpty()) {

                    // Only the first attendee is checked: confirming goes ahead when guests may
                    // create reservations or when that attendee is a system member.
                    if (getEvent().getPublishSchedule().isAllowCreateReservationForGuest() ||
                            attendees.get(0).isSystemMember()) {
                        setOnTopBarClick(EventMemberSearchFragmentExtended.this, true);
                        // The attendees are delivered before the addon charge, both with the
                        // target request code, and then the screen closes.
                        onSelectCallback.onReceived(attendees, getTargetRequestCode());
                        onSelectCallback.onReceived(getAddonCharge(), getTargetRequestCode());
                        getMainActivity().onBackPressed();
                    } else {
                        showInfoDialog(GUEST_CREATE_RESERVATION_NOT_ALLOWED);
                    }
                }
            }
        });
    }

    public EventExtended getEvent() {
        return event;
    }

    /**
     * Builds a fresh event search with an empty query and 20. The head-count cap is reset only
     * when the guideline gives a positive maximum; otherwise maxMembers keeps its value.
     */
    public void setEvent(EventExtended event) {
        this.event = event;
        eventMemberSearch = new EventMemberSearchExtended(event, "", 20);

        if (event.getGuideline().getMaxHeadCounts() > 0)
            maxMembers = event.getGuideline().getMaxHeadCounts() - attendees.size();

    }

    /**
     * These static accessors let the anonymous callbacks reach instance state.
     */
    static void setOnTopBarClick(EventMemberSearchFragmentExtended instance, boolean onTopBarClick) {
        instance.onTopBarClick = onTopBarClick;
    }

    static void appendAttendee(EventMemberSearchFragmentExtended instance, Attendee attendee)
    {
        instance.addAttendee(attendee);
    }

    static EventMemberSearchExtended getEventMemberSearch(EventMemberSearchFragmentExtended instance) {
        return instance.eventMemberSearch;
    }

    static ArrayList<Attendee> getTempEventAttendee(EventMemberSearchFragmentExtended instance)
    {
        return instance.tempEventAttendee;
    }

    static ArrayList<Attendee> getAttendees(EventMemberSearchFragmentExtended instance)
    {
        return instance.attendees;
    }
}
