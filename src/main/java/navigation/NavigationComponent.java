package navigation;

/**
 * Entry point of an activity's component for the widget-configuration activities: fills their
 * injected view-model factories.
 */
public interface NavigationComponent {
    void injectComponent(NavigationActivity navigationActivity);
}
