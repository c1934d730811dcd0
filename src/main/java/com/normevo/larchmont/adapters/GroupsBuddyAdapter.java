/*
 * Shows BuddyGroup entries as a clickable list of display names. Each bound row's container is
 * tagged with its BuddyGroup and given the listener passed to the constructor, so one listener
 * serves all rows and reads the tag to find the tapped group.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.buddy.BuddyGroup;

import java.util.ArrayList;

public class GroupsBuddyAdapter extends RecyclerView.Adapter<GroupsBuddyAdapter.GroupsHolder> {
    ArrayList<BuddyGroup> mData;
    private final Context context;
    private final View.OnClickListener onClickListener;

    public class GroupsHolder extends RecyclerView.ViewHolder {
        TextView txtLbl;
        LinearLayout linParentContainer;

        public GroupsHolder(View view) {
            super(view);
            txtLbl = (TextView) view.findViewById(R.id.txtLbl);
            linParentContainer = (LinearLayout) view.findViewById(R.id.linParentContainer);
        }
    }

    @Override
    public void onBindViewHolder(GroupsHolder holder, int position) {
        BuddyGroup item = mData.get(position);
        holder.txtLbl.setText(item.getDisplayName());

        holder.linParentContainer.setTag(item);
        holder.linParentContainer.setOnClickListener(onClickListener);
    }

    @Override
    public GroupsHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {

        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // parameters while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.groups_item_, parent, false);
        GroupsHolder txtHolder = new GroupsHolder(view);
        return txtHolder;
    }

    public GroupsBuddyAdapter(ArrayList<BuddyGroup> mData, Context context, View.OnClickListener handleClickEvent) {
        this.context = context;
        this.onClickListener = handleClickEvent;
        this.mData = mData;
    }

    /**
     * Returns null only when no list is held; an out-of-range position throws from the list
     * itself.
     */
    public BuddyGroup getItem(int position) {
        if (mData == null) return null;
        else return mData.get(position);
    }

    @Override
    public int getItemCount() {
        // Unlike getItem, this reads mData without a null check, so the adapter expects a non-null
        // list.
        return mData.size();
    }
}
