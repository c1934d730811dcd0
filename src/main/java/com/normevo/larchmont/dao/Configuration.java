package com.normevo.larchmont.dao;

import com.normevo.larchmont.coredata.Client;

/**
 * Process-wide state of the session: the club the app talks to.
 */
public class Configuration {
    private static final Configuration INSTANCE = new Configuration();

    private Client client;

    public static Configuration getInstance() {
        return INSTANCE;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }
}
