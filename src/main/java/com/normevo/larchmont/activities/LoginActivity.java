/*
 * Runs the member sign-in screen. onCreate first checks that Configuration holds a client, then
 * binds views, wires listeners and, unless launched in server-down mode, fetches guest menu links
 * and app settings in the background. The settings response fills settingsConfiguration and
 * triggers loadView; loginMember needs those settings and re-requests them instead of logging in
 * while they are missing. A valid login encrypts and stores the member record, publishes the
 * member through Configuration, opens MainActivity and finishes. Colours come from the static
 * BaseApplication.theme and themeManager, which this class creates or replaces. A local broadcast
 * received while the screen exists finishes it.
 */
package com.normevo.larchmont.activities;

import androidx.transition.TransitionManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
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
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

/**
 * Serves as the click listener for its buttons and icons and as the touch listener for the
 * background, which only hides the keyboard.
 */
@Instrumented
public class LoginActivity extends DockActivity implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Extra key that the settings icon puts with the value "1" when it opens MainActivity.
	 */
	public static final String KEY_FROM_LOGIN = "key_from_login";
	/**
	 * Text from the SERVER_DOWN_MESSAGE extra; when it is non-empty it replaces the
	 * connection-timeout message in the server-down dialog.
	 */
	String dialogMessage;
	/**
	 * Read from Configuration in onCreate; when it is null, the screen shows "Client not found"
	 * and finishes without wiring any listener.
	 */
	Client client = null;
	@BindView(R.id.viewLayout)
	ViewGroup viewLayout;
	@BindView(R.id.linBackground)
	RelativeLayout linBackground;
	@BindView(R.id.edtUserName)
	AnyEditTextView edtUserName;
	@BindView(R.id.edtPassword)
	AnyEditTextView edtPassword;
	@BindView(R.id.txtOR)
	TextView txtOR;
	@BindView(R.id.txtForgotPassword)
	AnyTextView txtForgotPassword;
	@BindView(R.id.btnLink1)
	Button btnLink1;
	@BindView(R.id.btnLink2)
	Button btnLink2;
	@BindView(R.id.btnLink3)
	Button btnLink3;
	@BindView(R.id.btnSignUp)
	Button btnSignUp;
	@BindView(R.id.btnSignIn)
	Button btnSignIn;
	@BindView(R.id.imgSettings)
	ImageView imgSettings;
	@BindView(R.id.edtFirstName)
	AnyEditTextView edtFirstName;
	@BindView(R.id.edtLastName)
	AnyEditTextView edtLastName;
	@BindView(R.id.edtEmailAddress)
	AnyEditTextView edtEmailAddress;
	@BindView(R.id.edtPhoneNo)
	AnyEditTextView edtPhoneNo;
	@BindView(R.id.imgClubLogo)
	ImageView imgClubLogo;
	@BindView(R.id.imgBackground)
	ImageView imgBackground;
	@BindView(R.id.imgEye)
	ImageView imgEye;
	ClientManager clientManager;
	private Object appTheme;
	/**
	 * Null until getAppConfigurations succeeds. loginMember checks it first; forgotLinkDialog and
	 * swapTransition read it directly.
	 */
	private SettingsConfiguration settingsConfiguration;
	private Typeface fontMontserratBold;
	/**
	 * True means the sign-in button starts a login; false means the button swaps the sign-in and
	 * sign-up buttons back.
	 */
	private boolean isSignIn = true;
	/**
	 * True while the password is masked; the eye icon flips it.
	 */
	private boolean isPasswordHide = true;
	/**
	 * Set from the SERVER_DOWN extra. When true, guest links and settings are not fetched,
	 * forgot-password is hidden and applyTheme replaces the shared theme with a new Theme.
	 */
	boolean serverDownFlag = false;
	private LoadingDialog loadingDialog;
	/**
	 * Filled by loadGuestMenuItems. btnLinkN reads index N-1, which exists because a link button
	 * is only made visible when the list holds that many entries.
	 */
	private ArrayList<SideMenuItem> menuLinks = new ArrayList<>();

	MemberManager memberManager;
	BasePreferenceHelper basePreferenceHelper;

	/**
	 * Finishes the screen on the local broadcast it is registered for in onResume; onDestroy
	 * unregisters it.
	 */
	private BroadcastReceiver finishBroadCastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	/**
	 * Request code for WebViewActivity, matched again in onActivityResult.
	 */
	private int LAUNCH_WEBVIEW_ACTIVITY = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {
			// Window features must be requested before content is added, so these two calls run
			// before super.onCreate and setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_sign_in);
			// Publishes this activity in a static field of BaseApplication.
			BaseApplication.dockActivity=this;

			fontMontserratBold = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.otf");

			// Binding must follow setContentView; every @BindView field below is null until it
			// runs.
			ButterKnife.bind(this);

			client = Configuration.getInstance().getClient();
			if (client != null) {
				// A theme that already exists is kept; a default Theme and its manager are built
				// only when none is present.
				if (BaseApplication.theme == null) {
					BaseApplication.theme = new Theme();
					BaseApplication.themeManager = new ThemeManager(BaseApplication.theme, getApplicationContext());
				}
				memberManager = new MemberManager(this);
				clientManager = new ClientManager(this);
				basePreferenceHelper = new BasePreferenceHelper(this);

				btnSignIn.setOnClickListener(this);
				btnSignUp.setOnClickListener(this);
				btnLink1.setOnClickListener(this);
				btnLink2.setOnClickListener(this);
				btnLink3.setOnClickListener(this);
				imgSettings.setOnClickListener(this);
				linBackground.setOnTouchListener(this);
				imgEye.setOnClickListener(this);
				initProgressBar();
				// Both extras are optional; without SERVER_DOWN the flag keeps its false default
				// and dialogMessage stays null.
				if (getIntent().hasExtra("SERVER_DOWN")) {
					Bundle bundle = getIntent().getExtras();
					this.serverDownFlag = bundle.getBoolean("SERVER_DOWN");
					if (getIntent().hasExtra("SERVER_DOWN_MESSAGE")) {
						dialogMessage = bundle.getString("SERVER_DOWN_MESSAGE");

					}
				}
				// The theme colours are applied here before the network requests start, so the
				// links show the right colours even before settings arrive.
				if (!serverDownFlag) {
					txtForgotPassword.setTextColor(Color.parseColor(BaseApplication.theme.getMemberLoginTheme().getPrimaryFontColor().getColorCode()));
					txtOR.setTextColor(Color.parseColor(BaseApplication.theme.getMemberLoginTheme().getPrimaryFontColor().getColorCode()));
					loadGuestMenuItems();
					getAppConfigurations();
				} else {
					txtForgotPassword.setVisibility(View.GONE);
				}

				setEditDoneListener();
				applyTheme();
				// The same watcher is attached to both fields, so a change in either one restyles
				// the sign-in button.
				edtUserName.addTextChangedListener(loginTextWatcher);
				edtPassword.addTextChangedListener(loginTextWatcher);

				// A message passed in under forgot_password is shown with a callback that does
				// nothing.
				if(getIntent() != null && getIntent().getBundleExtra("forgot_password") != null){
					showDialog(getIntent().getBundleExtra("forgot_password").getString("forgot_password"), new OnItemClickCallback() {
						@Override
						public void onItemClicked(Object object) {

						}
					});
				}
				if (isServerDownFlag()) {
					// An empty or null server message falls back to the connection-timeout text
					// from CallbackAdapter.
					showDialog((Utilities.notNullOrEmpty(dialogMessage)) ? dialogMessage : CallbackAdapter.NETWORK_ERROR_CONNECTION_TIMOEUT);
				}
			} else {
				showDialog("Client not found");
				// The dialog is shown and the activity is finished straight away; nothing else on
				// the screen is wired.
				finish();
			}

			validateSettingsIcon(imgSettings);

		} catch (Exception e) {
			Utilities.log(e);
		}
	}

	@Override
	public int getContentFrameId() {
		return 0;
	}

	/**
	 * Restyles the sign-in button on every text change without touching its enabled state. If
	 * either trimmed field is empty, it uses the divider colour and shape type 1; otherwise it
	 * uses the accent font colour and shape type 2. Example: username "  " and password "x" trim
	 * to "" and "x", so the button keeps the empty look.
	 */
	private TextWatcher loginTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String txtEmailEntered = edtUserName.getText().toString().trim();
			String txtPasswordEntered = edtPassword.getText().toString().trim();
			// The condition reduces to "either field is empty after trimming"; the first clause
			// adds nothing.
			if ((txtEmailEntered.isEmpty() && txtPasswordEntered.isEmpty()) || txtEmailEntered.isEmpty() || txtPasswordEntered.isEmpty()) {
				BaseApplication.themeManager.applyCustomFontColor(btnSignIn, BaseApplication.theme.getMemberLoginTheme().getDividerColor());
				applySignInShape(btnSignIn, 1);
			} else {
				BaseApplication.themeManager.applyCustomFontColor(btnSignIn, BaseApplication.theme.getMemberLoginTheme().getAccentFontColor());
				applySignInShape(btnSignIn, 2);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};


	/**
	 * Runs only from the successful settings callback. It shows sign-up when mobile sign-up is
	 * allowed, loads the background and logo images, sets the username hint and decides whether
	 * forgot-password is shown.
	 */
	private void loadView() {
		try {
			if (settingsConfiguration != null && settingsConfiguration.isMobileSignUp()) {
				enableSignup();
			}

			Utilities.displayImage(this, getLoginBackgroundLogoUrl(), imgBackground);

			Utilities.displayImage(this, getLoginLogo(), imgClubLogo);

			// Any login-via value other than TYPE_EMAIL is treated as member-number login.
			if (settingsConfiguration.getLoginVia() == Constants.TYPE_EMAIL) {
				edtUserName.setHint("Email");
			} else {
				edtUserName.setHint("Member Number");
			}

			// Forgot-password needs two things: it must not be hidden, and it must have a
			// non-empty URL. Its click listener is attached only here, so a tap can reach
			// forgotLinkDialog only after settings have loaded.
			if (settingsConfiguration != null && !(settingsConfiguration.getHideForgotPassword())) {
				if(settingsConfiguration.getForgotPasswordUrl() != null && !settingsConfiguration.getForgotPasswordUrl().isEmpty()){
					txtForgotPassword.setVisibility(View.VISIBLE);
					txtForgotPassword.setOnClickListener(this);
				}else{
					txtForgotPassword.setVisibility(View.GONE);
				}
			} else {
				txtForgotPassword.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Utilities.log(e);
		}
	}


	/**
	 * Returns "" rather than null when there are no settings or no background entry, so
	 * displayImage always receives a string.
	 */
	private String getLoginBackgroundLogoUrl() {
		String loginBgUrl = "";
		if (settingsConfiguration != null && settingsConfiguration.getLoginBg() != null) {
			loginBgUrl = settingsConfiguration.getLoginBg().getImageInfo();
		}

		return loginBgUrl;
	}

	private void initProgressBar() {
		loadingDialog = new LoadingDialog();
	}

	/**
	 * Builds a Member from the entered credentials and the client's company and site ids, then
	 * asks MemberManager to validate it. With email login the username must pass isEmailValid;
	 * otherwise it is sent as the member number.
	 */
	private void loginMember(String userName, String password) {
		// Settings that are missing are fetched again and this attempt ends; the user has to
		// submit again once they arrive.
		if (settingsConfiguration == null) {
			getAppConfigurations();
			return;
		}


		// The loader is shown before the email check, so the invalid-email branch must hide it
		// before it returns.
		showLoader();
		int companyId = client.getCompanyId();
		int siteId = client.getSiteId();
		Member member = new Member();

		if (settingsConfiguration != null) {
			if (settingsConfiguration.getLoginVia() == Constants.TYPE_EMAIL) {
				member.setPrimaryEmail(userName);
				if (!isEmailValid(userName)) {
					hideLoader();
					showDialog("Please enter valid email address");
					return;
				}
			} else {
				member.setMemberNumber(userName);
			}
		}

		member.setPassword(password);
		// The password fields are encrypted with the settings key only when useNewService is set;
		// otherwise the plain password stays on the member.
		if (settingsConfiguration != null && useNewService) {
			member = Utilities.encryptPasswordFields(member, settingsConfiguration.getNskey(), useNewService);
		}
		member.setCompanyId(companyId);
		member.setSiteId(siteId);
		member.setUseNewService(useNewService);


		memberManager.validateMember(member, new OnFetchData() {
			@Override
			public void receivedData(Response response) {
				hideLoader();
				// An invalid response, or a valid one without a member, falls through to the
				// dialog showing the server's response message.
				if (response.isValid()) {
					Member member = (Member) response.getResponse();

					if (member != null) {
						// The member id is stored again as its decimal string, for example 1234
						// becomes "1234".
						member.setMemberUK(Integer.toString(member.getMemberId().intValue()));
						// Restores the password the user typed, trimmed, on the returned member.
						member.setPassword(password);
						member.setClientId(Configuration.getInstance().getClient().getClientId());

						// Stores an encrypted copy of the member's memberCd. Any matching stored
						// record is deleted first, the device id is updated with the encrypted
						// member id, and then the new record is saved.
						MemberCD memberCd = Utilities.encryptMember(member.getMemberCd(), settingsConfiguration.getNskey());
						memberManager.deleteMemberCDExtended(memberCd);
						updateDeviceUniqueId(memberCd.getEncryptedMemberId(), Utilities.getAndroidUniqueId());
						memberManager.saveMemberCD(memberCd);

						try {
							member = Utilities.decryptMember(member, settingsConfiguration.getNskey(), useNewService);
						} catch (Exception e) {
							Utilities.log(e);
						}

						// The member is set on Configuration before MainActivity starts. The
						// remaining steps then run and the screen finishes, and the return skips
						// the error dialog.
						Configuration.getInstance().setMember(member);
						startActivity(new Intent(LoginActivity.this, MainActivity.class));
						updateMultiSiteCase(settingsConfiguration);
						getAppTheme();
						finish();
						return;
					}
				}
				showDialog(response.getResponseMessage());
			}
		});
	}

	/**
	 * Returns false when either field is blank after trimming; validateAndLogin then does nothing
	 * and shows no message.
	 */
	private boolean validateFields() {
		if (edtUserName.getText().toString().trim().equalsIgnoreCase("")) {
			return false;
		} else if (edtPassword.getText().toString().trim().equalsIgnoreCase("")) {
			return false;
		}

		return true;
	}

	/**
	 * Requires first name, last name and email. The phone number is required only when the
	 * settings demand it, and settingsConfiguration must be non-null when this is called.
	 */
	private boolean validateSignupFields() {
		if (edtFirstName.getText().toString().trim().equalsIgnoreCase("")) {
			return false;
		} else if (edtLastName.getText().toString().trim().equalsIgnoreCase("")) {
			return false;
		} else if (edtEmailAddress.getText().toString().trim().equalsIgnoreCase("")) {
			return false;
		} else if (settingsConfiguration.isPhoneRequiredForSignUp() && edtPhoneNo.getText().toString().trim().equalsIgnoreCase("")) {
			return false;
		}

		return true;
	}

	private boolean validated() {

		return true;
	}

	/**
	 * Requests the app settings with argument 0 behind the loader. On success it keeps them in the
	 * field and in preferences, then runs loadView; on failure it only hides forgot-password.
	 */
	private void getAppConfigurations() {
		showLoader();
		memberManager.getAppSettingsConfigurations(0, new OnFetchData() {
			@Override
			public void receivedData(Response response) {
				hideLoader();
				if (response.isValid()) {

					settingsConfiguration = (SettingsConfiguration) response.getResponse();
					// The copy in preferences is what swapTransition reads to decide on the phone
					// field.
					basePreferenceHelper.putSettingsConfiguration((SettingsConfiguration) response.getResponse());
					loadView();
				} else {
					txtForgotPassword.setVisibility(View.GONE);
				}
			}
		});
	}


	/**
	 * Fetches guest menu links without a loader and reveals up to three link buttons; the response
	 * is cast unchecked to a list of SideMenuItem.
	 */
	private void loadGuestMenuItems() {

		SideMenuItemManager sideMenuManager = new SideMenuItemManager(this);
		sideMenuManager.loadGuestMenuItems(new OnFetchData() {
			@Override
			public void receivedData(Response response) {
				if (response.isValid()) {
					menuLinks = (ArrayList<SideMenuItem>) response.getResponse();

					if (menuLinks != null) {
						// cases fall through so that one button is shown per available link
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
								break;
						}
					}
				}
			}
		});
	}

	/**
	 * Enter or the IME Done action in the username field moves focus to the password field; in the
	 * password field it submits the login. Returning false leaves the event unconsumed, so default
	 * editor handling still runs.
	 */
	private void setEditDoneListener() {
		edtUserName.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
					edtPassword.requestFocus();
				}
				return false;
			}
		});

		edtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
					validateAndLogin();
				}
				return false;
			}
		});
	}


	/**
	 * Recreates themeManager around the current shared theme and colours every view from the
	 * member-login theme. In server-down mode it first replaces the theme with a new Theme,
	 * discarding any loaded one.
	 */
	private void applyTheme() {

		if (isServerDownFlag()) {
			BaseApplication.theme = new Theme();
		}

		BaseApplication.themeManager = new ThemeManager(BaseApplication.theme, getApplicationContext());

		BaseApplication.themeManager.applyCustomFontColor(edtUserName, BaseApplication.theme.getMemberLoginTheme().getPrimaryFontColor());
		edtUserName.setHintTextColor(Color.parseColor(BaseApplication.theme.getMemberLoginTheme().getDividerColor().getColorCode()));
		edtPassword.setHintTextColor(Color.parseColor(BaseApplication.theme.getMemberLoginTheme().getDividerColor().getColorCode()));

		int LOGIN_EDITTEXT_SHAPE_DRAWABLE = R.drawable.round_shape_drawable;
		Drawable drawable = Utilities.getDrawableForViews(this, LOGIN_EDITTEXT_SHAPE_DRAWABLE);

		edtUserName.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getMemberLoginTheme().getDividerColor().getColorCode()));
		edtPassword.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getMemberLoginTheme().getDividerColor().getColorCode()));

		// The sign-up form fields always use white text, independent of the theme.
		BaseApplication.themeManager.applyCustomFontColor(edtFirstName, "#ffffff");
		BaseApplication.themeManager.applyCustomFontColor(edtLastName, "#ffffff");
		BaseApplication.themeManager.applyCustomFontColor(edtEmailAddress, "#ffffff");
		BaseApplication.themeManager.applyCustomFontColor(edtPhoneNo, "#ffffff");
		BaseApplication.themeManager.applyCustomFontColor(edtPassword, BaseApplication.theme.getMemberLoginTheme().getPrimaryFontColor());
		BaseApplication.themeManager.applyCustomFontColor(btnSignUp, BaseApplication.theme.getMemberLoginTheme().getAccentFontColor());
		BaseApplication.themeManager.applyCustomFontColor(btnLink1, BaseApplication.theme.getMemberLoginTheme().getAccentFontColor());
		BaseApplication.themeManager.applyCustomFontColor(btnLink2, BaseApplication.theme.getMemberLoginTheme().getAccentFontColor());
		BaseApplication.themeManager.applyCustomFontColor(btnLink3, BaseApplication.theme.getMemberLoginTheme().getAccentFontColor());

		BaseApplication.themeManager.applyCustomFontColor(txtOR, BaseApplication.theme.getMemberLoginTheme().getPrimaryFontColor().getColorCode());
		BaseApplication.themeManager.applyCustomFontColor(txtForgotPassword, BaseApplication.theme.getMemberLoginTheme().getPrimaryFontColor().getColorCode());



		BaseApplication.themeManager.applyButtonStyle(btnSignUp);
		BaseApplication.themeManager.applyButtonStyle(btnLink1);
		BaseApplication.themeManager.applyButtonStyle(btnLink2);
		BaseApplication.themeManager.applyButtonStyle(btnLink3);
		BaseApplication.themeManager.applyB2Style(txtOR);


		applyEyeIcon(R.drawable.icon_show_password);

		BaseApplication.themeManager.setBackgroundColor(linBackground, BaseApplication.theme.getMemberLoginTheme().getSplashBackgroundColor().getColorCode());
		BaseApplication.themeManager.applyButtonStyle(btnSignIn);
		// The fields start empty, so the sign-in button gets the same empty look that
		// loginTextWatcher gives it.
		BaseApplication.themeManager.applyCustomFontColor(btnSignIn, BaseApplication.theme.getMemberLoginTheme().getDividerColor());
		applySignInShape(btnSignIn, 1);
		applyShape(btnSignUp);
		applyShape(btnLink1);
		applyShape(btnLink2);
		applyShape(btnLink3);

		BaseApplication.themeManager.setBackgroundColor(viewLayout, BaseApplication.theme.getMemberLoginTheme().getBackgroundColor().getColorCode());


	}


	/**
	 * Loads a new icon each time and then tints it with the divider colour, since a fresh resource
	 * does not carry the earlier tint.
	 */
	private void applyEyeIcon(int eyeIcon) {

		imgEye.setImageResource(eyeIcon);
		BaseApplication.themeManager.applyIconsColorFilter(imgEye, BaseApplication.theme.getMemberLoginTheme().getDividerColor().getColorCode());
	}

	/**
	 * Gives the button a new oval drawable, then passes the accent colour and the accent font
	 * colour to themeManager's two shape-colouring calls.
	 */
	private void applyShape(Button button) {
		int BUTTON_SIGNIN_SHAPE_DRAWABLE = R.drawable.shape_oval_drawable;
		Drawable drawable = Utilities.getDrawableForViews(this, BUTTON_SIGNIN_SHAPE_DRAWABLE);
		button.setBackground(drawable);
		BaseApplication.themeManager.setShapeBackgroundColor(button.getBackground(), BaseApplication.theme.getMemberLoginTheme().getAccentColor().getColorCode());
		BaseApplication.themeManager.setShapeBackgroundColorEditText(button.getBackground(), BaseApplication.theme.getMemberLoginTheme().getAccentFontColor().getColorCode());
	}

	/**
	 * In both branches the button gets a new oval drawable and the accent colour for the first
	 * colouring call. Type 1 uses the divider colour for the second call; any other value uses the
	 * accent font colour.
	 */
	private void applySignInShape(Button button, int shapeType) {
		int BUTTON_SIGNIN_SHAPE_DRAWABLE = R.drawable.shape_oval_drawable;
		Drawable drawable = Utilities.getDrawableForViews(this, BUTTON_SIGNIN_SHAPE_DRAWABLE);
		if (shapeType == 1) {
			button.setBackground(drawable);
			BaseApplication.themeManager.setShapeBackgroundColor(button.getBackground(), BaseApplication.theme.getMemberLoginTheme().getAccentColor().getColorCode());
			BaseApplication.themeManager.setShapeBackgroundColorEditText(button.getBackground(), BaseApplication.theme.getMemberLoginTheme().getDividerColor().getColorCode());
		} else {
			button.setBackground(drawable);
			BaseApplication.themeManager.setShapeBackgroundColor(button.getBackground(), BaseApplication.theme.getMemberLoginTheme().getAccentColor().getColorCode());
			BaseApplication.themeManager.setShapeBackgroundColorEditText(button.getBackground(), BaseApplication.theme.getMemberLoginTheme().getAccentFontColor().getColorCode());
		}

	}





	/**
	 * Only reveals the OR text and the sign-up button; it is called from loadView when mobile
	 * sign-up is allowed.
	 */
	private void enableSignup() {
		txtOR.setVisibility(View.VISIBLE);
		btnSignUp.setVisibility(View.VISIBLE);
	}

	/**
	 * Dispatches on the id of the clicked view.
	 */
	@Override
	public void onClick(View v) {
		Object selectedItem = null;
		switch (v.getId()) {


			case R.id.btnSignIn:
				if (isSignIn) {
					validateAndLogin();
				} else {
					isSignIn = true;
					View viewToReplace = viewLayout.findViewById(R.id.btnSignUp);
					swapTransition(v, viewToReplace);
				}
				break;


			case R.id.btnSignUp:
				// Sign-up opens RegistrationActivity; the in-place form switch in swapTransition
				// is reached only through the sign-in button.
				Intent intent=new Intent(this, RegistrationActivity.class);
				startActivity(intent);
				break;

			case R.id.txtForgotPassword:
				forgotLinkDialog();
				break;

			case R.id.btnLink1:
				// Index 0 to 2 matches the link button, which is visible only when menuLinks has
				// that many entries.
				selectedItem = menuLinks.get(0);
				handleWebView((SideMenuItem) selectedItem);
				break;

			case R.id.btnLink2:
				selectedItem = menuLinks.get(1);
				handleWebView((SideMenuItem) selectedItem);
				break;

			case R.id.btnLink3:
				selectedItem = menuLinks.get(2);
				handleWebView((SideMenuItem) selectedItem);
				break;


			case R.id.imgEye:
				// When masked, the icon shows the show-password image and
				// PasswordTransformationMethod is applied; a null method shows plain text. The
				// selection call puts the cursor back at the end of the text.
				isPasswordHide = !isPasswordHide;
				applyEyeIcon(isPasswordHide ? R.drawable.icon_show_password : R.drawable.icon_hide_password);

				edtPassword.setTransformationMethod(isPasswordHide ? new PasswordTransformationMethod() : null);
				edtPassword.setSelection(edtPassword.length());
				break;

			case R.id.imgSettings: {
				// With a network connection, it opens MainActivity with KEY_FROM_LOGIN set to "1"
				// and returns; without one, it shows the no-internet dialog.
				if (Utilities.isNetworkAvailable(BaseApplication.getAppContext())) {

					Bundle bundle = new Bundle();
					bundle.putString(KEY_FROM_LOGIN, "1");
					Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
					mainIntent.putExtras(bundle);
					startActivity(mainIntent);
					return;
				}
				showDialog(CallbackAdapter.NETWORK_ERROR_NO_INTERNET_CONNECTION);
				break;
			}

		}
	}

	/**
	 * Wraps the forgot-password URL in a SideMenuItem and WebPage, so it opens through the same
	 * web-view path as the guest links. A null or empty URL does nothing.
	 */
	private void forgotLinkDialog() {
		if (settingsConfiguration.getForgotPasswordUrl() != null && !settingsConfiguration.getForgotPasswordUrl().isEmpty()) {

			SideMenuItem sideMenuItem = new SideMenuItem();
			WebPage webPage = new WebPage();
			sideMenuItem.setAppMenuItemName("Forget Password");
			webPage.setUrl(settingsConfiguration.getForgotPasswordUrl());

			sideMenuItem.setWebPage(webPage);
			handleWebView(sideMenuItem);
		}
	}

	/**
	 * Asks the server to reset the password for the given email. On success it clears both fields
	 * and shows the response, cast to String; on failure it shows the response message.
	 */
	private void forgotPassword(String email) {
		showLoader();
		memberManager.forgotPassword(email, new OnFetchData() {
			@Override
			public void receivedData(Response response) {
				hideLoader();
				if (response.isValid()) {
					edtUserName.setText("");
					edtPassword.setText("");
					showDialog((String) response.getResponse());
				} else {
					showDialog(response.getResponseMessage());
				}
			}
		});
	}

	/**
	 * Swaps two children of viewLayout and animates the change under linBackground. Example: from
	 * at index 3 and to at index 5. Removing from puts to at 4, and adding from at 5 puts to at 4
	 * and from at 5. Removing to then moves from to 4, and adding to at 3 gives to at 3 and from
	 * at 5.
	 */
	private void swapTransition(View fromView, View toView) {
		int indexFrom = viewLayout.indexOfChild(fromView);
		int indexTo = viewLayout.indexOfChild(toView);
		TransitionManager.beginDelayedTransition(linBackground);
		viewLayout.removeView(fromView);
		viewLayout.addView(fromView, indexTo);
		viewLayout.removeView(toView);
		viewLayout.addView(toView, indexFrom);
		if(settingsConfiguration.getForgotPasswordUrl() != null && !settingsConfiguration.getForgotPasswordUrl().isEmpty()){
			txtForgotPassword.setVisibility(View.VISIBLE);
		}else{
			txtForgotPassword.setVisibility(View.GONE);
		}

		edtUserName.setVisibility(isSignIn ? View.VISIBLE : View.GONE);

		edtFirstName.setVisibility(isSignIn ? View.GONE : View.VISIBLE);

		edtLastName.setVisibility(isSignIn ? View.GONE : View.VISIBLE);
		edtEmailAddress.setVisibility(isSignIn ? View.GONE : View.VISIBLE);
		// The phone field is toggled only when the settings saved in preferences require it;
		// otherwise its visibility is left unchanged.
		if (basePreferenceHelper.getSettingsConfiguration().isPhoneRequiredForSignUp()) {
			edtPhoneNo.setVisibility(isSignIn ? View.GONE : View.VISIBLE);
		}


		// The active button gets the palette accent fill and the primary font colour. The other
		// button gets a fully transparent fill and the font background colour.
		if (isSignIn) {

			BaseApplication.themeManager.setShapeBackgroundColor(btnSignUp.getBackground(), "#00000000");
			BaseApplication.themeManager.setShapeBackgroundColorEditText(btnSignUp.getBackground(), BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
			BaseApplication.themeManager.setShapeBackgroundColor(btnSignIn.getBackground(), BaseApplication.theme.getPalette().getAccentColor().getColorCode());
			BaseApplication.themeManager.setShapeBackgroundColorEditText(btnSignIn.getBackground(), BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
		} else {

			BaseApplication.themeManager.setShapeBackgroundColor(btnSignIn.getBackground(), "#00000000");
			BaseApplication.themeManager.setShapeBackgroundColorEditText(btnSignIn.getBackground(), BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
			BaseApplication.themeManager.setShapeBackgroundColor(btnSignUp.getBackground(), BaseApplication.theme.getPalette().getAccentColor().getColorCode());
			BaseApplication.themeManager.setShapeBackgroundColorEditText(btnSignUp.getBackground(), BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
		}
	}

	/**
	 * A null item or web page shows a "Content not found" snackbar. Otherwise the item is
	 * serialised to JSON under the "webview" extra and WebViewActivity is started for a result.
	 */
	@Override
	public void handleWebView(SideMenuItem sideMenuItem) {

		if(sideMenuItem == null || sideMenuItem.getWebPage() == null){
			Snackbar.make(viewLayout,"Content not found",Snackbar.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("webview", GsonInstrumentation.toJson(new Gson(), sideMenuItem));
		startActivityForResult(intent, LAUNCH_WEBVIEW_ACTIVITY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A RESULT_OK result that carries a forgot_password bundle shows its message, just as
		// onCreate does for a launch intent; a cancelled result is only logged.
		if (requestCode == LAUNCH_WEBVIEW_ACTIVITY) {
			if (resultCode == RESULT_OK) {
				if(data != null && data.getBundleExtra("forgot_password") != null){
					showDialog(data.getBundleExtra("forgot_password").getString("forgot_password"), new OnItemClickCallback() {
						@Override
						public void onItemClicked(Object object) {

						}
					});
				}
			}
			if (resultCode == RESULT_CANCELED) {
				Utilities.log(Constants.KEY_PACKAGE,"Task Could not be completed");

			}
		}
	}

	/**
	 * Shows an informational dialog with an empty title, no cancel text and an "Ok" button. All
	 * three callbacks do nothing, so closing the dialog has no effect on this screen.
	 */
	@Override
	public void showDialog(String message) {
		GenericConfirmationDialog genericConfirmationDialog = new GenericConfirmationDialog();

		Bundle args = new Bundle();
		args.putString("title", "");
		args.putString("info", message);
		args.putString("cancel_info", "");
		args.putString("okay_info", "Ok");

		genericConfirmationDialog.setArguments(args);

		genericConfirmationDialog.setCallBack(new OnClickListener() {
			@Override
			public void onCancelledPressed() {

			}

			@Override
			public void onOkayPressed() {

			}

			@Override
			public void onCrossClicked() {

			}

		});

		genericConfirmationDialog.show(getSupportFragmentManager(), GenericConfirmationDialog.class.getSimpleName());
	}

	/**
	 * Both values are trimmed before loginMember receives them, so surrounding spaces in the
	 * password are dropped.
	 */
	private void validateAndLogin() {
		if (validateFields()) {
			loginMember(edtUserName.getText().toString().trim(), edtPassword.getText().toString().trim());
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onResume, so the receiver is removed before the activity
		// is gone.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(finishBroadCastReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering on resume means the broadcast can finish this screen even while another
		// activity it started is in front.
		LocalBroadcastManager.getInstance(this).registerReceiver(finishBroadCastReceiver, new IntentFilter("com.nsplus.finishactivity"));
	}

	@Override
	public void onBackStackChanged() {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the initial press hides the keyboard; returning false leaves the touch unconsumed
		// for other handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Utilities.hideKeyboard(this);
		}
		return false;
	}

	/**
	 * Read by onCreate and applyTheme to choose the server-down behaviour.
	 */
	public boolean isServerDownFlag() {
		return serverDownFlag;
	}

	public void setServerDownFlag(boolean serverDownFlag) {
		this.serverDownFlag = serverDownFlag;
	}
}
