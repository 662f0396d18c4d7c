/*
 * Implements AppDatabase for Room. createOpenHelper wraps a RoomOpenHelper delegate that creates,
 * drops and checks the two tables, and hands it to the configured SQLite helper factory. On open,
 * the delegate stores the database and starts the invalidation tracker, whose table names let
 * observable queries refresh after writes. The DAO accessors build each DAO lazily, once, and
 * share it across threads. The CREATE statements, the column maps in validateMigration and the
 * entity classes must describe the same schema, or a migration check throws IllegalStateException.
 */
package com.obvirio.liquidcinemasdk.downloadManager.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.obvirio.liquidcinemasdk.downloadManager.database.dao.DownloadDao;
import com.obvirio.liquidcinemasdk.downloadManager.database.dao.DownloadDao_Impl;
import com.obvirio.liquidcinemasdk.downloadManager.database.dao.DownloadStatusDao;
import com.obvirio.liquidcinemasdk.downloadManager.database.dao.DownloadStatusDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAO, null until first use; volatile so the unlocked null check in downloadDao sees a
     * fully built instance published by another thread.
     */
    private volatile DownloadDao _downloadDao;

    private volatile DownloadStatusDao _downloadStatusDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate version 8 must equal the @Database version; RoomOpenHelper compares the
        // identity hash stored in the file with the first string to catch a schema that changed
        // without a version bump, and also accepts the second string.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Runs only when the database file is first created; the columns and types here
                // must stay in step with the maps in validateMigration.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `download` (`uid` INTEGER NOT NULL, `complete` INTEGER NOT NULL, `isNoneAsset` INTEGER NOT NULL, `projectID` TEXT, `fileSizeMb` REAL NOT NULL, `url` TEXT, PRIMARY KEY(`uid`))");
                // projectId is the primary key, so the table holds at most one status row per
                // project.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `status` (`projectId` TEXT NOT NULL, `title` TEXT, `progress` INTEGER NOT NULL, `isCompleteAnimationShown` INTEGER NOT NULL, `fileSizeMb` REAL NOT NULL, `completedSizeMb` REAL NOT NULL, `currentState` INTEGER NOT NULL, `errorState` INTEGER NOT NULL, `errorUrl` TEXT, `isUpdateAsset` INTEGER NOT NULL, `json_version` INTEGER NOT NULL, `teamId` TEXT, `teamName` TEXT, `posterUrl` TEXT, PRIMARY KEY(`projectId`))");
                // Recording the identity hash in a fixed row lets later opens tell whether the
                // schema in the file matches this code.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8c70f4de79dc3a8debfd84db665f980c\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used when Room rebuilds the schema destructively; it removes only these two
                // tables and leaves room_master_table for the new hash.
                _db.execSQL("DROP TABLE IF EXISTS `download`");
                _db.execSQL("DROP TABLE IF EXISTS `status`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks holds the RoomDatabase.Callback objects from the builder and may be
                // null, so it is checked before looping.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Storing the database and starting the tracker before the user callbacks means
                // queries and change observation already work inside any onOpen callback.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Runs after a Migration: it builds the expected layout of each table and compares
                // it with what TableInfo.read finds in the file, so any difference in a column's
                // name, type, nullability or key position throws.
                final HashMap<String, TableInfo.Column> _columnsDownload = new HashMap<String, TableInfo.Column>(6);
                // The last argument is the primary key position: 1 for the sole key column, 0 for
                // every other column.
                _columnsDownload.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
                _columnsDownload.put("complete", new TableInfo.Column("complete", "INTEGER", true, 0));
                _columnsDownload.put("isNoneAsset", new TableInfo.Column("isNoneAsset", "INTEGER", true, 0));
                _columnsDownload.put("projectID", new TableInfo.Column("projectID", "TEXT", false, 0));
                _columnsDownload.put("fileSizeMb", new TableInfo.Column("fileSizeMb", "REAL", true, 0));
                _columnsDownload.put("url", new TableInfo.Column("url", "TEXT", false, 0));
                // Both sets are empty because the table declares no foreign keys or indices;
                // adding one to the entity means adding it here too.
                final HashSet<TableInfo.ForeignKey> _foreignKeysDownload = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDownload = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDownload = new TableInfo("download", _columnsDownload, _foreignKeysDownload, _indicesDownload);
                final TableInfo _existingDownload = TableInfo.read(_db, "download");
                // The message prints both layouts so the differing column can be found in the log.
                if (! _infoDownload.equals(_existingDownload)) {
                    throw new IllegalStateException("Migration didn't properly handle download(com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download).\n"
                            + " Expected:\n" + _infoDownload + "\n"
                            + " Found:\n" + _existingDownload);
                }
                // The same check for status, with fourteen columns keyed on projectId.
                final HashMap<String, TableInfo.Column> _columnsStatus = new HashMap<String, TableInfo.Column>(14);
                _columnsStatus.put("projectId", new TableInfo.Column("projectId", "TEXT", true, 1));
                _columnsStatus.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsStatus.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0));
                _columnsStatus.put("isCompleteAnimationShown", new TableInfo.Column("isCompleteAnimationShown", "INTEGER", true, 0));
                _columnsStatus.put("fileSizeMb", new TableInfo.Column("fileSizeMb", "REAL", true, 0));
                _columnsStatus.put("completedSizeMb", new TableInfo.Column("completedSizeMb", "REAL", true, 0));
                _columnsStatus.put("currentState", new TableInfo.Column("currentState", "INTEGER", true, 0));
                _columnsStatus.put("errorState", new TableInfo.Column("errorState", "INTEGER", true, 0));
                _columnsStatus.put("errorUrl", new TableInfo.Column("errorUrl", "TEXT", false, 0));
                _columnsStatus.put("isUpdateAsset", new TableInfo.Column("isUpdateAsset", "INTEGER", true, 0));
                _columnsStatus.put("json_version", new TableInfo.Column("json_version", "INTEGER", true, 0));
                _columnsStatus.put("teamId", new TableInfo.Column("teamId", "TEXT", false, 0));
                _columnsStatus.put("teamName", new TableInfo.Column("teamName", "TEXT", false, 0));
                _columnsStatus.put("posterUrl", new TableInfo.Column("posterUrl", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStatus = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStatus = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoStatus = new TableInfo("status", _columnsStatus, _foreignKeysStatus, _indicesStatus);
                final TableInfo _existingStatus = TableInfo.read(_db, "status");
                if (! _infoStatus.equals(_existingStatus)) {
                    throw new IllegalStateException("Migration didn't properly handle status(com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus).\n"
                            + " Expected:\n" + _infoStatus + "\n"
                            + " Found:\n" + _existingStatus);
                }
            }
        }, "8c70f4de79dc3a8debfd84db665f980c", "6284f5b34e554fab4f9f2558b391bbb8");
        // The name comes from the builder, "download-db" when built by DatabaseCreator, so every
        // open reaches the same file.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory is whichever the Room builder configured, by default the framework SQLite
        // helper.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Names the tables watched for changes; a write to either one notifies observable queries
        // that read it.
        return new InvalidationTracker(this, "download","status");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since the deletes and VACUUM block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes commit together or not at all.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `download`");
            _db.execSQL("DELETE FROM `status`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs even if a delete throws: the full WAL checkpoint writes the changes into
            // the main file, and VACUUM, which SQLite refuses inside a transaction, runs only when
            // none is still open, to shrink the file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public DownloadDao downloadDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check under the lock stops two threads from each building one.
        if (_downloadDao != null) {
            return _downloadDao;
        } else {
            synchronized(this) {
                if(_downloadDao == null) {
                    _downloadDao = new DownloadDao_Impl(this);
                }
                return _downloadDao;
            }
        }
    }

    @Override
    public DownloadStatusDao downloadStatusdDao() {
        // Same lazy, single creation as downloadDao.
        if (_downloadStatusDao != null) {
            return _downloadStatusDao;
        } else {
            synchronized(this) {
                if(_downloadStatusDao == null) {
                    _downloadStatusDao = new DownloadStatusDao_Impl(this);
                }
                return _downloadStatusDao;
            }
        }
    }
}
