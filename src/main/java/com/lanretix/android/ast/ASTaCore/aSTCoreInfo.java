package com.lanretix.android.ast.ASTaCore;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * aSTCore のバージョン情報などを取得する際に使用するクラスです。
 */
public class aSTCoreInfo {

    /**
     * aSTCoreInfo のインスタンスを初期化します。
     *
     * @param context コンテキストを設定します。
     * @throws aSTCoreException 内部処理でエラーが発生した場合に投げられます。
     */
    public aSTCoreInfo(Context context) throws aSTCoreException {
        // The checks run in a fixed order: library load first, then native initialisation. A
        // constructed instance exists only if both checks passed.
        library = aSTLibrary.getInstance(context);

        // JNI のロードができなかった場合は例外を投げる
        if (!library.isLoaded()) {
            // CANT_LOAD_LIBRARY is code 18.
            throw new aSTCoreException(aSTCoreResult.CANT_LOAD_LIBRARY.getCode(),
                    aSTCoreResult.CANT_LOAD_LIBRARY.getDescription());
        }

        // JNI での内部初期化に失敗した場合は例外を投げる
        if (!library.isInitializeSuccess()) {
            // An initialisation failure is reported as SECURITY_EXCEPTION2, code 9, not as a load
            // error.
            throw new aSTCoreException(aSTCoreResult.SECURITY_EXCEPTION2.getCode(),
                    aSTCoreResult.SECURITY_EXCEPTION2.getDescription());
        }

        // The info is read once here, and every getter below returns the fields of this same
        // object.
        info = library.getInfo();
    }

    /**
     * aSTCore のアーキテクチャ情報を取得します。
     *
     * @return アーキテクチャ情報
     */
    public String getArchitectures() {
        return info.architectures;
    }

    /**
     * バインド情報メッセージを取得します。
     *
     * @return バインド情報メッセージ
     */
    public String getBindInfo() {
        return info.bindInfo;
    }

    /**
     * ビルド情報を取得します。
     *
     * @return ライブラリのビルド情報
     */
    public String getBuildInfo() {
        return info.libraryInfo;
    }

    /**
     * ビルドモードを取得します。
     *
     * @return ビルドモード
     */
    public String getBuildMode() {
        return info.buildMode;
    }

    /**
     * 現在動作しているアーキテクチャを取得します。
     *
     * @return 現在のアーキテクチャ
     */
    public String getCurrentArchitecture() {
        return info.currentArchitecture;
    }

    /**
     * Security Libraryのバージョンを取得します。
     *
     * @return KSLのバージョン情報
     */
    public int getKslVersion() {
        return info.kslVersion;
    }

    /**
     * 指定した引数に対応するCPキーを取得します。
     *
     * @param arch 取得対象を指定する文字列
     * @return CPキー<br>
     *      引数が不正な場合は null
     */
    public String getLibInfo(@NonNull String arch) {
        // An IllegalArgumentException from getCPKey turns into null. Any other exception reaches
        // the caller.
        try {
            return library.getCPKey(arch);
        }
        catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * aSTCore のバージョンを取得します。
     *
     * @return aSTCore のバージョン
     */
    public int getVersion() {
        return info.version;
    }

    /**
     * aSTLibrary のインスタンスを保持します。
     */
    private aSTLibrary library;
    /**
     * The object comes from library.getInfo() in the constructor and is not refreshed afterwards.
     */
    private aSTLibrary.Info info;
}
