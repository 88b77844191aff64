/*
 * Builds a list item for the route detail screenshot header. The constructor derives everything
 * once, from the search request, route summary, fare section and express selection, into a
 * RouteDetailScreenshotHeaderUiModel. bind only hands that model and the optional lifecycle owner
 * to the data binding. Nothing is recomputed per bind, so a changed route needs a new item.
 */
package route.screenshot.ui

import androidx.databinding.DataBindingUtil
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.binding2.ItemDetailBinding
import app.display.getRoutePoiLabel
import app.map.gl.DateTimeUtils
import app.route.detail2.RouteDetailHeaderUiModel
import app.route.selection.ExpressFareSelection
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSectionFare
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSummary
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchRequestable
import raltefen.TimeFormat
import com.lanretix.naviwalkplus.R
import com.xwray.groupie.viewbinding.BindableItem as BindingItem

internal class RouteDetailScreenshotHeaderItem(
    request: RouteSearchRequestable,
    routeSummary: RouteSummary,
    routeSectionFare: RouteSectionFare,
    expressSelection: ExpressFareSelection,
    val lifecycleOwner: LifecycleOwner?,
) : BindingItem<ItemDetailBinding>() {
    val uiModel: RouteDetailScreenshotHeaderUiModel

    init {
        val requestable = request.baseRequest
        val departurePoiName = requestable.start.getRoutePoiLabel()
        // Via points whose label is null are dropped, so this list may be shorter than the
        // request's via list, while the start and goal labels stay nullable.
        val viaPoiNames = requestable.via
            .mapNotNull { it.getRoutePoiLabel() }
        val arrivalPoiName = requestable.goal.getRoutePoiLabel()

        val dateTexts = listOf(
            // Date with Day
            DateTimeUtils.formatJapanese(routeSummary.fromTime, TimeFormat.M_d_slash_E),
            // Departure Time
            DateTimeUtils.formatJapanese(routeSummary.fromTime, TimeFormat.HHmm_colon),
            // Arrival Time
            DateTimeUtils.formatJapanese(routeSummary.toTime, TimeFormat.HHmm_colon),
        )
        // The spread passes the three texts, in list order, as the format arguments of
        // format_pattern_to. Both times come from routeSummary, not from the request.
        val fromToDateTimeText = TextValue.FormattedText(R.string.format_pattern_to, *dateTexts.toTypedArray())

        val searchType = request.routeType
        // The screenshot header always uses fixed flags: no calendar or share button, and not
        // bookmarked.
        val summaryUiModel = RouteDetailHeaderUiModel.create(
            summary = routeSummary,
            type = searchType,
            sectionFare = routeSectionFare,
            expressSelection = expressSelection,
            enableCalendarButton = false,
            enableRouteShareButton = false,
            selectBookmark = false,
        )

        uiModel = RouteDetailScreenshotHeaderUiModel(
            departurePoiName = departurePoiName,
            viaPoiNames = viaPoiNames,
            arrivalPoiName = arrivalPoiName,
            fromToDateTimeText = fromToDateTimeText,
            summaryUiModel = summaryUiModel,
        )
    }

    override fun getLayout() = R.layout.route_list_item_detail_screenshot_header

    override fun bind(binding: ItemDetailBinding, position: Int) {
        binding.apply {
            setItemData(this@RouteDetailScreenshotHeaderItem.uiModel)
            // Both names are qualified because inside apply a bare lifecycleOwner would resolve to
            // the binding's own property. A null owner is passed on as it is.
            lifecycleOwner = this@RouteDetailScreenshotHeaderItem.lifecycleOwner
        }
    }

    override fun initializeViewBinding(view: View): ItemDetailBinding =
        DataBindingUtil.bind<ItemDetailBinding>(view)!!
}
