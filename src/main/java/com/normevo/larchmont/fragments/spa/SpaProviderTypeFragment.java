package com.normevo.larchmont.fragments.spa;

/**
 * Holds what SpaProviderTypeFragment_ViewBinding sets: the views of SpaSlotSearchFragment,
 * whose fields it takes; nothing in the tree opens it.
 */
public abstract class SpaProviderTypeFragment extends SpaSlotSearchFragment {
}
