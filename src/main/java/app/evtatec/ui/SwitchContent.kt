/*
 * Picks one of two composables by kind and casts target to the type that branch needs.
 */
package app.evtatec.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.callbacks.ActionHandler
import com.lanretix.naviwalkplus.diagram.minoto.notification.SettingRows
import com.lanretix.naviwalkplus.route.evtatec.areasetting.AreaSettingHint

@Composable
fun SwitchContent(
    target: Any,
    kind: Int
) {
    // kind が 0 のときは範囲設定側、それ以外は運行情報通知側の Composable を呼び出す
    when (kind) {
        // target must be a Modifier when kind is 0 and an ActionHandler otherwise, or the cast
        // throws ClassCastException.
        0 -> AreaSettingHint(target as Modifier)
        else -> SettingRows(target as ActionHandler)
    }
}
