package app.service;

import app.core.util.Unit;

/**
 * Supplies a default language and does lookups by key that return Unit.
 */
public interface DataSource {
    String defaultLanguage();

    Unit lookup(String key);
}
