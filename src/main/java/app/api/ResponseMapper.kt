/*
 * Converts a response object according to kind: 0 takes the appeals from an appeal response, 1
 * takes the folder list from a my-POI response, and any other kind ignores its input and returns a
 * history edit navigation action.
 */
package app.api

import com.lanretix.naviwalkplus.infra.response.elmelix.CalreTiaAppealResponse
import com.lanretix.naviwalkplus.infra.response.mypoi.MyPoiFetchResponse
import com.lanretix.naviwalkplus.route.routehistory.RouteHistoryListFragmentDirections
import com.lanretix.naviwalkplus.uicommon.parameter.HistoryEditListInputArg

class ResponseMapper(
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> (o as CalreTiaAppealResponse).appeals
        1 -> (o as MyPoiFetchResponse).folderList
        else -> RouteHistoryListFragmentDirections.ToHistoryEditList(
            HistoryEditListInputArg.Route(true)
        )
    }
}
