/*
 * A parsed attribute of an interest. value is the only field with a setter, so the screen changes
 * it in place, while values lists the choices for it.
 */
package com.normevo.larchmont.model.member.memberinterests;

import java.util.ArrayList;

/**
 * One attribute of an interest: its data type code, name, current value and the valid values.
 */
public class InterestAttribute {
    /**
     * An int code that reads 0 if the reply leaves it out.
     */
    private int dataType;
    private String name;
    private String value;
    private ArrayList<InterestAttributeValue> values;

    public int getDataType() {
        return dataType;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ArrayList<InterestAttributeValue> getValues() {
        return values;
    }
}
