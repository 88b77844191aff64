package app.guidance;

/**
 * How the user travels while guided. The text-to-speech mode is picked from it by ordinal
 * (NaviVoiceConfig), so the order is CAR, WALK, BICYCLE, BIKE.
 */
public enum TravelMode {
    CAR,
    WALK,
    BICYCLE,
    BIKE
}
