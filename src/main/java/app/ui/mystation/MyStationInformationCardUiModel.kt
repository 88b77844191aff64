/*
 * UI state for a station information card: its entries, whether to show see-more, an optional
 * see-more action and a timestamp.
 */
package app.ui.mystation

import app.style.TextValue

data class MyStationInformationCardUiModel(
    val informationUiModels: List<MyStationInformationViewUiModel>,
    val showSeeMore: Boolean,
    val onClickSeeMore: (() -> Unit)?,
    val timeStamp: TextValue
) {
    companion object
}
