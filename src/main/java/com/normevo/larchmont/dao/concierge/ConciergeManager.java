/*
 * Cancels and loads a member's concierge reservations. Loading and the generic cancel go straight
 * to the ConciergeOperations implementation, which Operations supplies once in the constructor.
 * cancelReservation instead reads the reservation's activity type and builds a request for the
 * matching module manager (events, tee times, spa, dining or activities). Each call creates that
 * manager with the stored Context, and any other type falls back to the generic cancel. Every
 * branch first reads the current member from Configuration, so a member must be loaded before any
 * cancel, and each result reaches the caller's OnFetchData.
 */
package com.normevo.larchmont.dao.concierge;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Operations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.activities.ActivitiesManager;
import com.normevo.larchmont.dao.activities.ActivitiesReservationRequest;
import com.normevo.larchmont.dao.activities.ActivityReservation;
import com.normevo.larchmont.dao.dining.DiningManager;
import com.normevo.larchmont.dao.dining.model.DiningReservation;
import com.normevo.larchmont.dao.dining.model.DiningReservationRequest;
import com.normevo.larchmont.dao.dining.model.RequestHeader;
import com.normevo.larchmont.dao.events.EventManagerExtended;
import com.normevo.larchmont.dao.events.MemberEventReservation;
import com.normevo.larchmont.dao.spa.SpaManager;
import com.normevo.larchmont.dao.spa.SpaReservation;
import com.normevo.larchmont.dao.spa.SpaReservationModelRequest;
import com.normevo.larchmont.dao.teetime.ReservationTeeTime;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;
import com.normevo.larchmont.dao.teetime.TeeTimeManager;
import com.normevo.larchmont.dao.teetime.TeeTimeReservationRequest;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

/**
 * A manager class for Concierge reservations.
 */

public class ConciergeManager {

    /**
     * Chosen once by Operations.getConciergeOperations() at construction; every load method and
     * the default cancel path go through it.
     */
    private final ConciergeOperations conciergeOperations;
    /**
     * Used only to construct the per-module managers during cancellation, both single and batch.
     */
    private final Context context;

    public ConciergeManager(Context context) {
        this.context=context;
        this.conciergeOperations = Operations.getConciergeOperations();
    }

    /**
     * Generic cancel: hands the reservation to the operations layer as given; the default branch
     * of cancelReservation sets the member id before calling here.
     */
    public void cancelConciergeReservation(ConciergeReservation conciergeReservation, OnFetchData onFetchData) {
        conciergeOperations.cancelConciergeReservation(conciergeReservation,onFetchData);
    }

