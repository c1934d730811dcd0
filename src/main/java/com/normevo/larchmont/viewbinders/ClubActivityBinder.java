/*
 * Binds a member's current club location: picture, full name, member type, venue name, time spent
 * there and up to two reservations. Each row reads a MemberLocation and its nested member and
 * venue, so both must be non-null when the row is bound. Reservation lines are hidden before they
 * are filled, so recycled rows never keep an earlier member's bookings. Text styles from the
 * shared theme manager are applied after the texts are set.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.member.model.MemberLocation;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class ClubActivityBinder extends ViewBinder<MemberLocation> {
    private Context context;

    public ClubActivityBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_club_activity);
        this.context = context;
        this.listener = listener;
    }

    private View.OnClickListener listener;

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }


    @Override
    public void bindView(MemberLocation item, int position, int grpPosition, View view, Activity activity) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Without a picture the default icon is set directly, which also clears any image from a
        // recycled row.
        if (item.getMember().getPictureImage() != null) {
            Utilities.displayImage(context, item.getMember().getPictureImage().getImageInfo(), holder.getProfilePicture(), R.drawable.ic_user);
        } else {
            holder.getProfilePicture().setImageResource(R.drawable.ic_user);
        }
        holder.getTxtMemberName().setText(item.getMember().getFullName());
        // An empty time string means the member has just arrived, so "" shows "now" while "5 min"
        // shows "5 min ago". A null string would throw at isEmpty.
        final String timeAt = item.getTimeAtCurrentLocation().isEmpty() ? "now" : item.getTimeAtCurrentLocation() + " ago";
        holder.getTxtTime().setText(timeAt);
        holder.getTxtMemberType().setText(item.getMember().getMemberTypeName());
        holder.getTxtMemberLocation().setText(item.getVenue().getName());

        // Both lines start hidden, so a member with one reservation shows only the first line and
        // a member with none shows neither.
        holder.getTxtReservation1().setVisibility(View.GONE);
        holder.getTxtReservation2().setVisibility(View.GONE);
        // Only the first two reservations appear, each prefixed with "- ". With three reservations
        // the third is not shown.
        if (item.getReservations() != null && item.getReservations().size() > 0) {
            holder.getTxtReservation1().setVisibility(View.VISIBLE);
            holder.getTxtReservation1().setText("- " + item.getReservations().get(0).getClubActivityText());
            if (item.getReservations().size() > 1) {
                holder.getTxtReservation2().setVisibility(View.VISIBLE);
                holder.getTxtReservation2().setText("- " + item.getReservations().get(1).getClubActivityText());
            }
        }
        BaseApplication.themeManager.applyBoldStyle(holder.getTxtMemberName());
        BaseApplication.themeManager.applyB1TextStyle(holder.getTxtMemberName());
        BaseApplication.themeManager.applyB1TextStyle(holder.getTxtTime());
        BaseApplication.themeManager.applyB1TextStyle(holder.getTxtMemberLocation());
        BaseApplication.themeManager.applyB1TextStyle(holder.getTxtTime());
    }

    /**
     * The views are found once per row view and kept in final fields that the binder reads through
     * getters.
     */
    protected static class ViewHolder extends BaseViewHolder {

        private final ImageView profilePicture;
        private final TextView txtMemberName;
        private final TextView txtTime;
        private final TextView txtMemberType;
        private final TextView txtMemberLocation;
        private final TextView txtReservation1;
        private final TextView txtReservation2;

        ViewHolder(View view) {
            profilePicture = view.findViewById(R.id.profilePicture);
            txtMemberName = view.findViewById(R.id.textMemberName);
            txtTime = view.findViewById(R.id.txtTime);
            txtMemberType = view.findViewById(R.id.textMemberType);
            txtMemberLocation = view.findViewById(R.id.textMemberLocation);
            txtReservation1 = view.findViewById(R.id.txt_reservation_1);
            txtReservation2 = view.findViewById(R.id.txt_reservation_2);
        }

        public ImageView getProfilePicture() {
            return profilePicture;
        }

        public TextView getTxtMemberLocation() {
            return txtMemberLocation;
        }

        public TextView getTxtMemberName() {
            return txtMemberName;
        }

        public TextView getTxtMemberType() {
            return txtMemberType;
        }

        public TextView getTxtReservation1() {
            return txtReservation1;
        }

        public TextView getTxtReservation2() {
            return txtReservation2;
        }

        public TextView getTxtTime() {
            return txtTime;
        }
    }
}
