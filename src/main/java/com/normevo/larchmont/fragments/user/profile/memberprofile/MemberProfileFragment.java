/*
 * Shows one member's profile in a read-only mode and an edit mode, and sends edits back through a
 * ProfilePImpl presenter. onViewCreated reads the arguments (display properties, the member as
 * JSON and a roster flag), builds the shared NextGenPickerDefault wheel and creates the presenter,
 * which then requests the member. Lookup lists, employers, occupations and the tee-time resource
 * map arrive through the load* methods and onResourcesLoaded and are cached in fields. showMember
 * renders plain text, while showEditProfile turns on edit fields whose watchers, dropdowns and
 * pickers write straight into the member object, then stores that object's JSON as a snapshot. The
 * top-bar right icon either asks the presenter for edit mode or, while editing, saves only when
 * the member's JSON no longer matches the snapshot.
 */
package com.normevo.larchmont.fragments.user.profile.memberprofile;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.adapters.CustomAutoCompleteAdapter;
import com.normevo.larchmont.callbacks.OnClickListenerWithData;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnImageReceivedCallBack;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberDetails;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.larchmont.customviews.nextgenpicker.NextGenPickerDefault;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.lookup.LookUpManager;
import com.normevo.larchmont.dao.lookup.MaritalStatus;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.member.model.MemberRequest;
import com.normevo.larchmont.dao.teetime.ResourceTeeTime;
import com.normevo.larchmont.dao.teetime.TeeTimeResources;
import com.normevo.larchmont.fragments.SideMenuFragment;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.user.committeemvp.CommitteeView;
import com.normevo.larchmont.fragments.user.profile.ProfileAbstractFragment;
import com.normevo.larchmont.model.Employer;
import com.normevo.larchmont.model.ImageInfo;
import com.normevo.larchmont.model.MemberPart;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.model.Occupation;
import com.normevo.larchmont.utils.AddTextChangeListener;
import com.normevo.larchmont.utils.UIHelper;
import com.normevo.larchmont.utils.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fragment that implements ProfileVOperations for the presenter, CallbackNextGenPicker for the
 * wheel picker and View.OnTouchListener, whose onTouch only hides the soft keyboard. Its
 * View.OnClickListener method is empty; each view gets its own listener in showMember or
 * showEditProfile.
 */
@Instrumented
public class MemberProfileFragment extends BaseFragment implements ProfileVOperations, View.OnClickListener, CallbackNextGenPicker, View.OnTouchListener {
    /**
     * Set by disableEditProfile and cleared by enableEditProfile. While true, setCustomTopBar
     * removes the right-side icons, so neither the edit pencil nor the save check can be reached.
     */
    private boolean disableEdit = false;
    @BindView(R.id.scrollPersonal)
    ScrollView scrollPersonal;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    @BindView(R.id.linSuffixDetail)
    LinearLayout linSuffixDetail;
    @BindView(R.id.linPrefixDetail)
    LinearLayout linPrefixDetail;
    @BindView(R.id.linProfile)
    LinearLayout linProfile;
    @BindView(R.id.linTextFields)
    LinearLayout linTextFields;
    @BindView(R.id.linResourceDetails)
    LinearLayout linResourceDetails;
    @BindView(R.id.linCustomResource)
    LinearLayout linCustomResource;
    @BindView(R.id.linEmployerNameDetail)
    LinearLayout linEmployerNameDetail;
    @BindView(R.id.linOccupationDetail)
    LinearLayout linOccupationDetail;
    @BindView(R.id.txtResource)
    AnyTextView txtResource;
    @BindView(R.id.linTopH1)
    LinearLayout linTopH1;
    @BindView(R.id.linPersonal)
    LinearLayout linPersonal;
    @BindView(R.id.linHomePhoneNo)
    LinearLayout linHomePhoneNo;
    @BindView(R.id.linBussinessPhoneNo)
    LinearLayout linBussinessPhoneNo;
    @BindView(R.id.linGhnNo)
    LinearLayout linGhnNo;
    @BindView(R.id.linGhnNoDetail)
    LinearLayout linGhnNoDetail;
    @BindView(R.id.linCellPhoneNo)
    LinearLayout linCellPhoneNo;
    @BindView(R.id.linFaxPhoneNo)
    LinearLayout linFaxPhoneNo;
    @BindView(R.id.linMaritalStatus)
    LinearLayout linMaritalStatus;
    @BindView(R.id.linMaritalStatusDetail)
    LinearLayout linMaritalStatusDetail;
    @BindView(R.id.linGender)
    LinearLayout linGender;
    @BindView(R.id.linGenderDetail)
    LinearLayout linGenderDetail;
    @BindView(R.id.linDateOfBirth)
    LinearLayout linDateOfBirth;
    @BindView(R.id.linDateOfBirthDetail)
    LinearLayout linDateOfBirthDetail;
    @BindView(R.id.linSuffix)
    LinearLayout linSuffix;
    @BindView(R.id.linPrefix)
    LinearLayout linPrefix;
    @BindView(R.id.linMemberStatus)
    LinearLayout linMemberStatus;
    @BindView(R.id.linMemberStatusDetail)
    LinearLayout linMemberStatusDetail;
    @BindView(R.id.linMemberType)
    LinearLayout linMemberType;
    @BindView(R.id.linMemberTypeDetail)
    LinearLayout linMemberTypeDetail;
    @BindView(R.id.linEmailAddress)
    LinearLayout linEmailAddress;
    @BindView(R.id.linDateSince)
    LinearLayout linDateSince;
    @BindView(R.id.linDateSinceDetail)
    LinearLayout linDateSinceDetail;
    @BindView(R.id.linOccupation)
    LinearLayout linOccupation;
    @BindView(R.id.linEmployerName)
    LinearLayout linEmployerName;
    @BindView(R.id.linEmailAddressSecondary)
    LinearLayout linEmailAddressSecondary;
    @BindView(R.id.linDescription)
    LinearLayout linDescription;
    @BindView(R.id.linEmailAddressDetail)
    LinearLayout linEmailAddressDetail;
    @BindView(R.id.linEmailAddressDetailSecondary)
    LinearLayout linEmailAddressDetailSecondary;
    @BindView(R.id.linDescriptionDetail)
    LinearLayout linDescriptionDetail;
    @BindView(R.id.viewDescription)
    View viewDescription;
    @BindView(R.id.viewEmailAddress)
    View viewEmailAddress;
    @BindView(R.id.viewEmailAddressSecondary)
    View viewEmailAddressSecondary;
    @BindView(R.id.linBussinessPhoneNoDetail)
    LinearLayout linBussinessPhoneNoDetail;
    @BindView(R.id.viewBusineesNo)
    View viewBusineesNo;
    @BindView(R.id.linBussinessPhoneNoExtension)
    LinearLayout linBussinessPhoneNoExtension;
    @BindView(R.id.linBussinessPhoneNoDetailExtension)
    LinearLayout linBussinessPhoneNoDetailExtension;
    @BindView(R.id.viewBusineesNoExtension)
    View viewBusineesNoExtension;
    @BindView(R.id.linCellPhoneNoDetail)
    LinearLayout linCellPhoneNoDetail;
    @BindView(R.id.viewCellPhoneNo)
    View viewCellPhoneNo;
    @BindView(R.id.linHomePhoneNoDetail)
    LinearLayout linHomePhoneNoDetail;
    @BindView(R.id.viewHomePhoneNo)
    View viewHomePhoneNo;
    @BindView(R.id.linFaxPhoneNoDetail)
    LinearLayout linFaxPhoneNoDetail;
    @BindView(R.id.viewFaxPhone)
    View viewFaxPhone;
    @BindView(R.id.viewEmployerName)
    View viewEmployerName;
    @BindView(R.id.viewOccupation)
    View viewOccupation;
    @BindView(R.id.viewPrefix)
    View viewPrefix;
    @BindView(R.id.viewSuffix)
    View viewSuffix;
    @BindView(R.id.viewGender)
    View viewGender;
    @BindView(R.id.viewDateOfBirth)
    View viewDateOfBirth;
    @BindView(R.id.viewMemberStatus)
    View viewMemberStatus;
    @BindView(R.id.viewMemberType)
    View viewMemberType;
    @BindView(R.id.viewParentDivider)
    View viewParentDivider;
    @BindView(R.id.viewMemberSince)
    View viewMemberSince;
    @BindView(R.id.viewGhnNo)
    View viewGhnNo;
    @BindView(R.id.viewMartitalStatus)
    View viewMartitalStatus;
    @BindView(R.id.imgRemoveOccupation)
    ImageView imgRemoveOccupation;
    @BindView(R.id.imgAddNewOccupation)
    ImageView imgAddNewOccupation;
    @BindView(R.id.imgRemoveEmployer)
    ImageView imgRemoveEmployer;
    @BindView(R.id.imgAddNewEmployer)
    ImageView imgAddNewEmployer;
    @BindView(R.id.txtLblResource)
    AnyTextView txtLblResource;
    @BindView(R.id.txtMemberInfo)
    AnyTextView txtMemberInfo;
    @BindView(R.id.txtMemberId)
    AnyTextView txtMemberId;
    @BindView(R.id.txtTypeName)
    AnyTextView txtTypeName;
    @BindView(R.id.txtBusinessNo)
    AnyTextView txtBusinessNo;
    @BindView(R.id.txtBusinessNoExtension)
    AnyTextView txtBusinessNoExtension;
    @BindView(R.id.txtCellPhone)
    AnyTextView txtCellPhone;
    @BindView(R.id.txtHomePhoneNo)
    AnyTextView txtHomePhoneNo;
    @BindView(R.id.txtLblBusiness)
    AnyTextView txtLblBusiness;
    @BindView(R.id.txtLblCellPhone)
    AnyTextView txtLblCellPhone;
    @BindView(R.id.txtLblHomePhone)
    AnyTextView txtLblHomePhone;
    @BindView(R.id.txtLblSuffix)
    AnyTextView txtLblSuffix;
    @BindView(R.id.txtLblFaxPhone)
    AnyTextView txtLblFaxPhone;
    @BindView(R.id.txtLblPrefix)
    AnyTextView txtLblPrefix;
    @BindView(R.id.txtLblOccupation)
    AnyTextView txtLblOccupation;
    @BindView(R.id.txtLblEmployerName)
    AnyTextView txtLblEmployerName;
    @BindView(R.id.txtLblMemberType)
    AnyTextView txtLblMemberType;
    @BindView(R.id.txtLblDateOfBirth)
    AnyTextView txtLblDateOfBirth;
    @BindView(R.id.txtLblGender)
    AnyTextView txtLblGender;
    @BindView(R.id.txtLblSinceDate)
    AnyTextView txtLblSinceDate;
    @BindView(R.id.txtLblMemberStatus)
    AnyTextView txtLblMemberStatus;
    @BindView(R.id.txtLblMeritalStatus)
    AnyTextView txtLblMeritalStatus;
    @BindView(R.id.txtLblGhn)
    AnyTextView txtLblGhn;
    @BindView(R.id.txtLblDescription)
    AnyTextView txtLblDescription;
    @BindView(R.id.txtLblEmailAddressSecondary)
    AnyTextView txtLblEmailAddressSecondary;
    @BindView(R.id.txtLblEmailAddress)
    AnyTextView txtLblEmailAddress;
    @BindView(R.id.txtLblBusinessExtension)
    AnyTextView txtLblBusinessExtension;
    @BindView(R.id.txtDateOfBirth)
    AnyTextView txtDateOfBirth;
    @BindView(R.id.txtMeritalStatus)
    AnyTextView txtMeritalStatus;
    @BindView(R.id.txtDescription)
    AnyTextView txtDescription;
    @BindView(R.id.txtEmailAddressSecondary)
    AnyTextView txtEmailAddressSecondary;
    @BindView(R.id.txtEmailAddress)
    AnyTextView txtEmailAddress;
    @BindView(R.id.txtFaxPhoneNo)
    AnyTextView txtFaxPhoneNo;
    @BindView(R.id.txtUserName)
    AnyTextView txtUserName;
    @BindView(R.id.profilePicture)
    RoundedImageView profilePicture;
    @BindView(R.id.txtEmployerName)
    AutoCompleteTextView txtEmployerName;
    @BindView(R.id.txtMemberStatus)
    AnyTextView txtMemberStatus;
    @BindView(R.id.txtSuffix)
    AutoCompleteTextView txtSuffix;
    @BindView(R.id.txtPrefix)
    AutoCompleteTextView txtPrefix;
    @BindView(R.id.txtGender)
    AutoCompleteTextView txtGender;
    @BindView(R.id.txtSinceDate)
    AnyTextView txtSinceDate;
    @BindView(R.id.txtMemberType)
    AnyTextView txtMemberType;
    @BindView(R.id.txtGhnNo)
    AnyTextView txtGhnNo;
    @BindView(R.id.txtOccupation)
    AutoCompleteTextView txtOccupation;
    @BindView(R.id.proRelatedMembers)
    ProgressBar prgImage;
    @BindView(R.id.imgCellNo)
    ImageView imgCellNo;
    @BindView(R.id.imgHomePhone)
    ImageView imgHomePhone;
    /**
     * JSON of the member, taken at the end of showEditProfile after every edit field has been
     * filled. The save click compares gson.toJson(getMember()) against it, ignoring case, to
     * decide whether anything changed.
     */
    private String strMemberCopy;
    @BindView(R.id.imgGhnNo)
    ImageView imgGhnNo;
    @BindView(R.id.edtBusinessNo)
    AnyEditTextView edtBusinessNo;
    @BindView(R.id.imgBusinessNo)
    ImageView imgBusinessNo;
    @BindView(R.id.edtBusinessNoExtension)
    AnyEditTextView edtBusinessNoExtension;
    @BindView(R.id.imgBusinessNoExtension)
    ImageView imgBusinessNoExtension;
    @BindView(R.id.edtCellPhone)
    AnyEditTextView edtCellPhone;
    @BindView(R.id.edtHomePhoneNo)
    AnyEditTextView edtHomePhoneNo;
    @BindView(R.id.edtFaxPhoneNo)
    AnyEditTextView edtFaxPhoneNo;
    @BindView(R.id.edtGhnNo)
    AnyEditTextView edtGhnNo;
    @BindView(R.id.edtDescription)
    AnyEditTextView edtDescription;
    @BindView(R.id.edtEmailAddress)
    AnyEditTextView edtEmailAddress;
    @BindView(R.id.edtEmailAddressSecondary)
    AnyEditTextView edtEmailAddressSecondary;
    @BindView(R.id.imgFaxPhoneNo)
    ImageView imgFaxPhoneNo;
    private CommitteeView committeeView;
    /**
     * Both hold the edittext_back drawable loaded in applyFragmentTheme. drawable is tinted with
     * the divider color for the picker fields' backgrounds, and drawable1 becomes the employer
     * field's transparent background.
     */
    private Drawable drawable;
    private Drawable drawable1;
    @BindView(R.id.imgEmployerName)
    ImageView imgEmployerName;
    @BindView(R.id.imgGender)
    ImageView imglinGender;
    @BindView(R.id.imgMaritalStatus)
    ImageView imglinMaritalStatus;
    @BindView(R.id.imgResource)
    ImageView imgResource;
    @BindView(R.id.relRight)
    RelativeLayout relRight;
    @BindView(R.id.linScrollParent)
    RelativeLayout linScrollParent;
    @BindView(R.id.relPicture)
    RelativeLayout relPicture;
    @BindView(R.id.imgOccupation)
    ImageView imglinOccupation;
    @BindView(R.id.imgPrefix)
    ImageView imglinPrefix;
    @BindView(R.id.imgSuffix)
    ImageView imglinSuffix;
    @BindView(R.id.imgMemberType)
    ImageView imglinMemberType;
    @BindView(R.id.imgMemberStatus)
    ImageView imglinMemberStatus;
    @BindView(R.id.imgDateOfBirth)
    ImageView imglinDateOfBirth;
    @BindView(R.id.imgDateOfSince)
    ImageView imglinDateSince;

