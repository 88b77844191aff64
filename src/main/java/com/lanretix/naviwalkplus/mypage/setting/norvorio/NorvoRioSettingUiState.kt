/*
 * Immutable state of the countdown setting screen. A change of list or mode means building a new
 * copy, which the data class's copy function makes.
 */
package com.lanretix.naviwalkplus.mypage.setting.norvorio

import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource

/**
 * 登録済みカウントダウン設定画面の表示状態
 *
 * @property items 登録済みのカウントダウン先（表示順）
 * @property mode 一覧の表示モード
 */
data class NorvoRioSettingUiState(
    val items: List<NorvoRioSource>,
    val mode: DisplayMode,
) {
    /** 一覧の表示モード：読込中、通常、削除 */
    enum class DisplayMode {
        LOADING,
        NORMAL,
        DELETE,
    }
}
