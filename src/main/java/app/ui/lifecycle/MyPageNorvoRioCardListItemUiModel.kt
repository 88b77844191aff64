/*
 * Holds the countdown card's data: one CountdownItem per NorvoRioSource, plus the edit click
 * handler. Each entry is in one of four states: loading, success with a dated diagram and its
 * target operation, end of service, or network error. The success, end-of-service and error states
 * expose their handlers through the node model's CountdownActionSource and SourceCallbackProvider
 * interfaces, so a node can read them without checking the concrete state. findNextOperation picks
 * the first operation in a dated timetable that comes later than a given time of day.
 */
package app.ui.lifecycle

import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail
import com.lanretix.naviwalkplus.domainmodel.diagram.TimetableOperation
import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource
import java.time.LocalDateTime

data class MyPageNorvoRioCardListItemUiModel(
    val countdownList: List<CountdownItem>,
    val onClickEdit: () -> Unit,
) {
    /**
     * Every state carries its source, so the update callbacks can be handed the source of the
     * entry they belong to.
     */
    sealed interface CountdownItem {
        val source: NorvoRioSource

        // region types
        data class Loading(override val source: NorvoRioSource) : CountdownItem
        data class Success(
            override val source: NorvoRioSource,
            val diagramDetail: DiagramDetail.SpecifiedDate,
            val targetOperation: TimetableOperation,
            val onClickCard: () -> Unit
        ):
            CountdownItem,
            NorvoRioNodeItemUiModel.CountdownActionSource {
            override fun provideAction(): () -> Unit {
                return onClickCard
            }

        }

        data class EndOfService(
            override val source: NorvoRioSource,
            val diagramDetail: DiagramDetail.SpecifiedDate,
            val onClickCard: () -> Unit,
            val onClickUpdate: (NorvoRioSource) -> Unit
        ):
            CountdownItem,
            NorvoRioNodeItemUiModel.CountdownActionSource,
            NorvoRioNodeItemUiModel.SourceCallbackProvider {

            /**
             * The update callback receives the source, so one handler can serve every entry.
             */
            override fun provideCallback(): (NorvoRioSource) -> Unit {
                return onClickUpdate
            }

            override fun provideAction(): () -> Unit {
                return onClickCard
            }

        }

        /**
         * This state has no diagram and no card action, only the update callback for a retry.
         */
        data class NetWorkConnectionError(
            override val source: NorvoRioSource,
            val onClickUpdate: (NorvoRioSource) -> Unit
        ): CountdownItem, NorvoRioNodeItemUiModel.SourceCallbackProvider {

            override fun provideCallback(): (NorvoRioSource) -> Unit {
                return onClickUpdate
            }

        }
        // endregion

        companion object {
            /**
             * 次のオペレーション情報を取得する
             */
            fun findNextOperation(date: DiagramDetail.SpecifiedDate, time: LocalDateTime): TimetableOperation? {
                // Scans the operations in list order and returns the first match, so the result is
                // the next operation only when the list is in time order. Returns null if
                // operations is null or nothing matches.
                return date.timetable.operations
                    ?.firstOrNull { operation ->
                        val operationLocalTime = operation.time.toLocalTime()
                        // Only hour and minute count, and seconds and dates are ignored. At
                        // 10:30:59, an operation at 10:30 is skipped and one at 10:31 is returned.
                        // At 23:59 nothing can match, so the result is null even when an operation
                        // follows after midnight.
                        val targetLocalTime = time.toLocalTime()
                        // The hours are compared first. When they are equal, the
                        // operation's minute must be strictly greater, so an operation in the same
                        // minute as time is skipped.
                        operationLocalTime.hour > targetLocalTime.hour
                            || // または
                            (operationLocalTime.hour == targetLocalTime.hour &&
                                operationLocalTime.minute > targetLocalTime.minute) // かつ、オペレーション時刻の分が指定時刻より大きい
                    }
            }
        }
    }
}
