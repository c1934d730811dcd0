/*
 * Lists email campaign attachments as tappable file-name labels. Each bind gives the label a
 * default attachment background and the theme's primary font colour. It then recolours that
 * background shape from the theme, writes the file name, and tags the label with its
 * AttachmentCampaign so the shared click listener knows which file was chosen. addAll refills the
 * list given at construction and refreshes the whole view.
 */
package com.normevo.larchmont.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.email.AttachmentCampaign;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class AttachmentsAdapter extends RecyclerView.Adapter<AttachmentsAdapter.TeeSheetLocationHolder> {
    /**
     * addAll clears and refills this same instance, so the list passed to the constructor changes
     * along with it.
     */
    ArrayList<AttachmentCampaign> mData;
    private final Context context;
    private final View.OnClickListener onClickListener;

    public class TeeSheetLocationHolder extends RecyclerView.ViewHolder {
        LinearLayout linParentContainer;
        TextView txtInfo;

        public TeeSheetLocationHolder(@NonNull View itemView) {
            super(itemView);
            txtInfo = itemView.findViewById(R.id.txtInfo);
        }
    }


    public AttachmentsAdapter(ArrayList<AttachmentCampaign> mData, Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.mData = mData;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public TeeSheetLocationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_attachment, parent, false);
        return new TeeSheetLocationHolder(view);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull TeeSheetLocationHolder holder, int position) {
        try {
            AttachmentCampaign attachemntcampaing = mData.get(position);
            // The background is set before createWhiteBorderShape because that method edits
            // whichever drawable the label currently has as its background.
            setBackgroundDrawable(holder.txtInfo, Utilities.getDrawableForViews(context, R.drawable.bg_attachment_default), BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            createWhiteBorderShape(holder.txtInfo);
            holder.txtInfo.setText(attachemntcampaing.getFileName());
            // The tag carries the attachment to the shared click listener, which gets it back from
            // the tapped label.
            holder.txtInfo.setTag(attachemntcampaing);
            holder.txtInfo.setOnClickListener(onClickListener);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Apply the theme colors to the view's background shape
     */
    private void createWhiteBorderShape(TextView tvLocation) {
        // Both theme calls change the drawable set by setBackgroundDrawable, so this must run
        // after it; on an exception the error is logged and the label keeps the look it had so
        // far.
        try {
            BaseApplication.themeManager.setShapeBackgroundColor(tvLocation.getBackground(), "#00000000");
            BaseApplication.themeManager.setShapeBackgroundColorEditText(tvLocation.getBackground(), BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            BaseApplication.themeManager.applyBackgroundFontColor(tvLocation);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Replace the list with the given attachments
     *
     * @param incomingList the attachments
     */
    public void addAll(ArrayList<AttachmentCampaign> incomingList) {
        // A null list leaves the current items untouched, while an empty list clears them and
        // refreshes the view.
        if (incomingList != null) {
            try {
                mData.clear();
                mData.addAll(incomingList);
                notifyDataSetChanged();
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    /**
     * Get the item at specific position from data
     *
     * @param position the position to obtain [position]
     * @return the data of position
     */
    public AttachmentCampaign getItem(int position) {
        // Returns null only when no list is set; an out-of-range position throws from
        // ArrayList.get.
        if (mData == null) {
            return null;
        }
        return mData.get(position);
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    public void setBackgroundDrawable(TextView txtView, Drawable drawable, String textColor) {
        if (txtView != null) {
            txtView.setBackground(drawable);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; in
            // onBindViewHolder that is caught and logged, and the name, tag and listener are then
            // not set for that row.
            int colorCode = Color.parseColor(textColor);
            txtView.setTextColor(colorCode);
        }
    }

}
