/*
 * Binds ConciergeReservation items into section header or reservation rows with fixed colors
 * instead of theme colors. createViewHolder caches the child views, and bindView reads them back
 * from the row's tag. bindView then calls loadSideImage for the activity icon. The constructor's
 * listener is shared by every cancel icon, and each icon is tagged with its reservation.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReservedUsersBinderV2 extends ViewBinder<ConciergeReservation> {

    private Context context;
    /**
     * Shared by all cancel icons; the tapped reservation is read from the view tag set in
     * bindView.
     */
    private View.OnClickListener listener;
    SimpleDateFormat format;
    private Date dateCurrent;
    private Date dateInReservation;
    /**
     * Pattern used to format today's date, and passed as both the input and the output pattern to
     * Utilities.getFormattedDateInDate.
     */
    private String customFormat = "MM/dd/yyyy";


    public ReservedUsersBinderV2(Context context, View.OnClickListener listener) {
        super(2131558701);
        this.context = context;
        this.listener = listener;
        this.dateCurrent = new Date();
        format = new SimpleDateFormat(customFormat, Locale.ENGLISH);
        dateCurrent = new Date();
        // Today's date goes to MM/dd/yyyy text and back through Utilities.getFormattedDateInDate,
        // replacing the Date values set above.
        dateCurrent = Utilities.getFormattedDateInDate(format.format(dateCurrent), customFormat, customFormat);
    }

    @Override
    public void bindView(ConciergeReservation object, int position, int layoutID, View rowView, Activity activity) {
        try {
            ViewHolder holder = (ViewHolder) rowView.getTag();
            if (object.isSection() && object.getSectionName() != null && !object.getSectionName().isEmpty()) {
                holder.linSection.setVisibility(View.VISIBLE);
                holder.linReservationInfo.setVisibility(View.GONE);
                holder.txtEventName.setText(object.getSectionName());
                // Fixed dark background with white text. The white font color is applied after the
                // H2 style, so it is the last color set.
                BaseApplication.themeManager.applyBackgroundCustomColor(holder.linSection, "#1e3049");
                BaseApplication.themeManager.applyH2TextStyle(holder.txtEventName);
                BaseApplication.themeManager.applyCustomFontColor(holder.txtEventName, "#ffffff");
                holder.linStatusWaiting.setVisibility(View.GONE);
                // Sections hide the cancel icon explicitly, so a recycled reservation row does not
                // leave it showing.
                holder.imgCancelReservation.setVisibility(View.GONE);
            } else {
                // Full or partial cancellation shows the icon tinted red. The reservation goes in
                // the tag for the shared listener.
                if (object.isAllowCancelReservation() || object.isAllowPartialCancelReservation()) {
                    holder.divider2.setVisibility(View.VISIBLE);
                    holder.imgCancelReservation.setImageDrawable(Utilities.getDrawableForViews(context, R.drawable.ic_cancel_reservation));
                    holder.imgCancelReservation.setVisibility(View.VISIBLE);
                    holder.imgCancelReservation.setTag(object);
                    holder.imgCancelReservation.setOnClickListener(this.listener);
                    BaseApplication.themeManager.applyIconsColorFilter(holder.imgCancelReservation, "#FF0000");
                } else {
                    // Here the icon is GONE rather than INVISIBLE, so it frees its space. The
                    // listener is removed so a reused row cannot cancel another reservation.
                    holder.imgCancelReservation.setImageDrawable(Utilities.getDrawableForViews(context, R.drawable.ic_cancel_reservation));
                    BaseApplication.themeManager.applyIconsColorFilterCustomColor(holder.imgCancelReservation, "#FF0000");
                    holder.imgCancelReservation.setVisibility(View.GONE);
                    holder.imgCancelReservation.setOnClickListener(null);
                    holder.divider2.setVisibility(View.GONE);
                }
                holder.linSection.setVisibility(View.GONE);
                holder.linReservationInfo.setVisibility(View.VISIBLE);
                holder.txtEventInfo.setText(object.getDisplayMessage());
                loadSideImage(object, holder.imgActivityType);
                // The status badge and divider3 are shown only for non-empty status text.
                if (object.getStatusText() != null && !object.getStatusText().isEmpty()) {
                    holder.linStatusWaiting.setVisibility(View.VISIBLE);
                    holder.txtStatusText.setText(object.getStatusText());
                    holder.divider3.setVisibility(View.VISIBLE);
                } else {
                    holder.linStatusWaiting.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    // picks the side icon for the reservation's activity type
    private void loadSideImage(ConciergeReservation object, ImageView imgActivityType) {
        // The try keeps a failing drawable lookup from escaping; the error is only logged.
        try {
            Drawable drawable = null;
            // Listed activity codes map to their own drawables. Code 23 and any unlisted value get
            // ic_reservation.
            switch (object.getActivityType()) {
                case 31:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.ic_module_31);
                    break;
                case 116:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.ic_module_116);
                    break;
                case 29:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.ic_spa);
                    break;
                case 1:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.ic_member_picture);
                    break;
                case 111:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.ic_module_111);
                    break;
                case 112:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.ic_module_112);
                    break;
                case 2:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.ic_module_2);
                    break;
                case 21:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.ic_tee_time);
                    break;
                case 32:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.ic_dining);
                    break;
                case 3:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.ic_module_3);
                    break;
                case 23:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.ic_reservation);
                    break;
                case 210:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.ic_activities);
                    break;
                default:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.ic_reservation);
            }
            // A null drawable leaves whatever image the recycled view already had.
            if (drawable != null) {
                imgActivityType.setImageDrawable(drawable);
            }
            // The icon is always tinted black here, whatever the theme.
            BaseApplication.themeManager.applyIconsColorFilter(imgActivityType, "#000000");
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public BaseViewHolder createViewHolder(View baseView) {
        return new ViewHolder(baseView);
    }


    /**
     * Child views cached once per row view. bindView expects to find this holder in the row's tag.
     */
    protected static class ViewHolder extends BaseViewHolder {
        LinearLayout linReservationInfo, linSection, linStatusWaiting;
        ImageView imgActivityType, imgCancelReservation;
        TextView txtEventInfo, txtEventName, txtStatusText;
        View divider2, divider3;

        ViewHolder(View v) {
            this.divider2 = v.findViewById(R.id.divider2);
            this.divider3 = v.findViewById(R.id.divider3);
            this.linSection = (LinearLayout) v.findViewById(R.id.linSection);
            this.linReservationInfo = (LinearLayout) v.findViewById(R.id.linReservationInfo);
            this.linStatusWaiting = (LinearLayout) v.findViewById(R.id.linStatusWaiting);
            this.imgCancelReservation = (ImageView) v.findViewById(R.id.imgCancelReservation);
            this.txtEventInfo = (TextView) v.findViewById(R.id.txtEventInfo);
            this.txtEventName = (TextView) v.findViewById(R.id.txtEventName);
            this.txtStatusText = (TextView) v.findViewById(R.id.txtStatusText);
            this.imgActivityType = (ImageView) v.findViewById(R.id.imgActivityType);
        }
    }
}
