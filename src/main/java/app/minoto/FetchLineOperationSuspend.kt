package app.minoto

import com.lanretix.naviwalkplus.diagram.minoto.MinoToDetailViewModel

/**
 * A wrapper for passing a function around.
 */
class FetchLineOperationSuspend(
    private val controller: MinoToDetailViewModel,
    private val lineId: String
){
    /**
     * Returns once fetchLineOperation for lineId has completed.
     */
    suspend fun run() {
        controller.lineOperationUseCase.second().fetchLineOperation(lineId)
    }
}
