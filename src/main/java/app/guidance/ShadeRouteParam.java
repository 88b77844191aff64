package app.guidance;

/**
 * 音声案内の言語 (the guidance factories pick the synthesizer and guide language from it by
 * ordinal: 1 is English, anything else Japanese).
 */
public enum ShadeRouteParam {
    JA_JP,
    EN_US
}
