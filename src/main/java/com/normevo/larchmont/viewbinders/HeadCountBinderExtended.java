/*
 * Binds one head count item row: its sale item name, its price after discount, and a tick icon
 * whose rule depends on the fromReservation flag fixed at construction. In reservation mode the
 * tick needs a positive quantity as well as selection; otherwise selection alone shows it.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.model.event.ItemDetail;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class HeadCountBinderExtended extends ViewBinder<ItemDetail> {

    private Context context = null;
    private View.OnClickListener listener;
    /**
     * Set once in the constructor, so a binder built for one mode cannot switch.
     */
    private boolean fromReservation;


    /**
     * Constructor
     *
     * @param context  Context
     * @param listener Click Listener
     */
    public HeadCountBinderExtended(Context context, View.OnClickListener listener,boolean fromReservation) {
        super(R.layout.view_row_headcount);
        this.context = context;
        this.fromReservation=fromReservation;
    }

    @Override
    public void bindView(ItemDetail item, int position, int viewType, View view, Activity activity) {
        ViewHolder holder = (ViewHolder) view.getTag();

        // The price shown is net of any positive discount: price 25 with discount 5 shows 20,
        // while a zero or negative discount leaves 25.
        double price = item.getPrice();
        if(item.getDiscount()>0) {
            price = price - item.getDiscount();
        }

        // A null name leaves the view's existing text in place.
        if (item.getSaleItemName() != null) {
            holder.txtClientName.setText(item.getSaleItemName());
        }
        holder.txtPrice.setText(Utilities.getCurrencyWithAmountInt(price));

        // Example: a selected item with quantity 0 gets a tick outside reservation mode but not
        // inside it.
        if(fromReservation){
            if (item.isSelected() && item.getQuantity()> 0){
                holder.imgClick.setVisibility(View.VISIBLE);
            }else{
                holder.imgClick.setVisibility(View.INVISIBLE);
            }

        }else {

            if (item.isSelected()) {
                holder.imgClick.setVisibility(View.VISIBLE);
            } else {
                holder.imgClick.setVisibility(View.INVISIBLE);
            }
        }
        // The tick is tinted with the theme's background font color on each bind.
        BaseApplication.themeManager.applyIconsColorFilter(holder.imgClick, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtClientName;
        TextView txtPrice;
        ImageView imgClick;


        ViewHolder(View view) {
            txtClientName = (TextView) view.findViewById(R.id.txt_client_name);
            txtPrice = (TextView) view.findViewById(R.id.txt_price);
            imgClick = (ImageView) view.findViewById(R.id.imgClick);

        }
    }

}
