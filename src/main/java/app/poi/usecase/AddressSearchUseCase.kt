/*
 * Runs address-list and single-address lookups on the injected dispatcher through
 * repository.second, and exposes the matching results from repository.first's flows. The fetch
 * calls return nothing, so callers read results only through the observe functions. Each observe
 * function keeps only results whose callTag equals the caller's, so one caller never sees
 * another's responses.
 */
package app.poi.usecase

import app.activity.Placeholder
import app.navigation.model.AddressSearchRepositoryImplProvider
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * 住所検索に関するUseCase
 */
class AddressSearchUseCase(
    private val repository: AddressSearchRepositoryImplProvider,
    private val dispatcher: CoroutineDispatcher
) : StatusPair {

    /**
     * Both roles of StatusPair resolve to this same instance.
     */
    override fun primary() = this

    override fun secondary() = this

    /**
     * 住所リスト検索
     */
    suspend fun fetchAddressList(request: String?, callTag: Placeholder) {
        withContext(dispatcher) {
            // Suspends until the repository call returns; the result arrives on
            // repository.first.addressListFlow.
            repository.second.fetchAddressList(request, callTag)
        }
    }

    /**
     * 単一住所検索
     */
    suspend fun fetchAddress(coordinate: Coordinate, callTag: Placeholder) {
        withContext(dispatcher) {
            repository.second.fetchAddress(coordinate, callTag)
        }
    }

    /**
     * 呼び出し元のcallTagに一致する住所検索結果を取得する
     */
    fun observeAddressSearchResult(callTag: Placeholder) =
        repository.first.addressFlow.asSharedFlow()
            .filter { it.callTag == callTag }
            .map { result ->
                result.map {
                    // Only the second component of each destructured payload is passed on; the
                    // first is dropped.
                    val (_, other) = it
                    other
                }
            }

    /**
     * 呼び出し元のcallTagに一致する住所リスト検索結果を取得する
     */
    fun observeAddressListSearchResult(callTag: Placeholder) =
        repository.first.addressListFlow.asSharedFlow()
            .filter { it.callTag == callTag }
}
