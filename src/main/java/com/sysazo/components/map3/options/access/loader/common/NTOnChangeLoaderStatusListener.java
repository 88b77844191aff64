package com.sysazo.components.map3.options.access.loader.common;

/**
 * ローダの状態(停止、起動)が変更されたことを通知するリスナ
 */
public interface NTOnChangeLoaderStatusListener {
    /**
     * ローダの状態(停止、起動)が変更された時に呼ばれる
     */
    void onChangeStatus();

}
