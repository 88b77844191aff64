/*
 * A single Function1 object whose behaviour depends on kind. Kind 0 maps a billing verification
 * response to a result. Kind 1 answers a notification setting confirmation, kind 2 fills a POI
 * detail adapter and kind 3 passes a selected list item to a callback. Every other value handles a
 * tap on a route move. Each branch casts p1 and the two captured values to its own types, so the
 * caller must pair kind with matching values or a ClassCastException is thrown.
 * BillingVerifyRemoteSource uses kind 0 with itself as capturedFirst and the request as
 * capturedSecond.
 */
package app.billing

import app.activity.ApiResult
import app.activity.LoginError
import app.billing2.BillingVerifyResult
import app.commonlist.CommonListHeaderItem
import app.commonlist.CommonListExternalLinkItem
import app.commonlist.CommonListItem
import app.poi.ui.PoiDetailConfirmHeaderItem
import app.poi.ui.PoiDetailConfirmImageItem
import app.poi.ui.PoiDetailItemItem
import app.poi.ui.PoiDetailProviderItem
import app.poi.detail.PoiDetailConfirmUiModel
import app.poi.detail.onHotelReservationClick
import app.poi.detail.onLinkClick
import app.poi.display.toPoiIcon
import app.style.ColorValue
import app.style.TextValue
import app.ui.image.DrawableValue
import app.commonlist.TextSelectableListItem
import app.mypage.actions.ClickDismissAction
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.minoto.notification.NotificationSettingUiState
import com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingViewModel
import com.lanretix.naviwalkplus.domainmodel.request.BillingVerifyRequest
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResult
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.infra.response.billing.BillingVerifyResponse
import com.lanretix.naviwalkplus.infra.response.billing.BillingVerifyResultStatus
import com.lanretix.naviwalkplus.poi.result.PoiDetailConfirmFragment
import com.lanretix.naviwalkplus.route.routedetail.MinoToClickHandler
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Runs one of several lambda bodies, selected by [kind], with the two captured values.
 */
