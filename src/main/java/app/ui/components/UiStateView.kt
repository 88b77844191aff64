/*
 * Fills the space and draws a ComposeDialogState centered: a progress spinner while loading, a
 * message for Empty, a message above an outlined button for MessageDialog, and nothing for Hide.
 * All texts are resolved through the current context. The button's click goes to a
 * DialogActionHandler built from the state and the number 4.
 */
package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.core.util.exhaustive
import app.route.ui.ComposeDialogState
import app.ui.callbacks2.DialogActionHandler
import com.lanretix.naviwalkplus.R

@Composable
fun UiStateView(modifier: Modifier = Modifier, uiModel: ComposeDialogState) {
    // Context is read once here so every resolve call in the branches below can turn the state's
    // texts into strings.
    val context = LocalContext.current
    // 読み込み中は下の画面へのタッチを受け付けない
    val baseModifier = modifier
        .fillMaxSize()
        .let { if (uiModel == ComposeDialogState.Loading) it.pointerInput(Unit) {} else it }
    Box(modifier = baseModifier, contentAlignment = Alignment.Center) {
        // Calling exhaustive on the result makes this when an expression, so the compiler demands
        // a branch for every state and a new state type must be handled here.
        when (uiModel) {
            ComposeDialogState.Loading -> CircularProgressIndicator(
                color = colorResource(id = R.color.zeplinBlue),
            )

            is ComposeDialogState.Empty -> Text(
                text = uiModel.message.resolve(context),
                color = colorResource(id = R.color.zeplinTextLight),
            )

            is ComposeDialogState.MessageDialog ->
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = uiModel.message.resolve(context),
                        color = colorResource(id = R.color.zeplinTextLight),
                        textAlign = TextAlign.Center,
                    )
                    // DialogActionHandler itself serves as the onClick function, receiving the
                    // whole uiModel and 4.
                    OutlinedButton(
                        onClick = DialogActionHandler(uiModel, 4),
                        modifier = Modifier.padding(top = 4.dp),
                    ) {
                        // The button label comes from the state's title, while the text above uses
                        // its message.
                        Text(
                            text = uiModel.title.resolve(context),
                            color = colorResource(id = R.color.zeplinTextLight),
                        )
                    }
                }
            // Hide draws nothing, yet the Box still fills the space; touches pass through because
            // pointerInput is only added while Loading.
            ComposeDialogState.Hide -> Unit /* do nothing */
        }.exhaustive
    }
}
