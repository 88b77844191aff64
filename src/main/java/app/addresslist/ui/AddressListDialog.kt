/*
 * Renders a Material alert dialog entirely from a ComposeDialogUiModel, with an optional title, a
 * message, an optional image and a confirm and a dismiss button. Button labels come from string
 * resources and share one colour resource. The title, message and image content descriptions are
 * resolved against the composition's context. Outside dismissal and both button clicks are
 * delegated to handler objects, each built from the same model and a numeric argument.
 */
package app.addresslist.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import app.mypage.actions.ClickDismissAction
import app.route.ui.ComposeDialogUiModel
import app.ui.callbacks2.ButtonActionHandler
import app.ui.callbacks2.DialogActionHandler
import com.lanretix.naviwalkplus.R

@Composable
fun AlertDialogContent(uiModel: ComposeDialogUiModel) {
    // This context is needed because TextValue resolution and drawable lookup take a Context, not
    // a composable scope.
    val context = LocalContext.current
    // A tap outside the dialog or a back press reaches ClickDismissAction rather than closing the
    // dialog directly.
    AlertDialog(
        onDismissRequest = ClickDismissAction(uiModel, 2),
        confirmButton = {
            TextButton(onClick = ButtonActionHandler(uiModel, 5)::invoke) {
                Text(
                    text = stringResource(uiModel.positiveButtonRes),
                    color = colorResource(R.color.route_candidate_item_default)
                )
            }
        },
        dismissButton = {
            TextButton(onClick = DialogActionHandler(uiModel, 5)) {
                // With no negative resource, the dismiss button is still placed but has no label.
                uiModel.negativeButtonRes?.let {
                    Text(
                        text = stringResource(it),
                        color = colorResource(R.color.route_candidate_item_default)
                    )
                }
            }
        },
        title = uiModel.titleText?.let {
            {
                // When titleText is null, the title slot itself is null, so AlertDialog reserves
                // no title space.
                Text(text = it.resolve(context), fontSize = 20.sp)
            }
        },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The message is always shown; only the image below it is optional.
                Text(text = uiModel.messageText.resolve(context), fontSize = 16.sp)

                uiModel.imageSource?.let {
                    // The image is skipped both when imageSource is null and when its drawable
                    // resolves to null.
                    val drawable = it.drawableValue.resolveDrawable(context)
                    if (drawable != null) {
                        // toBitmap renders the drawable at its intrinsic size, and this runs on
                        // every recomposition of this block.
                        val imageBitmap = drawable.toBitmap().asImageBitmap()
                        Image(
                            bitmap = imageBitmap,
                            contentDescription = it.contentDescription?.resolve(context)
                        )
                    }
                }
            }
        }
    )
}