class DispatchingFunction(
  val kind: Int,
  val capturedFirst: Any?,
  val capturedSecond: Any?,
) : Function1<Any?, Any?> {
  /**
   * The unchecked warning comes from kind 3, where capturedFirst is cast to a nullable function
   * type that cannot be checked at runtime.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any? {
    // Every branch returns, either a result for kind 0 or Unit for the rest, so the value matters
    // only to the billing caller.
    when (kind) {
      0 -> {
        // Maps the verification response to a result according to its status.
        val response = p1 as BillingVerifyResponse
        // The request's operationType is copied into the success result and into every error, so
        // callers keep knowing which flow produced them.
        val request = capturedSecond as BillingVerifyRequest
        // This when has no else, so each status value must map to a result here.
        return when (response.status) {
          // PURCHASE and RESTORE both succeed, but membership comes only from response.isMember,
          // so a successful status with isMember false still yields NON_MEMBER.
          BillingVerifyResultStatus.PURCHASE,
          BillingVerifyResultStatus.RESTORE,
          ->
            ApiResult.SuccessResult(
              data = BillingVerifyResult(
                operationType = request.operationType,
                memberType = if (response.isMember) MemberType.GOOGLE_300 else MemberType.NON_MEMBER,
              ),
            )

          // The receipt itself is refused: bought by another account, expired or missing.
          BillingVerifyResultStatus.OTHER_PURCHASED,
          BillingVerifyResultStatus.EXPIRED,
          BillingVerifyResultStatus.NO_RECEIPT,
          ->
            ApiResult.ErrorResult(
              exception = LoginError.Billing.Verify.BillingError(from = request.operationType, billingError = response.message),
            )

          // BAD_REQUEST counts as a user-side error, separate from a refused receipt.
          BillingVerifyResultStatus.BAD_REQUEST ->
            ApiResult.ErrorResult(
              exception = LoginError.Billing.Verify.UserError(from = request.operationType, billingError = response.message),
            )

          // ERROR becomes a server error; like the other errors it carries the server's message as
          // billingError.
          BillingVerifyResultStatus.ERROR ->
            ApiResult.ErrorResult(
              exception = LoginError.Billing.Verify.ServerError(from = request.operationType, billingError = response.message),
            )
        }
      }

      1 -> {
        // Clears the token-update question, so its dialog closes; when checked, also updates the device.
        val isChecked = p1 as Boolean
        // capturedSecond is the UI state when the callback was created, not the view model's
        // current state, so the copy below starts from that snapshot.
        val uiModel = capturedSecond as NotificationSettingUiState
        val viewModel = capturedFirst as MinoToNotificationSettingViewModel
        // This branch assumes the state is Success; any other state fails on this cast.
        val successState = uiModel as NotificationSettingUiState.Success
        val updateData = successState.copy(
          shouldConfirmTokenUpdate = false,
        )
        // The cleared state is published first, so the question closes even when the box is
        // unchecked and no device update runs.
        viewModel.updateUiState(updateData)
        if (isChecked) {
          // updateDevice gets the same cleared copy, and runs in viewModelScope, so it is
          // cancelled if the view model is cleared.
          viewModel.viewModelScope.launch {
            viewModel.updateDevice(updateData)
          }
        }
        return Unit
      }

      2 -> {
        // Builds the POI detail list and hands it to the adapter.
        val uiModel = p1 as PoiDetailConfirmUiModel
        val adapter = capturedFirst as com.xwray.groupie.GroupieAdapter
        val fragment = capturedSecond as PoiDetailConfirmFragment
        // The header is always shown, wrapped in a one-item list so it can be joined with the
        // other sections.
        val headerItem = PoiDetailConfirmHeaderItem(uiModel.headerUiModel).let {
          listOf(it)
        }
        val imageItem = uiModel.imageUiModel?.let {
          PoiDetailConfirmImageItem(it, ClickDismissAction(fragment, 3))
        }.let {
          // The optional image becomes a list of zero or one item, so a missing image adds nothing
          // to the final list.
          if (it == null) listOf() else listOf(it)
        }
        val basicInformation = uiModel.basicInformationUiModel.let { basicInformationUiModel ->
          /** 店舗住所アイテム */
          val addressItem = basicInformationUiModel.addressText?.let { address ->
            val icon = DrawableValue.ResourceWithTint(
              resId = R.drawable.ic_address_pin,
              tintColor = ColorValue.ResourceColor(R.color.grey80),
            )
            CommonListItem(
              title = address,
              style = Int.MAX_VALUE,
              icon = icon,
            )
          }

          /** 電話番号アイテム */
          val phoneNumberItem = basicInformationUiModel.phoneText?.let { number ->
            val icon = DrawableValue.ResourceWithTint(
              resId = R.drawable.ic_call,
              tintColor = ColorValue.ResourceColor(R.color.grey80),
            )
            CommonListItem(
              title = number,
              style = 1,
              icon = icon,
            )
          }

          /** 店舗時間アイテム */
          val openingHoursItem = basicInformationUiModel.openingHoursText?.let { openingHours ->
            val icon = DrawableValue.ResourceWithTint(
              resId = R.drawable.ic_time,
              tintColor = ColorValue.ResourceColor(R.color.grey80),
            )
            CommonListItem(
              title = openingHours,
              style = Int.MAX_VALUE,
              icon = icon,
            )
          }

          /** 店舗ウェブサイトアイテム */
          val siteUrlItem = basicInformationUiModel.regularHolidayText?.let { siteUrl ->
            val icon = DrawableValue.ResourceWithTint(
              resId = R.drawable.ic_pc,
              tintColor = ColorValue.ResourceColor(R.color.grey80),
            )
            CommonListItem(
              title = siteUrl,
              style = Int.MAX_VALUE,
              icon = icon,
            )
          }

          // List order is display order. mapNotNull drops absent entries, so a POI with only a
          // phone number shows a single row.
          listOf(
            addressItem,
            phoneNumberItem,
            openingHoursItem,
            siteUrlItem,
          )
        }.mapNotNull { it }
        // This section appears only when the list is non-null and not empty; two entries give a
        // header plus two rows, three in all.
        val detailText = uiModel.detailTextUiModels?.takeIf { it.isNotEmpty() }?.let { items ->
          val headerItem = CommonListHeaderItem(
            title = TextValue.ResourceText(R.string.poi_detail_other_information_title),
            showDivider = true,
          )
          listOf(headerItem) + items.map { item -> PoiDetailItemItem(item) }
        } ?: listOf()
        // The link rows need the fragment's context for their click actions. If the context is
        // null, the whole link section is empty, even when links exist.
        val link = fragment.context?.let { context ->
          val couponUiModels = uiModel.couponUiModels
          val hotelReservationUiModel = uiModel.hotelReservationUiModel
          // A header is added when there is at least one coupon or a hotel reservation; with
          // neither, no header is shown.
          if (couponUiModels.isNullOrEmpty().not() || hotelReservationUiModel != null) {
            val headerItem = CommonListHeaderItem(
              title = TextValue.ResourceText(R.string.poi_detail_link_title),
              showDivider = true,
            )
            val coupon = couponUiModels?.map { coupon ->
              CommonListExternalLinkItem(
                title = coupon.title,
                linkUri = coupon.linkUri,
                serviceIcon = coupon.providerType.toPoiIcon(),
                clickAction = context::onLinkClick,
              )
            } ?: listOf()
            // The hotel reservation row has no service icon and is placed after all coupon rows.
            val hotelReservation = hotelReservationUiModel?.let { hotelReservation ->
              CommonListExternalLinkItem(
                title = hotelReservation.title,
                linkUri = hotelReservation.linkUri,
                serviceIcon = null,
                clickAction = context::onHotelReservationClick,
              )
            }
            (listOf(headerItem) + coupon) +
              (if (hotelReservation != null) listOf(hotelReservation) else listOf())
          } else {
            listOf()
          }
        } ?: listOf()
        // The provider section is either a header plus one provider item or nothing.
        val provider = uiModel.providerUiModel.let { provider ->
          if (provider != null) {
            val headerItem = CommonListHeaderItem(
              title = TextValue.ResourceText(R.string.poi_detail_provider_label),
              showDivider = true,
            )
            listOf(headerItem, PoiDetailProviderItem(uiModel = provider))
          } else {
            listOf()
          }
        }
        // The adapter receives the full list in this order: header, image, basic information,
        // details, links, provider. Any empty section simply drops out.
        adapter.update(headerItem + imageItem + basicInformation + detailText + link + provider)
        return Unit
      }

      3 -> {
        // Passes the shown item to the optional callback.
        val it = p1 as TextSelectableListItem
        // The callback receives the captured item, not the argument passed to invoke.
        val thisShow = capturedSecond as TextSelectableListItem
        // The callback is nullable; when it is null, selecting the item does nothing.
        val onSelect = capturedFirst as ((
          TextSelectableListItem,
        ) -> Unit)?
        onSelect?.invoke(thisShow)
        return Unit
      }

      else -> {
        // Shows the operation information belonging to the tapped move.
        val move = p1 as RouteSection.Move
        val fragment = capturedFirst as RouteDetailFragment
        val routeResult = capturedSecond as RouteResult
        val viewModel = fragment.viewModel
        // A missing MinoTo list becomes empty, and a move without transport gives a null target
        // id; both are passed to the handler as they are.
        val minoToList = routeResult.minoToList.orEmpty()
        val targetMinoToId = move.transport?.minoToId
        // The handler is built and invoked inside the view model's scope, so the work stops when
        // that view model is cleared.
        viewModel.viewModelScope.launch {
          MinoToClickHandler(
            viewModel,
            operationInformations = minoToList,
            selectedIds = targetMinoToId,
          )()
        }
        return Unit
      }
    }
  }
}
