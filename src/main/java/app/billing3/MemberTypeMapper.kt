/*
 * Wraps a downstream flow collector: on the owner's dispatcher, each success result first clears
 * stored auth data and updates the primary location's member type, then every result, success or
 * not, is passed on with its error mapped through ExceptionMapper.
 */
package app.billing3

import app.activity.ApiResult
import app.billing2.BillingVerifyResult
import app.memberstatus.AuthTrigger
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class MemberTypeMapper(
    private val upstream: FlowCollector<ApiResult<*>>,
    private val owner: BillingUseCase
) : FlowCollector<ApiResult<*>> {

    override suspend fun emit(value: ApiResult<*>) {
        withContext(owner.dispatcher) {
            if (value is ApiResult.SuccessResult<*>) {
                owner.authRepository.localStore.resetAuthData()
                owner.memberStateRepository.primaryLocation()
                    .updateMemberType((value.data as BillingVerifyResult).memberType, AuthTrigger.NORMAL_AUTH)
            }
        }
        // Runs after withContext returns, so downstream sees a success only once the member type
        // update has finished.
        upstream.emit(value.mapError(ExceptionMapper))
    }
}
