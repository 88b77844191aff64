/*
 * Declares the component's injection method for one DranoTroSettingTopFragment instance.
 */
package app.timetable.base;

import com.lanretix.naviwalkplus.appwidget.timetable.ui.DranoTroSettingTopFragment;

public interface SettingTopFragmentInjector {

	void injectDranoTroSettingTopFragment(DranoTroSettingTopFragment dranoTroSettingTopFragment);
}
