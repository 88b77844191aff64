package app.gohome;

/**
 * Hilt entry point for GoHomeSettingFragment.
 */
public interface GoHomeSettingEntryPoint {
}
