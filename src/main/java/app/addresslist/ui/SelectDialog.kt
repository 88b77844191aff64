/*
 * Shows a modal dialog that lists choices with one marked as selected. The caller owns both the
 * selection and the dialog's visibility, and learns of changes through the two action lambdas.
 */
package app.addresslist.ui

import androidx.compose.material.AlertDialog
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.style.TextValue

@Composable
fun SelectDialog(
    list: ArrayList<Pair<Any, TextValue>>,
    selectedItem: Any,
    firstText: TextValue?,
    secondText: TextValue?,
    itemSelectAction: (selectedItem: Any) -> Unit,
    changeDialogVisibleAction: (isVisible: Boolean) -> Unit
) {
    val context = LocalContext.current
    // Every close path only calls changeDialogVisibleAction(false), so the dialog goes away only
    // when the caller stops composing it.
    val close = { changeDialogVisibleAction(false) }

    // The same close lambda is handed to the list as well, so picking an item also closes the
    // dialog.
    AlertDialog(
        onDismissRequest = close,
        confirmButton = {
            // With no text, no button is drawn.
            if (secondText != null) {
                TextButton(onClick = close) {
                    with(TextButtonLabel(secondText, context)) { invoke() }
                }
            }
        },
        text = {
            SelectListContent(
                titleProvider = firstText,
                context = context,
                items = list,
                selectedValue = selectedItem,
                onItemSelect = itemSelectAction,
                onDismiss = close
            )
        }
    )
}
