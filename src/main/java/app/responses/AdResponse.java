package app.responses;

/**
 * The ad service's reply to one request.
 */
public class AdResponse {
}
