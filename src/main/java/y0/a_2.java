package y0;

/**
 * Fixes the entry type to Object and adds a flag, a string array and an int.
 */
public interface a_2 extends b_2<Object> {
    boolean K();

    String[] L();

    int o();
}
