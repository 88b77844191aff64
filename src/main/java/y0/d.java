package y0;

import java.util.ArrayList;
import java.util.List;

import t0.i;

/**
 * Root of this interface family. T is the entry type and must extend u0.f. Entries are looked up
 * by index or by an x/y position.
 */
public interface d<T extends u0.f> {

    T A(float x, float y);

    boolean B();

    float D();

    float E();

    int H(int index);

    boolean I();

    float J();

    /**
     * Same lookup as A by x and y, but also takes a mode of type u0.e.a_2.
     */
    T O(float x, float y, u0.e.a_2 mode);

    int P();

    B0.c Q();

    boolean S();

    int X(T entry);

    float b();

    void c(v0.c value);

    t0.e.b_2 e();

    String g();

    float h();

    boolean isVisible();

    v0.c j();

    T k(int index);

    float l();

    int m(int index);

    List<Integer> n();

    void p(float x, float y);

    ArrayList q(float x);

    boolean r();

    i.a_2 t();

    int u();

    float y();
}
