package stream;

/**
 * Type of the item streams a source hands out.
 */
public interface ItemStream<T> {
}
