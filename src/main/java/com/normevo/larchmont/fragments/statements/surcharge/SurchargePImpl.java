/*
 * Drives the surcharge breakdown screen through SurchargeVOperations and sends the payment through
 * PaymentManager. handleSurcharge appends, in order: the instrument's name as a heading, a
 * three-column header, one row per surcharge and the total, then shows the approve button.
 * processPayments shows the loader and makes the payment. Its callback hides the loader, shows the
 * response message, and then either closes the screen or re-enables the button.
 */
package com.normevo.larchmont.fragments.statements.surcharge;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.payment.PaymentManager;
import com.normevo.larchmont.dao.statement.SurchargeHolder;
import com.normevo.larchmont.dao.statement.SurchargesWrapper;
import com.normevo.larchmont.model.payment.PaymentGroup;
import com.normevo.larchmont.model.payment.PaymentInstrument;
import com.normevo.larchmont.utils.BasePreferenceHelper;

import java.util.Locale;

/**
 * Presents the surcharges of a payment group (one row per payment, then the total with the
 * surcharges) and, once approved, makes the payment with the chosen instrument.
 */
public class SurchargePImpl {
    private final SurchargeVOperations view;
    private final BasePreferenceHelper prefHelper;
    private final PaymentInstrument paymentInstrument;
    private final PaymentManager paymentManager;

    public SurchargePImpl(Context context, SurchargeVOperations view, BasePreferenceHelper prefHelper, PaymentInstrument paymentInstrument) {
        this.view = view;
        this.prefHelper = prefHelper;
        this.paymentInstrument = paymentInstrument;
        // Each presenter builds its own manager from the context it is given.
        this.paymentManager = new PaymentManager(context);
    }

    public void handleSurcharge(PaymentGroup paymentGroup, SurchargesWrapper surchargesWrapper) {
        view.showHeading(new SurchargeHolder(paymentInstrument.getInstrumentName(), null, null));
        view.showThreeHeadings(new SurchargeHolder("Type", "Amount", "Surcharge"));
        // A null surcharge list leaves only the header row and the total on screen.
        if (surchargesWrapper.getSurcharges() != null) {
            for (SurchargesWrapper.Surcharge surcharge : surchargesWrapper.getSurcharges()) {
                view.showThreeHeadingsContent(new SurchargeHolder(surcharge.getReceivableType(),
                        amount(surcharge.getAmount()), amount(surcharge.getSurchargeAmount())));
            }
        }
        // The total adds the two wrapper totals: an amount of 100.00 and a surcharge of 2.50 show
        // as 102.50.
        view.showSummary(new SurchargeHolder("Total", amount(surchargesWrapper.getTotalAmount() + surchargesWrapper.getTotalSurcharge()), null));
        view.showPaymentButton();
    }

    /** Makes the payment; on success the message is shown and the screen closes, else the button is enabled again. */
    public void processPayments(PaymentGroup paymentGroup) {
        view.showLoaders();
        paymentManager.makePayment(paymentGroup, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                view.hideLoaders();
                view.showMessage(response.getResponseMessage());
                if (response.isValid()) {
                    view.goBack();
                } else {
                    view.enablePaymentButton();
                }
            }
        });
    }

    /**
     * Always two decimals with comma grouping in the US locale, whatever the device locale: 1234.5
     * becomes 1,234.50.
     */
    private static String amount(double value) {
        return String.format(Locale.US, "%,.2f", value);
    }
}
