package app.route.ui

import androidx.annotation.StringRes
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import app.style.TextValue
import app.ui.image.ImageSource
import com.lanretix.naviwalkplus.R

/**
 * 다이얼로그에 사용되는 모델
 *
 * @property messageText 메세지 문자열
 * @property positiveButtonRes 확정 버튼 텍스트
 * @property positiveButtonAction 확정 버튼 선택시 실행 동작
 * @property negativeButtonRes 부정 버튼 텍스트
 * @property negativeButtonAction 부정 버튼 선택시 실행 동작
 * @property neutralButtonRes 중립버튼 텍스트
 * @property neutralButtonAction 중립버튼 선택시 실행 동작
 * @property cancelAction 취소될때 실행되는 동작
 * @property titleText 타이틀 텍스트
 * @property imageSource 이미지
 * @property isDismissManually 수동으로 dialog를 끄는지의 여부를 확인하는 값
 */
data class DialogUiModel @JvmOverloads constructor(
        val messageText: TextValue,
        @StringRes
        val positiveButtonRes: Int = R.string.OK,
        val positiveButtonAction: (UiEvent) -> Unit = { },
        @StringRes
        val negativeButtonRes: Int? = null,
        val negativeButtonAction: (UiEvent) -> Unit = { },
        @StringRes
        val neutralButtonRes: Int? = null,
        val titleText: TextValue? = null,
        val imageSource: ImageSource? = null,
        val cancelAction: (UiEvent) -> Unit = { },
        val neutralButtonAction : (UiEvent) -> Unit = { },
        val isDismissManually: Boolean = false
)
