/*
 * A read-only modifier whose quantity and price are boxed Doubles, so either may be null when not
 * filled and must be checked before it is unboxed into arithmetic.
 */
package com.normevo.larchmont.model.accounting;

/**
 * A modifier of a check item (an extra or a change), with its own quantity and price.
 */
public class Modifier {
    private String modifierName;
    private Double quantity;
    private Double price;

    public String getModifierName() {
        return modifierName;
    }

    public Double getQuantity() {
        return quantity;
    }

    public Double getPrice() {
        return price;
    }
}
