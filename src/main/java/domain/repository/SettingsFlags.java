/*
 * Toggles sound, vibration and dark mode, resets them, and reads each flag plus auto-update.
 */
package domain.repository;

import kotlin.Unit;

public interface SettingsFlags {

    Unit toggleSound();
    Unit toggleVibration();
    Unit toggleDarkMode();
    Unit resetSettings();
    Boolean isSoundOn();
    Boolean isVibrationOn();
    Boolean isDarkMode();
    Boolean isAutoUpdate();

}
