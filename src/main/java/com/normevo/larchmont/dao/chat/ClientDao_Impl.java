/*
 * Stores Client rows in the local Room database and reads them back. The constructor builds three
 * reusable statement adapters, one each for insert, delete and update, which bind a Client's
 * fields into SQL positional parameters. Each write method runs one adapter inside a transaction
 * that commits only when the adapter returns normally. The two queries share one cursor-to-Client
 * mapping: column indexes are found by name once, each row is then copied field by field into a
 * new Client, and the cursor and statement are released in a finally block.
 */
package com.normevo.larchmont.dao.chat;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.normevo.larchmont.coredata.Client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Works through raw adapter types, so unchecked warnings are silenced for the whole class; each
 * adapter's Object bind forwards to its typed Client bind.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ClientDao_Impl implements ClientDao {
    // Database that every statement and transaction here runs against; all three adapters built in
    // the constructor share it.
    private final RoomDatabase __db;

    // Reusable INSERT OR REPLACE statement for one Client; only addClient uses it.
    private final EntityInsertionAdapter __insertionAdapterOfClient;

    // Reusable delete keyed on clientId; only deleteClient uses it.
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfClient;

    // Reusable full-row update keyed on clientId; only updateClient uses it.
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfClient;

    // Builds the adapters once, up front, so each write method only binds values and executes.
    // Inside each adapter, the SQL text and the bind order must stay in step with each other and
    // with the Client table columns.
    public ClientDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfClient = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // Lists 25 columns and 25 placeholders in matching order. Because of OR REPLACE,
                // an insert that hits a uniqueness conflict deletes the conflicting row and
                // inserts this one instead of failing, so addClient also overwrites an existing
                // matching row.
                return "INSERT OR REPLACE INTO `Client` (`clientId`,`clientName`,`uniqueId`,`protocol`,`clientServer`,`clientServerPort`,`clientAdminEmail`,`applicationName`,`urlExt`,`isDataHolder`,`status`,`version`,`dataSourceType`,`isDefault`,`servicesRoot`,`applicationRootUrl`,`freshdeskURL`,`freshdeskAPIKey`,`freshdeskAPIPassword`,`validationCode`,`publicKey`,`companyId`,`siteId`,`unit`,`tenantId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds positions 1 to 25 in the same order as the column list. Reference-typed
            // getters are checked and bound as SQL NULL when null, while int getters are bound
            // directly. Example: a Client with clientId 7, clientName null and clientServerPort
            // 8080 binds 1=7, 2=NULL and 6=8080.
            public void bind(SupportSQLiteStatement statement, Client entity) {
                statement.bindLong(1, entity.getClientId());
                if (entity.getClientName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getClientName());
                }
                if (entity.getUniqueId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getUniqueId());
                }
                if (entity.getProtocol() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getProtocol());
                }
                if (entity.getClientServer() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getClientServer());
                }
                // The port is a boxed Integer, so it is null-checked before unboxing; calling
                // intValue on null would throw.
                if (entity.getClientServerPort() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getClientServerPort().intValue());
                }
                if (entity.getClientAdminEmail() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getClientAdminEmail());
                }
                if (entity.getApplicationName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getApplicationName());
                }
                if (entity.getUrlExt() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getUrlExt());
                }
                // Int fields such as isDataHolder have no null case and are stored as their
                // numeric value, 0 included.
                statement.bindLong(10, entity.getIsDataHolder());
                if (entity.getStatus() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getStatus());
                }
                // Positions 12 to 14 are plain ints bound back to back, matching version,
                // dataSourceType and isDefault in the column list.
                statement.bindLong(12, entity.getVersion());
                statement.bindLong(13, entity.getDataSourceType());
                statement.bindLong(14, entity.getIsDefault());
                if (entity.getServicesRoot() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getServicesRoot());
                }
                if (entity.getApplicationRootUrl() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getApplicationRootUrl());
                }
                if (entity.getFreshdeskURL() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getFreshdeskURL());
                }
                // Positions 17 to 21 follow the same null-or-string pattern; an empty string is
                // stored as empty text, not as NULL.
                if (entity.getFreshdeskAPIKey() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getFreshdeskAPIKey());
                }
                if (entity.getFreshdeskAPIPassword() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getFreshdeskAPIPassword());
                }
                if (entity.getValidationCode() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getValidationCode());
                }
                if (entity.getPublicKey() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getPublicKey());
                }
                // companyId and siteId are ints bound directly, so a value of 0 is stored as 0
                // rather than NULL.
                statement.bindLong(22, entity.getCompanyId());
                statement.bindLong(23, entity.getSiteId());
                if (entity.getUnit() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getUnit());
                }
                // tenantId fills the last placeholder. Adding a column means extending the SQL and
                // this sequence together; otherwise later positions shift.
                statement.bindLong(25, entity.getTenantId());
            }

            // Entry point the base adapter calls with an untyped entity; the cast throws
            // ClassCastException for anything that is not a Client.
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bind(statement, (Client) entity);
            }
        };
        this.__deletionAdapterOfClient = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                // Matches only on clientId, so the rest of the passed Client is ignored. If no row
                // has that clientId, nothing is deleted and no error is raised.
                return "DELETE FROM `Client` WHERE `clientId` = ?";
            }

            public void bind(SupportSQLiteStatement statement, Client entity) {
                // The single placeholder gets the clientId; a Client with clientId 7 deletes the
                // row whose clientId is 7.
                statement.bindLong(1, entity.getClientId());
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                // Same cast-and-forward bridge as in the insert adapter, here narrowing to the
                // delete binding.
                bind(statement, (Client) entity);
            }
        };
        this.__updateAdapterOfClient = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                // Rewrites all 25 columns of the row whose clientId equals the 26th placeholder.
                // Because of OR REPLACE, if the new values collide with another row on a
                // uniqueness constraint, that other row is removed instead of the update failing.
                return "UPDATE OR REPLACE `Client` SET `clientId` = ?,`clientName` = ?,`uniqueId` = ?,`protocol` = ?,`clientServer` = ?,`clientServerPort` = ?,`clientAdminEmail` = ?,`applicationName` = ?,`urlExt` = ?,`isDataHolder` = ?,`status` = ?,`version` = ?,`dataSourceType` = ?,`isDefault` = ?,`servicesRoot` = ?,`applicationRootUrl` = ?,`freshdeskURL` = ?,`freshdeskAPIKey` = ?,`freshdeskAPIPassword` = ?,`validationCode` = ?,`publicKey` = ?,`companyId` = ?,`siteId` = ?,`unit` = ?,`tenantId` = ? WHERE `clientId` = ?";
            }

            public void bind(SupportSQLiteStatement statement, Client entity) {
                // Positions 1 to 25 mirror the insert binding exactly, so both must change
                // together when a column is added.
                statement.bindLong(1, entity.getClientId());
                if (entity.getClientName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getClientName());
                }
                if (entity.getUniqueId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getUniqueId());
                }
                if (entity.getProtocol() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getProtocol());
                }
                if (entity.getClientServer() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getClientServer());
                }
                if (entity.getClientServerPort() == null) {
                    statement.bindNull(6);
                } else {
                    // Same guarded unboxing as in the insert path: a null port becomes SQL NULL
                    // instead of throwing.
                    statement.bindLong(6, entity.getClientServerPort().intValue());
                }
                if (entity.getClientAdminEmail() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getClientAdminEmail());
                }
                if (entity.getApplicationName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getApplicationName());
                }
                if (entity.getUrlExt() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getUrlExt());
                }
                // isDataHolder through isDefault, and the ids further down, are primitive ints, so
                // this update can never write NULL into those columns.
                statement.bindLong(10, entity.getIsDataHolder());
                if (entity.getStatus() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getStatus());
                }
                statement.bindLong(12, entity.getVersion());
                statement.bindLong(13, entity.getDataSourceType());
                statement.bindLong(14, entity.getIsDefault());
                if (entity.getServicesRoot() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getServicesRoot());
                }
                if (entity.getApplicationRootUrl() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getApplicationRootUrl());
                }
                if (entity.getFreshdeskURL() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getFreshdeskURL());
                }
                if (entity.getFreshdeskAPIKey() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getFreshdeskAPIKey());
                }
                if (entity.getFreshdeskAPIPassword() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getFreshdeskAPIPassword());
                }
                if (entity.getValidationCode() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getValidationCode());
                }
                if (entity.getPublicKey() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getPublicKey());
                }
                statement.bindLong(22, entity.getCompanyId());
                statement.bindLong(23, entity.getSiteId());
                if (entity.getUnit() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getUnit());
                }
                statement.bindLong(25, entity.getTenantId());
                // The 26th parameter is the WHERE key. It comes from the same getter as position
                // 1, so clientId is rewritten to its own value and the update never moves a row to
                // a new clientId. Example: clientId 7 binds 1=7 and 26=7.
                statement.bindLong(26, entity.getClientId());
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                // Bridge the base adapter calls; it casts to Client before binding.
                bind(statement, (Client) entity);
            }
        };
    }

    // Inserts one Client inside a transaction. setTransactionSuccessful runs only after insert
    // returns, so if binding or the insert throws, endTransaction in finally ends the transaction
    // without the success mark and nothing is committed.
    @Override
    public void addClient(Client client) {
        // Room guard run before any blocking database work starts; it checks that this call is not
        // made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds the Client and executes the INSERT OR REPLACE built in the
            // constructor.
            __insertionAdapterOfClient.insert(client);
            __db.setTransactionSuccessful();
        } finally {
            // Always ends the transaction; it commits only if the success mark above was set.
            __db.endTransaction();
        }
    }

    @Override
    public void deleteClient(Client client) {
        // Deletes the row matching the Client's clientId, using the same commit-only-on-success
        // transaction pattern as addClient. Deleting a Client that is not stored changes nothing.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the Client and runs the DELETE; the affected-row count it returns is
            // not passed on to the caller.
            __deletionAdapterOfClient.handle(client);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Reads every Client row. The SQL has no ORDER BY, so the list follows whatever order SQLite
    // returns the rows in. An empty table gives an empty list, never null.
    @Override
    public List<Client> getAllClients() {
        final String _sql = "SELECT * FROM Client";
        // Takes a pooled statement sized for zero arguments; it must be released after use, which
        // the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs the query directly, without copying the cursor, without a cancellation signal and
        // outside any transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. A missing column
            // throws here rather than partway through a row, and lookup by name keeps the mapping
            // correct whatever column order SELECT * returns.
            final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
            final int _cursorIndexOfClientName = CursorUtil.getColumnIndexOrThrow(_cursor, "clientName");
            final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
            final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
            final int _cursorIndexOfClientServer = CursorUtil.getColumnIndexOrThrow(_cursor, "clientServer");
            final int _cursorIndexOfClientServerPort = CursorUtil.getColumnIndexOrThrow(_cursor, "clientServerPort");
            final int _cursorIndexOfClientAdminEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "clientAdminEmail");
            final int _cursorIndexOfApplicationName = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationName");
            final int _cursorIndexOfUrlExt = CursorUtil.getColumnIndexOrThrow(_cursor, "urlExt");
            final int _cursorIndexOfIsDataHolder = CursorUtil.getColumnIndexOrThrow(_cursor, "isDataHolder");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfDataSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSourceType");
            final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
            final int _cursorIndexOfServicesRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "servicesRoot");
            final int _cursorIndexOfApplicationRootUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationRootUrl");
            final int _cursorIndexOfFreshdeskURL = CursorUtil.getColumnIndexOrThrow(_cursor, "freshdeskURL");
            final int _cursorIndexOfFreshdeskAPIKey = CursorUtil.getColumnIndexOrThrow(_cursor, "freshdeskAPIKey");
            final int _cursorIndexOfFreshdeskAPIPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "freshdeskAPIPassword");
            final int _cursorIndexOfValidationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "validationCode");
            final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKey");
            final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
            final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
            final int _cursorIndexOfTenantId = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantId");
            // Presized to the row count: for example, 3 rows give capacity 3 and three loop
            // passes, producing three Clients in cursor order.
            final List<Client> _result = new ArrayList<Client>(_cursor.getCount());
            // moveToNext advances from before the first row, so the loop runs once per row and not
            // at all on an empty result.
            while(_cursor.moveToNext()) {
                final Client _item;
                final int _tmpClientId;
                // clientId is a primitive column, read with getInt and no null check.
                _tmpClientId = _cursor.getInt(_cursorIndexOfClientId);
                final String _tmpClientName;
                // Nullable text columns are tested with isNull first, so a stored NULL stays null
                // on the Client rather than being read through getString.
                if (_cursor.isNull(_cursorIndexOfClientName)) {
                    _tmpClientName = null;
                } else {
                    _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
                }
                final String _tmpUniqueId;
                if (_cursor.isNull(_cursorIndexOfUniqueId)) {
                    _tmpUniqueId = null;
                } else {
                    _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                }
                final String _tmpProtocol;
                if (_cursor.isNull(_cursorIndexOfProtocol)) {
                    _tmpProtocol = null;
                } else {
                    _tmpProtocol = _cursor.getString(_cursorIndexOfProtocol);
                }
                final String _tmpClientServer;
                if (_cursor.isNull(_cursorIndexOfClientServer)) {
                    _tmpClientServer = null;
                } else {
                    _tmpClientServer = _cursor.getString(_cursorIndexOfClientServer);
                }
                final Integer _tmpClientServerPort;
                if (_cursor.isNull(_cursorIndexOfClientServerPort)) {
                    _tmpClientServerPort = null;
                } else {
                    // Boxed, so a NULL port stays null while a stored 8080 becomes Integer 8080.
                    _tmpClientServerPort = Integer.valueOf(_cursor.getInt(_cursorIndexOfClientServerPort));
                }
                final String _tmpClientAdminEmail;
                if (_cursor.isNull(_cursorIndexOfClientAdminEmail)) {
                    _tmpClientAdminEmail = null;
                } else {
                    _tmpClientAdminEmail = _cursor.getString(_cursorIndexOfClientAdminEmail);
                }
                final String _tmpApplicationName;
                if (_cursor.isNull(_cursorIndexOfApplicationName)) {
                    _tmpApplicationName = null;
                } else {
                    _tmpApplicationName = _cursor.getString(_cursorIndexOfApplicationName);
                }
                final String _tmpUrlExt;
                if (_cursor.isNull(_cursorIndexOfUrlExt)) {
                    _tmpUrlExt = null;
                } else {
                    _tmpUrlExt = _cursor.getString(_cursorIndexOfUrlExt);
                }
                final int _tmpIsDataHolder;
                // isDataHolder, version, dataSourceType, isDefault, companyId, siteId and tenantId
                // are read as plain ints with no null check, matching how the adapters write them.
                _tmpIsDataHolder = _cursor.getInt(_cursorIndexOfIsDataHolder);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final int _tmpDataSourceType;
                _tmpDataSourceType = _cursor.getInt(_cursorIndexOfDataSourceType);
                final int _tmpIsDefault;
                _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
                final String _tmpServicesRoot;
                if (_cursor.isNull(_cursorIndexOfServicesRoot)) {
                    _tmpServicesRoot = null;
                } else {
                    _tmpServicesRoot = _cursor.getString(_cursorIndexOfServicesRoot);
                }
                final String _tmpApplicationRootUrl;
                if (_cursor.isNull(_cursorIndexOfApplicationRootUrl)) {
                    _tmpApplicationRootUrl = null;
                } else {
                    _tmpApplicationRootUrl = _cursor.getString(_cursorIndexOfApplicationRootUrl);
                }
                final String _tmpFreshdeskURL;
                if (_cursor.isNull(_cursorIndexOfFreshdeskURL)) {
                    _tmpFreshdeskURL = null;
                } else {
                    _tmpFreshdeskURL = _cursor.getString(_cursorIndexOfFreshdeskURL);
                }
                final String _tmpFreshdeskAPIKey;
                if (_cursor.isNull(_cursorIndexOfFreshdeskAPIKey)) {
                    _tmpFreshdeskAPIKey = null;
                } else {
                    _tmpFreshdeskAPIKey = _cursor.getString(_cursorIndexOfFreshdeskAPIKey);
                }
                final String _tmpFreshdeskAPIPassword;
                if (_cursor.isNull(_cursorIndexOfFreshdeskAPIPassword)) {
                    _tmpFreshdeskAPIPassword = null;
                } else {
                    _tmpFreshdeskAPIPassword = _cursor.getString(_cursorIndexOfFreshdeskAPIPassword);
                }
                final String _tmpValidationCode;
                if (_cursor.isNull(_cursorIndexOfValidationCode)) {
                    _tmpValidationCode = null;
                } else {
                    _tmpValidationCode = _cursor.getString(_cursorIndexOfValidationCode);
                }
                final String _tmpPublicKey;
                if (_cursor.isNull(_cursorIndexOfPublicKey)) {
                    _tmpPublicKey = null;
                } else {
                    _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
                }
                final int _tmpCompanyId;
                _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
                final int _tmpSiteId;
                _tmpSiteId = _cursor.getInt(_cursorIndexOfSiteId);
                final String _tmpUnit;
                if (_cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpUnit = null;
                } else {
                    _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                }
                final int _tmpTenantId;
                _tmpTenantId = _cursor.getInt(_cursorIndexOfTenantId);
                // Every value is read before the Client is built, then copied in through setters,
                // one per column, in the same order as the column list.
                _item = new Client();
                _item.setClientId(_tmpClientId);
                _item.setClientName(_tmpClientName);
                _item.setUniqueId(_tmpUniqueId);
                _item.setProtocol(_tmpProtocol);
                _item.setClientServer(_tmpClientServer);
                _item.setClientServerPort(_tmpClientServerPort);
                _item.setClientAdminEmail(_tmpClientAdminEmail);
                _item.setApplicationName(_tmpApplicationName);
                _item.setUrlExt(_tmpUrlExt);
                _item.setIsDataHolder(_tmpIsDataHolder);
                _item.setStatus(_tmpStatus);
                _item.setVersion(_tmpVersion);
                _item.setDataSourceType(_tmpDataSourceType);
                _item.setIsDefault(_tmpIsDefault);
                _item.setServicesRoot(_tmpServicesRoot);
                _item.setApplicationRootUrl(_tmpApplicationRootUrl);
                _item.setFreshdeskURL(_tmpFreshdeskURL);
                _item.setFreshdeskAPIKey(_tmpFreshdeskAPIKey);
                _item.setFreshdeskAPIPassword(_tmpFreshdeskAPIPassword);
                _item.setValidationCode(_tmpValidationCode);
                _item.setPublicKey(_tmpPublicKey);
                _item.setCompanyId(_tmpCompanyId);
                _item.setSiteId(_tmpSiteId);
                _item.setUnit(_tmpUnit);
                _item.setTenantId(_tmpTenantId);
                _result.add(_item);
            }
            // The list holds newly built Client objects; changing them does not touch the database
            // until they are passed back to a write method.
            return _result;
        } finally {
            // Runs on success and on exceptions alike: the cursor is closed and the statement is
            // handed back to Room through release, so the acquired statement is not kept.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns a list rather than one Client: no match gives an empty list, and every row with that
    // clientId is returned. The row mapping is identical to getAllClients, so the two must be kept
    // in step.
    @Override
    public List<Client> getClientByClientId(int clientId) {
        final String _sql = "Select * FROM Client where clientId =?";
        // Sized for one argument, matching the single ? placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Placeholders are 1-based, so the clientId goes to index 1; passing 7 makes the query
        // match rows whose clientId is 7.
        _statement.bindLong(_argIndex, clientId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Same by-name lookup as getAllClients; it throws if the table lacks any expected
            // column.
            final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
            final int _cursorIndexOfClientName = CursorUtil.getColumnIndexOrThrow(_cursor, "clientName");
            final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
            final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
            final int _cursorIndexOfClientServer = CursorUtil.getColumnIndexOrThrow(_cursor, "clientServer");
            final int _cursorIndexOfClientServerPort = CursorUtil.getColumnIndexOrThrow(_cursor, "clientServerPort");
            final int _cursorIndexOfClientAdminEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "clientAdminEmail");
            final int _cursorIndexOfApplicationName = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationName");
            final int _cursorIndexOfUrlExt = CursorUtil.getColumnIndexOrThrow(_cursor, "urlExt");
            final int _cursorIndexOfIsDataHolder = CursorUtil.getColumnIndexOrThrow(_cursor, "isDataHolder");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfDataSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSourceType");
            final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
            final int _cursorIndexOfServicesRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "servicesRoot");
            final int _cursorIndexOfApplicationRootUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationRootUrl");
            final int _cursorIndexOfFreshdeskURL = CursorUtil.getColumnIndexOrThrow(_cursor, "freshdeskURL");
            final int _cursorIndexOfFreshdeskAPIKey = CursorUtil.getColumnIndexOrThrow(_cursor, "freshdeskAPIKey");
            final int _cursorIndexOfFreshdeskAPIPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "freshdeskAPIPassword");
            final int _cursorIndexOfValidationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "validationCode");
            final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKey");
            final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
            final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
            final int _cursorIndexOfTenantId = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantId");
            // Sized from the cursor count, which is 0 when no Client has this clientId.
            final List<Client> _result = new ArrayList<Client>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Client _item;
                final int _tmpClientId;
                _tmpClientId = _cursor.getInt(_cursorIndexOfClientId);
                final String _tmpClientName;
                if (_cursor.isNull(_cursorIndexOfClientName)) {
                    _tmpClientName = null;
                } else {
                    _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
                }
                final String _tmpUniqueId;
                if (_cursor.isNull(_cursorIndexOfUniqueId)) {
                    _tmpUniqueId = null;
                } else {
                    _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                }
                final String _tmpProtocol;
                if (_cursor.isNull(_cursorIndexOfProtocol)) {
                    _tmpProtocol = null;
                } else {
                    _tmpProtocol = _cursor.getString(_cursorIndexOfProtocol);
                }
                final String _tmpClientServer;
                if (_cursor.isNull(_cursorIndexOfClientServer)) {
                    _tmpClientServer = null;
                } else {
                    _tmpClientServer = _cursor.getString(_cursorIndexOfClientServer);
                }
                final Integer _tmpClientServerPort;
                if (_cursor.isNull(_cursorIndexOfClientServerPort)) {
                    _tmpClientServerPort = null;
                } else {
                    // Same boxing as in getAllClients, so a NULL port stays null instead of
                    // becoming 0.
                    _tmpClientServerPort = Integer.valueOf(_cursor.getInt(_cursorIndexOfClientServerPort));
                }
                final String _tmpClientAdminEmail;
                if (_cursor.isNull(_cursorIndexOfClientAdminEmail)) {
                    _tmpClientAdminEmail = null;
                } else {
                    _tmpClientAdminEmail = _cursor.getString(_cursorIndexOfClientAdminEmail);
                }
                final String _tmpApplicationName;
                if (_cursor.isNull(_cursorIndexOfApplicationName)) {
                    _tmpApplicationName = null;
                } else {
                    _tmpApplicationName = _cursor.getString(_cursorIndexOfApplicationName);
                }
                final String _tmpUrlExt;
                if (_cursor.isNull(_cursorIndexOfUrlExt)) {
                    _tmpUrlExt = null;
                } else {
                    _tmpUrlExt = _cursor.getString(_cursorIndexOfUrlExt);
                }
                final int _tmpIsDataHolder;
                _tmpIsDataHolder = _cursor.getInt(_cursorIndexOfIsDataHolder);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final int _tmpDataSourceType;
                _tmpDataSourceType = _cursor.getInt(_cursorIndexOfDataSourceType);
                final int _tmpIsDefault;
                _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
                final String _tmpServicesRoot;
                if (_cursor.isNull(_cursorIndexOfServicesRoot)) {
                    _tmpServicesRoot = null;
                } else {
                    _tmpServicesRoot = _cursor.getString(_cursorIndexOfServicesRoot);
                }
                final String _tmpApplicationRootUrl;
                if (_cursor.isNull(_cursorIndexOfApplicationRootUrl)) {
                    _tmpApplicationRootUrl = null;
                } else {
                    _tmpApplicationRootUrl = _cursor.getString(_cursorIndexOfApplicationRootUrl);
                }
                final String _tmpFreshdeskURL;
                if (_cursor.isNull(_cursorIndexOfFreshdeskURL)) {
                    _tmpFreshdeskURL = null;
                } else {
                    _tmpFreshdeskURL = _cursor.getString(_cursorIndexOfFreshdeskURL);
                }
                final String _tmpFreshdeskAPIKey;
                if (_cursor.isNull(_cursorIndexOfFreshdeskAPIKey)) {
                    _tmpFreshdeskAPIKey = null;
                } else {
                    _tmpFreshdeskAPIKey = _cursor.getString(_cursorIndexOfFreshdeskAPIKey);
                }
                final String _tmpFreshdeskAPIPassword;
                if (_cursor.isNull(_cursorIndexOfFreshdeskAPIPassword)) {
                    _tmpFreshdeskAPIPassword = null;
                } else {
                    _tmpFreshdeskAPIPassword = _cursor.getString(_cursorIndexOfFreshdeskAPIPassword);
                }
                final String _tmpValidationCode;
                if (_cursor.isNull(_cursorIndexOfValidationCode)) {
                    _tmpValidationCode = null;
                } else {
                    _tmpValidationCode = _cursor.getString(_cursorIndexOfValidationCode);
                }
                final String _tmpPublicKey;
                if (_cursor.isNull(_cursorIndexOfPublicKey)) {
                    _tmpPublicKey = null;
                } else {
                    _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
                }
                final int _tmpCompanyId;
                _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
                final int _tmpSiteId;
                _tmpSiteId = _cursor.getInt(_cursorIndexOfSiteId);
                final String _tmpUnit;
                if (_cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpUnit = null;
                } else {
                    _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                }
                final int _tmpTenantId;
                _tmpTenantId = _cursor.getInt(_cursorIndexOfTenantId);
                _item = new Client();
                _item.setClientId(_tmpClientId);
                _item.setClientName(_tmpClientName);
                _item.setUniqueId(_tmpUniqueId);
                _item.setProtocol(_tmpProtocol);
                _item.setClientServer(_tmpClientServer);
                _item.setClientServerPort(_tmpClientServerPort);
                _item.setClientAdminEmail(_tmpClientAdminEmail);
                _item.setApplicationName(_tmpApplicationName);
                _item.setUrlExt(_tmpUrlExt);
                _item.setIsDataHolder(_tmpIsDataHolder);
                _item.setStatus(_tmpStatus);
                _item.setVersion(_tmpVersion);
                _item.setDataSourceType(_tmpDataSourceType);
                _item.setIsDefault(_tmpIsDefault);
                _item.setServicesRoot(_tmpServicesRoot);
                _item.setApplicationRootUrl(_tmpApplicationRootUrl);
                _item.setFreshdeskURL(_tmpFreshdeskURL);
                _item.setFreshdeskAPIKey(_tmpFreshdeskAPIKey);
                _item.setFreshdeskAPIPassword(_tmpFreshdeskAPIPassword);
                _item.setValidationCode(_tmpValidationCode);
                _item.setPublicKey(_tmpPublicKey);
                _item.setCompanyId(_tmpCompanyId);
                _item.setSiteId(_tmpSiteId);
                _item.setUnit(_tmpUnit);
                _item.setTenantId(_tmpTenantId);
                _result.add(_item);
            }
            // Callers that need a single Client must handle the empty case themselves, for example
            // by checking isEmpty before get(0).
            return _result;
        } finally {
            // Cleanup mirrors getAllClients: close the cursor, then release the statement.
            _cursor.close();
            _statement.release();
        }
    }

    // Writes every column of the stored row that has this Client's clientId, using the same
    // transaction pattern as the other writes. If no row has that clientId, the UPDATE matches
    // nothing and no row is added.
    @Override
    public void updateClient(Client client) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds all 26 parameters and executes the UPDATE OR REPLACE.
            __updateAdapterOfClient.handle(client);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Returns an empty list because every column maps to a String, Integer or int, so this DAO
    // needs no type converter classes.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
