/*
 * Holds the data for one menu entry: ids, name, type, ordering numbers, an image given as a
 * resource id, URL, name or Bitmap, an optional web page, string parameters and several display
 * flags. Every constructor first applies the same defaults (visible, privilege flag on, not
 * selected, no dot, status off, load index 1, image URL empty, image resource 0), then overwrites
 * the fields it takes as arguments. The copy constructor carries an item's display state over into
 * a new object, and all other members are plain getters and setters.
 */
package com.normevo.larchmont.dao.sidemenuitem;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 *
 * This model holds information required for a side menu item.
 */

public class SideMenuItem {
    private String additionalDetail;
    private int appMenuItemId;
    private String appMenuItemName;
    private Integer appMenuItemType;
    private Bitmap dynamicIcon;
    private String iconImage;
    private int imageResource;
    /**
     * Gson reads and writes this field under the JSON key imageURL, not imageUrl.
     */
    @SerializedName("imageURL")
    private String imageUrl;
    private String imgName;
    /**
     * Every other field here has no SerializedName, so under Gson its JSON key is the field name
     * itself, and a rename changes which key it maps to.
     */
    private boolean itemPrivilelegeEnabled;
    /**
     * Starts at 1, not 0, in every constructor.
     */
    private int loadIndex;
    /**
     * Null until setParameters is called; no constructor fills it.
     */
    private Map<String, String> parameters;
    private String segue;
    private boolean selected;
    private boolean showDot;
    private boolean status;
    /**
     * These are boxed, so they read null when never set, and unboxing a null one to int throws
     * NullPointerException.
     */
    private Integer sequenceNumber;
    private Integer tileSequenceNumber;
    private boolean visible;
    /**
     * Only the constructor that takes a WebPage and the copy constructor set this; the others
     * leave it null.
     */
    private WebPage webPage;

    /**
     * Defaults only: the id is 0, the name and image URL are empty, and the type and sequence
     * numbers are null.
     */
    public SideMenuItem() {
        this.appMenuItemName = "";
        status = false;
        this.itemPrivilelegeEnabled = true;
        this.imageUrl = "";
        this.imageResource = 0;
        this.selected = false;
        this.webPage = null;
        this.visible = true;
        this.showDot = false;
        this.loadIndex = 1;
    }

    /**
     * Same defaults as the empty constructor, with only the id set.
     */
    public SideMenuItem(int appMenuItemId) {
        this.appMenuItemName = "";
        this.status = false;
        this.itemPrivilelegeEnabled = true;
        this.imageUrl = "";
        this.imageResource = 0;
        this.selected = false;
        this.webPage = null;
        this.visible = true;
        this.showDot = false;
        this.loadIndex = 1;
        this.appMenuItemId = appMenuItemId;
    }

    /**
     * A resource-based form: defaults first, then the name, status and imageResource overwrite
     * them while imageUrl stays empty. For example, (3, "Home", true, 7) gives the name Home,
     * status true, imageResource 7 and imageUrl "".
     */
    public SideMenuItem(int appMenuItemId, String appMenuItemName, boolean status, int imageResource) {
        this.appMenuItemName = "";
        this.status = false;
        this.itemPrivilelegeEnabled = true;
        this.imageUrl = "";
        this.imageResource = 0;
        this.selected = false;
        this.webPage = null;
        this.visible = true;
        this.showDot = false;
        this.loadIndex = 1;
        this.appMenuItemId = appMenuItemId;
        this.appMenuItemName = appMenuItemName;
        this.status = status;
        this.imageResource = imageResource;
    }

    /**
     * The URL-based counterpart: imageResource stays 0 and imageUrl takes the argument, so (3,
     * "Home", false, null) leaves imageUrl null, not empty.
     */
    public SideMenuItem(int appMenuItemId, String appMenuItemName, boolean status, String imageUrl) {
        this.appMenuItemName = "";
        this.status = false;
        this.itemPrivilelegeEnabled = true;
        this.imageUrl = "";
        this.imageResource = 0;
        this.selected = false;
        this.webPage = null;
        this.visible = true;
        this.showDot = false;
        this.loadIndex = 1;
        this.appMenuItemId = appMenuItemId;
        this.appMenuItemName = appMenuItemName;
        this.status = status;
        this.imageUrl = imageUrl;
    }

