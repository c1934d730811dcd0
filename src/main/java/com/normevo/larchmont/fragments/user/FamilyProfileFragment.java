/*
 * Shows one member's profile and lets it be edited and saved. onViewCreated parses the member from
 * the arguments and fetches the full record and its display settings. loadUserInfo then fills only
 * the rows those settings allow, while the lookup lists load in the background. The header button
 * toggles editProfile, which swaps read-only texts for edit fields and enables one shared list
 * wheel and a three-wheel date panel that write the selected* fields. Saving validates the email,
 * copies visible edits and selections onto the member and posts it; a picked image is uploaded
 * separately.
 */
package com.normevo.larchmont.fragments.user;

import androidx.activity.result.contract.ActivityResultContracts;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.AddressHolder;
import com.normevo.larchmont.adapters.abstracts.ArrayListAdapter;
import com.normevo.larchmont.callbacks.OnClickListenerWithData;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnImageReceivedCallBack;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.callbacks.OnPermissionsCallBack;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberDetails;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPicker;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.dining.model.RequestHeader;
import com.normevo.larchmont.dao.lookup.LookUpManager;
import com.normevo.larchmont.dao.lookup.MaritalStatus;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.member.model.MemberRequest;
import com.normevo.larchmont.dao.member.model.MemberRoasterProperties;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.Employer;
import com.normevo.larchmont.model.MemberPart;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.model.Occupation;
import com.normevo.larchmont.model.UserInfoList;
import com.normevo.larchmont.model.member.Address;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.MyProfileFamilyBinder;
import com.normevo.larchmont.viewbinders.recyclerviews.CustomLayoutManager;
import com.squareup.picasso.MemoryPolicy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FamilyProfileFragment extends BaseFragment implements View.OnClickListener, OnPermissionsCallBack, View.OnTouchListener {
    /**
     * Argument key for the member as a JSON string; onViewCreated parses it with gson into a
     * Member and converts it to MemberDetails.
     */
    public static final String KEY_MEMBER="member";
    /**
     * Type keys for populatePicker(String). Only the gender, prefix and suffix keys produce a list
     * there; any other key leaves the shared wheel with its previous list and listeners.
     */
    private static final String PICKER_PREFIX = "prefix";
    private static final String PICKER_SUFFIX = "suffix";
    private static final String PICKER_OCCUPATION = "occupation";
    private static final String PICKER_GENDER = "gender";
    private static final String PICKER_MARITAL_STATUS = "marital_status";
    private static final String PICKER_STATE = "state";
    private static final String PICKER_COUNTRY = "country";
    private static final String PICKER_ADDRESS_TYPE = "address_type";
    private static final String PICKER_EMPLOYER_NAME = "employer_name";
    // Camera permission
    private static String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA
    };
    /**
     * Labels for btnEditProfile: applyEditButton shows TEXT_EDIT in read mode and
     * applyCancelButton shows TEXT_CANCEL while editing.
     */
    private final String TEXT_EDIT = "Edit";
    private final String TEXT_CANCEL = "Cancel";
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnEditProfile)
    AnyTextView btnEditProfile;
    @BindView(R.id.btnUpdate)
    Button btnUpdate;

    @BindView(R.id.linCellPhone)
    LinearLayout linCellPhone;
    @BindView(R.id.linEmail)
    LinearLayout linEmail;
    @BindView(R.id.linFaxPhoneNo)
    LinearLayout linFaxPhoneNo;
    @BindView(R.id.linHomePhone)
    LinearLayout linHomePhone;
    @BindView(R.id.linTextFields)
    LinearLayout linTextFields;
    @BindView(R.id.scrollPersonal)
    ScrollView scrollPersonal;

    @BindView(R.id.txtCellPhone)
    AnyTextView txtCellPhone;
    @BindView(R.id.txtDateOfBirth)
    AnyTextView txtDateOfBirth;
    @BindView(R.id.txtEmailAddress)
    AnyTextView txtEmailAddress;

    @BindView(R.id.txtLblCellPhone)
    AnyTextView txtLblCellPhone;
    @BindView(R.id.txtLblDateOfBirth)
    AnyTextView txtLblDateOfBirth;
    @BindView(R.id.txtLblEmailAddress)
    AnyTextView txtLblEmailAddress;
    @BindView(R.id.imgEdit)
    ImageView imgEdit;
    @BindView(R.id.profilePicture)
    RoundedImageView profilePicture;
    @BindView(R.id.prgImage)
    ProgressBar prgImage;
    //Drawable
    private Drawable drawableSearch;
    private Drawable drawableCancel;
    private Drawable drawableEdit;
    private Drawable drawableUpArrow;
    private Drawable drawableDownArrow;
    private Drawable drawable;
    @BindView(R.id.txtHomePhoneNo)
    AnyTextView txtHomePhoneNo;
    @BindView(R.id.txtLblHomePhone)
    AnyTextView txtLblHomePhone;
    @BindView(R.id.txtLblBusiness)
    AnyTextView txtLblBusiness;
    @BindView(R.id.txtBusinessNo)
    AnyTextView txtBusinessNo;
    @BindView(R.id.txtLblDescription)
    AnyTextView txtLblDescription;
    @BindView(R.id.linBusinessNo)
    LinearLayout linBusinessNo;
    @BindView(R.id.linDescription)
    LinearLayout linDescription;
    @BindView(R.id.txtLblFaxPhone)
    AnyTextView txtLblFaxPhone;
    @BindView(R.id.txtFaxPhoneNo)
    AnyTextView txtFaxPhoneNo;
    @BindView(R.id.viewHomePhoneNo)
    View viewHomePhoneNo;
    @BindView(R.id.viewMemberSince)
    View viewMemberSince;
    /**
     * Bottom button bar. showHidePicker shows and hides it together with the list wheel, and
     * hideOtherViews hides it.
     */
    @BindView(R.id.linBottom)
    LinearLayout linBottom;

    @BindView(R.id.txtLblEmployerName)
    AnyTextView txtLblEmployerName;
    @BindView(R.id.txtEmployerName)
    AnyTextView txtEmployerName;
    @BindView(R.id.txtSinceDate)
    AnyTextView txtSinceDate;
    @BindView(R.id.txtLblSinceDate)
    AnyTextView txtLblSinceDate;
    @BindView(R.id.linEmployerName)
    LinearLayout linEmployerName;

    /**
     * Container of the shared list wheel. Its visibility is what showHidePicker, hidePicker and
     * showPicker test before animating.
     */
    @BindView(R.id.genericSinglePicker)
    LinearLayout genericSinglePicker;
    /**
     * One wheel shared by the employer, occupation, marital status, gender, prefix and suffix
     * fields. Each populate method replaces its values and listeners, so whichever ran last
     * decides what a scroll or tap writes.
     */
    @BindView(R.id.picker)
    CustomNumberPicker picker;
    @BindView(R.id.edtEmailAddress)
    AnyEditTextView edtEmailAddress;
    @BindView(R.id.edtCellPhone)
    AnyEditTextView edtCellPhone;
    @BindView(R.id.edtHomePhoneNo)
    AnyEditTextView edtHomePhoneNo;
    @BindView(R.id.edtFaxPhoneNo)
    AnyEditTextView edtFaxPhoneNo;
    @BindView(R.id.edtBusinessNo)
    AnyEditTextView edtBusinessNo;
    @BindView(R.id.edtDescription)
    AnyEditTextView edtDescription;
    @BindView(R.id.edtDateOfBirth)
    AnyEditTextView edtDateOfBirth;
    @BindView(R.id.txtDescription)
    AnyTextView txtDescription;
    @BindView(R.id.linScrollParent)
    LinearLayout linScrollParent;
    @BindView(R.id.view_cellPhoneNo)
    View viewCellPhoneNo;
    @BindView(R.id.view_cellHomePhoneNo)
    View viewCellHomePhoneNo;
    @BindView(R.id.view_businessNo)
    View viewBusineesNo;
    @BindView(R.id.view_dateOfBirth)
    View viewDateOfBirth;
    @BindView(R.id.view_employerName)
    View viewEmployerName;
    @BindView(R.id.txtLblMeritalStatus)
    AnyTextView txtLblMeritalStatus;
    @BindView(R.id.txtMeritalStatus)
    AnyTextView txtMeritalStatus;
    @BindView(R.id.linMaritalStatus)
    LinearLayout linMaritalStatus;
    @BindView(R.id.view_maritalStatus)
    View viewMaritalStatus;
    @BindView(R.id.view_occupation)
    View viewOccupation;
    @BindView(R.id.txtLblOccupation)
    AnyTextView txtLblOccupation;
    @BindView(R.id.txtOccupation)
    AnyTextView txtOccupation;
    @BindView(R.id.linOccupation)
    LinearLayout linOccupation;
    @BindView(R.id.relBgColor)
    RelativeLayout relBgColor;
    @BindView(R.id.scroll_personal)
    ImageView viewScroll;
    @BindView(R.id.linMenuBottom)
    LinearLayout linMenuBottom;
    @BindView(R.id.view_last)
    View viewLast;
    @BindView(R.id.view_gender)
    View viewGender;
    @BindView(R.id.view_description)
    View viewDescription;
    @BindView(R.id.view_faxPhone)
    View viewFaxPhone;
    /**
     * Panel holding the day, month and year wheels; showDatePicker and hideDatePicker toggle it
     * and keep datePickerVisible in step with it.
     */
    @BindView(R.id.linDatePicker)
    LinearLayout linDatePicker;
    @BindView(R.id.pickerDays)
    CustomNumberPicker pickerDays;
    @BindView(R.id.pickerMonths)
    CustomNumberPicker pickerMonths;
    @BindView(R.id.pickerYears)
    CustomNumberPicker pickerYears;
    @BindView(R.id.view_prefix)
    View viewPrefix;
    @BindView(R.id.view_suffix)
    View viewSuffix;
    @BindView(R.id.imgAddNewOccupation)
    ImageView imgAddNewOccupation;
    @BindView(R.id.imgAddNewEmployer)
    ImageView imgAddNewEmployer;
    @BindView(R.id.linPrefix)
    LinearLayout linPrefix;
    @BindView(R.id.linSuffix)
    LinearLayout linSuffix;
    @BindView(R.id.linGender)
    LinearLayout linGender;
    @BindView(R.id.txtLblPrefix)
    AnyTextView txtLblPrefix;
    @BindView(R.id.txtPrefix)
    AnyTextView txtPrefix;
    @BindView(R.id.txtLblSuffix)
    AnyTextView txtLblSuffix;
    @BindView(R.id.txtSuffix)
    AnyTextView txtSuffix;
    @BindView(R.id.txtLblGender)
    AnyTextView txtLblGender;
    @BindView(R.id.txtGender)
    AnyTextView txtGender;
    @BindView(R.id.txtUserName)
    AnyTextView txtUserName;
    @BindView(R.id.linDateOfBirth)
    LinearLayout linDateOfBirth;
    @BindView(R.id.linDateSince)
    LinearLayout linDateSince;
    @BindView(R.id.relRoot)
    RelativeLayout relRoot;
    View view;
    /**
     * Slide animations loaded in onCreate and shared by both pickers. Each is started right after
     * the visibility change, so the panel animates in or out.
     */
    private Animation animSlideInBottom;
    private Animation animSlideOutBottom;
    private List<UserInfoList> data;
    private ArrayListAdapter<UserInfoList> adapter;

    private MemberDetails member;
    private MemberManager memberManager;
    private Client client;
    private LookUpManager lookUpManager;
    private ArrayList<Address> addresses;
    private ArrayList<AddressHolder> headerAddresses;
    private String selectedCountry;
    private String selectedGender;
    private String selectedState;
    private String selectedAddressType;
    private String selectedTypeName;
    private TextView textViewFile;
    private String selectedEmployerName;
    private AnyTextView textViewSelected;
    private ArrayList<Employer> employers = null;
    /**
     * editProfile is true while the edit fields are shown. It gates which onClick cases act:
     * dialling and mail in read mode, pickers in edit mode.
     */
    private boolean family = false, editProfile = false;
    /**
     * Display settings from getMemberProperties. The field is null until that call returns, and
     * enableEditProfileViews treats null as permission to show the picture edit icon.
     */
    private MemberProfileProperties profileProperties;
    /**
     * Mirrors the date panel's visibility. showDatePicker flips it, so it must match linDatePicker
     * for a tap to open rather than close the panel.
     */
    private boolean datePickerVisible = false;
    /**
     * Date parts kept as strings for handleFromDate: the month in the form the "MMM" pattern
     * parses, and the day and year as digits, e.g. "Jul", "14", "1985".
     */
    private String yearSelected;
    private String daySelected;
    private String monthsSelected;
    MemberRoasterProperties memberRoasterProperties;
    private ArrayList<Occupation> occupations = null;
    private ArrayList<MaritalStatus> maritalStatuses = null;
    private ArrayListAdapter<Member> adapterFamilyMembers;

    /*
    For Image upload
 */
    ActivityResultLauncher pickMedia;
    /**
     * Image chooser state that onSaveInstanceState writes to the bundle under chooser_type,
     * media_path, final_path and the two thumb keys.
     */
    private int chooserType;
    private String mediaPath;
    private String finalPath;
    private String thumbPath;
    private String thumbPathSmall;

    /**
     * Current picks from the wheels. loadUserInfo seeds them from the loaded member where it can,
     * so a save without touching a wheel keeps the member's existing values. updateMemberInfo
     * copies them onto the member.
     */
    private Occupation selectedOccupation;
    private String selectedMaritalStatus;
    private Employer selectedEmployer;
    private ArrayList<TextView> listShadows;
    private int selectedPosition = 0;
    /**
     * The member being shown and edited, returned by getMember(). getMemberInfo replaces it with
     * the server copy, and a successful save replaces it again.
     */
    private MemberDetails memberDetails;
    /**
     * Read from the key_edit and KEY_FROM_PROFILE arguments. loadViews shows the edit button only
     * when both are true, and fromProfile also forces the year into the displayed date of birth.
     */
    private boolean showEditButton = false;
    private boolean fromProfile = false;
    private ArrayList<MemberPart> prefixes = null;
    private ArrayList<MemberPart> suffixes = null;
    /**
     * Built from the member's stored id and name. The prefix and suffix wheels write straight into
     * the member instead of into these fields.
     */
    private MemberPart selectedPrefix;
    private MemberPart selectedSuffix;

    ArrayList<MemberPart> genders;
    private CustomLayoutManager recyclerLayoutManager;

    /**
     * The picker field whose arrow hideOtherViews resets to the down arrow. The date, gender,
     * prefix and suffix taps set it.
     */
    private AnyTextView selectedPickerTxtView;
    private ProgressBar pbar;
    /**
     * Loads employer names into the shared wheel and binds employer listeners; an empty list
     * leaves the wheel as it was. Scrolling updates the selection and label at once, and a tap
     * closes the panel. getEmployers() must be non-null here, because getEmployerListNames reads
     * its size directly.
     */
    private void populateEmployerNames(){
        final String[] data=getEmployerListNames(getEmployers());
        if(data!=null && data.length>0) {

            setNumberPickerDividerColor(picker,R.color.colorHelperText);
            // Displayed values are cleared before the range changes, because NumberPicker rejects
            // a displayed array shorter than its range. Clearing first lets the old and new list
            // sizes differ in either direction.
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setSaveFromParentEnabled(false);
            picker.setSaveEnabled(true);
            picker.setMaxValue(data.length - 1);
            picker.setDisplayedValues(data);

            // Blocking focus on the wheel's inner text field means the entry can only be scrolled,
            // not typed.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Wrapping is off, so the first and last employers are the ends of the wheel.
            picker.setWrapSelectorWheel(false);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // newVal indexes both data and getEmployers(), because the names were built
                    // from that list in order; scrolling to index 2 selects the third employer.
                    selectedEmployerName = data[newVal];
                    selectedEmployer=getEmployers().get(newVal);
                    txtEmployerName.setText(selectedEmployer.getName());
                }
            });
            picker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap confirms the current choice and closes the picker. Without a choice
                    // from the loaded profile or a scroll, the entry shown is taken.
                    if (selectedEmployer == null) {
                        selectedEmployer = getEmployers().get(picker.getValue());
                    }
                    txtEmployerName.setText(selectedEmployer.getName());
                    // The tapped field is recorded so showHidePicker turns its arrow back down
                    // while resetting the others.
                    textViewFile=txtEmployerName;
                    showHidePicker(textViewFile);
                }
            });
            picker.setSelected(true);
        }
    }

    /**
     * Fills the shared wheel from the gender, prefix or suffix list chosen by type. It closes the
     * date panel first so only one picker is open. An unknown type, or a missing or empty list,
     * leaves the wheel with its previous list and listeners.
     */
    private void populatePicker(final String type) {
        hideDatePicker();
        final String[] data;
        if (type.equalsIgnoreCase(FamilyProfileFragment.PICKER_GENDER)) {
            data = getListNames(genders);
        } else if (type.equalsIgnoreCase(FamilyProfileFragment.PICKER_PREFIX)) {
            data = getListNames(prefixes);
        } else if (type.equalsIgnoreCase(FamilyProfileFragment.PICKER_SUFFIX)) {
            data = getListNames(suffixes);
        } else {
            data = null;
        }
        if (data != null && data.length >0) {
            setNumberPickerDividerColor(picker,R.color.colorHelperText);
            // Same reset as in populateEmployerNames, so a shorter or longer list than the last
            // one can be bound.
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setSaveFromParentEnabled(false);
            picker.setSaveEnabled(true);
            picker.setMaxValue(data.length - 1);
            picker.setDisplayedValues(data);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            // Kept in a local so the tap listener can replay it with the shown index. Gender
            // writes only selectedGender and its label. Prefix and suffix write the name and the
            // id into the member at once; a prefix entry with id 3 stores "3", and the member's
            // suffix ends as the id string. Exceptions are logged, so a bad index does not escape
            // the scroll.
            final NumberPicker.OnValueChangeListener valueChanged = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    try {
                        if (type.equalsIgnoreCase(FamilyProfileFragment.PICKER_GENDER)) {
                            selectedGender = data[newVal];
                            txtGender.setText(selectedGender);
                            txtGender.requestFocus();
                        } else if (type.equalsIgnoreCase(FamilyProfileFragment.PICKER_PREFIX)) {
                            txtPrefix.setText(data[newVal]);
                            getMember().setPrefixName(data[newVal]);
                            getMember().setPrefix(Integer.toString(getPrefixes().get(newVal).getId()));
                        } else if (type.equalsIgnoreCase(FamilyProfileFragment.PICKER_SUFFIX)) {
                            txtSuffix.setText(data[newVal]);
                            getMember().setSuffix(data[newVal]);
                            getMember().setSuffix(Integer.toString(getSuffixes().get(newVal).getId()));
                            getMember().setSuffixName(data[newVal]);
                        } else if (type.equalsIgnoreCase(FamilyProfileFragment.PICKER_EMPLOYER_NAME)) {
                            selectedEmployer=getEmployers().get(newVal);
                            txtEmployerName.setText(selectedEmployer.getName());
                            txtEmployerName.requestFocus();
                        }
                    } catch (Exception e) {
                        Utilities.log(e);
                    }
                }
            };
            picker.setOnValueChangedListener(valueChanged);
            picker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type's field is set to refocus; prefix and suffix take the entry shown,
                    // scrolled to or not.
                    if (type.equalsIgnoreCase(PICKER_GENDER)) {
                        // Without a scroll, the entry shown is taken.
                        if (selectedGender == null) {
                            selectedGender = data[picker.getValue()];
                        }
                        txtGender.setText(selectedGender);
                        textViewSelected = txtGender;

                    } else {
                        // Replaying the change listener with the current index commits the shown
                        // entry even when the wheel was never scrolled.
                        valueChanged.onValueChange(picker, picker.getValue(), picker.getValue());
                        textViewSelected = type.equalsIgnoreCase(PICKER_PREFIX) ? txtPrefix : txtSuffix;
                    }
                    // The choice is already written at this point, so this call only changes
                    // visibility and arrows.
                    showHidePicker(textViewSelected);
                }
            });
            picker.setSelected(true);
        }
    }
    /**
     * Same wheel setup for occupations when isOccupation is true and for marital statuses
     * otherwise. Occupations keep the whole Occupation object, so its name is available on save;
     * marital status keeps only the name string.
     */
    private void populatePicker(final boolean isOccupation) {
        hideDatePicker();
        final String[] data;
        if (isOccupation) {
            data = getOccupationsArray();
        } else {
            data = getMaritalStatusesArray();
        }
        if (data != null && data.length>0) {
            setNumberPickerDividerColor(picker,R.color.colorHelperText);
            // Cleared before the range changes, for the same reason as in populateEmployerNames.
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setSaveFromParentEnabled(false);
            picker.setSaveEnabled(true);
            picker.setMaxValue(data.length - 1);
            picker.setDisplayedValues(data);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (isOccupation) {
                        // getOccupationsArray builds names in list order, so newVal maps straight
                        // back to the Occupation at that index.
                        selectedOccupation = getOccupations().get(newVal);
                        txtOccupation.setText(selectedOccupation.getName());
                    } else {
                        selectedMaritalStatus = data[newVal];
                        txtMeritalStatus.setText(selectedMaritalStatus);
                    }
                }
            });
            picker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isOccupation) {
                        // A selection seeded from the member or made by scrolling is kept;
                        // otherwise the entry the wheel currently shows is taken.
                        if (selectedOccupation == null) {
                            selectedOccupation = getOccupations().get(picker.getValue());
                        }
                        txtOccupation.setText(selectedOccupation.getName());
                        txtMeritalStatus.requestFocus();
                        textViewFile = txtOccupation;
                    } else {
                        if (selectedMaritalStatus == null) {
                            selectedMaritalStatus = data[picker.getValue()];
                        }
                        txtMeritalStatus.setText(selectedMaritalStatus);
                        textViewFile = txtMeritalStatus;
                    }
                    showHidePicker(textViewFile);
                }
            });
            picker.setSelected(true);
        }
    }

    /**
     * Copies employer names in list order, so an index into the result is an index into the list.
     * An empty list gives an empty array, which populateEmployerNames ignores. Unlike
     * getListNames, it expects a non-null list.
     */
    private String[] getEmployerListNames(final ArrayList<Employer> listPart) {
        String[] data=new String[listPart.size()];
        for (int i = 0; i < listPart.size(); i++) {
            data[i] = listPart.get(i).getName();
        }
        return data;
    }
    /**
     * Returns the names in list order, or null for a null or empty list, so populatePicker skips
     * building the wheel.
     */
    private String[] getListNames(final ArrayList<MemberPart> listPart) {
        if (listPart != null && !listPart.isEmpty()) {
            String[] data = new String[listPart.size()];
            for (int i = 0; i < listPart.size(); i++) {
                data[i] = listPart.get(i).getName();
            }
            return data;
        } else {
            return null;
        }
    }
    /**
     * Names of the loaded occupations in list order, or null while the list is missing or empty;
     * populatePicker(true) then leaves the wheel alone.
     */
    private String[] getOccupationsArray() {
        if (getOccupations() != null && getOccupations().size() > 0) {
            String[] occupations = new String[getOccupations().size()];
            for (int i = 0; i < getOccupations().size(); i++) {
                occupations[i] = getOccupations().get(i).getName();
            }
            return occupations;
        }
        return null;
    }
    /**
     * Names of the loaded marital statuses in list order, or null while the list is missing or
     * empty.
     */
    private String[] getMaritalStatusesArray() {
        if (getMaritalStatuses() != null && getMaritalStatuses().size() > 0) {
            String[] maritalStatuses = new String[getMaritalStatuses().size()];
            for (int i = 0; i < getMaritalStatuses().size(); i++) {
                maritalStatuses[i] = getMaritalStatuses().get(i).getName();
            }
            return maritalStatuses;
        }
        return null;
    }

    /**
     * Asks for a new employer name in a text dialog and sends it with id 0. On a valid reply the
     * returned employer goes first in the list, becomes the selection and label, and the wheel is
     * rebuilt. A reply that arrives before the employer list exists is not applied. An invalid
     * reply only hides the loader, since hideLoader runs before the check.
     */
    private void addEmployer(){
            getMainActivity().showWarningWithEditText("Add Employer", "Please add your employer", "Employer Name", "Cancel", "Add", new OnClickListenerWithData() {
                @Override
                public void onCancelledPressed() {

                }

                @Override
                public void onCrossClicked() {

                }

                @Override
                public void onOkayPressed(Object data) {
                    showLoader();
                    Employer employer = new Employer(0, (String) data);
                    memberManager.addNewEmployer(employer, new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            hideLoader();
                            if (response.isValid()) {
                                Employer employer=(Employer)response.getResponse();
                                if(getEmployers()!=null && employer!=null) {
                                    // Inserting at index 0 shifts every old entry by one, which is
                                    // why the wheel is rebuilt right after; otherwise indexes
                                    // would point at the wrong employer.
                                    getEmployers().add(0, employer);
                                    selectedEmployer = (Employer)response.getResponse();
                                    txtEmployerName.setText(selectedEmployer.getName());
                                    txtEmployerName.requestFocus();
                                    populateEmployerNames();
                                }
                            }
                        }
                    });
                }
            });
    }
    /**
     * Same flow as addEmployer for occupations. The new occupation is inserted first, selected and
     * shown, and only when the occupation list is already loaded.
     */
    private void addOccupation(){
            getMainActivity().showWarningWithEditText("Add Occupation", "Please add your occupation", "Occupation", "Cancel", "Add", new OnClickListenerWithData() {
                @Override
                public void onCancelledPressed() {

                }

                @Override
                public void onCrossClicked() {

                }

                @Override
                public void onOkayPressed(Object data) {
                    showLoader();
                    Occupation occupation = new Occupation(0, (String) data);
                    memberManager.addNewOccupation(occupation, new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            FamilyProfileFragment.this.hideLoader();
                            if (response.isValid()) {
                                Occupation employer=(Occupation)response.getResponse();
                                if(getOccupations()!=null && employer!=null) {
                                    getOccupations().add(0, employer);
                                    selectedOccupation = (Occupation)response.getResponse();
                                    txtOccupation.setText(selectedOccupation.getName());
                                    txtOccupation.requestFocus();
                                    // Rebinding the wheel to the grown list keeps wheel indexes
                                    // aligned with getOccupations().
                                    populatePicker(true);
                                }
                            }
                        }
                    });
                }
            });
    }

    /**
     * Returns memberDetails, the member on screen. Every row and save step here reads through it,
     * so it must be set before views are loaded or saved.
     */
    @Override
    public MemberDetails getMember() {
        return memberDetails;
    }

    private enum TabType {PROFILE, FAMILY, ADDRESS, EDIT_PROFILE}

    private void applyCancelButton() {
        btnEditProfile.setText(TEXT_CANCEL);
        setViewDrawablesLTRB(btnEditProfile, drawableCancel, null, null, null);
    }

    private void applyEditButton() {
        btnEditProfile.setText(TEXT_EDIT);
        setViewDrawablesLTRB(btnEditProfile, drawableEdit, null, null, null);
    }

    /**
     * Switches each row between its read-only text and its edit field, and sets arrows, gravity
     * and add icons for edit mode (true) or read mode (false). Edit mode also puts a check icon in
     * the top bar that validates and saves. Read mode removes the top bar's right icons.
     */
    private void enableEditProfileViews(boolean canEdit) {

        if (canEdit) {
            if (profileProperties == null || profileProperties.isShowPicture()) {
                imgEdit.setVisibility(View.VISIBLE);
            }
            applyCancelButton();
            // The arrows are rebuilt from the current theme font color before any picker field
            // uses them below.
            drawableUpArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.family_menu_arrow_up),
                    theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            drawableDownArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.down_arrow_gray_family),
                    theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

            txtDescription.setVisibility(View.GONE);
            edtDescription.setVisibility(View.VISIBLE);
            // Typing is mirrored into the read-only description, so it already shows the edited
            // text when read mode returns. The save itself reads edtDescription.
            edtDescription.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    txtDescription.setText(s.toString());
                }
            });
            txtFaxPhoneNo.setVisibility(View.GONE);
            edtFaxPhoneNo.setVisibility(View.VISIBLE);
            // Fax edits are written into the member on every change, which is how the fax number
            // reaches the save; updateMemberInfo has no fax step of its own.
            edtFaxPhoneNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    txtFaxPhoneNo.setText(s.toString());
                    getMember().setFaxPhone(s.toString());
                }
            });


            txtEmailAddress.setVisibility(View.GONE);
            edtEmailAddress.setVisibility(View.VISIBLE);

            txtBusinessNo.setVisibility(View.GONE);
            edtBusinessNo.setVisibility(View.VISIBLE);

            txtCellPhone.setVisibility(View.GONE);
            edtCellPhone.setVisibility(View.VISIBLE);

            txtHomePhoneNo.setVisibility(View.GONE);
            edtHomePhoneNo.setVisibility(View.VISIBLE);

            txtOccupation.setVisibility(View.VISIBLE);
            imgAddNewOccupation.setVisibility(View.VISIBLE);
            imgAddNewEmployer.setVisibility(View.VISIBLE);
            themeManager.applyIconsColorFilter(imgAddNewEmployer,theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            themeManager.applyIconsColorFilter(imgAddNewOccupation,theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            // Occupation and marital status get a rounded background tinted with the divider color
            // in edit mode; applyFragmentTheme must already have set drawable.
            txtMeritalStatus.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
            txtOccupation.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
            setViewDrawablesLTRB(txtOccupation, null, null, drawableDownArrow, null);
            setViewDrawablesLTRB(txtMeritalStatus, null, null, drawableDownArrow, null);
            setViewDrawablesLTRB(txtEmployerName, null, null, drawableDownArrow, null);
            setViewDrawablesLTRB(txtDateOfBirth, null, null, drawableDownArrow, null);
            setViewDrawablesLTRB(txtGender, null, null, drawableDownArrow, null);
            setViewDrawablesLTRB(txtPrefix, null, null, drawableDownArrow, null);
            setViewDrawablesLTRB(txtSuffix, null, null, drawableDownArrow, null);
            txtOccupation.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);
            txtMeritalStatus.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);
            txtPrefix.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);
            txtSuffix.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);

            // The top bar check is a second save path besides btnUpdate; both validate the email
            // first.
            getCustomTopBar().setRightMenuClickListener(R.drawable.check_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (validateFields()) {
                        updateMemberInfo();
                    }
                }
            });

        } else {
            // Read mode hides the picture edit icon whatever the settings say.
            imgEdit.setVisibility(View.GONE);
            applyEditButton();
            txtDescription.setVisibility(View.VISIBLE);
            edtDescription.setVisibility(View.GONE);

            edtFaxPhoneNo.setVisibility(View.GONE);
            txtFaxPhoneNo.setVisibility(View.VISIBLE);

            txtEmailAddress.setVisibility(View.VISIBLE);
            edtEmailAddress.setVisibility(View.GONE);

            txtBusinessNo.setVisibility(View.VISIBLE);
            edtBusinessNo.setVisibility(View.GONE);

            txtCellPhone.setVisibility(View.VISIBLE);
            edtCellPhone.setVisibility(View.GONE);

            txtHomePhoneNo.setVisibility(View.VISIBLE);
            edtHomePhoneNo.setVisibility(View.GONE);

            // Read mode right-aligns values and, below, clears every arrow, so the picker fields
            // look like plain text.
            txtOccupation.setGravity(Gravity.RIGHT);

            imgAddNewOccupation.setVisibility(View.GONE);
            imgAddNewEmployer.setVisibility(View.GONE);
            txtMeritalStatus.setGravity(Gravity.RIGHT);


            setViewDrawablesLTRB(txtOccupation, null, null, null, null);
            setViewDrawablesLTRB(txtMeritalStatus, null, null, null, null);
            setViewDrawablesLTRB(txtDateOfBirth, null, null, null, null);
            setViewDrawablesLTRB(txtGender, null, null, null, null);
            setViewDrawablesLTRB(txtEmployerName, null, null, null, null);
            setViewDrawablesLTRB(txtPrefix, null, null, null, null);
            setViewDrawablesLTRB(txtSuffix, null, null, null, null);
            txtMeritalStatus.setBackgroundColor(Color.parseColor("#00000000"));
            txtOccupation.setBackgroundColor(Color.parseColor("#00000000"));
            txtMeritalStatus.setVisibility(View.VISIBLE);
            getCustomTopBar().hideRightIcons();
        }
    }

    /**
     * Fetches employers once; if the list is already set, nothing happens. The request uses the
     * member id held by Configuration, not the profile's id. On success the wheel is filled but
     * not opened; on failure the server message is shown as a toast.
     */
    private void getMemberEmployers() {
        if (getEmployers() == null) {
            Integer memberId= Configuration.getInstance().getMember().getMemberId();
            showLoader();
            lookUpManager.getEmployers(memberId, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        setEmployers((ArrayList<Employer>) response.getResponse());
                        populateEmployerNames();
                    } else {
                        showToast(response.getResponseMessage());
                    }
                }
            });
        }
    }

    /**
     * Toggles between read and edit mode. Leaving edit mode first closes the keyboard and both
     * pickers, so nothing stays open over the read-only layout. Picks made while editing remain in
     * the selected fields and in the member.
     */
    private void handleEditProfile() {
        if (!isEditProfile()) {

            setEditProfile(!isEditProfile());
            enableEditProfileViews(true);

        } else {
            hideOtherViews();
            setEditProfile(!isEditProfile());
            enableEditProfileViews(false);

        }

    }

    /**
     * Rebuilds the date of birth label from the three wheel parts: "Jul", "14" and "1985" give
     * "Jul/14/1985", parsed with "MMM/dd/yyyy" and shown as "Jul 14, 1985". updateMemberInfo later
     * parses that label back with the same display pattern.
     */
    private void handleFromDate() {
        String dateSelected = monthsSelected + "/" + daySelected + "/" + yearSelected;
        String formattedDate = Utilities.getFormattedDate(dateSelected, "MMM/dd/yyyy", "MMM dd, yyyy");
        txtDateOfBirth.setText(formattedDate);
    }

    /**
     * Closes the date panel only when it is visible, so the slide-out is not played on a hidden
     * panel and the flag stays in step.
     */
    private void hideDatePicker() {
        if (linDatePicker != null && linDatePicker.getVisibility() == View.VISIBLE) {
            setViewDrawablesLTRB(txtDateOfBirth, null, null, drawableDownArrow, null);
            linDatePicker.setVisibility(View.GONE);
            linDatePicker.startAnimation(animSlideOutBottom);
            setDatePickerVisible(false);
        }
    }

    /**
     * Dismisses everything that can sit over the form: the keyboard, the bottom buttons, the list
     * wheel, the date panel and the up arrow on the last tapped picker field. It runs on any touch
     * down and when edit mode ends.
     */
    private void hideOtherViews() {
        Utilities.hideKeyboard(getActivity());
        linBottom.setVisibility(View.GONE);
        hidePicker();
        hideDatePicker();
        if (selectedPickerTxtView != null) {
            setViewDrawablesLTRB(selectedPickerTxtView, null, null, drawableDownArrow, null);
            selectedPickerTxtView = null;
        }
    }

    /**
     * Unlike showHidePicker, this leaves linBottom and the field arrows alone.
     */
    private void hidePicker() {
        if (genericSinglePicker.getVisibility() == View.VISIBLE) {
            genericSinglePicker.setVisibility(View.GONE);
            genericSinglePicker.startAnimation(animSlideOutBottom);
        }
    }

    /**
     * Fills each row from the member only when its setting allows it, and hides the row, and
     * sometimes its divider, otherwise. Read-only texts get the stored value and edit fields get
     * the raw value. It also seeds the prefix, suffix, occupation, marital status and employer
     * selections so an unchanged save keeps them. Any exception is logged and stops the remaining
     * rows from being filled.
     */
    private void loadUserInfo(MemberDetails member, MemberProfileProperties userSettingVM) {
        try {
            // Without the picture setting or a stored image, the default member drawable is
            // displayed instead.
            if (userSettingVM.isShowPicture() && getMember().getPictureImage() != null) {
                Utilities.displayImage(getActivity(), getMember().getPictureImage().getImageInfo(), profilePicture);
            } else {
                Utilities.displayImage(getActivity(), "", profilePicture, R.drawable.default_member);
            }

            if (userSettingVM.isShowName()) {
                txtUserName.setText(getMember().getOnlineName());
            } else {
                txtUserName.setVisibility(View.GONE);
            }
            if (userSettingVM.isShowDateOfBirth()) {
                // The date wheels are prepared only when the date row is shown, and from the same
                // stored date.
                populateDatePicker();
                // The year is shown on the member's own profile or when the setting allows it:
                // "07/14/1985" becomes "Jul 14, 1985", or "Jul 14" without the year.
                String dateFormate = (isFromProfile() || userSettingVM.isShowYearDOB()) ? "MMM dd, yyyy" : "MMM dd";
                txtDateOfBirth.setText(Utilities.getFormattedDate(member.getDateOfBirth(), "MM/dd/yyyy", dateFormate));
            } else {
                linDateOfBirth.setVisibility(View.GONE);
                viewDateOfBirth.setVisibility(View.GONE);
            }
            /**
             * show member description
             */
            if (userSettingVM.isShowMemberDescription()) {
                edtDescription.setText(member.getMemberDescription());
                txtDescription.setText(member.getMemberDescription());
                Utilities.applyMarquee(txtDescription);
            } else {
                // This branch also hides the email row, independently of the email setting checked
                // next.
                linDescription.setVisibility(View.GONE);
                linEmail.setVisibility(View.GONE);
            }

            /**
             * show email
             */
            if (userSettingVM.isShowEmail()) {
                edtEmailAddress.setText(member.getEmail());
                txtEmailAddress.setText(Utilities.getSpannableString(member.getEmail()));
                txtEmailAddress.setSelected(true);
                txtEmailAddress.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                txtEmailAddress.setSingleLine(true);

            } else {
                linEmail.setVisibility(View.GONE);
            }
            /**
             * show business phone
             */
            if (userSettingVM.isShowBusinessPhone()) {
                // The edit field gets the number with every non-alphanumeric character removed, so
                // "(555) 123-4567" becomes "5551234567"; the read-only text keeps the stored
                // formatting.
                if (member.getBusinessPhone() != null && !member.getBusinessPhone().isEmpty()) {
                    String num = member.getBusinessPhone().replaceAll("[^a-zA-Z0-9]", "");
                    edtBusinessNo.setText(num);
                    txtBusinessNo.setText(Utilities.getSpannableString(member.getBusinessPhone()));
                } else {
                    edtBusinessNo.setText("");
                    txtBusinessNo.setText("");
                }
            } else {
                linBusinessNo.setVisibility(View.GONE);
            }
            /**
             * show cell phone
             */
            if (userSettingVM.isShowCellPhone()) {
                // A configured, non-empty cell phone label replaces the layout's label; otherwise
                // the layout's label stays.
                if (prefHelper.getSettingsConfiguration() != null
                        && prefHelper.getSettingsConfiguration().getCellPhoneLabel() != null && !prefHelper.getSettingsConfiguration().getCellPhoneLabel().isEmpty()) {
                    txtLblCellPhone.setText(prefHelper.getSettingsConfiguration().getCellPhoneLabel());
                }
                if (member.getCellPhone() != null && !member.getCellPhone().isEmpty()) {
                    String num = member.getCellPhone().replaceAll("[^a-zA-Z0-9]", "");
                    edtCellPhone.setText(num);
                    txtCellPhone.setText(Utilities.getSpannableString(member.getCellPhone()));
                } else {
                    edtCellPhone.setText("");
                    txtCellPhone.setText(Utilities.getSpannableString(""));
                }
            } else {
                linCellPhone.setVisibility(View.GONE);
            }
            /**
             * show home phone
             */
            if (userSettingVM.isShowHomePhone()) {

                if (member.getHomePhone() != null && !member.getHomePhone().isEmpty()) {
                    String num = member.getHomePhone().replaceAll("[^a-zA-Z0-9]", "");
                    edtHomePhoneNo.setText(num);
                    txtHomePhoneNo.setText(Utilities.getSpannableString(member.getHomePhone()));
                } else {
                    edtHomePhoneNo.setText("");
                    txtHomePhoneNo.setText("");
                }
            } else {
                linHomePhone.setVisibility(View.GONE);
            }
            /**
             * show fax phone
             */
            if (userSettingVM.isShowFax()) {
                edtFaxPhoneNo.setText(member.getFaxPhone());
                txtFaxPhoneNo.setText(member.getFaxPhone());
                Utilities.applyMarquee(txtFaxPhoneNo);
            } else {
                linFaxPhoneNo.setVisibility(View.GONE);
                viewFaxPhone.setVisibility(View.GONE);
            }
            if (userSettingVM.isShowPrefix()) {
                txtPrefix.setText(member.getPrefixName());
                Utilities.applyMarquee(txtPrefix);
                // Stored prefix ids are parsed as integers; a non-numeric id throws here, and the
                // outer catch then skips every later row.
                if (member.getPrefix()!=null && !member.getPrefix().isEmpty()) {
                    selectedPrefix = new MemberPart(Integer.parseInt(member.getPrefix()), member.getPrefixName());
                }
            } else {
                linPrefix.setVisibility(View.GONE);
                viewPrefix.setVisibility(View.GONE);
            }
            if (userSettingVM.isShowSuffix()) {
                txtSuffix.setText(member.getSuffixName());
                Utilities.applyMarquee(txtSuffix);
                if (member.getSuffix()!=null && !member.getSuffix().isEmpty()) {
                    selectedSuffix = new MemberPart(Integer.parseInt(member.getSuffix()), member.getSuffixName());
                }
            } else {
                linSuffix.setVisibility(View.GONE);
                viewSuffix.setVisibility(View.GONE);
            }
            // selectedOccupation is seeded only once the occupation list is loaded. If it is not,
            // a save leaves the member's occupation untouched, because updateMemberInfo needs both
            // the list and a selection.
            if (userSettingVM.isShowOccupation()) {
                txtOccupation.setText(member.getOccupationName());
                if (getOccupations() != null) {
                    if (member.getOccupation() != null && !member.getOccupation().isEmpty()) {
                        selectedOccupation = new Occupation(Integer.parseInt(member.getOccupation()), member.getOccupationName());
                    }

                }
            } else {
                linOccupation.setVisibility(View.GONE);
            }
            if (userSettingVM.isShowGender()) {
                txtGender.setText(member.getGender());
            } else {
                linGender.setVisibility(View.GONE);
            }
            if (userSettingVM.isShowOccupation()) {
                txtOccupation.setText(member.getOccupationName());
                if (getOccupations() != null) {
                    if (member.getOccupation() != null && !member.getOccupation().isEmpty()) {
                        selectedOccupation = new Occupation(Integer.parseInt(member.getOccupation()), member.getOccupationName());
                    }

                }
            } else {
                linOccupation.setVisibility(View.GONE);
            }
            if (userSettingVM.isShowMaritalStatus()) {
                txtMeritalStatus.setText(member.getMaritalStatus());
                // Seeding the selection keeps the stored status on save, and a tap on the wheel
                // keeps it unless the user scrolls.
                selectedMaritalStatus = member.getMaritalStatus();
            } else {
                linMaritalStatus.setVisibility(View.GONE);
            }
            /**
             * show employer name
             */
            if (userSettingVM.isShowEmployer()) {
                linEmployerName.setVisibility(View.VISIBLE);
                viewEmployerName.setVisibility(View.VISIBLE);
                txtEmployerName.setText(member.getEmployerName());
                Utilities.applyMarquee(txtEmployerName);
                // The employer is seeded whenever a name exists, so an unchanged save sends the
                // same employer id and name back.
                if(member.getEmployerName()!=null)
                    selectedEmployer=new Employer(member.getEmployerId(),member.getEmployerName());
            } else {
                linEmployerName.setVisibility(View.GONE);
                viewEmployerName.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Runs after getMemberInfo has replaced the member. The edit button shows only when both flags
     * are true; INVISIBLE keeps its space in the layout. Name and picture are set now, and the
     * other rows wait for getMemberProperties to call loadUserInfo.
     */
    private void loadViews() {
        if (isShowEditButton() && isFromProfile()) {
            btnEditProfile.setVisibility(View.VISIBLE);
            applyEditButton();
        } else {
            btnEditProfile.setVisibility(View.INVISIBLE);
        }
            /*
            get user info
             */
        getMemberProperties(getMember().getMemberId());
        adapterFamilyMembers = new ArrayListAdapter<Member>(getActivity(),
                new ArrayList<Member>(), new MyProfileFamilyBinder(getActivity(), this, true,null));
        txtUserName.setText(getMember().getFullName());
        if (getMember().getPictureImage() != null) {
            Utilities.displayImage(getActivity(), getMember().getPictureImage().getImageInfo(), profilePicture);
        }
    }

    /**
     * Creates the fragment with no arguments. onViewCreated reads KEY_MEMBER, key_edit and
     * KEY_FROM_PROFILE from getArguments(), so callers must supply them before it is shown.
     */
    public static BaseFragment newInstance() {
        return new FamilyProfileFragment();
    }

    /**
     * Opens the system photo picker for images only, through the launcher built in onCreate; the
     * result arrives in that launcher's callback. Launch errors are logged.
     */
    private void pickImage() {
        try {
            PickVisualMediaRequest pickVisualMediaRequest = new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
            pickMedia.launch(pickVisualMediaRequest);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Sets up the month, day and year wheels at the member's stored date, read as "MM/dd/yyyy".
     * For "07/14/1985" the month index is 6, the day index 13 and the year string "1985". With no
     * stored date, each part starts from the first entry of its array. Every wheel updates the
     * label as it scrolls, and a tap closes the panel.
     */
    private void populateDatePicker() {
        final String[] dataMonths = getMonthsAsArray();
        final String[] dataYears = Utilities.getPreviousYearsAsArray();
        final String[] daysOfMonth = getMonthsDaysAsArray();
        int monthNo = 0;

        if (getMember().getDateOfBirth() != null && !getMember().getDateOfBirth().isEmpty()) {
            final String[] dates = getMember().getDateOfBirth().split("/");

            // dates[0] is the month number; the wheel index set below is one less.
            monthNo = Integer.parseInt(dates[0]);
            monthsSelected = Utilities.getFormattedDate(getMember().getDateOfBirth(), "MM/dd/yyyy", "MMM");
            daySelected = dates[1];
            yearSelected = dates[2];

        } else {
            monthsSelected = dataMonths[0];
            yearSelected = dataYears[0];
            daySelected = daysOfMonth[0];
        }

        setNumberPickerDividerColor(pickerMonths,R.color.colorHelperText);
        pickerMonths.setSelected(true);
        pickerMonths.setDisplayedValues(null);

        pickerMonths.setSaveFromParentEnabled(false);
        pickerMonths.setSaveEnabled(true);
        pickerMonths.setMinValue(0);
        pickerMonths.setMaxValue(dataMonths.length - 1);
        pickerMonths.setDisplayedValues(dataMonths);
        pickerMonths.setValue(monthNo - 1);
        pickerMonths.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The date wheels wrap around, unlike the list wheel.
        pickerMonths.setWrapSelectorWheel(true);
        pickerMonths.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                monthsSelected = dataMonths[newVal];
                handleFromDate();
            }
        });
        pickerMonths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFromDate();
                hideDatePicker();
            }
        });


        setNumberPickerDividerColor(pickerDays,R.color.colorHelperText);
        pickerDays.setSelected(true);
        pickerDays.setSaveFromParentEnabled(false);
        pickerDays.setSaveEnabled(true);
        pickerDays.setDisplayedValues(null);

        pickerDays.setMinValue(0);
        pickerDays.setMaxValue(daysOfMonth.length - 1);
        pickerDays.setDisplayedValues(daysOfMonth);
        // The day index is the day of the month minus one, so "14" selects index 13.
        pickerDays.setValue(Integer.parseInt(daySelected) - 1);
        pickerDays.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerDays.setWrapSelectorWheel(true);
        pickerDays.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                daySelected = daysOfMonth[newVal];
                handleFromDate();
            }
        });
        pickerDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFromDate();
                hideDatePicker();
            }
        });
        // The year index counts back from 99 by this difference: a stored year 30 years before the
        // current one gives a diff of 30 and sets the wheel to 69.
        int diff = Utilities.getCurrentYear() - Integer.parseInt(yearSelected);

        setNumberPickerDividerColor(pickerYears,R.color.colorHelperText);
        pickerYears.setSelected(true);
        pickerYears.setDisplayedValues(null);
        pickerYears.setSaveFromParentEnabled(false);
        pickerYears.setSaveEnabled(true);
        pickerYears.setMinValue(0);
        pickerYears.setMaxValue(dataYears.length - 1);
        pickerYears.setDisplayedValues(dataYears);
        pickerYears.setValue(99 - diff);
        pickerYears.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerYears.setWrapSelectorWheel(true);
        pickerYears.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                yearSelected = dataYears[newVal];
                handleFromDate();
            }
        });
        pickerYears.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFromDate();
                hideDatePicker();
            }
        });
    }

    /**
     * Opens the date panel with an up arrow on the date field, or closes it with a down arrow, and
     * then flips the flag. It depends on datePickerVisible matching the panel's real state.
     */
    private void showDatePicker() {
        if (!isDatePickerVisible()) {
            setViewDrawablesLTRB(txtDateOfBirth, null, null, drawableUpArrow, null);
            linDatePicker.setVisibility(View.VISIBLE);
            linDatePicker.startAnimation(animSlideInBottom);
        } else {
            setViewDrawablesLTRB(txtDateOfBirth, null, null, drawableDownArrow, null);
            linDatePicker.setVisibility(View.GONE);
            linDatePicker.startAnimation(animSlideOutBottom);
        }
        // The flip comes after the branch because the branch tested the old value.
        setDatePickerVisible(!isDatePickerVisible());
    }

    /**
     * Toggles the list wheel and the bottom buttons together. The tapped field's arrow points up
     * when the wheel opens and down when it closes. Every other picker field then gets the down
     * arrow in edit mode or no arrow in read mode, so only the tapped field can show an up arrow.
     * A null field skips that reset.
     */
    private void showHidePicker(TextView textView) {
        if (genericSinglePicker.getVisibility() == View.VISIBLE) {
            linBottom.setVisibility(View.GONE);
            genericSinglePicker.setVisibility(View.GONE);
            genericSinglePicker.startAnimation(animSlideOutBottom);
            getDrawable(R.drawable.ic_arrow_up1);
            setViewDrawablesLTRB(textView, null, null, drawableDownArrow, null);
        } else {
            linBottom.setVisibility(View.VISIBLE);
            genericSinglePicker.setVisibility(View.VISIBLE);
            genericSinglePicker.startAnimation(animSlideInBottom);
            setViewDrawablesLTRB(textView, null, null, drawableUpArrow, null);
        }
        if (textView != null) {
            // reset the arrow of every other picker field
            Drawable arrow = isEditProfile() ? drawableDownArrow : null;
            if (textView.getId() != txtEmployerName.getId()) {
                setViewDrawablesLTRB(txtEmployerName, null, null, arrow, null);
            }
            if (textView.getId() != txtGender.getId()) {
                setViewDrawablesLTRB(txtGender, null, null, arrow, null);
            }
            if (textView.getId() != txtOccupation.getId()) {
                setViewDrawablesLTRB(txtOccupation, null, null, arrow, null);
            }
            if (textView.getId() != txtMeritalStatus.getId()) {
                setViewDrawablesLTRB(txtMeritalStatus, null, null, arrow, null);
            }
            if (textView.getId() != txtPrefix.getId()) {
                setViewDrawablesLTRB(txtPrefix, null, null, arrow, null);
            }
            if (textView.getId() != txtSuffix.getId()) {
                setViewDrawablesLTRB(txtSuffix, null, null, arrow, null);
            }
        }
    }

    /**
     * Opens the wheel only when it is fully gone, without touching the bottom buttons or the
     * arrows.
     */
    private void showPicker() {
        if (genericSinglePicker.getVisibility() == View.GONE) {
            genericSinglePicker.setVisibility(View.VISIBLE);
            genericSinglePicker.startAnimation(animSlideInBottom);
        }
    }

    /**
     * Passes this class's simple name to the base bottom-menu handling once the activity exists.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(FamilyProfileFragment.class.getSimpleName());

    }

    /**
     * Single dispatcher, by view id, for every click registered in setEventListeners. In read mode
     * the contact rows dial or open mail. In edit mode the picker fields open their wheel; when a
     * list is not loaded yet, the fetch is started and its callback opens the wheel.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgAddNewEmployer:{
                addEmployer();
            }break;
            case R.id.imgAddNewOccupation:{
                addOccupation();
            }break;
            case R.id.imgEdit: {
                pickImage();
            }
            break;
            case R.id.linBusinessNo: {
                // Only a non-empty number is dialled, trimmed of surrounding spaces; the email,
                // cell and home rows follow the same read-mode rule.
                if (!isEditProfile()) {
                    if (getMember().getBusinessPhone() != null && !getMember().getBusinessPhone().isEmpty()) {
                        dialPhone(getMember().getBusinessPhone().trim());
                    }
                }
            }
            break;
            case R.id.linEmail: {
                if (!isEditProfile()) {
                    openEmailApp(getMember().getEmail());
                }
            }
            break;
            case R.id.linCellPhone: {
                if (!isEditProfile()) {
                    if (getMember().getCellPhone() != null && !getMember().getCellPhone().isEmpty()) {
                        dialPhone(getMember().getCellPhone().trim());
                    }
                }
            }
            break;
            case R.id.linHomePhone: {
                if (!isEditProfile()) {
                    if (getMember().getHomePhone() != null && !getMember().getHomePhone().isEmpty()) {
                        dialPhone(getMember().getHomePhone().trim());
                    }
                }
            }
            break;
            case R.id.txtDateOfBirth: {
                if (isEditProfile()) {
                    selectedPickerTxtView = (AnyTextView) view;
                    showDatePicker();
                }
            }
            break;
            case R.id.txtMeritalStatus: {
                // When the list is missing, getMemberMaritalStatus(true) opens the wheel from its
                // callback instead of here.
                if (isEditProfile()) {
                    if (getMaritalStatuses() != null) {
                        populatePicker(false);
                        showHidePicker(txtMeritalStatus);
                    } else {
                        getMemberMaritalStatus(true);
                    }
                    // Posting the scroll lets it run after this click is handled, so it scrolls to
                    // the bottom of a layout that now includes the wheel.
                    scrollPersonal.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollPersonal.fullScroll(View.FOCUS_DOWN);
                            scrollPersonal.smoothScrollTo(0, linScrollParent.getBottom());
                        }
                    }, 1);
                }
            }
            break;
            case R.id.txtSuffix: {
                if (isEditProfile()) {
                    selectedPickerTxtView = txtSuffix;
                    if (getSuffixes() != null) {
                        populatePicker(PICKER_SUFFIX);
                        showHidePicker(txtSuffix);
                    } else {
                        getMemberSuffixes(true);
                    }
                }
            }
            break;
            case R.id.txtPrefix: {
                if (isEditProfile()) {
                    selectedPickerTxtView = txtPrefix;
                    if (getPrefixes() != null) {
                        populatePicker(PICKER_PREFIX);
                        showHidePicker(txtPrefix);
                    } else {
                        getMemberPrefixes(true);
                    }
                }
            }
            break;
            case R.id.txtGender: {
                if (isEditProfile()) {
                    selectedPickerTxtView = txtGender;
                    if (getGenders() != null) {
                        populatePicker(PICKER_GENDER);
                        showHidePicker(txtGender);
                    } else {
                        getMemberGenders(true);
                    }
                }
            }
            break;
            case R.id.txtOccupation: {
                if (isEditProfile()) {
                    if (getOccupations() != null) {
                        populatePicker(true);
                        showHidePicker(txtOccupation);
                    } else {
                        getMemberOccupations(true);
                    }
                    scrollPersonal.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollPersonal.fullScroll(View.FOCUS_DOWN);
                            scrollPersonal.smoothScrollTo(0, linScrollParent.getBottom());
                        }
                    }, 1);
                }
            }
            break;
            case R.id.txtEmployerName: {
                if (isEditProfile()) {
                    // Unlike the other lists, the wheel opens right away even while employers are
                    // still loading; getMemberEmployers fills it when the reply arrives.
                    if (getEmployers() != null) {
                        populateEmployerNames();
                    } else {
                        getMemberEmployers();
                    }
                    showHidePicker(txtEmployerName);
                    scrollPersonal.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollPersonal.fullScroll(View.FOCUS_DOWN);
                            scrollPersonal.smoothScrollTo(0, linScrollParent.getBottom());
                        }
                    }, 1);
                }
            }
            break;
            case R.id.btnCancel: {
                handleEditProfile();
            }
            break;
            case R.id.btnUpdate: {
                if (validateFields()) {
                    updateMemberInfo();
                }
            }
            break;
            case R.id.btnEditProfile: {
                if (isEditProfile()) {
                    // Ending edit mode from the header button asks for confirmation. The second
                    // callback belongs to the dialog's cancel and keeps editing.
                    getMainActivity().showDialog(null, "Are you sure to cancel editing?", "Ok", "Cancel", new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object data) {
                            handleEditProfile();
                        }
                    }, new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object data) {

                        }
                    });
                } else {
                    handleEditProfile();
                }
            }
            break;
        }
    }

    /**
     * Creates the member and lookup managers, loads the slide animations and builds the image
     * picker launcher, all before any view exists. The launcher callback stores non-empty base64
     * image data on memberDetails and uploads it. That member is set in onViewCreated, before
     * imgEdit can be tapped.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        memberManager = new MemberManager(getActivity());
        lookUpManager = new LookUpManager(getActivity());
        listShadows = new ArrayList<>();

        setClient(Configuration.getInstance().getClient());

        animSlideInBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_from_bottom_400ms);
        animSlideOutBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_to_bottom_400ms);

        pickMedia =  loadImagePicker(2, pickMedia, new OnImageReceivedCallBack() {
            @Override
            public void onReceived(Bitmap bitmap, String base64, File imageFile, int rotate) {
                if (!base64.isEmpty()) {
                    memberDetails.setPictureImageBase64DataURI(base64);
                    updateUserImage(memberDetails);
                }

            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_family_profile, container, false);

        // Binding fills every @BindView field; all view access in this class relies on it having
        // run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /*
        After a permission has been checked or granted
        */
    @Override
    public void onPermissionsGranted(boolean isGranted, String permission) {
        // Only a granted camera permission opens the photo picker; a denial or any other
        // permission does nothing.
        if (isGranted) {
            switch (permission) {
                case Manifest.permission.CAMERA:
                    pickImage();
                    break;
            }
        }
    }

    /**
     * Saves the image chooser state only for values that are set; the two thumb paths are written
     * only together with final_path.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (chooserType != 0) {
            outState.putInt("chooser_type", chooserType);
        }
        if (mediaPath != null) {
            outState.putString("media_path", mediaPath);
        }
        if (finalPath != null) {
            outState.putString("final_path", finalPath);
            outState.putString("thumb_path", thumbPath);
            outState.putString("thumb_path_small", thumbPathSmall);
        }
    }

    /**
     * Any touch down on a registered view closes the keyboard, the list wheel and the date panel.
     * Returning false leaves the event unconsumed, so scrolling and clicks still work.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideOtherViews();
        }
        return false;
    }

    /**
     * Requires the arguments described in newInstance. The parsed member is set first because
     * getMemberInfo reads its id. Listeners are then attached, and the lookup lists are prefetched
     * without opening the wheel. Arrows are cleared from the picker fields so read mode starts
     * without them; a drawable failure is only logged.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String member = getArguments().getString(KEY_MEMBER);
        showEditButton = getArguments().getBoolean("key_edit");
        fromProfile = getArguments().getBoolean("KEY_FROM_PROFILE");
        // Utilities converts the parsed Member into the MemberDetails type the rest of the screen
        // uses.
        setMemberDetails(Utilities.converMemberToMemberDetails(gson.fromJson(member, Member.class)));

        getMemberInfo(getMember().getMemberId());
        linMenuBottom.setVisibility(View.GONE);
        setEventListeners();
        getMemberOccupations(false);
        getMemberMaritalStatus(false);
        getMemberGenders(false);
        getMemberSuffixes(false);
        getMemberPrefixes(false);
        getMemberEmployers();
        themeManager.getColoredDrawable(getDrawable(R.drawable.family_menu_arrow_up), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.down_arrow_gray_family), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        try {
            setViewDrawablesLTRB(txtOccupation, null, null, null, null);
            setViewDrawablesLTRB(txtMeritalStatus, null, null, null, null);
            setViewDrawablesLTRB(txtDateOfBirth, null, null, null, null);
            setViewDrawablesLTRB(txtGender, null, null, null, null);
            setViewDrawablesLTRB(txtEmployerName, null, null, null, null);
        } catch (Exception e) {
            Utilities.log(e);
            Utilities.log(FamilyProfileFragment.class.getSimpleName(), "Drawable not applied");
        }

    }
    /**
     * Starts with no right icon and a fixed title; entering edit mode later adds the save check
     * icon.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.setTitle("Member Profile");
    }

    /**
     * Builds the themed edit, cancel and arrow drawables and the rounded background that the mode
     * switches use, then applies text styles, dividers and backgrounds. It also sets this fragment
     * as the scroll view's touch listener, so touching the scroll view closes open pickers.
     */
    @Override
    protected void applyFragmentTheme() {
        this.drawableEdit = themeManager.getColoredDrawable(getDrawable(R.drawable.edit_user_icon),
                theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        this.drawableCancel = themeManager.getColoredDrawable(getDrawable(R.drawable.delete_blue),
                theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        // Base shape that enableEditProfileViews and the prefix and suffix setup below tint with
        // the divider color.
        this.drawable = getDrawable(R.drawable.rounded_filled_corner);

        this.drawableUpArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.family_menu_arrow_up),
                theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        this.drawableDownArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.down_arrow_gray_family),
                theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_box_icon_1), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_box_icon_2), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_box_icon_3), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_box_icon_4), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_box_icon_5), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_box_icon_6), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_box_icon_7), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_box_icon_8), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_box_icon_9), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_box_icon_10), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_box_icon_11), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyNumberPickerBackground(linDatePicker);
        themeManager.applyBackgroundColor(relBgColor);
        ArrayList<Object> textViews = new ArrayList<>();
        textViews.add(txtLblEmailAddress);
        textViews.add(txtLblBusiness);
        textViews.add(txtLblCellPhone);
        textViews.add(txtLblHomePhone);
        textViews.add(txtLblDateOfBirth);
        textViews.add(txtLblOccupation);
        textViews.add(txtLblGender);
        textViews.add(txtLblMeritalStatus);
        textViews.add(txtLblMeritalStatus);
        textViews.add(txtDateOfBirth);
        textViews.add(txtEmailAddress);
        textViews.add(edtEmailAddress);
        textViews.add(edtBusinessNo);
        textViews.add(txtBusinessNo);
        textViews.add(edtCellPhone);
        textViews.add(txtCellPhone);
        textViews.add(txtHomePhoneNo);
        textViews.add(edtHomePhoneNo);
        textViews.add(txtOccupation);
        textViews.add(txtGender);
        textViews.add(txtMeritalStatus);
        this.themeManager.applyGroupB1TextStyle(textViews);

        themeManager.applyButtonStyle(btnUpdate);
        themeManager.applyButtonStyle(btnCancel);
        themeManager.applyH2TextStyle(txtUserName);
        themeManager.applyBackgroundFontColor(txtUserName);
        this.themeManager.applyDividerColor(viewBusineesNo);
        this.themeManager.applyDividerColor(viewCellPhoneNo);
        this.themeManager.applyDividerColor(viewCellHomePhoneNo);
        this.themeManager.applyDividerColor(viewDateOfBirth);
        this.themeManager.applyDividerColor(viewOccupation);
        this.themeManager.applyDividerColor(viewGender);
        this.themeManager.applyDividerColor(viewMaritalStatus);
        this.themeManager.applyDividerColor(viewLast);
        this.themeManager.applyDividerColor(viewDescription);
        this.themeManager.applyDividerColor(viewHomePhoneNo);
        this.themeManager.applyDividerColor(viewPrefix);
        this.themeManager.applyDividerColor(viewSuffix);
        this.themeManager.applyDividerColor(viewFaxPhone);
        scrollPersonal.setOnTouchListener(this);

        Drawable drawableUpArrow = getDrawable(R.drawable.ic_arrow_up1);
        themeManager.getColoredDrawable(drawableUpArrow, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        Drawable drawableString = getDrawable(R.drawable.ic_arrow_down1);
        Drawable drawabledateerw = getDrawable(R.drawable.next_icon);
        Drawable drawabledateerLeft = getDrawable(R.drawable.left_icon);

        themeManager.getColoredDrawable(drawableString, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.getColoredDrawable(drawabledateerLeft, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.getColoredDrawable(drawabledateerw, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyNumberPickerBackground(genericSinglePicker);

        // Prefix and suffix get their rounded background here, in both modes; occupation and
        // marital status get theirs only in edit mode.
        txtPrefix.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
        txtSuffix.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
    }

    public ArrayList<Address> getAddresses() {
        return addresses;
    }

    public Client getClient() {
        return client;
    }

    public ArrayList<Employer> getEmployers() {
        return employers;
    }

    public ArrayList<MemberPart> getGenders() {
        return genders;
    }

    public ArrayList<MaritalStatus> getMaritalStatuses() {
        return maritalStatuses;
    }

    public MemberDetails getMemberDetails() {
        return memberDetails;
    }

    public MemberRoasterProperties getMemberRoasterProperties() {
        return memberRoasterProperties;
    }

    public ArrayList<Occupation> getOccupations() {
        return occupations;
    }

    public ArrayList<MemberPart> getPrefixes() {
        return prefixes;
    }

    public String getSelectedEmployerName() {
        return selectedEmployerName;
    }

    public ArrayList<MemberPart> getSuffixes() {
        return suffixes;
    }

    /**
     * Fetches genders once. With show true, used from a tap while the list was missing, the wheel
     * opens and is filled in the same callback; with false the list is only stored and bound. Each
     * prefetch reply rebinds the shared wheel, so after startup it holds whichever list arrived
     * last, but taps always repopulate before opening. A failure shows the server message.
     */
    private void getMemberGenders(final boolean show) {
        if (getGenders() == null) {
            showLoader();
            lookUpManager.getGenders(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        setGenders((ArrayList<MemberPart>) response.getResponse());
                        if (show) {
                            showHidePicker(txtGender);
                        }
                        populatePicker(PICKER_GENDER);
                    } else {
                        showToast(response.getResponseMessage());
                    }
                }
            });
        }
    }

    /**
     * Loads the full member record. A valid reply replaces the argument copy and starts loadViews.
     * An invalid reply only hides the loader, so the rows stay as laid out.
     */
    private void getMemberInfo(int memberId){
        showLoader();
        memberManager.getMember(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    setMemberDetails((MemberDetails) response.getResponse());
                    loadViews();
                }
            }
        });
    }

    /**
     * Same pattern as getMemberGenders, for marital statuses.
     */
    private void getMemberMaritalStatus(final boolean show) {
        showLoader();
        if (getMaritalStatuses() == null) {
            lookUpManager.getMarialStatuses(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        setMaritalStatuses((ArrayList<MaritalStatus>) response.getResponse());
                        if (show) {
                            showHidePicker(txtMeritalStatus);
                        }
                        populatePicker(false);
                    } else {
                        showToast(response.getResponseMessage());
                    }
                }
            });
        }
    }

    /**
     * Same pattern as getMemberGenders, for occupations.
     */
    private void getMemberOccupations(final boolean show) {
        showLoader();
        if (getOccupations() == null) {
            lookUpManager.getOccupations(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    FamilyProfileFragment.this.hideLoader();
                    if (response.isValid()) {
                        setOccupations((ArrayList<Occupation>) response.getResponse());
                        if (show) {
                            showHidePicker(txtOccupation);
                        }
                        populatePicker(true);
                    } else {
                        showToast(response.getResponseMessage());
                    }
                }
            });
        }
    }

    /**
     * Same pattern as getMemberGenders, for prefixes. It also rebuilds selectedPrefix from the
     * member's stored id once the list arrives.
     */
    private void getMemberPrefixes(final boolean show) {
        if (getPrefixes() == null) {
            showLoader();
            lookUpManager.getPrefixes(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        setPrefixes((ArrayList<MemberPart>) response.getResponse());
                        if (getMember().getPrefix()!=null && !getMember().getPrefix().isEmpty()) {
                            selectedPrefix = new MemberPart(Integer.parseInt(getMember().getPrefix()), getMember().getPrefixName());
                        }
                        if (show) {
                            showHidePicker(txtPrefix);
                        }
                        populatePicker(PICKER_PREFIX);
                    } else {
                        showToast(response.getResponseMessage());
                    }
                }
            });
        }
    }

    /**
     * Fetches the display settings for memberId. On success they are stored and the rows are
     * filled through loadUserInfo; on failure no row is filled.
     */
    private void getMemberProperties(int memberId) {
        showLoader();
        memberManager.getMemberSettings(memberId, 1, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    profileProperties = (MemberProfileProperties) response.getResponse();
                    loadUserInfo(getMember(), profileProperties);

                }
            }
        });
    }

    /**
     * Asks for settings through getMemberProfilePropertiesSelf, which takes no member id, then
     * stores them and fills the rows the same way as getMemberProperties.
     */
    private void getMemberPropertiesFamily() {
        showLoader();
        memberManager.getMemberProfilePropertiesSelf(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    profileProperties = (MemberProfileProperties) response.getResponse();
                    loadUserInfo(getMember(), profileProperties);
                }
            }
        });
    }

    /**
     * Same pattern as getMemberGenders, for suffixes.
     */
    private void getMemberSuffixes(final boolean show) {
        if (getSuffixes() == null) {
            showLoader();
            lookUpManager.getSuffixes(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        setSuffixes((ArrayList<MemberPart>) response.getResponse());
                        if (show) {
                            showHidePicker(txtSuffix);
                        }
                        populatePicker(PICKER_SUFFIX);
                    } else {
                        showToast(response.getResponseMessage());
                    }
                }
            });
        }
    }



    public boolean isDatePickerVisible() {
        return datePickerVisible;
    }

    public boolean isEditProfile() {
        return editProfile;
    }

    public boolean isFromProfile() {
        return fromProfile;
    }

    public boolean isShowEditButton() {
        return showEditButton;
    }

    /**
     * Sends clicks on the buttons, contact rows, picker fields and icons to onClick, and touches
     * on the container views to onTouch. The scroll listener leaves viewScroll hidden after any
     * scroll change and swallows any exception it raises.
     */
    @Override
    protected void setEventListeners() {
        btnEditProfile.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        txtMeritalStatus.setOnClickListener(this);
        txtOccupation.setOnClickListener(this);
        linEmail.setOnClickListener(this);
        linCellPhone.setOnClickListener(this);
        linHomePhone.setOnClickListener(this);
        linBusinessNo.setOnClickListener(this);
        relRoot.setOnTouchListener(this);
        linScrollParent.setOnTouchListener(this);
        linEmail.setOnTouchListener(this);
        linCellPhone.setOnTouchListener(this);
        linHomePhone.setOnTouchListener(this);
        linBusinessNo.setOnTouchListener(this);
        txtEmployerName.setOnClickListener(this);
        txtDateOfBirth.setOnClickListener(this);
        txtGender.setOnClickListener(this);
        txtSuffix.setOnClickListener(this);
        txtPrefix.setOnClickListener(this);
        imgAddNewEmployer.setOnClickListener(this);
        imgAddNewOccupation.setOnClickListener(this);
        imgAddNewEmployer.setOnClickListener(this);
        imgAddNewOccupation.setOnClickListener(this);
        linTextFields.setOnTouchListener(this);
        imgEdit.setOnClickListener(this);
        scrollPersonal.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                try {
                    final int scrollY = FamilyProfileFragment.this.scrollPersonal.getScrollY();
                    Utilities.log("Scrolling", scrollY + "");
                    if (scrollY == 0) {
                        if (viewScroll.getVisibility() == View.VISIBLE) {
                            viewScroll.setVisibility(View.GONE);
                        }
                    } else {
                        viewScroll.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {

                }
            }
        });

    }

    public void setAddresses(ArrayList<Address> addresses) {
        this.addresses = addresses;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setDatePickerVisible(boolean datePickerVisible) {
        this.datePickerVisible = datePickerVisible;
    }


    /**
     * Only stores the flag; callers switch the views through enableEditProfileViews.
     */
    public void setEditProfile(boolean editProfile) {
        this.editProfile = editProfile;
    }


    public void setEmployers(ArrayList<Employer> employers) {
        this.employers = employers;
    }

    public void setFromProfile(boolean fromProfile) {
        this.fromProfile = fromProfile;
    }

    public void setGenders(ArrayList<MemberPart> genders) {
        this.genders = genders;
    }

    public void setMaritalStatuses(ArrayList<MaritalStatus> maritalStatuses) {
        this.maritalStatuses = maritalStatuses;
    }

    public void setMemberDetails(MemberDetails memberDetails) {
        this.memberDetails = memberDetails;
    }

    public void setMemberRoasterProperties(MemberRoasterProperties memberRoasterProperties) {
        this.memberRoasterProperties = memberRoasterProperties;
    }

    public void setOccupations(ArrayList<Occupation> occupations) {
        this.occupations = occupations;
    }

    public void setPrefixes(ArrayList<MemberPart> prefixes) {
        this.prefixes = prefixes;
    }

    public void setSelectedEmployerName(String selectedEmployerName) {
        this.selectedEmployerName = selectedEmployerName;
    }

    public void setShowEditButton(boolean showEditButton) {
        this.showEditButton = showEditButton;
    }

    public void setSuffixes(ArrayList<MemberPart> suffixes) {
        this.suffixes = suffixes;
    }

    /**
     * Copies the visible edit fields and current selections onto the member and posts it. On
     * success it leaves edit mode and redraws from the returned member. Rows hidden by settings
     * are skipped, so their stored values go back unchanged. Any exception while building the
     * request is logged and shown as a retry dialog.
     */
    private void updateMemberInfo() {
        try {
            /*
            create request
             */
            MemberDetails member = getMember();
            if (edtBusinessNo.getVisibility() == View.VISIBLE) {
                // Phones are saved as typed, which is the stripped form loadUserInfo put in the
                // field unless the user added formatting.
                member.setBusinessPhone(getText(edtBusinessNo));
            }
            if (edtCellPhone.getVisibility() == View.VISIBLE) {
                member.setCellPhone(getText(edtCellPhone));
            }
            if (edtCellPhone.getVisibility() == View.VISIBLE) {
                member.setHomePhone(getText(edtHomePhoneNo));
            }
            // selectedEmployer is null only when the member had no employer name and none was
            // picked; the stored employer then stays.
            if(selectedEmployer!=null){
                member.setEmployerId(selectedEmployer.getEmployerId());
                member.setEmployerName(selectedEmployer.getName());
            }
            // Gender is overwritten only by a non-empty pick from the wheel.
            if (selectedGender != null && !selectedGender.isEmpty()) {
                member.setGender(selectedGender);
            }
            if (edtDescription.getVisibility() == View.VISIBLE) {
                member.setMemberDescription(getText(edtDescription));
            }
            // The occupation id is looked up by name, case-insensitively, in the loaded list. The
            // last match wins and no match gives "0"; a selection named "teacher" matching an
            // entry "Teacher" with id 12 stores "12".
            if(linOccupation.getVisibility()==View.VISIBLE && getOccupations()!=null && selectedOccupation!=null) {
                int id=0;
                for(Occupation occupation:getOccupations()){
                    if(occupation.getName().equalsIgnoreCase(selectedOccupation.getName())){
                        id=occupation.getId();
                    }
                }
                member.setOccupationName(selectedOccupation.getName());
                member.setOccupation(Integer.toString(id));
            }
            // With this row visible but the marital list not loaded, the loop throws and the catch
            // shows the retry dialog.
            if(linMaritalStatus.getVisibility()==View.VISIBLE) {
                for (MaritalStatus maritalStatus : getMaritalStatuses()) {
                    if (maritalStatus.getName().equalsIgnoreCase(selectedMaritalStatus)) {
                        int id = maritalStatus.getId();
                    }
                }
                member.setMaritalStatus(selectedMaritalStatus);
            }

            // The label shown as "Jul 14, 1985" is sent back as "07/14/1985".
            if (getText(txtDateOfBirth) != null && !getText(txtDateOfBirth).isEmpty()) {
                member.setDateOfBirth(Utilities.getFormattedDate(getText(txtDateOfBirth), "MMM dd, yyyy", "MM/dd/yyyy"));
            }
            if (linEmail.getVisibility() == View.VISIBLE) {
                member.setPrimaryEmail(getText(edtEmailAddress));
            }
            // The header uses the member id held by Configuration, not the edited profile's id.
            RequestHeader requestHeader = new RequestHeader(Configuration.getInstance().getMember().getMemberId(), 2);
            showLoader();

            memberManager.saveMember(new MemberRequest(member, requestHeader), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    FamilyProfileFragment.this.hideLoader();
                    if (response.isValid()) {
                        // This runs while editing, so the call returns to read mode before the
                        // reply's member is drawn.
                        handleEditProfile();
                        if (response.getResponse() != null) {
                            setMemberDetails(Utilities.converMemberToMemberDetails((Member) response.getResponse()));
                            loadUserInfo(getMember(), profileProperties);
                        }
                        showInfoDialog("Changes Submitted for Approval Successfully!");
                    } else {
                        showInfoDialog("Unable to update profile, please try again");
                    }

                }
            });

        } catch (Exception ex) {
            Utilities.log(ex);
            showInfoDialog("Please try again");
        }
    }

    /**
     * Uploads the member carrying the new base64 picture. On success it reloads the picture from
     * the URL that Utilities.getEncryptedImageUrl builds from the member's image info. Picasso's
     * memory cache is skipped so a bitmap cached for that URL is not reused, and the server
     * message is shown. A failure only hides the loader.
     */
    private void updateUserImage(Member member) {
        showLoader();
        memberManager.updateMemberImage(new MemberRequest(member), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                FamilyProfileFragment.this.hideLoader();
                if (response.isValid()) {
                    if (picasso != null && getMember().getPictureImage() != null
                        && getMember().getPictureImage().getImageInfo() != null) {
                        String path = Utilities.getEncryptedImageUrl(getMember().getPictureImage().getImageInfo());
                        picasso.load(path).memoryPolicy(MemoryPolicy.NO_CACHE).into(profilePicture);
                    }
                    showInfoDialog(response.getResponseMessage());

                }
            }
        });
    }

    /***
     * Validates the email field before the profile is saved
     *
     * @return True or false.
     */
    private boolean validateFields() {
        // An empty email passes. Only a visible, non-empty address is checked, and a rejected one
        // gets focus and an error dialog.
        if (edtEmailAddress.getVisibility() == View.VISIBLE
                && !getText(edtEmailAddress).isEmpty() && !Utilities.isValidEmaill(getText(edtEmailAddress))) {
            edtEmailAddress.requestFocus();
            showInfoDialog("Email format is invalid");
            return false;
        } else {
            return true;
        }

    }
}
