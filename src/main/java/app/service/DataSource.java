package app.service;

import kotlin.Unit;

/**
 * Supplies a default language and does lookups by key that return Unit.
 */
public interface DataSource {
    String defaultLanguage();

    Unit lookup(String key);
}
