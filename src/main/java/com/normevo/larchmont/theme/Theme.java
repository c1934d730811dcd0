/*
 * Holds the club's theme as nested value objects. A Theme owns a Palette of main colours and a
 * Typography of text colours, styles and font family. It also owns colour groups for the sign-in
 * screens, the tee sheet, the activity sheet and the old home, where each colour is a ThemeColor
 * carrying a code string. The convenience getters on Theme walk from the root down to one
 * ThemeColor and return its code, so callers need not navigate the nesting. Nothing here checks a
 * value or supplies a default: a part that was never filled in stays null.
 */
package com.normevo.larchmont.theme;

import java.util.ArrayList;

/**
 * The club's mobile app theme as the server sends it (theme/get-mobile-app-theme/2): colours, text
 * styles and fonts. ThemeManager applies it to views.
 */
public class Theme {
    /**
     * No method here reads themeId or themeType; they travel with the theme for its callers.
     */
    private int themeId;
    private int themeType;
    private Palette palette;
    private Typography typography;
    private MemberLoginTheme memberLoginTheme;
    private TeeSheetTheme teeSheetTheme;
    /**
     * Held as a plain string rather than a ThemeColor, so getTeeSheetTopBarColor returns it
     * without a getColorCode step; it has no setter.
     */
    private String teeSheetTopBarColor;

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getThemeType() {
        return themeType;
    }

    public void setThemeType(int themeType) {
        this.themeType = themeType;
    }

    public Palette getPalette() {
        return palette;
    }

    public void setPalette(Palette palette) {
        this.palette = palette;
    }

    public Typography getTypography() {
        return typography;
    }

    public void setTypography(Typography typography) {
        this.typography = typography;
    }

    public MemberLoginTheme getMemberLoginTheme() {
        return memberLoginTheme;
    }

    public void setMemberLoginTheme(MemberLoginTheme memberLoginTheme) {
        this.memberLoginTheme = memberLoginTheme;
    }

    public TeeSheetTheme getTeeSheetTheme() {
        return teeSheetTheme;
    }

    public void setTeeSheetTheme(TeeSheetTheme teeSheetTheme) {
        this.teeSheetTheme = teeSheetTheme;
    }

    /** The colour code of the palette's background. */
    public String getBackgroundColor() {
        // Needs the palette and its background colour to be present; if either is null, the chain
        // throws NullPointerException instead of returning null.
        return getPalette().getBackgroundColor().getColorCode();
    }

    /** The colour code of text and icons on the background. */
    public String getFontBackgroundColor() {
        // Three links deep (typography, then its FontColor, then the fontBackgroundColor entry); a
        // null at any link makes the call throw.
        return getTypography().getFontColor().getFontBackgroundColor().getColorCode();
    }

    // the colour codes the screens read most
    public String getPrimaryColor() {
        // Same pattern as the two getters above: each dereferences every link, so a theme missing
        // a group fails at the first screen that asks for one of its colours.
        return getPalette().getPrimaryColor().getColorCode();
    }

    public String getAccentColor() {
        return getPalette().getAccentColor().getColorCode();
    }

    public String getFontPrimaryColor() {
        return getTypography().getFontColor().getFontPrimaryColor().getColorCode();
    }

    public String getFontDisabledColor() {
        // Reads the fontDisableColor field, whose name differs from this getter's.
        return getTypography().getFontColor().getFontDisableColor().getColorCode();
    }

    /** The tee sheet's top bar colour, which the booking screens fill under white text. */
    public String getTeeSheetTopBarColor() {
        return teeSheetTopBarColor;
    }

    /** The main colours of the screens. */
    public static class Palette {
        /**
         * Each entry is a ThemeColor object rather than a code, so reading one takes a
         * getColorCode call; Theme's getters make that call for the primary, accent and background
         * entries.
         */
        private ThemeColor primaryColor;
        private ThemeColor secondaryColor;
        private ThemeColor accentColor;
        private ThemeColor backgroundColor;
        private ThemeColor dividerColor;
        private ThemeColor sideMenuColor;

