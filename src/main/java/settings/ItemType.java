/*
 * Item kinds, including ALL, GENERIC and UNKNOWN alongside the specific objects.
 */
package settings;

/**
 * What a nearable sticker is attached to (see app.serial.ItemTypeAdapter).
 */
public enum ItemType {
    ALL, DOG, CAR, FRIDGE, BAG, BIKE, CHAIR, BED, DOOR, SHOE, GENERIC, UNKNOWN
}
