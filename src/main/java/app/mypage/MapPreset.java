package app.mypage;

/**
 * Hilt entry point for MyPageSettingFragment. It declares no injection method: nothing is
 * injected into that fragment.
 */
public interface MapPreset {
}
