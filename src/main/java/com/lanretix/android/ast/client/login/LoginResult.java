/*
 * Maps numeric login result codes to LoginResult constants, each carrying a fixed message and a
 * flag marking it as an AST core result. A static map keyed by code is built from values() when
 * the class loads, and toLoginResult looks codes up in it, falling back to AST_CORE_UNKNOWN_ERROR
 * for codes with no constant. Each constant also holds a mutable info string that callers may
 * attach through setInfo and read back through getInfo.
 */
package com.lanretix.android.ast.client.login;

import java.util.HashMap;
import java.util.Map;

/**
 * The constructor flag is true for codes 0 to 28 and for 106, and false for every other code.
 */
public enum LoginResult {
    AST_CORE_OK(0, "OK", true),
    AST_CORE_APPLICATION_NOT_FOUND(
        1,
        "接続先のアプリが見つからない",
        true),
    AST_CORE_NOT_AUTHORIZED(
        2,
        "認証情報を保有してません。ログイン処理を実施してください",
        true),
    AST_CORE_INVALID_ARGUMENT(
        3,
        "引数が不正もしくは期待されたものではありません",
        true),
    AST_CORE_ILLEGAL_FUNCTION_CALL(
        4,
        "関数の呼び出し順序に誤りがある",
        true),
    AST_CORE_NO_PERMISSION(
        5,
        "この関数を呼び出すのに必要な権限を有していません",
        true),
    AST_CORE_BUSY(
        6,
        "既に起動中です。呼び出しの方法を見直してください",
        true),
    AST_CORE_INTERNAL_ERROR(
        7,
        "内部で何らかのエラーが発生しました",
        true),
    AST_CORE_SECURITY_EXCEPTION1(
        8,
        "SECURITY_EXCEPTION1",
        true),
    AST_CORE_SECURITY_EXCEPTION2(
        9,
        "SECURITY_EXCEPTION2",
        true),
    AST_CORE_NETWORK_TIMEOUT(
        10,
        "ネットワークがタイムアウトしました",
        true),
    AST_CORE_NETWORK_LOGIN_ERROR(
        11,
        "ログインに失敗しました",
        true),
    AST_CORE_NOT_REACHABLE(
        12,
        "この端末はネットワークに接続されていません",
        true),
    AST_CORE_CANCEL(
        13,
        "この操作は取り消されました",
        true),
    AST_CORE_PASSWORD_UNSETTING(
        14,
        "パスワードが設定されていません",
        true),
    AST_CORE_UNKNOWN_ERROR(
        15,
        "予期せぬエラーです",
        true),
    /**
     * Code 16 has no constant, so toLoginResult(16) returns AST_CORE_UNKNOWN_ERROR.
     */
    AST_CORE_MOBILE_NETWORK_NOT_FOUND(
        17,
        "モバイルネットワークに変更できませんでした",
        true),
    AST_CORE_CANT_LOAD_LIBRARY(
        18,
        "ライブラリの読み込みに失敗しました",
        true),
    AST_CORE_NOW_LOGGING(
        19,
        "ログイン処理中のため、利用できません",
        true),
    /**
     * Codes 20 and 21 have no constant either and fall back the same way.
     */
    AST_CORE_CHANGE_PARENTS(
        22,
        "親アプリが変更されました",
        true),
    AST_CORE_REQUEST_ERROR(
        23,
        "Error",
        true),
    AST_CORE_INVALID_STRING1(
        24,
        "破損した文字列を検知しました",
        true),
    AST_CORE_INVALID_STRING2(
        25,
        "破損した文字列を検知しました",
        true),
    AST_CORE_NO_LOGIN_INFO(
        26,
        "ログイン情報がありません",
        true),
    AST_CORE_ERROR_RESPONSE(
        27,
        "サーバアクセスでエラーが発生しました",
        true),
    AST_CORE_SERVICE_MISMATCH(
        28,
        "サービスタイプが不一致です",
        true),

