/*
 * Turns a list of Notification objects into swipeable rows of the row_announcementsdetails_swipe
 * layout for a RecyclerView. onCreateViewHolder inflates a row, and the ViewHolder looks up its
 * child views once. onBindViewHolder then fills those views from the item at the given position.
 * It tags every clickable view with that Notification and sends all their clicks to the one
 * listener given to the constructor, so the listener tells actions apart by the view it receives
 * and reads the item from the view's tag. Colors and fonts come from the shared themeManager and
 * theme on BaseApplication.
 */
package com.normevo.larchmont.viewbinders.recyclerviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.notification.Notification;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class NotificationsBinderNewDesign extends RecyclerView.Adapter<NotificationsBinderNewDesign.ViewHolder> {
    String [] data;
    /**
     * The one click handler for the row body, cancel, delete, swipe-delete, read and checkbox
     * views; each of those views carries its Notification as its tag.
     */
    private final View.OnClickListener listener;
    /**
     * Overwritten on every bind, so it holds the last bound item, not necessarily the item a given
     * holder shows.
     */
    Notification entity;
    /**
     * Set by the constructor and by the setter below; onBindViewHolder never reads it.
     */
    private int notificationDateDisplay;
    private String date;

    /**
     * Held by reference, not copied; getItemCount reads its size directly, so the caller must
     * notify the adapter after changing the list.
     */
    ArrayList<Notification> mData;

    public NotificationsBinderNewDesign(ArrayList<Notification> mData, View.OnClickListener listener,int notificationDateDisplay) {
        this.mData = mData;
        this.listener=listener;
        this.notificationDateDisplay=notificationDateDisplay;
    }
    @Override
    public com.normevo.larchmont.viewbinders.recyclerviews.NotificationsBinderNewDesign.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing parent lets the row's XML layout params apply, and attachToRoot is false because
        // RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.row_announcementsdetails_swipe, parent, false);
        return new com.normevo.larchmont.viewbinders.recyclerviews.NotificationsBinderNewDesign.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(com.normevo.larchmont.viewbinders.recyclerviews.NotificationsBinderNewDesign.ViewHolder holder, int position) {
    // Every binding step runs inside this try, so an exception at any step ends the bind for this
    // row and leaves the remaining views as an earlier bind left them.
    try{
        entity = mData.get(position);
        date = entity.getFormattedDate();
        // The formatted date gets a fixed prefix, so a value D is shown as "Sent On : D".
        date = "Sent On : "+date;
        holder.txtMonth.setText(date);
        // Visibility is set in both branches because holders are recycled and may have been hidden
        // by an earlier row; GONE removes the title's space entirely.
        if(Utilities.notNullOrEmpty(entity.getTitle()))
        {
            holder.txtAnnoucmentTitle.setVisibility(View.VISIBLE);
            holder.txtAnnoucmentTitle.setText(entity.getTitle());
        }else{
            holder.txtAnnoucmentTitle.setVisibility(View.GONE);
        }
        // The leading newline puts a blank line above the content text.
        holder.txtAnnouncementDetails.setText("\n"+entity.getContent());
        holder.imgCancel.setTag(entity);
        holder.imgCancel.setOnClickListener(this.listener);
        holder.imgDelete.setTag(entity);
        holder.txtReadSwipe.setTag(entity);
        holder.imgDeleteSwipe.setTag(entity);
        holder.imgDelete.setOnClickListener(this.listener);
        holder.imgDeleteSwipe.setOnClickListener(this.listener);
        holder.txtReadSwipe.setOnClickListener(this.listener);
        // Always hidden, although it still gets a tag, the listener and color filters below.
        holder.imgCancel.setVisibility(View.GONE);
        holder.relativeMain1.setTag(entity);
        holder.relativeMain1.setOnClickListener(this.listener);
        com.normevo.larchmont.BaseApplication.themeManager.applyB1TextStyle(holder.txtAnnoucmentTitle);
        com.normevo.larchmont.BaseApplication.themeManager.applyBoldStyle(holder.txtAnnoucmentTitle);
        com.normevo.larchmont.BaseApplication.themeManager.applyB1TextStyle(holder.txtAnnouncementDetails);
        com.normevo.larchmont.BaseApplication.themeManager.applyCustomFontColor(holder.txtAnnoucmentTitle,"#1e3049");
        com.normevo.larchmont.BaseApplication.themeManager.applyCustomFontColor(holder.txtAnnouncementDetails,"#1e3049");
        com.normevo.larchmont.BaseApplication.themeManager.applyCustomFontColor(holder.txtMonth,"#1e3049");
        com.normevo.larchmont.BaseApplication.themeManager.applyPrimaryFontColor(holder.txtDay);
        com.normevo.larchmont.BaseApplication.themeManager.applyBoldStyle(holder.txtMonth);

        // This filter is replaced further down in both branches of the status check, so only the
        // status-based color remains.
        com.normevo.larchmont.BaseApplication.themeManager.applyIconsColorFilter(holder.imgCancel, com.normevo.larchmont.BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        // Both this call and the next act on the same background drawable of linDates, and the
        // second runs last.
        com.normevo.larchmont.BaseApplication.themeManager.setShapeBackgroundColor(holder.linDates.getBackground(), com.normevo.larchmont.BaseApplication.theme.getPalette().getPrimaryColor().getColorCode());

        com.normevo.larchmont.BaseApplication.themeManager.setShapeBackgroundColorEditText(holder.linDates.getBackground(), com.normevo.larchmont.BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());

        com.normevo.larchmont.BaseApplication.themeManager.applyIconsColorFilter(holder.imgDelete, "#FF0000");

        com.normevo.larchmont.BaseApplication.themeManager.applyCustomFontColor(holder.txtReadSwipe, "#ffffff");
        // A status of exactly 1 shows the read swipe action with the edittext_style background;
        // any other value hides that action and uses the not-read background.
        if (entity.getStatus() == 1) {
            holder.txtReadSwipe.setVisibility(View.VISIBLE);
            holder.relativeMain1.setBackgroundResource(R.drawable.edittext_style);
            com.normevo.larchmont.BaseApplication.themeManager.applyIconsColorFilter(holder.imgCancel, com.normevo.larchmont.BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        } else {
            holder.txtReadSwipe.setVisibility(View.GONE);
            holder.relativeMain1.setBackgroundResource(R.drawable.edittext_style_notread);
            com.normevo.larchmont.BaseApplication.themeManager.applyIconsColorFilter(holder.imgCancel, com.normevo.larchmont.BaseApplication.theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        }
        // The tag and listener are attached only while the checkbox is shown, and its checked
        // state is set both ways so a recycled holder does not keep an earlier row's state.
        if (entity.isShowCheckBox()) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setTag(entity);
            holder.checkBox.setOnClickListener(this.listener);
            if (entity.isCheckBoxSelected())
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);
        } else
            holder.checkBox.setVisibility(View.GONE);




        ///////////////////////////New Design/////////////////////////////
        holder.relativeMain1.measure(0,0);
        // measure(0,0) above passes UNSPECIFIED specs (0 is MeasureSpec.UNSPECIFIED with size 0),
        // so this is the content's natural height regardless of the parent's width.
        int viewHeight = holder.relativeMain1.getMeasuredHeight();
        // The swipe-delete image is sized from the measured height: 300 gives 300, while 500 gives
        // (int)(500 * 1.4) = 700, with any fraction truncated.
        if (viewHeight < 350) {
            holder.imgDeleteSwipe.getLayoutParams().height = viewHeight;
        } else {
            holder.imgDeleteSwipe.getLayoutParams().height = (int) (viewHeight * 1.4);
        }
        // Changing the LayoutParams in place does not trigger a layout pass on its own, so a
        // layout is requested here.
        holder.imgDeleteSwipe.requestLayout();

    } catch (Exception exp) {
        }
    }



    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout relativeMain;
        LinearLayout relativeMain1;
        LinearLayout linRoot;
        LinearLayout linDates;
        LinearLayout linContent;
        TextView txtAnnouncementDetails;
        TextView txtAnnoucmentTitle;
        TextView txtMonth;
        TextView txtDay;
        TextView txtReadSwipe;
        ImageView imgCancel;
        ImageView imgDelete;
        CheckBox checkBox;
        ImageView imgDeleteSwipe;
        View viewDivider;

        /**
         * Each id is looked up once per inflated row; findViewById returns null for an id the
         * layout lacks, which would make the bind step using it throw.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            relativeMain = itemView.findViewById(R.id.relative_main);
            relativeMain1 = itemView.findViewById(R.id.relative_main1);
            linRoot = itemView.findViewById(R.id.lnr_root_margins);
            linDates = itemView.findViewById(R.id.lnr_dates);
            linContent = itemView.findViewById(R.id.lnr_content);
            txtMonth = itemView.findViewById(R.id.txt_month);
            txtDay = itemView.findViewById(R.id.txt_date_news_calendar);
            txtReadSwipe = itemView.findViewById(R.id.txt_read_swipe);
            txtAnnouncementDetails = itemView.findViewById(R.id.txt_announcedetails);
            txtAnnoucmentTitle = itemView.findViewById(R.id.txt_announcetitledetails);
            imgCancel = itemView.findViewById(R.id.img_cancel);
            imgDelete = itemView.findViewById(R.id.radioSwipeDelete);
            imgDeleteSwipe = itemView.findViewById(R.id.img_delete_swipe);
            checkBox = itemView.findViewById(R.id.checkbox);
            viewDivider = itemView.findViewById(R.id.view_divider_announce);
        }
    }

    public int getNotificationDateDisplay() {
        return notificationDateDisplay;
    }

    public void setNotificationDateDisplay(int notificationDateDisplay) {
        this.notificationDateDisplay = notificationDateDisplay;
    }
}
