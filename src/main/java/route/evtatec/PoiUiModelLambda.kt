/*
 * Wraps one POI model so transferTimeRow can be invoked later as a composable.
 */
package route.evtatec

import androidx.compose.runtime.Composable
import com.lanretix.naviwalkplus.route.evtatec.edit.transferTimeRow

class PoiUiModelLambda(private val poiUiModel: EvtaTecEditPoiUiModel) {
	@Composable
	operator fun invoke() {
		transferTimeRow(poiUiModel)
	}
}
