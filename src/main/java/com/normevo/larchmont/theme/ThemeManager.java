/*
 * Restyles Android views from one Theme and Context: background, text, hint and icon colours, text
 * sizes in sp, typefaces, and state-dependent button backgrounds. Most public methods come in
 * pairs. A short form reads a colour from the theme's palette or typography and forwards it to an
 * overload that takes an explicit ThemeColor or colour string, parses it with Color.parseColor and
 * applies it. Many methods take the view as Object and pick the widget setter with an instanceof
 * chain, and most log failures instead of throwing. The constructor fills fontsMap and then builds
 * typeFaceHashMap from the theme's font list, so applyFont and getFont only find typefaces
 * registered there. A few methods read the static BaseApplication.theme instead of customTheme.
 */
package com.normevo.larchmont.theme;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.SwitchPlus;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.utils.Utilities;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import static com.normevo.larchmont.utils.Utilities.createFontFromAssets;
import static com.normevo.larchmont.utils.Utilities.log;

public class ThemeManager {

    /**
     * Theme whose palette, typography and tee-sheet colours the instance methods read; the methods
     * that go through BaseApplication.theme ignore it.
     */
    private Theme customTheme;
    /**
     * Used to load drawables for button and edit-text backgrounds, to resolve the cursor drawable,
     * and passed to createFontFromAssets when fonts are built.
     */
    private Context context;
    public static ThemeManager instance;
    /**
     * Maps a display name derived from a font file name to its loaded Typeface; filled by
     * createFonts and read by applyFont and getFont, and a missing name yields null from get.
     */
    HashMap<String, Typeface> typeFaceHashMap = new HashMap<>();
    /**
     * Maps theme font names to font resource ids; each family appears under both a hyphenated and
     * a space-separated key, and the map must be filled before createFonts runs because
     * createFonts hands it to createFontFromAssets.
     */
    HashMap<String,Integer> fontsMap=new HashMap<>();
    /**
     * Fallback name passed to createFontFromAssets when the requested font yields no typeface; it
     * uses the hyphenated key form found in fontsMap.
     */
    private final String DEFAULT_FONT="OpenSans-Regular";
    private BaseFragment baseFragment;
    /**
     * Uses the palette background colour; the ThemeColor overload parses it and logs rather than
     * throws on a bad code.
     */
    public void applyBackgroundColor(View view) {
        this.applyBackgroundColor(view, customTheme.getPalette().getBackgroundColor());
    }

    /**
     * Takes an already resolved ARGB int, so nothing is parsed here; exceptions from the view,
     * such as a null view, are only logged.
     */
    public void applyBackgroundCustomColor(View view, int color) {
        try {
            view.setBackgroundColor(color);
        } catch (Exception ex) {
            log(ex);
        }
    }

    /**
     * Defaults the enabled-state tint to the palette divider colour, and the overload also uses
     * the divider colour for the disabled state, so here both states end up with the same tint.
     */
    public void applyBackgroundTintListEditText(Object editView) {
        this.applyBackgroundTintListEditText(editView, customTheme.getPalette().getDividerColor());
    }

    /**
     * Unwraps the ThemeColor to its code string; a null customColor throws here, outside the
     * string overload's try block.
     */
    public void applyCustomFontColor(Object textView, ThemeColor customColor) {
        this.applyCustomFontColor(textView, customColor.getColorCode());
    }

    /**
     * Hints take the typography's disabled font colour.
     */
    public void applyHintColor(Object editText) {
        this.applyHintColor(editText, customTheme.getTypography().getFontColor().getFontDisableColor());
    }

    /**
     * Same disabled colour as applyHintColor, but it becomes the text colour itself, so entered
     * text is drawn in the hint colour.
     */
    public void applyHintColorAsText(Object editText) {
        this.applyHintColorAsText(editText, customTheme.getTypography().getFontColor().getFontDisableColor());
    }

    public void applyIconsColorFilter(ImageView imgView) {
        // Theme type 1 gets white icons and any other type black; the type comes from the static
        // BaseApplication.theme, not from customTheme.
        String colorCode = BaseApplication.theme.getThemeType() == 1 ? "#ffffff" : "#000000";
        try {
            imgView.setColorFilter(Color.parseColor(colorCode));
        } catch (Exception ex) {
            log(ex);
        }
    }

    /**
     * The string overload already catches its own exceptions, so this try only sees a failure from
     * customColor.getColorCode(), such as a null customColor.
     */
    public void applyIconsColorFilterCustomColor(ImageView imgView, ThemeColor customColor) {
        try {
            this.applyIconsColorFilterCustomColor(imgView, customColor.getColorCode());
        } catch (Exception ex) {
            log(ex);
        }
    }

    /**
     * Recolours the drawable passed in and returns that same object, so a caller keeps no
     * uncoloured copy; there is no try, so a null drawable throws NullPointerException.
     */
    public Drawable getColoredDrawable(Drawable backgroundDrawable) {
        // White for theme type 1 and black otherwise, taken from BaseApplication.theme.
        final String COLOR = BaseApplication.theme.getThemeType() == 1 ? "#ffffff" : "#000000";
        final int color = Color.parseColor(COLOR);
        final float red = (color & 0xFF0000) / 65535;
        final float green = (color & 0xFF00) / 255;
        // Blue is the low byte, 0 to 255, which matches the 0 to 255 scale ColorMatrix uses in its
        // offset column.
        final float blue = color & 0xFF;
        // Each row is R, G, B, A, offset; the first three rows have all-zero factors, so every
        // output colour channel is just its offset, while the alpha row copies the source alpha.
        // The drawable becomes a flat silhouette in one colour that keeps its transparency. For
        // #000000 every masked channel is 0, so each visible pixel draws black.
        ColorMatrix cm = new ColorMatrix(
                new float[]{
                        0, 0, 0, 0, red,
                        0, 0, 0, 0, green,
                        0, 0, 0, 0, blue,
                        0, 0, 0, 1, 0
                });

        // Replaces any colour filter already on the drawable.
        backgroundDrawable.setColorFilter(new ColorMatrixColorFilter(cm));
        return backgroundDrawable;
    }

