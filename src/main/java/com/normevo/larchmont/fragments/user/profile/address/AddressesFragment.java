/*
 * Shows a member's addresses as a horizontal strip of address names above a read-only detail
 * panel, and swaps in an inline form to add or edit one address. Data comes in through the
 * AddressesVOperations callbacks of AddressPImpl, which initPresenters creates with the managers,
 * picker and member that onCreate copies from the parent ProfileAbstractFragment. The strip
 * position kept in selectedPosition chooses both the address shown by handleAddressTab and the
 * header name in the edit form, so addresses and headerAddresses are read by the same index. Form
 * text fields write straight into the shared address through text watchers, while type, country
 * and state go through one NextGenPicker whose callbacks route by picker type into the handle
 * methods. selectedAddressMode decides which action setCustomTopBar installs, and
 * handleAddressActions and showAddress rebuild the top bar after they change it.
 */
package com.normevo.larchmont.fragments.user.profile.address;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.AddressHolder;
import com.normevo.larchmont.coredata.MemberDetails;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.SlowRecyclerView;
import com.normevo.larchmont.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.larchmont.customviews.nextgenpicker.NextGenPicker;
import com.normevo.larchmont.dao.lookup.Country;
import com.normevo.larchmont.dao.lookup.LookUpManager;
import com.normevo.larchmont.dao.lookup.State;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.user.profile.ProfileAbstractFragment;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.model.member.Address;
import com.normevo.larchmont.model.member.AddressDetailProperties;
import com.normevo.larchmont.model.member.AddressType;
import com.normevo.larchmont.utils.CenterLockListener;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.recyclerviews.CustomLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Serves as the view for AddressPImpl and as the listener of the shared picker. The row and picker
 * field references below belong to whichever address form was inflated last, so they stay null
 * until a form has been built.
 */
public class AddressesFragment extends BaseFragment implements AddressesVOperations, View.OnClickListener, View.OnTouchListener, CallbackNextGenPicker {
    /**
     * Delay in milliseconds that showHeaderAddresses waits after rebuilding the strip before it
     * scrolls to selectedPosition.
     */
    private static final long WAIT_TIME = 300;
    /**
     * Values held in selectedAddressMode; setCustomTopBar reads them to pick the right-hand menu
     * action, and handleAddressActions also hands ADD_ADDRESS or EDIT_ADDRESS on to the presenter.
     */
    public static final int VIEW_ADDRESS = 3;
    public static final int ADD_ADDRESS = 1;
    public static final int EDIT_ADDRESS = 2;
    /**
     * Copied from the parent in onCreate; profileProperties decides whether any edit action
     * appears in the top bar at all, and member supplies the id for the first properties request.
     */
    private MemberProfileProperties profileProperties;
    private MemberDetails member;
    private boolean fromRoster;
    @BindView(R.id.linAddressViewGroup)
    LinearLayout linAddressViewGroup;
    @BindView(R.id.linEditAddressViewGroup)
    LinearLayout linEditAddressViewGroup;
    @BindView(R.id.linEditAddress)
    LinearLayout linEditAddress;
    /**
     * Row containers of the current form, looked up again each time a form is inflated;
     * applyAddressDetailsProperties hides them by flag, and the hide and show view callbacks
     * toggle the type, country and state rows.
     */
    private LinearLayout linAddressLine1;
    private LinearLayout linAddressLine2;
    private LinearLayout linAddressLine3;
    private LinearLayout linTitle;
    private LinearLayout linPhone;
    private LinearLayout linAddressType;
    private LinearLayout linEmail;
    private LinearLayout linFax;
    private LinearLayout linCountry;
    private LinearLayout linCity;
    private LinearLayout linState;
    private LinearLayout linZip;
    private LinearLayout linCompany;
    /**
     * Container owned by the parent that hosts the picker view; onViewCreated empties it before
     * adding this fragment's own picker.
     */
    private LinearLayout pickerGeneral;
    @BindView(R.id.centerIndicator)
    TextView centerIndicator;
    @BindView(R.id.linAddress)
    LinearLayout linAddress;
    @BindView(R.id.listView_address)
    SlowRecyclerView listViewAddress;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    /**
     * Country last applied through handleCountryType; the state opener lists its states and the
     * submit action passes it to the presenter with the address.
     */
    private Country selectedCountry;
    private State selectedState;
    /**
     * Field background loaded in applyFragmentTheme and tinted with the divider colour for the
     * three picker fields of every form.
     */
    private Drawable drawable;
    /**
     * Root view inflated in onCreateView and bound by ButterKnife.
     */
    View view;

    /**
     * Picker fields are kept as fields, not locals, because the handle methods and the picker show
     * and hide callbacks change them after the form method has returned.
     */
    private TextView edtAddressType;

    private TextView edtCountry;

    private TextView edtState;

    /**
     * Address being added or edited; the text watchers and the handle methods both write into it,
     * and the top bar action submits it to the presenter.
     */
    private Address address;
    private String selectedTypeName;
    /**
     * Positions into the current type, country and state lists. In the picker openers 0 also
     * stands for no earlier choice, and the first entry is then applied at once.
     */
    private int selectedCountryIndex, selectedAddressTypeIndex, selectedStateIndex;
    /**
     * Lists as sent by the presenter; picker positions index them directly, so the names shown in
     * the picker must be built in the same order.
     */
    private ArrayList<Country> countries;
    private AddressType selectedAddressType;
    private ArrayList<AddressType> addressTypes;
    /**
     * Only posts the delayed strip scroll of showHeaderAddresses; any other use has to allow for
     * it being null after onPause.
     */
    private Handler handler;
    /**
     * Per-field show flags read by both the form and the detail panel; null until
     * loadMemberAddressProperties stores them.
     */
    private AddressDetailProperties addressProperties;
    /**
     * Starts in view mode; written by handleAddressActions, showAddress and the two submit
     * actions, and read by setCustomTopBar.
     */
    public int selectedAddressMode = VIEW_ADDRESS;
    /**
     * One picker serves all three picker fields; its type value tells which field it is currently
     * serving.
     */
    private NextGenPicker nextGenPicker;
    AddressPImpl presenter;
    private MemberManager memberManager;
    private LookUpManager lookUpManager;
    /**
     * Stays false until the first delayed scroll of showHeaderAddresses has started. Before that,
     * onScrolled only highlights the centred name and leaves selectedPosition alone, so scroll
     * events from building the strip do not move the selection. Nothing sets it back to false.
     */
    private boolean proceedToUpdateIndex = false;
    private PopupWindow popUpAddressOptions;
    /**
     * Address shown in the detail panel, set by handleAddressTab; the email and phone taps, the
     * popup's edit option and handleAddressActions all read it.
     */
    private Address selectedAddress;
    /**
     * addresses and headerAddresses are read with the same selectedPosition, so entry i of one has
     * to describe the same address as entry i of the other.
     */
    private ArrayList<Address> addresses;
    private ArrayList<AddressHolder> headerAddresses;
    /**
     * Recreated by handleAddresses whenever the header list is non-empty; onScrolled reads its
     * items to set the selected flags.
     */
    private AddressAdapter addressAdapter = null;
    /**
     * onScrolled asks it for the first and last visible positions to find the centred name.
     */
    private CustomLayoutManager recyclerLayoutManager;
    /**
     * Index of the address shown in the detail panel; handleAddresses resets it to 0, and
     * onScrolled moves it to the centred item once proceedToUpdateIndex is true.
     */
    private int selectedPosition;
    /**
     * Tinted arrow icons stored by showEditAddress.
     */
    public Drawable drawableUpArrow;
    public Drawable drawableDownArrow;

    /**
     * Picker types passed to NextGenPicker.setType and handed back in its callbacks; the field
     * click handlers compare getType with the literals 1, 2 and 3, which are these same values.
     */
    public static final int PICKER_ADDRESS_TYPES = 1;
    public static final int PICKER_COUNTRY = 2;
    public static final int PICKER_STATES = 3;

    /**
     * Returns a fragment with no arguments; everything it needs is read from the parent fragment
     * in onCreate.
     */
    public static BaseFragment newInstance() {
        AddressesFragment fragment = new AddressesFragment();
        return fragment;
    }

