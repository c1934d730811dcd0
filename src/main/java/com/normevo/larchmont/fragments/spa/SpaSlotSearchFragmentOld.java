package com.normevo.larchmont.fragments.spa;

/**
 * Holds what SpaSlotSearchFragmentOld_ViewBinding sets: the views of SpaSlotSearchFragment,
 * whose fields it takes; nothing in the tree opens it.
 */
public abstract class SpaSlotSearchFragmentOld extends SpaSlotSearchFragment {
}
