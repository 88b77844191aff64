package app.mypage.card

import app.style.TextValue
import app.ui.image.DrawableValue

/**
 * 誘導カードのUiModel
 * @param cardTitle カードのタイトル
 * @param image カードの画像
 * @param message カードのメッセージ
 * @param inductionTitle 誘導ボタンのタイトル
 * @param onClickInduction 誘導ボタンタップ
 */
data class MyPageInductionCardUiModel(
    val cardTitle: TextValue,
    val image: DrawableValue,
    val message: TextValue,
    val secondaryMessage: TextValue?,
    val inductionTitle: TextValue,
    val onClickInduction: () -> Unit
) {
    /**
     * Fixed at construction because secondaryMessage is a val; true for any non-null value, even
     * an empty text.
     */
    val hasSecondaryMessage = secondaryMessage != null
}
