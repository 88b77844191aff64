/*
 * Maps each location-failure outcome to a fixed Japanese status message; Rejected and Failed share
 * one text, and any other outcome gets a fallback text.
 */
@file:JvmName("LocationStatusMessageKt")

package app.location

import app.map3.MapException
import app.map3.MapException.Outcome

internal fun MapException.Outcome.toMessage(): String =
    when (this) {
        Outcome.Rejected.INSTANCE -> "位置情報が取得できません"
        Outcome.Cancelled.INSTANCE -> "位置情報の利用が許可されていません"
        Outcome.Retryable.INSTANCE -> "位置情報サービスがオフになっています"
        Outcome.Failed.INSTANCE -> "位置情報が取得できません"
        else -> "機能の利用に必要な「正確」な位置情報が取得できません"
    }
