package route.evtatec

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lanretix.naviwalkplus.route.evtatec.edit.evtaTecItem

/**
 * Holds the arguments for one evtaTecItem call so it can be invoked later as a composable;
 * all four are forwarded unchanged.
 */
class EditPoiItemLambda(
	private val modifier: Modifier,
	private val poiUiModel: EvtaTecEditPoiUiModel,
	private val onClickItem: RouteIdentifierCallback,
	private val onClickPoiDeleteButton: RouteIdentifierOptionCallback
) {
	@Composable
	operator fun invoke() {
		evtaTecItem(
			modifier = modifier,
			poiUiModel = poiUiModel,
			onClickItem = onClickItem,
			onClickDeleteButton = onClickPoiDeleteButton
		)
	}
}