    /**
     * Builds a StateListDrawable from three rounded drawables: triggeredColor for pressed or
     * focused, dissabledColor for disabled, requiredColor for every other state. Each recolouring
     * has its own try, so a code that fails to parse leaves that drawable at its resource colour
     * while the other states are still built.
     */
    public void setButtonBackground(View btn, final ThemeColor triggeredColor, final ThemeColor requiredColor, final ThemeColor dissabledColor) {
        try {
            // Only ShapeDrawable, GradientDrawable and ColorDrawable are recoloured; a drawable of
            // any other type is used with its resource colour.
            Drawable drawable1 = Utilities.getDrawableForViews(context, R.drawable.round_backgroupnd);
            StateListDrawable states = new StateListDrawable();
            try {
                if (drawable1 instanceof ShapeDrawable) {
                    ((ShapeDrawable) drawable1).getPaint().setColor(Color.parseColor(triggeredColor.getColorCode()));
                } else if (drawable1 instanceof GradientDrawable) {
                    ((GradientDrawable) drawable1).setColor(Color.parseColor(triggeredColor.getColorCode()));
                } else if (drawable1 instanceof ColorDrawable) {
                    ((ColorDrawable) drawable1).setColor(Color.parseColor(triggeredColor.getColorCode()));
                }
            } catch (Exception ex) {
                log(ex);
            }
            // StateListDrawable uses the first added spec that matches, so pressed and focused
            // take priority over disabled: a disabled view that is focused still shows
            // triggeredColor.
            states.addState(new int[]{android.R.attr.state_pressed}, drawable1);
            states.addState(new int[]{android.R.attr.state_focused}, drawable1);

            Drawable drawable3 = Utilities.getDrawableForViews(context, R.drawable.rounded_filled_grey);
            try {
                if (drawable3 instanceof ShapeDrawable) {
                    ((ShapeDrawable) drawable3).getPaint().setColor(Color.parseColor(dissabledColor.getColorCode()));
                } else if (drawable3 instanceof GradientDrawable) {
                    ((GradientDrawable) drawable3).setColor(Color.parseColor(dissabledColor.getColorCode()));
                } else if (drawable3 instanceof ColorDrawable) {
                    ((ColorDrawable) drawable3).setColor(Color.parseColor(dissabledColor.getColorCode()));
                }
            } catch (Exception ex) {
                log(ex);
            }
            // The minus sign makes this spec match only when state_enabled is absent.
            states.addState(new int[]{-android.R.attr.state_enabled}, drawable3);

            Drawable drawable2 = Utilities.getDrawableForViews(context, R.drawable.round_button_filled);
            try {
                if (drawable2 instanceof ShapeDrawable) {
                    ((ShapeDrawable) drawable2).getPaint().setColor(Color.parseColor(requiredColor.getColorCode()));
                } else if (drawable2 instanceof GradientDrawable) {
                    ((GradientDrawable) drawable2).setColor(Color.parseColor(requiredColor.getColorCode()));
                } else if (drawable2 instanceof ColorDrawable) {
                    ((ColorDrawable) drawable2).setColor(Color.parseColor(requiredColor.getColorCode()));
                }
            } catch (Exception ex) {
                log(ex);
            }
            // The empty spec matches every state, so it must be added last; added earlier it would
            // hide the pressed, focused and disabled drawables.
            states.addState(new int[]{}, drawable2);
            // Replaces the view's existing background; a null btn throws here and is logged by the
            // outer catch.
            btn.setBackground(states);
        } catch (Exception ex) {
            log(ex);
        }
    }

    /**
     * Fills the shape with the palette accent colour.
     */
    public void setShapeBackgroundColor(Drawable drawable) {
        setShapeBackgroundColor(drawable, customTheme.getPalette().getAccentColor().getColorCode());
    }

    /**
     * A null customColor or an unparseable code is logged and leaves the background unchanged.
     */
    public void applyBackgroundColor(View view, ThemeColor customColor) {
        try {
            view.setBackgroundColor(Color.parseColor(customColor.getColorCode()));
        } catch (Exception ex) {
            log(ex);
        }
    }

    public void applyBackgroundCustomColor(View view, String colorCode) {
        // Unlike the int overload this has no try: a null code falls back to white, but a
        // malformed one throws IllegalArgumentException from Color.parseColor to the caller.
        final String tColorCode = (colorCode == null ? "#ffffff" : colorCode);
        view.setBackgroundColor(Color.parseColor(tColorCode));
    }

