/*
 * Base map-data record that keeps a copy of the raw text, or null for null input. Its version and
 * payload fields are left null by the constructor.
 */
package mapdata;

import com.sysazo.components.positioning.location.MapDataListener;

public abstract class MfRecord {

    public MfRecord(final String rawText) {
        this.version = null;
        this.payload = null;
        this.rawText = null;
        if (rawText != null) {
            this.rawText = new String(rawText);
        }
    }

    public MfVersion version;
    public MapDataListener payload;
    public String rawText;
}
