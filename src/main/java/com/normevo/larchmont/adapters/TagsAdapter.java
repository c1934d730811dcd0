/*
 * Shows a set of buddy tags as clickable chips. Each chip's TextView carries its BuddyTags item as
 * a tag and sends clicks to one shared listener. Active tags get a filled background with white
 * text, and inactive ones a tag_background drawable recolored through the theme manager. addAll
 * and clear change the same list object the constructor received and then refresh the whole list.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.model.chat.BuddyTags;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class TagsAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this initial list with the caller's list, so addAll and clear
     * change the caller's list too.
     */
    private List<BuddyTags> tagsList=new ArrayList<>();
    private Context mContext;
    View.OnClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates BuddisChatHolder.
        onBindViewHolder((BuddisChatHolder) holder, position);

    }

    // Set data on each row
    public void onBindViewHolder(BuddisChatHolder holder, int position) {
        BuddyTags item = tagsList.get(position);

        if (item != null) {
           try{
               holder.txtInfo.setText(item.getTagName());
               // Both branches set background and text color, so a recycled chip never keeps the
               // other state's look.
               if(item.isActive()){
                   BaseApplication.themeManager.setBackgroundColor(holder.txtInfo, "#323C47");
                   BaseApplication.themeManager.applyCustomFontColor(holder.txtInfo, "#ffffff");

               } else {
                   // An invalid color code makes parseColor throw inside setBackgroundDrawable.
                   // That is caught below and leaves the chip partly styled.
                   setBackgroundDrawable(holder.txtInfo, Utilities.getDrawableForViews(mContext,R.drawable.tag_background),BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                   // getBackground() returns the tag_background drawable just set, whose shape
                   // colors are then changed through the theme manager.
                   BaseApplication.themeManager.setShapeBackgroundColor(holder.txtInfo.getBackground(), "#00000000");
                   BaseApplication.themeManager.setShapeBackgroundColorEditText(holder.txtInfo.getBackground(), "#323C47");
                   BaseApplication.themeManager.applyCustomFontColor(holder.txtInfo, "#323C47");

               }
               // The listener reads the BuddyTags item from the clicked view's tag.
               holder.txtInfo.setTag(item);
               holder.txtInfo.setOnClickListener(listener);
           }catch (Exception e){
               try {
                   Utilities.log(e);
               }catch (Exception ee){
                   Utilities.log(ee);
               }
           }

        }

    }


    @NonNull
    @Override
    public BuddisChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.buddies_chat_taglist_item, null);
        return new BuddisChatHolder(view);
    }

    public class BuddisChatHolder extends RecyclerView.ViewHolder {
        TextView txtInfo;

        public BuddisChatHolder(@NonNull View itemView) {
            super(itemView);
            txtInfo = itemView.findViewById(R.id.txtInfo);
        }


    }

    public TagsAdapter(Context mContext, List<BuddyTags> buddyTags, View.OnClickListener listener) {
        this.tagsList = buddyTags;
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * Null or empty input clears the list, and anything else replaces it. For example, passing
     * three tags to an adapter showing five leaves exactly those three. The whole list is
     * refreshed in both cases.
     */
    public void addAll(ArrayList<BuddyTags> items) {
        try {
            if (items != null && !items.isEmpty()){
                tagsList.clear();
                tagsList.addAll(items);
            }else {
                tagsList.clear();
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Empties the list, if one is set, and refreshes every row, leaving no chips.
     */
    public void clear() {
        try {
            if (tagsList !=null)
            tagsList.clear();
            notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public int getItemCount() {
        return tagsList != null ? tagsList.size() : 0;
    }


    /**
     * Sets the drawable and parses the code as the text color. A null view does nothing.
     */
    public void setBackgroundDrawable(TextView textView, Drawable drawable,String code) {
        if (textView != null) {
            textView.setBackground(drawable);
            textView.setTextColor(Color.parseColor(code));
        }
    }


}
