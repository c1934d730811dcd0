/*
 * RecyclerView adapter that lists member glances, one row per MemberGlance, showing the glance
 * type's name with an add or remove icon. Glance type 1 rows get the remove icon and a visible
 * drag handle; type 2 rows get the add icon and no handle. The shared click listener is set on
 * both the icon and the row panel, each tagged with the MemberGlance, so the listener can read
 * which glance was tapped.
 */
package com.normevo.larchmont.viewbinders.recyclerviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.model.newdesign.home.AppGlanceType;
import com.normevo.larchmont.model.newdesign.home.MemberGlance;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class GlanceBinder extends RecyclerView.Adapter<GlanceBinder.GlanceHolder> {


    ArrayList<MemberGlance> glanceResponses;

    private final View.OnClickListener onClickListener;

    public static final int TYPE_TOP=1;
    public static final int TYPE_BOTTOM=2;
    private int type;

    public GlanceBinder(Context context, ArrayList<MemberGlance> memberResponses, View.OnClickListener onClickListener,int type) {
        this.glanceResponses = memberResponses;
        this.onClickListener = onClickListener;
        this.type=type;
    }

    @Override
    public void onBindViewHolder(GlanceHolder holder, int position) {

        MemberGlance entity = glanceResponses.get(position);
        // A null entry is skipped, and the holder keeps its earlier content.
        if (entity != null) {
            holder.bind(entity);
        }
    }

    @Override
    public GlanceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_glance, parent, false);
        return new GlanceHolder(view);
    }


    @Override
    public int getItemCount() {
        return glanceResponses != null ? glanceResponses.size() : 0;
    }

    public class GlanceHolder extends RecyclerView.ViewHolder {
        TextView txtGlanceName;
        ImageView imgAdd,imgDragDrop;
        LinearLayout linParentA;
        LinearLayout linParentB;
        View viewDivider;

        public GlanceHolder(View itemView) {
            super(itemView);
            txtGlanceName = (TextView) itemView.findViewById(R.id.txtGlanceName);
            imgAdd = (ImageView) itemView.findViewById(R.id.imgAdd);
            imgDragDrop = (ImageView) itemView.findViewById(R.id.imgDragDrop);
            linParentA = (LinearLayout) itemView.findViewById(R.id.linParentA);
            linParentB = (LinearLayout) itemView.findViewById(R.id.linParentB);
            viewDivider=itemView.findViewById(R.id.viewDivider);
            // Divider color, heading style and font color are applied once per holder.
            BaseApplication.themeManager.applyDividerColor(viewDivider);
            BaseApplication.themeManager.applyH2TextStyle(txtGlanceName);
            BaseApplication.themeManager.applyBackgroundFontColor(txtGlanceName);
        }


        public void bind(MemberGlance entity) {
            try
            {
                AppGlanceType appGlanceType = entity.getAppGlanceType();
                txtGlanceName.setText(appGlanceType.getName());
                imgAdd.setOnClickListener(onClickListener);
                linParentB.setOnClickListener(onClickListener);
                linParentB.setTag(entity);
                imgAdd.setTag(entity);
                // The icon is reset to remove on every bind, so a holder recycled from a type 2
                // row does not keep the add icon.
                imgAdd.setImageDrawable(Utilities.getDrawableForViews(imgAdd.getContext(),R.drawable.ic_glance_remove));
                // Only type 2 changes the icon set just above.
                if (appGlanceType.getType()==1){
                    imgDragDrop.setVisibility(View.VISIBLE);

                } else if (appGlanceType.getType()==2){
                    imgDragDrop.setVisibility(View.GONE);
                    imgAdd.setImageDrawable(Utilities.getDrawableForViews(imgAdd.getContext(),R.drawable.ic_glance_add));
                }
                // Runs on every bind, after the constructor's applyBackgroundFontColor, with a
                // fixed color instead of a theme color.
                BaseApplication.themeManager.applyCustomFontColor(txtGlanceName,"#1e3049");
            }catch (Exception e){
                Utilities.log(e);
            }
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it affect the
     * rows once the adapter is notified.
     */
    public ArrayList<MemberGlance> getList() {
        return glanceResponses;
    }
}
