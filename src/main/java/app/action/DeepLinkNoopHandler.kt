/*
 * Handlers that map a Uri to NoopAction or return nothing.
 */
package app.action

import android.net.Uri
import com.afollestad.materialdialogs.MaterialDialog as UiEvent

internal fun Uri.handleNoop() = NoopAction

internal fun UiEvent.handleSelectPlace() = Unit
