package y0;

/**
 * Adds a flag, two ints and a float on top of g.
 */
public interface f<T extends u0.f> extends g<T> {
    boolean G();

    int a();

    float d();

    int x();
}
