/*
 * Declares local storage operations for Client records: read all or by clientId, and add, update
 * or delete one.
 */
package com.normevo.larchmont.dao.chat;

import com.normevo.larchmont.coredata.Client;

import java.util.List;

public interface ClientDao {

    List<Client> getAllClients();

    List<Client> getClientByClientId(int clientId);

    void addClient(Client client);

    void updateClient(Client client);

    void deleteClient(Client client);

}
