/*
 * Maps a restore result onto the shared billing view model. Success marks the restore as succeeded
 * and passes the purchases on with origin Other. An error marks it as failed and posts a UI error
 * whose text is the exception message or the restore-failed string.
 */
package app.route6

import app.activity.ApiResult
import app.billing.purchase.BillingFrom
import app.route6.BillingSharedViewModel.BillingResultState
import app.route6.BillingSharedViewModel.BillingType
import app.route6.BillingSharedViewModel.UiState
import com.lanretix.naviwalkplus.domainmodel.billing.GooglePlayBillingPurchase
import com.lanretix.naviwalkplus.uicommon.R

internal class ObserveRestoreResultCoroutine(private val viewModel: BillingSharedViewModel) {

    suspend fun invoke(result: ApiResult<List<GooglePlayBillingPurchase>>) {

        when (result) {
            is ApiResult.SuccessResult -> {
                // リストアは成功で終了
                viewModel.setBillingState(BillingType.RESTORE, BillingResultState.SUCCESS)
                viewModel.handlePurchases(result.data, BillingFrom.Other)
            }
            is ApiResult.ErrorResult -> {
                viewModel.setBillingState(BillingType.RESTORE, BillingResultState.ERROR)
                val errorResult = BillingResult.fromError(result, R.string.alert_billing_restore_failed_message)
                viewModel.uiState.value = UiState.Error(result = errorResult)
            }
        }
    }
}
