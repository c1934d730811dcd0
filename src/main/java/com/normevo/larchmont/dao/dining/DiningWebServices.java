/*
 * Declares a Retrofit GET on the dining-locations path that yields a raw Response; the interface
 * is marked deprecated.
 */
package com.normevo.larchmont.dao.dining;

import com.normevo.larchmont.dao.Response;

import retrofit.Call;
import retrofit.http.GET;

@Deprecated
public interface DiningWebServices {
    @GET("dining/get-dining-locations")
    Call<Response> loadDiningLocations();
}
