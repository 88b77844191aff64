package ui.provider;

/**
 * Gives access to a single provided object through get().
 */
public interface ProviderHolder<T> {
    T get();
}
