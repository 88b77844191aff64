/*
 * Wraps the mesh cluster database in synchronized read, insert and delete calls. Rows are keyed by
 * a key object's data id and, for main rows, also by a mesh code. Reading main data refreshes the
 * matching rows' timestamps. Before each main insert, if the table holds 1000 or more rows, the
 * 200 with the oldest timestamps are deleted, so recently read entries are kept longest. Every
 * public method catches any exception: lookups then return null and writes do nothing. All calls
 * go through one shared open helper, which destroy closes.
 */
package com.sysazo.components.map3.options.access.loader.online.meshcluster.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterKey;

/**
 * メッシュクラスター用のDBの口となるクラス
 */
public class NTMeshClusterProvider {

    // メインテーブルの最大レコード数
    private final static int MAIN_TABLE_RECORD_MAX = 1000;

    /**
     * There is one helper per provider instance, and all reads and writes go through it. The
     * synchronized public methods keep this instance's calls from interleaving.
     */
    private NTMeshClusterDatabase mOpenHelper;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public NTMeshClusterProvider(Context context) {
        mOpenHelper = new NTMeshClusterDatabase(context);
    }

    /**
     * 保持しているレコードの残数をチェック<br/>
     * 1000レコード以上存在する場合は遥か昔のレコードより200レコード削除
     */
    private void checkMainTableRecordSize() {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        // This check only runs from insertMainData, before the new row is added. Example: at 999
        // rows nothing is removed and the insert makes 1000; the next insert sees 1000, deletes
        // 200 down to 800, then adds one, leaving 801.
        long size = DatabaseUtils.queryNumEntries(db, NTMeshClusterDatabase.Tables.MAIN);
        if (size >= MAIN_TABLE_RECORD_MAX) {
            deleteMainData(200);
        }
    }

    /**
     * MainTable一定数データ削除（タイムスタンプの古い順）
     *
     * @param size 削除するレコード数
     */
    private void deleteMainData(int size) {
        try {
            // The subquery picks the given number of _id values with the smallest timestamps, so
            // the oldest or least recently read rows go first. Rows stamped within the same second
            // have no fixed order among them.
            String deleteSql = "main._id IN (SELECT _id FROM main ORDER BY timestamp LIMIT ?);";
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete(NTMeshClusterDatabase.Tables.MAIN, deleteSql, new String[]{size + ""});
        } catch (Exception e) {
        }
    }

    /**
     * DBリソース解放
     */
    public synchronized void destroy() {
        try {
            mOpenHelper.getWritableDatabase().close();
        } catch (Exception e) {
        }
    }