    /**
     * Closes the address options popup when the local refresh broadcast arrives; registered in
     * onViewCreated and unregistered in onPause.
     */
    private BroadcastReceiver refreshBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismissPopUpWindow();
        }
    };

    /**
     * Loads the field background that the form methods tint, and gives the name strip the heading
     * style.
     */
    @Override
    protected void applyFragmentTheme() {
        drawable = getDrawable(R.drawable.edittext_back);
        themeManager.applyH2ViewStyle(listViewAddress);
    }

    @Override
    public void addNewAddress(final Address addedAddress) {
        TextView txtAddressName = null;
        ImageView imgArrow;
        final TextView txtLblAddressTypeA, txtLblCountryA, txtLblCityA, txtLblStateA, txtLblFaxA, txtLblEmailA, txtLblTitle, txtLbAddress3, txtLbAddress2, txtLbAddress1, txtLblZipCodeA, txtLblPhoneA;
        ScrollView scrollView;
        RelativeLayout headerLayout, headerView;
        EditText edtAddressLine1, edtAddressLine2, edtAddressLine3, edtTitle, edtPhone, edtEmail, edtFax, edtCity, edtCompany, edtZip;

        try {
            // Stored first so the handle methods, reached from the pickers, update the same object
            // the text watchers fill.
            this.address = addedAddress;
            linAddress.setVisibility(View.GONE);
            Drawable upIcon = getDrawable(R.drawable.ic_arrow_top);
            themeManager.getColoredDrawable(upIcon, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

            Drawable downIcon = getDrawable(R.drawable.ic_arrow_down);
            themeManager.getColoredDrawable(downIcon, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The form becomes a new child of linRoot; showAddress later removes the child at
            // index 2 to return to the list, so the form has to land in that slot.
            linRoot.addView(inflater.inflate(R.layout.layout_address, null));
            // These lookups search all of linRoot, so they reach this form's views only while no
            // earlier form is still attached; an older form left in place would be found first.
            scrollView = (ScrollView) linRoot.findViewById(R.id.scrollView);
            headerLayout = (RelativeLayout) linRoot.findViewById(R.id.relHeader);
            headerView = (RelativeLayout) linRoot.findViewById(R.id.relHeader);
            txtAddressName = (TextView) linRoot.findViewById(R.id.txtAddress);
            edtAddressLine1 = (EditText) linRoot.findViewById(R.id.edtAddressLine1);
            edtAddressLine2 = (EditText) linRoot.findViewById(R.id.edtAddressLine2);
            edtAddressLine3 = (EditText) linRoot.findViewById(R.id.edtAddressLine3);
            edtTitle = (EditText) linRoot.findViewById(R.id.edtTitle);
            edtPhone = (EditText) linRoot.findViewById(R.id.edtPhone);
            edtAddressType = (TextView) linRoot.findViewById(R.id.edtAddressType);
            edtEmail = (EditText) linRoot.findViewById(R.id.edtEmail);
            edtFax = (EditText) linRoot.findViewById(R.id.edtFax);
            edtCountry = (TextView) linRoot.findViewById(R.id.edtCountry);
            edtState = (TextView) linRoot.findViewById(R.id.edtState);
            edtCity = (EditText) linRoot.findViewById(R.id.edtCity);
            edtZip = (EditText) linRoot.findViewById(R.id.edtZipCode);
            edtCompany = (EditText) linRoot.findViewById(R.id.edtCompany);
            imgArrow = (ImageView) linRoot.findViewById(R.id.iconArrow);
            txtLblPhoneA = (TextView) linRoot.findViewById(R.id.txtLbPhone);
            txtLblZipCodeA = (TextView) linRoot.findViewById(R.id.txtLbZipCode);
            txtLbAddress1 = (TextView) linRoot.findViewById(R.id.txtLbAddressLine1);
            txtLbAddress2 = (TextView) linRoot.findViewById(R.id.txtLbAddressLine2);
            txtLbAddress3 = (TextView) linRoot.findViewById(R.id.txtLbAddressLine3);
            txtLblTitle = (TextView) linRoot.findViewById(R.id.txtLblTitle);
            txtLblAddressTypeA = (TextView) linRoot.findViewById(R.id.txtLbAddressType);
            txtLblEmailA = (TextView) linRoot.findViewById(R.id.txtLbEmail);
            txtLblFaxA = (TextView) linRoot.findViewById(R.id.txtLbFax);
            txtLblCountryA = (TextView) linRoot.findViewById(R.id.txtLbCountry);
            txtLblCityA = (TextView) linRoot.findViewById(R.id.txtLbCity);
            txtLblStateA = (TextView) linRoot.findViewById(R.id.txtLblState);
            final TextView txtLblCompanyName = (TextView) linRoot.findViewById(R.id.txtLbCompanyName);
            linAddressLine1 = (LinearLayout) linRoot.findViewById(R.id.linAddressLine1);
            linAddressLine2 = (LinearLayout) linRoot.findViewById(R.id.linAddressLine2);
            linAddressLine3 = (LinearLayout) linRoot.findViewById(R.id.linAddressLine3);
            linTitle = (LinearLayout) linRoot.findViewById(R.id.linTitle);
            linPhone = (LinearLayout) linRoot.findViewById(R.id.linPhone);
            linAddressType = (LinearLayout) linRoot.findViewById(R.id.linAddressType);
            linEmail = (LinearLayout) linRoot.findViewById(R.id.linEmail);
            linFax = (LinearLayout) linRoot.findViewById(R.id.linFax);
            linCountry = (LinearLayout) linRoot.findViewById(R.id.linCountry);
            linCity = (LinearLayout) linRoot.findViewById(R.id.linCity);
            linState = (LinearLayout) linRoot.findViewById(R.id.linState);
            linZip = (LinearLayout) linRoot.findViewById(R.id.linZip);
            linCompany = (LinearLayout) linRoot.findViewById(R.id.linCompanyName);

            // The three picker fields get the background font colour and the tinted field
            // background so they look like inputs even though they are not typed into.
            themeManager.applyBackgroundFontColor(edtAddressType);
            themeManager.applyBackgroundFontColor(edtState);
            themeManager.applyBackgroundFontColor(edtCountry);
            themeManager.applyIconsColorFilter(imgArrow, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            edtAddressType.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
            edtState.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
            edtCountry.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));

            // Needs the row fields bound just above, since it hides those rows; while no
            // properties have been loaded every row stays visible.
            applyAddressDetailsProperties(addressProperties);
            // Zip and phone labels and hints come from the stored settings when there are any;
            // otherwise the layout's own text stays.
            if (prefHelper.getSettingsConfiguration() != null) {
                txtLblZipCodeA.setText(prefHelper.getSettingsConfiguration().getZipCodeLabel());
                txtLblPhoneA.setText(prefHelper.getSettingsConfiguration().getCellPhoneLabel());
                edtPhone.setHint(prefHelper.getSettingsConfiguration().getCellPhoneLabel());
                edtZip.setHint(prefHelper.getSettingsConfiguration().getZipCodeLabel());
            }

            // A new address has no name yet, so the header that would show one is hidden.
            headerView.setVisibility(View.GONE);
            edtAddressLine1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Empty text is stored as null, not as an empty string, so a field the user
                    // clears reads as absent, like one never typed in; the other text watchers of
                    // this form follow the same rule.
                    if (editable.length() > 0)
                        addedAddress.setAddressLine1(editable.toString());
                    else
                        addedAddress.setAddressLine1(null);
                }
            });

            edtAddressLine2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0)
                        addedAddress.setAddressLine2(editable.toString());
                    else
                        addedAddress.setAddressLine2(null);

                }
            });

            edtAddressLine3.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0)
                        addedAddress.setAddressLine3(editable.toString());
                    else
                        addedAddress.setAddressLine3(null);

                }
            });


            edtTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0)
                        addedAddress.setTitle(editable.toString());
                    else
                        addedAddress.setTitle(null);

                }
            });


            edtPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0)
                        addedAddress.setPhone(editable.toString());
                    else
                        addedAddress.setPhone(null);

                }
            });

            edtEmail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0)
                        addedAddress.setEmail(editable.toString());
                    else
                        addedAddress.setEmail(null);

                }
            });

            edtFax.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0)
                        addedAddress.setFax(editable.toString());
                    else
                        addedAddress.setFax(null);

                }
            });

            edtCity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0)
                        addedAddress.setCity(editable.toString());
                    else
                        addedAddress.setCity(null);

                }
            });

            edtCompany.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0)
                        addedAddress.setCompanyName(editable.toString());
                    else
                        addedAddress.setCompanyName(null);

                }
            });


            edtZip.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0)
                        addedAddress.setPostalCode(editable.toString());
                    else
                        addedAddress.setPostalCode(null);

                }
            });

            edtCountry.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Country, state and type are set by the picker, not typed, so these watchers
                    // only show or hide the label; the address values are written by the handle
                    // methods.
                    if (editable.length() > 0)
                        showLabel(txtLblCountryA);
                    else
                        hideLabel(txtLblCountryA);
                }
            });

            edtState.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // When handleCountryType clears the state text for a new country, this hides
                    // the state label again.
                    if (editable.length() > 0)
                        showLabel(txtLblStateA);
                    else
                        hideLabel(txtLblStateA);
                }
            });


            edtAddressType.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0)
                        showLabel(txtLblAddressTypeA);
                    else
                        hideLabel(txtLblAddressTypeA);
                }
            });

            edtAddressType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the field while its own picker is up closes it; a tap while another
                    // picker type is showing switches the picker to address types. Nothing opens
                    // when no types are loaded.
                    if (nextGenPicker.getType() == 1)
                        nextGenPicker.hidePicker();
                    else if (getAddressTypes() != null && !getAddressTypes().isEmpty()) {
                        nextGenPicker.setType(PICKER_ADDRESS_TYPES);
                        // The picker takes plain names in the same order as getAddressTypes, so
                        // the position it reports back indexes that list directly.
                        String[] addressTypes = new String[getAddressTypes().size()];
                        for (int i = 0; i < getAddressTypes().size(); i++) {
                            addressTypes[i] = getAddressTypes().get(i).getAddressTypeName();
                        }
                        // Index 0 counts as no earlier choice: the picker opens at the top and the
                        // first type is written to the field and the address at once, so closing
                        // the picker without scrolling still leaves a value. Any other index
                        // reopens the picker on that entry.
                        if (getSelectedAddressTypeIndex() == 0) {
                            nextGenPicker.setValues(addressTypes);
                            handleAddressType(getSelectedAddressTypeIndex(), addressTypes[0], AddressesFragment.PICKER_ADDRESS_TYPES);
                        } else {
                            nextGenPicker.setValuesWithIndex(addressTypes, getSelectedAddressTypeIndex());
                        }
                        nextGenPicker.showPicker();
                    }
                }
            });

            edtCountry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (nextGenPicker.getType() == 2)
                        nextGenPicker.hidePicker();
                    else if (getCountries() != null && !getCountries().isEmpty()) {
                        nextGenPicker.setType(PICKER_COUNTRY);
                        String[] countries = new String[getCountries().size()];
                        for (int i = 0; i < getCountries().size(); i++) {
                            countries[i] = getCountries().get(i).getCountryName();
                        }
                        if (getSelectedCountryIndex() == 0) {
                            nextGenPicker.setValues(countries);
                            handleCountryType(getSelectedCountryIndex(), countries[0], AddressesFragment.PICKER_COUNTRY);
                        } else {
                            nextGenPicker.setValuesWithIndex(countries, getSelectedCountryIndex());
                        }
                        nextGenPicker.showPicker();
                    }
                }
            });

            // Country opener with the same toggle and index rules as the type field; when this
            // runs with index 0, the first country is applied straight away, which also shows or
            // hides the state row.
            edtCountry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (nextGenPicker.getType() == 2)
                        nextGenPicker.hidePicker();
                    else if (getCountries() != null && !getCountries().isEmpty()) {
                        nextGenPicker.setType(PICKER_COUNTRY);
                        String[] countries = new String[getCountries().size()];
                        for (int i = 0; i < getCountries().size(); i++) {
                            countries[i] = getCountries().get(i).getCountryName();
                        }
                        if (getSelectedCountryIndex() == 0) {
                            nextGenPicker.setValues(countries);
                            handleCountryType(getSelectedCountryIndex(), countries[0], AddressesFragment.PICKER_COUNTRY);
                        } else {
                            nextGenPicker.setValuesWithIndex(countries, getSelectedCountryIndex());
                        }
                        nextGenPicker.showPicker();
                    }
                }
            });

