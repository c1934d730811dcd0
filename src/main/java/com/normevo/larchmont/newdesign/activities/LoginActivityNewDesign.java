/*
 * Runs the member sign-in screen. On creation it binds the views and reads the current client from
 * the shared Configuration. Unless the launching intent marks the server as down, it then fetches
 * guest menu links and app settings, which decide which controls appear and whether the username
 * field takes an email or a member number. The fetched SettingsConfiguration is kept in a field
 * and also stored through basePreferenceHelper, and most later steps read it back. Sign-in runs
 * validateAndLogin, then loginMember, which sends a built Member to MemberManager.validateMember;
 * a valid reply leads to navigateToMainScreen, sometimes after a multiple-login confirmation. Web
 * links open WebViewActivity for a result, and a local finish broadcast registered in onResume
 * closes the screen.
 */
package com.normevo.larchmont.newdesign.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.activities.RegistrationActivity;
import com.normevo.larchmont.activities.WebViewActivity;
import com.normevo.larchmont.callbacks.OnClickListener;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberCD;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Constants;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.api.retrofit.CallbackAdapter;
import com.normevo.larchmont.dao.client.ClientManager;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.larchmont.dao.sidemenuitem.WebPage;
import com.normevo.larchmont.dialogs.GenericConfirmationDialog;
import com.normevo.larchmont.dialogs.LoadingDialog;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.theme.Theme;
import com.normevo.larchmont.theme.ThemeManager;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

/**
 * Acts as its own click and touch listener: onClick dispatches on the view id, and onTouch,
 * attached to the background, only hides the keyboard.
 */
