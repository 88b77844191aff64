package y0;

/**
 * Fixes the entry type to Object and adds two int accessors.
 */
public interface c extends g<Object> {
    int V();

    int s();
}
