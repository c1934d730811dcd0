/*
 * Fetches a member's statement data over the network and turns each raw payload into a typed model
 * before handing it to the caller. Each method builds an inner OnFetchData that replaces the
 * Response payload with the result of NorthstarJSON.getJsonEncodedObjectGson for the expected
 * class, then forwards that same Response to the caller's OnFetchData. The request comes from the
 * object returned by super.get(caller) and is enqueued with super.getCallBack(inner), so decoding
 * runs only when the base class invokes the inner callback. Most transaction-detail methods look
 * up the transaction's reference id. When that id is -1, they make no request and instead deliver
 * a locally built Response holding either null or the transaction itself.
 */
package com.normevo.larchmont.dao.statement;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.model.MinimumService;
import com.normevo.larchmont.model.accounting.Adjustment;
import com.normevo.larchmont.model.accounting.AutomatedCharge;
import com.normevo.larchmont.model.accounting.Check;
import com.normevo.larchmont.model.accounting.Function;
import com.normevo.larchmont.model.accounting.MemberCharge;
import com.normevo.larchmont.model.accounting.MemberFinance;
import com.normevo.larchmont.model.accounting.SectionDiscountedCharge;
import com.normevo.larchmont.model.marina.MarinaReservation;
import com.normevo.larchmont.model.payment.Payment;
import com.normevo.larchmont.model.poa.Assignment;
import com.normevo.larchmont.model.rooms.RoomReservation;
import com.normevo.larchmont.utils.NorthstarJSON;

import java.util.ArrayList;

/**
 * Holds no state of its own beyond what NetworkOperations keeps. Every method follows the same
 * wrap-decode-forward pattern, differing only in the endpoint called and the class decoded.
 */
public class StatementOperationsNorthstarJSON extends NetworkOperations implements StatementOperations {

    public StatementOperationsNorthstarJSON(Client clientLoc){
        // The client is handed to NetworkOperations, which builds the request objects used by
        // every method here through super.get.
        super(clientLoc);
    }


