/*
 * Builds a list row for a saved POI. The title is the POI name with line breaks turned into
 * spaces, a PoiActionRunner handles clicks, and an icon is shown only for the Empty screen type.
 */
package app.homeoffice

import app.commonlist.CommonListItem
import app.ui.image.DrawableValue
import app.style.TextValue
import app.mypage.actions.PoiActionRunner
import app.routesummary.NavigationLambda
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiScreenType

class MyPoiItem(
    screenType: MyPoiScreenType,
    myPoi: MyPoi,
    navigationLambda: NavigationLambda
) : CommonListItem(
    title = TextValue.raw(myPoi.poi.name.replace("\n", " ")),
    onClick = PoiActionRunner(1, navigationLambda, myPoi),
    icon = if (screenType is MyPoiScreenType.Empty) {
        DrawableValue.Resource(2131231438)
    } else {
        null
    }
) {
    
    var onClickAction: ((MyPoi) -> Unit)? = null
}
