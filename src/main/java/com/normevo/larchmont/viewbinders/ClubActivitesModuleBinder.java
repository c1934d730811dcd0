/*
 * Binds venues into a selectable list. An item whose venue is 0 acts as a venue-type header, and
 * every other item is a venue row indented beneath it. A check mark follows the selected flag
 * stored on each Venue, so the list shows whatever selection the caller set before it refreshes.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.tracker.model.Venue;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class ClubActivitesModuleBinder extends ViewBinder<Venue> {
    private Context context;

    public ClubActivitesModuleBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_club_activities_module);
        this.context = context;
        this.listener = listener;
    }

    private View.OnClickListener listener;

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    Venue lastVenue = null;

    @Override
    public void bindView(Venue item, int position, int grpPosition, View view, Activity activity) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // INVISIBLE rather than GONE keeps the check's space, so checked and unchecked rows line
        // up their text.
        if (item.isSelected()) {
            holder.imgClick.setVisibility(View.VISIBLE);
            holder.imgClick.setImageResource(R.drawable.ic_check);
        } else holder.imgClick.setVisibility(View.INVISIBLE);
        // Venue entries are indented beneath their venue type header
        if (item.getVenue() == 0) {
            // A venue value of 0 marks the header, which shows the type name. An item with venue 5
            // instead shows four spaces followed by its venue name.
            holder.txtClientName.setText(item.getVenueTypeName());
        } else {
            holder.txtClientName.setText("    " + item.getVenueName());
        }

    }

    protected static class ViewHolder extends BaseViewHolder {

        ImageView imgClick;
        TextView txtClientName;

        ViewHolder(View view) {
            imgClick = view.findViewById(R.id.imgClick);
            txtClientName = view.findViewById(R.id.txtClientName);
        }

    }
}
