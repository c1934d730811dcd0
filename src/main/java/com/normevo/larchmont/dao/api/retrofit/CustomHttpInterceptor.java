/*
 * Intercepts each OkHttp 2 request and, unless the level is NONE, stamps time, authorization and
 * member-session headers on it. When DockActivity.encryptionEnabled is set it also rewrites the
 * URL and replaces the body with an encrypted copy made with DockActivity.NSkey. It then sends the
 * request on and logs request and response lines to the Logger. The steps run in a fixed order:
 * stamp headers, log the start line, rewrite the URL, encrypt the body, proceed and time the call.
 * The response is then logged and returned as received.
 */
package com.normevo.larchmont.dao.api.retrofit;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.model.member.MemberSession;
import com.normevo.larchmont.utils.EncryptionDecryption;
import com.normevo.larchmont.utils.Utilities;
import com.squareup.okhttp.Connection;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSource;

@Instrumented
public final class CustomHttpInterceptor implements Interceptor {
    /**
     * Fallback charset for bodies whose content type names none.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private String timeStamp;
    private String encryptionString = null;
    /**
     * Requests whose URL contains this path keep their original URL when encryption is on, though
     * their body is still encrypted.
     */
    private final String excludedService = "app-views/get-app-info";
    MemberSession memberSession;
    Gson gson;
    public enum Level {
        /** No logs. */
        NONE,
        /**
         * Logs request and response lines.
         * <p>
         * Example:
         * <pre>{@code
         * --> POST /greeting HTTP/1.1 (3-byte body)
         *
         * <-- HTTP/1.1 200 OK (22ms, 6-byte body)
         * }</pre>
         */
        BASIC,
        /**
         * Logs the same as {@link #BASIC}.
         */
        HEADERS,
        /**
         * Logs request and response lines and their respective headers.
         * The request body is encrypted at this level, as at BASIC and HEADERS, when encryption
         * is enabled.
         */
        BODY
    }

    /**
     * Sink for each formatted log line.
     */
    public interface Logger {
        void log(String message);
        /** A {@link Logger} that discards all output. */
        Logger DEFAULT = new Logger() {
            @Override
            public void log(String message) {

            }
        };
    }

    /**
     * Delegates to the logging constructor with the discarding logger, then creates the session
     * and Gson helpers, which the Logger constructor leaves null.
     */
    public CustomHttpInterceptor() {
        this(Logger.DEFAULT);
        memberSession = new MemberSession();
        gson = new Gson();
    }

    private final Logger logger;
    /**
     * Volatile so a setLevel from another thread is seen by the next intercept; the default NONE
     * makes intercept a plain pass-through.
     */
    private volatile Level level = Level.NONE;

    public CustomHttpInterceptor(Logger logger) {
        this.logger = logger;
    }

    /**
     * Change the level at which this interceptor logs.
     */
    public void setLevel(Level level) {
        this.level = level;
    }

    /**
     * Path "/api/list" with query "page=2" gives "/api/list?page=2"; a null query gives just the
     * path.
     */
    private static String requestPath(HttpUrl url) {
        String path = url.encodedPath();
        String query = url.encodedQuery();
        return query != null ? (path + '?' + query) : path;
    }

