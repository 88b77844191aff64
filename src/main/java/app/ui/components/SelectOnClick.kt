/*
 * Click callback that first stores its index as the selected index in shared state, then passes
 * its item to onClick.
 */
package app.ui.components

import androidx.compose.runtime.MutableState

class SelectOnClick<T>(
    private val index: Int,
    private val onClick: (T) -> Unit,
    private val item: T,
    private val selectedIndexState: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        selectedIndexState.value = index
        onClick(item)
    }
}
