/*
 * Binds one buddy row: the member's picture or a default user icon, the name in bold body style,
 * and an action button whose caption and colors depend on the item's reference type. The button
 * carries the MemberBuddy as its tag and passes clicks to the listener given to the constructor,
 * so that listener reads the tag to learn which buddy was tapped. The shared properties object
 * decides whether pictures are shown at all.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class BuddiesMemberBinder extends ViewBinder<MemberBuddy> {
    /**
     * Profile display settings; bindView reads only the picture flag, and since the field is
     * public a caller can replace it between binds.
     */
    public MemberProfileProperties properties;
    private Context context;
    private View.OnClickListener listener;

    public BuddiesMemberBinder(Context context, View.OnClickListener listener, MemberProfileProperties properties) {
        super(R.layout.list_item_member_feed);
        this.context = context;
        this.listener = listener;
        this.properties = properties;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }


    @Override
    public void bindView(MemberBuddy item, int position, int grpPosition, View view, Activity activity) {
        // The holder comes from the view's tag, so the base class must already have stored the
        // holder returned by createViewHolder there.
        ViewHolder holder = (ViewHolder) view.getTag();

        // The tag is reset on every bind because rows are recycled; without it the click listener
        // would act on whichever buddy last used this row.
        holder.btnAdd.setTag(item);
        holder.btnAdd.setOnClickListener(listener);
        try {
            // Both a picture and the picture flag are needed. If either is missing the default
            // icon is loaded, which also replaces an image left over from a recycled row.
            if (item.getPicture() != null && properties.isShowPicture()) {
                Utilities.displayImage(context, item.getPicture().getImageInfo(), holder.imgViewBuddies, R.drawable.ic_user);
            } else {
                Utilities.picasso(context).load(R.drawable.ic_user)
                        .placeholder(R.drawable.ic_user)
                        .into(holder.imgViewBuddies);
            }

            holder.txtName.setText(item.getName());
            BaseApplication.themeManager.applyBoldStyle(holder.txtName);
            BaseApplication.themeManager.applyB1TextStyle(holder.txtName);
            // Reference types 0 to 4 each show the button with their own caption. Only 0 and 1
            // restyle the background, with primary and accent swapped between them. Any other
            // value, such as 7, hides the button with INVISIBLE, so it still keeps its space in
            // the row.
            switch (item.getReferenceType()) {
                case 0:
                    holder.btnAdd.setVisibility(View.VISIBLE);
                    holder.btnAdd.setText("Add buddy");
                    BaseApplication.themeManager.setButtonBackground(holder.btnAdd,
                            BaseApplication.theme.getPrimaryColor(),
                            BaseApplication.theme.getAccentColor(),
                            BaseApplication.theme.getPalette().getDividerColor().getColorCode());
                    break;
                case 1:
                    holder.btnAdd.setVisibility(View.VISIBLE);
                    holder.btnAdd.setText("Remove");
                    BaseApplication.themeManager.setButtonBackground(holder.btnAdd,
                            BaseApplication.theme.getAccentColor(),
                            BaseApplication.theme.getPrimaryColor(),
                            BaseApplication.theme.getPalette().getDividerColor().getColorCode());
                    break;
                case 2:
                    holder.btnAdd.setVisibility(View.VISIBLE);
                    holder.btnAdd.setText("Unblock");
                    break;
                case 3:
                    holder.btnAdd.setVisibility(View.VISIBLE);
                    holder.btnAdd.setText("Cancel");
                    break;
                case 4:
                    holder.btnAdd.setVisibility(View.VISIBLE);
                    holder.btnAdd.setText("Accept");
                    break;
                default:
                    holder.btnAdd.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            // Any exception from image loading, text or styling is logged, and the row is left
            // partly bound instead of breaking the list.
            Utilities.log(ex);
        }

    }

    /**
     * Caches the row's views once, so each bind reuses them without another lookup.
     */
    protected static class ViewHolder extends BaseViewHolder {
        ImageView imgViewBuddies;
        TextView txtName;
        AnyButtonView btnAdd;
        LinearLayout linParentA;

        ViewHolder(View view) {
            imgViewBuddies = view.findViewById(R.id.img_buddies_profile_icon);
            txtName = view.findViewById(R.id.text_name_buddies);
            linParentA = view.findViewById(R.id.parent_feed_A);
            btnAdd = view.findViewById(R.id.btnAdd);
        }
    }
}
