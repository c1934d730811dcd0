/*
 * Binds Alphabets items to the row_alphabets layout, with a holder built by createViewHolder;
 * bindView reads that holder back from the row's tag but currently writes nothing into the row,
 * and the holder's constructor does not look up txtLblAlphabets.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.model.Alphabets;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class MembersRoastersSearchListBinder extends  ViewBinder<Alphabets> {

    /**
     * The context and click listener are stored at construction but no code in this class reads
     * them.
     */
    private Context context;
    private View.OnClickListener listener;

    public MembersRoastersSearchListBinder(Context context, View.OnClickListener listener) {
        super(R.layout.row_alphabets);
        this.context=context;
        this.listener=listener;
    }


    @Override
    public void bindView(final Alphabets item, int position, int itemCount, View view, Activity activity) {
       ViewHolder v = (ViewHolder) view.getTag();

    }

    @Override
    public BaseViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    protected static class ViewHolder extends BaseViewHolder {

        TextView txtLblAlphabets;

        ViewHolder(View v) {


        }
    }
}
