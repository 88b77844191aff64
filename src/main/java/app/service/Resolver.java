package app.service;

/**
 * Resolves one request; the result type is left to implementors.
 */
public interface Resolver {
    Object resolve(ResolveRequest request);
}
