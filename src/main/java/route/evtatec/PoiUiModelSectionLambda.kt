/*
 * Wraps one POI model so transferIcon can be invoked later as a composable.
 */
package route.evtatec

import androidx.compose.runtime.Composable
import com.lanretix.naviwalkplus.route.evtatec.edit.transferIcon

class PoiUiModelSectionLambda(private val poiUiModel: EvtaTecEditPoiUiModel) {
	@Composable
	operator fun invoke() {
		transferIcon(poiUiModel)
	}
}
