/*
 * Maps a kind code to a dismiss or click callback: refreshing my-page home and office state,
 * running a wrapped callback, running a dialog model's own dismiss action, or asking the POI
 * detail screen to open an image list.
 */
package app.mypage.actions

import app.route.ui.ComposeDialogUiModel
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel
import com.lanretix.naviwalkplus.poi.result.PoiDetailConfirmFragment
import com.lanretix.naviwalkplus.poi.result.PoiDetailConfirmViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiImageInputArg

class ClickDismissAction(
    private val target: Any,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        val owner = target

        when (kind) {
            0 -> {
                MyPageTopViewModel.Companion
                (owner as MyPageTopViewModel).refreshHomeOfficeState()
            }
            // Here the target is itself the callback and is run directly.
            1 -> {
                (owner as Function0<Unit>).invoke()
            }
            2 -> {
                val model = owner as ComposeDialogUiModel
                model.dismissAction.invoke()
            }
            else -> {
                val fragment = owner as PoiDetailConfirmFragment

                // Only a Spot in the current detail state emits ToImageList, and any other POI
                // type does nothing.
                fragment.viewModel.poiDetailState.value.let { poi ->
                    (poi as? Poi.Spot)?.let { spot ->
                        fragment.viewModel.emitEvent(
                            PoiDetailConfirmViewModel.Event.ToImageList(
                                PoiImageInputArg(spot)
                            )
                        )
                    }
                }
            }
        }
    }
}
