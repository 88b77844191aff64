/*
 * Marker interface with no methods; LoaderRegistry casts the holder it stores to MapRenderer.
 */
package app.map;

public interface RenderCallback {}
