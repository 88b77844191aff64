package util;

/**
 * Joins the blocks of an SQL statement (select, where, order by) into one string.
 */
public final class SqlFragments {

    private SqlFragments() {
    }

    /** The fragments one after another, in the given order. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
