/*
 * Turns a fixed index into a no-argument callback that passes it to onPageSelected.
 */
package app.poi.ui

class PoiDetailIndexedCallback(
    private val callbacks: DetailHeaderItem,
    private val index: Int,
) : () -> Unit {

    override fun invoke() {
        callbacks.onPageSelected.invoke(index)
    }
}
