/*
 * Draws a list of saved routes with Jetpack Compose, switching between normal and delete modes.
 * BookmarkScaffold creates one remembered ScaffoldState and shares it between the snackbar host
 * and the body content before handing both, along with the top bar content, to a Material
 * Scaffold. BookmarkList renders a lazy list through ValdeVanListBuilder, or a single empty-state
 * row when there are no items. BookmarkItemDetails stacks the title, the date, a row with the type
 * label and the note, and an optional unused-section box. A 14.sp text size is turned into Dp once
 * and passed on as the icon size, so the small icons follow the user's font scale.
 */
@file:JvmName("ValdeVanComposables")

package com.lanretix.naviwalkplus.route.valdevan

import app.style.TextValue
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.valdevan.ItemClickAction
import app.valdevan.ValdeVanComposables
import app.valdevan.ValdeVanItemUiModel
import app.valdevan.ValdeVanListBuilder
import app.valdevan.ValdeVanUiMode
import app.valdevan.ValdeVanUiModel
import app.toolbar.ToolbarUiModel
import app.ui.components.AppTopBar
import app.compose.Divider
import app.compose.InfoRow
import com.lanretix.naviwalkplus.route.R

/**
 * Draws a rounded box in the route background color with an info icon and a fixed heading, then
 * the caller's text below it. BookmarkItemDetails passes its 14.sp size as textSize and the
 * matching Dp as iconSize, so the icon is as tall as the text.
 */
@Composable
fun UnusedSectionHeader(unUseSectionListText: String, textSize: TextUnit, iconSize: Dp) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                colorResource(R.color.color_route_background),
                RoundedCornerShape(4.dp),
            )
            .padding(8.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.res_icon_walk_info),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = colorResource(R.color.color_link),
            )
            Spacer(Modifier.width(6.dp))
            Text(text = stringResource(R.string.bookmark_unusual_section_text), fontSize = textSize)
        }
        Spacer(Modifier.height(8.dp))
        Text(text = unUseSectionListText, fontSize = textSize)
    }
}

@Composable
fun ValdeVanScreen(
    uiState: ValdeVanViewModel.ValdeVanUiState,
    toolbarUiModel: ToolbarUiModel,
    deleteAction: DeleteValdeVanAction,
    editModeToggle: EditModeToggleAction
) {
    // The action object is rebuilt from the current state on each recomposition. It is then
    // invoked with the receiver scope of AppTopBar's trailing content lambda.
    val topAppBarAction = ValdeVanTopAppBarAction(uiState, deleteAction)
    AppTopBar(toolbarUiModel, editModeToggle) { topAppBarAction(this) }
}

@Composable
fun ValdeVanItem(
    uiModel: ValdeVanItemUiModel,
    uiMode: ValdeVanUiMode,
    onClickItem: () -> Unit,
    onClickDisabledItem: () -> Unit
) {
    // In delete mode every item stays enabled
    val actualEnabledStatus = uiMode == ValdeVanUiMode.DELETE || uiModel.enabled
    // Enabled items keep the ambient content alpha, and disabled ones fade to
    // ContentAlpha.disabled. The whole column, texts and icons included, is faded, but it stays
    // clickable in both cases.
    val alpha = if (actualEnabledStatus) LocalContentAlpha.current else ContentAlpha.disabled
    Column(
        modifier = Modifier
            .clickable(
                onClick = remember(actualEnabledStatus, onClickItem, onClickDisabledItem) {
                    // Keying on the enabled flag and both callbacks means a new ItemClickAction is
                    // built only when one of them changes. A stale flag or callback is never kept
                    // after such a change.
                    ItemClickAction(onClickItem, onClickDisabledItem, actualEnabledStatus)
                },
            )
            .alpha(alpha)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Shows ValdeVanComposables.rowLambda only in DELETE mode, centered vertically in the
            // row, and animates it in and out when the mode flips.
            AnimatedVisibility(
                visible = uiMode == ValdeVanUiMode.DELETE,
                modifier = Modifier.align(Alignment.CenterVertically),
                content = ValdeVanComposables.rowLambda,
            )
            BookmarkItemDetails(uiModel)
        }
        // The column has no bottom padding, so each item's divider sits directly under its
        // content.
        Divider()
    }
}

