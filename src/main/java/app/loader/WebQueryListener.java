package app.loader;

import params.ParamSource;

/**
 * The user's query parameters that the map URI builders append to each request URL (read through
 * ParamSource.asMap).
 */
public interface WebQueryListener extends ParamSource {
}