        public ThemeColor getPrimaryColor() {
            return primaryColor;
        }

        public void setPrimaryColor(ThemeColor primaryColor) {
            this.primaryColor = primaryColor;
        }

        public ThemeColor getSecondaryColor() {
            return secondaryColor;
        }

        public void setSecondaryColor(ThemeColor secondaryColor) {
            this.secondaryColor = secondaryColor;
        }

        public ThemeColor getAccentColor() {
            return accentColor;
        }

        public void setAccentColor(ThemeColor accentColor) {
            this.accentColor = accentColor;
        }

        public ThemeColor getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(ThemeColor backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public ThemeColor getDividerColor() {
            return dividerColor;
        }

        public void setDividerColor(ThemeColor dividerColor) {
            this.dividerColor = dividerColor;
        }

        public ThemeColor getSideMenuColor() {
            return sideMenuColor;
        }

        public void setSideMenuColor(ThemeColor sideMenuColor) {
            this.sideMenuColor = sideMenuColor;
        }

        // the tile colour of the chat profile's panels
        private ThemeColor tileColor;

        /**
         * Unlike the fields above, tileColor has no setter, so code that builds a Palette through
         * setters cannot set it.
         */
        public ThemeColor getTileColor() {
            return tileColor;
        }
    }

    /** Text colours, styles and the font family. */
    public static class Typography {
        /**
         * Each of the three groups may be null on its own; Theme's convenience getters reach only
         * fontColor.
         */
        private FontColor fontColor;
        private FontStyle fontStyle;
        private FontFamily fontFamily;

        public FontColor getFontColor() {
            return fontColor;
        }

        public void setFontColor(FontColor fontColor) {
            this.fontColor = fontColor;
        }

        public FontStyle getFontStyle() {
            return fontStyle;
        }

        public void setFontStyle(FontStyle fontStyle) {
            this.fontStyle = fontStyle;
        }

        public FontFamily getFontFamily() {
            return fontFamily;
        }

        public void setFontFamily(FontFamily fontFamily) {
            this.fontFamily = fontFamily;
        }
    }

    /** Text colours. */
    public static class FontColor {
        /**
         * fontPrimaryColor, fontBackgroundColor and fontDisableColor feed Theme's
         * getFontPrimaryColor, getFontBackgroundColor and getFontDisabledColor.
         */
        private ThemeColor fontPrimaryColor;
        private ThemeColor fontSecondaryColor;
        private ThemeColor fontBackgroundColor;
        private ThemeColor fontDisableColor;
        private ThemeColor fontSideMenuColor;

        public ThemeColor getFontPrimaryColor() {
            return fontPrimaryColor;
        }

        public void setFontPrimaryColor(ThemeColor fontPrimaryColor) {
            this.fontPrimaryColor = fontPrimaryColor;
        }

        public ThemeColor getFontSecondaryColor() {
            return fontSecondaryColor;
        }

        public void setFontSecondaryColor(ThemeColor fontSecondaryColor) {
            this.fontSecondaryColor = fontSecondaryColor;
        }

        public ThemeColor getFontBackgroundColor() {
            return fontBackgroundColor;
        }

        public void setFontBackgroundColor(ThemeColor fontBackgroundColor) {
            this.fontBackgroundColor = fontBackgroundColor;
        }

        public ThemeColor getFontDisableColor() {
            return fontDisableColor;
        }

        public void setFontDisableColor(ThemeColor fontDisableColor) {
            this.fontDisableColor = fontDisableColor;
        }

        public ThemeColor getFontSideMenuColor() {
            return fontSideMenuColor;
        }

        public void setFontSideMenuColor(ThemeColor fontSideMenuColor) {
            this.fontSideMenuColor = fontSideMenuColor;
        }

        /**
         * These two are declared after the accessors and have getters only, like the other late
         * fields in this file.
         */
        private ThemeColor fontAccentColor;
        private ThemeColor fontTileColor;

