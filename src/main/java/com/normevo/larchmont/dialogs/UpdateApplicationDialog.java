/*
 * Shows an update prompt that cannot be cancelled and has no title; its message and buttons are
 * set from an AppReleaseConfiguration parsed from the KEY_INFO argument. onCreate reads the string
 * arguments. onViewCreated looks up the views by id, styles them when a theme manager exists and
 * fills them from the configuration. onClick reports the user's choice to the OnClickListener
 * given through setCallBack. When the configuration marks the update as mandatory, the later
 * button keeps its layout state and pressing update leaves the dialog open.
 */
package com.normevo.larchmont.dialogs;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnClickListener;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.dialogs.abstracts.BaseDialog;
import com.normevo.larchmont.model.AppReleaseConfiguration;
import com.normevo.larchmont.utils.Utilities;

@Instrumented
public class UpdateApplicationDialog extends BaseDialog implements View.OnClickListener, OnItemClickCallback {
    /**
     * Receives onOkayPressed and onCancelledPressed; while it is null, both buttons do nothing,
     * not even dismiss.
     */
    private OnClickListener callback;
    public static final String KEY_TITLE = "title";
    public static final String KEY_INFO = "info";
    public static final String KEY_BTN_CANCEL_TEXT = "cancel_info";
    public static final String KEY_BTN_OKAY_TEXT = "okay_info";
    public static final String KEY__SHARE_CONTENT = "Share";
    public static final String KEY_BTN_CROSS_BTN = "cross_btn";
    String title;
    String info;
    String cancelText;
    String okayText;
    Button btnUpdateNow;
    Button btnMayBeLater;
    AnyTextView txtTitle;
    AnyTextView txtInfo;
    View mView;
    private AppReleaseConfiguration appReleaseConfiguration;

    public AppReleaseConfiguration getAppReleaseConfiguration() {
        return appReleaseConfiguration;
    }

    public void setAppReleaseConfiguration(AppReleaseConfiguration appReleaseConfiguration) {
        this.appReleaseConfiguration = appReleaseConfiguration;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_update_now:
                    if (callback != null) {
                        // Without a configuration, or when the update is mandatory, the dialog
                        // stays open and the callback still fires; otherwise the dialog closes
                        // first.
                        if (appReleaseConfiguration != null && !appReleaseConfiguration.isAndroidUpdateMandatory())
                            dismiss();
                        callback.onOkayPressed();
                    }
                    break;
                // Choosing later always dismisses the dialog before notifying the callback.
                case R.id.btn_may_be_later:
                    if (callback != null) {
                        dismiss();
                        callback.onCancelledPressed();
                    }
                    break;
            }
        } catch (Exception e1) {
            Utilities.log(e1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // KEY_INFO carries JSON for AppReleaseConfiguration; if it is absent or fails to
            // parse, the failure is logged and the configuration stays as it was, and
            // onViewCreated then skips the message and button setup when it is null.
            title = getArguments().getString(KEY_TITLE);
            info = getArguments().getString(KEY_INFO);
            cancelText = getArguments().getString(KEY_BTN_CANCEL_TEXT);
            okayText = getArguments().getString(KEY_BTN_OKAY_TEXT);

            if (info != null)
                setAppReleaseConfiguration(GsonInstrumentation.fromJson(new Gson(), info, AppReleaseConfiguration.class));

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside touches cannot close the dialog, so the buttons decide when it
        // closes.
        setCancelable(false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent decor background lets the layout's own background show instead of the
        // window's default one.
        getDialog().getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        mView = inflater.inflate(R.layout.dialog_update_application, container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClicked(Object obj) {
        if (obj != null && obj instanceof String) {
            setInfo((String) obj);

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtTitle = (AnyTextView) mView.findViewById(R.id.txtTitle);
        btnMayBeLater = (Button) mView.findViewById(R.id.btn_may_be_later);
        btnUpdateNow = (Button) mView.findViewById(R.id.btn_update_now);
        txtInfo = (AnyTextView) mView.findViewById(R.id.txtInfo);
        // Styling is skipped when no theme manager exists, so the views keep their layout
        // defaults.
        if (BaseApplication.themeManager != null) {
            BaseApplication.themeManager.applyH1TextStyle(txtTitle);
            BaseApplication.themeManager.applyBoldStyle(txtTitle);
            BaseApplication.themeManager.applyCustomFontColor(btnMayBeLater, "#1e3049");
            BaseApplication.themeManager.applyH2TextStyle(txtInfo);
            BaseApplication.themeManager.applyCustomFontColor(txtTitle, "#1e3049");
            BaseApplication.themeManager.applyCustomFontColor(txtInfo, "#000000");
            BaseApplication.themeManager.setShapeBackgroundColor(btnUpdateNow.getBackground(), "#1e3049");
            BaseApplication.themeManager.applyCustomFontColor(btnUpdateNow, "#ffffff");

        }

        btnUpdateNow.setOnClickListener(this);
        btnMayBeLater.setOnClickListener(this);
        setTitle(title);
        // The update message replaces the info text and the update button is forced visible; the
        // underlined later label is set and shown only for non-mandatory updates.
        if (appReleaseConfiguration != null) {
            setInfo(appReleaseConfiguration.getUpdateMessage());
            btnUpdateNow.setText("Update Now");
            SpannableString content = new SpannableString("Maybe later");
            // The UnderlineSpan runs from 0 to the text length, so the whole label is underlined;
            // the final 0 passes no span flags.
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            btnUpdateNow.setVisibility(View.VISIBLE);
            if (!appReleaseConfiguration.isAndroidUpdateMandatory()) {
                btnMayBeLater.setVisibility(View.VISIBLE);
                btnMayBeLater.setText(content);
            }
        }
    }

    public void setCallBack(OnClickListener callBack) {
        this.callback = callBack;
    }

    public void setConfiguration(String okay, String cancel, String infoText, String titleText) {
    }

    public void setInfo(String detail) {
        txtInfo.setText(detail);
    }

    public void setSingleButton(boolean setSingleButton) {
        btnUpdateNow.setVisibility(View.GONE);
    }

    public void setTitle(String detail) {
        // The title view is made visible before its text is set, so even a null title from the
        // arguments shows as a visible empty title.
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(detail);
    }
}
