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
import app.beacon2.Proximity;
import app.beacon2.PushConfig;
import app.logging.SdkLog;
import app.util.Preconditions;
import broadcasting.BroadcastingScheme;
import callback.Callback;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.reflect.TypeToken;
import errors.CloudError;
import events.EventType;
import region.Region;
import settings.ColorScheme;
import settings.DeviceUpdate;
import settings.FrameType;
import settings.ItemType;
import settings.PowerLevel;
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
   * Construct cloud client.
   */
  protected CloudApi(Context context, String endpoint) {
    this.context = context;

    // One converter with every custom adapter is shared by both REST clients.
    final k1.e_2 gson = createGson();

    final String userAgent = ClientInfo.getUserAgent(context);

    final SharedPreferences preferences = ClientInfo.getPreferences(context);

    // Two clients are built on the same endpoint; only the auth client runs on its own five-thread
    // executor.
    Services.retain(
        buildClient(endpoint, gson, userAgent, preferences)
            .e(CloudService.class)
    );

    Services.retain(
        buildAuthClient(endpoint, gson, userAgent, preferences)
            .e(CloudService.class)
    );
  }

  private v1.m_2 buildAuthClient(String endpoint, k1.e_2 gson, String userAgent, SharedPreferences preferences) {
    return new v1.m_2.b_2()
        .g(getLogLevel())
        .f(Executors.newFixedThreadPool(5), null)
        .c(new y1.c_2(gson))
        .h(createHeaderInterceptor(userAgent, preferences))
        .e(createErrorHandler())
        .d(endpoint)
        .a();
  }

  private v1.m_2 buildClient(String endpoint, k1.e_2 gson, String userAgent, SharedPreferences preferences) {
    return new v1.m_2.b_2()
        .g(getLogLevel())
        .c(new y1.c_2(gson))
        .h(createHeaderInterceptor(userAgent, preferences))
        .e(createErrorHandler())
        .d(endpoint)
        .a();
  }

  public static k1.e_2 createGson() {
    return new k1.f_2()
        .d(Proximity.class, new ProximityAdapter())
        .d(DeviceId.class, new IdentifierAdapter())
        .d(FrameType.class, new FrameTypeAdapter())
        .d(ColorScheme.class, new ColorSchemeAdapter())
        .d(PowerLevel.class, new IntValueAdapter())
        .d(SleepMode.class, new SleepModeAdapter())
        .d(ItemType.class, new ItemTypeAdapter())
        .d(Date.class, new DateAdapter())
        .d(Region.class, new RegionAdapter())
        .d(UUID.class, new UuidAdapter())
        .d(BroadcastingScheme.class, new BroadcastingSchemeAdapter())
        .d(DeviceStatus.class, new StatusAdapter())
        .d(EventType.class, new EventAdapter())
        .b();
  }

  public static v1.j_2 createHeaderInterceptor(final String userAgent,
      final SharedPreferences preferences) {
    return new v1.j_2() {
      @Override
      public void c(v1.j_2.b_2 requestFacade) {
        // Every request carries an Accept header and the User-Agent. A stored cookie takes
        // priority over Basic auth, and at most one of the two is added.
        requestFacade.addHeader("Accept", "application/json");
        requestFacade.addHeader("User-Agent", userAgent);
        String authCookieName = "auth_cookie";
        String headerValue = null;
        String headerName = null;
        if (preferences.contains(authCookieName)) {
          headerName = "Cookie";
          // The "-" default is never used, because the contains check above guarantees the key is
          // present.
          headerValue = preferences.getString(authCookieName, "-");
        } else if (!TextUtils.isEmpty(PushConfig.getAppId())) {
          headerName = "Authorization";
          // Credentials are "appId:appToken" joined with a colon before encoding.
          String authStringEnc = PushConfig.getAppId() + ":" + PushConfig.getAppToken();
          headerValue = "Basic " + u1.f_2.e(authStringEnc).a();
        }
        if (headerValue != null) {
          requestFacade.addHeader(headerName, headerValue);
        }
      }
    };
  }

  private v1.e_2 createErrorHandler() {
    return
        new v1.e_2() {
          @Override
          public Throwable a(v1.o_2 cause) {
            try {
              // Reads the error response body as UTF-8 and expects a flat JSON object of strings.
              String rawError = u1.k_2.c(u1.k_2.f(cause.b().a().c())).readUtf8();
              Type type = new TypeToken<Map<String, String>>() {
              }.getType();
              Map<String, String> errorObject = new k1.e_2().h(rawError, type);
              // The status code falls back to 0 when there is no response.
              int code = (cause.b() != null) ? cause.b().d() : 0;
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

  public static CloudApi getInstance() {
    // Fails fast when the SDK has not been initialized with a context.
    Preconditions.checkNotNull(PushConfig.getContext(), "You need to initialize SDK first. EstimoteSDK.initialize(applicationContext, appId, appToken)");
    if (instance == null) {
      synchronized (CloudApi.class) {
        instance = new CloudApi(PushConfig.getContext(), "https://cloud.estimote.com");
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
    // True with either a stored auth cookie or a non-empty app id; the app id check needs no
    // context.
    return (PushConfig.getContext() != null && hasAuthCookie(PushConfig.getContext())) || !TextUtils.isEmpty(PushConfig.getAppId());
  }

  public static v1.m_2.d_2 getLogLevel() {
    return v1.m_2.d_2.NONE;
  }

  /**
   * Wraps a result handler into a REST callback; failures are reported as {@link CloudError}.
   */
  public static v1.a_2 createCallback(final Callback handler) {
    return new v1.a_2() {
      @Override
      public void a(v1.o_2 error) {
        // The stack trace is printed before the handler runs. CloudError causes are passed through
        // and other errors are wrapped in a new CloudError.
        error.printStackTrace();
        if (error.getCause() instanceof CloudError) {
          handler.onFailure((CloudError) error.getCause());
        } else {
          handler.onFailure(new CloudError(error));
        }
      }

      @Override
      public void b(Object o, x1.e_2 response) {
        // The success value is passed on without a cast; each handler casts it itself.
        handler.onSuccess(o);
      }
    };
  }

  public void fetchRemote(String url, final Callback resultHandler) {
    createCallback(resultHandler);
    // always ends in a NullPointerException
    throw null;
  }

  public void fetchSettings(Callback resultHandler) {
    createCallback(resultHandler);
    // always ends in a NullPointerException
    throw null;
  }

  public void uploadBeaconList(List beacons, final Callback resultHandler) {
    createGson().v(beacons);
    createCallback(resultHandler);
    // always ends in a NullPointerException
    throw null;
  }

  public void fetchBeaconInfo(UUID uuid, int major, int minor,
      Callback resultHandler) {
    new StringBuilder(30)
        .append(uuid.toString().toUpperCase())
        .append(":")
        .append(major)
        .append(":")
        .append(minor);
    createCallback(resultHandler);
    // always ends in a NullPointerException
    throw null;
  }

  public void updateDevice(DeviceId id, DeviceUpdate deviceUpdate, Callback resultHandler) {
    id.toHex();
    createCallback(resultHandler);
    // always ends in a NullPointerException
    throw null;
  }

  public void sendTelemetry(List telemetryDataList) {
    createGson().v(telemetryDataList);
    createCallback(new Callback() {
      @Override
      public void onFailure(CloudError error) {
        SdkLog.warn("Unable to send telemetry data " + error.getMessage());
      }

      @Override
      public void onSuccess(Object result) {
        handleResult((Void) result);
      }

      public void handleResult(Void result) {
      }
    });
    // always ends in a NullPointerException
    throw null;
  }
}
