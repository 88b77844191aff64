/*
 * Holds the fixed header and spacer item contents as shared lambda values, so the list builder
 * passes the same instances on every build instead of creating new lambdas.
 */
package app.categorypicker

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.TitleRow
import app.style.TextValue

object CategoryListComposables {

    val categoryHeaderComposable: @Composable LazyItemScope.() -> Unit = {
        TitleRow(title = TextValue.ResourceText(2131951727))
    }

    val spacerComposable: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.padding(8.dp))
    }
}
