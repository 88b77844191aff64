/*
 * Wraps content in MaterialTheme with a light palette whose primary is AppColors.colorRed, leaving
 * other colours at Material light defaults.
 */
package app.ui.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

val lightColors = lightColors(
    primary = AppColors.colorRed,
)

@Composable
fun AppTheme(content: @Composable () -> Unit) =
    MaterialTheme(
        colors = lightColors,
        content = content
    )
