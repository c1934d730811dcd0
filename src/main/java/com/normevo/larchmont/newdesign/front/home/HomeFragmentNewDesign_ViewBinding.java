/*
 * Binds the views of HomeFragmentNewDesign's layout to its fields and later releases them,
 * following the Butter Knife Unbinder pattern. The constructor looks up each view by id under the
 * given source view and assigns it straight to a field of the fragment, so those fields must be
 * reachable from this package (not private). unbind reverses the constructor: it forgets the
 * fragment and sets every bound field back to null, so the fragment no longer holds those views.
 * The binding is single-use: once unbind has run, a second call throws.
 */
package com.normevo.larchmont.newdesign.front.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.PrimaryTextView;
import com.normevo.larchmont.customviews.TitleTextView;

public class HomeFragmentNewDesign_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields get populated; it becomes null after unbind, and that null is what
     * marks the binding as cleared.
     */
    private HomeFragmentNewDesign target;

    /**
     * source is the root of the fragment's inflated layout; every id below must exist somewhere
     * beneath it.
     */
    public HomeFragmentNewDesign_ViewBinding(HomeFragmentNewDesign target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once with an IllegalStateException naming the field (the
        // quoted string) if the id is missing or the view is not of the given class, so a layout
        // change that drops or retypes one of these views breaks binding here instead of leaving a
        // null field.
        target.linUI = Utils.findRequiredViewAsType(source, R.id.linUI, "field 'linUI'", LinearLayout.class);
        target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
        target.txtWelcomeMessage = Utils.findRequiredViewAsType(source, R.id.txtWelcomeMessage, "field 'txtWelcomeMessage'", PrimaryTextView.class);
        target.txtBottomMessage = Utils.findRequiredViewAsType(source, R.id.txtBottomMessage, "field 'txtBottomMessage'", TitleTextView.class);
        target.linTopCenter = Utils.findRequiredViewAsType(source, R.id.linTopCenter, "field 'linTopCenter'", LinearLayout.class);
        target.linBottomTop = Utils.findRequiredViewAsType(source, R.id.linBottomTop, "field 'linBottomTop'", LinearLayout.class);
        target.linBottomBottom = Utils.findRequiredViewAsType(source, R.id.linBottomBottom, "field 'linBottomBottom'", LinearLayout.class);
        target.linBottom = Utils.findRequiredViewAsType(source, R.id.linBottom, "field 'linBottom'", LinearLayout.class);
        target.linTop = Utils.findRequiredViewAsType(source, R.id.linTop, "field 'linTop'", LinearLayout.class);
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
        target.linLogo = Utils.findRequiredViewAsType(source, R.id.linLogo, "field 'linLogo'", LinearLayout.class);
        target.linEmpty = Utils.findRequiredViewAsType(source, R.id.linEmpty, "field 'linEmpty'", LinearLayout.class);
        // Each of the three value slots is bound as a title, a description and its containing
        // LinearLayout, numbered 1 to 3.
        target.txtValue1 = Utils.findRequiredViewAsType(source, R.id.txtValue1, "field 'txtValue1'", TitleTextView.class);
        target.txtValue1Description = Utils.findRequiredViewAsType(source, R.id.txtValue1Description, "field 'txtValue1Description'", PrimaryTextView.class);
        target.linPart1 = Utils.findRequiredViewAsType(source, R.id.linPart1, "field 'linPart1'", LinearLayout.class);
        target.txtValue2 = Utils.findRequiredViewAsType(source, R.id.txtValue2, "field 'txtValue2'", TitleTextView.class);
        target.txtValue2Description = Utils.findRequiredViewAsType(source, R.id.txtValue2Description, "field 'txtValue2Description'", PrimaryTextView.class);
        target.linPart2 = Utils.findRequiredViewAsType(source, R.id.linPart2, "field 'linPart2'", LinearLayout.class);
        target.txtValue3 = Utils.findRequiredViewAsType(source, R.id.txtValue3, "field 'txtValue3'", TitleTextView.class);
        target.txtValue3Description = Utils.findRequiredViewAsType(source, R.id.txtValue3Description, "field 'txtValue3Description'", PrimaryTextView.class);
        target.linPart3 = Utils.findRequiredViewAsType(source, R.id.linPart3, "field 'linPart3'", LinearLayout.class);
        target.imgBell = Utils.findRequiredViewAsType(source, R.id.imgBell, "field 'imgBell'", ImageView.class);
        target.imgGlances = Utils.findRequiredViewAsType(source, R.id.imgGlances, "field 'imgGlances'", ImageView.class);
        target.linRight = Utils.findRequiredViewAsType(source, R.id.linRight, "field 'linRight'", LinearLayout.class);
        // Despite the img prefix, this view, imgCheck and imgRedCircleCheck are bound as TextView,
        // so the layout must declare text views (or subclasses) under these ids.
        target.imgRedCircle = Utils.findRequiredViewAsType(source, R.id.imgRedCircle, "field 'imgRedCircle'", TextView.class);
        target.imgDefaultBanner = Utils.findRequiredViewAsType(source, R.id.imgDefaultBanner, "field 'imgDefaultBanner'", ImageView.class);
        // findRequiredView only checks that the view exists and returns a plain View, so
        // viewDummy, viewDummy1, viewAnimation and the three dividers may be any view type in the
        // layout.
        target.viewDummy = Utils.findRequiredView(source, R.id.viewDummy, "field 'viewDummy'");
        target.imgCheck = Utils.findRequiredViewAsType(source, R.id.imgCheck, "field 'imgCheck'", TextView.class);
        target.viewDummy1 = Utils.findRequiredView(source, R.id.viewDummy1, "field 'viewDummy1'");
        target.imgRedCircleCheck = Utils.findRequiredViewAsType(source, R.id.imgRedCircleCheck, "field 'imgRedCircleCheck'", TextView.class);
        target.viewAnimation = Utils.findRequiredView(source, R.id.viewAnimation, "field 'viewAnimation'");
        target.linDivider1 = Utils.findRequiredView(source, R.id.linDivider1, "field 'linDivider1'");
        target.linDivider2 = Utils.findRequiredView(source, R.id.linDivider2, "field 'linDivider2'");
        target.linDivider3 = Utils.findRequiredView(source, R.id.linDivider3, "field 'linDivider3'");
        // Bound as VideoView; a subclass declared in the layout also passes the type check.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
        target.linVideo = Utils.findRequiredViewAsType(source, R.id.linVideo, "field 'linVideo'", LinearLayout.class);
        target.imgWeather = Utils.findRequiredViewAsType(source, R.id.imgWeather, "field 'imgWeather'", ImageView.class);
        target.txtDegrees = Utils.findRequiredViewAsType(source, R.id.txtDegrees, "field 'txtDegrees'", PrimaryTextView.class);
        target.txtHumidity = Utils.findRequiredViewAsType(source, R.id.txtHumidity, "field 'txtHumidity'", TextView.class);
        target.txtWinds = Utils.findRequiredViewAsType(source, R.id.txtWinds, "field 'txtWinds'", TextView.class);
        target.linRow1 = Utils.findRequiredViewAsType(source, R.id.linRow1, "field 'linRow1'", LinearLayout.class);
        target.txtClubsName = Utils.findRequiredViewAsType(source, R.id.txtClubsName, "field 'txtClubsName'", TextView.class);
        target.txtOtherInfo = Utils.findRequiredViewAsType(source, R.id.txtOtherInfo, "field 'txtOtherInfo'", TextView.class);
        target.linH2Bg = Utils.findRequiredViewAsType(source, R.id.linH2Bg, "field 'linH2Bg'", LinearLayout.class);
        target.linWeather = Utils.findRequiredViewAsType(source, R.id.linWeather, "field 'linWeather'", LinearLayout.class);
        // relParent and relChecks are the only RelativeLayout bindings; a LinearLayout under
        // either id would fail the type check.
        target.relParent = Utils.findRequiredViewAsType(source, R.id.relParent, "field 'relParent'", RelativeLayout.class);
        target.relChecks = Utils.findRequiredViewAsType(source, R.id.relChecks, "field 'relChecks'", RelativeLayout.class);
        target.linEvent = Utils.findRequiredViewAsType(source, R.id.linEvent, "field 'linEvent'", LinearLayout.class);
        target.linAnnouncement = Utils.findRequiredViewAsType(source, R.id.linAnnouncement, "field 'linAnnouncement'", LinearLayout.class);
        // The three glance images are separate fields, not a list, so adding a fourth needs a new
        // field, a lookup here and a matching null in unbind.
        target.imgGlance1 = Utils.findRequiredViewAsType(source, R.id.imgGlance1, "field 'imgGlance1'", ImageView.class);
        target.imgGlance2 = Utils.findRequiredViewAsType(source, R.id.imgGlance2, "field 'imgGlance2'", ImageView.class);
        target.imgGlance3 = Utils.findRequiredViewAsType(source, R.id.imgGlance3, "field 'imgGlance3'", ImageView.class);
    }

    /**
     * Releases every view reference held through the fragment.
     */
    @Override
    public void unbind() {
        // Reads the field into a local first so the instance field can be cleared before the
        // individual views are nulled.
        HomeFragmentNewDesign target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields means any later unbind call hits the check above.
        this.target = null;

        // Every field bound in the constructor is reset here in the same order; a field added to
        // the constructor needs a matching line here, or the fragment keeps that view alive after
        // unbinding.
        target.linUI = null;
        target.imgProfile = null;
        target.txtWelcomeMessage = null;
        target.txtBottomMessage = null;
        target.linTopCenter = null;
        target.linBottomTop = null;
        target.linBottomBottom = null;
        target.linBottom = null;
        target.linTop = null;
        target.imgLogo = null;
        target.linLogo = null;
        target.linEmpty = null;
        target.txtValue1 = null;
        target.txtValue1Description = null;
        target.linPart1 = null;
        target.txtValue2 = null;
        target.txtValue2Description = null;
        target.linPart2 = null;
        target.txtValue3 = null;
        target.txtValue3Description = null;
        target.linPart3 = null;
        target.imgBell = null;
        target.imgGlances = null;
        target.linRight = null;
        target.imgRedCircle = null;
        target.imgDefaultBanner = null;
        target.viewDummy = null;
        target.imgCheck = null;
        target.viewDummy1 = null;
        target.imgRedCircleCheck = null;
        target.viewAnimation = null;
        target.linDivider1 = null;
        target.linDivider2 = null;
        target.linDivider3 = null;
        target.videoView = null;
        target.linVideo = null;
        target.imgWeather = null;
        target.txtDegrees = null;
        target.txtHumidity = null;
        target.txtWinds = null;
        target.linRow1 = null;
        target.txtClubsName = null;
        target.txtOtherInfo = null;
        target.linH2Bg = null;
        target.linWeather = null;
        target.relParent = null;
        target.relChecks = null;
        target.linEvent = null;
        target.linAnnouncement = null;
        target.imgGlance1 = null;
        target.imgGlance2 = null;
        target.imgGlance3 = null;
    }
}
