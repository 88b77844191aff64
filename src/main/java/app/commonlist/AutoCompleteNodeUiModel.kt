/*
 * Row data for an autocomplete node entry, carrying the row's click action along to the layout.
 */
package app.commonlist

import app.ui.image.DrawableValue

data class AutoCompleteNodeUiModel(
    val nodeName: String,
    val nodeRuby: String?,
    val addressName: String?,
    val icon: DrawableValue?,
    val clickAction: () -> Unit
) {
    /**
     * Only null counts as missing here, so an empty ruby or address string still sets the flag to
     * true.
     */
    val hasRuby = nodeRuby != null
    val hasAddress = addressName != null
    /**
     * Constant, so every node row reports itself as clickable.
     */
    val isClickable = true
}
