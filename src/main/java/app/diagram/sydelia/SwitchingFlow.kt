/*
 * Chooses, on each collect call, how the upstream flow reaches the collector: mode 0 passes it
 * through TargetTrainFilter, mode 1 through BookmarkExistsMapper, and every other mode through
 * distinctUntilChanged. Depending on the mode, value is read as the list view model, a String or
 * an equivalence function, and a mismatched type throws ClassCastException.
 */
package app.diagram.sydelia

import kotlin.jvm.functions.Function2
import app.usecase2.BookmarkExistsMapper
import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * [mode]に応じて上流の値を流すコレクターを切り替える[Flow]
 */
internal class SwitchingFlow(
    private val flow: Flow<Any?>,
    private val value: Any,
    private val mode: Int
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        var sydeLiaList: SydeLiaListViewModel
        when (mode) {
            0 -> {
                sydeLiaList = value as SydeLiaListViewModel
                @Suppress("UNCHECKED_CAST")
                flow.collect(
                    TargetTrainFilter(collector, sydeLiaList) as FlowCollector<Any?>
                )
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                flow.collect(
                    BookmarkExistsMapper<Any?>(
                        collector,
                        value as String
                    ) as FlowCollector<Any?>
                )
            }

            else -> {
                // Negative modes and any mode above 1 land here, and the function decides when
                // consecutive items count as equal so the later one is dropped.
                @Suppress("UNCHECKED_CAST")
                flow.distinctUntilChanged(value as (Any?, Any?) -> Boolean).collect(collector)
            }
        }
    }

}
