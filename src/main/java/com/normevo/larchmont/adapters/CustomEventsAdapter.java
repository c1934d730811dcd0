/*
 * Feeds a ViewPager with banner pages, one per BannerEvent. Each page shows the event name and,
 * when the event has image info, an image loaded through the Utilities helpers. Each page carries
 * its BannerEvent as tag and uses the click listener passed in, so the listener reads the tag to
 * learn which banner was tapped. getItemPosition always answers POSITION_NONE, so every
 * notifyDataSetChanged from addAllItems or clearList makes the pager destroy and rebuild all its
 * pages.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.model.newdesign.feed.BannerEvent;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class CustomEventsAdapter extends PagerAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;
    private List<BannerEvent> events;
    private final View.OnClickListener listener;

    public CustomEventsAdapter(Context context, ArrayList<BannerEvent> offers, View.OnClickListener listener) {
        events = new ArrayList<>();
        this.mContext = context;
        // Keeps the caller's list itself, so addAllItems and clearList change that same list.
        this.events = offers;
        this.listener = listener;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addAllItems(List<BannerEvent> events) {
        // Null or empty input is ignored without a refresh; a null stored list is replaced by a
        // new one before appending.
        if (events != null && !events.isEmpty()) {
            if (this.events == null)
                this.events = new ArrayList<BannerEvent>();
            this.events.addAll(events);
            notifyDataSetChanged();
        }
    }

    public void clearList() {
        if (this.events != null) {
            this.events.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return events == null ? 0 : events.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup parent, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.custom_events_banner, parent, false);

        ImageView img = (ImageView) itemView.findViewById(R.id.img);
        ImageView imgBackground = (ImageView) itemView.findViewById(R.id.imgBackground);
        TextView txtName = (TextView) itemView.findViewById(R.id.txtTitle);

        // The image loads only when both the outer and inner image info are present and the
        // Picasso instance is available; otherwise the image views stay as the layout inflates
        // them.
        if (events.get(position).getImageInfo() != null && events.get(position).getImageInfo().getImageInfo() != null) {
            if (Utilities.picasso(mContext) != null) {
                String imagePath = Utilities.getEncryptedImageUrl(events.get(position).getImageInfo().getImageInfo());
                Utilities.applyFeedImageProperty(mContext, imagePath, img, imgBackground);
            }
        }
        txtName.setText(events.get(position).getName());

        // The page is added to the container here, and the same view is returned as the key that
        // isViewFromObject compares by identity.
        parent.addView(itemView);
        BaseApplication.themeManager.applyH2TextStyle(txtName);
        BaseApplication.themeManager.applyCustomFontColor(txtName,"#1e3049");
        itemView.setTag(events.get(position));
        itemView.setOnClickListener(listener);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of custom_events_banner to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public void destroyItem(View view, final int position, Object object) {
        super.destroyItem(view, position, object);
    }
}
