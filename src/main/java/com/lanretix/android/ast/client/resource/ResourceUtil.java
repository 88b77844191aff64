/*
 * File, network and version helpers for the resource update: recursive deletion, HTTP download
 * with retries, the build-mode base URL, version comparison, JSON file reading, a directory move
 * keyed on a "string" folder, and copying a stream to a file. Failures are logged and returned as
 * null or false. The exception is downloadUrl, which throws IOException once its attempts run out.
 */
package com.lanretix.android.ast.client.resource;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.Util;
import com.lanretix.android.ast.client.login.LoginManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Formatter;

import org.json.JSONException;
import org.json.JSONObject;

final class ResourceUtil {
    public ResourceUtil() {}

    public static void deleteFiles(final String targetPath) {
        if (!Util.isStringValid(targetPath)) {
            return;
        }
        deleteFilesRecursive(new File(targetPath));
    }

    /**
     * Files are deleted before their directory because File.delete fails on a non-empty directory;
     * missing paths are ignored and failed deletes are not reported.
     */
    private static void deleteFilesRecursive(File targetFile) {

        if (!targetFile.exists()) {
            return;
        }

        if (targetFile.isFile()) {
            // ファイルなら削除
            targetFile.delete();
        } else if (targetFile.isDirectory()) {
            //フォルダなら中身を再帰的に調べる
            File[] nextFiles = targetFile.listFiles();
            for (File nextFile : nextFiles) {
                deleteFilesRecursive(nextFile);
            }

            //中身を全て削除したらフォルダ自身を削除
            targetFile.delete();
        }
    }

