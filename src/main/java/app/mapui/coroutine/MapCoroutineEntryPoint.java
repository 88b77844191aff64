package app.mapui.coroutine;

/**
 * Entry point of the map fragment, which injects nothing; the component implements it so the
 * fragment's Hilt base finds it.
 */
public interface MapCoroutineEntryPoint {
}
