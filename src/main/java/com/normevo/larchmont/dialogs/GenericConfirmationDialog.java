/*
 * Builds a confirmation popup from its arguments: title, message, okay and cancel texts, a cross
 * flag and an optional share text. onCreate reads these values. onCreateView inflates a dialog
 * that cannot be cancelled. onViewCreated looks up the views, themes them when a theme manager
 * exists, wires clicks to onClick and applies texts and visibility. onClick dismisses the dialog
 * and passes the result to the OnClickListener callback. The listener, title and info setters use
 * the looked-up views, so they work only after onViewCreated.
 */
package com.normevo.larchmont.dialogs;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnClickListener;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.dialogs.abstracts.BaseDialog;
import com.normevo.larchmont.utils.Utilities;

public class GenericConfirmationDialog extends BaseDialog implements View.OnClickListener, OnItemClickCallback {

    /**
     * Argument keys read in onCreate; only the share key is checked for presence, and the others
     * fall back to null or false.
     */
    public static final String KEY_BTN_OKAY_TEXT = "okay_info";
    public static final String KEY_BTN_CANCEL_TEXT = "cancel_info";
    public static final String KEY_BTN_CROSS_BTN = "cross_btn";
    public static final String KEY_INFO = "info";
    public static final String KEY_TITLE = "title";
    public static final String KEY__SHARE_CONTENT = "Share";
    View mView;

    private OnClickListener callback;
    /**
     * Usable only after onViewCreated. Replacing the listener takes this button out of onClick's
     * switch, so the OnClickListener callback no longer hears about it.
     */
    public void setCancelListener(View.OnClickListener clickListener) {
        btnCancel.setOnClickListener(clickListener);
    }

    public void setOkayBtnListener(View.OnClickListener clickListener) {
        btnOkay.setOnClickListener(clickListener);
    }


    /**
     * Same as the two-argument-free overload, but it also sets the label, which overrides the text
     * applied in onViewCreated.
     */
    public void setCancelListener(String title, View.OnClickListener clickListener) {
        btnCancel.setText(title);
        btnCancel.setOnClickListener(clickListener);
    }

    public void setOkayBtnListener(String title, View.OnClickListener clickListener) {
        btnOkay.setText(title);
        btnOkay.setOnClickListener(clickListener);
    }
    Button btnCancel;
    Button btnOkay;
    Button btnFirst;
    String title;
    ImageView imgCross;
    String info;
    AnyTextView txtTitle;
    AnyTextView txtInfo;
    String cancelText;
    String okayText;
    private boolean crossShowing = false;
    private String shareText;
    private LinearLayout linParent;

    public GenericConfirmationDialog() {
        // Required empty public constructor
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareString) {
        this.shareText = shareString;
    }

    public boolean isCrossShowing() {
        return crossShowing;
    }

    public void setCrossShowing(boolean crossShowing) {
        this.crossShowing = crossShowing;
    }

    public void setConfiguration(String title, String info, String okText, String cancelText) {

    }

    public void setSingleButton(boolean isSingle) {
        btnCancel.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each case does anything only when a callback is set; without one, okay, cancel and the
        // cross do not even dismiss, since the dialog cannot be cancelled either.
        switch (v.getId()) {
            case R.id.btnOkay:
                if (callback != null) {
                    // The dialog is dismissed first, then the callback runs.
                    dismiss();
                    callback.onOkayPressed();
                }
                break;
            case R.id.btnCancel:
                if (callback != null) {
                    dismiss();
                    callback.onCancelledPressed();
                }
                break;
            case R.id.imgCross:
            case R.id.btnFirst:
             if (callback != null) {
                    dismiss();
                    callback.onCrossClicked();
                }
                break;
        }
    }

