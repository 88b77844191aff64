/*
 * An ArrayList of strings that adds no members of its own.
 */
package com.sysazo.components.routesearch.search;

import java.util.ArrayList;

public final class DiagramBindingBase extends ArrayList<String> {
}
