/*
 * Gives the package static logging entry points for the levels v, d, i, w, e and wtf, each with
 * four overloads: message only, with a tag, with a Throwable, or with both. Because the bodies
 * never read their arguments, calls such as TwoStepLoginWebViewClient passing a URL to d have no
 * effect. The tag and Throwable arguments are ignored as well.
 */
package com.lanretix.android.ast.ASTaCore;

/**
 * ログ出力用のユーティリティクラスです。
 * <p>このビルドではいずれのメソッドも何も出力せず、常に 0 を返します。
 */
class aLog {
    private static boolean isDebug = false;
    private static final int DEAPTH = 4;

    /**
     * The public constructor allows instances, but every member is static, so callers use forms
     * such as aLog.d(msg) directly.
     */
    public aLog() {}

    //----------------------------------
    // Log level: Verbose
    //----------------------------------
    /**
     * Verbose レベルのログ出力
     *
     * @param msg ログに出力するメッセージ
     */
    public static int v(String msg) {return 0;}
    /**
     * The tag overloads accept any tag, including null, because the body never reads it.
     */
    public static int v(final String tag, String msg) {return 0;}
    /**
     * The Throwable overloads neither print a stack trace nor rethrow, whatever is passed.
     */
    public static int v(String msg, Throwable tr) {return 0;}
    public static int v(final String tag, String msg, Throwable tr) {return 0;}

    //----------------------------------
    // Log level: Debug
    //----------------------------------
    /**
     * Debug レベルのログ出力
     *
     * @param msg ログに出力するメッセージ
     */
    public static int d(String msg) {return 0;}
    /**
     * Debug with an explicit tag gives the same result, 0, as the message-only form.
     */
    public static int d(final String tag, String msg) {return 0;}
    public static int d(String msg, Throwable tr) {return 0;}
    public static int d(final String tag, String msg, Throwable tr) {return 0;}

    //----------------------------------
    // Log level: Info
    //----------------------------------
    /**
     * Information レベルのログ出力
     *
     * @param msg ログに出力するメッセージ
     */
    public static int i(String msg) {return 0;}
    public static int i(final String tag, String msg) {return 0;}
    /**
     * Passing an exception at info level leaves the caller's flow unchanged, since nothing is
     * thrown.
     */
    public static int i(String msg, Throwable tr) {return 0;}
    public static int i(final String tag, String msg, Throwable tr) {return 0;}

    //----------------------------------
    // Log level: Warning
    //----------------------------------
    /**
     * 警告 レベルのログ出力
     *
     * @param msg ログに出力するメッセージ
     */
    public static int w(String msg) {return 0;}
    public static int w(final String tag, String msg) {return 0;}
    public static int w(String msg, Throwable tr) {return 0;}
    public static int w(final String tag, String msg, Throwable tr) {return 0;}

    //----------------------------------
    // Log level: Error
    //----------------------------------
    /**
     * エラー レベルのログ出力
     *
     * @param msg ログに出力するメッセージ
     */
    public static int e(String msg) {return 0;}
    /**
     * Error level behaves like the lower levels, so no error text is recorded anywhere.
     */
    public static int e(final String tag, String msg) {return 0;}
    public static int e(String msg, Throwable tr) {return 0;}
    public static int e(final String tag, String msg, Throwable tr) {return 0;}

    //----------------------------------
    // Log level: Wtf
    //----------------------------------
    /**
     * 対処不可能なエラー レベルのログ出力
     *
     * @param msg ログに出力するメッセージ
     */
    public static int wtf(String msg) {return 0;}
    /**
     * Even the wtf level only returns 0 and does not end or interrupt the caller.
     */
    public static int wtf(final String tag, String msg) {return 0;}
    public static int wtf(String msg, Throwable tr) {return 0;}
    public static int wtf(final String tag, String msg, Throwable tr) {return 0;}

    //----------------------------------
    // Tag
    //----------------------------------
    /**
     * ログに表示するデフォルトのタグを取得する
     *
     * @return デフォルトのタグ
     */
    private static String getDefaultTag() {return "";}

    //----------------------------------
    // Message
    //----------------------------------

    /**
     * ログに表示する識別子を作成する
     *
     * @return 識別子
     */
    private static String getMsgHeader() {return "";}
}
