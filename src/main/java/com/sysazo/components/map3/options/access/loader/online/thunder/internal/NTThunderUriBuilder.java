/*
 * Builds a request URL by parsing a base URL once into a Uri.Builder and letting callers append
 * query parameters for cell type, convert time, mesh list and version before makeURL renders it.
 * The builder lives as long as the object, so parameters pile up across calls until clearQuery
 * removes them, while the scheme, host and path of the base URL stay. A null or empty convert time
 * and a null or empty mesh list add nothing.
 */
package com.sysazo.components.map3.options.access.loader.online.thunder.internal;

import util.StringBuilders;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Thunder用のURIBuilder.
 */
public class NTThunderUriBuilder {

    /** URLに含めるパラメータの一部を選択するキー値. */
    private static final String URL_PARAM_VERSION = "version";

    /** URLに含めるパラメータの一部を選択するキー値. */
    private static final String URL_PARAM_MESH = "mesh";

    /** URLに含めるパラメータの一部を選択するキー値. */
    private static final String URL_PARAM_CONVERT_TIME = "convert-time";

    /** URLに含めるパラメータの一部を選択するキー値. */
    private static final String URL_PARAM_CELL_TYPE = "cell-type";

    /** URL生成用のビルダー. */
    private final Uri.Builder mBuilder;

    /**
     * Any query already present in baseURL is copied into the builder too, and clearQuery drops it
     * along with the appended ones.
     */
    public NTThunderUriBuilder(@NonNull String baseURL) {
        mBuilder = Uri.parse(baseURL).buildUpon();
    }

    /**
     * クエリパラメータのセルタイプを追加.
     *
     * @param cellType セルタイプ
     */
    public void appendQueryCellType(@NonNull String cellType) {
        // Calling this twice adds a second cell-type pair rather than replacing the first.
        mBuilder.appendQueryParameter(URL_PARAM_CELL_TYPE, cellType);
    }

    /**
     * クエリパラメータの単位時間計を追加.
     * NULLを設定すると未設定状態にできる.
     *
     * @param time 単位時間計
     */
    public void appendQueryConvertTime(@Nullable String time) {
        if (TextUtils.isEmpty(time)) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_CONVERT_TIME, time);
    }

    /**
     * クエリパラメータのメッシュリストを追加.
     *
     * @param meshCodeList メッシュコードのリスト
     */
    public void appendQueryMeshList(List<String> meshCodeList) {
        if (meshCodeList == null || meshCodeList.isEmpty()) {
            return;
        }
        // Mesh codes are joined with '.' separators, so ["a", "b"] gives mesh=a.b. The list is
        // non-empty here, so there is always one trailing dot to remove.
        StringBuilder sb = new StringBuilder();
        for (String meshcode : meshCodeList) {
            sb.append(meshcode);
            sb.append('.');
        }
        // 最後の'.'を削除
        StringBuilders.deleteTrailing(1, sb);
        mBuilder.appendQueryParameter(URL_PARAM_MESH, sb.toString());
    }

    /**
     * クエリパラメータのバージョンを追加.
     *
     * @param version バージョン
     */
    public void appendQueryVersion(@NonNull String version) {
        mBuilder.appendQueryParameter(URL_PARAM_VERSION, version);
    }

    /** クエリパラメータを全てクリアする. */
    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * Each call builds from the current state. Calling it again after more appends yields a longer
     * URL, and Uri.Builder encodes the appended values.
     */
    public String makeURL() {
        return mBuilder.build().toString();
    }

}
