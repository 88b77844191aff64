package chart.data;

/**
 * One chart point: the x position on top of the value (y) and data of {@link DataEntry}.
 */
public class Entry extends DataEntry {
    public float x = 0.0F;

    public float getX() {
        return this.x;
    }
}
