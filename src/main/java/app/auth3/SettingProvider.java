package app.auth3;

/**
 * The source of a setting that SettingProviderCheck asks about.
 */
public interface SettingProvider {
}
