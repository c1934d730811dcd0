/*
 * Builds a sign-up form through the RegistrationVOperations methods (the show*, hide* and load*
 * calls), which turn fields on, set their hints and hand in the lists to choose from; a
 * RegistrationPOperationsImpl presenter is given this activity. Text watchers and picker callbacks
 * copy what the user types or picks straight into one Guest and one Address held as fields, so
 * validateFields checks the model rather than the views for most fields. A single NextGenPicker
 * serves every list field; its type number says which list it holds, and handlePickerValues maps a
 * picked index back onto the matching list. The check button in the top bar runs validateFields
 * and, when it passes, sends both objects to the presenter inside a GuestRegistration.
 */
package com.normevo.larchmont.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.registration.RegistrationPOperationsImpl;
import com.normevo.larchmont.activities.registration.RegistrationVOperations;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.coredata.Guest;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.larchmont.customviews.nextgenpicker.NextGenPicker;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.lookup.Country;
import com.normevo.larchmont.dao.lookup.LookUpManager;
import com.normevo.larchmont.dao.lookup.State;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.model.MemberPart;
import com.normevo.larchmont.model.member.Address;
import com.normevo.larchmont.model.member.AddressType;
import com.normevo.larchmont.model.registration.AddressItem;
import com.normevo.larchmont.model.registration.GuestRegistration;
import com.normevo.larchmont.model.registration.MemberType;
import com.normevo.larchmont.model.registration.RegistrationProperties;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * The activity is its own listener for clicks, touches, focus changes and picker events; the
 * CallbackNextGenPicker methods (onClickListener, onValueChangedListener, onShowPicker,
 * onHidePicker) are how picker activity reaches the form.
 */
