/*
 * Shows a chat transcript that mixes AIChat messages and Publishable events in one list of plain
 * objects, with an instanceof check choosing the row kind. A chat message sits on the right, in
 * the theme's secondary colours, when marked as the user's own, and on the left in the primary
 * colours otherwise. Events always sit on the left, showing their title and, when picture data is
 * available, an image. The adapter keeps the caller's list by reference, and addAll appends chat
 * messages to it.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.calendar.Publishable;
import com.normevo.larchmont.model.ai.AIChat;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class AiChatAdapter extends RecyclerView.Adapter<AiChatAdapter.AiChatHolder> {

    private List<Object> aiChats = new ArrayList<>();
    private Context mContext;

    View.OnClickListener listener;
    /**
     * These hold the most recently bound chat message and event, are overwritten on every bind and
     * carry no per-row state.
     */
    AIChat aiChat;
    Publishable event;

    @NonNull
    @Override
    public AiChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_buddies_ai_chat_item, null);
        return new AiChatHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AiChatHolder holder, int position) {
        Object object = aiChats.get(position);
        // Any entry that is not an AIChat is cast to Publishable, so an entry of another type
        // throws a ClassCastException, which nothing here catches.
        if (object instanceof AIChat) {
            aiChat = (AIChat) object;
            if (aiChat.isMe()) {
                holder.linRight.setVisibility(View.VISIBLE);
                // The right-hand image is hidden here, and no branch ever shows it.
                holder.imgRight.setVisibility(View.GONE);
                holder.linLeft.setVisibility(View.GONE);
                holder.txtRightText.setText(aiChat.getMessage());
                BaseApplication.themeManager.setShapeBackgroundColor(holder.linRight.getBackground(), BaseApplication.theme.getPalette().getSecondaryColor().getColorCode());
                BaseApplication.themeManager.applySecondaryFontColor(holder.txtRightText);
            } else {
                holder.linRight.setVisibility(View.GONE);
                holder.linLeft.setVisibility(View.VISIBLE);
                // Chat messages hide the left-hand image, which a recycled event row may have left
                // visible.
                holder.imageLeftImage.setVisibility(View.GONE);
                holder.txtLeftText.setText(aiChat.getMessage());
                BaseApplication.themeManager.setShapeBackgroundColor(holder.linLeft.getBackground(), BaseApplication.theme.getPalette().getPrimaryColor().getColorCode());
                BaseApplication.themeManager.applyPrimaryFontColor(holder.txtLeftText);
            }
        } else {
            // Anything that is not a chat message is shown as an event on the left side
            event = (Publishable) object;

            // Event rows reuse the left-hand bubble and the colours of incoming chat messages.
            holder.linRight.setVisibility(View.GONE);
            holder.linLeft.setVisibility(View.VISIBLE);
            // Events show their image on the left; with no picture info the image is hidden.
            holder.imageLeftImage.setVisibility(View.GONE);
            holder.txtLeftText.setText(event.getTitle());
            BaseApplication.themeManager.setShapeBackgroundColor(holder.linLeft.getBackground(), BaseApplication.theme.getPalette().getPrimaryColor().getColorCode());
            BaseApplication.themeManager.applyPrimaryFontColor(holder.txtLeftText);
            // The image is shown only when the picture, its image info and the Picasso instance
            // are all non-null. For example, an event that has a picture but no image info keeps
            // the image hidden by the earlier step.
            if(event.getPicture()!=null){
                if(event.getPicture().getImageInfo()!=null){
                    if(Utilities.picasso(mContext)!=null){
                        holder.imageLeftImage.setVisibility(View.VISIBLE);
                        Utilities.displayImage(mContext, event.getPicture().getImageInfo(), holder.imageLeftImage);
                    }
                }
            }

        }
    }

    public AiChatAdapter(Context mContext, List<Object> aiChats, View.OnClickListener listener) {
        this.aiChats = aiChats;
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * Appends only chat messages, placing them after any entries already present, such as events.
     * Null or empty input clears everything, events included, and the view is refreshed in both
     * cases.
     */
    public void addAll(@NonNull ArrayList<AIChat> result) {
        if (result != null && !result.isEmpty()) {
            aiChats.addAll(result);
        } else {
            aiChats.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when no list is set.
        return aiChats != null ? aiChats.size() : 0;
    }

    public class AiChatHolder extends RecyclerView.ViewHolder {
        TextView txtRightText;
        TextView txtLeftText;
        RelativeLayout linLeft;
        RelativeLayout linRight;
        ImageView imageLeftImage;
        ImageView imgRight;

        public AiChatHolder(@NonNull View itemView) {
            super(itemView);
            txtRightText = itemView.findViewById(R.id.txtRightText);
            txtLeftText = itemView.findViewById(R.id.txtLeftText);
            linLeft = itemView.findViewById(R.id.linLeft);
            linRight = itemView.findViewById(R.id.linRight);
            imageLeftImage = itemView.findViewById(R.id.imageLeftImage);
            imgRight = itemView.findViewById(R.id.imgRight);

        }
    }
}
