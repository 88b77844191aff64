/*
 * Turns a billing verification result into the shared view model's verify state, which is set by a
 * coroutine on the UI dispatcher in the view model scope. A success becomes Verified. An error
 * becomes Failed, pairing the result with a message resource picked from where the billing
 * started.
 */
package app.route6

import app.activity.ApiResult
import app.billing.purchase.BillingFrom
import androidx.lifecycle.viewModelScope
import app.location.RegisterError
import com.lanretix.naviwalkplus.uicommon.R
import kotlinx.coroutines.launch

class VerifyBillingResultCollector(
    private val event: ApiResult<*>,
    private val viewModel: BillingSharedViewModel
) {
    fun run() {
        when (event) {
            is ApiResult.SuccessResult -> {
                viewModel.viewModelScope.launch(viewModel.uiDispatcher) { viewModel.verifyState.value = BillingSharedViewModel.VerifyState.Verified(event) }
            }

            is ApiResult.ErrorResult -> {
                val exception = event.exception
                // Any other exception throws IllegalArgumentException here, so no Failed state is
                // set.
                val billing = exception as? RegisterError.BillingError
                    ?: throw IllegalArgumentException("Required value was null.".toString())
                // The error message depends on where the billing was started
                val msgId = when (billing.from) {
                    is BillingFrom.Purchase -> R.string.inform_billing_verify_error_yearly
                    // For example, a billing started from BillingFrom.Purchase gets the yearly
                    // message.
                    BillingFrom.Unknown, BillingFrom.Other -> R.string.inform_billing_verify_error_normal
                }
                viewModel.viewModelScope.launch(viewModel.uiDispatcher) {
                    viewModel.verifyState.value = BillingSharedViewModel.VerifyState.Failed(VerifyFailure(event, msgId))
                }
            }
        }
    }
}
