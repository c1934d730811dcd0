/*
 * Retrofit-style interface: each method starts an asynchronous HTTP call and reports through the
 * given Callback, so none of them returns a value.
 */
package app.serial;

import java.util.List;

import app.model.SecureRegionResponse;
import app.status.BeaconStatus;
import retrofit1.Callback;
import retrofit1.http.Body;
import retrofit1.http.GET;
import retrofit1.http.POST;
import retrofit1.http.PUT;
import retrofit1.http.Path;
import retrofit1.mime.TypedInput;
import settings.DeviceUpdate;

/**
 * The cloud's REST endpoints, as CloudApi calls them.
 */
public interface CloudService {
    /**
     * The id is put into the path as given; the reply is parsed into BeaconStatus, the same type
     * that updateDevice gets back.
     */
    @GET("/v1/devices/{id}")
    void fetchRemote(@Path("id") String identifier, Callback<BeaconStatus> callback);

    @GET("/v1/devices")
    void fetchSettings(Callback<List<DeviceUpdate>> callback);

    /**
     * TypedInput bodies are sent as content that is already encoded, unlike the DeviceUpdate
     * object that updateDevice converts.
     */
    @POST("/v1/beacons")
    void uploadBeaconList(@Body TypedInput beacons, Callback<Void> callback);

    @GET("/v1/beacons/{id}")
    void fetchBeaconInfo(@Path("id") String beaconId, Callback<SecureRegionResponse> callback);

    @PUT("/v1/devices/{id}")
    void updateDevice(@Path("id") String deviceId, @Body DeviceUpdate update, Callback<BeaconStatus> callback);

    @POST("/v1/telemetry")
    void sendTelemetry(@Body TypedInput telemetry, Callback<Void> callback);
}