        /** Text on the accent colour. */
        public ThemeColor getFontAccentColor() {
            return fontAccentColor;
        }

        /** Text on the home screen's tiles and the profile's cards. */
        public ThemeColor getFontTileColor() {
            return fontTileColor;
        }
    }

    /** The text style of each kind of text. */
    public static class FontStyle {
        /**
         * Each field holds a TextStyle with a font name and a size, and any of them may be null.
         */
        private TextStyle h1;
        private TextStyle h2;
        private TextStyle b1;
        private TextStyle b2;
        private TextStyle button;
        private TextStyle topBar;
        private TextStyle sideMenu;

        public TextStyle getH1() {
            return h1;
        }

        public void setH1(TextStyle h1) {
            this.h1 = h1;
        }

        public TextStyle getH2() {
            return h2;
        }

        public void setH2(TextStyle h2) {
            this.h2 = h2;
        }

        public TextStyle getB1() {
            return b1;
        }

        public void setB1(TextStyle b1) {
            this.b1 = b1;
        }

        public TextStyle getB2() {
            return b2;
        }

        public void setB2(TextStyle b2) {
            this.b2 = b2;
        }

        public TextStyle getButton() {
            return button;
        }

        public void setButton(TextStyle button) {
            this.button = button;
        }

        public TextStyle getTopBar() {
            return topBar;
        }

        public void setTopBar(TextStyle topBar) {
            this.topBar = topBar;
        }

        public TextStyle getSideMenu() {
            return sideMenu;
        }

        public void setSideMenu(TextStyle sideMenu) {
            this.sideMenu = sideMenu;
        }
    }

    /** A font name and a size in sp. */
    public static class TextStyle {
        private String fontName;
        /**
         * A primitive float, so an unset size reads as 0 rather than null, and callers cannot tell
         * zero from missing.
         */
        private float size;

        public String getFontName() {
            return fontName;
        }

        public void setFontName(String fontName) {
            this.fontName = fontName;
        }

        public float getSize() {
            return size;
        }

        public void setSize(float size) {
            this.size = size;
        }
    }

    /** The club's font family and its font files. */
    public static class FontFamily {
        private int familyId;
        private String familyName;
        /**
         * Same element type as the client font family that BasePreferenceHelper caches, so this
         * list can be stored there and read back as is.
         */
        private ArrayList<Font> fontList;

        public int getFamilyId() {
            return familyId;
        }

        public void setFamilyId(int familyId) {
            this.familyId = familyId;
        }

        public String getFamilyName() {
            return familyName;
        }

        public void setFamilyName(String familyName) {
            this.familyName = familyName;
        }

        public ArrayList<Font> getFontList() {
            return fontList;
        }

        public void setFontList(ArrayList<Font> fontList) {
            this.fontList = fontList;
        }
    }

    /** Colours of the splash and sign-in screens. */
    public static class MemberLoginTheme {
        /**
         * These ThemeColor entries are separate from Palette's, so the sign-in accent and
         * background can differ from the palette's colours of the same names.
         */
        private ThemeColor splashBackgroundColor;
        private ThemeColor backgroundColor;
        private ThemeColor accentColor;
        private ThemeColor accentFontColor;
        private ThemeColor primaryFontColor;
        private ThemeColor dividerColor;

        public ThemeColor getSplashBackgroundColor() {
            return splashBackgroundColor;
        }

        public void setSplashBackgroundColor(ThemeColor splashBackgroundColor) {
            this.splashBackgroundColor = splashBackgroundColor;
        }

        public ThemeColor getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(ThemeColor backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public ThemeColor getAccentColor() {
            return accentColor;
        }

        public void setAccentColor(ThemeColor accentColor) {
            this.accentColor = accentColor;
        }

        public ThemeColor getAccentFontColor() {
            return accentFontColor;
        }

        public void setAccentFontColor(ThemeColor accentFontColor) {
            this.accentFontColor = accentFontColor;
        }

        public ThemeColor getPrimaryFontColor() {
            return primaryFontColor;
        }

        public void setPrimaryFontColor(ThemeColor primaryFontColor) {
            this.primaryFontColor = primaryFontColor;
        }

        public ThemeColor getDividerColor() {
            return dividerColor;
        }

        public void setDividerColor(ThemeColor dividerColor) {
            this.dividerColor = dividerColor;
        }
    }

