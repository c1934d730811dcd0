/*
 * Binds a due payment into a row showing its receivable type, formatted amount due, the client's
 * unit and an editable payment amount. Typing in the amount field writes the parsed value back
 * into the Payment and then calls the callback with null, so the host must read the amounts from
 * its own payment objects. Because rows are recycled, each bind first detaches the previous
 * watcher, then sets the field's text, then attaches a watcher tied to the current payment.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.model.payment.Payment;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class DuePaymentsBinder extends ViewBinder<Payment> {
    private Context context;
    private View.OnClickListener listener;
    private Payment entityTemp;
    private OnItemClickCallback onItemClickCallback;

    public DuePaymentsBinder(Context context, View.OnClickListener listener, OnItemClickCallback onItemClickCallback) {
        super(R.layout.list_item_due_payment);
        this.context = context;
        this.onItemClickCallback = onItemClickCallback;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }


    @Override
    public void bindView(final Payment entity, int position, int grpPosition, View view, Activity activity) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.txtReceiveType.setText(entity.getReceivableType().getName());
        holder.txtAmountDue.setText(Utilities.getCurrencyWithAmount(entity.getAmount().toString()));
        holder.txtUnit.setText(Configuration.getInstance().getClient().getUnit());
        // The old watcher must come off before setText below. Otherwise setting this payment's
        // amount would fire the old watcher and overwrite the payment this row showed before.
        if (holder.paymentWatcher != null) {
            holder.txtPaymentAmt.removeTextChangedListener(holder.paymentWatcher);
        }

        // A stored 0 is shown as an empty field instead of "0.0". A stored 12.5 is shown as
        // "12.5".
        if (entity.getEdtTextAmount() != 0) {
            holder.txtPaymentAmt.setText(Double.toString(entity.getEdtTextAmount()));
        } else {
            holder.txtPaymentAmt.setText("");
        }
        holder.txtPaymentAmt.setTag(entity);
        // Each bind replaces the watcher on this field, and the watcher writes into the payment it
        // was created for.
        holder.paymentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cleared text is stored as 0. Any other text goes through Double.parseDouble,
                // and text that is not yet a number is also stored as 0.
                if (!s.toString().equalsIgnoreCase("")) {
                    try {
                        entity.setEdtTextAmount(Double.parseDouble(s.toString()));
                    } catch (NumberFormatException e) {
                        entity.setEdtTextAmount(0);
                    }
                } else
                    entity.setEdtTextAmount(0);

                // The callback receives null rather than the payment, so it signals only that some
                // amount changed.
                if (onItemClickCallback != null)
                    onItemClickCallback.onItemClicked(null);
            }
        };
        holder.txtPaymentAmt.addTextChangedListener(holder.paymentWatcher);
    }


    /**
     * Besides the views, the holder keeps the watcher currently attached, so the next bind can
     * remove exactly that one.
     */
    protected static class ViewHolder extends BaseViewHolder {
        TextView txtReceiveType;
        TextView txtAmountDue;
        TextView txtUnit;
        TextView txtPaymentAmt;
        TextWatcher paymentWatcher;

        ViewHolder(View view) {
            txtReceiveType = view.findViewById(R.id.txtReceiveType);
            txtAmountDue = view.findViewById(R.id.txtAmountDue);
            txtUnit = view.findViewById(R.id.txtUnit);
            // The view is cast to AnyEditTextView but stored as a TextView, which is all that
            // setText and the watcher calls need.
            txtPaymentAmt = (AnyEditTextView) view.findViewById(R.id.edtTextAmount);
        }
    }
}
