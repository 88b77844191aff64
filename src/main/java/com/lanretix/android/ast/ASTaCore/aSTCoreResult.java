/*
 * Defines result codes as int constants, each paired with a prebuilt aSTCoreResult that carries
 * the same code and a readable description. Callers can also build further results with any code.
 * Each instance is immutable, holding a code, a detail code and a description fixed at
 * construction. Other classes read these back: aSTCoreInfo throws an aSTCoreException built from
 * the code and description of CANT_LOAD_LIBRARY or SECURITY_EXCEPTION2, and aSTDecryptResult and
 * aSTEncryptResult wrap an instance to report an operation's outcome. Every predefined instance
 * has detail code -1, whether that value is passed directly or comes through the two-argument
 * constructor.
 */
package com.lanretix.android.ast.ASTaCore;

import androidx.annotation.NonNull;

/**
 * aSTCore の動作に関する処理の戻りコードです。
 */
public class aSTCoreResult {

    /**
     * 詳細な分類コードが不明な場合
     */
    public static final int DETAIL_UNKNOWN = -1;

    /**
     * 処理結果が成功
     */
    public static final int CODE_OK = 0;
    /**
     * 処理結果が成功
     */
    public static final aSTCoreResult OK = new aSTCoreResult(CODE_OK, "OK");

    /**
     * 接続先のアプリが見つからない場合
     */
    public static final int CODE_APPLICATION_NOT_FOUND = 1;
    /**
     * 接続先のアプリが見つからない場合
     */
    public static final aSTCoreResult APPLICATION_NOT_FOUND
            = new aSTCoreResult(CODE_APPLICATION_NOT_FOUND,
            "接続先のアプリが見つからない");

    /**
     * aSTライブラリにて認証情報を保有していない場合
     */
    public static final int CODE_NOT_AUTHORIZED = 2;
    /**
     * aSTライブラリにて認証情報を保有していない場合
     */
    public static final aSTCoreResult NOT_AUTHORIZED
            = new aSTCoreResult(CODE_NOT_AUTHORIZED,
            "認証情報を保有してません。ログイン処理を実施してください");

    /**
     * メソッドの引数が不正の場合もしくは期待される値でないときに起こる
     */
    public static final int CODE_INVALID_ARGUMENT = 3;
    /**
     * メソッドの引数が不正の場合もしくは期待される値でないときに起こる
     */
    public static final aSTCoreResult INVALID_ARGUMENT
            = new aSTCoreResult(CODE_INVALID_ARGUMENT,
            "引数が不正もしくは期待されたものではありません");

    /**
     * メソッドを呼び出す順序に誤りがある場合に起こる
     */
    public static final int CODE_ILLEGAL_FUNCTION_CALL = 4;
    /**
     * メソッドを呼び出す順序に誤りがある場合に起こる
     */
    public static final aSTCoreResult ILLEGAL_FUNCTION_CALL
            = new aSTCoreResult(CODE_ILLEGAL_FUNCTION_CALL,
            "関数の呼び出し順序に誤りがある");

    /**
     * 必要な権限を有していない状態でメソッドを実行した場合
     */
    public static final int CODE_NO_PERMISSION = 5;
    /**
     * 必要な権限を有していない状態でメソッドを実行した場合
     */
    public static final aSTCoreResult NO_PERMISSION
            = new aSTCoreResult(CODE_NO_PERMISSION,
            "この関数を呼び出すのに必要な権限を有していません");

    /**
     * 既に起動中のため処理を呼び出せない場合
     */
    public static final int CODE_BUSY = 6;
    /**
     * 既に起動中のため処理を呼び出せない場合
     */
    public static final aSTCoreResult BUSY
            = new aSTCoreResult(CODE_BUSY, "既に起動中です。呼び出しの方法を見直してください");

    /**
     * 何らかの内部的なエラーが発生
     */
    public static final int CODE_INTERNAL_ERROR = 7;
    /**
     * 何らかの内部的なエラーが発生
     */
    public static final aSTCoreResult INTERNAL_ERROR
            = new aSTCoreResult(CODE_INTERNAL_ERROR, "内部で何らかのエラーが発生しました");

