/*
 * Holds a loading card's title together with its own ErrorDialogViewModel loader.
 */
package app.mypage.card

import app.route.ui.ErrorDialogViewModel
import app.style.TextValue

data class MyPageLoadingCardUiModel(
    val title: TextValue
) {
    // 初期状態では非表示にする
    val loader = ErrorDialogViewModel().also { it.hide() }
}
