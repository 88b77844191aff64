/*
 * Wraps a DataSource as a CategoryHistoryDaoImpl whose asDataSource returns the wrapper itself.
 */
package datasource

import source.DataSource

class DataSourceWrapper(val dataSource: DataSource) : CategoryHistoryDaoImpl {
    override val asDataSource get() = this
}