    /**
     * Routes a single cancellation by getActivityType(). Each branch copies only the fields its
     * module needs from the concierge reservation into a fresh module request, and forwards that
     * module's Response to onFetchData unchanged.
     */
    public void cancelReservation(final ConciergeReservation conciergeReservation, final OnFetchData onFetchData)
    {
        switch(conciergeReservation.getActivityType()) {

            // events
            case 23:
            {

                // Events cancel by member id and reservation id only; the MemberEventReservation
                // just carries those two values into cancelEventReservationExtended.
                MemberEventReservation memberEventReservation=new MemberEventReservation();
                memberEventReservation.setReservationId(conciergeReservation.getReservationId());
                memberEventReservation.setMemberId(Configuration.getInstance().getMember().getMemberId());
                new EventManagerExtended(context).cancelEventReservationExtended(memberEventReservation.getMemberId(), memberEventReservation.getReservationId(),
                        new OnFetchData() {
                            @Override
                            public void receivedData(Response data) {
                                onFetchData.receivedData(data);
                            }
                        });
            }
            break;

            // tee times
            case 21:
            {
                // The header carries the logged-in member and the tee time carries the reservation
                // id; isDeleteForMeEnabled becomes the request's cancel-for-me-only flag.
                SheetRequestHeader sheetRequestHeaderReq=new SheetRequestHeader();
                ReservationTeeTime reservationTeeTime =new ReservationTeeTime();
                sheetRequestHeaderReq.setMemberId(Configuration.getInstance().getMember().getMemberId());
                reservationTeeTime.setReservationId(conciergeReservation.getReservationId());
                TeeTimeReservationRequest sheetAndReservations = new TeeTimeReservationRequest(sheetRequestHeaderReq,reservationTeeTime);
                sheetAndReservations.setCancelForMeOnly(conciergeReservation.isDeleteForMeEnabled());
                TeeTimeManager teeTimeManager= new TeeTimeManager(context);
                // Lottery requests use a separate call that takes only the id as a string, so
                // reservation id 4512 is sent as "4512".
                if(conciergeReservation.isLotteryRequest()){
                    teeTimeManager.cancelLotteryRequests(conciergeReservation.getReservationId() + "", new OnFetchData(){

                        @Override
                        public void receivedData(Response data) {
                            onFetchData.receivedData(data);
                        }

                    });
                }else{
                    teeTimeManager.cancelReservation(sheetAndReservations, new OnFetchData() {

                        @Override
                        public void receivedData(Response data) {
                            onFetchData.receivedData(data);
                        }

                    });
                }
            }
            break;

            // spa
            case 29:
            {

                // Sends the reservation id plus the caller's cancel text as the comment, under a
                // dining RequestHeader that carries the current member.
                SpaReservationModelRequest spaReservationModelRequest=null;
                RequestHeader requestHeader=new RequestHeader();
                SpaReservation spaReservation=new SpaReservation();
                requestHeader.setMemberId(Configuration.getInstance().getMember().getMemberId());
                spaReservation.setReservationId(conciergeReservation.getReservationId());
                spaReservation.setComment(conciergeReservation.getCancelReservationText());
                spaReservationModelRequest=new SpaReservationModelRequest(requestHeader,spaReservation);
                SpaManager spaManager=new SpaManager(context);
                spaManager.cancelSpaReservation(spaReservationModelRequest, new OnFetchData() {
                    @Override
                    public void receivedData(Response data) {
                        onFetchData.receivedData(data);
                    }
                });
            }
            break;

            // dining
            case 32:
            {
                // Two member ids are sent here: the header holds the logged-in member from
                // Configuration, while the reservation keeps the concierge reservation's own
                // member id and its location id.
                RequestHeader requestHeader=new RequestHeader();
                DiningReservation diningReservation=new DiningReservation();
                requestHeader.setMemberId(Configuration.getInstance().getMember().getMemberId());
                diningReservation.setReservationId(conciergeReservation.getReservationId());
                diningReservation.setMemberId(conciergeReservation.getMemberId());
                diningReservation.setLocationId(conciergeReservation.getLocationId());
                DiningReservationRequest diningReservationRequest=new DiningReservationRequest(requestHeader,diningReservation);
                DiningManager diningManager=new DiningManager(context);
                diningManager.cancelDiningReservation(diningReservationRequest, new OnFetchData() {
                    @Override
                    public void receivedData(Response data) {
                        onFetchData.receivedData(data);
                    }
                });
            }
            break;

            // activities
            case 210:
            {
                // The header gets module id 210, the same value as this branch's activity type.
                // The ignore-warning flag and the cancel text are copied from the concierge
                // reservation onto the activity reservation.
                SheetRequestHeader sheetRequestHeaderReq=new SheetRequestHeader();
                ActivityReservation activityReservation=new ActivityReservation();
                sheetRequestHeaderReq.setMemberId(Configuration.getInstance().getMember().getMemberId());
                sheetRequestHeaderReq.setModuleId(210);
                activityReservation.setReservationId(conciergeReservation.getReservationId());
                activityReservation.setIgnoreWarning(conciergeReservation.isIgnoreWarning());
                ActivitiesReservationRequest activitiesReservationRequest=new ActivitiesReservationRequest();
                activitiesReservationRequest.setReservationActivities(activityReservation);
                activitiesReservationRequest.setSheetRequestHeader(sheetRequestHeaderReq);
                activityReservation.setCancelReservationText(conciergeReservation.getCancelReservationText());
                ActivitiesManager activitiesManager=new ActivitiesManager(context);
                activitiesManager.cancelReservation(activitiesReservationRequest, new OnFetchData() {
                    @Override
                    public void receivedData(Response data) {
                        onFetchData.receivedData(data);
                    }
                });

            }
            break;

            // Any other activity type modifies the passed-in reservation by stamping the current
            // member id on it, then uses the generic concierge cancel.
            default:
            {
                conciergeReservation.setMemberId(Configuration.getInstance().getMember().getMemberId());
                cancelConciergeReservation(conciergeReservation,onFetchData);
            }
            break;

        }
    }


