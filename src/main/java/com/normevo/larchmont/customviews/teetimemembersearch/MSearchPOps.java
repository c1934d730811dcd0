/*
 * Package-private presenter contract for member search, adding nothing to the base operations.
 */
package com.normevo.larchmont.customviews.teetimemembersearch;

import com.normevo.larchmont.fragments.abstracts.BasePresenterOperations;

interface MSearchPOps extends BasePresenterOperations{
}
