/*
 * Builds the About screen by loading the app icon as a bitmap and then laying out a Scaffold with
 * a top bar from the toolbar model and VersionContent as its body. The navigation icon click goes
 * to clickAction, and the body's button goes to actionWithArgument.
 */
package app.about

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import app.mypage.actions.ActionWithArgument
import app.mypage.actions.ClickAction
import app.toolbar.ToolbarUiModel
import app.ui.components.AppTopBar
import com.lanretix.naviwalkplus.R

@Composable
fun AboutScreen(
    versionName: String,
    toolbarUiModel: ToolbarUiModel,
    clickAction: ClickAction,
    actionWithArgument: ActionWithArgument,
) {
    val context: Context = LocalContext.current
    // If the icon drawable cannot be loaded, the composable returns early and draws nothing, not
    // even the top bar.
    val drawable: Drawable =
        ResourcesCompat.getDrawable(context.resources, R.mipmap.app_icon_current, context.theme) ?: return
    // The drawable is turned into a bitmap at its own size, and this happens again each time this
    // function recomposes.
    val image: ImageBitmap = drawable.toBitmap().asImageBitmap()

    // The padding values that Scaffold hands to the content are passed on so the body is laid out
    // clear of the top bar.
    Scaffold(
        topBar = {
            AppTopBar(
                uiModel = toolbarUiModel,
                onNavigationIconClick = clickAction,
            )
        },
        backgroundColor = colorResource(id = R.color.cw09),

        content = { paddingValues ->
            VersionContent(
                image = image,
                versionName = versionName,
                onClick = actionWithArgument,
                paddingValues = paddingValues,
            )
        },
    )
}
