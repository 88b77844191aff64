/*
 * Installs a prebuilt SQLite database from the app assets. checkDatabaseExists keeps an existing
 * file only when it opens read-only and carries the expected user version. Otherwise it deletes
 * the file, opens the helper's own database, copies the asset over dbFile with copyStaticDatabase,
 * and stamps the copy with that version. The public fields context, assetFolder, dbFile and
 * deleteOld must be set before use, because the constructor does not assign them.
 */
package com.sysazo.components.texttospeech;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.device.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StaticDbHelper extends SQLiteOpenHelper {

    public Context context;

    public String assetFolder;
    public File dbFile;
    /**
     * Unboxed in checkDatabaseExists, so a null value throws NullPointerException; true forces a
     * fresh copy whatever the existing file holds.
     */
    public Boolean deleteOld;

    public StaticDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        Logger2.debug("o", "onCreate() called with: " + "db = [" + db + "]");
        // 既存のスタティックDBファイルを削除します。
        File oldDb = new File(context.getFilesDir().getPath() + "/ttsstatic.db");
        // Runs when the helper's database is first created and removes any ttsstatic.db in the app
        // files directory; a failed delete is only logged.
        if (oldDb.exists()) {
            if (!oldDb.delete()) {
                Logger2.warn("o", "onCreate: oldDb.delete() failed.");
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger2.debug("o", "onUpgrade() called with: " + "db = [" + db + "], oldVersion = [" + oldVersion + "], newVersion = [" + newVersion + "]");
    }

    /**
     * Streams ttsstatic.db from the assetFolder asset directory into dbFile in 8192-byte chunks,
     * overwriting the file. Failures to open or read propagate. Flush and close failures are only
     * logged, and each stream is closed on its own, so one failure does not skip the other close.
     */
    public void copyStaticDatabase() throws IOException {

        InputStream is = null;
        OutputStream os = null;

        try {
            is = context.getAssets().open(assetFolder + "/ttsstatic.db");
            os = new FileOutputStream(dbFile);

            byte[] buff = new byte[8192];
            int len;

            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
            }

        } finally {
            if (os != null) {
                try {
                    os.flush();
                } catch (IOException e) {
                    Logger2.error("o", e);
                }
                try {
                    os.close();
                } catch (IOException e) {
                    Logger2.error("o", e);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger2.error("o", e);
                }
            }
        }
    }

    public void checkDatabaseExists() throws IOException {

        String dbFilePath = dbFile.getAbsolutePath();

        SQLiteDatabase testDb = null;
        // 強制上書きモードの場合
        if (deleteOld) { // 古いdb記録を先に削除しておく
            File oldDb = new File(dbFilePath);
            if (!oldDb.delete()) {
                Logger2.warn("o", "checkDataBaseExists: oldDb.delete() failed.");
            }
        } else {
            // dbを試しに開けるか
            try {
                // A missing file or one that is not a database makes the open fail; that case
                // falls through to the copy without a delete.
                testDb = SQLiteDatabase.openDatabase(dbFilePath, null, SQLiteDatabase.OPEN_READONLY);
            } catch (SQLiteException e) {
                testDb = null;
            }
            // ver. チェック
            if (testDb != null) {
                int dbVer = testDb.getVersion();
                // The expected version: a matching file is kept and nothing is copied.
                if (dbVer == 329216) { // dbバージョンもＯＫ
                    // db read mode open できて、version check通ったので、もう追記不要と判断
                    testDb.close();
                    return;
                }
                // バージョンが異なるため古いdbを削除
                testDb.close();
                File oldDb = new File(dbFilePath);
                if (!oldDb.delete()) {
                    Logger2.warn("o", "checkDataBaseExists: oldDb.delete() failed.");
                }
            }
        }
        // Opening and closing the helper's database runs its create or upgrade callbacks before
        // the copy starts.
        SQLiteDatabase dummyDb = getReadableDatabase();
        if (dummyDb.isOpen()) {
            dummyDb.close();
        }
        try {
            // ダミーからスタティックＤＢコピーへ
            copyStaticDatabase();
        } catch (IOException e) {
            throw new IOException("Error copying static database", e);
        }

        dbFilePath = dbFile.getAbsolutePath();
        try {
            testDb = SQLiteDatabase.openDatabase(dbFilePath, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
            testDb = null;
            Logger2.error("o", e);
        }
        // Stamps the copy with the expected version so the next check keeps it. If the reopen
        // fails, the error is only logged and the version stays unset, so the next call copies
        // again.
        int dbVer = 329216;
        if (null != testDb) {
            testDb.setVersion(dbVer);
            testDb.close();
        }
    }
}
