package com.sysazo.components.map3.options.access.loader.online.additiontile;

import app.loader.LoaderConfig;

import map.geometry.TileCoord;
import traffic.regulation.ErrorHandlingType;

import java.util.List;
import java.util.Map;

/**
 * ダウンロードタイル情報のリスナーです.
 */
public interface NTAdditionTileServerInfoListener extends LoaderConfig {

    /**
     * 必須シリアルを返します。
     * 必須シリアルを指定した場合、
     * 正常に設定されていなければ不正なアクセスと判定されます。
     *
     * @return 必須シリアル
     */
    String getSerial();

    /**
     * リクエストURLを返します。
     *
     * @param coord タイル座標
     * @return リクエストURL
     */
    String getRequestUrl(TileCoord coord);

    /**
     * 著作権表記を返します。
     *
     * @return 著作権表記
     */
    List<String> getCopyright();

    /**
     * サーバーでエラーが発生した場合にのエラーハンドリング方法を返します。
     *
     * @param statusCode エラーHTTPステータスレスポンス
     * @return エラーハンドリング方法
     */
    ErrorHandlingType getErrorHandlingType(int statusCode);

    /**
     * 最小レベルを返します。
     *
     * @return 最小レベル
     */
    int getMinZoomLevel();

    /**
     * 最大レベルを返します。
     *
     * @return 最大レベル
     */
    int getMaxZoomLevel();

    /**
     * リクエスト時に付与するヘッダーを返します。
     *
     * @return ヘッダー
     */
    @Override
    Map<String, String> getHeaders();

}
