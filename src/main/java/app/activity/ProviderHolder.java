/*
 * A sealed marker interface; nested DefaultProvider is a stateless singleton reached through
 * instance.
 */
package app.activity;

public sealed interface ProviderHolder {
    public static final class DefaultProvider implements ProviderHolder {
        public static final ProviderHolder.DefaultProvider instance = new ProviderHolder.DefaultProvider();
    }
}
