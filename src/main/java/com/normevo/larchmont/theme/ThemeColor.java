/*
 * Wraps one theme colour as a code string, which is what the screens read, together with an
 * optional name.
 */
package com.normevo.larchmont.theme;

/**
 * One colour of the theme, as a #RRGGBB code.
 */
public class ThemeColor {
    private String colorCode;
    private String colorName;

    /**
     * Kept alongside the one-argument constructor, because declaring that one would otherwise
     * remove no-argument creation.
     */
    public ThemeColor() {
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    // a colour given by its code
    public ThemeColor(String colorCode) {
        this.colorCode = colorCode;
    }
}