    public void setCallBack(OnClickListener listener) {
        this.callback = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString(KEY_TITLE);
        info = getArguments().getString(KEY_INFO);
        cancelText = getArguments().getString(KEY_BTN_CANCEL_TEXT);
        okayText = getArguments().getString(KEY_BTN_OKAY_TEXT);
        // A missing flag reads as false, so the cross stays as the layout defines it.
        crossShowing = getArguments().getBoolean(KEY_BTN_CROSS_BTN);
        // The guard keeps a share text from setShareText, called before onCreate, from being
        // replaced with null when the key is absent.
        if (getArguments().containsKey(KEY__SHARE_CONTENT)) {
            shareText = getArguments().getString(KEY__SHARE_CONTENT);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not cancelable: back and outside taps don't close it, so only the button handlers can
        // dismiss it.
        setCancelable(false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        View fragmentView = inflater.inflate(R.layout.fragment_generic_confiramtion_dialog, container, false);
        mView = fragmentView;
        ButterKnife.bind(this, mView);
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClicked(Object object) {
        // Only a non-null String changes the message; any other object is ignored, and txtInfo
        // must already be looked up.
        if (object != null && object instanceof String) {
            String message = (String) object;
            setInfo(message);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // These views are found here rather than by binding, so any method that uses them fails if
        // it runs before this point.
        txtTitle = (AnyTextView) mView.findViewById(R.id.txtTitle);
        btnOkay = (Button) mView.findViewById(R.id.btnOkay);
        btnCancel = (Button) mView.findViewById(R.id.btnCancel);
        txtInfo = (AnyTextView) mView.findViewById(R.id.txtInfo);
        imgCross = (ImageView) mView.findViewById(R.id.imgCross);
        btnFirst = (Button) mView.findViewById(R.id.btnFirst);
        linParent = (LinearLayout) mView.findViewById(R.id.linParent);
        // Theming is skipped entirely when no theme manager exists, and the buttons then keep
        // their layout backgrounds.
        if (BaseApplication.themeManager != null) {
            BaseApplication.themeManager.applyH2TextStyle(txtTitle);
            BaseApplication.themeManager.applyPrimaryFontColor(txtInfo);
            BaseApplication.themeManager.applyPrimaryFontColor(btnOkay);
            BaseApplication.themeManager.applyPrimaryFontColor(btnCancel);
            BaseApplication.themeManager.applyPrimaryFontColor(txtTitle);
            BaseApplication.themeManager.applyPrimaryFontColor(btnFirst);
            BaseApplication.themeManager.applyPrimaryColor(linParent);
            // One drawable object goes on all three buttons, so each tint call below acts on that
            // same object and the last color wins for all three.
            Drawable drawable = Utilities.getDrawableForViews(getContext(), R.drawable.shape_bg_button);
            btnOkay.setBackground(drawable);
            btnCancel.setBackground(drawable);
            btnFirst.setBackground(drawable);
            BaseApplication.themeManager.setShapeBackgroundColorEditText(btnOkay.getBackground(), BaseApplication.theme.getPalette().getBackgroundColor().getColorCode());
            BaseApplication.themeManager.setShapeBackgroundColorEditText(btnCancel.getBackground(), BaseApplication.theme.getPalette().getBackgroundColor().getColorCode());
            BaseApplication.themeManager.setShapeBackgroundColorEditText(btnFirst.getBackground(), BaseApplication.theme.getPalette().getBackgroundColor().getColorCode());
        }
        btnCancel.setOnClickListener(this);
        btnOkay.setOnClickListener(this);
        imgCross.setOnClickListener(this);
        // With an empty title, INVISIBLE keeps the title's space when the cross is shown; GONE
        // removes it otherwise.
        if (title != null && !(title.equalsIgnoreCase(""))) {
            setTitle(title);
        } else {
            if (isCrossShowing()) {
                txtTitle.setVisibility(View.INVISIBLE);
            } else {
                txtTitle.setVisibility(View.GONE);
            }
        }
        setInfo(info);
        // The okay button is always shown; a null okayText leaves it with no label.
        btnOkay.setText(okayText);
        btnCancel.setText(cancelText);
        // A null or empty cancel text hides the cancel button, which turns the dialog into a
        // single-button one.
        if (cancelText != null && !(cancelText.equalsIgnoreCase(""))) {
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
        // The cross is only made visible here, never hidden, so without the flag its visibility
        // comes from the layout.
        if (isCrossShowing()) {
            imgCross.setVisibility(View.VISIBLE);
        }
        // The share button uses the share text itself as its label and reports through
        // onCrossClicked, the same as the cross.
        if (getShareText() != null && !getShareText().isEmpty()) {
            btnFirst.setText(getShareText());
            btnFirst.setVisibility(View.VISIBLE);
            btnFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the switch path, this does not check for a null callback.
                    dismiss();
                    callback.onCrossClicked();
                }
            });


        }
        // Lets long info text scroll inside its TextView instead of growing the dialog.
        txtInfo.setMovementMethod(new ScrollingMovementMethod());

    }

    /**
     * Forces the title visible, undoing the INVISIBLE or GONE state chosen in onViewCreated for an
     * empty title.
     */
    public void setTitle(String title) {
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(title);
    }

    public void setInfo(String info) {
        txtInfo.setText(info);
    }


}
