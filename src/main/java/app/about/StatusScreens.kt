/*
 * Shows a status screen that is either a centered spinner or an illustration above a scrollable
 * action panel, chosen from UiState. LoadingState picks the layout from state.isLoading and hands
 * state.actionKind and the click handlers to ActionPanel, which maps each ActionKind to one
 * labelled RoundedButton. ScreenScaffold wraps the screen in a Scaffold whose top bar calls
 * uiActionHandler and whose body gets the view model and buttonActionHandler. The JvmName
 * annotation makes StatusScreens the Java-facing class name for these top-level functions.
 */
@file:JvmName("StatusScreens")

package app.about

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.addresslist.ui.AlertDialogContent
import app.style.TextValue
import app.ui.callbacks2.ButtonActionHandler
import app.ui.callbacks2.StepCountMileageTopViewModel
import app.ui.callbacks2.UiActionHandler
import app.ui.callbacks2.UiState
import app.ui.components.RoundedButton
import com.lanretix.naviwalkplus.R

/**
 * The caller's modifier goes only to the outer Box or Column, so it is applied once whichever
 * branch runs.
 */
@Composable
internal fun LoadingState(
    modifier: Modifier,
    state: UiState,
    buttonActionHandler: ButtonActionHandler,
    connectGoogleFitReference: ConnectGoogleFitReference,
    retryButtonReference: RetryButtonReference
) {
    // While loading, no action panel is drawn, so none of the three handlers can fire until
    // isLoading becomes false.
    if (state.isLoading) {
        Box(
            modifier = modifier
                .fillMaxHeight()
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                color = colorResource(id = R.color.biking_color),
            )
        }
    } else {
        // Arrangement.Top keeps the image at the top, and the panel below takes the remaining
        // height through its weight.
        Column(
            modifier = modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 108.dp side padding narrows the width that FillWidth scales the drawable to: in
            // a 360.dp-wide column the image is 144.dp wide.
            Image(
                modifier = Modifier
                    .padding(start = 108.dp, end = 108.dp, top = 48.dp),
                painter = painterResource(id = R.drawable.status),
                contentDescription = null,
                contentScale = ContentScale.FillWidth
            )

            // Modifier.weight(1f) comes from ColumnScope, so ActionPanel fills whatever height the
            // image leaves.
            ActionPanel(
                modifier = Modifier.weight(1f),
                kind = state.actionKind,
                buttonActionHandler = buttonActionHandler,
                connectGoogleFitReference = connectGoogleFitReference,
                retryButtonReference = retryButtonReference
            )
        }
    }

    // Shows the pending dialog on top of either state
    state.dialog?.let {
        // The dialog is placed after the if/else, so it is composed in both branches rather than
        // replacing either one.
        AlertDialogContent(uiModel = it)
    }
}

/**
 * Shows a fixed chart and info text plus exactly one button chosen by kind. The when covers all
 * three ActionKind values shown.
 */
@Composable
internal fun ActionPanel(
    modifier: Modifier,
    kind: UiState.ActionKind,
    buttonActionHandler: ButtonActionHandler,
    connectGoogleFitReference: ConnectGoogleFitReference,
    retryButtonReference: RetryButtonReference
) {
    // Shadow and background use the same top-rounded shape, so the shadow follows the drawn
    // corners. verticalScroll comes last, so the content scrolls inside the rounded background
    // instead of moving it.
    Box(
        modifier = modifier
            .padding(top = 52.dp)
            .fillMaxWidth()
            .shadow(
                elevation = 8.dp,
                shape = RoundedCornerShape(topEnd = 52.dp, topStart = 52.dp)
            )
            .background(
                color = colorResource(id = R.color.bar_color),
                shape = RoundedCornerShape(topEnd = 52.dp, topStart = 52.dp)
            )
            .verticalScroll(rememberScrollState())
    ) {
        Column(
            modifier = Modifier
                .padding(start = 44.dp, end = 44.dp, top = 32.dp, bottom = 32.dp)
                .background(Color.Transparent),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.chart),
                contentDescription = null
            )

            Text(
                text = stringResource(id = R.string.step_mileage_info),
                modifier = Modifier.padding(top = 20.dp),
                color = colorResource(id = R.color.text)
            )

            when (kind) {
                // The reference itself is passed as onClick, with no wrapping lambda.
                UiState.ActionKind.CONNECT_TO_GOOGLE_FIT -> {
                    RoundedButton(
                        modifier = Modifier
                            .padding(top = 40.dp)
                            .height(52.dp),
                        buttonText = TextValue.ResourceText(R.string.connect_to_google_fit),
                        onClick = connectGoogleFitReference
                    )
                }

                UiState.ActionKind.RETRY -> {
                    RoundedButton(
                        modifier = Modifier
                            .padding(top = 40.dp)
                            .height(52.dp),
                        buttonText = TextValue.ResourceText(R.string.retry),
                        onClick = retryButtonReference
                    )
                }

                // NONE still shows a button, and its click invokes buttonActionHandler with no
                // arguments.
                UiState.ActionKind.NONE -> {
                    RoundedButton(
                        modifier = Modifier
                            .padding(top = 40.dp)
                            .height(52.dp),
                        buttonText = TextValue.ResourceText(R.string.authorized_requesting_data),
                        onClick = { buttonActionHandler() }
                    )
                }
            }
        }
    }
}

@Composable
internal fun ScreenScaffold(
    viewModel: StepCountMileageTopViewModel,
    uiActionHandler: UiActionHandler,
    buttonActionHandler: ButtonActionHandler
) {
    // BackScreenContent and ScreenPaddingContent each return a value that is then called. The top
    // bar's value is called with the current composer and 0, and the body's value with the
    // Scaffold's content padding it.
    Scaffold(
        topBar = {
            BackScreenContent { uiActionHandler() }(currentComposer, 0)
        },
        backgroundColor = colorResource(id = R.color.background_screen),
        content = {
            ScreenPaddingContent(viewModel = viewModel, permitToStepCountButtonAction = buttonActionHandler)(it)
        }
    )
}
