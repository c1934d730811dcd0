/*
 * Maps each tee sheet element to one of the theme's colour roles, so the sheet follows whichever
 * theme was loaded. Several elements share a role. The shotgun and lottery headers, events and
 * delete use the accent colour, and double tees and crossovers use the primary colour. Blocks and
 * group blocks use the disabled font colour with primary font text, and every accent or primary
 * background takes the font background colour for its text.
 */
package com.normevo.larchmont.adapters.newteesheet;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.theme.Theme;

/**
 * The tee sheet's colours (colour codes such as "#1F4E79"), taken from the club's theme: the top
 * bar in the theme's tee sheet top bar colour (the booking screens put white text on it), headers
 * and blocks in the primary or accent colour with the text that reads on it, the sheet on the
 * theme's background.
 */
public class TeeSheetNewTheme {

    /**
     * The theme is read once, when this object is made. A theme set later, as
     * SplashActivityCC.getAppTheme does, is seen only by objects made afterwards, and if the theme
     * is still null every getter throws NullPointerException.
     */
    private final Theme theme = BaseApplication.theme;

    public String getTeeSheetTopBarColor() {
        return theme.getTeeSheetTopBarColor();
    }

    public String getSheetBackgroundColor() {
        return theme.getBackgroundColor();
    }

    public String getDoubleTeeBackgroundColor() {
        return theme.getPrimaryColor();
    }

    /**
     * The font background colour is the text colour used on primary and accent backgrounds
     * throughout this class.
     */
    public String getDoubleTeeFontColor() {
        return theme.getFontBackgroundColor();
    }

    public String getShotGunHeaderColor() {
        return theme.getAccentColor();
    }

    public String getShotGunHeaderFontColor() {
        return theme.getFontBackgroundColor();
    }

    public String getLotteryHeaderColor() {
        return theme.getAccentColor();
    }

    public String getLotteryHeaderFontColor() {
        return theme.getFontBackgroundColor();
    }

    public String getGroupBlockColor() {
        // Blocks and group blocks return the same pair of colours, so they look alike on the
        // sheet.
        return theme.getFontDisabledColor();
    }

    public String getGroupBlockFontColor() {
        return theme.getFontPrimaryColor();
    }

    public String getBlockColor() {
        return theme.getFontDisabledColor();
    }

    public String getBlockFontColor() {
        return theme.getFontPrimaryColor();
    }

    public String getEventBackgroundColor() {
        return theme.getAccentColor();
    }

    public String getEventForeGroundColor() {
        return theme.getFontBackgroundColor();
    }

    public String getCrossOverBackground() {
        return theme.getPrimaryColor();
    }

    public String getCrossOverForGround() {
        return theme.getFontBackgroundColor();
    }

    public String getDeleteColor() {
        return theme.getAccentColor();
    }
}
