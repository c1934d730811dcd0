/*
 * Shows a profile row as a label plus a value, where the value appears either as read-only text or
 * as an editable field depending on the item's edit flag. Both value views are always filled with
 * the same text, and bindView makes exactly one of them visible.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.model.UserInfoList;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class MyProfileBinder extends ViewBinder<UserInfoList> {
    private Context context;
    private View.OnClickListener listener;

    public MyProfileBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_profile);
        this.context=context;
        this.listener=listener;
    }


    @Override
    public void bindView(final UserInfoList item, int position, int itemCount, View view, Activity activity) {
       ViewHolder v = (ViewHolder) view.getTag();
       // The value is written to both the TextView and the EditText, so whichever one is visible
       // holds the current value without rebinding.
       v.txtLblMenu.setText(item.getLabel());
       v.txtTabValue.setText(item.getValue());
        v.edtTabValue.setText(item.getValue());

        // Each branch sets the visibility of both views, so whatever the row showed before, one
        // value view ends up visible and the other gone.
        if(item.isEdit()) {
            v.txtTabValue.setVisibility(View.GONE);
            v.edtTabValue.setVisibility(View.VISIBLE);
        }else{
            v.txtTabValue.setVisibility(View.VISIBLE);
            v.edtTabValue.setVisibility(View.GONE);
        }
    }

    @Override
    public BaseViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    /**
     * Holds the label, read-only value and editable value views; the list_item_profile layout must
     * contain all three ids.
     */
    protected static class ViewHolder extends BaseViewHolder {

        TextView txtLblMenu;
        TextView txtTabValue;
        EditText edtTabValue;
        ViewHolder(View v) {

            txtLblMenu = (TextView) v.findViewById(R.id.txtLblMenu);
            txtTabValue = (TextView) v.findViewById(R.id.txtTabValue);
            edtTabValue = (EditText) v.findViewById(R.id.edtTabValue);

        }
    }
}