    /** Colours of the tee sheet. */
    public static class TeeSheetTheme {
        /**
         * Only teesSeparator has a setter; the two entries declared below are read-only in this
         * class.
         */
        private ThemeColor teesSeparator;

        public ThemeColor getTeesSeparator() {
            return teesSeparator;
        }

        public void setTeesSeparator(ThemeColor teesSeparator) {
            this.teesSeparator = teesSeparator;
        }

        // a group block's time and a reserved place's text on the sheet
        private ThemeColor groupBlockTime;
        private ThemeColor reservedForeground;

        public ThemeColor getGroupBlockTime() {
            return groupBlockTime;
        }

        public ThemeColor getReservedForeground() {
            return reservedForeground;
        }
    }

    // activities
    private ActivitiesSheetTheme activitiesSheetTheme;

    /**
     * Null when the theme carries no activity sheet colours; there is no setter for it.
     */
    public ActivitiesSheetTheme getActivitiesSheetTheme() {
        return activitiesSheetTheme;
    }

    /** Colours of the activity sheet's slots: open, blocked and event slots. */
    public static class ActivitiesSheetTheme {
        /**
         * Each slot kind has its own background and foreground pair, so its text colour is picked
         * per kind rather than taken from Typography.
         */
        private ThemeColor defaultSlotColorBackground;
        private ThemeColor defaultSlotColorForeground;
        private ThemeColor blockSlotColorBackground;
        private ThemeColor blockSlotColorForeground;
        private ThemeColor eventSlotColorBackground;
        private ThemeColor eventSlotColorForeground;

        public ThemeColor getDefaultSlotColorBackground() {
            return defaultSlotColorBackground;
        }

        public ThemeColor getDefaultSlotColorForeground() {
            return defaultSlotColorForeground;
        }

        public ThemeColor getBlockSlotColorBackground() {
            return blockSlotColorBackground;
        }

        public ThemeColor getBlockSlotColorForeground() {
            return blockSlotColorForeground;
        }

        public ThemeColor getEventSlotColorBackground() {
            return eventSlotColorBackground;
        }

        public ThemeColor getEventSlotColorForeground() {
            return eventSlotColorForeground;
        }
    }

    // the old home's colours
    private HomePageTheme homePageTheme;

    /**
     * Null when the theme has no home colours; like the other late groups, it has only a getter.
     */
    public HomePageTheme getHomePageTheme() {
        return homePageTheme;
    }

    /** Colours of the old home: its four tiles and their text and icons, the welcome note. */
    public static class HomePageTheme {
        /**
         * tile1 to tile4 each hold their own colour, while fontTile is shared by all four, so text
         * on every tile uses one colour.
         */
        private ThemeColor tile1;
        private ThemeColor tile2;
        private ThemeColor tile3;
        private ThemeColor tile4;
        private ThemeColor fontTile;
        /**
         * The welcome note has its own background and text colours, apart from the tiles.
         */
        private ThemeColor paletteWelcomeMsg;
        private ThemeColor fontWelcomeMsg;

        public ThemeColor getTile1() {
            return tile1;
        }

        public ThemeColor getTile2() {
            return tile2;
        }

        public ThemeColor getTile3() {
            return tile3;
        }

        public ThemeColor getTile4() {
            return tile4;
        }

        public ThemeColor getFontTile() {
            return fontTile;
        }

        public ThemeColor getPaletteWelcomeMsg() {
            return paletteWelcomeMsg;
        }

        public ThemeColor getFontWelcomeMsg() {
            return fontWelcomeMsg;
        }
    }
}
