/*
 * Holds the texts and retry callback for a MyPage error card. The secondary constructor needs only
 * a resource card title and the callback, and fills in default error title and message resources.
 */
package app.mypage.card

import app.style.TextValue
import com.lanretix.naviwalkplus.R

data class MyPageErrorCardUiModel(
    val cardTitle: TextValue,
    val errorTitle: TextValue,
    val errorMessage: TextValue,
    val onClickRetry: () -> Unit
) {
    /**
     * 推奨エラー情報を使ったコンストラクター
     */
    constructor(
        cardTitle: TextValue.ResourceText,
        onClickRetry: () -> Unit
    ) : this(
        cardTitle = cardTitle,
        errorTitle = TextValue.ResourceText(R.string.my_page_error_default_title),
        errorMessage = TextValue.ResourceText(R.string.my_page_error_default_message),
        onClickRetry = onClickRetry
    )
}
