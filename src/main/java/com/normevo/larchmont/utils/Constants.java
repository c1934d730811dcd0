package com.normevo.larchmont.utils;

/**
 * Texts of the AI assistant screens.
 */
public class Constants {
    /** Said when the assistant's service fails (status 500) and no answer came back. */
    public static final String QNA_PAIRS = "Sorry, the assistant has no answer right now.";
    /** Shown when the assistant's service could not be reached. */
    public static final String MESSAGE_ERROR = "Could not reach the assistant. Please try again.";
}
