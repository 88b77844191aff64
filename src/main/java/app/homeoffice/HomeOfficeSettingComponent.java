/*
 * Component type the setting fragment's base casts to; it declares no injection method.
 */
package app.homeoffice;

public interface HomeOfficeSettingComponent {
}
