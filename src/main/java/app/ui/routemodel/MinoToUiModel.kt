/*
 * Builds the UI model for service (運行) information. The title depends on both the member type and
 * how many entries there are, and the full list is always kept as the source.
 */
package app.ui.routemodel

import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.transport.MinoTo
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType

/**
 * 運行情報UiModel
 */
data class MinoToUiModel(
    // タイトル
    val title: TextValue,
    // 運行情報
    val source: List<MinoTo>,
) {
    companion object {
        /**
         * 運行情報UiModelを生成する
         *
         * @param transitInformation 運行情報
         * @param memberType サブスクステータス
         */
        fun create(
            transitInformation: List<MinoTo>?,
            memberType: MemberType,
        ): MinoToUiModel? {
            // A null or empty list yields no model at all, so callers show nothing rather than an
            // empty header.
            if (transitInformation == null || transitInformation.isEmpty()) return null

            // The entry's own status text is used as the title only when the member can use these
            // functions and there is exactly one entry; for example, two entries fall back to the
            // generic resource title.
            val title = if (memberType.canUse200Functions() && transitInformation.size == 1) {
                val condition = transitInformation.first().condition
                val status = condition?.status
                if (status != null) {
                    TextValue.raw(status)
                } else {
                    // The entry has no condition or no status, so the generic resource title is
                    // used, as in the other branch.
                    TextValue.textRes(2131951800)
                }
            } else {
                TextValue.textRes(2131951800)
            }
            return MinoToUiModel(
                title = title,
                source = transitInformation,
            )
        }
    }
}
