/*
 * Shows a group's members as rows with a picture, a name and an action button, and forwards row
 * and button clicks to a single listener supplied by the caller. Each row's button label and
 * visibility depend on the viewer's member id, the group creator id and the flags for admin mode,
 * make-admin labels and creator transfer. The caller calls setAdmin or addAdmin and setMakeAdmin,
 * and addAdmin rebinds every row. clear and addAll change the list in place and refresh the view.
 */
package com.normevo.larchmont.adapters;

import com.normevo.larchmont.utils.CircleTransform;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.model.chat.GroupRecipient;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class BuddiesListAdapter extends RecyclerView.Adapter<BuddiesListAdapter.BuddisChatHolder> {
    
    /**
     * Holds the list passed to the constructor itself, not a copy, so clear and addAll also change
     * the caller's list.
     */
    private List<GroupRecipient> buddiesList;
    private Context mContext;
    /**
     * Receives both whole-row clicks and button clicks; the clicked view's tag carries the
     * GroupRecipient for that row.
     */
    View.OnClickListener listener;
    private final int creatorId;
    /**
     * The viewer's id, compared with each row's recipient id and with creatorId to choose the
     * button state.
     */
    private int memberId;
    /**
     * Starts false, so no admin buttons appear until setAdmin or addAdmin turns it on, unless
     * makingGroupCreator is set.
     */
    private boolean isAdmin;
    private boolean makeAdmin;
    private boolean makingGroupCreator;


    @NonNull
    @Override
    public BuddisChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent the root's layout params from the XML are not applied.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.buddy_item, null);
        final BuddisChatHolder holder = new BuddisChatHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BuddisChatHolder holder, int position) {
        GroupRecipient groupMember = buddiesList.get(position);
        try {
            if (groupMember != null) {
                // An admin member's name gets a plain "(Admin)" suffix with no space, for example
                // "Sam(Admin)".
                if (groupMember.isAdmin()) {
                    holder.txtName.setText(groupMember.getRecipientName() + "(Admin)");
                } else {
                    holder.txtName.setText(groupMember.getRecipientName());
                }
                if(groupMember.getRecipientPicture() != null && groupMember.getRecipientPicture().getImageInfo()!=null) {
                    Utilities.displayImage(mContext,groupMember.getRecipientPicture().getImageInfo(),holder.profilePicture,R.drawable.ic_default_profile,new CircleTransform());
                } else {
                    // Without an image the default icon is tinted grey by multiplying.
                    holder.profilePicture.setColorFilter(
                            ContextCompat.getColor(mContext, R.color.colorSchemeLarchmontGrey210), PorterDuff.Mode.MULTIPLY);
                    holder.profilePicture.setImageResource(R.drawable.ic_default_profile);
                }

                // The group creator sees its own row as a disabled "Admin" label
                if (getMemberId() == creatorId) {
                    if (isAdmin()) {
                        if (groupMember.getRecipientId() == getMemberId()) {
                            holder.btnAdmin.setVisibility(View.VISIBLE);
                            // Disabled so the creator's own row shows a plain label that cannot be
                            // clicked. The other-member branch below re-enables it when a recycled
                            // holder is later bound to another row.
                            holder.btnAdmin.setEnabled(false);
                            holder.btnAdmin.setText("Admin");

                        } else {
                            holder.btnAdmin.setVisibility(View.VISIBLE);
                            holder.btnAdmin.setEnabled(true);
                            // Example: viewer 5 is creator 5 and admin, makeAdmin is false; row
                            // for recipient 8 gets an enabled "Remove" button tagged with that
                            // member.
                            holder.btnAdmin.setText(isMakeAdmin() ? "Make Admin" : "Remove");
                            holder.btnAdmin.setTag(groupMember);
                            holder.btnAdmin.setOnClickListener(listener);
                        }
                    } else {
                        holder.btnAdmin.setVisibility(View.GONE);
                    }

                } else if (isAdmin()) {
                    if (groupMember.getRecipientId() == getMemberId()) {
                        holder.btnAdmin.setVisibility(View.GONE);
                    } else {
                        holder.btnAdmin.setVisibility(View.VISIBLE);
                        holder.btnAdmin.setText(isMakeAdmin() ? "Make Admin" : "Remove");
                        holder.btnAdmin.setTag(groupMember);
                        holder.btnAdmin.setOnClickListener(listener);
                    }

                } else {
                    holder.btnAdmin.setVisibility(View.GONE);
                }
                // Creator-transfer mode runs last and overrides the earlier choice, giving every
                // row a visible "Make Creator" button, the viewer's own row included.
                if (makingGroupCreator) {
                    holder.btnAdmin.setVisibility(View.VISIBLE);
                    holder.btnAdmin.setText("Make Creator");
                    holder.btnAdmin.setOnClickListener(listener);
                    holder.btnAdmin.setTag(groupMember);
                }
                // Tagging the row lets the shared listener find the member when the whole row is
                // clicked.
                holder.linParent.setTag(groupMember);
                holder.linParent.setOnClickListener(listener);
                // Theme styling is applied again on each bind, so recycled holders always get the
                // current style.
                BaseApplication.themeManager.applyH2TextStyle(holder.txtName);
                BaseApplication.themeManager.applyCustomFontColor(holder.txtName, "#323C47");
                BaseApplication.themeManager.applyCustomFontColor(holder.btnAdmin, "#323C47");
            }

        }catch (Exception ex){
            Utilities.log(ex);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        if(buddiesList!=null) {
            return buddiesList.size();
        } else {
            return 0;
        }
    }


    public void clear(){
        try {
            if(buddiesList!=null) {
                buddiesList.clear();
            }
            // Notifies even when the list is null, so the view still redraws.
            notifyDataSetChanged();
        }catch (Exception ex){
            Utilities.log(ex);
        }
    }

    public void addAll(ArrayList<GroupRecipient> members){
        try {
            // A null or empty argument empties the list; otherwise its items replace the current
            // contents.
            if(members!=null && !members.isEmpty()) {
                buddiesList.clear();
                buddiesList.addAll(members);
            } else {
                buddiesList.clear();
            }
            notifyDataSetChanged();
        }catch (Exception ex){
            Utilities.log(ex);
        }
    }


    public BuddiesListAdapter(Context mContext,List<GroupRecipient> buddiesList,View.OnClickListener listener,int creatorId,int memberId,boolean makingGroupCreator){
        this.buddiesList= new ArrayList<>();
        this.buddiesList=buddiesList;
        this.mContext=mContext;
        this.listener=listener;
        this.creatorId=creatorId;
        this.setMemberId(memberId);
        this.makingGroupCreator=makingGroupCreator;
    }


    public void addAdmin(){
        try {
            // Turning on admin mode changes every row's button, so all rows are rebound.
            setAdmin(true);
            notifyDataSetChanged();
        }catch (Exception ex){
            Utilities.log(ex);
        }

    }

    public int getMemberId() {
        return memberId;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isMakeAdmin() {
        return makeAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setMakeAdmin(boolean makeAdmin) {
        this.makeAdmin = makeAdmin;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public class BuddisChatHolder extends RecyclerView.ViewHolder {
        ImageView profilePicture;
        LinearLayout linParent;
        TextView txtName;
        AnyButtonView btnAdmin;
        public BuddisChatHolder(View itemView) {
            super(itemView);
            // The casts require buddy_item to use these view types for these ids.
            linParent=(LinearLayout)itemView.findViewById(R.id.linParent);
            profilePicture=(ImageView)itemView.findViewById(R.id.profilePicture);
            txtName=(TextView)itemView.findViewById(R.id.txtName);
            btnAdmin=(AnyButtonView)itemView.findViewById(R.id.btnAdmin);
        }
    }

}
