/*
 * Injection entry point that fills in a widget provider's dependencies.
 */
package app.widget;

public interface WidgetInjector {
	void inject(BaseDranoTroProvider widget);
}
