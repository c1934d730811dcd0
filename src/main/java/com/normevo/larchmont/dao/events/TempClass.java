package com.normevo.larchmont.dao.events;

/**
 * The row model of TeeTimeDatesBinder: the binder reads nothing from it, a row only shows its
 * layout.
 */
public class TempClass {
}
