/*
 * Walks the member through choosing a service, a provider, a day and a start time for a spa
 * booking, each choice reloading the next. loadServices fills services and the parallel
 * serviceTypes, then calls loadProviders. loadProviders fills providers with Any first and calls
 * searchSlots, which asks the parent SpaDetailsFragment for slots and fills the time picker.
 * onValueChange re-enters this chain at the step the changed picker affects, and each picker
 * indexes straight into its list, so a list and its picker's values are always rebuilt together. A
 * tap on the date row while the date picker is open and slots exist hands the chosen slot to book,
 * which either opens a new reservation screen or returns the slot to the reservation being edited.
 */
package com.normevo.larchmont.fragments.spa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPicker;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.spa.Provider;
import com.normevo.larchmont.dao.spa.ProviderServiceSearchCriteria;
import com.normevo.larchmont.dao.spa.Service;
import com.normevo.larchmont.dao.spa.SlotSearchCriteria;
import com.normevo.larchmont.dao.spa.SpaManager;
import com.normevo.larchmont.dao.spa.SpaReservation;
import com.normevo.larchmont.dao.spa.SpaTimeSlot;
import com.normevo.larchmont.dao.spa.SpaType;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The spa by service (the service tab of SpaDetailsFragment, written from its binding): a service of
 * the member's spa types, a provider of it (or any) and a day are picked, the time picker holds the
 * free starts (SpaDetailsFragment.getTimeSlots), and the date-and-time row opens SpaReservationFragment
 * for the chosen start, or moves the reservation being edited (SpaDetailsFragment.getCallBackEditReservation)
 * to it.
 */
public class SpaServiceTypeFragment extends BaseFragment implements View.OnClickListener, NumberPicker.OnValueChangeListener {
    private static final int DAYS_AHEAD = 30;
    private static final String DATE_FORMAT = "MM/dd/yyyy";
    /** SpaReservationFragment's KEY_FROM for a new reservation. */
    private static final int KEY_FROM_NEW = 2;

    @BindView(R.id.txtSelectProvider)
    AnyTextView txtSelectProvider;
    @BindView(R.id.linSelectProvider)
    LinearLayout linSelectProvider;
    @BindView(R.id.pickerProvider)
    CustomNumberPicker pickerProvider;
    @BindView(R.id.linProviderPicker)
    LinearLayout linProviderPicker;
    @BindView(R.id.txtSelectService)
    AnyTextView txtSelectService;
    @BindView(R.id.linServices)
    LinearLayout linServices;
    @BindView(R.id.pickerService)
    CustomNumberPicker pickerService;
    @BindView(R.id.linServicePicker)
    LinearLayout linServicePicker;
    @BindView(R.id.txtSelectDateTime)
    AnyTextView txtSelectDateTime;
    @BindView(R.id.linDateTime)
    LinearLayout linDateTime;
    @BindView(R.id.pickerDate)
    CustomNumberPicker pickerDate;
    @BindView(R.id.linDatePicker)
    LinearLayout linDatePicker;
    @BindView(R.id.pickerTime)
    CustomNumberPicker pickerTime;

    private View view;
    private SpaManager spaManager;
    /** Each service with the spa type that offers it. */
    private final ArrayList<Service> services = new ArrayList<>();
    /**
     * Runs parallel to services: index i holds the spa type of services[i]. For example, type A
     * with two services and type B with one give services [a1, a2, b1] and serviceTypes [A, A, B].
     */
    private final ArrayList<SpaType> serviceTypes = new ArrayList<>();
    /**
     * Index 0 is the Any entry, with provider id 0, added before the server's providers.
     */
    private final ArrayList<Provider> providers = new ArrayList<>();
    /**
     * Schedule dates in MM/dd/yyyy, from today for DAYS_AHEAD days. The date picker shows the same
     * days, in the same order, in another format.
     */
    private final ArrayList<String> days = new ArrayList<>();
    /**
     * The free starts for the current choices, in the order the time picker shows them.
     */
    private final ArrayList<SpaTimeSlot> slots = new ArrayList<>();

