package app.map.gl

/**
 * Something that holds native resources and frees them in destroy.
 */
interface Destroyable {
    fun destroy()
}