    /**
     * セキュリティ例外1
     */
    public static final int CODE_SECURITY_EXCEPTION1 = 8;
    /**
     * セキュリティ例外1
     */
    public static final aSTCoreResult SECURITY_EXCEPTION1
            = new aSTCoreResult(CODE_SECURITY_EXCEPTION1, "SECURITY_EXCEPTION1");

    /**
     * セキュリティ例外2
     */
    public static final int CODE_SECURITY_EXCEPTION2 = 9;
    /**
     * セキュリティ例外2
     */
    public static final aSTCoreResult SECURITY_EXCEPTION2
            = new aSTCoreResult(CODE_SECURITY_EXCEPTION2, "SECURITY_EXCEPTION2");

    /**
     * ネットワークがタイムアウトした
     */
    public static final int CODE_NETWORK_TIMEOUT = 10;
    /**
     * ネットワークがタイムアウトした
     */
    public static final aSTCoreResult NETWORK_TIMEOUT
            = new aSTCoreResult(CODE_NETWORK_TIMEOUT, DETAIL_UNKNOWN,
            "ネットワークがタイムアウトしました");

    /**
     * ログインに失敗したことを表す
     */
    public static final int CODE_NETWORK_LOGIN_ERROR = 11;
    /**
     * ログインに失敗したことを表す
     */
    public static final aSTCoreResult NETWORK_LOGIN_ERROR
            = new aSTCoreResult(CODE_NETWORK_LOGIN_ERROR, DETAIL_UNKNOWN,
            "ログインに失敗しました");

    /**
     * 端末がネットワークに接続されていない
     */
    public static final int CODE_NOT_REACHABLE = 12;
    /**
     * 端末がネットワークに接続されていない
     */
    public static final aSTCoreResult NOT_REACHABLE
            = new aSTCoreResult(CODE_NOT_REACHABLE, "この端末はネットワークに接続されていません");

    /**
     * 処理がキャンセルされたことを表す
     */
    public static final int CODE_CANCEL = 13;
    /**
     * 処理がキャンセルされたことを表す
     */
    public static final aSTCoreResult CANCEL
            = new aSTCoreResult(CODE_CANCEL, DETAIL_UNKNOWN, "この操作は取り消しされました");

    /**
     * パスワードが設定されていないことを表す
     */
    public static final int CODE_PASSWORD_UNSETTING = 14;
    /**
     * パスワードが設定されていないことを表す
     */
    public static final aSTCoreResult PASSWORD_UNSETTING
            = new aSTCoreResult(CODE_PASSWORD_UNSETTING, "パスワードが設定されていません");

    /**
     * 予期せぬエラーが発生
     */
    public static final int CODE_UNKNOWN_ERROR= 15;
    /**
     * 予期せぬエラーが発生
     */
    public static final aSTCoreResult UNKNOWN_ERROR
            = new aSTCoreResult(CODE_UNKNOWN_ERROR, "予期せぬエラーです");

    /**
     * モバイルネットワークに変更できなかったことを表す
     */
    public static final int CODE_MOBILE_NETWORK_NOT_FOUND= 17;
    /**
     * モバイルネットワークに変更できなかったことを表す
     */
    public static final aSTCoreResult MOBILE_NETWORK_NOT_FOUND
            = new aSTCoreResult(CODE_MOBILE_NETWORK_NOT_FOUND, "モバイルネットワークに変更できませんでした");

    /**
     * JNIのロードができなかった場合
     */
    public static final int CODE_CANT_LOAD_LIBRARY= 18;
    /**
     * JNIのロードができなかった場合
     */
    public static final aSTCoreResult CANT_LOAD_LIBRARY
            = new aSTCoreResult(CODE_CANT_LOAD_LIBRARY, "ライブラリの読み込みに失敗しました");

    /**
     * ログイン処理中は利用できないことを表す
     */
    public static final int CODE_NOW_LOGGING = 19;
    /**
     * ログイン処理中は利用できないことを表す
     */
    public static final aSTCoreResult NOW_LOGGING
            = new aSTCoreResult(CODE_NOW_LOGGING,"ログイン処理中のため、利用できません");

