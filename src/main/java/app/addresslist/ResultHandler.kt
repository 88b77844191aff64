/*
 * Runs one of three result handlers chosen by kind, casting first, second and res to what that
 * kind expects; every branch returns Unit. Kind 0 fills a GroupieAdapter with auto-complete rows
 * from an API result. Kind 1 deletes a home or office entry in the background. Every other kind
 * either requests location permission again or shows a dialog explaining the refusal.
 */
package app.addresslist

import app.homeoffice.DeleteHomeOfficeAction
import android.Manifest
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.activity.ApiResult
import app.commonlist.AutoCompletePoiItem
import app.commonlist.CommonListItem
import app.route.ui.ErrorDialogViewModel
import app.nav.showActivityDialogWithDefaults
import flow.mapping.RequestType
import flow.mapping.SettingResult
import app.style.TextValue
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType
import com.lanretix.naviwalkplus.poi.addresslist.AddressAutoCompleteFragment
import com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeEditFragment
import fitness.permission.LocationSettingDelegation
import com.xwray.groupie.GroupieAdapter
import kotlinx.coroutines.launch

class ResultHandler(
    val kind: Int,
    val first: Any,
    val second: Any
) : (Any?) -> Any {
    override fun invoke(res: Any?): Any {
        when (kind) {
            0 -> {
                val adapter = first as GroupieAdapter
                val fragment = second as AddressAutoCompleteFragment
                // Only ApiResult is checked at runtime, so a list holding other element types
                // fails later, when rows are built.
                when (val result = res as ApiResult<List<Poi.Other>>) {
                    is ApiResult.SuccessResult -> {
                        // Each row gets its own AddressSelectedHandler, so tapping a row navigates
                        // with that row's Poi; update replaces the rows shown before.
                        adapter.update(
                            result.data.map { poi ->
                                AutoCompletePoiItem(poi, AddressSelectedHandler(fragment, poi)::invoke)
                            }
                        )
                    }

                    is ApiResult.ErrorResult -> {
                        // On failure the whole list becomes a single row with the search error
                        // text, so earlier suggestions do not stay on screen.
                        val errorItem = CommonListItem(
                            title = TextValue.fromResource(R.string.common_general_search_80_error_toast),
                        )
                        adapter.update(listOf(errorItem))
                    }
                }
            }

            1 -> {
                val fragment = first as HomeOfficeEditFragment
                val type = second as HomeOfficeType
                val viewModel = fragment.viewModel
                // The loading status is set before the coroutine starts, so loading is shown while
                // DeleteHomeOfficeAction runs in viewModelScope, which is cancelled when the view
                // model is cleared.
                viewModel.uiState.updateStatus(ErrorDialogViewModel.Status.LoadingStatus)
                viewModel.viewModelScope.launch {
                    DeleteHomeOfficeAction(viewModel, type).invoke()
                }
            }

            else -> {
                val requestType = res as RequestType
                val delegation = first as LocationSettingDelegation
                val activity = second as AppCompatActivity
                // ここでまだ権限取得リクエストを出していなければリクエストする
                if ((!activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) &&
                    (!activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION))
                ) {
                    // shouldShowRequestPermissionRationale is false before the first request, when
                    // the permission is granted, and after the user chose not to be asked again,
                    // so all those cases go straight to the delegation.
                    LocationSettingDelegation.requestLocation(requestType, delegation)
                } else {
                    // そうでなくダイアログを出す
                    // 案内する文字列を決定する
                    val isOkCourseLocationIsOkFineLocation = (ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED)
                    // Both grants are read now so the explanation can tell apart an
                    // approximate-only grant from no grant.
                    val isOkFineLocation = (ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED)

                    // Message 03 is chosen only when coarse is granted and fine is not; every
                    // other combination, including both granted or neither, gives message 02.
                    val msg =
                        if ((isOkFineLocation) || (!isOkCourseLocationIsOkFineLocation)) {
                            TextValue.fromResource(R.string.guide_point_get_location_error_02)
                        } else {
                            TextValue.fromResource(R.string.guide_point_get_location_error_03)
                        }

                    // Positive asks for the permission again via the delegation. Negative and
                    // dismiss report the permission as denied to the delegation.
                    activity.showActivityDialogWithDefaults(
                        messageText = msg,
                        positiveButtonRes = 2131952255,
                        positiveButtonAction = { g8.ResultHandler(1, requestType, delegation)(it) },
                        negativeButtonRes = 2131951723,
                        negativeButtonAction = { delegation.viewModel.emitSettingResult(SettingResult.Denied(SettingResult.Denied.Reason.PERMISSION)) },
                        cancelAction = { delegation.viewModel.emitSettingResult(SettingResult.Denied(SettingResult.Denied.Reason.PERMISSION)) },
                    )
                }
            }
        }
        // Kind 1 returns as soon as the coroutine is launched, without waiting for the deletion to
        // finish.
        return Unit
    }
}
