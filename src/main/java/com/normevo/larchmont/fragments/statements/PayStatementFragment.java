/*
 * Shows a member's due charges as editable rows, lets them pick a saved card or bank account and a
 * payment date, and asks the server for surcharges before opening SurchargeDetailsFragment.
 * onViewCreated starts up to three loads through PaymentManager (payment properties, payment
 * instruments and due payments), and their callbacks fill the fields that validate and makePayment
 * later read. Each row's text watcher writes into its Payment's entered amount and recomputes
 * totalAmount, the sum that validate checks and the confirmation dialog shows. Instruments with
 * type id 2 are kept as bank accounts and all others as cards; that split decides whether the date
 * picker or the security code field is shown. Two local broadcast receivers, registered in
 * onViewCreated and removed in onDestroyView, reload due payments or select a newly added
 * instrument.
 */
package com.normevo.larchmont.fragments.statements;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.adapters.abstracts.ArrayListAdapter;
import com.normevo.larchmont.callbacks.OnDrawerOpen;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.ExpandedListview;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.payment.PaymentManager;
import com.normevo.larchmont.dao.statement.SurchargesWrapper;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.dialogs.GenericConfirmationDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.user.MyAccountsFragment;
import com.normevo.larchmont.model.payment.Payment;
import com.normevo.larchmont.model.payment.PaymentGroup;
import com.normevo.larchmont.model.payment.PaymentInstrument;
import com.normevo.larchmont.model.payment.PaymentProperties;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.DuePaymentsBinder;
import com.normevo.larchmont.viewbinders.PaymentCardsBinder;
import com.normevo.larchmont.viewbinders.PaymentDatesBinder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click, touch, item-click and drawer listener. Views are bound by ButterKnife in
 * onCreateView, so the bound fields are usable only between onCreateView and onDestroyView.
 */
public class PayStatementFragment extends BaseFragment implements View.OnClickListener, OnItemClickCallback, View.OnTouchListener, OnDrawerOpen {
    /**
     * True while the card popup is meant to be open. onClick sets it and the popup's dismiss
     * listener clears it, so onClick can tell whether a tap should open or close the popup.
     */
    private boolean visaPopShowing = false;
    private boolean ccMerchantEFT = false;
    /**
     * Plays the same open or closed role for the dates popup as visaPopShowing does for the card
     * popup.
     */
    private boolean datesPopUpShown = false;
    /**
     * Copied from the parent MyAccountsFragment in onCreate and read only by initViews to pick the
     * prompt text. The properties loaded from the server are kept in payementProperties instead.
     */
    private PaymentProperties paymentProperties;
    @BindView(R.id.txtInfo)
    AnyTextView txtInfo;
    @BindView(R.id.txtPaymentDate)
    AnyTextView txtPaymentDate;
    @BindView(R.id.txtLblReceiveType)
    AnyTextView txtLblReceiveType;
    @BindView(R.id.txtLblPaymentAmt)
    AnyTextView txtLblPaymentAmt;
    @BindView(R.id.txtLblAmountDue)
    AnyTextView txtLblAmountDue;
    @BindView(R.id.txtLblTotalAmount)
    AnyTextView txtLblTotalAmount;
    @BindView(R.id.txtAmountReceived)
    AnyTextView txtAmountReceived;
    @BindView(R.id.txtCurrentDate)
    AnyTextView txtCurrentDate;
    @BindView(R.id.txtMakePayment)
    AnyButtonView txtMakePayment;
    @BindView(R.id.linParentList)
    LinearLayout linParentList;
    @BindView(R.id.linParent)
    LinearLayout linParent;
    @BindView(R.id.listDuePayments)
    ExpandedListview listDuePayments;
    @BindView(R.id.linPaymentInfoH1)
    LinearLayout linPaymentInfoH1;
    @BindView(R.id.linPaymentDetailsH1Bg)
    LinearLayout linPaymentDetailsH1Bg;
    @BindView(R.id.linDetailsH1Bg)
    LinearLayout linDetailsH1Bg;
    /**
     * Shown only while a non-bank instrument is selected. validate requires it when the properties
     * enable the security code.
     */
    @BindView(R.id.txtSecurityCode)
    AnyEditTextView txtSecurityCode;

    /**
     * Both popups are rebuilt on every open, so these fields point at the most recent instance, or
     * stay null until first shown.
     */
    private PopupWindow popUpSelectDate;
    private PopupWindow popUpSelectCard;
    /**
     * Built only by showCreditCards, so it exists only after the card popup has been opened at
     * least once.
     */
    private ArrayListAdapter<PaymentInstrument> adapterPaymentCards;
    private ArrayListAdapter<String> adapterPaymentDates;
    private ArrayList<PaymentInstrument> paymentInstruments;
    /**
     * Display format for dates in the UI. Server dates arrive as MM/dd/yyyy, are turned into this
     * form for display, and are turned back into MM/dd/yyyy when the payment is built.
     */
    private final String PAYMENT_DATE_FORMAT = "MMM dd, yyyy";
    /**
     * Bank accounts (type id 2). handleCreditCards replaces both lists on every load, and
     * onItemClicked appends newly saved instruments to them.
     */
    private ArrayList<PaymentInstrument> paymentInstrumentsACH;
    private ArrayList<PaymentInstrument> paymentInstrumentsCC;
    PaymentManager paymentManager;
    private ArrayList<String> datesList;
    /**
     * The same Payment objects the rows are tagged with, so edits in a row change entries in this
     * list directly.
     */
    private ArrayList<Payment> duePayments;
    View view;
    private ArrayListAdapter<Payment> adapterDuePayments;
    /**
     * Sum of the positive entered amounts, as last computed by showTotalAmountsInFooter. validate
     * and the confirmation message read it without recomputing it.
     */
    double totalAmount = 0;
    /**
     * Properties from loadPaymentProperties. A null value here is what makes loadPayments fetch
     * them and makes validate refuse to proceed.
     */
    private PaymentProperties payementProperties;
    /**
     * The instrument currently selected in txtInfo. handleClickCreditCards sets it, and
     * makePayment attaches it to the PaymentGroup.
     */
    private PaymentInstrument paymentInstrument = null;

