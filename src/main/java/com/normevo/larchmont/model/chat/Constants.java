/*
 * Abstract only so it cannot be instantiated; it holds the path prefixes inside the bucket.
 */
package com.normevo.larchmont.model.chat;

/**
 * Chat constants: where chat files are kept in the club's bucket.
 */
public abstract class Constants {

    public static final String CHAT_FILE_ROOT_PATH = "chat/";
    /**
     * Both sub-roots build on the root, giving chat/data/ and chat/groups/, and each ends in a
     * slash so a file name can be appended directly.
     */
    public static final String CHAT_FILE_ROOT_DATA = CHAT_FILE_ROOT_PATH + "data/";
    public static final String CHAT_FILE_ROOT_GROUP = CHAT_FILE_ROOT_PATH + "groups/";
}
