package app.map

/**
 * What the renderer calls when its layers changed and the map must be drawn again. The view that
 * shows the map puts its own in; SceneLayers, the one the renderer starts with, asks for nothing.
 */
interface EvtaTecRepository {

    fun refresh()

    class SceneLayers : EvtaTecRepository {
        override fun refresh() {
        }
    }
}
