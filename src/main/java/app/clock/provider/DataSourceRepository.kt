/*
 * Gives the held Callback data source as a ClockProvider that returns itself.
 */
package app.clock.provider

import app.callbacks.Callback

class DataSourceRepository(
    val dataSource: Callback,
) : ClockProvider {
    override fun clock(): DataSourceRepository {
        return this
    }
}
