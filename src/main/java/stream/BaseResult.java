package stream;

/**
 * Type of the results that wrap one value of type T.
 */
public interface BaseResult<T> {
}
