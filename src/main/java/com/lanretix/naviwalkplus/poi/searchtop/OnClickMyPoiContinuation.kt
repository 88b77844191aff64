/*
 * Sends a ShowMyPoiScreen effect that pairs the member type from memberStatusSource with a
 * search-mode screen type built from searchType.
 */
package com.lanretix.naviwalkplus.poi.searchtop

import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiScreenType

// 会員種別と検索種別を添えてマイポイ画面の表示を要求する
internal suspend fun PoiSearchTopViewModel.onClickMyPoiContinuation() {
    sendEffect(
        PoiSearchTopViewModel.Effect.ShowMyPoiScreen(
            Pair(
                memberStatusSource.getMemberType(),
                MyPoiScreenType.Search(searchType),
            )
        )
    )
}
