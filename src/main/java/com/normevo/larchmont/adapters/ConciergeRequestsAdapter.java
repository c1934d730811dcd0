/*
 * Lists concierge requests in a RecyclerView. Each row shows the request's message and a "Status:
 * " line with its life-cycle text, and the theme's divider colour is applied on every bind. The
 * list is stored as given and read by position, and a null list yields zero rows.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.dao.conciergerequests.ConciergeRequest;

import java.util.List;

public class ConciergeRequestsAdapter extends RecyclerView.Adapter<ConciergeRequestsAdapter.ConciergeRequestsHolder> {
    private Context mContext;
    ConciergeRequest conciergeRequest;
    private List<ConciergeRequest> conciergeRequests;
    View.OnClickListener listener;

    @Override
    public void onBindViewHolder(ConciergeRequestsHolder holder, int position) {
        // The current item is also kept in the conciergeRequest field, which each bind overwrites,
        // so the field holds only the most recently bound request.
        conciergeRequest = conciergeRequests.get(position);
        holder.txtConciergeRequestInfo.setText(conciergeRequest.getConciergeMessage());
        holder.txtStatus.setText("Status: " + conciergeRequest.getLifeCycleStatusText());
        // Reapplied on every bind rather than once per holder.
        BaseApplication.themeManager.applyDividerColor(holder.viewDivider);
    }

    @Override
    public ConciergeRequestsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_concierge_list, null);
        return new ConciergeRequestsHolder(view);
    }

    public ConciergeRequestsAdapter(Context context, List<ConciergeRequest> conciergeRequests, View.OnClickListener listener) {
        // Keeps the caller's list reference, so later changes to that list appear once the caller
        // notifies the adapter.
        this.conciergeRequests = conciergeRequests;
        this.mContext = context;
        this.listener = listener;
    }

    private String getImageUrl(ConciergeRequest conciergeRequest) {
        String urlVal = null;
        return urlVal;
    }

    @Override
    public int getItemCount() {
        return null != conciergeRequests ? conciergeRequests.size() : 0;
    }


    /**
     * Looks up the message, status, image and divider views once per inflated row; binding writes
     * only the two text views and the divider colour.
     */
    public class ConciergeRequestsHolder extends RecyclerView.ViewHolder {

        AnyTextView txtConciergeRequestInfo, txtStatus;
        ImageView imgActivityType;
        View viewDivider;

        public ConciergeRequestsHolder(View view) {
            super(view);

            txtConciergeRequestInfo = (AnyTextView) view.findViewById(R.id.txt_concierge_message);
            txtStatus = (AnyTextView) view.findViewById(R.id.txt_status);
            imgActivityType = (ImageView) view.findViewById(R.id.img_activity_type);
            viewDivider = view.findViewById(R.id.reservation_div);
        }
    }
}
