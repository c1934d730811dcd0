/*
 * Picks a ParkingOperations implementation once, in the constructor, then forwards each parking
 * request and its callback to it unchanged. Results reach callers only through the callbacks.
 */
package com.normevo.larchmont.dao.parking;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Operations;
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.Utilities;

public class ParkingManager {

	private Context context;
	private ParkingOperations parkingOperationsProtocol;
	BasePreferenceHelper basePreferenceHelper;

	public ParkingManager(Context mContext) {
		try {
			context = mContext;
			// The default implementation is kept when neither a configured client nor a stored one
			// exists, since the final else only returns.
			parkingOperationsProtocol = Operations.getParkingOperations();
			basePreferenceHelper=new BasePreferenceHelper(mContext);
			if(Configuration.getInstance().getClient()!=null)
				parkingOperationsProtocol = Operations.getParkingOperations();
			else if(basePreferenceHelper.getClient()!=null)
				parkingOperationsProtocol = Operations.getParkingOperations(basePreferenceHelper.getClient(),mContext);
			else
				return;

		} catch (Exception e) {
			// Exceptions during setup are logged instead of thrown, so construction does not fail
			// on them.
			Utilities.log(e);
		}
	}

	public void getParkingsForFencing(int fencedId, OnFetchData callback) {
		parkingOperationsProtocol.getParkingsForFencing(fencedId, callback);
	}

	public void getParkingsForParkingSite(int parkingSiteId,OnFetchData callback) {
		parkingOperationsProtocol.getParkingsForParkingSite(parkingSiteId,callback);
	}

	public void memberEneteredParkingRegion(ParkingRequest entity, OnFetchData callback) {
		parkingOperationsProtocol.memberEneteredParkingRegion(entity, callback);		
	}
	
}
