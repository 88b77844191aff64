/*
 * Small conversion helpers for the my-station screen: a navigation to the station list opened in
 * delete mode, a mapping of any exception to a plain API error that drops its details, and an
 * equality check between a pair's two values.
 */
package app.mystation

import androidx.navigation.NavDirections
import app.activity.LoginError
import app.diagram4.MyStationListOpenType
import com.lanretix.naviwalkplus.diagram.mystation.MyStationFragmentDirections
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationListInputArg

internal fun MyStationFragmentDirections.Companion.toMyStationListDeleteAction(): NavDirections {
    return MyStationFragmentDirections.toMyStationListDelete(MyStationListInputArg(MyStationListOpenType.DELETE))
}

internal fun Exception.toLoginError(): LoginError{
    return LoginError.ApiError()
}

internal fun Pair<*, *>.hasEqualValues(): Boolean{
    return this.first == this.second
}
