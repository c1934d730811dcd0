/*
 * Connects an RTeeTimeFragment to the views inside a given root. The single constructor looks up
 * each id in source and writes the result into a field of the fragment; unbind sets every one of
 * those fields back to null. Most lookups also check the view's class, but viewDivider,
 * dividerlastPlay and viewDividerSpace are fetched without a type check. Create one binder per
 * root and call unbind at most once, because a second call throws IllegalStateException.
 */
package com.normevo.larchmont.fragments.teetime.multireservationteetime;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;

public class RTeeTimeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind reads it to tell live bindings from cleared
   * ones.
   */
  private RTeeTimeFragment target;

  /**
   * Only the two-argument form exists, so callers always pass the root to search explicitly. Every
   * id below must be inside that root; otherwise binding stops with an exception, leaving earlier
   * fields assigned and later ones untouched.
   */
  public RTeeTimeFragment_ViewBinding(RTeeTimeFragment target, View source) {
    this.target = target;

    // Most text fields here are checked only as TextView, so any TextView subclass can sit at
    // these ids, and the fragment's fields must be declared as TextView or a supertype of it.
    target.txtLbGolfCourse = Utils.findRequiredViewAsType(source, R.id.txtLbGolfCourse, "field 'txtLbGolfCourse'", TextView.class);
    target.txtCourseTimingInfo = Utils.findRequiredViewAsType(source, R.id.txtCourseTimingInfo, "field 'txtCourseTimingInfo'", TextView.class);
    target.txtLableSelectGolfers = Utils.findRequiredViewAsType(source, R.id.txtLableSelectGolfers, "field 'txtLableSelectGolfers'", TextView.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
    // Like viewDivider just above, this divider is fetched with findRequiredView, so its presence
    // is checked but not its class.
    target.dividerlastPlay = Utils.findRequiredView(source, R.id.dividerlastPlay, "field 'dividerlastPlay'");
    target.linH2Golfers = Utils.findRequiredViewAsType(source, R.id.linH2Golfers, "field 'linH2Golfers'", LinearLayout.class);
    target.txtLableSelectHoles = Utils.findRequiredViewAsType(source, R.id.txtLableSelectHoles, "field 'txtLableSelectHoles'", TextView.class);
    target.txtHole9 = Utils.findRequiredViewAsType(source, R.id.txtHole9, "field 'txtHole9'", TextView.class);
    target.txtHole18 = Utils.findRequiredViewAsType(source, R.id.txtHole18, "field 'txtHole18'", TextView.class);
    target.linH2SelectHoles = Utils.findRequiredViewAsType(source, R.id.linH2SelectHoles, "field 'linH2SelectHoles'", LinearLayout.class);
    target.txtLottery = Utils.findRequiredViewAsType(source, R.id.txtLottery, "field 'txtLottery'", TextView.class);
    target.linLottery = Utils.findRequiredViewAsType(source, R.id.linLottery, "field 'linLottery'", LinearLayout.class);
    target.txtSelectPlayers = Utils.findRequiredViewAsType(source, R.id.txtSelectPlayers, "field 'txtSelectPlayers'", TextView.class);
    target.btnInviteBuddies = Utils.findRequiredViewAsType(source, R.id.btnInviteBuddies, "field 'btnInviteBuddies'", AnyButtonView.class);
    target.linInviteBuddies = Utils.findRequiredViewAsType(source, R.id.linInviteBuddies, "field 'linInviteBuddies'", LinearLayout.class);
    // btnLastReservations is checked as a plain Button, while btnInviteBuddies and btnTbd must be
    // AnyButtonView. A layout that swaps these widget types fails at bind time.
    target.btnLastReservations = Utils.findRequiredViewAsType(source, R.id.btnLastReservations, "field 'btnLastReservations'", Button.class);
    target.linBtnLastPlay = Utils.findRequiredViewAsType(source, R.id.linBtnLastPlay, "field 'linBtnLastPlay'", LinearLayout.class);
    target.linH2SelectLastPlay = Utils.findRequiredViewAsType(source, R.id.linH2SelectLastPlay, "field 'linH2SelectLastPlay'", LinearLayout.class);
    // These ids are snake_case and do not match their camelCase fields. Renaming the layout id or
    // the field means updating this line; the quoted name only appears in error messages.
    target.txtCrossOverDetails = Utils.findRequiredViewAsType(source, R.id.txt_cross_over_details, "field 'txtCrossOverDetails'", TextView.class);
    target.txtLblHoles1To9 = Utils.findRequiredViewAsType(source, R.id.txt_lbl_holes_1_9, "field 'txtLblHoles1To9'", TextView.class);
    target.txtHoles1To9 = Utils.findRequiredViewAsType(source, R.id.txt_holes_1_9, "field 'txtHoles1To9'", TextView.class);
    target.txtLblHoles1To18 = Utils.findRequiredViewAsType(source, R.id.txt_lbl_holes_1_18, "field 'txtLblHoles1To18'", TextView.class);
    target.txtHoles1To18 = Utils.findRequiredViewAsType(source, R.id.txt_holes_1_18, "field 'txtHoles1To18'", TextView.class);
    target.linCrossOver = Utils.findRequiredViewAsType(source, R.id.linCrossOver, "field 'linCrossOver'", LinearLayout.class);
    target.txtAddMembers = Utils.findRequiredViewAsType(source, R.id.txtAddMembers, "field 'txtAddMembers'", TextView.class);
    target.btnTbd = Utils.findRequiredViewAsType(source, R.id.btnTbd, "field 'btnTbd'", AnyButtonView.class);
    target.imgAddGuests = Utils.findRequiredViewAsType(source, R.id.imgAddGuests, "field 'imgAddGuests'", ImageView.class);
    target.linH2Members = Utils.findRequiredViewAsType(source, R.id.linH2Members, "field 'linH2Members'", LinearLayout.class);
    target.txtLblComments = Utils.findRequiredViewAsType(source, R.id.txtLblComments, "field 'txtLblComments'", TextView.class);
    target.txtComments = Utils.findRequiredViewAsType(source, R.id.txtComments, "field 'txtComments'", EditText.class);
    target.txtBookNow = Utils.findRequiredViewAsType(source, R.id.txtBookNow, "field 'txtBookNow'", Button.class);
    target.linComments = Utils.findRequiredViewAsType(source, R.id.linComments, "field 'linComments'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    // pickerGeneric must be an android.widget.NumberPicker or a subclass of it, or the class check
    // throws.
    target.pickerGeneric = Utils.findRequiredViewAsType(source, R.id.pickerGeneric, "field 'pickerGeneric'", NumberPicker.class);
    target.genericSinglePicker = Utils.findRequiredViewAsType(source, R.id.genericSinglePicker, "field 'genericSinglePicker'", LinearLayout.class);
    target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.pickerGeneral, "field 'pickerGeneral'", LinearLayout.class);
    target.recyclerPlayerTeeTimes = Utils.findRequiredViewAsType(source, R.id.recyclerPlayerTeeTimes, "field 'recyclerPlayerTeeTimes'", RecyclerView.class);
    // Each of the eight player labels has its own id and field. Adding a slot needs a layout id, a
    // field, a line here and a null line in unbind.
    target.txtPlayer1 = Utils.findRequiredViewAsType(source, R.id.txtPlayer1, "field 'txtPlayer1'", TextView.class);
    target.txtPlayer2 = Utils.findRequiredViewAsType(source, R.id.txtPlayer2, "field 'txtPlayer2'", TextView.class);
    target.txtPlayer3 = Utils.findRequiredViewAsType(source, R.id.txtPlayer3, "field 'txtPlayer3'", TextView.class);
    target.txtPlayer4 = Utils.findRequiredViewAsType(source, R.id.txtPlayer4, "field 'txtPlayer4'", TextView.class);
    target.txtPlayer5 = Utils.findRequiredViewAsType(source, R.id.txtPlayer5, "field 'txtPlayer5'", TextView.class);
    target.txtPlayer6 = Utils.findRequiredViewAsType(source, R.id.txtPlayer6, "field 'txtPlayer6'", TextView.class);
    target.txtPlayer7 = Utils.findRequiredViewAsType(source, R.id.txtPlayer7, "field 'txtPlayer7'", TextView.class);
    target.txtPlayer8 = Utils.findRequiredViewAsType(source, R.id.txtPlayer8, "field 'txtPlayer8'", TextView.class);
    target.linGolfers = Utils.findRequiredViewAsType(source, R.id.linGolfers, "field 'linGolfers'", LinearLayout.class);
    target.checkLinkGroups = Utils.findRequiredViewAsType(source, R.id.checkLinkGroups, "field 'checkLinkGroups'", CheckBox.class);
    target.checkBreakLinkAllow = Utils.findRequiredViewAsType(source, R.id.checkBreakLinkAllow, "field 'checkBreakLinkAllow'", CheckBox.class);
    target.linLinkBreak = Utils.findRequiredViewAsType(source, R.id.linLinkBreak, "field 'linLinkBreak'", LinearLayout.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.linAllGolfers = Utils.findRequiredViewAsType(source, R.id.linAllGolfers, "field 'linAllGolfers'", RelativeLayout.class);
    target.relRoot = Utils.findRequiredViewAsType(source, R.id.relRoot, "field 'relRoot'", RelativeLayout.class);
    target.linGolfInfo = Utils.findRequiredViewAsType(source, R.id.linGolfInfo, "field 'linGolfInfo'", LinearLayout.class);
    // Bound untyped like the other dividers, so only its existence in the layout is enforced.
    target.viewDividerSpace = Utils.findRequiredView(source, R.id.viewDividerSpace, "field 'viewDividerSpace'");
    target.linTopView = Utils.findRequiredViewAsType(source, R.id.linTopView, "field 'linTopView'", LinearLayout.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    // card_view_member_search must be an androidx CardView. This is the last lookup, so a failure
    // in any earlier lookup leaves this field unassigned.
    target.cardViewMemberSearch = Utils.findRequiredViewAsType(source, R.id.card_view_member_search, "field 'cardViewMemberSearch'", CardView.class);
  }

  @Override
  public void unbind() {
    // The target is taken into a local so the shared field can be cleared first while the fields
    // are still nulled through the copy.
    RTeeTimeFragment target = this.target;
    // A repeated unbind finds the field already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, in the same order, so the fragment stops
    // referring to views from the bound root. A field added to the constructor needs a matching
    // line in this list.
    target.txtLbGolfCourse = null;
    target.txtCourseTimingInfo = null;
    target.txtLableSelectGolfers = null;
    target.viewDivider = null;
    target.dividerlastPlay = null;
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
    target.viewDividerSpace = null;
    target.linTopView = null;
    target.txtDate = null;
    // Once this runs, every bound field of the fragment is null, so fragment code that may run
    // after unbind must check these fields before use.
    target.cardViewMemberSearch = null;
  }
}
