/*
 * Holds one line of a check: its name, quantity, price and the modifiers on it.
 */
package com.normevo.larchmont.model.newdesign.openchecks;

import com.normevo.larchmont.model.accounting.Modifier;

import java.util.ArrayList;

/**
 * One line of a check, with its modifiers.
 */
public class MemberCheckItem {
    private String name;
    /**
     * Boxed Doubles, so quantity and price can be null, and unboxing a null one throws.
     */
    private Double quantity;
    private Double price;
    /**
     * The list may be empty for an item with no modifiers.
     */
    private ArrayList<Modifier> modifiers;

    public String getName() {
        return name;
    }

    public Double getQuantity() {
        return quantity;
    }

    public Double getPrice() {
        return price;
    }

    public ArrayList<Modifier> getModifiers() {
        return modifiers;
    }
}
