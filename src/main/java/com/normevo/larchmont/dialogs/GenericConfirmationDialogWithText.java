/*
 * Shows a non-cancelable dialog with an optional title, optional info, a text field and up to
 * three controls, all configured from the fragment arguments read once in onCreate. onCreate reads
 * getArguments() without a null check, so the dialog must be created with an arguments Bundle.
 * onViewCreated pushes those values and the theme into the views and routes every click to
 * onClick. onClick reads the field through getEnteredText, which can stop an okay path, then
 * dismisses and calls one callback. Set the callbacks with the setters before the member can
 * click.
 */
package com.normevo.larchmont.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnClickListenerWithData;
import com.normevo.larchmont.callbacks.OnClickListenerWithDataExtended;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.dialogs.abstracts.BaseDialog;

/**
 * Confirmation dialog with a text field (a name, a reason for cancelling): okay hands the entered
 * text to the callback. With "delete_for_me_enabled" the cancel button is a second okay (remove
 * only me) and the close icon closes; "reason_mendatory" keeps both okays until text is entered;
 * "show_field" or "show_field_delete_for_every_one" false hides the first okay.
 */
public class GenericConfirmationDialogWithText extends BaseDialog implements View.OnClickListener {

    public static final String KEY_TITLE = "title";
    public static final String KEY_INFO = "info";
    public static final String KEY_BTN_CANCEL_TEXT = "cancel_info";
    public static final String KEY_BTN_OKAY_TEXT = "okay_info";
    public static final String KEY_HINT = "hint";
    public static final String KEY_REASON_MANDATORY = "reason_mendatory";
    public static final String KEY_DELETE_FOR_ME = "delete_for_me_enabled";
    public static final String KEY_SHOW_FIELD = "show_field";
    public static final String KEY_SHOW_DELETE_FOR_EVERYONE = "show_field_delete_for_every_one";

    /**
     * Used only when callBackExtended is null; when both are set, the plain callback is never
     * called.
     */
    private OnClickListenerWithData callBack;
    /**
     * Takes priority over callBack for okay, cancel and the cross, and is the only receiver of
     * onOkay1Pressed.
     */
    private OnClickListenerWithDataExtended callBackExtended;
    private String title;
    private String info;
    private String cancelText;
    private String okayText;
    private String hint;
    private boolean reasonMandatory;
    private boolean deleteForMeEnabled;
    private boolean showOkay;

    AnyTextView txtTitle;
    AnyTextView txtInfo;
    AnyEditTextView edtText;
    Button btnOkay;
    Button btnCancel;
    ImageView imgCross;
    LinearLayout linParent;

    public GenericConfirmationDialogWithText() {
        // Required empty public constructor
    }

    public void setCallBack(OnClickListenerWithData callBack) {
        this.callBack = callBack;
    }

