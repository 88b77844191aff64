/*
 * Immutable snapshot for the search-history section: member type, whether history and a "more"
 * item appear, the induction text, and the entries.
 */
package com.lanretix.naviwalkplus.poi.searchtop

import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import app.factory.PoiHistory
import app.style.TextValue.ResourceText

internal data class PoiSearchHistoryUiModel(
    val memberType: MemberType,
    val shouldShowHistory: Boolean,
    val memberInductionText: ResourceText,
    val historyList: List<PoiHistory>,
    val shouldShowMoreItem: Boolean
) {
    companion object
}
