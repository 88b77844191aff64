/*
 * Mutable holder of a raw list of entries and an index into it.
 */
package app.view;

import java.util.ArrayList;

public final class ViewEntryList {

    public ArrayList entries;

    public int index;
}
