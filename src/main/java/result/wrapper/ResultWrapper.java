package result.wrapper;

import ld.e;

/**
 * Adds no members of its own; all behaviour comes from the superclass.
 */
public abstract class ResultWrapper<V> extends e<V> {
}
