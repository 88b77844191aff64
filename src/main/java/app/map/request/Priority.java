/*
 * Request priorities ordered by value; RequestQueue sorts by it and puts FORCE first.
 */
package app.map.request;

public enum Priority {

    FORCE(Integer.MAX_VALUE),
    MAX(100),
    HIGH(10),
    NORMAL(0),
    LOW(-10),
    MIN(-100);

    public final int value;

    Priority(int value) {
        this.value = value;
    }
}
