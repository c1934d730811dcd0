/*
 * Shows an integer as the text of a row and hides the row's selection image. The layout and view
 * ids are integer literals, not R references.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class ConsectiveSlotsBinder extends ViewBinder<Integer> {
    private Context context;

    public ConsectiveSlotsBinder(Context context, View.OnClickListener listener) {
        super(2131558705);
        this.context = context;
        this.listener = listener;
    }

    private View.OnClickListener listener;

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }


    @Override
    public void bindView(Integer item, int position, int grpPosition, View view, Activity activity) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Integer.toString unboxes the item, so a null entry would throw. A value of 3 shows "3".
        holder.txtNameOfPlayer.setText(Integer.toString(item));

        // GONE rather than INVISIBLE, so the hidden image takes no room in the row.
        holder.imgSelect.setVisibility(View.GONE);

    }

    protected static class ViewHolder extends BaseViewHolder {
        ImageView imgSelect;
        TextView txtNameOfPlayer;

        ViewHolder(View view) {
            imgSelect = view.findViewById(2131362395);
            txtNameOfPlayer = view.findViewById(2131363708);
        }
    }
}
