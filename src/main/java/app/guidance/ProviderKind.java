package app.guidance;

/**
 * The location provider the positioning switched to (LocationProviderSwitcher).
 */
public enum ProviderKind {
    GPS,
    FUSED
}
