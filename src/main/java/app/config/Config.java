package app.config;

/**
 * Network settings handed to the engine's online parts (route search, guidance, speech, map
 * data). The one implementation, app.guidance.HeaderMapSource, carries the base URL and request
 * headers; the engine casts to it where it reads them.
 */
public interface Config {
}
