/*
 * Walks the member through a chain of choices for a spa booking: site, spa type, service,
 * provider, day and start time. Each choice rebuilds every later picker and then runs a slot
 * search. The chain runs loadSpaTypes, then showServices, then loadProviders, then searchSlots. A
 * picker change re-enters the chain at the step after that picker, and a site tap re-enters it at
 * the top. The lists sites, spaTypes, services, providers and days line up with their pickers or
 * the site row, so a picker value is used directly as a list index. The parent SpaDetailsFragment
 * supplies the sites, runs the slot search and holds any reservation being edited.
 */
package com.normevo.larchmont.fragments.spa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPicker;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.spa.Provider;
import com.normevo.larchmont.dao.spa.ProviderServiceSearchCriteria;
import com.normevo.larchmont.dao.spa.Service;
import com.normevo.larchmont.dao.spa.Site;
import com.normevo.larchmont.dao.spa.SlotSearchCriteria;
import com.normevo.larchmont.dao.spa.SpaManager;
import com.normevo.larchmont.dao.spa.SpaReservation;
import com.normevo.larchmont.dao.spa.SpaTimeSlot;
import com.normevo.larchmont.dao.spa.SpaType;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The spa's slot search (the provider tab of SpaDetailsFragment, written from its binding): a site, its
 * spa type, the type's service, a provider of the service (or any) and a day are picked; the free
 * starts (SpaDetailsFragment.getTimeSlots) are listed, and a start opens SpaReservationFragment to book
 * it, or moves the reservation being edited (SpaDetailsFragment.getCallBackEditReservation) to it. Each
 * "select" row opens or closes its picker.
 */
