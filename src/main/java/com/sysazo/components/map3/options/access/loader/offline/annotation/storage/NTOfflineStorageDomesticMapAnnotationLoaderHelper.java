/*
 * Reads domestic map annotation data from local storage. Meta info comes from a header.json
 * reached through an accessor built from the annotation root and the key's language. Main info
 * comes from per-language SQLite files, looked up by mesh name. Providers that hold those
 * databases are made lazily per key and cached until destroy closes them. Each stored blob is
 * decrypted with a password derived from the meta info identifier and then parsed. Params whose
 * data is missing or unreadable go into a bounded list that isUnavailableMainParam checks.
 */
package com.sysazo.components.map3.options.access.loader.offline.annotation.storage;

import app.util.device.CryptoUtils;

import traffic.regulation.MapDrawPriority;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.fileaccessor.NTFileReader;
import com.sysazo.components.common.fileaccessor.NTStdioAccessor;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTDomesticMapAnnotationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.offline.annotation.INTOfflineDomesticMapAnnotationLoaderHelper;
import com.sysazo.components.map3.render.ndk.NTNvDigestUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ストレージアクセスによる国内地図のアノテーション情報ローダ・ヘルパ。
 */
public class NTOfflineStorageDomesticMapAnnotationLoaderHelper implements INTOfflineDomesticMapAnnotationLoaderHelper {

    /**
     * Joined under rootPath in the constructor, and each language gets its own subdirectory
     * beneath it in getProvider.
     */
    private static final String ANNOTATION_ROOT_DIRECTORY = "map/annotation";

    private static final String HEADER_ENTRY = "header.json";

    /**
     * Limit on remembered failed params; the 1001st add drops the entry at index 0, so the oldest
     * entries go first.
     */
    private static final int MAX_UNAVAILABLE_PARAM_SIZE = 1000;

    /**
     * Passed to every SQLiteOpenHelper the providers create.
     */
    private Context mContext;

    private final String mAnnotationRootPath;

    /**
     * One provider per annotation key, filled by getProvider and emptied by destroy, both under
     * this helper's lock.
     */
    private HashMap<NTMapAnnotationKey, NTOfflineStorageDomesticMapAnnotationProvider> mDatabaseProviderMap;

    /**
     * エントリが取得できなかったリクエストパラメータリスト。
     */
    private final List<NTMapAnnotationMainRequestParam> mUnavailableMainParamList;

    /**
     * Opens an existing database file at the given path. The lifecycle hooks are empty, so no
     * schema is created or migrated, and the file must already hold the queried table with mesh
     * and data columns.
     */
    public static class NTOfflineStorageDomesticMapAnnotationDatabase extends SQLiteOpenHelper {
        private static final int DB_VERSION = 1;

        private static final String COLUMN_MESH = "mesh";
        private static final String COLUMN_DATA = "data";

