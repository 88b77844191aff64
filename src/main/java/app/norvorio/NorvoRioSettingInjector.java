/*
 * Empty marker interface the setting fragment base casts its generated component to.
 */
package app.norvorio;

public interface NorvoRioSettingInjector {
}
