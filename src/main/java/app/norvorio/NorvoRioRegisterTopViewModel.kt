/*
 * Holds the register screen's logic and exposes one-shot messages and error dialogs as shared
 * flows for the fragment to collect. The ScreenPair supplies two use cases: first() provides
 * delete results, observed from init, and second() runs the insert in registerNorvoRio. Each
 * delete result becomes one emission, a message on success or an error dialog on failure.
 */
package app.norvorio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.ApiResult
import app.diagram3.ScreenPair
import app.route.ui.ErrorDialogUiModel
import app.belnelor.FragmentParams
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class NorvoRioRegisterTopViewModel(
    private val norvoRioUseCase: ScreenPair,
) : ViewModel() {
    /**
     * With no replay or buffer, emit waits for current collectors, and an event sent while none
     * are collecting is dropped.
     */
    private val messageChannel = MutableSharedFlow<FragmentParams>()
    val messages = messageChannel.asSharedFlow()

    private val errorChannel = MutableSharedFlow<ErrorDialogUiModel>()
    val errors = errorChannel.asSharedFlow()

    init {
        // Subscribed once for the view model's life; collection stops when viewModelScope is
        // cancelled.
        val deleteResults = norvoRioUseCase.first().observeDeleteResult()
        deleteResults.onEach { result: ApiResult<Unit> ->
            when (result) {
                is ApiResult.SuccessResult -> {
                    messageChannel.emit(FragmentParams(2131951796))
                }

                is ApiResult.ErrorResult -> {
                    // The dialog carries a message resource and a button resource.
                    errorChannel.emit(
                        ErrorDialogUiModel(
                            message = TextValue.ResourceText(2131951798),
                            buttonRes = 2131951732,
                        )
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    fun registerNorvoRio(history: DiagramHistory) {
        viewModelScope.launch {
            // The history is converted to a countdown source first, and the call is cancelled if
            // the view model is cleared before it finishes.
            norvoRioUseCase.second().insertAndDeleteOld(NorvoRioSource.toCountdownSource(history))
        }
    }
}
