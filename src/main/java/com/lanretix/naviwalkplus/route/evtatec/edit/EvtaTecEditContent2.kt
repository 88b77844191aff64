/*
 * Draws the edit screen body from the state given at construction. A SuccessState becomes a lazily
 * built list plus an optional dialog, Empty becomes a single info row, and Loading or ErrorState
 * draw nothing here. The list builder receives the state and both callbacks, so route taps and
 * item changes go back to the caller keyed by RouteIdentifier.
 */
package com.lanretix.naviwalkplus.route.evtatec.edit

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.addresslist.ui.AlertDialogContent
import app.compose.InfoRow
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.request.RouteIdentifier
import route.evtatec.EvtaTecEditPoiUiModel
import route.evtatec.EvtaTecListBuilder
import com.lanretix.naviwalkplus.route.R

/**
 * 画面の内容を構成するための機能を提供します。PaddingValues、EvtaTecEditState、
 * onRouteClick、onItemChange を受け取る関数が含まれています。
 */
internal class EvtaTecEditContent2(
  private val state: EvtaTecEditState,
  private val onRouteClick: (RouteIdentifier) -> Unit,
  private val onItemChange: (RouteIdentifier, EvtaTecEditPoiUiModel) -> Unit
) {
  @Composable
  operator fun invoke(padding: PaddingValues) {
    if (state is EvtaTecEditState.SuccessState) {
      // The bottom content padding equals the system bar inset, so the last row can scroll above
      // the navigation bar instead of staying under it.
      LazyColumn(
        modifier = Modifier.padding(padding),
        contentPadding =
            PaddingValues(
              bottom =
                  WindowInsets.systemBars.asPaddingValues().calculateBottomPadding()
            ),
        content = EvtaTecListBuilder(state, onRouteClick, onItemChange)
      )
      // ダイアログの表示が必要な場合に AlertDialog を表示
      state.dialogUiModel?.let { uiModel -> AlertDialogContent(uiModel) }
    } else if (state == EvtaTecEditState.Empty) {
      InfoRow(
        mainText =
            TextValue.fromResource(R.string.txt_alarm_transfer_message_empty)
      )
    }
  }
}
