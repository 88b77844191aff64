/*
 * Closed set of dialog states: hidden, loading, an error message, or a message dialog with a click
 * action.
 */
package app.route.ui

import app.style.TextValue
import com.lanretix.naviwalkplus.R

sealed interface ComposeDialogState {
    
    data class Empty(
            val message: TextValue = TextValue.fromRes(R.string.cas_common_server_error_unknown_text)
    ) : ComposeDialogState
    
    data object Hide : ComposeDialogState
    
    data object Loading : ComposeDialogState
    
    /**
     * Not a data class, so two instances compare by identity; title is fixed rather than passed
     * in.
     */
    class MessageDialog(
            val message: TextValue = TextValue.fromRes(R.string.location_provider_nastify_text),
            val buttonClickAction: () -> Unit = { }
    ) : ComposeDialogState {
        val title: TextValue = TextValue.fromRes(R.string.location_provider_nastify_title)
    }
}
