/*
 * Finds every view of the membership card screen in an inflated layout, casts it to its expected
 * widget type and stores it in the matching field of MemberShipCardFragment; unbind later sets
 * each of those fields back to null. The constructor must run after the layout is inflated, and a
 * binding can be unbound only once, since a second call throws. The fields assigned in the
 * constructor and the fields cleared in unbind are the same set, so a field added to one needs
 * adding to the other.
 */
package com.normevo.larchmont.fragments.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.customviews.SlowRecyclerView;

/**
 * Binding the views to reduce findViewById
 */

public class MemberShipCardFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that owns the bound fields; it is non-null between construction and the first
     * unbind, and a null value marks the binding as released.
     */
    private MemberShipCardFragment target;

    /**
     * Every lookup here is required: a missing id or a view of the wrong type throws at once, with
     * the quoted field description in the message, so the layout must provide all of these ids.
     */
    public MemberShipCardFragment_ViewBinding(MemberShipCardFragment target, View source) {
        this.target = target;

        // Field names do not always match their ids: txtCheckInInfo reads from R.id.txtInfo and
        // profilePicture from R.id.pictureRound.
        target.txtCheckInInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtCheckInInfo'", AnyTextView.class);
        target.imgCross = Utils.findRequiredViewAsType(source, R.id.imgCross, "field 'imgCross'", ImageView.class);
        target.profilePicture = Utils.findRequiredViewAsType(source, R.id.pictureRound, "field 'profilePicture'", RoundedImageView.class);
        target.txtLblWelcome = Utils.findRequiredViewAsType(source, R.id.txtLblWelcome, "field 'txtLblWelcome'", AnyTextView.class);
        target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", AnyTextView.class);
        target.linTop = Utils.findRequiredViewAsType(source, R.id.linTop, "field 'linTop'", LinearLayout.class);
        target.linContent = Utils.findRequiredViewAsType(source, R.id.linContent, "field 'linContent'", LinearLayout.class);

        target.txtLine1 = Utils.findRequiredViewAsType(source, R.id.txtLine1, "field 'txtLine1'", AnyTextView.class);
        target.txtLine2 = Utils.findRequiredViewAsType(source, R.id.txtLine2, "field 'txtLine2'", AnyTextView.class);
        target.txtLine3 = Utils.findRequiredViewAsType(source, R.id.txtLine3, "field 'txtLine3'", AnyTextView.class);
        target.txtLine4 = Utils.findRequiredViewAsType(source, R.id.txtLine4, "field 'txtLine4'", AnyTextView.class);

        // Two card lists are bound: this ScrollListenerListView under listMemberCards, and below
        // it a SlowRecyclerView under listViewMemberCards, so both ids must be present in the
        // layout.
        target.listMemberCards = Utils.findRequiredViewAsType(source, R.id.listMemberCards, "field 'listMemberCards'", ScrollListenerListView.class);
        target.imgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'imgEdit'", ImageView.class);
        target.prgImage = Utils.findRequiredViewAsType(source, R.id.prgImage, "field 'prgImage'", ProgressBar.class);

        target.txtLine5 = Utils.findRequiredViewAsType(source, R.id.txtLine5, "field 'txtLine5'", AnyTextView.class);

        target.btnCheckIn = Utils.findRequiredViewAsType(source, R.id.btnCheckIn, "field 'btnCheckIn'", AnyButtonView.class);
        target.relRightSide = Utils.findRequiredViewAsType(source, R.id.relRightSide, "field 'relRightSide'", RelativeLayout.class);
        // findRequiredView only checks that the id exists and does no cast, so imgShadow is held
        // as a plain View.
        target.imgShadow = Utils.findRequiredView(source, R.id.imgShadow, "field 'imgShadow'");




        // Id R.id.listMemberCardsView fills field listViewMemberCards; its name is close to
        // listMemberCards, so check which list an edit is meant for.
        target.listViewMemberCards = Utils.findRequiredViewAsType(source, R.id.listMemberCardsView, "field 'listViewMemberCards'", SlowRecyclerView.class);
        target.centerIndicator = Utils.findRequiredViewAsType(source, R.id.centerIndicator, "field 'centerIndicator'", TextView.class);
        target.linCards = Utils.findRequiredViewAsType(source, R.id.linCards, "field 'linCards'", LinearLayout.class);
        target.relPicture = Utils.findRequiredViewAsType(source, R.id.relPicture, "field 'relPicture'", RelativeLayout.class);

    }

    @Override
    public void unbind() {
        MemberShipCardFragment target = this.target;
        // A null target means unbind has already run; clearing this.target before the fields makes
        // any repeat call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field the constructor set is nulled so the fragment no longer holds views from the
        // released layout.
        target.txtCheckInInfo = null;
        target.imgCross = null;
        target.profilePicture = null;
        target.txtLblWelcome = null;
        target.txtUserName=null;
        target.linTop = null;
        target.linContent = null;


        target.txtLine1 = null;
        target.txtLine2 = null;
        target.txtLine3 = null;
        target.txtLine4 = null;
        target.listMemberCards = null;

        target.imgEdit = null;
        target.prgImage = null;
        target.txtLine5 = null;
        target.btnCheckIn = null;

        target.relRightSide = null;
        // imgShadow is released the same way as the typed views; the different lookup used for it
        // does not change how it is cleared.
        target.imgShadow = null;

        target.listViewMemberCards= null;
        target.centerIndicator=null;
        target.linCards=null;
        target.relPicture=null;

    }
}