    public void setCallBackExtended(OnClickListenerWithDataExtended callBackExtended) {
        this.callBackExtended = callBackExtended;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        title = arguments.getString(KEY_TITLE);
        info = arguments.getString(KEY_INFO);
        cancelText = arguments.getString(KEY_BTN_CANCEL_TEXT);
        okayText = arguments.getString(KEY_BTN_OKAY_TEXT);
        hint = arguments.getString(KEY_HINT);
        // getBoolean returns false for an absent key, so a reason is optional and delete-for-me is
        // off unless the caller sets them.
        reasonMandatory = arguments.getBoolean(KEY_REASON_MANDATORY);
        deleteForMeEnabled = arguments.getBoolean(KEY_DELETE_FOR_ME);
        // Both flags default to true, so the first okay is hidden only when a caller passes false
        // for either one; for example, an absent "show_field" with
        // "show_field_delete_for_every_one" false gives showOkay false.
        showOkay = arguments.getBoolean(KEY_SHOW_FIELD, true) && arguments.getBoolean(KEY_SHOW_DELETE_FOR_EVERYONE, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back and outside touches no longer close the dialog, so it ends only through the three
        // controls, each of which dismisses it.
        setCancelable(false);
        // A window feature must be requested before its content is set, which is why this runs
        // here, ahead of the returned layout being installed.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent decor view leaves only the inflated layout's own background visible around
        // the content.
        getDialog().getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        return inflater.inflate(R.layout.fragment_generic_confirmation_dialog_with_text, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtTitle = (AnyTextView) view.findViewById(R.id.txtTitle);
        txtInfo = (AnyTextView) view.findViewById(R.id.txtInfo);
        edtText = (AnyEditTextView) view.findViewById(R.id.edtText);
        btnOkay = (Button) view.findViewById(R.id.btnOkay);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        imgCross = (ImageView) view.findViewById(R.id.imgCross);
        linParent = (LinearLayout) view.findViewById(R.id.linParent);
        // The theme is applied only when BaseDialog found a ThemeManager; otherwise the layout's
        // own colours stay.
        if (themeManager != null) {
            themeManager.applyH2TextStyle(txtTitle);
            themeManager.applyPrimaryFontColor(txtTitle);
            themeManager.applyPrimaryFontColor(txtInfo);
            themeManager.applyPrimaryFontColor(btnOkay);
            themeManager.applyPrimaryFontColor(btnCancel);
            themeManager.applyPrimaryColor(linParent);
        }
        txtTitle.setText(title);
        // Null or empty texts are hidden with GONE, so they leave no blank gap in the layout.
        txtTitle.setVisibility(title != null && !title.isEmpty() ? View.VISIBLE : View.GONE);
        txtInfo.setText(info);
        txtInfo.setVisibility(info != null && !info.isEmpty() ? View.VISIBLE : View.GONE);
        edtText.setHint(hint);
        btnOkay.setText(okayText);
        btnCancel.setText(cancelText);
        btnOkay.setVisibility(showOkay ? View.VISIBLE : View.GONE);
        // The cross appears only in delete-for-me mode, because there the cancel button no longer
        // closes the dialog without a result.
        imgCross.setVisibility(deleteForMeEnabled ? View.VISIBLE : View.GONE);
        btnOkay.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        imgCross.setOnClickListener(this);
    }

    /**
     * The entered text, or null (with the field marked) when a reason is required and none given.
     */
    private String getEnteredText() {
        // The text is trimmed first, so input made only of spaces becomes "" and counts as
        // missing.
        String text = edtText.getText().toString().trim();
        if (reasonMandatory && text.isEmpty()) {
            // The hint doubles as the error message, so it should read as an instruction when a
            // reason is mandatory.
            edtText.setError(hint);
            return null;
        }
        return text;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnOkay) {
            String text = getEnteredText();
            if (text == null) {
                return;
            }
            // The dialog is dismissed before the callback runs, and is dismissed even when no
            // callback is set.
            dismiss();
            if (callBackExtended != null) {
                callBackExtended.onOkayPressed(text);
            } else if (callBack != null) {
                callBack.onOkayPressed(text);
            }
        } else if (id == R.id.btnCancel) {
            // In delete-for-me mode cancel acts as a second okay, with the same text check. Only
            // the extended callback hears about it, so a plain callback gets nothing, though the
            // dialog still closes.
            if (deleteForMeEnabled) {
                String text = getEnteredText();
                if (text == null) {
                    return;
                }
                dismiss();
                if (callBackExtended != null) {
                    callBackExtended.onOkay1Pressed(text);
                }
            } else {
                dismiss();
                if (callBackExtended != null) {
                    callBackExtended.onCancelledPressed();
                } else if (callBack != null) {
                    callBack.onCancelledPressed();
                }
            }
        } else if (id == R.id.imgCross) {
            // The cross always closes the dialog and reports onCrossClicked to whichever callback
            // is active.
            dismiss();
            if (callBackExtended != null) {
                callBackExtended.onCrossClicked();
            } else if (callBack != null) {
                callBack.onCrossClicked();
            }
        }
    }
}
