package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.model.BankAccountType;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

/**
 * The Class BankAccountTypesBinder.
 */
public class BankAccountTypesBinder extends ViewBinder<BankAccountType> {

    /**
     * The listener.
     */
    private View.OnClickListener listener;

    /**
     * The context.
     */
    private Context context;

    /*
     * (non-Javadoc)
     *
     * @see
     * com.normevo.larchmont.viewbinders.abstracts.ViewBinder#bindView(java
     * .lang.Object, int, int, android.view.View, android.app.Activity)
     */
    @Override
    public void bindView(final BankAccountType object, int position, int viewType, View convertView, Activity context) {
        // The tag must hold the ViewHolder made by createViewHolder.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.txtInfo.setText(object.getBankAccountTypeName());
        // The selection icon is hidden on every bind, so this binder never shows a selection
        // marker.
        holder.imgSelection.setVisibility(View.GONE);
    }

    /**
     * Instantiates a new bank account types binder.
     *
     * @param context  the context
     * @param listener the listener
     */
    public BankAccountTypesBinder(Context context, View.OnClickListener listener) {
        // Reuses the row_resource_names layout, so it has the same txtInfo and imgSelection views
        // as ActivitiesResourceBinder.
        super(R.layout.row_resource_names);
        this.context = context;
        this.listener = listener;
    }


    @Override
    public ViewBinder.BaseViewHolder createViewHolder(View layoutView) {
        return new ViewHolder(layoutView);
    }

    /**
     * The Class ViewHolder.
     */
    protected static class ViewHolder extends ViewBinder.BaseViewHolder {

        /**
         * The txt info.
         */
        TextView txtInfo;

        /**
         * The img selection.
         */
        ImageView imgSelection;

        /**
         * Instantiates a new view holder.
         *
         * @param convertView the convert view
         */
        ViewHolder(View convertView) {
            super();
            this.txtInfo = (TextView) convertView.findViewById(R.id.txtInfo);
            this.imgSelection = (ImageView) convertView.findViewById(R.id.imgSelection);
        }
    }

}
