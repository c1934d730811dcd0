/*
 * RecyclerView adapter for concierge reservations, where each ConciergeReservation becomes either
 * a section heading or a reservation row inside a swipe-menu layout. onBindViewHolder picks the
 * branch from the item: headings show only the section name and hide the swipe menu, while
 * reservation rows show the message, an activity icon, an optional status line and, when
 * cancelling is allowed, a cancel icon and a delete swipe action. Every clickable view is tagged
 * with its reservation and given the one shared listener, so the listener reads the tag to find
 * the item. Because holders are recycled between both kinds of row, each branch resets the panels
 * and the swipe menu that the other branch changes.
 */
package com.normevo.larchmont.viewbinders.recyclerviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.utils.Utilities;
import com.tubb.smrv.SwipeMenuLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MyReservationsBinderNewDesign extends RecyclerView.Adapter<MyReservationsBinderNewDesign.ViewHolder> {
    String[] data;
    private final Context context;
    ArrayList<ConciergeReservation> mData;
    /**
     * Holds the most recently bound item and is overwritten on each bind; the clickable views
     * carry their own item as a tag.
     */
    ConciergeReservation entity;
    private final View.OnClickListener listener;
    private Date dateCurrent;
    /**
     * Date-only pattern used to strip the time of day from the current date.
     */
    private String customFormat = "MM/dd/yyyy";
    private String date;
    private final SimpleDateFormat format;

    public MyReservationsBinderNewDesign(Context context, ArrayList<ConciergeReservation> data, View.OnClickListener listener) {

        this.context = context;
        this.mData = data;
        this.listener = listener;
        dateCurrent = new Date();
        format = new SimpleDateFormat(customFormat, Locale.ENGLISH);
        // Formatting now as MM/dd/yyyy drops the time; the string is then turned back into a Date
        // by Utilities.getFormattedDateInDate, using the same pattern for input and output.
        String formattedDate = format.format(dateCurrent);
        dateCurrent = Utilities.getFormattedDateInDate(formattedDate, customFormat, customFormat);


    }


    /**
     * Caches every view a row uses, looked up once per holder so binding does no findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {
        View divider2,divider3;
        LinearLayout linSection;
        LinearLayout linParentDelete;
        LinearLayout linParentDeleteB;
        ImageView imgActivityType;
        RelativeLayout relContent;
        TextView txtEventInfo;
        TextView txtEventName;
        TextView txtStatusText;
        LinearLayout linStatusWaiting;
        LinearLayout linReservationInfo;
        ImageView imgCancelReservation;
        ImageView imgEdit,imgEditSwipe,imgDeleteSwipe;
        SwipeMenuLayout sml;
        ViewGroup smMenuViewRight;
        public ViewHolder(View itemView) {
            super(itemView);
            divider2=itemView.findViewById(R.id.divider2);
            relContent = (RelativeLayout) itemView.findViewById(R.id.relContent);
            divider3=itemView.findViewById(R.id.divider3);
            linSection = (LinearLayout) itemView.findViewById(R.id.linSection);
            linParentDelete = (LinearLayout) itemView.findViewById(R.id.linParentDelete);
            linReservationInfo = (LinearLayout) itemView.findViewById(R.id.linReservationInfo);
            linStatusWaiting = (LinearLayout) itemView.findViewById(R.id.linStatusWaiting);
            imgCancelReservation = (ImageView) itemView.findViewById(R.id.imgCancelReservation);
            txtEventInfo = (TextView) itemView.findViewById(R.id.txtEventInfo);
            txtEventName = (TextView) itemView.findViewById(R.id.txtEventName);
            txtStatusText = (TextView) itemView.findViewById(R.id.txtStatusText);
            imgEdit = (ImageView) itemView.findViewById(R.id.imgEdit);
            imgEditSwipe=(ImageView)itemView.findViewById(R.id.imgEditSwipe);
            imgDeleteSwipe=(ImageView)itemView.findViewById(R.id.imgDeleteSwipe);
            linParentDeleteB = (LinearLayout) itemView.findViewById(R.id.linParentDeleteB);
            imgActivityType = (ImageView) itemView.findViewById(R.id.imgActivityType);
            sml=(SwipeMenuLayout)itemView.findViewById(R.id.sml);
            smMenuViewRight=(ViewGroup)itemView.findViewById(R.id.smMenuViewRight);
        }
    }


    @Override
    public MyReservationsBinderNewDesign.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_my_reservations_new_design, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception is logged, and the row keeps whatever was bound before the failing step.
        try {
            entity = mData.get(position);
            // A section needs both the flag and a non-empty name; a section item without a name
            // falls through to the reservation branch.
            if (entity.isSection() && entity.getSectionName() != null && !entity.getSectionName().isEmpty()) {
                holder.relContent.setVisibility(View.GONE);
                holder.linSection.setVisibility(View.VISIBLE);
                holder.linReservationInfo.setVisibility(View.GONE);
                holder.txtEventName.setText(entity.getSectionName());
                // Section bands use fixed background and text colors instead of theme colors.
                BaseApplication.themeManager.applyBackgroundCustomColor(holder.linSection,"#1e3049");
                BaseApplication.themeManager.applyH2TextStyle(holder.txtEventName);
                BaseApplication.themeManager.applyCustomFontColor(holder.txtEventName,"#ffffff");
                holder.linStatusWaiting.setVisibility(View.GONE);
                holder.imgCancelReservation.setVisibility(View.GONE);
                // Hiding the right menu gives headings no swipe actions.
                holder.smMenuViewRight.setVisibility(View.GONE);
            } else {
                // Shown again here because a recycled holder may last have bound a section, which
                // hid the menu.
                holder.smMenuViewRight.setVisibility(View.VISIBLE);
                holder.relContent.setVisibility(View.VISIBLE);
                // The tag lets the shared listener know which reservation the content view or edit
                // icon belongs to.
                holder.relContent.setTag(entity);
                holder.relContent.setOnClickListener(listener);
                holder.imgEditSwipe.setTag(entity);
                holder.imgEditSwipe.setOnClickListener(listener);
                // Either full or partial cancellation is enough to offer the cancel icon and the
                // delete swipe action.
                if (entity.isAllowCancelReservation() || entity.isAllowPartialCancelReservation()) {
                    holder.divider2.setVisibility(View.VISIBLE);
                    holder.imgCancelReservation.setImageDrawable(Utilities.getDrawableForViews(context,R.drawable.ic_cancel_reservation));
                    holder.imgCancelReservation.setVisibility(View.VISIBLE);
                    holder.imgCancelReservation.setTag(entity);
                    holder.imgCancelReservation.setOnClickListener(listener);
                    BaseApplication.themeManager.applyIconsColorFilter(holder.imgCancelReservation,"#FF0000");
                    holder.imgDeleteSwipe.setVisibility(View.VISIBLE);
                    holder.imgDeleteSwipe.setTag(entity);
                    holder.imgDeleteSwipe.setOnClickListener(listener);
                } else {
                    // Listeners are cleared as well as hidden, so a holder recycled from a
                    // cancellable row cannot trigger cancel or delete for this one.
                    holder.imgCancelReservation.setImageDrawable(Utilities.getDrawableForViews(context,R.drawable.ic_cancel_reservation));
                    BaseApplication.themeManager.applyIconsColorFilterCustomColor(holder.imgCancelReservation,"#FF0000");
                    holder.imgCancelReservation.setVisibility(View.GONE);
                    holder.imgDeleteSwipe.setVisibility(View.GONE);
                    holder.imgCancelReservation.setOnClickListener(null);
                    holder.imgDeleteSwipe.setOnClickListener(null);
                    holder.divider2.setVisibility(View.GONE);
                }
                holder.linSection.setVisibility(View.GONE);
                holder.linReservationInfo.setVisibility(View.VISIBLE);
                // Reservation rows show the display message; txtEventName is set only by section
                // rows.
                holder.txtEventInfo.setText(entity.getDisplayMessage());
                loadSideImage(entity, holder.imgActivityType);
                // The status line appears only for non-null, non-empty status text.
                if (entity.getStatusText() != null && !entity.getStatusText().isEmpty()) {
                    holder.linStatusWaiting.setVisibility(View.VISIBLE);
                    holder.txtStatusText.setText(entity.getStatusText());
                    holder.divider3.setVisibility(View.VISIBLE);
                } else {
                    holder.linStatusWaiting.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Picks the side icon from the activity type, falling back to ic_reservation for any type not
     * listed, then applies the #000000 icon filter; a failure is logged and the view keeps its old
     * image.
     */
    private void loadSideImage(ConciergeReservation entity, ImageView imgView) {
        try {
            int activityType = entity.getActivityType();
            Drawable drawable=null;
            // side icon chosen by the reservation's activity type
            switch (activityType) {
                case 1:
                    drawable= Utilities.getDrawableForViews(context, R.drawable.ic_member_picture);
                    break;
                case 2:
                    drawable= Utilities.getDrawableForViews(context, R.drawable.ic_module_2);
                    break;
                case 3:
                    drawable= Utilities.getDrawableForViews(context, R.drawable.ic_module_3);
                    break;
                case 21:
                    drawable= Utilities.getDrawableForViews(context, R.drawable.ic_tee_time);
                    break;
                case 29:
                    drawable= Utilities.getDrawableForViews(context, R.drawable.ic_spa);
                    break;
                case 31:
                    drawable= Utilities.getDrawableForViews(context, R.drawable.ic_module_31);
                    break;
                case 32:
                    drawable= Utilities.getDrawableForViews(context, R.drawable.ic_dining);
                    break;
                case 111:
                    drawable= Utilities.getDrawableForViews(context, R.drawable.ic_module_111);
                    break;
                case 112:
                    drawable= Utilities.getDrawableForViews(context, R.drawable.ic_module_112);
                    break;
                case 116:
                    drawable= Utilities.getDrawableForViews(context, R.drawable.ic_module_116);
                    break;
                case 210:
                    drawable= Utilities.getDrawableForViews(context, R.drawable.ic_activities);
                    break;
                // Any activity type without its own case, for example 0 or 30, gets the general
                // reservation icon.
                default:
                    drawable= Utilities.getDrawableForViews(context, R.drawable.ic_reservation);
                    break;
            }
            // The image is replaced only when a drawable was found; otherwise the view keeps its
            // previous image.
            if(drawable!=null){
                imgView.setImageDrawable(drawable);
            }
            // The filter runs on every call, even when the drawable was not replaced.
            BaseApplication.themeManager.applyIconsColorFilter(imgView,"#000000");

        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    @Override
    public int getItemCount() {
        // Counts headings and reservations alike, since both are items of mData.
        return mData.size();
    }


}
