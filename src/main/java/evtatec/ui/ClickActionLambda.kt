/*
 * Dispatches a click to one of three actions chosen by kind and returns Unit in every branch,
 * after showing a dialog, navigating, or running a supplied function.
 */
package evtatec.ui

import app.mystation.HistoryMappingLambda
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanViewModel
import com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingFragment

/**
 * kind 1 expects a ValdeVanViewModel, kind 0 a EvtaTecSettingFragment, and any other
 * kind a no-argument function.
 */
class ClickActionLambda(private val target: Any, private val kind: Int) : Function0<Any?> {

    override fun invoke(): Any {
        when (kind) {
            1 -> {
                (target as ValdeVanViewModel).showDialog(null)
                return Unit
            }
            0 -> {
                val fragment = target as EvtaTecSettingFragment
                // The fragment is passed both as receiver and as first argument, together with a
                // HistoryMappingLambda built with kind 2.
                fragment.navigateNormal(
                    fragment,
                    HistoryMappingLambda(2),
                )
                return Unit
            }
            else -> {
                (target as () -> Unit).invoke()
                return Unit
            }
        }
    }
}
