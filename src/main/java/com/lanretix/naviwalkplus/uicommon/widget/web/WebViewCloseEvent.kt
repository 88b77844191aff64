/*
 * Wraps the ways a WebView screen closes as Parcelable values, so they fit in a Bundle; Closable
 * may carry a CampaignStatus.
 */
package com.lanretix.naviwalkplus.uicommon.widget.web

import android.os.Parcelable
import campaign.CampaignStatus
import kotlinx.parcelize.Parcelize

/**
 * WebView画面を閉じるイベント
 */
sealed class WebViewCloseEvent : Parcelable {
  /**
   * 閉じる操作が行われたこと
   */
  @Parcelize
  data class Closable(val closeObservableType: CampaignStatus? = null) : WebViewCloseEvent()

  @Parcelize
  object Dismiss : WebViewCloseEvent()
}
