/*
 * Declares, with no behaviour of its own, the views of a tee time booking layout as fields for
 * ButterKnife. Each @BindView field receives the view with that id when a concrete subclass binds
 * its inflated layout. Until binding runs, every field is null. The class adds no lifecycle code
 * to BaseFragment.
 */
package com.normevo.larchmont.fragments.teetime;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPicker;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;

/** Holds what BookTeeTimeFragment_ViewBinding sets; nothing in the tree opens it. */
public abstract class BookTeeTimeFragment extends BaseFragment {
    /**
     * Fields must not be private because ButterKnife's generated binding assigns them directly.
     * None is marked optional, so a layout missing any of these ids makes binding fail.
     */
    @BindView(R.id.linGolfers)
    LinearLayout linGolfers;
    /**
     * txtPlayer1 to txtPlayer8 are declared out of order; declaration order has no effect on
     * binding.
     */
    @BindView(R.id.txtPlayer7)
    AnyTextView txtPlayer7;
    @BindView(R.id.txtPlayer8)
    AnyTextView txtPlayer8;
    @BindView(R.id.btnInviteBuddies)
    AnyButtonView btnInviteBuddies;
    @BindView(R.id.linInviteBuddies)
    LinearLayout linInviteBuddies;
    @BindView(R.id.btnTbd)
    AnyButtonView btnTbd;
    @BindView(R.id.linBtnLastPlay)
    LinearLayout linBtnLastPlay;
    @BindView(R.id.txtLbGolfCourse)
    AnyTextView txtLbGolfCourse;
    @BindView(R.id.txtCourseTimingInfo)
    AnyTextView txtCourseTimingInfo;
    @BindView(R.id.txtLableSelectGolfers)
    AnyTextView txtLableSelectGolfers;
    @BindView(R.id.txtPlayer1)
    AnyTextView txtPlayer1;
    @BindView(R.id.txtPlayer2)
    AnyTextView txtPlayer2;
    @BindView(R.id.txtPlayer3)
    AnyTextView txtPlayer3;
    @BindView(R.id.txtPlayer4)
    AnyTextView txtPlayer4;
    @BindView(R.id.txtLableSelectHoles)
    AnyTextView txtLableSelectHoles;
    @BindView(R.id.txtHole1)
    AnyTextView txtHole1;
    @BindView(R.id.txtHole2)
    AnyTextView txtHole2;
    @BindView(R.id.txtHole9)
    AnyTextView txtHole9;
    @BindView(R.id.txtHole18)
    AnyTextView txtHole18;
    @BindView(R.id.txtSelectPlayers)
    AnyTextView txtSelectPlayers;
    /**
     * Declared as an AnyButtonView, not a text view. The binding casts to the declared type, so
     * the layout view with this id must be of that kind.
     */
    @BindView(R.id.txtSelectPlayerPop)
    AnyButtonView txtSelectPlayerPop;
    @BindView(R.id.linH2Members)
    LinearLayout linH2Members;
    @BindView(R.id.txtAddMembers)
    AnyTextView txtAddMembers;
    @BindView(R.id.imgAddGuests)
    ImageView imgAddGuests;
    @BindView(R.id.linAddMembersName)
    LinearLayout linAddMembersName;
    @BindView(R.id.txtComments)
    AnyEditTextView txtComments;
    @BindView(R.id.txtBookNow)
    AnyButtonView txtBookNow;
    @BindView(R.id.txtPlayer5)
    AnyTextView txtPlayer5;
    @BindView(R.id.txtPlayer6)
    AnyTextView txtPlayer6;
    @BindView(R.id.txtLblComments)
    AnyTextView txtLblComments;
    @BindView(R.id.linComments)
    LinearLayout linComments;
    @BindView(R.id.txtLottery)
    AnyTextView txtLottery;
    @BindView(R.id.linLottery)
    LinearLayout linLottery;
    @BindView(R.id.txtHoles1To9)
    AnyTextView txtHoles1To9;
    @BindView(R.id.txtHoles1To18)
    AnyTextView txtHoles1To18;
    @BindView(R.id.linCrossOver)
    LinearLayout linCrossOver;
    @BindView(R.id.linH2Golfers)
    LinearLayout linH2Golfers;
    @BindView(R.id.txtCrossOverDetails)
    AnyTextView txtCrossOverDetails;
    @BindView(R.id.txtLblHoles1To9)
    AnyTextView txtLblHoles1To9;
    @BindView(R.id.txtLblHoles1To18)
    AnyTextView txtLblHoles1To18;
    @BindView(R.id.linH2SelectHoles)
    LinearLayout linH2SelectHoles;
    @BindView(R.id.linH2SelectLastPlay)
    LinearLayout linH2SelectLastPlay;
    /**
     * pickerGeneric is a CustomNumberPicker and pickerGeneral a LinearLayout container.
     * TeeSheetInfoFragment holds a LinearLayout pickerGeneral of its own and hands it to the
     * activity.
     */
    @BindView(R.id.pickerGeneric)
    CustomNumberPicker pickerGeneric;
    @BindView(R.id.genericSinglePicker)
    LinearLayout genericSinglePicker;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.pickerGeneral)
    LinearLayout pickerGeneral;
}
