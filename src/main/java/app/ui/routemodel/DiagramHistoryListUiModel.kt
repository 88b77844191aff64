/*
 * create builds the history list model from the full history and member type. It keeps the whole
 * list, cuts a display list to the first three entries, sets a flag when more exist, and picks the
 * member-induction text by login state.
 */
package app.ui.routemodel

import app.R
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType

/**
 * ダイヤグラムの履歴リスト UI モデル。
 */
data class DiagramHistoryListUiModel(
    val historyList: List<DiagramHistory>,
    val displayHistoryList: List<DiagramHistory>,
    val shouldShowMore: Boolean,
    val memberType: MemberType,
    val memberInductionText: TextValue
) {
    /**
     * Computed once per construction from memberType, and copy with a new memberType recomputes
     * it; as a body property it is left out of equals, hashCode and toString.
     */
    val isFreeUser: Boolean = memberType.isFreeUser()

    companion object {
        /**
         * ダイヤグラム履歴リスト UI モデルを作成する。
         */
        fun create(
            historyList: List<DiagramHistory>,
            memberType: MemberType
        ): DiagramHistoryListUiModel {
            // Example: 5 entries show 3 with shouldShowMore true, exactly 3 show 3 with false, and
            // an empty list shows none with false.
            val displayHistoryList = historyList.take(3)
            val shouldShowMore = historyList.size > 3
            // The text depends only on isLoginUser, while isFreeUser is derived separately.
            val memberInductionText = if (memberType.isLoginUser()) {
                TextValue.textResource(R.string.mgr_diagram_advantage_logined)
            } else {
                TextValue.textResource(R.string.mgr_diagram_advantage_no_login)
            }

            return DiagramHistoryListUiModel(
                historyList = historyList,
                displayHistoryList = displayHistoryList,
                shouldShowMore = shouldShowMore,
                memberType = memberType,
                memberInductionText = memberInductionText
            )
        }
    }
}