    @Override
    public void loadCreditBooks(MemberCreditBookSearchCriteria criteria, OnFetchData data) {
        // The wrapper callback captures the caller's callback, so the caller only ever sees
        // payloads that have already been decoded into MemberCreditBook objects.
        OnFetchData callBack=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The helper is given the element class, but its result is cast to ArrayList. If
                // the decoded value is not a list, the cast throws ClassCastException inside this
                // callback, and the caller's callback is never reached.
                response.setResponse((ArrayList<MemberCreditBook>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),MemberCreditBook.class));
                // The caller receives the very Response instance whose payload was just replaced.
                // Anything else the base class stored on it is forwarded unchanged.
                data.receivedData(response);
            }
        };
        // super.get receives the caller's callback, while enqueue receives the decoding wrapper
        // through getCallBack. Keep both arguments in place when adding a new call.
        super.get(data).getCreditBooks(criteria).enqueue(super.getCallBack(callBack));
    }

    @Override
    public void loadRecentActivity(int id, OnFetchData data) {
        OnFetchData callBack=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Recent activity decodes into a single Statement, the same model that
                // loadStatement produces for a dated statement.
                response.setResponse((Statement) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),Statement.class));
                data.receivedData(response);
            }
        };
        // The int id is sent as its decimal string; for example, 42 becomes "42".
        super.get(data).getRecentActivity(Integer.toString(id)).enqueue(super.getCallBack(callBack));
    }
    @Override
    public void loadRecentMinimums(int id, OnFetchData data) {
        OnFetchData callBack=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Decoded as a list of MinimumService, using the same
                // element-class-plus-ArrayList-cast pattern as the credit books.
                response.setResponse((ArrayList<MinimumService>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),MinimumService.class));
                data.receivedData(response);
            }
        };
        super.get(data).getRecentMinimums(Integer.toString(id)).enqueue(super.getCallBack(callBack));
    }

    @Override
    public void loadStatement(int id, String statementDate, OnFetchData data) {
        OnFetchData callBack=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse((Statement) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),Statement.class));
                data.receivedData(response);
            }
        };
        // statementDate is passed on exactly as given; no formatting, parsing or null check
        // happens here.
        super.get(data).getStatement(Integer.toString(id), statementDate).enqueue(super.getCallBack(callBack));
    }

    @Override
    public void loadStatementBytes(int id, String statementDate, Integer option, OnFetchData data) {
        OnFetchData callBack=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The statement content is decoded as a String rather than a byte array, so the
                // caller receives text and must do any conversion to bytes itself.
                response.setResponse((String) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),String.class));
                data.receivedData(response);
            }
        };
        // The id, date and option are bundled into one PrintService request body. option is a
        // boxed Integer and may be null; it is passed along unchanged.
        PrintService printService = new PrintService(id,statementDate,option);
        super.get(data).getStatementsInBytes(printService).enqueue(super.getCallBack(callBack));
    }

    @Override
    public void loadStatementTransactionDetailAsAdjustment(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        // The reference id links the statement line to its source record. The value -1 selects the
        // local fallback below instead of a network lookup.
        int id = statementTransaction.getReferenceId();
        if(id!=-1){
            OnFetchData callBack=new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    response.setResponse((Adjustment) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),Adjustment.class));
                    onFetchData.receivedData(response);
                }
            };
            super.get(onFetchData).getAdjustment(Integer.toString(id)).enqueue(super.getCallBack(callBack));
        }
        else
        {
            // The fallback Response is built here, not by the network layer, and the callback
            // fires synchronously. As a result, the caller's receivedData runs before this method
            // returns.
            Response response = new Response();
            // Unlike most of its siblings, this fallback returns the StatementTransaction itself
            // rather than null. The caller must therefore check whether the payload is an
            // Adjustment or a StatementTransaction.
            response.setResponse(statementTransaction);
            onFetchData.receivedData(response);
        }
    }

    @Override
    public void loadStatementTransactionDetailAsAutomatedCharge(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        int id = statementTransaction.getReferenceId();
        if(id!=-1){
            OnFetchData callBack=new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    response.setResponse((AutomatedCharge) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),AutomatedCharge.class));
                    onFetchData.receivedData(response);
                }
            };
            super.get(onFetchData).getAutomatedCharge(Integer.toString(id)).enqueue(super.getCallBack(callBack));
        }
        else
        {
            Response response = new Response();
            // A missing reference yields a null payload, so callers must handle null before
            // casting to AutomatedCharge.
            response.setResponse(null);
            onFetchData.receivedData(response);
        }
    }

    @Override
    public void loadStatementTransactionDetailAsBanquetFunctionCheck(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        // This variant never contacts the server. It always echoes the transaction back through a
        // freshly built Response, synchronously.
        Response response = new Response();
        response.setResponse(statementTransaction);
        onFetchData.receivedData(response);
    }

    @Override
    public void loadStatementTransactionDetailAsBanquetFunctionDeposit(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        int id = statementTransaction.getReferenceId();
        if(id!=-1){
            OnFetchData callBack=new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    response.setResponse((Function) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),Function.class));
                    onFetchData.receivedData(response);
                }
            };
            // Deposit lookups go through getBenquetByDeposit and decode into the Function model.
            super.get(onFetchData).getBenquetByDeposit(Integer.toString(id)).enqueue(super.getCallBack(callBack));
        }
        else
        {
            Response response = new Response();
            response.setResponse(null);
            onFetchData.receivedData(response);
        }
    }

    @Override
    public void loadStatementTransactionDetailAsBanquetFunctionFolio(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        int id = statementTransaction.getReferenceId();
        if(id!=-1){
            OnFetchData callBack=new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // The folio lookup decodes into the same Function class as the deposit lookup;
                    // only the endpoint differs.
                    response.setResponse((Function) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),Function.class));
                    onFetchData.receivedData(response);
                }
            };
            super.get(onFetchData).getBenquetByFolioPaymentId(Integer.toString(id)).enqueue(super.getCallBack(callBack));
        }
        else
        {
            Response response = new Response();
            response.setResponse(null);
            onFetchData.receivedData(response);
        }
    }

    @Override
    public void loadStatementTransactionDetailAsBillRunCharge(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        // This method has no -1 check, so a transaction without a reference still triggers a
        // request, with the id sent as "-1".
        int id = statementTransaction.getReferenceId();
        OnFetchData callBack=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse((MemberCharge) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),MemberCharge.class));
                onFetchData.receivedData(response);
            }
        };
        super.get(onFetchData).getCharge(Integer.toString(id)).enqueue(super.getCallBack(callBack));
    }

    @Override
    public void loadStatementTransactionDetailAsCheck(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        int id = statementTransaction.getReferenceId();
        if(id!=-1){
            OnFetchData callBack=new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    response.setResponse((Check) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),Check.class));
                    onFetchData.receivedData(response);
                }
            };
            super.get(onFetchData).getCheckDetail(Integer.toString(id)).enqueue(super.getCallBack(callBack));
        }
        else
        {
            Response response = new Response();
            response.setResponse(null);
            onFetchData.receivedData(response);
        }
    }

    @Override
    public void loadStatementTransactionDetailAsFinanceCharge(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        int id = statementTransaction.getReferenceId();
        if(id!=-1){
            OnFetchData callBack=new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    response.setResponse((MemberFinance) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),MemberFinance.class));
                    onFetchData.receivedData(response);
                }
            };
            super.get(onFetchData).getFinanceCharge(Integer.toString(id)).enqueue(super.getCallBack(callBack));
        }
        else
        {
            Response response = new Response();
            response.setResponse(null);
            onFetchData.receivedData(response);
        }
    }

    @Override
    public void loadStatementTransactionDetailAsMarinaDeposit(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        int id = statementTransaction.getReferenceId();
        if(id!=-1){
            OnFetchData callBack=new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // The fully qualified name refers to the same MarinaReservation class that is
                    // imported above.
                    response.setResponse((com.normevo.larchmont.model.marina.MarinaReservation) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), MarinaReservation.class));
                    onFetchData.receivedData(response);
                }
            };
            super.get(onFetchData).getMarinaReservationByDeposit(Integer.toString(id)).enqueue(super.getCallBack(callBack));
        }
        else
        {
            Response response = new Response();
            response.setResponse(null);
            onFetchData.receivedData(response);
        }
    }

    @Override
    public void loadStatementTransactionDetailAsMarinaFolio(StatementTransaction statementTransaction, OnFetchData callBack) {
        int id = statementTransaction.getReferenceId();
        if(id!=-1){
                OnFetchData o= new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    response.setResponse((MarinaReservation) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), MarinaReservation.class));
                    callBack.receivedData(response);
                }
            };
            // super.get again takes the caller's callback, and the wrapper o is the one passed
            // through getCallBack.
            super.get(callBack).getFolioByPaymentId(Integer.toString(id)).enqueue(super.getCallBack(o));
        }
        else
        {
            Response response = new Response();
            response.setResponse(null);
            callBack.receivedData(response);
        }
    }

    @Override
    public void loadStatementTransactionDetailAsPOADeposit(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        int id = statementTransaction.getReferenceId();
        if(id!=-1){
            OnFetchData callBack=new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // POA deposit and POA folio both decode into Assignment; they differ only in
                    // which endpoint is queried.
                    response.setResponse((Assignment) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),Assignment.class));
                    onFetchData.receivedData(response);
                }
            };
            super.get(onFetchData).getPoAAssignmentByDeposit(Integer.toString(id)).enqueue(super.getCallBack(callBack));
        }
        else
        {
            Response response = new Response();
            response.setResponse(null);
            onFetchData.receivedData(response);
        }
    }

    @Override
    public void loadStatementTransactionDetailAsPOAFolio(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        int id = statementTransaction.getReferenceId();
        if(id!=-1){
            OnFetchData callBack=new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    response.setResponse((Assignment) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),Assignment.class));
                    onFetchData.receivedData(response);
                }
            };
            super.get(onFetchData).getAssignmentByFolioPaymentId(Integer.toString(id)).enqueue(super.getCallBack(callBack));
        }
        else
        {
            Response response = new Response();
            response.setResponse(null);
            onFetchData.receivedData(response);
        }
    }

    @Override
    public void loadStatementTransactionDetailAsPayment(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        int id = statementTransaction.getReferenceId();
        if(id!=-1){
            OnFetchData callBack=new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // Decoded as a single Payment, even though the endpoint method is named
                    // getPayments.
                    response.setResponse((Payment) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),Payment.class));
                    onFetchData.receivedData(response);
                }
            };
            super.get(onFetchData).getPayments(Integer.toString(id)).enqueue(super.getCallBack(callBack));
        }
        else
        {
            Response response = new Response();
            // As with adjustments, a missing reference returns the StatementTransaction itself
            // rather than null.
            response.setResponse(statementTransaction);
            onFetchData.receivedData(response);
        }
    }

    @Override
    public void loadStatementTransactionDetailAsRoomsDeposit(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        int id = statementTransaction.getReferenceId();
        if(id!=-1){
            OnFetchData callBack=new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // Room deposit and room folio lookups both decode into RoomReservation.
                    response.setResponse((RoomReservation) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),RoomReservation.class));
                    onFetchData.receivedData(response);
                }
            };
            super.get(onFetchData).getRoomsReservationByDeposit(Integer.toString(id)).enqueue(super.getCallBack(callBack));
        }
        else
        {
            Response response = new Response();
            response.setResponse(null);
            onFetchData.receivedData(response);
        }
    }

    @Override
    public void loadStatementTransactionDetailAsRoomsFolio(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        int id = statementTransaction.getReferenceId();
        if(id!=-1){
            OnFetchData callBack=new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    response.setResponse((RoomReservation) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),RoomReservation.class));
                    onFetchData.receivedData(response);
                }
            };
            super.get(onFetchData).getRoomsReservationByFolioPaymentId(Integer.toString(id)).enqueue(super.getCallBack(callBack));
        }
        else
        {
            Response response = new Response();
            response.setResponse(null);
            onFetchData.receivedData(response);
        }
    }

    @Override
    public void loadStatementTransactionDetailAsSectionCharge(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        int id = statementTransaction.getReferenceId();
        if(id!=-1){
            OnFetchData callBack=new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // Section charges decode into SectionDiscountedCharge.
                    response.setResponse((SectionDiscountedCharge) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),SectionDiscountedCharge.class));
                    onFetchData.receivedData(response);
                }
            };
            super.get(onFetchData).getSectionCharge(Integer.toString(id)).enqueue(super.getCallBack(callBack));
        }
        else
        {
            Response response = new Response();
            response.setResponse(null);
            onFetchData.receivedData(response);
        }
    }

    @Override
    public void loadStatements(int id, OnFetchData data) {
        OnFetchData callBack=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Statement dates come back as a list of Statement objects, cast to ArrayList in
                // the same way as the credit books.
                response.setResponse((ArrayList<Statement>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),Statement.class));
                data.receivedData(response);
            }
        };
        super.get(data).getStatementDates(Integer.toString(id)).enqueue(super.getCallBack(callBack));
    }
}