    public void applyBackgroundTintListEditText(Object editView, ThemeColor customColor) {
        try {
            // ColorStateList uses the first spec that matches the view's state, so an enabled view
            // takes customColor and a disabled one the palette divider colour.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_enabled}, // enabled
                    new int[]{-android.R.attr.state_enabled}, // disabled
                    new int[]{-android.R.attr.state_checked}, // unchecked
                    new int[]{android.R.attr.state_pressed}  // pressed
            };

            int[] colors = new int[]{
                    Color.parseColor(customColor.getColorCode()),
                    Color.parseColor(customTheme.getPalette().getDividerColor().getColorCode()),
                    Color.GREEN,
                    Color.BLUE
            };
            ColorStateList colorStates = new ColorStateList(states, colors);
            // Only these three types receive the tint, and any other object returns unchanged;
            // setBackgroundTintList is an API 21 method.
            if (editView instanceof EditText) {
                ((EditText) editView).setBackgroundTintList(colorStates);
            } else if (editView instanceof AutoCompleteTextView) {
                ((AutoCompleteTextView) editView).setBackgroundTintList(colorStates);
            } else if (editView instanceof AnyTextView) {
                ((AnyTextView) editView).setBackgroundTintList(colorStates);
            } else {
                return;
            }

        } catch (Exception ex) {
            log(ex);
        }
    }

    /**
     * Picks the setter by runtime type; anything not matched by the earlier checks is cast to
     * AnyEditTextView, and a failing cast or bad colour code is logged.
     */
    public void applyCustomFontColor(Object editText, String colorCode) {
        try {
            if (editText instanceof AnyTextView) {
                ((AnyTextView) editText).setTextColor(Color.parseColor(colorCode));
            } else if (editText instanceof TextView) {
                ((TextView) editText).setTextColor(Color.parseColor(colorCode));
            } else if (editText instanceof AnyButtonView) {
                ((AnyButtonView) editText).setTextColor(Color.parseColor(colorCode));
            } else if (editText instanceof AutoCompleteTextView) {
                ((AutoCompleteTextView) editText).setTextColor(Color.parseColor(colorCode));
            } else if (editText instanceof Button) {
                ((Button) editText).setTextColor(Color.parseColor(colorCode));
            } else if (editText instanceof Switch) {
                ((Switch) editText).setTextColor(Color.parseColor(colorCode));
            } else {
                ((AnyEditTextView) editText).setTextColor(Color.parseColor(colorCode));
            }
        } catch (Exception ex) {
            log(ex);
        }
    }

    /**
     * Any object that is not an EditText, AutoCompleteTextView or TextView is ignored, and a null
     * customColor is logged by the catch.
     */
    public void applyHintColor(Object editText, ThemeColor customColor) {
        try {
            if (editText instanceof EditText) {
                ((EditText) editText).setHintTextColor(Color.parseColor(customColor.getColorCode()));
            } else if (editText instanceof AutoCompleteTextView) {
                ((AutoCompleteTextView) editText).setHintTextColor(Color.parseColor(customColor.getColorCode()));
            } else if (editText instanceof TextView) {
                ((TextView) editText).setHintTextColor(Color.parseColor(customColor.getColorCode()));
            } else {
                return;
            }
        } catch (Exception ex) {
            log(ex);
        }
    }

    /**
     * Non-text objects are ignored; the colour goes to setTextColor, not to the hint.
     */
    public void applyHintColorAsText(Object editText, ThemeColor customColor) {
        try {
            if (editText instanceof EditText) {
                ((EditText) editText).setTextColor(Color.parseColor(customColor.getColorCode()));
            } else if (editText instanceof AutoCompleteTextView) {
                ((AutoCompleteTextView) editText).setTextColor(Color.parseColor(customColor.getColorCode()));
            } else if (editText instanceof TextView) {
                ((TextView) editText).setTextColor(Color.parseColor(customColor.getColorCode()));
            } else {
                return;
            }
        } catch (Exception ex) {
            log(ex);
        }
    }

    /**
     * The int form of setColorFilter tints with SRC_ATOP, so the icon keeps its shape and alpha
     * and takes the colour; a parse failure is logged and leaves the previous filter in place.
     */
    public void applyIconsColorFilter(ImageView imgView, String colorCode) {
        try {
            imgView.setColorFilter(Color.parseColor(colorCode));
        } catch (Exception ex) {
            log(ex);
        }
    }

    /**
     * Behaves like applyIconsColorFilter with a string; the ThemeColor overload forwards here.
     */
    public void applyIconsColorFilterCustomColor(ImageView imgView, String colorCode) {
        try {
            imgView.setColorFilter(Color.parseColor(colorCode));
        } catch (Exception ex) {
            log(ex);
        }
    }

    /**
     * Same matrix as the one-argument form, but the colour comes from textColor; there is no try,
     * so an unparseable code throws IllegalArgumentException to the caller.
     */
    public Drawable getColoredDrawable(Drawable backgroundDrawable, String textColor) {
        final String COLOR = textColor;
        final int color = Color.parseColor(COLOR);
        final float red = (color & 0xFF0000) / 65535;
        final float green = (color & 0xFF00) / 255;
        final float blue = color & 0xFF;
        ColorMatrix cm = new ColorMatrix(
                new float[]{
                        0, 0, 0, 0, red,
                        0, 0, 0, 0, green,
                        0, 0, 0, 0, blue,
                        0, 0, 0, 1, 0
                });

        backgroundDrawable.setColorFilter(new ColorMatrixColorFilter(cm));
        return backgroundDrawable;
    }

    /**
     * Mirrors the ThemeColor overload with raw colour strings; setButtonBackground(Button) uses
     * the ThemeColor version, so any change to the state order has to be made in both.
     */
    public void setButtonBackground(View btn, final String triggeredColor, final String requiredColor, final String dissabledColor) {
        try {
            Drawable drawable1 = Utilities.getDrawableForViews(context, R.drawable.round_backgroupnd);
            StateListDrawable states = new StateListDrawable();
            try {
                if (drawable1 instanceof ShapeDrawable) {
                    ((ShapeDrawable) drawable1).getPaint().setColor(Color.parseColor(triggeredColor));
                } else if (drawable1 instanceof GradientDrawable) {
                    ((GradientDrawable) drawable1).setColor(Color.parseColor(triggeredColor));
                } else if (drawable1 instanceof ColorDrawable) {
                    ((ColorDrawable) drawable1).setColor(Color.parseColor(triggeredColor));
                }
            } catch (Exception ex) {
                log(ex);
            }
            states.addState(new int[]{android.R.attr.state_pressed}, drawable1);
            states.addState(new int[]{android.R.attr.state_focused}, drawable1);

            Drawable drawable3 = Utilities.getDrawableForViews(context, R.drawable.rounded_filled_grey);
            try {
                if (drawable3 instanceof ShapeDrawable) {
                    ((ShapeDrawable) drawable3).getPaint().setColor(Color.parseColor(dissabledColor));
                } else if (drawable3 instanceof GradientDrawable) {
                    ((GradientDrawable) drawable3).setColor(Color.parseColor(dissabledColor));
                } else if (drawable3 instanceof ColorDrawable) {
                    ((ColorDrawable) drawable3).setColor(Color.parseColor(dissabledColor));
                }
            } catch (Exception ex) {
                log(ex);
            }
            states.addState(new int[]{-android.R.attr.state_enabled}, drawable3);

            Drawable drawable2 = Utilities.getDrawableForViews(context, R.drawable.round_button_filled);
            try {
                if (drawable2 instanceof ShapeDrawable) {
                    ((ShapeDrawable) drawable2).getPaint().setColor(Color.parseColor(requiredColor));
                } else if (drawable2 instanceof GradientDrawable) {
                    ((GradientDrawable) drawable2).setColor(Color.parseColor(requiredColor));
                } else if (drawable2 instanceof ColorDrawable) {
                    ((ColorDrawable) drawable2).setColor(Color.parseColor(requiredColor));
                }
            } catch (Exception ex) {
                log(ex);
            }
            // Catch-all spec last, for the same reason as in the ThemeColor overload.
            states.addState(new int[]{}, drawable2);
            btn.setBackground(states);
        } catch (Exception ex) {
            log(ex);
        }
    }

    /**
     * Sets only the fill for the three drawable kinds handled and leaves a GradientDrawable's
     * stroke alone, which createBorderShape relies on when it clears the fill; other kinds are
     * left unchanged.
     */
    public void setShapeBackgroundColor(Drawable drawable, String colorCode) {
        try {
            if (drawable instanceof ShapeDrawable) {
                ((ShapeDrawable) drawable).getPaint().setColor(Color.parseColor(colorCode));
            } else if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setColor(Color.parseColor(colorCode));
            } else if (drawable instanceof ColorDrawable) {
                ((ColorDrawable) drawable).setColor(Color.parseColor(colorCode));
            }
        } catch (Exception ex) {
            log(ex);
        }
    }

    public void setButtonBackground(Button btn) {
        // Pressed and focused take the secondary colour, the normal state the accent colour, and
        // disabled the typography's disabled font colour.
        this.setButtonBackground(btn, customTheme.getPalette().getSecondaryColor(), customTheme.getPalette().getAccentColor(), customTheme.getTypography().getFontColor().getFontDisableColor());
    }

    /**
     * initMap must run before createFonts, because createFonts passes fontsMap to
     * createFontFromAssets and would otherwise hand it an empty map.
     */
    public ThemeManager(Theme customTheme, Context context) {
        this.customTheme = customTheme;
        this.context = context;
        initMap();
        createFonts();
    }

    /**
     * Each family is listed under a hyphenated and a space-separated name; createFonts turns
     * hyphens into spaces before it passes a name on, so names from font files arrive in the
     * spaced form, while DEFAULT_FONT uses the hyphenated form.
     */
    private void initMap() {
        try {
            fontsMap.put("Chalkboard Bold",R.font.chalkboard_bold);
            fontsMap.put("Chalkboard-Bold",R.font.chalkboard_bold);
            fontsMap.put("Chalkboard",R.font.chalkboard);
            fontsMap.put("Garamond-Bold",R.font.garamond_bold);
            fontsMap.put("Garamond Bold",R.font.garamond_bold);
            fontsMap.put("Garamond-BoldItalic",R.font.garamond_bold_italic);
            fontsMap.put("Garamond BoldItalic",R.font.garamond_bold_italic);
            fontsMap.put("Garamond-Italic",R.font.garamond_italic);
            fontsMap.put("Garamond Italic",R.font.garamond_italic);
            fontsMap.put("Garamond-Light",R.font.garamond_light);
            fontsMap.put("Garamond Light",R.font.garamond_light);
            fontsMap.put("Garamond-LightItalic",R.font.garamond_light_italic);
            fontsMap.put("Garamond LightItalic",R.font.garamond_light_italic);
            fontsMap.put("Garamond",R.font.garamond_regular);
            fontsMap.put("Montserrat-Black",R.font.mantserrat_black);
            fontsMap.put("Montserrat Black",R.font.mantserrat_black);
            fontsMap.put("Montserrat-Bold",R.font.montserrat_bold);
            fontsMap.put("Montserrat Bold",R.font.montserrat_bold);
            fontsMap.put("Montserrat-ExtraBold",R.font.montserrat_extrabold);
            fontsMap.put("Montserrat ExtraBold",R.font.montserrat_extrabold);
            fontsMap.put("Montserrat-Hairline",R.font.montserrat_ultrtalight);
            fontsMap.put("Montserrat Hairline",R.font.montserrat_ultrtalight);
            fontsMap.put("Montserrat-Light",R.font.montserrat_legiht);
            fontsMap.put("Montserrat Light",R.font.montserrat_legiht);
            fontsMap.put("Montserrat-Regular",R.font.montserrat_regular);
            fontsMap.put("Montserrat Regular",R.font.montserrat_regular);
            fontsMap.put("Montserrat-SemiBold",R.font.montserrat_semibold);
            fontsMap.put("Montserrat SemiBold",R.font.montserrat_semibold);
            fontsMap.put("Montserrat-UltraLight",R.font.montserrat_hairline);
            fontsMap.put("Montserrat UltraLight",R.font.montserrat_hairline);
            fontsMap.put("OpenSans-Bold",R.font.open_sans_bold_5);
            fontsMap.put("OpenSans Bold",R.font.open_sans_bold_5);
            fontsMap.put("OpenSans-BoldItalic",R.font.opens_sans_bold_italic);
            fontsMap.put("OpenSans BoldItalic",R.font.opens_sans_bold_italic);
            fontsMap.put("OpenSans-ExtraBold",R.font.opens_sans_extra_bold);
            fontsMap.put("OpenSans ExtraBold",R.font.opens_sans_extra_bold);
            fontsMap.put("OpenSans-ExtraBoldItalic",R.font.opens_sans_extra_bold_italic);
            fontsMap.put("OpenSans ExtraBoldItalic",R.font.opens_sans_extra_bold_italic);
            fontsMap.put("OpenSans-Italic",R.font.opens_sans_italic);
            fontsMap.put("OpenSans Italic",R.font.opens_sans_italic);
            fontsMap.put("OpenSans-Light",R.font.opens_sans_light);
            fontsMap.put("OpenSans Light",R.font.opens_sans_light);
            fontsMap.put("OpenSans-LightItalic",R.font.opens_sans_light_italic);
            fontsMap.put("OpenSans LightItalic",R.font.opens_sans_light_italic);
            fontsMap.put("OpenSans-Regular",R.font.opens_sans_regular);
            fontsMap.put("OpenSans Regular",R.font.opens_sans_regular);
            fontsMap.put("OpenSans-SemiBold",R.font.opens_sans_semibold_5);
            fontsMap.put("OpenSans SemiBold",R.font.opens_sans_semibold_5);
            fontsMap.put("OpenSans-SemiBoldItalic",R.font.opens_sans_semibold_italic);
            fontsMap.put("OpenSans SemiBoldItalic",R.font.opens_sans_semibold_italic);
            fontsMap.put("OldStyle-Italic",R.font.oldstyle_normal_italic);
            fontsMap.put("OldStyle Italic",R.font.oldstyle_normal_italic);
            fontsMap.put("OldStyle-Normal",R.font.oldstyle_normal_normal);
            fontsMap.put("OldStyle Normal",R.font.oldstyle_normal_normal);
            fontsMap.put("OldStyle-SmallCaps",R.font.oldstyle_normal_smallcaps);
            fontsMap.put("OldStyle SmallCaps",R.font.oldstyle_normal_smallcaps);
        }catch (Exception ex)
        {
            log(ex);
        }

    }

    public void applyAccentColor(View view) {
        // No try: a bad accent code throws to the caller.
        view.setBackgroundColor(Color.parseColor(customTheme.getPalette().getAccentColor().getColorCode()));
    }

    /**
     * Buttons take the primary font colour and the other types the secondary one; unmatched
     * objects are cast to AnyEditTextView, and a failure is logged.
     */
    public void applyAccentFontColor(Object textView) {
        try {
            if (textView instanceof AnyTextView) {
                ((AnyTextView) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontSecondaryColor().getColorCode()));
            } else if (textView instanceof AutoCompleteTextView) {
                ((AutoCompleteTextView) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontSecondaryColor().getColorCode()));
            } else if (textView instanceof Button) {
                ((Button) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
            } else {
                ((AnyEditTextView) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontSecondaryColor().getColorCode()));
            }
        } catch (Exception e) {
            log(e);
        }
    }

    /**
     * Sizes are in sp, so the theme's B1 size scales with the user's system font-size setting;
     * unmatched objects are cast to AnyEditTextView and a failure is logged.
     */
    public void applyB1FontSize(Object textView) {
        try {
            if (textView instanceof AnyTextView) {
                ((AnyTextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getB1().getSize());
            } else if (textView instanceof AutoCompleteTextView) {
                ((AutoCompleteTextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getB1().getSize());
            } else if (textView instanceof SwitchPlus) {
                ((Switch) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getB1().getSize());
            } else {
                ((AnyEditTextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getB1().getSize());
            }
        } catch (Exception e) {
            log(e);
        }
    }

    public void applyB1TextStyle(Object textView) {
        // Delegates entirely to applyB1TextStyleBColor.
        applyB1TextStyleBColor(textView);
    }

    /**
     * Sets the B1 size, then the font background colour, then the B1 font; a failure anywhere is
     * logged and skips the steps after it for this view.
     */
    public void applyB1TextStyleBColor(Object textView) {
        try {
            final String fontFace;
            if (textView instanceof AnyTextView) {
                ((AnyTextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getB1().getSize());
                this.applyBackgroundFontColor(textView);
                fontFace= customTheme.getTypography().getFontStyle().getB1().getFontName();
            } else if (textView instanceof TextView) {
                ((TextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getB1().getSize());
                this.applyBackgroundFontColor(textView);
                fontFace= customTheme.getTypography().getFontStyle().getB1().getFontName();
            } else if (textView instanceof Button) {
                ((Button) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getB1().getSize());
                return;
            } else if (textView instanceof AutoCompleteTextView) {
                ((AutoCompleteTextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getB1().getSize());
                this.applyBackgroundFontColor(textView);
                fontFace=customTheme.getTypography().getFontStyle().getB1().getFontName();
            } else if (textView instanceof SwitchPlus) {
                ((Switch) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getB1().getSize());
                this.applyBackgroundFontColor(textView);
                fontFace=customTheme.getTypography().getFontStyle().getB1().getFontName();
            } else {
                ((AnyEditTextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getB1().getSize());
                this.applyBackgroundFontColor(textView);
                fontFace= customTheme.getTypography().getFontStyle().getB1().getFontName();
            }
            // applyFont leaves the typeface unchanged when the theme gives no B1 font name.
            applyFont(textView,fontFace);
        } catch (Exception e) {
            log(e);
        }
    }

    /**
     * Same steps as the B1 style with the B2 size and font, and every branch continues to
     * applyFont.
     */
    public void applyB2Style(Object textView) {
        final String fontFace;
        try {
            if (textView instanceof AnyTextView) {
                ((AnyTextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getB2().getSize());
                this.applyBackgroundFontColor(textView);
                fontFace=customTheme.getTypography().getFontStyle().getB2().getFontName();
            } else if (textView instanceof TextView) {
                ((TextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getB2().getSize());
                this.applyBackgroundFontColor(textView);
                fontFace=customTheme.getTypography().getFontStyle().getB2().getFontName();
            } else if (textView instanceof AutoCompleteTextView) {
                ((AutoCompleteTextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getB2().getSize());
                this.applyBackgroundFontColor(textView);
                fontFace=customTheme.getTypography().getFontStyle().getB2().getFontName();
            } else if (textView instanceof SwitchPlus) {
                ((Switch) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getB2().getSize());
                this.applyBackgroundFontColor(textView);
                fontFace=customTheme.getTypography().getFontStyle().getB2().getFontName();
            } else {
                ((AnyEditTextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getB2().getSize());
                this.applyBackgroundFontColor(textView);
                fontFace= customTheme.getTypography().getFontStyle().getB2().getFontName();
            }
            applyFont(textView,fontFace);
        } catch (Exception e) {
            log(e);
        }
    }

    /**
     * Applies the typography's font background colour; objects not matched earlier are cast to
     * EditText, and a failing cast is logged.
     */
    public void applyBackgroundFontColor(Object textView) {
        try {
            if (textView instanceof AnyTextView) {
                ((AnyTextView) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
            } else if (textView instanceof TextView) {
                ((TextView) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
            } else if (textView instanceof AutoCompleteTextView) {
                ((AutoCompleteTextView) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
            } else if (textView instanceof Button) {
                ((Button) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
            } else if (textView instanceof Switch) {
                ((Switch) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
            } else if (textView instanceof Switch) {
                ((Switch) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
            } else if (textView instanceof AnyEditTextView) {
                ((AnyEditTextView) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
            } else {
                ((EditText) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
            }
        } catch (Exception e) {
            log(e);
        }
    }

    /**
     * setTextAppearance applies whatever attributes the text_bold style defines, which can
     * overwrite size, colour or typeface set earlier; objects of other types are ignored.
     */
    public void applyBoldStyle(Object textView) {
        try {
            if (textView instanceof AnyTextView) {
                ((AnyTextView) textView).setTextAppearance(R.style.text_bold);
            } else if (textView instanceof TextView) {
                ((TextView) textView).setTextAppearance(R.style.text_bold);
            } else if (textView instanceof AnyEditTextView) {
                ((AnyEditTextView) textView).setTextAppearance(R.style.text_bold);
            } else if (textView instanceof Button) {
                ((Button) textView).setTextAppearance(R.style.text_bold);
            }
        } catch (Exception e) {
            log(e);
        }
    }

    /**
     * No try on the size step, so a missing button style throws to the caller; applyFont logs its
     * own failures.
     */
    public void applyButtonStyle(Button button) {
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getButton().getSize());
        applyFont(button,customTheme.getTypography().getFontStyle().getButton().getFontName());
    }

    /**
     * Reaches TextView's private mCursorDrawableRes field by reflection and assigns it what
     * context.getDrawable returns for R.color.cursor_color. Any exception, including a missing
     * field or an argument that is not a TextView, is discarded without logging.
     */
    public void applyCursorColorTextFields(Object object) {
        try {
            Field f = null;
            f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(object,context.getDrawable(R.color.cursor_color));
        } catch (Exception e) {

        }
    }

    /**
     * Uses the tee-sheet separator colour rather than a palette colour; no try, so a bad code
     * throws.
     */
    public void applyDefaultTeeSheetColor(View view) {
        view.setBackgroundColor(Color.parseColor(customTheme.getTeeSheetTheme().getTeesSeparator().getColorCode()));
    }

    public void applyDividerColor(View view) {
        view.setBackgroundColor(Color.parseColor(customTheme.getPalette().getDividerColor().getColorCode()));
    }

    @TargetApi(21)
    public void applyEditTextBackground(Object editText) {
        try {
            Drawable drawable = Utilities.getDrawableForViews(context, R.drawable.edittext_back);
            if (editText instanceof EditText) {
                ((EditText) editText).setBackground(getColoredDrawable(drawable, customTheme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
            } else {
                ((TextView) editText).setBackground(getColoredDrawable(drawable, customTheme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
            }
        } catch (Exception e) {
            log(e);
        }
    }


    /**
     * The name must be a key made by createFonts, that is a font file name with hyphens turned
     * into spaces and the extension dropped; an unknown name passes a null Typeface to the setter.
     */
    public void applyFont(Object editText, String strFontName) {
        try {
            // A null name leaves the current typeface in place.
            if(strFontName==null)
            {
                return;
            }
            if (editText instanceof AnyTextView) {
                ((AnyTextView) editText).setTypeface(typeFaceHashMap.get(strFontName));
            } else if (editText instanceof TextView) {
                ((TextView) editText).setTypeface(typeFaceHashMap.get(strFontName));
            } else if (editText instanceof Switch) {
                ((Switch) editText).setSwitchTypeface(typeFaceHashMap.get(strFontName));
            } else if (editText instanceof AutoCompleteTextView) {
                ((AutoCompleteTextView) editText).setTypeface(typeFaceHashMap.get(strFontName));
            } else if (editText instanceof Button) {
                ((Button) editText).setTypeface(typeFaceHashMap.get(strFontName));
            } else if (editText instanceof EditText) {
                ((EditText) editText).setTypeface(typeFaceHashMap.get(strFontName));
            } else {
                ((AnyEditTextView) editText).setTypeface(typeFaceHashMap.get(strFontName));
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Applies the disabled font colour; unmatched objects are cast to AnyEditTextView, and a
     * failure is logged.
     */
    public void applyFontDisbledColor(Object textView) {
        try {
            if (textView instanceof AnyTextView) {
                ((AnyTextView) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontDisableColor().getColorCode()));
            } else if (textView instanceof AutoCompleteTextView) {
                ((AutoCompleteTextView) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontDisableColor().getColorCode()));
            } else if (textView instanceof Button) {
                ((Button) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontDisableColor().getColorCode()));
            } else if (textView instanceof Switch) {
                ((Switch) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontDisableColor().getColorCode()));
            } else {
                ((AnyEditTextView) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontDisableColor().getColorCode()));
            }
        } catch (Exception e) {
            log(e);
        }
    }

    /**
     * applyAccentFontColor catches its own failures, so one bad element does not stop the loop; a
     * null or empty list does nothing.
     */
    public void applyGroupAccentColorc(ArrayList<Object> group) {
        try {
            if (group != null && !group.isEmpty()) {
                for (Object view : group) {
                    applyAccentFontColor(view);
                }
            }
        } catch (Exception e) {
            log(e);
        }
    }

    /**
     * applyB1TextStyle logs its own failures, so every element is tried; a null or empty list does
     * nothing.
     */
    public void applyGroupB1TextStyle(ArrayList<Object> group) {
        try {
            if (group != null && !group.isEmpty()) {
                for (Object view : group) {
                    applyB1TextStyle(view);
                }
            }
        } catch (Exception e) {
            log(e);
        }
    }

    /**
     * No try is needed here because applyBoldStyle catches its own exceptions.
     */
    public void applyGroupBoldStyle(ArrayList<Object> group) {
        if (group != null && !group.isEmpty()) {
            for (Object view : group) {
                applyBoldStyle(view);
            }
        }
    }

    /**
     * applyH2TextStyle logs its own failures, so every element is tried.
     */
    public void applyGroupH2TextStyle(ArrayList<Object> group) {
        try {
            if (group != null && !group.isEmpty()) {
                for (Object view : group) {
                    applyH2TextStyle(view);
                }
            }
        } catch (Exception e) {
            log(e);
        }
    }

    /**
     * applyH2ViewStyle has no try, so a bad primary colour code throws on the first view, and the
     * outer catch ends the loop for the rest.
     */
    public void applyGroupH2View(ArrayList<ViewGroup> group) {
        try {
            if (group != null && !group.isEmpty()) {
                for (ViewGroup view : group) {
                    applyH2ViewStyle(view);
                }
            }
        } catch (Exception e) {
            log(e);
        }
    }

    /**
     * applyPrimaryFontColor does not catch, so the first element that fails, through a bad colour
     * or an object that cannot be cast to AnyEditTextView, ends the loop and later elements stay
     * unchanged.
     */
    public void applyGroupPrimaryFontColor(ArrayList<Object> group) {
        try {
            if (group != null && !group.isEmpty()) {
                for (Object view : group) {
                    applyPrimaryFontColor(view);
                }
            }
        } catch (Exception e) {
            log(e);
        }
    }

    /**
     * applySecondaryFontColor catches its own failures, so every element is tried.
     */
    public void applyGroupSecondaryFontColor(ArrayList<Object> group) {
        try {
            if (group != null && !group.isEmpty()) {
                for (Object view : group) {
                    applySecondaryFontColor(view);
                }
            }
        } catch (Exception e) {
            log(e);
        }
    }

    /**
     * Sets the H1 size in sp, the primary font colour, then the H1 font; applyPrimaryFontColor
     * throws rather than logs, so a failure there skips applyFont for this view.
     */
    public void applyH1TextStyle(Object textView) {
        final String fontFace;
        try {
            if (textView instanceof AnyTextView) {
                ((AnyTextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getH1().getSize());
                this.applyPrimaryFontColor(textView);
                fontFace= customTheme.getTypography().getFontStyle().getH1().getFontName();
            } else if (textView instanceof AutoCompleteTextView) {
                ((AutoCompleteTextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getH1().getSize());
                this.applyPrimaryFontColor(textView);
                fontFace= customTheme.getTypography().getFontStyle().getH1().getFontName();
            } else if (textView instanceof Button) {
                ((Button) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getH1().getSize());
                this.applyPrimaryFontColor(textView);
                fontFace= customTheme.getTypography().getFontStyle().getH1().getFontName();
            } else if (textView instanceof TextView) {
                ((TextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getH1().getSize());
                this.applyPrimaryFontColor(textView);
                fontFace= customTheme.getTypography().getFontStyle().getH1().getFontName();
            } else {
                ((AnyEditTextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getH1().getSize());
                this.applyPrimaryFontColor(textView);
                fontFace= customTheme.getTypography().getFontStyle().getH1().getFontName();
            }
            applyFont(textView,fontFace);
        } catch (Exception e) {
            log(e);
        }
    }

    public void applyH1ViewStyle(ViewGroup view) {
        // Primary palette colour, the same one applyH2ViewStyle and applyPrimaryColor use; no try.
        view.setBackgroundColor(Color.parseColor(customTheme.getPalette().getPrimaryColor().getColorCode()));
    }

    /**
     * Used by applyPrimaryFontWithBold and applyGroupH2TextStyle; a failure in the size, colour or
     * font step is logged and leaves the later steps undone.
     */
    public void applyH2TextStyle(Object textView) {
        final String fontFace;
        try {
            if (textView instanceof AnyTextView) {
                ((AnyTextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getH2().getSize());
                this.applyPrimaryFontColor(textView);
                fontFace=customTheme.getTypography().getFontStyle().getH2().getFontName();
            } else if (textView instanceof TextView) {
                ((TextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getH2().getSize());
                this.applyPrimaryFontColor(textView);
                fontFace=customTheme.getTypography().getFontStyle().getH2().getFontName();
            } else if (textView instanceof AutoCompleteTextView) {
                ((AutoCompleteTextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getH2().getSize());
                this.applyPrimaryFontColor(textView);
                fontFace=customTheme.getTypography().getFontStyle().getH2().getFontName();
            } else if (textView instanceof Button) {
                ((Button) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getH2().getSize());
                this.applyPrimaryFontColor(textView);
                fontFace=customTheme.getTypography().getFontStyle().getH2().getFontName();
            } else {
                ((AnyEditTextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getH2().getSize());
                this.applyPrimaryFontColor(textView);
                fontFace= customTheme.getTypography().getFontStyle().getH2().getFontName();
            }
            applyFont(textView,fontFace);
        } catch (Exception e) {
            log(e);
        }
    }

    public void applyH2ViewStyle(ViewGroup view) {
        // No try, so a bad primary code throws to the caller, which applyGroupH2View catches.
        view.setBackgroundColor(Color.parseColor(customTheme.getPalette().getPrimaryColor().getColorCode()));
    }

    /**
     * Reads the disabled colour from BaseApplication.theme rather than customTheme, so disabled
     * icons and disabled text match only when the two themes agree.
     */
    public void applyIconsColorFilterDisabled(ImageView view) {
        try {
            view.setColorFilter(Color.parseColor(BaseApplication.theme.getTypography().getFontColor().getFontDisableColor().getColorCode()));
        } catch (Exception ex) {
            log(ex);
        }
    }

    public void applyIconsColorFilterReverse(ImageView imgView) {
        // Inverse of applyIconsColorFilter: theme type 1 gives black and any other type white.
        String colorCode = BaseApplication.theme.getThemeType() != 1 ? "#ffffff" : "#000000";
        this.applyIconsColorFilter(imgView, colorCode);
    }

    public void applyListDividerColor(ListView lv) {
        try {
            // setDivider takes the divider height from the drawable, and a ColorDrawable has no
            // intrinsic height, so the 1 px height is set after it.
            lv.setDivider(new ColorDrawable(Color.parseColor(customTheme.getPalette().getDividerColor().getColorCode())));
            lv.setDividerHeight(1);
        } catch (Exception e) {
            log(e);
        }
    }

    public void applyNumberPickerBackground(View view) {
        // Number pickers use the palette background colour.
        this.applyBackgroundColor(view);
    }

    public void applyNumberPickerDividerColor(final NumberPicker picker) {
        try {
            // getDeclaredFields lists only NumberPicker's own fields; the loop stops at the first
            // field named mSelectionDivider, and if none is found nothing changes.
            final Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (final Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        // Replaces the picker's selection divider drawable with a flat palette
                        // divider colour; each reflection failure is logged separately.
                        pf.set(picker, new ColorDrawable(Color.parseColor(customTheme.getPalette().getDividerColor().getColorCode())));
                    } catch (IllegalArgumentException ignored) {
                        log(ignored);
                    } catch (Resources.NotFoundException ignored) {
                        log(ignored);
                    } catch (IllegalAccessException ignored) {
                        log(ignored);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            log(e);
        }
    }

    public void applyPrimaryColor(View view) {
        // No try: a bad primary code throws to the caller.
        view.setBackgroundColor(Color.parseColor(customTheme.getPalette().getPrimaryColor().getColorCode()));
    }

    /**
     * Unlike most colour methods this has no try: a bad code, or an object that fails the final
     * AnyEditTextView cast, throws to the caller.
     */
    public void applyPrimaryFontColor(Object textView) {

        if (textView instanceof TextView) {
            ((TextView) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        } else if (textView instanceof AnyTextView) {
            ((AnyTextView) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        }else if(textView instanceof AutoCompleteTextView){
            ((AutoCompleteTextView)textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        }else if(textView instanceof Button){
            ((Button)textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        }else if(textView instanceof EditText){
            ((EditText)textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        } else {
            ((AnyEditTextView) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        }
    }

    public void applyPrimaryFontColorForImageTint(ImageView view) {
        // A null view is skipped.
        if (view != null) {
            try {
                // MULTIPLY multiplies each pixel by the colour, so white parts of the icon take
                // the colour exactly and black parts stay black.
                view.setColorFilter(
                        Color.parseColor(customTheme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()),
                        PorterDuff.Mode.MULTIPLY);
            } catch (Exception ex) {
                log(ex);
            }
        }
    }

    /**
     * Order matters: the H2 style sets size, colour and font, the bold appearance may then
     * overwrite attributes from its style, and the primary colour is applied last so that it is
     * the colour that remains.
     */
    public void applyPrimaryFontWithBold(Object view) {
        try {
            applyH2TextStyle(view);
            applyBoldStyle(view);
            applyPrimaryFontColor(view);
        } catch (Exception e) {
            log(e);
        }
    }

    public void applyRaisedButtonStyle(Button button) {
    }

    public void applySecondaryColor(View view) {
        // No try: a bad secondary code throws to the caller.
        view.setBackgroundColor(Color.parseColor(customTheme.getPalette().getSecondaryColor().getColorCode()));
    }

    /**
     * Applies the secondary font colour; unmatched objects are cast to AnyEditTextView, and a
     * failure is logged.
     */
    public void applySecondaryFontColor(Object textView) {
        try {
            if (textView instanceof TextView) {
                ((TextView) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontSecondaryColor().getColorCode()));
            } else if (textView instanceof AnyTextView) {
                ((AnyTextView) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontSecondaryColor().getColorCode()));
            } else if (textView instanceof AutoCompleteTextView) {
                ((AutoCompleteTextView) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontSecondaryColor().getColorCode()));
            } else if (textView instanceof Button) {
                ((Button) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontSecondaryColor().getColorCode()));
            } else if (textView instanceof Switch) {
                ((Switch) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontSecondaryColor().getColorCode()));
            } else if (textView instanceof EditText) {
                ((EditText) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontSecondaryColor().getColorCode()));
            } else {
                ((AnyEditTextView) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontSecondaryColor().getColorCode()));
            }
        } catch (Exception e) {
            log(e);
        }
    }

    public void applySideMenuColor(final View view) {
        // No try: a bad side-menu code throws to the caller.
        view.setBackgroundColor(Color.parseColor(customTheme.getPalette().getSideMenuColor().getColorCode()));
    }

    public void applySideMenuFontColor(final Object textView) {
        try {
            // Goes through the ThemeColor overload of applyCustomFontColor, whose string overload
            // logs its own failures; this try covers a failure in the typography lookup or a null
            // side-menu colour.
            this.applyCustomFontColor(textView, customTheme.getTypography().getFontColor().getFontSideMenuColor());
        } catch (Exception e) {
            log(e);
        }
    }

    /**
     * Side-menu size in sp, side-menu font colour, then the side-menu font; a failure is logged
     * and skips the remaining steps.
     */
    public void applySideMenuTextStyle(Object textView) {
        try {
            final String fontFace;
            if (textView instanceof AnyTextView) {
                ((AnyTextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getSideMenu().getSize());
                this.applySideMenuFontColor(textView);
                fontFace=customTheme.getTypography().getFontStyle().getSideMenu().getFontName();
            }  else if (textView instanceof TextView) {
                ((TextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getSideMenu().getSize());
                this.applySideMenuFontColor(textView);
                fontFace=customTheme.getTypography().getFontStyle().getSideMenu().getFontName();
            } else if (textView instanceof AutoCompleteTextView) {
                ((AutoCompleteTextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getSideMenu().getSize());
                this.applySideMenuFontColor(textView);
                fontFace=customTheme.getTypography().getFontStyle().getSideMenu().getFontName();
            } else if (textView instanceof SwitchPlus) {
                ((Switch) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getSideMenu().getSize());
                this.applySideMenuFontColor(textView);
                fontFace=customTheme.getTypography().getFontStyle().getSideMenu().getFontName();
            } else {
                ((AnyEditTextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getSideMenu().getSize());
                this.applySideMenuFontColor(textView);
                fontFace= customTheme.getTypography().getFontStyle().getSideMenu().getFontName();
            }
            applyFont(textView,fontFace);
        } catch (Exception e) {
            log(e);
        }
    }

    public void applyStraightButtonStyle(Button button) {
    }

    /**
     * Switch is tested before Button, which matters because a Switch is also a Button: switches
     * get the secondary colour, other buttons the primary, and unmatched objects are cast to
     * AnyEditTextView.
     */
    public void applySwitchFonts(Object textView) {
        try {
            if (textView instanceof Switch) {
                ((Switch) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontSecondaryColor().getColorCode()));
            } else if (textView instanceof AutoCompleteTextView) {
                ((AutoCompleteTextView) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontSecondaryColor().getColorCode()));
            } else if (textView instanceof Button) {
                ((Button) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
            } else {
                ((AnyEditTextView) textView).setTextColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontSecondaryColor().getColorCode()));
            }
        } catch (Exception e) {
            log(e);
        }
    }

    public void applyTeeTimeLeftTimeTheme(LinearLayout layout, String colorCode) {
        // Delegates to setBackgroundColor, which does not catch parse errors.
        setBackgroundColor(layout, colorCode);
    }

    /**
     * The size comes from the H2 style and is skipped when the theme, typography or font style is
     * null, while the font comes from the top-bar style without a check; a null there is caught
     * and logged after the size has been set.
     */
    public void applyTopBarStyle(TextView topBarTextview) {
        try {

            if(customTheme!=null && customTheme.getTypography()!=null && customTheme.getTypography().getFontStyle()!=null) {
                topBarTextview.setTextSize(TypedValue.COMPLEX_UNIT_SP, customTheme.getTypography().getFontStyle().getH2().getSize());
            }
            applyFont(topBarTextview,customTheme.getTypography().getFontStyle().getTopBar().getFontName());
        } catch (Exception e) {
            log(e);
        }
    }

    public Drawable change9PatchBackground(Drawable drawable, ColorStateList csl) {
        try {
            // DrawableCompat.wrap may return a different object from the one passed in, so callers
            // must use the returned drawable; null is returned only when wrapping or tinting
            // throws.
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTintList(drawable, csl);
            return drawable;
        } catch (Exception e) {
            log(e);
        }
        return null;
    }

    public void createBorderShape(TextView txtField) {
        // Clears the fill to fully transparent and then sets a 3 px stroke in the font background
        // colour, leaving only a border; for a ShapeDrawable or ColorDrawable the second call
        // refills with that colour instead.
        this.setShapeBackgroundColor(txtField.getBackground(), "#00000000");
        this.setShapeBackgroundColorEditText(txtField.getBackground(), customTheme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
    }

    public void createFonts(){
        try {
            // Builds typeFaceHashMap from the theme's font list; a null theme, typography or list
            // throws and is logged, leaving the map empty.
            for(Font font :customTheme.getTypography().getFontFamily().getFontList()){
                // Null entries and entries without a file name are skipped.
                if(font==null || font.getFontFileName()==null){
                    continue;
                }
                // Worked example: "Garamond-Bold.ttf" becomes "Garamond Bold.ttf" and then the
                // display name "Garamond Bold", which is one of the space-separated keys in
                // fontsMap.
                final String fontKey=font.getFontFileName().replaceAll("-"," ");
                // A name with no dot makes indexOf return -1 and substring throw; the outer catch
                // then ends the loop, so later fonts are not loaded.
                final String displayName=fontKey.substring(0,fontKey.indexOf( "."));
                Typeface typeface= createFontFromAssets(context,displayName,fontsMap);
                // Falls back to DEFAULT_FONT, so a theme font that cannot be loaded is still
                // registered under its own display name.
                if(typeface==null){
                    typeface=createFontFromAssets(context,DEFAULT_FONT,fontsMap);
                }
                // A later font with the same display name replaces the earlier entry; if the
                // fallback is also null, null is stored.
                typeFaceHashMap.put(displayName,typeface);
            }
        }catch (Exception ex){
            log(ex);
        }
    }


    /**
     * Same matrix as getColoredDrawable, but with the typography's disabled font colour; no try,
     * so a bad code throws.
     */
    public Drawable getColoredDrawableDisabled(Drawable backgroundDrawable) {
        final String COLOR = customTheme.getTypography().getFontColor().getFontDisableColor().getColorCode();
        final int color = Color.parseColor(COLOR);
        final float red = (color & 0xFF0000) / 65535;
        final float green = (color & 0xFF00) / 255;
        final float blue = color & 0xFF;
        ColorMatrix cm = new ColorMatrix(
                new float[]{
                        0, 0, 0, 0, red,
                        0, 0, 0, 0, green,
                        0, 0, 0, 0, blue,
                        0, 0, 0, 1, 0
                });

        backgroundDrawable.setColorFilter(new ColorMatrixColorFilter(cm));
        return backgroundDrawable;
    }

    /**
     * Returns the typeface createFonts cached under exactly this display name, or null when there
     * is none.
     */
    public Typeface getFont(String fontName) {
        if (typeFaceHashMap != null) {
            if (typeFaceHashMap.containsKey(fontName)) {
                return typeFaceHashMap.get(fontName);
            }
        }
        return null;
    }

    public void setBackgroundColor(View view, String colorCode) {
        // No try: an unparseable code throws IllegalArgumentException from Color.parseColor.
        view.setBackgroundColor(Color.parseColor(colorCode));
    }

    public void setBackgroundDrawable(TextView txtView, Drawable dw) {
        // A null view is skipped; a null dw removes the background.
        if (txtView != null) {
            try {
                txtView.setBackground(dw);
            } catch (Exception ex) {
                log(ex);
            }

        }
    }

    public void setBaseFragment(BaseFragment baseFragment) {
        // Replaces any fragment set earlier.
        this.baseFragment = baseFragment;
    }

    /**
     * Three-state background like setButtonBackground, with fixed theme colours: secondary when
     * pressed or focused, disabled font colour when disabled, accent otherwise. It uses the
     * round_button_semi_filled and round_button_filled_disabled resources for the first two
     * states.
     */
    public void setCircledViewClickableBackground(Object txtView) {
        try {
            Drawable drawable1 = Utilities.getDrawableForViews(context,R.drawable.round_button_semi_filled);
            StateListDrawable states = new StateListDrawable();
            try {
                if(drawable1 instanceof ShapeDrawable){
                    ((ShapeDrawable)drawable1).getPaint().setColor(Color.parseColor(customTheme.getPalette().getSecondaryColor().getColorCode()));
                }
                else if(drawable1 instanceof GradientDrawable){
                    ((GradientDrawable)drawable1).setColor(Color.parseColor(customTheme.getPalette().getSecondaryColor().getColorCode()));
                }
                else if(drawable1 instanceof ColorDrawable){
                    ((ColorDrawable)drawable1).setColor(Color.parseColor(customTheme.getPalette().getSecondaryColor().getColorCode()));
                }
            } catch (Exception ex) {
                log(ex);
            }
            states.addState(new int[]{android.R.attr.state_pressed}, drawable1);
            states.addState(new int[]{android.R.attr.state_focused}, drawable1);

            Drawable drawable3 = Utilities.getDrawableForViews(context,R.drawable.round_button_filled_disabled);
            try {
                if(drawable3 instanceof ShapeDrawable){
                    ((ShapeDrawable)drawable3).getPaint().setColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontDisableColor().getColorCode()));
                }
                else if(drawable3 instanceof GradientDrawable){
                    ((GradientDrawable)drawable3).setColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontDisableColor().getColorCode()));
                }
                else if(drawable3 instanceof ColorDrawable){
                    ((ColorDrawable)drawable3).setColor(Color.parseColor(customTheme.getTypography().getFontColor().getFontDisableColor().getColorCode()));
                }
            } catch (Exception ex) {
                log(ex);
            }
            states.addState(new int[]{-android.R.attr.state_enabled}, drawable3);

            Drawable drawable2 =Utilities.getDrawableForViews(context,R.drawable.round_button_filled);
            try {
                if(drawable2 instanceof ShapeDrawable){
                    ((ShapeDrawable)drawable2).getPaint().setColor(Color.parseColor(customTheme.getPalette().getAccentColor().getColorCode()));
                }
                else if(drawable2 instanceof GradientDrawable){
                    ((GradientDrawable)drawable2).setColor(Color.parseColor(customTheme.getPalette().getAccentColor().getColorCode()));
                }
                else if(drawable2 instanceof ColorDrawable){
                    ((ColorDrawable)drawable2).setColor(Color.parseColor(customTheme.getPalette().getAccentColor().getColorCode()));
                }
            } catch (Exception ex) {
                log(ex);
            }
            // Catch-all spec last so that it does not hide the pressed, focused and disabled
            // drawables.
            states.addState(new int[]{}, drawable2);
            // Objects that are not TextView are cast to Button, and a failed cast is logged by the
            // outer catch.
            if(txtView instanceof TextView){
                ((TextView)txtView).setBackground(states);;
            }
            else {
                ((Button) txtView).setBackground(states);
            }
        } catch (Exception ex) {
            log(ex);
        }
    }



    public void setEditFieldBackgroundColor(Object editText,String colorCode)
    {
        // A null editText is skipped.
        if(editText!=null)
        {
            try {
                // SRC_ATOP paints the colour over only the background's opaque pixels; a view
                // without a background throws NullPointerException, which is logged.
                if(editText instanceof EditText){
                    ((EditText)editText).getBackground().setColorFilter(Color.parseColor(colorCode), PorterDuff.Mode.SRC_ATOP);
                }
                else if(editText instanceof AutoCompleteTextView){
                    ((AutoCompleteTextView)editText).getBackground().setColorFilter(Color.parseColor(colorCode),PorterDuff.Mode.SRC_ATOP);
                }
                else  if (editText instanceof TextView){
                    ((TextView)editText).getBackground().setColorFilter(Color.parseColor(colorCode),PorterDuff.Mode.SRC_ATOP);
                }
            }catch (Exception ex){
                log(ex);
            }

        }
    }

    public void setProgressbarColor(Context context,ProgressBar pb,String colorCode)
    {
        // SRC_IN keeps the indeterminate drawable's shape and alpha and replaces its colour; the
        // determinate progress drawable is not touched, and there is no try.
        pb.getIndeterminateDrawable().setColorFilter(Color.parseColor(colorCode),PorterDuff.Mode.SRC_IN);
    }

    /**
     * For a GradientDrawable only a 3 px stroke is set and the fill stays as it was; the other two
     * kinds are filled with the colour instead.
     */
    public void setShapeBackgroundColorEditText(Drawable drawable, String colorCode) {
        try {
            if (drawable instanceof ShapeDrawable) {
                ((ShapeDrawable) drawable).getPaint().setColor(Color.parseColor(colorCode));
            } else if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setStroke(3, Color.parseColor(colorCode));
            } else if (drawable instanceof ColorDrawable) {
                ((ColorDrawable) drawable).setColor(Color.parseColor(colorCode));
            }
        } catch (Exception ex) {
            log(ex);
        }
    }

    /**
     * Same as setShapeBackgroundColorEditText, but the GradientDrawable stroke is 2 px.
     */
    public void setShapeBackgroundColorEditTextSmallStroke(Drawable drawable, String colorCode) {
        try {
            if (drawable instanceof ShapeDrawable) {
                ((ShapeDrawable) drawable).getPaint().setColor(Color.parseColor(colorCode));
            } else if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setStroke(2, Color.parseColor(colorCode));
            } else if (drawable instanceof ColorDrawable) {
                ((ColorDrawable) drawable).setColor(Color.parseColor(colorCode));
            }
        } catch (Exception ex) {
            log(ex);
        }
    }

    public void setTintColorBackground(int color, Object view) {
        // Only EditText is handled, and other objects are ignored.
        if (view instanceof EditText) {
            // The wrapped drawable is set back on the view because DrawableCompat.wrap may return
            // a new wrapper, and a tint set on that wrapper is only drawn if the view uses it.
            final Drawable background = DrawableCompat.wrap(((EditText) view).getBackground());
            DrawableCompat.setTint(background, color);
            ((EditText) view).setBackgroundDrawable(background);
        }
    }

}
