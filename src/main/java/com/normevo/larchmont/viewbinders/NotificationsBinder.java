/*
 * Binds one notification into the item_notification layout: a formatted date, an optional title,
 * the content, a delete icon, a hidden cancel icon and an optional selection checkbox. Status
 * picks the card border drawable and the cancel icon tint, and colors come from the
 * BaseApplication theme. The delete, cancel and checkbox views carry the Notification as tag and
 * share one click listener, which reads the tag to find the notification.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.notification.Notification;
import com.normevo.larchmont.utils.UIHelper;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class NotificationsBinder extends ViewBinder<Notification> {

    private Context context;
    private View.OnClickListener listener;

    public NotificationsBinder(Context context, View.OnClickListener listener) {
        super(R.layout.item_notification);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }


    /**
     * Holds the most recently formatted date; as a field it is shared by every row the binder
     * fills.
     */
    String date = null;
    String[] splittedDate = null;

    @Override
    public void bindView(final Notification notification, int position, int section, View convertView, Activity activity) {

        final ViewHolder holder = ((ViewHolder) convertView.getTag());

            // Reparses the date from the numeric month/day/year pattern into one with the full
            // month name, day and year; the whole string goes into txtMonth, and txtDay is only
            // recolored.
            date= UIHelper.getFormattedDate(notification.getDate(), "MM/dd/yyyy", "MMMM dd yyyy");
            holder.txtMonth.setText(date);

        // A null or empty title hides the title view; a recycled row is set VISIBLE again when a
        // title exists.
        if (Utilities.notNullOrEmpty(notification.getTitle())) {
            holder.txtAnnoucmentTitle.setVisibility(View.VISIBLE);
            holder.txtAnnoucmentTitle.setText(notification.getTitle());
        } else
            holder.txtAnnoucmentTitle.setVisibility(View.GONE);

        holder.txtAnnouncementDetails.setText(notification.getContent());
        holder.imgCancel.setTag(notification);
        holder.imgCancel.setOnClickListener(listener);

        holder.imgDelete.setTag(notification);
        holder.imgDelete.setOnClickListener(listener);

        // The cancel icon is tagged, wired and tinted, but hidden on every bind.
        holder.imgCancel.setVisibility(View.GONE);


        BaseApplication.themeManager.applyB1TextStyle(holder.txtAnnoucmentTitle);
        BaseApplication.themeManager.applyBoldStyle(holder.txtAnnoucmentTitle);
        BaseApplication.themeManager.applyB1TextStyle(holder.txtAnnouncementDetails);
        BaseApplication.themeManager.applyPrimaryFontColor(holder.txtDay);
        BaseApplication.themeManager.applyBoldStyle(holder.txtMonth);
        // Order matters: the status branch below tints imgCancel again, and that later call is the
        // one left in effect.
        BaseApplication.themeManager.applyIconsColorFilter(holder.imgCancel, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        // Both calls act on the same linDates background drawable, first with the primary palette
        // color and then with the primary font color.
        BaseApplication.themeManager.setShapeBackgroundColor(holder.linDates.getBackground(), BaseApplication.theme.getPalette().getPrimaryColor().getColorCode());
        BaseApplication.themeManager.setShapeBackgroundColorEditText(holder.linDates.getBackground(), BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        BaseApplication.themeManager.applyIconsColorFilter(holder.imgDelete, "#FF0000");
        // Status 1 gets the unselected border and the primary font tint; every other status value
        // gets the other border and the secondary font tint.
        if (notification.getStatus() == 1) {
            holder.relativeMain1.setBackgroundResource(R.drawable.storke_item_notification_unselected);
            BaseApplication.themeManager.applyIconsColorFilter(holder.imgCancel, BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        } else {
            holder.relativeMain1.setBackgroundResource(R.drawable.storke_item_notification);
            BaseApplication.themeManager.applyIconsColorFilter(holder.imgCancel, BaseApplication.theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        }

        if (notification.isShowCheckBox()) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setTag(notification);
            holder.checkBox.setOnClickListener(listener);
            // The checked state is set both ways so a recycled row does not keep the previous
            // notification's check mark.
            if (notification.isCheckBoxSelected()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }


    }

    /**
     * Caches child views per inflated row; relativeMain1 maps to the relative id, not to
     * relativeMain.
     */
    protected static class ViewHolder extends BaseViewHolder {
        LinearLayout relativeMain;
        LinearLayout relativeMain1;
        LinearLayout linDates, linRoot;
        LinearLayout linContent;
        View viewDivider;
        TextView txtMonth;
        TextView txtDay;
        TextView txtAnnoucmentTitle;
        TextView txtAnnouncementDetails;
        ImageView imgCancel, imgDelete;
        CheckBox checkBox;

        ViewHolder(View itemView) {
            relativeMain = itemView.findViewById(R.id.relativeMain);
            relativeMain1 = itemView.findViewById(R.id.relative);
            linRoot = itemView.findViewById(R.id.linRoot);
            linDates = itemView.findViewById(R.id.linDates);
            linContent = itemView.findViewById(R.id.linContent);
            txtMonth = itemView.findViewById(R.id.txtMonth);
            txtDay = itemView.findViewById(R.id.txtDay);
            txtAnnoucmentTitle = itemView.findViewById(R.id.txtAnnoucmentTitle);
            txtAnnouncementDetails = itemView.findViewById(R.id.txtAnnouncementDetails);
            imgCancel = itemView.findViewById(R.id.imgCancel);
            imgDelete = itemView.findViewById(R.id.imgDelete);
            checkBox = itemView.findViewById(R.id.checkBox);
            viewDivider = itemView.findViewById(R.id.viewDivider);
        }
    }
}
