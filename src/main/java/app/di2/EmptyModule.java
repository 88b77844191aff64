/*
 * Has no members. ActivityTrackerProvider only null-checks its instance.
 */
package app.di2;

public final class EmptyModule {
}
