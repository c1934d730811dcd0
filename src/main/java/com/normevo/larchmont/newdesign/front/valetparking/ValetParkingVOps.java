/*
 * Declares the callbacks a presenter uses to drive the valet parking screen: the receipt field's
 * text, hint, state and border, the confirm button's style and text, the blocking overlay, QR
 * scanning, the top bar, the arrival label and the feedback reset.
 */
package com.normevo.larchmont.newdesign.front.valetparking;

import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;

public interface ValetParkingVOps extends BaseViewOperations {
    void resetFeedBackScreen();
    void showHappyClicked();
    void showSadClicked();
    void setReceiptHint(String value);
    void setReceiptNo(String str);
    void disableSearchView();
    void enabledSearchView();
    void loadDefaultEdtBackground();
    void loadRedCorneredEdtBackground();
    void setSubmitButtonType(int type);
    void showSubmitButtonText(String value);
    void showDisabledView();
    void hideDisabledView();
    void scanQrCode();
    void checkForTopBar();
    void showArrivedTime(String value);
    void hideArrivedTime();
}
