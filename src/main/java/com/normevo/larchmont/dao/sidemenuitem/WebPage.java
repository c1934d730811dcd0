/*
 * Data holder for a web page entry: its name and URL, an image given both as a URL and as an
 * ImageInfoNS, a method type, flags for opening links in a new window and for caching, a numeric
 * id, and lists of header and parameter key-value pairs.
 */
package com.normevo.larchmont.dao.sidemenuitem;

import com.normevo.larchmont.model.image.ImageInfoNS;

import java.util.ArrayList;

public class WebPage {
    private String name;
    private String url;
    private String imageURL;
    private ImageInfoNS imageIcon;
    /**
     * Boxed, so it stays null until set, whereas webPageId is a primitive that defaults to 0.
     */
    private Integer methodType;
    private boolean openLinksInNewWindow;
    private boolean enableCaching;
    private int webPageId;

    /**
     * Both lists start empty, so their getters return a non-null list until a setter replaces it;
     * the setters store whatever reference they are given, including null.
     */
    private ArrayList<PageHeaderKeyValue> pageHeaderKeyValue = new ArrayList<PageHeaderKeyValue>();
    private ArrayList<PageParameterKeyValue> pageParameterKeyValue = new ArrayList<PageParameterKeyValue>();

    public WebPage() {
    }

    public ImageInfoNS getImageIcon() {
        return imageIcon;
    }

    public String getImageURL() {
        return imageURL;
    }

    public Integer getMethodType() {
        return methodType;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so adding to it changes this WebPage directly.
     */
    public ArrayList<PageHeaderKeyValue> getPageHeaderKeyValue() {
        return pageHeaderKeyValue;
    }

    public ArrayList<PageParameterKeyValue> getPageParameterKeyValue() {
        return pageParameterKeyValue;
    }

    public String getUrl() {
        return url;
    }

    public int getWebPageId() {
        return webPageId;
    }

    public boolean isEnableCaching() {
        return enableCaching;
    }

    public boolean isOpenLinksInNewWindow() {
        return openLinksInNewWindow;
    }

    public void setEnableCaching(boolean enableCaching) {
        this.enableCaching = enableCaching;
    }

    public void setImageIcon(ImageInfoNS imageIcon) {
        this.imageIcon = imageIcon;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setMethodType(Integer methodType) {
        this.methodType = methodType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenLinksInNewWindow(boolean openLinksInNewWindow) {
        this.openLinksInNewWindow = openLinksInNewWindow;
    }

    public void setPageHeaderKeyValue(ArrayList<PageHeaderKeyValue> pageHeaderKeyValue) {
        this.pageHeaderKeyValue = pageHeaderKeyValue;
    }

    public void setPageParameterKeyValue(ArrayList<PageParameterKeyValue> pageParameterKeyValue) {
        this.pageParameterKeyValue = pageParameterKeyValue;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWebPageId(int webPageId) {
        this.webPageId = webPageId;
    }

}
