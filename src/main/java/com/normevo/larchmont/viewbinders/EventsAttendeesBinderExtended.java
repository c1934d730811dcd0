/*
 * Binds one event attendee row: picture, name, a Child or Adult label, a charge total summed from
 * the attendee's selected items, and a delete icon wired to the click listener given at
 * construction. bindView computes the total with help from checkIfFromReservation, which decides
 * whether head count items without a quantity still count, then formats it as currency. Theme text
 * styles and icon colors are reapplied on each bind.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.model.event.Attendee;
import com.normevo.larchmont.model.event.ItemDetail;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class EventsAttendeesBinderExtended extends ViewBinder<Attendee> {

    private Context context = null;
    private View.OnClickListener listener;


    public EventsAttendeesBinderExtended(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_event_attendee);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindView(Attendee item, int position, int viewType, View view, Activity activity) {
        ViewHolder holder = (ViewHolder) view.getTag();


        // A picture with image info loads through Utilities.displayImage with the profile icon as
        // fallback; with no picture the profile icon itself is loaded through Picasso, and each
        // path is skipped when its context or Picasso instance is null.
        if (item.getPictureImage() != null && item.getPictureImage().getImageInfo() != null) {
            if (context != null)
                Utilities.displayImage(context,item.getPictureImage().getImageInfo(), holder.iconMemberPicture, R.drawable.ic_profile);
        } else {
            if (Utilities.picasso(context) != null)
                Utilities.picasso(context).load(R.drawable.ic_profile).placeholder(R.drawable.ic_profile).into(holder.iconMemberPicture);
        }

        // System members are labelled by tag name, others by display name.
        if(item.isSystemMember()){
            holder.txtName.setText(item.getTagName());
        }else{
            holder.txtName.setText(item.getDisplayName());
        }
        // Only type 2 reads as Child; every other value, including 0, reads as Adult.
        if (item.getType()==2) {
            holder.txtType.setText("Child");
        }else {
            holder.txtType.setText("Adult");
        }

        // With no items the charge is shown as zero.
        if(item.getItems()!=null && item.getItems().size()>0) {
            double eventCharges = 0;
            // Worked out once before the loop: true when any selected head count item has a
            // quantity above zero.
            boolean fromReservation = checkIfFromReservation(item);
            // A discount is taken off each unit's price: price 10, discount 2, quantity 3 adds 24,
            // and with no discount it adds 30. Head count items always count once.
            for (ItemDetail detail : item.getItems()) {

                if (detail.isHeadCount() && detail.isSelected() && detail.getQuantity() > 0) {
                    if (detail.getDiscount() > 0) {
                        eventCharges = eventCharges + (detail.getPrice() - detail.getDiscount());
                    } else {
                        eventCharges = eventCharges + (detail.getPrice() * 1);
                    }

                } else if (detail.isHeadCount() && detail.isSelected() && !fromReservation) {
                    if (detail.getDiscount() > 0) {
                        eventCharges = eventCharges + (detail.getPrice() - detail.getDiscount());
                    } else {
                        eventCharges = eventCharges + (detail.getPrice() * 1);
                    }
                } else if (detail.isSelected() && !detail.isHeadCount() && detail.getQuantity() > 0) {
                    if (detail.getDiscount() > 0) {
                        eventCharges = eventCharges + ((detail.getPrice() - detail.getDiscount()) * detail.getQuantity());
                    } else {
                        eventCharges = eventCharges + (detail.getPrice() * detail.getQuantity());
                    }
                }
            }
            holder.txtCharges.setText(Utilities.getCurrencyWithAmountInt(eventCharges));
        } else {
            holder.txtCharges.setText(Utilities.getCurrencyWithAmountInt(0d));
        }
        Utilities.applyMarquee(holder.txtCharges);

        // The attendee rides on the delete icon's tag so the one shared listener can tell which
        // row was tapped.
        holder.imgDeleteGuest.setTag(item);
        holder.imgDeleteGuest.setOnClickListener(listener);
        BaseApplication.themeManager.applyB1TextStyle(holder.txtName);
        BaseApplication.themeManager.applyB1TextStyle(holder.txtType);
        BaseApplication.themeManager.applyB1TextStyle(holder.txtCharges);
        BaseApplication.themeManager.applyIconsColorFilter(holder.imgDeleteGuest,BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        BaseApplication.themeManager.applyIconsColorFilter(holder.imgMoveForward,BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

    }

    /**
     * Scans every item without stopping early and returns true if any is a selected head count
     * item with quantity above zero; it is only called once items is known to be non-null and
     * non-empty.
     */
    private boolean checkIfFromReservation(Attendee item) {
        boolean fromReservation = false;
        for (ItemDetail detail : item.getItems()) {
            if (detail.isHeadCount() && detail.isSelected() && detail.getQuantity() > 0) {
                fromReservation = true;
            }
        }
        return fromReservation;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtName;
        TextView txtType;
        TextView txtCharges;
        ImageView iconMemberPicture;
        ImageView imgDeleteGuest,imgMoveForward;

        ViewHolder(View view) {
            iconMemberPicture = (ImageView) view.findViewById(R.id.iconMemberPicture);
            imgDeleteGuest = (ImageView) view.findViewById(R.id.imgDeleteGuest);
            imgMoveForward = (ImageView) view.findViewById(R.id.imgMoveForward);

            txtName = (TextView) view.findViewById(R.id.txtName);
            txtCharges = (TextView) view.findViewById(R.id.txtCharges);
            txtType = (TextView) view.findViewById(R.id.txtType);
        }
    }

}
