/*
 * Binds SideMenuItem entries into side menu rows with an icon, a name and a background that
 * reflects the item's state. bindView picks the icon source, loads it through Picasso when
 * available, and applies side menu styles from the theme. getContext supplies the context for the
 * background drawables, and setContext changes it for later binds, including Picasso loads.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class SideMenuBinder extends ViewBinder<SideMenuItem> {

    private Context context;
    private View.OnClickListener listener;

    public SideMenuBinder(Context context, View.OnClickListener listener) {
        super(R.layout.row_side_menu);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindView(SideMenuItem object, int position, int layoutID, View rowView, Activity activity) {
        ViewHolder holder = (ViewHolder) rowView.getTag();
        SideMenuItem keyValue = object;
        // Items with a web page use a different placeholder while their icon loads.
        int placeHolderResource = R.drawable.ic_home_default;
        if (keyValue.getWebPage()!=null){
            placeHolderResource = R.drawable.ic_web_page_default;
        }

        if (!keyValue.isStatus()) {
            holder.linDisabledParent.setBackground(ContextCompat.getDrawable(getContext(), R.color.side_menu_disabled_bg));
        }
        // Each bind sets a background in both branches: the theme's side menu color when selected,
        // otherwise the unselected color resource. This overwrites the background of a recycled
        // row.
        if (keyValue.isSelected()){
            BaseApplication.themeManager.applySideMenuColor(holder.linDisabledParent);
        }else{
            holder.linDisabledParent.setBackground(ContextCompat.getDrawable(getContext(), R.color.side_menu_unselected_bg));
        }
        try {
            // Icon source order is a ready bitmap first, then a resource id greater than 0, then
            // the image URL. A null Picasso instance skips loading altogether, and load errors are
            // only logged.
            if (Utilities.picasso(context) != null) {
                if (keyValue.getDynamicIcon() !=null){
                    holder.iconsLeftMenu.setImageBitmap(keyValue.getDynamicIcon());
                }else{
                    if(keyValue.getImageResource() > 0) {
                        Utilities.picasso(context).load(keyValue.getImageResource()).placeholder(placeHolderResource).into(holder.iconsLeftMenu);
                    }else{
                        Utilities.picasso(context).load(keyValue.getImageUrl()).placeholder(placeHolderResource).into(holder.iconsLeftMenu);
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
        holder.txtMenuName.setText(keyValue.getAppMenuItemName());
        BaseApplication.themeManager.applySideMenuTextStyle(holder.txtMenuName);
        // The tint and text styles are applied after the icon is set, whatever the icon's source.
        BaseApplication.themeManager.applyIconsColorFilter(holder.iconsLeftMenu, BaseApplication.theme.getTypography().getFontColor().getFontSideMenuColor().getColorCode());
        BaseApplication.themeManager.applySideMenuFontColor(holder.txtMenuName);
    }


    @Override
    public BaseViewHolder createViewHolder(View baseView) {
        return new ViewHolder(baseView);
    }

    /**
     * Context used for the background drawables in bindView.
     */
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    /**
     * Caches the icon, name and container views found once per row.
     */
    protected static class ViewHolder extends BaseViewHolder {
        ImageView iconsLeftMenu;
        TextView txtMenuName;
        LinearLayout linRoot, linDisabledParent;
        ViewHolder(View v) {
            this.iconsLeftMenu = (ImageView) v.findViewById(R.id.iconsLeftMenu);
            this.txtMenuName = (TextView) v.findViewById(R.id.txtMenuName);
            this.linRoot = (LinearLayout) v.findViewById(R.id.linRoot);
            this.linDisabledParent = (LinearLayout) v.findViewById(R.id.linDisabledParent);
        }
    }
}
