package app.guidance;

/**
 * Phase of the guidance held by NaviGuidanceController; NON until a guidance phase is entered.
 */
public enum GuidancePhase {
    NON
}
