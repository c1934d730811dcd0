/*
 * Builds an editable form of a member's interests and saves it. On view creation the fragment
 * attaches a NextGenPicker, creates the presenter and asks it to fetch the interests. The
 * presenter's callback hands the list back through loadInterests. That method stores the list and
 * has the presenter call one show method per interest header and one per attribute, and each call
 * appends an inflated row to rootView in that order. Row listeners write edits straight into the
 * InterestAttribute objects of the stored list, flag the interest as used and reveal the top bar's
 * tick. Pressing the tick sends that same list inside an InterestGroup for update.
 */
package com.normevo.larchmont.fragments.user.memberinterestsmvp;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.larchmont.customviews.nextgenpicker.NextGenPicker;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.member.memberinterests.Interest;
import com.normevo.larchmont.model.member.memberinterests.InterestAttribute;
import com.normevo.larchmont.model.member.memberinterests.InterestAttributeValue;
import com.normevo.larchmont.model.member.memberinterests.InterestGroup;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as the view for MemberInterestsOperationsImp and also receives picker callbacks and touch
 * events. globalTextValue holds the picker row opened last, and its tag carries the attribute that
 * a picked value is written to.
 */
public class MemberInterestsFragment extends BaseFragment implements MemberInterestsViewOperations, View.OnClickListener, CallbackNextGenPicker, View.OnTouchListener {
    /**
     * Passed to the shared picker before each opening, so it shows a plain list of strings built
     * from the attribute's values.
     */
    private static final int PICKER_TYPE_PICKER = 1;
    /**
     * Data type codes that the presenter compares with InterestAttribute.getDataType() to choose a
     * row layout; showSingleText also switches on them to pick the keyboard input type.
     */
    public static final int INTEREST_TYPE_DATE = 2;
    public static final int INTEREST_TYPE_STRING = 5;
    public static final int INTEREST_TYPE_INTEGER = 4;
    public static final int INTEREST_TYPE_DOUBLE = 3;
    public static final int INTEREST_TYPE_BOOLEAN = 6;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.pickerGeneral)
    LinearLayout pickerGeneral;
    @BindView(R.id.parentView)
    RelativeLayout parentView;
    private CustomTopBar topBar;

    /**
     * The same list object the presenter renders, so the attributes changed by row listeners are
     * the ones sent when the tick is pressed.
     */
    private ArrayList<Interest> interests;

    MemberInterestsOperationsImp presenter;
    TextView globalTextValue;
    View view;
    private NextGenPicker nextGenPicker;


    /**
     * Created in onCreate, which runs before onViewCreated, so the presenter built in
     * initPresenters receives a non-null manager.
     */
    MemberManager memberManager;

    public static BaseFragment newInstance() {
        return new MemberInterestsFragment();
    }

    @Override
    protected void applyFragmentTheme() {

    }

    @Override
    public void getArgumentsData() {
    }

    // Even-indexed values go to the first box, odd-indexed values to the second.
    private void addCheckboxesValues(final InterestAttribute interestAttribute, final CheckBox checkRight, final CheckBox checkLeft) {
        // The presenter routes only attributes with exactly two values to the check-box pair. Each
        // box gets its value as a tag and text, and it is checked only when its text matches the
        // attribute's current value ignoring case. With values Yes and No and a stored value of
        // "no", only the box showing No ends up checked. Any exception is logged and leaves the
        // boxes as far as they got.
        int counter = 0;
        try {
            for (final InterestAttributeValue value : interestAttribute.getValues()) {
                if ((counter % 2) == 0) {
                    checkRight.setTag(value);
                    checkRight.setText(value.getValue());
                    if (interestAttribute.getValue() != null && interestAttribute.getValue().equalsIgnoreCase(value.getValue())) {
                        checkRight.setChecked(true);
                    } else {
                        checkRight.setChecked(false);
                    }
                } else {
                    checkLeft.setTag(value);
                    checkLeft.setText(value.getValue());
                    if (interestAttribute.getValue() != null && interestAttribute.getValue().equalsIgnoreCase(value.getValue())) {
                        checkLeft.setChecked(true);
                    } else {
                        checkLeft.setChecked(false);
                    }

                }
                counter++;
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void initPresenters() {
        // presenter stays null until this runs, so onViewCreated calls it before asking for
        // interests.
        presenter = new MemberInterestsOperationsImp(getActivity(), MemberInterestsFragment.this, memberManager);
    }

    @Override
    public void loadInterests(ArrayList<Interest> values) {
        // The list is stored before rendering so the tick's listener can send it later; a null or
        // empty list draws nothing and keeps the tick hidden.
        if (values != null && !values.isEmpty()) {
            setInterests(values);
            presenter.manageMemberInterests(values);
        } else {
            getCustomTopBar().hideRightIcons();
        }
    }

    public ArrayList<Interest> getInterests() {
        return interests;
    }

    public void setInterests(ArrayList<Interest> interests) {
        this.interests = interests;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onClickListener(final int type, final String value, final int index) {
        // globalTextValue is set when a picker row is tapped, and its tag is the attribute that
        // row edits. The chosen text is shown in the row and written into that attribute, and the
        // tick appears.
        InterestAttribute currentAttribute = (InterestAttribute) globalTextValue.getTag();
        if (currentAttribute != null) {
            globalTextValue.setText(value);
            currentAttribute.setValue(value);
            setRightTickTopBarButton();
        }

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.memberManager = new MemberManager(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_member_interest, container, false);
        // Fills the annotated view fields from this layout; they stay null until this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHidePicker(final int pickerType) {
        // Points the arrow of the row that opened the picker back down; before any picker row has
        // been tapped there is no row to update.
        if (globalTextValue != null) {
            showDownArrow(globalTextValue);
        }

    }

    @Override
    public void onShowPicker(final int pickerType) {
        // Points the active row's arrow up while the picker is open.
        if (globalTextValue != null) {
            showUpArrow(globalTextValue);
        }
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        // Touching the background or a header closes any open picker and the keyboard. Returning
        // false lets the touch continue to the view's own handling.
        if (nextGenPicker != null) {
            nextGenPicker.hidePicker();
        }
        Utilities.hideKeyboard(getActivity());
        return false;
    }

    @Override
    public void onValueChangedListener(final int type, final String value, final int index) {
        // Works like onClickListener, so a value scrolled to in the picker updates the row text
        // and the attribute at once.
        InterestAttribute currentAttribute = (InterestAttribute) globalTextValue.getTag();
        if (currentAttribute != null) {
            globalTextValue.setText(value);
            currentAttribute.setValue(value);
            setRightTickTopBarButton();
        }

    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The picker lives inside pickerGeneral and is shared by every picker row. It must exist
        // before rows are built, because their click listeners configure and open it.
        nextGenPicker = new NextGenPicker(getActivity(), MemberInterestsFragment.this, pickerGeneral);
        pickerGeneral.addView(nextGenPicker);
        initPresenters();
        // Starts the asynchronous fetch; rows appear only after the presenter's callback reaches
        // loadInterests.
        presenter.getMemberInterests(getMemberId());

    }

    @Override
    public void resetInterests() {
        // Called when the list is empty or a fetch or update fails. Only the tick is hidden, and
        // rows already drawn stay in place.
        getCustomTopBar().hideRightIcons();
    }

    @Override
    public void setCustomTopBar(final CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        this.topBar = topBar;
        // Uses a fixed title when the activity supplies none.
        this.topBar.setTitle(getMainActivity().getTitleText() != null ? getMainActivity().getTitleText() : "Member interests");
        // The tick sends the whole stored list, edited or not, and each Interest carries the used
        // flag set by markInterestAsUsed. Nothing is sent before interests have loaded.
        this.topBar.setRightMenuClickListener(R.drawable.ic_done_black, new OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (getInterests() != null) {
                    presenter.updateMemberInterest(new InterestGroup(getMemberId(), getInterests()));
                }
            }
        });
        // The tick starts hidden and appears only once an edit calls setRightTickTopBarButton.
        this.topBar.hideRightIcons();
    }

    @Override
    protected void setEventListeners() {
        view.setOnTouchListener(this);
    }

    @Override
    public void showDateInterest(final Interest interest, final InterestAttribute interestAttribute) {
        if (interest != null) {
            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = vi.inflate(R.layout.row_interest_click, null);
            rootView.addView(v);
            final TextView txtName = (TextView) v.findViewById(R.id.txtName);
            final View divider1 = v.findViewById(R.id.divider1);
            final TextView txtDate = (TextView) v.findViewById(R.id.txtDate);
            final ImageView icon = (ImageView) v.findViewById(R.id.icon);
            themeManager.applyDividerColor(divider1);
            themeManager.applyIconsColorFilter(icon, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            // Only the icon opens the date dialog, so disabling it makes the row read-only.
            icon.setEnabled(interest.isEditable());
            txtName.setText(interestAttribute.getName());
            // Dates are stored as MM/dd/yyyy and shown as MMM dd yyyy, so the stored text is
            // reformatted for display here and after each pick.
            txtDate.setText(interestAttribute.getValue() == null ? "" : Utilities.getFormattedDate(interestAttribute.getValue(), "MM/dd/yyyy", "MMM dd yyyy"));
            icon.setTag(interestAttribute);
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    Utilities.DatePickerFragment fragment = new Utilities.DatePickerFragment();
                    fragment.setCallback(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(final Object object) {
                            // A null result clears the date and stores an empty string rather than
                            // null. Either way the tick shows and the interest is flagged as used.
                            if (object != null) {
                                setRightTickTopBarButton();
                                txtDate.setText(Utilities.getFormattedDate((Date) object, "MMM dd yyyy"));
                                interestAttribute.setValue(Utilities.getFormattedDate((Date) object, "MM/dd/yyyy"));
                            } else {
                                setRightTickTopBarButton();
                                txtDate.setText("");
                                interestAttribute.setValue("");
                            }
                            presenter.markInterestAsUsed(interest);
                        }
                    });
                    fragment.show(getMainActivity().getSupportFragmentManager(), "datePicker");
                }
            });

        }
    }

    @Override
    public void showInterestName(final Interest interest) {
        if (interest != null) {
            try {
                LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = vi.inflate(R.layout.row_header_simple, null);
                rootView.addView(v);
                final LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.back_ll);
                // Header touches go to onTouch, so tapping a header also dismisses the picker and
                // the keyboard.
                linearLayout.setOnTouchListener(this);
                final TextView txtHeader = (TextView) v.findViewById(R.id.txtName);
                txtHeader.setOnTouchListener(this);
                themeManager.applyH2TextStyle(txtHeader);
                themeManager.applyPrimaryFontColor(txtHeader);
                themeManager.applyPrimaryColor(linearLayout);
                txtHeader.setText(interest.getInterestName());
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    @Override
    public void showMemberInterest(final Interest interest) {
    }

    @Override
    public void showMessage(final String message) {
        // Only the successful update path in the presenter calls this. The dialog shows the
        // returned message, and the tick hides until the next edit.
        if (message != null) {
            showInfoDialog(message);
            topBar.hideRightIcons();
        }

    }

    @Override
    public void showPickerInterest(final Interest interest, final InterestAttribute interestAttribute) {
        if (interest != null) {
            try {
                LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = vi.inflate(R.layout.row_interest_click, null);
                rootView.addView(v);
                final TextView txtName = (TextView) v.findViewById(R.id.txtName);
                final TextView txtDate = (TextView) v.findViewById(R.id.txtDate);
                final ImageView icon = (ImageView) v.findViewById(R.id.icon);
                View divider1 = v.findViewById(R.id.divider1);
                icon.setVisibility(View.GONE);
                // The down arrow on the value text marks the picker as closed; onShowPicker and
                // onHidePicker flip it for the active row.
                showDownArrow(txtDate);
                themeManager.applyDividerColor(divider1);
                Utilities.displayImage(getActivity(), "", icon, R.drawable.ic_arrow_down_black_24px);
                themeManager.applyIconsColorFilter(icon, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                // A disabled value text takes no clicks, so the picker never opens for a read-only
                // interest.
                txtDate.setEnabled(interest.isEditable());
                txtName.setText(interestAttribute.getName());
                txtDate.setText(interestAttribute.getValue() != null ? interestAttribute.getValue() : "");
                txtDate.setTag(interestAttribute);
                txtDate.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Remembered so the picker callbacks know which row text and attribute to
                        // update.
                        globalTextValue = (TextView) v;
                        nextGenPicker.setType(PICKER_TYPE_PICKER);
                        // Builds the choices and preselects the one currently shown. With values
                        // Red, Green and Blue and Green displayed, position ends at 1; with no
                        // match it stays 0, the first entry.
                        int counter = 0;
                        int position = 0;
                        String[] stringsArray = new String[interestAttribute.getValues().size()];
                        for (final InterestAttributeValue value : interestAttribute.getValues()) {
                            if (getText(txtDate).equals(value.getValue())) {
                                position = counter;
                            }
                            stringsArray[counter] = value.getValue();
                            counter++;
                        }
                        presenter.markInterestAsUsed(interest);
                        nextGenPicker.setValuesWithIndex(stringsArray, position);
                        nextGenPicker.showPicker();
                    }
                });
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    @Override
    public void showRadioButtonInterest(final Interest interest, final InterestAttribute interestAttribute) {
        if (interest != null) {
            try {
                LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = vi.inflate(R.layout.row_interest_attribute_two, null);
                rootView.addView(v);
                final TextView txtName = (TextView) v.findViewById(R.id.txtName);
                final LinearLayout buttonLayout = (LinearLayout) v.findViewById(R.id.buttonLayout);
                final View divider1 = v.findViewById(R.id.divider1);
                final View divider2 = v.findViewById(R.id.divider2);
                final CheckBox checkLeft = (CheckBox) v.findViewById(R.id.checkLeft);
                final CheckBox checkRight = (CheckBox) v.findViewById(R.id.checkRight);
                themeManager.applyDividerColor(divider1);
                themeManager.applyDividerColor(divider2);
                // The boxes are passed left then right, so the first value lands in checkLeft and
                // the second in checkRight.
                addCheckboxesValues(interestAttribute, checkLeft, checkRight);
                checkLeft.setEnabled(interest.isEditable());
                checkRight.setEnabled(interest.isEditable());
                txtName.setText(interestAttribute.getName());
                checkLeft.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The tag is the value this box shows. The click has already toggled the
                        // box, so isChecked is its new state, and unchecking clears the attribute
                        // to null. Every other value is deselected by id, so at most one stays
                        // selected. Re-running addCheckboxesValues then re-checks both boxes from
                        // the attribute value: with Yes checked, tapping No leaves only No
                        // checked.
                        InterestAttributeValue interestAttributeValue = (InterestAttributeValue) v.getTag();
                        interestAttributeValue.setSelection(checkLeft.isChecked());
                        interestAttribute.setValue(!checkLeft.isChecked() ? null : interestAttributeValue.getValue());
                        for (InterestAttributeValue value : interestAttribute.getValues()) {
                            if (value.getValidValueId() != interestAttributeValue.getValidValueId()) {
                                value.setSelection(false);
                            }
                        }
                        addCheckboxesValues(interestAttribute, checkLeft, checkRight);
                        presenter.markInterestAsUsed(interest);
                        setRightTickTopBarButton();
                    }
                });
                checkRight.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Mirrors the left handler with the boxes' roles swapped.
                        InterestAttributeValue interestAttributeValue = (InterestAttributeValue) v.getTag();
                        interestAttributeValue.setSelection(checkRight.isChecked());
                        interestAttribute.setValue(!checkRight.isChecked() ? null : interestAttributeValue.getValue());
                        for (InterestAttributeValue value : interestAttribute.getValues()) {
                            if (value.getValidValueId() != interestAttributeValue.getValidValueId()) {
                                value.setSelection(false);
                            }
                        }
                        addCheckboxesValues(interestAttribute, checkLeft, checkRight);
                        presenter.markInterestAsUsed(interest);
                        setRightTickTopBarButton();
                    }
                });
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    @Override
    public void showSingleText(final Interest interest, final InterestAttribute interestAttribute, final int type) {
        AnyEditTextView editDetails;
        if (interest != null) {
            try {
                LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = vi.inflate(R.layout.row_interest_text_input, null);
                rootView.addView(v);
                final TextView txtName = (TextView) v.findViewById(R.id.txtName);
                editDetails = (AnyEditTextView) v.findViewById(R.id.editDetails);
                final View divider1 = v.findViewById(R.id.divider1);
                themeManager.applyDividerColor(divider1);
                editDetails.setEnabled(interest.isEditable());
                // The date and boolean codes match no case here, so the field keeps the layout's
                // own input type.
                switch (type) {
                    case INTEREST_TYPE_INTEGER:
                        editDetails.setInputType(InputType.TYPE_CLASS_NUMBER);
                        break;
                    case INTEREST_TYPE_STRING:
                        editDetails.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;
                    case INTEREST_TYPE_DOUBLE:
                        editDetails.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        break;
                }
                txtName.setText(interestAttribute.getName());
                // The field is filled before the watcher is attached, so loading the stored value
                // neither shows the tick nor flags the interest.
                editDetails.setText(interestAttribute.getValue() == null ? "" : interestAttribute.getValue());
                editDetails.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(final Editable s) {
                        // Clearing the field stores null but neither shows the tick nor marks the
                        // interest used; any non-empty text does both.
                        if (s.length() != 0) {
                            setRightTickTopBarButton();
                            interestAttribute.setValue(s.toString());
                            presenter.markInterestAsUsed(interest);
                        } else {
                            interestAttribute.setValue(null);
                        }
                    }

                    @Override
                    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                    }

                    @Override
                    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                    }
                });
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    /**
     * Only shows the tick; resetInterests, showMessage and setCustomTopBar are the places that
     * hide it.
     */
    private void setRightTickTopBarButton() {
        topBar.showRightButton();
    }



    @Override
    public void showTextTypeInterest(final Interest interest) {
    }
}
