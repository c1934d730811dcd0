package com.normevo.larchmont.callbacks;

/**
 * Told of a tap on a row of a recycler list (the tee sheet keeps one with its slot tap listener).
 */
public interface RecyclerItemClickListener {
}
