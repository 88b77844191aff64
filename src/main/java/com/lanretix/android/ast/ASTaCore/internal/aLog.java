package com.lanretix.android.ast.ASTaCore.internal;

import android.util.Log;

//////////////////////////////////////////////////////////////////////////////
/// ログ出力 ライブラリ.
//
class aLog {

  /// デバッグログ出力が有効か
  private static boolean isDebug = false;

  //////////////////////////////////////////////////////////////////////////
  ///　デバッグレベルのログを出力.
  ///
  /// @parma msg 出力内容
  /// @retval     int 出力結果
  public static int d(final String msg) {
    // Debug and verbose output return 0 without logging while isDebug is false; error, info,
    // warning and wtf always log.
    if (!isDebug) {
      return 0;
    }
    return Log.d(getDefaultTag(), (getMsgHeader() + msg));
  }

  //////////////////////////////////////////////////////////////////////////
  ///　エラーレベルのログを出力.
  ///
  /// @parma msg 出力内容
  /// @retval    int 出力結果
  public static int e(final String msg) {
    return Log.e(getDefaultTag(), (getMsgHeader() + msg));
  }

  //////////////////////////////////////////////////////////////////////////
  ///　情報レベルのログを出力.
  ///
  /// @parma msg 出力内容
  /// @retval    int 出力結果
  public static int i(final String msg) {
    return Log.i(getDefaultTag(), (getMsgHeader() + msg));
  }

  //////////////////////////////////////////////////////////////////////////
  ///　詳細レベルのログを出力.
  ///
  /// @parma msg 出力内容
  /// @retval    int 出力結果
  public static int v(final String msg) {
    if (!isDebug) {
      return 0;
    }
    return Log.v(getDefaultTag(), (getMsgHeader() + msg));
  }

  //////////////////////////////////////////////////////////////////////////
  ///　警告レベルのログを出力.
  ///
  /// @parma msg 出力内容
  /// @retval    int 出力結果
  public static int w(final String msg) {
    return Log.w(getDefaultTag(), (getMsgHeader() + msg));
  }

  //////////////////////////////////////////////////////////////////////////
  ///　Fatalレベルのログを出力.
  ///
  /// @parma msg 出力内容
  /// @retval    int 出力結果
  public static int wtf(final String msg) {
    return Log.wtf(getDefaultTag(), (getMsgHeader() + msg));
  }

  //////////////////////////////////////////////////////////////////////////
  ///　エラーレベルのログを出力.
  ///
  /// @parma tag 識別用タグ
  /// @parma msg 出力内容
  /// @retval    int 出力結果
  public static int e(final String tag, final String msg) {
    // Overloads taking a tag skip the stack lookup for the tag but still prepend the header.
    return Log.e(tag, (getMsgHeader() + msg));
  }

  //////////////////////////////////////////////////////////////////////////
  ///　情報レベルのログを出力.
  ///
  /// @parma tag 識別用タグ
  /// @parma msg 出力内容
  /// @retval    int 出力結果
  public static int i(final String tag, final String msg) {
    return Log.i(tag, (getMsgHeader() + msg));
  }

  //////////////////////////////////////////////////////////////////////////
  ///　警告レベルのログを出力.
  ///
  /// @parma tag 識別用タグ
  /// @parma msg 出力内容
  /// @retval    int 出力結果
  public static int w(final String tag, final String msg) {
    return Log.w(tag, (getMsgHeader() + msg));
  }

  //////////////////////////////////////////////////////////////////////////
  ///　Fatalレベルのログを出力.
  ///
  /// @parma tag 識別用タグ
  /// @parma msg 出力内容
  /// @retval    int 出力結果
  public static int wtf(final String tag, final String msg) {
    return Log.wtf(tag, (getMsgHeader() + msg));
  }

  //////////////////////////////////////////////////////////////////////////
  ///　デバッグレベルのログを出力.
  ///
  /// @parma msg 出力内容
  /// @retval     int 出力結果
  public static int d(final String tag, final String msg) {
    if (!isDebug) {
      return 0;
    }

    return Log.d(tag, (getMsgHeader() + msg));
  }

  //////////////////////////////////////////////////////////////////////////
  ///　詳細レベルのログを出力.
  ///
  /// @parma msg 出力内容
  /// @retval    int 出力結果
  public static int v(final String tag, final String msg) {
    if (!isDebug) {
      return 0;
    }
    return Log.v(tag, (getMsgHeader() + msg));
  }

  //////////////////////////////////////////////////////////////////////////
  ///　エラーレベルのログを出力.
  ///
  /// @parma msg 出力内容
  /// @parma tr  Throwableインスタンス
  /// @retval    int 出力結果
  public static int e(final String msg, final Throwable tr) {
    // Throwable overloads pass the exception to Log, which appends its stack trace to the message.
    return Log.e(getDefaultTag(), (getMsgHeader() + msg), tr);
  }

  //////////////////////////////////////////////////////////////////////////
  ///　情報レベルのログを出力.
  ///
  /// @parma msg 出力内容
  /// @parma tr  Throwableインスタンス
  /// @retval    int 出力結果
  public static int i(final String msg, final Throwable tr) {
    return Log.i(getDefaultTag(), (getMsgHeader() + msg), tr);
  }

