/*
 * Shows each PublishableType as a checkbox row for picking calendar filters. Each bind writes the
 * row's position into its PublishableType and sets that object as the checkbox tag, so the shared
 * click listener can read which type was tapped and where it sits. The checked state is restored
 * from isSelected on every bind, so recycled checkboxes do not keep a previous row's state.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.calendar.PublishableType;

import java.util.List;

public class CalendarFilterAdapter extends RecyclerView.Adapter<CalendarFilterAdapter.CalendarFilterHolder> {

    View.OnClickListener listener;
    private List<PublishableType> filteredListItem;
    private Context mContext;
    PublishableType publishableType;

    @Override
    public void onBindViewHolder(CalendarFilterHolder holder, int position) {
        publishableType = filteredListItem.get(position);
        // The position is rewritten on every bind, so it follows the list's current order rather
        // than the order when the item was created.
        publishableType.setPosition(position);
        holder.checkBoxFilter.setText(publishableType.getTypeName());
        holder.checkBoxFilter.setChecked(publishableType.isSelected()?true:false);
        // A plain click listener is used, so the setChecked call above does not trigger it. Only a
        // user tap reaches the listener.
        holder.checkBoxFilter.setOnClickListener(listener);
        holder.checkBoxFilter.setTag(publishableType);
        BaseApplication.themeManager.applyDividerColor(holder.viewBackground);
        BaseApplication.themeManager.applyCustomFontColor(holder.checkBoxFilter,BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());


    }

    @Override
    public CalendarFilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_filter_item_layout, null);
        return new CalendarFilterHolder(itemView);
    }

    /**
     * The caller's list is kept by reference, so changes the caller makes to it appear after a
     * notify call.
     */
    public CalendarFilterAdapter(Context context, List<PublishableType> filteredListItem, View.OnClickListener clickListener) {
        this.filteredListItem = filteredListItem;
        this.mContext = context;
        this.listener = clickListener;
    }

    @Override
    public int getItemCount() {
        return filteredListItem != null ? filteredListItem.size() : 0;
    }

    public class CalendarFilterHolder extends RecyclerView.ViewHolder {
        CheckBox checkBoxFilter;
        View viewBackground;
        public CalendarFilterHolder(View itemView) {
            super(itemView);
            checkBoxFilter = (CheckBox) itemView.findViewById(R.id.checkbox_filter);
            viewBackground = itemView.findViewById(R.id.vw_divider);

        }
    }
}
