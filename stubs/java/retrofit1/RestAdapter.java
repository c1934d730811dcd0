// STAND-IN: Retrofit 1.9 (com.squareup.retrofit:retrofit:1.9.0) cannot sit on the class path beside the
// Retrofit 2.0.0-beta2 the app uses (same groupId:artifactId, same package "retrofit", clashing
// retrofit.Callback), so the few Retrofit-1.9-shaped members app.serial.CloudApi calls live here under
// the package retrofit1. See the README.
package retrofit1;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import retrofit1.client.Response;
import retrofit1.converter.GsonConverter;
import retrofit1.http.Body;
import retrofit1.http.GET;
import retrofit1.http.POST;
import retrofit1.http.PUT;
import retrofit1.http.Path;
import retrofit1.mime.TypedInput;

/**
 * Turns an interface of annotated methods (@GET/@POST/@PUT with @Path and @Body parameters and a
 * trailing Callback) into HTTP calls on the endpoint: the call runs on the HTTP executor and its
 * Callback on the callback executor (the main thread unless set otherwise).
 */
public class RestAdapter {
    public enum LogLevel { NONE, BASIC, FULL }

    private final String endpoint;
    private final Executor httpExecutor;
    private final Executor callbackExecutor;
    private final GsonConverter converter;
    private final RequestInterceptor interceptor;
    private final ErrorHandler errorHandler;
    private final LogLevel logLevel;

    private RestAdapter(Builder b) {
        this.endpoint = b.endpoint;
        this.httpExecutor = b.httpExecutor;
        this.callbackExecutor = b.callbackExecutor;
        this.converter = b.converter;
        this.interceptor = b.interceptor;
        this.errorHandler = b.errorHandler;
        this.logLevel = b.logLevel;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                call(method, args);
                return null;
            }
        };
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service}, handler);
    }

    private void call(final Method method, final Object[] args) {
        String verb = null;
        String path = null;
        if (method.isAnnotationPresent(GET.class)) { verb = "GET"; path = method.getAnnotation(GET.class).value(); }
        if (method.isAnnotationPresent(POST.class)) { verb = "POST"; path = method.getAnnotation(POST.class).value(); }
        if (method.isAnnotationPresent(PUT.class)) { verb = "PUT"; path = method.getAnnotation(PUT.class).value(); }
        // Only methods ending in a Callback are served in this stub; Retrofit 1.9 also runs a
        // method without one synchronously and returns the converted body.
        if (verb == null || args == null || !(args[args.length - 1] instanceof Callback)) {
            throw new IllegalArgumentException(method + ": an HTTP method annotation and a trailing Callback are required");
        }
        Object body = null;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length - 1; i++) {
            for (Annotation a : annotations[i]) {
                if (a instanceof Path) {
                    // A null path value becomes the text "null" here; Retrofit 1.9 throws an
                    // IllegalArgumentException for it.
                    path = path.replace("{" + ((Path) a).value() + "}", encode(String.valueOf(args[i])));
                } else if (a instanceof Body) {
                    body = args[i];
                }
            }
        }
        Type[] parameterTypes = method.getGenericParameterTypes();
        Type last = parameterTypes[parameterTypes.length - 1];
        final Type resultType = last instanceof ParameterizedType ? ((ParameterizedType) last).getActualTypeArguments()[0] : Object.class;
        final Callback<Object> callback = (Callback<Object>) args[args.length - 1];
        final String url = endpoint + path;
        final String httpVerb = verb;
        final byte[] requestBody = body instanceof TypedInput ? ((TypedInput) body).bytes() : body != null ? converter.toBody(body) : null;
        httpExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Response response = execute(httpVerb, url, requestBody);
                    // A Callback<Response> gets the body run through the converter in this stub,
                    // while Retrofit 1.9 hands over the Response itself.
                    final Object result = resultType == Void.class || response.getStatus() == 204
                            ? null : converter.fromBody(response.getBody(), resultType);
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.success(result, response);
                        }
                    });
                } catch (RetrofitError e) {
                    Throwable cause = errorHandler != null ? errorHandler.handleError(e) : e;
                    final RetrofitError handled = cause == e ? e : RetrofitError.unexpectedError(url, cause);
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.failure(handled);
                        }
                    });
                } catch (final RuntimeException e) {
                    // Other runtime failures reach the callback here without passing the error
                    // handler; Retrofit 1.9 wraps them as unexpected RetrofitErrors first, so its
                    // handler sees them too.
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.failure(RetrofitError.unexpectedError(url, e));
                        }
                    });
                }
            }
        });
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Response execute(String verb, String url, byte[] body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(verb);
            final HttpURLConnection c = connection;
            if (interceptor != null) {
                interceptor.intercept(new RequestInterceptor.RequestFacade() {
                    @Override
                    public void addHeader(String name, String value) {
                        c.addRequestProperty(name, value);
                    }
                });
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = stream.read(buf)) > 0; ) bytes.write(buf, 0, n);
                }
            }
            // Any level but NONE writes this one line in this stub; Retrofit 1.9 logs request and
            // response separately, adding headers and body at FULL.
            if (logLevel != LogLevel.NONE) {
                Log.d("Retrofit", verb + " " + url + " -> " + status);
            }
            Response response = new Response(url, status, connection.getResponseMessage(),
                    new TypedInput(connection.getContentType(), bytes.toByteArray()));
            connection.disconnect();
            if (status < 200 || status >= 300) {
                throw RetrofitError.httpError(url, response);
            }
            return response;
        } catch (IOException e) {
            throw RetrofitError.networkError(url, e);
        }
    }

    public static class Builder {
        private String endpoint;
        private Executor httpExecutor;
        private Executor callbackExecutor;
        private GsonConverter converter;
        private RequestInterceptor interceptor;
        private ErrorHandler errorHandler;
        private LogLevel logLevel = LogLevel.NONE;

        public Builder setEndpoint(String endpoint) {
            this.endpoint = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
            return this;
        }

        /** A null callback executor runs callbacks on the HTTP thread. */
        public Builder setExecutors(Executor httpExecutor, Executor callbackExecutor) {
            // A null HTTP executor is accepted here and replaced in build by a cached thread pool;
            // Retrofit 1.9's setExecutors throws a NullPointerException for it.
            this.httpExecutor = httpExecutor;
            this.callbackExecutor = callbackExecutor != null ? callbackExecutor : new Executor() {
                @Override
                public void execute(Runnable command) {
                    command.run();
                }
            };
            return this;
        }

        public Builder setConverter(GsonConverter converter) {
            this.converter = converter;
            return this;
        }

        public Builder setRequestInterceptor(RequestInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder setErrorHandler(ErrorHandler errorHandler) {
            this.errorHandler = errorHandler;
            return this;
        }

        public Builder setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public RestAdapter build() {
            // A missing converter fails the build in this stub; Retrofit 1.9 falls back to a
            // GsonConverter with a default Gson.
            if (endpoint == null || converter == null) {
                throw new IllegalArgumentException("endpoint and converter are required");
            }
            if (httpExecutor == null) {
                httpExecutor = Executors.newCachedThreadPool();
            }
            if (callbackExecutor == null) {
                final Handler main = new Handler(Looper.getMainLooper());
                callbackExecutor = new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        main.post(command);
                    }
                };
            }
            return new RestAdapter(this);
        }
    }
}