    /**
     * Appends one row per payment in list order without clearing first; handleDuePayments removes
     * the old rows before calling this.
     */
    private void addChargesScreen(ArrayList<Payment> duePayments) {
        for (Payment payment : duePayments) {
            addRow(linParentList, payment);
        }

    }


    /**
     * Inflates one row, fills the type, unit and amount due, prefills the payment field when the
     * properties ask for it, and links the field to its Payment through the view tag. The row is
     * attached before its fields are filled, so a failure partway through still leaves the row in
     * the layout.
     */
    private void addRow(LinearLayout linLayout, final Payment payment) {
        try {

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View newView = inflater.inflate(R.layout.row_receivable_types, null);
            linLayout.addView(newView);
            TextView txtReceivableType = (TextView) newView.findViewById(R.id.txtReceivableType);
            TextView txtUnit = (TextView) newView.findViewById(R.id.txtUnit);
            TextView txtAmount = (TextView) newView.findViewById(R.id.txtAmount);
            final TextView txtPaymentAmt = (AnyEditTextView) newView.findViewById(R.id.txtPaymentAmt);
            String receivableDuetype = payment.getReceivableType().getName();
            View itemSep = newView.findViewById(R.id.item_separator);
            txtAmount.setText(Utilities.getCurrencyWithAmount(payment.getAmount().toString()));
            txtUnit.setText(Configuration.getInstance().getClient().getUnit());
            themeManager.applyDividerColor(itemSep);
            txtReceivableType.setText(receivableDuetype);
            // Prefill happens only when the properties are loaded, prefill is enabled and the
            // amount due is positive. For example, an amount of 120.5 gives the field "120.5" and
            // an entered amount of 120.5, while 0 or a negative amount leaves the field empty.
            if (getPayementProperties() != null) {
                if (getPayementProperties().getAmountDuePrefilled()) {
                    if (payment.getAmount() > 0) {
                        txtPaymentAmt.setText(getAmount(payment));
                        // The entered amount has to be set by hand here, because the text watcher
                        // is attached only below and does not see this setText.
                        payment.setEdtTextAmount(Double.parseDouble(getAmount(payment)));
                    } else {
                        txtPaymentAmt.setText("");
                    }
                } else {
                    txtPaymentAmt.setText("");
                }
            } else {
                txtPaymentAmt.setText("");
            }
            // The watcher reads the Payment back from the tag instead of the captured parameter.
            // The tag is what ties this field to its model entry.
            txtPaymentAmt.setTag(payment);
            txtPaymentAmt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        Payment payment = (Payment) txtPaymentAmt.getTag();
                        if (!editable.toString().equalsIgnoreCase("")) {
                            payment.setEdtTextAmount(Double.parseDouble(editable.toString()));
                        } else {
                            payment.setEdtTextAmount(0);
                        }
                        // The total is rebuilt from the whole due list rather than from this row
                        // alone, so every row's current entered amount is summed again.
                        updateTotalPayments(getDuePayments());
                    } catch (Exception e) {
                        Utilities.log(e);
                    }
                }
            });

        } catch (Exception e) {
            Utilities.log(e);
            showInfoDialog("Unable to load payments");
        }
    }

    /**
     * Dismissing runs each popup's dismiss listener, which also resets the showing flag and the
     * arrow icon.
     */
    private void dismissPopups() {
        if (popUpSelectDate != null) {
            popUpSelectDate.dismiss();
        }
        if (popUpSelectCard != null) {
            popUpSelectCard.dismiss();
        }
    }

    /**
     * Returns the amount due as a string when it is positive and "0.0" otherwise; for example, 45
     * gives "45.0" and -10 gives "0.0". addRow calls it only after checking that the amount is
     * positive.
     */
    private String getAmount(Payment payment) {
        double amt = 0;
        if (Math.signum(payment.getAmount()) == 1.0) {
            amt = payment.getAmount();
        }
        return Double.toString(amt);
    }

    /**
     * Fetches the member's due payments and rebuilds the rows from them. The fetched list replaces
     * the duePayments field, so earlier row tags no longer point into the current list. Invalid
     * responses are ignored and the current rows stay.
     */
    private void getDuePayment() {
        paymentManager.loadDuePayments(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    setDuePayments((ArrayList<Payment>) response.getResponse());
                    handleDuePayments(getDuePayments());
                }
            }
        });

    }

    /**
     * Builds a placeholder row for the card popup, marked as a section. Its negative type id (-1
     * to -4) is what the popup's click listener uses to tell headers and add-new rows apart from
     * real instruments.
     */
    private PaymentInstrument getNewPaymentInstrument(String header, int type) {
        PaymentInstrument paymentInstrument = new PaymentInstrument();
        paymentInstrument.setTypeId(type);
        paymentInstrument.setInstrumentName(header);
        paymentInstrument.setSection(true);
        return paymentInstrument;
    }

    /**
     * Reloads the member's instruments and auto-selects one through handleCreditCards. A parent
     * MyAccountsFragment object, if present, is then chosen over that default, because it is
     * handled second.
     */
    private void getPaymentCards() {
        paymentManager.loadPaymentInstruments(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    ArrayList<PaymentInstrument> paymentInstruments = (ArrayList<PaymentInstrument>) response.getResponse();
                    handleCreditCards(paymentInstruments);
                    // a card or account just added on its own screen, whose broadcast went out while
                    // no pay screen listened, is chosen on the pay screen shown again after Back
                    Fragment accounts = getParentFragment();
                    if (accounts instanceof MyAccountsFragment && ((MyAccountsFragment) accounts).object instanceof PaymentInstrument) {
                        handleClickCreditCards((PaymentInstrument) ((MyAccountsFragment) accounts).object);
                        ((MyAccountsFragment) accounts).object = null;
                    }
                }
            }
        });
    }

    /**
     * The loader stays up until the callback, and it is hidden whether or not the response is
     * valid.
     */
    private void getPaymentProperties() {
        showLoader();
        paymentManager.loadPaymentProperties(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    handlePaymentProperties((PaymentProperties) response.getResponse());
                }
            }
        });
    }

    /**
     * Shows a ConfirmationDialog on the activity's fragment manager, tagged with its class's
     * simple name.
     */
    public void showDialog() {
        ConfirmationDialog confirmationDialog = new ConfirmationDialog();
        confirmationDialog.show(getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());
    }

    public void showDialog(String title, String message, boolean hideNetworkTransactions) {

    }

    /**
     * Walks up getParentFragment until it reaches a fragment with no parent, and returns that
     * fragment. A top-level fragment returns itself.
     */
    public static Fragment getRootParentFragment(Fragment fragment) {
        Fragment parentFragment = fragment.getParentFragment();
        if (parentFragment == null) {
            return fragment;
        } else {
            return getRootParentFragment(parentFragment);
        }
    }


    /**
     * Applies a selection. A bank account (type 2) shows an enabled date picker reset to the first
     * server date and hides the security code. Any other type hides the picker, fixes the date to
     * today and shows the security code field.
     */
    private void handleClickCreditCards(PaymentInstrument paymentInstrument) {
        if (paymentInstrument.getTypeId() == 2) {
            Drawable date_down_arrow_img = getDrawable(R.drawable.down_arrow_img);
            setViewDrawablesLTRB(txtPaymentDate, null, null, date_down_arrow_img, null);
            txtPaymentDate.setVisibility(View.VISIBLE);
            txtPaymentDate.setEnabled(true);
            // Resets the date to the first server date, converted from MM/dd/yyyy to the display
            // format. With no server dates the field keeps whatever text it had.
            if (getPayementProperties() != null && getPayementProperties().getPaymentDates() != null && getPayementProperties().getPaymentDates().size() > 0) {
                txtPaymentDate.setText(Utilities.getFormattedDate(getPayementProperties().getPaymentDates().get(0), "MM/dd/yyyy", PAYMENT_DATE_FORMAT));
            }
            setPaymentInstrument(paymentInstrument);
            txtInfo.setText(paymentInstrument.getInstrumentName());
            txtSecurityCode.setVisibility(View.GONE);
        } else {
            // Cards cannot choose a date, so an open dates popup is closed before the field is
            // hidden.
            if (popUpSelectDate != null && popUpSelectDate.isShowing()) {
                popUpSelectDate.dismiss();
            }
            setViewDrawablesLTRB(txtPaymentDate, null, null, null, null);
            txtPaymentDate.setVisibility(View.GONE);
            txtPaymentDate.setEnabled(false);
            // Today's date in the display format is kept in the hidden field, because validate and
            // makePayment both read the date from this view's text.
            txtPaymentDate.setText(Utilities.getFormattedDate(new Date(), PAYMENT_DATE_FORMAT));
            txtInfo.setText(paymentInstrument.getInstrumentName());
            txtSecurityCode.setVisibility(View.VISIBLE);
            // The trailing asterisk marks the field as required, matching validate's check. With
            // no properties loaded, the hint is left unchanged.
            if (getPayementProperties() != null) {
                if (getPayementProperties().getEnableSecurityCode()) {
                    txtSecurityCode.setHint("Security Code*");
                } else {
                    txtSecurityCode.setHint("Security Code");
                }
            }
            setPaymentInstrument(paymentInstrument);
        }
    }

    /**
     * Splits the list into bank accounts (type 2) and cards, then selects the default account.
     * Cards are searched first, and the first entry of a list is used when it has no default. For
     * example, cards [A, B marked default] and bank [C marked default] select B. A null or empty
     * list leaves both lists empty and keeps the previous selection.
     */
    private void handleCreditCards(ArrayList<PaymentInstrument> paymentInstruments) {
        paymentInstrumentsCC = new ArrayList<>();
        paymentInstrumentsACH = new ArrayList<>();
        if (paymentInstruments != null && paymentInstruments.size() > 0) {
            for (PaymentInstrument paymentInstrument : paymentInstruments) {
                if (paymentInstrument.getTypeId() == 2) {
                    paymentInstrumentsACH.add(paymentInstrument);
                } else {
                    paymentInstrumentsCC.add(paymentInstrument);
                }
            }
            PaymentInstrument paymentClikedSelect = null;
            if (!paymentInstrumentsCC.isEmpty()) {
                paymentClikedSelect = paymentInstrumentsCC.get(0);
                for (PaymentInstrument paymentInstrument : paymentInstrumentsCC) {
                    if (paymentInstrument.isDefaultAccount()) {
                        paymentClikedSelect = paymentInstrument;
                        break;
                    }
                }
            } else if (!paymentInstrumentsACH.isEmpty()) {
                paymentClikedSelect = paymentInstrumentsACH.get(0);
                for (PaymentInstrument paymentInstrument : paymentInstrumentsACH) {
                    if (paymentInstrument.isDefaultAccount()) {
                        paymentClikedSelect = paymentInstrument;
                        break;
                    }
                }
            } else {
                return;
            }
            handleClickCreditCards(paymentClikedSelect);
        }
    }

    /**
     * Clears every entered amount to 0, then rebuilds the rows and the footer total. Prefill in
     * addRow can set amounts again. A null or empty list changes nothing, so the old rows and
     * total stay.
     */
    private void handleDuePayments(ArrayList<Payment> duePayments) {
        try {
            if (duePayments != null && duePayments.size() > 0) {
                for (Payment payment : duePayments) {
                    payment.setEdtTextAmount(0);
                }
                linParentList.removeAllViews();
                addChargesScreen(duePayments);
                updateTotalPayments(duePayments);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Stores the properties, converts the server dates to display form for the dates popup, and
     * sets the security code hint. A null value only shows a toast, so payementProperties stays as
     * it was.
     */
    private void handlePaymentProperties(PaymentProperties paymentProperties) {
        try {
            if (paymentProperties != null) {
                setPaymentProperties(paymentProperties);
                ArrayList<String> datesFromApi = paymentProperties.getPaymentDates();
                datesList = new ArrayList<>();
                // With no server dates, datesList stays empty and the date field keeps its current
                // text. A card chosen before the properties arrived keeps today's date.
                if (datesFromApi != null && datesFromApi.size() > 0) {
                    for (String dateFromApi : datesFromApi) {
                        datesList.add(Utilities.getFormattedDate(dateFromApi, "MM/dd/yyyy", PAYMENT_DATE_FORMAT));
                    }
                    // Only bank accounts use a chosen date, so the date text is overwritten only
                    // when nothing is selected yet or the selection is a bank account.
                    if (getPaymentInstrument() == null || getPaymentInstrument().getTypeId() == 2) {
                        txtPaymentDate.setText(datesList.get(0));
                    }
                }
                // Copied from the properties each time they load.
                ccMerchantEFT = paymentProperties.isCreditCardMerchantEFT();
                if (paymentProperties.getEnableSecurityCode()) {
                    txtSecurityCode.setHint("Security Code*");
                } else {
                    txtSecurityCode.setHint("Security Code");
                }
            } else {
                showToast("Please try again");
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Reacts to the refresh action by clearing the security code and refetching the due payments.
     * handleDuePayments then zeroes the entered amounts and rebuilds the rows, while the selected
     * instrument is kept.
     */
    private BroadcastReceiver refreshBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                txtSecurityCode.setText("");
                getDuePayment();
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    };

    /**
     * Forwards the parent MyAccountsFragment's object to onItemClicked, as if it had been picked.
     * A parent of any other type throws ClassCastException, which is caught and logged. The object
     * is not cleared here.
     */
    private BroadcastReceiver cardsBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (((MyAccountsFragment) getParentFragment()).object != null) {
                    onItemClicked(((MyAccountsFragment) getParentFragment()).object);
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    };

    /**
     * Called on drawer open, on touch-down outside the popups, and in onDestroyView, so both
     * popups and the soft keyboard close together.
     */
    private void hideOtherViews() {
        dismissPopups();
        Utilities.hideKeyboard(getActivity());
    }

    /**
     * Binds listDuePayments to an adapter over the duePayments list object that exists at this
     * moment, and tints the dropdown arrow. The prompt follows payment option 1 (cards), 2 (bank
     * accounts), 3 (both) or 0 (blank). Any other option, or null parent properties, keeps the
     * layout's text.
     */
    private void initViews() {
        adapterDuePayments = new ArrayListAdapter<>(getActivity(), duePayments, new DuePaymentsBinder(getActivity(), this, this));
        listDuePayments.setAdapter(adapterDuePayments);
        Drawable select_visa_img = getDrawable(R.drawable.down_arrow_img);
        select_visa_img = themeManager.getColoredDrawable(select_visa_img, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        setViewDrawablesLTRB(txtInfo, null, null, select_visa_img, null);
        if (paymentProperties != null) {
            switch (paymentProperties.getPaymentOption()) {
                case 3:
                    txtInfo.setText("Select Credit Card/Bank Account");
                    break;
                case 1:
                    txtInfo.setText("Select Credit Card");
                    break;
                case 2:
                    txtInfo.setText("Select Bank Account");
                    break;
                case 0:
                    txtInfo.setText("");
                    break;
            }
        }

    }

    /**
     * Fetches only what is missing. On first show the lists from onCreate are empty, so
     * instruments and due payments are requested. When the view is rebuilt on the same instance, a
     * non-empty due list is reused and its rows are rebuilt instead of refetched.
     */
    private void loadPayments() {
        if (getPayementProperties() == null) {
            getPaymentProperties();
        }

        // Instruments are refetched when either kept list is empty. This happens, for example,
        // when the member has cards but no bank accounts.
        if ((getPaymentInstrumentsCC() != null && getPaymentInstrumentsCC().size() < 1) ||
                (getPaymentInstrumentsACH() != null && getPaymentInstrumentsACH().size() < 1)) {
            getPaymentCards();
        }
        if (getDuePayments() != null && getDuePayments().size() < 1) {
            getDuePayment();
        } else {
            handleDuePayments(getDuePayments());
        }
    }

    /**
     * Runs validate, then asks for confirmation showing totalAmount. On Ok it gathers every
     * payment with a positive entered amount into a PaymentGroup with the selected instrument and
     * asks PaymentManager for surcharges. A valid, non-null result replaces this screen with
     * SurchargeDetailsFragment. Cancel and the close icon do nothing.
     */
    private void makePayment() {
        try {
            if (validate()) {
                final GenericConfirmationDialog dialog = new GenericConfirmationDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", "");
                bundle.putString("info", "Are you sure?\nYou want to proceed with amount " + Utilities.getCurrencyWithAmount(totalAmount));
                bundle.putString("cancel_info", "Cancel");
                bundle.putString("okay_info", "Ok");
                dialog.setArguments(bundle);
                dialog.setCallBack(new com.normevo.larchmont.callbacks.OnClickListener() {
                    @Override
                    public void onOkayPressed() {
                        try {
                            final PaymentGroup paymentGroup = new PaymentGroup();
                            // Each payment with a positive entered amount goes to the group as a
                            // copy, so duePayments and its amounts due stay as the rows show them.
                            ArrayList<Payment> payments = new ArrayList<>();
                            // Rows with an entered amount of zero or less are left out. For
                            // example, entries 50, 0 and 20 give a group with two payments.
                            for (Payment due : duePayments) {
                                if (due.getEdtTextAmount() > 0) {
                                    Payment payment = GsonInstrumentation.fromJson(new Gson(), GsonInstrumentation.toJson(new Gson(), due), Payment.class);
                                    // The entered amount overwrites the copy's amount due, so the
                                    // request carries what the member chose to pay.
                                    payment.setAmount(due.getEdtTextAmount());
                                    // The display date is turned back into the MM/dd/yyyy form the
                                    // server sent. For cards this is today's date, set in
                                    // handleClickCreditCards.
                                    payment.setPaymentDate(Utilities.getFormattedDate(txtPaymentDate.getText().toString(), PAYMENT_DATE_FORMAT, "MM/dd/yyyy"));
                                    payment.setMemberId(Configuration.getInstance().getMember().getMemberId());
                                    payment.setPaymentSource(Payment.AR_PAYMENT_SOURCE_APP);
                                    payments.add(payment);
                                }
                            }
                            paymentGroup.setPayments(payments);
                            // The same selection validate just checked for null.
                            paymentGroup.setPaymentInstrument(paymentInstrument);
                            showLoader();
                            paymentManager.getSurcharge(paymentGroup, new OnFetchData() {
                                @Override
                                public void receivedData(Response response) {
                                    hideLoader();
                                    // A valid response with a null body counts as a failure, and
                                    // the response message is shown.
                                    if (response.isValid() && response.getResponse() != null) {
                                        SurchargesWrapper surchargesWrapper = (SurchargesWrapper) response.getResponse();
                                        replaceFragment(SurchargeDetailsFragment.newInstance(paymentGroup, surchargesWrapper, getPaymentInstrument()));
                                    } else {
                                        showInfoDialog(response.getResponseMessage());
                                    }
                                }
                            });

                        } catch (Exception e) {
                            Utilities.log(e);
                        }
                    }

                    @Override
                    public void onCancelledPressed() {

                    }

                    @Override
                    public void onCrossClicked() {

                    }
                });
                dialog.show(getMainActivity().getSupportFragmentManager(), GenericConfirmationDialog.class.getSimpleName());
            }
        } catch (Exception e) {
            Utilities.log(e);
            showInfoDialog("Unable to make payments");
        }
    }

    public static BaseFragment newInstance() {
        PayStatementFragment fragment = new PayStatementFragment();
        return fragment;
    }

    /**
     * The card receiver listens only for the "com.nsplus.cards" action, and registration errors
     * are logged instead of thrown.
     */
    private void registerBroadCastForPaymentCard() {
        try {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver((cardsBroadCastReceiver),
                    new IntentFilter("com.nsplus.cards")
            );
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Registered for the "com.nsplus.refresh" action on the local broadcast manager, so only
     * broadcasts sent inside the app reach it.
     */
    private void registerBroadCastReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshBroadCastReceiver, new IntentFilter("com.nsplus.refresh"));
    }

    /**
     * Writes payementProperties, the same field that the public setPayementProperties writes.
     */
    private void setPaymentProperties(PaymentProperties paymentProperties) {
        this.payementProperties = paymentProperties;
    }

    /**
     * Builds the popup list in a fixed order: card header and cards, bank header and bank
     * accounts, then add-new rows when the properties allow adding. For example, option 3 with two
     * cards and no bank accounts gives [header -1, card, card, add card -3, add bank -4]. Headers
     * appear only when their list is non-empty.
     */
    private void showCreditCards(List<PaymentInstrument> paymentInstrumentsACH, List<PaymentInstrument> paymentInstrumentsCC, View parent) {
        final ArrayList<PaymentInstrument> dataItems = new ArrayList<>();
        if (paymentInstrumentsCC != null && paymentInstrumentsCC.size() > 0) {
            dataItems.add(getNewPaymentInstrument("Credit Cards List", -1));
            dataItems.addAll(paymentInstrumentsCC);
        }
        if (paymentInstrumentsACH != null && paymentInstrumentsACH.size() > 0) {
            dataItems.add(getNewPaymentInstrument("ACH EFT Account List", -2));
            dataItems.addAll(paymentInstrumentsACH);

        }
        if (getPayementProperties() != null) {
            int paymentOption = getPayementProperties().getPaymentOption();
            if (getPayementProperties().getAddNewAccount()) {
                if (paymentOption == 3) {
                    dataItems.add(getNewPaymentInstrument("Add New Credit Card", -3));
                    dataItems.add(getNewPaymentInstrument("Add New ACH EFT", -4));
                } else if (paymentOption == 1) {
                    dataItems.add(getNewPaymentInstrument("Add New Credit Card", -3));
                } else if (paymentOption == 2) {
                    dataItems.add(getNewPaymentInstrument("Add New ACH EFT", -4));
                }
            }
        }

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.popup_visa_list, null);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The popup is as wide as its anchor view and as tall as its content.
        popUpSelectCard = new PopupWindow(popupView, parent.getWidth(), height);
        final ScrollListenerListView listview = (ScrollListenerListView) popupView.findViewById(R.id.listview);
        AnyTextView addTextView = (AnyTextView) popupView.findViewById(R.id.addTextView);
        adapterPaymentCards = new ArrayListAdapter<>(getActivity(), dataItems, new PaymentCardsBinder(getActivity(), this));
        // Unlike the list's add-card row, which targets the root parent fragment, this text view's
        // add-card screen targets this fragment.
        addTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopups();
                AddNewCreditCardFragment addNewCreditCardFragment = AddNewCreditCardFragment.newInstance(payementProperties);
                addNewCreditCardFragment.setTargetFragment(PayStatementFragment.this, 0);
                replaceFragment(addNewCreditCardFragment);
            }
        });
        listview.setAdapter(adapterPaymentCards);
        themeManager.applyListDividerColor(listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The popup closes first on every tap, headers included, which also resets the
                // showing flag and the arrow through the dismiss listener.
                popUpSelectCard.dismiss();
                PaymentInstrument paymentByType = adapterPaymentCards.getItem(i);
                if (paymentByType.getTypeId() == -1 || paymentByType.getTypeId() == -2) {
                    //ignore on clicks for headers.
                } else if (paymentByType.getTypeId() == -3) {
                    dismissPopups();
                    AddNewCreditCardFragment addNewCreditCardFragment = AddNewCreditCardFragment.newInstance(payementProperties);
                    // The add screens report back to the top-level parent fragment, not to this
                    // child fragment. The result then reaches this screen through
                    // MyAccountsFragment's object and the cards broadcast.
                    addNewCreditCardFragment.setTargetFragment(getRootParentFragment(PayStatementFragment.this), 0);
                    replaceFragment(addNewCreditCardFragment);
                } else if (paymentByType.getTypeId() == -4) {
                    dismissPopups();
                    BaseFragment fragment = new CreateNewACHEFTFragment();
                    Bundle bundle = new Bundle();
                    // The bank account screen gets the properties as Gson JSON under
                    // "payment_properties", while the card screen receives the object through
                    // newInstance.
                    bundle.putString("payment_properties", GsonInstrumentation.toJson(new Gson(), payementProperties));
                    fragment.setArguments(bundle);
                    fragment.setTargetFragment(getRootParentFragment(PayStatementFragment.this), 0);
                    replaceFragment(fragment);

                } else {
                    handleClickCreditCards(paymentByType);
                }
            }
        });
        popUpSelectCard.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Neither outside touches nor focus close the popup. It closes through an onClick toggle,
        // a list pick, onTouch, the drawer opening, or onDestroyView.
        popUpSelectCard.setOutsideTouchable(false);
        popUpSelectCard.setFocusable(false);
        popUpSelectCard.update();
        popUpSelectCard.showAsDropDown(parent);
        // Without this listener, visaPopShowing would stay true after a close that does not pass
        // through onClick, and the next tap would only call dismiss on a popup that is already
        // closed.
        popUpSelectCard.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setVisaPopShowing(false);
                Drawable select_visa_img = getDrawable(R.drawable.down_arrow_img);
                setViewDrawablesLTRB(txtInfo, null, null, select_visa_img, null);
            }
        });
    }

    /**
     * Lists the display dates built in handlePaymentProperties. If the properties had no dates, or
     * have not loaded, the popup opens with no entries.
     */
    private void showDatesList(List<String> list, View parent) {

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.popup_payment_dates, null);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        popUpSelectDate = new PopupWindow(popupView, parent.getWidth(), height);
        ScrollListenerListView listview = (ScrollListenerListView) popupView.findViewById(R.id.listview);
        LinearLayout popLinContainer = (LinearLayout) popupView.findViewById(R.id.popLinContainer);
        themeManager.setShapeBackgroundColor(popLinContainer.getBackground());
        adapterPaymentDates = new ArrayListAdapter<String>(getActivity(), list, new PaymentDatesBinder(getActivity(), this));
        listview.setAdapter(adapterPaymentDates);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                popUpSelectDate.dismiss();
                String paymentDateEntry = adapterPaymentDates.getItem(i);
                // Stores the chosen date in its display form; makePayment and validate convert it
                // back when they need it.
                txtPaymentDate.setText(paymentDateEntry);
            }
        });

        popUpSelectDate.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popUpSelectDate.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popUpSelectDate.setOutsideTouchable(false);
        popUpSelectDate.setFocusable(false);
        popUpSelectDate.update();
        popUpSelectDate.showAsDropDown(parent);
        popUpSelectDate.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setDatesPopUpShown(false);
                Drawable select_visa_img = getDrawable(R.drawable.down_arrow_img);
                setViewDrawablesLTRB(txtPaymentDate, null, null, select_visa_img, null);
            }
        });
    }

    /**
     * Sums only positive entered amounts, so typed negatives are ignored. For example, entries 50,
     * -5, 0 and 20.25 give a total of 70.25. totalAmount is reset first so that repeated calls do
     * not add up.
     */
    private void showTotalAmountsInFooter(ArrayList<Payment> duePayments) {
        totalAmount = 0;
        for (Payment duePayment : duePayments) {
            Utilities.log("Amount: ", "" + duePayment.getEdtTextAmount());
            if (duePayment.getEdtTextAmount() > 0) {
                totalAmount += duePayment.getEdtTextAmount();
            }
        }
        txtAmountReceived.setText(Utilities.getCurrencyWithAmount(totalAmount));
    }

    private void unRegisterBroadCastForPaymentCard() {
        try {
            if (cardsBroadCastReceiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(cardsBroadCastReceiver);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    private void unRegisterBroadCastReceiver() {
        if (refreshBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshBroadCastReceiver);
        }
    }


    /**
     * A null or empty list leaves the previous total and footer text as they were.
     */
    private void updateTotalPayments(ArrayList<Payment> duePayments) {
        if (duePayments != null && duePayments.size() > 0) {
            showTotalAmountsInFooter(duePayments);
        }
    }

    /**
     * Checks in order: properties loaded (fails with no message if not), an instrument selected, a
     * positive total, a security code for non-bank instruments when required, and a date that
     * converts back to MM/dd/yyyy. The first failure shows its message and returns false. Any
     * exception also returns false.
     */
    private boolean validate() {
        try {
            if (getPayementProperties() == null) {
                return false;
            } else if (getPaymentInstrument() == null) {
                showInfoDialog("You need to add Credit Card/Bank Account information.");
                return false;
            } else if (totalAmount <= 0) {
                showInfoDialog("Please enter some amount.");
                return false;
            } else if (getPayementProperties().getEnableSecurityCode() && (getText(txtSecurityCode) == null || getText(txtSecurityCode).isEmpty()) && paymentInstrument.getTypeId() != 2) {
                txtSecurityCode.requestFocus();
                showInfoDialog("Security Code is required");
                return false;
            } else if (Utilities.getFormattedDate(txtPaymentDate.getText().toString(), PAYMENT_DATE_FORMAT, "MM/dd/yyyy").isEmpty()) {
                showInfoDialog("Please select payment date.");
                return false;
            }
            return true;

        } catch (Exception e) {
            Utilities.log(e);
        }
        return false;
    }

    /**
     * Applies heading styles, primary font colors and the field background colors. txtInfo and
     * txtPaymentDate backgrounds are set with the secondary color and then again with the primary
     * and divider colors.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.applyH2ViewStyle(linDetailsH1Bg);
        themeManager.applyH2ViewStyle(linPaymentInfoH1);
        themeManager.applyPrimaryFontColor(txtLblReceiveType);
        themeManager.applyPrimaryFontColor(txtLblAmountDue);
        themeManager.applyPrimaryFontColor(txtLblPaymentAmt);
        themeManager.applyPrimaryFontColor(txtLblTotalAmount);
        themeManager.applyPrimaryFontColor(txtAmountReceived);
        themeManager.applyPrimaryFontColor(txtInfo);
        themeManager.applyPrimaryFontColor(txtPaymentDate);


        themeManager.setShapeBackgroundColor(txtInfo.getBackground(), theme.getPalette().getSecondaryColor().getColorCode());
        themeManager.setShapeBackgroundColor(txtPaymentDate.getBackground(), theme.getPalette().getSecondaryColor().getColorCode());


        Drawable date_down_arrow_img = getDrawable(R.drawable.down_arrow_img);
        themeManager.getColoredDrawable(date_down_arrow_img, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        setViewDrawablesLTRB(txtPaymentDate, null, null, date_down_arrow_img, null);

        themeManager.applyPrimaryFontColor(txtInfo);
        themeManager.setShapeBackgroundColor(txtInfo.getBackground(), theme.getPalette().getPrimaryColor().getColorCode());
        themeManager.setShapeBackgroundColorEditText(txtInfo.getBackground(), theme.getPalette().getDividerColor().getColorCode());

        themeManager.applyPrimaryFontColor(txtPaymentDate);
        themeManager.setShapeBackgroundColor(txtPaymentDate.getBackground(), theme.getPalette().getPrimaryColor().getColorCode());
        themeManager.setShapeBackgroundColorEditText(txtPaymentDate.getBackground(), theme.getPalette().getDividerColor().getColorCode());
        //makePayment
        txtMakePayment.setTextColor(Color.parseColor(BaseApplication.theme.getTypography().getFontColor().getFontAccentColor().getColorCode()));
    }

    public ArrayList<String> getDatesList() {
        return datesList;
    }

    public ArrayList<Payment> getDuePayments() {
        return duePayments;
    }

    public PaymentProperties getPayementProperties() {
        return payementProperties;
    }

    public PaymentInstrument getPaymentInstrument() {
        return paymentInstrument;
    }

    public ArrayList<PaymentInstrument> getPaymentInstruments() {
        return paymentInstruments;
    }

    public ArrayList<PaymentInstrument> getPaymentInstrumentsACH() {
        return paymentInstrumentsACH;
    }

    public ArrayList<PaymentInstrument> getPaymentInstrumentsCC() {
        return paymentInstrumentsCC;
    }

    public boolean isDatesPopUpShown() {
        return datesPopUpShown;
    }

    public boolean isVisaPopShowing() {
        return visaPopShowing;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks this screen in the bottom menu, keyed by this class's simple name.
        handleBottomMenu(PayStatementFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtInfo:
                if (popUpSelectCard == null || !isVisaPopShowing()) {
                    setVisaPopShowing(true);
                    Drawable select_visa_img = getDrawable(R.drawable.up_arrow_img);
                    setViewDrawablesLTRB(txtInfo, null, null, select_visa_img, null);
                    themeManager.getColoredDrawable(select_visa_img, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                    showCreditCards(getPaymentInstrumentsACH(), getPaymentInstrumentsCC(), txtInfo);
                } else {
                    popUpSelectCard.dismiss();
                }
                break;
            case R.id.txtPaymentDate:
                if (popUpSelectDate == null || (!isDatesPopUpShown())) {
                    setDatesPopUpShown(true);
                    // The date field keeps its down arrow while the list is open, whereas the card
                    // field switches to an up arrow.
                    Drawable select_visa_img = getDrawable(R.drawable.down_arrow_img);
                    themeManager.getColoredDrawable(select_visa_img, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                    setViewDrawablesLTRB(txtPaymentDate, null, null, select_visa_img, null);
                    showDatesList(getDatesList(), txtPaymentDate);
                } else {
                    popUpSelectDate.dismiss();
                }
                break;
            case R.id.txtMakePayment:
                // Every check and the confirmation dialog live in makePayment; a tap here never
                // submits directly.
                makePayment();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paymentProperties = ((MyAccountsFragment) getParentFragment()).paymentProperties;
        paymentManager = new PaymentManager(getActivity());
        paymentInstruments = new ArrayList<>();
        paymentInstrumentsCC = new ArrayList<>();
        paymentInstrumentsACH = new ArrayList<>();
        datesList = new ArrayList<>();
        duePayments = new ArrayList<>();
        ((DockActivity) getMainActivity()).callBackOnDrawerOpen = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mystatements_layout, container, false);
        view.setOnTouchListener(this);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Popups are dismissed and the keyboard hidden while the view still exists. Both receivers
        // registered in onViewCreated are unregistered here.
        hideOtherViews();
        super.onDestroyView();
        unRegisterBroadCastReceiver();
        unRegisterBroadCastForPaymentCard();
    }

    @Override
    public void onDrawerOpen() {
        hideOtherViews();
    }

    @Override
    public void onItemClicked(Object object) {
        if (object instanceof PaymentInstrument) {
            if (object != null) {
                PaymentInstrument paymentInstrument = (PaymentInstrument) object;
                if (paymentInstrument.isSaveForFutureUsage()) {
                    Utilities.log(PayStatementFragment.class.getSimpleName(), paymentInstrument.getTypeId() + "");
                    ArrayList<PaymentInstrument> list = paymentInstrument.getTypeId() == 2 ? getPaymentInstrumentsACH() : getPaymentInstrumentsCC();
                    list.add(paymentInstrument);
                    adapterPaymentCards.notifyDataSetChanged();
                }
                handleClickCreditCards(paymentInstrument);
            }
        }
        //update total ammount
        updateTotalPayments(getDuePayments());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideOtherViews();
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        loadPayments();
        registerBroadCastReceiver();
        registerBroadCastForPaymentCard();
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // This screen shows no right icon in the top bar.
        customTopBar.hideRightIcon();
    }

    public void setDatesList(ArrayList<String> datesList) {
        this.datesList = datesList;
    }

    public void setDatesPopUpShown(boolean datesPopUpShown) {
        this.datesPopUpShown = datesPopUpShown;
    }

    public void setDuePayments(ArrayList<Payment> duePayments) {
        this.duePayments = duePayments;
    }

    @Override
    protected void setEventListeners() {
        txtInfo.setOnClickListener(this);
        txtPaymentDate.setOnClickListener(this);
        txtMakePayment.setOnClickListener(this);
        linParent.setOnTouchListener(this);
    }

    /**
     * Public counterpart of setPaymentProperties, writing the same field.
     */
    public void setPayementProperties(PaymentProperties payementProperties) {
        this.payementProperties = payementProperties;
    }

    public void setPaymentInstrument(PaymentInstrument paymentInstrument) {
        this.paymentInstrument = paymentInstrument;
    }

    public void setPaymentInstruments(ArrayList<PaymentInstrument> paymentInstruments) {
        this.paymentInstruments = paymentInstruments;
    }

    public void setPaymentInstrumentsACH(ArrayList<PaymentInstrument> paymentInstrumentsACH) {
        this.paymentInstrumentsACH = paymentInstrumentsACH;
    }

    public void setPaymentInstrumentsCC(ArrayList<PaymentInstrument> paymentInstrumentsCC) {
        this.paymentInstrumentsCC = paymentInstrumentsCC;
    }

    public void setVisaPopShowing(boolean visaPopShowing) {
        this.visaPopShowing = visaPopShowing;
    }

}
