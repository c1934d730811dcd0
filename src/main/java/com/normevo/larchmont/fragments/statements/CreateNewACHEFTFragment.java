/*
 * Collects a bank account's type, bank name, holder name, routing number and account number,
 * checks them, and sends them to PaymentManager to create an ACH account for the current member.
 * Account types are fetched from PaymentManager when the view is created, and the first one
 * becomes the default. A drop-down PopupWindow under txtCardType lets the user pick another type.
 * The chosen type, the save-for-future flag and the popup's showing flag are fields shared by the
 * click handlers, the popup listeners and the network callbacks. On a successful save, the
 * returned PaymentInstrument goes to the target fragment through OnItemClickCallback and the
 * fragment goes back.
 */
package com.normevo.larchmont.fragments.statements;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.abstracts.ArrayListAdapter;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.customviews.SwitchPlus;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.payment.PaymentManager;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.BankAccountType;
import com.normevo.larchmont.model.payment.MemberACHAccount;
import com.normevo.larchmont.model.payment.PaymentInstrument;
import com.normevo.larchmont.model.payment.PaymentProperties;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.BankAccountTypesBinder;

import java.util.ArrayList;
import java.util.List;

public class CreateNewACHEFTFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {
    View view;

    @BindView(R.id.imgSaveForFuture)
    SwitchPlus imgSaveForFuture;
    @BindView(R.id.linACHAutoPay)
    LinearLayout linACHAutoPay;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.txtReset)
    AnyButtonView txtReset;
    @BindView(R.id.txtImage)
    AnyTextView txtImage;
    @BindView(R.id.txtSave)
    AnyButtonView txtSave;
    @BindView(R.id.txtAccountNumber)
    AnyEditTextView txtAccountNumber;
    @BindView(R.id.txtBankName)
    AnyEditTextView txtBankName;
    @BindView(R.id.txtRoutingNumber)
    AnyEditTextView txtRoutingNumber;
    @BindView(R.id.txtCardType)
    AnyTextView txtCardType;
    @BindView(R.id.txtCardHolderName)
    AnyEditTextView txtCardHolderName;
    private PopupWindow popUpCreditCard;
    /**
     * True while the account-type popup is on screen. It is set when the popup is opened from
     * txtCardType and cleared by the popup's dismiss listener, so a second tap on the label closes
     * the popup instead of opening another.
     */
    private boolean popUpCreditCardShowing = false;
    /**
     * Type sent with the new account. It stays null until types load or the user picks one, and
     * while it is null the save button loads types instead of saving.
     */
    private BankAccountType bankAccountType = null;
    private PaymentProperties paymentProperties;
    /**
     * Starts true. createAccount maps it to scope 1 (true) or 2 (false), and the save switch
     * toggles it.
     */
    private boolean saveForFutureUsage = true;

    public boolean isCardSelected() {
        return cardSelected;
    }

    public void setCardSelected(boolean cardSelected) {
        this.cardSelected = cardSelected;
    }

    private boolean cardSelected = false;
    /**
     * Starts as an empty list in onCreate and is replaced by the loaded list. Whether it is empty
     * decides whether tapping txtCardType opens the popup at once or loads the types first.
     */
    private ArrayList<BankAccountType> accountTypes;
    private ArrayListAdapter<BankAccountType> adaptCreditCardsTypes;
    /**
     * Target fragment cast in onCreate. When it is null, the created instrument is not passed on.
     */
    private OnItemClickCallback callback;
    PaymentManager paymentManager;

    /**
     * Tints the type selector with the palette's secondary colour and gives the four edit fields
     * the theme's background font colour and edit-text background.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.setShapeBackgroundColor(txtCardType.getBackground(), theme.getPalette().getSecondaryColor().getColorCode());
        themeManager.applySecondaryFontColor(txtCardType);
        themeManager.applyBackgroundFontColor(txtBankName);
        themeManager.applyBackgroundFontColor(txtCardHolderName);
        themeManager.applyBackgroundFontColor(txtRoutingNumber);
        themeManager.applyBackgroundFontColor(txtAccountNumber);
        themeManager.applyEditTextBackground(txtBankName);
        themeManager.applyEditTextBackground(txtCardHolderName);
        themeManager.applyEditTextBackground(txtRoutingNumber);
        themeManager.applyEditTextBackground(txtAccountNumber);
    }

    /**
     * Builds the account from the trimmed field values and the chosen type, then sends it; the
     * loader stays up until the callback runs. It expects a non-null bankAccountType and fields
     * that passed validateFields, which onClick checks first. On a valid response, the instrument
     * is tagged with the current save flag and handed to callback, the message is shown and the
     * fragment pops. On an invalid response only the message is shown, and the entered data stays
     * for another try.
     */
    private void createAccount() {
        MemberACHAccount memberACHAccount = new MemberACHAccount();
        memberACHAccount.setMemberId(Configuration.getInstance().getMember().getMemberId());
        // With the save switch on this gives scope 1; with it off, scope 2.
        memberACHAccount.setScope(isSaveForFutureUsage() ? 1 : 2);
        memberACHAccount.getAccount().setAccountType(getBankAccountType().getBankAccountTypeId());
        memberACHAccount.getAccount().setBankName(txtBankName.getText().toString().trim());
        memberACHAccount.getAccount().setAccountName(txtCardHolderName.getText().toString().trim());
        memberACHAccount.getAccount().setRoutingNumber(txtRoutingNumber.getText().toString().trim());
        memberACHAccount.getAccount().setAccountNumber(txtAccountNumber.getText().toString().trim());
        showLoader();
        paymentManager.createACHAccount(memberACHAccount, new OnFetchData() {
            @Override
            public void receivedData(Response dataResponse) {
                hideLoader();
                if (dataResponse.isValid()) {
                    PaymentInstrument paymentInstrument = (PaymentInstrument) dataResponse.getResponse();
                    if (callback != null && paymentInstrument != null) {
                        paymentInstrument.setSaveForFutureUsage(isSaveForFutureUsage());
                        callback.onItemClicked(paymentInstrument);
                    }
                    showInfoDialog(dataResponse.getResponseMessage());
                    onBackPressed();
                } else {
                    showInfoDialog(dataResponse.getResponseMessage());
                }
            }
        });
    }

    public ArrayList<BankAccountType> getAccountTypes() {
        return accountTypes;
    }

    public BankAccountType getBankAccountType() {
        return bankAccountType;
    }


    /**
     * Fetches the account types while a loader is shown. On a valid response the first type
     * becomes the default, and when isShowPopUp is true the picker opens straight away. An invalid
     * response leaves the current list and selection untouched and opens nothing.
     */
    private void getBankTypes(final boolean isShowPopUp) {
        showLoader();
        paymentManager.loadBankAccountTypes(new OnFetchData() {
            @Override
            public void receivedData(Response dataResponse) {
                hideLoader();
                if (dataResponse.isValid()) {
                    // The response object is cast unchecked to a list of BankAccountType.
                    ArrayList<BankAccountType> list = (ArrayList<BankAccountType>) dataResponse.getResponse();
                    handleBankTypes(list);
                    if (isShowPopUp) {
                        showCreditCardTypes(getAccountTypes(), txtCardType);
                    }
                }
            }
        });
    }

    /**
     * A null or empty list is ignored, so the previous selection and cached list remain. Otherwise
     * index 0 is selected and shown; for example, a list of three types selects the first and
     * caches all three.
     */
    private void handleBankTypes(ArrayList<BankAccountType> list) {
        if (list != null && list.size() > 0) {
            txtCardType.setText(list.get(0).getBankAccountTypeName());
            setBankAccountType(list.get(0));
            setAccountTypes(list);
        }
    }


    /**
     * Flips saveForFutureUsage and sets the switch to the new value, so the field and the widget
     * stay in step.
     */
    private void handleSaveSwitch() {
        if (isSaveForFutureUsage()) {
            setSaveForFutureUsage(!isSaveForFutureUsage());
            imgSaveForFuture.setChecked(false);
        } else {
            setSaveForFutureUsage(!isSaveForFutureUsage());
            getDrawable(R.drawable.icn_tick_green);
            imgSaveForFuture.setChecked(true);
        }

    }

    /**
     * Closes the type popup if one has been created and hides the keyboard. It runs on scroll-view
     * touches and when the view is torn down, so the popup does not stay up over a removed form.
     */
    private void hideOtherViews() {
        if (popUpCreditCard != null) {
            popUpCreditCard.dismiss();
        }
        Utilities.hideKeyboard(getActivity());
    }

    /**
     * Shows the auto-pay row only when the payment properties allow ACH auto-pay. It relies on
     * paymentProperties having been parsed in onCreate.
     */
    private void initViews() {
        themeManager.getColoredDrawable(getDrawable(R.drawable.icn_arrow_down), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.icn_arrow_up), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());

        if (!getPaymentProperties().isAutoPayACH()) {
            linACHAutoPay.setVisibility(View.GONE);
        } else if (getPaymentProperties().isAutoPayACH()) {
            linACHAutoPay.setVisibility(View.VISIBLE);
        }

    }

    public boolean isPopUpCreditCardShowing() {
        return popUpCreditCardShowing;
    }

    public void setPopUpCreditCardShowing(boolean popUpCreditCardShowing) {
        this.popUpCreditCardShowing = popUpCreditCardShowing;
    }


    /**
     * Creates the fragment with no arguments. The "payment_properties" string that onCreate reads
     * has to be put into its arguments by the caller.
     */
    public static BaseFragment newInstance() {
        return new CreateNewACHEFTFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(CreateNewACHEFTFragment.class.getSimpleName());
    }

    /**
     * Handles the four registered views. Tapping the type label toggles the popup: an open popup
     * is dismissed (its listener resets the flag and arrow), a cached list opens at once with an
     * up arrow, and an empty list starts a load that opens the popup when it arrives. Save with no
     * type chosen starts that same load instead of saving, so the user has to tap save again.
     * Otherwise the fields are validated before the account is sent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgSaveForFuture:
                handleSaveSwitch();
                break;
            case R.id.txtCardType:
                if (popUpCreditCard != null && isPopUpCreditCardShowing()) {
                    popUpCreditCard.dismiss();
                    return;
                } else {

                    if (getAccountTypes() != null && getAccountTypes().size() > 0) {
                        setPopUpCreditCardShowing(true);
                        Drawable img = getDrawable(R.drawable.icn_arrow_up);
                        setViewDrawablesLTRB(txtCardType, null, null, img, null);
                        showCreditCardTypes(getAccountTypes(), txtCardType);
                    } else {
                        getBankTypes(true);
                    }
                    return;
                }
            case R.id.txtReset:
                resetFields();
                break;
            case R.id.txtSave:
                if (getBankAccountType() == null) {
                    getBankTypes(true);
                } else if (validateFields()) {
                    createAccount();
                }
                break;
        }
    }

    /**
     * Reloads the types so the first one is selected again, then clears the four inputs and their
     * error marks. It forces the switch back on: setting the flag to false and then toggling it
     * leaves saveForFutureUsage true and the switch checked.
     */
    private void resetFields() {
        getBankTypes(false);
        txtAccountNumber.setText("");
        txtAccountNumber.setError(null);
        txtCardHolderName.setText("");
        txtCardHolderName.setError(null);
        txtRoutingNumber.setText("");
        txtRoutingNumber.setError(null);
        txtBankName.setText("");
        txtBankName.setError(null);
        setSaveForFutureUsage(false);
        handleSaveSwitch();
    }

    /**
     * Sets up collaborators before any view exists. The target fragment must implement
     * OnItemClickCallback or be null; a null target gives a null callback. Any exception while
     * reading or parsing the payment properties JSON is logged rather than rethrown, which leaves
     * paymentProperties unset.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = (OnItemClickCallback) getTargetFragment();
        paymentManager = new PaymentManager(getActivity());
        accountTypes = new ArrayList<>();
        try {
            String propertyJsonPayment = getArguments().getString("payment_properties");
            setPaymentProperties(gson.fromJson(propertyJsonPayment, PaymentProperties.class));
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Inflates the form and binds the annotated view fields. Every other method that touches views
     * relies on this binding having run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_create_new_ach_eft, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Dismisses the popup and hides the keyboard before the base class tears the view down.
     */
    @Override
    public void onDestroyView() {
        hideOtherViews();
        super.onDestroyView();
    }


    /**
     * Builds a fresh popup on each call, as wide as the anchor and as tall as its content, listing
     * the given types through BankAccountTypesBinder. Choosing a row dismisses the popup, stores
     * that type and shows its name. The window is neither focusable nor outside-touchable, so in
     * this class it closes through a row choice, a second tap on the label, a touch on the scroll
     * view, or view teardown. Each of these runs the dismiss listener, which clears the showing
     * flag and restores the down arrow.
     */
    private void showCreditCardTypes(final List<BankAccountType> list, View anchor) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.pop_credit_card_layout, null);
        popUpCreditCard = new PopupWindow(popView, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linLayoutAct = popView.findViewById(R.id.linLayout);
        themeManager.setShapeBackgroundColorEditText(linLayoutAct.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        ScrollListenerListView listCardTypes = popView.findViewById(R.id.listCardTypes);
        themeManager.applyListDividerColor(listCardTypes);

        themeManager.applyBackgroundColor(linLayoutAct);
        adaptCreditCardsTypes = new ArrayListAdapter<>(getActivity(), list, new BankAccountTypesBinder(getActivity(), this));
        listCardTypes.setAdapter(adaptCreditCardsTypes);
        listCardTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popUpCreditCard.dismiss();
                BankAccountType type = adaptCreditCardsTypes.getItem(position);
                setBankAccountType(type);
                txtCardType.setText(type.getBankAccountTypeName());
            }
        });

        // Uses a transparent background, so only the inflated layout's own themed background is
        // visible.
        popUpCreditCard.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popUpCreditCard.setOutsideTouchable(false);
        popUpCreditCard.setFocusable(false);
        popUpCreditCard.update();
        popUpCreditCard.showAsDropDown(anchor);
        popUpCreditCard.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setPopUpCreditCardShowing(false);
                Drawable img = getDrawable(R.drawable.icn_arrow_down);
                setViewDrawablesLTRB(txtCardType, null, null, img, null);
            }
        });

    }


    public PaymentProperties getPaymentProperties() {
        return paymentProperties;
    }

    public void setPaymentProperties(PaymentProperties paymentProperties) {
        this.paymentProperties = paymentProperties;
    }


    /**
     * Preloads the types without opening the picker, so a default type is usually set before save
     * is tapped. Also prefills the holder name with the member's display name.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBankTypes(false);
        txtCardHolderName.setText(getMember().getDisplayName());
        initViews();
    }

    /**
     * Registers this fragment for clicks on the label, the switch and the two buttons. It also
     * receives touches on the scroll view, so scrolling closes the popup and the keyboard.
     */
    @Override
    protected void setEventListeners() {
        txtCardType.setOnClickListener(this);
        imgSaveForFuture.setOnClickListener(this);
        txtSave.setOnClickListener(this);
        txtReset.setOnClickListener(this);
        scrollView.setOnTouchListener(this);
    }

    public void setAccountTypes(ArrayList<BankAccountType> accountTypes) {
        this.accountTypes = accountTypes;
    }

    public void setBankAccountType(BankAccountType bankAccountType) {
        this.bankAccountType = bankAccountType;
    }

    public boolean isSaveForFutureUsage() {
        return saveForFutureUsage;
    }

    public void setSaveForFutureUsage(boolean saveForFutureUsage) {
        this.saveForFutureUsage = saveForFutureUsage;
    }

    /**
     * Hides the top bar's right icon and sets the screen title.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.setTitle("Create New ACH EFT");
    }

    /**
     * Checks the fields in this order: bank name, holder name, routing number, account number. It
     * stops at the first failure and sets an error on that field only. Values are trimmed first.
     * The routing number's length must be exactly 9 and the account number's at least 5; for
     * example, an 8-character routing number fails the length check, while a 5-character account
     * number passes.
     */
    private boolean validateFields() {
        String message = null;
        TextView viewFocus;
        if (txtBankName.getText().toString().trim().equalsIgnoreCase("")) {
            message = "Please enter bank name";
            viewFocus = txtBankName;
            viewFocus.setError(message);
            return false;
        } else if (txtCardHolderName.getText().toString().trim().equalsIgnoreCase("")) {
            message = "Please enter card holder name";
            viewFocus = txtCardHolderName;
            viewFocus.setError(message);
            return false;
        } else if (txtRoutingNumber.getText().toString().trim().equalsIgnoreCase("")) {
            message = "Please enter routing number";
            viewFocus = txtRoutingNumber;
            viewFocus.setError(message);
            return false;
        } else if (txtRoutingNumber.getText().toString().trim().length() < 9 || txtRoutingNumber.getText().toString().trim().length() > 9) {
            message = "Bank Routing Number must be 9 digit";
            viewFocus = txtRoutingNumber;
            viewFocus.setError(message);
            return false;
        } else if (txtAccountNumber.getText().toString().trim().equalsIgnoreCase("")) {
            message = "Please enter account number";
            viewFocus = txtAccountNumber;
            viewFocus.setError(message);
            return false;
        } else if (txtAccountNumber.getText().toString().trim().length() < 5) {
            message = "Bank Account Number must be 5 digit or greater";
            viewFocus = txtAccountNumber;
            viewFocus.setError(message);
            return false;
        }
        return true;
    }

    /**
     * A touch-down on the scroll view closes the popup and the keyboard. Returning false leaves
     * the event to the scroll view, so scrolling still works.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideOtherViews();
        }
        return false;
    }
}
