/*
 * Binds a Country into the shared filter-list row, showing the country name with the selection
 * image hidden. It uses the same row layout and view ids as the card type list.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.lookup.Country;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class CountriesBinder extends ViewBinder<Country> {
    private Context context;
    private View.OnClickListener listener;

    public CountriesBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_filter_new);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }


    @Override
    public void bindView(Country item, int position, int grpPosition, View view, Activity activity) {
        // The holder is taken from the view tag set when the row was created.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.txtInfo.setText(item.getCountryName());
        // GONE removes the selection image's space entirely; country rows never show a selection
        // mark.
        holder.imgSelection.setVisibility(View.GONE);
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtInfo;
        ImageView imgSelection;

        ViewHolder(View view) {
            txtInfo = view.findViewById(R.id.textInfo);
            imgSelection = view.findViewById(R.id.imageSelection);
        }
    }
}
