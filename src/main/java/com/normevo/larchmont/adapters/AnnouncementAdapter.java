/*
 * Shows announcement feed items in a RecyclerView, one inflated cell per Feed. When a cell is
 * created, the holder looks up its three text views and applies theme styles to them once. Each
 * bind then fills the cell with the feed's relative post time, title and short description, and
 * tags the cell's container with the Feed so the shared click listener can tell which item was
 * tapped. The adapter keeps the list by reference, and getItemCount reads it directly, so the list
 * given must not be null when the RecyclerView asks for its size.
 */
package com.normevo.larchmont.adapters;

import android.annotation.SuppressLint;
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
import com.normevo.larchmont.callbacks.OnDetectScrollListener;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Constants;
import com.normevo.larchmont.model.newdesign.feed.Feed;
import com.normevo.larchmont.theme.ThemeManager;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

@SuppressLint("LongLogTag")
public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.AnnoucementHolder> {
    /**
     * Held by reference, so the caller's list and this adapter share the same instance until
     * addAll swaps it.
     */
    ArrayList<Feed> feeds;
    private final View.OnClickListener onClickListener;
    private final Context context;
    ThemeManager themeManager;
    /**
     * Fixed at construction, so every cell's post time is measured from the same reference instant
     * rather than from the clock at bind time.
     */
    private final String currentDateTime;
    int memberId = Configuration.getInstance().getMember().getMemberId();
    private final String TAG = FeedsAdapter.class.getSimpleName();
    private OnDetectScrollListener onDetectScrollListener;
    private String BASE_URL= Utilities.getApplicationRoot();

    public AnnouncementAdapter(ArrayList<Feed> data, Context context, View.OnClickListener onClickListener, String currentDateTime) {
        this.feeds = data;
        this.context = context;
        this.onClickListener = onClickListener;
        // Taken once from the application; the holder constructor relies on it, so it must already
        // be set when the first cell is created.
        this.themeManager = BaseApplication.themeManager;
        this.currentDateTime = currentDateTime;
    }

    public class AnnoucementHolder extends RecyclerView.ViewHolder {
        RelativeLayout relAnnouncement;
        TextView txtDescription1, txtDescription2, txtDescription3;

        public AnnoucementHolder(View itemView) {
            super(itemView);
            // Errors while styling are logged and swallowed, so the holder is still created; any
            // view not yet found stays null, and the later bind then logs instead of showing text.
            try {
                relAnnouncement = itemView.findViewById(R.id.relAnnouncement);
                txtDescription1 = itemView.findViewById(R.id.txtDescription1);
                txtDescription2 = itemView.findViewById(R.id.txtDescription2);
                txtDescription3 = itemView.findViewById(R.id.txtDescription3);

                // txtDescription2 gets both the heading style and bold, while txtDescription3
                // keeps the style from the layout.
                themeManager.applyBoldStyle(txtDescription1);
                themeManager.applyH2TextStyle(txtDescription2);
                themeManager.applyBoldStyle(txtDescription2);

                // The first two lines use one fixed hex colour instead of a theme colour.
                themeManager.applyCustomFontColor(txtDescription1, "#1e3049");
                themeManager.applyCustomFontColor(txtDescription2, "#1e3049");

            } catch (Exception e) {
                Utilities.log(TAG, e.getMessage());
            }
        }
    }

    @Override
    public AnnoucementHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_annoucement, parent, false);
        return new AnnoucementHolder(view);
    }


    @Override
    public void onViewRecycled(@NonNull AnnoucementHolder holder) {
        super.onViewRecycled(holder);
        Utilities.log(Constants.KEY_PACKAGE, "View Recycled");
    }

    @Override
    public void onBindViewHolder(AnnoucementHolder holder, int position) {
        // A null Feed is skipped entirely, so nothing is written to that cell.
        Feed feed = feeds.get(position);
        if (feed != null) {
            try {
                handleAnnouncementFeed(feed, holder);
            } catch (Exception e) {
                Utilities.log(TAG, e.getMessage());
            }
        }
    }


    private void handleAnnouncementFeed(Feed dataFeed, AnnoucementHolder holder) {
        try {
            // The time text comes from the feed's modified date compared against currentDateTime,
            // not against the device clock.
            holder.txtDescription1.setText(Utilities.convertToPostTime(currentDateTime, dataFeed.getModifiedDateStr()));
            // Title and description are set when non-empty; otherwise they are cleared so the
            // recycled cell does not keep the previous feed's text.
            if (Utilities.notNullOrEmpty(dataFeed.getTitle())) {
                holder.txtDescription2.setText(dataFeed.getTitle());
            } else {
                holder.txtDescription2.setText("");
            }
            if (Utilities.notNullOrEmpty(dataFeed.getShortDesc())) {
                holder.txtDescription3.setText(dataFeed.getShortDesc());
            } else {
                holder.txtDescription3.setText("");
            }

            // The Feed is stored as the container's tag so the shared onClickListener can read it
            // back from the clicked view.
            holder.relAnnouncement.setTag(dataFeed);
            holder.relAnnouncement.setOnClickListener(onClickListener);
        } catch (Exception e) {
            Utilities.log(TAG, e.getMessage());
        }

    }


    public void addAll(ArrayList<Feed> dataList) {
        try {
            // Points the adapter at dataList itself rather than copying its items, so later
            // changes the caller makes to that list show up on the next bind.
            this.feeds = dataList;
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Returns null only when no list is set; an out-of-range position still throws from
     * ArrayList.get.
     */
    public Feed getItem(int position) {
        if (feeds == null) {
            return null;
        }
        return feeds.get(position);
    }


    @Override
    public int getItemCount() {
        return feeds.size();
    }

    /**
     * Bottom list listener
     *
     * @param onDetectScrollListener the event
     */
    public void onBottomListener(OnDetectScrollListener onDetectScrollListener) {
        this.onDetectScrollListener = onDetectScrollListener;
    }

}
