package com.normevo.larchmont.model.chat;

/**
 * What a chat message shares (the room converter's type, dao.sqlitedb.Converters); no class of the app
 * reads a member of it, so it holds none: the converters store and restore it as JSON.
 */
public class MessageShared {
}
