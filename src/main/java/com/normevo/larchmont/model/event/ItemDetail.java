/*
 * Holds one sales item as offered and picked. Id, name, price, discount and headCount are
 * read-only. quantity and selected are the only editable state.
 */
package com.normevo.larchmont.model.event;

/**
 * A sales item of an event (a ticket type or an extra) as an attendee picks it.
 */
public class ItemDetail {
    private int saleItemId;
    private String saleItemName;
    private double price;
    private double discount;
    private int quantity;
    /**
     * This has no setter and stays false unless filled from outside.
     */
    private boolean headCount;
    private boolean selected;

    public int getSaleItemId() {
        return saleItemId;
    }

    public String getSaleItemName() {
        return saleItemName;
    }

    public double getPrice() {
        return price;
    }

    public double getDiscount() {
        return discount;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * This stores any value, including 0 or a negative number, without checks.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isHeadCount() {
        return headCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
