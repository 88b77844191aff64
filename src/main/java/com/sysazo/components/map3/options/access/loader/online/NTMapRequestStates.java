package com.sysazo.components.map3.options.access.loader.online;

/**
 * データサービスリクエストスレッドが担当の辞書内に同一内容を保持している場合の状態遷移の模擬.
 *
 */
public enum NTMapRequestStates {

    /** 同一内容のリクエストオブジェクトが存在しない状態. */
    NONE,
    /** 同一内容のリクエストオブジェクトが処理中の状態. */
    PROCESS,
    /** 同一内容のリクエストオブジェクトが処理が完了した状態. */
    COMPLET,
}
