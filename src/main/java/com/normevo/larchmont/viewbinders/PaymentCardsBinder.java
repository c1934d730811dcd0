/*
 * Binds a payment instrument into the shared item_paymentheading layout, showing its name and
 * hiding the selection icon. Section entries use the theme's primary background and font colors,
 * while other entries use the background colors, so headers stand apart from the cards listed
 * under them.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.model.payment.PaymentInstrument;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class PaymentCardsBinder extends ViewBinder<PaymentInstrument> {

    private Context context;
    private View.OnClickListener listener;

    public PaymentCardsBinder(Context context, View.OnClickListener listener) {
        super(R.layout.item_paymentheading);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(PaymentInstrument paymentInstrument, int position, int sectionPosition, View convertView, Activity activity) {

        final ViewHolder holder = ((ViewHolder) convertView.getTag());

        // Both branches set the background and the text color, so a recycled row switching between
        // section and card does not keep the other style.
        if (paymentInstrument.isSection()) {
            BaseApplication.themeManager.applyPrimaryColor(holder.linRoot);
            BaseApplication.themeManager.applyPrimaryFontColor(holder.txtInfo);
        } else {
            BaseApplication.themeManager.applyBackgroundColor(holder.linRoot);
            BaseApplication.themeManager.applyBackgroundFontColor(holder.txtInfo);
        }
        holder.txtInfo.setText(paymentInstrument.getInstrumentName());
        // Hidden on every bind; this binder shows no selected state.
        holder.imgSelection.setVisibility(View.GONE);


    }

    /**
     * Same ids as PaymentDatesBinder's holder, plus linRoot for the themed background.
     */
    protected static class ViewHolder extends BaseViewHolder {
        TextView txtInfo;
        ImageView imgSelection;
        LinearLayout linRoot;

        ViewHolder(View itemView) {
            txtInfo = itemView.findViewById(R.id.txtInfo);
            linRoot = itemView.findViewById(R.id.linRoot);
            imgSelection = itemView.findViewById(R.id.imgSelection);
        }
    }
}