    /**
     * 親アプリが変更されたことを表す
     */
    public static final int CODE_CHANGE_PARENTS = 22;
    /**
     * 親アプリが変更されたことを表す
     */
    public static final aSTCoreResult CHANGE_PARENTS
            = new aSTCoreResult(CODE_CHANGE_PARENTS,"親アプリが変更されました");

    /**
     * リクエストエラー
     */
    public static final int CODE_REQUEST_ERROR = 23;
    /**
     * リクエストエラー
     */
    public static final aSTCoreResult REQUEST_ERROR
            = new aSTCoreResult(CODE_REQUEST_ERROR, "Error");

    /**
     * 破損した文字列を検知した場合
     */
    public static final int CODE_INVALID_STRING1 = 24;
    /**
     * 破損した文字列を検知した場合
     */
    public static final aSTCoreResult INVALID_STRING1
            = new aSTCoreResult(CODE_INVALID_STRING1, "破損した文字列を検知しました");

    /**
     * 破損した文字列を検知した場合
     */
    public static final int CODE_INVALID_STRING2 = 25;
    /**
     * 破損した文字列を検知した場合
     */
    public static final aSTCoreResult INVALID_STRING2
            = new aSTCoreResult(CODE_INVALID_STRING2, "破損した文字列を検知しました");

    /**
     * ログイン情報がない
     */
    public static final int CODE_NO_LOGIN_INFO = 26;
    /**
     * ログイン情報がない
     */
    public static final aSTCoreResult NO_LOGIN_INFO
            = new aSTCoreResult(CODE_NO_LOGIN_INFO,"ログイン情報がありません");

    /**
     * エラーレスポンス
     */
    public static final int CODE_ERROR_RESPONSE = 27;

    /**
     * サービスタイプの不一致
     */
    public static final int CODE_SERVICE_MISMATCH = 28;
    /**
     * サービスタイプ不一致
     */
    public static final aSTCoreResult SERVICE_MISMATCH
            = new aSTCoreResult(CODE_SERVICE_MISMATCH,"サービスタイプが不一致です");

    /**
     * 処理結果のコード
     */
    private final int code;

    /**
     * 詳細コード
     */
    private final int detailCode;

    /**
     * 結果の説明
     */
    private final String description;

    /**
     * Delegates with DETAIL_UNKNOWN, so new aSTCoreResult(7, "x") has detail code -1; most
     * predefined instances are built this way.
     */
    public aSTCoreResult(int code, String description) {
        // Chaining keeps the field assignments in one place, so a new field needs setting only in
        // the three-argument constructor.
        this(code, DETAIL_UNKNOWN, description);
    }

    /**
     * No range or uniqueness check is made on code. A caller can create a second instance for an
     * existing code, and because equals is not overridden it will not equal the constant, so
     * compare results with getCode() rather than == or equals.
     */
    public aSTCoreResult(int code, int detailCode, String description) {
        // The fields are final, so a shared constant such as OK can be handed to any caller
        // without being altered.
        this.code = code;
        // detailCode is independent of code; for example, NETWORK_TIMEOUT pairs code 10 with
        // detail -1.
        this.detailCode = detailCode;
        // Nothing checks description, so it may be null, in which case toString prints "null"
        // after the code.
        this.description = description;
    }

    /**
     * For predefined instances this is one of the CODE_ values. The numbering skips 16, 20 and 21,
     * and CODE_ERROR_RESPONSE (27) has no matching instance, so code switching on getCode() must
     * handle values that have no constant.
     */
    public int getCode() {
        return code;
    }

    /**
     * 処理結果の説明を返します。
     *
     * @return 結果の説明
     */
    public String getDescription() {
        // The predefined descriptions are Japanese sentences, except for OK, REQUEST_ERROR and the
        // two security exceptions, whose descriptions are short identifiers.
        return description;
    }

    /**
     * 詳細な分類コードが必要な場合に参照します。
     * <p>デフォルトは-1が設定されます。
     *
     * @return 詳細エラーコード
     */
    public int getDetailCode() {
        // Returns -1 for every predefined instance; only the three-argument constructor can set
        // another value.
        return detailCode;
    }

    @NonNull
    @Override
    public String toString() {
        // Joins code and description with ": ", so OK gives "0: OK" and REQUEST_ERROR gives "23:
        // Error"; the detail code is not included.
        return code + ": " + description;
    }
}
