/*
 * Sends the SDK's REST calls through two Retrofit clients that share one Gson with custom type
 * adapters, one header interceptor and one error handler. getInstance lazily creates the single
 * instance from PushConfig's context. After that, each public method wraps the caller's Callback
 * with createCallback and passes it to a CloudService method. Error bodies that carry a message
 * become CloudError in the error handler and reach the callback's onFailure.
 */
package app.serial;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import app.beacon2.DeviceId;
import app.beacon2.BeaconUtils.Proximity;
import app.beacon2.PushConfig;
import app.estimote.EstimoteLog;
import app.util.Preconditions;
import broadcasting.BroadcastingScheme;
import app.callbacks.Callback;
import com.google.gson.reflect.TypeToken;
import app.errors.CloudError;
import events.EventType;
import region.Region;
import settings.ColorScheme;
import settings.DeviceUpdate;
import settings.FrameType;
import settings.ItemType;
import app.model.PowerLevel;
import settings.SleepMode;
import status.DeviceStatus;
import support.Services;

/**
 * Handle the connection to the cloud.
 */
public class CloudApi {
  /**
   * Used for singleton implementation.
   */
  private static CloudApi instance = null;

  private final Context context;
  /**
   * Client used by fetchRemote, fetchSettings and fetchBeaconInfo; it keeps Retrofit's default
   * executors.
   */
  private final CloudService service;
  /**
   * Client used by uploadBeaconList, updateDevice and sendTelemetry. It has the same converter,
   * interceptor and error handler as service and differs only in running requests on its own fixed
   * pool of five threads.
   */
  private final CloudService authService;

  /**
   * Construct cloud client.
   */
  protected CloudApi(Context context, String endpoint) {
    this.context = context;

    // Gson and the user agent are computed once here and stay fixed for the life of the instance.
    // The interceptor, by contrast, reads the preferences object on every request, so a newly
    // stored cookie takes effect at once.
    final com.google.gson.Gson gson = createGson();

    final String userAgent = ClientInfo.getUserAgent(context);

    final SharedPreferences preferences = ClientInfo.getPreferences(context);

    this.service = Services.retain(
        buildClient(endpoint, gson, userAgent, preferences)
            .create(CloudService.class)
    );

    this.authService = Services.retain(
        buildAuthClient(endpoint, gson, userAgent, preferences)
            .create(CloudService.class)
    );
  }

  private retrofit1.RestAdapter buildAuthClient(String endpoint, com.google.gson.Gson gson, String userAgent, SharedPreferences preferences) {
    return new retrofit1.RestAdapter.Builder()
        .setLogLevel(getLogLevel())
        .setExecutors(Executors.newFixedThreadPool(5), null)
        .setConverter(new retrofit1.converter.GsonConverter(gson))
        .setRequestInterceptor(createHeaderInterceptor(userAgent, preferences))
        .setErrorHandler(createErrorHandler())
        .setEndpoint(endpoint)
        .build();
  }

  private retrofit1.RestAdapter buildClient(String endpoint, com.google.gson.Gson gson, String userAgent, SharedPreferences preferences) {
    return new retrofit1.RestAdapter.Builder()
        .setLogLevel(getLogLevel())
        .setConverter(new retrofit1.converter.GsonConverter(gson))
        .setRequestInterceptor(createHeaderInterceptor(userAgent, preferences))
        .setErrorHandler(createErrorHandler())
        .setEndpoint(endpoint)
        .build();
  }

  /**
   * Builds a new Gson on each call. registerTypeAdapter matches the exact declared type, so each
   * listed class goes through its adapter while other fields use Gson's defaults. uploadBeaconList
   * and sendTelemetry call this per request to serialize their bodies.
   */
  public static com.google.gson.Gson createGson() {
    return new com.google.gson.GsonBuilder()
        .registerTypeAdapter(Proximity.class, new ProximityAdapter())
        .registerTypeAdapter(DeviceId.class, new IdentifierAdapter())
        .registerTypeAdapter(FrameType.class, new FrameTypeAdapter())
        .registerTypeAdapter(ColorScheme.class, new ColorSchemeAdapter())
        .registerTypeAdapter(PowerLevel.class, new IntValueAdapter())
        .registerTypeAdapter(SleepMode.class, new SleepModeAdapter())
        .registerTypeAdapter(ItemType.class, new ItemTypeAdapter())
        .registerTypeAdapter(Date.class, new DateAdapter())
        .registerTypeAdapter(Region.class, new RegionAdapter())
        .registerTypeAdapter(UUID.class, new UuidAdapter())
        .registerTypeAdapter(BroadcastingScheme.class, new BroadcastingSchemeAdapter())
        .registerTypeAdapter(DeviceStatus.class, new StatusAdapter())
        .registerTypeAdapter(EventType.class, new EventAdapter())
        .create();
  }

