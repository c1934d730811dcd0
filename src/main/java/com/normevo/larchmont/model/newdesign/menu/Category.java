/*
 * Holds one group of the menu screen: a name, a colour and the side menu items listed under it.
 */
package com.normevo.larchmont.model.newdesign.menu;

import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;

import java.util.ArrayList;

/**
 * A group of the menu screen: its name, its colour and its menu items.
 */
public class Category {
    private String categoryName;
    private String categoryColor;
    private ArrayList<SideMenuItem> menuItems;

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryColor() {
        return categoryColor;
    }

    /**
     * Only the colour can be changed after the object is made; the name and the items come with
     * it.
     */
    public void setCategoryColor(String categoryColor) {
        this.categoryColor = categoryColor;
    }

    /**
     * Returns the list itself, so adding to or removing from it changes this category.
     */
    public ArrayList<SideMenuItem> getMenuItems() {
        return menuItems;
    }
}
