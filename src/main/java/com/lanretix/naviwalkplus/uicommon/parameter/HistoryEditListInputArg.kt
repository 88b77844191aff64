/*
 * Tells the history edit list which kind of history it is editing. Poi and Diagram never go back
 * when the history is empty. Route lets the caller set shouldBackIfHistoryEmpty.
 */
package com.lanretix.naviwalkplus.uicommon.parameter

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Keep
sealed interface HistoryEditListInputArg : Parcelable {

    /**
     * 履歴ゼロ時に前画面に戻るかどうか
     */
    val shouldBackIfHistoryEmpty: Boolean

    @Serializable
    @Parcelize
    object Poi : HistoryEditListInputArg {
        override val shouldBackIfHistoryEmpty: Boolean = false
    }

    @Serializable
    @Parcelize
    object Diagram : HistoryEditListInputArg {
        override val shouldBackIfHistoryEmpty: Boolean = false
    }

    @Serializable
    @Parcelize
    data class Route(
        override val shouldBackIfHistoryEmpty: Boolean,
    ) : HistoryEditListInputArg
}
