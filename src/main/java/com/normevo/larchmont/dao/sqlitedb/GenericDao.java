/*
 * Generic create, read, update and delete contract over a record type T, implemented by
 * DbOperations, which dispatches on the record's class.
 */
package com.normevo.larchmont.dao.sqlitedb;

/**
 * Create, read, update and delete of one kind of record.
 */
public interface GenericDao<T> {
    T create(T model);

    T read(T model);

    T update(T model);

    void save(T model);

    void delete(T model);

    void deleteExtended(T model);
}
