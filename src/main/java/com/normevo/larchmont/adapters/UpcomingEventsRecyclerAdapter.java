/*
 * Lists upcoming events as themed cards showing name, date, location, an optional reservation
 * status and, when the properties allow it, an image. Its list is the caller's list: addAll
 * extends it and clear empties it, and each notifies the RecyclerView only when something changed.
 * Every new holder rebuilds a static placeholder drawable from the properties, and
 * onBindViewHolder uses that placeholder while images load or when an event has no image. The
 * properties object is read both when holders are built and when rows are bound, so a null one
 * makes each step fail into its catch block, where the error is only logged.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.model.event.UpComingEventsProperties;
import com.normevo.larchmont.model.event.UpcomingEvent;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class UpcomingEventsRecyclerAdapter extends RecyclerView.Adapter<UpcomingEventsRecyclerAdapter.MyViewHolder> {
    private List<UpcomingEvent> events;
    private final View.OnClickListener listener;
    private final Context context;
    /**
     * Static, so the last holder created sets the placeholder for every instance of this adapter.
     */
    private static Drawable customPlaceholder;

    private final UpComingEventsProperties upComingEventsProperties;

    public UpcomingEventsRecyclerAdapter(Context context, ArrayList<UpcomingEvent> events, View.OnClickListener listener,
                                         UpComingEventsProperties upComingEventsProperties) {
        this.events = events;
        this.listener = listener;
        this.context = context;
        this.upComingEventsProperties = upComingEventsProperties;
    }

    @Override
    public UpcomingEventsRecyclerAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.upcoming_event_home_item, parent, false);
        return new MyViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            UpcomingEvent event = events.get(position);
            // When images are turned off, the whole image area is hidden and no image loading
            // starts.
            if (upComingEventsProperties.isShowUpcomingEventImages()) {
                holder.linBackground.setVisibility(View.VISIBLE);
                if (event.getImageInfo() != null) {
                    if (context != null && customPlaceholder != null) {
                        Utilities.displayImageWithExistingPlaceholder(context, event.getImageInfo().getImageInfo(), holder.imgEvents, customPlaceholder);
                    } else {
                        Utilities.displayImage(context, event.getImageInfo().getImageInfo(), holder.imgEvents);
                    }
                } else {
                    // An event without image info shows the placeholder directly. This keeps a
                    // recycled holder from showing the previous event's picture.
                    holder.imgEvents.setImageDrawable(customPlaceholder);
                }
            } else {
                holder.linBackground.setVisibility(View.GONE);
            }
            // Cleared first so that a recycled holder never keeps the previous row's date when the
            // parsing below sets nothing.
            holder.txtDate.setText("");
            if (null != event.getScheduleDescription()) {
                if (event.getScheduleDescription().contains(",")) {
                    String[] split = event.getScheduleDescription().split(",");
                    // Exactly two comma parts are required. "Jan 5, 6pm" gives "Jan 5", while "Jan
                    // 5, 6pm, Hall" has three parts and leaves the date blank.
                    if (split.length == 2) {
                        String at = null;
                        if (split[0].contains(" to ")) {
                            at = split[0].split(" to ")[0];
                            holder.txtDate.setText(at);
                        } else {
                            holder.txtDate.setText(split[0]);
                        }
                    }
                } else {
                    // Without a comma, the text before the first " to " is the date: "Jan 5 to Jan
                    // 6" gives "Jan 5". If the description has neither a comma nor " to ", it is
                    // shown whole.
                    if (event.getScheduleDescription().contains(" to ")) {
                        String[] split = event.getScheduleDescription().split(" to ");
                        String at = split[0];
                        holder.txtDate.setText(at);
                    } else {
                        holder.txtDate.setText(event.getScheduleDescription());
                    }
                }
            }
            holder.txtLocation.setText(event.getLocationName());
            holder.txtEventName.setText(event.getName());
            // Zero reservations hide the status view. Otherwise the status is shown, turned into a
            // String by concatenation.
            if (event.getReservationCount() == 0) {
                holder.txtReservationCount.setVisibility(View.GONE);
            } else {
                Drawable drawable = Utilities.getDrawableForViews(context, R.drawable.ic_calendar_icon_w);
                BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
                holder.txtReservationCount.setVisibility(View.VISIBLE);
                holder.txtReservationCount.setText("" + event.getReservationStatus());
            }
            holder.linRoot.setTag(event);
            holder.linRoot.setOnClickListener(listener);
            holder.iconsLeftTxtClubName.setImageResource(R.drawable.ic_time_icon);
            holder.iconsLeftTxtLocation.setImageResource(R.drawable.ic_event_location_icon);

            // Theme styles are applied on every bind, after the text is set. Both left icons get
            // the primary font color, while the texts get the secondary one.
            BaseApplication.themeManager.applyH2TextStyle(holder.txtEventName);
            BaseApplication.themeManager.applySecondaryFontColor(holder.txtDate);
            BaseApplication.themeManager.applySecondaryFontColor(holder.txtLocation);
            BaseApplication.themeManager.applySecondaryFontColor(holder.txtReservationCount);
            BaseApplication.themeManager.applySecondaryFontColor(holder.txtEventName);
            BaseApplication.themeManager.applySecondaryColor(holder.linTextBackground);
            BaseApplication.themeManager.applyIconsColorFilter(holder.iconsLeftTxtClubName,
                    BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            BaseApplication.themeManager.applyIconsColorFilter(holder.iconsLeftTxtLocation,
                    BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Null or empty input changes nothing and triggers no redraw. Otherwise the items are appended
     * to the shared list, which is the caller's list as well.
     */
    public void addAll(ArrayList<UpcomingEvent> arrayList) {
        try {
            if (null != arrayList && !arrayList.isEmpty()) {
                events.addAll(arrayList);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Empties the list that was passed to the constructor, so the caller's list is emptied too.
     */
    public void clear() {
        try {
            if (null != events && !events.isEmpty()) {
                events.clear();
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linRoot, linBackground;
        ImageView imgEvents;
        TextView txtEventName;
        TextView txtDate;
        TextView txtLocation;
        TextView txtReservationCount;
        ImageView iconsLeftTxtClubName;
        ImageView iconsLeftTxtLocation;
        LinearLayout linTextBackground;

        public MyViewHolder(View view) {
            super(view);
            try {
                imgEvents = (ImageView) view.findViewById(R.id.imgEventImage);
                iconsLeftTxtClubName = (ImageView) view.findViewById(R.id.imIconsLeftTxtClubName);
                iconsLeftTxtLocation = (ImageView) view.findViewById(R.id.imIconsLeftTxtLocation);
                txtEventName = (TextView) view.findViewById(R.id.txtEventName);
                linRoot = (LinearLayout) view.findViewById(R.id.linUpcomingEvent);
                txtDate = (TextView) view.findViewById(R.id.txtDate);
                txtLocation = (TextView) view.findViewById(R.id.txtEventLocation);
                txtReservationCount = (TextView) view.findViewById(R.id.txtReservationCount);
                linBackground = (LinearLayout) view.findViewById(R.id.linBackground);
                linTextBackground = (LinearLayout) view.findViewById(R.id.eventHomeTextViewBackground);

                // The configured bitmap is used only when images are shown, a context exists and a
                // bitmap is set. Every other case loads the bundled
                // ic_home_event_image_placeholder drawable. If the properties are null, this check
                // throws after the views have been found, and the placeholder stays as it was.
                if (upComingEventsProperties.isShowUpcomingEventImages() && null != context
                        && upComingEventsProperties.getEventImgPlaceHolderBitmap() != null) {
                    customPlaceholder = new BitmapDrawable(context.getResources(),
                            upComingEventsProperties.getEventImgPlaceHolderBitmap());
                } else {
                    customPlaceholder = context.getResources().getDrawable(R.drawable.ic_home_event_image_placeholder);
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }
}
