/*
 * Observes the POI detail UI model and rebuilds all seven sections on every change. Optional parts
 * map to empty lists, so a missing part leaves its section empty. Link rows open their URIs
 * outside the app through onLinkClick.
 */
package app.poi.detail

import android.net.Uri
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.commonlist.CommonListExternalLinkItem
import app.commonlist.CommonListHeaderItem
import app.commonlist.CommonListItem
import app.commonlist.StringTitledAction
import app.poi.ui.PoiDetailItemItem
import app.poi.ui.PoiDetailItemUiModel
import app.poi.ui.PoiDetailProviderItem
import app.poi.ui.PoiTransportItem
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.R
import com.lanretix.naviwalkplus.poi.result.PoiResultItemDetailUiModel
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.xwray.groupie.Section
import kotlinx.coroutines.launch

/**
 * Fills the detail sections of a POI result page from its detail UI model. Each section is
 * replaced as a whole, so an empty part leaves its section empty.
 */
class PoiResultSectionBinder(
    private val fragment: PoiResultItemFragment,
    private val transportSection: Section,
    private val linkSection: Section,
    private val providerSection: Section,
    private val noteSection: Section,
    private val basicSection: Section,
    private val detailTextSection: Section,
    private val reportSection: Section,
) : Observer<PoiResultItemDetailUiModel> {

    override fun onChanged(value: PoiResultItemDetailUiModel) {
        // Read on each change; the show-more action and the transport click function both use this
        // view model.
        val viewModel = fragment.resultViewModel
        // The weather around the spot opens from the row under the address and phone.
        basicSection.update(listOfNotNull(
            PoiDetailItemItem(value.address),
            value.phone?.let { PoiDetailItemItem(it) },
            CommonListItem(TextValue.ResourceText(R.string.poi_detail_around_weather), onClick = AroundWeatherClickAction(fragment, value.coordinate)),
        ))

        // One row for each detail text in the UI model.
        val detailItems = value.detailTexts.map { PoiDetailItemItem(it) }
        // The show-more row opens the full list of the spot's detail texts.
        val showMore = if (value.shouldShowDetailTextsShowMore) {
            // The action reads the full text list at tap time, from the view model's current Spot
            // rather than from this UI model.
            listOf(StringTitledAction {
                // Any poi other than a Spot gives an empty list.
                val texts = (viewModel.poiState.value as? Poi.Spot)?.detailTexts.orEmpty()
                // emit suspends, so it is launched in viewModelScope rather than called from the
                // click.
                viewModel.viewModelScope.launch { viewModel.showMoreDetailEvent.emit(texts) }
            })
        } else {
            emptyList()
        }
        // With no detail texts, the section stays empty even when show-more is flagged. For
        // example, three texts with the flag set give a header, three rows and a show-more row:
        // five rows.
        detailTextSection.update(
            if (detailItems.isEmpty()) emptyList()
            else listOf(header(R.string.poi_detail_other_information_title)) + detailItems + showMore
        )

        // The node name is the header, followed by one row for each transport link.
        transportSection.update(value.transportLinkUiModel?.let { transport ->
            listOf(CommonListHeaderItem(TextValue.raw(transport.nodeName), showDivider = true)) +
                transport.transportLinks.map { PoiTransportItem(it, PoiTransportLinkClickFunction(viewModel)) }
        }.orEmpty())

        // Coupons come first and the hotel reservation comes last, if there is one.
        val links = value.couponUiModels.orEmpty().map { CommonListExternalLinkItem(it.title, it.linkUri, clickAction = ::openUri) } +
            listOfNotNull(value.hotelReservationUiModel?.let { CommonListExternalLinkItem(it.title, it.linkUri, clickAction = ::openUri) })
        // The header is added only when there is at least one link; two coupons and no hotel give
        // three rows.
        linkSection.update(if (links.isEmpty()) emptyList() else listOf(header(R.string.poi_detail_link_title)) + links)

        // A note becomes a single row whose label is empty and whose value is the note.
        noteSection.update(listOfNotNull(value.note?.let { PoiDetailItemItem(PoiDetailItemUiModel(TextValue.raw(""), TextValue.raw(it))) }))

        providerSection.update(value.providerUiModel?.let {
            listOf(header(R.string.poi_detail_provider_label), PoiDetailProviderItem(it))
        }.orEmpty())

        // The report URL itself is shown as the row's title.
        reportSection.update(listOfNotNull(value.poiReportUrl?.let {
            CommonListExternalLinkItem(TextValue.raw(it), Uri.parse(it), clickAction = ::openUri)
        }))
    }

    /**
     * Every section header here is built with a divider.
     */
    private fun header(title: Int) = CommonListHeaderItem(TextValue.ResourceText(title), showDivider = true)

    private fun openUri(uri: Uri) {
        // requireContext throws if the fragment is detached when the row is tapped.
        fragment.requireContext().onLinkClick(uri)
    }
}
