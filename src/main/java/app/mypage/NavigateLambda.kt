/*
 * Maps a kind code to the directions, action or Unit that a caller navigates with. Kinds 0, 1 and
 * 3 also require the argument to be the matching directions companion.
 */
package app.mypage

import app.diagram4.MyStationListOpenType
import app.action.DiagramTabAction
import com.lanretix.naviwalkplus.diagram.mystation.MyStationFragmentDirections2
import com.lanretix.naviwalkplus.mypage.setting.MyPageSettingFragmentDirections
import com.lanretix.naviwalkplus.poi.result.PoiResultDirections2
import com.lanretix.naviwalkplus.uicommon.parameter.MapSettingInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationListInputArg

class NavigateLambda(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? =
        when (kind) {
            // From my-page settings the my-station list opens with NO_BOTTOM_NAVIGATION, whereas
            // kind 1 opens it from the my-station screen with DEFAULT.
            0 -> (it as MyPageSettingFragmentDirections.Companion).let { c ->
                MyStationListInputArg(MyStationListOpenType.NO_BOTTOM_NAVIGATION).let { arg ->
                    MyPageSettingFragmentDirections.ToMyStationList(arg)
                }
            }
            1 -> (it as MyStationFragmentDirections2.Companion).let { c ->
                MyStationListInputArg(MyStationListOpenType.DEFAULT).let { arg ->
                    MyStationFragmentDirections2.ToMyStationList(arg)
                }
            }
            // The passed Uri is not used
            2 -> DiagramTabAction
            // The map setting screen gets a default-constructed MapSettingInputArg, and unknown
            // kinds return Unit.
            3 -> (it as PoiResultDirections2.Companion).let { c ->
                MapSettingInputArg().let { arg ->
                    PoiResultDirections2.ToMapSetting(arg)
                }
            }
            else -> Unit
        }
}
