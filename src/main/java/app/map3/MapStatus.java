/*
 * Immutable value saying whether 3D buildings are shown on the map, with value equality.
 */
package app.map3;

public final class MapStatus {
    public final boolean building3dVisible;

    public MapStatus(boolean building3dVisible) {
        this.building3dVisible = building3dVisible;
    }

    @Override
    public String toString() {
        return "MapStatus(building3dVisible=" + building3dVisible + ')';
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(building3dVisible);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MapStatus)) return false;
        MapStatus mapStatus = (MapStatus) other;
        return this.building3dVisible == mapStatus.building3dVisible;
    }
}
