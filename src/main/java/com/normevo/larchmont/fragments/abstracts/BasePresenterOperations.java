package com.normevo.larchmont.fragments.abstracts;

/**
 * Marker base for presenter operation sets; it declares no methods of its own.
 */
public interface BasePresenterOperations {
    //These are operations related
    //to presenter and done by presenter

}
