/*
 * Shows a two-sided chat transcript of AIChat messages. Messages marked as the user's own appear
 * in a right-hand bubble with the theme's secondary colours, and all others appear in a left-hand
 * bubble with the primary colours. Bubble backgrounds are recoloured on each bind through the
 * shared theme manager. The adapter keeps the caller's list by reference, and addAll appends to it
 * rather than replacing it.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.model.ai.AIChat;

import java.util.ArrayList;
import java.util.List;

public class AiAdapter extends RecyclerView.Adapter<AiAdapter.AiChatHolder> {

    private List<AIChat> aiChats = new ArrayList<>();
    private Context mContext;

    View.OnClickListener listener;
    @NonNull
    @Override
    public AiChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated with a null parent, so the root's layout_* attributes from XML
        // are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_buddies_ai_chat_item,null);
        return new AiChatHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AiChatHolder holder, int position) {
        AIChat aiChat = aiChats.get(position);
        // Each branch sets the visibility of both bubbles because a recycled row may have shown
        // the other side.
        if(aiChat.isMe()){
            holder.linRight.setVisibility(View.VISIBLE);
            holder.linLeft.setVisibility(View.GONE);
            holder.txtRightText.setText(aiChat.getMessage());
            BaseApplication.themeManager.setShapeBackgroundColor(holder.linRight.getBackground(),BaseApplication.theme.getPalette().getSecondaryColor().getColorCode());
            BaseApplication.themeManager.applySecondaryFontColor(holder.txtRightText);
        }else {
            holder.linRight.setVisibility(View.GONE);
            holder.linLeft.setVisibility(View.VISIBLE);
            holder.txtLeftText.setText(aiChat.getMessage());
            BaseApplication.themeManager.setShapeBackgroundColor(holder.linLeft.getBackground(),BaseApplication.theme.getPalette().getPrimaryColor().getColorCode());
            BaseApplication.themeManager.applyPrimaryFontColor(holder.txtLeftText);
        }
    }

    public AiAdapter(Context mContext, List<AIChat> aiChats, View.OnClickListener listener) {
        this.aiChats = aiChats;
        this.mContext = mContext;
        this.listener = listener;
    }
    /**
     * Non-empty input is appended after the existing messages, so adding 2 messages to a 3-message
     * list gives 5 rows. Null or empty input clears the whole transcript, and the view is
     * refreshed in every case.
     */
    public void addAll(@NonNull ArrayList<AIChat> result) {
        if(result!=null && !result.isEmpty()){
            aiChats.addAll(result);
        }else {
            aiChats.clear();
        }
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // Reports zero rows when no list is set.
        return aiChats!=null?aiChats.size():0;
    }

    public class AiChatHolder extends RecyclerView.ViewHolder {
        TextView txtRightText;
        TextView txtLeftText;
        RelativeLayout linLeft;
        RelativeLayout linRight;

        public AiChatHolder(@NonNull View itemView) {
            super(itemView);
            txtRightText = itemView.findViewById(R.id.txtRightText);
            txtLeftText = itemView.findViewById(R.id.txtLeftText);
            linLeft = itemView.findViewById(R.id.linLeft);
            linRight = itemView.findViewById(R.id.linRight);
        }
    }
}
