/*
 * Declares the member autocomplete lookup, whose result reaches the caller through OnFetchData
 * rather than a return value.
 */
package com.normevo.larchmont.dao.autocomplete;

import com.normevo.larchmont.callbacks.OnFetchData;

public interface AutoCompleteOperations {

    void loadMembers(final AutocompleteRequest autocompleteRequest,final OnFetchData onFetchData);

}
