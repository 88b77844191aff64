/*
 * Declares the component's injection method for a DranoTroSettingFragment instance.
 */
package app.timetable.base;

import com.lanretix.naviwalkplus.appwidget.timetable.ui.DranoTroSettingFragment;

public interface SettingFragmentInjector {

	void injectDranoTroSettingFragment(DranoTroSettingFragment dranoTroSettingFragment);
}
