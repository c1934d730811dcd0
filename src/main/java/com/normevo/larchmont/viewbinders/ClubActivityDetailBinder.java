/*
 * Binds a concierge reservation into a row that shows only its club activity text. The constructor
 * stores a context and a click listener, but bindView sets nothing except that text.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class ClubActivityDetailBinder extends ViewBinder<ConciergeReservation> {
    private Context context;

    public ClubActivityDetailBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_club_activity);
        this.context = context;
        this.listener = listener;
    }

    private View.OnClickListener listener;

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }


    @Override
    public void bindView(ConciergeReservation item, int position, int grpPosition, View view, Activity activity) {
        // The holder comes from the view tag, where the base class stored it when the row was
        // created.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.getTxtReservationText().setText(item.getClubActivityText());
    }

    /**
     * Holds the row's single text view, looked up once when the row view is created.
     */
    protected static class ViewHolder extends BaseViewHolder {

        private final TextView txtReservationText;

        ViewHolder(View view) {
            txtReservationText = view.findViewById(R.id.textReservationText);
        }

        public TextView getTxtReservationText() {
            return txtReservationText;
        }
    }
}
