/*
 * Binds the views of the tee-time booking screen onto fields of a BookTeeTimeFragment and later
 * clears them again. The constructor looks up each view by its resource id inside the given root
 * view, checks its type and assigns it to the matching fragment field. unbind reverses this by
 * nulling the same fields. It also drops the stored fragment reference, so a second unbind call
 * fails instead of silently doing nothing.
 */
package com.normevo.larchmont.fragments.teetime;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPicker;

/**
 * Butter Knife binding class for the fragment's views; one instance serves exactly one bind and
 * one unbind.
 */
public class BookTeeTimeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; it is set to null by unbind, and that null value marks the
     * bindings as already cleared.
     */
    private BookTeeTimeFragment target;

    /**
     * Binding happens in the constructor, so the source view must already contain every id listed
     * below. Each lookup is required: a missing id, or a view of another type, makes Butter Knife
     * throw an IllegalStateException whose message uses the quoted field description.
     */
    public BookTeeTimeFragment_ViewBinding(BookTeeTimeFragment target, View source) {
        this.target = target;

        // Lookups run in this fixed order and stop at the first failure, so fields assigned before
        // a failing lookup stay set while later ones stay unset.
        target.linGolfers = Utils.findRequiredViewAsType(source, R.id.linGolfers, "field 'linGolfers'", LinearLayout.class);
        target.txtPlayer7 = Utils.findRequiredViewAsType(source, R.id.txtPlayer7, "field 'txtPlayer7'", AnyTextView.class);
        target.txtPlayer8 = Utils.findRequiredViewAsType(source, R.id.txtPlayer8, "field 'txtPlayer8'", AnyTextView.class);
        target.btnInviteBuddies = Utils.findRequiredViewAsType(source, R.id.btnInviteBuddies, "field 'btnInviteBuddies'", AnyButtonView.class);
        target.linInviteBuddies = Utils.findRequiredViewAsType(source, R.id.linInviteBuddies, "field 'linInviteBuddies'", LinearLayout.class);
        target.btnTbd = Utils.findRequiredViewAsType(source, R.id.btnTbd, "field 'btnTbd'", AnyButtonView.class);
        target.linBtnLastPlay = Utils.findRequiredViewAsType(source, R.id.linBtnLastPlay, "field 'linBtnLastPlay'", LinearLayout.class);
        target.txtLbGolfCourse = Utils.findRequiredViewAsType(source, R.id.txtLbGolfCourse, "field 'txtLbGolfCourse'", AnyTextView.class);
        target.txtCourseTimingInfo = Utils.findRequiredViewAsType(source, R.id.txtCourseTimingInfo, "field 'txtCourseTimingInfo'", AnyTextView.class);
        target.txtLableSelectGolfers = Utils.findRequiredViewAsType(source, R.id.txtLableSelectGolfers, "field 'txtLableSelectGolfers'", AnyTextView.class);
        target.txtPlayer1 = Utils.findRequiredViewAsType(source, R.id.txtPlayer1, "field 'txtPlayer1'", AnyTextView.class);
        target.txtPlayer2 = Utils.findRequiredViewAsType(source, R.id.txtPlayer2, "field 'txtPlayer2'", AnyTextView.class);
        target.txtPlayer3 = Utils.findRequiredViewAsType(source, R.id.txtPlayer3, "field 'txtPlayer3'", AnyTextView.class);
        target.txtPlayer4 = Utils.findRequiredViewAsType(source, R.id.txtPlayer4, "field 'txtPlayer4'", AnyTextView.class);
        target.txtLableSelectHoles = Utils.findRequiredViewAsType(source, R.id.txtLableSelectHoles, "field 'txtLableSelectHoles'", AnyTextView.class);
        target.txtHole1 = Utils.findRequiredViewAsType(source, R.id.txtHole1, "field 'txtHole1'", AnyTextView.class);
        target.txtHole2 = Utils.findRequiredViewAsType(source, R.id.txtHole2, "field 'txtHole2'", AnyTextView.class);
        target.txtHole9 = Utils.findRequiredViewAsType(source, R.id.txtHole9, "field 'txtHole9'", AnyTextView.class);
        target.txtHole18 = Utils.findRequiredViewAsType(source, R.id.txtHole18, "field 'txtHole18'", AnyTextView.class);
        target.txtSelectPlayers = Utils.findRequiredViewAsType(source, R.id.txtSelectPlayers, "field 'txtSelectPlayers'", AnyTextView.class);
        // Although its name starts with txt, this view is looked up and cast as an AnyButtonView.
        // The layout must declare a view of that type under this id, or the cast check fails.
        target.txtSelectPlayerPop = Utils.findRequiredViewAsType(source, R.id.txtSelectPlayerPop, "field 'txtSelectPlayerPop'", AnyButtonView.class);
        target.linH2Members = Utils.findRequiredViewAsType(source, R.id.linH2Members, "field 'linH2Members'", LinearLayout.class);
        target.txtAddMembers = Utils.findRequiredViewAsType(source, R.id.txtAddMembers, "field 'txtAddMembers'", AnyTextView.class);
        target.imgAddGuests = Utils.findRequiredViewAsType(source, R.id.imgAddGuests, "field 'imgAddGuests'", ImageView.class);
        target.linAddMembersName = Utils.findRequiredViewAsType(source, R.id.linAddMembersName, "field 'linAddMembersName'", LinearLayout.class);
        target.txtComments = Utils.findRequiredViewAsType(source, R.id.txtComments, "field 'txtComments'", AnyEditTextView.class);
        target.txtBookNow = Utils.findRequiredViewAsType(source, R.id.txtBookNow, "field 'txtBookNow'", AnyButtonView.class);
        target.txtPlayer5 = Utils.findRequiredViewAsType(source, R.id.txtPlayer5, "field 'txtPlayer5'", AnyTextView.class);
        target.txtPlayer6 = Utils.findRequiredViewAsType(source, R.id.txtPlayer6, "field 'txtPlayer6'", AnyTextView.class);
        target.txtLblComments = Utils.findRequiredViewAsType(source, R.id.txtLblComments, "field 'txtLblComments'", AnyTextView.class);
        target.linComments = Utils.findRequiredViewAsType(source, R.id.linComments, "field 'linComments'", LinearLayout.class);
        target.txtLottery = Utils.findRequiredViewAsType(source, R.id.txtLottery, "field 'txtLottery'", AnyTextView.class);
        target.linLottery = Utils.findRequiredViewAsType(source, R.id.linLottery, "field 'linLottery'", LinearLayout.class);
        target.txtHoles1To9 = Utils.findRequiredViewAsType(source, R.id.txtHoles1To9, "field 'txtHoles1To9'", AnyTextView.class);
        target.txtHoles1To18 = Utils.findRequiredViewAsType(source, R.id.txtHoles1To18, "field 'txtHoles1To18'", AnyTextView.class);
        target.linCrossOver = Utils.findRequiredViewAsType(source, R.id.linCrossOver, "field 'linCrossOver'", LinearLayout.class);
        target.linH2Golfers = Utils.findRequiredViewAsType(source, R.id.linH2Golfers, "field 'linH2Golfers'", LinearLayout.class);
        target.txtCrossOverDetails = Utils.findRequiredViewAsType(source, R.id.txtCrossOverDetails, "field 'txtCrossOverDetails'", AnyTextView.class);
        target.txtLblHoles1To9 = Utils.findRequiredViewAsType(source, R.id.txtLblHoles1To9, "field 'txtLblHoles1To9'", AnyTextView.class);
        target.txtLblHoles1To18 = Utils.findRequiredViewAsType(source, R.id.txtLblHoles1To18, "field 'txtLblHoles1To18'", AnyTextView.class);
        target.linH2SelectHoles = Utils.findRequiredViewAsType(source, R.id.linH2SelectHoles, "field 'linH2SelectHoles'", LinearLayout.class);
        target.linH2SelectLastPlay = Utils.findRequiredViewAsType(source, R.id.linH2SelectLastPlay, "field 'linH2SelectLastPlay'", LinearLayout.class);
        // Only this lookup uses CustomNumberPicker; the two picker containers around it are plain
        // LinearLayouts.
        target.pickerGeneric = Utils.findRequiredViewAsType(source, R.id.pickerGeneric, "field 'pickerGeneric'", CustomNumberPicker.class);
        target.genericSinglePicker = Utils.findRequiredViewAsType(source, R.id.genericSinglePicker, "field 'genericSinglePicker'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.pickerGeneral, "field 'pickerGeneral'", LinearLayout.class);
    }

    /**
     * Must be called at most once per instance, typically when the fragment's view is destroyed,
     * so the fragment stops holding views that are gone.
     */
    @Override
    public void unbind() {
        // The target is copied to a local first so the field can be cleared before the view fields
        // are nulled.
        BookTeeTimeFragment target = this.target;
        // A second call finds target already null and throws, which surfaces a double unbind
        // instead of hiding it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here; a view field added above must also be
        // cleared here, or the fragment keeps a stale view after unbind.
        target.linGolfers = null;
        target.txtPlayer7 = null;
        target.txtPlayer8 = null;
        target.btnInviteBuddies = null;
        target.linInviteBuddies = null;
        target.btnTbd = null;
        target.linBtnLastPlay = null;
        target.txtLbGolfCourse = null;
        target.txtCourseTimingInfo = null;
        target.txtLableSelectGolfers = null;
        target.txtPlayer1 = null;
        target.txtPlayer2 = null;
        target.txtPlayer3 = null;
        target.txtPlayer4 = null;
        target.txtLableSelectHoles = null;
        target.txtHole1 = null;
        target.txtHole2 = null;
        target.txtHole9 = null;
        target.txtHole18 = null;
        target.txtSelectPlayers = null;
        target.txtSelectPlayerPop = null;
        target.linH2Members = null;
        target.txtAddMembers = null;
        target.imgAddGuests = null;
        target.linAddMembersName = null;
        target.txtComments = null;
        target.txtBookNow = null;
        target.txtPlayer5 = null;
        target.txtPlayer6 = null;
        target.txtLblComments = null;
        target.linComments = null;
        target.txtLottery = null;
        target.linLottery = null;
        target.txtHoles1To9 = null;
        target.txtHoles1To18 = null;
        target.linCrossOver = null;
        target.linH2Golfers = null;
        target.txtCrossOverDetails = null;
        target.txtLblHoles1To9 = null;
        target.txtLblHoles1To18 = null;
        target.linH2SelectHoles = null;
        target.linH2SelectLastPlay = null;
        target.pickerGeneric = null;
        target.genericSinglePicker = null;
        target.scrollView = null;
        target.pickerGeneral = null;
    }
}