    /**
     * Makes one attempt and returns the open response stream, or null after an IOException, with
     * the connection disconnected. The connection is wrapped by Firebase Performance's
     * FirebasePerfUrlConnection.instrument.
     */
    private static InputStream download(String zipUrl, int connectTimeout, int readTimeout) {

        InputStream istream = null;
        HttpURLConnection connection = null;

        try {
            URL url = new URL(zipUrl);
            connection = (HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            connection.setReadTimeout(readTimeout);
            connection.setConnectTimeout(connectTimeout);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.connect();

            istream = connection.getInputStream();

        } catch (final IOException e) {
            LogUtil.printStackTrace(e);

            if (connection != null) {
                connection.disconnect();
            }
        }

        return istream;
    }

    /**
     * An invalid URL returns null without any attempt. Otherwise up to maxRetryCount attempts are
     * made in total, stopping at the first stream, so a count of 3 means three tries. A count of
     * zero or less makes no attempt and throws IOException.
     */
    public static InputStream downloadUrl(String zipUrl, int connectTimeout, int readTimeout, int maxRetryCount)
            throws IOException {
        if (!Util.isStringValid(zipUrl)) {
            return null;
        }
        int retryCount = 0;

        InputStream istream = null;

        while (retryCount < maxRetryCount) {
            istream = ResourceUtil.download(zipUrl, connectTimeout, readTimeout);
            if (istream != null) {
                break;
            }
            retryCount++;
        }

        if (istream == null) {
            final IOException e = new IOException();
            throw e;
        }
        return istream;
    }

    /**
     * An invalid or "release" build mode selects the release host; any other build mode selects
     * the test host.
     */
    public static String getResourceUrl(Context context) {
        String buildMode = LoginManager.getBuildMode(context);

        String result;
        if (!Util.isStringValid(buildMode) || buildMode.equals("release")) {
            result = "https://service.example/aCore/normal/ver_10/resources";
        } else {
            result = "https://test.service.example/aCore/normal/ver_10/resources";
        }

        return result;
    }

    /**
     * Returns true only when the server version is well formed and either the current version is
     * missing or malformed, or the server's padded form sorts higher. A missing or malformed
     * server version never asks for an update.
     */
    public static boolean isVersionUpNeeded(String currentVersion, String serverVersion) {
        if (Util.isStringValid(serverVersion) == false) {
            // サーバーのバージョンがなければアップデートはしない
            return false;
        }

        String serverFormat = versionFormatCheck(serverVersion);
        if (serverFormat == null) {
            // サーバのバージョンが破損している時はバージョンアップしない
            return false;
        }

        if (Util.isStringValid(currentVersion) == false) {
            // サーバのバージョンはあるのにクライアントのバージョンが無ければ更新
            return true;
        }

        // Both padded forms have the same width, so string order matches numeric order: "1.10.0"
        // gives 000100100000 and "1.9.0" gives 000100090000, so 1.10.0 sorts higher.
        String resourceFormat = versionFormatCheck(currentVersion);
        if (resourceFormat == null) {
            //リソースのバージョンが破損、またはない場合は必ずバージョンアップする
            return true;
        }

        //リソースバージョン < サーバーバージョン　だったらアップデートする
        return serverFormat.compareToIgnoreCase(resourceFormat) > 0;
    }

    /**
     * A missing or unopenable file yields null; the caller owns the returned stream, and readJson
     * closes it.
     */
    public static InputStream readFile(final String strAbsolutePath) {
        if (!Util.isStringValid(strAbsolutePath)) {
            return null;
        }
        FileInputStream ifs = null;
        try {
            File file = new File(strAbsolutePath);
            ifs = new FileInputStream(file);
        } catch (final IOException e) {
            LogUtil.printStackTrace(e);
        }
        return ifs;
    }

    /**
     * Always closes the stream it is given. The whole stream is read as UTF-8 text, 1024
     * characters at a time; unreadable or non-JSON content yields null.
     */
    public static JSONObject readJson(final InputStream inputStream) {

        if (inputStream == null) {
            return null;
        }

        JSONObject json = null;
        Reader reader = null;

        try {
            reader = new InputStreamReader(inputStream, "UTF-8");
            char cbuf[] = new char[1024];
            StringBuilder sb = new StringBuilder();
            int len = 0;
            while ((len = reader.read(cbuf)) > 0) {
                sb.append(cbuf, 0, len);
            }

            json = new JSONObject(sb.toString());
        } catch (final IOException e) {
            LogUtil.printStackTrace(e);
            json = null;
        } catch (final JSONException e)  {
            LogUtil.printStackTrace(e);
            json = null;
        } finally {
            Util.closeQuietly(inputStream);
            Util.closeQuietly(reader);
        }

        return json;
    }

    /**
     * Moves the parent of the first "string" directory found under sourcePath to targetPath with
     * File.renameTo; for example, download/x/string causes download/x to be moved. Returns false
     * when a path is invalid, no such directory exists, or the rename fails.
     */
    public static boolean renameFile(final String sourcePath, final String targetPath) {

        boolean result = false;
        if (Util.isStringValid(sourcePath) == false
                || Util.isStringValid(targetPath) == false) {

            //コピー元とコピー先のパスの確認
            return false;
        }

        try {
            File targetFolder = new File(sourcePath);
            String[] buff = new String[1];
            searchDirRecursive(targetFolder, "string", buff);
            String finalSourcePath = buff[0];

            if (Util.isStringValid(finalSourcePath) == false) {
                return false;
            }

            File oldFile = new File(finalSourcePath);
            File newFile = new File(targetPath);
            result = oldFile.renameTo(newFile);

        } catch (final SecurityException e) {
            LogUtil.printStackTrace(e);
        } catch (final NullPointerException e) {
            LogUtil.printStackTrace(e);
        }

        return result;
    }

    /**
     * Depth-first search in listFiles order, checking the start directory itself first; on a
     * match, buff[0] holds the path with the final separator and folder name cut off.
     */
    private static boolean searchDirRecursive(File fLoop, String searchDirName, String[] buff) {

        if (!fLoop.exists() || fLoop.isDirectory() == false) {
            return false;
        }

        if (fLoop.getName().equals(searchDirName)) {
            buff[0] = fLoop.getAbsolutePath();

            // 末尾のフォルダ名を除去
            //例：target/stringの場合はtargetまとめてコピーをしたいため、ターゲットから下のツリーを探す
            int resultLength = buff[0].length() - (searchDirName.length() + 1);
            String result = buff[0].substring(0, resultLength);
            buff[0] = result;
            return true;
        }

        //サブフォルダを一つずつマッチ検索
        for (File fNext : fLoop.listFiles()) {
            if (fNext.isDirectory()) {
                // サブフォルダはさらに掘り下げる。見つかったらループを抜ける
                if (searchDirRecursive(fNext, searchDirName, buff)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * バージョンを比較用の形式に変換
     * @param version
     * @return
     */
    private static String versionFormatCheck(final String version) {
        String result = null;
        try {
            String[] versionSplit = version.split("\\.", 3);
            Formatter formt = new Formatter();

            formt.format("%04d%04d%04d",
                    Integer.parseInt(versionSplit[0]),
                    Integer.parseInt(versionSplit[1]),
                    Integer.parseInt(versionSplit[2]));

            result = formt.toString();
        }catch(final NumberFormatException e){
            LogUtil.printStackTrace(e);
            result = null;
        }catch(final ArrayIndexOutOfBoundsException e){
            LogUtil.printStackTrace(e);
            result = null;
        }

        return result;
    }

    /**
     * Creates the parent directories and then copies the stream into the file; the input stream is
     * not closed here, so the caller closes it. Returns false for null input, an invalid path, a
     * directory target or an IOException.
     */
    public static boolean writeFile(final InputStream inputStream, final String strAbsolutePath) {
        if (    inputStream == null ||
                Util.isStringValid(strAbsolutePath) == false ) {
            return false;
        }

        File targetFile = new File(strAbsolutePath);
        File parentFile = new File(targetFile.getParent());
        if (targetFile.isDirectory()) {
            // 対象がフォルダなら、ファイルを書き込むことはできない
            return false;
        }

        parentFile.mkdirs();
        boolean bResult = false;
        FileOutputStream fos = null;
        try {

            fos = new FileOutputStream(new File(strAbsolutePath));
            byte[] buff = new byte[1024];
            int total = 0;
            // read returns -1 only at the end of the stream, so the loop copies everything.
            while ((total = inputStream.read(buff)) >= 0) {
                fos.write(buff, 0, total);
            }
            bResult = true;
        } catch (final IOException e) {
            LogUtil.printStackTrace(e);
        } finally {
            Util.closeQuietly(fos);
        }
        return bResult;
    }
}
