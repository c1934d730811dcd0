/*
 * Collects and submits a new credit card for the signed-in member. The form loads card types,
 * countries and the member's billing address through manager callbacks, and builds the expiry
 * month and year lists locally. Four dropdown fields each open a PopupWindow anchored below them;
 * a boolean per popup records whether it is open, so a second tap closes it, and each dismiss
 * listener clears that flag and restores the down arrow. Picks are kept in shared fields that
 * validateFields checks before createCreditCard turns them into an account request. Payment
 * properties arrive as JSON in the arguments and decide whether the save switch shows and which
 * create call runs.
 */
package com.normevo.larchmont.fragments.statements;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.abstracts.ArrayListAdapter;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.customviews.SwitchPlus;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.lookup.Country;
import com.normevo.larchmont.dao.lookup.LookUpManager;
import com.normevo.larchmont.dao.lookup.State;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.payment.PaymentManager;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.CreditCardType;
import com.normevo.larchmont.model.DateHandler;
import com.normevo.larchmont.model.member.Address;
import com.normevo.larchmont.model.payment.MemberCreditCardAccount;
import com.normevo.larchmont.model.payment.PaymentInstrument;
import com.normevo.larchmont.model.payment.PaymentProperties;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.CardTypesBinder;
import com.normevo.larchmont.viewbinders.CountriesBinder;
import com.normevo.larchmont.viewbinders.StatesBinder;
import com.normevo.larchmont.viewbinders.YearsAndDaysBinder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Form fragment that listens for clicks on its dropdown fields and buttons, and for touches on the
 * scroll view, which close any open popup.
 */
@Instrumented
@SuppressWarnings("ALL")
public class AddNewCreditCardFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {


    /**
     * Card security code; createCreditCard parses its trimmed text with Integer.valueOf, so the
     * field must hold digits only by then.
     */
    @SuppressWarnings("HardCodedStringLiteral")
    @BindView(R.id.txt_security_code)
	AnyEditTextView txtSecurityCode;
    /**
     * Shows the chosen country name; the matching id is kept in selectedCountryId rather than read
     * back from this text.
     */
    @SuppressWarnings("HardCodedStringLiteral")
    @BindView(R.id.txt_country)
	AnyTextView txtCountry;
    @BindView(R.id.txt_billing_address1)
    AnyEditTextView txtBillingAddress1;
    @BindView(R.id.txt_billing_address2)
    AnyEditTextView txtBillingAddress2;
    @BindView(R.id.txt_zip_code)
    AnyEditTextView txtZipCode;
    /**
     * Shows the chosen state; it is disabled when the selected country has no states, and
     * handleStates then sets its text to "State".
     */
    @BindView(R.id.txt_state)
    AnyTextView txtState;
    @BindView(R.id.txt_city)
    AnyEditTextView txtCity;
    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    View view;
    @BindView(R.id.txt_card_type)
    AnyTextView txtCardType;
    @BindView(R.id.txt_card_expiration)
    AnyTextView txtCardExpiration;
    @BindView(R.id.txt_card_holder_name)
    AnyEditTextView txtCardHolderName;
    /**
     * Card number, which the watcher in setEventListeners regroups into blocks of four digits
     * separated by spaces.
     */
    @BindView(R.id.txt_card_number)
    AnyEditTextView txtCardNumber;
    @BindView(R.id.btn_save)
    Button txtSave;
    @BindView(R.id.btn_reset)
    Button txtReset;
    @BindView(R.id.txt_image)
    AnyTextView txtImage;
    @BindView(R.id.txt_lbl_billing_address)
    AnyTextView txtLblBillingAddress;
    @BindView(R.id.txt_lbl_card_expiration)
    AnyTextView txtLblCardExpiration;
    @BindView(R.id.txt_lbl_card_holder_name)
    AnyTextView txtLblCardHolderName;
    @BindView(R.id.txt_lbl_card_number)
    AnyTextView txtLblCardNumber;
    @BindView(R.id.txt_lbl_card_type)
    AnyTextView txtLblCardType;
    @BindView(R.id.txt_lbl_security_update)
    AnyTextView txtLblSecurityUpdate;
    /**
     * Fetches the country list; it is created in onCreate with the host activity.
     */
    LookUpManager lookUpManager;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * True while the card type popup is shown; onClick uses it to decide between opening and
     * dismissing, and the popup's dismiss listener resets it.
     */
    private boolean creditCardPopUpShowing = false;
    private PopupWindow popUpCardType;
    private PopupWindow popUpCardExpiration;
    private PopupWindow popUpCountries;
    private PopupWindow popUpStates;
    /**
     * Id of the chosen card type, or -1 while none is chosen; validateFields rejects -1.
     */
    private int selectedCreditCardId = -1;
    private boolean countriesPopUpShowing = false;
    /**
     * The target fragment cast in onCreate; it receives the created payment instrument, and stays
     * null when there is no target fragment.
     */
    private OnItemClickCallback callback;
    private ArrayList<CreditCardType> listCreditCardTypes;
    private ArrayList<Country> listCountries;
    /**
     * Id of the chosen country, or -1 while none is chosen; it can also be set straight from the
     * billing address.
     */
    private int selectedCountryId = -1;
    private boolean statesPopUpShowing = false;
    /**
     * Id of the chosen state, or -1; it only blocks saving when the selected country has a
     * non-empty state list.
     */
    private int selectedStateId = -1;
    private boolean cardExpirationPopUpShowing = false;
    /**
     * Track picks made while the expiry popup is open: a year pick closes the popup only if a
     * month was picked first in that session.
     */
    private boolean isMonthsSelected = false, isYearsSelected = false;
    /**
     * Hold DateHandler items whose selected flag marks the highlighted row; the same list
     * instances are refilled in place by setListMonths and setListYears, so adapters built on them
     * keep seeing the current items.
     */
    private ArrayList<DateHandler> listMonths = new ArrayList<>();
    private ArrayList<DateHandler> listYears = new ArrayList<>();

