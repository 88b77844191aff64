package com.lanretix.naviwalkplus.route.evtatec.edit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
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
    // The back button appears only in Success, because the callback needs the Success state. In
    // Loading, Empty and ErrorState no navigation icon is drawn.
    if (state is EvtaTecEditState.SuccessState) {
      IconButton(
        onClick = { onNavigationClick(state) }
      ) {
        Icon(
          painter = painterResource(R.drawable.ic_back),
          contentDescription = stringResource(R.string.lbl_helper_back),
          tint = LocalContentColor.current
        )
      }
    }
  }
}
