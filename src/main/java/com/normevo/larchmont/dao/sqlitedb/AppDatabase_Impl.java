/*
 * A Room database implementation that creates, drops, validates and clears three tables:
 * MessageResponse, MemberCD and Client. createOpenHelper wires a RoomOpenHelper delegate into the
 * helper factory from the configuration. Opening, creating and upgrading the file therefore reach
 * createAllTables, dropAllTables, onOpen and onValidateSchema. Every SQL statement is routed by
 * the same test: if the SupportSQLiteDatabase object is an android SQLiteDatabase, the SQL goes
 * through SQLiteInstrumentation.execSQL, and otherwise it goes straight to execSQL. Shared state
 * consists of the open database stored in mDatabase and three lazily built DAO fields, each
 * constructed against this instance.
 */
package com.normevo.larchmont.dao.sqlitedb;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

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

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Concrete subclass of AppDatabase; the mCallbacks, mDatabase, transaction and open-helper members
 * used below are inherited through it from RoomDatabase.
 */
@Instrumented
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAO, built on the first clientDao() call; volatile, so a thread that reads it as
     * non-null outside the lock also sees a fully constructed object.
     */
    private volatile ClientDao _clientDao;

    /**
     * Same lazy, volatile caching as _clientDao, used by memberDao().
     */
    private volatile MemberDao _memberDao;

    /**
     * Same lazy, volatile caching as _clientDao, used by messagesDao().
     */
    private volatile MessagesDao _messagesDao;

    /**
     * Builds the helper that opens the database file; the returned helper decides when the
     * delegate's create, drop, open and validate methods run.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries schema version 8; the two strings after it are the identity hash
        // checked against room_master_table and the legacy hash, and they belong to this exact
        // schema.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // Decided once per call and reused for every statement: a framework SQLiteDatabase
                // goes through the instrumentation wrapper, any other implementation runs execSQL
                // directly; both paths run the same SQL.
                final boolean isSqlite;
                isSqlite =
                        ((Object) db instanceof SQLiteDatabase);
                if (!isSqlite) {
                    // messageId alone is the primary key; sentDate and readDate are the nullable
                    // INTEGER columns, and this column list must match the MessageResponse entries
                    // in onValidateSchema.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `MessageResponse` (`messageId` INTEGER NOT NULL, `senderId` INTEGER NOT NULL, `recipientId` INTEGER NOT NULL, `isGroupMsg` INTEGER NOT NULL, `message` TEXT, `sharedMsg` TEXT, `messageType` INTEGER NOT NULL, `status` INTEGER NOT NULL, `sentDate` INTEGER, `readDate` INTEGER, `groupMsgSenderName` TEXT, `friendId` INTEGER NOT NULL, `clientId` INTEGER NOT NULL, `loginMemberId` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`messageId`))");
                } else {
                    SQLiteDatabase sdb = (SQLiteDatabase) (Object) db;
                    SQLiteInstrumentation.execSQL(sdb, "CREATE TABLE IF NOT EXISTS `MessageResponse` (`messageId` INTEGER NOT NULL, `senderId` INTEGER NOT NULL, `recipientId` INTEGER NOT NULL, `isGroupMsg` INTEGER NOT NULL, `message` TEXT, `sharedMsg` TEXT, `messageType` INTEGER NOT NULL, `status` INTEGER NOT NULL, `sentDate` INTEGER, `readDate` INTEGER, `groupMsgSenderName` TEXT, `friendId` INTEGER NOT NULL, `clientId` INTEGER NOT NULL, `loginMemberId` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`messageId`))");
                }
                if (!isSqlite) {
                    // MemberCD is keyed by a TEXT column, so every row needs a non-null, unique
                    // MemberCDUK.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `MemberCD` (`MemberCDUK` TEXT NOT NULL, `memberNumber` TEXT, `password` TEXT, `clientId` INTEGER NOT NULL, `primaryEmail` TEXT, `encryptedMemberId` TEXT, PRIMARY KEY(`MemberCDUK`))");
                } else {
                    SQLiteDatabase sdb = (SQLiteDatabase) (Object) db;
                    SQLiteInstrumentation.execSQL(sdb, "CREATE TABLE IF NOT EXISTS `MemberCD` (`MemberCDUK` TEXT NOT NULL, `memberNumber` TEXT, `password` TEXT, `clientId` INTEGER NOT NULL, `primaryEmail` TEXT, `encryptedMemberId` TEXT, PRIMARY KEY(`MemberCDUK`))");
                }
                if (!isSqlite) {
                    // Keep this column list identical to the 25 entries checked in
                    // onValidateSchema, or opening an existing database fails validation.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `Client` (`clientId` INTEGER NOT NULL, `clientName` TEXT, `uniqueId` TEXT, `protocol` TEXT, `clientServer` TEXT, `clientServerPort` INTEGER, `clientAdminEmail` TEXT, `applicationName` TEXT, `urlExt` TEXT, `isDataHolder` INTEGER NOT NULL, `status` TEXT, `version` INTEGER NOT NULL, `dataSourceType` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `servicesRoot` TEXT, `applicationRootUrl` TEXT, `freshdeskURL` TEXT, `freshdeskAPIKey` TEXT, `freshdeskAPIPassword` TEXT, `validationCode` TEXT, `publicKey` TEXT, `companyId` INTEGER NOT NULL, `siteId` INTEGER NOT NULL, `unit` TEXT, `tenantId` INTEGER NOT NULL, PRIMARY KEY(`clientId`))");
                } else {
                    SQLiteDatabase sdb = (SQLiteDatabase) (Object) db;
                    SQLiteInstrumentation.execSQL(sdb, "CREATE TABLE IF NOT EXISTS `Client` (`clientId` INTEGER NOT NULL, `clientName` TEXT, `uniqueId` TEXT, `protocol` TEXT, `clientServer` TEXT, `clientServerPort` INTEGER, `clientAdminEmail` TEXT, `applicationName` TEXT, `urlExt` TEXT, `isDataHolder` INTEGER NOT NULL, `status` TEXT, `version` INTEGER NOT NULL, `dataSourceType` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `servicesRoot` TEXT, `applicationRootUrl` TEXT, `freshdeskURL` TEXT, `freshdeskAPIKey` TEXT, `freshdeskAPIPassword` TEXT, `validationCode` TEXT, `publicKey` TEXT, `companyId` INTEGER NOT NULL, `siteId` INTEGER NOT NULL, `unit` TEXT, `tenantId` INTEGER NOT NULL, PRIMARY KEY(`clientId`))");
                }
                if (!isSqlite) {
                    // Bookkeeping table that holds the schema hash; IF NOT EXISTS lets this run
                    // against a file that already has it.
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                } else {
                    SQLiteDatabase sdb = (SQLiteDatabase) (Object) db;
                    SQLiteInstrumentation.execSQL(sdb, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }
                // This hash must equal the first hash string passed to RoomOpenHelper below; changing one
                // without the other makes an existing database look mismatched.
                if (!isSqlite) {
                    // INSERT OR REPLACE keeps a single row under the fixed id, overwriting any
                    // earlier hash instead of failing on the duplicate key.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '804f43bb846af4fcb230a4e749ef91e2')");
                } else {
                    SQLiteDatabase sdb = (SQLiteDatabase) (Object) db;
                    SQLiteInstrumentation.execSQL(sdb, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '804f43bb846af4fcb230a4e749ef91e2')");
                }
            }

            // Drops the three entity tables when Room rebuilds the schema destructively; IF EXISTS
            // keeps it from failing on tables that were never created, and room_master_table is
            // left in place.
            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                // Same routing test as in createAllTables.
                boolean isSqlite = ((Object) db instanceof SQLiteDatabase);
                if (!isSqlite) {
                    db.execSQL("DROP TABLE IF EXISTS `MessageResponse`");
                } else {
                    SQLiteDatabase sdb = (SQLiteDatabase) (Object) db;
                    SQLiteInstrumentation.execSQL(sdb, "DROP TABLE IF EXISTS `MessageResponse`");
                }
                if (!isSqlite) {
                    db.execSQL("DROP TABLE IF EXISTS `MemberCD`");
                } else {
                    SQLiteDatabase sdb = (SQLiteDatabase) (Object) db;
                    SQLiteInstrumentation.execSQL(sdb, "DROP TABLE IF EXISTS `MemberCD`");
                }
                if (!isSqlite) {
                    db.execSQL("DROP TABLE IF EXISTS `Client`");
                } else {
                    SQLiteDatabase sdb = (SQLiteDatabase) (Object) db;
                    SQLiteInstrumentation.execSQL(sdb, "DROP TABLE IF EXISTS `Client`");
                }
                // Each registered callback hears of the destructive migration.
                if (mCallbacks != null && mCallbacks.size() > 0) {
                    for (RoomDatabase.Callback _callback : mCallbacks) _callback.onDestructiveMigration(db);
                }
            }

            // Runs after createAllTables has built a new file, so only the callbacks remain to be
            // notified here.
            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                // As in dropAllTables, each registered callback is told.
                if (mCallbacks != null && mCallbacks.size() > 0) {
                    for (RoomDatabase.Callback _callback : mCallbacks) _callback.onCreate(db);
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // Stored before the tracker and callbacks run, so any code they trigger already
                // sees the open database.
                mDatabase = db;
                // Starts change tracking on this connection for the three tables named in
                // createInvalidationTracker.
                internalInitInvalidationTracker(db);
                // As above, each registered callback is told.
                if (mCallbacks != null && mCallbacks.size() > 0) {
                    for (RoomDatabase.Callback _callback : mCallbacks) _callback.onOpen(db);
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                // Removes full-text-search sync triggers before migration steps run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // No work is done after migrations.
            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            // Builds the expected TableInfo for each table and compares it with what
            // TableInfo.read finds, in the order MessageResponse, MemberCD, Client. The first
            // mismatch returns false with both descriptions, and later tables are not read.
            // Example: if an existing MemberCD lacked encryptedMemberId, the MemberCD check fails
            // and Client is never checked.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    final SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsMessageResponse = new HashMap<String, TableInfo.Column>(15);
                // Column arguments are name, SQL type, NOT NULL flag, position in the primary key
                // (1 for messageId, 0 elsewhere), no default value, and the flag marking the
                // column as coming from the entity.
                _columnsMessageResponse.put("messageId", new TableInfo.Column("messageId", "INTEGER", true, 1, null, 1));
                _columnsMessageResponse.put("senderId", new TableInfo.Column("senderId", "INTEGER", true, 0, null, 1));
                _columnsMessageResponse.put("recipientId", new TableInfo.Column("recipientId", "INTEGER", true, 0, null, 1));
                _columnsMessageResponse.put("isGroupMsg", new TableInfo.Column("isGroupMsg", "INTEGER", true, 0, null, 1));
                _columnsMessageResponse.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
                _columnsMessageResponse.put("sharedMsg", new TableInfo.Column("sharedMsg", "TEXT", false, 0, null, 1));
                _columnsMessageResponse.put("messageType", new TableInfo.Column("messageType", "INTEGER", true, 0, null, 1));
                _columnsMessageResponse.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                _columnsMessageResponse.put("sentDate", new TableInfo.Column("sentDate", "INTEGER", false, 0, null, 1));
                _columnsMessageResponse.put("readDate", new TableInfo.Column("readDate", "INTEGER", false, 0, null, 1));
                _columnsMessageResponse.put("groupMsgSenderName", new TableInfo.Column("groupMsgSenderName", "TEXT", false, 0, null, 1));
                _columnsMessageResponse.put("friendId", new TableInfo.Column("friendId", "INTEGER", true, 0, null, 1));
                _columnsMessageResponse.put("clientId", new TableInfo.Column("clientId", "INTEGER", true, 0, null, 1));
                _columnsMessageResponse.put("loginMemberId", new TableInfo.Column("loginMemberId", "INTEGER", true, 0, null, 1));
                _columnsMessageResponse.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
                // No foreign keys or indices are declared, so the existing table must have none
                // either for equality to hold.
                final HashSet _foreignKeysMessageResponse = new HashSet(0);
                final HashSet _indicesMessageResponse = new HashSet(0);
                final TableInfo _infoMessageResponse = new TableInfo("MessageResponse", _columnsMessageResponse, _foreignKeysMessageResponse, _indicesMessageResponse);
                // TableInfo.read inspects the live table's columns, foreign keys and indices.
                final TableInfo _existingMessageResponse = TableInfo.read(db, "MessageResponse");
                if (!_infoMessageResponse.equals(_existingMessageResponse)) {
                    // The message names the table and its entity class, then prints the expected
                    // and found descriptions so the differing column can be spotted.
                    return new RoomOpenHelper.ValidationResult(false, "MessageResponse(com.normevo.larchmont.model.chat.MessageResponse).\n"
                            + " Expected:\n" + _infoMessageResponse + "\n"
                            + " Found:\n" + _existingMessageResponse);
                }
                // Six columns, matching the MemberCD CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsMemberCD = new HashMap<String, TableInfo.Column>(6);
                // MemberCDUK is primary-key column 1; clientId is the only other NOT NULL column
                // in this table.
                _columnsMemberCD.put("MemberCDUK", new TableInfo.Column("MemberCDUK", "TEXT", true, 1, null, 1));
                _columnsMemberCD.put("memberNumber", new TableInfo.Column("memberNumber", "TEXT", false, 0, null, 1));
                _columnsMemberCD.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
                _columnsMemberCD.put("clientId", new TableInfo.Column("clientId", "INTEGER", true, 0, null, 1));
                _columnsMemberCD.put("primaryEmail", new TableInfo.Column("primaryEmail", "TEXT", false, 0, null, 1));
                _columnsMemberCD.put("encryptedMemberId", new TableInfo.Column("encryptedMemberId", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysMemberCD = new HashSet(0);
                final HashSet _indicesMemberCD = new HashSet(0);
                final TableInfo _infoMemberCD = new TableInfo("MemberCD", _columnsMemberCD, _foreignKeysMemberCD, _indicesMemberCD);
                final TableInfo _existingMemberCD = TableInfo.read(db, "MemberCD");
                if (!_infoMemberCD.equals(_existingMemberCD)) {
                    return new RoomOpenHelper.ValidationResult(false, "MemberCD(com.normevo.larchmont.coredata.MemberCD).\n"
                            + " Expected:\n" + _infoMemberCD + "\n"
                            + " Found:\n" + _existingMemberCD);
                }
                // 25 columns, matching the Client CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsClient = new HashMap<String, TableInfo.Column>(25);
                // clientId is the primary key; clientServerPort is the one nullable INTEGER
                // column, as in the CREATE statement.
                _columnsClient.put("clientId", new TableInfo.Column("clientId", "INTEGER", true, 1, null, 1));
                _columnsClient.put("clientName", new TableInfo.Column("clientName", "TEXT", false, 0, null, 1));
                _columnsClient.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", false, 0, null, 1));
                _columnsClient.put("protocol", new TableInfo.Column("protocol", "TEXT", false, 0, null, 1));
                _columnsClient.put("clientServer", new TableInfo.Column("clientServer", "TEXT", false, 0, null, 1));
                _columnsClient.put("clientServerPort", new TableInfo.Column("clientServerPort", "INTEGER", false, 0, null, 1));
                _columnsClient.put("clientAdminEmail", new TableInfo.Column("clientAdminEmail", "TEXT", false, 0, null, 1));
                _columnsClient.put("applicationName", new TableInfo.Column("applicationName", "TEXT", false, 0, null, 1));
                _columnsClient.put("urlExt", new TableInfo.Column("urlExt", "TEXT", false, 0, null, 1));
                _columnsClient.put("isDataHolder", new TableInfo.Column("isDataHolder", "INTEGER", true, 0, null, 1));
                _columnsClient.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
                _columnsClient.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
                _columnsClient.put("dataSourceType", new TableInfo.Column("dataSourceType", "INTEGER", true, 0, null, 1));
                _columnsClient.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, 1));
                _columnsClient.put("servicesRoot", new TableInfo.Column("servicesRoot", "TEXT", false, 0, null, 1));
                _columnsClient.put("applicationRootUrl", new TableInfo.Column("applicationRootUrl", "TEXT", false, 0, null, 1));
                _columnsClient.put("freshdeskURL", new TableInfo.Column("freshdeskURL", "TEXT", false, 0, null, 1));
                _columnsClient.put("freshdeskAPIKey", new TableInfo.Column("freshdeskAPIKey", "TEXT", false, 0, null, 1));
                _columnsClient.put("freshdeskAPIPassword", new TableInfo.Column("freshdeskAPIPassword", "TEXT", false, 0, null, 1));
                _columnsClient.put("validationCode", new TableInfo.Column("validationCode", "TEXT", false, 0, null, 1));
                _columnsClient.put("publicKey", new TableInfo.Column("publicKey", "TEXT", false, 0, null, 1));
                _columnsClient.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, 1));
                _columnsClient.put("siteId", new TableInfo.Column("siteId", "INTEGER", true, 0, null, 1));
                _columnsClient.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, 1));
                _columnsClient.put("tenantId", new TableInfo.Column("tenantId", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysClient = new HashSet(0);
                final HashSet _indicesClient = new HashSet(0);
                final TableInfo _infoClient = new TableInfo("Client", _columnsClient, _foreignKeysClient, _indicesClient);
                final TableInfo _existingClient = TableInfo.read(db, "Client");
                if (!_infoClient.equals(_existingClient)) {
                    return new RoomOpenHelper.ValidationResult(false, "Client(com.normevo.larchmont.coredata.Client).\n"
                            + " Expected:\n" + _infoClient + "\n"
                            + " Found:\n" + _existingClient);
                }
                // Reached only when all three tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "804f43bb846af4fcb230a4e749ef91e2", "06df96fdf078062b584772eaea25e7ea");
        // Carries the database name from the configuration and RoomOpenHelper as the callback, so
        // the file's create, upgrade, downgrade and open events are handed to the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openHelper)
                .build();
        // The factory from the configuration chooses the concrete helper, and the database object
        // it hands out determines which branch of each isSqlite check runs.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * The empty shadow-table and view maps mean that only the three named tables are observed, and
     * these names must match the tables created above.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MessageResponse","MemberCD","Client");
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread, because the deletes, checkpoint and VACUUM below
        // block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction: an exception before
            // setTransactionSuccessful rolls all of them back.
            super.beginTransaction();
            if (!((Object) _db instanceof SQLiteDatabase)) {
                // No foreign keys are declared, so the order of these deletes carries no
                // constraint.
                _db.execSQL("DELETE FROM `MessageResponse`");
            } else { SQLiteDatabase sdb = (SQLiteDatabase) (Object) _db;SQLiteInstrumentation.execSQL(sdb,"DELETE FROM `MessageResponse`");
            }if (!((Object) _db instanceof SQLiteDatabase)) {
                // Same routing as the MessageResponse delete.
                _db.execSQL("DELETE FROM `MemberCD`");
            } else { SQLiteDatabase sdb = (SQLiteDatabase) (Object) _db;SQLiteInstrumentation.execSQL(sdb,"DELETE FROM `MemberCD`");
            }if (!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `Client`");
            } else { SQLiteDatabase sdb = (SQLiteDatabase) (Object) _db;SQLiteInstrumentation.execSQL(sdb,"DELETE FROM `Client`");
            }super.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally, so a failing delete still ends the transaction,
            // rolling back when it was not marked successful.
            super.endTransaction();
            // A full WAL checkpoint copies the log back into the main file before VACUUM; the
            // result cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so this step is skipped when an outer
            // transaction is still open around this call.
            if (!_db.inTransaction()) {
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // Rebuilds the file so that space freed by the deletes is released.
                    _db.execSQL("VACUUM");
                } else { SQLiteDatabase sdb = (SQLiteDatabase) (Object) _db;SQLiteInstrumentation.execSQL(sdb,"VACUUM");
                }
            }
        }
    }

    /**
     * Keys are the three DAO interfaces; each value is the static list of converter classes that
     * the matching implementation reports.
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
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty, since no auto-migration spec classes are required.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are provided; a fixed-size empty list is returned whatever spec
        // map is passed in.
        final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
        return _autoMigrations;
    }

    /**
     * Double-checked locking: the unlocked read serves the common case, and the second null check
     * inside the lock stops two racing threads from building two instances.
     */
    @Override
    public ClientDao clientDao() {
        if (_clientDao != null) {
            return _clientDao;
        } else {
            // All three getters lock on this database object, so building one DAO briefly blocks
            // the others.
            synchronized(this) {
                if(_clientDao == null) {
                    // Constructed against this database instance, and then cached for every later
                    // call.
                    _clientDao = new ClientDao_Impl(this);
                }
                return _clientDao;
            }
        }
    }

    @Override
    public MemberDao memberDao() {
        // Same double-checked pattern as clientDao().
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
        // Same double-checked pattern as clientDao().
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