public class SpaSlotSearchFragment extends BaseFragment implements View.OnClickListener, NumberPicker.OnValueChangeListener,
        AdapterView.OnItemClickListener {
    /**
     * The day picker offers today and the next 29 days, 30 entries in all.
     */
    private static final int DAYS_AHEAD = 30;
    /**
     * Format of the dates sent as the schedule date and stored on the reservation; the picker
     * shows a separate, friendlier label for the same day.
     */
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
    @BindView(R.id.linRootProvider)
    LinearLayout linRootProvider;
    @BindView(R.id.linRootService)
    LinearLayout linRootService;
    @BindView(R.id.linRootDateTime)
    LinearLayout linRootDateTime;
    @BindView(R.id.listSpaTimeSlots)
    ScrollListenerListView listSpaTimeSlots;
    @BindView(R.id.recyclerSpaSites)
    RecyclerView recyclerSpaSites;
    @BindView(R.id.linHorizontalSpaSite)
    LinearLayout linHorizontalSpaSite;
    @BindView(R.id.txtSelectSpaType)
    AnyTextView txtSelectSpaType;
    @BindView(R.id.linSpaTypes)
    LinearLayout linSpaTypes;
    @BindView(R.id.pickerSpaTypes)
    CustomNumberPicker pickerSpaTypes;
    @BindView(R.id.linSpaTypesPicker)
    LinearLayout linSpaTypesPicker;
    @BindView(R.id.linRootSpaTypes)
    LinearLayout linRootSpaTypes;
    @BindView(R.id.txtLblSelectDateTime)
    AnyTextView txtLblSelectDateTime;
    @BindView(R.id.linDatePickerChild)
    LinearLayout linDatePickerChild;
    @BindView(R.id.txtLblSelectSpaType)
    AnyTextView txtLblSelectSpaType;
    @BindView(R.id.linSpaTypesPickerChild)
    LinearLayout linSpaTypesPickerChild;
    @BindView(R.id.txtLblServices)
    AnyTextView txtLblServices;
    @BindView(R.id.linServicePickerChild)
    LinearLayout linServicePickerChild;
    @BindView(R.id.txtLblProvider)
    AnyTextView txtLblProvider;
    @BindView(R.id.linProviderPickerChild)
    LinearLayout linProviderPickerChild;

    private View view;
    private SpaManager spaManager;
    /**
     * These lists are filled from replies and read by picker index; each is cleared before it is
     * refilled, so a shorter result never leaves stale entries beyond the new picker range.
     */
    private final ArrayList<Site> sites = new ArrayList<>();
    private final ArrayList<SpaType> spaTypes = new ArrayList<>();
    private final ArrayList<Service> services = new ArrayList<>();
    private final ArrayList<Provider> providers = new ArrayList<>();
    private final ArrayList<String> days = new ArrayList<>();
    private final ArrayList<SpaTimeSlot> slots = new ArrayList<>();
    /**
     * Index into sites of the highlighted site; it starts at 0 and is set from the tapped site
     * view's tag.
     */
    private int selectedSite;

    public static BaseFragment newInstance() {
        return new SpaSlotSearchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance and reused by the spa type and provider requests.
        spaManager = new SpaManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_spa_slot_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Calendar calendar = Calendar.getInstance();
        String[] dayNames = new String[DAYS_AHEAD];
        days.clear();
        // Each pass formats the same calendar day twice, so days.get(i) and dayNames[i] always
        // describe the same day; for example, i = 0 is today and i = 1 is tomorrow.
        for (int i = 0; i < DAYS_AHEAD; i++) {
            days.add(Utilities.getFormattedDate(calendar.getTime(), DATE_FORMAT));
            dayNames[i] = Utilities.getFormattedDate(calendar.getTime(), "EEE, MMM dd");
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        setValues(pickerDate, dayNames);
        // Placeholder until a spa type with opening hours arrives in showServices.
        setValues(pickerTime, new String[]{"Any time"});
        recyclerSpaSites.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        sites.clear();
        // Without a SpaDetailsFragment parent or its site list, sites stays empty and loadSpaTypes
        // returns at once, leaving every picker blank.
        if (getParentFragment() instanceof SpaDetailsFragment && ((SpaDetailsFragment) getParentFragment()).getSites() != null) {
            sites.addAll(((SpaDetailsFragment) getParentFragment()).getSites());
        }
        recyclerSpaSites.setAdapter(new SitesAdapter());
        // Starts the cascade for the first site, since selectedSite is 0 on a fresh instance.
        loadSpaTypes();
    }

    @Override
    protected void applyFragmentTheme() {
        ArrayList<Object> labels = new ArrayList<>();
        labels.add(txtLblSelectSpaType);
        labels.add(txtLblServices);
        labels.add(txtLblProvider);
        labels.add(txtLblSelectDateTime);
        // Only the four field labels take the theme's secondary font colour; the value texts keep
        // their layout colour.
        themeManager.applyGroupSecondaryFontColor(labels);
    }

    @Override
    protected void setEventListeners() {
        linSpaTypes.setOnClickListener(this);
        linServices.setOnClickListener(this);
        linSelectProvider.setOnClickListener(this);
        linDateTime.setOnClickListener(this);
        pickerSpaTypes.setOnValueChangedListener(this);
        pickerService.setOnValueChangedListener(this);
        pickerProvider.setOnValueChangedListener(this);
        pickerDate.setOnValueChangedListener(this);
        pickerTime.setOnValueChangedListener(this);
        listSpaTimeSlots.setOnItemClickListener(this);
    }

    private static void setValues(NumberPicker picker, String[] values) {
        // The old labels are cleared first because NumberPicker checks the displayed array against
        // the min–max range; once they are gone, the range can grow or shrink freely.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, values.length - 1));
        // An empty list still yields range 0..0 with one blank label, so getValue() returns 0;
        // callers must guard empty lists themselves, as spaType() and service() do.
        picker.setDisplayedValues(values.length == 0 ? new String[]{""} : values);
        // Every refill resets the choice to the first entry, which keeps the picker value a valid
        // index into the freshly filled list.
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    private static void toggle(View picker) {
        // A tap on a select row flips its picker between shown and gone; opening one picker never
        // closes another.
        picker.setVisibility(picker.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.linSpaTypes) {
            toggle(linSpaTypesPicker);
        } else if (id == R.id.linServices) {
            toggle(linServicePicker);
        } else if (id == R.id.linSelectProvider) {
            toggle(linProviderPicker);
        } else if (id == R.id.linDateTime) {
            toggle(linDatePicker);
        } else if (v.getTag() instanceof Integer) {
            selectedSite = (Integer) v.getTag();
            // Rebinds every row so the old site fades and the new one is marked.
            recyclerSpaSites.getAdapter().notifyDataSetChanged();
            loadSpaTypes();
        }
    }

    /** The spa types of the chosen site. */
    private void loadSpaTypes() {
        // With no sites there is no id to ask for, so no request is made and no loader is shown.
        if (sites.isEmpty()) {
            return;
        }
        showLoader();
        spaManager.getSpaTypeBySiteId(sites.get(selectedSite).getSiteId(), getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The loader is hidden before the isAdded check so that it never stays up after
                // the fragment has gone.
                hideLoader();
                // The reply can arrive after the fragment has left its activity; the views and
                // lists are then left untouched.
                if (!isAdded()) {
                    return;
                }
                spaTypes.clear();
                // An invalid or empty reply leaves no spa types, which the later steps turn into
                // blank pickers and no search.
                if (response.isValid() && response.getResponse() != null) {
                    spaTypes.addAll((ArrayList<SpaType>) response.getResponse());
                }
                String[] names = new String[spaTypes.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = spaTypes.get(i).getSpaActivityName();
                }
                setValues(pickerSpaTypes, names);
                showServices();
            }
        });
    }

    private SpaType spaType() {
        // The picker value is the index; setValues resets it to 0 on each refill, so it stays
        // inside the list.
        return spaTypes.isEmpty() ? null : spaTypes.get(pickerSpaTypes.getValue());
    }

    private Service service() {
        return services.isEmpty() ? null : services.get(pickerService.getValue());
    }

    private void showServices() {
        services.clear();
        SpaType type = spaType();
        // Blank when the site has no spa types.
        txtSelectSpaType.setText(type == null ? "" : type.getSpaActivityName());
        if (type != null && type.getServiceList() != null) {
            services.addAll(type.getServiceList());
        }
        String[] names = new String[services.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = services.get(i).getServiceName();
        }
        setValues(pickerService, names);
        String[] times = {"Any time"};
        // Start times are listed only when the type has a start, an end and an interval; otherwise
        // only "Any time" is offered. Example: start 09:00, end 10:00 and interval 30 give "Any
        // time", "09:00" and "09:30", because 600 is not below the end.
        if (type != null && type.getStartTime() != null && type.getEndTime() != null && type.getTimeIntervalMinutes() != null) {
            ArrayList<String> starts = new ArrayList<>();
            starts.add("Any time");
            int end = minutes(type.getEndTime());
            for (int m = minutes(type.getStartTime()); m < end; m += type.getTimeIntervalMinutes()) {
                // Converts minutes since midnight back to HH:mm, so 570 becomes 09:30.
                starts.add(String.format(Locale.ENGLISH, "%02d:%02d", m / 60, m % 60));
            }
            times = starts.toArray(new String[0]);
        }
        setValues(pickerTime, times);
        // The service picker has just been reset to 0, so providers load for the type's first
        // service.
        loadProviders();
    }

    private static int minutes(String time) {
        // Reads the hour before the colon and the first two characters after it as the minutes, so
        // the minute part needs at least two characters; for example, "09:30" gives 9*60+30 = 570.
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim().substring(0, 2));
    }

    /** The providers of the chosen service, "Any" first. */
    private void loadProviders() {
        Service service = service();
        txtSelectService.setText(service == null ? "" : service.getServiceName());
        // Without a service there is no provider list; searchSlots then only refreshes the summary
        // texts and empties the slot list.
        if (service == null) {
            providers.clear();
            setValues(pickerProvider, new String[0]);
            searchSlots();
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
                // The synthetic "Any" entry with id 0 always sits at index 0, and searchSlots
                // reads id 0 as no provider filter.
                Provider any = new Provider();
                any.setProviderId(0);
                any.setFirstName("Any");
                any.setLastName("");
                providers.add(any);
                // Even when the request fails, the picker keeps the "Any" entry, so a search can
                // still run.
                if (response.isValid() && response.getResponse() != null) {
                    providers.addAll((ArrayList<Provider>) response.getResponse());
                }
                String[] names = new String[providers.size()];
                for (int i = 0; i < names.length; i++) {
                    // The name is joined and then trimmed, so "Any", which has an empty last name,
                    // shows without a trailing space.
                    names[i] = (providers.get(i).getFirstName() + " " + providers.get(i).getLastName()).trim();
                }
                setValues(pickerProvider, names);
                searchSlots();
            }
        });
    }

    /** The free starts for the choice, through the parent's debounced search. */
    private void searchSlots() {
        Service service = service();
        // Only the first name is shown in the provider row, which is just "Any" for the default
        // entry.
        txtSelectProvider.setText(providers.isEmpty() ? "" : (providers.get(pickerProvider.getValue()).getFirstName()));
        // The summary is the MM/dd/yyyy day followed by the chosen time label.
        txtSelectDateTime.setText(days.get(pickerDate.getValue()) + " " + pickerTime.getDisplayedValues()[pickerTime.getValue()]);
        // Earlier results are dropped and the list is emptied before the new search, so a tap
        // during the wait cannot pick a slot from an older choice.
        slots.clear();
        showSlots();
        // A service implies a spa type, since services come from the type, so spaType() below is
        // non-null once this check passes.
        if (service == null || !(getParentFragment() instanceof SpaDetailsFragment)) {
            return;
        }
        SlotSearchCriteria criteria = new SlotSearchCriteria();
        criteria.setMemberId(getMemberId());
        criteria.setSpaActivityId(spaType().getSpaActivityId());
        criteria.setServiceId(service.getServiceId());
        // Sent in the MM/dd/yyyy form from days, not as the picker's display label.
        criteria.setScheduleDate(days.get(pickerDate.getValue()));
        Provider provider = providers.isEmpty() ? null : providers.get(pickerProvider.getValue());
        if (provider != null && provider.getProviderId() != 0) {
            criteria.setProviderId(provider.getProviderId());
        }
        // Index 0 is "Any time" and leaves the time unset; any other index sends its HH:mm label.
        if (pickerTime.getValue() > 0) {
            criteria.setTime(pickerTime.getDisplayedValues()[pickerTime.getValue()]);
        }
        ((SpaDetailsFragment) getParentFragment()).getTimeSlots(criteria, item -> {
            if (!isAdded()) {
                return;
            }
            slots.clear();
            // A null result is shown as no slots.
            if (item != null) {
                slots.addAll((ArrayList<SpaTimeSlot>) item);
            }
            showSlots();
        });
    }

    private void showSlots() {
        ArrayList<String> rows = new ArrayList<>();
        for (SpaTimeSlot slot : slots) {
            // Row order matches slots, so a list position indexes slots directly in onItemClick.
            rows.add(slot.getStartTime() + " - " + slot.getProviderName());
        }
        listSpaTimeSlots.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // A type change rebuilds the services and everything after them, and a service change
        // reloads the providers. A provider, day or time change only reruns the search.
        if (picker == pickerSpaTypes) {
            showServices();
        } else if (picker == pickerService) {
            loadProviders();
        } else {
            searchSlots();
        }
    }

    /** A free start opens the booking of it, or goes back with it to the reservation being edited. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight into slots because showSlots builds its rows in the same
        // order.
        SpaTimeSlot slot = slots.get(position);
        Service service = service();
        // Slots are only ever filled through a SpaDetailsFragment parent, so a listed slot implies
        // this cast holds.
        SpaDetailsFragment details = (SpaDetailsFragment) getParentFragment();
        OnItemClickCallback editing = details.getCallBackEditReservation();
        // the reservation being edited keeps its id, comment and reservee
        SpaReservation reservation = editing != null ? details.getSpaReservation() : new SpaReservation();
        reservation.setSpaType(spaType());
        reservation.setSpaActivityId(spaType().getSpaActivityId());
        reservation.setServiceId(service.getServiceId());
        reservation.setServiceName(service.getServiceName());
        reservation.setDuration(service.getDuration());
        // This is the same day that was searched, because any day change clears and reloads the
        // slots.
        reservation.setReservationDate(days.get(pickerDate.getValue()));
        reservation.setReservationStartTime(slot.getStartTime());
        reservation.setReservationEndTime(slot.getEndTime());
        // A stub built from the slot is used when the provider is not in the loaded list; a listed
        // provider with the same id replaces it, so the reservation carries that full record.
        Provider provider = new Provider();
        provider.setProviderId(slot.getProviderId());
        provider.setFirstName(slot.getProviderName());
        // If ids repeat, the last match wins.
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
        Bundle bundle = new Bundle();
        // The reservation travels as JSON under "SPA_RESERVATION", with KEY_FROM marking it as
        // new.
        bundle.putString("SPA_RESERVATION", gson.toJson(reservation));
        bundle.putInt("KEY_FROM", KEY_FROM_NEW);
        BaseFragment fragment = SpaReservationFragment.newInstance();
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

    /** The spa sites in a row; the chosen one is marked. */
    private class SitesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            // setPadding takes pixels, not dp.
            text.setPadding(24, 12, 24, 12);
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView text = (TextView) holder.itemView;
            text.setText(sites.get(position).getSiteName());
            // The selection state, plus half alpha on the other rows, marks the chosen site.
            text.setSelected(position == selectedSite);
            text.setAlpha(position == selectedSite ? 1f : 0.5f);
            // onClick reads this position tag to tell a site tap apart from the select rows.
            text.setTag(position);
            text.setOnClickListener(SpaSlotSearchFragment.this);
        }

        @Override
        public int getItemCount() {
            return sites.size();
        }
    }
}