    @BindView(R.id.pickerGeneral)
    LinearLayout pickerGeneral;

    @BindView(R.id.imgEdit)
    ImageView imgEdit;
    private ArrayAdapter<String> adapter;
    /**
     * Drawables themed in applyFragmentTheme. drawableCalendar becomes the right-hand drawable of
     * the date-of-birth field in edit mode, and the up and down arrows are kept ready in their
     * tinted form.
     */
    private Drawable drawableCalendar;
    private Drawable drawableDownArrow;
    private Drawable drawableFaxMachine;
    private Drawable drawableResource;
    private Drawable drawableUpArrow;
    /**
     * One wheel picker, placed in pickerGeneral and reused for marital status and tee-time
     * resources. setType tags it with a PICKER_* constant, so onShowPicker, onHidePicker,
     * onClickListener and onValueChangedListener know which field a value belongs to.
     */
    private NextGenPickerDefault nextGenPicker;
    /**
     * Date picker created anew on each click of the date-of-birth field in edit mode. It is seeded
     * with the member's stored date when there is one.
     */
    private Utilities.DatePickerFragment dialog;
    View view;
    /**
     * Parsed from the "key_member_profile_propertie" argument. Its isShow* flags decide which
     * fields appear, and its isEdit* flags decide whether profile edits, image changes and
     * dependent edits are offered.
     */
    private MemberProfileProperties profileProperties;
    private MemberManager memberManager;
    private LookUpManager lookUpManager;
    private ProfilePImpl presenter;
    /**
     * The member shown on screen. It starts from the "KEY_MEMBER" argument and is replaced by the
     * object passed to showMember or showEditProfile. Pickers and edit watchers change it in
     * place, and the save click sends it to the presenter.
     */
    private MemberDetails member;
    private MemberDetails memberCopy;
    private ArrayList<Employer> employers;
    private ArrayList<Occupation> occupations = new ArrayList<>();
    private ArrayList<MemberPart> prefixes;
    private ArrayList<MemberPart> suffixes;
    private ArrayList<MemberPart> genders;
    private ArrayList<MaritalStatus> maritalStatuses;
    /**
     * True when the "KEY_FROM_ROASTER" argument is set. It removes the top-bar edit icon and opens
     * the picture in the read-only viewer. With isShowYearDOB off, it also makes the birth date
     * show without a year.
     */
    private boolean fromRoster;
    private int selectedPicker = 0;
    /**
     * Picker type tags passed to nextGenPicker.setType and handed back in every picker callback.
     * PICKER_DATE_OF_BIRTH is matched but does nothing, because the birth date uses
     * Utilities.DatePickerFragment instead of the wheel.
     */
    private final int PICKER_EMPLOYER = 1;
    private final int PICKER_PREFIX = 2;
    private final int PICKER_SUFFIX = 3;
    private final int PICKER_DATE_OF_BIRTH = 4;
    private final int PICKER_OCCUPATION = 5;
    private final int PICKER_GENDER = 6;
    private final int PICKER_MARITAL_STATUS = 7;
    private final int PICKER_RESOURCE = 8;

    /**
     * True from showEditProfile until showMember, the save click or a successful image upload
     * clears it. setCustomTopBar reads it to choose between the edit pencil and the save check.
     * The employer, occupation and resource watchers ignore text changes while it is false.
     */
    public boolean isEditProfileEnabled() {
        return editProfileEnabled;
    }

    public void setEditProfileEnabled(boolean editProfileEnabled) {
        this.editProfileEnabled = editProfileEnabled;
    }

    private boolean editProfileEnabled;

    public int getSelectedPicker() {
        return selectedPicker;
    }

    public void setSelectedPicker(int selectedPicker) {
        this.selectedPicker = selectedPicker;
    }

    /**
     * Starts each remembered lookup position at the first entry. The handlers overwrite these
     * positions once the member picks a value.
     */
    public MemberProfileFragment() {
        this.selectedEmployerIndex = 0;
        this.selectedPrefixIndex = 0;
        this.selectedSuffixIndex = 0;
        this.selectedOccupationIndex = 0;
        this.selectedMaritalIndex = 0;
        this.selectedGenderIndex = 0;
    }

    /**
     * Returns an instance with no arguments. getArgumentsData then leaves profileProperties,
     * member and fromRoster at their field defaults.
     */
    public static BaseFragment newInstance() {
        BaseFragment fragment = new MemberProfileFragment();
        return fragment;
    }

    /**
     * Left empty: clicks are handled by the listeners that showMember and showEditProfile attach
     * to individual views.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Called when the member confirms a wheel value. It routes the value by picker type to the
     * handler that updates the field's text and the matching member property. No handler reads
     * index; each one finds the entry again by matching item against its own list.
     */
    @Override
    public void onClickListener(int index, String item, int pickerType) {
        switch (pickerType) {
            case PICKER_EMPLOYER:
                handleEmployerType(index, item, pickerType);
                break;
            case PICKER_PREFIX:
                handlePrefixType(index, item, pickerType);
                break;
            case PICKER_SUFFIX:
                handleSuffixType(index, item, pickerType);
                break;
            case PICKER_DATE_OF_BIRTH:
                break;
            case PICKER_OCCUPATION:
                handleOccupationType(index, item, pickerType);
                break;
            case PICKER_GENDER:
                handleGenderType(index, item, pickerType);
                break;
            case PICKER_MARITAL_STATUS:
                handleMaritalStatusType(index, item, pickerType);
                break;
            case PICKER_RESOURCE:
                handleResource(index, item, pickerType);
                break;
            default:
                break;
        }
    }

