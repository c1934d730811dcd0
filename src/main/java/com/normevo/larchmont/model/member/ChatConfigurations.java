package com.normevo.larchmont.model.member;

/**
 * The club's chat settings.
 */
public class ChatConfigurations {
}