    /**
     * タイムスタンプ更新
     *
     * @param key  {@link NTMeshClusterKey}
     * @param mesh メッシュコード
     */
    private void updateTimeStamp(@NonNull NTMeshClusterKey key, String mesh) {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // Sets the timestamp on every row matching both data id and mesh, which moves them to
            // the back of the eviction order. If no row matches, nothing changes.
            String sql = "UPDATE " + NTMeshClusterDatabase.Tables.MAIN + " SET " + NTMeshClusterDatabase.Main.TIMESTAMP + "=CURRENT_TIMESTAMP WHERE " + NTMeshClusterDatabase.Main.DATA_ID + "=? AND " + NTMeshClusterDatabase.Main.MESH + "=?";
            db.execSQL(sql, new Object[]{key.getDataId(), mesh});
        } catch (Exception e) {
        }
    }

    /**
     * Meta情報を検索
     *
     * @param key {@link NTMeshClusterKey}
     * @return Meta JSON文字列
     */
    public synchronized String findMetaData(@NonNull NTMeshClusterKey key) {
        Cursor cReadCache = null;
        try {
            // データベースから取ってくる
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            String query = "SELECT * FROM "
                    + NTMeshClusterDatabase.Tables.META
                    + " WHERE ("
                    + NTMeshClusterDatabase.Meta.DATA_ID + "=?"
                    + ")";
            String[] args = new String[]{key.getDataId()};
            cReadCache = db.rawQuery(query, args);
            String ret = null;
            // The column index is looked up once before stepping. If several meta rows shared a
            // data id, only the first one returned would be read, though insertMetaData removes
            // older rows before adding a new one.
            int columnIndex = cReadCache.getColumnIndex(NTMeshClusterDatabase.Meta.META_JSON);
            if (cReadCache.moveToNext()) {
                ret = cReadCache.getString(columnIndex);
            }

            // A null result means either no meta row exists for this data id or the query failed.
            return ret;
        } catch (Exception e) {
            return null;
        } finally {
            if (cReadCache != null) {
                cReadCache.close();
            }
        }
    }

    /**
     * メインテーブル内の情報を返す<br/>
     * メインテーブル内にデータが無い場合はnullを返す。
     *
     * @param key  {@link NTMeshClusterKey}
     * @param mesh メッシュコード
     * @return メッシュデータ文字列
     */
    public synchronized String findMainData(@NonNull NTMeshClusterKey key, String mesh) {
        Cursor cReadCache = null;
        try {
            // データをDBから取ってくる
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            String query = "SELECT * FROM "
                    + NTMeshClusterDatabase.Tables.MAIN
                    + " WHERE ("
                    + NTMeshClusterDatabase.Main.DATA_ID + "=?"
                    + " AND "
                    + NTMeshClusterDatabase.Main.MESH + "=?"
                    + ")";
            String[] args = new String[]{key.getDataId(), mesh};
            cReadCache = db.rawQuery(query, args);
            String ret = null;
            int columnIndex = cReadCache.getColumnIndex(NTMeshClusterDatabase.Main.DATA);
            if (cReadCache.moveToNext()) {
                ret = cReadCache.getString(columnIndex);
            }
            // This runs even when no row matched, in which case the update touches nothing. It
            // runs while the cursor is still open, before finally closes it.
            updateTimeStamp(key, mesh);

            return ret;
        } catch (Exception e) {
            return null;
        } finally {
            if (cReadCache != null) {
                cReadCache.close();
            }
        }
    }

    /**
     * Meta情報を登録（既存のMeta情報は削除）
     *
     * @param key    {@link NTMeshClusterKey}
     * @param serial シリアル
     * @param meta   Metaテーブルカラムへの登録情報
     */
    public synchronized void insertMetaData(@NonNull NTMeshClusterKey key, String serial, String meta) {
        try {
            // Deleting first keeps at most one meta row per data id through this method. The
            // delete and the insert are separate statements, not one transaction.
            deleteMetaDataDatabase(key);

            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(NTMeshClusterDatabase.Meta.DATA_ID, key.getDataId());
            values.put(NTMeshClusterDatabase.Meta.SERIAL, serial);
            values.put(NTMeshClusterDatabase.Meta.META_JSON, meta);
            db.insert(NTMeshClusterDatabase.Tables.META, null, values);
        } catch (Exception e) {
        }
    }

    /**
     * メインデータの挿入
     *
     * @param key  {@link NTMeshClusterKey}
     * @param mesh メッシュコード
     * @param main Mainテーブルカラムへの登録情報
     */
    public synchronized void insertMainData(@NonNull NTMeshClusterKey key, String mesh, String main) {
        try {
            // Trimming happens before the insert, so the new row is never among the rows this call
            // evicts.
            checkMainTableRecordSize();

            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(NTMeshClusterDatabase.Main.DATA_ID, key.getDataId());
            values.put(NTMeshClusterDatabase.Main.MESH, mesh);
            values.put(NTMeshClusterDatabase.Main.DATA, main);
            // A row with the same data id and mesh is not replaced here, and findMainData reads
            // only the first match.
            db.insert(NTMeshClusterDatabase.Tables.MAIN, null, values);
        } catch (Exception e) {
        }
    }

    /**
     * メインテーブルの全削除
     */
    public synchronized void deleteAllMainData() {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // A null where clause deletes every main row, while meta rows are left in place.
            db.delete(NTMeshClusterDatabase.Tables.MAIN, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * メインテーブルの情報を削除
     *
     * @param key  {@link NTMeshClusterKey}
     * @param mesh メッシュコード
     */
    public synchronized void deleteMainDataDatabase(@NonNull NTMeshClusterKey key, String mesh) {
        try {
            String deleteMainSql =
                    NTMeshClusterDatabase.Main.DATA_ID + " = ? AND "
                            + NTMeshClusterDatabase.Main.MESH + " = ?";
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // Removes only the rows for this mesh under the data id; the overload below removes
            // all meshes for the data id.
            db.delete(NTMeshClusterDatabase.Tables.MAIN, deleteMainSql, new String[]{key.getDataId(), mesh});
        } catch (Exception e) {
        }
    }

    /**
     * メインテーブルの情報を削除
     *
     * @param key {@link NTMeshClusterKey}
     */
    public synchronized void deleteMainDataDatabase(@NonNull NTMeshClusterKey key) {
        try {
            String deleteMainSql = NTMeshClusterDatabase.Main.DATA_ID + " = ?";
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete(NTMeshClusterDatabase.Tables.MAIN, deleteMainSql, new String[]{key.getDataId()});
        } catch (Exception e) {
        }
    }

    /**
     * メタテーブルの全削除
     */
    public synchronized void deleteAllMetaData() {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // Clears the meta table only, so main rows for the same data ids remain.
            db.delete(NTMeshClusterDatabase.Tables.META, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * メタテーブルの情報削除
     *
     * @param key {@link NTMeshClusterKey}
     */
    public synchronized void deleteMetaDataDatabase(@NonNull NTMeshClusterKey key) {
        try {
            String deleteMetaSql = NTMeshClusterDatabase.Meta.DATA_ID + " = ?";
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();

            db.delete(NTMeshClusterDatabase.Tables.META, deleteMetaSql, new String[]{key.getDataId()});
        } catch (Exception e) {
        }
    }
}
