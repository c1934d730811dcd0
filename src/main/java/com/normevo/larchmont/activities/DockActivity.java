package com.normevo.larchmont.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnClickListener;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.api.retrofit.CallbackAdapter;
import com.normevo.larchmont.dao.client.ClientManager;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dialogs.GenericConfirmationDialog;
import com.normevo.larchmont.dialogs.LoadingDialog;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.theme.Font;
import com.normevo.larchmont.utils.BasePreferenceHelper;

import java.util.ArrayList;

/**
 * Base of the app's activities: the loader, the alert dialogs and the steps of the start (club
 * lookup, app info, app settings, then the sign-in or main screen).
 */
public abstract class DockActivity extends FragmentActivity implements FragmentManager.OnBackStackChangedListener {
    /** The sign-in screen; its extras SERVER_DOWN and SERVER_DOWN_MESSAGE tell of a failed start. */
    static final String LOGIN_ACTIVITY = "com.normevo.larchmont.newdesign.activities.LoginActivityNewDesign";
    static final String MAIN_ACTIVITY = "com.normevo.larchmont.newdesign.activities.MainActivity";

    public static boolean showingTimeoutDialog;

    protected boolean useNewService;
    protected GenericConfirmationDialog warningDialog;
    private LoadingDialog loadingDialog;

    public abstract int getContentFrameId();

    public void showLoader() {
        if (loadingDialog == null && !isFinishing()) {
            loadingDialog = new LoadingDialog();
            loadingDialog.show(getSupportFragmentManager(), LoadingDialog.class.getSimpleName());
        }
    }

    public void hideLoader() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    /** An alert with the message and an Ok button. */
    public void showDialog(String message) {
        showDialogError(message, null);
    }

    /** An alert with the message; the callback, if any, hears which button closed it. */
    public void showDialogError(String message, OnClickListener callback) {
        if (message == null || isFinishing()) {
            return;
        }
        warningDialog = new GenericConfirmationDialog();
        Bundle bundle = new Bundle();
        bundle.putString(GenericConfirmationDialog.KEY_TITLE, "Alert");
        bundle.putString(GenericConfirmationDialog.KEY_INFO, message);
        bundle.putString(GenericConfirmationDialog.KEY_BTN_CANCEL_TEXT, "");
        bundle.putString(GenericConfirmationDialog.KEY_BTN_OKAY_TEXT, "Ok");
        warningDialog.setArguments(bundle);
        warningDialog.setCallBack(new OnClickListener() {
            @Override
            public void onCrossClicked() {
                if (callback != null) callback.onCrossClicked();
            }

            @Override
            public void onOkayPressed() {
                if (callback != null) callback.onOkayPressed();
            }

            @Override
            public void onCancelledPressed() {
                if (callback != null) callback.onCancelledPressed();
            }
        });
        warningDialog.show(getSupportFragmentManager(), GenericConfirmationDialog.class.getSimpleName());
    }

    public String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /** Whether the club's font list has a font of that name. */
    public boolean validateFonts(String fontName, ArrayList<Font> fonts) {
        if (fontName == null || fonts == null) {
            return false;
        }
        for (Font font : fonts) {
            if (font != null && fontName.equalsIgnoreCase(font.getFontName())) {
                return true;
            }
        }
        return false;
    }

    /** Looks the club up on the central server and makes it the current club. */
    public void getClient(String clientID) {
        showLoader();
        new ClientManager(getApplicationContext()).loadClient(clientID, getString(R.string.app_type_name), response -> {
            hideLoader();
            if (!response.isValid()) {
                showDialog(response.getResponseMessage());
            } else if (response.getResponse() == null) {
                showDialog(CallbackAdapter.INVALID_CLUB_ID);
            } else {
                Configuration.getInstance().setClient((Client) response.getResponse());
            }
        });
    }

    /** Asks the club's server for its app info and hands the answer on. */
    public void getAppInfo(OnItemClickCallback callback) {
        showLoader();
        new MemberManager(this).getAppInfo(response -> {
            hideLoader();
            if (response.isValid()) {
                callback.onItemClicked(response.getResponse());
            } else {
                showDialog(response.getResponseMessage());
            }
        });
    }

    /** Loads the club's app settings, keeps them in the preferences and hands them on. */
    public void getAppConfigurations(OnItemClickCallback callback) {
        showLoader();
        new MemberManager(this).getAppSettingsConfigurations(0, response -> {
            hideLoader();
            if (response.isValid()) {
                new BasePreferenceHelper(this).putSettingsConfiguration((SettingsConfiguration) response.getResponse());
                callback.onItemClicked(response.getResponse());
            } else {
                showDialog(response.getResponseMessage());
            }
        });
    }

    public void redirectToMainActivity() {
        startActivity(new Intent().setClassName(this, MAIN_ACTIVITY));
        finish();
    }

    public void startLoginActivity(boolean serverDown) {
        Intent intent = new Intent().setClassName(this, LOGIN_ACTIVITY);
        intent.putExtra("SERVER_DOWN", serverDown);
        startActivity(intent);
        finish();
    }
}
