/*
 * Reads zip archives held wholly in memory: it lists entry names, hands each entry's bytes to a
 * callback, or fetches one entry by name. Each method opens a fresh ZipInputStream over the array,
 * closes it in finally while ignoring close errors, and turns any exception during reading into a
 * null or false result.
 */
package app.map.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.device.ByteArrayReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zipファイルを読み出す
 */
public final class ZipUtils {

    public interface PartCallback {
        boolean onPartCompletion(String name, byte[] data);
    }

    /**
     * Returns null for null or empty input and on any read error; otherwise it returns every entry
     * name in archive order, directories included, which can be an empty list.
     */
    public static ArrayList listEntryNames(byte[] data) {
        if (data == null || data.length == 0) return null;
        ZipInputStream zin = null;
        final ArrayList result = new ArrayList();
        try {
            zin = new ZipInputStream(new ByteArrayInputStream(data));
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                result.add(entry.getName());
                zin.closeEntry();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (zin != null) {
                try {
                    zin.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    // data内の要素ごとにコールバック呼び出し
    // コールバックがfalseを返すと中断する。1件以上処理できればtrue
    public static boolean forEachPart(byte[] data, @NonNull PartCallback callback) {
        // Set after the first callback returns, even if that callback asked to stop.
        boolean success = false;
        ZipInputStream zin = null;
        try {
            // Null data throws here and is caught below, so the method returns false.
            zin = new ZipInputStream(new ByteArrayInputStream(data));
            boolean proceed = true;
            ZipEntry entry;
            while (proceed && (entry = zin.getNextEntry()) != null) {
                proceed = callback.onPartCompletion(entry.getName(), ByteArrayReader.readAllBytes(zin, (int) entry.getSize()));
                zin.closeEntry();
                success = true;
            }
        } catch (Exception e) {
            // An error after some parts were already handled still returns false.
            return false;
        } finally {
            if (zin != null) {
                try {
                    zin.close();
                } catch (IOException e) {
                }
            }
        }
        return success;
    }

    // data内の指定したパスのバイナリが返る
    public static byte[] readEntry(String key, byte[] data) {
        // A first full pass checks the archive; null or zero entries returns null before the
        // second pass searches it.
        List names = listEntryNames(data);
        if ((names == null ? -1 : names.size()) <= 0) return null;
        ZipInputStream zin = null;
        try {
            zin = new ZipInputStream(new ByteArrayInputStream(data));
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                // Directories and entries with empty names are skipped; the first file entry whose
                // name equals key, compared null-safely, is returned.
                if (entry.isDirectory()) {
                    zin.closeEntry();
                    continue;
                }
                if (entry.getName().length() > 0) {
                    if (TextUtils.equals(entry.getName(), key)) {
                        final byte[] partData = ByteArrayReader.readAllBytes(zin, (int) entry.getSize());
                        zin.closeEntry();
                        return partData;
                    } else {
                        zin.closeEntry();
                    }
                } else {
                    zin.closeEntry();
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (zin != null) {
                try {
                    zin.close();
                } catch (IOException e) {
                }
            }
        }
        // Reached when no entry matched key.
        return null;
    }
}
