/*
 * Forwards visibility, enabled-state and option changes to a StateSource as suspend calls,
 * returning whatever each call returns. It also serves as a RouteHolder whose first and second
 * entries are both this same repository.
 */
package datasource2

import app.map3.MapOption
import model.state.StateSource

class DataSourceRepository(private val dataSource: StateSource) : RouteHolder {
    /**
     * 表示状態を設定する。
     */
    suspend fun setVisible(visible:Boolean) = dataSource.setVisibleAsync(visible)

    /**
     * 有効状態を設定する。
     */
    suspend fun setEnabled(enabled:Boolean) = dataSource.setEnabledAsync(enabled)

    /**
     * 設定された状態を反映する。
     */
    suspend fun applyState(option:MapOption) = dataSource.applyState(option)

    override fun getFirst(): DataSourceRepository = this

    override fun getSecond(): DataSourceRepository = this
}
