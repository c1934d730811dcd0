/*
 * Callbacks the surcharge presenter makes on its screen. SurchargePImpl calls showHeading,
 * showThreeHeadings, showThreeHeadingsContent once per row, showSummary and showPaymentButton, in
 * that order. After a payment it calls hideLoaders and showMessage, then goBack or
 * enablePaymentButton.
 */
package com.normevo.larchmont.fragments.statements.surcharge;

import android.view.View;

import com.normevo.larchmont.dao.statement.SurchargeHolder;

/**
 * The surcharge breakdown screen as its presenter drives it: rows appended in call order, the
 * approve button, messages and the loader.
 */
public interface SurchargeVOperations {
    void getArgumentsData();

    void showHeading(SurchargeHolder headingModel);

    void showHeadingContent(SurchargeHolder headingModel);

    void showTwoHeadings(SurchargeHolder headingModel);

    void showTwoHeadingsContent(SurchargeHolder headingModel);

    void showThreeHeadings(SurchargeHolder headingModel);

    void showThreeHeadingsContent(SurchargeHolder headingModel);

    void showSummary(SurchargeHolder headingModel);

    void showPaymentButton();

    void disablePaymentButton(View v);

    void enablePaymentButton();

    void initPresenters();

    void showMessage(String message);

    void showLoaders();

    void hideLoaders();

    void goBack();
}
