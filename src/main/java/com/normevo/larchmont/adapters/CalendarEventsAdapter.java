/*
 * Lists calendar publishables as section headers and event rows in a RecyclerView. Every item view
 * holds both layouts, and each bind shows one and hides the other. Section rows report their
 * position and title to the OnItemClickCallback as a SectionCarrier each time they are bound.
 * Event rows carry their Publishable as the tag for the shared click listener and show either
 * all-day text or a start time. Event images appear only when CalendarProperties enables
 * upcoming-event images and the item has a picture. Theme colours from BaseApplication are
 * reapplied on every bind.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.dao.calendar.Publishable;
import com.normevo.larchmont.dao.calendar.SectionCarrier;
import com.normevo.larchmont.model.calendar.CalendarProperties;
import com.normevo.larchmont.utils.Utilities;

import java.util.List;

public class CalendarEventsAdapter extends RecyclerView.Adapter<CalendarEventsAdapter.CalendarFilterHolder> {

    View.OnClickListener listener;
    private List<Publishable> filteredListItem;
    private Context mContext;
    /**
     * A scratch field that each bind overwrites, so it refers to the last row bound.
     */
    Publishable publishable;
    OnItemClickCallback onItemClickCallback;
    CalendarProperties calendarProperties;
    final int MAX_SIZE = 300;

    @Override
    public void onBindViewHolder(CalendarFilterHolder holder, int position) {
        publishable = filteredListItem.get(position);

        // Each branch hides the other layout, so a recycled holder never shows a section header
        // and an event at once.
        if (publishable.isSection()) {
            holder.linSection.setVisibility(View.VISIBLE);
            holder.relEvents.setVisibility(View.GONE);
            holder.txtSection.setText(publishable.getTitle());
            // This runs during binding, not on a tap, so the callback fires again every time the
            // section row is rebound, such as when it scrolls back into view. A null callback
            // skips the report.
            if (onItemClickCallback != null) {
                SectionCarrier sectionCarrier = new SectionCarrier(position, publishable.getTitle());
                onItemClickCallback.onItemClicked(sectionCarrier);
            }
            BaseApplication.themeManager.applyPrimaryColor(holder.linSection);
            BaseApplication.themeManager.applyPrimaryFontColor(holder.txtSection);

        } else {
            holder.linSection.setVisibility(View.GONE);
            holder.relEvents.setVisibility(View.VISIBLE);
            holder.relEvents.setTag(publishable);
            holder.relEvents.setOnClickListener(listener);
            // With a null all-day flag the side text is cleared, so a recycled view does not keep
            // its previous row's text.
            if(publishable.getAllDayEventType()!=null){
                // A true flag shows "All Day" and a false flag shows getStartTime(), so a timed
                // event shows its start time in the side column.
                holder.txtSideView.setText(publishable.getAllDayEventType() ? "All Day" : publishable.getStartTime());
            } else {
                holder.txtSideView.setText("");
            }
            holder.txtEventInfo.setText(publishable.getTitle());
            // Null properties are treated the same as images being turned off, which hides both
            // the picture and its overlay view.
            if (calendarProperties == null || !calendarProperties.isUpcomingEventImages()) {
                holder.imgBackground.setVisibility(View.GONE);
                holder.dummyView.setVisibility(View.GONE);
            } else {
                if (publishable.getPicture() != null) {
                    holder.imgBackground.setVisibility(View.VISIBLE);
                    holder.dummyView.setVisibility(View.VISIBLE);
                    // Clears any background left from a previous bind before the picture loads
                    // into this view.
                    holder.imgBackground.setBackground(null);
                    if (publishable.getPicture().getImageInfo() != null) {
                        // The calendar_empty_img drawable is passed as the placeholder shown for
                        // this image.
                        Utilities.displayImageWithExistingPlaceholder(mContext, publishable.getPicture().getImageInfo(), holder.imgBackground,mContext.getResources().getDrawable(R.drawable.calendar_empty_img));
                    }

                } else {
                    holder.imgBackground.setVisibility(View.GONE);
                    holder.dummyView.setVisibility(View.GONE);
                }
            }
        }
        // These theme colours apply to section and event rows alike, because they run after the
        // branch.
        BaseApplication.themeManager.applyDividerColor(holder.viewBackground);
        BaseApplication.themeManager.applyDividerColor(holder.viewRightDivider);
        // Color.parseColor throws IllegalArgumentException if the theme's background colour code
        // is not a valid colour string.
        holder.txtEventInfo.setBackgroundColor(Color.parseColor(BaseApplication.theme.getPalette().getBackgroundColor().getColorCode()));

    }

    @Override
    public CalendarFilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_event_item_layout, null);
        return new CalendarFilterHolder(itemView);
    }

    /**
     * The caller's list is kept by reference. The callback and properties may be null, and the
     * bind code checks both.
     */
    public CalendarEventsAdapter(Context context, List<Publishable> filteredListItem, View.OnClickListener clickListener, OnItemClickCallback onItemClickCallback, CalendarProperties calendarProperties) {
        this.filteredListItem = filteredListItem;
        this.mContext = context;
        this.listener = clickListener;
        this.onItemClickCallback = onItemClickCallback;
        this.calendarProperties = calendarProperties;
    }

    @Override
    public int getItemCount() {
        return filteredListItem != null ? filteredListItem.size() : 0;
    }

    public class CalendarFilterHolder extends RecyclerView.ViewHolder {
        LinearLayout linSection;
        RelativeLayout relEvents;
        AnyTextView txtSection;
        AnyTextView txtSideView;
        AnyTextView txtEventInfo;
        ImageView imgBackground;
        ImageView dummyView;
        View viewBackground;
        View viewRightDivider;


        public CalendarFilterHolder(View itemView) {
            super(itemView);
            linSection = (LinearLayout) itemView.findViewById(R.id.lin_section);
            relEvents = (RelativeLayout) itemView.findViewById(R.id.rel_events);
            txtSection = (AnyTextView) itemView.findViewById(R.id.txt_section);
            txtSideView = (AnyTextView) itemView.findViewById(R.id.txt_side_view);
            txtEventInfo = (AnyTextView) itemView.findViewById(R.id.txt_event_info);
            imgBackground = (ImageView) itemView.findViewById(R.id.img_background);
            viewBackground = itemView.findViewById(R.id.vw_divider);
            viewRightDivider = itemView.findViewById(R.id.vw_divider_right);
            dummyView = (ImageView) itemView.findViewById(R.id.dummy);
           }
    }
}
