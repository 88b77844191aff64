package y0;

/**
 * Fixes the entry type to u0.f and adds float, int, flag and mode accessors.
 */
public interface e extends f<u0.f> {
    float F();

    int N(int index);

    boolean R();

    float T();

    boolean W();

    int f();

    u0.h.a_2 getMode();

    float i();

    int w();

    Ea.b_2 z();
}
