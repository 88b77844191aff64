/*
 * Holds what the navigation screen shows: the guide point kind, current guide text and distance to
 * the next point.
 */
package navigation.guide

import com.lanretix.naviwalkplus.domainmodel.unit.Distance

/**
 * ナビゲーションに必要なガイド情報をまとめたデータクラス
 */
data class NavigationGuide(
    val guidePointType: GuideKind,
    val currentNaturalGuideText: String,
    val distanceToNext: Distance,
) {
    companion object
}
