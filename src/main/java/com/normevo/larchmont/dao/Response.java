/*
 * The uniform result the operations hand back: a status code, a payload of any type and a message.
 * Callers test isValid(), which is true only for SUCCESS; a new envelope has a null code and
 * therefore counts as failed.
 */
package com.normevo.larchmont.dao;

/**
 * The envelope of every reply of the club's server: responseCode "20" is success, "00" failure,
 * response the payload and responseMessage the text shown to the member.
 */
public class Response {
    public static final String SUCCESS = "20";
    public static final String FAILURE = "00";

    private String responseCode;
    private Object response;
    private String responseMessage;

    public Response() {
    }

    /** A failed envelope carrying the given message. */
    public Response(String message) {
        // A String argument picks this constructor over Response(Object) because it is the more
        // specific match. So new Response("text") is a failure carrying that message, not a
        // success carrying the text.
        setErrorMessage(message);
    }

    /** The answer of a source that cannot serve the call. */
    public static Response invalidDataSource() {
        Response response = new Response();
        response.setErrorMessage("Invalid data source");
        return response;
    }

    public boolean isValid() {
        return SUCCESS.equals(responseCode);
    }

    /** Marks the envelope failed with the given message. */
    public void setErrorMessage(String message) {
        responseCode = FAILURE;
        responseMessage = message;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    // activities
    /** A successful envelope carrying the payload. */
    public Response(Object response) {
        // Overloads are chosen by static type, so an argument declared as Object reaches this
        // constructor and gives success, even if it holds a String at run time.
        this.responseCode = SUCCESS;
        this.response = response;
    }
}
