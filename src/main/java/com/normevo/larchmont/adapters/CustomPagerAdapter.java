/*
 * Feeds a ViewPager with event pages, one per EventExtended. Each page shows the event's name,
 * puts its description in the date view, and loads an image with Picasso. The image source depends
 * on event type: type 2 uses its direct image URL, resized and centre-cropped to a MAX_SIZE
 * square, with image info as fallback, while other types use image info only. Pages are added to
 * the container in instantiateItem and removed in destroyItem, with the view itself serving as the
 * page key.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.model.event.EventExtended;
import com.normevo.larchmont.utils.Utilities;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class CustomPagerAdapter extends PagerAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;
    private List<EventExtended> events;
    private final OnItemClickCallback callback;
    /**
     * Pixel size used for both width and height when resizing type-2 direct-URL images, so those
     * load as 600 by 600 centre crops.
     */
    private static final int MAX_SIZE = 600;

    public CustomPagerAdapter(Context context, ArrayList<EventExtended> events, OnItemClickCallback callback) {
        this.events = new ArrayList<>();
        this.mContext = context;
        // Stores the caller's list itself, so addAllItems and clearList change that same list.
        this.events = events;
        this.callback = callback;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends and notifies; getItemPosition keeps its default here, so pages already built keep
     * their views and only the page count changes.
     */
    public void addAllItems(List<EventExtended> events) {
        if (events != null && !events.isEmpty()) {
            if (this.events == null)
                this.events = new ArrayList<EventExtended>();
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

    /**
     * Identity comparison works because instantiateItem returns the inflated view itself as the
     * key.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup parent, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.layout_events_pager, parent, false);

        ImageView img = (ImageView) itemView.findViewById(R.id.img);
        TextView txtName = (TextView) itemView.findViewById(R.id.txtTitle);
        TextView txtDate = (TextView) itemView.findViewById(R.id.txtDate);
        if (!txtDate.getText().toString().isEmpty()) {
            Utilities.applyMarquee(txtDate);
        }
        TextView txtTime = (TextView) itemView.findViewById(R.id.txtTime);
        LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.linCard);

        RequestCreator requestCreator = null;
        // Type 2 prefers the direct image URL and falls back to image info; the fallback is
        // skipped when image info is missing, as for the other types.
        if (events.get(position).getType() == 2) {
            if (events.get(position).getImageUrl() != null) {
                if (Utilities.picasso(mContext) != null) {
                    String imagePath = Utilities.getEncryptedImageUrl(events.get(position).getImageUrl());
                    // resize followed by centerCrop fills the 600-pixel square and crops the
                    // overflow; the placeholder colour shows until the image arrives.
                    requestCreator = Utilities.picasso(mContext).load(imagePath).resize(MAX_SIZE, MAX_SIZE).centerCrop();
                    requestCreator.placeholder(R.color.side_menu_unselected_bg).into(img);
                }
            } else if (events.get(position).getImageInfo() != null) {
                if (Utilities.picasso(mContext) != null) {
                    String imagePath = Utilities.getEncryptedImageUrl(events.get(position).getImageInfo().getImageInfo());
                    // The image-info fallback loads at natural size, with no resize or crop.
                    requestCreator = Utilities.picasso(mContext).load(imagePath);
                    requestCreator.placeholder(R.color.side_menu_unselected_bg).into(img);
                }
            }
        } else {
            // For other types, both levels of image info must be present; otherwise no load starts
            // and the image view keeps what the layout sets.
            if (events.get(position).getImageInfo() != null && events.get(position).getImageInfo().getImageInfo() != null) {
                String imagePath = Utilities.getEncryptedImageUrl(events.get(position).getImageInfo().getImageInfo());
                if (Utilities.picasso(mContext) != null) {
                    requestCreator = Utilities.picasso(mContext).load(imagePath);
                    requestCreator.placeholder(R.color.side_menu_unselected_bg).into(img);
                }
            }
        }

        txtName.setText(events.get(position).getName());
        // The description, not a date, goes into txtDate.
        txtDate.setText(events.get(position).getDescription());

        parent.addView(itemView);
        // Theming runs after addView on every instantiation, so each newly built page gets the
        // current theme styles.
        BaseApplication.themeManager.applyH2ViewStyle(linearLayout);
        BaseApplication.themeManager.applyH2TextStyle(txtName);
        BaseApplication.themeManager.applyB1TextStyle(txtDate);
        BaseApplication.themeManager.applyPrimaryFontColor(txtDate);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of layout_events_pager to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }
}
