/*
 * Function object that binds one information item to a callback, so calling it with no arguments
 * passes that item to the callback.
 */
package app.ui.mystation

import app.transport.parcel.LineCompressedMyStationInformation

class OnClickInformationAction(
    private val onClickInformation: (LineCompressedMyStationInformation) -> Unit,
    private val item: LineCompressedMyStationInformation,
) : () -> Unit {
    override fun invoke() {
        onClickInformation(item)
    }
}
