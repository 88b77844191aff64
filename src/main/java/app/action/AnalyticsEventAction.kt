package app.action

import analytics.model.AnalyticsEvent

/**
 * Webページから渡された計測イベントを送信する
 *
 * @property event 送信するイベント
 */
data class AnalyticsEventAction(val event: AnalyticsEvent) : NavigationAction
