/*
 * Wraps a my-station repository pair so that commands and their results travel separately. Fetch,
 * register and delete run on the injected dispatcher through repository.right and return nothing.
 * Their outcomes arrive as shared flows read from repository.left, so a caller issues a command
 * and collects the matching observe flow. Fetch and register results are filtered by callTag;
 * delete results are not. Before results pass on, the observers remap certain LoginError cases to
 * RegisterError types.
 */
package app.diagram3

import app.activity.LoginError
import app.activity.Placeholder
import app.location.RegisterError
import app.repository.diagram.MyStationRepositoryPair
import app.transit.request.MyStationRegisterRequest
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class MyStationUseCase(
    private val repository: MyStationRepositoryPair,
    val dispatcher: CoroutineDispatcher
) : ModelPair,
    Fetcher {

    /**
     * Both halves of the pair are this same object, so either accessor reaches the same methods.
     */
    override fun first(): MyStationUseCase = this

    override fun second(): MyStationUseCase = this

    /**
     * Suspends until the repository call returns on the dispatcher; the fetched list is delivered
     * only through observeMyStationList.
     */
    override suspend fun fetch(callTag: Placeholder?, isForce: Boolean) {
        withContext(dispatcher) {
            repository.right.fetchMyStationList(callTag, isForce)
        }
    }

    /**
     * マイ駅一覧取得監視
     */
    fun observeMyStationList(callTag: Placeholder?) =
        repository.left.myStationListResult
            .asSharedFlow()
            .filter { it.callTag == callTag }
            .map { result ->
                result.mapError { exception ->
                    when (exception) {
                        is LoginError.Unauthorized -> RegisterError.MyStationError(exception.errorMessage)
                        else -> exception
                    }
                }
            }

    /**
     * The outcome is not returned here but emitted on registerResult, tagged so
     * observeRegisterResult(callTag) can match it.
     */
    suspend fun register(request: MyStationRegisterRequest, callTag: Placeholder) {
        withContext(dispatcher) {
            repository.right.register(request, callTag)
        }
    }

    /**
     * Only results with a matching callTag pass, so concurrent callers don't see each other's
     * outcomes. LoginError.Register and the server's typed refusal become MyStationRegisterError,
     * and other errors pass through unchanged.
     */
    fun observeRegisterResult(callTag: Placeholder) =
        repository.left.registerResult
            .asSharedFlow()
            .filter { it.callTag == callTag }
            .map { result ->
                result.mapError { exception ->
                    when (exception) {
                        is LoginError.Register -> RegisterError.MyStationRegisterError(
                            message = exception.info.orEmpty(),
                            fromStationName = exception.nodeName,
                            toStationName = exception.lineName
                        )
                        // The server's refusal (already registered, one too many): its message, of its kind.
                        is LoginError.TypedError -> RegisterError.MyStationRegisterError(
                            message = exception.message.orEmpty(),
                            fromStationName = null,
                            toStationName = null,
                            kind = RegisterError.MyStationRegisterError.Kind.valueOf(exception.type.name)
                        )
                        else -> exception
                    }
                }
            }

    /**
     * The outcome is reported through observeDeleteResult.
     */
    suspend fun delete(station: MyStation) {
        withContext(dispatcher) {
            repository.right.delete(station)
        }
    }

    /**
     * With no callTag filter, every collector sees every delete result, including those from other
     * callers. Unauthorized becomes MyStationError carrying the same message.
     */
    fun observeDeleteResult() =
        repository.left.deleteResult
            .asSharedFlow()
            .map { result ->
                result.mapError { exception ->
                    when (exception) {
                        is LoginError.Unauthorized -> RegisterError.MyStationError(exception.errorMessage)
                        else -> exception
                    }
                }
            }

}
