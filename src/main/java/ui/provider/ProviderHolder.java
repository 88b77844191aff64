package ui.provider;

/**
 * Gives access to a single Provider through get().
 */
public interface ProviderHolder {
    Provider get();
}
