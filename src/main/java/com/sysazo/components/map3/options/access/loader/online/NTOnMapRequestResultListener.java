package com.sysazo.components.map3.options.access.loader.online;

/**
 * スレッドから処理結果を通知するリスナーです.
 *
 */
public interface NTOnMapRequestResultListener {

    /**
     * 失敗時のコールバックです.
     */
    void onRequestFailure();

    /**
     * 成功時のコールバックです.
     */
    void onRequestSuccess();
}
