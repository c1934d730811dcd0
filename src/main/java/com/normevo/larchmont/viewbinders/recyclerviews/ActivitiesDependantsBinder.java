/*
 * RecyclerView adapter that shows a list of members, one row each, with a name, a picture and a
 * tick that is visible only for selected members. Every row's panel gets the same click listener
 * and carries its Member as the tag, so the listener can tell which member was tapped by reading
 * the tag. The holder looks up its views once and hides the delete icon and the extra-info
 * section, which binding never shows again.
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
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class ActivitiesDependantsBinder extends RecyclerView.Adapter<ActivitiesDependantsBinder.ReviewHolder> {


    /**
     * The caller's list is kept as given; a null list counts as zero rows.
     */
    ArrayList<Member> members;

    private final View.OnClickListener onClickListener;
    private final Context context;

    public ActivitiesDependantsBinder(ArrayList<Member> members, View.OnClickListener onClickListener, Context context) {
        this.members = members;
        this.onClickListener = onClickListener;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ReviewHolder holder, int position) {

        Member entity = members.get(position);
        if (entity != null) {

            holder.txtName.setText(entity.getDisplayName());
            holder.linPanel.setOnClickListener(onClickListener);
            // The tag is how the shared listener finds the member behind a tapped row.
            holder.linPanel.setTag(entity);
            // Picture loading needs a context, so with a null context the picture view keeps
            // whatever it showed before.
            if (context != null) {
                Utilities.displayImage(context, entity.getPictureImage().getImageInfo(), holder.iconMemberPicture, R.drawable.ic_member_picture);
            }

            boolean isSelected = entity.isSelected();
            // INVISIBLE rather than GONE keeps the tick's space in the layout, so rows line up
            // whether or not a member is selected.
            holder.imgTick.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_activity_dependant, parent, false);
        return new ReviewHolder(view);
    }



    @Override
    public int getItemCount() {
        return members != null ? members.size() : 0;
    }

    public class ReviewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtType, txtCharges;
        LinearLayout linImageView;
        ImageView iconMemberPicture, imgDeleteGuest, imgTick;
        LinearLayout linParentDelete;
        LinearLayout linOtherInfo;
        LinearLayout linPanel;

        public ReviewHolder(View itemView) {
            super(itemView);
            // Any lookup or theming failure is logged, and the fields after the failing step stay
            // null.
            try {

                txtName = (TextView) itemView.findViewById(R.id.txtName);
                txtType = (TextView) itemView.findViewById(R.id.txtType);
                txtCharges = (TextView) itemView.findViewById(R.id.txtCharges);
                iconMemberPicture = (ImageView) itemView.findViewById(R.id.iconMemberPicture);
                iconMemberPicture = (ImageView) itemView.findViewById(R.id.iconMemberPicture);
                imgDeleteGuest = (ImageView) itemView.findViewById(R.id.imgDeleteGuest);
                imgTick = (ImageView) itemView.findViewById(R.id.imgTick);


                linParentDelete = (LinearLayout) itemView.findViewById(R.id.linParentDeleteB);
                linOtherInfo = (LinearLayout) itemView.findViewById(R.id.linOtherInfo);
                linPanel = (LinearLayout) itemView.findViewById(R.id.linPanel);

                // These are set only here, not in onBindViewHolder, so every row of this adapter
                // keeps them hidden.
                imgDeleteGuest.setVisibility(View.GONE);
                linOtherInfo.setVisibility(View.GONE);
                imgTick.setImageResource(R.drawable.ic_check);
                BaseApplication.themeManager.applyPrimaryFontColorForImageTint(imgTick);

            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }


}
