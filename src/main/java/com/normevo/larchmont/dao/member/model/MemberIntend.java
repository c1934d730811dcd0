/*
 * Wraps a list of Intend entries; getIntends returns that same list, or null when it was never
 * set.
 */
package com.normevo.larchmont.dao.member.model;

import java.util.ArrayList;

/**
 * The intends the server answers a location update with.
 */
public class MemberIntend {
    private ArrayList<Intend> intends;

    public ArrayList<Intend> getIntends() {
        return intends;
    }
}
