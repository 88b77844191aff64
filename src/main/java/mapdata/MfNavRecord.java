/*
 * Map-data record that adds an NTNvAmsExtLoader reference to MfRecord, left null by the
 * constructor.
 */
package mapdata;

import com.sysazo.components.common.internal.access.NTNvAmsExtLoader;

/**
 * 地図データクラス
 */
public final class MfNavRecord extends MfRecord {

    public MfNavRecord(final String rawText) {
        super(rawText);
        this.loader = null;
    }

    public NTNvAmsExtLoader loader;
}