//For State list
            edtState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // States come from selectedCountry, so nothing opens before a country with
                    // states has been applied; handleStateType then reads the same list again
                    // through selectedCountryIndex.
                    if (nextGenPicker.getType() == 3)
                        nextGenPicker.hidePicker();
                    else if (selectedCountry != null && selectedCountry.getStates() != null && !selectedCountry.getStates().isEmpty()) {
                        nextGenPicker.setType(PICKER_STATES);
                        String[] states = new String[selectedCountry.getStates().size()];
                        for (int i = 0; i < selectedCountry.getStates().size(); i++) {
                            states[i] = selectedCountry.getStates().get(i).getStateName();
                        }
                        if (getSelectedStateIndex() == 0) {
                            nextGenPicker.setValues(states);
                            handleStateType(getSelectedStateIndex(), states[0], AddressesFragment.PICKER_STATES);
                        } else {
                            nextGenPicker.setValuesWithIndex(states, getSelectedStateIndex());
                        }
                        nextGenPicker.showPicker();
                    }

                }
            });

        } catch (Exception ex) {
        }
    }

    /**
     * Applies the type at position: stores the index, shows the name and copies the type's id and
     * name into address. A position outside the list, or a null list or address, throws and is
     * logged, with the steps before it already done.
     */
    private void handleAddressType(int position, String title, int pickerType) {
        try {
            setSelectedAddressTypeIndex(position);
            edtAddressType.setText(title);
            selectedAddressType = getAddressTypes().get(position);
            address.setAddressTypeId(selectedAddressType.getAddressTypeId());
            address.setAddressTypeName(selectedAddressType.getAddressTypeName());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Applies the country at position and keeps the state consistent with it. Example: address
     * holds country id 5 and state id 12; picking a country with id 7 clears the state text, sets
     * state id 0 and name null and resets the state index, then writes id 7. Picking country 5
     * again keeps state 12. A country without states hides the state row and clears the state
     * values too.
     */
    private void handleCountryType(int position, String title, int pickerType) {
        try {
            setSelectedCountryIndex(position);
            edtCountry.setText(title);
            selectedCountry = getCountries().get(position);
            // the state chosen for another country is none of this one's
            if (address.getCountryId() != selectedCountry.getCountryId()) {
                edtState.setText("");
                address.setStateId(0);
                address.setStateName(null);
                setSelectedStateIndex(0);
            }
            // Written only after the comparison above, which needs the previous country id; with
            // the order swapped the comparison would never see a change and a state from the old
            // country would survive.
            address.setCountryName(selectedCountry.getCountryName());
            address.setCountryId(selectedCountry.getCountryId());
            // Reads the entry at position again instead of selectedCountry; both are the same
            // country here.
            if (getCountries().get(position).getStates() != null && !getCountries().get(position).getStates().isEmpty()) {
                showStates();
            } else {
                hideStates();
                address.setStateId(0);
                address.setStateName(null);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Applies the state at position within the country at selectedCountryIndex, so the country
     * must be applied first; showEditAddress asks for the country before the state.
     */
    private void handleStateType(int position, String title, int pickerType) {
        try {
            setSelectedStateIndex(position);
            edtState.setText(title);
            selectedState = getCountries().get(getSelectedCountryIndex()).getStates().get(position);
            address.setStateName(selectedState.getStateName());
            address.setStateId(selectedState.getStateId());

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void getArgumentsData() {

    }

    public AddressDetailProperties getAddressProperties() {
        return addressProperties;
    }

    public ArrayList<AddressType> getAddressTypes() {
        return addressTypes;
    }

    public ArrayList<Address> getAddresses() {
        return addresses;
    }

    public ArrayList<Country> getCountries() {
        return countries;
    }

    public ArrayList<AddressHolder> getHeaderAddresses() {
        return headerAddresses;
    }

    public Address getSelectedAddress() {
        return selectedAddress;
    }

    public AddressType getSelectedAddressType() {
        return selectedAddressType;
    }

    public int getSelectedAddressTypeIndex() {
        return selectedAddressTypeIndex;
    }

    public Country getSelectedCountry() {
        return selectedCountry;
    }

    public int getSelectedCountryIndex() {
        return selectedCountryIndex;
    }

    public State getSelectedState() {
        return selectedState;
    }

    public int getSelectedStateIndex() {
        return selectedStateIndex;
    }

    public String getSelectedTypeName() {
        return selectedTypeName;
    }


    @Override
    public void hideAddress() {
    }

    /**
     * The row exists only after a form has been inflated; before that the null access throws and
     * is only logged. hideCountries, hideStates and showStates below behave the same way.
     */
    @Override
    public void hideAddressTypes() {
        try {
            linAddressType.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hideBtnAddAddress() {
    }

    @Override
    public void hideButtonEdit() {
    }

    @Override
    public void hideCountries() {
        try {
            linCountry.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    /**
     * Called from handleCountryType when the chosen country has no states.
     */
    @Override
    public void hideStates() {
        try{
            linState.setVisibility(View.GONE);
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * Must run after onCreate has copied the managers and member from the parent; the first
     * request loads the address detail properties for that member, with fromRoster passed along.
     */
    @Override
    public void initPresenters() {
        presenter = new AddressPImpl(getActivity(), this, memberManager, lookUpManager);
        presenter.getAddressDetailProperties(member.getMemberId(), fromRoster);
    }

    /**
     * The load methods only store what the presenter sends; nothing on screen changes until a
     * later call, such as showHeaderAddresses or a form method, reads it.
     */
    @Override
    public void loadAddressTypes(ArrayList<AddressType> addressTypes) {
        this.addressTypes = addressTypes;
    }

    @Override
    public void loadAddresses(ArrayList<Address> addresses) {
        this.addresses = addresses;
    }

    @Override
    public void loadCountries(ArrayList<Country> countries) {
        this.countries = countries;
    }

    @Override
    public void loadMemberAddressProperties(AddressDetailProperties addressProperties) {
        this.addressProperties = addressProperties;
    }

    /**
     * A null type is ignored; otherwise it goes through handleAddressType so index, field text and
     * address are set just as a user's pick would set them.
     */
    @Override
    public void loadSelectedAddressType(AddressType selectedAddressType, int position) {
        if (selectedAddressType != null)
            handleAddressType(position, selectedAddressType.getAddressTypeName(), AddressesFragment.PICKER_ADDRESS_TYPES);
    }

    /**
     * Same as for types: a non-null country is applied through handleCountryType, which also
     * resets the state if the country differs from the address's.
     */
    @Override
    public void loadSelectedCountry(Country country, int position) {
        if (country != null) {
            handleCountryType(position, country.getCountryName(), AddressesFragment.PICKER_COUNTRY);
        }
    }

    @Override
    public void loadSelectedState(State state, int position) {
        if (state != null) {
            handleStateType(position, state.getStateName(), AddressesFragment.PICKER_STATES);
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Item taps from the picker are routed by picker type to the matching handle method; an
     * unknown type is ignored.
     */
    @Override
    public void onClickListener(int position, String text, int pickerType) {
        switch (pickerType) {
            case PICKER_ADDRESS_TYPES:
                handleAddressType(position, text, pickerType);
                break;
            case PICKER_COUNTRY:
                handleCountryType(position, text, pickerType);
                break;
            case PICKER_STATES:
                handleStateType(position, text, pickerType);
                break;
        }
    }

    /**
     * Every shared dependency comes from the parent, so this fragment has to be nested in a
     * ProfileAbstractFragment; any other parent fails the casts. The picker taken here is replaced
     * by a new one in onViewCreated.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        memberManager = ((ProfileAbstractFragment) getParentFragment()).memberManager;
        lookUpManager = ((ProfileAbstractFragment) getParentFragment()).lookUpManager;
        nextGenPicker = ((ProfileAbstractFragment) getParentFragment()).nextGenPicker;
        pickerGeneral = ((ProfileAbstractFragment) getParentFragment()).pickerGeneral;
        profileProperties = ((ProfileAbstractFragment) getParentFragment()).getProperties();
        member = ((ProfileAbstractFragment) getParentFragment()).getMember();
        fromRoster = ((ProfileAbstractFragment) getParentFragment()).isFromRoaster();
    }

    /**
     * Inflates the list layout and binds the annotated views; the form views are looked up
     * separately each time a form is inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_addresses, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Closes the picker when this fragment is destroyed, since the picker lives in the parent's
     * container.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nextGenPicker != null)
            nextGenPicker.hidePicker();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Maps the picker type back to its field to point that field's arrow down; an unknown type
     * returns without touching any arrow. The starting value is overwritten by every branch that
     * reaches the arrow call.
     */
    @Override
    public void onHidePicker(int pickerType) {
        TextView edtPicker = edtAddressType;
        switch (pickerType) {
            case PICKER_STATES:
                edtPicker = edtState;
                break;
            case PICKER_COUNTRY:
                edtPicker = edtCountry;
                break;
            case PICKER_ADDRESS_TYPES:
                edtPicker = edtAddressType;
                break;
            default:
                return;
        }
        showDownArrow(edtPicker);
    }

    /**
     * Drops pending scroll posts and the handler, closes the popup and unregisters the refresh
     * receiver. All steps share one try, so a failure skips the steps after it.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            dismissPopUpWindow();
            unRegisterBroadCastReceiver();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Hides the keyboard before the picker shows, then points the arrow of the matching field up;
     * an unknown type changes no arrow.
     */
    @Override
    public void onShowPicker(int pickerType) {
        Utilities.hideKeyboard(getActivity());
        TextView edtPicker = edtAddressType;
        switch (pickerType) {
            case PICKER_STATES:
                edtPicker = edtState;
                break;
            case PICKER_COUNTRY:
                edtPicker = edtCountry;
                break;
            case PICKER_ADDRESS_TYPES:
                edtPicker = edtAddressType;
                break;
            default:
                return;
        }
        showUpArrow(edtPicker);
    }

    /**
     * Touches on the root close the picker and the keyboard; returning false lets the touch carry
     * on to the touched view.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        try {
            if (nextGenPicker != null)
                nextGenPicker.hidePicker();
            Utilities.hideKeyboard(getActivity());
        } catch (Exception e) {
            Utilities.log(e);
        }
        return false;
    }

    /**
     * Applies each value change the picker reports at once, with the same routing as item taps, so
     * the field and address follow the picker while it moves.
     */
    @Override
    public void onValueChangedListener(int position, String text, int pickerType) {
        switch (pickerType) {
            case PICKER_ADDRESS_TYPES:
                handleAddressType(position, text, pickerType);
                break;
            case PICKER_COUNTRY:
                handleCountryType(position, text, pickerType);
                break;
            case PICKER_STATES:
                handleStateType(position, text, pickerType);
                break;
        }
    }

    /**
     * Creates this fragment's own picker inside the parent's container, removing whatever views it
     * held, then registers the refresh receiver and starts the presenter.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nextGenPicker = new NextGenPicker(getActivity(), this, pickerGeneral);
        if (pickerGeneral != null) {
            pickerGeneral.removeAllViews();
        }
        pickerGeneral.addView(nextGenPicker);

        registerBroadCastReceiver();
        initPresenters();
    }

    public void setAddressProperties(AddressDetailProperties addressProperties) {
        this.addressProperties = addressProperties;
    }

    public void setAddressTypes(ArrayList<AddressType> addressTypes) {
        this.addressTypes = addressTypes;
    }

    public void setAddresses(ArrayList<Address> addresses) {
        this.addresses = addresses;
    }

    public void setCountries(ArrayList<Country> countries) {
        this.countries = countries;
    }

    /**
     * Rebuilds the right-hand action for the current mode: in view mode it toggles the options
     * popup, in add and edit mode it submits address. Nothing is added when profileProperties is
     * missing or does not allow address edits. After a submit the mode returns to view, but the
     * bar keeps its icon until it is rebuilt, for example by showAddress.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcons();
        final CustomTopBar topBar = customTopBar;
        if (profileProperties != null && profileProperties.isEditAddress()) {
            if (selectedAddressMode == VIEW_ADDRESS) {
                topBar.setRightMenuClickListener(R.drawable.ic_more_vert, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The same icon opens and closes the popup, depending on whether it is
                        // showing.
                        if (popUpAddressOptions != null && popUpAddressOptions.isShowing())
                            dismissPopUpWindow();
                        else
                            showAddressOptions(topBar.getRightIcon());
                    }
                });
            } else if (selectedAddressMode == ADD_ADDRESS) {
                topBar.setRightMenuClickListener(R.drawable.ic_add_address, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (address != null) {
                            // Add and edit both go through presenter.addNewAddress together with
                            // the chosen country; a null address means no form is open, and the
                            // tap does nothing.
                            presenter.addNewAddress(address, selectedCountry);
                            selectedAddressMode = VIEW_ADDRESS;
                        }
                    }
                });
            } else if (selectedAddressMode == EDIT_ADDRESS) {
                topBar.setRightMenuClickListener(R.drawable.ic_add_address, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The edit action only submits an address that already carries an id.
                        if (address != null && address.getAddressId() != null) {
                            presenter.addNewAddress(address, selectedCountry);
                            selectedAddressMode = VIEW_ADDRESS;
                        }

                    }
                });
            }
        }

    }

    /**
     * Touches anywhere on the root close the picker and keyboard through onTouch.
     */
    @Override
    protected void setEventListeners() {
        linRoot.setOnTouchListener(this);
    }

    public void setHeaderAddresses(ArrayList<AddressHolder> headerAddresses) {
        this.headerAddresses = headerAddresses;
    }

    public void setSelectedAddress(Address selectedAddress) {
        this.selectedAddress = selectedAddress;
    }

    public void setSelectedAddressType(AddressType selectedAddressType) {
        this.selectedAddressType = selectedAddressType;
    }

    public void setSelectedAddressTypeIndex(int selectedAddressTypeIndex) {
        this.selectedAddressTypeIndex = selectedAddressTypeIndex;
    }

    public void setSelectedCountry(Country selectedCountry) {
        this.selectedCountry = selectedCountry;
    }

    public void setSelectedCountryIndex(int selectedCountryIndex) {
        this.selectedCountryIndex = selectedCountryIndex;
    }

    public void setSelectedState(State selectedState) {
        this.selectedState = selectedState;
    }

    public void setSelectedStateIndex(int selectedStateIndex) {
        this.selectedStateIndex = selectedStateIndex;
    }

    /**
     * Leaves the form: switches to view mode, rebuilds the top bar, removes the form at child
     * index 2, shows the list panel and reloads the properties for the member. An exception at any
     * step is logged and skips the steps after it, so a missing form child also skips the reload.
     */
    @Override
    public void showAddress() {
        try {
            selectedAddressMode = VIEW_ADDRESS;
            setCustomTopBar(getCustomTopBar());
            linRoot.removeViewAt(2);
            linAddress.setVisibility(View.VISIBLE);
            presenter.getAddressDetailProperties(getMemberId(), fromRoster);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showBtnAddAddress() {
        getCustomTopBar().setRightMenuClickListener(R.drawable.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void showButtonEdit() {
    }

    /**
     * Builds the edit form for givenAddress with the same layout and shared row fields as
     * addNewAddress, but the header shows the selected address name, the text watchers also toggle
     * floating labels, and the fields are filled from the address at the end. Since the watchers
     * are attached before the fields are filled, filling them writes each value back into address
     * and shows its label.
     */
    @Override
    public void showEditAddress(final Address givenAddress) {
        TextView txtAddressName = null;
        ImageView imgArrow;
        final TextView txtLblAddressTypeA, txtLblCountryA, txtLblCityA, txtLblStateA, txtLblFaxA, txtLblEmailA, txtLblTitle, txtLbAddress3, txtLbAddress2, txtLbAddress1, txtLblZipCodeA, txtLblPhoneA;
        ScrollView scrollView;
        RelativeLayout headerLayout, headerView;
        EditText edtAddressLine1, edtAddressLine2, edtAddressLine3, edtTitle, edtPhone, edtEmail, edtFax, edtCity, edtCompany, edtZip;

        try {
            // Stored before the presenter requests at the end, because the handle methods those
            // requests lead to write into this field.
            this.address = givenAddress;
            linAddress.setVisibility(View.GONE);
            Drawable upIcon = getDrawable(R.drawable.ic_arrow_top);
            drawableUpArrow = themeManager.getColoredDrawable(upIcon, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

            Drawable downIcon = getDrawable(R.drawable.ic_arrow_down);
            drawableDownArrow = themeManager.getColoredDrawable(downIcon, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            linRoot.addView(inflater.inflate(R.layout.layout_address, null));
            scrollView = (ScrollView) linRoot.findViewById(R.id.scrollView);
            headerLayout = (RelativeLayout) linRoot.findViewById(R.id.relHeader);
            headerView = (RelativeLayout) linRoot.findViewById(R.id.relHeader);
            txtAddressName = (TextView) linRoot.findViewById(R.id.txtAddress);
            edtAddressLine1 = (EditText) linRoot.findViewById(R.id.edtAddressLine1);
            edtAddressLine2 = (EditText) linRoot.findViewById(R.id.edtAddressLine2);
            edtAddressLine3 = (EditText) linRoot.findViewById(R.id.edtAddressLine3);
            edtTitle = (EditText) linRoot.findViewById(R.id.edtTitle);
            edtPhone = (EditText) linRoot.findViewById(R.id.edtPhone);
            edtAddressType = (TextView) linRoot.findViewById(R.id.edtAddressType);
            edtEmail = (EditText) linRoot.findViewById(R.id.edtEmail);
            edtFax = (EditText) linRoot.findViewById(R.id.edtFax);
            edtCountry = (TextView) linRoot.findViewById(R.id.edtCountry);
            edtState = (TextView) linRoot.findViewById(R.id.edtState);
            edtCity = (EditText) linRoot.findViewById(R.id.edtCity);
            edtZip = (EditText) linRoot.findViewById(R.id.edtZipCode);
            edtCompany = (EditText) linRoot.findViewById(R.id.edtCompany);
            imgArrow = (ImageView) linRoot.findViewById(R.id.iconArrow);
            imgArrow.setVisibility(View.GONE);
            txtLblPhoneA = (TextView) linRoot.findViewById(R.id.txtLbPhone);
            txtLblZipCodeA = (TextView) linRoot.findViewById(R.id.txtLbZipCode);
            txtLbAddress1 = (TextView) linRoot.findViewById(R.id.txtLbAddressLine1);
            txtLbAddress2 = (TextView) linRoot.findViewById(R.id.txtLbAddressLine2);
            txtLbAddress3 = (TextView) linRoot.findViewById(R.id.txtLbAddressLine3);
            txtLblTitle = (TextView) linRoot.findViewById(R.id.txtLblTitle);
            txtLblAddressTypeA = (TextView) linRoot.findViewById(R.id.txtLbAddressType);
            txtLblEmailA = (TextView) linRoot.findViewById(R.id.txtLbEmail);
            txtLblFaxA = (TextView) linRoot.findViewById(R.id.txtLbFax);
            txtLblCountryA = (TextView) linRoot.findViewById(R.id.txtLbCountry);
            txtLblCityA = (TextView) linRoot.findViewById(R.id.txtLbCity);
            txtLblStateA = (TextView) linRoot.findViewById(R.id.txtLblState);
            final TextView txtLblCompanyName = (TextView) linRoot.findViewById(R.id.txtLbCompanyName);
            linAddressLine1 = (LinearLayout) linRoot.findViewById(R.id.linAddressLine1);
            linAddressLine2 = (LinearLayout) linRoot.findViewById(R.id.linAddressLine2);
            linAddressLine3 = (LinearLayout) linRoot.findViewById(R.id.linAddressLine3);
            linTitle = (LinearLayout) linRoot.findViewById(R.id.linTitle);
            linPhone = (LinearLayout) linRoot.findViewById(R.id.linPhone);
            linAddressType = (LinearLayout) linRoot.findViewById(R.id.linAddressType);
            linEmail = (LinearLayout) linRoot.findViewById(R.id.linEmail);
            linFax = (LinearLayout) linRoot.findViewById(R.id.linFax);
            linCountry = (LinearLayout) linRoot.findViewById(R.id.linCountry);
            linCity = (LinearLayout) linRoot.findViewById(R.id.linCity);
            linState = (LinearLayout) linRoot.findViewById(R.id.linState);
            linZip = (LinearLayout) linRoot.findViewById(R.id.linZip);
            linCompany = (LinearLayout) linRoot.findViewById(R.id.linCompanyName);

            themeManager.applyBackgroundFontColor(edtAddressType);
            themeManager.applyBackgroundFontColor(edtState);
            themeManager.applyBackgroundFontColor(edtCountry);
            themeManager.applyIconsColorFilter(imgArrow, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            edtAddressType.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
            edtState.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
            edtCountry.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));

            // The header name comes from headerAddresses at selectedPosition, the item last
            // centred in the strip, so it names the edited address only while both lists share
            // their order.
            if (headerAddresses != null && !headerAddresses.isEmpty())
                txtAddressName.setText(headerAddresses.get(selectedPosition).getAddressName());

            applyAddressDetailsProperties(addressProperties);
            if (prefHelper.getSettingsConfiguration() != null) {
                txtLblZipCodeA.setText(prefHelper.getSettingsConfiguration().getZipCodeLabel());
                txtLblPhoneA.setText(prefHelper.getSettingsConfiguration().getCellPhoneLabel());
                edtPhone.setHint(prefHelper.getSettingsConfiguration().getCellPhoneLabel());
                edtZip.setHint(prefHelper.getSettingsConfiguration().getZipCodeLabel());
            }

            // Unlike the new-address form, the header with the address name is shown.
            headerView.setVisibility(View.VISIBLE);
            edtAddressLine1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Besides storing the value, or null when empty, each edit watcher shows the
                    // field's label while it holds text and hides it when cleared.
                    if (editable.length() > 0) {
                        address.setAddressLine1(editable.toString());
                        showLabel(txtLbAddress1);
                    } else {
                        address.setAddressLine1(null);
                        hideLabel(txtLbAddress1);
                    }
                }
            });

            edtAddressLine2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0) {
                        address.setAddressLine2(editable.toString());
                        showLabel(txtLbAddress2);
                    } else {
                        address.setAddressLine2(null);
                        hideLabel(txtLbAddress2);
                    }

                }
            });

            edtAddressLine3.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0) {
                        address.setAddressLine3(editable.toString());
                        showLabel(txtLbAddress3);
                    } else {
                        address.setAddressLine3(null);
                        hideLabel(txtLbAddress3);
                    }

                }
            });


            edtTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0) {
                        address.setTitle(editable.toString());
                        showLabel(txtLblTitle);
                    } else {
                        address.setTitle(null);
                        hideLabel(txtLblTitle);
                    }

                }
            });


            edtPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0) {
                        address.setPhone(editable.toString());
                        showLabel(txtLblPhoneA);
                    } else {
                        address.setPhone(null);
                        hideLabel(txtLblPhoneA);
                    }

                }
            });

            edtEmail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0) {
                        address.setEmail(editable.toString());
                        showLabel(txtLblEmailA);
                    } else {
                        address.setEmail(null);
                        hideLabel(txtLblEmailA);
                    }

                }
            });

            edtFax.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0) {
                        address.setFax(editable.toString());
                        showLabel(txtLblFaxA);
                    } else {
                        address.setFax(null);
                        hideLabel(txtLblFaxA);
                    }

                }
            });

            edtCity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0) {
                        address.setCity(editable.toString());
                        showLabel(txtLblCityA);
                    } else {
                        address.setCity(null);
                        hideLabel(txtLblCityA);
                    }

                }
            });

            edtCompany.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0) {
                        address.setCompanyName(editable.toString());
                        showLabel(txtLblCompanyName);
                    } else {
                        address.setCompanyName(null);
                        hideLabel(txtLblCompanyName);
                    }

                }
            });


            edtZip.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0) {
                        address.setPostalCode(editable.toString());
                        showLabel(txtLblZipCodeA);
                    } else {
                        address.setPostalCode(null);
                        hideLabel(txtLblZipCodeA);
                    }

                }
            });


            edtAddressType.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0)
                        showLabel(txtLblAddressTypeA);
                    else
                        hideLabel(txtLblAddressTypeA);
                }
            });

            // Same toggle and index-0 rules as the type opener of addNewAddress, writing into the
            // same shared picker.
            edtAddressType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (nextGenPicker.getType() == 1)
                        nextGenPicker.hidePicker();
                    else if (getAddressTypes() != null && !getAddressTypes().isEmpty()) {
                        nextGenPicker.setType(PICKER_ADDRESS_TYPES);
                        String[] addressTypes = new String[getAddressTypes().size()];
                        for (int i = 0; i < getAddressTypes().size(); i++) {
                            addressTypes[i] = getAddressTypes().get(i).getAddressTypeName();
                        }
                        if (getSelectedAddressTypeIndex() == 0) {
                            nextGenPicker.setValues(addressTypes);
                            handleAddressType(getSelectedAddressTypeIndex(), addressTypes[0], AddressesFragment.PICKER_ADDRESS_TYPES);
                        } else {
                            nextGenPicker.setValuesWithIndex(addressTypes, getSelectedAddressTypeIndex());
                        }
                        nextGenPicker.showPicker();
                    }
                }
            });

            edtCountry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (nextGenPicker.getType() == 2)
                        nextGenPicker.hidePicker();
                    else if (getCountries() != null && !getCountries().isEmpty()) {
                        nextGenPicker.setType(PICKER_COUNTRY);
                        String[] countries = new String[getCountries().size()];
                        for (int i = 0; i < getCountries().size(); i++) {
                            countries[i] = getCountries().get(i).getCountryName();
                        }
                        if (getSelectedCountryIndex() == 0) {
                            nextGenPicker.setValues(countries);
                            handleCountryType(getSelectedCountryIndex(), countries[0], AddressesFragment.PICKER_COUNTRY);
                        } else {
                            nextGenPicker.setValuesWithIndex(countries, getSelectedCountryIndex());
                        }
                        nextGenPicker.showPicker();
                    }
                }
            });

            edtCountry.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0)
                        showLabel(txtLblCountryA);
                    else
                        hideLabel(txtLblCountryA);
                }
            });

            edtState.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0)
                        showLabel(txtLblStateA);
                    else
                        hideLabel(txtLblStateA);
                }
            });

            // Same rules as the state opener of addNewAddress; nothing opens until a country with
            // states has been applied.
            edtState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (nextGenPicker.getType() == 3)
                        nextGenPicker.hidePicker();
                    else if (selectedCountry != null && selectedCountry.getStates() != null && !selectedCountry.getStates().isEmpty()) {
                        nextGenPicker.setType(PICKER_STATES);
                        String[] states = new String[selectedCountry.getStates().size()];
                        for (int i = 0; i < selectedCountry.getStates().size(); i++) {
                            states[i] = selectedCountry.getStates().get(i).getStateName();
                        }
                        if (getSelectedStateIndex() == 0) {
                            nextGenPicker.setValues(states);
                            handleStateType(getSelectedStateIndex(), states[0], AddressesFragment.PICKER_STATES);
                        } else {
                            nextGenPicker.setValuesWithIndex(states, getSelectedStateIndex());
                        }
                        nextGenPicker.showPicker();
                    }

                }
            });

            // Asks the presenter to resolve the stored type and country ids; this fragment's
            // matching load methods apply such results through the handle methods.
            presenter.getSelectedAddressType(address.getAddressTypeId());
            presenter.getSelectedCountry(address.getCountryId());
            // A state is only requested for a positive state id and when a selected country with a
            // state list is already known at this point; otherwise the state field stays empty.
            if (address.getStateId() > 0 && getSelectedCountry() != null && getSelectedCountry().getStates() != null) {
                presenter.getSelectedState(getSelectedCountry(), address.getStateId());
            }
            // Only non-empty values are set; an empty one leaves its field blank, its watcher does
            // not run, and address keeps what it had.
            if (address.getAddressLine1() != null && !address.getAddressLine1().isEmpty())
                edtAddressLine1.setText(address.getAddressLine1());
            if (address.getAddressLine2() != null && !address.getAddressLine2().isEmpty())
                edtAddressLine2.setText(address.getAddressLine2());
            if (address.getAddressLine3() != null && !address.getAddressLine3().isEmpty())
                edtAddressLine3.setText(address.getAddressLine3());
            if (address.getTitle() != null && !address.getTitle().isEmpty())
                edtTitle.setText(address.getTitle());
            // Phone and fax are shown with everything but letters and digits removed, and the
            // watcher writes that form back: "(212) 555-0100" becomes "2125550100" in both the
            // field and the address.
            if (address.getPhone() != null && !address.getPhone().isEmpty())
                edtPhone.setText(address.getPhone().replaceAll("[^a-zA-Z0-9]", ""));
            if (address.getEmail() != null && !address.getEmail().isEmpty())
                edtEmail.setText(address.getEmail());
            if (address.getFax() != null && !address.getFax().isEmpty())
                edtFax.setText(address.getFax().replaceAll("[^a-zA-Z0-9]", ""));
            if (address.getCity() != null && !address.getCity().isEmpty())
                edtCity.setText(address.getCity());
            if (address.getCompanyName() != null && !address.getCompanyName().isEmpty())
                edtCompany.setText(address.getCompanyName());
            if (address.getPostalCode() != null && !address.getPostalCode().isEmpty())
                edtZip.setText(address.getPostalCode());

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Stores the name list and rebuilds the strip and detail panel through handleAddresses, which
     * resets selectedPosition to 0. After WAIT_TIME the strip scrolls to selectedPosition and
     * proceedToUpdateIndex is switched on, after which scrolling moves the selection.
     */
    @Override
    public void showHeaderAddresses(ArrayList<AddressHolder> headerAddresses) {
        this.headerAddresses = headerAddresses;
        handleAddresses(getAddresses());
        Runnable showRunnable = new Runnable() {
            @Override
            public void run() {
                // The post runs later, possibly after the view or its layout manager is gone, so
                // both are checked before scrolling.
                if (listViewAddress != null && listViewAddress.getLayoutManager() != null) {
                    listViewAddress.getLayoutManager().smoothScrollToPosition(listViewAddress, null, selectedPosition);
                    proceedToUpdateIndex = true;
                }
            }
        };
        // Drops any scroll still pending from an earlier call, so only the latest header list
        // triggers the centring scroll. The handler is created in onCreate, set to null in
        // onPause, and created again here when needed.
        if (handler == null)
            handler = new Handler();
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(showRunnable, WAIT_TIME);
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    /**
     * Any failure while showing the dialog is logged instead of thrown.
     */
    @Override
    public void showMessage(String message) {
        try {
            showInfoDialog(message);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showStates() {
        try {
            linState.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    private void addOrEditAddress(ViewGroup relRoot, final Address givenAddress, final AddressHolder headerAddress) {
        TextView txtAddressName = null;
        ImageView imgArrow;
        TextView txtLblAddressTypeA, txtLblCountryA, txtLblCityA, txtLblStateA, txtLblFaxA, txtLblEmailA, txtLblTitle, txtLbAddress3, txtLbAddress2, txtLbAddress1, txtLblZipCodeA, txtLblPhoneA;
        ScrollView scrollView;
        RelativeLayout headerLayout, headerView;
        EditText edtAddressLine1, edtAddressLine2, edtAddressLine3, edtTitle, edtPhone, edtEmail, edtFax, edtCity, edtCompany, edtZip;

        linAddress.setVisibility(View.GONE);
        Drawable upIcon = getDrawable(R.drawable.ic_arrow_top);
        themeManager.getColoredDrawable(upIcon, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        Drawable downIcon = getDrawable(R.drawable.ic_arrow_down);
        themeManager.getColoredDrawable(downIcon, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        relRoot.addView(inflater.inflate(R.layout.layout_address, null));
        scrollView = (ScrollView) relRoot.findViewById(R.id.scrollView);
        headerLayout = (RelativeLayout) relRoot.findViewById(R.id.relHeader);
        headerView = (RelativeLayout) relRoot.findViewById(R.id.relHeader);
        txtAddressName = (TextView) relRoot.findViewById(R.id.txtAddress);
        edtAddressLine1 = (EditText) relRoot.findViewById(R.id.edtAddressLine1);
        edtAddressLine2 = (EditText) relRoot.findViewById(R.id.edtAddressLine2);
        edtAddressLine3 = (EditText) relRoot.findViewById(R.id.edtAddressLine3);
        edtTitle = (EditText) relRoot.findViewById(R.id.edtTitle);
        edtPhone = (EditText) relRoot.findViewById(R.id.edtPhone);
        TextView edtAddressType = (TextView) relRoot.findViewById(R.id.edtAddressType);
        edtEmail = (EditText) relRoot.findViewById(R.id.edtEmail);
        edtFax = (EditText) relRoot.findViewById(R.id.edtFax);
        TextView edtCountry = (TextView) relRoot.findViewById(R.id.edtCountry);
        TextView edtState = (TextView) relRoot.findViewById(R.id.edtState);
        edtCity = (EditText) relRoot.findViewById(R.id.edtCity);
        edtZip = (EditText) relRoot.findViewById(R.id.edtZipCode);
        edtCompany = (EditText) relRoot.findViewById(R.id.edtCompany);
        imgArrow = (ImageView) relRoot.findViewById(R.id.iconArrow);
        txtLbAddress1 = (TextView) relRoot.findViewById(R.id.txtLbAddressLine1);
        txtLbAddress2 = (TextView) relRoot.findViewById(R.id.txtLbAddressLine2);
        txtLbAddress3 = (TextView) relRoot.findViewById(R.id.txtLbAddressLine3);
        txtLblTitle = (TextView) relRoot.findViewById(R.id.txtLblTitle);
        txtLblPhoneA = (TextView) relRoot.findViewById(R.id.txtLbPhone);
        txtLblAddressTypeA = (TextView) relRoot.findViewById(R.id.txtLbAddressType);
        txtLblEmailA = (TextView) relRoot.findViewById(R.id.txtLbEmail);
        txtLblFaxA = (TextView) relRoot.findViewById(R.id.txtLbFax);
        txtLblCountryA = (TextView) relRoot.findViewById(R.id.txtLbCountry);
        txtLblCityA = (TextView) relRoot.findViewById(R.id.txtLbCity);
        txtLblStateA = (TextView) relRoot.findViewById(R.id.txtLblState);
        txtLblZipCodeA = (TextView) relRoot.findViewById(R.id.txtLbZipCode);
        linAddressLine1 = (LinearLayout) relRoot.findViewById(R.id.linAddressLine1);
        linAddressLine2 = (LinearLayout) relRoot.findViewById(R.id.linAddressLine2);
        linAddressLine3 = (LinearLayout) relRoot.findViewById(R.id.linAddressLine3);
        linTitle = (LinearLayout) relRoot.findViewById(R.id.linTitle);
        linPhone = (LinearLayout) relRoot.findViewById(R.id.linPhone);
        linAddressType = (LinearLayout) relRoot.findViewById(R.id.linAddressType);
        linEmail = (LinearLayout) relRoot.findViewById(R.id.linEmail);
        linFax = (LinearLayout) relRoot.findViewById(R.id.linFax);
        linCountry = (LinearLayout) relRoot.findViewById(R.id.linCountry);
        linCity = (LinearLayout) relRoot.findViewById(R.id.linCity);
        linState = (LinearLayout) relRoot.findViewById(R.id.linState);
        linZip = (LinearLayout) relRoot.findViewById(R.id.linZip);
        linCompany = (LinearLayout) relRoot.findViewById(R.id.linCompanyName);

        edtAddressType.setOnClickListener(this);
        edtCountry.setOnClickListener(this);
        edtState.setOnClickListener(this);
        scrollView.setOnTouchListener(this);

        imgArrow.setOnClickListener(this);

        if (prefHelper.getSettingsConfiguration() != null) {
            txtLblZipCodeA.setText(prefHelper.getSettingsConfiguration().getZipCodeLabel());
        }
        themeManager.applyH2ViewStyle(headerLayout);
        themeManager.applyGroupB1TextStyle(new ArrayList<Object>(Arrays.asList(txtLbAddress1, txtLbAddress2, txtLbAddress3, txtLblTitle, txtLblPhoneA, txtLblAddressTypeA, txtLblEmailA, txtLblFaxA, txtLblCountryA, txtLblCityA, txtLblStateA, txtLblZipCodeA, edtAddressLine1, edtAddressLine2, edtAddressLine3, edtTitle, edtPhone, edtAddressType, edtEmail, edtFax, edtCountry, edtState, edtCity, edtZip, edtCompany)));
        themeManager.applyH2TextStyle(txtAddressName);
        themeManager.applyBackgroundFontColor(edtAddressType);
        themeManager.applyBackgroundFontColor(edtState);
        themeManager.applyBackgroundFontColor(edtCountry);
        themeManager.applyIconsColorFilter(imgArrow, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        edtAddressType.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
        edtState.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
        edtCountry.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));

        if (headerAddress == null)
            headerView.setVisibility(View.GONE);
        else {
            imgArrow.setVisibility(View.GONE);
            headerView.setVisibility(View.VISIBLE);
            txtAddressName.setText(headerAddress.getAddressName());
        }

        if (givenAddress.getAddressId() != null) {
            int addressTypeId = Integer.parseInt(givenAddress.getAddressId());
        }

        edtAddressLine1.setText(givenAddress.getAddressLine1());
        edtAddressLine2.setText(givenAddress.getAddressLine2());
        edtAddressLine3.setText(givenAddress.getAddressLine3());
        edtTitle.setText(givenAddress.getTitle());
        edtPhone.setText(givenAddress.getPhone());
        edtAddressType.setText(givenAddress.getAddressTypeName());
        edtEmail.setText(givenAddress.getEmail());
        edtFax.setText(givenAddress.getFax());
        edtCountry.setText(givenAddress.getCountryName());
        edtState.setText(givenAddress.getStateName());
        edtCompany.setText(givenAddress.getCompanyName());
        edtCity.setText(givenAddress.getCity());
        edtZip.setText(givenAddress.getPostalCode());
        applyAddressDetailsProperties(addressProperties);
    }

    /**
     * Adds one label and value row per map entry, in the map's insertion order, into
     * linAddressViewGroup. Rows are found again by child index, so the group must be empty on
     * entry; handleAddressTab clears it before calling.
     */
    private void addView(final LinearLayout linAddressViewGroup, LinkedHashMap<String, String> mapAddress) {
        try {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Iterator iterator = mapAddress.keySet().iterator();
            int index = 0;
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                View view = inflater.inflate(R.layout.layout_text, null);
                linAddressViewGroup.addView(view);

                // index counts the rows added so far, so getChildAt(index) is the row just
                // inflated.
                LinearLayout linAddressBlock = (LinearLayout) linAddressViewGroup.getChildAt(index);
                View divider = linAddressBlock.findViewById(R.id.divider);
                LinearLayout linLabelText = (LinearLayout) linAddressBlock.getChildAt(0);
                TextView txtLabel = (TextView) linLabelText.getChildAt(0);
                // Chooses the label icon by key; keys not listed keep the drawables of the row
                // layout.
                switch (key.trim()) {
                    case "Address:":
                        Drawable drawableLocation = getDrawable(R.drawable.ic_location);
                        Drawable drawableLocationCompat = themeManager.getColoredDrawable(drawableLocation, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                        drawableLocation = getDrawable(R.drawable.ic_location);
                        setViewDrawablesLTRB(txtLabel, drawableLocation, null, null, null);
                        break;
                    case "Title:":
                        Drawable drawableTitle = getDrawable(R.drawable.ic_title);
                        Drawable drawableTitleCompat = themeManager.getColoredDrawable(drawableTitle, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                        drawableTitle = getDrawable(R.drawable.ic_title);
                        setViewDrawablesLTRB(txtLabel, drawableTitle, null, null, null);
                        break;
                    case "Email:":
                        Drawable drawableEmail = getDrawable(R.drawable.ic_email);
                        Drawable drawableEmailCompat = themeManager.getColoredDrawable(drawableEmail, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                        drawableEmail = getDrawable(R.drawable.ic_email);
                        setViewDrawablesLTRB(txtLabel, drawableEmail, null, null, null);
                        break;
                    case "Phone:":
                        Drawable drawablePhone = getDrawable(R.drawable.ic_phone);
                        Drawable drawablePhoneCompat = themeManager.getColoredDrawable(drawablePhone, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                        drawablePhone = getDrawable(R.drawable.ic_phone);
                        setViewDrawablesLTRB(txtLabel, drawablePhone, null, null, null);
                        break;
                    case "Fax:":
                        Drawable drawableFax = getDrawable(R.drawable.ic_fax);
                        Drawable drawableFaxCompat = themeManager.getColoredDrawable(drawableFax, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                        drawableFax = getDrawable(R.drawable.ic_fax_machine);
                        setViewDrawablesLTRB(txtLabel, drawableFax, null, null, null);
                        break;
                    case "Company:":
                        Drawable drawableCompany = getDrawable(R.drawable.ic_company);
                        Drawable drawableCompanyComat = themeManager.getColoredDrawable(drawableCompany, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                        setViewDrawablesLTRB(txtLabel, getDrawable(R.drawable.ic_company), null, null, null);
                        break;
                }
                // When phones are shown and settings exist, the configured cell phone label
                // replaces the key, and if that label is null the label keeps the layout's text;
                // in all other cases the key itself becomes the label.
                boolean addBySettings = false;
                if (key.equalsIgnoreCase("Phone:")) {
                    if (addressProperties.isShowPhone() && prefHelper.getSettingsConfiguration() != null) {
                        addBySettings = true;
                        if (prefHelper.getSettingsConfiguration().getCellPhoneLabel() != null)
                            txtLabel.setText(prefHelper.getSettingsConfiguration().getCellPhoneLabel());
                    }
                }
                if (!addBySettings)
                    txtLabel.setText(key);
                // The value text comes from the map, which may hold an empty string for a missing
                // value.
                TextView txtValue = (TextView) linLabelText.getChildAt(1);
                txtValue.setText(mapAddress.get(key));
                // The email and phone values open the mail app or the dialer with
                // selectedAddress's data rather than the text shown; empty values make the tap do
                // nothing.
                if (key.equalsIgnoreCase("Email:")) {
                    txtValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (selectedAddress != null && selectedAddress.getEmail() != null && !selectedAddress.getEmail().isEmpty())
                                openEmailApp(selectedAddress.getEmail());
                        }
                    });
                }
                if (key.equalsIgnoreCase("Phone:")) {
                    txtValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (selectedAddress != null && selectedAddress.getPhone() != null && !selectedAddress.getPhone().isEmpty())
                                dialPhone(selectedAddress.getPhone());
                        }
                    });
                }
                // The value view's left drawable from the row layout is made fully transparent;
                // the view must carry one, or the exception ends the loop and later rows are not
                // added.
                txtValue.getCompoundDrawables()[0].setAlpha(0);
                themeManager.applyB1TextStyle(txtValue);
                themeManager.applyB1TextStyle(txtValue);
                themeManager.applyDividerColor(divider);
                index++;
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * Hides form rows whose show flag is off; rows are never made visible again here, and the
     * country, city, state, zip and type rows are not controlled by these flags. With null
     * properties every row stays as inflated.
     */
    private void applyAddressDetailsProperties(AddressDetailProperties addressDetailProperties) {
        if (addressDetailProperties != null) {
            try {
                if (!addressDetailProperties.isShowCompany())
                    linCompany.setVisibility(View.GONE);
                // The three address lines share one flag.
                if (!addressDetailProperties.isShowAddress()) {
                    linAddressLine1.setVisibility(View.GONE);
                    linAddressLine2.setVisibility(View.GONE);
                    linAddressLine3.setVisibility(View.GONE);
                }
                if (!addressDetailProperties.isShowPhone())
                    linPhone.setVisibility(View.GONE);
                if (!addressDetailProperties.isShowTitle())
                    linTitle.setVisibility(View.GONE);
                if (!addressDetailProperties.isShowEmail())
                    linEmail.setVisibility(View.GONE);
                if (!addressDetailProperties.isShowFax())
                    linFax.setVisibility(View.GONE);
            } catch (Exception ex) {
                Utilities.log(ex);
            }
        }
    }

    /**
     * Does nothing when there is no popup or it is already closed.
     */
    private void dismissPopUpWindow() {
        try {
            if (popUpAddressOptions != null && popUpAddressOptions.isShowing())
                popUpAddressOptions.dismiss();
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Sets the mode, points address at the displayed address for edits, and asks the presenter for
     * address types with the form mode and target; the add case passes a new empty Address. The
     * top bar is rebuilt afterwards so its action matches the new mode. In this fragment only the
     * popup calls this, with ADD_ADDRESS or EDIT_ADDRESS.
     */
    private void handleAddressActions(int selectedMode) {
        switch (selectedMode) {
            case VIEW_ADDRESS:
                selectedAddressMode = VIEW_ADDRESS;
                address = selectedAddress;
                presenter.getAddressTypes(EDIT_ADDRESS, selectedAddress);
                break;
            case ADD_ADDRESS:
                selectedAddressMode = ADD_ADDRESS;
                presenter.getAddressTypes(AddressesFragment.ADD_ADDRESS, new Address());
                break;
            case EDIT_ADDRESS:
                address = selectedAddress;
                selectedAddressMode = EDIT_ADDRESS;
                presenter.getAddressTypes(EDIT_ADDRESS, selectedAddress);
                break;
        }
        setCustomTopBar(getCustomTopBar());
    }

    private void handleAddressTab(Address address) {
        try {
            selectedAddress = address;
            linAddressViewGroup.removeAllViews();
            LinkedHashMap<String, String> mapAddress = new LinkedHashMap<String, String>();
            StringBuilder addressView = new StringBuilder();

            if (address.getAddressLine1() != null && !address.getAddressLine1().isEmpty()) {
                addressView.append(address.getAddressLine1());
            }
            if (address.getAddressLine2() != null && !address.getAddressLine2().isEmpty()) {
                addressView.append("\n" + address.getAddressLine2());
            }
            if (address.getAddressLine3() != null && !address.getAddressLine3().isEmpty()) {
                addressView.append("\n" + address.getAddressLine3());
            }
            if (address.getCity() != null) {
                addressView.append("\n" + address.getCity());
            }
            if (address.getStateName() != null && !address.getStateName().isEmpty()) {
                addressView.append(", " + address.getStateName());
            }
            if (address.getPostalCode() != null && !address.getPostalCode().isEmpty()) {
                addressView.append(" " + address.getPostalCode());
            }
            if (address.getCountryName() != null && !address.getCountryName().isEmpty()) {
                addressView.append("\n" + address.getCountryName());
            }


            // Rows appear in the order they are put here, because the map keeps insertion order;
            // with no properties loaded the map stays empty and the panel shows no rows.
            if (addressProperties != null) {
                if (addressProperties.isShowAddress())
                    mapAddress.put("Address:", addressView.toString() != null ? addressView.toString() : "");
                if (addressProperties.isShowTitle())
                    mapAddress.put("Title:", address.getTitle() != null ? address.getTitle() : "");
                if (addressProperties.isShowEmail())
                    mapAddress.put("Email:", address.getEmail() != null ? address.getEmail() : "");
                if (addressProperties.isShowPhone())
                    mapAddress.put("Phone:", address.getPhone() != null ? address.getPhone() : "");
                if (addressProperties.isShowFax())
                    mapAddress.put("Fax:", address.getFax() != null ? address.getFax() : "");
                if (addressProperties.isShowCompany())
                    mapAddress.put("Company:", address.getCompanyName() != null ? address.getCompanyName() : "");
            }
            addView(linAddressViewGroup, mapAddress);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Rebuilds the strip for a non-empty address list; a null or empty list changes nothing. It
     * installs a new horizontal layout manager, resets the selection to the first address and
     * shows it, then, if names exist, attaches an adapter with the centring and scroll listeners;
     * with no names the list panel becomes invisible.
     */
    private void handleAddresses(ArrayList<Address> addresses) {
        try {
            if (addresses != null && !addresses.isEmpty()) {
                recyclerLayoutManager = new CustomLayoutManager(getActivity());
                recyclerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                listViewAddress.setLayoutManager(recyclerLayoutManager);

                selectedPosition = 0;
                addressAdapter = null;
                // Shown before the adapter is set, so the first address appears in the detail
                // panel even when there are no names.
                handleAddressTab(getAddresses().get(selectedPosition));
                if (headerAddresses != null && !headerAddresses.isEmpty()) {
                    addressAdapter = new AddressAdapter(headerAddresses);
                    listViewAddress.setAdapter(addressAdapter);
                    centerIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            // gets called after layout has been done but before display. We can get width at this point.
                            centerIndicator.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            // Left plus right, halved, is the horizontal centre of the indicator:
                            // left 500 and right 580 give 1080 and a centre of 540, and 40 less
                            // gives side padding of 500. That padding lets the first and last
                            // names scroll to the middle of the strip.
                            int width = centerIndicator.getLeft() + centerIndicator.getRight();
                            int mWidth = width / 2;
                            int paddingHorizontal = mWidth - 40;
                            listViewAddress.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
                            // The centring listener gets the centre x and the number of names.
                            listViewAddress.addOnScrollListener(new CenterLockListener(mWidth, getActivity(), headerAddresses.size()));

                        }
                    });
                    // Starts at the first name, matching selectedPosition 0.
                    listViewAddress.getLayoutManager().smoothScrollToPosition(listViewAddress, null, 0);
                    listViewAddress.setOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            switch (newState) {
                                // When scrolling stops, the detail panel switches to the address
                                // at selectedPosition.
                                case RecyclerView.SCROLL_STATE_IDLE:
                                    handleAddressTab(getAddresses().get(selectedPosition));
                                    break;
                            }
                        }

                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            Utilities.log("scroll ", "X" + dx + " Y" + dy);
                            // The centred item is the middle of the visible range: first 2 and
                            // last 5 give 2 + 3 / 2 = 3 with integer division. That item is marked
                            // selected and all others unselected; it becomes selectedPosition only
                            // once proceedToUpdateIndex is set.
                            int firstVisibleItemPos = recyclerLayoutManager.findFirstVisibleItemPosition();
                            int lastVisibleItemPos = recyclerLayoutManager.findLastVisibleItemPosition();
                            int centerPosition = firstVisibleItemPos + Math.abs(lastVisibleItemPos - firstVisibleItemPos) / 2;

                            for (int i = 0; i < addressAdapter.getItemCount(); i++) {
                                AddressHolder addressHolder = addressAdapter.getItem(i);
                                if (i == centerPosition) {
                                    addressHolder.setSelected(true);
                                    if (proceedToUpdateIndex)
                                        selectedPosition = i;
                                } else
                                    addressHolder.setSelected(false);
                                addressAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } else
                    linAddress.setVisibility(View.INVISIBLE);

            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the label's space, so the form does not shift as labels
     * come and go.
     */
    private void hideLabel(TextView textView) {
        textView.setVisibility(View.INVISIBLE);
    }

    /**
     * Registers with the in-process LocalBroadcastManager, so only local broadcasts with this
     * exact action reach the receiver.
     */
    private void registerBroadCastReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshBroadCastReceiver, new IntentFilter("com.nsplus.refresh"));
    }

    private void setSelectedTypeName(String selectedTypeName) {
        this.selectedTypeName = selectedTypeName;
    }

    /**
     * Builds the options popup under the top bar icon: Edit appears only while an address is
     * displayed, New Address always. Both close the popup before switching mode.
     */
    private void showAddressOptions(View anchorView) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popUpView = layoutInflater.inflate(R.layout.layout_popup, null); // inflating popup layout
        popUpAddressOptions = new PopupWindow(popUpView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true); // Creation of popup
        LinearLayout linDropDown = (LinearLayout) popUpView.findViewById(R.id.linDropDown);
        themeManager.applySecondaryColor(linDropDown);
        AnyButtonView btnEdit = (AnyButtonView) linDropDown.findViewById(R.id.btnEdit);
        AnyButtonView btnNewAddress = (AnyButtonView) linDropDown.findViewById(R.id.btnNewAddress);

        View divider = linDropDown.findViewById(R.id.divider);
        themeManager.applyDividerColor(divider);
        if (selectedAddress != null) {
            btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissPopUpWindow();
                    handleAddressActions(AddressesFragment.EDIT_ADDRESS);
                }
            });
        } else
            btnEdit.setVisibility(View.GONE);

        btnNewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopUpWindow();
                handleAddressActions(AddressesFragment.ADD_ADDRESS);
            }
        });

        popUpAddressOptions.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Outside touches and focus are turned off after construction, overriding the focusable
        // flag given to the constructor.
        popUpAddressOptions.setOutsideTouchable(false);
        popUpAddressOptions.setFocusable(false);
        popUpAddressOptions.update();
        popUpAddressOptions.showAsDropDown(anchorView);
        // Whenever the popup closes, the top bar is rebuilt for the current mode, which the chosen
        // option may just have changed.
        popUpAddressOptions.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setCustomTopBar(getCustomTopBar());
            }
        });
    }

    private void showLabel(TextView textView) {
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes registerBroadCastReceiver; called from onPause.
     */
    private void unRegisterBroadCastReceiver() {
        if (refreshBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshBroadCastReceiver);
        }
    }

    /**
     * Adapter for the name strip. Its inner AddressHolder is the view holder, while the items are
     * the separate com.normevo.larchmont.adapters.AddressHolder, which is why that type is always
     * written with its full name here.
     */
    public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressHolder> {
        ArrayList<com.normevo.larchmont.adapters.AddressHolder> headerAddresses;
        private final Animation animZoomIn = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);
        String[] data;

        public AddressAdapter(ArrayList<com.normevo.larchmont.adapters.AddressHolder> headerAddresses) {
            this.headerAddresses = headerAddresses;
        }

        @Override
        public AddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_address_header, parent, false);
            return new AddressHolder(view);
        }

        @Override
        public void onBindViewHolder(final AddressHolder holder, final int position) {
            // Selected names use the primary font colour and all others the disable colour parsed
            // from the theme's colour code; onScrolled sets the selected flags and refreshes the
            // list.
            holder.txtLbl.setText(headerAddresses.get(position).getAddressName());
            if (headerAddresses.get(position).isSelected())
                themeManager.applyPrimaryFontColor(holder.txtLbl);
            else
                holder.txtLbl.setTextColor(Color.parseColor(theme.getTypography().getFontColor().getFontDisableColor().getColorCode()));

            // The item is kept in the tag so the click reads the data bound to this view; a tap
            // records the name and scrolls that item into the strip, and the scroll listener then
            // centres and selects it.
            holder.linParentContainer.setTag(headerAddresses.get(position));
            holder.linParentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.normevo.larchmont.adapters.AddressHolder tempHolder = (com.normevo.larchmont.adapters.AddressHolder) view.getTag();
                    setSelectedTypeName(tempHolder.getAddressName());
                    listViewAddress.getLayoutManager().smoothScrollToPosition(listViewAddress, null, position);
                }
            });


        }

        @Override
        public int getItemCount() {
            return headerAddresses.size();
        }

        /**
         * Null or empty lists are ignored and the old items stay.
         */
        public void setData(ArrayList<com.normevo.larchmont.adapters.AddressHolder> headerAddresses) {
            if (headerAddresses != null && !headerAddresses.isEmpty()) {
                this.headerAddresses = headerAddresses;
                notifyDataSetChanged();
            }
        }

        /**
         * Returns null only when no list was given; a position outside the list still throws.
         */
        public com.normevo.larchmont.adapters.AddressHolder getItem(int position) {
            return headerAddresses == null ? null : headerAddresses.get(position);
        }

        /**
         * Holds the name text and the container that takes the taps.
         */
        public class AddressHolder extends RecyclerView.ViewHolder {
            TextView txtLbl;
            LinearLayout linParentContainer;

            public AddressHolder(View itemView) {
                super(itemView);
                txtLbl = (TextView) itemView.findViewById(R.id.txtLbl);
                linParentContainer = (LinearLayout) itemView.findViewById(R.id.linParentContainer);
            }
        }
    }
}
