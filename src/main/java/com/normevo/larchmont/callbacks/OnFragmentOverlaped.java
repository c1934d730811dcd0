/*
 * A notification without arguments; the receiver cannot tell which fragment covered it.
 */
package com.normevo.larchmont.callbacks;

/**
 * Told by a fragment opened over it (its target fragment) that it now covers it.
 */
public interface OnFragmentOverlaped {
    void onFragmentOverLapped();
}
