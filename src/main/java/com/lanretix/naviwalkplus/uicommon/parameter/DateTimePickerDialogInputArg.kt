package com.lanretix.naviwalkplus.uicommon.parameter

import android.os.Parcelable
import androidx.annotation.IdRes
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.route.TimeCondition
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * 日時選択ダイアログのInputのArgument
 * @property receiverDestinationId 日時選択の結果をactivityレベルのnavigation中のどのdestinationが受け取るか
 * @property initialTimeCondition 日時選択ダイアログを開いた時点での条件指定
 * @property isReSearch ルート再検索かどうか
 */
@Serializable
@Keep
@Parcelize
data class DateTimePickerDialogInputArg(
    @IdRes val receiverDestinationId: Int,
    val initialTimeCondition: TimeCondition,
    val isReSearch: Boolean = false,
) : Parcelable