    /**
     * Success status.
     */
    SUCCESS(
        100,
        "SUCCESS",
        false),
    INVALID_VALUE(
        101,
        "不正な値エラー",
        false),
    NETWORK_TIMEOUT(
        102,
        "ネットワークがタイムアウトしました",
        false),
    NOT_REACHABLE(
        103,
        "この端末はネットワークに接続されていません",
        false),
    SSL_AUTHENTICATION_ERROR(
        104,
        "SSL認証エラー",
        false),
    USER_CANCEL(
        105,
        "ユーザ操作による中断",
        false),
    /**
     * This is the only constant outside 0 to 28 whose AST core flag is true.
     */
    USER_CANCEL_BY_AST_CORE(
        106,
        "ユーザ操作による中断",
        true),
    OPERATION_IN_PROGRESS(
        107,
        "パーミッション取得中のためログイン処理が中断",
        false),
    INTERRUPT_LOGIN(
        108,
        "他のアプリのログイン要求によりログイン処理が中断",
        false),
    APPLICATION_NOT_FOUND(
        109,
        "連携するアプリが見つかりません",
        false),
    NEEDS_PERMISSION(
        110,
        "パーミッション取得が必要",
        false),
    ILLEGAL_STATE_FUNCTION_CALL(
        111,
        "状態不正による関数の呼び出しエラー",
        false),
    CANCEL_REQUEST(
        112,
        "リクエストがキャンセルされました",
        false),
    GRANT_PERMISSION(
        113,
        "Runtime Permissionが許諾されました",
        false),
    CHURN_OUT_ERROR(
        114,
        "チャーンアウトが発生しました",
        false),
    CHURN_IN_ERROR(
        115,
        "チャーンインが発生しました",
        false),

    /**
     * toLoginResult returns this constant only when 999 itself is looked up; an unmatched code
     * yields AST_CORE_UNKNOWN_ERROR instead.
     */
    UNKNOWN_ERROR(
        999,
        "不明なエラー",
        false),

    // CLIENT ERROR START : To Client Code Starting 1000
    CLIENT_ERROR_CUSTOM_TABS_INVALID(
        1000,
        "Chromeブラウザが無効のため Custom tabsが使えない",
        false),
    CLIENT_ERROR_CUSTOM_TABS_OLD_VERSION(
        1001,
        "Chromeブラウザのバージョンが古いため Custom tabsが使えない",
        false),
    CLIENT_ERROR_NOT_REACHABLE(
        1002,
        "サーバー接続エラー",
        false);

    /**
     * Map added to get enum from code
     */
    private final static Map<Integer, LoginResult> codeToEnum =
        new HashMap<Integer, LoginResult>() {{
            // The static map is initialised after every constant exists, so values() is complete
            // here. All codes are distinct, so no put replaces another; if two constants shared a
            // code, the later one would win lookups.
            for (LoginResult result : LoginResult.values()) {
                put(result.getCode(), result);
            }
        }};

    private final int mCode;

    private final String mMessage;

    private final boolean mASTCoreResultCode;

    /**
     * This is the only mutable field. Each constant is one shared instance, so a value set through
     * setInfo is seen by every later user of that constant until it is set again.
     */
    private String mInfo;

    private LoginResult(final int code, final String message, final boolean astCoreResultCode) {
        this.mCode = code;
        this.mMessage = message;
        this.mASTCoreResultCode = astCoreResultCode;
        // It starts empty, so getInfo returns "" rather than null until setInfo is called.
        mInfo = "";
    }

    /**
     * Get the result for a code.
     *
     * @param code code to look up
     * @return the matching result; AST_CORE_UNKNOWN_ERROR if there is none
     */
    public static LoginResult toLoginResult(int code) {
        // For example, toLoginResult(104) returns SSL_AUTHENTICATION_ERROR, while
        // toLoginResult(16) finds nothing and returns AST_CORE_UNKNOWN_ERROR, whose getCode() is
        // 15, so the number passed in is not kept.
        LoginResult result = codeToEnum.get(code);
        if (result == null) {
            return AST_CORE_UNKNOWN_ERROR;
        } else {
            return result;
        }
    }

    /**
     * @return the code
     */
    public int getCode() {
        return mCode;
    }

    /**
     * @return error info
     */
    public String getInfo() {
        return mInfo;
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     * @return the aSTCoreResultCode
     */
    public boolean isASTCoreResultCode() {
        return mASTCoreResultCode;
    }

    /**
     * set more detail info
     *
     * @param info more detail info about the problem
     */
    public void setInfo(String info) {
        // This overwrites any earlier info; passing null makes getInfo return null afterwards.
        this.mInfo = info;
    }

}