    /**
     * The copy is shallow: webPage and dynamicIcon are shared with the source. Not copied are
     * additionalDetail, parameters and loadIndex, which stays 1.
     */
    public SideMenuItem(SideMenuItem sideMenuItem) {
        // Every default written here except loadIndex is overwritten from the source below.
        this.appMenuItemName = "";
        this.status = false;
        this.itemPrivilelegeEnabled = true;
        this.imageUrl = "";
        this.imageResource = 0;
        this.selected = false;
        this.webPage = null;
        this.visible = true;
        this.showDot = false;
        this.loadIndex = 1;
        // A null source throws NullPointerException here, before anything is copied.
        this.appMenuItemId = sideMenuItem.getAppMenuItemId();
        // The name is copied from the source item
        this.appMenuItemName = sideMenuItem.getAppMenuItemName();
        this.status = sideMenuItem.isStatus();
        this.imgName = sideMenuItem.getImgName();
        this.segue = sideMenuItem.getSegue();
        this.itemPrivilelegeEnabled = sideMenuItem.isItemPrivilelegeEnabled();
        this.imageUrl = sideMenuItem.getImageUrl();
        this.imageResource = sideMenuItem.getImageResource();
        // Selection, visibility and dot state are copied too, so a copy of a selected item starts
        // selected.
        this.selected = sideMenuItem.isSelected();
        this.webPage = sideMenuItem.getWebPage();
        this.sequenceNumber = sideMenuItem.getSequenceNumber();
        this.tileSequenceNumber = sideMenuItem.getTileSequenceNumber();
        this.appMenuItemType = sideMenuItem.getAppMenuItemType();
        this.visible = sideMenuItem.isVisible();
        this.iconImage = sideMenuItem.getIconImage();
        this.dynamicIcon = sideMenuItem.getDynamicIcon();
        this.showDot = sideMenuItem.isShowDot();
    }

    /**
     * The name comes first in this signature, unlike the forms that start with an int. The name is
     * not set to empty beforehand, so a null argument stays null.
     */
    public SideMenuItem(String appMenuItemName, int appMenuItemId) {
        this.status = false;
        this.itemPrivilelegeEnabled = true;
        this.imageUrl = "";
        this.imageResource = 0;
        this.selected = false;
        this.webPage = null;
        this.visible = true;
        this.showDot = false;
        this.loadIndex = 1;
        this.appMenuItemName = appMenuItemName;
        this.appMenuItemId = appMenuItemId;
    }

    /**
     * Like the (String, int) form, but it stores the given WebPage instead of null.
     */
    public SideMenuItem(String appMenuItemName, int appMenuItemId, WebPage webPage) {
        this.status = false;
        this.itemPrivilelegeEnabled = true;
        this.imageUrl = "";
        this.imageResource = 0;
        this.selected = false;
        this.visible = true;
        this.showDot = false;
        this.loadIndex = 1;
        this.appMenuItemName = appMenuItemName;
        this.appMenuItemId = appMenuItemId;
        this.webPage = webPage;
    }

    public String getAdditionalDetail() {
        return this.additionalDetail;
    }

    public int getAppMenuItemId() {
        return this.appMenuItemId;
    }

    public String getAppMenuItemName() {
        return this.appMenuItemName;
    }

    public Integer getAppMenuItemType() {
        return this.appMenuItemType;
    }

    public Bitmap getDynamicIcon() {
        return this.dynamicIcon;
    }

    public String getIconImage() {
        return this.iconImage;
    }

    public int getImageResource() {
        return this.imageResource;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getImgName() {
        return this.imgName;
    }

    public int getLoadIndex() {
        return this.loadIndex;
    }

    /**
     * Returns the map object itself, so changes through it show in this item.
     */
    public Map<String, String> getParameters() {
        return this.parameters;
    }

    public String getSegue() {
        return this.segue;
    }

    public Integer getSequenceNumber() {
        return this.sequenceNumber;
    }

    public Integer getTileSequenceNumber() {
        return this.tileSequenceNumber;
    }

    public WebPage getWebPage() {
        return this.webPage;
    }

    public boolean isItemPrivilelegeEnabled() {
        return this.itemPrivilelegeEnabled;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isShowDot() {
        return this.showDot;
    }

    public boolean isStatus() {
        return this.status;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setAdditionalDetail(String additionalDetail) {
        this.additionalDetail = additionalDetail;
    }

    public void setAppMenuItemId(int appMenuItemId) {
        this.appMenuItemId = appMenuItemId;
    }

    public void setAppMenuItemName(String appMenuItemName) {
        this.appMenuItemName = appMenuItemName;
    }

    public void setAppMenuItemType(Integer appMenuItemType) {
        this.appMenuItemType = appMenuItemType;
    }

    public void setDynamicIcon(Bitmap dynamicIcon) {
        this.dynamicIcon = dynamicIcon;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public void setItemPrivilelegeEnabled(boolean itemPrivilelegeEnabled) {
        this.itemPrivilelegeEnabled = itemPrivilelegeEnabled;
    }

    public void setLoadIndex(int loadIndex) {
        this.loadIndex = loadIndex;
    }

    /**
     * Stores the caller's map itself, so later changes the caller makes to it show here.
     */
    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public void setSegue(String segue) {
        this.segue = segue;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSequenceNumber(Integer sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTileSequenceNumber(Integer tileSequenceNumber) {
        this.tileSequenceNumber = tileSequenceNumber;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setWebPage(WebPage webPage) {
        this.webPage = webPage;
    }
}
