/*
 * Binds an upcoming event to a card row. The row has an optional image area, the formatted date
 * with location, the description and name, and a reservation line built from a per-event
 * reservation table. setEventReservations supplies that table, and until it is called every row
 * hides its reservation line. Whether images are shown depends on the properties object passed at
 * construction. Theme styles are reapplied on each bind.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.events.MemberEventReservation;
import com.normevo.larchmont.model.event.EventExtended;
import com.normevo.larchmont.model.event.UpComingEventsProperties;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class UpComingEventsBinderExtended extends ViewBinder<EventExtended> {

    private OnClickListener listener = null;
    private Context context;
    /**
     * Overwritten on each bind with the reservation text for the row being bound.
     */
    String reserved;
    /**
     * Maps an event id to its member reservations. Only the first reservation in an event's list
     * is read.
     */
    Hashtable<Integer, ArrayList<MemberEventReservation>> eventsReservations;
    UpComingEventsProperties upComingEventsProperties;

    public UpComingEventsBinderExtended(Context context, OnClickListener listener,UpComingEventsProperties upComingEventsProperties) {
        super(R.layout.event_item);
        this.context = context;
        this.listener = listener;
        this.upComingEventsProperties=upComingEventsProperties;
    }

    @Override
    public BaseViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(EventExtended eventExtended, int position, int total, View v, Activity activity) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // When images are off, the whole image container is hidden. When they are on, an image is
        // loaded only if the event has image info and a context is present.
        if(upComingEventsProperties.isShowUpcomingEventImages()) {
            holder.linBackground.setVisibility(View.VISIBLE);
            if(eventExtended.getImageInfo()!=null && context!=null){
                Utilities.displayImage(context,eventExtended.getImageInfo().getImageInfo(),holder.imgEvents);
            }
        }
        else{
            holder.linBackground.setVisibility(View.GONE);
        }
        // Uses the patterns MM/dd/yyyy and EEEE, MMM dd for the date, then appends a dash
        // separator and the location name.
        holder.txtDateLocation.setText(Utilities.getFormattedDate(eventExtended.getDate(), "MM/dd/yyyy", "EEEE, MMM dd") + " - " + eventExtended.getLocationName());
        holder.txtDescription.setText(eventExtended.getDescription());
        holder.txtEventName.setText(eventExtended.getName());
        reserved = getReservationsCount(eventExtended);
        // A null result means no reservation line applies, so the view is removed from the layout.
        if (reserved == null) {
            holder.txtReservationCount.setVisibility(View.GONE);
        } else {
            Drawable drawable=Utilities.getDrawableForViews(context,R.drawable.ic_gc_reservation_status);
            BaseApplication.themeManager.getColoredDrawable(drawable,BaseApplication.theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
            holder.txtReservationCount.setVisibility(View.VISIBLE);
            holder.txtReservationCount.setText(reserved);
        }
        BaseApplication.themeManager.applyH2TextStyle(holder.txtEventName);
        BaseApplication.themeManager.applySecondaryFontColor(holder.txtDescription);
        BaseApplication.themeManager.applySecondaryFontColor(holder.txtDateLocation);
        BaseApplication.themeManager.applySecondaryFontColor(holder.txtReservationCount);
        BaseApplication.themeManager.applySecondaryFontColor(holder.txtEventName);
        BaseApplication.themeManager.applySecondaryColor(holder.linTextBackground);

    }

    /**
     * Scans the table for the entry whose key equals the event id and reports the first
     * reservation's status with its attendee count. For example, status S with three attendees
     * gives "S: 3". It returns null when the table is null or empty, when no key matches, or when
     * the first reservation has a null or empty attendee list.
     */
    private String getReservationsCount(EventExtended eventExtended) {
        Utilities.log("Event id", eventExtended.getEventId() + "");
        if (eventsReservations != null && eventsReservations.size() > 0) {
            for (Map.Entry<Integer, ArrayList<MemberEventReservation>> entries : eventsReservations.entrySet()) {
                if (entries.getKey().equals(eventExtended.getEventId())) {
                    ArrayList<MemberEventReservation> reservations = entries.getValue();
                    if (reservations.get(0).getAttendees() != null && !reservations.get(0).getAttendees().isEmpty()) {
                        return reservations.get(0).getStatus() + ": " + reservations.get(0).getAttendees().size();
                    }
                }

            }
        }
        return null;
    }

    protected static class ViewHolder extends BaseViewHolder {
        ImageView imgEvents;
        TextView txtEventName, txtDescription, txtDateLocation, txtReservationCount;
        LinearLayout linBackground,linTextBackground;
        ViewHolder(View v) {
            imgEvents = v.findViewById(R.id.img_events);
            txtEventName = v.findViewById(R.id.txt_events_name);
            txtDescription = v.findViewById(R.id.txt_events_description);
            txtDateLocation = v.findViewById(R.id.txt_events_date_location);
            txtReservationCount = v.findViewById(R.id.txt_events_reservation_count);
            linBackground = v.findViewById(R.id.linBackground);
            linTextBackground = v.findViewById(R.id.linTextBackground);
        }
    }

    /**
     * This must be set before rows bind for reservation lines to appear. Each row uses the new
     * table on its next bind.
     */
    public void setEventReservations(Hashtable<Integer, ArrayList<MemberEventReservation>> eventsReservations) {
        this.eventsReservations = eventsReservations;
    }

}
