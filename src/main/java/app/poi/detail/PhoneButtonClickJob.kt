/*
 * Emits the phone number given at construction on the view model's phone call event flow.
 */
package app.poi.detail

import com.lanretix.naviwalkplus.poi.result.PoiResultItemViewModel

class PhoneButtonClickJob(
    private val viewModel: PoiResultItemViewModel,
    private val phoneNumber: String
) {

    suspend operator fun invoke() {
        viewModel.phoneCallEvent.emit(phoneNumber)
    }
}
