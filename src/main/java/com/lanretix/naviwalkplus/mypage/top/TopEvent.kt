/*
 * Describes what the go-home card on the my page top screen can show: a starting marker, a card
 * that steers the user when the current location fails, a success card or a retryable error card.
 * The companion factories build the UI models, so callers supply only the failure reason and click
 * callbacks.
 */
package com.lanretix.naviwalkplus.mypage.top

import app.map3.MapException
import app.mypage.card.MyPageErrorCardUiModel
import app.mypage.home.MyPageGoHomeInductionUiModel
import app.mypage.home.MyPageGoHomeSuccessUiModel
import app.style.TextValue
import com.lanretix.naviwalkplus.mypage.R

sealed interface TopEvent {
    object Initial : TopEvent

    /**
     * Both factories set isHomeRegistered according to which one is called. createHomeLocated
     * passes no clickHomeRegister, so that field keeps the model's default.
     */
    data class Induction(
        val uiModel: MyPageGoHomeInductionUiModel
    ) : TopEvent {
        companion object {

            /**
             * 自宅登録済みで現在地が取得できない場合の誘導カード
             */
            fun createHomeLocated(reason: MapException.Retryable, onClickLocationSetting: () -> Unit) = Induction(
                MyPageGoHomeInductionUiModel(
                    isHomeRegistered = true,
                    locationErrorReason = reason,
                    clickLocationSetting = onClickLocationSetting
                )
            )

            /**
             * 自宅未登録で現在地が取得できない場合の誘導カード
             */
            fun createHomeUnknown(
                reason: MapException.Retryable,
                onClickHomeRegister: () -> Unit,
                onClickLocationSetting: () -> Unit
            ) = Induction(
                MyPageGoHomeInductionUiModel(
                    isHomeRegistered = false,
                    locationErrorReason = reason,
                    clickHomeRegister = onClickHomeRegister,
                    clickLocationSetting = onClickLocationSetting
                )
            )
        }
    }

    /**
     * Wraps a model built elsewhere. Its empty companion is only a receiver for extension
     * functions.
     */
    data class Success(
        val uiModel: MyPageGoHomeSuccessUiModel
    ) : TopEvent {
        companion object
    }

    data class Error(
        val uiModel: MyPageErrorCardUiModel
    ) : TopEvent {
        companion object {

            /**
             * Only the retry callback varies. The card title, error title and message are fixed
             * string resources, wrapped as resource ids in TextValue.ResourceText.
             */
            fun createError(onClickRetry: () -> Unit) = Error(
                uiModel = MyPageErrorCardUiModel(
                    cardTitle = TextValue.ResourceText(R.string.mypage_error_title),
                    errorTitle = TextValue.ResourceText(R.string.my_page_error_default_title),
                    errorMessage = TextValue.ResourceText(R.string.mypage_error_explanation),
                    onClickRetry = onClickRetry
                )
            )
        }
    }
}
