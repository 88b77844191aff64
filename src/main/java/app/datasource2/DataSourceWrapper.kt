/*
 * Holds a DataSource and returns itself as its own component.
 */
package app.datasource2

import datasource.DataSource

class DataSourceWrapper(val dataSource: DataSource) : ComponentProvider {
    override fun getComponent(): DataSourceWrapper {
        return this
    }
}
