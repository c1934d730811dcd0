/*
 * Holds one shared instance that carries the current club and the signed-in member between
 * screens. Both values are null until their setters run, and each setter replaces the previous
 * value.
 */
package com.normevo.larchmont.dao;

import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.coredata.Member;

/**
 * Process-wide state of the session: the club the app talks to and the signed-in member.
 */
public class Configuration {
    /**
     * Created when the class loads, so getInstance never returns null and always returns this same
     * object.
     */
    private static final Configuration INSTANCE = new Configuration();

    private Client client;
    private Member member;

    public static Configuration getInstance() {
        return INSTANCE;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }
}
