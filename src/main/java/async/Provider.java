/*
 * Supplies a value of type T on demand through get().
 */
package async;

public interface Provider<T> {
    T get();
}
