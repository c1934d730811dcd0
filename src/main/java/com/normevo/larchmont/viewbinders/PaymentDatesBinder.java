/*
 * Binds a plain heading string into the item_paymentheading layout that PaymentCardsBinder also
 * uses, setting only the text and hiding the selection icon. No theme colors are applied, so the
 * row keeps the layout's own styling.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class PaymentDatesBinder extends ViewBinder<String> {

    private Context context;
    private View.OnClickListener listener;

    public PaymentDatesBinder(Context context, View.OnClickListener listener) {
        super(R.layout.item_paymentheading);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(String heading, int position, int sectionPosition, View convertView, Activity activity) {

        final ViewHolder holder = ((ViewHolder) convertView.getTag());
        holder.txtInfo.setText(heading);
        holder.imgSelection.setVisibility(View.GONE);


    }

    /**
     * Looks up only the text and icon; unlike the card binder's holder, linRoot is not fetched.
     */
    protected static class ViewHolder extends BaseViewHolder {
        TextView txtInfo;
        ImageView imgSelection;

        ViewHolder(View itemView) {
            txtInfo = itemView.findViewById(R.id.txtInfo);
            imgSelection = itemView.findViewById(R.id.imgSelection);
        }
    }
}
