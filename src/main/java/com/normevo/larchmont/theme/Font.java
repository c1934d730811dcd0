/*
 * A plain holder pairing a font's name with its file name; Theme.FontFamily carries lists of it,
 * and BasePreferenceHelper stores such lists as Gson JSON.
 */
package com.normevo.larchmont.theme;

/**
 * A font of the club's font family: the name the theme uses and the file it comes from.
 */
public class Font {
    private String fontName;
    private String fontFileName;

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontFileName() {
        return fontFileName;
    }

    public void setFontFileName(String fontFileName) {
        this.fontFileName = fontFileName;
    }
}
