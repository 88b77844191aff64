/*
 * Applies one address-list fetch result to AddressListViewModel. A success stores the response in
 * selectedAddressState; a failure emits a default error-dialog model on eventChannel. Each branch
 * then calls a different debouncer method, and collect must be called from a coroutine.
 */
package app.addresslist

import app.activity.ApiResult
import app.route.ui.ErrorDialogUiModel
import app.nav.showErrorDialog
import com.lanretix.naviwalkplus.domainmodel.poi.address.AddressListResponse
import com.lanretix.naviwalkplus.poi.addresslist.AddressListViewModel

class AddressListStateCollector(private val viewModel: AddressListViewModel) {

    suspend fun collect(result: ApiResult<AddressListResponse>) {
        when (result) {
            is ApiResult.SuccessResult -> {
                // 住所列挙リスト取得に成功
                viewModel.selectedAddressState.value = result.data
                viewModel.debouncer.showLoading()
            }

            is ApiResult.ErrorResult -> {
                // 住所列挙リスト取得に失敗
                viewModel.eventChannel.emit(
                    ErrorDialogUiModel.createDefault()
                )
                viewModel.debouncer.showErrorDialog()
            }
        }
    }
}
