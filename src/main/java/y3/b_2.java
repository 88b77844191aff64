package y3;

/**
 * The log sink shared by every a_2; a_2 creates the one instance in a, under this class's lock.
 */
public final class b_2 {
    public static b_2 a;
}
