/*
 * Holds one shared instance of an empty nested Companion class.
 */
package app.navigation.route;

public final class ProfileCompanion {
    public static final Companion Companion = new Companion();

    public static final class Companion {}
}
