/*
 * Describes a radio-list dialog; initialSelected defaults to RecyclerView.NO_POSITION so nothing
 * starts checked, and itemSelectedAction receives the chosen index.
 */
package app.route.ui

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.style.TextValue

data class DialogWithRadioListUiModel(
        val listItems: List<TextValue>,
        @StringRes
        val titleRes: Int?,
        @StringRes
        val messageRes: Int?,
        val initialSelected: Int = RecyclerView.NO_POSITION,
        val itemSelectedAction : (Int) -> Unit
)
