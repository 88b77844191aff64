package com.lanretix.naviwalkplus.uicommon.widget.web

import android.net.Uri

/**
 * WebViewに対する操作
 */
sealed interface WebViewAction {

  /**
   * 新しいWebViewを開くこと
   *
   * @param uri 表示するWebView
   * @param withBottomNavigation ボトムナビゲーションを表示するか
   */
  data class OpenNewWebView(val uri: Uri, val withBottomNavigation: Boolean) : WebViewAction

  /**
   * ブラウザで開くこと
   *
   * @param uri 表示する外部ウェブページ
   */
  data class OpenBrowser(val uri: Uri) : WebViewAction

  /**
   * ページを読み込ませること
   *
   * @param uri ページの情報
   * @param header リクエストのヘッダー
   */
  data class LoadPage(val uri: Uri, val header: Map<String, String>) : WebViewAction

  /**
   * htmlを読み込ませること
   *
   * @param html ページのhtml
   */
  data class LoadHtml(val html: String) : WebViewAction

  /**
   * Carries no data and is a single shared instance, so a `when` branch matches it directly
   * without a type check.
   */
  object Reset : WebViewAction

  /**
   * WebViewを閉じること
   *
   * @param withToTabTop タブのトップ画面に遷移させるかの指定
   */
  data class Close(val withToTabTop: Boolean) : WebViewAction

  /**
   * 電話をかけること
   *
   * @param uri 電話を発信するurl
   */
  data class LaunchPhone(val uri: Uri) : WebViewAction

  /**
   * メーラーを開くこと
   *
   * @param uri メーラーを開くためのurl
   */
  data class LaunchMail(val uri: Uri) : WebViewAction
}
