/*
 * Binds view fields of an RTeeTimeFragmentView to children of a layout root and later releases
 * them, following the ButterKnife Unbinder contract. The constructor looks up each view by
 * resource id with Utils.findRequiredViewAsType or Utils.findRequiredView and writes it straight
 * into the target's fields. Those fields must therefore be reachable from this package and of a
 * type the found view can be assigned to. unbind reverses the work by nulling the same fields and
 * dropping the target reference. The expected order is one construction and then at most one
 * unbind, since a second unbind throws.
 */
package com.normevo.larchmont.fragments.teetime.multireservationteetime;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPickerTeeTime;

public class RTeeTimeFragmentView_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; unbind treats a null value as proof that the
     * bindings are already gone, so clearing it is what makes a repeated unbind fail.
     */
    private RTeeTimeFragmentView target;

    /**
     * Convenience form for a target that is itself the root to search. It passes the target as
     * both the field owner and the lookup root, so every id below must exist inside the
     * RTeeTimeFragmentView's own hierarchy.
     */
    public RTeeTimeFragmentView_ViewBinding(RTeeTimeFragmentView target) {
        this(target, target);
    }

    /**
     * source is the root searched for each id, and target receives the views found there. Lookups
     * run one by one in the order written. If an id is missing or has the wrong class, an
     * exception stops binding: fields assigned before that point stay set and the remaining fields
     * keep their old values.
     */
    public RTeeTimeFragmentView_ViewBinding(RTeeTimeFragmentView target, View source) {
        // Recorded before any lookup because unbind later needs it both to reach the fields and to
        // detect a second call.
        this.target = target;

        // The quoted description only feeds the exception message when the id is absent or the
        // view is not an AnyTextView, so that the failure names the field involved.
        target.txtLbGolfCourse = Utils.findRequiredViewAsType(source, R.id.txtLbGolfCourse, "field 'txtLbGolfCourse'", AnyTextView.class);
        target.txtCourseTimingInfo = Utils.findRequiredViewAsType(source, R.id.txtCourseTimingInfo, "field 'txtCourseTimingInfo'", AnyTextView.class);
        target.txtLableSelectGolfers = Utils.findRequiredViewAsType(source, R.id.txtLableSelectGolfers, "field 'txtLableSelectGolfers'", AnyTextView.class);
        target.linH2Golfers = Utils.findRequiredViewAsType(source, R.id.linH2Golfers, "field 'linH2Golfers'", LinearLayout.class);
        target.txtLableSelectHoles = Utils.findRequiredViewAsType(source, R.id.txtLableSelectHoles, "field 'txtLableSelectHoles'", AnyTextView.class);
        target.txtHole9 = Utils.findRequiredViewAsType(source, R.id.txtHole9, "field 'txtHole9'", AnyTextView.class);
        target.txtHole18 = Utils.findRequiredViewAsType(source, R.id.txtHole18, "field 'txtHole18'", AnyTextView.class);
        target.linH2SelectHoles = Utils.findRequiredViewAsType(source, R.id.linH2SelectHoles, "field 'linH2SelectHoles'", LinearLayout.class);
        target.txtLottery = Utils.findRequiredViewAsType(source, R.id.txtLottery, "field 'txtLottery'", AnyTextView.class);
        target.linLottery = Utils.findRequiredViewAsType(source, R.id.linLottery, "field 'linLottery'", LinearLayout.class);
        target.txtSelectPlayers = Utils.findRequiredViewAsType(source, R.id.txtSelectPlayers, "field 'txtSelectPlayers'", AnyTextView.class);
        target.btnInviteBuddies = Utils.findRequiredViewAsType(source, R.id.btnInviteBuddies, "field 'btnInviteBuddies'", AnyButtonView.class);
        target.linInviteBuddies = Utils.findRequiredViewAsType(source, R.id.linInviteBuddies, "field 'linInviteBuddies'", LinearLayout.class);
        target.btnLastReservations = Utils.findRequiredViewAsType(source, R.id.btnLastReservations, "field 'btnLastReservations'", AnyButtonView.class);
        target.linBtnLastPlay = Utils.findRequiredViewAsType(source, R.id.linBtnLastPlay, "field 'linBtnLastPlay'", LinearLayout.class);
        target.linH2SelectLastPlay = Utils.findRequiredViewAsType(source, R.id.linH2SelectLastPlay, "field 'linH2SelectLastPlay'", LinearLayout.class);
        // These ids are snake_case and differ from the camelCase fields they fill. Renaming either
        // the layout id or the field means changing this line to match; the quoted field name
        // affects only error text.
        target.txtCrossOverDetails = Utils.findRequiredViewAsType(source, R.id.txt_cross_over_details, "field 'txtCrossOverDetails'", TextView.class);
        target.txtLblHoles1To9 = Utils.findRequiredViewAsType(source, R.id.txt_lbl_holes_1_9, "field 'txtLblHoles1To9'", TextView.class);
        target.txtHoles1To9 = Utils.findRequiredViewAsType(source, R.id.txt_holes_1_9, "field 'txtHoles1To9'", TextView.class);
        target.txtLblHoles1To18 = Utils.findRequiredViewAsType(source, R.id.txt_lbl_holes_1_18, "field 'txtLblHoles1To18'", TextView.class);
        target.txtHoles1To18 = Utils.findRequiredViewAsType(source, R.id.txt_holes_1_18, "field 'txtHoles1To18'", TextView.class);
        target.linCrossOver = Utils.findRequiredViewAsType(source, R.id.linCrossOver, "field 'linCrossOver'", LinearLayout.class);
        target.txtAddMembers = Utils.findRequiredViewAsType(source, R.id.txtAddMembers, "field 'txtAddMembers'", AnyTextView.class);
        target.btnTbd = Utils.findRequiredViewAsType(source, R.id.btnTbd, "field 'btnTbd'", AnyButtonView.class);
        target.imgAddGuests = Utils.findRequiredViewAsType(source, R.id.imgAddGuests, "field 'imgAddGuests'", ImageView.class);
        target.linH2Members = Utils.findRequiredViewAsType(source, R.id.linH2Members, "field 'linH2Members'", LinearLayout.class);
        target.linAddMembersName = Utils.findRequiredViewAsType(source, R.id.linAddMembersName, "field 'linAddMembersName'", LinearLayout.class);
        target.txtLblComments = Utils.findRequiredViewAsType(source, R.id.txtLblComments, "field 'txtLblComments'", AnyTextView.class);
        target.txtComments = Utils.findRequiredViewAsType(source, R.id.txtComments, "field 'txtComments'", EditText.class);
        target.txtBookNow = Utils.findRequiredViewAsType(source, R.id.txtBookNow, "field 'txtBookNow'", Button.class);
        target.linComments = Utils.findRequiredViewAsType(source, R.id.linComments, "field 'linComments'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        // The view at pickerGeneric must be a CustomNumberPickerTeeTime or a subclass of it. A
        // plain NumberPicker at this id fails the class check when binding.
        target.pickerGeneric = Utils.findRequiredViewAsType(source, R.id.pickerGeneric, "field 'pickerGeneric'", CustomNumberPickerTeeTime.class);
        target.genericSinglePicker = Utils.findRequiredViewAsType(source, R.id.genericSinglePicker, "field 'genericSinglePicker'", LinearLayout.class);
        target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.pickerGeneral, "field 'pickerGeneral'", LinearLayout.class);
        target.recyclerPlayerTeeTimes = Utils.findRequiredViewAsType(source, R.id.recyclerPlayerTeeTimes, "field 'recyclerPlayerTeeTimes'", RecyclerView.class);
        // The eight player labels are bound one id at a time. Adding another slot needs a layout
        // id, a field, a line here and a matching null line in unbind.
        target.txtPlayer1 = Utils.findRequiredViewAsType(source, R.id.txtPlayer1, "field 'txtPlayer1'", AnyTextView.class);
        target.txtPlayer2 = Utils.findRequiredViewAsType(source, R.id.txtPlayer2, "field 'txtPlayer2'", AnyTextView.class);
        target.txtPlayer3 = Utils.findRequiredViewAsType(source, R.id.txtPlayer3, "field 'txtPlayer3'", AnyTextView.class);
        target.txtPlayer4 = Utils.findRequiredViewAsType(source, R.id.txtPlayer4, "field 'txtPlayer4'", AnyTextView.class);
        target.txtPlayer5 = Utils.findRequiredViewAsType(source, R.id.txtPlayer5, "field 'txtPlayer5'", AnyTextView.class);
        target.txtPlayer6 = Utils.findRequiredViewAsType(source, R.id.txtPlayer6, "field 'txtPlayer6'", AnyTextView.class);
        target.txtPlayer7 = Utils.findRequiredViewAsType(source, R.id.txtPlayer7, "field 'txtPlayer7'", AnyTextView.class);
        target.txtPlayer8 = Utils.findRequiredViewAsType(source, R.id.txtPlayer8, "field 'txtPlayer8'", AnyTextView.class);
        target.linGolfers = Utils.findRequiredViewAsType(source, R.id.linGolfers, "field 'linGolfers'", LinearLayout.class);
        target.checkLinkGroups = Utils.findRequiredViewAsType(source, R.id.checkLinkGroups, "field 'checkLinkGroups'", CheckBox.class);
        target.checkBreakLinkAllow = Utils.findRequiredViewAsType(source, R.id.checkBreakLinkAllow, "field 'checkBreakLinkAllow'", CheckBox.class);
        target.linLinkBreak = Utils.findRequiredViewAsType(source, R.id.linLinkBreak, "field 'linLinkBreak'", LinearLayout.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
        target.linAllGolfers = Utils.findRequiredViewAsType(source, R.id.linAllGolfers, "field 'linAllGolfers'", RelativeLayout.class);
        target.relRoot = Utils.findRequiredViewAsType(source, R.id.relRoot, "field 'relRoot'", RelativeLayout.class);
        target.linGolfInfo = Utils.findRequiredViewAsType(source, R.id.linGolfInfo, "field 'linGolfInfo'", LinearLayout.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
        // findRequiredView skips the class check and returns a plain View, so only the presence of
        // viewDivider is required, whatever its widget type.
        target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
        target.cardViewMemberSearch = Utils.findRequiredViewAsType(source, R.id.card_view_member_search, "field 'cardViewMemberSearch'", CardView.class);
    }

    @Override
    public void unbind() {
        // The reference is copied to a local so the shared field can be cleared before the fields
        // are nulled through the copy.
        RTeeTimeFragmentView target = this.target;
        // Each binder supports one unbind; calling it again after the target has been cleared
        // throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the target's references to the views found at bind time, so
        // these fields no longer keep that hierarchy reachable. Any field added to the constructor
        // needs a matching line in this list.
        target.txtLbGolfCourse = null;
        target.txtCourseTimingInfo = null;
        target.txtLableSelectGolfers = null;
        target.linH2Golfers = null;
        target.txtLableSelectHoles = null;
        target.txtHole9 = null;
        target.txtHole18 = null;
        target.linH2SelectHoles = null;
        target.txtLottery = null;
        target.linLottery = null;
        target.txtSelectPlayers = null;
        target.btnInviteBuddies = null;
        target.linInviteBuddies = null;
        target.btnLastReservations = null;
        target.linBtnLastPlay = null;
        target.linH2SelectLastPlay = null;
        target.txtCrossOverDetails = null;
        target.txtLblHoles1To9 = null;
        target.txtHoles1To9 = null;
        target.txtLblHoles1To18 = null;
        target.txtHoles1To18 = null;
        target.linCrossOver = null;
        target.txtAddMembers = null;
        target.btnTbd = null;
        target.imgAddGuests = null;
        target.linH2Members = null;
        target.linAddMembersName = null;
        target.txtLblComments = null;
        target.txtComments = null;
        target.txtBookNow = null;
        target.linComments = null;
        target.scrollView = null;
        target.pickerGeneric = null;
        target.genericSinglePicker = null;
        target.pickerGeneral = null;
        target.recyclerPlayerTeeTimes = null;
        target.txtPlayer1 = null;
        target.txtPlayer2 = null;
        target.txtPlayer3 = null;
        target.txtPlayer4 = null;
        target.txtPlayer5 = null;
        target.txtPlayer6 = null;
        target.txtPlayer7 = null;
        target.txtPlayer8 = null;
        target.linGolfers = null;
        target.checkLinkGroups = null;
        target.checkBreakLinkAllow = null;
        target.linLinkBreak = null;
        target.btnCancel = null;
        target.linAllGolfers = null;
        target.relRoot = null;
        target.linGolfInfo = null;
        target.txtDate = null;
        target.viewDivider = null;
        // After this line every bound field of the target is null, so target code that runs after
        // unbind has to check these fields before using them.
        target.cardViewMemberSearch = null;
    }
}
