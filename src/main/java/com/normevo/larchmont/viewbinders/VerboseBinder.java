/*
 * Binds a plain string to a single text view per row, using the verbose_item layout.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class VerboseBinder extends ViewBinder<String> {
    private Context context;
    private OnClickListener listener=null;
    String date=null,splittedDate[]=null;
    public VerboseBinder(Context context,OnClickListener listener) {
        super(R.layout.verbose_item);
        this.context=context;
        this.listener=listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(String verbose, final int position, int total, View v, Activity activity) {
        // The cast assumes the row's tag holds the ViewHolder created by createViewHolder. The
        // string is set as given, so each rebind replaces the previous row text.
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.txtVerbose.setText(verbose);

    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtVerbose;


        /**
         * The text view is looked up once per row view.
         */
        ViewHolder(View v) {
            txtVerbose = v.findViewById(R.id.txtVerbose);
        }
    }

}
