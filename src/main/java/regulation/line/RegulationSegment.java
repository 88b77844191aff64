/*
 * Location segment with an attached traffic regulation record, which stays null until assigned.
 */
package regulation.line;

import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationData;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

public final class RegulationSegment extends NTNvLocationSegment {
    public NTTrafficRegulationData regulation;
}
