package com.lorderex.auth.core.db.data;

import androidx.room.InvalidationTracker;

import dao.AuthDao;
import dao.AuthDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MainDatabase_Impl extends MainDatabase {
  /**
   * Volatile, so the double-checked creation in authDao publishes a fully built DAO to other
   * threads.
   */
  private volatile AuthDao dao;

  @Override
  public AuthDao authDao() {
    if (dao != null) {
      return dao;
    } else {
      // The null check is repeated under the lock, so two threads that both pass the first check
      // still create only one DAO.
      synchronized(this) {
        if(dao == null) {
          dao = new AuthDao_Impl(this);
        }
        return dao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow or view tables are given, so change tracking covers only the one table named here.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "jdsklhjshwe");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The argument 1 is the schema version; a stored database at a different version goes through
    // migration.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `jdsklhjshwe` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `domain` TEXT NOT NULL, `active` INTEGER NOT NULL, `blocked` INTEGER NOT NULL, `type` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the identity hash passed to RoomOpenHelper below; Room compares
        // them on open and rejects a database whose stored hash differs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a2d772b89081949ac2051e5f73105513')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Runs during destructive migration: the table is dropped first, callbacks are then
        // notified, and createAllTables rebuilds the schema afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `jdsklhjshwe`");
        List _callbacks = mCallbacks;
        if (_callbacks != null) {
          Iterator _iterator = _callbacks.iterator();
          // Any registered callback fails here.
          while (_iterator.hasNext()) {
            ((RoomDatabase.Callback) _iterator.next()).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        List _callbacks = mCallbacks;
        if (_callbacks != null) {
          Iterator _iterator = _callbacks.iterator();
          while (_iterator.hasNext()) {
            ((RoomDatabase.Callback) _iterator.next()).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // The database is stored before the invalidation tracker is set up, and both happen before
        // callbacks run, so callbacks see a ready instance.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        List _callbacks = mCallbacks;
        if (_callbacks != null) {
          Iterator _iterator = _callbacks.iterator();
          while (_iterator.hasNext()) {
            ((RoomDatabase.Callback) _iterator.next()).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Removes Room's full-text sync triggers before migration steps run; this schema defines
        // no full-text tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsJdsklhjshwe = new HashMap<String, TableInfo.Column>(5);
        // The arguments are name, type, not-null flag, primary-key position, default value and
        // origin; only id has primary-key position 1, and every other column has 0.
        _columnsJdsklhjshwe.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsJdsklhjshwe.put("domain", new TableInfo.Column("domain", "TEXT", true, 0, null, 1));
        _columnsJdsklhjshwe.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        _columnsJdsklhjshwe.put("blocked", new TableInfo.Column("blocked", "INTEGER", true, 0, null, 1));
        _columnsJdsklhjshwe.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysJdsklhjshwe = new HashSet(0);
        final HashSet _indicesJdsklhjshwe = new HashSet(0);
        final TableInfo _infoJdsklhjshwe = new TableInfo("jdsklhjshwe", _columnsJdsklhjshwe, _foreignKeysJdsklhjshwe, _indicesJdsklhjshwe);
        final TableInfo _existingJdsklhjshwe = TableInfo.read(_db, "jdsklhjshwe");
        // Equality covers columns, foreign keys and indices, so an extra index or a nullable
        // column in the stored table also fails validation.
        if (!_infoJdsklhjshwe.equals(_existingJdsklhjshwe)) {
          // A false result makes Room abort the open or migration and report this
          // expected-versus-found message.
          return new RoomOpenHelper.ValidationResult(false, "jdsklhjshwe(com.lorderex.auth.core.db.data.entity.ApiDomainDbEntity).\n"
                  + " Expected:\n" + _infoJdsklhjshwe + "\n"
                  + " Found:\n" + _existingJdsklhjshwe);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a2d772b89081949ac2051e5f73105513", "a5c066f4535523177c4dc0864987bc84");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete, checkpoint and vacuum all block
    // on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deletes the rows but keeps the table, so the AUTOINCREMENT counter kept by SQLite is not
      // reset.
      _db.execSQL("DELETE FROM `jdsklhjshwe`");
      super.setTransactionSuccessful();
    } finally {
      // Cleanup runs in finally, so the checkpoint and vacuum happen even if the delete threw.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the step is skipped while an outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List getAutoMigrations(final Map autoMigrationSpecs) {
    // No auto-migrations are defined, so any version change must be handled by manual migrations
    // or a destructive fallback.
    return new ArrayList<>();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs(
      ) {
    final HashSet _requiredAutoMigrationSpecs = new HashSet();
    return _requiredAutoMigrationSpecs;
  }

  @Override
  protected Map getRequiredTypeConverters() {
    final HashMap<Class<?>, Object> _daoReturnMap = new HashMap<Class<?>, Object>();
    // AuthDao_Impl reports the type converters it needs, and Room checks these against the
    // converters registered on the builder.
    _daoReturnMap.put(AuthDao.class, AuthDao_Impl.getRequiredConverters());
    return _daoReturnMap;
  }
}
