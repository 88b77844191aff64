package app.loader;

/**
 * The user's query parameters that the map URI builders append to each request URL. The builders
 * read the parameters through the object itself, so this type names no method.
 */
public interface WebQueryListener {
}
