/*
 * Binds a Member into the same date-and-icon row layout the schedule rows use, showing only the
 * member's full name. The selection icon is set to GONE, not INVISIBLE, so it takes no space in
 * these rows.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class MembersBinder extends ViewBinder<Member> {

    private Context context = null;
    private View.OnClickListener listener;


    public MembersBinder(Context context, View.OnClickListener listener) {
        super(R.layout.view_row_date_image);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindView(Member item, int position, int viewType, View view, Activity activity) {
        ViewHolder holder = (ViewHolder) view.getTag();

        // Display name is not consulted here, unlike the member search list.
        holder.txtInfo.setText(item.getFullName());
       holder.imgSelection.setVisibility(View.GONE);

    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Besides the two views shared with the schedule layout, it looks up the lin_main container
     * into linRoot.
     */
    protected static class ViewHolder extends BaseViewHolder {
        TextView txtInfo;
        ImageView imgSelection;
        LinearLayout linRoot;

        ViewHolder(View view) {
            txtInfo = view.findViewById(R.id.txt_info);
            linRoot = view.findViewById(R.id.lin_main);
            imgSelection = view.findViewById(R.id.img_selection);

        }
    }

}
