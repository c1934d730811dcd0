/*
 * Binds Client items into settings rows showing the client name and a mark on the default client.
 * createViewHolder caches the views, and bindView reads them from the row's tag.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class SettingsBinder extends ViewBinder<Client> {

    private Context context;
    private View.OnClickListener listener;
    public SettingsBinder(Context context, View.OnClickListener listener) {
        super(R.layout.row_settings);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindView(Client object, int position, int layoutID, View rowView, Activity activity) {
        ViewHolder holder = (ViewHolder) rowView.getTag();
        holder.txtClientName.setText(object.getClientName());
        // Only an isDefault value of exactly 1 shows the mark. Other rows use INVISIBLE, which
        // unlike GONE keeps the icon's space.
        if(object.getIsDefault() ==1){
            holder.imgClick.setVisibility(View.VISIBLE);
        }else{
            holder.imgClick.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public BaseViewHolder createViewHolder(View baseView) {
        return new ViewHolder(baseView);
    }

    /**
     * Caches the name text and the default mark for a row.
     */
    protected static class ViewHolder extends BaseViewHolder{
        TextView txtClientName;
        ImageView imgClick;
        ViewHolder(View v){
            super();
            this.txtClientName = (TextView)v.findViewById(R.id.txtClientName);
            this.imgClick = (ImageView) v.findViewById(R.id.imgClick);
        }
    }
}
