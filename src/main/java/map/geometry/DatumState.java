/*
 * Pairs a datum with a validity flag that both constructors leave false.
 */
package map.geometry;

import com.sysazo.components.common.location.NTDatum;

public final class DatumState {

    public NTDatum datum;

    public boolean valid;

    public DatumState(NTDatum newDatum) {
        datum = newDatum;
        valid = false;
    }

    public DatumState() {
    }

}
