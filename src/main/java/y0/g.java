package y0;

/**
 * Adds a float and two flags on top of b_2, with the same entry type bound.
 */
public interface g<T extends u0.f> extends b_2<T> {
    float C();

    boolean U();

    boolean v();
}
