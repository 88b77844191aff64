/*
 * Serializable type with no fields or behavior.
 */
package com.sysazo.components.routesearch.search;

import java.io.Serializable;

public final class EmptySerializable implements Serializable {}
