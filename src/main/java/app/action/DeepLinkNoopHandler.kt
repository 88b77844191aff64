package app.action

import android.net.Uri
import app.event.UiEvent

internal fun Uri.handleNoop() = NoopAction

internal fun UiEvent.handleSelectPlace() = Unit
