/*
 * Declares the club service endpoints as Retrofit calls, each returning the app's generic Response
 * wrapper, which RetrofitCallback can deliver. A Retrofit instance, such as the one from
 * RetrofitBaseInstance, turns this interface into an implementation. The relative paths have no
 * leading slash, so they resolve under the base URL's path, which Retrofit requires to end with a
 * slash. GET endpoints take ids as path segments, and POST endpoints send a request object as a
 * JSON body through the configured converter.
 */
package com.normevo.larchmont.newdesign.retrofit;

import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.model.newdesign.feed.FeedRequest;
import com.normevo.larchmont.model.newdesign.feed.FeedRequestCriteria;
import com.normevo.larchmont.model.newdesign.feed.MemberFeedPreferenceRequest;
import com.normevo.larchmont.model.newdesign.openchecks.CheckRequest;
import com.normevo.larchmont.model.newdesign.openchecks.PaymentRequest;
import com.normevo.larchmont.model.newdesign.valetparking.SurveyFeedback;
import com.normevo.larchmont.model.newdesign.valetparking.ValetParkingRequest;
import com.normevo.larchmont.newdesign.front.glances.MemberGlanceCriteria;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RetrofitWebServices {

    /**
     * {memberId} is replaced by the int, so 42 gives app-views/get-glance-view/42.
     */
    @GET("app-views/get-glance-view/{memberId}")
    Call<Response> getMemberGlances(@Path("memberId") int memberId);

    @GET("app-views/get-feed/{feedId}/{feedType}")
    Call<Response> getFeed(@Path("feedId") int feedId, @Path("feedType") int feedType);

    /**
     * Deletion goes over GET with the id in the path, so the request carries no body.
     */
    @GET("app-views/delete-feed/{feedId}")
    Call<Response> deleteFeed(@Path("feedId") int feedId);


    @GET("app-configuration/get-menu-items-with-categories/{memberId}")
    Call<Response> getMenuWithCategories(@Path("memberId") int memberId);


    @GET("app-views/get-feed-post-types")
    Call<Response> getPostTypes();

    @POST("app-views/add-member-glances")
    Call<Response> addMemberGlances(@Body MemberGlanceCriteria memberGlanceCriteria);


    /**
     * Sends a FeedRequestCriteria as the JSON body; the parameter name has no effect on the
     * request.
     */
    @POST("app-views/get-feed-view")
    Call<Response> getFeedView(@Body FeedRequestCriteria memberGlanceCriteria);


    @POST("app-views/add-feed")
    Call<Response> addFeed(@Body FeedRequest memberGlanceCriteria);

    @POST("app-views/add-member-feed-preference")
    Call<Response> addFeedPreferences(@Body MemberFeedPreferenceRequest memberGlanceCriteria);


    @GET("valet-parking/get-status/{memberId}")
    Call<Response> getParkingStatus(@Path("memberId") int memberId);


    @POST("valet-parking/add-member-experience")
    Call<Response> addMemberExperience(@Body SurveyFeedback surveyFeedback);

    @POST("pos/get-member-checks")
    Call<Response> getMemberChecks(@Body CheckRequest paymentRequest);

    @POST("valet-parking/add-request")
    Call<Response> addRequest(@Body ValetParkingRequest valetParkingRequest);

    @POST("pos/do-check-payment")
    Call<Response> quickPayment(@Body PaymentRequest paymentRequest);

}