  /**
   * Adds the same headers to every request of both clients. The auth header is chosen per request:
   * a stored auth cookie wins; otherwise a non-empty app id gives Basic credentials; with neither,
   * no auth header is sent.
   */
  public static retrofit1.RequestInterceptor createHeaderInterceptor(final String userAgent,
      final SharedPreferences preferences) {
    return new retrofit1.RequestInterceptor() {
      @Override
      public void intercept(retrofit1.RequestInterceptor.RequestFacade requestFacade) {
        requestFacade.addHeader("Accept", "application/json");
        requestFacade.addHeader("User-Agent", userAgent);
        String authCookieName = "auth_cookie";
        String headerValue = null;
        String headerName = null;
        if (preferences.contains(authCookieName)) {
          headerName = "Cookie";
          headerValue = preferences.getString(authCookieName, "-");
        } else if (!TextUtils.isEmpty(PushConfig.getAppId())) {
          headerName = "Authorization";
          String authStringEnc = PushConfig.getAppId() + ":" + PushConfig.getAppToken();
          // The Basic value is base64 of "id:token" as UTF-8; e.g. id "a" and token "b" give "a:b"
          // and the header "Basic YTpi".
          headerValue = "Basic " + okio.ByteString.encodeUtf8(authStringEnc).base64();
        }
        if (headerValue != null) {
          requestFacade.addHeader(headerName, headerValue);
        }
      }
    };
  }

  /**
   * Turns a failed response whose JSON body has a "message" entry into a CloudError that carries
   * the HTTP status; e.g. status 404 with {"message":"Not found"} gives CloudError(404, "Not
   * found"). A body without "message", a body Gson can't read as a string map, or any exception
   * while reading all yield the original RetrofitError.
   */
  private retrofit1.ErrorHandler createErrorHandler() {
    return
        new retrofit1.ErrorHandler() {
          @Override
          public Throwable handleError(retrofit1.RetrofitError cause) {
            try {
              String rawError = okio.Okio.buffer(okio.Okio.source(cause.getResponse().getBody().in())).readUtf8();
              Type type = new TypeToken<Map<String, String>>() {
              }.getType();
              Map<String, String> errorObject = new com.google.gson.Gson().fromJson(rawError, type);
              int code = (cause.getResponse() != null) ? cause.getResponse().getStatus() : 0;
              if (errorObject.containsKey("message")) {
                return new CloudError(code, errorObject.get("message"));
              } else {
                return cause;
              }
            } catch (Exception parseIgnored) {
            }
            return cause;
          }
        };
  }

  /**
   * The endpoint is the "cloud_endpoint" setting in ClientInfo's preferences when set (the stand-in
   * cloud of stubs/ in tests), else the vendor's host.
   */
  public static CloudApi getInstance() {
    // Requires PushConfig to hold a context before the client can be used.
    Preconditions.checkNotNull(PushConfig.getContext(), "You need to initialize SDK first. EstimoteSDK.initialize(applicationContext, appId, appToken)");
    if (instance == null) {
      synchronized (CloudApi.class) {
        // The endpoint preference is read only when the instance is created; changing it later
        // does not affect the cached instance.
        instance = new CloudApi(PushConfig.getContext(), ClientInfo.getPreferences(PushConfig.getContext()).getString("cloud_endpoint", "https://cloud.estimote.com"));
      }
    }
    return instance;
  }

