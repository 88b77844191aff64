/*
 * Defines the app's SQLite database through Room: thirteen tables for search, category, route,
 * bookmark, diagram, countdown, widget timetable and transfer alarm records, plus a uuid table and
 * Room's own master table. Room calls createOpenHelper once while the database is built. The
 * delegate inside it creates the tables on a fresh file, drops them on a destructive migration,
 * and checks every table against the expected layout after opening or migrating. onOpen stores the
 * live connection and starts the invalidation tracker, which watches the same thirteen table names
 * that clearAllTables empties. Each DAO getter builds its DAO on first use with this database as
 * its argument, then returns that same object on later calls.
 */
package com.lanretix.naviwalkplus.infra.database;

import app.database.dao.AlarmSettingDao;
import app.database.dao.CategoryHistoryDao;
import app.database.dao.CategoryHistoryDaoImpl;
import app.database.dao.CountdownSourceDao;
import app.database.dao.NorvoRioSourceDaoImpl;
import app.database.dao.DiagramHistoryDao;
import app.database.dao.DiagramHistoryDaoImpl;
import app.database.dao.FreeWordHistoryDao;
import app.database.dao.FreeWordHistoryDaoImpl;
import app.database.dao.MyPoiHistoryDao;
import app.database.dao.MyPoiHistoryDaoImpl;
import app.database.dao.ValdeVanDao;
import app.database.dao.ValdeVanDaoImpl;
import app.database.dao.RouteHistoryDao;
import app.database.dao.RouteHistoryDaoImpl;
import app.database.dao.SinglePoiHistoryDao;
import app.database.dao.SinglePoiHistoryDaoImpl;
import app.database.dao.DranoTroDao;
import app.database.dao.DranoTroDaoImpl;
import app.database.dao.DranoTroSettingDao;
import app.database.dao.DranoTroTimetableDao;
import app.database.dao.EvtaTecDaoImpl;
import app.database.dao.EvtaTecDao_Impl;
import app.database.dao.EvtaTecSettingDao;
import app.database.dao.UuidDao;
import app.database.dao.UuidDaoImpl;
import app.db.migration.LocationEvtaTecTableMigration;
import app.db.migration.EvtaTecTableMigration;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete Room database whose methods Room's runtime calls in a fixed order: createOpenHelper and
 * createInvalidationTracker during setup, then the delegate callbacks when the file is opened. DAO
 * getters and clearAllTables are for callers. The table set appears in five places that must stay
 * in step: createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ZensanorPlusLocalDataBase_Impl extends ZensanorPlusLocalDataBase {
  // Cache for freeWordHistoryDao(). It is null until the first call and then holds one instance
  // for the life of this database. It is volatile so the unsynchronized first read in the getter
  // sees a fully built object that another thread published.
  public volatile FreeWordHistoryDaoImpl freeWordHistoryDao;

  // Cache for singlePoiHistoryDao(), filled lazily under the same double-checked locking as the
  // other DAO fields.
  public volatile SinglePoiHistoryDaoImpl singlePoiHistoryDao;

  // Cache for myPoiHistoryDao(). It stays null until that getter first runs.
  public volatile MyPoiHistoryDaoImpl myPoiHistoryDao;

  // Cache read and filled by routeSearchDao(), which returns it as a CategoryHistoryDao.
  public volatile CategoryHistoryDaoImpl categoryHistoryDao;

  // Cache for uuidDao(). Like every DAO field here it is written only inside synchronized(this).
  public volatile UuidDaoImpl uuidDao;

  // Cache for routeHistoryDao(), created on first request.
  public volatile RouteHistoryDaoImpl routeHistoryDao;

  // Cache for valdeVanDao(), created on first request.
  public volatile ValdeVanDaoImpl valdeVanDao;

  // Cache for diagramHistoryDao(), created on first request.
  public volatile DiagramHistoryDaoImpl diagramHistoryDao;

  // Cache read and filled by countdownSourceDao(), which returns it typed as CountdownSourceDao.
  public volatile NorvoRioSourceDaoImpl norvoRioSourceDao;

  // Cache read and filled by dranoTroSettingDao().
  public volatile DranoTroDaoImpl dranoTroDaoImpl;

  // Cache read and filled by dranoTroTimetableDao(). Its declared type is the class it is built
  // from, not an interface.
  public volatile DranoTroDao dranoTroDao;

  // Cache read and filled by evtaTecSettingDao().
  public volatile EvtaTecDao_Impl evtaTecSettingDaoImpl;

  // Cache read and filled by alarmSettingDao(), despite the EvtaTecDaoImpl type.
  public volatile EvtaTecDaoImpl alarmSettingDao;

  // Builds the SQLite open helper that Room uses for every connection. The RoomOpenHelper callback
  // receives the delegate below and two hash strings. The first must equal the identity hash that
  // createAllTables stores in room_master_table; on open Room compares the stored value against it
  // to detect a schema that no longer matches. The second is the legacy hash Room checks when a
  // database has no master table. Changing any table definition without updating both the hash and
  // the validation maps makes existing installs fail to open.
  @Override
  @NonNull
  public final SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // The 4 passed to the delegate is the schema version given to SQLite's open helper. A file
    // with no tables leads to createAllTables and onCreate. A stored version below 4 runs the
    // registered migrations between onPreMigrate and onPostMigrate, and onValidateSchema is then
    // consulted before the open completes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Runs on a brand-new database file. Each statement uses IF NOT EXISTS, so running it again
      // over existing tables leaves them and their rows unchanged. Column names, types,
      // nullability and primary keys here must agree exactly with the TableInfo maps in
      // onValidateSchema, or the next validation fails.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The word itself is the primary key, so each distinct search word has exactly one row. An
        // insert that replaces on conflict therefore refreshes updateTime instead of adding a
        // duplicate.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `poi_search_free_word_history` (`word` TEXT NOT NULL, `updateTime` TEXT NOT NULL, PRIMARY KEY(`word`))");
        // The single and my POI tables share the same three-column shape: a TEXT poi payload, a
        // TEXT key as primary key, and updateTime.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `poi_search_single_poi_history` (`poi` TEXT NOT NULL, `key` TEXT NOT NULL, `updateTime` TEXT NOT NULL, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `poi_search_my_poi_history` (`poi` TEXT NOT NULL, `key` TEXT NOT NULL, `updateTime` TEXT NOT NULL, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category_history` (`categoryItem` TEXT NOT NULL, `key` TEXT NOT NULL, `updateTime` TEXT NOT NULL, PRIMARY KEY(`key`))");
        // id is an AUTOINCREMENT integer key, so SQLite assigns ids that never reuse a deleted
        // row's value. The uuid text itself carries no uniqueness constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `uuid` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL)");
        // isPinned is stored as INTEGER NOT NULL, the column form Room uses for a boolean. A row
        // must always carry 0 or 1 and can never be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `route_history` (`routeSearchRequest` TEXT NOT NULL, `key` TEXT NOT NULL, `updateTime` TEXT NOT NULL, `isPinned` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        // Only slideRouteSearchType and slideRouteSearchConditionStr may be null here. Every other
        // column, including the bookmarkKey primary key, is required on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `route_bookmark` (`routeSearchRequest` TEXT NOT NULL, `routeIndex` INTEGER NOT NULL, `fareList` TEXT NOT NULL, `routeSpecifiedText` TEXT NOT NULL, `slideRouteSearchType` TEXT, `slideRouteSearchConditionStr` TEXT, `updateTime` TEXT NOT NULL, `bookmarkKey` TEXT NOT NULL, PRIMARY KEY(`bookmarkKey`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `diagram_history` (`key` TEXT NOT NULL, `updateTime` TEXT NOT NULL, `nodeId` TEXT NOT NULL, `nodeName` TEXT NOT NULL, `nodeNameRuby` TEXT NOT NULL, `lineId` TEXT NOT NULL, `lineName` TEXT NOT NULL, `lineColor` INTEGER, `lineLabel` TEXT, `directionName` TEXT, `mobilityType` TEXT NOT NULL, `numberIconUrl` TEXT, `direction` TEXT NOT NULL, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `diagram_countdown_source` (`key` TEXT NOT NULL, `updateTime` TEXT NOT NULL, `nodeId` TEXT NOT NULL, `nodeName` TEXT NOT NULL, `lineId` TEXT NOT NULL, `lineName` TEXT NOT NULL, `railColor` INTEGER, `lineLabelType` TEXT, `mobilityType` TEXT NOT NULL, `stationNumberingWebpUrl` TEXT, `directionName` TEXT NOT NULL, `directionType` TEXT NOT NULL, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `timetable_widget_setting_t` (`widgetId` INTEGER NOT NULL, `widgetType` TEXT NOT NULL, `linkId` TEXT NOT NULL, `linkName` TEXT NOT NULL, `linkType` TEXT NOT NULL, `linkColor` INTEGER, `nodeId` TEXT NOT NULL, `nodeName` TEXT NOT NULL, `directionName` TEXT, `directionType` TEXT NOT NULL, `nextFetchTime` TEXT NOT NULL, `registerTime` TEXT NOT NULL, PRIMARY KEY(`widgetId`))");
        // widgetId is not a key in this table, so one widget can own many departure rows. Each row
        // is identified by the trailing AUTOINCREMENT id column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `timetable_widget_timetable_t` (`widgetId` INTEGER NOT NULL, `departureTime` TEXT NOT NULL, `timetableTrainType` TEXT NOT NULL, `trainType` TEXT NOT NULL, `trainTypeColor` INTEGER, `destinationName` TEXT, `platform` TEXT, `congestionLevel` INTEGER, `registerTime` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // transfer_alarm_setting and location_transfer_alarm_setting share several columns but are
        // separate tables, each keyed by its own TEXT alarmKey. The location variant adds drop-off
        // station fields and a required geofenceRadiusMeter.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transfer_alarm_setting` (`routeSearchRequest` TEXT NOT NULL, `routeIndex` INTEGER NOT NULL, `poiName` TEXT NOT NULL, `mobilityType` TEXT, `lineLabelType` TEXT, `lineColor` INTEGER, `transportName` TEXT, `basis` TEXT NOT NULL, `baseTime` TEXT NOT NULL, `duration` INTEGER, `slideRouteSearchType` TEXT, `slideRouteSearchConditionStr` TEXT, `settingTime` TEXT NOT NULL, `alarmKey` TEXT NOT NULL, PRIMARY KEY(`alarmKey`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `location_transfer_alarm_setting` (`routeSearchRequest` TEXT NOT NULL, `routeIndex` INTEGER NOT NULL, `mobilityType` TEXT, `lineLabelType` TEXT, `lineColor` INTEGER, `transportName` TEXT, `basis` TEXT NOT NULL, `baseTime` TEXT NOT NULL, `slideRouteSearchType` TEXT, `slideRouteSearchConditionStr` TEXT, `getOffStationNodeId` TEXT NOT NULL, `getOffStationName` TEXT NOT NULL, `getOffStationCoordinate` TEXT NOT NULL, `oneBeforeGetOffStationNodeId` TEXT, `oneBeforeGetOffStationName` TEXT, `oneBeforeGetOffStationCoordinate` TEXT, `geofenceRadiusMeter` INTEGER NOT NULL, `alarmKey` TEXT NOT NULL, PRIMARY KEY(`alarmKey`))");
        // Room's bookkeeping table, separate from the app's entities. It holds a single row whose
        // identity_hash is compared on each open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single master row even if this runs again. The hash literal
        // must stay identical to the first hash handed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fa663175c3e3fb9382e830ada5a093bd')");
      }

      // Room calls this when it discards the schema instead of migrating it. Tables are dropped
      // with IF EXISTS, so a partially created file does not make it throw. The same thirteen
      // tables are listed here as in createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `poi_search_free_word_history`");
        _db.execSQL("DROP TABLE IF EXISTS `poi_search_single_poi_history`");
        _db.execSQL("DROP TABLE IF EXISTS `poi_search_my_poi_history`");
        _db.execSQL("DROP TABLE IF EXISTS `category_history`");
        _db.execSQL("DROP TABLE IF EXISTS `uuid`");
        _db.execSQL("DROP TABLE IF EXISTS `route_history`");
        _db.execSQL("DROP TABLE IF EXISTS `route_bookmark`");
        _db.execSQL("DROP TABLE IF EXISTS `diagram_history`");
        _db.execSQL("DROP TABLE IF EXISTS `diagram_countdown_source`");
        _db.execSQL("DROP TABLE IF EXISTS `timetable_widget_setting_t`");
        _db.execSQL("DROP TABLE IF EXISTS `timetable_widget_timetable_t`");
        _db.execSQL("DROP TABLE IF EXISTS `transfer_alarm_setting`");
        _db.execSQL("DROP TABLE IF EXISTS `location_transfer_alarm_setting`");
        // mCallbacks is read into a local once, so the null check and the loop see the same list.
        // No callback runs if the builder registered none.
        List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Each registered callback is told about the destructive migration after all tables
            // are gone, and before Room recreates them.
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a fresh file. The only work is to forward the event to
      // each registered RoomDatabase.Callback, in registration order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      // Runs on every successful open, after any creation or migration and validation.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised and before user callbacks run. Code
        // in those callbacks can therefore already use this database through Room.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection, so writes to the tracked tables
        // can be reported to observers from here on.
        internalInitInvalidationTracker(_db);
        List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      // Removes Room's FTS synchronisation triggers before migrations touch tables. None of the
      // tables here is declared as an FTS table, so there is normally nothing for it to drop.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: with no FTS tables or views declared, there are no triggers or views to
      // rebuild after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each live table with the layout this class expects, in a fixed order, and returns
      // at the first mismatch. Every block follows one pattern: build a column map, empty
      // foreign-key and index sets, and a TableInfo, then read the real table with TableInfo.read.
      // A false result carries a message naming the table, the entity class, and the expected and
      // found layouts, which Room reports as a failed migration.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map's initial size equals the number of columns put into it, here 2. This is only a
        // capacity hint, so adding a column without changing the number still works.
        final HashMap<String, TableInfo.Column> _columnsPoiSearchFreeWordHistory = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are: name, declared type, whether NOT NULL, position in the primary key
        // (0 means not part of it), default value, and where the definition came from. Here word
        // is required and is key position 1.
        _columnsPoiSearchFreeWordHistory.put("word", new TableInfo.Column("word", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiSearchFreeWordHistory.put("updateTime", new TableInfo.Column("updateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPoiSearchFreeWordHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPoiSearchFreeWordHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPoiSearchFreeWordHistory = new TableInfo("poi_search_free_word_history", _columnsPoiSearchFreeWordHistory, _foreignKeysPoiSearchFreeWordHistory, _indicesPoiSearchFreeWordHistory);
        // Reads the table's actual columns, foreign keys and indices from the open database file.
        // If the table is absent, the result has no columns and cannot equal the expected info.
        final TableInfo _existingPoiSearchFreeWordHistory = TableInfo.read(_db, "poi_search_free_word_history");
        // TableInfo equality covers the table name, columns, foreign keys and indices. For
        // example, if route_history on disk lacked isPinned, it would have 3 columns against the
        // expected 4, and validation would stop at that table.
        if (!_infoPoiSearchFreeWordHistory.equals(_existingPoiSearchFreeWordHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "poi_search_free_word_history(com.lanretix.naviwalkplus.infra.database.entity.PoiSearchFreeWordHistoryEntity).\n"
                  + " Expected:\n" + _infoPoiSearchFreeWordHistory + "\n"
                  + " Found:\n" + _existingPoiSearchFreeWordHistory);
        }
        // Only key has primary-key position 1. poi and updateTime are required but not keys,
        // matching the CREATE statement for this table.
        final HashMap<String, TableInfo.Column> _columnsPoiSearchSinglePoiHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsPoiSearchSinglePoiHistory.put("poi", new TableInfo.Column("poi", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiSearchSinglePoiHistory.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiSearchSinglePoiHistory.put("updateTime", new TableInfo.Column("updateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPoiSearchSinglePoiHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPoiSearchSinglePoiHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPoiSearchSinglePoiHistory = new TableInfo("poi_search_single_poi_history", _columnsPoiSearchSinglePoiHistory, _foreignKeysPoiSearchSinglePoiHistory, _indicesPoiSearchSinglePoiHistory);
        final TableInfo _existingPoiSearchSinglePoiHistory = TableInfo.read(_db, "poi_search_single_poi_history");
        if (!_infoPoiSearchSinglePoiHistory.equals(_existingPoiSearchSinglePoiHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "poi_search_single_poi_history(com.lanretix.naviwalkplus.infra.database.entity.PoiSelectPoiHistoryEntity).\n"
                  + " Expected:\n" + _infoPoiSearchSinglePoiHistory + "\n"
                  + " Found:\n" + _existingPoiSearchSinglePoiHistory);
        }
        // Same three columns and key rule as the single POI table above, checked against its own
        // table name.
        final HashMap<String, TableInfo.Column> _columnsPoiSearchMyPoiHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsPoiSearchMyPoiHistory.put("poi", new TableInfo.Column("poi", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiSearchMyPoiHistory.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiSearchMyPoiHistory.put("updateTime", new TableInfo.Column("updateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPoiSearchMyPoiHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPoiSearchMyPoiHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPoiSearchMyPoiHistory = new TableInfo("poi_search_my_poi_history", _columnsPoiSearchMyPoiHistory, _foreignKeysPoiSearchMyPoiHistory, _indicesPoiSearchMyPoiHistory);
        final TableInfo _existingPoiSearchMyPoiHistory = TableInfo.read(_db, "poi_search_my_poi_history");
        if (!_infoPoiSearchMyPoiHistory.equals(_existingPoiSearchMyPoiHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "poi_search_my_poi_history(com.lanretix.naviwalkplus.infra.database.entity.PoiSelectMyPoiHistoryEntity).\n"
                  + " Expected:\n" + _infoPoiSearchMyPoiHistory + "\n"
                  + " Found:\n" + _existingPoiSearchMyPoiHistory);
        }
        // categoryItem replaces poi but is otherwise the same three-column, key-on-key layout.
        final HashMap<String, TableInfo.Column> _columnsCategoryHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsCategoryHistory.put("categoryItem", new TableInfo.Column("categoryItem", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryHistory.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryHistory.put("updateTime", new TableInfo.Column("updateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoryHistory = new TableInfo("category_history", _columnsCategoryHistory, _foreignKeysCategoryHistory, _indicesCategoryHistory);
        final TableInfo _existingCategoryHistory = TableInfo.read(_db, "category_history");
        if (!_infoCategoryHistory.equals(_existingCategoryHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "category_history(com.lanretix.naviwalkplus.infra.database.entity.CategoryHistoryEntity).\n"
                  + " Expected:\n" + _infoCategoryHistory + "\n"
                  + " Found:\n" + _existingCategoryHistory);
        }
        // id is the only key column and must be NOT NULL. The AUTOINCREMENT keyword in the CREATE
        // statement is not one of the properties checked here.
        final HashMap<String, TableInfo.Column> _columnsUuid = new HashMap<String, TableInfo.Column>(2);
        _columnsUuid.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUuid.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUuid = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUuid = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUuid = new TableInfo("uuid", _columnsUuid, _foreignKeysUuid, _indicesUuid);
        final TableInfo _existingUuid = TableInfo.read(_db, "uuid");
        if (!_infoUuid.equals(_existingUuid)) {
          return new RoomOpenHelper.ValidationResult(false, "uuid(com.lanretix.naviwalkplus.infra.database.entity.UuidEntity).\n"
                  + " Expected:\n" + _infoUuid + "\n"
                  + " Found:\n" + _existingUuid);
        }
        // Four columns are expected. isPinned must be a required INTEGER, and key is the single
        // primary-key column.
        final HashMap<String, TableInfo.Column> _columnsRouteHistory = new HashMap<String, TableInfo.Column>(4);
        _columnsRouteHistory.put("routeSearchRequest", new TableInfo.Column("routeSearchRequest", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteHistory.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteHistory.put("updateTime", new TableInfo.Column("updateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteHistory.put("isPinned", new TableInfo.Column("isPinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRouteHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRouteHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRouteHistory = new TableInfo("route_history", _columnsRouteHistory, _foreignKeysRouteHistory, _indicesRouteHistory);
        final TableInfo _existingRouteHistory = TableInfo.read(_db, "route_history");
        if (!_infoRouteHistory.equals(_existingRouteHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "route_history(com.lanretix.naviwalkplus.infra.database.entity.RouteHistoryEntity).\n"
                  + " Expected:\n" + _infoRouteHistory + "\n"
                  + " Found:\n" + _existingRouteHistory);
        }
        // The eight bookmark columns. The two slide columns are marked false for NOT NULL because
        // they are the nullable ones in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsValdeVan = new HashMap<String, TableInfo.Column>(8);
        _columnsValdeVan.put("routeSearchRequest", new TableInfo.Column("routeSearchRequest", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValdeVan.put("routeIndex", new TableInfo.Column("routeIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValdeVan.put("fareList", new TableInfo.Column("fareList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValdeVan.put("routeSpecifiedText", new TableInfo.Column("routeSpecifiedText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValdeVan.put("slideRouteSearchType", new TableInfo.Column("slideRouteSearchType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValdeVan.put("slideRouteSearchConditionStr", new TableInfo.Column("slideRouteSearchConditionStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValdeVan.put("updateTime", new TableInfo.Column("updateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValdeVan.put("bookmarkKey", new TableInfo.Column("bookmarkKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysValdeVan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesValdeVan = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoValdeVan = new TableInfo("route_bookmark", _columnsValdeVan, _foreignKeysValdeVan, _indicesValdeVan);
        final TableInfo _existingValdeVan = TableInfo.read(_db, "route_bookmark");
        if (!_infoValdeVan.equals(_existingValdeVan)) {
          return new RoomOpenHelper.ValidationResult(false, "route_bookmark(com.lanretix.naviwalkplus.infra.database.entity.ValdeVanEntity).\n"
                  + " Expected:\n" + _infoValdeVan + "\n"
                  + " Found:\n" + _existingValdeVan);
        }
        // Thirteen columns, keyed on key. The four optional columns are lineColor, lineLabel,
        // directionName and numberIconUrl, each with notNull false.
        final HashMap<String, TableInfo.Column> _columnsDiagramHistory = new HashMap<String, TableInfo.Column>(13);
        _columnsDiagramHistory.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiagramHistory.put("updateTime", new TableInfo.Column("updateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiagramHistory.put("nodeId", new TableInfo.Column("nodeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiagramHistory.put("nodeName", new TableInfo.Column("nodeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiagramHistory.put("nodeNameRuby", new TableInfo.Column("nodeNameRuby", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiagramHistory.put("lineId", new TableInfo.Column("lineId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiagramHistory.put("lineName", new TableInfo.Column("lineName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiagramHistory.put("lineColor", new TableInfo.Column("lineColor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiagramHistory.put("lineLabel", new TableInfo.Column("lineLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiagramHistory.put("directionName", new TableInfo.Column("directionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiagramHistory.put("mobilityType", new TableInfo.Column("mobilityType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiagramHistory.put("numberIconUrl", new TableInfo.Column("numberIconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiagramHistory.put("direction", new TableInfo.Column("direction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiagramHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiagramHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiagramHistory = new TableInfo("diagram_history", _columnsDiagramHistory, _foreignKeysDiagramHistory, _indicesDiagramHistory);
        final TableInfo _existingDiagramHistory = TableInfo.read(_db, "diagram_history");
        if (!_infoDiagramHistory.equals(_existingDiagramHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "diagram_history(com.lanretix.naviwalkplus.infra.database.entity.DiagramHistoryEntity).\n"
                  + " Expected:\n" + _infoDiagramHistory + "\n"
                  + " Found:\n" + _existingDiagramHistory);
        }
        // Twelve columns for diagram_countdown_source. Unlike diagram_history, directionName is
        // required here, and the optional ones are railColor, lineLabelType and
        // stationNumberingWebpUrl.
        final HashMap<String, TableInfo.Column> _columnsNorvoRioSource = new HashMap<String, TableInfo.Column>(12);
        _columnsNorvoRioSource.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNorvoRioSource.put("updateTime", new TableInfo.Column("updateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNorvoRioSource.put("nodeId", new TableInfo.Column("nodeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNorvoRioSource.put("nodeName", new TableInfo.Column("nodeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNorvoRioSource.put("lineId", new TableInfo.Column("lineId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNorvoRioSource.put("lineName", new TableInfo.Column("lineName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNorvoRioSource.put("railColor", new TableInfo.Column("railColor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNorvoRioSource.put("lineLabelType", new TableInfo.Column("lineLabelType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNorvoRioSource.put("mobilityType", new TableInfo.Column("mobilityType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNorvoRioSource.put("stationNumberingWebpUrl", new TableInfo.Column("stationNumberingWebpUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNorvoRioSource.put("directionName", new TableInfo.Column("directionName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNorvoRioSource.put("directionType", new TableInfo.Column("directionType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNorvoRioSource = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNorvoRioSource = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNorvoRioSource = new TableInfo("diagram_countdown_source", _columnsNorvoRioSource, _foreignKeysNorvoRioSource, _indicesNorvoRioSource);
        final TableInfo _existingNorvoRioSource = TableInfo.read(_db, "diagram_countdown_source");
        if (!_infoNorvoRioSource.equals(_existingNorvoRioSource)) {
          return new RoomOpenHelper.ValidationResult(false, "diagram_countdown_source(com.lanretix.naviwalkplus.infra.database.entity.NorvoRioSourceEntity).\n"
                  + " Expected:\n" + _infoNorvoRioSource + "\n"
                  + " Found:\n" + _existingNorvoRioSource);
        }
        // widgetId is primary-key position 1, so there is at most one setting row per widget id.
        // linkColor and directionName are the only optional columns.
        final HashMap<String, TableInfo.Column> _columnsDranoTroSettingT = new HashMap<String, TableInfo.Column>(12);
        _columnsDranoTroSettingT.put("widgetId", new TableInfo.Column("widgetId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDranoTroSettingT.put("widgetType", new TableInfo.Column("widgetType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDranoTroSettingT.put("linkId", new TableInfo.Column("linkId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDranoTroSettingT.put("linkName", new TableInfo.Column("linkName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDranoTroSettingT.put("linkType", new TableInfo.Column("linkType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDranoTroSettingT.put("linkColor", new TableInfo.Column("linkColor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDranoTroSettingT.put("nodeId", new TableInfo.Column("nodeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDranoTroSettingT.put("nodeName", new TableInfo.Column("nodeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDranoTroSettingT.put("directionName", new TableInfo.Column("directionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDranoTroSettingT.put("directionType", new TableInfo.Column("directionType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDranoTroSettingT.put("nextFetchTime", new TableInfo.Column("nextFetchTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDranoTroSettingT.put("registerTime", new TableInfo.Column("registerTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDranoTroSettingT = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDranoTroSettingT = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDranoTroSettingT = new TableInfo("timetable_widget_setting_t", _columnsDranoTroSettingT, _foreignKeysDranoTroSettingT, _indicesDranoTroSettingT);
        final TableInfo _existingDranoTroSettingT = TableInfo.read(_db, "timetable_widget_setting_t");
        if (!_infoDranoTroSettingT.equals(_existingDranoTroSettingT)) {
          return new RoomOpenHelper.ValidationResult(false, "timetable_widget_setting_t(com.lanretix.naviwalkplus.infra.database.entity.DranoTroSettingEntity).\n"
                  + " Expected:\n" + _infoDranoTroSettingT + "\n"
                  + " Found:\n" + _existingDranoTroSettingT);
        }
        // id is listed last but still has primary-key position 1, because the position counts
        // places within the key, not column order. widgetId is required but not a key.
        final HashMap<String, TableInfo.Column> _columnsDranoTroTimetableT = new HashMap<String, TableInfo.Column>(10);
        _columnsDranoTroTimetableT.put("widgetId", new TableInfo.Column("widgetId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDranoTroTimetableT.put("departureTime", new TableInfo.Column("departureTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDranoTroTimetableT.put("timetableTrainType", new TableInfo.Column("timetableTrainType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDranoTroTimetableT.put("trainType", new TableInfo.Column("trainType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDranoTroTimetableT.put("trainTypeColor", new TableInfo.Column("trainTypeColor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDranoTroTimetableT.put("destinationName", new TableInfo.Column("destinationName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDranoTroTimetableT.put("platform", new TableInfo.Column("platform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDranoTroTimetableT.put("congestionLevel", new TableInfo.Column("congestionLevel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDranoTroTimetableT.put("registerTime", new TableInfo.Column("registerTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDranoTroTimetableT.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDranoTroTimetableT = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDranoTroTimetableT = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDranoTroTimetableT = new TableInfo("timetable_widget_timetable_t", _columnsDranoTroTimetableT, _foreignKeysDranoTroTimetableT, _indicesDranoTroTimetableT);
        final TableInfo _existingDranoTroTimetableT = TableInfo.read(_db, "timetable_widget_timetable_t");
        if (!_infoDranoTroTimetableT.equals(_existingDranoTroTimetableT)) {
          return new RoomOpenHelper.ValidationResult(false, "timetable_widget_timetable_t(com.lanretix.naviwalkplus.infra.database.entity.DranoTroTimetableEntity).\n"
                  + " Expected:\n" + _infoDranoTroTimetableT + "\n"
                  + " Found:\n" + _existingDranoTroTimetableT);
        }
        // Fourteen columns keyed on alarmKey. duration is an optional INTEGER, while poiName,
        // basis, baseTime and settingTime are required.
        final HashMap<String, TableInfo.Column> _columnsEvtaTecSetting = new HashMap<String, TableInfo.Column>(14);
        _columnsEvtaTecSetting.put("routeSearchRequest", new TableInfo.Column("routeSearchRequest", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvtaTecSetting.put("routeIndex", new TableInfo.Column("routeIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvtaTecSetting.put("poiName", new TableInfo.Column("poiName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvtaTecSetting.put("mobilityType", new TableInfo.Column("mobilityType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvtaTecSetting.put("lineLabelType", new TableInfo.Column("lineLabelType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvtaTecSetting.put("lineColor", new TableInfo.Column("lineColor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvtaTecSetting.put("transportName", new TableInfo.Column("transportName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvtaTecSetting.put("basis", new TableInfo.Column("basis", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvtaTecSetting.put("baseTime", new TableInfo.Column("baseTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvtaTecSetting.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvtaTecSetting.put("slideRouteSearchType", new TableInfo.Column("slideRouteSearchType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvtaTecSetting.put("slideRouteSearchConditionStr", new TableInfo.Column("slideRouteSearchConditionStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvtaTecSetting.put("settingTime", new TableInfo.Column("settingTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvtaTecSetting.put("alarmKey", new TableInfo.Column("alarmKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvtaTecSetting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvtaTecSetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvtaTecSetting = new TableInfo("transfer_alarm_setting", _columnsEvtaTecSetting, _foreignKeysEvtaTecSetting, _indicesEvtaTecSetting);
        final TableInfo _existingEvtaTecSetting = TableInfo.read(_db, "transfer_alarm_setting");
        if (!_infoEvtaTecSetting.equals(_existingEvtaTecSetting)) {
          return new RoomOpenHelper.ValidationResult(false, "transfer_alarm_setting(com.lanretix.naviwalkplus.infra.database.entity.TimeEvtaTecSettingEntity).\n"
                  + " Expected:\n" + _infoEvtaTecSetting + "\n"
                  + " Found:\n" + _existingEvtaTecSetting);
        }
        // Eighteen columns keyed on alarmKey. The three oneBefore fields are optional; the
        // getOffStation fields and geofenceRadiusMeter are required.
        final HashMap<String, TableInfo.Column> _columnsLocationEvtaTecSetting = new HashMap<String, TableInfo.Column>(18);
        _columnsLocationEvtaTecSetting.put("routeSearchRequest", new TableInfo.Column("routeSearchRequest", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEvtaTecSetting.put("routeIndex", new TableInfo.Column("routeIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEvtaTecSetting.put("mobilityType", new TableInfo.Column("mobilityType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEvtaTecSetting.put("lineLabelType", new TableInfo.Column("lineLabelType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEvtaTecSetting.put("lineColor", new TableInfo.Column("lineColor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEvtaTecSetting.put("transportName", new TableInfo.Column("transportName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEvtaTecSetting.put("basis", new TableInfo.Column("basis", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEvtaTecSetting.put("baseTime", new TableInfo.Column("baseTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEvtaTecSetting.put("slideRouteSearchType", new TableInfo.Column("slideRouteSearchType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEvtaTecSetting.put("slideRouteSearchConditionStr", new TableInfo.Column("slideRouteSearchConditionStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEvtaTecSetting.put("getOffStationNodeId", new TableInfo.Column("getOffStationNodeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEvtaTecSetting.put("getOffStationName", new TableInfo.Column("getOffStationName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEvtaTecSetting.put("getOffStationCoordinate", new TableInfo.Column("getOffStationCoordinate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEvtaTecSetting.put("oneBeforeGetOffStationNodeId", new TableInfo.Column("oneBeforeGetOffStationNodeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEvtaTecSetting.put("oneBeforeGetOffStationName", new TableInfo.Column("oneBeforeGetOffStationName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEvtaTecSetting.put("oneBeforeGetOffStationCoordinate", new TableInfo.Column("oneBeforeGetOffStationCoordinate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEvtaTecSetting.put("geofenceRadiusMeter", new TableInfo.Column("geofenceRadiusMeter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEvtaTecSetting.put("alarmKey", new TableInfo.Column("alarmKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationEvtaTecSetting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationEvtaTecSetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationEvtaTecSetting = new TableInfo("location_transfer_alarm_setting", _columnsLocationEvtaTecSetting, _foreignKeysLocationEvtaTecSetting, _indicesLocationEvtaTecSetting);
        final TableInfo _existingLocationEvtaTecSetting = TableInfo.read(_db, "location_transfer_alarm_setting");
        if (!_infoLocationEvtaTecSetting.equals(_existingLocationEvtaTecSetting)) {
          return new RoomOpenHelper.ValidationResult(false, "location_transfer_alarm_setting(com.lanretix.naviwalkplus.infra.database.entity.LocationEvtaTecSettingEntity).\n"
                  + " Expected:\n" + _infoLocationEvtaTecSetting + "\n"
                  + " Found:\n" + _existingLocationEvtaTecSetting);
        }
        // Reached only when all thirteen tables matched, which lets the open proceed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fa663175c3e3fb9382e830ada5a093bd", "a7714e732f4d01799d3f900434e53684");
    // Wraps the callback in a configuration that uses the context and file name from Room's
    // builder configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so whichever SQLite implementation the
    // builder chose creates the real helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tells Room which tables to watch for change notifications. Queries that observe a table not
  // named here would not be refreshed when it changes.
  @Override
  @NonNull
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables and no views are declared.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The same thirteen table names that createAllTables creates. Adding a table means adding its
    // name here as well.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "poi_search_free_word_history","poi_search_single_poi_history","poi_search_my_poi_history","category_history","uuid","route_history","route_bookmark","diagram_history","diagram_countdown_source","timetable_widget_setting_t","timetable_widget_timetable_t","transfer_alarm_setting","location_transfer_alarm_setting");
  }

  // Deletes every row from all thirteen tables in one transaction but keeps the tables and the
  // schema. If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls
  // back all the deletions together.
  @Override
  public final void clearAllTables() {
    // Refuses to run on the main thread, since the deletes, checkpoint and VACUUM can take
    // noticeable time.
    super.assertNotMainThread();
    // Gets a writable connection from the helper built in createOpenHelper, opening the database
    // first if needed.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses RoomDatabase's transaction methods rather than calling _db directly. Room's
      // invalidation tracker then learns about the deletes when the outermost transaction ends.
      super.beginTransaction();
      // There are no foreign keys between these tables, so the order of the DELETE statements does
      // not matter.
      _db.execSQL("DELETE FROM `poi_search_free_word_history`");
      _db.execSQL("DELETE FROM `poi_search_single_poi_history`");
      _db.execSQL("DELETE FROM `poi_search_my_poi_history`");
      _db.execSQL("DELETE FROM `category_history`");
      _db.execSQL("DELETE FROM `uuid`");
      _db.execSQL("DELETE FROM `route_history`");
      _db.execSQL("DELETE FROM `route_bookmark`");
      _db.execSQL("DELETE FROM `diagram_history`");
      _db.execSQL("DELETE FROM `diagram_countdown_source`");
      _db.execSQL("DELETE FROM `timetable_widget_setting_t`");
      _db.execSQL("DELETE FROM `timetable_widget_timetable_t`");
      _db.execSQL("DELETE FROM `transfer_alarm_setting`");
      _db.execSQL("DELETE FROM `location_transfer_alarm_setting`");
      // Marks the deletes for commit. This only takes effect when endTransaction runs in the
      // finally block.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded. It commits or rolls back, and the cleanup steps
      // that follow run in both cases.
      super.endTransaction();
      // In WAL journal mode, a FULL checkpoint copies the log's content into the main file; in
      // other journal modes it does nothing. The returned cursor is closed at once so it does not
      // hold the connection.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If clearAllTables was called inside an outer
      // transaction, the connection is still in one, so VACUUM is skipped and only the deletes
      // take effect.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Lists, for each DAO interface, the type converter classes it needs. Every list is empty, so
  // Room has no converters to supply or check for these DAOs.
  @Override
  @NonNull
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The keys are the DAO interfaces returned by the getters below, not their implementing
    // classes. The thirteen entries match the thirteen getters.
    _typeConvertersMap.put(FreeWordHistoryDao.class, Collections.emptyList());
    _typeConvertersMap.put(SinglePoiHistoryDao.class, Collections.emptyList());
    _typeConvertersMap.put(MyPoiHistoryDao.class, Collections.emptyList());
    _typeConvertersMap.put(CategoryHistoryDao.class, Collections.emptyList());
    _typeConvertersMap.put(UuidDao.class, Collections.emptyList());
    _typeConvertersMap.put(RouteHistoryDao.class, Collections.emptyList());
    _typeConvertersMap.put(ValdeVanDao.class, Collections.emptyList());
    _typeConvertersMap.put(DiagramHistoryDao.class, Collections.emptyList());
    _typeConvertersMap.put(CountdownSourceDao.class, Collections.emptyList());
    _typeConvertersMap.put(DranoTroSettingDao.class, Collections.emptyList());
    _typeConvertersMap.put(DranoTroTimetableDao.class, Collections.emptyList());
    _typeConvertersMap.put(EvtaTecSettingDao.class, Collections.emptyList());
    _typeConvertersMap.put(AlarmSettingDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  // Returns an empty set, so Room creates no AutoMigrationSpec objects. The migrations below are
  // constructed directly and do not read specs.
  @Override
  @NonNull
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns the step migrations Room adds to the ones from the builder. The spec map argument is
  // not consulted.
  @Override
  @NonNull
  public final List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // Moves a version-2 database to version 3. Room chains it with the next step for a 2-to-4
    // upgrade.
    _autoMigrations.add(new EvtaTecTableMigration(2, 3));
    // Moves version 3 to 4, the version given to the delegate. A file already at 4 runs neither
    // step.
    _autoMigrations.add(new LocationEvtaTecTableMigration(3, 4));
    return _autoMigrations;
  }

  // Lazily creates the DAO with double-checked locking. The first read needs no lock once the
  // field is set. Threads that see null serialize on this database object and check again, so
  // exactly one FreeWordHistoryDaoImpl is ever stored. Every getter below follows the same pattern
  // with its own field.
  @Override
  public final FreeWordHistoryDao freeWordHistoryDao() {
    // Fast path: after the first creation, every call returns here without locking.
    if (freeWordHistoryDao != null) {
      return freeWordHistoryDao;
    } else {
      // Locking on this means all thirteen getters share one monitor. Two different DAOs being
      // created at once simply take turns.
      synchronized(this) {
        // Second check inside the lock. Another thread may have created the DAO between the
        // unsynchronized read and acquiring the lock, and without this check it would be replaced
        // by a second instance.
        if(freeWordHistoryDao == null) {
          freeWordHistoryDao = new FreeWordHistoryDaoImpl(this);
        }
        // Returning inside the block reads the field that was just written or found, never a stale
        // null.
        return freeWordHistoryDao;
      }
    }
  }

  @Override
  public final SinglePoiHistoryDao singlePoiHistoryDao() {
    // Same lazy, once-only creation as freeWordHistoryDao(), using the singlePoiHistoryDao field.
    if (singlePoiHistoryDao != null) {
      return singlePoiHistoryDao;
    } else {
      synchronized(this) {
        if(singlePoiHistoryDao == null) {
          singlePoiHistoryDao = new SinglePoiHistoryDaoImpl(this);
        }
        return singlePoiHistoryDao;
      }
    }
  }

  @Override
  public final MyPoiHistoryDao myPoiHistoryDao() {
    // Same pattern, creating MyPoiHistoryDaoImpl on the first call only.
    if (myPoiHistoryDao != null) {
      return myPoiHistoryDao;
    } else {
      synchronized(this) {
        if(myPoiHistoryDao == null) {
          myPoiHistoryDao = new MyPoiHistoryDaoImpl(this);
        }
        return myPoiHistoryDao;
      }
    }
  }

  @Override
  public final CategoryHistoryDao routeSearchDao() {
    // routeSearchDao() returns the CategoryHistoryDao held in categoryHistoryDao. Callers reach
    // the category DAO through this name.
    if (categoryHistoryDao != null) {
      return categoryHistoryDao;
    } else {
      synchronized(this) {
        if(categoryHistoryDao == null) {
          categoryHistoryDao = new CategoryHistoryDaoImpl(this);
        }
        return categoryHistoryDao;
      }
    }
  }

  @Override
  public final UuidDao uuidDao() {
    // Same pattern for the uuid DAO. Repeated calls return one UuidDaoImpl tied to this database.
    if (uuidDao != null) {
      return uuidDao;
    } else {
      synchronized(this) {
        if(uuidDao == null) {
          uuidDao = new UuidDaoImpl(this);
        }
        return uuidDao;
      }
    }
  }

  @Override
  public final RouteHistoryDao routeHistoryDao() {
    // Same pattern, creating RouteHistoryDaoImpl once.
    if (routeHistoryDao != null) {
      return routeHistoryDao;
    } else {
      synchronized(this) {
        if(routeHistoryDao == null) {
          routeHistoryDao = new RouteHistoryDaoImpl(this);
        }
        return routeHistoryDao;
      }
    }
  }

  @Override
  public final ValdeVanDao valdeVanDao() {
    // Same pattern, creating ValdeVanDaoImpl once and returning it as ValdeVanDao.
    if (valdeVanDao != null) {
      return valdeVanDao;
    } else {
      synchronized(this) {
        if(valdeVanDao == null) {
          valdeVanDao = new ValdeVanDaoImpl(this);
        }
        return valdeVanDao;
      }
    }
  }

  @Override
  public final DiagramHistoryDao diagramHistoryDao() {
    // Same pattern, creating DiagramHistoryDaoImpl once.
    if (diagramHistoryDao != null) {
      return diagramHistoryDao;
    } else {
      synchronized(this) {
        if(diagramHistoryDao == null) {
          diagramHistoryDao = new DiagramHistoryDaoImpl(this);
        }
        return diagramHistoryDao;
      }
    }
  }

  @Override
  public final CountdownSourceDao countdownSourceDao() {
    // countdownSourceDao() hands out a NorvoRioSourceDaoImpl stored in norvoRioSourceDao, typed as
    // CountdownSourceDao for callers.
    if (norvoRioSourceDao != null) {
      return norvoRioSourceDao;
    } else {
      synchronized(this) {
        if(norvoRioSourceDao == null) {
          norvoRioSourceDao = new NorvoRioSourceDaoImpl(this);
        }
        return norvoRioSourceDao;
      }
    }
  }

  // dranoTroSettingDao() is backed by the field dranoTroDaoImpl, while
  // dranoTroTimetableDao() below uses the field dranoTroDao. Keep these pairs apart
  // when editing either.
  @Override
  public final DranoTroSettingDao dranoTroSettingDao() {
    // Same double-checked pattern. A DranoTroDaoImpl is created once and returned as a
    // DranoTroSettingDao.
    if (dranoTroDaoImpl != null) {
      return dranoTroDaoImpl;
    } else {
      synchronized(this) {
        if(dranoTroDaoImpl == null) {
          dranoTroDaoImpl = new DranoTroDaoImpl(this);
        }
        return dranoTroDaoImpl;
      }
    }
  }

  @Override
  public final DranoTroTimetableDao dranoTroTimetableDao() {
    // Same double-checked pattern on the dranoTroDao field.
    if (dranoTroDao != null) {
      return dranoTroDao;
    } else {
      synchronized(this) {
        if(dranoTroDao == null) {
          // The class named DranoTroDao is constructed directly and returned as a
          // DranoTroTimetableDao. This compiles only because that class implements
          // DranoTroTimetableDao.
          dranoTroDao = new DranoTroDao(this);
        }
        return dranoTroDao;
      }
    }
  }

  // evtaTecSettingDao() is backed by evtaTecSettingDaoImpl, a EvtaTecDao_Impl.
  // alarmSettingDao() below is backed by the field alarmSettingDao, a EvtaTecDaoImpl.
  @Override
  public final EvtaTecSettingDao evtaTecSettingDao() {
    // Same double-checked pattern. One EvtaTecDao_Impl is created and returned as an
    // EvtaTecSettingDao.
    if (evtaTecSettingDaoImpl != null) {
      return evtaTecSettingDaoImpl;
    } else {
      synchronized(this) {
        if(evtaTecSettingDaoImpl == null) {
          evtaTecSettingDaoImpl = new EvtaTecDao_Impl(this);
        }
        return evtaTecSettingDaoImpl;
      }
    }
  }

  @Override
  public final AlarmSettingDao alarmSettingDao() {
    // Same double-checked pattern. One EvtaTecDaoImpl is created and returned as an
    // AlarmSettingDao.
    if (alarmSettingDao != null) {
      return alarmSettingDao;
    } else {
      synchronized(this) {
        if(alarmSettingDao == null) {
          alarmSettingDao = new EvtaTecDaoImpl(this);
        }
        return alarmSettingDao;
      }
    }
  }
}
