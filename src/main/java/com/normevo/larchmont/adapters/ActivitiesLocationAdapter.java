/*
 * Shows a list of Activity items as themed text chips. Selected chips take the theme accent
 * colour, and unselected chips get a rounded shape with a transparent fill. The adapter keeps a
 * reference to the caller's list, so addAll rewrites that same list before it refreshes the view.
 * Every chip carries its Activity as the view tag and shares the click listener given to the
 * constructor, which can read the tag to learn which activity was tapped. Errors while binding or
 * restyling are logged, not thrown.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.activities.Activity;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class ActivitiesLocationAdapter extends RecyclerView.Adapter<ActivitiesLocationAdapter.TeeSheetLocationHolder> {
    /**
     * This is the caller's list, held by reference and not copied, and getItemCount reads its size
     * directly.
     */
    ArrayList<Activity> mData;
    private final Context context;
    private final View.OnClickListener onClickListener;

    public ActivitiesLocationAdapter(ArrayList<Activity> data, Context argContext, View.OnClickListener listener) {
        this.context = argContext;
        this.mData = data;
        this.onClickListener = listener;
    }

    @NonNull
    @Override
    public ActivitiesLocationAdapter.TeeSheetLocationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_activites_location, parent, false);
        return new ActivitiesLocationAdapter.TeeSheetLocationHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActivitiesLocationAdapter.TeeSheetLocationHolder holder, int position) {
        // Both branches fully restyle the chip because rows are recycled, and skipping one would
        // leave the previous row's colours on a reused view. Any exception, such as an unparsable
        // colour code, is logged and leaves the row partly bound.
        try {
            Activity txtInfo = mData.get(position);
            if (txtInfo.isSelected()) {
                BaseApplication.themeManager.setShapeBackgroundColor(holder.txtInfo.getBackground(), BaseApplication.theme.getPalette().getAccentColor().getColorCode());
                BaseApplication.themeManager.setShapeBackgroundColorEditText(holder.txtInfo.getBackground(), BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                BaseApplication.themeManager.applyPrimaryFontColor(holder.txtInfo);
            } else {
                // The new rounded_corner drawable is set first so that createWhiteBorderShape
                // below edits this new background, not the accent-coloured one left by a recycled
                // selected row.
                setBackgroundDrawable(holder.txtInfo, Utilities.getDrawableForViews(context, R.drawable.rounded_corner), BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                createWhiteBorderShape(holder.txtInfo);
            }
            holder.txtInfo.setText(txtInfo.getActivityName());
            // The tag lets the shared click listener find the Activity without knowing the adapter
            // position.
            holder.txtInfo.setTag(txtInfo);
            holder.txtInfo.setOnClickListener(onClickListener);
        } catch (Exception exp){
            Utilities.log(exp);
        }
    }

    /**
     * Passes the current background to the theme manager with a fully transparent fill, which is
     * alpha 00 in the #AARRGGBB string. It then applies the theme font background colour to the
     * shape and the background font colour to the text.
     */
    private void createWhiteBorderShape(TextView txtInfo) {
        try {
            BaseApplication.themeManager.setShapeBackgroundColor(txtInfo.getBackground(), "#00000000");
            BaseApplication.themeManager.setShapeBackgroundColorEditText(txtInfo.getBackground(),BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            BaseApplication.themeManager.applyBackgroundFontColor(txtInfo);
        }catch (Exception exp){
            Utilities.log(exp);
        }
    }



    /**
     * Null input is ignored and leaves the list as it is, while an empty list clears it. The
     * argument must be a different list object from mData, because clearing mData first would also
     * empty it and nothing would be added back.
     */
    public void addAll(@Nullable ArrayList<Activity> teeSheetLocations) {
        try {
            if (teeSheetLocations != null) {
                mData.clear();
                mData.addAll(teeSheetLocations);
                notifyDataSetChanged();
            }
        } catch (Exception exp) {
            Utilities.log(exp);
        }
    }


    public Activity getItem(int pos) {
        // Returns null only when no list is set, and an out-of-range position still throws from
        // ArrayList.get.
        return mData == null ? null : mData.get(pos);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class TeeSheetLocationHolder extends RecyclerView.ViewHolder {
        TextView txtInfo;
        LinearLayout linParentContainer;

        public TeeSheetLocationHolder(@NonNull View itemView) {
            super(itemView);
            txtInfo = itemView.findViewById(R.id.txtInfo);
        }
    }
    /**
     * A null view is ignored. Color.parseColor throws IllegalArgumentException for a malformed
     * colour string, and onBindViewHolder catches and logs it.
     */
    public void setBackgroundDrawable(TextView textView, Drawable drawable, String color) {
        if (textView != null) {
            textView.setBackground(drawable);
            textView.setTextColor(Color.parseColor(color));
        }
    }

}