    /**
     * Text of the chosen month and year; createCreditCard converts them to numbers, and
     * validateFields fails silently while either is empty.
     */
    private String monthsSelected = "";
    private String yearsSelected = "";
    /**
     * Row indexes of the chosen month and year, used by the expiry popup's dismiss listener to
     * restore the highlights; -1 until calculateMonthsAndDays sets both to 0.
     */
    private int monthSelectedPosition = -1;
    private int yearsSelectedPosition = -1;

    private ArrayListAdapter<DateHandler> adapterMonths;
    private ArrayListAdapter<DateHandler> adapterYears;
    /**
     * Sent to the server inverted as the account's do-not-use flag; starts true and is turned off
     * when auto pay is not offered.
     */
    private boolean saveForFutureUsage = true;
    String strMatching = "";
    // last formatted card number text, used to stop the watcher re-entering
    private String lastSource = "";

    private ArrayListAdapter<Country> adapterCountryCode;
    private ArrayListAdapter<CreditCardType> adaptCreditCardsTypes;
    private ArrayList<State> listStates;
    /**
     * Country whose state list drives the state dropdown; set by handleStates and by getCountries,
     * and read by validateFields and createCreditCard.
     */
    private Country selectedCountry;
    private ArrayListAdapter<State> adapterStates;
    /**
     * Deserialized from the fragment arguments in onCreate; stays null if that fails, which
     * initViews and resetFields both tolerate.
     */
    private PaymentProperties paymentProperties;
    /**
     * Used as the separator in the expiry text and as the pattern removed from the card number
     * before it is sent.
     */
    private static final String WHITE_SPACE = " ";
    private static final String EMPTY_STRING = "";
    private static final char space = '-';
    /**
     * Load card types and the billing address and create the account; both are created in onCreate
     * with the host activity.
     */
    PaymentManager paymentManager;
    MemberManager memberManager;

    /**
     * Row holding the save-for-future switch; shown only when the payment properties allow auto
     * pay.
     */
    @BindView(R.id.lin_auto_pay)
    LinearLayout linAutoPay;


    /**
     * Switch mirroring saveForFutureUsage; handleSaveSwitch keeps the two in step.
     */
    @BindView(R.id.img_save_for_future)
    SwitchPlus imgSaveForFuture;



    /**
     * Serializes the payment properties to JSON under the "payment_properties" key, which onCreate
     * reads back; the Gson call goes through the New Relic instrumentation wrapper.
     */
    public static AddNewCreditCardFragment newInstance(PaymentProperties paymentProperties) {
        AddNewCreditCardFragment fragmentCreate = new AddNewCreditCardFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        String json = GsonInstrumentation.toJson(gson, paymentProperties);
        args.putString("payment_properties", json);
        fragmentCreate.setArguments(args);
        return fragmentCreate;
    }


    /**
     * Wires the result callback, creates the lookup lists and managers, and restores the payment
     * properties before any view exists, so onViewCreated can test the lists for emptiness. The
     * target fragment is cast without a check, so a target that does not implement
     * OnItemClickCallback throws here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fr = getTargetFragment();
        callback = (OnItemClickCallback) fr;
        listCreditCardTypes = new ArrayList<>();
        listCountries = new ArrayList<>();
        listMonths = new ArrayList<>();
        listYears = new ArrayList<>();
        paymentManager = new PaymentManager(getActivity());
        lookUpManager = new LookUpManager(getActivity());
        memberManager = new MemberManager(getActivity());
        // A missing argument or malformed JSON is only logged, leaving paymentProperties null.
        try {
            String jsonContent = getArguments().getString("payment_properties");
            PaymentProperties e = GsonInstrumentation.fromJson(gson, jsonContent, PaymentProperties.class);
            setPaymentProperties(e);

        } catch (Exception ex) {
            Utilities.log(ex);
        }


    }

    /**
     * Inflates the form layout and binds the annotated fields; none of them can be used before
     * this runs.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_payment_addcreditcard, container, false);
        ButterKnife.bind(this,view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(AddNewCreditCardFragment.class.getSimpleName());
    }

    /**
     * Hides the right icon and sets a fixed title on the shared top bar.
     */
    @Override
    public void setCustomTopBar(final CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.setTitle("Create New CC");
    }

