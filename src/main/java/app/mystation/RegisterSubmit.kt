/*
 * Sends the stored register request through the second my-station use case, tagging the call with
 * the view model's event source.
 */
package app.mystation

import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopViewModel
import app.transit.request.MyStationRegisterRequest

class RegisterSubmit(
    private val viewModel: MyStationRegisterTopViewModel,
    private val request: MyStationRegisterRequest
) {

    suspend operator fun invoke() {
        viewModel.myStationUseCase.second().register(
            request = request,
            callTag = viewModel.eventSource
        )
    }
}
