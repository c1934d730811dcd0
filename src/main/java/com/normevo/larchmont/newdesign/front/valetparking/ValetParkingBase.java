/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.normevo.larchmont.newdesign.front.valetparking;

public abstract class ValetParkingBase {

}
