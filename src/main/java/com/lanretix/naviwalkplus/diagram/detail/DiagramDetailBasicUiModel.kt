/*
 * Holds the basic values shown on the diagram detail screen and derives its summary text and time
 * and filter flags when the object is built. withStatusLabel returns a copy whose filter text is
 * rebuilt from a filter state. Because the derived values are body properties, every copy
 * recomputes them from the copied fields, and equals and hashCode ignore them.
 */
package com.lanretix.naviwalkplus.diagram.detail

import diagram.filter.DrabeRa
import diagram.filter.FirstNode
import app.style.TextValue
import app.ui.routemodel.TransportIconUiModel

/**
 * ダイヤ詳細画面の基本表示のUIモデル
 */
data class DiagramDetailBasicUiModel(
    val line: String,
    val direction: String?,
    val transportIcon: TransportIconUiModel?,
    val nodeName: String,
    val specifiedTimeText: TextValue?,
    val filterText: TextValue?,
) {
    /** サマリー表示テキスト（路線＋方面を組み立て、方面が空なら路線のみ） */
    val summaryText: TextValue = when {
        // A null or empty direction shows the line alone; for example, line "A" with direction "B"
        // formats both into the resource string, while direction "" gives raw "A".
        !direction.isNullOrEmpty() -> TextValue.format(2131951817, line, direction)
        else -> TextValue.raw(line)
    }
    /**
     * These two flags are always opposite, and both depend only on whether specifiedTimeText is
     * null.
     */
    val isTimeUnspecified = specifiedTimeText == null
    val hasSpecifiedTime = specifiedTimeText != null
    val hasFilter = filterText != null

    /**
     * [DrabeRa] のフィルタ状態をステータステキストに反映。
     * フィルタ指定が存在する項目をリストアップし、「、」で結合します。
     * @param drabeRa フィルタ条件
     * @return ステータステキストを含むUI状態
     */
    fun withStatusLabel(drabeRa: DrabeRa?): DiagramDetailBasicUiModel =
        copy(
            filterText = drabeRa?.let { filter ->
                val firstNode = filter.firstNode
                // Up to three labels are collected in a fixed order and joined with "、", so
                // first-node-only plus a disabled type gives "label1、label2" before wrapping; no
                // labels or a null filter leave filterText null, which makes hasFilter false.
                listOfNotNull(
                    if (firstNode is FirstNode.Valid && firstNode.onlyFirstNode) TextValue.ResourceText(2131951809) else null,
                    if (filter.types.any { !it.isEnabled }) TextValue.ResourceText(2131951810) else null,
                    if (filter.destinations.any { !it.isEnabled }) TextValue.ResourceText(2131951807) else null,
                ).reduceOrNull<TextValue, TextValue> { acc, text -> acc + TextValue.raw("、") + text }
                    ?.let { TextValue.formatTexts(2131951799, it) }
            },
        )

    companion object
}