  public static boolean hasAuthCookie(Context context) {
    final SharedPreferences preferences = ClientInfo.getPreferences(context);
    String authCookieName = "auth_cookie";
    return preferences.contains(authCookieName);
  }

  public static boolean isLoggedIn() {
    // Mirrors the interceptor's choice: true when an auth cookie is stored or an app id is set,
    // the two cases in which requests carry an auth header.
    return (PushConfig.getContext() != null && hasAuthCookie(PushConfig.getContext())) || !TextUtils.isEmpty(PushConfig.getAppId());
  }

  public static retrofit1.RestAdapter.LogLevel getLogLevel() {
    return retrofit1.RestAdapter.LogLevel.NONE;
  }

  /**
   * Wraps a result handler into a REST callback; failures are reported as {@link CloudError}.
   */
  public static retrofit1.Callback createCallback(final Callback handler) {
    return new retrofit1.Callback() {
      @Override
      public void failure(retrofit1.RetrofitError error) {
        error.printStackTrace();
        // A CloudError built by the error handler arrives as the cause and is passed through with
        // its status and message; any other failure is wrapped in a new CloudError.
        if (error.getCause() instanceof CloudError) {
          handler.onFailure((CloudError) error.getCause());
        } else {
          handler.onFailure(new CloudError(error));
        }
      }

      @Override
      public void success(Object o, retrofit1.client.Response response) {
        // The body produced by Gson is passed on as a plain Object, so the handler must know its
        // type.
        handler.onSuccess(o);
      }
    };
  }

  public void fetchRemote(String url, final Callback resultHandler) {
    retrofit1.Callback callback = createCallback(resultHandler);
    // sent through the REST interface
    service.fetchRemote(url, callback);
  }

  public void fetchSettings(Callback resultHandler) {
    retrofit1.Callback callback = createCallback(resultHandler);
    // sent through the REST interface
    service.fetchSettings(callback);
  }

  public void uploadBeaconList(List beacons, final Callback resultHandler) {
    // The list is serialized with createGson so the custom adapters apply, then sent as UTF-8
    // bytes labelled application/json.
    retrofit1.mime.TypedInput body = new retrofit1.mime.TypedInput("application/json", createGson().toJson(beacons).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    retrofit1.Callback callback = createCallback(resultHandler);
    // sent through the REST interface
    authService.uploadBeaconList(body, callback);
  }

  public void fetchBeaconInfo(UUID uuid, int major, int minor,
      Callback resultHandler) {
    // Builds the key uppercase-UUID:major:minor; e.g. UUID 0000abcd-0000-0000-0000-000000000001,
    // major 1 and minor 2 give "0000ABCD-0000-0000-0000-000000000001:1:2". The capacity 30 is only
    // a starting size, and the builder grows for longer keys.
    String beaconId = new StringBuilder(30)
        .append(uuid.toString().toUpperCase())
        .append(":")
        .append(major)
        .append(":")
        .append(minor).toString();
    retrofit1.Callback callback = createCallback(resultHandler);
    // sent through the REST interface
    service.fetchBeaconInfo(beaconId, callback);
  }

  public void updateDevice(DeviceId id, DeviceUpdate deviceUpdate, Callback resultHandler) {
    // The device is addressed by its hex form, the same form IdentifierAdapter writes for a
    // DeviceId.
    String hex = id.toHex();
    retrofit1.Callback callback = createCallback(resultHandler);
    // sent through the REST interface
    authService.updateDevice(hex, deviceUpdate, callback);
  }

  /**
   * Fire-and-forget: failures are only logged as a warning and success does nothing, so the caller
   * gets no result.
   */
  public void sendTelemetry(List telemetryDataList) {
    retrofit1.mime.TypedInput body = new retrofit1.mime.TypedInput("application/json", createGson().toJson(telemetryDataList).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    retrofit1.Callback callback = createCallback(new Callback() {
      @Override
      public void onFailure(CloudError error) {
        EstimoteLog.warn("Unable to send telemetry data " + error.getMessage());
      }

      @Override
      public void onSuccess(Object result) {
        handleResult((Void) result);
      }

      public void handleResult(Void result) {
      }
    });
    // sent through the REST interface
    authService.sendTelemetry(body, callback);
  }
}
