/*
 * Connects the app to a club. The user types a club ID, and the activity loads the client record,
 * app info, theme and fonts before it tries a silent sign-in. Control passes through chained
 * callbacks: getClient stores the client in the Configuration singleton, then calls getAppInfo and
 * then getAppTheme. getAppTheme either reuses the cached fonts or calls getFontFamily, and both
 * routes end in handleLoginFlow. handleLoginFlow revalidates a stored default member and opens the
 * main screen, or else opens the login screen. The theme and font list live in static
 * BaseApplication fields shared with the rest of the app, and the fonts are cached through
 * BasePreferenceHelper.
 */
package com.normevo.larchmont.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberCD;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.client.ClientManager;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dialogs.GenericConfirmationDialog;
import com.normevo.larchmont.theme.Font;
import com.normevo.larchmont.theme.Theme;
import com.normevo.larchmont.theme.ThemeManager;
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class ConnectLoginActivity extends DockActivity implements View.OnClickListener {
    /**
     * Created in onCreate and used by every network step of the connect flow.
     */
    ClientManager clientManager;
    /**
     * Stays null until getClient's app-info callback creates it, so handleLoginFlow must not run
     * before that point.
     */
    MemberManager memberManager;
    @BindView(R.id.edtClubId)
    AnyEditTextView edtClubId;
    @BindView(R.id.btnConnect)
    Button btnConnect;
    @BindView(R.id.linRoot)
    RelativeLayout linRoot;

    /**
     * Reads and writes the cached font list and the settings configuration that holds the member
     * encryption key; it is created in onCreate.
     */
    private BasePreferenceHelper preferenceHelper;



    /**
     * Fetches the client font list. When the response is valid, it caches the list in preferences
     * and installs it on the shared theme. handleLoginFlow runs whether or not the fetch
     * succeeded, so a font failure never blocks sign-in; the theme then keeps whatever font list
     * it already had.
     */
    private void getFontFamily(Client newClient) {
        showLoader();
        clientManager.getClientFontFamily(Integer.toString(2),
                response1 -> {
                    hideLoader();
                    if (response1.isValid()) {
                        preferenceHelper.putClientFontFamily((ArrayList<Font>) (response1
                                .getResponse()));
                        BaseApplication.theme.getTypography().getFontFamily().setFontList((ArrayList<Font>) (response1
                                .getResponse()));
                    }
                    handleLoginFlow(newClient);
                });

    }

    private void handleLoginFlow(Client newClient) {
        // Rebuilt here because getAppTheme may have just replaced BaseApplication.theme.
        BaseApplication.themeManager = new ThemeManager(BaseApplication.theme, getApplicationContext());
        // A stored default member for this client allows a silent sign-in. Without one, the
        // configurations still load before the login screen opens.
        if (memberManager.getDefaultMember(newClient.getClientId()) != null) {
            getAppConfigurations(o -> {
                MemberCD memberCD = memberManager.getDefaultMember(newClient.getClientId());
                // The stored credentials are decrypted only when the settings configuration
                // carries a key; otherwise the stored values are used as they are.
                if (preferenceHelper.getSettingsConfiguration() != null
                        && preferenceHelper.getSettingsConfiguration().getNskey() != null) {
                    memberCD = Utilities.decryptMember(memberCD, preferenceHelper.getSettingsConfiguration().getNskey());
                }
                Member member = new Member();
                member.setMemberNumber(memberCD.getMemberNumber());
                member.setPassword(memberCD.getPassword());
                member.setCompanyId(newClient.getCompanyId());
                member.setSiteId(newClient.getSiteId());
                member.setUseNewService(useNewService);
                // Any outcome other than a valid response carrying a member sends the user to the
                // login screen with the argument false.
                memberManager.validateMember(member, response -> {
                    if (response.isValid()) {
                        Member responseMember = (Member) (response.getResponse());
                        if (responseMember != null) {
                            // The returned member is tied to this client. Its record is encrypted
                            // with the same key before it overwrites the stored one, so the next
                            // silent sign-in can decrypt it.
                            responseMember.setMemberUK(responseMember.getEncryptedMemberId());
                            responseMember.setClientId(newClient.getClientId());
                            MemberCD updatedMemberCD = responseMember.getMemberCd();
                            if (preferenceHelper.getSettingsConfiguration() != null
                                    && preferenceHelper.getSettingsConfiguration().getNskey() != null) {
                                updatedMemberCD = Utilities.encryptMember(updatedMemberCD, preferenceHelper.getSettingsConfiguration().getNskey());
                            }
                            memberManager.updateMember(updatedMemberCD);
                            redirectToMainActivity();
                        } else {
                            startLoginActivity(false);
                        }
                    } else {
                        startLoginActivity(false);
                    }
                });
            });
        } else {
            getAppConfigurations(o -> startLoginActivity(false));
        }
    }

    /**
     * Loads the app theme and decides whether the cached font list can be reused. The theme falls
     * back to a fresh Theme when the response is invalid or empty. A null cache starts a font
     * fetch at once. An empty cache, or a theme without typography, leaves isFontFamilyValid false
     * and also ends in a fetch. Only when the fonts of all six styles pass validateFonts is the
     * cached list applied and handleLoginFlow called directly.
     */
    public void getAppTheme(Client newClient) {
        showLoader();
        clientManager.getAppTheme("2", response -> {
            hideLoader();
            if (response.isValid()) {
                BaseApplication.theme = (response.getResponse() != null) ? (Theme) response.getResponse() : new Theme();
            } else {
                BaseApplication.theme = new Theme();
            }
            boolean isFontFamilyValid = false;
            ArrayList<Font> fontList = null;
            if (preferenceHelper.getClientFontFamily() == null) {
                getFontFamily(newClient);
                return;
            } else if (preferenceHelper.getClientFontFamily() != null && !preferenceHelper.getClientFontFamily().isEmpty()) {
                fontList = preferenceHelper.getClientFontFamily();
                if (BaseApplication.theme != null && BaseApplication.theme.getTypography() != null) {
                    // every check must pass for the cached fonts to be used
                    isFontFamilyValid = validateFonts(BaseApplication.theme.getTypography().getFontStyle().getB1().getFontName(), fontList);
                    isFontFamilyValid &= validateFonts(BaseApplication.theme.getTypography().getFontStyle().getB2().getFontName(), fontList);
                    isFontFamilyValid &= validateFonts(BaseApplication.theme.getTypography().getFontStyle().getButton().getFontName(), fontList);
                    isFontFamilyValid &= validateFonts(BaseApplication.theme.getTypography().getFontStyle().getH1().getFontName(), fontList);
                    isFontFamilyValid &= validateFonts(BaseApplication.theme.getTypography().getFontStyle().getH2().getFontName(), fontList);
                    isFontFamilyValid &= validateFonts(BaseApplication.theme.getTypography().getFontStyle().getTopBar().getFontName(), fontList);
                }
            }
            if (isFontFamilyValid) {
                BaseApplication.theme.getTypography().getFontFamily().setFontList(fontList);
                handleLoginFlow(newClient);
            } else {
                getFontFamily(newClient);
            }
        });

    }


    /**
     * Runs from both the Connect button and the keyboard Done action. The client is loaded only
     * when the typed ID passes validateClient.
     */
    private void validateAndLoginClient() {
        Boolean isFormValid = validateClient(edtClubId);
        if (isFormValid) {
            getClient(getText(edtClubId));
        }
    }


    @Override
    public void getClient(String clientID) {
        showLoader();
        clientManager.loadClient(clientID, getString(R.string.app_type_name), response -> {
            hideLoader();
            String failureMessage;
            if (response.isValid()) {
                Client client = (Client) response.getResponse();
                if (client != null) {
                    client.setClientUK(client.getClientId());
                    Configuration.getInstance().setClient(client);
                    getAppInfo(o -> {
                        // Must exist before getAppTheme runs, because getAppTheme leads to
                        // handleLoginFlow.
                        memberManager = new MemberManager(this);
                        clientManager.saveClient(client, response1 -> {
                        });
                        getAppTheme(client);
                    });
                    return;
                } else
                    failureMessage = "You have entered an invalid Club ID, please contact your club to get the correct ID";
            } else
                failureMessage = response.getResponseMessage();
            showDialog(failureMessage);
        });
    }

    @Override
    public int getContentFrameId() {
        return 0;
    }

    @Override
    public void onBackStackChanged() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnConnect)
            validateAndLoginClient();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is only logged, so the activity can stay open with views or
        // managers left null.
        try {
            // Window features must be requested before content is set, so these two calls come
            // before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_login);
            preferenceHelper = new BasePreferenceHelper(this);
            BaseApplication.dockActivity = this;
            // Binding needs the layout that setContentView inflated above.
            ButterKnife.bind(this);
            btnConnect.setOnClickListener(this);
            clientManager = new ClientManager(getApplicationContext());
            edtClubId.setText("");
            edtClubId.setTextColor(Color.parseColor("#FFFFFF"));
            setEditDoneListener();

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    private void setEditDoneListener() {
        edtClubId.setOnEditorActionListener((v, actionId, event) -> {
            // Triggers on a hardware Enter key event or on the soft keyboard Done action.
            // Returning false leaves the event to the editor's default handling.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                validateAndLoginClient();
            }
            return false;
        });
    }

    @Override
    public void showDialog(String message) {
        try {
            if (message == null || DockActivity.showingTimeoutDialog || (warningDialog != null && warningDialog.isVisible())) {
                return;
            }
            GenericConfirmationDialog dialogFragment = new GenericConfirmationDialog();
            Bundle bundle = new Bundle();
            bundle.putString("title", "Alert");
            bundle.putString("info", message);
            bundle.putString("cancel_info", "");
            bundle.putString("okay_info", "Ok");
            dialogFragment.setArguments(bundle);
            dialogFragment.setCallBack(new com.normevo.larchmont.callbacks.OnClickListener() {
                @Override
                public void onCrossClicked() {

                }

                @Override
                public void onOkayPressed() {
                }

                @Override
                public void onCancelledPressed() {
                }
            });
            dialogFragment.show(getSupportFragmentManager(), GenericConfirmationDialog.class.getSimpleName());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Returns true only for a non-blank ID that Utilities.containsUrl does not flag. A null field,
     * blank text or any exception returns false silently; only URL-like input gets an alert. For
     * example, "  " trims to empty and is rejected without a message.
     */
    public boolean validateClient(final EditText editText) {
        if (editText == null) {
            return false;
        }
        try {
            if (Utilities.containsUrl(getText(editText))) {
                showDialog("Please enter a valid Client Id");
                return false;
            }
            if (editText.getText().toString().trim().equalsIgnoreCase("")) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            Utilities.log(e);
            return false;
        }


    }


}
