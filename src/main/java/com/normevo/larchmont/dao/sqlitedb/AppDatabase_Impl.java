package com.normevo.larchmont.dao.sqlitedb;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.f_2;
import androidx.room.o_2;
import androidx.room.w_2;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.normevo.larchmont.dao.chat.ClientDao;
import com.normevo.larchmont.dao.chat.ClientDao_Impl;
import com.normevo.larchmont.dao.chat.MemberDao;
import com.normevo.larchmont.dao.chat.MemberDao_Impl;
import com.normevo.larchmont.dao.chat.MessagesDao;
import com.normevo.larchmont.dao.chat.MessagesDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import v0.d_2;
import x0.g_2;
import x0.h_2;

/**
 * Room database with three tables (MessageResponse, MemberCD, Client); each DAO is created lazily
 * and cached, and every SQL statement is routed through SQLiteInstrumentation when the handle is a
 * platform SQLiteDatabase.
 */
@Instrumented
public final class AppDatabase_Impl extends AppDatabase {
    private volatile ClientDao _clientDao;

    private volatile MemberDao _memberDao;

    private volatile MessagesDao _messagesDao;

    @Override
    protected h_2 createOpenHelper(f_2 configuration) {
        // Schema version is 8; the two hash strings after the delegate must match the identity
        // hash written into room_master_table, or the stored schema is treated as different.
        final w_2 _openHelper = new w_2(configuration, new w_2.b_2(8) {
            @Override
            public void createAllTables(final g_2 db) {
                // The handle is tested once and reused for every statement below, so each one
                // takes the same path.
                final boolean isSqlite;
                isSqlite =
                        ((Object) db instanceof SQLiteDatabase);
                if (!isSqlite) {
                    // Column names, types and NOT NULL flags here must agree exactly with the
                    // expectations in onValidateSchema, or opening the database fails validation.
                    db.h("CREATE TABLE IF NOT EXISTS `MessageResponse` (`messageId` INTEGER NOT NULL, `senderId` INTEGER NOT NULL, `recipientId` INTEGER NOT NULL, `isGroupMsg` INTEGER NOT NULL, `message` TEXT, `sharedMsg` TEXT, `messageType` INTEGER NOT NULL, `status` INTEGER NOT NULL, `sentDate` INTEGER, `readDate` INTEGER, `groupMsgSenderName` TEXT, `friendId` INTEGER NOT NULL, `clientId` INTEGER NOT NULL, `loginMemberId` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`messageId`))");
                } else {
                    SQLiteDatabase sdb = (SQLiteDatabase) (Object) db;
                    SQLiteInstrumentation.execSQL(sdb, "CREATE TABLE IF NOT EXISTS `MessageResponse` (`messageId` INTEGER NOT NULL, `senderId` INTEGER NOT NULL, `recipientId` INTEGER NOT NULL, `isGroupMsg` INTEGER NOT NULL, `message` TEXT, `sharedMsg` TEXT, `messageType` INTEGER NOT NULL, `status` INTEGER NOT NULL, `sentDate` INTEGER, `readDate` INTEGER, `groupMsgSenderName` TEXT, `friendId` INTEGER NOT NULL, `clientId` INTEGER NOT NULL, `loginMemberId` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`messageId`))");
                }
                if (!isSqlite) {
                    db.h("CREATE TABLE IF NOT EXISTS `MemberCD` (`MemberCDUK` TEXT NOT NULL, `memberNumber` TEXT, `password` TEXT, `clientId` INTEGER NOT NULL, `primaryEmail` TEXT, `encryptedMemberId` TEXT, PRIMARY KEY(`MemberCDUK`))");
                } else {
                    SQLiteDatabase sdb = (SQLiteDatabase) (Object) db;
                    SQLiteInstrumentation.execSQL(sdb, "CREATE TABLE IF NOT EXISTS `MemberCD` (`MemberCDUK` TEXT NOT NULL, `memberNumber` TEXT, `password` TEXT, `clientId` INTEGER NOT NULL, `primaryEmail` TEXT, `encryptedMemberId` TEXT, PRIMARY KEY(`MemberCDUK`))");
                }
                if (!isSqlite) {
                    db.h("CREATE TABLE IF NOT EXISTS `Client` (`clientId` INTEGER NOT NULL, `clientName` TEXT, `uniqueId` TEXT, `protocol` TEXT, `clientServer` TEXT, `clientServerPort` INTEGER, `clientAdminEmail` TEXT, `applicationName` TEXT, `urlExt` TEXT, `isDataHolder` INTEGER NOT NULL, `status` TEXT, `version` INTEGER NOT NULL, `dataSourceType` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `servicesRoot` TEXT, `applicationRootUrl` TEXT, `freshdeskURL` TEXT, `freshdeskAPIKey` TEXT, `freshdeskAPIPassword` TEXT, `validationCode` TEXT, `publicKey` TEXT, `companyId` INTEGER NOT NULL, `siteId` INTEGER NOT NULL, `unit` TEXT, `tenantId` INTEGER NOT NULL, PRIMARY KEY(`clientId`))");
                } else {
                    SQLiteDatabase sdb = (SQLiteDatabase) (Object) db;
                    SQLiteInstrumentation.execSQL(sdb, "CREATE TABLE IF NOT EXISTS `Client` (`clientId` INTEGER NOT NULL, `clientName` TEXT, `uniqueId` TEXT, `protocol` TEXT, `clientServer` TEXT, `clientServerPort` INTEGER, `clientAdminEmail` TEXT, `applicationName` TEXT, `urlExt` TEXT, `isDataHolder` INTEGER NOT NULL, `status` TEXT, `version` INTEGER NOT NULL, `dataSourceType` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `servicesRoot` TEXT, `applicationRootUrl` TEXT, `freshdeskURL` TEXT, `freshdeskAPIKey` TEXT, `freshdeskAPIPassword` TEXT, `validationCode` TEXT, `publicKey` TEXT, `companyId` INTEGER NOT NULL, `siteId` INTEGER NOT NULL, `unit` TEXT, `tenantId` INTEGER NOT NULL, PRIMARY KEY(`clientId`))");
                }
                // room_master_table holds a single row under id 42 whose identity_hash is compared
                // on open; INSERT OR REPLACE keeps it to one row when the tables are created
                // again.
                if (!isSqlite) {
                    db.h("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                } else {
                    SQLiteDatabase sdb = (SQLiteDatabase) (Object) db;
                    SQLiteInstrumentation.execSQL(sdb, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }
                // This hash must equal the first hash string passed to w_2 below; changing one
                // without the other makes an existing database look mismatched.
                if (!isSqlite) {
                    db.h("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '804f43bb846af4fcb230a4e749ef91e2')");
                } else {
                    SQLiteDatabase sdb = (SQLiteDatabase) (Object) db;
                    SQLiteInstrumentation.execSQL(sdb, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '804f43bb846af4fcb230a4e749ef91e2')");
                }
            }

            // Drops only the three entity tables; room_master_table is left in place and is
            // rewritten by createAllTables.
            @Override
            public void dropAllTables(final g_2 db) {
                boolean isSqlite = ((Object) db instanceof SQLiteDatabase);
                if (!isSqlite) {
                    db.h("DROP TABLE IF EXISTS `MessageResponse`");
                } else {
                    SQLiteDatabase sdb = (SQLiteDatabase) (Object) db;
                    SQLiteInstrumentation.execSQL(sdb, "DROP TABLE IF EXISTS `MessageResponse`");
                }
                if (!isSqlite) {
                    db.h("DROP TABLE IF EXISTS `MemberCD`");
                } else {
                    SQLiteDatabase sdb = (SQLiteDatabase) (Object) db;
                    SQLiteInstrumentation.execSQL(sdb, "DROP TABLE IF EXISTS `MemberCD`");
                }
                if (!isSqlite) {
                    db.h("DROP TABLE IF EXISTS `Client`");
                } else {
                    SQLiteDatabase sdb = (SQLiteDatabase) (Object) db;
                    SQLiteInstrumentation.execSQL(sdb, "DROP TABLE IF EXISTS `Client`");
                }
                // When any callback is registered this branch throws a NullPointerException, so
                // registering callbacks makes dropping tables fail.
                if (mCallbacks != null && mCallbacks.size() > 0) {
                    c.a_2.a(mCallbacks.get(0));
                    throw null;
                }
            }

            @Override
            public void onCreate(final g_2 db) {
                // As in dropAllTables, a registered callback makes this method throw.
                if (mCallbacks != null && mCallbacks.size() > 0) {
                    c.a_2.a(mCallbacks.get(0));
                    throw null;
                }
            }

            @Override
            public void onOpen(final g_2 db) {
                // The handle is stored and the invalidation tracker initialised before callbacks
                // run, so that observers see changes from the first query on.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                // As above, a registered callback makes opening the database throw.
                if (mCallbacks != null && mCallbacks.size() > 0) {
                    c.a_2.a(mCallbacks.get(0));
                    throw null;
                }
            }

            @Override
            public void onPreMigrate(final g_2 db) {
                v0.b_2.a(db);
            }

            @Override
            public void onPostMigrate(final g_2 db) {
            }

            // Compares each table's live columns, foreign keys and indices against the expected
            // definition and stops at the first table that differs, returning a failure whose
            // message contains both versions.
            @Override
            public w_2.c_2 onValidateSchema(
                    final g_2 db) {
                final HashMap<String, d_2.a_2> _columnsMessageResponse = new HashMap<String, d_2.a_2>(15);
                // The fourth argument is the position in the primary key, 1 for the key column and
                // 0 for the rest; the third is NOT NULL and matches the CREATE statement.
                _columnsMessageResponse.put("messageId", new d_2.a_2("messageId", "INTEGER", true, 1, null, 1));
                _columnsMessageResponse.put("senderId", new d_2.a_2("senderId", "INTEGER", true, 0, null, 1));
                _columnsMessageResponse.put("recipientId", new d_2.a_2("recipientId", "INTEGER", true, 0, null, 1));
                _columnsMessageResponse.put("isGroupMsg", new d_2.a_2("isGroupMsg", "INTEGER", true, 0, null, 1));
                _columnsMessageResponse.put("message", new d_2.a_2("message", "TEXT", false, 0, null, 1));
                _columnsMessageResponse.put("sharedMsg", new d_2.a_2("sharedMsg", "TEXT", false, 0, null, 1));
                _columnsMessageResponse.put("messageType", new d_2.a_2("messageType", "INTEGER", true, 0, null, 1));
                _columnsMessageResponse.put("status", new d_2.a_2("status", "INTEGER", true, 0, null, 1));
                _columnsMessageResponse.put("sentDate", new d_2.a_2("sentDate", "INTEGER", false, 0, null, 1));
                _columnsMessageResponse.put("readDate", new d_2.a_2("readDate", "INTEGER", false, 0, null, 1));
                _columnsMessageResponse.put("groupMsgSenderName", new d_2.a_2("groupMsgSenderName", "TEXT", false, 0, null, 1));
                _columnsMessageResponse.put("friendId", new d_2.a_2("friendId", "INTEGER", true, 0, null, 1));
                _columnsMessageResponse.put("clientId", new d_2.a_2("clientId", "INTEGER", true, 0, null, 1));
                _columnsMessageResponse.put("loginMemberId", new d_2.a_2("loginMemberId", "INTEGER", true, 0, null, 1));
                _columnsMessageResponse.put("id", new d_2.a_2("id", "INTEGER", true, 0, null, 1));
                // No foreign keys or indices are expected, so any index added to the live table
                // also fails validation.
                final HashSet _foreignKeysMessageResponse = new HashSet(0);
                final HashSet _indicesMessageResponse = new HashSet(0);
                final d_2 _infoMessageResponse = new d_2("MessageResponse", _columnsMessageResponse, _foreignKeysMessageResponse, _indicesMessageResponse);
                final d_2 _existingMessageResponse = d_2.a(db, "MessageResponse");
                if (!_infoMessageResponse.equals(_existingMessageResponse)) {
                    return new w_2.c_2(false, "MessageResponse(com.normevo.larchmont.model.chat.MessageResponse).\n"
                            + " Expected:\n" + _infoMessageResponse + "\n"
                            + " Found:\n" + _existingMessageResponse);
                }
                final HashMap<String, d_2.a_2> _columnsMemberCD = new HashMap<String, d_2.a_2>(6);
                _columnsMemberCD.put("MemberCDUK", new d_2.a_2("MemberCDUK", "TEXT", true, 1, null, 1));
                _columnsMemberCD.put("memberNumber", new d_2.a_2("memberNumber", "TEXT", false, 0, null, 1));
                _columnsMemberCD.put("password", new d_2.a_2("password", "TEXT", false, 0, null, 1));
                _columnsMemberCD.put("clientId", new d_2.a_2("clientId", "INTEGER", true, 0, null, 1));
                _columnsMemberCD.put("primaryEmail", new d_2.a_2("primaryEmail", "TEXT", false, 0, null, 1));
                _columnsMemberCD.put("encryptedMemberId", new d_2.a_2("encryptedMemberId", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysMemberCD = new HashSet(0);
                final HashSet _indicesMemberCD = new HashSet(0);
                final d_2 _infoMemberCD = new d_2("MemberCD", _columnsMemberCD, _foreignKeysMemberCD, _indicesMemberCD);
                final d_2 _existingMemberCD = d_2.a(db, "MemberCD");
                if (!_infoMemberCD.equals(_existingMemberCD)) {
                    return new w_2.c_2(false, "MemberCD(com.normevo.larchmont.coredata.MemberCD).\n"
                            + " Expected:\n" + _infoMemberCD + "\n"
                            + " Found:\n" + _existingMemberCD);
                }
                final HashMap<String, d_2.a_2> _columnsClient = new HashMap<String, d_2.a_2>(25);
                _columnsClient.put("clientId", new d_2.a_2("clientId", "INTEGER", true, 1, null, 1));
                _columnsClient.put("clientName", new d_2.a_2("clientName", "TEXT", false, 0, null, 1));
                _columnsClient.put("uniqueId", new d_2.a_2("uniqueId", "TEXT", false, 0, null, 1));
                _columnsClient.put("protocol", new d_2.a_2("protocol", "TEXT", false, 0, null, 1));
                _columnsClient.put("clientServer", new d_2.a_2("clientServer", "TEXT", false, 0, null, 1));
                _columnsClient.put("clientServerPort", new d_2.a_2("clientServerPort", "INTEGER", false, 0, null, 1));
                _columnsClient.put("clientAdminEmail", new d_2.a_2("clientAdminEmail", "TEXT", false, 0, null, 1));
                _columnsClient.put("applicationName", new d_2.a_2("applicationName", "TEXT", false, 0, null, 1));
                _columnsClient.put("urlExt", new d_2.a_2("urlExt", "TEXT", false, 0, null, 1));
                _columnsClient.put("isDataHolder", new d_2.a_2("isDataHolder", "INTEGER", true, 0, null, 1));
                _columnsClient.put("status", new d_2.a_2("status", "TEXT", false, 0, null, 1));
                _columnsClient.put("version", new d_2.a_2("version", "INTEGER", true, 0, null, 1));
                _columnsClient.put("dataSourceType", new d_2.a_2("dataSourceType", "INTEGER", true, 0, null, 1));
                _columnsClient.put("isDefault", new d_2.a_2("isDefault", "INTEGER", true, 0, null, 1));
                _columnsClient.put("servicesRoot", new d_2.a_2("servicesRoot", "TEXT", false, 0, null, 1));
                _columnsClient.put("applicationRootUrl", new d_2.a_2("applicationRootUrl", "TEXT", false, 0, null, 1));
                _columnsClient.put("freshdeskURL", new d_2.a_2("freshdeskURL", "TEXT", false, 0, null, 1));
                _columnsClient.put("freshdeskAPIKey", new d_2.a_2("freshdeskAPIKey", "TEXT", false, 0, null, 1));
                _columnsClient.put("freshdeskAPIPassword", new d_2.a_2("freshdeskAPIPassword", "TEXT", false, 0, null, 1));
                _columnsClient.put("validationCode", new d_2.a_2("validationCode", "TEXT", false, 0, null, 1));
                _columnsClient.put("publicKey", new d_2.a_2("publicKey", "TEXT", false, 0, null, 1));
                _columnsClient.put("companyId", new d_2.a_2("companyId", "INTEGER", true, 0, null, 1));
                _columnsClient.put("siteId", new d_2.a_2("siteId", "INTEGER", true, 0, null, 1));
                _columnsClient.put("unit", new d_2.a_2("unit", "TEXT", false, 0, null, 1));
                _columnsClient.put("tenantId", new d_2.a_2("tenantId", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysClient = new HashSet(0);
                final HashSet _indicesClient = new HashSet(0);
                final d_2 _infoClient = new d_2("Client", _columnsClient, _foreignKeysClient, _indicesClient);
                final d_2 _existingClient = d_2.a(db, "Client");
                if (!_infoClient.equals(_existingClient)) {
                    return new w_2.c_2(false, "Client(com.normevo.larchmont.coredata.Client).\n"
                            + " Expected:\n" + _infoClient + "\n"
                            + " Found:\n" + _existingClient);
                }
                // Passes only when all three tables match.
                return new w_2.c_2(true, null);
            }
        }, "804f43bb846af4fcb230a4e749ef91e2", "06df96fdf078062b584772eaea25e7ea");
        // Builds the helper configuration from the context and database name with the delegate
        // above, then lets the configured factory create the helper.
        final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.a)
                .c(configuration.b)
                .b(_openHelper)
                .a();
        final h_2 _helper = configuration.c.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected o_2 createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Lists the tables whose writes notify observers; no shadow tables or views are involved.
        return new o_2(this, _shadowTablesMap, _viewTables, "MessageResponse","MemberCD","Client");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes and VACUUM below block.
        super.assertNotMainThread();
        final g_2 _db = super.getOpenHelper().X();
        try {
            // The three deletes run in one transaction, so either all tables are emptied or none
            // is.
            super.beginTransaction();
            if (!((Object) _db instanceof SQLiteDatabase)) {
                _db.h("DELETE FROM `MessageResponse`");
            } else { SQLiteDatabase sdb = (SQLiteDatabase) (Object) _db;SQLiteInstrumentation.execSQL(sdb,"DELETE FROM `MessageResponse`");
            }if (!((Object) _db instanceof SQLiteDatabase)) {
                _db.h("DELETE FROM `MemberCD`");
            } else { SQLiteDatabase sdb = (SQLiteDatabase) (Object) _db;SQLiteInstrumentation.execSQL(sdb,"DELETE FROM `MemberCD`");
            }if (!((Object) _db instanceof SQLiteDatabase)) {
                _db.h("DELETE FROM `Client`");
            } else { SQLiteDatabase sdb = (SQLiteDatabase) (Object) _db;SQLiteInstrumentation.execSQL(sdb,"DELETE FROM `Client`");
            }super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends, whether or not it succeeded; the full checkpoint
            // moves the write-ahead log into the main file before VACUUM reclaims its space.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while one is still open,
            // for example when this call is nested in an outer transaction.
            if (!_db.i0()) {
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    _db.h("VACUUM");
                } else { SQLiteDatabase sdb = (SQLiteDatabase) (Object) _db;SQLiteInstrumentation.execSQL(sdb,"VACUUM");
                }
            }
        }
    }

    /**
     * Maps each DAO to the converter classes its generated implementation needs, so they can be
     * checked when the database is built.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(MessagesDao.class, MessagesDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MemberDao.class, MemberDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ClientDao.class, ClientDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<u0.a_2> getAutoMigrations(
            final Map<Class<Object>, Object> autoMigrationSpecs) {
        // No automatic migrations are declared, so schema changes past version 8 need explicit
        // migrations.
        final List<u0.a_2> _autoMigrations = Arrays.asList(new u0.a_2[0]);
        return _autoMigrations;
    }

    /**
     * Double-checked locking: the volatile field allows a lock-free read once set, and the check
     * inside the lock keeps two threads from each creating a DAO.
     */
    @Override
    public ClientDao clientDao() {
        if (_clientDao != null) {
            return _clientDao;
        } else {
            synchronized(this) {
                if(_clientDao == null) {
                    _clientDao = new ClientDao_Impl(this);
                }
                return _clientDao;
            }
        }
    }

    @Override
    public MemberDao memberDao() {
        if (_memberDao != null) {
            return _memberDao;
        } else {
            synchronized(this) {
                if(_memberDao == null) {
                    _memberDao = new MemberDao_Impl(this);
                }
                return _memberDao;
            }
        }
    }

    @Override
    public MessagesDao messagesDao() {
        if (_messagesDao != null) {
            return _messagesDao;
        } else {
            synchronized(this) {
                if(_messagesDao == null) {
                    _messagesDao = new MessagesDao_Impl(this);
                }
                return _messagesDao;
            }
        }
    }
}
