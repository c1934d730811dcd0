/*
 * RecyclerView adapter for a member list that runs in one of two modes chosen at construction. In
 * TOP mode each row shows a member already picked, slides in the first time its position appears,
 * and offers a delete icon that removes deletable members. In MAIN mode each row shows a search
 * result with a tick when the MemberSearchListener already contains it, an optional checkbox, and
 * a row click sent to the supplied listener. addMember and removeMember edit the shared members
 * list, refresh the whole list and then report to the MemberSearchListener.
 */
package com.normevo.larchmont.viewbinders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class MemberSearchBinder extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<Member> members = new ArrayList<>();
    private ListType type;
    private boolean showCheckBox;
    private MemberSearchListener memberSearchListener;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private View.OnClickListener clickListener;

    public MemberSearchBinder(Context context, ListType type, MemberSearchListener memberSearchListener, CompoundButton.OnCheckedChangeListener checkedChangeListener, View.OnClickListener clickListener) {
        this.context = context;
        this.type = type;
        this.memberSearchListener = memberSearchListener;
        this.checkedChangeListener = checkedChangeListener;
        this.clickListener = clickListener;
    }

    /**
     * With this constructor the checkbox and row click listeners stay null, so MAIN rows are given
     * null listeners.
     */
    public MemberSearchBinder(Context context, ListType type, MemberSearchListener memberSearchListener) {
        this.context = context;
        this.type = type;
        this.memberSearchListener = memberSearchListener;
    }

    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView calls this untyped form; it casts the holder and passes it to the
        // ViewHolder overload below.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(final ViewHolder holder, int i) {
        // Any exception while binding is logged and the row is left as far as it got.
        try {
            Member rankItem = members.get(i);
            // Picture sources are tried in order: pictureImage, then picture, then the default
            // profile drawable colored from the theme.
            if (rankItem.getPictureImage() != null && rankItem.getPictureImage().getImageInfo() != null) {
                if (Utilities.picasso(context) != null)
                    Utilities.displayImage(context,rankItem.getPictureImage().getImageInfo(), holder.imgViewMember, R.drawable.profile_default);

            } else if(rankItem.getPicture() != null && rankItem.getPicture().getImageInfo() != null){
                if (Utilities.picasso(context) != null)
                    Utilities.displayImage(context,rankItem.getPicture().getImageInfo(), holder.imgViewMember, R.drawable.profile_default);

            }else {
                    Drawable drawable = Utilities.getDrawableForViews(context, R.drawable.profile_default);
                    BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                    holder.imgViewMember.setImageDrawable(drawable);
            }

            // An empty display name falls back to the full name just as a null one does.
            if (rankItem.getDisplayName() != null && !rankItem.getDisplayName().isEmpty()) {
                holder.txtMemberName.setText(rankItem.getDisplayName());
            } else {
                holder.txtMemberName.setText(rankItem.getFullName());
            }

            if (type == ListType.TOP) {
                if (!rankItem.isDeleteAble()) {
                    holder.imgViewTick.setVisibility(View.GONE);
                } else {
                    holder.imgViewTick.setVisibility(View.VISIBLE);
                }
                setAnimation(holder.itemView,i);
                // The tag stores the position, and the click handler looks the member up again and
                // rechecks isDeleteAble at click time; every add or remove refreshes all rows,
                // which resets these tags.
                holder.imgViewTick.setTag(i);
                holder.imgViewTick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (members.get((int) view.getTag()).isDeleteAble()) {
                            removeMember(members.get((int) view.getTag()));
                        }
                    }
                });

            } else {
                // A member id of -1 never shows the tick, and the listener is not asked about it.
                if (rankItem.getMemberId() != -1) {
                    if (memberSearchListener.containsMember(rankItem)) {
                        holder.imgViewTick.setVisibility(View.VISIBLE);
                    } else {
                        holder.imgViewTick.setVisibility(View.GONE);
                    }
                } else {
                    holder.imgViewTick.setVisibility(View.GONE);
                }


                if (isShowCheckBox()) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setTag(rankItem);
                    holder.checkBox.setOnCheckedChangeListener(checkedChangeListener);

                } else {
                    holder.checkBox.setVisibility(View.GONE);
                }

                // Runs whether or not the checkbox is visible, so a hidden checkbox still tracks
                // the member's selected state.
                holder.checkBox.setChecked(rankItem.isSelected());
                // The row carries its Member in the tag for the shared click listener.
                holder.listItemView.setTag(rankItem);

                holder.listItemView.setOnClickListener(clickListener);

            }


        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_member_search, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // TOP rows get 2 pixel image margins, the delete icon in place of the tick, and no
        // checkbox; the cast assumes the image sits in a LinearLayout.
        if (type == ListType.TOP) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.imgViewMember.getLayoutParams();
            layoutParams.topMargin = 2;
            layoutParams.bottomMargin = 2;
            viewHolder.imgViewMember.setLayoutParams(layoutParams);
            viewHolder.imgViewMember.requestLayout();
            viewHolder.imgViewTick.setImageResource(R.drawable.ic_delete);
            viewHolder.imgViewTick.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setVisibility(View.GONE);
        }

        BaseApplication.themeManager.applyIconsColorFilter(viewHolder.imgViewTick,BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtMemberName);
        BaseApplication.themeManager.applyBackgroundFontColor(viewHolder.txtMemberName);
        BaseApplication.themeManager.applyDividerColor(viewHolder.viewDivider);

        return viewHolder;
    }

    /**
     * Example: binding positions 0, 1 and 2 animates each and leaves lastPosition at 2; scrolling
     * back to 1 does not animate again.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    public void addMember(Member member) {
        members.add(member);
        // The whole list is refreshed before the listener is told, so the listener sees the
        // updated adapter.
        notifyDataSetChanged();
        memberSearchListener.onMemberAdded();
    }


    public void clearList(){
        if(members!=null){
            members.clear();
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public ArrayList<Member> getMembers() {
        return members;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    /**
     * The index is taken before removal, so the listener gets the member's former position, or -1
     * if it was not in the list. lastPosition drops by one so the slot freed at the end animates
     * when next filled: with three rows shown it goes from 2 to 1, and a member then added at
     * position 2 slides in.
     */
    public void removeMember(Member member) {
        int position = members.indexOf(member);
        lastPosition--;
        members.remove(member);
        notifyDataSetChanged();
        memberSearchListener.onMemberRemoved(member, position);
    }

    /**
     * Replaces the list reference without refreshing, so callers must call notifyDataSetChanged
     * themselves, and later edits to the passed list show through.
     */
    public void setMembers(ArrayList<Member> members) {
        this.members = members;
    }

    /**
     * Changes the flag only; checkBoxEnabled below also refreshes the rows.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public void checkBoxEnabled(boolean show) {
        this.showCheckBox = show;
        notifyDataSetChanged();
    }

    public enum ListType {
        TOP, MAIN
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgViewMember;
        AnyTextView txtMemberName;
        ImageView imgViewTick;
        View viewDivider;
        CheckBox checkBox;
        LinearLayout listItemView;


        ViewHolder(View view) {
            super(view);
            imgViewMember = (ImageView) view.findViewById(R.id.iv_member_image);
            txtMemberName = (AnyTextView) view.findViewById(R.id.tv_member_name);
            imgViewTick = (ImageView) view.findViewById(R.id.iv_checked);
            viewDivider = view.findViewById(R.id.view_divider);
            checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            listItemView = (LinearLayout) view.findViewById(R.id.list_item_view);
        }
    }

    /**
     * containsMember is asked on every MAIN bind; the other two are called after the adapter has
     * already refreshed.
     */
    public interface MemberSearchListener {
        void onMemberAdded();

        boolean containsMember(Member member);

        void onMemberRemoved(Member member, int position);
    }

}
