/*
 * Shows a glance list of upcoming events and, after addAll receives a non-empty list, a trailing
 * "see more" row. That row is an empty UpcomingEvent appended by addAll, and onBindViewHolder
 * recognizes it only by its last position while showViewBtn is set. Ordinary rows show title,
 * description, location, image, a reservation ribbon, and a date and time cut out of the schedule
 * description. Every row puts its event in the root view's tag and uses the one shared click
 * listener. setUpComingEventsProperties has to run before holders are created, or no custom image
 * placeholder is built.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.model.event.UpComingEventsProperties;
import com.normevo.larchmont.model.event.UpcomingEvent;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class UpcomingEventsGlanceAdapter extends RecyclerView.Adapter<UpcomingEventsGlanceAdapter.viewHolder> {

    Context                      context;
    ArrayList<UpcomingEvent>     eventsList;
    /**
     * True only after addAll received a non-empty list. It marks the last item as the see-more
     * row; the list given to the constructor never gets this treatment.
     */
    private boolean              showViewBtn = false;
    View.OnClickListener         clickListener;
    private UpComingEventsProperties upComingEventsProperties;
    /**
     * Static, so one placeholder is shared by every instance of this adapter. It is replaced
     * whenever a holder is built while a placeholder bitmap is available.
     */
    private static Drawable customPlaceholder;
    public UpcomingEventsGlanceAdapter(Context context, ArrayList<UpcomingEvent> eventlist, View.OnClickListener onClickListener) {
        this.context = context;
        this.eventsList = eventlist;
        this.clickListener = onClickListener;
    }

    /**
     * Takes the caller's list itself, so the extra empty event is appended to that list too; two
     * events become three items. Nothing here notifies the RecyclerView, so refreshing the view is
     * left to the caller. A null argument throws inside the try and is only logged, and the old
     * data is kept.
     */
    public void addAll(ArrayList<UpcomingEvent> arrayList) {
        try {
            if (!arrayList.isEmpty()) {
                eventsList = arrayList;
                // trailing empty item is rendered as the "see more" button
                UpcomingEvent upComingEvent = new UpcomingEvent();
                eventsList.add(upComingEvent);
                showViewBtn = true;
            } else {
                eventsList = arrayList;
                showViewBtn = false;
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    @Override
    public int getItemCount() {
        return eventsList.size();
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        try {
            // The see-more row hides every event view and shows the button and its label instead.
            // The button and the root both use the listener, and the root's tag is the empty
            // appended event.
            if (showViewBtn && position == eventsList.size() - 1) {
                UpcomingEvent upcomingEvent = eventsList.get(position);
                holder.imgReserve.setVisibility(View.GONE);
                holder.txtReservationStatus.setVisibility(View.GONE);
                holder.eventDate.setVisibility(View.GONE);
                holder.eventTitle.setVisibility(View.GONE);
                holder.eventDescription.setVisibility(View.GONE);
                holder.imgEvent.setVisibility(View.GONE);
                holder.btnSeeMore.setVisibility(View.VISIBLE);
                holder.txtSeeMoreEvents.setVisibility(View.VISIBLE);
                holder.relRoot.setTag(upcomingEvent);
                holder.btnSeeMore.setOnClickListener(clickListener);
                holder.relRoot.setOnClickListener(clickListener);
                holder.locationName.setVisibility(View.GONE);
                holder.eventTime.setVisibility(View.GONE);
            } else {
                // Visibilities are reset here because a recycled holder may have last shown the
                // see-more row.
                holder.eventDate.setVisibility(View.VISIBLE);
                holder.eventTitle.setVisibility(View.VISIBLE);
                holder.eventDescription.setVisibility(View.VISIBLE);
                holder.imgEvent.setVisibility(View.VISIBLE);
                holder.btnSeeMore.setVisibility(View.GONE);
                holder.txtSeeMoreEvents.setVisibility(View.GONE);
                holder.locationName.setVisibility(View.VISIBLE);
                UpcomingEvent upcomingEvent = eventsList.get(position);
                if (upcomingEvent.getLocationName() != null && !upcomingEvent.getLocationName().isEmpty()) {
                    holder.locationName.setText(upcomingEvent.getLocationName());
                    Drawable drawable = Utilities.getDrawableForViews(context,R.drawable.ic_event_location_icon);
                    BaseApplication.themeManager.getColoredDrawable(drawable,"#000000");
                } else {
                    holder.locationName.setText("");
                }
                if (upcomingEvent.getImageInfo() != null) {
                    // The stored custom placeholder is used when one has been built and a context
                    // exists. Otherwise the plain image loader is called.
                    if (context != null && customPlaceholder != null) {
                        Utilities.displayImageWithExistingPlaceholder(context, upcomingEvent.getImageInfo().getImageInfo(), holder.imgEvent, customPlaceholder);
                    } else {
                        Utilities.displayImage(context, upcomingEvent.getImageInfo().getImageInfo(), holder.imgEvent);
                    }
                }
                // A reservation count of zero hides both the ribbon and the status. Any other
                // count shows the ribbon with the status text turned 45 degrees.
                if (upcomingEvent.getReservationCount() == 0)
                {
                    holder.imgReserve.setVisibility(View.GONE);
                    holder.txtReservationStatus.setVisibility(View.GONE);
                }
                else {
                    holder.imgReserve.setImageResource(R.drawable.ic_event_calender_reservation_ribbon);
                    holder.imgReserve.setVisibility(View.VISIBLE);
                    holder.txtReservationStatus.setVisibility(View.VISIBLE);
                    holder.txtReservationStatus.setText(upcomingEvent.getReservationStatus());
                    holder.txtReservationStatus.setRotation(45);
                }
                // The date is the text before the first ",", with anything from the word " to "
                // onward dropped. For example, "Jan 5 to Jan 6, 6pm to 9pm" gives "Jan 5". If there
                // is more than one comma, the date is still the text before the first comma.
                if (null != eventsList.get(position).getScheduleDescription()) {
                    if (eventsList.get(position).getScheduleDescription().contains(",")) {
                        String[] split = eventsList.get(position).getScheduleDescription().split(",");
                        // A description such as "Jan 5," splits into a single part, because split
                        // drops trailing empty strings. In that case the date text is not set.
                        if (split.length >= 2) {
                            String at = null;
                            if (split[0].contains(" to ")) {
                                at = split[0].split(" to ")[0];
                                holder.eventDate.setText(at);
                            } else {
                                holder.eventDate.setText(split[0]);
                            }
                        }
                    } else {
                        if (eventsList.get(position).getScheduleDescription().contains(" to ")){
                            String[] split = eventsList.get(position).getScheduleDescription().split(" to ");
                            String at = split[0];
                            holder.eventDate.setText(at);
                        }
                        else{
                            holder.eventDate.setText(eventsList.get(position).getScheduleDescription());
                        }
                    }
                    // The time is taken only when there are exactly two comma parts, and it is
                    // split on "to" without surrounding spaces. For "Jan 5, 6pm to 9pm", the
                    // second part " 6pm to 9pm" gives " 6pm " with its spaces kept. A second part
                    // that has no "to" hides the time view.
                    if (eventsList.get(position).getScheduleDescription().contains(",")) {
                        String[] split = eventsList.get(position).getScheduleDescription().split(",");
                        if (split.length == 2) {
                            String time = split[1];
                            String at = null;
                            if (time.contains("to")) {
                                at = time.split("to")[0];
                                holder.eventTime.setText(at);
                                holder.eventTime.setVisibility(View.VISIBLE);
                            } else {
                                holder.eventTime.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                holder.eventTitle.setText(eventsList.get(position).getName());
                holder.eventDescription.setText(eventsList.get(position).getDescription());
                // The tag is how the shared listener tells which event was tapped.
                holder.relRoot.setTag(upcomingEvent);
                holder.relRoot.setOnClickListener(clickListener);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's.
        View v = LayoutInflater.from(context).inflate(R.layout.event_glance_item, parent, false);
        return new viewHolder(v);
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        RelativeLayout relRoot;

        ImageView imgEvent;
        ImageView imgReserve;

        TextView eventTitle;

        TextView eventDescription;

        TextView eventDate;

        TextView eventTime;

        ImageButton btnSeeMore;

        TextView txtReservationStatus;

        TextView txtSeeMoreEvents;

        TextView locationName;

        public viewHolder(View itemView) {
            super(itemView);
            relRoot = (RelativeLayout) itemView.findViewById(R.id.relEventGlanceItemRoot);
            imgEvent = (ImageView) itemView.findViewById(R.id.imgevents);
            imgReserve = (ImageView) itemView.findViewById(R.id.imgreserve);
            txtReservationStatus = (TextView) itemView.findViewById(R.id.txtReservationStatus);
            eventTime = (TextView) itemView.findViewById(R.id.txtEventTime);
            eventDate = (TextView) itemView.findViewById(R.id.txtEventDate);
            eventTitle = (TextView) itemView.findViewById(R.id.txtEventTitle);
            eventDescription = (TextView) itemView.findViewById(R.id.txtEventDescription);
            btnSeeMore = (ImageButton) itemView.findViewById(R.id.btnSeeMore);
            txtSeeMoreEvents = (TextView) itemView.findViewById(R.id.txtSeeMoreEvents);
            locationName=(TextView) itemView.findViewById(R.id.txtEventLocation);
            // Reads the adapter's properties as they are when this holder is created. Properties
            // set later only affect holders created after that point.
            try {
                if(upComingEventsProperties != null &&
                        upComingEventsProperties.getEventImgPlaceHolderBitmap() != null){
                    customPlaceholder = new BitmapDrawable(context.getResources(),
                            upComingEventsProperties.getEventImgPlaceHolderBitmap());
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    /**
     * Only stores the reference. Holders that already exist keep whatever placeholder was built
     * before.
     */
    public void  setUpComingEventsProperties(UpComingEventsProperties upComingEventsProperties)
    {
        try {
            this.upComingEventsProperties = upComingEventsProperties;
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
}
