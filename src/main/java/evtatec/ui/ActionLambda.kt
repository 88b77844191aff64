/*
 * Runs one of four no-argument actions, chosen by the integer kind given at construction, and
 * casts target to the type that action needs, so a target of the wrong type throws
 * ClassCastException only when invoked. Kinds 0, 1 and any other value return Unit after a side
 * effect, while kind 2 builds and returns an image UI model.
 */
package evtatec.ui

import com.lanretix.naviwalkplus.map.initialLoad
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import com.lanretix.naviwalkplus.map.MapSettingViewModel
import com.lanretix.naviwalkplus.poi.result.image.PoiImageListFragment
import com.lanretix.naviwalkplus.poi.result.image.PoiImageUiModel
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanViewModel
import kotlinx.coroutines.launch

class ActionLambda(private val target: Any, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when(kind){
            0 ->{
                val composeView = target as ComposeView
                composeView.findNavController().popBackStack()
                return Unit
            }
            1 ->{
                val viewModel = target as MapSettingViewModel
                // initialLoad runs in the view model's scope, so invoke returns before loading
                // finishes, and the work is cancelled if the view model is cleared.
                viewModel.viewModelScope.launch {
                    viewModel.initialLoad()
                }
                return Unit
            }
            2 ->{
                val fragment = target as PoiImageListFragment
                val imageListInputArg = fragment.navArgs
                return PoiImageUiModel.fromSpot(imageListInputArg.input.poi)
            }
            else ->{
                (target as ValdeVanViewModel).showDialog(null)
                return Unit
            }
        }
    }
}
