/*
 * Converts a Flow into LiveData, emitting a value only when it is not equal to the LiveData's
 * current value.
 */
package app.nav

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

/**
 * 同値の連続状態をスキップし UI 向けの [LiveData] に変換します。
 */
internal fun <T> Flow<T>.asUiLiveData(context: CoroutineContext): LiveData<T> {
    val source = this
    return liveData(context) {
        source.collect { value ->
            if (latestValue != value) {
                emit(value)
            }
        }
    }
}

/**
 * [asUiLiveData] run in the given scope's context.
 */
internal fun <T> Flow<T>.asUiLiveData(scope: CoroutineScope): LiveData<T> =
    asUiLiveData(scope.coroutineContext)