  //////////////////////////////////////////////////////////////////////////
  ///　警告レベルのログを出力.
  ///
  /// @parma msg 出力内容
  /// @parma tr  Throwableインスタンス
  /// @retval    int 出力結果
  public static int w(final String msg, final Throwable tr) {
    return Log.w(getDefaultTag(), (getMsgHeader() + msg), tr);
  }

  //////////////////////////////////////////////////////////////////////////
  ///　Fatalレベルのログを出力.
  ///
  /// @parma msg 出力内容
  /// @parma tr  Throwableインスタンス
  /// @retval    int 出力結果
  public static int wtf(final String msg, final Throwable tr) {
    return Log.wtf(getDefaultTag(), (getMsgHeader() + msg), tr);
  }

  //////////////////////////////////////////////////////////////////////////
  ///　デバッグレベルのログを出力.
  ///
  /// @parma msg 出力内容
  /// @parma tr  Throwableインスタンス
  /// @retval     int 出力結果
  public static int d(final String msg, final Throwable tr) {
    if (!isDebug) {
      return 0;
    }

    return Log.d(getDefaultTag(), (getMsgHeader() + msg), tr);
  }

  //////////////////////////////////////////////////////////////////////////
  ///　詳細レベルのログを出力.
  ///
  /// @parma msg 出力内容
  /// @parma tr  Throwableインスタンス
  /// @retval    int 出力結果
  public static int v(final String msg, final Throwable tr) {
    if (!isDebug) {
      return 0;
    }
    return Log.v(getDefaultTag(), (getMsgHeader() + msg), tr);
  }

  //////////////////////////////////////////////////////////////////////////
  ///　エラーレベルのログを出力.
  ///
  /// @parma msg 出力内容
  /// @parma tr  Throwableインスタンス
  /// @retval    int 出力結果
  public static int e(final String tag, final String msg, final Throwable tr) {
    return Log.e(tag, (getMsgHeader() + msg), tr);
  }

  //////////////////////////////////////////////////////////////////////////
  ///　情報レベルのログを出力.
  ///
  /// @parma msg 出力内容
  /// @parma tr  Throwableインスタンス
  /// @retval    int 出力結果
  public static int i(final String tag, final String msg, final Throwable tr) {
    return Log.i(tag, (getMsgHeader() + msg), tr);
  }

  //////////////////////////////////////////////////////////////////////////
  ///　警告レベルのログを出力.
  ///
  /// @parma msg 出力内容
  /// @parma tr  Throwableインスタンス
  /// @retval    int 出力結果
  public static int w(final String tag, final String msg, final Throwable tr) {
    return Log.w(tag, (getMsgHeader() + msg), tr);
  }

  //////////////////////////////////////////////////////////////////////////
  ///　Fatalレベルのログを出力.
  ///
  /// @parma msg 出力内容
  /// @parma tr  Throwableインスタンス
  /// @retval    int 出力結果
  public static int wtf(final String tag, final String msg, final Throwable tr) {
    return Log.wtf(tag, (getMsgHeader() + msg), tr);
  }

  //////////////////////////////////////////////////////////////////////////
  ///　デバッグレベルのログを出力.
  ///
  /// @parma msg 出力内容
  /// @parma tr  Throwableインスタンス
  /// @retval     int 出力結果
  public static int d(final String tag, final String msg, final Throwable tr) {
    if (!isDebug) {
      return 0;
    }

    return Log.d(tag, (getMsgHeader() + msg), tr);
  }

  //////////////////////////////////////////////////////////////////////////
  ///　詳細レベルのログを出力.
  ///
  /// @parma msg 出力内容
  /// @parma tr  Throwableインスタンス
  /// @retval    int 出力結果
  public static int v(final String tag, final String msg, final Throwable tr) {
    if (!isDebug) {
      return 0;
    }

    return Log.v(tag, (getMsgHeader() + msg), tr);
  }

  /**
   * Stack index of the code that called a public logging method. The frames before it belong to
   * the stack retrieval itself, to getDefaultTag or getMsgHeader, and to the public method. Both
   * helpers must be called directly from a public method; any extra layer in between makes the tag
   * and header name the wrong frame.
   */
  private static final int DEAPTH = 4;

  public aLog() {}

  //////////////////////////////////////////////////////////////////////////
  ///　デフォルトで使用するタグをスタックトレースから取得(クラスメソッド).
  ///
  /// @retval    String タグ
  private static String getDefaultTag() {
    // The stack is walked on every call, including error, info, warning and wtf output when debug
    // output is off.
    final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
    final StackTraceElement stackTraceElement = stackTrace[DEAPTH];

    // Keeps only the simple class name: "a.b.Foo" gives "Foo", and an inner class "a.b.Foo$1"
    // gives "Foo$1".
    final String[] strArray = stackTraceElement.getClassName().split("\\.");
    final String tag = strArray[strArray.length - 1];
    return tag;
  }

  //////////////////////////////////////////////////////////////////////////
  ///　メッセージヘッダ取得(クラスメソッド).
  ///
  /// @retval     String メッセージヘッダ
  private static String getMsgHeader() {
    // With debug output off no header is built, so messages are logged without a prefix.
    if (!isDebug) {
      return "";
    }

    String header = "";
    final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
    final StackTraceElement stackTraceElement = stackTrace[DEAPTH];

    // Example header: "Foo.java 42 run ". The line number is negative and the file name is null
    // when that information is absent.
    header +=
        stackTraceElement.getFileName() + " " + stackTraceElement.getLineNumber() + " " + stackTraceElement.getMethodName() + " ";
    return header;
  }
}
