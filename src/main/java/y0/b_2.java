package y0;

/**
 * Adds one int accessor to d, keeping the same entry type bound.
 */
public interface b_2<T extends u0.f> extends d<T> {
    int M();
}
