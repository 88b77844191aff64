package menu;

/**
 * Hilt entry point for AboutAppFragment. It declares no injection method: nothing is injected
 * into that fragment.
 */
public interface AboutAppFragmentEntryPoint {
}