    /**
     * Finds the chosen name in the marital-status list with a case-insensitive scan, stores its
     * position, shows the text and stores the name itself, not an id, on the member. For [Single,
     * Married] and item "married" the position is 1. A name that matches nothing leaves the
     * position equal to the list size, and a null list throws and is only logged.
     */
    private void handleMaritalStatusType(int index, String item, int pickerType) {
        try {
            int counter = 0;
            for (MaritalStatus type : getMaritalStatuses()) {
                if (type.getName().equalsIgnoreCase(item)) {
                    break;
                }
                counter++;
            }
            setSelectedMaritalIndex(counter);
            txtMeritalStatus.setText(item);
            getMember().setMaritalStatus(item);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Same lookup as the marital-status handler, storing the gender name on the member. If the
     * scan throws, for example because the list or an entry's name is null, the member's gender is
     * cleared to null after logging.
     */
    private void handleGenderType(int index, String item, int pickerType) {
        try {
            int counter = 0;
            for (MemberPart part : getGenders()) {
                if (part.getName().equalsIgnoreCase(item)) {
                    break;
                }
                counter++;
            }
            setSelectedGenderIndex(counter);
            txtGender.setText(item);
            getMember().setGender(item);
        } catch (Exception e) {
            Utilities.log(e);
            getMember().setGender(null);
        }
    }

    /**
     * Positions in the matching lookup lists, written by the handlers and by loadEmployers. When a
     * scan finds no match, a position can equal the list size.
     */
    private int selectedEmployerIndex;
    private int selectedPrefixIndex;
    private int selectedSuffixIndex;
    private int selectedOccupationIndex;
    private int selectedMaritalIndex;

    public int getSelectedGenderIndex() {
        return selectedGenderIndex;
    }

    public void setSelectedGenderIndex(int selectedGenderIndex) {
        this.selectedGenderIndex = selectedGenderIndex;
    }

    private int selectedGenderIndex;

    public int getHashWithoutEdit() {
        return hashWithoutEdit;
    }

    public void setHashWithoutEdit(int hashWithoutEdit) {
        this.hashWithoutEdit = hashWithoutEdit;
    }

    private int hashWithoutEdit;

    public int getSelectedMaritalIndex() {
        return selectedMaritalIndex;
    }

    public void setSelectedMaritalIndex(int selectedMaritalIndex) {
        this.selectedMaritalIndex = selectedMaritalIndex;
    }

    public int getSelectedOccupationIndex() {
        return selectedOccupationIndex;
    }

    public void setSelectedOccupationIndex(int selectedOccupationIndex) {
        this.selectedOccupationIndex = selectedOccupationIndex;
    }

    /**
     * Starts as an empty list and is replaced by loadOccupations or showNewOccupationAdded. The
     * occupation handler checks it for null and for emptiness before scanning.
     */
    public ArrayList<Occupation> getOccupations() {
        return occupations;
    }

    public void setOccupations(ArrayList<Occupation> occupations) {
        this.occupations = occupations;
    }

    /**
     * Handles three cases. "Add New", in any case, opens the add-occupation dialog and clears the
     * occupation. A name, with a non-empty list loaded, is looked up by case-insensitive scan and
     * stored as both an id string and a name. Anything else clears the field and the member's
     * occupation.
     */
    private void handleOccupationType(int index, String item, int pickerType) {
        try {
            if (item != null && item.equalsIgnoreCase("Add New")) {
                showAddNewOccupationDialog();
                setSelectedOccupationIndex(0);
                txtOccupation.setText("");
                getMember().setOccupation(null);
                getMember().setOccupationName(null);
            } else if ((item != null && getOccupations() != null && !getOccupations().isEmpty())) {
                // For [Lawyer, Doctor] and item "Doctor" the counter stops at 1 and the member
                // gets Doctor's id. For "Pilot" the counter reaches 2, get(2) throws
                // IndexOutOfBoundsException, and the catch clears the member's occupation while
                // the field keeps showing "Pilot".
                int counter = 0;
                for (Occupation occupation : getOccupations()) {
                    if (occupation.getName().equalsIgnoreCase(item)) {
                        break;
                    }
                    counter++;
                }
                this.setSelectedOccupationIndex(counter);
                txtOccupation.setText(item);
                // The member keeps the occupation id as a decimal string; for example id 17
                // becomes "17".
                getMember().setOccupation(Integer.toString(getOccupations().get(counter).getId()));
                getMember().setOccupationName(item);
            } else {
                this.setSelectedOccupationIndex(0);
                txtOccupation.setText(null);
                getMember().setOccupation(null);
                getMember().setOccupationName(null);
            }
        } catch (Exception localException) {
            Utilities.log(localException);
            getMember().setOccupation(null);
            getMember().setOccupationName(null);
        }
    }

    /**
     * Looks up the chosen prefix by case-insensitive name, shows it, and stores its id as a string
     * plus its name on the member. A name not in the list makes get(counter) throw. The catch then
     * clears both prefix fields, but the text already set on the field stays.
     */
    private void handlePrefixType(int index, String item, int pickerType) {
        try {
            int counter = 0;
            for (MemberPart part : getPrefixes()) {
                if (part.getName().equalsIgnoreCase(item)) {
                    break;
                }
                counter++;
            }
            setSelectedPrefixIndex(counter);
            txtPrefix.setText(item);
            getMember().setPrefix(Integer.toString(getPrefixes().get(counter).getId()));
            getMember().setPrefixName(item);
        } catch (Exception localException) {
            Utilities.log(localException);
            getMember().setPrefix(null);
            getMember().setPrefixName(null);
        }
    }

    /**
     * Maps the chosen display name back to its resource id by walking playerResourcesMap in
     * insertion order with an exact, case-sensitive match. It then stores the fixed name that
     * getResourceKey gives for that id, not the display name; an entry with key 3 stores "Pull
     * Cart" whatever its display name is. If nothing matches, the member and the field stay as
     * they were.
     */
    private void handleResource(int index, String item, int pickerType) {
        try {
            for (Map.Entry<Integer, String> entry : playerResourcesMap.entrySet()) {
                if (entry.getValue().equals(item)) {
                    txtResource.setText(entry.getValue());
                    getMember().setDefaultTeeTimeResource(getResourceKey(entry.getKey()));
                    break;
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Same lookup as the prefix handler, for suffixes, with the chosen item logged first. An
     * unmatched name throws inside the try and clears the member's suffix id and name.
     */
    private void handleSuffixType(int index, String item, int pickerType) {
        try {
            int counter = 0;
            for (MemberPart part : getSuffixes()) {
                if (part.getName().equalsIgnoreCase(item)) {
                    break;
                }
                counter++;
            }
            Utilities.log(MemberProfileFragment.class.getSimpleName(), item);
            setSelectedSuffixIndex(counter);
            txtSuffix.setText(item);
            getMember().setSuffix(Integer.toString(getSuffixes().get(counter).getId()));
            getMember().setSuffixName(item);
        } catch (Exception localException) {
            Utilities.log(localException);
            getMember().setSuffix(null);
            getMember().setSuffixName(null);
        }
    }


    /**
     * Handles three cases, as for occupations. "Add New" opens the add-employer dialog and resets
     * the employer to id 0 with no name. A non-null name with a loaded list is matched
     * case-insensitively, and that entry's employer id and name are stored. A null name or a null
     * list also resets to id 0. If the scan or get throws, for example when the name matches no
     * entry, the catch sets the employer id to null rather than 0.
     */
    private void handleEmployerType(int index, String item, int pickerType) {
        try {
            if (item != null && item.equalsIgnoreCase("Add New")) {
                showAddNewEmployerDialog("");
                setSelectedEmployerIndex(0);
                txtEmployerName.setText("");
                getMember().setEmployerId(0);
                getMember().setEmployerName(null);

            } else if (item != null && getEmployers() != null) {
                int counter = 0;
                for (Employer employer : getEmployers()) {
                    if (employer.getName().equalsIgnoreCase(item)) {
                        break;
                    }
                    counter++;
                }
                this.setSelectedEmployerIndex(counter);
                txtEmployerName.setText(item);
                getMember().setEmployerId(getEmployers().get(counter).getEmployerId());
                getMember().setEmployerName(item);
            } else {
                this.setSelectedEmployerIndex(0);
                txtEmployerName.setText("");
                getMember().setEmployerId(0);
                getMember().setEmployerName(null);
            }
        } catch (Exception localException) {
            Utilities.log(localException);
            getMember().setEmployerId(null);
            getMember().setEmployerName(null);
        }
    }

    /**
     * Creates the two data managers that initPresenters passes to the presenter. It also obtains
     * the image-picker launcher that pickImage starts, so the launcher already exists before any
     * view is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberManager = new MemberManager(getActivity());
        lookUpManager = new LookUpManager(getActivity());

        pickMedia = loadImagePicker(2, pickMedia, new OnImageReceivedCallBack() {
            @Override
            public void onReceived(Bitmap imageBitmap, String imageBase64, File imageFile, int imageSize) {
                // An empty Base64 result is ignored. Otherwise the image goes onto the member as a
                // data URI and is uploaded at once through updateUserImage, separately from the
                // profile save.
                if (!imageBase64.isEmpty()) {
                    MemberProfileFragment.this.member.setPictureImageBase64DataURI(imageBase64);
                    updateUserImage(MemberProfileFragment.this.member);

                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_member_profile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Hides the keyboard and lets the presenter release what it holds. The presenter is null when
     * initPresenters never ran or failed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hidePickers();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Called when the wheel closes; it switches the field that opened it back to the down arrow.
     * Date of birth has no arrow to switch.
     */
    @Override
    public void onHidePicker(int pickerType) {
        switch (pickerType) {
            case PICKER_EMPLOYER:
                showDownArrow(txtEmployerName);
                break;
            case PICKER_PREFIX:
                showDownArrow(txtPrefix);
                break;
            case PICKER_SUFFIX:
                showDownArrow(txtSuffix);
                break;
            case PICKER_DATE_OF_BIRTH:
                break;
            case PICKER_OCCUPATION:
                showDownArrow(txtOccupation);
                break;
            case PICKER_GENDER:
                showDownArrow(txtGender);
                break;
            case PICKER_MARITAL_STATUS:
                showDownArrow(txtMeritalStatus);
                break;
            case PICKER_RESOURCE:
                showDownArrow(txtResource);
                break;
            default:
                break;
        }
    }

    /**
     * Called when the wheel opens. It hides the soft keyboard first, then turns the arrow of the
     * field that owns the picker upward; any exception is only logged.
     */
    @Override
    public void onShowPicker(int pickerType) {
        try {
            Utilities.hideKeyboard(getActivity());
            switch (pickerType) {
                case PICKER_EMPLOYER:
                    showUpArrow(txtEmployerName);
                    break;
                case PICKER_PREFIX:
                    showUpArrow(txtPrefix);
                    break;
                case PICKER_SUFFIX:
                    showUpArrow(txtSuffix);
                    break;
                case PICKER_DATE_OF_BIRTH:

                    break;
                case PICKER_OCCUPATION:
                    showUpArrow(txtOccupation);
                    break;
                case PICKER_GENDER:
                    showUpArrow(txtGender);
                    break;
                case PICKER_MARITAL_STATUS:
                    showUpArrow(txtMeritalStatus);
                    break;
                case PICKER_RESOURCE:
                    showUpArrow(txtResource);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Rebuilds the id-to-name map from the server resources, in the order received. A null
     * response or an empty list leaves the previous map untouched. Both show methods and the
     * resource picker read this map, so a member's default resource can be named only once the map
     * is filled.
     */
    @Override
    public void onResourcesLoaded(TeeTimeResources teeTimeResources) {
        try {
            if (teeTimeResources != null && !Utilities.isObjectNullOrEmpty(teeTimeResources.getTeeTimeResources())) {
                playerResourcesMap.clear();
                for (ResourceTeeTime resourceTeeTime : teeTimeResources.getTeeTimeResources()) {
                    playerResourcesMap.put(resourceTeeTime.getId(), resourceTeeTime.getResourceName());
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Reapplies the top bar only when the profile container is the current top fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        Utilities.log("Member New screen", "On Resume called");
        if (SideMenuFragment.currentTopFragment != null && SideMenuFragment.currentTopFragment.equalsIgnoreCase(ProfileAbstractFragment.class.getSimpleName())) {
            setCustomTopBar(getCustomTopBar());
        }
    }

    /**
     * Fires while the wheel is scrolled and uses the same routing as onClickListener, so the
     * member object follows the highlighted value before the picker is confirmed.
     */
    @Override
    public void onValueChangedListener(int index, String item, int pickerType) {
        switch (pickerType) {
            case PICKER_EMPLOYER:
                handleEmployerType(index, item, pickerType);
                break;
            case PICKER_PREFIX:
                handlePrefixType(index, item, pickerType);
                break;
            case PICKER_SUFFIX:
                handleSuffixType(index, item, pickerType);
                break;
            case PICKER_DATE_OF_BIRTH:
                break;
            case PICKER_OCCUPATION:
                handleOccupationType(index, item, pickerType);
                break;
            case PICKER_GENDER:
                handleGenderType(index, item, pickerType);
                break;
            case PICKER_MARITAL_STATUS:
                handleMaritalStatusType(index, item, pickerType);
                break;
            case PICKER_RESOURCE:
                handleResource(index, item, pickerType);
                break;
            default:
                break;
        }
    }

    /**
     * The arguments are read first because ProfilePImpl is built with profileProperties. The
     * picker is then attached to pickerGeneral, which is emptied first so a recreated view holds a
     * single picker. Only after that does initPresenters start loading the member.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArgumentsData();
        nextGenPicker = new NextGenPickerDefault(getActivity(), this, pickerGeneral);
        if (pickerGeneral != null) {
            pickerGeneral.removeAllViews();
        }
        pickerGeneral.addView(nextGenPicker);
        initPresenters();
    }

    /**
     * Sets the title and the right icon. The title is "Member Profile" when the shown member's id
     * differs from getMemberId(), and "My Profile" otherwise. The right icon appears only when
     * editing is not disabled, the properties allow profile or image edits, the screen was not
     * opened from a roster and the profile is tabbed. It is the edit pencil outside edit mode and
     * the save check inside it.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        if (customTopBar != null) {
            try {
                customTopBar.setTitle(getMember() != null && getMember().getMemberId().intValue() != getMemberId() ? "Member Profile" : "My Profile");
                if (!disableEdit && profileProperties != null
                        && (profileProperties.isEditProfile() || profileProperties.isEditProfileImage())
                        && !fromRoster && tabbedProfile) {
                    if (!editProfileEnabled) {
                        getCustomTopBar().setRightMenuClickListener(R.drawable.ic_edit_reservation, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Asks the presenter for the member in edit form; showEditProfile
                                // then switches the screen and swaps this icon for the check.
                                presenter.getEditProfile(member, profileProperties);
                            }
                        });
                    } else {
                        getCustomTopBar().setRightMenuClickListener(R.drawable.ic_check, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A cleared employer field that was not picked from the list removes the employer.
                                if (getProfileProperties().isShowEmployer() && !itemSelectedFlag
                                        && member.getEmployerName() != null
                                        && !member.getEmployerName().equals(getEmployerName())
                                        && getEmployerName().isEmpty()) {
                                    // Storing the empty name with id 0 makes the member differ
                                    // from the snapshot, so the save below sends the removal.
                                    member.setEmployerName(getEmployerName());
                                    member.setEmployerId(0);
                                }
                                // Save only when the member differs from the copy taken when editing started.
                                if (strMemberCopy != null && !strMemberCopy.equalsIgnoreCase(gson.toJson(getMember()))) {
                                    // Sends the changed member and leaves edit mode at once; the
                                    // return skips the reload below. setEditProfileEnabled on its
                                    // own does not redraw the top bar.
                                    presenter.updateMemberProfile(getMember());
                                    setEditProfileEnabled(false);
                                    return;
                                }
                                // With no changes, the member is reloaded instead. Here any
                                // non-null encrypted id is used, even an empty one, while
                                // loadMemberInfo also requires it to be non-empty; otherwise the
                                // numeric id is used.
                                if (getMember().getEncryptedMemberId() != null) {
                                    presenter.getMemberInfo(getMember().getEncryptedMemberId());
                                } else {
                                    presenter.getMemberInfo(getMember().getMemberId().intValue());
                                }
                            }
                        });
                    }
                } else {
                    // Reached when editing is disabled, not allowed by the properties, opened from
                    // a roster or not tabbed.
                    getCustomTopBar().hideRightIcons();
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    /**
     * Blocks the top-bar edit controls and redraws the bar at once.
     */
    @Override
    public void disableEditProfile() {
        try {
            disableEdit = true;
            setCustomTopBar(getCustomTopBar());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * With a parent fragment, tabbedProfile is copied from it. The cast requires a
     * ProfileAbstractFragment, and any other parent throws and is logged. Editing is then
     * re-enabled only while the profile container is the top fragment and the profile is tabbed.
     * Without a parent, editing is re-enabled only when the properties allow editing dependents;
     * otherwise nothing changes.
     */
    @Override
    public void enableEditProfile() {
        try {
            if (getParentFragment() != null) {
                tabbedProfile = ((ProfileAbstractFragment) getParentFragment()).isTabbedProfile();
            } else {
                if (profileProperties.isEditDependents()) {
                    tabbedProfile = true;
                    disableEdit = false;
                    setCustomTopBar(getCustomTopBar());
                }
                return;
            }
            if (SideMenuFragment.currentTopFragment != null && SideMenuFragment.currentTopFragment.equalsIgnoreCase(ProfileAbstractFragment.class.getSimpleName())) {
                if (tabbedProfile) {
                    disableEdit = false;
                    setCustomTopBar(getCustomTopBar());
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Reads the three argument keys. Gson returns null for a null JSON string, and a missing
     * boolean reads as false, so without these keys profileProperties and member stay null.
     */
    @Override
    public void getArgumentsData() {
        if (getArguments() != null) {
            String strProperties = getArguments().getString("key_member_profile_propertie");
            profileProperties = gson.fromJson(strProperties, MemberProfileProperties.class);
            String strMember = getArguments().getString("KEY_MEMBER");
            member = gson.fromJson(strMember, MemberDetails.class);
            fromRoster = getArguments().getBoolean("KEY_FROM_ROASTER");
        }
    }


    /**
     * Creates the presenter with this fragment as its view and the managers from onCreate, then
     * requests the member. A failure here is only logged and can leave presenter null.
     */
    @Override
    public void initPresenters() {
        try {
            presenter = new ProfilePImpl(getActivity(), this, memberManager, lookUpManager, profileProperties);
            loadMemberInfo();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Hides the whole scrollable form; showViews shows it again.
     */
    @Override
    public void hideAllViews() {
        try {
            linScrollParent.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    /**
     * Stores the list and, when the member has a positive employer id, records the position of the
     * employer with that id. For ids [5, 12] and a member employer id of 12, the stored position
     * is 1. With a missing or zero id, or no match, the previous position stays.
     */
    @Override
    public void loadEmployers(ArrayList<Employer> employers) {
        this.employers = employers;
        if (getMember().getEmployerId() != null && getMember().getEmployerId() > 0) {
            int i = 0;
            for (Employer employer : employers) {
                if (employer.getEmployerId() == getMember().getEmployerId()) {
                    setSelectedEmployerIndex(i);
                    break;
                }
                i = i + 1;
            }
        }
    }

    /**
     * Cached for the gender dropdown in showEditProfile and for handleGenderType; nothing on
     * screen is redrawn when the list arrives.
     */
    @Override
    public void loadGenders(ArrayList<MemberPart> genders) {
        this.genders = genders;
    }

    @Override
    public void loadMaritalStatus(ArrayList<MaritalStatus> maritalStatuses) {
        this.maritalStatuses = maritalStatuses;

    }

    /**
     * Opens the wheel on the marital-status names, in list order, with position preselected. The
     * names array is sized from the list, so index i holds the i-th status name.
     */
    @Override
    public void loadMaritalStatusPicker(int position) {
        try {
            String[] maritalStatus = new String[getMaritalStatuses().size()];
            int i = 0;
            for (MaritalStatus status : getMaritalStatuses()) {
                maritalStatus[i] = status.getName();
                i = i + 1;
            }
            if (getMaritalStatuses() != null && getMaritalStatuses().size() > 0) {
                nextGenPicker.setType(PICKER_MARITAL_STATUS);
                nextGenPicker.setValuesWithIndex(maritalStatus, position);
                showUpArrow(txtMeritalStatus);
                nextGenPicker.showPicker();
                // Posted so the scroll runs after the picker has been laid out, which brings it
                // into view at the bottom of the form.
                scrollPersonal.post(new Runnable() {
                    public void run() {
                        scrollPersonal.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Requests the member by encrypted id when a non-empty one exists, and by numeric id
     * otherwise. It then requests the tee-time resources for the member's id.
     */
    @Override
    public void loadMemberInfo() {
        try {
            if (getMember().getEncryptedMemberId() != null && !getMember().getEncryptedMemberId().isEmpty()) {
                presenter.getMemberInfo(getMember().getEncryptedMemberId());
            } else {
                presenter.getMemberInfo(getMember().getMemberId().intValue());
            }
            presenter.getSupportedResources(member.getMemberId());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void loadOccupations(ArrayList<Occupation> occupations) {
        setOccupations(occupations);
    }

    @Override
    public void loadPrefixes(ArrayList<MemberPart> prefixes) {
        this.prefixes = prefixes;
    }

    /**
     * Opens the wheel on the resource names in playerResourcesMap's insertion order. The resource
     * field's click handler counts positions in the same order, so position lines up with the
     * current value.
     */
    @Override
    public void loadResourcePicker(int position) {
        try {
            if (playerResourcesMap != null) {
                int resourceSize = playerResourcesMap.size();
                String[] resources = new String[resourceSize];
                int i = 0;
                for (Map.Entry<Integer, String> entry : playerResourcesMap.entrySet()) {
                    resources[i] = entry.getValue();
                    i = i + 1;
                }
                // Only a non-empty map opens the wheel; with no resources loaded, tapping the
                // field opens nothing.
                if (resourceSize > 0) {
                    nextGenPicker.setType(PICKER_RESOURCE);
                    nextGenPicker.setValuesWithIndex(resources, position);
                    showUpArrow(txtResource);
                    nextGenPicker.showPicker();
                    scrollPersonal.post(new Runnable() {
                        public void run() {
                            scrollPersonal.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void loadSuffixes(ArrayList<MemberPart> suffixes) {
        this.suffixes = suffixes;
    }

    /**
     * Opens a full-screen viewer for the picture. The image URL is the member's picture when
     * pictures are shown and one exists, and a drawable placeholder string otherwise. The viewer
     * is read-only for roster views, when image edits are not allowed, or for a dependent when
     * dependents may not be edited. In all other cases the editable viewer gets the member id.
     */
    private void loadProfilePicture() {
        ImageInfo loadPictureInfo = new ImageInfo();
        loadPictureInfo.setImageUrl(profileProperties.isShowPicture() && member.getPictureImage() != null ? member.getPictureImage().getImageInfo() : "drawable://R.drawable.ic_member_picture");
        loadPictureInfo.setTitle(getMember().getOnlineName());
        loadPictureInfo.setImageDescription("");
        DockActivity activity = getMainActivity();
        if (fromRoster || !profileProperties.isEditProfileImage() || (isMemberDependent(member) && !profileProperties.isEditDependents())) {
            activity.showImageView(loadPictureInfo, false);
        } else {
            activity.showImageViewEdit(loadPictureInfo, member.getMemberId());
        }
    }

    /**
     * Treats a member as a dependent when its bill-to member id differs from its own member id,
     * for example member 40 billed to member 12.
     */
    private boolean isMemberDependent(MemberDetails memberInfo) {
        if (memberInfo.getBillToMemberId() != memberInfo.getMemberId()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hides the keyboard on any touch and returns false, so the touch still reaches the view.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        hidePickers();
        return false;
    }

    /**
     * Only hides the soft keyboard; the wheel picker is not closed here.
     */
    private void hidePickers() {
        try {
            Utilities.hideKeyboard(getActivity());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /** The fields' listeners are set as each field is filled (setMember and its handlers). */
    @Override
    protected void setEventListeners() {
    }

    /**
     * Themes the screen. It tints the arrow, calendar and icon drawables with the font background
     * color, and gives the text-picker fields B1 text style, hint color and divider-colored
     * backgrounds. It also colors the dividers and shows labels and hints in the disabled font
     * color.
     */
    @Override
    protected void applyFragmentTheme() {
        drawable = getDrawable(R.drawable.edittext_back);
        drawable1 = getDrawable(R.drawable.edittext_back);
        setViewDrawablesLTRB(txtDateOfBirth, null, null, drawableCalendar, null);
        // The tinted arrows and calendar are kept in fields. drawableCalendar is later applied to
        // the date-of-birth field in edit mode.
        this.drawableUpArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_arrow_up), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        this.drawableDownArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_arrow_down), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        this.drawableCalendar = themeManager.getColoredDrawable(getDrawable(R.drawable.down_arrow_img), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyIconsColorFilter(imgAddNewEmployer, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyIconsColorFilter(imgAddNewOccupation, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyIconsColorFilter(imgRemoveEmployer, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyIconsColorFilter(imgRemoveOccupation, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable boxIcon1 = getDrawable(R.drawable.ic_box_icon_1);
        themeManager.getColoredDrawable(boxIcon1, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable boxIcon2 = getDrawable(R.drawable.ic_box_icon_2);
        themeManager.getColoredDrawable(boxIcon2, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable boxIcon3 = getDrawable(R.drawable.ic_box_icon_3);
        themeManager.getColoredDrawable(boxIcon3, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable boxIcon4 = getDrawable(R.drawable.ic_box_icon_4);
        themeManager.getColoredDrawable(boxIcon4, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable boxIcon5 = getDrawable(R.drawable.ic_box_icon_5);
        themeManager.getColoredDrawable(boxIcon5, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable boxIcon6 = getDrawable(R.drawable.ic_box_icon_6);
        themeManager.getColoredDrawable(boxIcon6, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable boxIcon7 = getDrawable(R.drawable.ic_box_icon_7);
        themeManager.getColoredDrawable(boxIcon7, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable boxIcon8 = getDrawable(R.drawable.ic_box_icon_8);
        themeManager.getColoredDrawable(boxIcon8, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable boxIcon9 = getDrawable(R.drawable.ic_box_icon_9);
        themeManager.getColoredDrawable(boxIcon9, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable boxIcon10 = getDrawable(R.drawable.ic_box_icon_10);
        themeManager.getColoredDrawable(boxIcon10, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable boxIcon11 = getDrawable(R.drawable.ic_box_icon_11);
        themeManager.getColoredDrawable(boxIcon11, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable boxIcon12 = getDrawable(R.drawable.ic_box_icon_1);
        themeManager.getColoredDrawable(boxIcon12, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable boxIcon13 = getDrawable(R.drawable.ic_box_icon_11);
        themeManager.getColoredDrawable(boxIcon13, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable boxIcon14 = getDrawable(R.drawable.ic_box_icon_10);
        themeManager.getColoredDrawable(boxIcon14, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        drawableResource = drawableResource = getDrawable(R.drawable.ic_resource);
        themeManager.getColoredDrawable(drawableResource, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        drawableFaxMachine = drawableFaxMachine = getDrawable(R.drawable.ic_fax_machine);
        themeManager.getColoredDrawable(drawableFaxMachine, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable myFabSrc = getDrawable(R.drawable.ic_fab);
        themeManager.getColoredDrawable(myFabSrc, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable extraIcon1 = getDrawable(R.drawable.ic_extra_icon_1);
        themeManager.getColoredDrawable(extraIcon1, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable extraIcon2 = getDrawable(R.drawable.ic_extra_icon_2);
        themeManager.getColoredDrawable(extraIcon2, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        themeManager.applyB1TextStyle(txtOccupation);
        themeManager.applyHintColor(txtOccupation);
        themeManager.applyB1TextStyle(txtEmployerName);
        themeManager.applyHintColor(txtEmployerName);
        themeManager.applyB1TextStyle(txtSuffix);
        themeManager.applyHintColor(txtSuffix);
        themeManager.applyB1TextStyle(txtPrefix);
        themeManager.applyHintColor(txtPrefix);
        themeManager.applyB1TextStyle(txtGender);
        themeManager.applyHintColor(txtGender);
        themeManager.applyB1TextStyle(txtMeritalStatus);
        themeManager.applyHintColor(txtMeritalStatus);
        themeManager.applyB1TextStyle(txtResource);
        themeManager.applyHintColor(txtResource);
        // The employer field gets a fully transparent background; showMember replaces it with one
        // tinted in the background color.
        txtEmployerName.setBackground(themeManager.getColoredDrawable(drawable1, "#00000000"));
        txtPrefix.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
        txtSuffix.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
        txtDateOfBirth.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
        txtGender.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
        txtMeritalStatus.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
        txtOccupation.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
        txtResource.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
        themeManager.applyDividerColor(viewDescription);
        themeManager.applyDividerColor(viewBusineesNo);
        themeManager.applyDividerColor(viewCellPhoneNo);
        themeManager.applyDividerColor(viewDateOfBirth);
        themeManager.applyDividerColor(viewEmailAddress);
        themeManager.applyDividerColor(viewEmailAddressSecondary);
        themeManager.applyDividerColor(viewGender);
        themeManager.applyDividerColor(viewHomePhoneNo);
        themeManager.applyDividerColor(viewOccupation);
        themeManager.applyDividerColor(viewFaxPhone);
        themeManager.applyDividerColor(viewEmployerName);
        themeManager.applyDividerColor(viewPrefix);
        themeManager.applyDividerColor(viewSuffix);
        themeManager.applyDividerColor(viewMemberStatus);
        themeManager.applyDividerColor(viewMemberType);
        themeManager.applyDividerColor(viewParentDivider);
        themeManager.applyDividerColor(viewMemberSince);
        themeManager.applyDividerColor(viewMartitalStatus);
        themeManager.applyDividerColor(viewGhnNo);
        themeManager.applyCustomFontColor(txtLblDescription, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtDescription, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblEmailAddress, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblEmailAddressSecondary, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtEmailAddress, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtEmailAddressSecondary, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblBusiness, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblBusinessExtension, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtBusinessNo, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtBusinessNoExtension, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblCellPhone, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtCellPhone, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblHomePhone, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtHomePhoneNo, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblFaxPhone, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtFaxPhoneNo, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblEmployerName, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtEmployerName, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblPrefix, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtPrefix, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblSuffix, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtSuffix, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblOccupation, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtOccupation, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblMemberType, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtMemberType, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblDateOfBirth, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtDateOfBirth, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblGender, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtGender, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblSinceDate, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtSinceDate, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblMemberStatus, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtMemberStatus, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblMeritalStatus, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtMeritalStatus, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtResource, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyCustomFontColor(txtLblGhn, theme.getTypography().getFontColor().getFontDisableColor());
        themeManager.applyHintColor(txtGhnNo, theme.getTypography().getFontColor().getFontDisableColor());
    }

    /**
     * Passes null for all four sides, so the field loses every compound drawable, not only the
     * right one.
     */
    private void removeRightDrawableIcon(TextView editText) {
        setViewDrawablesLTRB(editText, null, null, null, null);

    }

    /**
     * Floating labels are visible only while their field holds text; the text watchers call this
     * helper and hideLabel.
     */
    private void showLabel(TextView textView) {
        textView.setVisibility(View.VISIBLE);
    }


    /**
     * The result arrives in the callback registered in onCreate, which uploads a non-empty image
     * right away.
     */
    private void pickImage() {
        try {
            // Launch the photo picker and let the user choose only images.
            pickMedia.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    private void hideLabel(TextView textView) {
        textView.setVisibility(View.GONE);
    }

    /**
     * Mirrors the employer field's text while editing, kept up to date by its watcher. The save
     * click compares it with the member's employer name to detect a field that was emptied.
     */
    private String employerName = "";

    public String getEmployerName() {
        return employerName;
    }

    /**
     * Set only by the employer dropdown's onItemSelected. While it is false, the save click treats
     * an emptied employer field as removing the employer, with an empty name and id 0.
     */
    private boolean itemSelectedFlag = false;

    public void setEmployerName(String employerName) {
        this.employerName = employerName;
    }


    /**
     * Enters edit mode. It flags editing, redraws the top bar with the save check, and adopts
     * memberInfo as the member, so every watcher below writes into the same object the save click
     * sends. Each field is shown or hidden by its isShow* flag. Watchers are attached before the
     * initial setText, so the starting text passes through them like typed text, and the JSON
     * snapshot is taken only at the end.
     */
    @Override
    public void showEditProfile(final MemberDetails memberInfo, MemberProfileProperties properties) {
        try {
            setEditProfileEnabled(true);
            setCustomTopBar(getCustomTopBar());
            this.member = memberInfo;
            // With pictures shown, the member's image loads without cache, and a member without a
            // picture keeps whatever the view already shows. With pictures off, the placeholder
            // drawable loads. The roster and non-roster branches do the same thing.
            if (!fromRoster) {
                if (profileProperties.isShowPicture() && picasso != null) {
                    if (memberInfo.getPictureImage() != null) {
                        Utilities.displayImageWithoutCache(getMainActivity(), memberInfo.getPictureImage().getImageInfo(), profilePicture, R.drawable.ic_member_picture);
                    }
                } else if (picasso != null) {
                    picasso.load(R.drawable.ic_member_picture).into(profilePicture);
                }
            } else {
                if (profileProperties.isShowPicture() && picasso != null) {
                    if (memberInfo.getPictureImage() != null) {
                        Utilities.displayImageWithoutCache(getMainActivity(), memberInfo.getPictureImage().getImageInfo(), profilePicture, R.drawable.ic_member_picture);
                    }
                } else if (picasso != null) {
                    picasso.load(R.drawable.ic_member_picture).into(profilePicture);
                }
            }

            // When image edits are allowed, both the picture and the pencil overlay open the photo
            // picker. The upload then happens separately, in updateUserImage.
            if (profileProperties.isEditProfileImage() && profileProperties.isShowPicture()) {
                imgEdit.setVisibility(View.VISIBLE);
                profilePicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickImage();
                    }
                });

                imgEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickImage();
                    }
                });
            }


            // The input pattern MM/dd/yyyy is reduced to the year, so "03/15/2010" gives "Member
            // Since 2010".
            if (profileProperties.isShowSinceDate()) {
                txtMemberInfo.setText("Member Since " + UIHelper.getFormattedDate(memberInfo.getMemberSinceDate(), "MM/dd/yyyy", "yyyy"));
            } else {
                txtMemberInfo.setVisibility(View.GONE);
            }


            if (profileProperties.isShowMemberType()) {
                txtTypeName.setText("Member Type: " + memberInfo.getMemberTypeName());
            } else {
                txtTypeName.setVisibility(View.GONE);
            }
            // Everything inside this block runs only when profile edits are allowed. Otherwise
            // edit mode changes just the picture, the header lines and the top bar, and the
            // snapshot below is still taken.
            if (profileProperties.isEditProfile()) {
                // Dividers are hidden in edit mode; showMember shows them again. The edit fields
                // get divider-colored backgrounds in their place.
                viewDescription.setVisibility(View.GONE);
                viewBusineesNo.setVisibility(View.GONE);
                viewBusineesNoExtension.setVisibility(View.GONE);
                viewCellPhoneNo.setVisibility(View.GONE);
                viewDateOfBirth.setVisibility(View.GONE);
                viewEmailAddress.setVisibility(View.GONE);
                viewGender.setVisibility(View.GONE);
                viewHomePhoneNo.setVisibility(View.GONE);
                viewOccupation.setVisibility(View.GONE);
                viewFaxPhone.setVisibility(View.GONE);
                viewEmployerName.setVisibility(View.GONE);
                viewPrefix.setVisibility(View.GONE);
                viewSuffix.setVisibility(View.GONE);
                viewMemberStatus.setVisibility(View.GONE);
                viewMemberType.setVisibility(View.GONE);
                viewGender.setVisibility(View.GONE);
                viewGhnNo.setVisibility(View.GONE);
                viewMemberSince.setVisibility(View.GONE);
                viewMartitalStatus.setVisibility(View.GONE);
                themeManager.setEditFieldBackgroundColor(edtDescription, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(edtEmailAddress, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(edtBusinessNo, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(edtBusinessNoExtension, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(edtGhnNo, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(edtCellPhone, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(edtHomePhoneNo, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(edtFaxPhoneNo, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(txtOccupation, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(txtEmployerName, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(txtPrefix, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(txtSuffix, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(txtGender, theme.getPalette().getDividerColor().getColorCode());
                themeManager.setEditFieldBackgroundColor(txtResource, theme.getPalette().getDividerColor().getColorCode());
                txtMemberStatus.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
                txtDateOfBirth.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
                if (profileProperties.isShowName()) {
                    txtUserName.setText(memberInfo.getOnlineName());
                } else {
                    txtUserName.setVisibility(View.GONE);
                }

                // For roster views, the since-date row is hidden even though its text is filled.
                if (fromRoster && profileProperties.isShowSinceDate()) {
                    linDateSince.setVisibility(View.GONE);
                    txtSinceDate.setText(Utilities.getFormattedDate(memberInfo.getMemberSinceDate(), "MM/dd/yyyy", "MMM dd, yyyy"));
                }
                if (profileProperties.isShowMemberDescription()) {
                    edtDescription.setVisibility(View.VISIBLE);
                    txtDescription.setVisibility(View.GONE);
                    // Non-empty text is stored as the description and shows the label. An emptied
                    // field stores null, not an empty string.
                    edtDescription.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (((Editable) object).length() > 0) {
                                showLabel(txtLblDescription);
                                memberInfo.setMemberDescription(object.toString());
                            } else {
                                memberInfo.setMemberDescription(null);
                                hideLabel(txtLblDescription);
                            }
                        }
                    }));

                    // Filled after the watcher is attached, so the stored description goes through
                    // it and the label appears when there is text.
                    edtDescription.setText(memberInfo.getMemberDescription());
                } else {
                    linDescription.setVisibility(View.GONE);
                    viewEmailAddress.setVisibility(View.GONE);
                }
                if (profileProperties.isShowEmail()) {
                    txtEmailAddress.setVisibility(View.GONE);
                    edtEmailAddress.setVisibility(View.VISIBLE);
                    // Both the email and the primary email follow this field, and an empty field
                    // clears both to null.
                    edtEmailAddress.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (((Editable) object).length() > 0) {
                                showLabel(txtLblEmailAddress);
                                memberInfo.setEmail(object.toString());
                                memberInfo.setPrimaryEmail(object.toString());
                            } else {
                                hideLabel(txtLblEmailAddress);
                                memberInfo.setEmail(null);
                                memberInfo.setPrimaryEmail(null);
                            }
                        }
                    }));

                    edtEmailAddress.setText(memberInfo.getEmail());

                } else {
                    linEmailAddress.setVisibility(View.GONE);
                    viewEmailAddress.setVisibility(View.GONE);
                }

                if (profileProperties.isShowSecondaryEmail()) {
                    txtEmailAddressSecondary.setVisibility(View.GONE);
                    edtEmailAddressSecondary.setVisibility(View.VISIBLE);
                    edtEmailAddressSecondary.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (((Editable) object).length() > 0) {
                                showLabel(txtLblEmailAddressSecondary);
                                memberInfo.setSecondaryEmail(object.toString());
                            } else {
                                hideLabel(txtLblEmailAddressSecondary);
                                memberInfo.setSecondaryEmail(null);
                            }
                        }
                    }));


                    // The secondary field is filled only when the member has a non-empty secondary
                    // email, so an empty value does not go through its watcher at startup.
                    if (memberInfo.getSecondaryEmail() != null && !memberInfo.getSecondaryEmail().isEmpty()) {

                        edtEmailAddressSecondary.setText(memberInfo.getSecondaryEmail());
                    }
                } else {
                    linEmailAddressSecondary.setVisibility(View.GONE);
                    viewEmailAddressSecondary.setVisibility(View.GONE);
                }
                if (profileProperties.isShowBusinessPhone()) {
                    String businessNo = "";
                    if (memberInfo.getBusinessPhone() != null && !memberInfo.getBusinessPhone().isEmpty()) {
                        // Non-alphanumeric characters are stripped before editing, so "(555)
                        // 123-4567" becomes "5551234567". Because the watcher stores whatever text
                        // the field holds, the member's phone takes this stripped form too.
                        businessNo = memberInfo.getBusinessPhone().replaceAll("[^a-zA-Z0-9]", "");
                    }
                    txtBusinessNo.setVisibility(View.GONE);
                    edtBusinessNo.setVisibility(View.VISIBLE);
                    edtBusinessNo.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (((Editable) object).length() > 0) {
                                showLabel(txtLblBusiness);
                                memberInfo.setBusinessPhone(object.toString());
                            } else {
                                hideLabel(txtLblBusiness);
                                memberInfo.setBusinessPhone(null);
                            }
                        }
                    }));
                    edtBusinessNo.setText(businessNo);
                    txtBusinessNoExtension.setVisibility(View.GONE);
                    edtBusinessNoExtension.setVisibility(View.VISIBLE);
                    edtBusinessNoExtension.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (((Editable) object).length() > 0) {
                                showLabel(txtLblBusinessExtension);
                                // A non-empty extension is parsed as an int and stored. An emptied
                                // field stores 0, which both the display below and showMember
                                // treat as no extension.
                                int extension = Integer.parseInt(object.toString());
                                memberInfo.setBusinessPhoneExt(extension);

                            } else {
                                hideLabel(txtLblBusinessExtension);
                                memberInfo.setBusinessPhoneExt(0);
                            }
                        }
                    }));

                    // Only a positive extension is shown; 0 leaves the field empty.
                    if (memberInfo.getBusinessPhoneExt() > 0) {
                        edtBusinessNoExtension.setText(Integer.toString(memberInfo.getBusinessPhoneExt()));
                    } else {
                        edtBusinessNoExtension.setText("");
                    }
                } else {
                    linBussinessPhoneNo.setVisibility(View.GONE);
                    viewBusineesNo.setVisibility(View.GONE);
                    linBussinessPhoneNoExtension.setVisibility(View.GONE);
                    viewBusineesNoExtension.setVisibility(View.GONE);
                }

                if (profileProperties.isShowCellPhone()) {
                    // The cell-phone label is replaced by the settings configuration's label when
                    // that label is non-empty.
                    if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getCellPhoneLabel() != null && !prefHelper.getSettingsConfiguration().getCellPhoneLabel().isEmpty()) {
                        txtLblCellPhone.setText(prefHelper.getSettingsConfiguration().getCellPhoneLabel());
                    }
                    String cellNo = "";
                    if (memberInfo.getCellPhone() != null && !memberInfo.getCellPhone().isEmpty()) {
                        cellNo = memberInfo.getCellPhone().replaceAll("[^a-zA-Z0-9]", "");
                    }
                    txtCellPhone.setVisibility(View.GONE);
                    edtCellPhone.setVisibility(View.VISIBLE);
                    edtCellPhone.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (((Editable) object).length() > 0) {
                                showLabel(txtLblCellPhone);
                                memberInfo.setCellPhone(object.toString());
                            } else {
                                hideLabel(txtLblCellPhone);
                                memberInfo.setCellPhone(null);
                            }
                        }
                    }));
                    edtCellPhone.setText(cellNo);
                } else {
                    linCellPhoneNo.setVisibility(View.GONE);
                    viewCellPhoneNo.setVisibility(View.GONE);
                }
                if (profileProperties.isShowHomePhone()) {

                    String homeNo = "";
                    if (memberInfo.getHomePhone() != null && !memberInfo.getHomePhone().isEmpty()) {
                        homeNo = memberInfo.getHomePhone().replaceAll("[^a-zA-Z0-9]", "");
                    }

                    txtHomePhoneNo.setVisibility(View.GONE);
                    edtHomePhoneNo.setVisibility(View.VISIBLE);
                    edtHomePhoneNo.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (((Editable) object).length() > 0) {
                                showLabel(txtLblHomePhone);
                                memberInfo.setHomePhone(object.toString());
                            } else {
                                hideLabel(txtLblHomePhone);
                                memberInfo.setHomePhone(null);
                            }
                        }
                    }));
                    edtHomePhoneNo.setText(homeNo);
                } else {
                    linHomePhoneNo.setVisibility(View.GONE);
                    viewHomePhoneNo.setVisibility(View.GONE);
                }
                // The fax number is shown through Utilities.getSpannableString and is not stripped
                // the way the other phone numbers are.
                if (profileProperties.isShowFax()) {
                    txtFaxPhoneNo.setVisibility(View.GONE);
                    edtFaxPhoneNo.setVisibility(View.VISIBLE);
                    edtFaxPhoneNo.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (((Editable) object).length() > 0) {
                                showLabel(txtLblFaxPhone);
                                memberInfo.setFaxPhone(object.toString());
                            } else {
                                hideLabel(txtLblFaxPhone);
                                memberInfo.setFaxPhone(null);
                            }
                        }
                    }));
                    edtFaxPhoneNo.setText(Utilities.getSpannableString(memberInfo.getFaxPhone()));
                } else {
                    linFaxPhoneNo.setVisibility(View.GONE);
                    viewFaxPhone.setVisibility(View.GONE);
                }
                // Re-enables the field that showMember disabled. The watcher only records the
                // typed name while editing. The member's employer changes through
                // handleEmployerType when a dropdown entry is picked, or through the save click
                // when the field was emptied.
                if (profileProperties.isShowEmployer()) {
                    txtEmployerName.setEnabled(true);
                    txtEmployerName.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (isEditProfileEnabled()) {
                                if (((Editable) object).length() > 0) {
                                    setEmployerName(object.toString());
                                    showLabel(txtLblEmployerName);
                                } else {
                                    setEmployerName("");
                                    hideLabel(txtLblEmployerName);
                                }
                            }
                        }
                    }));
                    txtEmployerName.setText(memberInfo.getEmployerName());
                    if (getEmployers() != null) {
                        ArrayList<String> ems = new ArrayList<>();
                        for (int i = 0; i < getEmployers().size(); i++) {
                            ems.add(getEmployers().get(i).getName());
                        }
                        // The dropdown is built only when the employer list has already loaded,
                        // and it starts suggesting after three typed characters. Without a list,
                        // the field takes typed text with no suggestions.
                        ArrayAdapter adapter = new CustomAutoCompleteAdapter(getActivity(), ems, true);
                        txtEmployerName.setThreshold(3);
                        txtEmployerName.setAdapter(adapter);
                        txtEmployerName.setDropDownBackgroundDrawable(new ColorDrawable(Color.parseColor(theme.getPalette().getSecondaryColor().getColorCode())));
                        txtEmployerName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Marks that a listed employer was chosen, which stops the save
                                // click from treating an empty field as a removal.
                                itemSelectedFlag = true;
                                String selected = (String) txtEmployerName.getAdapter().getItem(position);
                                handleEmployerType(position, selected, PICKER_EMPLOYER);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                                txtEmployerName.setText("");
                            }
                        });
                        // A tap on a suggestion resolves the name through the same handler, which
                        // stores the employer's id and name on the member.
                        txtEmployerName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String selected = (String) txtEmployerName.getAdapter().getItem(position);
                                handleEmployerType(position, selected, PICKER_EMPLOYER);
                            }
                        });
                    }
                } else {
                    linEmployerName.setVisibility(View.GONE);
                    viewEmployerName.setVisibility(View.GONE);
                }
                // The prefix watcher only toggles the label. The member's prefix changes only when
                // a dropdown entry goes through handlePrefixType, so text typed without choosing
                // an entry is not stored. Suggestions appear from the first character.
                if (profileProperties.isShowPrefix()) {
                    txtPrefix.setEnabled(true);
                    txtPrefix.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (((Editable) object).length() > 0) {
                                showLabel(txtLblPrefix);
                            } else {
                                hideLabel(txtLblPrefix);
                            }
                        }
                    }));
                    txtPrefix.setText(memberInfo.getPrefixName());
                    if (getPrefixes() != null) {
                        ArrayList<String> ems = new ArrayList<>();
                        for (int i = 0; i < getPrefixes().size(); i++) {
                            ems.add(getPrefixes().get(i).getName());
                        }
                        ArrayAdapter adapter = new CustomAutoCompleteAdapter(getActivity(), ems, false);
                        txtPrefix.setThreshold(1);
                        txtPrefix.setAdapter(adapter);
                        txtPrefix.setDropDownBackgroundDrawable(new ColorDrawable(Color.parseColor(theme.getPalette().getBackgroundColor().getColorCode())));
                        txtPrefix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                String selected = (String) txtPrefix.getAdapter().getItem(position);
                                handlePrefixType(position, selected, PICKER_PREFIX);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                                txtPrefix.setText("");
                            }
                        });
                        txtPrefix.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String selected = (String) txtPrefix.getAdapter().getItem(position);
                                handlePrefixType(position, selected, PICKER_PREFIX);
                            }
                        });
                    }
                } else {
                    linPrefix.setVisibility(View.GONE);
                    viewPrefix.setVisibility(View.GONE);
                }
                if (profileProperties.isShowSuffix()) {
                    txtSuffix.setEnabled(true);
                    txtSuffix.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (((Editable) object).length() > 0) {
                                showLabel(txtLblSuffix);
                            } else {
                                hideLabel(txtLblSuffix);
                            }
                        }
                    }));
                    txtSuffix.setText(memberInfo.getSuffixName());
                    if (getSuffixes() != null) {
                        ArrayList<String> ems = new ArrayList<>();
                        for (int i = 0; i < getSuffixes().size(); i++) {
                            ems.add(getSuffixes().get(i).getName());
                        }
                        ArrayAdapter adapter = new CustomAutoCompleteAdapter(getActivity(), ems, false);
                        txtSuffix.setThreshold(1);
                        txtSuffix.setAdapter(adapter);
                        txtSuffix.setDropDownBackgroundDrawable(new ColorDrawable(Color.parseColor(theme.getPalette().getBackgroundColor().getColorCode())));
                        txtSuffix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                String selected = (String) txtSuffix.getAdapter().getItem(position);
                                handleSuffixType(position, selected, PICKER_SUFFIX);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                                txtSuffix.setText("");
                            }
                        });
                        txtSuffix.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String selected = (String) txtSuffix.getAdapter().getItem(position);
                                handleSuffixType(position, selected, PICKER_SUFFIX);
                            }
                        });
                    }
                } else {
                    linSuffix.setVisibility(View.GONE);
                    viewSuffix.setVisibility(View.GONE);
                }
                // Roster views without the year setting show only month and day, and the field is
                // not clickable. Otherwise the full date shows, and a click opens a date picker
                // seeded with the stored date.
                if (profileProperties.isShowDateOfBirth()) {
                    txtDateOfBirth.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (((Editable) object).length() > 0) {
                                showLabel(txtLblDateOfBirth);
                            } else {
                                hideLabel(txtLblDateOfBirth);
                            }
                        }
                    }));
                    if (fromRoster && !profileProperties.isShowYearDOB()) {
                        txtDateOfBirth.setText(Utilities.getFormattedDate(memberInfo.getDateOfBirth(), "MM/dd/yyyy", "MMM dd"));
                    } else {
                        txtDateOfBirth.setText(Utilities.getFormattedDate(memberInfo.getDateOfBirth(), "MM/dd/yyyy", "MMM dd, yyyy"));
                        txtDateOfBirth.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (memberInfo.getDateOfBirth() != null && !memberInfo.getDateOfBirth().isEmpty()) {
                                    dialog = Utilities.DatePickerFragment.newInstance(memberInfo.getDateOfBirth());
                                } else {
                                    dialog = new Utilities.DatePickerFragment();
                                }
                                dialog.setCallback(new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object date) {
                                        // A picked date is shown as "MMM dd, yyyy" and stored as
                                        // "MM/dd/yyyy"; for example, 5 March 1980 shows "Mar 05,
                                        // 1980" and is stored as "03/05/1980". A null result
                                        // changes nothing.
                                        if (date != null) {
                                            txtDateOfBirth.setText(Utilities.getFormattedDate((Date) date, "MMM dd, yyyy"));
                                            memberInfo.setDateOfBirth(Utilities.getFormattedDate((Date) date, "MM/dd/yyyy"));
                                        }
                                    }
                                });
                                dialog.show(getMainActivity().getSupportFragmentManager(), "datePicker");
                            }
                        });
                    }
                    setViewDrawablesLTRB(txtDateOfBirth, null, null, drawableCalendar, null);
                } else {
                    linDateOfBirth.setVisibility(View.GONE);
                    viewDateOfBirth.setVisibility(View.GONE);
                }
                // Occupation works like employer. Its watcher toggles the label only while
                // editing, dropdown choices go through handleOccupationType, and suggestions start
                // after three characters.
                if (profileProperties.isShowOccupation()) {
                    txtOccupation.setEnabled(true);
                    txtOccupation.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (isEditProfileEnabled()) {
                                if (((Editable) object).length() > 0) {
                                    showLabel(txtLblOccupation);
                                } else {
                                    hideLabel(txtLblOccupation);
                                }
                            }
                        }
                    }));
                    txtOccupation.setText(memberInfo.getOccupationName());
                    if (getOccupations() != null) {
                        ArrayList<String> ems = new ArrayList<>();
                        for (int i = 0; i < getOccupations().size(); i++) {
                            ems.add(getOccupations().get(i).getName());
                        }
                        ArrayAdapter adapter = new CustomAutoCompleteAdapter(getActivity(), ems, true);
                        txtOccupation.setThreshold(3);
                        txtOccupation.setAdapter(adapter);
                        txtOccupation.setDropDownBackgroundDrawable(new ColorDrawable(Color.parseColor(theme.getPalette().getBackgroundColor().getColorCode())));
                        txtOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                String selected = (String) txtOccupation.getAdapter().getItem(position);
                                handleOccupationType(position, selected, PICKER_OCCUPATION);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                                txtOccupation.setText("");
                            }
                        });
                        txtOccupation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String selected = (String) txtOccupation.getAdapter().getItem(position);
                                handleOccupationType(position, selected, PICKER_OCCUPATION);
                            }
                        });
                    }
                } else {
                    linOccupation.setVisibility(View.GONE);
                    viewOccupation.setVisibility(View.GONE);
                }
                // Member status is display-only in edit mode; its text comes from the member and
                // gets a marquee.
                if (profileProperties.isShowMemberStatus()) {
                    txtMemberStatus.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (((Editable) object).length() > 0) {
                                showLabel(txtLblMemberStatus);
                            } else {
                                hideLabel(txtLblMemberStatus);
                            }
                        }
                    }));

                    txtMemberStatus.setText(memberInfo.getMemberStatus());
                    Utilities.applyMarquee(txtMemberStatus);
                } else {

                    linMemberStatus.setVisibility(View.GONE);
                    viewMemberStatus.setVisibility(View.GONE);
                }
                // The gender dropdown suggests from the first character, and choices go through
                // handleGenderType, which stores the gender name. That handler does not read the
                // picker-type argument passed here.
                if (profileProperties.isShowGender()) {
                    txtGender.setEnabled(true);
                    txtGender.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (((Editable) object).length() > 0) {
                                showLabel(txtLblGender);
                            } else {
                                hideLabel(txtLblGender);
                            }
                        }
                    }));
                    txtGender.setText(memberInfo.getGender());
                    if (getGenders() != null) {
                        ArrayList<String> ems = new ArrayList<>();
                        for (int i = 0; i < getGenders().size(); i++) {
                            ems.add(getGenders().get(i).getName());
                        }
                        ArrayAdapter adapter = new CustomAutoCompleteAdapter(getActivity(), ems, false);
                        txtGender.setThreshold(1);
                        txtGender.setAdapter(adapter);
                        txtGender.setDropDownBackgroundDrawable(new ColorDrawable(Color.parseColor(theme.getPalette().getBackgroundColor().getColorCode())));
                        txtGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                String selected = (String) txtGender.getAdapter().getItem(position);
                                handleGenderType(position, selected, PICKER_EMPLOYER);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                                txtGender.setText("");
                            }
                        });
                        txtGender.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String selected = (String) txtGender.getAdapter().getItem(position);
                                handleGenderType(position, selected, PICKER_OCCUPATION);
                            }
                        });
                    }
                } else {
                    linGender.setVisibility(View.GONE);
                    viewGender.setVisibility(View.GONE);
                }
                // Marital status uses the wheel picker rather than a dropdown. The member's value
                // is shown first; if it matches a listed status case-insensitively, it is replaced
                // with the list's spelling, so "married" becomes "Married".
                if (profileProperties.isShowMaritalStatus()) {
                    txtMeritalStatus.setEnabled(true);
                    showDownArrow(txtMeritalStatus);
                    txtMeritalStatus.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (((Editable) object).length() > 0) {
                                showLabel(txtLblMeritalStatus);
                            } else {
                                hideLabel(txtLblMeritalStatus);
                            }
                        }
                    }));
                    txtMeritalStatus.setText(memberInfo.getMaritalStatus());
                    if (getMaritalStatuses() != null) {
                        for (MaritalStatus marital : getMaritalStatuses()) {
                            if (marital.getName().equalsIgnoreCase(getMember().getMaritalStatus())) {
                                txtMeritalStatus.setVisibility(View.VISIBLE);
                                txtMeritalStatus.setText(marital.getName());
                                break;
                            }
                        }
                        // Opens the wheel at the current value's position, which is the count of
                        // entries before the case-insensitive match; for example, "Married" in
                        // [Single, Married] gives 1. An empty field opens at 0.
                        txtMeritalStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int location = 0;
                                String maritalValue = getText(txtMeritalStatus);

                                if (!maritalValue.equalsIgnoreCase("")) {
                                    maritalValue = getText(txtMeritalStatus);
                                    for (MaritalStatus type : getMaritalStatuses()) {
                                        if (maritalValue.equalsIgnoreCase(type.getName())) {
                                            break;
                                        }
                                        location++;
                                    }
                                    if (location > 0) {
                                        loadMaritalStatusPicker(location);
                                    } else {
                                        loadMaritalStatusPicker(0);
                                    }
                                } else {
                                    loadMaritalStatusPicker(0);
                                }
                            }
                        });
                    }
                } else {
                    linMaritalStatus.setVisibility(View.GONE);
                }
                if (profileProperties.isShowMemberNumber()) {

                    txtMemberId.setText("Member No. " + memberInfo.getMemberNumber());
                } else {
                    txtMemberId.setVisibility(View.GONE);
                }
                if (profileProperties.isShowOccupation()) {
                    txtOccupation.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (isEditProfileEnabled()) {
                                if (((Editable) object).length() > 0) {
                                    showLabel(txtLblOccupation);
                                } else {
                                    hideLabel(txtLblOccupation);
                                }
                            }
                        }
                    }));
                    txtOccupation.setText(memberInfo.getOccupationName());
                } else {
                    linOccupation.setVisibility(View.GONE);
                    viewOccupation.setVisibility(View.GONE);
                }
                // The GHIN number is stripped of non-alphanumeric characters like the phone
                // numbers, and the watcher stores the edited text back on the member.
                if (profileProperties.isShowGhinNumber()) {
                    String ghno = "";
                    if (memberInfo.getGhinNumber() != null && !memberInfo.getGhinNumber().isEmpty()) {
                        ghno = memberInfo.getGhinNumber().replaceAll("[^a-zA-Z0-9]", "");
                    }
                    txtGhnNo.setVisibility(View.GONE);
                    edtGhnNo.setVisibility(View.VISIBLE);
                    edtGhnNo.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (((Editable) object).length() > 0) {
                                showLabel(txtLblGhn);
                                memberInfo.setGhinNumber(object.toString());
                            } else {
                                hideLabel(txtLblGhn);
                                memberInfo.setGhinNumber(null);
                            }
                        }
                    }));
                    edtGhnNo.setText(ghno);
                } else {
                    linGhnNo.setVisibility(View.GONE);
                    viewGhnNo.setVisibility(View.GONE);
                }
                // The tee-time resource is shown with a down arrow and chosen from the wheel, and
                // its label reacts only while editing.
                if (profileProperties.isShowTeeTimeResource()) {
                    txtResource.setEnabled(true);
                    showDownArrow(txtResource);
                    txtResource.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (isEditProfileEnabled()) {
                                if (((Editable) object).length() > 0) {
                                    showLabel(txtLblResource);
                                } else {
                                    hideLabel(txtLblResource);
                                }
                            }
                        }
                    }));

                    // The stored default resource is converted with getResourceID before it is
                    // compared with the map's Integer keys, as in the view-mode path.
                    if (member.getDefaultTeeTimeResource() != null) {
                        for (Map.Entry<Integer, String> entry : playerResourcesMap.entrySet()) {
                            if (entry.getKey().equals(getResourceID(getMember().getDefaultTeeTimeResource()))) {
                                txtResource.setVisibility(View.VISIBLE);
                                txtResource.setText(entry.getValue());
                                break;
                            }
                        }
                    }
                    // Opens the wheel at the current value's position. It counts map entries in
                    // insertion order up to the case-insensitive name match, the same order
                    // loadResourcePicker fills the wheel in. An empty field opens at 0.
                    txtResource.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int location = 0;
                            String resourceValue = getText(txtResource);

                            if (!resourceValue.equalsIgnoreCase("")) {
                                resourceValue = getText(txtResource);
                                for (Map.Entry<Integer /* resource id*/, String /*Resource Name*/> entry : playerResourcesMap.entrySet()) {
                                    if (resourceValue.equalsIgnoreCase(entry.getValue())) {
                                        break;
                                    }
                                    location++;
                                }
                                if (location > 0) {
                                    loadResourcePicker(location);
                                } else {
                                    loadResourcePicker(0);
                                }
                            } else {
                                loadResourcePicker(0);
                            }
                        }
                    });
                } else {
                    linCustomResource.setVisibility(View.GONE);
                }


            }

            // Taken after every field has been filled, so any value a watcher rewrote while its
            // field was filled, such as a stripped phone number, is already in the snapshot and
            // does not count as an edit on save.
            strMemberCopy = gson.toJson(memberInfo);


        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    /**
     * Renders the read-only view. It clears edit mode, redraws the top bar with the pencil, strips
     * field drawables, disables the dropdown fields and adopts memberInfo as the member. Each
     * field then shows as text when its isShow* flag is on, with phone numbers dialable and emails
     * opening a mail app; when the flag is off, the field is hidden with its divider.
     */
    @Override
    public void showMember(MemberDetails memberInfo, MemberProfileProperties properties) {
        try {
            setEditProfileEnabled(false);
            setCustomTopBar(getCustomTopBar());
            // Shows again the dividers that edit mode hid.
            viewDescription.setVisibility(View.VISIBLE);
            viewBusineesNo.setVisibility(View.VISIBLE);
            viewCellPhoneNo.setVisibility(View.VISIBLE);
            viewDateOfBirth.setVisibility(View.VISIBLE);
            viewEmailAddress.setVisibility(View.VISIBLE);
            viewGender.setVisibility(View.VISIBLE);
            viewHomePhoneNo.setVisibility(View.VISIBLE);
            viewOccupation.setVisibility(View.VISIBLE);
            viewFaxPhone.setVisibility(View.VISIBLE);
            viewEmployerName.setVisibility(View.VISIBLE);
            viewPrefix.setVisibility(View.VISIBLE);
            viewSuffix.setVisibility(View.VISIBLE);
            viewMemberStatus.setVisibility(View.VISIBLE);
            viewMemberType.setVisibility(View.VISIBLE);
            viewParentDivider.setVisibility(View.VISIBLE);
            viewGender.setVisibility(View.VISIBLE);
            viewGhnNo.setVisibility(View.VISIBLE);
            viewMemberSince.setVisibility(View.VISIBLE);
            // Edit boxes and the add, remove and pencil icons are hidden. showEditProfile makes
            // each edit box visible again only for the fields it shows.
            edtDescription.setVisibility(View.GONE);
            edtDescription.setVisibility(View.GONE);
            edtEmailAddress.setVisibility(View.GONE);
            edtEmailAddressSecondary.setVisibility(View.GONE);
            edtBusinessNo.setVisibility(View.GONE);
            edtCellPhone.setVisibility(View.GONE);
            edtHomePhoneNo.setVisibility(View.GONE);
            edtFaxPhoneNo.setVisibility(View.GONE);
            edtBusinessNoExtension.setVisibility(View.GONE);
            edtGhnNo.setVisibility(View.GONE);
            imgRemoveOccupation.setVisibility(View.GONE);
            imgRemoveEmployer.setVisibility(View.GONE);
            imgEdit.setVisibility(View.GONE);
            imgAddNewEmployer.setVisibility(View.GONE);
            imgAddNewOccupation.setVisibility(View.GONE);
            removeRightDrawableIcon(txtEmployerName);
            removeRightDrawableIcon(txtPrefix);
            removeRightDrawableIcon(txtSuffix);
            removeRightDrawableIcon(txtDateOfBirth);
            removeRightDrawableIcon(txtOccupation);
            removeRightDrawableIcon(txtGender);
            removeRightDrawableIcon(txtMeritalStatus);
            txtDescription.setBackgroundColor(Color.TRANSPARENT);
            themeManager.setEditFieldBackgroundColor(txtDescription, theme.getPalette().getAccentColor().getColorCode());
            txtEmailAddress.setBackgroundColor(Color.TRANSPARENT);
            txtEmailAddressSecondary.setBackgroundColor(Color.TRANSPARENT);
            txtBusinessNo.setBackgroundColor(Color.TRANSPARENT);
            txtBusinessNoExtension.setBackgroundColor(Color.TRANSPARENT);
            txtCellPhone.setBackgroundColor(Color.TRANSPARENT);
            txtHomePhoneNo.setBackgroundColor(Color.TRANSPARENT);
            txtFaxPhoneNo.setBackgroundColor(Color.TRANSPARENT);
            txtMemberStatus.setBackgroundColor(Color.TRANSPARENT);
            txtDateOfBirth.setBackgroundColor(Color.TRANSPARENT);
            // Dropdown and picker fields are disabled, so they cannot be typed in or tapped in
            // this mode. showEditProfile re-enables each one only when its field is shown.
            txtOccupation.setEnabled(false);
            txtEmployerName.setEnabled(false);
            txtPrefix.setEnabled(false);
            txtSuffix.setEnabled(false);
            txtGender.setEnabled(false);
            txtMeritalStatus.setEnabled(false);
            txtResource.setEnabled(false);
            // Replaces the transparent edit-time background of the employer field with one tinted
            // in the background color.
            txtEmployerName.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getBackgroundColor().getColorCode()));
            this.member = memberInfo;
            // With pictures shown and a picture present, the container is made visible and the
            // image loads without cache. With pictures off, the placeholder loads and the
            // container is hidden. A missing picture with pictures on leaves the container as it
            // was.
            if (!fromRoster) {
                if (profileProperties.isShowPicture() && picasso != null) {
                    if (memberInfo.getPictureImage() != null) {
                        relPicture.setVisibility(View.VISIBLE);
                        Utilities.displayImageWithoutCache(getMainActivity(), getMember().getPictureImage().getImageInfo(), profilePicture, R.drawable.ic_member_picture);
                    }
                } else {
                    if (picasso != null) {
                        picasso.load(R.drawable.ic_member_picture).into(profilePicture);
                        relPicture.setVisibility(View.GONE);
                    }
                }
            } else {
                if (profileProperties.isShowPicture() && picasso != null) {
                    if (memberInfo.getPictureImage() != null) {
                        relPicture.setVisibility(View.VISIBLE);
                        Utilities.displayImageWithoutCache(getMainActivity(), getMember().getPictureImage().getImageInfo(), profilePicture, R.drawable.ic_member_picture);
                    }
                } else {
                    if (picasso != null) {
                        picasso.load(R.drawable.ic_member_picture).into(profilePicture);
                        relPicture.setVisibility(View.GONE);
                    }
                }
            }


            // Prefix and suffix names are joined to the name with spaces when the properties ask
            // for them; for example, prefix "Dr", name "Lee" and suffix "Jr" give "Dr Lee Jr".
            if (profileProperties.isShowName()) {

                String onlineName = memberInfo.getOnlineName();
                if (profileProperties.isShowPrefixWithName()) {
                    onlineName = memberInfo.getPrefixName() + " " + onlineName;
                }
                if (profileProperties.isShowSuffixWithName()) {
                    onlineName = onlineName + " " + memberInfo.getSuffixName();
                }
                txtUserName.setText(onlineName);
                themeManager.applyH2TextStyle(txtUserName);
                themeManager.applyBackgroundFontColor(txtUserName);

            } else {
                txtUserName.setVisibility(View.GONE);
            }

            // Roster views fill the since-date text but keep its row hidden.
            if (fromRoster && profileProperties.isShowSinceDate()) {
                txtSinceDate.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        if (((Editable) object).length() > 0) {
                            showLabel(txtLblSinceDate);
                        } else {
                            hideLabel(txtLblSinceDate);
                        }
                    }
                }));
                linDateSince.setVisibility(View.GONE);
                txtSinceDate.setText(Utilities.getFormattedDate(memberInfo.getMemberSinceDate(), "MM/dd/yyyy", "MMM dd, yyyy"));
            }
            if (profileProperties.isShowSinceDate()) {
                txtMemberInfo.setText("Member Since " + UIHelper.getFormattedDate(memberInfo.getMemberSinceDate(), "MM/dd/yyyy", "yyyy"));
            } else {
                txtMemberInfo.setVisibility(View.GONE);
            }

            if (profileProperties.isShowMemberNumber()) {

                txtMemberId.setText("Member No. " + memberInfo.getMemberNumber());
            } else {
                txtMemberId.setVisibility(View.GONE);
            }


            if (profileProperties.isShowMemberType()) {
                txtTypeName.setText("Member Type: " + memberInfo.getMemberTypeName());
            } else {
                txtTypeName.setVisibility(View.GONE);
            }

            if (profileProperties.isShowMemberDescription()) {
                txtDescription.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        if (((Editable) object).length() > 0) {
                            showLabel(txtLblDescription);
                        } else {
                            hideLabel(txtLblDescription);
                        }
                    }
                }));
                txtDescription.setVisibility(View.VISIBLE);
                txtDescription.setText(memberInfo.getMemberDescription());

            } else {
                linDescription.setVisibility(View.GONE);
                viewDescription.setVisibility(View.GONE);
            }

            if (profileProperties.isShowBusinessPhone()) {
                // A null business phone empties the field. A non-null one is shown, and a tap
                // dials the member's current number, trimmed, when it is not empty.
                if (memberInfo.getBusinessPhone() != null) {
                    txtBusinessNo.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (((Editable) object).length() > 0) {
                                showLabel(txtLblBusiness);
                            } else {
                                hideLabel(txtLblBusiness);
                            }
                        }
                    }));
                    String bNo = memberInfo.getBusinessPhone();
                    txtBusinessNo.setVisibility(View.VISIBLE);
                    txtBusinessNo.setText(Utilities.getSpannableString(bNo));
                    txtBusinessNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getMember().getBusinessPhone() != null && !getMember().getBusinessPhone().isEmpty()) {
                                dialPhone(getMember().getBusinessPhone().trim());
                            }
                        }
                    });

                } else {
                    txtBusinessNo.setText("");
                }

                Utilities.applyMarquee(txtBusinessNo);

                // An extension of 0 means none and empties the field; a positive value is shown as
                // its decimal text.
                if (memberInfo.getBusinessPhoneExt() != 0) {

                    txtBusinessNoExtension.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (((Editable) object).length() > 0) {
                                showLabel(txtLblBusinessExtension);
                            } else {
                                hideLabel(txtLblBusinessExtension);
                            }
                        }
                    }));
                    int extension = memberInfo.getBusinessPhoneExt();
                    if (extension > 0) {
                        txtBusinessNoExtension.setVisibility(View.VISIBLE);
                        txtBusinessNoExtension.setText(Integer.toString(extension));
                    }

                } else {
                    txtBusinessNoExtension.setText("");
                }

            } else {
                linBussinessPhoneNo.setVisibility(View.GONE);
                viewBusineesNo.setVisibility(View.GONE);
                linBussinessPhoneNoExtension.setVisibility(View.GONE);
                viewBusineesNoExtension.setVisibility(View.GONE);
            }

            if (profileProperties.isShowCellPhone()) {
                // A configured cell-phone label also becomes the hint of both the text field and
                // the edit field.
                if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getCellPhoneLabel() != null && !prefHelper.getSettingsConfiguration().getCellPhoneLabel().isEmpty()) {
                    txtLblCellPhone.setText(prefHelper.getSettingsConfiguration().getCellPhoneLabel());
                    edtCellPhone.setHint(prefHelper.getSettingsConfiguration().getCellPhoneLabel());
                    txtCellPhone.setHint(prefHelper.getSettingsConfiguration().getCellPhoneLabel());
                }
                if (memberInfo.getCellPhone() != null) {
                    txtCellPhone.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (((Editable) object).length() > 0) {
                                showLabel(txtLblCellPhone);
                            } else {
                                hideLabel(txtLblCellPhone);
                            }
                        }
                    }));
                    String cNo = memberInfo.getCellPhone();
                    txtCellPhone.setVisibility(View.VISIBLE);
                    txtCellPhone.setText(Utilities.getSpannableString(cNo));
                    // The tap reads the member's current cell number rather than the displayed
                    // text, and dials it only when it is non-empty.
                    txtCellPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getMember().getCellPhone() != null && !getMember().getCellPhone().isEmpty()) {
                                dialPhone(getMember().getCellPhone().trim());
                            }
                        }
                    });

                } else {
                    // With no cell phone, both the edit field and the text field are emptied.
                    edtCellPhone.setText("");
                    txtCellPhone.setText(Utilities.getSpannableString(""));
                }

                Utilities.applyMarquee(txtCellPhone);

            } else {
                linCellPhoneNo.setVisibility(View.GONE);
                viewCellPhoneNo.setVisibility(View.GONE);
            }
            if (profileProperties.isShowHomePhone()) {
                if (memberInfo.getHomePhone() != null) {

                    txtHomePhoneNo.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (((Editable) object).length() > 0) {
                                showLabel(txtLblHomePhone);
                            } else {
                                hideLabel(txtLblHomePhone);
                            }
                        }
                    }));
                    String cNo = memberInfo.getHomePhone();
                    txtHomePhoneNo.setVisibility(View.VISIBLE);
                    txtHomePhoneNo.setText(Utilities.getSpannableString(cNo));
                    txtHomePhoneNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getMember().getHomePhone() != null && !getMember().getHomePhone().isEmpty()) {
                                dialPhone(getMember().getHomePhone().trim());
                            }
                        }
                    });

                } else {
                    txtHomePhoneNo.setText("");
                }

                Utilities.applyMarquee(txtHomePhoneNo);

            } else {
                linHomePhoneNo.setVisibility(View.GONE);
                viewHomePhoneNo.setVisibility(View.GONE);
            }
            // The fax text is set whenever faxes are enabled, even when the member has none, and
            // the field has no tap action.
            if (profileProperties.isShowFax()) {

                txtFaxPhoneNo.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        if (((Editable) object).length() > 0) {
                            showLabel(txtLblFaxPhone);
                        } else {
                            hideLabel(txtLblFaxPhone);
                        }
                    }
                }));

                txtFaxPhoneNo.setVisibility(View.VISIBLE);
                txtFaxPhoneNo.setText(Utilities.getSpannableString(memberInfo.getFaxPhone()));
                Utilities.applyMarquee(txtFaxPhoneNo);
            } else {
                linFaxPhoneNo.setVisibility(View.GONE);
                viewFaxPhone.setVisibility(View.GONE);
            }
            // Employer is shown as plain text; the field was disabled above, so it cannot be
            // edited here.
            if (profileProperties.isShowEmployer()) {

                txtEmployerName.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        if (((Editable) object).length() > 0) {
                            showLabel(txtLblEmployerName);
                        } else {
                            hideLabel(txtLblEmployerName);
                        }
                    }
                }));

                txtEmployerName.setVisibility(View.VISIBLE);
                txtEmployerName.setText(memberInfo.getEmployerName());
                Utilities.applyMarquee(txtEmployerName);
            } else {
                linEmployerName.setVisibility(View.GONE);
                viewEmployerName.setVisibility(View.GONE);
            }
            if (profileProperties.isShowPrefix()) {
                txtPrefix.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        if (((Editable) object).length() > 0) {
                            showLabel(txtLblPrefix);
                        } else {
                            hideLabel(txtLblPrefix);
                        }
                    }
                }));
                txtPrefix.setVisibility(View.VISIBLE);
                txtPrefix.setText(memberInfo.getPrefixName());
                Utilities.applyMarquee(txtPrefix);
            } else {
                linPrefix.setVisibility(View.GONE);
                viewPrefix.setVisibility(View.GONE);
            }
            if (profileProperties.isShowSuffix()) {
                txtSuffix.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        if (((Editable) object).length() > 0) {
                            showLabel(txtLblSuffix);
                        } else {
                            hideLabel(txtLblSuffix);
                        }
                    }
                }));
                txtSuffix.setVisibility(View.VISIBLE);
                txtSuffix.setText(memberInfo.getSuffixName());
                Utilities.applyMarquee(txtSuffix);
            } else {
                linSuffix.setVisibility(View.GONE);
                viewSuffix.setVisibility(View.GONE);
            }
            if (profileProperties.isShowDateOfBirth()) {
                txtDateOfBirth.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        if (((Editable) object).length() > 0) {
                            showLabel(txtLblDateOfBirth);
                        } else {
                            hideLabel(txtLblDateOfBirth);
                        }
                    }
                }));
                txtDateOfBirth.setVisibility(View.VISIBLE);
                if (fromRoster && !profileProperties.isShowYearDOB()) {
                    txtDateOfBirth.setText(Utilities.getFormattedDate(memberInfo.getDateOfBirth(), "MM/dd/yyyy", "MMM dd"));
                } else {
                    txtDateOfBirth.setText(Utilities.getFormattedDate(memberInfo.getDateOfBirth(), "MM/dd/yyyy", "MMM dd, yyyy"));
                }
            } else {
                linDateOfBirth.setVisibility(View.GONE);
                viewDateOfBirth.setVisibility(View.GONE);
            }

            if (profileProperties.isShowOccupation()) {
                txtOccupation.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        if (((Editable) object).length() > 0) {
                            showLabel(txtLblOccupation);
                        } else {
                            hideLabel(txtLblOccupation);
                        }
                    }
                }));
                txtOccupation.setVisibility(View.VISIBLE);
                txtOccupation.setText(memberInfo.getOccupationName());
            } else {
                linOccupation.setVisibility(View.GONE);
                viewOccupation.setVisibility(View.GONE);
            }
            // Even with member types shown, this row stays hidden; the type appears in the "Member
            // Type:" header line set above.
            if (profileProperties.isShowMemberType()) {
                txtMemberType.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        if (((Editable) object).length() > 0) {
                            showLabel(txtLblMemberType);
                        } else {
                            hideLabel(txtLblMemberType);
                        }
                    }
                }));
                txtMemberType.setVisibility(View.GONE);
                linMemberType.setVisibility(View.GONE);
                txtMemberType.setText(memberInfo.getMemberTypeName());
            } else {
                linMemberType.setVisibility(View.GONE);
                viewMemberType.setVisibility(View.GONE);
            }
            if (profileProperties.isShowMemberStatus()) {
                txtMemberStatus.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        if (((Editable) object).length() > 0) {
                            showLabel(txtLblMemberStatus);
                        } else {
                            hideLabel(txtLblMemberStatus);
                        }
                    }
                }));
                txtMemberStatus.setVisibility(View.VISIBLE);
                txtMemberStatus.setText(memberInfo.getMemberStatus());
                Utilities.applyMarquee(txtMemberStatus);
            } else {
                linMemberStatus.setVisibility(View.GONE);
                viewMemberStatus.setVisibility(View.GONE);
            }
            // A tap opens an email app with the address currently shown in the field.
            if (profileProperties.isShowEmail()) {
                txtEmailAddress.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        if (((Editable) object).length() > 0) {
                            showLabel(txtLblEmailAddress);
                        } else {
                            hideLabel(txtLblEmailAddress);
                        }
                    }
                }));
                txtEmailAddress.setVisibility(View.VISIBLE);
                txtEmailAddress.setText(Utilities.getSpannableString(memberInfo.getEmail()));
                txtEmailAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openEmailApp(getText(txtEmailAddress));
                    }
                });
            } else {
                linEmailAddress.setVisibility(View.GONE);
                viewEmailAddress.setVisibility(View.GONE);
            }
            if (profileProperties.isShowSecondaryEmail()) {
                txtEmailAddressSecondary.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        if (((Editable) object).length() > 0) {
                            showLabel(txtLblEmailAddressSecondary);
                        } else {
                            hideLabel(txtLblEmailAddressSecondary);
                        }
                    }
                }));
                txtEmailAddressSecondary.setVisibility(View.VISIBLE);
                txtEmailAddressSecondary.setText(Utilities.getSpannableString(memberInfo.getSecondaryEmail()));
                txtEmailAddressSecondary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openEmailApp(getText(txtEmailAddressSecondary));
                    }
                });
            } else {
                linEmailAddressSecondary.setVisibility(View.GONE);
                viewEmailAddressSecondary.setVisibility(View.GONE);
            }
            if (profileProperties.isShowGender()) {
                txtGender.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        if (((Editable) object).length() > 0) {
                            showLabel(txtLblGender);
                        } else {
                            hideLabel(txtLblGender);
                        }
                    }
                }));
                txtGender.setVisibility(View.VISIBLE);
                txtGender.setText(memberInfo.getGender());
            } else {
                linGender.setVisibility(View.GONE);
                viewGender.setVisibility(View.GONE);
            }

            // The marital status is shown exactly as stored, without the case normalisation that
            // edit mode applies.
            if (profileProperties.isShowMaritalStatus()) {
                txtMeritalStatus.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        if (((Editable) object).length() > 0) {
                            showLabel(txtLblMeritalStatus);
                        } else {
                            hideLabel(txtLblMeritalStatus);
                        }
                    }
                }));

                txtMeritalStatus.setText(memberInfo.getMaritalStatus());

            } else {
                linMaritalStatus.setVisibility(View.GONE);
            }

            // In this mode, a tap on the picture opens the full-screen viewer; this replaces any
            // photo-picker listener that showEditProfile set.
            profilePicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadProfilePicture();
                }
            });


            // A null GHIN number empties the field. Otherwise the stored value shows as it is,
            // without the stripping done in edit mode.
            if (profileProperties.isShowGhinNumber()) {
                if (memberInfo.getGhinNumber() != null) {
                    txtGhnNo.addTextChangedListener(new AddTextChangeListener(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (((Editable) object).length() > 0) {
                                showLabel(txtLblGhn);
                            } else {
                                hideLabel(txtLblGhn);
                            }
                        }
                    }));
                    String ghno = memberInfo.getGhinNumber();

                    txtGhnNo.setVisibility(View.VISIBLE);
                    txtGhnNo.setText(ghno);
                } else {
                    txtGhnNo.setText("");
                }

                Utilities.applyMarquee(txtGhnNo);

            } else {
                linGhnNo.setVisibility(View.GONE);
                viewGhnNo.setVisibility(View.GONE);
            }
            // Converts the stored default resource name to its id with getResourceID and shows the
            // matching map name. The label appears only if the field was made visible, and the
            // field's compound drawables are cleared.
            if (profileProperties.isShowTeeTimeResource()) {

                if (member.getDefaultTeeTimeResource() != null) {
                    int resourceId = getResourceID(getMember().getDefaultTeeTimeResource());
                    for (Map.Entry<Integer, String> entry : playerResourcesMap.entrySet()) {
                        if (entry.getKey().equals(resourceId)) {
                            txtResource.setVisibility(View.VISIBLE);
                            txtResource.setText(entry.getValue());
                            break;
                        }
                    }
                }

                if (txtResource.getVisibility() == View.VISIBLE) {
                    txtLblResource.setVisibility(View.VISIBLE);
                }
                Utilities.setViewDrawablesLTRB(getMainActivity(), txtResource, null, null, null, null);
            } else {
                linCustomResource.setVisibility(View.GONE);
            }
            // Makes the personal section visible once every field has been filled.
            linPersonal.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }

    /**
     * Caches the list that comes back after an employer is added, and applies its first entry, at
     * position 0, as the member's employer through handleEmployerType.
     */
    @Override
    public void showNewEmployerAdded(ArrayList<Employer> employers) {
        setEmployers(employers);
        setSelectedEmployerIndex(0);
        handleEmployerType(getSelectedEmployerIndex(), employers.get(0).getName(), PICKER_EMPLOYER);
    }

    /**
     * Same as for employers: caches the returned occupations and applies the entry at position 0
     * through handleOccupationType.
     */
    @Override
    public void showNewOccupationAdded(ArrayList<Occupation> occupations) {
        setOccupations(occupations);
        setSelectedOccupationIndex(0);
        handleOccupationType(getSelectedOccupationIndex(), occupations.get(0).getName(), PICKER_OCCUPATION);
    }

    @Override
    public void showViews() {
        try {
            linScrollParent.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Copies only the default tee-time resource into the member held by Configuration, so code
     * reading that member sees the new default; nothing else on it changes.
     */
    @Override
    public void updateMember(MemberDetails memberinfo) {
        try {
            Configuration.getInstance().getMember().setDefaultTeeTimeResource(memberinfo.getDefaultTeeTimeResource());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Returns the member on screen. It is null until the arguments are read or a show method
     * supplies one.
     */
    @Override
    public MemberDetails getMember() {
        return member;
    }

    public void setMember(MemberDetails member) {
        this.member = member;
    }

    /**
     * Copied from the parent profile container in enableEditProfile, or set true there for
     * dependents; the top-bar edit icon requires it.
     */
    private boolean tabbedProfile = false;

    public ArrayList<Employer> getEmployers() {
        return employers;
    }

    public void setEmployers(ArrayList<Employer> employers) {
        this.employers = employers;
    }


    public int getSelectedEmployerIndex() {
        return selectedEmployerIndex;
    }

    public void setSelectedEmployerIndex(int selectedEmployerIndex) {
        this.selectedEmployerIndex = selectedEmployerIndex;
    }

    public ArrayList<MemberPart> getPrefixes() {
        return prefixes;
    }

    public void setPrefixes(ArrayList<MemberPart> prefixes) {
        this.prefixes = prefixes;
    }

    public int getSelectedPrefixIndex() {
        return selectedPrefixIndex;
    }

    public void setSelectedPrefixIndex(int selectedPrefixIndex) {
        this.selectedPrefixIndex = selectedPrefixIndex;
    }

    public ArrayList<MemberPart> getSuffixes() {
        return suffixes;
    }

    public void setSuffixes(ArrayList<MemberPart> suffixes) {
        this.suffixes = suffixes;
    }

    public int getSelectedSuffixIndex() {
        return selectedSuffixIndex;
    }

    public void setSelectedSuffixIndex(int selectedSuffixIndex) {
        this.selectedSuffixIndex = selectedSuffixIndex;
    }

    public ArrayList<MaritalStatus> getMaritalStatuses() {
        return maritalStatuses;
    }

    public void setMaritalStatuses(ArrayList<MaritalStatus> maritalStatuses) {
        this.maritalStatuses = maritalStatuses;
    }

    public ArrayList<MemberPart> getGenders() {
        return genders;
    }

    public void setGenders(ArrayList<MemberPart> genders) {
        this.genders = genders;
    }

    public MemberProfileProperties getProfileProperties() {
        return profileProperties;
    }

    public void setProfileProperties(MemberProfileProperties profileProperties) {
        this.profileProperties = profileProperties;
    }

    public MemberDetails getMemberCopy() {
        return memberCopy;
    }

    public void setMemberCopy(MemberDetails memberCopy) {
        this.memberCopy = memberCopy;
    }

    public ProfilePImpl getPresenter() {
        return presenter;
    }

    public void setPresenter(ProfilePImpl presenter) {
        this.presenter = presenter;
    }

    private Unbinder mUnbinder;

    /**
     * Launcher obtained in onCreate and started by pickImage; its callback uploads the picked
     * image.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia;

    /**
     * Maps resource id to display name, in the order the server sent them. Keeping insertion order
     * lets the positions counted by the resource field's click handler match the wheel built by
     * loadResourcePicker.
     */
    private LinkedHashMap<Integer, String> playerResourcesMap = new LinkedHashMap<>();

    /**
     * Converts a stored resource name to its id using a fixed table: "Cart" 1, "C/W" 2, "Pull
     * Cart" 3, "Walk" 4, "Forecaddie" 6, "Additional Resource" 7, and anything else 0. Matching is
     * exact and case-sensitive. A null name throws NullPointerException, as any String switch
     * does, so both callers check for null first.
     */
    private Integer getResourceID(String resourceName) {
        switch (resourceName) {
            case "Cart":
                return 1;
            case "C/W":
                return 2;
            case "Pull Cart":
                return 3;
            case "Walk":
                return 4;
            case "Forecaddie":
                return 6;
            case "Additional Resource":
                return 7;
            default:
                return 0;
        }
    }

    /**
     * Inverse of getResourceID for the same ids; any other id, including 5, gives "none". As a
     * round trip, "Walk" gives 4 and 4 gives "Walk", while an unknown name gives 0 and 0 gives
     * "none". The switch unboxes the Integer argument, so a null id would throw.
     */
    private String getResourceKey(Integer resourceId) {
        switch (resourceId) {
            case 1:
                return "Cart";
            case 2:
                return "C/W";
            case 3:
                return "Pull Cart";
            case 4:
                return "Walk";

            case 6:
                return "Forecaddie";
            case 7:
                return "Additional Resource";
            default:
                return "none";
        }
    }

    /**
     * Asks for a new employer name. OK builds an Employer from the client's company id and the
     * typed text and hands it to the presenter. Cancel and close leave the employer cleared, as
     * handleEmployerType set it before opening the dialog. The txtEmployerNameT argument is not
     * read.
     */
    private void showAddNewEmployerDialog(String txtEmployerNameT) {
        getMainActivity().showWarningWithEditText("Add Employer", "Please add your employer", "Employer Name", "Cancel", "Add", new OnClickListenerWithData() {
            @Override
            public void onOkayPressed(Object object) {
                Employer employer = new Employer(Configuration.getInstance().getClient().getCompanyId(), (String) object);
                presenter.addNewEmployer(employer);
            }

            @Override
            public void onCancelledPressed() {

            }

            @Override
            public void onCrossClicked() {

            }
        });
    }


    public String getLastEmployerValue() {
        return lastEmployerValue;
    }

    public void setLastEmployerValue(String lastEmployerValue) {
        this.lastEmployerValue = lastEmployerValue;
    }

    private String lastEmployerValue = "";

    /**
     * Same flow as for employers; the new occupation carries id 0 and the typed name.
     */
    private void showAddNewOccupationDialog() {
        getMainActivity().showWarningWithEditText("Add Occupation", "Please add your occupation", "Occupation", "Cancel", "Add", new OnClickListenerWithData() {
            @Override
            public void onOkayPressed(Object object) {
                Occupation occupation = new Occupation(0, (String) object);
                presenter.addNewOccupation(occupation);
            }

            @Override
            public void onCancelledPressed() {

            }

            @Override
            public void onCrossClicked() {

            }
        });
    }

    /**
     * Uploads the member's new picture in its own request, outside the profile save. On a valid
     * response, when pictures are shown and a picture is present, the picture reloads without
     * cache, edit mode ends and the top bar is redrawn; the server message is then shown. An
     * invalid response only closes the loader.
     */
    private void updateUserImage(final Member memberData) {
        try {
            showLoader();
            memberManager.updateMemberImage(new MemberRequest(memberData), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // The loader is closed first, so both valid and invalid responses dismiss it.
                    hideLoader();
                    if (response.isValid()) {
                        if (profileProperties != null && profileProperties.isShowPicture()) {
                            if (profileProperties.isShowPicture() && picasso != null) {
                                if (getMember().getPictureImage() != null) {
                                    Utilities.displayImageWithoutCache(getMainActivity(), getMember().getPictureImage().getImageInfo(), profilePicture, R.drawable.ic_member_picture);
                                    setEditProfileEnabled(false);
                                    setCustomTopBar(getCustomTopBar());

                                }
                            } else if (picasso != null) {
                                picasso.load(R.drawable.ic_member_picture).into(profilePicture);
                            }
                        }
                        showInfoDialog(response.getResponseMessage());
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
}
