/*
 * Wraps tee-time remote calls. Each public method builds a call from the object returned by the
 * inherited get(...) helper and enqueues it with a callback made by the inherited getCallBack. A
 * local anonymous OnFetchData wrapper converts the raw reply before the caller's OnFetchData sees
 * it: NorthstarJSON.getJsonEncodedObjectGson handles typed objects and lists, and
 * NorthstarJSON.getBool handles lock and unlock results. The wrappers change and forward the same
 * Response instance, so callers read the converted value through getResponse. Besides the Client
 * handed to the superclass, the only shared state touched is the static
 * DockActivity.showingTimeoutDialog flag, which requestForUpdates sets when an update poll fails.
 */
package com.normevo.larchmont.dao.teetime;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.model.event.Message;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.Map;

/**
 * Marks the class for the New Relic Android agent, whose GsonInstrumentation.toJson is used for
 * the response logging in requestForUpdates.
 */
@Instrumented
public class TeeTimeOperationsNorthstarJson extends NetworkOperations implements TeeTimeOperations {

    /**
     * Multi-slot unlock: the request is forwarded unchanged, and the reply is reduced to a boolean
     * by NorthstarJSON.getBool before the caller is notified. There is no null check on
     * get(onFetchData), so its result is dereferenced directly.
     */
    @Override
    public void unlockForReservation(TeeTimeMultiReservationRequest request, OnFetchData onFetchData) {
        // The parameter is not declared final but is captured by the anonymous class, which Java
        // allows only while it stays effectively final; reassigning onFetchData anywhere in this
        // method would stop it compiling.
        OnFetchData onFetchData1 = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse(NorthstarJSON.getBool(response.getResponse()));
                onFetchData.receivedData(response);
            }
        };
        get(onFetchData).unlockForReservation(request).enqueue(super.getCallBack(onFetchData1));
    }

    /**
     * Single-slot overload with the same boolean conversion; Java picks between the two by the
     * static type of the request argument.
     */
    @Override
    public void unlockForReservation(TeeTimeReservationRequest request, OnFetchData onFetchData) {
        OnFetchData onFetchData1 = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse(NorthstarJSON.getBool(response.getResponse()));
                onFetchData.receivedData(response);
            }
        };
        get(onFetchData).unlockForReservation(request).enqueue(super.getCallBack(onFetchData1));
    }

    /**
     * The Client goes to NetworkOperations, and every later get(...) call depends on that
     * superclass state, so an instance is usable only after this constructor has run.
     */
    public TeeTimeOperationsNorthstarJson(Client client) {
        super(client);
    }


    /**
     * Unlike the unlock methods, the reply is parsed as a Boolean through the Gson helper rather
     * than getBool. The request is sent only when get(onFetchData) returns non-null; otherwise
     * nothing is sent and onFetchData is never called, so callers must not wait on it
     * unconditionally.
     */
    @Override
    public void cancelLotteryRequests(String lotteryGuid, final OnFetchData onFetchData) {
        OnFetchData onFetchData1 = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Boolean.class));
                onFetchData.receivedData(response);
            }
        };
        if (get(onFetchData)!=null) get(onFetchData).cancelLotteryRequests(lotteryGuid).enqueue(super.getCallBack(onFetchData1));
    }

    /**
     * Same shape as cancelLotteryRequests, with the same null guard and Boolean conversion, but it
     * goes through the remote cancelLotteryRequestsForMyself call.
     */
    @Override
    public void cancelLotteryRequestsForMyself(String lotteryGuid, final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Boolean.class));
                fetchData.receivedData(response);
            }
        };
        if (get(fetchData)!=null) get(fetchData).cancelLotteryRequestsForMyself(lotteryGuid).enqueue(super.getCallBack(onFetchData));
    }

    /**
     * The cancel reply is parsed into TeeSheetReservationResponse, the same type reserve produces,
     * not into a boolean.
     */
    @Override
    public void cancelReservation(TeeTimeReservationRequest request, final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), TeeSheetReservationResponse.class));
                fetchData.receivedData(response);
            }
        };

        get(fetchData).cancelTeeTimeReservation(request).enqueue(super.getCallBack(onFetchData));

    }

    /**
     * Asks the remote checkReservationLockAvailabilityNew call for a NextAvailableSlot. The reply
     * has two outcomes: a parsed slot, or a null payload flagged by a response code.
     */
    @Override
    public void checkReservationLockAvailability(TeeTimeReservationRequest request, final OnFetchData fetchData) {
        try {
            OnFetchData onFetchData = new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    Object o = response.getResponse();
                    try {
                        // An empty reply does not reach the parser: the payload stays null and the
                        // response code is set to "00", so the caller still receives a
                        // notification and can tell the two outcomes apart by code.
                        if (o != null) response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(o, NextAvailableSlot.class));
                        else response.setResponseCode("00");
                        fetchData.receivedData(response);
                    } catch (Exception e) {
                        Utilities.log(e);
                    }
                }
            };
            if (get(fetchData)!=null) get(fetchData).checkReservationLockAvailabilityNew(request).enqueue(super.getCallBack(onFetchData));
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * The remote getContinueReservation reply is converted to Boolean.
     */
    @Override
    public void continueReservation(TeeTimeReservationRequest request, final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Boolean.class));
                fetchData.receivedData(response);
            }
        };
        get(fetchData).getContinueReservation(request).enqueue(super.getCallBack(onFetchData));
    }

    /**
     * Only the buddy's member id is sent, not the whole object; memberBuddy must be non-null
     * because getMemberId is called before any request is built.
     */
    @Override
    public void deleteGuestFromTeetime(MemberBuddy memberBuddy, final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Boolean.class));
                fetchData.receivedData(response);
            }
        };
        get(fetchData).deleteGuestFromTeetime(memberBuddy.getMemberId()).enqueue(super.getCallBack(onFetchData));

    }

    /**
     * The timer reply is parsed as a String and handed on without further interpretation.
     */
    @Override
    public void getAdvanceBookingTimer(String courseResourceTypeCode, final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), String.class));
                fetchData.receivedData(response);
            }
        };
        get(fetchData).getAdvanceBookingTimer(courseResourceTypeCode).enqueue(super.getCallBack(onFetchData));

    }

    /**
     * The int id is sent as its decimal string, for example 42 becomes "42".
     */
    @Override
    public void getAvailablePlayersCountOnSlot(int teeTimeId, final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The Integer result is unboxed into an int, so a null from the helper would throw
                // NullPointerException here and the caller would not be notified.
                int count = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Integer.class);
                response.setResponse(count);
                fetchData.receivedData(response);
            }
        };
        get(fetchData).getAvailablePlayersCountOnSlot(Integer.toString(teeTimeId)).enqueue(super.getCallBack(onFetchData));

    }

    /**
     * The Boolean result is unboxed into a boolean, so the same unboxing rule applies as for the
     * player count.
     */
    @Override
    public void getCaddieAllowed(final CourseResourceSearchCriteriaSlotTime criteria, final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                boolean isAllowed = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Boolean.class);
                response.setResponse(isAllowed);
                fetchData.receivedData(response);
            }
        };
        get(fetchData).getCaddieAllowed(criteria).enqueue(super.getCallBack(onFetchData));
    }

    /**
     * The course id is passed as an int, unlike the string-converted ids elsewhere; the single
     * reply becomes one Course.
     */
    @Override
    public void getCourseByCourseId(int courseId, final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Course course = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Course.class);
                response.setResponse(course);
                fetchData.receivedData(response);
            }
        };
        get(fetchData).getCourseByCourseId(courseId).enqueue(super.getCallBack(onFetchData));
    }

    /**
     * The lottery criteria are sent unchanged, and the reply becomes a LotteryTime, the same type
     * loadLotteryAlternateTimings produces.
     */
    @Override
    public void getEarliestAndLatestTimings(final LotteryCriteria criteria, final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                LotteryTime time = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), LotteryTime.class);
                response.setResponse(time);
                fetchData.receivedData(response);
            }
        };
        get(fetchData).getEarliestAndLatestTimings(criteria).enqueue(super.getCallBack(onFetchData));
    }

    /**
     * Both ids go to the remote call as ints, and the reply is parsed into
     * LotteryReservationTeeTimeExtended.
     */
    @Override
    public void getLotteryRequestById(int requestId, int clientId, final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                LotteryReservationTeeTimeExtended extended = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), LotteryReservationTeeTimeExtended.class);
                response.setResponse(extended);
                fetchData.receivedData(response);
            }
        };
        get(fetchData).getLotteryRequestById(requestId, clientId).enqueue(super.getCallBack(onFetchData));
    }

    /**
     * Given the element class ReservationTeeTimeExtended, the helper's result is used as an
     * ArrayList of that type. The request is guarded by the same get(...) null check as the
     * lottery cancels.
     */
    @Override
    public void getLotteryRequests(int clientId, final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ArrayList<ReservationTeeTimeExtended> teeTimes = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), ReservationTeeTimeExtended.class);
                response.setResponse(teeTimes);
                fetchData.receivedData(response);
            }
        };
        if (get(fetchData)!=null) get(fetchData).getLotteryRequests(clientId).enqueue(super.getCallBack(onFetchData));

    }

    /**
     * This is guarded by get(...) non-null, and the Integer result is unboxed into an int, so a
     * null result would throw before the caller is notified.
     */
    @Override
    public void getMaxPlayersMemberRule(final TeeTimeReservationRequest request, final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                int count = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Integer.class);
                response.setResponse(count);
                fetchData.receivedData(response);
            }
        };
        if (get(fetchData)!=null) get(fetchData).getMaxPlayersMemberRule(request).enqueue(super.getCallBack(onFetchData));

    }

    /**
     * The date string is forwarded as is; any format rule is the caller's to meet. The reply is
     * kept as a String.
     */
    @Override
    public void getMemberInterestCart(int courseResourceId, int options, String date, final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), String.class));
                fetchData.receivedData(response);
            }
        };
        get(fetchData).getMemberInterestCart(courseResourceId, options, date).enqueue(super.getCallBack(onFetchData));
    }

    /**
     * The criteria produce a TeeTimeReservationRequestExtended, the same type
     * loadReservationByIdWithRequest returns.
     */
    @Override
    public void getReservationTeeTime(TeeTimeReservationCriteria criteria, final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                TeeTimeReservationRequestExtended teeTimeReservationRequestExtended = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), TeeTimeReservationRequestExtended.class);
                response.setResponse(teeTimeReservationRequestExtended);
                fetchData.receivedData(response);
            }
        };

        get(fetchData).getReservationTeeTime(criteria).enqueue(super.getCallBack(onFetchData));

    }

    /**
     * Both ids are converted to decimal strings, and the call is sent only when get(fetchData) is
     * non-null. The reply is one TeeSlot.
     */
    @Override
    public void getTeeSlot(int courseResourceId, int teeSheetTimingId, final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                TeeSlot teeSlot = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), TeeSlot.class);
                response.setResponse(teeSlot);
                fetchData.receivedData(response);
            }
        };
        if (get(fetchData)!=null) get(fetchData).getTeeSlot(Integer.toString(courseResourceId), Integer.toString(teeSheetTimingId)).enqueue(super.getCallBack(onFetchData));


    }

    /**
     * Parses the reply as a list of TeeSlotProperty.
     */
    @Override
    public void getTeeSlotCriteria(TeeSlotPropertyCriteria criteria, final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Any failure in parsing or in the caller's handler is logged here. If parsing
                // fails, fetchData is never called, so a caller waiting on this result gets no
                // reply.
                try {
                    ArrayList<TeeSlotProperty> teeSlotPropertiesArray = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), TeeSlotProperty.class);
                    response.setResponse(teeSlotPropertiesArray);
                    fetchData.receivedData(response);
                } catch (Exception e) {
                    Utilities.log(e);
                }
            }
        };
        get(fetchData).getTeeSlotCriteria(criteria).enqueue(super.getCallBack(onFetchData));

    }

    /**
     * Takes no arguments; the reply becomes a single TeeTimeResources object.
     */
    @Override
    public void getTeeTimeResources(final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                TeeTimeResources teeTimeResources = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), TeeTimeResources.class);
                response.setResponse(teeTimeResources);
                fetchData.receivedData(response);
            }
        };
        get(fetchData).getTeeTimeResources().enqueue(super.getCallBack(onFetchData));

    }

    /**
     * This goes through the remote getCourseResources call, and the reply is used as an ArrayList
     * of ResourceTeeTime.
     */
    @Override
    public void loadCourseResources(CourseResourceSearchCriteria criteria, final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ArrayList<ResourceTeeTime> resourceTeeTimes = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), ResourceTeeTime.class);
                response.setResponse(resourceTeeTimes);
                fetchData.receivedData(response);
            }
        };
        get(fetchData).getCourseResources(criteria).enqueue(super.getCallBack(onFetchData));

    }

    /**
     * Of the conversion wrappers, this is the one that always notifies the caller, even after a
     * parse failure.
     */
    @Override
    public void loadCourseView(CourseViewSearchCriteria criteria, final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Object object = response.getResponse();
                try {
                    Gson gson = new Gson();
                    Utilities.log("Course View Tee Time:", gson.toString());
                    // Only a Map or a String payload is parsed into CourseViewTeeTime; a null
                    // payload or any other type leaves the caller with a null payload.
                    if (object != null && (object instanceof Map || object instanceof String)) {
                        response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(object, CourseViewTeeTime.class));
                    } else {
                        response.setResponse(null);
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                    // On failure the payload becomes a new Response holding a connectivity
                    // message, so callers must check the payload type before casting it to
                    // CourseViewTeeTime.
                    response.setResponse(new Response("Network not connected. Please check your Internet Connection or try again"));
                }
                // This is outside the try, so it runs on success, on a null payload and after a
                // caught exception alike.
                fetchData.receivedData(response);
            }
        };

        get(fetchData).getCourseView(criteria).enqueue(super.getCallBack(onFetchData));

    }

    /**
     * Through the remote getTeeTimeCourses call, the reply is used as an ArrayList of Course, the
     * list counterpart of getCourseByCourseId.
     */
    @Override
    public void loadCourses(final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ArrayList<Course> courses = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Course.class);
                response.setResponse(courses);
                fetchData.receivedData(response);
            }
        };
        get(fetchData).getTeeTimeCourses().enqueue(super.getCallBack(onFetchData));

    }

    /**
     * The client id is sent as a string, and the reply list is handed on as received; this code
     * does not trim or count the entries.
     */
    @Override
    public void loadLastThreeReservations(int clientId, final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ArrayList<ReservationTeeTime> reservationTeeTimes = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), ReservationTeeTime.class);
                response.setResponse(reservationTeeTimes);
                fetchData.receivedData(response);
            }
        };
        get(fetchData).getLastThreeReservations(Integer.toString(clientId)).enqueue(super.getCallBack(onFetchData));

    }

    /**
     * Both ids become decimal strings and the date is forwarded unchanged; the reply is a
     * LotteryTime.
     */
    @Override
    public void loadLotteryAlternateTimings(int courseResourceId, int teeSheetTimingId, String date, final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                LotteryTime lotteryTime = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), LotteryTime.class);
                response.setResponse(lotteryTime);
                fetchData.receivedData(response);
            }
        };

        get(fetchData).getLotteryAlternateTimings(Integer.toString(courseResourceId), Integer.toString(teeSheetTimingId), date).enqueue(super.getCallBack(onFetchData));


    }

    /**
     * Fetches the remote tee-time properties and parses them into TeeTimeProperties.
     */
    @Override
    public void loadProperties(final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                TeeTimeProperties properties = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), TeeTimeProperties.class);
                response.setResponse(properties);
                fetchData.receivedData(response);
            }
        };
        get(fetchData).getTeeTimeProperties().enqueue(super.getCallBack(onFetchData));

    }

    /**
     * Both ids are sent as strings, and the reply becomes one ReservationTeeTime object rather
     * than a list.
     */
    @Override
    public void loadReservationById(int clientId, int ReservationId, final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ReservationTeeTime reservationTeeTime = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), ReservationTeeTime.class);
                response.setResponse(reservationTeeTime);
                fetchData.receivedData(response);
            }
        };
        get(fetchData).getReservationById(Integer.toString(clientId), Integer.toString(ReservationId)).enqueue(super.getCallBack(onFetchData));

    }

    /**
     * This takes the same id pair as loadReservationById but parses into
     * TeeTimeReservationRequestExtended, which holds the request form of the reservation.
     */
    @Override
    public void loadReservationByIdWithRequest(int clientId, int recordId, final OnFetchData fetchData) {


        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                TeeTimeReservationRequestExtended teeTimeReservationRequest = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), TeeTimeReservationRequestExtended.class);
                response.setResponse(teeTimeReservationRequest);
                fetchData.receivedData(response);
            }
        };
        get(fetchData).loadReservationByIdWithRequest(Integer.toString(clientId), Integer.toString(recordId)).enqueue(super.getCallBack(onFetchData));

    }

    /**
     * The try covers only building and enqueueing the call. The callback has no try, so a parse
     * error inside receivedData is not caught here.
     */
    @Override
    public void loadTeeTimeData(TeeTimeDataCriteria criteria, final OnFetchData fetchData) {
        try {
            OnFetchData onFetchData = new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    TeeTimeData teeTimeData = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), TeeTimeData.class);
                    response.setResponse(teeTimeData);
                    fetchData.receivedData(response);
                }
            };
            get(fetchData).loadTeeTimeData(criteria).enqueue(super.getCallBack(onFetchData));
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * The lock reply is reduced to a boolean by getBool, the same form the unlock methods produce.
     */
    @Override
    public void lockForReservation(TeeTimeReservationRequest request, final OnFetchData fetchData) {


        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse(NorthstarJSON.getBool(response.getResponse()));
                fetchData.receivedData(response);
            }
        };


        get(fetchData).lockForReservation(request).enqueue(super.getCallBack(onFetchData));

    }

    /**
     * Logs before sending, then hands the billing item and client ids to the remote removeClientId
     * call.
     */
    @Override
    public void removeClientID(int billingItemId, int clientId, final OnFetchData fetchData) {
        Utilities.log(TeeTimeOperationsNorthstarJson.class.getSimpleName(), "Removing Client");

        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The server message is logged before parsing, so it appears in the log even if
                // parsing into Message then throws.
                Utilities.log(TeeTimeOperationsNorthstarJson.class.getSimpleName(), response.getResponseMessage());
                Message message = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Message.class);
                response.setResponse(message);
                fetchData.receivedData(response);
            }
        };
        get(fetchData).removeClientId(billingItemId, clientId).enqueue(super.getCallBack(onFetchData));

    }

    /**
     * Polls for tee-sheet updates, sending only when get(fetchData) is non-null.
     */
    @Override
    public void requestForUpdates(SheetRequestHeader sheetRequestHeader, final OnFetchData fetchData) {


        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Parsing is tried only for a non-null, valid response; in every other case the
                // payload is left as it is.
                if (response != null && response.isValid()) {
                    Object object = response.getResponse();
                    try {
                        ArrayList<PushedData> data = NorthstarJSON.getJsonEncodedObjectGson(object, PushedData.class);
                        response.setResponse(data);
                    } catch (Exception ex) {
                        TeeSheetBlockDTO teeSheetBlockDTO = NorthstarJSON.getJsonEncodedObjectGson(object, TeeSheetBlockDTO.class);
                        response.setResponse(teeSheetBlockDTO);
                    }
                } else {
                    // Setting this static flag is the only side effect of a failed poll; the
                    // caller is still notified below, possibly with a null response.
                    DockActivity.showingTimeoutDialog = true;
                }
                // The caller is notified before logging, so the logging below does not delay it.
                fetchData.receivedData(response);
                Gson aObj = new Gson();
                // The whole Response, after conversion, is serialized through the instrumented
                // Gson call for the log.
                Utilities.log(TeeTimeOperationsNorthstarJson.class.getSimpleName() + "+++", GsonInstrumentation.toJson(aObj, response));
            }
        };
        if (get(fetchData)!=null) get(fetchData).requestForUpdates(sheetRequestHeader).enqueue(super.getCallBack(onFetchData));
    }

    /**
     * Only the inner list from getLotteryRequests() is sent, not the wrapper object. The reply is
     * used as an ArrayList of Message.
     */
    @Override
    public void requestLotteries(LotteryReservationRequest lotteryRequests, final OnFetchData fetchData) {


        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ArrayList<Message> lotteries = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Message.class);
                response.setResponse(lotteries);
                fetchData.receivedData(response);
            }
        };
        get(fetchData).requestLotteries(lotteryRequests.getLotteryRequests()).enqueue(super.getCallBack(onFetchData));

    }

    /**
     * Sends one lottery reservation and parses the reply into a single Message.
     */
    @Override
    public void requestLottery(LotteryReservationTeeTime reservation, final OnFetchData fetchData) {


        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Message m = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Message.class);
                response.setResponse(m);
                fetchData.receivedData(response);
            }
        };
        get(fetchData).requestLottery(reservation).enqueue(super.getCallBack(onFetchData));
    }

    /**
     * Sends a single-slot request and parses the reply into TeeSheetReservationResponse.
     */
    @Override
    public void reserve(TeeTimeReservationRequest request, final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                TeeSheetReservationResponse reservationResponse = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), TeeSheetReservationResponse.class);
                response.setResponse(reservationResponse);
                fetchData.receivedData(response);
            }
        };
        get(fetchData).reserve(request).enqueue(super.getCallBack(onFetchData));

    }

    /**
     * The multi-slot booking reply is used as an ArrayList of Message rather than the
     * TeeSheetReservationResponse that reserve gives.
     */
    @Override
    public void reserveNewTeeTime(TeeTimeMultiReservationRequest request, final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ArrayList<Message> messages = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Message.class);
                response.setResponse(messages);
                fetchData.receivedData(response);
            }
        };
        get(fetchData).reserveNewTeeTime(request).enqueue(super.getCallBack(onFetchData));

    }

    /**
     * This takes the same request type as the multi-slot unlockForReservation overload but uses a
     * separate remote call; its reply is reduced to a boolean by getBool in the same way.
     */
    @Override
    public void unlockForReservationForTeeTime(TeeTimeMultiReservationRequest request, final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse(NorthstarJSON.getBool(response.getResponse()));
                fetchData.receivedData(response);
            }
        };
        get(fetchData).unlockForReservationForTeeTime(request).enqueue(super.getCallBack(onFetchData));

    }

    /**
     * The whole MemberBuddy is sent, unlike deleteGuestFromTeetime, which sends only the id. The
     * reply becomes a Boolean.
     */
    @Override
    public void updateExternalGuest(MemberBuddy externalGuest, final OnFetchData fetchData) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Boolean.class));
                fetchData.receivedData(response);

            }
        };
        get(fetchData).updateExternalGuest(externalGuest).enqueue(super.getCallBack(onFetchData));
    }


}