    public static BaseFragment newInstance() {
        return new SpaServiceTypeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spaManager = new SpaManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_spa_service_type, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Calendar calendar = Calendar.getInstance();
        String[] dayNames = new String[DAYS_AHEAD];
        // i = 0 is today and each step adds one day, so picker value 1 is tomorrow and the last
        // value is 29 days ahead.
        for (int i = 0; i < DAYS_AHEAD; i++) {
            days.add(Utilities.getFormattedDate(calendar.getTime(), DATE_FORMAT));
            dayNames[i] = Utilities.getFormattedDate(calendar.getTime(), "EEE, MMM dd");
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        setValues(pickerDate, dayNames);
        // The time picker stays empty until slots arrive.
        setValues(pickerTime, new String[0]);
        loadServices();
    }

    @Override
    protected void applyFragmentTheme() {
    }

    @Override
    protected void setEventListeners() {
        linServices.setOnClickListener(this);
        linSelectProvider.setOnClickListener(this);
        linDateTime.setOnClickListener(this);
        pickerService.setOnValueChangedListener(this);
        pickerProvider.setOnValueChangedListener(this);
        pickerDate.setOnValueChangedListener(this);
        pickerTime.setOnValueChangedListener(this);
    }

    private static void setValues(NumberPicker picker, String[] values) {
        // The displayed values are cleared before the range changes, so the new range is never
        // checked against the old, possibly shorter, array.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty array still gets the range 0..0 with one blank label, so the picker always has
        // a value. Callers therefore test for empty on their own lists, not on the picker.
        picker.setMaxValue(Math.max(0, values.length - 1));
        picker.setDisplayedValues(values.length == 0 ? new String[]{""} : values);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.linServices) {
            linServicePicker.setVisibility(linServicePicker.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.linSelectProvider) {
            linProviderPicker.setVisibility(linProviderPicker.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.linDateTime) {
            // The first tap only opens the date picker. A tap while it is open books the slot
            // under the time picker, and does nothing more when there are no slots.
            if (linDatePicker.getVisibility() == View.VISIBLE && !slots.isEmpty()) {
                book(slots.get(pickerTime.getValue()));
            } else {
                linDatePicker.setVisibility(View.VISIBLE);
            }
        }
    }

    /** The services of the member's spa types. */
    private void loadServices() {
        showLoader();
        spaManager.getSpaTypesByMemberId(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (!isAdded()) {
                    return;
                }
                services.clear();
                serviceTypes.clear();
                // Each service is added together with its type at the same index; a type without a
                // service list adds nothing.
                if (response.isValid() && response.getResponse() != null) {
                    for (SpaType type : (ArrayList<SpaType>) response.getResponse()) {
                        if (type.getServiceList() != null) {
                            for (Service service : type.getServiceList()) {
                                services.add(service);
                                serviceTypes.add(type);
                            }
                        }
                    }
                } else if (!response.isValid()) {
                    showInfoDialog(response.getResponseMessage());
                }
                // The picker and the rest of the chain run even after a failure, so an empty
                // service list blanks the service label and stops in loadProviders.
                String[] names = new String[services.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = services.get(i).getServiceName();
                }
                setValues(pickerService, names);
                loadProviders();
            }
        });
    }

    private Service service() {
        // The current service by picker index, or null when there are none.
        return services.isEmpty() ? null : services.get(pickerService.getValue());
    }

