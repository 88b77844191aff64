/*
 * Empty marker type that the attach code casts the generated component to.
 */
package app.datepicker;

public interface FragmentComponentEntryPoint {
}
