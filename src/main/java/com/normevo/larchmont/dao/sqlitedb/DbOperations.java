/*
 * Routes each GenericDao call to the Room DAO that matches the record's runtime class, using the
 * static clientDao and memberDao on BaseApplication. Only Client and MemberCD are handled; for any
 * other type, save, update and delete do nothing and read returns null. create is save followed by
 * returning the same object, and deleteExtended is a plain delete.
 */
package com.normevo.larchmont.dao.sqlitedb;

import android.content.Context;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.coredata.MemberCD;

import java.util.List;

/**
 * Base of the local stores: create, read, update and delete of the app's Room records (Client,
 * MemberCD) through the DAOs that BaseApplication holds.
 */
public abstract class DbOperations<T> implements GenericDao<T> {
    protected final Context context;

    public DbOperations(Context context) {
        this.context = context;
    }

    @Override
    public T create(T model) {
        save(model);
        return model;
    }

    /** The stored record with the id of the given one, or null. */
    @Override
    @SuppressWarnings("unchecked")
    public T read(T model) {
        // A Client is matched by its client id alone; when several rows share that id, the first
        // row the DAO returns wins, and an empty result gives null.
        if (model instanceof Client) {
            List<Client> clients = BaseApplication.clientDao.getClientByClientId(((Client) model).getClientId());
            return clients.isEmpty() ? null : (T) clients.get(0);
        }
        if (model instanceof MemberCD) {
            // A MemberCD is found in two steps: load every member with its client id, then return
            // the first whose getMemberCDUK equals the given one; if none matches, the method
            // falls through to null.
            for (MemberCD memberCD : BaseApplication.memberDao.getMemberByClientId(((MemberCD) model).getClientId())) {
                if (memberCD.getMemberCDUK().equals(((MemberCD) model).getMemberCDUK())) {
                    return (T) memberCD;
                }
            }
        }
        return null;
    }

    @Override
    public T update(T model) {
        if (model instanceof Client) {
            BaseApplication.clientDao.updateClient((Client) model);
        } else if (model instanceof MemberCD) {
            BaseApplication.memberDao.updateMember((MemberCD) model);
        }
        return model;
    }

    @Override
    public void save(T model) {
        if (model instanceof Client) {
            BaseApplication.clientDao.addClient((Client) model);
        } else if (model instanceof MemberCD) {
            BaseApplication.memberDao.addMember((MemberCD) model);
        }
    }

    @Override
    public void delete(T model) {
        if (model instanceof Client) {
            BaseApplication.clientDao.deleteClient((Client) model);
        } else if (model instanceof MemberCD) {
            BaseApplication.memberDao.deleteMember((MemberCD) model);
        }
    }

    @Override
    public void deleteExtended(T model) {
        delete(model);
    }
}