public class RegistrationActivity extends DockActivity implements
		RegistrationVOperations, View.OnClickListener,
		CallbackNextGenPicker, View.OnTouchListener,
		View.OnFocusChangeListener {

	/**
	 * Created in initPresenters, then used to request states and to submit the registration; it is
	 * null until onCreate has reached that step.
	 */
	RegistrationPOperationsImpl presenter;
	MemberManager memberManager;
	/**
	 * Address types handed in through showAddressTypes; the picker array is built from this list
	 * in the same order, so a picker index is also an index into this list.
	 */
	private ArrayList<AddressType> addressTypes;
	@BindView(R.id.content_frame)
	FrameLayout contentFrame;
	@BindView(R.id.drawer_layout)
	DrawerLayout drawerLayout;
	@BindView(R.id.drawer_frame)
	FrameLayout drawerFrame;
	@BindView(R.id.drawerLeft)
	LinearLayout drawerLeft;
	@BindView(R.id.customTopBar)
	CustomTopBar customTopBar;
	@BindView(R.id.imgClearMemberType)
	ImageView imgClearMemberType;
	@BindView(R.id.imgClearGender)
	ImageView imgClearGender;
	@BindView(R.id.imgClearAddressType)
	ImageView imgClearAddressType;
	@BindView(R.id.imgClearDob)
	ImageView imgClearDob;
	@BindView(R.id.imgClearCountry)
	ImageView imgClearCountry;
	@BindView(R.id.imgClearState)
	ImageView imgClearState;
	@BindView(R.id.pickerGeneral)
	LinearLayout pickerGeneral;
	@BindView(R.id.linRoot)
	LinearLayout linRoot;
	@BindView(R.id.scrollRoot)
	ScrollView scrollRoot;
	@BindView(R.id.linActionBar)
	LinearLayout linActionBar;
	@BindView(R.id.linContainerMemberType)
	LinearLayout linContainerMemberType;
	@BindView(R.id.linContainerMemberType1)
	LinearLayout linContainerMemberType1;
	@BindView(R.id.linUserNames)
	LinearLayout linUserNames;
	@BindView(R.id.linContainerGender)
	LinearLayout linContainerGender;
	@BindView(R.id.linContainerInner)
	LinearLayout linContainerInner;
	@BindView(R.id.linContainerInnerLblGender)
	LinearLayout linContainerInnerLblGender;
	@BindView(R.id.linContainer5)
	LinearLayout linContainer5;
	@BindView(R.id.linContainer6)
	LinearLayout linContainer6;
	@BindView(R.id.linContainer8)
	LinearLayout linContainer8;
	@BindView(R.id.linContainerAddressType)
	LinearLayout linContainerAddressType;
	@BindView(R.id.linContainerAddressTypeB)
	LinearLayout linContainerAddressTypeB;
	@BindView(R.id.linContainerAddressTypeC)
	LinearLayout linContainerAddressTypeC;
	@BindView(R.id.linContainerCountryLbl)
	LinearLayout linContainerCountryLbl;
	@BindView(R.id.linContainerCountry)
	LinearLayout linContainerCountry;
	@BindView(R.id.linContainerState)
	LinearLayout linContainerState;
	@BindView(R.id.linContainerStateInner)
	LinearLayout linContainerStateInner;
	@BindView(R.id.linAddressFields)
	LinearLayout linAddressFields;
	@BindView(R.id.linContainerAddress)
	LinearLayout linContainerAddress;
	@BindView(R.id.linState)
	LinearLayout linState;
	@BindView(R.id.edtFirstName)
	AnyEditTextView edtFirstName;
	@BindView(R.id.edtLastName)
	AnyEditTextView edtLastName;
	@BindView(R.id.edtEmail)
	AnyEditTextView edtEmail;
	@BindView(R.id.edtEmailConfirm)
	AnyEditTextView edtEmailConfirm;
	@BindView(R.id.edtPassword)
	AnyEditTextView edtPassword;
	@BindView(R.id.edtConfirmPassword)
	AnyEditTextView edtConfirmPassword;
	@BindView(R.id.edtPhone)
	AnyEditTextView edtPhone;
	@BindView(R.id.edtAddress1)
	AnyEditTextView edtAddress1;
	@BindView(R.id.edtAddress2)
	AnyEditTextView edtAddress2;
	@BindView(R.id.edtCity)
	AnyEditTextView edtCity;
	@BindView(R.id.relativeMain) RelativeLayout relativeMain;
	@BindView(R.id.txtState)
	AnyTextView txtState;
	@BindView(R.id.txtMemberType)
	AnyTextView txtMemberType;
	@BindView(R.id.txtGender)
	AnyTextView txtGender;
	@BindView(R.id.txtLblGender)
	AnyTextView txtLblGender;
	@BindView(R.id.txtLblMemberType)
	AnyTextView txtLblMemberType;
	@BindView(R.id.txtLblAddressType)
	AnyTextView txtLblAddressType;
	@BindView(R.id.txtLblCountry)
	AnyTextView txtLblCountry;
	@BindView(R.id.txtLblState)
	AnyTextView txtLblState;
	@BindView(R.id.txtLblDateOfBirth)
	AnyTextView txtLblDateOfBirth;
	@BindView(R.id.txtAddresType)
	AnyTextView txtAddresType;
	@BindView(R.id.txtCountry)
	AnyTextView txtCountry;
	@BindView(R.id.edtState)
	AnyEditTextView edtState;
	@BindView(R.id.edtZipCode)
	AnyEditTextView edtZipCode;
	@BindView(R.id.edtDateOfBirth)
	AnyTextView edtDateOfBirth;
	@BindView(R.id.textInputState)
	TextInputLayout textInputState;
	@BindView(R.id.txAddressHeader)
	AnyTextView txAddressHeader;
	@BindView(R.id.lblFirstName)
	AnyTextView lblFirstName;
	@BindView(R.id.lblLastName)
	AnyTextView lblLastName;
	@BindView(R.id.lblEmail)
	AnyTextView lblEmail;
	@BindView(R.id.lblConfirmEmail)
	AnyTextView lblConfirmEmail;
	@BindView(R.id.lblAddress1)
	AnyTextView lblAddress1;
	@BindView(R.id.lblAddress2)
	AnyTextView lblAddress2;
	@BindView(R.id.lblCity)
	AnyTextView lblCity;
	@BindView(R.id.lblPhone)
	AnyTextView lblPhone;
	@BindView(R.id.lblZipCode)
	AnyTextView lblZipCode;


	/**
	 * Icons tinted in applyTheme with the typography's font background color and placed at the
	 * right of the list fields and the date field.
	 */
	private Drawable drawableUpArrow;
	private Drawable drawableDownArrow;
	private Drawable drawableDateOfBirth;
	private Drawable drawable;
	/**
	 * Red error icon that validateFields puts at the right of a name or email field that fails its
	 * format check, and removes from a name field once it passes.
	 */
	private Drawable drawableError;
	private ArrayList<Country> countries;
	private ArrayList<MemberType> memberTypes;
	private ArrayList<MemberPart> genders;
	private ArrayList<State> states;
	private NextGenPicker nextGenPicker;
	/**
	 * Set by loadRegistrationProperties and read by the check button; while it is still null,
	 * validateFields throws on its first property read, catches the exception and returns false.
	 */
	private RegistrationProperties registrationProperties;
	/**
	 * The country assigned last, either picked or the only one offered; validateFields asks for a
	 * state only when this country carries a non-empty state list.
	 */
	private Country country;
	private LookUpManager lookUpManager;

	/**
	 * Live model of the guest, written by the watchers and pickers; the check button sends this
	 * same instance.
	 */
	private Guest member = new Guest();
	private Address address= new Address();


	/**
	 * Picker kinds passed to NextGenPicker.setType and handed back in the picker callbacks;
	 * comparing getType with one of them tells whether that list is the one already open.
	 */
	private final int PICKER_MEMBER_TYPE = 1;
	private final int PICKER_GENDER = 2;
	private final int PICKER_ADDRESS_TYPE = 3;
	private final int PICKER_COUNTRY = 4;
	private final int PICKER_STATES = 5;

	/**
	 * Last picked index for each list. Zero doubles as "nothing picked yet", so opening a picker
	 * while its index is 0 selects and stores the first item at once; any other value reopens the
	 * picker at that position.
	 */
	private int memberTypeIndex = 0;
	private int genderTypeIndex = 0;
	private int countryTypeIndex = 0;
	private int addressTypeIndex = 0;
	private int statesTypeIndex = 0;


	/**
	 * Hints ending in an asterisk, applied to a field only when its AddressItem is flagged as
	 * priority, or for gender when the flag passed in equals 3.
	 */
	private final String HINT_FIRST_NAME="First Name*";
	private final String HINT_LAST_NAME="Last Name*";
	private final String HINT_EMAIL="Email*";
	private final String HINT_CONFIRM_EMAIL ="Confirm Email*";
	private final String HINT_PASSWORD="Password*";
	private final String HINT_CONFIRM_PASSWORD="Confirm Password*";
	private final String HINT_MEMBER_TYPE="Member Type*";
	private final String HINT_GENDER="Gender*";
	private final String HINT_ADDRESS_1="Address I*";
	private final String HINT_ADDRESS_TYPE="Address Type*";
	private final String HINT_COUNTRY="Country*";
	private final String HINT_CITY="City*";
	private final String HINT_STATE="State*";
	private final String HINT_ZIP_CODE="Zip Code*";
	private final String HINT_PHONE="Phone*";
	private final String HINT_DATE_OF_BIRTH="Date Of Birth*";

	@Override
	public void showError(TextView view) {
	}

	@Override
	public void showError(TextView view, String message) {
	}

	/**
	 * Needs the views bound by ButterKnife. Every field gets the same bordered drawable tinted
	 * with the palette's divider color, and the list fields and the date field get a tinted icon
	 * at the right.
	 */
	private void applyTheme() {
		// Each icon is tinted with the typography's font background color so it matches the text
		// of the fields.
		this.drawableUpArrow = BaseApplication.themeManager.getColoredDrawable(getDrawableForViews(R.drawable.ic_arrow_up_gray),
				BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
		this.drawableDownArrow = BaseApplication.themeManager.getColoredDrawable(getDrawableForViews(R.drawable.ic_arrow_down_gray),
				BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
		this.drawableDateOfBirth= BaseApplication.themeManager.getColoredDrawable(getDrawableForViews(R.drawable.ic_calendar_gray),
				BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
		this.drawable = getDrawableForViews(R.drawable.bg_white_4border);
		this.drawableError = BaseApplication.themeManager.getColoredDrawable(getDrawableForViews(R.drawable.ic_error_red),"#FF0000");

		this.edtFirstName.setBackground(BaseApplication.themeManager.getColoredDrawable(this.drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
		this.edtLastName.setBackground(BaseApplication.themeManager.getColoredDrawable(this.drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
		this.edtEmail.setBackground(BaseApplication.themeManager.getColoredDrawable(this.drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
		this.edtEmailConfirm.setBackground(BaseApplication.themeManager.getColoredDrawable(this.drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
		this.edtPassword.setBackground(BaseApplication.themeManager.getColoredDrawable(this.drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
		this.edtConfirmPassword.setBackground(BaseApplication.themeManager.getColoredDrawable(this.drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
		this.edtPhone.setBackground(BaseApplication.themeManager.getColoredDrawable(this.drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
		this.edtDateOfBirth.setBackground(BaseApplication.themeManager.getColoredDrawable(this.drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
		this.edtAddress1.setBackground(BaseApplication.themeManager.getColoredDrawable(this.drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
		this.edtAddress2.setBackground(BaseApplication.themeManager.getColoredDrawable(this.drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
		this.txtAddresType.setBackground(BaseApplication.themeManager.getColoredDrawable(this.drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
		this.txtCountry.setBackground(BaseApplication.themeManager.getColoredDrawable(this.drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
		this.edtCity.setBackground(BaseApplication.themeManager.getColoredDrawable(this.drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
		this.edtState.setBackground(BaseApplication.themeManager.getColoredDrawable(this.drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
		this.edtZipCode.setBackground(BaseApplication.themeManager.getColoredDrawable(this.drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
		this.txtGender.setBackground(BaseApplication.themeManager.getColoredDrawable(this.drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
		this.txtState.setBackground(BaseApplication.themeManager.getColoredDrawable(this.drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
		this.edtDateOfBirth.setBackground(BaseApplication.themeManager.getColoredDrawable(this.drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
		this.txtAddresType.setBackground(BaseApplication.themeManager.getColoredDrawable(this.drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
		this.txtCountry.setBackground(BaseApplication.themeManager.getColoredDrawable(this.drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
		this.txtMemberType.setBackground(BaseApplication.themeManager.getColoredDrawable(this.drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));


		// The right-hand slot carries the calendar or down-arrow icon; showUpArrow and
		// showDownArrow later swap the arrow while a picker is open or closed.
		setViewDrawablesLTRB(this.edtDateOfBirth, null, null, this.drawableDateOfBirth, null);
		setViewDrawablesLTRB(txtGender, null, null, this.drawableDownArrow,null);
		setViewDrawablesLTRB(txtMemberType, null, null, this.drawableDownArrow,null);
		setViewDrawablesLTRB(txtAddresType, null, null, this.drawableDownArrow,null);
		setViewDrawablesLTRB(txtCountry, null, null, this.drawableDownArrow,null);
		setViewDrawablesLTRB(txtState, null, null, this.drawableDownArrow,null);

		BaseApplication.themeManager.applySecondaryColor(linContainer6);
		BaseApplication.themeManager.applyPrimaryFontColor(txAddressHeader);

		// The clear icons share the font background tint used for the arrows.
		BaseApplication.themeManager.applyIconsColorFilter(imgClearMemberType, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
		BaseApplication.themeManager.applyIconsColorFilter(imgClearGender, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
		BaseApplication.themeManager.applyIconsColorFilter(imgClearAddressType, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
		BaseApplication.themeManager.applyIconsColorFilter(imgClearCountry, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
		BaseApplication.themeManager.applyIconsColorFilter(imgClearState, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
		BaseApplication.themeManager.applyIconsColorFilter(imgClearDob, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		BaseApplication.themeManager.applyBackgroundColor(contentFrame);
		BaseApplication.themeManager.applyPrimaryColor(customTopBar);

		// On each edit to the first name, the selection highlight color is set to semi-transparent
		// black.
		edtFirstName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				edtFirstName.setHighlightColor(Color.parseColor("#80000000"));
			}

			@Override
			public void afterTextChanged(Editable editable) {
				
			}
		});
	}

	/**
	 * Each check guards clearFocus, so only the field that holds focus among these nine is
	 * touched.
	 */
	private void clearFocus() {
		if(edtFirstName.hasFocus()){
			this.edtFirstName.clearFocus();
		}
		if(edtLastName.hasFocus()){
			this.edtLastName.clearFocus();
		}
		if(edtEmail.hasFocus()){
			this.edtEmail.clearFocus();
		}
		if(edtConfirmPassword.hasFocus()){
			this.edtConfirmPassword.clearFocus();
		}
		if(edtPhone.hasFocus()){
			this.edtPhone.clearFocus();
		}
		if(edtAddress1.hasFocus()){
			this.edtAddress1.clearFocus();
		}
		if(edtAddress2.hasFocus()){
			this.edtAddress2.clearFocus();
		}
		if(edtCity.hasFocus()){
			this.edtCity.clearFocus();
		}
		if(edtZipCode.hasFocus()){
			this.edtZipCode.clearFocus();
		}
	}

	/**
	 * Shared by both picker callbacks, so a value is stored as soon as the picker reports a tap or
	 * a scroll. pickerValueIndex points into the same list the picker array was built from; for
	 * example, with countries A and B, picking index 1 sets countryTypeIndex to 1, writes B's id
	 * and name into the address and asks the presenter for B's states.
	 */
	private void handlePickerValues(int pickerValueIndex, String value,
			int pickerType) {
		switch (pickerType) {
		case PICKER_MEMBER_TYPE:
			memberTypeIndex = pickerValueIndex;
			imgClearMemberType.setVisibility(View.VISIBLE);
			// Both the id and the name go into the guest; validateFields checks the id, where 0
			// marks no choice.
			MemberType memberType= memberTypes.get(pickerValueIndex);
			txtMemberType.setText(value);
			getMember().setMemberTypeName(memberType.getMemberTypeName());
			getMember().setMemberTypeId(memberType.getMemberTypeId());
			break;

		case PICKER_GENDER:
			genderTypeIndex = pickerValueIndex;
			// Only the gender's name is stored in the guest, with no id.
			MemberPart memberPart = getGenders().get(pickerValueIndex);
			txtGender.setText(value);
			getMember().setGender(memberPart.getName());
			break;
		case PICKER_ADDRESS_TYPE:
			addressTypeIndex = pickerValueIndex;
			// The address type's id and name go onto the shared Address; validateFields checks the
			// name.
			AddressType addressType = getAddressTypes().get(pickerValueIndex);
			txtAddresType.setText(value);
			getAddress().setAddressTypeId(addressType.getAddressTypeId());
			getAddress().setAddressTypeName(addressType.getAddressTypeName());
			break;
		case PICKER_COUNTRY:
			// the state chosen for another country is none of this one's
			if (getAddress().getCountryId() != getCountries().get(pickerValueIndex).getCountryId()) {
				txtState.setText("");
				getAddress().setStateId(0);
				getAddress().setStateName(null);
				imgClearState.setVisibility(View.GONE);
			}
			// The old country id has already been compared above, before the new one is written
			// below.
			countryTypeIndex = pickerValueIndex;
			// Kept so validateFields can tell whether this country has states.
			this.country = getCountries().get(pickerValueIndex);
			txtCountry.setText(value);
			getAddress().setCountryId(country.getCountryId());
			getAddress().setCountryName(country.getCountryName());
			// The state list that later arrives through showState replaces the one for the
			// previous country.
			this.presenter.getStates( getCountries().get(pickerValueIndex));
			break;
		case PICKER_STATES :
			statesTypeIndex=pickerValueIndex;
			// Indexes the list stored by the most recent showState call.
			State state = getStates().get(pickerValueIndex);
			txtState.setText(value);
			getAddress().setStateName(state.getStateName());
			getAddress().setStateId(state.getStateId());
			break;

		default:
			break;
		}
	}

	private void initViews() {
		// The one shared picker lives inside pickerGeneral and gets this activity as its
		// CallbackNextGenPicker.
		this.nextGenPicker = new NextGenPicker(this, this, pickerGeneral);
		this.pickerGeneral.addView(this.nextGenPicker);
		// The drawer stays shut and the left menu is hidden, so the check icon on the right is the
		// top bar's only action.
		this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		this.customTopBar.hideLeftMenu();
		this.customTopBar.setTitle("Signup");
		this.customTopBar.setRightMenuClickListener(R.drawable.ic_check, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent while any check fails; the shaken fields show the user which
				// ones.
				if(validateFields(registrationProperties)){
					GuestRegistration guestRegistration = new GuestRegistration();
					// The site id from the client configuration and a fixed device value of 2 are
					// written as strings just before sending.
					getMember().setSiteId(Integer.toString(Configuration.getInstance().getClient().getSiteId()));
					getMember().setDevice(Integer.toString(2));
					guestRegistration.setGuest(getMember());
					guestRegistration.setAddress(getAddress());
					presenter.registerMember(guestRegistration);
				}
			}
		});
	}

	/**
	 * Any touch on the scroll view or on one of these text fields hides the keyboard and the
	 * picker through onTouch, and a focus change on them hides the picker through onFocusChange.
	 */
	private void setEventListeners() {
		this.scrollRoot.setOnTouchListener(this);
		this.edtDateOfBirth.setOnClickListener(this);
		this.txtMemberType.setOnClickListener(this);
		this.txtAddresType.setOnClickListener(this);
		this.txtCountry.setOnClickListener(this);
		this.txtState.setOnClickListener(this);
		edtFirstName.setOnFocusChangeListener(this);
		edtLastName.setOnFocusChangeListener(this);
		edtEmail.setOnFocusChangeListener(this);
		edtConfirmPassword.setOnFocusChangeListener(this);
		edtPhone.setOnFocusChangeListener(this);
		edtAddress1.setOnFocusChangeListener(this);
		edtAddress2.setOnFocusChangeListener(this);
		edtCity.setOnFocusChangeListener(this);
		edtZipCode.setOnFocusChangeListener(this);
		edtFirstName.setOnTouchListener(this);
		edtLastName.setOnTouchListener(this);
		edtEmail.setOnTouchListener(this);
		edtConfirmPassword.setOnTouchListener(this);
		edtPhone.setOnTouchListener(this);
		edtAddress1.setOnTouchListener(this);
		edtAddress2.setOnTouchListener(this);
		edtCity.setOnTouchListener(this);
		edtZipCode.setOnTouchListener(this);


	}

	public Address getAddress() {
		return address;
	}

	public int getAddressTypeIndex() {
		return addressTypeIndex;
	}

	public ArrayList<AddressType> getAddressTypes() {
		return addressTypes;
	}

	@Override
	public void getArgumentsData() {

	}

	@Override
	public int getContentFrameId() {
		return contentFrame.getId();
	}

	/**
	 * Null until showCountry stores a list.
	 */
	public ArrayList<Country> getCountries() {
		return countries;
	}

	public int getCountryTypeIndex() {
		return countryTypeIndex;
	}

	public int getGenderTypeIndex() {
		return genderTypeIndex;
	}

	public ArrayList<MemberPart> getGenders() {
		return genders;
	}

	public Guest getMember() {
		return member;
	}

	public int getMemberTypeIndex() {
		return memberTypeIndex;
	}

	public ArrayList<State> getStates() {
		return states;
	}

	public int getStatesTypeIndex() {
		return statesTypeIndex;
	}

	/**
	 * Hiding linContainerAddress also turns off the address line, city and zip checks in
	 * validateFields, which test that container's visibility.
	 */
	@Override
	public void hideAddressFields() {
		linContainerAddress.setVisibility(View.GONE);
		txtCountry.setVisibility(View.GONE);
		txtAddresType.setVisibility(View.GONE);
		edtCity.setVisibility(View.GONE);
		edtState.setVisibility(View.GONE);
		edtZipCode.setVisibility(View.GONE);
	}

	@Override
	public void hideAddressTypes() {
		linContainerAddressType.setVisibility(View.GONE);
	}

	@Override
	public void hideAllViews() {
		scrollRoot.setVisibility(View.GONE);
	}

	@Override
	public void hideCountry() {
		txtCountry.setVisibility(View.GONE);
	}

	/**
	 * Acts on the linAddressFields container; edtDateOfBirth itself is not touched.
	 */
	@Override
	public void hideDatePicker() {
		linAddressFields.setVisibility(View.GONE);
	}

	@Override
	public void hideEmail() {
		edtEmail.setVisibility(View.GONE);
	}

	@Override
	public void hideFirstName() {
		edtFirstName.setVisibility(View.GONE);
	}

	/**
	 * Hides the container that holds the gender label and field.
	 */
	@Override
	public void hideGender() {
		linContainerInnerLblGender.setVisibility(View.GONE);
	}

	@Override
	public void hideLastName() {
		edtLastName.setVisibility(View.GONE);
	}

	@Override
	public void hideLoaders() {
		hideLoader();
	}

	/**
	 * Hides linContainerInner, the container around the member-type field.
	 */
	@Override
	public void hideMemberType() {
		linContainerInner.setVisibility(View.GONE);
	}

	@Override
	public void hidePassword() {
		edtPassword.setVisibility(View.GONE);
		edtConfirmPassword.setVisibility(View.GONE);
	}

	@Override
	public void hidePhone() {
		edtPhone.setVisibility(View.GONE);
	}

	/**
	 * Needs memberManager and lookUpManager, so onCreate creates both before calling this;
	 * getAddressProperties then starts the presenter's work on the form.
	 */
	@Override
	public void initPresenters() {
		this.presenter = new RegistrationPOperationsImpl(this, this, memberManager,lookUpManager);
		this.presenter.getAddressProperties();
	}

	/**
	 * Trims the name, then requires an ASCII letter followed by at least one more letter or space.
	 * For example "Al" and "Mary Ann" pass, while "A" (too short), "O'Neil" (apostrophe) and a
	 * name with an accented letter fail. The Pattern is compiled on each call.
	 */
	public boolean isValidName(String name) {
		String sDescription_Regex = "[a-zA-Z][a-zA-Z ]+";
		Pattern pSpecial = Pattern.compile(sDescription_Regex);
		return pSpecial.matcher(name.trim()).matches();
	}

	@Override
	public void loadGenders(ArrayList<MemberPart> genders) {
	}

	/**
	 * Stored for the check button, which passes it to validateFields.
	 */
	@Override
	public void loadRegistrationProperties(
			RegistrationProperties registrationProperties) {
		this.registrationProperties = registrationProperties;
	}

	@Override
	public void onBackStackChanged() {

	}

	@Override
	public void onClick(View view) {
		view.getId();
	}

	/**
	 * A tap on a picker item gets the same handling as a scroll change.
	 */
	@Override
	public void onClickListener(int pickerValueIndex, String value,
			int pickerType) {
		handlePickerValues(pickerValueIndex, value, pickerType);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		// Binding must come before initViews and applyTheme, which use the bound views straight
		// away.
		ButterKnife.bind(this);
		// Registers this activity in the app-wide static slot.
		BaseApplication.dockActivity = this;
		this.memberManager = new MemberManager(this);
		this.lookUpManager = new LookUpManager(this);
		// initViews creates nextGenPicker, which the picker-backed fields, onTouch and
		// onFocusChange all rely on.
		initViews();
		initPresenters();
		applyTheme();
		setEventListeners();

	}

	/**
	 * Fires both when a field gains focus and when it loses it; either way an open picker is
	 * closed.
	 */
	@Override
	public void onFocusChange(View view, boolean isFoucsed) {
		Utilities.log("Registration Activity:"  ,isFoucsed+"");
		this.nextGenPicker.hidePicker();
	}

	/**
	 * Maps the picker kind to its field and gives that field back the down arrow; an unknown kind
	 * returns before any drawable is set.
	 */
	@Override
	public void onHidePicker(int pickerType) {

		TextView listView = null;
		switch (pickerType) {
		case PICKER_MEMBER_TYPE:
			listView = txtMemberType;
			break;
		case PICKER_GENDER:
			listView = txtGender;
			break;
		case PICKER_ADDRESS_TYPE:
			listView = txtAddresType;
			break;
		case PICKER_COUNTRY:
			listView = txtCountry;
			break;
		case PICKER_STATES:listView = txtState;
			break;
		default:
			return;
		}
		showDownArrow(listView);

	}

	/**
	 * Hides the soft keyboard, then turns the matching field's arrow upward; an unknown kind
	 * changes no arrow.
	 */
	@Override
	public void onShowPicker(int pickerType) {

		Utilities.hideKeyboard(this);
		TextView listView = null;
		switch (pickerType) {
		case PICKER_MEMBER_TYPE:
			listView = txtMemberType;
			break;
		case PICKER_GENDER:
			listView = txtGender;
			break;
		case PICKER_ADDRESS_TYPE:
			listView = txtAddresType;
			break;
		case PICKER_COUNTRY:
			listView = txtCountry;
			break;
		case PICKER_STATES:listView = txtState;
			break;
		default:
			return;
		}
		showUpArrow(listView);

	}

	/**
	 * Returns false so the touch is not consumed and the scroll view or text field still handles
	 * it as usual; any exception from hiding the keyboard or the picker is only logged.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		try {
			Utilities.hideKeyboard(this);
			this.nextGenPicker.hidePicker();
		} catch (Exception e) {
			Utilities.log(e);
		}
		return false;
	}

	@Override
	public void onValueChangedListener(int pickerValueIndex, String value,
			int pickerType) {
		handlePickerValues(pickerValueIndex, value, pickerType);

	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public void setAddressTypeIndex(int addressTypeIndex) {
		this.addressTypeIndex = addressTypeIndex;
	}

	public void setAddressTypes(ArrayList<AddressType> addressTypes) {
		this.addressTypes = addressTypes;
	}

	public void setCountries(ArrayList<Country> countries) {
		this.countries = countries;
	}

	public void setCountryTypeIndex(int countryTypeIndex) {
		this.countryTypeIndex = countryTypeIndex;
	}

	public void setGenderTypeIndex(int genderTypeIndex) {
		this.genderTypeIndex = genderTypeIndex;
	}

	public void setGenders(ArrayList<MemberPart> genders) {
		this.genders = genders;
	}

	public void setMember(Guest member) {
		this.member = member;
	}

	public void setMemberTypeIndex(int memberTypeIndex) {
		this.memberTypeIndex = memberTypeIndex;
	}

	public void setStates(ArrayList<State> states) {
		this.states = states;
	}

	public void setStatesTypeIndex(int statesTypeIndex) {
		this.statesTypeIndex = statesTypeIndex;
	}

	/**
	 * A null view is skipped. The second call sets relative drawables, which take precedence over
	 * the absolute ones, so the right slot becomes the end slot and moves to the left side in
	 * right-to-left layouts.
	 */
	public void setViewDrawablesLTRB(TextView textView, Drawable left,
			Drawable top, Drawable right, Drawable bottom) {
		if (textView != null) {
			try {
				textView.setCompoundDrawablesWithIntrinsicBounds(left, top,
						right, bottom);
				textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
						left, top, right, bottom);
			} catch (Exception e) {
				Utilities.log(e);
			}
		}
	}

	@Override
	public void shakeViews(View animateView) {
		// The shake animation is loaded fresh for each view, so several failing fields can shake
		// at the same time.
		Animation shake = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.shake);
		animateView.startAnimation(shake);
	}

	/**
	 * Shows the address fields and attaches watchers that keep the Address in step with them; each
	 * call adds new watchers on top of any from an earlier call. Empty text is stored as null, so
	 * the null check in validateFields also catches a field the user cleared. Labels turn
	 * INVISIBLE rather than GONE, so the layout keeps their space.
	 */
	@Override
	public void showAddressFields() {
		linContainerAddress.setVisibility(View.VISIBLE);
		txtCountry.setVisibility(View.VISIBLE);
		txtAddresType.setVisibility(View.VISIBLE);
		edtCity.setVisibility(View.VISIBLE);
		edtState.setVisibility(View.VISIBLE);
		edtZipCode.setVisibility(View.VISIBLE);
		edtAddress1.setVisibility(View.VISIBLE);
		edtAddress1.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if(editable.length()>0) {
					lblAddress1.setVisibility(View.VISIBLE);
					getAddress().setAddressLine1(editable.toString());
				}else {
					lblAddress1.setVisibility(View.INVISIBLE);
					getAddress().setAddressLine1(null);
				}
			}
		});
		edtAddress2.setVisibility(View.VISIBLE);
		edtAddress2.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if(editable.length()>0) {
					getAddress().setAddressLine2(editable.toString());
					lblAddress2.setVisibility(View.VISIBLE);
				}else {
					getAddress().setAddressLine2(null);
					lblAddress2.setVisibility(View.INVISIBLE);
				}
			}
		});
		edtCity.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if(editable.length()>0) {
					getAddress().setCity(editable.toString());
					lblCity.setVisibility(View.VISIBLE);
				}else {
					getAddress().setCity(null);
					lblCity.setVisibility(View.INVISIBLE);
				}
			}
		});


		// Free-text state entry sets only the state name; the state id is left as it is.
		edtState.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if(editable.length()>0) {
					getAddress().setStateName(editable.toString());
				}else {
					getAddress().setStateName(null);
				}
			}
		});

		edtState.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if(editable.length()>0) {
					getAddress().setStateName(editable.toString());
				}else {
					getAddress().setStateName(null);
				}
			}
		});
		edtZipCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if(editable.length()>0) {
					getAddress().setPostalCode(editable.toString());
					lblZipCode.setVisibility(View.VISIBLE);
				}else {
					getAddress().setPostalCode(null);
					lblZipCode.setVisibility(View.INVISIBLE);
				}
			}
		});

	}

	@Override
	public void showAddressTypes(final ArrayList<AddressType> items) {
		// Stored before either branch runs, so handlePickerValues and the click handler read the
		// new list.
		this.addressTypes=items;
		// With exactly one type there is nothing to choose: it is written into the address at
		// once, its arrow is removed and no picker is wired.
		if (items.size()==1){
			txtAddresType.setText(getAddressTypes().get(0).getAddressTypeName());
			getAddress().setAddressTypeId(getAddressTypes().get(0).getAddressTypeId());
			getAddress().setAddressTypeName(getAddressTypes().get(0).getAddressTypeName());
			setViewDrawablesLTRB(txtAddresType,null,null,null,null);
			txtLblAddressType.setVisibility(View.VISIBLE);
		}else {
			txtAddresType.setVisibility(View.VISIBLE);
			txtAddresType.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A second tap on the field while its own list is open closes the picker
					// instead of reopening it.
					if (nextGenPicker.getType() == PICKER_ADDRESS_TYPE) {
						nextGenPicker.hidePicker();
					}else {
						txtLblAddressType.setVisibility(View.VISIBLE);

						if(getAddressTypes()!=null){
							nextGenPicker.setType(PICKER_ADDRESS_TYPE);
							// Names are copied in list order, which keeps the picker index and the
							// list index the same.
							String[] addressArray=new String[getAddressTypes().size()];
							for (int i = 0; i < getAddressTypes().size(); i++) {
								addressArray[i]=getAddressTypes().get(i).getAddressTypeName();
							}
							// Index 0 means nothing has been picked yet, so the first type is
							// shown and stored at once and the clear icon appears; otherwise the
							// picker opens at the earlier choice, for example at index 2 after the
							// third type was picked.
							if(getAddressTypeIndex()==0){
								imgClearAddressType.setVisibility(View.VISIBLE);
								txtAddresType.setText(addressArray[0]);
								nextGenPicker.setValues(addressArray);
								getAddress().setAddressTypeId(getAddressTypes().get(0).getAddressTypeId());
								getAddress().setAddressTypeName(getAddressTypes().get(0).getAddressTypeName());
							} else {
								nextGenPicker.setValuesWithIndex(addressArray, getAddressTypeIndex());
							}

							nextGenPicker.showPicker();

						}
					}
				}
			});
			// Clearing resets the index to 0, so the next opening again preselects the first type.
			this.imgClearAddressType.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addressTypeIndex=0;
					imgClearAddressType.setVisibility(View.INVISIBLE);
					getAddress().setAddressTypeName(null);
					getAddress().setAddressTypeId(0);
					txtAddresType.setText("");
					nextGenPicker.hidePicker();
					txtLblAddressType.setVisibility(View.INVISIBLE);
				}
			});
		}

	}

	/**
	 * Stores the list and shows the country field. A single country is chosen at once and its
	 * states requested; several countries get a picker and an initial state request with no
	 * country.
	 */
	@Override
	public void showCountry(final ArrayList<Country> countries) {
		this.countries = countries;
		this.txtCountry.setVisibility(View.VISIBLE);
		if(countries!=null&&countries.size()==1){
			countryTypeIndex=0;
			this.country = getCountries().get(countryTypeIndex);
			this.txtCountry.setText(getCountries().get(countryTypeIndex).getCountryName());
			this.presenter.getStates( getCountries().get(countryTypeIndex));
			getAddress().setCountryId(getCountries().get(countryTypeIndex).getCountryId());
			getAddress().setCountryName(getCountries().get(countryTypeIndex).getCountryName());
			setViewDrawablesLTRB(txtCountry, null, null, null,null);
			txtLblCountry.setVisibility(View.VISIBLE);
			this.presenter.getStates( getCountries().get(countryTypeIndex));
		}else {
			txtCountry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (nextGenPicker.getType() == PICKER_COUNTRY) {
						nextGenPicker.hidePicker();
					}else {
						txtLblCountry.setVisibility(View.VISIBLE);

						if(countries!=null&&!countries.isEmpty()){
							nextGenPicker.setType(PICKER_COUNTRY);
							String[] countriesArray=new String[getCountries().size()];
							for (int i = 0; i <getCountries().size() ; i++) {
								countriesArray[i]= getCountries().get(i).getCountryName();
							}
							// Follows the same first-opening rule as the other pickers: the first
							// country is chosen, stored and has its states requested before the
							// picker appears.
							if(getCountryTypeIndex()==0){
								imgClearCountry.setVisibility(View.VISIBLE);
								countryTypeIndex=0;
								country = getCountries().get(countryTypeIndex);
								txtCountry.setText(countriesArray[0]);
								nextGenPicker.setValues(countriesArray);
								presenter.getStates( getCountries().get(countryTypeIndex));
								getAddress().setCountryName(countriesArray[0]);
								getAddress().setCountryId(getCountries().get(countryTypeIndex).getCountryId());
							} else {
								nextGenPicker.setValuesWithIndex(countriesArray, getCountryTypeIndex());
							}

							nextGenPicker.showPicker();
						}
					}
				}
			});
			// Clearing the country also clears the state: through the state clear icon when the
			// chosen country has states, and directly on the address in every case.
			imgClearCountry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(getCountries().get(countryTypeIndex)!=null) {
						if (getCountries().get(countryTypeIndex).getStates() != null && getCountries().get(countryTypeIndex).getStates().size()>0) {
							imgClearState.performClick();
						}
					}
					countryTypeIndex=0;
					txtCountry.setText("");
					getAddress().setCountryId(0);
					getAddress().setCountryName(null);
					getAddress().setStateId(0);
					getAddress().setStateName(null);
					imgClearCountry.setVisibility(View.INVISIBLE);
					nextGenPicker.hidePicker();
					txtLblCountry.setVisibility(View.INVISIBLE);
				}
			});
			// no country chosen yet, so the states are loaded without one
			presenter.getStates( null);
		}

	}

	/**
	 * A closeDate of 3 is the value validateFields also treats as required for date of birth, so
	 * only then does the hint gain its asterisk.
	 */
	@Override
	public void showDatePicker(final int closeDate) {
		if(closeDate==3){
			edtDateOfBirth.setHint("Date Of Birth*");
			txtLblDateOfBirth.setHint("Date Of Birth*");
		}
		edtDateOfBirth.setVisibility(View.VISIBLE);
		this.edtDateOfBirth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A new date picker fragment is shown on each tap; its callback gets a Date, or
				// null, which leaves the field unchanged.
				Utilities.DatePickerFragment datePicker = new Utilities.DatePickerFragment();
				datePicker.setCallback(new OnItemClickCallback() {
					@Override
					public void onItemClicked(Object data) {
						if (data != null) {
							Date date = (Date) data;
							// The field shows the "MMM dd yyyy" form for reading, while the guest
							// receives the "MM/dd/yyyy" form.
							edtDateOfBirth.setText(Utilities.getFormattedDate(
									date, "MMM dd yyyy"));
							getMember().setDateOfBirth(Utilities.getFormattedDate(date,"MM/dd/yyyy"));
						}
					}
				});
				datePicker.show(getSupportFragmentManager(), "datePicker");
			}
		});
		// Runs on every change, including the clear below, so the label and the clear icon appear
		// whenever text is set.
		this.edtDateOfBirth.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				txtLblDateOfBirth.setVisibility(View.VISIBLE);
				imgClearDob.setVisibility(View.VISIBLE);
			}
		});
		imgClearDob.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setText fires the watcher above, which shows the label and icon, so the two
				// lines that hide them again must stay after it.
				edtDateOfBirth.setText("");
				getMember().setDateOfBirth(null);
				imgClearDob.setVisibility(View.INVISIBLE);
				txtLblDateOfBirth.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * The drawable is chosen by its resource name. getColoredDrawable sets its color filter on
	 * that same drawable, so its result need not be kept.
	 */
	protected void showDownArrow(TextView textView) {
		Drawable drawable = Utilities.getDrawableForViews(this,R.drawable.ic_arrow_down1);
		BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
		setViewDrawablesLTRB(textView, null, null, drawable, null);
	}

	/**
	 * Shows both email fields. Only the first is copied into the guest; the confirm field drives
	 * just its label, and validateFields compares the raw text of both.
	 */
	@Override
	public void showEmail(AddressItem item) {
		// The priority flag only changes the hints here; whether a field is required is decided
		// again in validateFields from the properties.
		if(item.isPriority()){
			edtEmail.setHint(HINT_EMAIL);
			edtEmailConfirm.setHint(HINT_CONFIRM_EMAIL);
		}
		edtEmail.setVisibility(View.VISIBLE);
		edtEmailConfirm.setVisibility(View.VISIBLE);
		edtEmail.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if(editable.length() > 0){
					lblEmail.setVisibility(View.VISIBLE);
					getMember().setEmail(editable.toString());
				} else {
					lblEmail.setVisibility(View.INVISIBLE);
					getMember().setEmail(null);
				}
			}
		});
		edtEmailConfirm.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if(editable.length() > 0){
					lblConfirmEmail.setVisibility(View.VISIBLE);

				} else {
					lblConfirmEmail.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	/**
	 * Shows nothing for a null or empty message; OK in this dialog leaves the screen open, unlike
	 * showMessage.
	 */
	@Override
	public void showErrorMessage(String title) {
		if(title!=null&&!title.isEmpty()){
			showDialog(null, title, "Ok", "", new OnItemClickCallback() {
				@Override
				public void onItemClicked(Object data) {
				}
			},null);
		}
	}

	/**
	 * The first name is stored as typed, without trimming; isValidName trims only for its own
	 * check.
	 */
	@Override
	public void showFirstName(AddressItem item) {
		if(item.isPriority()){
			edtFirstName.setHint(HINT_FIRST_NAME);
		}
		edtFirstName.setVisibility(View.VISIBLE);
		edtFirstName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if(editable.length()>0) {
					lblFirstName.setVisibility(View.VISIBLE);
					getMember().setFirstName(editable.toString());
				}else {
					lblFirstName.setVisibility(View.INVISIBLE);
					getMember().setFirstName(null);
				}
			}
		});
	}

	/**
	 * A closeDate of 3 marks gender as required, matching the check in validateFields; the
	 * listeners and watcher are added again on every call.
	 */
	@Override
	public void showGender(int closeDate, ArrayList<MemberPart> genders) {
		if(closeDate==3){
			txtGender.setHint(HINT_GENDER);
			txtLblGender.setHint(HINT_GENDER);
		}
		this.genders = genders;
		this.txtGender.setVisibility(View.VISIBLE);
		txtGender.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (nextGenPicker.getType() == PICKER_GENDER) {
					nextGenPicker.hidePicker();
				}else {
					txtLblGender.setVisibility(View.VISIBLE);
					if(getGenders()!=null){
						nextGenPicker.setType(PICKER_GENDER);
						String[] genderArray=new String[getGenders().size()];
						for (int i = 0; i < getGenders().size(); i++) {
							genderArray[i]=getGenders().get(i).getName();
						}
						// The first opening stores the first gender's name straight away, before
						// the user scrolls.
						if(getGenderTypeIndex()==0){
							imgClearGender.setVisibility(View.VISIBLE);
							txtGender.setText(genderArray[0]);
							nextGenPicker.setValues(genderArray);
							getMember().setGender(genderArray[0]);
						} else {
							nextGenPicker.setValuesWithIndex(genderArray, getGenderTypeIndex());
						}
						nextGenPicker.showPicker();
					}
				}
			}
		});
		imgClearGender.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				genderTypeIndex=0;
				// As with the date field, setText fires the gender watcher that shows the label,
				// so hiding the label has to come after it.
				txtGender.setText("");
				getMember().setGender(null);
				imgClearGender.setVisibility(View.INVISIBLE);
				nextGenPicker.hidePicker();
				txtLblGender.setVisibility(View.INVISIBLE);
			}
		});
		txtGender.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				txtLblGender.setVisibility(View.VISIBLE);
			}
		});
		
	}

	@Override
	public void showLastName(AddressItem item) {
		if(item.isPriority()){
			edtLastName.setHint(HINT_LAST_NAME);
		}
		edtLastName.setVisibility(View.VISIBLE);
		edtLastName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if(editable.length()>0) {
					lblLastName.setVisibility(View.VISIBLE);
					getMember().setLastName(editable.toString());
				}else {
					lblLastName.setVisibility(View.INVISIBLE);
					getMember().setLastName(null);
				}
			}
		});
	}

	@Override
	public void showLoaders() {
		showLoader();
	}

	/**
	 * A single member type is set on the guest with no picker; otherwise the field gets a required
	 * hint and a picker over items, which the click handler captures. A null list takes the picker
	 * branch, where a tap only shows the label.
	 */
	@Override
	public void showMemberType(final ArrayList<MemberType> items) {
		this.memberTypes =items;
		if (items!=null&&items.size()==1){
			txtMemberType.setText(items.get(0).getMemberTypeName());
			getMember().setMemberTypeId(items.get(0).getMemberTypeId());
			getMember().setMemberTypeName(items.get(0).getMemberTypeName());
			setViewDrawablesLTRB(txtMemberType,null,null,null,null);
		}else {
			txtMemberType.setHint(HINT_MEMBER_TYPE);
			txtLblMemberType.setHint(HINT_MEMBER_TYPE);
			txtMemberType.setVisibility(View.VISIBLE);
			txtMemberType.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (nextGenPicker.getType() == PICKER_MEMBER_TYPE) {
						nextGenPicker.hidePicker();
					}else {
						txtLblMemberType.setVisibility(View.VISIBLE);

						if(items!=null){
							nextGenPicker.setType(PICKER_MEMBER_TYPE);
							String[] memberTypeArray=new String[items.size()];
							for (int i = 0; i < items.size(); i++) {
								memberTypeArray[i]=items.get(i).getMemberTypeName();
							}
							// Zero again means nothing picked yet, so the first type's id and name
							// are stored as soon as the picker opens.
							if(getMemberTypeIndex()==0){
								imgClearMemberType.setVisibility(View.VISIBLE);
								txtMemberType.setText(memberTypeArray[0]);
								nextGenPicker.setValues(memberTypeArray);
								getMember().setMemberTypeId(items.get(0).getMemberTypeId());
								getMember().setMemberTypeName(items.get(0).getMemberTypeName());
							} else {
								nextGenPicker.setValuesWithIndex(memberTypeArray, getMemberTypeIndex());
							}

							nextGenPicker.showPicker();

						}
					}
				}
			});
			this.imgClearMemberType.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					memberTypeIndex=0;
					txtMemberType.setText("");
					getMember().setMemberTypeName(null);
					getMember().setMemberTypeId(0);
					imgClearMemberType.setVisibility(View.INVISIBLE);
					nextGenPicker.hidePicker();
					txtLblMemberType.setVisibility(View.INVISIBLE);
				}
			});
		}

	}

	/**
	 * Same as showErrorMessage, except that OK in this dialog finishes the activity;
	 * validateFields uses it when it catches an exception, so that path also closes the screen.
	 */
	@Override
	public void showMessage(String title) {
		if(title!=null&&!title.isEmpty()){
			showDialog(null, title, "Ok", "", new OnItemClickCallback() {
				@Override
				public void onItemClicked(Object data) {
					finish();
				}
			},null);
		}

	}

	/**
	 * With priority set, both password fields get starred hints; only edtPassword is made visible
	 * here.
	 */
	@Override
	public void showPassword(AddressItem item) {
		if(item.isPriority()){
			edtPassword.setHint(HINT_PASSWORD);
			edtConfirmPassword.setHint(HINT_CONFIRM_PASSWORD);
		}
		edtPassword.setVisibility(View.VISIBLE);

	}

	/**
	 * The phone is stored as typed; validateFields checks only that it is neither null nor empty.
	 */
	@Override
	public void showPhone(AddressItem item) {
		if(item.isPriority()){
			edtPhone.setHint(HINT_PHONE);
		}
		edtPhone.setVisibility(View.VISIBLE);
		edtPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if(editable.length()>0) {
					lblPhone.setVisibility(View.VISIBLE);
					getMember().setPhoneNumber(editable.toString());
				}else {
					lblPhone.setVisibility(View.INVISIBLE);
					getMember().setPhoneNumber(null);
					
				}
			}
		});
	}

	@Override
	public void showRootLayout() {
		scrollRoot.setVisibility(View.VISIBLE);
	}

	/**
	 * Handles three cases. A null list hides the state picker and falls back to free-text entry in
	 * edtState. One state is chosen at once. Several states get a picker whose index is reset to
	 * 0. An empty list matches no branch and leaves the views as they were, although the stored
	 * list is replaced.
	 */
	@Override
	public void showState(ArrayList<State> states) {
		this.states=states;
		if(states==null){
			linContainerState.setVisibility(View.GONE);
			textInputState.setVisibility(View.GONE);
			edtState.setText("");
			txtState.setVisibility(View.GONE);
			// The previous country's state is cleared, so its id is not sent with the new country.
			getAddress().setStateId(0);
			getAddress().setStateName(null);
			edtState.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					if(editable.length()>0) {
						getAddress().setStateName(editable.toString());
					}else {
						getAddress().setStateName(null);
					}
				}
			});
		}else if(states.size()==1) {
			// A single state is stored with both name and id and no picker is wired; the field's
			// visibility is left as it was.
			txtState.setText(states.get(0).getStateName());
			getAddress().setStateName(states.get(0).getStateName());
			getAddress().setStateId(states.get(0).getStateId());
		}else if(!states.isEmpty())
		{
			// Resetting the index makes the first opening for a new country start at the top of
			// its list.
			statesTypeIndex=0;
			linContainerState.setVisibility(View.VISIBLE);
			textInputState.setVisibility(View.GONE);
			txtState.setVisibility(View.VISIBLE);
			txtState.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (nextGenPicker.getType() == PICKER_STATES) {
						nextGenPicker.hidePicker();
					}else {
						txtLblState.setVisibility(View.VISIBLE);

						if(getStates()!=null){
							nextGenPicker.setType(PICKER_STATES);
							String[] stateArray=new String[getStates().size()];
							for (int i = 0; i < getStates().size(); i++) {
								stateArray[i]=getStates().get(i).getStateName();
							}
							if(getStatesTypeIndex()==0){
								imgClearState.setVisibility(View.VISIBLE);
								statesTypeIndex=0;
								nextGenPicker.setValues(stateArray);
								txtState.setText(stateArray[0]);
								getAddress().setStateName(getStates().get(0).getStateName());
								getAddress().setStateId(getStates().get(0).getStateId());
							} else {
								nextGenPicker.setValuesWithIndex(stateArray, getStatesTypeIndex());
							}
							nextGenPicker.showPicker();
						}
					}
				}
			});
			imgClearState.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					statesTypeIndex=0;
					getAddress().setStateId(0);
					getAddress().setStateName(null);
					imgClearState.setVisibility(View.GONE);
					// setText fires the state watcher that shows the label, so hiding the label
					// comes after it.
					txtState.setText("");
					nextGenPicker.hidePicker();
					txtLblState.setVisibility(View.INVISIBLE);
				}
			});
		}
		// Added on every call, whichever branch ran, so any text change on the state field shows
		// its label.
		txtState.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				txtLblState.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * Mirrors showDownArrow.
	 */
	protected void showUpArrow(TextView textView) {
		Drawable drawable = Utilities.getDrawableForViews(this,R.drawable.ic_arrow_up1);
		BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
		setViewDrawablesLTRB(textView, null, null, drawable, null);

	}

	/**
	 * Closes the picker and keyboard, then checks every rule and shakes each failing field instead
	 * of stopping at the first, so all problems show at once; the result is true only if no check
	 * cleared the flag. Any exception inside, such as from null properties, shows a message whose
	 * OK closes the screen, and the method returns false.
	 */
	@Override
	public boolean validateFields(RegistrationProperties properties) {
		try {
			Utilities.hideKeyboard(this);
			this.nextGenPicker.hidePicker();

			boolean flag = true;
			// Name fields are checked only when shown and marked priority. A null or empty value
			// just shakes, while a failing isValidName also adds the error icon, which is removed
			// again when the name passes.
			if(properties.getFirstName()!=null&&properties.getFirstName().isShowField()&&properties.getFirstName().isPriority())
			{
				if(getMember().getFirstName()==null){
					shakeViews(edtFirstName);
					flag = false;
				}else {
					if(getMember().getFirstName().isEmpty()) {
						shakeViews(edtFirstName);
						flag = false;
					}
					else {
						if (!isValidName(getMember().getFirstName())) {
							shakeViews(edtFirstName);
							// Only the first-name check takes focus.
							edtFirstName.requestFocus();
							setViewDrawablesLTRB(edtFirstName, null, null, this.drawableError, null);
							flag = false;
						} else {

							setViewDrawablesLTRB(edtFirstName, null, null, null, null);
						}

					}
				}
			}

			if(properties.getLastName()!=null&&properties.getLastName().isShowField()&&properties.getLastName().isPriority()){
				if(getMember().getLastName()==null){
					shakeViews(edtLastName);
					flag = false;
				}else {
					if(getMember().getLastName().isEmpty()) {
						shakeViews(edtLastName);
						flag = false;
					}
					else {
						if (!isValidName(getMember().getLastName())) {
							shakeViews(edtLastName);
							setViewDrawablesLTRB(edtLastName, null, null, this.drawableError, null);
							flag = false;
						} else {

							setViewDrawablesLTRB(edtLastName, null, null, null, null);
						}

					}
				}
			}

			if(properties.getEmail()!=null&&properties.getEmail().isShowField()&&properties.getEmail().isPriority())
			{
				if(getMember().getEmail()==null){
					shakeViews(edtEmail);
					flag = false;
				}else {
					if(getMember().getEmail().isEmpty()) {
						shakeViews(edtEmail);
						flag = false;
					}
					else {
						// The format is checked first, then equality with the raw text of the
						// confirm field; an address that passes the format check but differs from
						// the confirm text still shakes both fields and gives them the error icon.
						if (!Utilities.isValidEmaill(getMember().getEmail())) {
							shakeViews(edtEmail);
							shakeViews(edtEmailConfirm);
							edtEmail.requestFocus();
							setViewDrawablesLTRB(edtEmail, null, null, this.drawableError, null);
							setViewDrawablesLTRB(edtEmailConfirm, null, null, this.drawableError, null);
							flag = false;
						} else if (!edtEmail.getText().toString().equals(this.edtEmailConfirm.getText().toString())) {
							shakeViews(edtEmail);
							shakeViews(edtEmailConfirm);
							setViewDrawablesLTRB(edtEmail, null, null, this.drawableError, null);
							setViewDrawablesLTRB(edtEmailConfirm, null, null, this.drawableError, null);
							flag =false;
						}
					}
				}
			}

			// The phone only needs to be non-null and non-empty; its format is not checked.
			if(properties.getPhone()!=null&&properties.getPhone().isShowField()&&properties.getPhone().isPriority())
			{
				if(getMember().getPhoneNumber()==null){
					shakeViews(edtPhone);
					flag = false;
				}else {
					if(getMember().getPhoneNumber().isEmpty()) {
						shakeViews(edtPhone);
						flag = false;
					}
				}
			}

			// Member type is required whenever the properties list any; an id of 0 means unset,
			// and a single-type list has already set the id in showMemberType.
			if(properties.getMemberTypes()!=null&&!properties.getMemberTypes().isEmpty())
			{
				if(getMember().getMemberTypeId()==0){
					shakeViews(txtMemberType);
					flag = false;
				}
			}

			// 3 is the required value for both date of birth and gender, matching showDatePicker
			// and showGender.
			if(properties.getDob()==3) {
				if (getMember().getDateOfBirth() == null) {
					shakeViews(edtDateOfBirth);
					flag = false;
				} else {
					if (getMember().getDateOfBirth().isEmpty()) {
						shakeViews(edtDateOfBirth);
						flag = false;
					}
				}
			}
			if(properties.getGender()==3) {
					if (getMember().getGender() == null) {
						shakeViews(txtGender);
						flag = false;
					} else {
						if (getMember().getGender().isEmpty()) {
							shakeViews(txtGender);
							flag = false;
						}
					}
			}

			// Address line 1, city and postal code are checked with no property flag, but only
			// while hideAddressFields has not removed them from view.
			if(linContainerAddress.getVisibility()!=View.GONE){
			if(getAddress().getAddressLine1()==null){
				shakeViews(edtAddress1);
				flag = false;
			}else {
				if(getAddress().getAddressLine1().isEmpty()) {
					shakeViews(edtAddress1);
					flag = false;
				}
			}
			if(getAddress().getCity()==null){
				shakeViews(edtCity);
				flag = false;
			}else {
				if(getAddress().getCity().isEmpty()) {
					shakeViews(edtCity);
					flag = false;
				}
			}
			if(getAddress().getPostalCode()==null){
				shakeViews(edtZipCode);
				flag = false;
			}else {
				if(getAddress().getPostalCode().isEmpty()) {
					shakeViews(edtZipCode);
					flag = false;
				}
			}
			}
			// Address type and country are required when the properties list any, and both are
			// checked by name rather than id.
			if(properties.getAddressNames()!=null&&!properties.getAddressNames().isEmpty())
			{
				if(getAddress().getAddressTypeName()==null){
					shakeViews(txtAddresType);
					flag = false;
				}else {
					if(getAddress().getAddressTypeName().isEmpty()) {
						shakeViews(txtAddresType);
						flag = false;
					}
				}
			}
			if(properties.getCountries()!=null&&!properties.getCountries().isEmpty())
			{
				if(getAddress().getCountryName()==null){

					shakeViews(txtCountry);
					flag = false;
				}else {
					if(getAddress().getCountryName().isEmpty()) {
						shakeViews(txtCountry);
						flag = false;
					}
				}

			}
			// The state is required only when the chosen country carries a non-empty state list.
			if(this.country!=null&&this.country.getStates()!=null&&!this.country.getStates().isEmpty())
			{
				if(getAddress().getStateName()==null){
					shakeViews(txtState);
					shakeViews(textInputState);
					flag = false;
				}else {
					if(getAddress().getStateName().isEmpty()) {
						shakeViews(txtState);
						shakeViews(textInputState);
						flag = false;
					}
				}
			}
			return flag;
		}catch (Exception e){
			showMessage("Something went wrong");
			Utilities.log(e);
		}
		return false;
	}
}
