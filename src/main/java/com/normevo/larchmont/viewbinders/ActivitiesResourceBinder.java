/*
 * Binds rows of a list that mixes group headers with resource entries. bindView takes the
 * ViewHolder kept in the row's tag and hides the selection image. A header gets the primary
 * palette colour and left-aligned text. An entry gets the secondary colour, centred text and an
 * optional available/total count. The row_resource_names layout is handed to the ViewBinder base,
 * and createViewHolder builds the holder that bindView later casts back from the tag.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.activities.ActivitiesResourcesWrapper;
import com.normevo.larchmont.dao.activities.ActivityProperties;
import com.normevo.larchmont.dao.activities.ActivityResource;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

/**
 * The Class ActivitiesResourceBinder.
 */
public class ActivitiesResourceBinder extends ViewBinder<ActivitiesResourcesWrapper> {

    /**
     * The listener.
     */
    private View.OnClickListener listener;

    /**
     * The context.
     */
    private Context context;

    /**
     * The activity properties.
     */
    private final ActivityProperties activityProperties;

    /**
     * This is a field shared by all rows, not a local in bindView. It is only reassigned when
     * counts are shown, so with that option off it stays empty. With it on, each entry overwrites
     * it before it is used.
     */
    String resourceCount = "";

    /*
     * (non-Javadoc)
     *
     * @see
     * com.normevo.larchmont.viewbinders.abstracts.ViewBinder#bindView(java
     * .lang.Object, int, int, android.view.View, android.app.Activity)
     */
    @Override
    public void bindView(final ActivitiesResourcesWrapper object, int position, int viewType, View convertView, Activity context) {
        // The tag must hold this binder's ViewHolder as built by createViewHolder. Any other tag
        // type makes the cast throw.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.imgSelection.setVisibility(View.GONE);
        if (object.isParent()) {
            holder.txtInfo.setText(object.getResourceTypeName());
            BaseApplication.themeManager.setBackgroundColor(holder.txtInfo, BaseApplication.theme.getPalette().getPrimaryColor().getColorCode());
            BaseApplication.themeManager.applyPrimaryFontColor(holder.txtInfo);
            holder.txtInfo.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else {
            if (activityProperties.isShowResourcesCount()) {
                resourceCount = getAvailableCount(object.getResource());
            }
            // A space is always appended after the name, so with no count the text ends in a
            // trailing space.
            holder.txtInfo.setText(object.getResource().getResourceName() + " " + resourceCount);
            BaseApplication.themeManager.applyPrimaryFontColor(holder.txtInfo);
            BaseApplication.themeManager.setBackgroundColor(holder.txtInfo, BaseApplication.theme.getPalette().getSecondaryColor().getColorCode());
            holder.txtInfo.setGravity(Gravity.CENTER);
        }

    }

    /**
     * Instantiates a new activities resource binder.
     *
     * @param context            the context
     * @param listener           the listener
     * @param activityProperties the activity properties
     */
    public ActivitiesResourceBinder(Context context, View.OnClickListener listener, ActivityProperties activityProperties) {
        super(R.layout.row_resource_names);
        this.context = context;
        this.listener = listener;
        this.activityProperties = activityProperties;

    }

    @Override
    public ViewBinder.BaseViewHolder createViewHolder(View layoutView) {
        return new ViewHolder(layoutView);
    }

    /**
     * Formats available over total: 3 available of 10 gives "3/10". A total of zero or below gives
     * an empty string.
     */
    private String getAvailableCount(ActivityResource object) {
        if (object.getCount() > 0) {
            return object.getAvailableCount() + "/" + object.getCount();
        } else {
            return "";
        }
    }

    /**
     * The Class ViewHolder.
     */
    protected static class ViewHolder extends ViewBinder.BaseViewHolder {

        /**
         * The txt info.
         */
        TextView txtInfo;

        /**
         * The img selection.
         */
        ImageView imgSelection;

        /**
         * Instantiates a new view holder.
         *
         * @param convertView the convert view
         */
        ViewHolder(View convertView) {
            // Looks up both views once, so bindView can reuse them each time the row is recycled.
            super();
            this.txtInfo = convertView.findViewById(R.id.txtInfo);
            this.imgSelection = convertView.findViewById(R.id.imgSelection);
        }
    }

}
