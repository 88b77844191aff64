package com.sysazo.components.positioning2.location;

import android.location.Location;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 位置情報取得の共通インターフェース
 */
public interface LocationProvider {

    /**
     * 位置情報の取得を開始する
     *
     * @param mode 制御内容を分けたい場合ここで設定。使わない場合はnullでも可
     * @param looper 指定したlooperで取得するlocation/nmeaをメッセージ送信する。
     * @param listener 取得結果の通知先
     */
    void start(@Nullable TransportMode mode, @NonNull Looper looper, @NonNull SensorListener listener);

    /**
     * 位置情報の取得を停止する
     */
    void stop();

    /**
     * 使用中の各インスタンス、リソースの破棄をする
     */
    void destroy();

    /**
     *  最終取得したlocationを返す
     *
     * @return 最終取得したlocation
     */
    Location getLastLocation();

    /**
     * 位置情報取得中ならTrue
     *
     * @return 位置情報取得中ならTrue
     */
    boolean isRunning();
}
