/*
 * Contract for the parking calls; each method hands its result to the given callback rather than
 * returning it.
 */
package com.normevo.larchmont.dao.parking;

import com.normevo.larchmont.callbacks.OnFetchData;

public interface ParkingOperations {
	
	public void getParkingsForFencing(int fencedId,OnFetchData callBack);
	public void getParkingsForParkingSite(int parkingId, OnFetchData callBack);
	public void memberEneteredParkingRegion(ParkingRequest entity,OnFetchData callBack);
}
