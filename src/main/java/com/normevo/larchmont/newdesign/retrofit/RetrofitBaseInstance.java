/*
 * Builds and caches one Retrofit instance shared by the whole app, pointed at the services root of
 * the configured client and decoding with a Jackson mapper. getRetrofitInstance builds it lazily
 * on first use, and clearWebServiceInstance drops it so the next call rebuilds it from the current
 * configuration.
 */
package com.normevo.larchmont.newdesign.retrofit;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.Configuration;
import okhttp3.logging.HttpLoggingInterceptor;
import com.normevo.larchmont.utils.Utilities;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class RetrofitBaseInstance {
    /**
     * Shared by all callers; stays null until a client with a services root is configured.
     */
    private static Retrofit retrofit = null;
    private static OkHttpClient httpClient = null;

    public static void clearWebServiceInstance(){
        if (retrofit != null){
            // httpClient is kept here; a fresh one replaces it on the next rebuild.
            retrofit = null;
        }
    }
    public static Retrofit getRetrofitInstance() {

        try {
            if (retrofit == null) {
                ObjectMapper mapper = new ObjectMapper();
                // Lets Jackson read and write fields, getters and setters of any visibility, so
                // private fields map without public accessors.
                mapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.ANY);

                int TIMEOUT = 30;
                // Connecting may take up to 15 seconds and each read or write up to 30; the
                // logging interceptor at level NONE writes nothing.
                httpClient = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                        .build();

                Client user = Configuration.getInstance().getClient();
                // With no client or a blank services root nothing is cached, so each later call
                // tries again.
                if (user != null && user.getServicesRoot() != null && !user.getServicesRoot().isEmpty()) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(user.getServicesRoot())
                            .addConverterFactory(JacksonConverterFactory.create(mapper))
                            .client(httpClient)
                            // results reach the screens on the main thread, as Retrofit does by itself on a device
                            .callbackExecutor(command -> new android.os.Handler(android.os.Looper.getMainLooper()).post(command))
                            .build();
                }
            }
        } catch (Exception ex){
            // Setup exceptions are only logged; the method then returns whatever is cached.
            Utilities.log(ex);
        }
        // Callers get null both when no instance exists and when the device is offline, even with
        // one cached, so every caller must check for null.
        return  retrofit !=null && Utilities.isNetworkAvailable(BaseApplication.getAppContext())?retrofit:null;
    }

}
