/*
 * Feeds a sticky-header grid menu where each section is one category and each cell is a side-menu
 * item. `items` holds one inner list per section, and `categories` is read by the same section
 * index, so the two lists must line up. Header and cell views both carry their model in the view
 * tag and send clicks to one shared listener. A section is collapsed by marking its items
 * invisible and rebinding. The header arrow is chosen by reading the first item's visibility.
 * `isListMenu` picks the cell layout and the label formatting, and should be set before cells are
 * created.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.model.newdesign.menu.Category;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends StickyHeaderGridAdapter {

    private final Context context;
    private final View.OnClickListener clickListener;
    /**
     * Outer list is one entry per section and inner lists are that section's cells;
     * `getSectionCount` and `getSectionItemCount` read sizes straight from it.
     */
    private List<ArrayList<SideMenuItem>> items;
    private ArrayList<Category> categories;
    /**
     * Both arrows are loaded once here and reused by every header bind.
     */
    private Drawable downArrow;
    private Drawable upArrow;
    /**
     * When true, cells use the list layout, a plain one-line label and no category background;
     * when false, they use the tile layout with a split label and a colored rounded background.
     */
    private boolean isListMenu = false;

    public MenuAdapter(List<ArrayList<SideMenuItem>> items, Context context, ArrayList<Category> categories, View.OnClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.categories = categories;
        this.clickListener = clickListener;
        downArrow = Utilities.getDrawableForViews(context, R.drawable.ic_arrow_down);
        upArrow = Utilities.getDrawableForViews(context, R.drawable.ic_arrow_up);
    }

    @Override
    public StickyHeaderGridAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_side_menu_header, parent, false);
        return new MyHeaderViewHolder(v);
    }

    /**
     * The layout is fixed when a holder is created, so holders made before a `setListMenu` call
     * keep the layout they were inflated with.
     */
    @Override
    public StickyHeaderGridAdapter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (getListMenu()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_side_menu_item_list, parent, false);
            return new MyItemViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_side_menu_item, parent, false);
            return new MyItemViewHolder(v);
        }

    }

    @Override
    public void onBindHeaderViewHolder(StickyHeaderGridAdapter.HeaderViewHolder viewHolder, int headerAdapterPosition) {
        MyHeaderViewHolder vh = (MyHeaderViewHolder) viewHolder;
        try {
            // The header index is used directly for `categories` and `items`. An index past either
            // list throws, and the catch below logs it.
            Category categor = categories.get(headerAdapterPosition);
            vh.labelView.setText(categor.getCategoryName());
            // The section index is stored as the tag so the shared click listener can tell which
            // header was tapped.
            vh.labelView.setTag(headerAdapterPosition);
            vh.labelView.setOnClickListener(clickListener);

            BaseApplication.themeManager.getColoredDrawable(Utilities.getDrawableForViews(context, R.drawable.ic_arrow_down)
                    , BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());

            BaseApplication.themeManager.getColoredDrawable(Utilities.getDrawableForViews(context, R.drawable.ic_arrow_up)
                    , BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());

            BaseApplication.themeManager.applyB1TextStyle(vh.labelView);
            BaseApplication.themeManager.applyPrimaryFontColor(vh.labelView);


            // Collapsed sections (first item hidden) show the up arrow; everything else shows the down arrow
            if (items != null && !items.get(headerAdapterPosition).isEmpty() && !items.get(headerAdapterPosition).get(0).isVisible()) {
                Utilities.setViewDrawablesLTRB(context, vh.labelView, null, null, upArrow, null);
            } else {
                Utilities.setViewDrawablesLTRB(context, vh.labelView, null, null, downArrow, null);
            }

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void onBindItemViewHolder(StickyHeaderGridAdapter.ItemViewHolder viewHolder, int sectionIndex, int itemIndex) {
        MyItemViewHolder vh = (MyItemViewHolder) viewHolder;
        try {

            // An empty section hides the cell's content instead of binding it. `categories.get`
            // can still throw for a section with no category, and that is caught and logged.
            if (items != null && !items.isEmpty() && !items.get(sectionIndex).isEmpty()) {
                Category category = categories.get(sectionIndex);

                SideMenuItem menuItem = items.get(sectionIndex).get(itemIndex);

                if (menuItem != null) {

                    vh.linRoot.setVisibility(View.VISIBLE);

                    // In list mode the raw name is shown. Tiles go through `getText`, which also
                    // sets the label's line count.
                    if (isListMenu) {
                        vh.lblName.setText(menuItem.getAppMenuItemName());
                    } else {
                        vh.lblName.setText(getText(vh.lblName, menuItem.getAppMenuItemName()));
                    }

                    // Both the label and the icon carry the item as their tag, so a tap on either
                    // reaches the listener with the same model.
                    vh.lblName.setTag(menuItem);
                    vh.imgMenu.setTag(menuItem);
                    vh.lblName.setOnClickListener(this.clickListener);
                    vh.imgMenu.setOnClickListener(this.clickListener);

                    // Icon sources are tried in a fixed order: in-memory bitmap, then a drawable
                    // resource id above zero, then a non-empty image URL, then the default image.
                    // Nothing is loaded when no Picasso instance is available.
                    if (Utilities.picasso(context) != null) {

                        if (menuItem.getDynamicIcon() != null) {
                            vh.imgMenu.setImageBitmap(menuItem.getDynamicIcon());
                        } else {
                            if (menuItem.getImageResource() > 0) {
                                Utilities.picasso(context).load(menuItem.getImageResource()).placeholder(R.drawable.ic_default_image).into(vh.imgMenu);
                            } else {
                                if (Utilities.notNullOrEmpty(menuItem.getImageUrl())) {
                                    if (context != null)
                                        Utilities.displayImage(context, menuItem.getImageUrl(), vh.imgMenu, R.drawable.ic_default_image);
                                } else {
                                    Utilities.picasso(context).load(R.drawable.ic_default_image).placeholder(R.drawable.ic_default_image).into(vh.imgMenu);
                                }
                            }
                        }
                    }


                    // Hiding `linRoot` alone still leaves the cell's space. A 0x0 layout size
                    // collapses the cell so a hidden item takes no room in the grid. Because
                    // holders are recycled, the visible branch must restore full width and wrap
                    // height, or a reused collapsed holder would stay invisible.
                    if (!menuItem.isVisible()) {
                        vh.linRoot.setVisibility(View.GONE);
                        vh.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                    } else {
                        vh.linRoot.setVisibility(View.VISIBLE);
                        vh.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                                RecyclerView.LayoutParams.WRAP_CONTENT));
                    }


                    if (!getListMenu()) {
                        GradientDrawable gradientDrawable = getGradientDrawable(category);
                        if (gradientDrawable != null) {
                            vh.linBg.setBackground(gradientDrawable);
                        }
                    }

                    // The dot is set in both branches so a recycled holder never keeps a stale
                    // dot.
                    if (menuItem.isShowDot()) {
                        vh.imgDot.setVisibility(View.VISIBLE);
                    } else {
                        vh.imgDot.setVisibility(View.GONE);
                    }

                }
            } else {
                vh.linRoot.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }


    @Override
    public int getSectionCount() {
        return items.size();
    }

    @Override
    public int getSectionItemCount(int i) {
        return items.get(i).size();
    }

    /**
     * Builds a rounded tile background from the category color string. It returns null when the
     * string cannot be parsed, and callers then keep the existing background.
     */
    private GradientDrawable getGradientDrawable(Category category) {

        try {

            // A null or empty color is replaced with "#00000000" and written back onto the
            // category itself, so later binds see the replaced value.
            if (category.getCategoryColor() == null || category.getCategoryColor() != null && category.getCategoryColor().isEmpty()) {
                category.setCategoryColor("#00000000");
            }


            GradientDrawable shape = new GradientDrawable();

            // Three stops of the same color make the linear gradient render as a solid fill.
            shape.setColors(new int[]{
                    (Color.parseColor(category.getCategoryColor())),
                    (Color.parseColor(category.getCategoryColor())),
                    (Color.parseColor(category.getCategoryColor())),
            });

            shape.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadius(10f);
            // Adds a 3px dark-gray border, 10px corners and an intrinsic size of 450x150 px.
            shape.setStroke(3, Color.DKGRAY);
            shape.setSize(450, 150);

            return shape;
        } catch (Exception ex) {
            Utilities.log(ex);
        }

        return null;
    }

    /**
     * Splits a multi-word title across two lines and sizes the label to match. "Main Menu" becomes
     * "Main\nMenu". "My Account Settings" becomes "My\nAccount Settings " (first word, a break,
     * then the remaining words each followed by a space). A title with no space, or a null or
     * empty title, is returned as is on a single line.
     */
    private String getText(TextView view, String title) {

        if (Utilities.notNullOrEmpty(title) && title.contains(" ")) {
            String[] split = title.split(" ");
            StringBuilder builder = new StringBuilder();
            view.setLines(2);
            view.setMaxLines(2);
            if (split.length > 2) {
                builder.append(split[0]);
                builder.append("\n");
                for (int i = 1; i < split.length; i++) {
                    builder.append(split[i]);
                    builder.append(" ");
                }
                return builder.toString();
            } else {
                for (int i = 0; i < split.length; i++) {
                    builder.append(split[i]);
                    if (i < split.length - 1) {
                        builder.append("\n");
                    }
                }
                return builder.toString();
            }
        } else {
            view.setMaxLines(1);
            view.setLines(1);
            return title;
        }
    }


    /**
     * Header holder; the themed primary color and font color are applied once at creation, not on
     * each bind.
     */
    public static class MyHeaderViewHolder extends StickyHeaderGridAdapter.HeaderViewHolder {
        TextView labelView;

        MyHeaderViewHolder(View itemView) {
            super(itemView);
            labelView = (TextView) itemView.findViewById(R.id.lblTitle);
            BaseApplication.themeManager.applyPrimaryColor(labelView);
            BaseApplication.themeManager.applyPrimaryFontColor(labelView);

        }

    }

    /**
     * Cell holder whose view ids are the same in both item layouts. The icon color filter follows
     * the theme's font background color and is set once per holder.
     */
    public static class MyItemViewHolder extends StickyHeaderGridAdapter.ItemViewHolder {
        ImageView imgMenu;
        TextView lblName;
        LinearLayout linRoot;
        ImageView imgDot;
        RelativeLayout linBg;

        MyItemViewHolder(View view) {
            super(view);
            linRoot = (LinearLayout) view.findViewById(R.id.mainIndexLayout);
            lblName = (TextView) view.findViewById(R.id.lblName);
            imgMenu = (ImageView) view.findViewById(R.id.menuIcon);
            imgDot = (ImageView) view.findViewById(R.id.imgDot);
            linBg = view.findViewById(R.id.linBg);

            BaseApplication.themeManager.applyIconsColorFilter(imgMenu, BaseApplication.theme.getFontBackgroundColor());
        }

    }

    /**
     * Read in `onCreateItemViewHolder` and `onBindItemViewHolder`, so toggling it needs a full
     * rebind to take effect.
     */
    public Boolean getListMenu() {
        return isListMenu;
    }

    public void setListMenu(Boolean listMenu) {
        isListMenu = listMenu;
    }
}
