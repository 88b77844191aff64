package app.mypage

import app.diagram4.MyStationListOpenType
import com.lanretix.naviwalkplus.diagram.mystation.MyStationFragmentDirections2
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationListInputArg

/**
 * The directions companion handed in is not read. Kind 1 leads from the my-station register back
 * to the my-station list it was opened from.
 */
class NavDestinationLambda(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? =
        when (kind) {
            1 -> MyStationFragmentDirections2.ToMyStationList(MyStationListInputArg(MyStationListOpenType.DEFAULT))
            else -> Unit
        }
}
