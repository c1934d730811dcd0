/*
 * OkHttp interceptor that logs each outgoing request and rewrites it with a "calls" tag and three
 * default headers: request UTC time, encrypted authorization key and member session. It logs the
 * headers without the two credential ones, sends the rebuilt request down the chain and logs the
 * response URL. The class carries New Relic's @Instrumented annotation and builds the request
 * through OkHttp3Instrumentation.
 */
package com.normevo.larchmont.newdesign.retrofit;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.normevo.larchmont.utils.Utilities;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Instrumented
class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        long t1 = System.nanoTime();
        // Logged before the default headers are added, so these are only the caller's own headers.
        Utilities.logSystem(String.format("Sending request %s on %s%n%s",
                request.url(), chain.connection(), request.headers()));
        // newBuilder works on a copy, so the original Request is left as it was; header() replaces
        // any existing value of the same name rather than adding a second one.
        Request.Builder requestBuilder = request.newBuilder();



        // Add default header
        requestBuilder.tag("calls")
                .header("RequestUTCTime", Utilities.getUTCdatetimeAsString())
                .header("Authorization", Utilities.getEncryptedAuthKey())
                .header("memberSession", Utilities.getMemberSession());

        Request newRequest = null;
        // requestBuilder is declared as Request.Builder, so this test is false for any non-null
        // builder and the request is built through OkHttp3Instrumentation.build.
        if(!(requestBuilder instanceof Request.Builder)){
            newRequest = requestBuilder.build();
        } else {
            newRequest = OkHttp3Instrumentation.build(requestBuilder);
        }

        // Credentials and session headers are kept out of the log
        Utilities.log("Headers: ", newRequest.headers().newBuilder()
                .removeAll("Authorization").removeAll("memberSession").build().toString());
        // Only the rebuilt request goes down the chain, so the server receives the tag and the
        // default headers.
        Response response = chain.proceed(newRequest);


        long t2 = System.nanoTime();
        Utilities.log("Response: ", response.request().url() + "\n" + response.body());
        return response;
    }
}
