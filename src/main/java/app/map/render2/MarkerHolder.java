/*
 * Adapter that lets MarkerLayer reach its owning renderer through the LayerCallback type.
 */
package app.map.render2;

public final class MarkerHolder implements MarkerLayer.LayerCallback {

    public final AbstractMapRenderer marker;

    public MarkerHolder(AbstractMapRenderer marker) {
        this.marker = marker;
    }

}
