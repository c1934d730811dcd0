/*
 * Looks up each view the check-in screen needs inside an inflated layout and stores it in the
 * matching field of MemberCheckInFragment, then sets those same fields back to null when unbind is
 * called. The constructor must run after the layout is inflated, and unbind may run only once per
 * binding. The fields nulled in unbind mirror the ones the constructor sets, so a field added to
 * one needs adding to the other.
 */
package com.normevo.larchmont.fragments.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;

/**
 * Binding the views to reduce findViewById
 */

public class MemberCheckInFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields receive the views; the constructor sets it and unbind clears it, so a
     * null here marks the binding as already released.
     */
    private MemberCheckInFragment target;

    /**
     * Each lookup searches source by id and casts the view to the given class; if an id is missing
     * from the layout or the view has another type, the call throws and names the field from its
     * quoted description, so the layout must contain every id listed here.
     */
    public MemberCheckInFragment_ViewBinding(MemberCheckInFragment target, View source) {
        this.target = target;

        // The field name differs from its id: txtCheckInInfo is filled from R.id.txtInfo, so
        // renaming either side means checking the other.
        target.txtCheckInInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtCheckInInfo'", AnyTextView.class);
        target.imgCross = Utils.findRequiredViewAsType(source, R.id.imgCross, "field 'imgCross'", ImageView.class);
        // The rounded profile image comes from R.id.pictureRound, again under a field name unlike
        // its id.
        target.profilePicture = Utils.findRequiredViewAsType(source, R.id.pictureRound, "field 'profilePicture'", RoundedImageView.class);
        target.imgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'imgEdit'", ImageView.class);
        target.prgImage = Utils.findRequiredViewAsType(source, R.id.prgImage, "field 'prgImage'", ProgressBar.class);




        target.txtLblWelcome = Utils.findRequiredViewAsType(source, R.id.txtLblWelcome, "field 'txtLblWelcome'", AnyTextView.class);
        target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", AnyTextView.class);
        target.txtLine1 = Utils.findRequiredViewAsType(source, R.id.txtLine1, "field 'txtLine1'", AnyTextView.class);
        target.txtLine2 = Utils.findRequiredViewAsType(source, R.id.txtLine2, "field 'txtLine2'", AnyTextView.class);
        target.txtLine3 = Utils.findRequiredViewAsType(source, R.id.txtLine3, "field 'txtLine3'", AnyTextView.class);
        target.txtLine4 = Utils.findRequiredViewAsType(source, R.id.txtLine4, "field 'txtLine4'", AnyTextView.class);
        target.linTop = Utils.findRequiredViewAsType(source, R.id.linTop, "field 'linTop'", LinearLayout.class);
        target.linContent = Utils.findRequiredViewAsType(source, R.id.linContent, "field 'linContent'", LinearLayout.class);




        target.txtCheckIn = Utils.findRequiredViewAsType(source, R.id.txtCheckIn, "field 'txtCheckIn'", AnyTextView.class);
        target.txtCLubInfo = Utils.findRequiredViewAsType(source, R.id.txtCLubInfo, "field 'txtCLubInfo'", AnyTextView.class);



    }

    @Override
    public void unbind() {
        MemberCheckInFragment target = this.target;
        // Copying target to a local and nulling the field before the views are cleared makes a
        // second unbind throw here instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references releases the fragment's hold on the views of the old layout; a
        // field set in the constructor but left out here would keep its view referenced.
        target.txtCheckInInfo = null;
        target.imgCross = null;
        target.profilePicture = null;
        target.imgEdit = null;
        target.prgImage = null;



        target.txtLblWelcome = null;
        target.txtUserName=null;
        target.txtLine1 = null;
        target.txtLine2 = null;
        target.txtLine3 = null;
        target.txtLine4 = null;
        target.linTop = null;
        target.linContent = null;


        target.txtCheckIn=null;
        target.txtCLubInfo = null;

    }
}
