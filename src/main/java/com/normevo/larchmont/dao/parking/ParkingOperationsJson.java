/*
 * Performs the parking calls through the network layer inherited from NetworkOperations. Each
 * method wraps the caller's callback in a proxy, gets a Call from the service returned by get, and
 * enqueues it with the handler getCallBack makes from the proxy. When data arrives, the proxy
 * decodes the raw payload with NorthstarJSON into the expected type, stores it back into the same
 * Response and passes that Response on, so callers see typed data.
 */
package com.normevo.larchmont.dao.parking;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.utils.NorthstarJSON;

import java.util.ArrayList;

import retrofit.Call;

public class ParkingOperationsJson extends NetworkOperations implements ParkingOperations {

	public ParkingOperationsJson(Client endPoint) {
		super(endPoint);
	}

	@Override
	public void getParkingsForFencing(int fencedId, final OnFetchData callBack) {
		com.normevo.larchmont.callbacks.OnFetchData callbackProxy = new com.normevo.larchmont.callbacks.OnFetchData() {
			@SuppressWarnings("unchecked")
			@Override
			public void receivedData(Response result) {
				// The unchecked cast assumes the helper yields a list of Parking here; the decoded
				// list replaces the raw payload before forwarding.
				ArrayList<Parking> response = (ArrayList<Parking>) NorthstarJSON.getJsonEncodedObjectGson(result.getResponse(), Parking.class);
				result.setResponse(response);
				callBack.receivedData(result);
			}

		};

		// Ids travel as strings, so fencedId 42 becomes "42"; the caller's own callback is also
		// given to get.
		Call<Response> request = super.get(callBack).getParkingsForFencing(Integer.toString(fencedId));
		request.enqueue(super.getCallBack(callbackProxy));
	}

	@Override
	public void getParkingsForParkingSite(int parkingId,	final OnFetchData callBack) {
		com.normevo.larchmont.callbacks.OnFetchData callbackProxy = new com.normevo.larchmont.callbacks.OnFetchData() {
			@SuppressWarnings("unchecked")
			@Override
			public void receivedData(Response result) {
				ArrayList<ParkingLot> response =(ArrayList<ParkingLot>)  NorthstarJSON.getJsonEncodedObjectGson(result.getResponse(), ParkingLot.class);
				result.setResponse(response);
				callBack.receivedData(result);
			}

		};
		Call<Response> request = super.get(callBack).getParkingsForParkingSite(Integer.toString(parkingId));
		request.enqueue(super.getCallBack(callbackProxy));
	}

	@Override
	public void memberEneteredParkingRegion(ParkingRequest entity,	final OnFetchData callBack) {
		com.normevo.larchmont.callbacks.OnFetchData callbackProxy = new com.normevo.larchmont.callbacks.OnFetchData() {


			@Override
			public void receivedData(Response result) {
				// This answer is decoded as a single Boolean rather than a list.
				Boolean response =(Boolean) NorthstarJSON.getJsonEncodedObjectGson(result.getResponse(),Boolean.class);
				result.setResponse(response);
				callBack.receivedData(result);
			}
		};

		Call<Response> request = super.get(callBack).memberEnteredInParkingRegion(entity);
		request.enqueue(super.getCallBack(callbackProxy));
	}

}
