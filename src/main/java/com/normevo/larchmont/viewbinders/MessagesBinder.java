/*
 * Fills each row_message row with one message string and applies the theme's B1 text style to it,
 * using a holder that caches the row's txtMessage view.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class MessagesBinder extends  ViewBinder<String> {
    private Context context;
    private View.OnClickListener listener;
    public MessagesBinder(Context context, View.OnClickListener listener) {
        super(R.layout.row_message);
        this.context=context;
        this.listener=listener;
    }


    @Override
    public void bindView(final String model, int position, int itemCount, View view, Activity activity) {
        ViewHolder v = (ViewHolder) view.getTag();

        // The text is set before the style is applied, so the style is applied to the view after
        // its text is in place.
        v.txtMessage.setText(model);
        BaseApplication.themeManager.applyB1TextStyle(v.txtMessage);
    }

    @Override
    public BaseViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    protected static class ViewHolder extends BaseViewHolder {


        TextView txtMessage;


        ViewHolder(View v) {
            // The row layout must contain a TextView with id txtMessage, or bindView fails when it
            // writes to the cached view.
            txtMessage = (TextView) v.findViewById(R.id.txtMessage);

        }
    }
}
