/*
 * Renders a group-selection list that mixes section headers and member rows, and each
 * GroupSearching decides which half of a shared row layout is visible. Member rows show the
 * buddy's name, a checkbox icon based on the buddy's checked flag, and an avatar loaded through
 * the app's image utilities, with a default circular icon as fallback. The checkbox and the row
 * body both carry the member buddy as their tag and share one click listener, but only for buddies
 * marked clickable. The list is held by reference, and addAll and clear rewrite it before a full
 * refresh.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.model.chat.GroupSearching;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class AddGroupsAdapter extends RecyclerView.Adapter<AddGroupsAdapter.BuddisChatHolder> {

    private List<GroupSearching> groupSearchings = new ArrayList<>();
    private Context mContext;

    View.OnClickListener listener;
    @NonNull
    @Override
    public BuddisChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated with a null parent, so the root's layout_* attributes from XML
        // are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_buddies_chat_item,null);
        return new BuddisChatHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BuddisChatHolder holder, int position) {
        GroupSearching searching = groupSearchings.get(position);
        // A null entry skips binding, so the recycled row keeps showing whatever it last
        // displayed.
        if(searching!=null){
            try {
                // Each branch sets the visibility of both containers, since a recycled view may
                // come from the other kind of row.
                if (searching.isSection()){
                    holder.linContent.setVisibility(View.GONE);
                    holder.linHeader.setVisibility(View.VISIBLE);
                    // A missing section name becomes an empty string so that a recycled header
                    // does not keep an old title.
                    holder.txtSectionName.setText(searching.getSectionName()!=null?searching.getSectionName():"");
                    BaseApplication.themeManager.applySecondaryColor(holder.linHeader);
                    BaseApplication.themeManager.applySecondaryFontColor(holder.txtSectionName);
                }else {
                    holder.linContent.setVisibility(View.VISIBLE);
                    holder.linHeader.setVisibility(View.GONE);
                    holder.txtName.setText(searching.getMemberBuddy().getName());
                    if(searching.getMemberBuddy().isChecked()){
                        holder.imgCheckBox.setImageResource(R.drawable.ic_baseline_check_box_24);
                    }else {
                        holder.imgCheckBox.setImageResource(R.drawable.ic_baseline_check_box_outline_blank_24);
                    }
                    holder.imgCheckBox.setTag(searching.getMemberBuddy());
                    holder.linContent.setTag(searching.getMemberBuddy());
                    // Listeners are removed explicitly for non-clickable buddies, because
                    // otherwise a recycled view would keep the listener from an earlier clickable
                    // row.
                    if(searching.getMemberBuddy().isClickable()){
                        holder.imgCheckBox.setOnClickListener(listener);
                        holder.linContent.setOnClickListener(listener);
                    }else {
                        holder.imgCheckBox.setOnClickListener(null);
                        holder.linContent.setOnClickListener(null);
                    }
                    // Both the picture and its image info must be present. If either is missing,
                    // Picasso loads the default icon so that a recycled view does not keep another
                    // buddy's avatar.
                    if(searching.getMemberBuddy().getPicture()!=null && searching.getMemberBuddy().getPicture().getImageInfo()!=null){
                        Utilities.displayImage(mContext, searching.getMemberBuddy().getPicture().getImageInfo(), holder.imgViewBuddies, R.drawable.circular_default_icon);
                    }else {
                        Utilities.picasso(mContext).load(R.drawable.circular_default_icon).placeholder(R.drawable.circular_default_icon).into(holder.imgViewBuddies);
                    }
                }

            }catch (Exception exp){
                // A failure here, such as a null member buddy on a non-section row, is logged and
                // leaves the row partly bound.
                Utilities.log(exp);
            }

        }
    }

    public AddGroupsAdapter(Context mContext, List<GroupSearching> groupSearchings, View.OnClickListener listener) {
        this.groupSearchings = groupSearchings;
        this.mContext = mContext;
        this.listener = listener;
        // Tints the drawable with the theme's background font color
        BaseApplication.themeManager.getColoredDrawable(Utilities.getDrawableForViews(mContext, R.drawable.add_group_row_icon), BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
    }
    /**
     * Null or empty input clears the list, and any other input replaces its contents, then the
     * whole list is redrawn. Because the list is cleared before copying, result must not be the
     * same list object as groupSearchings.
     */
    public void addAll(@NonNull ArrayList<GroupSearching> result) {
        try {
            if(result!=null && !result.isEmpty()){
                groupSearchings.clear();
                groupSearchings.addAll(result);
            }else {
                groupSearchings.clear();
            }
            notifyDataSetChanged();
        } catch (Exception exp) {
            Utilities.log(exp);
        }
    }

    /**
     * Works when no list is set and still notifies, so the view shows zero rows.
     */
    public void clear() {
        try {
            if (groupSearchings != null) {
                groupSearchings.clear();
            }
            notifyDataSetChanged();
        } catch (Exception exp) {
            Utilities.log(exp);
        }
    }
    @Override
    public int getItemCount() {
        // Reports zero rows when no list is set.
        return groupSearchings!=null?groupSearchings.size():0;
    }

    public class BuddisChatHolder extends RecyclerView.ViewHolder {
        LinearLayout linContent;
        LinearLayout linHeader;
        ImageView imgViewBuddies;
        ImageView imgCheckBox;
        TextView txtName;
        TextView txtSectionName;

        public BuddisChatHolder(@NonNull View itemView) {
            super(itemView);
            linContent = itemView.findViewById(R.id.linContent);
            linHeader = itemView.findViewById(R.id.linHeader);
            imgViewBuddies = itemView.findViewById(R.id.imgViewBuddies);
            imgCheckBox = itemView.findViewById(R.id.imgCheckBox);
            txtName = itemView.findViewById(R.id.txtName);
            txtSectionName = itemView.findViewById(R.id.txtSectionName);
        }
    }
}