    private void loadProviders() {
        Service service = service();
        txtSelectService.setText(service == null ? "" : service.getServiceName());
        // With no service nothing further loads, so the provider and time pickers keep whatever
        // they last held.
        if (service == null) {
            return;
        }
        ProviderServiceSearchCriteria criteria = new ProviderServiceSearchCriteria();
        criteria.setMemberId(getMemberId());
        criteria.setServiceId(service.getServiceId());
        criteria.setSearchBy(ProviderServiceSearchCriteria.SEARCH_BY_SERVICE);
        spaManager.getAllProvidersBySearchCritera(criteria, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (!isAdded()) {
                    return;
                }
                providers.clear();
                // The list is rebuilt on every call, so after a failed request only Any remains.
                Provider any = new Provider();
                any.setProviderId(0);
                any.setFirstName("Any");
                any.setLastName("");
                providers.add(any);
                if (response.isValid() && response.getResponse() != null) {
                    providers.addAll((ArrayList<Provider>) response.getResponse());
                }
                String[] names = new String[providers.size()];
                for (int i = 0; i < names.length; i++) {
                    // Names are trimmed so Any, with its empty last name, shows without a trailing
                    // space.
                    names[i] = (providers.get(i).getFirstName() + " " + providers.get(i).getLastName()).trim();
                }
                setValues(pickerProvider, names);
                searchSlots();
            }
        });
    }

    private void searchSlots() {
        Service service = service();
        Provider provider = providers.isEmpty() ? null : providers.get(pickerProvider.getValue());
        // The provider label shows the first name only, which for Any is "Any".
        txtSelectProvider.setText(provider == null ? "" : provider.getFirstName());
        txtSelectDateTime.setText(days.get(pickerDate.getValue()));
        // Old slots are cleared before the new request so a stale slot cannot be booked while it
        // runs.
        slots.clear();
        setValues(pickerTime, new String[0]);
        // Slots come only from a SpaDetailsFragment parent. Without one, or without a service, the
        // time picker stays empty.
        if (service == null || !(getParentFragment() instanceof SpaDetailsFragment)) {
            return;
        }
        SlotSearchCriteria criteria = new SlotSearchCriteria();
        criteria.setMemberId(getMemberId());
        criteria.setSpaActivityId(serviceTypes.get(pickerService.getValue()).getSpaActivityId());
        criteria.setServiceId(service.getServiceId());
        criteria.setScheduleDate(days.get(pickerDate.getValue()));
        // Any, with id 0, sends no provider id, which leaves the provider open.
        if (provider != null && provider.getProviderId() != 0) {
            criteria.setProviderId(provider.getProviderId());
        }
        ((SpaDetailsFragment) getParentFragment()).getTimeSlots(criteria, item -> {
            if (!isAdded()) {
                return;
            }
            slots.clear();
            if (item != null) {
                slots.addAll((ArrayList<SpaTimeSlot>) item);
            }
            String[] times = new String[slots.size()];
            for (int i = 0; i < times.length; i++) {
                // Each time label is the start time followed by the provider's name.
                times[i] = slots.get(i).getStartTime() + " " + slots.get(i).getProviderName();
            }
            setValues(pickerTime, times);
            showDateTime();
        });
    }

    private void showDateTime() {
        String day = days.get(pickerDate.getValue());
        // The label shows the day, plus the chosen start time once there are slots.
        txtSelectDateTime.setText(slots.isEmpty() ? day : day + " " + slots.get(pickerTime.getValue()).getStartTime());
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // A service change reloads providers and then slots, a time change only updates the label,
        // and a provider or date change searches slots again.
        if (picker == pickerService) {
            loadProviders();
        } else if (picker == pickerTime) {
            showDateTime();
        } else {
            searchSlots();
        }
    }

    /**
     * Builds the reservation from the current service, its spa type, the chosen day and the slot.
     * Slots exist only when searchSlots found a service and a SpaDetailsFragment parent, so the
     * service and the cast here both hold.
     */
    private void book(SpaTimeSlot slot) {
        Service service = service();
        SpaType type = serviceTypes.get(pickerService.getValue());
        SpaDetailsFragment details = (SpaDetailsFragment) getParentFragment();
        // A non-null callback means the parent is editing an existing reservation.
        OnItemClickCallback editing = details.getCallBackEditReservation();
        // the reservation being edited keeps its id, comment and reservee
        SpaReservation reservation = editing != null ? details.getSpaReservation() : new SpaReservation();
        reservation.setSpaType(type);
        reservation.setSpaActivityId(type.getSpaActivityId());
        reservation.setServiceId(service.getServiceId());
        reservation.setServiceName(service.getServiceName());
        reservation.setDuration(service.getDuration());
        reservation.setReservationDate(days.get(pickerDate.getValue()));
        reservation.setReservationStartTime(slot.getStartTime());
        reservation.setReservationEndTime(slot.getEndTime());
        Provider provider = new Provider();
        provider.setProviderId(slot.getProviderId());
        provider.setFirstName(slot.getProviderName());
        // The slot's provider id and name are replaced by the matching loaded provider when there
        // is one, so the reservation carries that provider's full record; the last match wins.
        for (Provider known : providers) {
            if (known.getProviderId() != null && known.getProviderId() == slot.getProviderId()) {
                provider = known;
            }
        }
        reservation.setProvider(provider);
        if (editing != null) {
            // its screen shows again before it takes the slot, so it stays in its Update mode
            onBackPressed();
            editing.onItemClicked(reservation);
            return;
        }
        // A new reservation opens SpaReservationFragment with the reservation as JSON, marked
        // KEY_FROM_NEW.
        Bundle bundle = new Bundle();
        bundle.putString("SPA_RESERVATION", gson.toJson(reservation));
        bundle.putInt("KEY_FROM", KEY_FROM_NEW);
        BaseFragment fragment = SpaReservationFragment.newInstance();
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }
}