@Instrumented
public class LoginActivityNewDesign extends DockActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Set from Configuration in onCreate; when it is null the screen shows an error dialog and
     * finishes, otherwise loginMember reads the company and site ids from it.
     */
    Client client = null;
    /**
     * Starts true, so a Sign In tap validates and logs in; when false, the tap sets it back to
     * true and swaps the Sign In and Sign Up buttons through swapTransition.
     */
    private boolean isSignIn = true;

    @BindView(R.id.linBackground)
    RelativeLayout linBackground;
    @BindView(R.id.viewLayout)
    ViewGroup viewLayout;
    @BindView(R.id.edtUserName)
    AnyEditTextView edtUserName;
    @BindView(R.id.edtFirstName)
    AnyEditTextView edtFirstName;
    @BindView(R.id.edtLastName)
    AnyEditTextView edtLastName;
    @BindView(R.id.edtEmailAddress)
    AnyEditTextView edtEmailAddress;
    @BindView(R.id.edtPhoneNo)
    AnyEditTextView edtPhoneNo;
    @BindView(R.id.edtPassword)
    AnyEditTextView edtPassword;
    @BindView(R.id.txtForgotPassword)
    AnyTextView txtForgotPassword;
    /**
     * Created by showLoginInfoWindow and dismissed in onDestroy; a new window is built only when
     * none exists or the current one is not showing.
     */
    private PopupWindow popUpLoginInstructions;
    @BindView(R.id.linLoginInstructions)
    LinearLayout linLoginInstructions;
    @BindView(R.id.imgClubLogo)
    ImageView imgClubLogo;
    @BindView(R.id.imgInfo)
    ImageView imgInfo;
    @BindView(R.id.imgEye)
    ImageView imgEye;
    @BindView(R.id.imgBackground)
    ImageView imgBackground;
    @BindView(R.id.imgSettings)
    ImageView imgSettings;
    @BindView(R.id.btnSignIn)
    Button btnSignIn;
    @BindView(R.id.btnSignUp)
    Button btnSignUp;
    @BindView(R.id.btnLink1)
    Button btnLink1;
    @BindView(R.id.btnLink2)
    Button btnLink2;
    @BindView(R.id.btnLink3)
    Button btnLink3;
    @BindView(R.id.linGuestLinks)
    LinearLayout linGuestLinks;

    /**
     * Constructed in onCreate only when a client is found; getAppConfigurations, loginMember and
     * navigateToMainScreen all call through it.
     */
    MemberManager memberManager;
    ClientManager clientManager;
    private Typeface fontMontserratBold;
    /**
     * Null until getAppConfigurations gets a valid, non-null reply, and it stays null in
     * server-down mode because that call is skipped. validated and loginMember check it for null
     * and fall back to member-number handling.
     */
    private SettingsConfiguration settingsConfiguration;
    /**
     * True while the password is masked; the eye icon flips it, and the icon and transformation
     * method follow its value.
     */
    private boolean isPasswordHide = true;
    private LoadingDialog loadingDialog;

    /**
     * Read from the SERVER_DOWN intent extra. When true, settings and guest links are not fetched,
     * applyTheme starts from a fresh Theme, and an error dialog is shown.
     */
    boolean serverDownFlag = false;
    /**
     * Optional SERVER_DOWN_MESSAGE extra; when it is null or empty, the network timeout text from
     * CallbackAdapter is shown instead.
     */
    private String dialogMessage;
    private Object appTheme;
    /**
     * Put with the value "1" into the extras of the MainActivity intent that the settings icon
     * starts.
     */
    public static final String KEY_FROM_LOGIN = "key_from_login";
    /**
     * Starts empty and is replaced by the guest menu reply. btnLink1 to btnLink3 open items 0 to
     * 2, so each tap needs an item at that index.
     */
    private ArrayList<SideMenuItem> menuLinks = new ArrayList<>();

    /**
     * Closes this screen on any local broadcast that matches the filter registered in onResume.
     */
    private BroadcastReceiver finishBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Request code for WebViewActivity; onActivityResult only inspects results that carry this
     * code.
     */
    private int LAUNCH_WEBVIEW_ACTIVITY = 1;

    @Override
    public int getContentFrameId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Window features and flags are set before super.onCreate and setContentView, because
            // a window feature must be requested before content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activi_login_new_design);
            BaseApplication.dockActivity = this;
            fontMontserratBold = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.otf");
            // Binding has to follow setContentView so that the @BindView fields resolve to
            // inflated views; every listener set below depends on it.
            ButterKnife.bind(this);
            client = Configuration.getInstance().getClient();
            if (client != null) {
                // A default Theme and ThemeManager are created only when no theme exists yet;
                // applyTheme later rebuilds the ThemeManager in every case.
                if (BaseApplication.theme == null) {
                    BaseApplication.theme = new Theme();
                    BaseApplication.themeManager = new ThemeManager(BaseApplication.theme, getApplicationContext());
                }
                memberManager = new MemberManager(this);
                clientManager = new ClientManager(this);
                btnSignIn.setOnClickListener(this);
                btnSignUp.setOnClickListener(this);
                btnLink1.setOnClickListener(this);
                btnLink2.setOnClickListener(this);
                btnLink3.setOnClickListener(this);
                txtForgotPassword.setOnClickListener(this);
                imgSettings.setOnClickListener(this);
                linBackground.setOnTouchListener(this);
                imgEye.setOnClickListener(this);
                initProgressBar();
                setEditDoneListener();

                // Chooses the mode. For example, an intent with SERVER_DOWN=true and no message
                // makes no settings or link requests and later shows the timeout text.
                if (getIntent().hasExtra("SERVER_DOWN")) {
                    Bundle bundle = getIntent().getExtras();
                    serverDownFlag = bundle.getBoolean("SERVER_DOWN");
                    if (getIntent().hasExtra("SERVER_DOWN_MESSAGE")) {
                        dialogMessage = bundle.getString("SERVER_DOWN_MESSAGE");
                    }
                }

                // The two requests in normal mode are asynchronous, so applyTheme and the styling
                // below run first, and loadView may change visibility afterwards when settings
                // arrive.
                if (!serverDownFlag) {
                    txtForgotPassword.setTextColor(Color.parseColor("#ffffff"));
                    loadGuestMenuItems();
                    getAppConfigurations();
                } else {
                    // Server-down mode has no settings to supply a forgot-password URL, so the
                    // link is hidden outright.
                    txtForgotPassword.setVisibility(View.GONE);
                }
                applyTheme();

                // Both fields share one watcher, so a change in either one re-evaluates the Sign
                // In background.
                edtUserName.addTextChangedListener(loginTextWatcher);
                edtPassword.addTextChangedListener(loginTextWatcher);

                btnSignUp.setBackground(Utilities.getDrawableForViews(this, R.drawable.rounded_transparent_border));
                txtForgotPassword.setPaintFlags(txtForgotPassword.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                btnSignUp.setTextColor(Color.parseColor("#ffffff"));
                btnSignIn.setBackground(Utilities.getDrawableForViews(this, R.drawable.rounded_selected));
                btnLink1.setBackground(Utilities.getDrawableForViews(this, R.drawable.rounded_unselected));
                btnLink2.setBackground(Utilities.getDrawableForViews(this, R.drawable.rounded_unselected));
                btnLink3.setBackground(Utilities.getDrawableForViews(this, R.drawable.rounded_unselected));
                btnLink1.setTextColor(Color.parseColor("#ffffff"));
                btnLink2.setTextColor(Color.parseColor("#ffffff"));
                btnLink3.setTextColor(Color.parseColor("#ffffff"));
                // The error dialog is shown only in server-down mode, after theming, so it appears
                // over a styled screen.
                if (isServerDownFlag()) {
                    String errorMessage;
                    errorMessage = dialogMessage;
                    if (!Utilities.notNullOrEmpty(dialogMessage)) {
                        errorMessage = CallbackAdapter.NETWORK_ERROR_CONNECTION_TIMOEUT;
                    }
                    showDialog(errorMessage);
                }
            } else {
                // Without a client the manager fields stay null, so the screen is closed right
                // after the dialog is queued.
                showDialog("Client not found");
                finish();
            }
            // Runs in both branches, including after finish() has been called.
            validateSettingsIcon(imgSettings);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    private void initProgressBar() {
        loadingDialog = new LoadingDialog();
    }

    /**
     * Requests settings with argument 0. A valid, non-null reply is stored in the field and in
     * basePreferenceHelper, where forgotLinkDialog and guestRegistrationLinkDialog read it back,
     * and then loadView applies it. Any other reply hides forgot-password.
     */
    private void getAppConfigurations() {
        showLoader();
        memberManager.getAppSettingsConfigurations(0, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The loader is hidden first so that it closes on both the success and the failure
                // path.
                hideLoader();
                if (response.isValid() && response.getResponse() != null) {
                    settingsConfiguration = (SettingsConfiguration) response.getResponse();
                    basePreferenceHelper.putSettingsConfiguration(settingsConfiguration);//save to access anywhere
                    loadView();
                } else {
                    txtForgotPassword.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Rebuilds the ThemeManager from the shared theme and forces white text, hints and icons on
     * every input and button. In server-down mode any earlier theme is replaced with a fresh Theme
     * first.
     */
    private void applyTheme() {
        if (isServerDownFlag()) {
            BaseApplication.theme = new Theme();
        }
        BaseApplication.themeManager = new ThemeManager(BaseApplication.theme, getApplicationContext());
        BaseApplication.themeManager.applyCustomFontColor(edtUserName, "#ffffff");
        edtUserName.setHintTextColor(Color.parseColor("#ffffff"));
        edtPassword.setHintTextColor(Color.parseColor("#ffffff"));
        BaseApplication.themeManager.applyCustomFontColor(edtFirstName, "#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(edtLastName, "#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(edtEmailAddress, "#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(edtPhoneNo, "#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(edtPassword, "#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(btnSignUp, "#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(btnSignIn, "#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(btnLink1, "#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(btnLink2, "#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(btnLink3, "#ffffff");
        applyEyeIcon(R.drawable.ic_eye_transparent);
        // Reads theme.getMemberLoginTheme(), so at this point the theme must carry a login theme
        // with a splash background colour.
        BaseApplication.themeManager.setBackgroundColor(linBackground, BaseApplication.theme.getMemberLoginTheme().getSplashBackgroundColor().getColorCode());
        BaseApplication.themeManager.applyCustomFontColor(txtForgotPassword, "#ffffff");
        edtUserName.setTextSize(TypedValue.COMPLEX_UNIT_SP,FIELD_SIZE);
        edtPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP,FIELD_SIZE);
    }

    /**
     * An instance field initialised at construction, so it is already set when applyTheme runs,
     * despite being declared after that method; the value is in sp.
     */
    final private int FIELD_SIZE = 16;

    /**
     * Sets the drawable and then tints it white; it gets the open-eye icon while the password is
     * masked and the slashed icon while it is visible.
     */
    private void applyEyeIcon(int background) {
        imgEye.setImageResource(background);
        BaseApplication.themeManager.applyIconsColorFilter(imgEye, "#ffffff");
    }

    /**
     * Applies fetched settings: sign-up visibility, background and logo images, the username hint,
     * the forgot-password link and the info icon. Any exception is logged, and changes made before
     * it stay in place.
     */
    private void loadView() {
        try {
            if (settingsConfiguration != null && settingsConfiguration.isMobileSignUp()) {
                enableSignup();
            }
            // With no login background configured, getLoginBackgroundLogoUrl returns an empty
            // string, and R.drawable.ic_background is passed as the fallback image.
            Utilities.displayImage(LoginActivityNewDesign.this, getLoginBackgroundLogoUrl(), imgBackground, R.drawable.ic_background);
            Utilities.displayImage(LoginActivityNewDesign.this, getLoginLogo(), imgClubLogo);
            // Only TYPE_EMAIL gets the email hint; every other login-via value is treated as a
            // member number.
            if (settingsConfiguration.getLoginVia() == Constants.TYPE_EMAIL) {
                edtUserName.setHint("Email");
            } else {
                edtUserName.setHint("Member Number");
            }
            // The link shows only when settings do not hide it and a non-empty URL exists. For
            // example, hideForgotPassword=false with an empty URL still hides it.
            if (settingsConfiguration != null && !settingsConfiguration.getHideForgotPassword()) {
                if (settingsConfiguration.getForgotPasswordUrl() != null && !settingsConfiguration.getForgotPasswordUrl().isEmpty()) {
                    txtForgotPassword.setVisibility(View.VISIBLE);
                    txtForgotPassword.setOnClickListener(this);
                } else {
                    txtForgotPassword.setVisibility(View.GONE);
                }
            } else {
                txtForgotPassword.setVisibility(View.GONE);
            }
            // The info icon needs both the flag and non-empty text; its click handler reads the
            // instructions again when tapped.
            if (settingsConfiguration.isShowLoginInstructions() && Utilities.notNullOrEmpty(settingsConfiguration.getLoginInstructions())) {
                imgInfo.setVisibility(View.VISIBLE);
                imgInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoginInfoWindow(settingsConfiguration.getLoginInstructions(), imgInfo);
                    }
                });
            } else {
                imgInfo.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Reads the URL from basePreferenceHelper, wraps it in a SideMenuItem titled "Forget Password"
     * and opens it through handleWebView. If there is no URL, the tap does nothing.
     */
    private void forgotLinkDialog() {
        if (basePreferenceHelper.getSettingsConfiguration().getForgotPasswordUrl() != null && !basePreferenceHelper.getSettingsConfiguration().getForgotPasswordUrl().isEmpty()) {
            SideMenuItem sideMenuItem = new SideMenuItem();
            WebPage webPage = new WebPage();
            sideMenuItem.setAppMenuItemName("Forget Password");
            webPage.setUrl(basePreferenceHelper.getSettingsConfiguration().getForgotPasswordUrl());
            sideMenuItem.setWebPage(webPage);
            handleWebView(sideMenuItem);
        }
    }

    /**
     * When settings ask for a web view, opens the guest URL titled with the guest sign-up label,
     * or shows a dialog if the URL is missing; otherwise it starts RegistrationActivity. The label
     * comes from the field and the URL from basePreferenceHelper, both set by the same
     * getAppConfigurations reply.
     */
    private void guestRegistrationLinkDialog() {
        try {
            if (settingsConfiguration.islinkWebview()) {
                if (settingsConfiguration.getGuestWebviewUrl() != null && !settingsConfiguration.getGuestWebviewUrl().isEmpty()) {
                    SideMenuItem sideMenuItem = new SideMenuItem();
                    WebPage webPage = new WebPage();
                    sideMenuItem.setAppMenuItemName(settingsConfiguration.getGuestSignUpLabel());
                    webPage.setUrl(basePreferenceHelper.getSettingsConfiguration().getGuestWebviewUrl());
                    sideMenuItem.setWebPage(webPage);
                    handleWebView(sideMenuItem);
                } else {
                    showDialog("Guest Registration Url is not available");
                }
            } else {
                startActivity(new Intent(this, RegistrationActivity.class));
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Serialises the whole item to JSON under the "webview" extra and starts WebViewActivity for a
     * result; a null item or web page gives a Snackbar instead.
     */
    @Override
    public void handleWebView(SideMenuItem sideMenuItem) {
        if (sideMenuItem != null && sideMenuItem.getWebPage() != null) {
            Intent intent = new Intent(LoginActivityNewDesign.this, WebViewActivity.class);
            intent.putExtra("webview", new Gson().toJson(sideMenuItem));
            startActivityForResult(intent, LAUNCH_WEBVIEW_ACTIVITY);
        } else {
            Snackbar.make(viewLayout, "Content not found", Snackbar.LENGTH_LONG).show();
        }
    }

    public boolean isServerDownFlag() {
        return serverDownFlag;
    }

    /**
     * For web view results, RESULT_OK with a "forgot_password" or "guest_registration" bundle
     * shows the string stored under the same key. The two keys are checked separately, so a result
     * with both shows two dialogs. Cancelled results are only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LAUNCH_WEBVIEW_ACTIVITY) {
            // Did we succeed
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getBundleExtra("forgot_password") != null) {
                    String message = data.getBundleExtra("forgot_password").getString("forgot_password");
                    showDialog(message, new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object data) {
                        }
                    });
                }

                if (data != null && data.getBundleExtra("guest_registration") != null) {
                    String message = data.getBundleExtra("guest_registration").getString("guest_registration");
                    showDialog(message, new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object data) {
                        }
                    });
                }
            }
            // No action, back from it
            if (resultCode == Activity.RESULT_CANCELED) {
                Utilities.log(Constants.KEY_PACKAGE, "Task Could not be completed");
            }
        }
    }

    @Override
    public void onBackStackChanged() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSignIn:
                if (isSignIn) {
                    validateAndLogin();
                } else {
                    isSignIn = true;
                    swapTransition(v, viewLayout.findViewById(R.id.btnSignUp));
                }
                break;
            case R.id.btnSignUp:
                guestRegistrationLinkDialog();
                break;
            case R.id.txtForgotPassword:
                forgotLinkDialog();
                break;
            case R.id.imgEye:
                // The toggle swaps both the icon and the transformation, where a null
                // transformation shows plain text. The selection is then moved to the end so the
                // cursor stays after the last character.
                isPasswordHide = !isPasswordHide;
                applyEyeIcon(isPasswordHide ? R.drawable.ic_eye_transparent : R.drawable.ic_eye_slash);
                edtPassword.setTransformationMethod(isPasswordHide ? new PasswordTransformationMethod() : null);
                edtPassword.setSelection(edtPassword.length());
                break;
            case R.id.imgSettings:
                Bundle bundle = new Bundle();
                // Tells MainActivity that it was opened from the login screen.
                bundle.putString(KEY_FROM_LOGIN, "1");
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.btnLink1:
                // Link buttons map to list positions: link 1 is item 0, link 2 is item 1 and link
                // 3 is item 2. loadGuestMenuItems makes a link visible only when an item exists at
                // its index.
                handleWebView(menuLinks.get(0));
                break;
            case R.id.btnLink2:
                handleWebView(menuLinks.get(1));
                break;
            case R.id.btnLink3:
                handleWebView(menuLinks.get(2));
                break;
            default:
                break;
        }
    }

    /**
     * Checks only the username. An empty value gives a message that depends on the login mode, and
     * email mode with a bad address gives the format message. Any message is shown in an Ok-only
     * dialog and returns false, and an exception also returns false.
     */
    private boolean validated() {
        try {
            String errorMsg = null;
            if (edtUserName.getText().toString().equals("")) {
                // A missing configuration falls back to the member-number message. The
                // email-format check below is likewise skipped without a configuration.
                if (settingsConfiguration != null && settingsConfiguration.getLoginVia() == Constants.TYPE_EMAIL) {
                    errorMsg = "Please enter email address";
                } else {
                    errorMsg = "Please enter Member Number";
                }
            } else if (settingsConfiguration != null && settingsConfiguration.getLoginVia() == Constants.TYPE_EMAIL && !Utilities.isValidEmaill(getText(edtUserName))) {
                errorMsg = "Please enter valid email address";
            }
            if (errorMsg != null) {
                showDialog(null, errorMsg, "Ok", "", new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object data) {
                    }
                }, null);
                return false;
            }
            return true;
        } catch (Exception e) {
            Utilities.log(e);
            return false;
        }
    }

    /**
     * Unregisters the receiver added in onResume and dismisses the instructions popup if it is
     * still showing.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(LoginActivityNewDesign.this).unregisterReceiver(finishBroadCastReceiver);
        super.onDestroy();
        dismissPopUpWindow();
    }

    /**
     * Swaps two children of viewLayout inside a delayed transition, so the move animates. Both
     * indices are read before any removal. For example, with v1 at 2 and v2 at 3, v1 is removed
     * and re-added at 3, then v2, now at 2, is removed and re-added at 2, which puts v2 before v1.
     */
    private void swapTransition(final View v1, final View v2) {
        int childIndex1 = viewLayout.indexOfChild(v1);
        int childIndex2 = viewLayout.indexOfChild(v2);
        // The transition has to begin before the layout changes so that it captures the starting
        // state.
        TransitionManager.beginDelayedTransition(linBackground);
        viewLayout.removeView(v1);
        viewLayout.addView(v1, childIndex2);
        viewLayout.removeView(v2);
        viewLayout.addView(v2, childIndex1);
        // Forgot-password is shown only in sign-in mode, with the same hidden-flag and
        // non-empty-URL rule that loadView applies.
        if (!settingsConfiguration.getHideForgotPassword() && isSignIn && settingsConfiguration.getForgotPasswordUrl() != null && !settingsConfiguration.getForgotPasswordUrl().isEmpty()) {
            txtForgotPassword.setVisibility(View.VISIBLE);
            txtForgotPassword.setOnClickListener(this);
        } else {
            txtForgotPassword.setVisibility(View.GONE);
        }
        // Sign-in mode shows only the username field, and the other mode shows the first name,
        // last name and email fields instead.
        edtUserName.setVisibility(isSignIn ? View.VISIBLE : View.GONE);
        edtFirstName.setVisibility(isSignIn ? View.GONE : View.VISIBLE);
        edtLastName.setVisibility(isSignIn ? View.GONE : View.VISIBLE);
        edtEmailAddress.setVisibility(isSignIn ? View.GONE : View.VISIBLE);
        // The phone field is toggled only when settings require a phone; otherwise its visibility
        // is left unchanged.
        if (settingsConfiguration.isPhoneRequiredForSignUp()) {
            edtPhoneNo.setVisibility(isSignIn ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Only onTextChanged acts. If either trimmed field is empty, Sign In gets rounded_selected;
     * once both are filled, it gets rounded_unselected. For example, username "123" with password
     * "  " counts as empty after trimming.
     */
    private TextWatcher loginTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String username = edtUserName.getText().toString().trim();
            String password = edtPassword.getText().toString().trim();
            if ((username.isEmpty() && password.isEmpty()) || (username.isEmpty() || password.isEmpty())) {
                btnSignIn.setBackground(Utilities.getDrawableForViews(LoginActivityNewDesign.this, R.drawable.rounded_selected));
            } else {
                btnSignIn.setBackground(Utilities.getDrawableForViews(LoginActivityNewDesign.this, R.drawable.rounded_unselected));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Runs validated, which shows a dialog for a bad username, then validateFields, which silently
     * checks that neither trimmed field is empty, and passes the trimmed values to loginMember. An
     * empty password stops here without a dialog.
     */
    private void validateAndLogin() {
        if (validated() && validateFields()) {
            loginMember(edtUserName.getText().toString().trim(), edtPassword.getText().toString().trim());
        }
    }

    private boolean validateFields() {
        if (edtUserName.getText().toString().trim().equalsIgnoreCase(""))
            return false;
        else if (edtPassword.getText().toString().trim().equalsIgnoreCase(""))
            return false;
        return true;
    }

    /**
     * Returns false only when the trimmed username is empty; it does not read the password.
     */
    private boolean validatePasswordField() {
        if (edtUserName.getText().toString().trim().equalsIgnoreCase("")) {
            return false;
        }
        return true;
    }

    /**
     * Builds the request Member from the client's ids and the credentials. Email mode sets the
     * primary email and checks its format again, while other modes set the member number. Without
     * settings, neither identifier is set.
     */
    private void loginMember(String username, String password) {
        showLoader();
        int companyId = client.getCompanyId();
        int siteId = client.getSiteId();
        Member member = new Member();
        if (settingsConfiguration != null) {
            if (settingsConfiguration.getLoginVia() == Constants.TYPE_EMAIL) {
                member.setPrimaryEmail(username);
                // hideLoader runs before the early return so the loader started above does not
                // stay open.
                if (!isEmailValid(username)) {
                    hideLoader();
                    showDialog("Please enter valid email address");
                    return;
                }
            } else {
                member.setMemberNumber(username);
            }
        }
        member.setPassword(password);
        // Password fields are encrypted with the settings key only when settings exist and
        // useNewService is on; the flag is sent on the member in every case.
        if (settingsConfiguration != null && useNewService) {
            member = Utilities.encryptPasswordFields(member, settingsConfiguration.getNskey(), useNewService);
        }
        member.setCompanyId(companyId);
        member.setSiteId(siteId);
        member.setUseNewService(useNewService);
        // The callback runs after the server replies. Both failure paths show the server's
        // response message, while success proceeds to the device check.
        memberManager.validateMember(member, new OnFetchData() {

            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    Member member = (Member) response.getResponse();
                    if (member != null) {
                        // The entered password is put back on the returned member before it is
                        // passed on.
                        member.setPassword(password);
                        // The device check runs only when multiple logins are disabled and the
                        // server returned a non-empty device id. isMultipleLogin then decides
                        // whether to ask first: OK proceeds, while cancel or close leaves the user
                        // on this screen.
                        if (!settingsConfiguration.isEnableMultipleLogins() && member.getDeviceUniqueId() != null && ((member.getDeviceUniqueId() == null) || !member.getDeviceUniqueId().isEmpty())) {
                            if (isMultipleLogin(member)) {
                                String message = "If you proceed, other devices will be logout automatically.\nDo you want to continue?";
                                showMultipleLoginDialog(message, new OnClickListener() {
                                    @Override
                                    public void onCancelledPressed() {

                                    }

                                    @Override
                                    public void onCrossClicked() {

                                    }

                                    @Override
                                    public void onOkayPressed() {
                                        navigateToMainScreen(member);
                                    }
                                });
                            } else {
                                navigateToMainScreen(member);
                            }
                        } else {
                            navigateToMainScreen(member);
                        }
                    } else {
                        showDialog(response.getResponseMessage());
                    }
                } else {
                    showDialog(response.getResponseMessage());
                }
            }
        });
    }

    /**
     * Order matters here. The stored member record is deleted before the encrypted copy is saved,
     * and the device id update uses the encrypted member id. A decryption failure is only logged,
     * so the member is stored undecrypted; multi-site handling and getAppTheme run last.
     */
    private void navigateToMainScreen(Member member) {
        try {
            // The member key is taken from the encrypted member id before the member is encrypted
            // and stored.
            member.setMemberUK(member.getEncryptedMemberId());
            member.setClientId(Configuration.getInstance().getClient().getClientId());
            MemberCD memberCd = member.getMemberCd();
            memberManager.deleteMemberCDExtended(memberCd);
            MemberCD encryptedMemberCD = Utilities.encryptMember(memberCd, settingsConfiguration.getNskey());
            updateDeviceUniqueId(encryptedMemberCD.getEncryptedMemberId(), Utilities.getAndroidUniqueId());
            memberManager.saveMemberCD(encryptedMemberCD);
            try {
                member = Utilities.decryptMember(member, settingsConfiguration.getNskey(), useNewService);
            } catch (Exception e1) {
                Utilities.log(e1);
            }
            Configuration.getInstance().setMember(member);
            updateMultiSiteCase(settingsConfiguration);
            getAppTheme();
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * Enter from a key event, or the Done action, moves focus from username to password, and on
     * the password field it starts validateAndLogin. Returning false lets the default editor
     * handling run as well.
     */
    private void setEditDoneListener() {
        edtUserName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    edtPassword.requestFocus();
                }
                return false;
            }
        });

        edtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    validateAndLogin();
                }
                return false;
            }
        });
    }



    /**
     * Shows an Ok-only GenericConfirmationDialog with an empty title and cancel text. Every
     * callback is empty, so pressing a button only closes the dialog.
     */
    @Override
    public void showDialog(String message) {
        GenericConfirmationDialog dialog = new GenericConfirmationDialog();
        Bundle args = new Bundle();
        args.putString("title", "");
        args.putString("info", message);
        args.putString("cancel_info", "");
        args.putString("okay_info", "Ok");
        dialog.setArguments(args);
        dialog.setCallBack(new OnClickListener() {
            @Override
            public void onCancelledPressed() {

            }

            @Override
            public void onCrossClicked() {

            }

            @Override
            public void onOkayPressed() {

            }
        });
        dialog.show(getSupportFragmentManager(), GenericConfirmationDialog.class.getSimpleName());
    }

    public void setServerDownFlag(boolean serverDownFlag) {
        this.serverDownFlag = serverDownFlag;
    }

    /**
     * The receiver is registered in onResume with the action "com.nsplus.finishactivity" and
     * unregistered in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(LoginActivityNewDesign.this).registerReceiver(finishBroadCastReceiver, new IntentFilter("com.nsplus.finishactivity"));
    }

    /**
     * Hides the keyboard on ACTION_DOWN and returns false, so the touch is not consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            Utilities.hideKeyboard(this);
        return false;
    }

    private void dismissPopUpWindow() {
        try {
            if (popUpLoginInstructions != null && popUpLoginInstructions.isShowing()) {
                popUpLoginInstructions.dismiss();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Builds the popup only when none is showing, so repeated taps do nothing while it is open.
     * Its width copies linLoginInstructions, which must already be laid out, and the card and
     * close icon take theme colours.
     */
    private void showLoginInfoWindow(String infoText, View view) {
        try {
            if (popUpLoginInstructions == null || !popUpLoginInstructions.isShowing()) {
                LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View container = layoutInflater.inflate(R.layout.activity_login_instructions, null);
                popUpLoginInstructions = new PopupWindow(container, linLoginInstructions.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
                RelativeLayout linMainLayout = (RelativeLayout) container.findViewById(R.id.linMainLayout);
                linMainLayout.findViewById(R.id.txtHead);
                AnyTextView txtInfo = (AnyTextView) linMainLayout.findViewById(R.id.txtInfo);
                CardView roundCorners = (CardView) container.findViewById(R.id.linCardView);
                roundCorners.setCardBackgroundColor(Color.parseColor(BaseApplication.theme.getBackgroundColor()));
                ImageView imgClose = (ImageView) linMainLayout.findViewById(R.id.imgClose);
                BaseApplication.themeManager.applyIconsColorFilter(imgClose, BaseApplication.theme.getFontBackgroundColor());
                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUpLoginInstructions.dismiss();
                    }
                });
                txtInfo.setText(infoText);
                popUpLoginInstructions.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                popUpLoginInstructions.setOutsideTouchable(false);
                popUpLoginInstructions.setFocusable(false);
                // update() applies the background, touch and focus settings made above to the
                // popup.
                popUpLoginInstructions.update();
                int[] loc = new int[2];
                linLoginInstructions.getLocationOnScreen(loc);
                // Placed with bottom-left gravity at the container's screen x; y is the
                // container's screen y plus its bottom edge scaled by
                // Utilities.getMultiplicationFactor.
                popUpLoginInstructions.showAtLocation(linLoginInstructions, Gravity.BOTTOM | Gravity.LEFT, loc[0], loc[1] + (int) (linLoginInstructions.getBottom() * Utilities.getMultiplicationFactor()));
                popUpLoginInstructions.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Each dismissal reapplies the custom top bar.
                        setCustomTopBar(getCustomTopBar());
                    }
                });
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    private void enableSignup() {
        btnSignUp.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces menuLinks with the reply list and shows up to three link buttons. For example, a
     * list of 2 enters case 2 and sets btnLink2 and then btnLink1. A list of 4 or more matches no
     * case, so the container is shown without any button being set.
     */
    private void loadGuestMenuItems() {
        SideMenuItemManager sideMenuItemManager = new SideMenuItemManager(this);
        sideMenuItemManager.loadGuestMenuItems(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    menuLinks = (ArrayList<SideMenuItem>) response.getResponse();
                    if (menuLinks != null && !menuLinks.isEmpty()) {
                        linGuestLinks.setVisibility(View.VISIBLE);
                        // Falls through so that every link up to the list size is shown
                        switch (menuLinks.size()) {
                            case 3:
                                btnLink3.setVisibility(View.VISIBLE);
                                btnLink3.setText(menuLinks.get(2).getAppMenuItemName());
                            case 2:
                                btnLink2.setVisibility(View.VISIBLE);
                                btnLink2.setText(menuLinks.get(1).getAppMenuItemName());
                            case 1:
                                btnLink1.setVisibility(View.VISIBLE);
                                btnLink1.setText(menuLinks.get(0).getAppMenuItemName());

                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the configured login background image info, or an empty string when settings or the
     * background entry are missing.
     */
    private String getLoginBackgroundLogoUrl() {
        if (settingsConfiguration != null && settingsConfiguration.getLoginBg() != null) {
            return settingsConfiguration.getLoginBg().getImageInfo();
        } else {
            return "";
        }
    }
}
