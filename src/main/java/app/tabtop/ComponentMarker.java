package app.tabtop;

/**
 * Type the generated component is cast to when {@link HiltFragment} is first attached.
 */
public interface ComponentMarker {}
