/*
 * Holds a click handler and renders closeButton with it when invoked as a composable.
 */
package route.evtatec

import androidx.compose.runtime.Composable
import com.lanretix.naviwalkplus.route.evtatec.edit.closeButton

class SettingDeleteButtonLambda(private val onClickSettingDeleteButton: () -> Unit) {
	@Composable
	operator fun invoke() {
		closeButton(onClickSettingDeleteButton)
	}
}
