package gnss;

/**
 * One satellite of a GNSS status report, as the positioning engine takes it with each location:
 * its ID, whether it was used in the fix, where it stands in the sky, its signal strength, its
 * constellation and whether almanac and ephemeris data are known.
 */
public final class SatelliteInfo {

    public int svid;
    public boolean usedInFix;
    public float azimuthDegrees;
    public float elevationDegrees;
    public float cn0DbHz;
    public int constellationType;
    public boolean hasAlmanacData;
    public boolean hasEphemerisData;
}
