/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.normevo.larchmont.dao.spa;

public class ReservationResponse {
}
