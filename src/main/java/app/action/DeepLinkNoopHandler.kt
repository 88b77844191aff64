package app.action

import android.net.Uri
import com.afollestad.materialdialogs.MaterialDialog as UiEvent

internal fun Uri.handleNoop() = TabActionNone()

internal fun UiEvent.handleSelectPlace() = Unit
