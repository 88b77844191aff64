/*
 * Pairs the index of the targeted guide point with its position data.
 */
package navigation.guide

import app.guidance2.GuidanceHolder

/**
 * 案内対象のガイドポイントと位置データを保持するデータクラス.
 */
data class NavigationPosition(
    val targetGuidePointIndex: Int,
    val positionData: GuidanceHolder,
) {
    companion object
}
