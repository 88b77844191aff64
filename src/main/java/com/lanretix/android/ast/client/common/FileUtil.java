/*
 * Answers whether a named file exists and reads assets as text, for either the app's private files
 * directory or its bundled assets. Callers pick the place with one of the two location constants;
 * any value other than LOCATION_ASSETS is looked up in the files directory. Streams are closed
 * through Util.closeQuietly in every path, and read failures are logged and turned into a null
 * result rather than thrown.
 */
package com.lanretix.android.ast.client.common;

import android.content.Context;

import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers. A location is 1 for the app's files directory and 2 for its assets.
 */
public class FileUtil {
    public static final int LOCATION_FILES = 1;
    public static final int LOCATION_ASSETS = 2;

    /**
     * Only static helpers, so no instances are made.
     */
    private FileUtil() {
    }

    public static boolean existFile(Context context, String name, int location) {
        if (location == LOCATION_ASSETS) {
            InputStream in = null;
            // Assets can only be probed by opening them: a successful open means the asset exists,
            // and any IOException counts as absent.
            try {
                in = context.getAssets().open(name);
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                Util.closeQuietly(in);
            }
        }
        // Any location other than LOCATION_ASSETS is resolved against getFilesDir().
        return new File(context.getFilesDir(), name).exists();
    }

    /**
     * The asset as UTF-8 text, or null when it cannot be read.
     */
    public static String loadTextFileFromAsset(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Copies in chunks of up to 4096 bytes until read returns -1; an empty asset yields
            // "".
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // The whole file is held in memory before decoding, so multi-byte characters split
            // across chunks decode correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
            return null;
        } finally {
            Util.closeQuietly(in);
        }
    }
}
