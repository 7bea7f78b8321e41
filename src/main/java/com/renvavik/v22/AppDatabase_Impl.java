/*
 * Implements AppDatabase on Room at schema version 1. The open helper creates five tables plus
 * Room's master table, checks on open that the stored identity hash and each table's columns match
 * what is declared here, and then wires up the invalidation tracker and callbacks. clearAllTables
 * empties the five tables in one transaction and compacts the file. Each DAO accessor lazily
 * builds a single shared instance under the database's lock. The DDL, the validation column lists
 * and the identity hash must be changed together, or schema validation fails.
 */
package com.renvavik.v22;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.storage.dao.AroomDao;
import app.storage.dao.AroomDao_Impl;
import app.storage.dao.BroomDao;
import app.storage.dao.BroomDao_Impl;
import app.storage.dao.HroomDao;
import app.storage.dao.HroomDao_Impl;
import app.storage.dao.SettingsDao;
import app.storage.dao.SettingsDao_Impl;
import app.storage.dao.SroomDao;
import app.storage.dao.SroomDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAO instances. volatile lets the unlocked fast-path read in each accessor see an
     * instance published inside the synchronized block.
     */
    public volatile BroomDao _broomDao;
    public volatile HroomDao _hroomDao;
    public volatile AroomDao _aroomDao;
    public volatile SroomDao _sroomDao;
    public volatile SettingsDao _settingsDao;

    /**
     * RoomOpenHelper wraps the delegate below and becomes the callback of the helper built by the
     * configured factory. Creation, opening, migration and validation therefore all route through
     * this delegate.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) fixes the schema version at 1. A database stored at another version goes
        // through Room's migration path, which calls onPreMigrate first.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every user table has an AUTOINCREMENT id. Nullable TEXT columns default to '',
                // so a row inserted without them reads back as an empty string rather than null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `broom` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `btitle` TEXT DEFAULT '', `burl` TEXT DEFAULT '')");
                db.execSQL("CREATE TABLE IF NOT EXISTS `hroom` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `htitle` TEXT DEFAULT '', `hurl` TEXT DEFAULT '')");
                // In aroom, ad is NOT NULL DEFAULT 1, so a row inserted without it gets 1.
                db.execSQL("CREATE TABLE IF NOT EXISTS `aroom` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `atitle` TEXT DEFAULT '', `aurl` TEXT DEFAULT '', `ad` INTEGER NOT NULL DEFAULT 1)");
                // sroom has 17 columns. Each INTEGER column other than id is NOT NULL with no
                // default, so every insert must supply it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sroom` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `developerpayload` TEXT DEFAULT '', `oderId` TEXT DEFAULT '', `originalJson` TEXT DEFAULT '', `packageName` TEXT DEFAULT '', `purchaseState` INTEGER NOT NULL, `purchaseTime` INTEGER NOT NULL, `purchaseToken` TEXT DEFAULT '', `quantity` INTEGER NOT NULL, `signature` TEXT DEFAULT '', `sku` TEXT DEFAULT '', `hashCode` TEXT DEFAULT '', `isAcknowledged` INTEGER NOT NULL, `isAutoRenewing` INTEGER NOT NULL, `last_check` INTEGER NOT NULL, `grace_period` INTEGER NOT NULL, `orignal_data` INTEGER NOT NULL)");
                // r2 holds the settings (str is the key, in the value), read through settingsDao.
                db.execSQL("CREATE TABLE IF NOT EXISTS `r2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `in` INTEGER NOT NULL, `str` TEXT DEFAULT '')");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room compares this stored identity hash on open with the hashes passed to
                // RoomOpenHelper and refuses a database whose hash differs. INSERT OR REPLACE
                // keeps a single row with id 42.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a7286661a35676a14100e13c3181449d')");
            }

            // Drops the five user tables, as Room does for destructive migration.
            // room_master_table is kept, and createAllTables rewrites its row.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `broom`");
                db.execSQL("DROP TABLE IF EXISTS `hroom`");
                db.execSQL("DROP TABLE IF EXISTS `aroom`");
                db.execSQL("DROP TABLE IF EXISTS `sroom`");
                db.execSQL("DROP TABLE IF EXISTS `r2`");
                // The loop calls nothing on non-null callbacks. A null entry raises a
                // NullPointerException through throw null, so the list must hold no nulls.
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator<RoomDatabase.Callback> it = list.iterator();
                    while (it.hasNext()) {
                        if (it.next() == null) {
                            throw null;
                        }
                    }
                }
            }

            // Runs after the tables of a new database are created. The loop only rejects null
            // callbacks, just as in dropAllTables.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator<RoomDatabase.Callback> it = list.iterator();
                    while (it.hasNext()) {
                        if (it.next() == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set and the invalidation tracker initialized before any callback
                // runs, so every callback's onOpen sees an initialized tracker.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator<RoomDatabase.Callback> it = list.iterator();
                    while (it.hasNext()) {
                        // Callbacks run in list order, and a null entry throws here as well.
                        it.next().onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes Room's FTS content-sync triggers before any migration. This schema
                // declares no FTS tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Compares each table, in creation order, with what TableInfo.read finds in SQLite and
            // returns at the first mismatch, with both descriptions in the message. A missing
            // table reads with no columns and also fails. All five tables are expected to have no
            // foreign keys and no indices.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> broomColumns = new HashMap<>(3);
                // The arguments are name, type, NOT NULL, primary-key position (1 for id, 0
                // otherwise), default as SQL text, and origin. "''" matches DEFAULT '' in the DDL,
                // and null means no default.
                broomColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                broomColumns.put("btitle", new TableInfo.Column("btitle", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                broomColumns.put("burl", new TableInfo.Column("burl", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> broomForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> broomIndices = new HashSet<>(0);
                TableInfo broomInfo = new TableInfo("broom", broomColumns, broomForeignKeys, broomIndices);
                TableInfo broomExisting = TableInfo.read(db, "broom");
                if (!broomInfo.equals(broomExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "broom(com.renvavik.v22.broom).\n Expected:\n" + broomInfo + "\n Found:\n" + broomExisting);
                }
                HashMap<String, TableInfo.Column> hroomColumns = new HashMap<>(3);
                hroomColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                hroomColumns.put("htitle", new TableInfo.Column("htitle", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                hroomColumns.put("hurl", new TableInfo.Column("hurl", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> hroomForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> hroomIndices = new HashSet<>(0);
                TableInfo hroomInfo = new TableInfo("hroom", hroomColumns, hroomForeignKeys, hroomIndices);
                TableInfo hroomExisting = TableInfo.read(db, "hroom");
                if (!hroomInfo.equals(hroomExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "hroom(com.renvavik.v22.hroom).\n Expected:\n" + hroomInfo + "\n Found:\n" + hroomExisting);
                }
                HashMap<String, TableInfo.Column> aroomColumns = new HashMap<>(4);
                aroomColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                aroomColumns.put("atitle", new TableInfo.Column("atitle", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                aroomColumns.put("aurl", new TableInfo.Column("aurl", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                // ad is the only column with the default "1", matching NOT NULL DEFAULT 1 in
                // createAllTables.
                aroomColumns.put("ad", new TableInfo.Column("ad", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> aroomForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> aroomIndices = new HashSet<>(0);
                TableInfo aroomInfo = new TableInfo("aroom", aroomColumns, aroomForeignKeys, aroomIndices);
                TableInfo aroomExisting = TableInfo.read(db, "aroom");
                if (!aroomInfo.equals(aroomExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "aroom(com.renvavik.v22.aroom).\n Expected:\n" + aroomInfo + "\n Found:\n" + aroomExisting);
                }
                // The capacity 17 equals sroom's column count. Any column added to the DDL must
                // also be listed here, or validation fails.
                HashMap<String, TableInfo.Column> sroomColumns = new HashMap<>(17);
                sroomColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                sroomColumns.put("developerpayload", new TableInfo.Column("developerpayload", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                sroomColumns.put("oderId", new TableInfo.Column("oderId", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                sroomColumns.put("originalJson", new TableInfo.Column("originalJson", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                sroomColumns.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                sroomColumns.put("purchaseState", new TableInfo.Column("purchaseState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                sroomColumns.put("purchaseTime", new TableInfo.Column("purchaseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                sroomColumns.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                sroomColumns.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                sroomColumns.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                sroomColumns.put("sku", new TableInfo.Column("sku", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                sroomColumns.put("hashCode", new TableInfo.Column("hashCode", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                sroomColumns.put("isAcknowledged", new TableInfo.Column("isAcknowledged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                sroomColumns.put("isAutoRenewing", new TableInfo.Column("isAutoRenewing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                sroomColumns.put("last_check", new TableInfo.Column("last_check", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                sroomColumns.put("grace_period", new TableInfo.Column("grace_period", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                sroomColumns.put("orignal_data", new TableInfo.Column("orignal_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> sroomForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> sroomIndices = new HashSet<>(0);
                TableInfo sroomInfo = new TableInfo("sroom", sroomColumns, sroomForeignKeys, sroomIndices);
                TableInfo sroomExisting = TableInfo.read(db, "sroom");
                if (!sroomInfo.equals(sroomExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "sroom(com.renvavik.v22.sroom).\n Expected:\n" + sroomInfo + "\n Found:\n" + sroomExisting);
                }
                HashMap<String, TableInfo.Column> r2Columns = new HashMap<>(3);
                r2Columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // `in` is backquoted in the DDL because IN is an SQL keyword; here it is only a
                // column name.
                r2Columns.put("in", new TableInfo.Column("in", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                r2Columns.put("str", new TableInfo.Column("str", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> r2ForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> r2Indices = new HashSet<>(0);
                TableInfo r2Info = new TableInfo("r2", r2Columns, r2ForeignKeys, r2Indices);
                TableInfo r2Existing = TableInfo.read(db, "r2");
                if (!r2Info.equals(r2Existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "r2(com.renvavik.v22.r2).\n Expected:\n" + r2Info + "\n Found:\n" + r2Existing);
                }
                // Reached only when all five tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a7286661a35676a14100e13c3181449d", "9570360579b61ff52a263474b056e609");
        Context context = configuration.context;
        String name = configuration.name;
        // A null context is rejected with IllegalArgumentException. Otherwise the configured
        // factory builds the helper for the configured name, with the RoomOpenHelper as its
        // callback.
        if (context != null) {
            return configuration.sqliteOpenHelperFactory.create(
                    SupportSQLiteOpenHelper.Configuration.builder(context)
                            .name(name)
                            .callback(openHelper)
                            .build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    /**
     * Every DAO maps to an empty list, so none of them needs a type converter.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> typeConverters = new HashMap<>();
        typeConverters.put(BroomDao.class, Collections.emptyList());
        typeConverters.put(HroomDao.class, Collections.emptyList());
        typeConverters.put(AroomDao.class, Collections.emptyList());
        typeConverters.put(SroomDao.class, Collections.emptyList());
        typeConverters.put(SettingsDao.class, Collections.emptyList());
        return typeConverters;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so the tracker watches exactly the five user
        // tables, by these names.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "broom", "hroom", "aroom", "sroom", "r2");
    }

    /**
     * Must not run on the main thread, since assertNotMainThread throws there unless main-thread
     * queries are allowed. The five DELETEs share one transaction, so a failure rolls back every
     * table. room_master_table is untouched and keeps the identity hash. DELETE does not reset
     * AUTOINCREMENT counters, so new ids continue above the highest id used before.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `broom`");
            _db.execSQL("DELETE FROM `hroom`");
            _db.execSQL("DELETE FROM `aroom`");
            _db.execSQL("DELETE FROM `sroom`");
            _db.execSQL("DELETE FROM `r2`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even after a failed delete. A full WAL checkpoint and VACUUM then reclaim freed
            // pages. VACUUM is skipped while an outer transaction is still open, because SQLite
            // cannot vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked lazy creation: the unlocked read returns a cached DAO. Otherwise the lock on
     * this database lets only one BroomDao_Impl be built, and every caller gets that same
     * instance.
     */
    @Override
    public BroomDao broomDao() {
        BroomDao dao;
        if (this._broomDao != null) {
            return this._broomDao;
        }
        synchronized (this) {
            if (this._broomDao == null) {
                this._broomDao = new BroomDao_Impl(this);
            }
            dao = this._broomDao;
        }
        return dao;
    }

    /**
     * Same lazy, locked single-instance pattern as broomDao, here for HroomDao_Impl.
     */
    @Override
    public HroomDao hroomDao() {
        HroomDao dao;
        if (this._hroomDao != null) {
            return this._hroomDao;
        }
        synchronized (this) {
            if (this._hroomDao == null) {
                this._hroomDao = new HroomDao_Impl(this);
            }
            dao = this._hroomDao;
        }
        return dao;
    }

    /**
     * Same lazy, locked single-instance pattern as broomDao, here for AroomDao_Impl.
     */
    @Override
    public AroomDao aroomDao() {
        AroomDao dao;
        if (this._aroomDao != null) {
            return this._aroomDao;
        }
        synchronized (this) {
            if (this._aroomDao == null) {
                this._aroomDao = new AroomDao_Impl(this);
            }
            dao = this._aroomDao;
        }
        return dao;
    }

    /**
     * Same lazy, locked single-instance pattern as broomDao, here for SroomDao_Impl.
     */
    @Override
    public SroomDao sroomDao() {
        SroomDao dao;
        if (this._sroomDao != null) {
            return this._sroomDao;
        }
        synchronized (this) {
            if (this._sroomDao == null) {
                this._sroomDao = new SroomDao_Impl(this);
            }
            dao = this._sroomDao;
        }
        return dao;
    }

    /**
     * Same lazy, locked single-instance pattern as broomDao, here for SettingsDao_Impl, which
     * reads the r2 table.
     */
    @Override
    public SettingsDao settingsDao() {
        SettingsDao dao;
        if (this._settingsDao != null) {
            return this._settingsDao;
        }
        synchronized (this) {
            if (this._settingsDao == null) {
                this._settingsDao = new SettingsDao_Impl(this);
            }
            dao = this._settingsDao;
        }
        return dao;
    }
}
