/*
 * Presents a form for entering a golf guest's name, email, phone and guest type, and hands the
 * finished guest to the member search holder through a callback with code 4. Construction inflates
 * the layout and binds the views, and applyProperties then installs listeners that depend on the
 * tee time settings. Shared state decides the result: memberBuddy1 is the guest being edited or
 * matched, memberTypeId and typeIndex hold the chosen type, and setExternalGuest and memberEditing
 * set the guest's flags. The button label picks the path: "Add Guest" checks for duplicates in
 * validateMember and then runs addPlayerFromContact, while "Update Guest" edits memberBuddy1 in
 * manageMemberForUpdate and goes through updateMember.
 */
package com.normevo.larchmont.customviews.teetimemembersearch.externalguestview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.newteesheet.TeeSheetNewTheme;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.customviews.SwitchPlus;
import com.normevo.larchmont.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.larchmont.customviews.nextgenpicker.NextGenPicker;
import com.normevo.larchmont.customviews.teetimemembersearch.MSearchVOps;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeMemberSearchMultiReservation;
import com.normevo.larchmont.dao.teetime.TeeTimeManager;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.fragments.teetime.multireservationteetime.TeeTimeVOps;
import com.normevo.larchmont.model.chat.BuddyTags;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class ExternalGuestView extends LinearLayout implements GuestVOperations, View.OnClickListener, CallbackNextGenPicker, View.OnTouchListener {


    /**
     * Type code given to the picker and checked again in showPickerInfo, so only guest-type picks
     * change the selection.
     */
    private static final int PICKER_MEMBER_TYPES = 1;
    /**
     * Position of the chosen type in getGuestTypes(). When it is non-zero, showMemberTypes opens
     * the picker already on that entry.
     */
    private int typeIndex;
    /**
     * Id of the chosen guest type, with 0 meaning none chosen. It is copied into each guest, and
     * with more than one type available a value of 0 stops the add.
     */
    private int memberTypeId;
    LinearLayout pickerGeneral;
    EditText edtTextGuestName, edtTextGuestEmail, edtPhoneNo;

    LinearLayout linAdultChild;
    LinearLayout linForFutureUsage;
    LinearLayout linAdditionalGuests;
    TextView txtLabel, txtMemberType;
    SwitchPlus imgSaveForFuture;
    private TextView txtBack;
    private NextGenPicker nextGenPicker;
    private Context appContext;
    private int type;
    ImageView imgContacts;
    private TeeSheetNewTheme theme;
    /**
     * Target for messages, loaders and hiding the keyboard. Only the code constructor sets it; the
     * attribute constructors leave it null.
     */
    private TeeTimeVOps reservationVOps;
    private TeeTimeProperties teeTimeProperties;
    private int memberId;
    /**
     * Whether the next added guest is flagged as external. The switch listener sets it in
     * additional-guest mode, and the mandatory, TBD and empty modes force it on.
     */
    protected boolean setExternalGuest;
    /**
     * Raised while addPlayerFromContact runs. It is lowered at the end of that method, or when an
     * existing guest is resent from the duplicate dialog.
     */
    private boolean addFromBotton;
    RelativeLayout linRootElement;

    /**
     * Compared with getMakeEmptyRowsTBDorAdditionalGuestOnline(): 1 shows the save-for-future
     * switch, while 2 and 3 hide it and force the external flag on.
     */
    protected int makeEmptyRowsAdditionalGuest = 1;
    protected int makeEmptyRowsTBD = 2;
    protected int makeEmptyRowsEmpty = 3;
    Button btnAddGuestNew;
    /**
     * The button text also acts as the mode flag, because the click handler compares it with
     * BTN_TEXT_ADD to choose between adding and updating.
     */
    private String BTN_TEXT_UPDATE = "Update Guest";
    private String BTN_TEXT_ADD = "Add Guest";
    /**
     * Set by setEditableValues. While it is true, addPlayerFromContact never marks the guest as
     * external.
     */
    private boolean memberEditing;
    /**
     * Receives the search holder with code 4 once a guest is ready. When it is null, the guest is
     * still placed in the holder but the form is not put back into add mode.
     */
    private OnReceivedCallBack callBack;
    /**
     * Either the guest loaded for editing or the duplicate found by validateMember. While it is
     * null, getMember() creates a fresh object; resetEditPlayer clears it after each successful
     * send.
     */
    MemberBuddy memberBuddy1 = null;
    private ReservationTeeTimeMemberSearchMultiReservation reservation;
    /**
     * Supplies the member search holder, the list of existing external guests, the member to edit
     * and the back navigation.
     */
    private MSearchVOps mSearchVOps;
    /**
     * Kept between calls and only replaced when the phone field is non-empty. addPlayerFromContact
     * sets it to "" after each add.
     */
    private String phoneNumber;

    public ExternalGuestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAppContext(context);
        initMemberSearch(context);
        if (attrs != null) {
            initAttrs(context, attrs);
        }

    }


    public ExternalGuestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAppContext(context);
        initMemberSearch(context);
        if (null != attrs) {
            initAttrs(context, attrs);
        }

    }


    /**
     * The fields are assigned before initMemberSearch because initViews and
     * applyProperties(teeTimeProperties) read teeTimeProperties while the layout is set up.
     */
    public ExternalGuestView(Context context, TeeTimeVOps mVOp, MSearchVOps vOps, int memebrId, int type, TeeSheetNewTheme theme, TeeTimeProperties properties, OnReceivedCallBack callBack, ReservationTeeTimeMemberSearchMultiReservation multiReservation) {
        super(context);
        setAppContext(context);
        setReservationVOps(mVOp);
        this.memberId = memebrId;
        this.type = type;
        this.theme = theme;
        this.teeTimeProperties = properties;
        this.callBack = callBack;
        this.reservation = multiReservation;
        this.mSearchVOps = vOps;
        initMemberSearch(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
    }


    /**
     * Inflates the layout into this view so that findViewById in bindViews finds the children. The
     * order bind, init, apply matters because each later step uses views bound by bindViews.
     * Touching the root view hides the keyboard through onTouch.
     */
    private void initMemberSearch(Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.external_guest_item_view, this, true);
        view.setOnTouchListener(this);
        bindViews();
        initViews();
        applyProperties(teeTimeProperties);
        initPresenters();
    }

    private void applyTheme() {
        BaseApplication.themeManager.applyIconsColorFilter(imgContacts, "#000000");
    }

    /**
     * Any exception is logged, so a failed cast leaves the remaining fields unbound and the later
     * steps then fail inside their own try blocks.
     */
    private void bindViews() {
        try {
            linRootElement = (RelativeLayout) findViewById(R.id.linRootElement);
            txtBack = (TextView) findViewById(R.id.txtBack);
            linAdultChild = (LinearLayout) findViewById(R.id.linAdultChild);
            linAdditionalGuests = (LinearLayout) findViewById(R.id.linAdditionalGuests);

            linForFutureUsage = (LinearLayout) findViewById(R.id.linForFutureUsage);
            pickerGeneral = (LinearLayout) findViewById(R.id.pickerGeneral);
            edtTextGuestName = (EditText) findViewById(R.id.edtTextGuestName);
            edtTextGuestEmail = (EditText) findViewById(R.id.edtTextGuestEmail);
            edtPhoneNo = (EditText) findViewById(R.id.edtPhoneNo);
            txtMemberType = (TextView) findViewById(R.id.txtMemberType);
            txtLabel = (TextView) findViewById(R.id.txtLabel);
            imgContacts = (ImageView) findViewById(R.id.imgContacts);
            imgSaveForFuture = (SwitchPlus) findViewById(R.id.imgSaveForFuture);
            btnAddGuestNew = (Button) findViewById(R.id.btnAddGuestNew);


            // The picker reports back to this view, so selections arrive in onValueChangedListener
            // and onClickListener, and open or close events arrive in onShowPicker and
            // onHidePicker.
            nextGenPicker = new NextGenPicker(appContext, this, pickerGeneral);

            pickerGeneral.addView(nextGenPicker);
            // The type row starts with the closed-state chevron; onShowPicker and onHidePicker
            // swap it afterwards.
            Drawable imagePath = BaseApplication.themeManager.getColoredDrawable(Utilities.getDrawableForViews(getAppContext(), R.drawable.ic_chevron_right_white_23dp), "#1e3049");
            Utilities.setViewDrawablesLTRB(getAppContext(), txtMemberType, null, null, imagePath, null);
            applyTheme();
            setEventListeners();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    private void initViews() {


        try {
            // Focusing any of the three text fields closes the guest-type picker.
            edtTextGuestName.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        hidePicker();
                    }
                }
            });

            edtTextGuestEmail.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        hidePicker();
                    }
                }
            });

            edtPhoneNo.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        hidePicker();
                    }
                }
            });

            // The email and phone fields appear only when the tee time settings ask for players'
            // email or phone.
            if (teeTimeProperties.isShowPlayersEmail()) {
                edtTextGuestEmail.setVisibility(ExternalGuestView.VISIBLE);
            } else {
                edtTextGuestEmail.setVisibility(ExternalGuestView.GONE);
            }

            if (teeTimeProperties.isShowPlayersPhone()) {
                edtPhoneNo.setVisibility(ExternalGuestView.VISIBLE);
            } else {
                edtPhoneNo.setVisibility(ExternalGuestView.GONE);
            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    @Override
    public void getArgumentsData() {
    }

    /**
     * Puts the form back into add mode with empty fields, re-enables the type row and then
     * reapplies the current settings. It does nothing when no settings were supplied.
     */
    @Override
    public void applyProperties() {
        try {
            if (teeTimeProperties != null) {
                linForFutureUsage.setVisibility(VISIBLE);
                txtMemberType.setEnabled(true);
                resetEditPlayer();
                resetFields();
                applyProperties(teeTimeProperties);

            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void applyProperties(final TeeTimeProperties teeTimeProperties) {
        try {



            linAdditionalGuests.setVisibility(VISIBLE);
            if (teeTimeProperties != null) {
                // With exactly one guest type the row is hidden, but the default type is still
                // applied further down, so memberTypeId is still set.
                if (teeTimeProperties.getGuestTypes() != null && teeTimeProperties.getGuestTypes().size() > 1) {
                    txtMemberType.setVisibility(View.VISIBLE);
                    txtMemberType.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opening the picker also checks the save switch, because choosing a
                            // type implies keeping the guest.
                            getMemberTypes(teeTimeProperties.getGuestTypes());
                            imgSaveForFuture.setChecked(true);
                        }
                    });
                    linForFutureUsage.setVisibility(VISIBLE);
                } else {
                    txtMemberType.setVisibility(View.GONE);
                }

                if (teeTimeProperties.isMemberOrGuestMandatoryForReservation() || teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == makeEmptyRowsTBD || teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == makeEmptyRowsEmpty) {
                    if (teeTimeProperties.getGuestTypes() != null && !teeTimeProperties.getGuestTypes().isEmpty()) {
                        setDefaultGuestType();
                        linForFutureUsage.setVisibility(View.GONE);
                        imgSaveForFuture.setChecked(true);
                        imgSaveForFuture.setEnabled(false);
                        setExternalGuest = true;
                    } else {
                        linForFutureUsage.setVisibility(View.GONE);
                    }
                } else if (teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == makeEmptyRowsAdditionalGuest) {
                    if (teeTimeProperties.getGuestTypes() != null && !teeTimeProperties.getGuestTypes().isEmpty()) {
                        setDefaultGuestType();
                        linForFutureUsage.setVisibility(VISIBLE);
                        imgSaveForFuture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                setExternalGuest = isChecked;
                                // Any toggle resets typeIndex, so the picker reopens at the first
                                // entry. Turning the switch on selects the first type, and turning
                                // it off clears the type to 0.
                                typeIndex = 0;
                                if (isChecked) {
                                    if (teeTimeProperties.getGuestTypes() != null && !teeTimeProperties.getGuestTypes().isEmpty()) {
                                        memberTypeId = teeTimeProperties.getGuestTypes().get(0).getId();
                                        txtMemberType.setText(teeTimeProperties.getGuestTypes().get(0).getName());
                                    } else {
                                        return;
                                    }

                                } else {
                                    memberTypeId = 0;
                                    txtMemberType.setText("");
                                }
                            }
                        });
                    } else {
                        linForFutureUsage.setVisibility(View.GONE);
                    }
                }
                // Runs whatever the mode, so whenever guest types exist a default is picked for
                // the first guest.
                if (teeTimeProperties.getGuestTypes() != null && !teeTimeProperties.getGuestTypes().isEmpty()) {
                    setDefaultGuestType();
                }

                edtTextGuestName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // The add/update button is enabled only while the name field holds at
                        // least one character.
                        if (s.toString().length() > 0) {
                            btnAddGuestNew.setEnabled(true);
                        } else {
                            btnAddGuestNew.setEnabled(false);
                        }
                    }
                });
                btnAddGuestNew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In add mode, a false result from validateMember means a duplicate dialog
                        // is showing, and that dialog now decides what happens.
                        if (btnAddGuestNew.getText().equals(BTN_TEXT_ADD)) {
                            if (validateMember()) {
                                addPlayerFromContact();
                            }
                        } else {
                            // In update mode an empty email is accepted; otherwise the email must
                            // pass validation before the guest is changed.
                            if (edtTextGuestEmail.getText().toString().equalsIgnoreCase("") || Utilities.isValidEmaill(edtTextGuestEmail.getText().toString())) {
                                manageMemberForUpdate();
                                updateMember(memberBuddy1);
                            } else {
                                getReservationVOps().showMessage("Please enter valid email address");
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * Example: types {5, 9} with a default of 9 give typeIndex 1 and memberTypeId 9. A default of
     * 0 gives index 0, id 5 and that label. A default of 7 matches nothing and leaves both values
     * unchanged. In the default-search branch only the index and id change, not the label text.
     */
    private void setDefaultGuestType() {
        try {
            if (teeTimeProperties.getDefaultGuestTypeId() == 0) {
                typeIndex = 0;
                memberTypeId = teeTimeProperties.getGuestTypes().get(0).getId();
                txtMemberType.setText(teeTimeProperties.getGuestTypes().get(0).getName());
            } else {
                int index = 0;
                // The loop does not stop at a match, so if an id appears twice the last position
                // wins.
                for (BuddyTags buddyTags : teeTimeProperties.getGuestTypes()) {
                    if (buddyTags.getId() == teeTimeProperties.getDefaultGuestTypeId()) {
                        typeIndex = index;
                        memberTypeId = buddyTags.getId();
                    }
                    index++;
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * Builds a guest from the form and hands it to the member search holder with callback code 4.
     * getMember() reuses memberBuddy1 if it is set, so an edited guest is changed in place rather
     * than copied.
     */
    private void addPlayerFromContact() {
        try {
            addFromBotton = true;
            MemberBuddy memberBuddy = getMember();
            String userNameFromEditText = edtTextGuestName.getText().toString();
            String structuredName = getStructuredName(userNameFromEditText);
            // "Smith,John" becomes first "John" and last "Smith", with no trimming, so "Smith,
            // John" gives the first name " John". "Smith," splits into one part and gives first ""
            // and last "Smith,".
            if (userNameFromEditText.contains(",")) {
                String[] names = userNameFromEditText.split(",");
                if (names != null && names.length > 1) {
                    memberBuddy.setFirstName(names[1]);
                    memberBuddy.setLastName(names[0]);
                } else {
                    memberBuddy.setFirstName("");
                    memberBuddy.setLastName(userNameFromEditText);
                }
            } else {
                // "Mary Ann Lee" becomes first "Mary" and last "Ann Lee", because every "Mary " is
                // removed from the text. A single word such as "Lee" becomes first "" and last
                // "Lee".
                String[] names = userNameFromEditText.split(" ");
                if (names != null && names.length > 1) {
                    memberBuddy.setFirstName(names[0]);
                    userNameFromEditText = userNameFromEditText.replace(names[0] + " ", "");
                    memberBuddy.setLastName(userNameFromEditText);
                } else {
                    memberBuddy.setFirstName("");
                    memberBuddy.setLastName(userNameFromEditText);
                }
            }

            // An invalid email returns before the form is reset. The names are already written to
            // memberBuddy1, which stays set, so a retry reuses that same object.
            if (!edtTextGuestEmail.getText().toString().equalsIgnoreCase("")) {
                boolean isValid = Utilities.isValidEmaill(edtTextGuestEmail.getText().toString());
                if (isValid) {
                    memberBuddy.setEmail(edtTextGuestEmail.getText().toString());
                } else {
                    getReservationVOps().showMessage("Please enter valid email address");
                    return;
                }
            }

            // An empty phone field leaves phoneNumber as it was, so a value loaded earlier can
            // still reach the guest.
            if (!edtPhoneNo.getText().toString().equalsIgnoreCase("")) {
                phoneNumber = edtPhoneNo.getText().toString();
            }
            memberBuddy.setOnlineName(structuredName);
            memberBuddy.setDisplayName(structuredName);
            if (phoneNumber != null && !phoneNumber.isEmpty()) {
                memberBuddy.setPhone(phoneNumber);
            }

            // Every guest added here is recorded as an adult guest.
            memberBuddy.setGender("Adult");
            memberBuddy.setIsGuest(1);
            // A guest being edited keeps the external flag off, even if the switch is on.
            memberBuddy.setExternalGuest(setExternalGuest && !memberEditing);
            memberBuddy.setMemberTypeId(memberTypeId);
            // With several types and none chosen, the add stops after the guest object was filled
            // but before the form is cleared, so the user can pick a type and press again.
            if (teeTimeProperties.getGuestTypes() != null && teeTimeProperties.getGuestTypes().size() > 1 && memberTypeId == 0) {
                getReservationVOps().showMessage("Please add member type");
                return;
            }
            // Clears the fields, sets memberTypeId to 0 and disables the button through the name
            // watcher.
            resetFields();
            phoneNumber = "";
            txtMemberType.setText("");
            if (teeTimeProperties != null) {
                // In the mandatory, TBD and empty modes the save switch is locked on again for the
                // next guest.
                if (teeTimeProperties.isMemberOrGuestMandatoryForReservation() || teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == makeEmptyRowsTBD || teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == makeEmptyRowsEmpty) {
                    if (teeTimeProperties.getGuestTypes() != null && !teeTimeProperties.getGuestTypes().isEmpty()) {
                        linForFutureUsage.setVisibility(View.GONE);
                        imgSaveForFuture.setChecked(true);
                        imgSaveForFuture.setEnabled(false);
                        setExternalGuest = true;
                    }
                }
            } else {
                imgSaveForFuture.setChecked(false);
            }
            getReservationVOps().hideKeyBoard();
            // Every guest added here gets host id 1.
            memberBuddy.setHostId(1);
            try {
                mSearchVOps.getMemberSearchHolder().setSearchedMember(memberBuddy);
                if (callBack != null) {
                    // The holder is marked as not adding a new member before the callback reads
                    // it. resetEditPlayer then clears memberBuddy1, so the next add builds a new
                    // object.
                    mSearchVOps.getMemberSearchHolder().setAddNewMember(false);
                    callBack.onReceived(mSearchVOps.getMemberSearchHolder(), 4);
                    resetEditPlayer();
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
            // The form reset cleared the type, so the default is applied again for the next guest.
            if (teeTimeProperties.isMemberOrGuestMandatoryForReservation() || teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == makeEmptyRowsTBD || teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == makeEmptyRowsEmpty) {
                if (teeTimeProperties.getGuestTypes() != null && !teeTimeProperties.getGuestTypes().isEmpty()) {
                    setDefaultGuestType();
                }
            }
            addFromBotton = false;
        } catch (Exception ex) {
            Utilities.log(ex);
        }


    }

    // A name typed as "Last,First" is returned as "First,Last"; anything else is returned unchanged.
    private String getStructuredName(String userNameFromEditText) {
        try {
            // Only the first two comma parts are used: "A,B,C" gives "B,A".
            if (userNameFromEditText.contains(",")) {
                StringBuilder stringBuilder = new StringBuilder();
                String[] parts = userNameFromEditText.split(",");
                if (parts != null && parts.length > 1) {
                    return stringBuilder.append(parts[1]).append(",").append(parts[0]).toString();
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
        return userNameFromEditText;


    }


    /**
     * Names are copied in list order, so a picker index is also an index into the list, which
     * showPickerInfo depends on. A null or empty list passes null, and showMemberTypes ignores it.
     */
    public void getMemberTypes(ArrayList<BuddyTags> memberTypes) {
        try {
            if (memberTypes != null && !memberTypes.isEmpty()) {
                String[] combinations = new String[memberTypes.size()];
                for (int index = 0; index < memberTypes.size(); index++) {
                    combinations[index] = memberTypes.get(index).getName();
                }
                showMemberTypes(combinations);
            } else {
                showMemberTypes(null);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    @Override
    public void initPresenters() {
    }

    public TeeTimeVOps getReservationVOps() {
        return reservationVOps;
    }

    /**
     * Delegates to reservationVOps; unlike showMessage, a failure here is not caught.
     */
    @Override
    public void showLoaders() {
        getReservationVOps().showLoaders();
    }

    @Override
    public void hideLoaders() {
        getReservationVOps().hideLoaders();
    }

    @Override
    public void showMessage(String message) {
        try {
            getReservationVOps().showMessage(message);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    @Override
    public void onClick(View v) {
        try {
            v.getId();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showMemberTypes(String[] combinations) {
        try {
            if (combinations != null && combinations.length > 0) {
                nextGenPicker.setType(PICKER_MEMBER_TYPES);
                if (typeIndex == 0) {
                    nextGenPicker.setValues(combinations);
                } else {
                    nextGenPicker.setValuesWithIndex(combinations, typeIndex);
                }
                nextGenPicker.showPicker();
                getReservationVOps().hideKeyBoard();
                edtTextGuestName.clearFocus();
                edtPhoneNo.clearFocus();
                edtTextGuestEmail.clearFocus();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public void hidePicker() {
        try {
            nextGenPicker.hidePicker();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Scrolling and tapping both go through showPickerInfo, so scrolling alone already changes the
     * selected type.
     */
    @Override
    public void onValueChangedListener(int typeIndex, String value, int type) {
        showPickerInfo(typeIndex, value, type);


    }

    @Override
    public void onClickListener(int typeIndex, String value, int type) {
        showPickerInfo(typeIndex, value, type);
    }

    /**
     * While the picker is open, the type row shows an up arrow; onHidePicker puts the chevron
     * back.
     */
    @Override
    public void onShowPicker(int type) {
        Drawable drawable = Utilities.getDrawableForViews(getAppContext(), R.drawable.ic_arrow_drop_up_white_23dp);
        Drawable coloredDrawable = BaseApplication.themeManager.getColoredDrawable(drawable, "#1e3049");
        Utilities.setViewDrawablesLTRB(getAppContext(), txtMemberType, null, null, coloredDrawable, null);
    }

    @Override
    public void onHidePicker(int type) {
        Drawable drawable = Utilities.getDrawableForViews(getAppContext(), R.drawable.ic_chevron_right_white_23dp);
        Drawable coloredDrawable = BaseApplication.themeManager.getColoredDrawable(drawable, "#1e3049");
        Utilities.setViewDrawablesLTRB(getAppContext(), txtMemberType, null, null, coloredDrawable, null);
    }

    /**
     * typeIndex must be a valid position in getGuestTypes(), which holds when the picker values
     * came from getMemberTypes for that same list.
     */
    public void showPickerInfo(int typeIndex, String value, int type) {
        if (type == PICKER_MEMBER_TYPES && value != null) {
            // Checking the switch comes first. If this triggers the additional-guest listener,
            // that listener resets the type to the first entry, and the lines below then overwrite
            // it with the picked type.
            imgSaveForFuture.setChecked(true);
            txtMemberType.setText(value);
            this.typeIndex = typeIndex;
            this.memberTypeId = teeTimeProperties.getGuestTypes().get(typeIndex).getId();
        }
    }

    /**
     * The back label returns to the guest search menu.
     */
    private void setEventListeners() {
        try {


            txtBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSearchVOps.showGuestSearchMenu();
                }
            });
            imgContacts.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Creates the guest object the first time it is asked for, then keeps returning that same
     * object until resetEditPlayer or the "add another" choice clears memberBuddy1.
     */
    private MemberBuddy getMember() {
        if (memberBuddy1 != null) {
            return memberBuddy1;
        } else {
            memberBuddy1 = new MemberBuddy();
            // a guest typed in here has no club id yet
            memberBuddy1.setMemberId(0);
            return memberBuddy1;
        }
    }

    /**
     * The typed name is compared without regard to case against each existing external guest's
     * display name, provided the field is not empty, and against getName(). The first match is
     * stored in memberBuddy1, the method returns false and a dialog appears. The dialog's answer
     * arrives later in the callback. With no list or no match the method returns true.
     */
    private boolean validateMember() {
        ArrayList<MemberBuddy> memberBuddyArrayList = null;

        boolean isValid = true;
        try {
            memberBuddyArrayList = mSearchVOps.getExternalGuests();
            if (memberBuddyArrayList != null && !memberBuddyArrayList.isEmpty()) {
                for (MemberBuddy member : memberBuddyArrayList) {
                    if (((member.getDisplayName() != null && !edtTextGuestName.getText().toString().isEmpty() && (edtTextGuestName.getText().toString().equalsIgnoreCase(member.getDisplayName())) ||
                            (member.getName() != null && (member.getName().toLowerCase().equalsIgnoreCase(edtTextGuestName.getText().toString().toLowerCase())))))) {
                        isValid = false;
                        memberBuddy1 = member;
                        break;
                    }
                }
                if (!isValid) {
                    String guestName = memberBuddy1.getDisplayName();
                    BaseApplication.dockActivity.showDialog("Guest " + guestName + " is already in your guest list.\nWould you like to add another ?", "Use existing", "Add another", new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object args) {
                            boolean res = (boolean) args;
                            // A true answer sends the matched guest as it is, without reading the
                            // form.
                            if (res) {
                                if (memberBuddy1 != null) {
                                    getReservationVOps().hideKeyBoard();
                                    try {
                                        mSearchVOps.getMemberSearchHolder().setSearchedMember(memberBuddy1);
                                        if (callBack != null) {
                                            callBack.onReceived(mSearchVOps.getMemberSearchHolder(), 4);
                                            resetEditPlayer();
                                        }
                                    } catch (Exception e) {
                                        Utilities.log(e);
                                    }
                                    addFromBotton = false;
                                }

                            } else {
                                // "Add another" drops the matched guest so getMember() builds a
                                // new one from the form values.
                                memberBuddy1 = null;
                                addPlayerFromContact();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }


        return isValid;
    }


    /**
     * Fills the name field with the search text, which enables the button through the name
     * watcher. Null or empty text leaves the field unchanged.
     */
    public void setSearchedValue(String value) {
        try {
            if (value != null && !value.isEmpty()) {
                edtTextGuestName.setText(value);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    public void setReservationVOps(TeeTimeVOps reservationVOps) {
        this.reservationVOps = reservationVOps;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Returns the form to add mode, forgets the edited or matched guest and clears all fields.
     */
    public void resetEditPlayer() {
        try {
            btnAddGuestNew.setText(BTN_TEXT_ADD);
            memberEditing = false;
            memberBuddy1 = null;
            resetFields();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Writes the form back into memberBuddy1 in place, and does nothing when it is null.
     * Space-separated names use only the first two words: "Mary Ann Lee" gives first "Mary" and
     * last "Ann".
     */
    private void manageMemberForUpdate() {
        try {
            Member member = memberBuddy1;

            if (member != null) {
                String name = edtTextGuestName.getText().toString();
                getStructuredName(name);
                if (name.contains(",")) {
                    String[] names = name.split(",");
                    if (names != null && names.length > 1) {
                        member.setFirstName(names[1]);
                        member.setLastName(names[0]);
                    } else {
                        member.setFirstName("");
                        member.setLastName(name);
                    }
                } else {
                    if (name.contains(" ")) {
                        String[] names = name.trim().split(" ");
                        if (names != null && names.length > 1) {
                            member.setFirstName(names[0]);
                            member.setLastName(names[1]);
                        } else {
                            member.setFirstName("");
                            member.setLastName(name);
                        }
                    } else {
                        member.setFirstName("");
                        member.setLastName(name);
                    }

                }
                if (!edtTextGuestEmail.getText().toString().equalsIgnoreCase("")) {
                    boolean isValid = Utilities.isValidEmaill(edtTextGuestEmail.getText().toString());
                    if (isValid) {
                        member.setEmail(edtTextGuestEmail.getText().toString());
                    } else {
                        getReservationVOps().showMessage("Please enter valid email address");
                        return;
                    }
                }
                // As in the add path, an empty phone field keeps the stored phoneNumber.
                if (!edtPhoneNo.getText().toString().equalsIgnoreCase("")) {
                    phoneNumber = edtPhoneNo.getText().toString();

                }
                if (phoneNumber != null && !phoneNumber.isEmpty()) {
                    member.setPhone(phoneNumber);
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * typeIndex is not reset here, so the picker can still open on the last chosen entry.
     */
    private void resetFields() {
        try {
            edtTextGuestName.setText("");
            edtTextGuestEmail.setText("");
            edtPhoneNo.setText("");
            memberTypeId = 0;
            txtMemberType.setText("");
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * Guests with a positive member id are updated on the server first. Only success continues
     * into the local add; a failure shows the response message. Guests without an id are added
     * locally straight away.
     */
    private void updateMember(final MemberBuddy member) {
        try {
            if (member.getMemberId() > 0) {
                BaseApplication.dockActivity.showLoader();
                TeeTimeManager teeTimeManager = new TeeTimeManager(appContext);
                teeTimeManager.updateExternalGuest(member, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        // The loader is hidden before the response is checked. An invalid response
                        // therefore ends with no message and no add.
                        BaseApplication.dockActivity.hideLoader();
                        if (response.isValid()) {
                            Boolean res = (Boolean) response.getResponse();
                            if (res) {

                                // addPlayerFromContact reuses memberBuddy1 through getMember(). It
                                // parses the form again, so its name split ("Mary Ann Lee" gives
                                // last "Ann Lee") is the one the guest finally carries.
                                addPlayerFromContact();

                            } else {
                                mSearchVOps.showMessage(response.getResponseMessage());
                            }
                        }

                    }
                });
            } else {
                addPlayerFromContact();
            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Returning false lets the touch carry on to normal handling after the keyboard is hidden.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            getReservationVOps().hideKeyBoard();
        } catch (Exception e) {
            Utilities.log(e);
        }
        return false;
    }

    public void showBacktoListing(boolean is) {
        try {
            if (is) {
                txtBack.setVisibility(View.VISIBLE);
            } else {
                txtBack.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Loads the member being edited into memberBuddy1, so changes apply to that object. A field is
     * overwritten only when the member has a value for it; otherwise it keeps its current text.
     */
    public void setEditableValues() {
        try {
            if(mSearchVOps.getEditableMember()!=null) {
                memberEditing = true;
                memberBuddy1 = mSearchVOps.getEditableMember();
                if (memberBuddy1.getDisplayName() != null && !memberBuddy1.getDisplayName().isEmpty()) {
                    edtTextGuestName.setText(memberBuddy1.getDisplayName());
                }

                if (memberBuddy1.getPhone() != null && !memberBuddy1.getPhone().isEmpty()) {
                    edtPhoneNo.setText(memberBuddy1.getPhone());
                }
                if (memberBuddy1.getEmail() != null && !memberBuddy1.getEmail().isEmpty()) {
                    edtTextGuestEmail.setText(memberBuddy1.getEmail());
                }
                // A matching type locks the type row, forces the external flag and hides the save
                // row. If nothing matches, these stay as they were.
                if (memberBuddy1.getMemberTypeId() != 0) {
                    if (teeTimeProperties.getGuestTypes() != null && !teeTimeProperties.getGuestTypes().isEmpty()) {
                        int index = 0;
                        for (BuddyTags buddyTag : teeTimeProperties.getGuestTypes()) {
                            if (buddyTag.getId() == memberBuddy1.getMemberTypeId()) {
                                typeIndex = index;
                                memberTypeId = teeTimeProperties.getGuestTypes().get(index).getId();
                                txtMemberType.setText(buddyTag.getName());
                                txtMemberType.setEnabled(false);
                                setExternalGuest = true;
                                linForFutureUsage.setVisibility(View.GONE);
                                break;
                            }
                            index++;
                        }
                    }
                }
                // Switching the label sends the next button press down the update path.
                btnAddGuestNew.setText(BTN_TEXT_UPDATE);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
    public boolean isMemberEditing() {
        return memberEditing;
    }

    /**
     * Setting this alone does not change the button text or memberBuddy1; resetEditPlayer is what
     * clears all three.
     */
    public void setMemberEditing(boolean memberEditing) {
        this.memberEditing = memberEditing;
    }
}
