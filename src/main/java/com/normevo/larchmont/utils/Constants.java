/*
 * Holds the fixed texts the AI assistant screens show when the assistant's service fails or cannot
 * be reached. It also holds the parameter names read from an assistant reply that shares or
 * unshares a calendar item. All of them are plain static strings, shown or compared as they are.
 */
package com.normevo.larchmont.utils;

/**
 * Texts of the AI assistant screens.
 */
public class Constants {
    /** Said when the assistant's service fails (status 500) and no answer came back. */
    public static final String QNA_PAIRS = "Sorry, the assistant has no answer right now.";
    /** Shown when the assistant's service could not be reached. */
    public static final String MESSAGE_ERROR = "Could not reach the assistant. Please try again.";
    /**
     * Names of the parameters of an assistant reply that shares a calendar item (ApiAiChatFragment):
     * the item's id, its type's number and name (calendar types: 1 Events), and what to do with it,
     * INVITATION or anything else to unshare it.
     */
    public static final String REFERENCE_ID = "referenceId";
    public static final String REFERENCE_TYPE_ID = "referenceTypeId";
    public static final String REFERENCE_TYPE = "referenceType";
    public static final String ACTION = "action";
    public static final String INVITATION = "invitation";
}
