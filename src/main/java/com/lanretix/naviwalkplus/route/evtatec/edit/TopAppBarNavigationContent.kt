package com.lanretix.naviwalkplus.route.evtatec.edit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lanretix.naviwalkplus.route.R

/**
 * 上部バーのナビゲーションボタンを表示し、クリック時に onNavigationClick を呼び出します。
 * EvtaTecEditState と onNavigationClick を受け取ります。
 */
internal class TopAppBarNavigationContent(
  private val state: EvtaTecEditState,
  private val onNavigationClick: (EvtaTecEditState.SuccessState) -> Unit
) {
  @Composable
  operator fun invoke(scope: RowScope) {
    // The delete-all button appears only in Success, because the callback needs the Success state.
    // In Loading, Empty and ErrorState no button is drawn. Its word takes the bar's colour.
    if (state is EvtaTecEditState.SuccessState) {
      TextButton(
        onClick = { onNavigationClick(state) },
        colors = ButtonDefaults.textButtonColors(contentColor = LocalContentColor.current)
      ) {
        Text(text = stringResource(R.string.transfer_alarm_list_delete_all))
      }
    }
  }
}
