/*
 * Wraps the list of tee time resources. It reads null when no list was filled in.
 */
package com.normevo.larchmont.dao.teetime;

import java.util.ArrayList;

/**
 * The resources (carts, caddies, walking, ...) a member may choose for tee times.
 */
public class TeeTimeResources {

    private ArrayList<ResourceTeeTime> teeTimeResources;

    public ArrayList<ResourceTeeTime> getTeeTimeResources() {
        return teeTimeResources;
    }
}
