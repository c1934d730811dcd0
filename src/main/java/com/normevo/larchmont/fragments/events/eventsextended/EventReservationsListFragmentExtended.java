/*
 * Shows a member's event reservations as one flat list of section and sub-section rows, built from
 * JSON passed in through the fragment arguments. onCreate deserializes the two argument strings
 * with the shared gson into reservations and memberEventReservations, and takes the target
 * fragment as the click callback. onViewCreated then creates the adapter and flattens reservations
 * into rows. Each top-level reservation becomes a numbered section row, followed by one row per
 * detail of its sub reservations, or one row per child reservation when it has none. A click on a
 * party header passes its tagged reservation to the callback and leaves the screen.
 */
package com.normevo.larchmont.fragments.events.eventsextended;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.abstracts.ArrayListAdapter;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.dao.events.MemberEventReservation;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.event.EventReservationListUIExtended;
import com.normevo.larchmont.model.event.Reservation;
import com.normevo.larchmont.model.event.ReservationDetail;
import com.normevo.larchmont.model.event.SubReservation;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.AlreadyReservedUsersBinderExtended;

import java.lang.reflect.Type;
import java.util.ArrayList;

@Instrumented
public class EventReservationsListFragmentExtended extends BaseFragment implements View.OnClickListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and set back to null by the
     * binding's unbind, so none of them can be used before onCreateView.
     */
    @BindView(R.id.txtLblWelcome)
    AnyTextView txtLblWelcome;
    @BindView(R.id.txtLblDate)
    AnyTextView txtLblDate;
    @BindView(R.id.txtLblname)
    AnyTextView txtLblname;
    @BindView(R.id.txtLblStatus)
    AnyTextView txtLblStatus;
    @BindView(R.id.listResrvations)
    ScrollListenerListView listResrvations;
    @BindView(R.id.linHeader)
    LinearLayout linHeader;

    /**
     * Created empty in initViews. handleReservationsList appends to it, so initViews has to run
     * first, as it does in onViewCreated.
     */
    private ArrayListAdapter<EventReservationListUIExtended> adapterEventReservations;
    /**
     * The target fragment, cast in onCreate. It is null when no target fragment was set, which
     * onClick checks before calling it.
     */
    private OnItemClickCallback callback;
    View view;
    /**
     * The list passed in under key_event_reservations, which is the only source of the rows built
     * in onViewCreated.
     */
    private ArrayList<Reservation> reservations;
    private ArrayList<MemberEventReservation> memberEventReservations;

    /**
     * Row for a child reservation. It copies name, status and date unchanged and marks itself as a
     * sub-section row; member id, reservation and section flags are left unset.
     */
    private EventReservationListUIExtended getPopulatedEventReservationListUI(Reservation reservation, boolean subSectionRow) {
        EventReservationListUIExtended item = new EventReservationListUIExtended();
        item.setName(reservation.getName());
        item.setStatus(reservation.getStatus());
        item.setSubSectionRow(subSectionRow);
        item.setDate(reservation.getDate());
        return item;
    }

    /**
     * Row for a top-level reservation. Unlike the child overload, it shows the member name, runs
     * the date through Utilities.getFormattedDate and sets the section flags and count. Only
     * section rows keep the Reservation object itself.
     */
    private EventReservationListUIExtended getPopulatedEventReservationListUI(Reservation reservation, boolean section, boolean subSection, boolean subSectionIndexZero, int sectionCount) {
        EventReservationListUIExtended item = new EventReservationListUIExtended();
        item.setMemberId(reservation.getMemberId());
        item.setName(reservation.getMemberName());
        item.setDate(Utilities.getFormattedDate(reservation.getDate(), "MM/dd/yyyy", "MM/dd/yyyy"));
        item.setStatus(reservation.getStatus());
        if (section) {
            item.setMemberEventReservation(reservation);

        }
        item.setSection(section);
        item.setSectionCount(sectionCount);
        item.setSubSection(subSection);
        item.setSubSectionIndexZero(subSectionIndexZero);
        return item;
    }

    /**
     * Row for one detail of a sub reservation. It carries only name and status, so these rows have
     * no date.
     */
    private EventReservationListUIExtended getPopulatedEventReservationListUI(ReservationDetail reservationDetail, boolean subSectionRow) {
        EventReservationListUIExtended item = new EventReservationListUIExtended();
        item.setName(reservationDetail.getName());
        item.setStatus(reservationDetail.getStatus());
        item.setSubSectionRow(subSectionRow);
        return item;
    }

    /**
     * Builds a row from the flags and count alone; nothing is read from the sub reservation.
     */
    private EventReservationListUIExtended getPopulatedEventReservationListUI(SubReservation subReservation, boolean section, boolean subSection, boolean subSectionIndexZero, int sectionCount) {
        EventReservationListUIExtended item = new EventReservationListUIExtended();
        item.setSection(section);
        item.setSectionCount(sectionCount);
        item.setSubSection(subSection);
        item.setSubSectionIndexZero(subSectionIndexZero);
        return item;
    }

    /**
     * Flattens reservations into adapter rows. Example: reservation A with one sub reservation
     * holding two details, then reservation B with no sub reservations and one child, gives five
     * rows: A (section 1), detail, detail, B (section 2), child. Null or empty input adds nothing.
     */
    private void handleReservationsList(ArrayList<Reservation> alReservations) {
        ArrayList<EventReservationListUIExtended> eventReservationListUI = new ArrayList<>();
        if (alReservations != null && alReservations.size() > 0) {
            int sectionCount = 0;
            for (Reservation reservation : alReservations) {
                // Incremented before use, so section numbers start at 1.
                sectionCount++;
                eventReservationListUI.add(getPopulatedEventReservationListUI(reservation, true, false, false, sectionCount));
                if (reservation.getSubReservations() != null && reservation.getSubReservations().size() > 0) {
                    for (SubReservation subReservation : reservation.getSubReservations()) {
                        // No row is built for the sub reservation itself; its details follow the
                        // section row directly.
                        for (ReservationDetail reservationDetail : subReservation.getDetails()) {
                            eventReservationListUI.add(getPopulatedEventReservationListUI(reservationDetail, true));
                        }
                    }
                } else if (reservation.getChildReservations() != null && reservation.getChildReservations().size() > 0) {
                    for (Reservation childReservation : reservation.getChildReservations()) {
                        eventReservationListUI.add(getPopulatedEventReservationListUI(childReservation, true));
                    }
                }
            }
            adapterEventReservations.addAll(eventReservationListUI);
        }
    }

    /**
     * Needs listResrvations to be bound, so it must run after onCreateView. The adapter starts
     * with an empty list.
     */
    private void initViews() {
        // The binder is passed this fragment as its click listener. That routes the clicks on the
        // member's own party headers (linTop) to onClick below.
        this.adapterEventReservations = new ArrayListAdapter<>(getActivity(), new ArrayList<>(), new AlreadyReservedUsersBinderExtended(getActivity(), this, prefHelper));
        listResrvations.setAdapter(adapterEventReservations);
    }

    /**
     * Sets no arguments and no target. Before onCreate, the caller must add arguments holding
     * key_event_reservations and key_event_all_reservations, which onCreate reads from
     * getArguments(). The caller should also set a target fragment that implements
     * OnItemClickCallback, since onCreate casts it.
     */
    public static BaseFragment newInstance() {
        BaseFragment baseFragment = new EventReservationsListFragmentExtended();
        return baseFragment;
    }

    @Override
    protected void setEventListeners() {
    }

    @Override
    protected void applyFragmentTheme() {
        // The four header labels get the group's primary font colour; the header row and the list
        // dividers are styled after them.
        ArrayList<Object> views = new ArrayList<>();
        views.add(txtLblWelcome);
        views.add(txtLblDate);
        views.add(txtLblStatus);
        views.add(txtLblname);
        themeManager.applyGroupPrimaryFontColor(views);
        themeManager.applyH2ViewStyle(linHeader);
        themeManager.applyListDividerColor(listResrvations);
    }

    public ArrayList<MemberEventReservation> getMemberEventReservations() {
        return memberEventReservations;
    }

    public ArrayList<Reservation> getReservations() {
        return reservations;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(EventReservationsListFragmentExtended.class.getSimpleName());
    }

    @Override
    public void onClick(View view) {
        // Only the party headers' clicks are handled. The view's tag is expected to hold a Reservation.
        if (view.getId() == R.id.linTop) {
            Reservation reserv = (Reservation) view.getTag();
            if (this.callback != null && reserv != null) {
                this.callback.onItemClicked(reserv);
                // Leaves this screen only after the callback has received the chosen reservation.
                onBackPressed();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A target fragment that does not implement OnItemClickCallback makes this cast throw
        // ClassCastException.
        this.callback = (OnItemClickCallback) getTargetFragment();
        String serializedList = getArguments().getString("key_event_reservations");
        // The TypeToken subclasses carry the element type, so Gson builds lists of Reservation and
        // MemberEventReservation rather than generic maps.
        Type typeList = new ReservationListTypeToken().getType();
        String serializedMemberReservations = getArguments().getString("key_event_all_reservations");
        Type typeMemberReservations = new MemberEventReservationListTypeToken().getType();
        // When gson is a Gson instance, the call goes through New Relic's
        // GsonInstrumentation.fromJson; otherwise gson.fromJson is called directly.
        setReservations((ArrayList) (!(gson instanceof Gson) ? gson.fromJson(serializedList, typeList) : GsonInstrumentation.fromJson(gson, serializedList, typeList)));
        setMemberEventReservations((ArrayList) (!(gson instanceof Gson) ? gson.fromJson(serializedMemberReservations, typeMemberReservations) : GsonInstrumentation.fromJson(gson, serializedMemberReservations, typeMemberReservations)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the returned view is added to container by the fragment
        // machinery.
        this.view = inflater.inflate(R.layout.fragment_event_reservations_list, container, false);
        // Must come before any use of the bound fields, including initViews in onViewCreated.
        ButterKnife.bind(this, this.view);
        return this.view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must come before handleReservationsList, which adds rows to the adapter that
        // initViews creates.
        initViews();
        handleReservationsList(getReservations());
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        // The right icon is hidden and the title is fixed text.
        topBar.hideRightIcon();
        topBar.setTitle("Event Reservation List");
    }

    public void setMemberEventReservations(ArrayList<MemberEventReservation> memberEventReservations) {
        this.memberEventReservations = memberEventReservations;
    }

    public void setReservations(ArrayList<Reservation> reservations) {
        this.reservations = reservations;
    }

    /**
     * Its generic superclass records ArrayList<Reservation>, which getType() in onCreate hands to
     * Gson.
     */
    class ReservationListTypeToken extends TypeToken<ArrayList<Reservation>> {
        ReservationListTypeToken() {
        }
    }

    class MemberEventReservationListTypeToken extends TypeToken<ArrayList<MemberEventReservation>> {
        MemberEventReservationListTypeToken() {
        }
    }

}
