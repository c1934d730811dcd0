/*
 * Binds ConciergeReservation items into list rows that are either a section header or a
 * reservation entry, styled through BaseApplication.themeManager. createViewHolder finds the row's
 * child views once. bindView reads that holder back from the row view's tag, then toggles
 * visibility, sets text and applies theme styles. bindView calls loadSideImage to pick an icon
 * from the reservation's activity type. The click listener given to the constructor is shared by
 * every row's cancel icon, and each icon carries its own reservation as the view tag.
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

public class ReservedUsersBinder extends ViewBinder<ConciergeReservation> {

    private Context context;
    /**
     * One handler for every cancel icon; it can recover the tapped reservation from the clicked
     * view's tag, which bindView sets.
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


    public ReservedUsersBinder(Context context, View.OnClickListener listener) {
        super(2131558700);
        this.context = context;
        this.listener = listener;
        this.dateCurrent = new Date();
        format = new SimpleDateFormat(customFormat, Locale.ENGLISH);
        dateCurrent = new Date();
        // Today's date is turned into MM/dd/yyyy text and handed back through
        // Utilities.getFormattedDateInDate with the same pattern on both sides. The result
        // replaces both Date values assigned above.
        dateCurrent = Utilities.getFormattedDateInDate(format.format(dateCurrent), customFormat, customFormat);
    }

    @Override
    public void bindView(ConciergeReservation object, int position, int layoutID, View rowView, Activity activity) {
        try {
            ViewHolder holder = (ViewHolder) rowView.getTag();
            if (object.isSection()) {
                holder.linSection.setVisibility(View.VISIBLE);
                holder.linReservationInfo.setVisibility(View.GONE);
                holder.txtEventName.setText(object.getSectionName());
                BaseApplication.themeManager.applyH2ViewStyle(holder.linSection);
                BaseApplication.themeManager.applyH2TextStyle(holder.txtEventName);
                holder.linStatusWaiting.setVisibility(View.GONE);
            } else {
                // Either full or partial cancellation enables the icon. The reservation is stored
                // as the icon's tag so the shared listener knows which one was tapped.
                if (object.isAllowCancelReservation() || object.isAllowPartialCancelReservation()) {
                    holder.divider2.setVisibility(View.VISIBLE);
                    holder.imgCancelReservation.setImageDrawable(Utilities.getDrawableForViews(context, R.drawable.ic_cancel_reservation));
                    holder.imgCancelReservation.setVisibility(View.VISIBLE);
                    holder.imgCancelReservation.setTag(object);
                    holder.imgCancelReservation.setOnClickListener(this.listener);
                    BaseApplication.themeManager.applyIconsColorFilter(holder.imgCancelReservation, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                    BaseApplication.themeManager.applyDividerColor(holder.divider2);
                } else {
                    // Without cancellation the icon is tinted with the disabled font color and
                    // made INVISIBLE, which still keeps its space in the layout. Its listener is
                    // cleared so a recycled row cannot trigger a cancel for a different item.
                    holder.imgCancelReservation.setImageDrawable(Utilities.getDrawableForViews(context, R.drawable.ic_cancel_reservation));
                    BaseApplication.themeManager.applyIconsColorFilterCustomColor(holder.imgCancelReservation, BaseApplication.theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
                    holder.imgCancelReservation.setVisibility(View.INVISIBLE);
                    holder.imgCancelReservation.setOnClickListener(null);
                    holder.divider2.setVisibility(View.GONE);
                }
                BaseApplication.themeManager.applyDividerColor(holder.divider3);
                holder.linSection.setVisibility(View.GONE);
                holder.linReservationInfo.setVisibility(View.VISIBLE);
                holder.txtEventInfo.setText(object.getDisplayMessage());
                BaseApplication.themeManager.applyB1TextStyle(holder.txtEventInfo);
                loadSideImage(object, holder.imgActivityType);
                // The status badge appears only for non-null, non-empty status text. Its
                // background shape, click background and font color are reapplied from the theme
                // on each bind.
                if (object.getStatusText() != null && !object.getStatusText().isEmpty()) {
                    holder.linStatusWaiting.setVisibility(View.VISIBLE);
                    holder.txtStatusText.setText(object.getStatusText());
                    BaseApplication.themeManager.setShapeBackgroundColor(holder.txtStatusText.getBackground());
                    BaseApplication.themeManager.setCircledViewClickableBackground(holder.txtStatusText);
                    BaseApplication.themeManager.applyPrimaryFontColor(holder.txtStatusText);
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
        Drawable drawable = null;
        // Listed activity type codes each map to their own drawable. Code 23 and any unlisted
        // value both end up with ic_reservation. The chosen icon is then tinted with the theme's
        // font background color.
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
        imgActivityType.setImageDrawable(drawable);
        BaseApplication.themeManager.applyIconsColorFilter(imgActivityType, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
    }

    @Override
    public BaseViewHolder createViewHolder(View baseView) {
        return new ViewHolder(baseView);
    }


    /**
     * Caches the row's child views so bindView needs no lookups. A field stays null if its id is
     * absent from the layout, and using it would throw inside bindView's catch.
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