    /**
     * Batch-cancels tee times in one request, putting every reservation id into a single list
     * under one member header. The first reservation alone decides the cancel-for-me-only flag and
     * whether the whole batch is treated as lottery requests.
     */
    public void cancelReservations(ArrayList<ConciergeReservation> conciergeReservation, final OnFetchData onFetchData)
    {
        SheetRequestHeader sheetRequestHeaderReq=new SheetRequestHeader();
        sheetRequestHeaderReq.setMemberId(Configuration.getInstance().getMember().getMemberId());
        ArrayList<ReservationTeeTime> reservationTeeTimes=new ArrayList<>();
        for(int i=0;i<conciergeReservation.size();i++) {
            ReservationTeeTime reservationTeeTime=new ReservationTeeTime();
            reservationTeeTime.setReservationId(conciergeReservation.get(i).getReservationId());
            reservationTeeTimes.add(reservationTeeTime);
        }
        TeeTimeReservationRequest sheetAndReservations = new TeeTimeReservationRequest(sheetRequestHeaderReq,reservationTeeTimes);
        // An empty list throws IndexOutOfBoundsException here, before any network call is made.
        sheetAndReservations.setCancelForMeOnly(conciergeReservation.get(0).isDeleteForMeEnabled());
        final TeeTimeManager teeTimeManager=new TeeTimeManager(context);
        if(conciergeReservation.get(0).isLotteryRequest()){
            String lotteryId= conciergeReservation.get(0).getReservationId() + "";
            if(conciergeReservation.size()>0){
                // For a lottery batch, the single id from element 0 is replaced by the string that
                // Utilities.getLotteryIdsFromConciergeReservations builds from the whole list.
                lotteryId= Utilities.getLotteryIdsFromConciergeReservations(conciergeReservation);
            }
            teeTimeManager.cancelLotteryRequests(lotteryId, new OnFetchData(){

                @Override
                public void receivedData(Response data) {
                    onFetchData.receivedData(data);
                }

            });
        }else{
            // A non-lottery batch sends the combined request holding every collected tee time.
            teeTimeManager.cancelReservation(sheetAndReservations, new OnFetchData() {

                @Override
                public void receivedData(Response data) {
                    onFetchData.receivedData(data);
                }

            });

        }
    }



    /**
     * Passes privilegeId into getConciergeReservations, whose interface parameter is named
     * memberId.
     */
    public void getClubActivityReservations(int privilegeId, OnFetchData onFetchData) {
        conciergeOperations.getConciergeReservations(privilegeId,onFetchData);
    }
    /**
     * This and the next two loads do no local work; the operations implementation parses the
     * result and delivers it.
     */
    public void getConciergeReservationsNew(int memberId, OnFetchData onFetchData) {
        conciergeOperations.getConciergeReservationsNew(memberId,onFetchData);
    }

    public void loadMemberReservations(int memberId, final OnFetchData onFetchData) {
        conciergeOperations.loadMemberReservations(memberId,onFetchData);
    }

    public void loadTodaysMemberReservations(int memberId, OnFetchData onFetchData) {
        conciergeOperations.loadTodaysMemberReservations(memberId,onFetchData);
    }

}
