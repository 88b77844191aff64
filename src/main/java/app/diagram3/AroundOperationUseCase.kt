package app.diagram3

import app.activity.ApiResult
import app.positioning.PositioningSources
import app.repository.diagram.AroundOperationRepositoryPair
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.withContext

internal class AroundOperationUseCase(
    private val repository: AroundOperationRepositoryPair,
    private val positioningOperator: PositioningSources,
    private val dispatcher: CoroutineDispatcher,
) : StatePair {

    // Positioning errors, published together with the repository's results
    private val events = MutableSharedFlow<ApiResult<*>>()

    override fun first(): AroundOperationUseCase = this

    override fun second(): AroundOperationUseCase = this

    /**
     * Without a last known location, no repository request is made and the positioning error goes
     * to observers instead.
     */
    suspend fun fetchAroundOperation() {
        withContext(dispatcher) {
            when (val result = positioningOperator.primary.fetchLastLocation()) {
                is ApiResult.SuccessResult -> {
                    repository.right.fetchAroundOperation(result.data.coordinate)
                }

                is ApiResult.ErrorResult -> {
                    // events has no replay or buffer, so this error is lost if nobody collects
                    // yet.
                    events.emit(result)
                }
            }
        }
    }

    /**
     * Collect before fetching; a late collector misses earlier positioning errors.
     */
    fun observeAroundOperation(): Flow<Any> {
        return merge(
            repository.left.results.asSharedFlow(),
            events.asSharedFlow()
        )
    }
}