        public NTOfflineStorageDomesticMapAnnotationDatabase(Context context, String path) {
            super(context, path, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Wraps one language directory: it always holds the default database helper, and holds the
     * town helper only if that file existed at construction.
     */
    public static class NTOfflineStorageDomesticMapAnnotationProvider {

        /**
         * Pairs each database file name with the table queried in it.
         */
        public enum AnnotationDBInfo {

            DEFAULT("annotation.db", "annotation"),
            TOWN("town_annotation.db", "housing_annotation");

            String databaseName;

            String tableName;

            AnnotationDBInfo(String dbName, String tableName) {
                this.databaseName = dbName;
                this.tableName = tableName;
            }

            public String getDatabaseName() {
                return databaseName;
            }

            public String getTableName() {
                return tableName;
            }
        }

        private SQLiteOpenHelper mOpenHelper;
        private SQLiteOpenHelper mOpenHelperTown;

        /**
         * The mesh name is bound as a query argument rather than joined into the SQL text.
         */
        private static final String SELECT_QUERY = "SELECT * FROM " + AnnotationDBInfo.DEFAULT.getTableName() + " WHERE mesh=?";
        private static final String SELECT_QUERY_TOWN = "SELECT * FROM " + AnnotationDBInfo.TOWN.getTableName() + " WHERE mesh=?";

        public NTOfflineStorageDomesticMapAnnotationProvider(Context context, String path) {
            // When the town file is absent, mOpenHelperTown stays null, executeQuery returns null
            // for it, and LEVEL2 lookups fall through to the default database.
            File townFile = new File(path, AnnotationDBInfo.TOWN.getDatabaseName());
            if (townFile.exists()) {
                mOpenHelperTown = new NTOfflineStorageDomesticMapAnnotationDatabase(context, townFile.getPath());
            }
            File file = new File(path, AnnotationDBInfo.DEFAULT.getDatabaseName());
            // SQLiteOpenHelper defers opening until the first database call, so a missing default
            // file shows up only when it is queried.
            mOpenHelper = new NTOfflineStorageDomesticMapAnnotationDatabase(context, file.getPath());
        }

        /**
         * Exceptions are swallowed, so one thrown while closing the town database skips closing
         * the default one.
         */
        public synchronized void destroy() {
            try {
                if (mOpenHelperTown != null) {
                    mOpenHelperTown.getWritableDatabase().close();
                }
                mOpenHelper.getWritableDatabase().close();
            } catch (Exception e) {
                // Nothing to do here.
            }
        }

        /**
         * Returns the data blob of the first row for the mesh. It returns null for a null helper,
         * for no matching row, or for any exception, such as a missing table or a missing data
         * column, since getColumnIndex then gives -1.
         */
        private byte[] executeQuery(SQLiteOpenHelper openHelper, String query, String mesh) {
            byte[] bytes = null;
            if (openHelper == null) {
                return null;
            }
            Cursor cursor = null;
            try {
                cursor = openHelper.getReadableDatabase().rawQuery(query, new String[]{mesh});
                int dataIndex = cursor.getColumnIndex(NTOfflineStorageDomesticMapAnnotationDatabase.COLUMN_DATA);
                // Only the first matching row is read; any further rows are ignored.
                if (cursor.moveToNext()) {
                    bytes = cursor.getBlob(dataIndex);
                }
            } catch (Exception e) {
                // Nothing to do here.
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return bytes;
        }

        /**
         * Synchronized on the provider, so its queries are serialized with its destroy.
         */
        private synchronized byte[] findMainData(String mesh, MapDrawPriority priority) {
            byte[] data = null;
            // Only LEVEL2 tries the town table first; every other priority goes straight to the
            // default table.
            switch (priority) {
                case LEVEL2:
                    data = executeQuery(mOpenHelperTown, SELECT_QUERY_TOWN, mesh);
                    break;
                default:
                    break;
            }

            // For example, a LEVEL2 mesh that is absent from town_annotation.db is still read from
            // the annotation table.
            return null != data ? data : executeQuery(mOpenHelper, SELECT_QUERY, mesh);
        }
    }

    /**
     * コンストラクタ
     *
     * @param context アプリケーションコンテキスト
     */
    public NTOfflineStorageDomesticMapAnnotationLoaderHelper(Context context, String rootPath) {
        this.mContext = context;
        // For example, rootPath "/sd/app" gives "/sd/app/map/annotation".
        mAnnotationRootPath = new File(rootPath, ANNOTATION_ROOT_DIRECTORY).getPath();
        mDatabaseProviderMap = new HashMap<>();
        mUnavailableMainParamList = new ArrayList<>();
    }

    /**
     * エントリが取得できなかったリクエストパラメータリストに追加する。
     *
     * @param RequestParam  リクエストパラメータ
     */
    private synchronized boolean addUnavailableMainParam(NTMapAnnotationMainRequestParam RequestParam) {
        // ArrayList.add always returns true, and duplicates are kept, so repeated failures of one
        // param take several slots.
        boolean isReuslt = mUnavailableMainParamList.add(RequestParam);
        // Trimming right after each add keeps the list at no more than MAX_UNAVAILABLE_PARAM_SIZE
        // entries.
        reductionUnavailableParamList();
        return isReuslt;
    }

    @Override
    public synchronized void destroy() {
        // Closes each cached provider and then clears the map, so a later load for the same key
        // builds a fresh provider.
        for(NTOfflineStorageDomesticMapAnnotationProvider provider: mDatabaseProviderMap.values()){
            provider.destroy();
        }

        mDatabaseProviderMap.clear();
    }

    @Override
    public synchronized boolean isUnavailableMainParam(final NTMapAnnotationMainRequestParam param) {
        // Lookup uses the param's equals, in a linear scan over at most 1000 entries.
        return mUnavailableMainParamList.contains(param);
    }

    /**
     * Returns null when the identifier or data is null, or when decryption or parsing throws.
     */
    private static NTMapAnnotationMainInfo createMainInfo(final String identifier, final byte[] data) {
        NTMapAnnotationMainInfo mainInfo = null;
        if (null != identifier && null != data) {
            try {
                // The meta info identifier is turned into the decryption password, so the same
                // blob needs meta info with the matching identifier.
                String passwordBytes = NTNvDigestUtil.encrypt(identifier);
                byte[] maincache = CryptoUtils.decrypt(passwordBytes, data);
                mainInfo = NTMapAnnotationMainInfo.createFromData(maincache);

            } catch (Exception e) {
                // Nothing to do here.
            }
        }
        return mainInfo;
    }

    @Override
    public Map<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfo> loadMainInfoMap(NTMapAnnotationKey key, NTMapAnnotationMetaInfo metaInfo, List<NTMapAnnotationMainRequestParam> requestParamList) {
        Map<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfo> InfoMap = new HashMap<>();
        // Without meta info there is no identifier to decrypt with, so the map is empty and no
        // param is marked unavailable.
        if (metaInfo == null) return InfoMap;

        // One provider, chosen by the key's language, serves every param in the list.
        NTOfflineStorageDomesticMapAnnotationProvider dbProvider = getProvider(key);
        for (NTMapAnnotationMainRequestParam param : requestParamList) {
            byte[] data = dbProvider.findMainData(param.getMeshName(), param.getMapDrawPriority());
            if (null == data) {
                // Recorded for isUnavailableMainParam, and the loop moves on, so the map holds
                // only params that loaded.
                addUnavailableMainParam(param);
                continue;
            }
            NTMapAnnotationMainInfo info = createMainInfo(metaInfo.getIdentifier(), data);
            if (null == info) {
                // A decryption or parse failure is treated the same way as a missing row.
                addUnavailableMainParam(param);
                continue;
            }
            InfoMap.put(param, info);
        }
        return InfoMap;
    }

    @Override
    public NTMapAnnotationMetaInfo loadMetaInfo(NTMapAnnotationKey key) {
        NTFileAccessor fileAccessor = null;
        NTFileReader fileReader = null;
        NTMapAnnotationMetaInfo metaInfo = null;
        try {
            // ストレージからのファイルアクセスを行うアクセサを生成する。
            fileAccessor = new NTStdioAccessor(
                    mAnnotationRootPath,
                    key.getLang()
            );
            // Reads the header.json entry through the accessor.
            fileReader = fileAccessor.openReader(HEADER_ENTRY);
            // バイト配列からメタ情報を生成する。
            NTDomesticMapAnnotationMetaInfo domesticMetaInfo = NTDomesticMapAnnotationMetaInfo.createFromJson(
                    new String(fileReader.readBytes(), "UTF-8")
            );
            // メタ情報を共通クラスへ変換する。
            metaInfo = NTMapAnnotationMetaInfo.createFromDomesticMetaInfo(domesticMetaInfo, key.getLang());
        } catch (Exception e) {
            // Nothing to do here.
        } finally {
            // The reader is closed before the accessor that opened it.
            if (null != fileReader) {
                fileReader.close();
            }
            if (null != fileAccessor) {
                fileAccessor.close();
            }
        }
        return metaInfo;
    }

    /**
     * Synchronized so concurrent loads for the same key share one provider instead of opening two
     * helpers on the same files.
     */
    private synchronized NTOfflineStorageDomesticMapAnnotationProvider getProvider(NTMapAnnotationKey key) {
        if (mDatabaseProviderMap.containsKey(key)) {
            return mDatabaseProviderMap.get(key);
        } else {
            NTOfflineStorageDomesticMapAnnotationProvider dbProvider = new NTOfflineStorageDomesticMapAnnotationProvider(mContext, new File(mAnnotationRootPath, key.getLang()).getPath());
            mDatabaseProviderMap.put(key, dbProvider);
            return dbProvider;
        }
    }

    /**
     * ロードに失敗したパラメータリストを適切なサイズに伸縮する。
     */
    private void reductionUnavailableParamList() {
        // Removes from the head, oldest first. It runs under the lock held by
        // addUnavailableMainParam.
        while (mUnavailableMainParamList.size() > MAX_UNAVAILABLE_PARAM_SIZE) {
            mUnavailableMainParamList.remove(0);
        }
    }
}