    /**
     * Registers this fragment as the click listener for the four dropdown fields, the switch and
     * both buttons, and as the touch listener of the scroll view.
     */
    @Override
    protected void setEventListeners() {
        txtCardType.setOnClickListener(this);
        txtCountry.setOnClickListener(this);
        txtState.setOnClickListener(this);
        txtCardExpiration.setOnClickListener(this);
        imgSaveForFuture.setOnClickListener(this);
        txtReset.setOnClickListener(this);
        txtSave.setOnClickListener(this);

        scrollView.setOnTouchListener(this);

        // Custom text watcher: groups the card number in blocks of four digits
        txtCardNumber.addTextChangedListener(new TextWatcher() {

            // Strips spaces and re-inserts one before every fourth character, for example
            // "41111111" becomes "4111 1111" and "41111" becomes "4111 1". Calling setText fires
            // this method again; the comparison with lastSource then ends the loop. Only spaces
            // are removed, so any other character is grouped like a digit.
            public void afterTextChanged(Editable s) {

                String source = s.toString();

                if (!lastSource.equals(source)) {
                    source = source.replace(" ", "");
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < source.length(); i++) {
                        if (i > 0 && (i % 4 == 0))
                            builder.append(" ");
                        builder.append(source.charAt(i));

                    }
                    lastSource = builder.toString();
                    txtCardNumber.setText(lastSource);

                    // The cursor goes to the end after every reformat, since inserted spaces would
                    // shift any earlier position.
                    int pos=lastSource.length();
                    txtCardNumber.setSelection(pos);

                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

    }


    /**
     * Fills the four dropdown fields' shape backgrounds with the palette's secondary color and
     * gives their text the secondary font color.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.setShapeBackgroundColor(txtCardType.getBackground(),theme.getPalette().getSecondaryColor().getColorCode());
        themeManager.setShapeBackgroundColor(txtCardExpiration.getBackground(),theme.getPalette().getSecondaryColor().getColorCode());
        themeManager.setShapeBackgroundColor(txtCountry.getBackground(),theme.getPalette().getSecondaryColor().getColorCode());
        themeManager.setShapeBackgroundColor(txtState.getBackground(),theme.getPalette().getSecondaryColor().getColorCode());

        themeManager.applySecondaryFontColor(txtCardType);
        themeManager.applySecondaryFontColor(txtCardExpiration);
        themeManager.applySecondaryFontColor(txtCountry);
        themeManager.applySecondaryFontColor(txtState);
    }

    /**
     * Checks the form in a fixed order and stops at the first failure, putting an error on that
     * view and returning false. A country with no states skips the state check. An empty month or
     * year returns false without any visible error. Only when all checks pass does it return true,
     * letting onClick call createCreditCard.
     */
    private boolean validateFields() {
        TextView tx = null;
        String strError = "";

        if (selectedCreditCardId == -1) {
            tx = txtCardType;
            strError = "Please select credit card type";
        } else if (selectedCountryId == -1) {
            tx = txtCountry;
            strError = "Please select country";
        } else if (selectedStateId == -1 && getSelectedCountry() != null && getSelectedCountry().getStates() != null && getSelectedCountry().getStates().size() > 0) {
            tx = txtState;
            strError = "Please select state";
        } else if (monthsSelected.equalsIgnoreCase(EMPTY_STRING) || yearsSelected.equalsIgnoreCase(EMPTY_STRING)) {

            return false;
        } else if (txtCardNumber.getText().toString().trim().equalsIgnoreCase(EMPTY_STRING)) {
            tx = txtCardNumber;
            strError = "Please enter card number";
        } else if (txtSecurityCode.getText().toString().trim().equalsIgnoreCase(EMPTY_STRING)) {
            tx = txtSecurityCode;
            strError = "Please enter security code";
        } else if (txtCardHolderName.getText().toString().trim().equalsIgnoreCase(EMPTY_STRING)) {
            tx = txtCardHolderName;
            strError = "Please enter card holder name";
        } else if (txtBillingAddress1.getText().toString().trim().equalsIgnoreCase(EMPTY_STRING)) {
            tx = txtBillingAddress1;
            strError = "Please enter Address";
        } else if (txtCity.getText().toString().trim().equalsIgnoreCase(EMPTY_STRING)) {
            tx = txtCity;
            strError = "Please select city";
        } else if (txtZipCode.getText().toString().trim().equalsIgnoreCase(EMPTY_STRING)) {
            tx = txtZipCode;
            strError = "Please enter zip code";
        } else {
            return true;
        }
        tx.setError(strError);
        return false;
    }

    /**
     * Loads each lookup only while its list is still empty, so a view recreated after the lists
     * were filled does not refetch them. The holder name is prefilled with the member's display
     * name.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getListCreditCardTypes() != null && getListCreditCardTypes().size() < 1) {
            getCreditCardsTypes(false);
        }
        if (getListCountries() != null && getListCountries().size() < 1) {
            getCountries(false);
        }
        if (getListMonths() != null && getListMonths().size() < 1 && getListYears() != null && getListYears().size() < 1) {
            calculateMonthsAndDays();
        }
        txtCardHolderName.setText(getMember().getDisplayName());
        initViews();
    }

    /**
     * With auto pay, the save switch row is shown; without it, the row is hidden and saving is
     * turned off. When the payment properties are null, neither branch runs and saving stays at
     * its default of true.
     */
    private void initViews() {
        @SuppressWarnings("HardCodedStringLiteral") Drawable creditCardType = getDrawable(R.drawable.ic_arrow_down1);
        @SuppressWarnings("HardCodedStringLiteral") Drawable expandIcon = getDrawable(R.drawable.ic_arrow_up1);
        themeManager.getColoredDrawable(creditCardType,theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        themeManager.getColoredDrawable(expandIcon,theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        if (getPaymentProperties() != null) {

            if (this.getPaymentProperties().isAutoPay()) {
                linAutoPay.setVisibility(View.VISIBLE);
            } else {
                linAutoPay.setVisibility(View.GONE);
                setSaveForFutureUsage(false);
            }


        }


    }

    /**
     * Each dropdown case toggles its popup: if it is open it is dismissed, otherwise the arrow
     * flips up and the popup opens. Card types and countries are fetched with showPopUp set when
     * their list is empty, so the popup opens once the data arrives. An empty state list disables
     * the state field instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_card_type:
                if (popUpCardType != null && isCreditCardPopUpShowing()) {
                    popUpCardType.dismiss();

                } else {
                    if (getListCreditCardTypes() != null && getListCreditCardTypes().size() > 0) {
                        setCreditCardPopUpShowing(true);
                        Drawable expandDrable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_up1);
                        setViewDrawablesLTRB(txtCardType, null, null, expandDrable, null);
                        showCreditCardTypes(getListCreditCardTypes(), txtCardType);
                    } else {
                        getCreditCardsTypes(true);
                        return;
                    }
                }
                break;
            case R.id.txt_card_expiration:
                if (popUpCardExpiration != null && isCardExpirationPopUpShowing()) {
                    popUpCardExpiration.dismiss();
                } else {
                    // If either list is empty the click does nothing; calculateMonthsAndDays fills
                    // both in onViewCreated and on reset.
                    if (getListYears() != null && getListMonths() != null) {
                        if (getListMonths().size() > 0 && getListYears().size() > 0) {
                            setCardExpirationPopUpShowing(true);
                            Drawable expiryDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_up1);
                            setViewDrawablesLTRB(txtCardExpiration, null, null, expiryDrawable, null);
                            showCardExpirationPopUp(getListMonths(), getListYears(), txtCardExpiration);
                            return;
                        }
                    }
                }
                break;
            case R.id.txt_country:
                if (popUpCountries != null && isCountriesPopUpShowing()) {
                    popUpCountries.dismiss();
                } else {
                    if (getListCountries() != null && getListCountries().size() > 0) {
                        setCountriesPopUpShowing(true);
                        @SuppressWarnings("HardCodedStringLiteral") Drawable countryDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_up1);
                        setViewDrawablesLTRB(txtCountry, null, null, countryDrawable, null);
                        showCountriesPopUp(getListCountries(), txtCountry);
                        return;
                    } else {
                        getCountries(true);
                        return;
                    }
                }
                break;
            case R.id.txt_state:
                if (popUpStates != null && isStatesPopUpShowing()) {
                    popUpStates.dismiss();
                } else {
                    if (getListStates() != null && getListStates().size() > 0) {
                        setStatesPopUpShowing(true);
                        Drawable stateDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_up1);
                        setViewDrawablesLTRB(txtState, null, null, stateDrawable, null);
                        showStatesPopUp(getListStates(), txtState);
                        return;
                    } else {
                        txtState.setEnabled(false);
                        return;
                    }
                }
                break;
            // Clears the form and reloads defaults, then closes any open popup.
            case R.id.btn_reset:
                resetFields();
                removeViews();
                break;
            case R.id.btn_save:
                if (validateFields()) {
                    createCreditCard();
                }
                break;
            case R.id.img_save_for_future:
                handleSaveSwitch();
                break;

        }

    }

    /**
     * Flips saveForFutureUsage and sets the switch to the new value, keeping flag and switch in
     * step; for example, true becomes false with the switch unchecked.
     */
    private void handleSaveSwitch() {
        if (isSaveForFutureUsage()) {
            setSaveForFutureUsage(!isSaveForFutureUsage());
            imgSaveForFuture.setChecked(false);
        } else {
            setSaveForFutureUsage(!isSaveForFutureUsage());
            imgSaveForFuture.setChecked(true);
        }
    }

    /**
     * Dismisses only popups whose showing flag is set, unlike hideOtherViews, which dismisses
     * every popup created so far.
     */
    private void removeViews() {
        if (popUpCountries != null && isCountriesPopUpShowing()) {
            popUpCountries.dismiss();
        }
        if (popUpCardType != null && isCreditCardPopUpShowing()) {
            popUpCardType.dismiss();
        }

        if (popUpCardExpiration != null && isCardExpirationPopUpShowing()) {
            popUpCardExpiration.dismiss();
        }

        if (popUpStates != null && isStatesPopUpShowing()) {
            popUpStates.dismiss();
        }
    }

    /**
     * Clears every text field and its error, then reloads card types and countries, which reselect
     * their first entries and refill the billing address. It clears all month and year highlights
     * before calculateMonthsAndDays rebuilds them with the first month and year selected.
     */
    private void resetFields() {
        txtCardType.setError(null);
        txtCardExpiration.setText(EMPTY_STRING);
        txtCardExpiration.setError(null);
        txtBillingAddress2.setText(EMPTY_STRING);
        txtBillingAddress2.setError(null);
        txtCardHolderName.setText(EMPTY_STRING);
        txtCardHolderName.setError(null);
        txtBillingAddress1.setText(EMPTY_STRING);
        txtBillingAddress1.setError(null);
        txtCity.setText(EMPTY_STRING);
        txtCity.setError(null);
        txtZipCode.setText(EMPTY_STRING);
        txtZipCode.setError(null);
        txtSecurityCode.setText(EMPTY_STRING);
        txtSecurityCode.setError(null);
        txtCardNumber.setText(EMPTY_STRING);
        txtCardNumber.setError(null);
        // The flag is set here and then handleSaveSwitch flips it, so after a reset saving for
        // future use is on and the switch is checked, unless auto pay is off.
        setSaveForFutureUsage(getPaymentProperties() != null && !getPaymentProperties().isAutoPay());
        getCreditCardsTypes(false);
        getCountries(false);
        handleOthers(-1, true);
        handleOthers(-1, false);
        calculateMonthsAndDays();
        handleSaveSwitch();


    }

    /**
     * Builds a new popup on each open, as wide as the anchor, listing the card types. Because it
     * is neither focusable nor outside-touchable, outside taps do not close it. It closes on an
     * item pick, a second tap on the anchor, a touch on the scroll view or the lifecycle hooks.
     */
    private void showCreditCardTypes(final List<CreditCardType> listCardType, View views) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressWarnings("HardCodedStringLiteral") View popupView = layoutInflater.inflate(R.layout.popup_dropdown_layout, null);
        popUpCardType = new PopupWindow(popupView, views.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        @SuppressWarnings("HardCodedStringLiteral") ScrollListenerListView listView = popupView.findViewById(R.id.list_view);
        adaptCreditCardsTypes = new ArrayListAdapter<>(getActivity(), listCardType, new CardTypesBinder(getActivity(),this));
        @SuppressWarnings("HardCodedStringLiteral") LinearLayout backLayout = popupView.findViewById(R.id.back_ll);
        themeManager.setShapeBackgroundColorEditText(backLayout.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyBackgroundColor(backLayout);
        themeManager.applyListDividerColor(listView);
        listView.setAdapter(adaptCreditCardsTypes);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Dismissing first runs the dismiss listener, which resets the showing flag and
                // arrow before the pick is recorded.
                popUpCardType.dismiss();
                final CreditCardType eachItem = adaptCreditCardsTypes.getItem(position);
                txtCardType.setText(eachItem.getCreditCardTypeName());
                selectedCreditCardId = eachItem.getCreditCardTypeId();

            }
        });

        popUpCardType.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popUpCardType.setOutsideTouchable(false);
        popUpCardType.setFocusable(false);
        popUpCardType.update();
        popUpCardType.showAsDropDown(views);
        // Whatever closes the popup, this resets its flag so the next tap on the field opens it
        // again.
        popUpCardType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setCreditCardPopUpShowing(false);
                Drawable expandDrable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_down1);
                setViewDrawablesLTRB(txtCardType, null, null, expandDrable, null);
            }
        });
    }

    /**
     * Requests card types for the member id held by the Configuration singleton. On a valid
     * response the list is replaced and its first type is preselected, so validateFields passes
     * the type check whenever at least one type loaded. Invalid responses change nothing.
     */
    private void getCreditCardsTypes(final boolean showPopUp) {

        paymentManager.loadCreditCardTypes(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    ArrayList<CreditCardType> listCardTypes = (ArrayList<CreditCardType>) response.getResponse();
                    setListCreditCardTypes(listCardTypes);
                    if (getListCreditCardTypes() != null && getListCreditCardTypes().size() > 0) {
                        txtCardType.setText(getListCreditCardTypes().get(0).getCreditCardTypeName());
                        selectedCreditCardId = getListCreditCardTypes().get(0).getCreditCardTypeId();
                    }
                    if (showPopUp) {
                        showCreditCardTypes(getListCreditCardTypes(), txtCardType);
                    }
                }
            }
        });
    }

    private List<CreditCardType> getTypes() {
        List<CreditCardType> listCardType = new ArrayList<>();
        listCardType.add(new CreditCardType());
        listCardType.add(new CreditCardType());
        listCardType.add(new CreditCardType());
        listCardType.add(new CreditCardType());
        return listCardType;
    }

    /**
     * On a valid response it stores the countries, preselects the first one and requests the
     * billing address, then loads the first country's states. If showPopUp is set, the country
     * popup opens with the new list.
     */
    private void getCountries(final boolean showPopUp) {

        lookUpManager.getCountries(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    @SuppressWarnings("unchecked") ArrayList<Country> listCntry = (ArrayList<Country>) response.getResponse();
                    setListCountries(listCntry);
                    if (getListCountries() != null && getListCountries().size() > 0) {
                        txtCountry.setText(getListCountries().get(0).getCountryName());
                        setSelectedCountry(getListCountries().get(0));
                        selectedCountryId = getListCountries().get(0).getCountryId();
                        getBillingAddress();
                        handleStates(getListCountries().get(0));
                    }
                    if (showPopUp) {
                        showCountriesPopUp(getListCountries(), txtCountry);
                    }

                }

            }
        });
    }

    /**
     * Fills the address fields from the member's saved billing address, with null parts shown as
     * empty text. The country and state ids are taken from the address. If that country is in the
     * loaded list, handleStates runs for it and the saved state is applied again, because
     * handleStates would otherwise select that country's first state.
     */
    private void getBillingAddress() {
        memberManager.loadBillingAddress(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid() && response.getResponse() != null) {
                    Address objAddress = ((Address) response.getResponse());
                    txtBillingAddress1.setText(objAddress.getAddressLine1() == null ? EMPTY_STRING : objAddress.getAddressLine1());
                    txtBillingAddress2.setText(objAddress.getAddressLine2() == null ? EMPTY_STRING : objAddress.getAddressLine2());
                    txtCity.setText(objAddress.getCity() == null ? EMPTY_STRING : objAddress.getCity());
                    txtZipCode.setText(objAddress.getPostalCode() == null ? EMPTY_STRING : objAddress.getPostalCode());
                    txtState.setText(objAddress.getStateName() == null ? EMPTY_STRING : objAddress.getStateName());
                    txtCountry.setText(objAddress.getCountryName() == null ? EMPTY_STRING : objAddress.getCountryName());

                    selectedCountryId=objAddress.getCountryId();
                    selectedStateId=objAddress.getStateId();


                    if(getListCountries()!=null && getListCountries().size()>0){

                        for(Country objCountry:getListCountries()){

                            if(objCountry.getCountryId()==selectedCountryId){
                                handleStates(objCountry);
                                selectedStateId=objAddress.getStateId();
                                txtState.setText(objAddress.getStateName() == null ? EMPTY_STRING : objAddress.getStateName());
                                break;
                            }
                        }

                    }


                }
            }
        });
    }

    /**
     * Same popup pattern as the card types; a pick records the country and reloads the state
     * dropdown through handleStates.
     */
    private void showCountriesPopUp(final List<Country> countries, View view) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressWarnings("HardCodedStringLiteral") View popupView = layoutInflater.inflate(R.layout.popup_dropdown_layout, null);
        popUpCountries = new PopupWindow(popupView, view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        @SuppressWarnings("HardCodedStringLiteral") ScrollListenerListView listView = popupView.findViewById(R.id.list_view);
        @SuppressWarnings("HardCodedStringLiteral") LinearLayout backLayout = popupView.findViewById(R.id.back_ll);
        themeManager.setShapeBackgroundColorEditText(backLayout.getBackground(), theme.getPalette().getBackgroundColor().getColorCode());
        themeManager.applyBackgroundColor(backLayout);
        themeManager.applyListDividerColor(listView);
        adapterCountryCode = new ArrayListAdapter<>(getActivity(), countries, new CountriesBinder(getActivity(), this));
        listView.setAdapter(adapterCountryCode);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                popUpCountries.dismiss();
                final Country eachItem = adapterCountryCode.getItem(position);
                txtCountry.setText(eachItem.getCountryName());
                selectedCountryId = eachItem.getCountryId();
                handleStates(eachItem);
            }
        });

        popUpCountries.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        popUpCountries.setOutsideTouchable(false);
        popUpCountries.setFocusable(false);
        popUpCountries.update();
        popUpCountries.showAsDropDown(view);
        popUpCountries.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setCountriesPopUpShowing(false);
                Drawable expandDrable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_down1);
                setViewDrawablesLTRB(txtCountry, null, null, expandDrable, null);
            }
        });
    }

    /**
     * Makes the given country current and resets the state dropdown to match it: with states, the
     * first one is preselected and any open state popup is closed, since it shows the previous
     * country's list; with none, the field is disabled and selectedStateId is left unchanged.
     */
    private void handleStates(Country country) {
        setSelectedCountry(country);
        selectedCountryId = country.getCountryId();
        if (country.getStates() != null && country.getStates().size() > 0) {
            txtState.setEnabled(true);
            setListStates(country.getStates());
            txtState.setText(getListStates().get(0).getStateName());
            selectedStateId = getListStates().get(0).getStateId();
            if (popUpStates != null) {
                if (isStatesPopUpShowing()) {
                    popUpStates.dismiss();
                }
            }

        } else {
            txtState.setText("State");
            txtState.setEnabled(false);
            // Clears the fragment's own copy made by setListStates, leaving the previous country's
            // list intact.
            if (getListStates() != null) {
                getListStates().clear();
            }

        }
    }

    /**
     * Builds the month list and ten years starting at the current year, then selects the first
     * month and first year. For current year Y: maxYear is Y+8, the counter starts at Y-1, and
     * pre-increment adds Y through Y+9 before the counter passes Y+8.
     */
    private void calculateMonthsAndDays() {
        ArrayList<String> months = getMonthsList();
        ArrayList<String> listYears = new ArrayList<>();
        setListMonths(months);
        int yearTaken = Calendar.getInstance().get(Calendar.YEAR);
        int maxYear = yearTaken + 8;
        yearTaken = yearTaken - 1;
        while (yearTaken <= maxYear) {
            listYears.add(Integer.toString(++yearTaken));

        }
        setListYears(listYears);
        monthsSelected = getListMonths().get(0).getText();
        yearsSelected = getListYears().get(0).getText();
        setMonthSelectedPosition(0);
        setYearsSelectedPosition(0);
        txtCardExpiration.setText(monthsSelected + " " + yearsSelected);

    }

    /**
     * Shows months and years side by side in one popup. A month pick highlights that month and
     * clears every year highlight, so a year must be picked next to finish. The dismiss listener
     * writes the stored month and year text and restores both highlights from the saved positions.
     */
    @SuppressWarnings("HardCodedStringLiteral")
    private void showCardExpirationPopUp(List<DateHandler> months, List<DateHandler> years, View view) {

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_expiration_layout, null);
        popUpCardExpiration = new PopupWindow(popupView, view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        ScrollListenerListView listViewMonths = popupView.findViewById(R.id.list_view_months);
        ScrollListenerListView listViewYears = popupView.findViewById(R.id.list_view_years);

        LinearLayout backLayout = popupView.findViewById(R.id.back_ll);
        themeManager.setShapeBackgroundColorEditText(backLayout.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyBackgroundColor(backLayout);
        themeManager.applyListDividerColor(listViewMonths);
        themeManager.applyListDividerColor(listViewYears);
        adapterMonths = new ArrayListAdapter<>(getActivity(), months, new YearsAndDaysBinder(getActivity(),this));
        adapterYears = new ArrayListAdapter<>(getActivity(), years, new YearsAndDaysBinder(getActivity(),this));
        listViewMonths.setAdapter(adapterMonths);
        listViewYears.setAdapter(adapterYears);
        listViewMonths.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                final DateHandler eachItem = adapterMonths.getItem(position);
                monthsSelected = eachItem.getText();
                setMonthSelectedPosition(position);
                setMonthsSelected(true);
                setYearsSelected(false);
                handleOthers(-1, false);
                handleOthers(position, true);
            }
        });
        // Dismissing before handleOthers means the dismiss listener has already re-highlighted the
        // saved year; the call after it repeats that highlight.
        listViewYears.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                final DateHandler eachItem = adapterYears.getItem(position);
                yearsSelected = eachItem.getText();
                setYearsSelectedPosition(position);
                setYearsSelected(true);
                if (isMonthsSelected()) {
                    popUpCardExpiration.dismiss();
                }
                handleOthers(position, false);
            }
        });

        popUpCardExpiration.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popUpCardExpiration.setOutsideTouchable(false);
        popUpCardExpiration.setFocusable(false);
        popUpCardExpiration.update();
        popUpCardExpiration.showAsDropDown(view);
        popUpCardExpiration.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @SuppressWarnings("HardCodedStringLiteral")
            @Override
            public void onDismiss() {
                setCardExpirationPopUpShowing(false);
                Drawable expandDrable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_down1);
                setViewDrawablesLTRB(txtCardExpiration, null, null, expandDrable, null);
                txtCardExpiration.setText(monthsSelected + WHITE_SPACE + yearsSelected);
                setMonthsSelected(false);
                setYearsSelected(false);
                handleOthers(getMonthSelectedPosition(), true);
                handleOthers(getYearsSelectedPosition(), false);
            }
        });
    }

    /**
     * Same popup pattern as the card types, listing the current country's states; a pick records
     * the state id.
     */
    private void showStatesPopUp(List<State> listStates, View view) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressWarnings("HardCodedStringLiteral") View popupView = layoutInflater.inflate(R.layout.popup_dropdown_layout, null);
        popUpStates = new PopupWindow(popupView, view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        @SuppressWarnings("HardCodedStringLiteral") ScrollListenerListView listView = popupView.findViewById(R.id.list_view);
        @SuppressWarnings("HardCodedStringLiteral") LinearLayout backLayout = popupView.findViewById(R.id.back_ll);
        themeManager.setShapeBackgroundColorEditText(backLayout.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyListDividerColor(listView);
        themeManager.applyBackgroundColor(backLayout);
        adapterStates = new ArrayListAdapter<>(getActivity(), listStates, new StatesBinder(getActivity(),this));
        listView.setAdapter(adapterStates);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                popUpStates.dismiss();
                final State eachItem = adapterStates.getItem(position);
                txtState.setText(eachItem.getStateName());
                selectedStateId = eachItem.getStateId();

            }
        });

        popUpStates.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popUpStates.setOutsideTouchable(false);
        popUpStates.setFocusable(false);
        popUpStates.update();
        popUpStates.showAsDropDown(view);
        popUpStates.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setStatesPopUpShowing(false);
                Drawable expandDrable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_down1);
                setViewDrawablesLTRB(txtState, null, null, expandDrable, null);
            }
        });
    }

    /**
     * Marks one row as selected in the month or year list and clears all others; index -1 clears
     * every row. For example, index 2 with isMonths true selects the third month. Adapters are
     * created only when the expiry popup first opens, so before that only the list items change.
     */
    private void handleOthers(int focusableButtonIndex, boolean isMonths) {
        if (isMonths) {
            if (focusableButtonIndex != -1) {
                DateHandler objHandler = getListMonths().get(focusableButtonIndex);
                objHandler.setSelected(true);
            }
            for (int i = 0; i < getListMonths().size(); i++) {
                if (i != focusableButtonIndex) {
                    getListMonths().get(i).setSelected(false);
                }
            }
            if (adapterMonths == null) {
                return;
            }
            adapterMonths.notifyDataSetChanged();
        } else {
            if (focusableButtonIndex != -1) {
                DateHandler objHandler = getListYears().get(focusableButtonIndex);
                objHandler.setSelected(true);
            }
            for (int i = 0; i < getListYears().size(); i++) {
                if (i != focusableButtonIndex) {
                    getListYears().get(i).setSelected(false);
                }
            }
            if (adapterYears == null) {
                return;
            }
            adapterYears.notifyDataSetChanged();
        }

    }

    /**
     * Dismisses every popup created so far, whatever its flag, and hides the soft keyboard.
     */
    private void hideOtherViews() {

        if (popUpCardType != null) {
            popUpCardType.dismiss();
        }
        if (popUpCardExpiration != null) {
            popUpCardExpiration.dismiss();
        }
        if (popUpCountries != null) {
            popUpCountries.dismiss();
        }

        if (popUpStates != null) {
            popUpStates.dismiss();
        }
        if (popUpStates != null) {
            popUpStates.dismiss();
        }
        Utilities.hideKeyboard(getActivity());

    }

    /**
     * Returning false lets the scroll view still handle the touch, so scrolling works while popups
     * close on the first finger down.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideOtherViews();
        }
        return false;
    }

    /**
     * Closes popups before the view goes away, since they are anchored to its fields.
     */
    @Override
    public void onDestroyView() {
        hideOtherViews();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        removeViews();
    }

    @Override
    public void onStop() {
        super.onStop();
        removeViews();
    }

    /**
     * Copies the form into a credit card account for the configured member; the state id is sent
     * only when the selected country has states. The month text is converted from "MMM" to "MM"
     * form, then parsed, as are the year and security code. The merchant EFT flag in the payment
     * properties chooses the create call. A loader shows until the response arrives.
     */
    private void createCreditCard() {
        MemberCreditCardAccount objInstru = new MemberCreditCardAccount();
        objInstru.setMemberId(Configuration.getInstance().getMember().getMemberId());
        objInstru.getAccount().setDoNotUse(!isSaveForFutureUsage());
        objInstru.getAccount().setAccountType(selectedCreditCardId);
        objInstru.getAccount().setAccountNumber(txtCardNumber.getText().toString().trim().replaceAll(WHITE_SPACE, EMPTY_STRING));
        objInstru.getAccount().setExpiryMonth(Integer.valueOf(Utilities.getFormattedDate(monthsSelected, "MMM", "MM")));
        objInstru.getAccount().setExpiryYear(Integer.valueOf(yearsSelected));
        objInstru.getAccount().setCvvCode(Integer.valueOf(txtSecurityCode.getText().toString().trim()));
        objInstru.getAccount().setAccountName(txtCardHolderName.getText().toString().trim());
        objInstru.getAccount().setStreetAddress1(txtBillingAddress1.getText().toString().trim());
        objInstru.getAccount().setStreetAddress2(txtBillingAddress2.getText().toString().trim());
        objInstru.getAccount().setCity(getText(txtCity));
        objInstru.getAccount().setCountry(selectedCountryId);
        objInstru.getAccount().setPostalCode(txtZipCode.getText().toString().trim());
        if (getSelectedCountry().getStates() != null && getSelectedCountry().getStates().size() > 0) {
            objInstru.getAccount().setState(selectedStateId);
        }

        final boolean eftActive = paymentProperties.isCreditCardMerchantEFT();

        showLoader();

        if (eftActive) {

            paymentManager.createCreditCardEFTAccount(objInstru, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    try {

                        // On success the instrument, tagged with the save choice, goes to the
                        // target fragment, then the response message shows and the screen pops
                        // back. On failure only the message shows. Exceptions in this handler are
                        // logged.
                        if (response.isValid()) {
                            PaymentInstrument objDetail = (PaymentInstrument) response.getResponse();
                            if (callback != null && objDetail!=null) {
                                objDetail.setSaveForFutureUsage(isSaveForFutureUsage());
                                callback.onItemClicked(objDetail);
                            }
                            showInfoDialog(response.getResponseMessage());
                            onBackPressed();
                        } else {
                            showInfoDialog(response.getResponseMessage());
                        }


                    } catch (Exception ex) {
                        Utilities.log(ex);
                    }
                }
            });
        }

        else {
            paymentManager.createCreditCardAccount(objInstru, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    try {

                        if (response.isValid()) {
                            PaymentInstrument objDetail = (PaymentInstrument) response.getResponse();
                            if (callback != null) {
                                objDetail.setSaveForFutureUsage(isSaveForFutureUsage());
                                callback.onItemClicked(objDetail);
                            }
                            showInfoDialog(response.getResponseMessage());
                            onBackPressed();
                        } else {
                            showInfoDialog(response.getResponseMessage());
                        }


                    } catch (Exception ex) {
                        Utilities.log(ex);
                    }
                }
            });


        }
    }

    /**
     * Shows a ConfirmationDialog through the activity's support fragment manager.
     */
    public void showDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        ConfirmationDialog customDialog = new ConfirmationDialog();
        customDialog.show(fm, ConfirmationDialog.class.getSimpleName());
    }

    public boolean isCreditCardPopUpShowing() {
        return creditCardPopUpShowing;
    }

    public void setCreditCardPopUpShowing(boolean creditCardPopUpShowing) {
        this.creditCardPopUpShowing = creditCardPopUpShowing;
    }

    public boolean isCountriesPopUpShowing() {
        return countriesPopUpShowing;
    }

    public void setCountriesPopUpShowing(boolean countriesPopUpShowing) {
        this.countriesPopUpShowing = countriesPopUpShowing;
    }

    public ArrayList<CreditCardType> getListCreditCardTypes() {
        return listCreditCardTypes;
    }

    public void setListCreditCardTypes(ArrayList<CreditCardType> listCreditCardTypes) {
        this.listCreditCardTypes = listCreditCardTypes;
    }

    public ArrayList<Country> getListCountries() {
        return listCountries;
    }

    public void setListCountries(ArrayList<Country> listCountries) {
        this.listCountries = listCountries;
    }


    public boolean isStatesPopUpShowing() {
        return statesPopUpShowing;
    }

    public void setStatesPopUpShowing(boolean statesPopUpShowing) {
        this.statesPopUpShowing = statesPopUpShowing;
    }

    public boolean isCardExpirationPopUpShowing() {
        return cardExpirationPopUpShowing;
    }

    public void setCardExpirationPopUpShowing(boolean cardExpirationPopUpShowing) {
        this.cardExpirationPopUpShowing = cardExpirationPopUpShowing;
    }

    public ArrayList<DateHandler> getListMonths() {
        return listMonths;
    }

    /**
     * Refills the existing month list in place with unselected items, then selects the first; an
     * empty input list makes get(0) throw.
     */
    public void setListMonths(ArrayList<String> months) {
        listMonths.clear();
        for (String strMonth : months) {
            DateHandler dateHandler = new DateHandler(false, strMonth);
            listMonths.add(dateHandler);
        }
        listMonths.get(0).setSelected(true);
    }

    public ArrayList<DateHandler> getListYears() {
        return listYears;
    }

    /**
     * Same as setListMonths for the year list.
     */
    public void setListYears(ArrayList<String> years) {
        listYears.clear();
        for (String strMonth : years) {
            DateHandler dateHandler = new DateHandler(false, strMonth);
            listYears.add(dateHandler);
        }
        listYears.get(0).setSelected(true);
    }

    public boolean isMonthsSelected() {
        return isMonthsSelected;
    }

    public void setMonthsSelected(boolean monthsSelected) {
        isMonthsSelected = monthsSelected;
    }

    public boolean isYearsSelected() {
        return isYearsSelected;
    }

    public void setYearsSelected(boolean yearsSelected) {
        isYearsSelected = yearsSelected;
    }

    public int getMonthSelectedPosition() {
        return monthSelectedPosition;
    }

    public void setMonthSelectedPosition(int monthSelectedPosition) {
        this.monthSelectedPosition = monthSelectedPosition;
    }

    public int getYearsSelectedPosition() {
        return yearsSelectedPosition;
    }

    public void setYearsSelectedPosition(int yearsSelectedPosition) {
        this.yearsSelectedPosition = yearsSelectedPosition;
    }

    public boolean isSaveForFutureUsage() {
        return saveForFutureUsage;
    }

    public void setSaveForFutureUsage(boolean saveForFutureUsage) {
        this.saveForFutureUsage = saveForFutureUsage;
    }

    public ArrayList<State> getListStates() {
        return listStates;
    }

    /**
     * Stores a copy so that clearing it in handleStates leaves the country's own list untouched.
     */
    public void setListStates(ArrayList<State> listStates) {
        this.listStates = new ArrayList<>(listStates);
    }

    public Country getSelectedCountry() {
        return selectedCountry;
    }

    public void setSelectedCountry(Country selectedCountry) {
        this.selectedCountry = selectedCountry;
    }

    public PaymentProperties getPaymentProperties() {
        return paymentProperties;
    }

    public void setPaymentProperties(PaymentProperties paymentProperties) {
        this.paymentProperties = paymentProperties;
    }

}
