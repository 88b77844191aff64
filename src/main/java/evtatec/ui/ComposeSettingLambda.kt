/*
 * Re-runs one of two composables with arguments captured at construction. When invoked with a
 * composer, kind picks SettingContent or ActionPanel, and the stored values are cast to that
 * composable's parameter types. The flag argument of the call is ignored; the stored changed flags
 * are passed instead, with their lowest bit set.
 */
package evtatec.ui

import kotlin.time.Duration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.about.ActionPanel
import app.about.ConnectGoogleFitReference
import app.about.RetryButtonReference
import app.ui.callbacks2.ButtonActionHandler
import app.ui.callbacks2.UiState

/**
 * Recompose lambda shared by two composables.
 * [kind] selects the composable that is called again with the captured arguments.
 */
class ComposeSettingLambda(
    val modifier: Modifier,
    val value: Any?,
    val primaryAction: Function<*>,
    val secondaryAction: Function<*>,
    val tertiaryAction: Function<*>,
    val changed: Int,
    val kind: Int,
) : Function2<Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, unused: Int) {
        val content: @Composable () -> Unit = {
        when (kind) {
            // Only kind 0 reaches SettingContent; every other value, negative ones included, falls
            // to ActionPanel. The parameter types inside the function-type casts are not checked,
            // so a callback with the wrong signature fails only when it is called.
            0 -> SettingContent(
                this.modifier,
                this.value as EvtaTecSettingPoiUiModel,
                this.primaryAction as (EvtaTecSettingPoiUiModel, Duration?) -> Unit,
                this.secondaryAction as (Boolean) -> Unit,
                this.tertiaryAction as (EvtaTecSettingPoiUiModel) -> Unit,
            )
            else -> ActionPanel(
                this.modifier,
                this.value as UiState.ActionKind,
                this.primaryAction as ButtonActionHandler,
                this.secondaryAction as ConnectGoogleFitReference,
                this.tertiaryAction as RetryButtonReference,
            )
        }
        }
        (content as (Composer, Int) -> Unit)(composer, this.changed or 1)
    }
}
