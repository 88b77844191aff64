/*
 * Acts as a one-argument function picked by kind: 0 ignores input and yields a login failure, as
 * AuthRemoteSource's mapError uses it; 1 builds my-station-list directions; 2 reads an id; others
 * read a name.
 */
package app.auth.data

import app.activity.LoginError
import app.diagram4.MyStationListOpenType
import com.lanretix.naviwalkplus.diagram.mystation.MyStationFragmentDirections
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequestPoi
import com.lanretix.naviwalkplus.domainmodel.request.RouteUnUseSection
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationListInputArg

internal class SelectionMapper(private val kind: Int) : Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Any? =
		if (kind == 0) {
			LoginError.Failure()
		} else if (kind == 1) {
            // An input of the wrong type throws ClassCastException, as in kinds 2 and above.
            p1 as MyStationFragmentDirections.Companion
            val arg =
                MyStationListInputArg(MyStationListOpenType.DEFAULT)

            MyStationFragmentDirections.toMyStationList(arg)
        } else if (kind == 2) {
			(p1 as RouteSearchRequestPoi).id
		} else {
			(p1 as RouteUnUseSection).name
		}
}
