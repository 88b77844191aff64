package stream;

/**
 * Type of the checks that decide whether an item of type T may pass.
 */
public interface Validator<T> {
}
