/*
 * Handles the transport-line fetch result. Success hides loading and publishes the fetched links
 * to transportLineState. Failure hides loading and emits Unit on stationChannel, which carries no
 * error detail.
 */
package app.mystation

import app.activity.ApiResult
import com.lanretix.naviwalkplus.diagram.mystation.TransportLineViewModel
import com.lanretix.naviwalkplus.domainmodel.poi.PoiTransport

/**
 * ユースケースからの出力を監視
 *
 * @param receiver ViewModel
 */
class ObserveUseCaseOutputsCoroutine(
    private val receiver: TransportLineViewModel,
) : suspend (ApiResult<PoiTransport>) -> Unit {
    override suspend fun invoke(result: ApiResult<PoiTransport>) {
        val thisRef = this.receiver
        when (result) {
            is ApiResult.SuccessResult -> {
                // Loading is hidden before the links are published.
                thisRef.loadingState.hide()
                // ユースケースから結果を受け取ったら、乗り物線の表示処理をおこなう
                thisRef.transportLineState.value = result.data.links
            }
            is ApiResult.ErrorResult -> {
                thisRef.loadingState.hide()
                // A bare Unit is sent, so collectors learn only that the fetch failed.
                thisRef.stationChannel.emit(Unit)
            }
        }
    }
}
