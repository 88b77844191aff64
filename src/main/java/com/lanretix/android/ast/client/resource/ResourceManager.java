/*
 * Keeps the app's downloadable resource set under the app files directory in step with a server,
 * as one instance per process. updateResource sets the shared updating flag and reads the local
 * version.json. It then takes the server version, either as given or fetched from the server's
 * version.json, and handleUpdate decides whether to download. A download unzips into a download
 * directory, which is then moved over the installed resources directory. Each outcome that the
 * update path handles ends in one of the finishUpdateResource methods; these clear the updating
 * flag and report once through the stored update callback. getInstance must run with a non-null
 * context before the static readLocalResourceVersion can locate version.json.
 */
package com.lanretix.android.ast.client.resource;

import android.content.Context;

import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.Util;
import com.lanretix.android.ast.client.role.RoleFactory;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceManager {
    /**
     * Minimum local resource version; getResourcePath starts an update when the local version
     * compares below this.
     */
    private static final String SUPPORT_RESOURCE_VERSION = "7.0.0";
    /**
     * Created by the first getInstance call that has a non-null context and never replaced
     * afterwards.
     */
    private static ResourceManager mOwnInstance = null;
    /**
     * Last path given to updateResource or getResourceVersionAndParentsList; getResourcePath
     * returns it and reuses it for the updates it starts.
     */
    private String mResourcePath;
    private String mFilesDir;
    private String mResourceRootDir;
    private String mResourcesDir;
    /**
     * Unzip target of a download; its contents are moved into mResourcesDir on success and the
     * directory is wiped on failure.
     */
    private String mDownloadDir;
    /**
     * Held only until one result is delivered, then cleared by
     * callGetResourceVersionAndParentsListCallback.
     */
    private IGetResourceVersionAndParentsListCallback mGetResourceVersionAndParentsListCallback;
    private IUpdateResultCallback mUpdateResultCallback;
    /**
     * Static so that readLocalResourceVersion works without an instance, but it stays null until
     * the constructor has run once.
     */
    private static String mVersionFile;
    /**
     * Shared state holding the in-memory updating flag and the persisted WebView cache-clear flag.
     */
    private ResourceState mResourceState;

    public interface IGetResourceVersionAndParentsListCallback {
        public abstract void onResult(ResourceManagerResult result, String version, ArrayList<String> parentsList);
    }

    public interface IUpdateResultCallback {
        public abstract void onResult(ResourceManagerResult result);
    }

    public static enum ResourceManagerResult {
        ERROR, SUCCESS
    }

    /**
     * Every path comes from the context's files directory. With files directory F, downloads go to
     * F/ast/resource/download, installed resources to F/ast/resource/resources, and the version
     * file is F/ast/resource/version.json.
     */
    private ResourceManager(Context context) {

        //resourceState初期化
        if ( mResourceState != null ) {
            return;
        }
        mResourceState = ResourceState.getInstance();

        //mFilesDirの絶対パスをセット
        mFilesDir = context.getFilesDir().getAbsolutePath();

        StringBuilder builder;

        //resourceDownloadDirのパスをセット
        builder = new StringBuilder();
        builder.append(mFilesDir);
        builder.append("/ast/resource/download");
        mDownloadDir = builder.toString();

        //mResourceRootDirのパスをセット
        builder = new StringBuilder();
        builder.append(mFilesDir);
        builder.append("/ast/resource");
        mResourceRootDir = builder.toString();

        // mResourcesDirのパスをセット
        builder = new StringBuilder();
        builder.append(mFilesDir);
        builder.append("/ast/resource/resources");
        mResourcesDir = builder.toString();

        // mVersionFile のファイルパスをセット
        builder = new StringBuilder();
        builder.append(mResourceRootDir);
        builder.append("/version.json");
        mVersionFile = builder.toString();
    }


    /**
     * サーバーからversion.jsonを取得した結果をアプリに返却する。
     * @param result
     * @param version
     * @param parentsList
     */
    private void callGetResourceVersionAndParentsListCallback(
            final ResourceManagerResult result, final String version, final ArrayList<String> parentsList) {
        // The callback runs on a new thread, never on the caller's. The field is cleared before the
        // thread starts, so a registered callback is delivered once and one registered meanwhile
        // is kept.
        final IGetResourceVersionAndParentsListCallback callback = mGetResourceVersionAndParentsListCallback;
        mGetResourceVersionAndParentsListCallback = null;
        if (callback != null) {

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result, version, parentsList);
                }
            });
            thread.start();
        }
    }

    /**
     * リソースの更新結果をアプリに返却
     * @param resourceManagerResult
     */
    private void callUpdateResultCallback(final ResourceManagerResult resourceManagerResult) {
        // Cleared before every result so one update reports to its caller only once; a later update,
        // even one the callback starts, keeps its own callback.
        final IUpdateResultCallback callback = mUpdateResultCallback;
        mUpdateResultCallback = null;
        if (callback != null) {
            callback.onResult(resourceManagerResult);
        }
    }


    /**
     * The download directory is wiped, so after a failed download no partial resource set
     * remains; the installed resources stay. version.json goes, so the next update downloads
     * again.
     */
    private void finishUpdateResourceFail() {

        ResourceUtil.deleteFiles(mDownloadDir);
        ResourceUtil.deleteFiles(mVersionFile);
        mResourceState.setUpdating(false);

        callUpdateResultCallback(ResourceManagerResult.ERROR);
    }

    /**
     * Used when no download is needed: nothing on disk changes, but the caller still gets SUCCESS.
     */
    private void finishUpdateResourceNoProcessing() {

        mResourceState.setUpdating(false);
        callUpdateResultCallback(ResourceManagerResult.SUCCESS);
    }

    /**
     * Runs after the new set is moved into place; ErrorStrings is initialised again from context
     * before SUCCESS is reported.
     */
    private void finishUpdateResourceSuccess(Context context) {

        mResourceState.setUpdating(false);
        ErrorStrings.getInstance().init(context);

        callUpdateResultCallback(ResourceManagerResult.SUCCESS);
    }

    /**
     * インスタンス取得
     * @param context
     * @return
     */
    public static synchronized ResourceManager getInstance(Context context) {

        // A null context before the instance exists returns null; once it is created, later
        // contexts are ignored, so all paths come from the first context.
        if (context != null && mOwnInstance == null) {
            mOwnInstance = new ResourceManager(context);
        }
        return mOwnInstance;
    }

    /**
     * サーバーURLの取得
     * @param context
     * @param resourcePath
     * @return
     */
    private String getZipBaseUrl(Context context, String resourcePath) {

        // An invalid resource path falls back to the build-mode default URL; in both cases "/zip"
        // is appended, so a base B becomes B/zip.
        String zipBaseUrl = resourcePath;
        if (Util.isStringValid(zipBaseUrl) == false) {
            zipBaseUrl = ResourceUtil.getResourceUrl(context);
        }
        StringBuilder builder = new StringBuilder();
        builder.append(zipBaseUrl);
        builder.append("/");
        builder.append("zip");
        zipBaseUrl = builder.toString();
        return zipBaseUrl;
    }

    /**
     * リソースの更新判定
     * @param serverResourcePath : サーバー上にあるリソースのパス
     * @param serverVersion : サーバー上にあるリソースのバージョン
     */
    private void handleUpdate(Context context, String localResourcePath, String serverResourcePath, String localVersion, String serverVersion) {

        // Order matters: version.json and the WebView cache-clear flag are written before the
        // download; a failed download deletes version.json again.
        if (isResourceUpdated(localResourcePath, serverResourcePath, localVersion, serverVersion)) {
            writeVersionAndResourcePathToFile(serverVersion, serverResourcePath);
            mResourceState.setNeedsWebviewCacheClear(context);
            // The result arrives later, through the download callback in updateResource_.
            updateResource_(context, serverResourcePath, serverVersion);
        } else {
            finishUpdateResourceNoProcessing();
        }
    }

    /**
     * リソースがサポートしているバージョン以上かどうか
     * バージョンが無ければ更新
     * @return true : update not required,    false : update required
     */
    private boolean isResourceSupport() {

        // For example, a local "6.9.0" against "7.0.0" makes isVersionUpNeeded true, so this
        // returns false and getResourcePath starts an update.
        boolean ret;
        String localResourceVersion = readLocalResourceVersion();
        boolean isResourceOutdatedVersion = ResourceUtil.isVersionUpNeeded(localResourceVersion, SUPPORT_RESOURCE_VERSION);

        ret = !isResourceOutdatedVersion;
        return ret;
    }

    /**
     * リソースの更新判定をする。
     * @param serverVersion
     * @param localVersion
     * @param serverResourcePath
     * @param localResourcePath
     * @return true : update required,    false : update not required
     */
    private boolean isResourceUpdated(String localResourcePath, String serverResourcePath, String localVersion, String serverVersion) {

        // isSameVersion is true when the server version is newer than the local one, as decided by
        // isVersionUpNeeded.
        boolean isSameVersion = ResourceUtil.isVersionUpNeeded(localVersion, serverVersion);
        boolean isSameResourcePath = isSameResourcePath(localResourcePath, serverResourcePath);

        //バージョンアップが必要、またはリソースパスが異なれば、true
        boolean re = isSameVersion || !isSameResourcePath;
        // Equal versions still give true when the paths differ; for example, a null local path
        // against server path P makes isSameResourcePath false.
        return re;
    }

    /**
     * リソースのパスが一致しているかどうか
     * 値のどちらかがnullならばfalse
     * 両方nullならばtrue
     * @param localResourcePath
     * @param serverResourcePath
     * @return
     */
    private boolean isSameResourcePath(String localResourcePath, String serverResourcePath) {

        if (localResourcePath == null || serverResourcePath == null) {
            return localResourcePath == null && serverResourcePath == null;
        }

        return localResourcePath.equals(serverResourcePath);
    }

    /**
     * ローカルのリソースバージョンを取得
     * @return
     */
    public static String readLocalResourceVersion() {

        // Gives an empty string when version.json is missing, is not valid JSON, or lacks
        // resource_version; readJson closes the stream it is given.
        String result = "";
        JSONObject resourceJson = ResourceUtil.readJson(ResourceUtil.readFile(mVersionFile));
        if (resourceJson != null) {
            try {
                result = resourceJson.getString("resource_version");
            } catch (JSONException e) {
                return result;
            }
        }
        return result;
    }

    /**
     * サーバーからversion.jsonを取得
     * @param context
     * @param resourcePath
     * @param callback
     */
    private void readVersionJsonFromServer(Context context, String resourcePath, ReadVersionJsonFromServerTask.ICallback callback) {

        // A base B gives B/zip/version.json; the task runs asynchronously and this method returns
        // at once.
        String zipBasePath = getZipBaseUrl(context, resourcePath);
        StringBuilder builder = new StringBuilder();
        builder.append(zipBasePath);
        builder.append("/");
        builder.append("version.json");
        String versionFilePath = builder.toString();

        new ReadVersionJsonFromServerTask(versionFilePath, callback).execute();
    }

    /**
     * サーバーから最新のリソースを取得→解凍を行う。
     * @param context
     * @param resourceNewPath : サーバーからzipを取得しに行くURLのパス
     * @param serverResouceVersion : サーバー上にあるリソースのバージョン
     * @param callback
     */
    private void updateResourceFromServer(Context context, String resourceNewPath, String serverResouceVersion,
                                          DownloadResourceAndUnzipTask.IUpdateResourceCallback callback) {
        // A base B and version 7.1.0 give B/zip/resources_7.1.0.zip, which is downloaded and
        // unzipped into mDownloadDir.
        String zipBasePath = getZipBaseUrl(context, resourceNewPath);
        StringBuilder builder = new StringBuilder();
        builder.append(zipBasePath);
        builder.append("/");
        builder.append("resources_");
        builder.append(serverResouceVersion);
        builder.append(".zip");
        String zipPath = builder.toString();

        new DownloadResourceAndUnzipTask(zipPath, mDownloadDir, callback).execute();
    }

    /**
     * @param context
     * @param resourceNewPath : サーバーからzipを取得しに行くURLのパス
     * @param serverResouceVersion : サーバー上にあるリソースのバージョン
     */
    private void updateResource_(final Context context, final String resourceNewPath, final String serverResouceVersion) {

        updateResourceFromServer(context, resourceNewPath, serverResouceVersion, new DownloadResourceAndUnzipTask.IUpdateResourceCallback() {
            @Override
            public void onResult(ResourceConstants.ResourceResult result) {

                // The installed resources are deleted before the move, so mResourcesDir does not
                // exist when renameFile runs.
                if (result == ResourceConstants.ResourceResult.SUCCESS) {

                    ResourceUtil.deleteFiles(mResourcesDir);
                    //resourceDownloadDir => resources
                    boolean isRenamed = ResourceUtil.renameFile(mDownloadDir, mResourcesDir);
                    if (isRenamed) {
                        ResourceUtil.deleteFiles(mDownloadDir);
                        finishUpdateResourceSuccess(context);
                    } else {
                        // A move that failed part way leaves no partial resource set.
                        ResourceUtil.deleteFiles(mResourcesDir);
                        finishUpdateResourceFail();
                    }
                } else {
                    finishUpdateResourceFail();
                }
            }
        });
    }

    /**
     * バージョンとリソースパスをversion.jsonに書き込む
     * @param version : 現在ローカルにあるリソースまたは更新した後のリソースのバージョン
     * @param resourcePath : 現在ローカルにあるリソースまたは更新した後のリソースのURLパス
     * @return
     */
    private boolean writeVersionAndResourcePathToFile(String version, String resourcePath) {

        boolean result = false;

        ByteArrayInputStream versionAndResoucePathInputStream = null;
        try {
            // Produces, for example, {"resource_version":"7.1.0","resource_path":"P"};
            // resource_path is left out for an invalid path, so updateResource later reads a null
            // local path.
            JSONObject node = new JSONObject();
            node.put("resource_version", version);

            if(Util.isStringValid(resourcePath)) {
                node.put("resource_path", resourcePath);
            }

            String buffer = node.toString();
            versionAndResoucePathInputStream = new ByteArrayInputStream(buffer.getBytes("UTF-8"));
            result = ResourceUtil.writeFile(versionAndResoucePathInputStream, mVersionFile);
        }   catch (final JSONException e) {
            LogUtil.printStackTrace(e);
            result = false;
        } catch (final UnsupportedEncodingException e) {
            LogUtil.printStackTrace(e);
            result = false;
        } finally {
            Util.closeQuietly(versionAndResoucePathInputStream);
        }
        return result;
    }

    /**
     * ファイルディレクトリの絶対パスを取得
     * @return
     */
    public String getFilesAbsolutePath() {
        return mFilesDir;
    }

    /**
     * 保持しているリソースのパス
     * @return
     */
    public synchronized String getResourcePath(Context context) {
        // isResourceSupport is true when no update is needed, so the branch below runs only when
        // the local version is below SUPPORT_RESOURCE_VERSION.
        boolean isResourceOutdatedVersion = isResourceSupport();
        if (!isResourceOutdatedVersion) {
            //クライアントで保持しているバージョンが今のバージョンより古い場合に実施
            LogUtil.i("#debug-rs", "getResourcePath() resource update");
            mResourceState.setNeedsWebviewCacheClear(context);

            //ロールが更新中かどうか
            boolean isRoleUpdating = RoleFactory.getInstance().isRoleUpdating();
            if (!isRoleUpdating) {
                // A null version makes updateResource fetch the server version.json first, and a
                // null callback means no result is reported. The update is skipped while
                // RoleFactory reports a role update.
                updateResource(context, mResourcePath, null, null);
            }
        }

        //mResourcePathに値が入っていればリターン値として使用
        String result;
        // Returns at once, without waiting for an update started above.
        if (mResourcePath != null) {
            result = mResourcePath;
        } else {
            result = ResourceUtil.getResourceUrl(context);
        }

        return result;
    }

    /**
     * @param context
     * @param resourcePath
     * @param getResourceVersionAndParentsListCallback
     */
    public synchronized void getResourceVersionAndParentsList(Context context, String resourcePath,
                                                              IGetResourceVersionAndParentsListCallback getResourceVersionAndParentsListCallback) {

        // This path also becomes the one that getResourcePath returns and reuses.
        mResourcePath = resourcePath;
        mGetResourceVersionAndParentsListCallback = getResourceVersionAndParentsListCallback;
        readVersionJsonFromServer(context, resourcePath, new ReadVersionJsonFromServerTask.ICallback() {
            @Override
            public void onResult(ResourceConstants.ResourceResult result, String version, ArrayList<String> parentsList) {
                // On failure the app receives ERROR with a null version and a null parents list.
                if (result != ResourceConstants.ResourceResult.SUCCESS) {
                    callGetResourceVersionAndParentsListCallback(ResourceManagerResult.ERROR, null, null);
                } else {
                    callGetResourceVersionAndParentsListCallback(ResourceManagerResult.SUCCESS, version, parentsList);
                }
            }
        });
    }

    /**
     * mResourceState.isUpdating()の結果を取得
     * @return
     */
    public synchronized boolean isUpdating() {
        return mResourceState.isUpdating();
    }

    /**
     * mResourceState.needsWebViewCacheClear(context)の結果を取得
     * @return
     */
    public synchronized boolean needsWebViewCacheClear(Context context) {
        return mResourceState.needsWebViewCacheClear(context);
    }

    /**
     * リソースが更新できるかの判定
     * @param resourceNewPath : リソースパス
     * @param sereverResouceVersion ：サーバー上にあるリソースのバージョン
     * @param callback
     */
    public synchronized void updateResource(final Context context, final String resourceNewPath, String sereverResouceVersion, IUpdateResultCallback callback) {

        // A call made while an update runs returns here: its callback is neither stored nor
        // called, and the running update keeps its own callback.
        if (mResourceState.isUpdating()) {
            //更新中の時はログだけだす
            LogUtil.dTrace("#debug-rs", "Resource updateResource updating");
            return;
        }
        // synchronized covers only this call; while the asynchronous tasks run, this flag, cleared
        // by the finish methods, is what keeps a second update out.
        mResourceState.setUpdating(true);

        mResourcePath = resourceNewPath;
        mUpdateResultCallback = callback;
        JSONObject jsonObject = ResourceUtil.readJson(ResourceUtil.readFile(mVersionFile));

        String localVersion = null, localResourcePath = null;
        if (jsonObject != null) {
            try {
                localVersion = jsonObject.getString("resource_version");
                // resource_path is absent when no valid path was written. getString then throws
                // after localVersion is set, so the version is kept and the local path stays null.
                localResourcePath = jsonObject.getString("resource_path");
            } catch (final JSONException e) {
                LogUtil.printStackTrace(e);
            }
        }

        // With a known server version the decision is made now; otherwise the server's
        // version.json is fetched first and the decision is made in its callback.
        if (sereverResouceVersion != null) {
            handleUpdate(context, localResourcePath, resourceNewPath, localVersion, sereverResouceVersion);
            return;
        }

        final String finalLocalVersion = localVersion;
        final String finalLocalResourcePath = localResourcePath;
        ReadVersionJsonFromServerTask.ICallback readVerionJsonFromServerCallback =
                new ReadVersionJsonFromServerTask.ICallback() {
                    @Override
                    public void onResult(ResourceConstants.ResourceResult result, String serverVersion, ArrayList<String> parentsList) {
                        if (result == ResourceConstants.ResourceResult.SUCCESS) {
                            // version.jsonの取得に成功したならば、リソースの更新判定をします。
                            handleUpdate(context, finalLocalResourcePath, resourceNewPath, finalLocalVersion, serverVersion);
                        } else {
                            // version.jsonの取得に失敗したならば、リソースは更新できないためエラーとします。
                            finishUpdateResourceFail();
                        }
                    }
                };

        readVersionJsonFromServer(context, resourceNewPath, readVerionJsonFromServerCallback);
    }
}
