/*
 * Handles each registration ApiResult for the view model. Loading is hidden first for every
 * result. Success emits Unit on eventChannel. Only MyStationRegisterError failures are forwarded
 * on lineChannel, and other errors end once loading is hidden.
 */
package app.mystation

import app.activity.ApiResult
import com.lanretix.naviwalkplus.diagram.mystation.TransportLineViewModel
import app.location.RegisterError

/**
 * マイ駅登録の結果を監視
 *
 * @param receiver ViewModel
 */
class ObserveUseCaseErrorsCoroutine(
    private val receiver: TransportLineViewModel,
) : suspend (ApiResult<*>) -> Unit {
    override suspend fun invoke(result: ApiResult<*>) {
        val thisRef = this.receiver
        // Hiding loading before the when keeps the spinner from staying up on any result,
        // including dropped errors.
        thisRef.loadingState.hide()
        when (result) {
            is ApiResult.SuccessResult -> {
                // マイ駅への登録成功を通知する
                thisRef.eventChannel.emit(Unit)
            }
            is ApiResult.ErrorResult -> {
                // 登録エラーのときだけ通知する
                val exception = result.exception as? RegisterError.MyStationRegisterError
                    ?: return
                // The typed error is passed on whole so the collector can read its details.
                thisRef.lineChannel.emit(exception)
            }
        }
    }
}
