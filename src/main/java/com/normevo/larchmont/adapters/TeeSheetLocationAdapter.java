/*
 * Renders each Course in a list as a tappable text item, colored by the course's selected flag
 * using the tee sheet theme's top bar color and white. RecyclerView calls onCreateViewHolder to
 * inflate item_course_location and onBindViewHolder to fill it in. Each bound item carries its
 * Course as the view tag, so the single listener passed to the constructor can tell which course
 * was tapped. Binding errors are caught and logged, which leaves that row only partly set.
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

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.newteesheet.TeeSheetNewTheme;
import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class TeeSheetLocationAdapter extends RecyclerView.Adapter<TeeSheetLocationAdapter.TeeSheetLocationHolder> {

    private final Context context;
    private final View.OnClickListener onClickListener;
    private final TeeSheetNewTheme teeSheetNewTheme;
    /**
     * Holds the caller's list by reference, so later changes the caller makes to it show up here.
     */
    ArrayList<Course> mData;

    public TeeSheetLocationAdapter(ArrayList<Course> spinnerList,
                                   Context context,
                                   View.OnClickListener onClickListener,
                                   TeeSheetNewTheme teeSheetNewTheme) {
        this.context = context;
        this.mData = spinnerList;
        this.onClickListener = onClickListener;
        this.teeSheetNewTheme = teeSheetNewTheme;
    }

    @Override
    public TeeSheetLocationHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_course_location, viewGroup, false);
        return new TeeSheetLocationHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TeeSheetLocationHolder viewHolder, int i) {
        try {
            Course course = mData.get(i);
            // Selected and unselected rows swap the same two colors, so both branches set both
            // background and text color. A recycled holder would otherwise keep the colors of the
            // row it last showed.
            if (course.isSelected()) {
                BaseApplication.themeManager.setShapeBackgroundColor(viewHolder.txtInfo.getBackground(),
                        teeSheetNewTheme.getTeeSheetTopBarColor());
                BaseApplication.themeManager.applyCustomFontColor(viewHolder.txtInfo, "#ffffff");
            } else {
                BaseApplication.themeManager.setShapeBackgroundColor(viewHolder.txtInfo.getBackground(), "#ffffff");
                BaseApplication.themeManager.applyCustomFontColor(viewHolder.txtInfo, teeSheetNewTheme.getTeeSheetTopBarColor());
            }
            viewHolder.txtInfo.setText(course.getCourseName());
            viewHolder.txtInfo.setTag(course);
            viewHolder.txtInfo.setOnClickListener(onClickListener);
            // With one or two courses, the count and the text view are passed to
            // Utilities.convertTOWidth. With three or more courses, this call is skipped.
            if (mData != null && !mData.isEmpty() && mData.size() < 3) {
                Utilities.convertTOWidth(context, mData.size(), viewHolder.txtInfo);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public class TeeSheetLocationHolder extends RecyclerView.ViewHolder {
        TextView txtInfo;
        LinearLayout linParentContainer;

        public TeeSheetLocationHolder(View itemView) {
            super(itemView);
            txtInfo = (TextView) itemView.findViewById(R.id.txtInfo);
        }
    }

    private void createWhiteBorderShape(TextView textView) {
        try {
            // Sets the shape fill to fully transparent first. It then sets the theme's font
            // background color through the edit-text variant and applies the theme's background
            // font color to the text.
            BaseApplication.themeManager.setShapeBackgroundColor(textView.getBackground(), "#00000000");
            BaseApplication.themeManager.setShapeBackgroundColorEditText(textView.getBackground(), BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            BaseApplication.themeManager.applyBackgroundFontColor(textView);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public Course getItem(int position) {
        // Returns null when there is no list. An out-of-range position still throws from
        // ArrayList.get.
        return mData == null ? null : mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setBackgroundDrawable(TextView textView, Drawable drawable, String fontColor) {
        // A null view is ignored. fontColor must be a string that Color.parseColor accepts, such
        // as "#ffffff", or the call throws IllegalArgumentException.
        if (textView != null) {
            textView.setBackground(drawable);
            textView.setTextColor(Color.parseColor(fontColor));
        }
    }
}
