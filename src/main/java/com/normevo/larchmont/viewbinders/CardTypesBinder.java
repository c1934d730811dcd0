/*
 * Binds a credit card type into the shared filter-list row, showing only the type's name and
 * always hiding the selection image.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.model.CreditCardType;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class CardTypesBinder extends ViewBinder<CreditCardType> {
    private Context context;
    private View.OnClickListener listener;

    public CardTypesBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_filter_new);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(CreditCardType item, int position, int grpPosition, View view, Activity activity) {
        // The holder is read from the tag where the base class stored the result of
        // createViewHolder.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.txtInfo.setText(item.getCreditCardTypeName());
        // GONE rather than INVISIBLE, so the hidden selection image takes no space and the name
        // gets the full width.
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
