/*
 * Colour values a device can carry, with WHITE, TRANSPARENT and UNKNOWN beside the named schemes;
 * it does no parsing itself.
 */
package settings;

/**
 * A device's colour as the cloud names it (see app.serial.ColorSchemeAdapter for the JSON names).
 */
public enum ColorScheme {
    MINT_COCKTAIL, BLUEBERRY_PIE, ICY_MARSHMALLOW, SWEET_BEETROOT, LEMON_TART, CANDY_FLOSS,
    VANILLA_JELLO, LIQUORICE_SWIRL, WHITE, TRANSPARENT, UNKNOWN
}
