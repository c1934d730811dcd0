/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.normevo.larchmont.fragments.statements;

public abstract class StatementsBase {
}
