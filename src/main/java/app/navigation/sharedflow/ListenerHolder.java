/*
 * Mutable holder for one NavigationTab reference, exposed as the public field listener.
 */
package app.navigation.sharedflow;

public final class ListenerHolder {
    public NavigationTab listener;
}