    private static String protocol(Protocol protocol) {
        // Any protocol other than HTTP_1_0, including newer ones, is printed as HTTP/1.1.
        return protocol == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Read once so a single request sees one level even if setLevel runs meanwhile.
        Level level = this.level;

        Request request = chain.request();
        // At NONE the request goes out untouched, with no added headers, URL rewrite or
        // encryption.
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        // header() replaces any existing value of these names, so callers cannot override the
        // time, auth key or session set here.
        Request.Builder requestBuilder = request.newBuilder()
                .tag("calls")
                .header("RequestUTCTime", Utilities.getUTCdatetimeAsString())
                .header("Authorization", Utilities.getEncryptedAuthKey())
                .header("memberSession",Utilities.getMemberSession());
        Request requestHeaders;
        if (!(requestBuilder instanceof Request.Builder)){
            requestHeaders = requestBuilder.build();
        }else {
            requestHeaders = OkHttp2Instrumentation.build(requestBuilder);
        }

        // Never true here, since NONE has already returned above
     boolean logBody = level == Level.NONE;
        // Headers are logged only at BODY; the body encryption below runs at every level but NONE.
        boolean logHeaders = level == Level.BODY;

        RequestBody reqBody = requestHeaders.body();
        boolean hasRequestBody = reqBody != null;

        Connection connection = chain.connection();
        // With no connection yet, HTTP/1.1 is assumed for the log line.
        Protocol protocol = connection != null ? connection.getProtocol() : Protocol.HTTP_1_1;
        String requestStartMessage;

        requestStartMessage = "--> " + requestHeaders.method() + ' ' + requestPath(requestHeaders.httpUrl()) + ' '
                        + protocol(protocol);
        // Below BODY the body length goes on the start line, since no END line is logged then.
        if (!logHeaders && hasRequestBody) {
            requestStartMessage += " (" + reqBody.contentLength() + "-byte body)";
        }

        logger.log(requestStartMessage);

        if (!request.url().toString().contains(excludedService)) {
            if(DockActivity.encryptionEnabled) {
                // The new URL is derived from the original request URL, while the builder starts
                // from the stamped request, so the added headers survive the rewrite.
                String replaceUrl = Utilities.getUrlToEncrypt(request.url().toString());
                Request.Builder builder=requestHeaders.newBuilder().url(replaceUrl);

                if(!(builder instanceof Request.Builder)){
                    requestHeaders = builder.build();
                }else{
                    requestHeaders = OkHttp2Instrumentation.build(builder);
                }
            }
        }

        if (logHeaders || DockActivity.encryptionEnabled) {
            Headers headers = requestHeaders.headers();
            // The bound is zero unless logHeaders, so at BASIC and HEADERS this block only serves
            // encryption.
            for (int i = 0, count = logHeaders ? headers.size() : 0; i < count; i++) {
                logger.log(headers.name(i) + ": " + headers.value(i));
            }
            String requestEndMessage;

            requestEndMessage = "--> END " + requestHeaders.method();
            if (hasRequestBody) {
                Buffer buffer = new Buffer();
                // Copies the plain body into a buffer so it can be read as text before encryption.
                reqBody.writeTo(buffer);

                Charset charset = UTF8;
                MediaType contentType = reqBody.contentType();
                if (contentType != null) {
                    // Uses the content type's charset when it names one, else UTF-8.
                    charset = contentType.charset(UTF8);
                }
                String requestBody = buffer.readString(charset);

                // If encryption throws, the exception is logged and the request keeps its plain
                // body.
                try {
                    if (DockActivity.encryptionEnabled) {
                        // The encrypted body keeps the original content type.
                        RequestBody encryptedBody = RequestBody.create(contentType, EncryptionDecryption.encrypt(requestBody,DockActivity.NSkey));

                        Request.Builder bulder= requestHeaders.newBuilder().post(encryptedBody);
                        if (!(bulder instanceof Request.Builder)){
                            requestHeaders = bulder.build();
                        }else {
                            requestHeaders = OkHttp2Instrumentation.build(bulder);
                        }
                    }
                }catch (Exception e){
                    Utilities.log(e);
                }

                if (logBody) {
                    logger.log("");
                    logger.log(buffer.readString(charset));
                }

                // The logged length is that of the plain body, not the encrypted one.
                requestEndMessage += " (" + reqBody.contentLength() + "-byte body)";
            }

            if (logHeaders) logger.log(requestEndMessage);
        }
        Response response;
        long startNs = System.nanoTime();
        // Timing covers the rest of the chain, including the network exchange.
        response = chain.proceed(requestHeaders);

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        ResponseBody responseBody;
        if (!(response instanceof com.squareup.okhttp.Response)){
            responseBody = response.body();
        }else {
            responseBody = OkHttp2Instrumentation.body(response);
        }

       // Below BODY the line carries the body length, e.g. "<-- HTTP/1.1 200 OK (35ms, 512-byte
       // body)".
       logger.log("<-- " + protocol(response.protocol()) + ' ' + response.code() + ' ' + response.message() + " ("
                + tookMs + "ms" + (!logHeaders ? ", " + responseBody.contentLength() + "-byte body" : "") + ')');

        // At BODY the response headers are listed, followed by the END line.
        if (logHeaders) {
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                logger.log(headers.name(i) + ": " + headers.value(i));
            }

            String responseEndMessage = "<-- END HTTP";
            if (logBody) {
                BufferedSource bufferedSource = responseBody.source();
                bufferedSource.request(Long.MAX_VALUE); // Buffer the entire body.
                okio.Buffer buffer = bufferedSource.buffer();

                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }
                if (responseBody.contentLength() != 0) {
                    logger.log("");
                    logger.log(buffer.clone().readString(charset));
                }

                responseEndMessage += " (" + buffer.size() + "-byte body)";
            }
            logger.log(responseEndMessage);
        }

        // The response is passed back as received; nothing here decrypts it.
        return response;
    }
}