@Composable
fun BookmarkItemDetails(uiModel: ValdeVanItemUiModel) {
    val fontSize = 14.sp
    // Uses the current density and font scale, so at a font scale of 1.0, 14.sp becomes 14.dp. The
    // type label and the unused-section header use this value as their icon size.
    val fontSizeToDp = LocalDensity.current.run { fontSize.toDp() }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = uiModel.valdeVanTitle,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = uiModel.valdeVanDateText.resolve(LocalContext.current),
            fontSize = fontSize,
        )
        Spacer(Modifier.height(4.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The label and the note share one text size, so the two pills in this row line up at
            // the same height.
            BookmarkTypeLabel(uiModel, fontSize, fontSizeToDp)
            Spacer(Modifier.width(8.dp))
            BookmarkNoteText(uiModel, fontSize)
        }
        Spacer(Modifier.height(8.dp))
        // The header appears only when unUseSectionList is neither null nor empty, and this check
        // lets it be passed on as a non-null String.
        if (!uiModel.unUseSectionList.isNullOrEmpty()) {
            UnusedSectionHeader(uiModel.unUseSectionList, fontSize, fontSizeToDp)
        }
        Spacer(Modifier.height(16.dp))
    }
}

@Composable
fun BookmarkList(
    uiModel: ValdeVanUiModel,
    modifier: Modifier,
    onClickItem: ValdeVanResultHandler,
    onClickDisabledItem: MemberInductionAction,
) {
    // A non-empty list is rendered lazily through ValdeVanListBuilder. Otherwise a single
    // empty-state row is shown.
    if (uiModel.itemUiModelList.isNotEmpty()) {
        // Only the bottom system-bar inset is used, as content padding inside the scrollable area.
        // This lets the last item scroll clear of the navigation bar instead of sitting under it.
        val listContentPadding = WindowInsets.systemBars.only(WindowInsetsSides.Bottom).asPaddingValues()
        LazyColumn(
            modifier,
            contentPadding = listContentPadding,
            content = ValdeVanListBuilder(uiModel, onClickDisabledItem) { onClickItem(it) }
        )
    } else {

        Column(modifier = modifier, verticalArrangement = Arrangement.Top) {
            // The empty-state text comes from a string resource, and the divider below it is inset
            // 16.dp on both sides.
            InfoRow(TextValue.ResourceText(R.string.bookmark_empty))
            Divider(modifier = Modifier.padding(horizontal = 16.dp))
        }
    }
}

@Composable
fun BookmarkScaffold(
    uiState: ValdeVanViewModel.ValdeVanUiState,
    toolbarUiModel: ToolbarUiModel,
    onClickItem: ValdeVanResultHandler,
    onClickDisabledItem: MemberInductionAction,
    deleteAction: DeleteValdeVanAction,
    dispatchEvent: DispatchValdeVanEventAction,
    editModeToggle: EditModeToggleAction,
    modifier: Modifier = Modifier
) {
    // The top bar content is built once per composition from the state, toolbar model and actions.
    // It is invoked directly in the topBar slot with the current composer and 0.
    val topAppBar = ValdeVanDialogContent(uiState, toolbarUiModel, deleteAction, editModeToggle)
    // The same ScaffoldState instance goes to the Scaffold, the snackbar host and the body
    // content, so all three act on one shared state.
    val scaffoldState = rememberScaffoldState()
    val snackbarAction = SnackbarHostContent(scaffoldState)
    // The body receives both click handlers, the edit toggle and the event dispatcher. The
    // caller's modifier goes only to this content, not to the Scaffold itself.
    val content = ValdeVanContent2(
        uiState = uiState,
        scaffoldState = scaffoldState,
        dispatchEvent = dispatchEvent,
        modifier = modifier,
        onClickItem = onClickItem,
        onClickDisabledItem = onClickDisabledItem,
        editModeToggle = editModeToggle
    )
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = { topAppBar.invoke(currentComposer, 0) },
        snackbarHost = snackbarAction,
        backgroundColor = colorResource(id = R.color.color_background),
        content = content,
    )
}

@Composable
fun BookmarkTypeLabel(
    uiModel: ValdeVanItemUiModel,
    textSize: TextUnit,
    iconSize: Dp
) {
    // Draws a rounded pill whose icon comes from the route method's drawable resource id, tinted
    // in the dark primary color, next to the resolved method name.
    Row(
        modifier = Modifier
            .background(color = colorResource(id = R.color.color_route_background), shape = RoundedCornerShape(4.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = uiModel.routeMethodDrawableRes.resId),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = colorResource(R.color.color_primary_dark),
        )
        Spacer(Modifier.width(4.dp))
        Text(
            text = uiModel.routeMethodName.resolve(LocalContext.current),
            fontSize = textSize,
        )
    }
}

@Composable
fun BookmarkNoteText(
    uiModel: ValdeVanItemUiModel,
    textSize: TextUnit,
) {
    // Uses the same pill style as BookmarkTypeLabel but has no icon, showing only the resolved
    // detail text at the given size.
    Row(
        modifier = Modifier
            .background(color = colorResource(id = R.color.color_route_background), shape = RoundedCornerShape(4.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = uiModel.valdeVanDetail.resolve(LocalContext.current),
            fontSize = textSize,
        )
    }
}
