/*
 * Holds two empty row-scoped composable lambdas for use as default top bar slots.
 */
package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object TopBarSlots {

    val startSlot: @Composable RowScope.() -> Unit = { }

    val actionsSlot: @Composable RowScope.() -> Unit = { }

}
